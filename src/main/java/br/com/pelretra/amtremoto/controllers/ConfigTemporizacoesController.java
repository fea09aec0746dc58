/*
 * Validates, stores and sends a panel's scheduled arm/disarm timing configuration: a
 * ConfigTemporizacoes entity with a list of ParticaoAtvDtv partition rows, edited in a
 * ConfigTemporizacoesPane. Validation reads the entity through the pane and marks the pane's text
 * fields with error or default styles. It depends on the model reported by CentralHelper and on
 * static ConfigTemporizacoesPane state: two active-tab flags and the selected partition index.
 * Storing uses ServiceLocator services. Sending flattens the entity into an ordered map of
 * TagsEscrita keys to values or nested maps for the connection's panel model, and the send methods
 * store through salvar(false) only after the panel accepts the data.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoValidacao;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.Tooltip;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.configurarValidacao;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarFonte;

public class ConfigTemporizacoesController {

    /**
     * Source of the entity and of the text fields that validation marks. Each method calls
     * view.getEntity() when it runs instead of keeping its own copy of the entity here.
     */
    private final ConfigTemporizacoesPane view;

    /**
     * The pane is kept for the controller's lifetime and nothing here replaces it, so one
     * controller serves one pane.
     */
    public ConfigTemporizacoesController(ConfigTemporizacoesPane view) {
        this.view = view;
    }

    /**
     * Stores the pane's entity and its partitions after validation. Returns true only if
     * validation passes and every update returns without throwing. With isSaveAllTabs both tabs
     * must validate; otherwise the static tab flags of ConfigTemporizacoesPane pick which tab's
     * validation counts, as traced below. It does not talk to the panel. The send methods call it
     * with false after a successful send, so what they store also depends on those flags.
     */
    public boolean salvar(boolean isSaveAllTabs) {

        boolean result = false;
        boolean canSave = false;

        // Single-tab case traced: with tabArmDisarmSchedule set, validar() decides. A false
        // validar() may let the second clause pass, but canSave is then reassigned from validar()
        // again, giving false. With only tabGeneral set, validarTelaGeral() decides. With neither
        // flag set, canSave stays false and nothing is stored. The deciding check runs twice, so
        // its field marks are applied twice with the same outcome.
        if (!isSaveAllTabs) {
            if ((ConfigTemporizacoesPane.tabArmDisarmSchedule && validar()) || (ConfigTemporizacoesPane.tabGeneral && validarTelaGeral())) {
                canSave = ConfigTemporizacoesPane.tabArmDisarmSchedule ? validar() : validarTelaGeral();
            }
        } else {
            // The && stops at the first failure: if validar() fails, validarTelaGeral() is not
            // called, so the general-tab fields keep the marks from their last check.
            canSave = validar() && validarTelaGeral();
        }

        if (canSave) {
            try {

                // The configuration row is written before the partitions. Nothing here undoes an
                // earlier update. If a later partition update throws, the method returns false
                // even though the configuration and any earlier partitions were already passed to
                // their services.
                ConfigTemporizacoes configuration = view.getEntity();
                ServiceLocator.getConfigAutoAtvDtvService().update(configuration);

                // Partitions are updated in list order. An empty list writes only the
                // configuration row and still returns true.
                for (ParticaoAtvDtv partition : configuration.getParticaoList()) {
                    ServiceLocator.getParticaoAtvDtvService().update(partition);
                }
                result = true;
            } catch (Exception ex) {
                // Any exception is logged at SEVERE under the ConfigGeralController logger name
                // and swallowed, so callers only see false.
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;

    }

    /**
     * Sends the general-tab values to the panel and, if the panel accepts them, stores them
     * through salvar(false). Returns false without sending when validarTelaGeral() fails. The
     * three scalar values come from view.getEntity(), while the partition flags and the downtime
     * count come from timingSetting. The sent values match only when the caller passes the entity
     * the pane is showing.
     */
    public boolean enviarAbaGeralAutoAtivacao(ConfigTemporizacoes timingSetting) {
        boolean resultado = validarTelaGeral();
        if (resultado) {

            // A LinkedHashMap keeps insertion order. Anything iterating it sees inactivity time,
            // auto-arm time, sync interval and the partition flags, then the stay and downtime
            // entries when they are added.
            Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, view.getEntity().getTempoInatividade());
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, view.getEntity().getHorarioAutoAtv());
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, view.getEntity().getIntervaloSincronismoData());
            // Adds one entry, CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, holding sixteen flags keyed 0
            // to 15 (see getWriteGeneralTabConfigsTab).
            dados.putAll(getWriteGeneralTabConfigsTab(timingSetting));

            // Stay flags and the downtime count are sent only when is1000SmartOr2018ESmart() holds
            // and the panel version is at least 270. Version 269, or any other model, sends just
            // the general values and partition flags. getWriteConfigsTags adds the same two tags
            // for these models without a version test.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                // On this tag the stay map is keyed by String names: A and B when is2018ESmart()
                // holds, otherwise only A. The else branch of getWriteConfigsTags puts Integer
                // keys 0 and 1 under the same tag, so the key type of this value depends on the
                // path that built it.
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<String, Boolean>() {
                    {
                        if (CentralHelper.is2018ESmart()) {
                            put("AUTO_ARM_DISARM_PARTITION_A_STAY", view.getEntity().isPartitionAStay());
                            put("AUTO_ARM_DISARM_PARTITION_B_STAY", view.getEntity().isPartitionBStay());
                        } else {
                            put("AUTO_ARM_DISARM_PARTITION_A_STAY", view.getEntity().isPartitionAStay());
                        }
                    }
                });
                // Taken from timingSetting, while validarTelaGeral() derived the inactivity limit
                // from view.getEntity().getDowntimeCount(). The two agree only when timingSetting
                // is the pane's entity.
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingSetting.getDowntimeCount());
            }
            try {

                // resultado is true on entry, so the first line just records the panel's answer.
                // salvar(false) runs only after the panel accepted the data, and its result
                // follows the static tab flags. A send can therefore succeed while this method
                // still returns false.
                resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaGeralAutoAtvDtvProgramada(dados);
                resultado = resultado && salvar(false);
            } catch (Exception ex) {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }

        return resultado;
    }

    /**
     * Sends the schedule tab after validar() passes: per-day arm and disarm flags and times,
     * holiday dates and, on the 9000, per-holiday settings. If the panel accepts the data, it then
     * stores through salvar(false). A failed validar() returns false with nothing sent. The maps
     * are built outside the try, so an exception while building them reaches the caller instead of
     * becoming false.
     */
    public boolean enviarAbaAtivacaoDesativacaoAutoAtivacao() {
        boolean resultado = false;
        // Read once here; every map below is filled from this reference.
        ConfigTemporizacoes timingEntity = view.getEntity();

        if (validar()) {
            Map<TagsEscrita, Object> dados = new LinkedHashMap<>();

            // Three layouts follow. Models that are neither 8000/Pro/Lite nor 9000 send only the
            // first partition, and only when the panel id matches the list below. For an unlisted
            // id, dados stays empty and is still passed to the panel call. 8000/Pro/Lite and 9000
            // send every partition, and the 9000 adds holiday, stay and downtime maps.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
                // The panel id is read from the connection's client for each comparison. Any model
                // for which is1000SmartOr2018ESmart() holds also qualifies.
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018EEG.getId()) || CentralHelper.is1000SmartOr2018ESmart()
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1016NET.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT4010SMART.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018E3G.getId())
                        || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId())) {
                    // Every outer map is keyed by zero-based partition index and holds an inner
                    // map keyed by slot. On this path each outer map gets exactly one entry.
                    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                    Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                    Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

                    // Only the first partition in the list is sent here, whatever its id. On an
                    // empty list get(0) throws IndexOutOfBoundsException, and because this is
                    // outside the try, the exception leaves the method.
                    ParticaoAtvDtv partitionToArmDisarm = timingEntity.getParticaoList().get(0);

                    // Partition ids start at 1 and map keys at 0: idParticao 1 gives key 0,
                    // idParticao 3 gives key 2.
                    int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                    // Slots 0 to 6 follow the getters from isAtvDomingo through isAtvSabado, and
                    // slot 7 holds isAtvFeriados. The disarm and time maps below use the same slot
                    // numbers, so slot k means the same day in all four.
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

                    // Disarm flags in the same slots as the arm flags: isDtvDomingo at 0 through
                    // isDtvFeriados at 7.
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

                    // Arm time strings in the same slots, passed as stored in the entity with no
                    // reformatting here.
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

                    // Disarm time strings in the same slots as the arm times, so slot k pairs an
                    // arm time and a disarm time for the same day.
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

                    // Holiday dates use their own slots: 0 to 9 hold getDataFeriado1 to
                    // getDataFeriado10, so slot n is holiday n+1. The outer key repeats the
                    // idParticao - 1 computation.
                    holidayDateToArmOrDisarmMap.put(partitionToArmDisarm.getIdParticao() - 1, new HashMap<Integer, String>() {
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

                    // These five tags are added only when the model check above matched. Their
                    // values keep the nested layout: outer partition key, then slot.
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
                }
            } else {

                // 8000/Pro/Lite and 9000 path: every partition in the list adds one outer entry to
                // each map. Two partitions with the same idParticao share a key, and the later one
                // overwrites the earlier. With an empty list the maps are sent empty.
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();
                // The four holiday maps and the two option maps are filled and added to dados only
                // on the 9000.
                Map<Integer, Map<Integer, Boolean>> HolidayEnableAtvScheduledMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> HolidayEnableDtvScheduledMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> HolidayScheduleAtvScheduleMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> HolidayScheduleDtvScheduleMap = new HashMap<>();

                Map<Integer, Map<Integer, Boolean>> partitionActivationOptions = new HashMap<>();
                Map<Integer, Map<Integer, Integer>> partitionDowntimeOptions = new HashMap<>();

                for (ParticaoAtvDtv partitionToArmDisarm : timingEntity.getParticaoList()) {

                    int partitionId = partitionToArmDisarm.getIdParticao() - 1;

                    enableDayOfWeekToArmMap.put(partitionId, new HashMap<Integer, Boolean>() {
                        {
                            put(0, partitionToArmDisarm.isAtvDomingo());
                            put(1, partitionToArmDisarm.isAtvSegunda());
                            put(2, partitionToArmDisarm.isAtvTerca());
                            put(3, partitionToArmDisarm.isAtvQuarta());
                            put(4, partitionToArmDisarm.isAtvQuinta());
                            put(5, partitionToArmDisarm.isAtvSexta());
                            put(6, partitionToArmDisarm.isAtvSabado());
                            // On the 9000 each inner map ends at slot 6, so the holidays flag at
                            // slot 7 is left out. Per-holiday settings travel in the FERIADOS_*
                            // maps built further down.
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.isAtvFeriados());
                            }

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
                            if (!CentralHelper.is9000()) {
                                put(7, partitionToArmDisarm.isDtvFeriados());
                            }
                        }
                    });

                    // Arm times; on the 9000 slot 7 (getAtvHorarioFeriados) is skipped like the
                    // holiday flag, so all four weekday maps have the same slot set.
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

                    // Holiday dates are sent for every model on this path, the 9000 included, in
                    // slots 0 to 9.
                    holidayDateToArmOrDisarmMap.put(partitionToArmDisarm.getIdParticao() - 1, new HashMap<Integer, String>() {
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

                    // 9000 only: the stay flag and inactivity time per partition, each in a
                    // one-entry map at key 0, plus per-holiday enable flags and times for the ten
                    // holidays.
                    if (CentralHelper.is9000()) {

                        partitionActivationOptions.put(partitionId, new HashMap<Integer, Boolean>() {

                            {
                                put(0, partitionToArmDisarm.isAutoArmParticaoStay());
                            }
                        });

                        // validar() has already rejected values outside 0 to 200000 for every
                        // partition before this map is built.
                        partitionDowntimeOptions.put(partitionId, new HashMap<Integer, Integer>() {

                            {
                                put(0, partitionToArmDisarm.getAutoArmTempoInatividadeParticao());
                            }
                        });

                        // Slot n holds holiday n+1: isAtvFeriado1 at 0, isAtvFeriado10 at 9.
                        // validateAllHolidayTimes already checked these same pairs, so equal arm
                        // and disarm times with both flags set cannot reach here.
                        HolidayEnableAtvScheduledMap.put(partitionId, new HashMap<Integer, Boolean>() {
                            {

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

                            }
                        });

                        // Disarm enable flags per holiday, slot n for holiday n+1, matching the
                        // arm flags above.
                        HolidayEnableDtvScheduledMap.put(partitionId, new HashMap<Integer, Boolean>() {
                            {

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

                            }
                        });

                        // Holiday arm times in the same slots. validateTimeOfToArmDisarmPartition
                        // required each one to pass verificarHorario even when its flag is off.
                        HolidayScheduleAtvScheduleMap.put(partitionId, new HashMap<Integer, String>() {
                            {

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

                            }
                        });

                        // Holiday disarm times, slot n for holiday n+1. Together with the three
                        // maps above, they give four values per holiday per partition.
                        HolidayScheduleDtvScheduleMap.put(partitionId, new HashMap<Integer, String>() {
                            {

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

                            }
                        });

                    }

                }

                // These five tags are added for both 8000/Pro/Lite and the 9000; on the 9000 their
                // inner maps hold slots 0 to 6 only.
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

                // The 9000 extras are added after the shared tags, so they come last in the
                // ordered map.
                if (CentralHelper.is9000()) {

                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO, HolidayEnableAtvScheduledMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO, HolidayEnableDtvScheduledMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO, HolidayScheduleAtvScheduleMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO, HolidayScheduleDtvScheduleMap);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, partitionActivationOptions);
                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, partitionDowntimeOptions);
                }

            }
            // isEnglishLanguage repeats the language test validar() applies to holiday dates on
            // non-9000 models, and it is passed with the data to the panel call.
            try {
                boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;

                // resultado takes the panel's answer, replacing the false set above. salvar(false)
                // runs only when that answer is true.
                resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaAtivDesativacaoAutoAtvDtvProgramada(dados, isEnglishLanguage);
                resultado = resultado && salvar(false);
            } catch (Exception ex) {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Sends the complete configuration. Every model but the 9000 gets the map from
     * getWriteConfigsTags in one call, with no validation here, so callers validate first, as
     * salvarEnviar does through salvar(true). The 9000 goes through
     * enviarAbaAtivacaoDesativacaoAutoAtivacao(), which validates, sends only schedule data and
     * then stores through salvar(false).
     */
    public boolean enviar() {

        // Read before the model branch. Only the non-9000 call uses it; the 9000 path reads the
        // language again inside the delegated method.
        boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
        boolean resultado;

        // Built before the try, so an exception while building, such as get(0) on an empty
        // partition list, reaches the caller instead of becoming false. On the 9000 branch, the
        // delegated method builds and sends its own map.
        Map<TagsEscrita, Object> data = getWriteConfigsTags(view);

        try {

            if (!CentralHelper.is9000()) {
                resultado = GlobalObjects.getConexao().getModeloCentral().salvarMenuAutoAtvDtvProgramada(data, isEnglishLanguage);
            } else {
                resultado = enviarAbaAtivacaoDesativacaoAutoAtivacao();
            }

        } catch (Exception ex) {
            // As in the other send methods, exceptions thrown inside the try become false after
            // logging.
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;

    }

    /**
     * Builds the full write map for any pane passed in, reading only that pane's entity and batch
     * flag, with no validation and no field marking. The general values and partition flags always
     * come first. What follows depends on batch mode and model, as described at each branch.
     */
    public Map<TagsEscrita, Object> getWriteConfigsTags(ConfigTemporizacoesPane viewEntity) {

        Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
        ConfigTemporizacoes timingEntity = viewEntity.getEntity();

        dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, timingEntity.getTempoInatividade());
        dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, timingEntity.getHorarioAutoAtv());
        dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, timingEntity.getIntervaloSincronismoData());
        dados.putAll(getWriteGeneralTabConfigsTab(timingEntity));

        // Live (non-batch) configurations on models other than 8000/Pro/Lite take this branch.
        // Batch configurations and 8000/Pro/Lite panels take the else branch, whose body never
        // reads the connected panel's id. In this branch, a panel id outside the list adds nothing
        // beyond the general values and partition flags.
        if (!viewEntity.isBatchConfig() && !CentralHelper.is8000orProOrLite()) {

            if (viewEntity.isBatchConfig() || (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018EEG.getId()) || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1016NET.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018E3G.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT4010SMART.getId()))) {

                // The stay map and downtime count are added whenever is1000SmartOr2018ESmart()
                // holds, with no version test; enviarAbaGeralAutoAtivacao requires version 270 or
                // above. The String-keyed layout matches that method.
                if (CentralHelper.is1000SmartOr2018ESmart()) {

                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<String, Boolean>() {
                        {
                            if (CentralHelper.is2018ESmart()) {
                                put("AUTO_ARM_DISARM_PARTITION_A_STAY", timingEntity.isPartitionAStay());
                                put("AUTO_ARM_DISARM_PARTITION_B_STAY", timingEntity.isPartitionBStay());
                            } else {
                                put("AUTO_ARM_DISARM_PARTITION_A_STAY", timingEntity.isPartitionAStay());
                            }
                        }
                    });

                    dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingEntity.getDowntimeCount());
                }

                // Same single-partition layout as in enviarAbaAtivacaoDesativacaoAutoAtivacao. The
                // outer key is idParticao - 1, slots 0 to 6 hold Domingo to Sabado, slot 7 holds
                // holidays, and dates go in slots 0 to 9.
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
                Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

                // Only the first partition is sent. get(0) throws on an empty list, and nothing in
                // this method catches it.
                ParticaoAtvDtv partitionToArmDisarm = timingEntity.getParticaoList().get(0);

                int partitionId = partitionToArmDisarm.getIdParticao() - 1;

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

                holidayDateToArmOrDisarmMap.put(partitionToArmDisarm.getIdParticao() - 1, new HashMap<Integer, String>() {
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

                // Five schedule tags, each holding a one-entry outer map for the first partition.
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
                dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);

            }
        } else { //8000
            // Stay flags here are keyed by Integer 0 and 1, holding isPartitionAStay() and
            // isPartitionBStay(). Both keys are always present, unlike the String-keyed map on the
            // other paths, which may hold only A.
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, new HashMap<Integer, Boolean>() {
                {
                    put(0, timingEntity.isPartitionAStay());
                    put(1, timingEntity.isPartitionBStay());
                }
            });

            // The downtime count is sent on this branch for every model and for batch
            // configurations.
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, timingEntity.getDowntimeCount());

            Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToArmMap = new HashMap<>();
            Map<Integer, Map<Integer, Boolean>> enableDayOfWeekToDisarmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> timeDayOfWeekToArmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> timeDayOfWeekToDisarmMap = new HashMap<>();
            Map<Integer, Map<Integer, String>> holidayDateToArmOrDisarmMap = new HashMap<>();

            // Every partition is sent. The batch default from getBatchProgrammingDefaultConfig has
            // sixteen partitions, ids 1 to 16, giving outer keys 0 to 15. Holiday slot 7 is always
            // included here, unlike the 9000 layout.
            for (ParticaoAtvDtv partitionToArmDisarm : timingEntity.getParticaoList()) {

                int partitionId = partitionToArmDisarm.getIdParticao() - 1;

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

                // On models other than the 9000, validar() checks only the partition at
                // indexParticao. The other partitions' time strings are sent without those
                // per-field checks.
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

                holidayDateToArmOrDisarmMap.put(partitionToArmDisarm.getIdParticao() - 1, new HashMap<Integer, String>() {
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

            // The five schedule tags close the map on both branches, after the general values and
            // any stay and downtime entries.
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enableDayOfWeekToArmMap);
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enableDayOfWeekToDisarmMap);
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, timeDayOfWeekToArmMap);
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, timeDayOfWeekToDisarmMap);
            dados.put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateToArmOrDisarmMap);
        }
        // When the first branch's model check fails, the map holds only the general values and
        // partition flags, with no schedule data.
        return dados;
    }

    /**
     * Packs the sixteen isParticaoN flags into a map keyed N-1 (isParticao1 at 0, isParticao16 at
     * 15). It wraps that map in a one-entry map under CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, so
     * callers can merge it with putAll. The map always holds sixteen entries, whatever partition
     * count the model has.
     */
    private Map<TagsEscrita, Object> getWriteGeneralTabConfigsTab(ConfigTemporizacoes timingEntity) {
        Map<Integer, Boolean> partitionToArmDisarm = new HashMap<Integer, Boolean>() {
            {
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
            }
        };

        // A plain HashMap is enough for one entry; the order comes from the LinkedHashMap the
        // caller merges it into.
        return new HashMap<TagsEscrita, Object>() {
            {
                put(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, partitionToArmDisarm);
            }
        };
    }

    /**
     * Stores first, validating both tabs through salvar(true), and sends only if storing
     * succeeded. A failed send leaves the new values stored locally but not on the panel. On the
     * 9000, enviar() ends in salvar(false), so the entity can be stored a second time after the
     * send.
     */
    public boolean salvarEnviar() {
        boolean result = true;
        result = result && salvar(true);
        result = result && enviar();

        return result;

    }

    /**
     * Loads the current client's configuration row and attaches its partition rows. On any
     * exception it logs and returns what it had. That is null if readByID threw or returned null.
     * If the partition read threw, it is the configuration without the list from that read.
     */
    public ConfigTemporizacoes carregarConfig() {
        ConfigTemporizacoes result = null;
        try {
            // The configuration row is looked up by the connected client's id, the same id used as
            // the partition criterion below.
            result = ServiceLocator.getConfigAutoAtvDtvService().readByID(GlobalObjects.getConexao().getCliente().getId());

            // A single criterion keyed "1" holds the client id; the service decides how that key
            // is matched.
            Map<String, Object> criteria = new LinkedHashMap<>();

            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            List<ParticaoAtvDtv> particaoList = ServiceLocator.getParticaoAtvDtvService().readByCriteria(criteria);

            // If readByID returned null, this line throws NullPointerException, which the catch
            // logs, so the method returns null.
            result.setParticaoList(particaoList);
        } catch (Exception ex) {

            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;

    }

    /**
     * Builds the starting entity for batch programming: auto-arm time "00:00" and sixteen
     * partitions, ids 1 to 16. Every weekday and holiday arm/disarm time is "00:00", and all ten
     * holiday dates are "00/00". Fields not set here keep whatever the entity constructors leave.
     */
    public ConfigTemporizacoes getBatchProgrammingDefaultConfig() {
        ConfigTemporizacoes defaultEntity = new ConfigTemporizacoes();

        // Only the auto-arm time is set on the configuration itself; inactivity time, sync
        // interval and flags keep the constructor's values.
        defaultEntity.setHorarioAutoAtv("00:00");

        List<ParticaoAtvDtv> particaoAtvDtvList = new ArrayList<>();
        // Sixteen partitions match the sixteen flags sent by getWriteGeneralTabConfigsTab and give
        // outer keys 0 to 15 in the else branch of getWriteConfigsTags.
        for (int i = 0; i < 16; i++) {
            ParticaoAtvDtv particaoAtvDtv = new ParticaoAtvDtv();
            particaoAtvDtv.setIdParticao(i + 1);
            // "00:00" passes validar()'s time check and verificarHorario: hour 0 and minute 0 are
            // within 23 and 59.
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

            // "00/00" passes validar()'s date check: it has five characters and contains '/', and
            // 0 is under both upper bounds, since no lower bound is checked.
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

        // Replaces any partition list the new entity had with these sixteen rows, in id order.
        defaultEntity.setParticaoList(particaoAtvDtvList);

        return defaultEntity;

    }

    /**
     * Checks the two numeric general-tab fields against upper bounds only. Each field is either
     * marked as an error with a tooltip naming the limit or reset to default. Both fields are
     * checked even when the first fails, so both marks stay current, and the result is true only
     * when both pass.
     */
    private boolean validarTelaGeral() {
        boolean bResult = true;

        // Example: a panel where is1000SmartOr2018ESmart() holds, with downtime count 1, gets
        // limit 18. Inactivity time 20 then fails, and the tooltip shows the message followed by
        // ": 18".
        int downtimeLimit = getDowntimeLimit();
        // Only an upper bound is tested, so a negative inactivity time passes.
        if (view.getEntity().getTempoInatividade() > downtimeLimit) {
            bResult = false;
            // The tooltip is built from the maximum-value message and the limit in force, so it
            // changes with the model and the downtime count.
            view.getTxtTempoInatividade().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO") + ": " + downtimeLimit));
            view.getTxtTempoInatividade().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));

            configurarValidacao(view.getTxtTempoInatividade(), TipoValidacao.ERRO, "");

        } else {
            configurarValidacao(view.getTxtTempoInatividade(), TipoValidacao.DEFAULT, "");

        }

        // The sync interval limit is 24 only when is1000SmartOr2018ESmart() holds and the version
        // is 690 or more; otherwise it is 255. On such a model, version 700 with interval 30 fails
        // and version 600 with 30 passes.
        int maxValue = CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 690 ? 24 : 255;

        if (view.getEntity().getIntervaloSincronismoData() > maxValue) {
            bResult = false;
            view.getTxtIntervaloSincronismo().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO") + ": " + maxValue));
            view.getTxtIntervaloSincronismo().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));

            configurarValidacao(view.getTxtIntervaloSincronismo(), TipoValidacao.ERRO, "");

        } else {
            configurarValidacao(view.getTxtIntervaloSincronismo(), TipoValidacao.DEFAULT, "");

        }

        return bResult;
    }

    /**
     * Inactivity time limit: 18 only for models where is1000SmartOr2018ESmart() holds and the
     * downtime count is exactly 1. Any other count, including 0, and every other model give 99.
     */
    private int getDowntimeLimit() {

        if (!CentralHelper.is1000SmartOr2018ESmart()) {
            return 99;
        }

        // Example: count 1 gives 18, count 2 gives 99.
        return view.getEntity().getDowntimeCount() == 1 ? 18 : 99;

    }

    /**
     * Only upper bounds are checked after splitting on ':'. "23:59" gives true, while "24:00" and
     * "12:60" give false. Non-numeric parts also give false. Text with nothing after ':' throws
     * ArrayIndexOutOfBoundsException, and null throws NullPointerException; neither returns
     * false.
     */
    public static boolean verificarHorario(String horario) {
        boolean verificador = true;

        // Extra parts are ignored, so "12:30:45" passes. Text with no ':', such as "1200", is one
        // part: the hour check sets false, then reading the second part throws
        // ArrayIndexOutOfBoundsException. validar() checks length 5 and ':' before calling, which
        // still lets "1234:" through to that exception. The caller of
        // validateTimeOfToArmDisarmPartition turns such exceptions into false.
        String[] vHorario = horario.split(":");
        try {
            // Hours are compared before minutes. A NumberFormatException from either part, for
            // example " 8:30" with its leading space, lands in the catch and gives false.
            if (Integer.parseInt(vHorario[0]) > 23) {
                verificador = false;
            }

            if (Integer.parseInt(vHorario[1]) > 59) {
                verificador = false;
            }
        } catch (NumberFormatException ex) {
            // If either part fails to parse, the result is false whatever the other part's bound
            // check gave.
            verificador = false;
        }

        return verificador;
    }

    /**
     * On the 9000, each partition's downtime is range-checked first, marking the downtime field
     * when out of range; then validateAmt9000Data checks every partition and marks no fields. On other models
     * only the partition shown at ConfigTemporizacoesPane.indexParticao is checked. Every field is
     * checked even after one fails, so all bad fields get marked, and the result is true only if
     * every check passes.
     */
    private boolean validar() {
        boolean bResult = true;

        // The 9000 branch returns directly and never reaches the per-field checks of the selected
        // partition below.
        if (CentralHelper.is9000()) {
            for (ParticaoAtvDtv partitionToArmDisarm : view.getEntity().getParticaoList()) {
                int valor = partitionToArmDisarm.getAutoArmTempoInatividadeParticao();
                // The accepted range is 0 to 200000 inclusive. The first partition outside it
                // stops the loop, so later partitions are neither checked nor passed to
                // validateAmt9000Data. The single pane field getTxtAtvTempoInatividade is marked
                // whichever partition failed, and nothing in this method resets that mark when
                // values are back in range.
                if (valor < 0 || valor > 200000) {
                    configurarValidacao(view.getTxtAtvTempoInatividade(), TipoValidacao.ERRO, "");
                    // Returning here skips validateAmt9000Data entirely, so time errors on any
                    // partition go unreported until the downtime values are in range.
                    return false;
                }
            }
            // Returns validateAmt9000Data's verdict unchanged. Failures there are only logged, so
            // no time field is marked.
            return validateAmt9000Data(view.getEntity().getParticaoList());
        } else {
            // Time rule for each of the fourteen weekday fields: exactly five characters, contains
            // ':', and verificarHorario passes. "08:30" passes, "8:30" fails on length, and
            // "24:00" fails in verificarHorario. The holiday times from getAtvHorarioFeriados and
            // getDtvHorarioFeriados are not checked here. indexParticao must be a valid index into
            // the partition list, or get throws.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioDomingo().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioDomingo().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioDomingo())) {
                configurarValidacao(view.getTxtAtvHorarioDomingo(), TipoValidacao.DEFAULT, "");
            } else {
                // Error branch: the error style is applied first, then a tooltip with the
                // schedule-time message in the standard text font. bResult turns false but the
                // later checks still run.
                configurarValidacao(view.getTxtAtvHorarioDomingo(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioDomingo().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioDomingo().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            // Each remaining weekday, getAtvHorarioSegunda through getAtvHorarioSabado, repeats
            // the same three-part test on the selected partition's own string and its own pane
            // field.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSegunda().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSegunda().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSegunda())) {
                configurarValidacao(view.getTxtAtvHorarioSegunda(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioSegunda(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioSegunda().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioSegunda().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioTerca().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioTerca().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioTerca())) {
                configurarValidacao(view.getTxtAtvHorarioTerca(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioTerca(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioTerca().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioTerca().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuarta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuarta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuarta())) {
                configurarValidacao(view.getTxtAtvHorarioQuarta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioQuarta(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioQuarta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioQuarta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuinta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuinta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioQuinta())) {
                configurarValidacao(view.getTxtAtvHorarioQuinta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioQuinta(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioQuinta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioQuinta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSexta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSexta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSexta())) {
                configurarValidacao(view.getTxtAtvHorarioSexta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioSexta(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioSexta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioSexta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSabado().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSabado().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getAtvHorarioSabado())) {
                configurarValidacao(view.getTxtAtvHorarioSabado(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtAtvHorarioSabado(), TipoValidacao.ERRO, "");
                view.getTxtAtvHorarioSabado().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtAtvHorarioSabado().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            // Disarm times follow the same rule and marking as the arm times above.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioDomingo().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioDomingo().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioDomingo())) {
                configurarValidacao(view.getTxtDtvHorarioDomingo(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioDomingo(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioDomingo().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioDomingo().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSegunda().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSegunda().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSegunda())) {
                configurarValidacao(view.getTxtDtvHorarioSegunda(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioSegunda(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioSegunda().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioSegunda().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioTerca().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioTerca().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioTerca())) {
                configurarValidacao(view.getTxtDtvHorarioTerca(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioTerca(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioTerca().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioTerca().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuarta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuarta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuarta())) {
                configurarValidacao(view.getTxtDtvHorarioQuarta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioQuarta(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioQuarta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioQuarta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuinta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuinta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioQuinta())) {
                configurarValidacao(view.getTxtDtvHorarioQuinta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioQuinta(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioQuinta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioQuinta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSexta().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSexta().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSexta())) {
                configurarValidacao(view.getTxtDtvHorarioSexta(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioSexta(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioSexta().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioSexta().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSabado().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSabado().contains(":") && verificarHorario(view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDtvHorarioSabado())) {
                configurarValidacao(view.getTxtDtvHorarioSabado(), TipoValidacao.DEFAULT, "");
            } else {
                configurarValidacao(view.getTxtDtvHorarioSabado(), TipoValidacao.ERRO, "");
                view.getTxtDtvHorarioSabado().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                view.getTxtDtvHorarioSabado().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                bResult = false;
            }

            // English reads holiday dates as MM/DD, other languages as DD/MM. Example "12/25": in
            // English, 12 <= 12 and 25 <= 31 both pass. In other languages, 12 <= 31 passes but 25
            // <= 12 fails, so the field is marked.
            boolean isInglish = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;

            // Date rule: five characters containing '/', then the two upper bounds. "00/00" passes
            // because no lower bound is checked. Non-digit text such as "ab/cd" passes the shape
            // test, and Integer.parseInt then throws NumberFormatException, which validar() does
            // not catch.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado1().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado1().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado1().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado1(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado1().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado1().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado1(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                // A shape failure sets only the error style, with no tooltip, unlike the range
                // failure above.
                configurarValidacao(view.getTxtFeriado1(), TipoValidacao.ERRO, "");
                bResult = false;
            }

            // Holidays 2 to 10 repeat the same check, each on its own date and pane field.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado2().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado2().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado2().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado2(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado2().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado2().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado2(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado2(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado3().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado3().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado3().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado3(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado3().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado3().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado3(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado3(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado4().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado4().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado4().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado4(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado4().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado4().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado4(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado4(), TipoValidacao.ERRO, "");
                bResult = false;
            }

            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado5().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado5().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado5().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado5(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado5().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado5().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado5(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado5(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado6().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado6().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado6().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado6(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado6().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado6().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado6(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado6(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado7().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado7().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado7().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado7(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado7().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado7().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado7(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado7(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado8().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado8().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado8().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado8(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado8().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado8().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado8(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado8(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado9().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado9().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado9().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado9(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado9().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado9().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado9(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado9(), TipoValidacao.ERRO, "");
                bResult = false;
            }
            // Last of the ten date checks; bResult now reflects all fourteen times and ten dates
            // of the selected partition.
            if (view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado10().length() == 5 && view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado10().contains("/")) {
                String[] feriado = view.getEntity().getParticaoList().get(ConfigTemporizacoesPane.indexParticao).getDataFeriado10().split("/");
                if (Integer.parseInt(feriado[0]) <= (isInglish ? 12 : 31) && Integer.parseInt(feriado[1]) <= (isInglish ? 31 : 12)) {
                    configurarValidacao(view.getTxtFeriado10(), TipoValidacao.DEFAULT, "");

                } else {
                    view.getTxtFeriado10().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_DATA_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtFeriado10().getTooltip().setFont(criarFonte(TipoFonte.FONTE_TEXTOS));
                    configurarValidacao(view.getTxtFeriado10(), TipoValidacao.ERRO, "");
                    bResult = false;
                }
            } else {

                configurarValidacao(view.getTxtFeriado10(), TipoValidacao.ERRO, "");
                bResult = false;
            }

            return bResult;
        }
    }

    /**
     * Runs the weekday and holiday time pairs of every partition through
     * validateTimeOfToArmDisarmPartition, which signals failure by throwing. The first
     * RuntimeException ends the loop, is logged with a fixed message and gives false, so later
     * partitions are not checked. An empty list returns true.
     */
    private boolean validateAmt9000Data(List<ParticaoAtvDtv> particaoAtvDtvList) {
        try {
            for (ParticaoAtvDtv particaoAtvDtv : particaoAtvDtvList) {

                // Weekday pairs are checked before holiday pairs, and each partition is finished
                // before the next starts. The first failing pair in that order ends validation.
                validateAllDaysOfWeekTimes(particaoAtvDtv);
                validateAllHolidayTimes(particaoAtvDtv);
            }

        } catch (RuntimeException runtimeException) {
            // The log line names neither partition nor field, and no pane field is marked.
            LogRegister.getInstance().log(getClass().getSimpleName(), "validateAmt9000Data", "invalid arm disarm times");
            return false;
        }

        return true;
    }

    /**
     * Checks the seven weekday pairs, isAtvDomingo/isDtvDomingo through Sabado. The
     * isAtvFeriados/isDtvFeriados pair, left out of the 9000's send map, is not checked.
     */
    private void validateAllDaysOfWeekTimes(ParticaoAtvDtv particaoAtvDtv) throws RuntimeException {

        // Domingo is checked first; the first failing pair throws and stops the remaining days.
        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvDomingo(), particaoAtvDtv.isDtvDomingo(),
                particaoAtvDtv.getAtvHorarioDomingo(), particaoAtvDtv.getDtvHorarioDomingo());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSegunda(), particaoAtvDtv.isDtvSegunda(),
                particaoAtvDtv.getAtvHorarioSegunda(), particaoAtvDtv.getDtvHorarioSegunda());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvTerca(), particaoAtvDtv.isDtvTerca(),
                particaoAtvDtv.getAtvHorarioTerca(), particaoAtvDtv.getDtvHorarioTerca());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvQuarta(), particaoAtvDtv.isDtvQuarta(),
                particaoAtvDtv.getAtvHorarioQuarta(), particaoAtvDtv.getDtvHorarioQuarta());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvQuinta(), particaoAtvDtv.isDtvQuinta(),
                particaoAtvDtv.getAtvHorarioQuinta(), particaoAtvDtv.getDtvHorarioQuinta());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSexta(), particaoAtvDtv.isDtvSexta(),
                particaoAtvDtv.getAtvHorarioSexta(), particaoAtvDtv.getDtvHorarioSexta());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvSabado(), particaoAtvDtv.isDtvSabado(),
                particaoAtvDtv.getAtvHorarioSabado(), particaoAtvDtv.getDtvHorarioSabado());

    }

    /**
     * Checks the ten per-holiday pairs, holiday 1 to 10, which the 9000 sends in its FERIADOS_*
     * maps.
     */
    private void validateAllHolidayTimes(ParticaoAtvDtv particaoAtvDtv) throws RuntimeException {

        // Holidays are checked in order 1 to 10; a throw stops the rest.
        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado1(), particaoAtvDtv.isDtvFeriado1(),
                particaoAtvDtv.getAtvHorarioFeriado1(), particaoAtvDtv.getDtvHorarioFeriado1());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado2(), particaoAtvDtv.isDtvFeriado2(),
                particaoAtvDtv.getAtvHorarioFeriado2(), particaoAtvDtv.getDtvHorarioFeriado2());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado3(), particaoAtvDtv.isDtvFeriado3(),
                particaoAtvDtv.getAtvHorarioFeriado3(), particaoAtvDtv.getDtvHorarioFeriado3());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado4(), particaoAtvDtv.isDtvFeriado4(),
                particaoAtvDtv.getAtvHorarioFeriado4(), particaoAtvDtv.getDtvHorarioFeriado4());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado5(), particaoAtvDtv.isDtvFeriado5(),
                particaoAtvDtv.getAtvHorarioFeriado5(), particaoAtvDtv.getDtvHorarioFeriado5());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado6(), particaoAtvDtv.isDtvFeriado6(),
                particaoAtvDtv.getAtvHorarioFeriado6(), particaoAtvDtv.getDtvHorarioFeriado6());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado7(), particaoAtvDtv.isDtvFeriado7(),
                particaoAtvDtv.getAtvHorarioFeriado7(), particaoAtvDtv.getDtvHorarioFeriado7());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado8(), particaoAtvDtv.isDtvFeriado8(),
                particaoAtvDtv.getAtvHorarioFeriado8(), particaoAtvDtv.getDtvHorarioFeriado8());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado9(), particaoAtvDtv.isDtvFeriado9(),
                particaoAtvDtv.getAtvHorarioFeriado9(), particaoAtvDtv.getDtvHorarioFeriado9());

        validateTimeOfToArmDisarmPartition(particaoAtvDtv.isAtvFeriado10(), particaoAtvDtv.isDtvFeriado10(),
                particaoAtvDtv.getAtvHorarioFeriado10(), particaoAtvDtv.getDtvHorarioFeriado10());

    }

    /**
     * Both times must pass verificarHorario even when arming or disarming is disabled. Equal times
     * are rejected only when both are enabled: "08:00"/"08:00" throws with both flags set and
     * passes with one flag set. The comparison is textual, so "8:00" and "08:00" count as
     * different. A null time reaches split and throws NullPointerException, which
     * validateAmt9000Data also catches.
     */
    private void validateTimeOfToArmDisarmPartition(boolean isEnableToArm, boolean isEnableToDisarm, String timeToArm, String timeToDisarm) throws RuntimeException {
        if (!verificarHorario(timeToArm) || !verificarHorario(timeToDisarm)) {
            throw new RuntimeException("Invalid time");
        }

        // Equality is an error only when both actions are enabled; a disabled side may share the
        // time of the enabled one.
        if (isEnableToArm && isEnableToDisarm) {
            if (timeToArm.equalsIgnoreCase(timeToDisarm)) {
                throw new RuntimeException("Same arm and disarm times");
            }
        }
    }

}
