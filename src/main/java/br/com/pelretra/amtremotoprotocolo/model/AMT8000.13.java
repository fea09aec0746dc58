package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel model that extends the shared ModeloCentral behaviour with its own encoding for Ethernet,
 * Wi-Fi, GPRS, scheduled arming and PGM settings. It also implements EventPictureService.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    protected boolean checkIfPanelContainsKeepAliveFailEvent() {
        // Returns true only when versaoFirmware is 220 or higher. The check is a plain comparison,
        // so 220 itself counts.
        return versaoFirmware >= 220;
    }

    /**
     * The inherited Ethernet fields are saved before the Wi-Fi options taken from the nested
     * CONFIG_ETHERNET_OPCOES_ETHERNET map.
     */
    @Override
    public boolean salvarAbaEthernet(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = super.salvarAbaEthernet(data);

        // Without the nested options map, the result of the inherited save is returned as is.
        if (!data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET)) {
            return success;
        }

        Map<String, Object> generalDataMap = (Map<String, Object>) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET);

        if (generalDataMap.containsKey("WIFI_DATA_ENABLE_WIFI")) {
            // &= does not short-circuit, so every present Wi-Fi field is still written after an
            // earlier failure. The result is true only if all writes succeed.
            success &= habilitarConexaoWifi((String) generalDataMap.get("WIFI_DATA_ENABLE_WIFI"));
        }

        if (generalDataMap.containsKey("WIFI_DATA_SSID")) {
            success &= salvarWifiSsid((String) generalDataMap.get("WIFI_DATA_SSID"));
        }

        if (generalDataMap.containsKey("WIFI_DATA_PASSWORD")) {
            success &= salvarWifiSenha((String) generalDataMap.get("WIFI_DATA_PASSWORD"));
        }

        return success;
    }

    @Override
    protected boolean saveDnsData(Map<String, String> dnsDataMap) throws Exception {
        // An empty map returns false and sends nothing. A non-empty map with neither DNS key still
        // sends an empty payload.
        if (dnsDataMap.size() == 0) {
            return false;
        }

        List<Byte> dataList = new ArrayList<>();
        if (dnsDataMap.containsKey("DNS_SERVER_1")) {
            dataList.add((byte) 0);
            dataList.addAll(extractDnsData(dnsDataMap.get("DNS_SERVER_1")));
        }

        if (dnsDataMap.containsKey("DNS_SERVER_2")) {
            dataList.add((byte) 1);
            dataList.addAll(extractDnsData(dnsDataMap.get("DNS_SERVER_2")));
        }

        // Copies the boxed list into the primitive array that the send call expects, keeping the
        // same order.
        byte[] data = new byte[dataList.size()];
        for (int byteIndex = 0; byteIndex < dataList.size(); byteIndex++) {
            data[byteIndex] = dataList.get(byteIndex);
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 0x2815);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    /**
     * Splits a dotted address into one byte per part, with no check on the count of parts. A
     * non-numeric part throws NumberFormatException. The cast keeps only the low 8 bits, so "200"
     * is stored as 0xC8.
     */
    private List<Byte> extractDnsData(String dns) {
        String[] dnsSplit = dns.split("\\.");

        List<Byte> dnsDataList = new ArrayList<>();

        for (String number : dnsSplit) {
            dnsDataList.add((byte) Integer.parseInt(number));
        }

        return dnsDataList;
    }

    @Override
    protected boolean saveEthernetOptionData(Map<String, Boolean> ethernetOptionMap) throws Exception {
        // Read-modify-write: the current flag byte is fetched first so that bits whose keys are
        // absent from the map are written back unchanged.
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0x00}, 0x3831);
        // Index 1 of the read response holds the flag byte that is edited below.
        int data = responseData[1];

        if (ethernetOptionMap.containsKey("ENABLE_DHCP")) {
            // Each key sets or clears one bit and leaves the others alone. With a stored value of
            // 0x05 and ENABLE_DHCP false, the written byte is 0x04.
            data = ethernetOptionMap.get("ENABLE_DHCP") ? data | 0x01 : data & (~0x01);
        }
        if (ethernetOptionMap.containsKey("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD")) {
            data = ethernetOptionMap.get("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD") ? data | 0x04 : data & (~0x04);
        }
        if (ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE_ETHERNET_EVENT")) {
            data = ethernetOptionMap.get("ENABLE_KEEP_ALIVE_ETHERNET_EVENT") ? data | 0x10 : data & (~0x10);
        }
        if (ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE_GPRS_EVENT")) {
            data = ethernetOptionMap.get("ENABLE_KEEP_ALIVE_GPRS_EVENT") ? data | 0x20 : data & (~0x20);
        }

        // The leading 0x00 matches the selector byte sent in the read at 0x3831, so both commands
        // address the same flag byte.
        int[] response = protocoloConexao.enviarComandoEscrita8000(new byte[]{0x00, (byte) data}, 0x2831);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    public Boolean salvarAbaWifi(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;

        // Each present key is written independently. The result is the AND of every write, and it
        // is true when no key is present.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP)) {
            success &= salvarIpWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA)) {
            success &= salvarMascaraWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY)) {
            success &= salvarGatewayWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS)) {
            success &= salvarServidorDnsWifi((Map) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS));
        }

        return success;
    }

    @Override
    public Boolean salvarMenuEthernet(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // && short-circuits, so the Wi-Fi tab is not written when the Ethernet tab fails.
        return salvarAbaEthernet(valores) && salvarAbaWifi(valores);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        // LinkedHashMap keeps the insertion order below for callers that iterate the result.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN, lerLoginOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA, lerSenhaOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN, lerApnOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN, lerPinOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS, lerServidorDnsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO, lerTempoTentativasConexao());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, lerEventosHabilitadosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms());

        return resultado;
    }

    /**
     * Writes only the keys present in the map. Steps joined with && are skipped once the result
     * has become false.
     */
    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            resultado = resultado && salvarLoginOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            resultado = resultado && salvarSenhaOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            resultado = resultado && salvarApnOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            resultado = resultado && salvarPinOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            resultado = resultado && salvarServidorDnsGprs((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado = salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado = salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        return resultado;
    }

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The SMS phone map is passed on without a containsKey check.
        resultado = resultado && salvarTelefonesSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));

        return resultado;
    }

    /**
     * Covers the same keys as salvarAbaGeralMenuGprs plus the SMS phones and SMS event settings,
     * in a single pass.
     */
    @Override
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            resultado = resultado && salvarLoginOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            resultado = resultado && salvarSenhaOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            resultado = resultado && salvarApnOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            resultado = resultado && salvarPinOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            resultado = resultado && salvarServidorDnsGprs((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado = salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado = salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            resultado = resultado && salvarTelefonesSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            resultado = resultado && salvarEventosHabilitadosSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        return resultado;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        // Adds the partition setting on top of whatever the inherited read returns, so the
        // inherited map must accept put.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuAutoAtvDtvProgramada(isInglishLanguage);

        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerParticoesAutoAtivacao());

        return resultado;
    }

    /**
     * &= keeps writing the remaining fields after a failure. The result reports whether all of
     * them succeeded.
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects "H:M" text. "07:30" gives hora 7 and minuto 30. Parts after the second colon
            // are ignored. Text without a colon throws ArrayIndexOutOfBoundsException.
            String[] horarioAutoAtivacao = ((String) (valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO))).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        return resultado;
    }

    /**
     * Writes the arming and disarming days, times and holidays that are present. isInglishLanguage
     * is passed only to the holiday save.
     */
    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    /**
     * Combines the general tab and the arming/disarming tab in the same order and with the same &=
     * semantics, so one call writes both.
     */
    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) (valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO))).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    public boolean salvarAbaAtivacaoDesativacaoConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The holiday value is cast to String[][] and passed on without a containsKey check.
        resultado = resultado && salvarDiasFeriadosPgm((String[][]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return resultado;
    }

    @Override
    public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // Same single step as salvarAbaAtivacaoDesativacaoConfigPGM: the PGM menu save writes only
        // the holiday days.
        resultado = resultado && salvarDiasFeriadosPgm((String[][]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return resultado;
    }

}
