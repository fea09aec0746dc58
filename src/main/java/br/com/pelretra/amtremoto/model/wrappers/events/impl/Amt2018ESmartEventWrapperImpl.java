/*
 * Fills events for a Pelretra panel from decoded JSON maps and gives zone events from video
 * recorder channels their own wording. Other zone events use the base zone name message.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.Map;

public class Amt2018ESmartEventWrapperImpl extends BaseAmtPelretraEventWrapper {
    
    @Override
    protected void buildValidEvent( final Map<String, Object> eventJson,
                                    final EventoCentral entity,
                                    final String eventoInterno ) {
        // Numeric JSON fields arrive from the parser as Double and are cut to int, while PARTITION
        // and USER_ZONE arrive as strings and are parsed.
        entity.setId(((Double) eventJson.get("EVENT_ID")).intValue());
        entity.setEventPointer(((Double) eventJson.get("EVENT_POINTER")).intValue());
        entity.setDataEvento((String) eventJson.get("EVENT_DATE"));
        entity.setEventoInterno(eventoInterno);
        entity.setParticao(Integer.parseInt((String) eventJson.get("PARTITION")));
        entity.setFotos(0);
        // setDisparo gets true only when the event code is in ALARM_EVENTS.
        entity.setDisparo(BaseAmtPelretraEventWrapper.ALARM_EVENTS.contains(eventoInterno));
        entity.setDesabilitado((Boolean)eventJson.get("EVENT_BLOCKED"));
        entity.setZonaUsuario(Integer.parseInt((String) eventJson.get("USER_ZONE")));

        // The message is built last, after the entity holds its event code and zone, because
        // buildZoneEventsMessage reads both from the entity.
        final String message = buildEventMessage(entity, eventoInterno);

        entity.setMensagem(message);
    }

    @Override
    protected String buildZoneEventsMessage(final EventoCentral entity, final String message) {
        
        final boolean isMultichannelZoneEvent = BaseAmtPelretraEventWrapper.MULTICHANNEL_VIDEO_ZONE_EVENT.contains(entity.getEventoInterno());
        // Zones from 300 on are video recorder channels
        final boolean isChannelUserZone = entity.getZonaUsuario() >= 300;
        
        if(isMultichannelZoneEvent && isChannelUserZone) {
            final String multiChannelZone = StringsSistema.getString("AMT_REMOTO_EVENTOS_VIDEO_CHANNEL");
            final int zone = entity.getZonaUsuario();
            // Codes 2 to 5 count as restore events. For example, code 3 on zone 305 yields the
            // restore text followed by the recorder message for 305, while zone 12 falls through
            // to the base zone message.
            final boolean isRestoringEvent = entity.getEventoInterno().equals("2") || entity.getEventoInterno().equals("3") || entity.getEventoInterno().equals("4") || entity.getEventoInterno().equals("5");
            
            final String baseMessage = isRestoringEvent ? StringsSistema.getString("AMT_REMOTO_EVENT_RESTORE") : StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_TRIGGER_EVENT");
            
            return baseMessage + " " + getRecorderMessage(zone, multiChannelZone);
        }
        
        return buildBaseEventsMessage(getZoneName(entity.getZonaUsuario()), message);
    }    
    
}
