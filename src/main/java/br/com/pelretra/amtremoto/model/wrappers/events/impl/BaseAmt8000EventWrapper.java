/*
 * Parses a JSON payload holding an EVENT_LIST array into EventoCentral entries and builds a
 * readable message for each. traduzirDadosLidos walks the list, puts an empty placeholder for the
 * codes in INVALID_EVENTS so positions are kept, and hands every other record to
 * createPanelEventEntity, which fills the entity and calls buildEventMessage. That method
 * classifies the three-digit code through the static code sets and delegates to the zone, device,
 * PGM or user builders. These builders call one another and are protected, so subclasses can
 * replace single steps. Any exception during parsing is logged and yields an empty list.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Used to parse the received JSON event list.
 *
 */
public class BaseAmt8000EventWrapper extends BaseAmtEventWrapper {

    /**
     * Defaults passed to the parent by the no-argument constructor; subclasses pass their own
     * values through the two-argument constructor.
     */
    protected static final int USER_NUMBER = 100;
    protected static final int SECTOR_NUMBER = 64;

    /**
     * All code sets except ALARM_EVENTS, BYPASS_EVENT and INVALID_EVENTS hold three-digit codes,
     * compared with the event code after its leading digit is removed.
     */
    protected static final Set<String> USER_EVENTS = new HashSet<>(Arrays.asList("100", "110", "122", "120", "534", "306", "126", "127", "103", "119", "617", "128", "129", "104", "118", "618"));

    protected static final Set<String> USER_PARTITIONS_EVENTS = new HashSet<>(Arrays.asList("401", "456", "407", "412", "409", "414", "419", "420", "454", "579", "464"));

    protected static final Set<String> ZONE_EVENTS = new HashSet<>(Arrays.asList("130", "133", "146", "131", "371", "372", "383",
            "570", "573", "384", "147", "533", "535", "134", "578", "164", "380", "139", "536"));

    protected static final Set<String> PGM_EVENTS = new HashSet<>(Arrays.asList("422", "435"));

    /**
     * Code 383 is also in ZONE_EVENTS; the zone check runs first in buildEventMessage, so this
     * entry never decides the branch there.
     */
    protected static final Set<String> BUS_DEVICE_EVENTS = new HashSet<>(Arrays.asList("333", "145", "342", "148", "383"));

    /**
     * Full four-character codes, matched against the unstripped internal code to flag alarm
     * triggers.
     */
    protected static final Set<String> ALARM_EVENTS = new HashSet<>(Arrays.asList("1130", "1133", "1131", "1100", "1110", "1120", "1134",
            "1164", "1126", "1103", "1119", "1128", "1104", "1118"));

    protected static final Set<String> BYPASS_EVENT = new HashSet<>(Arrays.asList("1570", "1573", "1578"));

    protected static final Set<String> INVALID_EVENTS = new HashSet<>(Arrays.asList("0000", "FFFF"));

    /**
     * With a user/zone of 1 to 99 these codes are treated as zone events; for any other value
     * buildUserEventMessage sends them to buildDeviceEventMessage instead.
     */
    protected static final Set<String> ZONE_PANIC_EVENTS = new HashSet<>(Arrays.asList("100", "110", "122", "120"));

    /**
     * Zone events that, for user/zone 300 or more, are reported as a video channel with a generic
     * trigger or restore text.
     */
    private static final Set<String> MULTICHANNEL_VIDEO_ZONE_EVENT = new HashSet<>(Arrays.asList("130", "133", "146", "131", "164"));

    public BaseAmt8000EventWrapper() {
        super(USER_NUMBER, SECTOR_NUMBER);
    }

    public BaseAmt8000EventWrapper(int divisorToIdentifyUser, int divisorToIdentifyZone) {
        super(divisorToIdentifyUser, divisorToIdentifyZone);
    }

