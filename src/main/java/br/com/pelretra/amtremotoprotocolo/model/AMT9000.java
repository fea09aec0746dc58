package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.Amt9000PanelStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.Amt9000ConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.Amt9000DeviceConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data.Amt9000BusDeviceStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.ethernet.EthernetConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.Amt9000ServerConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.Amt9000DeviceStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.repeater.Amt8000RepeaterDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.BaseAmt9000SensorStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.Amt9000PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Amt9000PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.Amt9000SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.siren.SirenStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.ConfigCache;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.impl.ExpiringConfigCache;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Parses the status, sensor, repeater and bus device replies of this panel model into DTOs and
 * returns the panel status as JSON. Full sensor and repeater reads happen only on some cycles of
 * lerStatusCentral; the results are kept in sensorStatusDataList and repeaterDataList between
 * cycles.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    protected static final int DISPOSITIVO_PGM = 26;
    protected static final int BUS_MESSAGES = 9;
    protected static final int KEYBOARD_MESSAGES = 8;
    protected static final int REPEATERS_MESSAGES = 4;
    private static final int AMT_9000_PANEL_EVENT_BUFFER_SIZE = 8192;
    private static final int SECTOR_NUMBER = 244;
    private static final int LAST_BUS_DEVICE_SECTOR_INDEX = 160;
    private static final int SECTOR_STATUS_DATA_BYTE_INDEX = 59;
    private static final int USER_SECTOR_STATUS_DATA_BYTE_INDEX  = 19;
    private static final int XAT_STATUS_DATA_BYTE_INDEX = 559;
    private static final int XEZ_STATUS_DATA_BYTE_INDEX = 575;
    private static final int XAR_STATUS_DATA_BYTE_INDEX = 591;
    private static final int RANGE_ENTRY_PROBLEMS_TYPE = 50;
    private static final int XAT_PROBLEMS_INDEX = 200;
    private static final int XEZ_PROBLEMS_INDEX = 600;
    private static final int XAR_PROBLEMS_INDEX = 1000;
    private static final int GENERIC_SECTOR_PROBLEMS_INDEX_START = 2000;
    private static final int USER_PROBLEMS_INDEX = 3000;
    private static final int REPEATER_PROBLEMS_INDEX = 4000;
    /**
     * The per-sector problem ranges from here on start SECTOR_NUMBER (244) apart, e.g. 4444 = 4200
     * + 244 and 4688 = 4444 + 244.
     */
    private static final int TAMPER_SECTOR_PROBLEMS_INDEX = 4200;
    private static final int SHORT_CIRCUIT_SECTOR_PROBLEMS_INDEX = 4444;
    private static final int SUPERVISION_SECTOR_PROBLEMS_INDEX = 4688;
    private static final int MASK_SECTOR_PROBLEMS_INDEX = 4932;
    private static final int LOW_BATTERY_SECTOR_PROBLEMS_INDEX = 5176;
    private static final int IDLENESS_SECTOR_PROBLEMS_INDEX = 5420;
    private static final int INVALID_PROBLEM_INDEX = 5663;
    private static final int NUMBER_OF_OPENING_EVENTS = 88;
    private static final int NUMBER_OF_CLOSENING_EVENTS = 88;
    /**
     * Equals NUMBER_OF_OPENING_EVENTS + NUMBER_OF_CLOSENING_EVENTS (88 + 88).
     */
    private static final int TOTAL_NUMBER_ENABLED_EVENTS = 176;
    private static final String UNKNOWN_ENABLED_EVENT_DESCRIPTION = "UNKNOWN";
    private static final float COEFFICIENT_TO_CALCULATE_VOLTAGES = 252.414f;
    private static final int BYTE_NUMBER_DATA_PER_ZONE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize();
    private static final int PAGE_PREFIX = 3;
    private static final int MAX_CYCLES_WITHOUT_COMPLETE_STATUS_READ = 3;
    private static final int EXPECTED_BYTE_NUMBER_FROM_HASH_REQUEST_COMMAND = 416;
    private static final int BYTE_NUMBER_BY_MENU_HASH = 32;

    private final List<BaseAmt9000SensorStatusDataDto> sensorStatusDataList = new ArrayList<>();
    private final List<Amt8000RepeaterDataDto> repeaterDataList = new ArrayList<>();
    private final Map<Integer, Integer> zonePartitionMap = new HashMap<>();

    private final ParseHelper parseHelper;
    private final Map<Integer, Integer> highAndLowZoneMap;

    /**
     * Leaves protocoloConexao null, so only the extract and parse methods can be used on an
     * instance built this way; every read method casts and calls protocoloConexao.
     */
    public AMT9000() {
        this.protocoloConexao = null;
        this.parseHelper = new ParseHelper();
        this.highAndLowZoneMap = createHighAndLowZoneMap();
    }

    public AMT9000(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        this.id = 17L;
        this.modelo = 144;
        this.nomeModelo = "AMT 9000";
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
        // Cached config entries expire after 10 minutes (600000 ms).
        ConfigCache cache = new ExpiringConfigCache(TimeUnit.MINUTES.toMillis(10));
        this.protocoloConexao = new Amt9000ConnectionProtocol(this, protocoloConexao, cache);
        this.parseHelper = new ParseHelper();
        this.highAndLowZoneMap = createHighAndLowZoneMap();
    }

    // Maps each high sector index to its paired low sector index
    @SuppressWarnings("CyclomaticComplexity")
    private Map<Integer, Integer> createHighAndLowZoneMap() {
        // The double-brace initializer creates an anonymous HashMap subclass that keeps a
        // reference to this instance. Pairing pattern: 9..16 map to 1..8, even sectors 18..32 map
        // to the odd sector just below, then blocks of eight map down by eight (41..48 to 33..40,
        // up to 153..160 to 145..152). Every key is within 1..LAST_BUS_DEVICE_SECTOR_INDEX.
        return new HashMap<Integer, Integer>() {{
            put(9, 1);
            put(10, 2);
            put(11, 3);
            put(12, 4);
            put(13, 5);
            put(14, 6);
            put(15, 7);
            put(16, 8);
            put(18, 17);
            put(20, 19);
            put(22, 21);
            put(24, 23);
            put(26, 25);
            put(28, 27);
            put(30, 29);
            put(32, 31);
            put(41, 33);
            put(42, 34);
            put(43, 35);
            put(44, 36);
            put(45, 37);
            put(46, 38);
            put(47, 39);
            put(48, 40);
            put(57, 49);
            put(58, 50);
            put(59, 51);
            put(60, 52);
            put(61, 53);
            put(62, 54);
            put(63, 55);
            put(64, 56);
            put(73, 65);
            put(74, 66);
            put(75, 67);
            put(76, 68);
            put(77, 69);
            put(78, 70);
            put(79, 71);
            put(80, 72);
            put(89, 81);
            put(90, 82);
            put(91, 83);
            put(92, 84);
            put(93, 85);
            put(94, 86);
            put(95, 87);
            put(96, 88);
            put(105, 97);
            put(106, 98);
            put(107, 99);
            put(108, 100);
            put(109, 101);
            put(110, 102);
            put(111, 103);
            put(112, 104);
            put(121, 113);
            put(122, 114);
            put(123, 115);
            put(124, 116);
            put(125, 117);
            put(126, 118);
            put(127, 119);
            put(128, 120);
            put(137, 129);
            put(138, 130);
            put(139, 131);
            put(140, 132);
            put(141, 133);
            put(142, 134);
            put(143, 135);
            put(144, 136);
            put(153, 145);
            put(154, 146);
            put(155, 147);
            put(156, 148);
            put(157, 149);
            put(158, 150);
            put(159, 151);
            put(160, 152);
        }};
    }

    /**
     * True only for the keys of highAndLowZoneMap. Low sectors of a pair, unpaired sectors and
     * anything above 160 give false.
     */
    public boolean isHighSector(int zoneIndex) {
        return highAndLowZoneMap.containsKey(zoneIndex);
    }

    /**
     * Bus device sectors are 1..160 inclusive; zero and negative indexes give false.
     */
    public boolean isBusDeviceSector(int sectorIndex) {
        if (sectorIndex <= 0)
            return false;
        return sectorIndex <= LAST_BUS_DEVICE_SECTOR_INDEX;
    }

    @Override
    public String lerStatusCentral() throws Exception {
        // Sensor and repeater data are only fully re-read once every few cycles
        if (statusCycleCounter >= MAX_CYCLES_WITHOUT_COMPLETE_STATUS_READ) {
            statusCycleCounter = 0;
        }

        // These readers test statusCycleCounter, so they must run before the increment at the end
        // of this method.
        List<BaseAmt9000SensorStatusDataDto> baseSensorStatusDataDtoList = readAmt9000SensorStatusData();
        List<Amt8000RepeaterDataDto> repeaterDataDtoList = readRepeater8000Data();
        List<Integer> problemList = readPanelProblemsData();
        // This local shadows the field of the same name; sector status is built from the freshly
        // read map.
        Map<Integer, Integer> zonePartitionMap = readZonePartitionData();

        Amt9000ConnectionStatusDto connectionStatusDto;
        SirenStatusDataDto sirenStatusDto;
        SectorStatusDto<Amt9000SectorDataDto> sectorStatusDto;
        List<PgmWithUserPermissionStatusDataDto> pgmStatusDataDtoList;
        Amt9000GeneralStatusDto generalStatusDto;
        PartitionStatusDto<Amt9000PanelPartitionDataDto, Amt9000PartitionDataDto> partitionStatusDto;
        Amt9000ProblemsStatusDto problemsStatusDto;
        Amt9000DeviceStatusDto amt9000DeviceStatusDto;

        ((Amt9000ConnectionProtocol)this.protocoloConexao).doNotCache();
        // Every extract below reads from this one reply, so all the sections describe the same
        // moment.
        int[] panelStatusData = this.protocoloConexao.enviarComandoLeitura8000(null, 2890);

        connectionStatusDto = extractConnectionData(panelStatusData);
        sirenStatusDto = extractSirenStatusDto(panelStatusData);
        sectorStatusDto = extractStatusDataOfAllSectors(panelStatusData, problemList, zonePartitionMap);
        pgmStatusDataDtoList = extracPgmStatusList(panelStatusData);
        generalStatusDto = extractGeneralPanelStatusData(panelStatusData);
        partitionStatusDto = extractPartitionStatusOfAllPartition(panelStatusData);
        problemsStatusDto = extractAllPanelProblems(problemList);
        amt9000DeviceStatusDto = extractDeviceStatusDto(panelStatusData, repeaterDataDtoList, baseSensorStatusDataDtoList);

        Amt9000PanelStatusDto amt9000StatusDto = new Amt9000PanelStatusDto(
                pgmStatusDataDtoList,
                sectorStatusDto,
                generalStatusDto,
                problemsStatusDto,
                partitionStatusDto,
                sirenStatusDto,
                connectionStatusDto,
                amt9000DeviceStatusDto
        );

        // Reached only if every read succeeded. An exception leaves the counter unchanged, so the
        // next call stays at the same cycle position.
        statusCycleCounter++;
        return new GsonConverter<Amt9000PanelStatusDto>().toJson(amt9000StatusDto);
    }

    private List<BaseAmt9000SensorStatusDataDto> readAmt9000SensorStatusData() throws Exception {
        // Besides the cycle check, an empty list also forces a re-read, so a cycle whose sensor
        // pages all came back empty is retried on the next call.
        if (statusCycleCounter != 0 && !sensorStatusDataList.isEmpty()) {
            return sensorStatusDataList;
        }

        sensorStatusDataList.clear();

        // Two pages of 40 sensors each, up to 80 entries. An empty or null page is skipped, so the
        // list can hold 0, 40 or 80 entries.
        for (int page = 1; page <= 2; page++) {
            ((Amt9000ConnectionProtocol)this.protocoloConexao).doNotCache();
            int[] panelSensorData = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) page}, 2891);
            if (panelSensorData == null || panelSensorData.length == 0)
                continue;

            List<BaseAmt9000SensorStatusDataDto> sensorStatusDataDtoList = extractSensorDataDtoList(panelSensorData);
            sensorStatusDataList.addAll(sensorStatusDataDtoList);
        }

        return sensorStatusDataList;
    }

    /**
     * The reply must hold 40 sensor records; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private List<BaseAmt9000SensorStatusDataDto> extractSensorDataDtoList(int[] panelSensorData) {
        List<BaseAmt9000SensorStatusDataDto> sensorDataList = new ArrayList<>();
        for (int sensorIndex = 0; sensorIndex < 40; sensorIndex++) {
            BaseAmt9000SensorStatusDataDto sensorStatusDataDto = extractBaseAmt9000SensorStatusData(panelSensorData, sensorIndex);
            sensorDataList.add(sensorStatusDataDto);
        }
        return sensorDataList;
    }

    private BaseAmt9000SensorStatusDataDto extractBaseAmt9000SensorStatusData(int[] panelSensorData, int sensorIndex) {
        // Records are 14 bytes apart; sensor 3 starts at 42 with its problem flags at 43. Byte 0
        // of a record is not read here.
        int dataIndex = sensorIndex * 14;
        int problems;
        boolean lowBattery;
        boolean openTamper;
        boolean openDigitalTamper;
        boolean superVisionFailure;
        int rfRoute;
        int signalLevel;
        FirmwareVersionDto firmwareVersionDto;
        int type;
        int sensibility;
        int led;
        int operation;
        PanelDateTimeDto lastCommunicationDateTime;

        problems =  panelSensorData[dataIndex + 1];
        lowBattery = parseHelper.isBitSet(problems,0);
        openTamper = parseHelper.isBitSet(problems,2);
        openDigitalTamper = parseHelper.isBitSet(problems,3);
        superVisionFailure = parseHelper.isBitSet(problems,1);
        rfRoute = panelSensorData[dataIndex + 2];
        signalLevel = panelSensorData[dataIndex + 3];
        // Firmware is read from the three bytes before the type byte at +7.
        firmwareVersionDto = parseHelper.buildFirmwareVersion(panelSensorData, dataIndex + 4);
        type = panelSensorData[dataIndex + 7];
        sensibility = panelSensorData[dataIndex + 8];
        led = panelSensorData[dataIndex + 9];
        operation = panelSensorData[dataIndex + 10];
        lastCommunicationDateTime = extractLastCommunicationDateTimeData(panelSensorData, dataIndex + 11);

        return new BaseAmt9000SensorStatusDataDto(
                type,
                rfRoute,
                led,
                signalLevel,
                operation,
                sensibility,
                openTamper,
                openDigitalTamper,
                lowBattery,
                superVisionFailure,
                firmwareVersionDto,
                lastCommunicationDateTime
        );

    }


    // Reads a little-endian 32-bit epoch second value
    private PanelDateTimeDto extractLastCommunicationDateTimeData(int[] panelSensorData, int dataIndex) {
        // Each byte is masked with 0xFFL so values above 127 do not sign-extend. E.g. bytes 00 00
        // 00 80 give 2147483648 rather than a negative value, so the full unsigned 32-bit range is
        // kept.
        long lastCommunicationEpochSecond = ((panelSensorData[dataIndex] & 0xFFL)) |
                ((panelSensorData[dataIndex + 1] & 0xFFL) << 8) |
                ((panelSensorData[dataIndex + 2] & 0xFFL) << 16) |
                ((panelSensorData[dataIndex + 3] & 0xFFL) << 24);

        // The result is always shown in UTC, not in the panel's or the host's zone.
        ZonedDateTime zonedDateTime = Instant.ofEpochSecond(lastCommunicationEpochSecond).atZone(ZoneOffset.UTC);
        return new PanelDateTimeDto(
                zonedDateTime.getDayOfMonth(),
                zonedDateTime.getMonthValue(),
                zonedDateTime.getYear(),
                zonedDateTime.getHour(),
                zonedDateTime.getMinute(),
                zonedDateTime.getSecond()
        );
    }


    private List<Amt8000RepeaterDataDto> readRepeater8000Data() throws Exception {
        // Between full cycles, the list from the last full read is returned even if it is empty.
        if (statusCycleCounter != 0) {
            return repeaterDataList;
        }
        ((Amt9000ConnectionProtocol)this.protocoloConexao).doNotCache();
        int[] repeaterData = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{}, 2898);
        // An empty reply returns a new empty list and leaves repeaterDataList as it was, so the
        // following cycles return what it held before.
        if (repeaterData == null || repeaterData.length == 0) {
            return Collections.emptyList();
        }

        repeaterDataList.clear();
        for (int repeaterIndex = 0; repeaterIndex < REPEATERS_MESSAGES; repeaterIndex++) {
            int repeaterFlag;
            boolean lowBattery;
            boolean supervisionFailure;
            boolean openTamper;
            boolean acProblems;
            boolean jamming;
            int rfRoute;
            int signalLevel;
            // Records are 11 bytes apart: flags at 0, route at 1, signal at 2, firmware at 3..5,
            // type at 6 and time at 7..10. Repeater index 2 starts at byte 22.
            int byteIndex = repeaterIndex * 11;
            repeaterFlag = repeaterData[byteIndex];
            lowBattery = bitIsSet(repeaterFlag, 0);
            supervisionFailure = bitIsSet(repeaterFlag, 1);
            openTamper = bitIsSet(repeaterFlag, 2);
            // Inverted on purpose: a set bit 3 means no AC problem.
            acProblems = !bitIsSet(repeaterFlag, 3);
            jamming = bitIsSet(repeaterFlag, 4);
            rfRoute = repeaterData[byteIndex + 1];
            signalLevel = repeaterData[byteIndex + 2];
            FirmwareVersionDto firmwareVersionDto = parseHelper.buildFirmwareVersion(repeaterData, byteIndex + 3);
            int deviceType = repeaterData[byteIndex + 6];
            PanelDateTimeDto lastCommunicationDateTime = extractLastCommunicationDateTimeData(repeaterData, byteIndex + 7);

            repeaterDataList.add(new Amt8000RepeaterDataDto(
                            rfRoute,
                            deviceType,
                            signalLevel,
                            repeaterIndex + 1,
                            lowBattery,
                            supervisionFailure,
                            openTamper,
                            acProblems,
                            jamming,
                            firmwareVersionDto,
                            lastCommunicationDateTime
                    )
            );
        }
        return repeaterDataList;
    }

    /**
     * All four sections are parsed from the same status reply array.
     */
    public Amt9000ConnectionStatusDto extractConnectionData(int[] panelStatusData) {
        Amt9000DeviceConnectionDto deviceConnectionDto = extractBusDeviceStatusData(panelStatusData);
        Amt9000ServerConnectionStatusDto serverConnectionStatusDto = extractConnectionStatusData(panelStatusData);
        GprsStatusConnectionDto gprsStatusConnectionDto = extractGprsConnectionStatus(panelStatusData);
        EthernetConnectionStatusDto ethernetConnectionStatusDto = extractEthernetConnectionStatus(panelStatusData);

        return new Amt9000ConnectionStatusDto(
                deviceConnectionDto,
                serverConnectionStatusDto,
                ethernetConnectionStatusDto,
                gprsStatusConnectionDto
        );
    }

    private Amt9000DeviceConnectionDto extractBusDeviceStatusData(int[] panelStatusData) {
        // Firmware blocks are 4 bytes per device. XAT uses 777..808, XEZ uses 809..840, and XAR
        // follows at 841.
        final int initialFirmwareVersionIndexForXat = 777;
        final int initialFirmwareVersionIndexForXez = 809;
        Amt9000BusDeviceStatusDataDto xar9000ConnectionStatus;
        List<Amt9000BusDeviceStatusDataDto> xat9000ConnectionStatus;
        List<Amt9000BusDeviceStatusDataDto> xez9000ConnectionStatus;

        xar9000ConnectionStatus = extractXar9000ConnectionsStatusData(panelStatusData);
        xat9000ConnectionStatus = extractBusDeviceConnectionStatusDataList(
                panelStatusData,
                XAT_STATUS_DATA_BYTE_INDEX,
                initialFirmwareVersionIndexForXat
        );
        xez9000ConnectionStatus = extractBusDeviceConnectionStatusDataList(
                panelStatusData,
                XEZ_STATUS_DATA_BYTE_INDEX,
                initialFirmwareVersionIndexForXez
        );
        return new Amt9000DeviceConnectionDto(
                xat9000ConnectionStatus,
                xar9000ConnectionStatus,
                xez9000ConnectionStatus
        );
    }

    private Amt9000BusDeviceStatusDataDto extractXar9000ConnectionsStatusData(int[] panelStatusData) {
        // XAR is a single device whose status bytes are 591 and 592, right after the XEZ status
        // block (575..590).
        BusDeviceStatus xar9000Status = extractBusDeviceStatus(panelStatusData[XAR_STATUS_DATA_BYTE_INDEX], panelStatusData[XAR_STATUS_DATA_BYTE_INDEX + 1]);
        final int initialFirmwareVersionIndexForXar = 841;
        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = parseHelper.buildFirmwareVersionWithReleaseCandidate(panelStatusData, initialFirmwareVersionIndexForXar);
        // The lone XAR always gets id 1.
        return new Amt9000BusDeviceStatusDataDto(1, xar9000Status, firmwareVersionDto);
    }

    private List<Amt9000BusDeviceStatusDataDto> extractBusDeviceConnectionStatusDataList(
            int[] panelStatusData,
            int initialGeneralStatusIndex,
            int initialFirmwareVersionIndex) {

        List<Amt9000BusDeviceStatusDataDto> busDeviceStatusDataDtoList = new ArrayList<>();

        // Always eight devices per list, with ids 1..8. Device index 2 of XEZ has status bytes 579
        // and 580 and firmware at 817.
        for (int busDeviceIndex = 0; busDeviceIndex < 8; busDeviceIndex++) {
            int generalDataIndex = initialGeneralStatusIndex + busDeviceIndex * 2;
            int firmwareVersionIndex = initialFirmwareVersionIndex + busDeviceIndex * 4;
            int busDeviceId = busDeviceIndex + 1;

            BusDeviceStatus busDeviceStatus = extractBusDeviceStatus(panelStatusData[generalDataIndex], panelStatusData[generalDataIndex + 1]);
            ReleaseCandidateFirmwareVersionDto firmwareVersionDto = parseHelper.buildFirmwareVersionWithReleaseCandidate(panelStatusData, firmwareVersionIndex);

            busDeviceStatusDataDtoList.add(new Amt9000BusDeviceStatusDataDto(busDeviceId, busDeviceStatus, firmwareVersionDto));
        }

        return busDeviceStatusDataDtoList;
    }

    /**
     * Bit 1 of the first byte decides online. When it is clear, the second byte is ignored and the
     * result is OFFLINE_STATUS. Bit 6 of the second byte marks boot mode only for an online
     * device.
     */
    private BusDeviceStatus extractBusDeviceStatus(int busDeviceDataByte1, int busDeviceDataByte2) {
        final boolean online = bitIsSet(busDeviceDataByte1,1);
        if(!online)
            return BusDeviceStatus.OFFLINE_STATUS;
        final boolean inBootMode = bitIsSet(busDeviceDataByte2, 6);
        return inBootMode? BusDeviceStatus.BOOT_STATUS : BusDeviceStatus.ONLINE_STATUS;
    }

}
