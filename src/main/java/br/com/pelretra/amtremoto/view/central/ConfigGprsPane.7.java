package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.dto.template.GprsDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * The GPRS configuration pane, with the template save/load flow, the field
 * accessors and the change listeners that copy edited values into the GPRS entity.
 */
public class ConfigGprsPane extends BorderPane {

    /**
     * Static flags, one per Abas value, that tell loadPaneWithTemplateData which tabs to rebuild.
     * They are shared by all instances.
     */
    public static boolean abaGeral = false;
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelLicacao = false;
    public static boolean abaAvancado = false;

    private final Stage stage;
    private TemplateController templateController;

    private final TemplateService templateService;
    private final AppFileChooser fileChooser;


    private GPRS entity;
    private final boolean templateEditing;
    /**
     * Static, so every instance of this pane shares the same checked template tags, and they
     * outlive any one pane. A key is present only while its checkbox is ticked.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();


    private TextField txtLogin1;
    private TextField txtSenha1;
    private TextField txtApn1;
    private TextField txtPin1;

    private TextField pgmGprsTimeTextField;
    private TextField accountTextField;
    private TextField waitPabxTimeTextField;
    private TextField passwordTextField;
    private TextField passwordConfirmationTextField;

    private TextField txtLogin2;
    private TextField txtSenha2;
    private TextField txtApn2;
    private TextField txtPin2;

    private TextField txtDns1;
    private TextField txtDns2;
    private TextField txtTesteLink;
    private TextField txtTempoReconexoes;

    private TextField txtTelefone1;
    private TextField txtTelefone2;
    private TextField txtTelefone3;
    private TextField txtTelefone4;
    private TextField txtTelefone5;

    /**
     * Created on first use, so the controller exists only once a template is loaded.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }

    public enum Abas {
        CONFIG,
        SMS,
        TEL_DISC_GPRS,
        AVANCADO
    }

    /**
     * Builds a checkbox that decides whether a key goes into the template. Ticking it enables the
     * given nodes and stores the value passed in here, not the field's current text. Unticking
     * disables them and drops the key.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
        List<Node> nodesList = Arrays.asList(nodes);
        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            nodesList.forEach(node -> {
                node.setDisable(!newValue);
            });
            if (newValue) {
                saveTagstemplates(value, key);
            } else {
                templateSavingTags.remove(key);
            }
        });
        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(templateSavingTags.containsKey(key));
        // Only in template editing are the nodes' starting states set from the map. Otherwise
        // unticked nodes keep whatever disabled state they already had.
        if(templateEditing){
            nodesList.forEach(node -> {
                node.setDisable(!templateSavingTags.containsKey(key));
            });
        }
        return cbEnableOrDisable;
    }

    /**
     * Afterwards the key always maps to newValue, whether it was present before or not.
     */
    private void saveTagstemplates(Object newValue, String key) {
        if (!templateSavingTags.containsKey(key)) {
            templateSavingTags.put(key, newValue);
        } else {
            templateSavingTags.remove(key);
            templateSavingTags.put(key, newValue);
        }
    }