    /**
     * Process the raw event response.
     *
     * @return List of {@link  EventoCentral}
     */
    @Override
    public List<EventoCentral> traduzirDadosLidos(String data) {

        try {

            JsonConverter<Map<?, ?>> jsonConverter = new GsonConverter<>();

            // Gson yields an untyped map, so the list and its records are read by casts below; a
            // payload without EVENT_LIST, or with other types, throws and lands in the catch.
            Map<String, Object> eventsMap = (Map<String, Object>) jsonConverter.fromJson(data, (Type) Map.class);

            if (validator.isNullOrEmpty(eventsMap)) {
                return new ArrayList<>();
            }

            List<Map<String, Object>> eventList = (List<Map<String, Object>>) eventsMap.get("EVENT_LIST");
            List<EventoCentral> translatedEventList = new ArrayList<>();

            for (Map<String, Object> eventJson : eventList) {

                String event = (String) eventJson.get("EVENT_NUMBER");

                // Invalid slots still get a placeholder entity, so the result keeps the same
                // length and order as EVENT_LIST.
                if (this.isInvalidEvent(event)) {
                    translatedEventList.add(getEmptyEvent());
                } else {
                    // createPanelEventEntity is overridable, so subclasses change how each record
                    // is built while keeping this loop.
                    translatedEventList.add(createPanelEventEntity(eventJson, event));
                }
            }

            // Runs once on the whole list, after every record is built.
            setEventsTypes(translatedEventList);

            return translatedEventList;

        } catch (Exception ex) {

            // A failure on any one record discards the whole batch: the method returns an empty
            // list, not the records translated so far.
            Logger.getLogger(BaseAmt8000EventWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }

        return new ArrayList<>();
    }

    /**
     * Create the {@link EventoCentral} from the JSON parsed.
     *
     * @param eventJson      The JSON object of the event.
     * @param internalEvent
     * @return {@link EventoCentral}
     */
    protected EventoCentral createPanelEventEntity(Map<String, Object> eventJson, String internalEvent) {
        int partition = Integer.parseInt((String) eventJson.get("PARTITION"));
        int userZone = Integer.parseInt((String) eventJson.get("USER_ZONE"));
        EventoCentral evento = new EventoCentral();

        // Numeric JSON fields come back from Gson as Double and are narrowed to int, while the
        // fields parsed above arrive as strings.
        evento.setId(((Double) eventJson.get("EVENT_ID")).intValue());
        evento.setEventPointer(((Double) eventJson.get("EVENT_POINTER")).intValue());
        evento.setZonaUsuario(userZone);
        evento.setParticao(partition);
        evento.setFotos(Integer.parseInt((String) eventJson.get("PICTURES")));
        evento.setDataEvento((String) eventJson.get("EVENT_DATE"));
        evento.setEventoProgramado((String) eventJson.get("SCHEDULED_EVENT"));
        evento.setEventoInterno(internalEvent);

        evento.setDisparo(ALARM_EVENTS.contains(internalEvent));
        evento.setAnulacao(BYPASS_EVENT.contains(internalEvent));

        // The message is built after the entity fields are set, because buildZoneEventMessage
        // reads user/zone, partition and the internal code back from the entity.
        String eventMessage = buildEventMessage(evento, internalEvent, userZone, partition);
        evento.setMensagem(removeEventMessageSpaces(eventMessage));
        return evento;
    }

    /**
     * Build the event message based on the event and zone/user provided.
     *
     * @param evento
     * @param internalEvent
     * @param userZone      The zone/user from the event
     * @param partition     The partition from the event
     * @return The event message translated.
     */
    protected String buildEventMessage(EventoCentral evento, String internalEvent, int userZone, int partition) {
        // E.g. "1130" gives "130"; the code sets use this form, while the string key below uses
        // the full code.
        String event = internalEvent.substring(1, 4);
        String eventMessage = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + internalEvent);
        // Panic codes with a user/zone of 1 to 99 take the zone path. E.g. internal "1120" with
        // user/zone 150 is not a zone event and falls to the USER_EVENTS branch, where
        // buildUserEventMessage passes it on to buildDeviceEventMessage, which names user 150 with
        // the remote control label.
        boolean isAlarmOrPanicFireEvent = isAlarmOrPanicFireEvent(event, userZone);
        boolean isZoneEvent = ZONE_EVENTS.contains(event) || isAlarmOrPanicFireEvent;

        if (isZoneEvent) {
            return buildZoneEventMessage(evento, event, eventMessage);

        } else if (BUS_DEVICE_EVENTS.contains(event)) {
            return buildDeviceEventMessage(userZone, partition, eventMessage);

        } else if (PGM_EVENTS.contains(event)) {
            return buildPgmEventMessage(userZone, partition, eventMessage);

        } else if (USER_EVENTS.contains(event) || USER_PARTITIONS_EVENTS.contains(event)) {
            return buildUserEventMessage(event, userZone, partition, eventMessage);
        }

        return eventMessage;
    }

    /**
     * The partition value carries the PGM number here. With the base builders the user part is
     * then built with an empty event code, which matches no set, so there is no panic redirect and
     * no partition suffix; e.g. user/zone 205 adds the user name and the keypad label.
     */
    protected String buildPgmEventMessage(int userZone, int partition, String eventMessage) {
        String message = eventMessage + " " + getPgmName(partition) + " - ";
        return buildUserEventMessage("", userZone, partition, message);
    }

