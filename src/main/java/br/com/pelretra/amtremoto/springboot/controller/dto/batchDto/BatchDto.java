/*
 * Holds four string filters with Lombok-generated accessors; the constructor sets every filter to
 * the shared value from getDefaultValue, which the subclasses also use for their own fields.
 */
package br.com.pelretra.amtremoto.springboot.controller.dto.batchDto;

import lombok.Data;

@Data
public class BatchDto {
    private String modelFilter;

    private String statusFilter;

    private String groupFilter;

    private String clientFilter;

    public BatchDto () {
        this.modelFilter = getDefaultValue();
        this.statusFilter = getDefaultValue();
        this.groupFilter = getDefaultValue();
        this.clientFilter = getDefaultValue();
    }

    public static String getDefaultValue() {
        return "###";
    }
}
