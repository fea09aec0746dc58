/*
 * Mutable record of an event id, type, code text and checked flag, with Lombok-generated
 * accessors.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;

@Data
public class CodigoEvento extends BaseEntity {
    private int idEvento;
    private String tipo;
    private String codigoEvento;
    private boolean checked;
}
