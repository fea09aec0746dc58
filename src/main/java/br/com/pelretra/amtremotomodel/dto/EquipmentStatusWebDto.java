/*
 * Carries one equipment row's client, status, firmware, model and problem fields as a mutable
 * Lombok bean with generated accessors, equality and toString.
 */
package br.com.pelretra.amtremotomodel.dto;

import lombok.Data;

@Data
public class EquipmentStatusWebDto {
    private int id;
    private String conta;
    private String clientName;
    private String statusText;
    private String statusIconClass;
    private String firmware;
    private String model;
    private String problem;
    private String problemCategory;
    private boolean newClient;
    private boolean newProblem;
}
