/*
 * Drives the client and group screens end to end. Each test builds a new main view on a new stage,
 * then acts on the register form, the client list or the groups pane the way a user would, finding
 * controls by their localized texts, prompts and tooltips. It then checks the results in the
 * database through SQL queries and the client and group services. setUp must run before any view
 * is built: it enters the temporary directory, loads application properties, switches to the PT_BR
 * language that every StringsSistema lookup below depends on, and logs in as administrator. Every
 * row a test creates is named with PREFIX, which is how tearDown finds and deletes it.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.controllers.ClientGroupController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.dto.DevicePreferenceEntry;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.WirelessDevicesPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.events.panelEventRepository.impl.JsonPanelEventsRepositoryImpl;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.Sql;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.CadastroClientePane;
import br.com.pelretra.amtremoto.view.clientes.ClientGroupPane;
import br.com.pelretra.amtremoto.view.clientes.ListaClientesPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ClienteCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.DeleteCustomerDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.SimpleBaseDialog;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import com.google.gson.reflect.TypeToken;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static br.com.pelretra.amtremoto.helpers.properties.WirelessDevicesPreferences.PreferencesType.IP_CAMERAS;

/**
 * Clients and client groups through the program's screens as the main menu opens them: the client
 * register form (CadastroClientePane and its controller), the client list (ListaClientesPane: search,
 * group filter, favourite, edit, remove), save-and-connect up to the connection dialog, and client
 * groups through the controller ClientGroupPane calls. The rows made here are named "tdb ..." and
 * removed afterwards.
 */
class ClientsTest {

    /**
     * The trailing space keeps tearDown's LIKE pattern 'tdb %' and cardNames' startsWith filter
     * from matching names that merely begin with "tdb"; the description "tests-db" used by fill
     * does not start with it either, so cardNames never mistakes it for a name.
     */
    private static final String PREFIX = "tdb ";
    /**
     * Static because it is entered once in setUp and closed last in tearDown, after the rows have
     * been deleted.
     */
    private static TempWorkingDirectory workDir;
    /**
     * A new stage for each test; center() and remove() read its scene root as a BorderPane.
     */
    private Stage stage;


    @BeforeAll
    static void setUp() throws Exception {
        // Entered before every other setup step, so those steps and all the tests run with it in
        // place.
        workDir = TempWorkingDirectory.enter("tdb-clients");
        Fx.start();
        // what MainApp and the login view set up before the main view
        ApplicationProperties.initialize();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        TestSession.loginAsAdmin();
    }

