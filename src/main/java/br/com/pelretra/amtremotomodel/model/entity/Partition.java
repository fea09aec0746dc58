package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Nome de uma particao de um cliente (tabela partition).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Partition extends BaseEntity {
    private long clientId;
    private int partitionId;
    private String description;
}
