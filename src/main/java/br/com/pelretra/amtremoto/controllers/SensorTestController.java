/*
 * Asks the connected central, through the global connection, whether a sensor test is running, and
 * starts or stops one. Exceptions are logged at SEVERE level and turned into "not in test" or
 * false, so the UI never receives an error from these calls.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SensorTestController {

    /**
     * The numeric values mirror the central's reply: 1 for a test running, 0 for none.
     */
    public enum SensorTestStatus {
        IN_TEST_STATUS(1),
        NOT_TEST_STATUS(0);

        private final int value;

        SensorTestStatus(int status) {
            this.value = status;
        }

        public int getValue() {
            return this.value;
        }
    }

    public SensorTestStatus checkSensorTestStatus() {
        try {
            int response = GlobalObjects.getConexao().getModeloCentral().checkSensorTestStatus();
            // Only 0 maps to NOT_TEST_STATUS; any other reply, for example 2, counts as a running
            // test.
            return response == 0 ? SensorTestStatus.NOT_TEST_STATUS : SensorTestStatus.IN_TEST_STATUS;
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            return SensorTestStatus.NOT_TEST_STATUS;
        }
    }

    /**
     * The action byte is passed to the central untouched, and the result is its reported success.
     */
    public boolean startOrStopSensorTest(byte action) {
        try {
            return GlobalObjects.getConexao().getModeloCentral().starOrStopSensorTest(action);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

}
