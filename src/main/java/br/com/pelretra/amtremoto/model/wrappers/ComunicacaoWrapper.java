/*
 * Turns the raw configuration answers read from an alarm panel, one JSON string per read tag, into
 * a single Comunicacao entity. Each string is parsed by Gson into a Map<String, Object> and single
 * keys are copied into setters, with numbers turned into int or long and booleans or strings cast
 * directly. Which tags and keys are read depends on the panel model, found through CentralHelper
 * checks, the AMT1016NET type of the connection's model and the central id of the connected
 * client. The 9000 path returns early with its own key names; every other model goes through
 * shared steps and then one of three model-specific branches.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.model.AMT1016NET;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Stateless holder for the single static translation method; it keeps no fields, so calls share
 * nothing but the global connection they read.
 */
public class ComunicacaoWrapper {
    /**
     * Builds a new Comunicacao from the tag map; each tag read on the chosen path must be present
     * and hold a JSON object, because a null string parses to a null map and the following get
     * throws NullPointerException.
     */
    public static Comunicacao traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        Comunicacao comunicacao = new Comunicacao();
        String auxTempoReportarFalhaAc;
        String auxTempoTestePediodico;
        String auxHorarioTestePeriodico;
        String testePeriodicoHorasHabilitado;
        String auxMonitoramentoViaRadio;

        String auxModoReportagem;
        String auxSincronismoDataHora;
        String auxFusoHorario;

        String auxOpcoesMonitoramento, auxNumeroToques, auxAmplitudeDtmf, auxTentativasDiscagem;
        String auxContas, auxTelefones;
        String auxBloqueioCloud, auxHabilitarApp, auxOpcoesDiscagem, auxResendEventsOnArm;

        // The entity id is taken from the client of the global connection, so this must run only
        // after a connection with a client has been set up.
        comunicacao.setId(GlobalObjects.getConexao().getCliente().getId());

        // Gson maps every JSON number inside an Object-typed map to Double, which is why numeric
        // values below are cast to Double and then cut with intValue(), e.g. 24 arrives as 24.0
        // and is stored as 24.
        Gson gson = new Gson();

        // Identifica string JSON como tipo Map<String, Object>, pois:
        // 1- Dados para cada campo sao representadas em chave-valor (ex.: {"tempoTestePeriodico": 24})
        // 2- Valores podem variar de tipo de dados (ex.: booleano, inteiro, string) para cada campo
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        // 9000 panels use their own JSON key names (tempoFalhaAc, tempoTestePeriodico,
        // fusoHorario) and are handled entirely here, returning before the shared steps below.
        if (CentralHelper.is9000()) {
            auxOpcoesMonitoramento = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            Map<String, Object> opcoesMonitoramentoMap = gson.fromJson(auxOpcoesMonitoramento, type);
            // A missing boolean key yields null, which is passed to the setter as is; numeric keys
            // on this path have no such fallback, since intValue() on null throws.
            comunicacao.setReportagemTempoReal((Boolean) opcoesMonitoramentoMap.get("reportagemTempoReal"));
            comunicacao.setNaoReportarFalhaComunicarEvento((Boolean) opcoesMonitoramentoMap.get("naoReportarFalhaComunicarEvento"));
            comunicacao.setReportarTensaoBateria((Boolean) opcoesMonitoramentoMap.get("reportarTensaoBateria"));

            auxModoReportagem = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM);
            Map<String, Object> modoReportagemMap = gson.fromJson(auxModoReportagem, type);
            comunicacao.setModoReportagem(((Double) modoReportagemMap.get("modo")).intValue());

