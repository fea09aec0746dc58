package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import org.junit.jupiter.api.Test;
import java.util.Map;

class ScratchTest {
    @Test
    void rf() throws Exception {
        try (StandInPanel panel = StandInPanel.start("AMT9000", "127.0.0.29", "-v")) {
            ProtocoloIpLocal link = new ProtocoloIpLocal(panel.host(), "1234", "AMT 9000");
            AMT9000 p = (AMT9000) link.conectar(5, false);
            System.out.println("ERR " + link.getMotivoErroConexao() + " " + p);
            try {
                System.out.println("READ1 " + p.lerMenuDispositivos(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL));
                System.out.println("SAVE " + p.saveDeviceMenu(Map.of(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF, (byte) 3)));
                System.out.println("READ2 " + p.lerMenuDispositivos(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL));
            } catch (Exception e) { e.printStackTrace(System.out); }
            try { System.out.println("FW " + p.startFirmwareDownload(1, 0)); } catch (Exception e) { System.out.println("FW ex " + e); }
            try { System.out.println("IDBUS " + p.identifyBusDevices()); } catch (Exception e) { System.out.println("IDBUS ex " + e); }
            link.desconectar();
            Thread.sleep(300);
            System.out.println(panel.log());
        }
    }
}
