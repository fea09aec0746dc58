/*
 * Turns the JSON strings read from an alarm panel, keyed by TagsLeitura, into a
 * ConfigTemporizacoes entity holding auto arm and disarm timing. traduzirDadosLidos picks a
 * parsing path from the connected panel model: 9000 panels are deserialized whole by
 * translate9000TimesSettings. Models outside the five listed AMT ids get full schedules, one per
 * partition on 8000, Pro or Lite panels and one shared schedule otherwise. The five listed models
 * get only the inactivity time, the auto-arm time and two partition flags. After either non-9000
 * path, two optional helpers add counting-time and stay-partition data when their tags are
 * present. The client id and model come from GlobalObjects, so a connection must be set up before
 * calling.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is8000orProOrLite;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is9000;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static helpers; every method reads from the passed tag map, and the public
 * entry point also reads the shared connection in GlobalObjects.
 */
public class ConfigTemporizacoesWrapper {

    /**
     * The unchecked warning comes from assigning the raw List results of gson.fromJson(...,
     * List.class) to List<Map<String, Object>> in the 8000/Pro/Lite branch.
     */
    @SuppressWarnings("unchecked")
    public static ConfigTemporizacoes traduzirDadosLidos(Map<TagsLeitura, String> dados) throws InvalidJsonException {

        ConfigTemporizacoes configTemporizacoes = new ConfigTemporizacoes();
        // The same client id is later copied into every ParticaoAtvDtv built below, so the entity
        // and its partitions share one id.
        configTemporizacoes.setId(GlobalObjects.getConexao().getCliente().getId());

        String auxTempoInatividade, auxIntervaloSincronismo, auxHorarioAutoAtivacao;
        String auxFeriados, auxDiasDesativacao, auxDiasAtivacao, auxParticoes;
        String auxHorarioDesativacao, auxHorarioAtivacao;

        // With Object as the value type, Gson reads JSON numbers as Double, which is why every
        // numeric field below is cast to Double and then truncated with intValue.
        Gson gson = new Gson(); // Instanciando Gson para mapear os valores.
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type at runtime,
        // so Gson builds maps instead of a plain object.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType(); // Gerando tipo de retorno do Gson, Map string object

        /**
         * Verificar modelo da central conectada.
         */

        if (is9000()) {

            // Returns early, so the entity built above is discarded and neither
            // setCountingTimeData nor setAutoArmDisarmPartitionsStayData runs for this model.
            return translate9000TimesSettings(dados);

        } else if (GlobalObjects.getConexao().getCliente().getCentral().getId() != IdModeloCentral.AMT2018.getId()
                && GlobalObjects.getConexao().getCliente().getCentral().getId() != IdModeloCentral.AMT2010.getId()
                && GlobalObjects.getConexao().getCliente().getCentral().getId() != IdModeloCentral.AMT2008RF.getId()
                && GlobalObjects.getConexao().getCliente().getCentral().getId() != IdModeloCentral.AMT2110.getId()
                && GlobalObjects.getConexao().getCliente().getCentral().getId() != IdModeloCentral.AMT3010.getId()) {

            // Recuperando informações de Strings.
            auxTempoInatividade = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE);
            // Every tag read in this block must be present in dados, because each parsed map is
            // dereferenced right away without a null check.
            auxHorarioAutoAtivacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO);
            auxIntervaloSincronismo = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA);
            auxFeriados = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS);
            auxHorarioDesativacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO);
            auxHorarioAtivacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO);
            auxDiasDesativacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO);
            auxDiasAtivacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO);
            auxParticoes = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES);

            // Mapeando informações em forma de String para o tipo <String,
            // Object>.
            Map<String, Object> tempoInatividadeMap = gson.fromJson(auxTempoInatividade, type);
            // A value such as {"tempo": 30} parses to 30.0 and is stored as 30; any fractional
            // part is dropped by intValue.
            configTemporizacoes.setTempoInatividade(((Double) tempoInatividadeMap.get("tempo")).intValue());
            Map<String, Object> intervaloSincronismoMap = gson.fromJson(auxIntervaloSincronismo, type);
            // The sync interval uses the same "tempo" key layout as the inactivity time above.
            configTemporizacoes.setIntervaloSincronismoData(((Double) intervaloSincronismoMap.get("tempo")).intValue());
            // An interval of 0 turns sync off, and any other value, for example 12, turns it on,
            // so the flag is always derived from the interval.
            if (configTemporizacoes.getIntervaloSincronismoData() == 0)
                configTemporizacoes.setAtivarSincronismo(false);
            else
                configTemporizacoes.setAtivarSincronismo(true);

            // Mapeando demais informações em forma de String para o tipo <String, Object>.
            Map<String, Object> horarioAutoAtivacaoMap = gson.fromJson(auxHorarioAutoAtivacao, type);
            // Only the "horario1" key of the auto-activation JSON is used; other keys in that
            // object are ignored.
            configTemporizacoes.setHorarioAutoAtv((String) horarioAutoAtivacaoMap.get("horario1"));
            Map<String, Object> particoesMap = gson.fromJson(auxParticoes, type);

            // Verificar se a central é AMT 8000, Pro ou Lite (16 partições)
            if (is8000orProOrLite()) {
                // These models send sixteen keys, particao1 to particao16, in one flat object,
                // each mapped straight onto the setter with the same number.
                configTemporizacoes.setParticao1((Boolean) particoesMap.get("particao1"));
                configTemporizacoes.setParticao2((Boolean) particoesMap.get("particao2"));
                configTemporizacoes.setParticao3((Boolean) particoesMap.get("particao3"));
                configTemporizacoes.setParticao4((Boolean) particoesMap.get("particao4"));
                configTemporizacoes.setParticao5((Boolean) particoesMap.get("particao5"));
                configTemporizacoes.setParticao6((Boolean) particoesMap.get("particao6"));
                configTemporizacoes.setParticao7((Boolean) particoesMap.get("particao7"));
                configTemporizacoes.setParticao8((Boolean) particoesMap.get("particao8"));
                configTemporizacoes.setParticao9((Boolean) particoesMap.get("particao9"));
                configTemporizacoes.setParticao10((Boolean) particoesMap.get("particao10"));
                configTemporizacoes.setParticao11((Boolean) particoesMap.get("particao11"));
                configTemporizacoes.setParticao12((Boolean) particoesMap.get("particao12"));
                configTemporizacoes.setParticao13((Boolean) particoesMap.get("particao13"));
                configTemporizacoes.setParticao14((Boolean) particoesMap.get("particao14"));
                configTemporizacoes.setParticao15((Boolean) particoesMap.get("particao15"));
                configTemporizacoes.setParticao16((Boolean) particoesMap.get("particao16"));

                // Recuperando feriados
                List<Map<String, Object>> feriadosMap = gson.fromJson(auxFeriados, List.class);

                // Recuperando dias ativacao
                List<Map<String, Object>> diasAtivacaosMap = gson.fromJson(auxDiasAtivacao, List.class);

                // Recuperando dias de desativacao
                List<Map<String, Object>> diasDesativacaosMap = gson.fromJson(auxDiasDesativacao, List.class);

                // Recuperando horário de ativação
                List<Map<String, Object>> horarioAtivacaosMap = gson.fromJson(auxHorarioAtivacao, List.class);

                // Recuperando horário de desativação
                List<Map<String, Object>> horarioDesativacaosMap = gson.fromJson(auxHorarioDesativacao, List.class);

                // Runs once per auto arm/disarm slot the central reports. Each of the five lists
                // must have at least that many entries, and entry i must hold its data under
                // "particao" + (i + 1). For example, i = 0 reads list element 0, key "particao1",
                // and builds partition 1.
                for (int i = 0; i < GlobalObjects.getConexao().getCliente().getCentral().getQtdAutoAtvDtv(); i++) {

                    // Objects inside a raw List parsed by Gson come back as LinkedTreeMap, which
                    // is why each per-partition object below is cast to that class.
                    ParticaoAtvDtv particao = new ParticaoAtvDtv();
                    particao.setId(GlobalObjects.getConexao().getCliente().getId());
                    // Partition ids are 1-based, one above the loop index.
                    particao.setIdParticao(i + 1);

                    // Populando feriados
                    LinkedTreeMap feriado = (LinkedTreeMap) feriadosMap.get(i).get("particao" + (i + 1));
                    // Ten holiday date strings, dia1 to dia10, are copied as sent; none is parsed
                    // or checked here.
                    particao.setDataFeriado1((String) feriado.get("dia1"));
                    particao.setDataFeriado2((String) feriado.get("dia2"));
                    particao.setDataFeriado3((String) feriado.get("dia3"));
                    particao.setDataFeriado4((String) feriado.get("dia4"));
                    particao.setDataFeriado5((String) feriado.get("dia5"));
                    particao.setDataFeriado6((String) feriado.get("dia6"));
                    particao.setDataFeriado7((String) feriado.get("dia7"));
                    particao.setDataFeriado8((String) feriado.get("dia8"));
                    particao.setDataFeriado9((String) feriado.get("dia9"));
                    particao.setDataFeriado10((String) feriado.get("dia10"));

                    // Populando dias de ativação
                    LinkedTreeMap diaAtivacao = (LinkedTreeMap) diasAtivacaosMap.get(i).get("particao" + (i + 1));
                    // Arming days are one Boolean per weekday plus "feriados" for holidays, keyed
                    // by the Portuguese day name.
                    particao.setAtvDomingo((Boolean) diaAtivacao.get("domingo"));
                    particao.setAtvSegunda((Boolean) diaAtivacao.get("segunda"));
                    particao.setAtvTerca((Boolean) diaAtivacao.get("terca"));
                    particao.setAtvQuarta((Boolean) diaAtivacao.get("quarta"));
                    particao.setAtvQuinta((Boolean) diaAtivacao.get("quinta"));
                    particao.setAtvSexta((Boolean) diaAtivacao.get("sexta"));
                    particao.setAtvSabado((Boolean) diaAtivacao.get("sabado"));
                    particao.setAtvFeriados((Boolean) diaAtivacao.get("feriados"));

                    // Populando dias de desativação
                    LinkedTreeMap diaDesativacao = (LinkedTreeMap) diasDesativacaosMap.get(i).get("particao" + (i + 1));
                    particao.setDtvDomingo((Boolean) diaDesativacao.get("domingo"));
                    particao.setDtvSegunda((Boolean) diaDesativacao.get("segunda"));
                    particao.setDtvTerca((Boolean) diaDesativacao.get("terca"));
                    particao.setDtvQuarta((Boolean) diaDesativacao.get("quarta"));
                    particao.setDtvQuinta((Boolean) diaDesativacao.get("quinta"));
                    particao.setDtvSexta((Boolean) diaDesativacao.get("sexta"));
                    particao.setDtvSabado((Boolean) diaDesativacao.get("sabado"));
                    particao.setDtvFeriados((Boolean) diaDesativacao.get("feriados"));

                    // Populando horários ativação
                    LinkedTreeMap horarioAtivacao = (LinkedTreeMap) horarioAtivacaosMap.get(i).get("particao" + (i + 1));
                    // horario1 to horario8 map in order to Sunday through Saturday and then
                    // holidays, so horario3 is Tuesday (Terca) and horario8 is holidays.
                    particao.setAtvHorarioDomingo((String) horarioAtivacao.get("horario1"));
                    particao.setAtvHorarioSegunda((String) horarioAtivacao.get("horario2"));
                    particao.setAtvHorarioTerca((String) horarioAtivacao.get("horario3"));
                    particao.setAtvHorarioQuarta((String) horarioAtivacao.get("horario4"));
                    particao.setAtvHorarioQuinta((String) horarioAtivacao.get("horario5"));
                    particao.setAtvHorarioSexta((String) horarioAtivacao.get("horario6"));
                    particao.setAtvHorarioSabado((String) horarioAtivacao.get("horario7"));
                    particao.setAtvHorarioFeriados((String) horarioAtivacao.get("horario8"));

                    // Populando horários de desativação
                    LinkedTreeMap horarioDesativacao = (LinkedTreeMap) horarioDesativacaosMap.get(i).get("particao" + (i + 1));
                    // Disarm times use the same horario1 to horario8 order as the arming times
                    // above.
                    particao.setDtvHorarioDomingo((String) horarioDesativacao.get("horario1"));
                    particao.setDtvHorarioSegunda((String) horarioDesativacao.get("horario2"));
                    particao.setDtvHorarioTerca((String) horarioDesativacao.get("horario3"));
                    particao.setDtvHorarioQuarta((String) horarioDesativacao.get("horario4"));
                    particao.setDtvHorarioQuinta((String) horarioDesativacao.get("horario5"));
                    particao.setDtvHorarioSexta((String) horarioDesativacao.get("horario6"));
                    particao.setDtvHorarioSabado((String) horarioDesativacao.get("horario7"));
                    particao.setDtvHorarioFeriados((String) horarioDesativacao.get("horario8"));

                    // Partitions are appended in loop order, so list position i holds partition i
                    // + 1.
                    configTemporizacoes.getParticaoList().add(particao);
                }

            } else {

                // On these models each schedule tag holds a single flat JSON object rather than a
                // per-partition list, so the same Map type used above is enough.
                Map<String, Object> feriadosMap = gson.fromJson(auxFeriados, type);
                Map<String, Object> diasAtivacaosMap = gson.fromJson(auxDiasAtivacao, type);
                Map<String, Object> diasDesativacaosMap = gson.fromJson(auxDiasDesativacao, type);
                Map<String, Object> horarioAtivacaosMap = gson.fromJson(auxHorarioAtivacao, type);
                Map<String, Object> horarioDesativacaosMap = gson.fromJson(auxHorarioDesativacao, type);

                // Obtendo partições
                configTemporizacoes.setParticao1((Boolean) particoesMap.get("autoAtivacaoPartA"));
                // The letters map in order, with B, C and D filling particao2 to particao4 after A
                // in particao1; particao5 and higher are not set on this path.
                configTemporizacoes.setParticao2((Boolean) particoesMap.get("autoAtivacaoPartB"));
                configTemporizacoes.setParticao3((Boolean) particoesMap.get("autoAtivacaoPartC"));
                configTemporizacoes.setParticao4((Boolean) particoesMap.get("autoAtivacaoPartD"));

                // A central antiga possui apenas uma "partição de dias e horarios"
                ParticaoAtvDtv particao = new ParticaoAtvDtv();
                // The single shared schedule is stored as partition 1 under the client id, so the
                // list holds exactly one entry on this path.
                particao.setId(GlobalObjects.getConexao().getCliente().getId());
                particao.setIdParticao(1);

                // The holiday keys dia1 to dia10 match the per-partition layout but are read
                // directly from the top-level object.
                particao.setDataFeriado1((String) feriadosMap.get("dia1"));
                particao.setDataFeriado2((String) feriadosMap.get("dia2"));
                particao.setDataFeriado3((String) feriadosMap.get("dia3"));
                particao.setDataFeriado4((String) feriadosMap.get("dia4"));
                particao.setDataFeriado5((String) feriadosMap.get("dia5"));
                particao.setDataFeriado6((String) feriadosMap.get("dia6"));
                particao.setDataFeriado7((String) feriadosMap.get("dia7"));
                particao.setDataFeriado8((String) feriadosMap.get("dia8"));
                particao.setDataFeriado9((String) feriadosMap.get("dia9"));
                particao.setDataFeriado10((String) feriadosMap.get("dia10"));

                // The horario numbering follows the same Sunday-to-holidays order as in the
                // per-partition branch.
                particao.setDtvHorarioDomingo((String) horarioDesativacaosMap.get("horario1"));
                particao.setDtvHorarioSegunda((String) horarioDesativacaosMap.get("horario2"));
                particao.setDtvHorarioTerca((String) horarioDesativacaosMap.get("horario3"));
                particao.setDtvHorarioQuarta((String) horarioDesativacaosMap.get("horario4"));
                particao.setDtvHorarioQuinta((String) horarioDesativacaosMap.get("horario5"));
                particao.setDtvHorarioSexta((String) horarioDesativacaosMap.get("horario6"));
                particao.setDtvHorarioSabado((String) horarioDesativacaosMap.get("horario7"));
                particao.setDtvHorarioFeriados((String) horarioDesativacaosMap.get("horario8"));

                particao.setAtvHorarioDomingo((String) horarioAtivacaosMap.get("horario1"));
                particao.setAtvHorarioSegunda((String) horarioAtivacaosMap.get("horario2"));
                particao.setAtvHorarioTerca((String) horarioAtivacaosMap.get("horario3"));
                particao.setAtvHorarioQuarta((String) horarioAtivacaosMap.get("horario4"));
                particao.setAtvHorarioQuinta((String) horarioAtivacaosMap.get("horario5"));
                particao.setAtvHorarioSexta((String) horarioAtivacaosMap.get("horario6"));
                particao.setAtvHorarioSabado((String) horarioAtivacaosMap.get("horario7"));
                particao.setAtvHorarioFeriados((String) horarioAtivacaosMap.get("horario8"));

                // Day flags use the same Portuguese weekday keys plus "feriados" as the
                // per-partition branch.
                particao.setDtvDomingo((Boolean) diasDesativacaosMap.get("domingo"));
                particao.setDtvSegunda((Boolean) diasDesativacaosMap.get("segunda"));
                particao.setDtvTerca((Boolean) diasDesativacaosMap.get("terca"));
                particao.setDtvQuarta((Boolean) diasDesativacaosMap.get("quarta"));
                particao.setDtvQuinta((Boolean) diasDesativacaosMap.get("quinta"));
                particao.setDtvSexta((Boolean) diasDesativacaosMap.get("sexta"));
                particao.setDtvSabado((Boolean) diasDesativacaosMap.get("sabado"));
                particao.setDtvFeriados((Boolean) diasDesativacaosMap.get("feriados"));

                particao.setAtvDomingo((Boolean) diasAtivacaosMap.get("domingo"));
                particao.setAtvSegunda((Boolean) diasAtivacaosMap.get("segunda"));
                particao.setAtvTerca((Boolean) diasAtivacaosMap.get("terca"));
                particao.setAtvQuarta((Boolean) diasAtivacaosMap.get("quarta"));
                particao.setAtvQuinta((Boolean) diasAtivacaosMap.get("quinta"));
                particao.setAtvSexta((Boolean) diasAtivacaosMap.get("sexta"));
                particao.setAtvSabado((Boolean) diasAtivacaosMap.get("sabado"));
                particao.setAtvFeriados((Boolean) diasAtivacaosMap.get("feriados"));

                // After this call the partition list holds this one schedule.
                configTemporizacoes.getParticaoList().add(particao);
            }

        } else {

            // Recuperando informações de Strings.
            auxTempoInatividade = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE);
            // The five listed models read only these three tags. The sync interval,
            // ativarSincronismo and the partition schedule list are left as the new entity had
            // them.
            auxHorarioAutoAtivacao = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO);
            auxParticoes = dados.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES);

            // Mapeando informação em forma de String para o tipo <String, Object>.
            Map<String, Object> tempoInatividadeMap = gson.fromJson(auxTempoInatividade, type);
            // The same "tempo" Double-to-int truncation as in the other branch applies here.
            configTemporizacoes.setTempoInatividade(((Double) tempoInatividadeMap.get("tempo")).intValue());
            Map<String, Object> horarioAutoAtivacaoMap = gson.fromJson(auxHorarioAutoAtivacao, type);
            configTemporizacoes.setHorarioAutoAtv((String) horarioAutoAtivacaoMap.get("horario1"));
            Map<String, Object> particoesMap = gson.fromJson(auxParticoes, type);
            // Only partitions A and B exist in this layout and fill particao1 and particao2.
            configTemporizacoes.setParticao1((Boolean) particoesMap.get("autoAtivacaoPartA"));
            configTemporizacoes.setParticao2((Boolean) particoesMap.get("autoAtivacaoPartB"));
        }

        // Both helpers run for every non-9000 model, and each leaves the entity unchanged when its
        // tag is missing, maps to null or parses to null.
        setCountingTimeData(dados, configTemporizacoes, gson, type);
        setAutoArmDisarmPartitionsStayData(dados, configTemporizacoes, gson, type);

        return configTemporizacoes;
    }

    /**
     * Copies the counting time into downtimeCount when present. Several early returns make this
     * step optional, so older readings without the tag still produce a valid entity.
     */
    private static void setCountingTimeData(Map<TagsLeitura, String> data, ConfigTemporizacoes entity, Gson gson, Type type) {
        // containsKey is checked apart from the null value, because a key may be present yet map
        // to null; both cases end here without changes.
        if (!data.containsKey(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
            return;
        }

        String countingTimeJson = data.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO);
        if (countingTimeJson == null) {
            return;
        }
        // Parsed with the Map<String, Object> type passed in by the caller, so the value arrives
        // as a Double.
        Map<String, Object> countingTimeMap = gson.fromJson(countingTimeJson, type);
        if (countingTimeMap == null) {
            return;
        }
        // COUNTING_TIME must be a number when the object is present; for example 45.0 becomes 45.
        entity.setDowntimeCount(((Double) countingTimeMap.get("COUNTING_TIME")).intValue());
    }

    /**
     * Sets the stay flags of partitions A and B when the stay tag exists, following the same guard
     * sequence as setCountingTimeData.
     */
    private static void setAutoArmDisarmPartitionsStayData(Map<TagsLeitura, String> data, ConfigTemporizacoes entity, Gson gson, Type type) {
        if (!data.containsKey(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)) {
            return;
        }

        String autoArmDisarmPartitionStayJson = data.get(TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY);
        if (autoArmDisarmPartitionStayJson == null) {
            return;
        }
        Map<String, Object> autoArmDisarmPartitionStayMap = gson.fromJson(autoArmDisarmPartitionStayJson, type);
        if (autoArmDisarmPartitionStayMap == null) {
            return;
        }
        // A missing key in the parsed object yields null, which is passed to the setter unchanged.
        entity.setPartitionAStay((Boolean) autoArmDisarmPartitionStayMap.get("AUTO_ARM_DISARM_PARTITION_A_STAY"));
        entity.setPartitionBStay((Boolean) autoArmDisarmPartitionStayMap.get("AUTO_ARM_DISARM_PARTITION_B_STAY"));
    }

    /**
     * For 9000 models the whole entity, partitions included, comes from the single
     * CONFIG_TEMPORIZACOES_PARTICOES JSON. Parse errors surface as the InvalidJsonException
     * declared by JsonConverter, and no client id from GlobalObjects is applied here.
     */
    private static ConfigTemporizacoes translate9000TimesSettings(Map<TagsLeitura, String> dados) throws InvalidJsonException {
        JsonConverter<ConfigTemporizacoes> converter = new GsonConverter<>();
        // The TypeToken gives the converter the full entity type, so nested fields deserialize
        // into their declared classes instead of generic maps.
        Type type = new TypeToken<ConfigTemporizacoes>() {}.getType();

        return converter.fromJson(dados.get(TagsLeitura.CONFIG_TEMPORIZACOES_PARTICOES), type);
    }
}
