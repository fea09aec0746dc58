/*
 * Holds one network's address settings, DNS servers and wireless credentials, plus a list of
 * further Wifi entries; Lombok generates the accessors.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class Wifi extends BaseEntity {

    public static class TIPE_ERROR_MESSAGE {
        public static final String NOT_FOUND = "NOT_FOULD";
        public static final String ERROR = "ERROR";
    }


    private String ip;
    private String mascara;
    private String gateway;
    private String servidorDns1;
    private String servidorDns2;

    private String wifiSsid;
    private String wifiPassword;

    /**
     * Starts empty rather than null, so entries can be added at once.
     */
    private List<Wifi> wifiList = new ArrayList<>();

    public Wifi() {


    }

    /**
     * Sets only the SSID; every other field stays null.
     */
    public Wifi(String Ssid) {
        wifiSsid = Ssid;

    }
}
