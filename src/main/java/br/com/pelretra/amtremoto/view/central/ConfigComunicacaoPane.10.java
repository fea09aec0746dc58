package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * A BorderPane form for a Comunicacao entity. It holds title buttons for its sections, the input
 * controls, and save, send, template and cancel buttons. All controls are exposed through plain
 * getters.
 */
public class ConfigComunicacaoPane extends BorderPane {
    /**
     * Final, so a pane stays in one editing mode for its whole life. The flag also feeds the hash,
     * as 79 when true and 97 when false.
     */
    private final boolean templateEditing;

    /**
     * Not final, so the entity can be swapped after construction. Each swap changes hashCode,
     * because the entity's hash is folded in.
     */
    private Comunicacao entity;

    private Button btnSalvar;

    private Button btnSalvarEnviar;

    private Button btnTemplateEditing;

    private Button btnSavetemplate;

    private Button btnLoadtemplate;

    private Button btnCancel;

    private GridPane gridConteudo;

    private Button btnTituloConfig;

    private Button btnTituloTelefones;

    private Button btnTituloAcessoRemoto;

    private Button btnTituloContas;

    private Button btnTituloTestePeriodico;

    private Button btnTituloRelogioCentral;

    /**
     * Holds a Button, not an index. Its identity is what enters the hash, so changing it changes
     * the pane's hash value.
     */
    private Button abaAtual;

    private GridPane grid;

    private ScrollPane scrollPane;

    /**
     * Every check-prefixed field is declared as a Label. The getters return Label, and any code
     * that reads them gets a Label.
     */
    private Label checkBloqueiaConexaoCloud;

    private Label checkReportagemTempoReal;

    private Label checkReportarTensaoBateria;

    private Label checkNaoReportarFalhaEvento;

    private Label checkNaoReportarSenhaIncorreta;

    private Label checkCallback;

    private Label checkSobreposicaoSecretariaEletronica;

    private Label checkHabilitarApp;

    private Label checkTestePeriodicoLinhaTelefonica;

    private Label checkHabilitaHorarioTestePeriodico;

    private Label checkRadioMonitoramentoSerial;

    private Label lblTitulo;

    private TextField txtAmplitudeDtmf;

    private TextField txtNumeroTentativasDiscagem;

    private TextField txtTempoReportarFalhaAc;

    private TextField txtNumeroToquesAtender;

    /**
     * Sixteen account fields, numbered 1 to 16, each with its own getter and its own term in the
     * hash. Adding a seventeenth means adding all three.
     */
    private TextField txtConta1;

    private TextField txtConta2;

    private TextField txtConta3;

    private TextField txtConta4;

    private TextField txtConta5;

    private TextField txtConta6;

    private TextField txtConta7;

    private TextField txtConta8;

    private TextField txtConta9;

    private TextField txtConta10;

    private TextField txtConta11;

    private TextField txtConta12;

    private TextField txtConta13;

    private TextField txtConta14;

    private TextField txtConta15;

    private TextField txtConta16;

    private TextField txtIntervaloTestePeriodico;

    private TextField txtHorarioTestePeriodico;

    private TextField txtTelefoneMonitoramento1;

    private TextField txtTelefoneMonitoramento2;

    private TextField txtTelefoneComputador;

    private TextField txtTelefonePessoal1;

    private TextField txtTelefonePessoal2;

    private TextField txtTelefonePessoal3;

    /**
     * Final and read straight from the field in hashCode. It adds a fixed term for the pane's
     * lifetime.
     */
    private final Scene scene;

