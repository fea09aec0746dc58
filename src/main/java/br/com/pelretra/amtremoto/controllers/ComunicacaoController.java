/*
 * Validates the communication settings edited in a configuration pane, writes them to the
 * connected alarm panel, and persists them locally through the communication service. Each public
 * send method copies entity values into an insertion-ordered map keyed by write tags. It hands
 * that map to the panel model held by the global connection, and only if that write returns true
 * does it save again through salvar. Which tags and option flags go into each map depends on the
 * model tests in CentralHelper and, for a few keys, on the panel firmware version. Validation
 * restyles offending view fields with error marks and tooltips, and it can also rewrite some
 * entity fields in place.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.Tooltip;

/**
 * Holds no state besides the pane. Every call reads the connection and the panel model from
 * GlobalObjects when it runs, so the maps built depend on whichever panel is connected at that
 * moment.
 */
public class ComunicacaoController {

    /**
     * Supplies the edited entity and the text fields whose error styling and tooltips the checks
     * below update.
     */
    private final ConfigComunicacaoPane view;

    public ComunicacaoController(ConfigComunicacaoPane view) {
        this.view = view;
    }

    /**
     * Validates every tab, persists, then writes to the panel. Because of &&, the panel write is
     * skipped when the local save fails. Exceptions that the send methods do not catch themselves
     * reach the caller.
     */
    public boolean salvarEnviar() throws Exception {
        Comunicacao entity = view.getEntity();

        if (!validar(entity)) {
            return false;
        }

        // Both steps use the same entity object. The save step can rewrite a 255:255 schedule time
        // to 00:00 on it before enviar builds its maps, and enviarAbaTestePeriodico sets the
        // marker again when the schedule is disabled.
        return saveCommunicationMenuData(entity) && enviar(entity);
    }

    /**
     * Checks every tab (validar with no tab) on the entity the view currently returns, then
     * persists it. Each enviarAba method calls this after a successful panel write, so a
     * validation failure here turns a successful write into a false result.
     */
    public boolean salvar() {
        Comunicacao entity = view.getEntity();

        if (!validar(entity)) {
            return false;
        }

        return saveCommunicationMenuData(entity);
    }

