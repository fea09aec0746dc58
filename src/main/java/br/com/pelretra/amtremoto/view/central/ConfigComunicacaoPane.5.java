package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

public class ConfigComunicacaoPane extends BorderPane {

    private final boolean templateEditing;

    /**
     * These static flags are shared by all instances. Each tab loader sets exactly one of them
     * true and the rest false.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    private Comunicacao entity;
    private Button btnTituloAcessoRemoto;
    private Button btnTituloTestePeriodico;
    private Button abaAtual;

    private Label checkCallback;
    private Label checkSobreposicaoSecretariaEletronica;
    private Label checkTestePeriodicoLinhaTelefonica;
    private Label checkHabilitaHorarioTestePeriodico;
    private TextField txtNumeroToquesAtender;
    private TextField txtIntervaloTestePeriodico;
    private TextField txtHorarioTestePeriodico;

    /**
     * Returns -1 when modoReportagem has no map entry or its text is not among options.
     */
    private int getComboBoxIndexByReportingMode(Map<Integer, String> reportingModeMap, int modoReportagem, List<String> options) {
        String valueMap = reportingModeMap.get(modoReportagem);
        return options.indexOf(valueMap);
    }

    /**
     * Gives 0 when no entry has this text. If several keys share the text, the map's iteration
     * order decides which key is returned.
     */
    private int getReportingModeByName(Map<Integer, String> map, String mode) {
        return map.entrySet().stream()
                .filter(e -> e.getValue().equals(mode))
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(0);
    }

    /**
     * Builds the remote-access tab: callback, answering-machine overlay and ring count. The first
     * two are hidden on AMT4010 panels from version 500 on.
     */
    private GridPane carregaAbaAcessoRemoto() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = true;
        abaTestePeriodico = false;
        abaRelogioCentral = false;
        // Must run before abaAtual is reassigned at 111, since it gets the previously active tab
        // button together with the new one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAcessoRemoto);

        checkCallback = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_CALLBACK"), ContentDisplay.LEFT);
        ((CheckBox) checkCallback.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$carregaAbaAcessoRemoto$35(observable, oldValue, newValue));
        ((CheckBox) checkCallback.getGraphic()).setSelected(entity.isCallback());

        HBox hBoxCallback = buildHboxTemplateField(entity.isCallback(), "CALLBAKC", checkCallback);

        checkSobreposicaoSecretariaEletronica = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_SOBREPOSICAO_SECRETARIA_ELETRONICA"), ContentDisplay.LEFT);
        ((CheckBox) checkSobreposicaoSecretariaEletronica.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$carregaAbaAcessoRemoto$36(observable, oldValue, newValue));
        ((CheckBox) checkSobreposicaoSecretariaEletronica.getGraphic()).setSelected(entity.isSobreposicaoSecretariaEletronica());

        HBox hBoxSobreposicaoSecretariaEletronica = buildHboxTemplateField(entity.isSobreposicaoSecretariaEletronica(), "ELETRONIC_SECRETARIAT_OVERLAY", checkSobreposicaoSecretariaEletronica);

