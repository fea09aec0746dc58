/*
 * Implements a JavaFX dialog that lets the user pick a database backup, either by name from a
 * combo list or from a directory returned by the menu controller, and then restores it. The
 * restore runs in a background Task in up to three stages: the controller's restore call, a schema
 * update through the inherited DbUtils.updateDataBaseSchemes, and, only when isRestoreV6AndDesktop
 * is set, a Migration run. Each stage reports percentages to a shared AguardeDialogCancelar
 * through Platform.runLater and checks the same cancel flag. The outcome text travels back to the
 * FX thread in a one-element array; a success result ends in a notification followed by
 * ShutdownAppDialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.usecase.MigrationHandler;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.dao.DataBaseDao;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.db.migration.Migration;

import java.util.List;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class RestoreDialog extends BaseDialog implements DbUtils {
    /**
     * Sentinel shown when no backup is selected; the OK handler treats this value, an empty string
     * or a null combo value as "no backup" and shows an error instead of restoring.
     */
    public static final String NENHUM = "-Nenhum-";
    
    /**
     * Single controller instance shared by the directory lookup and both restore variants.
     */
    private final MenuController controller = new MenuController();
    
    private final ComboBox<String> comboPerfil;
    private final String ipAddress;
    /**
     * Selects the V6/desktop path: it adds a suffix to the prompt label, turns on the migration
     * stage and reshapes the progress split (40/50/100 instead of 90/100).
     */
    final boolean isRestoreV6AndDesktop;

    public RestoreDialog(List<String> listaArquivo, String ipAddress, boolean isRestoreV6AndDesktop) {
        this.ipAddress = ipAddress;
        this.isRestoreV6AndDesktop = isRestoreV6AndDesktop;

        // setTitulo must run before setTop because it is what assigns paneTitulo; in the reverse
        // order the top slot would get the old value.
        setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE"));
        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        GridPane paneForm = new GridPane();
        paneForm.setHgap(5);
        paneForm.setVgap(5);
        paneForm.getColumnConstraints().addAll(colunaUnica);

        Label lblInformacao = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_INFORME_ARQUIVO_BACKUP"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The V6 text is appended with a space, while the ordinary prompt just ends with a colon.
        if (isRestoreV6AndDesktop) {
            lblInformacao.setText(lblInformacao.getText() + " " + StringsSistema
                    .getString("AMT_REMOTO_AMT_REMOTO_V_6_DESK"));
        } else {
            lblInformacao.setText(lblInformacao.getText() + ":");
        }
        comboPerfil = ComponentesFactory
                .criarCampoComboBox(listaArquivo);
        
        Label lblWarningMessage = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DELETE_AND_REPLACE_WARNING_MSG")
                );
        
        Label lblDeleteModemWarning = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DELETE_ALL_MODEM"));

        Label lblDeleteIpReceiverWarning = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DELETE_ALL_IP_RECEIVER"));
        
        Label lblDeleteSystemUserWarning = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DELETE_ALL_SYSTEM_USERS"));
        
        Label lblDeleteClientWarning = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DELETE_ALL_CLIENT_AND_ALARM_PANEL_CONGIGURATION"));
        
        final Label databaseVersionWarningLabel = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_UPDATE_TO_LAST_VERSION_WARNING"));
        // The version warning gets the emergency style and wraps, so a long message stays inside
        // the dialog width.
        databaseVersionWarningLabel.getStyleClass().add(ComponentesFactory.Estilo.LABEL_EMERGENCIA.getClasse());
        databaseVersionWarningLabel.setWrapText(true);
        
        

        GridPane gridTopics = new GridPane();
        // Indents the warning list 10 pixels on the left so it reads as sub-items of
        // lblWarningMessage.
        gridTopics.setPadding(new Insets(0, 0, 0, 10));
        int row = 0; 
        gridTopics.add(lblDeleteModemWarning, 0, row++);
        gridTopics.add(lblDeleteIpReceiverWarning, 0, row++);
        gridTopics.add(lblDeleteSystemUserWarning, 0, row++);
        gridTopics.add(lblDeleteClientWarning, 0, row++);
        gridTopics.add(databaseVersionWarningLabel,0,row++);
        
        // Empty label in the row after the last warning leaves a blank line at the bottom of the
        // list.
        gridTopics.add(new Label(), 0, row);

        row = 0; 
        paneForm.add(lblInformacao, 0, row++);
        paneForm.add(comboPerfil, 0, row++);
        paneForm.add(lblWarningMessage,0, row);
        // Skipping from row 2 to row 4 leaves row 3 empty as spacing between the general warning
        // and the itemised list.
        row += 2;
        paneForm.add(gridTopics, 0, row);

        paneConteudo = new GridPane();

        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);

        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        // Placed at row 1, so row 0 of the content grid stays empty.
        paneConteudo.add(paneForm, 0, 1);
        
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.setCenter(paneConteudo);
        
        // Creates btnEnviar, btnSalvar and btnCancelar; this has to come before requestFocus
        // below, since btnCancelar is only assigned here.
        adicionarBotoes(
                TipoBotoes.BOTAO_ENVIAR,
                TipoBotoes.BOTAO_OK,
                TipoBotoes.BOTAO_CANCELAR);
        
        // Focus starts on Cancel, so pressing Enter on open does not start a destructive restore.
        ComponentControl.requestFocus(btnCancelar);
    }
    @Override
    public void mostrarDialog() {
        dialog.show();
    }
    @Override
    public void fecharDialog() {
        // Hides and then closes the stage; acaoBotaoCancelar goes through here, while acaoBotaoOk
        // calls close directly.
        dialog.hide();
        dialog.close();
    }
    @Override
    protected void configurarDialog() {
        // Both configurarDialog overloads hand the same dialog to the factory's restore-specific
        // configuration.
        ComponentesFactory.configureRestoreDialog(dialog);
    }

    @Override
    protected void configurarDialog(Stage node) {
        ComponentesFactory.configureRestoreDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... buttons) {
        // Buttons are appended in the order of the arguments and the row is right-aligned, so the
        // last argument ends up at the far right; a value with no case here adds nothing.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes button : buttons) {

            switch (button) {
                case BOTAO_ENVIAR:
                    btnEnviar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BTN_BUSCAR_TOOLTIP"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    
                    btnEnviar.setOnMouseClicked((MouseEvent event) -> {
                    // Dynamic path: the controller supplies a directory, and a return equal to
                    // "falha" (any case) means no restore is started.
                    String diretorio = buscaDiretorioBackup();
                        if(!diretorio.equalsIgnoreCase("falha")){
                            iniciarProcessoRestauracao("DINAMICO", diretorio);
                        }
                    });
                    paneBotoes.getChildren().add(btnEnviar);
                    break;

                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    
                    btnSalvar.setOnMouseClicked((MouseEvent event) -> {
                        // Starts from NENHUM so a null combo value takes the same error branch as
                        // an explicit "-Nenhum-".
                        String item = NENHUM;
                        if(comboPerfil.getValue() != null ){
                            item = comboPerfil.getValue();
                        }
                        if (item.equals(NENHUM) || item.isEmpty()) {
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_NAO_EXISTE_BACKUP"))
                                .mostrarDialog();
                        } else {
                            // Static path: the selected backup name is passed as-is to the static
                            // restore.
                            iniciarProcessoRestauracao("ESTATICO", item);
                        }
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;

                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    
                    btnCancelar.setOnMouseClicked((MouseEvent event) -> {
                        acaoBotaoCancelar();
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
            }
        }
        
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);   
    }
    
    private void showResponseDialog(String[] mensagem, NotificacaoDialog.TipoNotificacao tipo) {
        // Only the first array element is used; it holds the default success text unless the task
        // replaced it.
        System.out.println("Processo finalizado: " + mensagem[0]);
        // The notification is shown before the shutdown dialog, so the user sees the result before
        // the app begins closing.
        new NotificacaoDialog(tipo, mensagem[0]).mostrarDialog();
        
        // Se foi sucesso, inicia o processo de encerramento automático
        if (tipo == NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO) {                
            new ShutdownAppDialog().showMessageAndCloseApp();
        }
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
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    private String buscaDiretorioBackup(){
        // Thin delegate so the button handler does not touch the controller directly.
        return controller.buscaDiretorioBackup();
    }
    
    /**
     * Método principal que gerencia o fluxo completo de restauração,
     * integrando restore, health check e migration com feedback visual.
     * @param tipoOrigem "ESTATICO" ou "DINAMICO"
     * @param caminhoOuNome Caminho local ou Nome do arquivo remoto
     */
    private void iniciarProcessoRestauracao(String tipoOrigem, String caminhoOuNome) {
        // 1. Criação da Dialog de Progresso
        final AguardeDialogCancelar dialog = new AguardeDialogCancelar();
        // Cancelling only sets the flag on the progress dialog and changes its text; the task
        // reads that flag between stages and the dialog is handed to the restore and migration
        // calls.
        dialog.setCancelHandler(event -> {
            dialog.setCanceled(true);
            Platform.runLater(() -> dialog.setStatusDownload(StringsSistema.getString("AMT_REMOTO_SETTINGS_CANCELLING")));
        });

        // Variável para capturar mensagem de erro/sucesso detalhada
        final String[] mensagemFinal = new String[] { StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO") };

        // 2. Definição da Task (Trabalho em Background)
        javafx.concurrent.Task<Boolean> task = new javafx.concurrent.Task<Boolean>() {
            // Runs on the background thread; every UI change inside is wrapped in
            // Platform.runLater.
            @Override
            protected Boolean call() {
                
                // Definição dos limites de progresso baseados no cenário
                // Se for migration: Restore vai até 40%, Check até 50%, Migration até 100%
                // Se não for migration: Restore vai até 90%, Check até 100%
                final double limitPg = isRestoreV6AndDesktop ? 40.0 : 90.0;
                // With V6: restore takes 0–40, schemas 40–50, migration 50–100. Without V6:
                // restore takes 0–90 and schemas 90–100.
                final double limitSchema = isRestoreV6AndDesktop ? 50.0 : 100.0;
                final double limitTotal = 100.0;

                // --- ETAPA 1: Restauração do Banco ---
                Platform.runLater(() -> dialog.setStatusDownload(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_BACKUP")));

                // Callback para atualizar o texto de progresso do Restore
                // Mapeia 0-100% do restore para 0-limitPg% do total
                Consumer<Double> pgCallback = (percentage) -> Platform.runLater(() -> {
                    // Scales restore progress into its share of the total, e.g. restore at 50%
                    // gives 50 × 0.4 = 20 with V6, or 50 × 0.9 = 45 without.
                    double finalProgress = (percentage * (limitPg / 100.0));
                    String text = String.format(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_DB_PROGRESS"), finalProgress);
                    dialog.setStatusDownload(text);
                });

                // Chama o método de restore correspondente
                String retornoRestore;
                // Only the exact string "DINAMICO" picks the directory-based restore; "ESTATICO"
                // and any other value fall to goToRestoreBD.
                if ("DINAMICO".equals(tipoOrigem)) {
                    retornoRestore = controller.goToRestoreBDDinamico(caminhoOuNome, ipAddress, dialog, pgCallback);
                } else {
                    retornoRestore = controller.goToRestoreBD(caminhoOuNome, ipAddress, dialog, pgCallback);
                }

                // Verifica resultado do Restore
                if (!"success".equals(retornoRestore)) {
                    // Se falhou ou foi cancelado
                    if (dialog.isCanceled()) {
                        mensagemFinal[0] = StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                    } else {
                        mensagemFinal[0] = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                    }
                    // Only the literal "success" counts as a finished restore; any other return,
                    // including null, ends the task with false and skips the later stages.
                    return false;
                }

                // Se o usuário cancelou logo após o término do restore
                if (dialog.isCanceled()) {
                    // Checked again because a cancel can arrive after the restore returns
                    // "success" but before the schema stage starts.
                    mensagemFinal[0] = StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                    return false;
                }

                // --- ETAPA 2: Health Check (Validação e Update de Esquemas) ---
                boolean status = checkDatabaseHealth(dialog, limitPg, limitSchema);
                if (!status) {
                    if (dialog.isCanceled()) {
                        mensagemFinal[0] = StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                    } else {
                        mensagemFinal[0] = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                    }
                    return false;
                }

                // --- ETAPA 3: Migration (Condicional) ---
                if (isRestoreV6AndDesktop) {
                    Platform.runLater(() -> dialog.setStatusDownload(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_AMT_REMOTO_MIGRATION")));
                    
                    // Only reached when the restore and schema update both succeeded and no cancel
                    // was flagged; a not-found database is handed to
                    // MigrationHandler.handleDbNotFound.
                    Migration migration = new Migration();
                    boolean migrationSuccess = migration.initialize(
                        dialog, 
                        (percentage) -> Platform.runLater(() -> {
                            // Mapeia 0-100% da migration para o restante (limitSchema até 100)
                            double range = limitTotal - limitSchema;
                            // Maps migration progress onto the remaining range, e.g. 30% with
                            // limitSchema 50 gives 50 + 30 × (50 / 100) = 65.
                            double finalProgress = limitSchema + (percentage * (range / 100.0));
                            String texto = String.format(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_MIGRATION_PROGRESS"), finalProgress);
                            dialog.setStatusDownload(texto);
                        }),
                        MigrationHandler::handleDbNotFound
                    );
                    
                    // The cancel flag decides the text, so a migration stopped by the user reports
                    // cancellation and not a generic error.
                    if (!migrationSuccess) {
                        if (dialog.isCanceled()) {
                            mensagemFinal[0] = StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                        } else {
                            mensagemFinal[0] = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
                        }
                        return false;
                    }
                }
                
                // Fim do processo com sucesso
                return true;
            }
        };

        // 3. Configuração dos Listeners da Task
        task.setOnSucceeded(event -> {
            // Runs on the FX thread once call() returns; a false value (failure or user cancel)
            // lands here as well, not in onCancelled.
            dialog.fecharDialog();
            // The returned Boolean picks the notification type; mensagemFinal already holds the
            // matching text.
            if (task.getValue()) {
                showResponseDialog(mensagemFinal, NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO);
            } else {
                showResponseDialog(mensagemFinal, NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO);
            }
        });

        // Fires only if the Task itself is cancelled; the cancel button above just flags the
        // dialog, so it reaches onSucceeded with false.
        task.setOnCancelled(event -> {
            dialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });

        // Reached when call() throws; the stack trace is printed and a generic error replaces any
        // partial message.
        task.setOnFailed(event -> {
            dialog.fecharDialog();
            if (task.getException() != null) {
                task.getException().printStackTrace();
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
        });

        // 4. Inicialização e Exibição
        new Thread(task).start();
        // The worker thread is started before the progress dialog is shown, so early runLater
        // updates are queued for a dialog that is about to appear.
        dialog.mostrarDialog();
    }

    /**
     * Runs the schema update on the calling background thread and turns any exception into false,
     * so the task never fails at this stage.
     */
    private boolean checkDatabaseHealth(AguardeDialogCancelar dialog, double startPercent, double endPercent) {
        DataBaseDao dao = new DataBaseDao();
        // Status is set before the schema work starts, so the text changes even if the first
        // percentage callback arrives late.
        Platform.runLater(() -> dialog.setStatusDownload(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_FINALIZING_SCHEMAS_UPDATE")));
        
        // Cria um callback interno para o updateDataBaseSchemes atualizar o dialog
        Consumer<Double> schemaCallback = (percentage) -> Platform.runLater(() -> {
            // Formats the received percentage unchanged; the start and end bounds are passed to
            // updateDataBaseSchemes together with this callback.
            String texto = String.format(StringsSistema.getString("AMT_REMOTO_SETTINGS_RESTORING_UPDATING_SCHEMAS"), percentage);
            dialog.setStatusDownload(texto);
        });
        
        try {
            // Passamos o limite de porcentagem e o callback gerado acima
            updateDataBaseSchemes(dao, schemaCallback, startPercent, endPercent);
            // Reached only if updateDataBaseSchemes returned without throwing.
            return true;
        } catch (Exception e) {
            // Logged at SEVERE with no message, and the false return makes the caller show a
            // cancellation or generic error.
            Logger.getLogger(RestoreDialog.class.getName()).log(Level.SEVERE, null, e);
            return false;
        }
    }
}
