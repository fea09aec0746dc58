package br.com.pelretra.amtremoto.support;

import javafx.application.Platform;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the JavaFX toolkit once per test JVM (a display is needed: .ci/run starts Xvfb) and runs
 * code on its thread, as the program's screens expect.
 */
public final class Fx {

    private static boolean started;

    private Fx() {
    }

    public static synchronized void start() throws Exception {
        if (!started) {
            CompletableFuture<Void> up = new CompletableFuture<>();
            Platform.startup(() -> up.complete(null));
            up.get(30, TimeUnit.SECONDS);
            Platform.setImplicitExit(false);
            started = true;
        }
    }

    /** Runs the code on the JavaFX thread and returns its result, or throws what it threw. */
    public static <T> T call(Callable<T> code) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(code.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(60, TimeUnit.SECONDS);
    }

    public static void run(Runnable code) throws Exception {
        call(() -> {
            code.run();
            return null;
        });
    }
}
