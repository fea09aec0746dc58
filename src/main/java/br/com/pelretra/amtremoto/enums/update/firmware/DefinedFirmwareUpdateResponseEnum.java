/*
 * Contract for firmware update responses: a numeric status code paired with its display message.
 */
package br.com.pelretra.amtremoto.enums.update.firmware;

public interface DefinedFirmwareUpdateResponseEnum
{
    int getFirmwareUpdateResponseValue();

    String getFirmwareUpdateResponseMessage();
}
