/*
 * Copies template settings from a loosely typed content map onto an existing ConfigTemporizacoes
 * entity and returns that same entity. Only keys present in the map are applied, so a partial
 * template changes only the fields it names. toSetting applies the general-tab keys first. Then,
 * if a SCHEDULED_ARM_DISARM block exists, it walks a nested map keyed by partition number. For
 * each partition it finds or creates a ParticaoAtvDtv in the entity's list and fills in arm and
 * disarm days, times and holiday dates. Numbers are read as Double and truncated to int; flags and
 * times are cast straight from the map.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Classe DTO para o tratamento das configurações de temporização dos templates
 */
public class TimingDto implements BaseTemplateDto {

    /**
     * Converte os dados do template de temporização para um objeto de ConfigTemporizacoes
     *
     * @param templateContentMap
     * @param entity
     * @param <T>
     * @return
     */
    @Override
    public <T> T toSetting(Map<String, Object> templateContentMap, BaseEntity entity) {

        // With a null or empty map the entity is returned before any cast to ConfigTemporizacoes,
        // so in that case any BaseEntity, even null, comes back untouched.
        if (templateContentMap == null || templateContentMap.isEmpty()) {
            // Unchecked cast: T is inferred from the caller's assignment, so a mismatched target
            // type fails at the call site, not here.
            return (T) entity;
        }

        // From here on the entity must be a ConfigTemporizacoes or a ClassCastException is thrown.
        // A null entity passes the cast but fails on the first setter that runs.
        ConfigTemporizacoes timingEntity = (ConfigTemporizacoes) entity;

        // Altera as configurações gerais
        setTemplateDataFromGeneralTab(templateContentMap, timingEntity);

        // Altera o agendamento de armado/desarmado
        if (templateContentMap.containsKey("SCHEDULED_ARM_DISARM")) {
            // The block is expected to map partition numbers, as strings, to per-partition
            // key/value maps. The cast is unchecked, so a wrongly shaped value only fails when its
            // entries are read.
            Map<String, Map<String, Object>> scheduledPartitionTemplateContent = (Map<String, Map<String, Object>>) templateContentMap.get("SCHEDULED_ARM_DISARM");
            // Se for novo, não há particoes de agendamento de armado/desarmado
            List<ParticaoAtvDtv> scheduledPartitonList = timingEntity.getParticaoList();
            // A new entity may have no partition list yet; an empty one is created so lookups can
            // append to it.
            if (scheduledPartitonList == null) {
                scheduledPartitonList = new ArrayList<>();
            }
            // May append new ParticaoAtvDtv objects to the list, and modifies an existing list in
            // place.
            setTemplateDataFromScheduledArmDisarm(scheduledPartitionTemplateContent, scheduledPartitonList);
            // Needed for the null case so the freshly built list is attached. For an existing list
            // it just sets the same reference back.
            timingEntity.setParticaoList(scheduledPartitonList);
        }

        // The returned object is the same instance that was passed in, now modified.
        return (T) timingEntity;
    }

