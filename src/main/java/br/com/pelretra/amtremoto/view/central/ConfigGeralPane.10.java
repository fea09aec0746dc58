package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Pane for the central's general settings, split into tabs. When templateEditing is true, each
 * option is shown as a row with an extra label before the check instead of the bare check.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * These flags are static, so they are shared by every instance and record which tab was built
     * last. Each tab loader sets its own flag and clears the others, leaving exactly one true.
     */
    public static boolean abaGeral = false;

    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;

    /**
     * Fixed at construction, so a pane never switches between the plain layout and the template
     * row layout.
     */
    private final boolean templateEditing;

    /**
     * Source of every check's initial state. It must be set before a tab is built, because each
     * check reads its getter during the build.
     */
    private ConfigGeral entity;

    /**
     * Title button of this tab. It becomes abaAtual when the tab is loaded.
     */
    private Button btnTituloFalhasGeramDisparo;

    //Tela Atual
    private Button abaAtual;

    /**
     * Each of these is a Label whose graphic is a CheckBox. The code casts getGraphic() to
     * CheckBox, so a factory that returned another graphic would throw ClassCastException.
     */
    private Label checkFalhaSenhaErrada;
    private Label checkFalhaSetor;
    private Label checkSobrecargaSaidaAuxiliar;
    private Label checkProblemasDispositivosBarramento;
    private Label checkProblemasSirene;
    private Label checkCorteLinhaTelefonica;
    private Label checkSabotagemFiacaoSensores;
    private Label checkNaoGerarDisparosFalhas;
    private Label checkHabilitarSupervisaoSmart;
    private Label checkDisparoSireneSupervisaoSmart;
    private Label checkFalhaSupervisaoRf;
    private Label checkTamper;
    private Label checkTamperGabineteCentral;

    // Builds the tab listing the failures that can trigger the alarm
    private GridPane carregaAbaFalhasQueGeramDisparo() {
        // Clear every other tab flag before setting this one, so only this tab reads as current.
        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = true;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;

        // Pass the previous button before abaAtual is reassigned. Reversing these two lines would
        // hand the factory this tab's button twice.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFalhasGeramDisparo);
        abaAtual = btnTituloFalhasGeramDisparo;

        GridPane gridPrincipal = new GridPane();
        // Only the top gets padding (20), which separates the grid from the tab buttons above it.
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // The listener is attached before setSelected. A JavaFX change listener fires only when
        // the value actually changes, so if the stored value is true it runs once during the build
        // (false to true). If the stored value is false, it does not run. The same order is used
        // for every check below.
        checkSobrecargaSaidaAuxiliar = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SOBRECARGA_SAIDA_AUXILIAR"), ContentDisplay.LEFT);
        ((CheckBox) checkSobrecargaSaidaAuxiliar.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$93(observable, oldValue, newValue));
        ((CheckBox) checkSobrecargaSaidaAuxiliar.getGraphic()).setSelected(entity.isSobrecargaSaidaAuxiliar());
        // Label shown before the check in template rows, joined to it by a vertical separator.
        Label cbEnableOrDisableSobrecargaSaidaAuxiliar = getEnableOrDisableNodes(entity.isSobrecargaSaidaAuxiliar(), "AUXILIARY_OUTPUT_OVERLOAD", checkSobrecargaSaidaAuxiliar);
        HBox hBoxSobrecargaSaidaAuxiliar = new HBox(10,cbEnableOrDisableSobrecargaSaidaAuxiliar, ComponentesFactory.createVerticalSeparator(), checkSobrecargaSaidaAuxiliar);
        checkProblemasDispositivosBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasDispositivosBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$94(observable, oldValue, newValue));
        ((CheckBox) checkProblemasDispositivosBarramento.getGraphic()).setSelected(entity.isProblemaDispositivosBarramento());
        Label cbEnableOrDisableProblemaDispositivosBarramento = getEnableOrDisableNodes(entity.isProblemaDispositivosBarramento(), "BUS_DEVICES_PROBLEM", checkProblemasDispositivosBarramento);
        HBox hBoxProblemaDispositivosBarramento = new HBox(10,cbEnableOrDisableProblemaDispositivosBarramento, ComponentesFactory.createVerticalSeparator(), checkProblemasDispositivosBarramento);
        Label checkProblemasDispositivosBarramentoAux = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasDispositivosBarramentoAux.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$95(observable, oldValue, newValue));
        ((CheckBox) checkProblemasDispositivosBarramentoAux.getGraphic()).setSelected(entity.isProblemaDispositivosBarramentoAux());
        Label cbEnableOrDisableProblemaDispositivosBarramentoAux = getEnableOrDisableNodes(entity.isProblemaDispositivosBarramentoAux(), "BUS_DEVICES_PROBLEM_AUX", checkProblemasDispositivosBarramentoAux);
        new HBox(10,cbEnableOrDisableProblemaDispositivosBarramentoAux, ComponentesFactory.createVerticalSeparator(), checkProblemasDispositivosBarramentoAux);
        checkProblemasSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$96(observable, oldValue, newValue));
        ((CheckBox) checkProblemasSirene.getGraphic()).setSelected(entity.isProblemaSirene());
        Label cbEnableOrDisableProblemaSirene = getEnableOrDisableNodes(entity.isProblemaSirene(), "SIREN_PROBLEM", checkProblemasSirene);
        HBox hBoxProblemaSirene = new HBox(10,cbEnableOrDisableProblemaSirene, ComponentesFactory.createVerticalSeparator(), checkProblemasSirene);
        checkCorteLinhaTelefonica = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA"), ContentDisplay.LEFT);
        ((CheckBox) checkCorteLinhaTelefonica.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$97(observable, oldValue, newValue));
        ((CheckBox) checkCorteLinhaTelefonica.getGraphic()).setSelected(entity.isCorteLinhaTelefonica());
        Label cbEnableOrDisableCorteLinhaTelefonica = getEnableOrDisableNodes(entity.isCorteLinhaTelefonica(), "TELEPHONE_LINE_CUT", checkCorteLinhaTelefonica);
        HBox hBoxCorteLinhaTelefonica = new HBox(10,cbEnableOrDisableCorteLinhaTelefonica, ComponentesFactory.createVerticalSeparator(), checkCorteLinhaTelefonica);
        checkSabotagemFiacaoSensores = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES"), ContentDisplay.LEFT);
        ((CheckBox) checkSabotagemFiacaoSensores.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$98(observable, oldValue, newValue));
        ((CheckBox) checkSabotagemFiacaoSensores.getGraphic()).setSelected(entity.isSabotagemFiacaoSensores());
        Label cbEnableOrDisableSabotagemFiacaoSensores = getEnableOrDisableNodes(entity.isSabotagemFiacaoSensores(), "SABOTAGE_WIRING_SENSORS", checkSabotagemFiacaoSensores);
        HBox hBoxSabotagemFiacaoSensores = new HBox(10,cbEnableOrDisableSabotagemFiacaoSensores, ComponentesFactory.createVerticalSeparator(), checkSabotagemFiacaoSensores);
        // This handler also receives checkProblemasDispositivosBarramentoAux. That label is a
        // local variable, not a field, so it has to be passed in explicitly.
        checkNaoGerarDisparosFalhas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoGerarDisparosFalhas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$99(checkProblemasDispositivosBarramentoAux, observable, oldValue, newValue));
        ((CheckBox) checkNaoGerarDisparosFalhas.getGraphic()).setSelected(entity.isNaoGerarDisparosFalha());
        Label cbEnableOrDisableNaoGerarDisparosFalha = getEnableOrDisableNodes(entity.isNaoGerarDisparosFalha(), "DO_NOT_GENERATE_SHORTS_FAIL", checkNaoGerarDisparosFalhas);
        HBox hBoxNaoGerarDisparosFalha = new HBox(10,cbEnableOrDisableNaoGerarDisparosFalha, ComponentesFactory.createVerticalSeparator(), checkNaoGerarDisparosFalhas);
        checkHabilitarSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$100(observable, oldValue, newValue));
        ((CheckBox) checkHabilitarSupervisaoSmart.getGraphic()).setSelected(entity.isHabilitarSupervisaoSmart());
        Label cbEnableOrDisableHabilitarSupervisaoSmart = getEnableOrDisableNodes(entity.isHabilitarSupervisaoSmart(), "ENABLE_SMART_SUPERVISION", checkHabilitarSupervisaoSmart);
        HBox hBoxHabilitarSupervisaoSmart = new HBox(10,cbEnableOrDisableHabilitarSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), checkHabilitarSupervisaoSmart);
        checkDisparoSireneSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) checkDisparoSireneSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$101(observable, oldValue, newValue));
        ((CheckBox) checkDisparoSireneSupervisaoSmart.getGraphic()).setSelected(entity.isDisparoSireneSupervisaoSmart());
        Label cbEnableOrDisableDisparoSireneSupervisaoSmart = getEnableOrDisableNodes(entity.isDisparoSireneSupervisaoSmart(), "SMART_SUPERVISON_SIREN_TRIGGER", checkDisparoSireneSupervisaoSmart);
        HBox hBoxDisparoSireneSupervisaoSmart = new HBox(10,cbEnableOrDisableDisparoSireneSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), checkDisparoSireneSupervisaoSmart);
        checkFalhaSupervisaoRf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSupervisaoRf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$102(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSupervisaoRf.getGraphic()).setSelected(entity.isFalhaSupervisaoRf());
        Label cbEnableOrDisableFalhaSupervisaoRf = getEnableOrDisableNodes(entity.isFalhaSupervisaoRf(), "RF_SUPERVISION_FAILURE", checkFalhaSupervisaoRf);
        HBox hBoxFalhaSupervisaoRf = new HBox(10,cbEnableOrDisableFalhaSupervisaoRf, ComponentesFactory.createVerticalSeparator(), checkFalhaSupervisaoRf);

        // The 9000 model uses a different caption for the tamper option. The getter and the enable
        // key are the same for both captions.
        String tamperTextKey = CentralHelper.is9000() ?
                "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER" : "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER";
        checkTamper = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(tamperTextKey), ContentDisplay.LEFT);
        ((CheckBox) checkTamper.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$103(observable, oldValue, newValue));
        ((CheckBox) checkTamper.getGraphic()).setSelected(entity.isTamperDispositvos());
        Label cbEnableOrDisableTamper = getEnableOrDisableNodes(entity.isTamperDispositvos(), "TAMPERS_DEVICES", checkTamper);
        HBox hBoxTamper = new HBox(10,cbEnableOrDisableTamper, ComponentesFactory.createVerticalSeparator(), checkTamper);

        checkFalhaSetor =  ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSetor.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$104(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSetor.getGraphic()).setSelected(entity.isFalhaSetor());
        Label cbEnableOrDisableFalhaSetor = getEnableOrDisableNodes(entity.isFalhaSetor(), "SECTOR_FAILURE", checkFalhaSetor);
        HBox hBoxFalhaSetor = new HBox(10,cbEnableOrDisableFalhaSetor, ComponentesFactory.createVerticalSeparator(), checkFalhaSetor);

        // The caption key comes from the sensors group, not the failures group, even though the
        // option is listed here.
        checkTamperGabineteCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$105(observable, oldValue, newValue));
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).setSelected(entity.isTamperGabineteCentral());
        Label cbEnableOrDisableTamperGabineteCentral = getEnableOrDisableNodes(entity.isTamperGabineteCentral(), "TAMPER_CENTRAL_CABINET", checkTamperGabineteCentral);
        HBox hBoxTamperGabineteCentral = new HBox(10,cbEnableOrDisableTamperGabineteCentral,ComponentesFactory.createVerticalSeparator(), checkTamperGabineteCentral);

        checkFalhaSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_GERAR_FALHA_SENHA_ERRADA"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaFalhasQueGeramDisparo$106(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSenhaErrada.getGraphic()).setSelected(entity.isFalhaSenhaErrada());
        Label cbEnableOrDisableFalhaSenhaErrada = getEnableOrDisableNodes(entity.isFalhaSenhaErrada(), "FAILURE_WRONG_PASSWORD", checkFalhaSenhaErrada);
        HBox hBoxFalhaSenhaErrada = new HBox(10,cbEnableOrDisableFalhaSenhaErrada, ComponentesFactory.createVerticalSeparator(), checkFalhaSenhaErrada);

        // Next free row in column 1. Each add uses the value and then advances it. For a model
        // that is neither 9000 nor 8000/Pro/Lite, for example, the first check lands at row 0 and
        // the next four at rows 1 to 4.
        int linhaConteudo = 0;
        // The plain layout adds bare checks; the template layout further down adds the HBox rows
        // built above.
        if(!templateEditing) {
            // Applied once, from the stored value at build time. HabilitarSupervisaoSmart,
            // FalhaSetor, TamperGabineteCentral and FalhaSenhaErrada are left enabled here.
            if (entity.isNaoGerarDisparosFalha()) {
                checkSobrecargaSaidaAuxiliar.setDisable(true);
                checkProblemasDispositivosBarramento.setDisable(true);
                checkProblemasDispositivosBarramentoAux.setDisable(true);
                checkProblemasSirene.setDisable(true);
                checkSabotagemFiacaoSensores.setDisable(true);
                checkCorteLinhaTelefonica.setDisable(true);
                checkDisparoSireneSupervisaoSmart.setDisable(true);
                checkFalhaSupervisaoRf.setDisable(true);
                checkTamper.setDisable(true);
            }

            // Which checks appear, and in what order, depends on the connected central model.
            if(!CentralHelper.is9000()) {

                // Everything except 9000 starts with the option that suppresses triggers from
                // failures, so it always takes row 0.
                gridPrincipal.add(checkNaoGerarDisparosFalhas, 1, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()) {

                    // These four wired-failure options are skipped for 8000, Pro and Lite.
                    gridPrincipal.add(checkSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                    gridPrincipal.add(checkProblemasDispositivosBarramento, 1, linhaConteudo++);
                    gridPrincipal.add(checkProblemasSirene, 1, linhaConteudo++);
                    gridPrincipal.add(checkSabotagemFiacaoSensores, 1, linhaConteudo++);
                }

                // The phone line cut option is hidden for the AMT1016NET model id, for 1000 Smart
                // and 2018E Smart, and for 8000 Lite.
                if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is8000Lite()) {

                    gridPrincipal.add(checkCorteLinhaTelefonica, 1, linhaConteudo++);
                }

                if (CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart()) {

                    checkHabilitarSupervisaoSmart.setPadding(new Insets(0, 0, 0, 50));
                    // Placed in column 2 of row 0, beside the first option, so it does not use up
                    // a row in column 1. The 50-pixel left padding keeps it clear of column 1.
                    gridPrincipal.add(checkHabilitarSupervisaoSmart, 2, 0);
                    gridPrincipal.add(checkDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                }

                if (CentralHelper.is8000orProOrLite()) {

                    // RF supervision and tamper are appended only for 8000, Pro and Lite, after
                    // any rows added above.
                    gridPrincipal.add(checkFalhaSupervisaoRf, 1, linhaConteudo++);
                    gridPrincipal.add(checkTamper, 1, linhaConteudo++);
                }
            }else{

                // The 9000 layout has no row for suppressing triggers, so its list starts directly
                // with the failure options.
                gridPrincipal.add(checkSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasDispositivosBarramento, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasSirene, 1, linhaConteudo++);
                gridPrincipal.add(checkFalhaSetor, 1, linhaConteudo++);
                gridPrincipal.add(checkDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                gridPrincipal.add(checkTamper, 1, linhaConteudo++);
                gridPrincipal.add(checkFalhaSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasDispositivosBarramentoAux, 1, linhaConteudo++);
            }
        }else {
            // Same model rules as the plain layout, applied to the template rows.
            if(!CentralHelper.is9000()) {

                gridPrincipal.add(hBoxNaoGerarDisparosFalha, 1, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(hBoxSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxProblemaDispositivosBarramento, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxProblemaSirene, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxSabotagemFiacaoSensores, 1, linhaConteudo++);
                }

                if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is8000Lite()){

                    gridPrincipal.add(hBoxCorteLinhaTelefonica, 1, linhaConteudo++);
                }

                // Places the smart-supervision pair as above: the enable row in column 2 of row 0,
                // and the siren row in the next free row of column 1.
                if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() || CentralHelper.is1000SmartOr2018ESmart()) {

                    hBoxHabilitarSupervisaoSmart.setPadding(new Insets(0, 0, 0, 50));
                    gridPrincipal.add(hBoxHabilitarSupervisaoSmart, 2, 0);
                    gridPrincipal.add(hBoxDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                }

                if (CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(hBoxFalhaSupervisaoRf, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxTamper, 1, linhaConteudo++);
                }
            }else{

                gridPrincipal.add(hBoxSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                gridPrincipal.add(hBoxProblemaDispositivosBarramento, 1, linhaConteudo++);
                gridPrincipal.add(hBoxProblemaSirene, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSetor, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSupervisaoRf, 1, linhaConteudo++);
                gridPrincipal.add(hBoxTamperGabineteCentral, 1, linhaConteudo++);
                gridPrincipal.add(hBoxTamper, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSenhaErrada, 1, linhaConteudo++);
            }
        }
        // The caller decides where the grid is shown.
        return gridPrincipal;
    }
}