            auxTempoReportarFalhaAc = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA);
            Map<String, Object> tempoReportarFalhaAcMap = gson.fromJson(auxTempoReportarFalhaAc, type);
            comunicacao.setTempoReportarFalhaAc(((Double) tempoReportarFalhaAcMap.get("tempoFalhaAc")).intValue());

            auxTempoTestePediodico = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO);
            Map<String, Object> tempoTestePeriodicoMap = gson.fromJson(auxTempoTestePediodico, type);
            comunicacao.setIntervaloTestePeriodico(((Double) tempoTestePeriodicoMap.get("tempoTestePeriodico")).intValue());

            auxSincronismoDataHora = dados.get(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA);
            Map<String, Object> sincronismoDataHoraMap = gson.fromJson(auxSincronismoDataHora, type);
            // Only this key has a default: if it is absent the interval becomes 0, and 0 also
            // switches date and time synchronisation off on the next line, e.g. 0.0 gives interval
            // 0 and enabled false, 12.0 gives 12 and true.
            int tempoSincronismoDataHora = ((Double) sincronismoDataHoraMap.getOrDefault("tempoSincronismoDataHora", 0.0)).intValue();
            comunicacao.setIntervaloSincronismoDataHora(tempoSincronismoDataHora);
            comunicacao.setEnabledDateTimeSynchronization(tempoSincronismoDataHora != 0);

            auxFusoHorario = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_FUSO_HORARIO);
            Map<String, Object> fusoHorarioMap = gson.fromJson(auxFusoHorario, type);
            comunicacao.setFusoHorario(((Double) fusoHorarioMap.get("fusoHorario")).intValue());

            // No time-of-day tag is read for 9000 panels, so the time is fixed at "00:00" and,
            // because of the early return, setHabilitaHorarioTestePeriodico is never called on
            // this path.
            comunicacao.setHorarioTestePeriodico("00:00");

            auxContas = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO);

            Map<String, Object> contasMap = gson.fromJson(auxContas, type);

            // Account numbers may come as JSON numbers or strings; numbers go through longValue()
            // so that 1234 parsed as 1234.0 is stored as "1234" rather than "1234.0", while
            // strings pass through unchanged and a missing key becomes the text "null" via
            // String.valueOf.
            comunicacao.setContaMonitoramento1(String.valueOf(contasMap.get("conta1") instanceof Number ? ((Number) contasMap.get("conta1")).longValue() : contasMap.get("conta1")));
            comunicacao.setContaMonitoramento2(String.valueOf(contasMap.get("conta2") instanceof Number ? ((Number) contasMap.get("conta2")).longValue() : contasMap.get("conta2")));
            comunicacao.setContaMonitoramento3(String.valueOf(contasMap.get("conta3") instanceof Number ? ((Number) contasMap.get("conta3")).longValue() : contasMap.get("conta3")));
            comunicacao.setContaMonitoramento4(String.valueOf(contasMap.get("conta4") instanceof Number ? ((Number) contasMap.get("conta4")).longValue() : contasMap.get("conta4")));
            comunicacao.setContaMonitoramento5(String.valueOf(contasMap.get("conta5") instanceof Number ? ((Number) contasMap.get("conta5")).longValue() : contasMap.get("conta5")));
            comunicacao.setContaMonitoramento6(String.valueOf(contasMap.get("conta6") instanceof Number ? ((Number) contasMap.get("conta6")).longValue() : contasMap.get("conta6")));
            comunicacao.setContaMonitoramento7(String.valueOf(contasMap.get("conta7") instanceof Number ? ((Number) contasMap.get("conta7")).longValue() : contasMap.get("conta7")));
            comunicacao.setContaMonitoramento8(String.valueOf(contasMap.get("conta8") instanceof Number ? ((Number) contasMap.get("conta8")).longValue() : contasMap.get("conta8")));

            return comunicacao;
        }

        // Telephone numbers, ring count, DTMF amplitude and dial attempts are read only when the
        // connection's model object is not an AMT1016NET.
        if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT1016NET)) {
            auxTelefones = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT);
            Map<String, Object> telefonesMap = gson.fromJson(auxTelefones, type);

            // The eight entries are positional: telefone1 and telefone2 are the monitoring
            // numbers, telefone3 the computer number and telefone4 to telefone8 the five personal
            // numbers.
            comunicacao.setTelefoneMonitoramento1((String) telefonesMap.get("telefone1"));
            comunicacao.setTelefoneMonitoramento2((String) telefonesMap.get("telefone2"));
            comunicacao.setTelefoneComputador((String) telefonesMap.get("telefone3"));
            comunicacao.setTelefonePessoal1((String) telefonesMap.get("telefone4"));
            comunicacao.setTelefonePessoal2((String) telefonesMap.get("telefone5"));
            comunicacao.setTelefonePessoal3((String) telefonesMap.get("telefone6"));
            comunicacao.setTelefonePessoal4((String) telefonesMap.get("telefone7"));
            comunicacao.setTelefonePessoal5((String) telefonesMap.get("telefone8"));

            auxNumeroToques = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER);
            Map<String, Object> numeroToquesMap = gson.fromJson(auxNumeroToques, type);
            comunicacao.setNumeroToquesAtender(((Double) numeroToquesMap.get("numero")).intValue());

            auxAmplitudeDtmf = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF);
            Map<String, Object> amplitudeDtmfMap = gson.fromJson(auxAmplitudeDtmf, type);
            comunicacao.setAmplitudeDtmfEnviado(((Double) amplitudeDtmfMap.get("amplitude")).intValue());

            auxTentativasDiscagem = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM);
            Map<String, Object> tentativasDiscagemMap = gson.fromJson(auxTentativasDiscagem, type);
            comunicacao.setNumeroTentativasDiscagem(((Double) tentativasDiscagemMap.get("numero")).intValue());
        }
        
        // From here the steps are shared by all non-9000 models; unlike the 9000 path, the
        // power-failure delay is read from the key "tempo".
        auxTempoReportarFalhaAc = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA);
        Map<String, Object> tempoReportarFalhaAcMap = gson.fromJson(auxTempoReportarFalhaAc, type);
        comunicacao.setTempoReportarFalhaAc(((Double) tempoReportarFalhaAcMap.get("tempo")).intValue());

        // The periodic test interval is skipped for AMT2018, AMT2010, AMT2008RF, AMT2110 and
        // AMT3010, leaving that field as the new Comunicacao holds it.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018.getId() &&
            GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2010.getId() &&
            GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2008RF.getId() &&
            GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2110.getId() &&
            GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT3010.getId()) {
            auxTempoTestePediodico = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO);
            Map<String, Object> tempoTestePeriodicoMap = gson.fromJson(auxTempoTestePediodico, type);
            comunicacao.setIntervaloTestePeriodico(((Double)tempoTestePeriodicoMap.get("tempo")).intValue());
        }

        auxHorarioTestePeriodico = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO);
        Map<String, Object> horarioTestePeriodicoMap = gson.fromJson(auxHorarioTestePeriodico, type);
        // The value under horario1 must be a non-null string, because the equals check below is
        // called on it.
        comunicacao.setHorarioTestePeriodico((String)horarioTestePeriodicoMap.get("horario1"));

        testePeriodicoHorasHabilitado = (String)horarioTestePeriodicoMap.get("testePeriodicoHorasHabilitado");
        // The time "00:00" is taken to mean the timed periodic test is off; any other time, e.g.
        // "08:30", switches it on.
        if (comunicacao.getHorarioTestePeriodico().equals("00:00")) {
            comunicacao.setHabilitaHorarioTestePeriodico(false);
        } else {
            comunicacao.setHabilitaHorarioTestePeriodico(true);
        }

        auxContas = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO);
        Map<String, Object> contasMap = gson.fromJson(auxContas, type);
        // Accounts on this path are cast straight to String, so the JSON must hold them as
        // strings; a number here would throw ClassCastException, unlike the 9000 path.
        comunicacao.setContaMonitoramento1((String)contasMap.get("conta1"));
        comunicacao.setContaMonitoramento2((String)contasMap.get("conta2"));
        // How many accounts are read follows the partition count: up to 2 partitions reads
        // accounts 1 and 2, 3 or 4 also reads 3 and 4, and more than 4 reads all 16, e.g. 4
        // partitions gives four accounts and leaves 5 to 16 untouched.
        if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() > 2) {
            comunicacao.setContaMonitoramento3((String)contasMap.get("conta3"));
            comunicacao.setContaMonitoramento4((String)contasMap.get("conta4"));
            if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() > 4) {
                comunicacao.setContaMonitoramento5((String)contasMap.get("conta5"));
                comunicacao.setContaMonitoramento6((String)contasMap.get("conta6"));
                comunicacao.setContaMonitoramento7((String)contasMap.get("conta7"));
                comunicacao.setContaMonitoramento8((String)contasMap.get("conta8"));
                comunicacao.setContaMonitoramento9((String)contasMap.get("conta9"));
                comunicacao.setContaMonitoramento10((String)contasMap.get("conta10"));
                comunicacao.setContaMonitoramento11((String)contasMap.get("conta11"));
                comunicacao.setContaMonitoramento12((String)contasMap.get("conta12"));
                comunicacao.setContaMonitoramento13((String)contasMap.get("conta13"));
                comunicacao.setContaMonitoramento14((String)contasMap.get("conta14"));
                comunicacao.setContaMonitoramento15((String)contasMap.get("conta15"));
                comunicacao.setContaMonitoramento16((String)contasMap.get("conta16"));
            }
        }

        // The reporting-mode map is kept in a local because the 8000/Pro/Lite branch also reads
        // its two protocol values from it.
        auxModoReportagem = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM);
        Map<String, Object> modoReportagemMap = gson.fromJson(auxModoReportagem, type);
        comunicacao.setModoReportagem(((Double) modoReportagemMap.get("modo")).intValue());

        // For 8000, Pro or Lite panels the protocols come from the reporting-mode tag, and the
        // options map is read with the key "callback" in lower case.
        if (CentralHelper.is8000orProOrLite()) {
            comunicacao.setProtocoloMonitoramento1(((Double) modoReportagemMap.get("protocolo1")).intValue());
            comunicacao.setProtocoloMonitoramento2(((Double) modoReportagemMap.get("protocolo2")).intValue());

            auxOpcoesMonitoramento = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            Map<String, Object> opcoesMonitoramentoMap = gson.fromJson(auxOpcoesMonitoramento, type);
            comunicacao.setCallback((Boolean) opcoesMonitoramentoMap.get("callback"));
            comunicacao.setSobreposicaoSecretariaEletronica((Boolean) opcoesMonitoramentoMap.get("sobreposicaoSecretariaEletronica"));
            comunicacao.setReportagemTempoReal((Boolean) opcoesMonitoramentoMap.get("reportagemTempoReal"));
            comunicacao.setNaoReportarFalhaComunicarEvento((Boolean) opcoesMonitoramentoMap.get("naoReportarFalhaComunicarEvento"));
            comunicacao.setNaoReportarSenhaIncorreta((Boolean) opcoesMonitoramentoMap.get("naoReportarSenhaIncorreta"));
            comunicacao.setTestePeriodicoLinhaTelefonica((Boolean) opcoesMonitoramentoMap.get("testePeriodicoTelefone"));

            // The cloud-lock option is read only on this branch, from its own GPRS tag.
            auxBloqueioCloud = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_BLOQUEIO_CLOUD);
            Map<String, Object> opcoesBloqueioCloudMap = gson.fromJson(auxBloqueioCloud, type);
            comunicacao.setBloqueiaConexaoCloud((Boolean) opcoesBloqueioCloudMap.get("bloqueiaConexaoCloud"));

            // The resend-on-arm tag is optional: both the tag and its key are checked first, so
            // panels that do not send it leave the field unset instead of failing.
            if (dados.containsKey(Tag.TagsLeitura.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM)) {
                auxResendEventsOnArm = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM);
                Map<String, Object> resendEventsOnArmMap = gson.fromJson(auxResendEventsOnArm, type);
                if (resendEventsOnArmMap.containsKey("resendEventsOnArm")) {
                    comunicacao.setResendEventsOnArm((Boolean) resendEventsOnArmMap.get("resendEventsOnArm"));
                }
            }
        } else if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId()) {
            // The same five models that skip the periodic interval also skip the separate protocol
            // tag, so their protocol fields stay unset.
            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018.getId() &&
                GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2008RF.getId() &&
                GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2010.getId() &&
                GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2110.getId() &&
                GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT3010.getId()) {
                auxOpcoesDiscagem = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
                Map<String, Object> protocoloMonitoramentoMap = gson.fromJson(auxOpcoesDiscagem, type);
                comunicacao.setProtocoloMonitoramento1(((Double) protocoloMonitoramentoMap.get("protocolo1")).intValue());
                comunicacao.setProtocoloMonitoramento2(((Double) protocoloMonitoramentoMap.get("protocolo2")).intValue());
            }

            auxOpcoesMonitoramento = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            Map<String, Object> opcoesMonitoramentoMap = gson.fromJson(auxOpcoesMonitoramento, type);
            // On this branch the callback flag is read under "callBack" with a capital B, unlike
            // the 8000/Pro/Lite branch.
            comunicacao.setCallback((Boolean) opcoesMonitoramentoMap.get("callBack"));
            comunicacao.setSobreposicaoSecretariaEletronica((Boolean) opcoesMonitoramentoMap.get("sobreposicaoSecretariaEletronica"));
            comunicacao.setReportagemTempoReal((Boolean) opcoesMonitoramentoMap.get("reportagemTempoReal"));
            comunicacao.setReportarTensaoBateria((Boolean) opcoesMonitoramentoMap.get("reportarTensaoBateria"));
            comunicacao.setNaoReportarFalhaComunicarEvento((Boolean) opcoesMonitoramentoMap.get("naoReportarFalhaComunicarEvento"));
            comunicacao.setNaoReportarSenhaIncorreta((Boolean) opcoesMonitoramentoMap.get("naoReportarSenhaIncorreta"));
            comunicacao.setTestePeriodicoLinhaTelefonica((Boolean) opcoesMonitoramentoMap.get("testePeriodicoTelefone"));

            // Radio monitoring over serial is read only for 1000 Smart or 2018 E Smart panels
            // whose reported version is at least 240, e.g. version 239 skips it and 240 reads it.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240) {
                auxMonitoramentoViaRadio = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL);
                Map<String, Object> monitoramentoMap = gson.fromJson(auxMonitoramentoViaRadio, type);
                comunicacao.setSerialRadioMonitoring((Boolean) monitoramentoMap.get("monitoramentoViaRadioSerial"));
            }

            // The condition holds whenever the central id differs from AMT2018; for AMT2018 itself
            // every equality test after the first is false, so AMT2018 is the one model on this
            // branch that skips the mobile-app option.
            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2008RF.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2010.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2110.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT3010.getId()) {
                auxHabilitarApp = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE);
                Map<String, Object> opcoesHabilitarAppMap = gson.fromJson(auxHabilitarApp, type);
                comunicacao.setHabilitarApp((Boolean) opcoesHabilitarAppMap.get("appMobile"));
            }
        } else {
            // Reached only when the central id is AMT1016NET: protocols come from the protocol
            // tag, the options map has no callback or answering-machine keys, and the mobile-app
            // option is always read.
            auxOpcoesDiscagem = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
            Map<String, Object> protocoloMonitoramentoMap = gson.fromJson(auxOpcoesDiscagem, type);
            comunicacao.setProtocoloMonitoramento1(((Double) protocoloMonitoramentoMap.get("protocolo1")).intValue());
            comunicacao.setProtocoloMonitoramento2(((Double) protocoloMonitoramentoMap.get("protocolo2")).intValue());

            auxOpcoesMonitoramento = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            Map<String, Object> opcoesMonitoramentoMap = gson.fromJson(auxOpcoesMonitoramento, type);
            comunicacao.setReportagemTempoReal((Boolean) opcoesMonitoramentoMap.get("reportagemTempoReal"));
            comunicacao.setReportarTensaoBateria((Boolean) opcoesMonitoramentoMap.get("reportarTensaoBateria"));
            comunicacao.setNaoReportarFalhaComunicarEvento((Boolean) opcoesMonitoramentoMap.get("naoReportarFalhaComunicarEvento"));
            comunicacao.setNaoReportarSenhaIncorreta((Boolean) opcoesMonitoramentoMap.get("naoReportarSenhaIncorreta"));
            comunicacao.setTestePeriodicoLinhaTelefonica((Boolean) opcoesMonitoramentoMap.get("testePeriodicoTelefone"));

            auxHabilitarApp = dados.get(Tag.TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE);
            Map<String, Object> opcoesHabilitarAppMap = gson.fromJson(auxHabilitarApp, type);
            comunicacao.setHabilitarApp((Boolean) opcoesHabilitarAppMap.get("appMobile"));
        }

        // Fields not read on the chosen path keep whatever values the new Comunicacao was created
        // with.
        return comunicacao;
    }
}
