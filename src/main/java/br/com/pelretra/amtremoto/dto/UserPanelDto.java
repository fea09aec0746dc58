/*
 * Pairs a Senha reference with five boolean flags, four named for invalid password conditions and
 * one for a key fob device. The only constructor takes the Senha, so every flag starts false until
 * its setter runs, and equality includes BaseEntity's fields.
 */
package br.com.pelretra.amtremoto.dto;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
public class UserPanelDto extends BaseEntity {

    private Senha userPanelRef;

    private boolean invalidUserPassword;

    private boolean invalidTemporaryPassword;

    private boolean invalidPasswordExpirationTime;

    private boolean invalidPasswordMatch;

    private boolean hasKeyFobDevice;

    public UserPanelDto(Senha userPanelRef) {
        this.userPanelRef = userPanelRef;
    }
}
