/*
 * Decodes AMT 9000 problem and status frames into a ClientStatusResult. interpret runs
 * parseProblems first because it stores the decoded problem codes in a field that parseSectors
 * later passes to the panel model. The status frame then yields firmware, MAC, per-server
 * connection flags and the list of bypassed zones. Status payloads are read after their first
 * eight entries. The model name is set to "AMT 9000" whatever frames arrive.
 */
package br.com.pelretra.amtremoto.usecase.statusesDashboard.impl;

import br.com.pelretra.amtremoto.model.wrappers.online.impl.Amt9000OnlineWrapper;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.Amt9000ConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.Amt9000SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class StatusByteInterpreter9000 implements StatusByteInterpreter {
    private static final int AMT9000_IDX_MODEL = -1;
    private static final int AMT9000_IDX_FIRMWARE_MAJOR = -1;
    private static final int AMT9000_IDX_FIRMWARE_MINOR = -1;
    private static final int AMT9000_IDX_FIRMWARE_PATCH = -1;
    private static final int AMT9000_IDX_CONN_TYPE = -1;
    private static final int AMT9000_IDX_PROBLEMS_START = -1;
    /**
     * Nonzero problem codes from the current call, sorted ascending; it stays null when the call
     * has no PROBLEMS frame, and parseSectors then receives null.
     */
    private List<Integer> problemsList;

    @Override
    public synchronized void interpret(Map<DataType, int[]> data, ClientStatusResult result) {
        // Reset so codes from a previous call never reach this call's sector parsing.
        this.problemsList = null;
        AMT9000 panel = new AMT9000();
        if (data.containsKey(DataType.PROBLEMS)) {
            parseProblems(panel, data, result);
        }
        if (data.containsKey(DataType.STATUS)) {
            parseStatus(panel, data, result);
            parseNetworkStatus(panel, data, result);
            parseSectors(panel, data, result, problemsList);
        }
        result.setModel("AMT 9000");
    }

    private void parseSectors(AMT9000 panel, Map<DataType, int[]> data, ClientStatusResult result, List<Integer> problemsList) {
        // Frames shorter than eight entries carry no sector data; otherwise the first eight
        // entries are skipped as a header before the panel decodes sectors.
        int[] rawStatus = data.getOrDefault(DataType.STATUS, new int[0]);
        if (rawStatus.length < 8) return;
        int [] status = Arrays.copyOfRange(rawStatus, 8, rawStatus.length);
        SectorStatusDto<Amt9000SectorDataDto> amt9000SectorDataDtoSectorStatusDto = null;
        try {
            amt9000SectorDataDtoSectorStatusDto = panel.extractStatusDataOfAllSectors(status, problemsList, new HashMap<>());
        } catch (Exception ignore){}
        if (amt9000SectorDataDtoSectorStatusDto == null) {
            return;
        }

        // Utiliza ZonaService para obter nomes das zonas
        ZonaService service = new ZonaService();
        List<Map<String, Object>> resultZoneList = new ArrayList<>();

        amt9000SectorDataDtoSectorStatusDto.getSectorDataDtoList().forEach(sectorDto -> {
            // Only bypassed sectors are reported; each becomes a map of its index, state flags and
            // a display name.
            if (sectorDto.isBypassStatus()) {
                Map<String,Object> zoneMap = new HashMap<>();
                zoneMap.put("id", sectorDto.getSectorIndex());
                zoneMap.put("aberta", sectorDto.isOpenStatus());
                zoneMap.put("disparada", sectorDto.isAlarmStatus());
                zoneMap.put("bypass", true);
                zoneMap.put("use", sectorDto.isUserCanUseSector());
                String name = "";
                try {
                    name = service.getZoneName((Integer) zoneMap.get("id"), result.getClient().getId());
                    zoneMap.put("name", name );
                } catch (Exception ignore) {}
                // A failed lookup or an empty stored name falls back to the localized sector label
                // plus the index, so sector 5 gets the label followed by " 5".
                if(name.isEmpty()){
                    name = StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " +zoneMap.get("id");
                }
                zoneMap.put("name", name );
                resultZoneList.add(zoneMap);
            }
        });

        result.setZonesList(resultZoneList);
    }

    private void parseNetworkStatus(AMT9000 panel, Map<DataType, int[]> data, ClientStatusResult result) {

    }

    private void parseProblems(AMT9000 panel, Map<DataType, int[]> data, ClientStatusResult result){
        int[] problemData = data.getOrDefault(DataType.PROBLEMS, new int[0]);
        List<Integer> updatedProblemList = new ArrayList<>();
        // Builds 196 16-bit codes from entries 8 to 399, low byte first: entries 0x34 then 0x12
        // give 0x1234. The frame must hold at least 400 entries.
        for(int byteIndex = 8; byteIndex < 400; byteIndex += 2) {
            updatedProblemList.add((problemData[byteIndex + 1] << 8) | problemData[byteIndex]);
        }

        // Zero words are empty slots and are dropped; the rest are sorted so the panel model and
        // the later sector parse see ascending codes.
        this.problemsList = updatedProblemList.stream().filter(problem -> problem != 0).sorted().collect(Collectors.toList());
        Amt9000ProblemsStatusDto amt9000ProblemsStatusDto = panel.extractAllPanelProblems(problemsList);
        Amt9000OnlineWrapper wrapper = new Amt9000OnlineWrapper(result.getClient().getId());
        ArrayList<String> problemList = new ArrayList<>();
        // The wrapper, keyed by the client id, fills problemList from the problem DTO before it is
        // stored in result.
        wrapper.updateProblemsData(amt9000ProblemsStatusDto, problemList);
        result.setProblems(problemList);

    }

    private void parseStatus(AMT9000 panel, Map<DataType, int[]> data, ClientStatusResult result) {
        int[] rawStatus = data.getOrDefault(DataType.STATUS, new int[0]);
        if (rawStatus.length < 8) return;
        // The same eight-entry header skip as in parseSectors, so both decoders work on the same
        // offsets.
        int [] status = Arrays.copyOfRange(rawStatus, 8, rawStatus.length);

        Amt9000ConnectionStatusDto amt9000ConnectionStatusDto = panel.extractConnectionData(status);
        Amt9000GeneralStatusDto amt9000GeneralStatusDto = panel.extractGeneralPanelStatusData(status);

        result.setFirmwareVersion(amt9000GeneralStatusDto.getPanelFirmwareVersion());
        result.setMac(amt9000ConnectionStatusDto.getEthernetConnectionStatusDto().getMacAddress());

        List<ClientStatusResult.ConnectionInfo> connections = new ArrayList<>();

        boolean isIp1EthOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getEthernetConnectionData().isConnectedWithServerIp1();
        boolean isIp2EthOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getEthernetConnectionData().isConnectedWithServerIp2();
        boolean isIp3EthOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getEthernetConnectionData().isConnectedWithServerIp3();
        boolean isCloudEthOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getEthernetConnectionData().isConnectedWithCloudServer();

        boolean isIp1MobOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getGprsConnectionDtoData().isConnectedWithServerIp1();
        boolean isIp2MobOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getGprsConnectionDtoData().isConnectedWithServerIp2();
        boolean isIp3MobOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getGprsConnectionDtoData().isConnectedWithServerIp3();
        // The mobile module code selects the label: 3 gives "4G", 1 gives "2G", and any other
        // value leaves "--". 4G is checked first.
        boolean is2g = amt9000ConnectionStatusDto.getGprsStatusConnectionDto().getXgModule() == 1;
        boolean is4g = amt9000ConnectionStatusDto.getGprsStatusConnectionDto().getXgModule() == 3;

        boolean isCloudMobOn = amt9000ConnectionStatusDto.getServerConnectionStatusDto().getGprsConnectionDtoData().isConnectedWithCloudServer();

        String mobName = "--";
        if(is4g){
            mobName = "4G";
        } else if(is2g){
            mobName = "2G";
        }

        // Ethernet always comes first and mobile second, each with server IP 1 to 3 and cloud
        // flags.
        connections.add(new ClientStatusResult.ConnectionInfo("Ethernet", isIp1EthOn, isIp2EthOn, isIp3EthOn, isCloudEthOn));
        connections.add(new ClientStatusResult.ConnectionInfo(mobName, isIp1MobOn, isIp2MobOn, isIp3MobOn, isCloudMobOn));
        result.setConnectionInfos(connections);

    }

}
