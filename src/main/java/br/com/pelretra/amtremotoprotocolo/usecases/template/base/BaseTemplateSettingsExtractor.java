package br.com.pelretra.amtremotoprotocolo.usecases.template.base;

import java.util.Map;
import java.util.function.BiFunction;

/**
 * Shared typed readers and map helpers for the menu extractors. Each reader casts the raw template
 * value and does no conversion beyond that.
 */
public abstract class BaseTemplateSettingsExtractor implements TemplateSettingsExtractor {

    protected boolean getBoolean(Map<String, Object> map, String key) {
        // A missing key or a null value throws NullPointerException on unboxing.
        return (boolean) map.get(key);
    }

    protected int getInt(Map<String, Object> map, String key) {
        // Numbers in the template map are expected to be Double. intValue truncates, so 5.9
        // becomes 5. An Integer value throws ClassCastException.
        return ((Double) map.get(key)).intValue();
    }

    protected String getString(Map<String, Object> map, String key) {
        return (String) map.get(key);
    }

    protected Map<?, ?> getMap(Map<String, Object> map, String key) {
        return (Map<?, ?>) map.get(key);
    }

    /**
     * Método genérico para extrair dados de um mapa fonte e colocar em uma chave de um mapa alvo.
     *
     * @param <K>           O tipo de chave do mapa alvo.
     * @param <V>           O tipo de valor do mapa alvo.
     * @param targetMap     O mapa onde o valor será inserido.
     * @param sourceMap     O mapa de onde o valor será lido (geralmente o templateContentMap).
     * @param targetKey     A chave usada no mapa alvo.
     * @param sourceKey     A chave usada para ler o valor no mapa fonte.
     * @param valueExtractor A função que extrai o valor tipado do mapa fonte.
     */
    protected <K, V> void addIfPresent(
            Map<K, V> targetMap,
            Map<String, Object> sourceMap,
            K targetKey,
            String sourceKey,
            BiFunction<Map<String, Object>, String, Object> valueExtractor
    ) {
        // This tests the key, not the value. A key mapped to null still reaches the extractor:
        // getString stores null, while getBoolean and getInt throw.
        if (sourceMap.containsKey(sourceKey)) {
            targetMap.put(targetKey, (V) valueExtractor.apply(sourceMap, sourceKey));
        }
    }

    protected boolean checkIfMapsIsNullOrEmpty(Map tabData, Map data) {
        // Only a null tabData short-circuits here. An empty tabData still goes on to the data
        // check.
        if (tabData == null) return true;
        return checkIfMapIsNullOrEmpty(data);
    }

    protected boolean checkIfMapIsNullOrEmpty(Map map){
        return map == null || map.isEmpty();
    }
}
