/*
 * Pauses the caller for ms[0] milliseconds, or 300 ms with no argument, and restores the interrupt
 * flag if interrupted.
 */
package br.com.pelretra.amtremotomodel.helpers;

public class SleepHelper {

    public static void sleepBetweenPackets(int... ms){

        try {

            if (ms.length == 0)
                Thread.sleep(300L);
            else
                Thread.sleep(ms[0]);

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }

}
