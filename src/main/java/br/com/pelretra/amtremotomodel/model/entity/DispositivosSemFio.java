/*
 * Mutable device record with Lombok-generated accessors; equals and hashCode also include the
 * fields inherited from BaseEntity.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DispositivosSemFio extends BaseEntity {
    private String codigo;
    private long idCentral;
    private double indice;
    private int dispositivo;
}
