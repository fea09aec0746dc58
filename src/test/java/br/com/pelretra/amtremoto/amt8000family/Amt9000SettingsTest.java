/*
 * Round-trips settings between the application's controllers and panes and one panel session
 * shared by the class. Most tests download a section, edit the entity, send it and download it
 * again to compare. Others pair and remove key fobs and check the notification that is built from
 * each result map. Some drive JavaFX panes and dialogs, and those must touch UI objects on the FX
 * thread through Fx.run and Fx.call. Because all tests share the panel, a device or setting left
 * by one test stays for any test that runs after it. For example, the key fob paired at position
 * 20 is not removed.
 */
package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.controllers.ConfigTemporizacoesController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.remoteAccessPermission.RemoteAccessPermissionController;
import br.com.pelretra.amtremoto.service.UpdateEntityService;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.Pgm9000Dialog;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import javafx.scene.control.Button;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.util.Pair;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On an AMT 9000: the general menu's tamper and keypad settings, the
 * remote-access permission, a user's key fob, the timings' partition inactivity time and the
 * devices pane's wireless device list.
 */
class Amt9000SettingsTest {

    /**
     * Besides setup and teardown, the tests use this session for the client id when sending the
     * wireless list and for the panel log in a failure message.
     */
    private static StandInSession session;

    @BeforeAll
    static void connect() throws Exception {
        session = StandInSession.connect("AMT9000", 17, "127.0.0.62");
    }

    @AfterAll
    static void disconnect() {
        if (session != null) {
            session.close();
        }
    }

    /**
     * Fails at once if the download of the general tab does not succeed, so a failed download is
     * not reported later as a wrong value. It is called again after the sends, so the values
     * checked are the ones read back, not the edited object.
     */
    private static ConfigGeral downloadGeneralMenu() throws Exception {
        assertTrue(new ConexaoController().baixarProgramacaoAbaGeral());
        return new ConfigGeralController().carregarConfig();
    }

    @Test
    void tamperAndKeypadSettingsAreSentAndReadBack() throws Exception {
        ConfigGeral general = downloadGeneralMenu();
        general.setXat2DigitalTamper(true);
        general.setXez3LidTamper(true);
        general.setPanelDigitalTamper(true);
        general.setRep4Tamper(true);
        // Index 1 is the second keypad. Its settings are checked against index 0 afterwards.
        Keyboards keypad2 = general.getKeyboards().get(1);
        keypad2.setBrightnessLcd(3);
        keypad2.setShortcut5(4);
        keypad2.setPartition3(true);
        keypad2.setDisplayAlwaysOn(true);

        ConfigGeralController controller = new ConfigGeralController();
        // Tampers and keypad functions go out in two separate sends, and both must succeed before
        // the read-back.
        assertTrue(controller.enviarAbaTampers(general));
        assertTrue(controller.enviarAbaFuncoesTeclado(general));

        ConfigGeral read = downloadGeneralMenu();
        assertTrue(read.isXat2DigitalTamper());
        assertTrue(read.isXez3LidTamper());
        assertTrue(read.isPanelDigitalTamper());
        assertTrue(read.isRep4Tamper());
        // Fields the test never set are checked as false next to the edited ones, including the
        // first keypad's partition 3 below.
        assertFalse(read.isXat1DigitalTamper());
        Keyboards readKeypad2 = read.getKeyboards().get(1);
        assertEquals(3, readKeypad2.getBrightnessLcd());
        assertEquals(4, readKeypad2.getShortcut5());
        assertTrue(readKeypad2.isPartition3());
        assertTrue(readKeypad2.isDisplayAlwaysOn());
        assertFalse(read.getKeyboards().get(0).isPartition3());
    }

