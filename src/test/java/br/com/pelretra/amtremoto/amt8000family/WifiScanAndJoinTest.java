package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.WifiController;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Job 36: the Wi-Fi tab's scan and join (AMT 8000 PRO; the stand-in finds no network). */
class WifiScanAndJoinTest {

    private static StandInSession session;

    @BeforeAll
    static void connect() throws Exception {
        session = StandInSession.connect("AMT8000PRO", 12, "127.0.0.60");
    }

    @AfterAll
    static void disconnect() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    void emptyScanReportsNothingFoundAndJoinSendsTheChosenSsid() throws Exception {
        // The scan and join do not touch the Ethernet pane (the controller uses it only to save).
        WifiController controller = new WifiController(null);

        assertFalse(controller.iniciaBuscaWifi(), "a scan that finds no network is reported as a failure");
        assertNull(controller.retornaListaWifi(), "no network list is kept after an empty scan");

        assertTrue(controller.enviarSsidWifi(new Wifi("Casa-2G")));
        // The Ethernet tab's download reads it back into the form's entity.
        assertTrue(new ConexaoController().baixarProgramacaoAbaEthernet());
        Ethernet ethernet = ServiceLocator.getEthernetService().readByID(session.client.getId());
        assertEquals("Casa-2G", ethernet.getWifiSsid());
    }
}
