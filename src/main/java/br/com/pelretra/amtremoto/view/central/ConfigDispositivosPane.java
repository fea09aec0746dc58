/*
 * Builds the devices screen for a connected alarm panel as a BorderPane. It has a title row with
 * save buttons, a row of tab buttons chosen by CentralHelper model checks, and a scroll pane whose
 * content carregaConteudo swaps for each tab. Every tab reads and edits two static Devices
 * objects: entity holds the device lists and registration flags, and entitySettings holds the RF
 * channel, partitions and beeps. Panel reads and writes run as JavaFX Tasks on new threads behind
 * a dialog. Their success handlers usually call loadConfigs and then carregaConteudo, so the open
 * tab is rebuilt from fresh data.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.devices.RestoreDigitalTamperTab;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivoControleCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.RegisterOrRemoveDeviceCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConfirmRemoveDevicesDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RemoveDeviceErrorDialog;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;
import br.com.pelretra.amtremoto.dto.DevicePreferenceEntry;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.input.MouseEvent;

/**
 * Most tab state here is static: entity, entitySettings, the tab flags, deviceSelected,
 * indexDispositivo and devicesToRemoveList. A second pane, or any class that reaches these fields,
 * therefore sees and changes the same values. Only the layout nodes, the controller, the combos
 * and the dialogs belong to one instance.
 */
public class ConfigDispositivosPane extends BorderPane {

    /**
     * Supplies the card column count, the scene height and the column constraints for the current
     * scene. The constructor also hangs the width listener on it, and that listener drives
     * onColumnsChanged.
     */
    private final LayoutHelper layoutHelper;

    /**
     * Footer with the control warning that carregaAbaCadastrarDispositivos adds to the outer grid
     * on Smart models. carregaConteudo removes it and sets it back to null on every tab change, so
     * the footer never stays under a tab that did not add it.
     */
    private VBox footerInfoVBox;

    /**
     * Static flags naming the open tab. resetAllTabFlags clears all five, and each tab builder
     * then sets its own, so after carregaConteudo at most one is true. acaoSalvarEnviar reads
     * abaConfig and abaControles to pick the single-tab send action.
     */
    public static boolean abaConfig = false;
    public static boolean abaControles = false;
    public static boolean abaBaixarEnviar = false;
    public static boolean abaCadastrarDispositivos = false;
    public static boolean abaRemoverDispositivos = false;

    /**
     * Created lazily by getController. Several paths read this field directly instead:
     * downloadSensors, enviarAbaGeral and the card constructors. They work because the constructor
     * calls getController before any of them can run.
     */
    private DispositivosController controller;
    /**
     * The devices (key fobs and registered devices) the tabs show. Static, so the controller, the
     * cards and the dialogs reach the same entity through getEntity.
     */
    private static Devices entity;
    /**
     * The settings the config tab controls read and, through their listeners, change. It is
     * dereferenced only inside the central check, so for those centrals it must be set before the
     * config tab is loaded.
     */
    private static Devices entitySettings;

    /**
     * Device type shown by the register tab, and the one below by the remove tab. carregaConteudo
     * resets each to KEY_FOB when its tab opens, and the combo listeners set it from the chosen
     * name through getDeviceType, which returns null when no type matches.
     */
    private DeviceType registerDevicesComboSelected;
    private DeviceType removeDevicesComboSelected;

    /**
     * Node of the current tab. carregaConteudo replaces it with what the tab builder returns and
     * puts it into scrollPane.
     */
    private GridPane gridConteudo;

    /**
     * Timing shared by the download and send tasks. t0 is set in call() just before the panel
     * work, and t1 holds whole seconds: the nanoseconds are divided by 1000000000 with truncation,
     * so 2700000000 ns gives 2. The fields are static, so every pane and task writes the same
     * pair.
     */
    private static long t0 = 0L, t1 = 0L;

    /**
     * Tab buttons. The constructor adds only those the panel model allows, and each builder passes
     * its button to atualizarBotaoAba to mark it as current.
     */
    private final Button btnTituloConfig;
    private final Button btnTituloControles;
    private final Button btnTituloDispositivosSemFio;
    private final Button btnTituloCadastroDispositivos;
    private final Button btnTituloRemoverDispositivos;
    private final Button btnSensorTest;
    private final Button btnDigitalTamperRestoration;

    /**
     * Button currently styled as the open tab. It is passed to
     * ComponentesFactory.atualizarBotaoAba as the old button, so the style moves from it to the
     * new one, and each builder then stores its own button here.
     */
    private Button abaAtual;

    /**
     * Outer layout with three columns: 5%, 90% and 5%. Column 1 holds, row by row, the title, a
     * separator, the tab buttons, the scroll pane and the footer separator.
     */
    private final GridPane grid;
    /**
     * Holds the tab content. Its horizontal bar is off and it fits to width, so tab grids follow
     * the window width.
     */
    private final ScrollPane scrollPane;

    /**
     * Combos of the register and remove tabs. They are created in a runLater of their builders, so
     * they stay null until that pulse has run.
     */
    private ComboBox<String> comboRegisterDeviceType;
    private ComboBox<String> comboRemoveDeviceType;

    /**
     * Slot chosen in the register tab. Null means nothing is chosen, and registerOrRemoveDevice
     * then rejects the register action. carregaConteudo and resetAllTabFlags both set it back to
     * null.
     */
    public static Integer indexDispositivo;
    /**
     * Position of the chosen name in the device list, which updateDeviceRegister reads as a code.
     * On 8000, Pro or Lite panels the list order is KEY_FOB, SENSOR, KEYBOARD, SIREN, REPEATER,
     * PGM, which gives exactly the codes 0 to 5 that updateDeviceRegister expects.
     */
    public static int deviceSelected;
    /**
     * Slots ticked in the remove tab. An empty list blocks removal in registerOrRemoveDevice. The
     * list is cleared when the remove combo changes type and sorted before the confirm dialog
     * opens.
     */
    public static List<Integer> devicesToRemoveList;
    /**
     * Set by the register and remove tab builders and cleared by resetAllTabFlags. Together they
     * choose the dialog title in acaoSalvar, the controller call in the register/remove task, and
     * the result handling in onRegisterOrRemoveSucceeded.
     */
    public static boolean cadastrarDispositivos;
    public static boolean removerDispositivos;

    /**
     * Card grid of the register or remove tab, and below it the grid that holds the combo row (row
     * 0) and the card grid (row 1). Type changes remove the old card grid from row 1 and add the
     * new one.
     */
    private GridPane gridRegisterOrRemove;
    private GridPane primaryGridRemoveOrRegister;

    /**
     * Dialog of the last save or register task. It is an instance field, so each task handler
     * closes whichever dialog was stored last.
     */
    private BaseDialog dialog = null;

    private Label lblTitulo;
    /**
     * Warning shown under the register tab. It is created only on Smart models, and every use sits
     * behind the same model check.
     */
    private Label lblControlWarning;

    /**
     * Save and save-and-send buttons. They are put in the title only when the panel is connected
     * at build time; carregaConteudo still sets their visibility on every tab change.
     */
    private final HBox buttonsSaveAndSendHBox;

    /**
     * Tab that is rebuilt after a send, a register or remove, or a width change. carregaConteudo
     * and several builders set it.
     */
    private Abas selectedTab;

    /**
     * Cards per row in the controls tab. setNumberOfColumns rebuilds the tab only when this value
     * changes.
     */
    private int numberOfColumns;

    /**
     * Tab ids passed to carregaConteudo. CONFIG and WIRELESS_DEVICES_BACKUP_RESTORE have no case
     * of their own there and take the default branch, which picks the tab by panel model.
     */
    public enum Abas {
        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION, WIRELESS_DEVICES_BACKUP_RESTORE
    }

    /**
     * Localized device names for the register and remove combos, filled by the constructor for the
     * panel model. indexOf on this list gives deviceSelected, and device.get(deviceSelected) names
     * the type in the removal error dialog, so the order of the list matters.
     */
    final List<String> device = new ArrayList<>();

    /**
     * One wait dialog reused by the download and send tasks. Each task opens it before or around
     * its start and closes it in its success, cancel and failure handlers.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * CSS fill string applied to each camera info Text.
     */
    private final String READ_FILL_STYLE = "-fx-fill: #D72736;";

    /**
     * The order of the steps matters. The width listener is installed first, then entity and
     * entitySettings are loaded, then the optional download prompt runs, then the layout is built.
     * Last comes carregaConteudo(CONFIG), which needs the tab buttons, scrollPane,
     * buttonsSaveAndSendHBox and, on Smart models, lblControlWarning to exist already.
     */
    public ConfigDispositivosPane(final Scene sceneReference) {
        // These are static, so creating a new pane drops the removal picks and the device choice
        // left by an earlier one.
        devicesToRemoveList = new ArrayList<>();
        deviceSelected = 0;

        // CONFIG is where the constructor starts. carregaConteudo at the end turns it into the
        // model's real first tab.
        selectedTab = Abas.CONFIG;

        layoutHelper = new LayoutHelper(sceneReference);
        // The first count is read here. Later counts come only from the width listener through
        // setNumberOfColumns.
        numberOfColumns = layoutHelper.getNumberOfColumns();

        final FlowPane flowTabs = new FlowPane(30, 10);
        flowTabs.setPadding(new Insets(10, 0, 10, 0));
        flowTabs.setAlignment(Pos.CENTER_LEFT);

        // Every width change calls onColumnsChanged, and that call rebuilds the open tab only when
        // the column count is different.
        layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> onColumnsChanged(obs, oldVal, newVal));

        // getController creates the controller on this line, so later direct reads of the
        // controller field already find it set. Both objects must be loaded before
        // carregaConteudo, since the tab builders dereference them.
        entity = getController().loadDevices();
        entitySettings = getController().loadSettings();

