/*
 * Reads and writes the settings and live status of one alarm panel model by sending read and write
 * commands, each with a register address, through the inherited connection, then turning the
 * returned int arrays into JSON strings or tag-keyed maps. Most read methods decode fixed byte
 * layouts: flags are taken bit by bit, and records sit at a fixed stride from offset 1. Save
 * methods often call the base class first, then chain extra writes with short-circuit logic, so a
 * later write is not sent once an earlier one has failed. The firmware number stored by the
 * constructor decides which fields are read or written. The status read also keeps state between
 * calls: the last good buffer and a call counter.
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

public class AMT8000PRO extends AMT8000 {

    /**
     * Sets the identity fields inherited from the base class. modelo 138 is the value that
     * toReadSelectedEventsPush tests. statusRead starts at 0, so the first lerStatusCentral call
     * on this path is a full read. versao is kept as the integer that every firmware threshold in
     * this class is compared against, such as 120, 132 or 307.
     */
    public AMT8000PRO(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        id = 12L;
        modelo = 138;
        nomeModelo = "AMT 8000 PRO";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        versaoFirmware = versao;
        statusRead = 0;
        parseHelper = new ParseHelper();
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        // The LinkedHashMap keeps insertion order, so callers see the sections in the order they
        // were read. Each entry is a separate device read issued in sequence, and an exception
        // from any one of them aborts the whole map.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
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

    @Override
    public String toReadSelectedEventsPush() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // dados[0] is not decoded here. Bytes 1 to 6 each carry eight flags, which are turned into
        // JSON booleans.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3920);

        String resposta = "{\"eventosPushHabilitados\":{";
        // toBinaryString drops leading zeros, so the loop pads to eight characters. For example, 5
        // gives "101" and then "00000101", which puts bit 0 at charAt(7).
        String aux = Integer.toBinaryString(dados[1]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        // Counting indice down from 7 walks from the least significant bit upward. The first key
        // therefore reads bit 0, matching toSaveEventsPushSelected, where events[0] is written as
        // value 1 of data[1].
        int indice = 7; //começa do 7
        resposta += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL\":" + (aux.charAt(indice--) == '1' ? "true" : "false");//termina no 0

        aux = Integer.toBinaryString(dados[2]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7; //começa do 7
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        // Bit 3 of the second byte is skipped, matching the write side, where data[2] never sets
        // value 8.
        indice--;// bit reservado, ignorado
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");//termina no 0

        aux = Integer.toBinaryString(dados[3]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7; //começa do 7
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");//termina no 0

        aux = Integer.toBinaryString(dados[4]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7; //começa do 7
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");//termina no 0

        aux = Integer.toBinaryString(dados[5]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7; //começa do 7
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED\":" + (aux.charAt(indice--) == '1' ? "true" : "false");//termina no 0

        aux = Integer.toBinaryString(dados[6]);//8
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        indice = 7; //começa do 7
        // The two keep-alive keys use bits 0 and 1 only when firmware is 132 or higher. Otherwise
        // the next four keys start at bit 0. For example, the last key reads bit 5 on firmware 132
        // but bit 3 on firmware 131.
        if ((modelo == 138) && versaoFirmware >= 132) {
            resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":" + (aux.charAt(indice--) == '1' ? "true" : "false"); //começa do 7 para terminar no 0
            resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        }
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AMR_DISARM_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_STAY_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_PGM_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false");
        // The first key has no leading comma and this line closes both objects, so the string is
        // well-formed JSON without any later cleanup.
        resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BYPASS_ALEXA\":" + (aux.charAt(indice--) == '1' ? "true" : "false") + "}}";

        return resposta;
    }

    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // The base-class save runs first. If it fails, the method returns at once and neither
        // siren write is sent.
        boolean resultado = super.salvarAbaTemporizacoesGeral(valores);

        if (!resultado) {
            return false;
        }

        // Each extra write runs only if its tag is present. The && also skips the volume write
        // once the options write has failed.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES)) {
            resultado = resultado && salvarFlagSireneOpcoes((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME)) {
            resultado = resultado && salvarFlagSireneVolume((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME));
        }
        return resultado;
    }

    @Override
    public String lerConfiguracaoSensor() throws Exception {
        // Reads the block at 0x3660, which holds three bytes per sensor (sensitivity, LED, mode)
        // starting at offset 1. For 64 sensors, that covers dados[1] through dados[192].
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // Stays empty below firmware 120, which makes hasFirmware false, so no sensor has a
        // firmware field or the firmware-based rules.
        List<int[]> sensorsFirmwares = new ArrayList<>();
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3660);
        int indiceSensor = 1;
        int offset = 1;
        if (versaoFirmware >= 120) {
            sensorsFirmwares = readSfFirmware();
        }
        // Read on every firmware. If it returns an empty array, modeloSensor stays 0 and no model
        // field is written.
        int[] sensorsModels = readSfModel();
        String resposta = "[";

        for (int i = 0; i < 64; i++) {
            int sensibilidade;
            int led;
            int mode;
            int modeloSensor = 0;
            String firmwareJson = "";
            String modeloJson = "";
            boolean hasFirmware = !sensorsFirmwares.isEmpty();
            int[] firmwareVersion = new int[3];
            if (hasFirmware) {
                int index = 0;
                // Each firmware entry is read as three ints and formatted as "a.b.c". For example,
                // {3, 1, 0} gives "3.1.0".
                firmwareVersion = new int[]{sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index]};
                firmwareJson = "\"firmwareSensorVersao\":\"" + firmwareVersion[0] + "." + firmwareVersion[1] + "." + firmwareVersion[2] + "\",";
            }
            if (sensorsModels.length > 0) {
                modeloSensor = sensorsModels[i];
                modeloJson = "\"modeloSensor\":" + modeloSensor + ",";
            }
            // For the listed motion-type models with firmware major version 3 or higher, a raw
            // sensitivity of 0 is reported as 1. For example, byte 0 gives 1 and byte 2 stays 2.
            // Other sensors report the raw byte.
            if (hasFirmware && sensorsFirmwares.get(i)[0] >= 3 && (modeloSensor == Zona.SensorModel.MOTION_DETECTOR.getId() || modeloSensor == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_LD.getId() || modeloSensor == Zona.SensorModel.IVP_8000_MW_PET.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_EX.getId() || modeloSensor == Zona.SensorModel.IVP_8000_PET_DP.getId()
                    || modeloSensor == Zona.SensorModel.XAS_8000_G2.getId() || modeloSensor == Zona.SensorModel.IVP_8000_CEILING.getId())) {
                sensibilidade = dados[offset] == 0 ? 1 : dados[offset];
                offset++;
            } else {
                sensibilidade = dados[offset++];
            }
            led = dados[offset++];
            // For door sensors from firmware 2.x.4 upward, the raw byte is turned into a flag: 0
            // reports 1 and any other value reports 0. Example: 2.0.4 with byte 0 gives
            // modoOperacao 1; 2.0.3 keeps the raw byte.
            if (modeloSensor == Zona.SensorModel.DOOR_SENSOR.getId() && hasFirmware && (firmwareVersion[0] > 2 || (firmwareVersion[0] == 2 && firmwareVersion[2] >= 4))) {
                mode = dados[offset] == 0 ? 1 : 0;
            } else {
                mode = dados[offset];
            }
            // The offset advances outside the branch, so each record keeps its three-byte stride
            // whichever branch ran.
            offset++;

            // Sensor keys are numbered from 1. Each object ends with a comma, and the comma after
            // the last one is stripped below.
            resposta += "{\"sensor" + indiceSensor++ + "\":{";
            resposta += firmwareJson;
            resposta += modeloJson;
            resposta += "\"sensibilidade\":" + sensibilidade;
            resposta += ",\"led\":" + led;
            resposta += ",\"modoOperacao\":" + mode;
            resposta += "}},";
        }
        resposta += "]";

        resposta = resposta.replaceAll(",}", "}");
        // Removes the comma before the closing bracket. For example, "...}},]" becomes "...}}]".
        resposta = resposta.replaceAll(",]", "]");

        return resposta;
    }

    @Override
    public String lerEventosContactIdRestauracaoSistema() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // Reads 35 two-byte codes starting at offset 1 from the block at 0x3914.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3914);

        String resposta = "{\"eventosContactIdRestauracaoSistema\":[";
        int offset = 1;

        for (int i = 0; i < 35; i++) {

            /* cada '0' do código em hexadecimal é trocado por 'a' */
            if ((i == 4) || ((i > 12) && (i < 22)) || (i == 23) || (i == 24)) {
                offset += 2;
                continue;
            } else {
                // toHexString does not pad, so bytes 0x1 and 0x30 give "1" plus "30", then "13a",
                // and finally "13A". Each entry starts with a comma, and the comma after "[" is
                // removed afterwards.
                resposta += ",{" +
                        "\"id\":" + i +
                        ", " +
                        "\"codigo\":\"" + (Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a").toUpperCase() + "\"}";
            }
        }

        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    @Override
    public boolean toSaveEventsPushSelected(boolean[] events) throws Exception {
        // The frame is 7 bytes long above firmware 122 and 6 bytes otherwise. The events array
        // must have at least 39 entries, 41 above firmware 122 and 45 from firmware 202, or the
        // reads below go out of bounds.
        byte[] data = new byte[((versaoFirmware > 122) ? 7 : 6)];
        data[0] = (byte) 0xFF;

        int eventIndex = 0;
        data[1] = (byte) (((events[7] ? 128 : 0)) | ((events[6] ? 64 : 0)) | ((events[5] ? 32 : 0)) | ((events[4] ? 16 : 0)) | ((events[3] ? 8 : 0)) | ((events[2] ? 4 : 0)) | ((events[1] ? 2 : 0)) | ((events[0] ? 1 : 0)));
        // Value 8 (bit 3) is never set, so events[8] to events[14] land on bits 0, 1, 2 and 4 to
        // 7. This mirrors the reserved bit skipped on read.
        data[2] = (byte) (((events[14] ? 128 : 0)) | ((events[13] ? 64 : 0)) | ((events[12] ? 32 : 0)) | ((events[11] ? 16 : 0)) | ((events[10] ? 4 : 0)) | ((events[9] ? 2 : 0)) | ((events[8] ? 1 : 0)));
        data[3] = (byte) (((events[22] ? 128 : 0)) | ((events[21] ? 64 : 0)) | ((events[20] ? 32 : 0)) | ((events[19] ? 16 : 0)) | ((events[18] ? 8 : 0)) | ((events[17] ? 4 : 0)) | ((events[16] ? 2 : 0)) | ((events[15] ? 1 : 0)));
        data[4] = (byte) (((events[30] ? 128 : 0)) | ((events[29] ? 64 : 0)) | ((events[28] ? 32 : 0)) | ((events[27] ? 16 : 0)) | ((events[26] ? 8 : 0)) | ((events[25] ? 4 : 0)) | ((events[24] ? 2 : 0)) | ((events[23] ? 1 : 0)));
        data[5] = (byte) (((events[38] ? 128 : 0)) | ((events[37] ? 64 : 0)) | ((events[36] ? 32 : 0)) | ((events[35] ? 16 : 0)) | ((events[34] ? 8 : 0)) | ((events[33] ? 4 : 0)) | ((events[32] ? 2 : 0)) | ((events[31] ? 1 : 0)));
        if (versaoFirmware > 122) {
            // Between firmware 123 and 201, bits 2 to 5 are forced on whatever the events say.
            // Bits 6 and 7 are never set. For example, on firmware 150 with events[39] true and
            // events[40] false, the byte is 1 | 60 = 61. From firmware 202, those four bits follow
            // events[41] to events[44].
            data[6] = (byte) (((versaoFirmware >= 202 ? events[44] ? 32 : 0 : 32)) | ((versaoFirmware >= 202 ? events[43] ? 16 : 0 : 16)) | ((versaoFirmware >= 202 ? events[42] ? 8 : 0 : 8)) | ((versaoFirmware >= 202 ? events[41] ? 4 : 0 : 4)) | ((events[40] ? 2 : 0)) | ((events[39] ? 1 : 0)));
        }

        // Writes to 0x2920. The reply is then checked against 0xF0FE to give the boolean result.
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2920);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuComunicacao() throws Exception {
        // Takes the base-class map and adds the resend-on-arm entry only from firmware 307.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuComunicacao();
        if (versaoFirmware >= 307) {
            resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM, readResendEventsOnArm());
        }
        return resultado;
    }

    @Override
    public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        // Does not call the base-class save. Every write is chosen here, in this order, and once
        // resultado is false the && skips every later write.
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            resultado &= salvarAmplitudeSinalDtmf((Integer) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            resultado = resultado && salvarNumeroTentativasDiscagem((Integer) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            resultado = resultado && salvarTempoReportarFalhaEnergia((Integer) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }
        // The reporting mode is saved when no TEMPLATE key is present. When one is present, it is
        // saved only if the entry at Integer key 0 of the mode map is at most 2. For example, a
        // template with value 3 is skipped.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM) &&
                (!valores.containsKey(Tag.TagsEscrita.TEMPLATE) || ((Integer) (((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)).get(0))) <= 2)) {
            resultado = resultado && salvarModoReportagem((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM)) {
            resultado = resultado && saveResendEventsOnArm((Boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD)) {
            boolean flagBloqueioCloud = (Boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD);
            // The isCloud argument is passed on unchanged to the cloud-block write.
            resultado = resultado && salvarFlagBloqueioConexaoCloud(flagBloqueioCloud, isCloud);
        }
        return resultado;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Unlike salvarAbaTemporizacoesGeral, there is no early return. The && alone prevents the
        // open-door time write after a failed base-class save.
        boolean isSuccess = super.salvarAbaMenuConfiguracao(valores);

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA))
            isSuccess = isSuccess && saveOpenDoorTime8000((Integer) valores.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA));

        return isSuccess;
    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The open-door map is written only if the base-class zone save succeeded.
        boolean isSuccess = super.saveZoneTabData(data);

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA))
            isSuccess = isSuccess && saveOpenDoor8000((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_PORTA_ABERTA));

        return isSuccess;
    }

    @Override
    protected boolean checkIfPanelContainsKeepAliveFailEvent() {
        // Uses the same firmware threshold that adds the keep-alive keys in
        // toReadSelectedEventsPush.
        return versaoFirmware >= 132;
    }

    @Override
    public String lerStatusCentral() throws Exception {
        // The single-buffer status read is used only from firmware 330, and not over a
        // ProtocoloReceptorIP connection. All other cases fall through to the base class.
        if (versaoFirmware >= 330 && !(protocoloConexao instanceof ProtocoloReceptorIP)) {
            int[] data = protocoloConexao.enviarComandoLeitura8000(null, 0xB7A);

            // cachedData holds the last non-empty reply. A null or empty reply reuses the previous
            // buffer, and before any good reply the result is "{}".
            if (data != null && data.length > 0)
                cachedData = data;
            if (cachedData == null || cachedData.length == 0)
                return "{}";

            // Each section is decoded from the same buffer, while day of week is copied straight
            // from byte 139. getCellphoneStatus is the only part that does not take the buffer.
            Map<String, Object> statusOnlineMap = getGeneralStatus(cachedData);

            statusOnlineMap.put("particoes", getPartitionsStatus(cachedData));
            statusOnlineMap.put("zonas", getZonesStatus(cachedData));
            statusOnlineMap.put("pgms", getPgmsStatus(cachedData));
            statusOnlineMap.put("sirenes", getSirensStatus(cachedData));
            statusOnlineMap.putAll(getPanicStatus(cachedData));
            statusOnlineMap.putAll(getDateAndBatteryStatus(cachedData));
            statusOnlineMap.put("problemas", getProblemsStatus(cachedData));
            statusOnlineMap.putAll(getAllDeviceBatteryStatus(cachedData));
            statusOnlineMap.put("diaSemana", String.valueOf(cachedData[139]));
            statusOnlineMap.put("TiposSensores", getSensorTypesStatus(cachedData));
            statusOnlineMap.putAll(getAllSignalLevelsStatus(cachedData));
            statusOnlineMap.put("conexoes", getConnectionsStatus(cachedData));
            statusOnlineMap.put("EnderecoMac", getMacAddressStatus(cachedData));
            statusOnlineMap.put("ethernetStatus", getEthernetStatus(cachedData));
            statusOnlineMap.put("informacoesPlacaCelular", getCellphoneStatus());

            // The post-increment tests the old count, so counts 0, 4, 8 and so on produce a full
            // read and the others a partial one. Partial reads are serialized with plain Gson.
            // Full reads also add device settings and firmware and go through GsonConverter.
            boolean isPartialRead = statusRead++ % 4 != 0;
            if(isPartialRead)
                return new Gson().toJson(statusOnlineMap);
            statusOnlineMap.putAll(getDevicesSettingsAndFirmwareStatus(cachedData));
            return new GsonConverter<>().toJson(statusOnlineMap);
        }

        return super.lerStatusCentral();
    }
}
