/*
 * Holds one mutable boolean; Lombok generates accessors, and equality also includes BaseEntity's
 * inherited state.
 */
package br.com.pelretra.amtremoto.model.online;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SirenesOnline extends BaseEntity {
    private boolean disparada;
}
