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
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/*
 * Builds the automatic activation grid: one enable checkbox and one time field per weekday and
 * for holidays, wired to listeners and to the template helper.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {
    /**
     * Reassigned on every buildGridActivation call, so these point at the fields of the most
     * recently built grid.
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
     * Disarm fields are only read here, by validateTimeConflict in normal mode. They must already
     * hold the disarm fields when buildGridActivation runs. There is no holiday disarm field.
     */
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;
    /**
     * One helper per pane, shared by every row in both modes.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Builds the arm-schedule grid for one partition. Row 0 holds the title, Sunday to Saturday
     * take rows 1 to 7, and holidays take row 8. Normal mode puts each day's checkbox and time
     * field side by side in column 0. Template mode puts the helper-wrapped checkbox in column 0
     * and the wrapped time field in column 1. Empty arm times in particao are overwritten with
     * "00:00", so building the grid also changes the entity.
     */
    private GridPane buildGridActivation(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);
        Label lblTituloAtivacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // DOM
        Label checkAtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$38(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvDomingo.getGraphic()).setSelected(particao.isAtvDomingo());
        // criarCheckHorizontal must return a Label whose graphic is a CheckBox, or the casts above
        // throw ClassCastException. The fixed minimum width makes the time fields of every row
        // start at the same x in the single-column layout.
        checkAtvDomingo.setMinWidth(120);
        // Built in both modes but placed in the grid only in template mode. The flag comes from
        // the partition, read after the checkbox was set.
        HBox hbEnableArmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvDomingo(), "ENABLE_ARM_SUNDAY", checkAtvDomingo);

        txtAtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        // 80 px fits a five-character "HH:MM" value such as "07:30".
        txtAtvHorarioDomingo.setMaxWidth(80);
        // The listener is attached before setText, so the initial value below already passes
        // through it. The field starts empty, so any non-empty text fires it. The checkbox
        // listeners are also attached before setSelected, but a property listener fires only when
        // the value actually changes.
        txtAtvHorarioDomingo.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$39(particao, isTemplateMode, observable, oldValue, newValue));
        // An empty stored time is shown as "00:00". For example, "" displays "00:00", while
        // "18:45" displays unchanged.
        txtAtvHorarioDomingo.setText(particao.getAtvHorarioDomingo().isEmpty() ? "00:00" : particao.getAtvHorarioDomingo());
        // Writes the default back into the partition after the field is filled. This way the style
        // call and the template helper below receive "00:00" and never an empty string.
        if (particao.getAtvHorarioDomingo().isEmpty()) {
            particao.setAtvHorarioDomingo("00:00");
        }
        // Styles from the partition value, which by now equals the field text.
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioDomingo(), txtAtvHorarioDomingo);
        // Receives the partition time after the empty-to-"00:00" step, so it matches the text just
        // put in the field.
        HBox hbArmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioDomingo(), "ARM_TIMING_SUNDAY", txtAtvHorarioDomingo);

        // SEG
        Label checkAtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$40(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSegunda.getGraphic()).setSelected(particao.isAtvSegunda());
        checkAtvSegunda.setMinWidth(120);
        HBox hbEnableArmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSegunda(), "ENABLE_ARM_MONDAY", checkAtvSegunda);

        txtAtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtAtvHorarioSegunda.setMaxWidth(80);
        txtAtvHorarioSegunda.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$41(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSegunda.setText(particao.getAtvHorarioSegunda().isEmpty() ? "00:00" : particao.getAtvHorarioSegunda());
        if (particao.getAtvHorarioSegunda().isEmpty()) {
            particao.setAtvHorarioSegunda("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSegunda(), txtAtvHorarioSegunda);
        HBox hbArmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSegunda(), "ARM_TIMING_MONDAY", txtAtvHorarioSegunda);

        // TER
        Label checkAtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$42(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvTerca.getGraphic()).setSelected(particao.isAtvTerca());
        checkAtvTerca.setMinWidth(120);
        HBox hbEnableArmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvTerca(), "ENABLE_ARM_TUESDAY", checkAtvTerca);

        txtAtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA_TOOLTIP"));
        txtAtvHorarioTerca.setMaxWidth(80);
        txtAtvHorarioTerca.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$43(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioTerca.setText(particao.getAtvHorarioTerca().isEmpty() ? "00:00" : particao.getAtvHorarioTerca());
        if (particao.getAtvHorarioTerca().isEmpty()) {
            particao.setAtvHorarioTerca("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioTerca(), txtAtvHorarioTerca);
        HBox hbArmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioTerca(), "ARM_TIMING_TUESDAY", txtAtvHorarioTerca);

        // QUA
        Label checkAtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$44(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvQuarta.getGraphic()).setSelected(particao.isAtvQuarta());
        checkAtvQuarta.setMinWidth(120);
        HBox hbEnableArmWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuarta(), "ENABLE_ARM_WEDNESDAY", checkAtvQuarta);

        txtAtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA_TOOLTIP"));
        txtAtvHorarioQuarta.setMaxWidth(80);
        txtAtvHorarioQuarta.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$45(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioQuarta.setText(particao.getAtvHorarioQuarta().isEmpty() ? "00:00" : particao.getAtvHorarioQuarta());
        if (particao.getAtvHorarioQuarta().isEmpty()) {
            particao.setAtvHorarioQuarta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuarta(), txtAtvHorarioQuarta);
        HBox hbArmTimingWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuarta(), "ARM_TIMING_WEDNESDAY", txtAtvHorarioQuarta);

        // QUI
        Label checkAtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$46(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvQuinta.getGraphic()).setSelected(particao.isAtvQuinta());
        checkAtvQuinta.setMinWidth(120);
        HBox hbEnableArmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuinta(), "ENABLE_ARM_THURSDAY", checkAtvQuinta);

        txtAtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA_TOOLTIP"));
        txtAtvHorarioQuinta.setMaxWidth(80);
        txtAtvHorarioQuinta.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$47(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioQuinta.setText(particao.getAtvHorarioQuinta().isEmpty() ? "00:00" : particao.getAtvHorarioQuinta());
        if (particao.getAtvHorarioQuinta().isEmpty()) {
            particao.setAtvHorarioQuinta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuinta(), txtAtvHorarioQuinta);
        HBox hbArmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuinta(), "ARM_TIMING_THURSDAY", txtAtvHorarioQuinta);

        // SEX
        Label checkAtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$48(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSexta.getGraphic()).setSelected(particao.isAtvSexta());
        checkAtvSexta.setMinWidth(120);
        HBox hbEnableArmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSexta(), "ENABLE_ARM_FRIDAY", checkAtvSexta);

        txtAtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA_TOOLTIP"));
        txtAtvHorarioSexta.setMaxWidth(80);
        txtAtvHorarioSexta.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$49(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSexta.setText(particao.getAtvHorarioSexta().isEmpty() ? "00:00" : particao.getAtvHorarioSexta());
        if (particao.getAtvHorarioSexta().isEmpty()) {
            particao.setAtvHorarioSexta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSexta(), txtAtvHorarioSexta);
        HBox hbArmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSexta(), "ARM_TIMING_FRIDAY", txtAtvHorarioSexta);

        // SAB
        Label checkAtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$50(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSabado.getGraphic()).setSelected(particao.isAtvSabado());
        checkAtvSabado.setMinWidth(120);
        HBox hbEnableArmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSabado(), "ENABLE_ARM_SATURDAY", checkAtvSabado);

        txtAtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO_TOOLTIP"));
        txtAtvHorarioSabado.setMaxWidth(80);
        txtAtvHorarioSabado.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$51(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSabado.setText(particao.getAtvHorarioSabado().isEmpty() ? "00:00" : particao.getAtvHorarioSabado());
        if (particao.getAtvHorarioSabado().isEmpty()) {
            particao.setAtvHorarioSabado("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSabado(), txtAtvHorarioSabado);
        HBox hbArmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSabado(), "ARM_TIMING_SATURDAY", txtAtvHorarioSabado);

        // FER
        Label checkAtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> _lambda$buildGridActivation$52(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriados.getGraphic()).setSelected(particao.isAtvFeriados());
        checkAtvFeriados.setMinWidth(120);
        HBox hbEnableArmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvFeriados(), "ENABLE_ARM_HOLIDAY", checkAtvFeriados);

        txtAtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtAtvHorarioFeriados.setMaxWidth(80);
        txtAtvHorarioFeriados.textProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildGridActivation$53(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioFeriados.setText(particao.getAtvHorarioFeriados().isEmpty() ? "00:00" : particao.getAtvHorarioFeriados());
        if (particao.getAtvHorarioFeriados().isEmpty()) {
            particao.setAtvHorarioFeriados("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriados(), txtAtvHorarioFeriados);
        HBox hbArmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioFeriados(), "ARM_TIMING_HOLIDAY", txtAtvHorarioFeriados);

        // Row counter. Post-increment gives 0 to the title and then one new row to each day.
        int line = 0;
        gridAtivacao.add(lblTituloAtivacao, 0, line++);

        //verifying the mode
        if(!isTemplateMode) {
            // A single column, with each day's checkbox and time field grouped in one horizontal
            // pane and aligned left.
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvDomingo, txtAtvHorarioDomingo}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSegunda, txtAtvHorarioSegunda}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvTerca, txtAtvHorarioTerca}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvQuarta, txtAtvHorarioQuarta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvQuinta, txtAtvHorarioQuinta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSexta, txtAtvHorarioSexta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSabado, txtAtvHorarioSabado}), 0, line++);
            // The holiday row is added only when CentralHelper.is9000() is false. It is the last
            // row, so line is not advanced.
            if(!CentralHelper.is9000()) {
                gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriados, txtAtvHorarioFeriados}), 0, line);
            }

            // Valida conflitos de horário entre ativação e desativação de cada dia
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

            // Conflict checks run only in normal mode, after every field holds its initial text.
            // Holidays have no disarm pair, so only the seven weekdays are checked. isTemplateMode
            // is always false at this point.
            return gridAtivacao;
        }
        else{
            // Each template row has two cells: the enable wrapper in column 0 and the time wrapper
            // in column 1. line advances only on the second add, so both cells share a row.
            gridAtivacao.add(hbEnableArmSunday, 0, line);
            gridAtivacao.add(hbArmTimingSunday, 1, line++);

            gridAtivacao.add(hbEnableArmMonday, 0, line);
            gridAtivacao.add(hbArmTimingMonday, 1, line++);

            gridAtivacao.add(hbEnableArmTuesday, 0, line);
            gridAtivacao.add(hbArmTimingTuesday, 1, line++);

            gridAtivacao.add(hbEnableArmWednesDay, 0, line);
            gridAtivacao.add(hbArmTimingWednesDay, 1, line++);

            gridAtivacao.add(hbEnableArmThursday, 0, line);
            gridAtivacao.add(hbArmTimingThursday, 1, line++);

            gridAtivacao.add(hbEnableArmFriday, 0, line);
            gridAtivacao.add(hbArmTimingFriday, 1, line++);

            gridAtivacao.add(hbEnableArmSaturday, 0, line);
            gridAtivacao.add(hbArmTimingSaturday, 1, line++);

            // The holiday enable wrapper is placed whatever is9000 returns. Only its time wrapper
            // depends on it.
            gridAtivacao.add(hbEnableArmHoliday, 0, line);
            if(!CentralHelper.is9000()) {
                gridAtivacao.add(hbArmTimingHoliday, 1, line++);
            }

            return gridAtivacao;
        }
    }

}
