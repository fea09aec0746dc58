/*
 * Turns a numeric time-zone option id into a display label, built once in the constructor from
 * localized text. A static table, filled at class load, maps each id from 0 to 25 to an hour
 * offset, and the sign comes from whether the id is above 13.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.dto;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.HashMap;
import java.util.Map;

public class GmtData {

    private static final Map<Integer, Integer> map = buildMap();
    private final int id;
    private final String description;

    public GmtData(int id) {
        this.id = id;
        this.description = buildDescription();
    }

    private static Map<Integer, Integer> buildMap() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        int counter = 0;
        boolean flag = false;
        for (int i = 0; i <= 25; i++) {
            // Ids 0 to 13 keep the counter equal to the id; at 14 it restarts at 1, so 14 maps to
            // 1 and 25 to 12.
            if (!flag && i > 13) {
                counter = 1;
                flag = true;
            }
            map.put(i, counter);
            counter++;
        }
        return map;
    }

    private String buildDescription() {
        String gmtBaseText = StringsSistema.getString("PELRETRA_DADOS_FUSO_GMT");
        // Zero-pads ids below 10 to two digits, so 7 shows as 07.
        String prefix = this.id < 10 ? "0" : "";
        String separator = " (";
        String close = ")";
        // Id 0 shows the disabled text in place of an offset.
        if (this.id == 0) {
            String customText = StringsSistema.getString("PELRETRA_DADOS_FUSO_GMT_DESABILITADO");
            return prefix + this.id + "  -  " + gmtBaseText + separator + customText + close;
        }
        if (this.id == 3) {
            String customText = StringsSistema.getString("PELRETRA_DADOS_FUSO_GMT_3_BRAZILIAN_TIME");
            return prefix + this.id + "  -  " + gmtBaseText + separator + "-" + this.id + " " + customText + close;
        }
        if (this.id == 13) {
            return this.id + "  -  " + gmtBaseText + separator + 0 + close;
        }
        // For example, id 16 gives +3 from the table, and id 7 gives -7.
        String operator = this.id > 13 ? "+" : "-";
        return prefix + this.id + "  -  " + gmtBaseText + separator + operator + map.get(this.id) + close;
    }

    public int getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

}
