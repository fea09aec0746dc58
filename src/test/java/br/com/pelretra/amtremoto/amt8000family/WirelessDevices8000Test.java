package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.SensorTestController;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivoControleCard;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle.OpcoesBotaoControle;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Labeled;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On an AMT 8000: the devices pane's controller (key fobs, RF settings, enrol and
 * remove wireless devices, digital tamper restoration) and the sensor walk test.
 */
class WirelessDevices8000Test {

    /**
     * Null if connecting failed, which is why disconnect checks it before closing.
     */
    private static StandInSession session;
    /**
     * Bound to the pane built in connectAndOpenDevicesPane; the test that builds a second pane for
     * its clicks leaves this controller on the first one.
     */
    private static DispositivosController controller;

    @BeforeAll
    static void connectAndOpenDevicesPane() throws Exception {
        session = StandInSession.connect("AMT8000", 3, "127.0.0.61");
        // the pane would otherwise offer to download first (a dialog); the test downloads itself
        GlobalObjects.getConexao().getCliente().setBaixarProgramacaoAutomaticamente(true);
        // Fx.call runs the constructor on the FX thread and hands back the pane, built on the main
        // stage's scene that connect made sure of.
        ConfigDispositivosPane pane = Fx.call(() -> new ConfigDispositivosPane(GlobalObjects.getStage().getScene()));
        controller = new DispositivosController(pane);
    }

    @AfterAll
    static void disconnect() {
        // The entity is static, so it is cleared here too, or this panel's rows would stay in the
        // pane for any later test class.
        ConfigDispositivosPane.setEntity(null);
        if (session != null) {
            session.close();
        }
    }

    /**
     * Downloads the whole device list from a null entity, so the answer reflects the panel and not
     * the pane. Zones are 1-based and the list is 0-based: zone 3 reads index 2.
     */
    private static boolean sensorRegistered(int zone) {
        ConfigDispositivosPane.setEntity(null);
        Devices devices = controller.downloadDevices(null);
        return devices.getSensorsList().get(zone - 1).isSensorRegistered();
    }

    @Test
    void enrolAndRemoveAWirelessSensor() throws Exception {
        // the pane after its download (loadConfigs) holds the stored settings: no sensor list
        ConfigDispositivosPane.setEntity(controller.loadDevicesFromDatabase());
        // The pairing dialog serves as the cancel flag. The result maps each position to a status
        // code, so success is exactly {3: GRAVADO_SUCESSO}.
        Map<Integer, Integer> enrolled = controller.registerDevice(DeviceType.SENSOR, 3, StandInSession.pairingDialog(), null);
        assertEquals(Collections.singletonMap(3, DispositivosController.GRAVADO_SUCESSO), enrolled);
        // what the pane does on success before it shows the notification (updateDeviceRegister)
        controller.updateSingleSector(3, true);
        // A fresh download shows the panel itself now holds sensor 3.
        assertTrue(sensorRegistered(3));

        // a taken position is refused, with the reason the pane shows
        assertNotEquals(DispositivosController.GRAVADO_SUCESSO,
                controller.registerDevice(DeviceType.SENSOR, 3, StandInSession.pairingDialog(), null).get(3));

        // Removing position 3 must report only that position, with REMOVE_SUCESS. The download
        // after it shows zone 3 free again, as at the start.
        Map<Integer, Integer> removed = controller.removeDevice(new ArrayList<>(List.of(3)), DeviceType.SENSOR, null);
        assertEquals(Collections.singletonMap(3, DispositivosController.REMOVE_SUCESS), removed);
        assertFalse(sensorRegistered(3));
    }

