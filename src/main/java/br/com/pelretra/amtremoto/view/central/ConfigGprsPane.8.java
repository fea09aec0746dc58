package br.com.pelretra.amtremoto.view.central;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.configurarValidacao;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;

public class ConfigGprsPane extends BorderPane {
    
    /**
     * These flags are static, so they are shared by every instance of this pane. Of the code here,
     * only the TEL_LIGACAO tab click sets one, and none is ever reset, so once set it steers every
     * later reload.
     */
    public static boolean abaGeral = false;
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaConfigTelLicacao = false;
   
    //Template object
    static Map<String, Object> templateSavingTags = new HashMap<>();
    private final boolean templateEditing;
    private GPRS entity;
    private Abas activeTab;
    // Interface Components
    private TextField txtPin1;
    private TextField txtPin2;
    private TextField txtTesteLink;
    /**
     * One wait dialog is shared by the tab-send handlers. The static save handlers take their own
     * dialog as a parameter, so they use no instance state.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    
    private void onPinChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            // Left-justifies and pads with zeros to four characters, so "12" becomes "1200".
            // Longer input is not cut, and any space typed inside the PIN also turns into '0'.
            newValue = String.format("%-4s", newValue).replace(' ', '0');
            entity.setPinChip1(newValue);
        } else {
            entity.setPinChip1("");
        }
        if (templateEditing) {
            // The template gets the padded value read back from the entity, not the raw text, so
            // both hold "1200" for input "12".
            updateTagsTemplate(entity.getPinChip1(), "PIN_CHIP_1");
        }
    }

    private void onApnChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            // All whitespace is removed, so "my apn" is stored as "myapn". The template then gets
            // the stripped value from the entity.
            entity.setApnChip1(newValue.replaceAll("\\s+", ""));
        } else {
            entity.setApnChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getApnChip1(), "APN_CHIP_1");
        }
    }

    private void onSenhaChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setSenhaChip1(newValue);
        } else {
            entity.setSenhaChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getSenhaChip1(), "CHIP_PASSWORD_1");
        }
    }

    private void onLoginChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setLoginChip1(newValue);
        } else {
            entity.setLoginChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getLoginChip1(), "CHIP_LOGIN_1");
        }
    }

    private void onUseChip1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "USE_CHIP_1");
        }
        entity.setUtilizaChip1(newValue);
    }

    private void onPhoneCallEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_PHONE_CALL");
        }
        entity.setHabilitarTelefoneLigacao(newValue);
    }

    private void onKeepAliveMonitoringChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "KEEPALIVE_GPRS_LINK_MONITORING");
        }
        entity.setMonitoramentoLinkKeepAliveGprs(newValue);
    }

    private void onDnsPort2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDnsPort2(newValue);
        } else {
            entity.setDnsPort2("");
        }
        if (templateEditing) {
            // Unlike the PIN and APN listeners, the raw newValue goes to the template here. Since
            // the entity keeps the same text, this makes no difference.
            updateTagsTemplate(newValue, "GPRS_DNS_DOOR_2");
        }
    }

    private void onDnsPort1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDnsPort1(newValue);
        } else {
            entity.setDnsPort1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_DNS_DOOR_1");
        }
    }

    private void onSecondaryDnsServerChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setServidorDnsSecundario(newValue);
        } else {
            entity.setServidorDnsSecundario("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_SERVER_DNS_2");
        }
    }

    private void onPrimaryDnsServerChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setServidorDnsPrimario(newValue);
        } else {
            entity.setServidorDnsPrimario("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_SERVER_DNS_1");
        }
    }

    private void onSentAccountChanged(List options, ObservableValue ov, String oldValue, String newValue) {
        // indexOf gives -1 when newValue is not one of the options, including null when the
        // selection is cleared, and -1 is stored as is.
        entity.setSentAccount(options.indexOf(newValue));
    }

    private void onAccountChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setAccount(newValue);
        } else {
            entity.setAccount("");
        }
    }

    private void onReportEventsChanged(List options, ObservableValue ov, String oldValue, String newValue) {
        entity.setReportEvents(options.indexOf(newValue));
    }

    private void onOnly2gChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setOnly2g(newValue);
        if (templateEditing) {
            updateTagsTemplate(newValue, "ONLINE_2G");
        }
    }

    private void onReconnectionTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            // Empty input stores 0 in the entity, but the template still gets the empty string, so
            // the two can differ.
            entity.setTempoReconexoes(Integer.parseInt(newValue));
        } else {
            entity.setTempoReconexoes(0);
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "RECONNECTION_TIME");
        }
    }

    private void onLinkTestTimeChanged(TipoMascara linkTestMask, int valorPadraoCampoVazio, ObservableValue observable,
            String oldValue, String newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "LINK_TEST_TIME");
        }
 
        // The value is parsed before the mask check. A number outside the mask is still stored in
        // the entity while the field shows the error style, and non-digit text throws
        // NumberFormatException before any styling.
        if (newValue != null && (!newValue.isEmpty())) {
            entity.setIntervaloTesteLink(Integer.parseInt(newValue));

            if (!newValue.matches(linkTestMask.getMascara())) {
                configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.ERRO, "");
            } else {
                configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } else {
            // An empty field stores the caller's default but is still marked as an error, so the
            // default never counts as valid input.
            entity.setIntervaloTesteLink(valorPadraoCampoVazio);

            configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.ERRO, "");
        }
    }

    private void onSaveAndSendFinished(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        // The NackException message is used as a string-table key, not shown as text, so it must
        // name an existing key.
        if (task.getException() instanceof NackException) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString(task.getException().getMessage()))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private static void onSaveAndSendError(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onSaveAndSendDone(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        // The task must return a non-null Boolean. A null result fails on unboxing inside this
        // handler.
        if ((Boolean) task.getValue()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private void onAdvancedOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        openSendAdvancedConfigSubView();
    }

    private void onSmsOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaConfigSmsDialog();
    }

    private void onGeneralOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    private void onSendAllOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbasDialog();
    }

    private void onSendTabsFailed(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if (task.getException() instanceof NackException) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString(task.getException().getMessage()))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private void onSendTabsError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onSendTabsDone(Task task, WorkerStateEvent event) {
        // For this model the global wait dialog is handed on still open. The task result is not
        // checked, the entity is not reloaded and no notice is shown here.
        if (CentralHelper.isGprs1000Un()) {
            actionOnSendSettingForGprs1000Un(aguardeDialogGlobal, GlobalObjects.getConexao());
            return;
        }
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // The entity is reloaded from the controller before any tab is rebuilt, so the rebuilt
            // tab shows what the device now holds, not the edited copy.
            entity = getController().carregarConfig();

            // Atualiza a entity e carrega aba
            if (abaGeral) {
                carregaConteudo(Abas.CONFIG);
            } else if (abaConfigSms) {
                carregaConteudo(Abas.SMS);
            } else if (abaConfigTelDiscGprs) {
                carregaConteudo(Abas.TEL_DISC_GPRS);
            } else if (abaConfigTelLicacao) {
                carregaConteudo(Abas.SMS);
            } else {
                carregaConteudo(Abas.AVANCADO);
            }
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private void onAdvancedSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        generateErrorMessage();
    }

    private void onAdvancedSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onAdvancedSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            // The config tab is rebuilt before the advanced tab is shown, so both reflect the
            // freshly loaded entity.
            carregaAbaConfig();
            carregaConteudo(Abas.AVANCADO);
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private void onSmsSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onSmsSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onSmsSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {

            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            // After an SMS send, the SMS tab is reloaded when either the SMS or TEL_LIGACAO flag
            // is set. Otherwise the 8000 Pro and Lite models go to the TEL_DISC_GPRS tab and all
            // others go to CONFIG.
            if (abaConfigTelLicacao || abaConfigSms) {
                carregaConteudo(Abas.SMS);
            } else if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                carregaConteudo(Abas.TEL_DISC_GPRS);
            } else {
                carregaConteudo(Abas.CONFIG);
            }
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        }
    }

    private void onGeneralSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        generateErrorMessage();
    }

    private void onGeneralSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onGeneralSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            carregaConteudo(Abas.CONFIG);
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else if ((txtPin1.getText().length() >= 4) && ((txtPin2.getText().length() >= 4))) {
            generateErrorMessage();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO_PIN"))).mostrarDialog();
        }
    }

    private static void onSaveError(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private static void onSaveFailed(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private static void onSaveDone(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((Boolean) task.getValue()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        }
    }

    private void onOpenDialogFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onOpenDialogError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * The entity is reloaded and success is shown without reading any task result.
     */
    private void onOpenDialogDone(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        entity = getController().carregarConfig();
        carregaConteudo(Abas.CONFIG);
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
    }

