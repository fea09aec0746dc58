/*
 * Builds the message text for Amt8000 Lite events. The event code picks, in order, a zone, bus
 * device, PGM or user message, and the first matching group wins. Device messages decode the zone
 * number by its hundreds range.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

public class Amt8000LiteEventWrapperImpl extends BaseAmt8000EventWrapper {

    @Override
    protected String buildEventMessage( final EventoCentral entity,
                                        final String eventoInterno,
                                        final int zona,
                                        final int sectorId ) {
        
        // Takes the characters at positions 1 to 3 of the internal code, so 1130 gives 130, which
        // means the code needs at least four characters.
        final String evento = eventoInterno.substring(1, 4);

        // The full internal code, not the three-character part, selects the localized message key.
        String message = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + eventoInterno);
        
        if(ZONE_EVENTS.contains(evento) || validateIfIsZoneEvent(evento, zona)) {
            return buildZoneEventMessage(entity, evento, message);
        } else if(BaseAmt8000EventWrapper.BUS_DEVICE_EVENTS.contains(evento)) {
            return buildDeviceEventMessage(zona, sectorId, message);
        } else if(BaseAmt8000EventWrapper.PGM_EVENTS.contains(evento)) {
            return buildPgmEventMessage(zona, sectorId, message);
        } else if(BaseAmt8000EventWrapper.USER_EVENTS.contains(evento) || BaseAmt8000EventWrapper.USER_PARTITIONS_EVENTS.contains(evento)) {
            return buildUserEventMessage(evento, zona, sectorId, message);
        } else {
            return message;
        }
    }
    
    private boolean validateIfIsZoneEvent(final String evento, final int zonaUsuario) {
        return isZonePanicEvents(evento, zonaUsuario) || isAlarmOrPanicFireEvent(evento, zonaUsuario);
    }

    private boolean isZonePanicEvents(final String evento, final int zonaUsuario) {
        // Zone panic handling applies only from panel version 307 and only to zones up to 99.
        if(CentralHelper.getPanelVersion() < 307) return false;
        if(zonaUsuario > 99) return false;

        return BaseAmt8000EventWrapper.ZONE_PANIC_EVENTS.contains(evento);
    }

    @Override
    protected String buildDeviceEventMessage(int zona, final int particao, String message) {
        // Zone 0 is reported as a central tamper before any range check.
        if(zona == 0) return message + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
        
        String complemento = "";
        int zoneNumber = zona % 100;
        // The last two digits are padded to two places, so 305 becomes 05. This label is kept for
        // the keypad, siren and repeater ranges and for zones 700 and up.
        String zoneNumberStr = String.format("%02d", zoneNumber);

        // The hundreds range of the zone number tells the device type
        if(zona < 100) {
            zoneNumberStr = getZoneName(zona);
        } else if(zona < 200) {
            // Zones 100 to 199 name the user with a remote control tag and return early without a
            // number.
            complemento = getUserName(zona) + " (" + StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO") + ")";
            return message + " - " + complemento;
        } else if(zona < 300) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
        } else if(zona < 400) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE");
        } else if(zona < 500) {
            complemento = StringsSistema.getString("AMT_REMOTO_EVENTOS_REPETIDOR");
        } else if(zona < 600) {
            // Only the last digit picks the PGM, so both 503 and 513 call getPgmName(3).
            zoneNumberStr = getPgmName(zona % 10);
        } else if(zona < 700) {
            zoneNumberStr = getUserName(zona);
        }

        return message + " - " + complemento + " " + zoneNumberStr;
    }
}
