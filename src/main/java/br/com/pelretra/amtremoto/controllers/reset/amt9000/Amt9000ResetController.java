/*
 * Adds a digital-tamper reset for several bus device options at once to the single-option reset
 * contract, and inherits device naming from MessageController.
 */
package br.com.pelretra.amtremoto.controllers.reset.amt9000;

import br.com.pelretra.amtremoto.controllers.message.MessageController;
import br.com.pelretra.amtremoto.controllers.reset.ResetController;
import br.com.pelretra.amtremoto.enums.reset.ResetOption;

import java.util.List;
import java.util.Optional;

public interface Amt9000ResetController extends ResetController, MessageController {
    Optional<String> sendDigitalTamperResetOption(List<ResetOption> resetOptionList);
}
