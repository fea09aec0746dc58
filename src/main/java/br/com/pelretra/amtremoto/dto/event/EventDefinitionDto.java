/*
 * Holds an immutable event definition: a description, an EventType and three flags, all final and
 * exposed only through getters, so values are fixed once constructed.
 */
package br.com.pelretra.amtremoto.dto.event;

import br.com.pelretra.amtremoto.enums.events.EventType;

import lombok.Getter;

@Getter
public class EventDefinitionDto {

	private final String description;
	private final EventType eventType;
	private final boolean eventWithSirenSound;
	private final boolean deviceExpanderAmt8000;
	private final boolean eventWithMultichannelVideoAlarm;

	/**
	 * The default instance has an empty description, INVALID_EVENT and every flag false.
	 */
	public EventDefinitionDto() {
		this("", EventType.INVALID_EVENT, false, false, false);
	}

	public EventDefinitionDto(String description, EventType eventType, boolean eventWithSirenSound,
			boolean deviceExpanderAmt8000, boolean eventWithMultichannelVideoAlarm) {
		this.description = description;
		this.eventType = eventType;
		this.eventWithSirenSound = eventWithSirenSound;
		this.deviceExpanderAmt8000 = deviceExpanderAmt8000;
		this.eventWithMultichannelVideoAlarm = eventWithMultichannelVideoAlarm;
	}

}