    /**
     * Accepts this class and any subclass. A subclass that adds state can override this to refuse
     * plain instances, which keeps a comparison giving the same answer in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ConfigComunicacaoPane;
    }

    /**
     * The hash combines the inherited hash with one term per member, in a fixed order. Each step
     * is result * 59 + term, with int overflow wrapping silently, which is harmless for a hash.
     * Reordering the terms, or adding or removing one, changes every value produced. Any member
     * added to or dropped from equality must change here too, so that equal panes keep equal
     * hashes. Most members are mutable controls or references. If any of them is reassigned while
     * the pane sits in a hash-based set or map key, the stored hash no longer matches and the pane
     * can't be found again.
     */
    @Override
    public int hashCode() {
        // The multiplier 59 spreads successive terms apart. The constants 43, 79 and 97 are the
        // fixed terms for null, true and false.
        final int PRIME = 59;
        // Starts from the inherited hash, not from 1. Two panes can only hash alike when their
        // inherited hashes already agree.
        int result = super.hashCode();
        // Worked example: an inherited hash of 1 with templateEditing true gives 1 * 59 + 79 =
        // 138. A null next member then gives 138 * 59 + 43 = 8185.
        result = result * PRIME + (this.isTemplateEditing() ? 79 : 97);
        final Object $controller = this.getController();
        // A null member adds 43 instead of throwing. Panes whose controls are not built yet still
        // hash.
        result = result * PRIME + ($controller == null ? 43 : $controller.hashCode());
        final Object $templateController = this.getTemplateController();
        result = result * PRIME + ($templateController == null ? 43 : $templateController.hashCode());
        // The entity enters by its own hashCode. Edits inside the entity can therefore move this
        // pane's hash even when no field here is reassigned.
        final Object $entity = this.getEntity();
        result = result * PRIME + ($entity == null ? 43 : $entity.hashCode());
        final Object $btnSalvar = this.getBtnSalvar();
        result = result * PRIME + ($btnSalvar == null ? 43 : $btnSalvar.hashCode());
        final Object $btnSalvarEnviar = this.getBtnSalvarEnviar();
        result = result * PRIME + ($btnSalvarEnviar == null ? 43 : $btnSalvarEnviar.hashCode());
        final Object $btnTemplateEditing = this.getBtnTemplateEditing();
        result = result * PRIME + ($btnTemplateEditing == null ? 43 : $btnTemplateEditing.hashCode());
        final Object $btnSavetemplate = this.getBtnSavetemplate();
        result = result * PRIME + ($btnSavetemplate == null ? 43 : $btnSavetemplate.hashCode());
        final Object $btnLoadtemplate = this.getBtnLoadtemplate();
        result = result * PRIME + ($btnLoadtemplate == null ? 43 : $btnLoadtemplate.hashCode());
        final Object $btnCancel = this.getBtnCancel();
        result = result * PRIME + ($btnCancel == null ? 43 : $btnCancel.hashCode());
        final Object $gridConteudo = this.getGridConteudo();
        result = result * PRIME + ($gridConteudo == null ? 43 : $gridConteudo.hashCode());
        final Object $btnTituloConfig = this.getBtnTituloConfig();
        result = result * PRIME + ($btnTituloConfig == null ? 43 : $btnTituloConfig.hashCode());
        final Object $btnTituloTelefones = this.getBtnTituloTelefones();
        result = result * PRIME + ($btnTituloTelefones == null ? 43 : $btnTituloTelefones.hashCode());
        final Object $btnTituloAcessoRemoto = this.getBtnTituloAcessoRemoto();
        result = result * PRIME + ($btnTituloAcessoRemoto == null ? 43 : $btnTituloAcessoRemoto.hashCode());
        final Object $btnTituloContas = this.getBtnTituloContas();
        result = result * PRIME + ($btnTituloContas == null ? 43 : $btnTituloContas.hashCode());
        final Object $btnTituloTestePeriodico = this.getBtnTituloTestePeriodico();
        result = result * PRIME + ($btnTituloTestePeriodico == null ? 43 : $btnTituloTestePeriodico.hashCode());
        final Object $btnTituloRelogioCentral = this.getBtnTituloRelogioCentral();
        result = result * PRIME + ($btnTituloRelogioCentral == null ? 43 : $btnTituloRelogioCentral.hashCode());
        // The term for the currently selected title button. Switching it, or any similar selection
        // state read below, changes the hash.
        final Object $abaAtual = this.getAbaAtual();
        result = result * PRIME + ($abaAtual == null ? 43 : $abaAtual.hashCode());
        final Object $grid = this.getGrid();
        result = result * PRIME + ($grid == null ? 43 : $grid.hashCode());
        final Object $scrollPane = this.getScrollPane();
        result = result * PRIME + ($scrollPane == null ? 43 : $scrollPane.hashCode());
        final Object $checkBloqueiaConexaoCloud = this.getCheckBloqueiaConexaoCloud();
        result = result * PRIME + ($checkBloqueiaConexaoCloud == null ? 43 : $checkBloqueiaConexaoCloud.hashCode());
        final Object $checkReportagemTempoReal = this.getCheckReportagemTempoReal();
        result = result * PRIME + ($checkReportagemTempoReal == null ? 43 : $checkReportagemTempoReal.hashCode());
        final Object $checkReportarTensaoBateria = this.getCheckReportarTensaoBateria();
        result = result * PRIME + ($checkReportarTensaoBateria == null ? 43 : $checkReportarTensaoBateria.hashCode());
        final Object $checkNaoReportarFalhaEvento = this.getCheckNaoReportarFalhaEvento();
        result = result * PRIME + ($checkNaoReportarFalhaEvento == null ? 43 : $checkNaoReportarFalhaEvento.hashCode());
        final Object $checkNaoReportarSenhaIncorreta = this.getCheckNaoReportarSenhaIncorreta();
        result = result * PRIME + ($checkNaoReportarSenhaIncorreta == null ? 43 : $checkNaoReportarSenhaIncorreta.hashCode());
        final Object $checkCallback = this.getCheckCallback();
        result = result * PRIME + ($checkCallback == null ? 43 : $checkCallback.hashCode());
        final Object $checkSobreposicaoSecretariaEletronica = this.getCheckSobreposicaoSecretariaEletronica();
        result = result * PRIME + ($checkSobreposicaoSecretariaEletronica == null ? 43 : $checkSobreposicaoSecretariaEletronica.hashCode());
        final Object $checkHabilitarApp = this.getCheckHabilitarApp();
        result = result * PRIME + ($checkHabilitarApp == null ? 43 : $checkHabilitarApp.hashCode());
        final Object $checkTestePeriodicoLinhaTelefonica = this.getCheckTestePeriodicoLinhaTelefonica();
        result = result * PRIME + ($checkTestePeriodicoLinhaTelefonica == null ? 43 : $checkTestePeriodicoLinhaTelefonica.hashCode());
        final Object $checkHabilitaHorarioTestePeriodico = this.getCheckHabilitaHorarioTestePeriodico();
        result = result * PRIME + ($checkHabilitaHorarioTestePeriodico == null ? 43 : $checkHabilitaHorarioTestePeriodico.hashCode());
        final Object $checkRadioMonitoramentoSerial = this.getCheckRadioMonitoramentoSerial();
        result = result * PRIME + ($checkRadioMonitoramentoSerial == null ? 43 : $checkRadioMonitoramentoSerial.hashCode());
        final Object $lblTitulo = this.getLblTitulo();
        result = result * PRIME + ($lblTitulo == null ? 43 : $lblTitulo.hashCode());
        final Object $txtAmplitudeDtmf = this.getTxtAmplitudeDtmf();
        result = result * PRIME + ($txtAmplitudeDtmf == null ? 43 : $txtAmplitudeDtmf.hashCode());
        final Object $txtNumeroTentativasDiscagem = this.getTxtNumeroTentativasDiscagem();
        result = result * PRIME + ($txtNumeroTentativasDiscagem == null ? 43 : $txtNumeroTentativasDiscagem.hashCode());
        final Object $txtTempoReportarFalhaAc = this.getTxtTempoReportarFalhaAc();
        result = result * PRIME + ($txtTempoReportarFalhaAc == null ? 43 : $txtTempoReportarFalhaAc.hashCode());
        final Object $txtNumeroToquesAtender = this.getTxtNumeroToquesAtender();
        result = result * PRIME + ($txtNumeroToquesAtender == null ? 43 : $txtNumeroToquesAtender.hashCode());
        final Object $txtConta1 = this.getTxtConta1();
        result = result * PRIME + ($txtConta1 == null ? 43 : $txtConta1.hashCode());
        final Object $txtConta2 = this.getTxtConta2();
        result = result * PRIME + ($txtConta2 == null ? 43 : $txtConta2.hashCode());
        final Object $txtConta3 = this.getTxtConta3();
        result = result * PRIME + ($txtConta3 == null ? 43 : $txtConta3.hashCode());
        final Object $txtConta4 = this.getTxtConta4();
        result = result * PRIME + ($txtConta4 == null ? 43 : $txtConta4.hashCode());
        final Object $txtConta5 = this.getTxtConta5();
        result = result * PRIME + ($txtConta5 == null ? 43 : $txtConta5.hashCode());
        final Object $txtConta6 = this.getTxtConta6();
        result = result * PRIME + ($txtConta6 == null ? 43 : $txtConta6.hashCode());
        final Object $txtConta7 = this.getTxtConta7();
        result = result * PRIME + ($txtConta7 == null ? 43 : $txtConta7.hashCode());
        final Object $txtConta8 = this.getTxtConta8();
        result = result * PRIME + ($txtConta8 == null ? 43 : $txtConta8.hashCode());
        final Object $txtConta9 = this.getTxtConta9();
        result = result * PRIME + ($txtConta9 == null ? 43 : $txtConta9.hashCode());
        final Object $txtConta10 = this.getTxtConta10();
        result = result * PRIME + ($txtConta10 == null ? 43 : $txtConta10.hashCode());
        final Object $txtConta11 = this.getTxtConta11();
        result = result * PRIME + ($txtConta11 == null ? 43 : $txtConta11.hashCode());
        final Object $txtConta12 = this.getTxtConta12();
        result = result * PRIME + ($txtConta12 == null ? 43 : $txtConta12.hashCode());
        final Object $txtConta13 = this.getTxtConta13();
        result = result * PRIME + ($txtConta13 == null ? 43 : $txtConta13.hashCode());
        final Object $txtConta14 = this.getTxtConta14();
        result = result * PRIME + ($txtConta14 == null ? 43 : $txtConta14.hashCode());
        final Object $txtConta15 = this.getTxtConta15();
        result = result * PRIME + ($txtConta15 == null ? 43 : $txtConta15.hashCode());
        final Object $txtConta16 = this.getTxtConta16();
        result = result * PRIME + ($txtConta16 == null ? 43 : $txtConta16.hashCode());
        final Object $txtIntervaloTestePeriodico = this.getTxtIntervaloTestePeriodico();
        result = result * PRIME + ($txtIntervaloTestePeriodico == null ? 43 : $txtIntervaloTestePeriodico.hashCode());
        final Object $txtHorarioTestePeriodico = this.getTxtHorarioTestePeriodico();
        result = result * PRIME + ($txtHorarioTestePeriodico == null ? 43 : $txtHorarioTestePeriodico.hashCode());
        final Object $txtTelefoneMonitoramento1 = this.getTxtTelefoneMonitoramento1();
        result = result * PRIME + ($txtTelefoneMonitoramento1 == null ? 43 : $txtTelefoneMonitoramento1.hashCode());
        final Object $txtTelefoneMonitoramento2 = this.getTxtTelefoneMonitoramento2();
        result = result * PRIME + ($txtTelefoneMonitoramento2 == null ? 43 : $txtTelefoneMonitoramento2.hashCode());
        final Object $txtTelefoneComputador = this.getTxtTelefoneComputador();
        result = result * PRIME + ($txtTelefoneComputador == null ? 43 : $txtTelefoneComputador.hashCode());
        final Object $txtTelefonePessoal1 = this.getTxtTelefonePessoal1();
        result = result * PRIME + ($txtTelefonePessoal1 == null ? 43 : $txtTelefonePessoal1.hashCode());
        final Object $txtTelefonePessoal2 = this.getTxtTelefonePessoal2();
        result = result * PRIME + ($txtTelefonePessoal2 == null ? 43 : $txtTelefonePessoal2.hashCode());
        final Object $txtTelefonePessoal3 = this.getTxtTelefonePessoal3();
        result = result * PRIME + ($txtTelefonePessoal3 == null ? 43 : $txtTelefonePessoal3.hashCode());
        final Object $txtTelefonePessoal4 = this.getTxtTelefonePessoal4();
        result = result * PRIME + ($txtTelefonePessoal4 == null ? 43 : $txtTelefonePessoal4.hashCode());
        final Object $txtTelefonePessoal5 = this.getTxtTelefonePessoal5();
        result = result * PRIME + ($txtTelefonePessoal5 == null ? 43 : $txtTelefonePessoal5.hashCode());
        final Object $txtTelefonePessoal6 = this.getTxtTelefonePessoal6();
        result = result * PRIME + ($txtTelefonePessoal6 == null ? 43 : $txtTelefonePessoal6.hashCode());
        final Object $txtTelefonePessoal7 = this.getTxtTelefonePessoal7();
        result = result * PRIME + ($txtTelefonePessoal7 == null ? 43 : $txtTelefonePessoal7.hashCode());
        final Object $txtTelefonePessoal8 = this.getTxtTelefonePessoal8();
        result = result * PRIME + ($txtTelefonePessoal8 == null ? 43 : $txtTelefonePessoal8.hashCode());
        final Object $txtIntervaloSincronismoDataHora = this.getTxtIntervaloSincronismoDataHora();
        result = result * PRIME + ($txtIntervaloSincronismoDataHora == null ? 43 : $txtIntervaloSincronismoDataHora.hashCode());
        final Object $comboModoReportagem = this.getComboModoReportagem();
        result = result * PRIME + ($comboModoReportagem == null ? 43 : $comboModoReportagem.hashCode());
        final Object $comboFusoHorario = this.getComboFusoHorario();
        result = result * PRIME + ($comboFusoHorario == null ? 43 : $comboFusoHorario.hashCode());
        final Object $comboProtocoloMonitoramento1 = this.getComboProtocoloMonitoramento1();
        result = result * PRIME + ($comboProtocoloMonitoramento1 == null ? 43 : $comboProtocoloMonitoramento1.hashCode());
        final Object $comboProtocoloMonitoramento2 = this.getComboProtocoloMonitoramento2();
        result = result * PRIME + ($comboProtocoloMonitoramento2 == null ? 43 : $comboProtocoloMonitoramento2.hashCode());
        final Object $aguardeDialogGlobal = this.getAguardeDialogGlobal();
        result = result * PRIME + ($aguardeDialogGlobal == null ? 43 : $aguardeDialogGlobal.hashCode());
        final Object $templateService = this.getTemplateService();
        result = result * PRIME + ($templateService == null ? 43 : $templateService.hashCode());
        final Object $templateSavingTags = this.getTemplateSavingTags();
        result = result * PRIME + ($templateSavingTags == null ? 43 : $templateSavingTags.hashCode());
        final Object $activeTab = this.getActiveTab();
        result = result * PRIME + ($activeTab == null ? 43 : $activeTab.hashCode());
        final Object $stage = this.getStage();
        result = result * PRIME + ($stage == null ? 43 : $stage.hashCode());
        // The final term. Scene is a final field, so it contributes the same value on every call.
        final Object $scene = this.scene;
        result = result * PRIME + ($scene == null ? 43 : $scene.hashCode());
        return result;
    }

