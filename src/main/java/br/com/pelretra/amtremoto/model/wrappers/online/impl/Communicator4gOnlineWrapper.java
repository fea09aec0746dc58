/*
 * Translates a 4G communicator's status JSON into the Online model shown to the user. Construction
 * loads the customer's saved sector and PGM names once into two maps. Each update then parses the
 * JSON with Gson into a status DTO and hands its PGM, sector, general, partition and GPRS sections
 * to separate private steps. Each step writes its section into the same Online instance and
 * replaces the sector, partition and PGM lists wholesale. When a saved name or a known code is
 * absent, the steps fall back to localized generated names or the "---" placeholder.
 */
package br.com.pelretra.amtremoto.model.wrappers.online.impl;

import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.model.wrappers.online.IOnlineWrapper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.dto.status.Communicator4GStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Communicator4GGeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Communicator4GPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Communicator4gOnlineWrapper implements IOnlineWrapper {

    private static final String CLASS_NAME = Communicator4gOnlineWrapper.class.getSimpleName();
    /**
     * Placeholder shown for an unknown day of week or operator code, and for every GPRS field when
     * no module is reported.
     */
    private static final String INVALID_VALUE = "---";

    /**
     * Maps index to saved name; an index absent from a map gets a generated localized name
     * instead.
     */
    private final Map<Integer, String> pgmNameMap;
    private final Map<Integer, String> sectorNameMap;
    private final JsonConverter<Communicator4GStatusDto> jsonConverter;

    /**
     * Both name queries run here, once per instance, so names saved after construction are not
     * reflected by this wrapper.
     */
    public Communicator4gOnlineWrapper(long customerId) {
        this.sectorNameMap = createSectorNamesMap(customerId);
        this.pgmNameMap = createPgmNamesMap(customerId);
        this.jsonConverter = new GsonConverter<>();
    }

    /**
     * Builds the index-to-name map from the customer's saved zones, dropping null or blank names
     * so those sectors fall back to the generated name. Any failure is logged and yields an empty
     * map, so every sector then shows its generated name. This includes a duplicate zone id, which
     * makes Collectors.toMap throw IllegalStateException.
     */
    private Map<Integer, String> createSectorNamesMap(long customerId) {
        final Map<String, Object> criteria = new LinkedHashMap<String, Object>() {{
            put("1", customerId);
        }};

        try {
            final List<Zona> zoneEntityList = new ZonaService().readByCriteria(criteria);

            if(zoneEntityList == null || zoneEntityList.isEmpty()) {
                return Collections.emptyMap();
            }

            // The null check in the filter also protects toMap, which throws on a null value.
            return zoneEntityList.stream()
                    .filter((zoneEntity) -> {
                        final String zoneName = zoneEntity.getNome();
                        return zoneName != null && !zoneName.trim().isEmpty();
                    })
                    .collect(Collectors.toMap(Zona::getIdZona, Zona::getNome));

        } catch (Exception e) {
            LogRegister.getInstance().log(CLASS_NAME, "Sector", "Failure to consult saved sector names");
        }

        return Collections.emptyMap();
    }

    /**
     * Same approach as createSectorNamesMap but for PGM names, with the same empty-map result on a
     * missing list, a query failure or a duplicate PGM id.
     */
    private Map<Integer, String> createPgmNamesMap(long customerId) {
        final Map<String, Object> criteria = new LinkedHashMap<String, Object>() {{
            put("1", customerId);
        }};

        try {
            final List<PGM> pgmEntityList = new PGMService(17L).readByCriteria(criteria);

            if(pgmEntityList == null || pgmEntityList.isEmpty()) {
                return Collections.emptyMap();
            }

            return pgmEntityList.stream()
                    .filter((pgmEntity) -> {
                        final String name = pgmEntity.getNomePgm();
                        return name != null && !name.trim().isEmpty();
                    })
                    .collect(Collectors.toMap(PGM::getIdPGM, PGM::getNomePgm));
        } catch (Exception e) {
            LogRegister.getInstance().log(CLASS_NAME, "createPgmNamesMap", "Failure to consult saved pgm names");
        }

        return Collections.emptyMap();
    }

    @Override
    public Online translatePanelStatusData(String communicatorStatusJson) {
        // Delegates with a new Online, so the result holds only what this JSON carries.
        return updateOnlineEntityWithPanelStatusData(new Online(), communicatorStatusJson);
    }

    @Override
    public Online updateOnlineEntityWithPanelStatusData(Online onlineModel, String communicatorStatusJson) {
        // A null model, a null JSON or an empty JSON returns the model untouched without parsing,
        // which means null comes back for a null model.
        if(onlineModel == null || communicatorStatusJson == null || communicatorStatusJson.isEmpty()) {
            return onlineModel;
        }

        // An InvalidJsonException is logged rather than thrown, and the caller still gets the
        // model back; a null parse result is handled the same way.
        try {
            final Communicator4GStatusDto communicator4GStatusDto = jsonConverter.fromJson(communicatorStatusJson, Communicator4GStatusDto.class);

            if(communicator4GStatusDto == null) {
                return onlineModel;
            }

            updatePgmData(communicator4GStatusDto.getPgmStatusDataList(), onlineModel);
            updateSectorData(communicator4GStatusDto.getSectorStatusDto(), onlineModel);
            updateGeneralData(communicator4GStatusDto.getGeneralStatusDto(), onlineModel);
            updatePartitionsData(communicator4GStatusDto.getPartitionStatusDto(), onlineModel);
            updateGprsConnectionData(communicator4GStatusDto.getGprsStatusConnectionDto(), onlineModel);

        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(CLASS_NAME, "updateOnlineEntityWithPanelStatusData", "invalid String of 4G communicator status JSON");
        }

        return onlineModel;
    }

    /**
     * Rebuilds the sector list from every reported sector without filtering, marking each as
     * user-visible and copying its open, bypass and alarm flags.
     */
    private void updateSectorData(SectorStatusDto<SectorDataDto> sectorStatusDto, Online onlineModel) {
        final List<SectorDataDto> sectorDataDtoList = sectorStatusDto.getSectorDataDtoList();

        final List<ZonaOnline> newSectorList = sectorDataDtoList.stream()
                .map((sectorStatusDataDto) -> {
                    // The sector index serves both as the ZonaOnline id and as the key into the
                    // saved-name map.
                    final int sectorIndex = sectorStatusDataDto.getSectorIndex();

                    final String sectorName = getSectorName(sectorIndex);

                    final ZonaOnline sector = new ZonaOnline();
                    sector.setId(sectorIndex);
                    sector.setUser(true);
                    sector.setAberta(sectorStatusDataDto.isOpenStatus());
                    sector.setBypass(sectorStatusDataDto.isBypassStatus());
                    sector.setDisparada(sectorStatusDataDto.isAlarmStatus());
                    sector.setNome(sectorName);

                    return sector;
                })
                .collect(Collectors.toList());

        // The list obtained from the model is cleared and refilled, so sectors absent from this
        // report disappear and no stale entry survives.
        final List<ZonaOnline> currentSectorList = onlineModel.getZonaList();
        currentSectorList.clear();
        currentSectorList.addAll(newSectorList);
    }

    /**
     * Returns the saved name if the map has one, else the localized sector label plus the index.
     * For example, index 5 with no saved name gives the label followed by " 5".
     */
    private String getSectorName(int zoneIndex) {
        return sectorNameMap.getOrDefault(zoneIndex, StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + zoneIndex);
    }

    private void updatePartitionsData(PartitionStatusDto<PanelPartitionDataDto, Communicator4GPartitionDataDto> partitionStatusDto, Online onlineModel) {
        final List<Communicator4GPartitionDataDto> partitionDataDtoList = partitionStatusDto.getPartitionDtoList();

        // Keeps only partitions that are both enabled and armable by the user, so setHabilitada
        // always receives true for the ones kept.
        final List<ParticaoOnline> newPartitionList = partitionDataDtoList.stream()
                .filter((partitionDto) -> partitionDto.isUserCanArmPartition() && partitionDto.isEnablePartition())
                .map((dto) -> {
                    final int partitionIndex = dto.getPartitionIndex();

                    final String partitionName = getPartitionName(partitionIndex);

                    final ParticaoOnline partition = new ParticaoOnline();
                    partition.setId(partitionIndex);
                    partition.setAtivada(dto.isInArmMode());
                    partition.setDisparada(dto.isInAlarm());
                    partition.setHabilitada(dto.isEnablePartition());
                    partition.setNome(partitionName);

                    return partition;
                }).collect(Collectors.toList());


        final List<ParticaoOnline> currentPartitionList = onlineModel.getParticaoList();
        currentPartitionList.clear();
        currentPartitionList.addAll(newPartitionList);
    }

    /**
     * Partitions have no saved-name lookup, so the name is always generated: two localized labels
     * joined by "/", then a space and the index. For example, index 2 gives "label1/label2 2".
     */
    private String getPartitionName(int partitionIndex) {
        return StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + "/" + StringsSistema.getString("AMT_REMOTO_SUB_TITLE_INPUT") + " " + partitionIndex;
    }

    /**
     * Copies firmware version, panel date and time, MAC and Wi-Fi signal level as they are, and
     * decodes the repository and day-of-week codes.
     */
    private void updateGeneralData(Communicator4GGeneralStatusDto generalStatusDto, Online onlineModel) {
        onlineModel.setVersaoFirmware(generalStatusDto.getPanelFirmwareVersion());
        onlineModel.setDataCentral(generalStatusDto.getPanelDateTimeData());

        final UpdateRepository updateRepository = interpretUpdateRepositoryValue(generalStatusDto.getUpdateRepository());
        onlineModel.setUpdateRepository(updateRepository);

        final String dayOfWeek = interpretDayOfWeek(generalStatusDto.getDayOfWeek());
        onlineModel.setDayOfWeek(dayOfWeek);

        onlineModel.setMac(generalStatusDto.getMacAddress());
        onlineModel.setWifiSignalLevel(generalStatusDto.getWifiSignalLevel());
    }

    /**
     * Searches Online.DaysOfWeek linearly for the entry whose value equals the index and returns
     * its localized name; no match gives "---".
     */
    private String interpretDayOfWeek(int dayOfWeekIndex) {
        for (Online.DaysOfWeek daysOfWeek : Online.DaysOfWeek.values()) {
            if(daysOfWeek.getValue() == dayOfWeekIndex) {
                return StringsSistema.getString(daysOfWeek.getDay());
            }
        }

        return INVALID_VALUE;
    }

    /**
     * Value 2 maps to PRODUCTION and 1 to BETA; any other value, including 0 or out-of-range
     * codes, maps to DEVELOPMENT.
     */
    private UpdateRepository interpretUpdateRepositoryValue(int updateRepositoryValue) {
        if(updateRepositoryValue == 2) {
            return UpdateRepository.PRODUCTION;
        }

        if(updateRepositoryValue == 1) {
            return UpdateRepository.BETA;
        }

        return UpdateRepository.DEVELOPMENT;
    }

    /**
     * Shows only PGMs that are enabled and usable by this user. Each gets its saved or generated
     * name and its active flag, and the result replaces the model's PGM list in place.
     */
    private void updatePgmData(List<PgmWithUserPermissionStatusDataDto> pgmStatusDataDtoList, Online onlineModel) {

        final List<PgmOline> newPgmList = pgmStatusDataDtoList.stream()
                .filter((pgmStatusDataDto) -> pgmStatusDataDto.isPgmIsEnabled() && pgmStatusDataDto.isUserCanUsePgm())
                .map((pgmStatusDataDto) -> {
                    final int pgmIndex = pgmStatusDataDto.getPgmIndex();
                    final String pgmName = getPgmName(pgmIndex);

                    final PgmOline pgm = new PgmOline();
                    pgm.setId(pgmIndex);
                    pgm.setNome(pgmName);
                    pgm.setAtivado(pgmStatusDataDto.isPgmIsActive());

                    return pgm;
                })
                .collect(Collectors.toList());

        final List<PgmOline> currentPgmOnlineList = onlineModel.getPgmOnlineList();
        currentPgmOnlineList.clear();
        currentPgmOnlineList.addAll(newPgmList);
    }

    /**
     * Same fallback as getSectorName but with the localized PGM label. For example, index 3 with
     * no saved name gives the label plus " 3".
     */
    private String getPgmName(int pgmIndex) {
        return pgmNameMap.getOrDefault(pgmIndex, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM") + " " + pgmIndex);
    }

    private void updateGprsConnectionData(GprsStatusConnectionDto gprsStatusConnectionDto, Online onlineModel) {
        // A module value of 0 means no module: all six GPRS fields become "---" and the early
        // return skips the rest.
        boolean isMissingModule = gprsStatusConnectionDto.getXgModule() == 0;
        if(isMissingModule) {
            onlineModel.setImei(INVALID_VALUE);
            onlineModel.setChipID(INVALID_VALUE);
            onlineModel.setSimcard1(INVALID_VALUE);
            onlineModel.setSimcard2(INVALID_VALUE);
            onlineModel.setOperator(INVALID_VALUE);
            onlineModel.setSignalLevel(INVALID_VALUE);
            return;
        }


        // Only the chip in use is labelled. A usedChip of 1 sets "Chip 1" and leaves the second
        // slot empty, 2 does the reverse, and any other value leaves both empty.
        final int usedChip = gprsStatusConnectionDto.getUsedChip();
        onlineModel.setSimcard1(usedChip == 1 ? "Chip 1" : "");
        onlineModel.setSimcard2(usedChip == 2 ? "Chip 2" : "");

        // The signal level is shown as a percentage string, so 75 becomes "75%".
        onlineModel.setSignalLevel(gprsStatusConnectionDto.getSignalLevel() + "%");
        onlineModel.setChipID(gprsStatusConnectionDto.getSimCardId());
        onlineModel.setImei(gprsStatusConnectionDto.getXgImei());

        final String operator = getCellphoneOperatorName(gprsStatusConnectionDto.getCellphoneOperator());
        onlineModel.setOperator(operator);
    }

    /**
     * Operator codes 0 through 7 map to fixed operator names; any other code yields "---".
     */
    private String getCellphoneOperatorName(int cellphoneOperator) {
        if(cellphoneOperator == 0) {
            return "Claro";
        }

        if(cellphoneOperator == 1) {
            return "Oi";
        }

        if(cellphoneOperator == 2) {
            return "Tim";
        }

        if(cellphoneOperator == 3) {
            return "Vivo";
        }

        if(cellphoneOperator == 4) {
            return "Personal";
        }

        if(cellphoneOperator == 5) {
            return "Claro AR";
        }

        if(cellphoneOperator == 6) {
            return "Antel";
        }

        if(cellphoneOperator == 7) {
            return "Claro UY";
        }

        return INVALID_VALUE;
    }
}
