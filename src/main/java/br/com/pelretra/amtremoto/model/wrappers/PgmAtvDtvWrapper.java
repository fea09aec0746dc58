/*
 * Builds each PGM's scheduled activation and deactivation settings from the panel's read tags,
 * which hold JSON text. Gson turns each tag into maps, or into lists of LinkedTreeMap, and the
 * number of outputs comes from the connected central's getQtdPgm. For centrals where
 * is8000orProOrLite holds, holidays and active days are added per output, and each list element
 * wraps its data under a pgmN key. For 1000 Smart and 2018E Smart only times are read, as flat
 * list elements. Any other central yields an empty list.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PgmAtvDtvWrapper {
    /**
     * Entries come out in output order with idPgm starting at 1. A JSON list shorter than
     * getQtdPgm throws IndexOutOfBoundsException in the first branch, while the second branch
     * stops quietly with what it has built.
     */
    public static List<PgmAutoAtvDtv> traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        List<PgmAutoAtvDtv> pgmAutoAtvDtvList = new LinkedList<>();

        String auxHorarioDesativacao = dados.get(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO);
        String auxHorarioAtivacao = dados.get(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO);
        String auxParticoes = dados.get(Tag.TagsLeitura.CONFIG_PGM_PARTICAO);
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> particoesMap;
        // The partition tag is parsed for every central before the branch is chosen, so malformed
        // JSON there throws JsonSyntaxException before either branch runs.
        particoesMap = gson.fromJson(auxParticoes, type);

        if( CentralHelper.is8000orProOrLite() ) {
            String auxFeriados = dados.get(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_FERIADOS);
            String auxDiasDesativacao = dados.get(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO);
            String auxDiasAtivacao = dados.get(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO);


            List<Map<String, Object>> feriadosMap, diasAtivacaosMap, diasDesativacaosMap,
                    horarioAtivacaosMap, horarioDesativacaosMap;

            // Parsing with the raw List.class leaves each element as a Gson LinkedTreeMap, which
            // is why the values fetched below are cast to it.
            feriadosMap = gson.fromJson(auxFeriados, List.class);
            diasAtivacaosMap = gson.fromJson(auxDiasAtivacao, List.class);
            diasDesativacaosMap = gson.fromJson(auxDiasDesativacao, List.class);
            horarioAtivacaosMap = gson.fromJson(auxHorarioAtivacao, List.class);
            horarioDesativacaosMap = gson.fromJson(auxHorarioDesativacao, List.class);

            // indicePgm stays equal to i + 1 throughout each pass. It is advanced by the postfix
            // increment in the deactivation-time lookup at the end of the pass.
            int indicePgm = 1;
            LinkedTreeMap feriado, diaAtivacao, diaDesativacao, horarioAtivacao, horarioDesativacao;
            for (int i = 0; i < GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm(); i++) {
                PgmAutoAtvDtv pgmAutoAtvDtv = new PgmAutoAtvDtv();
                pgmAutoAtvDtv.setId(GlobalObjects.getConexao().getCliente().getId());
                pgmAutoAtvDtv.setIdPgm(indicePgm);

                // Element i holds an object under the key pgm plus its output number. For i = 0,
                // the holiday dates sit under pgm1 as feriado1 to feriado10.
                feriado = (LinkedTreeMap) feriadosMap.get(i).get("pgm" + indicePgm);
                pgmAutoAtvDtv.setFeriado1((String) feriado.get("feriado1"));
                pgmAutoAtvDtv.setFeriado2((String) feriado.get("feriado2"));
                pgmAutoAtvDtv.setFeriado3((String) feriado.get("feriado3"));
                pgmAutoAtvDtv.setFeriado4((String) feriado.get("feriado4"));
                pgmAutoAtvDtv.setFeriado5((String) feriado.get("feriado5"));
                pgmAutoAtvDtv.setFeriado6((String) feriado.get("feriado6"));
                pgmAutoAtvDtv.setFeriado7((String) feriado.get("feriado7"));
                pgmAutoAtvDtv.setFeriado8((String) feriado.get("feriado8"));
                pgmAutoAtvDtv.setFeriado9((String) feriado.get("feriado9"));
                pgmAutoAtvDtv.setFeriado10((String) feriado.get("feriado10"));

                // Day flags are one boolean per weekday plus one for holidays, kept separately for
                // activation and deactivation.
                diaAtivacao = (LinkedTreeMap) diasAtivacaosMap.get(i).get("pgm" + indicePgm);
                pgmAutoAtvDtv.setAtvDomingo((Boolean) diaAtivacao.get("domingo"));
                pgmAutoAtvDtv.setAtvSegunda((Boolean) diaAtivacao.get("segunda"));
                pgmAutoAtvDtv.setAtvTerca((Boolean) diaAtivacao.get("terca"));
                pgmAutoAtvDtv.setAtvQuarta((Boolean) diaAtivacao.get("quarta"));
                pgmAutoAtvDtv.setAtvQuinta((Boolean) diaAtivacao.get("quinta"));
                pgmAutoAtvDtv.setAtvSexta((Boolean) diaAtivacao.get("sexta"));
                pgmAutoAtvDtv.setAtvSabado((Boolean) diaAtivacao.get("sabado"));
                pgmAutoAtvDtv.setAtvFeriados((Boolean) diaAtivacao.get("feriados"));

                diaDesativacao = (LinkedTreeMap) diasDesativacaosMap.get(i).get("pgm" + indicePgm);
                pgmAutoAtvDtv.setDtvDomingo((Boolean) diaDesativacao.get("domingo"));
                pgmAutoAtvDtv.setDtvSegunda((Boolean) diaDesativacao.get("segunda"));
                pgmAutoAtvDtv.setDtvTerca((Boolean) diaDesativacao.get("terca"));
                pgmAutoAtvDtv.setDtvQuarta((Boolean) diaDesativacao.get("quarta"));
                pgmAutoAtvDtv.setDtvQuinta((Boolean) diaDesativacao.get("quinta"));
                pgmAutoAtvDtv.setDtvSexta((Boolean) diaDesativacao.get("sexta"));
                pgmAutoAtvDtv.setDtvSabado((Boolean) diaDesativacao.get("sabado"));
                pgmAutoAtvDtv.setDtvFeriados((Boolean) diaDesativacao.get("feriados"));

                // Times are numbered by day: horario1 is Sunday through horario7 Saturday, and
                // horario8 is the holiday time.
                horarioAtivacao = (LinkedTreeMap) horarioAtivacaosMap.get(i).get("pgm" + indicePgm);
                pgmAutoAtvDtv.setAtvHorarioDomingo((String) horarioAtivacao.get("horario1"));
                pgmAutoAtvDtv.setAtvHorarioSegunda((String) horarioAtivacao.get("horario2"));
                pgmAutoAtvDtv.setAtvHorarioTerca((String) horarioAtivacao.get("horario3"));
                pgmAutoAtvDtv.setAtvHorarioQuarta((String) horarioAtivacao.get("horario4"));
                pgmAutoAtvDtv.setAtvHorarioQuinta((String) horarioAtivacao.get("horario5"));
                pgmAutoAtvDtv.setAtvHorarioSexta((String) horarioAtivacao.get("horario6"));
                pgmAutoAtvDtv.setAtvHorarioSabado((String) horarioAtivacao.get("horario7"));
                pgmAutoAtvDtv.setAtvHorarioFeriados((String) horarioAtivacao.get("horario8"));

                // The postfix increment looks up the key with the current number and only then
                // advances it for the next output. For example, pgm1 is read here and indicePgm
                // becomes 2.
                horarioDesativacao = (LinkedTreeMap) horarioDesativacaosMap.get(i).get("pgm" + indicePgm++);
                pgmAutoAtvDtv.setDtvHorarioDomingo((String) horarioDesativacao.get("horario1"));
                pgmAutoAtvDtv.setDtvHorarioSegunda((String) horarioDesativacao.get("horario2"));
                pgmAutoAtvDtv.setDtvHorarioTerca((String) horarioDesativacao.get("horario3"));
                pgmAutoAtvDtv.setDtvHorarioQuarta((String) horarioDesativacao.get("horario4"));
                pgmAutoAtvDtv.setDtvHorarioQuinta((String) horarioDesativacao.get("horario5"));
                pgmAutoAtvDtv.setDtvHorarioSexta((String) horarioDesativacao.get("horario6"));
                pgmAutoAtvDtv.setDtvHorarioSabado((String) horarioDesativacao.get("horario7"));
                pgmAutoAtvDtv.setDtvHorarioFeriados((String) horarioDesativacao.get("horario8"));

                pgmAutoAtvDtvList.add(pgmAutoAtvDtv);
            }
        } else if( CentralHelper.is1000SmartOr2018ESmart() ){
            // Any failure in this branch, such as a missing tag, a short list or a wrong cast, is
            // swallowed, and the entries built so far are returned.
            try {
                List<Map<String, Object>> horarioAtivacaosMap, horarioDesativacaosMap;
                horarioAtivacaosMap = gson.fromJson(auxHorarioAtivacao, List.class);
                horarioDesativacaosMap = gson.fromJson(auxHorarioDesativacao, List.class);

                int indicePgm = 1;
                LinkedTreeMap horarioDesativacao, horarioAtivacao;
                for (int i = 0; i < GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm(); i++) {
                    PgmAutoAtvDtv pgmAutoAtvDtv = new PgmAutoAtvDtv();
                    pgmAutoAtvDtv.setId(GlobalObjects.getConexao().getCliente().getId());
                    pgmAutoAtvDtv.setIdPgm(indicePgm);

                    // Here each list element is itself the time map for output i + 1, with no pgmN
                    // wrapper, using the same horario1 to horario8 day order.
                    horarioAtivacao = (LinkedTreeMap) horarioAtivacaosMap.get(i);
                    pgmAutoAtvDtv.setAtvHorarioDomingo((String) horarioAtivacao.get("horario1"));
                    pgmAutoAtvDtv.setAtvHorarioSegunda((String) horarioAtivacao.get("horario2"));
                    pgmAutoAtvDtv.setAtvHorarioTerca((String) horarioAtivacao.get("horario3"));
                    pgmAutoAtvDtv.setAtvHorarioQuarta((String) horarioAtivacao.get("horario4"));
                    pgmAutoAtvDtv.setAtvHorarioQuinta((String) horarioAtivacao.get("horario5"));
                    pgmAutoAtvDtv.setAtvHorarioSexta((String) horarioAtivacao.get("horario6"));
                    pgmAutoAtvDtv.setAtvHorarioSabado((String) horarioAtivacao.get("horario7"));
                    pgmAutoAtvDtv.setAtvHorarioFeriados((String) horarioAtivacao.get("horario8"));

                    horarioDesativacao = (LinkedTreeMap) horarioDesativacaosMap.get(i);
                    pgmAutoAtvDtv.setDtvHorarioDomingo((String) horarioDesativacao.get("horario1"));
                    pgmAutoAtvDtv.setDtvHorarioSegunda((String) horarioDesativacao.get("horario2"));
                    pgmAutoAtvDtv.setDtvHorarioTerca((String) horarioDesativacao.get("horario3"));
                    pgmAutoAtvDtv.setDtvHorarioQuarta((String) horarioDesativacao.get("horario4"));
                    pgmAutoAtvDtv.setDtvHorarioQuinta((String) horarioDesativacao.get("horario5"));
                    pgmAutoAtvDtv.setDtvHorarioSexta((String) horarioDesativacao.get("horario6"));
                    pgmAutoAtvDtv.setDtvHorarioSabado((String) horarioDesativacao.get("horario7"));
                    pgmAutoAtvDtv.setDtvHorarioFeriados((String) horarioDesativacao.get("horario8"));

                    pgmAutoAtvDtvList.add(pgmAutoAtvDtv);
                    // Advanced on its own line here, because no lookup in this branch puts the
                    // output number into a key.
                    indicePgm++;
                }
            } catch ( Exception ignored ) {}
        }

        return pgmAutoAtvDtvList;
    }
}
