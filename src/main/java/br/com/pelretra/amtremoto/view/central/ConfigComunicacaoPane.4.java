package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Communication settings screen. It edits a Comunicacao entity either for a connected panel or, in
 * template editing, for a template.
 */
public class ConfigComunicacaoPane extends BorderPane {
    /**
     * When true, each field is shown inside a template wrapper, and every change also updates the
     * matching template tag.
     */
    private final boolean templateEditing;

    /**
     * These flags are static, so they record the open tab across all instances. Each tab loader
     * sets its own flag and clears the rest.
     */
    public static boolean abaConfig = false, abaTelefones = false, abaContas = false, abaAcessoRemoto = false, abaTestePeriodico = false, abaRelogioCentral = false;
    private Comunicacao entity;
    private Button btnTituloConfig, abaAtual;

    private Label checkBloqueiaConexaoCloud, checkReportagemTempoReal, checkReportarTensaoBateria,
            checkNaoReportarFalhaEvento, checkNaoReportarSenhaIncorreta, checkHabilitarApp,
            checkRadioMonitoramentoSerial;
    private TextField txtAmplitudeDtmf, txtNumeroTentativasDiscagem, txtTempoReportarFalhaAc;
    private ComboBox comboModoReportagem, comboProtocoloMonitoramento1, comboProtocoloMonitoramento2;

