package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Settings pane for the general options of the connected alarm panel. With templateEditing set,
 * the same controls are laid out as template rows. Each row pairs the control with a node from
 * getEnableOrDisableNodes, and the control itself is disabled. Without it, the controls are placed
 * directly and edit the entity.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {
    private ComboBox comboCorrenteSaidaSireneAux;
    private ComboBox comboIdiomaCentral;
    private ComboBox comboPerfilLinha;
    private ComboBox comboTempoSupervisaoPeriodica;
    private ConfigGeral entity;
    private final boolean templateEditing;
    private TextField txtDuressDigit;
    /**
     * Each of these labels carries its CheckBox as the graphic, and the code reaches the box by
     * casting getGraphic(). Anything built into these fields must keep a CheckBox graphic, or the
     * casts throw ClassCastException.
     */
    private Label checkParticionamento = null;
    private Label checkBipEntradaSaida = null;
    private Label checkAtivacaoUmaTecla = null;
    private Label checkBipArmeDesarme = null;
    private Label checkAtivacaoZonasAbertas = null;
    private Label checkSenhaSeisDigitos = null;
    private Label checkIndicacaoProblemasSirene = null;
    private Label checkControleRemotoLimpaMemoria = null;
    private Label checkAtivacaoZonasTemporizadasAbertas = null;
    private Label checkSinalizacaoBateriaBaixaSf = null;
    private Label checkBipAtivacaoXac = null;
    private Label checkBipAtivacaoXat = null;
    private Label checkAbrirZonasFalhaXEZ = null;
    private Label checkVarreduraManualBarramento = null;
    private Label checkHablitaBloqueioStatusCentral = null;
    private Label checkHabilitaBipAtvDtvEntradaLiga = null;
    private Label checkHabilitaDigitoCoacao = null;
    private Label checkHabilitaSensorCorteSirene = null;
    private Label checkHabilitaDeteccaoCurtoCircuitoSirene = null;
    private Label checkHabilitaBloqueioReset = null;
    private Label checkHabilitaEnvioParticao0 = null;
    private Label checkHabilitaProtecaoBateria = null;
    private Label checkHabilitaBotaoSincronismo = null;
    private Label checkHabilitaAberturaSetorFalhaBarramento = null;
    private Label checkHablitaReenvioProblemasAtivacao = null;
    private Label checkHabilitaBloqueioTecladoSenhaErrada = null;
    private Label checkHabilitarSupervisaoSmart = null;
    private Label checkXat4000Lcd1 = null;
    private Label checkXat4000Lcd2 = null;
    private Label checkXat4000Lcd3 = null;
    private Label checkXat4000Lcd4 = null;
    private Label checkXar4000Smart1 = null;
    private Label checkXar4000Smart2 = null;
    private Label checkXar4000Smart3 = null;
    private Label checkXar4000Smart4 = null;
    private Button btnTituloGerais = null;
    /**
     * Static tab flags, one per tab. Each tab loader sets its own flag and clears the others.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;
    private Button abaAtual = null;
    /**
     * Static, so every pane instance reads and writes the same tag map.
     */
    static Map<String, Object> templateSavingTags = new HashMap();

    /**
     * Builds the General tab. It marks the tab as current and creates every control from the
     * entity with its listener. It then places the rows that apply to the connected panel model,
     * in either the direct or the template layout. Returns the grid for the caller to show.
     */
    private GridPane carregaAbaGeral() {
        // Marks General as the current tab. These flags are static, so they are shared by every
        // instance. Only this one is left true.
        abaGeral = true;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;
        // Runs before abaAtual is reassigned at the end of this method, so it receives the
        // previously active tab button and the new one.
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloGerais);
        final GridPane gridPrincipal = new GridPane();
        // Only the top gets 20 px of padding. The sides and bottom are zero.
        gridPrincipal.setPadding(new Insets(20.0d, 0.0d, 0.0d, 0.0d));
        gridPrincipal.setVgap(10.0d);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        GridPane gridConteudoIdiomaCentral = new GridPane();
        gridConteudoIdiomaCentral.setPadding(new Insets(0.0d, 0.0d, 0.0d, 0.0d));
        gridConteudoIdiomaCentral.setVgap(10.0d);
        gridConteudoIdiomaCentral.setHgap(10.0d);
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        // The two percentages are 40 and 60 on most panels. For the 8000 family the first column
        // is 100, giving a total of 160. GridPane then treats the values as weights, so column 0
        // gets 100/160 = 62.5% and column 1 gets 37.5%.
        colunaUmConteudo.setPercentWidth(CentralHelper.is8000orProOrLite() ? 100.0d : 40.0d);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60.0d);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().add(colunaUmConteudo);
        gridPrincipal.getColumnConstraints().add(colunaDoisConteudo);

        ComponentesFactory.createVerticalSeparator();
        // Every check row follows the same order. The listener is attached first, then setSelected
        // copies the entity value. A CheckBox only fires when its value changes, so on load only
        // flags that are true in the entity run their listener; false flags fire nothing.
        this.checkParticionamento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PARTICIONAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkParticionamento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$18(observable, oldValue, newValue));
        ((CheckBox) this.checkParticionamento.getGraphic()).setSelected(this.entity.isParticionamento());
        // The tag key passed here names this row in the template. It must match the key the
        // check's listener uses when recording changes.
        final Label cbEnableOrDisableParticionamemto = getEnableOrDisableNodes(this.entity.isParticionamento(), "PARTITIONING", this.checkParticionamento);
        HBox hBoxParticionamento = new HBox(10.0d, cbEnableOrDisableParticionamemto, ComponentesFactory.createVerticalSeparator(), this.checkParticionamento);

        // Single-character field restricted by the 0–9 mask. The listener is attached before
        // setText, so loading the entity value also runs it.
        this.txtDuressDigit = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_9);
        this.txtDuressDigit.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$19(observable, oldValue, newValue));
        // For example, a stored digit of 7 becomes the text "7".
        this.txtDuressDigit.setText(String.valueOf(this.entity.getDuressDigit()));
        this.txtDuressDigit.setMaxWidth(35.0d);
        Label coercionDigit = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));
        final HBox hbxDuressDigit = new HBox(10.0d, ComponentesFactory.createVerticalSeparator(), coercionDigit, this.txtDuressDigit);
        // Hidden and unmanaged together, so while the coercion digit is off the field leaves no
        // gap in the HBox. The listener on checkHabilitaDigitoCoacao receives this box.
        hbxDuressDigit.setVisible(this.entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setManaged(this.entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setAlignment(Pos.CENTER_LEFT);

        this.checkHabilitaDigitoCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DIGITO_COACAO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaDigitoCoacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$20(hbxDuressDigit, observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaDigitoCoacao.getGraphic()).setSelected(this.entity.isHabilitaDigitoCoacao());
        HBox hbxDuressCheckAndDigit = new HBox(10.0d, this.checkHabilitaDigitoCoacao, hbxDuressDigit);
        hbxDuressCheckAndDigit.setAlignment(Pos.CENTER_LEFT);
        Label cbEnableOrDisableDigitoCoacao = new Label();
        HBox hBoxDigitoCoacao = new HBox();
        // On the 9000 the coercion digit row keeps the empty Label and HBox created above. The
        // companion node and row are only built for other panels.
        if (!CentralHelper.is9000()) {
            cbEnableOrDisableDigitoCoacao = getEnableOrDisableNodes(this.entity.isHabilitaDigitoCoacao(), "DIGIT OF COERCION", this.checkHabilitaDigitoCoacao);
            hBoxDigitoCoacao = new HBox(10.0d, cbEnableOrDisableDigitoCoacao, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaDigitoCoacao);
        }
        this.checkHabilitaSensorCorteSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_SENSOR_CORTE_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaSensorCorteSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$21(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaSensorCorteSirene.getGraphic()).setSelected(this.entity.isHabilitaSensorCorteSirene());
        final Label cbEnableOrDisableHabilitaSensorCorteSirene = getEnableOrDisableNodes(this.entity.isHabilitaSensorCorteSirene(), "ENABLES_SIREN_CUT_SENSOR", this.checkHabilitaSensorCorteSirene);
        new HBox(10.0d, cbEnableOrDisableHabilitaSensorCorteSirene, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaSensorCorteSirene);
        this.checkHabilitaDeteccaoCurtoCircuitoSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DETECCAO_CURTO_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaDeteccaoCurtoCircuitoSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$22(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaDeteccaoCurtoCircuitoSirene.getGraphic()).setSelected(this.entity.isHabilitaDeteccaoCurtoCircuitoSirene());
        final Label cbEnableOrDisableHabilitaDeteccaoCurtoCircuitoSirene = getEnableOrDisableNodes(this.entity.isHabilitaDeteccaoCurtoCircuitoSirene(), "ENABLES_SIREN_SHORT_CIRCUIT_DETECTION", this.checkHabilitaDeteccaoCurtoCircuitoSirene);
        HBox hBoxHabilitaDeteccaoCurtoCircuitoSirene = new HBox(10.0d, cbEnableOrDisableHabilitaDeteccaoCurtoCircuitoSirene, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaDeteccaoCurtoCircuitoSirene);
        this.checkHabilitaBloqueioReset = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BLOQUEIO_RESET"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBloqueioReset.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$23(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBloqueioReset.getGraphic()).setSelected(this.entity.isHabilitaBloqueioReset());
        final Label cbEnableOrDisableHabilitaBloqueioReset = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioReset(), "ENABLES_RESET_LOCK", this.checkHabilitaBloqueioReset);
        HBox hBoxHabilitaBloqueioReset = new HBox(10.0d, cbEnableOrDisableHabilitaBloqueioReset, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBloqueioReset);
        this.checkHabilitaEnvioParticao0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_ENVIO_PARTICAO_0"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaEnvioParticao0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$24(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaEnvioParticao0.getGraphic()).setSelected(this.entity.isHabilitaEnvioParticao0());
        final Label cbEnableOrDisableHabilitaEnvioParticao0 = getEnableOrDisableNodes(this.entity.isHabilitaEnvioParticao0(), "ENABLE_SEND_PARTITION_0", this.checkHabilitaEnvioParticao0);
        HBox hBoxHabilitaEnvioParticao0 = new HBox(10.0d, cbEnableOrDisableHabilitaEnvioParticao0, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaEnvioParticao0);
        this.checkHabilitaProtecaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_PROTECAO_BATERIA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaProtecaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$25(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaProtecaoBateria.getGraphic()).setSelected(this.entity.isHabilitaProtecaoBateria());
        final Label cbEnableOrDisableHabilitaProtecaoBateria = getEnableOrDisableNodes(this.entity.isHabilitaProtecaoBateria(), "ENABLES_BATTERY_PROTECTION", this.checkHabilitaProtecaoBateria);
        HBox hBoxHabilitaProtecaoBateria = new HBox(10.0d, cbEnableOrDisableHabilitaProtecaoBateria, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaProtecaoBateria);
        this.checkHabilitaBotaoSincronismo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BOTAO_SINCRONISMO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBotaoSincronismo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$26(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBotaoSincronismo.getGraphic()).setSelected(this.entity.isHabilitaBotaoSincronismo());
        final Label cbEnableOrDisableHabilitaBotaoSincronismo = getEnableOrDisableNodes(this.entity.isHabilitaBotaoSincronismo(), "ENABLE_SYNCHRONIZATION_BUTTON", this.checkHabilitaBotaoSincronismo);
        HBox hBoxHabilitaBotaoSincronismo = new HBox(10.0d, cbEnableOrDisableHabilitaBotaoSincronismo, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBotaoSincronismo);
        this.checkHabilitaAberturaSetorFalhaBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_ABERTURA_SETOR_FALHA_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaAberturaSetorFalhaBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$27(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaAberturaSetorFalhaBarramento.getGraphic()).setSelected(this.entity.isHabilitaAberturaSetorFalhaBarramento());
        final Label cbEnableOrDisableHabilitaAberturaSetorFalhaBarramento = getEnableOrDisableNodes(this.entity.isHabilitaAberturaSetorFalhaBarramento(), "ENABLES_BUS_FAILURE_SECTOR_OPENING", this.checkHabilitaAberturaSetorFalhaBarramento);
        HBox hBoxHabilitaAberturaSetorFalhaBarramento = new HBox(10.0d, cbEnableOrDisableHabilitaAberturaSetorFalhaBarramento, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaAberturaSetorFalhaBarramento);
        this.checkHablitaReenvioProblemasAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHablitaReenvioProblemasAtivacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$28(observable, oldValue, newValue));
        ((CheckBox) this.checkHablitaReenvioProblemasAtivacao.getGraphic()).setSelected(this.entity.isHabilitaReenvioProblemaAtivacao());
        final Label cbEnableOrDisableHabilitaReenvioProblemaAtivacao = getEnableOrDisableNodes(this.entity.isHabilitaReenvioProblemaAtivacao(), "ENABLES_FORWARDING_PROBLEMS_ACTIVATION", this.checkHablitaReenvioProblemasAtivacao);
        HBox hBoxHabilitaReenvioProblemaAtivacao = new HBox(10.0d, cbEnableOrDisableHabilitaReenvioProblemaAtivacao, ComponentesFactory.createVerticalSeparator(), this.checkHablitaReenvioProblemasAtivacao);
        this.checkHablitaBloqueioStatusCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHablitaBloqueioStatusCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$29(observable, oldValue, newValue));
        ((CheckBox) this.checkHablitaBloqueioStatusCentral.getGraphic()).setSelected(this.entity.isHabilitaBloqueioStatusCentral());
        final Label cbEnableOrDisableBloqueioStatus = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioStatusCentral(), "BLOCKS_STATUS_PANEL", this.checkHablitaBloqueioStatusCentral);
        HBox hBoxHablitaBloqueioStatusCentral = new HBox(10.0d, cbEnableOrDisableBloqueioStatus, ComponentesFactory.createVerticalSeparator(), this.checkHablitaBloqueioStatusCentral);
        this.checkHabilitaBipAtvDtvEntradaLiga = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BIP_ATV_DTV_ENTRADA_LIGA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBipAtvDtvEntradaLiga.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$30(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBipAtvDtvEntradaLiga.getGraphic()).setSelected(this.entity.isBipSireneAtvDtvEntradaLiga());
        // Outside template mode, this check is only locked on panels outside the 8000 family and
        // the 9000, and only when the entity flag is off. For example, a 2018E Smart with the flag
        // false shows it disabled; the same panel with the flag true leaves it editable. The state
        // is decided once, from the entity, when the tab loads.
        if (!this.templateEditing) {
            this.checkHabilitaBipAtvDtvEntradaLiga.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipSireneAtvDtvEntradaLiga());
        }
        final Label cbEnableOrDisableBipSireneAtvDtvEntradaLiga = getEnableOrDisableNodes(this.entity.isBipSireneAtvDtvEntradaLiga(), "BEEP_ATV_DTV_INPUT_ON", this.checkHabilitaBipAtvDtvEntradaLiga);
        HBox hBoxBipAtvDtvEntradaLiga = new HBox(10.0d, cbEnableOrDisableBipSireneAtvDtvEntradaLiga, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBipAtvDtvEntradaLiga);
        this.checkHabilitaBloqueioTecladoSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBloqueioTecladoSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$31(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBloqueioTecladoSenhaErrada.getGraphic()).setSelected(this.entity.isHabilitaBloqueioTecladoSenhaErrada());
        final Label cbEnableOrDisableGerarDisparoSenhaErradaVariasVezes = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioTecladoSenhaErrada(), "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES", this.checkHabilitaBloqueioTecladoSenhaErrada);
        HBox hBoxHabilitaBloqueioTecladoSenhaErrada = new HBox(10.0d, cbEnableOrDisableGerarDisparoSenhaErradaVariasVezes, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBloqueioTecladoSenhaErrada);
        // The 8000 family uses its own wording for one-key activation.
        String activeWithOnKeyText = !CentralHelper.is8000orProOrLite() ? "AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_UMA_TECLA" : "AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_UMA_TECLA_8000";
        this.checkAtivacaoUmaTecla = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(activeWithOnKeyText), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoUmaTecla.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$32(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoUmaTecla.getGraphic()).setSelected(this.entity.isAtivacaoUmaTecla());
        final Label cbEnableOrDisableAtivacaoUmaTecla = getEnableOrDisableNodes(this.entity.isAtivacaoUmaTecla(), "ONE_KEY_ACTIVATION", this.checkAtivacaoUmaTecla);
        HBox hBoxAtivacaoUmatecla = new HBox(10.0d, cbEnableOrDisableAtivacaoUmaTecla, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoUmaTecla);
        String checkBoxText = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ARME_DESARME");
        this.checkBipArmeDesarme = ComponentesFactory.criarCheckHorizontal(checkBoxText, ContentDisplay.LEFT);
        ((CheckBox) this.checkBipArmeDesarme.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$33(observable, oldValue, newValue));
        ((CheckBox) this.checkBipArmeDesarme.getGraphic()).setSelected(this.entity.isBipArmeDesarme());
        final Label cbEnableOrDisableBipArmeDesarme = getEnableOrDisableNodes(this.entity.isBipArmeDesarme(), "BEEP_ARM_DISARM", this.checkBipArmeDesarme);
        HBox hBoxBipArmeDesarme = new HBox(10.0d, cbEnableOrDisableBipArmeDesarme, ComponentesFactory.createVerticalSeparator(), this.checkBipArmeDesarme);
        this.checkAtivacaoZonasAbertas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_ZONAS_ABERTAS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoZonasAbertas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$34(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoZonasAbertas.getGraphic()).setSelected(this.entity.isAtivacaoZonasAbertas());
        final Label cbEnableOrDisableAtivacaoZonasAbertas = getEnableOrDisableNodes(this.entity.isAtivacaoZonasAbertas(), "ACTIVATE_OPEN_ZONES", this.checkAtivacaoZonasAbertas);
        HBox hBoxAtivacaoZonasAbertas = new HBox(10.0d, cbEnableOrDisableAtivacaoZonasAbertas, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoZonasAbertas);
        this.checkSenhaSeisDigitos = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_SENHA_SEIS_DIGITOS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkSenhaSeisDigitos.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$35(observable, oldValue, newValue));
        ((CheckBox) this.checkSenhaSeisDigitos.getGraphic()).setSelected(this.entity.isSenhaSeisDigitos());
        final Label cbEnableOrDisableSenhaSeisDigitos = getEnableOrDisableNodes(this.entity.isSenhaSeisDigitos(), "SIX_DIGIT_PASSWORD", this.checkSenhaSeisDigitos);
        HBox hBoxSenhaSeisDigitos = new HBox(10.0d, cbEnableOrDisableSenhaSeisDigitos, ComponentesFactory.createVerticalSeparator(), this.checkSenhaSeisDigitos);
        this.checkIndicacaoProblemasSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INDICACAO_PROBLEMAS_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkIndicacaoProblemasSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$36(observable, oldValue, newValue));
        ((CheckBox) this.checkIndicacaoProblemasSirene.getGraphic()).setSelected(this.entity.isIndicacaoProblemasSirene());
        final Label cbEnableOrDisableIndicacaoProblemasSirene = getEnableOrDisableNodes(this.entity.isIndicacaoProblemasSirene(), "SIREN_PROBLEMS_INDICATION", this.checkIndicacaoProblemasSirene);
        HBox hBoxIndicacaoProblemasSirene = new HBox(10.0d, cbEnableOrDisableIndicacaoProblemasSirene, ComponentesFactory.createVerticalSeparator(), this.checkIndicacaoProblemasSirene);
        this.checkControleRemotoLimpaMemoria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONTROLE_REMOTO_LIMPA_MEMORIA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkControleRemotoLimpaMemoria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$37(observable, oldValue, newValue));
        ((CheckBox) this.checkControleRemotoLimpaMemoria.getGraphic()).setSelected(this.entity.isControleRemotoLimpaMemoria());
        final Label cbEnableOrDisableControleLimpaMemoria = getEnableOrDisableNodes(this.entity.isControleRemotoLimpaMemoria(), "MEMORY_CLEAN_REMOTO_CONTROL", this.checkControleRemotoLimpaMemoria);
        HBox hBoxControleLimpaMemoria = new HBox(10.0d, cbEnableOrDisableControleLimpaMemoria, ComponentesFactory.createVerticalSeparator(), this.checkControleRemotoLimpaMemoria);
        this.checkAtivacaoZonasTemporizadasAbertas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_ZONAS_TENPORARIAS_ABERTAS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoZonasTemporizadasAbertas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$38(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoZonasTemporizadasAbertas.getGraphic()).setSelected(this.entity.isAtvZonasTemporizadasAberta());
        final Label cbEnableOrDisableAtivacaoZonastemporizadasAbertas = getEnableOrDisableNodes(this.entity.isAtvZonasTemporizadasAberta(), "ACTIVATE_OPEN_ZONES_TIMERS", this.checkAtivacaoZonasTemporizadasAbertas);
        HBox hBoxAtivacaoZonastemporizadasAbertas = new HBox(10.0d, cbEnableOrDisableAtivacaoZonastemporizadasAbertas, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoZonasTemporizadasAbertas);
        this.checkSinalizacaoBateriaBaixaSf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_SINALIZACAO_BATERIA_BAIXA_SF"), ContentDisplay.LEFT);
        ((CheckBox) this.checkSinalizacaoBateriaBaixaSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$39(observable, oldValue, newValue));
        ((CheckBox) this.checkSinalizacaoBateriaBaixaSf.getGraphic()).setSelected(this.entity.isSinalizacaoBateriaBaixaSf());
        final Label cbEnableOrDisableSinalizacaoBateriaBaixaSf = getEnableOrDisableNodes(this.entity.isSinalizacaoBateriaBaixaSf(), "LOW_BATTERY_SF_SIGN", this.checkSinalizacaoBateriaBaixaSf);
        HBox hBoxSinalizacaoBateriaBaixaSf = new HBox(10.0d, cbEnableOrDisableSinalizacaoBateriaBaixaSf, ComponentesFactory.createVerticalSeparator(), this.checkSinalizacaoBateriaBaixaSf);
        this.checkBipAtivacaoXac = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ATIVACAO_XAC"), ContentDisplay.LEFT);
        // A 480 px minimum keeps this row from shrinking. Wherever it is placed, it also sets a
        // floor on the width of its column.
        this.checkBipAtivacaoXac.setMinWidth(480.0d);
        ((CheckBox) this.checkBipAtivacaoXac.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$40(observable, oldValue, newValue));
        ((CheckBox) this.checkBipAtivacaoXac.getGraphic()).setSelected(this.entity.isBipAtivacaoXac());
        if (!this.templateEditing) {
            // On panels outside the 8000 family and the 9000, the XAC beep is locked while the
            // entity has the arm/disarm beep off. The value is read from the entity at load time.
            this.checkBipAtivacaoXac.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableAtivacaoXac = getEnableOrDisableNodes(this.entity.isBipAtivacaoXac(), "XAC_ACTIVATION_BEEP", this.checkBipAtivacaoXac);
        HBox hBoxAtivacaoXac = new HBox(10.0d, cbEnableOrDisableAtivacaoXac, ComponentesFactory.createVerticalSeparator(), this.checkBipAtivacaoXac);
        this.checkBipAtivacaoXat = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ATIVACAO_XAT"), ContentDisplay.LEFT);
        ((CheckBox) this.checkBipAtivacaoXat.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$41(observable, oldValue, newValue));
        ((CheckBox) this.checkBipAtivacaoXat.getGraphic()).setSelected(this.entity.isBipAtivacaoXat());
        if (!this.templateEditing) {
            // Same rule as the XAC beep: locked on other panels while the entity's arm/disarm beep
            // is off.
            this.checkBipAtivacaoXat.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableAtivacaoXat = getEnableOrDisableNodes(this.entity.isBipAtivacaoXat(), "XAT_ACTIVATION_BEEP", this.checkBipAtivacaoXat);
        HBox hBoxAtivacaoXat = new HBox(10.0d, cbEnableOrDisableAtivacaoXat, ComponentesFactory.createVerticalSeparator(), this.checkBipAtivacaoXat);
        this.checkBipEntradaSaida = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_SAIDA_ATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkBipEntradaSaida.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$42(observable, oldValue, newValue));
        ((CheckBox) this.checkBipEntradaSaida.getGraphic()).setSelected(this.entity.isBipEntradaSaida());
        if (!this.templateEditing) {
            // Same arm/disarm beep rule applies to the entry/exit beep.
            this.checkBipEntradaSaida.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableBipEntradaSaida = getEnableOrDisableNodes(this.entity.isBipEntradaSaida(), "BEEP_INPUT_OUTPUT", this.checkBipEntradaSaida);
        HBox hBoxBipEntradaSaida = new HBox(10.0d, cbEnableOrDisableBipEntradaSaida, ComponentesFactory.createVerticalSeparator(), this.checkBipEntradaSaida);
        this.checkAbrirZonasFalhaXEZ = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ABRIR_ZONAS_FALHA_XEZ"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAbrirZonasFalhaXEZ.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$43(observable, oldValue, newValue));
        ((CheckBox) this.checkAbrirZonasFalhaXEZ.getGraphic()).setSelected(this.entity.isAbrirZonasFalhaxez());
        final Label cbEnableOrDisableAbrirZonasFalhaXez = getEnableOrDisableNodes(this.entity.isAbrirZonasFalhaxez(), "OPEN_FAULT_ZONES_XEZ", this.checkAbrirZonasFalhaXEZ);
        HBox hBoxAbrirZonasFalhaXez = new HBox(10.0d, cbEnableOrDisableAbrirZonasFalhaXez, ComponentesFactory.createVerticalSeparator(), this.checkAbrirZonasFalhaXEZ);
        this.checkVarreduraManualBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VARREDURA_MANUAL_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkVarreduraManualBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$44(observable, oldValue, newValue));
        ((CheckBox) this.checkVarreduraManualBarramento.getGraphic()).setSelected(this.entity.isVarreduraManualBarramento());
        final Label cbEnableOrDisableVarreduraManualBarramento = getEnableOrDisableNodes(this.entity.isVarreduraManualBarramento(), "MANUAL_BUS_SCAN", this.checkVarreduraManualBarramento);
        HBox hBoxVarreduraManualBarramento = new HBox(10.0d, cbEnableOrDisableVarreduraManualBarramento, ComponentesFactory.createVerticalSeparator(), this.checkVarreduraManualBarramento);
        GridPane xatPartitionGrid = null;
        Label lblFxo8000 = ComponentesFactory.criarCampoLabel("FXO 8000", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label checkFxo8000 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAL_SENSITIVE_PROFILE"), ContentDisplay.LEFT);
        ((CheckBox) checkFxo8000.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$45(observable, oldValue, newValue));
        ((CheckBox) checkFxo8000.getGraphic()).setSelected(this.entity.isSensitiveProfileFxo8000());
        final Label cbEnableOrDisableSensitiveProfileFxo8000 = getEnableOrDisableNodes(this.entity.isSensitiveProfileFxo8000(), "SENSITIVE_PROFILE_FXO8000", checkFxo8000);
        HBox hBoxSensitiveProfileFxo8000 = new HBox(10.0d, cbEnableOrDisableSensitiveProfileFxo8000, ComponentesFactory.createVerticalSeparator(), checkFxo8000);
        // xatPartitionGrid stays null unless the panel is a 2018E Smart at version 270 or later.
        // The add further down is guarded by the same test, and the two must stay in step, or a
        // null node reaches the grid.
        if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270 && CentralHelper.is2018ESmart()) {
            xatPartitionGrid = getXatPartitionGrid();
        }
        GridPane gridConteudoGerais = new GridPane();
        gridConteudoGerais.setPadding(new Insets(0.0d, 0.0d, 0.0d, 0.0d));
        gridConteudoGerais.setVgap(10.0d);
        gridConteudoGerais.setHgap(10.0d);
        Label lblPerfilLinha = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PERFIL_LINHA_TELEFONICA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesPerfilLinha = new ArrayList<>();
        opcoesPerfilLinha.add(StringsSistema.getString("AMT_REMOTO_PERFIL_LINHA_1"));
        opcoesPerfilLinha.add(StringsSistema.getString("AMT_REMOTO_PERFIL_LINHA_2"));
        this.comboPerfilLinha = ComponentesFactory.criarCampoComboBox(opcoesPerfilLinha);
        this.comboPerfilLinha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PERFIL_LINHA_TELEFONICA_TOOLTIP")));
        // The listener maps the chosen text back to its position in opcoesPerfilLinha. The list
        // must keep the same order the panel uses for the profile values.
        this.comboPerfilLinha.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                // The tag key here must match the one given to getEnableOrDisableNodes for the
                // same row, so both sides refer to the same template entry.
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesPerfilLinha.indexOf(newValue), "TELEPHONE_LINE_PROFILE");
                }
                // indexOf yields -1 for a null or unlisted value, and that -1 is what reaches the
                // entity.
                ConfigGeralPane.this.getEntity().setPerfilLinhaTelefonica(opcoesPerfilLinha.indexOf(newValue));
            }
        });
        // The value listener is already attached, so this select runs it. The index is written
        // back into the entity and, in template mode, recorded under TELEPHONE_LINE_PROFILE. The
        // entity stores a position in opcoesPerfilLinha (0 or 1), not the displayed text.
        this.comboPerfilLinha.getSelectionModel().select(this.entity.getPerfilLinhaTelefonica());
        // Same key as in the combo listener, so the companion node and the listener refer to one
        // tag.
        final Label cbEnableOrDisableComboPerfilLinhaTelefonica = getEnableOrDisableNodes(this.entity.getPerfilLinhaTelefonica(), "TELEPHONE_LINE_PROFILE", lblPerfilLinha, this.comboPerfilLinha);
        HBox hBoxComboPerfilLinhaTelefonica = new HBox(10.0d, cbEnableOrDisableComboPerfilLinhaTelefonica, ComponentesFactory.createVerticalSeparator(), lblPerfilLinha, this.comboPerfilLinha);
        hBoxComboPerfilLinhaTelefonica.setAlignment(Pos.CENTER_LEFT);
        Label lblTempoSupervisaoPeriodica = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TEMPO_SUPERVISAO_PERIODICA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesTempoSupervisaoPeriodica = new ArrayList<>();
        // An AMT4010 at panel version 500 or later only offers 180 minutes. Every other panel, and
        // an AMT4010 below 500, also gets 36 to 144 minutes in steps of 36.
        if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) || CentralHelper.getPanelVersion() < 500) {
            opcoesTempoSupervisaoPeriodica.add("36 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("72 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("108 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("144 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
        }
        // 180 minutes is always the last entry, whichever list was built.
        opcoesTempoSupervisaoPeriodica.add("180 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
        this.comboTempoSupervisaoPeriodica = ComponentesFactory.criarCampoComboBox(opcoesTempoSupervisaoPeriodica);
        this.comboTempoSupervisaoPeriodica.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TEMPO_SUPERVISAO_PERIODICA_TOOLTIP")));
        // Position in opcoesTempoSupervisaoPeriodica, which differs between panel models as
        // described below.
        this.comboTempoSupervisaoPeriodica.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesTempoSupervisaoPeriodica.indexOf(newValue), "PERIODIC_SUPERVISION_TIME");
                }
                // Stores the position in the list, not the minutes. For example, "108 minutes" on
                // a five-entry list is stored as 2.
                ConfigGeralPane.this.getEntity().setTempoSupervisaoPeriodica(opcoesTempoSupervisaoPeriodica.indexOf(newValue));
            }
        });
        // The stored value is an index into the list built above, and that list depends on the
        // model. On most panels it has five entries and index 4 is 180 minutes. On an AMT4010 at
        // version 500 or later there is only one entry, so 180 minutes is index 0 and any higher
        // index picks no entry.
        this.comboTempoSupervisaoPeriodica.getSelectionModel().select(this.entity.getTempoSupervisaoPeriodica());
        final Label cbEnableOrDisableComboTempoSupervisaoPeriodica = getEnableOrDisableNodes(this.entity.getTempoSupervisaoPeriodica(), "PERIODIC_SUPERVISION_TIME", lblTempoSupervisaoPeriodica, this.comboTempoSupervisaoPeriodica);
        HBox hBoxComboTempoSupervisaoPeriodica = new HBox(10.0d, cbEnableOrDisableComboTempoSupervisaoPeriodica, ComponentesFactory.createVerticalSeparator(), lblTempoSupervisaoPeriodica, this.comboTempoSupervisaoPeriodica);
        hBoxComboTempoSupervisaoPeriodica.setAlignment(Pos.CENTER_LEFT);
        Label lblCorrenteSaidaSireneAux = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesCorrenteSaidaSireneAux = new ArrayList<>();
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_1"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_2"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_3"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_4"));
        this.comboCorrenteSaidaSireneAux = ComponentesFactory.criarCampoComboBox(opcoesCorrenteSaidaSireneAux);
        this.comboCorrenteSaidaSireneAux.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_TOOLTIP")));
        this.comboCorrenteSaidaSireneAux.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                // Records the template tag only while editing a template. The entity is updated in
                // both modes.
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesCorrenteSaidaSireneAux.indexOf(newValue), "CURRENT_AUXILIARY_SIREN_OUTPUT");
                }
                ConfigGeralPane.this.getEntity().setCorrenteSaidaSireneAuxiliar(opcoesCorrenteSaidaSireneAux.indexOf(newValue));
            }
        });
        // The stored current is an index 0 to 3 into the four options above. Selecting it runs the
        // listener.
        this.comboCorrenteSaidaSireneAux.getSelectionModel().select(this.entity.getCorrenteSaidaSireneAuxiliar());
        final Label cbEnableOrDisableCorrenteSaidaSireneAuxiliar = getEnableOrDisableNodes(this.entity.getCorrenteSaidaSireneAuxiliar(), "CURRENT_AUXILIARY_SIREN_OUTPUT", lblCorrenteSaidaSireneAux, this.comboCorrenteSaidaSireneAux);
        HBox hBoxCorrenteSaidaSireneAuxiliar = new HBox(10.0d, cbEnableOrDisableCorrenteSaidaSireneAuxiliar, ComponentesFactory.createVerticalSeparator(), lblCorrenteSaidaSireneAux, this.comboCorrenteSaidaSireneAux);
        hBoxCorrenteSaidaSireneAuxiliar.setAlignment(Pos.CENTER_LEFT);
        Label lblIdiomaCentral = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesIdioma = new ArrayList<>();
        opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_PORTUGUES"));
        opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_ESPANHOL"));
        // English is only offered on the 8000 family and the 9000. A stored language index of 2
        // therefore only matches an entry there.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_INGLES"));
        }
        this.comboIdiomaCentral = ComponentesFactory.criarCampoComboBox(opcoesIdioma);
        this.comboIdiomaCentral.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_TOOLTIP")));
        this.comboIdiomaCentral.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesIdioma.indexOf(newValue), "CENTRAL_LANGUAGE");
                }
                ConfigGeralPane.this.getEntity().setIdiomaCentral(opcoesIdioma.indexOf(newValue));
            }
        });
        // Selecting the stored index runs the listener above, so the entity and, in template mode,
        // the CENTRAL_LANGUAGE tag receive the loaded value.
        this.comboIdiomaCentral.getSelectionModel().select(this.entity.getIdiomaCentral());
        final Label cbEnableOrDisableIdiomaCentral = getEnableOrDisableNodes(this.entity.getIdiomaCentral(), "CENTRAL_LANGUAGE", lblIdiomaCentral, this.comboIdiomaCentral);
        HBox hBoxIdiomaCentral = new HBox(10.0d, cbEnableOrDisableIdiomaCentral, ComponentesFactory.createVerticalSeparator(), lblIdiomaCentral, this.comboIdiomaCentral);
        hBoxIdiomaCentral.setAlignment(Pos.CENTER_LEFT);
        int linhaForm = 0;
        // On a 4010 the line profile and supervision time come first in the right-hand grid.
        // linhaForm counts the rows used, so later rows follow whatever was placed.
        if (CentralHelper.is4010()) {
            if (!this.templateEditing) {
                gridConteudoGerais.add(lblPerfilLinha, 0, 0);
                gridConteudoGerais.add(this.comboPerfilLinha, 1, 0);
                // After the line profile in row 0, the supervision time goes in row 1.
                linhaForm = 0 + 1;
                gridConteudoGerais.add(lblTempoSupervisaoPeriodica, 0, linhaForm);
                gridConteudoGerais.add(this.comboTempoSupervisaoPeriodica, 1, linhaForm);
                linhaForm++;
            } else {
                // A 200 px minimum label width lines up the combos across template rows, since
                // each row is a single HBox in column 0 rather than a label and combo in two
                // columns.
                lblPerfilLinha.setMinWidth(200.0d);
                lblTempoSupervisaoPeriodica.setMinWidth(200.0d);
                gridConteudoGerais.add(hBoxComboPerfilLinhaTelefonica, 0, linhaForm);
                linhaForm++;
                gridConteudoGerais.add(hBoxComboTempoSupervisaoPeriodica, 0, linhaForm);
                linhaForm++;
            }
        }
        // The auxiliary siren output current combo is shown only when the connected model is none
        // of the listed ids and is not an 8000 Pro, 8000 Lite or 9000.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2008RF.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2110.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2010.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2118EG.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018EEG.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018E3G.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT8000.getId() && !CentralHelper.is8000Pro() && !CentralHelper.is8000Lite() && !CentralHelper.is9000()) {
            if (!this.templateEditing) {
                gridConteudoGerais.add(lblCorrenteSaidaSireneAux, 0, linhaForm);
                gridConteudoGerais.add(this.comboCorrenteSaidaSireneAux, 1, linhaForm);
                linhaForm++;
            } else {
                // Same 200 px label width as the other template combo rows.
                lblCorrenteSaidaSireneAux.setMinWidth(200.0d);
                gridConteudoGerais.add(hBoxCorrenteSaidaSireneAuxiliar, 0, linhaForm);
                linhaForm++;
            }
        }
        // Same condition as where xatPartitionGrid is built, so the grid is only added when it
        // exists.
        if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
            gridConteudoGerais.add(xatPartitionGrid, 0, linhaForm);
            linhaForm++;
        }
        Label lblTituloDispositivosBarramentoAb = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.checkXat4000Lcd1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$46(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd1.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd1());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd1 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd1(), "DISP_BUS_XAT_4000_LCD1", this.checkXat4000Lcd1);
        HBox hBoxDispBarramentoXat4000Lcd1 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd1, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd1);
        this.checkXat4000Lcd2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$47(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd2.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd2());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd2 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd2(), "DISP_BUS_XAT_4000_LCD2", this.checkXat4000Lcd2);
        HBox hBoxDispBarramentoXat4000Lcd2 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd2, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd2);
        this.checkXat4000Lcd3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$48(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd3.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd3());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd3 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd3(), "DISP_BUS_XAT_4000_LCD3", this.checkXat4000Lcd3);
        HBox hBoxDispBarramentoXat4000Lcd3 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd3, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd3);
        this.checkXat4000Lcd4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$49(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd4.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd4());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd4 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd4(), "DISP_BUS_XAT_4000_LCD4", this.checkXat4000Lcd4);
        HBox hBoxDispBarramentoXat4000Lcd4 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd4, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd4);
        this.checkXar4000Smart1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_1"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$50(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart1.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart1());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart1 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart1(), "DISP_BUS_XAR_4000_SMART1", this.checkXar4000Smart1);
        HBox hBoxDispBarramentoXar4000Smart1 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart1, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart1);
        this.checkXar4000Smart2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_2"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$51(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart2.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart2());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart2 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart2(), "DISP_BUS_XAR_4000_SMART2", this.checkXar4000Smart2);
        HBox hBoxDispBarramentoXar4000Smart2 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart2, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart2);
        this.checkXar4000Smart3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_3"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$52(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart3.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart3());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart3 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart3(), "DISP_BUS_XAR_4000_SMART3", this.checkXar4000Smart3);
        HBox hBoxDispBarramentoXar4000Smart3 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart3, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart3);
        this.checkXar4000Smart4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_4"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$53(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart4.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart4());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart4 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart4(), "DISP_BUS_XAR_4000_SMART4", this.checkXar4000Smart4);
        HBox hBoxDispBarramentoXar4000Smart4 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart4, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart4);
        this.checkHabilitarSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitarSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$54(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitarSupervisaoSmart.getGraphic()).setSelected(this.entity.isHabilitarSupervisaoSmart());
        final Label cbEnableOrDisableHabilitarSupervisaoSmart = getEnableOrDisableNodes(this.entity.isHabilitarSupervisaoSmart(), "ENABLE_SMART_SUPERVISION", this.checkHabilitarSupervisaoSmart);
        HBox hBoxHabilitarSupervisaoSmart = new HBox(10.0d, cbEnableOrDisableHabilitarSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), this.checkHabilitarSupervisaoSmart);
        Label lblRemoteAccessWithMasterUser = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_REMOTE_ACCESS_WITH_MASTER_USER"), ContentDisplay.LEFT);
        CheckBox ckbRemoteAccessWithMasterUser = (CheckBox) lblRemoteAccessWithMasterUser.getGraphic();
        ckbRemoteAccessWithMasterUser.selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$55(observable, oldValue, newValue));
        ckbRemoteAccessWithMasterUser.setSelected(this.entity.isRemoteAccessWithMasterUser());
        Label lblRemoteAccessWithInstallerUser = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_REMOTE_ACCESS_WITH_INSTALLER_USER"), ContentDisplay.LEFT);
        CheckBox ckbRemoteAccessWithInstallerUser = (CheckBox) lblRemoteAccessWithInstallerUser.getGraphic();
        ckbRemoteAccessWithInstallerUser.selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaGeral$56(observable, oldValue, newValue));
        ckbRemoteAccessWithInstallerUser.setSelected(this.entity.isRemoteAccessWithInstallerUser());
        int linhaConteudo = 0;
        // Two layouts follow. Outside template mode the controls go directly into the grid. In
        // template mode every control is disabled and its HBox, with the companion node, is placed
        // instead.
        if (!this.templateEditing) {
            // The 9000 uses its own two-column list of checks, both filled from row 0. The
            // remaining panels use column 0 for checks and column 1 for gridConteudoGerais.
            if (CentralHelper.is9000()) {
                gridPrincipal.add(this.checkParticionamento, 0, linhaConteudo++);
                gridPrincipal.add(this.checkBipAtivacaoXat, 0, linhaConteudo++);
                gridPrincipal.add(this.checkBipAtivacaoXac, 0, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBipAtvDtvEntradaLiga, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasTemporizadasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(this.checkIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(this.checkHablitaBloqueioStatusCentral, 0, linhaConteudo++);
                gridConteudoIdiomaCentral.add(lblIdiomaCentral, 0, 0);
                gridConteudoIdiomaCentral.add(this.comboIdiomaCentral, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                // the second column starts again from the first row
                linhaConteudo = 0;
                gridPrincipal.add(this.checkHabilitaDeteccaoCurtoCircuitoSirene, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaAberturaSetorFalhaBarramento, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBloqueioReset, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHablitaReenvioProblemasAtivacao, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBloqueioTecladoSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaEnvioParticao0, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaProtecaoBateria, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBotaoSincronismo, 1, linhaConteudo++);
                // The remote access checks are only placed in this 9000 layout.
                gridPrincipal.add(lblRemoteAccessWithMasterUser, 1, linhaConteudo++);
                gridPrincipal.add(lblRemoteAccessWithInstallerUser, 1, linhaConteudo++);
                // Last row of column 1, so the counter is not advanced.
                gridPrincipal.add(buildPermissionMasterOrInstallerAccessButton(), 1, linhaConteudo);
            } else {
                // Partitioning is left out on the 1000 Smart.
                if (!CentralHelper.is1000Smart()) {
                    gridPrincipal.add(this.checkParticionamento, 0, linhaConteudo++);
                }
                gridPrincipal.add(this.checkAtivacaoUmaTecla, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(this.checkIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(this.checkControleRemotoLimpaMemoria, 0, linhaConteudo++);
                // These models get a separator between the common checks and the beep group.
                if (!this.templateEditing && (CentralHelper.is4010() || CentralHelper.is2110() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG())) {
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                }
                // checkBipArmeDesarme is placed in exactly one branch per model: here for the 8000
                // family, below for the other non-listed panels, and in the beep group for 4010,
                // Smart and 2118EG. Adding the same node twice to gridPrincipal throws, so any new
                // branch must keep the three cases exclusive.
                if (CentralHelper.is8000orProOrLite()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipEntradaSaida, 0, linhaConteudo++);
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                } else if (!CentralHelper.is4010() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is2118EG()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                }
                // The language combo only appears on a 1000 Smart or 2018E Smart at version 240 or
                // later, and on the 8000 family. Elsewhere gridConteudoIdiomaCentral stays empty
                // but is still added below.
                if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240 || CentralHelper.is8000orProOrLite()) {
                    gridConteudoIdiomaCentral.add(lblIdiomaCentral, 0, 0);
                    gridConteudoIdiomaCentral.add(this.comboIdiomaCentral, 1, 0);
                }
                // The low battery signal applies to the 4010. The XEZ fault zones and manual bus
                // scan only apply to its 3.8 version.
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(this.checkSinalizacaoBateriaBaixaSf, 0, linhaConteudo++);
                    if (CentralHelper.is4010Version3_8()) {
                        gridPrincipal.add(this.checkAbrirZonasFalhaXEZ, 0, linhaConteudo++);
                        gridPrincipal.add(this.checkVarreduraManualBarramento, 0, linhaConteudo++);
                    }
                    Separator armSeparator = ComponentesFactory.createHorizontalSeparator();
                    armSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(armSeparator, 0, linhaConteudo++);
                }
                // For these models the arm/disarm beep sits with the XAC and XAT beeps, above a
                // separator.
                if (CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipAtivacaoXac, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipAtivacaoXat, 0, linhaConteudo++);
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                    // The FXO 8000 heading and check are shown only on a 2018E Smart at version
                    // 270 or later.
                    if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                        gridPrincipal.add(lblFxo8000, 0, linhaConteudo++);
                        gridPrincipal.add(checkFxo8000, 0, linhaConteudo++);
                    }
                }
                // Column 1 holds a single grid placed at row 0. Spanning all rows stops it from
                // forcing row 0 to its own height, which would push the column 0 checks apart.
                GridPane.setRowSpan(gridConteudoGerais, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoGerais, 1, 0);
                // The language grid takes the current row without advancing the counter. On a 4010
                // the blank spacer label added next shares that row. On panels where no language
                // combo was placed, this grid is empty.
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                if (CentralHelper.is4010()) {
                    // Spacer placed in the same row as the language grid, before the AB bus device
                    // heading.
                    gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                    gridPrincipal.add(lblTituloDispositivosBarramentoAb, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd1, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd2, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd3, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd4, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart1, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart2, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart3, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart4, 0, linhaConteudo++);
                }
            }
        } else {
            // In template mode the values themselves cannot be edited. Each row is driven through
            // the node returned by getEnableOrDisableNodes, so every control built above must be
            // disabled here.
            this.checkParticionamento.setDisable(true);
            this.checkAtivacaoUmaTecla.setDisable(true);
            this.checkBipArmeDesarme.setDisable(true);
            this.checkAtivacaoZonasAbertas.setDisable(true);
            this.checkSenhaSeisDigitos.setDisable(true);
            this.checkIndicacaoProblemasSirene.setDisable(true);
            this.checkControleRemotoLimpaMemoria.setDisable(true);
            this.checkAtivacaoZonasTemporizadasAbertas.setDisable(true);
            this.checkBipEntradaSaida.setDisable(true);
            this.checkSinalizacaoBateriaBaixaSf.setDisable(true);
            this.checkAbrirZonasFalhaXEZ.setDisable(true);
            this.checkVarreduraManualBarramento.setDisable(true);
            this.checkBipAtivacaoXac.setDisable(true);
            this.checkBipAtivacaoXat.setDisable(true);
            this.checkXat4000Lcd1.setDisable(true);
            this.checkXat4000Lcd2.setDisable(true);
            this.checkXat4000Lcd3.setDisable(true);
            this.checkXat4000Lcd4.setDisable(true);
            this.checkXar4000Smart1.setDisable(true);
            this.checkXar4000Smart2.setDisable(true);
            this.checkXar4000Smart3.setDisable(true);
            this.checkXar4000Smart4.setDisable(true);
            // A 20 px maximum height keeps the disabled language combo from stretching its
            // template row.
            this.comboIdiomaCentral.setMaxHeight(20.0d);
            this.comboIdiomaCentral.setDisable(true);
            this.comboPerfilLinha.setDisable(true);
            this.comboTempoSupervisaoPeriodica.setDisable(true);
            this.comboCorrenteSaidaSireneAux.setDisable(true);
            this.checkHabilitaDigitoCoacao.setDisable(true);
            this.checkHabilitaSensorCorteSirene.setDisable(true);
            this.checkHabilitaDeteccaoCurtoCircuitoSirene.setDisable(true);
            this.checkHabilitaBloqueioReset.setDisable(true);
            this.checkHabilitaEnvioParticao0.setDisable(true);
            this.checkHabilitaProtecaoBateria.setDisable(true);
            this.checkHabilitaBotaoSincronismo.setDisable(true);
            this.checkHabilitaAberturaSetorFalhaBarramento.setDisable(true);
            this.checkHablitaReenvioProblemasAtivacao.setDisable(true);
            this.checkHablitaBloqueioStatusCentral.setDisable(true);
            this.checkHabilitaBipAtvDtvEntradaLiga.setDisable(true);
            this.checkHabilitaBloqueioTecladoSenhaErrada.setDisable(true);
            this.checkHabilitarSupervisaoSmart.setDisable(true);
            if (CentralHelper.is9000()) {
                gridPrincipal.add(hBoxParticionamento, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoXat, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoXac, 0, linhaConteudo++);
                gridPrincipal.add(hBoxBipAtvDtvEntradaLiga, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonastemporizadasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(hBoxIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxHablitaBloqueioStatusCentral, 0, linhaConteudo++);
                gridPrincipal.add(hBoxVarreduraManualBarramento, 0, linhaConteudo++);
                // The language row goes in column 1 of the inner grid, leaving its column 0 empty.
                gridConteudoIdiomaCentral.add(hBoxIdiomaCentral, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                // the second column starts again from the first row
                linhaConteudo = 0;
                gridPrincipal.add(hBoxHabilitaDeteccaoCurtoCircuitoSirene, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaAberturaSetorFalhaBarramento, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBloqueioReset, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaReenvioProblemaAtivacao, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBloqueioTecladoSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaEnvioParticao0, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaProtecaoBateria, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBotaoSincronismo, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitarSupervisaoSmart, 1, linhaConteudo++);
            } else {
                if (!CentralHelper.is1000Smart()) {
                    gridPrincipal.add(hBoxParticionamento, 0, linhaConteudo++);
                }
                gridPrincipal.add(hBoxAtivacaoUmatecla, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(hBoxIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxControleLimpaMemoria, 0, linhaConteudo++);
                gridPrincipal.add(hBoxBipArmeDesarme, 0, linhaConteudo++);
                if (CentralHelper.is8000orProOrLite()) {
                    gridPrincipal.add(hBoxBipEntradaSaida, 0, linhaConteudo++);
                    // Lets the language row span every column of the inner grid on the 8000
                    // family.
                    GridPane.setColumnSpan(hBoxIdiomaCentral, Integer.MAX_VALUE);
                    gridConteudoIdiomaCentral.add(hBoxIdiomaCentral, 0, 0);
                }
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(hBoxSinalizacaoBateriaBaixaSf, 0, linhaConteudo++);
                    if (CentralHelper.is4010Version3_8()) {
                        gridPrincipal.add(hBoxAbrirZonasFalhaXez, 0, linhaConteudo++);
                        gridPrincipal.add(hBoxVarreduraManualBarramento, 0, linhaConteudo++);
                    }
                }
                // Template mode also shows the XAC and XAT beep rows for the 2018E 3G, which the
                // direct layout does not group here.
                if (CentralHelper.is4010() || CentralHelper.is2018E3G() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG()) {
                    gridPrincipal.add(hBoxAtivacaoXac, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxAtivacaoXat, 0, linhaConteudo++);
                    if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                        gridPrincipal.add(lblFxo8000, 0, linhaConteudo++);
                        gridPrincipal.add(hBoxSensitiveProfileFxo8000, 0, linhaConteudo++);
                    }
                }
                // Same full-height span as the direct layout, so the right-hand grid does not
                // stretch row 0 of column 0.
                GridPane.setRowSpan(gridConteudoGerais, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoGerais, 1, 0);
                // Same shared row as the direct layout: the language grid and, on a 4010, the
                // spacer below.
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                    gridPrincipal.add(lblTituloDispositivosBarramentoAb, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd1, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd2, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd3, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd4, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart1, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart2, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart3, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart4, 0, linhaConteudo++);
                }
            }
            System.out.println("mapa carrega tela" + templateSavingTags);
        }
        // Remembers this tab's button so the next tab load can pass it to atualizarBotaoAba as the
        // previous one.
        this.abaAtual = this.btnTituloGerais;
        return gridPrincipal;
    }
}
