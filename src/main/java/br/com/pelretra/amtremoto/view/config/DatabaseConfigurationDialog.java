/*
 * Shows a confirmation dialog that, when the user saves, writes the user name, password, address
 * and port given to the constructor into the stored database preferences, then asks the
 * application to shut down. The constructor reads the current preferences first, so the stored
 * object is updated in place rather than rebuilt from scratch. buildDialog lays out the label grid
 * and calls configureButtons, which wires Save to okAction and Cancel to cancelAction. On Save,
 * okAction copies the four values into the loaded object, saves it, shows a success or error
 * notification, and on success shows the shutdown dialog before closing.
 */
package br.com.pelretra.amtremoto.view.config;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ShutdownAppDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.SimpleBaseDialog;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.Arrays;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class DatabaseConfigurationDialog extends SimpleBaseDialog {

    private final DatabasePreferences databasePreferences;
    /**
     * Read once in the constructor and changed only in okAction, so any stored fields not set
     * there keep their previous values when saved.
     */
    private final DatabaseData databaseData;
    private final Label lblTips, lblAlert, lblAlert1, lblAlert2;

    /**
     * These four values come only from the constructor and cannot change afterwards; the dialog
     * has no input fields, so they are exactly what gets saved.
     */
    private final String userNameB;
    private final String password;
    private final String ipAddress;
    private final String port;

    public DatabaseConfigurationDialog(String userNameB,
                                       String password,
                                       String ipAddress,
                                       String port) {

        this.userNameB = userNameB;
        this.password = password;
        this.ipAddress = ipAddress;
        this.port = port;

        // Must be created before loadPreviousSavedValue runs on the next line, because that method
        // reads through this object.
        this.databasePreferences = new DatabasePreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        this.databaseData = loadPreviousSavedValue();

        this.lblAlert = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_ALERTA_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.lblAlert1 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_ALERTA_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.lblAlert2 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_ALERTA_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.lblTips = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("PELRETRA_ATENCAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Runs last because buildDialog adds the four labels to the grid, so they must already
        // exist.
        buildDialog();
    }

    private DatabaseData loadPreviousSavedValue() {
        return databasePreferences.getPreferences();
    }

    private void buildDialog() {

        setTitle(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACOES_BANCO_DE_DADOS"));
        paneContent.setHgap(10);
        paneContent.setVgap(5);
        paneContent.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        // The tips label sits in row 0 and spans two columns; the three alert labels stack below
        // it in column 0, rows 1 to 3.
        paneContent.add(lblTips, 0, 0, 2, 1);
        lblTips.setMinHeight(20);
        GridPane.setHalignment(lblTips, HPos.CENTER);
        GridPane.setValignment(lblTips, VPos.CENTER);

        paneContent.add(lblAlert, 0, 1, 1, 1);
        paneContent.add(lblAlert1, 0, 2, 1, 1);
        paneContent.add(lblAlert2, 0, 3, 1, 1);


        // Only the 100% constraint is added to the pane, so the single label column takes the full
        // width of the content pane.
        ColumnConstraints labelColumnConstraints = new ColumnConstraints();
        labelColumnConstraints.setPercentWidth(100);
        ColumnConstraints textFieldColumnConstraints = new ColumnConstraints();
        textFieldColumnConstraints.setPercentWidth(70);

        paneContent.getColumnConstraints().addAll(labelColumnConstraints);

        paneDialog.setTop(paneTitle);
        paneDialog.setCenter(paneContent);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_ALERT_BORDER.getClasse());

        // Cancel is listed first, so it is added to the button row first and appears to the left
        // of Save. configureButtons must run before the focus request, because that call is what
        // creates btnCancel.
        configureButtons(ButtonType.CANCEL, ButtonType.OK);
        ComponentControl.requestFocus(btnCancel);
    }

    @Override
    protected void configureDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void configureButtons(ButtonType... buttons) {
        hBoxButtons = ComponentesFactory.criarPaneHorizontal();
        hBoxButtons.setAlignment(Pos.BASELINE_RIGHT);

        // Each requested type creates and adds its own button in argument order. A type other than
        // OK or CANCEL matches no case, so no button is created for it.
        Arrays.stream(buttons).forEach((buttonType) -> {
            switch (buttonType) {
                case OK:
                    btnOk = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_SALVAR"));
                    btnOk.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnOk.setOnMouseClicked(event -> okAction());
                    hBoxButtons.getChildren().add(btnOk);
                    break;
                case CANCEL:
                    btnCancel = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancel.setOnMouseClicked(event -> cancelAction());
                    hBoxButtons.getChildren().add(btnCancel);
                    break;
            }
        });

        hBoxButtons.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(hBoxButtons);
        paneDialog.setPadding(new Insets(0, 0, 5, 0));
    }

    @Override
    protected void okAction() {
        // The base class handling runs before any preference is changed or saved.
        super.okAction();

        //Update the previously loaded database object to save
        databaseData.setUsername(userNameB);
        databaseData.setPassword(password);
        databaseData.setIpAddress(ipAddress);
        databaseData.setPort(port);

        // If saving throws, the error notification is shown and the exception is rethrown wrapped,
        // so the shutdown dialog and close below are never reached.
        try {
            databasePreferences.save(databaseData);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();

        } catch (Exception e) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            throw new RuntimeException(e);
        }
        //USER NEEDS TO FINISH APP TO LOAD DATABASE CONNECTION INFORMATION SAVED AT LAST
        new ShutdownAppDialog().showMessageAndCloseApp();
        close();
    }

    @Override
    protected void cancelAction() {
        // The base class handling runs first, then the dialog closes without touching the stored
        // preferences.
        super.cancelAction();
        close();
    }
}
