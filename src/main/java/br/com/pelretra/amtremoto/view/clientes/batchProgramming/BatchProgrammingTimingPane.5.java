package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Pane for the batch schedule timings. The txtAtvHorario* fields are passed to the conflict checks
 * run by the disarm listeners. The txtDtvHorario* fields are assigned by buildGridDeactivation.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane  {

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
     * Builds the disarm schedule grid for one partition and binds every control to particao.
     * particao is changed as the user edits, and also while the controls are loaded, because the
     * listeners are attached before the saved values are set. Each call replaces the
     * txtDtvHorario* fields with new controls. With isTemplateMode false, each day is one row
     * holding its checkbox and time field, and a closing conflict pass runs. With it true, each
     * day is two cells built by the template helper, and that pass is skipped.
     */
    private GridPane buildGridDeactivation(final ParticaoAtvDtv particao, final boolean isTemplateMode) {
        final GridPane gridDesativacao = new GridPane();
        gridDesativacao.setVgap(10.0);
        gridDesativacao.setHgap(10.0);

        // The title takes row 0 in both layouts.
        final Label lblTituloDesativacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label checkDtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvDomingo(newValue);
            // newValue is the flag just stored. The arming flag is read from particao at click
            // time, so both sides of the check reflect the current model.
            validateTimeConflict(particao.isAtvDomingo(), newValue, txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        });

        ((CheckBox) checkDtvDomingo.getGraphic()).setSelected(particao.isDtvDomingo());
        // Giving every day label the same minimum width helps keep the time fields lined up in one
        // column.
        checkDtvDomingo.setMinWidth(120.0);
        // This reads the flag after setSelected, so the template component starts from the saved
        // state.
        final HBox hbEnableDisarmSunday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvDomingo(), "ENABLE_DISARM_SUNDAY", checkDtvDomingo
                );

        // This field is assigned only after the checkbox above was given its saved state. A check
        // fired by that setSelected therefore saw the field's earlier value: null on the first
        // build, or the previous build's control after that. The weekday checks at the end of the
        // non-template branch run again once every field exists.
        txtDtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO_TOOLTIP"));
        txtDtvHorarioDomingo.setMaxWidth(80);
        // This listener is attached before setText below, so loading the saved time also goes
        // through it and is written back to particao. Every edit reaches the model, partial text
        // included. The txtAtvHorarioDomingo field is read when the listener runs, not when it is
        // attached, so the check always uses the arming field this pane holds at that moment.
        txtDtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioDomingo(newValue);
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        });

        // getDtvHorarioDomingo() must not return null, or isEmpty() throws. An empty value means
        // no saved time and is shown as "00:00".
        txtDtvHorarioDomingo.setText((particao.getDtvHorarioDomingo().isEmpty()) ? "00:00" : particao.getDtvHorarioDomingo());
        // A text listener fires only when the text actually changes. If setText left it unchanged,
        // nothing was written back, so the model is set here directly. Either way particao ends up
        // holding "00:00" and never an empty string.
        if (particao.getDtvHorarioDomingo().isEmpty()) { particao.setDtvHorarioDomingo("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioDomingo(), txtDtvHorarioDomingo);

        // This reads the time after the default has been applied, so the template component gets
        // "00:00" instead of an empty string.
        final HBox hbDisarmTimingSunday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioDomingo(), "DISARM_TIMING_SUNDAY", txtDtvHorarioDomingo
                );


        // Monday to Saturday follow the same order as Sunday: listener first, then the saved
        // state, then the default, then the template wrapper. Moving setSelected or setText above
        // its listener would stop the load from writing back to particao.
        Label checkDtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvSegunda(newValue);
            validateTimeConflict(particao.isAtvSegunda(), newValue, txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        });

        ((CheckBox) checkDtvSegunda.getGraphic()).setSelected(particao.isDtvSegunda());
        checkDtvSegunda.setMinWidth(120.0);
        final HBox hbEnableDisarmMonday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSegunda(), "ENABLE_DISARM_MONDAY", checkDtvSegunda
                );

        txtDtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtDtvHorarioSegunda.setMaxWidth(80);
        txtDtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioSegunda(newValue);
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        });

        txtDtvHorarioSegunda.setText((particao.getDtvHorarioSegunda().isEmpty()) ? "00:00" : particao.getDtvHorarioSegunda());
        if (particao.getDtvHorarioSegunda().isEmpty()) { particao.setDtvHorarioSegunda("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSegunda(), txtDtvHorarioSegunda);

        final HBox hbDisarmTimingMonday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSegunda(), "DISARM_TIMING_MONDAY", txtDtvHorarioSegunda
                );

        Label checkDtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvTerca(newValue);
            validateTimeConflict(particao.isAtvTerca(), newValue, txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        });

        ((CheckBox) checkDtvTerca.getGraphic()).setSelected(particao.isDtvTerca());
        checkDtvTerca.setMinWidth(120.0);
        final HBox hbEnableDisarmTuesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvTerca(), "ENABLE_DISARM_TUESDAY", checkDtvTerca
                );

        txtDtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA_TOOLTIP"));
        txtDtvHorarioTerca.setMaxWidth(80);
        txtDtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioTerca(newValue);
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        });

        txtDtvHorarioTerca.setText((particao.getDtvHorarioTerca().isEmpty()) ? "00:00" : particao.getDtvHorarioTerca());
        if (particao.getDtvHorarioTerca().isEmpty()) { particao.setDtvHorarioTerca("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioTerca(), txtDtvHorarioTerca);

        final HBox hbDisarmTimingTuesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioTerca(), "DISARM_TIMING_TUESDAY", txtDtvHorarioTerca
                );

        Label checkDtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvQuarta(newValue);
            validateTimeConflict(particao.isAtvQuarta(), newValue, txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
        });

        ((CheckBox) checkDtvQuarta.getGraphic()).setSelected(particao.isDtvQuarta());
        checkDtvQuarta.setMinWidth(120.0);
        final HBox hbEnableDisarmWednesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvQuarta(), "ENABLE_DISARM_WEDNESDAY", checkDtvQuarta
                );

        txtDtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA_TOOLTIP"));
        txtDtvHorarioQuarta.setMaxWidth(80);
        txtDtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioQuarta(newValue);
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
        });

        txtDtvHorarioQuarta.setText((particao.getDtvHorarioQuarta().isEmpty()) ? "00:00" : particao.getDtvHorarioQuarta());
        if (particao.getDtvHorarioQuarta().isEmpty()) { particao.setDtvHorarioQuarta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuarta(), txtDtvHorarioQuarta);

        final HBox hbDisarmTimingWednesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioQuarta(), "DISARM_TIMING_WEDNESDAY", txtDtvHorarioQuarta
                );

        Label checkDtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvQuinta(newValue);
            validateTimeConflict(particao.isAtvQuinta(), newValue, txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
        });

        ((CheckBox) checkDtvQuinta.getGraphic()).setSelected(particao.isDtvQuinta());
        checkDtvQuinta.setMinWidth(120.0);
        final HBox hbEnableDisarmThursday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvQuinta(), "ENABLE_DISARM_THURSDAY", checkDtvQuinta
                );

        txtDtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA_TOOLTIP"));
        txtDtvHorarioQuinta.setMaxWidth(80);
        txtDtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioQuinta(newValue);
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
        });

        txtDtvHorarioQuinta.setText((particao.getDtvHorarioQuinta().isEmpty()) ? "00:00" : particao.getDtvHorarioQuinta());
        if (particao.getDtvHorarioQuinta().isEmpty()) { particao.setDtvHorarioQuinta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuinta(), txtDtvHorarioQuinta);

        final HBox hbDisarmTimingThursday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioQuinta(), "DISARM_TIMING_THURSDAY", txtDtvHorarioQuinta
                );

        Label checkDtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvSexta(newValue);
            validateTimeConflict(particao.isAtvSexta(), newValue, txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
        });

        ((CheckBox) checkDtvSexta.getGraphic()).setSelected(particao.isDtvSexta());
        checkDtvSexta.setMinWidth(120.0);
        final HBox hbEnableDisarmFriday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSexta(), "ENABLE_DISARM_FRIDAY", checkDtvSexta
                );

        txtDtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA_TOOLTIP"));
        txtDtvHorarioSexta.setMaxWidth(80);
        txtDtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioSexta(newValue);
            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
        });

        txtDtvHorarioSexta.setText((particao.getDtvHorarioSexta().isEmpty()) ? "00:00" : particao.getDtvHorarioSexta());
        if (particao.getDtvHorarioSexta().isEmpty()) { particao.setDtvHorarioSexta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSexta(), txtDtvHorarioSexta);

        final HBox hbDisarmTimingFriday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSexta(), "DISARM_TIMING_FRIDAY", txtDtvHorarioSexta
                );

        Label checkDtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvSabado(newValue);
            validateTimeConflict(particao.isAtvSabado(), newValue, txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
        });

        ((CheckBox) checkDtvSabado.getGraphic()).setSelected(particao.isDtvSabado());
        checkDtvSabado.setMinWidth(120.0);
        final HBox hbEnableDisarmSaturday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSabado(), "ENABLE_DISARM_SATURDAY", checkDtvSabado
                );

        txtDtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO_TOOLTIP"));
        txtDtvHorarioSabado.setMaxWidth(80);
        txtDtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioSabado(newValue);
            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
        });


        txtDtvHorarioSabado.setText((particao.getDtvHorarioSabado().isEmpty()) ? "00:00" : particao.getDtvHorarioSabado());
        if (particao.getDtvHorarioSabado().isEmpty()) { particao.setDtvHorarioSabado("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSabado(), txtDtvHorarioSabado);

        final HBox hbDisarmTimingSaturday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSabado(), "DISARM_TIMING_SATURDAY", txtDtvHorarioSabado
                );

        // Holiday controls are built and defaulted in both modes and for every central. particao
        // therefore gets a holiday disarm time of "00:00" even where the holiday row is not placed
        // in the grid.
        Label checkDtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvFeriados(newValue);
            validateTimeConflict(particao.isAtvFeriados(), newValue, txtAtvHorarioFeriados, txtDtvHorarioFeriados, isTemplateMode);
        });

        ((CheckBox) checkDtvFeriados.getGraphic()).setSelected(particao.isDtvFeriados());
        checkDtvFeriados.setMinWidth(120.0);
        final HBox hbEnableDisarmHoliday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvFeriados(), "ENABLE_DISARM_HOLIDAY", checkDtvFeriados
                );

        txtDtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS_TOOLTIP"));
        txtDtvHorarioFeriados.setMaxWidth(80);
        txtDtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
            particao.setDtvHorarioFeriados(newValue);

            validateTimeConflict(particao.isAtvFeriados(), particao.isDtvFeriados(), txtAtvHorarioFeriados, txtDtvHorarioFeriados, isTemplateMode);
        });

        txtDtvHorarioFeriados.setText((particao.getDtvHorarioFeriados().isEmpty()) ? "00:00" : particao.getDtvHorarioFeriados());
        // This default is written regardless of CentralHelper.is9000().
        if (particao.getDtvHorarioFeriados().isEmpty()) { particao.setDtvHorarioFeriados("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriados(), txtDtvHorarioFeriados);

        final HBox hbDisarmTimingHoliday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioFeriados(), "DISARM_TIMING_HOLIDAY", txtDtvHorarioFeriados
                );


        // Rows are numbered as follows: title at 0, Sunday to Saturday at 1 to 7, holiday at 8.
        // The post-increment leaves line pointing at the next free row.
        int line = 0;
        gridDesativacao.add(lblTituloDesativacao, 0, line++);

        if (!isTemplateMode) {
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvDomingo, txtDtvHorarioDomingo), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSegunda, txtDtvHorarioSegunda), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvTerca, txtDtvHorarioTerca), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvQuarta, txtDtvHorarioQuarta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvQuinta, txtDtvHorarioQuinta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSexta, txtDtvHorarioSexta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSabado, txtDtvHorarioSabado), 0, line++
            );

            // The holiday row is the last one, so line is not advanced after it.
            if (!CentralHelper.is9000()) {
                // 90xx não possui o horario de desativacao automática para feriado
                gridDesativacao.add(
                    ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvFeriados, txtDtvHorarioFeriados), 0, line
                );
            }
            // realizar validacao do conflito para cada dia da semana
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
            return gridDesativacao;
        } else {
            // Template mode uses two columns. The enable toggle goes in column 0 and its time in
            // column 1 of the same row.
            gridDesativacao.add(hbEnableDisarmSunday, 0, line); gridDesativacao.add(hbDisarmTimingSunday, 1, line++);
            gridDesativacao.add(hbEnableDisarmMonday, 0, line); gridDesativacao.add(hbDisarmTimingMonday, 1, line++);
            gridDesativacao.add(hbEnableDisarmTuesday, 0, line); gridDesativacao.add(hbDisarmTimingTuesday, 1, line++);
            gridDesativacao.add(hbEnableDisarmWednesday, 0, line); gridDesativacao.add(hbDisarmTimingWednesday, 1, line++);
            gridDesativacao.add(hbEnableDisarmThursday, 0, line); gridDesativacao.add(hbDisarmTimingThursday, 1, line++);
            gridDesativacao.add(hbEnableDisarmFriday, 0, line); gridDesativacao.add(hbDisarmTimingFriday, 1, line++);
            gridDesativacao.add(hbEnableDisarmSaturday, 0, line); gridDesativacao.add(hbDisarmTimingSaturday, 1, line++);
            gridDesativacao.add(hbEnableDisarmHoliday, 0, line);
            if (!CentralHelper.is9000()) {
                // 90xx não possui o horario de desativacao automática para feriado
                gridDesativacao.add(hbDisarmTimingHoliday, 1, line++);
            }

        }

        return gridDesativacao;
    }
}
