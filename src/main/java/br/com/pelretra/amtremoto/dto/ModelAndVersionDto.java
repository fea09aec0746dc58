/*
 * Pairs a model string with a version string in public, mutable fields.
 */
package br.com.pelretra.amtremoto.dto;

public class ModelAndVersionDto {
    public String model;
    public String version;

    public ModelAndVersionDto(String model, String version) {
        this.model = model;
        this.version = version;
    }
}
