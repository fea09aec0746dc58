package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

public class ConfigTemporizacoesPane extends BaseTemplatePane {

  private TextField txtAtvHorarioDomingo;

  private TextField txtAtvHorarioSegunda;

  private TextField txtAtvHorarioTerca;

  private TextField txtAtvHorarioQuarta;

  private TextField txtAtvHorarioQuinta;

  private TextField txtAtvHorarioSexta;

  private TextField txtAtvHorarioSabado;

  private TextField txtDtvHorarioDomingo;

  private TextField txtDtvHorarioSegunda;

  private TextField txtDtvHorarioTerca;

  private TextField txtDtvHorarioQuarta;

  private TextField txtDtvHorarioQuinta;

  private TextField txtDtvHorarioSexta;

  private TextField txtDtvHorarioSabado;
  private TextField txtDtvHorarioFeriados;

  private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

  /**
   * Builds the grid of Dtv controls for one partition, one row per weekday plus holidays. It
   * changes particao: any empty Dtv time is replaced by "00:00". Outside template mode it returns
   * early with a single-column layout. In template mode each day uses two columns built from the
   * template wrapper boxes.
   */
  private GridPane buildGridDeactivation(final ParticaoAtvDtv particao, final boolean isTemplateMode) {
    final var gridDesativacao = new GridPane();
    gridDesativacao.setVgap(10);
    gridDesativacao.setHgap(10);
    var line = 0;

    final var lblTituloDesativacao = ComponentesFactory
        .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    // The selection listener is registered before setSelected, so loading a true value from
    // particao also reaches the listener. A false value does not, since the CheckBox is already
    // unselected.
    final var checkDtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvDomingo.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$54(particao, isTemplateMode, observable, oldValue, newValue));

    ((CheckBox) checkDtvDomingo.getGraphic()).setSelected(particao.isDtvDomingo());

    // A fixed minimum width keeps every time field starting at the same x position across the rows
    // of the non-template layout.
    checkDtvDomingo.setMinWidth(120.0);

