/*
 * Builds a GPRS entity from a map of tags to JSON text read from the remote reading service. Each
 * tag's value is parsed with Gson into a string-keyed map, and chosen keys are copied into the
 * entity. traduzirDadosLidos asks CentralHelper which central model is connected to decide which
 * tags and keys to read, and hands the whole job to setGprs1000UnAttributes for the GPRS 1000 UN
 * model. Both paths rely on GlobalObjects holding a connection whose client supplies the entity
 * id. Every tag a branch reads must be in the map, because a null JSON string parses to a null map
 * that is then dereferenced.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

/**
 * Classe responsável por traduzir um mapa com os valores lidos do serviço
 * de leitura remota para o formato de entidade utilizado pelo aplicativo
 *
 *
 */
public class GprsWrapper {

    /**
     * Traduz um mapa com valores lidos do serviço de leitura remota para um objeto da entidade
     *
     * @param dados - Mapa com valores lidos do serviço de leitura
     * @return - Entidade mapeada com os valores lidos
     */
    public static GPRS traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados){

        GPRS gprs = new GPRS();
        // The entity id comes from the client of the current global connection, so that connection
        // must be set before this is called; fields not read by the chosen branch keep whatever
        // the GPRS constructor gives them.
        gprs.setId(GlobalObjects.getConexao().getCliente().getId());
        Gson gson = new Gson();
        // The TypeToken anonymous subclass keeps the generic Map<String, Object> type at run time;
        // with it Gson returns JSON numbers as Double, booleans as Boolean and strings as String,
        // which is why the casts below use those types.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        // The GPRS 1000 UN model returns here, so further down isGprs1000Un is always false and
        // the checks on it always pass.
        if (CentralHelper.isGprs1000Un()) {
            return setGprs1000UnAttributes(dados, gprs, gson, type);
        }

        String auxTempoKeepAlive = dados.get(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE);
        Map<String, Object> tempoKeepAliveMap = gson.fromJson(auxTempoKeepAlive, type);

        // The keep-alive time arrives as a Double and intValue truncates it, for example 60.0
        // becomes 60; every model on this path reads it.
        gprs.setIntervaloTesteLink(((Double) tempoKeepAliveMap.get("tempo")).intValue());

        // Reconnection time is read only when the model is neither a 9000 nor a Communicator 4G;
        // for those two the entity keeps its default.
        if(!CentralHelper.isGprs1000Un() && !CentralHelper.is9000() && !CentralHelper.isCommunicator4G()){
            String auxTempoReconexao = dados.get(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO);
            Map<String, Object> tempoReconexaoMap = gson.fromJson(auxTempoReconexao, type);

            gprs.setTempoReconexoes(((Double) tempoReconexaoMap.get("tempo")).intValue());
        }

        // Carrega os parâmetros de flags (opções)
        String auxFlags = dados.get(Tag.TagsLeitura.CONFIG_GPRS_OPCOES);
        Map<String, Object> flagsMap = gson.fromJson(auxFlags, type);

        // A chip key missing from the options JSON yields null, which is passed to the setter as
        // is.
        gprs.setUtilizaChip1((Boolean) flagsMap.get("chip1"));
        gprs.setUtilizaChip2((Boolean) flagsMap.get("chip2"));
        // The only2g key is optional in the options JSON, so it is copied only when present.
        if(flagsMap.containsKey("only2g")){
            gprs.setOnly2g((Boolean) flagsMap.get("only2g"));
        }

        if (CentralHelper.is9000()) {
            // For the 9000 the keep-alive link flag comes from the general options; the
            // Ethernet/GPRS options read further down exclude the 9000, so this value is not
            // overwritten.
            gprs.setMonitoramentoLinkKeepAliveGprs((Boolean) flagsMap.get("keepAliveGprs"));
        }

        // SMS send and receive flags are skipped for the 9000, and the call-enable flag is skipped
        // for the 8000, Pro and Lite models.
        if(!CentralHelper.isGprs1000Un()) {
            if(!CentralHelper.is9000()){
                gprs.setEnvioSmsHabilitado((Boolean) flagsMap.get("enviaSms"));
                gprs.setRecebimentoSmsHabilitado((Boolean) flagsMap.get("recebeSms"));
            }
            if(!CentralHelper.is8000orProOrLite()){
                gprs.setHabilitarTelefoneLigacao((Boolean) flagsMap.get("habilitar_ligacao"));
            }
        }

        // The SMS-only mode flag is read only when the client's central id matches AMT2118EG or
        // AMT2018E3G; Objects.equals lets a null id simply fail the match instead of throwing.
        if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                GlobalObjects.IdModeloCentral.AMT2118EG.getId()) ||
                Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        GlobalObjects.IdModeloCentral.AMT2018E3G.getId())) {
            gprs.setModoSomenteSmsHabilitado((Boolean) flagsMap.get("modoSomenteSms"));
        }

        // The SMS block is skipped for the Communicator 4G; inside it the event flags are skipped
        // for the 9000, while the five SMS phone numbers are read for every model that gets here.
        if(!CentralHelper.isGprs1000Un() && !CentralHelper.isCommunicator4G()) {

            if(!CentralHelper.is9000()){
                String auxEventosSms = dados.get(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
                Map<String, Object> eventosSmsMap = gson.fromJson(auxEventosSms, type);

                gprs.setEventoAtivacaoHabilitado((Boolean) eventosSmsMap.get("ativacao"));
                gprs.setEventoDesativacaoHabilitado((Boolean) eventosSmsMap.get("desativacao"));
                gprs.setEventoDisparoHabilitado((Boolean) eventosSmsMap.get("disparo"));
                gprs.setEventoSenhaCoacaoHabilitado((Boolean) eventosSmsMap.get("coacao"));
            }

            String auxTelefonesSms = dados.get(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS);
            Map<String, Object> telefonesSmsMap = gson.fromJson(auxTelefonesSms, type);

            // Phone keys are cast to String, so the service must send them as JSON strings; an
            // absent key gives null.
            gprs.setTelefoneSms1((String) telefonesSmsMap.get("telefone1"));
            gprs.setTelefoneSms2((String) telefonesSmsMap.get("telefone2"));
            gprs.setTelefoneSms3((String) telefonesSmsMap.get("telefone3"));
            gprs.setTelefoneSms4((String) telefonesSmsMap.get("telefone4"));
            gprs.setTelefoneSms5((String) telefonesSmsMap.get("telefone5"));

            // Only models outside the 8000, Pro, Lite and 9000 groups read this tag, and its
            // keepAliveGprs key sets the keep-alive link flag for them.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
                String auxFlagsGprs = dados.get(Tag.TagsLeitura.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
                Map<String, Object> flagsMapGprs = gson.fromJson(auxFlagsGprs, type);

                gprs.setMonitoramentoLinkKeepAliveGprs((Boolean) flagsMapGprs.get("keepAliveGprs"));
            }
        }

        // Two tag layouts exist: the 8000, Pro, Lite, 9000 and Communicator 4G models send both
        // chips in one tag per field with numbered keys such as login1 and login2, while the other
        // models send one tag per chip whose key has no number, such as login.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000() || CentralHelper.isCommunicator4G()){
            String auxLogin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_LOGIN);
            Map<String, Object> loginMap = gson.fromJson(auxLogin, type);

            gprs.setLoginChip1((String) loginMap.get("login1"));
            gprs.setLoginChip2((String) loginMap.get("login2"));

            String auxSenha = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SENHA);
            Map<String, Object> senhaMap = gson.fromJson(auxSenha, type);

            gprs.setSenhaChip1((String) senhaMap.get("senha1"));
            gprs.setSenhaChip2((String) senhaMap.get("senha2"));

            String auxApn = dados.get(Tag.TagsLeitura.CONFIG_GPRS_APN);
            Map<String, Object> apnMap = gson.fromJson(auxApn, type);

            gprs.setApnChip1((String) apnMap.get("apn1"));
            gprs.setApnChip2((String) apnMap.get("apn2"));

            String auxPin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN);
            Map<String, Object> pinMap = gson.fromJson(auxPin, type);

            gprs.setPinChip1((String) pinMap.get("pin1"));
            gprs.setPinChip2((String) pinMap.get("pin2"));

            // DNS servers are not read for the Communicator 4G, so its entity keeps the default
            // DNS values.
            if (!CentralHelper.isCommunicator4G()) {
                String auxDns = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS);
                Map<String, Object> dnsMap = gson.fromJson(auxDns, type);

                gprs.setServidorDnsPrimario((String) dnsMap.get("dns1"));
                gprs.setServidorDnsSecundario((String) dnsMap.get("dns2"));
            }
        } else {
            // The same local map variable is reassigned for the second chip's tag, so the first
            // chip's value has to be copied before the reassignment.
            String auxLogin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_1);
            Map<String, Object> loginMap = gson.fromJson(auxLogin, type);

            gprs.setLoginChip1((String) loginMap.get("login"));

            auxLogin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_2);
            loginMap = gson.fromJson(auxLogin, type);

            gprs.setLoginChip2((String) loginMap.get("login"));

            String auxSenha = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SENHA_1);
            Map<String, Object> senhaMap = gson.fromJson(auxSenha, type);

            gprs.setSenhaChip1((String) senhaMap.get("senha"));

            auxSenha = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SENHA_2);
            senhaMap = gson.fromJson(auxSenha, type);

            gprs.setSenhaChip2((String) senhaMap.get("senha"));

            String auxApn = dados.get(Tag.TagsLeitura.CONFIG_GPRS_APN_1);
            Map<String, Object> apnMap = gson.fromJson(auxApn, type);

            gprs.setApnChip1((String) apnMap.get("apn"));

            auxApn = dados.get(Tag.TagsLeitura.CONFIG_GPRS_APN_2);
            apnMap = gson.fromJson(auxApn, type);

            gprs.setApnChip2((String) apnMap.get("apn"));

            String auxPin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1);
            Map<String, Object> pinMap = gson.fromJson(auxPin, type);

            gprs.setPinChip1((String) pinMap.get("pin"));

            auxPin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2);
            pinMap = gson.fromJson(auxPin, type);

            gprs.setPinChip2((String) pinMap.get("pin"));

            String auxDns = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
            Map<String, Object> dnsMap = gson.fromJson(auxDns, type);

            gprs.setServidorDnsPrimario((String) dnsMap.get("dns"));

            auxDns = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
            dnsMap = gson.fromJson(auxDns, type);

            gprs.setServidorDnsSecundario((String) dnsMap.get("dns"));
        }

        return gprs;
    }

    /**
     * Fills the entity for the GPRS 1000 UN model and returns the instance passed in. Like the
     * fallback branch above, it reads one tag per chip, but the keys carry the chip number, such
     * as login1 in the chip-1 tag and login2 in the chip-2 tag. It also sets DNS ports, account,
     * event reporting, PABX, PGM and remote password fields that the general path never touches.
     */
    private static GPRS setGprs1000UnAttributes(Map<Tag.TagsLeitura, String> dados, GPRS gprs, Gson gson, Type type) {
        String auxTempoKeepAlive = dados.get(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE);
        Map<String, Object> tempoKeepAliveMap = gson.fromJson(auxTempoKeepAlive, type);

        gprs.setIntervaloTesteLink(((Double) tempoKeepAliveMap.get("tempo")).intValue());

        // Carrega os parâmetros de flags (opções)
        String auxFlags = dados.get(Tag.TagsLeitura.CONFIG_GPRS_OPCOES);
        Map<String, Object> flagsMap = gson.fromJson(auxFlags, type);

        gprs.setUtilizaChip1((Boolean) flagsMap.get("chip1"));
        gprs.setUtilizaChip2((Boolean) flagsMap.get("chip2"));

        String auxLogin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_1);
        Map<String, Object> loginMap = gson.fromJson(auxLogin, type);

        gprs.setLoginChip1((String) loginMap.get("login1"));

        auxLogin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_2);
        loginMap = gson.fromJson(auxLogin, type);

        gprs.setLoginChip2((String) loginMap.get("login2"));

        String auxSenha = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SENHA_1);
        Map<String, Object> senhaMap = gson.fromJson(auxSenha, type);

        gprs.setSenhaChip1((String) senhaMap.get("senha1"));

        auxSenha = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SENHA_2);
        senhaMap = gson.fromJson(auxSenha, type);

        gprs.setSenhaChip2((String) senhaMap.get("senha2"));

        String auxApn = dados.get(Tag.TagsLeitura.CONFIG_GPRS_APN_1);
        Map<String, Object> apnMap = gson.fromJson(auxApn, type);

        gprs.setApnChip1((String) apnMap.get("apn1"));

        auxApn = dados.get(Tag.TagsLeitura.CONFIG_GPRS_APN_2);
        apnMap = gson.fromJson(auxApn, type);

        gprs.setApnChip2((String) apnMap.get("apn2"));

        String auxPin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1);
        Map<String, Object> pinMap = gson.fromJson(auxPin, type);

        gprs.setPinChip1((String) pinMap.get("pin1"));

        auxPin = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2);
        pinMap = gson.fromJson(auxPin, type);

        gprs.setPinChip2((String) pinMap.get("pin2"));

        String auxDns1 = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
        Map<String, Object> dnsMap1 = gson.fromJson(auxDns1, type);

        gprs.setServidorDnsPrimario((String) dnsMap1.get("dns1"));

        String auxDns2 = dados.get(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
        Map<String, Object> dnsMap2 = gson.fromJson(auxDns2, type);

        gprs.setServidorDnsSecundario((String) dnsMap2.get("dns2"));

        String auxPortDns1 = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PORTA_DNS_PRIMARIO);
        Map<String, Object> portDns1Map = gson.fromJson(auxPortDns1, type);

        // DNS ports are stored as strings cast straight from the JSON, so a port sent as a JSON
        // number would arrive as Double and fail this cast.
        gprs.setDnsPort1((String) portDns1Map.get("porta1"));

        String auxPortDns2 = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PORTA_DNS_SECUNDARIO);
        Map<String, Object> portDns2Map = gson.fromJson(auxPortDns2, type);

        gprs.setDnsPort2((String) portDns2Map.get("porta2"));

        String sentAccount = dados.get(Tag.TagsLeitura.CONFIG_GPRS_CONTA_ENVIADA);
        Map<String, Object> sentAccountMap = gson.fromJson(sentAccount, type);

        // The sent-account value is stored one lower than read, for example a contaEnviada of 1.0
        // becomes 0 and 3.0 becomes 2.
        gprs.setSentAccount(((Double) sentAccountMap.get("contaEnviada")).intValue() - 1);

        String account = dados.get(Tag.TagsLeitura.CONFIG_GPRS_CONTA);
        Map<String, Object> accountMap = gson.fromJson(account, type);

        gprs.setAccount((String) accountMap.get("conta"));

        String timeGprsLink = dados.get(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE);
        Map<String, Object> timeGprsLinkMap = gson.fromJson(timeGprsLink, type);

        gprs.setIntervaloTesteLink(((Double) timeGprsLinkMap.get("tempo")).intValue());

        String eventsReport = dados.get(Tag.TagsLeitura.CONFIG_GPRS_REPORTAGEM_EVENTOS);
        Map<String, Object> reportEventsMap = gson.fromJson(eventsReport, type);

        // Event reporting uses the same shift by one: a reportagemEvento of 2.0 is stored as 1.
        gprs.setReportEvents(((Double) reportEventsMap.get("reportagemEvento")).intValue() - 1);

        String pabxPause = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PABX_PAUSE);
        Map<String, Object> pabxPauseMap = gson.fromJson(pabxPause, type);

        gprs.setWaitPabxPause((Boolean) pabxPauseMap.get("pausaPabx"));

        String pabxPauseWaitTime = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PABX_WAIT_TIME);
        Map<String, Object> pabxPauseWaitTimeMap = gson.fromJson(pabxPauseWaitTime, type);

        // PABX wait time, PGM mode and PGM time are stored as read, only truncated from Double to
        // int.
        gprs.setPabxWaitTime(((Double) pabxPauseWaitTimeMap.get("tempoPabx")).intValue());

        String pgmOperationMode = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PGM_OPERATION_MODE);
        Map<String, Object> pgmOperationModeMap = gson.fromJson(pgmOperationMode, type);

        gprs.setPgmGprsMode(((Double) pgmOperationModeMap.get("modoPgm")).intValue());

        String pgmTime = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PGM_TIME);
        Map<String, Object> pgmTimeMap = gson.fromJson(pgmTime, type);

        gprs.setPgmGprsTime(((Double) pgmTimeMap.get("tempoPgm")).intValue());

        String gprsPassword = dados.get(Tag.TagsLeitura.CONFIG_GPRS_PASSWORD);
        Map<String, Object> gprsPasswordMap = gson.fromJson(gprsPassword, type);

        // The remote password is a JSON number stored as an int, so a value of 1234.0 becomes
        // 1234.
        gprs.setRemotePassword(((Double) gprsPasswordMap.get("senhaRemoto")).intValue());

        // This is the object created in traduzirDadosLidos, which returns it to its caller
        // unchanged.
        return gprs;
    }
}
