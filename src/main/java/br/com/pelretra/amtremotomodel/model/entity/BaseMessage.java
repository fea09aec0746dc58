package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Uma mensagem (nome) de um item do painel: teclado, particao, dispositivo de barramento, PGM...
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class BaseMessage extends BaseEntity {
    private int itemId;
    private String description = "";

    public BaseMessage(int itemId, String description) {
        this.itemId = itemId;
        this.description = description;
    }
}
