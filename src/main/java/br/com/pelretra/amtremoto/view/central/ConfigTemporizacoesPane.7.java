package br.com.pelretra.amtremoto.view.central;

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
 * Configuration pane for a partition's timing settings. The part shown builds the holiday grid:
 * ten rows, each with a holiday date plus an Atv and a Dtv entry made of a checkbox and a time,
 * all bound to one ParticaoAtvDtv.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane
{
    //<editor-fold defaultstate="collapsed" desc="Variaveis da Tela">

    //<editor-fold defaultstate="collapsed" desc="Programação de feriados da central">
    //feriado 1
    private TextField txtDataFeriado1;
    /**
     * Each holiday N has a date field, an Atv time field and a Dtv time field.
     * buildGridHolidays9000 reassigns all thirty fields on every call, so they refer to the
     * controls of the most recently built grid.
     */
    private TextField txtHoraAtvFeriado1;
    private TextField txtHoraDtvFeriado1;
    //feriado 2
    private TextField txtDataFeriado2;
    private TextField txtHoraAtvFeriado2;
    private TextField txtHoraDtvFeriado2;
    //feriado 3
    private TextField txtDataFeriado3;
    private TextField txtHoraAtvFeriado3;
    private TextField txtHoraDtvFeriado3;
    //feriado 4
    private TextField txtDataFeriado4;
    private TextField txtHoraAtvFeriado4;
    private TextField txtHoraDtvFeriado4;
    //feriado 5
    private TextField txtDataFeriado5;
    private TextField txtHoraAtvFeriado5;
    private TextField txtHoraDtvFeriado5;
    //feriado 6
    private TextField txtDataFeriado6;
    private TextField txtHoraAtvFeriado6;
    private TextField txtHoraDtvFeriado6;
    //feriado 7
    private TextField txtDataFeriado7;
    private TextField txtHoraAtvFeriado7;
    private TextField txtHoraDtvFeriado7;
    //feriado 8
    private TextField txtDataFeriado8;
    private TextField txtHoraAtvFeriado8;
    private TextField txtHoraDtvFeriado8;
    //feriado 9
    private TextField txtDataFeriado9;
    private TextField txtHoraAtvFeriado9;
    private TextField txtHoraDtvFeriado9;
    //feriado 10
    private TextField txtDataFeriado10;
    private TextField txtHoraAtvFeriado10;
    private TextField txtHoraDtvFeriado10;
    //</editor-fold>

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Métodos da Tela">
    //<editor-fold defaultstate="collapsed" desc="Métodos para auxiliar construção da tela">
    private GridPane buildGridHolidays9000(ParticaoAtvDtv particao, boolean isTemplateMode)
    {
        // Builds the ten-holiday grid for particao and returns it unattached. particao must be
        // non-null, and every date and time getter read here must return a non-null string,
        // because isEmpty() is called on each one. Side effect: an empty Atv or Dtv holiday time
        // in particao is set to "00:00". Empty dates are only shown as "01/01" and are not written
        // back here. isTemplateMode is not used directly; it is passed to every change handler and
        // to validateTimeConflict.
        GridPane gridFeriados = new GridPane();
        gridFeriados.setHgap(10);
        gridFeriados.setVgap(10);

        // Title and column headers. They go in rows 0 and 1 below, above the ten holiday rows.
        Label lblTituloFeriadosConfig = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_PROGRAMAR_FERIADOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO_DATAS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAtvFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDtvFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // FERIADOS PARTIÇÃO
        //FERIADO 1
        txtDataFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        // The date tooltip is the FERIADO_TOOLTIP pattern formatted with this holiday's label. The
        // label appears only if the pattern has a placeholder for it.
        txtDataFeriado1.setMaxWidth(80.0);
        // The default text is set before the listener is attached, so this assignment never
        // reaches the handler.
        txtDataFeriado1.setText("01/01");
        // Handlers are numbered five per holiday in this order: date, Atv checkbox, Atv time, Dtv
        // checkbox, Dtv time. Holiday N uses 90 + 5*(N-1) through 94 + 5*(N-1). For example,
        // holiday 1 uses 90..94 and holiday 10 uses 135..139. Keep this order if a holiday is
        // added or moved.
        txtDataFeriado1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$90(particao, isTemplateMode, observable, oldValue, newValue));
        // A JavaFX change listener fires only when the value actually changes. This call reaches
        // the handler only when the stored date is non-empty and differs from "01/01", and then
        // oldValue is "01/01". An empty date or a stored "01/01" produces no event.
        txtDataFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());

        // The Atv and Dtv checkboxes of a holiday both use the FERIADO_N text as their label. Only
        // the column header tells them apart. The CheckBox is the label's graphic and is reached
        // by a cast, so criarCheckHorizontal must keep returning a Label whose graphic is a
        // CheckBox. The listener is attached before setSelected. A new CheckBox starts unselected,
        // so only a true value from particao reaches the handler during construction.
        Label checkAtvFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        checkAtvFeriado1.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$91(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado1.getGraphic()).setSelected(particao.isAtvFeriado1());


        // Both the Atv and the Dtv time fields of every holiday use the same ATV tooltip key.
        txtHoraAtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado1.setMaxWidth(80.0);
        // Unlike the date field, this listener is attached before the first setText. Whether
        // loading the stored time reaches the handler depends on the initial text given by
        // createTimeTextField.
        txtHoraAtvFeriado1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$92(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado1.setText(particao.getAtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado1());

        // The field already shows "00:00" for an empty time. Writing the same value into particao
        // keeps the model and the field in agreement, so the style call and validateTimeConflict
        // never see an empty time.
        if(particao.getAtvHorarioFeriado1().isEmpty()) {
            particao.setAtvHorarioFeriado1("00:00");
        }
        // The style is computed from the model value, which at this point is never empty.
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado1(), txtHoraAtvFeriado1);

        // The Dtv entry follows the same steps as Atv: checkbox listener before setSelected, time
        // listener before setText, then the empty time defaults to "00:00" in both field and
        // model.
        Label checkDtvFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        checkDtvFeriado1.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$93(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado1.getGraphic()).setSelected(particao.isDtvFeriado1());

        txtHoraDtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado1.setMaxWidth(80.0);
        // Handler order here is Dtv time, the fifth of this holiday's five.
        txtHoraDtvFeriado1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$94(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado1.setText(particao.getDtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado1());

        // Same defaulting as the Atv time. Without it, an empty Dtv time would stay empty in
        // particao while the field shows "00:00".
        if(particao.getDtvHorarioFeriado1().isEmpty()) {
            particao.setDtvHorarioFeriado1("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado1(), txtHoraDtvFeriado1);

        //FERIADO 2
        txtDataFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        txtDataFeriado2.setMaxWidth(80.0);
        // The default is set before the listener so it stays silent. Holiday 2 handlers are
        // 95..99.
        txtDataFeriado2.setText("01/01");
        txtDataFeriado2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$95(particao, isTemplateMode, observable, oldValue, newValue));
        // Fires only if the stored date is non-empty and not "01/01".
        txtDataFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());

        Label checkAtvFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        checkAtvFeriado2.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$96(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado2.getGraphic()).setSelected(particao.isAtvFeriado2());


        txtHoraAtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado2.setMaxWidth(80.0);
        txtHoraAtvFeriado2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$97(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado2.setText(particao.getAtvHorarioFeriado2().isEmpty()? "00:00" : particao.getAtvHorarioFeriado2());

        // An empty model time becomes "00:00" here as well, after the field has been filled.
        if(particao.getAtvHorarioFeriado2().isEmpty()) {
            particao.setAtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado2(), txtHoraAtvFeriado2);

        Label checkDtvFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        checkDtvFeriado2.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$98(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado2.getGraphic()).setSelected(particao.isDtvFeriado2());


        txtHoraDtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado2.setMaxWidth(80.0);
        txtHoraDtvFeriado2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$99(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado2.setText(particao.getDtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado2());

        if(particao.getDtvHorarioFeriado2().isEmpty()) {
            particao.setDtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado2(), txtHoraDtvFeriado2);

        //FERIADO 3
        txtDataFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        txtDataFeriado3.setMaxWidth(80.0);
        // Holiday 3 handlers are 100..104, following the same silent-default pattern.
        txtDataFeriado3.setText("01/01");
        txtDataFeriado3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$100(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());

        Label checkAtvFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkAtvFeriado3.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$101(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado3.getGraphic()).setSelected(particao.isAtvFeriado3());


        txtHoraAtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado3.setMaxWidth(80.0);
        txtHoraAtvFeriado3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$102(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado3.setText(particao.getAtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado3());

        if(particao.getAtvHorarioFeriado3().isEmpty()) {
            particao.setAtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado3(), txtHoraAtvFeriado3);

        Label checkDtvFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkDtvFeriado3.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$103(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado3.getGraphic()).setSelected(particao.isDtvFeriado3());


        txtHoraDtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado3.setMaxWidth(80.0);
        txtHoraDtvFeriado3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$104(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado3.setText(particao.getDtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado3());

        if(particao.getDtvHorarioFeriado3().isEmpty()) {
            particao.setDtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado3(), txtHoraDtvFeriado3);


        //FERIADO 4
        txtDataFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        txtDataFeriado4.setMaxWidth(80.0);
        // Holiday 4 handlers are 105..109.
        txtDataFeriado4.setText("01/01");
        txtDataFeriado4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$105(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());

        Label checkAtvFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkAtvFeriado4.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$106(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado4.getGraphic()).setSelected(particao.isAtvFeriado4());


        txtHoraAtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado4.setMaxWidth(80.0);
        txtHoraAtvFeriado4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$107(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado4.setText(particao.getAtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado4());

        if(particao.getAtvHorarioFeriado4().isEmpty()) {
            particao.setAtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado4(), txtHoraAtvFeriado4);

        Label checkDtvFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkDtvFeriado4.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$108(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado4.getGraphic()).setSelected(particao.isDtvFeriado4());


        txtHoraDtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado4.setMaxWidth(80.0);
        txtHoraDtvFeriado4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$109(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado4.setText(particao.getDtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado4());

        if(particao.getDtvHorarioFeriado4().isEmpty()) {
            particao.setDtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado4(), txtHoraDtvFeriado4);

        //FERIADO 5
        txtDataFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));
        txtDataFeriado5.setMaxWidth(80.0);
        // Holiday 5 handlers are 110..114.
        txtDataFeriado5.setText("01/01");
        txtDataFeriado5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$110(particao, isTemplateMode, observable, oldValue, newValue));

        txtDataFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());

        Label checkAtvFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkAtvFeriado5.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$111(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado5.getGraphic()).setSelected(particao.isAtvFeriado5());


        txtHoraAtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado5.setMaxWidth(80.0);
        txtHoraAtvFeriado5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$112(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado5.setText(particao.getAtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado5());

        if(particao.getAtvHorarioFeriado5().isEmpty()) {
            particao.setAtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado5(), txtHoraAtvFeriado5);

        Label checkDtvFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkDtvFeriado5.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$113(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado5.getGraphic()).setSelected(particao.isDtvFeriado5());


        txtHoraDtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado5.setMaxWidth(80.0);
        txtHoraDtvFeriado5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$114(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado5.setText(particao.getDtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado5());

        if(particao.getDtvHorarioFeriado5().isEmpty()) {
            particao.setDtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado5(), txtHoraDtvFeriado5);

        //FERIADO 6
        txtDataFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));
        txtDataFeriado6.setMaxWidth(80.0);
        // Holiday 6 handlers are 115..119.
        txtDataFeriado6.setText("01/01");
        txtDataFeriado6.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$115(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());

        Label checkAtvFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkAtvFeriado6.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$116(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado6.getGraphic()).setSelected(particao.isAtvFeriado6());


        txtHoraAtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado6.setMaxWidth(80.0);
        txtHoraAtvFeriado6.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$117(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado6.setText(particao.getAtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado6());

        if(particao.getAtvHorarioFeriado6().isEmpty()) {
            particao.setAtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado6(), txtHoraAtvFeriado6);

        Label checkDtvFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkDtvFeriado6.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$118(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado6.getGraphic()).setSelected(particao.isDtvFeriado6());


        txtHoraDtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado6.setMaxWidth(80.0);
        txtHoraDtvFeriado6.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$119(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado6.setText(particao.getDtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado6());

        if(particao.getDtvHorarioFeriado6().isEmpty()) {
            particao.setDtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado6(), txtHoraDtvFeriado6);

        //FERIADO 7
        txtDataFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));
        txtDataFeriado7.setMaxWidth(80.0);
        // Holiday 7 handlers are 120..124.
        txtDataFeriado7.setText("01/01");
        txtDataFeriado7.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$120(particao, isTemplateMode, observable, oldValue, newValue));

        txtDataFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());

        Label checkAtvFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkAtvFeriado7.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$121(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado7.getGraphic()).setSelected(particao.isAtvFeriado7());


        txtHoraAtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado7.setMaxWidth(80.0);
        txtHoraAtvFeriado7.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$122(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado7.setText(particao.getAtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado7());

        if(particao.getAtvHorarioFeriado7().isEmpty()) {
            particao.setAtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado7(), txtHoraAtvFeriado7);

        Label checkDtvFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkDtvFeriado7.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$123(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado7.getGraphic()).setSelected(particao.isDtvFeriado7());


        txtHoraDtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado7.setMaxWidth(80.0);
        txtHoraDtvFeriado7.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$124(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado7.setText(particao.getDtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado7());

        if(particao.getDtvHorarioFeriado7().isEmpty()) {
            particao.setDtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado7(), txtHoraDtvFeriado7);

        //FERIADO 8
        txtDataFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));
        txtDataFeriado8.setMaxWidth(80.0);
        // Holiday 8 handlers are 125..129.
        txtDataFeriado8.setText("01/01");
        txtDataFeriado8.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$125(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());

        Label checkAtvFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkAtvFeriado8.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$126(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado8.getGraphic()).setSelected(particao.isAtvFeriado8());

        txtHoraAtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado8.setMaxWidth(80.0);
        txtHoraAtvFeriado8.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$127(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado8.setText(particao.getAtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado8());

        if(particao.getAtvHorarioFeriado8().isEmpty()) {
            particao.setAtvHorarioFeriado8("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado8(), txtHoraAtvFeriado8);

        Label checkDtvFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkDtvFeriado8.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$128(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado8.getGraphic()).setSelected(particao.isDtvFeriado8());


        txtHoraDtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado8.setMaxWidth(80.0);
        txtHoraDtvFeriado8.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$129(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado8.setText(particao.getDtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado8());

        if(particao.getDtvHorarioFeriado8().isEmpty()) {
            particao.setDtvHorarioFeriado8("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado8(), txtHoraDtvFeriado8);

        //FERIADO 9
        txtDataFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        txtDataFeriado9.setMaxWidth(80.0);
        // Holiday 9 handlers are 130..134.
        txtDataFeriado9.setText("01/01");
        txtDataFeriado9.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$130(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());

        Label checkAtvFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkAtvFeriado9.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$131(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado9.getGraphic()).setSelected(particao.isAtvFeriado9());

        txtHoraAtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado9.setMaxWidth(80.0);
        txtHoraAtvFeriado9.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$132(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado9.setText(particao.getAtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado9());

        if(particao.getAtvHorarioFeriado9().isEmpty()) {
            particao.setAtvHorarioFeriado9("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado9(), txtHoraAtvFeriado9);

        Label checkDtvFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkDtvFeriado9.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$133(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado9.getGraphic()).setSelected(particao.isDtvFeriado9());


        txtHoraDtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado9.setMaxWidth(80.0);
        txtHoraDtvFeriado9.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$134(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado9.setText(particao.getDtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado9());

        if(particao.getDtvHorarioFeriado9().isEmpty()) {
            particao.setDtvHorarioFeriado9("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado9(), txtHoraDtvFeriado9);

        //FERIADO 10
        txtDataFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        txtDataFeriado10.setMaxWidth(80.0);
        // Holiday 10 handlers are 135..139, the last of the fifty used by this method.
        txtDataFeriado10.setText("01/01");
        txtDataFeriado10.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$135(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());

        Label checkAtvFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkAtvFeriado10.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$136(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado10.getGraphic()).setSelected(particao.isAtvFeriado10());

        txtHoraAtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado10.setMaxWidth(80.0);
        txtHoraAtvFeriado10.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$137(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado10.setText(particao.getAtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado10());

        if(particao.getAtvHorarioFeriado10().isEmpty()) {
            particao.setAtvHorarioFeriado10("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado10(), txtHoraAtvFeriado10);

        Label checkDtvFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkDtvFeriado10.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$138(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado10.getGraphic()).setSelected(particao.isDtvFeriado10());


        txtHoraDtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado10.setMaxWidth(80.0);
        txtHoraDtvFeriado10.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridHolidays9000$139(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado10.setText(particao.getDtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado10());

        if(particao.getDtvHorarioFeriado10().isEmpty()) {
            particao.setDtvHorarioFeriado10("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado10(), txtHoraDtvFeriado10);

        // Row cursor. Row 0 is the section title and row 1 holds the column headers. Holidays
        // 1..10 go in rows 2..11, and the cursor ends at 12. Columns are 0 for the date, 1 for Atv
        // and 2 for Dtv.
        int linhaDtv = 0;

        // The title takes row 0 alone. The post-increment moves the cursor to the header row.
        gridFeriados.add(lblTituloFeriadosConfig, 0, linhaDtv++);

        // The three headers share row 1. Only the last add increments, so all three land in the
        // same row.
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv);
        gridFeriados.add(lblAtvFeriados, 1, linhaDtv);
        gridFeriados.add(lblDtvFeriados, 2, linhaDtv++);

        // Each cell pairs a holiday's checkbox label with its time field, aligned left and
        // vertically centred. Holidays 1..10 each get one Atv box and one Dtv box.
        HBox holidayAtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado1, txtHoraAtvFeriado1});
        HBox holidayDtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado1, txtHoraDtvFeriado1});

        HBox holidayAtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado2, txtHoraAtvFeriado2});
        HBox holidayDtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado2, txtHoraDtvFeriado2});

        HBox holidayAtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado3, txtHoraAtvFeriado3});
        HBox holidayDtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado3, txtHoraDtvFeriado3});

        HBox holidayAtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado4, txtHoraAtvFeriado4});
        HBox holidayDtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado4, txtHoraDtvFeriado4});

        HBox holidayAtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado5, txtHoraAtvFeriado5});
        HBox holidayDtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado5, txtHoraDtvFeriado5});

        HBox holidayAtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado6, txtHoraAtvFeriado6});
        HBox holidayDtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado6, txtHoraDtvFeriado6});

        HBox holidayAtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado7, txtHoraAtvFeriado7});
        HBox holidayDtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado7, txtHoraDtvFeriado7});

        HBox holidayAtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado8, txtHoraAtvFeriado8});
        HBox holidayDtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado8, txtHoraDtvFeriado8});

        HBox holidayAtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado9, txtHoraAtvFeriado9});
        HBox holidayDtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado9, txtHoraDtvFeriado9});

        HBox holidayAtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado10, txtHoraAtvFeriado10});
        HBox holidayDtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado10, txtHoraDtvFeriado10});


        // Holiday 1 goes in row 2. As in the header row, only the column-2 add advances the
        // cursor, keeping date, Atv and Dtv on one row.
        gridFeriados.add(txtDataFeriado1, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado1, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado1, 2, linhaDtv++);

        // Holiday 2 goes in row 3.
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

        // Holiday 10 goes in row 11. After this the cursor is 12 and is not used again.
        gridFeriados.add(txtDataFeriado10, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado10, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado10, 2, linhaDtv++);

        // Runs once per holiday, after all ten pairs are built and their empty times have been
        // defaulted to "00:00". The flags come from particao, the same values that were loaded
        // into the checkboxes above. Moving these calls ahead of the defaulting would let the
        // check see empty times.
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

        // The grid is returned unattached. The caller decides where it is placed.
        return gridFeriados;
    }

}
