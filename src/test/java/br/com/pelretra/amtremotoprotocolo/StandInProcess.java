package br.com.pelretra.amtremotoprotocolo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A stand-in under stubs/ run as a process for a test: it is up once it has printed " listening on "
 * once per listener. Everything it prints is kept in {@link #log()}; a stand-in left running is
 * stopped when the JVM exits.
 */
public class StandInProcess implements AutoCloseable {

    private static final long START_TIMEOUT_SECONDS = 15;

    private final Process process;
    private final StringBuffer log = new StringBuffer();

    protected StandInProcess(List<String> command, int listeners, String name) throws IOException, InterruptedException {
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        CountDownLatch listening = new CountDownLatch(listeners);
        Thread reader = new Thread(() -> readOutput(listening), name);
        reader.setDaemon(true);
        reader.start();

        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(START_TIMEOUT_SECONDS);
        while (!listening.await(50, TimeUnit.MILLISECONDS)) {
            if (!process.isAlive() || System.nanoTime() > deadline) {
                close();
                throw new IllegalStateException(name + " did not start: " + command + "\n" + log());
            }
        }
    }

    private void readOutput(CountDownLatch listening) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
                if (line.contains(" listening on ")) {
                    listening.countDown();
                }
            }
        } catch (IOException ignored) {
            // the process has gone; close() or the constructor reports it
        }
    }

    /** What the stand-in has printed so far. */
    public String log() {
        return log.toString();
    }

    /** Stops this stand-in (only the process this object started). */
    @Override
    public void close() {
        process.destroy();
        try {
            if (!process.waitFor(5, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
