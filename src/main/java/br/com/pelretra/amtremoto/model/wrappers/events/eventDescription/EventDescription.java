/*
 * Lookup contract from event numbers and indexes to descriptions, plus the zone event numbers.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.eventDescription;

import java.util.List;

public interface EventDescription {
    String getDescriptionByEventNumber(final String eventNumberStr);

    String getEventNumberByEventIndex(final String eventIndexStr);

    List<String> getZoneEventStrings();
}
