package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeWithTimeZoneDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.ethernet.EthernetConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.Amt9000ServerConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet.Amt9000EthernetServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs.Amt9000GprsServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.wifi.Amt9000WifiServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.PanelProblemDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.Amt9000SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.siren.SirenStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.enums.Amt9000SocketServer;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.util.Pair;

public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    private final Map<Integer, Integer> zonePartitionMap = new HashMap<>();
    private final ParseHelper parseHelper;

    private Amt9000ServerConnectionStatusDto extractConnectionStatusData(int[] panelStatusData) {
        Amt9000GprsServerConnectionsDataDto gprsConnectionsDataDto = extractGprsServerConnectionStatus(panelStatusData);
        Amt9000EthernetServerConnectionsDataDto ethernetConnectionsDataDto = extractEthernetServerConnectionStatus(panelStatusData);
        Amt9000WifiServerConnectionsDataDto wifiConnectionsDataDto = extractWifiServerConnectionStatus(panelStatusData);

        return new Amt9000ServerConnectionStatusDto(ethernetConnectionsDataDto, gprsConnectionsDataDto, wifiConnectionsDataDto);
    }

    private Amt9000GprsServerConnectionsDataDto extractGprsServerConnectionStatus(int[] panelStatusData) {

        // Byte 5 holds the installed flags. Bit 1 is GPRS, bit 2 is Ethernet and bit 3 is Wi-Fi.
        int resourceData = panelStatusData[5];
        boolean installed = bitIsSet(resourceData, 1);

        int gprsConnectionData = panelStatusData[709];

        boolean connectedWithServerIp1 = bitIsSet(gprsConnectionData, 0);
        boolean connectedWithServerIp2 = bitIsSet(gprsConnectionData, 1);
        boolean connectedWithServerIp3 = bitIsSet(gprsConnectionData, 2);
        boolean connectedWithCloudServer = bitIsSet(gprsConnectionData, 3);

        // The constructor takes cloud before installed and IP 3 last. This does not match the
        // order the bits are read.
        return new Amt9000GprsServerConnectionsDataDto(connectedWithServerIp1, connectedWithServerIp2, connectedWithCloudServer, installed, connectedWithServerIp3);
    }

    private Amt9000EthernetServerConnectionsDataDto extractEthernetServerConnectionStatus(int[] panelStatusData) {
        int resourceData = panelStatusData[5];
        boolean installed = bitIsSet(resourceData, 2);

        int ethernetConnectionData = panelStatusData[710];

        boolean connectedWithServerIp1 = bitIsSet(ethernetConnectionData, 0);
        boolean connectedWithServerIp2 = bitIsSet(ethernetConnectionData, 1);
        boolean connectedWithServerIp3 = bitIsSet(ethernetConnectionData, 2);
        boolean connectedWithCloudServer = bitIsSet(ethernetConnectionData, 3);

        // The argument order is the same as for the GPRS DTO: cloud, installed, then IP 3.
        return new Amt9000EthernetServerConnectionsDataDto(connectedWithServerIp1, connectedWithServerIp2, connectedWithCloudServer, installed, connectedWithServerIp3);
    }

    private Amt9000WifiServerConnectionsDataDto extractWifiServerConnectionStatus(int[] panelStatusData) {
        int resourceData = panelStatusData[5];
        boolean installed = bitIsSet(resourceData, 3);

        int wifiConnectionData = panelStatusData[710];

        boolean connectedWithServerIp1 = bitIsSet(wifiConnectionData, 0);
        boolean connectedWithServerIp2 = bitIsSet(wifiConnectionData, 1);
        boolean connectedWithServerIp3 = bitIsSet(wifiConnectionData, 2);
        boolean connectedWithCloudServer = bitIsSet(wifiConnectionData, 3);

        return new Amt9000WifiServerConnectionsDataDto(connectedWithServerIp1, connectedWithServerIp2, connectedWithCloudServer, installed, connectedWithServerIp3);
    }

    private GprsStatusConnectionDto extractGprsConnectionStatus(int[] panelStatusData) {
        ParseHelper parseHelper = new ParseHelper();

        int xgModule = panelStatusData[738];
        int signalLevel = calculateSignalLevel(panelStatusData[739]);
        int usedChip = panelStatusData[740];
        int cellphoneOperator = panelStatusData[741];
        // The SIM id and IMEI are read as ASCII over offsets 742-761 and 762-776.
        String simCardId = parseHelper.extractAsciiString(panelStatusData, 742, 761);
        String xgImei = parseHelper.extractAsciiString(panelStatusData, 762, 776);

        return new GprsStatusConnectionDto(xgModule, signalLevel, usedChip, cellphoneOperator, simCardId, xgImei);
    }

    public static int calculateSignalLevel(int originalValue) {
        // The raw value is scaled to a percentage against 31. For example, 31 gives 100 and 16
        // gives 52 (51.6 rounded).
        int percentual = (int) Math.round(originalValue * 100.0 / 31.0);
        // Raw values above 31 or below 0 are clamped to the 0..100 range.
        return Math.max(0, Math.min(percentual, 100));
    }

    private EthernetConnectionStatusDto extractEthernetConnectionStatus(int[] panelStatusData) {
        ParseHelper parseHelper = new ParseHelper();

        // Each address is a 4-byte block: IP at 712, mask at 716, gateway at 720, DNS at 724 and
        // 728.
        String ipAddress = parseHelper.formatIpAddress(panelStatusData, 712);
        String mask = extractMaskAddress(panelStatusData);
        String gateway = parseHelper.formatIpAddress(panelStatusData, 720);
        String dnsServer1 = parseHelper.formatIpAddress(panelStatusData, 724);
        String dnsServer2 = parseHelper.formatIpAddress(panelStatusData, 728);
        String macAddress = extractPanelMacData(panelStatusData);

        return new EthernetConnectionStatusDto(ipAddress, mask, gateway, dnsServer1, dnsServer2, macAddress);
    }

    private String extractMaskAddress(int[] panelStatusData) {
        int maskByte1 = panelStatusData[716];
        int maskByte2 = panelStatusData[717];
        int maskByte3 = panelStatusData[718];
        int maskByte4 = panelStatusData[719];

        return String.format("%d:%d:%d:%d", maskByte1, maskByte2, maskByte3, maskByte4);
    }

    private SirenStatusDataDto extractSirenStatusDto(int[] panelStatusData) {
        int sirenStatus = panelStatusData[547];

        boolean sirenInTrigger = bitIsSet(sirenStatus, 3);
        boolean sirenInFireAlarm = bitIsSet(sirenStatus, 4);
        boolean sirenInMedicalEmergency = bitIsSet(sirenStatus, 5);

        // Any of bits 3 to 5 of byte 547 counts as the siren being in alarm.
        boolean sirenInAlarm = sirenInTrigger || sirenInFireAlarm || sirenInMedicalEmergency;

        return new SirenStatusDataDto(0L, sirenInAlarm);
    }

    public SectorStatusDto<Amt9000SectorDataDto> extractStatusDataOfAllSectors(int[] panelStatusData, List<Integer> problemList, Map<Integer, Integer> zonePartitionMap) throws Exception {

        int byteSectorDataIndex;
        int byteUserSectorDataIndex;
        int sectorData;
        int userSectorData;

        // Codes 4200 to 5662 are sector problems. Each is reduced to a 0-based zone index.
        // distinct() makes a zone that has several problem types appear only once.
        List<Integer> sectorProblems = problemList.stream().filter(problem -> problem >= 4200 && problem < 5663).map(this::validateProblemSectorIndexByProblemType).distinct().collect(Collectors.toList());

        List<Amt9000SectorDataDto> sectorDataDtoList = new ArrayList<>();

        // There are 244 zones. Each zone has two status bytes starting at 59, and only the first
        // is read. User permission uses one bit per zone starting at byte 19. Zone index 10 reads
        // status byte 79 and user byte 20, bit 2.
        for (int zoneIndex = 0; zoneIndex < 244; zoneIndex++) {
            byteSectorDataIndex = zoneIndex * 2;
            byteUserSectorDataIndex = zoneIndex / 8;
            sectorData = panelStatusData[59 + byteSectorDataIndex];
            userSectorData = panelStatusData[19 + byteUserSectorDataIndex];
            sectorDataDtoList.add(extractSectorStatusData(sectorData, userSectorData, zoneIndex, sectorProblems, zonePartitionMap));
        }

        return new SectorStatusDto<>(sectorDataDtoList);
    }

    private int validateProblemSectorIndexByProblemType(int problem) {

        // The checks must run from the highest base down, or a high code would match a lower band.
        // The bases are 244 apart, one band per zone block. For example, 4933 gives zone index 1
        // and 4444 gives 0.
        if (problem >= 5176) {
            return problem - 5176;
        }

        if (problem >= 4932) {
            return problem - 4932;
        }

        if (problem >= 4688) {
            return problem - 4688;
        }

        if (problem >= 4444) {
            return problem - 4444;
        }

        return problem - 4200;
    }

    private Map<Integer, Integer> readZonePartitionData() throws Exception {

        // The stored map is reused unless statusCycleCounter is 0 or the map is still empty.
        if (statusCycleCounter != 0 && !zonePartitionMap.isEmpty()) {

            return zonePartitionMap;
        }
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();

        int[] zonePartitionData = protocoloConexao.enviarComandoLeitura8000(null, 14108);

        // An empty or null reply returns an empty map and leaves the stored map untouched.
        if (zonePartitionData == null || zonePartitionData.length == 0) {

            return Collections.emptyMap();
        }

        zonePartitionMap.clear();
        for (int zoneIndex = 0; zoneIndex < 244 && zoneIndex < zonePartitionData.length; zoneIndex++) {
            int partitionValue = zonePartitionData[zoneIndex];
            // Keys are 1-based zone numbers, the same as sectorDataIndex in
            // extractSectorStatusData. The loop stops at 244 or at the end of the reply, whichever
            // comes first.
            zonePartitionMap.put(zoneIndex + 1, partitionValue);
        }

        return zonePartitionMap;
    }

    private Amt9000SectorDataDto extractSectorStatusData(int sectorData, int userSectorData, int sectorIndex, List<Integer> sectorsWithProblemsList, Map<Integer, Integer> zonePartitionMap) {
        int userZoneDataBit = sectorIndex % 8;
        boolean userCanUseSector = bitIsSet(userSectorData, userZoneDataBit);

        int sectorDataIndex = sectorIndex + 1;

        boolean enableSector = bitIsSet(sectorData, 0);
        boolean openStatus = bitIsSet(sectorData, 1);
        boolean bypassStatus = bitIsSet(sectorData, 4);
        boolean stayStatus = bitIsSet(sectorData, 5);
        boolean alarmStatus = bitIsSet(sectorData, 6);
        // sectorIndex is 0-based, the same as the values produced by
        // validateProblemSectorIndexByProblemType.
        boolean sectorWithProblem = sectorsWithProblemsList.contains(sectorIndex);

        // A zone missing from the map gets partition 0.
        return new Amt9000SectorDataDto(sectorDataIndex, openStatus, bypassStatus, alarmStatus, stayStatus, enableSector, userCanUseSector, sectorWithProblem, zonePartitionMap.getOrDefault(sectorDataIndex, 0));
    }

    private List<PgmWithUserPermissionStatusDataDto> extracPgmStatusList(int[] panelStatusData) {
        int userPgmByteIndex = 11;
        int pgmStatusByteIndex = 548;
        int enablePgmByteIndex = 845;

        List<PgmWithUserPermissionStatusDataDto> pgmStatusDtoList = new ArrayList<>();

        // 26 PGMs at 8 per byte use 4 bytes in each block: 11-14, 548-551 and 845-848. PGM index 9
        // reads offset 1, bit 1.
        for (int pgmIndex = 0; pgmIndex < 26; pgmIndex++) {
            int incrementByteIndex = pgmIndex / 8;

            int userPgmStatus = panelStatusData[userPgmByteIndex + incrementByteIndex];
            int pgmStatus = panelStatusData[pgmStatusByteIndex + incrementByteIndex];
            int enablePgmStatus = panelStatusData[enablePgmByteIndex + incrementByteIndex];

            int pgmBitIndex = pgmIndex % 8;

            boolean userCanUsePgm = bitIsSet(userPgmStatus, pgmBitIndex);
            boolean pgmIsActive = bitIsSet(pgmStatus, pgmBitIndex);
            boolean pgmIsEnable = bitIsSet(enablePgmStatus, pgmBitIndex);

            pgmStatusDtoList.add(new PgmWithUserPermissionStatusDataDto(pgmIndex + 1, pgmIsActive, pgmIsEnable, userCanUsePgm));
        }

        return pgmStatusDtoList;
    }

    public Amt9000GeneralStatusDto extractGeneralPanelStatusData(int[] panelStatusData) {

        PanelDateTimeWithTimeZoneDto panelDateTimeDto = extractPanelDateTimeData(panelStatusData);
        ReleaseCandidateFirmwareVersionDto panelFirmwareVersion = parseHelper.buildFirmwareVersionWithReleaseCandidate(panelStatusData, 1);
        String macAddress = extractPanelMacData(panelStatusData);

        boolean panelTamperIsOpen = panelTamperIsOpen(panelStatusData);
        boolean sirenInShortCircuit = sirenInShortCircuit(panelStatusData);
        boolean digitalPanelTamperIsOpen = digitalPanelTamperIsOpen(panelStatusData);

        // The panel's day of week is 0-based and is shifted to 1-based.
        int dayOfWeek = panelStatusData[704] + 1;
        double acVoltageLevel = calculateVoltage(panelStatusData, 593);
        double batteryVoltageLevel = calculateVoltage(panelStatusData, 629);
        double auxiliaryOutputVoltageLeve = calculateVoltage(panelStatusData, 665);

        int generalPanelDataByte2 = panelStatusData[558];
        boolean sirenIsConnected = bitIsSet(generalPanelDataByte2, 1);

        return new Amt9000GeneralStatusDto(
                panelDateTimeDto,
                macAddress,
                panelFirmwareVersion,
                dayOfWeek,
                acVoltageLevel,
                batteryVoltageLevel,
                auxiliaryOutputVoltageLeve,
                panelTamperIsOpen,
                digitalPanelTamperIsOpen,
                sirenIsConnected,
                sirenInShortCircuit
        );

    }

    private PanelDateTimeWithTimeZoneDto extractPanelDateTimeData(int[] panelStatusData) {
        int year = panelStatusData[701];

        // Only years above 100 are cut to two digits, so 123 becomes 23.
        if (year > 100) {
            year = year % 100;
        }

        int month = panelStatusData[702];

        // A zero month or day is replaced by 1, so zero never reaches the DTO.
        if (month == 0) {
            month = 1;
        }

        int day = panelStatusData[703];

        if (day == 0) {
            day = 1;
        }

        int hour = panelStatusData[705];

        // Out-of-range hour, minute and second values are reduced by one subtraction. For example,
        // hour 25 becomes 1 and minute 61 becomes 1.
        if (hour > 23) {
            hour = hour - 24;
        }

        int minutes = panelStatusData[706];

        if (minutes > 59) {
            minutes = minutes - 60;
        }

        int seconds = panelStatusData[707];

        if (seconds > 59) {
            seconds = seconds - 60;
        }

        int timeZone = panelStatusData[708];

        // Values above 9 are reduced by 9, so 12 becomes 3.
        if (timeZone > 9) {
            timeZone = timeZone - 9;
        }

        return new PanelDateTimeWithTimeZoneDto(day, month, year, hour, minutes, seconds, timeZone);
    }

    private String extractPanelMacData(int[] panelStatusData) {
        String macNumberFormat = "%02X:%02X:%02X:%02X:%02X:%02X";
        int baseByteIndex = 732;

        // Bytes 732 to 737 are formatted as two-digit uppercase hex. For example, 10 becomes "0A".
        return String.format(macNumberFormat, panelStatusData[baseByteIndex],
                panelStatusData[baseByteIndex + 1],
                panelStatusData[baseByteIndex + 2],
                panelStatusData[baseByteIndex + 3],
                panelStatusData[baseByteIndex + 4],
                panelStatusData[baseByteIndex + 5]
        );
    }

    private boolean panelTamperIsOpen(int[] panelStatusData) {
        // Byte 558 bits: 1 is siren connected, 2 is siren short circuit, 3 is panel tamper, 4 is
        // digital panel tamper.
        int generalPanelDataByte2 = panelStatusData[558];
        return bitIsSet(generalPanelDataByte2, 3);
    }

    private boolean digitalPanelTamperIsOpen(int[] panelStatusData) {
        int generalPanelDataByte2 = panelStatusData[558];
        return bitIsSet(generalPanelDataByte2, 4);
    }

    private boolean sirenInShortCircuit(int[] panelStatusData) {
        int generalPanelDataByte2 = panelStatusData[558];
        return bitIsSet(generalPanelDataByte2, 2);
    }

    final List<Integer> readPanelProblemsData() throws Exception {

        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();

        int[] problemData = protocoloConexao.enviarComandoLeitura8000(null, 2900);

        // A reply shorter than 400 values gives an empty list, not a partial one. That means no
        // problems are reported for the cycle.
        if (problemData == null || problemData.length < 400) {

            return Collections.emptyList();
        }

        // Each problem code is a little-endian 16-bit value
        List<Integer> updatedProblemList = new ArrayList<>();
        for (int byteIndex = 0; byteIndex < 400; byteIndex += 2) {

            // The high byte comes second. For example, bytes 0x34 and 0x12 give code 0x1234. The
            // 400 bytes hold 200 codes.
            updatedProblemList.add((problemData[byteIndex + 1] << 8) | problemData[byteIndex]);
        }

        // Zero codes are dropped and the rest are sorted in ascending order. Duplicates are kept.
        return updatedProblemList.stream().filter(problem -> problem != 0).sorted().collect(Collectors.toList());
    }

    public Amt9000ProblemsStatusDto extractAllPanelProblems(List<Integer> problemList) {

        if (problemList.isEmpty()) {

            // Empty input gives an empty device map with no keys, unlike the non-empty path, which
            // always has five keys.
            return new Amt9000ProblemsStatusDto(Collections.emptyList(), Collections.emptyList(), Collections.emptyMap());
        }

        List<PanelProblemDto> panelProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> xatProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> xezProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> xarProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> sectorProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> userProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> repeaterProblemDtoList = new ArrayList<>();
        List<ProblemsWithIndexDto> unknowProblemList = new ArrayList<>();

        boolean isProblemCreated;

        for (int problem : problemList) {

            // Zeros are skipped here too, because callers may pass lists that were not built by
            // readPanelProblemsData.
            if (problem == 0) {

                continue;
            }

            isProblemCreated = createProblemByProblemValue(panelProblemDtoList, xatProblemDtoList, xezProblemDtoList, xarProblemDtoList, sectorProblemDtoList, userProblemDtoList, repeaterProblemDtoList, problem);

            if (!isProblemCreated) {

                // Unrecognised codes are kept with their raw value, not discarded.
                unknowProblemList.add(new ProblemsWithIndexDto("AMT_REMOTO_EVENTS_DESCRIPTION_PROBLEM_EVENT", problem));
            }
        }

        return new Amt9000ProblemsStatusDto(panelProblemDtoList, unknowProblemList, new HashMap<Dispositivos.DeviceType, List<ProblemsWithIndexDto>>() {{
            put(Dispositivos.DeviceType.XAT_9000, xatProblemDtoList);
            put(Dispositivos.DeviceType.XEZ_9000, xezProblemDtoList);
            put(Dispositivos.DeviceType.XAR_9000, xarProblemDtoList);
            put(Dispositivos.DeviceType.SENSOR, sectorProblemDtoList);
            put(Dispositivos.DeviceType.REPEATER, repeaterProblemDtoList);
        }});
    }

    private boolean createProblemByProblemValue(List<PanelProblemDto> panelProblemDtoList, List<ProblemsWithIndexDto> xatProblemDtoList, List<ProblemsWithIndexDto> xezProblemDtoList, List<ProblemsWithIndexDto> xarProblemDtoList, List<ProblemsWithIndexDto> sectorProblemDtoList, List<ProblemsWithIndexDto> userProblemDtoList, List<ProblemsWithIndexDto> repeaterProblemDtoList, int problem) {

        // Order matters: each test assumes the higher ranges were already excluded. Codes from
        // 5663 up are unknown. Code 2000 itself fails the "> 2000" test and goes to the bus-device
        // branch.
        if (problem >= 5663) {

            return false;
        }

        if (problem >= 4200) {

            return createSectorProblem(problem, sectorProblemDtoList);
        }

        if (problem >= 4000) {

            return createRepeaterProblem(problem, repeaterProblemDtoList);
        }

        if (problem >= 3000) {

            // User problems are 1-based. For example, 3004 gives user 5.
            userProblemDtoList.add(new ProblemsWithIndexDto("AMT_REMOTO_FALHA", (problem % 3000) + 1));
            return true;
        }

        if (problem > 2000) {
            return createGenericSectorProblems(problem, sectorProblemDtoList);
        }

        if (problem >= 200) {

            return createBusDeviceProblems(problem, xatProblemDtoList, xezProblemDtoList, xarProblemDtoList);
        }

        return addPanelProblems(panelProblemDtoList, problem);
    }

    private boolean addPanelProblems(List<PanelProblemDto> panelProblemDtoList, int problem) {

        Pair<String, Amt9000SocketServer> problemPair = extractPanelProblemDescription(problem);

        // "UNKNOWN" marks an unrecognised code. Returning false makes the caller record it in the
        // unknown list.
        if (problemPair.getKey().equals("UNKNOWN")) {
            return false;
        }

        panelProblemDtoList.add(new PanelProblemDto(problemPair.getKey(), problemPair.getValue()));

        return true;
    }

}
