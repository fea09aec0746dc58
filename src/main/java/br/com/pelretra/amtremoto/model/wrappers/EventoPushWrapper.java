/*
 * Turns the push-notification settings a panel returned into a list of EventoPush entries, one per
 * event. A 9000 panel sends the list as JSON and it is deserialized directly. The 8000 family
 * sends one map of event name to flag, named through a fixed code table. Other models send
 * separate opening and closing maps, named from model-specific arrays and typed 0 and 1, with
 * closing ids continuing after the opening ones.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.central.PushEventsHelper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventoPushWrapper {
    public List<EventoPush> traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        // Read once so every event built below carries the same connected client's id.
        final long clientId = GlobalObjects.getConexao().getCliente().getId();

        // The 9000 path returns early and never reaches the map-based parsing below.
        if (CentralHelper.is9000()) {
            return extract9000PushEvents(dados, clientId);
        }

        List<EventoPush> eventosPushHabilitadosList = new ArrayList<>();

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        if (CentralHelper.is8000orProOrLite()) {
            String auxEventosPush = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS);
            Map<String, Object> eventoPushMap = gson.fromJson(auxEventosPush, type);
            // Gson represents nested JSON objects as maps, so this unchecked cast gives a map of
            // event name to flag. Only its size and lookups by name are used, never its iteration
            // order.
            Map<String, Object> eventosMap = (Map<String, Object>) eventoPushMap.get("eventosPushHabilitados");

            // The loop count comes from the panel's map, while names come from the code table by
            // position. Unless the panel is an 8000 Pro or Lite at version 202 or later, the loop
            // stops at the end of pushEventCodes8000. Either way it drops events whose value could
            // not be set. The plain 8000 always takes the first path.
            for (int i = 0; i < eventosMap.size(); i++) {
                if (!((CentralHelper.is8000Pro()) || CentralHelper.is8000Lite()) || (CentralHelper.getPanelVersion() < 202)) {
                    if (i == PushEventsHelper.pushEventCodes8000.size()) {
                        break;
                    }
                    EventoPush pushEvent8000 = createPushEvent8000(clientId, i, eventosMap, PushEventsHelper.pushEventCodes8000.get(i));
                    if (pushEvent8000 != null) {
                        eventosPushHabilitadosList.add(pushEvent8000);
                    }
                } else {
                    // This path has no size check, so the V202 table needs at least as many
                    // entries as the panel map.
                    EventoPush pushEvent8000 = createPushEvent8000(clientId, i, eventosMap, PushEventsHelper.pushEventCodes8000V202().get(i));
                    if (pushEvent8000 != null) {
                        eventosPushHabilitadosList.add(pushEvent8000);
                    }
                }
            }
        } else {
            String auxEventosPushAbertura = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA);
            Map<String, Object> eventoPushAberturaMap = gson.fromJson(auxEventosPushAbertura, type);
            Map<String, Object> eventosAberturaMap = (Map<String, Object>) eventoPushAberturaMap.get("eventosPushHabilitados");

            // These general arrays stay in use when the panel matches none of the four models
            // checked below.
            String[] openingPushEventCodes = PushEventsHelper.openingPushEventCodes;
            String[] closingPushEventCodes = PushEventsHelper.closingPushEventCodes;

            if (CentralHelper.is4010()) {
                openingPushEventCodes = PushEventsHelper.openingPushEventCodes4010;
                closingPushEventCodes = PushEventsHelper.closingPushEventCodes4010;
            } else if (CentralHelper.is2018ESmart()) {
                openingPushEventCodes = PushEventsHelper.openingPushEventCodes2018ESmart;
                closingPushEventCodes = PushEventsHelper.closingPushEventCodes2018ESmart;
            } else if (CentralHelper.is1000Smart()) {
                openingPushEventCodes = PushEventsHelper.openingPushEventCodes1000Smart;
                closingPushEventCodes = PushEventsHelper.closingPushEventCodes1000Smart;
            } else if (CentralHelper.is1016()) {
                openingPushEventCodes = PushEventsHelper.openingPushEventCodes1016;
                closingPushEventCodes = PushEventsHelper.closingPushEventCodes1016;
            }

            // Opening events are type 0
            for (int i = 0; i < eventosAberturaMap.size(); i++) {
                // Each array must have at least as many codes as the panel map has entries,
                // because i indexes the array directly.
                eventosPushHabilitadosList.add(createPushEvent(clientId, i, eventosAberturaMap, openingPushEventCodes[i], 0));
            }

            String auxEventosPushFechamento = dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO);
            Map<String, Object> eventoPushFechamentoMap = gson.fromJson(auxEventosPushFechamento, type);
            Map<String, Object> eventosFechamentoMap = (Map<String, Object>) eventoPushFechamentoMap.get("eventosPushHabilitados");

            // Closing events are type 1, numbered after the opening ones
            int numberPushEvents = eventosPushHabilitadosList.size();
            for (int i = 0; i < eventosFechamentoMap.size(); i++) {
                eventosPushHabilitadosList.add(createPushEvent(clientId, numberPushEvents + i, eventosFechamentoMap, closingPushEventCodes[i], 1));
            }
        }

        return eventosPushHabilitadosList;
    }

    /**
     * Returns an empty list when the tag is absent or its JSON is invalid; the parse error is
     * logged rather than thrown.
     */
    private List<EventoPush> extract9000PushEvents(Map<Tag.TagsLeitura, String> dados, long panelId) {
        if (dados.containsKey(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS)) {
            try {
                Type type = new TypeToken<List<EventoPush>>() {}.getType();
                List<EventoPush> pushEvents = new GsonConverter<List<EventoPush>>().fromJson(dados.get(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS), type);
                // The id in the payload is overwritten so every event is tied to this panel.
                pushEvents.forEach(event -> event.setId(panelId));
                return pushEvents;
            } catch (InvalidJsonException e) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "traduzirDadosLidos", e.getMessage(), e);
            }
        }

        return new ArrayList<>();
    }

    /**
     * Returns null when setting the flag throws, for example a ClassCastException when the panel's
     * value is not a Boolean. The caller treats null as "skip this event".
     */
    private static EventoPush createPushEvent8000(long clientId, int eventId, Map<String, Object> closingEventsMap, String pushEventCode) {
        EventoPush pushEvent = new EventoPush();
        pushEvent.setId(clientId);
        pushEvent.setIdEvento(eventId);
        try {
            pushEvent.setHabilitado((Boolean) closingEventsMap.get(pushEventCode));
        } catch (Exception e) {
            return null;
        }
        pushEvent.setNome(pushEventCode);
        return pushEvent;
    }

    private static EventoPush createPushEvent(long clientId, int eventId, Map<String, Object> closingEventsMap, String pushEventCode, int type) {
        EventoPush pushEvent = new EventoPush();
        pushEvent.setId(clientId);
        pushEvent.setIdEvento(eventId);
        // A code missing from the panel map counts as enabled (true). A present value is unboxed
        // to boolean.
        pushEvent.setHabilitado(closingEventsMap.containsKey(pushEventCode) ? (boolean) closingEventsMap.get(pushEventCode) : true);
        pushEvent.setTipo(type);
        pushEvent.setNome(pushEventCode);
        return pushEvent;
    }
}