    /**
     * Preenche os dados da aba "Configuração Geral" no objeto ConfigTemporizacoes a partir do mapa de conteúdo do template
     *
     * @param templateContentMap
     * @param timingEntity
     */
    private void setTemplateDataFromGeneralTab(Map<String, Object> templateContentMap, ConfigTemporizacoes timingEntity) {

        // Every key is optional and an absent key keeps the entity's current value. The value must
        // be a Double: an Integer would throw ClassCastException and null would throw
        // NullPointerException on intValue. intValue truncates toward zero, so 30.9 becomes 30.
        if (templateContentMap.containsKey("INACTIVITY_TIME")) {
            Double inactivityTime = (Double) templateContentMap.get("INACTIVITY_TIME");
            timingEntity.setTempoInatividade(inactivityTime.intValue());
        }

        // Same Double-to-int truncation as above, e.g. 3.0 becomes 3.
        if (templateContentMap.containsKey("DOWNTIME_COUNT")) {
            Double downtimeCount = (Double) templateContentMap.get("DOWNTIME_COUNT");
            timingEntity.setDowntimeCount(downtimeCount.intValue());
        }

        // Passed on as a Boolean object; any non-Boolean value throws ClassCastException.
        if (templateContentMap.containsKey("ENABLE_TIME_INTERVAL")) {
            Boolean enableSyncInterval = (Boolean) templateContentMap.get("ENABLE_TIME_INTERVAL");
            timingEntity.setAtivarSincronismo(enableSyncInterval);
        }

        // Same Double handling: 60.0 becomes 60, while 59.99 becomes 59.
        if (templateContentMap.containsKey("TIME_INTERVAL")) {
            Double timeInterval = (Double) templateContentMap.get("TIME_INTERVAL");
            timingEntity.setIntervaloSincronismoData(timeInterval.intValue());
        }

        // The time string is stored as given, with no format check.
        if (templateContentMap.containsKey("AUTO_ARM_TIME")) {
            String autoArmTime = (String) templateContentMap.get("AUTO_ARM_TIME");
            timingEntity.setHorarioAutoAtv(autoArmTime);
        }

        // Casting to primitive boolean unboxes, so a null value here throws NullPointerException
        // instead of being stored.
        if (templateContentMap.containsKey("AUTO_ARM_PARTITION_1_STAY")) {
            boolean autoArmPartition1Stay = (boolean) templateContentMap.get("AUTO_ARM_PARTITION_1_STAY");
            timingEntity.setPartitionAStay(autoArmPartition1Stay);
        }

        // Same unboxing rule as partition 1; the value goes to the B-side stay flag.
        if (templateContentMap.containsKey("AUTO_ARM_PARTITION_2_STAY")) {
            boolean autoArmPartition2Stay = (boolean) templateContentMap.get("AUTO_ARM_PARTITION_2_STAY");
            timingEntity.setPartitionBStay(autoArmPartition2Stay);
        }

        // Per-partition keys are built by appending the 1-based index, e.g. index 3 gives
        // "AUTO_ARM_PARTITION_3". The key "AUTO_ARM_PARTITION_1_STAY" is a different exact key and
        // is not picked up here.
        String partitionKeyFormat = "AUTO_ARM_PARTITION_";
        // Covers indexes 1 through 16; a key such as AUTO_ARM_PARTITION_17 is ignored.
        for (int partitionIndex = 1; partitionIndex <= 16; partitionIndex++) {

            String partitionKey = partitionKeyFormat + partitionIndex;

            if (templateContentMap.containsKey(partitionKey)) {
                // The value is cast to Boolean without unboxing and passed along with the same
                // index that built the key.
                timingEntity.setParticao(partitionIndex, (Boolean) templateContentMap.get(partitionKey));
            }
        }
    }

    /**
     * Preenche os dados da aba "Armar / Desarmar agendado" no objeto ConfigTemporizacoes a partir do mapa de conteúdo do template
     *
     * @param scheduledPartitionTemplateContent
     * @param scheduledPartitionList
     */
    private void setTemplateDataFromScheduledArmDisarm(Map<String, Map<String, Object>> scheduledPartitionTemplateContent, List<ParticaoAtvDtv> scheduledPartitionList) {

        // Entries are handled one at a time in the map's iteration order. Each entry updates only
        // its own partition object.
        for (Map.Entry<String, Map<String, Object>> templateContentMap : scheduledPartitionTemplateContent.entrySet()) {

            // The key must be a decimal integer string, e.g. "2" selects partition 2. A
            // non-numeric key throws NumberFormatException after earlier entries were already
            // applied, so the entity may be left partly updated.
            ParticaoAtvDtv scheduledPartition = getScheduledPartition(Integer.parseInt(templateContentMap.getKey()), scheduledPartitionList);

            // A null per-partition map would throw NullPointerException on the first containsKey
            // in the helpers.
            Map<String, Object> scheduledPartitionTemplateData = templateContentMap.getValue();

            // Dias da semana habilitados
            setEnabledDaysToArm(scheduledPartition, scheduledPartitionTemplateData);
            // The arm and disarm groups write separate fields, so the order of these calls does
            // not change the result.
            setEnabledDaysToDisarm(scheduledPartition, scheduledPartitionTemplateData);

            // Horários do Armar e Desarmar
            setTimesToArm(scheduledPartition, scheduledPartitionTemplateData);
            // Times are applied separately from the day flags, so a template can change a time
            // without touching whether that day is enabled.
            setTimesToDisarm(scheduledPartition, scheduledPartitionTemplateData);

            // Feriados
            setHolidayDates(scheduledPartition, scheduledPartitionTemplateData);

        }
    }

