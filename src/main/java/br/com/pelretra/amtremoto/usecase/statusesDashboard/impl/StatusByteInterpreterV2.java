/*
 * Decodes the raw frames a client panel returned, keyed by data type, into a ClientStatusResult.
 * interpret dispatches on which keys are present. A STATUS frame feeds model and firmware,
 * problems and bypassed zones through one shared AMT8000 decoder. A MAC frame becomes a
 * colon-separated hex address, and a NETWORK_STATUS frame becomes two connection entries. Each
 * parser reads its own frame from the map and writes only its own result fields, so a missing key
 * leaves those fields unset.
 */
package br.com.pelretra.amtremoto.usecase.statusesDashboard.impl;

import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StatusByteInterpreterV2 implements StatusByteInterpreter {

    /**
     * Frame offset where the panel payload begins; the STATUS parsers pass the decoder the slice
     * from here up to, but not including, the last element.
     */
    private static final int V2_IDX_STATUS_START = 8;
    private static final int V2_IDX_PROBLEMS_START = 8;
    
    private static final int V1_IDX_MAC_START = 9;
    private static final int V1_IDX_MAC_END = 15; // 6 bytes

    /**
     * Offsets within the NETWORK_STATUS frame: a connection bit mask, then a cloud link code where
     * 1 means the Ethernet/WiFi link and 2 means the mobile link.
     */
    private static final int IDX_NETWORK_STATUS = 8;
    private static final int IDX_CLOUD_STATUS = 9;

    @Override
    public void interpret(Map<DataType, int[]> data, ClientStatusResult result) {
        AMT8000 panel = new AMT8000();

        // The three STATUS parsers read the same frame and share one decoder instance.
        if (data.containsKey(DataType.STATUS)) {
            parseStatus(panel, data, result);
            parseProblems(panel, data, result);
            parseSectors(panel, data, result);
        }

        if (data.containsKey(DataType.MAC)) {
            parseMac(data, result);
        }

        if (data.containsKey(DataType.NETWORK_STATUS)) {
            parseNetworkStatus(data, result);
        }
    }

    private void parseSectors(AMT8000 panel, Map<DataType, int[]> data, ClientStatusResult result) {
        ZonaService service = new ZonaService();
        List<Map<String, Object>> resultZoneList = new ArrayList<>();
        int[] sectorsStatus = data.getOrDefault(DataType.STATUS, new int[0]);

        // Frames of 62 or fewer values carry no zone block, so the zone list stays unset.
        if (sectorsStatus.length <= 62) return;

        List<Map<String, Object>> zonesList = panel.getZonesStatus(Arrays.copyOfRange(sectorsStatus, V2_IDX_STATUS_START, sectorsStatus.length - 1));

        zonesList.forEach((value) -> {
            // Only bypassed zones are kept. Each gets its stored name, or the localized sector
            // label plus its id when the lookup throws or returns an empty name, e.g. the label
            // followed by " 5".
            if ((boolean) value.get("bypass")) {
                String name = "";
                try {
                    name = service.getZoneName((int) value.get("id"), result.getClient().getId());
                    value.put("name", name);
                } catch (Exception ex) {}

                if (name.isEmpty())
                    name = StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + value.get("id");

                value.put("name", name);
                resultZoneList.add(value);
            }
        });

        result.setZonesList(resultZoneList);
    }

    private void parseNetworkStatus(Map<DataType, int[]> data, ClientStatusResult result) {
        int[] networkStatus = data.getOrDefault(DataType.NETWORK_STATUS, new int[0]);
        // Indexes 8 and 9 must both exist, so at least 10 values are needed.
        if (networkStatus.length <= 9) return;

        int statusConnection = networkStatus[IDX_NETWORK_STATUS];
        int cloudStatus = networkStatus[IDX_CLOUD_STATUS];

        List<ClientStatusResult.ConnectionInfo> connections = new ArrayList<>();
        // The low nibble describes the fixed link and the high nibble the mobile link. For
        // example, mask 0x45 with cloud code 2 gives a WiFi entry with only IP1 on, and a 3G entry
        // whose cloud flag is on.
        boolean isIp1EthOn = (statusConnection & 0x01) != 0;
        boolean isIp2EthOn = (statusConnection & 0x02) != 0;
        boolean isWifi = (statusConnection & 0x04) != 0;
        
        boolean isCloudEthOn = cloudStatus == 1;
        String ethName = isWifi ? "WiFi" : "Ethernet";
        connections.add(new ClientStatusResult.ConnectionInfo(ethName, isIp1EthOn, isIp2EthOn, isCloudEthOn));

        boolean isIp1MobOn = (statusConnection & 0x10) != 0;
        boolean isIp2MobOn = (statusConnection & 0x20) != 0;
        boolean is3g = (statusConnection & 0x40) != 0;
        boolean is4g = (statusConnection & 0x80) != 0;

        boolean isCloudMobOn = cloudStatus == 2;
        String mobName = "--";
        // 4G takes precedence over 3G. With neither bit set, the link is reported as 2G if any
        // mobile path is active, otherwise as "--".
        if (is4g) mobName = "4G";
        else if (is3g) mobName = "3G";
        else if (isIp1MobOn || isIp2MobOn || isCloudMobOn) mobName = "2G";

        connections.add(new ClientStatusResult.ConnectionInfo(mobName, isIp1MobOn, isIp2MobOn, isCloudMobOn));

        result.setConnectionInfos(connections);
    }

    private void parseProblems(AMT8000 panel, Map<DataType, int[]> data, ClientStatusResult result) {
        int[] problems = data.getOrDefault(DataType.STATUS, new int[0]);
        if (problems.length == 0) return;

        result.setProblems(panel.getProblemsStatus(Arrays.copyOfRange(problems, V2_IDX_PROBLEMS_START, problems.length - 1)));
    }

    private void parseStatus(AMT8000 panel, Map<DataType, int[]> data, ClientStatusResult result) {
        int[] status = data.getOrDefault(DataType.STATUS, new int[0]);
        if (status.length == 0) return;

        // Model code 0x8A marks the PRO variant; any other code is reported as LITE.
        Map<String, Object> generalStatus = panel.getGeneralStatus(Arrays.copyOfRange(status, V2_IDX_STATUS_START, status.length - 1));
        result.setModel((int) generalStatus.get("model") == 0x8A ? "AMT 8000 PRO" : "AMT 8000 LITE");
        result.setFirmwareVersion((String) generalStatus.get("versaoFirmware"));
    }

    private void parseMac(Map<DataType, int[]> data, ClientStatusResult result) {
        int[] rawMac = data.getOrDefault(DataType.MAC, new int[0]);
        StringBuilder mac = new StringBuilder();
        // Reads indexes 9 through 14 as six bytes, each printed as two uppercase hex digits with a
        // colon between them, e.g. 00:1A:2B:3C:4D:5E.
        for (int i = V1_IDX_MAC_START; i < V1_IDX_MAC_END; i++) {
            mac.append(String.format("%02X", rawMac[i]));
            if (i < (V1_IDX_MAC_END - 1)) mac.append(":");
        }
        result.setMac(mac.toString());
    }
}