    /**
     * Builds the general communication settings tab for the connected panel model. Each control is
     * created, bound to the entity and loaded before it is placed, and the layout depends on model
     * and firmware version.
     */
    private GridPane carregaAbaConfig() {
        abaConfig = true;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;

        // Restyles the previous tab's button and this tab's title button. abaAtual still points to
        // the previous tab until the end of this method.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(20);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        //Checkbox de Reportagem em tempo real
        checkReportagemTempoReal = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_REPORTAGEM_TEMPO_REAL"), ContentDisplay.LEFT);
        ((CheckBox) checkReportagemTempoReal.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$21(observable, oldValue, newValue));
        ((CheckBox) checkReportagemTempoReal.getGraphic()).setSelected(entity.isReportagemTempoReal());
        HBox hBoxReportagemTempoReal = buildHboxTemplateField(entity.isReportagemTempoReal(), "REAL_TIME_REPORT",
                checkReportagemTempoReal);

        //Checkbox de Reportar tensão da Bateria
        checkReportarTensaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_REPORTAR_TENSAO_BATERIA"), ContentDisplay.LEFT);
        ((CheckBox) checkReportarTensaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$22(observable, oldValue, newValue));
        ((CheckBox) checkReportarTensaoBateria.getGraphic()).setSelected(entity.isReportarTensaoBateria());
        HBox hBoxReportarTensaoBateria = buildHboxTemplateField(entity.isReportarTensaoBateria(), "REPORT_BATTERY_VOLTAGE",
                checkReportarTensaoBateria);

        //Checkbox de Não reportar falha de comunicação do evento
        checkNaoReportarFalhaEvento = ComponentesFactory.criarCheckHorizontal(CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_WRONG_PASS_REPORT") :
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NAO_REPORTAR_FALHA_EVENTO"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoReportarFalhaEvento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$23(observable, oldValue, newValue));
        ((CheckBox) checkNaoReportarFalhaEvento.getGraphic()).setSelected(entity.isNaoReportarFalhaComunicarEvento());
        // On the 9000 this checkbox shows the wrong-password report text but still reads and
        // writes the event-communication-failure flag.
        HBox hBoxNaoReportarFalhaComunicarEvento = buildHboxTemplateField(entity.isNaoReportarFalhaComunicarEvento(),
                "NOT_REPORT_FAILURE_REPORT_EVENT", checkNaoReportarFalhaEvento);

        //Checkbox de Não reportar senha incorreta
        checkNaoReportarSenhaIncorreta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NAO_REPORTAR_SENHA_INCORRETA"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoReportarSenhaIncorreta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$24(observable, oldValue, newValue));
        ((CheckBox) checkNaoReportarSenhaIncorreta.getGraphic()).setSelected(entity.isNaoReportarSenhaIncorreta());
        HBox hBoxNaoReportarSenhaIncorreta = buildHboxTemplateField(entity.isNaoReportarSenhaIncorreta(),
                "DONT_REPORT_INCORRECT_PASSWORD", checkNaoReportarSenhaIncorreta);

        //Checkbox de Habilitar App
        checkHabilitarApp = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_HABILITAR_APP"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarApp.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$25(observable, oldValue, newValue));
        ((CheckBox) checkHabilitarApp.getGraphic()).setSelected(entity.isHabilitarApp());
        HBox hBoxHabilitarApp = buildHboxTemplateField(entity.isHabilitarApp(), "ENABLE_APP", checkHabilitarApp);

        //TextField de Amplitude DTMF Enviado
        Label lblAmplitudeDtmf = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The DTMF amplitude field takes one digit, and the mask range depends on the model: 0 to
        // 5 for this group, 0 to 6 for the 8000 family, 0 to 2 otherwise.
        if (CentralHelper.is4010() || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1000SmartOr2018ESmart()) {
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT4010"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_5);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaConfig$26(observable, oldValue, newValue));
        } else if (CentralHelper.is8000orProOrLite()) {
            // AMT8000, Pro ou Lite
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT8000"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_6);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaConfig$27(observable, oldValue, newValue));
        } else {
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_2);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaConfig$28(observable, oldValue, newValue));
        }
        // The text is set after the listener is attached, so the loaded value passes through the
        // same listener as user input.
        txtAmplitudeDtmf.setText(String.valueOf(entity.getAmplitudeDtmfEnviado()));
        HBox hBoxAmplitudeDtmfEnviado = buildHboxTemplateField(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT", txtAmplitudeDtmf);

        //TextField de Número de Tentativas de Discagem
        Label lblNumeroTentativasDiscagem = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TENTATIVAS_DISCAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtNumeroTentativasDiscagem = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TENTATIVAS_DISCAGEM_TOOLTIP"), 1, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtNumeroTentativasDiscagem.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$29(observable, oldValue, newValue));
        txtNumeroTentativasDiscagem.setText(String.valueOf(entity.getNumeroTentativasDiscagem()));
        HBox hBoxNumeroTentativasDiscagem = buildHboxTemplateField(entity.getNumeroTentativasDiscagem(), "NUMBER_OF_DIALING_ATTEMPTS", txtNumeroTentativasDiscagem);

        //Checkbox de Habilitar monitoramento via rádio serial
        checkRadioMonitoramentoSerial = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_RADIO_MONITORAMENTO_VIA_SERIAL"), ContentDisplay.LEFT);
        ((CheckBox) checkRadioMonitoramentoSerial.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$30(observable, oldValue, newValue));
        ((CheckBox) checkRadioMonitoramentoSerial.getGraphic()).setSelected(entity.isSerialRadioMonitoring());

        //TextField de Tempo para reportar falha AC
        Label lblTempoReportarFalhaAc = ComponentesFactory.criarCampoLabel("", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The 9000 accepts up to four digits for the AC fault time (0 to 9999), the other models
        // two (0 to 99). The label text changes to match.
        if (CentralHelper.is9000()) {
            lblTempoReportarFalhaAc.setText(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_9000"));
            txtTempoReportarFalhaAc = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_9000_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        } else {
            lblTempoReportarFalhaAc.setText(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC"));
            txtTempoReportarFalhaAc = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        }
        txtTempoReportarFalhaAc.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$carregaAbaConfig$31(observable, oldValue, newValue));
        txtTempoReportarFalhaAc.setText(String.valueOf(entity.getTempoReportarFalhaAc()));
        HBox hBoxTempoReportarFalhaAc = buildHboxTemplateField(entity.getTempoReportarFalhaAc(), "WEATHER_REPORT_AC_FAULT", txtTempoReportarFalhaAc);

        //ComboBox de Modo Reportagem
        Label lblModoReportagem = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // options and reportingModeMap are filled in the same loop, one entry per enum constant.
        // The list keeps the display order, while the HashMap only links each value to its name.
        List<String> options = new ArrayList<>();
        Map<Integer, String> reportingModeMap = new HashMap<>();
        if (CentralHelper.is4010()) {
            for (Comunicacao.REPORTING_MODE_AMT4010 opcao : Comunicacao.REPORTING_MODE_AMT4010.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is8000()) {
            for (Comunicacao.REPORTING_MODE_AMT8000 opcao : Comunicacao.REPORTING_MODE_AMT8000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is1016() || CentralHelper.is2018ESmart() || CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            for (Comunicacao.REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE opcao : Comunicacao.REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is1000Smart()) {
            for (Comunicacao.REPORTING_MODE_AMT1000 opcao : Comunicacao.REPORTING_MODE_AMT1000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is2018E() || CentralHelper.is2018E3G() || CentralHelper.is2018EEG() || CentralHelper.is2118EG()) {
            for (Comunicacao.REPORTING_MODE_2018_EG_E3G_2118 opcao : Comunicacao.REPORTING_MODE_2018_EG_E3G_2118.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is9000()) {
            for (Comunicacao.REPORTING_MODE_AMT9000 opcao : Comunicacao.REPORTING_MODE_AMT9000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else {
            for (Comunicacao.REPORTING_MODE_GENERAL opcao : Comunicacao.REPORTING_MODE_GENERAL.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        }
        comboModoReportagem = ComponentesFactory.criarCampoComboBox(options);
        comboModoReportagem.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP")));
        comboModoReportagem.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // In template editing, the template tag is updated first, then the entity gets the
                // same mode value.
                if (templateEditing) {
                    updateTagsTemplate(getReportingModeByName(reportingModeMap, newValue), "REPORT_MODE");
                }
                entity.setModoReportagem(getReportingModeByName(reportingModeMap, newValue));
            }
        });
        // The combo holds translated names, so the selection goes from the stored mode value to
        // its name in reportingModeMap and then to that name's position in options. The listener
        // reverses this, from name back to value. Because of this, the translated names within one
        // model's enum must be distinct.
        comboModoReportagem.getSelectionModel().select(getComboBoxIndexByReportingMode(reportingModeMap, entity.getModoReportagem(), options));
        HBox hBoxModoReportagem = buildHboxTemplateField(entity.getModoReportagem(), "REPORT_MODE", comboModoReportagem);

        //Combobox de Opções de Protocolo de monitoramento
        List<String> opcoesProtocoloMonitoramento = new ArrayList<>();

        // This condition must stay in step with the one that places the protocol combos in the
        // grid. Panels it excludes get an empty list, except the 9000, which gets its own options
        // even though its combos are never placed.
        if (!CentralHelper.is9000() && !CentralHelper.is8000Pro() && !CentralHelper.is8000Lite()
                && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is1016()
                && !(CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)) {
            if (CentralHelper.is8000()) {
                for (Comunicacao.OpcoesProtocoloMonitoramentoAmt8000 opcao : Comunicacao.OpcoesProtocoloMonitoramentoAmt8000.values()) {
                    opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
                }
            } else {
                for (Comunicacao.OpcoesProtocoloMonitoramento opcao : Comunicacao.OpcoesProtocoloMonitoramento.values()) {
                    opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
                }
            }
        } else if (CentralHelper.is9000()) {
            for (Comunicacao.OpcoesProtocoloMonitoramentoAmt9000 opcao : Comunicacao.OpcoesProtocoloMonitoramentoAmt9000.values()) {
                opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
            }
        }

        //Combobox de Protocolo de monitoramento 1
        Label lblProtocoloMonitoramento1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboProtocoloMonitoramento1 = ComponentesFactory.criarCampoComboBox(opcoesProtocoloMonitoramento);
        comboProtocoloMonitoramento1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_1_TOOLTIP")));
        comboProtocoloMonitoramento1.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // The template tag and the entity both receive the list position, which is -1 when
                // newValue is not one of the options.
                if (templateEditing) {
                    updateTagsTemplate(opcoesProtocoloMonitoramento.indexOf(newValue), "MONITORING_PROTOCOL_1");
                }
                entity.setProtocoloMonitoramento1(opcoesProtocoloMonitoramento.indexOf(newValue));
            }
        });
        // The stored protocol is a position in opcoesProtocoloMonitoramento, not an enum value.
        // The listener writes back indexOf(newValue), so the list order here must match the order
        // the entity expects.
        comboProtocoloMonitoramento1.getSelectionModel().select(entity.getProtocoloMonitoramento1());
        HBox hBoxProtocoloMonitoramento1 = buildHboxTemplateField(entity.getProtocoloMonitoramento1(),
                "MONITORING_PROTOCOL_1", comboProtocoloMonitoramento1);

        //Combobox de Protocolo de monitoramento 2
        Label lblProtocoloMonitoramento2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboProtocoloMonitoramento2 = ComponentesFactory.criarCampoComboBox(opcoesProtocoloMonitoramento);
        comboProtocoloMonitoramento2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_2_TOOLTIP")));
        comboProtocoloMonitoramento2.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (templateEditing) {
                    updateTagsTemplate(opcoesProtocoloMonitoramento.indexOf(newValue), "MONITORING_PROTOCOL_2");
                }
                entity.setProtocoloMonitoramento2(opcoesProtocoloMonitoramento.indexOf(newValue));
            }
        });
        comboProtocoloMonitoramento2.getSelectionModel().select(entity.getProtocoloMonitoramento2());
        HBox hBoxProtocoloMonitoramento2 = buildHboxTemplateField(entity.getProtocoloMonitoramento2(),
                "MONITORING_PROTOCOL_2", comboProtocoloMonitoramento2);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);
        // row advances only when a field is placed, so hidden fields leave no empty row.
        int row = 0;

        // DTMF amplitude and dialing attempts are hidden on the 1016, 8000 Lite, 1000 Smart and
        // 9000. The 2018 E Smart shows amplitude but not dialing attempts.
        if (!CentralHelper.is1016() && !CentralHelper.is8000Lite() && !CentralHelper.is1000Smart() && !CentralHelper.is9000()) {
            gridConteudoTxt.add(lblAmplitudeDtmf, 0, row);
            // Either the template wrapper or the bare field goes into the grid, never both.
            gridConteudoTxt.add(templateEditing ? hBoxAmplitudeDtmfEnviado : txtAmplitudeDtmf, 1, row++);

            if (!CentralHelper.is2018ESmart()) {
                gridConteudoTxt.add(lblNumeroTentativasDiscagem, 0, row);
                gridConteudoTxt.add(templateEditing ? hBoxNumeroTentativasDiscagem : txtNumeroTentativasDiscagem, 1, row++);
            }
        }

        gridConteudoTxt.add(lblTempoReportarFalhaAc, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTempoReportarFalhaAc : txtTempoReportarFalhaAc, 1, row++);

        gridConteudoTxt.add(lblModoReportagem, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxModoReportagem : comboModoReportagem, 1, row++);

        if (!CentralHelper.is9000() && !CentralHelper.is8000Lite() && !CentralHelper.is8000Pro() && !CentralHelper.is1016() &&
                !CentralHelper.is1000SmartOr2018ESmart() && !(CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)) {
            gridConteudoTxt.add(lblProtocoloMonitoramento1, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxProtocoloMonitoramento1 : comboProtocoloMonitoramento1, 1, row++);

            gridConteudoTxt.add(lblProtocoloMonitoramento2, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxProtocoloMonitoramento2 : comboProtocoloMonitoramento2, 1, row++);
        }

        int linhaConteudo = 0;
        GridPane tabContentGridPane = buildTabContentGridPane();
        tabContentGridPane.add(templateEditing ? hBoxReportagemTempoReal : checkReportagemTempoReal, 0, linhaConteudo++);
        // The 8000, Pro and Lite show only real-time reporting among the checkboxes. The 9000 also
        // skips the incorrect-password option.
        if (!CentralHelper.is8000orProOrLite()) {
            tabContentGridPane.add(templateEditing ? hBoxReportarTensaoBateria : checkReportarTensaoBateria, 0, linhaConteudo++);
            tabContentGridPane.add(templateEditing ? hBoxNaoReportarFalhaComunicarEvento : checkNaoReportarFalhaEvento, 0, linhaConteudo++);
            if (!CentralHelper.is9000()) {
                tabContentGridPane.add(templateEditing ? hBoxNaoReportarSenhaIncorreta : checkNaoReportarSenhaIncorreta, 0, linhaConteudo++);
            }
            // The serial radio option exists only on 1000 Smart or 2018 E Smart firmware 240 and
            // up. It has no template wrapper, so the bare checkbox is placed in both modes.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240) {
                tabContentGridPane.add(checkRadioMonitoramentoSerial, 0, linhaConteudo++);
            }
        }

