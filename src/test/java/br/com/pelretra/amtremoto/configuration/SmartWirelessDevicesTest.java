package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.RegisterOrRemoveDeviceCard;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The devices pane of an AMT 2018 E SMART (the iSecNet stand-in) as a user drives it: the devices
 * loaded from the panel on the enrol tab, a key fob enrolled, opened and removed from its card on
 * the controls tab, then a wireless sensor (zones 25 to 48 on this model) enrolled and removed.
 */
class SmartWirelessDevicesTest {

    private static final String HOST = "127.0.0.100";

    private static TempWorkingDirectory workingDirectory;
    private static StandInPanel panel;
    private static Cliente client;
    private static Stage stage;

    @BeforeAll
    static void connect() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-smart-devices");
        TestSession.loginAsAdmin();
        panel = StandInPanel.start("AMT2018ESMART", HOST, "--password", "1234", "-v");
        client = StandInClient.register("TCFG devices SMART", GlobalObjects.IdModeloCentral.AMT2018ESMART, HOST, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(controller.getConexao().isConectado(), panel.log());
        // The pane is built from this stage's scene, and the test closes dialogs through the
        // stage.
        stage = StandInClient.mainWindow();
    }

    @AfterAll
    static void disconnect() throws Exception {
        if (stage != null) {
            Ui.closeDialogs(stage);
        }
        StandInClient.remove(client);
        if (panel != null) {
            panel.close();
        }
        if (workingDirectory != null) {
            workingDirectory.close();
        }
    }

    /** Opens the tab, shows the given devices in its device list and clicks the card of the named one (e.g. sensor 25). */
    private static void choose(ConfigDispositivosPane pane, String tabKey, DeviceType type, String nameKey, int number) throws Exception {
        // Opens the tab by clicking the button labelled with its string key.
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, tabKey).orElseThrow()));
        // Polls until a combo box exists, because the device list is shown only after the tab
        // opens.
        Ui.waitUntil("the device list", 10, () -> !Ui.all(pane, ComboBox.class).isEmpty());
        // Takes the first combo box in the pane as the device type selector. It selects the entry
        // by the localized name of the type.
        Fx.run(() -> Ui.all(pane, ComboBox.class).get(0).getSelectionModel()
                .select(StringsSistema.getString(type.getDeviceName())));
        // Looks for the card whose texts contain the localized name, a space and the number. For
        // KEY_FOB with AMT_REMOTO_USUARIO and 1, that is the localized user word followed by " 1".
        Fx.run(() -> Ui.click(FxWindows.find(pane, RegisterOrRemoveDeviceCard.class,
                card -> FxWindows.texts(card).contains(StringsSistema.getString(nameKey) + " " + number))));
    }

    @Test
    void aKeyFobAndAWirelessSensorAreEnrolledAndRemoved() throws Exception {
        // The pane is built on the FX thread. Opening it brings up an offer to download the
        // configuration.
        ConfigDispositivosPane pane = Fx.call(() -> new ConfigDispositivosPane(stage.getScene()));
        Ui.waitUntil("the download offer", 10, () -> Ui.windowWith("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA").isPresent());
        // The offer is cancelled, and the devices are loaded through the enrol tab's own button
        // below.
        Fx.run(() -> Ui.clickInDialog("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA", "PELRETRA_BOTAO_CANCELAR"));
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF").orElseThrow()));
        // The load button appears only after the enrol tab is open, so the test waits for it
        // before clicking.
        Ui.waitUntil("the load button", 10, () -> Ui.labelled(pane, Button.class, "AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES").isPresent());
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES").orElseThrow()));
        // Key fob cards appear only after the load has answered. This wait allows 30 where the
        // other waits allow 10.
        Ui.waitUntil("the key fob cards", 30, () -> !Ui.all(pane, RegisterOrRemoveDeviceCard.class).isEmpty());

        // A key fob enrolled here gets its card on the controls tab, and the card's Edit opens the
        // Smart key fob dialog.
        choose(pane, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF", DeviceType.KEY_FOB, "AMT_REMOTO_USUARIO", 1);
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_CADASTRAR").orElseThrow()));
        // The enrol notice shows that the enrol finished before the test switches to the controls
        // tab.
        Ui.waitUntil("the key fob enrol notice", 30, () -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO").isPresent());
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES").orElseThrow()));
        // The Edit button exists only on an enrolled fob's card, hence the "no key fob card"
        // message.
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_EDITAR").orElseThrow(() -> new AssertionError("no key fob card"))));
        Ui.waitUntil("the Smart key fob dialog", 10, () -> Ui.windowWith("AMT_REMOTO_DEVICE_MENU_SELECT_USER").isPresent());
        // Closes the Smart key fob dialog so that the Remove click below reaches the pane.
        Ui.closeDialogs(stage);
        // Removed from its card, the key fob is offered on the enrol tab again.
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_REMOVER").orElseThrow()));
        // Waits for the confirmation window by its localized text, then clicks its localized Yes
        // button.
        Window removal = FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICE_CONFIRMATION"), 10_000);
        Fx.run(() -> Ui.click(FxWindows.button(removal.getScene().getRoot(), StringsSistema.getString("PELRETRA_BOTAO_SIM"))));
        Ui.waitUntil("the key fob removal notice", 30, () -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO").isPresent());
        // Closes the removal notice before going back to the enrol tab.
        Ui.closeDialogs(stage);
        // Choosing user 1 on the enrol tab again checks that the removed fob is offered there.
        choose(pane, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF", DeviceType.KEY_FOB, "AMT_REMOTO_USUARIO", 1);

        choose(pane, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF", DeviceType.SENSOR, "AMT_REMOTO_DISPOSITIVO_SENSOR", 25);
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_CADASTRAR").orElseThrow()));
        Ui.waitUntil("the enrol notice", 30, () -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO").isPresent());

        // The sensor is removed from the remove tab rather than from a card on the controls tab,
        // and its confirmation uses a different string key from the key fob's.
        choose(pane, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_REMOVER_SF", DeviceType.SENSOR, "AMT_REMOTO_DISPOSITIVO_SENSOR", 25);
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_REMOVER").orElseThrow()));
        Window question = FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_CONFIRMATION"), 10_000);
        Fx.run(() -> Ui.click(FxWindows.button(question.getScene().getRoot(), StringsSistema.getString("PELRETRA_BOTAO_SIM"))));
        Ui.waitUntil("the removal notice", 30, () -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO").isPresent());
    }
}
