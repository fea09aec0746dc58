/*
 * A Lombok @Data bean, so every field gets a getter and a setter, and equals, hashCode and
 * toString cover all fields, the lists and maps included. Callers read and write it field by
 * field, and nothing in the class checks values or ties one field to another. Two nested enums
 * serve it: BusDeviceType keys busDeviceTypeMap, and DaysOfWeek turns a day number from 1 to 7
 * into a constant whose getDay gives a text key.
 */
package br.com.pelretra.amtremoto.model.online;

import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * Status of the connected panel as shown on the Online screen. The wrappers fill it from the
 * panel status JSON; the lists and maps start empty and are cleared and refilled in place.
 */
@Data
public class Online {

    // Geral
    private String versaoFirmware;
    private String lastVersaoFirmware;
    private UpdateRepository updateRepository;
    private String dataCentral;
    private String dayOfWeek;
    private int timeZone;
    private int status;
    private double nivelBateria;
    private double nivelFonte;
    private double auxiliaryOutputVoltage;
    private String mac;
    private int wifiSignalLevel;

    private boolean particionada;
    private boolean ativadaStay;
    private boolean stayTotalEnabled;
    private boolean stayPartAEnabled;
    private boolean stayPartBEnabled;
    private boolean problemas;
    private boolean sireneTocando;
    private boolean todasZonasFechadas;
    private boolean zonasDisparadas;
    private boolean zonasAnuladas;
    private boolean emPanico;
    private boolean emPanicoSilencioso;
    private boolean emPanicoIncendio;
    private boolean emEmergenciaMedica;
    private boolean digitalEntry;
    private boolean panelTamperWithProblem;
    private boolean digitalPanelTamperWithProblems;
    private boolean sirenConnected;
    private boolean sirenInShortCircuit;
    private boolean manualSyncDevices;

    // Comunicação
    private boolean pstn;
    private boolean gprs;
    private boolean gprs2g;
    private boolean gprs3g;
    private boolean ethernet;
    private boolean wifi;
    private boolean conexaoEthernet;
    private boolean conexaoWifi;
    private boolean ethernetConnection;
    private boolean connectionGprs;
    private boolean connection3g;
    private boolean connection4g;
    private boolean cloudEthernet;
    private boolean cloud3g4g;
    private boolean ip1Ethernet;
    private boolean ip2Ethernet;
    private boolean ip3Ethernet;
    private boolean ip13g4g;
    private boolean ip23g4g;
    private boolean ip33g4g;
    private boolean semXG8000;
    private boolean missingModule;
    private boolean xg2GModule;
    private boolean xg3GModule;
    private boolean xg4GModule;
    /**
     * Kept as text, unlike wifiSignalLevel, which is an int.
     */
    private String signalLevel;
    private String operator;
    private String imei;
    private String chipID;
    private String simcard1;
    private String simcard2;

    // Ethernet
    private String ip;
    private String mascara;
    private String gateway;
    private String dns1;
    private String dns2;

    // Dispositivos de barramento
    private boolean xat1;
    private boolean xat2;
    private boolean xat3;
    private boolean xat4;
    private boolean xat5;
    private boolean xat6;
    private boolean xat7;
    private boolean xat8;
    private boolean xez1;
    private boolean xez2;
    private boolean xez3;
    private boolean xez4;
    private boolean xez5;
    private boolean xez6;
    private boolean xez7;
    private boolean xez8;
    private boolean xar1;
    private boolean xar2;
    private boolean xar3;
    private boolean xar4;
    private boolean xep1;
    private boolean xep2;
    private boolean xep3;
    private boolean xep4;
    private String modulacaoXarCentral;
    private String modulacaoXar1;
    private String modulacaoXar2;
    private String modulacaoXar3;
    private String modulacaoXar4;

    /**
     * "3gConnection" cannot be a Java field name, so its accessors are written below.
     */
    private boolean connection3gStatus;

    /**
     * Each collection starts empty, so a new Online never returns null from these getters; the
     * generated setters can still put another list, or null, in its place.
     */
    private List<ZonaOnline> zonaList = new ArrayList<>();
    private List<ZonaOnline> zonasStayOnline = new ArrayList<>();
    private List<ParticaoOnline> particaoList = new ArrayList<>();
    private List<ParticaoOnline> particaoOnlineStay = new ArrayList<>();
    private List<SirenesOnline> sireneList = new ArrayList<>();
    private List<PgmOline> pgmOnlineList = new ArrayList<>();
    private List<String> problemaList = new ArrayList<>();
    /**
     * Keyed by the Dispositivos.DeviceType name, e.g. "SENSOR".
     */
    private Map<String, List<Dispositivos>> dispositivos = new HashMap<>();
    /**
     * Keyed by the BusDeviceType enum rather than by a name string, unlike dispositivos.
     */
    private Map<BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeMap = new HashMap<>();

    /**
     * Reads connection3gStatus; the connection3g field is a separate flag with its own generated
     * accessors, so the two can disagree.
     */
    public boolean is3gConnection() {
        return connection3gStatus;
    }

    /**
     * Writes the same field that the generated setConnection3gStatus writes.
     */
    public void set3gConnection(boolean connection3g) {
        this.connection3gStatus = connection3g;
    }

    /**
     * Kinds of bus device used as the keys of busDeviceTypeMap, with PANEL alongside XAT, XEZ and
     * XAR.
     */
    public enum BusDeviceType {
        PANEL,
        XAT,
        XEZ,
        XAR
    }

    /**
     * Declared from Sunday (value 1) to Saturday (value 7), so the position of a constant is its
     * value minus one. The names match java.time.DayOfWeek.
     */
    public enum DaysOfWeek {
        /**
         * Each constant pairs a value from 1 to 7 in declaration order with a text key ending in
         * that value; for example, MONDAY is 2 and its key ends in _2.
         */
        SUNDAY(1, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_1"),
        MONDAY(2, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_2"),
        TUESDAY(3, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_3"),
        WEDNESDAY(4, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_4"),
        THURSDAY(5, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_5"),
        FRIDAY(6, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_6"),
        SATURDAY(7, "AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_7");

        private final int value;
        private final String day;

        DaysOfWeek(int value, String day) {
            this.value = value;
            this.day = day;
        }

        public int getValue() {
            return value;
        }

        /**
         * The text key of the day.
         */
        public String getDay() {
            return day;
        }

        /**
         * Scans all seven constants for the one whose value matches, so 1 gives SUNDAY and 7 gives
         * SATURDAY; the name starts with a capital letter, so calls must spell it that way.
         */
        public static DaysOfWeek IdentifyDayOfWeek(int value) {
            for (DaysOfWeek daysOfWeek : values()) {
                if (daysOfWeek.getValue() == value) {
                    return daysOfWeek;
                }
            }
            // Any number outside 1 to 7, such as 0 or 8, ends here instead of returning null, so
            // callers get an exception for a bad day.
            throw new IllegalArgumentException("Invalid day of week: " + value);
        }
    }
}
