package br.com.pelretra.amtremoto.service.events.panelEventRepository;

import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.model.EventoCentral;

import java.util.List;

/**
 * Repository interface for persisting and retrieving panel events locally.
 *
 * <p>This repository provides methods for saving panel event lists, loading
 * them from storage and deleting them.</p>
 *
 * <p>The repository is typically implemented by
 * {@link br.com.pelretra.amtremoto.service.events.panelEventRepository.impl.JsonPanelEventsRepositoryImpl}.</p>
 *
 * @see SavedPanelEventDto
 * @see EventoCentral
 */
public interface PanelEventRepository {

    /**
     * Saves a list of panel events for a specific customer.
     *
     * @param customerId the ID of the panel/customer
     * @param userId the ID of the user
     * @param panelEventListPointer the pointer/index into the panel's event memory
     * @param userName the name of the user
     * @param eventList the list of events to save
     * @return true if events were saved successfully, false otherwise
     */
    boolean savePanelEventList(long customerId, long userId, int panelEventListPointer, String userName, List<EventoCentral> eventList);

    /**
     * Loads all saved panel event lists for a specific customer.
     *
     * @param customerId the ID of the panel/customer
     * @return a list of saved panel event DTOs
     */
    List<SavedPanelEventDto> loadSavedPanelEventList(long customerId);

    /**
     * Deletes all saved panel event lists for a specific customer.
     *
     * @param customerId the ID of the panel/customer
     * @return true if events were deleted successfully, false otherwise
     */
    boolean deleteSavedPanelEventList(long customerId);
}