    protected String buildUserEventMessage(String event, int userZone, int partition, String eventMessage) {
        if(ZONE_PANIC_EVENTS.contains(event)) {
            return buildDeviceEventMessage(userZone, partition, eventMessage);

        } else {
            String userName = getUserName(userZone);
            String message = eventMessage + " " + userName;
            String deviceName = userDeviceEvent(userZone);

            if (!validator.isNullOrEmpty(deviceName)) {
                message += " (" + deviceName + ")";
            }

            String partitionName = getPartitionName(event, partition);

            return validator.isNullOrEmpty(partitionName) ? message : message + " - " + partitionName;
        }
    }

    /**
     * Uses the hundreds digit of user/zone: 1xx is a remote control, 2xx a keypad, and any other
     * value gives an empty string and so no suffix, e.g. 215 gives the keypad label.
     */
    private String userDeviceEvent(int userZone) {
        int device = userZone / 100;
        if (device == 1) {
            return StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO");
        } else if (device == 2) {
            return StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
        } else {
            return "";
        }
    }

    protected String getPartitionName(String event, int partition) {
        // Only partition-bearing user events with a nonzero partition get a label, zero-padded to
        // two digits, e.g. partition 3 with code "401" gives the partition text and "03".
        if (partition != 0 && USER_PARTITIONS_EVENTS.contains(event)) {
            return StringsSistema.getString("AMT_REMOTO_EVENTOS_PARTICAO") + " " + String.format("%02d", partition);
        }
        return "";
    }

    protected String buildZoneEventMessage(EventoCentral evento, String event, String eventMessage) {
        int userZone = evento.getZonaUsuario();
        int partition = evento.getParticao();

        // The first digit of the internal code picks trigger ('1') or restore (any other digit),
        // replacing the looked-up message; the channel text comes from getRecorderMessage.
        if (MULTICHANNEL_VIDEO_ZONE_EVENT.contains(event) && userZone >= 300) {
            String multiChannelZone = StringsSistema.getString("AMT_REMOTO_EVENTOS_VIDEO_CHANNEL");
            eventMessage = (evento.getEventoInterno().charAt(0) == '1')
                    ? StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_TRIGGER_EVENT")
                    : StringsSistema.getString("AMT_REMOTO_EVENT_RESTORE");
            return eventMessage + " " + getRecorderMessage(userZone, multiChannelZone);
        }

        return buildDeviceEventMessage(userZone, partition, eventMessage);
    }

    /**
     * Splits user/zone by hundreds: 0 is panel tamper, 1 to 99 a zone name, 100 to 199 a user with
     * remote control, 200 to 499 keypad, siren or repeater followed by the last two digits, 500 to
     * 599 the PGM chosen by the last digit, and 600 or more only the two digits, e.g. 312 gives
     * the siren label and "12".
     */
    protected String buildDeviceEventMessage(int userZone, int partition, String eventMessage) {
        if (userZone == 0) {
            return eventMessage + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
        }

        String complement = "";
        // The default label is the last two digits, zero-padded, and is used by every range that
        // does not replace it.
        String deviceName = String.format("%02d", (userZone % 100));

        if (userZone < 100) {
            deviceName = getZoneName(userZone);

        } else if (userZone < 200) {
            complement = getUserName(userZone)
                    + " (" + StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO") + ")";
            // Returns early, so the two-digit default is never appended for remote controls.
            return eventMessage + " - " + complement;

        } else if (userZone < 300) {
            complement = StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");

        } else if (userZone < 400) {
            complement = StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE");

        } else if (userZone < 500) {
            complement = StringsSistema.getString("AMT_REMOTO_EVENTOS_REPETIDOR");

        } else if (userZone < 600) {
            // Only the last digit picks the PGM, e.g. 537 names PGM 7.
            deviceName = getPgmName(userZone % 10);
        }

        return eventMessage + " - " + complement + " " + deviceName;
    }

    @Override
    boolean isInvalidEvent(String event) {
        return INVALID_EVENTS.contains(event);
    }

    @Override
    boolean isAlarmOrPanicFireEvent(String event, int userZone) {
        // Zero and values of 100 or more are never zone panic events, whatever the code.
        if(userZone != 0 && userZone < 100) {
            return ZONE_PANIC_EVENTS.contains(event);
        }
        return false;
    }
}
