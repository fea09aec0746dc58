package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.GprsController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class ConfigGprsPane extends BorderPane {

    /**
     * Abas da janela
     */
    public enum Abas {
        CONFIG,
        SMS,
        TEL_DISC_GPRS,
        AVANCADO
    }

    /**
     * These flags are static, so they are shared by every instance of this pane. carregaAbaConfig
     * sets abaGeral and clears the rest, and acaoSalvarEnviar picks its send path from them.
     */
    public static boolean abaGeral = false;
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaConfigTelLicacao = false;
    public static boolean abaAvancado = false;
    // Campos de tempos
    private TextField txtTesteLink;
    private TextField txtTempoReconexoes;

    LayoutHelper layoutHelper;
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private final boolean templateEditing;

    private GprsController controller;
    private GPRS entity;

    // Controles
    private Label lblTitulo;

    private Button btnTituloConfig;
    private Button btnTituloSms;
    private Button btnTituloTelefonesParaLigacoes;
    private Button btnTituloTelDiscagemGprs;
    private Button titleAdvancedButton;

    private Button abaAtual;
    private Abas activeTab;

    private GridPane gridAbas;
    private GridPane gridConteudo;
    private ScrollPane scrollPane;

    /**
     * Mostra a aba com o primeiro campo inválido e notifica o erro
     */
    private void generateErrorMessage() {
        String errorMessage;
        // Checks run in order and only the first failure is reported. The account must be exactly
        // 4 characters, so "123" or "12345" both fail here.
        if (getAccountTextField() != null && getAccountTextField().getText().length() != 4) {
            // The owning tab is loaded before marking, so the field that gets marked is the one on
            // screen.
            carregaConteudo(Abas.CONFIG);
            ComponentesFactory.configurarValidacao(getAccountTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            getAccountTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_CONTA_4_DIGITOS");
        } else if (CentralHelper.isGprs1000Un() && getPasswordTextField() != null
                && getPasswordTextField().getText().length() != 6) {
            carregaConteudo(Abas.AVANCADO);
            ComponentesFactory.configurarValidacao(getPasswordTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            getPasswordTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_TOOLTIP")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_SENHA_6_DIGITOS");
        } else if (CentralHelper.isGprs1000Un() && getPasswordTextField() != null
                && !getPasswordTextField().getText().equals(getPasswordConfirmationTextField().getText())) {
            carregaConteudo(Abas.AVANCADO);
            ComponentesFactory.configurarValidacao(getPasswordTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            ComponentesFactory.configurarValidacao(getPasswordConfirmationTextField(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            getPasswordTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA")));
            getPasswordConfirmationTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA");
        } else {
            // This generic message is used when none of the field checks above explains the
            // failure.
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, errorMessage).mostrarDialog();
    }

    /**
     * Dialog antes e após envio
     */
    private void abrirEnviarAbasDialog() {
        aguardeDialogGlobal.mostrarDialog();
        // The send runs off the FX thread so the waiting dialog stays responsive. The result is
        // handled in the setOn* handlers, which JavaFX runs back on the FX thread.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // The controller is called only when a protocol exists, the link is connected and
                // the connection type is not NENHUMA. Otherwise the task reports false without
                // sending.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.salvarEnviar();
                } else {
                    return false;
                }
            }
        };
        task.setOnSucceeded(event -> _lambda$abrirEnviarAbasDialog$28(task, event));
        task.setOnCancelled(event -> _lambda$abrirEnviarAbasDialog$29(event));
        task.setOnFailed(event -> _lambda$abrirEnviarAbasDialog$30(task, event));
        final Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Realiza salvar e enviar de cada aba
     */
    private void acaoSalvarEnviar() {
        String menuTitle = lblTitulo.getText();
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                CentralHelper.isGprs1000Un() ? StringsSistema.getString("PELRETRA_MENSAGEM_SEND_GPRS_CONFIGURATION") :
                        StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"),
                CentralHelper.isGprs1000Un());
        // The whole-menu send option is always offered. The per-tab option is added below only
        // where the model supports it.
        dialog.setSendMenuFunction(event -> _lambda$acaoSalvarEnviar$31(dialog, event));
        if (abaGeral) {
            // With a single tab button there is nothing to choose between, so the general tab is
            // sent without asking.
            if (gridAbas.getChildren().size() == 1) abrirEnviarAbaGeralDialog();
            else {
                // The GPRS 1000 UN gets no per-tab option, so its dialog offers only the menu
                // send.
                if (!CentralHelper.isGprs1000Un()) {
                    dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$32(dialog, event));
                    dialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
                }
                dialog.mostrarDialog();
            }
        } else if (abaConfigSms || abaConfigTelDiscGprs || abaConfigTelLicacao) {
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$33(dialog, event));
            String aba1;
            // The tab name shown follows this priority: calling phones, then GPRS dialing phones,
            // then SMS.
            if (abaConfigTelLicacao)
                aba1 = btnTituloTelefonesParaLigacoes.getText();
            else if (abaConfigTelDiscGprs) aba1 = btnTituloTelDiscagemGprs.getText();
            else aba1 = btnTituloSms.getText();
            dialog.setMenuAndTabInfo(menuTitle, aba1);
            dialog.mostrarDialog();
        } else if (abaAvancado) {
            if (!CentralHelper.isGprs1000Un()) {
                dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$34(dialog, event));
                dialog.setMenuAndTabInfo(menuTitle, titleAdvancedButton.getText());
            }
            dialog.mostrarDialog();
        } else {
            final AguardeDialog aguardeDialog = new AguardeDialog();
            final Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar();
                }
            };
            task.setOnSucceeded(event -> _lambda$acaoSalvarEnviar$35(aguardeDialog, task, event));
            task.setOnCancelled(event -> _lambda$acaoSalvarEnviar$36(aguardeDialog, event));
            task.setOnFailed(event -> _lambda$acaoSalvarEnviar$37(aguardeDialog, task, event));
            final Thread thread = new Thread(task);
            thread.start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Carrega configurações na tela
     *
     * @param aba Aba a ser criada
     */
    private void carregaConteudo(Abas aba) {
        // activeTab keeps the requested tab even when Communicator 4G forces the configuration
        // content below.
        activeTab = aba;
        // Communicator 4G has only the configuration content, whatever tab is requested.
        if (CentralHelper.isCommunicator4G()) {
            gridConteudo = carregaAbaConfig();
            scrollPane.setContent(gridConteudo);
            return;
        }
        switch (aba) {
            case SMS:
                gridConteudo = carregaAbaSms();
                break;
            case TEL_DISC_GPRS:
                gridConteudo = carregaAbaTelDiscGprs();
                break;
            case AVANCADO:
                gridConteudo = carregaAbaAvancado();
                break;
            // CONFIG and any unlisted value both load the configuration tab.
            default:
                gridConteudo = carregaAbaConfig();
                break;
        }
        activeTab = aba;
        scrollPane.setContent(gridConteudo);
    }

    /**
     * Cria aba de Configuração
     *
     * @return O GridPane com o conteúdo da tela
     */
    private GridPane carregaAbaConfig() {
        // Marks the general tab as current so acaoSalvarEnviar takes the general-tab branch.
        abaGeral = true;
        abaConfigSms = false;
        abaConfigTelDiscGprs = false;
        abaAvancado = false;
        abaConfigTelLicacao = false;
        // abaAtual still holds the previously selected button here. It is reassigned only at the
        // end of this method.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 100, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);
        // With one column the sub-grids stack one per row. With two they pair up. Two columns:
        // chip1 (0,0), chip2 (1,0), connections (0,1), times (1,1). One column: rows 0 to 3 in the
        // same order.
        int numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        if (numberOfColumns == 1) {
            gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        } else {
            gridPrincipal.getColumnConstraints().addAll(
                    colunaUmConteudo,
                    colunaDoisConteudo
            );
        }
        int linhaConteudo = 0;
        //Construir/Distribuir
        GridPane gridChip1 = buildGridChip1();
        GridPane gridChip2 = buildGridChip2();
        GridPane gridConnections;
        // gridConnections is built for every model but is only added when the panel is not a
        // Communicator 4G.
        if (CentralHelper.isGprs1000Un()) gridConnections = buildGridConnections();
        else gridConnections = buildSubGridDns();
        GridPane gridTempos = buildGridTimes();
        gridPrincipal.add(gridChip1, 0, numberOfColumns == 1 ? linhaConteudo++ : linhaConteudo);
        gridPrincipal.add(gridChip2, numberOfColumns == 1 ? 0 : 1, linhaConteudo++);
        if (!CentralHelper.isCommunicator4G()) {
            gridPrincipal.add(gridConnections, 0, numberOfColumns == 1 ? linhaConteudo++ : linhaConteudo);
        }
        // Grid de tempos
        int timeColumn = CentralHelper.isCommunicator4G() ? 0 : numberOfColumns == 1 ? 0 : 1;
        gridPrincipal.add(gridTempos, timeColumn, linhaConteudo);
        // This replaces whatever padding the builders set on each sub-grid with a uniform 20 px
        // bottom gap.
        gridPrincipal.getChildren().forEach(node -> {
            if (node instanceof GridPane) {
                ((GridPane) node).setPadding(new Insets(0, 0, 20, 0));
            }
        });
        abaAtual = btnTituloConfig;
        return gridPrincipal;
    }

    /**
     * Aba de tempos
     *
     * @return GridPane de Tempos
     */
    private GridPane buildGridTimes() {
        GridPane gridTempos = new GridPane();
        gridTempos.setHgap(10);
        gridTempos.setVgap(5);
        Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPOS"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        String tooltipMessage = CentralHelper.is9000() ? "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_9000"
                : "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK";
        Label lblTesteLink = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tooltipMessage),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        int maxLength;
        String tooltipKey;
        int valorPadraoCampoVazio;
        RegexValidator.TipoMascara linkTestMask;
        if (CentralHelper.is8000orProOrLite()) {
            // Pro and Lite count as the newer 8000 behaviour regardless of version. The newer
            // behaviour uses range 1-255 with value 1 for an empty field. Older ones use 0-255
            // with 0.
            boolean isNovaVersao8000 = CentralHelper.getPanelVersion() >= 203 || CentralHelper.is8000Pro() || CentralHelper.is8000Lite();
            maxLength = 3;
            valorPadraoCampoVazio = isNovaVersao8000 ? 1 : 0;
            tooltipKey = isNovaVersao8000 ?
                    "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000_VERSAO_IGUAL_OU_ACIMA_2_0_3" :
                    "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000";
            linkTestMask = isNovaVersao8000 ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_255 :
                    RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;
        } else if (CentralHelper.isGprs1000Un()) {
            // The GPRS 1000 UN accepts at most 2 digits in the range 0-20.
            maxLength = 2;
            valorPadraoCampoVazio = 1;
            tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP";
            linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_20;
        } else {
            valorPadraoCampoVazio = 0;
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                maxLength = 2;
                tooltipKey = "AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK_2018_E_SMART";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_25;
            } else if (CentralHelper.is9000()) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT9000";
                linkTestMask = RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
            } else if (CentralHelper.isCommunicator4G()) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_COMMUNICATOR_4G_WIFI";
                linkTestMask = RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
            } else if (CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_4010_VERSAO_5_10_OU_SUPERIOR";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_20;
            } else {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000_VERSAO_IGUAL_OU_ACIMA_2_0_3";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_255;
            }
        }
        this.txtTesteLink = ComponentesFactory.criarCampoTexto(StringsSistema.getString(tooltipKey), maxLength, linkTestMask);
        // This replaces the tooltip set by criarCampoTexto and adds the filterTimes formatter on
        // top of the mask.
        if (CentralHelper.isGprs1000Un()) {
            this.txtTesteLink.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_GPRS1000UN_TOOLTIP")));
            this.txtTesteLink.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        // The listener is attached before setText, so the value loaded from the entity also passes
        // through it. It receives the model's mask and valorPadraoCampoVazio.
        this.txtTesteLink.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridTimes$39(linkTestMask, valorPadraoCampoVazio, observable, oldValue, newValue));
        this.txtTesteLink.setText(String.valueOf(entity.getIntervaloTesteLink()));
        Label lblTempoReconexao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPO_RECONEXAO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.txtTempoReconexoes = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPO_RECONEXAO_TOOLTIP"),
                2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        // This is also registered before the initial setText, for the same reason.
        this.txtTempoReconexoes.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridTimes$40(observable, oldValue, newValue));
        this.txtTempoReconexoes.setText(String.valueOf(entity.getTempoReconexoes()));
        int linhaConteudo = 0;
        gridTempos.add(lblTempos, 0, linhaConteudo++);
        HBox hBox = new HBox(10, lblTesteLink, this.txtTesteLink);
        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 0));
        // In template editing an enable/disable control sits before the field. The row spans all
        // columns.
        if (!templateEditing) gridTempos.add(hBox, 0, linhaConteudo++);
        else {
            Label cbEnableOrDisableIntervaloTesteLink = getEnableOrDisableNodes(entity.getIntervaloTesteLink(),
                    "LINK_TEST_TIME", txtTesteLink);
            HBox hBoxIntervaloTesteLink = new HBox(5, cbEnableOrDisableIntervaloTesteLink,
                    ComponentesFactory.createVerticalSeparator(), txtTesteLink);
            HBox hBox1 = new HBox(10, lblTesteLink, hBoxIntervaloTesteLink);
            gridTempos.add(hBox1, 0, linhaConteudo++);
            GridPane.setColumnSpan(hBox1, Integer.MAX_VALUE);
        }
        // linhaConteudo is not advanced after this row. The models that get this grid never get
        // the reconnection row, so the two never share a row.
        if ((CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) || CentralHelper.is9000()) {
            gridTempos.add(buildGridNetworkConnection(), 0, linhaConteudo);
        }
        // Tempo de reconexão não se aplica a estes modelos
        if (((GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) && CentralHelper.getPanelVersion() >= 500) ||
                (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isGprs1000Un() || CentralHelper.isCommunicator4G()
                        || CentralHelper.is9000())) {
        } else {
            HBox hBox2 = new HBox(10, lblTempoReconexao, this.txtTempoReconexoes);
            hBox2.setAlignment(Pos.CENTER_LEFT);
            hBox2.setPadding(new Insets(10, 0, 10, 0));
            if (!templateEditing) gridTempos.add(hBox2, 0, linhaConteudo);
            else {
                Label cbEnableOrDisableTempoReconexoes = getEnableOrDisableNodes(entity.getTempoReconexoes(),
                        "RECONNECTION_TIME", txtTempoReconexoes);
                HBox hBoxTempoReconexoes = new HBox(10, cbEnableOrDisableTempoReconexoes,
                        ComponentesFactory.createVerticalSeparator(), txtTempoReconexoes);
                HBox hBoxReconexoes = new HBox(10, lblTempoReconexao, hBoxTempoReconexoes);
                gridTempos.add(hBoxReconexoes, 0, linhaConteudo);
                GridPane.setColumnSpan(hBoxReconexoes, Integer.MAX_VALUE);
            }
        }
        // The reconnection row is never added for the GPRS 1000 UN, so row linhaConteudo stays
        // unused and report events go one row below it.
        if (CentralHelper.isGprs1000Un()) gridTempos.add(buildGridReportEvents(), 0, linhaConteudo + 1);
        GridPane.setColumnSpan(lblTempos, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblTesteLink, Integer.MAX_VALUE);
        return gridTempos;
    }
}
