/*
 * Builds a send-options dialog that shows a message and lets the caller attach its own actions to
 * the buttons. The constructor puts the message in paneTexto, places that grid in the content pane
 * and adds the title bar. It then picks the button set: OK, Enviar and Cancelar normally, or only
 * OK and Cancelar with a fixed 500x250 size when hideTabButton is true. Callers may then add menu
 * and tab labels with setMenuAndTabInfo, and replace the OK and Enviar click handlers with
 * setSendMenuFunction and setSendTabFunction. Escape and the Cancelar button both close the dialog
 * through fecharDialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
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

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

public class OpcaoEnvioDialog extends BaseDialog {

    /**
     * Grid holding the message and, after setMenuAndTabInfo, the menu and tab rows. It is kept as
     * a field so that method can add to it after construction.
     */
    private final GridPane paneTexto;
    /**
     * Fixed at construction. It decides whether the Enviar button exists, whether the tab row is
     * shown, and which flag configurarDialog passes to the factory.
     */
    private final boolean hideTabButton;

    /**
     * Shorthand for the four-argument form with the tab button shown.
     */
    public OpcaoEnvioDialog(Stage node, String titulo, String mensagem) {
        this(node, titulo, mensagem, false);
    }

    public OpcaoEnvioDialog(Stage node, String titulo, String mensagem, boolean hideTabButton) {

        super();

        // Set first so the button choice below and the later public methods can read it.
        this.hideTabButton = hideTabButton;

        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());

        ColumnConstraints
                coluna = new ColumnConstraints(),
                coluna1 = new ColumnConstraints(),
                coluna2 = new ColumnConstraints();

        // A single full-width column, shared by paneConteudo and paneTexto, so the message spans
        // the whole dialog width.
        coluna.setPercentWidth(100);
        coluna.setHgrow(Priority.ALWAYS);

        coluna1.setPercentWidth(100.0 / 3);
        coluna1.setHgrow(Priority.ALWAYS);

        coluna2.setPercentWidth(100.0 / 3);
        coluna2.setHgrow(Priority.ALWAYS);

        paneConteudo = new GridPane();
        paneConteudo.getColumnConstraints().addAll(coluna);

        Text messageText = new Text(mensagem);
        messageText.setFont(Font.font(14));
        TextFlow messageTextFlow = new TextFlow(messageText);

        paneTexto = new GridPane();
        paneTexto.setHgap(5);
        paneTexto.setVgap(5);
        paneTexto.getColumnConstraints().addAll(coluna);
        paneTexto.setPadding(new Insets(20.0));
        // The message goes in row 4, and setMenuAndTabInfo later adds rows 7 and 8, so the menu
        // and tab lines always appear below the message.
        paneTexto.add(messageTextFlow, 0, 4);

        // Must run before setTop below, because setTitulo is what builds and assigns paneTitulo.
        setTitulo(titulo);

        paneDialog.setCenter(paneConteudo);
        paneDialog.setTop(paneTitulo);

        paneConteudo.add(paneTexto, 0, 1);

        paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());

        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        // Only Escape is handled, and it takes the same path as the Cancelar button.
        paneDialog.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });

        // Without the tab button the dialog is pinned at 500 wide by 250 high. setMenuAndTabInfo
        // applies the same bounds in either mode.
        if (hideTabButton) {
            dialog.setMinHeight(250);
            dialog.setMaxHeight(250);
            dialog.setMinWidth(500);
            dialog.setMaxWidth(500);
            adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        } else {
            adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_CANCELAR);
        }
        
        // Comes after adicionarBotoes, which is where btnCancelar is created.
        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * Does nothing unless both names are non-null. tabName is lower-cased and then its first
     * letter upper-cased, so "GERAL" becomes "Geral". It must be non-empty, since substring(0, 1)
     * throws on an empty string. The menu row is always added, but the tab row only when the tab
     * button is shown, and the dialog is then fixed at 500x250. Each call adds new HBoxes to rows
     * 7 and 8, so a second call places more labels in the same cells.
     */
    public void setMenuAndTabInfo(String menuName, String tabName) {
        if (menuName != null && tabName != null) {
            GridPane paneMenuTextInfo = new GridPane();
            tabName = tabName.toLowerCase();
            tabName = tabName.substring(0, 1).toUpperCase() + tabName.substring(1);

            Label lblMenuName = criarCampoLabel(menuName);
            Label lblTabName = criarCampoLabel(tabName);
            Label lblMenu = criarCampoLabel(StringsSistema.getString("PELRETRA_MENU") + ": ");
            Label lblTab = criarCampoLabel(StringsSistema.getString("PELRETRA_TAB") + ": ");

            lblMenu.getStyleClass().add(Estilo.BOLD.getClasse());
            lblTab.getStyleClass().add(Estilo.BOLD.getClasse());

            lblMenuName.setWrapText(true);
            lblTabName.setWrapText(true);

            paneTexto.add(new HBox(5, lblMenu, lblMenuName), 0, 7);
            if (!hideTabButton) {
                paneTexto.add(new HBox(5, lblTab, lblTabName), 0, 8);
            }

            dialog.setMinHeight(250);
            dialog.setMaxHeight(250);
            dialog.setMinWidth(500);
            dialog.setMaxWidth(500);
        }
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Tells the factory whether the tab button is shown. The Stage argument is not used here.
        ComponentesFactory.configurarDialog(dialog, !hideTabButton);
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
        paneTitulo = adicionarTitulo(titulo);
    }

    /**
     * Builds a new centred button row on each call and sets it as the dialog's bottom, replacing
     * any earlier row. Buttons appear in argument order, and types without a case are ignored. The
     * OK button carries the send-menu label and the Enviar button the send-only-tab label, and
     * both get the primary dialog style.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {

        paneBotoes = criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_CENTER);

        for (TipoBotoes botao : botoes) {
            switch (botao) {

                case BOTAO_OK:
                    btnSalvar = criarBotaoPrimario(StringsSistema.getString("PELRETRA_BOTAO_SEND_MENU"), 70);
                    btnSalvar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(evento -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;

                case BOTAO_CANCELAR:
                    btnCancelar = criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), 70);
                    btnCancelar.setOnMouseClicked(evento -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;

                case BOTAO_ENVIAR:
                    btnEnviar = criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR_SOMENTE_ABA"), 70);
                    btnEnviar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnEnviar.setOnMouseClicked(evento -> acaoBotaoEnviar());
                    paneBotoes.getChildren().add(btnEnviar);
                    break;

            }
        }

        paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());

        BorderPane.setAlignment(paneBotoes, Pos.CENTER);
        BorderPane.setMargin(paneBotoes, new Insets(12, 5, 12, 15));

        paneDialog.setBottom(paneBotoes);
    }

    /**
     * Replaces the OK button's default close handler, so the given handler must close the dialog
     * itself if that is wanted. Nothing happens when no OK button was created.
     */
    public void setSendMenuFunction(EventHandler<MouseEvent> event) {
        if (btnSalvar != null) {
            btnSalvar.setOnMouseClicked(event);
        }
    }

    /**
     * Only attaches the handler when the tab button exists, since btnEnviar is created only in
     * that case. The handler it replaces called acaoBotaoEnviar.
     */
    public void setSendTabFunction(EventHandler<MouseEvent> event) {
        if (!hideTabButton) {
            btnEnviar.setOnMouseClicked(event);
        }
    }

}
