/*
 * Shows the user-management screen inside a vertically scrolling pane: a centered column with
 * title, subtitle, an Add button and a grid of user cards. The cards come from
 * UsuariosController.readAllUser, and carregarListaUsuarios rebuilds them after each successful
 * create, edit or delete. Create and edit open a CadastroUsuarioDialog held in dialogForm. Its OK
 * button starts a JavaFX Task that calls the controller on a new thread while a wait dialog is
 * shown. The task's handlers, which JavaFX runs on the application thread, close the wait dialog
 * and report the result. Delete first asks for confirmation, then follows the same task pattern.
 */
package br.com.pelretra.amtremoto.view.usuarios;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.UsuariosController;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.UsuarioCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroUsuarioDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ExclusaoClienteDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class UsuariosPane extends BorderPane {

    private UsuariosController controller;
    /**
     * Holds the form most recently opened by acaoBotaoCadastrar or editButtonAction. The
     * background task reads its inputs and the success handler closes it, so it must stay the open
     * form until its task finishes.
     */
    private CadastroUsuarioDialog dialogForm;

    /**
     * Final because carregarListaUsuarios clears and refills this same grid in place, which keeps
     * its cell in the outer grid.
     */
    private final GridPane gridUsuarios;
    private final Button dtnAddUsuario;

    public UsuariosPane() {

        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        // Unlike the menu, this screen shows the shared header button and points it back to the
        // main menu.
        btnVoltar.setVisible(true);
        btnVoltar.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                acaoBotaoVoltar();
            }
        });
        
        getController().readAllUser();

        // inicando o pane que ira conter a lista.
        GridPane grid = new GridPane();

        // Iniciando a coluna central do gridPane.
        ColumnConstraints umaColuna = new ColumnConstraints();
        // The middle column takes 64 percent between two 18-percent margins (18 + 64 + 18 = 100).
        // All content goes in column 1, so it stays centered.
        umaColuna.setPercentWidth(64);
        umaColuna.setHgrow(Priority.ALWAYS);

        // Configurando o gridPane.
        grid.setPadding(new Insets(20, 0, 0, 0));
        grid.setVgap(5);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(18);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(18);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("PELRETRA_USUARIOS"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        lblTitulo.setPadding(new Insets(50, 0, 00, 0));

        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("PELRETRA_USUARIOS_DESCRICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitulo.setPadding(new Insets(0, 0, 50, 0));

        dtnAddUsuario = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ADICIONAR"));
        dtnAddUsuario.setOnAction(e -> acaoBotaoCadastrar());

        gridUsuarios = new GridPane();

        gridUsuarios.setPadding(new Insets(10, 0, 10, 0));

        gridUsuarios.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // Three equal 33-percent columns match the three-cards-per-row wrap in
        // carregarListaUsuarios.
        ColumnConstraints colunaUmUsuarios = new ColumnConstraints();
        colunaUmUsuarios.setPercentWidth(33);
        colunaUmUsuarios.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisUsuarios = new ColumnConstraints();
        colunaDoisUsuarios.setPercentWidth(33);
        colunaDoisUsuarios.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTresUsuarios = new ColumnConstraints();
        colunaTresUsuarios.setPercentWidth(33);
        colunaTresUsuarios.setHgrow(Priority.ALWAYS);

        gridUsuarios.getColumnConstraints().addAll(colunaUmUsuarios, colunaDoisUsuarios, colunaTresUsuarios);

        // Must come after gridUsuarios is assigned above, because it clears and fills that grid.
        carregarListaUsuarios();

        // Rows in the outer grid: title 0, subtitle 1, Add button 2, card grid 3, and the footer
        // separator at 4.
        int linha = 0;

        grid.add(lblTitulo, 1, linha++);
        grid.add(lblSubTitulo, 1, linha++);
        grid.add(dtnAddUsuario, 1, linha++);
        grid.add(gridUsuarios, 1, linha++);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ScrollPane scrollPane = new ScrollPane();

        scrollPane.setContent(grid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true); // Responsável por deixar a coluna centralizada independente do tamanho da
        // tela.

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        // Goes in row 4, below the card grid, and gives 50 pixels of space under the list.
        grid.add(footerSeparator, 1, linha++);

        setCenter(scrollPane);

    }

    /**
     * Carrega a lista de usuários 
     */
    private void carregarListaUsuarios() {
        // Clearing first lets reloads repeat cleanly. Without it, each refresh would place new
        // cards on top of the old ones in the same cells.
        gridUsuarios.getChildren().clear();

        // Cell cursor for the next card. The column advances after each card, and the row advances
        // when the column wraps.
        int colunaRecIp = 0, linhaRecIP = 0;
        for (Usuario usuario : getController().readAllUser()) {

            gridUsuarios.add(new UsuarioCard(usuario) {

                @Override
                protected void editButtonAction() {
                    // Runs the card's own edit behaviour first, then opens this pane's edit form
                    // for the same user.
                    super.editButtonAction();
                    UsuariosPane.this.editButtonAction(usuario);
                }

                @Override
                protected void deleteButtonAction() {
                    // The user is deleted only if OK is pressed in this confirmation. Cancel
                    // leaves the user untouched.
                    new ExclusaoClienteDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("PELRETRA_MENSAGEM_REMOVER_CLIENTE"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                        @Override
                        protected void acaoBotaoOk() {
                            super.acaoBotaoOk();
                            deleteUser(usuario);
                        }
                    }.mostrarDialog();
                }
            }, colunaRecIp++, linhaRecIP);

            // Três cartões por linha
            if (colunaRecIp == 3) {
                // For example, 7 users fill columns 0 to 2 of rows 0 and 1, and the seventh card
                // lands at column 0 of row 2.
                colunaRecIp = 0;
                linhaRecIP += 1;
            }
        }

    }

    /**
     *
     * @return UsuariosController
     */
    private UsuariosController getController() {
        if (controller == null) {
            // Created on first use with this pane as its argument, then reused by the constructor,
            // the list reload and all three background tasks.
            controller = new UsuariosController(this);
        }

        return controller;
    }

    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL);
    }

    /**
     * Cadastra um novo usuario 
     */
    protected void acaoBotaoCadastrar() {
        // Built with true and null here, whereas editButtonAction passes false and the chosen
        // user. OK is overridden without calling the dialog's own OK action, so the form stays
        // open until cadastrarUsuario closes it on success.
        dialogForm = new CadastroUsuarioDialog(GlobalObjects.getStage(), true, null) {

            @Override
            protected void acaoBotaoOk() {
                cadastrarUsuario();
            }
        };
        dialogForm.mostrarDialog();
    }

    /**
     * Salva o novo usuário informado no formulário
     */
    private void cadastrarUsuario() {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                // Runs off the application thread and reads the entered values through dialogForm.
                return getController().registerUser(dialogForm);
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                // Every outcome closes the wait dialog before showing any notification.
                aguardeDialog.fecharDialog();

                // On true, the form closes, the cards reload and a success notice appears. On
                // false, the form stays open for correction, and ErrorMessagesHelper builds the
                // error text.
                if (task.getValue().booleanValue()) {
                    dialogForm.fecharDialog();
                    carregarListaUsuarios();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRO_USUARIO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                // Cancellation and failure both show the same save-error message and leave the
                // form open.
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA")).mostrarDialog();
            }
        });
        // The thread starts before the wait dialog is shown. Each handler closes that same
        // aguardeDialog instance.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Abre o formulário de edição do usuário
     * @param item usuário a editar
     */
    private void editButtonAction(Usuario item) {
        // Replaces dialogForm with an edit form for this user. Its OK runs editUser instead of
        // cadastrarUsuario.
        dialogForm = new CadastroUsuarioDialog(GlobalObjects.getStage(), false, item) {
            @Override
            protected void acaoBotaoOk() {
                editUser(item);
            }
        };
        dialogForm.mostrarDialog();
    }

    /**
     * Edita um usuário 
     * @param item usuário a editar
     */
    private void editUser(Usuario item) {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                // Passes both the original user and the form, so the controller gets the existing
                // record together with the edited values.
                return getController().editUser(item, dialogForm);
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();

            // Same result handling as creation: only a true result closes the form and reloads the
            // list.
            if (task.getValue().booleanValue()) {
                dialogForm.fecharDialog();
                carregarListaUsuarios();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_EDICAO_USUARIO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
            }
        });
        // On cancel only the wait dialog is closed. On failure an error notification is also
        // shown. The form stays open.
        task.setOnCancelled(event -> aguardeDialog.fecharDialog());
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
        });

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Deleta um usuário 
     * @param item usuário a excluir
     */
    private void deleteUser(Usuario item) {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                return getController().deleteUser(item);
            }
        };
        // Unlike edit, there is no form to close here, since the confirmation dialog already
        // handled its own OK.
        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();

            // On success the notice is shown first and the list is then reloaded without the
            // removed card.
            if (task.getValue().booleanValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_EXCLUSAO_USUARIO")).mostrarDialog();
                carregarListaUsuarios();
            } else if (item.getId() == 1) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_EXCLUID_ADMINISTRADOR")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            }
        });
        // On cancel only the wait dialog is closed. On failure an error notification is also shown.
        task.setOnCancelled(event -> aguardeDialog.fecharDialog());
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
        });

        // Runs the deletion on its own thread while the wait dialog is shown. Every handler closes
        // that dialog first.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

}
