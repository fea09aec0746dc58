/*
 * Drives the AMT 8000 LITE alarm panel over a ProtocoloConexao link by reusing the AMT8000 logic
 * and overriding the reads and writes that differ for this model or firmware. Read methods send a
 * one-byte 0xFF payload to a memory address through enviarComandoLeitura8000 and build JSON text
 * by hand from the returned ints, which start at index 1. Save methods write only the keys present
 * in the input map and combine each result into one boolean. The firmware number passed to the
 * constructor switches features on or off: sensor firmware reads, the seventh push-event byte,
 * keep-alive failure data, resend-on-arm and the direct status frame.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloReceptorIP;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fixes the model identity to id 13 and model code 139 and keeps the firmware number that the
 * overrides below compare against.
 */
public class AMT8000LITE extends AMT8000 {

    /**
     * statusRead starts at 0 so that the first lerStatusCentral call on the direct path is a full
     * read that includes device settings and firmware.
     */
    public AMT8000LITE(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        this.id = 13L;
        this.modelo = 139;
        this.nomeModelo = "AMT 8000 LITE";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
        statusRead = 0;
        parseHelper = new ParseHelper();
    }

    /**
     * Builds the general-settings menu from thirteen separate panel reads. The LinkedHashMap
     * returns the entries in insertion order. An exception from any read propagates, so the caller
     * gets no partial map.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {

        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA, lerConfigTempoEntrada());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA, lerConfigTempoSaida());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE, lerConfigTempoSirene());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_SIRENE_OPCOES, lerConfigSireneOpcoes());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_SIRENE_VOLUME, lerConfigSireneVolume());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL, lerConfigIdiomaCentral());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_BLOQUEIOS, lerConfigBloqueios());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_PANICO, lerConfigPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TECLA_PANICO, lerConfigTeclaPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_FALHAS_GERAM_DISPARO, lerConfigFalhasGeramDisparo());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_SENSORES, lerConfigSensores());
        resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerOpcoesMonitoramento());
        return resultado;
    }


    /**
     * Each write runs only if its key is present. Because of &&, once a write returns false the
     * later writes are skipped and the method returns false. The map values are cast without
     * checks, so a value of the wrong type throws ClassCastException.
     */
    @Override public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL)) {
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            resultado = resultado && salvarConfigGerais(configGerais);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            // The value under the monitoring-options key is unboxed to a boolean here and passed
            // to salvarBipEntradaSaida.
            resultado = resultado && salvarBipEntradaSaida((boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL)) {
            resultado = resultado && salvarIdiomaCentra((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_PANICO)) {
            Map<Integer, Boolean> configPanico = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_PANICO);
            resultado = resultado && salvarConfigPanico(configPanico);
        }

        return resultado;

    }

    /**
     * Reads the six Ethernet settings in this fixed order. Each read is a separate panel request.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuEthernet() throws Exception {

        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_IP, lerIpLocal());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_MASCARA, lerMascaraIpLocal());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_GATEWAY, lerGatewayIpLocal());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS, lerServidorDnsIpLocal());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, lerIntervaloTesteLinkEth());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, lerFlagsEthernet());
        return resultado;
    }

    /**
     * Starts from the parent's Ethernet data and adds the keep-alive-fail entries to that same
     * map, but only when checkIfPanelContainsKeepAliveFailEvent allows it for this firmware.
     */
    @Override
    protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap) {
        Map<String, Object> data = super.checkAndGetEthernetData(templateContentMap);
        if (!checkIfPanelContainsKeepAliveFailEvent()) {
            return data;
        }
        checkAndSetKeepAliveFailEventData(templateContentMap, data);
        return data;
    }

    /**
     * The threshold is inclusive: firmware 127 gives false and 128 gives true. It matches the
     * model-139 condition in toReadSelectedEventsPush.
     */
    @Override
    protected boolean checkIfPanelContainsKeepAliveFailEvent() {
        return versaoFirmware >= 128;
    }

    /**
     * The parent's timing writes run first. If they fail, the method returns false and neither
     * siren write is attempted.
     */
    @Override public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = super.salvarAbaTemporizacoesGeral(valores);
        if (!resultado) { return false; }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES)) {
            resultado = resultado && salvarFlagSireneOpcoes((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME)) {
            resultado = resultado && salvarFlagSireneVolume((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME));
        }

        return resultado;
    }

    /**
     * Reads 64 sensors from address 0x3660, three bytes each (sensitivity, LED, mode), starting at
     * index 1. Sensor firmware is read only on panel firmware 120 or later. Without it the list
     * stays empty, no firmware field is emitted and sensitivity is reported raw. Models are always
     * read. If that array is empty, modeloSensor stays 0 and no model field is written.
     */
    @Override public String lerConfiguracaoSensor() throws Exception {

        byte[] data = new byte[1];
        data[0] = (byte)0xFF;

        List<int[]> sensorsFirmwares = new ArrayList<>();
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3660);
        if (versaoFirmware >= 120) {
            sensorsFirmwares = readSfFirmware();
        }
        int[] sensorsModels = readSfModel();
        String resposta = "[";
        int indiceSensor = 1, offset = 1;
        for (int i = 0; i < 64; i++, indiceSensor++) {
            int modeloSensor = 0;
            String firmwareJson = "";
            String modeloJson = "";
            boolean hasFirmware = !sensorsFirmwares.isEmpty();
            int[] firmwareVersion = new int[3];
            if (hasFirmware) {
                int index = 0;
                // Joins the first three ints of this sensor's firmware entry with dots, so {3, 1,
                // 4} becomes "3.1.4".
                firmwareVersion = new int[]{sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index]};
                firmwareJson = "\"firmwareSensorVersao\":\"" + firmwareVersion[0] + "." + firmwareVersion[1] + "." + firmwareVersion[2] + "\",";
            }

            if (sensorsModels.length > 0) {
                modeloSensor = sensorsModels[i];
                modeloJson = "\"modeloSensor\":" + modeloSensor + ",";
            }

            int sensibilidade, led, mode;
            // When the sensor's first firmware number is 3 or more and the model is one of the
            // listed motion-type models, a stored sensitivity of 0 is reported as 1. Every other
            // combination reports the byte unchanged. Each branch consumes exactly one byte.
            if (hasFirmware && sensorsFirmwares.get(i)[0] >= 0x03) {
                if (modeloSensor == Zona.SensorModel.MOTION_DETECTOR.getId() || modeloSensor == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId() || modeloSensor == Zona.SensorModel.IVP_8000_LD.getId() || modeloSensor == Zona.SensorModel.IVP_8000_MW_PET.getId() || modeloSensor == Zona.SensorModel.IVP_8000_EX.getId() || modeloSensor == Zona.SensorModel.IVP_8000_PET_DP.getId() || modeloSensor == Zona.SensorModel.XAS_8000_G2.getId() || modeloSensor == Zona.SensorModel.IVP_8000_CEILING.getId()) {
                    sensibilidade = dados[offset] == 0 ? 1 : dados[offset];
                    offset++;
                } else {
                    sensibilidade = dados[offset++];
                }
            } else {
                sensibilidade = dados[offset++];
            }
            led = dados[offset++];

            // The check reads only the first and third firmware numbers. So 2.0.4 and 3.0.0
            // qualify, but 2.9.3 does not.
            if (modeloSensor == Zona.SensorModel.DOOR_SENSOR.getId() && hasFirmware && (firmwareVersion[0] > 2 || (firmwareVersion[0] == 2 && firmwareVersion[2] >= 4))){
                // For a door sensor from firmware 2.x.4 upward, the mode byte is inverted: 0
                // becomes 1 and anything else becomes 0.
                mode = dados[offset] == 0 ? 1 : 0;
            } else {
                mode = dados[offset];
            }
            // Offset advances once after either mode branch, so sensor i (counting from 0) always
            // uses indices 3i+1 to 3i+3. The last sensor ends at index 192.
            offset++;
            // Every sensor object is written with a trailing comma, and the firmware and model
            // fragments also end in commas before the sensitivity field.
            resposta += "{\"sensor" + indiceSensor + "\":{";
            resposta += firmwareJson;
            resposta += modeloJson;
            resposta += "\"sensibilidade\":" + sensibilidade;
            resposta += ",\"led\":" + led;
            resposta += ",\"modoOperacao\":" + mode;
            resposta += "}},";
        }

        resposta += "]";
        // The second replacement removes the comma left after the last sensor object, so the array
        // closes as valid JSON.
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");

        return resposta;
    }

    /**
     * Packs the event flags into bitmask bytes after a leading 0xFF, with the lower event index in
     * the lower bit. Firmware up to 122 sends 6 bytes (events 0 to 38). Newer firmware sends a
     * seventh byte, so the array must then reach index 40, or index 44 from firmware 202.
     */
    @Override public boolean toSaveEventsPushSelected(boolean[] events) throws Exception {
        byte[] data = new byte[versaoFirmware > 122 ? 7 : 6];
        data[0] = (byte)0xFF;
        int eventIndex = 0;
        data[1] = (byte)((((events[7] ? 1 : 0) << 7) | ((events[6] ? 1 : 0) << 6) | ((events[5] ? 1 : 0) << 5) | ((events[4] ? 1 : 0) << 4) | ((events[3] ? 1 : 0) << 3) | ((events[2] ? 1 : 0) << 2) | ((events[1] ? 1 : 0) << 1) | (events[0] ? 1 : 0)));
        // Events 8 to 14 go to bits 0, 1, 2, 4, 5, 6 and 7. Bit 3 of this byte stays 0, and
        // toReadSelectedEventsPush skips the same bit.
        data[2] = (byte)((((events[14] ? 1 : 0) << 7) | ((events[13] ? 1 : 0) << 6) | ((events[12] ? 1 : 0) << 5) | ((events[11] ? 1 : 0) << 4) | ((events[10] ? 1 : 0) << 2) | ((events[9] ? 1 : 0) << 1) | (events[8] ? 1 : 0)));
        data[3] = (byte)((((events[22] ? 1 : 0) << 7) | ((events[21] ? 1 : 0) << 6) | ((events[20] ? 1 : 0) << 5) | ((events[19] ? 1 : 0) << 4) | ((events[18] ? 1 : 0) << 3) | ((events[17] ? 1 : 0) << 2) | ((events[16] ? 1 : 0) << 1) | (events[15] ? 1 : 0)));
        data[4] = (byte)((((events[30] ? 1 : 0) << 7) | ((events[29] ? 1 : 0) << 6) | ((events[28] ? 1 : 0) << 5) | ((events[27] ? 1 : 0) << 4) | ((events[26] ? 1 : 0) << 3) | ((events[25] ? 1 : 0) << 2) | ((events[24] ? 1 : 0) << 1) | (events[23] ? 1 : 0)));
        data[5] = (byte)((((events[38] ? 1 : 0) << 7) | ((events[37] ? 1 : 0) << 6) | ((events[36] ? 1 : 0) << 5) | ((events[35] ? 1 : 0) << 4) | ((events[34] ? 1 : 0) << 3) | ((events[33] ? 1 : 0) << 2) | ((events[32] ? 1 : 0) << 1) | (events[31] ? 1 : 0)));
        if (versaoFirmware > 122) {
            // Below firmware 202, bits 2 to 5 are forced to 1 and only events 39 and 40 come from
            // the array. For example, firmware 150 with events[39] true and events[40] false gives
            // 0x3C | 0x01 = 0x3D.
            data[6] = (byte)((((versaoFirmware >= 202 ? events[44] ? 1 : 0 : 1) << 5) | ((versaoFirmware >= 202 ? events[43] ? 1 : 0 : 1) << 4) | ((versaoFirmware >= 202 ? events[42] ? 1 : 0 : 1) << 3) | ((versaoFirmware >= 202 ? events[41] ? 1 : 0 : 1) << 2) | ((events[40] ? 1 : 0) << 1) | (events[39] ? 1 : 0)));
        }
        // Writes to 0x2920 and reports success only if verificarResposta accepts the reply against
        // 0xF0FE.
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2920);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    /**
     * Reads the push-event mask from 0x3920 and turns each byte into booleans. Each byte is
     * left-padded to 8 binary digits, so charAt(7) is bit 0, and decrementing indice walks from
     * bit 0 up to bit 7. For example, dados[1] = 5 gives "00000101", which yields true, false,
     * true for the first three keys.
     */
    @Override public String toReadSelectedEventsPush() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte)0xFF;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3920);
        String resposta = "{\"eventosPushHabilitados\":{";
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        int indice = 7;
        resposta += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        aux = Integer.toBinaryString(dados[2]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7;
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        // Skips bit 3 of the second byte, the bit that toSaveEventsPushSelected leaves at 0.
        indice--;
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        aux = Integer.toBinaryString(dados[3]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7;
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        aux = Integer.toBinaryString(dados[4]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7;
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        aux = Integer.toBinaryString(dados[5]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7;
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED\":" + (aux.charAt(indice--) == '1' ? "true" : "false");

        // The seventh byte is read whatever the firmware, so the response must have at least seven
        // entries.
        aux = Integer.toBinaryString(dados[6]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7;
        // When the model and firmware match one of these pairs (for this class, model 139 with
        // firmware 128 or later), bits 0 and 1 carry the two keep-alive flags and the four Alexa
        // flags come from bits 2 to 5. Otherwise the Alexa flags come from bits 0 to 3.
        if ((modelo == 1 && versaoFirmware >= 220) || (modelo == 139 && versaoFirmware >= 128) || (modelo == 138 && versaoFirmware >= 132)) {
            resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
            resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        }

        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AMR_DISARM_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_STAY_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_PGM_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BYPASS_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += "}}";

        return resposta;
    }

    /**
     * Reads 35 restore codes from 0x3914, two bytes per code, starting at index 1 and ending at
     * index 70.
     */
    @Override public String lerEventosContactIdRestauracaoSistema() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte)0xFF;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3914);
        String resposta = "{\"eventosContactIdRestauracaoSistema\":[";
        int offset = 1;
        for (int i = 0; i < 35; i++) {
            // Each byte becomes unpadded hex and the two parts are joined. Every '0' character is
            // then replaced with 'a' before upper-casing. For example, bytes 0x1 and 0x30 give
            // "130", which becomes "13A".
            resposta += "," + "{\"id\":" + i + ", \"codigo\":\"" + (Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a").toUpperCase() + "\"}";
        }

        // Every entry was prefixed with a comma, so the comma right after the opening bracket is
        // dropped here.
        resposta = resposta.replace("[,", "[");
        resposta += "]}";

        return resposta;
    }

    /**
     * Starts from the parent's communication menu and adds the resend-on-arm entry to that map
     * only on firmware 307 or later.
     */
    @Override public Map<Tag.TagsLeitura, String> lerMenuComunicacao() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuComunicacao();
        if (versaoFirmware >= 307) {
            resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM, readResendEventsOnArm());
        }
        return resultado;
    }

    /**
     * The DTMF amplitude and resend-on-arm writes use &=, which evaluates the write even after an
     * earlier failure. The other writes use &&, which skips them once resultado is false. All of
     * them still feed the one returned result.
     */
    @Override public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            resultado &= salvarAmplitudeSinalDtmf((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            resultado = resultado && salvarNumeroTentativasDiscagem((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            resultado = resultado && salvarTempoReportarFalhaEnergia((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }
        // The reporting mode is written when there is no TEMPLATE key. If there is one, it is
        // written only when the entry under key 0 of the reporting-mode map is 2 or less. For
        // example, a template with a value of 3 skips this write.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM) &&
                (!valores.containsKey(Tag.TagsEscrita.TEMPLATE) ||
                        (((Integer) ((Map<Integer, ?>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)).get(0)) <= 2))) {
            resultado = resultado && salvarModoReportagem((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM)) {
            resultado &= saveResendEventsOnArm((Boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM));
        }
        // The cloud-block flag is passed along with isCloud, which comes from the caller.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD)) {
            boolean flagBloqueioCloud = (boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD);
            resultado = resultado && salvarFlagBloqueioConexaoCloud(flagBloqueioCloud, isCloud);
        }
        return resultado;
    }

    /**
     * Parent settings are saved first. The open-door time is then written only if that save
     * succeeded and the key is present.
     */
    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean isSuccess = super.salvarAbaMenuConfiguracao(valores);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)){
            isSuccess = isSuccess && saveOpenDoorTime8000((Integer) valores.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA));
        }
        return isSuccess;
    }

    /**
     * Same pattern as the menu save: parent zone data first, then the open-door map only after a
     * successful parent save.
     */
    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = super.saveZoneTabData(data);
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA)) {
            isSuccess = isSuccess && saveOpenDoor8000((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA));
        }
        return isSuccess;
    }

    /**
     * Firmware below 330, or a ProtocoloReceptorIP connection, uses the parent's status read.
     * Otherwise the whole status comes from one frame read at 0xB7A, and each get* helper extracts
     * its section from that frame.
     */
    @Override
    public String lerStatusCentral() throws Exception {
        if (versaoFirmware < 330 || protocoloConexao instanceof ProtocoloReceptorIP) {
            return super.lerStatusCentral();
        }
        int[] data = this.protocoloConexao.enviarComandoLeitura8000((byte[]) null, 0xB7A);
        // Only a non-empty reply replaces cachedData, so a failed read reuses the last good frame.
        // If there has never been one, the method returns an empty JSON object.
        if (data != null && data.length > 0) {
            cachedData = data;
        }
        if (cachedData == null || cachedData.length == 0) {
            return "{}";
        }
        Map<String, Object> statusOnlineMap = getGeneralStatus(cachedData);
        statusOnlineMap.put("particoes", getPartitionsStatus(cachedData));
        statusOnlineMap.put("zonas", getZonesStatus(cachedData));
        statusOnlineMap.put("pgms", getPgmsStatus(cachedData));
        statusOnlineMap.put("sirenes", getSirensStatus(cachedData));
        statusOnlineMap.putAll(getPanicStatus(cachedData));
        statusOnlineMap.putAll(getDateAndBatteryStatus(cachedData));
        statusOnlineMap.put("problemas", getProblemsStatus(cachedData));
        statusOnlineMap.putAll(getAllDeviceBatteryStatus(cachedData));
        // The weekday is taken directly from index 139 of the frame.
        statusOnlineMap.put("diaSemana", String.valueOf(cachedData[139]));
        statusOnlineMap.put("TiposSensores", getSensorTypesStatus(cachedData));
        statusOnlineMap.putAll(getAllSignalLevelsStatus(cachedData));
        statusOnlineMap.put("conexoes", getConnectionsStatus(cachedData));
        statusOnlineMap.put("EnderecoMac", getMacAddressStatus(cachedData));
        statusOnlineMap.put("ethernetStatus", getEthernetStatus(cachedData));
        statusOnlineMap.put("informacoesPlacaCelular", getCellphoneStatus());
        
        // The post-increment makes a full read on calls where the counter was 0, 4, 8 and so on
        // (the 1st, 5th and 9th calls). The three calls in between return without device settings
        // and firmware.
        final boolean isPartialRead = this.statusRead++ % 4 != 0;
        if (isPartialRead) {
            return new Gson().toJson(statusOnlineMap);
        }
        // Only full reads add device settings and firmware, and they serialize through
        // GsonConverter instead of a plain Gson instance.
        statusOnlineMap.putAll(getDevicesSettingsAndFirmwareStatus(this.cachedData));
        return new GsonConverter<Map<String, Object>>().toJson(statusOnlineMap);
    }
}