    /**
     * Fixed at construction. Callers can branch on it without expecting it to change.
     */
    public boolean isTemplateEditing() {
        return this.templateEditing;
    }

    /**
     * Returns the entity reference held by the pane, not a snapshot. Changes made through it act
     * on the same object this pane hashes over.
     */
    public Comunicacao getEntity() {
        return this.entity;
    }

    /**
     * Returns this pane's own Button. Handlers or styles set through it apply to the control the
     * pane holds.
     */
    public Button getBtnSalvar() {
        return this.btnSalvar;
    }

    public Button getBtnSalvarEnviar() {
        return this.btnSalvarEnviar;
    }

    public Button getBtnTemplateEditing() {
        return this.btnTemplateEditing;
    }

    public Button getBtnSavetemplate() {
        return this.btnSavetemplate;
    }

    public Button getBtnLoadtemplate() {
        return this.btnLoadtemplate;
    }

    public Button getBtnCancel() {
        return this.btnCancel;
    }

    public GridPane getGridConteudo() {
        return this.gridConteudo;
    }

    public Button getBtnTituloConfig() {
        return this.btnTituloConfig;
    }

    public Button getBtnTituloTelefones() {
        return this.btnTituloTelefones;
    }

    public Button getBtnTituloAcessoRemoto() {
        return this.btnTituloAcessoRemoto;
    }

