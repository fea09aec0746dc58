/*
 * Turns a panel's JSON status snapshot into the Online view model, replacing its lists and maps in
 * place with freshly built entries. The constructor loads saved names for zones, partitions, PGMs,
 * repeaters and bus devices for one customer. Those maps are read later whenever a sector,
 * partition, PGM, device or problem text needs a label, with a generated label as the fallback.
 * updateOnlineEntityWithPanelStatusData parses the JSON through the JsonConverter and walks the
 * sections in a fixed order: general data, sectors, partitions, sirens, PGMs, problems,
 * connections, devices. Labels come from StringsSistema keys, and unknown codes or offline devices
 * show DEFAULT_TEXT.
 */
package br.com.pelretra.amtremoto.model.wrappers.online.impl;

import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.SirenesOnline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.model.wrappers.online.IOnlineWrapper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.dto.status.Amt9000PanelStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.Amt9000ConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.Amt9000DeviceConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data.Amt9000BusDeviceStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.ethernet.EthernetConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.Amt9000ServerConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet.Amt9000EthernetServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs.Amt9000GprsServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.Amt9000DeviceStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Amt9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Xez9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.repeater.Amt8000RepeaterDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.Amt9000SensorStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.Amt9000PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Amt9000PartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.Amt9000ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.PanelProblemDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.Amt9000SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.siren.SirenStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.enums.Amt9000SocketServer;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The name maps are filled once, in the constructor, and never reloaded. Names saved after a
 * wrapper is built are only seen by a new instance. One instance can update any number of Online
 * models, because each update writes only into the model it is given.
 */
public class Amt9000OnlineWrapper implements IOnlineWrapper {
    private static final String CLASS_NAME = Amt9000OnlineWrapper.class.getSimpleName();
    /**
     * Placeholder shown wherever a value is unknown or unavailable. Examples are an unmapped
     * operator code such as 9, an out-of-range sensibility code, an offline bus device's voltages
     * and a firmware version of "0.0.0".
     */
    private static final String DEFAULT_TEXT = "---";

    /**
     * The only deserialization step. It is typed to the full panel status DTO and used once per
     * update call.
     */
    private final JsonConverter<Amt9000PanelStatusDto> jsonConverter = new GsonConverter<>();

    /**
     * Saved zone names keyed by zone id. Sector names in the sector list and sensor names in
     * sensor problem texts are both looked up here by their index.
     */
    private final Map<Integer, String> zoneNameMap;
    /**
     * Partition names as returned by getPartitionsNames, keyed by partition index.
     * getPartitionName falls back to a generated label for missing keys.
     */
    private final Map<Integer, String> partitionNameMap;
    /**
     * PGM names keyed by PGM id. Entries with blank names were left out, so those PGMs get the
     * generated label.
     */
    private final Map<Integer, String> pgmNameMap;
    /**
     * Repeater descriptions keyed by item id. They are used both for repeater device entries and
     * for repeater problem texts.
     */
    private final Map<Integer, String> repeaterNameMap;

    /**
     * Single name used for the one XAR device, both in its device entry and in every XAR problem
     * text. It is assigned only by createDeviceNames.
     */
    private String xarName;
    /**
     * Keyboard names keyed by device index. createDeviceNames assigns it rather than returning it,
     * which is why it is not final.
     */
    private Map<Integer, String> xatNames;
    /**
     * Bus device names limited to keys 1 to 8, holding only keys that had a saved name.
     */
    private Map<Integer, String> xezNames;

    /**
     * Builds every name map up front so later updates only do map lookups. Zone and PGM lookups
     * catch their own exceptions and fall back to empty maps. Exceptions from the repeater and
     * partition lookups are not caught in those methods, so they leave the constructor.
     */
    public Amt9000OnlineWrapper(long customerId) {
        // The repeater names are read from the saved configuration for the model name reported by
        // a new AMT9000 instance.
        this.repeaterNameMap = createRepeaterNamesMap(customerId, new AMT9000().getNomeModelo());
        this.zoneNameMap = createZoneNamesMap(customerId);
        this.partitionNameMap = createPartitionNamesMap(customerId);
        this.pgmNameMap = createPgmNamesMap(customerId);
        // Must run in the constructor. getXatName, getXezName and the XAR texts read the three
        // fields it sets, and a field that was never set would be null.
        createDeviceNames(customerId);
    }

    /**
     * Returns an empty map when no configuration message or no repeater list is saved. Every
     * repeater then uses the "REP 8000 - n" label from getRepeaterName.
     */
    private Map<Integer, String> createRepeaterNamesMap(Long id, String modelo) {
        Mensagem mensagem = new MensagensController().carregarConfig(id, modelo, 8, 26);

        // A missing saved configuration is not an error: all repeaters simply use generated names.
        if (mensagem == null) {
            return Collections.emptyMap();
        }

        List<BaseMessage> repeatersList = mensagem.getRepeatersList();

        if (repeatersList == null || repeatersList.isEmpty()) {
            return Collections.emptyMap();
        }

        // Entries without a description are skipped and the first of a repeated item id is kept,
        // so those repeaters use the generated name or the first saved one.
        return repeatersList.stream()
                .filter(repeater -> repeater.getDescription() != null)
                .collect(Collectors.toMap(BaseMessage::getItemId, BaseMessage::getDescription, (first, second) -> first));
    }

    /**
     * Queries zones with a criteria map holding the customer id under key "1". The result becomes
     * an id-to-name map of the zones that have a usable name.
     */
    private Map<Integer, String> createZoneNamesMap(long customerId) {
        final Map<String, Object> criteria = new LinkedHashMap<String, Object>() {{
            put("1", customerId);
        }};

        try {
            List<Zona> zoneEntityList = new ZonaService().readByCriteria(criteria);

            // A null or empty result is treated the same as having no saved names.
            if (zoneEntityList == null || zoneEntityList.isEmpty()) {
                return Collections.emptyMap();
            }

            return zoneEntityList.stream()
                    .filter(zoneEntity -> {
                        String zoneName = zoneEntity.getNome();
                        // trim() makes a name of only spaces count as missing. For example, "   "
                        // is dropped and that zone falls back to the localized sector label.
                        return zoneName != null && !zoneName.trim().isEmpty();
                    })
                    .collect(Collectors.toMap(Zona::getIdZona, Zona::getNome));

        } catch (Exception e) {
            // Any failure ends here, including the IllegalStateException that toMap throws without
            // a merge function when two zones share an id. The method then returns the empty map
            // below, so every zone uses generated names.
            LogRegister.getInstance().log(CLASS_NAME, "consultZoneNames", "Failure to consult saved zone names");
        }
        return Collections.emptyMap();
    }

