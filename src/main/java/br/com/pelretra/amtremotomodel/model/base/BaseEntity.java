package br.com.pelretra.amtremotomodel.model.base;

import lombok.Data;

/**
 * Base of every entity that a BaseDAO stores: the row's id.
 */
@Data
public abstract class BaseEntity {
    private Long id;
}
