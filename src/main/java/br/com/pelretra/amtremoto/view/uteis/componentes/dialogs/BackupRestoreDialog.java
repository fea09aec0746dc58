/*
 * Builds a dialog that offers four database options in a combo box and, when OK is clicked, runs
 * the chosen one: a backup form, a restore form (with a v6 flag off or on), or an in-place
 * migration. The constructor relies on the BaseDialog constructor having already created
 * `paneDialog` and the `dialog` stage. The migration path runs `Migration.initialize` on a daemon
 * thread behind a waiting dialog with a cancel button, posts progress back to the FX thread, and
 * on a true result notifies the user and closes the application.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.usecase.MigrationHandler;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.db.migration.Migration;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Classe responsável por montar um form
 */
public class BackupRestoreDialog extends BaseDialog
{
    /**
     * The order of items added to this combo is the contract for the OK handler's switch: 0
     * backup, 1 restore, 2 migration, 3 restore with the v6 flag.
     */
    private ComboBox comboPerfil;

    /**
     * Each OK click creates a new form and overwrites this field and `restoreDialogForm`, so they
     * only hold the most recent form.
     */
    private BackupDialog backupDialogForm;
    private RestoreDialog restoreDialogForm;

    /**
     * Passed unchanged to every RestoreDialog created from this dialog.
     */
    private List<String> listaArquivoBackup;

    /**
     * Read once per instance, after the BaseDialog constructor has run, and passed to both the
     * backup and the restore forms.
     */
    private final String ipLocalBanco = ServiceLocator.getDabataseIpAddress();


    public BackupRestoreDialog(List<String> listaArquivo)
    {
        // Must run before `paneDialog.setTop(paneTitulo)`, because this override is what builds
        // `paneTitulo`.
        setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE"));

        setListaArquivoBackup(listaArquivo);

        paneDialog.setTop(paneTitulo);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        //Setando as colunas
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);


        GridPane paneForm = new GridPane();
        paneForm.setPadding(new Insets(80, 0, 0, 0));
        paneForm.setHgap(5);
        paneForm.setVgap(5);
        paneForm.getColumnConstraints().addAll(colunaUnica);

        List<String> opcoesPerfil = new ArrayList<>();
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_BACKUP"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_RESTAURAR_BANCO_DE_DADOS"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_RESTAURAR_BANCO_DE_DADOS_AMT_REMOTO_V6"));
        opcoesPerfil.add(StringsSistema.getString("AMT_REMOTO_RESTAURAR_BANCO_DE_DADOS_AMT_REMOTO_V_6_DESK"));
        comboPerfil = ComponentesFactory.criarCampoComboBox(opcoesPerfil);


        //construção do conteúdo

        Label lblInformacao = ComponentesFactory
            .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_INFORME_OPCAO_ABAIXO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Row counter for paneForm: the label goes in row 0 and the combo in row 1.
        int line = 0;

        paneForm.add(lblInformacao, 0, line++);
        paneForm.add(comboPerfil, 0, line++);



