/*
 * Validates, stores and sends the scheduled automatic arm/disarm settings held in the
 * ConfigTemporizacoes entity that the BatchProgrammingTimingPane edits. Values flow from
 * view.getEntity() through validarTelaGeral for the general fields or validar for the
 * per-partition times. They then go into a LinkedHashMap keyed by Tag.TagsEscrita, which the
 * connection's panel model receives, and are finally stored through the ServiceLocator services in
 * salvar. Static fields on BatchProgrammingTimingPane are shared state: the tab flags pick what
 * salvar validates and indexParticao picks the partition validar checks. Each send method writes
 * to the panel before calling salvar(false), while salvarEnviar stores first and sends only after
 * a successful store.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingTimingPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.Tooltip;

/**
 * Keeps no state besides the pane, and every method reads the current entity from the pane when it
 * runs, so edits made in the view between calls are picked up without reloading. Branches per
 * panel model are chosen through CentralHelper and through the client's central id on
 * GlobalObjects.getConexao(). The same call can therefore build quite different tag maps depending
 * on which panel is connected at that moment.
 */
public class BatchProgrammingTimingController {

    /**
     * Source of both the edited ConfigTemporizacoes (getEntity) and the text fields that the
     * validators colour and give tooltips; set once in the constructor and never replaced, so one
     * controller always works on one pane.
     */
    private final BatchProgrammingTimingPane view;

    public BatchProgrammingTimingController(BatchProgrammingTimingPane view) {
        this.view = view;
    }

