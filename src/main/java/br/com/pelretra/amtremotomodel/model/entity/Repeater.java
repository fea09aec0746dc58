/*
 * A Lombok bean holding a repeater's index, name and registration flag, with equality that
 * includes the inherited id.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * Um repetidor sem fio registrado no painel.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class Repeater extends BaseEntity {
    private int deviceIndex;
    private String name;
    /**
     * Boxed, so it can be null as well as true or false.
     */
    private Boolean registered;

    public Repeater(int deviceIndex, String name, Boolean registered) {
        this.deviceIndex = deviceIndex;
        this.name = name;
        this.registered = registered;
    }
}
