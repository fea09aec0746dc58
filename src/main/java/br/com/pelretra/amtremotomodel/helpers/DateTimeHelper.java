package br.com.pelretra.amtremotomodel.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeHelper {

    /**
     * Data atual como dd-MM-yyyy, sem barras, pois entra no nome do arquivo de backup.
     */
    public static String getDate() {
        return new SimpleDateFormat("dd-MM-yyyy").format(new Date());
    }

}
