/*
 * Watchdog task: it sleeps the given number of seconds, then interrupts the target thread if it is
 * still alive. If its own sleep is interrupted, it only logs and leaves the target alone.
 */
package br.com.pelretra.amtremotoprotocolo.socket;

import br.com.pelretra.amtremotomodel.logger.LogRegister;

public class TimeoutThread implements Runnable {
  private final Thread thread;
  private final int seconds;

  public TimeoutThread(Thread thread, int seconds) {
    this.thread = thread;
    this.seconds = seconds;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(seconds * 1000L);
      if(thread == null || !thread.isAlive()) {
        return;
      }
      thread.interrupt();
    } catch (InterruptedException e) {
      LogRegister.getInstance().log(TimeoutThread.class.getSimpleName(), "run", "InterruptedException", e);
    }
  }
}