    public Button getBtnTituloContas() {
        return this.btnTituloContas;
    }

    public Button getBtnTituloTestePeriodico() {
        return this.btnTituloTestePeriodico;
    }

    public Button getBtnTituloRelogioCentral() {
        return this.btnTituloRelogioCentral;
    }

    /**
     * Returns the stored selection Button as is. The result matches one of the title buttons only
     * if it was assigned from one.
     */
    public Button getAbaAtual() {
        return this.abaAtual;
    }

    public GridPane getGrid() {
        return this.grid;
    }

    public ScrollPane getScrollPane() {
        return this.scrollPane;
    }

    /**
     * Returns a Label despite the name. Code expecting a selectable control must not cast it to
     * one.
     */
    public Label getCheckBloqueiaConexaoCloud() {
        return this.checkBloqueiaConexaoCloud;
    }

    public Label getCheckReportagemTempoReal() {
        return this.checkReportagemTempoReal;
    }

    public Label getCheckReportarTensaoBateria() {
        return this.checkReportarTensaoBateria;
    }

    public Label getCheckNaoReportarFalhaEvento() {
        return this.checkNaoReportarFalhaEvento;
    }

    public Label getCheckNaoReportarSenhaIncorreta() {
        return this.checkNaoReportarSenhaIncorreta;
    }

