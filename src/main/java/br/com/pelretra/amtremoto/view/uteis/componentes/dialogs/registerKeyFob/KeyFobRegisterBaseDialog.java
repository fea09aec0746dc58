/*
 * Adds nothing to BaseDialog; KeyFobRegister9000Dialog extends it directly.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob;

import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;

public abstract class KeyFobRegisterBaseDialog extends BaseDialog {

}
