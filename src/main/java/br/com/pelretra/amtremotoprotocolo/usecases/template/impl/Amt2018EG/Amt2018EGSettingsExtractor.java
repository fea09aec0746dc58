package br.com.pelretra.amtremotoprotocolo.usecases.template.impl.Amt2018EG;

import br.com.pelretra.amtremotoprotocolo.usecases.template.base.BaseTemplateSettingsExtractor;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.*;

/**
 * A Amt2018EGSettingsExtractor é implementação do
 * {@link BaseTemplateSettingsExtractor}, que extrai dados do template
 * carregado e retorna um objeto de configurações, ou todas configurações
 * extraídas forem inválidas, um objeto de configuração vazio.
 *
 * @see BaseTemplateSettingsExtractor
 */
public class Amt2018EGSettingsExtractor extends BaseTemplateSettingsExtractor {

  /**
   * Collects the six General tabs into one map. Unlike the sectors, communication and timing
   * menus, the template map itself is not checked for null or empty here; each tab extractor
   * receives it as it came.
   */
  @Override
  public Map<TagsEscrita, Object> extractGeneralMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    // LinkedHashMap keeps the tabs' entries in insertion order, from general to timings. Entries
    // inside each tab come from HashMaps and have no fixed order. Each tab writes different tags,
    // so no putAll here overwrites another; a tag repeated across tabs would keep the later tab's
    // value.
    Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

    Map<TagsEscrita, ?> general =
        extractGeneralMenuGeneralTabSettings(templateContentMap)
    ;
    if (!general.isEmpty()) {
      settings.putAll(general);
    }

    Map<TagsEscrita, ?> block =
        extractGeneralMenuBlockTabSettings(templateContentMap)
    ;
    if (!block.isEmpty()) {
      settings.putAll(block);
    }

    Map<TagsEscrita, ?> keyboardFunctions =
        extractGeneralMenuKeyboardFunctionsTabSettings(templateContentMap)
    ;
    if (!keyboardFunctions.isEmpty()) {
      settings.putAll(keyboardFunctions);
    }

    Map<TagsEscrita, ?> failures =
        extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(
            templateContentMap
        )
    ;
    if (!failures.isEmpty()) {
      settings.putAll(failures);
    }

    Map<TagsEscrita, ?> sensors =
        extractGeneralMenuSensorsTabSettings(templateContentMap)
    ;
    if (!sensors.isEmpty()) {
      settings.putAll(sensors);
    }

    Map<TagsEscrita, ?> timings =
        extractGeneralMenuTimingsTabSettings(templateContentMap)
    ;
    if (!timings.isEmpty()) {
      settings.putAll(timings);
    }