    /**
     * Only refreshes keys that are already ticked, so editing a field whose box is unticked never
     * adds it to the template.
     */
    private void updateTagsTemplate(Object newValue, String chave) {
        if (templateSavingTags.containsKey(chave)) {
            templateSavingTags.remove(chave);
            templateSavingTags.put(chave, newValue);
        }
    }

    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        // This check must come before the metadata puts below, which would make the map non-empty
        // even when the user ticked nothing.
        if (tagsToSave.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA")).mostrarDialog();
            return;
        }
        templateService.setDefaultFilename("gprs");
        Result versionAndModelResult = getVersionAndModel();
        // These entries are written into the map passed in. When that is the shared tag map, they
        // stay in it after saving.
        tagsToSave.put("panelModel", versionAndModelResult.model);
        tagsToSave.put("panelVersion", versionAndModelResult.version);
        tagsToSave.put("tab", "gprs");
        final String templateSettings = templateService.toJson(tagsToSave);
        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "gprs");
        boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings,stage, fileChooser);
        showNotificationMessage(result, "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");
        loadTemplateMode(false);
    }

    private void showNotificationMessage(boolean result, String sucessfullMessage, String errorMessage) {
        if (result) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString(sucessfullMessage)).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString(errorMessage)).mostrarDialog();
        }
    }

    @SuppressWarnings("Duplicates")
    private void loadTemplateAction() throws IOException {
        templateService.setDefaultFilename("gprs");
        Result versionAndModelResult = getVersionAndModel();
        TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "gprs");
        final LoadTemplateResultDto<GPRS> loadTemplateResultDto = templateService.
                setUpAndShowLoadFileDialog(templateHelper, stage, entity, getTemplateController(), new File(templateHelper.getDefaultPath()), fileChooser, new GprsDto());
        // There are three outcomes. FAILURE shows the returned message, looked up as a string key.
        // SUCCESS applies at once. Any other status means the template came from a different panel
        // model, and it is applied only if the user confirms. Cancel leaves the pane unchanged.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            showNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", loadTemplateResultDto.getMessage());
            return;
        } else if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            return;
        }
        new MensagemDialog(stage,
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }.mostrarDialog();
    }

    /**
     * Replaces the whole entity, then rebuilds only the tabs whose static flag is set. A tab not
     * yet built shows the new entity whenever it is next loaded.
     */
    private void loadPaneWithTemplateData(GPRS loadedTemplateEntity) {
        setEntity(loadedTemplateEntity);
        showNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD");
        if (abaGeral) {
            carregaConteudo(Abas.CONFIG);
        }
        if (abaConfigSms) {
            carregaConteudo(Abas.SMS);
        }
        if (abaConfigTelLicacao) {
            carregaConteudo(Abas.TEL_DISC_GPRS);
        }
        if (abaAvancado) {
            carregaConteudo(Abas.AVANCADO);
        }
    }

    /**
     * Holds the panel model name and the formatted version string used to tag and check templates.
     */
    private static class Result {
        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }
    }

    private Result getVersionAndModel() {
        final String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
        String versao = String.valueOf(CentralHelper.getPanelVersion());
        // Builds a dotted version from the first three characters of the panel version's string
        // form, so 205 gives "2.0.5" and the label "versão - 2.0.5". Characters after the third
        // are dropped, and a value shorter than three characters throws
        // StringIndexOutOfBoundsException.
        versao = (versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2));
        String version = "versão - " + versao;
        return new Result(model, version);
    }

    public GPRS getEntity() {
        return entity;
    }

    public void setEntity(GPRS entity) {
        this.entity = entity;
    }

    public TextField getTxtDns1() {
        return txtDns1;
    }

    public TextField getTxtDns2() {
        return txtDns2;
    }

    public TextField getTxtTesteLink() {
        return txtTesteLink;
    }

    public TextField getTxtTempoReconexoes() {
        return txtTempoReconexoes;
    }

    public TextField getTxtgetTelefoneSms1() {
        return txtTelefone1;
    }

    public TextField getTxtgetTelefoneSms2() {
        return txtTelefone2;
    }

    public TextField getTxtgetTelefoneSms3() {
        return txtTelefone3;
    }

    public TextField getTxtgetTelefoneSms4() {
        return txtTelefone4;
    }

    public TextField getTxtgetTelefoneSms5() {
        return txtTelefone5;
    }

    public TextField getPgmGprsTimeTextField() {
        return pgmGprsTimeTextField;
    }

    public TextField getAccountTextField() {
        return accountTextField;
    }

    public TextField getWaitPabxTimeTextField() {
        return waitPabxTimeTextField;
    }

    public TextField getPasswordTextField() {
        return passwordTextField;
    }

    public TextField getPasswordConfirmationTextField() {
        return passwordConfirmationTextField;
    }

    /**
     * Retorna um ColumnConstraints com o PercentWidth e Hgrow ja definidos
     *
     * @param value valor do PercentWidth da coluna desejada
     * @return retorna o columnConstraints
     */
    private ColumnConstraints getColumnConstraints(int value) {
        return getColumnConstraints(value, Priority.ALWAYS);
    }

    /**
     * Retorna um ColumnConstraints com o PercentWidth e Hgrow ja definidos
     *
     * @param value    valor do PercentWidth da coluna desejada
     * @param priority Priority da coluna
     * @return retorna o columnConstraints
     */
    private ColumnConstraints getColumnConstraints(int value, Priority priority) {
        final ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(value);
        firstColumn.setHgrow(priority);
        return firstColumn;
    }

    /**
     * Marca a conexao como desconectada, envia o keep alive para a central e, ao concluir,
     * desconecta e mostra a mensagem de alerta para reconexao.
     */
    private void actionOnSendSettingForGprs1000Un(final AguardeDialog waitingDialog, final Conexao connection) {
        // The header is shown as disconnected before the keep alive goes out. The send and the
        // later disconnect both happen after this returns.
        ConnectionStatusHeadder.forceUpdateToDisconnected();
        final Task<Boolean> hangupCommTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                Protocolo.enviarKeepAlive(connection.getProtocoloConexao());
                return true;
            }
        };
        // Runs on the JavaFX thread, and only if call() returned normally, so dialogs may be shown
        // here. An exception is logged and skips the remaining steps.
        hangupCommTask.setOnSucceeded(event -> {
            try {
                connection.getProtocoloConexao().desconectar();
                waitingDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } catch (Exception e) {
                LogRegister.getInstance().log(ConfigGprsPane.class.getSimpleName(), "actionOnSendSettingForGprs1000Un", e.getMessage(), e);
            }
        });
        new Thread(hangupCommTask).start();
    }

    /**
     * Models outside these three families use the PHONE mask. The rest accept positive digits
     * only.
     */
    private RegexValidator.TipoMascara getPhoneNumberValidation() {
        return (!CentralHelper.isProOrLite() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) ?
                RegexValidator.TipoMascara.PHONE : RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
    }

    public TextField getTxtLogin1() {
        return txtLogin1;
    }

    public TextField getTxtSenha1() {
        return txtSenha1;
    }

    public TextField getTxtApn1() {
        return txtApn1;
    }

    public TextField getTxtPin1() {
        return txtPin1;
    }

    public TextField getTxtLogin2() {
        return txtLogin2;
    }

    public TextField getTxtSenha2() {
        return txtSenha2;
    }

    public TextField getTxtApn2() {
        return txtApn2;
    }

    public TextField getTxtPin2() {
        return txtPin2;
    }

    /**
     * An empty field stores 1. Text that is not an integer makes parseInt throw
     * NumberFormatException.
     */
    private void onPgmGprsTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPgmGprsTime(Integer.parseInt(newValue));
        } else {
            entity.setPgmGprsTime(1);
        }
    }

    /**
     * Same rule as the PGM GPRS time: empty stores 1, and non-integer text throws
     * NumberFormatException.
     */
    private void onPabxWaitTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPabxWaitTime(Integer.parseInt(newValue));
        } else {
            entity.setPabxWaitTime(1);
        }
    }

    private void onWaitPabxPauseChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setWaitPabxPause(newValue);
    }

    /**
     * The TelDisc and SMS phone handlers write the same entity fields and the same PHONE_SMS_n
     * tags, so the last edit on either tab wins.
     */
    private void onTelDiscPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms5(newValue);
        } else {
            entity.setTelefoneSms5("");
        }
        // The tag gets the raw newValue. The chip handlers below instead read back the value
        // stored in the entity.
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_5");
        }
    }

    private void onTelDiscPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms4(newValue);
        } else {
            entity.setTelefoneSms4("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_4");
        }
    }

    private void onTelDiscPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms3(newValue);
        } else {
            entity.setTelefoneSms3("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_3");
        }
    }

    private void onTelDiscPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms2(newValue);
        } else {
            entity.setTelefoneSms2("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_2");
        }
    }

    private void onTelDiscPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms1(newValue);
        } else {
            entity.setTelefoneSms1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_1");
        }
    }

    private void onSmsPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms5(newValue);
        } else {
            entity.setTelefoneSms5("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_5");
        }
    }

    private void onSmsPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms4(newValue);
        } else {
            entity.setTelefoneSms4("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_4");
        }
    }

    private void onSmsPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms3(newValue);
        } else {
            entity.setTelefoneSms3("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_3");
        }
    }

    private void onSmsPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms2(newValue);
        } else {
            entity.setTelefoneSms2("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_2");
        }
    }

    private void onSmsPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms1(newValue);
        } else {
            entity.setTelefoneSms1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_1");
        }
    }

    /**
     * These boolean handlers update the tag before the entity. Neither step reads the other, so
     * the order does not matter.
     */
    private void onPasswordDuressEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "PASSWORD_DURESS_ENABLED_EVENT");
        }
        entity.setEventoSenhaCoacaoHabilitado(newValue);
    }

    private void onEventTriggerEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "EVENT_TRIGGER_ENABLED");
        }
        entity.setEventoDisparoHabilitado(newValue);
    }

    private void onSmsDeactivationEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_DEACTIVATION_ENABLED");
        }
        entity.setEventoDesativacaoHabilitado(newValue);
    }

    private void onEventActivationEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "EVENT_ACTIVATION_ENABLED");
        }
        entity.setEventoAtivacaoHabilitado(newValue);
    }

    private void onSmsOnlyModeEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_ONLY_MODE_ENABLED");
        }
        entity.setModoSomenteSmsHabilitado(newValue);
    }

    private void onSmsReceivingEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_RECEIVING_ENABLED");
        }
        entity.setRecebimentoSmsHabilitado(newValue);
    }

    private void onSmsSendEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_SENDE_ENABLED");
        }
        entity.setEnvioSmsHabilitado(newValue);
    }

    private void onPinChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPinChip2(newValue);
        } else {
            entity.setPinChip2("");
        }
        // Reads back from the entity so the template tag matches what was stored.
        if (templateEditing) {
            updateTagsTemplate(entity.getPinChip2(), "PIN_CHIP_2");
        }
    }

    /**
     * All whitespace is removed before storing, so " my apn " becomes "myapn". The template tag
     * reads the value back from the entity, so it gets the stripped form too.
     */
    private void onApnChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setApnChip2(newValue.replaceAll("\\s+", ""));
        } else {
            entity.setApnChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getApnChip2(), "APN_CHIP_2");
        }
    }

    private void onSenhaChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setSenhaChip2(newValue);
        } else {
            entity.setSenhaChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getSenhaChip2(), "CHIP_PASSWORD_2");
        }
    }

    private void onLoginChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setLoginChip2(newValue);
        } else {
            entity.setLoginChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getLoginChip2(), "CHIP_LOGIN_2");
        }
    }

    private void onUseChip2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "USE_CHIP_2");
        }
        entity.setUtilizaChip2(newValue);
    }

}
