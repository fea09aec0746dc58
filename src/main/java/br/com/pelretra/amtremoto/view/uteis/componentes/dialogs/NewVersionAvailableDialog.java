package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.beans.value.ChangeListener;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

/**
 * Classe do dialog que informa que uma nova versão do programa está disponível.
 * Esse dialog personaliza os textos e a ação específica da classe {@link BaseDialog}.
 * 
 */
public class NewVersionAvailableDialog extends BaseDialog {
    
    /**
     * {@link GridPane} com o conteúdo principal do dialog.
     */
    private final GridPane paneTexto;
    
    /**
     * Objeto que representa as preferências do usuário.
     */
    private final SettingsPreferences settingsPreferences;
        
    /**
     * Objeto que representa as preferências do usuário e dados de configuração.
     */
    private final SettingsData baseSettingData;
    
    /**
     * Construtor da classe. Inicializa os atributos de classe e configura o stage
     * com seus elementos e seus textos.
     * 
     * @param stage {@link Stage} que o dialog pertence
     * @param actualVersion Versão atual do programa
     * @param availableVersion Última versão disponibilizada do programa
     */
    public NewVersionAvailableDialog(Stage stage, String actualVersion, String availableVersion) {
        
        // A local validator and encoder are built here only to feed the preferences reader below;
        // nothing else in this dialog uses them.
        DataValidator validator = new DataValidator();
        FileEncoder encoder = new FileEncoder();
        
        settingsPreferences = new SettingsPreferences(validator, new GsonConverter<>(), encoder);
        // Snapshot of the preferences when the dialog is built. The checkbox listener keeps its
        // check-for-updates flag in step with the user's choice.
        baseSettingData = settingsPreferences.getPreferences();
        
        setTitulo(StringsSistema.getString("PELRETRA_ATENCAO"));

        //Configuração do Dialog
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        
        //Configuração do Panel Principal do Dialog
        ColumnConstraints coluna = new ColumnConstraints(),
        coluna1 = new ColumnConstraints(),
        coluna2 = new ColumnConstraints();
        
        coluna.setPercentWidth(100);
        coluna.setHgrow(Priority.ALWAYS);
        
        coluna1.setPercentWidth(100 / 3.0);
        coluna1.setHgrow(Priority.ALWAYS);
        
        coluna2.setPercentWidth(100 / 3.0);
        coluna2.setHgrow(Priority.ALWAYS);
        
        paneConteudo = new GridPane();
        paneConteudo.getColumnConstraints().addAll(coluna);
        
        //Mensagem
        Text messageText = new Text(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_SUBTITLE"));
        messageText.setWrappingWidth(450);
        messageText.setFont(Font.font(14));
        
        TextFlow messageTextFlow = new TextFlow(messageText);
        messageTextFlow.setPrefWidth(450);
        messageTextFlow.setMaxWidth(Double.MAX_VALUE);
        
        paneTexto = new GridPane();
        paneTexto.setHgap(5);
        paneTexto.setVgap(5);
        paneTexto.getColumnConstraints().addAll(coluna);
        paneTexto.setPadding(new Insets(10, 20, 0, 20));
        paneTexto.add(messageTextFlow, 0, 1);
        
        //Adiciona os componentes no dialog
        paneDialog.setCenter(paneConteudo);
        paneDialog.setTop(paneTitulo);
        paneConteudo.add(paneTexto, 0, 1);
        
        
        //Estilos do componente principal do dialog
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);
        
        //Configura as teclas para fechar o dialog
        paneDialog.setOnKeyPressed(tecla -> {
            // Only Escape is handled. It acts like the cancel button, and every other key is
            // ignored.
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });
        
        // Must run before the focus request at the end of the constructor, because btnCancelar is
        // only assigned inside adicionarBotoes.
        adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        
        // Must run after paneTexto is created, since it adds the version rows and the checkbox to
        // that pane.
        setActualAndAvailableVersions(actualVersion, availableVersion, stage);
    
        // Sizing and centring come after all content is added and read the owner stage's current
        // position and size.
        setUpDialogSizeAndPosition(stage);

        //Dá foco no botão cancelar.
        ComponentControl.requestFocus(btnCancelar);
    }
   
    
    /**
     * Método que configura os componentes com as versões do programa.
     * 
     * @param actualVersion Versão atual do programa
     * @param availableVersion Última versão disponibilizada do programa
     */
    public void setActualAndAvailableVersions(String actualVersion, String availableVersion, Stage stage) {
        
        // When either version is null, the dialog shows only the subtitle message, with no version
        // rows and no checkbox.
        if (actualVersion != null && availableVersion != null) {
            
            GridPane paneTopoTexto = new GridPane();
            availableVersion = availableVersion.toLowerCase();
            // Lower-cases the available version, then upper-cases its first character. For
            // example, "BETA 2.0" becomes "Beta 2.0". The value must be non-empty, or substring(0,
            // 1) throws.
            availableVersion = availableVersion.substring(0, 1).toUpperCase() + availableVersion.substring(1);

            Label lblActualVersionInfo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_ACTUAL_VERSION")),
                    lblAvailableVersionInfo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_AVAILABLE_VERSION")),
                    lblActualVersion = ComponentesFactory.criarCampoLabel(actualVersion.substring(0, actualVersion.indexOf('c') - 1)),
                    lblAvailableVersion = ComponentesFactory.criarCampoLabel(availableVersion);

            lblActualVersionInfo.getStyleClass().add(ComponentesFactory.Estilo.BOLD.getClasse());
            lblAvailableVersionInfo.getStyleClass().add(ComponentesFactory.Estilo.BOLD.getClasse());

            lblActualVersionInfo.setMinWidth(150);
            lblAvailableVersionInfo.setMinWidth(150);

            lblActualVersion.setWrapText(true);
            lblAvailableVersion.setWrapText(true);
            
            Text extraInfoText = new Text(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_DOWNLOAD_INFO"));
            extraInfoText.setWrappingWidth(550);
            extraInfoText.setFont(Font.font(14));
            
            TextFlow extraInfoTextFlow = new TextFlow(extraInfoText);
            extraInfoTextFlow.setPrefWidth(550);
            extraInfoTextFlow.setMaxWidth(Double.MAX_VALUE);

            // Rows 7, 8, 12 and 14 come after the message in row 1. Their order decides the
            // vertical order of the version lines, the download text and the checkbox.
            paneTexto.add(new HBox(5.0, lblActualVersionInfo, lblActualVersion), 0, 7);
            paneTexto.add(new HBox(5.0, lblAvailableVersionInfo, lblAvailableVersion), 0, 8);
            paneTexto.add(extraInfoTextFlow, 0, 12);
            
            Label alwaysCheckVerison = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_ALWAYS_CHECK"), ContentDisplay.LEFT);
            ((CheckBox)alwaysCheckVerison.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>)(observable, oldValue, newValue) -> 
            {
                baseSettingData.setCheckForUpdates(newValue);
                SettingsData settingsData = settingsPreferences.getPreferences();
                settingsData.setCheckForUpdates(baseSettingData.isCheckForUpdates());
                settingsPreferences.saveSettingData(settingsData);
            });
            
            ((CheckBox)alwaysCheckVerison.getGraphic()).setSelected(settingsPreferences.getPreferences().isCheckForUpdates());
            
            paneTexto.add(alwaysCheckVerison, 0, 14);
        }
    }
    
