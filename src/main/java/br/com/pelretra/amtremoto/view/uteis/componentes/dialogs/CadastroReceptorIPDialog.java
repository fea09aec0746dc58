/*
 * JavaFX dialog that builds a one-column form for an IP receiver with name, address and port
 * fields, filled from the given ReceptorIP when editing, plus a "set as default" checkbox that
 * appears only in edit mode. Pressing Enter or clicking OK runs setDados and then acaoBotaoOk,
 * which closes the dialog without saving anything. Escape and Cancel both go through fecharDialog.
 * After the dialog closes, the caller reads the typed values through the TextField getters and
 * isSetAsDefaultIpReceiver.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Tela de cadastro de um novo Receptor IP ou Edição do mesmo.
 */
public class CadastroReceptorIPDialog
        extends BaseDialog {

    /**
     * Chooses between the new and edit titles and decides whether the form is filled in and the
     * checkbox added. Changing it after construction does not rebuild the form.
     */
    private boolean isCadastro;
    /**
     * Read only when isCadastro is false. In that case it must not be null, because the
     * constructor calls its getters.
     */
    private final ReceptorIP receptorIP;

    private TextField txtNome;
    private TextField txtEndereco;
    private TextField txtPorta;

    /**
     * Set only by the checkbox listener. It stays false in new mode, because the checkbox is never
     * added to the form there.
     */
    private boolean isSetAsDefaultIpReceiver;

    /**
     * Monta o dialog de cadastro ou edição do Receptor IP.
     *
     * @param isCadastro
     * @param receptorIP
     */
    public CadastroReceptorIPDialog(boolean isCadastro, ReceptorIP receptorIP) {
        this.isCadastro = isCadastro;
        this.receptorIP = receptorIP;

        // Título do Dialog
        if (isCadastro) {
            // setTitulo only builds paneTitulo, so the next step is needed to put it in the
            // dialog's top region.
            setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CADASTRO_RECEPTOR_IP"));
        } else {
            setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_EDITAR_RECEPTOR_IP"));
        }
        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // CONSTRAINTS
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        // FORM
        GridPane paneFormUsuario = new GridPane();
        paneFormUsuario.setHgap(5);
        paneFormUsuario.setVgap(5);
        paneFormUsuario.getColumnConstraints().addAll(colunaUnica);

        // TXT NOME
        txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_NOME_REC_IP_TOOLTIP"));
        txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_NOME_REC_IP"));
        
        // TXT ENDEREÇO
        txtEndereco = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_ENDERECO_REC_IP_TOOLTIP"));
        txtEndereco.setPromptText(StringsSistema.getString("AMT_REMOTO_ENDERECO_REC_IP"));

        // TXT PORTA
        txtPorta = ComponentesFactory.criarCampoTexto(5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPorta.setPromptText(StringsSistema.getString("AMT_REMOTO_PORTA_REC_IP"));
        // Unlike the name and address fields, which get their tooltip through the factory, the
        // port field gets its tooltip set separately here. The factory call for this field instead
        // receives 5 and the positive-numbers mask.
        txtPorta.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_PORTA_REC_IP_TOOLTIP")));
        
        // CHECK SET AS DEFAULT
        Label cbSetAsDefaultIpReceiver = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_IP_RECEIVER_IP_SET_AS_DEFAULT"), ContentDisplay.LEFT);
        ((CheckBox)cbSetAsDefaultIpReceiver.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Copies every change of the checkbox into the field, so isSetAsDefaultIpReceiver
            // always reflects what the user last clicked.
            isSetAsDefaultIpReceiver = newValue;
        });
        ((CheckBox)cbSetAsDefaultIpReceiver.getGraphic()).setSelected(isSetAsDefaultIpReceiver);
        
        if (!isCadastro) {
            txtNome.setText(receptorIP.getNome());
            txtEndereco.setText(receptorIP.getEndereco());
            // The port is shown as text through String.valueOf.
            txtPorta.setText(String.valueOf(receptorIP.getPorta()));
        }

        // ADD AO FORM
        int linha = 0;
        // linha++ gives each control the next row: name in row 0, address in row 1, port in row 2,
        // and the checkbox in row 3 when editing.
        paneFormUsuario.add(txtNome, 0, linha++);
        paneFormUsuario.add(txtEndereco, 0, linha++);
        paneFormUsuario.add(txtPorta, 0, linha++);
        if(!isCadastro) {
            paneFormUsuario.add(cbSetAsDefaultIpReceiver, 0, linha++);
        }

        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        // The form goes into row 1 of the content grid, leaving row 0 empty.
        paneConteudo.add(paneFormUsuario, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);

        // EVENTOS
        paneDialog.setOnKeyPressed((KeyEvent tecla) -> {
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                case ENTER:
                    setDados();
                    acaoBotaoOk();
                    break;
            }
        });

        // CRIAR BOTOES
        this.adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        // Must run after adicionarBotoes, because that method creates btnCancelar. Starting with
        // focus on Cancel means a stray key press that activates the focused button dismisses the
        // dialog.
        ComponentControl.requestFocus(btnCancelar);
    }

    protected boolean validarCampo() {
        // Always returns true, so no field value is ever rejected.
        return true;
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Cria os botões de ação do Dialog.
     *
     * @param botoes
     */
    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes... botoes) {
        // Builds a fresh right-aligned bar and adds buttons in the order the arguments are given.
        // A type that is not listed gets no button, and its button field is left unassigned.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);
        for (BaseDialog.TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(event -> {
                        // setDados runs before the dialog closes, so the fields hold the final
                        // input when the caller reads them.
                        setDados();
                        acaoBotaoOk();
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
            }
        }
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage stage) {
        // Both overloads apply the same factory settings, and this one ignores the stage it
        // receives.
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage owner) {
        dialog.initOwner(owner);
    }

    /**
     * Retorno dos dados
     */
    private void setDados() {
        // NOME
        setTxtNome(txtNome);
        // Endereco
        setTxtEndereco(txtEndereco);
        // PORTA
        setTxtPorta(txtPorta);
    }

    @Override
    protected void acaoBotaoOk() {
        // Only closes the window; the entered data is neither validated nor stored.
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
        // Hides the dialog and then closes it.
        dialog.close();
    }

    public boolean isIsCadastro() {
        return isCadastro;
    }

    public void setIsCadastro(boolean isCadastro) {
        this.isCadastro = isCadastro;
    }

    public TextField getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(TextField txtNome) {
        this.txtNome = txtNome;
    }

    public TextField getTxtEndereco() {
        return txtEndereco;
    }

    public void setTxtEndereco(TextField txtEndereco) {
        this.txtEndereco = txtEndereco;
    }

    public TextField getTxtPorta() {
        return txtPorta;
    }

    public void setTxtPorta(TextField txtPorta) {
        this.txtPorta = txtPorta;
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isSetAsDefaultIpReceiver() {
        // Returns true only in edit mode, after the user has checked the box.
        return isSetAsDefaultIpReceiver;
    }

}
