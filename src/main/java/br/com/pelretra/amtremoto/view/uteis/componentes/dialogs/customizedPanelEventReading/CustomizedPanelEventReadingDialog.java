/*
 * Entry point that callers use to show the customized event-reading dialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading;

public interface CustomizedPanelEventReadingDialog {

    void showCustomizedPanelEventReadingDialog();

}
