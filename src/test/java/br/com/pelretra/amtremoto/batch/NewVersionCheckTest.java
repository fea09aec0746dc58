/*
 * Tests the check for a newer program version. The first test starts an UpdateServerStandIn
 * offering a chosen version, runs NewVersionServiceImpl.checkForUpdateTask through check(), and
 * reads what the task leaves in the static SettingsPreferences fields. The second test calls
 * isAvailableVersionGreater directly. check() resets those shared static fields before each run,
 * then polls AVAILABLE_VERSION until the task has written it. setUp must run first:
 * ApplicationProperties supplies the running version, and Fx starts the JavaFX thread the task's
 * handlers run on.
 */
package br.com.pelretra.amtremoto.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.service.impl.NewVersionServiceImpl;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.UpdateServerStandIn;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The check for a new program version (at login when enabled, and from Help), through
 * NewVersionServiceImpl.checkForUpdateTask against the update-server stand-in.
 */
class NewVersionCheckTest {

    @BeforeAll
    static void setUp() throws Exception {
        ApplicationProperties.initialize();
        Fx.start();
    }

    @Test
    void theCheckReportsTheNewerVersionTheUpdateServerOffers() throws Exception {
        assumeTrue(UpdateServerStandIn.available(), "needs -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (stubs/update-server)");
        // nextPatch raises only the last number, so a running 1.0.0 makes the server offer 1.0.1,
        // one step above the running version.
        String newer = nextPatch(ApplicationProperties.getVersion());
        try (UpdateServerStandIn server = UpdateServerStandIn.start("amtremotodesk=" + newer)) {
            assertTrue(check(), "UPDATE_AVAILABLE after the check for " + newer + "\n" + server.log());
            assertEquals(newer, SettingsPreferences.AVAILABLE_VERSION);
        }
        // The second server offers exactly the running version, which must not count as newer, so
        // the flag left by the check stays false.
        try (UpdateServerStandIn server = UpdateServerStandIn.start("amtremotodesk=" + ApplicationProperties.getVersion())) {
            assertFalse(check(), "the running version is the latest\n" + server.log());
        }
    }

    @Test
    void versionsCompareByNumberAndIgnoreTheCompilationSuffix() {
        NewVersionServiceImpl<Object> service = new NewVersionServiceImpl<>(new GsonConverter<>());
        // This value carries a compilation suffix after the version, in the form of "1.0.9 c3"
        // below; the bare running version compared with it must not be found greater.
        String running = ApplicationProperties.getVersionAndCompilation();
        String version = ApplicationProperties.getVersion();
        assertFalse(service.isAvailableVersionGreater(version, running), version + " against " + running);
        // Parts compare as numbers, not text: 10 beats 9 even though "1.0.10" sorts before "1.0.9"
        // as a string.
        assertTrue(service.isAvailableVersionGreater("1.0.10", "1.0.9 c3"));
        assertFalse(service.isAvailableVersionGreater("1.0.9", "1.0.10 c3"));
        assertTrue(service.isAvailableVersionGreater("1.1", "1.0.9 c3"));
        // A shorter version whose shared parts are equal, 1.0 against 1.0.0, is not greater.
        assertFalse(service.isAvailableVersionGreater("1.0", "1.0.0 c3"));
    }

    /** Runs the check as the login does and returns the flag it leaves once its task has ended. */
    private static boolean check() throws Exception {
        // Both shared fields are reset first, so a result left by an earlier run cannot satisfy
        // the wait or the returned flag.
        SettingsPreferences.UPDATE_AVAILABLE = false;
        SettingsPreferences.AVAILABLE_VERSION = "";
        new NewVersionServiceImpl<>(new GsonConverter<>()).checkForUpdateTask();
        // Waits at most 15 000 ms. On timeout waitFor returns silently, so the flag read below
        // stays false and the caller's assertion fails, printing the server log.
        waitFor(() -> !SettingsPreferences.AVAILABLE_VERSION.isEmpty(), 15_000);
        Thread.sleep(300);          // the task's handlers run on the FX thread once it has ended
        // UPDATE_AVAILABLE is read through the FX thread, so the read comes after any handler
        // already queued there.
        return Fx.call(() -> SettingsPreferences.UPDATE_AVAILABLE);
    }

    /** "1.0.0" -> "1.0.1": a version just above the running one. */
    private static String nextPatch(String version) {
        // With no dot, lastIndexOf gives -1 and the whole string is parsed, so "7" becomes "8". A
        // non-numeric last part throws NumberFormatException.
        int dot = version.lastIndexOf('.');
        return version.substring(0, dot + 1) + (Integer.parseInt(version.substring(dot + 1)) + 1);
    }

    private static void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // The condition is checked before each 50 ms sleep, and the method returns on success or
        // at the deadline without throwing; callers check the outcome themselves.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
