package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.Objects;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Builds the GPRS configuration tabs. The tab flags below are static, so every instance shares
 * them and whichever tab was loaded last decides their values.
 */
public class ConfigGprsPane extends BorderPane {
    public static boolean abaGeral = false;
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaConfigTelLicacao = false;
    public static boolean abaAvancado = false;
    /**
     * When true, each row is wrapped in an HBox together with the node from
     * getEnableOrDisableNodes and a separator. When false, the bare controls are placed in the
     * grids.
     */
    private final boolean templateEditing;
    private GPRS entity;
    private Button btnTituloSms;
    private Button btnTituloTelefonesParaLigacoes;
    private Button abaAtual;
    private TextField txtTelefone1;
    private TextField txtTelefone2;
    private TextField txtTelefone3;
    private TextField txtTelefone4;
    private TextField txtTelefone5;

    /**
     * Builds the content for either the SMS tab or the call-phones tab, depending on
     * abaConfigTelLicacao. Requires entity to be non-null. In both modes it also reads the central
     * id through GlobalObjects.getConexao(), so a connection with a client and a central must
     * exist even while editing a template.
     */
    private GridPane carregaAbaSms() {
        abaGeral = false;
        // This is the only place the two tabs are told apart. abaConfigTelLicacao is left
        // untouched here, and it decides whether this build counts as the SMS tab or the
        // call-phones tab.
        abaConfigSms = !abaConfigTelLicacao;
        abaConfigTelDiscGprs = false;
        abaAvancado = false;

        // abaAtual still holds the button of the previously shown tab at this point, and it is
        // only reassigned at the end of the method. Moving that assignment above this call would
        // pass the new button as both old and new.
        ComponentesFactory.atualizarBotaoAba(abaAtual, abaConfigSms ? btnTituloSms : btnTituloTelefonesParaLigacoes);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Two equal 50% columns: SMS options on the left and phone numbers on the right. Models
        // that show only phones use just column 0.
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaUmConteudo, colunaDoisConteudo);

        GridPane gridSms = new GridPane();
        gridSms.setPadding(new Insets(0, 0, 0, 0));
        gridSms.setVgap(10);
        gridSms.setHgap(10);

