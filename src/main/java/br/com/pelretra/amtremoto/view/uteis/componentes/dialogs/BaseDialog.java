package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.Objects;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Classe que define o modelo base dos dialogs
 */
public abstract class BaseDialog
{
    /**
     * Pane raiz de uma dialog
     */
    protected BorderPane paneDialog;

    /**
     * Pane do título da dialog
     */
    protected GridPane paneTitulo;

    /**
     * Pane da mensagem da dialog
     */
    protected GridPane paneMensagem;

    /**
     * Pane do conteúdo da dialog
     */
    protected GridPane paneConteudo;

    /**
     * Pane dos botões da dialog
     */
    protected HBox paneBotoes;

    /**
     * Objeto de janela
     */
    protected Stage dialog = new Stage();

    /**
     * Botão Salvar/Ok
     */
    protected Button btnSalvar;

    /**
     * Botão Cancelar
     */
    protected Button btnCancelar;

    /**
     * Botão Arquivo
     */
    protected Button btnArquivo;

    /**
     * Botão Webcam
     */
    protected Button btnWebcam;

    /**
     * Botão Apagar
     */
    protected Button btnApagar;
    
    /**
     * Botão Enviar
     */
    protected Button btnEnviar;

    /**
     * Botão Link
     */
    protected Button btnLink;

    /**
     * Construtor da janela padrão
     */
    protected BaseDialog()
    {
        // node is dereferenced below to centre the dialog, so it must not be null. The two calls
        // after this are overridable and run before the subclass fields are initialized.
        Stage node = GlobalObjects.getStage();
        this.configurarDialog(node);
        this.setOwner(node);

        //Configurar a árvore de nós da janela
        paneDialog = new BorderPane();
        paneDialog.setPadding(new Insets(10, 10, 10, 10));
        
        // Checked once at construction: a dialog created while disconnected never resets the
        // inactivity timer, even if a connection is made later.
        if(CentralHelper.isConnected())
        {            
            EventHandler<KeyEvent> eventHandler2 = event -> InactivityTimerController.resetInactivityTimer();
            paneDialog.setOnKeyReleased(eventHandler2);
            EventHandler<MouseEvent> eventHandler3 = event -> InactivityTimerController.resetInactivityTimer();
            paneDialog.setOnMouseReleased(eventHandler3);                
        }

        // Define the position of the dialog relative to the parent Stage
        dialog.setX(node.getX() + node.getWidth() / 2 - dialog.getWidth() / 2);
        // Centres the dialog on the owner. An owner at y=50 with height 600 and a dialog of height
        // 300 gives y=50+300-150=200.
        dialog.setY(node.getY() + node.getHeight() / 2 - dialog.getHeight() / 2);

        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        Scene dialogScene=new Scene(paneDialog);
        // A missing stylesheet fails construction with a NullPointerException instead of showing
        // an unstyled dialog. The leading slash resolves the path from the classpath root.
        dialogScene.getStylesheets().add(Objects.requireNonNull(getClass().getResource("/styles/pelretra.css")).toExternalForm());
        dialog.setScene(dialogScene);
    }

    /**
     * Consuming the close request blocks only closing from the window decoration. Programmatic
     * close() or hide() does not fire this event, so fecharDialog still works.
     */
    protected void preventClose (Stage stage)
    {
        stage.setOnCloseRequest((WindowEvent event) ->
        {
            // consume the event to prevent the window from closing
            event.consume();
        });
    }
    
    /**
     * Mostrar a janela
     */
    public abstract void mostrarDialog();

    /**
     * Esconder a janela
     */
    public abstract void fecharDialog();

    /**
     * Carrega os atributos da janela
     */
    protected abstract void configurarDialog();

    /**
     * Carrega os atributos da janela
     *
     * @param node - Objeto referência
     */
    protected abstract void configurarDialog(Stage node);

    /**
     * Configura o stage dona
     *
     * @param node - Stage dona
     */
    protected abstract void setOwner(Stage node);

    /**
     * Configura o título
     *
     * @param titulo - Texto do título
     */
    protected abstract void setTitulo(String titulo);

    /**
     * Método que podem ser usados em conjunto para construir os botões
     *
     * @param botoes - Botões referentes ao tipo de botão
     */
    protected abstract void adicionarBotoes(TipoBotoes... botoes);