    private void onRemotePasswordChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setRemotePassword(Integer.parseInt(newValue));
        } else {
            // An empty field stores 1, not 0. Any non-digit text throws NumberFormatException.
            entity.setRemotePassword(1);
        }
    }

    private void onAdvancedTabClicked(ActionEvent event) {
        carregaConteudo(Abas.AVANCADO);
    }

    private void onTelLicacaoTabClicked(ActionEvent event) {
        // This sets the shared static flag, which later decides the tab reloaded after a send.
        abaConfigTelLicacao = true;
        carregaConteudo(Abas.SMS);
    }

    private void onTelDiscGprsTabClicked(ActionEvent event) {
        carregaConteudo(Abas.TEL_DISC_GPRS);
    }

    private void onSmsTabClicked(ActionEvent event) {
        carregaConteudo(Abas.SMS);
    }

    private void onConfigTabClicked(ActionEvent event) {
        carregaConteudo(Abas.CONFIG);
    }

    private void onSendClicked(ActionEvent e) {
        // Sending needs a live connection. Without one, only an alert is shown and nothing is
        // sent.
        if (GlobalObjects.getConexao().isConectado()) {
            acaoSalvarEnviar();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))).mostrarDialog();
        }
    }

    private void onTemplateModeOffClicked(ActionEvent e) {
        loadTemplateMode(false);
    }

    private void onLoadTemplateClicked(ActionEvent e) {
        // The IOException is only logged and the user gets no notice.
        try {
            loadTemplateAction();
        } catch (IOException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    private void onSaveTemplateClicked(ActionEvent e) {
        // IOException and InterruptedException are only logged, and the thread's interrupt flag is
        // not restored.
        try {
            saveTemplateAction(templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    private void onTemplateModeOnClicked(ActionEvent e) {
        loadTemplateMode(true);
    }

    private void onSaveClicked(ActionEvent e) {
        acaoSalvar();
    }

    /**
     * The new index is ignored; the tab is rebuilt from the activeTab field.
     */
    private void onActiveTabChanged(ObservableValue observable, Number oldValue, Number newValue) {
        carregaConteudo(activeTab);
    }

    public enum Abas {
        CONFIG,
        SMS,
        TEL_DISC_GPRS,
        AVANCADO;
    }

    /**
     * Immutable pair of model and version strings.
     */
    private static class Result {

        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }
    }
}
