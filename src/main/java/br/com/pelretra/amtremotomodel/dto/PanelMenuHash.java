/*
 * Pairs a panel setting menu with a long hash value for one customer, keeping the customer id in
 * the inherited BaseEntity id instead of a field of its own.
 */
package br.com.pelretra.amtremotomodel.dto;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

public class PanelMenuHash extends BaseEntity {
    private PanelSettingMenu panelSettingMenu;
    private long hashValue;

    public PanelMenuHash(long customerId,
                         PanelSettingMenu panelSettingMenu,
                         long hashValue) {
        // The customer id becomes the entity id, so getId returns the customer, and all menu
        // hashes of one customer share that id.
        setId(customerId);
        this.panelSettingMenu = panelSettingMenu;
        this.hashValue = hashValue;
    }

    public PanelSettingMenu getPanelSettingMenu() {
        return panelSettingMenu;
    }

    public long getHashValue() {
        return hashValue;
    }

    public void setPanelSettingMenu(PanelSettingMenu panelSettingMenu) {
        this.panelSettingMenu = panelSettingMenu;
    }

    public void setHashValue(long hashValue) {
        this.hashValue = hashValue;
    }
}