    // This wrapper is built in both modes but is only placed in the grid in template mode. It
    // reads isDtvDomingo() after setSelected has run, so it sees the value the listener was fired
    // with.
    final HBox hbEnableDisarmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvDomingo(),
        "ENABLE_DISARM_SUNDAY",
        checkDtvDomingo
    );

    txtDtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO_TOOLTIP"));
    txtDtvHorarioDomingo.setMaxWidth(80.0);
    // The text listener is registered before setText, so loading the stored time goes through the
    // same listener as a user edit. This happens whenever the stored time differs from the field's
    // current text.
    txtDtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$55(particao, isTemplateMode, observable, oldValue, newValue));
    // An empty stored time is shown as "00:00", so the field never starts blank.
    txtDtvHorarioDomingo.setText(particao.getDtvHorarioDomingo().isEmpty() ? "00:00" : particao.getDtvHorarioDomingo());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioDomingo().isEmpty()) {
      // The model gets the same default the field shows. The style call, the template wrapper and
      // anything reading particao later then never see an empty string. This must stay ahead of
      // the two calls below, which read the value back from particao.
      particao.setDtvHorarioDomingo("00:00");
    }

    // The style is chosen from the normalised model value, so here it is never empty.
    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioDomingo(), txtDtvHorarioDomingo);

    // The template wrapper receives the time after normalisation. For an empty stored time it is
    // built with "00:00".
    final HBox hbDisarmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.getDtvHorarioDomingo(),
        "DISARM_TIMING_SUNDAY",
        txtDtvHorarioDomingo
    );

    // Monday through holidays repeat the Sunday steps in the same order. Listener first, then the
    // initial value, then normalisation of an empty time, then style, then the template wrapper.
    final var checkDtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSegunda.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$56(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSegunda.getGraphic()).setSelected(particao.isDtvSegunda());

    checkDtvSegunda.setMinWidth(120.0);

    final HBox hbEnableDisarmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSegunda(),
        "ENABLE_DISARM_MONDAY",
        checkDtvSegunda
    );

    txtDtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA_TOOLTIP"));
    txtDtvHorarioSegunda.setMaxWidth(80.0);
    txtDtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$57(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSegunda.setText(particao.getDtvHorarioSegunda().isEmpty() ? "00:00" : particao.getDtvHorarioSegunda());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSegunda().isEmpty()) {
      particao.setDtvHorarioSegunda("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSegunda(), txtDtvHorarioSegunda);

    final HBox hbDisarmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.getDtvHorarioSegunda(),
        "DISARM_TIMING_MONDAY",
        txtDtvHorarioSegunda
    );

    final var checkDtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvTerca.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$58(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvTerca.getGraphic()).setSelected(particao.isDtvTerca());

    checkDtvTerca.setMinWidth(120.0);

    final HBox hbEnableDisarmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvTerca(),
        "ENABLE_DISARM_TUESDAY",
        checkDtvTerca
    );

    txtDtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA_TOOLTIP"));
    txtDtvHorarioTerca.setMaxWidth(80.0);
    txtDtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$59(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioTerca.setText(particao.getDtvHorarioTerca().isEmpty() ? "00:00" : particao.getDtvHorarioTerca());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioTerca().isEmpty()) {
      particao.setDtvHorarioTerca("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioTerca(), txtDtvHorarioTerca);

		final HBox hbDisarmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioTerca(),
			"DISARM_TIMING_TUESDAY",
			txtDtvHorarioTerca
		);

    final var checkDtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvQuarta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$60(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvQuarta.getGraphic()).setSelected(particao.isDtvQuarta());

    checkDtvQuarta.setMinWidth(120.0);

    final HBox hbEnableDisarmWednesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvQuarta(),
        "ENABLE_DISARM_WEDNESDAY",
        checkDtvQuarta
    );

    txtDtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA_TOOLTIP"));
    txtDtvHorarioQuarta.setMaxWidth(80.0);
    txtDtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$61(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioQuarta.setText(particao.getDtvHorarioQuarta().isEmpty() ? "00:00" : particao.getDtvHorarioQuarta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioQuarta().isEmpty()) {
      particao.setDtvHorarioQuarta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuarta(), txtDtvHorarioQuarta);

		final HBox hbDisarmTimingWednesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioQuarta(),
			"DISARM_TIMING_WEDNESDAY",
			txtDtvHorarioQuarta
		);

    final var checkDtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvQuinta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$62(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvQuinta.getGraphic()).setSelected(particao.isDtvQuinta());

    checkDtvQuinta.setMinWidth(120.0);

    final HBox hbEnableDisarmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvQuinta(),
        "ENABLE_DISARM_THURSDAY",
        checkDtvQuinta
    );

    txtDtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA_TOOLTIP"));
    txtDtvHorarioQuinta.setMaxWidth(80.0);
    txtDtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$63(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioQuinta.setText(particao.getDtvHorarioQuinta().isEmpty() ? "00:00" : particao.getDtvHorarioQuinta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioQuinta().isEmpty()) {
      particao.setDtvHorarioQuinta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuinta(), txtDtvHorarioQuinta);

		final HBox hbDisarmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioQuinta(),
			"DISARM_TIMING_THURSDAY",
			txtDtvHorarioQuinta
		);

    final var checkDtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSexta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$64(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSexta.getGraphic()).setSelected(particao.isDtvSexta());

    checkDtvSexta.setMinWidth(120.0);

    final HBox hbEnableDisarmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSexta(),
        "ENABLE_DISARM_FRIDAY",
        checkDtvSexta
    );

    txtDtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA_TOOLTIP"));
    txtDtvHorarioSexta.setMaxWidth(80.0);
    txtDtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$65(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSexta.setText(particao.getDtvHorarioSexta().isEmpty() ? "00:00" : particao.getDtvHorarioSexta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSexta().isEmpty()) {
      particao.setDtvHorarioSexta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSexta(), txtDtvHorarioSexta);

		final HBox hbDisarmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioSexta(),
			"DISARM_TIMING_FRIDAY",
			txtDtvHorarioSexta
		);

    final var checkDtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSabado.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$66(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSabado.getGraphic()).setSelected(particao.isDtvSabado());

    checkDtvSabado.setMinWidth(120.0);

    final HBox hbEnableDisarmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSabado(),
        "ENABLE_DISARM_SATURDAY",
        checkDtvSabado
    );

    txtDtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO_TOOLTIP"));
    txtDtvHorarioSabado.setMaxWidth(80.0);
    txtDtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$67(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSabado.setText(particao.getDtvHorarioSabado().isEmpty() ? "00:00" : particao.getDtvHorarioSabado());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSabado().isEmpty()) {
      particao.setDtvHorarioSabado("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSabado(), txtDtvHorarioSabado);

		final HBox hbDisarmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioSabado(),
			"DISARM_TIMING_SATURDAY",
			txtDtvHorarioSabado
		);

    final var checkDtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvFeriados.getGraphic())
      .selectedProperty()
      .addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$68(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvFeriados.getGraphic()).setSelected(particao.isDtvFeriados());

    checkDtvFeriados.setMinWidth(120.0);

    final HBox hbEnableDisarmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvFeriados(),
        "ENABLE_DISARM_HOLIDAY",
        checkDtvFeriados
    );

    txtDtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS_TOOLTIP"));
    txtDtvHorarioFeriados.setMaxWidth(80.0);
    txtDtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridDeactivation$69(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioFeriados.setText(particao.getDtvHorarioFeriados().isEmpty() ? "00:00" : particao.getDtvHorarioFeriados());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioFeriados().isEmpty()) {
      particao.setDtvHorarioFeriados("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriados(), txtDtvHorarioFeriados);

		final HBox hbDisarmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioFeriados(),
			"DISARM_TIMING_HOLIDAY",
			txtDtvHorarioFeriados
		);

		// The title always takes row 0, so the day rows start at row 1 in both layouts.
		gridDesativacao.add(lblTituloDesativacao, 0, line++);

    // Non-template layout: each day is one horizontal pane holding the checkbox and its time
    // field, stacked in column 0.
    if (!isTemplateMode){
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvDomingo, txtDtvHorarioDomingo}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSegunda, txtDtvHorarioSegunda}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvTerca, txtDtvHorarioTerca}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvQuarta, txtDtvHorarioQuarta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvQuinta, txtDtvHorarioQuinta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSexta, txtDtvHorarioSexta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSabado, txtDtvHorarioSabado}), 0, line++);
      // The holiday row is only added when CentralHelper.is9000() is false. It is the last row, so
      // line is not advanced after it.
      if(!CentralHelper.is9000()){
        gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriados, txtDtvHorarioFeriados}), 0, line);
      }

      // The txtAtv fields are not assigned in this method. Whatever builds them must run before
      // this one, or these checks receive the fields as they stand, possibly null. Only the seven
      // weekdays are checked, and holidays are not. isTemplateMode is always false at this point,
      // because this block runs only outside template mode.
      validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
      validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
      validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
      validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
      validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
      validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
      validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

      // Returning here keeps the template wrapper boxes out of the non-template grid. The checkbox
      // and time field are already placed inside the horizontal panes above.
      return gridDesativacao;
    }

		// Template layout: column 0 holds the enable wrapper and column 1 the timing wrapper of
		// the same day. line advances only after column 1, so both share a row.
		gridDesativacao.add(hbEnableDisarmSunday, 0, line);
		gridDesativacao.add(hbDisarmTimingSunday, 1, line++);
	  gridDesativacao.add(hbEnableDisarmMonday, 0, line);
	  gridDesativacao.add(hbDisarmTimingMonday, 1, line++);
		gridDesativacao.add(hbEnableDisarmTuesday, 0, line);
		gridDesativacao.add(hbDisarmTimingTuesday, 1, line++);
		gridDesativacao.add(hbEnableDisarmWednesday, 0, line);
		gridDesativacao.add(hbDisarmTimingWednesday, 1, line++);
		gridDesativacao.add(hbEnableDisarmThursday, 0, line);
		gridDesativacao.add(hbDisarmTimingThursday, 1, line++);
		gridDesativacao.add(hbEnableDisarmFriday, 0, line);
		gridDesativacao.add(hbDisarmTimingFriday, 1, line++);
		gridDesativacao.add(hbEnableDisarmSaturday, 0, line);
		gridDesativacao.add(hbDisarmTimingSaturday, 1, line++);
    // The holiday enable box takes column 0 of the last row in both cases. Its timing box joins it
    // in column 1 only when CentralHelper.is9000() is false.
    gridDesativacao.add(hbEnableDisarmHoliday, 0, line);
		if(!CentralHelper.is9000()){
		  gridDesativacao.add(hbDisarmTimingHoliday, 1, line++);
    }

    return gridDesativacao;
  }
}
