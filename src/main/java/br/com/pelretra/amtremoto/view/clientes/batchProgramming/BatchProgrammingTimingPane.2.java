package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchProgrammingTimingController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Timing screen for batch programming. It has a general tab and an arm/disarm schedule tab, and
 * the layout changes with the connected panel model and with batch mode.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * These two static flags are shared by every instance. They record which tab was loaded last,
     * and acaoSalvarEnviar reads them to decide which "send tab" action to offer.
     */
    public static boolean tabArmDisarmSchedule = false;

    public static boolean tabGeneral = false;
    //-------------------------
    //--------Constants--------
    //-------------------------
    private static final String TIME_FORMAT_CHARACTER = ":";
    private static final String DATE_FORMAT_CHARACTER = "/";
    /**
     * This is checked as a minimum length for both times and holiday dates, so "7:30" or "1/5" is
     * rejected and "07:30" or "01/05" is accepted.
     */
    private static final int MAX_CHARACTERS_TIME = 5;

    private final Scene sceneReference;

    //---------------------------
    //--------Componentes--------
    //---------------------------
    private final Stage stage;
    private Button btnTituloConfig;
    private Button btnTituloAtvDtvProgramada;
    private ScrollPane scrollPane;
    /**
     * When true, the general tab shows the counting-time and auto-arm rows whatever panel is
     * connected.
     */
    private final boolean isBatchConfig;
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private BatchProgrammingTimingController controller;
    private ConfigTemporizacoes entity;
    private Abas telaAtual;
    private GridPane gridConteudo;
    private Label lblTitulo;
    private Button abaAtual;
    private TextField txtTempoInatividade;
    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    /**
     * This may be null. In that case the "connections" key is left out of the map passed on by
     * saveBatchProgramming.
     */
    Map<Conexao.TipoConexao, Boolean> connections;

    //---------------------------
    //--------Enumerados---------
    //---------------------------
    public enum CountingTimeOption {

        /**
         * The int value is passed to the counting-time combo box, and the string is a resource key
         * rather than display text.
         */
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");

        private final int value;
        private final String option;

        CountingTimeOption(int value, String option) {
            this.value = value;
            this.option = option;
        }

        public int getValue() {
            return value;
        }

        public String getOption() {
            return option;
        }

    }

    /**
     * Representa as abas desta tela.
     */
    private enum Abas {
        GENERAL,
        ARM_DISARM_SCHEDULE;
    }

    /**
     * Validates every partition's schedule first. Any invalid time or date shows an error and
     * keeps the user on this pane; otherwise the entity and its write tags are handed to a new
     * BatchProgrammingPane.
     */
    public void saveBatchProgramming() {

        if (!this.validatePartitionAtvDtvDataEntities(entity.getParticaoList())) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            return;
        }
        // The tags are built from the current state of this pane, so this must run after
        // validation and before navigating away.
        Map<Tag.TagsEscrita, Object> writeConfigsTags = getController().getWriteConfigsTags(this);
        Map<String, Object> savedConfigTest = new HashMap<>();
        savedConfigTest.put("entity", entity);
        savedConfigTest.put("data", writeConfigsTags);
        if (this.connections != null) {
            savedConfigTest.put("connections", this.connections);
        }
        ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingPane<>(this.sceneReference, null, savedConfigTest, null));

    }

    /**
     * A null or empty list counts as valid. allMatch stops at the first partition that fails.
     */
    private boolean validatePartitionAtvDtvDataEntities(List<ParticaoAtvDtv> partitionAtvDtvList) {
        if (partitionAtvDtvList != null && !partitionAtvDtvList.isEmpty()) {
            // The language is read once, so every holiday date in this save is checked with the
            // same day/month order.
            final boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
            return partitionAtvDtvList.stream().allMatch(entity -> validatePartitionAtvDtvDataEntityData(entity, isEnglishLanguage));
        }
        return true;
    }

    /**
     * Checks all seven arm times, all seven disarm times and all ten holiday dates. The && chain
     * stops at the first failure.
     */
    private boolean validatePartitionAtvDtvDataEntityData(ParticaoAtvDtv entity, boolean isEnglishLanguage) {
        return validateScheduleTime(entity.getAtvHorarioDomingo())
                && validateScheduleTime(entity.getAtvHorarioSegunda())
                && validateScheduleTime(entity.getAtvHorarioTerca())
                && validateScheduleTime(entity.getAtvHorarioQuarta())
                && validateScheduleTime(entity.getAtvHorarioQuinta())
                && validateScheduleTime(entity.getAtvHorarioSexta())
                && validateScheduleTime(entity.getAtvHorarioSabado())
                && validateScheduleTime(entity.getDtvHorarioDomingo())
                && validateScheduleTime(entity.getDtvHorarioSegunda())
                && validateScheduleTime(entity.getDtvHorarioTerca())
                && validateScheduleTime(entity.getDtvHorarioQuarta())
                && validateScheduleTime(entity.getDtvHorarioQuinta())
                && validateScheduleTime(entity.getDtvHorarioSexta())
                && validateScheduleTime(entity.getDtvHorarioSabado())
                && validateScheduleHoliday(entity.getDataFeriado1(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado2(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado3(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado4(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado5(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado6(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado7(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado8(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado9(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado10(), isEnglishLanguage);
    }

    /**
     * An empty or null time means "not set" and is accepted. Otherwise the value must be "HH:MM"
     * with an hour of at most 23 and a minute of at most 59.
     */
    private boolean validateScheduleTime(String scheduleTime) {
        if (scheduleTime == null || scheduleTime.length() == 0) {
            return true;
        }
        // The length check runs before the split, so the split always has a colon to split on.
        if (scheduleTime.length() < MAX_CHARACTERS_TIME || !scheduleTime.contains(TIME_FORMAT_CHARACTER)) {
            return false;
        }
        final String[] scheduleTimeSplit = scheduleTime.split(TIME_FORMAT_CHARACTER);
        // For example, "23:59" passes, and "24:00" fails on the hour.
        return Integer.parseInt(scheduleTimeSplit[0]) <= 23 && Integer.parseInt(scheduleTimeSplit[1]) <= 59;
    }

    /**
     * An empty or null date means "not set". The field order depends on language: month/day in
     * English, day/month otherwise.
     */
    private boolean validateScheduleHoliday(String holiday, boolean isEnglishLanguage) {
        if (holiday == null || holiday.length() == 0) {
            return true;
        }
        if (holiday.length() < MAX_CHARACTERS_TIME || !holiday.contains(DATE_FORMAT_CHARACTER)) {
            return false;
        }
        final String[] holidaySplit = holiday.split(DATE_FORMAT_CHARACTER);
        // For example, "25/12" passes as day/month (25 ≤ 31, 12 ≤ 12) but fails in English,
        // because 25 is read as a month above 12.
        return Integer.parseInt(holidaySplit[0]) <= (isEnglishLanguage ? 12 : 31) && Integer.parseInt(holidaySplit[1]) <= (isEnglishLanguage ? 31 : 12);
    }

    /**
     * Shows the wait dialog before the background work starts, so it is already visible while the
     * task runs.
     */
    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();

        // The send runs off the JavaFX thread so the UI keeps responding during communication.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // If there is no connection, the task returns false without calling the
                // controller.
                if (CentralHelper.isConnected()) {
                    return controller.salvarEnviar();
                }

                return false;
            }
        };

        // JavaFX runs these handlers on the application thread, so they can update dialogs and
        // controls directly.
        task.setOnSucceeded(event -> _lambda$abrirEnviarAbasDialog$24(task, event));

        task.setOnCancelled(event -> _lambda$abrirEnviarAbasDialog$25(event));

        task.setOnFailed(event -> _lambda$abrirEnviarAbasDialog$26(event));

        // Executa a tarefa em uma Thread separada.
        new Thread(task).start();
    }

    /**
     * The "send menu" action is always set. The "send tab" action depends on the tab recorded in
     * the static flags.
     */
    private void acaoSalvarEnviar() {
        final String menuTitle = lblTitulo.getText();
        // 9000 panels get a message that offers only the current tab, matching the flag passed to
        // the dialog.
        final String mensagemAlerta = CentralHelper.is9000()
                ? StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA")
                : StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO");
        // The dialog is shown only in the two branches below. If neither flag matches, nothing is
        // displayed.
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), mensagemAlerta, CentralHelper.is9000());

        // Enviar menu inteiro:
        dialog.setSendMenuFunction(event -> _lambda$acaoSalvarEnviar$27(dialog, (MouseEvent) event));
        // Enviar apenas a aba atual:
        if (tabGeneral && !CentralHelper.is9000()) {
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$28(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, this.btnTituloConfig.getText());
            dialog.mostrarDialog();
        } else if (tabArmDisarmSchedule) {
            dialog.setSendTabFunction(event -> _lambda$acaoSalvarEnviar$29(dialog, (MouseEvent) event));
            dialog.setMenuAndTabInfo(menuTitle, this.btnTituloAtvDtvProgramada.getText());
            dialog.mostrarDialog();
        }
    }

    /**
     * telaAtual records the requested tab even when a 9000 panel is given the schedule content in
     * place of the general tab.
     */
    private void carregaConteudo(Abas aba) {
        telaAtual = aba;
        switch (aba) {
            case GENERAL:
                // 9000 panels have no general content, so the GENERAL tab opens the arm/disarm
                // schedule.
                if (!CentralHelper.is9000()) {
                    gridConteudo = loadGeneralTab();
                } else {
                    gridConteudo = loadTabArmDisarmSchedule();
                }
                break;
            case ARM_DISARM_SCHEDULE:
                gridConteudo = loadTabArmDisarmSchedule();
                break;
        }
        scrollPane.setContent(gridConteudo);
    }

    private GridPane loadGeneralTab() {
        // Marks the general tab as the current one for acaoSalvarEnviar.
        BatchProgrammingTimingPane.tabArmDisarmSchedule = false;
        BatchProgrammingTimingPane.tabGeneral = true;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // <header>
        final Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // <tempo de inatividade>
        final boolean is2018SmartOrIsBatchConfig = this.isBatchConfig || (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270);
        final String downtimeKey = is2018SmartOrIsBatchConfig
                ? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE_2018_E_SMART"
                : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE";
        final Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(downtimeKey), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final String inactivityTimeTooltipText = is2018SmartOrIsBatchConfig
                ? downtimeKey
                : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE_TOOLTIP";


        // The inactivity field is created only once and reused on later loads, so its listener is
        // attached only once.
        if (txtTempoInatividade == null) {
            txtTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString(inactivityTimeTooltipText), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> _lambda$loadGeneralTab$30(observable, oldValue, newValue));
            txtTempoInatividade.setMaxWidth(90);
        }
        // The text is refreshed from the entity on every load, including when the field is reused.
        txtTempoInatividade.setText(String.valueOf(entity.getTempoInatividade()));
        lblTempoInatividade.setPrefWidth(312);

        HBox inactivityTimeHBox = new HBox(10);
        inactivityTimeHBox.setAlignment(Pos.CENTER_LEFT);
        // In template mode, each row is wrapped with a checkbox keyed by the given name, replacing
        // the plain label-and-field row.
        if (!this.isTemplateModeActivated()) {
            inactivityTimeHBox.getChildren().addAll(lblTempoInatividade, txtTempoInatividade);
        } else {
            inactivityTimeHBox = this.buildTemplateCheckboxComponent(this.entity.getTempoInatividade(), "INACTIVITY_TIME", lblTempoInatividade, txtTempoInatividade);
        }

        // <métricas de contagem do tempo de inatividade>
        final Label lblInactivityTimeMetric = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final ComboBox<CountingTimeOption> cboCountingTime = createCountingTimeComboBox(entity.getDowntimeCount());
        lblInactivityTimeMetric.setPrefWidth(312);
        cboCountingTime.setMaxWidth(90);

        HBox inactivityTimeCountHBox = new HBox(10);
        inactivityTimeCountHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            inactivityTimeCountHBox.getChildren().addAll(lblInactivityTimeMetric, cboCountingTime);
        } else {
            inactivityTimeCountHBox = this.buildTemplateCheckboxComponent(this.entity.getDowntimeCount(), "DOWNTIME_COUNT", lblInactivityTimeMetric, cboCountingTime);
        }



        // <intervalo de sincronismo>
        txtIntervaloSincronismo = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO_TOOLTIP"), 3, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255);
        // This field is recreated on every load, so the listener below belongs to the new instance
        // only.
        txtIntervaloSincronismo.textProperty().addListener((observable, oldValue, newValue) -> _lambda$loadGeneralTab$31(observable, oldValue, newValue));
        txtIntervaloSincronismo.setText(String.valueOf(entity.getIntervaloSincronismoData()));
        // The interval field is visible only while synchronism is enabled.
        txtIntervaloSincronismo.setVisible(entity.isAtivarSincronismo());

        // <habilitar intervalo de sincronismo>
        final Label checkHabilitaSicronismoDataHora = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"),
                ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$loadGeneralTab$32(observable, oldValue, newValue));
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).setSelected(entity.isAtivarSincronismo());
        // This runs after the field text and the checkbox were set, so the stored interval is
        // zeroed when sync is off, but the field keeps showing the old value.
        if (!entity.isAtivarSincronismo()) {
            entity.setIntervaloSincronismoData(0);
        }

        txtIntervaloSincronismo.setMaxWidth(90);

        HBox enableSyncIntervalHBox = new HBox(10);
        enableSyncIntervalHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            enableSyncIntervalHBox.getChildren().addAll(checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        } else {
            enableSyncIntervalHBox = this.buildTemplateCheckboxComponent(this.entity.getIntervaloSincronismoData(), "TIME_INTERVAL", checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        }

        // <horário auto ativação>
        final Label lblHorarioAutoAtv = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtHorarioAutoAtv = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV_TOOLTIP"));
        txtHorarioAutoAtv.textProperty().addListener((observable, oldValue, newValue) -> _lambda$loadGeneralTab$33(observable, oldValue, newValue));
        // An empty auto-arm time is shown as "00:00". getHorarioAutoAtv must not return null here.
        txtHorarioAutoAtv.setText(entity.getHorarioAutoAtv().isEmpty() ? "00:00" : entity.getHorarioAutoAtv());

        HBox armDisarmTimingHBox = new HBox(10);
        armDisarmTimingHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            armDisarmTimingHBox.getChildren().addAll(lblHorarioAutoAtv, txtHorarioAutoAtv);
        } else {
            armDisarmTimingHBox = this.buildTemplateCheckboxComponent(this.entity.getHorarioAutoAtv(), "AUTO_ARM_TIME", lblHorarioAutoAtv, txtHorarioAutoAtv);
        }


        final Label lblParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Batch mode, 8000/Pro/Lite and 4010 panels show inactivity before sync and add a
        // partitions flow pane. Other panels show sync first.
        if (this.isBatchConfig || CentralHelper.is8000orProOrLite() || CentralHelper.is4010()) {

            final FlowPane flowPartitions = buildPartitionsCheckBoxesFlowPane(createDefaultFlowPartitions(gridPrincipal));
            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(inactivityTimeHBox, 0, linhaConteudo++);

            // linhaConteudo advances only when a row is actually added, so optional rows leave no
            // gaps.
            if (this.isBatchConfig) {
                gridPrincipal.add(inactivityTimeCountHBox, 0, linhaConteudo++);
            }

            gridPrincipal.add(enableSyncIntervalHBox, 0, linhaConteudo++);

            if (this.isBatchConfig || CentralHelper.is4010Version2_3()) {
                gridPrincipal.add(armDisarmTimingHBox, 0, linhaConteudo++);
            }

            gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
            gridPrincipal.add(lblParticoes, 0, linhaConteudo++);
            gridPrincipal.add(flowPartitions, 0, linhaConteudo++);

            // ---------------------------------------------------------------------------------------------------- //

            if (this.isBatchConfig) {
                gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                final Node gridAutoArmPartitions = createGridAutoArmPartitions(entity, true, gridPrincipal);
                // This is the last row, so the counter is not advanced.
                gridPrincipal.add(gridAutoArmPartitions, 0, linhaConteudo);

            }
        } else {

            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(enableSyncIntervalHBox, 0, linhaConteudo++);
            gridPrincipal.add(inactivityTimeHBox, 0, linhaConteudo++);

            // Counting-time options appear only on 1000 Smart/2018 E Smart panels at version 270
            // or later.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                gridPrincipal.add(inactivityTimeCountHBox, 0, linhaConteudo++);
            }

            // Smart panels have no auto-arm time row.
            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                gridPrincipal.add(armDisarmTimingHBox, 0, linhaConteudo++);
            }

            final Node gridAutoArmPartitions = createGridAutoArmPartitions(entity, false, gridPrincipal);
            gridPrincipal.add(gridAutoArmPartitions, 0, linhaConteudo);
        }
        // </header>


        abaAtual = btnTituloConfig;
        // abaAtual was set just above, so the next tab switch restyles the correct button.
        return gridPrincipal;
    }

}