        paneConteudo = new GridPane();
        colunaUnica = new ColumnConstraints();
        colunaUnica.setPercentWidth(100);
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunaUnica);
        // paneForm sits in row 1 of the content grid, so row 0 stays empty.
        paneConteudo.add(paneForm, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);
        // Must precede the focus request, because `btnCancelar` is only created inside
        // `adicionarBotoes`.
        adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);

        ComponentControl.requestFocus(btnCancelar);


    }


    /**
     * Runs the migration off the FX thread and blocks nothing. The Task result is reported by the
     * handlers below, which JavaFX calls on the FX thread.
     */
    protected void migrateV6Bd() {
        AguardeDialogCancelar dialog;

        dialog = new AguardeDialogCancelar();
        // Cancelling only sets a flag on the waiting dialog and updates its text. The Task itself
        // is not cancelled; the flag reaches the migration because the same dialog object is
        // passed to `initialize`.
        dialog.setCancelHandler(event -> {
            dialog.setCanceled(true);
            Platform.runLater(() -> {
                dialog.setStatusDownload(StringsSistema.getString("AMT_REMOTO_SETTINGS_CANCELLING"));
            });
        });

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                Migration start = new Migration();
                // The progress callback is invoked from the worker thread, so the UI update is
                // wrapped in `runLater`. For example, 42.6 is formatted as "43%".
                // `handleDbNotFound` is passed as the third callback.
                return start.initialize(dialog, percentage -> Platform.runLater(() -> {

                    String progressText = String.format("%.0f%%", percentage);
                    dialog.setStatusDownload(progressText);
                }), MigrationHandler::handleDbNotFound);
            }
        };

        task.setOnSucceeded((WorkerStateEvent event)-> {
            dialog.fecharDialog();

            boolean sucesso = task.getValue();
            String msgFeedback;
            NotificacaoDialog.TipoNotificacao tipoNotificacao;

            // The cancel flag is checked first, so a cancelled run reports cancellation even when
            // the result is true. The shutdown below depends only on the returned value.
            if (dialog.isCanceled()) {
                msgFeedback = StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            } else if (sucesso) {
                msgFeedback = StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO");
                tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
            } else {
                msgFeedback = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            }
            NotificacaoDialog notificacao;
            notificacao = new NotificacaoDialog(tipoNotificacao, msgFeedback);
            notificacao.mostrarDialog();
            if (sucesso) {
                new ShutdownAppDialog().showMessageAndCloseApp();
            }
        });
        // Fires only if `Task.cancel` is invoked on this task.
        task.setOnCancelled((WorkerStateEvent event) -> {
            dialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });

        // Reached when `call` throws. The stack trace is printed and a generic error notification
        // is shown.
        task.setOnFailed((WorkerStateEvent event) -> {
            if (task.getException() != null) {
                task.getException().printStackTrace();
            }
            dialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
        });
        Thread t = new Thread(task);
        // A daemon thread does not keep the JVM alive if the application exits during a migration.
        t.setDaemon(true);
        t.start();

        // Shown after the worker starts. Each of the three handlers closes it through
        // `fecharDialog`.
        dialog.mostrarDialog();
    }

    @Override
    public void mostrarDialog()
    {
        // Uses `show`, not `showAndWait`, so this returns at once and the caller continues.
        dialog.show();
    }


    @Override
    public void fecharDialog()
    {
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void configurarDialog()
    {
        // Both overloads configure the inherited stage and ignore any argument. The BaseDialog
        // constructor calls the Stage overload, and only the inherited `dialog` field is used,
        // which is already initialised at that point.
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog(Stage node)
    {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(Stage node)
    {
        // `initOwner` must be called before the stage is first shown. The BaseDialog constructor
        // calls it during construction.
        dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(String titulo)
    {
        // Only builds the title pane. The constructor is what places it at the top of
        // `paneDialog`.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes)
    {
        // Buttons are added in the order of the arguments and aligned to the right.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes)
        {
            switch(botao)
            {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    // `setOnMouseClicked` reacts to mouse clicks only, so keyboard activation of
                    // the button does not run this handler.
                    btnSalvar.setOnMouseClicked(event ->
                        {
                            // Returns -1 when nothing is selected, which falls to the default
                            // branch and simply closes the dialog.
                            int selectedIndex = comboPerfil.getSelectionModel().getSelectedIndex();

                            switch (selectedIndex)
                            {

                                case 0:
                                    backupDialogForm = new BackupDialog(ipLocalBanco);
                                    backupDialogForm.mostrarDialog();
                                    break;
                                case 1: 
                                    restoreDialogForm = new RestoreDialog(listaArquivoBackup, ipLocalBanco, false);
                                    restoreDialogForm.mostrarDialog();
                                    break;
                                case 2:
                                    migrateV6Bd();
                                    break;
                                case 3:
                                    restoreDialogForm = new RestoreDialog(listaArquivoBackup, ipLocalBanco, true);  //v6
                                    restoreDialogForm.mostrarDialog();
                                    break;
                                default:
                                    break;
                            }
                            // Runs after every branch, including after `migrateV6Bd` returns while
                            // its worker is still running. This closes the option dialog but
                            // leaves the opened form or the waiting dialog showing.
                            this.acaoBotaoOk();
                        });


                    this.paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event ->
                    {
                        this.acaoBotaoCancelar();
                    });

                    this.paneBotoes.getChildren().add(btnCancelar);
                    break;
                default:
                    break;
            }
        }
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void acaoBotaoOk()
    {
        // Calls `close` directly, whereas `fecharDialog` calls `hide` first.
        this.dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar()
    {
        this.fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviar()
    {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario)
    {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
  
    /**
     * The OK handler reads this field, while the grid keeps the combo added in the constructor.
     */
    public void setComboPerfil(ComboBox comboPerfil)
    {
        this.comboPerfil = comboPerfil;
    }

    public ComboBox getComboPerfil()
    {
        return comboPerfil;
    }
   
    public void setListaArquivoBackup(List<String> listaArquivoBackup)
    {
        this.listaArquivoBackup = listaArquivoBackup;
    }

    public List <String> getListaArquivoBackup()
    {
        return listaArquivoBackup;
    }
}