        // Offers the download only when the link is live with a connection type other than
        // NENHUMA. Within that, it is offered to 8000-family panels whose client does not download
        // automatically, and to Smart models. && binds tighter than ||, so Smart models are asked
        // whatever the automatic flag says.
        if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA && GlobalObjects.getConexao().isConectado() && (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart())) {
            mostrarDialogBaixarConfiguracao();
        }

        // The combo order set here fixes the deviceSelected codes. On Smart models, for example,
        // index 1 is SENSOR, and updateDeviceRegister then applies its 25 offset.
        if (CentralHelper.is8000orProOrLite()) {
            device.add(StringsSistema.getString(DeviceType.KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SENSOR.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.KEYBOARD.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SIREN.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.REPEATER.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.PGM.getDeviceName()));
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            // Smart models list only key fobs and sensors, so deviceSelected there can only be 0
            // or 1.
            device.add(StringsSistema.getString(DeviceType.KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SENSOR.getDeviceName()));
        } else {
            // Other panels also list the panic, fire and medical key fob kinds.
            // carregaConteudoDispositivos has a case for each of them.
            device.add(StringsSistema.getString(DeviceType.KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SENSOR.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.PANIC_KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SILENT_PANIC_KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.FIRE_KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.MEDICAL_KEY_FOB.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.PGM.getDeviceName()));
        }

        // Each column constraint below grows with the window, and the percentages add up to 100.
        grid = new GridPane();

        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setVgap(10);

        final ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        final ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        final BorderPane paneTitulo = new BorderPane();

        lblTitulo = null;

        // The 8000 family gets the generic devices title, and every other panel gets the wireless
        // devices title. acaoSalvarEnviar later reads this label's text as the menu name.
        if (CentralHelper.is8000orProOrLite()) {
            lblTitulo = ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString("AMT_REMOTO_TITULO_DISPOSITIVOS"),
                    ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        } else {
            lblTitulo = ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString("AMT_REMOTO_TITULO_DISPOSITIVOS_SEM_FIO"),
                    ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        }

        // Right side of the title row. It holds the save buttons when the panel is connected.
        final GridPane gridSalvar = new GridPane();
        gridSalvar.setAlignment(Pos.CENTER_RIGHT);
        gridSalvar.setHgap(30);

        final Button btnSalvar = ComponentesFactory.criarBotaoSecundario(
                StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(
                ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // Save runs acaoSalvar, which stores the data through the controller. Save-and-send opens
        // the choice between the whole menu and the open tab.
        btnSalvar.setOnAction(e -> onSalvarClick(e));

        final Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(
                StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(
                StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction(e -> onSalvarEnviarClick(e));

        buttonsSaveAndSendHBox = new HBox(30, btnSalvar, btnSalvarEnviar);

        // The box is added only when the panel is connected here. If it is not, the later
        // setVisible calls on the box show nothing, because the box is not in the scene.
        if (CentralHelper.isConnected()) {

            gridSalvar.add(buttonsSaveAndSendHBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        final Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Rows start at 1, so row 0 of the outer grid stays empty. getLastRowIndex relies on these
        // row indexes to place the footer.
        int linha = 1;

        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONFIG"));
        // Each tab button only calls carregaConteudo with its tab. The builder that runs then
        // moves the selected style and sets abaAtual.
        btnTituloConfig.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CONFIG);
            }
        });

        btnTituloControles = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES"));
        btnTituloControles.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CONTROLES);
            }
        });

        btnTituloCadastroDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF"));
        btnTituloCadastroDispositivos.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CADASTRO);
            }
        });

        btnTituloRemoverDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_REMOVER_SF"));
        btnTituloRemoverDispositivos.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.REMOVER);
            }
        });

        btnTituloDispositivosSemFio = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"));
        btnTituloDispositivosSemFio.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.DISP_SEM_FIO);
            }
        });

        // These two titles are upper-cased here, unlike the other tab labels.
        btnSensorTest = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE").toUpperCase());

        btnSensorTest.setOnAction(event -> onSensorTestClick(event));

        btnDigitalTamperRestoration = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_MENU_TITLE").toUpperCase());
        btnDigitalTamperRestoration.setOnAction(event -> onDigitalTamperRestoreClick(event));

        // Lets the long tamper restore label wrap inside the flow of tabs.
        btnDigitalTamperRestoration.setWrapText(true);

        int colunaAba = 0;
        int line = 0;

        // Which tabs appear: the 8000 family gets config and controls, and Smart models get
        // controls. Connected panels outside the 8000 family get the wireless download/send tab.
        // Register and remove appear only when the model allows them and the panel is connected,
        // and sensor test and tamper restore are for the 8000 family only.
        if (CentralHelper.is8000orProOrLite()) {
            flowTabs.getChildren().addAll(btnTituloConfig, btnTituloControles);
        }

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            flowTabs.getChildren().addAll(btnTituloControles);
        }

        if (!CentralHelper.is8000orProOrLite() && CentralHelper.isConnected()) {
            flowTabs.getChildren().addAll(btnTituloDispositivosSemFio);
        }

        // On the 8000 family, register and remove also need panel version 119 or later. An
        // 8000-family panel on version 118 therefore shows neither tab, even when connected.
        if ((CentralHelper.is8000orProOrLite() && CentralHelper.getPanelVersion() >= 119
                || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010Version3_0()
                || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1016())
                && CentralHelper.isConnected()) {
            flowTabs.getChildren().addAll(btnTituloCadastroDispositivos, btnTituloRemoverDispositivos);
        }

        if (CentralHelper.is8000orProOrLite()) {
            flowTabs.getChildren().addAll(btnSensorTest, btnDigitalTamperRestoration);
        }

        // The tab row sits under the title separator and above the scroll pane.
        grid.add(flowTabs, 1, linha++);

        // Placeholder content until carregaConteudo sets the first tab.
        gridConteudo = new GridPane();
        gridConteudo.setVgap(10);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        scrollPane = new ScrollPane();
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // With the horizontal bar off and fit-to-width on, grids shrink to the window width
        // instead of scrolling sideways. Fit-to-height stretches short tabs to fill the pane.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // The scroll pane row is the one whose height the register and remove builders adjust.
        grid.add(scrollPane, 1, linha++);

        // The warning label is built only for Smart models. onDeviceComboChanged shows it only
        // while the key fob type is chosen.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            final String errorMessage = StringsSistema.getString("AMT_REMOTO_CONTROL_WARNING");
            lblControlWarning =
                    ComponentesFactory.criarCampoLabel(errorMessage, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComponentesFactory.atualizarStatusSetorOnline(lblControlWarning, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO);
        }

        // The footer separator gets the last row for now. The register footer is placed one row
        // below it, through getLastRowIndex.
        final Separator footerSeparator = ComponentesFactory.createHorizontalSeparator();
        grid.add(footerSeparator, 1, linha++);

        // CONFIG takes the default branch in carregaConteudo, which opens the first tab that fits
        // the model.
        carregaConteudo(Abas.CONFIG);

        setCenter(grid);
    }

    private VBox getCameraInfoVBox() {
        final Text text1 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_1"));
        text1.setStyle(READ_FILL_STYLE);
        final TextFlow info1 = new TextFlow(text1);

        final Text text2 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_2"));
        text2.setStyle(READ_FILL_STYLE);
        final TextFlow info2 = new TextFlow(text2);

        final Text text3 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_3"));
        text3.setStyle(READ_FILL_STYLE);
        final TextFlow info3 = new TextFlow(text3);

        final String text = CentralHelper.is1000SmartOr2018ESmart() ? "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4_AMT_2018_E_SMART" : "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4";
        final Text text4 = new Text(StringsSistema.getString(text));
        text4.setStyle(READ_FILL_STYLE);
        final TextFlow info4 = new TextFlow(text4);

        final VBox vBox = new VBox(5, info1, info2, info3, info4);
        vBox.setPadding(new Insets(0, 0, 50, 0));

        return  vBox;
    }

    /**
     * Asks whether to download the tab's configuration. Only OK starts the download; Cancel leaves
     * entity as it was loaded.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // runLater defers showing the wait dialog and starting the task to a later turn of
                // the FX thread, after this OK handler has returned. The task then closes
                // aguardeDialogGlobal in each of its handlers.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ConfigDispositivosPane.this.aguardeDialogGlobal.mostrarDialog();
                        ConfigDispositivosPane.this.startDownloadConfigurationsTask();
                    }
                });
            }
        }.mostrarDialog();
    }

    
	

	/**
	 * Sends the client's stored wireless devices to the panel on a new thread, with the global
	 * wait dialog open. The controller is called only when there is a protocol, a live link and a
	 * connection type other than NENHUMA; otherwise call() returns false and the error notice
	 * follows.
	 */
	private void abrirEnviarDispositivosSemFioDialog() {
		aguardeDialogGlobal.mostrarDialog();
	          final Task<Boolean> task = new Task<Boolean>() {
           protected Boolean call() throws Exception { 
             
                if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                && GlobalObjects.getConexao().isConectado() 
                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0L;
                    t0 = System.nanoTime();
                    // The client id comes from the current connection, so the stored devices of
                    // that client are what gets sent.
                    return getController().enviarDispositivosSemFio(GlobalObjects.getConexao().getCliente().getId());
                } else 
                    return false;
       }
   };
   // These handlers run on the FX thread. Success with false, cancellation and failure all show
   // the text that ErrorMessagesHelper builds.
   task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
       @Override
       public void handle(WorkerStateEvent event) {
           // If call() returned before setting t0, this measures from an older start. The printed
           // value is informational only.
           t1 = (System.nanoTime() - t0) / 1000000000l;
           System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
           aguardeDialogGlobal.fecharDialog();
           if (task.getValue()) {
        	   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
           } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
           }
       }
   });

   task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
       @Override
       public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000l;
                System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
       }
});
   task.setOnFailed(new EventHandler<WorkerStateEvent>() {
       @Override
       public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000l;
                System.out.println("tempo execucao Enviar Aba Dispositivos: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
       }
   });

  new Thread(task).start();
	}

	/**
	 * Reads the panel's wireless devices into local storage through backUpWirelessDevices. Unlike
	 * the send path, this one uses its own CadastroDispositivoSFDialog rather than the global wait
	 * dialog.
	 */
	private void abrirBaixarDispositivosSemFioDialog() {
      // The wait dialog is the cancellation service the 9000 download checks between its reads.
      final CadastroDispositivoSFDialog waitDialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_AGUARDE"));
      final Task<Boolean> task = new Task<Boolean>() {
         protected Boolean call() throws Exception { 
              if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                              && GlobalObjects.getConexao().isConectado() 
                             && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                  t0 = 0L;
                  t0 = System.nanoTime();
                  // The dialog is handed to the controller together with the read, so the
                  // controller can check it between reads.
                  return getController().backUpWirelessDevices(waitDialog);
              } else 
                  return false;
     }
 };

 task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
     @Override
     public void handle(WorkerStateEvent event) {
         t1 = (System.nanoTime() - t0) / 1000000000l;
         System.out.println("tempo execucao Baixar Aba Dispositivos: " + t1 + "s");
         waitDialog.fecharDialog();
         if (task.getValue()) {
        	 // On Smart models the local entity is rebuilt and carregaConteudo(CONFIG) runs. For
        	 // those panels the default branch opens the controls tab, so the list just read
        	 // becomes visible.
        	 if(CentralHelper.is1000SmartOr2018ESmart()){
           		loadConfigs();
       			carregaConteudo(Abas.CONFIG);
           	}
             new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
         } else {
             // Cancel, failure and a false result all show the same save error text here.
             new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
         }
     }
 });

 task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
     @Override
     public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
              waitDialog.fecharDialog();
              new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
     }
});
 task.setOnFailed(new EventHandler<WorkerStateEvent>() {
     @Override
     public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
              waitDialog.fecharDialog();
              new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
     }
 });

