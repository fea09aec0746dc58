/*
 * Drives the panel's online tools through the same controllers the application's tabs use, all
 * over one session opened for the class. It starts, queries and stops the zone and battery tests
 * through numeric commands. It pairs a key fob, applies a factory reset and checks that the fob is
 * gone, then sends a digital tamper reset. It also checks that a bus device firmware download is
 * refused, and it erases one bus device and reads the enabled list back. Every test changes the
 * same panel, so anything one test leaves behind, such as a removed device, is still there for any
 * test that runs after it.
 */
package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.eraseBusDevice.EnableBusDevice9000Controller;
import br.com.pelretra.amtremoto.controllers.reset.amt9000.impl.Amt9000ResetControllerImpl;
import br.com.pelretra.amtremoto.controllers.updateDeviceFirmware.impl.UpdateDeviceFirmwareControllerImpl;
import br.com.pelretra.amtremoto.enums.reset.amt9000.Amt9000DigitalTamperBusDeviceReset;
import br.com.pelretra.amtremoto.enums.reset.amt9000.Amt9000FactoryResetType;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateMultipleDeviceFirmwareService;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * On an AMT 9000, through the controllers its online tabs call: zone and battery
 * test, factory resets and digital tamper reset, bus device firmware update (refused by the
 * stand-in) and erasing a bus device.
 */
class Amt9000OnlineToolsTest {

    private static StandInSession session;

    @BeforeAll
    static void connect() throws Exception {
        session = StandInSession.connect("AMT9000", 17, "127.0.0.63");
    }

    @AfterAll
    static void disconnect() {
        if (session != null) {
            session.close();
        }
    }

    /**
     * Sends one command through the given async call, waits at most ten seconds for the reply map
     * and returns its "status" entry. A late reply throws a TimeoutException, which fails the
     * test.
     */
    private static String status(IntFunction<CompletableFuture<Map<String, String>>> test, int command) throws Exception {
        return test.apply(command).get(10, TimeUnit.SECONDS).get("status");
    }

    @Test
    void zoneAndBatteryTestsStartReportAndStop() throws Exception {
        OnlineController controller = new OnlineController();
        // The same script runs for both the zone test and the battery test. Command 3 queries, 1
        // starts and 2 stops, giving a status of "0" before any run, "1" while running and "2"
        // after stopping.
        for (IntFunction<CompletableFuture<Map<String, String>>> test :
                List.<IntFunction<CompletableFuture<Map<String, String>>>>of(
                        controller::executeSectorsTestAsync, controller::executeSectorsBatteryTestAsync)) {
            assertEquals("0", status(test, 3), "query before any test: none run yet");
            // The start reply is kept whole because, besides the status, it carries the test's
            // maximum time.
            Map<String, String> started = test.apply(1).get(10, TimeUnit.SECONDS);
            assertEquals("1", started.get("status"));
            assertEquals("10:00", started.get("maxTime"));
            assertEquals("1", status(test, 3), "query while running");
            assertEquals("2", status(test, 2), "stopped");
        }
    }

    @Test
    void factoryResetRemovesTheWirelessDevicesAndTamperResetIsAccepted() throws Exception {
        DispositivosController devices = new DispositivosController();
        // A key fob is paired at position 7 first, so that the reset has a device it can visibly
        // remove.
        Map<Integer, Integer> paired = devices.registerDevice(DeviceType.KEY_FOB, 7,
                StandInSession.pairingDialog(), null);
        assertEquals(DispositivosController.DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL, paired.get(7));

        Amt9000ResetControllerImpl reset = new Amt9000ResetControllerImpl();
        // An empty Optional from the reset is what the test accepts as success. The same check is
        // used for the tamper reset below.
        assertEquals(Optional.empty(), reset.sendResetPanelSetting(Amt9000FactoryResetType.REMOVE_ALL_WIRELESS_DEVICES));
        // Removing position 7 now reports an empty position, which proves that the reset took the
        // fob away.
        assertEquals(DispositivosController.ERRO_POSICAO_VAZIA,
                devices.removeDevice(new ArrayList<>(List.of(7)), DeviceType.KEY_FOB, null).get(7),
                "the key fob is gone after the reset");

        assertEquals(Optional.empty(), reset.sendDigitalTamperResetOption(
                List.of(Amt9000DigitalTamperBusDeviceReset.PANEL, Amt9000DigitalTamperBusDeviceReset.XAT_9000_1)));
    }

    @Test
    void busDeviceFirmwareUpdateIsRefusedAndNothingIsInUpdate() {
        UpdateMultipleDeviceFirmwareService service =
                new UpdateDeviceFirmwareControllerImpl().createUpdateDeviceFirmwareService(1, 0, 0);
        assertNotNull(service);
        assertFalse(service.startDownloadFirmware(), "the stand-in refuses firmware downloads");
        // Entry 0 of the progress map being 0xFF is read as "no device is updating".
        assertEquals(0xFF, service.requestDownloadFirmwareProgressOfAllDevice().get(0), "no device in update");
    }

    @Test
    void erasedBusDeviceLeavesTheEnabledList() throws Exception {
        EnableBusDevice9000Controller controller = new EnableBusDevice9000Controller();
        List<Integer> enabled = enabledIds(controller);
        assertEquals(List.of(1, 9), enabled, "the stand-in's XAT 1 and XEZ 1");

        // Device 9 is erased with a wait dialog. Afterwards only device 1 is still reported as
        // enabled.
        assertTrue(controller.eraseEnabledBusDevice(StandInSession.waitDialog(), List.of(new EnabledBusDeviceDto(9))));
        assertEquals(List.of(1), enabledIds(controller));
    }

    /**
     * Reads the bus device list, keeps only the enabled entries and returns their ids in the order
     * the controller gave them.
     */
    private static List<Integer> enabledIds(EnableBusDevice9000Controller controller) throws Exception {
        return controller.readEnabledBusDevice(StandInSession.waitDialog()).stream()
                .filter(EnabledBusDeviceDto::isEnabled).map(EnabledBusDeviceDto::getDeviceId)
                .collect(Collectors.toList());
    }
}
