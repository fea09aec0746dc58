package br.com.pelretra.amtremoto.view.central;

import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;

/**
 * Pane for communication settings. It is laid out as a BorderPane and keeps the Scene it was built
 * with in a final field. Its equality covers the controllers, the edited entity, every button,
 * check box, text field and combo, and also the stage and scene.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * Set once and never reassigned. Equality reads it directly and compares it last.
     */
    private final Scene scene;

    /**
     * Two panes are equal only if the inherited check passes and all the listed members match
     * pairwise. Each member is compared null-safely: two nulls count as equal, null against
     * non-null as different, and otherwise the member's own equals decides. Every getter listed is
     * called on both objects, so any side effect in a getter also runs during equality. The result
     * can change between calls whenever any of these values change.
     */
    @Override
    public boolean equals(final Object o) {
        // Same instance: return at once without calling any getter.
        if (o == this) return true;
        // A null argument fails this test, so null is never equal to a pane. Objects of unrelated
        // types fail here as well, before any cast is tried.
        if (!(o instanceof ConfigComunicacaoPane)) return false;
        final ConfigComunicacaoPane other = (ConfigComunicacaoPane) o;
        // The other object is asked whether it accepts this one, so a subclass that narrows its
        // own acceptance makes both a.equals(b) and b.equals(a) return false, rather than just one
        // of them. This check has to stay before the field comparisons, or the result can differ
        // depending on which side is asked.
        if (!other.canEqual(this)) return false;
        // The inherited equality must already hold before any field here is looked at. The checks
        // below can only turn a match into a mismatch. They never make two panes equal if the
        // superclass says they differ.
        if (!super.equals(o)) return false;
        // The one primitive member is compared with != before the object members, since it needs
        // no null handling.
        if (this.isTemplateEditing() != other.isTemplateEditing()) return false;
        // From here on every block follows the same pattern: read both values, then return false
        // on the first pair that differs. The rest are not read, so a getter further down is not
        // called at all once an earlier pair differs.
        final Object this$controller = this.getController();
        final Object other$controller = other.getController();
        if (this$controller == null ? other$controller != null : !this$controller.equals(other$controller))
            return false;
        final Object this$templateController = this.getTemplateController();
        final Object other$templateController = other.getTemplateController();
        if (this$templateController == null ? other$templateController != null : !this$templateController.equals(other$templateController))
            return false;
        final Object this$entity = this.getEntity();
        final Object other$entity = other.getEntity();
        if (this$entity == null ? other$entity != null : !this$entity.equals(other$entity)) return false;
        final Object this$btnSalvar = this.getBtnSalvar();
        final Object other$btnSalvar = other.getBtnSalvar();
        if (this$btnSalvar == null ? other$btnSalvar != null : !this$btnSalvar.equals(other$btnSalvar)) return false;
        final Object this$btnSalvarEnviar = this.getBtnSalvarEnviar();
        final Object other$btnSalvarEnviar = other.getBtnSalvarEnviar();
        if (this$btnSalvarEnviar == null ? other$btnSalvarEnviar != null : !this$btnSalvarEnviar.equals(other$btnSalvarEnviar))
            return false;
        final Object this$btnTemplateEditing = this.getBtnTemplateEditing();
        final Object other$btnTemplateEditing = other.getBtnTemplateEditing();
        if (this$btnTemplateEditing == null ? other$btnTemplateEditing != null : !this$btnTemplateEditing.equals(other$btnTemplateEditing))
            return false;
        final Object this$btnSavetemplate = this.getBtnSavetemplate();
        final Object other$btnSavetemplate = other.getBtnSavetemplate();
        if (this$btnSavetemplate == null ? other$btnSavetemplate != null : !this$btnSavetemplate.equals(other$btnSavetemplate))
            return false;
        final Object this$btnLoadtemplate = this.getBtnLoadtemplate();
        final Object other$btnLoadtemplate = other.getBtnLoadtemplate();
        if (this$btnLoadtemplate == null ? other$btnLoadtemplate != null : !this$btnLoadtemplate.equals(other$btnLoadtemplate))
            return false;
        final Object this$btnCancel = this.getBtnCancel();
        final Object other$btnCancel = other.getBtnCancel();
        if (this$btnCancel == null ? other$btnCancel != null : !this$btnCancel.equals(other$btnCancel)) return false;
        // Both grid containers take part in equality: the content grid here and the general grid
        // further down. Removing either one changes which panes count as equal.
        final Object this$gridConteudo = this.getGridConteudo();
        final Object other$gridConteudo = other.getGridConteudo();
        if (this$gridConteudo == null ? other$gridConteudo != null : !this$gridConteudo.equals(other$gridConteudo))
            return false;
        final Object this$btnTituloConfig = this.getBtnTituloConfig();
        final Object other$btnTituloConfig = other.getBtnTituloConfig();
        if (this$btnTituloConfig == null ? other$btnTituloConfig != null : !this$btnTituloConfig.equals(other$btnTituloConfig))
            return false;
        final Object this$btnTituloTelefones = this.getBtnTituloTelefones();
        final Object other$btnTituloTelefones = other.getBtnTituloTelefones();
        if (this$btnTituloTelefones == null ? other$btnTituloTelefones != null : !this$btnTituloTelefones.equals(other$btnTituloTelefones))
            return false;
        final Object this$btnTituloAcessoRemoto = this.getBtnTituloAcessoRemoto();
        final Object other$btnTituloAcessoRemoto = other.getBtnTituloAcessoRemoto();
        if (this$btnTituloAcessoRemoto == null ? other$btnTituloAcessoRemoto != null : !this$btnTituloAcessoRemoto.equals(other$btnTituloAcessoRemoto))
            return false;
        final Object this$btnTituloContas = this.getBtnTituloContas();
        final Object other$btnTituloContas = other.getBtnTituloContas();
        if (this$btnTituloContas == null ? other$btnTituloContas != null : !this$btnTituloContas.equals(other$btnTituloContas))
            return false;
        final Object this$btnTituloTestePeriodico = this.getBtnTituloTestePeriodico();
        final Object other$btnTituloTestePeriodico = other.getBtnTituloTestePeriodico();
        if (this$btnTituloTestePeriodico == null ? other$btnTituloTestePeriodico != null : !this$btnTituloTestePeriodico.equals(other$btnTituloTestePeriodico))
            return false;
        final Object this$btnTituloRelogioCentral = this.getBtnTituloRelogioCentral();
        final Object other$btnTituloRelogioCentral = other.getBtnTituloRelogioCentral();
        if (this$btnTituloRelogioCentral == null ? other$btnTituloRelogioCentral != null : !this$btnTituloRelogioCentral.equals(other$btnTituloRelogioCentral))
            return false;
        // The current tab is compared here and the active tab further down. Both must match, even
        // if they usually hold related values.
        final Object this$abaAtual = this.getAbaAtual();
        final Object other$abaAtual = other.getAbaAtual();
        if (this$abaAtual == null ? other$abaAtual != null : !this$abaAtual.equals(other$abaAtual)) return false;
        final Object this$grid = this.getGrid();
        final Object other$grid = other.getGrid();
        if (this$grid == null ? other$grid != null : !this$grid.equals(other$grid)) return false;
        final Object this$scrollPane = this.getScrollPane();
        final Object other$scrollPane = other.getScrollPane();
        if (this$scrollPane == null ? other$scrollPane != null : !this$scrollPane.equals(other$scrollPane))
            return false;
        final Object this$checkBloqueiaConexaoCloud = this.getCheckBloqueiaConexaoCloud();
        final Object other$checkBloqueiaConexaoCloud = other.getCheckBloqueiaConexaoCloud();
        if (this$checkBloqueiaConexaoCloud == null ? other$checkBloqueiaConexaoCloud != null : !this$checkBloqueiaConexaoCloud.equals(other$checkBloqueiaConexaoCloud))
            return false;
        final Object this$checkReportagemTempoReal = this.getCheckReportagemTempoReal();
        final Object other$checkReportagemTempoReal = other.getCheckReportagemTempoReal();
        if (this$checkReportagemTempoReal == null ? other$checkReportagemTempoReal != null : !this$checkReportagemTempoReal.equals(other$checkReportagemTempoReal))
            return false;
        final Object this$checkReportarTensaoBateria = this.getCheckReportarTensaoBateria();
        final Object other$checkReportarTensaoBateria = other.getCheckReportarTensaoBateria();
        if (this$checkReportarTensaoBateria == null ? other$checkReportarTensaoBateria != null : !this$checkReportarTensaoBateria.equals(other$checkReportarTensaoBateria))
            return false;
        final Object this$checkNaoReportarFalhaEvento = this.getCheckNaoReportarFalhaEvento();
        final Object other$checkNaoReportarFalhaEvento = other.getCheckNaoReportarFalhaEvento();
        if (this$checkNaoReportarFalhaEvento == null ? other$checkNaoReportarFalhaEvento != null : !this$checkNaoReportarFalhaEvento.equals(other$checkNaoReportarFalhaEvento))
            return false;
        final Object this$checkNaoReportarSenhaIncorreta = this.getCheckNaoReportarSenhaIncorreta();
        final Object other$checkNaoReportarSenhaIncorreta = other.getCheckNaoReportarSenhaIncorreta();
        if (this$checkNaoReportarSenhaIncorreta == null ? other$checkNaoReportarSenhaIncorreta != null : !this$checkNaoReportarSenhaIncorreta.equals(other$checkNaoReportarSenhaIncorreta))
            return false;
        final Object this$checkCallback = this.getCheckCallback();
        final Object other$checkCallback = other.getCheckCallback();
        if (this$checkCallback == null ? other$checkCallback != null : !this$checkCallback.equals(other$checkCallback))
            return false;
        final Object this$checkSobreposicaoSecretariaEletronica = this.getCheckSobreposicaoSecretariaEletronica();
        final Object other$checkSobreposicaoSecretariaEletronica = other.getCheckSobreposicaoSecretariaEletronica();
        if (this$checkSobreposicaoSecretariaEletronica == null ? other$checkSobreposicaoSecretariaEletronica != null : !this$checkSobreposicaoSecretariaEletronica.equals(other$checkSobreposicaoSecretariaEletronica))
            return false;
        final Object this$checkHabilitarApp = this.getCheckHabilitarApp();
        final Object other$checkHabilitarApp = other.getCheckHabilitarApp();
        if (this$checkHabilitarApp == null ? other$checkHabilitarApp != null : !this$checkHabilitarApp.equals(other$checkHabilitarApp))
            return false;
        final Object this$checkTestePeriodicoLinhaTelefonica = this.getCheckTestePeriodicoLinhaTelefonica();
        final Object other$checkTestePeriodicoLinhaTelefonica = other.getCheckTestePeriodicoLinhaTelefonica();
        if (this$checkTestePeriodicoLinhaTelefonica == null ? other$checkTestePeriodicoLinhaTelefonica != null : !this$checkTestePeriodicoLinhaTelefonica.equals(other$checkTestePeriodicoLinhaTelefonica))
            return false;
        final Object this$checkHabilitaHorarioTestePeriodico = this.getCheckHabilitaHorarioTestePeriodico();
        final Object other$checkHabilitaHorarioTestePeriodico = other.getCheckHabilitaHorarioTestePeriodico();
        if (this$checkHabilitaHorarioTestePeriodico == null ? other$checkHabilitaHorarioTestePeriodico != null : !this$checkHabilitaHorarioTestePeriodico.equals(other$checkHabilitaHorarioTestePeriodico))
            return false;
        final Object this$checkRadioMonitoramentoSerial = this.getCheckRadioMonitoramentoSerial();
        final Object other$checkRadioMonitoramentoSerial = other.getCheckRadioMonitoramentoSerial();
        if (this$checkRadioMonitoramentoSerial == null ? other$checkRadioMonitoramentoSerial != null : !this$checkRadioMonitoramentoSerial.equals(other$checkRadioMonitoramentoSerial))
            return false;
        final Object this$lblTitulo = this.getLblTitulo();
        final Object other$lblTitulo = other.getLblTitulo();
        if (this$lblTitulo == null ? other$lblTitulo != null : !this$lblTitulo.equals(other$lblTitulo)) return false;
        final Object this$txtAmplitudeDtmf = this.getTxtAmplitudeDtmf();
        final Object other$txtAmplitudeDtmf = other.getTxtAmplitudeDtmf();
        if (this$txtAmplitudeDtmf == null ? other$txtAmplitudeDtmf != null : !this$txtAmplitudeDtmf.equals(other$txtAmplitudeDtmf))
            return false;
        final Object this$txtNumeroTentativasDiscagem = this.getTxtNumeroTentativasDiscagem();
        final Object other$txtNumeroTentativasDiscagem = other.getTxtNumeroTentativasDiscagem();
        if (this$txtNumeroTentativasDiscagem == null ? other$txtNumeroTentativasDiscagem != null : !this$txtNumeroTentativasDiscagem.equals(other$txtNumeroTentativasDiscagem))
            return false;
        final Object this$txtTempoReportarFalhaAc = this.getTxtTempoReportarFalhaAc();
        final Object other$txtTempoReportarFalhaAc = other.getTxtTempoReportarFalhaAc();
        if (this$txtTempoReportarFalhaAc == null ? other$txtTempoReportarFalhaAc != null : !this$txtTempoReportarFalhaAc.equals(other$txtTempoReportarFalhaAc))
            return false;
        final Object this$txtNumeroToquesAtender = this.getTxtNumeroToquesAtender();
        final Object other$txtNumeroToquesAtender = other.getTxtNumeroToquesAtender();
        if (this$txtNumeroToquesAtender == null ? other$txtNumeroToquesAtender != null : !this$txtNumeroToquesAtender.equals(other$txtNumeroToquesAtender))
            return false;
        // The account fields go from 1 to 16 without a gap. When one is added or removed, its
        // comparison has to be added or removed here too, or that field is silently left out of
        // equality.
        final Object this$txtConta1 = this.getTxtConta1();
        final Object other$txtConta1 = other.getTxtConta1();
        if (this$txtConta1 == null ? other$txtConta1 != null : !this$txtConta1.equals(other$txtConta1)) return false;
        final Object this$txtConta2 = this.getTxtConta2();
        final Object other$txtConta2 = other.getTxtConta2();
        if (this$txtConta2 == null ? other$txtConta2 != null : !this$txtConta2.equals(other$txtConta2)) return false;
        final Object this$txtConta3 = this.getTxtConta3();
        final Object other$txtConta3 = other.getTxtConta3();
        if (this$txtConta3 == null ? other$txtConta3 != null : !this$txtConta3.equals(other$txtConta3)) return false;
        final Object this$txtConta4 = this.getTxtConta4();
        final Object other$txtConta4 = other.getTxtConta4();
        if (this$txtConta4 == null ? other$txtConta4 != null : !this$txtConta4.equals(other$txtConta4)) return false;
        final Object this$txtConta5 = this.getTxtConta5();
        final Object other$txtConta5 = other.getTxtConta5();
        if (this$txtConta5 == null ? other$txtConta5 != null : !this$txtConta5.equals(other$txtConta5)) return false;
        final Object this$txtConta6 = this.getTxtConta6();
        final Object other$txtConta6 = other.getTxtConta6();
        if (this$txtConta6 == null ? other$txtConta6 != null : !this$txtConta6.equals(other$txtConta6)) return false;
        final Object this$txtConta7 = this.getTxtConta7();
        final Object other$txtConta7 = other.getTxtConta7();
        if (this$txtConta7 == null ? other$txtConta7 != null : !this$txtConta7.equals(other$txtConta7)) return false;
        final Object this$txtConta8 = this.getTxtConta8();
        final Object other$txtConta8 = other.getTxtConta8();
        if (this$txtConta8 == null ? other$txtConta8 != null : !this$txtConta8.equals(other$txtConta8)) return false;
        final Object this$txtConta9 = this.getTxtConta9();
        final Object other$txtConta9 = other.getTxtConta9();
        if (this$txtConta9 == null ? other$txtConta9 != null : !this$txtConta9.equals(other$txtConta9)) return false;
        final Object this$txtConta10 = this.getTxtConta10();
        final Object other$txtConta10 = other.getTxtConta10();
        if (this$txtConta10 == null ? other$txtConta10 != null : !this$txtConta10.equals(other$txtConta10))
            return false;
        final Object this$txtConta11 = this.getTxtConta11();
        final Object other$txtConta11 = other.getTxtConta11();
        if (this$txtConta11 == null ? other$txtConta11 != null : !this$txtConta11.equals(other$txtConta11))
            return false;
        final Object this$txtConta12 = this.getTxtConta12();
        final Object other$txtConta12 = other.getTxtConta12();
        if (this$txtConta12 == null ? other$txtConta12 != null : !this$txtConta12.equals(other$txtConta12))
            return false;
        final Object this$txtConta13 = this.getTxtConta13();
        final Object other$txtConta13 = other.getTxtConta13();
        if (this$txtConta13 == null ? other$txtConta13 != null : !this$txtConta13.equals(other$txtConta13))
            return false;
        final Object this$txtConta14 = this.getTxtConta14();
        final Object other$txtConta14 = other.getTxtConta14();
        if (this$txtConta14 == null ? other$txtConta14 != null : !this$txtConta14.equals(other$txtConta14))
            return false;
        final Object this$txtConta15 = this.getTxtConta15();
        final Object other$txtConta15 = other.getTxtConta15();
        if (this$txtConta15 == null ? other$txtConta15 != null : !this$txtConta15.equals(other$txtConta15))
            return false;
        final Object this$txtConta16 = this.getTxtConta16();
        final Object other$txtConta16 = other.getTxtConta16();
        if (this$txtConta16 == null ? other$txtConta16 != null : !this$txtConta16.equals(other$txtConta16))
            return false;
        final Object this$txtIntervaloTestePeriodico = this.getTxtIntervaloTestePeriodico();
        final Object other$txtIntervaloTestePeriodico = other.getTxtIntervaloTestePeriodico();
        if (this$txtIntervaloTestePeriodico == null ? other$txtIntervaloTestePeriodico != null : !this$txtIntervaloTestePeriodico.equals(other$txtIntervaloTestePeriodico))
            return false;
        final Object this$txtHorarioTestePeriodico = this.getTxtHorarioTestePeriodico();
        final Object other$txtHorarioTestePeriodico = other.getTxtHorarioTestePeriodico();
        if (this$txtHorarioTestePeriodico == null ? other$txtHorarioTestePeriodico != null : !this$txtHorarioTestePeriodico.equals(other$txtHorarioTestePeriodico))
            return false;
        // Both monitoring phone fields are compared, and so are both protocol combos further down.
        // A change to one pair of these usually needs a matching change to the other.
        final Object this$txtTelefoneMonitoramento1 = this.getTxtTelefoneMonitoramento1();
        final Object other$txtTelefoneMonitoramento1 = other.getTxtTelefoneMonitoramento1();
        if (this$txtTelefoneMonitoramento1 == null ? other$txtTelefoneMonitoramento1 != null : !this$txtTelefoneMonitoramento1.equals(other$txtTelefoneMonitoramento1))
            return false;
        final Object this$txtTelefoneMonitoramento2 = this.getTxtTelefoneMonitoramento2();
        final Object other$txtTelefoneMonitoramento2 = other.getTxtTelefoneMonitoramento2();
        if (this$txtTelefoneMonitoramento2 == null ? other$txtTelefoneMonitoramento2 != null : !this$txtTelefoneMonitoramento2.equals(other$txtTelefoneMonitoramento2))
            return false;
        final Object this$txtTelefoneComputador = this.getTxtTelefoneComputador();
        final Object other$txtTelefoneComputador = other.getTxtTelefoneComputador();
        if (this$txtTelefoneComputador == null ? other$txtTelefoneComputador != null : !this$txtTelefoneComputador.equals(other$txtTelefoneComputador))
            return false;
        // The personal phone fields go from 1 to 8. They follow the same rule as the account
        // fields: each one needs its own block here.
        final Object this$txtTelefonePessoal1 = this.getTxtTelefonePessoal1();
        final Object other$txtTelefonePessoal1 = other.getTxtTelefonePessoal1();
        if (this$txtTelefonePessoal1 == null ? other$txtTelefonePessoal1 != null : !this$txtTelefonePessoal1.equals(other$txtTelefonePessoal1))
            return false;
        final Object this$txtTelefonePessoal2 = this.getTxtTelefonePessoal2();
        final Object other$txtTelefonePessoal2 = other.getTxtTelefonePessoal2();
        if (this$txtTelefonePessoal2 == null ? other$txtTelefonePessoal2 != null : !this$txtTelefonePessoal2.equals(other$txtTelefonePessoal2))
            return false;
        final Object this$txtTelefonePessoal3 = this.getTxtTelefonePessoal3();
        final Object other$txtTelefonePessoal3 = other.getTxtTelefonePessoal3();
        if (this$txtTelefonePessoal3 == null ? other$txtTelefonePessoal3 != null : !this$txtTelefonePessoal3.equals(other$txtTelefonePessoal3))
            return false;
        final Object this$txtTelefonePessoal4 = this.getTxtTelefonePessoal4();
        final Object other$txtTelefonePessoal4 = other.getTxtTelefonePessoal4();
        if (this$txtTelefonePessoal4 == null ? other$txtTelefonePessoal4 != null : !this$txtTelefonePessoal4.equals(other$txtTelefonePessoal4))
            return false;
        final Object this$txtTelefonePessoal5 = this.getTxtTelefonePessoal5();
        final Object other$txtTelefonePessoal5 = other.getTxtTelefonePessoal5();
        if (this$txtTelefonePessoal5 == null ? other$txtTelefonePessoal5 != null : !this$txtTelefonePessoal5.equals(other$txtTelefonePessoal5))
            return false;
        final Object this$txtTelefonePessoal6 = this.getTxtTelefonePessoal6();
        final Object other$txtTelefonePessoal6 = other.getTxtTelefonePessoal6();
        if (this$txtTelefonePessoal6 == null ? other$txtTelefonePessoal6 != null : !this$txtTelefonePessoal6.equals(other$txtTelefonePessoal6))
            return false;
        final Object this$txtTelefonePessoal7 = this.getTxtTelefonePessoal7();
        final Object other$txtTelefonePessoal7 = other.getTxtTelefonePessoal7();
        if (this$txtTelefonePessoal7 == null ? other$txtTelefonePessoal7 != null : !this$txtTelefonePessoal7.equals(other$txtTelefonePessoal7))
            return false;
        final Object this$txtTelefonePessoal8 = this.getTxtTelefonePessoal8();
        final Object other$txtTelefonePessoal8 = other.getTxtTelefonePessoal8();
        if (this$txtTelefonePessoal8 == null ? other$txtTelefonePessoal8 != null : !this$txtTelefonePessoal8.equals(other$txtTelefonePessoal8))
            return false;
        final Object this$txtIntervaloSincronismoDataHora = this.getTxtIntervaloSincronismoDataHora();
        final Object other$txtIntervaloSincronismoDataHora = other.getTxtIntervaloSincronismoDataHora();
        if (this$txtIntervaloSincronismoDataHora == null ? other$txtIntervaloSincronismoDataHora != null : !this$txtIntervaloSincronismoDataHora.equals(other$txtIntervaloSincronismoDataHora))
            return false;
        final Object this$comboModoReportagem = this.getComboModoReportagem();
        final Object other$comboModoReportagem = other.getComboModoReportagem();
        if (this$comboModoReportagem == null ? other$comboModoReportagem != null : !this$comboModoReportagem.equals(other$comboModoReportagem))
            return false;
        final Object this$comboFusoHorario = this.getComboFusoHorario();
        final Object other$comboFusoHorario = other.getComboFusoHorario();
        if (this$comboFusoHorario == null ? other$comboFusoHorario != null : !this$comboFusoHorario.equals(other$comboFusoHorario))
            return false;
        final Object this$comboProtocoloMonitoramento1 = this.getComboProtocoloMonitoramento1();
        final Object other$comboProtocoloMonitoramento1 = other.getComboProtocoloMonitoramento1();
        if (this$comboProtocoloMonitoramento1 == null ? other$comboProtocoloMonitoramento1 != null : !this$comboProtocoloMonitoramento1.equals(other$comboProtocoloMonitoramento1))
            return false;
        final Object this$comboProtocoloMonitoramento2 = this.getComboProtocoloMonitoramento2();
        final Object other$comboProtocoloMonitoramento2 = other.getComboProtocoloMonitoramento2();
        if (this$comboProtocoloMonitoramento2 == null ? other$comboProtocoloMonitoramento2 != null : !this$comboProtocoloMonitoramento2.equals(other$comboProtocoloMonitoramento2))
            return false;
        // The waiting dialog, the template service and the template tags are compared as well. So
        // two panes that show the same values still differ if they hold different service or
        // dialog objects, unless those objects' own equals says otherwise.
        final Object this$aguardeDialogGlobal = this.getAguardeDialogGlobal();
        final Object other$aguardeDialogGlobal = other.getAguardeDialogGlobal();
        if (this$aguardeDialogGlobal == null ? other$aguardeDialogGlobal != null : !this$aguardeDialogGlobal.equals(other$aguardeDialogGlobal))
            return false;
        final Object this$templateService = this.getTemplateService();
        final Object other$templateService = other.getTemplateService();
        if (this$templateService == null ? other$templateService != null : !this$templateService.equals(other$templateService))
            return false;
        final Object this$templateSavingTags = this.getTemplateSavingTags();
        final Object other$templateSavingTags = other.getTemplateSavingTags();
        if (this$templateSavingTags == null ? other$templateSavingTags != null : !this$templateSavingTags.equals(other$templateSavingTags))
            return false;
        final Object this$activeTab = this.getActiveTab();
        final Object other$activeTab = other.getActiveTab();
        if (this$activeTab == null ? other$activeTab != null : !this$activeTab.equals(other$activeTab)) return false;
        // The stage is compared by its own equals. Two panes placed in different windows are
        // therefore unequal even if every control matches.
        final Object this$stage = this.getStage();
        final Object other$stage = other.getStage();
        if (this$stage == null ? other$stage != null : !this$stage.equals(other$stage)) return false;
        // The scene is the only member read straight from its field instead of through a getter.
        // It is private and final, and the other object is the same class, so reading the field
        // directly is allowed. Its value is fixed at construction, while every other value here
        // comes from a getter at call time.
        final Object this$scene = this.scene;
        final Object other$scene = other.scene;
        if (this$scene == null ? other$scene != null : !this$scene.equals(other$scene)) return false;
        // Reached only when every member pair above has matched.
        return true;
    }

}
