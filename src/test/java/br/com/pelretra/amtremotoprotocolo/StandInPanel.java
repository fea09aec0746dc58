package br.com.pelretra.amtremotoprotocolo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the stand-in panel (stubs/panel/standin.py, see stubs/panel/README.md) for a test.
 *
 * <pre>
 * private static StandInPanel panel;
 *
 * &#64;BeforeAll
 * static void startPanel() throws Exception {
 *     panel = StandInPanel.start("AMT2018EG", "127.0.0.31", "--password", "1234", "--firmware", "5.2");
 * }
 *
 * &#64;AfterAll
 * static void stopPanel() {
 *     panel.close();
 * }
 *
 * // then: new ProtocoloIpLocal(panel.host(), "1234", "AMT 2018 E/EG").conectar(5, false)
 * </pre>
 *
 * The program's local-IP connection always uses port 9009, so every test class binds its stand-in to
 * a loopback address of its own (127.0.0.x; Linux answers on all of 127/8). Taken so far, by the
 * protocol tests in this package: 127.0.0.21 to 127.0.0.26 (127.0.0.25 is where src/test/resources/hosts sends the
 * cloud relay's names). A class may stop a stand-in and start another model on the same address;
 * {@link #start} returns once the listeners are up.
 * <p>
 * The options are passed to standin.py as they are ("--firmware", "--password", "--mac",
 * "--account", "--open-zones", "--triggered-zones", "-v" ...). The IP receiver (9010) and cloud
 * (8080) listeners are off unless the options name "--receiver-port" or "--cloud-port", so that a
 * test does not hold ports it does not use. Everything the stand-in prints (with "-v", every frame)
 * is kept in {@link #log()}; pass it as the message of an assertion to see the exchange when it
 * fails. Needs python3 on the PATH; a stand-in left running is stopped when the JVM exits.
 */
public final class StandInPanel extends StandInProcess {

    private final String host;

    private StandInPanel(String host, List<String> command, int listeners, String model) throws IOException, InterruptedException {
        super(command, listeners, "stand-in " + model + " " + host);
        this.host = host;
    }

    /**
     * Starts standin.py with the given model on the given loopback address and waits until all its
     * listeners are bound.
     */
    public static StandInPanel start(String model, String host, String... options) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList("python3", script().getPath(), "--model", model, "--host", host));
        command.addAll(Arrays.asList(options));
        if (!command.contains("--receiver-port")) {
            command.addAll(Arrays.asList("--receiver-port", "0"));
        }
        if (!command.contains("--cloud-port")) {
            command.addAll(Arrays.asList("--cloud-port", "0"));
        }
        int listeners = 0;
        for (String port : new String[]{"--port", "--receiver-port", "--cloud-port"}) {
            int at = command.indexOf(port);
            listeners += (at < 0 || !"0".equals(command.get(at + 1))) ? 1 : 0;
        }
        return new StandInPanel(host, command, listeners, model);
    }

    private static File script() {
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
        File script = new File(base, "stubs/panel/standin.py");
        if (!script.isFile()) {
            throw new IllegalStateException("stand-in panel not found: " + script);
        }
        return script;
    }

    /** The loopback address the stand-in listens on. */
    public String host() {
        return host;
    }
}