    /**
     * Método para definir o tamanho e a posição do dialog na janela.
     * 
     * @param stage {@link Stage} que o dialog está sendo executado.
     */
    private void setUpDialogSizeAndPosition(Stage stage) {
        
        // Equal minimum and maximum fix the dialog at 600 by 300.
        dialog.setMinHeight(300);
        dialog.setMaxHeight(300);
        dialog.setMinWidth(600);
        dialog.setMaxWidth(600);
        // Centres the dialog on the owner stage. For example, a stage at x = 100 with width 1000
        // and a dialog width of 600 gives x = 100 + 400 / 2 = 300.
        dialog.setX(stage.getX() + (stage.getWidth() - dialog.getWidth()) / 2);
        dialog.setY(stage.getY() + (stage.getHeight() - dialog.getHeight()) / 2);                  
    }

    @Override
    protected void configurarDialog(Stage node) {
        ComponentesFactory.configurarDialog(dialog, true);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configurarDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Opening the browser can fail if the URL is malformed or the desktop cannot browse. The
        // failure is only logged, and the dialog closes either way.
        String url = StringsSistema.getString("PELRETRA_WEBSITE");
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Logger.getLogger(NewVersionAvailableDialog.class.getName()).log(Level.SEVERE, null, e);
        }
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hides the dialog first, then closes it.
        dialog.hide();
        dialog.close();
    }

    protected void acaoBotaoWebCam() {
        dialog.close();
    }

    protected void acaoBotaoDelete() {
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Método que adiciona a linha de botões no dialog. É possível configurar quais botões
     * adicionar, adicionar mais de um tipo de botão ou até mesmo nenhum, na qual pode ser 
     * feita uma nova implementação.
     * 
     * @param botoes Tipos da classe interna {@link TipoBotoes} que serão adicionados ao dialog
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_CENTER);
        
        // With no button types given, no button row is set at the bottom of the dialog.
        for (TipoBotoes botao : botoes) {
            switch (botao) {                
                case BOTAO_OK: {
                    btnSalvar = ComponentesFactory.
                        criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_ACCESS_WEBSITE"), 150);
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                }
                
                case BOTAO_CANCELAR: {
                    btnCancelar = ComponentesFactory.
                        criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), 150);
                    btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                }
            }
            
            paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
            BorderPane.setAlignment(paneBotoes, Pos.CENTER);
            BorderPane.setMargin(paneBotoes, new Insets(12, 5, 12, 15));
            paneDialog.setBottom(paneBotoes);
        }
    }
    
    /**
     * Método que configure o botão salvar.
     * 
     * @param event {@link EventHandler} ao clicar no botão.
     */
    public void setSendMenuFunction(EventHandler<MouseEvent> event) {
        // Replaces the handler set in adicionarBotoes, so clicking the button no longer opens the
        // website. BOTAO_OK must have been added first.
        btnSalvar.setOnMouseClicked(event);
    }
    
    /**
     * Método que configura o botão de enviar.
     * 
     * @param event {@link EventHandler} ao clicar no botão.
     */
    public void setSendTabFunction(EventHandler<MouseEvent> event) {
        btnEnviar.setOnMouseClicked(event);
    }
}
