package br.com.pelretra.amtremoto.view.central;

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
 * Pane for the timing settings of a panel, also used in batch configuration and in template mode.
 * Most builders read the current entity, so it must be set before content is built.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {

	private final boolean isBatchConfig;
	private ConfigTemporizacoes entity;

	private Abas telaAtual;

	private TextField txtTempoInatividade, txtIntervaloSincronismo, txtHorarioAutoAtv, txtAtvHorarioDomingo,
			txtAtvHorarioSegunda, txtAtvHorarioTerca, txtAtvHorarioQuarta, txtAtvHorarioQuinta, txtAtvHorarioSexta,
			txtAtvHorarioSabado, txtAtvHorarioFeriados, txtDtvHorarioDomingo, txtDtvHorarioSegunda, txtDtvHorarioTerca,
			txtDtvHorarioQuarta, txtDtvHorarioQuinta, txtDtvHorarioSexta, txtDtvHorarioSabado,
			txtDtvHorarioFeriados, txtFeriado1, txtFeriado2, txtFeriado3, txtFeriado4, txtFeriado5, txtFeriado6,
			txtFeriado7, txtFeriado8, txtFeriado9, txtFeriado10,txtHoraAtvFeriado1;

	private int numberOfColumns;

	private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
	
	/**
	 * The numeric value is what the entity stores; the option is a string key resolved only for
	 * display.
	 */
	public enum CountingTimeOption {
		MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
		HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");
		
		private final int value;
		private final String option;
		
		CountingTimeOption(int value, String option){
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
	 * Rebuilding the content is costly, so it is skipped when the column count has not changed.
	 */
	private void setNumberOfColumns(int numberOfColumns) {
		if(this.numberOfColumns == numberOfColumns) return;
		
		this.numberOfColumns = numberOfColumns;
		carregaConteudo(telaAtual);
	}

	/**
	 * Returns to the batch programming screen, the only screen this action leads back to.
	 */
	private void backButtonAction() {
		((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
	}

	public boolean isBatchConfig() {
		return isBatchConfig;
	}
	
	/**
	 * A null entity yields an empty flow pane with no title label. Partition 1/2 boxes appear only
	 * outside batch mode on non-1000 Smart panels. Stay boxes appear in batch mode or on 1000
	 * Smart / 2018 E Smart panels.
	 */
	private Node createGridAutoArmPartitions(final ConfigTemporizacoes timingSettingEntity, final boolean isBatchConfig,
											 final GridPane parentNode) {

		FlowPane flowAutoArmPartitions = createDefaultFlowPartitions(parentNode);
		flowAutoArmPartitions.setPadding(new Insets(10, 0, 10, 0));
		if (timingSettingEntity == null){
		    return flowAutoArmPartitions;
        }
		
		List<Node> partitionList = createAutoArmPartitions(timingSettingEntity, isBatchConfig || CentralHelper.is1000Smart());

		// This addAll needs the list from createAutoArmPartitions to be a growable ArrayList. A
		// fixed-size list there would throw UnsupportedOperationException.
		if (isBatchConfig || CentralHelper.is1000SmartOr2018ESmart()) {
			partitionList.addAll(
					createAutoArmPartitioStayList(timingSettingEntity, !isBatchConfig && CentralHelper.is1000Smart()));
		}

		// The "partitions" title is used only outside batch mode on panels without Smart options.
		// On 1000 Smart the title is left out altogether.
		final String stringKey = !isBatchConfig && !CentralHelper.is1000SmartOr2018ESmart()
				? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"
				: "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCOES";

		Label lblOtherPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString(stringKey),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblOtherPartitions.setPadding(new Insets(10, 0, 0, 0));
		
		for(Node partition : partitionList) {
			flowAutoArmPartitions.getChildren().add(partition);
		}

		VBox vbxAutoArmPartition = new VBox(10);
		if (!CentralHelper.is1000Smart())
			vbxAutoArmPartition.getChildren().add(lblOtherPartitions);
		
		vbxAutoArmPartition.getChildren().add(flowAutoArmPartitions);

		return vbxAutoArmPartition;

	}
	
	/**
	 * Always returns a new ArrayList, even when empty, because the caller appends the stay boxes
	 * to it.
	 */
	private List<Node> createAutoArmPartitions(final ConfigTemporizacoes timingSettingEntity,
			final boolean isAmt1000Smart) {
		
		if (!isAmt1000Smart && timingSettingEntity != null) {
			Label cboPartition1 = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1"), ContentDisplay.LEFT);
			cboPartition1.setMinWidth(150);
			((CheckBox) cboPartition1.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> _lambda$createAutoArmPartitions$140(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartition1.getGraphic()).setSelected(timingSettingEntity.isParticao1());

			Label cboPartition2 = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2"), ContentDisplay.LEFT);
			cboPartition2.setMinWidth(150);
			((CheckBox) cboPartition2.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> _lambda$createAutoArmPartitions$141(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartition2.getGraphic()).setSelected(timingSettingEntity.isParticao2());
			
			// In template mode each box is wrapped with its template tag key, so the stored value
			// and tag travel with it.
			if(!isTemplateModeActivated()) {
				return new ArrayList<>(Arrays.asList(cboPartition1, cboPartition2));
			}
			else {
				return new ArrayList<>(Arrays.asList(
						buildTemplateCheckboxComponent(timingSettingEntity.isParticao1(), "AUTO_ARM_PARTITION_1", cboPartition1),
						buildTemplateCheckboxComponent(timingSettingEntity.isParticao2(), "AUTO_ARM_PARTITION_2", cboPartition2)
						));
			}
		}
		
		return new ArrayList<>();
	}
	
	/**
	 * Returns fixed-size lists (singletonList or Arrays.asList). Callers may read them or pass
	 * them to addAll, but must not add to them.
	 */
	private List<Node> createAutoArmPartitioStayList(final ConfigTemporizacoes timingSettingEntity,
			final boolean isAmt1000Smart) {

		if (timingSettingEntity == null) {
			return new ArrayList<>();
		}

		// On 1000 Smart a single generic auto-arm stay box is shown instead of the partition A/B
		// pair.
		final String cbopartitionAStayTitle = isAmt1000Smart ? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_AUTO_ARME_STAY"
				: "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1_STAY";

		Label cboPartitionAStay = ComponentesFactory.criarCheckHorizontal(
				StringsSistema.getString(cbopartitionAStayTitle), ContentDisplay.LEFT);
		cboPartitionAStay.setMinWidth(150);
		((CheckBox) cboPartitionAStay.getGraphic()).selectedProperty().addListener(
				(observable, oldValue, newValue) -> _lambda$createAutoArmPartitioStayList$142(timingSettingEntity, observable,
						oldValue, newValue));
		((CheckBox) cboPartitionAStay.getGraphic()).setSelected(timingSettingEntity.isPartitionAStay());

		if (isAmt1000Smart) {
			if (!isTemplateModeActivated()) {
				return Collections.singletonList(cboPartitionAStay);
			} else {
				return Collections.singletonList(buildTemplateCheckboxComponent(
						timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay));
			}
		} else {
			Label cboPartitionBStay = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2_STAY"),
					ContentDisplay.LEFT);
			cboPartitionBStay.setMinWidth(150);
			((CheckBox) cboPartitionBStay.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> _lambda$createAutoArmPartitioStayList$143(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartitionBStay.getGraphic()).setSelected(timingSettingEntity.isPartitionBStay());

			if (!isTemplateModeActivated()) {
				return Arrays.asList(cboPartitionAStay, cboPartitionBStay);
			} else {
				return Arrays.asList(
						buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(),
								"AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay),
						buildTemplateCheckboxComponent(timingSettingEntity.isPartitionBStay(),
								"AUTO_ARM_PARTITION_2_STAY", cboPartitionBStay));
			}
		}

	}
	
	/**
	 * Wrapping follows half the parent's width. A parent 800 px wide wraps at 400 px, which fits
	 * two 150 px boxes per row.
	 */
	private FlowPane createDefaultFlowPartitions(final GridPane parentNode) {
		FlowPane flowPartitions = new FlowPane();
		flowPartitions.setHgap(10);
		flowPartitions.setVgap(10);
		flowPartitions.prefWrapLengthProperty().bind(parentNode.widthProperty().divide(2));

		return flowPartitions;
	}
	
	/**
	 * Only toString of the converter is used because the combo box is never made editable, so
	 * fromString may return null.
	 */
	private ComboBox<CountingTimeOption> createCountingTimeComboBox(final int countingTimeOption){
		ComboBox<CountingTimeOption> comboBox = new ComboBox<>();
		comboBox.setOnMouseReleased(event -> _lambda$createCountingTimeComboBox$144(event));
		comboBox.setConverter(new StringConverter<CountingTimeOption>() {
			@Override
			public String toString(CountingTimeOption object) {
				return StringsSistema.getString(object.getOption());
			}
			@Override
			public CountingTimeOption fromString(String string) {
				return null;
			}
		});
		comboBox.getItems().addAll(Arrays.asList(CountingTimeOption.values()));
		comboBox.setMaxWidth(Double.MAX_VALUE);
		// The selection is set before the value listener is attached, so loading the stored option
		// does not fire it.
		comboBox.getSelectionModel().select(validateCountingTimeOptionIndex(countingTimeOption));
		comboBox.valueProperty().addListener((observable, oldValue, newValue) ->
				_lambda$createCountingTimeComboBox$145(observable, oldValue, newValue));
		return comboBox;
	}
	
	/**
	 * Maps a stored number to an option. Unknown numbers fall back to MINUTES, for example 1 gives
	 * HOURS and 7 gives MINUTES.
	 */
	private CountingTimeOption validateCountingTimeOptionIndex(final int countingTimeOption) {
		for(CountingTimeOption option : CountingTimeOption.values()){
			if(option.getValue() == countingTimeOption) return option;
		}
		
		return CountingTimeOption.MINUTES;
	}

	/**
	 * All 16 partition boxes are built and bound to the entity, even when fewer are shown. The
	 * entity must be non-null here.
	 */
	private FlowPane buildPartitionsCheckBoxesFlowPane(FlowPane flowParticoes) {
		List<Node> partitionCheckNodesList = new ArrayList<>();
		
		for (int i = 1; i <= 16; i++) {
			final int index = i;
			Label checkParticao = ComponentesFactory
					.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_" + index),
							ContentDisplay.LEFT);
			checkParticao.setMinWidth(100);
			CheckBox checkBox = (CheckBox) checkParticao.getGraphic();
			checkBox.setSelected(entity.getParticao(index));
			checkBox.selectedProperty().addListener(
					(observable, oldValue, newValue) -> _lambda$buildPartitionsCheckBoxesFlowPane$146(index, observable, oldValue, newValue));
			if(!isTemplateModeActivated()){
				partitionCheckNodesList.add(checkParticao);
			}
			else{
				partitionCheckNodesList.add(buildTemplateCheckboxComponent(
					entity.getParticao(index), "AUTO_ARM_PARTITION_" + index, checkParticao));
			}
		}

		// Only the first 4 partitions are shown, unless in batch config or on 8000/Pro/Lite panels
		for(int i = 0; i < partitionCheckNodesList.size(); i++){
			if(!(i < 4 || isBatchConfig || CentralHelper.is8000orProOrLite())) break;
			flowParticoes.getChildren().add(partitionCheckNodesList.get(i));
		}

		return flowParticoes;
	}

	/**
	 * Empty input becomes "00:00". Any masked result that is not exactly five characters (HH:MM),
	 * such as "12:3", also becomes "00:00".
	 */
	private String validateTimeValueToArmOrDisarm(String oldTimeValue, final String newTimeValue,
			final TextField timeTextField) {
		if (newTimeValue.isEmpty()) {
			return "00:00";
		}

		StringBuilder formatted = ComponentesFactory.timeMask(oldTimeValue, newTimeValue, timeTextField);

		return (formatted.length() == 5) ? formatted.toString() : "00:00";
	}

	/**
	 * Empty input becomes "00/00", but a mask that yields null or nothing becomes "01/01".
	 */
	private String validateDateValueToArmOrDisarm(String oldDateValue, final String newDateValue,
			final TextField dateTextField) {
		if (newDateValue.isEmpty()) {
			return "00/00";
		}

		StringBuilder formatted = ComponentesFactory.dateMask(oldDateValue, newDateValue, dateTextField);

		return (formatted == null || formatted.toString().isEmpty()) ? "01/01" : formatted.toString();
	}
	
	private void loadMenuInTemplateMode(boolean activeTemplateMode){
		loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_TEMPORIZACOES, activeTemplateMode, entity);
	}
	
	/**
	 * There are three outcomes. FAILURE shows an error, SUCCESS applies the template, and any
	 * other status asks for confirmation because the template is for a different panel model.
	 */
	private void loadTimingMenuTemplateDataAction(){
		final LoadTemplateResultDto<ConfigTemporizacoes> loadTemplateResultDto = loadTemplateAction(entity, new TimingDto());
		
		if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
			showSucessfullOrErrorNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
					loadTemplateResultDto.getMessage());

			return;
		}
		else if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
			loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());

			return;
		}

		// Cancelling the dialog leaves the pane and entity as they were. Only OK applies the
		// template.
		new MensagemDialog(getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
				BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
			@Override
			protected void acaoBotaoOk() {
				super.acaoBotaoOk();

				ConfigTemporizacoesPane.this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
			}
		}.mostrarDialog();
	}

	/**
	 * The entity is replaced before the rebuild so the rebuilt controls read the template values.
	 */
	private void loadPaneWithTemplateData(ConfigTemporizacoes loadedEntityWithTemplateData){
		setEntity(loadedEntityWithTemplateData);

		carregaConteudo(telaAtual);

		showSucessfullOrErrorNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "");
	}

	/**
	 * Scheduled arm/disarm tags are saved before the main template. Template mode is left only
	 * when the main save reports success.
	 */
	private void saveTemplateDataAction(){
		final Map<Integer, Map<String, Object>> scheduledArmDisarmTemplateMap
				= scheduledArmDisarmTemplateHelper.getScheduledArmDisarmTemplateMap();
		if(!scheduledArmDisarmTemplateMap.isEmpty()){
			saveTagsTemplates(scheduledArmDisarmTemplateMap, "SCHEDULED_ARM_DISARM");
		}

		if (saveTemplateAction()) {
			loadMenuInTemplateMode(false);
		}
	}

	/**
	 * Applies only to 9000 panels outside template mode. A null field or null text leaves the
	 * current styling unchanged.
	 */
	private void validateTimeConflict(
			boolean check1,
			boolean check2,
			TextField txtAtv,
			TextField txtDtv,
			boolean isTemplateMode){
		if(!CentralHelper.is9000() || isTemplateMode || txtAtv == null || txtAtv.getText() == null || txtDtv == null || txtDtv.getText() == null) return;

		boolean isSameTime = txtAtv.getText().equals(txtDtv.getText());
		// Both schedules enabled at the same time, for example "08:00" for both, marks both fields
		// as errors. Any other case resets both to default style with the hours hint.
		if(check1 && check2 && isSameTime){
			ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.ERRO, "");
			ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.ERRO, "");

			txtAtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
			txtDtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
		}
		else{
			ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
			ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.DEFAULT, "");

			txtAtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
			txtDtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));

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

	public TextField getTxtFeriado8() {
		return txtFeriado8;
	}

	public TextField getTxtFeriado9() {
		return txtFeriado9;
	}

	public TextField getTxtFeriado10() {
		return txtFeriado10;
	}

	public TextField getTxtHoraAtvFeriado1() { return  txtHoraAtvFeriado1; }
}
