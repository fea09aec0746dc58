package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremotoprotocolo.StandInProcess;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the update-server stand-in (stubs/update-server/update_server.py, see its README) for a test,
 * on the address the JVM resolves the update server's fixed name to, port 443.
 *
 * <pre>
 * try (UpdateServerStandIn server = UpdateServerStandIn.start("amtremotodesk=2.0.0")) { ... }
 * </pre>
 *
 * The program reaches https://api.updates.example/... only when the test JVM runs with
 * -Djdk.net.hosts.file=stubs/update-server/hosts (which sends the name to 127.0.0.80) and
 * -Djavax.net.ssl.trustStore=stubs/update-server/cert/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit; {@link #available()} tells whether it does, so that a
 * test can be skipped without them. The versions are given as "product[/repository]=version" (the
 * product is the URL segment, e.g. amt2018esmart); the stand-in's own settings file is not read.
 */
public final class UpdateServerStandIn extends StandInProcess {

    /** The update server's name in controllers/RestController.CronosEndPoint. */
    public static final String HOST_NAME = "api.updates.example";

    private UpdateServerStandIn(List<String> command) throws IOException, InterruptedException {
        super(command, 1, "update-server stand-in");
    }

    /** The loopback address the JVM resolves the update server's name to, or null. */
    public static InetAddress address() {
        try {
            InetAddress address = InetAddress.getByName(HOST_NAME);
            return address.isLoopbackAddress() ? address : null;
        } catch (UnknownHostException e) {
            return null;
        }
    }

    /** Whether this JVM sends the update server's name to this machine and trusts the stand-in. */
    public static boolean available() {
        String trustStore = System.getProperty("javax.net.ssl.trustStore", "");
        return address() != null && trustStore.contains("update-server");
    }

    public static UpdateServerStandIn start(String... latest) throws IOException, InterruptedException {
        InetAddress address = address();
        if (address == null) {
            throw new IllegalStateException(HOST_NAME + " does not lead to this machine (no -Djdk.net.hosts.file)");
        }
        File base = new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/update-server");
        List<String> command = new ArrayList<>(Arrays.asList("python3", new File(base, "update_server.py").getPath(),
                "--host", address.getHostAddress(), "--port", "443", "--settings", "",
                "--cert-dir", new File(base, "cert").getPath()));
        for (String version : latest) {
            command.add("--latest");
            command.add(version);
        }
        return new UpdateServerStandIn(command);
    }
}
