package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ipCamera.IpCameraController;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The IP camera menu of an AMT 8000 PRO (firmware 3.3.0) through IpCameraController, as IpCameraPane
 * drives it: "Save & send" of a camera's address, port, user and password and of the keep-alive
 * interval, then, after the stored copy is spoiled, the menu read back from the panel.
 */
class IpCamerasTest {

    private static final String HOST = "127.0.0.54";

    private static TempWorkingDirectory workingDirectory;
    private static StandInPanel panel;
    private static Cliente client;

    /**
     * Enters the temporary working directory before the login and registration. disconnect closes
     * that directory last.
     */
    @BeforeAll
    static void connect() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-cameras");
        TestSession.loginAsAdmin();
        panel = StandInPanel.start("AMT8000PRO", HOST, "--password", "1234", "--firmware", "3.3.0", "-v");
        client = StandInClient.register("TCFG cameras PRO", GlobalObjects.IdModeloCentral.AMT8000PRO, HOST, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(controller.getConexao().isConectado(), panel.log());
    }

    /**
     * The null checks let cleanup still run when connect failed before the panel or the directory
     * was set.
     */
    @AfterAll
    static void disconnect() throws Exception {
        StandInClient.remove(client);
        if (panel != null) {
            panel.close();
        }
        if (workingDirectory != null) {
            workingDirectory.close();
        }
    }

    /** Settings writes (commands 0x2xxx) the stand-in has received so far. */
    private static long settingsWrites() {
        // Counts log lines with "rx", four 00 bytes, any two bytes, then a byte whose first digit
        // is 2. For example "... rx 00 00 00 00 0a 1f 21 ..." counts and "... rx 00 00 00 00 0a 1f
        // 30 ..." does not. The count grows over the whole log, so the tests compare counts taken
        // before and after a step.
        return panel.log().lines().filter(line -> line.matches(".* rx 00 00 00 00 [0-9a-f]{2} [0-9a-f]{2} 2[0-9a-f] .*")).count();
    }

    @Test
    void aCameraIsSentToThePanelAndReadBack() throws Exception {
        long id = client.getId();
        IpCameraPaneDto menu = new IpCameraController().loadSavedIpCameraData(id);
        IpCamera camera = menu.getIpCameraList().get(0);
        camera.setIpAddress("10.1.2.3");
        camera.setPort("554");
        camera.setUserName("adm");
        camera.setPassword("senha1234");
        menu.setKeepAliveInterval(7);

        // Taken just before the send, so the check below sees only the writes the send caused.
        long writes = settingsWrites();
        assertTrue(new IpCameraController().sendAndSaveIpCameraMenuData(id, menu), panel.log());
        assertTrue(settingsWrites() > writes);

        // Overwrites the stored copy with different values, so the assertions below can only pass
        // if readAndSaveIpCameraData brings back what the panel holds.
        camera.setIpAddress("0.0.0.0");
        camera.setPort("80");
        camera.setUserName("x");
        camera.setPassword("");
        menu.setKeepAliveInterval(1);
        assertTrue(new IpCameraController().saveIpCameraPaneData(id, menu));
        assertTrue(new IpCameraController().readAndSaveIpCameraData(id), panel.log());

        IpCameraPaneDto read = new IpCameraController().loadSavedIpCameraData(id);
        // Looks the camera up by id 0 rather than by its position in the read list.
        IpCamera readCamera = read.getIpCameraList().stream().filter(c -> c.getId() == 0L).findFirst().orElseThrow();
        assertEquals(7, read.getKeepAliveInterval());
        assertEquals("10.1.2.3", readCamera.getIpAddress());
        assertEquals("554", readCamera.getPort());
        assertEquals("adm", readCamera.getUserName());
        assertEquals("senha1234", readCamera.getPassword());
    }

    @Test
    void aPasswordShorterThanEightCharactersIsRefusedBeforeAnythingIsSent() {
        long id = client.getId();
        IpCameraPaneDto menu = new IpCameraController().loadSavedIpCameraData(id);
        // "curta" has five characters, under the eight the test name requires.
        menu.getIpCameraList().get(1).setPassword("curta");
        menu.setKeepAliveInterval(5);
        long writes = settingsWrites();

        assertFalse(new IpCameraController().sendAndSaveIpCameraMenuData(id, menu));
        assertEquals(writes, settingsWrites());
    }
}
