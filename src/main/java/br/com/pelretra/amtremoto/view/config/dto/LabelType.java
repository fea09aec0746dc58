/*
 * Five plain label-kind constants, with no fields or behaviour.
 */
package br.com.pelretra.amtremoto.view.config.dto;

public enum LabelType {
    USERNAME,
    PASSWORD,
    IP_ADDRESS,
    PORT,
    TIPS
}
