/*
 * Common contract for reset enums: each constant exposes the byte code that selects it.
 */
package br.com.pelretra.amtremoto.enums.reset;

public interface ResetOption
{
    byte getOptionValue();
}