        Label lblSms = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_SMS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label checkEnvioSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_ENVIO"), ContentDisplay.LEFT);
        ((CheckBox)checkEnvioSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$67(observable, oldValue, newValue)));
        ((CheckBox)checkEnvioSms.getGraphic()).setSelected(entity.isEnvioSmsHabilitado());

        // Every enable/disable node is built from the entity value as it stands after the checkbox
        // has been set. It is only placed on screen in template mode.
        Label cbEnableOrDisableEnvioSmsHabilitado = getEnableOrDisableNodes(entity.isEnvioSmsHabilitado(), "SMS_SENDE_ENABLED", checkEnvioSms);
        HBox hBoxEnvioSms = new HBox(10, cbEnableOrDisableEnvioSmsHabilitado, ComponentesFactory.createVerticalSeparator(), checkEnvioSms);

        Label checkRecebimentoSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_RECEBIMENTO"), ContentDisplay.LEFT);
        ((CheckBox)checkRecebimentoSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$68(observable, oldValue, newValue)));
        ((CheckBox)checkRecebimentoSms.getGraphic()).setSelected(entity.isRecebimentoSmsHabilitado());

        Label cbEnableOrDisableLabeRecebimentoSms = getEnableOrDisableNodes(entity.isRecebimentoSmsHabilitado(), "SMS_RECEIVING_ENABLED", checkRecebimentoSms);
        HBox hBoxRecebimentoSms = new HBox(10, cbEnableOrDisableLabeRecebimentoSms, ComponentesFactory.createVerticalSeparator(), checkRecebimentoSms);

        Label checkModoSomenteSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_MODO_SOMENTE_SMS"), ContentDisplay.LEFT);
        ((CheckBox)checkModoSomenteSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$69(observable, oldValue, newValue)));
        ((CheckBox)checkModoSomenteSms.getGraphic()).setSelected(entity.isModoSomenteSmsHabilitado());

        Label cbEnableOrDisableLabeModoSomenteSms = getEnableOrDisableNodes(entity.isModoSomenteSmsHabilitado(), "SMS_ONLY_MODE_ENABLED", checkModoSomenteSms);
        HBox hBoxModoSomenteSms = new HBox(10, cbEnableOrDisableLabeModoSomenteSms, ComponentesFactory.createVerticalSeparator(), checkModoSomenteSms);

        Label checkSmsAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_ATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsAtivacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$70(observable, oldValue, newValue)));
        ((CheckBox)checkSmsAtivacao.getGraphic()).setSelected(entity.isEventoAtivacaoHabilitado());

        Label cbEnableOrDisableEventoAtivacao = getEnableOrDisableNodes(entity.isEventoAtivacaoHabilitado(), "EVENT_ACTIVATION_ENABLED", checkSmsAtivacao);
        HBox hBoxEventoAtivacao = new HBox(10, cbEnableOrDisableEventoAtivacao, ComponentesFactory.createVerticalSeparator(), checkSmsAtivacao);

        Label checkSmsDesativacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_DESATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsDesativacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$71(observable, oldValue, newValue)));
        ((CheckBox)checkSmsDesativacao.getGraphic()).setSelected(entity.isEventoDesativacaoHabilitado());

        Label cbEnableOrDisableSmsDesativacao = getEnableOrDisableNodes(entity.isEventoDesativacaoHabilitado(), "SMS_DEACTIVATION_ENABLED", checkSmsDesativacao);
        HBox hBoxSmsDesativacao = new HBox(10, cbEnableOrDisableSmsDesativacao, ComponentesFactory.createVerticalSeparator(), checkSmsDesativacao);

        Label checkSmsDisparo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_DISPARO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsDisparo.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$72(observable, oldValue, newValue)));
        ((CheckBox)checkSmsDisparo.getGraphic()).setSelected(entity.isEventoDisparoHabilitado());

        Label cbEnableOrDisableSmsEventoDisparo = getEnableOrDisableNodes(entity.isEventoDisparoHabilitado(), "EVENT_TRIGGER_ENABLED", checkSmsDisparo);
        HBox hBoxSmsEventoDisparo = new HBox(10, cbEnableOrDisableSmsEventoDisparo, ComponentesFactory.createVerticalSeparator(), checkSmsDisparo);

        Label checkSmsCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_COACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsCoacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$73(observable, oldValue, newValue)));
        ((CheckBox)checkSmsCoacao.getGraphic()).setSelected(entity.isEventoSenhaCoacaoHabilitado());

        Label cbEnableOrDisableSmsEventoSenhaCoacao = getEnableOrDisableNodes(entity.isEventoSenhaCoacaoHabilitado(), "PASSWORD_DURESS_ENABLED_EVENT", checkSmsCoacao);
        HBox hBoxSmsEventoSenhaCoacao = new HBox(10, cbEnableOrDisableSmsEventoSenhaCoacao, ComponentesFactory.createVerticalSeparator(), checkSmsCoacao);

        // Each add uses the current row and then moves to the next one. The last add in each block
        // leaves the counter alone because nothing follows it.
        int linhaConteudo = 0;

        if(!templateEditing) {
            // The SMS section is filled only for models other than 1000 Smart, 2018 E Smart and
            // 9000. For those three models gridSms stays empty.
            if(!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
                gridSms.add(lblSms, 0, linhaConteudo++);
                gridSms.add(checkEnvioSms, 0, linhaConteudo++);
                gridSms.add(checkRecebimentoSms, 0, linhaConteudo++);
                // The SMS-only mode row exists only on the AMT2118EG. On other models the rows
                // below it move up by one.
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId()))
                    gridSms.add(checkModoSomenteSms, 0, linhaConteudo++);
                gridSms.add(checkSmsAtivacao, 0, linhaConteudo++);
                gridSms.add(checkSmsDesativacao, 0, linhaConteudo++);
                gridSms.add(checkSmsDisparo, 0, linhaConteudo++);
                gridSms.add(checkSmsCoacao, 0, linhaConteudo);
            }

            // A column span is a constraint stored on the node, so setting it is harmless when the
            // node was never added. Integer.MAX_VALUE makes the row span all remaining columns.
            GridPane.setColumnSpan(checkEnvioSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkRecebimentoSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsAtivacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsDesativacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsDisparo, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsCoacao, Integer.MAX_VALUE);
        }else {
            if(!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
                gridSms.add(lblSms, 0, linhaConteudo++);
                gridSms.add(hBoxEnvioSms, 0, linhaConteudo++);
                gridSms.add(hBoxRecebimentoSms, 0, linhaConteudo++);
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId()))
                    gridSms.add(hBoxModoSomenteSms, 0, linhaConteudo++);
                gridSms.add(hBoxEventoAtivacao, 0, linhaConteudo++);
                gridSms.add(hBoxSmsDesativacao, 0, linhaConteudo++);
                gridSms.add(hBoxSmsEventoDisparo, 0, linhaConteudo++);
                gridSms.add(hBoxSmsEventoSenhaCoacao, 0, linhaConteudo);
            }

            GridPane.setColumnSpan(hBoxEnvioSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxRecebimentoSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxEventoAtivacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsDesativacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsEventoDisparo, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsEventoSenhaCoacao, Integer.MAX_VALUE);
        }

        GridPane gridTelefones = new GridPane();
        gridTelefones.setPadding(new Insets(0, 0, 0, 0));
        gridTelefones.setVgap(10);
        gridTelefones.setHgap(10);

        // All five phone fields share one validator chosen by getPhoneNumberValidation.
        RegexValidator.TipoMascara regexValidator = getPhoneNumberValidation();

        Label lblTelefonesLigacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_TELEFONES_LIGACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblTelefones = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label lblTelefone1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1_TOOLTIP"), 20, regexValidator);

        // The listener is attached before setText, so loading the entity value passes through it
        // whenever that value differs from the field's initial empty text. The same pattern
        // applies to the checkboxes above, which fire only when the stored value is true.
        txtTelefone1.textProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$74(observable, oldValue, newValue)));
        txtTelefone1.setText(entity.getTelefoneSms1());

        Label cbEnableOrDisableTelefoneSms1 = getEnableOrDisableNodes(entity.getTelefoneSms1(), "PHONE_SMS_1", txtTelefone1);
        HBox hBoxTelefoneSms1 = new HBox(10, cbEnableOrDisableTelefoneSms1, ComponentesFactory.createVerticalSeparator(), txtTelefone1);

        Label lblTelefone2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2_TOOLTIP"), 20, regexValidator);
        txtTelefone2.textProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$75(observable, oldValue, newValue)));
        txtTelefone2.setText(entity.getTelefoneSms2());
        Label cbEnableOrDisableTelefoneSms2 = getEnableOrDisableNodes(entity.getTelefoneSms2(), "PHONE_SMS_2", txtTelefone2);
        HBox hBoxTelefoneSms2 = new HBox(10, cbEnableOrDisableTelefoneSms2, ComponentesFactory.createVerticalSeparator(), txtTelefone2);

        Label lblTelefone3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3_TOOLTIP"), 20, regexValidator);
        txtTelefone3.textProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$76(observable, oldValue, newValue)));
        txtTelefone3.setText(entity.getTelefoneSms3());
        Label cbEnableOrDisableTelefoneSms3 = getEnableOrDisableNodes(entity.getTelefoneSms3(), "PHONE_SMS_3", txtTelefone3);
        HBox hBoxTelefoneSms3 = new HBox(10, cbEnableOrDisableTelefoneSms3, ComponentesFactory.createVerticalSeparator(), txtTelefone3);

        Label lblTelefone4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4_TOOLTIP"), 20, regexValidator);
        txtTelefone4.textProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$77(observable, oldValue, newValue)));
        txtTelefone4.setText(entity.getTelefoneSms4());
        Label cbEnableOrDisableTelefoneSms4 = getEnableOrDisableNodes(entity.getTelefoneSms4(), "PHONE_SMS_4", txtTelefone4);
        HBox hBoxTelefoneSms4 = new HBox(10, cbEnableOrDisableTelefoneSms4, ComponentesFactory.createVerticalSeparator(), txtTelefone4);

        Label lblTelefone5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5_TOOLTIP"), 20, regexValidator);
        txtTelefone5.textProperty().addListener(((observable, oldValue, newValue) -> _lambda$carregaAbaSms$78(observable, oldValue, newValue)));
        txtTelefone5.setText(entity.getTelefoneSms5());
        Label cbEnableOrDisableTelefoneSms5 = getEnableOrDisableNodes(entity.getTelefoneSms5(), "PHONE_SMS_5", txtTelefone5);
        HBox hBoxTelefoneSms5 = new HBox(10, cbEnableOrDisableTelefoneSms5, ComponentesFactory.createVerticalSeparator(), txtTelefone5);

        // The row counter is reused for the phone grid, which starts again at row 0.
        linhaConteudo = 0;

        if(!templateEditing) {
            // The 2018 E Smart, 1000 Smart and 9000 get the call-phones heading instead of the
            // SMS-phones heading. These are the same models that get no SMS section.
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || CentralHelper.is9000())
                gridTelefones.add(lblTelefonesLigacao, 0, linhaConteudo++);
            else
                gridTelefones.add(lblTelefones, 0, linhaConteudo++);


            // Each phone row puts its label in column 0 and its field in column 1 on the same row.
            // The counter advances only after the field has been placed.
            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(txtTelefone1, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(txtTelefone2, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(txtTelefone3, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(txtTelefone4, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(txtTelefone5, 1, linhaConteudo);

            // The heading spans every column so its text is not squeezed into the label column.
            // When the call-phones heading is used instead, this span has no effect on the layout.
            GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

            // The counter is now reused for gridPrincipal, where both sub-grids share row 0.
            linhaConteudo = 0;
            if(Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || CentralHelper.is9000()) {
                // For these models only the phone grid is placed, so it occupies the left 50%
                // column and gridSms is never attached.
                gridPrincipal.add(gridTelefones, 0, linhaConteudo);
            } else {
                gridPrincipal.add(gridSms, 0, linhaConteudo);
                gridPrincipal.add(gridTelefones, 1, linhaConteudo);
            }

        } else {
            // In template mode only the 2018 E Smart and the 1000 Smart switch to the call-phones
            // heading and the single-column layout. The 9000 is not part of this test.
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
                gridTelefones.add(lblTelefonesLigacao, 0, linhaConteudo++);
            } else {
                gridTelefones.add(lblTelefones, 0, linhaConteudo++);
            }

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms1, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms2, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms3, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms4, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms5, 1, linhaConteudo);

            GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

            linhaConteudo = 0;
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
                gridPrincipal.add(gridTelefones, 0, linhaConteudo);
            } else {
                gridPrincipal.add(gridSms, 0, linhaConteudo);
                gridPrincipal.add(gridTelefones, 1, linhaConteudo);
            }
        }

        // Records this tab's button so that the next build can pass it as the previous tab at the
        // top of this method. The button is picked with the same abaConfigSms test used there.
        abaAtual = abaConfigSms ? btnTituloSms : btnTituloTelefonesParaLigacoes;

        return gridPrincipal;
    }
}