    return settings;
  }

  /**
   * Extrai as configurações da primeira página do menu Geral.
   *
   * <p>
   * Configuração gerada:
   * - "CONFIG_GERAL_GERAL1": mapa de índice para {@code enabled};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractGeneralMenuGeneralTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> generalTab = new HashMap<>();

    Map<Integer, Object> general1 = new HashMap<>();
    // The integer is the key inside the CONFIG_GERAL_GERAL1 map, not a call counter. Keys 5 and 6
    // are not filled by this tab, and changing a number moves the setting to another key.
    addIfPresent(general1, templateContentMap, 0, "PARTITIONING", this::getBoolean);
    addIfPresent(general1, templateContentMap, 1, "ONE_KEY_ACTIVATION", this::getBoolean);
    addIfPresent(general1, templateContentMap, 2, "BEEP_ARM_DISARM", this::getBoolean);
    addIfPresent(general1, templateContentMap, 3, "ACTIVATE_OPEN_ZONES", this::getBoolean);
    addIfPresent(general1, templateContentMap, 4, "SIX_DIGIT_PASSWORD", this::getBoolean);
    addIfPresent(general1, templateContentMap, 7, "MEMORY_CLEAN_REMOTO_CONTROL", this::getBoolean);

    // The tag is left out entirely when nothing was stored, instead of mapping to an empty map.
    // The other General tabs follow the same rule.
    if (!general1.isEmpty()) {
      generalTab.put(CONFIG_GERAL_GERAL1, general1);
    }

    return generalTab;
  }

  /**
   * Extrai as configurações da aba Bloqueios do menu Gerais.
   *
   * <p>
   * Configuração gerada:
   * - "CONFIG_GERAL_GERAL3": mapa de índice para {@code enabled};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractGeneralMenuBlockTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> blockTab = new HashMap<>();

    Map<Integer, Object> blocks = new HashMap<>();
    // Keys 0 to 7 of CONFIG_GERAL_GERAL3 are all used, one per lock setting.
    addIfPresent(blocks, templateContentMap, 0, "RESET_LOCK", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 1, "REMOTE_CONTROL_LOCK", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 2, "LOCK_KEYBOARD_WRONG_PASSWORD", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 3, "BLOCKS_PHONE_ACCESS", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 4, "BLOCK_RESEND_ACTIVATION_PROBLEMS", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 5, "BLOCKS_SF_LOW_BATTERY_DETECTION", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 6, "BLOCK_CLOCK_DISPLAY", this::getBoolean);
    addIfPresent(blocks, templateContentMap, 7, "BLOCK_BATTERY_PROTECTION", this::getBoolean);

    if (!blocks.isEmpty()) {
      blockTab.put(CONFIG_GERAL_GERAL3, blocks);
    }

    return blockTab;
  }

  /**
   * Extrai as configurações da tabela Funções de teclas do menu Gerais
   *
   * <p>
   * Configuração gerada:
   * - "CONFIG_GERAL_GERAL2": mapa de índice para {@code enabled};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractGeneralMenuKeyboardFunctionsTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> keyBoardFunctionsTab = new HashMap<>();

    Map<Integer, Object> general2 = new HashMap<>();
    // Keys 0 to 6 of CONFIG_GERAL_GERAL2 are used; key 7 is not filled by this tab.
    addIfPresent(general2, templateContentMap, 0, "SILENT_PANIC_KEY_0", this::getBoolean);
    addIfPresent(general2, templateContentMap, 1, "AUDIBLE_PANIC_KEY_2", this::getBoolean);
    addIfPresent(general2, templateContentMap, 2, "DOCTOR_PANIC_KEY_5", this::getBoolean);
    addIfPresent(general2, templateContentMap, 3, "PANIC_FIRE_KEY_8", this::getBoolean);
    addIfPresent(general2, templateContentMap, 4, "MAINTENANCE_ENTER_KEY", this::getBoolean);
    addIfPresent(general2, templateContentMap, 5, "DISPLAY_LIGHTING_ON", this::getBoolean);
    addIfPresent(general2, templateContentMap, 6, "SIREN_PROBLEMS_INDICATION", this::getBoolean);

    if (!general2.isEmpty()) {
      keyBoardFunctionsTab.put(CONFIG_GERAL_GERAL2, general2);
    }

    return keyBoardFunctionsTab;
  }

  /**
   * Extrai as configurações da tabela Falhas que causam o disparo do alarme do
   * menu Gerais.
   *
   * <p>
   * Configuração gerada:
   * - "CONFIG_GERAL_GERAL6": mapa de índice para {@code enabled};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?>
  extractGeneralMenuFailuresThatCausesAlarmTriggerTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> failuresThatCausesAlarmTriggerTab =
        new HashMap<>()
    ;

    Map<Integer, Object> failuresThatCausesAlarmTrigger = new HashMap<>();
    // Keys 0 to 7 of CONFIG_GERAL_GERAL6 are all used, one per failure setting.
    addIfPresent(
        failuresThatCausesAlarmTrigger,
        templateContentMap,
        0,
        "AUXILIARY_OUTPUT_OVERLOAD",
        this::getBoolean
    );
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 1, "BUS_DEVICES_PROBLEM", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 2, "SIREN_PROBLEM", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 3, "TELEPHONE_LINE_CUT", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 4, "SABOTAGE_WIRING_SENSORS", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 5, "DO_NOT_GENERATE_SHORTS_FAIL", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 6, "LOW_BATTERY_SF_SIGN", this::getBoolean);
    addIfPresent(failuresThatCausesAlarmTrigger, templateContentMap, 7, "BLOCKS_SENDING_PARTITION_0", this::getBoolean);

    if (!failuresThatCausesAlarmTrigger.isEmpty()) {
      failuresThatCausesAlarmTriggerTab.put(
          CONFIG_GERAL_GERAL6,
          failuresThatCausesAlarmTrigger
      );
    }

    return failuresThatCausesAlarmTriggerTab;
  }

  /**
   * Extrai as configurações da tabela Sensores do menu Gerais.
   *
   * <p>
   * Configurações geradas:
   * - "CONFIG_GERAL_GERAL4": mapa de índice para {@code enabled};
   * - "CONFIG_GERAL_LIGACAO_SENSORES": {@code int};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractGeneralMenuSensorsTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> sensorsTab = new HashMap<>();

    Map<Integer, Object> sensors = new HashMap<>();
    // Keys 0 to 3 of CONFIG_GERAL_GERAL4 are used.
    addIfPresent(sensors, templateContentMap, 0, "SIREN_CUT_SENSOR", this::getBoolean);
    addIfPresent(sensors, templateContentMap, 1, "SENSOR_SHORT_CIRCUIT_SIREN", this::getBoolean);
    addIfPresent(sensors, templateContentMap, 2, "LINE_CUT_DETECTION", this::getBoolean);
    addIfPresent(sensors, templateContentMap, 3, "LOCK_EDITABLE_MESSAGE_KEYBOAR", this::getBoolean);

    if (!sensors.isEmpty()) {
      sensorsTab.put(CONFIG_GERAL_GERAL4, sensors);
    }

    // SENSORS_LINK goes under its own tag and does not depend on the CONFIG_GERAL_GERAL4 map. The
    // tab result can hold either one without the other.
    addIfPresent(sensorsTab, templateContentMap, CONFIG_GERAL_LIGACAO_SENSORES, "SENSORS_LINK", this::getInt);

    return sensorsTab;
  }

  /**
   * Extrai as configurações da tabela Temporizadores (em segundos) do menu
   * Gerais.
   *
   * <p>
   * Exemplos de configurações geradas:
   * - "CONFIG_GERAL_TEMPO_ENTRADA_A": {@code int};
   * - "CONFIG_GERAL_TEMPO_ENTRADA_B": {@code int};
   * - "CONFIG_GERAL_TEMPO_SAIDA": {@code int};
   * - ...
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractGeneralMenuTimingsTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> timingsTab = new HashMap<>();

    // Each timing goes under its own tag rather than into a nested map. TIME_ENTRY_1 and
    // TIME_ENTRY_2 feed entries A and B.
    addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_A, "TIME_ENTRY_1", this::getInt);
    addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_ENTRADA_B, "TIME_ENTRY_2", this::getInt);
    addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_SAIDA, "GENERAL_DEPARTURE_TIME", this::getInt);
    addIfPresent(timingsTab, templateContentMap, CONFIG_GERAL_TEMPO_SIRENE, "GENERAL_SIREN_TIMMINGS", this::getInt);

    return timingsTab;
  }

  /**
   * Combines the setting tab, read from the top-level template, with the zone data nested under
   * ZONES_SETTINGS_LIST. A null or empty template yields an empty but modifiable HashMap.
   */
  @Override
  public Map<TagsEscrita, Object> extractSectorsMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> data = new HashMap<>();

    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return data;
    }

    Map<TagsEscrita, ?> settingTabData =
        extractSectorsMenuSettingTabSettings(templateContentMap)
    ;
    if (!settingTabData.isEmpty()) {
      data.putAll(settingTabData);
    }

    // The zone tab is built only when ZONES_SETTINGS_LIST is present. getMap hands over its value
    // as a map from zone id strings to per-zone data.
    if (templateContentMap.containsKey("ZONES_SETTINGS_LIST")) {
      Map<String, Map<String, Object>> sectorTabData =
          (Map<String, Map<String, Object>>) getMap(templateContentMap, "ZONES_SETTINGS_LIST")
      ;
      // The result is merged without an empty check because putAll of an empty map adds nothing.
      data.putAll(extractSectorsMenuSectorsTabSettings(sectorTabData));
    }

    return data;
  }

  /**
   * Extrai as configurações da aba Configuração do menu Setores.
   *
   * <p>
   * Configurações geradas:
   * - "CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA": {@code enabled};
   * - "CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA": {@code int};
   * - "CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE": {@code int};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractSectorsMenuSettingTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> settingTabData = new HashMap<>();

    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return settingTabData;
    }

    // This tab is read from the top-level template, not from the zone list.
    addIfPresent(
        settingTabData,
        templateContentMap,
        CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA,
        "AUTOMATIC_CANCELLATION_OF_ZONE_OPENING",
        this::getBoolean
    );

    addIfPresent(
        settingTabData,
        templateContentMap,
        CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA,
        "TRIGGER_NUMBER_CANCEL_ZONE",
        this::getInt
    );

    addIfPresent(
        settingTabData,
        templateContentMap,
        CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE,
        "SMART_ZONE_TIME",
        this::getInt
    );

    return settingTabData;
  }

  /**
   * Extrai as configurações da aba Setores do menu Setores.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractSectorsMenuSectorsTabSettings(
      Map<String, Map<String, Object>> templateContentMap
  ) {
    // A new HashMap is returned rather than Collections.emptyMap, so callers may still add to the
    // result.
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return new HashMap<TagsEscrita, Object>();
    }

    // This covers the message, active, silent, fast, chime, smart and NA maps. The type and
    // partition maps are added after it under their own tags.
    Map<TagsEscrita, Object> sectorTabData =
        buildDefaultSectorTabData(templateContentMap)
    ;

    Map<String, Map<Integer, Boolean>> zoneTypeData =
        buildZoneTypeData(templateContentMap)
    ;
    if (!zoneTypeData.isEmpty()) {
      // CONFIG_SETORES_TIPO holds a map from ZONE_TYPE_* names to per-zone boolean maps, not one
      // integer per zone.
      sectorTabData.put(CONFIG_SETORES_TIPO, zoneTypeData);
    }

    Map<String, Map<Integer, Boolean>> zonePartitionData =
        buildZonePartitionData(templateContentMap)
    ;
    if (!zonePartitionData.isEmpty()) {
      sectorTabData.put(CONFIG_SETORES_PARTICAO, zonePartitionData);
    }

    return sectorTabData;
  }

  /**
   * Constrói os dados padrão da aba Setores (mensagens, ativa, silenciosa, 
   * rápida, chime, inteligente e NA), com chaves nos formatoes do protocolo, a
   * partir do mapa de dados do template. Se nenhum dado válido for adicionado,
   * retorna um mapa vazio.
   *
   * @param templateContentMap
   *     Mapa de dados do template carregado.
   *
   * @return O mapa contendo os dados da aba Setores baseado no mapa de dados do
   *     template.
   */
  public Map<TagsEscrita, Object> buildDefaultSectorTabData(
      Map<String, Map<String, Object>> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return new HashMap<TagsEscrita, Object>();
    }

    Map<Integer, String> nameData = new HashMap<>();
    Map<Integer, Boolean> activeData = new HashMap<>();
    Map<Integer, Boolean> silentData = new HashMap<>();
    Map<Integer, Boolean> fastData = new HashMap<>();
    Map<Integer, Boolean> chimeData = new HashMap<>();
    Map<Integer, Boolean> smartData = new HashMap<>();
    Map<Integer, Boolean> normallyOpenData = new HashMap<>();

    templateContentMap.forEach((key, zoneData) -> {
      // Every key of the zone list is parsed, whatever data the zone holds, so one non-numeric key
      // throws NumberFormatException and no sector data is returned. Keys "01" and "1" both map to
      // zone 1, and the later one in iteration order overwrites the earlier.
      int zoneId = Integer.parseInt(key);

      // Template keys are read as spelled here, including "SILIENT", "QUICKLY" and "NA". The
      // result tags come from the add*DataIfContainsData methods below.
      addIfPresent(nameData, zoneData, zoneId, "NAME", this::getString);
      addIfPresent(activeData, zoneData, zoneId, "ACTIVE", this::getBoolean);
      addIfPresent(silentData, zoneData, zoneId, "SILIENT", this::getBoolean);
      addIfPresent(fastData, zoneData, zoneId, "QUICKLY", this::getBoolean);
      addIfPresent(chimeData, zoneData, zoneId, "CHIME", this::getBoolean);
      addIfPresent(smartData, zoneData, zoneId, "SMART", this::getBoolean);
      addIfPresent(normallyOpenData, zoneData, zoneId, "NA", this::getBoolean);
    });

    Map<TagsEscrita, Object> sectorTabData = new HashMap<>();

    addNameDataIfContainsData(sectorTabData, nameData);
    addActiveDataIfContainsData(sectorTabData, activeData);
    addSilentDataIfContainsData(sectorTabData, silentData);
    addFastDataIfContainsData(sectorTabData, fastData);
    addChimeDataIfContainsData(sectorTabData, chimeData);
    addSmartDataIfContainsData(sectorTabData, smartData);
    addNormallyOpenDataIfContainsData(sectorTabData, normallyOpenData);

    return sectorTabData;  // retornando dados carregados
  }

  /**
   * Adiciona os dados de nome na aba Setores se o mapa de dados do setor não
   * estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de nome.
   * @param nameData
   *     O mapa contendo os dados de nome.
   */
  public void addNameDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, String> nameData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, nameData)) {
      return;
    }

    // The nameData map itself is stored, not a copy, so later changes to it show up in
    // sectorTabData. The same applies to every add*IfContainsData method in this class.
    sectorTabData.put(CONFIG_SETORES_ZONA_MENSAGENS, nameData);
  }

  /**
   * Adiciona os dados de ativo na aba Setores se o mapa de dados do setor não
   * estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de ativo.
   * @param activeData
   *     O mapa contendo os dados de ativo.
   */
  public void addActiveDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> activeData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, activeData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_ATIVA, activeData);
  }

  /**
   * Adiciona os dados de silencioso na aba Setores se o mapa de dados do setor
   * não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de silencioso.
   * @param silentData
   *     O mapa contendo os dados de silencioso.
   */
  public void addSilentDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> silentData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, silentData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_SILENCIOSA, silentData);
  }

  /**
   * Adiciona os dados de rápido na aba Setores se o mapa de dados do setor não
   * estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de rápido.
   * @param fastData
   *     O mapa contendo os dados de rápido.
   */
  public void addFastDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> fastData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, fastData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_RAPIDA, fastData);
  }

  /**
   * Adiciona os dados de chime na aba Setores se o mapa de dados do setor não
   * estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de chime.
   * @param chimeData
   *     O mapa contendo os dados de chime.
   */
  public void addChimeDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> chimeData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, chimeData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_CHIME, chimeData);
  }

  /**
   * Adiciona os dados de inteligente na aba Setores se o mapa de dados do setor
   * não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de inteligente.
   * @param smartData
   *     O mapa contendo os dados de inteligente.
   */
  public void addSmartDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> smartData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, smartData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_INTELIGENTE, smartData);
  }

  /**
   * Adiciona os dados de normalmente aberto na aba Setores se o mapa de dados
   * do setor não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados da aba Setores e onde vai adicionar os dados
   *     de normalmente aberto.
   * @param normallyOpenData
   *     O mapa contendo os dados de normalmente aberto.
   */
  public void addNormallyOpenDataIfContainsData(
      Map<TagsEscrita, Object> sectorTabData,
      Map<Integer, Boolean> normallyOpenData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, normallyOpenData)) {
      return;
    }

    sectorTabData.put(CONFIG_SETORES_ZONA_NA, normallyOpenData);
  }

  /**
   * Constrói os dados de tipo de cada zona dos setores, com chaves nos
   * formatos do protocolo, a partir do mapa de dados do template. Se nenhum
   * dado válido for adicionado, retorna um mapa vazio.
   *
   * @param templateContentMap
   *     Mapa de dados do template carregado.
   *
   * @return O mapa contendo os dados de tipo de cada zona dos setores baseado
   *     no mapa de dados do template.
   */
  public Map<String, Map<Integer, Boolean>> buildZoneTypeData(
      Map<String, Map<String, Object>> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return new HashMap<String, Map<Integer, Boolean>>();
    }

    Map<Integer, Boolean> zoneTypeTimedData = new HashMap<>();
    Map<Integer, Boolean> zoneTypeFollowData = new HashMap<>();
    Map<Integer, Boolean> zoneType24HourData = new HashMap<>();
    Map<Integer, Boolean> zoneTypePanicData = new HashMap<>();
    Map<Integer, Boolean> zoneTypeMedicalEmergencyData = new HashMap<>();
    Map<Integer, Boolean> zoneTypeFireData = new HashMap<>();
    // Each zone's data is its own map. A zone without TYPE is skipped before its key is parsed, so
    // a non-numeric key with no TYPE does not throw here. buildDefaultSectorTabData, by contrast,
    // parses every key.
    String zoneTypeKey = "TYPE";

    templateContentMap.forEach((key, zoneTypeData) -> {
      // A zone without TYPE is left out of all six maps rather than set to false, so it carries no
      // type entry at all.
      if (!zoneTypeData.containsKey(zoneTypeKey)) {
        return;
      }

      // Integer.parseInt throws NumberFormatException on a key that is not a decimal integer,
      // which stops the whole sectors extraction. Keys such as "01" and "1" both give zone 1, and
      // the one visited last in the map's iteration order wins.
      int zoneId = Integer.parseInt(key);
      int zoneType = getInt(zoneTypeData, zoneTypeKey);

      // Every zone with a TYPE gets an entry in all six maps, true only in the map matching its
      // code. Example: zone "3" with TYPE 4 gives ZONE_TYPE_PANIC {3=true} and {3=false} in the
      // other five. A code outside 1 to 6, such as 0 or 7, gives false in all six.
      zoneTypeTimedData.put(zoneId, zoneType == 1);
      zoneTypeFollowData.put(zoneId, zoneType == 2);
      zoneType24HourData.put(zoneId, zoneType == 3);
      zoneTypePanicData.put(zoneId, zoneType == 4);
      zoneTypeMedicalEmergencyData.put(zoneId, zoneType == 5);
      zoneTypeFireData.put(zoneId, zoneType == 6);
    });

    Map<String, Map<Integer, Boolean>> zoneTypeData =
        new HashMap<String, Map<Integer, Boolean>>()
    ;

    // Each type map goes under a fixed string key such as "ZONE_TYPE_TIMED"; these strings are the
    // keys consumers look up.
    addZoneTypeTimedDataIfContainsData(zoneTypeData, zoneTypeTimedData);
    addZoneTypeFollowDataIfContainsData(zoneTypeData, zoneTypeFollowData);
    addZoneType24HourDataIfContainsData(zoneTypeData, zoneType24HourData);
    addZoneTypePanicDataIfContainsData(zoneTypeData, zoneTypePanicData);
    addZoneTypeMedicalEmergencyDataIfContainsData(
        zoneTypeData,
        zoneTypeMedicalEmergencyData
    );
    addZoneTypeFireDataIfContainsData(zoneTypeData, zoneTypeFireData);

    return zoneTypeData;  // retornando dados carregados
  }

  /**
   * Adiciona os dados de zonas Temporizada no mapa de tipos de zonas se o mapa
   * de dados de zonas Temporizada não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas Temporizada.
   * @param zoneTypeTimedData
   *     O mapa contendo os dados de zonas Temporizada.
   */
  public void addZoneTypeTimedDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneTypeTimedData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeTimedData)) {
      return;
    }

    sectorTabData.put("ZONE_TYPE_TIMED", zoneTypeTimedData);
  }

  /**
   * Adiciona os dados de zonas Seguidora no mapa de tipos de zonas se o mapa
   * de dados de zonas Seguidora não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas Seguidora.
   * @param zoneTypeFollowData
   *     O mapa contendo os dados de zonas Seguidora.
   */
  public void addZoneTypeFollowDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneTypeFollowData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFollowData)) {
      return;
    }

    sectorTabData.put("ZONE_TYPE_FOLLOW", zoneTypeFollowData);
  }

  /**
   * Adiciona os dados de zonas 24H no mapa de tipos de zonas se o mapa de dados
   * de zonas 24H não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas 24H.
   * @param zoneType24HourData
   *     O mapa contendo os dados de zonas 24H.
   */
  public void addZoneType24HourDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneType24HourData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneType24HourData)) {
      return;
    }

    sectorTabData.put("ZONE_TYPE_24_HOUR", zoneType24HourData);
  }

  /**
   * Adiciona os dados de zonas Pânico no mapa de tipos de zonas se o mapa de
   * dados de zonas Pânico não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas Pânico.
   * @param zoneTypePanicData
   *     O mapa contendo os dados de zonas Pânico.
   */
  public void addZoneTypePanicDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneTypePanicData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypePanicData)) {
      return;
    }

    sectorTabData.put("ZONE_TYPE_PANIC", zoneTypePanicData);
  }

  /**
   * Adiciona os dados de zonas Emergências Médicas no mapa de tipos de zonas
   * se o mapa de dados de zonas Emergências Médicas não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas Emergências Médicas.
   * @param zoneTypeMedicalEmergencyData
   *     O mapa contendo os dados de zonas Emergências Médicas.
   */
  public void addZoneTypeMedicalEmergencyDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneTypeMedicalEmergencyData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeMedicalEmergencyData)) {
      return;
    }

    sectorTabData.put(
        "ZONE_TYPE_MEDICAL_EMERGENCY",
        zoneTypeMedicalEmergencyData
    );
  }

  /**
   * Adiciona os dados de zonas Fogo no mapa de tipos de zonas se o mapa de
   * dados de zonas Fogo não estiver nula ou vazia.
   *
   * @param sectorTabData
   *     O mapa contendo os dados de tipos de zonas e onde vai adicionar os
   *     dados de zonas Fogo.
   * @param zoneTypeFireData
   *     O mapa contendo os dados de zonas Fogo.
   */
  public void addZoneTypeFireDataIfContainsData(
      Map<String, Map<Integer, Boolean>> sectorTabData,
      Map<Integer, Boolean> zoneTypeFireData
  ) {
    if (checkIfMapsIsNullOrEmpty(sectorTabData, zoneTypeFireData)) {
      return;
    }

    sectorTabData.put("ZONE_TYPE_FIRE", zoneTypeFireData);
  }

  /**
   * Constrói os dados de partição de cada zona dos setores, com chaves nos
   * formatos do protocolo, a partir do mapa de dados do template. Se nenhum
   * dado válido for adicionado, retorna um mapa vazio.
   *
   * @param templateContentMap
   *     Mapa de dados do template carregado.
   *
   * @return O mapa contendo os dados de partição de cada zona dos setores
   *     baseado no mapa de dados do template.
   */
  public Map<String, Map<Integer, Boolean>> buildZonePartitionData(
      Map<String, Map<String, Object>> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return new HashMap<String, Map<Integer, Boolean>>();
    }

    Map<Integer, Boolean> partitionAData = new HashMap<>();
    Map<Integer, Boolean> partitionBData = new HashMap<>();
    String partitionKey = "PARTITION";

    templateContentMap.forEach((key, zonePartitionData) -> {
      // A zone without PARTITION is absent from both maps and is not parsed, as in
      // buildZoneTypeData.
      if (!zonePartitionData.containsKey(partitionKey)) {
        return;
      }

      int zoneId = Integer.parseInt(key);
      int partition = getInt(zonePartitionData, partitionKey);

      // PARTITION 1 sets A true and B false, 2 does the reverse, and any other value gives false
      // in both. Example: zone "5" with PARTITION 2 gives ZONE_PARTITION_A {5=false} and
      // ZONE_PARTITION_B {5=true}.
      partitionAData.put(zoneId, partition == 1);
      partitionBData.put(zoneId, partition == 2);
    });

    Map<String, Map<Integer, Boolean>> partitionData =
        new HashMap<String, Map<Integer, Boolean>>()
    ;

    // Partition A and B maps go under "ZONE_PARTITION_A" and "ZONE_PARTITION_B".
    addPartitionADataIfContainsData(partitionData, partitionAData);
    addPartitionBDataIfContainsData(partitionData, partitionBData);

    return partitionData;  // retornando dados carregados
  }

  /**
   * Adiciona os dados de partição A no mapa de partições se o mapa de dados de
   * partição A não estiver nula ou vazia.
   *
   * @param partitionData
   *     O mapa contendo os dados de partições e onde vai adicionar os dados de
   *     partição A.
   * @param partitionAData
   *     O mapa contendo os dados de partição A.
   */
  public void addPartitionADataIfContainsData(
      Map<String, Map<Integer, Boolean>> partitionData,
      Map<Integer, Boolean> partitionAData
  ) {
    if (checkIfMapsIsNullOrEmpty(partitionData, partitionAData)) {
      return;
    }

    partitionData.put("ZONE_PARTITION_A", partitionAData);
  }

  /**
   * Adiciona os dados de partição B no mapa de partições se o mapa de dados de
   * partição B não estiver nula ou vazia.
   *
   * @param partitionData
   *     O mapa contendo os dados de partições e onde vai adicionar os dados de
   *     partição B.
   * @param partitionBData
   *     O mapa contendo os dados de partição B.
   */
  public void addPartitionBDataIfContainsData(
      Map<String, Map<Integer, Boolean>> partitionData,
      Map<Integer, Boolean> partitionBData
  ) {
    if (checkIfMapsIsNullOrEmpty(partitionData, partitionBData)) {
      return;
    }

    partitionData.put("ZONE_PARTITION_B", partitionBData);
  }

  /**
   * Extrai as configurações do menu Ethernet.
   *
   * <p>
   * Exemplos de configurações geradas:
   * - "CONFIG_ETHERNET_IP": {@code string};
   * - "CONFIG_ETHERNET_MASCARA": {@code string};
   * - "CONFIG_ETHERNET_GATEWAY": {@code string};
   * - "CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH": {@code int};
   * - ...
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  @Override
  public Map<TagsEscrita, Object> extractEthernetMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    // LinkedHashMap keeps insertion order, but only the general tab feeds it.
    Map<TagsEscrita, Object> settings = new LinkedHashMap<>();

    Map<TagsEscrita, ?> general =
        extractEthernetMenuGeneralTabSettings(templateContentMap)
    ;
    if (!general.isEmpty()) {
      settings.putAll(general);
    }

    return settings;
  }

  /**
   * Extrai as configurações da aba geral do menu Ethernet.
   *
   * <p>
   * Configurações geradas:
   * - "CONFIG_ETHERNET_IP": {@code string};
   * - "CONFIG_ETHERNET_MASCARA": {@code string};
   * - "CONFIG_ETHERNET_GATEWAY": {@code string};
   * - "CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH": {@code int};
   * - "CONFIG_ETHERNET_SERVIDOR_DNS": mapa com os servidores DNS;
   * - "CONFIG_ETHERNET_OPCOES_ETHERNET": mapa com a opção de DHCP;
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, ?> extractEthernetMenuGeneralTabSettings(
      Map<String, Object> templateContentMap
  ) {
    Map<TagsEscrita, Object> generalTab = new HashMap<>();
    // DNS servers and the DHCP flag go into string-keyed nested maps. Each nested tag is added
    // only when its map is not empty.
    Map<String, String> dns = new HashMap<>();
    Map<String, Object> generalEthernetSettings = new HashMap<>();

    addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_IP, "IP", this::getString);
    addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_MASCARA, "MASK", this::getString);
    addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_GATEWAY, "GATEWAY", this::getString);
    addIfPresent(generalTab, templateContentMap, CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, "INTERVAL_TEST_LINK", this::getInt);

    // The first string is the result key and the second the template key. Result "DNS_SERVER_1" is
    // read from "DNS1_SERVER".
    addIfPresent(dns, templateContentMap, "DNS_SERVER_1", "DNS1_SERVER", this::getString);
    addIfPresent(dns, templateContentMap, "DNS_SERVER_2", "DNS2_SERVER", this::getString);

    if (!dns.isEmpty()) {
      generalTab.put(CONFIG_ETHERNET_SERVIDOR_DNS, dns);
    }

    // The DHCP flag is stored as "ENABLE_DHCP", read from "DHCP_ACTIVE".
    addIfPresent(generalEthernetSettings, templateContentMap, "ENABLE_DHCP", "DHCP_ACTIVE", this::getBoolean);

    if (!generalEthernetSettings.isEmpty()) {
      generalTab.put(CONFIG_ETHERNET_OPCOES_ETHERNET, generalEthernetSettings);
    }

    return generalTab;
  }

  @Override
  public Map<TagsEscrita, Object> extractCommunicationMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    // Collections.emptyMap is immutable, so a caller that puts into this result gets
    // UnsupportedOperationException. A non-empty template yields a modifiable HashMap instead. The
    // sectors menu returns a new HashMap in the same case.
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<TagsEscrita, Object> contentData = new HashMap<>();

    // The six extractors write distinct tags, so the order of these putAll calls does not change
    // the result. If two of them ever shared a tag, the later call would win.
    contentData.putAll(extractMonitoringOptionsData(templateContentMap));

    contentData.putAll(extractCommunicationMenuGeneralTabSetting(templateContentMap));

    contentData.putAll(extractCommunicationMenuTelephoneTabSetting(templateContentMap));

    contentData.putAll(extractCommunicationMenuPeriodicTestTabSetting(templateContentMap));

    contentData.putAll(extractCommunicationMenuRemoteAccessTabSettings(templateContentMap));

    contentData.putAll(extractCommunicationMenuMonitoringAccountTabSetting(templateContentMap));

    return contentData;
  }

  /**
   * Extrai as configurações gerais do menu de comunicação.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com a aba da página geral do menu de
   *     comunicação.
   */
  public Map<TagsEscrita, Object> extractCommunicationMenuGeneralTabSetting(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<TagsEscrita, Object> generalTabMap = new HashMap<>();

    addIfPresent(generalTabMap, templateContentMap, CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, "WEATHER_REPORT_AC_FAULT", this::getInt);
    addIfPresent(generalTabMap, templateContentMap, CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, "DTMF_AMPLITUDE_SENT", this::getInt);
    addIfPresent(generalTabMap, templateContentMap, CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, "NUMBER_OF_DIALING_ATTEMPTS", this::getInt);

    // REPORT_MODE is checked with containsKey and read with getInt directly, not through
    // addIfPresent. The single value is wrapped as key 0; for example, REPORT_MODE 2 gives
    // CONFIG_COMUNICACAO_MODO_REPORTAGEM {0=2}.
    if (templateContentMap.containsKey("REPORT_MODE")) {
      // Double-brace initialisation creates an anonymous HashMap subclass that keeps a reference
      // to this extractor. It equals a plain HashMap with the same entries, but getClass()
      // differs. The same holds for the other double-brace maps in this class.
      Map<Integer, Integer> reportingMode = new HashMap<Integer, Integer>() {
        {
          put(0, getInt(templateContentMap, "REPORT_MODE"));
        }
      };
      generalTabMap.put(CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingMode);
    }

    // extractMonitoringProtocol returns an empty map when neither protocol was stored, so this
    // putAll then adds nothing.
    generalTabMap.putAll(extractMonitoringProtocol(templateContentMap));

    return generalTabMap;
  }

  /**
   * Extrai a configuração "CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO" da aba
   * da página geral do menu de comunicação, que são os protocolos primário e
   * secundário do monitoramento.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa com o protocolo configurado como valor se os valores do
   *     protocolo primário e secundário no template carregado forem válidos.
   */
  public Map<TagsEscrita, Map<Integer, Integer>> extractMonitoringProtocol(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<Integer, Integer> monitoringProtocol = new HashMap<>();

    // Key 0 holds MONITORING_PROTOCOL_1 and key 1 holds MONITORING_PROTOCOL_2. The tag is produced
    // whenever at least one key is stored.
    addIfPresent(
        monitoringProtocol,
        templateContentMap,
        0,
        "MONITORING_PROTOCOL_1",
        this::getInt
    );
    addIfPresent(
        monitoringProtocol,
        templateContentMap,
        1,
        "MONITORING_PROTOCOL_2",
        this::getInt
    );

    // When no protocol was stored, the immutable empty map is returned and the tag never maps to
    // an empty map.
    if (checkIfMapIsNullOrEmpty(monitoringProtocol)) {
      return Collections.emptyMap();
    }

    return new HashMap<TagsEscrita, Map<Integer, Integer>>() {
      {
        put(CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, monitoringProtocol);
      }
    };
  }

  /**
   * Extrai as configurações de acesso remoto do menu de comunicação.
   *
   * <p>
   * Exemplos de configurações geradas:
   * - "CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER": {@code int};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, Object> extractCommunicationMenuRemoteAccessTabSettings(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<TagsEscrita, Object> remoteAccessMap = new HashMap<>();

    addIfPresent(
        remoteAccessMap,
        templateContentMap,
        CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER,
        "NUMBER_OF_RINGS_ANSWER",
        this::getInt
    );

    return remoteAccessMap;
  }

  /**
   * Extrai a configuração "CONFIG_COMUNICACAO_TELEFONE_MONIT" da aba do
   * telefone do menu de comunicação.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa com os números configurados se pelo menos um dos números no
   *     template carregado for válido.
   */
  public Map<TagsEscrita, Map<Integer, String>>
  extractCommunicationMenuTelephoneTabSetting(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<Integer, String> telephoneMap = new HashMap<>();

    // Keys 0 and 1 hold the monitoring phones, key 2 the computer phone, and keys 3 to 7 the five
    // personal phones. For example, PERSONAL_PHONE_3 lands at key 5.
    addIfPresent(
        telephoneMap,
        templateContentMap,
        0,
        "PHONE_MONITORING_1",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        1,
        "PHONE_MONITORING_2",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        2,
        "PHONE_COMPUTER",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        3,
        "PERSONAL_PHONE_1",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        4,
        "PERSONAL_PHONE_2",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        5,
        "PERSONAL_PHONE_3",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        6,
        "PERSONAL_PHONE_4",
        this::getString
    );
    addIfPresent(
        telephoneMap,
        templateContentMap,
        7,
        "PERSONAL_PHONE_5",
        this::getString
    );

    // With no phone stored, the immutable empty map is returned instead of a tag with an empty
    // map.
    if (checkIfMapIsNullOrEmpty(telephoneMap)) {
      return Collections.emptyMap();
    }

    return new HashMap<TagsEscrita, Map<Integer, String>>() {
      {
        put(CONFIG_COMUNICACAO_TELEFONE_MONIT, telephoneMap);
      }
    };
  }

  /**
   * Extrai a configuração "CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO" da aba de
   * conta de monitoramento do menu de comunicação.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa com as contas configuradas se o primário ou secundário no
   *     template carregado for válido.
   */
  public Map<TagsEscrita, Object>
  extractCommunicationMenuMonitoringAccountTabSetting(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<Integer, String> monitoringAccount = new HashMap<>();

    // Key 0 holds MONITORING_ACCOUNT_1 and key 1 holds MONITORING_ACCOUNT_2.
    addIfPresent(
        monitoringAccount,
        templateContentMap,
        0,
        "MONITORING_ACCOUNT_1",
        this::getString
    );
    addIfPresent(
        monitoringAccount,
        templateContentMap,
        1,
        "MONITORING_ACCOUNT_2",
        this::getString
    );

    if (checkIfMapIsNullOrEmpty(monitoringAccount)) {
      return Collections.emptyMap();
    }

    return new HashMap<TagsEscrita, Object>() {
      {
        put(CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, monitoringAccount);
      }
    };
  }

  /**
   * Extrai as configurações do teste periódico do menu de comunicação.
   *
   * <p>
   * Configurações geradas:
   * - "CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO": {@code int};
   * - "CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO": {@code string};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, Object>
  extractCommunicationMenuPeriodicTestTabSetting(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<TagsEscrita, Object> periodicTestMap = new HashMap<>();

    // The interval is read as an int and the schedule as a string, and each goes under its own
    // tag.
    addIfPresent(
        periodicTestMap,
        templateContentMap,
        CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO,
        "PERIODIC_TESTE_INTERVAL",
        this::getInt
    );

    addIfPresent(
        periodicTestMap,
        templateContentMap,
        CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO,
        "PERIODIC_TEST_SCHEDULE",
        this::getString
    );

    return periodicTestMap;
  }

  /**
   * Extrai as opções de monitoramento do menu de comunicação.
   *
   * <p>
   * Configuração gerada:
   * - "CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO": mapa com as opções
   *   "CALLBACK", "ANSWER_MACHINE_OVERLAY", "REAL_TIME_REPORT",
   *   "BATTERY_VOLTAGE_REPORT", "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT",
   *   "DONT_REPORT_INCORRECT_PASSWORD" e "PERIODIC_TEST_BY_PHONE_LINE" como
   *   {@code enabled};
   * </p>
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *     Se todas configurações extraídas forem inválidas, retorna um mapa
   *     vazio.
   */
  public Map<TagsEscrita, Map<String, Boolean>>
  extractMonitoringOptionsData(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<String, Boolean> monitoringOptions = new HashMap<>();

    // The first string is the key written to the result and the second is the key read from the
    // template. Several pairs differ, such as "CALLBACK" read from "CALLBAKC", so each side keeps
    // its own spelling and neither can be renamed alone.
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "CALLBACK",
        "CALLBAKC",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "ANSWER_MACHINE_OVERLAY",
        "ELETRONIC_SECRETARIAT_OVERLAY",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "REAL_TIME_REPORT",
        "REAL_TIME_REPORT",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "BATTERY_VOLTAGE_REPORT",
        "REPORT_BATTERY_VOLTAGE",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT",
        "NOT_REPORT_FAILURE_REPORT_EVENT",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "DONT_REPORT_INCORRECT_PASSWORD",
        "DONT_REPORT_INCORRECT_PASSWORD",
        this::getBoolean
    );
    addIfPresent(
        monitoringOptions,
        templateContentMap,
        "PERIODIC_TEST_BY_PHONE_LINE",
        "PERIODIC_TEST_TELEPHONE_LINE",
        this::getBoolean
    );

    // With no option stored, the immutable empty map is returned, so
    // CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO never maps to an empty options map.
    if (checkIfMapIsNullOrEmpty(monitoringOptions)) {
      return Collections.emptyMap();
    }

    return new HashMap<TagsEscrita, Map<String, Boolean>>() {
      {
        put(CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, monitoringOptions);
      }
    };
  }

  ////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////MENU DE MONITORAMENTO IP//////////////////////////
  ////////////////////////////////////////////////////////////////////////////////
  @Override
  public Map<TagsEscrita, Object> extractMonitoringIpMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    // The putAll calls run inside the anonymous subclass's initialiser, while the map is being
    // built. The six helpers write distinct tags, so their order does not matter.
    // COMMUNICATION_PRIORITY is added after construction.
    Map<TagsEscrita, Object> data = new HashMap<TagsEscrita, Object>() {
      {
        putAll(extractServerDnsSettings(templateContentMap));
        putAll(extractServerPortSettings(templateContentMap));
        putAll(extractServerIpAddressSettings(templateContentMap));
        putAll(extractServerUseDnsEnabledSettings(templateContentMap));
        putAll(extractServerEventSendingEnabledSettings(templateContentMap));
        putAll(extractServerEventTransmissionEnabledSettings(templateContentMap));
      }
    };

    addIfPresent(
        data,
        templateContentMap,
        CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO,
        "COMMUNICATION_PRIORITY",
        this::getInt
    );

    return data;
  }

  /**
   * Reads the DNS names of servers 1 and 2 into separate tags. This helper and the four below have
   * no null check on the template map.
   */
  public Map<TagsEscrita, String>
  extractServerDnsSettings(
      Map<String, Object> templateContentMap
  ) {
    // "DNS_%d" formatted with 1 gives "DNS_1", so the template keys for the two servers are
    // "DNS_1" and "DNS_2".
    String dnsFormat = "DNS_%d";

    Map<TagsEscrita, String> dnsMap = new HashMap<>();

    String dnsKey = String.format(dnsFormat, 1);

    addIfPresent(
      dnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1,
      dnsKey,
      this::getString
    );

    dnsKey = String.format(dnsFormat, 2);

    addIfPresent(
      dnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2,
      dnsKey,
      this::getString
    );

    return dnsMap;
  }

  public Map<TagsEscrita, Integer>
  extractServerPortSettings(
      Map<String, Object> templateContentMap
  ) {
    // "PORT_%d" gives "PORT_1" and "PORT_2", read as ints into the two port tags.
    String portFormat = "PORT_%d";

    Map<TagsEscrita, Integer> portMap = new HashMap<>();

    String portKey = String.format(portFormat, 1);

    addIfPresent(
      portMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1,
      portKey,
      this::getInt
    );

    portKey = String.format(portFormat, 2);

    addIfPresent(
      portMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2,
      portKey,
      this::getInt
    );

    return portMap;
  }

  public Map<TagsEscrita, String>
  extractServerIpAddressSettings(
      Map<String, Object> templateContentMap
  ) {
    // "IP_%d" gives "IP_1" and "IP_2", read as strings.
    String ipAddressFormat = "IP_%d";

    Map<TagsEscrita, String> ipAddressMap = new HashMap<>();

    String ipAddressKey = String.format(ipAddressFormat, 1);

    addIfPresent(
      ipAddressMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1,
      ipAddressKey,
      this::getString
    );

    ipAddressKey = String.format(ipAddressFormat, 2);

    addIfPresent(
      ipAddressMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2,
      ipAddressKey,
      this::getString
    );

    return ipAddressMap;
  }

  public Map<TagsEscrita, Boolean>
  extractServerUseDnsEnabledSettings(
      Map<String, Object> templateContentMap
  ) {
    // "USE_DNS_ADDRESS_%d" gives "USE_DNS_ADDRESS_1" and "USE_DNS_ADDRESS_2", which feed
    // CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1 and _2.
    String useDnsFormat = "USE_DNS_ADDRESS_%d";

    Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();

    String useDnsKey = String.format(useDnsFormat, 1);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1,
      useDnsKey,
      this::getBoolean
    );

    useDnsKey = String.format(useDnsFormat, 2);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2,
      useDnsKey,
      this::getBoolean
    );

    return useDnsMap;
  }

  public Map<TagsEscrita, Boolean>
  extractServerEventSendingEnabledSettings(
      Map<String, Object> templateContentMap
  ) {
    // ENABLE_EVENT_SENDING_WITH_DATE_TIME_1 and _2 feed CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1
    // and _2.
    String eventSendingformat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";

    Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();

    String eventSendingKey = String.format(eventSendingformat, 1);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1,
      eventSendingKey,
      this::getBoolean
    );

    eventSendingKey = String.format(eventSendingformat, 2);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2,
      eventSendingKey,
      this::getBoolean
    );

    return useDnsMap;
  }

  public Map<TagsEscrita, Boolean>
  extractServerEventTransmissionEnabledSettings(
      Map<String, Object> templateContentMap
  ) {
    // The format string is used as spelled. Formatted with 1 and 2, it feeds
    // CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1 and _2.
    String eventTransmissionFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";

    Map<TagsEscrita, Boolean> useDnsMap = new HashMap<>();

    String eventTransmissionKey = String.format(eventTransmissionFormat, 1);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1,
      eventTransmissionKey,
      this::getBoolean
    );

    eventTransmissionKey = String.format(eventTransmissionFormat, 2);

    addIfPresent(
      useDnsMap,
      templateContentMap,
      CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2,
      eventTransmissionKey,
      this::getBoolean
    );

    return useDnsMap;
  }
  ////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////FIM DE MENU DE MONITORAMENTO IP/////////////////
  ////////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////MENU DE PARÂMETROS GPRS////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////

  @Override
  public Map<TagsEscrita, Object> extractGprsMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    // There is no null or empty check on the template here. Logins, passwords, APNs, PINs, DNS
    // servers and timers go under their own tags. Options, SMS events and SMS phones are grouped
    // into string-keyed nested maps, each added only when not empty.
    Map<TagsEscrita, Object> gprsConfigurations = new HashMap<>();

    Map<String, Object> optionsGprs = new HashMap<>();

    Map<String, Object> optionsGprsEvents = new HashMap<>();

    Map<String, Object> numbersGprs = new HashMap<>();

    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_LOGIN_1, "CHIP_LOGIN_1", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_LOGIN_2, "CHIP_LOGIN_2", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SENHA_1, "CHIP_PASSWORD_1", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SENHA_2, "CHIP_PASSWORD_2", this::getString);

    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_APN_1, "APN_CHIP_1", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_APN_2, "APN_CHIP_2", this::getString);

    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_1, "PIN_CHIP_1", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SIMCARD_PIN_2, "PIN_CHIP_2", this::getString);

    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, "GPRS_SERVER_DNS_1", this::getString);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, "GPRS_SERVER_DNS_2", this::getString);

    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_KEEPALIVE, "LINK_TEST_TIME", this::getInt);
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_TEMPO_RECONEXAO, "RECONNECTION_TIME", this::getInt);

    // In these nested maps the result key and the template key are the same string, for example
    // "SMS_SENDE_ENABLED" on both sides.
    addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_1", "USE_CHIP_1", this::getBoolean);
    addIfPresent(optionsGprs, templateContentMap, "USE_CHIP_2", "USE_CHIP_2", this::getBoolean);
    addIfPresent(optionsGprs, templateContentMap, "SMS_RECEIVING_ENABLED", "SMS_RECEIVING_ENABLED", this::getBoolean);
    addIfPresent(optionsGprs, templateContentMap, "SMS_SENDE_ENABLED", "SMS_SENDE_ENABLED", this::getBoolean);

    if (!optionsGprs.isEmpty()) {
      gprsConfigurations.put(CONFIG_GPRS_OPCOES, optionsGprs);
    }

    addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_ACTIVATION_ENABLED", "EVENT_ACTIVATION_ENABLED", this::getBoolean);
    addIfPresent(optionsGprsEvents, templateContentMap, "SMS_DEACTIVATION_ENABLED", "SMS_DEACTIVATION_ENABLED", this::getBoolean);
    addIfPresent(optionsGprsEvents, templateContentMap, "EVENT_TRIGGER_ENABLED", "EVENT_TRIGGER_ENABLED", this::getBoolean);
    addIfPresent(optionsGprsEvents, templateContentMap, "PASSWORD_DURESS_ENABLED_EVENT", "PASSWORD_DURESS_ENABLED_EVENT", this::getBoolean);
    
    if (!optionsGprsEvents.isEmpty()) {
      gprsConfigurations.put(CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, optionsGprsEvents);
    }

    // KEEPALIVE_GPRS_LINK_MONITORING is read as a string, not as an int or boolean.
    addIfPresent(gprsConfigurations, templateContentMap, CONFIG_GPRS_OPCOES_ETHERNET_GPRS, "KEEPALIVE_GPRS_LINK_MONITORING", this::getString);

    addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_1", "PHONE_SMS_1", this::getString);
    addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_2", "PHONE_SMS_2", this::getString);
    addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_3", "PHONE_SMS_3", this::getString);
    addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_4", "PHONE_SMS_4", this::getString);
    addIfPresent(numbersGprs, templateContentMap, "PHONE_SMS_5", "PHONE_SMS_5", this::getString);

    if (!numbersGprs.isEmpty()) {
      gprsConfigurations.put(CONFIG_GPRS_TELEFONE_SMS, numbersGprs);
    }

    return gprsConfigurations;
  }

  ////////////////////////////////////////////////////////////////////////////////
  //////////////////////////////FIM DE MENU DE PARÂMETROS GPRS////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////

  ////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////MENU DE TIMINGS////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////
  @Override
  public Map<TagsEscrita, Object> extractTimingMenuSettings(
      Map<String, Object> templateContentMap
  ) {
    // An empty or null template returns the immutable Collections.emptyMap; otherwise a modifiable
    // HashMap is returned.
    if (checkIfMapIsNullOrEmpty(templateContentMap)) {
      return Collections.emptyMap();
    }

    Map<TagsEscrita, Object> settings = new HashMap<>();

    Map<TagsEscrita, Object> generalTabData =
        extractTimingMenuGeneralTabSettings(templateContentMap)
    ;
    if (!checkIfMapIsNullOrEmpty(generalTabData)) {
      settings.putAll(generalTabData);
    }

    // The scheduled tab is built only when SCHEDULED_ARM_DISARM is present. Without it, only the
    // general timing settings are returned.
    if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
      // The cast is unchecked, so it throws ClassCastException here only if SCHEDULED_ARM_DISARM
      // is not a Map at all. If a partition entry inside it is not a map, the exception comes
      // later, where that entry is read into a Map<String, Object> variable.
      Map<String, Map<String, Object>> scheduledPartitionTemplateContent =
          (Map<String, Map<String, Object>>)
              templateContentMap
              .get("SCHEDULED_ARM_DISARM")
      ;

      Map<TagsEscrita, Object> scheduledData =
          extractTimingMenuScheduledPartitionTabSettings(
              scheduledPartitionTemplateContent
          );
      if (!scheduledData.isEmpty()) {
        settings.putAll(scheduledData);
      }
    }

    return settings;
  }

  /**
   * Extrai as configurações da aba da página geral do menu de temporizadores.
   *
   * @param templateContentMap
   *    Mapa com o conteúdo do template carregado.
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *    Se todas configurações extraídas forem inválidas, retorna um mapa
   *    vazio.
   */
  private Map<TagsEscrita, Object> extractTimingMenuGeneralTabSettings(
      Map<String, Object> templateContentMap
  ) {
    // Inactivity time, sync interval and auto-arm time go under their own tags; the partition map
    // is merged last.
    Map<TagsEscrita, Object> generalSettings = new HashMap<>();

    addIfPresent(
      generalSettings,
      templateContentMap,
      CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE,
      "INACTIVITY_TIME",
      this::getInt
    );
    addIfPresent(
      generalSettings,
      templateContentMap,
      CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA,
      "TIME_INTERVAL",
      this::getInt
    );
    addIfPresent(
      generalSettings,
      templateContentMap,
      CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO,
      "AUTO_ARM_TIME",
      this::getString
    );

    // getEnabledPartitionsToAutoArmOrDisarm returns an empty map when neither partition flag was
    // stored, so this putAll then adds nothing.
    generalSettings.putAll(
      getEnabledPartitionsToAutoArmOrDisarm(templateContentMap)
    );

    return generalSettings;
  }

  /**
   * Retorna o mapa ({@link Map}) com a configuração
   * "CONFIG_ATV_DTV_PROGRAMADA_PARTICOES", cujo valor é um mapa em que as
   * chaves são os índices das partições e os valores os booleanos ativados
   * correspondentes de um mapa de conteúdo template.
   *
   * @param templateContentMap
   *     Mapa com o conteúdo do template carregado.
   *
   * @return O mapa com a configuração das partições, ou um mapa vazio se
   *     nenhuma partição estiver no template.
   */
  private Map<TagsEscrita, Object> getEnabledPartitionsToAutoArmOrDisarm(
      Map<String, Object> templateContentMap
  ) {
    Map<Integer, Boolean> partitionToArmDisarm = new HashMap<>();
    String partitionKeyFormat = "AUTO_ARM_PARTITION_";

    // Only two partitions are read. Template numbering starts at 1 and result keys at 0:
    // AUTO_ARM_PARTITION_1 goes to key 0 and AUTO_ARM_PARTITION_2 to key 1.
    for (
        int partitionIndex = 1;
        partitionIndex <= 2;
        partitionIndex++
    ) {
      // This is concatenation, not a format string: "AUTO_ARM_PARTITION_" + 2 gives
      // "AUTO_ARM_PARTITION_2".
      String partitionKey = partitionKeyFormat + partitionIndex;

      addIfPresent(
          partitionToArmDisarm,
          templateContentMap,
          partitionIndex - 1,
          partitionKey,
          this::getBoolean
      );
    }

    if (partitionToArmDisarm.isEmpty()) {
      return Collections.emptyMap();
    }

    return new HashMap<TagsEscrita, Object>() {
      {
        put(
            CONFIG_ATV_DTV_PROGRAMADA_PARTICOES,
            partitionToArmDisarm
        );
      }
    };
  }

  /**
   * Extrai as configurações da aba das partições programadas do menu de
   * temporizadores.
   *
   * @param scheduledPartitionTemplateContent
   *    Mapa com o conteúdo do template carregado.
   *
   * @return O mapa ({@link Map}) com as configurações extraídas.
   *    Se todas configurações extraídas forem inválidas, retorna um mapa
   *    vazio.
   */
  private Map<TagsEscrita, Object> extractTimingMenuScheduledPartitionTabSettings(
      Map<String, Map<String, Object>> scheduledPartitionTemplateContent
  ) {
    // Each of the five maps is keyed first by partition index and then by day, time or holiday
    // slot.
    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap =
        new HashMap<>()
    ;
    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap =
        new HashMap<>()
    ;
    Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap =
        new HashMap<>()
    ;
    Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap =
        new HashMap<>()
    ;
    Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap =
        new HashMap<>()
    ;

    // Only the first partition is read. Every CONFIG_ATV_DTV_PROGRAMADA_* map built below gets at
    // most the single key 0, which holds the data of template entry "1".
    int partitionId = 0;
    // Template partitions are keyed by strings from "1", while result maps are keyed by integers
    // from 0. Partition index 0 is therefore looked up as "1". A template with no "1" entry gives
    // no scheduled settings.
    Map<String, Object> scheduledPartitionTemplateData =
        scheduledPartitionTemplateContent.get(
            String.valueOf(partitionId + 1)
        )
    ;
    if (scheduledPartitionTemplateData == null) {
      return new HashMap<>();
    }

    Map<Integer, Boolean> enabledDaysOfWeekToArm =
        extractEnabledDaysOfWeekToArm(scheduledPartitionTemplateData)
    ;
    if (!enabledDaysOfWeekToArm.isEmpty()) {
      enableDayOfWeekToArmMap.put(partitionId, enabledDaysOfWeekToArm);
    }

    Map<Integer, Boolean> enabledDaysOfWeekToDisarm =
        extractEnabledDaysOfWeekToDisarm(scheduledPartitionTemplateData)
    ;
    if (!enabledDaysOfWeekToDisarm.isEmpty()) {
      enableDayOfWeekToDisarmMap.put(
          partitionId,
          enabledDaysOfWeekToDisarm
      );
    }

    Map<Integer, String> timesOfDaysOfWeekToArm =
        extractTimesOfDaysOfWeekToArm(scheduledPartitionTemplateData)
    ;
    if (!timesOfDaysOfWeekToArm.isEmpty()) {
      timeDayOfWeekToArmMap.put(partitionId, timesOfDaysOfWeekToArm);
    }

    Map<Integer, String> timesOfDaysOfWeekToDisarm =
        extractTimesOfDaysOfWeekToDisarm(scheduledPartitionTemplateData)
    ;
    if (!timesOfDaysOfWeekToDisarm.isEmpty()) {
      timeDayOfWeekToDisarmMap.put(partitionId, timesOfDaysOfWeekToDisarm);
    }

    Map<Integer, String> holidayDatesToArmDisarm =
        extractHolidayDatesToArmDisarm(scheduledPartitionTemplateData)
    ;
    if (!holidayDatesToArmDisarm.isEmpty()) {
      holidayDateToArmOrDisarmMap.put(partitionId, holidayDatesToArmDisarm);
    }

    // A tag is added only when its map received the partition 0 entry, which in turn needs a
    // non-empty day, time or holiday map.
    Map<TagsEscrita, Object> scheduledPartitionData = new HashMap<>();

    if (!enableDayOfWeekToArmMap.isEmpty()) {
      scheduledPartitionData.put(
          CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO,
          enableDayOfWeekToArmMap
      );
    }
    if (!enableDayOfWeekToDisarmMap.isEmpty()) {
      scheduledPartitionData.put(
          CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO,
          enableDayOfWeekToDisarmMap
      );
    }
    if (!timeDayOfWeekToArmMap.isEmpty()) {
      scheduledPartitionData.put(
          CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO,
          timeDayOfWeekToArmMap
      );
    }
    if (!timeDayOfWeekToDisarmMap.isEmpty()) {
      scheduledPartitionData.put(
          CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO,
          timeDayOfWeekToDisarmMap
      );
    }
    if (!holidayDateToArmOrDisarmMap.isEmpty()) {
      scheduledPartitionData.put(
          CONFIG_ATV_DTV_PROGRAMADA_FERIADOS,
          holidayDateToArmOrDisarmMap
      );
    }

    return scheduledPartitionData;
  }

  /**
   * Extrai o mapa ({@link Map}) com os dias de ativação ativados.
   *
   * @param scheduledPartitionTemplateData
   *    Mapa com o conteúdo de dados do template carregado no índice da
   *    partição.
   *
   * @return O mapa ({@link Map}) com os dias de ativação ativados.
   */
  private Map<Integer, Boolean> extractEnabledDaysOfWeekToArm(
      Map<String, Object> scheduledPartitionTemplateData
  ) {
    Map<Integer, Boolean> enabledDaysOfWeekToArm = new HashMap<>();

    // Keys 0 to 6 run from Sunday to Saturday, and key 7 is the holiday slot. The disarm-day and
    // time extractors below use the same numbering.
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      0,
      "ENABLE_ARM_SUNDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      1,
      "ENABLE_ARM_MONDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      2,
      "ENABLE_ARM_TUESDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      3,
      "ENABLE_ARM_WEDNESDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      4,
      "ENABLE_ARM_THURSDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      5,
      "ENABLE_ARM_FRIDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      6,
      "ENABLE_ARM_SATURDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      7,
      "ENABLE_ARM_HOLIDAY",
      this::getBoolean
    );

    return enabledDaysOfWeekToArm;
  }

  /**
   * Extrai o mapa ({@link Map}) com os dias de desativação ativados.
   *
   * @param scheduledPartitionTemplateData
   *    Mapa com o conteúdo de dados do template carregado no índice da
   *    partição.
   *
   * @return O mapa ({@link Map}) com os dias de desativação ativados.
   */
  private Map<Integer, Boolean> extractEnabledDaysOfWeekToDisarm(
      Map<String, Object> scheduledPartitionTemplateData
  ) {
    Map<Integer, Boolean> enabledDaysOfWeekToDisarm = new HashMap<>();

    // The numbering matches the arm days: 0 is Sunday, 6 is Saturday and 7 is the holiday slot.
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      0,
      "ENABLE_DISARM_SUNDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      1,
      "ENABLE_DISARM_MONDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      2,
      "ENABLE_DISARM_TUESDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      3,
      "ENABLE_DISARM_WEDNESDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      4,
      "ENABLE_DISARM_THURSDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      5,
      "ENABLE_DISARM_FRIDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      6,
      "ENABLE_DISARM_SATURDAY",
      this::getBoolean
    );
    addIfPresent(
      enabledDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      7,
      "ENABLE_DISARM_HOLIDAY",
      this::getBoolean
    );

    return enabledDaysOfWeekToDisarm;
  }

  /**
   * Extrai o mapa ({@link Map}) com os horários de ativação de cada dia da
   * semana.
   *
   * @param scheduledPartitionTemplateData
   *    Mapa com o conteúdo de dados do template carregado no índice da
   *    partição.
   *
   * @return O mapa ({@link Map}) com os horários de ativação de cada dia da
   *     semana.
   */
  private Map<Integer, String> extractTimesOfDaysOfWeekToArm(
      Map<String, Object> scheduledPartitionTemplateData
  ) {
    Map<Integer, String> timesOfDaysOfWeekToArm = new HashMap<>();

    // The numbering matches the enabled days, 0 Sunday to 7 holiday. Times are kept as strings.
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      0,
      "ARM_TIMING_SUNDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      1,
      "ARM_TIMING_MONDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      2,
      "ARM_TIMING_TUESDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      3,
      "ARM_TIMING_WEDNESDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      4,
      "ARM_TIMING_THURSDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      5,
      "ARM_TIMING_FRIDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      6,
      "ARM_TIMING_SATURDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToArm,
      scheduledPartitionTemplateData,
      7,
      "ARM_TIMING_HOLIDAY",
      this::getString
    );

    return timesOfDaysOfWeekToArm;
  }

  /**
   * Extrai o mapa ({@link Map}) com os horários de desativação de cada dia da
   * semana.
   *
   * @param scheduledPartitionTemplateData
   *    Mapa com o conteúdo de dados do template carregado no índice da
   *    partição.
   *
   * @return O mapa ({@link Map}) com os horários de desativação de cada dia da
   *     semana.
   */
  private Map<Integer, String> extractTimesOfDaysOfWeekToDisarm(
      Map<String, Object> scheduledPartitionTemplateData
  ) {
    Map<Integer, String> timesOfDaysOfWeekToDisarm = new HashMap<>();

    // The numbering matches the arm times, 0 Sunday to 7 holiday.
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      0,
      "DISARM_TIMING_SUNDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      1,
      "DISARM_TIMING_MONDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      2,
      "DISARM_TIMING_TUESDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      3,
      "DISARM_TIMING_WEDNESDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      4,
      "DISARM_TIMING_THURSDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      5,
      "DISARM_TIMING_FRIDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      6,
      "DISARM_TIMING_SATURDAY",
      this::getString
    );
    addIfPresent(
      timesOfDaysOfWeekToDisarm,
      scheduledPartitionTemplateData,
      7,
      "DISARM_TIMING_HOLIDAY",
      this::getString
    );

    return timesOfDaysOfWeekToDisarm;
  }

  /**
   * Extrai o mapa ({@link Map}) com as programações de feriado para ativação e
   * desativação.
   *
   * @param scheduledPartitionTemplateData
   *    Mapa com o conteúdo de dados do template carregado no índice da
   *    partição.
   *
   * @return O mapa ({@link Map}) com as programações de feriado para ativação
   *     e desativação.
   */
  private Map<Integer, String> extractHolidayDatesToArmDisarm(
      Map<String, Object> scheduledPartitionTemplateData
  ) {
    Map<Integer, String> holidayDatesToArmDisarm = new HashMap<>();

    // HOLIDAY_1 to HOLIDAY_10 go to keys 0 to 9, one less than the number in the name. For
    // example, HOLIDAY_10 lands at key 9. The values are kept as strings.
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      0,
      "HOLIDAY_1",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      1,
      "HOLIDAY_2",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      2,
      "HOLIDAY_3",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      3,
      "HOLIDAY_4",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      4,
      "HOLIDAY_5",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      5,
      "HOLIDAY_6",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      6,
      "HOLIDAY_7",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      7,
      "HOLIDAY_8",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      8,
      "HOLIDAY_9",
      this::getString
    );
    addIfPresent(
      holidayDatesToArmDisarm,
      scheduledPartitionTemplateData,
      9,
      "HOLIDAY_10",
      this::getString
    );

    return holidayDatesToArmDisarm;
  }
  ////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////FIM DE MENU DE TIMINGS////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////
}