new Thread(task).start();
// The dialog is shown after the thread starts. The task handlers are what close it.
waitDialog.mostrarDialog();
	}

    /**
     * Downloads the settings, then the devices and, on the 8000 family, the sensors, and then
     * rebuilds originTab from the new data. The task returns true only when a devices object came
     * back. A failed settings download skips the device read, and entity keeps its old value.
     */
    private void startDownloadConfigurationsTask(Abas originTab) {
        final Task<Boolean> task = new Task<Boolean>() {
            protected Boolean call() throws Exception { 
                 if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                 && GlobalObjects.getConexao().isConectado() 
                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                     t0 = 0L;
                     t0 = System.nanoTime();
                     ConexaoController conexao = new ConexaoController();
                     // The settings download stores its result through setEntitySettings. The
                     // devices are read only when it worked.
                     Devices entityAux = conexao.baixarProgramacaoAbaDispositivos() ? getController().downloadDevices(entity) : null;
                     // The sensor read runs whatever the two steps above returned. It uses the
                     // controller field directly, which the constructor has already set.
                     if (CentralHelper.is8000orProOrLite()) {
                    	 controller.downloadSensors();
                     }
                     if(entityAux != null) {
                    	 // entity is replaced on the worker thread before onSucceeded runs.
                    	 // loadConfigs then carries its flag lists into a freshly stored copy.
                    	 entity = entityAux;
                    	 
                    	 return true;
                   	 }
                 }
                return false;
        }
    };

    task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){ 
        @Override
        public void handle(WorkerStateEvent event) {
            t1 = (System.nanoTime() - t0) / 1000000000l;
            System.out.println("tempo execucao Baixar Aba Dispositivos: " + t1 + "s");
            aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
            	// Both branches first rebuild entity with loadConfigs. carregaConteudo(originTab)
            	// then builds the tab that is actually shown; for example, CADASTRO when the load
            	// button of the register tab started the download.
            	if (CentralHelper.is8000orProOrLite()) {
                    loadConfigs();
                    carregaAbaConfig();
                    carregaConteudo(originTab);
            	} else {
            		loadConfigs();
            		carregaAbaControles();
            		carregaConteudo(originTab);
            	}
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                // A false result means no devices object came back, either because the settings
                // download failed or because downloadDevices gave null.
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        }
    });

    task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
        @Override
        public void handle(WorkerStateEvent event) {
                 t1 = (System.nanoTime() - t0) / 1000000000l;
                 System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
                 aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
 });
    task.setOnFailed(new EventHandler<WorkerStateEvent>() {
        @Override
        public void handle(WorkerStateEvent event) {
                 t1 = (System.nanoTime() - t0) / 1000000000l;
                 System.out.println("tempo execucao aba Dispositivos: " + t1 + "s");
                 aguardeDialogGlobal.fecharDialog();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    });

   new Thread(task).start();
}
    
    /**
     * The overload used by the opening prompt. It reopens CONFIG, which carregaConteudo maps to
     * the model's first tab.
     */
    private void startDownloadConfigurationsTask() {
    	startDownloadConfigurationsTask(Abas.CONFIG);
    }

	/**
	 * Rebuilds the entity from the controller's config. Each registered list (controls, PGMs,
	 * sirens, sensors, repeaters, keyboards, panic, fire, medical emergency; on the 8000 family also
	 * the key fobs) is carried over from
	 * the current entity only when it is non-null. A null list in the current entity therefore
	 * keeps the controller's value. The entity must already be set, or the first getter throws
	 * NullPointerException.
	 */
	private void loadConfigs() {
		// A fresh stored copy is read on each call. Only the flag lists below are taken from the
		// current entity.
		Devices dto = getController().loadDevicesFromDatabase();
		if(entity.getRegisteredControls() != null){
			dto.setRegisteredControls(entity.getRegisteredControls());
			// The 8000 family's stored key fobs keep neither their enrolment nor the functions read
			// from the panel, and its cards and key fob dialog show each key fob's own entry, so the
			// entity's key fobs stay, their flags taken from the panel's list.
			if (CentralHelper.is8000orProOrLite() && entity.getControleList() != null) {
				dto.setControleList(entity.getControleList());
			}
			// This pass runs even when the key fob list was not replaced above, so on the 8000
			// family the flags always win over whatever the stored key fobs carry.
			if (CentralHelper.is8000orProOrLite() && dto.getControleList() != null) {
				// The bound is the shorter of the two lists. With 97 key fobs and 60 flags, for
				// example, only the first 60 key fobs get a flag and the rest keep their stored
				// value.
				for (int i = 0; i < Math.min(dto.getControleList().size(), entity.getRegisteredControls().size()); i++) {
					dto.getControleList().get(i).setRegistered(entity.getRegisteredControls().get(i));
				}
			}
		}
		if(entity.getRegisteredPgms() != null){
			dto.setRegisteredPgms(entity.getRegisteredPgms());
		}
		if(entity.getRegisteredSirens() != null){
			dto.setRegisteredSirens(entity.getRegisteredSirens());
		}
		if(entity.getRegisteredSensors() != null){
			dto.setRegisteredSensors(entity.getRegisteredSensors());
		}
		if(entity.getRegisteredRepeaters() != null){
			dto.setRegisteredRepeaters(entity.getRegisteredRepeaters());
		}
		if(entity.getRegisteredKeyBoards() != null){
			dto.setRegisteredKeyBoards(entity.getRegisteredKeyBoards());
		}
		if(entity.getRegisterPanico() != null){
			dto.setRegisterPanico(entity.getRegisterPanico());
		}
		if(entity.getRegisterIncendio() != null){
			dto.setRegisterIncendio(entity.getRegisterIncendio());
		}
		if(entity.getRegisterEmergenciaMedica() != null){
			dto.setRegisterEmergenciaMedica(entity.getRegisterEmergenciaMedica());
		}
		// From here on, every reader of getEntity sees the merged copy. Cards built before this
		// call still hold the old one until the tab is rebuilt.
		entity = dto;
		// The settings object is replaced as well, so the config tab built next reads and writes
		// the new one.
		entitySettings = getController().loadSettings();
	}

    /**
     * Lazy creation without locking. Background tasks reach this method only after the constructor
     * has already created the controller.
     */
    private DispositivosController getController() {
		if (controller == null) {
			controller = new DispositivosController(this);
		}

		return controller;
	}

    /**
     * Saves through the controller on a new thread. On non-Smart panels with a register or remove
     * tab open, the dialog is a CadastroDispositivoSFDialog titled for register or for removal.
     * Every other case uses a plain wait dialog.
     */
    private void acaoSalvar() {
		if(!CentralHelper.is1000SmartOr2018ESmart() && (cadastrarDispositivos || ConfigDispositivosPane.removerDispositivos)){
			if(cadastrarDispositivos){
				dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
			}else{
				dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_EXCLUSAO_DISPOSITIVO_SF"));
			}
		
		}else{
			// Smart models always take this branch, even on the register and remove tabs.
			dialog = new AguardeDialog();
		}
    	final Task<Boolean> task = new Task<Boolean>() {
			protected Boolean call() {
				// The result of salvar decides between the success notice and the save error
				// notice.
				return getController().salvar();
			}
		};
		task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				dialog.fecharDialog();
				// true shows the save confirmation; false shows the same error as cancel and
				// failure.
				if (task.getValue()) {
					new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
				} else {
					new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
				}
			}
		});
		task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}
		});

		task.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				dialog.fecharDialog();
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}
		});
		new Thread(task).start();
		// The dialog is shown after the thread starts, and the handlers above close the dialog
		// stored in the field.
		dialog.mostrarDialog();
    }

	/**
	 * Sends only the general (config) tab. On success entity is rebuilt and CONFIG reopens;
	 * cancel, failure and false all show the save error.
	 */
	private void abrirEnviarAbaGeralDialog() {
	aguardeDialogGlobal.mostrarDialog();
          final Task<Boolean> task = new Task<Boolean>() {
              protected Boolean call() throws Exception { 
                   if(GlobalObjects.getConexao().getProtocoloConexao() != null 
                                   && GlobalObjects.getConexao().isConectado() 
                                   && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                       t0 = 0L;
                       t0 = System.nanoTime();
                       // Reads the controller field directly; the constructor has set it through
                       // getController.
                       return controller.enviarAbaGeral();
                   } else 
                       return false;
          }
      };
      task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
          @Override
          public void handle(WorkerStateEvent event) {
              t1 = (System.nanoTime() - t0) / 1000000000l;
              System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
              aguardeDialogGlobal.fecharDialog();
              if (task.getValue()) {
          		 loadConfigs();
           		 // CONFIG maps to the model's first tab through the default branch of
           		 // carregaConteudo.
           		 carregaConteudo(Abas.CONFIG);
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
              } else {
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
              }
          }
      });

      task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
          @Override
          public void handle(WorkerStateEvent event) {
                   t1 = (System.nanoTime() - t0) / 1000000000l;
                   System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
                   aguardeDialogGlobal.fecharDialog();
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
          }
   });
      task.setOnFailed(new EventHandler<WorkerStateEvent>() {
          @Override
          public void handle(WorkerStateEvent event) {
                   t1 = (System.nanoTime() - t0) / 1000000000l;
                   System.out.println("tempo execucao Enviar Sub-aba Geral DISPOSITIVOS: " + t1 + "s");
                   aguardeDialogGlobal.fecharDialog();
                   new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
          }
      });

     new Thread(task).start();
}

    /**
     * Sends the whole devices menu with salvarEnviar, under the same connection check as the other
     * senders. On success entity is rebuilt and the tab in selectedTab reopens.
     */
    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))){
                    ConfigDispositivosPane.t0 = 0;
                    ConfigDispositivosPane.t0 = System.nanoTime();
                    return ConfigDispositivosPane.this.getController().salvarEnviar();
                }
                else
                {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division by 1_000_000_000 truncates to whole seconds, for example
                // 1999999999 ns gives 1.
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();

                if (task.getValue()) {
                    loadConfigs();
                    // selectedTab reopens the tab the user sent from, rather than the default one.
                    carregaConteudo(selectedTab);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                }else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                ConfigDispositivosPane.t1 = (System.nanoTime() - ConfigDispositivosPane.t0)/1_000_000_000;
                System.out.println("tempo execucao Enviar Aba DISPOSITIVOS: " + ConfigDispositivosPane.t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }


    /**
     * Offers two choices: send the whole devices menu, or only the open tab. Only the config and
     * controls tabs have a single-tab action; with any other tab open, nothing is shown.
     */
    private void acaoSalvarEnviar() {
        // The menu name in the dialog is the screen title, which depends on the panel model.
        String menuTitle = lblTitulo.getText();
        final OpcaoEnvioDialog sendDataDialog = new OpcaoEnvioDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));

        // The whole-menu action is wired in every case, but the dialog opens only in the two
        // branches below.
        sendDataDialog.setSendMenuFunction(e -> onSendAbasConfirmed(sendDataDialog, e));

        if (ConfigDispositivosPane.abaConfig) {
            sendDataDialog.setSendTabFunction(e -> onSendGeralConfirmed(sendDataDialog, e));
            sendDataDialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
            sendDataDialog.mostrarDialog();
        } else if (ConfigDispositivosPane.abaControles) {
            sendDataDialog.setSendTabFunction(e -> onSendControlsConfirmed(sendDataDialog, e));
            sendDataDialog.setMenuAndTabInfo(menuTitle, btnTituloControles.getText());
            sendDataDialog.mostrarDialog();
        }
    }

    /**
     * Register or remove devices of the central. Check in which tab to perform the function
     */
    private void registerOrRemoveDevice() {
        // Check if connected
        if (!GlobalObjects.getConexao().isConectado()) {
            // An alert, not an error, and nothing else runs.
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    	StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        // Register needs a chosen slot, and removal needs at least one ticked slot. A call from
        // any other tab passes this check.
        if ((selectedTab == Abas.CADASTRO && indexDispositivo == null) || (selectedTab == Abas.REMOVER &&
                devicesToRemoveList.isEmpty())) {
            NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            String menssagem = StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO");
            new NotificacaoDialog(notificationType, menssagem).mostrarDialog();

            return;
        }

        // Check if register
        if (cadastrarDispositivos) {
            // This dialog goes into the task, which casts it to CadastroDispositivoSFDialog for
            // the controller's register call.
            dialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
            final Task<Map<Integer, Integer>> task = getRegisterOrRemoveTask(dialog);
            new Thread(task).start();
            dialog.mostrarDialog();
        } else {
            // Remove
            Collections.sort(devicesToRemoveList);
            // Sorting first hands the confirm dialog and the controller ascending slots; picks 7,
            // 2 and 5 become 2, 5 and 7.
            final ConfirmRemoveDevicesDialog mensagemDialog = new ConfirmRemoveDevicesDialog(GlobalObjects.getStage(), devicesToRemoveList) {

                @Override
                protected void acaoBotaoOk() {
                    // The confirm dialog closes before the progress dialog opens. On this path the
                    // progress dialog is shown before the thread starts.
                    fecharDialog();
                    final CadastroDispositivoSFDialog cadastroDispositivoSFDialog =
                            new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_EXCLUSAO_DISPOSITIVO_SF"));
                    final Task<Map<Integer, Integer>> task = getRegisterOrRemoveTask(cadastroDispositivoSFDialog);
                    cadastroDispositivoSFDialog.mostrarDialog();
                    new Thread(task).start();
                }
            };
            mensagemDialog.mostrarDialog();
        }
    }

    /**
     * Register or remove a device from the central
     */
    private Task<Map<Integer, Integer>> getRegisterOrRemoveTask(BaseDialog cadastroDispositivoSFDialog) {
        final Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
            @Override
            protected Map<Integer, Integer> call() throws Exception {
                // cadastrarDispositivos is read inside call(), on the worker thread, so the choice
                // follows the flag as it stands when the task runs. Removal passes the shared
                // devicesToRemoveList reference and the type from the remove combo.
                return cadastrarDispositivos
                        ? getController().registerDevice(registerDevicesComboSelected, indexDispositivo, (CadastroDispositivoSFDialog) cadastroDispositivoSFDialog, null)
                        : getController().removeDevice(devicesToRemoveList, removeDevicesComboSelected, null);
            }
        };

        // Cancel and failure each close the dialog and show the save error. Only success reads the
        // result map.
        task.setOnSucceeded(event -> onRegisterOrRemoveSucceeded(cadastroDispositivoSFDialog, task, event));

        task.setOnCancelled(event -> onRegisterOrRemoveError(cadastroDispositivoSFDialog, event));

        task.setOnFailed(event -> onRegisterOrRemoveFailed(cadastroDispositivoSFDialog, event));
        return task;
    }

    /**
     * Generic function to save devices in the configuration view
     *
     * @param id
     * @param status
     */
    private void updateDeviceRegister(int id, boolean status) {

        // deviceSelected codes: 0 indexes controls by id directly, and 1 to 5 use 1-based ids, so
        // sensor id 1 sets index 0; the Smart models' sensors start at 25, so there sensor 25 sets
        // index 0. Any other code leaves the entity unchanged.
        if (deviceSelected == 0) {
            // The key fob flag list is indexed by id directly, because key fob slots start at 0 in
            // carregaConteudoDispositivos.
            entity.getRegisteredControls().set(id, status);
            // The controller re-reads the key fob on the Smart models and stores it, so the
            // controls tab, which lists their stored key fobs, shows the change.
            getController().updateDeviceRegister(entity, DeviceType.KEY_FOB, id, status);
        } else if (deviceSelected == 1) {  // SENSORES
            entity.getRegisteredSensors().set(id - (CentralHelper.is1000SmartOr2018ESmart() ? 25 : 1), status);
            // updateIpCameraData gets the slot id, not the list position.
            getController().updateIpCameraData(id, status);
        } else if (deviceSelected == 2) {
            entity.getRegisteredKeyBoards().set(id - 1, status);
        } else if (deviceSelected == 3) {
            entity.getRegisteredSirens().set(id - 1, status);
        } else if (deviceSelected == 4) {
            entity.getRegisteredRepeaters().set(id - 1, status);
        } else if (deviceSelected == 5) {
            entity.getRegisteredPgms().set(id - 1, status);
        }

        // Sensors also update their single sector, but only on 8000, Pro or Lite panels.
        if (deviceSelected == 1 && CentralHelper.is8000orProOrLite())
            getController().updateSingleSector(id, status);

    }

    /**
     * On the 8000 family the text comes from the controller's rejection reason, and other panels
     * use ErrorMessagesHelper. A reason of the already-registered kind carries a slot after a '#';
     * for example KEY#12 gives the text of KEY formatted with 12.
     */
    private StringBuilder buildRegisterErrorMessage(Map<Integer, Integer> MatrizSetores) {
        if (CentralHelper.is8000orProOrLite()) {
            final String nack = getController().getMotivoNACK();
            if (nack != null && nack.contains("AMT_REMOTO_DEVICE_MENU_ERROR_ALREADY_REGISTERED_ON_INDEX")) {
                final String[] aux = nack.split("#");
                // split('#') yields the key in aux[0] and the slot in aux[1], which fills the %s
                // of that text.
                return new StringBuilder(String.format(StringsSistema.getString(aux[0]) , aux[1]));
            }
            return new StringBuilder(StringsSistema.getString(nack));
        } else {
            return new StringBuilder(ErrorMessagesHelper.buildErrorMessage());
        }
    }


    /**
     * Asks before reading the panel's wireless devices. OK starts the read in a later FX pulse,
     * once the confirm handler has returned.
     */
    private void acaoBaixarDispositivosSemFio() {
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                Platform.runLater(() -> {
                    abrirBaixarDispositivosSemFioDialog();
                });
            }
        }.mostrarDialog();
    }

    /**
     * Panels outside the 8000 family confirm first, then check the client's stored devices and
     * silent panic data, and then send. The 8000 family sends the whole devices menu with
     * salvarEnviar behind its own wait dialog, without asking.
     */
    private void acaoEnviarDispositivosSemFio() {
        if (!CentralHelper.is8000orProOrLite()) {

            // The client id is captured when the button is pressed, before the confirm dialog
            // opens.
            final long clientId = GlobalObjects.getConexao().getCliente().getId(); //ID CLIENTE

            new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"),
                    BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    // Each check shows its own message when it fails and stops the send. The
                    // silent panic check can still start the send from its own dialog.
                    if (!validateIfExistsWiressDevice(clientId, CentralHelper.getConnectedCentralId()))
                        return;
                    if (!validateIfExistsSilentPanicDataToClient(clientId, CentralHelper.getConnectedCentralId())) {
                        return;
                    }
                    abrirEnviarDispositivosSemFioDialog();
                }
            }.mostrarDialog();
        } else {

            AguardeDialog aguardeDialog = new AguardeDialog();
            Task<Boolean> task = new Task<Boolean>() {

                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar();
                }
            };

            task.setOnSucceeded(event -> onEnviarSemFioSucceeded(aguardeDialog, task, event));

            task.setOnCancelled(event -> onEnviarSemFioError(aguardeDialog, event));

            task.setOnFailed(event -> onEnviarSemFioFailed(aguardeDialog, event));

            // The wait dialog is shown after the thread starts and is closed by the three
            // handlers.
            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Reads the client's stored wireless devices and lets the controller check them against the
     * panel model. A false result shows the message built by ErrorMessagesHelper.
     */
    private boolean validateIfExistsWiressDevice(long clientId, long panelModelId) {
        final List<DispositivosSemFio> wirelessDeviceEntities = getController().getWirelessDeviceEntities(clientId); //ID CLIENTE

        if (getController().validateWirelessDevice(wirelessDeviceEntities, panelModelId)) {
            return true;
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
            return false;
        }
    }

    /**
     * Only five panel models need silent panic data, and every other model passes at once. The
     * lookup key is clientId-panelModelId, so client 42 on model 7 looks up 42-7.
     */
    private boolean validateIfExistsSilentPanicDataToClient(long clientId, long panelModelId) {//ID CLIENTE
        if (panelModelId == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT2118EG.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT4010SMART.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT1000SMART.getId().longValue() ||
                panelModelId == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId().longValue()) {
            final Map<String, DevicePreferenceEntry<List<Integer>>> silenPanicData = getController().readSilentPanicDataOfClient(clientId, panelModelId);
            // No stored entry for this client and panel counts as missing data. The user may still
            // send from this dialog's OK, so false here only stops the caller's path.
            if (silenPanicData == null || !silenPanicData.containsKey(clientId + "-" + panelModelId)) {
                new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                        StringsSistema.getString("PELRETRA_WIRELESS_DEVICE_NOT_FOUND_PANIC_SETTINGS"),
                        BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        abrirEnviarDispositivosSemFioDialog();
                    }
                }.mostrarDialog();
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * The central tab switch. It clears the tab flags and the chosen slot, removes any footer,
     * shows the save buttons only when connected, and then builds the tab. Each builder sets its
     * own flag and abaAtual, and its grid goes into the scroll pane.
     */
    public void carregaConteudo(ConfigDispositivosPane.Abas aba) {
        resetAllTabFlags();

        indexDispositivo = null;
        selectedTab = aba;

        if (footerInfoVBox != null) {
            grid.getChildren().remove(footerInfoVBox);
            footerInfoVBox = null;
        }

        // Default visibility for this tab. Tabs without save or send set it to false below.
        buttonsSaveAndSendHBox.setVisible(CentralHelper.isConnected());
        switch (aba) {
            case CONTROLES:
                gridConteudo = carregaAbaControles();
                break;
            case DISP_SEM_FIO:
                buttonsSaveAndSendHBox.setVisible(false);
                gridConteudo = carregarAbaBaixarEnviar();
                break;
            case CADASTRO:
                buttonsSaveAndSendHBox.setVisible(false);
                // Each opening of the register tab starts on key fobs, whatever type was chosen
                // before.
                registerDevicesComboSelected = DeviceType.KEY_FOB;
                gridConteudo = carregaAbaCadastrarDispositivos();
                break;
            case REMOVER:
                buttonsSaveAndSendHBox.setVisible(false);
                removeDevicesComboSelected = DeviceType.KEY_FOB;
                gridConteudo = carregaAbaRemoverDispositivos();
                break;
            case SENSOR_TEST:
                buttonsSaveAndSendHBox.setVisible(false);
                // The sensor test pane is given the SENSOR_TEST_MENU content id.
                gridConteudo = new br.com.pelretra.amtremoto
                        .view.central.ConfigSensorTestPane(ViewConectado.ConteudoConectado.SENSOR_TEST_MENU);
                ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnSensorTest);
                this.abaAtual = this.btnSensorTest;
                break;
            case DIGITAL_TAMPER_RESTORATION:
                // Older 8000 panel versions use the sensor test pane
                if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 202) {
                    gridConteudo = new br.com.pelretra.amtremoto
                            .view.central.ConfigSensorTestPane(ViewConectado.ConteudoConectado.DIGITAL_TAMPER_RESTORING);
                }
                else {
                    buttonsSaveAndSendHBox.setVisible(false);
                    gridConteudo = new RestoreDigitalTamperTab(getController(), layoutHelper);
                }
                ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnDigitalTamperRestoration);
                this.abaAtual = this.btnDigitalTamperRestoration;
                break;
            // Reached by CONFIG and WIRELESS_DEVICES_BACKUP_RESTORE. Smart models open controls
            // and the 8000 family opens config. Other panels open a not-connected notice or, when
            // connected, the wireless download/send tab.
            default:
                // Se a central é do tipo 8000 seleciona a aba config
                if (CentralHelper.is1000SmartOr2018ESmart()) {
                    gridConteudo = carregaAbaControles();
                } else if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                    gridConteudo = carregaAbaConfig();
                } else {
                    // Carrega pane de usuario não conectado
                    if (!CentralHelper.isConnected()) {
                        gridConteudo = loadNotConnectedPane();
                    } else {
                        buttonsSaveAndSendHBox.setVisible(false);
                        gridConteudo = carregarAbaBaixarEnviar();
                    }
                }
        }
        //for eliminar blank space
        scrollPane.setMaxHeight(java.lang.Double.MAX_VALUE);
        // The new grid replaces the old one as the scroll pane content; the old grid is not
        // reused.
        scrollPane.setContent(gridConteudo);
    }

    /**
     * Builds the RF channel combo, 16 keyboard partition combos, 16 siren partition combos and 16
     * beep checkboxes, all tied to entitySettings. On panels outside the 8000 family it returns an
     * empty grid. Each control gets its listener before its stored value is set, so that initial
     * set already writes the value back into entitySettings.
     */
    private GridPane carregaAbaConfig() {
        abaConfig = true;
        selectedTab = ConfigDispositivosPane.Abas.CONFIG;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // Somente para as centrais que são iguais a 8000, 8000 PRO e 8000 LITE
        if (CentralHelper.is8000orProOrLite()) {
            Label lblCanalRf = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            List<String> opcoesCanalRf = new ArrayList<>();
            // Names are added in values() order, and onCanalRfChanged relies on that order to map
            // a name back to its constant.
            for (Dispositivos.OpcoesCanalRf opcao : Dispositivos.OpcoesCanalRf.values()) {
                opcoesCanalRf.add(StringsSistema.getString(opcao.getNome()));
            }
            ComboBox<String> comboCanalRf = ComponentesFactory.criarCampoComboBox(opcoesCanalRf);
            comboCanalRf.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF_TOOLTIP")));
            // The listener goes on before the selection below, so the initial select writes the
            // stored channel back unchanged.
            comboCanalRf.valueProperty().addListener((ov, oldValue, newValue) -> onCanalRfChanged(opcoesCanalRf, ov, oldValue, newValue));
            for (Dispositivos.OpcoesCanalRf opcao : Dispositivos.OpcoesCanalRf.values()) {
                // Matching uses the option's stored value, not its position, so the numbers in
                // OpcoesCanalRf need not run 0, 1, 2 in order. When no option matches
                // entitySettings.getCanalRf(), the loop ends without selecting anything and the
                // combo starts empty.
                if (opcao.getValue() == entitySettings.getCanalRf()) {
                    comboCanalRf.getSelectionModel().select(opcoesCanalRf.indexOf(StringsSistema.getString(opcao.getNome())));
                    break;
                }
            }

            // A name's position in this list is the partition number stored in entitySettings, for
            // every keyboard and siren combo.
            List<String> opcoesParticao = new ArrayList<>();
            for (Dispositivos.OpcoesParticoes opcao : Dispositivos.OpcoesParticoes.values()) {
                opcoesParticao.add(StringsSistema.getString(opcao.getNome()));
            }
            GridPane gridParticaoTeclado = new GridPane();
            gridParticaoTeclado.setPadding(new Insets(20, 0, 0, 0));
            gridParticaoTeclado.setVgap(10);
            gridParticaoTeclado.setHgap(10);

            Label lblParticaoTeclado1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado1 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1_TOOLTIP")));
            comboParticaoTeclado1.valueProperty().addListener((ov, oldValue, newValue) -> onParticaoTeclado1Changed(opcoesParticao, ov, oldValue, newValue));
            // select(int) uses the stored partition as a position. With stored partition 2, for
            // example, the third name is chosen and the listener stores indexOf(name), which is 2.
            // A value outside the list leaves the combo empty.
            comboParticaoTeclado1.getSelectionModel().select(entitySettings.getParticaoTeclado1());

            Label lblParticaoTeclado2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado2 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2_TOOLTIP")));
            comboParticaoTeclado2.valueProperty().addListener((ov, oldValue, newValue) -> onParticaoTeclado2Changed(opcoesParticao, ov, oldValue, newValue));
            comboParticaoTeclado2.getSelectionModel().select(entitySettings.getParticaoTeclado2());

            Label lblParticaoTeclado3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado3 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado3.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3_TOOLTIP")));
            comboParticaoTeclado3.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    // indexOf gives -1 when newValue is null, for instance when the selection is
                    // cleared, and -1 is then stored as the partition.
                    entitySettings.setParticaoTeclado3(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado3.getSelectionModel().select(entitySettings.getParticaoTeclado3());

            Label lblParticaoTeclado4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado4 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado4.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4_TOOLTIP")));
            comboParticaoTeclado4.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado4(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado4.getSelectionModel().select(entitySettings.getParticaoTeclado4());

            Label lblParticaoTeclado5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado5 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado5.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5_TOOLTIP")));
            comboParticaoTeclado5.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado5(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado5.getSelectionModel().select(entitySettings.getParticaoTeclado5());

            Label lblParticaoTeclado6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado6 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado6.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6_TOOLTIP")));
            comboParticaoTeclado6.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado6(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado6.getSelectionModel().select(entitySettings.getParticaoTeclado6());

            Label lblParticaoTeclado7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado7 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado7.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7_TOOLTIP")));
            comboParticaoTeclado7.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado7(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado7.getSelectionModel().select(entitySettings.getParticaoTeclado7());

            Label lblParticaoTeclado8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado8 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado8.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8_TOOLTIP")));
            comboParticaoTeclado8.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado8(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado8.getSelectionModel().select(entitySettings.getParticaoTeclado8());

            Label lblParticaoTeclado9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado9 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado9.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9_TOOLTIP")));
            comboParticaoTeclado9.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado9(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado9.getSelectionModel().select(entitySettings.getParticaoTeclado9());

            Label lblParticaoTeclado10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado10 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado10.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10_TOOLTIP")));
            comboParticaoTeclado10.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado10(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado10.getSelectionModel().select(entitySettings.getParticaoTeclado10());

            Label lblParticaoTeclado11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado11 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado11.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11_TOOLTIP")));
            comboParticaoTeclado11.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado11(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado11.getSelectionModel().select(entitySettings.getParticaoTeclado11());

            Label lblParticaoTeclado12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado12 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado12.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12_TOOLTIP")));
            comboParticaoTeclado12.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado12(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado12.getSelectionModel().select(entitySettings.getParticaoTeclado12());

            Label lblParticaoTeclado13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado13 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado13.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13_TOOLTIP")));
            comboParticaoTeclado13.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado13(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado13.getSelectionModel().select(entitySettings.getParticaoTeclado13());

            Label lblParticaoTeclado14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado14 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado14.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14_TOOLTIP")));
            comboParticaoTeclado14.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado14(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado14.getSelectionModel().select(entitySettings.getParticaoTeclado14());

            Label lblParticaoTeclado15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado15 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado15.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15_TOOLTIP")));
            comboParticaoTeclado15.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado15(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado15.getSelectionModel().select(entitySettings.getParticaoTeclado15());

            Label lblParticaoTeclado16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado16 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado16.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16_TOOLTIP")));
            comboParticaoTeclado16.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoTeclado16(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado16.getSelectionModel().select(entitySettings.getParticaoTeclado16());

            // Four label/combo pairs per row over eight columns: keyboards 1 to 4 on row 1, 5 to 8
            // on row 2, and so on up to 16 on row 4. Row 0 is the heading, which spans every
            // column.
            int linhaConteudo = 0;
            Label lblParticaoTeclado = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblParticaoTeclado, Integer.MAX_VALUE);
            gridParticaoTeclado.add(lblParticaoTeclado, 0, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado1, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado1, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado2, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado2, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado3, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado3, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado4, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado4, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado5, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado5, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado6, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado6, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado7, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado7, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado8, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado8, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado9, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado9, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado10, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado10, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado11, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado11, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado12, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado12, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado13, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado13, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado14, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado14, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado15, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado15, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado16, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado16, 7, linhaConteudo++);

            // Same four-per-row layout for the siren partitions, followed in the same grid by the
            // beep checkboxes.
            GridPane gridParticaoSirene = new GridPane();
            gridParticaoSirene.setPadding(new Insets(20, 0, 0, 0));
            gridParticaoSirene.setVgap(10);
            gridParticaoSirene.setHgap(10);

            Label lblParticaoSirene1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene1 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1_TOOLTIP")));
            comboParticaoSirene1.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene1(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene1.getSelectionModel().select(entitySettings.getParticaoSirene1());

            Label lblParticaoSirene2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene2 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2_TOOLTIP")));
            comboParticaoSirene2.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene2(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene2.getSelectionModel().select(entitySettings.getParticaoSirene2());

            Label lblParticaoSirene3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene3 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene3.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3_TOOLTIP")));
            comboParticaoSirene3.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene3(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene3.getSelectionModel().select(entitySettings.getParticaoSirene3());

            Label lblParticaoSirene4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene4 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene4.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_4_TOOLTIP")));
            comboParticaoSirene4.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene4(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene4.getSelectionModel().select(entitySettings.getParticaoSirene4());

            Label lblParticaoSirene5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene5 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene5.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_5_TOOLTIP")));
            comboParticaoSirene5.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene5(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene5.getSelectionModel().select(entitySettings.getParticaoSirene5());

            Label lblParticaoSirene6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene6 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene6.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_6_TOOLTIP")));
            comboParticaoSirene6.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene6(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene6.getSelectionModel().select(entitySettings.getParticaoSirene6());

            Label lblParticaoSirene7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene7 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene7.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_7_TOOLTIP")));
            comboParticaoSirene7.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene7(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene7.getSelectionModel().select(entitySettings.getParticaoSirene7());

            Label lblParticaoSirene8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene8 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene8.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_8_TOOLTIP")));
            comboParticaoSirene8.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene8(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene8.getSelectionModel().select(entitySettings.getParticaoSirene8());

            Label lblParticaoSirene9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_9"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene9 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene9.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_9_TOOLTIP")));
            comboParticaoSirene9.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene9(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene9.getSelectionModel().select(entitySettings.getParticaoSirene9());

            Label lblParticaoSirene10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_10"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene10 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene10.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_10_TOOLTIP")));
            comboParticaoSirene10.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene10(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene10.getSelectionModel().select(entitySettings.getParticaoSirene10());

            Label lblParticaoSirene11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_11"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene11 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene11.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_11_TOOLTIP")));
            comboParticaoSirene11.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene11(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene11.getSelectionModel().select(entitySettings.getParticaoSirene11());

            Label lblParticaoSirene12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_12"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene12 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene12.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_12_TOOLTIP")));
            comboParticaoSirene12.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene12(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene12.getSelectionModel().select(entitySettings.getParticaoSirene12());

            Label lblParticaoSirene13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_13"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene13 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene13.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_13_TOOLTIP")));
            comboParticaoSirene13.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene13(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene13.getSelectionModel().select(entitySettings.getParticaoSirene13());

            Label lblParticaoSirene14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_14"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene14 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene14.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_14_TOOLTIP")));
            comboParticaoSirene14.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene14(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene14.getSelectionModel().select(entitySettings.getParticaoSirene14());

            Label lblParticaoSirene15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_15"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene15 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene15.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_15_TOOLTIP")));
            comboParticaoSirene15.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene15(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene15.getSelectionModel().select(entitySettings.getParticaoSirene15());

            Label lblParticaoSirene16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_16"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene16 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene16.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_16_TOOLTIP")));
            comboParticaoSirene16.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entitySettings.setParticaoSirene16(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene16.getSelectionModel().select(entitySettings.getParticaoSirene16());

            // Row count restarts for the siren grid, which is a separate GridPane from the
            // keyboard grid.
            linhaConteudo = 0;
            Label lblParticaoSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblParticaoSirene, Integer.MAX_VALUE);
            gridParticaoSirene.add(lblParticaoSirene, 0, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene1, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene1, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene2, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene2, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene3, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene3, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene4, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene4, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene5, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene5, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene6, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene6, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene7, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene7, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene8, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene8, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene9, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene9, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene10, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene10, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene11, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene11, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene12, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene12, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene13, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene13, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene14, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene14, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene15, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene15, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene16, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene16, 7, linhaConteudo++);

            // The listener is added before setSelected. setSelected fires it only when the state
            // changes, so a stored false on a fresh, unchecked box writes nothing.
            Label checkBipeSireneParticao1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_1"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao1.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene1Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao1.getGraphic()).setSelected(entitySettings.isBipeSireneParticao1());
            Label checkBipeSireneParticao2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_2"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao2.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene2Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao2.getGraphic()).setSelected(entitySettings.isBipeSireneParticao2());
            Label checkBipeSireneParticao3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_3"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao3.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene3Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao3.getGraphic()).setSelected(entitySettings.isBipeSireneParticao3());
            Label checkBipeSireneParticao4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_4"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao4.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene4Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao4.getGraphic()).setSelected(entitySettings.isBipeSireneParticao4());

            Label checkBipeSireneParticao5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_5"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao5.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene5Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao5.getGraphic()).setSelected(entitySettings.isBipeSireneParticao5());
            Label checkBipeSireneParticao6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_6"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao6.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene6Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao6.getGraphic()).setSelected(entitySettings.isBipeSireneParticao6());
            Label checkBipeSireneParticao7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_7"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao7.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene7Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao7.getGraphic()).setSelected(entitySettings.isBipeSireneParticao7());
            Label checkBipeSireneParticao8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_8"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao8.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene8Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao8.getGraphic()).setSelected(entitySettings.isBipeSireneParticao8());

            Label checkBipeSireneParticao9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_9"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao9.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene9Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao9.getGraphic()).setSelected(entitySettings.isBipeSireneParticao9());
            Label checkBipeSireneParticao10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_10"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao10.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene10Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao10.getGraphic()).setSelected(entitySettings.isBipeSireneParticao10());
            Label checkBipeSireneParticao11 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_11"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao11.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene11Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao11.getGraphic()).setSelected(entitySettings.isBipeSireneParticao11());
            Label checkBipeSireneParticao12 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_12"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao12.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene12Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao12.getGraphic()).setSelected(entitySettings.isBipeSireneParticao12());
            Label checkBipeSireneParticao13 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_13"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao13.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene13Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao13.getGraphic()).setSelected(entitySettings.isBipeSireneParticao13());
            Label checkBipeSireneParticao14 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_14"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao14.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene14Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao14.getGraphic()).setSelected(entitySettings.isBipeSireneParticao14());
            Label checkBipeSireneParticao15 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_15"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao15.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene15Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao15.getGraphic()).setSelected(entitySettings.isBipeSireneParticao15());
            Label checkBipeSireneParticao16 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_16"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao16.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> onBipeSirene16Changed(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao16.getGraphic()).setSelected(entitySettings.isBipeSireneParticao16());
            Label lblBipeSireneParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblBipeSireneParticao, Integer.MAX_VALUE);
            // An empty label adds a spacer row between the siren combos and the beep heading.
            gridParticaoSirene.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
            gridParticaoSirene.add(lblBipeSireneParticao, 0, linhaConteudo++);
            // Checkboxes sit in columns 0, 2, 4 and 6 and each spans two columns, lining up with
            // the label/combo pairs above.
            gridParticaoSirene.add(checkBipeSireneParticao1, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao2, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao3, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao4, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao5, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao6, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao7, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao8, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao9, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao10, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao11, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao12, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao13, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao14, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao15, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao16, 6, linhaConteudo++);
            GridPane.setColumnSpan(checkBipeSireneParticao1, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao2, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao3, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao4, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao5, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao6, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao7, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao8, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao9, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao10, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao11, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao12, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao13, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao14, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao15, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao16, 2);

            linhaConteudo = 0;
            // Row 0 holds the RF channel. The keyboard and siren grids each span three columns on
            // the rows below.
            gridPrincipal.add(lblCanalRf, 0, linhaConteudo);
            gridPrincipal.add(comboCanalRf, 1, linhaConteudo++);
            GridPane.setColumnSpan(gridParticaoTeclado, 3);
            gridPrincipal.add(gridParticaoTeclado, 0, linhaConteudo++);
            GridPane.setColumnSpan(gridParticaoSirene, 3);
            gridPrincipal.add(gridParticaoSirene, 0, linhaConteudo++);

            // Set only on this branch, so on other panels abaAtual keeps the previous button while
            // the style has already moved to the config button.
            abaAtual = btnTituloConfig;
        }

        // This replaces the padding set earlier, leaving only the 100 px bottom padding.
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));
        return gridPrincipal;
    }

    /**
     * Builds a card grid of the registered controls. Column constraints come from layoutHelper,
     * and the cards wrap after numberOfColumns.
     */
    private GridPane carregaAbaControles() {
        abaControles = true;
        selectedTab = Abas.CONTROLES;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloControles);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 10, 20, 10));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        List<ColumnConstraints> columns = layoutHelper.generateColumns();
        gridPrincipal.getColumnConstraints().addAll(columns);
        return displayTheRegisteredControls(gridPrincipal);
    }

    /**
     * A null or empty control list shows the no-controls text. Otherwise Smart models filter by
     * button functions and flags, and other panels by the registered flag at the same position.
     */
    private GridPane displayTheRegisteredControls(GridPane grid) {
        List<DispositivosControle> controlList = entity.getControleList();

        if (controlList != null && !controlList.isEmpty()) {
            abaAtual = btnTituloControles;
            return CentralHelper.is1000SmartOr2018ESmart() ? registeredControls2018ESmart(grid, controlList) : registeredControls8000(grid, controlList, entity.getRegisteredControls());
        }else{
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            abaAtual = btnTituloControles;
            return grid;
        }
    }

    /**
     * Adds one card per control whose flag is true, in index order, and wraps rows after
     * numberOfColumns. Flags true, false, true with two columns, for example, put controls 0 and 2
     * on row 0.
     */
    private GridPane registeredControls8000(final GridPane grid, final List<DispositivosControle> controlList, List<Boolean> registeredControls) {
        if (registeredControls == null || registeredControls.isEmpty()) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        // Works on a copy, so clearing flags in the loop below leaves the entity's list intact.
        ArrayList<Boolean> trueObjectList = new ArrayList<>(registeredControls);
        boolean existsControl = false;
        for (Boolean booleaObject : trueObjectList) {
            if (booleaObject) {
                existsControl = true;
                break;
            }
        }

        if (!existsControl) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        int line = 0;
        int column = 0;
        // Each pass finds the first remaining true, clears it in the copy and places that control.
        // The loop ends when none is left, and i only counts passes.
        for (int index, i = 0; existsControl; i++) {
            index = trueObjectList.indexOf(true);
            if (index == -1) {
                existsControl = false;
            } else {
                trueObjectList.set(index, false);
                // controlList needs an entry at every flagged position, or get throws
                // IndexOutOfBoundsException. The field controller is passed to the card.
                grid.add(new DispositivoControleCard(controller, controlList.get(index), this), column++, line);
                // With one column, every card starts a new row; otherwise a row wraps when the
                // column reaches numberOfColumns.
                if (numberOfColumns > 1) {
                    if (column == numberOfColumns) {
                        column = 0;
                        line++;
                    }
                } else {
                    column = 0;
                    line++;
                }
            }
        }
        return grid;
    }

    /**
     * Same wrapping as the 8000 grid, but the cards come from the filtered list instead of the
     * flags.
     */
    private GridPane registeredControls2018ESmart(final GridPane grid, final List<DispositivosControle> controlList) {
        List<DispositivosControle> controlListFilter = setRegisteredControls(controlList);
        if (controlListFilter.isEmpty()) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        int line = 0;
        int column = 0;

        for (DispositivosControle controle : controlListFilter) {
            grid.add(new DispositivoControleCard(controller, controle, this), column++, line);
            if (numberOfColumns > 1) {
                if (column == numberOfColumns) {
                    column = 0;
                    line++;
                }
            } else {
                column = 0;
                line++;
            }
        }
        return grid;
    }

    private List<DispositivosControle> setRegisteredControls(List<DispositivosControle> controlList) {

        return controlList.stream().filter(control -> validateControlData(control)).collect(Collectors.toList());
    }

    /**
     * A control is hidden only when buttons 1 and 2 have function 0, button 3 or 4 has function 0,
     * and none of the four low bits of flag1 is set. Functions 0, 0, 5, 0 with flag1 0x10 hide it,
     * while the same functions with flag1 0x02 show it.
     */
    private boolean validateControlData(DispositivosControle control) {
        if ((control.getFuncaoBotao1() == 0) && (control.getFuncaoBotao2() == 0) && ((control.getFuncaoBotao3() == 0) || (control.getFuncaoBotao4() == 0))) {
            int flag1 = control.getFlag1();
            return ((flag1 & 0x01) != 0) || ((flag1 & 0x02) != 0) || ((flag1 & 0x04) != 0) || ((flag1 & 0x08) != 0);
        }
        return true;
    }

    /**
     * Two full-width rows, download above send. The save buttons are hidden for this tab by
     * carregaConteudo, and this builder does not change selectedTab.
     */
    private GridPane carregarAbaBaixarEnviar() {
        abaBaixarEnviar = true;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDispositivosSemFio);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        double porcentageColuna = 100;
        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().addAll(colunaUm);

        Button btnBaixarDispositivosSemFio
                = ComponentesFactory.criarBotaoPrimarioBaixarDispositivos(StringsSistema.getString("AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO"));
        btnBaixarDispositivosSemFio.setTooltip(ComponentesFactory.
                criarToolTip(StringsSistema.getString("AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO_TOOLTIP")));
        btnBaixarDispositivosSemFio.setOnAction((event) -> onBaixarClick(event));

        Button btnEnviarDispositivosSemFio
                = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO"));
        btnEnviarDispositivosSemFio.setTooltip(ComponentesFactory.
                criarToolTip(StringsSistema.getString("AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO_TOOLTIP")));
        btnEnviarDispositivosSemFio.setOnAction((event) -> onEnviarClick(event));

        int linha = 0;
        int coluna = 0;

        BorderPane borderPaneDownload = new BorderPane();
        BorderPane borderPaneUpload = new BorderPane();
        borderPaneDownload.setCenter(btnBaixarDispositivosSemFio);
        borderPaneUpload.setCenter(btnEnviarDispositivosSemFio);
        gridPrincipal.add(borderPaneDownload, coluna, linha++);
        gridPrincipal.add(borderPaneUpload, coluna, linha);
        abaAtual = btnTituloDispositivosSemFio;
        return gridPrincipal;
    }

    /**
     * Builds the register tab. The card grid and the combo are created in a later FX pulse, and a
     * Smart-model footer goes under the scroll pane.
     */
    private GridPane carregaAbaCadastrarDispositivos() {
        abaCadastrarDispositivos = true;
        cadastrarDispositivos = true;
        selectedTab = Abas.CADASTRO;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloCadastroDispositivos);
        int sceneHeight = layoutHelper.getSceneHeight();
        // abaCadastrarDispositivos was just set to true, so this check depends only on the model.
        if (CentralHelper.is1000SmartOr2018ESmart() && abaCadastrarDispositivos) {
            Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
            footerInfoVBox = new VBox(5, lblControlWarning, horizontalSeparator);
            footerInfoVBox.setMinHeight(100);
            // The footer goes one row below the last row used in the outer grid, and
            // carregaConteudo removes it on the next tab change.
            grid.add(footerInfoVBox, 1, this.getLastRowIndex() + 1);

            // A scene height of 720 caps the scroll pane at 570 and 800 caps it at 500. On Smart
            // models below 700, no cap is set here.
            if (sceneHeight >= 700 && sceneHeight <= 740) {
                scrollPane.setMaxHeight(sceneHeight - 150);
            } else if (sceneHeight > 740) {
                scrollPane.setMaxHeight(sceneHeight - 300);
            }

        } else {
            // Other panels always reserve 250, so a scene height of 900 gives 650.
            scrollPane.setMaxHeight(sceneHeight - 250);
        }
        primaryGridRemoveOrRegister = new GridPane();
        primaryGridRemoveOrRegister.setPadding(new Insets(10, 0, 0, 0));
        primaryGridRemoveOrRegister.setVgap(10);
        primaryGridRemoveOrRegister.setHgap(10);
        primaryGridRemoveOrRegister.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        primaryGridRemoveOrRegister.getColumnConstraints().addAll(colunaUmConteudo);

        gridRegisterOrRemove = new GridPane();
        gridRegisterOrRemove.setPadding(new Insets(10, 0, 0, 0));
        gridRegisterOrRemove.setVgap(10);
        gridRegisterOrRemove.setHgap(10);
        // This runs after the method has returned the still-empty grid and carregaConteudo has set
        // it into the scroll pane. The combo and the cards are then added to that same grid.
        Platform.runLater(() -> {
            GridPane gridCombo = new GridPane();
            gridCombo.setPadding(new Insets(0, 0, 0, 0));
            gridCombo.setVgap(10);
            gridCombo.setHgap(10);

            Label lblDeviceType = ComponentesFactory.
                    criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            comboRegisterDeviceType = ComponentesFactory.criarCampoComboBox(device);
            comboRegisterDeviceType.setTooltip(ComponentesFactory.
                    criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_CADASTRO_DISPOSITIVO_TOOLTIP")));
            comboRegisterDeviceType.valueProperty().addListener((ov, oldValue, newValue) -> onDeviceComboChanged(ov, oldValue, newValue));
            // The listener was added first, so this select already calls onDeviceComboChanged.
            // deviceSelected is read back because select ignores a position outside the list,
            // which leaves -1.
            comboRegisterDeviceType.getSelectionModel().select(deviceSelected);
            deviceSelected = comboRegisterDeviceType.getSelectionModel().getSelectedIndex();

            Button btnRegisterDevice = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_CADASTRAR"));
            btnRegisterDevice.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_DEVICE_TOOLTIP")));
            btnRegisterDevice.setOnAction(event -> registerOrRemoveDevice());

            // Disabled while no link is live; registerOrRemoveDevice checks the link again when
            // clicked.
            btnRegisterDevice.setDisable(!GlobalObjects.getConexao().isConectado());

            gridCombo.add(lblDeviceType, 0, 0);
            gridCombo.add(comboRegisterDeviceType, 1, 0);
            gridCombo.add(btnRegisterDevice, 2, 0);

            primaryGridRemoveOrRegister.add(gridCombo, 0, 0);

            // Uses registerDevicesComboSelected as it stands when this pulse runs.
            gridRegisterOrRemove = carregaConteudoDispositivos(registerDevicesComboSelected, true);
            primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
        });
        abaAtual = btnTituloCadastroDispositivos;
        return primaryGridRemoveOrRegister;
    }

    /**
     * Highest row index among the outer grid's children. Children without a row index are skipped,
     * and with none at all the result is 0.
     */
    private int getLastRowIndex() {
        int lastRowIndex = 0;
        for (javafx.scene.Node child : grid.getChildren()) {
            Integer rowIndex = GridPane.getRowIndex(child);
            if (rowIndex != null && rowIndex > lastRowIndex) {
                lastRowIndex = rowIndex;
            }
        }
        return lastRowIndex;
    }

    /**
     * Reverse lookup from a localized name to its DeviceType, comparing case-insensitively over
     * every value. The first match wins, and null is returned when none matches, as for a null
     * combo value.
     */
    private DeviceType getDeviceType(String newValue) {
        DeviceType[] devices = DeviceType.values();
        for (int i = 0; i < devices.length; i++) {
            if (StringsSistema.getString(devices[i].getDeviceName()).equalsIgnoreCase(newValue)) {
                return devices[i];
            }
        }
        return null;
    }

    /**
     * Builds the remove tab: the scroll pane is capped at the scene height minus 250, and the
     * combo row and cards come in a later FX pulse.
     */
    private GridPane carregaAbaRemoverDispositivos() {
        abaRemoverDispositivos = true;
        removerDispositivos = true;
        selectedTab = Abas.REMOVER;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloRemoverDispositivos);
        scrollPane.setMaxHeight(layoutHelper.getSceneHeight() - 250);
        primaryGridRemoveOrRegister = new GridPane();
        primaryGridRemoveOrRegister.setPadding(new Insets(10, 0, 0, 0));
        primaryGridRemoveOrRegister.setVgap(10);
        primaryGridRemoveOrRegister.setHgap(10);

        primaryGridRemoveOrRegister.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        primaryGridRemoveOrRegister.getColumnConstraints().addAll(colunaUmConteudo);
        Platform.runLater(() -> {
            GridPane gridCombo = new GridPane();
            gridCombo.setPadding(new Insets(0, 0, 0, 0));
            gridCombo.setVgap(10);
            gridCombo.setHgap(10);

            Label lblParticoes = ComponentesFactory.
                    criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            comboRemoveDeviceType = ComponentesFactory.criarCampoComboBox(device);
            comboRemoveDeviceType.setTooltip(ComponentesFactory.
                    criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_REMOCAO_DISPOSITIVO_TOOLTIP")));
            comboRemoveDeviceType.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    // Changing the type clears the ticked slots, so picks never carry over to
                    // another device type.
                    if (devicesToRemoveList != null) {
                        devicesToRemoveList.clear();
                    }
                    deviceSelected = device.indexOf(newValue);
                    primaryGridRemoveOrRegister.getChildren().remove(gridRegisterOrRemove);
                    removeDevicesComboSelected = getDeviceType(newValue);
                    gridRegisterOrRemove = carregaConteudoDispositivos(getDeviceType(newValue), false);
                    primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
                }
            });
            // As on the register tab, this select already runs the listener above, and the
            // read-back keeps deviceSelected in range or at -1.
            comboRemoveDeviceType.getSelectionModel().select(deviceSelected);
            deviceSelected = comboRemoveDeviceType.getSelectionModel().getSelectedIndex();

            Button btnRemoveDevice = ComponentesFactory.createWarningButton(StringsSistema.getString("AMT_REMOTO_REMOVER"));
            btnRemoveDevice.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICE_TOOLTIP")));

            btnRemoveDevice.setOnAction(event -> registerOrRemoveDevice());

            // Disabled while no link is live; registerOrRemoveDevice checks the link again when
            // clicked.
            btnRemoveDevice.setDisable(!GlobalObjects.getConexao().isConectado());

            gridCombo.add(lblParticoes, 0, 0);
            gridCombo.add(comboRemoveDeviceType, 1, 0);
            gridCombo.add(btnRemoveDevice, 2, 0);

            primaryGridRemoveOrRegister.add(gridCombo, 0, 0);

            // Uses removeDevicesComboSelected as set by carregaConteudo or by the listener above.
            gridRegisterOrRemove = carregaConteudoDispositivos(removeDevicesComboSelected, false);
            primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
        });
        abaAtual = btnTituloRemoverDispositivos;
        return primaryGridRemoveOrRegister;
    }

    /**
     * Builds one card per slot of deviceType for the register tab (isRegister) or the remove tab,
     * three cards per row. On the 8000 family and Smart models only slots whose flag fits the
     * action appear, while other panels show every slot. A null deviceType returns the empty grid.
     */
    private GridPane carregaConteudoDispositivos(DeviceType deviceType, boolean isRegister) {
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20,0,0,0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        double porcentageColuna = 33.0;

        ColumnConstraints coluna1 = new ColumnConstraints();
        coluna1.setPercentWidth(porcentageColuna);
        coluna1.setHgrow(Priority.ALWAYS);

        ColumnConstraints coluna2 = new ColumnConstraints();
        coluna2.setPercentWidth(porcentageColuna);
        coluna2.setHgrow(Priority.ALWAYS);

        ColumnConstraints coluna3 = new ColumnConstraints();
        coluna3.setPercentWidth(porcentageColuna);
        coluna3.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(coluna1, coluna2, coluna3);
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setPadding(new Insets(20,0,0,0));
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            // On Smart models the first four entries of entity.getControle() are set to 0 every
            // time this grid is built. The array must hold at least four entries.
            entity.getControle()[0] = 0;
            entity.getControle()[1] = 0;
            entity.getControle()[2] = 0;
            entity.getControle()[3] = 0;
        }

        int coluna = 0;
        int linha = 0;
        String nomeCampo = null;
        int qtdeDispositivos = 0;
        // init is the first slot shown and qtdeDispositivos the last, inclusive. auxIndex is the
        // flag-list position of slot init and rises by one per slot.
        int init = 1;
        int auxIndex = 0;
        List<Boolean> registeredDevices = new ArrayList<>();
        if (deviceType != null) {
            switch (deviceType) {
                case KEY_FOB:
                    registeredDevices = entity.getRegisteredControls();
                    if (CentralHelper.is8000orProOrLite()) {
                        // Key fob slots start at 0, so the 8000 family shows slots 0 to 97 (98
                        // cards) and other panels 0 to 60 (61 cards).
                        qtdeDispositivos = 97;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    init = 0;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    break;
                case KEYBOARD:
                    registeredDevices = entity.getRegisteredKeyBoards();
                    qtdeDispositivos = 16;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO");
                    break;
                case SIREN:
                    registeredDevices = entity.getRegisteredSirens();
                    qtdeDispositivos = 16;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE");
                    break;
                case REPEATER:
                    registeredDevices = entity.getRegisteredRepeaters();
                    qtdeDispositivos = 4;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR");
                    break;
                case PGM:
                    registeredDevices = entity.getRegisteredPgms();
                    if (CentralHelper.is4010()) {
                        qtdeDispositivos = 19;
                        init = 1;
                    } else if (CentralHelper.is8000orProOrLite()) {
                        // The 8000 family and other non-4010 panels keep init at 1, so PGM slot 1
                        // reads flag position 0.
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 2;
                    }
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_PGM");
                    break;
                case SENSOR:
                    registeredDevices = entity.getRegisteredSensors();
                    if (CentralHelper.is4010() || CentralHelper.is8000orProOrLite()) {
                        qtdeDispositivos = 64;
                        // The 4010 shows sensors 17 to 64, reading flags from position 16, so slot
                        // 17 reads position 16.
                        if (CentralHelper.is4010()) {
                            init = 17;
                            auxIndex = 16;
                        }
                    } else {
                        qtdeDispositivos = 48;
                    }
                    // This runs after the 4010 branch and overrides its start. The Smart models'
                    // list holds only zones 25 to 48, so cards 25 to 48 read positions 0 to 23.
                    if (CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1016() || CentralHelper.is1000SmartOr2018ESmart()) {
                        init = 25;
                    }
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                    break;
                case PANIC_KEY_FOB:
                    registeredDevices = entity.getRegisterPanico();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    break;
                case SILENT_PANIC_KEY_FOB:
                    registeredDevices = entity.getRegisterPanicoSilencioso();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    break;
                case FIRE_KEY_FOB:
                    registeredDevices = entity.getRegisterIncendio();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 1;
                    }
                    break;
                case MEDICAL_KEY_FOB:
                    registeredDevices = entity.getRegisterEmergenciaMedica();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    qtdeDispositivos = 1;
                    break;
            }

            // Only the 8000 family and Smart models check the flags. When nothing fits the action,
            // meaning every flag is true on register or every flag is false on remove, or when the
            // list is null, a message grid replaces the cards.
            if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                // !contains(false) is also true for an empty list, so an empty list shows the
                // all-registered message on the register tab.
                if (registeredDevices != null && (isRegister && !registeredDevices.contains(false) || !isRegister && !registeredDevices.contains(true))){
                    GridPane gridInfo = getInfoGrid(deviceType, isRegister, registeredDevices, gridPrincipal, false);
                    if (gridInfo != null) {
                        return gridInfo;
                    }
                } else if (registeredDevices == null) {
                    GridPane gridInfo = getInfoGrid(deviceType, isRegister, registeredDevices, gridPrincipal, true);
                    if (gridInfo != null) {
                        return gridInfo;
                    }
                }
            }

            // Se for aba remover, colocar check box para selecionar tudo.
            if (!isRegister) {
                Label checkSelectAll = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
                checkSelectAll.setPadding(new Insets(0, 0, 20, 0));
                // Wired on both the checkbox and its label, so a click on either runs
                // checkAllAction.
                checkSelectAll.getGraphic().setOnMouseClicked(event -> checkAllAction(checkSelectAll, gridPrincipal));
                checkSelectAll.setOnMouseClicked(event -> checkAllAction(checkSelectAll, gridPrincipal));
                gridPrincipal.add(checkSelectAll, coluna, linha++);
            }

            for (int index = init; index <= qtdeDispositivos; index++) {
                // On the 8000 family and Smart models the flag list must hold positions auxIndex
                // to auxIndex plus qtdeDispositivos minus init. For 4010 sensors, for example,
                // that is positions 16 to 63.
                if ((!CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart()) || ((isRegister && !registeredDevices.get(auxIndex)) || (!isRegister && registeredDevices.get(auxIndex)))) {
                    gridPrincipal.add(new RegisterOrRemoveDeviceCard(entity, deviceType, index, nomeCampo, isRegister, controller), coluna++, linha);
                    if (coluna == 3) {
                        coluna = 0;
                        linha++;
                    }
                }
                // Advances on every slot, shown or not, so the flag position stays in step with
                // the slot number.
                auxIndex++;
            }
        }

        return gridPrincipal;
    }

    /**
     * Reads the checkbox state after the click and copies it to every RegisterOrRemoveDeviceCard
     * placed directly in gridPrincipal.
     */
    private void checkAllAction(Label checkSelectAll, GridPane gridPrincipal) {
        boolean selected = ((CheckBox)checkSelectAll.getGraphic()).isSelected();
        ((CheckBox)checkSelectAll.getGraphic()).setSelected(selected);
        gridPrincipal.getChildren().forEach(node -> {
            if (node instanceof RegisterOrRemoveDeviceCard) {
                ((RegisterOrRemoveDeviceCard)node).setSelected(selected);
            }
        });
    }

    public void setControle(DispositivosControle controle) {
        for (DispositivosControle aux : entity.getControleList()){
            if (aux.getIdControle() == controle.getIdControle()){
                aux = controle;
                break;
            }
        }
        // Rebuilds the controls tab from entity.
        carregaConteudo(Abas.CONTROLES);
    }

    /**
     * Rebuilds only when the count changes. Going from 3 to 3 columns does nothing, while going
     * from 3 to 2 reopens selectedTab, which also resets the tab flags and the chosen slot.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }

        this.numberOfColumns = numberOfColumns;
        carregaConteudo(selectedTab);
    }

    /**
     * Clears the chosen slot too. devicesToRemoveList and deviceSelected are kept.
     */
    private void resetAllTabFlags() {
        abaConfig = false;
        abaControles = false;
        abaBaixarEnviar = false;
        abaCadastrarDispositivos = false;
        abaRemoverDispositivos = false;
        cadastrarDispositivos = false;
        removerDispositivos = false;
        indexDispositivo = null;
    }

    /**
     * Sends only the controls tab. On success, whether true or false, it shows the result, clears
     * the error list, rebuilds entity and reopens selectedTab. The cancel and failure handlers
     * come from sendAction.
     */
    private void sendControlsTabData() {
        BaseDialog controlsTabDialog = new AguardeDialog();
        // Configura inicio da task
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().enviarAbaControles();
            }
        };
        task.setOnSucceeded(event -> {
            controlsTabDialog.fecharDialog();
            NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            String message = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");

            if (task.getValue()) {
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                message = StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO");
            }
            new NotificacaoDialog(notificationType, message).mostrarDialog();
            ErrorMessagesHelper.clearErrorsList();
            loadConfigs();
            carregaConteudo(selectedTab);
        });

        sendAction(task, controlsTabDialog);
    }

    /**
     * Adds the shared cancel and failure handlers, starts the task and shows the dialog. The
     * caller must set onSucceeded itself.
     */
    private void sendAction(Task<Boolean> task, BaseDialog dialog) {
        task.setOnCancelled(event -> {
            dialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();
        });

        task.setOnFailed(event -> {
            dialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();
        });

        Thread threadTask = new Thread(task);
        threadTask.start();
        dialog.mostrarDialog();
    }

    /**
     * Returns gridPrincipal holding a message, plus a load button when devicesNotLoaded, or null
     * when the flags still leave slots to show. registeredDevices is read only when
     * devicesNotLoaded is false.
     */
    private GridPane getInfoGrid(DeviceType deviceType, boolean isRegister, List<Boolean> registeredDevices, GridPane gridPrincipal, boolean devicesNotLoaded) {

        boolean allRegistered = false;
        boolean allUnregistered = false;
        if (!devicesNotLoaded) {
            allRegistered = isRegister && !registeredDevices.contains(false);
            allUnregistered = !isRegister && !registeredDevices.contains(true);
        }

        if (devicesNotLoaded || allRegistered || allUnregistered) {
            // Drops the three 33% columns, so the message is not held to a third of the width.
            gridPrincipal.getColumnConstraints().clear();
            GridPane gridInfo = new GridPane();
            Text noDevice = new Text(getMessage(deviceType, allRegistered, devicesNotLoaded));
            noDevice.setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_BOLD));
            TextFlow noDeviceTextFlow = new TextFlow(noDevice);
            gridInfo.add(noDeviceTextFlow, 0, 0);

            if (devicesNotLoaded) {
                noDeviceTextFlow.setPadding(new Insets(0, 0, 25, 0));
                Button loadDevicesBtn = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES"), 100);
                loadDevicesBtn.setMinWidth(200);
                loadDevicesBtn.setOnAction(event -> {
                    if (CentralHelper.isConnected()) {
                        aguardeDialogGlobal.mostrarDialog();
                        // The download reopens the register or remove tab that started it.
                        startDownloadConfigurationsTask(isRegister ? Abas.CADASTRO : Abas.REMOVER);
                    } else {
                        new NotificacaoDialog(
                                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                                StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")
                        ).mostrarDialog();
                    }
                });
                gridInfo.add(loadDevicesBtn, 0, 1);
            }

            gridPrincipal.getChildren().addAll(gridInfo);
            return gridPrincipal;
        }

        return null;
    }

    /**
     * Priority order: the not-loaded text first, then all registered, then the per-type "none to
     * remove" text. allRegistered false here therefore means the remove case.
     */
    private String getMessage(DeviceType deviceType, boolean allRegistered, boolean devicesNotLoaded) {
        if (devicesNotLoaded) {
            return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES_INFO");
        } else if (allRegistered) {
            return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_NO_SECTORS");
        } else {
            switch (deviceType) {
                case KEY_FOB: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_CONTROLS");
                case KEYBOARD: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_KEYBOARDS");
                case SIREN: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SIRENS");
                case REPEATER: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_REPEATERS");
                case PGM: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_PGMS");
                case SENSOR: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SENSORS");
                case PANIC_KEY_FOB: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_PANIC_DEVICES");
                case SILENT_PANIC_KEY_FOB: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SILENT_PANIC_DEVICES");
                case FIRE_KEY_FOB: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_FIRE_DEVICES");
                case MEDICAL_KEY_FOB: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_MEDICAL_DEVICES");
                default: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR");
            }
        }
    }

    /**
     * True when the map holds some value 2 or 255 and also some 225, 227 or 228. A map of 1 to 2
     * and 2 to 227 gives true, and 1 to 2 and 2 to 2 gives false.
     */
    private boolean isRemoveActionHalfSucceeded(Map<Integer, Integer> value) {
        return (value.containsValue(2) || value.containsValue(255)) && (value.containsValue(225) || value.containsValue(227) || value.containsValue(228));
    }

    /**
     * The notice shown by the default tab for panels outside the 8000 family when no panel is
     * connected.
     */
    private GridPane loadNotConnectedPane() {
        GridPane grid = new GridPane();
        grid.setVgap(10);
        grid.setHgap(10);
        grid.setPadding(new Insets(10, 0, 50, 0));
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_NOT_CONNECTED_WARNING"), ComponentesFactory.TipoFonte.FONTE_BOLD), 0, 0);
        return grid;
    }

    public static void setEntity(Devices entity){
        ConfigDispositivosPane.entity = entity;
    }

    public static Devices getEntity(){
        return entity;
    }

    public static void setEntitySettings(Devices entitySettings){
        ConfigDispositivosPane.entitySettings = entitySettings;
    }

    public static Devices getEntitySettings(){
        return entitySettings;
    }

    /**
     * Closes the dialog of a failed or cancelled task and shows the save error, or the given
     * message.
     */
    public void actionOnTaskFailed(BaseDialog dialog) {
        actionOnTaskFailed(dialog, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
    }

    public void actionOnTaskFailed(BaseDialog dialog, String message) {
        dialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
    }

    /**
     * After a register, marks registeredIndexes as registered; after a removal, marks the indexes
     * in removedIndexes as not registered. Only the given entity in memory changes.
     */
    public void updateDevices(Devices devices, List<Integer> registeredIndexes, List<Integer> removedIndexes,
                              boolean isRegister, BaseDialog dialog, DeviceType deviceType) {
        // isRegister picks which list is walked, and the other list is not read, so it may be
        // null.
        for (Integer index : isRegister ? registeredIndexes : removedIndexes) {
            getController().updateDeviceRegister(devices, deviceType, index, isRegister);
        }
    }

    /**
     * Same rule as onRegisterOrRemoveSucceeded: a removal worked when some entry is 2 or 255 and it
     * is not only half done. Otherwise the dialog is closed, the result per device is shown and
     * true is returned.
     */
    public boolean onRemoveDeviceFailed(Map<Integer, Integer> value, BaseDialog dialog, DeviceType deviceType) {
        // A map of 3 to 2 returns false and leaves the dialog open. A map of 3 to 2 and 4 to 227,
        // or of 3 to 1, closes the dialog, shows the per-device result and returns true.
        if ((value.containsValue(2) || value.containsValue(255)) && !isRemoveActionHalfSucceeded(value)) {
            return false;
        }
        dialog.fecharDialog();
        new RemoveDeviceErrorDialog(GlobalObjects.getStage(), value, StringsSistema.getString(deviceType.getDeviceName())).mostrarDialog();
        return true;
    }



    /**
     * Replaces the card grid with one for the chosen type. On Smart models the control warning is
     * shown, and takes layout space, only while key fobs are chosen.
     */
    private void onDeviceComboChanged(final ObservableValue ov, final String oldValue,
                                      final String newValue) {

        deviceSelected = device.indexOf(newValue);
        primaryGridRemoveOrRegister.getChildren().remove(gridRegisterOrRemove);
        registerDevicesComboSelected = getDeviceType(newValue);
        gridRegisterOrRemove = carregaConteudoDispositivos(getDeviceType(newValue), true);

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            final boolean isControlDevice = newValue.equalsIgnoreCase(StringsSistema.getString(DeviceType.KEY_FOB.getDeviceName()));
            // setManaged with the same value frees the warning's space when it is hidden, instead
            // of leaving a gap.
            lblControlWarning.setVisible(isControlDevice);
            lblControlWarning.setManaged(isControlDevice);
        }
        primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
    }

    /**
     * Checks the link when clicked; with no live connection it shows an alert and sends nothing.
     */
    private void onEnviarClick(final ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoEnviarDispositivosSemFio();

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    /**
     * Same link check as sending; with no live connection it alerts and reads nothing.
     */
    private void onBaixarClick(final ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoBaixarDispositivosSemFio();

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    /**
     * Each of these sixteen handlers copies the new checkbox state into the matching beep flag of
     * entitySettings, and the old value is not used.
     */
    private void onBipeSirene16Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao16(newValue);
    }

    private void onBipeSirene15Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao15(newValue);
    }

    private void onBipeSirene14Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao14(newValue);
    }

    private void onBipeSirene13Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao13(newValue);
    }

    private void onBipeSirene12Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao12(newValue);
    }

    private void onBipeSirene11Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao11(newValue);
    }

    private void onBipeSirene10Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao10(newValue);
    }

    private void onBipeSirene9Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao9(newValue);
    }

    private void onBipeSirene8Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao8(newValue);
    }

    private void onBipeSirene7Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao7(newValue);
    }

    private void onBipeSirene6Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao6(newValue);
    }

    private void onBipeSirene5Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao5(newValue);
    }

    private void onBipeSirene4Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao4(newValue);
    }

    private void onBipeSirene3Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao3(newValue);
    }

    private void onBipeSirene2Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao2(newValue);
    }

    private void onBipeSirene1Changed(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
        entitySettings.setBipeSireneParticao1(newValue);
    }

    /**
     * Stores the option's position as the partition number, so the third name stores 2.
     */
    private void onParticaoTeclado2Changed(final List opcoesParticao, final ObservableValue ov, final String oldValue,
                                           final String newValue) {
        entitySettings.setParticaoTeclado2(opcoesParticao.indexOf(newValue));
    }

    private void onParticaoTeclado1Changed(final List opcoesParticao, final ObservableValue ov, final String oldValue,
                                           final String newValue) {
        entitySettings.setParticaoTeclado1(opcoesParticao.indexOf(newValue));
    }

    private void onCanalRfChanged(final List opcoesCanalRf, final ObservableValue ov, final String oldValue,
                                  final String newValue) {
        // Maps the name's position to the constant at the same position in values(), which is the
        // order the list was built in, and stores that constant's value. The value must come from
        // the list, since indexOf gives -1 otherwise.
        entitySettings.setCanalRf(Dispositivos.OpcoesCanalRf.values()[opcoesCanalRf.indexOf(newValue)].getValue());
    }

    /**
     * Cancel and failure of the 8000-family send both close the wait dialog and show the save
     * error.
     */
    private static void onEnviarSemFioError(final AguardeDialog aguardeDialog, final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onEnviarSemFioFailed(final AguardeDialog aguardeDialog, final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Raw Task, so the result is cast to Boolean before the check.
     */
    private static void onEnviarSemFioSucceeded(final AguardeDialog aguardeDialog, final Task task,
                                                final WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((Boolean) task.getValue()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }

    /**
     * Closes the underlying stage through getDialog().close() rather than through fecharDialog.
     */
    private static void onRegisterOrRemoveFailed(final BaseDialog baseDialog, final WorkerStateEvent event) {
        baseDialog.getDialog().close();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    private static void onRegisterOrRemoveError(final BaseDialog baseDialog, final WorkerStateEvent event) {
        baseDialog.getDialog().close();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Reads the per-slot result map. For a removal, any 2 or 255 counts as done unless
     * isRemoveActionHalfSucceeded holds, and no 2 or 255 at all shows the per-device dialog and
     * changes nothing. For a register, a 255 anywhere means success and marks indexDispositivo
     * registered; otherwise buildRegisterErrorMessage supplies the text.
     */
    @SuppressWarnings("unchecked")
    private void onRegisterOrRemoveSucceeded(final BaseDialog baseDialog, final Task task,
                                             final WorkerStateEvent event) {
        baseDialog.fecharDialog();

        NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
        StringBuilder mensagem = new StringBuilder();
        Map<Integer, Integer> value = (Map<Integer, Integer>) task.getValue();

        // The removal flag is checked first. Both flags are read on the FX thread after the task
        // has finished.
        if (removerDispositivos) {
            if (value.containsValue(2) || value.containsValue(255)) {
                if (isRemoveActionHalfSucceeded(value)) {
                    // device.get(deviceSelected) names the type in the dialog, so deviceSelected
                    // must be a valid position.
                    new RemoveDeviceErrorDialog(GlobalObjects.getStage(), value, device.get(deviceSelected)).mostrarDialog();
                    if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
                        // Only entries equal to 2 are cleared. A map of 4 to 2 and 5 to 227 clears
                        // slot 4 and keeps 5.
                        value.keySet().stream()
                                .filter(index -> value.get(index).equals(2))
                                .forEach(index -> updateDeviceRegister(index, false));
                    }
                    // This return skips the notice, the reload and the tab rebuild.
                    return;
                }
                mensagem = new StringBuilder(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO"));
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                    // On full success every ticked slot is cleared, whatever its own value in the
                    // map.
                    for (Integer index : devicesToRemoveList) {
                        updateDeviceRegister(index, false);
                    }
                }
            } else {
                new RemoveDeviceErrorDialog(GlobalObjects.getStage(), value, device.get(deviceSelected)).mostrarDialog();
                return;
            }
        } else if (cadastrarDispositivos) {
            if (!value.containsValue(255)) {
                mensagem = buildRegisterErrorMessage(value);
            } else {
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                mensagem = new StringBuilder(StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO"));
                if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
                    // updateDeviceRegister uses deviceSelected to choose which list the slot is
                    // marked in.
                    updateDeviceRegister(indexDispositivo, true);
                }
            }
        }

        new NotificacaoDialog(notificationType, mensagem.toString()).mostrarDialog();
        ErrorMessagesHelper.clearErrorsList();
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
            // loadConfigs carries the updated flag lists into a fresh stored copy before the tab
            // is rebuilt.
            loadConfigs();
        }
        // Reopens the same tab, and carregaConteudo resets the flags and the chosen slot.
        carregaConteudo(cadastrarDispositivos ? Abas.CADASTRO : Abas.REMOVER);
    }

    /**
     * Each of these three closes the choice dialog first and then starts its send.
     */
    private void onSendControlsConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        sendControlsTabData();
    }

    private void onSendGeralConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    private void onSendAbasConfirmed(final OpcaoEnvioDialog sendDataDialog, final MouseEvent event) {
        sendDataDialog.fecharDialog();
        abrirEnviarAbasDialog();
    }

    private void onDigitalTamperRestoreClick(final ActionEvent event) {
        carregaConteudo(Abas.DIGITAL_TAMPER_RESTORATION);
    }

    private void onSensorTestClick(final ActionEvent event) {
        carregaConteudo(Abas.SENSOR_TEST);
    }

    private void onSalvarEnviarClick(final ActionEvent e) {
        acaoSalvarEnviar();
    }

    private void onSalvarClick(final ActionEvent e) {
        acaoSalvar();
    }

    /**
     * The event's values are not used; the count is read again from layoutHelper.
     */
    private void onColumnsChanged(final ObservableValue obs, final Number oldVal, final Number newVal) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