    /**
     * Obtém o objeto do tipo ParticaoAtvDtv a partir da lista de particoes
     * informada e do índice da partição.
     *
     * @param scheduledPartitionIndex
     * @param scheduledPartitionList
     * @return Retorna um objeto do tipo ParticaoAtvDtv
     */
    private ParticaoAtvDtv getScheduledPartition(int scheduledPartitionIndex, List<ParticaoAtvDtv> scheduledPartitionList) {

        // Linear search by partition id. If the list holds duplicates, the first match is the one
        // updated.
        for (ParticaoAtvDtv partitionEntity : scheduledPartitionList) {
            // Compares the stored id with the number parsed from the template key, e.g. key "4"
            // matches the entity whose id is 4.
            if (partitionEntity.getIdParticao() == scheduledPartitionIndex) {
                return partitionEntity;
            }
        }

        // Se chegou até aqui, não achou a partição de agendamento, então a adiciona
        ParticaoAtvDtv scheduledPartition = new ParticaoAtvDtv();
        // Only the id is set here; every other field stays at the entity's defaults until the
        // template values are applied.
        scheduledPartition.setIdParticao(scheduledPartitionIndex);
        // Appending keeps the new partition in the caller's list, which the entity holds, so it is
        // saved with it and a later lookup finds it.
        scheduledPartitionList.add(scheduledPartition);

        return scheduledPartition;
    }

