package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import java.util.ArrayList;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * These flags are static, so they are shared by every instance and record which tab was last
     * loaded. Each tab loader sets its own flag and clears the others.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;

    private final boolean templateEditing;
    private ConfigGeral entity;
    private Button btnTituloSensores;
    private Button abaAtual;
    private Label checkSensorCorteSirene;
    private Label checkSensorCurtoCircuitoSirene;
    private Label checkDeteccaoCorteLinha;
    private Label checkTamperGabineteCentral;
    private ComboBox comboLigacaoSensores;

    /**
     * Builds a new sensors tab grid on every call. It recreates the check fields and the combo,
     * replacing the ones from any earlier call. Which rows appear depends on the connected panel
     * model.
     */
    private GridPane carregaAbaSensores() {

        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = true;
        abaTemporizacoes = false;
        abaTampers = false;

        // This must run before abaAtual is reassigned, because it receives the previously active
        // tab button together with the new one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloSensores);
        abaAtual = btnTituloSensores;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(40);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // The handler is attached before the initial value is set, so a setSelected that changes
        // the selection already runs it. The same order holds for the three checks below.
        checkSensorCorteSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkSensorCorteSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaSensores$107(observable, oldValue, newValue));
        ((CheckBox) checkSensorCorteSirene.getGraphic()).setSelected(entity.isSensorCorteSirene());

        // The label is built from the entity's current value and the template tag key. It is only
        // shown in template mode, next to the check, inside the HBox below.
        Label cbEnableOrDisableSensorCorteSirene = getEnableOrDisableNodes(entity.isSensorCorteSirene(), "SIREN_CUT_SENSOR", checkSensorCorteSirene);

        HBox hBoxSensorCorteSirene = new HBox(10, cbEnableOrDisableSensorCorteSirene, ComponentesFactory.createVerticalSeparator(), checkSensorCorteSirene);

        checkSensorCurtoCircuitoSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkSensorCurtoCircuitoSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaSensores$108(observable, oldValue, newValue));
        ((CheckBox) checkSensorCurtoCircuitoSirene.getGraphic()).setSelected(entity.isSensorCurtoCircuitoSirene());

        Label cbEnableOrDisableSensorCurtoCircuitoSirene = getEnableOrDisableNodes(entity.isSensorCurtoCircuitoSirene(), "SENSOR_SHORT_CIRCUIT_SIREN", checkSensorCurtoCircuitoSirene);

        HBox hBoxSensorCurtoCircuitoSirene = new HBox(10, cbEnableOrDisableSensorCurtoCircuitoSirene, ComponentesFactory.createVerticalSeparator(), checkSensorCurtoCircuitoSirene);

        checkDeteccaoCorteLinha = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA"), ContentDisplay.LEFT);
        ((CheckBox) checkDeteccaoCorteLinha.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaSensores$109(observable, oldValue, newValue));
        ((CheckBox) checkDeteccaoCorteLinha.getGraphic()).setSelected(entity.isDeteccaoCorteLinha());

        Label cbEnableOrDisableDeteccaoCorteLinha = getEnableOrDisableNodes(entity.isDeteccaoCorteLinha(), "LINE_CUT_DETECTION", checkDeteccaoCorteLinha);

        HBox hBoxDeteccaoCorteLinha = new HBox(10, cbEnableOrDisableDeteccaoCorteLinha, ComponentesFactory.createVerticalSeparator(), checkDeteccaoCorteLinha);

        checkTamperGabineteCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaSensores$110(observable, oldValue, newValue));
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).setSelected(entity.isTamperGabineteCentral());

        Label cbEnableOrDisableTamperGabineteCentral = getEnableOrDisableNodes(entity.isTamperGabineteCentral(), "TAMPER_CENTRAL_CABINET", checkTamperGabineteCentral);

        HBox hBoxTamperGabineteCentral = new HBox(10, cbEnableOrDisableTamperGabineteCentral, ComponentesFactory.createVerticalSeparator(), checkTamperGabineteCentral);

        GridPane gridConteudoSensores = new GridPane();
        gridConteudoSensores.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoSensores.setVgap(10);
        gridConteudoSensores.setHgap(10);

        ColumnConstraints colunaUmConteudoSensores = new ColumnConstraints();
        colunaUmConteudoSensores.setPercentWidth(35);
        colunaUmConteudoSensores.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudoSensores = new ColumnConstraints();
        colunaDoisConteudoSensores.setPercentWidth(65);
        colunaDoisConteudoSensores.setHgrow(Priority.ALWAYS);

        Label lblLigacaoSensores = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> opcoesLigacaoSensores = new ArrayList<>();
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8"));
        comboLigacaoSensores = ComponentesFactory.criarCampoComboBox(opcoesLigacaoSensores);
        comboLigacaoSensores.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP")));
        // The stored value is the option's position in opcoesLigacaoSensores (0 to 7), not its
        // text. For example, picking the third option stores 2. A value not in the list, such as
        // null, gives indexOf -1.
        comboLigacaoSensores.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // In template mode the "SENSORS_LINK" tag gets the same index that is written to
                // the entity.
                if (templateEditing) {
                    updateTagsTemplate(opcoesLigacaoSensores.indexOf(newValue), "SENSORS_LINK");
                }
                getEntity().setLigacaoSensores(opcoesLigacaoSensores.indexOf(newValue));
            }
        });
        // The listener is attached first, so this selection already runs it and writes the index
        // back into the entity and, when editing a template, into the tag.
        comboLigacaoSensores.getSelectionModel().select(entity.getLigacaoSensores());

        Label cbEnableOrDisableLigacaoSensores = getEnableOrDisableNodes(entity.getLigacaoSensores(), "SENSORS_LINK", lblLigacaoSensores, comboLigacaoSensores);
        HBox hBoxLigacaoSensores = new HBox(10, cbEnableOrDisableLigacaoSensores, ComponentesFactory.createVerticalSeparator(), lblLigacaoSensores, comboLigacaoSensores);
        hBoxLigacaoSensores.setAlignment(Pos.CENTER_LEFT);

        // Outside template mode the label and combo sit in separate columns. In template mode they
        // are wrapped in one HBox with the enable/disable label.
        if (!templateEditing) {
            gridConteudoSensores.add(lblLigacaoSensores, 0, 0);
            gridConteudoSensores.add(comboLigacaoSensores, 1, 0);
        } else {
            gridConteudoSensores.add(hBoxLigacaoSensores, 0, 0);
        }

        // Each add increments the row, so the shown rows stay contiguous whichever model
        // conditions skip an entry.
        int linhaConteudo = 0;

        if (!templateEditing) {

            // The siren cut and siren short-circuit checks are left out for the 8000, PRO and Lite
            // panels.
            if (!CentralHelper.is8000orProOrLite()) {
                gridPrincipal.add(checkSensorCorteSirene, 0, linhaConteudo++);
                gridPrincipal.add(checkSensorCurtoCircuitoSirene, 0, linhaConteudo++);
            }

            // Line-cut detection is left out for AMT1016NET, 1000 Smart and 8000 Lite.
            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000Smart() && !CentralHelper.is8000Lite()) {
                gridPrincipal.add(checkDeteccaoCorteLinha, 0, linhaConteudo++);
            }

            // Because && binds tighter than ||, the firmware version of 121 or above only gates
            // the plain AMT8000 case. AMT8000PRO, 8000 Lite, or a model name containing "8000"
            // show the tamper check whatever the version.
            if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 121
                    || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite() || GlobalObjects.getConexao().getCliente().getCentral().getModelo().contains("8000")) {
                gridPrincipal.add(checkTamperGabineteCentral, 0, linhaConteudo++);
            } else {
                // The sensor-link grid is only placed when the tamper check is not shown, so the
                // two never appear together. The row span of Integer.MAX_VALUE lets it extend over
                // all remaining rows.
                GridPane.setRowSpan(gridConteudoSensores, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoSensores, 0, linhaConteudo++);
            }

        } else {

            // The template branch applies the same model rules as above, but adds the HBox
            // wrappers that carry the enable/disable labels.
            if (!CentralHelper.is8000orProOrLite()) {
                gridPrincipal.add(hBoxSensorCorteSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSensorCurtoCircuitoSirene, 0, linhaConteudo++);
            }

            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000Smart() && !CentralHelper.is8000Lite()) {
                gridPrincipal.add(hBoxDeteccaoCorteLinha, 0, linhaConteudo++);
            }

            if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 121
                    || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite() || GlobalObjects.getConexao().getCliente().getCentral().getModelo().contains("8000")) {
                gridPrincipal.add(hBoxTamperGabineteCentral, 0, linhaConteudo++);
            } else {
                GridPane.setRowSpan(gridConteudoSensores, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoSensores, 0, linhaConteudo++);
            }
        }

        return gridPrincipal;
    }
}
