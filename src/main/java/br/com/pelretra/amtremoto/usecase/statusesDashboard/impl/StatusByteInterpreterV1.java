/*
 * Decodes the older protocol's status, network, problem and sensor frames into a
 * ClientStatusResult, handing bit-level parsing to an AMT2018ESMART panel model. interpret checks
 * each frame type independently, so any subset of frames may be present. The status frame yields
 * the model, firmware and bypassed zones, and the network frames yield the MAC and connection
 * flags. Panel problems and sensor problems share one list, so the result ends up holding both.
 */
package br.com.pelretra.amtremoto.usecase.statusesDashboard.impl;

import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class StatusByteInterpreterV1 implements StatusByteInterpreter {
    /**
     * Fixed positions in the raw frames. Major and minor firmware share entry 90 and are split by
     * nibble.
     */
    private static final int V1_IDX_MODEL = 2;
    private static final int V1_IDX_FIRMWARE_MAJOR = 90;
    private static final int V1_IDX_FIRMWARE_MINOR = 90;
    private static final int V1_IDX_BYPASSED_SECTORS_START = 28;
    private static final int V1_IDX_BYPASSED_SECTORS_END = 33;
    private static final int V1_IDX_MAC_START = 22;
    private static final int V1_IDX_MAC_END = 27;
    private static final int V1_IDX_PROBLEMS_START = 2;
    private static final int V1_IDX_PROBLEMS_END = 21;
    private static final String AMT_1000_SMART = "AMT 1000 Smart";
    private static final String AMT_2018_E_SMART = "AMT 2018 E Smart";

    @Override
    public void interpret(Map<DataType, int[]> data, ClientStatusResult result) {
        // One panel model serves every frame parser in this call, and a new list per call keeps
        // problems from carrying over between calls.
        AMT2018ESMART panel = new AMT2018ESMART(null,false, 0);
        List<String> problems = new ArrayList<>();
        if(data.containsKey(StatusByteInterpreter.DataType.STATUS)) {
            parseStatus(data, result);
            parseBypassedSectors(data, result, panel);
        }
        if(data.containsKey(DataType.NETWORK_STATUS)) {
            parseNetWorkStatus(data, result);
        }
        if(data.containsKey(DataType.EXTENDED_NETWORK_STATUS)) {
            parseExtendedNetworkStatus(data, result, panel);
        }
        // PROBLEMS runs before SENSORS_PROBLEMS, so sensor entries follow panel entries in the
        // shared list.
        if(data.containsKey(DataType.PROBLEMS)) {
            parseProblems(data, result, panel, problems);
        }
        if(data.containsKey(DataType.SENSORS_PROBLEMS)) {
            parseSensorsProblems(data, result, panel, problems);
        }
    }

    private void parseExtendedNetworkStatus(Map<DataType, int[]> data, ClientStatusResult result, AMT2018ESMART panel){
        int[] extendedStatus = data.get(DataType.EXTENDED_NETWORK_STATUS);
        if(extendedStatus==null) return;
        // The first two entries are skipped before the panel parses connections; a missing
        // "statusConexoes" list leaves the connection infos unchanged.
        Map<String,Object> connectionsMap = panel.parseConnectionsStatus(Arrays.copyOfRange(extendedStatus, 2, extendedStatus.length));
        if(connectionsMap==null || !connectionsMap.containsKey("statusConexoes")) return;
        List<Map<String, Object>> statusList = (List<Map<String, Object>>) connectionsMap.get("statusConexoes");
        boolean ethIp1=false, ethIp2=false,ethCloud=false, mobIp1=false,mobIp2=false,mobCloud=false;
        String mobName = "--";
        // A flag becomes true if any entry holds its key. For the mobile label, later entries
        // override earlier ones, and within one entry 4G beats 3G, which beats 2G; an entry with
        // both "conexao3G" and "conexao4G" yields "4G".
        for(Map<String,Object> status : statusList){
            if(status.containsKey("ip1Ethernet")) ethIp1=true;
            if(status.containsKey("ip2Ethernet")) ethIp2=true;
            if(status.containsKey("cloudEthernet")) ethCloud=true;
            if(status.containsKey("ip1Gprs3G4G")) mobIp1=true;
            if(status.containsKey("ip2Gprs3G4G")) mobIp2=true;
            if(status.containsKey("cloudGprs3G4G")) mobCloud=true;
            if(status.containsKey("conexaoGprs")) mobName="2G";
            if(status.containsKey("conexao3G")) mobName="3G";
            if(status.containsKey("conexao4G")) mobName="4G";
        }

        List<ClientStatusResult.ConnectionInfo> connectionInfos = new ArrayList<>();
        // Unlike the AMT 9000 path, each link reports only IP 1, IP 2 and cloud flags.
        connectionInfos.add(new ClientStatusResult.ConnectionInfo("Ethernet", ethIp1,ethIp2, ethCloud));
        connectionInfos.add(new ClientStatusResult.ConnectionInfo(mobName, mobIp1,mobIp2,mobCloud));
        result.setConnectionInfos(connectionInfos);
    }

    private void parseSensorsProblems(Map<DataType, int[]> data, ClientStatusResult result, AMT2018ESMART panel, List<String> problems) {
        int[] sensorsStatus = data.get(DataType.SENSORS_PROBLEMS);
        // Frames of five entries or fewer are ignored; otherwise the first two entries are dropped
        // before sensor decoding.
        if(sensorsStatus.length<=5) return;
        Map<String,Object> translatedSensors = panel.parseSensorsStatus(Arrays.copyOfRange(sensorsStatus, 2, sensorsStatus.length), new ArrayList<>());
        problems.addAll(panel.checkSensorsProblems(translatedSensors));
        result.setProblems(problems);
    }

    private void parseProblems(Map<DataType, int[]> data, ClientStatusResult result, AMT2018ESMART panel, List<String> problems) {
        int[] problemsStatus = data.get(DataType.PROBLEMS);
        if(problemsStatus.length==0) return;
        // Passes entries 2 through 20, since the end index is exclusive; the panel model fills the
        // shared list from them.
        panel.parseProblems(problems, Arrays.copyOfRange(problemsStatus, V1_IDX_PROBLEMS_START, V1_IDX_PROBLEMS_END));
        result.setProblems(problems);
    }

    private void parseNetWorkStatus(Map<DataType, int[]> data, ClientStatusResult result) {
        int[] networkStatus = data.get(DataType.NETWORK_STATUS);
        // The MAC sits at entries 22 to 27, so the frame needs at least 28 entries.
        if(networkStatus.length<=V1_IDX_MAC_END) return;
        result.setMac(formatMAC(networkStatus));
    }

    private void parseStatus(Map<DataType, int[]> data, ClientStatusResult result) {
        int[] status = data.get(DataType.STATUS);
        // Needs more than 90 entries because the firmware byte is at 90. Model id 54 maps to AMT
        // 1000 Smart, and any other id maps to AMT 2018 E Smart.
        if(status.length<=V1_IDX_FIRMWARE_MAJOR) return ;
        int modelId = status[V1_IDX_MODEL];
        result.setModel((modelId != 54) ? AMT_2018_E_SMART : AMT_1000_SMART);
        // The high nibble is major, the low nibble is minor, and a literal 0 is appended: entry
        // 0x52 gives "5.20".
        int[] firmware = {status[V1_IDX_FIRMWARE_MAJOR] >> 4, status[V1_IDX_FIRMWARE_MINOR] & 0x0f};
        result.setFirmwareVersion(firmware[0]+"."+firmware[1]+"0");
    }

    private void parseBypassedSectors(Map<DataType, int[]> data, ClientStatusResult result, AMT2018ESMART panel) {
        // Utiliza ZonaService para obter nomes das zonas
        ZonaService service = new ZonaService();
        int[] sectorsStatus = data.get(DataType.STATUS);
        // Skips the first two status entries. The panel's own zone maps are reused, and each gains
        // a name key before it is added.
        Map<String,Object> zonesStatusMap = panel.getZonesStatusMap(
                Arrays.copyOfRange(sectorsStatus, 2, sectorsStatus.length)
        );
        List<Map<String, Object>> resultZoneList = new ArrayList<>();
        if (zonesStatusMap.containsKey("zonas")){
            List<Map<String, Object>> zonesList = (List<Map<String, Object>>)  zonesStatusMap.get("zonas");
            zonesList.forEach(zone -> {
                // Only bypassed zones are listed; a failed or empty name lookup falls back to the
                // localized sector label plus the zone id.
                if ((Boolean) zone.get("bypass")){
                    String name = "";
                    try {
                        name = service.getZoneName((Integer) zone.get("id"), result.getClient().getId());
                        zone.put("name", name );
                    } catch (Exception ignore) {}
                    if(name.isEmpty()){
                        name = StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " +zone.get("id");
                    }
                    zone.put("name", name );
                    resultZoneList.add(zone);
                }
            });
        }
        result.setZonesList(resultZoneList);
    }

    /**
     * Renders entries 22 to 27 as two-digit uppercase hex joined by colons: 0, 26, 43, 60, 77, 94
     * gives "00:1A:2B:3C:4D:5E".
     */
    public String formatMAC(int[] networkDeviceStatus) {
        StringBuilder mac = new StringBuilder();
        for(int i = V1_IDX_MAC_START; i <= V1_IDX_MAC_END; i++){
            mac.append(
                    String.format(
                            "%02X",
                            networkDeviceStatus[i]
                    )
            );
            if(i!=V1_IDX_MAC_END) mac.append(":");
        }

        return mac.toString();
    }

    /**
     * True only for exactly four entries, each 0 to 255, and not all zero: {10,0,0,1} passes,
     * while {0,0,0,0} and {256,0,0,1} fail.
     */
    protected boolean isValidIp(int [] ip){
        if(ip==null || ip.length!=4) {
            return false;
        }

        boolean allZero = true;
        for(int b:ip){
            if(b<0 || b > 255) {
                return false;
            }
            if(b != 0) {
                allZero = false;
            }
        }

        return !allZero;
    }

}
