/*
 * Holds software settings as plain fields. Lombok's @Data generates accessors, toString, equals
 * and hashCode, and callSuper = false leaves BaseEntity's fields out of equality.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ConfigSoftware extends BaseEntity {
    private boolean serialHabilitado;
    private boolean modemHabilitado;
    private boolean automaticDownloadSettings;
    private String portaSerial;
    private String portaModem;
    private String iniciacaoModem;
    private int fabricanteModem;
    private int landingMenu;
}