    /**
     * Stores the pane's entity through the ServiceLocator services after validation. Returns true
     * only when validation passed and both kinds of update finished without an exception. With
     * isSaveAllTabs false, the tab flagged by the static fields on BatchProgrammingTimingPane
     * decides whether saving is allowed; with true, both tabs must pass. A validation failure
     * returns false without touching the services.
     */
    public boolean salvar(boolean isSaveAllTabs) {
        boolean result = false;
        // Stays false unless a validation path below sets it, so a call with isSaveAllTabs false
        // and neither tab flag set stores nothing and returns false.
        boolean canSave = false;

        if (!isSaveAllTabs) {
            // A flagged tab's validator runs in this test and, if the test passes, runs again on
            // the next line, so fields are marked twice. Example: tabArmDisarmSchedule true with
            // validar() false, and tabGeneral true with validarTelaGeral() true. The test passes
            // through its second half, then the next line picks validar() because
            // tabArmDisarmSchedule is set, and canSave ends false.
            if ((BatchProgrammingTimingPane.tabArmDisarmSchedule && validar())
                    || (BatchProgrammingTimingPane.tabGeneral && validarTelaGeral())) {
                canSave = BatchProgrammingTimingPane.tabArmDisarmSchedule ? validar() : validarTelaGeral();
            }
        } else {
            // Both tabs must validate. The && stops after a failing validar(), so
            // validarTelaGeral() then does not run and the general-tab fields keep whatever
            // marking they had from an earlier call.
            canSave = (validar() && validarTelaGeral());
        }

        if (canSave) {
            try {
                // The config row is updated first, then each partition of getParticaoList() in
                // list order. An exception from any update ends the loop, is logged, and leaves
                // result false; updates that already completed are not reverted by this method.
                ConfigTemporizacoes configuration = this.view.getEntity();

                ServiceLocator.getConfigAutoAtvDtvService().update(configuration);

                // The partition list must be non-null here; an empty list updates only the config
                // row and still sets result true.
                for (ParticaoAtvDtv partition : configuration.getParticaoList()) {
                    ServiceLocator.getParticaoAtvDtvService().update(partition);
                }
                result = true;
            } catch (Exception ex) {
                // Logged under the ConfigGeralController logger name with a null message; every
                // catch block in this class logs the same way, so log filters must use that name
                // to see these errors.
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;
    }

    /**
     * Sends the general-tab values to the panel and, on success, stores them. Inactivity time,
     * auto-arm time and the date/time sync interval are read from the pane's entity, while the
     * sixteen partition enable flags and the downtime count come from timingSetting, so the two
     * sources differ if another entity is passed. Returns false when validarTelaGeral fails, when
     * the panel model answers false, when salvar(false) fails, or when either call throws.
     */
    public boolean enviarAbaGeralAutoAtivacao(ConfigTemporizacoes timingSetting) {
        // Validation also resets or marks the inactivity and sync fields on screen; a false result
        // skips both the send and the store and is returned unchanged.
        boolean resultado = validarTelaGeral();

        if (resultado) {
            // LinkedHashMap keeps insertion order, so anything iterating the map sees the three
            // general values first, then the partition enable map, then any entries only the Smart
            // models receive.
            Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, view.getEntity().getTempoInatividade());
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, view.getEntity().getHorarioAutoAtv());
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, view.getEntity().getIntervaloSincronismoData());
            // Adds one CONFIG_ATV_DTV_PROGRAMADA_PARTICOES entry whose value maps partition index
            // 0..15 to that partition's enable flag.
            dados.putAll(getWriteGeneralTabConfigsTab(timingSetting));

            // Stay flags and downtime count are only sent when is1000SmartOr2018ESmart() holds and
            // the panel reports version 270 or higher; older versions and other models get only
            // the general entries and the partition flags.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                // Double-brace initialisation: an anonymous HashMap subclass whose initialiser
                // runs at construction and reads view.getEntity() at once. Keys are strings rather
                // than indexes. When is2018ESmart() is true both A and B entries are added; the
                // other model that passes the outer test gets the A entry only.
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<String, Boolean>() {{
                    if (CentralHelper.is2018ESmart()) {
                        put("AUTO_ARM_DISARM_PARTITION_A_STAY", view.getEntity().isPartitionAStay());
                        put("AUTO_ARM_DISARM_PARTITION_B_STAY", view.getEntity().isPartitionBStay());
                    } else {
                        put("AUTO_ARM_DISARM_PARTITION_A_STAY", view.getEntity().isPartitionAStay());
                    }
                }});
                // The downtime count is taken from timingSetting, not from the pane entity used
                // for the stay flags just above.
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingSetting.getDowntimeCount());
            }

            try {
                // resultado is already true inside this block, so this reduces to the panel
                // model's answer; a false answer skips the local store by short-circuit.
                resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaGeralAutoAtvDtvProgramada(dados);
                // salvar(false) validates again according to the static tab flags, so whether the
                // local store happens depends on which tab BatchProgrammingTimingPane currently
                // flags, not on the general-tab check this method already made.
                resultado = resultado && this.salvar(false);
            } catch (Exception ex) {
                // Any exception from the panel write or from the store is logged and turned into
                // false; work done before the exception is not undone here.
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Sends the per-partition arm/disarm schedule and, on success, stores it. The map shape
     * depends on the panel: the listed single-partition models send only the first partition,
     * is8000orProOrLite() and is9000() send every partition, and is9000() adds separate holiday,
     * stay and downtime maps. Returns false when validar fails, when the panel model answers false
     * or throws, or when salvar(false) returns false.
     */
    public boolean enviarAbaAtivacaoDesativacaoAutoAtivacao() {
        boolean resultado = false;
        // Read once so every map below is built from the same entity instance, including the
        // partitions captured by the anonymous initialisers.
        ConfigTemporizacoes timingEntity = this.view.getEntity();

        // Validation comes first and a false result skips both the send and the store. With
        // is9000() validar checks every partition; for other panels it checks only the one at
        // indexParticao.
        if (validar()) {
            // Stays empty when none of is8000orProOrLite(), is9000() or the central ids listed
            // below match; the empty map is still passed to the panel model and salvar(false)
            // still runs afterwards.
            Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

            // Branch for panels outside is8000orProOrLite() and is9000(): only a central id
            // matching one of the listed ids, or is1000SmartOr2018ESmart(), produces schedule
            // entries.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT2018EEG.getId())
                        || CentralHelper.is1000SmartOr2018ESmart()
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT1016NET.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT4010SMART.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT2018E3G.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT2118EG.getId())) {

                    // Outer key is the zero-based partition index and inner key the day or slot
                    // index; each outer map here gets exactly one entry, because only one
                    // partition is sent.
                    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

                    // Only the first element of the partition list is sent on this path, whatever
                    // its id. An empty list throws IndexOutOfBoundsException here, outside the try
                    // below, so the exception reaches the caller instead of becoming false.
                    ParticaoAtvDtv partitionToArmDisarm = timingEntity.getParticaoList().get(0);
                    // Partition ids are one-based and map keys zero-based: a partition with
                    // idParticao 1 is stored under key 0, one with id 3 under key 2.
                    int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                    // Day keys run from Sunday=0 to Saturday=6, with 7 for the holiday flag. The
                    // disarm map and both time maps below use the same numbering, so a change here
                    // must be mirrored in all of them and in the other two branches and in
                    // getWriteConfigsTags.
                    enableDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                        {
                            put(0, partitionToArmDisarm.isAtvDomingo());
                            put(1, partitionToArmDisarm.isAtvSegunda());
                            put(2, partitionToArmDisarm.isAtvTerca());
                            put(3, partitionToArmDisarm.isAtvQuarta());
                            put(4, partitionToArmDisarm.isAtvQuinta());
                            put(5, partitionToArmDisarm.isAtvSexta());
                            put(6, partitionToArmDisarm.isAtvSabado());
                            put(7, partitionToArmDisarm.isAtvFeriados());
                        }
                    });

                    // Disarm flags use the same eight keys as the arm flags, so key 3 is Wednesday
                    // in both maps.
                    enableDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                        {
                            put(0, partitionToArmDisarm.isDtvDomingo());
                            put(1, partitionToArmDisarm.isDtvSegunda());
                            put(2, partitionToArmDisarm.isDtvTerca());
                            put(3, partitionToArmDisarm.isDtvQuarta());
                            put(4, partitionToArmDisarm.isDtvQuinta());
                            put(5, partitionToArmDisarm.isDtvSexta());
                            put(6, partitionToArmDisarm.isDtvSabado());
                            put(7, partitionToArmDisarm.isDtvFeriados());
                        }
                    });

                    // Time strings are sent as stored, with no reformatting; validar has already
                    // checked the shape of the weekday times for the selected partition.
                    timeDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getAtvHorarioDomingo());
                            put(1, partitionToArmDisarm.getAtvHorarioSegunda());
                            put(2, partitionToArmDisarm.getAtvHorarioTerca());
                            put(3, partitionToArmDisarm.getAtvHorarioQuarta());
                            put(4, partitionToArmDisarm.getAtvHorarioQuinta());
                            put(5, partitionToArmDisarm.getAtvHorarioSexta());
                            put(6, partitionToArmDisarm.getAtvHorarioSabado());
                            put(7, partitionToArmDisarm.getAtvHorarioFeriados());
                        }
                    });

                    timeDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getDtvHorarioDomingo());
                            put(1, partitionToArmDisarm.getDtvHorarioSegunda());
                            put(2, partitionToArmDisarm.getDtvHorarioTerca());
                            put(3, partitionToArmDisarm.getDtvHorarioQuarta());
                            put(4, partitionToArmDisarm.getDtvHorarioQuinta());
                            put(5, partitionToArmDisarm.getDtvHorarioSexta());
                            put(6, partitionToArmDisarm.getDtvHorarioSabado());
                            put(7, partitionToArmDisarm.getDtvHorarioFeriados());
                        }
                    });

                    // The ten holiday date strings go under keys 0..9, so getDataFeriado1 is key 0
                    // and getDataFeriado10 is key 9.
                    holidayDateToArmOrDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getDataFeriado1());
                            put(1, partitionToArmDisarm.getDataFeriado2());
                            put(2, partitionToArmDisarm.getDataFeriado3());
                            put(3, partitionToArmDisarm.getDataFeriado4());
                            put(4, partitionToArmDisarm.getDataFeriado5());
                            put(5, partitionToArmDisarm.getDataFeriado6());
                            put(6, partitionToArmDisarm.getDataFeriado7());
                            put(7, partitionToArmDisarm.getDataFeriado8());
                            put(8, partitionToArmDisarm.getDataFeriado9());
                            put(9, partitionToArmDisarm.getDataFeriado10());
                        }
                    });

                    // All five schedule tags are put only inside this branch, after the two flag
                    // maps, the two time maps and the date map are complete.
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
                }
            } else {
                // Branch for is8000orProOrLite() or is9000(): every partition in the list is sent,
                // each under its own zero-based key.
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();
                // These six maps are filled only when is9000() is true inside the loop and put
                // into dados only under the same condition after it, so other panels never receive
                // them.
                Map<Integer, Map<Integer, Boolean>> HolidayEnableAtvScheduledMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> HolidayEnableDtvScheduledMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> HolidayScheduleAtvScheduleMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> HolidayScheduleDtvScheduleMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> partitionActivationOptions = new HashMap<>();
                Map<Integer, Map<Integer, Integer>> partitionDowntimeOptions = new HashMap<>();

                // For a list with partitions of ids 1, 2 and 5, each outer map ends with keys 0, 1
                // and 4. A later partition with a repeated id overwrites the earlier one's entry.
                // An empty list leaves every outer map empty.
                for (ParticaoAtvDtv partitionToArmDisarm : timingEntity.getParticaoList()) {
                    int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                    // Each anonymous initialiser captures this iteration's loop variable, so each
                    // inner map holds the values of its own partition.
                    enableDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                        {
                            put(0, partitionToArmDisarm.isAtvDomingo());
                            put(1, partitionToArmDisarm.isAtvSegunda());
                            put(2, partitionToArmDisarm.isAtvTerca());
                            put(3, partitionToArmDisarm.isAtvQuarta());
                            put(4, partitionToArmDisarm.isAtvQuinta());
                            put(5, partitionToArmDisarm.isAtvSexta());
                            put(6, partitionToArmDisarm.isAtvSabado());
                            // With is9000() key 7 is left out, so the inner maps hold keys 0..6
                            // only; holiday scheduling for that panel travels in the separate
                            // holiday maps built further down.
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.isAtvFeriados());
                            }
                        }
                    });

                    // Same key-7 rule as the arm flags, so both flag maps always have the same key
                    // set for a given panel.
                    enableDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                        {
                            put(0, partitionToArmDisarm.isDtvDomingo());
                            put(1, partitionToArmDisarm.isDtvSegunda());
                            put(2, partitionToArmDisarm.isDtvTerca());
                            put(3, partitionToArmDisarm.isDtvQuarta());
                            put(4, partitionToArmDisarm.isDtvQuinta());
                            put(5, partitionToArmDisarm.isDtvSexta());
                            put(6, partitionToArmDisarm.isDtvSabado());
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.isDtvFeriados());
                            }
                        }
                    });

                    // The arm times follow the same key-7 rule as the flag maps, keeping flags and
                    // times aligned key for key.
                    timeDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getAtvHorarioDomingo());
                            put(1, partitionToArmDisarm.getAtvHorarioSegunda());
                            put(2, partitionToArmDisarm.getAtvHorarioTerca());
                            put(3, partitionToArmDisarm.getAtvHorarioQuarta());
                            put(4, partitionToArmDisarm.getAtvHorarioQuinta());
                            put(5, partitionToArmDisarm.getAtvHorarioSexta());
                            put(6, partitionToArmDisarm.getAtvHorarioSabado());
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.getAtvHorarioFeriados());
                            }
                        }
                    });

                    timeDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getDtvHorarioDomingo());
                            put(1, partitionToArmDisarm.getDtvHorarioSegunda());
                            put(2, partitionToArmDisarm.getDtvHorarioTerca());
                            put(3, partitionToArmDisarm.getDtvHorarioQuarta());
                            put(4, partitionToArmDisarm.getDtvHorarioQuinta());
                            put(5, partitionToArmDisarm.getDtvHorarioSexta());
                            put(6, partitionToArmDisarm.getDtvHorarioSabado());
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.getDtvHorarioFeriados());
                            }
                        }
                    });

                    // Holiday dates are sent for every panel of this branch, is9000() included,
                    // which also gets per-holiday enable flags and times below.
                    holidayDateToArmOrDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                        {
                            put(0, partitionToArmDisarm.getDataFeriado1());
                            put(1, partitionToArmDisarm.getDataFeriado2());
                            put(2, partitionToArmDisarm.getDataFeriado3());
                            put(3, partitionToArmDisarm.getDataFeriado4());
                            put(4, partitionToArmDisarm.getDataFeriado5());
                            put(5, partitionToArmDisarm.getDataFeriado6());
                            put(6, partitionToArmDisarm.getDataFeriado7());
                            put(7, partitionToArmDisarm.getDataFeriado8());
                            put(8, partitionToArmDisarm.getDataFeriado9());
                            put(9, partitionToArmDisarm.getDataFeriado10());
                        }
                    });
                    // Per-partition data that only is9000() gets, each map keyed by the same
                    // zero-based partition index as the day maps.
                    if (CentralHelper.is9000()) {

                        // Stay and inactivity are wrapped in single-entry maps under inner key 0,
                        // which gives nested Integer-keyed maps, unlike the String-keyed stay map
                        // that the other send paths build.
                        partitionActivationOptions.put(partitionId, new HashMap<Integer, Boolean>() {{
                            put(0, partitionToArmDisarm.isAutoArmParticaoStay());
                        }});

                        // Carries the per-partition inactivity value that validar has already
                        // range-checked for every partition.
                        partitionDowntimeOptions.put(partitionId, new HashMap<Integer, Integer>() {{
                            put(0, partitionToArmDisarm.getAutoArmTempoInatividadeParticao());
                        }});

                        // Ten arm-enable flags, one per holiday slot, under keys 0..9 that match
                        // the date keys of holidayDateToArmOrDisarmMap, so slot 0 pairs
                        // getDataFeriado1 with isAtvFeriado1.
                        HolidayEnableAtvScheduledMap.put(partitionId, new HashMap<Integer, Boolean>() {{
                            put(0, partitionToArmDisarm.isAtvFeriado1());
                            put(1, partitionToArmDisarm.isAtvFeriado2());
                            put(2, partitionToArmDisarm.isAtvFeriado3());
                            put(3, partitionToArmDisarm.isAtvFeriado4());
                            put(4, partitionToArmDisarm.isAtvFeriado5());
                            put(5, partitionToArmDisarm.isAtvFeriado6());
                            put(6, partitionToArmDisarm.isAtvFeriado7());
                            put(7, partitionToArmDisarm.isAtvFeriado8());
                            put(8, partitionToArmDisarm.isAtvFeriado9());
                            put(9, partitionToArmDisarm.isAtvFeriado10());
                        }});

                        // Disarm-enable flags per holiday slot, with the same 0..9 keys as the arm
                        // flags.
                        HolidayEnableDtvScheduledMap.put(partitionId, new HashMap<Integer, Boolean>() {{
                            put(0, partitionToArmDisarm.isDtvFeriado1());
                            put(1, partitionToArmDisarm.isDtvFeriado2());
                            put(2, partitionToArmDisarm.isDtvFeriado3());
                            put(3, partitionToArmDisarm.isDtvFeriado4());
                            put(4, partitionToArmDisarm.isDtvFeriado5());
                            put(5, partitionToArmDisarm.isDtvFeriado6());
                            put(6, partitionToArmDisarm.isDtvFeriado7());
                            put(7, partitionToArmDisarm.isDtvFeriado8());
                            put(8, partitionToArmDisarm.isDtvFeriado9());
                            put(9, partitionToArmDisarm.isDtvFeriado10());
                        }});

                        // Arm times per holiday slot under the same 0..9 keys;
                        // validateAllHolidayTimes has checked each of these strings before
                        // sending.
                        HolidayScheduleAtvScheduleMap.put(partitionId, new HashMap<Integer, String>() {{
                            put(0, partitionToArmDisarm.getAtvHorarioFeriado1());
                            put(1, partitionToArmDisarm.getAtvHorarioFeriado2());
                            put(2, partitionToArmDisarm.getAtvHorarioFeriado3());
                            put(3, partitionToArmDisarm.getAtvHorarioFeriado4());
                            put(4, partitionToArmDisarm.getAtvHorarioFeriado5());
                            put(5, partitionToArmDisarm.getAtvHorarioFeriado6());
                            put(6, partitionToArmDisarm.getAtvHorarioFeriado7());
                            put(7, partitionToArmDisarm.getAtvHorarioFeriado8());
                            put(8, partitionToArmDisarm.getAtvHorarioFeriado9());
                            put(9, partitionToArmDisarm.getAtvHorarioFeriado10());
                        }});

                        // Disarm times per holiday slot; validateTimeOfToArmDisarmPartition
                        // rejects slots where both are enabled and the arm time equals the disarm
                        // time.
                        HolidayScheduleDtvScheduleMap.put(partitionId, new HashMap<Integer, String>() {{
                            put(0, partitionToArmDisarm.getDtvHorarioFeriado1());
                            put(1, partitionToArmDisarm.getDtvHorarioFeriado2());
                            put(2, partitionToArmDisarm.getDtvHorarioFeriado3());
                            put(3, partitionToArmDisarm.getDtvHorarioFeriado4());
                            put(4, partitionToArmDisarm.getDtvHorarioFeriado5());
                            put(5, partitionToArmDisarm.getDtvHorarioFeriado6());
                            put(6, partitionToArmDisarm.getDtvHorarioFeriado7());
                            put(7, partitionToArmDisarm.getDtvHorarioFeriado8());
                            put(8, partitionToArmDisarm.getDtvHorarioFeriado9());
                            put(9, partitionToArmDisarm.getDtvHorarioFeriado10());
                        }});
                    }
                }

                // The five day, time and holiday-date tags are sent by both panel families of this
                // branch.
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

                // Tags only is9000() gets. PARTICOES_STAY and CONTAGEM_TEMPO are the same tags the
                // Smart paths use for a String-keyed map and a single count, but here they carry
                // per-partition maps.
                if (CentralHelper.is9000()) {
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO, HolidayEnableAtvScheduledMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO, HolidayEnableDtvScheduledMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO, HolidayScheduleAtvScheduleMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO, HolidayScheduleDtvScheduleMap);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, partitionActivationOptions);
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, partitionDowntimeOptions);
                }
            }
            try {
                // In English validar reads holiday dates as month/day instead of day/month; the
                // same flag is passed on to the panel model together with the map.
                boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
                resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaAtivDesativacaoAutoAtvDtvProgramada(dados, isEnglishLanguage);
                // The local store only runs after the panel accepted the map; salvar(false) then
                // repeats validation according to the static tab flags.
                resultado = resultado && this.salvar(false);
            } catch (Exception ex) {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Sends the whole timing configuration. For any panel but is9000(), the full map from
     * getWriteConfigsTags goes to salvarMenuAutoAtvDtvProgramada in one call, and salvar is not
     * called. For is9000(), it delegates to enviarAbaAtivacaoDesativacaoAutoAtivacao, which
     * validates, sends only the arm/disarm data and stores. Exceptions inside the try become
     * false.
     */
    public boolean enviar() {
        boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
        // Built outside the try, so an exception while building the map, such as an empty
        // partition list on a single-partition path, reaches the caller rather than becoming
        // false.
        Map<Tag.TagsEscrita, Object> data = getWriteConfigsTags(this.view);
        boolean resultado;
        try {
            if (!CentralHelper.is9000()) {
                // enviar does no validation of its own on this path; salvarEnviar validates both
                // tabs through salvar(true) before calling it.
                resultado = GlobalObjects.getConexao().getModeloCentral().salvarMenuAutoAtvDtvProgramada(data, isEnglishLanguage);

            } else {
                // Validation, panel write and local store all happen inside the delegate, so its
                // result already covers the store.
                resultado = enviarAbaAtivacaoDesativacaoAutoAtivacao();
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }

        return resultado;
    }

    /**
     * Builds the complete tag map from whatever pane is passed in, which need not be this.view,
     * though the central model is still read from the global connection. The general tags always
     * come first. After them, batch or is8000orProOrLite() adds stay A/B, downtime and all
     * partitions; the listed models add the Smart extras and the first partition only; any other
     * model gets the general tags alone.
     */
    public Map<Tag.TagsEscrita, Object> getWriteConfigsTags(BatchProgrammingTimingPane viewEntity) {

        // Insertion-ordered, so anything iterating it sees the general values before the schedule
        // maps.
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

        // final so the anonymous initialisers below can capture it.
        final ConfigTemporizacoes timingEntity = viewEntity.getEntity();

        dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, timingEntity.getTempoInatividade());
        dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, timingEntity.getHorarioAutoAtv());
        dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, timingEntity.getIntervaloSincronismoData());
        // Sixteen partition enable flags under indexes 0..15 are included whatever branch follows.
        dados.putAll(getWriteGeneralTabConfigsTab(timingEntity));

        // Batch configuration is checked first, so a batch always takes this all-partition branch.
        if (viewEntity.isBatchConfig() || CentralHelper.is8000orProOrLite()) {
            // Stay is keyed by name, as the Smart panels read it.
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<String, Boolean>() {{
                // Both A and B flags are sent on this path for every model, with no is2018ESmart()
                // check as on the path below.
                put("AUTO_ARM_DISARM_PARTITION_A_STAY", timingEntity.isPartitionAStay());
                put("AUTO_ARM_DISARM_PARTITION_B_STAY", timingEntity.isPartitionBStay());
            }});

            // The downtime count is sent as a single value here, unlike the per-partition count
            // map of the is9000() path.
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingEntity.getDowntimeCount());

            Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
            Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

            // Unlike the single-partition path below, an empty list produces empty outer maps
            // instead of an exception.
            for (ParticaoAtvDtv partitionToArmDisarm : timingEntity.getParticaoList()) {
                int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                // Keys 0..7 are always present on this path, key 7 included, since no is9000()
                // check is made here.
                enableDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                    {
                        put(0, partitionToArmDisarm.isAtvDomingo());
                        put(1, partitionToArmDisarm.isAtvSegunda());
                        put(2, partitionToArmDisarm.isAtvTerca());
                        put(3, partitionToArmDisarm.isAtvQuarta());
                        put(4, partitionToArmDisarm.isAtvQuinta());
                        put(5, partitionToArmDisarm.isAtvSexta());
                        put(6, partitionToArmDisarm.isAtvSabado());
                        put(7, partitionToArmDisarm.isAtvFeriados());
                    }
                });

                enableDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                    {
                        put(0, partitionToArmDisarm.isDtvDomingo());
                        put(1, partitionToArmDisarm.isDtvSegunda());
                        put(2, partitionToArmDisarm.isDtvTerca());
                        put(3, partitionToArmDisarm.isDtvQuarta());
                        put(4, partitionToArmDisarm.isDtvQuinta());
                        put(5, partitionToArmDisarm.isDtvSexta());
                        put(6, partitionToArmDisarm.isDtvSabado());
                        put(7, partitionToArmDisarm.isDtvFeriados());
                    }
                });

                timeDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getAtvHorarioDomingo());
                        put(1, partitionToArmDisarm.getAtvHorarioSegunda());
                        put(2, partitionToArmDisarm.getAtvHorarioTerca());
                        put(3, partitionToArmDisarm.getAtvHorarioQuarta());
                        put(4, partitionToArmDisarm.getAtvHorarioQuinta());
                        put(5, partitionToArmDisarm.getAtvHorarioSexta());
                        put(6, partitionToArmDisarm.getAtvHorarioSabado());
                        put(7, partitionToArmDisarm.getAtvHorarioFeriados());
                    }
                });

                timeDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getDtvHorarioDomingo());
                        put(1, partitionToArmDisarm.getDtvHorarioSegunda());
                        put(2, partitionToArmDisarm.getDtvHorarioTerca());
                        put(3, partitionToArmDisarm.getDtvHorarioQuarta());
                        put(4, partitionToArmDisarm.getDtvHorarioQuinta());
                        put(5, partitionToArmDisarm.getDtvHorarioSexta());
                        put(6, partitionToArmDisarm.getDtvHorarioSabado());
                        put(7, partitionToArmDisarm.getDtvHorarioFeriados());
                    }
                });

                // Holiday dates under keys 0..9, the same layout the send methods use.
                holidayDateToArmOrDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getDataFeriado1());
                        put(1, partitionToArmDisarm.getDataFeriado2());
                        put(2, partitionToArmDisarm.getDataFeriado3());
                        put(3, partitionToArmDisarm.getDataFeriado4());
                        put(4, partitionToArmDisarm.getDataFeriado5());
                        put(5, partitionToArmDisarm.getDataFeriado6());
                        put(6, partitionToArmDisarm.getDataFeriado7());
                        put(7, partitionToArmDisarm.getDataFeriado8());
                        put(8, partitionToArmDisarm.getDataFeriado9());
                        put(9, partitionToArmDisarm.getDataFeriado10());
                    }
                });
            }

            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
            dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

        } else {
            // Reached only when the batch flag is false, so the choice depends on the connected
            // central id alone; a model not listed leaves the map with the general tags only.
            if (viewEntity.isBatchConfig()
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT2018EEG.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT1016NET.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT2018E3G.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT2118EG.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                    GlobalObjects.IdModeloCentral.AMT4010SMART.getId())) {

                // Stay and downtime entries are added for is1000SmartOr2018ESmart() with no
                // panel-version check, unlike enviarAbaGeralAutoAtivacao, which also requires
                // version 270 or higher.
                if (CentralHelper.is1000SmartOr2018ESmart()) {
                    // is2018ESmart() sends A and B; the other model matching the outer check sends
                    // A only.
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<String, Boolean>() {{
                        if (CentralHelper.is2018ESmart()) {
                            put("AUTO_ARM_DISARM_PARTITION_A_STAY", timingEntity.isPartitionAStay());
                            put("AUTO_ARM_DISARM_PARTITION_B_STAY", timingEntity.isPartitionBStay());
                        } else {
                            put("AUTO_ARM_DISARM_PARTITION_A_STAY", timingEntity.isPartitionAStay());
                        }
                    }});

                    // Taken from the same entity as every other value in this map.
                    dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingEntity.getDowntimeCount());

                }

                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

                // Only the first partition of the list is used; an empty list throws
                // IndexOutOfBoundsException out of this method.
                ParticaoAtvDtv partitionToArmDisarm = timingEntity.getParticaoList().get(0);
                int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                // Same eight-key layout as in the send methods, key 7 for the holiday flag
                // included.
                enableDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                    {
                        put(0, partitionToArmDisarm.isAtvDomingo());
                        put(1, partitionToArmDisarm.isAtvSegunda());
                        put(2, partitionToArmDisarm.isAtvTerca());
                        put(3, partitionToArmDisarm.isAtvQuarta());
                        put(4, partitionToArmDisarm.isAtvQuinta());
                        put(5, partitionToArmDisarm.isAtvSexta());
                        put(6, partitionToArmDisarm.isAtvSabado());
                        put(7, partitionToArmDisarm.isAtvFeriados());
                    }
                });

                enableDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                    {
                        put(0, partitionToArmDisarm.isDtvDomingo());
                        put(1, partitionToArmDisarm.isDtvSegunda());
                        put(2, partitionToArmDisarm.isDtvTerca());
                        put(3, partitionToArmDisarm.isDtvQuarta());
                        put(4, partitionToArmDisarm.isDtvQuinta());
                        put(5, partitionToArmDisarm.isDtvSexta());
                        put(6, partitionToArmDisarm.isDtvSabado());
                        put(7, partitionToArmDisarm.isDtvFeriados());
                    }
                });

                timeDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getAtvHorarioDomingo());
                        put(1, partitionToArmDisarm.getAtvHorarioSegunda());
                        put(2, partitionToArmDisarm.getAtvHorarioTerca());
                        put(3, partitionToArmDisarm.getAtvHorarioQuarta());
                        put(4, partitionToArmDisarm.getAtvHorarioQuinta());
                        put(5, partitionToArmDisarm.getAtvHorarioSexta());
                        put(6, partitionToArmDisarm.getAtvHorarioSabado());
                        put(7, partitionToArmDisarm.getAtvHorarioFeriados());
                    }
                });

                timeDayOfWeekToDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getDtvHorarioDomingo());
                        put(1, partitionToArmDisarm.getDtvHorarioSegunda());
                        put(2, partitionToArmDisarm.getDtvHorarioTerca());
                        put(3, partitionToArmDisarm.getDtvHorarioQuarta());
                        put(4, partitionToArmDisarm.getDtvHorarioQuinta());
                        put(5, partitionToArmDisarm.getDtvHorarioSexta());
                        put(6, partitionToArmDisarm.getDtvHorarioSabado());
                        put(7, partitionToArmDisarm.getDtvHorarioFeriados());
                    }
                });

                holidayDateToArmOrDisarmMap.put(partitionId, new HashMap<Integer, String>() {
                    {
                        put(0, partitionToArmDisarm.getDataFeriado1());
                        put(1, partitionToArmDisarm.getDataFeriado2());
                        put(2, partitionToArmDisarm.getDataFeriado3());
                        put(3, partitionToArmDisarm.getDataFeriado4());
                        put(4, partitionToArmDisarm.getDataFeriado5());
                        put(5, partitionToArmDisarm.getDataFeriado6());
                        put(6, partitionToArmDisarm.getDataFeriado7());
                        put(7, partitionToArmDisarm.getDataFeriado8());
                        put(8, partitionToArmDisarm.getDataFeriado9());
                        put(9, partitionToArmDisarm.getDataFeriado10());
                    }
                });

                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
            }
        }
        // Each call returns a fresh map whose values were read from the entity while it was being
        // built, so later edits to the entity are not reflected in it.
        return dados;
    }

    /**
     * Turns the sixteen isParticaoN flags into a map keyed 0..15, so isParticao1 is key 0 and
     * isParticao16 key 15. That map is wrapped in a one-entry map under
     * CONFIG_ATV_DTV_PROGRAMADA_PARTICOES so callers can merge it with putAll.
     */
    private Map<Tag.TagsEscrita, Object> getWriteGeneralTabConfigsTab(ConfigTemporizacoes timingEntity) {
        final Map<Integer, Boolean> partitionToArmDisarm = new HashMap<Integer, Boolean>() {{
            put(0, timingEntity.isParticao1());
            put(1, timingEntity.isParticao2());
            put(2, timingEntity.isParticao3());
            put(3, timingEntity.isParticao4());
            put(4, timingEntity.isParticao5());
            put(5, timingEntity.isParticao6());
            put(6, timingEntity.isParticao7());
            put(7, timingEntity.isParticao8());
            put(8, timingEntity.isParticao9());
            put(9, timingEntity.isParticao10());
            put(10, timingEntity.isParticao11());
            put(11, timingEntity.isParticao12());
            put(12, timingEntity.isParticao13());
            put(13, timingEntity.isParticao14());
            put(14, timingEntity.isParticao15());
            put(15, timingEntity.isParticao16());
        }};

        return new HashMap<Tag.TagsEscrita, Object>() {{
            put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
        }};

    }

    /**
     * Stores first with both tabs validated, then sends. Short-circuit means nothing is sent when
     * validation or storage fails. A failed send after a successful store still returns false, and
     * the stored values remain.
     */
    public boolean salvarEnviar() {
        boolean result = true;
        result = result && this.salvar(true);
        // enviar is reached only after a successful store; for is9000() it stores once more
        // through salvar(false).
        result = result && this.enviar();
        return result;
    }

    /**
     * Loads the timing config for the connected client and attaches its partitions. Returns null
     * if the first read throws; if it returns null, the setParticaoList call throws, which is
     * logged, and null is returned. If the partition read throws, the config already read is
     * returned without its list having been set by this method.
     */
    public ConfigTemporizacoes carregarConfig() {
        ConfigTemporizacoes result = null;
        try {
            // The client id serves as the config key here and as the criterion value below.
            result = ServiceLocator.getConfigAutoAtvDtvService().readByID(GlobalObjects.getConexao().getCliente().getId());
            // A single criterion under the key "1" with the client id as its value; readByCriteria
            // is what interprets the key.
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            List<ParticaoAtvDtv> particaoList = ServiceLocator.getParticaoAtvDtvService().readByCriteria(criteria);
            // The list replaces whatever partition list the read config carried, so the partitions
            // come only from this second query.
            result.setParticaoList(particaoList);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Builds an in-memory default for batch programming that is not read from storage. It has
     * sixteen partitions with ids 1..16, every arm/disarm time "00:00" and every holiday date
     * "00/00". These values pass validar: "00:00" has length 5, a colon, and 0 ≤ 23 and 0 ≤ 59;
     * "00/00" has length 5, a slash, and 0 within both bounds in either language. Fields not set
     * here keep ParticaoAtvDtv's own defaults.
     */
    public ConfigTemporizacoes getBatchProgrammingDefaultConfig() {
        ConfigTemporizacoes defaultEntity = new ConfigTemporizacoes();
        defaultEntity.setHorarioAutoAtv("00:00");
        List<ParticaoAtvDtv> particaoAtvDtvList = new ArrayList<>();
        // Sixteen matches the sixteen partition flags and the keys 0..15 written by
        // getWriteGeneralTabConfigsTab.
        for (int i = 0; i < 16; ++i) {
            ParticaoAtvDtv particaoAtvDtv = new ParticaoAtvDtv();
            // One-based id, so the send paths turn partition i back into key i.
            particaoAtvDtv.setIdParticao(i + 1);
            particaoAtvDtv.setAtvHorarioSegunda("00:00");
            particaoAtvDtv.setAtvHorarioTerca("00:00");
            particaoAtvDtv.setAtvHorarioQuarta("00:00");
            particaoAtvDtv.setAtvHorarioQuinta("00:00");
            particaoAtvDtv.setAtvHorarioSexta("00:00");
            particaoAtvDtv.setAtvHorarioSabado("00:00");
            particaoAtvDtv.setAtvHorarioDomingo("00:00");
            particaoAtvDtv.setAtvHorarioFeriados("00:00");
            particaoAtvDtv.setDtvHorarioSegunda("00:00");
            particaoAtvDtv.setDtvHorarioTerca("00:00");
            particaoAtvDtv.setDtvHorarioQuarta("00:00");
            particaoAtvDtv.setDtvHorarioQuinta("00:00");
            particaoAtvDtv.setDtvHorarioSexta("00:00");
            particaoAtvDtv.setDtvHorarioSabado("00:00");
            particaoAtvDtv.setDtvHorarioDomingo("00:00");
            particaoAtvDtv.setDtvHorarioFeriados("00:00");
            // Holiday dates are seeded in the slash form that validar requires; the holiday times
            // of the is9000() maps are not set here.
            particaoAtvDtv.setDataFeriado1("00/00");
            particaoAtvDtv.setDataFeriado2("00/00");
            particaoAtvDtv.setDataFeriado3("00/00");
            particaoAtvDtv.setDataFeriado4("00/00");
            particaoAtvDtv.setDataFeriado5("00/00");
            particaoAtvDtv.setDataFeriado6("00/00");
            particaoAtvDtv.setDataFeriado7("00/00");
            particaoAtvDtv.setDataFeriado8("00/00");
            particaoAtvDtv.setDataFeriado9("00/00");
            particaoAtvDtv.setDataFeriado10("00/00");
            particaoAtvDtvList.add(particaoAtvDtv);

        }
        // Only the auto-arm time and the partition list are set on the config; its other fields
        // keep their constructor values.
        defaultEntity.setParticaoList(particaoAtvDtvList);
        return defaultEntity;
    }

    /**
     * Checks the two numeric general-tab fields. Both checks always run, so each field is marked
     * on every call. A failing field gets a tooltip naming the maximum and the ERRO style. A
     * passing field only gets the DEFAULT style, and its tooltip is not replaced.
     */
    private boolean validarTelaGeral() {
        boolean bResult = true;

        // The limit depends on the model and on the downtime count; see getDowntimeLimit.
        int downtimeLimit = getDowntimeLimit();
        // Only the upper bound is checked. Example: with a limit of 18, an inactivity time of 20
        // fails, and the tooltip shows the looked-up message followed by ": 18".
        if (this.view.getEntity().getTempoInatividade() > downtimeLimit) {
            bResult = false;
            this.view.getTxtTempoInatividade()
                    .setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO")
                            + ": " + downtimeLimit));
            this.view.getTxtTempoInatividade().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            ComponentesFactory.configurarValidacao(this.view.getTxtTempoInatividade(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtTempoInatividade(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        // The sync interval must not exceed 255; any value at or below it passes this check.
        if (this.view.getEntity().getIntervaloSincronismoData() > 255) {
            bResult = false;
            this.view.getTxtIntervaloSincronismo().setTooltip(
                    new Tooltip(StringsSistema.getString("AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO") + ": 255"));
            this.view.getTxtIntervaloSincronismo().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            ComponentesFactory.configurarValidacao(this.view.getTxtIntervaloSincronismo(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtIntervaloSincronismo(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return bResult;
    }

    /**
     * Returns 99 for every model except those of is1000SmartOr2018ESmart(). For those, a downtime
     * count of exactly 1 lowers the limit to 18 and any other count keeps 99. Example: count 1
     * with inactivity 20 gives a limit of 18, so validarTelaGeral fails; count 0 with inactivity
     * 20 gives 99, so it passes.
     */
    private int getDowntimeLimit() {
        if (!CentralHelper.is1000SmartOr2018ESmart()) {
            return 99;
        }

        // CRIA UMA EXCEÇÃO PARA O AMT 1000 SMART E O AMT 2018 E SMART
        return this.view.getEntity().getDowntimeCount() == 1 ? 18 : 99;
    }

    /**
     * Checks an "HH:MM" string by splitting on ':' and parsing the first two parts; any further
     * parts are ignored. Only upper bounds are tested, so "07:30" and "23:59" pass while "24:00"
     * or "12:60" fail. Input without a colon throws ArrayIndexOutOfBoundsException, non-digit
     * parts throw NumberFormatException, and null throws NullPointerException. validar tests
     * length and colon first, and validateAmt9000Data catches these as RuntimeException.
     */
    public static boolean verificarHorario(String horario) {
        boolean verificador = true;
        String[] vHorario = horario.split(":");
        if (Integer.parseInt(vHorario[0]) > 23) {
            verificador = false;
        }
        // Both parts are parsed even when the hour already failed, so a bad minute string still
        // throws after an out-of-range hour.
        if (Integer.parseInt(vHorario[1]) > 59) {
            verificador = false;
        }
        return verificador;
    }

    /**
     * Validates the arm/disarm tab. The 9000 checks every partition and marks only the inactivity field. Other
     * panels check only the partition at BatchProgrammingTimingPane.indexParticao and mark each
     * field.
     */
    private boolean validar() {
        // Starts true and is cleared by any failing field. The checks below do not stop early, so
        // every field of the selected partition is marked in one pass.
        boolean bResult = true;

        // The 9000 checks the inactivity times and returns here, so the field-marking checks below
        // do not run for it.
        if (CentralHelper.is9000()) {
            // Every partition's inactivity value must lie between 0 and 200000 inclusive. The
            // first value outside that range returns false at once and marks the single shared
            // inactivity field, so the field does not show which partition failed.
            for (ParticaoAtvDtv partitionToArmDisarm : this.view.getEntity().getParticaoList()) {
                int valor = partitionToArmDisarm.getAutoArmTempoInatividadeParticao();
                if (valor < 0 || valor > 200000) {
                    ComponentesFactory.configurarValidacao(this.view.getTxtAtvTempoInatividade(), ComponentesFactory.TipoValidacao.ERRO, "");
                    return false;
                }
            }
            // Then the week and holiday times of all partitions are checked; that step marks no
            // fields, and the inactivity field keeps its earlier style when it passes.
            return validateAmt9000Data(this.view.getEntity().getParticaoList());
        }

        // Each time needs length 5, a ':' and hours and minutes in range. Example: "7:30" has
        // length 4 and is rejected before parsing; "12:75" passes the shape test but fails on
        // minutes. A string such as "ab:cd" passes the shape test, and verificarHorario then
        // throws NumberFormatException out of validar. The partition is the one at the static
        // indexParticao.
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioDomingo().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioDomingo().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioDomingo())) {
            // A passing field gets the DEFAULT style only; a tooltip set by an earlier failure
            // stays on the field.
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioDomingo(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioDomingo(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            // The tooltip is attached after the style is set and then given the text font; the
            // same three steps repeat for every time field below.
            this.view.getTxtAtvHorarioDomingo().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioDomingo().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }

        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSegunda().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSegunda().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSegunda())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSegunda(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSegunda(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioSegunda().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioSegunda().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioTerca().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioTerca().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioTerca())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioTerca(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioTerca(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioTerca().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioTerca().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuarta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuarta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuarta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioQuarta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioQuarta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioQuarta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioQuarta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuinta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuinta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioQuinta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioQuinta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioQuinta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioQuinta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioQuinta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSexta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSexta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSexta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSexta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSexta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioSexta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioSexta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSabado().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSabado().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getAtvHorarioSabado())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSabado(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtAtvHorarioSabado(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtAtvHorarioSabado().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtAtvHorarioSabado().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        // desativação

        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioDomingo().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioDomingo().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioDomingo())) {
            // Disarm times follow the same rules and the same marking as the arm times above,
            // field by field.
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioDomingo(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioDomingo(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioDomingo().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioDomingo().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }

        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSegunda().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSegunda().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSegunda())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSegunda(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSegunda(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioSegunda().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioSegunda().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioTerca().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioTerca().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioTerca())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioTerca(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioTerca(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioTerca().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioTerca().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuarta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuarta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuarta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioQuarta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioQuarta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioQuarta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioQuarta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuinta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuinta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioQuinta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioQuinta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioQuinta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioQuinta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioQuinta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSexta().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSexta().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSexta())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSexta(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSexta(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioSexta().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioSexta().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSabado().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSabado().contains(":")
                && verificarHorario(this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDtvHorarioSabado())) {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSabado(),
                    ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtDtvHorarioSabado(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            this.view.getTxtDtvHorarioSabado().setTooltip(new Tooltip(
                    StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            this.view.getTxtDtvHorarioSabado().getTooltip()
                    .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            bResult = false;
        }

        // data feriados
        boolean isInglish = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;

        // Holiday dates need length 5 and a '/'. In English the first part is the month (≤12) and
        // the second the day (≤31); in any other language the day comes first (≤31) and the month
        // second (≤12). No lower bound is checked, so "00/00" passes.
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado1().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado1().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado1().split("/");
            // Example: "25/12" passes in a non-English language and fails in English, since 25 >
            // 12 as a month; "12/25" passes in English and fails otherwise, since 25 > 12.
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado1(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado1().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado1().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado1(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            // A malformed date gets the ERRO style without a tooltip, unlike the out-of-range case
            // above, which sets one.
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado1(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado2().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado2().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado2().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado2(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado2().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado2().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado2(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado2(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado3().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado3().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado3().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado3(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado3().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado3().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado3(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado3(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado4().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado4().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado4().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado4(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado4().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado4().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado4(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado4(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado5().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado5().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado5().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado5(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado5().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado5().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado5(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado5(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado6().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado6().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado6().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado6(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado6().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado6().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado6(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado6(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado7().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado7().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado7().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado7(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado7().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado7().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado7(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado7(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado8().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado8().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado8().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado8(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado8().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado8().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado8(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado8(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado9().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado9().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado9().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado9(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado9().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado9().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado9(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado9(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        if (this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado10().length() == 5
                && this.view.getEntity().getParticaoList().get(BatchProgrammingTimingPane.indexParticao)
                .getDataFeriado10().contains("/")) {
            String[] feriado = this.view.getEntity().getParticaoList()
                    .get(BatchProgrammingTimingPane.indexParticao).getDataFeriado10().split("/");
            if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31)
                    && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado10(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                this.view.getTxtFeriado10().setTooltip(new Tooltip(
                        StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                this.view.getTxtFeriado10().getTooltip()
                        .setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(this.view.getTxtFeriado10(),
                        ComponentesFactory.TipoValidacao.ERRO, "");
                bResult = false;
            }
        } else {
            ComponentesFactory.configurarValidacao(this.view.getTxtFeriado10(), ComponentesFactory.TipoValidacao.ERRO, "");
            bResult = false;
        }
        // True only when every weekday time and every holiday date of the selected partition
        // passed.
        return bResult;
    }

    /**
     * Checks all partitions' week and holiday times by exception. The helpers throw on the first
     * bad pair, and any RuntimeException, parse errors from verificarHorario included, is logged
     * once and turned into false. Nothing is marked on screen on this path, so the user gets no
     * field-level error for a bad time.
     */
    private boolean validateAmt9000Data(List<ParticaoAtvDtv> particaoAtvDtvList) {
        try {
            for (ParticaoAtvDtv particaoAtvDtv : particaoAtvDtvList) {
                this.validateAllDaysOfWeekTimes(particaoAtvDtv);
                this.validateAllHolidayTimes(particaoAtvDtv);
            }
            // Reached only when no partition threw; an empty list also returns true.
            return true;
        } catch (RuntimeException runtimeException) {
            // The log entry names neither the partition nor the failing pair; the exception
            // message is discarded.
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "validateAmt9000Data", "invalid arm disarm times");
            return false;
        }
    }

    /**
     * Checks the seven weekday pairs from Sunday to Saturday in that order; the first bad pair
     * throws and the remaining days are not checked.
     */
    private void validateAllDaysOfWeekTimes(ParticaoAtvDtv particaoAtvDtv) throws RuntimeException {
        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvDomingo(), particaoAtvDtv.isDtvDomingo(), particaoAtvDtv.getAtvHorarioDomingo(),
                particaoAtvDtv.getDtvHorarioDomingo());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSegunda(), particaoAtvDtv.isDtvSegunda(), particaoAtvDtv.getAtvHorarioSegunda(),
                particaoAtvDtv.getDtvHorarioSegunda());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvTerca(), particaoAtvDtv.isDtvTerca(), particaoAtvDtv.getAtvHorarioTerca(),
                particaoAtvDtv.getDtvHorarioTerca());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvQuarta(), particaoAtvDtv.isDtvQuarta(), particaoAtvDtv.getAtvHorarioQuarta(),
                particaoAtvDtv.getDtvHorarioQuarta());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvQuinta(), particaoAtvDtv.isDtvQuinta(), particaoAtvDtv.getAtvHorarioQuinta(),
                particaoAtvDtv.getDtvHorarioQuinta());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSexta(), particaoAtvDtv.isDtvSexta(), particaoAtvDtv.getAtvHorarioSexta(),
                particaoAtvDtv.getDtvHorarioSexta());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSabado(), particaoAtvDtv.isDtvSabado(), particaoAtvDtv.getAtvHorarioSabado(),
                particaoAtvDtv.getDtvHorarioSabado());
    }

    /**
     * The same check for the ten holiday slots, slot 1 to 10, matching the holiday maps sent for
     * is9000().
     */
    private void validateAllHolidayTimes(ParticaoAtvDtv particaoAtvDtv) throws RuntimeException {
        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado1(), particaoAtvDtv.isDtvFeriado1(), particaoAtvDtv.getAtvHorarioFeriado1(),
                particaoAtvDtv.getDtvHorarioFeriado1());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado2(), particaoAtvDtv.isDtvFeriado2(), particaoAtvDtv.getAtvHorarioFeriado2(),
                particaoAtvDtv.getDtvHorarioFeriado2());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado3(), particaoAtvDtv.isDtvFeriado3(), particaoAtvDtv.getAtvHorarioFeriado3(),
                particaoAtvDtv.getDtvHorarioFeriado3());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado4(), particaoAtvDtv.isDtvFeriado4(), particaoAtvDtv.getAtvHorarioFeriado4(),
                particaoAtvDtv.getDtvHorarioFeriado4());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado5(), particaoAtvDtv.isDtvFeriado5(), particaoAtvDtv.getAtvHorarioFeriado5(),
                particaoAtvDtv.getDtvHorarioFeriado5());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado6(), particaoAtvDtv.isDtvFeriado6(), particaoAtvDtv.getAtvHorarioFeriado6(),
                particaoAtvDtv.getDtvHorarioFeriado6());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado7(), particaoAtvDtv.isDtvFeriado7(), particaoAtvDtv.getAtvHorarioFeriado7(),
                particaoAtvDtv.getDtvHorarioFeriado7());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado8(), particaoAtvDtv.isDtvFeriado8(), particaoAtvDtv.getAtvHorarioFeriado8(),
                particaoAtvDtv.getDtvHorarioFeriado8());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado9(), particaoAtvDtv.isDtvFeriado9(), particaoAtvDtv.getAtvHorarioFeriado9(),
                particaoAtvDtv.getDtvHorarioFeriado9());

        this.validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado10(), particaoAtvDtv.isDtvFeriado10(), particaoAtvDtv.getAtvHorarioFeriado10(),
                particaoAtvDtv.getDtvHorarioFeriado10());
    }

    /**
     * Both times must be valid even when the day is disabled, because verificarHorario runs before
     * the enable flags are looked at. Equal times are rejected only when arming and disarming are
     * both enabled. Example: both enabled at "08:00" and "08:00" throws; arm enabled alone with
     * the same times passes; "25:00" throws whatever the flags say.
     */
    private void validateTimeOfToArmDisarmPartition(boolean isEnableToArm, boolean isEnableToDisarm, String timeToArm, String timeToDisarm)
            throws RuntimeException {
        if (!verificarHorario(timeToArm) || !verificarHorario(timeToDisarm)) {
            throw new RuntimeException("Invalid time");
        }

        if (isEnableToArm && isEnableToDisarm) {
            // equalsIgnoreCase compares the raw strings, so "8:00" and "08:00" count as different
            // times here.
            if (timeToArm.equalsIgnoreCase(timeToDisarm)) {
                throw new RuntimeException("Same arm and disarm times");
            }
        }
    }
}
