package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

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
 * Keeps the ten holiday date fields as members. Each call to buildGridHolidays replaces them, so
 * they point at the most recently built grid.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    private TextField txtFeriado1, txtFeriado2, txtFeriado3, txtFeriado4, txtFeriado5;
    private TextField txtFeriado6, txtFeriado7, txtFeriado8, txtFeriado9, txtFeriado10;
    /**
     * A single helper serves every template-mode row of this pane.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    // --- Lógica e Construção de UI de Feriados ---

    // Builds the holiday section: ten holiday checkboxes, each paired with a date text field.
    // A date of "00/00" means the holiday is disabled.
    private GridPane buildGridHolidays(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // All rows sit in column 0, so the horizontal gap only matters if more columns are added.
        // The vertical gap spaces the title and the ten rows.
        GridPane gridFeriados = new GridPane();
        gridFeriados.setHgap(10);
        gridFeriados.setVgap(10);

        // Título 
        int linhaDtv = 0;
        Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Feriado 1
        Label checkFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        // The selection listener is registered before setSelected below, so the initial state can
        // reach it. A JavaFX change listener fires only when the value really changes, though. If
        // the box already holds the state being set, no call happens.
        checkFeriado1.setMaxWidth(120);
        ((CheckBox) checkFeriado1.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$70(obs, oldVal, newVal));
        ((CheckBox) checkFeriado1.getGraphic()).setSelected(!particao.getDataFeriado1().equals("00/00"));

        // The tooltip string is used as a format, with the holiday's own name as its argument. The
        // same pattern repeats for holidays 2 to 10 with matching keys.
        txtFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        txtFeriado1.setMaxWidth(80);
        // The listener is attached before setText, so the initial value below also passes through
        // it, together with this partition and the mode. Moving setText above this line would skip
        // that first call. The same order holds for every holiday.
        txtFeriado1.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$71(particao, isTemplateMode, obs, oldVal, newVal));
        // An empty stored date shows "01/01" instead of a blank field. The enable checks still use
        // the raw value, so an empty date leaves the field enabled and the checkbox selected,
        // because "" is not "00/00".
        txtFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());
        // Only the exact text "00/00" disables the field. Both this and the checkbox state are
        // read from the stored value, not from each other. Each getter is dereferenced, so a null
        // date throws NullPointerException here.
        txtFeriado1.setDisable(particao.getDataFeriado1().equals("00/00"));

        // Feriado 2
        Label checkFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        // Holiday 2 repeats holiday 1: the listener is attached before the state is set, and the
        // checkbox is selected unless the date is "00/00".
        checkFeriado2.setMaxWidth(120);
        ((CheckBox) checkFeriado2.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$72(obs, oldVal, newVal));
        ((CheckBox) checkFeriado2.getGraphic()).setSelected(!particao.getDataFeriado2().equals("00/00"));

        // The width limits match holiday 1, so the date fields line up across rows in non-template
        // mode.
        txtFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        txtFeriado2.setMaxWidth(80);
        txtFeriado2.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$73(particao, isTemplateMode, obs, oldVal, newVal));
        // As for holiday 1, an empty date shows "01/01" and the disable check uses the stored
        // value.
        txtFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());
        txtFeriado2.setDisable(particao.getDataFeriado2().equals("00/00"));

        // Feriado 3
        Label checkFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkFeriado3.setMaxWidth(120);
        ((CheckBox) checkFeriado3.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$74(obs, oldVal, newVal));
        ((CheckBox) checkFeriado3.getGraphic()).setSelected(!particao.getDataFeriado3().equals("00/00"));

        txtFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        txtFeriado3.setMaxWidth(80);
        txtFeriado3.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$75(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());
        txtFeriado3.setDisable(particao.getDataFeriado3().equals("00/00"));

        // Feriado 4
        Label checkFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkFeriado4.setMaxWidth(120);
        ((CheckBox) checkFeriado4.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$76(obs, oldVal, newVal));
        ((CheckBox) checkFeriado4.getGraphic()).setSelected(!particao.getDataFeriado4().equals("00/00"));

        txtFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        txtFeriado4.setMaxWidth(80);
        txtFeriado4.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$77(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());
        txtFeriado4.setDisable(particao.getDataFeriado4().equals("00/00"));

        // Feriado 5
        Label checkFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkFeriado5.setMaxWidth(120);
        ((CheckBox) checkFeriado5.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$78(obs, oldVal, newVal));
        ((CheckBox) checkFeriado5.getGraphic()).setSelected(!particao.getDataFeriado5().equals("00/00"));

        txtFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));
        txtFeriado5.setMaxWidth(80);
        txtFeriado5.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$79(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());
        txtFeriado5.setDisable(particao.getDataFeriado5().equals("00/00"));

        // Feriado 6
        Label checkFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkFeriado6.setMaxWidth(120);
        ((CheckBox) checkFeriado6.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$80(obs, oldVal, newVal));
        ((CheckBox) checkFeriado6.getGraphic()).setSelected(!particao.getDataFeriado6().equals("00/00"));

        txtFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));
        txtFeriado6.setMaxWidth(80);
        txtFeriado6.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$81(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());
        txtFeriado6.setDisable(particao.getDataFeriado6().equals("00/00"));

        // Feriado 7
        Label checkFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkFeriado7.setMaxWidth(120);
        ((CheckBox) checkFeriado7.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$82(obs, oldVal, newVal));
        ((CheckBox) checkFeriado7.getGraphic()).setSelected(!particao.getDataFeriado7().equals("00/00"));

        txtFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));
        txtFeriado7.setMaxWidth(80);
        txtFeriado7.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$83(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());
        txtFeriado7.setDisable(particao.getDataFeriado7().equals("00/00"));

        // Feriado 8
        Label checkFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkFeriado8.setMaxWidth(120);
        ((CheckBox) checkFeriado8.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$84(obs, oldVal, newVal));
        ((CheckBox) checkFeriado8.getGraphic()).setSelected(!particao.getDataFeriado8().equals("00/00"));

        txtFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));
        txtFeriado8.setMaxWidth(80);
        txtFeriado8.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$85(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());
        txtFeriado8.setDisable(particao.getDataFeriado8().equals("00/00"));

        // Feriado 9
        Label checkFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkFeriado9.setMaxWidth(120);
        ((CheckBox) checkFeriado9.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$86(obs, oldVal, newVal));
        ((CheckBox) checkFeriado9.getGraphic()).setSelected(!particao.getDataFeriado9().equals("00/00"));

        txtFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        txtFeriado9.setMaxWidth(80);
        txtFeriado9.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$87(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());
        txtFeriado9.setDisable(particao.getDataFeriado9().equals("00/00"));

        // Feriado 10
        Label checkFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkFeriado10.setMaxWidth(120);
        ((CheckBox) checkFeriado10.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$88(obs, oldVal, newVal));
        ((CheckBox) checkFeriado10.getGraphic()).setSelected(!particao.getDataFeriado10().equals("00/00"));

        txtFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        txtFeriado10.setMaxWidth(80);
        txtFeriado10.textProperty().addListener((obs, oldVal, newVal) -> _lambda$buildGridHolidays$89(particao, isTemplateMode, obs, oldVal, newVal));
        // Holiday 10 follows the same fallback rule. An empty date shows "01/01", stays enabled
        // and keeps its checkbox selected.
        txtFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());
        // Holiday 10 is disabled only by the exact text "00/00", like the others.
        txtFeriado10.setDisable(particao.getDataFeriado10().equals("00/00"));

        // Linhas dos Feriados
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv++);

        // Both branches assign all ten rows, so each is set before the grid is filled.
        HBox linha1, linha2, linha3, linha4, linha5, linha6, linha7, linha8, linha9, linha10;
        // Only this branch places the checkbox labels in the layout. In template mode they are
        // still built and receive listeners but are not shown.
        if (!isTemplateMode) {
            linha1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado1, txtFeriado1});
            linha2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado2, txtFeriado2});
            linha3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado3, txtFeriado3});
            linha4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado4, txtFeriado4});
            linha5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado5, txtFeriado5});
            linha6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado6, txtFeriado6});
            linha7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado7, txtFeriado7});
            linha8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado8, txtFeriado8});
            linha9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado9, txtFeriado9});
            linha10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado10, txtFeriado10});
        } else {
            // The template row gets the raw stored date, not the "01/01" fallback, plus the
            // "HOLIDAY_n" key, a plain label and the text field already wired above. Each key,
            // label and field must carry the same holiday number.
            linha1 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado1(), "HOLIDAY_1",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")),
                    txtFeriado1);
            linha2 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado2(), "HOLIDAY_2",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")),
                    txtFeriado2);
            linha3 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado3(), "HOLIDAY_3",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")),
                    txtFeriado3);
            linha4 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado4(), "HOLIDAY_4",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")),
                    txtFeriado4);
            linha5 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado5(), "HOLIDAY_5",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")),
                    txtFeriado5);
            linha6 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado6(), "HOLIDAY_6",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")),
                    txtFeriado6);
            linha7 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado7(), "HOLIDAY_7",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")),
                    txtFeriado7);
            linha8 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado8(), "HOLIDAY_8",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")),
                    txtFeriado8);
            linha9 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado9(), "HOLIDAY_9",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")),
                    txtFeriado9);
            linha10 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado10(), "HOLIDAY_10",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")),
                    txtFeriado10);
        }

        // The title takes row 0 and holidays 1 to 10 take rows 1 to 10, in order.
        gridFeriados.add(linha1, 0, linhaDtv++);
        gridFeriados.add(linha2, 0, linhaDtv++);
        gridFeriados.add(linha3, 0, linhaDtv++);
        gridFeriados.add(linha4, 0, linhaDtv++);
        gridFeriados.add(linha5, 0, linhaDtv++);
        gridFeriados.add(linha6, 0, linhaDtv++);
        gridFeriados.add(linha7, 0, linhaDtv++);
        gridFeriados.add(linha8, 0, linhaDtv++);
        gridFeriados.add(linha9, 0, linhaDtv++);
        // There is no increment here because nothing follows the last row. Adding a row below
        // would need the increment back.
        gridFeriados.add(linha10, 0, linhaDtv);

        return gridFeriados;
    }

}
