package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigTemporizacoesController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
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
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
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
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class ConfigTemporizacoesPane extends BaseTemplatePane {

    private final Stage stage;

    private final Scene sceneReference;
    private final boolean isBatchConfig;
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * These flags are static, so they are shared by every instance. They tell acaoSalvarEnviar
     * which tab was loaded last.
     */
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;


    /* Presentation Layer */
    private ConfigTemporizacoesController controller;

    /* Model Layer */
    private ConfigTemporizacoes entity;

    /* View */
    private enum Abas {GENERAL, ARM_DISARM_SCHEDULE}

    private Abas telaAtual;
    private GridPane gridConteudo;
    private Label lblTitulo;
    private Button abaAtual;
    private Button btnTituloConfig, btnTituloAtvDtvProgramada;
    private ScrollPane scrollPane;
    private TextField txtTempoInatividade;
    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    Map<Conexao.TipoConexao, Boolean> connections;

    /***
     * Salva a configuração no banco e envia os dados para a central
     */
    private void abrirEnviarAbasDialog() {
        // The wait dialog is shown before the background thread starts, so it stays visible during
        // the send. The Task handlers run on the JavaFX application thread.
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                // Returns false without calling the controller when the panel is not connected, so
                // the success handler sees a plain failure.
                if (CentralHelper.isConnected()) {
                    return controller.salvarEnviar();
                }
                return false;
            }
        };
        task.setOnSucceeded(workerStateEvent -> _lambda$abrirEnviarAbasDialog$24(task, workerStateEvent));
        task.setOnCancelled(this::_lambda$abrirEnviarAbasDialog$25);
        task.setOnFailed(this::_lambda$abrirEnviarAbasDialog$26);

        Thread th = new Thread(task);
        th.start();
    }

    /**
     * Abre o diálogo com as opções de envio da configuração para a central
     */
    private void acaoSalvarEnviar() {
        String text = lblTitulo.getText();
        String mensagem = (CentralHelper.is9000()) ? StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA") :
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO");
        OpcaoEnvioDialog opcoesDialog = new OpcaoEnvioDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), mensagem, CentralHelper.is9000());
        opcoesDialog.setSendMenuFunction(mouseEvent -> _lambda$acaoSalvarEnviar$27(opcoesDialog, mouseEvent));
        // On a 9000 panel the general-tab branch is skipped, so a dialog opens only when
        // tabArmDisarmSchedule is set. With neither flag set, nothing is shown.
        if (tabGeneral && !CentralHelper.is9000()) {
            opcoesDialog.setSendTabFunction(mouseEvent -> _lambda$acaoSalvarEnviar$28(opcoesDialog, mouseEvent));
            opcoesDialog.setMenuAndTabInfo(text, btnTituloConfig.getText());
            opcoesDialog.mostrarDialog();
        } else if (tabArmDisarmSchedule) {
            opcoesDialog.setSendTabFunction(mouseEvent -> _lambda$acaoSalvarEnviar$29(opcoesDialog, mouseEvent));
            opcoesDialog.setMenuAndTabInfo(text, btnTituloAtvDtvProgramada.getText());
            opcoesDialog.mostrarDialog();
        }
    }

    private void carregaConteudo(Abas aba) {
        // telaAtual is set before loading, so it reflects the requested tab even when a 9000 panel
        // shows the schedule tab.
        telaAtual = aba;
        switch (aba) {
            case GENERAL:
                // A 9000 panel has no general tab, so its GENERAL entry shows the arm/disarm
                // schedule instead.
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

    /**
     * Inicializar os campos
     *
     * @return O elemento gráfico completo deste menu
     */
    private GridPane loadGeneralTab() {
        // Marks this tab as the current one for the static flags read by acaoSalvarEnviar.
        ConfigTemporizacoesPane.tabArmDisarmSchedule = false;
        ConfigTemporizacoesPane.tabGeneral = true;
        // abaAtual still holds the previously active tab button here. It is moved to
        // btnTituloConfig only at the end of this method.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        /* Colunas */
        ColumnConstraints colConteudo1 = new ColumnConstraints();
        colConteudo1.setPercentWidth(100);
        colConteudo1.setHgrow(Priority.ALWAYS);

        /* Colunas */
        ColumnConstraints colConteudo2 = new ColumnConstraints();
        colConteudo2.setPercentWidth(60);
        colConteudo2.setHgrow(Priority.ALWAYS);

        Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPOS"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Batch configuration, and smart panels from version 270 on, use the "_2018_E_SMART" key
        // for both label and tooltip. Other panels get the base label and a "_TOOLTIP" tooltip.
        boolean usarNovaChaveInatividade = isBatchConfig ||
                (CentralHelper.is1000SmartOr2018ESmart() &&
                        CentralHelper.getPanelVersion() >= 270);
        String keyInatividade = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE";
        String keyInatividadeToolTip = keyInatividade;
        if (usarNovaChaveInatividade) {
            keyInatividade += "_2018_E_SMART";
            keyInatividadeToolTip = keyInatividade;
        } else
            keyInatividadeToolTip += "_TOOLTIP";


        Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(keyInatividade),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // This field is built only once and reused when the tab is reloaded. Only its text is
        // reset, so its listener is attached once rather than once per reload.
        if (txtTempoInatividade == null) {
            txtTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString(keyInatividadeToolTip),
                    2,
                    RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoInatividade.textProperty()
                    .addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> _lambda$loadGeneralTab$30(ov, oldValue, newValue));
            txtTempoInatividade.setMaxWidth(90);
        }
        txtTempoInatividade.setText(String.valueOf(entity.getTempoInatividade()));
        lblTempoInatividade.setPrefWidth(312);

        HBox hbTempoInatividade = new HBox(10);
        hbTempoInatividade.setAlignment(Pos.CENTER_LEFT);
        // In template mode the row is replaced by the template component. It receives the entity
        // value and a fixed key that names this setting.
        if (!isTemplateModeActivated()) {
            hbTempoInatividade.getChildren().addAll(lblTempoInatividade, txtTempoInatividade);
        } else {
            hbTempoInatividade = buildTemplateCheckboxComponent(
                    entity.getTempoInatividade(),
                    "INACTIVITY_TIME",
                    lblTempoInatividade,
                    txtTempoInatividade
            );
        }

        String keyInatividadeContagemTempo = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO";
        Label lblContagemTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(keyInatividadeContagemTempo),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        ComboBox<CountingTimeOption> cboCountingTime = createCountingTimeComboBox(entity.getDowntimeCount());
        lblContagemTempoInatividade.setPrefWidth(312);
        cboCountingTime.setMaxWidth(90);

        HBox hbContagemTempoInatividade = new HBox(10);
        hbContagemTempoInatividade.setAlignment(Pos.CENTER_LEFT);
        if (!isTemplateModeActivated()) {
            hbContagemTempoInatividade.getChildren().addAll(lblContagemTempoInatividade, cboCountingTime);
        } else {
            hbContagemTempoInatividade = buildTemplateCheckboxComponent(
                    entity.getDowntimeCount(),
                    "DOWNTIME_COUNT",
                    lblContagemTempoInatividade,
                    cboCountingTime
            );
        }

        String keyToolTipIntervaloSincroni = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO_TOOLTIP";
        // checa se a central é da família 1000 smart ou 2018 e versão a partir de 690 para trocar o componente do intervalo de sincronização
        boolean isCentral1000SmartOr2018V690 = CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 690;
        // Smart panels from version 690 on limit the interval to two digits in the range 0 to 24.
        // Others allow three digits in the range 0 to 255.
        int numCaracteres = isCentral1000SmartOr2018V690 ? 2 : 3;
        RegexValidator.TipoMascara tipoMascaraIntervaloSinc = isCentral1000SmartOr2018V690 ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24 : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;
        if (isCentral1000SmartOr2018V690) {
            keyToolTipIntervaloSincroni += "_SMARTS";
        }
        txtIntervaloSincronismo = ComponentesFactory.criarCampoTexto(StringsSistema.getString(keyToolTipIntervaloSincroni), numCaracteres, tipoMascaraIntervaloSinc);
        txtIntervaloSincronismo.textProperty().addListener((ov, oldValue, newValue) -> _lambda$loadGeneralTab$31(tipoMascaraIntervaloSinc, ov, oldValue, newValue));
        txtIntervaloSincronismo.setText(entity.getIntervaloSincronismoData() + "");
        txtIntervaloSincronismo.setVisible(entity.isAtivarSincronismo()); // O valor true ou false que indica o status atual do checkbox
        Label checkHabilitaSicronismoDataHora = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).selectedProperty()
                .addListener((ChangeListener<Boolean>) (ov, oldValue, newValue) -> _lambda$loadGeneralTab$32(ov, oldValue, newValue));

        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).setSelected(entity.isAtivarSincronismo());
        // When sync is off, the stored interval is forced to 0 after the field text was already
        // filled. The hidden field may still show the old value.
        if (!entity.isAtivarSincronismo()) {
            entity.setIntervaloSincronismoData(0);
        }
        txtIntervaloSincronismo.setMaxWidth(90);

        HBox hbHabilitaSincronismo = new HBox(10);
        hbHabilitaSincronismo.setAlignment(Pos.CENTER_LEFT);
        if (!isTemplateModeActivated()) {
            hbHabilitaSincronismo
                    .getChildren()
                    .addAll(checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        } else {
            hbHabilitaSincronismo = buildTemplateCheckboxComponent(
                    entity.getIntervaloSincronismoData(),
                    "TIME_INTERVAL",
                    checkHabilitaSicronismoDataHora,
                    txtIntervaloSincronismo
            );
        }


        // Horário de auto ativação da central
        Label lblHorarioAutoAtv = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtHorarioAutoAtv = ComponentesFactory.createTimeTextField(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV_TOOLTIP"));
        txtHorarioAutoAtv.textProperty()
                .addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> _lambda$loadGeneralTab$33(ov, oldValue, newValue));

        // An empty stored time is shown as "00:00". The getter must not return null, because
        // isEmpty is called on it.
        txtHorarioAutoAtv.setText(entity.getHorarioAutoAtv().isEmpty() ? "00:00" : entity.getHorarioAutoAtv());

        HBox hbHorarioAutoAtivar = new HBox(10);
        hbHorarioAutoAtivar.setAlignment(Pos.CENTER_LEFT);
        if (!isTemplateModeActivated()) {
            hbHorarioAutoAtivar.getChildren().addAll(lblHorarioAutoAtv, txtHorarioAutoAtv);
        } else {
            hbHorarioAutoAtivar = buildTemplateCheckboxComponent(
                    entity.getHorarioAutoAtv(),
                    "AUTO_ARM_TIME",
                    lblHorarioAutoAtv,
                    txtHorarioAutoAtv
            );
        }

        Label lblConfigAutomatica = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);


        /* Se a configuração é por lote ou se a central é uma 8000, profissional, lite ou 4010 modifica o layout */

        if (isBatchConfig || CentralHelper.is8000orProOrLite() || CentralHelper.is4010()) {

            FlowPane flowParticoes = createDefaultFlowPartitions(gridPrincipal);
            FlowPane checksParticoes = buildPartitionsCheckBoxesFlowPane(flowParticoes);
            // Each add takes the next free row. The final add does not increment, because nothing
            // follows it.
            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(hbTempoInatividade, 0, linhaConteudo++);

            if (isBatchConfig) {
                gridPrincipal.add(hbContagemTempoInatividade, 0, linhaConteudo++);
            }
            gridPrincipal.add(hbHabilitaSincronismo, 0, linhaConteudo++);
            // Auto-arm time appears only for batch configuration or 4010 version 2.3.
            if (isBatchConfig || CentralHelper.is4010Version2_3()) {
                gridPrincipal.add(hbHorarioAutoAtivar, 0, linhaConteudo++);
            }

            Label lblBranco = ComponentesFactory.criarCampoLabel(" ");
            gridPrincipal.add(lblBranco, 0, linhaConteudo++);

            gridPrincipal.add(lblConfigAutomatica, 0, linhaConteudo++);
            gridPrincipal.add(checksParticoes, 0, linhaConteudo++);
            if (isBatchConfig) {
                gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                Node gridParticoes = createGridAutoArmPartitions(entity, true, gridPrincipal);
                gridPrincipal.add(gridParticoes, 0, linhaConteudo);
            }

        } else {

            // In this layout sync comes before inactivity time. Counting time is shown only on
            // smart panels from version 270. Auto-arm time is shown only on non-smart panels.
            int linhaConteudo = 0;
            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(hbHabilitaSincronismo, 0, linhaConteudo++);
            gridPrincipal.add(hbTempoInatividade, 0, linhaConteudo++);

            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270)
                gridPrincipal.add(hbContagemTempoInatividade, 0, linhaConteudo++);

            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                gridPrincipal.add(hbHorarioAutoAtivar, 0, linhaConteudo++);
            }

            Node gridParticoes = createGridAutoArmPartitions(entity, false, gridPrincipal);

            gridPrincipal.add(gridParticoes, 0, linhaConteudo);
        }

        // Atualiza o botão da aba atual
        abaAtual = btnTituloConfig;

        return gridPrincipal;
    }

    /**
     * Salva os dados e retorna para a tela anterior
     */
    public void saveBatchProgramming() {
        // The schedules and holidays must validate before anything is passed to batch programming.
        // Otherwise an error dialog is shown and the screen stays as it is.
        if (validatePartitionAtvDtvDataEntities(entity.getParticaoList())) {
            Map<Tag.TagsEscrita, Object> data = getController().getWriteConfigsTags(this);
            Map<String, Object> model = new HashMap<>();
            model.put("entity", entity);
            model.put("data", data);
            // Connections are optional in the model and are added only when set.
            if (connections != null)
                model.put("connections", connections);
            ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
            ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingPane<>(sceneReference, null, model, null));
        } else {
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            dialog.mostrarDialog();
        }
    }

    private boolean validatePartitionAtvDtvDataEntities(List<ParticaoAtvDtv> particaoAtvDtvList) {
        // A null or empty partition list is accepted. The language is read once, so every holiday
        // in one validation uses the same day/month order.
        if (particaoAtvDtvList != null && !particaoAtvDtvList.isEmpty()) {
            final boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
            return particaoAtvDtvList.stream().allMatch(entity -> validatePartitionAtvDtvDataEntityData(entity, isEnglishLanguage));
        }
        return true;
    }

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

    private boolean validateScheduleTime(String schedule) {
        // A null or empty time counts as valid, so unset weekdays do not block saving.
        if (schedule != null && schedule.length() != 0) {
            if (schedule.length() < 5 || !schedule.contains(":")) {
                return false;
            }
            String[] scheduleSplit = schedule.split(":");
            // Only the upper bounds of hours and minutes are checked, on the parts around the
            // first colon. "07:30" passes, "24:00" and "12:60" fail.
            return Integer.parseInt(scheduleSplit[0]) <= 23 && Integer.parseInt(scheduleSplit[1]) <= 59;
        }
        return true;
    }

    private boolean validateScheduleHoliday(String holiday, boolean isEnglishLanguage) {
        // A null or empty holiday counts as valid. Anything shorter than five characters or
        // without a slash fails before parsing.
        if (holiday != null && holiday.length() != 0) {
            if (holiday.length() < 5 || !holiday.contains("/")) {
                return false;
            }
            String[] holidaySplit = holiday.split("/");
            // Day and month swap with the language: English expects month/day, others day/month.
            // "25/12" passes in Portuguese but fails in English, since 25 is above 12. Only the
            // first two parts are checked, so a year part is ignored.
            return Integer.parseInt(holidaySplit[0]) <= (isEnglishLanguage ? 12 : 31) && Integer.parseInt(holidaySplit[1]) <= (isEnglishLanguage ? 31 : 12);
        }
        return true;
    }

    /**
     * The value is the numeric code for the counting unit: 0 for minutes, 1 for hours. The option
     * is the string key for its label.
     */
    public enum CountingTimeOption {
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
}
