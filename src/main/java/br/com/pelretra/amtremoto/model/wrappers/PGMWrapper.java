/*
 * Turns a panel reading, a map from read tags to JSON text, into a list of PGM entities, each
 * tagged with the current client's id. The layout depends on the central model, found through
 * CentralHelper and the global connection. 9000 panels carry a ready JSON list. Panels for which
 * is8000orProOrLite holds carry sixteen outputs spread over four tags. The rest carry one to
 * nineteen outputs whose passwords and partitions vary by model. Later steps set partitions by
 * list position, so the order in which PGMs are appended matters.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PGMWrapper {
    private static final Validator VALIDATOR = new DataValidator();

    /**
     * Returns one PGM per output, in output order. A key missing from a parsed map leaves a null
     * that throws NullPointerException when intValue is called on it, so no partial list is
     * returned.
     */
    public List<PGM> traduzirDadosLidos(Map<TagsLeitura, String> dados) {
        if (CentralHelper.is9000() ) {
            return translate9000pgms(dados);
        }

        List<PGM> pgmList = new ArrayList<>();
        Gson gson = new Gson();
        // For a Map<String, Object> target, Gson turns every JSON number into a Double. That is
        // why numeric values below are cast to Double and then narrowed with intValue.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        if( ! CentralHelper.is8000orProOrLite() ) {
            String auxConfigPgm = dados.get(TagsLeitura.CONFIG_PGM);
            Map<String, Object> configPgmMap = gson.fromJson(auxConfigPgm, type);
            String auxSenhasPgm = dados.get(TagsLeitura.CONFIG_PGM_SENHAS);
            Map<String, Object> senhasPgmMap = gson.fromJson(auxSenhasPgm, type);

            PGM pgm1 = new PGM();
            pgm1.setId(GlobalObjects.getConexao().getCliente().getId());
            pgm1.setIdPGM(1);
            // PGM 1 is always built, but its password is read only on the AMT4010SMART.
            pgm1.setModoOperacao(((Double) configPgmMap.get("modoPgm1")).intValue());
            pgm1.setEvento(((Double) configPgmMap.get("eventoPgm1")).intValue());
            if (GlobalObjects.getConexao().getCliente().getCentral().getId().equals(GlobalObjects.IdModeloCentral.AMT4010SMART.getId())) {
                pgm1.setSenha((String) senhasPgmMap.get("senha1"));
            }
            pgmList.add(pgm1);

            // In this branch every central except the one whose model is "AMT 2008 RF" also gets
            // PGM 2.
            if( ! GlobalObjects.getConexao().getCliente().getCentral().getModelo().equals("AMT 2008 RF") ) {
                PGM pgm2 = new PGM();
                pgm2.setId(GlobalObjects.getConexao().getCliente().getId());
                pgm2.setIdPGM(2);
                pgm2.setModoOperacao(((Double) configPgmMap.get("modoPgm2")).intValue());
                pgm2.setEvento(((Double) configPgmMap.get("eventoPgm2")).intValue());
                if (GlobalObjects.getConexao().getCliente().getCentral().getId().equals(GlobalObjects.IdModeloCentral.AMT4010SMART.getId())) {
                    pgm2.setSenha((String) senhasPgmMap.get("senha2"));
                }
                pgmList.add(pgm2);
            }

            // A config map with more than the four mode and event keys of PGM 1 and 2 triggers
            // reading PGM 3 and sixteen further outputs from the event and time tags.
            if (configPgmMap.size() > 4) {
                String auxEventoPgm = dados.get(TagsLeitura.CONFIG_PGM_EVENTOS);
                Map<String, Object> eventosPgmMap = gson.fromJson(auxEventoPgm, type);

                String auxModoPgm = dados.get(TagsLeitura.CONFIG_PGM_TEMPO);
                Map<String, Object> modoPgmMap = gson.fromJson(auxModoPgm, type);

                PGM pgm3 = new PGM();
                pgm3.setId(GlobalObjects.getConexao().getCliente().getId());
                pgm3.setIdPGM(3);
                pgm3.setModoOperacao(((Double) configPgmMap.get("modoPgm3")).intValue());
                pgm3.setEvento(((Double) configPgmMap.get("eventoPgm3")).intValue());
                pgm3.setSenha((String) senhasPgmMap.get("senha3"));
                pgmList.add(pgm3);

                // Loop index i gives output id i + 3 and the password key of that id, while the
                // mode and event keys keep i. For i = 1 the entry gets idPGM 4 from tempo1, pgm1
                // and senha4; i = 16 ends at idPGM 19.
                for (int i = 1; i <= 16; i++) {
                    PGM pgm = new PGM();
                    pgm.setId(GlobalObjects.getConexao().getCliente().getId());
                    pgm.setIdPGM(i + 3);
                    pgm.setModoOperacao(((Double) modoPgmMap.get("tempo" + i)).intValue());
                    pgm.setEvento(((Double) eventosPgmMap.get("pgm" + i)).intValue());
                    pgm.setSenha((String) senhasPgmMap.get("senha" + (i + 3)));
                    pgmList.add(pgm);
                }
            }

            if (GlobalObjects.getConexao().getCliente().getCentral().getId().equals(GlobalObjects.IdModeloCentral.AMT4010SMART.getId())) {
                String auxParticaoPgm = dados.get(TagsLeitura.CONFIG_PGM_PARTICAO);
                Map<String, Object> particaoPgmMap = gson.fromJson(auxParticaoPgm, type);

                LinkedTreeMap particaoMap;
                // Partitions A to D are set on list positions 0 to 2, that is PGM 1 to 3, from
                // keys pgm1 to pgm3. The list must therefore already hold at least three entries.
                for (int i = 0; i < 3; i++) {
                    particaoMap = (LinkedTreeMap) particaoPgmMap.get("pgm" + (i+1));
                    pgmList.get(i).setParticao1((Boolean) particaoMap.get("partA"));
                    pgmList.get(i).setParticao2((Boolean) particaoMap.get("partB"));
                    pgmList.get(i).setParticao3((Boolean) particaoMap.get("partC"));
                    pgmList.get(i).setParticao4((Boolean) particaoMap.get("partD"));
                }
            }

            if( GlobalObjects.getConexao().getCliente().getCentral().getId().equals(GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || GlobalObjects.getConexao().getCliente().getCentral().getId().equals(GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
                String auxParticaoPgm = dados.get(TagsLeitura.CONFIG_PGM_PARTICAO);
                Map<String, Object> particaoPgmMap = gson.fromJson(auxParticaoPgm, type);

                LinkedTreeMap particaoMap;
                // These two models have only partitions A and B, set on the first two list entries
                // from keys pgm1 and pgm2.
                for (int i = 0; i < 2; i++) {
                    particaoMap = (LinkedTreeMap) particaoPgmMap.get("pgm" + (i+1));
                    pgmList.get(i).setParticao1((Boolean) particaoMap.get("partA"));
                    pgmList.get(i).setParticao2((Boolean) particaoMap.get("partB"));
                }
            }

        } else {
            // Here mode, event and password for all sixteen outputs share the CONFIG_PGM map,
            // while partitions, programmed on-time and names each come from their own tag.
            String auxConfigPgm = dados.get(TagsLeitura.CONFIG_PGM);
            Map<String, Object> configPgmMap = gson.fromJson(auxConfigPgm, type);

            String auxParticaoPgm = dados.get(TagsLeitura.CONFIG_PGM_PARTICAO);
            Map<String, Object> particaoPgmMap = gson.fromJson(auxParticaoPgm, type);

            String auxTempoLigadaPgm = dados.get(TagsLeitura.PGM_TEMPO_LIGADA);
            Map<String, Object> tempoLigadaPgmMap = gson.fromJson(auxTempoLigadaPgm, type);

            String auxNomePgm = dados.get(TagsLeitura.MENSAGENS_NOMES_PGM);
            Map<String, Object> nomePgmMap = gson.fromJson(auxNomePgm, type);

            for (int i = 1; i <= 16; i++) {
                PGM pgm = new PGM();
                pgm.setId(GlobalObjects.getConexao().getCliente().getId());
                pgm.setIdPGM(i);
                String pgmName = (String) nomePgmMap.get("nomePgm" + i);
                // A missing or blank name is stored as an empty string, so the entity never holds
                // null or whitespace-only names.
                if (pgmName == null || pgmName.trim().isEmpty()) {
                    pgmName = "";
                }
                pgm.setNomePgm(pgmName);
                pgm.setModoOperacao(((Double) configPgmMap.get("tempo" + i)).intValue());
                pgm.setEvento(((Double) configPgmMap.get("pgm" + i)).intValue());
                pgm.setSenha((String) configPgmMap.get("senha" + i));
                // In this branch partitions are one integer per output, not the per-partition
                // booleans used in the other branch.
                pgm.setParticoes(((Double) particaoPgmMap.get("pgm_particao" + i)).intValue());
                pgm.setTempoProgramado(((Double) tempoLigadaPgmMap.get("pgm_tempo_ligada" + i)).intValue());
                pgmList.add(pgm);
            }
        }

        return pgmList;
    }

    /**
     * The 9000 reading holds the whole PGM list as JSON under CONFIG_PGM and is deserialized
     * directly. Invalid JSON is logged and an empty list is returned, so callers see it the same
     * as a panel with no outputs.
     */
    private List<PGM> translate9000pgms(Map<TagsLeitura, String> dados) {
        JsonConverter<List<PGM>> converter = new GsonConverter<>();
        Type type = new TypeToken<List<PGM>>(){}.getType();

        try {
            return converter.fromJson( dados.get(TagsLeitura.CONFIG_PGM), type );
        } catch (InvalidJsonException e) {
            LogRegister.getInstance().log(UsuarioCentralWrapper.class.getSimpleName(), "traduzirDadosLidos", e.getMessage(), e );
        }

        return new ArrayList<>();
    }
}
