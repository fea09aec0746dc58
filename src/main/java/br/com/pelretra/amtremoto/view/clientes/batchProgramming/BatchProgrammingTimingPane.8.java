package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.TimingDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

/**
 * Pane for the timing settings (ConfigTemporizacoes) used by batch programming and by template
 * mode. Every control reads from and writes to the entity held here.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {
    private final boolean isBatchConfig;
    private ConfigTemporizacoes entity;

    private Abas telaAtual;

    private TextField txtTempoInatividade;
    private TextField txtIntervaloSincronismo;

    private TextField txtHorarioAutoAtv;

    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;
    private TextField txtAtvHorarioSabado;
    private TextField txtAtvHorarioFeriados;

    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;
    private TextField txtDtvHorarioFeriados;

    private TextField txtFeriado1;
    private TextField txtFeriado2;
    private TextField txtFeriado3;
    private TextField txtFeriado4;
    private TextField txtFeriado5;
    private TextField txtFeriado6;
    private TextField txtFeriado7;

    private int numberOfColumns;

    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * The int value is what gets stored and matched, and option is a string key looked up for
     * display.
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

    /**
     * The content is rebuilt only when the column count actually changes. This avoids recreating
     * every control on each call with the same value.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }

        this.numberOfColumns = numberOfColumns;

        // The current tab is kept in telaAtual, so the rebuild stays on the same tab.
        this.carregaConteudo(this.telaAtual);
    }

    /**
     * Requires the global view to be a ViewPrincipal; any other type fails the cast.
     */
    private void backButtonAction() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
    }

    public boolean isBatchConfig() {
        return isBatchConfig;
    }

    private Node createGridAutoArmPartitions(ConfigTemporizacoes timingSettingEntity, boolean isBatchConfig, GridPane parentNode) {
        FlowPane flowAutoArmPartitions = createDefaultFlowPartitions(parentNode);
        flowAutoArmPartitions.setPadding(new Insets(10, 0, 10, 0));

        // With no entity, the bare empty flow pane is returned, without the caption label or VBox
        // wrapper.
        if (timingSettingEntity == null) {
            return flowAutoArmPartitions;
        }

        // The second argument is true for batch configuration as well. In that case no partition
        // 1/2 boxes are created and only the stay options are listed.
        List<Node> partitionList = createAutoArmPartitions(timingSettingEntity, isBatchConfig || CentralHelper.is1000Smart());

        if (isBatchConfig || CentralHelper.is1000SmartOr2018ESmart()) {
            // Passing true gives one combined stay checkbox. That happens only outside batch mode
            // on is1000Smart(). Otherwise both partition stay boxes are built.
            partitionList.addAll(this.createAutoArmPartitioStayList(timingSettingEntity, !isBatchConfig && CentralHelper.is1000Smart()));
        }

        // The "partitions" caption is used only when the list can hold nothing but the partition
        // 1/2 boxes. Any list with stay entries is captioned as options.
        String stringKey = (!isBatchConfig && !CentralHelper.is1000SmartOr2018ESmart()) ?
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES" :
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCOES";

        Label lblOtherPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString(stringKey), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblOtherPartitions.setPadding(new Insets(10, 0, 0, 0));

        for (Node partition : partitionList) {
            flowAutoArmPartitions.getChildren().add(partition);
        }
        // The caption sits above the checkboxes with 10 px spacing.
        return new VBox(10, lblOtherPartitions, flowAutoArmPartitions);
    }

    private List<Node> createAutoArmPartitions(ConfigTemporizacoes timingSettingEntity, boolean isAmt1000Smart) {
        if (isAmt1000Smart == false && timingSettingEntity != null) {

            Label cboPartition1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1"), ContentDisplay.LEFT);
            cboPartition1.setMinWidth(150);
            ((CheckBox) cboPartition1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$createAutoArmPartitions$140(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartition1.getGraphic()).setSelected(timingSettingEntity.isParticao1());

            Label cboPartition2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2"), ContentDisplay.LEFT);
            cboPartition2.setMinWidth(150);
            ((CheckBox) cboPartition2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$createAutoArmPartitions$141(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartition2.getGraphic()).setSelected(timingSettingEntity.isParticao2());

            if (isTemplateModeActivated() == false) {
                // A mutable ArrayList is required because the caller may addAll the stay entries
                // onto this result.
                return new ArrayList<>(Arrays.asList(cboPartition1, cboPartition2));
            } else {
                // In template mode each checkbox is wrapped with the tag key it will be saved
                // under.
                return new ArrayList<>(Arrays.asList(buildTemplateCheckboxComponent(timingSettingEntity.isParticao1(), "AUTO_ARM_PARTITION_1", cboPartition1),
                            buildTemplateCheckboxComponent(timingSettingEntity.isParticao2(), "AUTO_ARM_PARTITION_2", cboPartition2)));
            }
        }

        // This empty list is also mutable, for the same reason.
        return new ArrayList<>();
    }

    private List<Node> createAutoArmPartitioStayList(ConfigTemporizacoes timingSettingEntity, boolean isAmt1000Smart) {
        if (timingSettingEntity == null) {
            return new ArrayList<>();
        }

        // The combined stay box reuses the auto-arm stay caption. The per-partition layout uses
        // the partition 1 stay caption.
        String cbopartitionAStayTitle = isAmt1000Smart ?
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_AUTO_ARME_STAY" : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1_STAY";

        Label cboPartitionAStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(cbopartitionAStayTitle), ContentDisplay.LEFT);
        cboPartitionAStay.setMinWidth(150);
        ((CheckBox) cboPartitionAStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$createAutoArmPartitioStayList$142(timingSettingEntity, observable, oldValue, newValue));
        ((CheckBox) cboPartitionAStay.getGraphic()).setSelected(timingSettingEntity.isPartitionAStay());

        if (isAmt1000Smart) {
            if (isTemplateModeActivated() == false) {
                return Collections.singletonList(cboPartitionAStay);
            } else {
                return Collections.singletonList(buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay));
            }

        } else {
            Label cboPartitionBStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2_STAY"), ContentDisplay.LEFT);
            cboPartitionBStay.setMinWidth(150);
            ((CheckBox) cboPartitionBStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$createAutoArmPartitioStayList$143(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartitionBStay.getGraphic()).setSelected(timingSettingEntity.isPartitionBStay());

            if (isTemplateModeActivated() == false) {
                return Arrays.asList(cboPartitionAStay, cboPartitionBStay);
            } else {
                return Arrays.asList(buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay),
                        buildTemplateCheckboxComponent(timingSettingEntity.isPartitionBStay(), "AUTO_ARM_PARTITION_2_STAY", cboPartitionBStay));
            }
        }

    }

    private FlowPane createDefaultFlowPartitions(GridPane parentNode) {
        FlowPane flowPartitions = new FlowPane();
        flowPartitions.setHgap(10);
        flowPartitions.setVgap(10);
        // Bound to half the parent's width, so the wrap point follows resizes without rebuilding.
        flowPartitions.prefWrapLengthProperty().bind(parentNode.widthProperty().divide(2));

        return flowPartitions;
    }

    private ComboBox<CountingTimeOption> createCountingTimeComboBox(int countingTimeOption) {
        ComboBox<CountingTimeOption> comboBox = new ComboBox<>();
        comboBox.setOnMouseReleased(BatchProgrammingTimingPane::_lambda$createCountingTimeComboBox$144);
        comboBox.setConverter(new StringConverter<CountingTimeOption>() {
            @Override
            public String toString(CountingTimeOption object) {
                return StringsSistema.getString(object.getOption());
            }

            @Override
            public CountingTimeOption fromString(String string) {
                // Returning null is acceptable only while the combo is not editable, because the
                // converter is then used just for display.
                return null;
            }
        });

        comboBox.getItems().addAll(Arrays.asList(CountingTimeOption.values()));
        comboBox.setMaxWidth(Double.MAX_VALUE);
        // Stored values that match no option fall back to MINUTES. For example, 1 selects HOURS
        // and 7 selects MINUTES.
        comboBox.getSelectionModel().select(validateCountingTimeOptionIndex(countingTimeOption));
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> _lambda$createCountingTimeComboBox$145(observable, oldValue, newValue));

        return comboBox;
    }

    private CountingTimeOption validateCountingTimeOptionIndex(int countingTimeOption) {
        for (CountingTimeOption option : CountingTimeOption.values()) {
            if (option.getValue() == countingTimeOption) {
                return option;
            }
        }

        return CountingTimeOption.MINUTES;
    }

    private FlowPane buildPartitionsCheckBoxesFlowPane(FlowPane flowParticoes) {
        Label checkParticao;
        CheckBox checkBox;

        List<Node> partitionCheckNodesList = new ArrayList<>();

        // Partitions are numbered 1 to 16. The number becomes the suffix of both the caption key
        // and the template tag key.
        for (int i = 1; i <= 16; i++) {
            // A final copy is needed so each listener captures its own partition number.
            final int index = i;
            checkParticao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_" + index), ContentDisplay.LEFT);
            checkParticao.setMinWidth(100);
            checkBox = (CheckBox) checkParticao.getGraphic();
            checkBox.setSelected(entity.getParticao(index));
            // The listener is attached after the initial setSelected, so loading the entity's
            // value does not fire it. The per-partition blocks further down do the reverse.
            checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildPartitionsCheckBoxesFlowPane$146(index, observable, oldValue, newValue));

            if (isTemplateModeActivated() == false) {
                partitionCheckNodesList.add(checkParticao);
            } else {
                // when template mode activated, create checkbox component used to build partition tag
                partitionCheckNodesList.add(buildTemplateCheckboxComponent(entity.getParticao(index), "AUTO_ARM_PARTITION_" + index, checkParticao));
            }
        }

        // All sixteen partition nodes are built, but only the first four are shown. The rest
        // appear only in batch configuration or when is8000orProOrLite() is true. Each node keeps
        // its position, so list index i holds partition i + 1.
        for (int i = 0; i < partitionCheckNodesList.size() && (i < 4 || this.isBatchConfig || CentralHelper.is8000orProOrLite()); i++) {
            flowParticoes.getChildren().add(partitionCheckNodesList.get(i));
        }

        return flowParticoes;
    }

    private String validateTimeValueToArmOrDisarm(String oldTimeValue, String newTimeValue, TextField timeTextField) {
        // An empty field is normalised to "00:00" instead of going through the mask.
        if (newTimeValue.isEmpty()) {
            return "00:00";
        } else {
            StringBuilder formatted = ComponentesFactory.timeMask(oldTimeValue, newTimeValue, timeTextField);
            // The mask result is accepted only when it is exactly five characters, HH:MM. For
            // example, "12:3" becomes "00:00".
            return (formatted.length() == 5) ? formatted.toString() : "00:00";
        }
    }

    private String validateDateValueToArmOrDisarm(String oldDateValue, String newDateValue, TextField dateTextField) {
        // An empty field gives "00/00". A non-empty value the mask rejects (null or empty) gives
        // "01/01" instead.
        if (newDateValue.isEmpty()) {
            return "00/00";
        } else {
            StringBuilder formatted = ComponentesFactory.dateMask(oldDateValue, newDateValue, dateTextField);
            return (formatted != null && formatted.toString().isEmpty() == false) ? formatted.toString() : "01/01";
        }
    }

    private void loadMenuInTemplateMode(boolean activeTemplateMode) {
        this.loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_TEMPORIZACOES, activeTemplateMode, entity);
    }

    private void loadTimingMenuTemplateDataAction() {
        LoadTemplateResultDto<ConfigTemporizacoes> loadTemplateResultDto =
                super.<ConfigTemporizacoes>loadTemplateAction(entity, new TimingDto());

        // On FAILURE, the error notification carries the loader's message and the pane is left
        // unchanged.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            super.showSucessfullOrErrorNotificationMessage(
                    false,
                    "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                    loadTemplateResultDto.getMessage());

            return;
        }

        // On SUCCESS, the template is applied immediately. Any other status reaches the
        // confirmation dialog below.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());

            return;
        }

        //-- load template from different panel mode
        new MensagemDialog(
                super.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                // The qualified this reaches the pane from inside the anonymous dialog subclass.
                // The template is applied only when OK is pressed.
                BatchProgrammingTimingPane.this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }.mostrarDialog();
    }

    private void loadPaneWithTemplateData(ConfigTemporizacoes loadedEntityWithTemplateData) {
        // The entity must be replaced before carregaConteudo so the rebuilt controls read the
        // template values.
        this.setEntity(loadedEntityWithTemplateData);

        this.carregaConteudo(this.telaAtual);

        super.showSucessfullOrErrorNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "");
    }

    private void saveTemplateDataAction() {
        Map<Integer, Map<String, Object>> scheduledArmDisarmTemplateMap =
                this.scheduledArmDisarmTemplateHelper.getScheduledArmDisarmTemplateMap();

        // Scheduled arm/disarm tags are saved, only when present, before the main template save.
        if (scheduledArmDisarmTemplateMap.isEmpty() == false) {
            super.saveTagsTemplates(scheduledArmDisarmTemplateMap, "SCHEDULED_ARM_DISARM");
        }

        // The pane leaves template mode only when the main save reports success, so a failed save
        // keeps the user in template mode.
        if (super.saveTemplateAction()) {
            this.loadMenuInTemplateMode(false);
        }
    }

    private void validateTimeConflict(boolean check1, boolean check2, TextField txtAtv, TextField txtDtv, boolean isTemplateMode) {
        // The check runs only on is9000() outside template mode, with both fields and their text
        // present. Otherwise the fields' validation state is left as it is.
        if (!CentralHelper.is9000() || isTemplateMode || txtAtv == null || txtAtv.getText() == null || txtDtv == null || txtDtv.getText() == null) {
            return;
        }

        // This is an exact text comparison. "08:00" against "08:00" conflicts, but a differently
        // formatted equal time does not.
        boolean isSameTime = txtAtv.getText().equals(txtDtv.getText());

        // A conflict needs both checks enabled and identical times. Anything else resets both
        // fields to the default style and the info tooltip.
        if (check1 && check2 && isSameTime) {
            ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.ERRO, "");
            ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
            txtDtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
        } else {
            ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
            ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
            txtAtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
            txtDtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
        }
    }

    public void setEntity(ConfigTemporizacoes entity) {
        this.entity = entity;
    }

    public ConfigTemporizacoes getEntity() {
        return entity;
    }

    public TextField getTxtTempoInatividade() {
        return txtTempoInatividade;
    }

    public TextField getTxtIntervaloSincronismo() {
        return txtIntervaloSincronismo;
    }

    public TextField getTxtHorarioAutoAtv() {
        return txtHorarioAutoAtv;
    }

    public TextField getTxtAtvHorarioDomingo() {
        return txtAtvHorarioDomingo;
    }

    public TextField getTxtAtvHorarioSegunda() {
        return txtAtvHorarioSegunda;
    }

    public TextField getTxtAtvHorarioTerca() {
        return txtAtvHorarioTerca;
    }

    public TextField getTxtAtvHorarioQuarta() {
        return txtAtvHorarioQuarta;
    }

    public TextField getTxtAtvHorarioQuinta() {
        return txtAtvHorarioQuinta;
    }

    public TextField getTxtAtvHorarioSexta() {
        return txtAtvHorarioSexta;
    }

    public TextField getTxtAtvHorarioSabado() {
        return txtAtvHorarioSabado;
    }

    public TextField getTxtAtvHorarioFeriados() {
        return txtAtvHorarioFeriados;
    }

    public TextField getTxtDtvHorarioDomingo() {
        return txtDtvHorarioDomingo;
    }

    public TextField getTxtDtvHorarioSegunda() {
        return txtDtvHorarioSegunda;
    }

    public TextField getTxtDtvHorarioTerca() {
        return txtDtvHorarioTerca;
    }

    public TextField getTxtDtvHorarioQuarta() {
        return txtDtvHorarioQuarta;
    }

    public TextField getTxtDtvHorarioQuinta() {
        return txtDtvHorarioQuinta;
    }

    public TextField getTxtDtvHorarioSexta() {
        return txtDtvHorarioSexta;
    }

    public TextField getTxtDtvHorarioSabado() {
        return txtDtvHorarioSabado;
    }

    public TextField getTxtDtvHorarioFeriados() {
        return txtDtvHorarioFeriados;
    }

    public TextField getTxtFeriado1() {
        return txtFeriado1;
    }

    public TextField getTxtFeriado2() {
        return txtFeriado2;
    }

    public TextField getTxtFeriado3() {
        return txtFeriado3;
    }

    public TextField getTxtFeriado4() {
        return txtFeriado4;
    }

    public TextField getTxtFeriado5() {
        return txtFeriado5;
    }

    public TextField getTxtFeriado6() {
        return txtFeriado6;
    }

    public TextField getTxtFeriado7() {
        return txtFeriado7;
    }
}
