/*
 * Turns JSON strings read from the alarm panel, keyed by read tag, into lists of wireless-device
 * and remote-control entities, and pulls the silent-panic list out of its own tag. The two static
 * translators do nothing for centrals that CentralHelper reports as 8000, Pro or Lite, and then
 * return an empty list. Otherwise they parse the tag's JSON array into untyped maps and copy named
 * fields onto new entities stamped with the current client id. The silent-panic extractor is an
 * instance method that reports every failure as null.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DispositivosSemFioWrapper {

    public static List<DispositivosSemFio> traduzirDadosLidos(Map<TagsLeitura, String> dados) {
        List<DispositivosSemFio> dispositivosList = new ArrayList<>();
        if (!CentralHelper.is8000orProOrLite()) {
            Gson gson = new Gson();
            new TypeToken<Map<String, Object>>() {
            }.getType();
            String auxDispositivosSemFio = dados.get(CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO);
            // Parsed against the raw List class, each element arrives as a map and each JSON
            // number as a Double, which is why fields are cast to Double before intValue. The loop
            // needs a non-null list, so the tag must be present.
            List<Map<String, Object>> dispositivosSemFioList = gson.fromJson(auxDispositivosSemFio, List.class);

            for (Map<String, Object> dispositivosSemFioMap : dispositivosSemFioList) {
                int i = 0;
                DispositivosSemFio dispositivo = new DispositivosSemFio();
                // Every device in one read gets the same id, that of the client on the current
                // connection, rather than an id of its own.
                dispositivo.setId(GlobalObjects.getConexao().getCliente().getId());// id do cliente
                // A number such as 3.0 becomes 3 here, while indice is kept as the Double itself.
                dispositivo.setDispositivo(((Double) dispositivosSemFioMap.get("dispositivo")).intValue());
                dispositivo.setIndice(((Double) dispositivosSemFioMap.get("indice")));
                dispositivo.setCodigo((String) dispositivosSemFioMap.get("codigo"));

                dispositivosList.add(dispositivo);
            }
        }

        return dispositivosList;
    }

    public static List<DispositivosControle> translateControlsData(Map<TagsLeitura, String> dados) {
        List<DispositivosControle> controlsList = new ArrayList<>();
        if (!CentralHelper.is8000orProOrLite()) {
            Gson gson = new Gson();
            new TypeToken<Map<String, Object>>() {
            }.getType();
            String auxControls = dados.get(CONFIG_DISPOSITIVOS_CONTROLES);
            // Each object must carry user, index_1 to index_4, function_1 to function_4, flag_1
            // and flag_2 as numbers, since a missing key makes the cast yield null and intValue
            // throw.
            List<Map<String, Object>> dispositivosSemFioList = gson.fromJson(auxControls, List.class);

            for (Map<String, Object> dispositivosSemFioMap : dispositivosSemFioList) {
                int i = 0;
                DispositivosControle controle = new DispositivosControle();
                controle.setId(GlobalObjects.getConexao().getCliente().getId());// id do cliente
                controle.setIdControle(((Double) dispositivosSemFioMap.get("user")).intValue());
                controle.setIndex1(((Double) dispositivosSemFioMap.get("index_1")).intValue());
                controle.setFuncaoBotao1(((Double) dispositivosSemFioMap.get("function_1")).intValue());
                controle.setIndex2(((Double) dispositivosSemFioMap.get("index_2")).intValue());
                controle.setFuncaoBotao2(((Double) dispositivosSemFioMap.get("function_2")).intValue());
                controle.setIndex3(((Double) dispositivosSemFioMap.get("index_3")).intValue());
                controle.setFuncaoBotao3(((Double) dispositivosSemFioMap.get("function_3")).intValue());
                controle.setIndex4(((Double) dispositivosSemFioMap.get("index_4")).intValue());
                controle.setFuncaoBotao4(((Double) dispositivosSemFioMap.get("function_4")).intValue());
                controle.setFlag1(((Double) dispositivosSemFioMap.get("flag_1")).intValue());
                controle.setFlag2(((Double) dispositivosSemFioMap.get("flag_2")).intValue());
                controlsList.add(controle);
            }
        }

        return controlsList;
    }

    /**
     * Returns the integer list under SILENT_PANIC_DATA in the JSON object at CONFIG_SILENT_PANIC;
     * for example {"SILENT_PANIC_DATA":[1,0,1]} gives [1, 0, 1]. Null comes back when the tag is
     * absent, the JSON is null or an empty object, the key is missing, or parsing throws (the
     * exception is logged).
     */
    public List<Integer> extractSilentPanicData(Map<TagsLeitura, String> data) {
        try {
            if (!data.containsKey(TagsLeitura.CONFIG_SILENT_PANIC)) {
                return null;
            }

            // The typed token makes Gson build Integer lists instead of the untyped Double values
            // used in the translators above.
            Type type
                    = new TypeToken<Map<String, List<Integer>>>() {
                    }.getType();

            String stringJson = data.get(TagsLeitura.CONFIG_SILENT_PANIC);
            Map<String, List<Integer>> silentPanicData = new Gson().fromJson(stringJson, type);

            if (silentPanicData == null || silentPanicData.isEmpty()) {
                return null;
            }

            return silentPanicData.get("SILENT_PANIC_DATA");
        } catch (Exception exception) {
            Logger.getLogger(DatabasePreferences.class.getName()).log(Level.SEVERE, null, exception);
        }

        return null;
    }
}
