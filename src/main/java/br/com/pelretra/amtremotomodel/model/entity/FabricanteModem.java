/*
 * Lombok data record of a name and an iniciacao string, compared without inherited BaseEntity
 * fields.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class FabricanteModem extends BaseEntity {

    private String nome;
    private String iniciacao;
}
