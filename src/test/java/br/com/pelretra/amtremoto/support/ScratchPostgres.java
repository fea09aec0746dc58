package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;

import org.junit.jupiter.api.Assumptions;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * A throwaway PostgreSQL cluster on localhost, for jobs that rewrite or drop the whole database
 * (repair, restore) and so must not run on the amt_remoto_desktop that every other test shares.
 * Made with the server's own initdb/pg_ctl (as the postgres user when the test runs as root), with
 * trust authentication; {@link #pointProgramAt()} sends the program's ServiceLocator and connection
 * pool there, {@link #close()} sends them back to the defaults and removes the cluster. Skips the
 * calling test when no PostgreSQL server binaries are installed.
 *
 * <pre>
 * try (ScratchPostgres scratch = ScratchPostgres.start(5499)) {
 *     scratch.pointProgramAt();
 *     ServiceLocator.getDataBaseService().atualizarBancoCliente();   // creates the program's database there
 *     ...
 * }
 * </pre>
 */
public final class ScratchPostgres implements AutoCloseable {

    private final File bin;
    private final Path dir;
    private final int port;

    private ScratchPostgres(File bin, Path dir, int port) {
        this.bin = bin;
        this.dir = dir;
        this.port = port;
    }

    public static ScratchPostgres start(int port) throws Exception {
        File bin = serverBinaries();
        Assumptions.assumeTrue(bin != null, "no PostgreSQL server binaries (/usr/lib/postgresql/*/bin)");
        Path dir = Files.createTempDirectory("scratch-pg");
        Files.setPosixFilePermissions(dir, PosixFilePermissions.fromString("rwxrwxrwx"));   // the postgres user writes here
        ScratchPostgres scratch = new ScratchPostgres(bin, dir, port);
        try {
            scratch.run(new File(bin, "initdb").getPath(), "-D", dir.resolve("data").toString(), "-U", "postgres",
                    "--auth=trust", "-E", "UTF8", "--locale=C");
            scratch.run(new File(bin, "pg_ctl").getPath(), "-D", dir.resolve("data").toString(), "-w", "-t", "60",
                    "-l", dir.resolve("log").toString(), "-o", "-p " + port + " -k " + dir + " -c listen_addresses=localhost", "start");
            return scratch;
        } catch (Exception e) {
            scratch.delete();
            throw e;
        }
    }

    private static File serverBinaries() {
        File[] versions = new File("/usr/lib/postgresql").listFiles();
        if (versions == null) {
            return null;
        }
        return Arrays.stream(versions).map(v -> new File(v, "bin"))
                .filter(b -> new File(b, "initdb").canExecute() && new File(b, "pg_ctl").canExecute())
                .max(Comparator.comparing(File::getName)).orElse(null);
    }

    private void run(String... command) throws IOException, InterruptedException {
        List<String> line = new ArrayList<>();
        if ("root".equals(System.getProperty("user.name"))) {
            // the server refuses to run as root
            line.addAll(Arrays.asList("runuser", "-u", "postgres", "--"));
        }
        line.addAll(Arrays.asList(command));
        Process process = new ProcessBuilder(line).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IllegalStateException(String.join(" ", line) + " failed:\n" + output);
        }
    }

    public int port() {
        return port;
    }

    /** Points the program's database settings (as the login sets them) and its pool here. */
    public void pointProgramAt() {
        ServiceLocator.setDatabaseData("postgres", "localhost", String.valueOf(port), "");
        ConnectionManager.restart();
    }

    /** Back to the shared database, then the cluster is stopped and removed. */
    @Override
    public void close() throws Exception {
        ServiceLocator.setDatabaseData("", "", "", "");
        ConnectionManager.restart();
        try {
            run(new File(bin, "pg_ctl").getPath(), "-D", dir.resolve("data").toString(), "-w", "-m", "immediate", "stop");
        } finally {
            delete();
        }
    }

    private void delete() throws IOException {
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
