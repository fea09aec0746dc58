/*
 * Chooses whether a customized event read takes every event or only part of the event buffer.
 */
package br.com.pelretra.amtremoto.enums.events;

public enum CustomizedEventReadingOption
{
    READ_ALL_EVENTS,
    READ_PARTIALLY_EVENT_BUFFER, 
}
