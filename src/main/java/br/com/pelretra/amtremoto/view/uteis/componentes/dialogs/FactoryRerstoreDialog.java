/*
 * A factory-restore confirmation dialog with a title, an optional subtitle and info line, a
 * device-dependent disconnect warning, a "continue?" question and a button row. The constructor
 * configures dialog first and then fills the inherited paneDialog top, center and bottom.
 * CentralHelper.is9000 decides whether the red warning row appears and which grid row the question
 * takes. Buttons and Enter/Escape route to acaoBotaoOk, which closes the dialog, or to
 * acaoBotaoCancelar, which hides and closes it.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

public class FactoryRerstoreDialog extends BaseDialog {

    private Label lblSubTitle;
    private Label lblInfo;
    /**
     * Kept final because they are fixed at construction; both must be non-null since isEmpty is
     * called on them.
     */
    private final String subTitle;
    private final String info;

    /**
     * configurarDialog runs before any pane is built, so dialog is configured by
     * configFactoryRestoreDialog whatever buttons are passed.
     */
    public FactoryRerstoreDialog(String title, String subTitle, String info, TipoBotoes... buttons) {
        configurarDialog();

        this.subTitle = subTitle;
        this.info = info;

        setTitulo(title);
        paneDialog.setTop(paneTitulo);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        ColumnConstraints column = new ColumnConstraints();
        column.setPercentWidth(100);
        column.setHgrow(Priority.ALWAYS);

        GridPane paneText = new GridPane();
        paneText.setHgap(5);
        paneText.setVgap(5);
        paneText.getColumnConstraints().addAll(column);

        // Subtitle goes in row 0 and info in row 2, leaving rows 1 and 3 empty, so the vertical
        // gap doubles between the visible lines.
        if (!subTitle.isEmpty()) {
            lblSubTitle = ComponentesFactory.criarCampoLabel(subTitle);
            lblSubTitle.setWrapText(true);

            paneText.add(lblSubTitle, 0, 0);
        }

        if (!info.isEmpty()) {
            lblInfo = ComponentesFactory.criarCampoLabel(info);
            lblInfo.setWrapText(true);

            paneText.add(lblInfo, 0, 2);
        }
        
        // Read once, so the warning and the question row stay consistent for the life of the
        // dialog.
        final var isAmt9000 = CentralHelper.is9000();
        
        if (!isAmt9000) {
            final var lblDisconnectAlert = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WILL_DISCONNECT"));

            // The warning label is the only one given an explicit colour.
            lblDisconnectAlert.setTextFill(Color.valueOf("#D72736"));

            paneText.add(lblDisconnectAlert, 0, 4);
        }

        // For a non-9000 device the warning takes row 4 and the question row 5; for a 9000 device
        // the question moves up to row 4.
        paneText.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WISH_TO_CONTINUE")), 0, isAmt9000 ? 4 : 5);

        paneConteudo = new GridPane();
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(column);
        paneConteudo.add(paneText, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);

        // Enter confirms and Escape cancels; any other key reaches the default branch and does
        // nothing.
        paneDialog.setOnKeyPressed((KeyEvent tecla) -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                default:
                    break;
            }
        });

        adicionarBotoes(buttons);
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        addButtons(botoes);
    }

    /**
     * Only OK, Cancel, Arquivo and Fechar produce buttons; any other type falls to default and is
     * skipped. Alignment and normal size are fixed here.
     */
    private void addButtons(TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_SIM"), false);
                    btnSalvar.setOnMouseClicked((MouseEvent event) -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), false);
                    btnCancelar.setOnMouseClicked((MouseEvent event) -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ARQUIVO:
                    btnArquivo = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ARQUIVO"), false);
                    btnArquivo.setOnMouseClicked((MouseEvent event) -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnArquivo);
                    break;
                // Reuses btnSalvar, so if both OK and Fechar are requested the field keeps the
                // later button, although both are shown.
                case BOTAO_FECHAR:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_FECHAR"), false);
                    btnSalvar.setOnMouseClicked((MouseEvent event) -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);

                default:
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());

        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // Uses the same factory configuration as the no-argument overload.
        dialog = ComponentesFactory.configFactoryRestoreDialog(dialog);
    }

    @Override
    protected void configurarDialog() {
        dialog = ComponentesFactory.configFactoryRestoreDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        dialog.close();
    }

    /**
     * Goes through fecharDialog, so cancel hides before closing, while OK only closes.
     */
    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog(){
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    /**
     * Both send actions throw if called, and no button or key in this dialog is bound to them.
     */
    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