    @Test
    void loadingTheDevicesGivesThePaneTheRegisteredLists() {
        // the users download at connection reads the key fobs into the pane's entity (Controls tab)
        ConfigDispositivosPane.setEntity(null);
        // The entity was null just before, so the non-null check below shows that downloadKeyFobs
        // left a new entity on the pane.
        controller.downloadKeyFobs();
        assertNotNull(ConfigDispositivosPane.getEntity().getRegisteredControls());
        // after loadConfigs the pane holds the stored rows, key fobs included; "Carregar dispositivos"
        ConfigDispositivosPane.setEntity(controller.loadDevicesFromDatabase());
        // The stored rows are passed in, and both the key fob and the sensor lists must come back
        // non-null.
        Devices loaded = controller.downloadDevices(ConfigDispositivosPane.getEntity());
        assertNotNull(loaded.getRegisteredControls());
        assertNotNull(loaded.getRegisteredSensors());
    }

    @Test
    void keyFobButtonFunctionsReachThePanel() throws Exception {
        // Key fob 5. Unlike the sensor list, which is read at zone - 1, the key fob list below is
        // read at the fob's own number.
        assertEquals(DispositivosController.GRAVADO_SUCESSO,
                controller.registerDevice(DeviceType.KEY_FOB, 5, StandInSession.pairingDialog(), null).get(5));

        ConfigDispositivosPane.setEntity(null);
        List<DispositivosControle> keyFobs = controller.downloadKeyFobs();
        DispositivosControle keyFob = keyFobs.get(5);
        keyFob.setFuncaoBotao1(2);
        keyFob.setFuncaoBotao2(3);
        keyFob.setFuncaoBotao3(4);
        // The functions were set on the downloaded objects themselves, and enviarAbaControles
        // sends what the controller holds from that download.
        assertTrue(controller.enviarAbaControles());

        // Clears the entity so the next download comes from the panel, not from the objects just
        // edited.
        ConfigDispositivosPane.setEntity(null);
        DispositivosControle read = controller.downloadKeyFobs().get(5);
        assertTrue(read.isRegistered());
        // Functions 2, 3 and 4 come back in button order, so each button kept its own value.
        assertEquals(List.of(2, 3, 4), List.of(read.getFuncaoBotao1(), read.getFuncaoBotao2(), read.getFuncaoBotao3()));
    }

    @Test
    void editOnAnEnrolledKeyFobCardOffersItsFunctionsAfterLoadingTheDevices() throws Exception {
        assertEquals(DispositivosController.GRAVADO_SUCESSO,
                controller.registerDevice(DeviceType.KEY_FOB, 7, StandInSession.pairingDialog(), null).get(7));
        // Closes the dialogs the enrolment left on the main stage, so the window searches below
        // find only the ones this test opens.
        Ui.closeDialogs(GlobalObjects.getStage());
        // functions the panel holds and the client's stored rows do not (set at the panel)
        DispositivosControle atThePanel = new DispositivosControle();
        atThePanel.setIdControle(7);
        atThePanel.setFuncaoBotao1(1);
        atThePanel.setFuncaoBotao2(3);
        atThePanel.setFuncaoBotao3(6);
        // Goes through the connected model rather than the controller, so the panel changes and
        // the database does not.
        assertTrue(GlobalObjects.getConexao().getModeloCentral().saveControlFunctions(atThePanel));
        ConfigDispositivosPane.setEntity(null);
        // A fresh pane with a null entity, so what its cards show comes from its own load and not
        // from earlier tests.
        ConfigDispositivosPane pane = Fx.call(() -> new ConfigDispositivosPane(GlobalObjects.getStage().getScene()));
        // the enrol tab's "Carregar dispositivos" (its content is built on a later FX pass)
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF").get()));
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES").get()));
        // The success message window marks the end of the devices download; the limit passed is
        // 60.
        Ui.waitUntil("the devices download", 60, () -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent());

        // the controls tab, key fob 7's card, "Editar"
        Fx.run(() -> {
            Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES").get());
            // Picks the card whose label starts with "07 - ", the zero-padded number shown for key
            // fob 7.
            Node card = Ui.all(pane, DispositivoControleCard.class).stream()
                    .filter(c -> Ui.all(c, Labeled.class).stream().anyMatch(l -> String.valueOf(l.getText()).startsWith("07 - "))).findFirst().get();
            Ui.click(Ui.labelled(card, Button.class, "AMT_REMOTO_EDITAR").get());
        });
        // the dialog enables its combos on a later FX pass
        Stage dialog = Fx.call(() -> Ui.windowWith("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1").get());
        try {
            assertTrue(Fx.call(() -> Ui.all(dialog.getScene().getRoot(), ComboBox.class).stream().noneMatch(Node::isDisabled)), "function combos enabled");
            assertTrue(Fx.call(() -> Ui.labelled(dialog.getScene().getRoot(), Button.class, "PELRETRA_BOTAO_ENVIAR").get().isVisible()), "Enviar shown");
            List<Object> shown = Fx.call(() -> Ui.all(dialog.getScene().getRoot(), ComboBox.class).stream().map(c -> (Object) c.getValue()).toList());
            // Entries 1, 3 and 6 of OpcoesBotaoControle, turned into the display text the combos
            // show.
            List<Object> panelFunctions = Stream.of(1, 3, 6).map(f -> (Object) StringsSistema.getString(OpcoesBotaoControle.values()[f].getNome())).toList();
            // indexOfSubList needs the three names as a contiguous run in this order, so other
            // combos in the dialog may come before or after them.
            assertTrue(Collections.indexOfSubList(shown, panelFunctions) >= 0, "the panel's functions, not the stored ones: " + shown);
        } finally {
            // Runs even when an assert fails, so later tests do not inherit the open dialog or
            // this pane's entity.
            Ui.closeDialogs(GlobalObjects.getStage());
            ConfigDispositivosPane.setEntity(null);
        }
    }

