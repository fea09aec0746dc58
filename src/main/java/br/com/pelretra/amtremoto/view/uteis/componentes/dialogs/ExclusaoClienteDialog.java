/*
 * A confirmation-style JavaFX dialog, built either around a caller-supplied node or from a title,
 * a message, an optional second line and a row of buttons. Every public constructor delegates to
 * the last one, which chooses between the two layouts by whether paneNode is null. The text layout
 * fills the inherited paneDialog top, center and bottom in turn. adicionarBotoes creates each
 * requested button and binds its click to one of the acaoBotao* methods. Most of those methods
 * just close the inherited dialog, and Cancel and Escape go through fecharDialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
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

public class ExclusaoClienteDialog extends BaseDialog {

    /**
     * Set only on the text layout; stays null when the dialog wraps a caller-supplied node.
     */
    private Label txtMensagem;
    private Label txtInformacao;
    private String texto;

    /**
     * Builds a confirmation title from PELRETRA_CONFIRMACAO, enables Enter/Escape, uses normal
     * size with right-aligned buttons, and shows Sim and Cancelar.
     */
    public ExclusaoClienteDialog(Stage node, String texto) {
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, true, false, Pos.BASELINE_RIGHT,
                TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    }

    /**
     * Wraps an arbitrary node with no title, no buttons and no key handling, because the non-null
     * paneNode takes the report branch.
     */
    public ExclusaoClienteDialog(Stage node, Node paneNode) {
        this(node, "", "", "", false, false, Pos.BASELINE_RIGHT, paneNode);
    }

    /**
     * Same as the single-text form, but adds informacao as a second wrapped line under the
     * message.
     */
    public ExclusaoClienteDialog(Stage node, String texto, String informacao) {
        this(node, StringsSistema.getString("PELRETRA_CONFIRMACAO"), texto, informacao, true, false,
                Pos.BASELINE_RIGHT, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    }

    /**
     * Passes an explicit null paneNode so the text layout is used, with no second line, keys
     * enabled and normal size.
     */
    public ExclusaoClienteDialog(Stage node, String titulo, String texto, TipoBotoes... botoes) {
        this(node, titulo, texto, "", true, false, Pos.BASELINE_RIGHT, null, botoes);
    }

    public ExclusaoClienteDialog(Stage node, String titulo, String texto, boolean acaoPaneDialog, boolean tamanhoExtendido,
            Pos posicao, TipoBotoes... botoes) {
        this(node, titulo, texto, "", acaoPaneDialog, tamanhoExtendido, posicao, null, botoes);
    }

    public ExclusaoClienteDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog,
            boolean tamanhoExtendido, Pos posicao, TipoBotoes... botoes) {
        this(node, titulo, texto, informacao, acaoPaneDialog, tamanhoExtendido, posicao, null, botoes);
    }

    /**
     * Central constructor; texto and informacao must be non-null on the text path because isEmpty
     * is called on them. For example, (stage, "Remove?") arrives here with the confirmation title,
     * informacao "", acaoPaneDialog true, tamanhoExtendido false, and OK plus Cancel.
     */
    public ExclusaoClienteDialog(Stage node, String titulo, String texto, String informacao, boolean acaoPaneDialog,
            boolean tamanhoExtendido, Pos posicao, Node paneNode, TipoBotoes... botoes) {

        // Report branch: ignores titulo, texto, informacao, the key flag and botoes, and shows
        // only paneNode in a single full-width cell.
        if (paneNode != null) {
            configurarDialogRelatorio();

            paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());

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
            // configurarDialog runs here only for the extended size; at normal size this
            // constructor leaves dialog untouched.
            if (tamanhoExtendido) {
                configurarDialog(tamanhoExtendido);
            }

            // Blank text collapses to an empty string, so "   " shows an empty label while
            // "Remove?" is kept as it is.
            this.texto = !texto.isEmpty() && !texto.trim().isEmpty() ? texto : "";

            // setTitulo assigns paneTitulo, so it must run before paneTitulo is placed at the top.
            setTitulo(titulo);
            paneDialog.setTop(paneTitulo);

            paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
            paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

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

            // The second label and its row exist only for non-empty informacao, so an empty string
            // leaves row 1 of paneTexto unused.
            if (!informacao.isEmpty() && !informacao.equals("")) {
                txtInformacao = ComponentesFactory.criarCampoLabel(informacao);
                txtInformacao.setWrapText(true);

                paneTexto.add(txtInformacao, 0, 1);
            }

            paneConteudo = new GridPane();
            paneConteudo.setHgap(5);
            paneConteudo.setVgap(5);
            paneConteudo.getColumnConstraints().addAll(coluna);
            // The message grid sits in row 1 of the content grid and shares the same 100%-width
            // column constraint.
            paneConteudo.add(paneTexto, 0, 1);
            paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

            paneDialog.setCenter(paneConteudo);

            // Enter runs the OK action and Escape runs the cancel action; other keys are ignored.
            // Overriding acaoBotaoOk therefore changes both the key and the button behaviour.
            if (acaoPaneDialog) {
                paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
                    @Override
                    public void handle(KeyEvent tecla) {
                        switch (tecla.getCode()) {
                            case ENTER:
                                acaoBotaoOk();
                                break;
                            case ESCAPE:
                                acaoBotaoCancelar();
                                break;
                        }
                    }
                });
            }

            // tamanhoExtendido is passed as the reduced-size flag, so an extended dialog gets
            // small buttons and the DIALOG_BOTOES_SM style.
            adicionarBotoes(posicao, tamanhoExtendido, botoes);
        }
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        adicionarBotoes(Pos.BASELINE_RIGHT, false, botoes);
    }

    /**
     * Buttons are added in argument order, so (BOTAO_OK, BOTAO_CANCELAR) puts Sim to the left of
     * Cancelar. An empty array still installs an empty, styled button bar.
     */
    private void adicionarBotoes(Pos posicao, boolean tamanhoReduzido, TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(posicao);

        // If a type is repeated, both buttons are added to the bar, but the field keeps only the
        // last one created.
        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_SIM"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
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
                // The file button shares the OK action, so by default it only closes the dialog.
                case BOTAO_ARQUIVO:
                    btnArquivo = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ARQUIVO"), tamanhoReduzido);
                    btnArquivo.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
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
                // Fechar reuses btnSalvar, so requesting both BOTAO_OK and BOTAO_FECHAR leaves
                // btnSalvar pointing at whichever comes later; both buttons still close the
                // dialog.
                case BOTAO_FECHAR:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_FECHAR"), tamanhoReduzido);
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
            }
        }

        // The style class must match the flag used to create the buttons so that bar spacing and
        // button size stay consistent.
        if (tamanhoReduzido) {
            paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES_SM.getClasse());
        } else {
            paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        }

        // Calling this again replaces the bottom bar rather than appending to it.
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    private void configurarDialogRelatorio() {
        dialog = ComponentesFactory.configurarDialogRelatorio(dialog);
    }

    @Override
    protected void configurarDialog() {
        dialog = ComponentesFactory.configurarDialog(dialog);
    }

    protected void configurarDialog(boolean tamanhoExtendido) {
        dialog = ComponentesFactory.configurarDialog(dialog, tamanhoExtendido);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    /**
     * This is the default action for Sim, Arquivo, Fechar and Enter; it closes without hiding
     * first.
     */
    @Override
    protected void acaoBotaoOk() {
        dialog.close();
    }

    /**
     * Cancel and Escape go through fecharDialog, so overriding fecharDialog also changes cancel
     * behaviour.
     */
    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    /**
     * Uses show rather than showAndWait, so the caller continues at once and must react through
     * the action methods.
     */
    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    /**
     * hide followed by close; both end with the window no longer showing.
     */
    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    /**
     * The webcam, delete and send-tab actions all default to closing, exactly like OK.
     */
    protected void acaoBotaoWebCam() {
        dialog.close();
    }

    protected void acaoBotaoDelete() {
        dialog.close();
    }

    protected void acaoBotaoEnviarAbaAtual() {
        dialog.close();
    }

    protected void acaoBotaoEnviarTodasAbas() {
        dialog.close();
    }

    /**
     * These send actions throw if called, and no button created here is bound to them.
     */
    @Override
    protected void acaoBotaoEnviar() {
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
