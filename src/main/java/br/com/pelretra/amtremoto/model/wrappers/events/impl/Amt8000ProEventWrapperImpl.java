/*
 * Builds message text for Amt8000 Pro events, grouping each event as a zone, bus device, PGM or
 * user event by its three-character code, with the first matching group winning. Device messages
 * split the zone number into ranges of one hundred to choose the device label.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

public class Amt8000ProEventWrapperImpl extends BaseAmt8000EventWrapper {
 
    /**
     * Leaves the divisors to the base class's no-argument constructor.
     */
    public Amt8000ProEventWrapperImpl() { }

    /**
     * Passes caller-chosen divisors for users and zones straight to the base class.
     */
    public Amt8000ProEventWrapperImpl(final int divisorToIdentifyUser, final int divisorToIdentifyZone) {
        super(divisorToIdentifyUser, divisorToIdentifyZone);
    }

    @Override
    protected String buildEventMessage( final EventoCentral entity,
                                        final String eventoInterno,
                                        final int zona,
                                        final int sectorId ) {
        
        // Characters 1 to 3 of the internal code form the group key, for example 1130 gives 130,
        // and a code shorter than four characters throws.
        final String evento = eventoInterno.substring(1, 4);

        String message = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + eventoInterno);
        
        // The zone check comes first, so a code that is also in another set is still reported as a
        // zone event.
        if(ZONE_EVENTS.contains(evento) || validateIfIsZoneEvent(evento, zona)) {
            return buildZoneEventMessage(entity, evento, message);
        } else if(BUS_DEVICE_EVENTS.contains(evento)) {
            return buildDeviceEventMessage(zona, sectorId, message);
        } else if(PGM_EVENTS.contains(evento)) {
            return buildPgmEventMessage(zona, sectorId, message);
        } else if(USER_EVENTS.contains(evento) || USER_PARTITIONS_EVENTS.contains(evento)) {
            return buildUserEventMessage(evento, zona, sectorId, message);
        } else {
            return message;
        }
    }
 
    private boolean validateIfIsZoneEvent(final String evento, final int zonaUsuario) {
        return isZonePanicEvents(evento, zonaUsuario) || isAlarmOrPanicFireEvent(evento, zonaUsuario);
    }

    private boolean isZonePanicEvents(final String evento, final int zonaUsuario) {
        // Zone panic codes count as zone events only on panel version 307 or later and for zones
        // no higher than 99.
        if(CentralHelper.getPanelVersion() < 307) return false;
        if(zonaUsuario > 99) return false;

        return ZONE_PANIC_EVENTS.contains(evento);
    }

    @Override
    protected String buildDeviceEventMessage(int zona, final int particao, String message) {
        if(zona == 0) return message + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
        
        String complemento = "";
        int zoneNumber = zona % 100;
        // The default label is the zone's last two digits, padded, so zone 402 shows as repeater
        // 02. Zones from 700 keep only this label, with an empty device text.
        String zoneNumberStr = String.format("%02d", zoneNumber);

        // The hundreds range of the zone number tells the device type
        if(zona < 100) {
            zoneNumberStr = getZoneName(zona);
        } else if(zona < 200) {
            // The remote-control range returns early, so no zone number is appended.
            complemento = getUserName(zona) + " (" + StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO") + ")";
            return message + " - " + complemento;
        } else if(zona < 300) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
        } else if(zona < 400) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE");
        } else if(zona < 500) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_REPETIDOR");
        } else if(zona < 600) {
            zoneNumberStr = getPgmName(zona % 10);
        } else if(zona < 700) {
            zoneNumberStr = getUserName(zona);
        }

        return message + " - " + complemento + " " + zoneNumberStr;
    }
    
}