    @Test
    void remoteAccessPermissionIsGrantedThenCancelled() throws Exception {
        RemoteAccessPermissionController controller = new RemoteAccessPermissionController();
        RemoteAccessPermissionModel permission = controller.readCurrentRemoteAcesssPermissionData(StandInSession.waitDialog());
        // the dialog's fields, as typed (pt-BR date order)
        assertTrue(permission.defineNewDateToStartAccess("25/12", false));
        assertTrue(permission.defineNewTimeForStartAccess("08:30"));
        assertTrue(permission.defineNewTimeToAccess("6"));
        // All three fields must pass validation before the permission is sent.
        assertFalse(permission.dataToRemoteAccessIsInvalid());
        assertTrue(controller.sendRemoteAccessPermissionData(permission));

        RemoteAccessPermissionModel read = controller.readCurrentRemoteAcesssPermissionData(StandInSession.waitDialog());
        assertEquals("25/12", read.getDateToStartAccess(false));
        assertEquals("08:30", read.getTimeToStartAccess());
        assertEquals("6", read.getPeriodicToAccesss());

        // Cancelling sets the permission to a state that still passes validation and can be sent.
        // The period read back afterwards is "0".
        read.cancelCurrentRemoteAccess(true);
        assertFalse(read.dataToRemoteAccessIsInvalid());
        assertTrue(controller.sendRemoteAccessPermissionData(read));
        assertEquals("0", controller.readCurrentRemoteAcesssPermissionData(StandInSession.waitDialog()).getPeriodicToAccesss());
    }

    @Test
    void userKeyFobIsPairedAndRemoved() throws Exception {
        DispositivosController devices = new DispositivosController();
        Map<Integer, Integer> paired = devices.registerDevice(DeviceType.KEY_FOB, 12, StandInSession.pairingDialog(), null);
        // The result map holds exactly one entry, keyed by the position that was asked for.
        assertEquals(Map.of(12, DispositivosController.DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL), paired);
        assertEquals(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                devices.buildRegisterOrRemoveMessage(paired, true, true).getKey());

        // Pairing the same position again does not succeed. It reports that a device is already
        // paired there.
        Map<Integer, Integer> again = devices.registerDevice(DeviceType.KEY_FOB, 12, StandInSession.pairingDialog(), null);
        assertEquals(DispositivosController.DEVICE_9000_SYNC_STATUS_PAIR_CANCELLED_ALREADY_PAIRED, again.get(12));

        Map<Integer, Integer> removed = devices.removeDevice(List.of(12), DeviceType.KEY_FOB, null);
        assertEquals(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                devices.buildRegisterOrRemoveMessage(removed, false, true).getKey());

        // removing it again: the panel finds no key fob there, and the user is told so
        Map<Integer, Integer> removedAgain = devices.removeDevice(List.of(12), DeviceType.KEY_FOB, null);
        // The second argument is true after pairing and false after removing, as in the calls
        // above. This time the removal result must produce an error notification.
        Pair<NotificacaoDialog.TipoNotificacao, String> message = devices.buildRegisterOrRemoveMessage(removedAgain, false, false);
        assertEquals(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message.getKey());
        assertFalse(message.getValue().isEmpty(), "the error notification names the reason");
    }

    @Test
    void wirelessDeviceListIsDownloadedAndSentBack() throws Exception {
        DispositivosController devices = new DispositivosController();
        // The pairing result is not checked. The call only makes sure the list has a device in it
        // before the download.
        devices.registerDevice(DeviceType.KEY_FOB, 20, StandInSession.pairingDialog(), null);
        assertTrue(devices.backUpWirelessDevices(StandInSession.waitDialog()), "download of the wireless device list");
        // Sends the list the download just stored, using this session's client id.
        assertTrue(devices.enviarDispositivosSemFio(session.client.getId()), "send of the stored list");
    }

