/*
 * Turns a batch-programming entity into a map of device write tags, holding only the settings
 * whose keys appear in the caller's list. getWriteConfigsTags runs five private group builders
 * (communication, IP monitoring, sectors, timing, messages), each returning its own map, and
 * merges them in that order. saveBatchProgramming puts that merged map in a result map together
 * with the entity and, when given, the connection flags. The selection list mixes Tag.TagsEscrita
 * constants and ConfigGeral.JsonKeys values, and every builder tests it with contains, so an entry
 * no builder checks for is ignored.
 */
package br.com.pelretra.amtremoto.controllers.batchProgramming;

import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BatchConfigSettingsController implements IBaseBatchProgrammingController
{
    @Override
    public Map<Object, Object> getWriteConfigsTags(BaseEntity baseEntity, List<Object> tagsToSave)
    {
        // The cast throws ClassCastException for any other BaseEntity subtype, so callers must
        // pass a BatchProgramming.
        BatchProgramming entity = (BatchProgramming) baseEntity;

        // LinkedHashMap keeps the group order below, but each group returns a HashMap, so the
        // order of keys within a group is unspecified. Because putAll overwrites, a key produced
        // by a later group would replace the same key from an earlier one.
        Map<Object, Object> data = new LinkedHashMap<>();

        data.putAll(getCommunicationTags(tagsToSave, entity));
        data.putAll(getIpMonitoringTags(tagsToSave, entity));
        data.putAll(getSectorsTags(tagsToSave, entity));
        data.putAll(getTemporizationTags(tagsToSave, entity));
        data.putAll(getMessagesTags(tagsToSave, entity));

        return data;
    }

    /**
     * Entry slots 1 to 4 are written twice: as their own A to D tag and inside the aggregate
     * CONFIG_GERAL_TEMPO_ENTRADA map. Slots 5 to 16 go only into the aggregate, and exit slots
     * only into CONFIG_GERAL_TEMPO_SAIDA. Both aggregates are keyed by the 1-based slot number
     * passed to the getter.
     */
    private Map<Tag.TagsEscrita, Object> getTemporizationTags(List<Object> tagsToSave, BatchProgramming entity) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();
        // Slot number to time, filled only for the requested slots, so a partial selection sends a
        // partial map.
        Map<Integer, Integer> entryValuesMap = new HashMap<>();
        Map<Integer, Integer> exitValuesMap = new HashMap<>();

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE))
        {
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getGeneralConfigs().getTempoSireneGeral());
        }

        // Example: if tagsToSave holds ENTRY_TIME_2 and ENTRY_TIME_7 with times 30 and 45, the
        // result gets CONFIG_GERAL_TEMPO_ENTRADA_B = 30 and CONFIG_GERAL_TEMPO_ENTRADA = {2=30,
        // 7=45}.
        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_1))
        {
            int entryTime = entity.getGeneralConfigs().getEntryTime(1);
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, entryTime);
            entryValuesMap.put(1, entryTime);
        }

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_2))
        {
            int entryTime = entity.getGeneralConfigs().getEntryTime(2);
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, entryTime);
            entryValuesMap.put(2, entryTime);
        }

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_3))
        {
            int entryTime = entity.getGeneralConfigs().getEntryTime(3);
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C, entryTime);
            entryValuesMap.put(3, entryTime);
        }

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_4))
        {
            int entryTime = entity.getGeneralConfigs().getEntryTime(4);
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D, entryTime);
            entryValuesMap.put(4, entryTime);
        }

        // From slot 5 on there is no individual tag; the value reaches the device only through the
        // aggregate map.
        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_5))
            entryValuesMap.put(5, entity.getGeneralConfigs().getEntryTime(5));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_6))
            entryValuesMap.put(6, entity.getGeneralConfigs().getEntryTime(6));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_7))
            entryValuesMap.put(7, entity.getGeneralConfigs().getEntryTime(7));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_8))
            entryValuesMap.put(8, entity.getGeneralConfigs().getEntryTime(8));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_9))
            entryValuesMap.put(9, entity.getGeneralConfigs().getEntryTime(9));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_10))
            entryValuesMap.put(10, entity.getGeneralConfigs().getEntryTime(10));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_11))
            entryValuesMap.put(11, entity.getGeneralConfigs().getEntryTime(11));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_12))
            entryValuesMap.put(12, entity.getGeneralConfigs().getEntryTime(12));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_13))
            entryValuesMap.put(13, entity.getGeneralConfigs().getEntryTime(13));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_14))
            entryValuesMap.put(14, entity.getGeneralConfigs().getEntryTime(14));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_15))
            entryValuesMap.put(15, entity.getGeneralConfigs().getEntryTime(15));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.ENTRY_TIME_16))
            entryValuesMap.put(16, entity.getGeneralConfigs().getEntryTime(16));

        // The aggregate is left out entirely when no entry slot was requested, so an empty map is
        // never sent.
        if (!entryValuesMap.isEmpty())
        {
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, entryValuesMap);
        }

        // Exit times have no individual tags; each requested slot goes only into exitValuesMap
        // under its slot number.
        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_1))
            exitValuesMap.put(1, entity.getGeneralConfigs().getExitTime(1));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_2))
            exitValuesMap.put(2, entity.getGeneralConfigs().getExitTime(2));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_3))
            exitValuesMap.put(3, entity.getGeneralConfigs().getExitTime(3));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_4))
            exitValuesMap.put(4, entity.getGeneralConfigs().getExitTime(4));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_5))
            exitValuesMap.put(5, entity.getGeneralConfigs().getExitTime(5));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_6))
            exitValuesMap.put(6, entity.getGeneralConfigs().getExitTime(6));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_7))
            exitValuesMap.put(7, entity.getGeneralConfigs().getExitTime(7));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_8))
            exitValuesMap.put(8, entity.getGeneralConfigs().getExitTime(8));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_9))
            exitValuesMap.put(9, entity.getGeneralConfigs().getExitTime(9));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_10))
            exitValuesMap.put(10, entity.getGeneralConfigs().getExitTime(10));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_11))
            exitValuesMap.put(11, entity.getGeneralConfigs().getExitTime(11));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_12))
            exitValuesMap.put(12, entity.getGeneralConfigs().getExitTime(12));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_13))
            exitValuesMap.put(13, entity.getGeneralConfigs().getExitTime(13));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_14))
            exitValuesMap.put(14, entity.getGeneralConfigs().getExitTime(14));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_15))
            exitValuesMap.put(15, entity.getGeneralConfigs().getExitTime(15));

        if (tagsToSave.contains(ConfigGeral.JsonKeys.EXIT_TIME_16))
            exitValuesMap.put(16, entity.getGeneralConfigs().getExitTime(16));

        // As with entry times, the aggregate tag is added only when at least one exit slot was
        // requested.
        if (!exitValuesMap.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, exitValuesMap);

        return data;
    }

    /**
     * Gathers communication priority, reporting mode and the cloud-connection block flag, each
     * only when its tag is listed.
     */
    private Map<Tag.TagsEscrita, Object> getCommunicationTags(List<Object> tagsToSave, BatchProgramming entity) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // The priority tag sits in the IP-monitoring tag namespace but is built here from the
        // entity's own field rather than from getIpMonitoring().
        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO))
        {
            int val = entity.getCommunicationPriority();
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, val);
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM))
        {
            // The single reporting mode is wrapped in a one-entry map at index 0, which gives it
            // the same indexed-map shape as the timing aggregates.
            Map<Integer, Integer> reportingModesFlag = new HashMap<>();
            reportingModesFlag.put(0, entity.getReportingMode());
            data.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingModesFlag);
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD))
        {
            data.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, entity.isCloudConnection());
        }

        return data;
    }

    /**
     * Only the central's name is emitted, as the String from the entity's message settings.
     */
    private Map<Tag.TagsEscrita, Object> getMessagesTags(List<Object> tagsToSave, BatchProgramming entity) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL))
        {
            String val = entity.getMessage().getNomeCentral();
            data.put(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL, val);
        }

        return data;
    }

    /**
     * Copies the server IPs, DNS servers, ports, enable flags and guardian flags from the entity's
     * IP-monitoring settings, one tag per requested key, keeping each getter's value type.
     */
    private Map<Tag.TagsEscrita, Object> getIpMonitoringTags(List<Object> tagsToSave, BatchProgramming entity) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, entity.getIpMonitoring().getIpServidor1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, entity.getIpMonitoring().getIpServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, entity.getIpMonitoring().getDnsServidor1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, entity.getIpMonitoring().getDnsServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, entity.getIpMonitoring().getPortaServidor1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, entity.getIpMonitoring().getPortaServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, entity.getIpMonitoring().isHabilitaServidor1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, entity.getIpMonitoring().isHabilitaServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, entity.getIpMonitoring().isDnsHabilitadoServidor1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, entity.getIpMonitoring().isDnsHabilitadoServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, entity.getIpMonitoring().isDnsHabilitadoServidor2());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, entity.getIpMonitoring().isEventosGuardian1());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2))
        {
            data.put(Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, entity.getIpMonitoring().isEventosGuardian2());
        }

        return data;
    }

    /**
     * Sends the automatic zone-cancel flag and the trigger count for cancelling a zone, read from
     * the entity's sector settings.
     */
    private Map<Tag.TagsEscrita, Object> getSectorsTags(List<Object> tagsToSave, BatchProgramming entity) {
        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA))
        {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, entity.getSectors().isCancelamentoAutomaticoAberturaZona());
        }

        if (tagsToSave.contains(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA))
        {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, entity.getSectors().getNumeroDisparosCancelarZona());
        }

        return data;
    }
    
    @Override
    public BatchProgramming getBatchProgrammingDefaultConfig()
    {
        // Only the three communication fields are set; every other field keeps whatever the
        // BatchProgramming constructor gives it.
        BatchProgramming defaultEntity = new BatchProgramming();

        defaultEntity.setCloudConnection(false);
        // Priority and reporting mode both start at 0x00, the same values getCommunicationTags
        // would send for a fresh default entity.
        defaultEntity.setCommunicationPriority(0x00);
        defaultEntity.setReportingMode(0x00);

        return defaultEntity;
    }

    @Override
    public Map<String, Object> saveBatchProgramming(BaseEntity entity, Map<Conexao.TipoConexao, Boolean> connections, List<Object> tagsToSave)
    {
        // The tag map is built first through getWriteConfigsTags, so the same cast rule and key
        // selection apply; nothing is sent to a device here.
        Map<Object, Object> writeConfigsTags = getWriteConfigsTags(entity, tagsToSave);
        // Result keys are the fixed strings "entity", "data" and "connections", which callers read
        // back by name.
        Map<String, Object> savedConfigTest = new HashMap<>();

        savedConfigTest.put("entity", entity);
        savedConfigTest.put("data", writeConfigsTags);
        // When connections is null the key is left out rather than mapped to null, so callers can
        // check presence with containsKey.
        if (connections != null) savedConfigTest.put("connections", connections);

        return savedConfigTest;
    }
}
