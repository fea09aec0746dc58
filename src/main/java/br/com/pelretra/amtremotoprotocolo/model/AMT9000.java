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
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeWithTimeZoneDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet.Amt9000EthernetServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs.Amt9000GprsServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.wifi.Amt9000WifiServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.PanelProblemDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;
import br.com.pelretra.amtremotoprotocolo.enums.Amt9000SocketServer;
import java.util.stream.Collectors;
import javafx.util.Pair;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Amt9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Xez9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.Amt9000SensorStatusDataDto;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.apache.commons.lang.ArrayUtils;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import com.google.gson.reflect.TypeToken;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import java.nio.charset.StandardCharsets;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.model.entity.BackupRF9000;
import br.com.pelretra.amtremotomodel.model.entity.BackupRF9000Devices;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionDto;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import java.util.Base64;
import static br.com.pelretra.amtremotomodel.enums.PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE;
import static br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType.SENSOR;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.FULL_PANEL_EVENT_READING;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.FULL_PANEL_EVENT_READING_WITH_CALLBACK;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR;

/**
 * Parses the status, sensor, repeater and bus device replies of this panel model into DTOs and
 * returns the panel status as JSON. Full sensor and repeater reads happen only on some cycles of
 * lerStatusCentral; the results are kept in sensorStatusDataList and repeaterDataList between
 * cycles.
 */
