/*
 * Lombok data holder for a receiver's name, address and port, compared without BaseEntity's
 * fields.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ReceptorIP extends BaseEntity {

    private String nome;
    private String endereco;
    private int porta;

}