    /**
     * Ação de um clique do botão OK/Salvar
     */
    protected abstract void acaoBotaoOk();

    /**
     * Ação de um clique do botão Cancelar
     */
    protected abstract void acaoBotaoCancelar() throws Exception;
    
      /**
     * Ação de um clique do botão Enviar
     */
    protected abstract void acaoBotaoEnviar();

    /**
     * Ação de um clique do botão Enviar de uma aba
     * @param vinculo Vínculo da aba
     */
    protected abstract void acaoBotaoEnviarAba(Senha vinculo);

    /**
     * Ação de um clique do botão Help
     */
    protected void helpButtonAction() {
    }

    /**
     * Ação de um clique do botão Ignorar
     */
    protected void ignoreButtonAction() {
    }

    /**
     * Verifica se a janela já está sendo mostrada
     *
     * @return  Está sendo mostrada (BOOL)
     */
    public boolean isShowing()
    {
        // Reflects the Stage state, so it becomes false after fecharDialog and also after a direct
        // dialog.close().
        return dialog.isShowing();
    }





    /**
     * Obtém o Dialog
     *
     * @return Dialog
     */
    public Stage getDialog()
    {
        return dialog;
    }

    /**
     * Obtém o PaneDialog
     *
     * @return PaneDialog
     */
    public BorderPane getPaneDialog()
    {
        return paneDialog;
    }

    /**
     * Obtém o PaneTitulo
     *
     * @return PaneTitulo
     */
    public GridPane getPaneTitulo()
    {
        return paneTitulo;
    }

    /**
     * Obtém o PaneMensagem
     *
     * @return PaneMensagem
     */
    public GridPane getPaneMensagem()
    {
        return paneMensagem;
    }

    /**
     * Obtém o PaneConteudo
     *
     * @return PaneConteudo
     */
    public GridPane getPaneConteudo()
    {
        return paneConteudo;
    }

    /**
     * Obtém o PaneBotoes
     *
     * @return PaneBotoes
     */
    public HBox getPaneBotoes()
    {
        return paneBotoes;
    }

    /**
     * Obtém o botão Salvar/Ok 
     *
     * @return Botão Salvar/Ok
     */
    public Button getBtnSalvar()
    {
        return btnSalvar;
    }

    /**
     * Obtém o botão Cancelar
     *
     * @return Botão Cancelar
     */
    public Button getBtnCancelar()
    {
        return btnCancelar;
    }

    /**
     * Obtém o botão Arquivo
     *
     * @return Botão Arquivo
     */
    public Button getBtnArquivo()
    {
        return btnArquivo;
    }

    /**
     * Obtém o botão Webcam
     *
     * @return Botão Webcam
     */
    public Button getBtnWebcam()
    {
        return btnWebcam;
    }

    /**
     * Obtém o botão Apagar
     *
     * @return Botão Apagar
     */
    public Button getBtnApagar()
    {
        return btnApagar;
    }

    /**
     * Obtém o botão Enviar
     *
     * @return Botão Enviar
     */
    public Button getBtnEnviar()
    {
        return btnEnviar;
    }

    /**
     * Obtém o botão Link
     *
     * @return Botão Link
     */
    public Button getBtnLink()
    {
        return btnLink;
    }

    /**
     * Enumerador utilizado para identificar os botões por seus respectivos tipos
     */
    public enum TipoBotoes
    {
        /**
         * Construir botão OK
         */
        BOTAO_OK,

        /**
         * Construir botão Cancelar
         */
        BOTAO_CANCELAR,

        /**
         * Construir botão Arquivo
         */
        BOTAO_ARQUIVO,

        /**
         * Construir botão Webcam
         */
        BOTAO_WEBCAM,

        /**
         * Construir botão Fechar
         */
        BOTAO_FECHAR,

        /**
         * Construir botão Apagar
         */
        BOTAO_APAGAR,
        
        /**
         * Construir botão Enviar
         */
        BOTAO_ENVIAR,
        
        /**
         * Construir botão Link
         */
        BOTAO_LINK,
        
        /**
         * Construir botão Ignorar
         */
        BUTTON_IGNORE,
        /**
         * Construir botão Ajuda
         */
        BUTTON_HELP,
        
        /**
         * Construir botão Buscar
         */
        BUTTON_SEARCH,
    }
}
