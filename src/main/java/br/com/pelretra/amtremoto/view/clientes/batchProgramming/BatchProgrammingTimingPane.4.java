package br.com.pelretra.amtremoto.view.clientes.batchProgramming;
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
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Pane that edits the automatic arm schedule of one partition: an enable checkbox and an HH:MM
 * time field per weekday plus holidays. Each field holds the control built by the last call to
 * buildGridActivation, so building again rebinds them to the new partition.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * Arm time fields, Sunday first, filled by buildGridActivation.
     */
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;
    private TextField txtAtvHorarioSabado;
    private TextField txtAtvHorarioFeriados;

    /**
     * Disarm time fields, one per weekday. There is no holiday disarm field, so holidays never
     * take part in the arm/disarm conflict check.
     */
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;

    /**
     * Wraps each control with its template key ("ENABLE_ARM_SUNDAY", "ARM_TIMING_SUNDAY", ...) for
     * template mode.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Monta o grid de definições de ativação de acordo com os parâmetros
     * informados.
     *
     * @param particao objeto de ParticaoAtvDtv
     * @param isTemplateMode se a tela está sendo usada para a edição/cadastro
     * de templates.
     * @return Objeto do tipo GridPane com as definições de ativação.
     */
    private GridPane buildGridActivation(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // Builds a two-column grid. Row 0 is the title, then one row per weekday from Sunday to
        // Saturday, then holidays. In normal mode only column 0 is used; in template mode column 0
        // holds the enable box and column 1 holds the time.
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        Label lblTituloAtivacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label checkAtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$38(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvDomingo.getGraphic()).setSelected(particao.isAtvDomingo());
        // A fixed label width makes the time fields line up in one column across the day rows.
        checkAtvDomingo.setMinWidth(120);
        // Receives the enable flag as read from the partition, before any user edit.
        HBox hbEnableArmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvDomingo(), "ENABLE_ARM_SUNDAY", checkAtvDomingo);

        txtAtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        // Wide enough for an "HH:MM" value.
        txtAtvHorarioDomingo.setMaxWidth(80);
        // Registered before setText, so loading the initial time below already triggers this
        // handler.
        txtAtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$39(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // An empty stored time is shown as "00:00" rather than as a blank field.
        txtAtvHorarioDomingo.setText(particao.getAtvHorarioDomingo().isEmpty() ? "00:00" : particao.getAtvHorarioDomingo());
        // The model is also set to "00:00". The style and template calls below read the time from
        // the partition, not from the field, so both must see the same non-empty value. The
        // handler above may already have stored it during setText; this check covers the case
        // where it did not.
        if (particao.getAtvHorarioDomingo().isEmpty()) {
            particao.setAtvHorarioDomingo("00:00");
        }
        // Styled from the model value after the empty-to-"00:00" substitution.
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioDomingo(), txtAtvHorarioDomingo);
        HBox hbArmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioDomingo(), "ARM_TIMING_SUNDAY", txtAtvHorarioDomingo);

        Label checkAtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$40(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSegunda.getGraphic()).setSelected(particao.isAtvSegunda());
        checkAtvSegunda.setMinWidth(120);
        HBox hbEnableArmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSegunda(), "ENABLE_ARM_MONDAY", checkAtvSegunda);

        txtAtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtAtvHorarioSegunda.setMaxWidth(80);
        txtAtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$41(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioSegunda.setText(particao.getAtvHorarioSegunda().isEmpty() ? "00:00" : particao.getAtvHorarioSegunda());
        if (particao.getAtvHorarioSegunda().isEmpty()) {
            particao.setAtvHorarioSegunda("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSegunda(), txtAtvHorarioSegunda);
        HBox hbArmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSegunda(), "ARM_TIMING_MONDAY", txtAtvHorarioSegunda);

        Label checkAtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$42(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvTerca.getGraphic()).setSelected(particao.isAtvTerca());
        checkAtvTerca.setMinWidth(120);
        HBox hbEnableArmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvTerca(), "ENABLE_ARM_TUESDAY", checkAtvTerca);
        txtAtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA_TOOLTIP"));
        txtAtvHorarioTerca.setMaxWidth(80);
        txtAtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$43(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioTerca.setText(particao.getAtvHorarioTerca().isEmpty() ? "00:00" : particao.getAtvHorarioTerca());
        if (particao.getAtvHorarioTerca().isEmpty()) {
            particao.setAtvHorarioTerca("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioTerca(), txtAtvHorarioTerca);
        HBox hbArmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioTerca(), "ARM_TIMING_TUESDAY", txtAtvHorarioTerca);

        Label checkAtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$44(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvQuarta.getGraphic()).setSelected(particao.isAtvQuarta());
        checkAtvQuarta.setMinWidth(120);
        HBox hbEnableArmWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuarta(), "ENABLE_ARM_WEDNESDAY", checkAtvQuarta);
        txtAtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA_TOOLTIP"));
        txtAtvHorarioQuarta.setMaxWidth(80);
        txtAtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$45(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioQuarta.setText(particao.getAtvHorarioQuarta().isEmpty() ? "00:00" : particao.getAtvHorarioQuarta());
        if (particao.getAtvHorarioQuarta().isEmpty()) {
            particao.setAtvHorarioQuarta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuarta(), txtAtvHorarioQuarta);
        HBox hbArmTimingWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuarta(), "ARM_TIMING_WEDNESDAY", txtAtvHorarioQuarta);

        Label checkAtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$46(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvQuinta.getGraphic()).setSelected(particao.isAtvQuinta());
        checkAtvQuinta.setMinWidth(120);
        HBox hbEnableArmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuinta(), "ENABLE_ARM_THURSDAY", checkAtvQuinta);
        txtAtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA_TOOLTIP"));
        txtAtvHorarioQuinta.setMaxWidth(80);
        txtAtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$47(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioQuinta.setText(particao.getAtvHorarioQuinta().isEmpty() ? "00:00" : particao.getAtvHorarioQuinta());
        if (particao.getAtvHorarioQuinta().isEmpty()) {
            particao.setAtvHorarioQuinta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuinta(), txtAtvHorarioQuinta);
        HBox hbArmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuinta(), "ARM_TIMING_THURSDAY", txtAtvHorarioQuinta);

        Label checkAtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$48(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSexta.getGraphic()).setSelected(particao.isAtvSexta());
        checkAtvSexta.setMinWidth(120);
        HBox hbEnableArmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSexta(), "ENABLE_ARM_FRIDAY", checkAtvSexta);
        txtAtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA_TOOLTIP"));
        txtAtvHorarioSexta.setMaxWidth(80);
        txtAtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$49(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioSexta.setText(particao.getAtvHorarioSexta().isEmpty() ? "00:00" : particao.getAtvHorarioSexta());
        if (particao.getAtvHorarioSexta().isEmpty()) {
            particao.setAtvHorarioSexta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSexta(), txtAtvHorarioSexta);
        HBox hbArmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSexta(), "ARM_TIMING_FRIDAY", txtAtvHorarioSexta);

        Label checkAtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$50(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSabado.getGraphic()).setSelected(particao.isAtvSabado());
        checkAtvSabado.setMinWidth(120);
        HBox hbEnableArmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSabado(), "ENABLE_ARM_SATURDAY", checkAtvSabado);
        txtAtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO_TOOLTIP"));
        txtAtvHorarioSabado.setMaxWidth(80);
        txtAtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$51(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioSabado.setText(particao.getAtvHorarioSabado().isEmpty() ? "00:00" : particao.getAtvHorarioSabado());
        if (particao.getAtvHorarioSabado().isEmpty()) {
            particao.setAtvHorarioSabado("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSabado(), txtAtvHorarioSabado);
        HBox hbArmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSabado(), "ARM_TIMING_SATURDAY", txtAtvHorarioSabado);

        // The holiday controls are always built and bound to the partition, even when the layout
        // below leaves their row out.
        Label checkAtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$52(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvFeriados.getGraphic()).setSelected(particao.isAtvFeriados());
        checkAtvFeriados.setMinWidth(120);
        HBox hbEnableArmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvFeriados(), "ENABLE_ARM_HOLIDAY", checkAtvFeriados);
        txtAtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtAtvHorarioFeriados.setMaxWidth(80);
        txtAtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridActivation$53(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Same rule as Sunday: an empty time becomes "00:00" in both the field and the partition.
        txtAtvHorarioFeriados.setText(particao.getAtvHorarioFeriados().isEmpty() ? "00:00" : particao.getAtvHorarioFeriados());
        if (particao.getAtvHorarioFeriados().isEmpty()) {
            particao.setAtvHorarioFeriados("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriados(), txtAtvHorarioFeriados);
        HBox hbArmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioFeriados(), "ARM_TIMING_HOLIDAY", txtAtvHorarioFeriados);

        // The next free grid row. The title takes row 0, so Sunday lands on row 1 and holidays on
        // row 8.
        int line = 0;

        gridAtivacao.add(lblTituloAtivacao, 0, line++);
        // Normal mode places each raw checkbox and its time field side by side in a single column.
        // Template mode instead uses the wrapped HBoxes across two columns.
        if (!isTemplateMode) {
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvDomingo, txtAtvHorarioDomingo}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSegunda, txtAtvHorarioSegunda}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvTerca, txtAtvHorarioTerca}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvQuarta, txtAtvHorarioQuarta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvQuinta, txtAtvHorarioQuinta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSexta, txtAtvHorarioSexta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSabado, txtAtvHorarioSabado}
            ), 0, line++);

            // When CentralHelper.is9000() is true the holiday row is left out. Its controls still
            // exist and stay bound to the partition. line is not incremented here because this is
            // the last row.
            if (!CentralHelper.is9000()) {
                gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                        Pos.CENTER_LEFT,
                        new Node[]{checkAtvFeriados, txtAtvHorarioFeriados}
                ), 0, line);
            }

            // The conflict check runs only in normal mode. It compares each day's arm time with
            // the disarm field of the same day, using the enable flags as stored in the partition.
            // Holidays are skipped because they have no disarm field.
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);

            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);

            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);

            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);

            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);

            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);

            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

        } else {
            // Each day fills one row: the enable box in column 0 and the time in column 1. line
            // advances only after column 1 is added.
            gridAtivacao.add(hbEnableArmSunday, 0, line);
            gridAtivacao.add(hbArmTimingSunday, 1, line++);

            //HBOX Enable Monday and Arm Timing
            gridAtivacao.add(hbEnableArmMonday, 0, line);
            gridAtivacao.add(hbArmTimingMonday, 1, line++);

            //HBOX Enable Tuesday and Arm Timing
            gridAtivacao.add(hbEnableArmTuesday, 0, line);
            gridAtivacao.add(hbArmTimingTuesday, 1, line++);

            //HBOX Enable Wednesday and Arm Timing
            gridAtivacao.add(hbEnableArmWednesDay, 0, line);
            gridAtivacao.add(hbArmTimingWednesDay, 1, line++);

            //HBOX Enable Thursday and Arm Timing
            gridAtivacao.add(hbEnableArmThursday, 0, line);
            gridAtivacao.add(hbArmTimingThursday, 1, line++);

            //HBOX Enable Friday and Arm Timing
            gridAtivacao.add(hbEnableArmFriday, 0, line);
            gridAtivacao.add(hbArmTimingFriday, 1, line++);

            //HBOX Enable Saturday and Arm Timing
            gridAtivacao.add(hbEnableArmSaturday, 0, line);
            gridAtivacao.add(hbArmTimingSaturday, 1, line++);

            //HBOX Enable Holiday and Arm Timing
            gridAtivacao.add(hbEnableArmHoliday, 0, line);
            // Only the holiday time column depends on is9000(). When it is true, row 8 shows the
            // enable box without a time field.
            if (!CentralHelper.is9000()) {
                gridAtivacao.add(hbArmTimingHoliday, 1, line++);
            }

        }
        // Returned unattached; the caller decides where the grid goes.
        return gridAtivacao;
    }
}
