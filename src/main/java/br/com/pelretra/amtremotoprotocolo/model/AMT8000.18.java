package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT8000  extends ModeloCentral implements EventPictureService {

    protected ParseHelper parseHelper;

    public Map<Tag.TagsLeitura, String> lerMenuEntradaLiga() throws Exception {
        // A LinkedHashMap keeps the entries in the order they are read.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerEntradaLigaZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, lerEntradaLigaParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerEntradaLigaPermissao());
        return resultado;
    }

    public List<int[]> readSfFirmware() throws Exception {
        byte[] firmwareSensor = {1};
        int[] dadosFirmwareSensor = protocoloConexao.enviarComandoLeitura8000(firmwareSensor, 2934);

        List<int[]> firmwareVersionList = new ArrayList<int[]>();

        // Always returns 64 entries, each read from 3 bytes starting at 1 + 3*i, so the reply
        // needs at least 193 values. For example, i = 2 reads bytes 7, 8 and 9. Empty positions
        // stay {0, 0, 0}.
        for (int i = 0; i < 64; i++) {

            int j = (i * 3) + 1; // skips the first byte of the response
            int[] versaoRecebidaSensor = new int[3];
            // 254 and 255 mean there is no sensor present in this position
            if (dadosFirmwareSensor[j] != 254 && dadosFirmwareSensor[j] != 255) {
                versaoRecebidaSensor[0] = dadosFirmwareSensor[j];
                versaoRecebidaSensor[1] =  dadosFirmwareSensor[j + 1];
                versaoRecebidaSensor[2] = dadosFirmwareSensor[j + 2];
            }

            firmwareVersionList.add(versaoRecebidaSensor);
        }

        return firmwareVersionList;
    }

    public int[] readSfModel() throws Exception {
        byte[] sensorHexCode = {1};

        return protocoloConexao.enviarComandoLeitura8000(sensorHexCode, 2932);

    }

    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        // The four reads run in insertion order, and the map keeps that order.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO, readKeyboardMessages());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_SIREN, readSirenMessages());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_PARTITION, readPartitionsMessages());


        return resultado;
    }

    private String readSirenMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14560);
            // data always has one element, so this body runs once per request. Each reply is a
            // 0-based index followed by 14 name bytes.
            for (int k = 0; k < data.length; k++) {

                int idSiren = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    // Zero bytes are dropped rather than ending the name. Runs of whitespace are
                    // then collapsed to one space.
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"siren").append(idSiren).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }

    private String readKeyboardMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14048);
            for (int k = 0; k < data.length; k++) {

                int id = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"keyboard").append(id).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }


    @Override
    public String lerMensagensCentral() throws Exception {
        byte[] data = {0};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 12768);

        int[] name = new int[14];
        // Byte 0 of the reply is the name index, and the 14 bytes after it are the name.
        System.arraycopy(response, 1, name, 0, 14);

        return translateMessage(name, "ALARM_PANEL_NAME");
    }

    public String readPartitionsMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13536);
            for (int k = 0; k < data.length; k++) {

                int idPartition = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"partition").append(idPartition).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }

    public boolean savePartitionsMessage(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        // A missing key means nothing is sent, and it counts as success.
        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_PARTITION))
            return true;

        List<Partition> partitionsList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_PARTITION);

        byte[] dados = new byte[240];
        int offset = 0;
        int partitionIndex = 0;
        int tamanhoTotalNome = 14;

        for (Partition partition : partitionsList) {

            // An empty or null description is replaced on the caller's own Partition object, so
            // the default name is also visible after the call.
            if (partition.getDescription() == null || partition.getDescription().isEmpty()) {
                partition.setDescription("Partição " + (partitionIndex + 1));
            }

            // The index byte is the position in the list, not any id held by the Partition. Each
            // entry is this byte plus 14 name bytes, so 16 entries fill the 240 bytes. With fewer
            // entries, the tail stays zero.
            dados[offset++] = (byte) partitionIndex++;
            for (int ii = 0; ii < partition.getDescription().length(); ii++) {
                // The char-to-byte cast keeps only the low 8 bits. Each entry stays 15 bytes only
                // while the description is at most 14 characters.
                dados[offset++] = (byte) partition.getDescription().charAt(ii);
            }

            //Preenche com espaço em branco quando o nome é menor que 14
            if (partition.getDescription().length() < tamanhoTotalNome) {
                for (int ii = 0; ii < (tamanhoTotalNome - partition.getDescription().length()); ii++)
                    dados[offset++] = (byte) ' ';
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 9440);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override
    public boolean saveMessagesKeyboardTab(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        // A missing key means nothing is sent, and it counts as success.
        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO))
            return true;

        List<BaseMessage> keyboardList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO);

        byte[] dados = buildMessagesPacket(keyboardList, "Teclado");

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 9952);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override
    public boolean saveMessagesSirenTab(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_SIREN))
            return true;

        List<BaseMessage> baseMessageList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_SIREN);

        byte[] dados = buildMessagesPacket(baseMessageList, "Sirene");

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 10464);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    private byte[] buildMessagesPacket(List<BaseMessage> baseMessageList, String description) {
        byte[] dados = new byte[240];
        int offset = 0;
        int index = 0;

        int tamanhoTotalNome = 14;


        for (BaseMessage message : baseMessageList) {

            if (message.getDescription() == null || message.getDescription().isEmpty()) {
                message.setDescription(description + " " + (index + 1));
            }

            // Same layout as the partition packet: a list-position index, the name, then space
            // padding to 14. Empty names become the given prefix plus the 1-based position, e.g.
            // "Sirene 3", and are written back into the message.
            dados[offset++] = (byte) index++;
            for (int ii = 0; ii < message.getDescription().length(); ii++) {
                dados[offset++] = (byte) message.getDescription().charAt(ii);
            }

            //Preenche com espaço em branco quando o nome é menor que 14
            if (message.getDescription().length() < tamanhoTotalNome) {
                for (int ii = 0; ii < (tamanhoTotalNome - message.getDescription().length()); ii++)
                    dados[offset++] = (byte) ' ';
            }
        }

        return dados;
    }

    @Override
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {

        int maxLengthName = 15;

        byte[] dataArray = new byte[maxLengthName];

        int i, j;

        // First byte is the index of the name
        dataArray[0] = 0;

        // Fill dataArray with nameCharArray
        for (i = 1; i <= alarmPanelName.length(); i++) {
            // The name must be at most 14 characters to fit after the index byte. Shorter names
            // are padded with zeros here, unlike the space padding used for partitions, keyboards
            // and sirens.
            dataArray[i] = (byte) verifyCharToWrite(alarmPanelName.charAt(i - 1));
        }

        // Fill remaining bytes up to maxLengthName with zeros
        for (j = i; j < maxLengthName; j++) {
            dataArray[j] = 0;
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataArray, 8672);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public int checkSensorTestStatus() throws Exception {
        byte[] data = {2};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 1312);

        // Only the first byte of the reply is returned.
        return response[0];
    }

    @Override
    public boolean starOrStopSensorTest(byte action) throws Exception {
        byte[] data = {action};

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 1312);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;

        // Without the name key nothing is written, and the result stays true.
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) {
            response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
        }
        return response;
    }

    @Override
    public boolean restoreDigitalTamper(List<Integer> deviceIndex) throws Exception {

        byte[] data = new byte[1];

        // Only the first index in the list is sent. An empty list throws before anything is sent.
        data[0] = deviceIndex.get(0).byteValue();

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 13635);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    public boolean saveResendEventsOnArm(boolean isResendEventsOnArm) throws Exception {
        // The current value is read first so the write can keep the bits it does not change.
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[1], 13593);

        byte[] data = new byte[2];

        if (isResendEventsOnArm) {
            // Read-modify-write: only bit 0 of byte 1 changes, and the other seven bits are
            // written back as read. Byte 0 of the outgoing packet stays 0.
            data[1] = (byte) (response[1] | 0b00000001);
        } else {
            data[1] = (byte) (response[1] & 0b11111110);
        }

        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 9497);

        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
    }

    public String readResendEventsOnArm() throws Exception {
        byte[] data = new byte[1];
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13593);

        String resposta = "{";
        // This is true only when byte 1 equals exactly 1. If any other bit of that byte is set, it
        // reports false even when bit 0 is set.
        resposta += "\"resendEventsOnArm\":" + (dados[1] == 1 ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    private boolean saveKeypadCustomMessages(Map<Integer, String> messageMap, List<List<Integer>> messageBlocks, int keypadCustomMessagesCommand) throws Exception {
        // A null or empty map or block list throws before anything is sent.
        if (validateIfDataIsNullOrEmpty(messageMap) || validateIfDataIsNullOrEmpty(messageBlocks))
            throw new Exception("Invalid data in method saveKeypadCustomMessages in class " + this.getClass().getName());

        boolean success = true;

        // Each entry takes 15 bytes: the index followed by a 14-byte name
        for (List<Integer> keys : messageBlocks) {
            byte[] dataToSend = new byte[15 * keys.size()];

            int byteIndex = 0;
            for (Integer key : keys) {
                // byteValue keeps only the low 8 bits of the key.
                dataToSend[byteIndex++] = key.byteValue();
                validateAndPrepareNameToSend(dataToSend, messageMap.get(key), byteIndex);
                byteIndex += 14;
            }
            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, keypadCustomMessagesCommand);
            // A failed block clears the result but does not stop the remaining blocks from being
            // sent.
            success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }

        return success;
    }

    /**
     * Splits the keys, in the map's iteration order, into blocks of indexesPerBlock. For example,
     * 7 keys in blocks of 3 give sizes 3, 3 and 1.
     */
    private List<List<Integer>> createIndexBlockList(Map<Integer, ?> dataMap, int indexesPerBlock) {

        List<List<Integer>> blockList = new ArrayList<>();

        List<Integer> usesIndexList  = new ArrayList<>();

        int keyNumber = 0;


        for (Integer key : dataMap.keySet()) {
            usesIndexList.add(key);

            if (++keyNumber == indexesPerBlock) {
                blockList.add(new ArrayList<Integer>(usesIndexList));
                usesIndexList = new ArrayList<Integer>();
                keyNumber = 0;
            }
        }

        if (!usesIndexList.isEmpty())
            blockList.add(usesIndexList);

        return blockList;
    }

    private void validateAndPrepareNameToSend(byte[] currentData, String name, int byteIndex) {

        if (name == null)
            name = "";

        int nameSize = name.length();

        // Always writes exactly 14 bytes from byteIndex. Longer names are cut and shorter ones
        // zero-filled, and a null name becomes 14 zeros. The caller advances its own offset.
        for (int character = 0; character < 14; character++) {

            int charData =  character < nameSize ? name.charAt(character) : 0;

            currentData[byteIndex++] = (byte) charData;
        }
    }

    @Override
    public String deactivateSiren() throws Exception {

        int[] dados = protocoloConexao.enviarComandoEscrita8000(new byte[1], 16409);

        // Success is recognised by the response matching the command number itself, not 0xF0FE. A
        // 0xF0FD response carries a refusal reason, and anything else maps to the unknown-error
        // key.
        if (ProtocoloAMT8000.verificarResposta(dados, 16409)) {
            return "{\"sucesso\" : true}";
        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }


    @Override
    protected boolean writeDataInEeprom(int[] dataToSend, int command) throws Exception {
        // Nothing is sent for null or empty input. Each value is masked to its low byte before
        // sending.
        if (dataToSend == null || dataToSend.length == 0)
            return false;

        byte[] data = new byte[dataToSend.length];

        for (int byteIndex = 0; byteIndex < dataToSend.length; byteIndex++) {
            data[byteIndex] = (byte) (dataToSend[byteIndex] & 0xFF);
        }

        int[] panelResponse = protocoloConexao.enviarComandoEscrita8000(data, command);

        return panelResponse == null ? false : ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);
    }

    private boolean saveControlButtonFunction(int userIndex, byte function, int command) throws Exception {
        // Both bounds are inclusive, so 0 and 100 are accepted.
        if (userIndex < 0 || userIndex > 100) {
            throw new IllegalArgumentException("User index must be between 0 and 100");
        }

        byte[] data = new byte[]{(byte) userIndex, function};

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, command);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveControlFunctions(DispositivosControle control) throws Exception {
        // Each button has its own command, 9809 to 9811 for buttons 1 to 3. All three are sent
        // even if an earlier one fails.
        boolean result = saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao1(), 9809);
        result &= saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao2(), 9810);
        result &= saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao3(), 9811);
        return result;
    }


    @Override
    public String readMac() throws Exception {
        int[] rawMac = protocoloConexao.enviarComandoLeitura8000(new byte[1], 16298);

        // A short or missing reply gives an empty string, not JSON.
        if (rawMac == null || rawMac.length < 7)
            return "";
        StringBuilder macBuilder = new StringBuilder();

        // Bytes 1 to 6 are formatted as uppercase hex with no separators, e.g. 0x0A, 0x1B, ...
        // gives "0A1B...".
        for (int i = 1; i <= 6; i++) {
            macBuilder.append(String.format("%02X", rawMac[i]));
        }

        return String.format("{\"macCentral\":\"%s\"}", macBuilder);
    }

    // Status
    public Map<String, Object> getGeneralStatus(int[] data) {

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("model", data[0]);
        // Three bytes joined with dots, e.g. 1, 2, 3 gives "1.2.3".
        dataMap.put("versaoFirmware", data[1] + "." + data[2] + "." + data[3]);
        dataMap.put("pstn", parseHelper.isBitSet(data[4], 0));
        dataMap.put("gprs", parseHelper.isBitSet(data[4], 1));
        dataMap.put("ethernet", parseHelper.isBitSet(data[4], 2));
        dataMap.put("wifi", parseHelper.isBitSet(data[4], 3));
        dataMap.put("particionada", parseHelper.isBitSet(data[4], 4));
        dataMap.put("temProblema",  parseHelper.isBitSet(data[20], 0));
        dataMap.put("sireneTocando", parseHelper.isBitSet(data[20], 1));
        dataMap.put("todasZonasFechadas", parseHelper.isBitSet(data[20], 2));
        dataMap.put("zonasDisparadas", parseHelper.isBitSet(data[20], 3));
        dataMap.put("zonasAnuladas", parseHelper.isBitSet(data[20], 4));
        // Bit 6 takes precedence over bit 5: 2 if bit 6 is set, otherwise 1 if bit 5 is set,
        // otherwise 0.
        dataMap.put("status", parseHelper.isBitSet(data[20], 6) ? 2 : parseHelper.isBitSet(data[20], 5) ? 1 : 0);
        dataMap.put("ativadaStay", parseHelper.isBitSet(data[20], 7));

        return dataMap;
    }

    protected List<Map<String, Object>> getPartitionsStatus(int[] dados) {
        List<Map<String, Object>> partitionsList = new ArrayList<>();

        int indiceParticaoStatus = 21;

        // 17 entries, with ids 0 to 16 and status bytes 21 to 37. Bit 6 of each status byte is not
        // reported.
        for (int j = 0; j < 17; j++) {

            boolean stayHabilitado;

            // The stay-enabled flag for id 0 is byte 7 bit 2. Ids 1 to 8 use byte 10 bits 0 to 7,
            // and ids 9 to 16 use byte 11 bits 0 to 7.
            if (j == 0) {
                stayHabilitado = parseHelper.isBitSet(dados[7], 2);
            }
            else if (j <= 8) {
                stayHabilitado = parseHelper.isBitSet(dados[10], j - 1);
            }
            else {
                stayHabilitado = parseHelper.isBitSet(dados[11], j - 9);
            }

            int particaoByte = dados[indiceParticaoStatus];

            Map<String, Object> partitionMap = new LinkedHashMap<>();

            partitionMap.put("id", j);
            partitionMap.put("ativada", parseHelper.isBitSet(particaoByte, 0));
            partitionMap.put("stay", parseHelper.isBitSet(particaoByte, 1));
            partitionMap.put("disparada", parseHelper.isBitSet(particaoByte, 2));
            partitionMap.put("ocorreuDisparo", parseHelper.isBitSet(particaoByte, 3));
            partitionMap.put("prontaParaAtivar", parseHelper.isBitSet(particaoByte, 4));
            partitionMap.put("emTempoSaida", parseHelper.isBitSet(particaoByte, 5));
            partitionMap.put("stayHabilitado" , stayHabilitado);
            partitionMap.put("habilitada", parseHelper.isBitSet(particaoByte, 7));

            partitionsList.add(partitionMap);

            indiceParticaoStatus++;
        }

        return partitionsList;
    }

    public List<Map<String, Object>> getZonesStatus(int[] dados) {
        List<Map<String, Object>> zonesList = new ArrayList<>();
        int indiceZonaAbertas = 38;     //38-45
        int indiceZonasDisparo = 46;    //46-53
        int indiceZonasBypass = 54;     //54-61
        int indiceZonasUser = 12;       //12-19
        int indiceZona = 1;

        // 64 zones, where zone id = 8*i + bit + 1. For example, zone 10 is bit 1 of bytes 39, 47,
        // 55 and 13.
        for (int i = 0; i < 8; i++) {
            int zonasAbertas = dados[indiceZonaAbertas++];
            int zonasDisparo = dados[indiceZonasDisparo++];
            int zonasBypass = dados[indiceZonasBypass++];
            int zonasUser = dados[indiceZonasUser++];
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> zoneMap = new LinkedHashMap<>();

                zoneMap.put("id", indiceZona++);
                zoneMap.put("aberta", parseHelper.isBitSet(zonasAbertas, bit));
                zoneMap.put("disparada", parseHelper.isBitSet(zonasDisparo, bit));
                zoneMap.put("bypass", parseHelper.isBitSet(zonasBypass, bit));
                zoneMap.put("user", parseHelper.isBitSet(zonasUser, bit));

                zonesList.add(zoneMap);
            }
        }
        return zonesList;
    }

    protected List<Map<String, Object>> getPgmsStatus(int[] dados) {

        List<Map<String, Object>> pgmsList = new ArrayList<>();
        int indicePgm = 1;
        int indiceStatusPgm = 137;

        // 16 outputs in bytes 137 and 138. For example, id 9 is bit 0 of byte 138.
        for (int i = 0; i < 2; i++) {
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> pgmMap = new LinkedHashMap<>();

                pgmMap.put("id", indicePgm++);
                pgmMap.put("acionada", (dados[indiceStatusPgm + i] & (1 << bit)) != 0);

                pgmsList.add(pgmMap);
            }
        }

        return pgmsList;
    }
}
