package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base for the panel models. It builds whole menu reads and writes out of per-field read and save
 * calls, and talks to the panel through protocoloConexao.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
    protected ProtocoloConexao protocoloConexao;


    /**
     * Only keys that are present get written, so an empty map returns true with no traffic. The &=
     * runs the second write even when the first one failed.
     */
    protected boolean saveDnsData(Map<String, String> menuRedeData) throws Exception {
        boolean success = true;
        if (menuRedeData.containsKey("DNS_SERVER_1")) {
            success &= salvarServidorDns1IpLocal(menuRedeData.get("DNS_SERVER_1"));
        }
        if (menuRedeData.containsKey("DNS_SERVER_2")) {
            success &= salvarServidorDns2IpLocal(menuRedeData.get("DNS_SERVER_2"));
        }
        return success;
    }


    /**
     * An empty map returns true before any EEPROM access. Otherwise the byte is read first, so
     * that bits other than 0 and 4 keep their current value when it is written back.
     */
    protected boolean saveEthernetOptionData(Map<String, Boolean> ethernetMapData) throws Exception {
        if (ethernetMapData.size() == 0)
            return true;
        // Ethernet options byte lives at EEPROM address 1201
        int[] ethernetOptionResult = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));
        // Only the low byte of the reply is used. For example, 0x12 with ENABLE_DHCP true and
        // ENABLE_KEEP_ALIVE false gives 0x13, then 0x03, and 0x03 is written.
        byte data = checkAndSetEthernetOptionsByteData(ethernetOptionResult[0], ethernetMapData);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1201, new byte[]{data}));
    }


    // Bit 0 enables DHCP, bit 4 enables keep-alive
    protected byte checkAndSetEthernetOptionsByteData(int ethernetOptionResult, Map<String, Boolean> ethernetMapData) {
        // A key that is absent leaves its bit untouched. A key mapped to null throws
        // NullPointerException when the Boolean is unboxed.
        if (ethernetMapData.containsKey("ENABLE_DHCP"))
            ethernetOptionResult = ethernetMapData.get("ENABLE_DHCP") ? ethernetOptionResult | 0x01 : ethernetOptionResult & 0xFE;
        if (ethernetMapData.containsKey("ENABLE_KEEP_ALIVE"))
            ethernetOptionResult = ethernetMapData.get("ENABLE_KEEP_ALIVE") ? ethernetOptionResult | 0x10 : ethernetOptionResult & 0xEF;
        // The cast keeps only the low 8 bits of the int.
        return (byte) ethernetOptionResult;
    }


    /**
     * LinkedHashMap keeps the entries in the order they are read here. The reads run one after
     * another, so an exception in any read aborts the whole menu.
     */
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_1, lerLoginOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_2, lerLoginOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_1, lerSenhaOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_2, lerSenhaOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_1, lerApnOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_2, lerApnOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1, lerPinOperadora1());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2, lerPinOperadora2());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, lerServidorDnsPrimario());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, lerServidorDnsSecundario());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO, lerTempoTentativasConexao());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, lerEventosHabilitadosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, lerFlagsEthernet());
        return resultado;
    }


    /**
     * The string and int saves assign resultado directly. The flag saves use &&, so a false result
     * up to that point skips those writes entirely.
     */
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws Exception {
        boolean resultado = true;
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1);
            resultado = salvarLoginOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2);
            resultado = salvarLoginOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1);
            resultado = salvarSenhaOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2);
            resultado = salvarSenhaOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1);
            resultado = salvarApnOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2);
            resultado = salvarApnOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1);
            resultado = salvarPinOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2);
            resultado = salvarPinOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
            resultado = salvarServidorDnsPrimario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
            resultado = salvarServidorDnsSecundario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The value must be a boxed Integer. A null value throws NullPointerException and any
            // other type throws ClassCastException.
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE);
            resultado = salvarIntervaloTesteLinkGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO);
            resultado = salvarTempoTentativasConexao(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config = (Map<Integer, Boolean>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            // When resultado is already false, salvarFlagsGprs is not called.
            resultado = resultado && salvarFlagsGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS)) {
            Boolean config = (Boolean) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
            resultado = resultado && salvarFlagsConfigGprs(config);
        }
        return resultado;
    }


    /**
     * This base version always throws, with a message that names the model from getNomeModelo().
     */
    public boolean saveGprsAdvancedSubView(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }


    /**
     * Every step uses &&, so the first failure stops the remaining writes and they never reach the
     * panel.
     */
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws Exception {
        boolean resultado = true;
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config = (Map<Integer, Boolean>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            Map<Integer, Boolean> config = (Map<Integer, Boolean>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> config = (Map<Integer, String>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            // Map keys are zero-based; the panel numbers SMS phones from 1
            for (Integer key : config.keySet()) {
                // Numbers are written in the key order of the map that is passed in. Once one
                // write fails, the rest are skipped.
                resultado = resultado && salvarNumeroSms(config.get(key), key + 1);
            }
        }
        return resultado;
    }


    /**
     * This covers the general tab fields followed by the SMS fields. The later steps use &&, so a
     * failure stops the writes after it.
     */
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws Exception {
        boolean resultado = true;
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1);
            resultado = salvarLoginOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2);
            resultado = salvarLoginOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1);
            resultado = salvarSenhaOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2);
            resultado = salvarSenhaOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1);
            resultado = salvarApnOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2);
            resultado = salvarApnOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1);
            resultado = salvarPinOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2);
            resultado = salvarPinOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
            resultado = salvarServidorDnsPrimario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
            resultado = salvarServidorDnsSecundario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE);
            resultado = salvarIntervaloTesteLinkGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO);
            resultado = salvarTempoTentativasConexao(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config = (Map<Integer, Boolean>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS)) {
            Boolean config = (Boolean) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
            resultado = resultado && salvarFlagsConfigGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            Map<Integer, Boolean> config = (Map<Integer, Boolean>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            Map<Integer, String> config = (Map<Integer, String>) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            // Map keys are zero-based and the panel slot is key + 1, so key 0 is written as SMS
            // number 1.
            for (Integer key : config.keySet()) {
                resultado = resultado && salvarNumeroSms(config.get(key), key + 1);
            }
        }
        return resultado;
    }


    /**
     * The flag is passed only to the holiday read. LinkedHashMap keeps the insertion order shown
     * here.
     */
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE, lerTempoAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO, lerHorarioAutoAtivacao());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA, lerTempoSincronismoDataHora());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, lerHabilitaAutoAtivacaoProgramada());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, lerHabilitaAutoDesativacaoProgramada());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, lerHorarioAutoAtivacaoProgramada());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, lerHorarioAutoDesativacaoProgramada());
        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS, lerDiasFeriados(isInglishLanguage));

        // AMT8000 panels get no partitions entry, so callers must not expect
        // CONFIG_ATV_DTV_PROGRAMADA_PARTICOES for that model.
        if (!(this instanceof AMT8000)) {
            resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerConfigGerais());
        }

        return resultado;
    }


    /**
     * Every save uses &=, so each key that is present is written even after an earlier failure.
     * Absent keys are skipped.
     */
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws
            Exception {
        boolean resultado = true;

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES);
            resultado &= salvarParticoesAutoAtivacao(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO);
            // The value must be "hour:minute", for example "07:30", which gives hora 7 and minuto
            // 30. Input without a colon throws ArrayIndexOutOfBoundsException, and non-numeric
            // parts throw NumberFormatException.
            String[] horarioAutoAtivacao = config.split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            // Same unboxing rule as the other int casts: the value must be a non-null Integer.
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE);
            resultado &= salvarTempoAutoAtivacao(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA);
            resultado &= salvarTempoSincronismoDataHora(config);
        }

        return resultado;
    }


    /**
     * Each schedule part is saved only when its key is present. The &= keeps trying the remaining
     * parts after a failure.
     */
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> mapConfiguracoes, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO);
            resultado &= saveEnabledDaysOfWeekToArm(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO);
            resultado &= saveEnabledDaysOfWeekToDisarm(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO);
            resultado &= saveTimesOfDaysOfWeekToArm(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO);
            resultado &= saveTimeDaysOfWeekToDisarm(config);
        }

        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            Map config = (Map) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS);
            // The language flag is passed through to the holiday save.
            resultado &= saveHolidayDateToArmOrDisarm(config, isInglishLanguage);
        }

        return resultado;
    }


}
