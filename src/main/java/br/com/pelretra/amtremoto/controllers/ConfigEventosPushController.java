package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.central.PushEventsHelper;
import br.com.pelretra.amtremoto.view.central.ConfigEventosPushPane;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.service.EventoPushService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class ConfigEventosPushController {

    private final ConfigEventosPushPane view;
    private final EventoPushService eventPushService;
    private final Long clientId;

    public ConfigEventosPushController(ConfigEventosPushPane view) {
        this.view = view;
        // The service is bound to the central connected at construction. The client id is also
        // fixed here.
        eventPushService = new EventoPushService(CentralHelper.getConnectedCentralId());
        clientId = GlobalObjects.getConexao().getCliente().getId();
    }
    
    public boolean salvar() {
        boolean result = false;
        try {
            // Rows are written one by one. An exception stops the loop, leaves the earlier updates
            // in place, and returns false.
            List<EventoPush> config = view.getEntity();
            for (EventoPush eventoPush : config) {
                eventPushService.update(eventoPush);
            }
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    //comando para enviar configuração de eventos push para central
    public boolean enviar() {
        boolean resultado = true;
        try {

            // The 8000 family and the 9000 send every event in one write. Other models send
            // opening (tipo 0) and closing (tipo 1) separately.
            if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
                resultado &= toSendEventsPushSelected(view.getEntity());
            } else {
                // Short-circuit: the closing events are not sent if sending the opening events
                // fails. Each send also saves before this method saves again.
                resultado &= sendOpeningPushEvents(view.getEntity()) && sendClosingPushEvents(view.getEntity());
            }
            resultado = resultado && salvar();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    public boolean toSendEventsPushSelected(List<EventoPush> entity) {
        Map<Tag.TagsEscrita, Object> data = new LinkedHashMap<Tag.TagsEscrita, Object>();

        // The 9000 receives the entity list itself. Other models get one boolean per event, in
        // list order.
        if (CentralHelper.is9000()) {
            data.put(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS, entity);
        } else {
            boolean[] pushEvents = new boolean[entity.size()];
            int index = 0;
            for (EventoPush pushEvent : entity) {
                pushEvents[index++] = pushEvent.isHabilitado();
            }
            data.put(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS, pushEvents);
        }
        boolean result;
        try {
            // The same opening-menu write is used for the combined key
            // CONFIG_EVENTOS_PUSH_HABILITADOS.
            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuConfigEventosPushAbertura(data);
            result = result && salvar();
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
            result = false;
        }
        return result;
    }

    public boolean sendClosingPushEvents(List<EventoPush> entity) {
        Map<Tag.TagsEscrita, Object> data = new LinkedHashMap<Tag.TagsEscrita, Object>();
        List<Boolean> closingPushEventsList = new ArrayList<>();
        int index = 0;
        try {
            for (EventoPush pushEvent : entity) {
                if (pushEvent.getTipo() == 1) {
                    closingPushEventsList.add(pushEvent.isHabilitado());
                    index++;
                }
            }
        } catch (Exception e) {
            // A failure partway leaves a partial list, and that list is still sent below.
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.WARNING, null, e);
        }

        // Array position follows list order among tipo 1 events only. The order of rows from
        // getEntity decides which slot each flag fills.
        boolean[] closingPushEventsArray = new boolean[closingPushEventsList.size()];
        for (int i = 0; i < closingPushEventsList.size(); i++) {
            closingPushEventsArray[i] = closingPushEventsList.get(i);
        }

        data.put(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO, closingPushEventsArray);
        boolean result;

        try {
            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuConfigEventosPushFechamento(data);
            result = result && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
            result = false;
        }
        return result;
    }

    public boolean sendOpeningPushEvents(List<EventoPush> entity) {
        Map<Tag.TagsEscrita, Object> data = new LinkedHashMap<Tag.TagsEscrita, Object>();
        List<Boolean> openingPushEventsList = new ArrayList<>();

        int index = 0;
        try {
            for (EventoPush pushEvent : entity) {
                if (pushEvent.getTipo() == 0) {
                    openingPushEventsList.add(pushEvent.isHabilitado());
                    index++;
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.WARNING, null, e);
        }

        // Array position follows list order among tipo 0 events only.
        boolean[] openingPushEventsArray = new boolean[openingPushEventsList.size()];
        for (int i = 0; i < openingPushEventsList.size(); i++) {
            openingPushEventsArray[i] = openingPushEventsList.get(i);
        }

        data.put(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA, openingPushEventsArray);

        boolean result;

        try {
            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuConfigEventosPushAbertura(data);
            result = result && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
            result = false;
        }
        return result;
    }

    private List<EventoPush> filterCloseEvents(List<EventoPush> entity) {
        List<EventoPush> collect = entity.stream().filter(e -> e.getTipo() == 1).collect(Collectors.toList());

        if (CentralHelper.is1016()) {
            return collect.subList(0, 20);
        }

        if (!(CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010())) {
            collect = collect.subList(0, 21);
        }

        return collect;

    }

    //comando para salvar e enviar para central
    public boolean salvarEnviar() {
        // Saves before sending; enviar saves again after a successful send. If the first save
        // fails, nothing is sent.
        boolean result = salvar();
        result = result && enviar();
        return result;
    }

    //    Obter configuração de eventos push do cliente
    public List<EventoPush> carregarConfig() {
        // Stays null if the read fails. The 9000 and 8000 branches accept null; the other branches
        // only re-read.
        List<EventoPush> result = null;
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", clientId);
            result = eventPushService.readByCriteria(criteria);
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (CentralHelper.is9000()) {
            return get90000Events(result);
        } else if (CentralHelper.is8000orProOrLite()) {
            result = update8000PushEvents(result);
        } else if (CentralHelper.is2018ESmart()) {
            result = validateAndUpdatePushEvents(result,
                    PushEventsHelper.openingPushEventCodes2018ESmart,
                    PushEventsHelper.closingPushEventCodes2018ESmart,
                    clientId);
        } else if (CentralHelper.is1000Smart()) {
            result = validateAndUpdatePushEvents(result,
                    PushEventsHelper.openingPushEventCodes1000Smart,
                    PushEventsHelper.closingPushEventCodes1000Smart,
                    clientId);
        } else if (CentralHelper.is4010()) {
            result = validateAndUpdatePushEvents(result,
                    PushEventsHelper.openingPushEventCodes4010,
                    PushEventsHelper.closingPushEventCodes4010,
                    clientId);
        } else if (CentralHelper.is1016()) {
            result = validateAndUpdatePushEvents(result,
                    PushEventsHelper.openingPushEventCodes1016,
                    PushEventsHelper.closingPushEventCodes1016,
                    clientId);
        } else {
            result = validateAndUpdatePushEvents(result,
                    PushEventsHelper.openingPushEventCodes,
                    PushEventsHelper.closingPushEventCodes,
                    clientId);
        }
        return result;
    }

    private List<EventoPush> get90000Events(List<EventoPush> eventPermissionList) {
        EventoPush.CloseningEvents[] closeningEventsArray = EventoPush.CloseningEvents.values();
        EventoPush.OpeningEvents[] openingEventsArray = EventoPush.OpeningEvents.values();
        final int enabledEventNumber = closeningEventsArray.length + openingEventsArray.length;
        //Se a lista de permissao de eventos não é nula e o número de permissao for igual ao numero de eventos habilitados
        //atualiza apenas o campo contactId e retorna a eventPermissionList
        if (eventPermissionList != null && eventPermissionList.size() == enabledEventNumber) {
            populateContactIds(eventPermissionList);
            return eventPermissionList;
        }
        if (eventPermissionList == null) {
            eventPermissionList = Collections.emptyList();
        }
        // The rows are grouped by tipo, then by idEvento. Two rows with the same tipo and idEvento
        // make toMap throw IllegalStateException, which is not caught in this method.
        Map<Integer, Map<Integer, EventoPush>> eventPermissionMap = eventPermissionList.stream()
                .collect(Collectors.groupingBy(
                        EventoPush::getTipo,
                        Collectors.toMap(EventoPush::getIdEvento, eventoPush -> eventoPush)
                ));
        List<EventoPush> eventoPushList = new ArrayList<>();
        // The returned list holds closing events before opening ones, each in enum declaration
        // order.
        eventoPushList.addAll(updateEventPermissionDataInDatabase(eventPermissionMap.getOrDefault(1, Collections.emptyMap()), Arrays.asList(closeningEventsArray), 1));
        eventoPushList.addAll(updateEventPermissionDataInDatabase(eventPermissionMap.getOrDefault(0, Collections.emptyMap()), Arrays.asList(openingEventsArray), 0));
        populateContactIds(eventoPushList);
        return eventoPushList;
    }

    /**
     * Método que insere os contactId ao objeto EventoPush
     *
     * @param eventoPushList
     */
    private void populateContactIds(List<EventoPush> eventoPushList) {
        // Events whose tipo is neither 0 nor 1, or whose id has no enum entry, keep their current
        // contactId.
        eventoPushList.forEach(evento -> {
            if (evento.getTipo() == 1) {
                EventoPush.CloseningEvents eventEnum = EventoPush.CloseningEvents.fromId(evento.getIdEvento());
                if (eventEnum != null) {
                    evento.setContactId(eventEnum.getContactId());
                }
            } else if (evento.getTipo() == 0) {
                EventoPush.OpeningEvents eventEnum = EventoPush.OpeningEvents.fromId(evento.getIdEvento());
                if (eventEnum != null) {
                    evento.setContactId(eventEnum.getContactId());
                }
            }
        });
    }

    /**
     * Método para retornar o objeto eventoPush com dados atualizados do banco
     * de dados
     *
     * @param eventoPushMap
     * @param eventList
     * @param eventType
     * @return
     */
    private List<EventoPush> updateEventPermissionDataInDatabase(final Map<Integer, EventoPush> eventoPushMap, final List<EventoPush.Event> eventList, final int eventType) {
        long customerId = GlobalObjects.getConexao().getCliente().getId();
        List<EventoPush> eventoPushList = new ArrayList<>();
        try {
            //Itera sobre a lista de eventos passada como parâmetro
            for (EventoPush.Event event : eventList) {
                int eventId = event.getId();
                //Obtém o eventoPush correspondente do eventoPushMap pelo id do evento
                EventoPush eventoPush = eventoPushMap.get(eventId);
                if (eventoPush != null) {
                    //Se houver um eventoPush correspondente
                    eventoPushList.add(eventoPush);
                    // Matched entries are removed so that whatever is left in the map has no enum
                    // entry and is deleted below.
                    eventoPushMap.remove(eventId);
                    // Existing rows are written back unchanged. New ones below are also stored
                    // through update, not create.
                    eventPushService.update(eventoPush);
                } else {
                    //Se não houver um eventoPush correspondente, cria-se um novo eventoPush com os dados do evento
                    eventoPush = new EventoPush();
                    // The id field holds the client id, as in createEvent and removeEvent.
                    eventoPush.setId(customerId);
                    eventoPush.setTipo(eventType);
                    eventoPush.setIdEvento(eventId);
                    // New rows start with every monitoring target off. The enabled flag is left at
                    // its default.
                    eventoPush.setServerMonitoring1(false);
                    eventoPush.setServerMonitoring2(false);
                    eventoPush.setServerMonitoring3(false);
                    eventoPush.setCloud(false);
                    eventoPushList.add(eventoPush);
                    eventPushService.update(eventoPush);
                }
            }
            //Itera sobre os eventos restantes no eventoPushMap e remove-os do banco
            for (EventoPush eventoPush : eventoPushMap.values()) {
                eventPushService.deleteByClientAndEventId(customerId, eventoPush.getIdEvento());
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(
                    this.getClass().getSimpleName(),
                    "createAmt9000Events",
                    e.getMessage(),
                    e);
        }
        return eventoPushList;

    }


    /**
     * Método para comparar os nomes dos eventos na lista de eventos com um array de nomes de casos de eventos.
     *
     * @param eventos lista de eventos a ser comparada
     * @param eventCodes array de nomes de casos de eventos
     * @return verdadeiro se os nomes dos eventos na lista de eventos são iguais aos nomes dos eventos no array,
     *         caso contrário falso
     */
    private boolean compareEventNames(List<EventoPush> eventos, String[] eventCodes) {
        // Verifica se o tamanho da lista de eventos é diferente do tamanho do array
        if (eventos.size() != eventCodes.length) {
            return false;
        }
        // Compara cada nome de evento na lista de eventos com o nome de evento correspondente no array
        for (int i = 0; i < eventCodes.length; i++) {
            // The comparison is positional and case-sensitive. A null stored name throws, and the
            // caller's catch then skips the rebuild.
            if (!eventos.get(i).getNome().equals(eventCodes[i])) {
                return false;
            }
        }
        // Se nenhum nome de evento for diferente, retorna verdadeiro
        return true;
    }

    /**
     * Método para encontrar o estado habilitado de um evento com um determinado nome em uma lista de eventos.
     *
     * @param nome o nome do evento a ser encontrado
     * @param eventos a lista de eventos a ser pesquisada
     * @param defaultValue o valor padrão a ser retornado caso o evento não seja encontrado
     * @return o estado habilitado do evento encontrado, ou o valor padrão se o evento não for encontrado
     */
    private boolean findEnabledEvents(String nome, List<EventoPush> eventos, boolean defaultValue) {
        // Pesquisa o evento com o nome especificado na lista de eventos
        for (EventoPush evento : eventos) {
            // The first match wins when names repeat. Rows with a null name are skipped.
            if (evento.getNome() != null && evento.getNome().equals(nome)) {
                // Se encontrado, retorna o estado habilitado do evento
                return evento.isHabilitado();
            }
        }
        // Se o evento não for encontrado, retorna o valor padrão
        return defaultValue;
    }

    /**
     * Validates and updates push events for the given client.
     *
     * This method compares the list of push events stored in the database
     * with a predefined list of push events for the specific central type.
     * If there are any differences, the method updates the push events in the database.
     *
     * @param result the list of push events stored in the database
     * @param openingPushEventsBase the predefined list of opening push event codes for the central type
     * @param closingPushEventsBase the predefined list of closing push event codes for the central type
     * @param clientId  the ID of the client for which the push events are updated
     * @return the updated list of push events
     */
    public List<EventoPush> validateAndUpdatePushEvents(final List<EventoPush> result, final String[] openingPushEventsBase, final String[] closingPushEventsBase, final Long clientId) {
        try {
            List<EventoPush> openingEvents = new ArrayList<>();
            List<EventoPush> closingEvents = new ArrayList<>();
            // A null input throws here and lands in the catch below, so no rebuild happens and the
            // method just re-reads.
            for (EventoPush evento : result) {
                if (evento.getTipo() == 0) {
                    openingEvents.add(evento);
                } else if (evento.getTipo() == 1) {
                    closingEvents.add(evento);
                }
            }
            // Compare the number of events and their names with the predefined base lists
            boolean isDifferent = openingEvents.size() != openingPushEventsBase.length
                    || closingEvents.size() != closingPushEventsBase.length
                    || !compareEventNames(openingEvents, openingPushEventsBase)
                    || !compareEventNames(closingEvents, closingPushEventsBase);
            if (isDifferent) {
                List<EventoPush> newOpeningEvents = new ArrayList<>();
                List<EventoPush> newclosingEvents = new ArrayList<>();
                for (String eventName : openingPushEventsBase) {
                    // The enabled state is carried over by name. Names not found in the stored
                    // rows default to enabled.
                    boolean enabled = findEnabledEvents(eventName, openingEvents, true);
                    EventoPush event = new EventoPush(eventName, 0, clientId);
                    event.setHabilitado(enabled);
                    newOpeningEvents.add(event);
                }
                for (String eventName : closingPushEventsBase) {
                    boolean enabled = findEnabledEvents(eventName, closingEvents, true);
                    EventoPush event = new EventoPush(eventName, 1, clientId);
                    event.setHabilitado(enabled);
                    newclosingEvents.add(event);
                }
                // Rebuild order matters: all of the client's rows are deleted before the new set
                // is created. If a create throws, the rest are skipped and the re-read below
                // returns only what got created.
                eventPushService.delete(clientId);
                // Ids are renumbered across both types, opening first. With 3 opening and 2
                // closing codes, opening gets 0,1,2 and closing gets 3,4.
                int eventId = 0;
                for (EventoPush event : newOpeningEvents) {
                    event.setIdEvento(eventId++);
                    eventPushService.create(event);
                }
                for (EventoPush event : newclosingEvents) {
                    event.setIdEvento(eventId++);
                    eventPushService.create(event);
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The return value always comes from a fresh read, never from the list passed in. A failed
        // read gives an empty list, not null.
        List<EventoPush> tempResult;
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", clientId);
            tempResult = eventPushService.readByCriteria(criteria);
        } catch (Exception ex) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, ex);
            tempResult = Collections.emptyList();
        }
        return tempResult;

    }
     /**
     * Update the push events with the provided array of push event codes.
     *
     * @param result The list of current push events.
     * @param openingPushEventCodes The array of opening push event codes.
     * @param closingPushEventCodes The array of closing push event codes.
     */
    private void updateAmtsPushEvents(List<EventoPush> result, String[] openingPushEventCodes, String[] closingPushEventCodes) {
        Map<Integer, String[]> eventTypesMap = new HashMap<>();
        eventTypesMap.put(0, openingPushEventCodes);
        eventTypesMap.put(1, closingPushEventCodes);

        for (Map.Entry<Integer, String[]> entry : eventTypesMap.entrySet()) {
            List<EventoPush> filteredEvents = filterEventsByType(result, entry.getKey());
            int offset = entry.getKey() == 0 ? 0 : openingPushEventCodes.length;
            updateEventsOnDataBase(filteredEvents, entry.getValue(), entry.getKey(), offset);
            result.removeIf(event -> filteredEvents.stream().anyMatch(e -> e.getNome().equals(event.getNome()) && e.getTipo() == event.getTipo()));
            result.addAll(filteredEvents);
        }
    }

    /**
     * Remove duplicate events with the same name and type in the provided list.
     *
     * @param events The list of events.
     */
    public void removeDuplicateEvents(final List<EventoPush> events) {
        if (events == null || events.isEmpty()) {
            return;
        }

        Set<String> eventNames = new HashSet<>();

        // Keeps the first event for each name and tipo pair. A null name still forms a key, so
        // repeated null names also collapse.
        events.removeIf(event -> !eventNames.add(event.getNome() + "_" + event.getTipo()));
    }

    /**
     * Filter events by their type.
     *
     * @param eventsList The list of events.
     * @param type The type of events to filter.
     * @return The filtered list of events.
     */
    public List<EventoPush> filterEventsByType(List<EventoPush> eventsList, int type) {
        return eventsList.stream()
                .filter(event -> event.getTipo() == type)
                .collect(Collectors.toList());
    }

    /**
     * Updates the events in the database based on the provided event list and new event names.
     *
     * @param existingEventsList The current list of events.
     * @param eventsBaseList The new event names.
     * @param type The type of events to update.
     * @param offset The offset for event IDs.
     */
    private void updateEventsOnDataBase(List<EventoPush> existingEventsList, String[] eventsBaseList, int type, int offset) {
        Set<String> baseEventsSet = new HashSet<>(Arrays.asList(eventsBaseList));
        Map<Integer, EventoPush> existingEventsMap = existingEventsList.stream()
                .collect(Collectors.toMap(EventoPush::getIdEvento, event -> event));

        List<EventoPush> eventsToRemove = new ArrayList<>();

        for (EventoPush event : existingEventsList) {
            if (!baseEventsSet.contains(event.getNome())) {
                eventsToRemove.add(event);
            }
        }

        eventsToRemove.forEach(this::removeEvent);
        existingEventsList.removeAll(eventsToRemove);

        for (int i = 0; i < eventsBaseList.length; i++) {
            String eventName = eventsBaseList[i];
            int eventId = offset + i;
            EventoPush existingEvent = existingEventsMap.get(eventId);

            if (existingEvent != null) {
                if (existingEvent.getNome() != null && !existingEvent.getNome().equals(eventName)) {
                    existingEvent.setNome(eventName);
                    existingEvent.setTipo(type);
                    updateEvent(existingEvent);
                }
            } else {
                EventoPush newEvent = createEvent(eventName, type, eventId, clientId);
                addEvent(newEvent);
            }
        }
    }

    /**
     * Removes an event from the database.
     *
     * @param event The event to remove.
     */
    private void removeEvent(EventoPush event) {
        try {
            // getId is passed as the client id here.
            eventPushService.deleteByClientAndEventId(event.getId(), event.getIdEvento());
        } catch (Exception e) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Adds a new event to the database.
     *
     * @param event The event to add.
     */
    private void addEvent(EventoPush event) {
        try {
            eventPushService.create(event);
        } catch (Exception e) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Updates an existing event in the database.
     *
     * @param event The event to update.
     */
    private void updateEvent(EventoPush event) {
        try {
            eventPushService.update(event);
        } catch (Exception e) {
            Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Creates a new event.
     *
     * @param eventName The name of the event.
     * @param type The type of the event.
     * @param eventId The ID of the event.
     * @param clientId The ID of the client associated with the event.
     * @return The created event.
     */
    public EventoPush createEvent(String eventName, int type, int eventId, Long clientId) {
        // Builds an enabled event without touching the database.
        EventoPush event = new EventoPush();
        event.setNome(eventName);
        event.setTipo(type);
        event.setHabilitado(true);
        event.setIdEvento(eventId);
        event.setId(clientId);
        return event;
    }


    /**
     * Updates the push events for 8000 central based on the panel version.
     *
     * @param result The current list of push events.
     * @return The updated list of push events.
     */
    private List<EventoPush> update8000PushEvents(List<EventoPush> result) {
        List<String> pushEventCodes;

        // Firmware below these panel versions gets the 8000 code list without its last two
        // entries. The list is copied first, so the removals never shrink the shared
        // PushEventsHelper list.
        if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 220 ||
                CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() < 128 ||
                CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() < 132) {
            pushEventCodes = new ArrayList<>(PushEventsHelper.pushEventCodes8000);
            pushEventCodes.remove(pushEventCodes.size() - 1);
            pushEventCodes.remove(pushEventCodes.size() - 1);
        } else if ((!CentralHelper.is8000Pro() && !CentralHelper.is8000Lite()) || CentralHelper.getPanelVersion() < 202) {
            pushEventCodes = PushEventsHelper.pushEventCodes8000;
        } else {
            pushEventCodes = PushEventsHelper.pushEventCodes8000V202();
        }

        int size;
        int id;

        if (result == null || result.isEmpty()) {
            size = 0;
            id = 0;
        } else {
            size = result.size();
            id = result.get(result.size() - 1).getIdEvento() + 1;
        }

        if (result == null) {
            result = new ArrayList<>();
        }

        // Only appends, starting at the position equal to the stored row count. For example, with
        // 10 stored rows and 12 codes, codes 10 and 11 are added with idEvento last+1 and last+2.
        // When there are as many rows as codes, or more, nothing is added or trimmed.
        while (size < pushEventCodes.size()) {
            EventoPush eventoPush = new EventoPush();
            eventoPush.setId(clientId);
            // The id is consumed before the name check, so a blank code still uses up an idEvento
            // and leaves a gap.
            eventoPush.setIdEvento(id++);
            eventoPush.setTipo(0);
            eventoPush.setHabilitado(true);
            eventoPush.setNome(pushEventCodes.get(size++));

            if (eventoPush.getNome() != null && !eventoPush.getNome().isEmpty()) {
                result.add(eventoPush);

                try {

                    // Stores the appended event in the database.
                    eventPushService.create(createEvent(eventoPush.getNome(), eventoPush.getTipo(), eventoPush.getIdEvento(), eventoPush.getId()));

                } catch (Exception e) {
                    Logger.getLogger(ConfigEventosPushController.class.getName()).log(Level.SEVERE, null, e);
                }

            }
        }

        // Rows with a null or empty name are dropped from the returned list, stored ones included,
        // but stay in the database.
        List<EventoPush> auxList = new ArrayList<>();

        for (EventoPush event : result) {
            if (event.getNome() != null && !event.getNome().isEmpty()) {
                auxList.add(event);
            }
        }
        return auxList;
    }


}
