/*
 * Turns raw panel event records into EventoCentral entries with readable messages, reusing the
 * inherited JSON parsing loop and changing only how each message is built. Message text comes from
 * an injected EventDefinitionRepository keyed by the full event code. The event type stored in
 * that definition, rather than fixed code sets, picks the formatting branch. Bus device events are
 * labelled from a table of keypad and expander names read once, at construction, for the client of
 * the current global connection, so names changed later are not seen by an existing instance.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.dto.event.EventDefinitionDto;
import br.com.pelretra.amtremoto.enums.events.EventType;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.EventDefinitionRepository;
import br.com.pelretra.amtremoto.service.events.panelEventDefinitionRepository.EventDefinitionRepositoryFactory;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Translates the events of AMT 9000 panels.
 */
public class Amt9000EventWrapperImpl extends Amt8000ProEventWrapperImpl {

    /**
     * Passed to the parent constructor and also the upper bound of the range that
     * buildDeviceEventMessage labels by zone name: values 1 to 244 get a zone name here, higher
     * ones go to the parent class.
     */
    private static final int ZONE_NUMBER = 244;
    private static final int USER_NUMBER = 1000;
    /**
     * Three-digit code compared with the event after its leading digit is dropped, while
     * OPEN_AUDIBLE_PANIC_EVENT below is compared with the full four-character code.
     */
    private static final String AUDIBLE_PANIC_EVENT = "120";
    private static final String OPEN_AUDIBLE_PANIC_EVENT = "1120";

    /**
     * Holds three-digit codes that are checked before the definition's event type, so these panic
     * events never reach the zone, user or other branches of buildEventMessage.
     */
    private static final List<String> PANIC_EVENT_VIA_XAT_LIST = Arrays.asList("100", "110", AUDIBLE_PANIC_EVENT, "122");

    private final EventDefinitionRepository eventDefinitionRepository;
    private final Map<Integer, String> busDeviceIdNameMap;

    public Amt9000EventWrapperImpl() {
        // The repository created here serves every description lookup for the life of this
        // wrapper, since the field is final.
        this(EventDefinitionRepositoryFactory.createEventDefinitionRepositoryInstance(144));
    }

    public Amt9000EventWrapperImpl(EventDefinitionRepository eventDefinitionRepository) {
        super(USER_NUMBER, ZONE_NUMBER);

        this.eventDefinitionRepository = eventDefinitionRepository;
        // Built after the repository is assigned and kept for the instance's lifetime; building it
        // queries the keypad and bus device name lists for the current client.
        this.busDeviceIdNameMap = createBusDeviceData();
    }

    /**
     * Maps the user/zone value of bus device events to a label: 0 is the panel tamper text, 1 to 8
     * are keypads 1 to 8, 9 to 16 are bus devices 1 to 8, and 17 is bus device 9 from the second
     * list. A missing stored name falls back to a fixed label carrying the index, so keypad 3
     * without a name still yields a label ending in 3.
     */
    private Map<Integer, String> createBusDeviceData() {
        MensagensController messageController = new MensagensController();
        Map<Integer, String> keyboardsNames = messageController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());
        Map<Integer, String> busDeviceNames = messageController.getBusDevicesNames(GlobalObjects.getConexao().getCliente().getId());

        // Anonymous HashMap subclass filled by an instance initializer; lookups use getOrDefault,
        // so ids above 17 fall back to the generic device text in buildEventMessage.
        return new HashMap<Integer, String>() {{
            put(0, StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL"));
            put(1, keyboardsNames.getOrDefault(1, "XAT 9000 1"));
            put(2, keyboardsNames.getOrDefault(2, "XAT 9000 2"));
            put(3, keyboardsNames.getOrDefault(3, "XAT 9000 3"));
            put(4, keyboardsNames.getOrDefault(4, "XAT 9000 4"));
            put(5, keyboardsNames.getOrDefault(5, "XAT 9000 5"));
            put(6, keyboardsNames.getOrDefault(6, "XAT 9000 6"));
            put(7, keyboardsNames.getOrDefault(7, "XAT 9000 7"));
            put(8, keyboardsNames.getOrDefault(8, "XAT 9000 8"));

            put(9, busDeviceNames.getOrDefault(1, "XEZ 9000 1"));
            put(10, busDeviceNames.getOrDefault(2, "XEZ 9000 2"));
            put(11, busDeviceNames.getOrDefault(3, "XEZ 9000 3"));
            put(12, busDeviceNames.getOrDefault(4, "XEZ 9000 4"));
            put(13, busDeviceNames.getOrDefault(5, "XEZ 9000 5"));
            put(14, busDeviceNames.getOrDefault(6, "XEZ 9000 6"));
            put(15, busDeviceNames.getOrDefault(7, "XEZ 9000 7"));
            put(16, busDeviceNames.getOrDefault(8, "XEZ 9000 8"));
            put(17, busDeviceNames.getOrDefault(9, "XAR 9000"));
        }};
    }

