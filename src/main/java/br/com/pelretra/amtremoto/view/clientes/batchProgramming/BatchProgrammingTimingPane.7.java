package br.com.pelretra.amtremoto.view.clientes.batchProgramming;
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
 * Pane for batch programming of ten holiday entries. Each entry has a date field plus an Atv and a
 * Dtv check with a time field, all bound to one ParticaoAtvDtv.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    private TextField txtHoraAtvFeriado1;
    private TextField txtDataFeriado1;
    private TextField txtHoraDtvFeriado1;

    private TextField txtHoraAtvFeriado2;
    private TextField txtDataFeriado2;
    private TextField txtHoraDtvFeriado2;

    private TextField txtHoraAtvFeriado3;
    private TextField txtDataFeriado3;
    private TextField txtHoraDtvFeriado3;

    private TextField txtHoraAtvFeriado4;
    private TextField txtDataFeriado4;
    private TextField txtHoraDtvFeriado4;

    private TextField txtHoraAtvFeriado5;
    private TextField txtDataFeriado5;
    private TextField txtHoraDtvFeriado5;

    private TextField txtHoraAtvFeriado6;
    private TextField txtDataFeriado6;
    private TextField txtHoraDtvFeriado6;

    private TextField txtHoraAtvFeriado7;
    private TextField txtDataFeriado7;
    private TextField txtHoraDtvFeriado7;

    private TextField txtHoraAtvFeriado8;
    private TextField txtDataFeriado8;
    private TextField txtHoraDtvFeriado8;

    private TextField txtHoraAtvFeriado9;
    private TextField txtDataFeriado9;
    private TextField txtHoraDtvFeriado9;

    private TextField txtHoraAtvFeriado10;
    private TextField txtDataFeriado10;
    private TextField txtHoraDtvFeriado10;

    /**
     * Builds the holiday grid and wires every control to particao through change listeners.
     * particao must be non-null, and every holiday date and time getter must return a non-null
     * string, because each is tested with isEmpty(). Side effect: empty Atv and Dtv times in
     * particao are overwritten with "00:00". Each call reassigns the txt* fields, so later reads
     * of those fields see the controls of the most recent grid only. isTemplateMode is only
     * forwarded to the handlers and to validateTimeConflict.
     */
    private GridPane buildGridHolidays9000(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridFeriados = new GridPane();
        // Uniform 10px spacing between the three columns and the twelve rows.
        gridFeriados.setHgap(10.0);
        gridFeriados.setVgap(10.0);

        //feriados
        Label lblTituloFeriadosConfig = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_PROGRAMAR_FERIADOS"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // -- headers
        Label lblTituloFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Column headers for row 1. Column 0 holds the dates, column 1 the Atv controls and column
        // 2 the Dtv controls.
        Label lblAtvFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label lblDtvFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // feriado 1
        txtDataFeriado1 = ComponentesFactory.createDateTextField(
                String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                        StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        // Date and time fields are capped at 80px, and the check labels at 120px, so the three
        // columns stay compact.
        txtDataFeriado1.setMaxWidth(80.0);
        // Pre-set before the listener exists, so this assignment never reaches the handler.
        txtDataFeriado1.setText("01/01");
        // Registered between the pre-set and the real load. The load below therefore fires the
        // handler only when the loaded text differs from "01/01".
        txtDataFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$90(particao, isTemplateMode, observable, oldValue, newValue));
        // JavaFX change listeners fire only on an actual change. An empty stored date, or a stored
        // "01/01", leaves the text at "01/01" and raises no event, so the handler does not run for
        // it here. Any other stored date fires the handler once with that value.
        txtDataFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());

        // The check is the graphic of a Label, shown left of the text. The casts below throw
        // ClassCastException if criarCheckHorizontal ever returns a Label whose graphic is not a
        // CheckBox.
        Label checkAtvFeriado1 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"),
                        ContentDisplay.LEFT);
        // The listener is attached before setSelected. A new CheckBox starts unselected, so
        // loading false raises no event and the handler runs during the build only when the stored
        // flag is true.
        checkAtvFeriado1.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado1.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$91(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado1.getGraphic()).setSelected(particao.isAtvFeriado1());

        // Atv and Dtv time fields share the same tooltip key. Unlike the date field, the text is
        // not pre-set before the listener.
        txtHoraAtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado1.setMaxWidth(80.0);
        // Added before the load, so whether the load fires the handler depends on the text
        // createTimeTextField starts with.
        txtHoraAtvFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$92(particao, isTemplateMode, observable, oldValue, newValue));
        // The field shows "00:00" when the model time is empty.
        txtHoraAtvFeriado1.setText(particao.getAtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado1());
        // The model is re-read after setText, so this sees whatever the handler may have written
        // during the load.
        if(particao.getAtvHorarioFeriado1().isEmpty())
        {
            // Backfills the model with the same "00:00" the field shows, so model and field agree
            // before styling and conflict checks.
            particao.setAtvHorarioFeriado1("00:00");
        }
        // Styled from the model value after the backfill, so an entry that started empty is styled
        // as "00:00".
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado1(), txtHoraAtvFeriado1);

        // Dtv side of holiday 1. It follows the same listener-then-load order as the Atv side,
        // with the same early firing only for a true flag.
        Label checkDtvFeriado1 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"),
                        ContentDisplay.LEFT);
        checkDtvFeriado1.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado1.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$93(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado1.getGraphic()).setSelected(particao.isDtvFeriado1());

        // Same empty-to-"00:00" rule as the Atv time: the field shows it, then the model is
        // backfilled.
        txtHoraDtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado1.setMaxWidth(80.0);
        txtHoraDtvFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$94(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado1.setText(particao.getDtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado1());
        // Re-check after the load, mirroring the Atv branch.
        if(particao.getDtvHorarioFeriado1().isEmpty())
        {
            particao.setDtvHorarioFeriado1("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado1(), txtHoraDtvFeriado1);


        // feriado 2
        txtDataFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        // Holiday 2 follows the holiday 1 sequence exactly and ends up in grid row 3.
        txtDataFeriado2.setMaxWidth(80.0);
        txtDataFeriado2.setText("01/01");
        txtDataFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$95(particao, isTemplateMode, observable, oldValue, newValue));
        // An empty or "01/01" stored date raises no change event, as for holiday 1.
        txtDataFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());

        Label checkAtvFeriado2 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"),
                        ContentDisplay.LEFT);
        // The flag listener is attached before setSelected, so only a stored true fires it now.
        checkAtvFeriado2.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado2.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$96(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado2.getGraphic()).setSelected(particao.isAtvFeriado2());

        txtHoraAtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado2.setMaxWidth(80.0);
        txtHoraAtvFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$97(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado2.setText(particao.getAtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado2());
        // Backfill after setText, so the style call sees "00:00" rather than an empty string.
        if(particao.getAtvHorarioFeriado2().isEmpty())
        {
            particao.setAtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado2(), txtHoraAtvFeriado2);

        Label checkDtvFeriado2 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"),
                        ContentDisplay.LEFT);
        checkDtvFeriado2.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado2.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$98(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado2.getGraphic()).setSelected(particao.isDtvFeriado2());

        txtHoraDtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado2.setMaxWidth(80.0);
        txtHoraDtvFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$99(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado2.setText(particao.getDtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado2());
        if(particao.getDtvHorarioFeriado2().isEmpty())
        {
            particao.setDtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado2(), txtHoraDtvFeriado2);


        // feriado 3
        txtDataFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        // Holiday 3, grid row 4, same pre-set, listen, load order.
        txtDataFeriado3.setMaxWidth(80.0);
        txtDataFeriado3.setText("01/01");
        txtDataFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$100(particao, isTemplateMode, observable, oldValue, newValue));
        // No handler call when the stored date is empty or equals the pre-set "01/01".
        txtDataFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());

        Label checkAtvFeriado3 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"),
                        ContentDisplay.LEFT);
        checkAtvFeriado3.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado3.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$101(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado3.getGraphic()).setSelected(particao.isAtvFeriado3());

        txtHoraAtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado3.setMaxWidth(80.0);
        txtHoraAtvFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$102(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado3.setText(particao.getAtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado3());
        // The model is left with "00:00" when it had no Atv time.
        if(particao.getAtvHorarioFeriado3().isEmpty())
        {
            particao.setAtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado3(), txtHoraAtvFeriado3);

        Label checkDtvFeriado3 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"),
                        ContentDisplay.LEFT);
        checkDtvFeriado3.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado3.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$103(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado3.getGraphic()).setSelected(particao.isDtvFeriado3());

        txtHoraDtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado3.setMaxWidth(80.0);
        txtHoraDtvFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$104(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado3.setText(particao.getDtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado3());
        // Same backfill for the Dtv time.
        if(particao.getDtvHorarioFeriado3().isEmpty())
        {
            particao.setDtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado3(), txtHoraDtvFeriado3);

        // feriado 4
        txtDataFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        // Holiday 4, grid row 5.
        txtDataFeriado4.setMaxWidth(80.0);
        txtDataFeriado4.setText("01/01");
        txtDataFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$105(particao, isTemplateMode, observable, oldValue, newValue));
        // The change event fires only for a stored date other than "01/01".
        txtDataFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());

        Label checkAtvFeriado4 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"),
                        ContentDisplay.LEFT);
        checkAtvFeriado4.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado4.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$106(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado4.getGraphic()).setSelected(particao.isAtvFeriado4());

        txtHoraAtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado4.setMaxWidth(80.0);
        txtHoraAtvFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$107(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado4.setText(particao.getAtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado4());
        // Backfill keeps the Atv model value in step with the displayed "00:00".
        if(particao.getAtvHorarioFeriado4().isEmpty())
        {
            particao.setAtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado4(), txtHoraAtvFeriado4);

        Label checkDtvFeriado4 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"),
                        ContentDisplay.LEFT);
        checkDtvFeriado4.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado4.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$108(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado4.getGraphic()).setSelected(particao.isDtvFeriado4());

        txtHoraDtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado4.setMaxWidth(80.0);
        txtHoraDtvFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$109(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado4.setText(particao.getDtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado4());
        // Dtv backfill for holiday 4.
        if(particao.getDtvHorarioFeriado4().isEmpty())
        {
            particao.setDtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado4(), txtHoraDtvFeriado4);

        // feriado 5
        txtDataFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));

        // Holiday 5, grid row 6.
        txtDataFeriado5.setMaxWidth(80.0);
        txtDataFeriado5.setText("01/01");
        txtDataFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$110(particao, isTemplateMode, observable, oldValue, newValue));
        // Same no-event rule for an empty or "01/01" date.
        txtDataFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());

        Label checkAtvFeriado5 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"),
                        ContentDisplay.LEFT);
        checkAtvFeriado5.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado5.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$111(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado5.getGraphic()).setSelected(particao.isAtvFeriado5());

        txtHoraAtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado5.setMaxWidth(80.0);
        txtHoraAtvFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$112(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado5.setText(particao.getAtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado5());
        // Atv backfill for holiday 5.
        if(particao.getAtvHorarioFeriado5().isEmpty())
        {
            particao.setAtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado5(), txtHoraAtvFeriado5);

        Label checkDtvFeriado5 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"),
                        ContentDisplay.LEFT);
        checkDtvFeriado5.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado5.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$113(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado5.getGraphic()).setSelected(particao.isDtvFeriado5());

        txtHoraDtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado5.setMaxWidth(80.0);
        txtHoraDtvFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$114(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado5.setText(particao.getDtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado5());
        // Dtv backfill for holiday 5.
        if(particao.getDtvHorarioFeriado5().isEmpty())
        {
            particao.setDtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado5(), txtHoraDtvFeriado5);

        // feriado 6
        txtDataFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));

        // Holiday 6, grid row 7.
        txtDataFeriado6.setMaxWidth(80.0);
        txtDataFeriado6.setText("01/01");
        txtDataFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$115(particao, isTemplateMode, observable, oldValue, newValue));
        // The date handler runs here only for a stored value other than "01/01".
        txtDataFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());

        Label checkAtvFeriado6 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"),
                        ContentDisplay.LEFT);
        checkAtvFeriado6.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado6.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$116(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado6.getGraphic()).setSelected(particao.isAtvFeriado6());

        txtHoraAtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado6.setMaxWidth(80.0);
        txtHoraAtvFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$117(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado6.setText(particao.getAtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado6());
        // Atv backfill for holiday 6.
        if(particao.getAtvHorarioFeriado6().isEmpty())
        {
            particao.setAtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado6(), txtHoraAtvFeriado6);

        Label checkDtvFeriado6 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"),
                        ContentDisplay.LEFT);
        checkDtvFeriado6.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado6.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$118(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado6.getGraphic()).setSelected(particao.isDtvFeriado6());

        txtHoraDtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado6.setMaxWidth(80.0);
        txtHoraDtvFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$119(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado6.setText(particao.getDtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado6());
        // Dtv backfill for holiday 6.
        if(particao.getDtvHorarioFeriado6().isEmpty())
        {
            particao.setDtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado6(), txtHoraDtvFeriado6);

        // feriado 7
        txtDataFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));

        // Holiday 7, grid row 8.
        txtDataFeriado7.setMaxWidth(80.0);
        txtDataFeriado7.setText("01/01");
        txtDataFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$120(particao, isTemplateMode, observable, oldValue, newValue));
        // Same no-event rule for the loaded date.
        txtDataFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());

        Label checkAtvFeriado7 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"),
                        ContentDisplay.LEFT);
        checkAtvFeriado7.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado7.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$121(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado7.getGraphic()).setSelected(particao.isAtvFeriado7());

        txtHoraAtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado7.setMaxWidth(80.0);
        txtHoraAtvFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$122(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado7.setText(particao.getAtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado7());
        // Atv backfill for holiday 7.
        if(particao.getAtvHorarioFeriado7().isEmpty())
        {
            particao.setAtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado7(), txtHoraAtvFeriado7);

        Label checkDtvFeriado7 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"),
                        ContentDisplay.LEFT);
        checkDtvFeriado7.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado7.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$123(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado7.getGraphic()).setSelected(particao.isDtvFeriado7());

        txtHoraDtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado7.setMaxWidth(80.0);
        txtHoraDtvFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$124(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado7.setText(particao.getDtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado7());
        // Dtv backfill for holiday 7.
        if(particao.getDtvHorarioFeriado7().isEmpty())
        {
            particao.setDtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado7(), txtHoraDtvFeriado7);

        // feriado 8
        txtDataFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));

        // Holiday 8, grid row 9.
        txtDataFeriado8.setMaxWidth(80.0);
        txtDataFeriado8.setText("01/01");
        txtDataFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$125(particao, isTemplateMode, observable, oldValue, newValue));
        // The date handler fires only when the stored date differs from "01/01".
        txtDataFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());

        Label checkAtvFeriado8 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"),
                        ContentDisplay.LEFT);
        checkAtvFeriado8.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado8.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$126(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado8.getGraphic()).setSelected(particao.isAtvFeriado8());

        txtHoraAtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado8.setMaxWidth(80.0);
        txtHoraAtvFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$127(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado8.setText(particao.getAtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado8());
        // The style call sharing the closing-brace line sits outside the if, so it runs for every
        // value, as in holidays 1 to 7.
        if(particao.getAtvHorarioFeriado8().isEmpty())
        {
            particao.setAtvHorarioFeriado8("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado8(), txtHoraAtvFeriado8);

        Label checkDtvFeriado8 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"),
                        ContentDisplay.LEFT);
        checkDtvFeriado8.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado8.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$128(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado8.getGraphic()).setSelected(particao.isDtvFeriado8());

        txtHoraDtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado8.setMaxWidth(80.0);
        txtHoraDtvFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$129(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado8.setText(particao.getDtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado8());
        // Again the trailing style call runs unconditionally after the backfill.
        if(particao.getDtvHorarioFeriado8().isEmpty())
        {
            particao.setDtvHorarioFeriado8("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado8(), txtHoraDtvFeriado8);

        // feriado 9
        txtDataFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        // Holiday 9, grid row 10.
        txtDataFeriado9.setMaxWidth(80.0);
        txtDataFeriado9.setText("01/01");
        txtDataFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$130(particao, isTemplateMode, observable, oldValue, newValue));
        // Same no-event rule for the loaded date.
        txtDataFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());

        Label checkAtvFeriado9 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"),
                        ContentDisplay.LEFT);
        checkAtvFeriado9.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado9.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$131(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado9.getGraphic()).setSelected(particao.isAtvFeriado9());

        txtHoraAtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado9.setMaxWidth(80.0);
        txtHoraAtvFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$132(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado9.setText(particao.getAtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado9());
        // The style call after the brace is not part of the if and always runs.
        if(particao.getAtvHorarioFeriado9().isEmpty())
        {
            particao.setAtvHorarioFeriado9("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado9(), txtHoraAtvFeriado9);

        Label checkDtvFeriado9 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"),
                        ContentDisplay.LEFT);
        checkDtvFeriado9.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado9.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$133(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado9.getGraphic()).setSelected(particao.isDtvFeriado9());

        txtHoraDtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado9.setMaxWidth(80.0);
        txtHoraDtvFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$134(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado9.setText(particao.getDtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado9());
        // Dtv backfill, and then the unconditional style call on the brace line.
        if(particao.getDtvHorarioFeriado9().isEmpty())
        {
            particao.setDtvHorarioFeriado9("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado9(), txtHoraDtvFeriado9);

        // feriado 10
        txtDataFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        // Holiday 10, the last one, in grid row 11.
        txtDataFeriado10.setMaxWidth(80.0);
        txtDataFeriado10.setText("01/01");
        txtDataFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$135(particao, isTemplateMode, observable, oldValue, newValue));
        // The handler fires only for a stored date other than "01/01".
        txtDataFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());

        Label checkAtvFeriado10 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"),
                        ContentDisplay.LEFT);
        checkAtvFeriado10.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado10.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$136(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado10.getGraphic()).setSelected(particao.isAtvFeriado10());

        txtHoraAtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado10.setMaxWidth(80.0);
        txtHoraAtvFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$137(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado10.setText(particao.getAtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado10());
        // The style call after the brace always runs, whether or not the backfill happened.
        if(particao.getAtvHorarioFeriado10().isEmpty())
        {
            particao.setAtvHorarioFeriado10("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado10(), txtHoraAtvFeriado10);

        Label checkDtvFeriado10 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"),
                        ContentDisplay.LEFT);
        checkDtvFeriado10.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado10.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        _lambda$buildGridHolidays9000$138(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado10.getGraphic()).setSelected(particao.isDtvFeriado10());

        txtHoraDtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado10.setMaxWidth(80.0);
        txtHoraDtvFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                _lambda$buildGridHolidays9000$139(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado10.setText(particao.getDtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado10());
        // Dtv backfill for holiday 10, followed by the unconditional style call.
        if(particao.getDtvHorarioFeriado10().isEmpty())
        {
            particao.setDtvHorarioFeriado10("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado10(), txtHoraDtvFeriado10);

        // Row cursor. The post-increment advances it after the last cell of each row, so holiday n
        // lands in row n + 1. For example, holiday 1 is in row 2 and holiday 10 in row 11.
        int linhaDtv = 0;
        // Row 0 holds only the section title in column 0, and the cursor moves to 1.
        gridFeriados.add(lblTituloFeriadosConfig, 0, linhaDtv++);
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv);
        gridFeriados.add(lblAtvFeriados, 1, linhaDtv);
        // Row 1 holds the three headers. The cursor leaves this at 2, the first holiday row.
        gridFeriados.add(lblDtvFeriados, 2, linhaDtv++);


        // Each cell places the check label left of its time field, vertically centred. The same
        // controls must not be added to a second parent, because a JavaFX node has only one
        // parent.
        HBox holidayAtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado1,txtHoraAtvFeriado1});
        HBox holidayDtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado1,txtHoraDtvFeriado1});

        HBox holidayAtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado2,txtHoraAtvFeriado2});
        HBox holidayDtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado2,txtHoraDtvFeriado2});

        HBox holidayAtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado3,txtHoraAtvFeriado3});
        HBox holidayDtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado3,txtHoraDtvFeriado3});

        HBox holidayAtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado4,txtHoraAtvFeriado4});
        HBox holidayDtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado4,txtHoraDtvFeriado4});

        HBox holidayAtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado5,txtHoraAtvFeriado5});
        HBox holidayDtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado5,txtHoraDtvFeriado5});

        HBox holidayAtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado6,txtHoraAtvFeriado6});
        HBox holidayDtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado6,txtHoraDtvFeriado6});

        HBox holidayAtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado7,txtHoraAtvFeriado7});
        HBox holidayDtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado7,txtHoraDtvFeriado7});

        HBox holidayAtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado8,txtHoraAtvFeriado8});
        HBox holidayDtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado8,txtHoraDtvFeriado8});

        HBox holidayAtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado9,txtHoraAtvFeriado9});
        HBox holidayDtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado9,txtHoraDtvFeriado9});

        HBox holidayAtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado10,txtHoraAtvFeriado10});
        HBox holidayDtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado10,txtHoraDtvFeriado10});

        // Rows 2 to 11 hold holidays 1 to 10, with date, Atv cell and Dtv cell in columns 0 to 2.
        // The cursor finishes at 12.
        gridFeriados.add(txtDataFeriado1, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado1, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado1, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado2, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado2, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado2, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado3, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado3, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado3, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado4, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado4, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado4, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado5, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado5, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado5, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado6, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado6, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado6, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado7, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado7, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado7, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado8, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado8, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado8, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado9, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado9, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado9, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado10, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado10, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado10, 2, linhaDtv++);

        // Runs once per holiday after every text and flag has been loaded and empty times
        // backfilled. It therefore checks the final build-time state, not the intermediate values
        // seen by the handlers. The flags are read from particao, while the times come from the
        // fields.
        validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);

        // The grid is returned detached, and the caller places it in the scene.
        return gridFeriados;
    }
}
