/*
 * Supplies display names for the panel and for indexed Xar, Xez and Xat entries.
 */
package br.com.pelretra.amtremoto.controllers.message;

public interface MessageController {
    String getPanelName();
    String getXarName(int index);
    String getXezName(int index);
    String getXatName(int index);
}