    public Label getCheckCallback() {
        return this.checkCallback;
    }

    public Label getCheckSobreposicaoSecretariaEletronica() {
        return this.checkSobreposicaoSecretariaEletronica;
    }

    public Label getCheckHabilitarApp() {
        return this.checkHabilitarApp;
    }

    public Label getCheckTestePeriodicoLinhaTelefonica() {
        return this.checkTestePeriodicoLinhaTelefonica;
    }

    public Label getCheckHabilitaHorarioTestePeriodico() {
        return this.checkHabilitaHorarioTestePeriodico;
    }

    public Label getCheckRadioMonitoramentoSerial() {
        return this.checkRadioMonitoramentoSerial;
    }

    public Label getLblTitulo() {
        return this.lblTitulo;
    }

    public TextField getTxtAmplitudeDtmf() {
        return this.txtAmplitudeDtmf;
    }

    public TextField getTxtNumeroTentativasDiscagem() {
        return this.txtNumeroTentativasDiscagem;
    }

    public TextField getTxtTempoReportarFalhaAc() {
        return this.txtTempoReportarFalhaAc;
    }

    public TextField getTxtNumeroToquesAtender() {
        return this.txtNumeroToquesAtender;
    }

    /**
     * Each account getter returns its own TextField instance. Text read from it is whatever the
     * field holds at the moment of the call.
     */
    public TextField getTxtConta1() {
        return this.txtConta1;
    }

