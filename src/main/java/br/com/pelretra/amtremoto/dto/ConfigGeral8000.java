/*
 * Subclass of ConfigGeralDto that adds no fields or behavior of its own.
 */
package br.com.pelretra.amtremoto.dto;

public class ConfigGeral8000 extends ConfigGeralDto {


}
