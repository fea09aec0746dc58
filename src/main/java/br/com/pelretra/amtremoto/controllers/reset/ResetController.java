/*
 * Contract for sending one reset option to the connected panel; it returns an optional message and
 * lets a NackException propagate.
 */
package br.com.pelretra.amtremoto.controllers.reset;

import br.com.pelretra.amtremoto.enums.reset.ResetOption;
import br.com.pelretra.amtremotomodel.exception.NackException;

import java.util.Optional;

import lombok.NonNull;

public interface ResetController {
    Optional<String> sendResetPanelSetting(@NonNull ResetOption resetOption) throws NackException;
}
