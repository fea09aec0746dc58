package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.List;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Settings pane for the central's general configuration, usable on a live central or while editing
 * a template (templateEditing). In template mode each field gets an extra enable/disable checkbox
 * in front of it.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {
   
    private Button btnTituloTemporizacoes;
    /**
     * These flags record which tab is open. They are static, so every instance shares them. Each
     * tab loader sets its own flag true and the others false.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;
    private final boolean templateEditing;
    private int timingsLine;
    private GridPane gridConteudoTemporizacoes;
    private ConfigGeral entity;
    private List<TextField> exitTimingTextFieldsList;
    private List<TextField> entryTimingTextFieldsList;
    private TextField txtTempoSaidaGeral;
    private TextField txtTempoSireneGeral;
    private Button abaAtual;
    private Label checkActivateIntegratedSiren;
    private Label cbEnabledBeepViaWirelessSiren;
    private ComboBox comboVolumeSirene;
    private HBox hBoxActivateIntegratedSirene;

    enum TimingType {
        ENTRY,
        EXIT
    }

    /**
     * Builds the timings tab. It has entry times, exit times, siren time and, on 8000 Lite/Pro
     * only, the siren options and siren volume.
     */
    private GridPane carregaAbaTemporizacoes() {

        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = true;
        abaTampers = false;
        // Called before abaAtual is reassigned, so the factory still receives the previously
        // selected tab button alongside the new one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTemporizacoes);
        abaAtual = btnTituloTemporizacoes;
        
        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - BLOCO
        // ====================================================
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Label lblTemposEntrada = ComponentesFactory.criarCampoLabel(StringsSistema.getString(CentralHelper.is1000Smart() ? "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_PER_PARTITION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO ENTRADA
        // ====================================================
        gridConteudoTemporizacoes = new GridPane();
        gridConteudoTemporizacoes.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTemporizacoes.setVgap(10);
        gridConteudoTemporizacoes.setHgap(10);

        // timingsLine is the next free row. It restarts at 0 for each new grid and is advanced
        // after every row placed.
        timingsLine = 0;

        // On 1000 Smart the label spans 3 columns. Other models use per-partition wording and span
        // the whole row.
        GridPane.setColumnSpan(lblTemposEntrada, CentralHelper.is1000Smart() ? 3 : Integer.MAX_VALUE);
        gridConteudoTemporizacoes.add(lblTemposEntrada, 0, timingsLine++);

        final List<Label> entryTimingLabelsList = new ArrayList<>();
        entryTimingTextFieldsList = new ArrayList<>();
        final List<HBox> entryTimingTextHBoxList = new ArrayList<>();

        createTimingsTextFields(TimingType.ENTRY, entryTimingLabelsList, entryTimingTextFieldsList, entryTimingTextHBoxList);
        addTimingsTextFieldsOnGrid(entryTimingLabelsList, entryTimingTextFieldsList, entryTimingTextHBoxList, templateEditing);

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO SAIDA
        // ====================================================
        timingsLine++;

        // Per-partition exit times exist only on 8000/Pro/Lite and 9000. The condition at line 123
        // is its negation, so every model gets exactly one kind of exit time; keep the two
        // conditions complementary.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            Label lblTempoSaida = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_PER_PARTITION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblTempoSaida, 4);
            gridConteudoTemporizacoes.add(lblTempoSaida, 0, timingsLine++);
        }

        final List<Label> exitTimingLabelsList = new ArrayList<>();
        exitTimingTextFieldsList = new ArrayList<>();
        final List<HBox> exitTimingTextHBoxList = new ArrayList<>();

        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            createTimingsTextFields(TimingType.EXIT, exitTimingLabelsList, exitTimingTextFieldsList, exitTimingTextHBoxList);
            addTimingsTextFieldsOnGrid(exitTimingLabelsList, exitTimingTextFieldsList, exitTimingTextHBoxList, templateEditing);
        }

        // Restarts the row count because the rows below go into the new geralTimingsGrid.
        timingsLine = 0;

        GridPane geralTimingsGrid = new GridPane();
        geralTimingsGrid.setPadding(new Insets(5, 0, 0, 0));
        geralTimingsGrid.setVgap(10);
        geralTimingsGrid.setHgap(10);

        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            Label lblTempoSaida = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblTempoSaida, 3);
            txtTempoSaidaGeral = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_GERAL_TOOLTIP"), 3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            // The listener is attached before setText, so loading the stored value from entity
            // also passes through it.
            txtTempoSaidaGeral.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTemporizacoes$111(observable, oldValue, newValue));
            txtTempoSaidaGeral.setText(String.valueOf(entity.getTempoSaidaGeral()));
            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableTempoSaidaGeral = getEnableOrDisableNodes(entity.getTempoSaidaGeral(),
              "GENERAL_DEPARTURE_TIME", lblTempoSaida, txtTempoSaidaGeral);
            HBox hBoxTempoSaidaGeral = new HBox(10, cbEnableOrDisableTempoSaidaGeral,
            ComponentesFactory.createVerticalSeparator(), lblTempoSaida, txtTempoSaidaGeral);
            hBoxTempoSaidaGeral.setAlignment(Pos.CENTER_LEFT);

            if (CentralHelper.is1000Smart()) {
                lblTempoSaida.setMinWidth(185);
            }

            // Without template editing, the label sits in column 0 spanning 3 columns and the
            // field sits in column 3. In template mode the whole HBox, including the
            // enable/disable checkbox, fills one cell in column 0.
            if(!templateEditing) {
                geralTimingsGrid.add(lblTempoSaida, 0, timingsLine);
                geralTimingsGrid.add(txtTempoSaidaGeral, 3, timingsLine++);
            } else {
                geralTimingsGrid.add(hBoxTempoSaidaGeral, 0, timingsLine++);
            }
        }

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO SIRENE
        // ====================================================
        timingsLine++;

        // The 9000 shows the siren time in seconds, accepting 0–10000 with a wider field. Other
        // models accept 1–99.
        String msgTempoSirene = (CentralHelper.is9000())? "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_SEGUNDOS" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE";
        String tooltipText = (CentralHelper.is9000())? StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_9000_GERAL_TOOLTIP") : StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_GERAL_TOOLTIP");
        RegexValidator.TipoMascara regexType = (CentralHelper.is9000())? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_10000 : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_99;
        int digitosTempoSirene = (CentralHelper.is9000())? 6 : 3;

        Label lblTempoSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString(msgTempoSirene), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        GridPane.setColumnSpan(lblTempoSirene, 3);
        txtTempoSireneGeral = ComponentesFactory.criarCampoTexto(tooltipText, digitosTempoSirene, regexType);
        txtTempoSireneGeral.textProperty().addListener((observable, oldValue, newValue) ->
        _lambda$carregaAbaTemporizacoes$112(regexType, observable, oldValue, newValue));
        txtTempoSireneGeral.setText(String.valueOf(entity.getTempoSireneGeral()));
        /**
         * Exibilidade.
         */
        Label cbEnableOrDisableTempoSireneGeral = getEnableOrDisableNodes(entity.getTempoSireneGeral(),
          "GENERAL_SIREN_TIMMINGS", lblTempoSirene, txtTempoSireneGeral);
        HBox hBoxTempoSireneGeral = new HBox(10, cbEnableOrDisableTempoSireneGeral,
        ComponentesFactory.createVerticalSeparator(), lblTempoSirene, txtTempoSireneGeral);
        hBoxTempoSireneGeral.setAlignment(Pos.CENTER_LEFT);

        if (!templateEditing) {
            geralTimingsGrid.add(lblTempoSirene, 0, timingsLine);
            geralTimingsGrid.add(txtTempoSireneGeral, 3, timingsLine++);
        } else {
            geralTimingsGrid.add(hBoxTempoSireneGeral, 0, timingsLine++);
        }

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - VOLUME SIRENE
        // ====================================================
        GridPane gridConteudoVolumeSirene = new GridPane();
        gridConteudoVolumeSirene.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoVolumeSirene.setVgap(10);
        gridConteudoVolumeSirene.setHgap(10);


        // The volume grid is split 30/70 between label and control.
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(30);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(70);
        column2.setHgrow(Priority.ALWAYS);

        gridConteudoVolumeSirene.getColumnConstraints().addAll(column1, column2);

        /** Beep Via Sirene Wireless */
        HBox hBoxBeepViaWirelessSiren = null;

        // checkActivateIntegratedSiren, cbEnabledBeepViaWirelessSiren and
        // hBoxActivateIntegratedSirene are assigned only here. Line 314 repeats this model check
        // before adding them; the two checks must stay identical, or null nodes reach
        // gridPrincipal.
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro())
        {
           checkActivateIntegratedSiren = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_SIRENE"), ContentDisplay.LEFT);
           ((CheckBox)checkActivateIntegratedSiren.getGraphic()).selectedProperty().addListener(
            (observable, oldValue, newValue) -> _lambda$carregaAbaTemporizacoes$113(observable, oldValue, newValue));
           ((CheckBox)checkActivateIntegratedSiren.getGraphic()).setSelected(entity.isSireneOpcoes());

            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableSireneOpcoes = getEnableOrDisableNodes(entity.isSireneOpcoes(),
              "SIREN_OPTIONS", checkActivateIntegratedSiren);
            hBoxActivateIntegratedSirene = new HBox(10, cbEnableOrDisableSireneOpcoes,
            ComponentesFactory.createVerticalSeparator(), checkActivateIntegratedSiren);

            cbEnabledBeepViaWirelessSiren = ComponentesFactory.criarCheckHorizontal(
               StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ENABLE_BEEP_INPUT_VIA_WIRELESS_SIREN"), ContentDisplay.LEFT);
            cbEnabledBeepViaWirelessSiren.setPadding(new Insets(0, 0, 5, 0));
            ((CheckBox)cbEnabledBeepViaWirelessSiren.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$carregaAbaTemporizacoes$114(observable, oldValue, newValue));
            ((CheckBox)cbEnabledBeepViaWirelessSiren.getGraphic()).setSelected(entity.isArmBeepOnWirelessSiren());
            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableBeepViaWirelessSiren = getEnableOrDisableNodes(entity.isSireneOpcoes(),
                "ARM_BEEP_ON_WIRELESS_SIREN", cbEnabledBeepViaWirelessSiren);
            hBoxBeepViaWirelessSiren = new HBox(10, cbEnableOrDisableBeepViaWirelessSiren,
            ComponentesFactory.createVerticalSeparator(), cbEnabledBeepViaWirelessSiren);

            Label lblVolumeSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            lblVolumeSirene.setWrapText(true);
            // NEGATIVE_INFINITY is JavaFX's USE_PREF_SIZE, so the minimum height follows the
            // wrapped text's preferred height instead of clipping it.
            lblVolumeSirene.setMinHeight(Double.NEGATIVE_INFINITY);
            lblVolumeSirene.setMaxWidth(Double.MAX_VALUE);
            final String sirenSettingText = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_CONFIG");
            Label lblSireneConfig = ComponentesFactory.criarCampoLabel(sirenSettingText, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            lblSireneConfig.setTooltip(ComponentesFactory.criarToolTip(sirenSettingText));
            lblSireneConfig.setWrapText(true);
            // The listener receives this list to interpret the chosen text. Keep the entries in
            // this order: disabled, minimum, medium, maximum.
            List<String> opcoesVolumeSirene = new ArrayList<>();
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_DESABILITADO"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MIN"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MEDIO"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MAX"));
            comboVolumeSirene = ComponentesFactory.criarCampoComboBox(opcoesVolumeSirene);
            comboVolumeSirene.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_TOOLTIP")));
            comboVolumeSirene.setMaxWidth(150);
            comboVolumeSirene.valueProperty().addListener(
                    (observable, oldValue, newValue) -> _lambda$carregaAbaTemporizacoes$115(opcoesVolumeSirene, observable, (String) oldValue, (String) newValue));
            // Restored after the listener is attached, so the initial value also passes through
            // it.
            comboVolumeSirene.getSelectionModel().select(entity.getSireneVolume());

            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableSireneVolume = getEnableOrDisableNodes(entity.getSireneVolume(),
              "SIREN_VOLUME", lblVolumeSirene, lblSireneConfig, comboVolumeSirene);
            HBox hBoxSireneVolume = new HBox(10, cbEnableOrDisableSireneVolume,
            ComponentesFactory.createVerticalSeparator(), lblVolumeSirene, comboVolumeSirene);
            hBoxSireneVolume.setAlignment(Pos.CENTER_LEFT);
            GridPane.setColumnSpan(hBoxSireneVolume, Integer.MAX_VALUE);

            final Label lblIntegratedSirenTrigger = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            // Passed to the listener in the same way as the volume list. Keep the order higher
            // volume, then entry beep.
            List<String> integratedSirenAlarmOptions = new ArrayList<>();
            integratedSirenAlarmOptions.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_HIGHER_OPTION"));
            integratedSirenAlarmOptions.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_ENTRY_BEEP_OPTION"));
            ComboBox<String> cbxIntegratedSirenAlarmVolume = ComponentesFactory.criarCampoComboBox(integratedSirenAlarmOptions);
            cbxIntegratedSirenAlarmVolume.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_TOOLTIP")));
            cbxIntegratedSirenAlarmVolume.setMaxWidth(280);
            cbxIntegratedSirenAlarmVolume.valueProperty().addListener((observable, oldValue, newValue) ->
                    _lambda$carregaAbaTemporizacoes$116(integratedSirenAlarmOptions, observable, oldValue, newValue));
            cbxIntegratedSirenAlarmVolume.getSelectionModel().select(entity.getIntegratedSirenTriggerVolume());

            /**
             * Adição dos componentes ao gridPane.
             */
            if (!templateEditing) {
                gridConteudoVolumeSirene.add(lblVolumeSirene, 0, 0);
                gridConteudoVolumeSirene.add(comboVolumeSirene, 1, 0);
                // Panels below version 323 show only an explanatory note in row 1. From 323 the
                // integrated siren trigger volume combo takes that row. The template branch
                // repeats the same rule.
                if(CentralHelper.getPanelVersion() < 323) {
                    gridConteudoVolumeSirene.add(lblSireneConfig, 0, 1);
                    GridPane.setColumnSpan(lblSireneConfig, 2);
                } else {
                    gridConteudoVolumeSirene.add(lblIntegratedSirenTrigger, 0, 1);
                    gridConteudoVolumeSirene.add(cbxIntegratedSirenAlarmVolume, 1, 1);
                }

            } else {
                gridConteudoVolumeSirene.add(hBoxSireneVolume, 0, 0);
                if(CentralHelper.getPanelVersion() < 323) {
                    gridConteudoVolumeSirene.add(lblSireneConfig, 0, 1);
                    GridPane.setColumnSpan(lblSireneConfig, 2);
                } else {
                    gridConteudoVolumeSirene.add(lblIntegratedSirenTrigger, 0, 1);
                    gridConteudoVolumeSirene.add(cbxIntegratedSirenAlarmVolume, 1, 1);
                }
            }
        }

        //====================================================
        // GERENCIAMENTO DE CONTEUDO - MONTAGEM DA TELA
        //====================================================
        GridPane.setColumnSpan(gridConteudoTemporizacoes, Integer.MAX_VALUE);
        GridPane.setColumnSpan(geralTimingsGrid, Integer.MAX_VALUE);
        int linhaConteudo = 0;
        Label subTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
                CentralHelper.is1000Smart() ? "AMT_REMOTO_CONFIG_TEMPORIZACOES_SUBTITLE" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_SUBTITLE_PER_PARTITION").toUpperCase());
        subTitle.setPadding(new Insets(10, 0, 10, 0));
        GridPane.setColumnSpan(subTitle, 4);
        gridPrincipal.add(subTitle, 0, linhaConteudo++);
        gridPrincipal.add(gridConteudoTemporizacoes, 0, linhaConteudo++);
        gridPrincipal.add(geralTimingsGrid, 0, linhaConteudo++);

        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro())
        {

          if (!templateEditing) {
              gridPrincipal.add(checkActivateIntegratedSiren, 0, linhaConteudo++);
              // The beep-via-wireless-siren option is added only for panel version 307 and above.
              // Below that it is built but never shown.
              if (CentralHelper.getPanelVersion() >= 307) {
                gridPrincipal.add(cbEnabledBeepViaWirelessSiren, 0, linhaConteudo++);
              }

          } else {
              gridPrincipal.add(hBoxActivateIntegratedSirene, 0, linhaConteudo++);
              if (CentralHelper.getPanelVersion() >= 307) {
                 gridPrincipal.add(hBoxBeepViaWirelessSiren, 0, linhaConteudo++);
              }
          }

          // Not incremented, because the volume grid is always the last row.
          gridPrincipal.add(gridConteudoVolumeSirene, 0, linhaConteudo);
        }
        // Replaces the padding set at line 71, so the final padding is 100 at the bottom and 0 at
        // the top.
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));
        return gridPrincipal;
    }
    
}
