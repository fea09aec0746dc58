package br.com.pelretra.amtremotomodel.model.helper;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GenerateStringJson<T> {

    public String generateJsonKeyValueList(List<Map<String, T>> listMapData, String listKey){

        String jsonValues = generateJsonKeyValueList( listMapData );
        return "{" + checkTextKeyAndTransformToJsonTextKey(listKey) + ":" + jsonValues + "}";
    }

    public String generateJsonKeyValueList(List<Map<String, T>> listMapData){

        String json = "[";

        for(Map mapData : listMapData ) {
            json += generateJsonKeyValue(mapData ) + ",";
        }

        json += "]";
        // Drops the trailing comma, so an empty list gives [].
        return json.replace(",]", "]");
    }

    public String generateJsonKeyValue(Map<String, T> mapData ) {

        String json = "{";

        // Keys come out in the map's own iteration order.
        for(String key : mapData.keySet()) {
            json += checkTextKeyAndTransformToJsonTextKey(key) + ":" + checkAndTransformValue(mapData.get(key)) + ",";
        }

        json += "}";
        return json.replace(",}", "}");
    }

    final  T checkAndTransformValue( T value ){
        if(value instanceof String){
            return (T)checkTextKeyAndTransformToJsonTextKey((String)value);
        }

        if(value instanceof Map){
            return (T)generateJsonKeyValue((Map)value);
        }

        if(value instanceof List) {

            // A list holding any element that is not a map renders each element as a value, so
            // strings are quoted, while an empty list renders as [].
            for(Object element : (List)value){
                if(!(element instanceof Map))
                    return (T) ((List<T>) value).stream().map(item -> String.valueOf(checkAndTransformValue(item))).collect(Collectors.joining(", ", "[", "]"));
            }

            return (T) generateJsonKeyValueList((List)value);

        }
        // Other values, such as numbers, are concatenated through toString, so null appears as
        // null.
        return value;
    }

    public String checkTextKeyAndTransformToJsonTextKey(String textKey){
        if(textKey.contains( "\"" )){

            // 34 is the double quote. Text with exactly two quotes, one at each end, counts as
            // already quoted and is returned unchanged; otherwise every quote is escaped and the
            // text wrapped, so a"b becomes "a\"b".
            long count = textKey.chars().filter(value -> value == 34).count();
            if( count != 2 || !textKey.startsWith("\"") || !textKey.endsWith("\"") )
                return transformTextKeyToJsonTextKey( textKey );
            else
                return textKey;

        }else{
            return transformTextKeyToJsonTextKey( textKey );
        }
    }

    private String transformTextKeyToJsonTextKey(String textKey ){

        String stringKeyIdentificator = "\"";

        textKey = textKey.replace("\\", "\\\\").replace(stringKeyIdentificator, "\\" + stringKeyIdentificator);
        return stringKeyIdentificator + textKey + stringKeyIdentificator ;
    }

}