    @Test
    void outOfRangePartitionInactivityTimeIsRefusedAndNotSent() throws Exception {
        // The auto-activation tab is downloaded before the pane is built, so the pane holds the
        // panel's current values.
        assertTrue(new ConexaoController().baixarProgramacaoAbaAutoAtivacao());
        ConfigTemporizacoesPane pane = Fx.call(() -> new ConfigTemporizacoesPane(GlobalObjects.getStage().getScene(), false, null, null));
        Ui.closeDialogs(StandInSession.mainStage());       // the pane's "download first?" question
        // The value on the panel is saved before the edit so it can be compared after the refused
        // save.
        int onPanel = pane.getEntity().getParticaoList().get(0).getAutoArmTempoInatividadeParticao();
        pane.getEntity().getParticaoList().get(0).setAutoArmTempoInatividadeParticao(300000);   // allowed: 0..200000

        // The save must fail on validation and send nothing.
        assertFalse(new ConfigTemporizacoesController(pane).salvarEnviar(), "the out-of-range time is refused");
        assertTrue(new ConexaoController().baixarProgramacaoAbaAutoAtivacao());
        // The message is built lazily, so the panel log is only collected when the check fails.
        assertEquals(onPanel, new ConfigTemporizacoesController(pane).carregarConfig().getParticaoList().get(0)
                .getAutoArmTempoInatividadeParticao(), () -> "the panel keeps its time\n" + session.panel.log());
    }

    /** Presses the wireless tab's button, answers its question and tells whether the success notice came. */
    private static boolean pressAndConfirm(ConfigDispositivosPane pane, String buttonKey, String questionKey) throws Exception {
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, buttonKey).orElseThrow()));
        Fx.run(() -> Ui.clickInDialog(questionKey, "PELRETRA_BOTAO_SIM"));
        // Waits with a limit of 60 for either the success or the error window. An error therefore
        // ends the wait early instead of running out the limit.
        Ui.waitUntil("the notice", 60, () -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent()
                || Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent());
        boolean succeeded = Fx.call(() -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent());
        // Closes every dialog so that the next press starts with no windows left open.
        Ui.closeDialogs(StandInSession.mainStage());
        return succeeded;
    }

    @Test
    void wirelessDeviceListIsDownloadedAndSentFromTheDevicesPane() throws Exception {
        ConfigDispositivosPane pane = Fx.call(() -> new ConfigDispositivosPane(GlobalObjects.getStage().getScene()));
        // Switches to the wireless sub-tab before the buttons on it are looked up by label. The
        // download then runs before the send.
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_SEM_FIO").orElseThrow()));
        assertTrue(pressAndConfirm(pane, "AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO", "PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"), "Baixar");
        assertTrue(pressAndConfirm(pane, "AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO", "PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"), "Enviar");
    }

    @Test
    void pgmDialogKeepsTheEditsOnOkOrEnterAndDropsThemOnCancelOrEscape() throws Exception {
        // PGM settings are downloaded first, and the first PGM loaded is edited in both dialogs.
        ConfigPgmController controller = new ConfigPgmController(null);
        assertTrue(controller.download9000PGMsSettings(StandInSession.waitDialog()));
        PGM pgm = controller.carregarConfig().get(0);
        List<Object> kept = new ArrayList<>();
        // Records every entity the dialog commits, so the list size counts the commits.
        UpdateEntityService card = new UpdateEntityService() {
            @Override
            public <T> void updateEntity(T entity) {
                kept.add(entity);
            }
        };
        // Escape runs first, then Enter, each on a new dialog over the same PGM.
        for (KeyCode key : List.of(KeyCode.ESCAPE, KeyCode.ENTER)) {
            Pgm9000Dialog dialog = Fx.call(() -> new Pgm9000Dialog(pgm, controller, card));
            Fx.run(() -> {
                dialog.mostrarDialog();
                dialog.getEntity().setNomePgm("edited " + key);
                // The key press goes to the dialog's pane right after the entity's name is edited,
                // all within one run on the FX thread.
                dialog.getPaneDialog().fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", key, false, false, false, false));
            });
        }
        // Only the Enter dialog committed. Escape dropped its edit, so the single entity kept has
        // the name set before Enter.
        assertEquals(1, kept.size());
        assertEquals("edited ENTER", ((PGM) kept.get(0)).getNomePgm());
    }
}
