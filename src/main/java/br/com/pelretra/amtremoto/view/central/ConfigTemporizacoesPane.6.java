package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Pane holding the ten holiday date fields of a partition. Each call to buildGridHolidays replaces
 * those fields with new controls.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane
{

/**
 * These ten fields always refer to the controls built by the latest buildGridHolidays call. Fields
 * from an earlier grid can no longer be reached through them.
 */
private TextField txtFeriado1;
private TextField txtFeriado2;
private TextField txtFeriado3;
private TextField txtFeriado4;
private TextField txtFeriado5;
private TextField txtFeriado6;
private TextField txtFeriado7;
private TextField txtFeriado8;
private TextField txtFeriado9;
private TextField txtFeriado10;
/**
 * One helper per pane, shared by all ten template-mode rows.
 */
private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
	
	// Builds the grid of ten holiday rows, each with a toggle and a date field, and wires their listeners.
	private GridPane buildGridHolidays(ParticaoAtvDtv particao, boolean isTemplateMode)
	{
		// Row 0 holds the title and rows 1 to 10 hold the holidays, so the grid ends with 11 rows
		// in a single column.
		GridPane gridFeriados = new GridPane();
		gridFeriados.setHgap(10.0);
		gridFeriados.setVgap(10.0);
		Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //$NON-NLS-1$
		// The same steps repeat for holidays 1 to 10 and must be kept alike. The getGraphic() cast
		// assumes criarCheckHorizontal puts a CheckBox in the label's graphic; any other graphic
		// throws ClassCastException.
		Label checkFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado1.setMaxWidth(120.0D);
		((CheckBox)checkFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			// This handler is registered before setSelected, so the initial state goes through it.
			// A JavaFX change listener fires only when the value actually changes, so it runs at
			// setup only when the new state differs from the box's current one.
			_lambda$buildGridHolidays$70(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado1.getGraphic()).setSelected(!particao.getDataFeriado1().equals("00/00"));
		// The tooltip string is a format pattern, filled with this holiday's own label as its
		// argument.
		txtFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado1.setMaxWidth(80.0D);
		// This handler is registered before setText, so the initial date also goes through it,
		// together with the partition and mode it captures. It fires only if the new text differs
		// from the field's current text.
		txtFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$71(particao, isTemplateMode, observable, oldValue, newValue);
		});
		// An empty stored date is shown as "01/01", but the box stays ticked and the field
		// enabled, because only "00/00" counts as off. A null stored date throws
		// NullPointerException at the equals and isEmpty calls.
		txtFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());
		// The enabled state follows the stored value, not the displayed text. A stored "00/00" is
		// shown as is, in a disabled field, alongside an unticked box.
		txtFeriado1.setDisable(particao.getDataFeriado1().equals("00/00"));
		Label checkFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado2.setMaxWidth(120.0D);
		((CheckBox)checkFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$72(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado2.getGraphic()).setSelected(!particao.getDataFeriado2().equals("00/00"));
		txtFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado2.setMaxWidth(80.0D);
		txtFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$73(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());
		txtFeriado2.setDisable(particao.getDataFeriado2().equals("00/00"));
		Label checkFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado3.setMaxWidth(120.0D);
		((CheckBox)checkFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$74(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado3.getGraphic()).setSelected(!particao.getDataFeriado3().equals("00/00"));
		txtFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado3.setMaxWidth(80.0D);
		txtFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$75(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());
		txtFeriado3.setDisable(particao.getDataFeriado3().equals("00/00"));
		Label checkFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado4.setMaxWidth(120.0D);
		((CheckBox)checkFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$76(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado4.getGraphic()).setSelected(!particao.getDataFeriado4().equals("00/00"));
		txtFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado4.setMaxWidth(80.0D);
		txtFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$77(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());
		txtFeriado4.setDisable(particao.getDataFeriado4().equals("00/00"));
		Label checkFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado5.setMaxWidth(120.0D);
		((CheckBox)checkFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$78(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado5.getGraphic()).setSelected(!particao.getDataFeriado5().equals("00/00"));
		txtFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado5.setMaxWidth(80.0D);
		txtFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$79(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());
		txtFeriado5.setDisable(particao.getDataFeriado5().equals("00/00"));
		Label checkFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado6.setMaxWidth(120.0D);
		((CheckBox)checkFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$80(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado6.getGraphic()).setSelected(!particao.getDataFeriado6().equals("00/00"));
		txtFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado6.setMaxWidth(80.0D);
		txtFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$81(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());
		txtFeriado6.setDisable(particao.getDataFeriado6().equals("00/00"));
		Label checkFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado7.setMaxWidth(120.0D);
		((CheckBox)checkFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$82(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado7.getGraphic()).setSelected(!particao.getDataFeriado7().equals("00/00"));
		txtFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado7.setMaxWidth(80.0D);
		txtFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$83(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());
		txtFeriado7.setDisable(particao.getDataFeriado7().equals("00/00"));
		Label checkFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado8.setMaxWidth(120.0D);
		((CheckBox)checkFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$84(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado8.getGraphic()).setSelected(!particao.getDataFeriado8().equals("00/00"));
		txtFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado8.setMaxWidth(80.0D);
		txtFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$85(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());
		txtFeriado8.setDisable(particao.getDataFeriado8().equals("00/00"));
		Label checkFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado9.setMaxWidth(120.0D);
		((CheckBox)checkFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$86(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado9.getGraphic()).setSelected(!particao.getDataFeriado9().equals("00/00"));
		txtFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado9.setMaxWidth(80.0D);
		txtFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$87(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());
		txtFeriado9.setDisable(particao.getDataFeriado9().equals("00/00"));
		Label checkFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado10.setMaxWidth(120.0D);
		((CheckBox)checkFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$88(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado10.getGraphic()).setSelected(!particao.getDataFeriado10().equals("00/00"));
		txtFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado10.setMaxWidth(80.0D);
		txtFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
		{
			_lambda$buildGridHolidays$89(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());
		txtFeriado10.setDisable(particao.getDataFeriado10().equals("00/00"));

		// Row counter for the grid; the title takes row 0 and each add moves it down by one.
		int linhaDtv = 0;
		gridFeriados.add(lblTituloFeriados, 0, linhaDtv++);

		HBox holiday1;
		HBox holiday2;
		HBox holiday3;
		HBox holiday4;
		HBox holiday5;
		HBox holiday6;
		HBox holiday7;
		HBox holiday8;
		HBox holiday9;
		HBox holiday10;
		
		// Block not executed in template mode
		if (!isTemplateMode)
		{
			 // In normal mode each row is the checkbox label followed by its date field, aligned
			 // centre-left.
			 holiday1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado1, txtFeriado1});
			 holiday2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado2, txtFeriado2});
			 holiday3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado3, txtFeriado3});
			 holiday4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado4, txtFeriado4});
			 holiday5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado5, txtFeriado5});
			 holiday6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado6, txtFeriado6});
			 holiday7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado7, txtFeriado7});
			 holiday8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado8, txtFeriado8});
			 holiday9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado9, txtFeriado9});
			 holiday10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado10, txtFeriado10});
		}
		// Template mode
		else
		{
			 // In template mode the checkbox labels built above are not placed in the grid, though
			 // their listeners stay attached. The helper gets a fresh label and the raw stored
			 // date, not the "01/01" shown for an empty value, keyed "HOLIDAY_1" to "HOLIDAY_10".
			 holiday1 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					 particao.getDataFeriado1(), "HOLIDAY_1",
					 ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")),
					 txtFeriado1);
				
			  holiday2 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado2(), "HOLIDAY_2",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")),
					  txtFeriado2);
				
			 holiday3 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado3(), "HOLIDAY_3",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")),
					  txtFeriado3);
				
			 holiday4 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado4(), "HOLIDAY_4",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")),
					  txtFeriado4);
				
			 holiday5 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado5(), "HOLIDAY_5",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")),
					  txtFeriado5);
				
			  holiday6 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado6(), "HOLIDAY_6",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")),
					  txtFeriado6);
				
			  holiday7 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado7(), "HOLIDAY_7",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")),
						txtFeriado7);
				
			 holiday8 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado8(), "HOLIDAY_8",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")),
						txtFeriado8);
			
			 holiday9 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado9(), "HOLIDAY_9",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")),
						txtFeriado9);
			 
			 holiday10 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado10(), "HOLIDAY_10",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")),
						txtFeriado10);
				
		}
		
		gridFeriados.add(holiday1, 0, linhaDtv++);
		gridFeriados.add(holiday2, 0, linhaDtv++);
		gridFeriados.add(holiday3, 0, linhaDtv++);
		gridFeriados.add(holiday4, 0, linhaDtv++);
		gridFeriados.add(holiday5, 0, linhaDtv++);
		gridFeriados.add(holiday6, 0, linhaDtv++);
		gridFeriados.add(holiday7, 0, linhaDtv++);
		gridFeriados.add(holiday8, 0, linhaDtv++);
		gridFeriados.add(holiday9, 0, linhaDtv++);
		// The last add has no post-increment, so linhaDtv ends at 10, the index of the last used
		// row. Add an increment here before appending any further row, or the next one would land
		// on row 10.
		gridFeriados.add(holiday10, 0, linhaDtv);

		return gridFeriados;
	}

}
