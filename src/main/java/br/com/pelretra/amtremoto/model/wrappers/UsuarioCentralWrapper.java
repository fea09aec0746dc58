/*
 * Turns the configuration values read from an alarm panel, given as JSON strings keyed by read
 * tag, into a list of Senha entries, one per user slot. The entry point first checks whether the
 * connected panel is a 9000, and if so deserializes one JSON array straight into Senha objects.
 * For other models it parses several flat JSON objects, each keyed by slot ("senha3", "tempo3" and
 * so on), and merges them slot by slot. The panel model held by GlobalObjects' connection decides
 * which tags are parsed and which fields are filled, and the client's central gives the slot
 * count.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.UserMenuWrapper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT1000SMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsuarioCentralWrapper implements UserMenuWrapper {

    /**
     * Interface entry point; it only forwards to traduzirDadosLidos, so both names give the same
     * result.
     */
    @Override
    public List<Senha> translatePanelData(Map<TagsLeitura, String> panelData) {
        return traduzirDadosLidos(panelData);
    }

    /**
     * The slot count, the client id and every model check come from GlobalObjects, so the
     * connection must be set up before this runs; dados only supplies the JSON texts.
     */
    public List<Senha> traduzirDadosLidos(Map<TagsLeitura, String> dados) {
        List<Senha> senhaList = new ArrayList<>();

        // The 9000 check comes first, so for that family none of the flat per-slot tags are read
        // or parsed.
        if (CentralHelper.is9000()) {
            return translate9000Users(dados);
        }

        String auxSomenteAtiva = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA);
        String auxBypass = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS);
        String auxSenha = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO);
        String auxNomes = dados.get(TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS);

        Gson gson = new Gson();
        // With a Map<String, Object> target, Gson turns JSON booleans into Boolean, strings into
        // String and numbers into Double, which is why the casts below use Boolean and String and
        // why the expiry times are reparsed.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map<String, Object> somenteAtivaMap = gson.fromJson(auxSomenteAtiva, type);
        Map<String, Object> bypassMap = gson.fromJson(auxBypass, type);
        Map<String, Object> nomesMap = gson.fromJson(auxNomes, type);
        Map<String, Object> senhaMap = gson.fromJson(auxSenha, type);
        // These stay null unless a model branch below parses them. A JsonSyntaxException in a
        // block is only printed, so any map in that block not yet assigned when it is thrown stays
        // null.
        Map<String, Object> stayMap = null, partAMap = null, partBMap = null,
                partCMap = null, partDMap = null;
        List<Map<String, Object>> particoesAmt8000List = null;

        if (CentralHelper.is8000orProOrLite()){
            try {
                String auxStay = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_ARME_STAY);
                stayMap = gson.fromJson(auxStay, type);
                String auxParticoesAmt8000 = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PARTICAO);
                // Parsed as a raw List, so each element is a Gson map; element k is expected to
                // hold the key "usuario"+(k+1), which maps to the sixteen "particaoN" flags.
                particoesAmt8000List = gson.fromJson(auxParticoesAmt8000, List.class);
            } catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        } else {
            try {
                String auxPartA = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A);
                partAMap = gson.fromJson(auxPartA, type);
                String auxPartB = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B);
                partBMap = gson.fromJson(auxPartB, type);

            } catch (JsonSyntaxException e){
                e.printStackTrace();
            }
        }

        Map<String, Object> senhaTemporariaMap = null, expirarSenhaTemporariaMap = null,
                somenteDesativaMap = null, senhaPermanenteMap = null;
        List<Map<String, Object>> pgmsList = null;

        // The 4010 also reads temporary passwords with their expiry times, partitions C and D, and
        // a per-user PGM list.
        if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
            try {
                String auxSenhaTemporaria = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_TEMPORARIAS);
                String auxExpirarSenhaTemporaria = dados.get(TagsLeitura.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS);
                senhaTemporariaMap = gson.fromJson(auxSenhaTemporaria, type);
                expirarSenhaTemporariaMap = gson.fromJson(auxExpirarSenhaTemporaria, type);
                String auxPartC = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_C);
                partCMap = gson.fromJson(auxPartC, type);
                String auxPartD = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_D);
                partDMap = gson.fromJson(auxPartD, type);
                String auxPgms = dados.get(TagsLeitura.CONFIG_USUARIOS_PGM_USUARIO);
                pgmsList = gson.fromJson(auxPgms, List.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // The 2018E SMART and 1000 SMART read their own tag set: expiry times, deactivate-only and
        // permanent flags, and the per-user PGM list.
        if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART ||
                GlobalObjects.getConexao().getModeloCentral() instanceof AMT1000SMART) {
            try {
                String auxExpirarSenhaTemporaria = dados.get(TagsLeitura.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS);
                expirarSenhaTemporariaMap = gson.fromJson(auxExpirarSenhaTemporaria, type);
                String auxSomenteDesativa = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA);
                somenteDesativaMap = gson.fromJson(auxSomenteDesativa, type);
                String auxSenhaPermanente = dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_PERMANENTE);
                senhaPermanenteMap = gson.fromJson(auxSenhaPermanente, type);
                String auxPgms = dados.get(TagsLeitura.CONFIG_USUARIOS_PGM_USUARIO);
                pgmsList = gson.fromJson(auxPgms, List.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Builds one Senha per slot from 0 to getQtdUsuario()-1; the count is read again on each
        // pass instead of being cached.
        for (int i = 0; i < GlobalObjects.getConexao().getCliente().getCentral().getQtdUsuario(); i++) {
            Senha senha = new Senha();
            // Every slot gets the same client id; the slot index goes into idSenha.
            senha.setId(GlobalObjects.getConexao().getCliente().getId());
            senha.setIdSenha(i);
            senha.setSenha((String) senhaMap.get("senha" + i));
            // Names use a one-based key, so slot 0 reads "usuario1" and slot 5 reads "usuario6";
            // Gson returns null for an absent tag, and the name is then left unset.
            if(nomesMap != null && !nomesMap.isEmpty()) {
                senha.setNomeUsuario((String) nomesMap.get("usuario" + (i + 1)));
            }
            // Only the middle slots get permission flags. With 10 slots, slots 1 through 6 are
            // filled, while slot 0 and the last three (7, 8, 9) keep just the password and name.
            if (i > 0 && i < (GlobalObjects.getConexao().getCliente().getCentral().getQtdUsuario() - 3)) {
                senha.setBypass((Boolean) bypassMap.get("senha" + i));
                senha.setSomenteAtiva((Boolean) somenteAtivaMap.get("senha" + i));
                if (CentralHelper.is8000orProOrLite()) {
                    senha.setStay((Boolean) stayMap.get("senha" + i));
                    // The list is zero-based while slot keys start at 1, so slot 1 reads element 0
                    // under "usuario1" and slot 6 reads element 5 under "usuario6".
                    Map<String, Boolean> particaoMap = (Map<String, Boolean>) particoesAmt8000List.get(i-1).get("usuario" + i);
                    senha.setParticao1(particaoMap.get("particao1"));
                    senha.setParticao2(particaoMap.get("particao2"));
                    senha.setParticao3(particaoMap.get("particao3"));
                    senha.setParticao4(particaoMap.get("particao4"));
                    senha.setParticao5(particaoMap.get("particao5"));
                    senha.setParticao6(particaoMap.get("particao6"));
                    senha.setParticao7(particaoMap.get("particao7"));
                    senha.setParticao8(particaoMap.get("particao8"));
                    senha.setParticao9(particaoMap.get("particao9"));
                    senha.setParticao10(particaoMap.get("particao10"));
                    senha.setParticao11(particaoMap.get("particao11"));
                    senha.setParticao12(particaoMap.get("particao12"));
                    senha.setParticao13(particaoMap.get("particao13"));
                    senha.setParticao14(particaoMap.get("particao14"));
                    senha.setParticao15(particaoMap.get("particao15"));
                    senha.setParticao16(particaoMap.get("particao16"));

                } else{
                    // Outside the 8000 family, partitions 1 and 2 come from the flat A and B maps,
                    // keyed like the password map.
                    senha.setParticao1((Boolean) partAMap.get("senha" + i));
                    senha.setParticao2((Boolean) partBMap.get("senha" + i));
                    if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART ||
                            GlobalObjects.getConexao().getModeloCentral() instanceof AMT1000SMART) {
                        // The expiry arrives as a Gson Double such as 30.0; String.valueOf,
                        // parseDouble and then intValue store 30, and any fraction is truncated.
                        Double v = Double.parseDouble(String.valueOf(expirarSenhaTemporariaMap.get("tempo" + i)));
                        senha.setExpiraSenhaTemporaria(v.intValue());
                        senha.setSomenteDesativa((Boolean) somenteDesativaMap.get("senha" + i));
                        senha.setPermanente((Boolean) senhaPermanenteMap.get("senha" + i));
                    }
                    if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                        senha.setSenhaTemporaria((String) senhaTemporariaMap.get("senha" + i));
                        Double v = Double.parseDouble(String.valueOf(expirarSenhaTemporariaMap.get("tempo" + i)));
                        senha.setExpiraSenhaTemporaria(v.intValue());
                        senha.setParticao3((Boolean) partCMap.get("senha" + i));
                        senha.setParticao4((Boolean) partDMap.get("senha" + i));

                        // Same offset as the partition list: slot i reads element i-1 under key
                        // "usuario"+i, and for the 4010 that map carries pgm1 through pgm19.
                        Map<String, Boolean> pgmMap = (Map<String, Boolean>) pgmsList.get(i - 1).get("usuario" + i);
                        senha.setPgm1(pgmMap.get("pgm1"));
                        senha.setPgm2(pgmMap.get("pgm2"));
                        senha.setPgm3(pgmMap.get("pgm3"));
                        senha.setPgm4(pgmMap.get("pgm4"));
                        senha.setPgm5(pgmMap.get("pgm5"));
                        senha.setPgm6(pgmMap.get("pgm6"));
                        senha.setPgm7(pgmMap.get("pgm7"));
                        senha.setPgm8(pgmMap.get("pgm8"));
                        senha.setPgm9(pgmMap.get("pgm9"));
                        senha.setPgm10(pgmMap.get("pgm10"));
                        senha.setPgm11(pgmMap.get("pgm11"));
                        senha.setPgm12(pgmMap.get("pgm12"));
                        senha.setPgm13(pgmMap.get("pgm13"));
                        senha.setPgm14(pgmMap.get("pgm14"));
                        senha.setPgm15(pgmMap.get("pgm15"));
                        senha.setPgm16(pgmMap.get("pgm16"));
                        senha.setPgm17(pgmMap.get("pgm17"));
                        senha.setPgm18(pgmMap.get("pgm18"));
                        senha.setPgm19(pgmMap.get("pgm19"));
                    } else if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART  ||
                                GlobalObjects.getConexao().getModeloCentral() instanceof AMT1000SMART) {
                        // The SMART models use the same list layout, but only pgm1 and pgm2 are
                        // copied.
                        Map<String, Boolean> pgmMap = (Map<String, Boolean>) pgmsList.get(i - 1).get("usuario" + i);
                        senha.setPgm1(pgmMap.get("pgm1"));
                        senha.setPgm2(pgmMap.get("pgm2"));
                    }
                }
            }
            senhaList.add(senha);
        }

        return senhaList;
    }

    /**
     * Used for the 9000, whose password tag holds a whole JSON array that GsonConverter maps
     * directly into Senha objects, with no slot arithmetic.
     */
    private List<Senha> translate9000Users(Map<TagsLeitura, String> dados) {
        JsonConverter<List<Senha>> converter = new GsonConverter<>();
        Type type = new TypeToken<List<Senha>>(){}.getType();
        List<Senha> senhaList;

        try {
            senhaList = converter.fromJson(dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO), type);
        } catch (InvalidJsonException e) {
            // A malformed array is logged and turned into an empty list, so callers get no users
            // instead of an exception.
            LogRegister.getInstance().log(UsuarioCentralWrapper.class.getSimpleName(), "traduzirDadosLidos", e.getMessage(), e);
            return new ArrayList<>();
        }

        return senhaList;
    }

    /**
     * Reads the same password tag but expects a single JSON object instead of an array.
     */
    public Senha translateSingleUser9000(Map<TagsLeitura, String> dados) {
        JsonConverter<Senha> converter = new GsonConverter<>();
        Type type = new TypeToken<Senha>(){}.getType();
        Senha user;

        try {
            user = converter.fromJson(dados.get(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO), type);
        } catch (InvalidJsonException e) {
            LogRegister.getInstance().log(UsuarioCentralWrapper.class.getSimpleName(), "traduzirDadosLidos", e.getMessage(), e);
            // On bad JSON it returns a newly constructed Senha instead of null, so callers never
            // have to null-check the result.
            return new Senha();
        }

        return user;
    }
}
