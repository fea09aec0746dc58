package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.WifiController;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The Wi-Fi tab's scan and join (AMT 8000 PRO with two networks in reach). */
class WifiScanAndJoinTest {

    private static StandInSession session;

    @BeforeAll
    static void connect() throws Exception {
        session = StandInSession.connect("AMT8000PRO", 12, "127.0.0.60", "--wifi", "Loja:-71,Casa-2G:-48");
    }

    @AfterAll
    static void disconnect() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    void theScanListsTheNetworksInReachAndTheChosenOneIsJoined() throws Exception {
        // The scan and join do not touch the Ethernet pane (the controller uses it only to save).
        WifiController controller = new WifiController(null);

        assertTrue(controller.iniciaBuscaWifi());
        List<Wifi> found = controller.retornaListaWifi();
        assertEquals(List.of("Casa-2G", "Loja"), found.stream().map(Wifi::getWifiSsid).collect(Collectors.toList()));

        assertTrue(controller.enviarSsidWifi(found.get(1)));
        // The Ethernet tab's download reads it back into the form's entity.
        assertTrue(new ConexaoController().baixarProgramacaoAbaEthernet());
        Ethernet ethernet = ServiceLocator.getEthernetService().readByID(session.client.getId());
        assertEquals("Loja", ethernet.getWifiSsid());
        // The Online page's Connections tab now shows the panel on Wi-Fi.
        assertTrue(new OnlineController().lerOnlineCentral().isConexaoWifi());
    }
}
