/*
 * A Lombok bean for a named group; its equals and hashCode include the inherited id as well as
 * name and description.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Grupo de clientes (tabela panel_group).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ClientGroup extends BaseEntity {
    private String name;
    private String description;
}