    @Test
    void rfChannelAndPartitionsAreSentAndReadBack() {
        // The settings entity is static on the pane, and enviarAbaGeral sends from it, so editing
        // it here is all the controller needs.
        Devices settings = ConfigDispositivosPane.getEntitySettings();
        settings.setCanalRf(3);
        settings.setParticaoTeclado2(4);
        settings.setBipeSireneParticao5(true);
        assertTrue(controller.enviarAbaGeral());

        // Read back from the panel, so the three values prove the send reached it.
        Devices read = controller.downloadSettings();
        assertEquals(3, read.getCanalRf());
        assertEquals(4, read.getParticaoTeclado2());
        assertTrue(read.isBipeSireneParticao5());
    }

    @Test
    void sensorWalkTestStartsAndStops() {
        SensorTestController sensorTest = new SensorTestController();
        assertEquals(SensorTestController.SensorTestStatus.NOT_TEST_STATUS, sensorTest.checkSensorTestStatus());
        // Byte 1 starts the walk test and byte 0 stops it. The status is checked after each
        // command, so the panel's state is confirmed and not just the command's reply.
        assertTrue(sensorTest.startOrStopSensorTest((byte) 1));
        assertEquals(SensorTestController.SensorTestStatus.IN_TEST_STATUS, sensorTest.checkSensorTestStatus());
        assertTrue(sensorTest.startOrStopSensorTest((byte) 0));
        assertEquals(SensorTestController.SensorTestStatus.NOT_TEST_STATUS, sensorTest.checkSensorTestStatus());
    }

    @Test
    void digitalTamperIsRestoredForTheSelectedSensorsOnly() throws Exception {
        // With the selection empty, restoreTamper returns false and nothing goes out.
        assertFalse(controller.restoreTamper(), "nothing selected, nothing sent");
        Zona sensor = new Zona();
        sensor.setIdZona(2);
        // The selection is keyed by zone number; the Zona only needs its id.
        controller.getSelectedDevivesToRestoreTamper().put(2, sensor);
        assertTrue(controller.restoreTamper());
        // Clears the shared selection so it cannot carry into another use of this controller.
        controller.getSelectedDevivesToRestoreTamper().clear();
    }
}