@SuppressWarnings({"unchecked", "unused"})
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

        int wifiConnectionData = panelStatusData[711];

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

        return String.format("%d.%d.%d.%d", maskByte1, maskByte2, maskByte3, maskByte4);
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
        List<Integer> sectorProblems = problemList.stream().filter(problem -> problem >= TAMPER_SECTOR_PROBLEMS_INDEX && problem < INVALID_PROBLEM_INDEX).map(this::validateProblemSectorIndexByProblemType).distinct().collect(Collectors.toList());

        List<Amt9000SectorDataDto> sectorDataDtoList = new ArrayList<>();

        // There are 244 zones. Each zone has two status bytes starting at 59, and only the first
        // is read. User permission uses one bit per zone starting at byte 19. Zone index 10 reads
        // status byte 79 and user byte 20, bit 2.
        for (int zoneIndex = 0; zoneIndex < SECTOR_NUMBER; zoneIndex++) {
            byteSectorDataIndex = zoneIndex * 2;
            byteUserSectorDataIndex = zoneIndex / 8;
            sectorData = panelStatusData[SECTOR_STATUS_DATA_BYTE_INDEX + byteSectorDataIndex];
            userSectorData = panelStatusData[USER_SECTOR_STATUS_DATA_BYTE_INDEX + byteUserSectorDataIndex];
            sectorDataDtoList.add(extractSectorStatusData(sectorData, userSectorData, zoneIndex, sectorProblems, zonePartitionMap));
        }

        return new SectorStatusDto<>(sectorDataDtoList);
    }

    private int validateProblemSectorIndexByProblemType(int problem) {

        // The checks must run from the highest base down, or a high code would match a lower band.
        // The bases are 244 apart, one band per zone block. For example, 4933 gives zone index 1
        // and 4444 gives 0.
        if (problem >= IDLENESS_SECTOR_PROBLEMS_INDEX) {
            return problem - IDLENESS_SECTOR_PROBLEMS_INDEX;
        }

        if (problem >= LOW_BATTERY_SECTOR_PROBLEMS_INDEX) {
            return problem - LOW_BATTERY_SECTOR_PROBLEMS_INDEX;
        }

        if (problem >= MASK_SECTOR_PROBLEMS_INDEX) {
            return problem - MASK_SECTOR_PROBLEMS_INDEX;
        }

        if (problem >= SUPERVISION_SECTOR_PROBLEMS_INDEX) {
            return problem - SUPERVISION_SECTOR_PROBLEMS_INDEX;
        }

        if (problem >= SHORT_CIRCUIT_SECTOR_PROBLEMS_INDEX) {
            return problem - SHORT_CIRCUIT_SECTOR_PROBLEMS_INDEX;
        }

        return problem - TAMPER_SECTOR_PROBLEMS_INDEX;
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
        for (int zoneIndex = 0; zoneIndex < SECTOR_NUMBER && zoneIndex < zonePartitionData.length; zoneIndex++) {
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
        // 5663 up are unknown.
        if (problem >= INVALID_PROBLEM_INDEX) {

            return false;
        }

        if (problem >= TAMPER_SECTOR_PROBLEMS_INDEX) {

            return createSectorProblem(problem, sectorProblemDtoList);
        }

        if (problem >= REPEATER_PROBLEMS_INDEX) {

            return createRepeaterProblem(problem, repeaterProblemDtoList);
        }

        if (problem >= USER_PROBLEMS_INDEX) {

            // User problems are 1-based. For example, 3004 gives user 5.
            userProblemDtoList.add(new ProblemsWithIndexDto("AMT_REMOTO_FALHA", (problem % USER_PROBLEMS_INDEX) + 1));
            return true;
        }

        if (problem >= GENERIC_SECTOR_PROBLEMS_INDEX_START) {
            return createGenericSectorProblems(problem, sectorProblemDtoList);
        }

        if (problem >= XAT_PROBLEMS_INDEX) {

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


        /**
         * Each helper checks only an upper bound, so this order matters. Codes 1 to 10 are general
         * panel problems, 11 to 16 Ethernet keep-alive, 17 to 22 Wi-Fi keep-alive and 23 to 28 XG
         * keep-alive. Zero and negative codes reach the general helper and come back as "UNKNOWN".
         */
        private Pair<String, Amt9000SocketServer>  extractPanelProblemDescription(int problem){
        if(problem< 11) return new Pair<>(extractGeneralPanelProblems(problem), Amt9000SocketServer.NO_SERVER);
        if(problem< 17) return extractKeepAliveEthernetProblem(problem);
        if(problem< 23) return extractKeepAliveWifiProblem(problem);
        if(problem< 29) return extractKeepAliveXgProblem(problem);

        return new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private String extractGeneralPanelProblems(int problem){

        if(problem == 1) {
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA";

        } else if(problem == 2){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR";

        }else if(problem == 3){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA";

        }else if(problem == 4){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE";

        }else if(problem == 5){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO";

        }else if(problem == 6){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL";

        }else if(problem == 7){
            return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL_CENTRAL";

        }else if(problem == 8){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO";

        }else if(problem == 9){
            return "AMT_REMOTO_ONLINE_PROBLEMS_SIREN_DISCONNECTED_PROBLEM";

        }else if(problem == 10){
            return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE";

        }

        return "UNKNOWN";
    }

        private Pair<String, Amt9000SocketServer> extractKeepAliveEthernetProblem(int problem){

        String problemKeepAliveEth = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_ETHERNET_PROBLEM";
        // Within each six-code keep-alive block, the servers go C1 to C6 in order. For example,
        // Wi-Fi code 19 is the third in its block, so it maps to C3.
        if(problem==11) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==12) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==13) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==14) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C4_CLOUD);
        if(problem==15) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==16) return new Pair<>(problemKeepAliveEth, Amt9000SocketServer.C6_CLOUD_LOG);
        //UNKNOWN PROBLEM
        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private Pair<String, Amt9000SocketServer>  extractKeepAliveWifiProblem(int problem){

        String problemKeepAliveWifi = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_WIFI_PROBLEM";
        if(problem==17) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==18) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==19) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==20) return new Pair<>(problemKeepAliveWifi,Amt9000SocketServer.C4_CLOUD);
        if(problem==21) return new Pair<>(problemKeepAliveWifi, Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==22) return new Pair<>(problemKeepAliveWifi,Amt9000SocketServer.C6_CLOUD_LOG);

        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private Pair<String, Amt9000SocketServer>  extractKeepAliveXgProblem(int problem){

        String problemKeepAliveXg = "AMT_REMOTO_ONLINE_PROBLEMS_SERVER_KEEP_ALIVE_XG_PROBLEM";
        if(problem==23) return new Pair<>(problemKeepAliveXg, Amt9000SocketServer.C1_RECEIVER_IP_1);
        if(problem==24) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C2_RECEIVER_IP_2);
        if(problem==25) return new Pair<>(problemKeepAliveXg, Amt9000SocketServer.C3_RECEIVER_IP_3);
        if(problem==26) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C4_CLOUD);
        if(problem==27) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C5_CLOUD_UPDATE);
        if(problem==28) return new Pair<>(problemKeepAliveXg,Amt9000SocketServer.C6_CLOUD_LOG);

        return  new Pair<>("UNKNOWN", Amt9000SocketServer.NO_SERVER);
    }

        private boolean createBusDeviceProblems(int problem,
                                            List<ProblemsWithIndexDto>  xatProblemDtoList,
                                            List<ProblemsWithIndexDto>  xezProblemDtoList,
                                            List<ProblemsWithIndexDto>  xarProblemDtoList){

        // Bus device codes use one 50-code block per device. XAT devices 1 to 8 use 200 to 599,
        // XEZ devices 1 to 8 use 600 to 999, and the single XAR uses 1000 to 1049. For example,
        // 303 is offset 3 (low battery) in the block 300 to 349, which is XAT device 3.
        if(problem  < XEZ_PROBLEMS_INDEX) return addBusDeviceProblems(problem, 8,XAT_PROBLEMS_INDEX, xatProblemDtoList);
        if(problem  < XAR_PROBLEMS_INDEX) return addBusDeviceProblems(problem, 8,XEZ_PROBLEMS_INDEX, xezProblemDtoList);
        return addBusDeviceProblems(problem, 1,XAR_PROBLEMS_INDEX, xarProblemDtoList);
    }

        private boolean addBusDeviceProblems(int problem,  int deviceNumber, int initialProblemIndex,  List<ProblemsWithIndexDto>  problemsWithIndexDtoList){
        String problemDescription = extractBusDeviceProblems(problem);
        // A code with an unmapped offset is rejected before any device is matched, so nothing is
        // added to the list.
        if(problemDescription.equals("UNKNOWN")) return false;
        for(int device = 1; device<=deviceNumber;device++){
            // This is the first code after this device's block, e.g. XEZ device 2 with a start of
            // 600 ends before 700. If the code passes the last device's limit, the method returns
            // false.
            int problemIndexLimit =  device*RANGE_ENTRY_PROBLEMS_TYPE+initialProblemIndex;
            if(problem<problemIndexLimit) {
                problemsWithIndexDtoList.add(new ProblemsWithIndexDto(problemDescription, device));
                return true;
            }
        }
        return false;
    }

        private String extractBusDeviceProblems(int problem){

        // The offset inside the device's 50-code block picks the problem. This works because every
        // block starts at a multiple of 50. Only offsets 0 to 7 are known; any other offset gives
        // "UNKNOWN".
        int problemsIndex  =  problem % RANGE_ENTRY_PROBLEMS_TYPE;
        if(problemsIndex== 0) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_GENERIC_DEVICE_FAILURE";

        if(problemsIndex== 1)  return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_AC_SUPPLY_STRING_FORMAT";

        if(problemsIndex== 2) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_AUXILIARY_OUTPUT_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";

        if(problemsIndex== 3) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_LOW_BATTERY_STRING_FORMAT";

        if(problemsIndex== 4) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_BATTERY_MISSING_STRING_FORMAT";

        if(problemsIndex== 5) return "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATTERY_SHORT_CIRCUIT_ZONE_EXPANDER_STRING_FORMAT";

        if(problemsIndex== 6)  return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1";

        if(problemsIndex== 7) return "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL";

        return ("UNKNOWN");
    }

        private boolean createGenericSectorProblems(int problem,
                                                List<ProblemsWithIndexDto> sectorProblems){

        // Codes 2000 to 2243 map to sectors 1 to 244, e.g. 2005 is sector 6. From 2244 upward, the
        // division is at least 1 and the code is rejected.
        int sectorIndex = problem-GENERIC_SECTOR_PROBLEMS_INDEX_START;
        if(sectorIndex/SECTOR_NUMBER>0) return false;

        sectorProblems.add(new ProblemsWithIndexDto("AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_PROBLEM_IN_SECTOR", sectorIndex+1));
        return true;
    }

        private boolean createRepeaterProblem(int problem, List<ProblemsWithIndexDto> repeaterProblemDtoList){

        // This is never "UNKNOWN", so only the range check below can reject a code.
        String problemDescription = extractRepeaterProblem(problem);
        // Repeaters 1 to 4 take the 50-code blocks 4000 to 4049 through 4150 to 4199. Sector codes
        // start right after, at 4200. Example: 4101 is offset 1 (sensor communication) on repeater
        // 3.
        for(int repeater=1;repeater<=4;repeater++){
            int repeaterProblemsIndex = (repeater*RANGE_ENTRY_PROBLEMS_TYPE)+REPEATER_PROBLEMS_INDEX;
            if(problem < repeaterProblemsIndex){
                repeaterProblemDtoList.add(new ProblemsWithIndexDto(problemDescription, repeater));
                return true;
            }
        }

        return false;
    }

        private String extractRepeaterProblem(int problem){


        int problemIndex = problem%RANGE_ENTRY_PROBLEMS_TYPE;
        if(problemIndex==0 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_LOW_BATTERY_STRING_FORMAT");
        if(problemIndex==1 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_FORMAT");

        if(problemIndex==2 ) return ("AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1");

        //FALHA NA ENERGIA
        if(problemIndex==3 ) return ("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_ZONE_EXPANDER_AC_SUPPLY_STRING_FORMAT");

        // Offsets 4 to 49 all fall back to the generic repeater problem text.
        return "AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_PROBLEM_IN_REPEATER";

    }
        private boolean createSectorProblem(int problem, List<ProblemsWithIndexDto> sectorProblemDtoList){

        ProblemsWithIndexDto problemsWithIndexDto = extractSectorProblems(problem);
        if(problemsWithIndexDto==null) return false;
        sectorProblemDtoList.add(problemsWithIndexDto);
        return true;
    }

        private ProblemsWithIndexDto extractSectorProblems(int problem){

        // Sector problem codes come in blocks of 244 sectors starting at 4200: tamper, short
        // circuit, failure, masked, low battery, then idle from 5420. The checks must run from the
        // highest start downwards, because each one tests only a lower bound. Codes of 5420 and
        // above all map to idle, with no upper limit on the index. Codes below 4200 return null.
        if(problem>=IDLENESS_SECTOR_PROBLEMS_INDEX ) return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_OCIOSIDADE_SETOR", problem-IDLENESS_SECTOR_PROBLEMS_INDEX+1);
        if(problem>=LOW_BATTERY_SECTOR_PROBLEMS_INDEX ) return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_BATEIRA_BAIXA_SENSOR", problem-LOW_BATTERY_SECTOR_PROBLEMS_INDEX+1);
        // Subtracting 4200+732 is the same as subtracting the block start 4932, so the index is
        // the sector number inside the block, e.g. 4940 gives sector 9. The 488 and 244 offsets on
        // the next two lines follow the same rule.
        if(problem>=MASK_SECTOR_PROBLEMS_INDEX ) return new ProblemsWithIndexDto("AMT_REMOTO_DISPOSITIVOS_STATUS_MASKED_ZONE", problem-TAMPER_SECTOR_PROBLEMS_INDEX-732+1);
        if(problem>=SUPERVISION_SECTOR_PROBLEMS_INDEX ) return new ProblemsWithIndexDto("AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_ZONE_IN_FAILURE", problem-488-TAMPER_SECTOR_PROBLEMS_INDEX+1);
        if(problem>=SHORT_CIRCUIT_SECTOR_PROBLEMS_INDEX ) return new ProblemsWithIndexDto("AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT", problem-SECTOR_NUMBER-TAMPER_SECTOR_PROBLEMS_INDEX+1);
        if(problem>=TAMPER_SECTOR_PROBLEMS_INDEX ){
            return new ProblemsWithIndexDto("AMT_REMOTO_PUSH_EVENTO_TAMPER_SENSOR", problem-TAMPER_SECTOR_PROBLEMS_INDEX+1);
        }



        return null;
    }


        private  PartitionStatusDto<Amt9000PanelPartitionDataDto,Amt9000PartitionDataDto>  extractPartitionStatusOfAllPartition(int[] panelStatusData){
        Amt9000PanelPartitionDataDto panelPartitionDataDto = extractPanelPartitionStatusData(panelStatusData);
        List<Amt9000PartitionDataDto> partitionDataDtoList = extractStatusDataOfAllPartitions(panelStatusData);
        return new PartitionStatusDto<>(panelPartitionDataDto, partitionDataDtoList);

        }

        /**
         * Byte 5 bit 4 holds the partitioning flag, and byte 50 holds the panel-wide alarm, arm
         * and stay-capable bits. Together with bytes 51 to 58 read later, the status array needs
         * at least 59 entries.
         */
        private Amt9000PanelPartitionDataDto extractPanelPartitionStatusData(int[] panelStatusData){
           final int partitioningStatusIndex = 5;
           final int resourcesData = panelStatusData[partitioningStatusIndex];
           boolean activePartitioning = bitIsSet(resourcesData, 4);
           final int partitionsStatusIndex  = 50;
           final int panelPartitionData= panelStatusData[partitionsStatusIndex];
           boolean inAlarm = bitIsSet(panelPartitionData, 1);
           boolean inArmMode = bitIsSet(panelPartitionData,6);
           boolean canArmInStayMode = bitIsSet(panelPartitionData,7);

            //extracting armed in stay mode for the panel
           boolean inArmStayMode = extractPanelArmInStayMode(panelStatusData,activePartitioning);

           return new Amt9000PanelPartitionDataDto(inAlarm,inArmMode, activePartitioning, inArmStayMode, canArmInStayMode);
    }

        /**
         * With partitioning active, only partition 1 (byte 51) decides stay mode. Without it, stay
         * mode is set if any of the 8 partition bytes (51 to 58) has bit 1 set.
         */
        private boolean extractPanelArmInStayMode(int[] panelStatusData, boolean activePartitioning){

        final int partitionDataIndex  = 51;
        final int partitionNumber = 8;
        if(activePartitioning){
            int partition1Data = panelStatusData[partitionDataIndex];
            return bitIsSet(partition1Data, 1);
        }else{
            for(int partitionIndex=0; partitionIndex< partitionNumber;partitionIndex++){
                int partitionData = panelStatusData[partitionDataIndex+partitionIndex];
                if(bitIsSet(partitionData, 1)) return true;
            }
        }

        return false;
    }

        private List<Amt9000PartitionDataDto> extractStatusDataOfAllPartitions(int[] panelStatusData){
        final int partitionStatusByteIndex = 51;
        // Byte 10 is a mask of the partitions the user can arm. Bit n belongs to partition n+1.
        final int userPartitionIndex = 10;
        final int userPartitionData = panelStatusData[userPartitionIndex];
        List<Amt9000PartitionDataDto> partitionDataDtoList = new ArrayList<>();
        //known partitions

        for(int partitionIndex=0; partitionIndex<8;partitionIndex++){
            int partitionData = panelStatusData[partitionStatusByteIndex+partitionIndex];
            partitionDataDtoList.add(extractPartitionStatusData(partitionData,userPartitionData,partitionIndex));
        }
        return partitionDataDtoList;
    }

        /**
         * Partition byte layout: bit 0 armed, bit 1 stay armed, bit 2 alarm, bit 3 has enabled
         * sectors, bit 7 can arm in stay. Partitions are numbered from 1.
         */
        private Amt9000PartitionDataDto extractPartitionStatusData(int partitionData, int userPartitionData, int partitionIndex){

        final int partitionNumberIndex = partitionIndex+1;
        boolean inArmMode = bitIsSet(partitionData,0);
        boolean inStayArmMode = bitIsSet(partitionData,1);
        boolean inAlarm = bitIsSet(partitionData,2);
        boolean containEnabledSectors = bitIsSet(partitionData,3);
        boolean canArmInStayMode = bitIsSet(partitionData,7);

        // For the indexes 0 to 7 used here, the modulo leaves the index unchanged.
        final int bitIndex = partitionIndex%8;
        boolean userCanArmPartition= bitIsSet(userPartitionData,bitIndex);

        return new Amt9000PartitionDataDto(partitionNumberIndex,inAlarm,inArmMode,inStayArmMode,canArmInStayMode,userCanArmPartition,containEnabledSectors);

    }


        /**
         * Exceptions from the sensor conversion propagate unchanged. The XAR data is a single
         * object, while XAT and XEZ are lists.
         */
        private  Amt9000DeviceStatusDto  extractDeviceStatusDto(int[] panelStatusData, List<Amt8000RepeaterDataDto> repeaterDataDtoList, List<BaseAmt9000SensorStatusDataDto> baseSensorStatusDataDtoList) throws Exception {

        List<Amt9000SensorStatusDataDto> sensorStatusDataDtoList = extractSensorStatusDataDto(baseSensorStatusDataDtoList);
        Amt9000BusDeviceDataDto xar9000BusDeviceDataDto = extractXar9000BusDeviceDataDto(panelStatusData);
        List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = extractXat9000BusDeviceDataDtoList(panelStatusData);
        List<Xez9000BusDeviceDataDto> xez9000BusDeviceDataDtoList = extractXez9000BusDeviceDataDtoList(panelStatusData);

        return new Amt9000DeviceStatusDto(sensorStatusDataDtoList,repeaterDataDtoList,xat9000BusDeviceDataDtoList, xez9000BusDeviceDataDtoList, xar9000BusDeviceDataDto);

    }


        private List<Amt9000SensorStatusDataDto> extractSensorStatusDataDto(List<BaseAmt9000SensorStatusDataDto> baseSensorStatusDataDtoList) throws Exception {

        List<Amt9000SensorStatusDataDto> sensorStatusDataDtoList = new ArrayList<>();
        for(int sectorIndex=0; sectorIndex<baseSensorStatusDataDtoList.size();sectorIndex++){
            BaseAmt9000SensorStatusDataDto baseSensorStatusDataDto =baseSensorStatusDataDtoList.get(sectorIndex);
            // Sensor type 0 or 255 marks the sector as not enabled. Every other type counts as
            // enabled.
            final boolean enable = baseSensorStatusDataDto.getType()!=0 && baseSensorStatusDataDto.getType()!=255;
            boolean openTamper = baseSensorStatusDataDto.isOpenTamper();
            boolean supervisionFailure = baseSensorStatusDataDto.isSupervisionFailure();
            boolean lowBattery= baseSensorStatusDataDto.isLowBattery();

            // The sector number is the list position plus 161, so the first entry is sector 161.
            sensorStatusDataDtoList.add(new Amt9000SensorStatusDataDto(baseSensorStatusDataDto, sectorIndex+161, enable,  true, lowBattery, openTamper,supervisionFailure));

        }

        return sensorStatusDataDtoList;
    }

    /*
     * This class builds AMT9000 commands on the 8000-style write protocol and decodes bus device data
     * from fixed offsets in the panel status array.
     */


    private Amt9000BusDeviceDataDto extractXar9000BusDeviceDataDto(int[] panelStatusData) {

        int generalDataByte1 = panelStatusData[XAR_STATUS_DATA_BYTE_INDEX];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);

        int generalDataByte2 = panelStatusData[592];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        double acVoltage = this.calculateVoltage(panelStatusData, 627);
        double batteryVoltage = 0;
        double auxiliaryOutputVoltage = 0;

        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, 841);

        // The XAR is always reported as device 1. Only its AC voltage is read, and battery and
        // auxiliary voltages stay at 0.
        return new Amt9000BusDeviceDataDto(1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto);
    }

    private List<Amt9000BusDeviceDataDto> extractXat9000BusDeviceDataDtoList(int[] panelStatusData) {

        List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = new ArrayList<>();
        for (int xatIndex = 0; xatIndex < 8; xatIndex++) {
            Amt9000BusDeviceDataDto xat9000BusDeviceDataDto = this.extractXat9000BusDeviceDataDto(panelStatusData, xatIndex);
            xat9000BusDeviceDataDtoList.add(xat9000BusDeviceDataDto);
        }
        return xat9000BusDeviceDataDtoList;
    }

    private Amt9000BusDeviceDataDto extractXat9000BusDeviceDataDto(int[] panelStatusData, int xatIndex) {

        int xatIndexIncrement = 2 * xatIndex;
        // XAT records are two bytes each, starting at 559, so the eight devices fill 559 to 574
        // and the XEZ block begins right after at 575. For example, xatIndex 3 reads bytes 565 and
        // 566 and reports device id 4.
        int xatDataIndex = XAT_STATUS_DATA_BYTE_INDEX + xatIndexIncrement;
        int generalDataByte1 = panelStatusData[xatDataIndex];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);

        int generalDataByte2 = panelStatusData[xatDataIndex + 1];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        double acVoltage = 0;
        double batteryVoltage = 0;
        double auxiliaryOutputVoltage = 0;

        // Firmware versions take four bytes per device, so XAT versions fill 777 to 808, XEZ
        // versions 809 to 840, and the XAR version sits at 841. For example, xatIndex 3 reads from
        // 789.
        int firmwareVersionIndex = 777 + (4 * xatIndex);
        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, firmwareVersionIndex);

        // Device ids run from 1 to 8. XAT records carry no voltage readings, so all three stay at
        // 0.
        return new Amt9000BusDeviceDataDto(xatIndex + 1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto);
    }

    private List<Xez9000BusDeviceDataDto> extractXez9000BusDeviceDataDtoList(int[] panelStatusData) {

        List<Xez9000BusDeviceDataDto> xat9000BusDeviceDataDtoList = new ArrayList<>();
        for (int xatIndex = 0; xatIndex < 8; xatIndex++) {
            Xez9000BusDeviceDataDto xat9000BusDeviceDataDto = this.extractXez9000BusDeviceDataDto(panelStatusData, xatIndex);
            xat9000BusDeviceDataDtoList.add(xat9000BusDeviceDataDto);
        }
        return xat9000BusDeviceDataDtoList;
    }

    private Xez9000BusDeviceDataDto extractXez9000BusDeviceDataDto(int[] panelStatusData, int deviceIndex) {

        int xezIndexIncrement = 2 * deviceIndex;
        // XEZ records are two bytes each at 575 + 2i, filling 575 to 590, so the XAR record at 591
        // and 592 follows directly.
        int xezDataIndex = XEZ_STATUS_DATA_BYTE_INDEX + xezIndexIncrement;

        // Battery and auxiliary output status are decoded from the same general data bytes that
        // are read below for the enable and online flags.
        int batteryStatus = this.extractBatteryStatus(panelStatusData, xezDataIndex);
        int auxiliaryOutputStatus = this.extractAuxiliaryOutputStatus(panelStatusData, xezDataIndex);

        int generalDataByte1 = panelStatusData[xezDataIndex];
        boolean enable = bitIsSet(generalDataByte1, 0);
        boolean online = bitIsSet(generalDataByte1, 1);
        boolean acProblems = bitIsSet(generalDataByte1, 2);

        int generalDataByte2 = panelStatusData[xezDataIndex + 1];
        boolean openTamper = bitIsSet(generalDataByte2, 3);
        boolean openDigitalTamper = bitIsSet(generalDataByte2, 4);
        boolean protectBattery = bitIsSet(generalDataByte2, 5);
        boolean inBootMode = bitIsSet(generalDataByte2, 6);

        // The AC voltage entries are two apart, so XEZ devices use 611 to 625 and the XAR value at
        // 627 comes right after the last XEZ entry.
        int acVoltageIndex = 611 + xezIndexIncrement;
        double acVoltage = this.calculateVoltage(panelStatusData, acVoltageIndex);

        int batteryVoltageIndex = 647 + xezIndexIncrement;
        double batteryVoltage = this.calculateVoltage(panelStatusData, batteryVoltageIndex);

        int auxiliaryOutputVoltageIndex = 683 + xezIndexIncrement;
        double auxiliaryOutputVoltage = this.calculateVoltage(panelStatusData, auxiliaryOutputVoltageIndex);

        int firmwareVersionIndex = 809 + (4 * deviceIndex);
        ReleaseCandidateFirmwareVersionDto firmwareVersionDto = this.parseHelper
                .buildFirmwareVersionWithReleaseCandidate(panelStatusData, firmwareVersionIndex);

        return new Xez9000BusDeviceDataDto(deviceIndex + 1,
                enable,
                acVoltage,
                batteryVoltage,
                auxiliaryOutputVoltage,
                online,
                openTamper,
                inBootMode,
                openDigitalTamper,
                firmwareVersionDto,
                acProblems,
                protectBattery,
                batteryStatus,
                auxiliaryOutputStatus);
    }

    /**
     * Bit 4 takes precedence and gives 2. Otherwise a clear bit 3 gives 1, and a set bit 3 gives
     * 0.
     */
    private int extractAuxiliaryOutputStatus(int[] panelStatusData, int auxiliaryOutputByteIndex) {

        int auxiliaryOutputByteData = panelStatusData[auxiliaryOutputByteIndex];

        if (bitIsSet(auxiliaryOutputByteData, 4)) {
            return 2;
        } else if (!bitIsSet(auxiliaryOutputByteData, 3)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The checks are ordered by precedence. Bit 0 of the following byte gives 3 regardless of the
     * other bits, then bit 6 gives 2, then bit 7 gives 1, and otherwise the result is 0.
     */
    private int extractBatteryStatus(int[] panelStatusData, int batteryByteIndex) {

        int batteryByteData = panelStatusData[batteryByteIndex];

        if (bitIsSet(panelStatusData[batteryByteIndex + 1], 0)) {
            return 3;
        } else if (bitIsSet(batteryByteData, 6)) {
            return 2;
        } else if (bitIsSet(batteryByteData, 7)) {
            return 1;
        } else {
            return 0;
        }
    }

    public Optional<String> resetPanelSetting(byte factoryResetType) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        // The reset type is sent as the single payload byte.
        int[] responseData = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{factoryResetType}, 0xB4D);

        if (ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE)) {

            // Cached menu hashes are dropped only after the panel acknowledges the reset, so a
            // rejected reset leaves the cache as it was.
            this.resetHashByFactoryResetType(factoryResetType);

            return Optional.empty();

        } else {

            return Optional.of(this.getMotivoNack(responseData));

        }
    }

    /**
     * Reboot uses the same 0xB4D command as the factory reset, with 0x53 as its payload. No reply
     * is awaited and no cached hashes are dropped.
     */
    public void rebootPanel() throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        ((Amt9000ConnectionProtocol) this.protocoloConexao).sendCommandNoResponse(new byte[]{(byte) 0x53}, 0xB4D);

    }

    /**
     * Each reset type invalidates the cached hashes of the menus it affects. Type 0x52 drops all
     * thirteen, 0x50 drops eight, and any type not listed here drops none.
     */
    private void resetHashByFactoryResetType(byte factoryResetType) {
        if (factoryResetType == 0x52) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_CAMERA);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
        } else if (factoryResetType == 0x50) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
            this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
        } else if (factoryResetType == 0x01
                || factoryResetType == 0x2
                || factoryResetType == 0x0E
                || factoryResetType == 0x0F
                || factoryResetType == 0x10
                || factoryResetType == 0x11
                || factoryResetType == 0x12
                || factoryResetType == 0x13) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
        } else if (factoryResetType == 0x51) {
            this.protocoloConexao.resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
        } else {
            // Types 0x05 and 0x08 reset only SECTOR, because neither one matches the chain that
            // follows.
            if (factoryResetType == 0x05 || factoryResetType == 0x08) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
            }
            if (factoryResetType == 0x06) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
            } else if (factoryResetType == 0x07) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.USER);
            } else if (factoryResetType == 0x09) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
                this.protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
            } else if (factoryResetType == 0x0A) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
            } else if (factoryResetType == 0x0B) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
            } else if (factoryResetType == 0x0C) {
                this.protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
            }
        }
    }

    public Optional<String> sendResetDigitalTamperOfBusDeviceCommand(List<Byte> deviceList) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();

        // A null or empty list throws here, after the cache flag is set but before any command is
        // sent.
        byte[] dataToSend = this.getDigitalTamperResetDataToSend(deviceList);
        int[] responseData = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0xB4C);
        if (ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE)) {
            return Optional.empty();
        } else {
            return Optional.of(this.getMotivoNack(responseData));
        }
    }

    private byte[] getDigitalTamperResetDataToSend(List<Byte> deviceList) {

        if (deviceList == null || deviceList.isEmpty()) {
            throw new RuntimeException("Invalid parameter data: null or empty list");
        }

        return ArrayUtils.toPrimitive(deviceList.toArray(new Byte[deviceList.size()]));
    }

    @Override
    public String ativarCentral(int particao, boolean stay) throws Exception {

        // Accepted partitions are 0 to 8, and 0 addresses all of them.
        if (particao < 0 || particao > 8) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        // Partition 0 addresses all partitions (0xFF)
        byte[] data = new byte[2];
        data[0] = (byte) (particao == 0 ? particao | 0xFF : particao);
        // The second byte selects the arm mode: 2 arms in stay mode and 1 arms normally. Disarming
        // sends 0.
        data[1] = (byte) (stay ? 2 : 1);

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x401E);

        // An echo of 0x401E means the panel processed the request, and 0xF0FD carries a NACK
        // reason. Any other reply yields the generic unknown-error result.
        if (ProtocoloAMT8000.verificarResposta(dados, 0x401E)) {

            // Replies received through an IP receiver carry two extra leading bytes, which shifts
            // the status byte from 9 to 11. A set bit 7 marks a rejection, and the byte after it
            // holds the error code.
            int statusIndex = isReceptorIP ? 11 : 9;
            if (!bitIsSet(dados[statusIndex], 7)) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"" + getNackMessageByErrorValue(dados[statusIndex + 1]) + "\"}";
            }

        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";

    }

    @Override
    public String desativarCentral(int particao) throws Exception {

        if (particao < 0 || particao > 8) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        // Partition 0 addresses all partitions (0xFF)
        byte[] data = new byte[2];
        data[0] = (byte) (particao == 0 ? particao | 0xFF : particao);
        // Mode byte 0 requests disarm on the chosen partition.
        data[1] = 0;

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x401E);

        if (ProtocoloAMT8000.verificarResposta(dados, 0x401E)) {

            int statusIndex = isReceptorIP ? 11 : 9;
            if (!bitIsSet(dados[statusIndex], 7)) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"" + getNackMessageByErrorValue(dados[statusIndex + 1]) + "\"}";
            }

        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }

    @Override
    public boolean clearTriggerCommand() throws Exception {
        // This command is sent with an empty payload.
        byte[] data = new byte[0];
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x4013);
        if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FE)) {

            return true;
        }
        return false;
    }

    @Override
    public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
        // PGM ids 0 to 28 are accepted. The operation value is sent as given, narrowed to a byte.
        if (idPGM < 0 || idPGM > 28) {
            throw new Exception("Indice da partição informada é inválido.");
        }

        int offset = 0;
        byte[] data = new byte[2];
        data[offset++] = (byte) idPGM;
        data[offset++] = (byte) operacao;
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x45AF);

        // Success is read from the same kind of two-byte-shifted position, 9 through an IP
        // receiver and 7 otherwise. Only 0xFE there counts as accepted.
        if (dados[isReceptorIP ? 9 : 7] == 0xFE) {

            return true;
        }
        Logger.getLogger(AMT8000.class.getName()).log(Level.SEVERE, null, this.getMotivoNack(dados));
        return false;
    }

    public Map<Integer, Integer> requestDeviceDownloadFirmwareProgress() throws Exception {
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{}, 0x5992);

        // A null reply, or one of ten values or fewer, yields an empty map. Key 0 holds the
        // device-in-update byte, and keys 1 to 9 hold the nine bytes that follow it.
        if (panelResponse != null && panelResponse.length > 10) {
            int byteStatusIndex = isReceptorIP ? 10 : 8;
            final int deviceInUpdate = panelResponse[byteStatusIndex];

            // When the device byte is 0xFF, keys 1 to 9 are all set to 0xFF instead of being read
            // from the reply.
            if (deviceInUpdate == 0xFF) {
                // The double-brace initializers create anonymous HashMap subclasses that keep a
                // reference to this panel object.
                return new HashMap<Integer, Integer>() {{
                    put(0, deviceInUpdate);
                    put(1, 0xFF);
                    put(2, 0xFF);
                    put(3, 0xFF);
                    put(4, 0xFF);
                    put(5, 0xFF);
                    put(6, 0xFF);
                    put(7, 0xFF);
                    put(8, 0xFF);
                    put(9, 0xFF);
                }};
            } else {
                return new HashMap<Integer, Integer>() {{
                    put(0, deviceInUpdate);
                    put(1, panelResponse[byteStatusIndex + 1]);
                    put(2, panelResponse[byteStatusIndex + 2]);
                    put(3, panelResponse[byteStatusIndex + 3]);
                    put(4, panelResponse[byteStatusIndex + 4]);
                    put(5, panelResponse[byteStatusIndex + 5]);
                    put(6, panelResponse[byteStatusIndex + 6]);
                    put(7, panelResponse[byteStatusIndex + 7]);
                    put(8, panelResponse[byteStatusIndex + 8]);
                    put(9, panelResponse[byteStatusIndex + 9]);
                }};
            }
        }

        return Collections.emptyMap();
    }

    public boolean startFirmwareDownload(int device, int repository) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] retorno = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{(byte) device, (byte) repository}, 0x4992);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override

    public boolean bypassZonas(int[] data) throws Exception {
        // Each zone value is narrowed to its low eight bits, so values above 255 wrap around.
        byte[] dados = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            dados[i] = (byte) data[i];
        }
        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] answer = protocoloConexao.enviarComandoEscrita8000(dados, 0x401F);
        return ProtocoloAMT8000.verificarResposta(answer, 0xF0FE);
    }

	@Override
	public String deactivateSiren() throws Exception {
		// The first byte 0xFF is sent with 0x00. Success requires the reply to echo the 0x4019
		// command.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(new byte[] {(byte)0xff, 0x00}, 0x4019);
		if (ProtocoloAMT8000.verificarResposta(dados, 0x4019)) {
			return "{\"sucesso\" : true}";
		}else if(ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
			return "{\"erro\" : \""+ getMotivoNack(dados) +"\"}";
		}
		return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
	}

    @Override
    public boolean identifyBusDevices() throws Exception {

        int[] response = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{}, 0x331A);
        // The result is true only when the reply is non-null and holds exactly one value.
        return response != null && response.length == 1;
    }

    public boolean eraseBusDevice(CanceledActionService canceledService, List<EnabledBusDeviceDto> enabledBusDeviceDtoList) throws Exception {

        // An empty list is rejected before the cache flag is set or anything is sent.
        if (enabledBusDeviceDtoList.isEmpty()) {
            throw new RuntimeException("Invalid data to send erase bus device");
        }

        int deviceListSize = enabledBusDeviceDtoList.size();
        byte[] dataToSend = new byte[deviceListSize];

        for (int device = 0; device < deviceListSize; device++) {
            // Each device id is narrowed to its low eight bits.
            dataToSend[device] = (byte) enabledBusDeviceDtoList.get(device).getDeviceId();
        }

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x231A);

        // The panel's reply is not inspected. The result is false only when the action has been
        // cancelled.
        return !canceledService.isCanceled();
    }

    /*
     * Panel model that reads and writes settings through protocoloConexao's 8000-style read/write
     * commands, and also serves event reading and event pictures.
     */


    /**
     * Returns one entry per bus device, with ids 1 to 17. Device n is bit (n-1)%8 of response[4 +
     * (n-1)/8], so device 17 is bit 0 of response[6].
     */
    public List<EnabledBusDeviceDto> readEnabledBusDevice(final CanceledActionService canceledService) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        final int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 0x331A);

        // A null or single-element reply throws. Cancellation is checked only after the reply has
        // arrived, and then yields an empty list rather than an exception.
        if (response == null || response.length <= 1) {
            throw new RuntimeException("Invalid response");
        } else if (canceledService.isCanceled()) {
            return Collections.emptyList();
        }

        final int BASE_BYTE_INDEX = 4;
        final List<EnabledBusDeviceDto> enabledBusDeviceDtoList = new ArrayList<>();
        for (int deviceIndex = 0; deviceIndex < 17; deviceIndex++) {

            final int byteIndex = deviceIndex / 8;
            final int bitIndex = deviceIndex % 8;
            final int deviceId = deviceIndex + 1;

            final int data = response[BASE_BYTE_INDEX + byteIndex];
            enabledBusDeviceDtoList.add(new EnabledBusDeviceDto(deviceId, parseHelper.isBitSet(data, bitIndex)));
        }
        return enabledBusDeviceDtoList;
    }

    @Override
    public String lerTempoSincronismoDataHora() throws Exception {
        // The sync time is response[2]. A null or empty reply reports 1 instead of failing.
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 0x381A);
        if (response == null || response.length == 0) {
            return "{\"tempo\":1}";
        }
        return "{\"tempo\":" + response[2] + "}";
    }

    @Override
    public Boolean salvarDataHora(Map<Tag.TagsEscrita, Object> valores) throws Exception {

        LocalDate panelData = extractPanelDateData(valores);
        LocalTime panelTime = extractPanelTimeData(valores);
        int dayOfWeek = (int) valores.get(Tag.TagsEscrita.CONFIG_DAY_OF_WEEK);

        // Year is sent as an offset from 2000 (2024 becomes 24). The caller's day of week is
        // 1-based and sent 0-based (1 becomes 0). Field order is fixed: year, month, day, weekday,
        // hour, minute, second.
        byte[] dataToSend = {
                (byte) (panelData.getYear() - 2000),
                (byte) panelData.getMonthValue(),
                (byte) panelData.getDayOfMonth(),
                (byte) (dayOfWeek - 1),
                (byte) panelTime.getHour(),
                (byte) panelTime.getMinute(),
                (byte) panelTime.getSecond()
        };

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x24A6);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    private LocalDate extractPanelDateData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        String date = (String) data.get(Tag.TagsEscrita.CONFIG_DATA_CENTRAL);
        String datePattern = (String) data.get(Tag.TagsEscrita.CONFIG_DATA_FORMATO);
        // The date pattern comes from the caller in CONFIG_DATA_FORMATO, so the date string must
        // match it. A mismatch makes LocalDate.parse throw.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(datePattern);
        LocalDate parceDate = LocalDate.parse(date, formatter);
        if (parceDate == null) {
            throw new Exception(String.format("A data informada é inválida"));
        }
        return parceDate;
    }

    private LocalTime extractPanelTimeData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        String timeValue = (String) data.get(Tag.TagsEscrita.CONFIG_HORA_CENTRAL);
        // Unlike the date, the time format is fixed at HH:mm:ss.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        return LocalTime.parse(timeValue, formatter);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        ConfigGeral geral = new ConfigGeral();
        // The whole general-settings block is read with one command. Fixed offsets below: flags
        // 0-7, failure flags 12-13, keyboard-0 shortcuts 16-26, entry times 27-42, exit times
        // 43-58, siren time 59-60, language 61, keyboard blocks 62-445, duress digit 446, keyboard
        // partitions 447-454, shortcuts for keyboards 1-7 at 455-531.
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(new byte[1], 0x351A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        geral.setParticionamento((dados[0] & 1) != 0);
        geral.setHabilitaDigitoCoacao((dados[0] & 2) != 0);
        geral.setBipAtivacaoXat((dados[0] & 4) != 0);
        geral.setAtivacaoZonasAbertas((dados[0] & 8) != 0);
        geral.setSenhaSeisDigitos((dados[0] & 0x10) != 0);
        geral.setIndicacaoProblemasSirene((dados[0] & 0x20) != 0);
        geral.setControleRemotoLimpaMemoria((dados[0] & 0x40) != 0);
        geral.setHabilitaBloqueioStatusCentral((dados[0] & 0x80) != 0);
        geral.setAtvZonasTemporizadasAberta((dados[1] & 1) != 0);
        geral.setVarreduraManualBarramento((dados[1] & 2) != 0);
        geral.setBipAtivacaoXac((dados[1] & 8) != 0);
        geral.setBipSireneAtvDtvEntradaLiga((dados[1] & 0x10) != 0);
        geral.setRemoteAccessWithMasterUser(bitIsSet(dados[1], 5));
        geral.setRemoteAccessWithInstallerUser(bitIsSet(dados[1], 6));
        geral.setHabilitaSensorCorteSirene((dados[1] & 0x80) != 0);
        geral.setHabilitaDeteccaoCurtoCircuitoSirene((dados[2] & 1) != 0);
        geral.setHabilitaAberturaSetorFalhaBarramento((dados[2] & 2) != 0);
        geral.setHabilitaBloqueioReset((dados[2] & 4) != 0);
        geral.setHabilitaReenvioProblemaAtivacao((dados[2] & 8) != 0);
        geral.setHabilitaBloqueioTecladoSenhaErrada((dados[2] & 0x10) != 0);
        geral.setHabilitaEnvioParticao0((dados[2] & 0x20) != 0);
        geral.setHabilitaProtecaoBateria((dados[2] & 0x40) != 0);
        geral.setHabilitaBotaoSincronismo((dados[2] & 0x80) != 0);
        for (int i = 0; i < 8; i++) {
            geral.setXatBracketTamper(i + 1, (dados[3] & 1 << i) != 0);
            geral.setXezLidTamper(i + 1, (dados[4] & 1 << i) != 0);
        }
        geral.setXar9000BracketTamper((dados[5] & 1) != 0);
        geral.setPanelLidTamper((dados[5] & 2) != 0);
        geral.setXatDigitalTamper(1, (dados[5] & 4) != 0);
        geral.setXatDigitalTamper(2, (dados[5] & 8) != 0);
        geral.setXatDigitalTamper(3, (dados[5] & 0x10) != 0);
        geral.setXatDigitalTamper(4, (dados[5] & 0x20) != 0);
        geral.setXatDigitalTamper(5, (dados[5] & 0x40) != 0);
        geral.setXatDigitalTamper(6, (dados[5] & 0x80) != 0);
        geral.setXatDigitalTamper(7, (dados[6] & 1) != 0);
        geral.setXatDigitalTamper(8, (dados[6] & 2) != 0);
        geral.setXezDigitalTamper(1, (dados[6] & 4) != 0);
        geral.setXezDigitalTamper(3, (dados[6] & 0x10) != 0);
        geral.setXezDigitalTamper(4, (dados[6] & 0x20) != 0);
        geral.setXezDigitalTamper(2, (dados[6] & 8) != 0);
        geral.setXezDigitalTamper(5, (dados[6] & 0x40) != 0);
        geral.setXezDigitalTamper(6, (dados[6] & 0x80) != 0);
        geral.setXezDigitalTamper(7, (dados[7] & 1) != 0);
        geral.setXezDigitalTamper(8, (dados[7] & 2) != 0);
        geral.setXar9000DigitalTamper((dados[7] & 4) != 0);
        geral.setPanelDigitalTamper((dados[7] & 8) != 0);
        for (int i = 1; i <= 4; i++) {
            // `+` binds tighter than `<<`, so REP i maps to bit i+3: REP 1 is 0x10 and REP 4 is
            // 0x80.
            geral.setRepTamper(i, (dados[7] & 1 << i + 3) != 0);
        }
        geral.setSobrecargaSaidaAuxiliar((dados[12] & 1) != 0);
        geral.setProblemaDispositivosBarramento((dados[12] & 2) != 0);
        geral.setProblemaSirene((dados[12] & 4) != 0);
        geral.setFalhaSetor((dados[12] & 8) != 0);
        geral.setDisparoSireneSupervisaoSmart((dados[12] & 0x10) != 0);
        geral.setTamperGabineteCentral((dados[12] & 0x20) != 0);
        geral.setTamperDispositvos((dados[12] & 0x40) != 0);
        geral.setFalhaSenhaErrada((dados[12] & 0x80) != 0);
        geral.setProblemaDispositivosBarramentoAux((dados[13] & 1) != 0);
        for (int i = 0; i < 8; i++) {
            // Each time is 16-bit little-endian. Bytes 0x2C, 0x01 give 300.
            int tempoEntrada = (dados[27 + i * 2] & 0xFF) | ((dados[27 + i * 2 + 1] & 0xFF) << 8);
            int tempoSaida = (dados[43 + i * 2] & 0xFF) | ((dados[43 + i * 2 + 1] & 0xFF) << 8);
            geral.setEntryTime(i + 1, tempoEntrada);
            geral.setExitTime(i + 1, tempoSaida);
        }
        geral.setTempoSireneGeral((dados[59] & 0xFF) | ((dados[60] & 0xFF) << 8));
        geral.setIdiomaCentral(dados[61]);
        geral.setKeyboards(parseKeyBoards(dados));
        // The duress digit is stored as an ASCII character. '5' (53) gives 5.
        geral.setDuressDigit(dados[446] - 48);
        String json = new GsonConverter<>().toJson(geral);
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, json);
        return resultado;
    }

    /**
     * Builds exactly 8 keyboards, ids 0 to 7.
     */
    private List<Keyboards> parseKeyBoards(int[] dados) {
        List<Keyboards> keyboards = new ArrayList();
        int keyboardSize = 48;
        int baseIndex = 62;

        for(int i = 0; i < 8; ++i) {
            Keyboards keyboard = new Keyboards();
            keyboard.setIdKeyBoard(i);
            int index;
            // Keyboard 0 keeps its ten shortcuts and SOS at 16-26. The others use 11-byte groups
            // from 455, so keyboard 7 uses 521-531.
            if (i == 0) {
                for(index = 0; index <= 9; ++index) {
                    keyboard.setShortcut(index, dados[16 + index]);
                }

                keyboard.setShortcutSOS(dados[26]);
            } else {
                int shortcutBaseIndex = 455;
                int keyboardOffset = (i - 1) * 11;
                int currentShortcutIndex = 455 + keyboardOffset;

                for(int j = 0; j <= 9; ++j) {
                    keyboard.setShortcut(j, dados[currentShortcutIndex + j]);
                }

                keyboard.setShortcutSOS(dados[currentShortcutIndex + 10]);
            }

            // Each keyboard has a 48-byte block: three 15-byte contact lines at +0, +15 and +30,
            // then contrast at +45, brightness at +46 and flags at +47. Keyboard 7's block ends at
            // 445, just before the duress digit.
            index = 62 + i * 48;
            keyboard.setContactLine1(this.readContactLine(index, dados));
            keyboard.setContactLine2(this.readContactLine(index + 15, dados));
            keyboard.setContactLine3(this.readContactLine(index + 30, dados));
            keyboard.setContrastLcd(dados[index + 45] & 255);
            keyboard.setBrightnessLcd(dados[index + 46] & 255);
            int flags = dados[index + 47] & 255;
            keyboard.setTriggerAsSiren((flags & 1) != 0);
            keyboard.setDisplayAlwaysOn((flags & 2) != 0);
            keyboard.setXatBipOnEntryTime((flags & 4) != 0);
            keyboard.setXatBipOnExitTime((flags & 8) != 0);
            int partitionByteIndex = 447;
            int partitionByte = dados[partitionByteIndex + i];

            for(int j = 1; j <= 8; ++j) {
                // Partition j is bit j-1 of the keyboard's byte at 447+i.
                keyboard.setPartition(j, (partitionByte & 1 << j - 1) != 0);
            }

            keyboards.add(keyboard);
        }

        return keyboards;
    }

    /**
     * Reads a fixed 15 bytes from indice. Zero bytes are skipped rather than ending the name, so
     * "AB\0C" reads as "ABC". Each byte becomes one char.
     */
    public String readContactLine(int indice, int[] dados) {
        String nome = "";

        for(int j = 0; j < 15; ++j) {
            if (dados[indice] != 0) {
                nome = nome + (char)dados[indice];
            }

            ++indice;
        }

        return nome;
    }

    @Override
    public Boolean salvarMenuGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // Read-modify-write: the current block is fetched first and only the sections present in
        // valores are changed. Everything else is written back as the panel reported it.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x351A);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL)) {
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            response = salvarConfigGerais(response, configGerais);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL)) {
            response = salvarIdiomaCentra(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO)) {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            response = salvarConfigFalhasGeramDisparo(response, configFalhas);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            response = salvarConfigTempoSirene(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA)) {
            int indiceInicial = 27;
            response = saveTimes(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA), indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            int indiceInicial = 43;
            response = saveTimes(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA), indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS)) {
            Map<Integer, Boolean> configtampers = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS);
            response = salvarConfigTampers(response, configtampers);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS)) {
            List<Keyboards> keyboardList = (List<Keyboards>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS);
            // The return value is not assigned here, unlike the other sections.
            salvarConfiguracaoTeclado(response, keyboardList);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT)) {
            // Key 1 toggles bit 0x02 of byte 0, the same bit as salvarConfigGerais key 1. Because
            // this runs later, it wins when both are given.
            Map<Integer, Object> coercionMap = (Map<Integer, Object>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT);
            if (coercionMap.containsKey(1)) {
                boolean enableCoercionDigit = (boolean) coercionMap.get(1);
                response[0] = enableCoercionDigit ? response[0] | 2 : response[0] & ~2;
            }
            if (coercionMap.containsKey(2)) {
                int coercionDigit = (int) coercionMap.get(2);
                saveDuressDigitData(response, coercionDigit);
            }
        }
        return salvarDadosMenuGeral(response);
    }

    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // Only the general flags and language are applied here, both on top of the freshly read
        // block.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x351A);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL)) {
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            dadosTratados = salvarConfigGerais(response, configGerais);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL)) {
            dadosTratados = salvarIdiomaCentra(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        return salvarDadosMenuGeral(dadosTratados);
    }

    public boolean salvarDadosMenuGeral(int[] dadosTratados) throws Exception {
        // Each int is narrowed to its low 8 bits before sending.
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = this.protocoloConexao.enviarComandoEscrita8000(data2, 0x251A);
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xF0FE)) {
            return false;
        }
        // The stored hash for the general menu is reset only after the panel acknowledges with
        // 0xF0FE. A rejected write leaves it untouched and returns false.
        this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
        return true;
    }

    /**
     * Modifies dados in place and returns the same array. Absent keys leave their bits unchanged.
     * A key mapped to null throws when unboxed. Keys 0-5 are bits 0-5 of byte 0, key 6 is 0x80,
     * keys 7-8 are bits 0-1 of byte 1, keys 9-13 are bits 3-7 of byte 1, and keys 14-21 are bits
     * 0-7 of byte 2.
     */
    public int[] salvarConfigGerais(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            dados[0] = map.get(0) ? dados[0] | 1 : dados[0] & ~1;
        }
        if (map.containsKey(1)) {
            dados[0] = map.get(1) ? dados[0] | 2 : dados[0] & ~2;
        }
        if (map.containsKey(2)) {
            dados[0] = map.get(2) ? dados[0] | 4 : dados[0] & ~4;
        }
        if (map.containsKey(3)) {
            dados[0] = map.get(3) ? dados[0] | 8 : dados[0] & ~8;
        }
        if (map.containsKey(4)) {
            dados[0] = map.get(4) ? dados[0] | 0x10 : dados[0] & ~0x10;
        }
        if (map.containsKey(5)) {
            dados[0] = map.get(5) ? dados[0] | 0x20 : dados[0] & ~0x20;
        }
        if (map.containsKey(6)) {
            dados[0] = map.get(6) ? dados[0] | 0x80 : dados[0] & ~0x80;
        }
        if (map.containsKey(7)) {
            dados[1] = map.get(7) ? dados[1] | 1 : dados[1] & ~1;
        }
        if (map.containsKey(8)) {
            dados[1] = map.get(8) ? dados[1] | 2 : dados[1] & ~2;
        }
        if (map.containsKey(9)) {
            dados[1] = map.get(9) ? dados[1] | 8 : dados[1] & ~8;
        }
        if (map.containsKey(10)) {
            dados[1] = map.get(10) ? dados[1] | 0x10 : dados[1] & ~0x10;
        }
        if (map.containsKey(11)) {
            dados[1] = map.get(11) ? dados[1] | 0x20 : dados[1] & ~0x20;
        }
        if (map.containsKey(12)) {
            dados[1] = map.get(12) ? dados[1] | 0x40 : dados[1] & ~0x40;
        }
        if (map.containsKey(13)) {
            dados[1] = map.get(13) ? dados[1] | 0x80 : dados[1] & ~0x80;
        }
        if (map.containsKey(14)) {
            dados[2] = map.get(14) ? dados[2] | 1 : dados[2] & ~1;
        }
        if (map.containsKey(15)) {
            dados[2] = map.get(15) ? dados[2] | 2 : dados[2] & ~2;
        }
        if (map.containsKey(16)) {
            dados[2] = map.get(16) ? dados[2] | 4 : dados[2] & ~4;
        }
        if (map.containsKey(17)) {
            dados[2] = map.get(17) ? dados[2] | 8 : dados[2] & ~8;
        }
        if (map.containsKey(18)) {
            dados[2] = map.get(18) ? dados[2] | 0x10 : dados[2] & ~0x10;
        }
        if (map.containsKey(19)) {
            dados[2] = map.get(19) ? dados[2] | 0x20 : dados[2] & ~0x20;
        }
        if (map.containsKey(20)) {
            dados[2] = map.get(20) ? dados[2] | 0x40 : dados[2] & ~0x40;
        }
        if (map.containsKey(21)) {
            dados[2] = map.get(21) ? dados[2] | 0x80 : dados[2] & ~0x80;
        }
        return dados;
    }



    public int[] salvarIdiomaCentra(int[] dados, int idioma) throws Exception {
        // The language code goes to byte 61 of the general block.
        dados[61] = (byte) (idioma & 0xFF);
        return dados;
    }

    @Override
    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        // Writes are read-modify-write: the whole general block is read first, only the requested
        // fields are changed, and the same array is written back so all other settings keep their
        // panel values.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS)) {
            List<Keyboards> keyboardList = (List<Keyboards>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS);
            response = salvarConfiguracaoTeclado(response, keyboardList);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT)) {
            Map<Integer, Object> coercionMap = (Map<Integer, Object>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT);
            if (coercionMap.containsKey(1)) {//ativo/desativo
                boolean enableCoercionDigit = (boolean)coercionMap.get(1);
                // Bit 1 of byte 0 enables the duress digit; key 1 of the map toggles it and key 2
                // carries the digit itself.
                response[0] = enableCoercionDigit? (response[0] | 0b00000010): (response[0] & ~0b00000010);
            }
            if (coercionMap.containsKey(2)) {//digito coacao
                int coercionDigit = (int)coercionMap.get(2);
                saveDuressDigitData(response,coercionDigit);
            }
        }
        return salvarDadosMenuGeral(response);
    }

    private int[] salvarConfiguracaoTeclado(int[] dados, List<Keyboards> keyboardList) throws Exception {
        // The tables hold one entry per keyboard, 48 bytes apart. Each record has three 15-byte
        // contact lines (62, 77, 92), then contrast at 107, brightness at 108 and flags at 109.
        int [] baseContact1 = new int[]{62,110,158,206,254,302,350,398};
        int [] baseContact2 = new int[]{77,125,173,221,269,317,365,413};
        int [] baseContact3 = new int[]{92,140,188,236,284,332,380,428};
        int [] baseContrast = new int[]{107,155,203,251,299,347,395,443};
        int [] baseBrightness = new int[]{108,156,204,252,300,348,396,444};
        int [] baseFlags = new int[]{109,157,205,253,301,349,397,445};
        int basePartitionByte = 447;
        // Capped at 8 because the offset tables have eight entries; extra keyboards are dropped
        // and missing ones keep the panel's values.
        for (int i = 0; i < keyboardList.size() && i<8; i++) {
            Keyboards kb = keyboardList.get(i);
            //save shortcut
            if (i == 0){
                int shortcutBaseIndex = 16;
                for (int j = 0; j <= 9; j++) {
                    dados[shortcutBaseIndex + j] = kb.getShortcut(j);
                }
                dados[26] = kb.getShortcutSOS();
            }else {
                // Keyboards 2 to 8 use 11-byte slots from 455: ten shortcuts then SOS. For i = 3
                // the slot starts at 455 + 22 = 477, shortcuts go to 477..486 and SOS to 487.
                int shortcutBaseIndex = 455;
                int keyboardOffset = (i-1)*11;
                int currentShortcutIndex = shortcutBaseIndex+keyboardOffset;
                for (int j = 0; j <= 9; j++) {
                    dados[currentShortcutIndex + j] = kb.getShortcut(j);
                }
                dados[currentShortcutIndex + 10] = kb.getShortcutSOS();
            }
            
            saveContactLine(dados,baseContact1[i],kb.getContactLine1());
            saveContactLine(dados,baseContact2[i],kb.getContactLine2());
            saveContactLine(dados,baseContact3[i],kb.getContactLine3());
            dados[baseContrast[i]] = kb.getContrastLcd();
            dados[baseBrightness[i]] = kb.getBrightnessLcd();
            int flagsIndex = baseFlags[i];
            int flags = dados[flagsIndex];
            // Bits 0 to 3 are trigger as siren, display always on, entry-time beep and exit-time
            // beep.
            flags = kb.isTriggerAsSiren() ? flags | 0b00000001 : flags & ~0b00000001;
            flags = kb.isDisplayAlwaysOn() ? flags | 0b00000010 : flags & ~0b00000010;
            flags = kb.isXatBipOnEntryTime() ? flags | 0b00000100 : flags & ~0b00000100;
            flags = kb.isXatBipOnExitTime()? flags | 0b00001000 : flags & ~0b00001000;
            dados[flagsIndex] = flags;
            int partitionIndex = basePartitionByte+i;
            // The partition byte is rebuilt from zero, so any partition not set on the keyboard is
            // cleared. The flags byte above is read-modify-write, so its bits 4 to 7 are kept.
            int partitionByte = 0;
            if (kb.isPartition1()){
                partitionByte |= 0b00000001;
            }
            if (kb.isPartition2()){
                partitionByte |= 0b00000010;
            }
            if (kb.isPartition3()){
                partitionByte |= 0b00000100;
            }
            if (kb.isPartition4()){
                partitionByte |= 0b00001000;
            }
            if (kb.isPartition5()){
                partitionByte |= 0b00010000;
            }
            if (kb.isPartition6()){
                partitionByte |= 0b00100000;
            }
            if (kb.isPartition7()){
                partitionByte |= 0b01000000;
            }
            if (kb.isPartition8()){
                partitionByte |= 0b10000000;
            }
            dados[partitionIndex] = partitionByte;
        }
        return dados;
    }
    /**
     * Writes exactly 15 cells from indiceInicial: the characters of the line, then zeros for the
     * rest.
     */
    public void saveContactLine(int[] dados, int indiceInicial, String contactLine) throws Exception {
        for (int j = 0; j < contactLine.length(); j++) {
            dados[indiceInicial] = contactLine.charAt(j);
            indiceInicial++;
        }
        // completa a linha de contato com zeros até 15 caracteres
        for (int j = contactLine.length(); j < 15; j++) {
            dados[indiceInicial] = (byte)(0x00);
            indiceInicial++;
        }
    }

    @Override
    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO)) {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            dadosTratados = salvarConfigFalhasGeramDisparo(response,configFalhas);
        }
        return salvarDadosMenuGeral(dadosTratados);
    }
    /**
     * Keys 0 to 7 set bits 0 to 7 of byte 12 and key 8 sets bit 0 of byte 13; absent keys leave
     * their bit unchanged.
     */
    public int[] salvarConfigFalhasGeramDisparo(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            dados[12] = (map.get(0)? dados[12]|0b00000001:dados[12]&~0b00000001);
        }
        if (map.containsKey(1)) {
            dados[12] = (map.get(1)? dados[12]|0b00000010:dados[12]&~0b00000010);
        }
        if (map.containsKey(2)) {
            dados[12] = (map.get(2)? dados[12]|0b00000100:dados[12]&~0b00000100);
        }
        if (map.containsKey(3)) {
            dados[12] = (map.get(3)? dados[12]|0b00001000:dados[12]&~0b00001000);
        }
        if (map.containsKey(4)) {
            dados[12] = (map.get(4)? dados[12]|0b00010000:dados[12]&~0b00010000);
        }
        if (map.containsKey(5)) {
            dados[12] = (map.get(5)? dados[12]|0b00100000:dados[12]&~0b00100000);
        }
        if (map.containsKey(6)) {
            dados[12] = (map.get(6)? dados[12]|0b01000000:dados[12]&~0b01000000);
        }
        if (map.containsKey(7)) {
            dados[12] = (map.get(7)? dados[12]|0b10000000:dados[12]&~0b10000000);
        }
        if (map.containsKey(8)) {
            dados[13] = (map.get(8)? dados[13]|0b00000001:dados[13]&~0b00000001);
        }
        return dados;
    }

    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            dadosTratados = salvarConfigTempoSirene(response,(int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA)) {
            // Entry and exit times share the same response array, so both edits reach the single
            // write below.
            int indiceInicial = 27;
            dadosTratados = saveTimes(response,(Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA),indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            int indiceInicial = 43;
            dadosTratados = saveTimes(response,(Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA),indiceInicial);
        }
        return salvarDadosMenuGeral(dadosTratados);
    }
    /**
     * 16-bit little-endian at bytes 59-60; 300 is stored as 0x2C, 0x01.
     */
    public int[] salvarConfigTempoSirene(int[] dados, int tempoSirene) throws Exception {
        dados[59] = tempoSirene&0xFF;
        dados[60] = (tempoSirene>>8)&0xFF;
        return dados;
    }
    /**
     * Eight 2-byte slots from inicio, with map keys 1 to 8. Entry times start at 27 (key 3 writes
     * 31 and 32) and exit times at 43, ending at 58. Missing keys leave their slot untouched.
     */
    public int[] saveTimes(int[] dados, Map<Integer, Integer> map, int inicio) throws Exception {
        for (int i = 0; i < 8 ; i++) {
            int responseIndex = inicio + i*2;
            int value;
            if (map.containsKey(i+1)) {
                value= map.get(i+1);
                if (value <= 0xFF){
                    dados[responseIndex]= (byte)value;
                    dados[responseIndex+1]= (byte)(0x00); 
                }else{
                    dados[responseIndex]= (byte)(value&0xFF);
                    dados[responseIndex+1]= (byte)((value>>8)&0xFF);   
                }
            }    
        }
        return dados;
    }

    @Override
    public Boolean salvarAbaTampersGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13594);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS)) {
            Map<Integer, Boolean> configTampers = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS);
            response = salvarConfigTampers(response,configTampers);
        }
        return salvarDadosMenuGeral(response);
    }
    public int[] salvarConfigTampers(int[] dados, Map<Integer, Boolean> map) throws Exception {
        // Tamper key i (0 to 39) maps to byte 3 + i/8, bit i%8; j restarts only at byte
        // boundaries, so keys 16 to 23 are bits 0 to 7 of dados[5], 24 to 31 of dados[6] and 32 to
        // 39 of dados[7]. Keys outside 0 to 39 are ignored.
        int i=0,j=0;
        while (i < 8) {
            if (map.containsKey(i)) {
                dados[3] = map.get(i)? (dados[3]|(0b00000001<<j)): (dados[3]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;        
        while (i < 16) {
            if (map.containsKey(i)) {
                dados[4] = map.get(i)? (dados[4]|(0b00000001<<j)): (dados[4]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;    
        while (i < 18) {
            if (map.containsKey(i)) {
                dados[5] = map.get(i)? (dados[5]|(0b00000001<<j)): (dados[5]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 24) {
            if (map.containsKey(i)) {
                dados[5] = map.get(i)? (dados[5]|(0b00000001<<j)): (dados[5]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;
        while (i < 26) {
            if (map.containsKey(i)) {
                dados[6] = map.get(i)? (dados[6]|(0b00000001<<j)): (dados[6]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 32) {
            if (map.containsKey(i)) {
                dados[6] = map.get(i)? (dados[6]|(0b00000001<<j)): (dados[6]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }j=0;
        while (i < 34) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 36) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        while (i < 40) {
            if (map.containsKey(i)) {
                dados[7] = map.get(i)? (dados[7]|(0b00000001<<j)): (dados[7]&(~(0b00000001<<j)));
            }
            i+=1;j+=1;
        }
        return dados;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {

        // No callback and no cancellation: the read always runs over every page.
        return lerMenuSetores(null,null);
    }

    public Map<Tag.TagsLeitura, String> lerMenuSetores(CallbackService<Zona> callbackService, CanceledActionService canceledService) throws Exception{
        List<Zona> zone9000List = new ArrayList<>();
        int[] panelData;
        Amt9000ConnectionProtocol connectionProtocol = ((Amt9000ConnectionProtocol)protocoloConexao);
        // Read once before paging starts; when it is set, invalidateCache runs before every page
        // request.
        final boolean cacheInvalidated = connectionProtocol.isCacheInvalidated();
        // Cancellation is checked before each page and again per zone, so a cancelled read returns
        // the zones collected so far as JSON.
        for (int zonePage = 1; zonePage<= CachePageHelper.CacheLayout.CMD_SECTORS.getTotalPages() && (canceledService == null || !canceledService.isCanceled()); zonePage++) {
            if (cacheInvalidated){
                connectionProtocol.invalidateCache();
            }
            // Action 1 asks for a whole page of zone records; readSingleSector uses action 2 with
            // a sector index instead.
            byte[] parameterData = new byte[]{1,(byte)zonePage,0};//ação(1 byte) página(1 byte) tamanho(1 byte)
            panelData = protocoloConexao.enviarComandoLeitura8000(parameterData, 14107);
            
            if (panelData == null) {
                throw new RuntimeException("failed to read data from zones menu");
            }
            
            extractZoneMenuData(panelData, zone9000List,callbackService,canceledService);
        }
        JsonConverter<List<Zona>> jsonConverter = new GsonConverter<>();
        return new HashMap<Tag.TagsLeitura, String>(){{
            put(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA, jsonConverter.toJson(zone9000List));
        }};
    }

    public Map<Tag.TagsLeitura, String> readSingleSector(int sectorIndex) throws Exception {
        List<Zona> zone9000List = new ArrayList<>();

        Amt9000ConnectionProtocol connectionProtocol = ((Amt9000ConnectionProtocol)protocoloConexao);
        final boolean cacheInvalidated = connectionProtocol.isCacheInvalidated();

        if (cacheInvalidated){
            connectionProtocol.invalidateCache();
        }

        int[] panelData;
        // The sector index is cast to byte, so values above 255 wrap.
        byte[] parameterData = new byte[]{2,(byte)sectorIndex,0};//ação(1 byte) setor(1 byte) tamanho(1 byte)
        panelData = protocoloConexao.enviarComandoLeitura8000(parameterData, 14107);

        if (panelData == null) {
            throw new RuntimeException("failed to read data from zones menu");
        }

        extractZoneMenuData(panelData, zone9000List,null,null);

        JsonConverter<Zona> jsonConverter = new GsonConverter<>();

        return new HashMap<Tag.TagsLeitura, String>(){{
            // Throws IndexOutOfBoundsException if the reply is shorter than one zone record.
            put(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA, jsonConverter.toJson(zone9000List.get(0)));
        }};
    }

    private void extractZoneMenuData(int[] panelData, List<Zona> zone9000List, CallbackService<Zona> callbackService, CanceledActionService canceledService) {
        Zona zone9000;

        // Whole records only; leftover bytes at the end of the reply are not decoded.
        int zoneDataNumber = (panelData.length / CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize());

        for (int zoneDataIndex = 0; zoneDataIndex < zoneDataNumber && (canceledService == null || !canceledService.isCanceled()) ; zoneDataIndex++) {
            zone9000 = new Zona();

            zone9000.setIdZona(extractGeneralTabZoneIndex(panelData, zoneDataIndex));
            zone9000.setSensibilityTime(extractGeneralTabZoneSensibility(panelData, zoneDataIndex));
            zone9000.setInterconnections(extractGeneralTabInterconnectons(panelData, zoneDataIndex));
            extractGeneralTabPermission(panelData, zoneDataIndex, zone9000);

            zone9000.setSmartTime(extractModeTabSmartTime(panelData, zoneDataIndex));
            zone9000.setOpenWarningTime(extractModeTabOpenWarningTime(panelData, zoneDataIndex));
            zone9000.setInactiveWarningTime(extractModeTabInactiveWarningTime(panelData, zoneDataIndex));
            zone9000.setSensibilidade(extractModeTabSensibilityOfSensor(panelData, zoneDataIndex));
            zone9000.setLed(extractModeTabLedFunctionOfSensor(panelData, zoneDataIndex));
            zone9000.setModoOperacao(extractModeTabOperationModeOfSensor(panelData, zoneDataIndex));
            extractModeTabPermission(panelData, zoneDataIndex, zone9000);
            zone9000.setTipo(extractModeTabTypeZone(panelData, zoneDataIndex));

            zone9000.setNumberOfTriggerToBypass(extractBypassTabNumberOfTrigger(panelData, zoneDataIndex));
            zone9000.setEnableAutoBypass(extractBypassTabAutomaticBypass(panelData, zoneDataIndex));
            zone9000.setParticao(extractPartitionTabZonePartition(panelData, zoneDataIndex));
            extractArmInputTabEnabledPartition(panelData, zoneDataIndex, zone9000);

            extractArmInputTabPermission(panelData, zoneDataIndex, zone9000);
            extractPgmBlockTabPermission(panelData, zoneDataIndex, zone9000);

            zone9000.setNome(extractZoneName(panelData, zoneDataIndex));

            zone9000.setSensorFirmwareVersion(extractWirelessSensorFirmwareData(panelData, zoneDataIndex));
            Zona.SensorModel sensorType = extractWirelessSensorTypeData(panelData, zoneDataIndex);
            zone9000.setSensorType(sensorType);
            // A zone counts as registered whenever its sensor type is anything other than
            // NO_SENSOR.
            zone9000.setSensorRegistered(sensorType != Zona.SensorModel.NO_SENSOR);

            zone9000List.add(zone9000);

            // Fires after the zone is added to the list, once per zone, in reply order.
            if (callbackService != null){
                callbackService.updateOnRunning(zone9000);
            }
        }
    }

    private int extractGeneralTabZoneIndex(int[] panelData, int zoneIndex) {
        // Byte 3 is the low byte; bytes 0x34 then 0x12 give 0x1234 = 4660. The same layout is used
        // for every 2-byte field below.
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 3; // índice do setor: 2 bytes little-endian
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractGeneralTabZoneSensibility(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 5;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractGeneralTabInterconnectons(int[] panelData, int zoneIndex) {
        // Record offsets: 5-6 sensitivity time, 7 interconnections, 8 permission bits, 9-10 smart
        // time, 11-12 open warning, 13-14 inactive warning.
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 7;
        int interconnectionsValue = (panelData[bytePosition] & 0xFF);
        Zona.Interconnections interconnections =
            Zona.Interconnections.extractZoneInterconnections(interconnectionsValue);
        return interconnections.getValue();
    }

    private void extractGeneralTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 8;
        // Not masked with 0xFF; only bits 0 to 3 are tested, so higher bits have no effect.
        int permissionData = panelData[bytePosition];

        zone.setAtiva((permissionData & 0b00000001) != 0);
        zone.setShortDetection((permissionData & 0b00000010) != 0);
        zone.setTamperDetection((permissionData & 0b00000100) != 0);
        zone.setMaskDetection((permissionData & 0b00001000) != 0);
    }

    private int extractModeTabSmartTime(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 9;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractModeTabOpenWarningTime(int[] panelData, int zoneIndex) {
        int bytePosition = BYTE_NUMBER_DATA_PER_ZONE * zoneIndex + 11;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    private int extractModeTabInactiveWarningTime(int[] panelData, int zoneIndex) {
        int bytePosition = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 13;
        return ((panelData[bytePosition + 1] & 0xFF) << 8) | (panelData[bytePosition] & 0xFF);
    }

    /*
     * Zone menu read/write and Ethernet menu read for this panel model. Zone data is a fixed-stride
     * table of BYTE_NUMBER_DATA_PER_ZONE bytes per zone.
     */


    private void extractModeTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        // Read offsets sit exactly 3 bytes past the matching write offsets (mode bits here at +15,
        // written at +12; name read at +28, written at +25). Any layout change has to move both
        // sides together.
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 15;

        int modePermission = panelData[baseByteIndex];
        zone.setInteligente(bitIsSet(modePermission, 1));
        zone.setSilenciosa(bitIsSet(modePermission, 2));
        zone.setStay(bitIsSet(modePermission, 3));
        zone.setTamperSf(bitIsSet(modePermission, 4));
        zone.setNa(bitIsSet(modePermission, 5));
        zone.setChime(bitIsSet(modePermission, 6));
        zone.setOpenWarningZone(bitIsSet(modePermission, 7));

        // The byte after the mode bits holds two more flags in bits 0 and 1.
        zone.setInactiveWarningZone(bitIsSet(panelData[baseByteIndex + 1], 0));
        zone.setDesabilitarTamperDigital(bitIsSet(panelData[baseByteIndex + 1], 1));
    }

    private int extractModeTabSensibilityOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 17;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabLedFunctionOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 18;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabOperationModeOfSensor(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 19;
        return panelData[baseByteIndex] & 0xff;
    }

    private int extractModeTabTypeZone(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 20;

        int typeData = panelData[baseByteIndex];
        Zona.ZoneType9000 zoneType9000 = Zona.ZoneType9000.extractZoneType9000(typeData);
        return zoneType9000.getValue();
    }

    private int extractBypassTabNumberOfTrigger(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 22;
        return panelData[baseByteIndex] & 0xff;
    }

    private boolean extractBypassTabAutomaticBypass(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 23;
        return ((panelData[baseByteIndex] & 0xff) & 1 << 0) != 0;
    }

    private int extractPartitionTabZonePartition(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 24;

        int partitionValue = panelData[baseByteIndex] & 0xff;
        return Zona.ZonePartition9000.extractParitionByValue(partitionValue).getPartition();
    }

    private void extractArmInputTabEnabledPartition(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 25;

        int data = panelData[baseByteIndex];
        zone.setArmInputPartition1(((data & 1 << 0) != 0));
        zone.setArmInputPartition2(((data & 1 << 1) != 0));
        zone.setArmInputPartition3(((data & 1 << 2) != 0));
        zone.setArmInputPartition4(((data & 1 << 3) != 0));
        zone.setArmInputPartition5(((data & 1 << 4) != 0));
        zone.setArmInputPartition6(((data & 1 << 5) != 0));
        zone.setArmInputPartition7(((data & 1 << 6) != 0));
        zone.setArmInputPartition8(((data & 1 << 7) != 0));
    }

    private void extractArmInputTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 26;

        int data = panelData[baseByteIndex];
        zone.setZoneToArmDisarm(((data & 1 << 0) != 0));
        zone.setAllowToArm(((data & 1 << 1) != 0));
        zone.setAllowToStayArm(((data & 1 << 2) != 0));
        zone.setAllowToDisarm(((data & 1 << 3) != 0));
    }

    private void extractPgmBlockTabPermission(int[] panelData, int zoneIndex, Zona zone) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 27;

        int data = panelData[baseByteIndex];
        zone.setBlocoPgm1(((data & 1 << 0) != 0));
        zone.setBlocoPgm2(((data & 1 << 1) != 0));
        zone.setBlocoPgm3(((data & 1 << 2) != 0));
        zone.setBlocoPgm4(((data & 1 << 3) != 0));
        zone.setBlocoPgm5(((data & 1 << 4) != 0));
        zone.setBlocoPgm6(((data & 1 << 5) != 0));
        zone.setBlocoPgm7(((data & 1 << 6) != 0));
        zone.setBlocoPgm8(((data & 1 << 7) != 0));
    }

    private String extractZoneName(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 28;

        final int SPACE_CHARACTER = 32;
        final int INVALID_CHARACTER = 0;

        StringBuilder zoneName = new StringBuilder();
        for (int nameByteIndex = 0; nameByteIndex < 15; ++nameByteIndex) {
            int character = panelData[baseByteIndex + nameByteIndex];
            // Zero padding becomes spaces and the result is trimmed, so spaces at either end of a
            // stored name are lost on reading.
            zoneName.append((char) (character == INVALID_CHARACTER ? SPACE_CHARACTER : character));
        }

        return zoneName.toString().trim();
    }

    /**
     * Three raw bytes returned as stored; nothing follows them in the write layout.
     */
    private int[] extractWirelessSensorFirmwareData(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 43;

        return new int[] { panelData[baseByteIndex], panelData[baseByteIndex + 1], panelData[baseByteIndex + 2] };
    }

    private Zona.SensorModel extractWirelessSensorTypeData(int[] panelData, int zoneIndex) {
        int baseByteIndex = (BYTE_NUMBER_DATA_PER_ZONE * zoneIndex) + 46;
        return Zona.SensorModel.getSensorModelById(panelData[baseByteIndex]);
    }

    @Override
    public boolean saveZoneMenu(Map<Tag.TagsEscrita, Object> data) throws Exception {
        return saveZoneTabData(data);
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        return false;
    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        if (!saveZoneMenuSetting(data))
            return false;

        // The sector cache hash is reset only after every write succeeded, so a failed save leaves
        // the cached settings marked as current.
        protocoloConexao.resetHashValue(PanelSettingMenu.SECTOR);
        return true;
    }

    /**
     * A one-entry list is written by zone id with header 0x02. Any other size is written page by
     * page with header 0x01. An empty list sends nothing and still returns true, so the caller
     * resets the sector hash anyway.
     */
    private boolean saveZoneMenuSetting(Map<Tag.TagsEscrita, Object> data) throws Exception {
        if (data == null || data.isEmpty() || !data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA))
            return false;

        List<Zona> zoneList = (List<Zona>) data.get(Tag.TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA);
        final int ZONES_SIZE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitySize();

        if (zoneList.size() == 1) {
            Zona entity = zoneList.get(0);
            int zoneId = entity.getIdZona();

            byte[] panelData = new byte[3 + ZONES_SIZE];
            panelData[0] = 0x02;
            // Zone id is sent little-endian in two bytes, e.g. id 300 gives 0x2C then 0x01. Ids
            // above 65535 lose their upper bits.
            panelData[1] = (byte) (zoneId & 0xFF);
            panelData[2] = (byte) (((zoneId & 0xFF00) >> 8) & 0xFF);

            updateZoneMenuData(entity, panelData, 3);

            int[] response = protocoloConexao.enviarComandoEscrita8000(panelData, 10011);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }

        final int NUMBER_OF_PAGES = 11;
        final int ZONES_PER_PAGE = CachePageHelper.CacheLayout.CMD_SECTORS.getEntitiesPerPage();

        int zoneIndex = 0;
        // At most 11 pages of ZONES_PER_PAGE zones are sent, and entries past that are silently
        // dropped. The list is packed from page 1 in order, so list position, not zone id, decides
        // where a zone lands.
        for (int page = 1; page <= NUMBER_OF_PAGES && zoneIndex < zoneList.size(); ++page) {
            // A fresh zeroed buffer per page means unused slots on a short last page go out as
            // all-zero entries.
            byte[] dataPage = new byte[3 + (ZONES_PER_PAGE * ZONES_SIZE)];
            dataPage[0] = 0x01;
            dataPage[1] = (byte) (page & 0xFF);
            dataPage[2] = 0x00;

            for (int zone = 0; zone < ZONES_PER_PAGE && zoneIndex < zoneList.size(); ++zone, ++zoneIndex) {
                Zona entity = zoneList.get(zoneIndex);

                int baseByteIndex = 3 + (zone * ZONES_SIZE);
                updateZoneMenuData(entity, dataPage, baseByteIndex);
            }

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataPage, 10011);
            // Stops at the first rejected page. Pages already accepted stay written on the panel.
            if (!ProtocoloAMT8000.verificarResposta(response, 61694))
                return ProtocoloAMT8000.verificarResposta(response, 61694);
        }

        return true;
    }

    /**
     * Writes one zone entry starting at baseByteIndex. The caller must supply a buffer with at
     * least ZONES_SIZE bytes from there; the last field used ends at +39.
     */
    private void updateZoneMenuData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        updateZoneMenuGeneralTabData(entity, panelData, baseByteIndex);
        updateZoneMenuModeTabData(entity, panelData, baseByteIndex);

        int typeValue = entity.getTipo(); //AMT-9000
        // Type is written at +17 and read back at +20, following the 3-byte read shift.
        panelData[baseByteIndex + 17] = (byte) Zona.ZoneType9000.extractZoneType9000(typeValue).getValue();

        panelData[baseByteIndex + 19] = (byte) entity.getNumberOfTriggerToBypass();
        // Only bit 0 of this byte is touched, matching extractBypassTabAutomaticBypass.
        updateBitData(panelData, baseByteIndex + 20, 0, entity.isEnableAutoBypass());

        int partitionIndex = entity.getParticao(); //AMT-9000
        panelData[baseByteIndex + 21] = (byte) Zona.ZonePartition9000.extractParitionByPartitionIndex(partitionIndex).getValue();

        updateZoneMenuInputArmTabData(entity, panelData, baseByteIndex);
        updateZoneMenuPgmBlockTabData(entity, panelData, baseByteIndex);
        updateZoneMenuNameTabData(entity, panelData, baseByteIndex);
    }

    private void updateZoneMenuGeneralTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception { //AMT-9000
        int zoneId = entity.getIdZona();
        panelData[baseByteIndex] = (byte) (zoneId & 0xFF);
        panelData[baseByteIndex + 1] = (byte) (((zoneId & 0xFF00) >> 8) & 0xFF);

        // Sensibility time, interconnections and the short/tamper/mask bits are filled only for
        // this kind of sector. For other zones those bytes stay zero from the fresh buffer.
        boolean isLowSector = isBusDeviceSector(zoneId) && !isHighSector(zoneId);
        if (isLowSector) {
            int sensibilityTime = entity.getSensibilityTime();
            panelData[baseByteIndex + 2] = (byte) (sensibilityTime & 0xFF);
            panelData[baseByteIndex + 3] = (byte) (((sensibilityTime & 0xFF00) >> 8) & 0xFF);

            panelData[baseByteIndex + 4] = (byte) (Zona.Interconnections.extractZoneInterconnections(entity.getInterconnections()).getValue());
        }

        int byteIndex = baseByteIndex + 5;
        updateBitData(panelData, byteIndex, 0, entity.isAtiva());

        if (isLowSector) {
            updateBitData(panelData, byteIndex, 1, entity.isShortDetection());

            updateBitData(panelData, byteIndex, 2, entity.isTamperDetection());

            updateBitData(panelData, byteIndex, 3, entity.isMaskDetection());
        }
    }

    private void updateZoneMenuModeTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int smartTime = entity.getSmartTime();
        panelData[baseByteIndex + 6] = (byte) (smartTime & 0xFF);
        // Each of the three times is a 16-bit little-endian value, e.g. 600 is stored as 0x58,
        // 0x02.
        panelData[baseByteIndex + 7] = (byte) (((smartTime & 0xFF00) >> 8) & 0xFF);

        int openSectorWarningTime = entity.getOpenWarningTime();
        panelData[baseByteIndex + 8] = (byte) (openSectorWarningTime & 0xFF);
        panelData[baseByteIndex + 9] = (byte) (((openSectorWarningTime & 0xFF00) >> 8) & 0xFF);

        int inactiveSectorWarningTime = entity.getInactiveWarningTime();
        panelData[baseByteIndex + 10] = (byte) (inactiveSectorWarningTime & 0xFF);
        panelData[baseByteIndex + 11] = (byte) (((inactiveSectorWarningTime & 0xFF00) >> 8) & 0xFF);

        // Bit 0 of this byte is never set here, and the reader ignores it too. Byte +13 carries
        // the inactive-warning and digital-tamper bits.
        int byteIndex = baseByteIndex + 12;
        updateBitData(panelData, byteIndex, 1, entity.isInteligente());
        updateBitData(panelData, byteIndex, 2, entity.isSilenciosa());
        updateBitData(panelData, byteIndex, 3, entity.isStay());
        updateBitData(panelData, byteIndex, 4, entity.isTamperSf());
        updateBitData(panelData, byteIndex, 5, entity.isNa());
        updateBitData(panelData, byteIndex, 6, entity.isChime());
        updateBitData(panelData, byteIndex, 7, entity.isOpenWarningZone());
        updateBitData(panelData, byteIndex + 1, 0, entity.isInactiveWarningZone());
        updateBitData(panelData, byteIndex + 1, 1, entity.isDesabilitarTamperDigital());

        int sensibilityValue = entity.getSensibilidade(); //AMT-9000
        panelData[baseByteIndex + 14] = (byte) Zona.Sensibility9000.extractSensibilityOption(sensibilityValue).getValue();
        panelData[baseByteIndex + 15] = (byte) entity.getLed();
        panelData[baseByteIndex + 16] = (byte) entity.getModoOperacao();
    }

    private void updateZoneMenuInputArmTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 22;
        updateBitData(panelData, byteIndex, 0, entity.isArmInputPartition1());
        updateBitData(panelData, byteIndex, 1, entity.isArmInputPartition2());
        updateBitData(panelData, byteIndex, 2, entity.isArmInputPartition3());
        updateBitData(panelData, byteIndex, 3, entity.isArmInputPartition4());
        updateBitData(panelData, byteIndex, 4, entity.isArmInputPartition5());
        updateBitData(panelData, byteIndex, 5, entity.isArmInputPartition6());
        updateBitData(panelData, byteIndex, 6, entity.isArmInputPartition7());
        updateBitData(panelData, byteIndex, 7, entity.isArmInputPartition8());

        byteIndex = baseByteIndex + 23;
        updateBitData(panelData, byteIndex, 0, entity.isZoneToArmDisarm());
        updateBitData(panelData, byteIndex, 1, entity.isAllowToArm());
        updateBitData(panelData, byteIndex, 2, entity.isAllowToStayArm());
        updateBitData(panelData, byteIndex, 3, entity.isAllowToDisarm());
    }

    private void updateZoneMenuPgmBlockTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 24;
        updateBitData(panelData, byteIndex, 0, entity.isBlocoPgm1());
        updateBitData(panelData, byteIndex, 1, entity.isBlocoPgm2());
        updateBitData(panelData, byteIndex, 2, entity.isBlocoPgm3());
        updateBitData(panelData, byteIndex, 3, entity.isBlocoPgm4());
        updateBitData(panelData, byteIndex, 4, entity.isBlocoPgm5());
        updateBitData(panelData, byteIndex, 5, entity.isBlocoPgm6());
        updateBitData(panelData, byteIndex, 6, entity.isBlocoPgm7());
        updateBitData(panelData, byteIndex, 7, entity.isBlocoPgm8());
    }

    private void updateZoneMenuNameTabData(Zona entity, byte[] panelData, int baseByteIndex) throws Exception {
        int byteIndex = baseByteIndex + 25;

        String name = entity.getNome();
        if (name == null)
            name = "";

        for (int characterIndex = 0; characterIndex < 15; ++characterIndex) {
            // The name field is a fixed 15 bytes: longer names are cut, shorter ones padded with
            // zeros. Only the low 8 bits of each char are kept.
            panelData[byteIndex + characterIndex] = (byte) (characterIndex < name.length() ? name.charAt(characterIndex) : 0);
        }
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuEthernet() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 14618);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();

        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_IP, this.lerIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_MASCARA, this.lerMascaraIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_GATEWAY, this.lerGatewayIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS, this.lerServidorDnsIpLocal(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, this.lerIntervaloTesteLinkEth(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, this.lerFlagsEthernet(dadosLidos));
        return resultado;
    }

    public String lerIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 0;
        String ip = "";
        // Ethernet strings are 40-byte fields: IP at 0, mask at 40, gateway at 80, then two DNS
        // entries at 120 and 160. Zero bytes are skipped, not treated as a terminator, so text
        // after a zero is still appended.
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                ip += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"ip\":\"" + ip + "\",";
        jsonRetorno += "}";
        // Drops the trailing comma before the closing brace so the output stays valid JSON.
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerMascaraIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 40;
        String mascara = "";
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                mascara += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"mascara\":\"" + mascara + "\",";
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerGatewayIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 80;
        String gateway = "";
        for (int j = 0; j < divisor; j++) {
            if (dados[dadosOffset] != 0) {
                gateway += (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        jsonRetorno += "\"gateway\":\"" + gateway + "\",";
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerServidorDnsIpLocal(int[] dados) throws Exception {
        String jsonRetorno = "{";
        int divisor = 40;
        int dadosOffset = 0;
        // Produces "dns1" from offset 120 and "dns2" from offset 160.
        for (int i = 1; i < 3; i++) {
            dadosOffset = 0;
            if (i == 1) {
                dadosOffset = 120;
            } else {
                dadosOffset = 160;
            }
            String nome = "";
            for (int j = 0; j < divisor; j++) {
                if (dados[dadosOffset] != 0) {
                    nome += (char) dados[dadosOffset];
                }
                dadosOffset++;
            }
            jsonRetorno += "\"dns" + i + "\":\"" + nome + "\",";
        }
        jsonRetorno += "}";
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

    public String lerIntervaloTesteLinkEth(int[] dados) throws Exception {
        // Byte 200 is the keep-alive interval, emitted as a bare number.
        return "{\"tempo\":" + dados[200] + "}";
    }

    public String lerFlagsEthernet(int[] dados) throws Exception {
        // Left-padding to 8 digits makes charAt(7) bit 0, charAt(6) bit 1 and charAt(5) bit 2.
        // E.g. 5 becomes "00000101", giving dhcp true, dhcpDns false, keepAliveEthernet true. A
        // value above 255 would yield more than 8 digits and shift these positions.
        String aux = Integer.toBinaryString(dados[201]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String jsonRetorno = "{";
        jsonRetorno += "\"dhcp\":" + (aux.charAt(7) == '1');
        jsonRetorno += ",\"dhcpDns\":" + (aux.charAt(6) == '1' ? "true" : "false");
        jsonRetorno += ",\"keepAliveEthernet\":" + (aux.charAt(5) == '1' ? "true" : "false");
        jsonRetorno += "}";
        return jsonRetorno;
    }

    @Override
    public Boolean salvarMenuEthernet(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        return this.salvarAbaEthernet(valores);
    }

    /*
     * Panel model whose Ethernet and IP monitoring menus are edited read-modify-write. The whole block
     * is read, the requested fields are patched in place, and the full block is written back.
     */

    @Override
    public boolean salvarAbaEthernet(Map<Tag.TagsEscrita, Object> map) throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;
        // Ethernet block layout: IP 0..39, mask 40..79, gateway 80..119, DNS1 120..159, DNS2
        // 160..199, keep-alive 200, option bits 201.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(array, 14618);
        int[] dadosTratados = new int[0];
        // The helpers patch dados in place and return it, so dadosTratados ends up as the patched
        // block. If the map holds none of these keys, it stays the empty array and a zero-length
        // payload is written.
        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_IP))
            dadosTratados = salvarIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_IP));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA))
            dadosTratados = salvarMascaraIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY))
            dadosTratados = salvarGatewayIpLocal(dados, (String) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH))
            dadosTratados = salvarIntervaloTesteLinkEth(dados, (int) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS))
            dadosTratados = saveDnsData(dados, (Map<String, String>) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));

        if (map.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET))
            dadosTratados = saveEthernetOptionData(dados, (Map<String, Boolean>) map.get(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET));

        return salvarDadosMenuEthernet(dadosTratados);
    }

    public boolean salvarDadosMenuEthernet(int[] dadosTratados) throws Exception {
        // The (byte) cast keeps only the low 8 bits of each value, so a char above 0xFF loses its
        // high byte.
        byte[] array2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++)
            array2[i] = (byte) dadosTratados[i];

        int[] dado = protocoloConexao.enviarComandoEscrita8000(array2, 10522);
        // The hash is reset only when the response check passes, so a rejected write leaves it as
        // it was.
        if (!ProtocoloAMT8000.verificarResposta(dado, 61694)) return false;
        protocoloConexao.resetHashValue(PanelSettingMenu.ETHERNET);
        return true;

    }

    // Each address field is 40 slots, zero-padded. A string longer than 40 chars is still copied
    // in full and runs into the next field, because the padding loop then does nothing.
    public int[] salvarIpLocal(int[] dados, String ip) throws Exception {
        int offset = 0;
        int i;
        for (i = 0; i < ip.length(); i++)
            dados[offset++] = ip.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] salvarMascaraIpLocal(int[] dados, String mascara) throws Exception {
        int offset = 40;
        int i;
        for (i = 0; i < mascara.length(); i++)
            dados[offset++] = mascara.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] salvarGatewayIpLocal(int[] dados, String gateway) throws Exception {
        int offset = 80;
        int i;
        for (i = 0; i < gateway.length(); i++)
            dados[offset++] = gateway.charAt(i);

        for (; i < 40; i++)
            dados[offset++] = 0;

        return dados;
    }

    public int[] saveDnsData(int[] dados, Map<String, String> dnsDataMap) throws Exception {
        Map<String, Integer> offsetMap = new HashMap<>();
        offsetMap.put("DNS_SERVER_1", 120);
        offsetMap.put("DNS_SERVER_2", 160);

        // The two ranges don't overlap, so HashMap iteration order doesn't matter. A missing or
        // empty entry leaves that server's stored bytes unchanged.
        offsetMap.forEach((key, startOffset) -> {
            String dns = dnsDataMap.get(key);
            if (dns != null && !dns.isEmpty()) {
                int currentOffset = startOffset;
                for (int j = 0; j < dns.length(); j++) {
                    dados[currentOffset++] = dns.charAt(j);
                }
                for (int j = dns.length(); j < 40; j++) {
                    dados[currentOffset++] = 0;
                }
            }
        });

        return dados;
    }

    public int[] salvarIntervaloTesteLinkEth(int[] dados, int intervalo) throws Exception {
        // A value above 127 is stored negative (200 becomes -56), but the later byte cast restores
        // 0xC8, so 0..255 round-trips.
        dados[200] = (byte) intervalo;
        return dados;
    }

    protected int[] saveEthernetOptionData(int[] dados, Map<String, Boolean> ethernetOptionMap) throws Exception {
        // Bit 0 is DHCP, bit 1 is DNS via DHCP, bit 2 is keep-alive. An absent key leaves its bit
        // as read from the panel. A present key with a null value throws on unboxing.
        if(ethernetOptionMap.containsKey("ENABLE_DHCP")){
            if(ethernetOptionMap.get("ENABLE_DHCP"))
                dados[201] |= (1 << 0);
            else
                dados[201] &= ~(1 << 0);
        }

        if(ethernetOptionMap.containsKey("ENABLE_DNS_DHCP")){
            if(ethernetOptionMap.get("ENABLE_DNS_DHCP"))
                dados[201] |= (1 << 1);
            else
                dados[201] &= ~(1 << 1);
        }

        if(ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE")){
            if(ethernetOptionMap.get("ENABLE_KEEP_ALIVE"))
                dados[201] |= (1 << 2);
            else
                dados[201] &= ~(1 << 2);
        }

        return dados;
    }

    // region Monitoring IP Menu
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;

        // Monitoring block: three server records 127 slots apart (bases 0, 127, 254). Each record
        // holds a name at +0, a port at +40, an XG name at +42, an XG port at +82 and a flags byte
        // at +126. The cloud flag byte is 381, right after the last record.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(array, 13850);

        Map<Tag.TagsLeitura, String> resposta = new LinkedHashMap<>();
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS, lerDnsMonitoramento(dados));
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS, lerPortasMonitoramento(dados));
        resposta.put(Tag.TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento(dados));


        return resposta;
    }

    public String lerDnsMonitoramento(int[] dados) throws Exception {
        String jsonRetorno = "{";
        // Offsets 0/127/254 are the main server names and 42/169/296 the XG names, each 40 slots
        // wide.
        for (int i = 1; i < 7; i++) {
            String nome = "";
            int dadosOffset = 0;

            if (i == 1) {
                dadosOffset = dadosOffset + 0 ;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 127;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 254;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 42;
            } else if (i == 5) {
                dadosOffset = dadosOffset + 169;
            } else if (i == 6) {
                dadosOffset = dadosOffset + 296;
            }
            for (int j = 0; j < 40; j++) {
                // Zero slots are skipped, not treated as a terminator, so padding never reaches
                // the name.
                if (dados[dadosOffset] != 0)
                    nome += (char) dados[dadosOffset];
                dadosOffset++;
            }
            jsonRetorno += "\"dns" + i + "\":\"" + nome + "\",";
        }
        jsonRetorno += "}";
        // Drops the comma left after the last entry.
        jsonRetorno = jsonRetorno.replace(",}", "}");

        return jsonRetorno;
    }

    public String lerPortasMonitoramento(int[] dados) throws Exception {
        // Ports are little-endian. 8080 (0x1F90) is stored as 0x90 at 40 and 0x1F at 41.
        int porta1 = (dados[40] & 0xFF) | ((dados[40 + 1] & 0xFF) << 8);
        int porta2 = (dados[40 + 127] & 0xFF) | ((dados[40 + 127 + 1] & 0xFF) << 8);
        int porta3 = (dados[40 + 254] & 0xFF) | ((dados[40 + 254 + 1] & 0xFF) << 8);
        int portaXg1 = (dados[40 + 42] & 0xFF) | ((dados[40 + 42 + 1] & 0xFF) << 8);
        int portaXg2 = (dados[40 + 169] & 0xFF) | ((dados[40 + 169 + 1] & 0xFF) << 8);
        int portaXg3 = (dados[40 + 296] & 0xFF) | ((dados[40 + 296 + 1] & 0xFF) << 8);
        return "{\"porta1\": " + porta1 + ", \"porta2\": " + porta2 + ", \"porta3\": " + porta3 + ", \"portaXg1\": " + portaXg1 + ", \"portaXg2\": " + portaXg2 + ", \"portaXg3\": " + portaXg3 + "}";
    }

    public String lerFlagsMonitoramento(int[] dados) throws Exception {
        // Padding to 8 digits makes charAt(7) bit 0 (server enabled) and charAt(6) bit 1 (Guardian
        // event). For example, 2 gives "00000010", which reads false, true.
        String auxServidor1 = Integer.toBinaryString(dados[86 + 40]);
        for (int i = auxServidor1.length(); i < 8; i++)
            auxServidor1 = "0" + auxServidor1;

        String auxServidor2 = Integer.toBinaryString(dados[86 + 40 + 127]);
        for (int i = auxServidor2.length(); i < 8; i++)
            auxServidor2 = "0" + auxServidor2;

        String auxServidor3 = Integer.toBinaryString(dados[86 + 40 + 254]);
        for (int i = auxServidor3.length(); i < 8; i++)
            auxServidor3 = "0" + auxServidor3;

        // Index 381 is the byte right after server 3's flags (380). Only its bit 0 is read, as the
        // cloud flag.
        String auxFlags = Integer.toBinaryString(dados[86 + 40 + 254 + 1]);
        for (int i = auxFlags.length(); i < 8; i++)
            auxFlags = "0" + auxFlags;

        String resposta = "{";
        resposta += "\"servidor1\":" + (auxServidor1.charAt(7) == '1');
        resposta += ", \"eventoGuardian1\":" + (auxServidor1.charAt(6) == '1');

        resposta += ", \"servidor2\":" + (auxServidor2.charAt(7) == '1');
        resposta += ", \"eventoGuardian2\":" + (auxServidor2.charAt(6) == '1');

        resposta += ", \"servidor3\":" + (auxServidor3.charAt(7) == '1');
        resposta += ", \"eventoGuardian3\":" + (auxServidor3.charAt(6) == '1');


        resposta += ", \"eventos_cloud\":" + (auxFlags.charAt(7) == '1');
        resposta += "}";

        return resposta;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Boolean salvarMenuMonitoramentoIP(Map<Tag.TagsEscrita, Object> dados) throws Exception {
        byte[] array = new byte[1];
        array[0] = (byte) 0xff;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(array, 13850);
        int[] dadosTratados = new int[0];

        // Only the three main DNS keys trigger this branch, but all six names are rewritten. Any
        // name not in the map defaults to "" and its field is zero-filled.
        if (dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_3))
        {
            String dns1 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1,"");
            String dns2 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2,"");
            String dns3 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_3,"");

            String dnsXg1 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_1,"");
            String dnsXg2 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_2,"");
            String dnsXg3 = (String) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_XG_3,"");

            dadosTratados = salvarDnsMonitoramento(dadosLidos, new String[]{dns1, dns2, dns3, dnsXg1, dnsXg2, dnsXg3});
        }

        if (dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_3)
                || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_1) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_2) || dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_3))
        {
            // When any port key is present, all six must be present as Integer. The "" default
            // cannot be cast to int.
            String port1 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1,""));
            String port2 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2,""));
            String port3 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_3,""));

            String portXg1 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_1,""));
            String portXg2 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_2,""));
            String portXg3 = String.valueOf((int) dados.getOrDefault(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_XG_3,""));

            dadosTratados = salvarPortasMonitoramento(dadosLidos, new int[]{Integer.parseInt(port1), Integer.parseInt(port2), Integer.parseInt(port3),
                    Integer.parseInt(portXg1), Integer.parseInt(portXg2), Integer.parseInt(portXg3)});
        }

        //Server enable and block guardian
        Map<MonitoramentoIP.MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER1, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER2, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_3))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.SERVER3, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_3));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD, !(boolean) dados.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD));

        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1));
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2));
        if(dados.containsKey(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_3))
            flagsMonitoringMap.put(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3, dados.get(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_3));

        // Flags are merged into dadosLidos only when at least one flag key was given.
        if(flagsMonitoringMap.size() > 0)
            dadosTratados = salvarFlagsMonitoramento(dadosLidos, flagsMonitoringMap);

        //Save
        return salvarDadosMenuMonitoramentoIp(dadosTratados);
    }

    public boolean salvarDadosMenuMonitoramentoIp(int[] dadosTratados) throws Exception {

        byte[] array2 = new byte[dadosTratados.length];

        for (int i = 0; i < dadosTratados.length; i++) {
            array2[i] = (byte) dadosTratados[i];
        }

        int[] dado = protocoloConexao.enviarComandoEscrita8000(array2, 9754);

        if (!ProtocoloAMT8000.verificarResposta(dado, 61694))
            return false;

        protocoloConexao.resetHashValue(PanelSettingMenu.IP_MONITORING);
        return true;
    }

    public int[] salvarDnsMonitoramento(int[] dados, String[] dominios) throws Exception {
        // These offsets must match lerDnsMonitoramento. Array index i maps to reader index i+1.
        for (int i = 0; i < 6; i++) {

            String dns = dominios[i];
            int dadosOffset = 0;

            if (i == 0) {
                dadosOffset = dadosOffset + 0;
            } else if (i == 1) {
                dadosOffset = dadosOffset + 127;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 254;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 42;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 169;
            } else if (i == 5) {
                dadosOffset = dadosOffset + 296;
            }

            for (int j = 0; j < dns.length(); j++) {
                dados[dadosOffset++] = dns.charAt(j);
            }

            for (int j = dns.length(); j < 40; j++) {
                dados[dadosOffset++] = 0;
            }
        }

        return dados;
    }

    public int[] salvarPortasMonitoramento(int[] dados, int[] portas) throws Exception {

        // The "- 40" turns each absolute position into the block offset the reader uses: 40, 167,
        // 294, 82, 209, 336. Only the low 16 bits of each port are kept.
        dados[80 - 40] = (portas[0] & 0xFF);
        dados[80 - 40 + 1] = ((portas[0] >> 8) & 0xFF);

        dados[207 - 40] = (portas[1] & 0xFF);
        dados[207 - 40 + 1] = ((portas[1] >> 8) & 0xFF);

        dados[334 - 40] = (portas[2] & 0xFF);
        dados[334 - 40 + 1] = ((portas[2] >> 8) & 0xFF);

        dados[122 - 40] = (portas[3] & 0xFF);
        dados[122 - 40 + 1] = ((portas[3] >> 8) & 0xFF);

        dados[249 - 40] = (portas[4] & 0xFF);
        dados[249 - 40 + 1] = ((portas[4] >> 8) & 0xFF);

        dados[376 - 40] = (portas[5] & 0xFF);
        dados[376 - 40 + 1] = ((portas[5] >> 8) & 0xFF);

        return dados;
    }

    // endregion

    /*
     * Panel model whose communication menu is a single block that is read with 0x381A, edited in place
     * and written back whole with 0x281A, so fields that are not edited keep the values the panel
     * sent.
     */
    //region salvar dados monitoramento

    public int[] salvarFlagsMonitoramento(int[] dados, Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        // Servers 1, 2 and 3 sit 127 bytes apart (126, 253, 380). In each of those bytes, bit 0 is
        // the server and bit 1 is the account block.
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                dados[126] |= 0b00000001; // Habilitar
            } else {
                dados[126] &= ~0b00000001; // Desabilitar
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[126] |= 0b00000010; // Habilitar
            } else {
                dados[126] &= ~0b00000010; // Desabilitar
            }
        }

        // Servidor de monitoramento 2
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                dados[253] |= 0b00000001; // Habilitar
            } else {
                dados[253] &= ~0b00000001; // Desabilitar
            }
        }

        // Bloquear conta do Servidor de monitoramento 2
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[253] |= 0b00000010; // Habilitar
            } else {
                dados[253] &= ~0b00000010; // Desabilitar
            }
        }

        // Servidor de monitoramento 3
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER3)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER3)) {
                dados[380] |= 0b00000001; // Habilitar
            } else {
                dados[380] &= ~0b00000001; // Desabilitar
            }
        }

        // Bloquear conta do Servidor de monitoramento 3
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN3)) {
                dados[380] |= 0b00000010; // Habilitar
            } else {
                dados[380] &= ~0b00000010; // Desabilitar
            }
        }

        // Bloquear nuvem
        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD)) {
            if ((Boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_CLOUD)) {
                dados[381] |= 0b00000001; // Habilitar
            } else {
                dados[381] &= ~0b00000001; // Desabilitar
            }
        }

        return dados;

    }

    /**
     * LinkedHashMap keeps the tags in the order they are put in here.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuComunicacao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerOpcoesMonitoramento(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, lerTempoSincronismoDataHora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_FUSO_HORARIO, lerFusoHorario(dadosLidos));
        return resultado;
    }

    /**
     * Bit 0 is real-time reporting, bit 1 is battery voltage and bit 2 is failure to communicate.
     * After padding, charAt(7) is bit 0 only while dados[0] fits in 8 bits. For example, 5 becomes
     * "00000101", which gives true, false, true.
     */
    public String lerOpcoesMonitoramento(int[] dados) throws Exception {
        String aux = Integer.toBinaryString(dados[0]);
        // Preencher com zeros à esquerda até que tenha 8 dígitos
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"reportagemTempoReal\":" + (aux.charAt(7) == '1');
        resposta += ", \"reportarTensaoBateria\":" + (aux.charAt(6) == '1');
        resposta += ", \"naoReportarFalhaComunicarEvento\":" + (aux.charAt(5) == '1');
        resposta += "}";
        return resposta;
    }

    /**
     * Eight accounts of two bytes each fill bytes 8 to 23, with the low byte first. The output
     * keys run from conta1 to conta8.
     */
    public String lerContasMonitoramento(int[] dados) {
        int indice = 8;
        final int NUM_CONTAS = 8;
        StringBuilder jsonRetorno = new StringBuilder();

        jsonRetorno.append("{");

        for (int i = 0; i < NUM_CONTAS; i++) {
            // Lê os bytes como inteiros sem sinal (0-255)
            int lsb = dados[indice] & 0xFF;
            int msb = dados[indice + 1] & 0xFF;
            indice += 2;

            // Converte os valores BCD para uma string hexadecimal
            String contaHex = bcdBytesToHexString(msb, lsb);

            if (i > 0) {
                jsonRetorno.append(", ");
            }

            jsonRetorno.append("\"conta").append(i + 1).append("\":\"").append(contaHex).append("\"");
        }

        jsonRetorno.append("}");
        return jsonRetorno.toString();
    }

    /**
     * Digits A are shown as 0, and digits B to F come out as lowercase hex letters. For example,
     * msb 0x12 and lsb 0xA4 give "1204".
     */
    private String bcdBytesToHexString(int msb, int lsb) {
        // Extrai os dois nibbles de cada byte BCD
        // Desloca 4 posições à direita para obter o nibble superior
        int highNibbleMsb = (msb >> 4) & 0x0F;
        // AND lógico para obter o nibble inferior
        int lowNibbleMsb = msb & 0x0F;

        int highNibbleLsb = (lsb >> 4) & 0x0F;
        int lowNibbleLsb = lsb & 0x0F;

        // Um nibble igual a 0xA é tratado como 0.
        if (highNibbleMsb == 0x0A) highNibbleMsb = 0;
        if (lowNibbleMsb == 0x0A) lowNibbleMsb = 0;
        if (highNibbleLsb == 0x0A) highNibbleLsb = 0;
        if (lowNibbleLsb == 0x0A) lowNibbleLsb = 0;

        // Converte cada nibble para sua representação de caractere em hexadecimal
        char char1 = Character.forDigit(highNibbleMsb, 16);
        char char2 = Character.forDigit(lowNibbleMsb, 16);
        char char3 = Character.forDigit(highNibbleLsb, 16);
        char char4 = Character.forDigit(lowNibbleLsb, 16);

        // Concatena os caracteres hexa para formar a string de 4 dígitos
        return "" + char1 + char2 + char3 + char4;
    }

    /**
     * The value is little-endian across bytes 6 and 7. For example, 0x2C and 0x01 give 300.
     */
    public String lerTempoTestePeriodico(int[] dados) throws Exception {
        return "{\"tempoTestePeriodico\":" + ((dados[6] & 0xFF) | ((dados[7] & 0xFF) << 8)) + "}";
    }


    public String lerTempoSincronismoDataHora(int[] dados) throws Exception {
        int tempo = dados[2];
        return "{\"tempoSincronismoDataHora\":" + tempo + "}";
    }

    public String lerFusoHorario(int[] dados) throws Exception {
        return "{\"fusoHorario\":" + dados[3] + "}";
    }

    public String lerModoReportagem(int[] dados) throws Exception {
        return "{\"modo\":" + dados[1] + "}";
    }

    /**
     * The value is little-endian across bytes 4 and 5, with the same layout as the periodic test
     * time.
     */
    public String lerTempoReportarFalhaEnergia(int[] dados) throws Exception {
        return "{\"tempoFalhaAc\":" + (dados[4] & 0xFF | (dados[5] & 0xFF) << 8) + "}";
    }


    /**
     * Each salvar* call changes and returns the same response array, so reassigning dadosTratados
     * keeps the earlier edits. If none of the keys is present, the array stays empty.
     */
    @Override
    public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);

        int[] dadosTratados = {};

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            // Only key 0 of this map is used.
            Map<Integer, Integer> modoReportagem = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM);
            dadosTratados = salvarModoReportagem(response, modoReportagem);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            dadosTratados = salvarTempoReportarFalhaEnergia(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            Map<String, Boolean> opcoes = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            dadosTratados = salvarFlagsComunicoesGerais(response, opcoes);
        }

        // Whatever was put in dadosTratados is sent as the full block.
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarAbaContasMonitoramentoComunicacao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        // A missing accounts entry reaches salvarContasMonitoramento as null.
        int[] dadosTratados = salvarContasMonitoramento(response, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarAbaTestePeriodicoComunicacao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        int[] dadosTratados = {};
        // The value is unboxed from Integer, so a missing tag throws.
        dadosTratados = salvarTempoTestePeriodico(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    @Override
    public Boolean salvarMenuComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // This is a read-modify-write of the whole block. Every edit below lands in this one
        // array, so several tags can be combined in one write.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        int[] dadosTratados = {};
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            Map<String, Boolean> opcoes = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            dadosTratados = salvarFlagsComunicoesGerais(response, opcoes);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            dadosTratados = salvarTempoReportarFalhaEnergia(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            dadosTratados = salvarModoReportagem(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            dadosTratados = salvarContasMonitoramento(response, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            dadosTratados = salvarTempoTestePeriodico(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            dadosTratados = salvarTempoSincronismoDataHora(response, (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO)) {
            dadosTratados = salvarFusoHorario(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO));
        }
        return salvarDadosMenuComunicacao(dadosTratados);
    }


    /**
     * Each int keeps only its low 8 bits when narrowed to byte. The hash for COMMUNICATION is
     * reset only after the reply passes the 0xF0FE check, so a failed write returns false and
     * leaves it untouched.
     */
    public boolean salvarDadosMenuComunicacao(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 0x281A);
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xF0FE)) {
            return false;
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.COMMUNICATION);
        return true;
    }


    /**
     * Values are taken in the map's iteration order and the keys are ignored. The first value goes
     * to bytes 8 and 9, and the next ones follow in steps of 2. More than eight values write past
     * byte 23.
     */
    public int[] salvarContasMonitoramento(int[] dados, Map<Integer, String> contas) throws Exception {
        int offset = 8;

        // Itera sobre os valores (contas) do mapa
        for (String contaHex : contas.values()) {
            // Converte a string hexadecimal (4 caracteres) para 2 bytes BCD
            byte[] bcd = hexStringToBcdBytesLittleEndian(contaHex);

            // Salva os 2 bytes BCD no array de dados
            dados[offset++] = (bcd[0] & 0xFF);
            dados[offset++] = (bcd[1] & 0xFF);
        }

        return dados;
    }


    /**
     * Throws on null or on any length other than 4. parseInt throws NumberFormatException for
     * non-hex pairs.
     */
    public byte[] hexStringToBcdBytesLittleEndian(String hexString) {
        if (hexString == null || hexString.length() != 4) {
            throw new IllegalArgumentException("A conta hexadecimal deve ter 4 caracteres.");
        }

        byte[] bcd = new byte[2];

        // Extrai o valor inteiro dos dois pares de caracteres hexadecimais
        int highByteValue = Integer.parseInt(hexString.substring(0, 2), 16);
        int lowByteValue = Integer.parseInt(hexString.substring(2, 4), 16);

        // Atribui ao array em ordem little-endian
        bcd[0] = (byte) lowByteValue;
        bcd[1] = (byte) highByteValue;
        return bcd;
    }

    public int[] salvarModoReportagem(int[] dados, Map<Integer, Integer> map) throws Exception {
        // A missing key 0 fails on unboxing.
        dados[1] = map.get(0);
        return dados;
    }


    /**
     * Only the low 16 bits are stored, low byte first. For example, 300 gives 0x2C and 0x01, and
     * 65536 gives 0 and 0.
     */
    public int[] salvarTempoReportarFalhaEnergia(int[] dados, int tempo) throws Exception {
        dados[4] = (tempo & 0xFF);
        dados[5] = ((tempo >> 8) & 0xFF);
        return dados;
    }

    /**
     * Covers bits 0 to 2 of byte 0, matching lerOpcoesMonitoramento. Other bits are kept, and
     * absent keys leave their bit unchanged. A key present with a null value fails on unboxing.
     */
    public int[] salvarFlagsComunicoesGerais(int[] dados, Map<String, Boolean> flags) throws Exception {
        // Reportagem em tempo real
        if (flags.containsKey("REAL_TIME_REPORT")) {
            if (flags.get("REAL_TIME_REPORT")) {
                dados[0] |= (1 << 0); // Habilitar
            } else {
                dados[0] &= ~(1 << 0); // Desabilitar
            }
        }

        // Reportar tensão da bateria
        if (flags.containsKey("BATTERY_VOLTAGE_REPORT")) {
            if (flags.get("BATTERY_VOLTAGE_REPORT")) {
                dados[0] |= (1 << 1); // Habilitar
            } else {
                dados[0] &= ~(1 << 1); // Desabilitar
            }
        }

        // Não reportar falha ao comunicar evento
        if (flags.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            if (flags.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
                dados[0] |= (1 << 2); // Habilitar
            } else {
                dados[0] &= ~(1 << 2); // Desabilitar
            }
        }
        return dados;
    }


    /**
     * Same layout as the power failure time, in bytes 6 and 7.
     */
    public int[] salvarTempoTestePeriodico(int[] dados, int tempo) throws Exception {
        dados[6] = (tempo & 0xFF);
        dados[7] = ((tempo >> 8) & 0xFF);
        return dados;
    }

    @Override
    public Boolean salvarAbaRelogioCentral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x381A);
        // Both tags are required, because a missing one fails on unboxing. Both calls edit the
        // same response array.
        int[] dadosTratados = salvarFusoHorario(response, (int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO));
        dadosTratados = salvarTempoSincronismoDataHora(response, (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        return salvarDadosMenuComunicacao(dadosTratados);
    }

    /**
     * The whole int is stored and is truncated to its low byte only when the block is written.
     */
    public int[] salvarFusoHorario(int[] dados, int FusoHorario) throws Exception {
        dados[3] = FusoHorario;
        return dados;
    }

    public int[] salvarTempoSincronismoDataHora(int[] dados, int tempo) throws Exception {
        dados[2] = tempo;
        return dados;
    }

    //endregion
    //region menu gprs

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // The GPRS block uses command 0x3A1A. Slot 2 fields sit 96 bytes after slot 1: login at 0
        // and 96, password at 16 and 112, APN (47 bytes) at 32 and 128, PIN at 80 and 176. DNS 1
        // and 2 are at 192 and 240, and keepalive is at 288.
        int[] dadosLidos = protocoloConexao.enviarComandoLeitura8000(data, 0x3A1A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN, lerLoginOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA, lerSenhaOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN, lerApnOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN, lerPinOperadora(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS, lerServidorDnsGprs(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms(dadosLidos));
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs(dadosLidos));
        return resultado;
    }

    public String lerLoginOperadora(int[] dados) throws Exception {
        // HashMap gives no key order, so the order of keys in the JSON is not fixed.
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("login1", extractName(dados, 0, 16));
        passwordMap.put("login2", extractName(dados, 96, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerSenhaOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("senha1", extractName(dados, 16, 16));
        passwordMap.put("senha2", extractName(dados, 112, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerApnOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("apn1", extractName(dados, 32, 47));
        passwordMap.put("apn2", extractName(dados, 128, 47));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerPinOperadora(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("pin1", extractName(dados, 80, 16));
        passwordMap.put("pin2", extractName(dados, 176, 16));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerServidorDnsGprs(int[] dados) throws Exception {
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("dns1", extractName(dados, 192, 47));
        passwordMap.put("dns2", extractName(dados, 240, 47));
        return new GsonConverter<Map<String, String>>().toJson(passwordMap);
    }

    public String lerIntervaloTesteLinkGprs(int[] dados) throws Exception {
        // The keepalive value is a single byte.
        return "{\"tempo\":" + dados[288] + "}";
    }

    /*
     * Panel model whose GPRS menu is edited as one block. The block is read, changed in place, and
     * written back whole. Layout used here: login 0 and 96, password 16 and 112, APN 32 and 128, PIN
     * 80 and 176, DNS 192 and 240, link-test interval 288, SMS phones 289-388, flags 389.
     */

    /**
     * Builds {"telefone1":..,"telefone5":..} from the five 20-byte phone slots. dados must hold at
     * least 389 entries.
     */
    public String lerNumerosSms(int[] dados) throws Exception{
        String jsonRetorno = "{";
        //Cada telefone ocupa 20 bytes a partir do byte 289
        for (int i = 1; i < 6; i++) {
            // Slot i starts at 289 + (i-1)*20, so slot 3 starts at 329 and slot 5 ends at byte
            // 388.
            int dadosOffset = 0;
            if (i == 1) {
                dadosOffset = dadosOffset + 289;
            } else if (i == 2) {
                dadosOffset = dadosOffset + 309;
            } else if (i == 3) {
                dadosOffset = dadosOffset + 329;
            } else if (i == 4) {
                dadosOffset = dadosOffset + 349;
            } else if(i == 5) {
                dadosOffset = dadosOffset + 369;
            }

            String telefone = "";
            for (int j = 0; j < 20; j++) {
                // Every zero byte is skipped, not only trailing padding, so an all-zero slot gives
                // "".
                if (dados[dadosOffset] != 0) {
                    telefone = telefone + (char) (dados[dadosOffset]);
                }
                dadosOffset += 1;
            }

            jsonRetorno = jsonRetorno + "\"telefone" + i + "\":\"" + telefone + "\",";
        }
        jsonRetorno = jsonRetorno + "}";
        // Drops the comma left after the fifth phone.
        jsonRetorno = jsonRetorno.replace(",}", "}");

        return jsonRetorno;
    }

    public String lerFlagsGprs(int[] dados) throws Exception{
        // Bits of byte 389: 0 chip1, 1 chip2, 2 keepAliveGprs, 3 only2g, 4 habilitar_ligacao.
        String aux = Integer.toBinaryString(dados[389]);
        // Left-pads to 8 digits so charAt(7) is always bit 0. For example, 5 becomes "00000101",
        // so chip1 and keepAliveGprs are true.
        for (int i = aux.length(); i < 8; i++){
            aux = "0"+aux;
        }

        String resposta = "{";
        resposta += "\"chip1\":"+(aux.charAt(7) == '1');
        resposta += ", \"chip2\":"+(aux.charAt(6) == '1');
        resposta += ", \"keepAliveGprs\":"+(aux.charAt(5) == '1');
        resposta += ", \"only2g\":"+(aux.charAt(4) == '1');
        resposta += ", \"habilitar_ligacao\":"+(aux.charAt(3) == '1');
        resposta += "}";
        
        return resposta;
    }

    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Esta aba do menu de GRPS contém os campos:
        //Usuário SIMCARD
        //Senha SIMCARD
        //APN
        //PIN SIMCARD
        //Servidor DNS
        //intervalo teste link gprs
        //keep alive GPRS

        //Cabeçalho é padrão para todos:
        byte[] data = new byte[]{0};
        // The current block is read first so fields without a key are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Each salvar* call edits dados and returns that same array. If no listed key is present,
        // this stays empty and an empty payload is sent.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            dadosTratados = salvarLoginOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            dadosTratados = salvarSenhaOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            dadosTratados = salvarApnOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            dadosTratados = salvarPinOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            dadosTratados = salvarServidorDnsGprs(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The value must be an Integer. null or another type throws when cast.
            dadosTratados = salvarIntervaloTesteLinkGprs(dados, (int) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> opcoes = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            dadosTratados = salvarFlagsGprs(dados, opcoes);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    @Override
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Este menu de GRPS contém os campos:
        //Usuário SIMCARD
        //Senha SIMCARD
        //APN
        //PIN SIMCARD
        //Servidor DNS
        //intervalo teste link gprs
        //keep alive GPRS
        //Telefones de SMS

        //Cabeçalho é padrão para todos:
        byte[] data = new byte[]{0};
        // The current block is read first so fields without a key are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Each salvar* call edits dados and returns that same array. If no listed key is present,
        // this stays empty and an empty payload is sent.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            dadosTratados = salvarLoginOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            dadosTratados = salvarSenhaOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            dadosTratados = salvarApnOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            dadosTratados = salvarPinOperadora(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            dadosTratados = salvarServidorDnsGprs(dados, (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            dadosTratados = salvarIntervaloTesteLinkGprs(dados, (int) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> opcoes = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            dadosTratados = salvarFlagsGprs(dados, opcoes);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefones = (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            dadosTratados = salvarTelefonesSms(dados, telefones);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        //Esta aba do menu de GRPS contém os campos:
        //Telefone de SMS 1 ao 5

        byte[] data = new byte[]{0};
        // The current block is read first so the GPRS fields are written back unchanged.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14874);
        // Stays empty, and an empty payload is sent, unless the SMS key is present.
        int[] dadosTratados = new int[0];

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> telefones = (Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            dadosTratados = salvarTelefonesSms(dados, telefones);
        }

        return salvarDadosMenuGPRS(dadosTratados);
    }

    public boolean salvarDadosMenuGPRS(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            // Keeps only the low 8 bits of each value, so characters above 255 and intervals above
            // 255 wrap.
            data2[i] = (byte) dadosTratados[i];
        }

        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 10778);
        if (!ProtocoloAMT8000.verificarResposta(dado, 61694)) {
            return false;
        } else {
            // The hash is reset only after the panel's reply is verified. On a failed reply it is
            // left as is.
            protocoloConexao.resetHashValue(PanelSettingMenu.GPRS_XG);
        }

        return true;
    }

    /**
     * The map key is ignored. The first entry in iteration order goes to offset 0 and every later
     * entry to 96, so the map's order decides which chip is written.
     */
    public int[] salvarLoginOperadora(int[] dados, Map<Integer, String> loginOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : loginOperadoras.entrySet()) {
            String login = entry.getValue();
            if (login == null) {
                login = "";
            }

            int offset = i == 0 ? 0 : 96;
            for (int j = 0; j < login.length(); j++) {
                dados[offset++] = login.charAt(j);
            }

            //complete remaining bytes
            for (int j = login.length(); j < 16; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarSenhaOperadora(int[] dados, Map<Integer, String> senhasOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : senhasOperadoras.entrySet()) {
            String password = entry.getValue();
            if (password == null) {
                password = "";
            }

            // Same entry-order rule as the login. The second slot sits 96 bytes after the first.
            int offset = i == 0 ? 16 : 112;
            for (int j = 0; j < password.length(); j++) {
                dados[offset++] = password.charAt(j);
            }

            //complete remaining bytes
            for (int j = password.length(); j < 16; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarApnOperadora(int[] dados, Map<Integer, String> apnOperadoras) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : apnOperadoras.entrySet()) {
            String apn = entry.getValue();
            if (apn == null) {
                apn = "";
            }

            int offset = i == 0 ? 32 : 128;
            for (int j = 0; j < apn.length(); j++) {
                dados[offset++] = apn.charAt(j);
            }

            //complete remaining bytes
            for (int j = apn.length(); j < 47; j++) {
                dados[offset++] = 0x0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarPinOperadora(int[] dados, Map<Integer, String> pins) throws Exception {
        int i = 0;
        for (Map.Entry<Integer,String> entry : pins.entrySet()) {
            String pin = entry.getValue();

            if (pin == null) pin = "";

            // Same entry-order rule. The first PIN ends at 95, just before the second login.
            int offset = i == 0 ? 80 : 176;
            for (int j = 0; j < pin.length(); j++) {
                dados[offset++] = pin.charAt(j);
            }

            //complete remaining bytes
            for (int j = pin.length(); j < 16; j++) {
                dados[offset++] = 0x0;
            }
            i++;
        }

        return dados;
    }

    public int[] salvarServidorDnsGprs(int[] dados, Map<Integer, String> dnsDataMap) throws Exception {
        int i = 0;

        for (Map.Entry<Integer,String> entry : dnsDataMap.entrySet()) {
            String dns = entry.getValue();

            if (dns == null) dns = "";

            // Same entry-order rule. 47 bytes each: 192-238 and 240-286.
            int offset = i == 0 ? 192 : 240;
            for (int j = 0; j < dns.length(); j++) {
                dados[offset++] = dns.charAt(j);
            }

            //complete remaining bytes
            for (int j = dns.length(); j < 47; j++) {
                dados[offset++] = 0;
            }

            i++;
        }

        return dados;
    }

    public int[] salvarIntervaloTesteLinkGprs(int[] dados, int tempo) throws Exception {
        // A single byte. Values above 255 wrap when sent.
        dados[288] = tempo;
        return dados;
    }

    /**
     * Keys 0-4 set or clear the matching bit of byte 389. Absent keys, and bits 5-7, keep their
     * read value. A key mapped to null throws on unboxing.
     */
    public int[] salvarFlagsGprs(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[389] |= 1 << 0; // xx1
            } else {
                dados[389] &= ~(1 << 0); // xx0
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[389] |= 1 << 1; // x1x
            } else {
                dados[389] &= ~(1 << 1); // x0x
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[389] |= 1 << 2; //x1xx
            } else {
                dados[389] &= ~(1 << 2); //x0xx
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[389] |= 1 << 3; // 1xxx
            } else {
                dados[389] &= ~(1 << 3); // 0xxx
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4)) {
                dados[389] |= 1 << 4; // 1xxxx
            } else {
                dados[389] &= ~(1 << 4); // 0xxxx
            }
        }
        return dados;
    }

    public int[] salvarTelefonesSms(int[] dados, Map<Integer, String> telefones) throws Exception {
        final int INITIAL_PHONES_BYTE_INDEX = 289;
        final int BYTES_PER_PHONE = 20;

        for (Map.Entry<Integer,String> entry : telefones.entrySet()) {
            // Keys are zero-based: key 0 is telefone1 at 289, and key 2 starts at 289 + 2*20 =
            // 329. Key 4 is the last slot that ends before the flags byte 389.
            int phoneByteIndex = INITIAL_PHONES_BYTE_INDEX + (entry.getKey() * BYTES_PER_PHONE);
            String telefone = entry.getValue();
            if (telefone == null) {
                telefone = "";
            }

            int index = 0;
            // Values must be at most 20 characters. Longer ones write past the slot, and the
            // padding loop below then does nothing.
            for (;index < telefone.length(); index++) {
                dados[phoneByteIndex + index] = telefone.charAt(index);
            }

            //complete remaining bytes
            for (;index < BYTES_PER_PHONE; index++) {
                dados[phoneByteIndex + index] = 0x0;
            }
        }
        return dados;
    }

    /*
     * Reads and writes the scheduled arm/disarm table of 8 partitions as one block. It is read with
     * command 0x3B1A and a single zero byte, and written back whole with 0x2b1a.
     */

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        ConfigTemporizacoes configTemporizacoes = new ConfigTemporizacoes();
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3B1A);
        List<ParticaoAtvDtv> configTemporizacoesList = new ArrayList<>();
        // Each partition occupies a 110-byte block
        for (int i = 0; i < 8; i++) {
            ParticaoAtvDtv particaoAtvDtv = new ParticaoAtvDtv();
            particaoAtvDtv.setIdParticao(i + 1);
            // Block layout from offset 0: byte 0 is the stay flag and bytes 1 to 4 the inactivity
            // time. Bytes 5 to 39 are seven day records of 5 bytes starting on Sunday: arm hour,
            // arm minute, disarm hour, disarm minute, flags. Bytes 40 to 109 are ten holiday
            // records of 7 bytes.
            int baseIndex = (i * 110);
            for (int j = 0; j < 7; j++) {
                int indexBase = baseIndex + (j * 5);
                // %02d pads to two digits but does not truncate, so a value of 100 or more prints
                // three digits.
                String horarioAtv = String.format("%02d:%02d", dados[indexBase + 5], dados[indexBase + 6]);
                String horarioDtv = String.format("%02d:%02d", dados[indexBase + 7], dados[indexBase + 8]);
                // Bit 0 enables arming, bit 1 enables disarming
                String auxPermissions = Integer.toBinaryString(dados[indexBase + 9]);
                // Re-parsing the binary digits as decimal and padding to 8 places makes charAt(7)
                // bit 0 and charAt(6) bit 1. This holds only for values 0 to 255. Example: 3 gives
                // "11", then "00000011", so both flags are true.
                auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
                switch (j) {
                    case 0:
                        particaoAtvDtv.setAtvHorarioDomingo(horarioAtv);
                        particaoAtvDtv.setDtvHorarioDomingo(horarioDtv);
                        particaoAtvDtv.setAtvDomingo(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvDomingo(auxPermissions.charAt(6) == '1');
                        break;
                    case 1:
                        particaoAtvDtv.setAtvHorarioSegunda(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSegunda(horarioDtv);
                        particaoAtvDtv.setAtvSegunda(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSegunda(auxPermissions.charAt(6) == '1');
                        break;
                    case 2:
                        particaoAtvDtv.setAtvHorarioTerca(horarioAtv);
                        particaoAtvDtv.setDtvHorarioTerca(horarioDtv);
                        particaoAtvDtv.setAtvTerca(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvTerca(auxPermissions.charAt(6) == '1');
                        break;
                    case 3:
                        particaoAtvDtv.setAtvHorarioQuarta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioQuarta(horarioDtv);
                        particaoAtvDtv.setAtvQuarta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvQuarta(auxPermissions.charAt(6) == '1');
                        break;
                    case 4:
                        particaoAtvDtv.setAtvHorarioQuinta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioQuinta(horarioDtv);
                        particaoAtvDtv.setAtvQuinta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvQuinta(auxPermissions.charAt(6) == '1');
                        break;
                    case 5:
                        particaoAtvDtv.setAtvHorarioSexta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSexta(horarioDtv);
                        particaoAtvDtv.setAtvSexta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSexta(auxPermissions.charAt(6) == '1');
                        break;
                    case 6:
                        particaoAtvDtv.setAtvHorarioSabado(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSabado(horarioDtv);
                        particaoAtvDtv.setAtvSabado(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSabado(auxPermissions.charAt(6) == '1');
                        break;
                    default:
                        break;
                }
            }
            for (int k = 0; k < 10; k++) {
                // Holiday k starts at 40 + 7k within the block. Each record holds a two-byte date,
                // arm hour and minute, disarm hour and minute, then flags. For k = 9 the record
                // ends at offset 109, the last byte of the block.
                int feriadoBaseIndex = baseIndex + 40 + (k * 7);
                if ((feriadoBaseIndex + 6) >= dados.length) {
                    System.out.println("Erro: Índices fora dos limites ao acessar os dados do feriado " + k + " na partição " + i);
                    // resultado is still empty here, so a response too short for any holiday
                    // record yields an empty map rather than partial partitions. The full table
                    // needs 880 values (8 × 110).
                    return resultado;
                }
                String dataDiaMes = String.format("%02d/%02d", dados[feriadoBaseIndex], dados[feriadoBaseIndex + 1]);
                String atvHorario = String.format("%02d:%02d", dados[feriadoBaseIndex + 2], dados[feriadoBaseIndex + 3]);
                String dtvHorario = String.format("%02d:%02d", dados[feriadoBaseIndex + 4], dados[feriadoBaseIndex + 5]);
                String auxPermissions = Integer.toBinaryString(dados[feriadoBaseIndex + 6]);
                auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
                boolean atvFeriado = auxPermissions.charAt(7) == '1';
                boolean dtvFeriado = auxPermissions.charAt(6) == '1';
                switch (k) {
                    case 0:
                        particaoAtvDtv.setDataFeriado1(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado1(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado1(dtvHorario);
                        particaoAtvDtv.setAtvFeriado1(atvFeriado);
                        particaoAtvDtv.setDtvFeriado1(dtvFeriado);
                        break;
                    case 1:
                        particaoAtvDtv.setDataFeriado2(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado2(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado2(dtvHorario);
                        particaoAtvDtv.setAtvFeriado2(atvFeriado);
                        particaoAtvDtv.setDtvFeriado2(dtvFeriado);
                        break;
                    case 2:
                        particaoAtvDtv.setDataFeriado3(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado3(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado3(dtvHorario);
                        particaoAtvDtv.setAtvFeriado3(atvFeriado);
                        particaoAtvDtv.setDtvFeriado3(dtvFeriado);
                        break;
                    case 3:
                        particaoAtvDtv.setDataFeriado4(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado4(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado4(dtvHorario);
                        particaoAtvDtv.setAtvFeriado4(atvFeriado);
                        particaoAtvDtv.setDtvFeriado4(dtvFeriado);
                        break;
                    case 4:
                        particaoAtvDtv.setDataFeriado5(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado5(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado5(dtvHorario);
                        particaoAtvDtv.setAtvFeriado5(atvFeriado);
                        particaoAtvDtv.setDtvFeriado5(dtvFeriado);
                        break;
                    case 5:
                        particaoAtvDtv.setDataFeriado6(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado6(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado6(dtvHorario);
                        particaoAtvDtv.setAtvFeriado6(atvFeriado);
                        particaoAtvDtv.setDtvFeriado6(dtvFeriado);
                        break;
                    case 6:
                        particaoAtvDtv.setDataFeriado7(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado7(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado7(dtvHorario);
                        particaoAtvDtv.setAtvFeriado7(atvFeriado);
                        particaoAtvDtv.setDtvFeriado7(dtvFeriado);
                        break;
                    case 7:
                        particaoAtvDtv.setDataFeriado8(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado8(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado8(dtvHorario);
                        particaoAtvDtv.setAtvFeriado8(atvFeriado);
                        particaoAtvDtv.setDtvFeriado8(dtvFeriado);
                        break;
                    case 8:
                        particaoAtvDtv.setDataFeriado9(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado9(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado9(dtvHorario);
                        particaoAtvDtv.setAtvFeriado9(atvFeriado);
                        particaoAtvDtv.setDtvFeriado9(dtvFeriado);
                        break;
                    case 9:
                        particaoAtvDtv.setDataFeriado10(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado10(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado10(dtvHorario);
                        particaoAtvDtv.setAtvFeriado10(atvFeriado);
                        particaoAtvDtv.setDtvFeriado10(dtvFeriado);
                        break;
                    default:
                        break;
                }
            }
            int baseIndexStayAndDowntime = i * 110;
            // baseIndexStayAndDowntime equals baseIndex. Bit 0 of byte 0 feeds
            // setAutoArmParticaoStay.
            String auxPermissions = Integer.toBinaryString(dados[baseIndexStayAndDowntime]);
            auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
            particaoAtvDtv.setAutoArmParticaoStay(auxPermissions.charAt(7) == '1');
            // Inactivity time is a little-endian 32-bit value
            particaoAtvDtv.setAutoArmTempoInatividadeParticao((dados[baseIndex + 1] & 0xFF)
                    | ((dados[baseIndex + 2] & 0xFF) << 8)
                    | ((dados[baseIndex + 3] & 0xFF) << 16)
                    | ((dados[baseIndex + 4] & 0xFF) << 24));
            configTemporizacoesList.add(particaoAtvDtv);
        }
        configTemporizacoes.setParticaoList(configTemporizacoesList);
        String json = new GsonConverter<>().toJson(configTemporizacoes);
        resultado.put(Tag.TagsLeitura.CONFIG_TEMPORIZACOES_PARTICOES, json);
        return resultado;
    }

    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // The whole table is read first, so each step changes only its own bits or bytes and the
        // rest is written back as the panel sent it.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3B1A);
        // This stays empty if valores holds none of the keys below, and an empty array is then
        // passed to salvarDadosMenutemporizacoes.
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            // saveEnabledDaysOfWeekToArm, saveDaysOfTheWeekEnabledToDisarm and
            // saveScheduledDtvHours edit dados in place and return it. Later steps therefore see
            // earlier edits even though each one receives dados. Outer keys are partitions 0 to 7,
            // and inner keys are days 0 to 6 starting on Sunday. The cast is unchecked, so a
            // wrongly typed value fails only when it is read.
            dadosTratados = saveEnabledDaysOfWeekToArm(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            dadosTratados = saveDaysOfTheWeekEnabledToDisarm(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            dadosTratados = saveScheduledAtvHours(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            dadosTratados = saveScheduledDtvHours(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            dadosTratados = saveScheduledAtvHolidayDates(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO)) {
            dadosTratados = enableAtvHolidayDaysOfPartitions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO)) {
            dadosTratados = enableDtvHolidayDaysOfPartitions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO)) {
            dadosTratados = saveATVTimeFromHolidayPartitions(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO)) {
            dadosTratados = saveDTVTimeFromHolidayPartitions(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)) {
            dadosTratados = savePartitionConfigurationOptions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
            dadosTratados = savePartitionDowntime(dados, (Map<Integer, Map<Integer, Integer>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO));
        }
        return salvarDadosMenutemporizacoes(dadosTratados);
    }

    public boolean salvarDadosMenutemporizacoes(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[(dadosTratados.length)];
        for (int i = 0; i < dadosTratados.length; i++) {
            // The cast keeps only the low 8 bits, so any value above 255 wraps.
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 0x2b1a);
        // On a failed acknowledgement the method returns false before resetHashValue, so that call
        // happens only after a confirmed write.
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xf0fe)) {
            return false;
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
        return true;
    }

    public int[] saveEnabledDaysOfWeekToArm(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        // A null or empty map leaves dados untouched and returns the same array.
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            // A key outside 0 to 7 throws after earlier entries have already changed dados, so the
            // array may be left partly updated.
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            // Offset 9 is Sunday's flags byte (5 + 4), and day i adds 5·i. Example: partition 2,
            // day 3 is 2·110 + 9 + 15 = 244.
            int baseIndex = (byteIndexToUpdate * 110) + 9;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    // Unboxing means a null value throws NullPointerException. Days missing from
                    // the inner map, and keys outside 0 to 6, leave their bytes unchanged.
                    boolean isEnabled = enableDaysOfWeek.get(i);
                    if (isEnabled) {
                        // Only bit 0 changes; the disarm bit and the rest of the byte are kept.
                        dados[indexBase] |= 0x01;
                    } else {
                        dados[indexBase] &= ~0x01;
                    }
                }
            }
        }
        return dados;
    }

    public int[] saveDaysOfTheWeekEnabledToDisarm(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            int baseIndex = (byteIndexToUpdate * 110) + 9;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    boolean isEnabled = enableDaysOfWeek.get(i);
                    if (isEnabled) {
                        // This is the same byte used for arming, but only bit 1 changes, so both
                        // setters can run on one array without overwriting each other.
                        dados[indexBase] |= 0x02;
                    } else {
                        dados[indexBase] &= ~0x02;
                    }
                }
            }
        }
        return dados;
    }

    public int[] saveScheduledDtvHours(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, String> enableDaysOfWeek = data.getValue();
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            // Offset 7 is Sunday's disarm hour, with the minute at +1. Example: partition 1, day 6
            // uses 110 + 7 + 30 = 147 and 148.
            int baseIndex = (byteIndexToUpdate * 110) + 7;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    String isEnabled = enableDaysOfWeek.get(i);
                    String[] parts = isEnabled.split(":");
                    if (parts.length == 2) {
                        try {
                            int hour = Integer.parseInt(parts[0]);
                            int minute = Integer.parseInt(parts[1]);
                            // Hour and minute are stored without range checks, so "25:99" is
                            // written as 25 and 99. A null string throws at split.
                            dados[indexBase] = hour;
                            dados[indexBase + 1] = minute;
                        } catch (NumberFormatException e) {
                            // A malformed entry is logged and skipped; other days and partitions
                            // are still applied.
                            System.err.println("Error converting string to time: " + isEnabled);
                        }
                    } else {
                        System.err.println("Invalid time format: " + isEnabled);
                    }
                }
            }
        }
        return dados;
    }

    /*
     * Writers for a per-partition configuration image. dados holds eight 110-byte blocks, one per
     * outer key 0..7. A key-7 write reaches index 7*110 + 109 = 879, so dados needs at least 880
     * entries. Within a block, offset 0 bit 0 is set by savePartitionConfigurationOptions and offsets
     * 1..4 by savePartitionDowntime. Offsets 5..39 hold seven 5-byte hour slots. Offsets 40..109 hold
     * ten 7-byte holiday slots, laid out as day, month, ATV hour, ATV minute, DTV hour, DTV minute and
     * a flag byte. Every writer changes dados in place and returns that same array.
     */

    /**
     * Writes day and month into up to ten holiday slots per block. The outer key is the block
     * (0..7), the inner key is the slot (0..9), and the value has the form "day/month".
     */
    public int[] saveScheduledAtvHolidayDates(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        // A null or empty map returns dados untouched. A null inner map throws
        // NullPointerException at containsKey.
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                // As in every writer here, a key outside 0..7 throws. Blocks handled earlier in
                // the map's iteration order have already been written, so dados can be left partly
                // updated.
                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Each partition block spans 110 bytes; holiday entries start at offset 40, 7 bytes each
                    int baseIndex = (byteIndexToUpdate * 110) + 40;

                    final int increment = 7;

                    // Slot keys outside 0..9 are never looked up, so they are silently ignored.
                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {

                            String isEnabled = enableDaysOfWeek.get(i);

                            // A null value or one without '/' is skipped. String.split drops
                            // trailing empty strings, so "25/12/" still yields two parts and is
                            // accepted.
                            if (isEnabled != null && isEnabled.contains("/")) {

                                final String[] parts = isEnabled.split("/");

                                if (parts.length == 2) {
                                    try {
                                        // Both parts are parsed before anything is stored, so a
                                        // bad month also leaves the day byte unchanged. Values are
                                        // not range-checked: "31/13" is written as 31 and 13.
                                        int day = Integer.parseInt(parts[0]);
                                        int month = Integer.parseInt(parts[1]);

                                        dados[indexBase] = day; //DIA
                                        dados[indexBase + 1] = month; //MES
                                    } catch (NumberFormatException e) {
                                        // A parse failure is only printed to stderr. The loop
                                        // continues and the method still returns normally.
                                        System.err.println("Error parsing holiday date: " + isEnabled);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Sets or clears bit 0 of the holiday slot flag byte. The outer key is the block and the inner
     * key is the slot (0..9).
     */
    public int[] enableAtvHolidayDaysOfPartitions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    // Offset 46 is the seventh byte (40 + 6) of each holiday slot. Bit 0 here and
                    // bit 1 in enableDtvHolidayDaysOfPartitions share that byte, so each method
                    // must only OR or AND-NOT its own bit. Example: key 1, slot 2 gives 110 + 46 +
                    // 14 = 170.
                    int baseIndex = (byteIndexToUpdate * 110) + 46;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            // Unboxing a null Boolean here throws NullPointerException.
                            boolean isEnabled = enableDaysOfWeek.get(i);

                            if (isEnabled) {
                                dados[indexBase] |= (1 << 0);
                            } else {
                                dados[indexBase] &= ~(1 << 0);
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Writes hour and minute into up to seven hour slots per block. The inner key is the slot
     * (0..6) and the value has the form "hour:minute".
     */
    public int[] saveScheduledAtvHours(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Seven 5-byte slots from offset 5 end at 39, just before the holiday area at
                    // 40. Only the first two bytes of each slot are written. Example: key 2, slot
                    // 6 writes hour to 220 + 5 + 30 = 255 and minute to 256.
                    int baseIndex = (byteIndexToUpdate * 110) + 5;

                    final int increment = 5;

                    for (int i = 0; i < 7; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);
                            // There is no null check here, unlike the date writer, so a null value
                            // throws NullPointerException. A value like "7:30:00" splits into
                            // three parts and is only logged.
                            String[] parts = isEnabled.split(":");

                            if (parts.length == 2) {
                                try {
                                    dados[indexBase] = Integer.parseInt(parts[0]);
                                    dados[indexBase + 1] = Integer.parseInt(parts[1]);
                                } catch (NumberFormatException e) {
                                    System.err.println("Error converting string to time: " + isEnabled);
                                }
                            } else {
                                System.err.println("Invalid time format: " + isEnabled);
                            }
                        }
                    }
                    
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] enableDtvHolidayDaysOfPartitions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    // This is the same flag byte as in enableAtvHolidayDaysOfPartitions; only bit
                    // 1 is touched, so bit 0 keeps its value.
                    int baseIndex = (byteIndexToUpdate * 110) + 46;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            boolean isEnabled = enableDaysOfWeek.get(i);

                            if (isEnabled) {
                                dados[indexBase] |= (1 << 1);
                            } else {
                                dados[indexBase] &= ~(1 << 1);
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] saveATVTimeFromHolidayPartitions(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Offset 42 is bytes 2..3 of each holiday slot, after the day and month at
                    // 40..41. Example: key 0, slot 9 writes hour to 42 + 63 = 105 and minute to
                    // 106.
                    int baseIndex = (byteIndexToUpdate * 110) + 42;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);

                            // A value without exactly two ':'-separated parts is skipped without
                            // logging, unlike saveScheduledAtvHours. A null value throws
                            // NullPointerException.
                            String[] parts = isEnabled.split(":");
                            if (parts.length == 2) {
                                try {
                                    int hour = Integer.parseInt(parts[0]);
                                    int minute = Integer.parseInt(parts[1]);

                                    dados[indexBase] = hour; //HOUR
                                    dados[indexBase + 1] = minute; //MINUTE
                                } catch (NumberFormatException e) {
                                    System.err.println("Erro ao converter a string para hora e minuto: " + isEnabled);
                                }
                            }

                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] saveDTVTimeFromHolidayPartitions(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Offset 44 is bytes 4..5 of each holiday slot, between the ATV time at 42..43
                    // and the flag byte at 46.
                    int baseIndex = (byteIndexToUpdate * 110) + 44;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);

                            String[] parts = isEnabled.split(":");
                            if (parts.length == 2) {
                                try {
                                    int hour = Integer.parseInt(parts[0]);
                                    int minute = Integer.parseInt(parts[1]);

                                    dados[indexBase] = hour; //HOUR
                                    dados[indexBase + 1] = minute; //MINUTE
                                } catch (NumberFormatException e) {
                                    System.err.println("Erro ao converter a string para hora e minuto: " + isEnabled);
                                }
                            }

                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] savePartitionConfigurationOptions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    int baseIndex = (byteIndexToUpdate * 110);

                    // Only inner key 0 is read; other inner keys have no effect.
                    if (enableDaysOfWeek.containsKey(0)) {
                        boolean isEnabled = enableDaysOfWeek.get(0);
                        if (isEnabled) {
                            dados[baseIndex] |= (1 << 0);
                        } else {
                            dados[baseIndex] &= ~(1 << 0);
                        }

                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Writes the inner key 0 value as four bytes at block offsets 1..4.
     */
    public int[] savePartitionDowntime(int[] dados, Map<Integer, Map<Integer, Integer>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Integer>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Integer> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    int baseIndex = (byteIndexToUpdate * 110) + 1;

                    // Only inner key 0 is read. A null Integer throws NullPointerException on
                    // unboxing.
                    if (enableDaysOfWeek.containsKey(0)) {
                        int time = enableDaysOfWeek.get(0);

                        // The int is split little-endian across offsets 1..4 of the block.
                        // Example: 300 (0x12C) stores 0x2C, 0x01, 0, 0.
                        dados[baseIndex] = (byte) (time & 0xFF); // Byte menos significativo (LSB)
                        dados[baseIndex + 1] = (byte) ((time >> 8) & 0xFF); // Segundo byte
                        dados[baseIndex + 2] = (byte) ((time >> 16) & 0xFF); // Terceiro byte
                        dados[baseIndex + 3] = (byte) ((time >> 24) & 0xFF); // Byte mais significativo (MSB)
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Recupera a descrição para o nack recebido.
     *
     * @param data vector com os dados a serem utilizados para recuperar a
     * descrição. O conteúdo do vector deve possuir no mínimo 11 posições
     * (modo IP) ou no mínimo 9 posições (modo não IP)
     * @return String contendo a descrição do motivo do NACK
     * @throws Exception
     */
    protected String getMotivoNack(int[] data) throws Exception {
        // The error code sits at index 10 when isReceptorIP is set and at 8 otherwise. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        return getNackMessageByErrorValue(data[isReceptorIP ? 10 : 8]);
    }

    /**
     * Returns a message describing an error value.
     *
     * @param errorValue The error value.
     * @return The error message.
     */
    private String getNackMessageByErrorValue(int errorValue) {
        String motivo;

        // This returns an identifier-style constant, not display text. Codes without a case, for
        // example 57..62, 76, 255 or any negative value, fall through to ERRO_DESCONHECIDO. Code 0
        // maps to MENSAGEM_OK, so a zero byte is not reported as an error.
        switch (errorValue) {
            case 0:
                motivo = "AMT_REMOTO_NACK_AMT_8000_MENSAGEM_OK";
                break;
            case 1:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CHECKSUM";
                break;
            case 2:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_MENSAGEM";
                break;
            case 3:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_PARAMETRO";
                break;
            case 4:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARAMETRO_INEXISTENTE";
                break;
            case 5:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_PARAMETRO";
                break;
            case 6:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO";
                break;
            case 7:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MINIMO";
                break;
            case 8:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_QUANTIDADE_CAMPOS";
                break;
            case 9:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_9";
                break;

            case 0x0A: // 10
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_A";
                break;

            case 0x0B: // 11
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_F";
                break;

            case 0x0C: // 12
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_F_EX_B_C";
                break;

            case 0x0D: // 13
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ASCII";
                break;

            case 0x0E: // 14
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_29_FEVEREIRO";
                break;

            case 0x0F: // 15
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DIA_INVALIDO";
                break;

            case 0x10: // 16
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MES_INVALIDO";
                break;

            case 0x11: // 17
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ANO_INVALIDO";
                break;

            case 0x12: // 18
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_HORA_INVALIDA";
                break;

            case 0x13: // 19
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MINUTO_INVALIDO";
                break;

            case 0x14: // 20
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEGUNDO_INVALIDO";
                break;

            case 0x15: // 21
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO";
                break;

            case 0x16: // 22
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLA_ESPECIAL";
                break;

            case 0x17: // 23
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS";
                break;

            case 0x18: // 24
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS_SENHA";
                break;

            case 0x19: // 25
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_INCORRETA";
                break;

            case 0x1A: // 26
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_INEXISTENTE";
                break;

            case 0x1B: // 27
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PERMISSAO_NA_PARTICAO";
                break;

            case 0x1C: // 28
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PROGRAMAR";
                break;

            case 0x1D: // 29
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_BUFFER_RECEPCAO_CHEIO";
                break;

            case 0x1E: // 30
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_DESARMAR";
                break;

            case 0x1F: // 31
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NECESSARIA_AUTENTICACAO";
                break;

            case 0x20: // 32
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_HABILITADAS";
                break;

            case 0x21: // 33
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PARA_O_COMANDO";
                break;

            case 0x22: // 34
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PARTICOES_DEFINIDAS";
                break;

            case 0x23: // 35
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_EVENTO_SEM_FOTO_ASSOCIADA";
                break;

            case 0x24: // 36
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_FOTO_INVALIDO";
                break;

            case 0x25: // 37
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FRAGMENTO_FOTO_INVALIDO";
                break;

            case 0x26: // 38
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SISTEMA_NAO_PARTICIONADO";
                break;

            case 0x27: // 39
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS";
                break;

            case 0x28: // 40
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_GRAVANDO_FOTO";
                break;

            case 0x29: // 41
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ACESSO_MOBILE_DESABILITADO";
                break;

            case 0x2A: // 42
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_OPERACAO_NAO_PERMITIDA";
                break;

            case 0x2B: // 43
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_VAZIA";
                break;

            case 0x2C: // 44
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_OCUPADA";
                break;

            case 0x2D: // 45
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_REPETIDA";
                break;

            case 0x2E: // 46
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FALHA_ATIVACAO_DESATIVACAO";
                break;

            case 0x2F: // 47
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_ARME_STAY";
                break;

            case 0x30: // 48
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESATIVE_A_CENTRAL";
                break;

            case 0x31: // 49
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RESET_BLOQUEADO";
                break;

            case 0x32: // 50
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_BLOQUEADO";
                break;

            case 0x33: // 51
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RECEBIMENTO_FOTO_FALHOU";
                break;

            case 0x34: // 52
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NAO_CONECTADO_AO_SERVIDOR";
                break;

            case 0x35: // 53
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_SEM_PERMISSAO";
                break;

            case 0x36: // 54
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_STAY";
                break;

            case 0x37: // 55
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERNISSAO_BYPASS";
                break;

            case 0x38: // 56
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FIRMWARE_CORROMPIDO";
                break;

            case 0x3F: // 63
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CENTRAL_SEM_SENSOR";
                break;

            // Code 68 yields an ALERTA identifier rather than a NACK one.
            case 0x44: // 68
                motivo = "AMT_REMOTO_ALERTA_PGMS_NAO_CADASTRADAS";
                break;

            // From 72 on, the identifiers carry the AMT_9000 prefix; lower codes and 254 use
            // AMT_8000.
            case 0x48: // 72
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_SIREN_CEASED";
                break;

            case 0x49: // 73
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_UNCHANGED_PARTITION";
                break;

            case 0x4A: // 74
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_TEMPORARY_USER_PASSWORD_EXPIRED";
                break;

            case 0x4B: // 75
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_USER_ALREADY_EXISTS";
                break;

            case 0x4D: // 77
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_INVALID_TEMPORARY_USER_TIME";
                break;

            case 0x50: // 80
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_INVALID_TEMPORARY_USER_TIME";
                break;

            case 0xFE: // 254
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_COMANDO_INVALIDO";
                break;

            default:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO";
                break;
        }

        return motivo;
    }

    /*
     * Panel model that exchanges users and PGMs as fixed-size binary records. Users are written with
     * command 0x241B and read with 0x341B; PGMs are read with 0x321B. Page sizes come from the
     * CachePageHelper layouts.
     */

    /**
     * Salva os dados de usuários no painel, sem callback nem serviço de cancelamento.
     *
     * @param data os dados de usuários a serem salvos.
     * @param saveOnlyPasswords true para salvar apenas senhas dos usuários.
     * @return true se todos os dados forem salvos com sucesso, false caso contrário.
     * @throws Exception se ocorrer um erro durante o processo de salvar os dados.
     */
    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // Passes no progress callback and no cancellation check.
        return saveUserMenu(data, saveOnlyPasswords, null, null);
    }

    /**
     * Salva os dados de usuários no painel e, em caso de sucesso, reinicia o hash do menu de usuários.
     *
     * @param data                 os dados de usuários a serem salvos.
     * @param saveOnlyPasswords    true para salvar apenas senhas dos usuários.
     * @param callbackService      o serviço de callback para atualização do status de execução.
     * @param canceledActionService o serviço de cancelamento de ação.
     * @return {@code true} se os dados foram salvos com sucesso, {@code false} caso contrário.
     * @throws Exception se ocorrer um erro ao salvar os dados.
     */
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws Exception {

        // A canceled send also returns true, so the user-menu hash is reset after a cancel as well
        // as after a full save.
        if(!sendUserMenuData(data,saveOnlyPasswords, callbackService, canceledActionService)) {
            return false;
        }

        //reset hash values
        protocoloConexao.resetHashValue(PanelSettingMenu.USER);
        return true;
    }

    /**
     * Envia os dados de usuário para o protocolo de conexão. Um único usuário é enviado com o comando de usuário
     * individual; vários usuários são enviados em páginas.
     *
     * @param data dados dos usuários a serem salvos.
     * @param saveOnlyPasswords true para salvar apenas senhas dos usuários.
     * @param callbackService   callback para status de progresso e resultados.
     * @param canceledActionService serviço de cancelamento de ação.
     * @return true se o envio foi bem sucedido ou cancelado.
     * @throws Exception em caso de erro na comunicação ou conversão dos dados.
     */
    public boolean sendUserMenuData(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws Exception {
        // Without the user list the method returns false and sends nothing.
        if (!data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO))
            return false;

        // Unchecked cast. A value of another type fails with ClassCastException when an element is
        // read, not here.
        List<Senha> users = (List<Senha>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO);

        if (saveOnlyPasswords) {
            // A full panel read is done first so that a password-only save can resend every record
            // with its stored fields unchanged.
            Map<Tag.TagsLeitura, String> leitura = lerMenuConfigUsuarios(false);
            List<Senha> userList = new GsonConverter<List<Senha>>().fromJson(leitura.get(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO), new TypeToken<List<Senha>>(){}.getType());
            for (Senha user : users) {
                for (Senha userExistent : userList) {
                    // Input users are matched by id. Input users with no match on the panel are
                    // dropped, and panel users absent from the input keep their stored password.
                    if (user.getIdSenha() == userExistent.getIdSenha()) {
                        userExistent.setSenha(user.getSenha());
                        break;
                    }
                }
            }
            // From here the whole panel list is sent, so the single-user command is taken only if
            // the panel itself returned exactly one user.
            users = userList;
        }

        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_USER.getHeaderSize();
        final int USER_SIZE = CachePageHelper.CacheLayout.CMD_USER.getEntitySize();
        final int USERS_PER_PAGE = CachePageHelper.CacheLayout.CMD_USER.getEntitiesPerPage();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_USER.getTotalPages();

        // Exactly one user goes through command 0x02, with its id little endian in bytes 1-2. For
        // example, id 300 gives 0x2C, 0x01.
        if (users.size() == 1) {
            // Comando 0x02 (um usuário)
            Senha u = users.get(0);
            byte[] data2 = new byte[PAGE_PREFIX + USER_SIZE];
            data2[0] = 0x02;
            data2[1] = (byte)(u.getIdSenha() & 0xFF);
            data2[2] = (byte)((u.getIdSenha() >> 8) & 0xFF);
            // The record is written at PAGE_PREFIX after header bytes 0-2, so a header shorter
            // than 3 bytes would overwrite them.
            buildUserData(data2, PAGE_PREFIX, u);
            int[] resposta = protocoloConexao.enviarComandoEscrita8000(data2, 0x241B);
            return ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE);
        }

        int userIndex = 0;
        // Paging stops as soon as the list is used up, so trailing pages are not sent. Users
        // beyond TOTAL_PAGES * USERS_PER_PAGE are never sent.
        for (int page = 1; page <= TOTAL_PAGES && userIndex < users.size(); page++) {
            if(canceledActionService != null && canceledActionService.isCanceled()){
                // Cancel returns true like success. Pages already written stay on the panel.
                return true;
            }
            // Slots left unfilled on the last page stay zero, because new arrays are zero-filled.
            byte[] data2 = new byte[PAGE_PREFIX + USER_SIZE * USERS_PER_PAGE];
            data2[0] = 0x01;
            // The page number travels in one byte, so page 256 would be sent as 0.
            data2[1] = (byte)(page & 0xFF);
            data2[2] = 0x00;
            for (int i = 0; i < USERS_PER_PAGE && userIndex < users.size(); i++, userIndex++) {
                Senha u = users.get(userIndex);
                int index = PAGE_PREFIX + i * USER_SIZE;
                buildUserData(data2, index, u);
            }
            int[] resposta = protocoloConexao.enviarComandoEscrita8000(data2, 0x241B);
            // Stops at the first rejected page and returns false. Earlier pages remain written.
            if (!ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE))
                return ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE);

            if (callbackService != null) {
                Map<String, Double> progress = new HashMap<>();
                int i = TOTAL_PAGES / 50;
                progress.put("progress", (double) i);
                callbackService.updateOnRunning(null, progress);
            }
        }
        return true; // Retorna true após enviar todas as páginas com usuários
    }

    /**
     * Writes one 51-byte user record (offsets 0-50) starting at index. The buffer must hold at
     * least index + 51 values, so the layout's entity size must be at least 51.
     */
    private void buildUserData(byte[] buffer, int index, Senha user) {
        // idSenha (2 bytes, little endian) - offset 0
        buffer[index] = (byte)(user.getIdSenha() & 0xFF);
        buffer[index + 1] = (byte)((user.getIdSenha() >> 8) & 0xFF);
        // expiração (2 bytes, little endian) - offset 2
        buffer[index + 2] = (byte)(user.getExpiraSenhaTemporaria() & 0xFF);
        buffer[index + 3] = (byte)((user.getExpiraSenhaTemporaria() >> 8) & 0xFF);
        // senha (7 bytes) - offset 4
        String senhaStr = user.getSenha() != null ? user.getSenha() : "";
        for (int j = 0; j < 7; j++) {
            if (j < senhaStr.length()) {
                char c = senhaStr.charAt(j);
                if (c >= 0 && c <= 9) {
                    buffer[index + 4 + j] = (byte)(c + 0x30);
                } else {
                    // The cast keeps only the low 8 bits of the char.
                    buffer[index + 4 + j] = (byte)c;
                }
            } else {
                buffer[index + 4 + j] = 0x00;
            }
        }

        // permissões (2 bytes, bitmask 0x0000) - offset 11
        int permissions = 0;
        // Bits: 0x01 arm-only, 0x02 disarm-only, 0x04 permanent, 0x08 bypass, 0x10 remote access,
        // 0x20 guardian access.
        if (user.isSomenteAtiva()) permissions |= 0x01;
        if (user.isSomenteDesativa()) permissions |= 0x02;
        if (user.isPermanente()) permissions |= 0x04;
        if (user.isBypass()) permissions |= 0x08;
        if (user.isAccessToAmtRemote()) permissions |= 0x10;
        if (user.isAccessToGuardian()) permissions |= 0x20;
        buffer[index + 11] = (byte)(permissions & 0xFF);
        // The high permission byte is always sent as 0.
        buffer[index + 12] = 0x00;
        // --- PARTIÇÕES: um bit por partição (1-8) ---
        int partitions = 0;
        // Partitions 1-8 map to bits 0-7. For example, partitions 1 and 3 give 0x05.
        for (int p = 0; p < 8; p++) {
            if (user.getSenhaParticao(p + 1)) {
                partitions |= (1 << p);
            }
        }
        buffer[index + 13] = (byte)partitions;

        // --- PGMs: apenas bits 1-26 ---
        int offsetPgm = index + 14;
        int totalPgms = 26;
        // PGM n goes to byte (n-1)/8, bit (n-1)%8, so PGM 10 is byte 15, bit 1. 26 PGMs fill
        // offsets 14-17 only; offsets 18-21 are left as the buffer holds them.
        for (int byteIndex = 0, pgmNum = 1; pgmNum <= totalPgms; byteIndex++) {
            int b = 0;
            for (int bit = 0; bit < 8 && pgmNum <= totalPgms; bit++, pgmNum++) {
                if (user.getPgm(pgmNum)) b |= (1 << bit);
            }
            buffer[offsetPgm + byteIndex] = (byte)b;
        }

        // índice de chave RF (LSB ... MSB)
        int rfIndex = user.getXacRfIndex();
        // RF index as 4 bytes little endian at offsets 22-25.
        buffer[index + 22] = (byte)(rfIndex & 0xFF);
        buffer[index + 23] = (byte)((rfIndex >> 8) & 0xFF);
        buffer[index + 24] = (byte)((rfIndex >> 16) & 0xFF);
        buffer[index + 25] = (byte)((rfIndex >> 24) & 0xFF);

        // With no key fob, the button functions of a default DispositivosControle are sent.
        DispositivosControle keyFob = user.getKeyFob() != null ? user.getKeyFob() : new DispositivosControle();
        buffer[index + 26] = (byte)keyFob.getFuncaoBotao1();
        buffer[index + 27] = (byte)keyFob.getFuncaoBotao2();
        buffer[index + 28] = (byte)keyFob.getFuncaoBotao3();
        buffer[index + 29] = (byte)keyFob.getFuncaoBotao4();

        // offset 30: enviados zerados
        buffer[index + 30] = 0;
        buffer[index + 31] = 0;
        buffer[index + 32] = 0;
        buffer[index + 33] = 0;
        // offset 34: status geral
        int general = 0;
        // The same bits are read back by parseUser: 0x01 user exists, 0x02 key fob registered.
        if (user.isUserExistent()) general |= 0x01;
        if (user.isKeyFobRegistered()) general |= 0x02;
        buffer[index + 34] = (byte)(general & 0xFF);
        // offset 35
        buffer[index + 35] = 0;
        // offset 36: nome (15 bytes)
        String nome = user.getNomeUsuario() != null ? user.getNomeUsuario() : "";
        for (int j = 0; j < 15; j++) {
            // Each char is cast to a byte. A 15-character name fills the field with no terminating
            // zero, and longer names are truncated.
            buffer[index + 36 + j] = j < nome.length() ? (byte)nome.charAt(j) : (byte)0x00;
        }
    }

    /**
     * Lê o menu de configuração de usuários da central de alarme.
     * <p>
     * Este método varre todas as páginas do cache de usuários e retorna a lista em um único JSON.
     *
     * @param isChangePassUser parâmetro não utilizado.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e o valor sendo um array JSON de senhas/usuários.
     * @throws Exception se ocorrer erro de comunicação ou obtenção dos dados.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        // isChangePassUser is ignored.
        return lerMenuConfigUsuarios(null, null);
    }

    /**
     * Lê o menu de configuração de usuários da central de alarme, retornando a lista padronizada em JSON sob a tag
     * {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO}.
     *
     * @param callbackService      callback de progresso, opcional.
     * @param canceledService      verificador de cancelamento, opcional.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e o valor sendo um array JSON de senhas/usuários.
     * @throws Exception se ocorrer erro de comunicação ou obtenção dos dados.
     */
    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(CallbackService<BaseEntity> callbackService, CanceledActionService canceledService) throws Exception {
        // The flag is read once. When it is set, invalidateCache is called again before every page
        // request.
        boolean cacheInvalidated = ((Amt9000ConnectionProtocol) protocoloConexao).isCacheInvalidated();
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        List<Senha> usersList = new ArrayList<>();
        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_USER.getHeaderSize();
        final int USER_SIZE = CachePageHelper.CacheLayout.CMD_USER.getEntitySize();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_USER.getTotalPages();

        // Cancellation is checked before each page. A canceled read still returns the users parsed
        // so far as a normal result, not an error.
        for (int page = 1; page <= TOTAL_PAGES && (canceledService == null || !canceledService.isCanceled()); page++) {
            byte[] data = new byte[]{0x01, (byte)(page & 0xFF), 0x00};
            if (cacheInvalidated) {
                ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            }
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x341B);
            // The user count comes from the response length, and integer division drops a trailing
            // partial record. Empty slots are returned as users, since nothing filters on the
            // existence flag.
            int usersCount = (response.length - PAGE_PREFIX) / USER_SIZE;
            for (int i = 0; i < usersCount; i++) {
                int index = PAGE_PREFIX + i * USER_SIZE;
                Senha user = parseUser(response, index);
                usersList.add(user);
                // Per-user updates are sent only when both services are given and the read has not
                // been canceled.
                if (callbackService != null && canceledService != null && !canceledService.isCanceled()) {
                    callbackService.updateOnRunning(user);
                }
            }
        }

        String json = new GsonConverter<List<Senha>>().toJson(usersList);
        result.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, json);
        return result;
    }

    /**
     * Lê os dados de um único usuário, identificado por {@code idUsuario}.
     *
     * @param idUsuario o ID do usuário que se deseja ler.
     * @return mapa com a chave {@link Tag.TagsLeitura#CONFIG_USUARIOS_SENHAS_USUARIO} e valor sendo o objeto Senha em formato JSON.
     * @throws Exception se ocorrer erro de comunicação ou on leitura.
     */
    public Map<Tag.TagsLeitura, String> readSingleUser(int idUsuario) throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        // The id is sent as 2 bytes little endian, so ids above 65535 are truncated.
        byte[] data = new byte[]{0x02, (byte)(idUsuario & 0xFF), (byte)((idUsuario >> 8) & 0xFF)};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x341B);
        final int SINGLE_USER_HEADER_SIZE = 3;
        // Null responses, and responses shorter than 53 values (3-byte header plus 50), raise an
        // exception instead of being parsed.
        if (response == null || response.length < SINGLE_USER_HEADER_SIZE + 50)
            throw new Exception("Resposta inválida ou vazia ao ler usuário " + idUsuario);

        Senha user = parseUser(response, SINGLE_USER_HEADER_SIZE);
        String json = new GsonConverter<Senha>().toJson(user);
        result.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, json);
        return result;
    }

    /**
     * Realiza o parsing dos dados de usuário a partir da resposta do protocolo.
     *
     * @param response array de respostas contendo dados do usuário.
     * @param startIndex índice inicial para leitura dos dados do usuário.
     * @return objeto {@link Senha} representando o usuário.
     */
    private Senha parseUser(int[] response, int startIndex) {
        // Mirrors the layout written by buildUserData. Every value is masked to 0-255 before use.
        Senha user = new Senha();
        // idSenha
        int id = (response[startIndex] & 0xFF) | ((response[startIndex + 1] & 0xFF) << 8);
        user.setIdSenha(id);
        // expiração (offset 2-3)
        int expiration = (response[startIndex + 2] & 0xFF) | ((response[startIndex + 3] & 0xFF) << 8);
        user.setExpiraSenhaTemporaria(expiration);
        // senha (offset 4-10)
        StringBuilder password = new StringBuilder(7);
        for (int j = 0; j < 7; j++) {
            int b = response[startIndex + 4 + j] & 0xFF;
            if (b == 0) break;
            // The password stops at the first zero byte and keeps only ASCII digits. For example,
            // '1', '2', 0 gives "12".
            if (b >= 0x30 && b <= 0x39) password.append((char)b);
        }
        user.setSenha(password.toString());
        // permissões (offset 11)
        int permission = (response[startIndex + 11] & 0xFF) | ((response[startIndex + 12] & 0xFF) << 8);
        user.setSomenteAtiva((permission & 0x01) != 0);
        user.setSomenteDesativa((permission & 0x02) != 0);
        user.setPermanente((permission & 0x04) != 0);
        user.setBypass((permission & 0x08) != 0);
        user.setAccessToAmtRemote((permission & 0x10) != 0);
        user.setAccessToGuardian((permission & 0x20) != 0);
        // --- PARTIÇÕES: um bit por partição (1-8) ---
        int partitions = (response[startIndex + 13] & 0xFF);
        for (int p = 0; p < 8; p++) {
            user.setPartition(p + 1, (partitions & (1 << p)) != 0);
        }
        // --- PGMs: usar apenas bits 1-26 ---
        int offsetPgm = startIndex + 14;
        int totalPgms = 26;
        for (int byteIndex = 0, pgmNum = 1; pgmNum <= totalPgms; byteIndex++) {
            int b = response[offsetPgm + byteIndex] & 0xFF;
            for (int bit = 0; bit < 8 && pgmNum <= totalPgms; bit++, pgmNum++) {
                user.setPgm(pgmNum, (b & (1 << bit)) != 0);
            }
        }
        // índice RF
        int rfIndex = (response[startIndex + 22] & 0xFF) |
                ((response[startIndex + 23] & 0xFF) << 8) |
                ((response[startIndex + 24] & 0xFF) << 16) |
                ((response[startIndex + 25] & 0xFF) << 24);
        // The RF index is built as an int, so a top byte of 0x80 or more gives a negative value.
        user.setXacRfIndex(rfIndex);
        // botões do controle
        DispositivosControle keyFob = new DispositivosControle();
        keyFob.setFuncaoBotao1(response[startIndex + 26] & 0xFF);
        keyFob.setFuncaoBotao2(response[startIndex + 27] & 0xFF);
        keyFob.setFuncaoBotao3(response[startIndex + 28] & 0xFF);
        keyFob.setFuncaoBotao4(response[startIndex + 29] & 0xFF);

        // Bit 0x02 of offset 34 sets both the key fob's flag and the user's keyFobRegistered flag.
        keyFob.setRegistered(((response[startIndex + 34] & 0xFF) & 0x02) != 0);
        user.setKeyFob(keyFob);
        // userInitTimestamp (offset 30-33, 4 bytes, little endian)
        long userInitTimestamp = (response[startIndex + 30] & 0xFFL)
                | ((response[startIndex + 31] & 0xFFL) << 8)
                | ((response[startIndex + 32] & 0xFFL) << 16)
                | ((response[startIndex + 33] & 0xFFL) << 24);
        user.setUserInitTimestamp(userInitTimestamp);
        // flags de status geral (offset 34)
        int general = response[startIndex + 34] & 0xFF;
        user.setUserExistent((general & 0x01) != 0);
        user.setKeyFobRegistered((general & 0x02) != 0);
        // nome do usuário (offset 36-50)
        StringBuilder name = new StringBuilder(15);
        for (int j = 0; j < 15; j++) {
            int b = response[startIndex + 36 + j] & 0xFF;
            if (b == 0) break;
            // Bytes map directly to chars 0-255. The name ends at the first zero byte or after 15
            // bytes.
            name.append((char)b);
        }
        user.setNomeUsuario(name.toString());
        return user;
    }

    /**
     * Realiza a leitura de todas as configurações de PGM da central.
     *
     * @return Map com a tag {@link Tag.TagsLeitura#CONFIG_PGM} e String JSON da lista de PGMs.
     * @throws Exception em caso de erro de comunicação, leitura ou interpretação dos dados.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        return lerMenuPgm(null);
    }

    /**
     * realiza a leitura de todas as configurações de PGM da central.
     * <p>
     * Se o cache estiver invalidado, ele é invalidado novamente antes da leitura de cada página. O tratamento de
     * cancelamento interrompe a operação antes do parsing dos itens seguintes.
     *
     * @param canceledService Serviço para verificação de cancelamento da leitura.
     * @return Map com a tag {@link Tag.TagsLeitura#CONFIG_PGM} e String JSON da lista de PGMs.
     * @throws Exception em caso de erro de comunicação, leitura ou interpretação dos dados.
     */
    public Map<Tag.TagsLeitura, String> lerMenuPgm(CanceledActionService canceledService) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        List<PGM> pgmsList = new ArrayList<>();
        boolean cacheInvalidated = ((Amt9000ConnectionProtocol) protocoloConexao).isCacheInvalidated();
        final int PAGE_PREFIX = CachePageHelper.CacheLayout.CMD_PGM.getHeaderSize();
        final int PGM_SIZE = CachePageHelper.CacheLayout.CMD_PGM.getEntitySize();
        final int PGMS_PER_PAGE = CachePageHelper.CacheLayout.CMD_PGM.getEntitiesPerPage();
        final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_PGM.getTotalPages();
        final int TOTAL_PGMS = CachePageHelper.CacheLayout.CMD_PGM.getTotalEntities();

        for (int page = 1; page <= TOTAL_PAGES && (canceledService == null || !canceledService.isCanceled()); page++) {
            // A PGM page request is just the page number in one byte.
            byte[] data = new byte[]{(byte)(page & 0xFF)};
            if (cacheInvalidated) {
                ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            }
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x321B);
            // Keep-alive is stopped after each page request and restarted only once, after the
            // loop ends.
            protocoloConexao.finalizarKeepAlive();
            // Cancellation is checked per item as well as per page.
            for (int i = 0; i < PGMS_PER_PAGE && (canceledService == null || !canceledService.isCanceled()); i++) {
                // PGM ids run across pages: with k PGMs per page, slot 0 of page 2 is id k + 1.
                int pgmId = (page - 1) * PGMS_PER_PAGE + i + 1;
                // Ends the last page early once TOTAL_PGMS is reached.
                if (pgmId > TOTAL_PGMS) break;

                int offset = PAGE_PREFIX + i * PGM_SIZE;
                // A slot cut short by the response is skipped silently, which leaves a gap in the
                // returned ids.
                if (offset + PGM_SIZE > response.length)
                    continue;

                PGM pgm = parsePgm(response, offset, pgmId);
                pgmsList.add(pgm);
            }
        }
        resultado.put(Tag.TagsLeitura.CONFIG_PGM, new GsonConverter<List<PGM>>().toJson(pgmsList));
        protocoloConexao.iniciarKeepAlive();
        return resultado;
    }

    /**
     * Converte os dados brutos da resposta em um objeto {@link PGM}.
     */
    private PGM parsePgm(int[] buffer, int offset, int id) {
        PGM pgm = new PGM();
        pgm.setIdPGM(id);

        int evento = buffer[offset];
        pgm.setEvento(evento);

        int modo = buffer[offset + 1];
        pgm.setModoOperacao(modo);

        int part = buffer[offset + 2];
        pgm.setParticao1((part & 0x01) != 0);
        pgm.setParticao2((part & 0x02) != 0);
        pgm.setParticao3((part & 0x04) != 0);
        pgm.setParticao4((part & 0x08) != 0);
        pgm.setParticao5((part & 0x10) != 0);
        pgm.setParticao6((part & 0x20) != 0);
        pgm.setParticao7((part & 0x40) != 0);
        pgm.setParticao8((part & 0x80) != 0);

        // Mode 0 forces time 0 whatever the bytes hold. Otherwise bytes 0x2C, 0x01 give 300.
        int tempo = (modo == 0) ? 0 : (buffer[offset + 3] | (buffer[offset + 4] << 8));
        pgm.setTempoProgramado(tempo);

        PgmAutoAtvDtv schedule = parseCalendar(buffer, offset + 5, id);
        pgm.setSchedule(schedule);

        byte[] nomeBytes = new byte[15];
        for (int i = 0; i < 15; i++) {
            nomeBytes[i] = (byte)buffer[offset + 110 + i];
        }
        // The name is decoded with the platform default charset. trim() also strips trailing zero
        // padding, since NUL is below U+0020.
        String nome = new String(nomeBytes).trim();
        pgm.setNomePgm(nome);

        return pgm;
    }

    /**
     * Converte o agendamento do PGM a partir do buffer do protocolo.
     */
    private PgmAutoAtvDtv parseCalendar(int[] buffer, int offset, int idPgm) {
        // Consumes exactly 7 * 5 + 10 * 7 = 105 values, which is why the PGM name starts at record
        // offset 110.
        PgmAutoAtvDtv schedule = new PgmAutoAtvDtv();
        schedule.setIdPgm(idPgm);
        int idx = offset;

        // Seven weekday entries of 5 bytes each: on hour, on minute, off hour, off minute, flags.
        // Days are numbered 1-7.
        for (int i = 1; i <= 7; i++) {
            int hOn = buffer[idx++];
            int mOn = buffer[idx++];
            int hOff = buffer[idx++];
            int mOff = buffer[idx++];
            int perm = buffer[idx++];

            // Values are not range-checked. For example, 8 and 5 give "08:05".
            schedule.setWeekdayHourToTurnOn(i, String.format("%02d:%02d", hOn, mOn));
            schedule.setWeekdayHourToTurnOff(i, String.format("%02d:%02d", hOff, mOff));
            // Flag bit 0x01 enables the on time and bit 0x02 enables the off time.
            schedule.setWeekdayToTurnOn(i, (perm & 0x01) != 0);
            schedule.setWeekdayToTurnOff(i, (perm & 0x02) != 0);
        }

        // Ten holiday entries of 7 bytes each: day, month, then the same 5 bytes as a weekday
        // entry.
        for (int i = 1; i <= 10; i++) {
            int day = buffer[idx++];
            int month = buffer[idx++];
            int hOn = buffer[idx++];
            int mOn = buffer[idx++];
            int hOff = buffer[idx++];
            int mOff = buffer[idx++];
            int perm = buffer[idx++];

            schedule.setHolidayHourToTurnOn(i, String.format("%02d:%02d", hOn, mOn));
            schedule.setHolidayHourToTurnOff(i, String.format("%02d:%02d", hOff, mOff));
            schedule.setHolidayToTurnOn(i, (perm & 0x01) != 0);
            schedule.setHolidayToTurnOff(i, (perm & 0x02) != 0);
            // Day then month. For example, 25 and 12 give "25/12".
            schedule.setHolidayDate(i, String.format("%02d/%02d", day, month));
        }
        return schedule;
    }

    /**
     * Salva as configurações de PGM, sem serviço de cancelamento.
     *
     * @param data Map com as configurações de PGM a serem salvas.
     * @return {@code true} se todos os dados foram enviados com sucesso, caso contrário {@code false}.
     * @throws Exception em caso de erro ao salvar os dados.
     */
    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // Passes no cancellation service.
        return savePgmTab(data, null);
    }



    /**
     * Salvar a configuração da aba PGM para a AMT 9000.
     * Os dados são enviados em páginas de PGMs.
     *
     * @param data Mapa contendo as configurações (chave: TagsEscrita, valor: objeto correspondente)
     * @return boolean indicando sucesso ou falha
     * @throws Exception em caso de erro na comunicação
     */
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data, CanceledActionService canceledActionService) throws Exception {
        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM)) {
            @SuppressWarnings("unchecked")
            List<PGM> pgms = (List<PGM>) data.get(Tag.TagsEscrita.CONFIG_PGM);

            final int PGMS_PER_PAGE = CachePageHelper.CacheLayout.CMD_PGM.getEntitiesPerPage();
            final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_PGM.getTotalPages();

            for (int page = 1; page <= TOTAL_PAGES; page++) {
                if (canceledActionService != null && canceledActionService.isCanceled()) {
                    protocoloConexao.iniciarKeepAlive();
                    return false;
                }

                byte[] buffer = new byte[1 + (PGMS_PER_PAGE * 125)];
                buffer[0] = (byte) (page & 0xFF);

                for (int i = 0; i < PGMS_PER_PAGE; i++) {
                    int pgmId = ((page - 1) * PGMS_PER_PAGE) + i;
                    if (pgmId >= pgms.size()) break;

                    PGM pgm = pgms.get(pgmId);
                    int offset = 1 + (i * 125);
                    buildPgmData(pgm, buffer, offset);
                }

                int[] resposta = protocoloConexao.enviarComandoEscrita8000(buffer, 0x221B);
                protocoloConexao.finalizarKeepAlive();
                boolean aceito = false;
                try {
                    aceito = ProtocoloAMT8000.verificarResposta(resposta, 0xF0FE);
                } finally {
                    // A refused page (false or a NACK exception) restarts the keep-alive stopped above.
                    if (!aceito) {
                        protocoloConexao.iniciarKeepAlive();
                    }
                }
                if (!aceito) {
                    return false;
                }
            }
        }

        protocoloConexao.iniciarKeepAlive();
        protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
        return true;
    }

    private void buildPgmData(PGM pgm, byte[] buffer, int offset) {
        int idx = offset;

        // --- 1. Dados Básicos ---
        buffer[idx++] = (byte) (pgm.getEvento() & 0xFF);
        buffer[idx++] = (byte) (pgm.getModoOperacao() & 0xFF);

        // --- 2. Partições ---
        int partition = 0;
        if (pgm.isParticao1()) partition |= 0x01;
        if (pgm.isParticao2()) partition |= 0x02;
        if (pgm.isParticao3()) partition |= 0x04;
        if (pgm.isParticao4()) partition |= 0x08;
        if (pgm.isParticao5()) partition |= 0x10;
        if (pgm.isParticao6()) partition |= 0x20;
        if (pgm.isParticao7()) partition |= 0x40;
        if (pgm.isParticao8()) partition |= 0x80;
        buffer[idx++] = (byte) partition;

        // --- 3. Tempo Programado ---
        int periodTime = (pgm.getModoOperacao() == 0) ? 0 : pgm.getTempoProgramado();
        buffer[idx++] = (byte) (periodTime & 0xFF);
        buffer[idx++] = (byte) ((periodTime >> 8) & 0xFF);

        // --- 4. Agenda (calendário) ---
        buildCalendar(pgm.getSchedule(), buffer, idx);
        idx += 105;

        // --- 5. Nome do PGM (15 bytes) ---
        byte[] name = pgm.getNomePgm() != null ? pgm.getNomePgm().getBytes() : new byte[0];
        for (int i = 0; i < 15; i++) {
            buffer[idx++] = (i < name.length) ? name[i] : 0;
        }
    }

    /**
     * Constrói a parte do calendário: semanal + feriados
     */
    private void buildCalendar(PgmAutoAtvDtv schedule, byte[] buffer, int offset) {
        int idx = offset;

        // Semana
        for (int i = 1; i <= 7; i++) {
            // Horários de ligar e desligar
            int[] hOnOff = parseHour(schedule.getWeekdayHourToTurnOn(i));
            int[] hOffOff = parseHour(schedule.getWeekdayHourToTurnOff(i));

            buffer[idx++] = (byte) hOnOff[0];
            buffer[idx++] = (byte) hOnOff[1];
            buffer[idx++] = (byte) hOffOff[0];
            buffer[idx++] = (byte) hOffOff[1];

            // Permissões
            int permission = 0;
            if (schedule.getWeekdayToTurnOn(i)) permission |= 0x01;
            if (schedule.isWeekdayToTurnOff(i)) permission |= 0x02;
            buffer[idx++] = (byte) permission;
        }

        // Feriados
        for (int i = 1; i <= 10; i++) {
            String[] date = schedule.getHolidayDate(i).split("/");
            int day = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);

            int[] hOn = parseHour(schedule.getHolidayHourToTurnOn(i));
            int[] hOff = parseHour(schedule.getHolidayHourToTurnOff(i));

            buffer[idx++] = (byte) day;
            buffer[idx++] = (byte) month;

            buffer[idx++] = (byte) hOn[0];
            buffer[idx++] = (byte) hOn[1];
            buffer[idx++] = (byte) hOff[0];
            buffer[idx++] = (byte) hOff[1];

            int permission = 0;
            if (schedule.getHolidayToTurnOn(i)) permission |= 0x01;
            if (schedule.getHolidayToTurnOff(i)) permission |= 0x02;
            buffer[idx++] = (byte) permission;
        }
    }

    /**
     * Converte uma string no formato HH:mm em um array [horas, minutos].
     * Se a string for nula ou estiver vazia, retorna 00:00.
     */
    private int[] parseHour(String time) {
        if (time == null || time.isEmpty()) return new int[]{0, 0};

        String[] parts = time.split(":");
        return new int[]{
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1])
        };
    }

    /**
     * Lê a configuração completa do menu de mensagens da AMT-9000.
     * 
     * @return Map contendo CONFIG_MENSAGEM_9000 com os dados do menu de mensagens
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        Mensagem messages = new Mensagem();

        byte[] data = new byte[]{1, 0};
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x311C);

        int structureSize = (response[1] << 8) | response[0];
        int i = 4;
        messages.setNomeCentral(extractName(response, i, structureSize));
        i += structureSize;

        List<BaseMessage> partitions = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            partitions.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setBasePartitionsList(partitions);

        List<BaseMessage> keyboards = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            keyboards.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setKeyboardMessageList(keyboards);

        List<BaseMessage> busDevices = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            busDevices.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        busDevices.add(new BaseMessage(9, extractName(response, i, structureSize)));
        i += structureSize;
        messages.setBusDevicesList(busDevices);

        List<BaseMessage> pgms = new ArrayList<>();
        for (int j = 1; j <= 26; j++) {
            pgms.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setPgmList(pgms);

        List<BaseMessage> repeaters = new ArrayList<>();
        for (int j = 1; j <= 4; j++) {
            repeaters.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setRepeatersList(repeaters);

        result.put(Tag.TagsLeitura.CONFIG_MENSAGEM_9000, new GsonConverter<Mensagem>().toJson(messages));
        return result;
    }

    /**
     * Extrai um nome de dentro de uma resposta da central.
     */
    private String extractName(int[] buffer, int offset, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) buffer[offset + i];
        }
        return new String(bytes).trim().replace("\u0000", "");
    }

    /**
     * Salva o bloco completo de mensagens na central AMT-9000.
     */
    @Override
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_9000)) {
            Mensagem messages = (Mensagem) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_9000);
            int structureSize = 15;

            byte[] data = new byte[4 + ((1 + 8 + 8 + 9 + 26 + 4) * structureSize)];

            int i = 0;
            data[i++] = (byte) structureSize;
            data[i++] = 0x00;
            data[i++] = 0x01;
            data[i++] = 0x00;

            copyName(messages.getNomeCentral(), data, i, structureSize);
            i += structureSize;

            for (int j = 0; j < 8; j++) {
                String name = j < messages.getBasePartitionsList().size()
                        ? messages.getBasePartitionsList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 8; j++) {
                String name = j < messages.getKeyboardMessageList().size()
                        ? messages.getKeyboardMessageList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 9; j++) {
                String name = j < messages.getBusDevicesList().size()
                        ? messages.getBusDevicesList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 26; j++) {
                String name = j < messages.getPgmList().size()
                        ? messages.getPgmList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 4; j++) {
                String name = j < messages.getRepeatersList().size()
                        ? messages.getRepeatersList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            protocoloConexao.enviarComandoEscrita8000(data, 0x211C);
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
        return true;
    }

    private void copyName(String name, byte[] buffer, int offset, int size) {
        byte[] bytes = (name != null ? name : "").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = (i < bytes.length) ? bytes[i] : 0x00;
        }
    }

    @Override
    public int getNumberOfPanicMessages() {
        return 0;
    }

    @Override
    public int getNumberOfFireMessages() {
        return 0;
    }

    @Override
    public int getNumberOfBusMessages() {
        return BUS_MESSAGES;
    }

    @Override
    public int getNumberOfKeyboardMessages() {
        return KEYBOARD_MESSAGES;
    }

    @Override
    public int getNumberOfSirenMessages() {
        return 0;
    }

    @Override
    public int getNumberOfRepeatersMessages() {
        return REPEATERS_MESSAGES;
    }

    /**
     * Lê a configuração atual dos eventos PUSH habilitados/desabilitados
     * diretamente da central AMT-9000.
     *
     * @return Map com a chave {@link Tag.TagsLeitura#CONFIG_EVENTOS_PUSH_HABILITADOS}
     *         e a lista de {@link EventoPush} correspondente em JSON.
     * @throws Exception se a resposta da central for inválida ou houver falha de comunicação.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[1], 0x3E1A);

        if (response == null || response.length < TOTAL_NUMBER_ENABLED_EVENTS) {
            throw new RuntimeException("Invalid panel response to read enabled events");
        }

        List<EventoPush> enabledEventList = new ArrayList<>();

        for (int i = 0; i < 88; i++) {
            int eventId = i + 1;

            // Encerr.
            EventoPush closeningEvent = new EventoPush();
            closeningEvent.setIdEvento(eventId);
            closeningEvent.setTipo(1);
            closeningEvent.setNome(getEnabledEventDescription(eventId, true));

            int closeningEventData = response[i];
            closeningEvent.setServerMonitoring1(parseHelper.isBitSet(closeningEventData, 2));
            closeningEvent.setServerMonitoring2(parseHelper.isBitSet(closeningEventData, 3));
            closeningEvent.setServerMonitoring3(parseHelper.isBitSet(closeningEventData, 4));
            closeningEvent.setCloud(parseHelper.isBitSet(closeningEventData, 5));
            enabledEventList.add(closeningEvent);

            // Abertura
            EventoPush openingEvent = new EventoPush();
            openingEvent.setIdEvento(eventId);
            openingEvent.setTipo(0);
            openingEvent.setNome(getEnabledEventDescription(eventId, false));

            int openingEventData = response[i + NUMBER_OF_CLOSENING_EVENTS];
            openingEvent.setServerMonitoring1(parseHelper.isBitSet(openingEventData, 2));
            openingEvent.setServerMonitoring2(parseHelper.isBitSet(openingEventData, 3));
            openingEvent.setServerMonitoring3(parseHelper.isBitSet(openingEventData, 4));
            openingEvent.setCloud(parseHelper.isBitSet(openingEventData, 5));
            enabledEventList.add(openingEvent);
        }

        return new LinkedHashMap<Tag.TagsLeitura, String>() {{
            put(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS, new GsonConverter<>().toJson(enabledEventList));
        }};
    }

    private String getEnabledEventDescription(int eventId, boolean isCloseningEvent) {
        if (isCloseningEvent) {
            EventoPush.CloseningEvents eventEnum = EventoPush.CloseningEvents.fromId(eventId);
            return eventEnum != null ? eventEnum.getDescription() : "UNKNOWN";
        } else {
            EventoPush.OpeningEvents eventEnum = EventoPush.OpeningEvents.fromId(eventId);
            return eventEnum != null ? eventEnum.getDescription() : "UNKNOWN";
        }
    }

    /**
     * Salva as permissões dos eventos na central AMT-9000.
     *
     * @param valores Mapa contendo a lista de eventos.
     * @return {@code true} se a operação foi concluída com sucesso; {@code false} caso contrário.
     * @throws Exception em caso de falha na comunicação.
     */
    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        if (!valores.containsKey(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS)) {
            return true;
        }

        @SuppressWarnings("unchecked")
        List<EventoPush> allEventPermissions = (List<EventoPush>) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS);

        if (allEventPermissions == null || allEventPermissions.isEmpty()) {
            return false;
        }

        byte[] dataToSend = new byte[TOTAL_NUMBER_ENABLED_EVENTS];

        for (EventoPush enabledEvent : allEventPermissions) {
            int eventIndex = (enabledEvent.getIdEvento() - 1);

            if (enabledEvent.getTipo() == 1) {
                // bit 2: Monitoramento 1, bit 3: Monitoramento 2, bit 4: Monitoramento 3, bit 5: Nuvem
                updateBitData(dataToSend, eventIndex, 2, enabledEvent.isServerMonitoring1());
                updateBitData(dataToSend, eventIndex, 3, enabledEvent.isServerMonitoring2());
                updateBitData(dataToSend, eventIndex, 4, enabledEvent.isServerMonitoring3());
                updateBitData(dataToSend, eventIndex, 5, enabledEvent.isCloud());
            } else {
                updateBitData(dataToSend, NUMBER_OF_CLOSENING_EVENTS + eventIndex, 2, enabledEvent.isServerMonitoring1());
                updateBitData(dataToSend, NUMBER_OF_CLOSENING_EVENTS + eventIndex, 3, enabledEvent.isServerMonitoring2());
                updateBitData(dataToSend, NUMBER_OF_CLOSENING_EVENTS + eventIndex, 4, enabledEvent.isServerMonitoring3());
                updateBitData(dataToSend, NUMBER_OF_CLOSENING_EVENTS + eventIndex, 5, enabledEvent.isCloud());
            }
        }

        int[] dadosResposta = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2e1a);

        if (!ProtocoloAMT8000.verificarResposta(dadosResposta, 0xF0FE)) {
            return false;
        }

        protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
        return true;
    }

    /**
     * Registra um dispositivo sem fio na central AMT-9000.
     *
     * <p>
     * Esta função envia o byte <b>CHR</b> (deviceType) duas vezes no comando:
     * </p>
     *
     * <ul>
     *   <li><b>index 1</b> → tipo do dispositivo (CHR de registro)</li>
     *   <li><b>index 4</b> → CHR do dispositivo (repetido)</li>
     * </ul>
     *
     * @param deviceType O tipo CHR do dispositivo conforme a AMT-9000.
     * @param deviceIndex número seqüencial do dispositivo
     * @param operation - código da operação
     * @param dialog - objeto para obtenção do status de cancelamento
     *
     * @return Array contendo a resposta bruta da central.
     * @throws Exception se ocorrer erro de comunicação.
     */
    public int[] registerWirelessDevice(int deviceType, int deviceIndex, int operation, CanceledActionService dialog) throws Exception {
        byte[] data = new byte[5];

        data[0] = (byte) operation; // operação
        data[1] = (byte) deviceType; // tipo
        data[2] = (byte) (deviceIndex & 0xFF); // id Dispositivo (2 bytes, LSB)
        data[3] = (byte) ((deviceIndex >> 8) & 0xFF); // id Dispositivo (2 bytes, MSB)
        data[4] = (byte) deviceType; // Tipo (2º Byte)

        // Invalida o cache da central para garantir dados atualizados
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        return protocoloConexao.enviarComandoEscrita8000(data, 0x2c1e);
    }

    /**
     * Remove dispositivos sem fio (AMT-9000).
     *
     * @param deviceType     CHR do tipo de dispositivo
     * @param deviceIndexes  Lista de IDs dos dispositivos a remover
     * @param baseDialog     objeto para obtenção do status de cancelamento
     * @return Mapa com ID do dispositivo como chave e status de remoção como valor.
     */
    public Map<Integer, Integer> remove9000WirelessDevices(int deviceType,
                                                              List<Integer> deviceIndexes,
                                                              CanceledActionService baseDialog) throws Exception {
        int payloadSize = 2 + (deviceIndexes.size() * 3);
        byte[] data = new byte[payloadSize];

        data[0] = 0x00; // Operação = remover
        data[1] = (byte) deviceType; // Tipo único do dispositivo

        int bufferOffset = 2;

        for (Integer index : deviceIndexes) {
            data[bufferOffset++] = (byte) (index & 0xFF);
            data[bufferOffset++] = (byte) ((index >> 8) & 0xFF);
            data[bufferOffset++] = (byte) deviceType;
        }

        // Invalida o cache da central para garantir dados atualizados
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        // Envia o comando
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 0x2c1e);

        Map<Integer, Integer> removalStatusMap = new HashMap<>();

        int headerSize = (response[0] == 0xE7) ? 10 : 8;
        int listStartOffset = headerSize + 6;
        int i = 0;
        for (int responsePointer = listStartOffset; i < deviceIndexes.size() && responsePointer + 2 < response.length; responsePointer += 3, i++) {
            int returnedIndex = (response[responsePointer] & 0xFF) | ((response[responsePointer + 1] & 0xFF) << 8);
            int status = response[responsePointer + 2];
            removalStatusMap.put(returnedIndex, status);
        }

        return removalStatusMap;
    }

    /**
     * Lê os dispositivos registrados na AMT-9000 e retorna como Map JSON.
     */
    @Override
    public String readRegisteredDevice(Map<Tag.TagsLeitura, String> dataAux) throws Exception {
        byte[] payload = {};
        int[] data = protocoloConexao.enviarComandoLeitura8000(payload, 0x3c1a);

        if (ProtocoloAMT8000.verificarResposta(data, 0xF0FE)) {
            throw new Exception("Command sent invalid");
        }

        Map<Dispositivos.DeviceType, Object> devicesMap = new LinkedHashMap<>();
        devicesMap.put(Dispositivos.DeviceType.KEY_FOB, readDeviceByType(data, 1000, 5, 0));
        devicesMap.put(Dispositivos.DeviceType.SENSOR, readDeviceByType(data, 80, 130, 0));
        devicesMap.put(Dispositivos.DeviceType.REPEATER, readDeviceByType(data, 4, 140, 0));

        return new GsonConverter<Map<Dispositivos.DeviceType, Object>>().toJson(devicesMap);
    }

    private List<Boolean> readDeviceByType(int[] data, int deviceNumbers, int byteStart, int bitStart) {
        List<Boolean> values = new ArrayList<>();
        int bit = bitStart;
        int currentByte = byteStart;
        for (int i = 0; i < deviceNumbers; i++) {
            if (bit == 8) {
                bit = 0;
                currentByte++;
            }

            boolean isRegistered = (data[currentByte] & (1 << bit)) != 0;
            values.add(isRegistered);
            bit++;
        }

        return values;
    }

    /**
     * Lê os dados da aba "Geral" do menu de Dispositivos da AMT-9000 para um mapa de campo-valor.
     * Atualmente, esta aba apenas lê o canal RF.
     *
     * @return Mapa de {@link Tag.TagsLeitura} para seus respectivos valores em String.
     * @throws Exception se a comunicação com a central falhar.
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuGeneralTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        data.put(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL, String.valueOf(readRfChannel()));
        return data;
    }

    /**
     * Lê o canal RF configurado na central a partir da resposta do comando de leitura de dispositivos.
     *
     * @return Canal RF como {@code int}.
     * @throws Exception se a resposta da central for nula ou inválida.
     */
    private int readRfChannel() throws Exception {
        byte[] payload = {0};
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(payload, 0x3c1a);

        if (responseData == null || responseData.length < 137) {
            throw new Exception("invalid response in method lerCanalRf");
        }

        return responseData[4];
    }

    /*
     * AMT9000 panel model: the device menu, RF device backup and restore, and event buffer reading
     * over an 8192-event ring.
     */

    @Override
    public Map<TagsLeitura,String>lerMenuDispositivos(TagsLeitura... params) throws Exception{

        Map<TagsLeitura,String> deviceMenuData = new LinkedHashMap<>();
        Type registeredType = new TypeToken<Map<Dispositivos.DeviceType, List<Boolean>>>(){}.getType();
        List<TagsLeitura> tags = Arrays.asList(params);

        if (tags.contains(TagsLeitura.DEVICES_MENU_RF_CHANNEL)) {
            deviceMenuData.putAll(readDevicesMenuGeneralTabData());
        }

        Map<Dispositivos.DeviceType, List<Boolean>> registeredDevicesMap = new HashMap<>();
        // Either tag needs the registered-device read, but the raw text is stored and parsed only
        // for CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS.
        if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS) || tags.contains(TagsLeitura.DEVICES_MENU_RF_CHANNEL)) {
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            String rawRegisteredDevices = readRegisteredDevice();
            if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS)) {
                deviceMenuData.put(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS, rawRegisteredDevices);
                registeredDevicesMap = new GsonConverter<Map<Dispositivos.DeviceType, List<Boolean>>>().fromJson(rawRegisteredDevices, registeredType);
            }
        }


        if (tags.contains(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            // The sensor list comes from the previous step, which fills it only when
            // CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS was also requested. Otherwise the list
            // is empty and no zone is flagged as registered. This step must stay after that read.
            deviceMenuData.putAll(readDevicesSensorsModelAndFirmware(registeredDevicesMap.getOrDefault(SENSOR, Collections.emptyList())));
        }



        return deviceMenuData;
    }





    @Override
    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception {

        return saveDeviceMenuGeneralTab(data);
    }

    private boolean saveDeviceMenuGeneralTab(Map<TagsEscrita, Object> data) throws Exception {

        boolean success = true;
        if (data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF)) {
            // The value must be a boxed Byte; any other type fails the cast.
            success = saveRfChannel((byte) data.get(TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF));
        }
        if (success) {
            // Also runs when no RF channel was given, since success then stays true.
            protocoloConexao.resetHashValue(WIRELESS_DEVICE_OR_BUS_DEVICE);
        }
        return success;
    }
    private boolean saveRfChannel(byte rfChannelData) throws Exception {

        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoEscrita8000(new byte[]{rfChannelData},11290);
        return ProtocoloAMT8000.verificarResposta(response,61694);
    }

    private Map<TagsLeitura, String> readDevicesSensorsModelAndFirmware(List<Boolean> registeredSensors) throws Exception {
        Map<TagsLeitura, String> result = new LinkedHashMap<>();
        Map<TagsLeitura, String> zonesMap = lerMenuSetores();
        Type type = new TypeToken<List<Zona>>(){}.getType();
        GsonConverter<List<Zona>> gsonConverter = new GsonConverter<>();
        List<Zona> zonaList = gsonConverter.fromJson(zonesMap.get(CONFIG_SETORES_AMT_9000_ZONES_DATA), type);

        for (int j = 0; j < registeredSensors.size(); j++) {
            // Sensor j of the registered-sensor list lands at list position j + 160; sensor 0 goes
            // to position 160. This assumes zone ids run consecutively from 1, so that position
            // lines up with the 161..240 filter below. The zone list must hold at least 160 +
            // registeredSensors.size() entries.
            zonaList.get(j + 160).setSensorRegistered(registeredSensors.get(j));
        }
        result.put(CONFIG_SETORES_CONFIG_SENSOR, gsonConverter.toJson(
                zonaList.stream()
                        .filter(zone -> zone.getIdZona() >= 161 && zone.getIdZona() <= 240)
                        .collect(Collectors.toList())
        ));
        return result;
    }




    private int[] saveDuressDigitData(int[] data,int duressDigit){

        // Digits 0..9 become ASCII '0'..'9'; 5 gives 53, which is '5'. The passed array is changed
        // in place and returned.
        char duressChar = (char)(duressDigit+48);
        data[446]= duressChar;
        return data;

    }

    public Map<TagsLeitura, String> downloadWirelessDevices(CanceledActionService cancellationService) throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO,
                readWirelessDevicesRFs(cancellationService));
        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
       // A null cancellation service means the read is never cancelled.
       return downloadWirelessDevices(null);
    }

    public String readWirelessDevicesRFs(CanceledActionService cancellationService) throws Exception {
        List<BackupRF9000Devices> devicesList = new ArrayList<>();

        final int DEVICES_PER_PAGE = 64;  // Núm. de dispositivos para cada página
        final int DEVICE_SIZE = 13;       // Tamanho de cada struct RF9000Devices
        final int TOTAL_PAGES = 8;        // Núm. total de páginas
        final int HEADER_SIZE = 4;        // Tamanho fixo do cabeçalho

        int rfStackId = 0;
        int rfStackChannel = 0;

        for (int page = 1; page <= TOTAL_PAGES; page++) {
            // A cancel is checked before each page. Breaking still returns the devices already
            // read, with the stack id and channel from page 1 if it was read.
            if (cancellationService != null && cancellationService.isCanceled()) {
                break;
            }
            byte[] data = {(byte) (page & 0xFF)};

            ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 15387);
            // Keep-alive stays stopped across all pages and is restarted once after the loop. That
            // restart also runs after a cancel break.
            protocoloConexao.finalizarKeepAlive();
            if (page == 1 && response.length >= HEADER_SIZE) {
                // Stack id is little-endian from bytes 1 (low) and 2 (high), read from page 1
                // only. Bytes 0x34, 0x12 give 0x1234.
                rfStackId = (response[2] << 8) | (response[1] & 0xFF);
                rfStackChannel = response[3] & 0xFF;
            }

            // Whole 13-byte records after the 4-byte header; trailing partial bytes are dropped.
            // An 836-byte page gives (836 - 4) / 13 = 64 devices, and anything under 17 bytes
            // gives none.
            int maxSiz = (response.length - HEADER_SIZE) / DEVICE_SIZE;

            for (int i = 0; i < maxSiz; i++) {
                int offset = HEADER_SIZE + (i * DEVICE_SIZE);
                BackupRF9000Devices backup = new BackupRF9000Devices();
                // Each record holds four little-endian 16-bit fields at offsets 0..7, then five
                // single bytes. This layout must match the write in salvarMenuDispositivosSemFio.
                backup.setDeviceId((response[offset + 1] << 8) | (response[offset + 0] & 0xFF));
                backup.setDeviceAddress((response[offset + 3] << 8) | (response[offset + 2] & 0xFF));
                backup.setMacHopAddress((response[offset + 5] << 8) | (response[offset + 4] & 0xFF));
                backup.setMacGatewayAddress((response[offset + 7] << 8) | (response[offset + 6] & 0xFF));
                backup.setStatus(response[offset + 8] & 0xFF);
                backup.setLastNwkSeq(response[offset + 9] & 0xFF);
                backup.setDeviceType(response[offset + 10] & 0xFF);
                backup.setLastSeen(response[offset + 11] & 0xFF);
                backup.setKeyStatus(response[offset + 12] & 0xFF);

                devicesList.add(backup);
            }
        }

        BackupRF9000 backupRF9000 = new BackupRF9000();
        backupRF9000.setRfStackId(rfStackId);
        backupRF9000.setRfStackChannel(rfStackChannel);
        backupRF9000.setDevicesList(devicesList);
        protocoloConexao.iniciarKeepAlive();
        return new GsonConverter<BackupRF9000>().toJson(backupRF9000);
    }

    @Override
    public Boolean salvarMenuDispositivosSemFio(Map<TagsEscrita, Object> data) throws Exception {
        if(!data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_RESTAURAR_DISPOSITIVOS_SEM_FIO)){
            return false;
        }

        BackupRF9000 backupRF9000 = (BackupRF9000) data.get(TagsEscrita.CONFIG_DISPOSITIVOS_RESTAURAR_DISPOSITIVOS_SEM_FIO);
        List<BackupRF9000Devices> devices = backupRF9000.getDevicesList();
        int stackId = backupRF9000.getRfStackId();
        int stackChannel = backupRF9000.getRfStackChannel();

        final int DEVICES_PER_PAGE = 64;  // Núm. de dispositivos para cada página
        final int DEVICE_SIZE = 13;       // Tamanho de cada struct RF9000Devices
        final int TOTAL_PAGES = 8;        // Núm. total de páginas
        final int HEADER_SIZE = 4;        // Tamanho fixo do cabeçalho

        int deviceIndex = 0;
        // Only as many pages as the device list needs are sent. 100 devices fill page 1 with 64
        // and page 2 with 36, and the rest of page 2 is zero-filled. Devices past 8 * 64 = 512 are
        // never sent.
        for (int page = 1; page <= TOTAL_PAGES && deviceIndex < devices.size(); page++) {
            // Every page is a fixed 4 + 64*13 = 836 bytes.
            byte[] dataPage = new byte[HEADER_SIZE + (DEVICES_PER_PAGE * DEVICE_SIZE)];

            dataPage[0] = (byte) (page & 0xFF);
            dataPage[1] = (byte) (stackId & 0xFF);
            dataPage[2] = (byte) ((stackId >> 8) & 0xFF);
            dataPage[3] = (byte) stackChannel;

            for (int i = 0; i < DEVICES_PER_PAGE && deviceIndex < devices.size(); i++, deviceIndex++) {
                BackupRF9000Devices device = devices.get(deviceIndex);
                int index = HEADER_SIZE + (i * DEVICE_SIZE);
                dataPage[index] = (byte) (device.getDeviceId() & 0xFF);
                dataPage[index + 1] = (byte) ((device.getDeviceId() >> 8) & 0xFF);
                dataPage[index + 2] = (byte) (device.getDeviceAddress() & 0xFF);
                dataPage[index + 3] = (byte) ((device.getDeviceAddress() >> 8) & 0xFF);
                dataPage[index + 4] = (byte) (device.getMacHopAddress() & 0xFF);
                dataPage[index + 5] = (byte) ((device.getMacHopAddress() >> 8) & 0xFF);
                dataPage[index + 6] = (byte) (device.getMacGatewayAddress() & 0xFF);
                dataPage[index + 7] = (byte) ((device.getMacGatewayAddress() >> 8) & 0xFF);
                dataPage[index + 8] = (byte) device.getStatus();
                dataPage[index + 9] = (byte) device.getLastNwkSeq();
                dataPage[index + 10] = (byte) device.getDeviceType();
                dataPage[index + 11] = (byte) device.getLastSeen();
                dataPage[index + 12] = (byte) device.getKeyStatus();
            }
            int[] response = protocoloConexao.enviarComandoEscrita8000(dataPage, 11291);
            // Stops at the first rejected page. Earlier pages stay written, and the menu hash is
            // not reset.
            if(!ProtocoloAMT8000.verificarResposta(response,61694)){
                return false;
            }
        }
        // Reached with an empty device list too: nothing is written, but the result is still true.
        protocoloConexao.resetHashValue(WIRELESS_DEVICE_OR_BUS_DEVICE);
        return true;
    }

    @Override
    public int getPanelEventBufferSize() {
        return AMT_9000_PANEL_EVENT_BUFFER_SIZE;
    }
    @Override
    public boolean supportsReadingType(PanelEventReadingType panelEventReadingType) {
        return panelEventReadingType ==FULL_PANEL_EVENT_READING ||
               panelEventReadingType == FULL_PANEL_EVENT_READING_WITH_CALLBACK ||
               panelEventReadingType == CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK;
    }

    @Override
    public String readAllPanelEvents(AtomicBoolean isRunning) throws Exception {
        return readCompleteEventBuffer(null,isRunning);
    }

    @Override
    public String readAllPanelEventWithCallBack(CallbackService<EventPanelDataDto> callbackService,AtomicBoolean isRunning) throws Exception {
        return readCompleteEventBuffer (callbackService,isRunning);
    }
    public String readCompleteEventBuffer(
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning
    ) throws Exception {
        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto();

        final int LENGTH_PER_PAGE = 60;
        List<EventPanelDataDto.Event> eventList = eventPanelDataDto.getEventList();

        int currentEventPointer = eventPanelDataDto.getEventPointer();
        int currentPage = (currentEventPointer / LENGTH_PER_PAGE) + 1;
        int page = currentPage;
        int lastEventAdded = -1;
        int[] firstEventPage = null;

        // 137 pages of 60 events cover the 8192-event ring (137*60 = 8220). Pages are walked
        // backwards from the pointer's page, wrapping from 1 to 137.
        for (int pagesRead = 0; pagesRead < 137; pagesRead++) {
            if (page < 1) {
                page = 137;
            }

            // The current page is sent, then decremented for the next pass. Each page carries a
            // 3-byte header before its 16-byte event records.
            int[] eventPageData = readPanelEventBuffer(new byte[]{(byte) page--}, 16154, isRunning);
            // readPanelEventBuffer returns an empty array only after a stop, so either case here
            // means the reading was stopped. The events gathered so far are returned.
            if (!isRunning.get()||eventPageData.length == 0) {
                return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
            }

            if (firstEventPage == null) {
                // Number of events on the pointer's page that lie before the pointer. With pointer
                // 125: page 3, and 125 - 2*60 = 5 events, so bytes 3..83 of that page are taken
                // now.
                lastEventAdded = currentEventPointer - (currentPage - 1) * LENGTH_PER_PAGE;
                firstEventPage = eventPageData;
                eventList.addAll(translatePanelEventData(Arrays.copyOfRange(eventPageData, 3, lastEventAdded * 16 + 3)));
            } else {
                eventList.addAll(translatePanelEventData(Arrays.copyOfRange(eventPageData, 3, eventPageData.length)));
                if (callbackService != null) {
                    // Progress is reported only for pages after the first, whose events are held
                    // back until the end.
                    callbackService.updateOnRunning(eventPanelDataDto);
                }
            }
        }

        // The rest of the pointer's page is appended last because it holds the oldest events. A
        // pointer that is a multiple of 60 (e.g. 120) leaves the first slice empty, so the whole
        // page ends up here. The loop always sets firstEventPage before reaching this line or
        // returns early.
        eventList.addAll(translatePanelEventData(Arrays.copyOfRange(firstEventPage, lastEventAdded * 16 + 3, firstEventPage.length)));

        return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
    }
    @Override
    public String readLatestPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService, AtomicBoolean isRunning) throws Exception {

        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto();
        return customizedPanelEventReading(callbackService,isRunning,eventPanelDataDto,60);

    }
    @Override
    public String readPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                              AtomicBoolean isRunning,
                                              int numberOfEventToRead,
                                              int fromEvent
    ) throws Exception {
        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto(fromEvent);
        return customizedPanelEventReading(callbackService,isRunning,eventPanelDataDto,numberOfEventToRead);
    }

    private EventPanelDataDto createEventPanelDataDto() throws Exception {
        int eventPointer = readPanelEventPointer();
        return createEventPanelDataDto(eventPointer);
    }
    private EventPanelDataDto createEventPanelDataDto(int eventPointer) {
        return new EventPanelDataDto(
                eventPointer,
                new ArrayList<>()
        );
    }
    private String customizedPanelEventReading(
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning,
            EventPanelDataDto eventPanelDataDto,
            int numberOfEventToRead
    ) throws Exception {
        // Asking for more than the ring holds would reread events already returned.
        if (numberOfEventToRead > AMT_9000_PANEL_EVENT_BUFFER_SIZE) {
            throw new RuntimeException("Number of events to read exceeds buffer size");
        }
        final int maxEventsPerReading = 60;
        // Zero or a negative count skips the loop and returns an empty event list.
        int eventsToRead = numberOfEventToRead;
        int events;
        int fromEvent = eventPanelDataDto.getEventPointer();

        while (eventsToRead > 0) {
            events = Math.min(eventsToRead, maxEventsPerReading);
            // Reads go backwards from the pointer in chunks of at most 60, wrapping through 8192.
            // Pointer 30 reading 100 events asks for 60 from 8162, then 40 from 8122.
            fromEvent = fromEvent - events;
            if (fromEvent < 1) {
                fromEvent += AMT_9000_PANEL_EVENT_BUFFER_SIZE;
            }

            boolean result = doCustomizedPanelEventReading(fromEvent, events, callbackService, isRunning, eventPanelDataDto);
            // Stops at the first failed or empty chunk. Events from earlier chunks are kept in the
            // result.
            if (!result) {
                return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
            }
            eventsToRead -= events;
        }
        return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
    }
    private boolean doCustomizedPanelEventReading(
            int fromEvent,
            int numberOfEventToRead,
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning,
            EventPanelDataDto eventPanelDataDto
    ) throws Exception {
        int[] response = sendCustomizedPanelEventReadingCommand(fromEvent, numberOfEventToRead, isRunning);

        if (isRunning.get() && response.length != 0) {
            // The first response byte is skipped; the 16-byte event records start after it.
            List<EventPanelDataDto.Event> reverseEventList = translatePanelEventData(Arrays.copyOfRange(response, 1, response.length));
            if (reverseEventList.isEmpty()) {
                return false;
            }
            eventPanelDataDto.getEventList().addAll(reverseEventList);
            // callbackService is dereferenced here without a null check, so callers of this path
            // must pass one.
            callbackService.updateOnRunning(eventPanelDataDto);
            return true;
        }
        return false;
    }
    private int[] sendCustomizedPanelEventReadingCommand(
            int fromEvent,
            int numberOfEventoToRead,
            AtomicBoolean isRunning
    ) throws Exception {
        byte[] dataToSend = {
                (byte) (fromEvent & 0x00FF),
                (byte) ((fromEvent & 0xFF00) >> 8),
                (byte) numberOfEventoToRead,
                0x01
        };
        return readPanelEventBuffer(dataToSend, 14592, isRunning);
    }

    private int[] readPanelEventBuffer(byte[] parameters, int readPanelEventCommand, AtomicBoolean isRunning) throws Exception{
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] eventPageData = protocoloConexao.enviarComandoLeitura8000(parameters,readPanelEventCommand);
        // Stop is checked after the request returns, so stopping yields an empty array instead of
        // an exception.
        if(!isRunning.get()) return new int[0];
        // A null or empty reply, or one that verificarResposta matches against 61693, is treated
        // as a reading error.
        if(eventPageData == null || eventPageData.length ==0 ||           ProtocoloAMT8000.verificarResposta(eventPageData,61693)) {
            throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);
        }
        return eventPageData;
    }
    @Override
    public int readPanelEventPointer() throws Exception{
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();

        int[] response = protocoloConexao.enviarComandoLeitura8000(
                new byte[]{0},
                12291//command: Read current pointer of panelEvent
        );
        if(response == null || response.length == 0)
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);

        // Little-endian 16-bit pointer: bytes 0x7D, 0x00 give 125. Only 1..8192 is accepted,
        // matching the event buffer size.
        int panelEventPointer = ((response[1] & 0xFF) << 8) & 0xFF00 | (response[0] & 0xFF);

        if(panelEventPointer < 1 ||panelEventPointer > AMT_9000_PANEL_EVENT_BUFFER_SIZE)
            throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);

        return panelEventPointer;
    }
    private List<EventPanelDataDto.Event> translatePanelEventData(int[] panelEventData) throws Exception {

        int numberOfEvents = panelEventData.length / 16;
        List<EventPanelDataDto.Event> eventList = new ArrayList<>();
        // Walks records from last to first, so the list comes out in reverse buffer order. The
        // first pass (index numberOfEvents) never fits the bounds check, and trailing bytes short
        // of a full record are ignored.
        for (int eventToTranslate = numberOfEvents; eventToTranslate >= 0; eventToTranslate--) {
            int eventByteIndex = eventToTranslate * 16;
            if (eventByteIndex + 16 <= panelEventData.length) {
                EventPanelDataDto.Event event = translatePanelEventDataToEvent(Arrays.copyOfRange(panelEventData, eventByteIndex, eventByteIndex + 16));
                if (event != null) {
                    eventList.add(event);
                }
            }
        }
        return eventList;
    }
    private EventPanelDataDto.Event translatePanelEventDataToEvent(int[] eventData) throws Exception{
        if (eventData.length != 16) {
            throw new RuntimeException("data array is invalid to translate in panelEvent");
        }
        // Buffer index is big-endian (byte 0 high). The pointer and timestamp are little-endian.
        int bufferEventIndex = ((eventData[0] & 0xFF) << 8) & 0xFF00 | (eventData[1] & 0xFF);
        // Four hex digits from bytes 2 and 3, with every 'A' turned into '0'. Bytes 0x1A, 0x30
        // give "1A30", which becomes "1030". The empty-slot check below runs after this
        // replacement, so "AAAA" also counts as empty.
        String event = (String.format("%02X", eventData[2] & 0xFF) + String.format("%02X", eventData[3] & 0xFF)).toUpperCase().replaceAll("A","0");
        if (event.equals("FFFF") || event.equals("0000")  ) {
            return null;
        }
        String partition = String.valueOf(eventData[4] & 0xFF).toUpperCase().replaceAll("A","0");
        // Only the low nibble of byte 5 counts, as hundreds. Byte 5 = 0x12 with byte 6 = 34 gives
        // 2*100 + 34 = 234.
        int userZoneValue = (eventData[5] & 0xF) * 100 + (eventData[6] & 0xFF);
        String userZone = String.valueOf(userZoneValue).toUpperCase().replaceAll("A","0");
        // Unsigned 32-bit little-endian seconds since the epoch, formatted in UTC.
        long eventDateTimestamp = (eventData[7] & 0xFFL) | ((eventData[8] & 0xFFL) << 8) | ((eventData[9] & 0xFFL) << 16) | ((eventData[10] & 0xFFL) << 24);  // Construir o timestamp
        String eventDate = Instant.ofEpochSecond(eventDateTimestamp).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        int eventPermission = eventData[11] & 0xFF;
        int numberOfPhotos = eventData[15] & 0xFF;
        // Retornar um objeto EventPanelDataDto.Event com os valores extraídos
        return new EventPanelDataDto.Event(
                0,
                String.valueOf(numberOfPhotos),                     // Número de fotos (se houver)
                userZone,                // Zona
                partition,               // Partição
                eventDate,               // Data do evento
                event,                   // Código do evento
                "0",
                eventPermission == 0,
                bufferEventIndex                             // Índice do buffer
        );
    }


    public boolean sendRemoteAccessPermission(RemoteAccessPermissionDto remoteAccessPermissionDto) throws Exception {
        if (remoteAccessPermissionDto == null) {
            throw new RuntimeException("remoteAccessPermissionDto object is null");
        }
        // Field order is periodic flag, day, month, hour, minute. Each is cut to one byte.
        byte[] data = {(byte) remoteAccessPermissionDto.getAccessPeriodic(),
                (byte) remoteAccessPermissionDto.getDay(),
                (byte) remoteAccessPermissionDto.getMonth(),
                (byte) remoteAccessPermissionDto.getHour(),
                (byte) remoteAccessPermissionDto.getMinute()};
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 2895);
        if (response == null || response.length == 0) {
            throw new RuntimeException("Failure to receive command");
        }
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    public RemoteAccessPermissionDto readRemoteAccessPermissionData(CanceledActionService canceledActionService) throws Exception {
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 2901);
        // Cancellation is checked only after the read, so the command is still sent. A cancelled,
        // null or short reply gives a default DTO.
        return response == null|| response.length < 5 || canceledActionService.isCanceled() ? new RemoteAccessPermissionDto() :
                new RemoteAccessPermissionDto(response[0],response[1],response[2],response[3],response[4]);
    }

    private double calculateVoltage(int[] panelStatusData, int voltageByteIndex) {
        int voltage = getValidVoltageValue(panelStatusData, voltageByteIndex);
        // For example, a raw value of 3029 / 252.414 gives about 12.0.
        return voltage / COEFFICIENT_TO_CALCULATE_VOLTAGES;
    }

    private int getValidVoltageValue(int[] panelStatusData, int voltageByteIndex) {
        // 16-bit value, low byte first. Readings under 100 count as 0.
        int voltage = ((panelStatusData[voltageByteIndex + 1] & 0xff) << 8) | panelStatusData[voltageByteIndex];
        return voltage < 100 ? 0 : voltage;
    }

    @Override
    public boolean restoreDigitalTamper(List<Integer> devicesIndexList) throws Exception {
        // Nothing is sent for an empty list.
        if (devicesIndexList == null || devicesIndexList.isEmpty()) {
            return false;
        }
        byte[] data = new byte[devicesIndexList.size() * 2];
        int i = 0;
        for (Integer index : devicesIndexList) {
            // Each index goes as two bytes, low byte first. Index 300 becomes 0x2C, 0x01.
            data[i++] = (byte) (index.intValue() & 0xff);
            data[i++] = (byte) ((index.intValue() >> 8) & 0xff);
        }
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 13635);
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        List<IpCamera> ipCameraList = new ArrayList<>();
        // Used when the map has no interval. It is cut to one byte, so values above 255 wrap.
        int keepAliveInterval = 1;
        JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
        if (data.containsKey(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_9000)) {
            Type type = new TypeToken<List<IpCamera>>() {
            }.getType();
            ipCameraList = converter.fromJson((String) data.get(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_9000), type);
        }
        if (data.containsKey(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            keepAliveInterval = Integer.parseInt(String.valueOf(data.get(Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)));
        }
        // 10 header bytes plus four 146-byte camera blocks gives 594 bytes. Slots with no camera
        // and every byte not written below stay zero.
        byte[] dataToSend = new byte[10 + (4 * 146)];
        // Intervalo do Keep Alive
        dataToSend[0] = (byte) keepAliveInterval;
        // Only the first four cameras are written. Extra entries are dropped without notice.
        for (int i = 0; i < ipCameraList.size() && i < 4; i++) {
            buildIpCameraData(dataToSend, ipCameraList.get(i), i);
        }
        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 10367);
        if (!ProtocoloAMT8000.verificarResposta(response, 61694)) {
            return false;
        }
        // The IP camera hash is reset only after the panel confirms the write. A rejected write
        // leaves it as it was.
        protocoloConexao.resetHashValue(PanelSettingMenu.IP_CAMERA);
        return true;
    }

    private void buildIpCameraData(byte[] dataToSend, IpCamera camera, int cameraIndex) {
        final int ipCameraMessageSize = 146;
        // Block layout: IP 0-3, port 4-5 low byte first, user 6-45, password 46-85, abandonment
        // alarm 86, mode 87, channel bytes 88-95. Camera 2 starts at 10 + 2 * 146 = 302.
        int baseOffset = 10 + (cameraIndex * ipCameraMessageSize);
        // Endereço IP da câmera IP
        if (camera.getIpAddress() != null && !camera.getIpAddress().isEmpty()) {
            String[] ipParts = camera.getIpAddress().split("\\.");
            for (int j = 0; j < 4 && j < ipParts.length; j++) {
                // Each part must be a decimal number or parseInt throws. Values above 255 wrap
                // when cast to byte.
                dataToSend[baseOffset + j] = (byte) Integer.parseInt(ipParts[j]);
            }
        }
        // Porta
        if (camera.getPort() != null && !camera.getPort().isEmpty()) {
            // The port must be numeric. Only its low 16 bits are kept, low byte first.
            int port = Integer.parseInt(camera.getPort());
            dataToSend[baseOffset + 4] = (byte) (port & 0xff);
            dataToSend[baseOffset + 5] = (byte) ((port >> 8) & 0xff);
        }
        // Nome de usuário e senha ao acessar a câmera IP
        writeAsciiString(dataToSend, camera.getUserName(), baseOffset + 6, 40);
        writeAsciiString(dataToSend, camera.getPassword(), baseOffset + 46, 40);
        // Alarme de abandono de setor
        dataToSend[baseOffset + 86] = (byte) camera.getSectorAbandonmentAlarm();
        // Modo de operação
        dataToSend[baseOffset + 87] = (byte) camera.getOperationMode();
        // Informam os canais habilitados na câmera IP
        dataToSend[baseOffset + 88] = (byte) camera.getChanelsEnabledByte1();
        dataToSend[baseOffset + 89] = (byte) camera.getChanelsEnabledByte2();
        dataToSend[baseOffset + 90] = (byte) camera.getChanelsEnabledByte3();
        dataToSend[baseOffset + 91] = (byte) camera.getChanelsEnabledByte4();
        dataToSend[baseOffset + 92] = (byte) camera.getChanelsEnabledByte5();
        dataToSend[baseOffset + 93] = (byte) camera.getChanelsEnabledByte6();
        dataToSend[baseOffset + 94] = (byte) camera.getChanelsEnabledByte7();
        dataToSend[baseOffset + 95] = (byte) camera.getChanelsEnabledByte8();
    }

    private void writeAsciiString(byte[] buffer, String value, int offset, int maxLength) {
        if (value == null || value.isEmpty()) {
            return;
        }
        // Characters outside ASCII are encoded as '?'. A value of exactly maxLength bytes fills
        // the field with no zero terminator, and longer values are cut.
        byte[] stringBytes = value.getBytes(StandardCharsets.US_ASCII);
        int lengthToCopy = Math.min(stringBytes.length, maxLength);
        System.arraycopy(stringBytes, 0, buffer, offset, lengthToCopy);
    }

    @Override
    public Map<Tag.TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{0}, 14463);
        // The reply must hold at least 18 + 4 * 146 = 602 values. Four cameras are always
        // returned, empty slots included.
        int keepAliveInterval = responseData[8];
        List<IpCamera> ipCamerasList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ipCamerasList.add(parseIpCamera(responseData, i));
        }
        JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
        data.put(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_9000, converter.toJson(ipCamerasList));
        data.put(Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, String.valueOf(keepAliveInterval));
        return data;
    }

    private IpCamera parseIpCamera(int[] responseData, int cameraIndex) {
        IpCamera camera = new IpCamera();
        final int ipCameraMessageSize = 146;
        // The read response puts the written layout 8 values further in. Keep-alive sits at
        // response index 8 instead of payload index 0, and camera blocks start at 18 instead of
        // 10.
        int baseOffset = 18 + (cameraIndex * ipCameraMessageSize);
        camera.setId((long) cameraIndex);
        // Cameras 0-3 map to zones 241-244.
        camera.setZoneIndex(cameraIndex + 241);
        String ip = responseData[baseOffset] + "." +
                responseData[baseOffset + 1] + "." +
                responseData[baseOffset + 2] + "." +
                responseData[baseOffset + 3];
        camera.setIpAddress(ip);
        // Port is read low byte first, matching how it is written.
        int port = (responseData[baseOffset + 5] << 8) | responseData[baseOffset + 4];
        camera.setPort(String.valueOf(port));
        camera.setUserName(parseAsciiString(responseData, baseOffset + 6, 40));
        camera.setPassword(parseAsciiString(responseData, baseOffset + 46, 40));
        camera.setSectorAbandonmentAlarm(responseData[baseOffset + 86]);
        camera.setOperationMode(responseData[baseOffset + 87]);
        camera.setChanelsEnabledByte1(responseData[baseOffset + 88]);
        camera.setChanelsEnabledByte2(responseData[baseOffset + 89]);
        camera.setChanelsEnabledByte3(responseData[baseOffset + 90]);
        camera.setChanelsEnabledByte4(responseData[baseOffset + 91]);
        camera.setChanelsEnabledByte5(responseData[baseOffset + 92]);
        camera.setChanelsEnabledByte6(responseData[baseOffset + 93]);
        camera.setChanelsEnabledByte7(responseData[baseOffset + 94]);
        camera.setChanelsEnabledByte8(responseData[baseOffset + 95]);
        return camera;
    }

    private String parseAsciiString(int[] data, int offset, int maxLength) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < maxLength; i++) {
            // A zero ends the field early. Without one, all maxLength values are read and then
            // trimmed.
            if (data[offset + i] == 0) {
                break;
            }
            sb.append((char) data[offset + i]);
        }
        return sb.toString().trim();
    }

    @Override
    public boolean requestKeepAliveStatus() throws Exception {
        // The keep-alive request carries an empty payload.
        int[] keepAliveResponse = protocoloConexao.enviarComandoEscrita8000(new byte[]{}, 61687);
        return ProtocoloAMT8000.verificarResposta(keepAliveResponse, 61694);
    }

    @Override
    public PanelUserPasswordType identifyUserPasswordType(int panelUserPasswordTypeValue) {
        // Only values 9-12 are known. Anything else gives UNDEFINED.
        if(panelUserPasswordTypeValue == 9){
            return PanelUserPasswordType.MASTER_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 10) {
            return PanelUserPasswordType.COMMON_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 11) {
            return PanelUserPasswordType.INSTALLER_USER_PASSWORD;
        } else if (panelUserPasswordTypeValue == 12) {
            return PanelUserPasswordType.REMOTE_USER_PASSWORD;
        }else{
            return PanelUserPasswordType.UNDEFINED;
        }
    }

    public Map<String, String> startSectorsTest(int param) throws Exception {
        byte[] payload = buildTestPayload(param, 10 * 60);
        int[] response = protocoloConexao.enviarComandoEscrita8000(payload, 2896);
        // These tests check the reply against their own command code, not 61694.
        boolean result = ProtocoloAMT8000.verificarResposta(response, 2896);
        if (!result) {
            return new HashMap<>();
        }
        return parseTestResponse(response);
    }

    public Map<String, String> startSectorsBatteryTest(int param) throws Exception {
        byte[] payload = buildTestPayload(param, 10 * 60);
        int[] response = protocoloConexao.enviarComandoEscrita8000(payload, 2897);
        boolean result = ProtocoloAMT8000.verificarResposta(response, 2897);
        if (!result) {
            return new HashMap<>();
        }
        return parseTestResponse(response);
    }

    private byte[] buildTestPayload(int operation, int timeoutSeconds) {
        // The timeout is sent only when operation is 1; any other operation sends 0. 600 s is
        // 0x0258, sent as 0x58, 0x02, then the operation byte.
        int timeout = operation == 1 ? timeoutSeconds : 0;
        return new byte[]{
                (byte) (timeout & 0xFF),
                (byte) ((timeout >> 8) & 0xFF),
                (byte) operation
        };
    }

    private Map<String, String> parseTestResponse(int[] response) {
        Map<String, String> mappedResult = new HashMap<>();
        int dataOffset = 8;
        // At least 15 values are needed. Status is at 9, and elapsed seconds are at 10-11 with the
        // low byte first.
        if (response == null || response.length < (dataOffset + 7)) {
            return mappedResult;
        }
        int currentSeconds =
                (response[10] & 0xFF) |
                        ((response[11] & 0xFF) << 8);

        int maxSeconds =
                (response[12] & 0xFF) |
                        ((response[13] & 0xFF) << 8);
        // 125 seconds becomes "02:05".
        mappedResult.put("currentTime", String.format("%02d:%02d", currentSeconds / 60, currentSeconds % 60));
        mappedResult.put("maxTime", "10:00");
        mappedResult.put("status", String.valueOf(response[9] & 0xFF));
        return mappedResult;
    }

    @Override
    public Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception {
        panelSettingMenuHash.clear();
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] panelSettingMenuHashData = protocoloConexao.enviarComandoLeitura8000(null, 2894);
        // 416 = 13 menus * 32 values. The map was cleared first, so a short or missing reply
        // returns an empty map rather than old hashes.
        if (panelSettingMenuHashData == null || panelSettingMenuHashData.length < 416) {
            return panelSettingMenuHash;
        }
        // Cada menu ocupa um bloco de 32 valores
        panelSettingMenuHash.put(PanelSettingMenu.GENERAL, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 0));
        panelSettingMenuHash.put(PanelSettingMenu.USER, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 1));
        panelSettingMenuHash.put(PanelSettingMenu.SECTOR, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 2));
        panelSettingMenuHash.put(PanelSettingMenu.COMMUNICATION, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 3));
        panelSettingMenuHash.put(PanelSettingMenu.PGM, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 4));
        panelSettingMenuHash.put(PanelSettingMenu.MESSAGES, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 5));
        panelSettingMenuHash.put(PanelSettingMenu.IP_MONITORING, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 6));
        panelSettingMenuHash.put(PanelSettingMenu.ETHERNET, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 7));
        panelSettingMenuHash.put(PanelSettingMenu.GPRS_XG, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 8));
        panelSettingMenuHash.put(PanelSettingMenu.AUTO_ARM_OR_TIMING, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 9));
        panelSettingMenuHash.put(PanelSettingMenu.IP_CAMERA, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 10));
        panelSettingMenuHash.put(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 11));
        panelSettingMenuHash.put(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION, extractSettingMenuHashValue(panelSettingMenuHashData, 32 * 12));
        return panelSettingMenuHash;
    }

    private long extractSettingMenuHashValue(int[] hashMenuData, int hashMenuIndex) {
        return calculateHashValue(Arrays.copyOfRange(hashMenuData, hashMenuIndex, hashMenuIndex + 32));
    }

    @Override
    public long calculateHashValue(int[] dataToExtractHashValue) {
        if (dataToExtractHashValue == null || dataToExtractHashValue.length < 32) {
            return 0;
        }
        long hashValue = 1;
        for (int value : dataToExtractHashValue) {
            if (value != 0) {
                hashValue = 31 * hashValue + value;
            }
        }
        return hashValue == 1 ? 0L : (hashValue & 0x7FFFFFFFFFFFFFFFL);
    }

    public boolean changeSensorRoutes(List<Integer> sensorIndexList) throws RuntimeException, Exception{
        // An empty list throws instead of sending an empty payload.
        if (sensorIndexList.isEmpty()) {
            throw new RuntimeException("Invalid data");
        }
        byte[] dataToSend = new byte[sensorIndexList.size() * 2];
        int index = 0;
        for (Integer integer : sensorIndexList) {
            int sensorIndex = integer;
            // Same two-byte, low-byte-first encoding as the tamper restore.
            dataToSend[index++] = (byte) (((sensorIndex) & 0xFF) & 0xFF);
            dataToSend[index++] = (byte) ((((sensorIndex) & 0xFF00) >> 8) & 0xFF);
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(dataToSend, 2899);
        return ProtocoloAMT8000.verificarResposta(dado, 61694);
    }

    @Override
    public String readEventPicture(int eventIndex, int pictureIndex) throws Exception {
        List<byte[]> fragmentList = new ArrayList<>();
        // Unlike the other commands here, the event index goes high byte first. Event 300 gives
        // 0x01, 0x2C, then the picture index and the fragment number.
        byte[] data = new byte[4];
        int offset = 0;

        int fragment = 1;
//        byte alto do indice do evento
        data[offset++] = (byte) (eventIndex >> 8);
//        byte baixo do indice do evento
        data[offset++] = (byte) eventIndex;
//        indice da foto
        data[offset++] = (byte) pictureIndex;
//        byte que controla o fragmento do pacote
        data[offset++] = (byte) fragment;
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] panelResponse = protocoloConexao.enviarComandoLeitura8000(data, 2992);
        // Values from index 6 on are picture data and index 5 holds the total fragment count.
        // Fragment 1 is already in hand, so the loop asks for 2 through that count.
        if (panelResponse.length >= 6) {
            int fragmentNumber = panelResponse[5];
            byte[] frag = new byte[panelResponse.length - 6];
            for (int i = 0; i < frag.length; i++) {
                frag[i] = (byte) panelResponse[i + 6];
            }
            fragmentList.add(frag);
//          faz a requisição para os demais fragmentos
            for (fragment = fragment + 1; fragment <= fragmentNumber; fragment++) {
                data = new byte[4];
                offset = 0;
                data[offset++] = (byte) (eventIndex >> 8);
                data[offset++] = (byte) eventIndex;
                data[offset++] = (byte) pictureIndex;
                data[offset++] = (byte) fragment;
                ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
                panelResponse = protocoloConexao.enviarComandoLeitura8000(data, 2992);
                frag = new byte[panelResponse.length - 6];
                for (int i = 0; i < frag.length; i++) {
                    frag[i] = (byte) panelResponse[i + 6];
                }
                fragmentList.add(frag);
            }
            int size = 0;
            for (byte[] aux : fragmentList) {
                size += aux.length;
            }
            byte[] finalFragment = new byte[size];
            int initialPosition = 0;
            // Fragments are joined in request order before Base64 encoding. Changing the order
            // would corrupt the picture.
            for (byte[] aux : fragmentList) {
                System.arraycopy(aux, 0, finalFragment, initialPosition, aux.length);
                initialPosition += aux.length;
            }
            return Base64.getEncoder().encodeToString(finalFragment);
        } else {
            System.out.println("panelResponse.size menor do que 6 -> " + panelResponse.length);
            // A reply shorter than 6 values is reported as "erro:" followed by its first value.
            return "erro:" + panelResponse[0];
        }
    }

    @Override
    public String readMac() throws Exception {
        ((Amt9000ConnectionProtocol)protocoloConexao).doNotCache();
        int[] panelStatusData = protocoloConexao.enviarComandoLeitura8000(null,2890);
        Amt9000ConnectionStatusDto connectionStatusDto = extractConnectionData(panelStatusData);
        String macAddress = connectionStatusDto.getEthernetConnectionStatusDto().getMacAddress();
        // Colons are removed before the address goes into the hand-built JSON object under
        // "macCentral".
        macAddress = macAddress.replace(":","");
        return "{ \"macCentral\" : "+"\""+macAddress+"\""+" }";
    }
}
