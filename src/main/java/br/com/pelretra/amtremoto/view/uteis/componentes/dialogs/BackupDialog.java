/*
 * Shows a confirmation dialog that asks whether to export the database to the backup directory,
 * and runs that export on a background thread once the user confirms. The constructor builds the
 * layout, and adds a warning label when writing to the system preferences root fails. It also
 * wires Enter and Escape, then calls adicionarBotoes for the OK and Cancel buttons. Enter and an
 * OK click start the same flow: a Task calls MenuController through goToExportarBD while
 * AguardeDialog is shown. The task's handlers then close the waiting dialog and show a
 * NotificacaoDialog with the outcome.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.BackupService;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.prefs.Preferences;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class BackupDialog extends BaseDialog
{
    /**
     * One controller instance serves every export started from this dialog.
     */
    private final MenuController controller = new MenuController();
    /**
     * Captured by each export task and passed unchanged to the controller.
     */
    private final String ipAddress;
    /**
     * One waiting dialog is reused for every export run; each run shows it on start, and each
     * finishing handler closes it.
     */
    private final AguardeDialog aguardeDialog = new AguardeDialog();

    /**
     * Construtor.
     *
     * @param ipLocalBanco - Endereço IP da máquina que possui o banco de dados.
     */
    public BackupDialog (String ipLocalBanco)
    {
        ipAddress = ipLocalBanco;
        setTitulo (StringsSistema.getString ("AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE"));
        // setTitulo only builds paneTitulo, so attaching it here must come after the call above.
        paneDialog.setTop (paneTitulo);
        paneDialog.getStyleClass ().add (ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse ());
        paneDialog.getStyleClass ().add (ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse ());
        ColumnConstraints colunaUnica = new ColumnConstraints ();
        colunaUnica.setHgrow (Priority.ALWAYS);
        Label lblInformacao = null;
        Label lblInformacaoDois = null;
        Label lblAdmPrivilege = null;
        GridPane paneForm = new GridPane ();
        paneForm.setHgap (5);
        paneForm.setVgap (5);
        paneForm.getColumnConstraints ().addAll (colunaUnica);
        lblInformacao = ComponentesFactory.criarCampoLabel (StringsSistema.getString ("AMT_REMOTO_DESEJA_EXPORTAR_BANCO_DE_DADOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblInformacao.setPadding (new Insets (50, 0,0, 0));
        lblAdmPrivilege = ComponentesFactory.criarCampoLabel (StringsSistema.getString ("AMT_REMOTO_ADMIN_PRIVILEGES_MSG"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The label is the backup directory followed by "?", so it reads as the end of the
        // question in the label above it.
        lblInformacaoDois = ComponentesFactory.criarCampoLabel (new BackupService ().getBackupDirectory () + "?", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        int linha = 0;
        paneForm.add (lblInformacao, 0, linha++);
        paneForm.add (lblInformacaoDois, 0, linha++);
        // After the two adds linha is 2, so the warning goes in row 7 and rows 2 to 6 are left
        // empty.
        if (!isRunningAsAdministrator ())
        {
            linha += 5;
            paneForm.add (lblAdmPrivilege, 0, linha);
        }
        paneConteudo = new GridPane ();
        ColumnConstraints colunasPrincipais = new ColumnConstraints ();
        colunasPrincipais.setPercentWidth (100);
        paneConteudo.setHgap (5);
        paneConteudo.setVgap (5);
        paneConteudo.getColumnConstraints ().addAll (colunasPrincipais);
        // The form sits in row 1 of the content grid, leaving row 0 empty.
        paneConteudo.add (paneForm, 0, 1);
        paneConteudo.getStyleClass ().add (ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse ());
        paneDialog.setCenter (paneConteudo);

        // Keys pressed anywhere in the dialog pane are handled here: Enter runs the same export
        // flow as the OK button, and Escape acts like Cancel.
        paneDialog.setOnKeyPressed
        (
            new EventHandler<KeyEvent> ()
            {
                @Override
                public void handle (KeyEvent tecla)
                {
                    switch (tecla.getCode ())
                    {
                        case ENTER:
                            // A one-element array is used because the anonymous Task can only
                            // capture effectively final locals; call() replaces the element with
                            // the error text, and the success handler reads it afterwards.
                            String []mensagem = {StringsSistema.getString ("PELRETRA_MENSAGEM_SUCESSO_PADRAO")};
                            Task<Boolean> task = new Task<Boolean> () {
                                @Override
                                protected Boolean call() throws Exception {
                                    String retorno;

                                    // Runs on the worker thread, so the database export does not
                                    // block the JavaFX application thread.
                                    retorno = goToExportarBD (ipAddress);

                                    // If the controller returns null, this line throws inside
                                    // call(); Task then ends in the failed state and the onFailed
                                    // handler below runs instead of onSucceeded.
                                    if (retorno.equals ("success"))
                                        return true;

                                    mensagem[0] = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                                    return false;
                                }
                            };

                            // Runs on the JavaFX thread whenever call() returns, including when it
                            // returned false, so both outcomes are sorted out here by the message.
                            task.setOnSucceeded (new EventHandler<WorkerStateEvent>() {
                                @Override
                                public void handle (WorkerStateEvent event) {
                                    aguardeDialog.fecharDialog ();

                                    NotificacaoDialog.TipoNotificacao tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;

                                    // The task only changes the message when the export did not
                                    // report "success". A changed message selects the error
                                    // notification and leaves this dialog open; otherwise this
                                    // dialog closes before the success notice appears.
                                    if (mensagem[0] != StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))
                                        tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
                                    else
                                        fecharDialog ();

                                    new NotificacaoDialog (tipoNotificacao, mensagem[0]).mostrarDialog ();
                                }
                            });

                            // Closes the waiting dialog and this dialog through acaoBotaoOk, then
                            // reports the operation as cancelled.
                            task.setOnCancelled (new EventHandler<WorkerStateEvent>() {
                                @Override
                                public void handle (WorkerStateEvent event) {
                                    System.out.println ("Realizacao de backup cancelada");
                                    aguardeDialog.fecharDialog ();
                                    acaoBotaoOk ();
                                    new NotificacaoDialog (NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                                }
                            });

                            // Reached when call() throws; this dialog stays open and a generic
                            // error notification is shown.
                            task.setOnFailed (new EventHandler<WorkerStateEvent>() {
                                @Override
                                public void handle (WorkerStateEvent event) {
                                    System.out.println ("Falha ao realizar Backup");
                                    aguardeDialog.fecharDialog ();
                                    new NotificacaoDialog (NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
                                }
                            });

                            Thread thread = new Thread (task);
                            thread.start ();

                            aguardeDialog.mostrarDialog ();
                            break;

                        case ESCAPE:
                            acaoBotaoCancelar ();
                            break;
                    }
                }
            }
        );

        // Must run before the next line, because btnCancelar is only assigned inside
        // adicionarBotoes.
        this.adicionarBotoes (TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        ComponentControl.requestFocus (btnCancelar);
    }

    @Override
    public void mostrarDialog ()
    {
        dialog.show ();
    }

    @Override
    public void fecharDialog ()
    {
        // Both calls target the same dialog object; fecharDialog is used by Cancel and by a
        // successful export.
        dialog.hide ();
        dialog.close ();
    }

    @Override
    protected void configurarDialog ()
    {
        ComponentesFactory.configureDialogParams (dialog);
    }

    /**
     * The given stage is ignored; this configures the dialog exactly like the no-argument version.
     */
    @Override
    protected void configurarDialog (Stage node)
    {
        ComponentesFactory.configureDialogParams (dialog);
    }

    @Override
    protected void setOwner (Stage node)
    {
        dialog.initOwner (node);
    }

    @Override
    protected void setTitulo (String titulo)
    {
        // Only creates the title pane; the caller must attach paneTitulo to the layout itself.
        paneTitulo = ComponentesFactory.adicionarTitulo (titulo);
    }

    @Override
    protected void adicionarBotoes (TipoBotoes... botoes)
    {
        // A new button bar is built on each call and replaces the bottom of paneDialog, so a
        // second call discards the buttons from the first.
        paneBotoes = ComponentesFactory.criarPaneHorizontal ();
        paneBotoes.setAlignment (Pos.BASELINE_RIGHT);

        // Buttons are added in the order the types are passed; here OK comes first and Cancel
        // second, aligned to the right.
        for (TipoBotoes botao : botoes)
        {
            switch (botao)
            {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog (StringsSistema.getString ("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass ().add (ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse ());
                    // Same export flow as the Enter key in the constructor: a worker task, the
                    // waiting dialog, then a notification chosen by the result.
                    btnSalvar.setOnMouseClicked
                    (
                        new EventHandler<MouseEvent> ()
                        {
                            @Override
                            public void handle (MouseEvent event)
                            {
                                // Holds the message shared between call() and the success handler,
                                // as in the Enter branch.
                                String []mensagem = {StringsSistema.getString ("PELRETRA_MENSAGEM_SUCESSO_PADRAO")};
                                Task<Boolean> task = new Task<Boolean> () {
                                    @Override
                                    protected Boolean call() throws Exception {
                                        String retorno;

                                        retorno = goToExportarBD (ipAddress);

                                        if (retorno.equals ("success"))
                                            return true;

                                        mensagem[0] = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                                        return false;
                                    }
                                };

                                task.setOnSucceeded (new EventHandler<WorkerStateEvent>() {
                                    @Override
                                    public void handle (WorkerStateEvent event) {
                                        aguardeDialog.fecharDialog ();

                                        NotificacaoDialog.TipoNotificacao tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;

                                        // A message replaced by the task selects an error
                                        // notification and keeps this dialog open; an unchanged
                                        // message closes it.
                                        if (mensagem[0] != StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))
                                            tipoNotificacao = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
                                        else
                                            fecharDialog ();

                                        new NotificacaoDialog (tipoNotificacao, mensagem[0]).mostrarDialog ();
                                    }
                                });

                                task.setOnCancelled (new EventHandler<WorkerStateEvent>() {
                                    @Override
                                    public void handle (WorkerStateEvent event) {
                                        System.out.println ("Realizacao de backup cancelada");
                                        aguardeDialog.fecharDialog ();
                                        acaoBotaoOk ();
                                        new NotificacaoDialog (NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                                    }
                                });

                                task.setOnFailed (new EventHandler<WorkerStateEvent>() {
                                    @Override
                                    public void handle (WorkerStateEvent event) {
                                        System.out.println ("Falha ao realizar Backup");
                                        aguardeDialog.fecharDialog ();
                                        new NotificacaoDialog (NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
                                    }
                                });

                                // The waiting dialog is shown after the thread starts; the task's
                                // handlers cannot run until this click handler returns.
                                Thread thread = new Thread (task);
                                thread.start ();

                                aguardeDialog.mostrarDialog ();
                            }
                        }
                    );

                    paneBotoes.getChildren ().add (btnSalvar);
                    break;

                case BOTAO_CANCELAR:
                    // Cancel gets a click handler only; Escape is handled by the pane's key
                    // handler.
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog (StringsSistema.getString ("PELRETRA_BOTAO_CANCELAR"));

                    btnCancelar.setOnMouseClicked
                    (
                        new EventHandler<MouseEvent> ()
                        {
                            @Override
                            public void handle (MouseEvent event)
                            {
                                acaoBotaoCancelar ();
                            }
                        }
                    );

                    paneBotoes.getChildren ().add (btnCancelar);
                    break;
            }
        }

        paneBotoes.getStyleClass ().add (ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse ());
        paneDialog.setBottom (paneBotoes);
    }

    /**
     * Closes the dialog without exporting; in this class only the cancelled handlers call it.
     */
    @Override
    protected void acaoBotaoOk ()
    {
        dialog.close ();
    }

    @Override
    protected void acaoBotaoCancelar ()
    {
        fecharDialog ();
    }

    /**
     * This dialog has no send action, so both send hooks throw.
     */
    @Override
    protected void acaoBotaoEnviar ()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba (Senha senhaUsuario)
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The export is treated as successful only when the controller returns exactly "success"; any
     * other value leads to the error notification.
     */
    private String goToExportarBD (String ipAddress)
    {
        return controller.goToExportarBD (ipAddress);
    }

    // Tenta gravar nas preferencias do sistema; so e possivel com privilegios de administrador
    private static boolean isRunningAsAdministrator ()
    {
        // Writing under the system root needs rights that an ordinary user may lack, so success or
        // failure of a write is used as the test.
        Preferences preferences = Preferences.systemRoot ();

        // For the duration of the probe, stderr is swapped for a stream that discards every byte,
        // so messages printed there during the attempt are dropped. Holding the lock on the
        // original stream keeps other threads that lock it from interleaving with the swap.
        synchronized (System.err) {
            PrintStream errOriginal = System.err;
            System.setErr (new PrintStream (new OutputStream () {
                @Override
                public void write(int b) {
                }
            }));

            try {
                // The key is written, removed and flushed; flush pushes the change to the backing
                // store, where a denied write shows up. Any exception along the way gives false.
                preferences.put ("foo", "bar");
                preferences.remove ("foo");
                preferences.flush ();
                return true;
            }
            catch (Exception exception) {
                return false;
            }

            finally {
                // Runs on both the true and false returns, so stderr is always restored before the
                // method exits.
                System.setErr (errOriginal);
            }
        }
    }
}