        Label lblNumeroToquesAtender = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TOQUES_ATENDER"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtNumeroToquesAtender = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TOQUES_ATENDER_TOOLTIP"),
                2, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_20);
        // Added before setText so the loaded ring count goes through the same listener as typed
        // input.
        txtNumeroToquesAtender.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaAcessoRemoto$37(observable, oldValue, newValue));
        txtNumeroToquesAtender.setText(String.valueOf(entity.getNumeroToquesAtender()));
        HBox hBoxNumeroToquesAtender = buildHboxTemplateField(entity.getNumeroToquesAtender(), "NUMBER_OF_RINGS_ANSWER", txtNumeroToquesAtender);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);
        gridConteudoTxt.add(lblNumeroToquesAtender, 0, 0);
        // In template editing each field sits inside an HBox from buildHboxTemplateField instead
        // of being placed on its own.
        gridConteudoTxt.add(templateEditing ? hBoxNumeroToquesAtender : txtNumeroToquesAtender, 1, 0);
        int row = 0;

        GridPane tabContentGridPane = buildTabContentGridPane();
        // Callback and answering-machine overlay are not shown for AMT4010 from panel version 500 on
        if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) || CentralHelper.getPanelVersion() < 500) {
            tabContentGridPane.add(templateEditing ? hBoxCallback : checkCallback, 0, row++);
            tabContentGridPane.add(templateEditing ? hBoxSobreposicaoSecretariaEletronica : checkSobreposicaoSecretariaEletronica, 0, row++);
        }

        tabContentGridPane.add(gridConteudoTxt, 0, row);

        abaAtual = btnTituloAcessoRemoto;
        return tabContentGridPane;
    }

    /**
     * Builds the periodic-test tab: the interval field, the optional daily schedule with its
     * enable checkbox, and the phone-line test option. What appears depends on the panel model and
     * on template editing.
     */
    private GridPane carregaAbaTestePeriodico() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = true;
        abaRelogioCentral = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTestePeriodico);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        boolean is9000 = CentralHelper.is9000();

        String tooltipIntervaloPeriodico = is9000
                ? StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO_AMT9000_TOOLTIP")
                : StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO_TOOLTIP");

        // Interval limit is 0 to 24 on the 9000 and 0 to 255 elsewhere. The 3-character field
        // width below fits "255".
        RegexValidator.TipoMascara maskType = is9000
                ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24
                : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;

        Label lblIntervaloTestePeriodico = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtIntervaloTestePeriodico = ComponentesFactory.criarCampoTexto(
                tooltipIntervaloPeriodico, 3, maskType);

        // The listener receives maskType, so the limit it checks matches the mask chosen at 140
        // for this panel.
        txtIntervaloTestePeriodico.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTestePeriodico$38(maskType, observable, oldValue, newValue));

        txtIntervaloTestePeriodico.setText(String.valueOf(entity.getIntervaloTestePeriodico()));
        HBox hBoxIntervaloTestePeriodico = buildHboxTemplateField(entity.getIntervaloTestePeriodico(), "PERIODIC_TESTE_INTERVAL", lblIntervaloTestePeriodico, txtIntervaloTestePeriodico);

        Label lblHorarioTestePeriodico = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HORARIO_TESTE_PERIODICO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtHorarioTestePeriodico = ComponentesFactory.createTimeTextField(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HORARIO_TESTE_PERIODICO_TOOLTIP"));
        txtHorarioTestePeriodico.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTestePeriodico$39(observable, oldValue, newValue));

        txtHorarioTestePeriodico.setText(entity.getHorarioTestePeriodico());
        // Hidden while the schedule is disabled, but always shown when editing a template so the
        // value can still be set.
        txtHorarioTestePeriodico.setVisible(entity.isHabilitaHorarioTestePeriodico() || templateEditing);

        checkHabilitaHorarioTestePeriodico = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HABILITA_HORARIO_TESTE_PERIODICO"),
                ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaHorarioTestePeriodico.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$carregaAbaTestePeriodico$40(observable, oldValue, newValue));
        ((CheckBox) checkHabilitaHorarioTestePeriodico.getGraphic()).setSelected(entity.isHabilitaHorarioTestePeriodico());

        HBox hBoxHabilitaHorarioTestePeriodico = buildHboxTemplateField(entity.getHorarioTestePeriodico(), "PERIODIC_TEST_SCHEDULE", lblHorarioTestePeriodico, txtHorarioTestePeriodico);

        // Runs after the schedule field and its template box were filled at 163 and 172, so they
        // still show the stored time while the entity now carries "255:255". Moving this earlier
        // would put "255:255" into the field.
        if (!entity.isHabilitaHorarioTestePeriodico()) {
            entity.setHorarioTestePeriodico("255:255");
        }

        checkTestePeriodicoLinhaTelefonica = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_TESTE_POR_LINHA_TELEFONICA"),
                ContentDisplay.LEFT);
        ((CheckBox) checkTestePeriodicoLinhaTelefonica.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$carregaAbaTestePeriodico$41(observable, oldValue, newValue));
        ((CheckBox) checkTestePeriodicoLinhaTelefonica.getGraphic()).setSelected(entity.isTestePeriodicoLinhaTelefonica());

        HBox hBoxTestePeriodicoLinhaTelefonica = buildHboxTemplateField(entity.isTestePeriodicoLinhaTelefonica(), "PERIODIC_TEST_TELEPHONE_LINE", checkTestePeriodicoLinhaTelefonica);

        // Rows are filled from 0 in order, and a row is used only when its control is actually
        // added.
        int row = 0;

        if (!templateEditing) {
            HBox hboxPeriodicInterval = new HBox(10, lblIntervaloTestePeriodico, txtIntervaloTestePeriodico);
            hboxPeriodicInterval.setAlignment(Pos.CENTER_LEFT);

            HBox hbPeriodicTest = new HBox(10, checkHabilitaHorarioTestePeriodico, txtHorarioTestePeriodico);
            hbPeriodicTest.setAlignment(Pos.CENTER_LEFT);

            gridConteudoTxt.add(hboxPeriodicInterval, 0, row++);
            // The 9000 never shows the schedule row, which matches its shorter interval range.
            if (!CentralHelper.is9000()) {
                gridConteudoTxt.add(hbPeriodicTest, 0, row++);
            }

        } else {
            gridConteudoTxt.add(hBoxIntervaloTestePeriodico, 0, row++);
            if (!CentralHelper.is9000()) {
                gridConteudoTxt.add(hBoxHabilitaHorarioTestePeriodico, 0, row++);
            }

        }
        // The phone-line test option is offered only on models outside this list. It takes the
        // next free row without incrementing, so it is always the last row.
        if (!CentralHelper.is1016() && !CentralHelper.is2018E() && !CentralHelper.is2010() && !CentralHelper.is2008RF() && !CentralHelper.is2110() && !CentralHelper.is3010() && !CentralHelper.is8000Lite() && !CentralHelper.is1000Smart() && !CentralHelper.is9000()) {
            Node periodicTestByPhoneLine = templateEditing ? hBoxTestePeriodicoLinhaTelefonica : checkTestePeriodicoLinhaTelefonica;
            gridConteudoTxt.add(periodicTestByPhoneLine, 0, row);
        }

        GridPane contentTabGridPane = buildTabContentGridPane();
        contentTabGridPane.add(gridConteudoTxt, 0, 0);

        abaAtual = btnTituloTestePeriodico;
        return contentTabGridPane;
    }

}
