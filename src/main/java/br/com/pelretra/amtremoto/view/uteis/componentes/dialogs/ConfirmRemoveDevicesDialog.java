/*
 * Builds a modal-style confirmation card that asks whether to remove the given devices, showing a
 * caller-supplied message followed by their indexes. The constructor sets the title, lays out a
 * single-column grid holding the wrapped message, adds a yes and a cancel button, then sizes the
 * dialog by device count and centres it on the parent stage. Cancel and the Escape key both close
 * the dialog through fecharDialog, while the yes button calls acaoBotaoOk, which does nothing
 * here. Focus starts on the cancel button.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.List;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

/**
 * Classe responsável por criar o dialog de confirmação para remoção de um ou mais
 * dispositivos.
 * 
 */
public class ConfirmRemoveDevicesDialog extends BaseDialog {

    /**
     * Construtor padrão.
     *
     * @param stage Stage principal.
     * @param deviceIndexes Lista de índices dos dispositivos a remover.
     */
    public ConfirmRemoveDevicesDialog(Stage stage, List<Integer> deviceIndexes) {
        this(stage, deviceIndexes, StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_CONFIRMATION"));
    }

    /**
     * Construtor parametrizável
     *
     * @param stage Stage principal.
     * @param deviceIndexes Lista de índices dos dispositivos a remover.
     * @param contentMessage Mensagem de conteúdo a ser montada.
     */
    public ConfirmRemoveDevicesDialog(Stage stage, List<Integer> deviceIndexes, String contentMessage ) {

        // setTitulo assigns paneTitulo, which is placed at the top further down, so this call must
        // come first.
        setTitulo(StringsSistema.getString("PELRETRA_ATENCAO"));

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        ColumnConstraints coluna = new ColumnConstraints();
        coluna.setPercentWidth(100);
        coluna.setHgrow(Priority.ALWAYS);

        // A fresh grid is created here and placed in the centre of paneDialog, with the text pane
        // in its row 1.
        paneConteudo = new GridPane();
        paneConteudo.getColumnConstraints().addAll(coluna);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        Text messageText = getDevicesStatusListText(deviceIndexes, contentMessage);
        // Wraps at 450 to match the TextFlow's preferred width; the flow is capped at 300 high.
        messageText.setWrappingWidth(450);
        messageText.setFont(Font.font(14));
        TextFlow messageTextFlow = new TextFlow(messageText);
        messageTextFlow.setPrefWidth(450);
        messageTextFlow.setMaxWidth(Double.MAX_VALUE);
        messageTextFlow.setMaxHeight(300);

        GridPane paneText = new GridPane();
        paneText.setHgap(5);
        paneText.setVgap(5);
        paneText.getColumnConstraints().addAll(coluna);
        paneText.setPadding(new Insets(10, 20, 0, 20));

        paneText.add(messageTextFlow, 0, 1);

        paneDialog.setCenter(paneConteudo);
        paneDialog.setTop(paneTitulo);
        paneConteudo.add(paneText, 0, 1);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);
        
        // Escape runs the same action as the cancel button. Any other key is ignored.
        paneDialog.setOnKeyPressed(tecla->{
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
            }
        });
        // Creates btnCancelar, which must exist before the focus request at the end of the
        // constructor.
        adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);

        // Uses deviceIndexes.size(), so the list must not be null. Height is chosen from the number
        // of devices.
        setUpDialogSizeAndPosition(stage, deviceIndexes.size());

        // Focusing cancel means an Enter press does not trigger the yes button by default.
        ComponentControl.requestFocus(this.btnCancelar);
    }

    /**
     * Appends each index straight after the message, with no separator between them, joining items
     * with ", " and the last pair with " e ". The counter lives in a one-element array because the
     * lambda can only capture effectively final locals. For [3, 5, 7]: i=0 gives ", ", i=1 gives "
     * e ", and i=2 adds nothing, producing message+"3, 5 e 7". A single index yields message+"3",
     * and an empty list yields the message alone.
     */
    private Text getDevicesStatusListText(List<Integer> deviceIndexes, String message) {
        boolean isAllDevicesWithError = false;
        final int[] i = {0};
        StringBuilder text = new StringBuilder(message);
        deviceIndexes.forEach((index) -> {
            text.append(index);
            if (i[0] < deviceIndexes.size() - 2) {
                text.append(", ");
            } else if (i[0] < deviceIndexes.size() - 1) {
                text.append(" e ");
            }
            i[0]++;
        });

        return new Text(text.toString());
    }

    private void setUpDialogSizeAndPosition(Stage stage, int mapSize) {
        // Height is fixed by pinning min and max to the same value: 16 devices give 350, while 15
        // or fewer give 255. Width is likewise pinned to 400.
        dialog.setMinHeight(mapSize > 15 ? 350 : 255);
        dialog.setMaxHeight(mapSize > 15 ? 350 : 255);
        dialog.setMinWidth(400);
        dialog.setMaxWidth(400);
        // Centres horizontally on the parent. For a stage at x=100, 1000 wide, and a dialog 400
        // wide, x = 100 + (1000 − 400) / 2 = 400.
        dialog.setX(stage.getX() + (stage.getWidth() - dialog.getWidth()) / 2);
        // Same centring vertically, using the stage's and dialog's current heights.
        dialog.setY(stage.getY() + (stage.getHeight() - dialog.getHeight()) / 2);
    }

    @Override
    protected void configurarDialog(Stage stage) {

        ComponentesFactory.configurarDialog(dialog, true);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configurarDialog(dialog);
    }

    @Override
    protected void setOwner(Stage stage) {
        dialog.initOwner(stage);
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    /**
     * Hides and then closes the window. This is reached from the cancel button and from Escape.
     */
    @Override
    public void fecharDialog() {
        dialog.hide();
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

    /**
     * Runs when the yes button is clicked. In this class it performs no action and leaves the
     * dialog open.
     */
    @Override
    protected void acaoBotaoOk() {
        //Nada a ser feito
    }

    @Override
    protected void setTitulo(String titulo) {
        // Builds a new title pane each call. Only the pane present when the constructor sets the
        // top is shown.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // Each call replaces paneBotoes with a new horizontal pane and sets it as the dialog's
        // bottom, so buttons from an earlier call are dropped.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_CENTER);

        // Buttons are added in the order given. Types other than OK and cancel are skipped.
        for (BaseDialog.TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_SIM"));
                    btnSalvar.setOnMouseClicked((event) -> {
                        acaoBotaoOk();
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked((event) -> {
                        acaoBotaoCancelar();
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                default:
                    break;
            }

        }
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

}
