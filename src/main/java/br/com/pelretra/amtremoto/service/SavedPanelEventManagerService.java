/*
 * Stores, loads and deletes panel event lists per customer, saving each list with its pointer,
 * user id and user name; loaded lists come back as key-value maps.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.model.EventoCentral;

import java.util.List;
import java.util.Map;

public interface SavedPanelEventManagerService {

    boolean savePanelEventList(long customerId, long userId, int panelPointer, String userName, List<EventoCentral> centralEvents);

    List<Map<String, ?>> loadSavedPanelEventList(long customerId);

    boolean deleteSavedPanelEventList(long customerId);
}
