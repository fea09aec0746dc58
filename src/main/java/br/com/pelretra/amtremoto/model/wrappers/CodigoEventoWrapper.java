/*
 * Converts the event-code configuration read from an alarm central into a flat list of
 * CodigoEvento entities. traduzirDadosLidos takes one JSON string per Tag.TagsLeitura and parses
 * each with Gson into a generic map. From each map it pulls the array stored under the matching
 * EVENTOS_CONTACT_ID_* key and turns the array's elements into CodigoEvento objects whose tipo is
 * one of the CONFIG_EVENTOS_* strings. Which arrays are read, and how many elements of each,
 * depends on CentralHelper.is8000orProOrLite(). Every entity is stamped with the id of the client
 * on the connection held by GlobalObjects, so that connection and its client must exist before the
 * call.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds only static constants and one static method and keeps no state between calls, so each call
 * builds a fresh list from its argument alone.
 */
public class CodigoEventoWrapper {

    /**
     * Values stored in CodigoEvento.tipo to mark which group an entry came from. Each string is
     * spelled the same as the Tag.TagsLeitura constant whose data produces it: entries read from
     * TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS get tipo CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS.
     */
    public static final String CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS = "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS";
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS = "CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO = "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA = "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA = "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO = "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO = "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA = "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA";

    /**
     * Zone open and restore types, emitted in both branches as per-zone entries.
     */
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO = "CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA = "CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA";

    /**
     * Central activation, deactivation and system open/restore types; the system pair is emitted
     * only when is8000orProOrLite() returns true.
     */
    public static final String CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL = "CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL";
    public static final String CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL = "CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL";
    public static final String CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA = "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA";
    public static final String CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA = "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA";

    /**
     * Keys inside each array element. ID holds the numeric event id and CODIGO the event code
     * string; these are the two values copied into every CodigoEvento.
     */
    public static final String ID = "id";
    public static final String CODIGO = "codigo";

    /**
     * Top-level JSON keys under which each tag's value keeps its array of id/codigo objects. Each
     * tag is looked up with exactly one of these keys below, so a mismatch leaves that group's
     * list null.
     */
    public static final String EVENTOS_CONTACT_ID_ABERTURA_SISTEMA = "eventosContactIdAberturaSistema";
    public static final String EVENTOS_CONTACT_ID_RESTAURACAO_SISTEMA = "eventosContactIdRestauracaoSistema";
    public static final String EVENTOS_CONTACT_ID_PROBLEMA_TAMPER_TECLADO_RESTAURACAO = "eventosContactIdProblemaTamperTecladoRestauracao";
    public static final String EVENTOS_CONTACT_ID_PROBLEMA_TAMPER_TECLADO_ABERTURA = "eventosContactIdProblemaTamperTecladoAbertura";
    public static final String EVENTOS_CONTACT_ID_PROBLEMA_RECEPTOR_ABERTURA = "eventosContactIdProblemaReceptorAbertura";
    public static final String EVENTOS_CONTACT_ID_BY_PASS_ABERTURA = "eventosContactIdByPassAbertura";
    public static final String EVENTOS_CONTACT_ID_OUTROS_EVENTOS_ABERTURA = "eventosContactIdOutrosEventosAbertura";
    public static final String EVENTOS_CONTACT_ID_PROBLEMA_RECEPTOR_RESTAURACAO = "eventosContactIdProblemaReceptorRestauracao";
    public static final String EVENTOS_CONTACT_ID_DESATIVAR_ALARME = "eventosContactIdDesativarAlarme";
    public static final String EVENTOS_CONTACT_ID_ATIVAR_ALARME = "eventosContactIdAtivarAlarme";
    public static final String EVENTOS_CONTACT_ID_TAMPER_ZONA_RESTAURACAO = "eventosContactIdTamperZonaRestauracao";
    public static final String EVENTOS_CONTACT_ID_TAMPER_ZONA_ABERTURA = "eventosContactIdTamperZonaAbertura";
    public static final String EVENTOS_CONTACT_ID_ZONA_RESTAURACAO = "eventosContactIdZonaRestauracao";
    public static final String EVENTOS_CONTACT_ID_ZONA_ABERTURA = "eventosContactIdZonaAbertura";

