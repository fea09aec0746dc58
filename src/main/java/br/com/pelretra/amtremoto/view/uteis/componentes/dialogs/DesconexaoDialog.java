/*
 * Shows a dialog in one of two forms: a caller-supplied node in a report-style window with no
 * title or buttons, or a title, a message, optional extra text and a row of buttons. Every
 * constructor chains into the nine-argument one, filling in defaults. The OK button and the Enter
 * key both stop the connection status timer and then call acaoBotaoOk, which closes the dialog.
 * Escape and Cancel go through fecharDialog. The other buttons each call their own action method.
 * The send actions throw UnsupportedOperationException.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class DesconexaoDialog extends BaseDialog {

    private Label txtMensagem;
    /**
     * Stays null when informacao is empty, since the label is created only in that case.
     */
    private Label txtInformacao;
    /**
     * Holds the message shown. Text that is empty or only whitespace is stored as "".
     */
    private String texto;

    public DesconexaoDialog(Stage node, String texto) {
        // Uses the confirmation title, Enter/Escape handling on, normal size, right alignment and
        // a single OK button.
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, true, false, Pos.BASELINE_RIGHT, BaseDialog.TipoBotoes.BOTAO_OK);
    }

    public DesconexaoDialog(Stage node, String texto, String informacao) {
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, informacao, true, false, Pos.BASELINE_RIGHT, BaseDialog.TipoBotoes.BOTAO_OK);
    }

    public DesconexaoDialog(Stage node, String titulo, String texto, BaseDialog.TipoBotoes botoes) {
        // Passes an empty informacao, so no extra-text row is created.
        this(node, titulo, texto, "", true, false, Pos.BASELINE_RIGHT, null, botoes);
    }

    public DesconexaoDialog(Stage node, String titulo, String texto, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, BaseDialog.TipoBotoes botoes) {
        this(node, titulo, texto, "", acaoPaneDialog, tamanhoExtendido, posicao, null, botoes);
    }

    public DesconexaoDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, BaseDialog.TipoBotoes botoes) {
        this(node, titulo, texto, informacao, acaoPaneDialog, tamanhoExtendido, posicao, null, botoes);
    }

    public DesconexaoDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog, boolean tamanhoExtendido, Pos posicao, Node paneNode, BaseDialog.TipoBotoes botoes) {
        super();

        // A non-null paneNode selects the report form. That branch ignores titulo, texto,
        // informacao, acaoPaneDialog, tamanhoExtendido, posicao and botoes, and adds no title or
        // buttons.
        if (paneNode != null) {

            configurarDialogRelatorio();

            paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());

            ColumnConstraints coluna = new ColumnConstraints();
            coluna.setPercentWidth(100);
            coluna.setHgrow(Priority.ALWAYS);

            paneConteudo = new GridPane();
            paneConteudo.setHgap(5);
            paneConteudo.setVgap(5);
            paneConteudo.getColumnConstraints().addAll(coluna);

            paneConteudo.add(paneNode, 0, 0);

            paneDialog.setCenter(paneConteudo);
        } else {

            // configurarDialog is called here only for the extended size; with false, the dialog
            // keeps whatever configuration the base constructor gave it.
            if (tamanhoExtendido) {
                configurarDialog(tamanhoExtendido);
            }

            // A null texto throws NullPointerException. For example, "   " trims to "", so
            // this.texto becomes "" and the label is blank.
            if (!texto.isEmpty() && !texto.trim().isEmpty()) {
                this.texto = texto;
            } else {
                this.texto = "";
            }

            // Must run before the next line, because setTitulo is what builds paneTitulo.
            setTitulo(titulo);

            paneDialog.setTop(paneTitulo);

            paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
            paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());


            // This same ColumnConstraints object is added to both paneTexto and paneConteudo.
            ColumnConstraints coluna = new ColumnConstraints();
            coluna.setPercentWidth(100);
            coluna.setHgrow(Priority.ALWAYS);

            GridPane paneTexto = new GridPane();
            paneTexto.setHgap(5);
            paneTexto.setVgap(5);
            paneTexto.getColumnConstraints().addAll(coluna);

            txtMensagem = ComponentesFactory.criarCampoLabel(this.texto);
            txtMensagem.setWrapText(true);
            paneTexto.add(txtMensagem, 0, 0);

            // informacao must not be null. Only "" skips the extra row; whitespace such as " "
            // still adds a label in row 1.
            if (!informacao.isEmpty() && !informacao.equals("")) {
                txtInformacao = ComponentesFactory.criarCampoLabel(informacao);
                txtInformacao.setWrapText(true);
                paneTexto.add(txtInformacao, 0, 1);
            }

            paneConteudo = new GridPane();
            paneConteudo.setHgap(5);
            paneConteudo.setVgap(5);
            paneConteudo.getColumnConstraints().addAll(coluna);

            // paneTexto goes in row 1 of paneConteudo, leaving row 0 empty.
            paneConteudo.add(paneTexto, 0, 1);

            paneConteudo.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

            paneDialog.setCenter(paneConteudo);

            // Key events reach this handler only while focus is inside paneDialog. Enter stops
            // the connection status timer and calls acaoBotaoOk, like clicking the OK button.
            if (acaoPaneDialog) {
                paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {

                    @Override
                    public void handle(KeyEvent tecla) {
                        switch (tecla.getCode()) {
                            case ENTER:
                                ConnectionStatusHeadder.stopConnectionStatusTimer();
                                acaoBotaoOk();
                                break;
                            // Escape closes through acaoBotaoCancelar without stopping the
                            // connection status timer.
                            case ESCAPE:
                                acaoBotaoCancelar();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            // tamanhoExtendido is passed as tamanhoReduzido, so an extended dialog gets the
            // reduced-size buttons and the DIALOG_BOTOES_SM style.
            adicionarBotoes(posicao, tamanhoExtendido, botoes);
        }
    }

    @Override
    protected void setTitulo(String titulo) {
        // Replaces paneTitulo; any pane already placed with setTop keeps the old title until
        // setTop is called again.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
        // Uses the defaults: right-aligned buttons in the standard size.
        adicionarBotoes(Pos.BASELINE_RIGHT, false, botoes);
    }

    private void adicionarBotoes(Pos posicao, boolean tamanhoReduzido, BaseDialog.TipoBotoes... botoes) {
        // Each call builds a new button row and replaces the bottom of paneDialog, so any earlier
        // row is dropped.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(posicao);

        // Buttons appear in the order of the arguments. A repeated type adds another button and
        // reassigns the same field.
        for (BaseDialog.TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    // The OK button is labelled with the PELRETRA_SAIR string.
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_SAIR"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            // The timer is stopped before closing, on a mouse click of this
                            // button or on Enter.
                            ConnectionStatusHeadder.stopConnectionStatusTimer();
                            acaoBotaoOk();
                        }
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), tamanhoReduzido);
                    btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoCancelar();
                        }
                    });

                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ARQUIVO:
                    btnArquivo = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ARQUIVO"), tamanhoReduzido);
                    btnArquivo.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            // Unlike BOTAO_OK, this button closes through acaoBotaoOk without
                            // stopping the connection status timer.
                            acaoBotaoOk();
                        }
                    });
                    paneBotoes.getChildren().add(btnArquivo);
                    break;
                case BOTAO_WEBCAM:
                    btnWebcam = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_WEBCAM"), tamanhoReduzido);
                    btnWebcam.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoWebCam();
                        }
                    });
                    paneBotoes.getChildren().add(btnWebcam);
                    break;
                case BOTAO_APAGAR:
                    btnApagar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_APAGAR"), tamanhoReduzido);
                    btnApagar.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoDelete();
                        }
                    });
                    paneBotoes.getChildren().add(btnApagar);
                    break;
                case BOTAO_FECHAR:
                    // BOTAO_FECHAR also stores into btnSalvar. If both BOTAO_OK and BOTAO_FECHAR
                    // are passed, the field points to the later button, while both stay in the
                    // row.
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_FECHAR"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });

                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                default:
                    break;
            }

        }

        // The row style follows the size flag: reduced buttons get DIALOG_BOTOES_SM, otherwise
        // DIALOG_BOTOES.
        if (tamanhoReduzido) {
            paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES_SM.getClasse());
        } else {
            paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
        }

        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    private void configurarDialogRelatorio() {
        // The factory returns the stage to use, and it replaces dialog.
        dialog = ComponentesFactory.configurarDialogRelatorio(dialog);
    }

    @Override
    protected void configurarDialog() {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    protected void configurarDialog(boolean tamanhoExtendido) {
        // Passes the extended-size flag through to the factory, which returns the stage stored in
        // dialog.
        dialog = ComponentesFactory.configurarDialog(dialog, tamanhoExtendido);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Only closes. The timer is stopped by the Enter handler and the BOTAO_OK click before
        // they call this method.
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
        // Hides the dialog, then closes it.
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
        // Calling this, or either acaoBotaoEnviarAba method below, throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected void acaoBotaoEnviarAbas(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