    /**
     * Preenche os dias que estarão habilitados para o Armado.
     *
     * @param scheduledPartition
     * @param scheduledPartitionTemplateData
     */
    private void setEnabledDaysToArm(ParticaoAtvDtv scheduledPartition, Map<String, Object> scheduledPartitionTemplateData) {
        // Each flag is cast to primitive boolean, so a null value throws NullPointerException.
        // Absent days keep their current setting.
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_SUNDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_SUNDAY");
            scheduledPartition.setAtvDomingo(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_MONDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_MONDAY");
            scheduledPartition.setAtvSegunda(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_TUESDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_TUESDAY");
            scheduledPartition.setAtvTerca(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_WEDNESDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_WEDNESDAY");
            scheduledPartition.setAtvQuarta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_THURSDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_THURSDAY");
            scheduledPartition.setAtvQuinta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_FRIDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_FRIDAY");
            scheduledPartition.setAtvSexta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_SATURDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_SATURDAY");
            scheduledPartition.setAtvSabado(enable);
        }
        // The holiday flag is read like the weekday flags and controls arming on holidays.
        if (scheduledPartitionTemplateData.containsKey("ENABLE_ARM_HOLIDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_ARM_HOLIDAY");
            scheduledPartition.setAtvFeriados(enable);
        }
    }

    /**
     * Preenche os dias que estarão habilitados para o Desarmado.
     *
     * @param scheduledPartition
     * @param scheduledPartitionTemplateData
     */
    private void setEnabledDaysToDisarm(ParticaoAtvDtv scheduledPartition, Map<String, Object> scheduledPartitionTemplateData) {
        // Mirrors the arm flags key for key, writing the disarm fields instead.
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_SUNDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_SUNDAY");
            scheduledPartition.setDtvDomingo(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_MONDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_MONDAY");
            scheduledPartition.setDtvSegunda(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_TUESDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_TUESDAY");
            scheduledPartition.setDtvTerca(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_WEDNESDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_WEDNESDAY");
            scheduledPartition.setDtvQuarta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_THURSDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_THURSDAY");
            scheduledPartition.setDtvQuinta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_FRIDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_FRIDAY");
            scheduledPartition.setDtvSexta(enable);
        }
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_SATURDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_SATURDAY");
            scheduledPartition.setDtvSabado(enable);
        }
        // Disarm counterpart of the holiday flag.
        if (scheduledPartitionTemplateData.containsKey("ENABLE_DISARM_HOLIDAY")) {
            boolean enable = (boolean) scheduledPartitionTemplateData.get("ENABLE_DISARM_HOLIDAY");
            scheduledPartition.setDtvFeriados(enable);
        }
    }

    /**
     * Preenche os horários para o Armado.
     *
     * @param scheduledPartition
     * @param scheduledPartitionTemplateData
     */
    private void setTimesToArm(ParticaoAtvDtv scheduledPartition, Map<String, Object> scheduledPartitionTemplateData) {
        // Arm times are copied as strings with no parsing or range check. A null value is stored
        // as null, since casting null to String does not throw.
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_SUNDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_SUNDAY");
            scheduledPartition.setAtvHorarioDomingo(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_MONDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_MONDAY");
            scheduledPartition.setAtvHorarioSegunda(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_TUESDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_TUESDAY");
            scheduledPartition.setAtvHorarioTerca(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_WEDNESDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_WEDNESDAY");
            scheduledPartition.setAtvHorarioQuarta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_THURSDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_THURSDAY");
            scheduledPartition.setAtvHorarioQuinta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_FRIDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_FRIDAY");
            scheduledPartition.setAtvHorarioSexta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_SATURDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_SATURDAY");
            scheduledPartition.setAtvHorarioSabado(time);
        }
        // The holiday time is kept separate from the weekday times.
        if (scheduledPartitionTemplateData.containsKey("ARM_TIMING_HOLIDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("ARM_TIMING_HOLIDAY");
            scheduledPartition.setAtvHorarioFeriados(time);
        }
    }

    /**
     * Preenche os horários para o Desarmado.
     *
     * @param scheduledPartition
     * @param scheduledPartitionTemplateData
     */
    private void setTimesToDisarm(ParticaoAtvDtv scheduledPartition, Map<String, Object> scheduledPartitionTemplateData) {
        // Same string handling as the arm times, written to the disarm fields.
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_SUNDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_SUNDAY");
            scheduledPartition.setDtvHorarioDomingo(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_MONDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_MONDAY");
            scheduledPartition.setDtvHorarioSegunda(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_TUESDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_TUESDAY");
            scheduledPartition.setDtvHorarioTerca(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_WEDNESDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_WEDNESDAY");
            scheduledPartition.setDtvHorarioQuarta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_THURSDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_THURSDAY");
            scheduledPartition.setDtvHorarioQuinta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_FRIDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_FRIDAY");
            scheduledPartition.setDtvHorarioSexta(time);
        }
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_SATURDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_SATURDAY");
            scheduledPartition.setDtvHorarioSabado(time);
        }
        // Disarm time used for holidays.
        if (scheduledPartitionTemplateData.containsKey("DISARM_TIMING_HOLIDAY")) {
            String time = (String) scheduledPartitionTemplateData.get("DISARM_TIMING_HOLIDAY");
            scheduledPartition.setDtvHorarioFeriados(time);
        }
    }

    /**
     * Preenche as datas dos Feriados.
     *
     * @param scheduledPartition
     * @param scheduledPartitionTemplateData
     */
    private void setHolidayDates(ParticaoAtvDtv scheduledPartition, Map<String, Object> scheduledPartitionTemplateData) {
        // Holds up to ten holiday dates: HOLIDAY_1 through HOLIDAY_10 map to slots 1 through 10.
        // Other numbers are ignored, and each date string is stored without validation.
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_1")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_1");
            scheduledPartition.setDataFeriado1(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_2")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_2");
            scheduledPartition.setDataFeriado2(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_3")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_3");
            scheduledPartition.setDataFeriado3(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_4")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_4");
            scheduledPartition.setDataFeriado4(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_5")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_5");
            scheduledPartition.setDataFeriado5(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_6")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_6");
            scheduledPartition.setDataFeriado6(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_7")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_7");
            scheduledPartition.setDataFeriado7(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_8")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_8");
            scheduledPartition.setDataFeriado8(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_9")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_9");
            scheduledPartition.setDataFeriado9(holidayDate);
        }
        if (scheduledPartitionTemplateData.containsKey("HOLIDAY_10")) {
            String holidayDate = (String) scheduledPartitionTemplateData.get("HOLIDAY_10");
            // The tenth slot is the last. A missing key leaves that slot's previous date in place,
            // so a template cannot clear a date just by leaving it out.
            scheduledPartition.setDataFeriado10(holidayDate);
        }
    }
}