    /**
     * Returns a list that is never null, appending one element per array entry read, in a fixed
     * order for each branch. The zone, zone-tamper, activation and deactivation tags must be
     * present in both branches. When a tag is missing, Gson returns null for it and the later get
     * on that map throws NullPointerException. An array shorter than the count a loop expects
     * throws IndexOutOfBoundsException, and a non-numeric id or non-string codigo throws
     * ClassCastException.
     */
    public static List<CodigoEvento> traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        List<CodigoEvento> codigoEventoList = new ArrayList<>();
        // One Gson instance parses every tag in this call.
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type at run time.
        // Gson therefore builds plain maps, lists, Doubles and Strings for the values, which is
        // why ids are later cast to Double rather than Integer.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        // These eight tags are read unconditionally. A null here passes on to gson.fromJson, which
        // returns null for a null string.
        String auxZonaAbertura = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA);
        String auxZonaRestauracao = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO);
        String auxTamperZonaAbertura = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA);
        String auxTamperZonaRestauracao = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO);
        String auxDesativacao = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL);
        String auxAtivacao = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL);
        String auxAberturaSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA);
        String auxRestauracaoSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA);
        // These six stay null unless the keyboard-tamper restore tag is present. That tag's
        // presence alone decides whether the other five are read as well.
        String auxproblemaTamperTecladoRestauracaoSistema = null;
        String auxproblemaTamperTecladoAberturaSistema = null;
        String auxproblemaReceptorRestauracaoSistema = null;
        String auxproblemaReceptorAberturaSistema = null;
        String auxByPassAberturaSistema = null;
        String auxOutrosEventosAberturaSistema = null;
        // Only the keyboard-tamper restore tag is tested. If it is present but another of the six
        // is absent, that variable simply remains null.
        if(dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO) != null){
            auxproblemaTamperTecladoRestauracaoSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO);
            auxproblemaTamperTecladoAberturaSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA);
            auxproblemaReceptorRestauracaoSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO);
            auxproblemaReceptorAberturaSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA);
            auxByPassAberturaSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS);
            auxOutrosEventosAberturaSistema = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS);
        }
        // Each string is parsed into a map of its top-level keys. An empty JSON object gives an
        // empty map, and the key lookups below then return null.
        Map<String, Object> zonaAberturaMap = gson.fromJson(auxZonaAbertura, type);
        Map<String, Object> zonaRestauracaoMap = gson.fromJson(auxZonaRestauracao, type);
        Map<String, Object> tamperZonaAberturaMap = gson.fromJson(auxTamperZonaAbertura, type);
        Map<String, Object> tamperZonaRestauracaoMap = gson.fromJson(auxTamperZonaRestauracao, type);
        Map<String, Object> desativacaoMap = gson.fromJson(auxDesativacao, type);
        Map<String, Object> ativacaoMap = gson.fromJson(auxAtivacao, type);
        Map<String, Object> aberturaSistemaMap = gson.fromJson(auxAberturaSistema, type);
        Map<String, Object> restauracaoSistemaMap = gson.fromJson(auxRestauracaoSistema, type);

        // Parsed counterparts of the six optional strings; each stays null whenever its string is
        // null.
        Map<String, Object> restauracaoProblemaTamperTecladoMap = null;
        Map<String, Object> aberturaProblemaTamperTecladoMap = null;
        Map<String, Object> restauracaoProblemaReceptorMap = null;
        Map<String, Object> aberturaProblemaReceptorMap = null;
        Map<String, Object> aberturaByPassMap = null;
        Map<String, Object> aberturaOutrosEventosMap = null;
        // Tests the same string that gated the reads above, so these six parses happen exactly
        // when those reads did. An absent companion tag parses to a null map, which the null
        // checks below skip.
        if(auxproblemaTamperTecladoRestauracaoSistema != null){
            restauracaoProblemaTamperTecladoMap = gson.fromJson(auxproblemaTamperTecladoRestauracaoSistema, type);
            aberturaProblemaTamperTecladoMap = gson.fromJson(auxproblemaTamperTecladoAberturaSistema, type);
            restauracaoProblemaReceptorMap = gson.fromJson(auxproblemaReceptorRestauracaoSistema, type);
            aberturaProblemaReceptorMap = gson.fromJson(auxproblemaReceptorAberturaSistema, type);
            aberturaByPassMap = gson.fromJson(auxByPassAberturaSistema, type);
            aberturaOutrosEventosMap = gson.fromJson(auxOutrosEventosAberturaSistema, type);
        }
        List<Map<String, Object>> zonaAberturaList = null;
        // The null check guards only this assignment. When the key is absent the list stays null,
        // and the zone loops, which run in both branches, would then throw on it.
        if (zonaAberturaMap.get(EVENTOS_CONTACT_ID_ZONA_ABERTURA) != null) {
            zonaAberturaList = (List<Map<String, Object>>) zonaAberturaMap.get(EVENTOS_CONTACT_ID_ZONA_ABERTURA);
        }
        List<Map<String, Object>> zonaRestauracaoList = null;
        if (zonaRestauracaoMap.get(EVENTOS_CONTACT_ID_ZONA_RESTAURACAO) != null) {
            zonaRestauracaoList = (List<Map<String, Object>>) zonaRestauracaoMap.get(EVENTOS_CONTACT_ID_ZONA_RESTAURACAO);
        }
        List<Map<String, Object>> tamperZonaAberturaList = null;
        if (tamperZonaAberturaMap.get(EVENTOS_CONTACT_ID_TAMPER_ZONA_ABERTURA) != null) {
            tamperZonaAberturaList = (List<Map<String, Object>>) tamperZonaAberturaMap.get(EVENTOS_CONTACT_ID_TAMPER_ZONA_ABERTURA);
        }
        List<Map<String, Object>> tamperZonaRestauracaoList = null;
        if (tamperZonaRestauracaoMap.get(EVENTOS_CONTACT_ID_TAMPER_ZONA_RESTAURACAO) != null) {
            tamperZonaRestauracaoList = (List<Map<String, Object>>) tamperZonaRestauracaoMap.get(EVENTOS_CONTACT_ID_TAMPER_ZONA_RESTAURACAO);
        }
        // These six lists are read only by the else branch, so in the other branch they may remain
        // null.
        List<Map<String, Object>> problemaTamperTecladoRestauracaoList = null;
        List<Map<String, Object>> problemaTamperTecladoAberturaList = null;
        List<Map<String, Object>> problemaReceptorAberturaList = null;
        List<Map<String, Object>> problemaReceptorRestauracaoList = null;
        List<Map<String, Object>> byPassAberturaList = null;
        List<Map<String, Object>> outrosEventosAberturaList = null;
        // Each lookup is guarded only against a null map. A map that lacks its expected key still
        // leaves the list null.
        if (restauracaoProblemaTamperTecladoMap != null) {
            problemaTamperTecladoRestauracaoList = (List<Map<String, Object>>) restauracaoProblemaTamperTecladoMap.get(EVENTOS_CONTACT_ID_PROBLEMA_TAMPER_TECLADO_RESTAURACAO);
        }
        if (aberturaProblemaTamperTecladoMap != null) {
            problemaTamperTecladoAberturaList = (List<Map<String, Object>>) aberturaProblemaTamperTecladoMap.get(EVENTOS_CONTACT_ID_PROBLEMA_TAMPER_TECLADO_ABERTURA);
        }
        if (aberturaProblemaReceptorMap != null) {
            problemaReceptorAberturaList = (List<Map<String, Object>>) aberturaProblemaReceptorMap.get(EVENTOS_CONTACT_ID_PROBLEMA_RECEPTOR_ABERTURA);
        }
        if (aberturaByPassMap != null) {
            byPassAberturaList = (List<Map<String, Object>>) aberturaByPassMap.get(EVENTOS_CONTACT_ID_BY_PASS_ABERTURA);
        }
        if (aberturaOutrosEventosMap != null) {
            outrosEventosAberturaList = (List<Map<String, Object>>) aberturaOutrosEventosMap.get(EVENTOS_CONTACT_ID_OUTROS_EVENTOS_ABERTURA);
        }
        if (restauracaoProblemaReceptorMap != null) {
            problemaReceptorRestauracaoList = (List<Map<String, Object>>) restauracaoProblemaReceptorMap.get(EVENTOS_CONTACT_ID_PROBLEMA_RECEPTOR_RESTAURACAO);
        }
        // No null check here because both branches read the activation and deactivation arrays, so
        // these keys must exist in their maps.
        List<Map<String, Object>> desativacaoList = (List<Map<String, Object>>) desativacaoMap.get(EVENTOS_CONTACT_ID_DESATIVAR_ALARME);
        List<Map<String, Object>> ativacaoList = (List<Map<String, Object>>) ativacaoMap.get(EVENTOS_CONTACT_ID_ATIVAR_ALARME);

        // Decides which groups are emitted and the fixed element count required of each array. In
        // worked numbers, this branch yields 64×4 + 100×2 = 456 entries plus the lengths of the
        // two system arrays. The else branch yields 32×2 + 18×2 + 8×2 + 4×4 + 18 + 37 = 187
        // entries.
        if (CentralHelper.is8000orProOrLite()) {
            // zona de 1 a 64
            for (int i = 1; i <= 64; i++) {
                // The loop counter i is the one-based zone number while the arrays are zero-based,
                // hence get(i - 1), so zone 64 reads index 63. Four entries are added per zone in
                // the order zone open, zone restore, tamper open, tamper restore, so the groups
                // are interleaved. Each of the four arrays needs at least 64 elements.
                CodigoEvento codigoEventoZonaAbertura = new CodigoEvento();
                // Every entity gets the same client id. getConexao() and getCliente() are called
                // again for each entity, so the value reflects the connection's state at that
                // moment.
                codigoEventoZonaAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoZonaAbertura.setTipo(CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA);
                // Gson decoded the id as a Double, and intValue truncates toward zero: 12.0
                // becomes 12, and 12.7 would also become 12.
                codigoEventoZonaAbertura.setIdEvento(((Double) zonaAberturaList.get(i - 1).get(ID)).intValue());
                // A codigo missing from the element gives null here instead of an exception; a
                // non-string value throws ClassCastException.
                codigoEventoZonaAbertura.setCodigoEvento((String) zonaAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoZonaAbertura);

                CodigoEvento codigoEventoZonaRestauracao = new CodigoEvento();
                codigoEventoZonaRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoZonaRestauracao.setTipo(CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO);
                codigoEventoZonaRestauracao.setIdEvento(((Double) zonaRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoZonaRestauracao.setCodigoEvento((String) zonaRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoZonaRestauracao);

                CodigoEvento codigoEventoTamperZonaAbertura = new CodigoEvento();
                codigoEventoTamperZonaAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoTamperZonaAbertura.setTipo(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA);
                codigoEventoTamperZonaAbertura.setIdEvento(((Double) tamperZonaAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoTamperZonaAbertura.setCodigoEvento((String) tamperZonaAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoTamperZonaAbertura);

                CodigoEvento codigoEventoTamperZonaRestauracao = new CodigoEvento();
                codigoEventoTamperZonaRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoTamperZonaRestauracao.setTipo(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO);
                codigoEventoTamperZonaRestauracao.setIdEvento(((Double) tamperZonaRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoTamperZonaRestauracao.setCodigoEvento((String) tamperZonaRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoTamperZonaRestauracao);
            }

            // de 0 a 99
            for (int i = 0; i < 100; i++) {
                // Index i is used directly, so the 200 entries come from array positions 0 to 99,
                // alternating deactivation then activation at each position. Both arrays need at
                // least 100 elements.
                CodigoEvento codigoEventoDesativacao = new CodigoEvento();
                codigoEventoDesativacao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoDesativacao.setTipo(CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL);
                codigoEventoDesativacao.setIdEvento(((Double) desativacaoList.get(i).get(ID)).intValue());
                codigoEventoDesativacao.setCodigoEvento((String) desativacaoList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoDesativacao);

                CodigoEvento codigoEventoAtivacao = new CodigoEvento();
                codigoEventoAtivacao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoAtivacao.setTipo(CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL);
                codigoEventoAtivacao.setIdEvento(((Double) ativacaoList.get(i).get(ID)).intValue());
                codigoEventoAtivacao.setCodigoEvento((String) ativacaoList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoAtivacao);
            }

            // Unlike the fixed-count groups, the system open and restore arrays are walked to
            // their real size, so any length is accepted and an empty array adds nothing. Only
            // this branch extracts them. The else branch never dereferences these maps, so there
            // the two system tags may be absent.
            List<Map<String, Object>> aberturaSistemaList = (List<Map<String, Object>>) aberturaSistemaMap.get(EVENTOS_CONTACT_ID_ABERTURA_SISTEMA);
            for (int i = 0; i < aberturaSistemaList.size(); i++) {
                CodigoEvento codigoEventoAberturaSistema = new CodigoEvento();
                codigoEventoAberturaSistema.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoAberturaSistema.setTipo(CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA);
                codigoEventoAberturaSistema.setIdEvento(((Double) aberturaSistemaList.get(i).get(ID)).intValue());
                codigoEventoAberturaSistema.setCodigoEvento((String) aberturaSistemaList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoAberturaSistema);
            }

            // Same pattern for system restore. These entries are appended after all the
            // system-open entries, so the two system groups are not interleaved.
            List<Map<String, Object>> restauracaoSistemaList = (List<Map<String, Object>>) restauracaoSistemaMap.get(EVENTOS_CONTACT_ID_RESTAURACAO_SISTEMA);
            for (int i = 0; i < restauracaoSistemaList.size(); i++) {
                CodigoEvento codigoEventoRestauracaoSistema = new CodigoEvento();
                codigoEventoRestauracaoSistema.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoRestauracaoSistema.setTipo(CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA);
                codigoEventoRestauracaoSistema.setIdEvento(((Double) restauracaoSistemaList.get(i).get(ID)).intValue());
                codigoEventoRestauracaoSistema.setCodigoEvento((String) restauracaoSistemaList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoRestauracaoSistema);
            }

        } else {
            // de 0 a 31
            for (int i = 0; i < 32; i++) {
                // In this branch activation and deactivation come first, before the zones. Only
                // positions 0 to 31 are read, so each array needs at least 32 elements, and any
                // extra elements are ignored.
                CodigoEvento codigoEventoDesativacao = new CodigoEvento();
                codigoEventoDesativacao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoDesativacao.setTipo(CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL);
                codigoEventoDesativacao.setIdEvento(((Double) desativacaoList.get(i).get(ID)).intValue());
                codigoEventoDesativacao.setCodigoEvento((String) desativacaoList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoDesativacao);

                CodigoEvento codigoEventoAtivacao = new CodigoEvento();
                codigoEventoAtivacao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoAtivacao.setTipo(CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL);
                codigoEventoAtivacao.setIdEvento(((Double) ativacaoList.get(i).get(ID)).intValue());
                codigoEventoAtivacao.setCodigoEvento((String) ativacaoList.get(i).get(CODIGO));
                codigoEventoList.add(codigoEventoAtivacao);
            }

            // zona de 1 a 18
            for (int i = 1; i <= 18; i++) {
                // Zones 1 to 18 read indices 0 to 17 of the zone open and restore arrays,
                // alternating open then restore per zone. Tamper entries follow in their own loop
                // instead of being interleaved as in the other branch.
                CodigoEvento codigoEventoZonaAbertura = new CodigoEvento();
                codigoEventoZonaAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoZonaAbertura.setTipo(CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA);
                codigoEventoZonaAbertura.setIdEvento(((Double) zonaAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoZonaAbertura.setCodigoEvento((String) zonaAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoZonaAbertura);

                CodigoEvento codigoEventoZonaRestauracao = new CodigoEvento();
                codigoEventoZonaRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoZonaRestauracao.setTipo(CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO);
                codigoEventoZonaRestauracao.setIdEvento(((Double) zonaRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoZonaRestauracao.setCodigoEvento((String) zonaRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoZonaRestauracao);
            }

            // zona de 1 a 8
            for (int i = 1; i <= 8; i++) {
                // Only the first eight zone-tamper elements are read, so zone 8 reads index 7.
                // Elements beyond that are ignored.
                CodigoEvento codigoEventoTamperZonaAbertura = new CodigoEvento();
                codigoEventoTamperZonaAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoTamperZonaAbertura.setTipo(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA);
                codigoEventoTamperZonaAbertura.setIdEvento(((Double) tamperZonaAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoTamperZonaAbertura.setCodigoEvento((String) tamperZonaAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoTamperZonaAbertura);

                CodigoEvento codigoEventoTamperZonaRestauracao = new CodigoEvento();
                codigoEventoTamperZonaRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoTamperZonaRestauracao.setTipo(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO);
                codigoEventoTamperZonaRestauracao.setIdEvento(((Double) tamperZonaRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoTamperZonaRestauracao.setCodigoEvento((String) tamperZonaRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoTamperZonaRestauracao);
            }

            for (int i = 1; i <= 4; i++) {
                // Reads four elements from each of the four problem arrays, interleaved per index
                // as keyboard-tamper restore, keyboard-tamper open, receptor restore, receptor
                // open. These lists are non-null only when the keyboard-tamper restore tag was
                // present and each companion tag carried its key, so all four are required here.
                CodigoEvento codigoEventoProblemaTamperTecladoRestauracao = new CodigoEvento();
                codigoEventoProblemaTamperTecladoRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoProblemaTamperTecladoRestauracao.setTipo(CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO);
                codigoEventoProblemaTamperTecladoRestauracao.setIdEvento(((Double) problemaTamperTecladoRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoProblemaTamperTecladoRestauracao.setCodigoEvento((String) problemaTamperTecladoRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoProblemaTamperTecladoRestauracao);

                CodigoEvento codigoEventoProblemaTamperTecladoAbertura = new CodigoEvento();
                codigoEventoProblemaTamperTecladoAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoProblemaTamperTecladoAbertura.setTipo(CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA);
                codigoEventoProblemaTamperTecladoAbertura.setIdEvento(((Double) problemaTamperTecladoAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoProblemaTamperTecladoAbertura.setCodigoEvento((String) problemaTamperTecladoAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoProblemaTamperTecladoAbertura);

                CodigoEvento codigoEventoProblemaReceptorRestauracao = new CodigoEvento();
                codigoEventoProblemaReceptorRestauracao.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoProblemaReceptorRestauracao.setTipo(CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO);
                codigoEventoProblemaReceptorRestauracao.setIdEvento(((Double) problemaReceptorRestauracaoList.get(i - 1).get(ID)).intValue());
                codigoEventoProblemaReceptorRestauracao.setCodigoEvento((String) problemaReceptorRestauracaoList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoProblemaReceptorRestauracao);

                CodigoEvento codigoEventoProblemaReceptorAbertura = new CodigoEvento();
                codigoEventoProblemaReceptorAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoProblemaReceptorAbertura.setTipo(CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA);
                codigoEventoProblemaReceptorAbertura.setIdEvento(((Double) problemaReceptorAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoProblemaReceptorAbertura.setCodigoEvento((String) problemaReceptorAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoProblemaReceptorAbertura);
            }

            // zonas de 1 a 18
            for (int i = 1; i <= 18; i++) {
                // Eighteen bypass entries from indices 0 to 17, one per zone as in the zone loop
                // above. This list is non-null only under the same keyboard-tamper tag condition.
                CodigoEvento codigoEventoByPassAbertura = new CodigoEvento();
                codigoEventoByPassAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoByPassAbertura.setTipo(CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS);
                codigoEventoByPassAbertura.setIdEvento(((Double) byPassAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoByPassAbertura.setCodigoEvento((String) byPassAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoByPassAbertura);
            }

            // de 1 a 37
            for (int i = 1; i <= 37; i++) {
                // Thirty-seven other-event entries from indices 0 to 36, under the same tag
                // condition as the bypass list.
                CodigoEvento codigoEventoOutrosEventosAbertura = new CodigoEvento();
                codigoEventoOutrosEventosAbertura.setId(GlobalObjects.getConexao().getCliente().getId());
                codigoEventoOutrosEventosAbertura.setTipo(CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS);
                codigoEventoOutrosEventosAbertura.setIdEvento(((Double) outrosEventosAberturaList.get(i - 1).get(ID)).intValue());
                codigoEventoOutrosEventosAbertura.setCodigoEvento((String) outrosEventosAberturaList.get(i - 1).get(CODIGO));
                codigoEventoList.add(codigoEventoOutrosEventosAbertura);
            }
        }

        // Returns the new ArrayList built in this call. By the worked counts above it holds 187
        // entries in the else branch, or 456 plus the system array lengths in the other branch.
        return codigoEventoList;
    }
}
