package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.KeyboardsCard;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /**
     * Keys passed to getEnableOrDisableNodes, one per option, to identify which field its
     * enable/disable label controls.
     */
    private static final String SILENT_PANIC_KEY_0	     = "SILENT_PANIC_KEY_0";
    private static final String AUDIBLE_PANIC_KEY_2	     = "AUDIBLE_PANIC_KEY_2";
    private static final String DOCTOR_PANIC_KEY_5       = "DOCTOR_PANIC_KEY_5";
    private static final String PANIC_FIRE_KEY_8    	 = "PANIC_FIRE_KEY_8";
    private static final String PANIC_KEY_FUNCTION		 = "PANIC_KEY_FUNCTION";
    private static final String MAINTENANCE_ENTER_KEY 	 = "MAINTENANCE_ENTER_KEY";
    private static final String DISPLAY_LIGHTING_ON 	 = "DISPLAY_LIGHTING_ON";
    private static final String DISABLE_BEEP_TIME_ENTRY_EXIT = "DISABLE_BEEP_TIME_ENTRY_EXIT";

    /**
     * Each tab loader sets its own flag and clears the others. At most one is true after a load.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;
    private final boolean templateEditing;
    private final MensagensController messagesController;
    private ConfigGeral entity;
    private TextField txtDuressDigit;
    private Button btnTituloFuncoesTeclado;
    private Button abaAtual;
    private Label checkHabilitaDigitoCoacao;
    private Label checkPanicoSilenciosoTecla0;
    private Label checkPanicoAudivelTecla2;
    private Label checkPanicoMedicoTecla5;
    private Label checkPanicoIncendioTecla8;
    private Label checkPedidoManutencaoTeclaEnter;
    private Label checkIluminacaoDisplayLigada;
    private Label checkDesabilitarBipTempoEntradaSaida;
    private ComboBox comboFuncaoTeclaPanico;

    /**
     * Builds the keyboard-functions tab from entity. Which rows appear depends on the central
     * model and on templateEditing.
     */
    private GridPane carregaAbaFuncoesTeclado(){
        // Marks this tab as the only one loaded. The flags are static, so they reflect the last
        // tab built by any instance.
        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = true;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;
        // The previous tab button is passed before abaAtual is reassigned, so the old and new tab
        // buttons can both be restyled.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFuncoesTeclado);
        abaAtual = btnTituloFuncoesTeclado;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        // 9000 uses twice the vertical gap between rows, 20 instead of 10.
        gridPrincipal.setVgap(CentralHelper.is9000() ? 20 : 10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUm = new ColumnConstraints();
        // A single column at 100% width, so every row added below spans the full pane.
        colunaUm.setPercentWidth(100);
        colunaUm.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().add(colunaUm);

        // The listener is attached before setSelected, so loading the entity's value runs the same
        // handler as a user click whenever that value changes the box's state. The other
        // checkboxes, the duress field and the panic-function combo follow the same order.
        checkPanicoSilenciosoTecla0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoSilenciosoTecla0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> panicoSilenciosoTeclaChanged(observable, oldValue, newValue));
        ((CheckBox)checkPanicoSilenciosoTecla0.getGraphic()).setSelected(entity.isPanicoSilenciosoTecla0());
        Label cbEnableOrDisablePanicoSilenciosoTecla0 = getEnableOrDisableNodes(entity.isPanicoSilenciosoTecla0(), SILENT_PANIC_KEY_0, checkPanicoSilenciosoTecla0);
        HBox hBoxPanicoSilenciosoTecla0 = new HBox(10,cbEnableOrDisablePanicoSilenciosoTecla0, ComponentesFactory.createVerticalSeparator(), checkPanicoSilenciosoTecla0);

        checkPanicoAudivelTecla2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoAudivelTecla2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> panicoAudivelTeclaChanged(observable, oldValue, newValue));
        ((CheckBox)checkPanicoAudivelTecla2.getGraphic()).setSelected(entity.isPanicoAudivelTecla2());
        Label cbEnableOrDisablePanicoAudivelTecla2 = getEnableOrDisableNodes(entity.isPanicoAudivelTecla2(), AUDIBLE_PANIC_KEY_2, checkPanicoAudivelTecla2);
        HBox hBoxPanicoAudivelTecla2 = new HBox(10,cbEnableOrDisablePanicoAudivelTecla2, ComponentesFactory.createVerticalSeparator(), checkPanicoAudivelTecla2);

        checkPanicoMedicoTecla5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoMedicoTecla5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> panicoMedicoTeclaChanged(observable, oldValue, newValue));
        ((CheckBox)checkPanicoMedicoTecla5.getGraphic()).setSelected(entity.isPanicoMedicoTecla5());
        Label cbEnableOrDisablePanicoMedicoTecla5 = getEnableOrDisableNodes(entity.isPanicoMedicoTecla5(), DOCTOR_PANIC_KEY_5 , checkPanicoMedicoTecla5);
        HBox hBoxPanicoMedicoTecla5 = new HBox(10,cbEnableOrDisablePanicoMedicoTecla5, ComponentesFactory.createVerticalSeparator(), checkPanicoMedicoTecla5);

        checkPanicoIncendioTecla8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoIncendioTecla8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> panicoIncendioTeclaChanged(observable, oldValue, newValue));
        ((CheckBox)checkPanicoIncendioTecla8.getGraphic()).setSelected(entity.isPanicoIncendioTecla8());
        Label cbEnableOrDisablePanicoIncendioTecla8 = getEnableOrDisableNodes(entity.isPanicoIncendioTecla8(), PANIC_FIRE_KEY_8, checkPanicoIncendioTecla8);
        HBox hBoxPanicoIncendioTecla8 = new HBox(10,cbEnableOrDisablePanicoIncendioTecla8, ComponentesFactory.createVerticalSeparator(), checkPanicoIncendioTecla8);

        checkPedidoManutencaoTeclaEnter = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER"), ContentDisplay.LEFT);
        ((CheckBox)checkPedidoManutencaoTeclaEnter.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pedidoManutencaoTeclaEnterChanged(observable, oldValue, newValue));
        ((CheckBox)checkPedidoManutencaoTeclaEnter.getGraphic()).setSelected(entity.isManutencaoTeclaEnter());
        Label cbEnableOrManutencaoTeclaEnter = getEnableOrDisableNodes(entity.isManutencaoTeclaEnter(), MAINTENANCE_ENTER_KEY, checkPedidoManutencaoTeclaEnter);
        HBox hBoxManutencaoTeclaEnter = new HBox(10,cbEnableOrManutencaoTeclaEnter, ComponentesFactory.createVerticalSeparator(), checkPedidoManutencaoTeclaEnter);

        checkIluminacaoDisplayLigada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA"), ContentDisplay.LEFT);
        ((CheckBox)checkIluminacaoDisplayLigada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> iluminacaoDisplayLigadaChanged(observable, oldValue, newValue));
        ((CheckBox)checkIluminacaoDisplayLigada.getGraphic()).setSelected(entity.isIluminacaoDisplayLigada());
        Label cbEnableOrDisableIluminacaoDisplayLigada = getEnableOrDisableNodes(entity.isIluminacaoDisplayLigada(), DISPLAY_LIGHTING_ON, checkIluminacaoDisplayLigada);
        HBox hBoxIluminacaoDisplayLigada = new HBox(10,cbEnableOrDisableIluminacaoDisplayLigada, ComponentesFactory.createVerticalSeparator(), checkIluminacaoDisplayLigada);

        checkDesabilitarBipTempoEntradaSaida = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA"), ContentDisplay.LEFT);
        ((CheckBox)checkDesabilitarBipTempoEntradaSaida.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> desabilitarBipTempoEntradaSaidaChanged(observable, oldValue, newValue));
        ((CheckBox)checkDesabilitarBipTempoEntradaSaida.getGraphic()).setSelected(entity.isDesabilitarBipTempoEntradaSaida());
        Label cbEnableOrDisableDesabilitarBipTempoEntradaSaida = getEnableOrDisableNodes(entity.isDesabilitarBipTempoEntradaSaida(), DISABLE_BEEP_TIME_ENTRY_EXIT, checkDesabilitarBipTempoEntradaSaida);
        HBox hBoxDesabilitarBipTempoEntradaSaida = new HBox(10,cbEnableOrDisableDesabilitarBipTempoEntradaSaida, ComponentesFactory.createVerticalSeparator(), checkDesabilitarBipTempoEntradaSaida);

        // The mask restricts the duress digit to the numbers 0 to 9.
        txtDuressDigit = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_9);
        txtDuressDigit.textProperty().addListener((observable, oldValue, newValue) -> duressDigitChanged(observable, oldValue, newValue));
        // The entity's duress digit is turned into text here, so loading it passes through
        // duressDigitChanged.
        txtDuressDigit.setText(String.valueOf(entity.getDuressDigit()));
        txtDuressDigit.setMaxWidth(35);
        Label coercionDigit = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));
        HBox hbxDuressDigit = new HBox(10,ComponentesFactory.createVerticalSeparator(), coercionDigit, txtDuressDigit );
        // Visible and managed are set together so a hidden duress field takes no space in the row.
        // Both start from the entity, so the listener below only has to follow later clicks.
        hbxDuressDigit.setVisible(entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setManaged(entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setAlignment(Pos.CENTER_LEFT);
        // This checkbox only toggles the duress field's visibility here. It is placed on the grid
        // only for 9000 outside template editing.
        checkHabilitaDigitoCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DIGITO_COACAO"), ContentDisplay.LEFT);
        // The duress digit field is only shown while the duress option is checked
        ((CheckBox)checkHabilitaDigitoCoacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            hbxDuressDigit.setVisible(newValue);
            hbxDuressDigit.setManaged(newValue);
        });
        ((CheckBox)checkHabilitaDigitoCoacao.getGraphic()).setSelected(entity.isHabilitaDigitoCoacao());

        HBox hbxDuressCheckAndDigit = new HBox(10, checkHabilitaDigitoCoacao, hbxDuressDigit);
        hbxDuressCheckAndDigit.setAlignment(Pos.CENTER_LEFT);

        FlowPane flowKeyBoardKeysFunction = new FlowPane();
        flowKeyBoardKeysFunction.setPadding(new Insets(0,0,0,5));
        flowKeyBoardKeysFunction.setVgap(10);
        flowKeyBoardKeysFunction.setHgap(30);
        Label lblFuncaoTeclaPanico = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // On 9000 the same combo is labelled as the SOS key instead of the panic key.
        if(CentralHelper.is9000()){
            lblFuncaoTeclaPanico = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_SOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        }
        // 9000 offers only the first panic-key option. Every other model offers all five.
        List<String> opcoesFuncaoTeclaPanico = new ArrayList<>();
        opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1"));

        if(!CentralHelper.is9000()) {
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5"));
        }

        comboFuncaoTeclaPanico = ComponentesFactory.criarCampoComboBox(opcoesFuncaoTeclaPanico);
        comboFuncaoTeclaPanico.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP")));
        // The handler gets the same option list the combo was built from. That list has one entry
        // on 9000 and five on other models.
        comboFuncaoTeclaPanico.valueProperty().addListener((observable, oldValue, newValue) -> funcaoTeclaPanicoChanged(opcoesFuncaoTeclaPanico, observable, (String) oldValue, (String) newValue));
        // This runs after the listener is attached, so the stored panic-key function is pushed
        // through funcaoTeclaPanicoChanged on load.
        comboFuncaoTeclaPanico.getSelectionModel().select(entity.getFuncaoTeclaPanico());
        Label cbEnableOrDisableFuncaoTeclaPanico = getEnableOrDisableNodes(entity.getFuncaoTeclaPanico(), PANIC_KEY_FUNCTION, comboFuncaoTeclaPanico);
        HBox hBoxFuncaoTeclaPanico = new HBox(10,cbEnableOrDisableFuncaoTeclaPanico, ComponentesFactory.createVerticalSeparator(), comboFuncaoTeclaPanico);

        FlowPane flowKeyboards = new FlowPane(10, 10);
        // The bottom padding of 50 keeps space below the last card row.
        flowKeyboards.setPadding(new Insets(1,0,50,0));
        flowKeyboards.setOrientation(Orientation.HORIZONTAL);
        flowKeyboards.setSnapToPixel(true);
        flowKeyboards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // Stays null on models other than 9000. The null checks below only pick between a bare
        // title and a title with the expand-all text.
        Text txtExpandAll = null;

        if (CentralHelper.is9000()) {
            List<ComponentesFactory.ExpandableCard> expandableAllCardList = new ArrayList<>();
            // Needs an active connection with a client, because the names are looked up by that
            // client's id.
            Map<Integer, String> keyboardsNames = messagesController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());

            // A null or empty keyboard list leaves flowKeyboards with no cards, but the title and
            // flow are still added to the grid.
            if(this.entity.getKeyboards() != null && !this.entity.getKeyboards().isEmpty()) {
                for (Keyboards keyboards : this.entity.getKeyboards()) {
                    KeyboardsCard keyboardsCard = new KeyboardsCard(keyboards, keyboardsNames, messagesController, expandableAllCardList);
                    flowKeyboards.getChildren().add(keyboardsCard);
                }
            }
            // Built only after every card has been constructed with expandableAllCardList, so it
            // covers all cards. With no keyboards the list stays empty.
            txtExpandAll = ComponentesFactory.buildExpandAllText(expandableAllCardList);

        }

        // In template editing this flow is never filled. The rows added to it later in the
        // template branch are then empty panes.
        if(!templateEditing) {
            // The display-lighting option goes into the flow only on models that are neither 9000
            // nor 8000/Pro/Lite.
            if(!CentralHelper.is9000() && !CentralHelper.is8000orProOrLite()){
                flowKeyBoardKeysFunction.getChildren().add(checkIluminacaoDisplayLigada);
            }

            flowKeyBoardKeysFunction.getChildren().add(addNodesToHBox(lblFuncaoTeclaPanico, comboFuncaoTeclaPanico));
        }

        // Every add uses the current row and then advances it, so the rows appear in the order of
        // the add calls below.
        int linhaConteudo = 0;

        // Outside template editing only the bare controls go on the grid. Their enable/disable
        // labels and the hBox rows built above are placed only in the template branch.
        if(!templateEditing) {
            if(!CentralHelper.is9000()){
                gridPrincipal.add(checkPanicoSilenciosoTecla0, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoAudivelTecla2, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoMedicoTecla5, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoIncendioTecla8, 0, linhaConteudo++);
                gridPrincipal.add(checkPedidoManutencaoTeclaEnter, 0, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()){
                    gridPrincipal.add(checkIluminacaoDisplayLigada, 0, linhaConteudo++);
                }

                // Outside templates this row depends on the connected central's exact model id.
                // The template branch uses is4010() instead.
                if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
                    gridPrincipal.add(checkDesabilitarBipTempoEntradaSaida, 0, linhaConteudo++);
                }
            }

            // On 8000/Pro/Lite the panic-key combo sits in the flow. 9000 instead gets the duress
            // row followed by the keyboard cards.
            if(CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                if (CentralHelper.is9000()) {
                    gridPrincipal.add(hbxDuressCheckAndDigit, 0, linhaConteudo++);
                    // The extra increment leaves one empty row as a gap between the duress row and
                    // the keyboard section title.
                    linhaConteudo++;
                    Label keyboardTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO").toUpperCase());
                    if(txtExpandAll == null) {
                        gridPrincipal.add(keyboardTitle, 0, linhaConteudo++);
                    } else {
                        gridPrincipal.add(new VBox(keyboardTitle, txtExpandAll), 0, linhaConteudo++);
                    }
                    gridPrincipal.add(flowKeyboards, 0, linhaConteudo++);
                } else {
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                }
            }

            if (CentralHelper.is1000SmartOr2018ESmart()) {
                // This row is last, so the counter is not advanced.
                gridPrincipal.add(buildDuressDigitHBox(), 0, linhaConteudo);
            }

        } else {
            // In template editing the option controls are shown disabled, each beside its
            // enable/disable label. The duress controls are not placed at all.
            checkPanicoSilenciosoTecla0.setDisable(true);
            checkPanicoAudivelTecla2.setDisable(true);
            checkPanicoMedicoTecla5.setDisable(true);
            checkPanicoIncendioTecla8.setDisable(true);
            checkPedidoManutencaoTeclaEnter.setDisable(true);
            checkIluminacaoDisplayLigada.setDisable(true);
            checkDesabilitarBipTempoEntradaSaida.setDisable(true);
            comboFuncaoTeclaPanico.setDisable(true);

            if(!CentralHelper.is9000()){
                gridPrincipal.add(hBoxPanicoSilenciosoTecla0, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoAudivelTecla2, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoMedicoTecla5, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoIncendioTecla8, 0, linhaConteudo++);
                gridPrincipal.add(hBoxManutencaoTeclaEnter, 0, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()){
                    gridPrincipal.add(hBoxIluminacaoDisplayLigada, 0, linhaConteudo++);
                }

                if (CentralHelper.is4010()) {
                    gridPrincipal.add(hBoxDesabilitarBipTempoEntradaSaida, 0, linhaConteudo++);
                }
            }

            if(CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                if (CentralHelper.is9000()) {
                    Label keyboardTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO").toUpperCase());
                    if(txtExpandAll == null) {
                        gridPrincipal.add(keyboardTitle, 0, linhaConteudo++);
                    } else {
                        gridPrincipal.add(new VBox(keyboardTitle, txtExpandAll), 0, linhaConteudo++);
                    }
                    // In template editing this flow is empty, because it is filled only when
                    // templateEditing is false.
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                    // The extra increment leaves one empty row between the key-function flow and
                    // the keyboard cards.
                    linhaConteudo++;
                    gridPrincipal.add(flowKeyboards, 0, linhaConteudo++);
                } else {
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                }
            }
        }

        abaAtual = btnTituloFuncoesTeclado;
        return gridPrincipal;
    }
}
