/*
 * Static entry point that forwards start, reset and stop of the inactivity timer to one
 * InactivityTimerService implementation, created the first time any of the methods is used.
 */
package br.com.pelretra.amtremoto.controllers.inactivityTimer;

import br.com.pelretra.amtremoto.service.InactivityTimerService;
import br.com.pelretra.amtremoto.service.impl.InactivityTimerServiceImpl;

public class InactivityTimerController {

    private static InactivityTimerService inactivityTimerService;

    /**
     * Every public method goes through this getter, so after the first call they all act on the
     * same instance.
     */
    private static InactivityTimerService getInactivityTimerService() {
        if (inactivityTimerService == null) {
            inactivityTimerService = new InactivityTimerServiceImpl();
        }
        return inactivityTimerService;
    }

    public  static void startInactivityTimer() {
        getInactivityTimerService().startInactivityTimer();
    }

    public static void resetInactivityTimer() {
        getInactivityTimerService().resetInactivityTimer();
    }

    public static void stopInactivityTimer() {
        getInactivityTimerService().stopInactivityTimer();
    }
}
