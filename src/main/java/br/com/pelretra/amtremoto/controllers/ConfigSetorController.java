/*
 * Validates, stores and sends an alarm panel's zone configuration, and keeps one ConfigZona with
 * its zone list as state shared by every method. carregarConfig or setSectorMenuEntity installs
 * that entity, the update and paste methods change its zones, and salvar, saveSectorsTab,
 * saveConfigurationTab and enviar write it to the local repository and to the panel through the
 * current connection. Data for the panel is built as maps keyed by TagsEscrita, and their content
 * depends on the panel model and firmware version reported by CentralHelper. Validation records
 * zone ids per problem kind, and the view drains them through getZoneProblemsMap. For the 9000
 * model, sectors can also be read back from the panel, copied between zones and pushed into their
 * cards.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.wrappers.SetorWrapper;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.zoneConfiguration.SectorCard9000;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigZonaService;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.entity.Zona.SensorModel;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.model.service.ConfigZonaService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.stream.Collectors;

import javafx.application.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigSetorController {
    private final static Logger log = LoggerFactory.getLogger(ConfigSetorController.class);
    private final ConfigSetorPane view;
    /**
     * Zone ids grouped by the kind of validation problem found. addZoneProblems fills it,
     * validateDataFromAmt9000ZoneMenu clears it before each run, and getZoneProblemsMap hands it
     * out and empties it.
     */
    private final Map<ZoneProblems, List<Integer>> zoneProblemsMap;
    /**
     * Partition index mapped to a user-defined partition name, read once when the controller is
     * built. getPartitionName falls back to generic labels for indexes missing here.
     */
    private final Map<Integer, String> partitionMessage;
    /**
     * The zone configuration being edited, the one that validation, saving and filtering work on.
     * It starts as an empty ConfigZona and stays that way until carregarConfig or
     * setSectorMenuEntity replaces it.
     */
    private ConfigZona sectorMenuEntity;
    /**
     * Zone chosen as the source of a copy. getElegibleSectorsToBePasted removes its id from the
     * paste targets.
     */
    private Zona copiedEntity;

    /**
     * Builds a controller with no view. saveConfigurationTab then skips validation and persists
     * the entity it is given, while the methods that read the view or its cards need a non-null
     * view.
     */
    public ConfigSetorController() {
        this(null);
    }

    public ConfigSetorController(ConfigSetorPane view) {
        this.view = view;
        this.zoneProblemsMap = new HashMap<>();
        // The connection must already hold a client here, because its id and its panel's partition
        // count are read during construction.
        this.partitionMessage = new MensagensController().getPartitionsNames(
                GlobalObjects.getConexao().getCliente().getId(),
                GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao()
        );

        this.sectorMenuEntity = new ConfigZona();

        // Until a loaded entity replaces it, the list is empty and unmodifiable. The list-based
        // validators loop over nothing, and updateSectorItem cannot append a new zone.
        sectorMenuEntity.setZonaList(Collections.emptyList());
    }

    /**
     * Copies the map, then clears the shared one, so each batch of problems is reported once. A
     * second call right after returns an empty map. The copy shares the id lists, but clearing
     * only drops the map's own entries.
     */
    public Map<ZoneProblems, List<Integer>> getZoneProblemsMap() {
        Map<ZoneProblems, List<Integer>> errorsToReturn = new HashMap<>(this.zoneProblemsMap);

        this.zoneProblemsMap.clear();

        return errorsToReturn;
    }

    /**
     * Validates the held entity, then updates its ConfigZona record and each of its zones in the
     * local repository. It never talks to the panel. It returns false when validation fails or
     * when any repository call throws, and the exception is logged.
     */
    public boolean salvar() {
        boolean result = false;

        // For models other than 4G, 9000 and the 8000 family, validar marks a text field of the
        // view, so salvar needs a non-null view there.
        if (this.validar()) {
            try {
                // The configuration record is written before the zones. If a zone update throws
                // afterwards, the record stays updated while result stays false.
                ServiceLocator.getConfigZonaService().update(this.sectorMenuEntity);

                result = this.saveSectorListDataInRepository(sectorMenuEntity.getZonaList());
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;
    }

    /**
     * Updates the zones one by one through a ZonaService built for the current model. An empty
     * list gives true. The first failing update throws, and zones already written stay written.
     */
    private boolean saveSectorListDataInRepository(List<Zona> sectorList) throws Exception {
        ZonaService zonaService = new ZonaService(CentralHelper.is9000());

        for (Zona zona : sectorList) {
            zonaService.update(zona);
        }

        return true;
    }

    /**
     * Sends the general tab settings of the given entity to the panel, then saves locally. With a
     * view, the local save is salvar on the held entity. Without a view, it is persistLocally on
     * the argument.
     */
    public boolean saveConfigurationTab(ConfigZona entity) {
        Validator validator = new DataValidator();

        // Validation runs only when a view is attached, and it checks the held sectorMenuEntity,
        // not the entity passed in.
        if (!validator.isNull(this.view) && !validar()) {
            return false;
        }

        try {
            boolean isSuccess = GlobalObjects.getConexao().getModeloCentral().salvarAbaMenuConfiguracao(this.getZonesConfigurationData(entity));

            // The local save runs only after the panel accepted the configuration tab. If the
            // panel write fails, nothing is persisted here.
            return isSuccess && (validator.isNull(this.view) ? this.persistLocally(entity) : this.salvar());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);

            return false;
        }
    }

    /**
     * Path used without a view: it stores the given entity and its zones instead of the held ones,
     * and it skips validation.
     */
    private boolean persistLocally(ConfigZona entity) throws Exception {
        ServiceLocator.getConfigZonaService().update(entity);

        return this.saveSectorListDataInRepository(entity.getZonaList());
    }

    /**
     * Chooses the general tab fields by model. 4G sends only smart zone time and door open time.
     * Every other model sends the bypass count and the bypass-on-opening flag. The 8000 family
     * then adds its arm-input fields, the listed Pelretra models add arm input and partitions, and
     * all remaining models add only smart zone time.
     */
    private Map<TagsEscrita, Object> getZonesConfigurationData(ConfigZona entity) {
        Map<TagsEscrita, Object> data = new HashMap<>();

        if (CentralHelper.isCommunicator4G()) {
            data.put(TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, entity.getTempoZonaInteligente());
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, entity.getTempoPortaAberta());

            return data;
        }

        boolean isBypassZonePerZoneOpening = entity.isCancelamentoAutomaticoAberturaZona();
        int bypassZonePerAlarmNumber = entity.getNumeroDisparosCancelarZona();

        // On these models the bypass count is sent as 0 when automatic bypass on opening is off.
        // For example, a flag of false with a stored count of 3 sends 0. Other models send the
        // stored count unchanged.
        if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isProOrLite()) {
            bypassZonePerAlarmNumber = isBypassZonePerZoneOpening ? bypassZonePerAlarmNumber : 0;
        }

        data.put(TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, bypassZonePerAlarmNumber);
        data.put(TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, entity.isCancelamentoAutomaticoAberturaZona());

        // The 8000 family returns here and never gets smart zone time. On firmware below 192, the
        // plain 8000 sends only the two bypass fields.
        if (CentralHelper.is8000orProOrLite()) {
            data.putAll(this.getAmt8000ZoneConfigurationTab(entity));

            return data;
        }

        // Models outside 4010, 1016, 2018E3G and 1000 Smart/2018E Smart get only smart zone time
        // added. The four listed families fall through to the full arm-input set.
        if (!CentralHelper.is4010() && !CentralHelper.is1016() && !CentralHelper.is2018E3G()
                && !CentralHelper.is1000SmartOr2018ESmart()) {
            data.putAll(this.getBaseAmtPelretraZoneConfigurationTab(entity));

            return data;
        }

        data.putAll(this.getAmtPelretraZoneConfiguration(entity));

        return data;
    }

    /**
     * The double-brace map is a mutable anonymous HashMap subclass.
     * getAmtPelretraZoneConfiguration adds its own keys to the map returned here, so it must stay
     * mutable.
     */
    private Map<TagsEscrita, Object> getBaseAmtPelretraZoneConfigurationTab(ConfigZona entity) {
        return new HashMap<TagsEscrita, Object>() {{
            put(TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, entity.getTempoZonaInteligente());
        }};
    }

    /**
     * Adds arm-input zone, permissions and partitions to the smart zone time map. The door-open
     * fields are added only for 1000 Smart/2018E Smart on firmware 270 or later.
     */
    private Map<TagsEscrita, Object> getAmtPelretraZoneConfiguration(ConfigZona entity) {
        Map<TagsEscrita, Object> data = this.getBaseAmtPelretraZoneConfigurationTab(entity);

        int zonaEntradaLiga = entity.getZonaEntradaLiga();

        // On the 1000 Smart, an arm-input zone above 12 is shifted up by 12 before sending. For
        // example, a stored 13 goes out as 25, and values up to 12 pass unchanged. This fits
        // getFilteredZonesByPanel, which hides ids 13 to 24 on that model.
        if (CentralHelper.is1000Smart() && zonaEntradaLiga > 12) {
            zonaEntradaLiga = zonaEntradaLiga + 12;
        }

        data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, zonaEntradaLiga);

        // The 1016 gets no arm/disarm permission entry. Every other model that reaches here does.
        if (!CentralHelper.is1016()) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, this.getArmInputPermissions(entity));
        }

        // The 4010 sends four partitions (PARTITION_1 to PARTITION_4). The other models that reach
        // here send only the first two.
        Map<String, Boolean> armInputPartition = CentralHelper.is4010() ? this.getArmInputPartition4010(entity) : this.getArmInputPartition(entity);

        data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, armInputPartition);

        if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA, entity.isAtvPortasAbertas());
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, entity.getTempoPortaAberta());
        }

        return data;
    }

    /**
     * Returns an empty map for a plain 8000 on firmware below 192. The Lite and Pro get the
     * arm-input fields at any version, plus door open time from firmware 304 on.
     */
    private Map<TagsEscrita, Object> getAmt8000ZoneConfigurationTab(ConfigZona entity) {
        if (!CentralHelper.is8000Lite() && !CentralHelper.is8000Pro()
                && !(CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 192)) {
            return new HashMap<>();
        }

        Map<TagsEscrita, Object> data = new HashMap<>();

        data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA, entity.getZonaEntradaLiga());
        data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, this.getArmInputPermissions(entity));
        data.put(TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, this.getArmInputPartition8000(entity));

        // Door open time is sent only to the Lite and Pro on version 304 or later, never to the
        // plain 8000.
        if (!CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 304) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, entity.getTempoPortaAberta());
        }

        return data;
    }

    /**
     * Arm and disarm permissions of the arm-input zone, sent under these fixed string keys.
     */
    private Map<String, Boolean> getArmInputPermissions(ConfigZona entity) {
        return new HashMap<String, Boolean>() {{
            put("ARM_INPUT_ALLOW_ARM", entity.isEntradaLigaPermiteAtv());
            put("ARM_INPUT_ALLOW_DISARM", entity.isEntradaLigaPermiteDtv());
        }};
    }

    /**
     * Partitions A and B of the arm-input zone, keyed PARTITION_1 and PARTITION_2. Callers extend
     * this map, so it is built mutable.
     */
    private Map<String, Boolean> getArmInputPartition(ConfigZona entity) {
        return new HashMap<String, Boolean>() {{
            put(String.format("PARTITION_%d", 1), entity.isEntradaLigaPartA());
            put(String.format("PARTITION_%d", 2), entity.isEntradaLigaPartB());
        }};
    }

    /**
     * Extends the two-partition map with C and D as PARTITION_3 and PARTITION_4, four keys in all.
     * It writes into the map that getArmInputPartition returns.
     */
    private Map<String, Boolean> getArmInputPartition4010(ConfigZona entity) {
        Map<String, Boolean> data = this.getArmInputPartition(entity);

        data.putAll(new HashMap<String, Boolean>() {{
            put(String.format("PARTITION_%d", 3), entity.isEntradaLigaPartC());
            put(String.format("PARTITION_%d", 4), entity.isEntradaLigaPartD());
        }});

        return data;
    }

    /**
     * Chains on the 4010 map and adds E to P as PARTITION_5 to PARTITION_16, giving sixteen keys.
     */
    private Map<String, Boolean> getArmInputPartition8000(ConfigZona entity) {
        Map<String, Boolean> data = this.getArmInputPartition4010(entity);

        data.putAll(new HashMap<String, Boolean>() {{
            put(String.format("PARTITION_%d", 5), entity.isEntradaLigaPartE());
            put(String.format("PARTITION_%d", 6), entity.isEntradaLigaPartF());
            put(String.format("PARTITION_%d", 7), entity.isEntradaLigaPartG());
            put(String.format("PARTITION_%d", 8), entity.isEntradaLigaPartH());
            put(String.format("PARTITION_%d", 9), entity.isEntradaLigaPartI());
            put(String.format("PARTITION_%d", 10), entity.isEntradaLigaPartJ());
            put(String.format("PARTITION_%d", 11), entity.isEntradaLigaPartK());
            put(String.format("PARTITION_%d", 12), entity.isEntradaLigaPartL());
            put(String.format("PARTITION_%d", 13), entity.isEntradaLigaPartM());
            put(String.format("PARTITION_%d", 14), entity.isEntradaLigaPartN());
            put(String.format("PARTITION_%d", 15), entity.isEntradaLigaPartO());
            put(String.format("PARTITION_%d", 16), entity.isEntradaLigaPartP());
        }});

        return data;
    }

    /**
     * Runs salvar first, which validates and stores the held entity locally. Only then does it
     * send the given zone list to the panel. A failed salvar stops before anything is sent, and
     * any exception is logged and gives false.
     */
    public boolean saveSectorsTab(List<Zona> sectorList) {
        try {
            if (!this.salvar()) {
                return false;
            }

            return GlobalObjects.getConexao().getModeloCentral().saveZoneTabData(this.buildZonesData(sectorList));
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);

            return false;
        }
    }

    /**
     * Saves one zone to the panel and then locally. The zone is first merged fully into the held
     * list, so the held list keeps the change even if validation or the send fails.
     */
    public boolean saveZone(Zona changedZone) {
        try {
            this.updateSectorItem(changedZone, true);

            List<Zona> singletonZoneList = Collections.singletonList(changedZone);

            // Only the 9000 model is actually checked, and other models pass. The check refills
            // the problem map, so after a false result getZoneProblemsMap lists this zone's
            // problems.
            if (!this.validateDataFromAmt9000ZoneMenu(singletonZoneList)) {
                return false;
            }

            Map<TagsEscrita, Object> dataToSend = this.buildZonesData(singletonZoneList);
            boolean isSuccess = GlobalObjects.getConexao().getModeloCentral().saveZoneTabData(dataToSend);

            if (!isSuccess) {
                return false;
            }

            return this.saveSectorListDataInRepository(singletonZoneList);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);

            return false;
        }
    }

    /**
     * The 9000 and the 4G communicator take the zone list as a single value. Other models get
     * per-field maps keyed by zone id: name, silent and normally-open for all of them, plus
     * family-specific fields.
     */
    public Map<TagsEscrita, Object> buildZonesData(List<Zona> zoneList) {
        if (CentralHelper.is9000()) {
            return new HashMap<TagsEscrita, Object>() {{
                put(TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA, zoneList);
            }};
        }

        if (CentralHelper.isCommunicator4G()) {
            return new HashMap<TagsEscrita, Object>() {{
                put(TagsEscrita.CONFIG_SETORES_COMMUNICATOR_4G_WIFI_ZONES_DATA, zoneList);
            }};
        }

        Map<TagsEscrita, Object> data = this.getDefaultZoneData(zoneList);

        if (CentralHelper.is8000orProOrLite()) {
            data.putAll(this.getAmt8000ZonesData(zoneList));

            return data;
        }

        data.putAll(this.getAmtPelretraZonesData(zoneList));

        return data;
    }

    /**
     * One map per field, keyed by zone id. If two zones share an id, the later zone's values win.
     */
    private Map<TagsEscrita, Object> getDefaultZoneData(List<Zona> zoneList) {
        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();

        for (Zona zone : zoneList) {
            int zoneId = zone.getIdZona();

            nameData.put(zoneId, zone.getNome());
            silentData.put(zoneId, zone.isSilenciosa());
            normallyOpenData.put(zoneId, zone.isNa());
        }

        Map<TagsEscrita, Object> data = new HashMap<>();

        data.put(TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);
        data.put(TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
        data.put(TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);

        return data;
    }

    private Map<TagsEscrita, Object> getAmt8000ZonesData(List<Zona> zoneList) {
        Map<Integer, Integer> typeData = new HashMap<>();
        Map<Integer, Integer> partitionData = new HashMap<>();
        Map<Integer, Map<String, Integer>> sensorConfigurationData = new HashMap<>();
        Map<Integer, Boolean> disableTamperData = new HashMap<>();
        Map<Integer, Boolean> disableDigitalTamperData = new HashMap<>();
        Map<Integer, Boolean> stayData = new HashMap<>();
        Map<Integer, Boolean> openDoorData = new HashMap<>();


        // This method is only reached for the 8000 family, so a false is8000() here means the
        // panel is a Pro or a Lite.
        boolean is8000ProOrLite = !CentralHelper.is8000();

        zoneList.forEach(zone -> {
            int zoneId = zone.getIdZona();

            // The type goes out as stored type + 1 for an active zone and as 0 for an inactive
            // one, so 0 marks the zone as off. For example, an active zone of type 2 sends 3.
            typeData.put(zoneId, zone.isAtiva() ? zone.getTipo() + 1 : 0);
            partitionData.put(zoneId, zone.getParticao());
            sensorConfigurationData.put(zoneId, this.getSensorConfigurationData(zone));
            stayData.put(zoneId, zone.isStay());

            // Add disable tamper data only if 8000 ProOrLite or V >= 198
            if (is8000ProOrLite || CentralHelper.getPanelVersion() >= 198) {
                disableTamperData.put(zoneId, zone.isDesabilitarTamper());
            }

            // Add disable digital tamper data only if 8000 ProOrLite or V >= 200
            if (is8000ProOrLite || CentralHelper.getPanelVersion() >= 200) {
                disableDigitalTamperData.put(zoneId, zone.isDesabilitarTamperDigital());
            }

            // Add open door data only if 8000 ProOrLite and V >= 304
            if (is8000ProOrLite && CentralHelper.getPanelVersion() >= 304) {
                openDoorData.put(zoneId, zone.isPortaAberta());
            }
        });

        Map<TagsEscrita, Object> data = new HashMap<>();

        data.put(TagsEscrita.CONFIG_SETORES_TIPO, typeData);
        data.put(TagsEscrita.CONFIG_SETORES_PARTICAO, partitionData);
        data.put(TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR, sensorConfigurationData);
        data.put(TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayData);

        // Optional maps are added only when the validator finds them non-empty. A plain 8000 below
        // version 198, for instance, sends no tamper key at all rather than an empty map.
        Validator validator = new DataValidator();

        if (!validator.isNullOrEmpty(disableTamperData)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER, disableTamperData);
        }

        if (!validator.isNullOrEmpty(disableDigitalTamperData)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, disableDigitalTamperData);
        }

        if (!validator.isNullOrEmpty(openDoorData)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA, openDoorData);
        }

        return data;
    }

    /**
     * Builds LED, sensitivity and operating mode for one zone. getSensorType must not be null,
     * because equals is called on it. For door sensors, the firmware array is read at index 0 and,
     * when that is 2, at index 2.
     */
    private Map<String, Integer> getSensorConfigurationData(Zona zone) {
        Map<String, Integer> sensorConfigurationMap = new HashMap<>();

        sensorConfigurationMap.put("SENSOR_CONFIGURATION_LED", zone.getLed());

        int sensitivity = zone.getSensibilidade();

        sensorConfigurationMap.put("SENSOR_CONFIGURATION_SENSITIVITY", sensitivity);

        // Door sensors with firmware element 0 above 2, or element 0 equal to 2 and element 2 at
        // least 4, get the mode inverted. A stored 0 sends 1 and any other value sends 0. With
        // elements {2, ?, 3} the stored mode is sent as is.
        if (zone.getSensorType().equals(SensorModel.DOOR_SENSOR)
                && (zone.getSensorFirmwareVersion()[0] > 2 || (zone.getSensorFirmwareVersion()[0] == 2 && zone.getSensorFirmwareVersion()[2] >= 4))) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_OPERATING_MODE", zone.getModoOperacao() == 0 ? 1 : 0);
        } else {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_OPERATING_MODE", zone.getModoOperacao());
        }

        return sensorConfigurationMap;
    }

    /**
     * Combines the flag maps, the per-type maps and the partition and PGM block maps. The
     * partition and block maps are added only when the validator finds them non-empty, which for
     * example is not the case for an empty zone list.
     */
    private Map<TagsEscrita, Object> getAmtPelretraZonesData(List<Zona> zoneList) {
        DataValidator dataValidator = new DataValidator();

        Map<TagsEscrita, Object> data = new HashMap<>(this.getAmtPelretraDefaultZoneData(zoneList));

        data.put(TagsEscrita.CONFIG_SETORES_TIPO, this.getZoneTypeData(zoneList));

        Map<String, Map<Integer, Boolean>> zoneInPartitionData = this.getZoneInPartitionData(zoneList);

        if (!dataValidator.isNullOrEmpty(zoneInPartitionData)) {
            data.put(TagsEscrita.CONFIG_SETORES_PARTICAO, zoneInPartitionData);
        }

        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = this.getZoneInPgmBlockData(zoneList);

        if (!dataValidator.isNullOrEmpty(zoneInPgmBlockData)) {
            data.put(TagsEscrita.CONFIG_SETORES_BLOCO_PGM, zoneInPgmBlockData);
        }

        return data;
    }

    /**
     * Turns each zone's numeric type into one boolean map per type. Electric fence and intercom
     * ring are filled only for 1000 Smart/2018E Smart and 4010.
     */
    private Map<String, Map<Integer, Boolean>> getZoneTypeData(List<Zona> zoneList) {
        Map<Integer, Boolean> timedTypeList = new HashMap<>();
        Map<Integer, Boolean> followTypeList = new HashMap<>();
        Map<Integer, Boolean> zone24HourTypeList = new HashMap<>();
        Map<Integer, Boolean> panicTypeList = new HashMap<>();
        Map<Integer, Boolean> medicalEmergencyTypeList = new HashMap<>();
        Map<Integer, Boolean> fireTypeList = new HashMap<>();
        Map<Integer, Boolean> electricFenceTypeList = new HashMap<>();
        Map<Integer, Boolean> intercomRingTypeList = new HashMap<>();

        this.extractAmtPelretraZoneType(
                zoneList, timedTypeList, followTypeList, zone24HourTypeList, panicTypeList, medicalEmergencyTypeList,
                fireTypeList, electricFenceTypeList, intercomRingTypeList, CentralHelper.is1000SmartOr2018ESmart()
                        || CentralHelper.is4010()
        );

        return this.buildZoneTypeData(timedTypeList, followTypeList, zone24HourTypeList, panicTypeList,
                medicalEmergencyTypeList, fireTypeList, electricFenceTypeList, intercomRingTypeList
        );
    }

    /**
     * Each zone gets an entry in each of the first six maps, true only in the one matching its
     * type. Type 3, for example, is true only in the 24-hour map, and type 0 is false everywhere.
     * The return inside the lambda skips only the current zone's fence and intercom entries.
     */
    private void extractAmtPelretraZoneType(
            List<Zona> zoneList, Map<Integer, Boolean> timedTypeMap, Map<Integer, Boolean> followTypeMap,
            Map<Integer, Boolean> zone24HourTypeMap, Map<Integer, Boolean> panicTypeMap, Map<Integer, Boolean> medicalEmergencyTypeMap,
            Map<Integer, Boolean> fireTypeMap, Map<Integer, Boolean> electricFenceTypeMap, Map<Integer, Boolean> intercomRingTypeMap,
            boolean is2018ESmartOr4010Smart
    ) {
        zoneList.forEach(zone -> {
            int zoneId = zone.getIdZona();
            int zoneType = zone.getTipo();

            timedTypeMap.put(zoneId, zoneType == 1);
            followTypeMap.put(zoneId, zoneType == 2);
            zone24HourTypeMap.put(zoneId, zoneType == 3);
            panicTypeMap.put(zoneId, zoneType == 4);
            medicalEmergencyTypeMap.put(zoneId, zoneType == 5);
            fireTypeMap.put(zoneId, zoneType == 6);

            if (!is2018ESmartOr4010Smart) {
                return;
            }

            electricFenceTypeMap.put(zoneId, zoneType == 7);
            intercomRingTypeMap.put(zoneId, zoneType == 8);
        });
    }

    /**
     * Keys whose map the validator finds empty are left out. On models without fence and intercom
     * types those two maps stay empty, so their keys are never sent.
     */
    private Map<String, Map<Integer, Boolean>> buildZoneTypeData(
            Map<Integer, Boolean> timedTypeMap, Map<Integer, Boolean> followTypeMap, Map<Integer, Boolean> zone24HourTypeMap,
            Map<Integer, Boolean> panicTypeMap, Map<Integer, Boolean> medicalEmergencyTypeMap, Map<Integer, Boolean> fireTypeMap,
            Map<Integer, Boolean> electricFenceTypeMap, Map<Integer, Boolean> intercomRingTypeMap
    ) {
        Validator validator = new DataValidator();

        Map<String, Map<Integer, Boolean>> zoneTypeData = new HashMap<>();

        if (!validator.isNullOrEmpty(timedTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_TIMED", timedTypeMap);
        }

        if (!validator.isNullOrEmpty(followTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_FOLLOW", followTypeMap);
        }

        if (!validator.isNullOrEmpty(zone24HourTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_24_HOUR", zone24HourTypeMap);
        }

        if (!validator.isNullOrEmpty(panicTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_PANIC", panicTypeMap);
        }

        if (!validator.isNullOrEmpty(medicalEmergencyTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_MEDICAL_EMERGENCY", medicalEmergencyTypeMap);
        }

        if (!validator.isNullOrEmpty(fireTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_FIRE", fireTypeMap);
        }

        if (!validator.isNullOrEmpty(electricFenceTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_ELECTRIC_FENCE", electricFenceTypeMap);
        }

        if (!validator.isNullOrEmpty(intercomRingTypeMap)) {
            zoneTypeData.put("ZONE_TYPE_INTERCOM_RING", intercomRingTypeMap);
        }

        return zoneTypeData;
    }

    /**
     * Per-zone boolean flags keyed by zone id. Stay and door-open entries are filled only on the
     * models that support them, and the validator drops empty maps, so those tags are omitted
     * elsewhere.
     */
    private Map<Tag.TagsEscrita, Map<Integer, Boolean>> getAmtPelretraDefaultZoneData(List<Zona> zoneList) {
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> fastZoneList = new HashMap<>();
        Map<Integer, Boolean> chimeZoneList = new HashMap<>();
        Map<Integer, Boolean> smartZoneList = new HashMap<>();
        Map<Integer, Boolean> tamperSfZoneList = new HashMap<>();
        Map<Integer, Boolean> openDoorZoneList = new HashMap<>();
        Map<Integer, Boolean> stayZoneList = new HashMap<>();

        boolean isAmt2018ESmarOr1000 = CentralHelper.is1000SmartOr2018ESmart();
        boolean is4010v5 = CentralHelper.is4010Version5_0();

        zoneList.forEach(zone -> {
            int zoneId = zone.getIdZona();

            activeData.put(zoneId, zone.isAtiva());
            fastZoneList.put(zoneId, zone.isRapida());
            chimeZoneList.put(zoneId, zone.isChime());
            smartZoneList.put(zoneId, zone.isInteligente());
            tamperSfZoneList.put(zoneId, zone.isTamperSf());

            // Stay is sent for 4010 version 5.0 and for 1000 Smart/2018E Smart.
            if (is4010v5 || isAmt2018ESmarOr1000) {
                stayZoneList.put(zoneId, zone.isStay());
            }

            // Door open is filled only for 1000 Smart/2018E Smart. On other models the return
            // skips just that step for the current zone.
            if (!isAmt2018ESmarOr1000) {
                return;
            }

            openDoorZoneList.put(zoneId, zone.isPortaAberta());
        });

        Validator validator = new DataValidator();

        Map<Tag.TagsEscrita, Map<Integer, Boolean>> data = new HashMap<>();

        if (!validator.isNullOrEmpty(activeData)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
        }

        if (!validator.isNullOrEmpty(fastZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastZoneList);
        }

        if (!validator.isNullOrEmpty(chimeZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeZoneList);
        }

        if (!validator.isNullOrEmpty(smartZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartZoneList);
        }

        if (!validator.isNullOrEmpty(tamperSfZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF, tamperSfZoneList);
        }

        if (!validator.isNullOrEmpty(openDoorZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA, openDoorZoneList);
        }

        if (!validator.isNullOrEmpty(stayZoneList)) {
            data.put(TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayZoneList);
        }

        return data;
    }

    /**
     * Splits each zone's partition number into four boolean maps. Partition 2, for example, is
     * true in B and false in A, C and D. A partition of 0 or above 4 is false in all four.
     */
    private Map<String, Map<Integer, Boolean>> getZoneInPartitionData(List<Zona> zoneList) {
        Map<Integer, Boolean> zoneInPartitionA = new HashMap<>();
        Map<Integer, Boolean> zoneInPartitionB = new HashMap<>();
        Map<Integer, Boolean> zoneInPartitionC = new HashMap<>();
        Map<Integer, Boolean> zoneInPartitionD = new HashMap<>();

        this.extractZoneInPartitionData(zoneList, zoneInPartitionA, zoneInPartitionB, zoneInPartitionC, zoneInPartitionD);

        return this.buildZoneInPartitionData(zoneInPartitionA, zoneInPartitionB, zoneInPartitionC, zoneInPartitionD);
    }

    private void extractZoneInPartitionData(
            List<Zona> zoneList, Map<Integer, Boolean> zoneInPartitionA, Map<Integer, Boolean> zoneInPartitionB,
            Map<Integer, Boolean> zoneInPartitionC, Map<Integer, Boolean> zoneInPartitionD
    ) {
        zoneList.forEach(zone -> {
            int zoneId = zone.getIdZona();

            zoneInPartitionA.put(zoneId, zone.getParticao() == 1);
            zoneInPartitionB.put(zoneId, zone.getParticao() == 2);
            zoneInPartitionC.put(zoneId, zone.getParticao() == 3);
            zoneInPartitionD.put(zoneId, zone.getParticao() == 4);
        });
    }

    private Map<String, Map<Integer, Boolean>> buildZoneInPartitionData(
            Map<Integer, Boolean> zoneInPartitionA, Map<Integer, Boolean> zoneInPartitionB,
            Map<Integer, Boolean> zoneInPartitionC, Map<Integer, Boolean> zoneInPartitionD
    ) {
        Validator validator = new DataValidator();

        Map<String, Map<Integer, Boolean>> zonePartitionData = new HashMap<>();

        if (!validator.isNullOrEmpty(zoneInPartitionA)) {
            zonePartitionData.put("ZONE_PARTITION_A", zoneInPartitionA);
        }

        if (!validator.isNullOrEmpty(zoneInPartitionB)) {
            zonePartitionData.put("ZONE_PARTITION_B", zoneInPartitionB);
        }

        if (!validator.isNullOrEmpty(zoneInPartitionC)) {
            zonePartitionData.put("ZONE_PARTITION_C", zoneInPartitionC);
        }

        if (!validator.isNullOrEmpty(zoneInPartitionD)) {
            zonePartitionData.put("ZONE_PARTITION_D", zoneInPartitionD);
        }

        return zonePartitionData;
    }

    /**
     * Each zone's eight PGM block flags, regrouped as one map per block keyed by zone id.
     */
    private Map<String, Map<Integer, Boolean>> getZoneInPgmBlockData(List<Zona> zoneList) {
        Map<Integer, Boolean> zoneInPgmBlock1 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock2 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock3 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock4 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock5 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock6 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock7 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock8 = new HashMap<>();

        this.extractZoneInPgmBlockData(
                zoneList, zoneInPgmBlock1, zoneInPgmBlock2, zoneInPgmBlock3, zoneInPgmBlock4,
                zoneInPgmBlock5, zoneInPgmBlock6, zoneInPgmBlock7, zoneInPgmBlock8
        );

        return this.buildZoneInPgmBlockData(zoneInPgmBlock1, zoneInPgmBlock2, zoneInPgmBlock3, zoneInPgmBlock4,
                zoneInPgmBlock5, zoneInPgmBlock6, zoneInPgmBlock7, zoneInPgmBlock8
        );
    }

    private void extractZoneInPgmBlockData(
            List<Zona> zoneList, Map<Integer, Boolean> zoneInPgmBlock1, Map<Integer, Boolean> zoneInPgmBlock2,
            Map<Integer, Boolean> zoneInPgmBlock3, Map<Integer, Boolean> zoneInPgmBlock4, Map<Integer, Boolean> zoneInPgmBlock5,
            Map<Integer, Boolean> zoneInPgmBlock6, Map<Integer, Boolean> zoneInPgmBlock7, Map<Integer, Boolean> zoneInPgmBlock8
    ) {
        zoneList.forEach(zone -> {
            int zoneId = zone.getIdZona();

            zoneInPgmBlock1.put(zoneId, zone.isBlocoPgm1());
            zoneInPgmBlock2.put(zoneId, zone.isBlocoPgm2());
            zoneInPgmBlock3.put(zoneId, zone.isBlocoPgm3());
            zoneInPgmBlock4.put(zoneId, zone.isBlocoPgm4());
            zoneInPgmBlock5.put(zoneId, zone.isBlocoPgm5());
            zoneInPgmBlock6.put(zoneId, zone.isBlocoPgm6());
            zoneInPgmBlock7.put(zoneId, zone.isBlocoPgm7());
            zoneInPgmBlock8.put(zoneId, zone.isBlocoPgm8());
        });
    }

    /**
     * Block maps the validator finds empty are omitted, so an empty zone list sends no PGM_BLOCK
     * keys.
     */
    private Map<String, Map<Integer, Boolean>> buildZoneInPgmBlockData(
            Map<Integer, Boolean> zoneInPgmBlock1, Map<Integer, Boolean> zoneInPgmBlock2, Map<Integer, Boolean> zoneInPgmBlock3,
            Map<Integer, Boolean> zoneInPgmBlock4, Map<Integer, Boolean> zoneInPgmBlock5, Map<Integer, Boolean> zoneInPgmBlock6,
            Map<Integer, Boolean> zoneInPgmBlock7, Map<Integer, Boolean> zoneInPgmBlock8
    ) {
        Validator validator = new DataValidator();

        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = new HashMap<>();

        if (!validator.isNullOrEmpty(zoneInPgmBlock1)) {
            zoneInPgmBlockData.put("PGM_BLOCK_1", zoneInPgmBlock1);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock2)) {
            zoneInPgmBlockData.put("PGM_BLOCK_2", zoneInPgmBlock2);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock3)) {
            zoneInPgmBlockData.put("PGM_BLOCK_3", zoneInPgmBlock3);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock4)) {
            zoneInPgmBlockData.put("PGM_BLOCK_4", zoneInPgmBlock4);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock5)) {
            zoneInPgmBlockData.put("PGM_BLOCK_5", zoneInPgmBlock5);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock6)) {
            zoneInPgmBlockData.put("PGM_BLOCK_6", zoneInPgmBlock6);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock7)) {
            zoneInPgmBlockData.put("PGM_BLOCK_7", zoneInPgmBlock7);
        }

        if (!validator.isNullOrEmpty(zoneInPgmBlock8)) {
            zoneInPgmBlockData.put("PGM_BLOCK_8", zoneInPgmBlock8);
        }

        return zoneInPgmBlockData;
    }

    /**
     * Sends the zone tab first, which also runs salvar, and then the general tab unless the panel
     * is a 9000. The general tab is attempted even when the zone tab failed, because
     * saveConfigurationTab is called before the && test, so both results are combined.
     */
    public boolean enviar(ConfigZona entity) {
        try {
            boolean success = this.saveSectorsTab(entity.getZonaList());

            if (CentralHelper.is9000()) {
                return success;
            }

            return this.saveConfigurationTab(entity) && success;
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);

            return false;
        }
    }

    /**
     * salvar runs here and again inside enviar through saveSectorsTab, so validation and the local
     * save happen twice before anything is sent.
     */
    public boolean salvarEnviar() {
        if (!this.salvar()) {
            return false;
        }

        return this.enviar(this.sectorMenuEntity);
    }


    /**
     * 4G and 9000 validate the held zone list. Other models check smart zone time and flag the
     * view field: 1 to 30 for 4010/2118EG, 1 to 255 for 1000 Smart/2018E Smart/2018E3G, 10 to 255
     * for the remaining non-8000 models. The 8000 family is not checked. A 4010 with 31, for
     * example, fails and the field shows an error.
     */
    private boolean validar() {
        if (CentralHelper.isCommunicator4G()) {
            return this.validateSectorDataFromCommunicator4GWiFiZoneMenu(this.sectorMenuEntity.getZonaList());
        }

        if (CentralHelper.is9000()) {
            return this.validateDataFromAmt9000ZoneMenu(this.sectorMenuEntity.getZonaList());
        }

        boolean bResult = true;

        if (CentralHelper.is4010() || CentralHelper.is2118EG()) {
            if (this.sectorMenuEntity.getTempoZonaInteligente() >= 1 && this.sectorMenuEntity.getTempoZonaInteligente() <= 30) {
                ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.ERRO, "");
            }
        } else {
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2018E3G()) {
                if (this.sectorMenuEntity.getTempoZonaInteligente() >= 1 && this.sectorMenuEntity.getTempoZonaInteligente() <= 255) {
                    ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                } else {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.ERRO, "");
                }
            } else {
                // The 8000 family has no smart zone time check, so bResult stays true for it.
                if (!CentralHelper.is8000orProOrLite()) {
                    if (this.sectorMenuEntity.getTempoZonaInteligente() >= 10 && this.sectorMenuEntity.getTempoZonaInteligente() <= 255) {
                        ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                    } else {
                        bResult = false;
                        ComponentesFactory.configurarValidacao(this.view.getTxtTempoZonaInteligente(), ComponentesFactory.TipoValidacao.ERRO, "");
                    }
                }
            }
        }

        return bResult;
    }

    /**
     * Each 4G zone name must be 1 to 14 characters. The loop stops at the first bad zone, so only
     * that zone is recorded under NAME. The map is not cleared first, so entries accumulate until
     * getZoneProblemsMap drains them.
     */
    private boolean validateSectorDataFromCommunicator4GWiFiZoneMenu(List<Zona> sectorList) {
        for (Zona sectorEntity : sectorList) {
            int zoneId = sectorEntity.getIdZona();
            String name = sectorEntity.getNome();

            if (name == null || name.isEmpty() || name.length() > 14) {
                this.addZoneProblems(ZoneProblems.NAME, zoneId);

                return false;
            }
        }

        return true;
    }

    /**
     * Checks every zone and collects all problems instead of stopping at the first. Any model
     * other than the 9000 passes untouched, and the result is true only when no problem was
     * recorded.
     */
    private boolean validateDataFromAmt9000ZoneMenu(List<Zona> zoneList) {
        if (!CentralHelper.is9000()) {
            return true;
        }

        this.zoneProblemsMap.clear();

        // The cast holds because the guard above returned for every panel that is not a 9000.
        AMT9000 panelInstance = (AMT9000) GlobalObjects.getConexao().getModeloCentral();

        for (Zona zone : zoneList) {
            int zoneId = zone.getIdZona();

            int openWarningTime = zone.getOpenWarningTime();

            // Open warning time must be 0 to 1000, trigger count 0 to 9, and the name 1 to 15
            // characters.
            if (openWarningTime < 0 || openWarningTime > 1000) {
                this.addZoneProblems(ZoneProblems.OPEN_WARNING_TIME, zoneId);
            }

            int numberOfTrigger = zone.getNumberOfTriggerToBypass();

            if (numberOfTrigger < 0 || numberOfTrigger > 9) {
                this.addZoneProblems(ZoneProblems.NUMBER_OF_TRIGGER, zoneId);
            }

            String name = zone.getNome();

            if (name == null || name.isEmpty() || name.length() > 15) {
                this.addZoneProblems(ZoneProblems.NAME, zoneId);
            }

            // Sectors for which isBusDeviceSector is false, or isHighSector is true, skip the
            // remaining three checks. Only the others are checked for sensibility time (15 to
            // 2000), smart time (0 to 1000) and inactive warning time (0 to 48).
            if (!panelInstance.isBusDeviceSector(zoneId) || panelInstance.isHighSector(zoneId)) {
                continue;
            }

            int sensibilityTime = zone.getSensibilityTime();

            if (sensibilityTime < 15 || sensibilityTime > 2000) {
                this.addZoneProblems(ZoneProblems.SENSIBILITY_TIME, zoneId);
            }

            int smartTime = zone.getSmartTime();

            if (smartTime < 0 || smartTime > 1000) {
                this.addZoneProblems(ZoneProblems.SMART_TIME, zoneId);
            }

            int inactiveWarningTime = zone.getInactiveWarningTime();

            if (inactiveWarningTime < 0 || inactiveWarningTime > 48) {
                this.addZoneProblems(ZoneProblems.INACTIVE_WARNING_TIME, zoneId);
            }
        }

        return this.zoneProblemsMap.isEmpty();
    }

    /**
     * Adds the zone id to the list for this problem kind, creating the list on first use. A zone
     * with two problems appears under two keys, and the same pair added twice is listed twice.
     */
    private void addZoneProblems(ZoneProblems zoneProblems, int zoneId) {
        if (!this.zoneProblemsMap.containsKey(zoneProblems)) {
            zoneProblemsMap.put(zoneProblems, new ArrayList<>());
        }

        zoneProblemsMap.get(zoneProblems).add(zoneId);
    }

    /**
     * Loads the configuration record and the zone list for the current client, then makes them the
     * held entity. If either read throws, the error is logged and the previous held entity is
     * returned unchanged, which is the empty initial one if nothing was loaded before.
     */
    public ConfigZona carregarConfig() {
        ZonaService service = new ZonaService(CentralHelper.is9000());
        BaseConfigZonaService configZonaService = new ConfigZonaService();

        try {
            ConfigZona loadedEntity = configZonaService.readByID(GlobalObjects.getConexao().getCliente().getId());

            Map<String, Object> criteria = new LinkedHashMap<>();

            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());

            List<Zona> zonaList = service.readByCriteria(criteria);

            // The held entity is replaced only after both reads succeed, so a failure never leaves
            // a record with a missing zone list.
            loadedEntity.setZonaList(zonaList);

            this.sectorMenuEntity = loadedEntity;
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return this.sectorMenuEntity;
    }

    /**
     * Firmware thresholds for sensor firmware handling: 203 or later on the plain 8000, 120 or
     * later on the Lite and Pro.
     */
    public boolean is8000VersionWithSensorFirmwareCompability() {
        return (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 203)
                || (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 120)
                || (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 120);
    }

    /**
     * Reads the whole sector menu from a 9000, with progress reported through the callback and
     * cancellation through the given service. It stores the result in the local repository without
     * replacing the held entity. It returns true only when not canceled, and the download flag is
     * always cleared.
     */
    public boolean sideLoadSectorFor9000(CallbackService<Zona> callback, CanceledActionService canceledActionService) throws Exception {
        try {
            Conexao connection = GlobalObjects.getConexao();

            ((Amt9000ConnectionProtocol) connection.getProtocoloConexao()).invalidateCache();

            Map<Tag.TagsLeitura, String> result = ((AMT9000) connection.getModeloCentral()).lerMenuSetores(callback, canceledActionService);
            ConfigZona configZona = new SetorWrapper().traduzirDadosLidos(result);

            ZonaService service = new ZonaService(CentralHelper.is9000());
            List<Zona> zonesList = configZona.getZonaList();

            ServiceLocator.getConfigZonaService().update(configZona);

            for(Zona zona : zonesList) {
                service.update(zona);
            }
        } catch (Exception ex) {
            // After a cancel, the exception is swallowed and the method returns false. Otherwise
            // it is logged and rethrown to the caller.
            if (!canceledActionService.isCanceled()) {
                LogRegister.getInstance().log(this.getClass().getSimpleName(), "sideLoadSectorFor9000", ex.getMessage(), ex);

                throw ex;
            }
        } finally {
            ConfigSetorPane.isDownloadSettingsInCurse = false;
        }

        return !canceledActionService.isCanceled();
    }

    /**
     * User-defined names win, even for index 0. An unnamed 0 gives the "none" label, and an
     * unnamed 3 gives the generic partition label followed by " 3".
     */
    public String getPartitionName(int partitionIndex) {
        if(this.partitionMessage.containsKey(partitionIndex)) {
            return this.partitionMessage.get(partitionIndex);
        }

        if(partitionIndex == 0) {
            return StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_NENHUMA");
        }

        return StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + partitionIndex;
    }

    /**
     * Reloads every 9000 card on the JavaFX thread through Platform.runLater, so it can be called
     * from a background thread. It needs a view with a card map.
     */
    public void reloadCards() {
        Platform.runLater(() -> this.view.getSectors9000CardsMap().forEach((integer, zone9000Card) -> {
            zone9000Card.loadContent(false);
        }));
    }

    /**
     * Returns names for all sectors of the client. If the read fails or comes back empty, it
     * returns generic names for ids 1 to 244. Otherwise, null or empty names are replaced with the
     * generic label plus the id, for example id 7 becomes the label followed by " 7".
     */
    public Map<Integer, String> getAllSectorsNames() {
        Map<Integer, String> allSectorsNames = new LinkedTreeMap<>();

        try {
            allSectorsNames = new ZonaService(CentralHelper.is9000()).getAllSectorsNames(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception e) {
            java.util.logging.Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, e);
        }

        if (allSectorsNames == null || allSectorsNames.isEmpty()) {
            allSectorsNames = new LinkedTreeMap<>();

            for (int i = 1; i <= 244; i++) {
                allSectorsNames.put(i, StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + i);
            }

            return allSectorsNames;
        }

        // Only values of existing keys are replaced during iteration, so the key set does not
        // change while it is being walked.
        for (Integer key : allSectorsNames.keySet()) {
            if (allSectorsNames.get(key) == null || allSectorsNames.get(key).isEmpty()) {
                allSectorsNames.put(key, StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + key);
            }
        }

        return allSectorsNames;
    }

    /**
     * Removes the copied zone's id from the given map in place and returns that same map. With no
     * copy source set, the map is returned untouched.
     */
    public Map<Integer, String> getElegibleSectorsToBePasted(Map<Integer, String> allSectorsNames) {
        if (this.getCopiedEntity() != null) {
            allSectorsNames.remove(this.getCopiedEntity().getIdZona());
        }

        return allSectorsNames;
    }

    /**
     * Copies the non-private settings of the source zone into every held zone whose id is
     * selected, then into every matching 9000 card that exists, then reloads the cards. Duplicate
     * indexes collapse in the set, and ids with no zone or card are skipped.
     */
    public void batchPasteUsers(Zona copiedEntity, List<Integer> indexesToBePaste) {
        Set<Integer> selectedIds = new HashSet<>(indexesToBePaste);

        List<Zona> sectorsList = this.sectorMenuEntity.getZonaList();

        for (Zona target : sectorsList) {
            int zoneId = target.getIdZona();

            if (!selectedIds.contains(zoneId)) {
                continue;
            }

            target.copyNonPrivateSettingsFrom(copiedEntity);
        }

        Map<Integer, SectorCard9000> sectors9000CardsMap = this.view.getSectors9000CardsMap();

        for (int selectedId : selectedIds) {
            if (!sectors9000CardsMap.containsKey(selectedId)) {
                continue;
            }

            sectors9000CardsMap.get(selectedId).copyNonPrivateSettingsFrom(copiedEntity);
        }

        this.reloadCards();
    }

    /**
     * Reads one sector from a 9000 and stores it locally, but does not merge it into the held
     * list. Any failure is logged and rethrown, and the download flag is cleared either way.
     */
    public Zona loadSingleSector9000(int sectorIndex) throws Exception {
        try {
            Conexao connection = GlobalObjects.getConexao();

            ((Amt9000ConnectionProtocol) connection.getProtocoloConexao()).invalidateCache();

            Map<Tag.TagsLeitura, String> result = ((AMT9000) connection.getModeloCentral()).readSingleSector(sectorIndex);
            Zona sector = new SetorWrapper().translateSingleSector(result);

            // setId gets the client id. It is a separate field from the zone id returned by
            // getIdZona.
            sector.setId(GlobalObjects.getConexao().getCliente().getId());

            if (!this.saveSectorListDataInRepository(Collections.singletonList(sector))) {
                throw new RuntimeException("Failure to save one zone/sector data");
            }

            return sector;
        } catch (Exception ex) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "sideLoadSectorFor9000", ex.getMessage(), ex);

            throw ex;
        } finally {
            ConfigSetorPane.isDownloadSettingsInCurse = false;
        }
    }

    /**
     * Filters the held zone list by text, by having a device and by being enabled. The 8000 family
     * ignores the enabled flag. The text must not be null, and it is trimmed and lowercased once
     * here. On the 1000 Smart, zones 13 to 24 are then removed.
     */
    public List<Zona> filterSectorList(String text, boolean enabledSector, boolean sectorWithDevice) {
        List<Zona> sectorList = this.sectorMenuEntity.getZonaList();
        String textToFilter = text.trim().toLowerCase();

        if (CentralHelper.is8000orProOrLite()) {
            List<Zona> filtered8000List = sectorList.stream()
                    .filter(sector -> this.filterSectorWithText(sector, textToFilter)
                            && this.filterSectorWithDevice(sector, sectorWithDevice)
                    ).collect(Collectors.toList());

            return this.getFilteredZonesByPanel(filtered8000List);
        }

        List<Zona> filteredSectorList = sectorList.stream().filter(sector -> {
            boolean sectorWithTextResult = this.filterSectorWithText(sector, textToFilter);
            boolean sectorWithDeviceResult = this.filterSectorWithDevice(sector, sectorWithDevice);
            boolean enabledSectorResult = this.filterEnabledSector(sector, enabledSector);

            return sectorWithTextResult && sectorWithDeviceResult && enabledSectorResult;
        }).collect(Collectors.toList());

        return this.getFilteredZonesByPanel(filteredSectorList);
    }

    /**
     * An empty text keeps every zone. Otherwise a zone matches when its lowercased name contains
     * the text or its id's digits do, so "1" matches zones 1, 10 and 21, among others. Names must
     * be non-null once a text is given.
     */
    private boolean filterSectorWithText(Zona sector, String text) {
        if (text.isEmpty()) {
            return true;
        }

        return sector.getNome().toLowerCase().contains(text.toLowerCase()) || String.valueOf(sector.getIdZona()).contains(text.toLowerCase());
    }

    /**
     * With the flag on, only zones whose sensor type is not NO_SENSOR remain. With it off, every
     * zone passes.
     */
    private boolean filterSectorWithDevice(Zona sector, boolean sectorWithDevice) {
        if (!sectorWithDevice) {
            return true;
        }

        return sector.getSensorType() != SensorModel.NO_SENSOR;
    }

    private boolean filterEnabledSector(Zona sector, boolean enabledSector) {
        return !enabledSector || sector.isAtiva();
    }

    /**
     * Only the 1000 Smart is filtered: ids 13 to 24 are dropped, while 12 and 25 are kept.
     */
    private List<Zona> getFilteredZonesByPanel(List<Zona> zones) {
        if (!CentralHelper.is1000Smart()) {
            return zones;
        }

        return zones.stream().filter(zone -> zone.getIdZona() <= 12 || zone.getIdZona() >= 25).collect(Collectors.toList());
    }

    /**
     * Partial update: only the non-private settings of a matching zone are overwritten.
     */
    public void updateSectorItem(Zona updateSectorItem) {
        this.updateSectorItem(updateSectorItem, false);
    }

    /**
     * A zone with the same id gets either all settings or only non-private ones copied in. A new
     * id is appended and the list is sorted again by zone id, which needs a mutable list.
     */
    public void updateSectorItem(Zona updateSectorItem, boolean isCompleteUpdate) {
        List<Zona> currentZoneList = this.sectorMenuEntity.getZonaList();
        Optional<Zona> sectorOptional = currentZoneList.stream()
                .filter(sector -> sector.getIdZona() == updateSectorItem.getIdZona())
                .findFirst();

        if (!sectorOptional.isPresent()) {
            currentZoneList.add(updateSectorItem);
            currentZoneList.sort(Comparator.comparing(Zona::getIdZona));

            return;
        }

        Zona sectorEntity = sectorOptional.get();

        if (isCompleteUpdate) {
            sectorEntity.copyAllSettringFrom(updateSectorItem);

            return;
        }

        sectorEntity.copyNonPrivateSettingsFrom(updateSectorItem);
    }

    /**
     * Copies mask, short and tamper detection, sensibility time and interconnections from a low
     * sector to its paired high sector, then refreshes that sector's card if it is shown. Low ids
     * 17 to 32 pair with id + 1 and other ids up to 160 with id + 8, so 5 pairs with 13 and 20
     * with 21. Ids above 160 are ignored.
     */
    public void updateHighSectorSettingWithLowSectorData(Zona lowSector) {
        int lowSectorId = lowSector.getIdZona();

        if (lowSectorId > 160) {
            return;
        }

        int highSectorId = lowSectorId > 16 && lowSectorId < 33 ? lowSectorId + 1 : lowSectorId + 8;
        Optional<Zona> highSectorEntityOptional = this.sectorMenuEntity.getZonaList().stream()
                .filter(sectorEntity -> sectorEntity.getIdZona() == highSectorId)
                .findFirst();

        if (!highSectorEntityOptional.isPresent()) {
            return;
        }

        Zona highSector = highSectorEntityOptional.get();

        highSector.setMaskDetection(lowSector.isMaskDetection());
        highSector.setShortDetection(lowSector.isShortDetection());
        highSector.setTamperDetection(lowSector.isTamperDetection());
        highSector.setSensibilityTime(lowSector.getSensibilityTime());
        highSector.setInterconnections(lowSector.getInterconnections());

        Map<Integer, SectorCard9000> sectors9000CardsMap = this.view.getSectors9000CardsMap();

        if (sectors9000CardsMap == null || sectors9000CardsMap.isEmpty()
                || !sectors9000CardsMap.containsKey(highSectorId)) {
            return;
        }

        sectors9000CardsMap.get(highSectorId).loadContent(false);
    }

    /**
     * Returns an empty list when no entity or zone list is held. Otherwise it returns the held
     * list, filtered by panel only on the 1000 Smart.
     */
    public List<Zona> getFilteredSectorList() {
        if (this.sectorMenuEntity == null || this.sectorMenuEntity.getZonaList() == null) {
            return Collections.emptyList();
        }

        return this.getFilteredZonesByPanel(this.sectorMenuEntity.getZonaList());
    }


    public ConfigSetorPane getView() {
        return view;
    }

    /**
     * Replaces the entity that validation, saving, filtering and pasting work on, without any
     * reload or validation.
     */
    public void setSectorMenuEntity(ConfigZona sectorMenuEntity) {
        this.sectorMenuEntity = sectorMenuEntity;
    }

    public Zona getCopiedEntity() {
        return copiedEntity;
    }

    public void setCopiedEntity(Zona copiedEntity) {
        this.copiedEntity = copiedEntity;
    }

    /**
     * Problem kinds recorded during validation. The 4G check records only NAME, and the 9000 check
     * can record all six.
     */
    public enum ZoneProblems {
        SENSIBILITY_TIME,
        SMART_TIME,
        OPEN_WARNING_TIME,
        INACTIVE_WARNING_TIME,
        NUMBER_OF_TRIGGER,
        NAME
    }
}
