/*
 * Builds a help screen that fills its center with a scrollable grid holding an about column (app
 * version, an update-check link and support contacts), a thin separator, and a documents column
 * whose card opens the user manual. Both constructors take over the shared header back button and
 * point it at a target pane, then buildContent assembles the sub-grids and buildScrollPane
 * installs the result as the center. Clicking the version text either reopens the known-update
 * dialog or runs an update-check task whose handlers rewrite that text. Opening the manual tries
 * the online address first, using a HEAD request as a connectivity test, and falls back to a local
 * file.
 */
package br.com.pelretra.amtremoto.view.config;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.service.impl.NewVersionServiceImpl;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

public class AjudaSoftwarePane extends BorderPane {
    
    /**
     * Working directory plus a backslash; openUserManual appends the localized manual file name to
     * this prefix to build the local fallback path.
     */
    public static final String LOCAL_MANUAL_PATH = System.getProperty("user.dir") + "\\";
    
    /**
     * Passed as the source tag on every LogRegister entry written by openUserManual.
     */
    public static final String TAG = AjudaSoftwarePane.class.getSimpleName();
    
    /**
     * Field initializers run before either constructor body, so the shared header button of the
     * global main view is already fetched when the constructors reassign its action.
     */
    private final Button btnVoltar = ((ViewPrincipal)GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
    
    private Text newVersionText;
    
    public AjudaSoftwarePane() {
        // setOnAction replaces any handler set earlier, so the most recently built help pane
        // decides where the shared back button goes; with no origin given it returns to the
        // log-out pane.
        btnVoltar.setVisible(true);
        btnVoltar.setOnAction(event -> acaoBotaoVoltar(PaneContent.LOG_OUT));
        buildContent();        
    }

    public AjudaSoftwarePane(PaneContent paneContent) {
        // Same setup as the no-argument constructor, but the back button returns to the pane the
        // caller came from.
        btnVoltar.setVisible(true);
        btnVoltar.setOnAction(event -> acaoBotaoVoltar(paneContent));
        buildContent();        
    }

    /**
     * The title and subtitle sit in rows 0 and 1 of the first column; the content columns go in
     * row 3, leaving row 2 empty.
     */
    private void buildContent(){
        GridPane grid = buildPrimaryGrid();
        GridPane aboutGrid = buildAboutGrid();
        GridPane documentsGrid = buildDocumentsGrid();
        Separator separator = ComponentesFactory.createVerticalSeparator();
        
        Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_AJUDA_SOFTWARE_PANE"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        lblTitulo.setPadding(new Insets(50, 0, 0, 0));
        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_AJUDA_SOFTWARE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitulo.setPadding(new Insets(0, 0, 50, 0));
        
        int linha = 0;
        grid.add(lblTitulo, 0, linha++);
        grid.add(lblSubTitulo, 0, linha);
        grid.add(aboutGrid, 0, 3);
        grid.add(separator, 1, 3);
        grid.add(documentsGrid, 2, 3);
        
        // Runs last, so the scroll pane is what ends up as this pane's center even though
        // buildDocumentsCard also calls setCenter while the grids are being built.
        buildScrollPane(grid);
    }
    
    /**
     * Three columns of 32, 1 and 32 percent: about, separator, documents. The first and third
     * reuse one constraints object.
     */
    private GridPane buildPrimaryGrid(){
        GridPane grid = new GridPane();
        grid.setPadding(new Insets(0, 20, 0, 0));
        grid.setAlignment(Pos.TOP_CENTER);
        grid.setVgap(5);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        
        ColumnConstraints column = new ColumnConstraints();
        ColumnConstraints separator = new ColumnConstraints();
        column.setHgrow(Priority.ALWAYS);
        column.setPercentWidth(32);
        separator.setHgrow(Priority.ALWAYS);
        separator.setPercentWidth(1);
        grid.getColumnConstraints().addAll(column,separator,column);
        return grid;
    }
    
    /**
     * Rows are filled top to bottom with a running counter: rows 0–4 hold the about labels and the
     * version link, row 5 the site/chat link row, and rows 6–11 the two regional contact blocks.
     */
    private GridPane buildAboutGrid(){
        GridPane aboutGrid = new GridPane();
        aboutGrid.setPadding(new Insets(0));
        aboutGrid.getColumnConstraints().addAll(getSubGridColumn(50, Priority.NEVER, null));
        GridPane contactGrid =  new GridPane();
        // Site link, a "|" divider and chat link, at 30, 2 and 30 percent and each centered, so
        // the row takes 62 percent of the contact grid's width.
        contactGrid.getColumnConstraints().addAll(
                getSubGridColumn(30, Priority.NEVER, HPos.CENTER), 
                getSubGridColumn(2, Priority.NEVER, HPos.CENTER), 
                getSubGridColumn(30, Priority.NEVER, HPos.CENTER));
        
        Label aboutTitleLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        aboutTitleLabel.setPadding(new Insets(0, 0, 10, 0));
        Label appTitleLabel = ComponentesFactory.criarCampoLabel("AMT Remoto Desktop", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        String appVersion = ApplicationProperties.getVersionAndCompilation();
        Label appVersionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE_APP_VERSAO") +" "+ appVersion, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // getNewVersionText already stores its result in the field; the assignment here keeps the
        // field and the returned node the same object, which the click handlers rely on when they
        // change its text.
        newVersionText = getNewVersionText();
        
        Label contactSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_CONTATO_TITULO"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        contactSubTitle.setPadding(new Insets(20, 0, 5, 0));
        
        Label brazilContactLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_CONTATO_SUBTITULO_BRASIL"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        brazilContactLabel.setPadding(new Insets(10, 0, 0, 0));
        
        Label otherRegionsContactLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_CONTATO_SUBTITULO_OUTROS_PAISES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        otherRegionsContactLabel.setPadding(new Insets(10, 0, 0, 0));
        
        Hyperlink siteHyperLink = buildHyperLink(StringsSistema.getString("AMT_REMOTO_AJUDA_SITE_LINK"), StringsSistema.getString("AMT_REMOTO_AJUDA_CONTATO_SITE"));
        Hyperlink chatHyperLink = buildHyperLink("https://chat.vendor.example/", "Chat");       
        
        Label brazilMailLabel = ComponentesFactory.criarCampoLabel("E-mail: suporte@vendor.example", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label brazilPhoneLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE_TELEFONE")+": +55 (00) 5550-0100", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        
        Label otherRegionsMailLabel = ComponentesFactory.criarCampoLabel("E-mail: soporte@vendor.example", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label otherRegionsPhoneLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE_TELEFONE")+": +55 (00) 5550-0101", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        
        int line = 0;
        aboutGrid.add(aboutTitleLabel, 0, line++);
        aboutGrid.add(appTitleLabel, 0, line++);
        aboutGrid.add(appVersionLabel, 0, line++);
        aboutGrid.add(newVersionText, 0, line++);
        aboutGrid.add(contactSubTitle, 0, line++);
        
        contactGrid.add(siteHyperLink, 0, 0);
        contactGrid.add(new Label("|"), 1, 0);
        contactGrid.add(chatHyperLink, 2, 0);
        
        aboutGrid.add(contactGrid, 0, line++);
        aboutGrid.add(brazilContactLabel, 0, line++);
        aboutGrid.add(brazilMailLabel, 0, line++);
        aboutGrid.add(brazilPhoneLabel, 0, line++);
        aboutGrid.add(otherRegionsContactLabel, 0, line++);
        aboutGrid.add(otherRegionsMailLabel, 0, line++);
        aboutGrid.add(otherRegionsPhoneLabel, 0, line);
        
        return aboutGrid;
    }

    /**
     * The starting text depends on SettingsPreferences.UPDATE_AVAILABLE when the screen is built.
     * Hover toggles the underline so the text reads as a link, and a click runs
     * setUpNewVersionTextStatus.
     */
    private Text getNewVersionText() {
        newVersionText = new Text(SettingsPreferences.UPDATE_AVAILABLE ? StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE") : 
                StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION"));
        newVersionText.setFill(Color.web("#00a335"));
        newVersionText.setFont(Font.font("System",14));
        newVersionText.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> setUpNewVersionTextStatus());
        newVersionText.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> newVersionText.setUnderline(true));
        newVersionText.addEventHandler(MouseEvent.MOUSE_EXITED, event -> newVersionText.setUnderline(false));
        
        return newVersionText;
    }

    /**
     * Each click builds a new service. When an update is already recorded, the dialog opens at
     * once with no network check; otherwise a check task is obtained and result handlers are
     * attached to it.
     */
    private void setUpNewVersionTextStatus() {
        NewVersionServiceImpl<Object> service = new NewVersionServiceImpl<>(new GsonConverter());
        if(SettingsPreferences.UPDATE_AVAILABLE){
            service.displayNewVersionAvailableDialog(ApplicationProperties.getVersionAndCompilation(), SettingsPreferences.AVAILABLE_VERSION);
        } else {
            // Only SUCCEEDED and FAILED get handlers, so a cancelled task leaves the text
            // unchanged.
            Task<Boolean> task = service.checkForUpdateTask();
            // The result is shown when the task ends. Its value is read from the task, because
            // these handlers may run before the one that sets SettingsPreferences.UPDATE_AVAILABLE;
            // a failed check leaves no value and shows no up-to-date notice.
            EventHandler<WorkerStateEvent> showResult = event -> {
                if(Boolean.TRUE.equals(task.getValue())){
                    service.displayNewVersionAvailableDialog(ApplicationProperties.getVersionAndCompilation(), SettingsPreferences.AVAILABLE_VERSION);
                    newVersionText.setText(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE"));
                } else {
                    newVersionText.setText(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION"));
                    // A successful check that reports no update resets the text and shows the
                    // up-to-date notice. A failed check also resets the text but shows nothing.
                    if(event.getEventType() == WorkerStateEvent.WORKER_STATE_SUCCEEDED){
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, 
                            StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_ALREADY_UP_TO_DATE")).mostrarDialog();
                    }
                }
            };
            // JavaFX delivers Task state events on the application thread, so these handlers may
            // change newVersionText and open dialogs directly.
            task.addEventHandler(WorkerStateEvent.WORKER_STATE_SUCCEEDED, showResult);
            task.addEventHandler(WorkerStateEvent.WORKER_STATE_FAILED, showResult);
        }
    }

    /**
     * The address is parsed only when the link is clicked, so a malformed address surfaces as a
     * URISyntaxException at that point, which is logged at SEVERE with no message and nothing
     * opens.
     */
    private Hyperlink buildHyperLink(String address, String label) {
        Hyperlink siteHyperLink = new Hyperlink(label);
        siteHyperLink.getStyleClass().addAll(ComponentesFactory.Estilo.LABEL_HYPERLINK.getClasse());
        siteHyperLink.setOnAction((ActionEvent t) -> {
                    try {
                        Desktop.getDesktop().browse(new URI(address));
                    } catch (IOException | URISyntaxException ex) {
                        Logger.getLogger(AjudaSoftwarePane.class.getName()).log(Level.SEVERE, null, ex);
                    }
                });
        return siteHyperLink;
    }

    /**
     * The title is in row 0 and the icon grid in row 3, with no nodes in rows 1 and 2.
     */
    private GridPane buildDocumentsGrid() {
        GridPane documentsGrid  = new GridPane();
        documentsGrid.setPadding(new Insets(0, 10, 10, 10));
        documentsGrid.getColumnConstraints().addAll(getSubGridColumn(50, Priority.ALWAYS, null));
        
        Label documentsTitleLabel  = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_DOCUMENTOS"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        GridPane gridDocumentsIcon = getIconGrid();
        
        documentsGrid.add(documentsTitleLabel, 0, 0);
        documentsGrid.add(gridDocumentsIcon, 0, 3);
        return documentsGrid;
    }
    
    /**
     * Wraps the manual card in a single shadowed column at 100 percent. A click anywhere on this
     * grid opens the manual, just as the card's icon button does.
     */
    private GridPane getIconGrid() {
        GridPane gridDocumentsIcon = new GridPane();
        gridDocumentsIcon.setPadding(new Insets(10, 0, 8, 0));
        gridDocumentsIcon.setHgap(5);
        gridDocumentsIcon.setVgap(5);
        gridDocumentsIcon.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        gridDocumentsIcon.getColumnConstraints().addAll(getSubGridColumn(100, Priority.NEVER, null));
        gridDocumentsIcon.add(buildDocumentsCard(), 0, 0);
        
        gridDocumentsIcon.setOnMouseClicked(event ->{
            openUserManual();
        });
        
        
        return gridDocumentsIcon;
    }

    /**
     * Percent width and grow priority are always set. Horizontal alignment is set only when a
     * non-null value is passed, so callers passing null keep the column's default alignment.
     */
    private ColumnConstraints getSubGridColumn(int value, Priority always, HPos alignment) {
        ColumnConstraints subGridColumn = new ColumnConstraints();
        subGridColumn.setPercentWidth(value);
        subGridColumn.setHgrow(always);
        if(alignment != null){
            subGridColumn.setHalignment(alignment);
        }
        return subGridColumn;
    }

    /**
     * The vertical bar appears only when the content is taller than the view, and the horizontal
     * bar never does; fit-to-width makes the grid follow the viewport width so the percent columns
     * can resize.
     */
    private void buildScrollPane(GridPane grid) {
        ScrollPane scrollPane = new ScrollPane();
        scrollPane.setContent(grid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        setCenter(scrollPane);
    }

    /**
     * Asks the global main view to show the pane chosen when this help pane was constructed.
     */
    private void acaoBotaoVoltar(PaneContent paneOrigin) {
        ((ViewPrincipal)GlobalObjects.getView()).mostraConteudo(paneOrigin);
    }

    /**
     * One full-width column with the icon button in row 5 and the wrapped, centered document name
     * in row 6, so the lower rows carry the visible content.
     */
    private GridPane buildDocumentsCard() {
        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = getSubGridColumn(100, Priority.ALWAYS, null);
        grid.setPadding(new Insets(0, 20, 0, 20));
        grid.setHgap(5);
        grid.setVgap(5);
        grid.setMinHeight(100);
        grid.setAlignment(Pos.CENTER);
        grid.getColumnConstraints().addAll(umaColuna);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        
        Label documentNameLabel = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_AJUDA_DOCUMENTOS_MANUAL_USUARIO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        documentNameLabel.setAlignment(Pos.CENTER);
        documentNameLabel.setWrapText(true);
        documentNameLabel.setTextAlignment(TextAlignment.CENTER);
        documentNameLabel.setPadding(new Insets(10, 0, 10, 0));
        
        Button iconButton = ComponentesFactory.createIconButton(ComponentesFactory.ImagemIcone.ICON_DOCUMENT);
        
        iconButton.setOnAction(event ->{
           openUserManual();
        });        
        
        int linha = 5;
        grid.add(iconButton, 0, linha++);
        grid.add(documentNameLabel, 0, linha);
        
        GridPane.setHalignment(iconButton, HPos.CENTER);
        GridPane.setHalignment(documentNameLabel, HPos.CENTER);
        
        setCenter(grid);
        return grid;
    }
    
    /**
     * The online check runs in the calling click handler, so the handler returns only after a
     * response arrives or the 3-second timeouts in checkIfHasInternetConnection expire.
     */
    private void openUserManual() {
        String localFileName = StringsSistema.getString("AMT_REMOTO_AJUDA_DOCUMENTOS_MANUAL_ARQUIVO");
        File file = new File(LOCAL_MANUAL_PATH + localFileName);

        try {
            // If the manual address answers with a 2xx or 3xx status it is opened in the default
            // browser. A 404 or a network error leads to the local file instead, and if that file
            // is also missing only a log entry is written.
            if (checkIfHasInternetConnection(StringsSistema.getString("AMT_REMOTO_AJUDA_DOCUMENTOS_MANUAL_URL"))) {
                Desktop.getDesktop().browse(new URI(StringsSistema.getString("AMT_REMOTO_AJUDA_DOCUMENTOS_MANUAL_URL")));

            } else if (file.exists()) {
                Desktop.getDesktop().open(file);
            } else {
                LogRegister.getInstance().log(TAG, "openUserManual", "Arquivo local do manual não encontrado: " + file.getAbsolutePath());
            }

        } catch (Exception e) {
            // Any exception in the main path, such as an unparsable manual address or a browse
            // call that fails, is logged and then the local file is tried once more if it exists.
            // A failure in that retry is logged too.
            LogRegister.getInstance().log(TAG, "openUserManual", "Erro ao tentar abrir o manual", e);
            try {
                if (file.exists()) {
                    Desktop.getDesktop().open(file);
                }
            } catch (IOException ex) {
                LogRegister.getInstance().log(TAG, "openUserManual", "Erro ao abrir arquivo local do manual", ex);
            }
        }
    }

    /** Checks whether the given URL answers, as a test for an internet connection.
     */
    private boolean checkIfHasInternetConnection(String urlForTest) {
        try {
            URL url = new URL(urlForTest);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            // Connecting and reading are limited separately, so one check can wait for up to about
            // six seconds in total.
            connection.setConnectTimeout(3000); // 3 segundos para timeout de conexão
            connection.setReadTimeout(3000);    // 3 segundos para timeout de leitura
            int responseCode = connection.getResponseCode();
            // Considera online se receber resposta HTTP de sucesso ou redirecionamento (ex: 200, 301)
            return (responseCode >= 200 && responseCode < 400);
        } catch (IOException e) {
            // Se houver exceção, provavelmente não há conexão com a internet
            return false;
        }
    }
}