    public TextField getTxtConta2() {
        return this.txtConta2;
    }

    public TextField getTxtConta3() {
        return this.txtConta3;
    }

    public TextField getTxtConta4() {
        return this.txtConta4;
    }

    public TextField getTxtConta5() {
        return this.txtConta5;
    }

    public TextField getTxtConta6() {
        return this.txtConta6;
    }

    public TextField getTxtConta7() {
        return this.txtConta7;
    }

    public TextField getTxtConta8() {
        return this.txtConta8;
    }

    public TextField getTxtConta9() {
        return this.txtConta9;
    }

    public TextField getTxtConta10() {
        return this.txtConta10;
    }

    public TextField getTxtConta11() {
        return this.txtConta11;
    }

    public TextField getTxtConta12() {
        return this.txtConta12;
    }

    public TextField getTxtConta13() {
        return this.txtConta13;
    }

    public TextField getTxtConta14() {
        return this.txtConta14;
    }

    public TextField getTxtConta15() {
        return this.txtConta15;
    }

    public TextField getTxtConta16() {
        return this.txtConta16;
    }

    public TextField getTxtIntervaloTestePeriodico() {
        return this.txtIntervaloTestePeriodico;
    }

    public TextField getTxtHorarioTestePeriodico() {
        return this.txtHorarioTestePeriodico;
    }

    /**
     * Returns the first monitoring phone field. The second has a separate getter and a separate
     * hash term.
     */
    public TextField getTxtTelefoneMonitoramento1() {
        return this.txtTelefoneMonitoramento1;
    }

    public TextField getTxtTelefoneMonitoramento2() {
        return this.txtTelefoneMonitoramento2;
    }

    public TextField getTxtTelefoneComputador() {
        return this.txtTelefoneComputador;
    }

    /**
     * Returns the first personal phone field of this pane's own TextField set.
     */
    public TextField getTxtTelefonePessoal1() {
        return this.txtTelefonePessoal1;
    }

    public TextField getTxtTelefonePessoal2() {
        return this.txtTelefonePessoal2;
    }

    public TextField getTxtTelefonePessoal3() {
        return this.txtTelefonePessoal3;
    }

}
