package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.Sql;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremoto.view.clientes.CadastroClientePane;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BuscaCentralCard;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotomodel.usecases.FindPanel;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.buscarede.BuscaRede;

import com.google.gson.Gson;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Auto-login and auto-connect from the command line, and the search for panels on the LAN (and
 * registering one), each with the program in a JVM of its own, as a user starts it:
 * <ul>
 * <li>auto-connect starts MainApp with the argument string, in a temporary working directory whose
 * settings allow creating a client from the arguments; the stand-in panel (an AMT 2018 E/EG, whose
 * MAC the stand-in keeps where that model's readMac reads it) answers as an IP receiver on
 * 127.0.0.91;</li>
 * <li>the LAN search runs the search screen inside the network namespace amtprog (stubs/panel/netns.sh), the
 * stand-in inside amtpanel on 192.0.2.20, so the sweep of the /24 never reaches a real network. Not
 * being allowed to make namespaces (not root) skips it. The panel found is then registered through
 * the pre-filled form in this JVM.</li>
 * </ul>
 */
class AutoConnectAndNetworkSearchTest {

    /**
     * Both hosts are loopback addresses, so these tests need no outside network.
     */
    private static final String RECEIVER_HOST = "127.0.0.91";
    private static final String RECEIVER_PORT = "9091";
    /**
     * Marks this test's rows: removeRows and the polling query both select clients by it.
     */
    private static final String ACCOUNT = "9A91";
    private static final String STAND_IN_MAC = "02A0B0C0D0E0";
    private static final String PROBED_HOST = "127.0.0.93";

    /**
     * Shared by all tests and closed in tearDown only after removeRows.
     */
    private static TempWorkingDirectory workDir;

    @BeforeAll
    static void setUp() throws Exception {
        workDir = TempWorkingDirectory.enter("tdb-auto");
        Fx.start();
        ApplicationProperties.initialize();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        TestSession.loginAsAdmin();
        removeRows();      // left by an interrupted run
    }

    @AfterAll
    static void tearDown() throws Exception {
        removeRows();
        FxWindows.hideAllBut();
        workDir.close();
    }

    private static void removeRows() throws Exception {
        // Matches the auto-connect account and names starting with 'tdb ', and deletes each match
        // through the client service rather than by raw SQL.
        for (String id : Sql.column("SELECT id FROM cliente WHERE conta = ? OR nome LIKE 'tdb %'", ACCOUNT)) {
            ServiceLocator.getClienteService().delete(Long.parseLong(id));
        }
        // Clients are deleted before the receiver, since a client row may refer to it.
        Sql.update("DELETE FROM receptor_ip WHERE endereco = ?", RECEIVER_HOST);
    }

    @Test
    void argumentsLogInCreateReceiverAndClientConnectAndSaveThePanelMac() throws Exception {
        // A fresh directory of its own keeps the child's settings file apart from this JVM's
        // working directory.
        Path programDir = Files.createDirectory(workDir.dir().resolve("program"));
        // the settings the program finds in its working directory: create a client from the
        // arguments, no update check
        String previous = System.getProperty("user.dir");
        // The save runs while user.dir names programDir, the directory the child is started in;
        // the finally restores the old value so the rest of this JVM is unaffected.
        System.setProperty("user.dir", programDir.toString());
        try {
            // saveSettingData returns false on failure, so the assertion stops the test before a
            // child starts without these settings.
            assertTrue(new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder())
                    .saveSettingData(new SettingsData(55432, 10L, false, true, false, false, false)));
        } finally {
            System.setProperty("user.dir", previous);
        }

        try (StandInPanel panel = StandInPanel.start("AMT2018EG", RECEIVER_HOST, "--receiver-port", RECEIVER_PORT,
                "--account", ACCOUNT, "--mac", STAND_IN_MAC);
             Child program = Child.start(programDir.toFile(), List.of(), StartTheProgram.class,
                     "USUARIO=admin;SENHA=admin;CONTA=" + ACCOUNT + ";RIP_IP=" + RECEIVER_HOST + ";RIP_PT=" + RECEIVER_PORT
                             + ";MODELO=1E;SENHACNT=1234;BAIXAR=0")) {
            // Gives the child 90 s to log in, create the receiver and client, connect and store
            // the MAC.
            long deadline = System.currentTimeMillis() + 90_000;
            // Success is read from the database rather than from the output: a client row with
            // both ACCOUNT and STAND_IN_MAC.
            while (Sql.number("SELECT count(*) FROM cliente WHERE conta = ? AND mac = ?", ACCOUNT, STAND_IN_MAC) == 0) {
                // Also stops early when the child has exited, since no row can come after that;
                // the error shows both processes' output.
                if (System.currentTimeMillis() > deadline || !program.process.isAlive()) {
                    throw new AssertionError("no client with the panel's MAC\nprogram:\n" + program.output()
                            + "\nstand-in:\n" + panel.log());
                }
                // At 250 ms per poll, the 90 s deadline allows about 360 queries.
                Thread.sleep(250);
            }
        }
        // Both processes were closed when the try block ended, so nothing is still writing the
        // rows checked here.
        long receiverId = Sql.number("SELECT id FROM receptor_ip WHERE endereco = ? AND porta = ?", RECEIVER_HOST,
                Integer.parseInt(RECEIVER_PORT));
        assertTrue(receiverId > 0);
        // Expects exactly one row, built as receiver id, model and panel password; with receiver
        // id 7 that is '7|AMT 2018 E/EG|1234'.
        assertEquals(List.of(receiverId + "|AMT 2018 E/EG|1234"),
                Sql.column("SELECT c.receptor_ip_fk || '|' || ce.modelo || '|' || c.senha FROM cliente c "
                        + "JOIN central ce ON ce.id = c.central_fk WHERE c.conta = ?", ACCOUNT));
    }

    @Test
    void searchInANamespaceFindsTheStandInAndItsCardRegistersIt() throws Exception {
        // made is true only when this test created the namespaces, so the finally removes only
        // those; when they cannot be made, namespacesUp skips the test before the try.
        boolean made = namespacesUp();
        try (Child panel = Child.startCommand(workDir.dir().toFile(), List.of("ip", "netns", "exec", "amtpanel", "python3",
                new File(System.getProperty("basedir"), "stubs/panel/standin.py").getPath(), "--model", "AMT2018ESMART",
                "--host", "192.0.2.20", "--receiver-port", "0", "--cloud-port", "0"));
             Child search = Child.start(workDir.dir().toFile(), List.of("ip", "netns", "exec", "amtprog"), SearchOnTheLan.class)) {
            // SearchOnTheLan halts its own JVM, so a child still running after 90 s means the
            // search hung.
            assertTrue(search.process.waitFor(90, TimeUnit.SECONDS), "search still running\n" + search.output());
            String output = search.output();
            // substring(6) drops the 'FOUND ' prefix and leaves the JSON array; without that line
            // the error shows both outputs.
            String found = output.lines().filter(l -> l.startsWith("FOUND ")).findFirst()
                    .orElseThrow(() -> new AssertionError(output + "\nstand-in:\n" + panel.output())).substring(6);
            // A missing CARDS line becomes an empty string, so the next assertion fails and shows
            // it.
            String cards = output.lines().filter(l -> l.startsWith("CARDS ")).findFirst().orElse("");
            assertTrue(cards.contains("192.0.2.20") && cards.contains("AMT 2018 E SMART"), cards);

            // This is the JSON of the controller's getCentrais in the child, so it yields the same
            // objects the Register button hands on.
            BuscaRedePane.CentralLocalizada[] panels = new Gson().fromJson(found, BuscaRedePane.CentralLocalizada[].class);
            assertEquals(1, panels.length, found);
            // The stage, the view and the form lookup run through Fx.call, which returns the
            // lambda's result to the test thread.
            Stage stage = Fx.call(Stage::new);
            CadastroClientePane form = Fx.call(() -> {
                ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
                view.setEntity(panels[0]);          // what the card's Register button does
                view.mostraConteudo(PaneContent.CADASTRAR_BUSCA);
                // The form is taken from the center of the scene's BorderPane root after
                // mostraConteudo; any other layout makes this cast throw.
                return (CadastroClientePane) ((BorderPane) stage.getScene().getRoot()).getCenter();
            });
            assertEquals("192.0.2.20", form.getTxtIp().getText());
            assertEquals(STAND_IN_MAC, form.getTxtMac().getText());
            assertEquals("AMT 2018 E SMART", form.getComboModeloCentral().getValue());
        } finally {
            // Namespaces that existed before the test are left in place.
            if (made) {
                new ProcessBuilder("ip", "netns", "del", "amtpanel").start().waitFor();
                new ProcessBuilder("ip", "netns", "del", "amtprog").start().waitFor();
            }
        }
    }

    @Test
    void aPanelProbedOnTheLanGivesItsOwnMacAndModelWhenItsReplyComesInPieces() throws Exception {
        // A one-shot server on PROBED_HOST:9009 plays the panel that FindPanel probes.
        try (ServerSocket server = new ServerSocket()) {
            server.bind(new InetSocketAddress(PROBED_HOST, 9009));
            // The panel thread answers two requests in order: first the MAC, then the model name.
            Thread panel = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    OutputStream out = socket.getOutputStream();
                    in.readNBytes(3);                                       // 01 C4 3A: the MAC
                    // An iSecNet frame with 0xC4 as its second argument, carrying the six bytes
                    // the assertion expects to read back as STAND_IN_MAC.
                    byte[] mac = Pacote.montarPacoteIsecNet(new byte[]{2, (byte) 0xA0, (byte) 0xB0, (byte) 0xC0, (byte) 0xD0, (byte) 0xE0}, 0xC4);
                    // Only the first 4 bytes go now and the rest follow 300 ms later, so the
                    // prober must wait for the whole frame rather than take one read as the reply.
                    out.write(mac, 0, 4);
                    out.flush();
                    Thread.sleep(300);
                    out.write(mac, 4, mac.length - 4);
                    out.flush();
                    in.readNBytes(3);                                       // 01 C2 3C: the model name
                    // This reply is sent whole and carries the name the test expects as the model.
                    out.write(Pacote.montarPacoteIsecNet("AMT 2018".getBytes(StandardCharsets.US_ASCII), 0xC2));
                    out.flush();
                    // Blocks until the probe closes its side, which keeps the socket open while
                    // FindPanel reads.
                    in.read();                                              // until the probe closes
                } catch (Exception ignored) {
                }
            });
            panel.start();

            // start.get() gives the probe's result as JSON for one panel, which Gson turns into
            // CentralLocalizada.
            BuscaRedePane.CentralLocalizada found = new Gson().fromJson(new FindPanel(PROBED_HOST).start.get(),
                    BuscaRedePane.CentralLocalizada.class);
            assertEquals(STAND_IN_MAC, found.getMac());
            assertEquals("AMT 2018", found.getModel());
            // Waits up to 5 s; the thread ends once the probe has closed the connection.
            panel.join(5_000);
        }
    }

    @Test
    void searchFindsAPanelOnTheLastHostAddressOfTheSubnet() throws Exception {
        // on loopback, so the sweep of 127.0.0.0/24 never leaves this machine
        try (StandInPanel panel = StandInPanel.start("AMT2018ESMART", "127.0.0.254")) {
            BuscaRede search = new BuscaRede(() -> List.of("127.0.0.1"));
            // run() is called on this thread, so the sweep is over when it returns, and isTerminou
            // confirms it.
            search.run();

            assertTrue(search.isTerminou());
            // Each result is a JSON string; the quotes make the match cover the whole address
            // value.
            assertTrue(search.getCentraisEncontradas().stream().anyMatch(p -> p.contains("\"127.0.0.254\"")),
                    search.getCentraisEncontradas() + "\n" + panel.log());
        }
    }

    /** Makes the two namespaces unless they are there; skips the test when they cannot be made. */
    private static boolean namespacesUp() throws Exception {
        // Error output is merged so the whole output is read from one stream.
        Process list = new ProcessBuilder("ip", "netns", "list").redirectErrorStream(true).start();
        String names = new String(list.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        list.waitFor();
        // Both namespaces already exist: they are used, and false makes sure this test never
        // deletes them.
        if (names.contains("amtprog") && names.contains("amtpanel")) {
            return false;
        }
        Process up = new ProcessBuilder("bash", new File(System.getProperty("basedir"), "stubs/panel/netns.sh").getPath(), "up")
                .redirectErrorStream(true).start();
        String log = new String(up.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // netns.sh up exiting with 0 means both namespaces are ready.
        boolean ok = up.waitFor() == 0;
        if (!ok) {
            // On failure, 'down' clears whatever the partial 'up' left behind.
            new ProcessBuilder("bash", new File(System.getProperty("basedir"), "stubs/panel/netns.sh").getPath(), "down").start().waitFor();
        }
        // assumeTrue marks the test as skipped, not failed, and the log explains why.
        Assumptions.assumeTrue(ok, "network namespaces cannot be made here, so the LAN search is not tried: " + log);
        return true;
    }

    /** The program as a user starts it, with the command-line argument string. */
    public static final class StartTheProgram {
        public static void main(String[] args) {
            // Gives MainApp its own JVM and working directory, with the argument string passed
            // through unchanged.
            MainApp.main(args);
        }
    }

    /**
     * Opens the search screen, presses the search button and prints what the screen then shows:
     * "CARDS" (the texts of the found panels' cards) and "FOUND" (the panels the search returned, as
     * the Register button hands them on). Runs inside the namespace: no database there.
     */
    public static final class SearchOnTheLan {
        public static void main(String[] args) throws Exception {
            try {
                Fx.start();
                ApplicationProperties.initialize();
                LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
                // No database is reachable inside the namespace, so instead of logging in, a user
                // with setTipo(0) is made in memory and set as the logged-in user.
                Usuario installer = new Usuario();
                installer.setTipo(0);
                GlobalObjects.setUsuarioLogado(installer);
                Stage stage = Fx.call(Stage::new);
                BuscaRedePane pane = Fx.call(() -> {
                    new ViewPrincipal(stage, PaneContent.BUSCA_REDE);
                    return (BuscaRedePane) ((BorderPane) stage.getScene().getRoot()).getCenter();
                });
                // Starts the search as a user would, by firing the button whose label is the
                // AMT_REMOTO_INICIAR_BUSCA text.
                Fx.run(() -> FxWindows.button(pane, StringsSistema.getString("AMT_REMOTO_INICIAR_BUSCA")).fire());
                // Done when at least one card is shown or the no-result text appears, with up to
                // 60 s allowed.
                FxWindows.waitUntil("the search result", 60_000,
                        () -> !FxWindows.findAll(pane, BuscaCentralCard.class, c -> true).isEmpty()
                                || FxWindows.texts(pane).contains(StringsSistema.getString("AMT_REMOTO_NENHUM_RESULTADO_BUSCA_CENTRAL")));
                System.out.println("CARDS " + Fx.call(() -> FxWindows.findAll(pane, BuscaCentralCard.class, c -> true).stream()
                        .map(c -> String.join(" ", FxWindows.texts(c))).collect(Collectors.joining(" | "))));
                // controller is a private field, so reflection reads it and calls getCentrais on
                // it.
                Field controller = BuscaRedePane.class.getDeclaredField("controller");
                controller.setAccessible(true);
                Object searchController = controller.get(pane);
                System.out.println("FOUND " + new Gson().toJson(searchController.getClass().getMethod("getCentrais").invoke(searchController)));
            } catch (Throwable t) {
                // Errors go to stdout, the stream the test reads.
                t.printStackTrace(System.out);
            } finally {
                System.out.flush();
                // halt(0) ends the JVM at once, even while the JavaFX thread is running, so the
                // test's waitFor returns; output is flushed first because halt runs no shutdown
                // hooks.
                Runtime.getRuntime().halt(0);
            }
        }
    }

    /** A process this test started: a JVM on the test class path, or a command. */
    private static final class Child implements AutoCloseable {
        final Process process;
        /**
         * StringBuffer, because the reader thread appends while the test thread calls output().
         */
        private final StringBuffer output = new StringBuffer();

        private Child(Process process) {
            this.process = process;
            Thread reader = new Thread(() -> {
                try (BufferedReader lines = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = lines.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                } catch (IOException ignored) {
                    // the process has gone
                }
            });
            // A daemon thread, so a reader blocked on a live process never keeps the test JVM
            // alive.
            reader.setDaemon(true);
            reader.start();
        }

        static Child start(File dir, List<String> prefix, Class<?> main, String... args) throws IOException {
            // Uses Surefire's test class path when it is set, and this JVM's otherwise, so the
            // child can load the test classes.
            String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            // The prefix, such as ip netns exec amtprog, comes before java, so the child JVM runs
            // inside that namespace.
            List<String> command = new ArrayList<>(prefix);
            command.addAll(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath,
                    "-Dbasedir=" + System.getProperty("basedir"), main.getName()));
            command.addAll(Arrays.asList(args));
            return startCommand(dir, command);
        }

        static Child startCommand(File dir, List<String> command) throws IOException {
            // stderr is merged into stdout, which the reader thread drains.
            return new Child(new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start());
        }

        String output() {
            return output.toString();
        }

        @Override
        public void close() throws InterruptedException {
            // destroy asks the process to stop; if it has not exited after 10 s, it is killed
            // forcibly, with up to 10 s more to wait.
            process.destroy();
            if (!process.waitFor(10, TimeUnit.SECONDS)) {
                process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
            }
        }
    }
}
