/*
 * Declares a per-menu store of long hash values, a bulk read of those hashes, and a hash
 * computation over an int array.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;

import java.util.Map;

public interface PanelSettingHash {
    long getPanelSettingMenuHashValue(PanelSettingMenu panelSettingMenu);
    void addPanelSettingMenuHashValue(PanelSettingMenu panelSettingMenu, long hashValue);
    Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception;
    long calculateHashValue(int[] data);
}