    /**
     * Returns false instead of throwing when the update fails; the exception is only logged.
     */
    private boolean saveCommunicationMenuData (Comunicacao entity) {
        try {
            // 255:255 is the marker enviarAbaTestePeriodico writes when the scheduled test time is
            // disabled, and it is stored as 00:00. A null time throws inside the try and ends in
            // the false branch.
            if (entity.getHorarioTestePeriodico().equals("255:255")) {
                entity.setHorarioTestePeriodico("00:00");
            }
            ServiceLocator.getComunicacaoService().update(entity);
            return true;
        } catch (Exception exception) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, exception);
            return false;
        }
    }

    /**
     * 9000 panels get every setting in one combined menu write; other models get one write per
     * tab. The &= operator does not short-circuit, so each later tab is still attempted after an
     * earlier one fails, and the result is true only if all of them succeed.
     */
    public boolean enviar(Comunicacao entity) throws Exception {
        if (CentralHelper.is9000()) {
            return enviarMenuComunicacao(entity);
        }

        boolean isSuccess = enviarAbaContasMonitoramento(entity);
        isSuccess &= enviarAbaTestePeriodico(entity);

        // These three models stop after contas, teste periodico and geral, so telefones and acesso
        // remoto are never sent to them from here.
        if(CentralHelper.is1000Smart() || CentralHelper.is1016() || CentralHelper.is8000Lite()){
            isSuccess &= enviarAbaGeral(entity);
            return isSuccess;
        }

        isSuccess &= enviarAbaTelefones(entity);
        isSuccess &= enviarAbaAcessoRemoto(entity);
        isSuccess &= enviarAbaGeral(entity);

        return isSuccess;
    }

    /**
     * Validates with validateGeneralTabData rather than validar. It then writes the AC failure
     * delay, reporting mode, monitoring protocols and option flags in the layout the connected
     * model expects.
     */
    public boolean enviarAbaGeral(Comunicacao entity) {
        if (!validateGeneralTabData (entity)) {
            return false;
        }
        boolean resultado;
		boolean bloqueioConexaoCloud = false;
        try {
        	Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

            // DTMF amplitude and dial attempts are left out for 1016 and 9000 panels.
            if (!CentralHelper.is1016() && !CentralHelper.is9000()) {
                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, entity.getAmplitudeDtmfEnviado());
                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, entity.getNumeroTentativasDiscagem());
            }

            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, entity.getTempoReportarFalhaAc());

            // For the 8000 family, the reporting mode map carries the mode at key 0 and the two
            // monitoring protocols at keys 1 and 2, as in {0: mode, 1: protocol 1, 2: protocol 2}.
            // The other models send the protocols under a separate tag.
            if (CentralHelper.is8000orProOrLite()) {
                Map<Integer, Integer> reportingModesFlag = new HashMap<>();
                reportingModesFlag.put(0, entity.getModoReportagem());
                reportingModesFlag.put(1, entity.getProtocoloMonitoramento1());
                reportingModesFlag.put(2, entity.getProtocoloMonitoramento2());

                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingModesFlag);

                // Double-brace initialization creates an anonymous HashMap subclass that captures
                // entity. The six flags are keyed by name, and the map has no fixed iteration
                // order.
                Map<String, Boolean> opcoesComunicacao = new HashMap<String, Boolean>() {{
                    put("CALLBACK", entity.isCallback());
                    put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
                    put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                    put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                    put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
                    put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());
                }};

                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);

				// Kept in a local so that the disconnect check after the write uses the same value
				// that was sent.
				bloqueioConexaoCloud = entity.isBloqueiaConexaoCloud();
				dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, bloqueioConexaoCloud);
                // Sent only to 8000 Pro and Lite panels reporting version 307 or above. A panel at
                // version 306, for example, does not get this tag.
                if ((CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) && CentralHelper.getPanelVersion() >= 307) {
                    dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM, entity.isResendEventsOnArm());
                }
            } else {
                // Outside the 8000 family, only the reporting mode goes into this map, under key
                // 0.
                Map<Integer, Integer> reportingModesFlag = new HashMap<>();
                reportingModesFlag.put(0, entity.getModoReportagem());

                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingModesFlag);

                Map<String, Boolean> opcoesComunicacao = new HashMap<>();
                // 9000 panels get only these three flags, with no protocol, app or serial-radio
                // tags.
                if (CentralHelper.is9000()) {
                    opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                    opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                    opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                } else {
                    // Protocols 1 and 2 go under their own tag at keys 0 and 1, unlike the
                    // three-key 8000 layout above.
                    Map<Integer, Integer> protocoloMonitoramento = new HashMap<>();
                    protocoloMonitoramento.put(0, entity.getProtocoloMonitoramento1());
                    protocoloMonitoramento.put(1, entity.getProtocoloMonitoramento2());

                    dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, protocoloMonitoramento);

                    opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                    opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                    opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                    opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());

                    // 1016 panels get none of these three flags.
                    if (!CentralHelper.is1016()) {
                        opcoesComunicacao.put("CALLBACK", entity.isCallback());
                        opcoesComunicacao.put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
                        opcoesComunicacao.put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());
                    }

                    // The app flag is forced to false for 1016, 2118EG, 2018E3G and 4010 whatever
                    // the entity holds. For every other model it mirrors isHabilitarApp.
                    boolean opcoesHabilitarApp = !(CentralHelper.is1016() || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is4010()) && entity.isHabilitarApp();
                    dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE, opcoesHabilitarApp);

                    // Sent only for 1000 Smart or 2018E Smart at version 240 or higher. The value
                    // is read from a fresh view.getEntity() rather than from the argument.
                    if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240) {
                        boolean monitoramentoViaSerial = view.getEntity().isSerialRadioMonitoring();
                        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL, monitoramentoViaSerial);
                    }
                }

                dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);
            }

			// Whether the current link is cloud is passed to the panel write and reused for the
			// disconnect check below.
			boolean isCloud = GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD);
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaGeralComunicacao(dados, isCloud);
            // Local persistence runs only if the panel accepted the write.
            resultado = resultado && salvar();
			// When an 8000-family panel reached over cloud has just been sent the
			// block-cloud-connection flag set to true, the status timer is stopped and the session
			// is closed.
			if (CentralHelper.is8000orProOrLite() && isCloud && bloqueioConexaoCloud) {
				ConnectionStatusHeadder.stopConnectionStatusTimer();
				ConexaoController.desconectar();
			}

        } catch (Exception ex) {
            // Any exception while building the map, writing or saving yields false. It is logged
            // and not rethrown.
            resultado = false;
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return resultado;
    }

    /**
     * Validates only the remote-access group, then writes the rings-to-answer count for some
     * models together with the monitoring option flags.
     */
    public boolean enviarAbaAcessoRemoto(Comunicacao entity) {
        boolean resultado;

        if (!validar(entity, ConfigComunicacaoPane.Abas.ACESSO_REMOTO)) {
            return false;
        }

        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        // Rings to answer is sent only for 2018EEG, 2018E3G and 4010, although validar checks the
        // field for every model except 1016.
        if (CentralHelper.is2018EEG() || CentralHelper.is2018E3G() || CentralHelper.is4010()) {
            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, entity.getNumeroToquesAtender());
        }

        if (CentralHelper.is8000orProOrLite()) {
            Map<String, Boolean> opcoesComunicacao = new HashMap<String, Boolean>() {{
                put("CALLBACK", entity.isCallback());
                put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
                put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
                put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());
            }};

            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);
        } else {
            // For models outside the 8000 family, 9000 gets three flags. The others get four
            // flags, plus callback, overlay and the phone-line periodic test unless the panel is a
            // 1016.
            Map<String, Boolean> opcoesComunicacao = new HashMap<>();
            if (CentralHelper.is9000()) {
                opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
            } else {
                if (!CentralHelper.is1016() && !CentralHelper.is9000()) {
                    opcoesComunicacao.put("CALLBACK", entity.isCallback());
                    opcoesComunicacao.put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
                    opcoesComunicacao.put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());
                }

                opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());

            }

            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);
        }

        try {
            // The local save is attempted only if the panel write returned true. A failure in
            // either step makes the method return false.
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaAcessoRemotoComunicacao(dados);
            resultado = resultado && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }

        return resultado;
    }

    public boolean enviarAbaTelefones(Comunicacao entity) {
        // 1016 panels skip this tab and report success without validating or writing anything.
        if (CentralHelper.is1016()) {
            return true;
        }

        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

        boolean resultado;

        // validar has no group for TELEFONES, so this call returns true without touching the view.
        if (!validar(entity, ConfigComunicacaoPane.Abas.TELEFONES)) {
            return false;
        }

        // Slots 0 to 7 hold monitoring phones 1 and 2, the computer phone, and personal phones 1
        // to 5.
        Map<Integer, String> telefones = new HashMap<>();

        if (!CentralHelper.is1016()) {
            telefones.put(0, entity.getTelefoneMonitoramento1());
            telefones.put(1, entity.getTelefoneMonitoramento2());
            telefones.put(2, entity.getTelefoneComputador());
            telefones.put(3, entity.getTelefonePessoal1());
            telefones.put(4, entity.getTelefonePessoal2());
            telefones.put(5, entity.getTelefonePessoal3());
            telefones.put(6, entity.getTelefonePessoal4());
            telefones.put(7, entity.getTelefonePessoal5());
        }

        // 9000 panels put monitoring phone 3 in slot 2 instead of the computer phone, and add
        // personal phones 6 to 8 at slots 8 to 10, giving eleven entries.
        if (CentralHelper.is9000()) {
            telefones.replace(2, entity.getTelefoneMonitoramento3());
            telefones.put(8, entity.getTelefonePessoal6());
            telefones.put(9, entity.getTelefonePessoal7());
            telefones.put(10, entity.getTelefonePessoal8());
        }

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT, telefones);

        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaTelefonesComunicacao(dados);
            resultado = resultado && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }

        return resultado;
    }

    /**
     * Writes the account codes. validar has no group for CONTAS, so the validation call always
     * passes.
     */
    public boolean enviarAbaContasMonitoramento(Comunicacao entity) {
        boolean resultado;

        if (!validar(entity, ConfigComunicacaoPane.Abas.CONTAS)) {
            return false;
        }

        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

        // The number of slots follows the panel's partition count. Below 2 the map stays empty, 2
        // to 3 gives 2 slots, 4 to 7 gives 4, 8 to 15 gives 8, and 16 or more gives 16. A count of
        // 6, for example, fills slots 0 to 3.
        int qtdContas = GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();
        Map<Integer, String> contasMonitoramento = new HashMap<>();

        if (qtdContas >= 2) {
            // Empty codes become 0000 and letters are uppercased, so "a1b" is sent as "A1B".
            contasMonitoramento.put(0, entity.getContaMonitoramento1().isEmpty() ? "0000" : entity.getContaMonitoramento1().toUpperCase());
            contasMonitoramento.put(1, entity.getContaMonitoramento2().isEmpty() ? "0000" : entity.getContaMonitoramento2().toUpperCase());

            if (qtdContas >= 4) {
                contasMonitoramento.put(2, entity.getContaMonitoramento3().isEmpty() ? "0000" : entity.getContaMonitoramento3().toUpperCase());
                contasMonitoramento.put(3, entity.getContaMonitoramento4().isEmpty() ? "0000" : entity.getContaMonitoramento4().toUpperCase());
            }

            if (qtdContas >= 8) {
                contasMonitoramento.put(4, entity.getContaMonitoramento5().isEmpty() ? "0000" : entity.getContaMonitoramento5().toUpperCase());
                contasMonitoramento.put(5, entity.getContaMonitoramento6().isEmpty() ? "0000" : entity.getContaMonitoramento6().toUpperCase());
                contasMonitoramento.put(6, entity.getContaMonitoramento7().isEmpty() ? "0000" : entity.getContaMonitoramento7().toUpperCase());
                contasMonitoramento.put(7, entity.getContaMonitoramento8().isEmpty() ? "0000" : entity.getContaMonitoramento8().toUpperCase());

                if (qtdContas >= 16) {
                    // Slots 8 to 15 are uppercased but get no 0000 default, so an empty code is
                    // sent as an empty string.
                    contasMonitoramento.put(8, entity.getContaMonitoramento9().toUpperCase());
                    contasMonitoramento.put(9, entity.getContaMonitoramento10().toUpperCase());
                    contasMonitoramento.put(10, entity.getContaMonitoramento11().toUpperCase());
                    contasMonitoramento.put(11, entity.getContaMonitoramento12().toUpperCase());
                    contasMonitoramento.put(12, entity.getContaMonitoramento13().toUpperCase());
                    contasMonitoramento.put(13, entity.getContaMonitoramento14().toUpperCase());
                    contasMonitoramento.put(14, entity.getContaMonitoramento15().toUpperCase());
                    contasMonitoramento.put(15, entity.getContaMonitoramento16().toUpperCase());
                }
            }
        }

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, contasMonitoramento);

        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaContasMonitoramentoComunicacao(dados);
            resultado = resultado && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }

        return resultado;
    }

    /**
     * Writes the periodic test interval, the schedule time and the monitoring option flags in one
     * map.
     */
    public boolean enviarAbaTestePeriodico(Comunicacao entity) {
        boolean resultado;

        if (!validar(entity, ConfigComunicacaoPane.Abas.TESTE_PERIODICO)) {
            return false;
        }

        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

        // For these models the interval tag carries Boolean false instead of a number. The map
        // holds Object values, so both types fit.
        boolean isCentralComTestePeriodicoDesabilitado = CentralHelper.is2018E() || CentralHelper.is2008RF() || CentralHelper.is2010() || CentralHelper.is2110() || CentralHelper.is3010();
        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, isCentralComTestePeriodicoDesabilitado ? false : entity.getIntervaloTestePeriodico());

        // A disabled schedule is encoded by overwriting the entity's time with 255:255. Validation
        // has already run on the previous value, and saveCommunicationMenuData stores the marker
        // as 00:00.
        if (!entity.isHabilitaHorarioTestePeriodico()) {
            entity.setHorarioTestePeriodico("255:255");
        }

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, entity.getHorarioTestePeriodico());

        if (CentralHelper.is8000orProOrLite()) {
            // Insertion-ordered here, unlike the HashMap used for the same flags in the other
            // tabs.
            Map<String, Boolean> opcoesComunicacao = new LinkedHashMap<>();
            opcoesComunicacao.put("CALLBACK", entity.isCallback());
            opcoesComunicacao.put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
            opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
            opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
            opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
            opcoesComunicacao.put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());

            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);
        } else {
            Map<String, Boolean> opcoesComunicacao = new LinkedHashMap<>();
            if (CentralHelper.is9000()) {
                opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
            } else if (!CentralHelper.is1016()) {
                opcoesComunicacao.put("CALLBACK", entity.isCallback());
                opcoesComunicacao.put("ANSWER_MACHINE_OVERLAY", entity.isSobreposicaoSecretariaEletronica());
                opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
                opcoesComunicacao.put("PERIODIC_TEST_BY_PHONE_LINE", entity.isTestePeriodicoLinhaTelefonica());
            } else {
                // 1016 panels send callback, overlay and the phone-line periodic test explicitly
                // as false rather than leaving them out.
                opcoesComunicacao.put("CALLBACK", false);
                opcoesComunicacao.put("ANSWER_MACHINE_OVERLAY", false);
                opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
                opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
                opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
                opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
                opcoesComunicacao.put("PERIODIC_TEST_BY_PHONE_LINE", false);
            }

            dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);
        }

        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaTestePeriodicoComunicacao(dados);
            resultado = resultado && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }

        return resultado;
    }

    /**
     * Checks used by enviarAbaGeral: dial attempts 1 to 9 for models outside the listed four, the
     * AC failure delay range, at most 20 rings, an interval of at most 255, and a valid schedule
     * time. Only the rings, interval and time checks restyle view fields. The first two checks
     * only lower the result.
     */
    public boolean validateGeneralTabData(Comunicacao entity){
        boolean isValid = true;

        if (!(CentralHelper.is1016() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000Lite() || CentralHelper.is9000())) {
            isValid &= entity.getNumeroTentativasDiscagem() >= 1 && entity.getNumeroTentativasDiscagem() <= 9;
        }

        isValid &= validateAcFailureTime(entity.getTempoReportarFalhaAc());

        // The rings check is skipped when the connected central's id equals that of AMT1016NET.
        // Objects.equals also handles a null id without throwing.
        if(!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1016NET.getId())){
            if (entity.getNumeroToquesAtender() > 20){
                isValid = false;
                ComponentesFactory.configurarValidacao(view.getTxtNumeroToquesAtender(), ComponentesFactory.TipoValidacao.ERRO, "");
            }else{
                ComponentesFactory.configurarValidacao(view.getTxtNumeroToquesAtender(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        }

        // No 9000-specific range applies here, unlike the 0 to 24 limit validar uses for that
        // model.
        if (entity.getIntervaloTestePeriodico() > 255){
            isValid = false;
            ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        // Hours above 23 or minutes above 59 fail unless they equal the 255 marker. 12:30 and
        // 255:255 pass, while 24:00 and 12:75 fail. A time without a colon, or with non-digits,
        // throws instead of returning false.
        String[] hora = entity.getHorarioTestePeriodico().split(":");
        if ((Integer.parseInt(hora[0]) > 23 && Integer.parseInt(hora[0]) != 255) || (Integer.parseInt(hora[1]) > 59
                && Integer.parseInt(hora[1]) != 255)) {
            isValid = false;
            view.getTxtHorarioTestePeriodico().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
            view.getTxtHorarioTestePeriodico().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            ComponentesFactory.configurarValidacao(view.getTxtHorarioTestePeriodico(), ComponentesFactory.TipoValidacao.ERRO, "");
        }else {
            ComponentesFactory.configurarValidacao(view.getTxtHorarioTestePeriodico(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return isValid;
    }

    /**
     * 9000 panels accept 10 to 1000 and all other models 1 to 99, both ranges inclusive.
     */
    private boolean validateAcFailureTime(int timeRepotAcFailure) {
        if (CentralHelper.is9000()) {
            return timeRepotAcFailure >= 10 && timeRepotAcFailure <= 1000;
        }

        return timeRepotAcFailure >= 1 && timeRepotAcFailure <= 99;
    }

    /**
     * With no tab argument every group is checked. Otherwise only tab[0] is looked at, and any
     * further arguments are ignored. Tabs with no group here, such as TELEFONES and CONTAS, pass
     * unchanged. A failing field gets error styling and a passing one is reset to default, so a
     * call also clears old marks.
     */
    private boolean validar(Comunicacao entity, ConfigComunicacaoPane.Abas... tab) {
        boolean bResult = true;
        boolean isSendAll = tab.length == 0;

        //Configuracoes Gerais
        if (isSendAll || tab[0].equals(ConfigComunicacaoPane.Abas.CONFIG)) {
            // The DTMF amplitude limit depends on the model. It is 5 for 4010, 2018E3G, 2118EG and
            // the Smart models, 6 for the 8000 family and 9000, and 2 for the rest, each limit
            // with its own tooltip text.
            if (CentralHelper.is4010() || CentralHelper.is2018E3G() || CentralHelper.is2118EG() || CentralHelper.is1000SmartOr2018ESmart()) {
                if (entity.getAmplitudeDtmfEnviado() > 5) {
                    bResult = false;

                    view.getTxtAmplitudeDtmf().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT4010")));
                    view.getTxtAmplitudeDtmf().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));

                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            } else if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
                if (entity.getAmplitudeDtmfEnviado() > 6) {
                    bResult = false;

                    view.getTxtAmplitudeDtmf().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT8000")));
                    view.getTxtAmplitudeDtmf().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));

                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            } else {
                if (entity.getAmplitudeDtmfEnviado() > 2) {
                    bResult = false;

                    view.getTxtAmplitudeDtmf().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP")));
                    view.getTxtAmplitudeDtmf().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));

                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtAmplitudeDtmf(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            }

            // Zero dial attempts become 1 for every model except 1016 and 1000 Smart. This edits
            // the entity, not just the check.
            if (!CentralHelper.is1016() && !CentralHelper.is1000Smart() && entity.getNumeroTentativasDiscagem() == 0) {
                entity.setNumeroTentativasDiscagem(1);
            }

            // A zero AC failure delay is raised to 1 before the range test, so it passes on most
            // models. On 9000 the value 1 still fails the 10 to 1000 range.
            if (entity.getTempoReportarFalhaAc() == 0) {
                entity.setTempoReportarFalhaAc(1);
            }

            // Same ranges as validateAcFailureTime. 150, for example, fails on most models but
            // passes on 9000, and only the ERRO or DEFAULT outcome feeds the result.
            ComponentesFactory.TipoValidacao type = !CentralHelper.is9000() && (entity.getTempoReportarFalhaAc() < 1
                    || entity.getTempoReportarFalhaAc() > 99) || CentralHelper.is9000() && (entity.getTempoReportarFalhaAc() < 10 || entity.getTempoReportarFalhaAc() > 1000) ? ComponentesFactory.TipoValidacao.ERRO
                    : ComponentesFactory.TipoValidacao.DEFAULT;

            ComponentesFactory.configurarValidacao(view.getTxtTempoReportarFalhaAc(), type, "");

            bResult &= type.equals(ComponentesFactory.TipoValidacao.DEFAULT);
        }

        //Acesso remoto
        if ((isSendAll || tab[0].equals(ConfigComunicacaoPane.Abas.ACESSO_REMOTO)) && !CentralHelper.is1016()) {
            if (entity.getNumeroToquesAtender() > 20) {
                bResult = false;

                ComponentesFactory.configurarValidacao(view.getTxtNumeroToquesAtender(), ComponentesFactory.TipoValidacao.ERRO, "");
            } else {
                ComponentesFactory.configurarValidacao(view.getTxtNumeroToquesAtender(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        }

        //Teste periodico
        if (isSendAll || tab[0].equals(ConfigComunicacaoPane.Abas.TESTE_PERIODICO)) {
            // Non-9000 panels allow intervals up to 255 and have their schedule time checked. 9000
            // panels allow 0 to 24 and get no time check.
            if (!CentralHelper.is9000()) {
                if (entity.getIntervaloTestePeriodico() > 255) {
                    bResult = false;

                    ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }

                // Same time rule as validateGeneralTabData: 255 is accepted as a marker in either
                // part.
                String[] hora = entity.getHorarioTestePeriodico().split(":");
                if ((Integer.parseInt(hora[0]) > 23 && Integer.parseInt(hora[0]) != 255) || (Integer.parseInt(hora[1]) > 59
                        && Integer.parseInt(hora[1]) != 255)) {
                    bResult = false;
                    view.getTxtHorarioTestePeriodico().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_HORARIO_ATIVACAO_DESATIVACAO_PROGRAMADA")));
                    view.getTxtHorarioTestePeriodico().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                    ComponentesFactory.configurarValidacao(view.getTxtHorarioTestePeriodico(), ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtHorarioTestePeriodico(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            } else {
                if (entity.getIntervaloTestePeriodico() < 0 || entity.getIntervaloTestePeriodico() > 24) {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO_AMT9000_TOOLTIP"));
                } else {
                    ComponentesFactory.configurarValidacao(view.getTxtIntervaloTestePeriodico(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            }
        }

        //Tempo de sincronsimo horario
        if (isSendAll || tab[0].equals(ConfigComunicacaoPane.Abas.RELOGIO_CENTRAL)) {
            // The allowed range is 0 to 24 inclusive. 0 is the value stored when synchronization
            // is disabled, so that case passes.
            if (entity.getIntervaloSincronismoDataHora() < 0 || entity.getIntervaloSincronismoDataHora() > 24) {
                bResult = false;

                ComponentesFactory.configurarValidacao(view.getTxtIntervaloSincronismoDataHora(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_SINCRONISMO_DATA_HORA_TOOLTIP"));
            } else {
                ComponentesFactory.configurarValidacao(view.getTxtIntervaloSincronismoDataHora(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        }

        return bResult;
    }

    /**
     * Loads the general configuration of the current client by its id. Returns null when the read
     * throws.
     */
    public ConfigGeral carregarConfigGeral() {
        ConfigGeral result = null;

        try {
            result = ServiceLocator.getConfigGeralService().readByID(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Loads the client's communication settings and derives the sync-enabled flag: an interval of
     * 0 means disabled, and 6, for example, gives true. Any failure, including a null read result
     * reaching the setter, is logged and null is returned.
     */
    public Comunicacao carregarConfig() {
        Comunicacao result = null;

        try {
            result = ServiceLocator.getComunicacaoService().readByID(GlobalObjects.getConexao().getCliente().getId());
            result.setEnabledDateTimeSynchronization(result.getIntervaloSincronismoDataHora() != 0);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Writes the timezone and the date-time sync interval. A disabled sync is forced to interval 0
     * in the entity before validation, so it passes the 0 to 24 check.
     */
    public Boolean enviarAbaRelogioCentral(Comunicacao entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        boolean result;

        // Evaluated only when the JVM runs with assertions enabled.
        assert view != null;

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO, entity.getFusoHorario());
        if (!entity.isEnabledDateTimeSynchronization()) {
            entity.setIntervaloSincronismoDataHora(0);
        }
        if (!validar(entity, ConfigComunicacaoPane.Abas.RELOGIO_CENTRAL)) {
            return false;
        }
        dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, entity.getIntervaloSincronismoDataHora());

        try {
            result = GlobalObjects.getConexao().getModeloCentral().salvarAbaRelogioCentral(dados);
            result = result && salvar();
        } catch (Exception ex) {
            Logger.getLogger(ComunicacaoController.class.getName()).log(Level.SEVERE, null, ex);
            result = false;
        }

        return result;
    }

    /**
     * The single combined write used for 9000 panels. It puts AC failure delay, reporting mode,
     * four option flags, eight account slots, test interval, timezone and sync interval into one
     * map. It does not validate the entity itself; salvarEnviar validates before reaching it, and
     * salvar validates again after the write.
     */
    public Boolean enviarMenuComunicacao(Comunicacao entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        boolean result;

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, entity.getTempoReportarFalhaAc());

        Map<Integer, Integer> reportingModesFlag = new HashMap<>();
        reportingModesFlag.put(0, entity.getModoReportagem());

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, reportingModesFlag);

        Map<String, Boolean> opcoesComunicacao = new HashMap<>();
        opcoesComunicacao.put("REAL_TIME_REPORT", entity.isReportagemTempoReal());
        opcoesComunicacao.put("BATTERY_VOLTAGE_REPORT", entity.isReportarTensaoBateria());
        opcoesComunicacao.put("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT", entity.isNaoReportarFalhaComunicarEvento());
        opcoesComunicacao.put("DONT_REPORT_INCORRECT_PASSWORD", entity.isNaoReportarSenhaIncorreta());
        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, opcoesComunicacao);

        // Always eight account slots, whatever the partition count, with the same 0000 default and
        // uppercasing as enviarAbaContasMonitoramento.
        Map<Integer, String> contasMonitoramento = new HashMap<>();
        contasMonitoramento.put(0, entity.getContaMonitoramento1().isEmpty() ? "0000" : entity.getContaMonitoramento1().toUpperCase());
        contasMonitoramento.put(1, entity.getContaMonitoramento2().isEmpty() ? "0000" : entity.getContaMonitoramento2().toUpperCase());
        contasMonitoramento.put(2, entity.getContaMonitoramento3().isEmpty() ? "0000" : entity.getContaMonitoramento3().toUpperCase());
        contasMonitoramento.put(3, entity.getContaMonitoramento4().isEmpty() ? "0000" : entity.getContaMonitoramento4().toUpperCase());
        contasMonitoramento.put(4, entity.getContaMonitoramento5().isEmpty() ? "0000" : entity.getContaMonitoramento5().toUpperCase());
        contasMonitoramento.put(5, entity.getContaMonitoramento6().isEmpty() ? "0000" : entity.getContaMonitoramento6().toUpperCase());
        contasMonitoramento.put(6, entity.getContaMonitoramento7().isEmpty() ? "0000" : entity.getContaMonitoramento7().toUpperCase());
        contasMonitoramento.put(7, entity.getContaMonitoramento8().isEmpty() ? "0000" : entity.getContaMonitoramento8().toUpperCase());
        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, contasMonitoramento);

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, entity.getIntervaloTestePeriodico());

        dados.put(Tag.TagsEscrita.CONFIG_COMUNICACAO_FUSO_HORARIO, entity.getFusoHorario());
        // A disabled sync is sent and saved as interval 0, which matches the rule carregarConfig
        // uses to rebuild the flag.
        if (!entity.isEnabledDateTimeSynchronization()) {
            entity.setIntervaloSincronismoDataHora(0);
        }
        dados.put(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, entity.getIntervaloSincronismoDataHora());

        try {
            // Whether the link is cloud is passed to the panel write, as in enviarAbaGeral.
            boolean iscloud = GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD);

            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuComunicacao(dados, iscloud);
            result = result && salvar();
        } catch (Exception e) {
            Logger.getLogger(ComunicacaoController.class.getName()).log(Level.SEVERE, null, e);
            result = false;
        }
        return result;
    }
}
