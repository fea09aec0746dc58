/*
 * JavaFX dialog that builds a one-column form for a user with name, login, password and a profile
 * combo, filled from the given Usuario when editing. If the edited user's login is "admin", the
 * login field and profile combo are locked and isAdministrator reports true. Enter and OK both
 * call setDados and then acaoBotaoOk, which closes the dialog. Escape and Cancel go through
 * fecharDialog. The caller then reads the values through the getters.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Tela de cadastro de novo usuário ou edição do mesmo.
 */
public class CadastroUsuarioDialog
        extends BaseDialog {

    private TextField txtNome;
    private TextField txtLogin;
    private TextField txtSenha;
    private ComboBox<String> comboPerfil;
    /**
     * Compared with equals, so the match is exact and case-sensitive.
     */
    private final String ADMIN_USER = "admin";
    /**
     * Stays false unless the constructor meets the "admin" login in edit mode.
     */
    private boolean administrator;

    /**
     * Monta o dialog de cadastro ou edição de usuário.
     *
     * @param stage
     * @param isCadastro
     * @param usuario
     */
    public CadastroUsuarioDialog(Stage stage, boolean isCadastro, Usuario usuario) {

        // Título do Dialog
        if (isCadastro) {
            // The stage argument is not read by the constructor. The title key depends only on
            // isCadastro.
            setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CADASTRO_USUARIO"));
        } else {
            setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_EDITAR_USUARIO"));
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
        txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_NOME_TOOLTIP"));
        txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_NOME"));

        // TXT LOGIN
        txtLogin = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_LOGIN_TOOLTIP"));
        txtLogin.setPromptText(StringsSistema.getString("AMT_REMOTO_LOGIN"));

        // TXT SENHA
        txtSenha = ComponentesFactory.createPasswordField();
        txtSenha.setPromptText(StringsSistema.getString("AMT_REMOTO_SENHA_USUARIO"));
        txtSenha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHA_USUARIO_TOOLTIP")));

        // COMBO PERFIL
        List<String> opcoesPerfil = new ArrayList<>();
        // Index 0 holds a generic profile option. Indexes 1 to 4 hold administrator, supervisor,
        // operator and password manager, and the selection below relies on this order.
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_ADMINISTRADOR"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_SUPERVISOR"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_OPERADOR"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_PASSWORD_MANAGER"));
        comboPerfil = ComponentesFactory.criarCampoComboBox(opcoesPerfil);

        // In edit mode, usuario and its login must not be null, or the getters and equals below
        // throw a NullPointerException.
        if (!isCadastro) {
            txtNome.setText(usuario.getNome());
            txtLogin.setText(usuario.getLogin());
            // The password field is filled with whatever string the entity holds.
            txtSenha.setText(usuario.getSenha());
            int type = usuario.getTipo();
            // Maps tipo to a combo index by adding 1, except that 4 stays at 4. For example, tipo
            // 0 selects index 1 (administrator), tipo 2 selects index 3 (operator), and both 3 and
            // 4 select index 4 (password manager).
            comboPerfil.getSelectionModel().select( type == 4 ? type : type + 1 );
            if (usuario.getLogin().equals(ADMIN_USER)) {
                // For the "admin" account only the login and profile are locked. Name and password
                // remain editable.
                txtLogin.setDisable(true);
                comboPerfil.setDisable(true);
                administrator = true;
            }
        }

        // ADD AO FORM
        int linha = 0;
        // Rows are assigned in order: name 0, login 1, password 2, profile 3.
        paneFormUsuario.add(txtNome, 0, linha++);
        paneFormUsuario.add(txtLogin, 0, linha++);
        paneFormUsuario.add(txtSenha, 0, linha++);
        paneFormUsuario.add(comboPerfil, 0, linha++);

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
        paneDialog.setOnKeyPressed(tecla -> {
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
        // Must run after adicionarBotoes, which is where btnCancelar is created.
        ComponentControl.requestFocus(btnCancelar);
    }

    protected boolean validarCampo() {
        // Always returns true, so no input is ever rejected.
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
        // Builds a fresh right-aligned bar and adds buttons in argument order. The anonymous
        // handlers behave like lambdas: OK calls setDados and then acaoBotaoOk, and Cancel calls
        // acaoBotaoCancelar.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);
        for (BaseDialog.TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            setDados();
                            acaoBotaoOk();
                        }
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoCancelar();
                        }
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
            }
        }
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage stage) {
        // Both overloads apply the same factory settings. The stage passed to this one is ignored.
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage owner) {
        // Sets the window that owns the dialog.
        dialog.initOwner(owner);
    }

    /**
     * Retorno dos dados
     */
    private void setDados() {
        // NOME
        setTxtNome(txtNome);
        // LOGIN
        setTxtLogin(txtLogin);
        // SENHA
        setTxtSenha(txtSenha);
        // TIPO
        setComboPerfil(comboPerfil);
    }

    @Override
    protected void acaoBotaoOk() {
        // Only closes the window. Saving the user is left to whoever reads the getters afterwards.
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

    public TextField getTxtNome() {
        return txtNome;
    }

    public void setTxtNome(TextField txtNome) {
        this.txtNome = txtNome;
    }

    public TextField getTxtLogin() {
        return txtLogin;
    }

    public void setTxtLogin(TextField txtLogin) {
        this.txtLogin = txtLogin;
    }

    public TextField getTxtSenha() {
        return txtSenha;
    }

    public void setTxtSenha(TextField txtSenha) {
        this.txtSenha = txtSenha;
    }

    /**
     * Returns the same ComboBox<String> as a raw type. Its selected index follows the order built
     * in the constructor.
     */
    public ComboBox getComboPerfil() {
        return comboPerfil;
    }

    public void setComboPerfil(ComboBox comboPerfil) {
        this.comboPerfil = comboPerfil;
    }

    @Override
    protected void acaoBotaoEnviar() {
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isAdministrator() {
        // True only in edit mode when the user's login equals "admin".
        return administrator;
    }
}
