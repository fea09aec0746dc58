/*
 * Holds one panel event: its pointer, zone or user, partition, date text, messages and status
 * flags. compareTo orders events by the parsed event date and falls back to id order when either
 * date fails to parse. getConvertedDate parses the date text again on every call instead of
 * returning the stored field. EventType maps each event category to a localized label and a hex
 * color.
 */
package br.com.pelretra.amtremoto.model;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Data;

@Data
public class EventoCentral implements Comparable, Serializable {

    /**
     * Day, month and four-digit year, then 24-hour time with seconds; both compareTo and
     * getConvertedDate parse dataEvento with this pattern.
     */
    private final String DD_MM_YYYY_HH_MM_SS = "dd/MM/yyyy HH:mm:ss";
    private final String DD_MM_YYYY = "dd/MM/yyyy";
    private Integer id;
    private Integer eventPointer;
    private int zonaUsuario;
    private int particao;
    private int fotos;
    private String dataEvento;
    private String eventoInterno;
    private String eventoProgramado;
    private String mensagem;
    private String contador;
    /**
     * The custom getter below ignores this field, so a value stored through the setter is never
     * returned by getConvertedDate.
     */
    private Date convertedDate;
    private boolean disparo;
    private boolean anulacao;
    private boolean problemEvent;
    private boolean armDisarmEvent;
    private boolean desabilitado;
    private boolean existeEvento;

    public EventoCentral() {
    }

    /**
     * Copies field by field. convertedDate comes from getConvertedDate, so the copy gets a freshly
     * parsed Date, or null when the source's date text does not parse.
     */
    public EventoCentral(EventoCentral eventoCentral) {
        this.id = eventoCentral.getId();
        this.eventPointer = eventoCentral.getEventPointer();
        this.zonaUsuario = eventoCentral.getZonaUsuario();
        this.particao = eventoCentral.getParticao();
        this.fotos = eventoCentral.getFotos();
        this.dataEvento = eventoCentral.getDataEvento();
        this.eventoInterno = eventoCentral.getEventoInterno();
        this.eventoProgramado = eventoCentral.getEventoProgramado();
        this.mensagem = eventoCentral.getMensagem();
        this.contador = eventoCentral.getContador();
        this.convertedDate = eventoCentral.getConvertedDate();
        this.disparo = eventoCentral.isDisparo();
        this.anulacao = eventoCentral.isAnulacao();
        this.problemEvent = eventoCentral.isProblemEvent();
        this.armDisarmEvent = eventoCentral.isArmDisarmEvent();
        this.desabilitado = eventoCentral.isDesabilitado();
        this.existeEvento = eventoCentral.isExisteEvento();
    }

    /**
     * The argument must be an EventoCentral or the cast fails. A new SimpleDateFormat is made for
     * each parse because instances of that class keep mutable state. Example: two events on the
     * same day at 10:00:00 and 09:00:00 give a positive result for the first compared with the
     * second.
     */
    @Override
    public int compareTo(Object o) {
        try {
            Date d1 = new SimpleDateFormat(getDD_MM_YYYY_HH_MM_SS()).parse(this.getDataEvento());
            Date d2 = new SimpleDateFormat(getDD_MM_YYYY_HH_MM_SS()).parse(((EventoCentral) o).getDataEvento());
            return d1.compareTo(d2);
        } catch (ParseException ex) {
            // The parse failure is only logged, and control falls through to the id comparison
            // below.
            Logger.getLogger(EventoCentral.class.getName()).log(Level.SEVERE, null, ex);
        }
        return this.getId().compareTo(((EventoCentral) o).getId());
    }

    /**
     * Replaces the Lombok getter; it returns null instead of throwing when the text does not match
     * the pattern.
     */
    public Date getConvertedDate() {
        try {
            return new SimpleDateFormat(getDD_MM_YYYY_HH_MM_SS()).parse(this.getDataEvento());
        } catch (ParseException e) {
            return null;
        }
    }

    public enum EventType {
        USER,
        ZONE,
        SYSTEM,
        BUS_DEVICE,
        PGM,
        OTHER;

        /**
         * Each category reads its label from StringsSistema by key; OTHER, and anything not
         * matched above it, gets the last key.
         */
        public String getType() {
            if (this == USER) return StringsSistema.getString("AMT_REMOTO_USUARIO");
            else if (this == ZONE) return StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_ZONA_USUARIO");
            else if (this == BUS_DEVICE) return StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_DISPOSITIVOS_BARRAMENTO");
            else if (this == SYSTEM) return StringsSistema.getString("SYSTEM_COLUMN_TITLE");
            else if (this == PGM) return StringsSistema.getString("AMT_REMOTO_EVENTOS_PGM");
            else return StringsSistema.getString("AMT_REMOTO_OUTROS");
        }

        /**
         * Fixed hex colors per category, with the last value as the fallback for OTHER.
         */
        public String getColor() {
            if (this == USER) return "#50d294";
            else if (this == ZONE) return "#007bff";
            else if (this == BUS_DEVICE) return "#17a2b8";
            else if (this == SYSTEM) return "#ec5552";
            else if (this == PGM) return "#343a40";
            else return "#6c757d";
        }

    }

    /**
     * Ordinals run from MON at 0 to SUN at 6, so the week starts on Monday.
     */
    public enum DAY_OF_WEEK {
        MON, TUE, WED, THU, FRI, SAT, SUN
    }

}