    /**
     * When getPartitionsNames returns a non-empty map, that same map instance is kept as
     * partitionNameMap. A null or empty result gives an empty map.
     */
    private Map<Integer, String> createPartitionNamesMap(long customerId) {
        Map<Integer, String> partitionsNames =
                new MensagensController().getPartitionsNames(customerId, 8);

        try {
            if (partitionsNames != null
                    && !partitionsNames.isEmpty()) {
                // The returned map is kept as it is, so partition names are not checked for blanks
                // the way zone and PGM names are.
                return partitionsNames;
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(CLASS_NAME, "consultZoneNames", "Failure to consult saved zone names");
        }

        return Collections.emptyMap();
    }

    /**
     * Same pattern as the zone names. PGMs with null or blank names are skipped, and a repeated
     * PGM id makes toMap throw. The catch turns that into an empty map, so every PGM then shows
     * the generated label.
     */
    private Map<Integer, String> createPgmNamesMap(long customerId) {
        final Map<String, Object> criteria = new LinkedHashMap<String, Object>() {{
            put("1", customerId);
        }};

        try {
            List<PGM> pgmEntityList = new PGMService(17L).readByCriteria(criteria);

            // A null or empty list means no saved PGM names; getPgmName then builds every label
            // from the index.
            if (pgmEntityList == null || pgmEntityList.isEmpty()) {
                return Collections.emptyMap();
            }

            return pgmEntityList.stream()
                    .filter(pgmEntity -> {
                        String name = pgmEntity.getNomePgm();
                        return name != null && !name.trim().isEmpty();
                    })
                    .collect(Collectors.toMap(PGM::getIdPGM, PGM::getNomePgm));
        } catch (Exception e) {
            // Reached on any query or collection failure. The method then returns the empty map
            // below.
            LogRegister.getInstance().log(CLASS_NAME, "consultZoneNames", "Failure to consult saved zone names");
        }
        return Collections.emptyMap();
    }

    /**
     * Reads keyboard names directly. The bus device names are split into the XEZ map and the
     * single XAR name. On any exception all three fields are reset, so later lookups see empty
     * maps rather than unset fields.
     */
    private void createDeviceNames(long customerId) {
        try {
            MensagensController messageController = new MensagensController();

            // The keyboard map is stored as returned, without the null filtering applied to the
            // XEZ names.
            this.xatNames = messageController.getKeyboardsNames(customerId);

            // A null result here makes the busDeviceNames.get calls below throw
            // NullPointerException. The catch block then resets all three fields.
            Map<Integer, String> busDeviceNames = messageController.getBusDevicesNames(customerId);
            // All eight XEZ keys are put, then keys without a saved name are removed, so
            // getXezName falls back to "XEZ 9000" for them.
            this.xezNames = new HashMap<Integer, String>() {{
                put(1, busDeviceNames.get(1));
                put(2, busDeviceNames.get(2));
                put(3, busDeviceNames.get(3));
                put(4, busDeviceNames.get(4));
                put(5, busDeviceNames.get(5));
                put(6, busDeviceNames.get(6));
                put(7, busDeviceNames.get(7));
                put(8, busDeviceNames.get(8));
            }};
            // values().removeIf drops the whole entry for each null value. For example, if only
            // keys 2 and 5 have saved names, xezNames ends up with just those two keys.
            this.xezNames.values().removeIf(name -> name == null);

            // Key 9 of the same bus device map holds the single XAR name; without it "XAR 9000"
            // is used.
            this.xarName = busDeviceNames.getOrDefault(9, "XAR 9000");
        } catch (Exception exception) {
            // The failure is logged with the exception, and construction still completes with the
            // fallbacks below.
            LogRegister.getInstance().log(
                    CLASS_NAME, "createDeviceNames",
                    "internal error to set device names",
                    exception
            );

            // Fresh empty maps let getXatName and getXezName keep working with their generic
            // fallbacks after a failure.
            this.xatNames = new HashMap<>();
            this.xezNames = new HashMap<>();
            // On this path the XAR name is an empty string, while a merely missing key 9 gives
            // "XAR 9000". So XAR problem texts after a failure carry no device name.
            this.xarName = "";
        }
    }

    /**
     * Creates a blank Online and fills it. Because of the guard in the next method, a null or
     * empty JSON string returns that blank model instead of null.
     */
    @Override
    public Online translatePanelStatusData(String panelStatusJson) {
        return updateOnlineEntityWithPanelStatusData(new Online(), panelStatusJson);
    }

    @Override
    public Online updateOnlineEntityWithPanelStatusData(Online onlineModel, String panelStatusJson) {
        if (onlineModel == null || panelStatusJson == null || panelStatusJson.isEmpty()) {
            return onlineModel;
        }

        // Section order matters: updateGeneralData must run before updateConnectionData.
        // updateBusDeviceConnectionStatus copies the firmware version written by updateGeneralData
        // into the panel bus entry.
        try {
            Amt9000PanelStatusDto panelStatusDto = jsonConverter.fromJson(panelStatusJson, Amt9000PanelStatusDto.class);

            // A null DTO from the converter leaves the model unchanged, like the guard above.
            if (panelStatusDto == null) {
                return onlineModel;
            }

            // General Status Data
            updateGeneralData(panelStatusDto.getGeneralStatusDto(), onlineModel);

            // Sectors Status Data
            updateSectorData(panelStatusDto.getSectorStatusDto(), onlineModel);

            // Partition Status Data
            updatePartitionData(panelStatusDto.getPartitionStatusDto(), onlineModel);

            // Sirens Status Data
            updateSirenData(panelStatusDto.getSirenStatusDataDto(), onlineModel);

            // Pgm Data
            updatePgmData(panelStatusDto.getPgmStatusDataList(), onlineModel);

            // Problems Data
            updateProblemsData(panelStatusDto.getProblemsStatusDto(), onlineModel.getProblemaList());

            // Connection Data
            updateConnectionData(panelStatusDto.getConnectionStatusDto(), onlineModel);

            // Device Data
            updateDeviceData(panelStatusDto.getDeviceStatusDto(), onlineModel);

            // Every section has been rewritten by this point. Lists and maps from an earlier
            // update are fully replaced, not merged.
            return onlineModel;
        } catch (Exception e) {
            // Checked and unchecked failures both reach the caller as one RuntimeException whose
            // cause is the original exception. A section missing from the JSON leaves its DTO
            // null, and the matching update method throws NullPointerException. Sections that ran
            // before the failure have already been written, so the model can be left partly
            // updated.
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the panel-wide values as they arrive. The firmware version set here is read again
     * later by updateBusDeviceConnectionStatus.
     */
    private void updateGeneralData(Amt9000GeneralStatusDto generalStatusDto, Online onlineModel) {
        onlineModel.setVersaoFirmware(generalStatusDto.getPanelFirmwareVersion());
        onlineModel.setDataCentral(generalStatusDto.getPanelDateTimeData());

        // Day
        String dayOfWeekKey = Online.DaysOfWeek.IdentifyDayOfWeek(generalStatusDto.getDayOfWeek()).getDay();
        // The numeric day from the panel is first mapped by Online.DaysOfWeek to a string key.
        // StringsSistema then turns that key into the localized day name shown to the user.
        onlineModel.setDayOfWeek(StringsSistema.getString(dayOfWeekKey));

        onlineModel.setNivelFonte(generalStatusDto.getAcVoltageLevel());
        onlineModel.setNivelBateria(generalStatusDto.getBatteryVoltageLevel());
        onlineModel.setAuxiliaryOutputVoltage(generalStatusDto.getAuxiliaryOutputVoltageLeve());

        // The open tamper states are stored as the model's problem flags for the physical and
        // digital tamper.
        onlineModel.setPanelTamperWithProblem(generalStatusDto.isPanelTamperIsOpen());
        onlineModel.setDigitalPanelTamperWithProblems(generalStatusDto.isDigitalPanelTamperIsOpen());
        onlineModel.setSirenConnected(generalStatusDto.isSirenIsConnected());
        onlineModel.setSirenInShortCircuit(generalStatusDto.isSirenInShortCircuit());
    }

    /**
     * Builds one ZonaOnline per sector DTO with no filtering. Sectors the user cannot use stay in
     * the list, with their user flag set to false.
     */
    private void updateSectorData(SectorStatusDto<Amt9000SectorDataDto> sectorStatusDto, Online onlineModel) {
        List<Amt9000SectorDataDto> sectorDataDtoList = sectorStatusDto.getSectorDataDtoList();

        List<ZonaOnline> newSectorList = sectorDataDtoList.stream().map(sectorStatusDataDto -> {
            int sectorIndex = sectorStatusDataDto.getSectorIndex();
            // The name comes from zoneNameMap, or from the localized sector word plus the index
            // when no name was saved.
            String sectorName = getZoneName(sectorIndex);

            ZonaOnline sector = new ZonaOnline();
            sector.setId(sectorIndex);
            sector.setAberta(sectorStatusDataDto.isOpenStatus());
            sector.setBypass(sectorStatusDataDto.isBypassStatus());
            sector.setDisparada(sectorStatusDataDto.isAlarmStatus());
            sector.setStay(sectorStatusDataDto.isStayStatus());
            sector.setUser(sectorStatusDataDto.isUserCanUseSector());
            sector.setPartition(sectorStatusDataDto.getPartition());
            sector.setSectorWithProblem(sectorStatusDataDto.isSectorWithProblem());

            sector.setNome(sectorName);

            return sector;
        }).collect(Collectors.toList());

        // clear() and addAll() change the list the model already holds instead of setting a new
        // one, so code keeping that reference sees the new sectors. getZonaList must therefore
        // return a non-null list that can be modified.
        List<ZonaOnline> currentSectorList = onlineModel.getZonaList();
        currentSectorList.clear();
        currentSectorList.addAll(newSectorList);
    }

    /**
     * For example, index 4 with no saved name gives the localized sector text followed by " 4".
     */
    private String getZoneName(int zoneIndex) {
        return zoneNameMap.getOrDefault(
                zoneIndex,
                StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + zoneIndex
        );
    }

    /**
     * The DTO holds a single siren, so the siren list is reset to exactly one entry with that
     * siren's index and alarm flag.
     */
    private void updateSirenData(SirenStatusDataDto sirenStatusDataDto, Online onlineModel) {
        SirenesOnline sirenesOnline = new SirenesOnline();

        sirenesOnline.setId(sirenStatusDataDto.getSirenIndex());
        sirenesOnline.setDisparada(sirenStatusDataDto.isInAlarm());

        // Like the other lists, this one is emptied and refilled in place, so it must be non-null
        // and modifiable.
        List<SirenesOnline> sirenList = onlineModel.getSireneList();
        sirenList.clear();
        sirenList.add(sirenesOnline);
    }

    /**
     * The list always starts with the panel partition. Individual partitions are appended after it
     * only when partitioning is active; otherwise the list holds that single entry.
     */
    private void updatePartitionData(
            PartitionStatusDto<Amt9000PanelPartitionDataDto, Amt9000PartitionDataDto> partitionStatusDto,
            Online onlineModel
    ) {
        Amt9000PanelPartitionDataDto panelPartitionDto = partitionStatusDto.getPanelPartitionDto();
        ParticaoOnline panelPartition = createPanelPartition(panelPartitionDto);

        List<ParticaoOnline> currentPartitionList = onlineModel.getParticaoList();
        currentPartitionList.clear();
        currentPartitionList.add(panelPartition);

        // This flag is both stored on the model and used below to decide whether individual
        // partitions are added.
        boolean activePartitioning = panelPartitionDto.isActivePartitioning();
        onlineModel.setParticionada(activePartitioning);

        if (!activePartitioning) { return; }

        List<ParticaoOnline> newPartitionList = createPartitionList(partitionStatusDto);
        currentPartitionList.addAll(newPartitionList);
    }

    /**
     * Represents the whole panel as a partition with id 0, a fixed name and enabled always true,
     * regardless of what the DTO reports.
     */
    private ParticaoOnline createPanelPartition(Amt9000PanelPartitionDataDto panelPartitionDto) {
        ParticaoOnline panelPartition = new ParticaoOnline();

        panelPartition.setId(0);
        panelPartition.setAtivada(panelPartitionDto.isInArmMode());
        panelPartition.setDisparada(panelPartitionDto.isInAlarm());
        panelPartition.setAtivadaStay(panelPartitionDto.isInArmStayMode());
        panelPartition.setAtivacaoStayHabilitada(panelPartitionDto.isCanArmInStayMode());
        panelPartition.setHabilitada(true);
        panelPartition.setNome("Central");

        return panelPartition;
    }

    /**
     * Keeps only partitions the user can arm that also contain enabled sectors. For example, with
     * partitions 1 to 4 where only 2 has no enabled sectors, entries 1, 3 and 4 are built. Because
     * of the filter, setHabilitada always receives true for the kept entries.
     */
    private List<ParticaoOnline> createPartitionList(
            PartitionStatusDto<Amt9000PanelPartitionDataDto, Amt9000PartitionDataDto> partitionStatusDto
    ) {
        List<Amt9000PartitionDataDto> partitionDataDtoList = partitionStatusDto.getPartitionDtoList();

        return partitionDataDtoList.stream()
                .filter(partitionDto -> partitionDto.isUserCanArmPartition() && partitionDto.isContainEnabledSectors())
                .map(dto -> {
                    int partitionIndex = dto.getPartitionIndex();
                    // For example, partition 3 without a saved name gets the localized partition
                    // text followed by " 3".
                    String partitionName = getPartitionName(partitionIndex);

                    ParticaoOnline partition = new ParticaoOnline();
                    partition.setId(partitionIndex);
                    partition.setAtivada(dto.isInArmMode());
                    partition.setDisparada(dto.isInAlarm());
                    partition.setAtivadaStay(dto.isInStayArmMode());
                    partition.setAtivacaoStayHabilitada(dto.isCanArmInStayMode());
                    partition.setHabilitada(dto.isUserCanArmPartition());

                    partition.setNome(partitionName);

                    return partition;
                })
                .collect(Collectors.toList());
    }

    private String getPartitionName(int partitionIndex) {
        return partitionNameMap.getOrDefault(
                partitionIndex,
                StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + partitionIndex
        );
    }

    /**
     * Only PGMs that are enabled and that the user may use are listed. Any other PGM is left out
     * of the list entirely instead of being shown as inactive.
     */
    private void updatePgmData(
            List<PgmWithUserPermissionStatusDataDto> pgmStatusDataDtoList,
            Online onlineModel
    ) {
        List<PgmOline> newPgmList = pgmStatusDataDtoList.stream()
                .filter(pgmStatusDataDto -> pgmStatusDataDto.isPgmIsEnabled() && pgmStatusDataDto.isUserCanUsePgm())
                .map(pgmStatusDataDto -> {
                    int pgmIndex = pgmStatusDataDto.getPgmIndex();
                    String pgmName = getPgmName(pgmIndex);

                    PgmOline pgm = new PgmOline();
                    pgm.setId(pgmIndex);
                    pgm.setNome(pgmName);
                    pgm.setAtivado(pgmStatusDataDto.isPgmIsActive());
                    return pgm;
                })
                .collect(Collectors.toList());

        List<PgmOline> currentPgmOnlineList = onlineModel.getPgmOnlineList();
        currentPgmOnlineList.clear();
        currentPgmOnlineList.addAll(newPgmList);
    }

    /**
     * For example, PGM 2 without a saved name gets the localized PGM menu text followed by " 2".
     */
    private String getPgmName(int pgmIndex) {
        return pgmNameMap.getOrDefault(
                pgmIndex,
                StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM") + " " + pgmIndex
        );
    }

    /**
     * Public, unlike the other section updaters, and it writes into the list passed in rather than
     * into the model. All texts are built before the list is cleared, so a failure while building
     * them leaves the old problems in place. Final order: unknown problems, panel problems, device
     * problems.
     */
    public void updateProblemsData(Amt9000ProblemsStatusDto problemsStatusDto, List<String> problemList) {
        List<String> unknowProblemList = getUnknowProblemTextList(problemsStatusDto.getUnknowProblemList());
        List<String> panelProblemDtoList = getPanelProblemTextLis(problemsStatusDto.getPanelProblemDtoList());
        List<String> devicePanelProblems = getDevicePanelProblemTextList(problemsStatusDto.getDeviceProblemDtoMap());

        problemList.clear();
        problemList.addAll(unknowProblemList);
        problemList.addAll(panelProblemDtoList);
        problemList.addAll(devicePanelProblems);
    }

    /**
     * One text per panel problem: its localized text followed by the name of the server it
     * concerns.
     */
    private List<String> getPanelProblemTextLis(List<PanelProblemDto> panelProblemDtoList) {
        return panelProblemDtoList.stream()
                .map(panelProblemDto -> buildPanelProblemMessage(
                        panelProblemDto.getProblemTextKey(),
                        panelProblemDto.getAmt9000SocketServer()
                ))
                .collect(Collectors.toList());
    }

    /**
     * A null socket server makes the switch throw NullPointerException. The receiver cases add the
     * localized label and a number; for example, C2_RECEIVER_IP_2 gives the problem text, a space,
     * the receiver label and " 2". Values not listed get an empty name, which leaves a trailing
     * space after the problem text.
     */
    private String buildPanelProblemMessage(String problemTextKey, Amt9000SocketServer amt9000SocketServer) {
        String serverName;
        switch (amt9000SocketServer) {
            case C1_RECEIVER_IP_1:
                serverName = StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP") + " 1";
                break;
            case C2_RECEIVER_IP_2:
                serverName = StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP") + " 2";
                break;
            case C3_RECEIVER_IP_3:
                serverName = StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP") + " 3";
                break;
            case C4_CLOUD:
                serverName = "Cloud Pelretra";
                break;
            // The last two cloud servers are shown by short codes rather than a localized label.
            case C5_CLOUD_UPDATE:
                serverName = "C5";
                break;
            case C6_CLOUD_LOG:
                serverName = "C6";
                break;
            default:
                serverName = "";
                break;
        }

        return StringsSistema.getString(problemTextKey) + " " + serverName;
    }

    /**
     * Builds each device family's texts separately, then joins them in the order keyboards, XEZ,
     * XAR, repeaters, sensors. The Stream.of argument order, not the order in which the lists are
     * computed, decides the display order.
     */
    private List<String> getDevicePanelProblemTextList(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap
    ) {
        List<String> xatProblemList = getXatProblemsTexts(deviceProblemsDtoMap);
        List<String> xezProblemList = getXezProblemsTexts(deviceProblemsDtoMap);
        List<String> xarProblemList = getXarProblemsTexts(deviceProblemsDtoMap);
        List<String> sensorProblems = getSensorProblemTexts(deviceProblemsDtoMap);
        List<String> repeaterProblemList = getRepeaterProblemsTexts(deviceProblemsDtoMap);
        return Stream.of(xatProblemList, xezProblemList, xarProblemList, repeaterProblemList, sensorProblems)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    /**
     * A device type missing from the map yields no texts, thanks to getOrDefault. Each problem key
     * resolves to a localized String.format pattern whose only argument is the keyboard name. For
     * example, index 2 with no saved name fills in "XAT 9000".
     */
    private List<String> getXatProblemsTexts(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap) {
        return deviceProblemsDtoMap.getOrDefault(Dispositivos.DeviceType.XAT_9000, Collections.emptyList()).stream()
                .map(problemsWithIndexDto -> {
                    String xezName = getXatName(problemsWithIndexDto.getDeviceIndex());
                    String textFormat = problemsWithIndexDto.getProblemTextKey();

                    // A pattern without a format specifier simply ignores the name. Extra
                    // specifiers would make String.format throw MissingFormatArgumentException.
                    return String.format(StringsSistema.getString(textFormat), xezName);
                })
                .collect(Collectors.toList());
    }

    private List<String> getXezProblemsTexts(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap
    ) {
        // Same formatting as for keyboards, with the name taken from xezNames for the device
        // index.
        return deviceProblemsDtoMap.getOrDefault(Dispositivos.DeviceType.XEZ_9000, Collections.emptyList()).stream()
                .map(problemsWithIndexDto -> {
                    String xezName = getXezName(problemsWithIndexDto.getDeviceIndex());
                    String textFormat = problemsWithIndexDto.getProblemTextKey();

                    return String.format(StringsSistema.getString(textFormat), xezName);
                })
                .collect(Collectors.toList());
    }

    /**
     * There is only one XAR, so the problem's device index is ignored and xarName fills every text
     * of this type.
     */
    private List<String> getXarProblemsTexts(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap
    ) {
        return deviceProblemsDtoMap.getOrDefault(Dispositivos.DeviceType.XAR_9000, Collections.emptyList()).stream()
                .map(problemsWithIndexDto -> {
                    String textFormat = problemsWithIndexDto.getProblemTextKey();
                    return String.format(StringsSistema.getString(textFormat), this.xarName);
                })
                .collect(Collectors.toList());
    }

    /**
     * The repeater name comes from repeaterNameMap by device index, or "REP 8000 - n" when no
     * description was saved.
     */
    private List<String> getRepeaterProblemsTexts(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap
    ) {
        return deviceProblemsDtoMap.getOrDefault(Dispositivos.DeviceType.REPEATER, Collections.emptyList()).stream()
                .map(problemsWithIndexDto -> {
                    String textFormat = problemsWithIndexDto.getProblemTextKey();
                    String repeaterName = getRepeaterName(problemsWithIndexDto.getDeviceIndex());
                    return String.format(StringsSistema.getString(textFormat), repeaterName);
                })
                .collect(Collectors.toList());
    }

    /**
     * Sensor texts are not formatted. The sensor name is appended after " | ", giving for example
     * the localized text, " | " and "Sensor 7" when zone 7 has no saved name.
     */
    private List<String> getSensorProblemTexts(
            Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemsDtoMap
    ) {
        return deviceProblemsDtoMap.getOrDefault(Dispositivos.DeviceType.SENSOR, Collections.emptyList()).stream()
                .map(problemsWithIndexDto -> {
                    String textFormat = problemsWithIndexDto.getProblemTextKey();
                    return StringsSistema.getString(textFormat) + " | " +
                            getSensorName(problemsWithIndexDto.getDeviceIndex());
                })
                .collect(Collectors.toList());
    }

    /**
     * Problems of unknown origin get no name lookup; the raw device index follows the text. For
     * example, index 3 gives the localized text followed by " 3".
     */
    private List<String> getUnknowProblemTextList(List<ProblemsWithIndexDto> unknowProblemList) {
        return unknowProblemList.stream()
                .map(problemsWithIndexDto ->
                        StringsSistema.getString(problemsWithIndexDto.getProblemTextKey()) + " " +
                                problemsWithIndexDto.getDeviceIndex()
                ).collect(Collectors.toList());
    }

    /**
     * Runs the server, Ethernet, cellular and bus-device parts in this order. The bus-device part
     * relies on the firmware version that updateGeneralData wrote earlier in the same update.
     */
    private void updateConnectionData(Amt9000ConnectionStatusDto connectionStatusDto, Online onlineModel) {
        updateServerConnectionData(connectionStatusDto.getServerConnectionStatusDto(), onlineModel);
        updateEthernetConnectionData(connectionStatusDto.getEthernetConnectionStatusDto(), onlineModel);
        updateGprsConnectionData(connectionStatusDto.getGprsStatusConnectionDto(), onlineModel);
        updateBusDeviceConnectionStatus(connectionStatusDto.getBusDeviceConnectionDto(), onlineModel);
    }

    /**
     * Copies, separately for the Ethernet and cellular paths, the connection flag for each of the
     * three IP servers and the cloud server, plus whether that interface is installed.
     */
    private void updateServerConnectionData(
            Amt9000ServerConnectionStatusDto serverConnectionStatusDto,
            Online onlineModel
    ) {
        // Ethernet Data
        Amt9000EthernetServerConnectionsDataDto ethernetServerConnectionsDataDto =
                serverConnectionStatusDto.getEthernetConnectionData();

        onlineModel.setIp1Ethernet(ethernetServerConnectionsDataDto.isConnectedWithServerIp1());
        onlineModel.setIp2Ethernet(ethernetServerConnectionsDataDto.isConnectedWithServerIp2());
        onlineModel.setIp3Ethernet(ethernetServerConnectionsDataDto.isConnectedWithServerIp3());
        onlineModel.setCloudEthernet(ethernetServerConnectionsDataDto.isConnectedWithCloudServer());
        onlineModel.setEthernetConnection(ethernetServerConnectionsDataDto.isInstalled());

        // Gprs Data
        Amt9000GprsServerConnectionsDataDto gprsServerConnectionsDataDto =
                serverConnectionStatusDto.getGprsConnectionDtoData();

        onlineModel.setIp13g4g(gprsServerConnectionsDataDto.isConnectedWithServerIp1());
        onlineModel.setIp23g4g(gprsServerConnectionsDataDto.isConnectedWithServerIp2());
        onlineModel.setIp33g4g(gprsServerConnectionsDataDto.isConnectedWithServerIp3());
        onlineModel.setCloud3g4g(gprsServerConnectionsDataDto.isConnectedWithCloudServer());
        onlineModel.set3gConnection(gprsServerConnectionsDataDto.isInstalled());
    }

    /**
     * The network settings are copied exactly as the panel reports them, with no placeholder for
     * empty values.
     */
    private void updateEthernetConnectionData(
            EthernetConnectionStatusDto ethernetConnectionStatusDto,
            Online onlineModel
    ) {
        onlineModel.setIp(ethernetConnectionStatusDto.getIpAddress());
        onlineModel.setMascara(ethernetConnectionStatusDto.getMask());
        onlineModel.setGateway(ethernetConnectionStatusDto.getGateway());
        onlineModel.setDns1(ethernetConnectionStatusDto.getDnsServer1());
        onlineModel.setDns2(ethernetConnectionStatusDto.getDnsServer2());
        onlineModel.setMac(ethernetConnectionStatusDto.getMacAddress());
    }

    private void updateGprsConnectionData(
            GprsStatusConnectionDto gprsStatusConnectionDto,
            Online onlineModel
    ) {
        // Module code 0 marks the module as missing, 1 sets the 2G flag and 3 the 4G flag. Any
        // other code, such as 2, leaves all three flags false.
        int xgModule = gprsStatusConnectionDto.getXgModule();
        onlineModel.setMissingModule(xgModule == 0);
        onlineModel.setXg2GModule(xgModule == 1);
        onlineModel.setXg4GModule(xgModule == 3);

        // Only the chip in use is named, and the other slot shows DEFAULT_TEXT. For example, 1
        // gives "Chip 1" and "---". A code of 0 shows DEFAULT_TEXT in both slots.
        int usedChip = gprsStatusConnectionDto.getUsedChip();
        onlineModel.setSimcard1(usedChip == 1 ? "Chip 1" : DEFAULT_TEXT);
        onlineModel.setSimcard2(usedChip == 2 ? "Chip 2" : DEFAULT_TEXT);

        // The raw level gets a percent sign appended. For example, 75 becomes "75%"; unlike
        // sensors, 0 becomes "0%".
        onlineModel.setSignalLevel(gprsStatusConnectionDto.getSignalLevel() + "%");
        onlineModel.setChipID(gprsStatusConnectionDto.getSimCardId());
        onlineModel.setImei(gprsStatusConnectionDto.getXgImei());

        String operator = getCellphoneOperatorName(gprsStatusConnectionDto.getCellphoneOperator());
        onlineModel.setOperator(operator);
    }

    /**
     * Operator codes 0 to 7 map to fixed names. Any other code, including negatives, returns
     * DEFAULT_TEXT.
     */
    private String getCellphoneOperatorName(int cellphoneOperator) {
        if (cellphoneOperator == 0) {
            return "Claro";
        } else if (cellphoneOperator == 1) {
            return "Oi";
        } else if (cellphoneOperator == 2) {
            return "Tim";
        } else if (cellphoneOperator == 3) {
            return "Vivo";
        } else if (cellphoneOperator == 4) {
            return "Personal";
        } else if (cellphoneOperator == 5) {
            return "Claro AR";
        } else if (cellphoneOperator == 6) {
            return "Antel";
        } else if (cellphoneOperator == 7) {
            return "Claro UY";
        } else {
            return DEFAULT_TEXT;
        }
    }

    /**
     * Replaces the bus-device map with the XAT list, the XEZ list, a one-element XAR list and a
     * PANEL entry. The map is cleared and refilled in place.
     */
    private void updateBusDeviceConnectionStatus(
            Amt9000DeviceConnectionDto deviceConnectionDto,
            Online onlineModel
    ) {
        List<Amt9000BusDeviceStatusDataDto> xatDataList = deviceConnectionDto.getXatDataList();
        List<Amt9000BusDeviceStatusDataDto> xezDataList = deviceConnectionDto.getXezStatusDataList();
        // The XAR getter returns a single DTO. It therefore goes through the single-item overload
        // and is wrapped in singletonList.
        Amt9000BusDeviceStatusDataDto xarData = deviceConnectionDto.getXarStatusDataList();

        Map<Online.BusDeviceType, List<BusDeviceStatusDto>> newBusDeviceTypeMap = new HashMap<Online.BusDeviceType, List<BusDeviceStatusDto>>() {{
            put(Online.BusDeviceType.XAT, parseAmt9000BusDeviceDto(xatDataList));
            put(Online.BusDeviceType.XEZ, parseAmt9000BusDeviceDto(xezDataList));
            put(Online.BusDeviceType.XAR, Collections.singletonList(parseAmt9000BusDeviceDto(xarData)));
        }};

        Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeMap = onlineModel.getBusDeviceTypeMap();
        // The model's own map is emptied and refilled, so it must be non-null and modifiable.
        busDeviceTypeMap.clear();
        busDeviceTypeMap.putAll(newBusDeviceTypeMap);

        // The panel entry is added after putAll. It always has index 0, the name "panel" and
        // ONLINE_STATUS, plus the firmware copied earlier from general data. If this ran before
        // updateGeneralData, it would carry whatever firmware value the model already held.
        BusDeviceStatusDto panelBusDeviceDto = new BusDeviceStatusDto(
                0, "panel", onlineModel.getVersaoFirmware(), BusDeviceStatus.ONLINE_STATUS
        );
        busDeviceTypeMap.put(Online.BusDeviceType.PANEL, Collections.singletonList(panelBusDeviceDto));
    }

    /**
     * Maps each DTO through the single-item overload below; an empty list gives an empty list.
     */
    private List<BusDeviceStatusDto> parseAmt9000BusDeviceDto(
            List<Amt9000BusDeviceStatusDataDto> amt9000BusDeviceStatusDataDtoList
    ) {
        return amt9000BusDeviceStatusDataDtoList.stream()
                .map(this::parseAmt9000BusDeviceDto)
                .collect(Collectors.toList());
    }

    /**
     * The device name is left as an empty string here. The status object from the DTO is passed
     * through unchanged.
     */
    private BusDeviceStatusDto parseAmt9000BusDeviceDto(Amt9000BusDeviceStatusDataDto amt9000BusDeviceStatusDataDto) {
        return new BusDeviceStatusDto(
                amt9000BusDeviceStatusDataDto.getBusDeviceIndex(), "",
                amt9000BusDeviceStatusDataDto.getFirmwareVersion(),
                amt9000BusDeviceStatusDataDto.getBusDeviceStatusDto()
        );
    }

    /**
     * Null or empty input gives an empty list. Disabled sensors are dropped, so every returned
     * entity has enabled set to true.
     */
    private List<Dispositivos> updateSensorData(List<Amt9000SensorStatusDataDto> sensorStatusList) {
        if (sensorStatusList == null || sensorStatusList.isEmpty()) {
            return Collections.emptyList();
        }

        return sensorStatusList.stream()
                .filter(Amt9000SensorStatusDataDto::isEnabled)
                .map(this::parseSensorStatusDataToDeviceEntity)
                .collect(Collectors.toList());
    }

    /**
     * Builds a display entity for one wireless sensor. Most values become localized or fixed
     * labels, and version-dependent fields follow the sensor's firmware major version.
     */
    private Dispositivos parseSensorStatusDataToDeviceEntity(
            Amt9000SensorStatusDataDto sensorStatusDataDto
    ) {
        Dispositivos sensor = new Dispositivos();

        sensor.setDeviceType(Dispositivos.DeviceType.SENSOR);
        sensor.setId(sensorStatusDataDto.getSensorIndex());
        sensor.setLastCommunication(sensorStatusDataDto.getLastCommunicationDateTime());
        sensor.setEnabled(sensorStatusDataDto.isEnabled());
        // Wireless sensors always get false for short circuit and masking, whatever the panel
        // reports elsewhere.
        sensor.setShortCircuit(false);
        sensor.setMasked(false);
        sensor.setUserDevice(sensorStatusDataDto.isUserSensor());

        String firmwareVersion = sensorStatusDataDto.getFirmwareVersion();

        // A firmware of "0.0.0" is shown as "---". The raw string is still passed to the
        // sensibility and operation mode helpers below, where "0.0.0" counts as major version 0
        // and selects the older labels.
        sensor.setFirmwareDevice(firmwareVersion.equals("0.0.0") ? "---" : firmwareVersion);

        boolean isOpenTamper = sensorStatusDataDto.isOpenTamper();
        sensor.setTamperDevice(isOpenTamper ? "Problema Tamper" : "Tamper OK");

        boolean isSupervisionFailure = sensorStatusDataDto.isSupervisionFailure();
        // The supervision and tamper labels are fixed texts, not StringsSistema keys, so they are
        // not localized.
        sensor.setStatusSupervisaoSmart(isSupervisionFailure ? "Falha Supervisão" : "Supervisão OK");

        boolean isLowBattery = sensorStatusDataDto.isLowBattery();
        sensor.setStatusBateria(StringsSistema.getString(
                isLowBattery ? "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_BAIXA": "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK"
        ));

        String ledValue = getLedOptionSetting(sensorStatusDataDto.getLedSetting());
        sensor.setLed(ledValue);

        String signalLevel = getSignalLevel(sensorStatusDataDto.getSignalLevel());
        sensor.setLevelSinal(signalLevel);

        // For sensors, tipoComunicacao holds the RF route: direct, or through a numbered repeater.
        String communicationValue = getCommunicationValue(sensorStatusDataDto.getRfRoute());
        sensor.setTipoComunicacao(communicationValue);

        String sensibilityValue = getSensibilityValue(sensorStatusDataDto.getSensibilityLevel(), firmwareVersion);
        sensor.setSensibilidade(sensibilityValue);

        String operationModeValue = getOperationModeValue(sensorStatusDataDto.getOperationMode(), firmwareVersion);
        sensor.setModoOperacao(operationModeValue);

        // Must run last: the barrier and IP camera branches overwrite fields set above with
        // DEFAULT_TEXT. Moved earlier, those placeholders would be replaced again by the computed
        // values.
        validateSensorDeviceType(sensorStatusDataDto.getSensorType(), sensor);

        return sensor;
    }

    /**
     * 0 is shown as the localized updating text; any other value becomes a percentage, e.g. 42
     * gives "42%". Sensors and repeaters both use it.
     */
    private String getSignalLevel(int signalLevel) {
        if (signalLevel == 0) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
        }
        return signalLevel+"%";
    }

    /**
     * Codes 1 to 4 name the repeater route with two spaces before the number, e.g. 3 gives the
     * repeater text followed by "  3". Every other code, including 0, means direct communication.
     */
    private String getCommunicationValue(int communicationOption) {
        if (communicationOption == 1) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR")+"  1";
        } else if (communicationOption == 2) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR")+"  2";
        } else if (communicationOption == 3) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR")+"  3";
        } else if (communicationOption == 4) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR")+"  4";
        }

        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
    }

    /**
     * Only the major version before the first dot picks the label set. For example, "2.5.1" gives
     * 2 and uses four older labels: 3 maximum, 2 intermediate, 1 factory default, 0 minimum. Major
     * 3 or higher uses three option labels, with 0 and 1 sharing the first. A non-numeric major
     * part makes parseInt throw NumberFormatException, which the update method rethrows as
     * RuntimeException.
     */
    private String getSensibilityValue(int sensibility, String sensorFirmwareVersion) {
        // split takes a regular expression, so the dot is escaped. An unescaped "." matches every
        // character and leaves an empty array, so version[0] would throw.
        String[] version = sensorFirmwareVersion.split("\\.");
        String firmwareVersion = version[0];

        if (Integer.parseInt(firmwareVersion) < 3) {
            if (sensibility == 3) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_MAXIMA");
            } else if (sensibility == 2) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_INTERMEDIARIA");
            } else if (sensibility == 1) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_PADRAO_FABRICA");
            } else if (sensibility == 0) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_MINIMA");
            } else {
                return DEFAULT_TEXT;
            }
        }

        if (sensibility == 3) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_3");
        } else if (sensibility == 2) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_2");
        } else if (sensibility == 1 || sensibility == 0) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_1");
        } else {
            return DEFAULT_TEXT;
        }
    }

    /**
     * Only code 1 selects the lit-on-trigger label. Every other code, including unknown ones,
     * shows always-on.
     */
    private String getLedOptionSetting(int ledOption) {
        if (ledOption == 1) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_LED_LIGADO_DISPARO");
        }

        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_LED_SEMPRE_LIGADO");
    }

    /**
     * Below major version 3, 1 is continuous, 0 is economic and anything else is DEFAULT_TEXT.
     * From version 3 on, 0 is ultra-economic and every other value, even an unknown one, shows
     * economic. Version parsing works as in getSensibilityValue.
     */
    private String getOperationModeValue(int operationModeOption, String sensorFirmwareVersion) {
        String[] version = sensorFirmwareVersion.split("\\.");
        String firmwareVersion = version[0];

        if (Integer.parseInt(firmwareVersion) < 3) {
            if (operationModeOption == 1) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_CONTINUO");
            } else if (operationModeOption == 0) {
                return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_ECONOMICO");
            } else {
                return DEFAULT_TEXT;
            }
        }

        if (operationModeOption == 0) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ULTRA_ECONOMICO");
        }

        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_ECONOMICO");
    }

    /**
     * Compares the raw type number with each Zona.SensorModel id in turn and stops at the first
     * match. An unmatched number gets the unidentified label and keeps every field set earlier.
     */
    private void validateSensorDeviceType(
            int deviceType, Dispositivos deviceEntity
    ) {
        if (deviceType == Zona.SensorModel.MOTION_DETECTOR.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_MOVIMENTO"));
            return;
        }

        if (deviceType == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_MOVIMENTO_CAMERA"));
            return;
        }

        if (deviceType == Zona.SensorModel.IVP_8000_LD.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_IV_8000_LD"));
            return;
        }

        if (deviceType == Zona.SensorModel.IVP_8000_EX.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_EX_SENSOR"));
            return;
        }

        if (deviceType == Zona.SensorModel.IVP_8000_MW_PET.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_IV_8000_MW_PET"));
            return;
        }

        if (deviceType == Zona.SensorModel.DOOR_SENSOR.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_SENSOR_PORTA"));
            return;
        }

        // For barrier detectors, the sensibility, operation mode and LED values computed earlier
        // are replaced with DEFAULT_TEXT.
        if (deviceType == Zona.SensorModel.BARRIER_DETECTOR.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_BARREIRA"));
            deviceEntity.setSensibilidade(DEFAULT_TEXT);
            deviceEntity.setModoOperacao(DEFAULT_TEXT);
            deviceEntity.setLed(DEFAULT_TEXT);
            return;
        }

        // An IP camera keeps its type, id, enabled flag, supervision status, communication route
        // and last communication. Firmware, battery, sensibility, tamper, mode, signal and LED are
        // reset to DEFAULT_TEXT.
        if (deviceType == Zona.SensorModel.IP_CAMERA.getId()) {
            deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_TAB_TITLE"));
            deviceEntity.setFirmwareDevice(DEFAULT_TEXT);
            deviceEntity.setStatusBateria(DEFAULT_TEXT);
            deviceEntity.setSensibilidade(DEFAULT_TEXT);
            deviceEntity.setTamperDevice(DEFAULT_TEXT);
            deviceEntity.setModoOperacao(DEFAULT_TEXT);
            deviceEntity.setLevelSinal(DEFAULT_TEXT);
            deviceEntity.setLed(DEFAULT_TEXT);
            return;
        }

        deviceEntity.setTipoSensor(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_NAO_IDENTIFICADO"));
    }

    /**
     * Builds every device family before touching the model, so a failure while building leaves the
     * previous device map intact. Keys are enum names as strings. Wireless sensors are stored
     * under WIRELESS_SENSOR, even though each sensor entity's type is SENSOR.
     */
    private void updateDeviceData(Amt9000DeviceStatusDto amt9000DeviceStatusDto, Online onlineModel) {
        List<Dispositivos> sensorList = updateSensorData(amt9000DeviceStatusDto.getSensorStatusList());
        // Only repeater entries that pass the device type filter in updateRepeater8000Data reach
        // the map.
        List<Dispositivos> repeaterList = updateRepeater8000Data(amt9000DeviceStatusDto.getRepeaterDataDtoList());

        Dispositivos xarDevice = updateXar9000DeviceData(amt9000DeviceStatusDto.getXar9000BusDeviceDataDto());
        List<Dispositivos> xatDeviceList = updateXat9000DeviceData(amt9000DeviceStatusDto.getXat9000BusDeviceDataDtoList());
        List<Dispositivos> xezDeviceList = updateXez9000DeviceData(amt9000DeviceStatusDto.getXez9000BusDeviceDataDtoList());

        Map<String, List<Dispositivos>> newDeviceMap = new HashMap<String, List<Dispositivos>>() {{
            put(Dispositivos.DeviceType.WIRELESS_SENSOR.name(), sensorList);
            put(Dispositivos.DeviceType.REPEATER.name(), repeaterList);
            put(Dispositivos.DeviceType.XEZ_9000.name(), xezDeviceList);
            put(Dispositivos.DeviceType.XAT_9000.name(), xatDeviceList);
            // XAR is always stored as a one-element list, even when offline. A null XAR DTO would
            // already have failed inside updateXar9000DeviceData.
            put(Dispositivos.DeviceType.XAR_9000.name(), Collections.singletonList(xarDevice));
        }};

        Map<String, List<Dispositivos>> deviceMap = onlineModel.getDispositivos();
        // The model's map is cleared only after every list above was built, then refilled in
        // place.
        deviceMap.clear();
        deviceMap.putAll(newDeviceMap);
    }

    /**
     * Uses xarName for the single XAR device, so its name matches the one used in XAR problem
     * texts.
     */
    private Dispositivos updateXar9000DeviceData(Amt9000BusDeviceDataDto xar9000BusDeviceDataDto) {
        return parseAmt9000BusDeviceData(xar9000BusDeviceDataDto, Dispositivos.DeviceType.XAR_9000, xarName);
    }

    /**
     * The device id arrives as a long and is cast to int for the name lookup; for example, id 3
     * looks up key 3 in xatNames.
     */
    private List<Dispositivos> updateXat9000DeviceData(List<Amt9000BusDeviceDataDto> xar9000DataDtoList) {
        return xar9000DataDtoList.stream()
                .map(xar9000BusDeviceDataDto -> {
                    String xatName = getXatName((int) xar9000BusDeviceDataDto.getDeviceId());

                    return parseAmt9000BusDeviceData(xar9000BusDeviceDataDto, Dispositivos.DeviceType.XAT_9000, xatName);
                })
                .collect(Collectors.toList());
    }

    /**
     * Same id cast as for keyboards, with names from xezNames, then the XEZ-specific fields are
     * added.
     */
    private List<Dispositivos> updateXez9000DeviceData(List<Xez9000BusDeviceDataDto> xez9000DataDtoList) {
        return xez9000DataDtoList.stream()
                .map(xez9000BusDeviceDataDto -> {
                    String xezName = getXezName((int) xez9000BusDeviceDataDto.getDeviceId());
                    return parseXez9000BusDeviceData(xez9000BusDeviceDataDto, xezName);
                })
                .collect(Collectors.toList());
    }

    /**
     * Starts from the common bus-device fields, then adds XEZ power data when online. Offline
     * modules are marked with an AC problem, no battery protection and DEFAULT_TEXT for battery
     * and auxiliary output. So the AC flag reads as a problem whenever the module is offline.
     */
    private Dispositivos parseXez9000BusDeviceData(
            Xez9000BusDeviceDataDto xez9000BusDeviceDataDto,
            String xezName
    ) {
        Dispositivos xezDevice = parseAmt9000BusDeviceData(
                xez9000BusDeviceDataDto,
                Dispositivos.DeviceType.XEZ_9000, xezName
        );

        if (xez9000BusDeviceDataDto.isOnline()) {
            xezDevice.setAcProblem(xez9000BusDeviceDataDto.isAcProblem());
            xezDevice.setBatteryProtection(xez9000BusDeviceDataDto.isProtectBattery());

            String xezBatteryStatus = getXezBatteryStatus(xez9000BusDeviceDataDto.getBatteryStatus());
            xezDevice.setStatusBateria(xezBatteryStatus);

            String xezAuxiliaryOutputStatus = getXezAuxiliaryOutputStatus(xez9000BusDeviceDataDto.getAuxiliaryOutputStatus());
            xezDevice.setAuxiliaryOutputStatus(xezAuxiliaryOutputStatus);
            return xezDevice;
        }

        xezDevice.setAcProblem(true);
        xezDevice.setBatteryProtection(false);
        xezDevice.setStatusBateria(DEFAULT_TEXT);
        xezDevice.setAuxiliaryOutputStatus(DEFAULT_TEXT);
        return xezDevice;
    }

    /**
     * Fills the fields shared by XAR, XAT and XEZ. Voltage, tamper and communication values come
     * from the DTO only when the device is online. Offline devices get DEFAULT_TEXT and the
     * supervision failure label.
     */
    private Dispositivos parseAmt9000BusDeviceData(
            Amt9000BusDeviceDataDto baseAmt9000BusDeviceDataDto,
            Dispositivos.DeviceType deviceType,
            String deviceName
    ) {
        Dispositivos device = new Dispositivos();

        device.setDeviceType(deviceType);
        device.setName(deviceName);
        device.setId(baseAmt9000BusDeviceDataDto.getDeviceId());
        device.setEnabled(baseAmt9000BusDeviceDataDto.isEnable());
        device.setOnline(baseAmt9000BusDeviceDataDto.isOnline());
        device.setBootModeOn(baseAmt9000BusDeviceDataDto.isInBootMode());

        if (baseAmt9000BusDeviceDataDto.isOnline()) {
            // "%.2f" rounds to two decimals in the default locale. For example, 12.347 gives
            // "12.35 V", or "12,35 V" where that locale uses a decimal comma.
            device.setAcVoltage(String.format("%.2f V", baseAmt9000BusDeviceDataDto.getAcVoltage()));
            device.setBatteryVoltage(String.format("%.2f V", baseAmt9000BusDeviceDataDto.getBatteryVoltage()));
            device.setAuxiliaryOutputVoltage(String.format("%.2f V", baseAmt9000BusDeviceDataDto.getAuxiliaryOutputVoltage()));
            device.setTamperDevice(baseAmt9000BusDeviceDataDto.isOpenTamper() ? "Problema Tamper" : "Tamper OK");
            device.setDigitalTamperStatus(baseAmt9000BusDeviceDataDto.isOpenDigitalTamper() ? "Problema Tamper" : "Tamper OK");
            // For bus devices, tipoComunicacao carries the supervision OK or failure label, unlike
            // sensors, where it holds the RF route.
            device.setTipoComunicacao(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_OK"));
        } else {
            device.setAcVoltage(DEFAULT_TEXT);
            device.setBatteryVoltage(DEFAULT_TEXT);
            device.setAuxiliaryOutputVoltage(DEFAULT_TEXT);
            device.setTamperDevice(DEFAULT_TEXT);
            device.setDigitalTamperStatus(DEFAULT_TEXT);
            device.setTipoComunicacao(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_FALHA"));
        }

        String firmwareVersion = baseAmt9000BusDeviceDataDto.getFirmwareVersion();
        // equals is called on the value, so the DTO must supply a non-null version. "0.0.0" is
        // shown as DEFAULT_TEXT.
        device.setFirmwareDevice(firmwareVersion.equals("0.0.0") ? DEFAULT_TEXT : firmwareVersion);
        return device;
    }

    /**
     * 2 is short circuit, 1 is low battery and 0 is OK. Any other code, such as 3, shows the
     * disabled label.
     */
    private String getXezBatteryStatus(int batteryStatus) {
        if (batteryStatus == 2) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT");
        } else if (batteryStatus == 1) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_BAIXA");
        }

        return StringsSistema.getString(
                batteryStatus == 0 ? "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK" : "PELRETRA_DESABILITADO"
        );
    }

    /**
     * 2 is short circuit and 0 is connected. Every other code, including unknown ones, shows
     * disconnected.
     */
    private String getXezAuxiliaryOutputStatus(int auxiliaryOutputStatus) {
        if (auxiliaryOutputStatus == 2) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT");
        }

        return StringsSistema.getString(
                auxiliaryOutputStatus == 0 ? "PELRETRA_CONECTADO" : "PELRETRA_DESCONECTADO"
        );
    }

    /**
     * Indexes outside the saved keys 1 to 8, or keys removed for having no name, fall back to the
     * generic "XEZ 9000" label.
     */
    private String getXezName(int xezIndex) {
        return xezNames.getOrDefault(xezIndex, "XEZ 9000");
    }

    /**
     * Keyboards without a saved name, or every keyboard after a failed name load, show the generic
     * "XAT 9000" label.
     */
    private String getXatName(int xatIndex) {
        return xatNames.getOrDefault(xatIndex, "XAT 9000");
    }

    /**
     * Looks sensor indexes up in the zone name map. Without a saved name it builds "Sensor " plus
     * the index, e.g. "Sensor 12".
     */
    private String getSensorName(int sensorIndex) {
        return zoneNameMap.getOrDefault(sensorIndex, "Sensor " + sensorIndex);
    }

    /**
     * Keeps only entries whose device type equals 1. Each kept repeater is marked enabled with
     * direct communication, and its name comes from repeaterNameMap.
     */
    private List<Dispositivos> updateRepeater8000Data(List<Amt8000RepeaterDataDto> repeaterDataDtoList) {
        return repeaterDataDtoList.stream()
                .filter(repeaterDataDto -> repeaterDataDto.getDeviceType() == 1)
                .map(repeaterDataDto -> {
                    int repeaterIndex = repeaterDataDto.getRepeaterIndex();
                    String name = getRepeaterName(repeaterIndex);

                    Dispositivos device = new Dispositivos();

                    // The int index is widened to long for the entity id, matching the long ids
                    // used by bus devices.
                    device.setId((long) repeaterDataDto.getRepeaterIndex());
                    device.setEnabled(true);
                    device.setDeviceType(Dispositivos.DeviceType.REPEATER);
                    device.setTipoComunicacao(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA"));
                    device.setName(name);
                    device.setAcProblem(repeaterDataDto.isAcProblems());
                    // Firmware is copied as is, without the "0.0.0" placeholder check done for
                    // sensors and bus devices.
                    device.setFirmwareDevice(repeaterDataDto.getFirmwareVersion());
                    // The signal level uses the same helper as sensors, so 0 shows the localized
                    // updating text.
                    device.setLevelSinal(getSignalLevel(repeaterDataDto.getSignalLevel()));
                    device.setLastCommunication(repeaterDataDto.getLastCommunicationDateTime());

                    boolean isOpenTamper = repeaterDataDto.isOpenTamper();
                    device.setTamperDevice(isOpenTamper ? "Problema Tamper" : "Tamper OK");

                    boolean isSupervisionFailure = repeaterDataDto.isSupervisionFailure();
                    device.setStatusSupervisaoSmart(isSupervisionFailure ? "Falha Supervisão" : "Supervisão OK");

                    boolean isLowBattery = repeaterDataDto.isLowBattery();
                    device.setStatusBateria(StringsSistema.getString(
                            isLowBattery ? "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_BAIXA": "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK"
                    ));

                    return device;
                })
                .collect(Collectors.toList());
    }

    /**
     * For example, index 2 without a saved description gives "REP 8000 - 2".
     */
    private String getRepeaterName(int repeaterIndex) {
        return repeaterNameMap.getOrDefault(repeaterIndex, "REP 8000 - "+ repeaterIndex);
    }
}