        // Resending events on arm appears only on Pro or Lite firmware 307 and up. It stays
        // disabled while a template is being edited.
        if ((CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) && CentralHelper.getPanelVersion() >= 307) {
            Label lblResendEventsOnArm = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM"), ContentDisplay.LEFT);
            lblResendEventsOnArm.setDisable(templateEditing);
            lblResendEventsOnArm.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM")));
            CheckBox ccbResendEbvetsOnArm = (CheckBox) lblResendEventsOnArm.getGraphic();
            ccbResendEbvetsOnArm.selectedProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaConfig$32(observable, oldValue, newValue));
            ccbResendEbvetsOnArm.setSelected(entity.isResendEventsOnArm());
            HBox hBoxResendEventsOnArm = buildHboxTemplateField(entity.isResendEventsOnArm(), "RESENT_EVENTS_ON_ARM",
                    lblResendEventsOnArm);
            tabContentGridPane.add(templateEditing ? hBoxResendEventsOnArm : lblResendEventsOnArm, 0, linhaConteudo++);
        }

        // The app option is shown only on models outside this list. In template editing it is
        // disabled and placed inside its wrapper.
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is1016() && !CentralHelper.is2118EG() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is2018EEG()
                && !CentralHelper.is4010() && !CentralHelper.is2018E3G() && !CentralHelper.is9000()) {
            if (!templateEditing) {
                gridPrincipal.add(checkHabilitarApp, 0, linhaConteudo++);
            } else {
                checkHabilitarApp.setDisable(true);
                gridPrincipal.add(hBoxHabilitarApp, 0, linhaConteudo++);
            }
        }

        tabContentGridPane.add(gridConteudoTxt, 0, linhaConteudo);
        // Two rows are skipped below the text grid, and the cloud block skips two more. For
        // example, with the text grid at row 3, the cloud checkbox lands at row 7 and its warning
        // at row 8.
        linhaConteudo += 2;

        //Habilitar/desabilitar bloqueio de comunicação com a Cloud
        if ((GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 192) ||
                GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite()) {
            // Cloud blocking is offered on AMT8000 from firmware 192, on any AMT8000PRO and on the
            // Lite. The model is taken from the current connection.
            checkBloqueiaConexaoCloud = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_BLOQUEIA_CONEXAO_CLOUD"), ContentDisplay.LEFT);
            ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaConfig$33(observable, oldValue, newValue));
            ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).setSelected(entity.isBloqueiaConexaoCloud());
            HBox hBoxBloqueiaConexaoCloud = buildHboxTemplateField(entity.isBloqueiaConexaoCloud(), "BLOCKS_CLOUD_CONNECTION",
                    checkBloqueiaConexaoCloud);
            linhaConteudo += 2;
            tabContentGridPane.add(templateEditing ? hBoxBloqueiaConexaoCloud : checkBloqueiaConexaoCloud, 0, linhaConteudo++);

            // The warning is shown only while the panel is reached through the cloud, since
            // blocking would affect that same link.
            if (GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD)) {
                Text lblCloudConnectionLock = new Text(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AVISO_BLOQUEIO_CONEXAO_CLOUD"));
                lblCloudConnectionLock.setFont(Font.font("system", 14));
                tabContentGridPane.add(new TextFlow(lblCloudConnectionLock), 0, linhaConteudo);
            }
        }

        // Remembered so that the next tab switch can restyle this button.
        abaAtual = btnTituloConfig;
        return tabContentGridPane;
    }

}