    /**
     * Create the {@link EventoCentral} from the JSON parsed.
     *
     * @param eventJson The JSON object of the event.
     * @return {@link EventoCentral}
     */
    @Override
    protected EventoCentral createPanelEventEntity(Map<String, Object> eventJson, String internalEvent) {
        // PARTITION, USER_ZONE and PICTURES arrive as strings and are parsed, while EVENT_ID and
        // EVENT_POINTER are read as Double, the type Gson gives JSON numbers in an untyped map;
        // any other shape throws out of this method.
        int partition = Integer.parseInt((String) eventJson.get("PARTITION"));
        int userZone = Integer.parseInt((String) eventJson.get("USER_ZONE"));
        EventoCentral entity = new EventoCentral();

        entity.setId(((Double) eventJson.get("EVENT_ID")).intValue());
        entity.setEventPointer(((Double) eventJson.get("EVENT_POINTER")).intValue());
        entity.setZonaUsuario(userZone);
        entity.setParticao(partition);
        entity.setFotos(Integer.parseInt((String) eventJson.get("PICTURES")));
        entity.setDataEvento((String) eventJson.get("EVENT_DATE"));
        entity.setEventoProgramado((String) eventJson.get("SCHEDULED_EVENT"));
        entity.setEventoInterno(internalEvent);

        // ALARM_EVENTS and BYPASS_EVENT hold full four-character codes, so they are matched
        // against internalEvent rather than the three-digit code.
        entity.setDisparo(ALARM_EVENTS.contains(internalEvent));
        entity.setAnulacao(BYPASS_EVENT.contains(internalEvent));

        String eventMessage = buildEventMessage(entity, internalEvent, userZone, partition);
        entity.setMensagem(removeEventMessageSpaces(eventMessage));
        return entity;
    }

    /**
     * Build the event message based on the event and zone/user provided.
     *
     * @param entity
     * @param internalEvent
     * @param userZone      The zone/user from the event
     * @param partition     The partition from the event
     * @return The event message translated.
     */
    @Override
    protected String buildEventMessage(EventoCentral entity, String internalEvent, int userZone, int partition) {
        // Drops the leading digit of the four-character code, e.g. "3120" becomes "120", for the
        // panic list check; the repository lookup uses the full code.
        String event = internalEvent.substring(1, 4);
        EventDefinitionDto eventDefinitionDto = eventDefinitionRepository.findEventDefinition(internalEvent);
        String eventMessage = eventDefinitionDto.getDescription();

        // Checked before the event type, so panic codes are formatted by the panic builder
        // whatever type their definition carries.
        if (PANIC_EVENT_VIA_XAT_LIST.contains(event)) {
            return builOldPanicEventMessage(eventMessage, event, internalEvent, userZone);

        } else if (eventDefinitionDto.getEventType() == EventType.ZONE) {
            return buildZoneEventMessage(entity, event, eventMessage);

        } else if (eventDefinitionDto.getEventType() == EventType.BUS_DEVICE) {
            // Bus device events use busDeviceIdNameMap directly instead of
            // buildDeviceEventMessage; ids outside 0 to 17 get the generic device text plus the
            // number, e.g. 20 gives that text followed by " 20".
            return eventMessage + " - " + busDeviceIdNameMap.getOrDefault(userZone, StringsSistema.getString("PELRETRA_DISPOSITIVO") + " " + userZone);

        } else if (eventDefinitionDto.getEventType() == EventType.PGM) {
            return buildPgmEventMessage(userZone, partition, eventMessage);

        } else if (eventDefinitionDto.getEventType() == EventType.USER || eventDefinitionDto.getEventType() == EventType.USER_OR_PARTITION) {
            return buildUserEventMessage(event, userZone, partition, eventMessage);

        } else {
            return eventMessage;
        }
    }

    // Panic events: user/zone 0 means the keypad, otherwise the zone is appended.
    private String builOldPanicEventMessage(String eventMessage, String event, String internalEvent, int userZone) {
        if (userZone == 0) {
            return eventMessage + " via " + StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
        }
        String complement = " - " + getZoneName(userZone);
        // For panic codes other than 120 the repository description is kept; for 120 it is
        // replaced by a fixed string chosen by the full code, e.g. internal "3120" with user/zone
        // 5 yields the 3120 text, " - " and the name of zone 5.
        if (!event.equalsIgnoreCase(AUDIBLE_PANIC_EVENT)) {
            return eventMessage + complement;
        }
        return (internalEvent.equalsIgnoreCase(OPEN_AUDIBLE_PANIC_EVENT))
                ? StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_1120") + complement
                : StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_3120") + complement;
    }

    @Override
    protected String buildDeviceEventMessage(int userZone, int partition, String eventMessage) {
        if (userZone == 0) {
            return eventMessage + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");

        } else if (userZone <= ZONE_NUMBER) {
            return eventMessage + " - " + getZoneName(userZone);
        }

        return super.buildDeviceEventMessage(userZone, partition, eventMessage);
    }

    @Override
    protected String buildUserEventMessage(String event, int userZone, int partition, String eventMessage) {
        // Unlike the version in BaseAmt8000EventWrapper, this neither redirects panic codes nor
        // appends a device type taken from the hundreds digit; the user name is followed only by
        // the partition label when getPartitionName returns a non-empty one.
        String userName = getUserName(userZone);
        String message = eventMessage + " " + userName;
        String partitionName = getPartitionName(event, partition);

        return validator.isNullOrEmpty(partitionName) ? message : message + " - " + partitionName;
    }
}
