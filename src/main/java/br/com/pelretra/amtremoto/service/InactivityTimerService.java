package br.com.pelretra.amtremoto.service;

/**
 * Assume as operações para timer de inatividade
 *
 */
public interface InactivityTimerService {
    /**
     * Start begins counting, reset restarts the count, and stop ends it.
     */
    void startInactivityTimer();
    void resetInactivityTimer();
    void stopInactivityTimer();
}