    @BeforeEach
    void openMainView() throws Exception {
        ListaClientesController.IS_FIRST_READ = true;    // a fresh run of the program reads the list once
        // The constructed view is not kept in a field; current() looks it up through GlobalObjects
        // each time it is needed.
        stage = Fx.call(Stage::new);
        Fx.run(() -> new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL));
    }

    @AfterEach
    void closeWindows() throws Exception {
        // the list's Back button forgets the search and the group chosen (kept in static fields)
        Fx.run(() -> {
            // The Back button is fired only when the list is the pane showing, because the other
            // panes have no search to forget.
            if (current().getPaneAtual() == PaneContent.LISTA_CLIENTE) {
                current().getPaneCabecalho().getBtnVoltar().fire();
            }
        });
        // Called here with no window to keep, unlike the save-and-connect test, which passes the
        // stage so it can keep using the same form.
        FxWindows.hideAllBut();
    }

    @AfterAll
    static void tearDown() throws Exception {
        // The cleanup matches PREFIX with LIKE, so rows left by a test that failed midway are
        // deleted too. The ids come back as strings, hence parseLong. Clients are deleted before
        // groups.
        for (String id : Sql.column("SELECT id FROM cliente WHERE nome LIKE 'tdb %'")) {
            ServiceLocator.getClienteService().delete(Long.parseLong(id));
        }
        for (String id : Sql.column("SELECT id FROM panel_group WHERE name LIKE 'tdb %'")) {
            new ClientGroupService().delete(Long.parseLong(id));
        }
        // Reset again so that whatever runs after this class in the same JVM starts with a first
        // read.
        ListaClientesController.IS_FIRST_READ = true;
        workDir.close();
    }

    @Test
    void registeredClientIsSavedInItsGroupAndFoundBySearchAndGroup() throws Exception {
        // Created through the service before the form opens, so it can be among the group combo's
        // choices when the form is built.
        ClientGroup group = group(PREFIX + "group register");
        CadastroClientePane form = openRegisterForm();
        Fx.run(() -> {
            fill(form, PREFIX + "register", "AMT 2018 E SMART");
            // Given in upper case so that the lower-case search below checks that MAC matching
            // ignores case.
            form.getTxtMac().setText("02A0B0C0D0E1");
            form.getComboGroup().getSelectionModel().select(group.getName());
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        // Saving switches the center to the client list. The database is read only after that
        // switch has happened.
        FxWindows.waitUntil("the client list", 30_000, () -> current().getPaneAtual() == PaneContent.LISTA_CLIENTE);

        Cliente saved = client(PREFIX + "register");
        assertEquals("AMT 2018 E SMART", saved.getCentral().getModelo());
        assertEquals("02A0B0C0D0E1", saved.getMac());
        // No timeout was typed, because fill leaves that field alone, so this checks the default
        // value the form saves.
        assertEquals(10, saved.getConnectionTimeout());
        // Selecting the group in the combo must produce exactly one membership: this client.
        assertEquals(List.of(saved.getId()), groupMembers(group));

        ListaClientesPane list = (ListaClientesPane) center();
        search(list, "02a0b0c0d0e1");       // MAC, any case
        assertEquals(List.of(PREFIX + "register"), cardNames(list));
        // The search is cleared first so that only the group combo narrows the cards.
        search(list, "");
        // Selecting a combo entry, without pressing the search button, is enough to filter the
        // list again.
        Fx.run(() -> comboOf(list).getSelectionModel().select(group.getName()));
        assertEquals(List.of(PREFIX + "register"), cardNames(list));
    }

    @Test
    void aPasswordManagerClearingTheSearchWithEscapeStillSeesOnlyItsModels() throws Exception {
        register(PREFIX + "model 4010", "AMT 4010 SMART", null);
        assertTrue(cardNames(openList()).contains(PREFIX + "model 4010"));    // an administrator's list fills the cache
        // The logged-in user is shared by every later test, so its type is saved here and put back
        // in finally even when an assertion fails.
        int admin = GlobalObjects.getUsuarioLogado().getTipo();
        try {
            GlobalObjects.getUsuarioLogado().setTipo(4);        // a password manager opens the list next
            ListaClientesPane list = openList();
            // The Escape key is sent straight to the search field, found by its prompt text.
            Fx.run(() -> FxWindows.find(list, TextField.class, f -> StringsSistema.getString(
                    "AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP").equals(f.getPromptText()))
                    .fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ESCAPE, false, false, false, false)));
            // The card list is included in the message so that a failure shows which clients the
            // password manager was shown.
            assertFalse(cardNames(list).contains(PREFIX + "model 4010"), cardNames(list).toString());
        } finally {
            GlobalObjects.getUsuarioLogado().setTipo(admin);
        }
    }

    @Test
    void formWithWrongConfirmationOrTimeoutSavesNothing() throws Exception {
        CadastroClientePane form = openRegisterForm();
        Fx.run(() -> {
            fill(form, PREFIX + "refused", "AMT 2018 E SMART");
            // This differs from the "1234" that fill put in the password field, so the first save
            // must stop at the confirmation error.
            form.getTxtConfirmacaoSenha().setText("9999");
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA"), 30_000);

        Fx.run(() -> {
            // The confirmation is corrected so that the next save gets past it and reaches the
            // timeout check, where 121 is refused.
            form.getTxtConfirmacaoSenha().setText("1234");
            form.getTxtConnectionTimeout().setText("121");
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ERROR_CONNECTION_TIMEOUT_WRONG_VALUE"), 30_000);
        // Both refusals leave the register pane open, and neither one writes a row.
        assertEquals(PaneContent.CADASTRO_CLIENTE, current().getPaneAtual());
        assertEquals(0, Sql.number("SELECT count(*) FROM cliente WHERE nome = ?", PREFIX + "refused"));
    }

    @Test
    void editFromTheListUpdatesTheClientAndAnotherModelRecreatesItKeepingGroupAndFavourite() throws Exception {
        ClientGroup group = group(PREFIX + "group edit");
        Cliente stored = register(PREFIX + "edit", "AMT 2018 E SMART", group);

        ListaClientesPane list = openList();
        search(list, PREFIX + "edit");
        // The lambdas need effectively final variables, and list is reassigned below, so first and
        // current hold each value in turn.
        ListaClientesPane first = list;
        // The star's handler is called directly with a null event instead of through a simulated
        // click.
        Fx.run(() -> favouriteStar(card(first, PREFIX + "edit")).getOnMouseClicked().handle(null));
        FxWindows.waitUntil("favourite saved", 10_000, () -> client(PREFIX + "edit").isFavClient());

        // The list shown before the favourite was marked may have been replaced, so the current
        // center is read again.
        list = (ListaClientesPane) center();
        ListaClientesPane current = list;
        Fx.run(() -> button(card(current, PREFIX + "edit"), "AMT_REMOTO_EDITAR").fire());
        CadastroClientePane form = (CadastroClientePane) center();
        assertEquals(PaneContent.EDITAR_CLIENTE, current().getPaneAtual());
        assertEquals("AMT 2018 E SMART", form.getComboModeloCentral().getValue());
        Fx.run(() -> {
            form.getTxtDescricao().setText("edited description");
            // Choosing another model must recreate the client. The assertions below expect a new
            // id, with the same name and description, the favourite flag and the group membership
            // all carried over.
            form.getComboModeloCentral().getSelectionModel().select("AMT 8000");
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        FxWindows.waitUntil("the client list", 30_000, () -> current().getPaneAtual() == PaneContent.LISTA_CLIENTE);

        Cliente edited = client(PREFIX + "edit");
        // A different id shows the row was recreated rather than updated in place.
        assertNotEquals(stored.getId(), edited.getId());
        assertEquals("edited description", edited.getDescricao());
        assertEquals("AMT 8000", edited.getCentral().getModelo());
        assertTrue(edited.isFavClient());
        assertEquals(List.of(edited.getId()), groupMembers(group));
        // Exactly one row remains, so the old row is not left behind next to the new one.
        assertEquals(1, Sql.number("SELECT count(*) FROM cliente WHERE nome = ?", PREFIX + "edit"));
    }

    @Test
    void anotherModelWhoseGroupWasDeletedMeanwhileKeepsTheOldClient() throws Exception {
        ClientGroup group = group(PREFIX + "group gone");
        Cliente stored = register(PREFIX + "edit kept", "AMT 2018 E SMART", group);
        ListaClientesPane list = openList();
        search(list, PREFIX + "edit kept");
        Fx.run(() -> button(card(list, PREFIX + "edit kept"), "AMT_REMOTO_EDITAR").fire());
        CadastroClientePane form = (CadastroClientePane) center();
        // The group is removed between opening the edit form and saving, without going through the
        // groups screen.
        new ClientGroupService().delete(group.getId());     // from the groups screen, while the form is open
        Fx.run(() -> {
            form.getComboModeloCentral().getSelectionModel().select("AMT 8000");
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        // The save fails with the configuration error message instead of switching to the list.
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"), 30_000);

        // The form stays open, and the original row keeps both its id and its old model.
        assertEquals(PaneContent.EDITAR_CLIENTE, current().getPaneAtual());
        assertEquals(stored.getId(), client(PREFIX + "edit kept").getId());
        assertEquals("AMT 2018 E SMART", client(PREFIX + "edit kept").getCentral().getModelo());
    }

    @Test
    void saveAndConnectSavesTheClientAndOpensTheConnectionDialog() throws Exception {
        CadastroClientePane form = openRegisterForm();
        Fx.run(() -> {
            fill(form, PREFIX + "save connect", "AMT 8000");
            // fill leaves the MAC and the group empty on this path.
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_CLIENT_REGISTER_SAVE_AND_CONNECT")));
        });
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CONEXAO"), 30_000);
        Cliente saved = client(PREFIX + "save connect");
        assertEquals("AMT 8000", saved.getCentral().getModelo());

        // a second click edits the same client rather than registering it again
        FxWindows.hideAllBut(stage);
        Fx.run(() -> FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_CLIENT_REGISTER_SAVE_AND_CONNECT"))));
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CONEXAO"), 30_000);
        // Still one row, so the second save edited the client that the first save created.
        assertEquals(1, Sql.number("SELECT count(*) FROM cliente WHERE nome = ?", PREFIX + "save connect"));
    }

    @Test
    void removeFromTheListDeletesTheClientAndItsSavedEventsOnlyWhenAsked() throws Exception {
        Cliente keepEvents = register(PREFIX + "remove keep", "AMT 8000", null);
        Cliente dropEvents = register(PREFIX + "remove drop", "AMT 8000", null);
        // The same repository instance seeds the events before the removal and reads them back
        // afterwards.
        JsonPanelEventsRepositoryImpl savedEvents = new JsonPanelEventsRepositoryImpl();
        saveOneEvent(savedEvents, keepEvents);
        saveOneEvent(savedEvents, dropEvents);

        ListaClientesPane list = openList();
        search(list, PREFIX + "remove");
        // The first removal leaves the saved-events box unchecked and the second one checks it.
        remove(list, PREFIX + "remove keep", false);
        // The first removal replaces the list pane, so the second one must use the current center.
        remove((ListaClientesPane) center(), PREFIX + "remove drop", true);

        // Both clients are gone, whichever choice was made about their events.
        assertEquals(0, Sql.number("SELECT count(*) FROM cliente WHERE nome LIKE ?", PREFIX + "remove%"));
        assertEquals(1, savedEvents.loadSavedPanelEventList(keepEvents.getId()).size());
        assertTrue(savedEvents.loadSavedPanelEventList(dropEvents.getId()).isEmpty());
        // Deleting the kept list is asserted true, which also clears the events this test left
        // behind.
        assertTrue(savedEvents.deleteSavedPanelEventList(keepEvents.getId()));
    }

    @Test
    void deleteDialogTellsTheCallerWhetherItWasConfirmedOrCancelled() throws Exception {
        Cliente customer = new Cliente();
        customer.setNome(PREFIX + "dialog");
        // The first pass clicks the cancel button and the second the confirm button, on a new
        // dialog each time.
        for (String key : List.of("PELRETRA_BOTAO_CANCELAR", "AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR")) {
            DeleteCustomerDialog dialog = Fx.call(() -> new DeleteCustomerDialog(customer));
            Fx.run(() -> {
                dialog.show();
                FxWindows.click(button(dialog.getDialog().getScene().getRoot(), key));
            });
            // Keys starting with PELRETRA expect CANCEL and the other key expects OK, so the
            // dialog must report the button actually clicked.
            assertEquals(key.startsWith("PELRETRA") ? SimpleBaseDialog.ButtonType.CANCEL : SimpleBaseDialog.ButtonType.OK,
                    dialog.getClickedButton());
        }
    }

    @Test
    void removingAClientKeepsTheOtherClientsIpCameraBackups() throws Exception {
        Cliente dropped = register(PREFIX + "camera drop", "AMT 8000", null);
        Cliente kept = register(PREFIX + "camera keep", "AMT 8000", null);
        // A key joins the client id and its panel's id with a hyphen; for example, client 12 with
        // panel 30 gives "12-30".
        String droppedKey = dropped.getId() + "-" + dropped.getCentral().getId();
        String keptKey = kept.getId() + "-" + kept.getCentral().getId();
        // This instance is kept so that the backup read back after the removal can be compared to
        // it with equals.
        IpCameraPaneDto keptCameras = cameras("10.0.0.7");
        // the backups the IP camera page keeps for each client and panel
        cameraBackups().save(IP_CAMERAS, Map.of(droppedKey, new DevicePreferenceEntry<>(dropped.getCentral().getId(),
                        LocalDateTime.now(), cameras("10.0.0.6"), dropped.getNome()),
                keptKey, new DevicePreferenceEntry<>(kept.getCentral().getId(), LocalDateTime.now(), keptCameras, kept.getNome())));

        ListaClientesPane list = openList();
        search(list, PREFIX + "camera");
        remove(list, PREFIX + "camera drop", false);

        // The TypeToken carries the full generic type, so the converter rebuilds the map with
        // DevicePreferenceEntry values instead of untyped ones.
        Map<String, DevicePreferenceEntry<IpCameraPaneDto>> backups = cameraBackups().getPreferences(IP_CAMERAS,
                new TypeToken<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>>() { }.getType());
        // The remaining keys are included in the message so that a failure shows what was left.
        assertFalse(backups.containsKey(droppedKey), backups.keySet().toString());
        assertEquals(keptCameras, backups.get(keptKey).getDados());
    }

    @Test
    void groupsAreCreatedRenamedFilledEmptiedAndDeletedWithoutTheirClients() throws Exception {
        // Going through the menu builds a real ClientGroupPane. The controller is then built over
        // the first GridPane found in that pane.
        Fx.run(() -> new MenuController().gotoGroups());
        ClientGroupPane pane = (ClientGroupPane) center();
        ClientGroupController controller = new ClientGroupController(FxWindows.find(pane, GridPane.class, g -> true));
        ClientGroupService service = controller.getClientGroupService();
        Cliente member = register(PREFIX + "group member", "AMT 8000", null);

        ClientGroup group = new ClientGroup();
        group.setName(PREFIX + "group a");
        // create reports success but does not supply the new id here, so the group is read back by
        // name on the next line.
        assertTrue(controller.createGroup(group, service));
        group = groupNamed(PREFIX + "group a");
        assertTrue(controller.createGroupAndClient(group.getId(), member.getId(), service));
        assertEquals(List.of(member.getId()), ids(controller.loadAndReturnGroupClients(controller.getClientService(), group.getId())));
        // the picker of clients to add leaves out the group's members
        member.setClientGroupsList(service.readByCriteriaClientsGroup(member.getId()));
        // The id is kept aside to show that the rename below keeps the same row.
        long groupId = group.getId();
        assertTrue(controller.getClients(List.of(member), groupId).isEmpty());

        group.setName(PREFIX + "group b");
        assertTrue(controller.editGroup(group, service));
        assertEquals(groupId, groupNamed(PREFIX + "group b").getId());

        assertTrue(controller.removeClientFromGroup(groupId, member.getId(), service));
        assertTrue(controller.loadAndReturnGroupClients(controller.getClientService(), groupId).isEmpty());
        // The member is added again so that removeGroup is checked on a group that still has a
        // client; the last assertion shows the client survives.
        assertTrue(controller.createGroupAndClient(groupId, member.getId(), service));
        assertTrue(controller.removeGroup(groupId, service));
        assertEquals(0, Sql.number("SELECT count(*) FROM panel_group WHERE id = ?", groupId));
        assertNotNull(ServiceLocator.getClienteService().readByID(member.getId()));
    }

    // ---- the screens, as the user reaches them

    /** The main view now showing (the list builds a new one when a favourite is marked). */
    private static ViewPrincipal current() {
        return (ViewPrincipal) GlobalObjects.getView();
    }

    private Node center() throws Exception {
        // The stage root is a BorderPane, and menu navigation swaps its center; the caller casts
        // the result to the pane it expects.
        return Fx.call(() -> ((BorderPane) stage.getScene().getRoot()).getCenter());
    }

    private CadastroClientePane openRegisterForm() throws Exception {
        // MenuController is called as a menu button would call it. The cast throws if a different
        // pane opened.
        Fx.run(() -> new MenuController().goToAddClientes());
        return (CadastroClientePane) center();
    }

    private ListaClientesPane openList() throws Exception {
        Fx.run(() -> new MenuController().goToClientes());
        ListaClientesPane list = (ListaClientesPane) center();
        // The wait also ends on the empty-list message, so a list with no clients does not run
        // into the timeout.
        FxWindows.waitUntil("the client cards", 30_000, () -> !FxWindows.findAll(list, ClienteCard.class, c -> true).isEmpty()
                || FxWindows.texts(list).contains(StringsSistema.getString("AMT_REMOTO_LISTA_CLIENTES_VAZIA")));
        return list;
    }

    /**
     * These values pass every check the form makes on a new client. The password and its
     * confirmation match, so save goes through unless a test changes one of them.
     */
    private static void fill(CadastroClientePane form, String name, String model) {
        form.getTxtNome().setText(name);
        form.getTxtDescricao().setText("tests-db");
        form.getComboModeloCentral().getSelectionModel().select(model);
        form.getTxtIp().setText("127.0.0.91");
        form.getTxtConta().setText("9191");
        form.getTxtSenha().setText("1234");
        form.getTxtConfirmacaoSenha().setText("1234");
    }

    /** Registers a client through the form and returns it as stored. */
    private Cliente register(String name, String model, ClientGroup group) throws Exception {
        CadastroClientePane form = openRegisterForm();
        Fx.run(() -> {
            fill(form, name, model);
            if (group != null) {
                form.getComboGroup().getSelectionModel().select(group.getName());
            }
            FxWindows.click(FxWindows.button(form, StringsSistema.getString("AMT_REMOTO_SALVAR")));
        });
        FxWindows.waitUntil("the client list", 30_000, () -> current().getPaneAtual() == PaneContent.LISTA_CLIENTE);
        // Back to the main menu, so the caller's next navigation starts from where a user would.
        Fx.run(() -> current().mostraConteudo(PaneContent.MENU_PRINCIPAL));
        return client(name);
    }

    private static void search(ListaClientesPane list, String text) throws Exception {
        Fx.run(() -> {
            // The search field is found by its prompt text and the search button by its tooltip,
            // both in the current language.
            TextField field = FxWindows.find(list, TextField.class, f -> StringsSistema.getString(
                    "AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP").equals(f.getPromptText()));
            field.setText(text);
            FxWindows.find(list, Button.class, b -> b.getTooltip() != null && StringsSistema.getString(
                    "AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP").equals(b.getTooltip().getText())).fire();
        });
    }

    @SuppressWarnings("unchecked")
    private static ComboBox<String> comboOf(ListaClientesPane list) {
        // The group filter is the combo whose items include the PELRETRA_TODOS entry.
        return FxWindows.find(list, ComboBox.class, c -> c.getItems().contains(StringsSistema.getString("PELRETRA_TODOS")));
    }

    private static List<String> cardNames(ListaClientesPane list) throws Exception {
        // A card's name is its first text starting with PREFIX, or "?" when there is none; the
        // names come in the order the cards are found.
        return Fx.call(() -> FxWindows.findAll(list, ClienteCard.class, c -> true).stream()
                .map(c -> FxWindows.texts(c).stream().filter(t -> t.startsWith(PREFIX)).findFirst().orElse("?"))
                .collect(Collectors.toList()));
    }

    /** The client's card in the list (call on the FX thread). */
    private static ClienteCard card(ListaClientesPane list, String name) {
        // This returns null when no card shows the name, which remove's last wait depends on.
        return FxWindows.find(list, ClienteCard.class, c -> FxWindows.texts(c).contains(name));
    }

    private static Button button(Node root, String key) {
        return FxWindows.button(root, StringsSistema.getString(key));
    }

    private static ImageView favouriteStar(ClienteCard card) {
        // The star is taken to be the first ImageView in the card that has a click handler.
        return FxWindows.find(card, ImageView.class, i -> i.getOnMouseClicked() != null);
    }

    private void remove(ListaClientesPane list, String name, boolean deleteSavedEvents) throws Exception {
        // The remove button is matched by exact text; get() throws if the card has none.
        Fx.run(() -> FxWindows.findAll(card(list, name), Button.class, b -> true).stream()
                .filter(b -> b.getText().equals(StringsSistema.getString("AMT_REMOTO_REMOVER"))).findFirst().get().fire());
        // The confirmation window is recognised by its question about saved panel events and must
        // appear within 5 seconds.
        Node dialog = FxWindows.waitForWindowWith(StringsSistema.getString("PELRETRA_MENSAGEM_DELETE_SAVED_PANEL_EVENTS"), 5_000)
                .getScene().getRoot();
        Fx.run(() -> {
            ((CheckBox) FxWindows.find(dialog, Label.class, l -> l.getGraphic() instanceof CheckBox).getGraphic())
                    .setSelected(deleteSavedEvents);
            FxWindows.click(FxWindows.button(dialog, StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR")));
        });
        // The first wait ends when the center holds a different ListaClientesPane instance,
        // meaning the list was rebuilt after the removal.
        FxWindows.waitUntil(name + " removed", 30_000, () -> {
            Node center = ((BorderPane) stage.getScene().getRoot()).getCenter();
            return center != list && center instanceof ListaClientesPane;
        });
        // The second wait ends when no card in the current center shows the removed name.
        FxWindows.waitUntil("the list reloaded", 30_000, () -> FxWindows.find(((BorderPane) stage.getScene().getRoot())
                .getCenter(), ClienteCard.class, c -> FxWindows.texts(c).contains(name)) == null);
    }

    // ---- rows and files

    private static Cliente client(String name) throws Exception {
        long id = Sql.number("SELECT id FROM cliente WHERE nome = ?", name);
        // An id of 0 is treated as no matching row, and the message names the client that was
        // looked for.
        assertNotEquals(0, id, "no client " + name);
        return ServiceLocator.getClienteService().readByID(id);
    }

    private static ClientGroup group(String name) throws Exception {
        ClientGroup group = new ClientGroup();
        group.setName(name);
        // The group is created, then read back by name, because the id is needed for membership
        // queries.
        new ClientGroupService().create(group);
        return groupNamed(name);
    }

    private static ClientGroup groupNamed(String name) throws Exception {
        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", name);
        // get(0) takes the first match, and each test uses a distinct PREFIX name.
        return (ClientGroup) new ClientGroupService().readByCriteria(criteria).get(0);
    }

    private static List<Long> groupMembers(ClientGroup group) throws Exception {
        return ids(ServiceLocator.getClienteService().getClientsRelatedToClientGroupsById(group.getId()));
    }

    private static List<Long> ids(List<Cliente> clients) {
        return clients.stream().map(Cliente::getId).collect(Collectors.toList());
    }

    /** Saves one event read from the client's panel, as the events screen does. */
    private static void saveOneEvent(JsonPanelEventsRepositoryImpl repository, Cliente client) {
        EventoCentral event = new EventoCentral();
        event.setEventoInterno("1");
        // The result is asserted so that a failed write stops the test before any removal is
        // checked.
        assertTrue(repository.savePanelEventList(client.getId(), GlobalObjects.getUsuarioLogado().getId(), 0, "admin", List.of(event)));
    }

    private static WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>> cameraBackups() {
        // A new instance on every call. The test saves through one instance and reads through
        // another, so the data has to pass through storage.
        return new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
    }

    private static IpCameraPaneDto cameras(String ip) {
        // A single camera with the given IP; the two tests' IPs differ, so the backups can be told
        // apart by equals.
        IpCamera camera = new IpCamera();
        camera.setIpAddress(ip);
        IpCameraPaneDto cameras = new IpCameraPaneDto();
        cameras.setIpCameraList(List.of(camera));
        return cameras;
    }
}
