/*
 * Tests AMT 8000 configuration handling against one StandInPanel started with a password and
 * firmware 3.0.7. Every test shares that panel and the stored rows through static fields set in
 * connect(). Each test downloads a tab with ConexaoController, drives the pane or its entity,
 * sends, then changes the stored copy and downloads again, so what it reads back came from the
 * panel. keypadAndSirenTabsShowACardPerSlotAfterADownload carries Order(1) so that, under
 * OrderAnnotation, it runs before the unannotated tests that send names.
 */
package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.helpers.central.PushEventsHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigEventosPushPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.central.messages.ConfigMensagensPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BaseMessageCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorCard;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.EventoPushService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Configuration tabs of an AMT 8000 (firmware 3.0.7) whose handling differs from the older panels:
 * the zone cards (options chosen per panel version) and the messages tab (names sent as fixed
 * 16-entry blocks).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Amt8000TabsTest {

    private static final String HOST = "127.0.0.52";

    private static TempWorkingDirectory workingDirectory;
    private static StandInPanel panel;
    private static Cliente client;
    private static Stage stage;

    @BeforeAll
    static void connect() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-8000");
        TestSession.loginAsAdmin();
        panel = StandInPanel.start("AMT8000", HOST, "--password", "1234", "--firmware", "3.0.7");
        client = StandInClient.register("TCFG tabs 8000", GlobalObjects.IdModeloCentral.AMT8000, HOST, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        // panel.log() is the failure message, so a refused connection shows what the panel
        // received.
        assertTrue(controller.getConexao().isConectado(), panel.log());
        stage = StandInClient.mainWindow();
    }

    @AfterAll
    static void disconnect() throws Exception {
        // Any dialog still open on the main window is closed before the client row and panel go.
        // The stage, panel and directory are checked for null, so a failure part way through
        // connect() still releases what was made.
        if (stage != null) {
            Ui.closeDialogs(stage);
        }
        StandInClient.remove(client);
        if (panel != null) {
            panel.close();
        }
        if (workingDirectory != null) {
            workingDirectory.close();
        }
    }

    /**
     * Every option the first zone card offers is ticked and "Save & send" pressed; after the stored
     * zone is spoiled and the tab downloaded again, the zone must come back from the panel as the
     * card left it. An option the card offers but the panel is never sent shows up as a difference.
     */
    @Test
    void everyOptionAZoneCardOffersReachesThePanel() throws Exception {
        // A fresh download, so the cards show the panel's current zones.
        new ConexaoController().downloadSectorsMenuSetting();
        ConfigSetorPane pane = Fx.call(() -> {
            // ConfigSetorPane sits inside parents of its own. The loop climbs to the topmost one
            // and makes it the scene root, so the pane is laid out in the real window.
            ConfigSetorPane p = new ConfigSetorPane(stage.getScene(), stage);
            Parent top = p;
            while (top.getParent() != null) {
                top = top.getParent();
            }
            stage.getScene().setRoot(top);
            return p;
        });
        Fx.run(() -> {
            // Opens the zones sub-tab first, so the SetorCards found next are the ones it shows.
            Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_SETOR_SETORES").orElseThrow());
            SetorCard firstCard = Ui.all(pane, SetorCard.class).get(0);
            // the options are check boxes shown as the graphic of a label
            Ui.all(firstCard, Label.class).stream()
                    .filter(label -> label.getGraphic() instanceof CheckBox)
                    .map(label -> (CheckBox) label.getGraphic())
                    .filter(box -> !box.isDisabled() && !box.isSelected())
                    .forEach(Ui::click);
            Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SALVAR_ENVIAR").orElseThrow());
        });
        // Waits for either notice, so a refused send also ends the wait; the assertion after it
        // requires the confirmation.
        Ui.waitUntil("the save & send notice", 30, () -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO").isPresent()
                || Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent());
        assertTrue(Fx.call(() -> Ui.windowWith("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO").isPresent()), panel.log());

        // sent is read right after the send and compared at the end. spoiled is another read of
        // the same zone, which gets flipped and stored.
        Zona sent = zone1();
        Zona spoiled = zone1();
        // Every non-static boolean field of Zona is inverted. A flag the panel never receives
        // keeps its inverted value after the download and shows up in the map comparison.
        for (Field field : booleanFields()) {
            field.setBoolean(spoiled, !field.getBoolean(spoiled));
        }
        new ZonaService(false).update(spoiled);
        new ConexaoController().downloadSectorsMenuSetting();

        // Both maps are TreeMaps keyed by field name, so a failure lists the differing flags by
        // name.
        assertEquals(flags(sent), flags(zone1()));
    }

    /** A panel whose keypad and siren names are blank (as a new panel's are) has its messages downloaded, then sent. */
    @Test
    void messagesOfAPanelWithBlankKeypadNamesAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaMensagens();
        ConfigMensagensPane pane = Fx.call(() -> new ConfigMensagensPane(stage.getScene()));
        // The messages tab keeps keypad messages as a fixed block of 16 entries.
        assertEquals(16, pane.getEntity().getKeyboardMessageList().size());
        pane.getEntity().getKeyboardMessageList().get(0).setDescription("Entrada");

        // The message is sent while the keypad and siren names are still blank, which is the case
        // under test.
        assertTrue(new MensagensController().salvarEnviar(pane.getEntity()), panel.log());

        // salvar changes only the stored copy, so the download must bring "Entrada" back from the
        // panel.
        pane.getEntity().getKeyboardMessageList().get(0).setDescription("outro");
        new MensagensController().salvar(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaMensagens();
        Mensagem read = ServiceLocator.getMensagemService().readByID(client.getId());
        assertEquals("Entrada", read.getKeyboardMessageList().get(0).getDescription());
    }

    /** Runs first, while the stand-in's keypad and siren names are still blank (no test has sent names yet). */
    @Test
    @Order(1)
    void keypadAndSirenTabsShowACardPerSlotAfterADownload() throws Exception {
        new ConexaoController().baixarProgramacaoAbaMensagens();
        ConfigMensagensPane pane = Fx.call(() -> new ConfigMensagensPane(stage.getScene()));
        for (String tab : List.of("AMT_REMOTO_DISPOSITIVO_TECLADO", "AMT_REMOTO_DISPOSITIVO_SIRENE")) {
            // Tab buttons show their label in upper case, so the key's text is upper-cased before
            // the search.
            Fx.run(() -> Ui.click(FxWindows.button(pane, StringsSistema.getString(tab).toUpperCase())));
            // Each tab must show 16 cards even though the panel's names are blank.
            assertEquals(16, Fx.call(() -> Ui.all(pane, BaseMessageCard.class).size()), tab);
        }
    }

    /**
     * The stored push events lack the last entry of the model's code list (fewer rows than
     * codes); opening the push events menu appends it, and it must then be stored, not only shown.
     */
    @Test
    void pushEventsMissingFromTheStoreAreStoredWhenTheMenuOpens() throws Exception {
        assertTrue(new ConexaoController().baixarProgramacaoAbaEventosPush());
        EventoPushService service = new EventoPushService(GlobalObjects.IdModeloCentral.AMT8000.getId());
        Map<String, Object> criteria = Map.of("1", client.getId());
        // The highest stored event id is taken as the last code; deleting its row leaves one row
        // fewer than the code list.
        int last = service.readByCriteria(criteria).stream().mapToInt(EventoPush::getIdEvento).max().orElseThrow();
        service.deleteByClientAndEventId(client.getId(), last);

        // Opening the pane is all the test does; the pane must then append the missing row and
        // store it.
        Fx.call(() -> new ConfigEventosPushPane(stage.getScene()));

        // The row count must again equal the size of pushEventCodes8000, which shows the appended
        // row reached the store and not only the pane.
        assertEquals(PushEventsHelper.pushEventCodes8000.size(), service.readByCriteria(criteria).size());
    }

    private static Zona zone1() {
        // Zone 1 from a fresh load of the stored configuration; orElseThrow fails the test if it
        // is absent.
        return new ConfigSetorController().carregarConfig().getZonaList().stream()
                .filter(zone -> zone.getIdZona() == 1).findFirst().orElseThrow();
    }

    /**
     * Reflection over the fields Zona itself declares, not inherited ones. setAccessible lets
     * private flags be read and written.
     */
    private static Iterable<Field> booleanFields() {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        for (Field field : Zona.class.getDeclaredFields()) {
            if (field.getType() == boolean.class && !Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * The map holds every flag of the zone, keyed by field name.
     */
    private static Map<String, Boolean> flags(Zona zone) throws IllegalAccessException {
        Map<String, Boolean> flags = new TreeMap<>();
        for (Field field : booleanFields()) {
            flags.put(field.getName(), field.getBoolean(zone));
        }
        return flags;
    }

    @Test
    void theCloudLockOfTheLocksTabIsSentToItsOwnBit() throws Exception {
        // The general tab is downloaded first, so the pane's entity starts from the panel's
        // current locks.
        assertTrue(new ConexaoController().baixarProgramacaoAbaGeral());
        ConfigGeralPane pane = Fx.call(() -> new ConfigGeralPane(stage));
        ConfigGeral general = pane.getEntity();
        general.setBloqueiaConexaoCloud(true);
        general.setBloqueioReset(true);

        // Only the locks tab is sent, through enviarAbaBloqueios.
        assertTrue(new ConfigGeralController(pane).enviarAbaBloqueios(general), panel.log());

        assertTrue(new ConexaoController().baixarProgramacaoAbaGeral());
        // Read back from the store, which the download just filled from the panel.
        ConfigGeral read = new ConfigGeralController().carregarConfig();
        assertTrue(read.isBloqueiaConexaoCloud());
        assertTrue(read.isBloqueioReset());
        // The remote control lock is not touched here. If the cloud lock were written to a bit it
        // shares, this lock or the cloud lock would read back wrong.
        assertFalse(read.isBloqueioControleRemoto());
    }
}
