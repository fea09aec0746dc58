package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base for alarm panel models. It holds the panel connection and shared EEPROM helpers, and gives
 * defaults that a model may override. Many defaults throw to say the feature is absent on that
 * model.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
    protected final GenerateStringJson generateStringJson;
    protected  ProtocoloConexao protocoloConexao;
    protected int statusCycleCounter = 0;

    /**
     * The value must be a String[], or the cast throws ClassCastException. An absent key passes
     * null through.
     */
    public Boolean salvarAbaByPassConfigEventos(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        resultado = resultado && this.salvarEventosContactIdZonasByPass((String[]) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS));

        return resultado;
    }

    public Boolean salvarAbaOutrosEventosConfigEventos(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        resultado = resultado && this.salvarEventosContactIdOutrosEventos((String[]) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS));

        return resultado;
    }

    /**
     * The value must be a boolean[]. An absent key passes null through.
     */
    public Boolean salvarMenuConfigEventosPushAbertura(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        resultado = resultado && this.salvarBloqueioEnvioEventosAbertura((boolean[]) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA));

        return resultado;
    }

    public Boolean salvarMenuConfigEventosPushFechamento(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        resultado = resultado && this.salvarBloqueioEnvioEventosFechamento((boolean[]) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO));
        return resultado;
    }

    public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception{
        // The index is shifted by one before the range check. A shifted value of 1 selects
        // function 96, and any other accepted value selects 128.
        idPGM++;
        if(idPGM < 0 || idPGM > 2) {
            throw new Exception("Indice da pgm informado é inválido.");
        }

        int funcao = idPGM == 1? 96 : 128;
        boolean resposta = this.protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoMenuFuncoes(funcao), 25);
        return resposta;
    }

    public String deactivateSiren() throws Exception {
        // Failure is reported through the returned text, not by an exception.
        boolean resposta = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoMenuFuncoes(64), 25);
        if (resposta) {
            return "sucesso";
        } else {
            return "erro";
        }
    }

    public int readTimeZone() throws Exception{
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1792, 1));
        return dados[0];
    }

    public boolean writeTimeZone(int timeZone) throws Exception{
        // Only the low 8 bits are stored. For example, -3 is written as 0xFD.
        byte[] data = {(byte) timeZone };
        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1792, data));
    }

    /**
     * Default for models without firmware update. The models that have it override this method.
     */
    public boolean iniciarAtualizacaoCentral(int repository) throws Exception{
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public int solicitarStatusDownloadFirmware() throws Exception{
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public String createBusDevicesJson() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public boolean identifyBusDevices() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public boolean checkIfManualBusScanIsEnable() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public int checkSensorTestStatus() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public boolean starOrStopSensorTest(byte action) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public String readXatPartitions() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

    public boolean factoryReset(byte action) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }

     /**
      * This is a read-modify-write of one byte, so only bit 6 changes and the others keep their
      * stored value. If key 6 is absent, the byte is written back unchanged.
      */
     public boolean saveProblemIndicatedBySiren(Map<Integer, Boolean> map) throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));
        if (map.containsKey(6)) {
            if (map.get(6)) {
                data[0] |= (1 << 6);
            } else {
                data[0] &= ~(1 << 6);
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[]{(byte) data[0]}));
     }

     /**
      * Shares byte 681 with saveSmartSupervisionEnabledAndTrigger. This method only touches bits 2
      * and 3, and that method only touches bits 0 and 1. Re-reading the byte first keeps the other
      * pair intact.
      */
     public boolean saveXacAndXatArmDisarmBip(Map<Integer, Boolean> map) throws Exception {
         int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(681, 1));

         if (map.containsKey(2)) {
             if (map.get(2)) {
                 data[0] |= (1 << 2);
             } else {
                 data[0] &= ~(1 << 2);
             }
         }

         if (map.containsKey(3)) {
             if (map.get(3)) {
                 data[0] |= (1 << 3);
             } else {
                 data[0] &= ~(1 << 3);
             }
         }

         return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, new byte[]{(byte) data[0]}));
     }

     public boolean saveSmartSupervisionEnabledAndTrigger(Map<Integer, Boolean> map) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(681, 1));

        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] |= (1 << 0);
            } else {
                dados[0] &= ~(1 << 0);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] |= (1 << 1);
            } else {
                dados[0] &= ~(1 << 1);
            }
        }

         System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, new byte[]{(byte) dados[0]}));
    }

    protected String transformTextKeyToJsonTextKey(String stringValue) {
        return generateStringJson.checkTextKeyAndTransformToJsonTextKey(stringValue);
    }

    /**
     * Default message counts. Models with other limits override these getters.
     */
    public int getNumberOfPanicMessages() {
        return 16;
    }

    public int getNumberOfFireMessages() {
        return 16;
    }

    public int getNumberOfBusMessages() {
        return 8;
    }

    public int getNumberOfKeyboardMessages() {
        return 16;
    }

    public int getNumberOfSirenMessages() {
        return 16;
    }

    /**
     * By default a model has no repeater messages.
     */
    public int getNumberOfRepeatersMessages() {
        return 0;
    }

    /**
     * The && stops at the first tab that returns false, so later tabs are not written.
     */
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
        return saveMessagesGeneralTab(values) &&
                saveMessagesBusDevicesTab(values) &&
                saveMessagesPanicTab(values) &&
                saveMessagesFireTab(values);
    }

    /**
     * The &= calls every present entry even if an earlier one failed. Keys that are absent are
     * skipped and count as success.
     */
    public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) {
            response &= this.saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
        }
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO)) {
            response &= this.saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 5358, 14);
        }
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO)) {
            response &= this.saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));
        }

        return response;
    }

    public boolean saveMessagesBusDevicesTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO)) {
            response = this.saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO), 4112, 16);
        }

        return response;
    }

    public boolean saveMessagesPanicTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_PANICO_SEM_FIO)) {
            response = this.saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_PANICO_SEM_FIO), 4624, 16);
        }

        return response;
    }

    public boolean saveMessagesFireTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO)) {
            response = this.saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 5358, 16);
        }

        return response;
    }

    public boolean saveMessagesKeyboardTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        return true;
    }

    public boolean saveMessagesSirenTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        return true;
    }

    /**
     * Writes a fixed 28-byte block with zero padding. Characters are cast to byte without
     * verifyCharToWrite. A name longer than 28 characters throws ArrayIndexOutOfBoundsException.
     */
    public boolean saveKeyboardMessage(String nome) throws Exception{
            int tamanho = 28;

            byte[] dados = new byte[tamanho];
            int i;
            for (i = 0; i < nome.length(); i++) {
                dados[i] = (byte) nome.charAt(i);
            }

            for (; i < 28; i++) {
                dados[i] = 0;
            }

            int endereco = 1792;

            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1792, dados));
    }

    public boolean salvarMensagensDispositivosBarramento(String nome, int dispositivo) throws Exception{
        int tamanho = 14; // tamanho da mensagem em caracteres
        // The name must have 1 to 14 characters from the pattern. An empty name fails the pattern
        // because of the "+". Unused bytes are sent as 0.
        if(dispositivo < 1 || dispositivo > 16) { // número máximo de dispositivos
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro dispositivo", 1, 16));
        }
        else if(nome.length() < 0 || nome.length() > tamanho) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        }
        else if(!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
            throw new Exception("O valor informado deve ser alfanumérico");
        }
        else {
            byte[] dados = new byte[tamanho];
            int i;
            for (i = 0; i < nome.length(); i++) {
                dados[i] = (byte) this.verifyCharToWrite(nome.charAt(i));
            }
            for (; i < 14; i++) {
                dados[i] = 0;
            }
            // Each device has a 14-byte slot. For example, device 3 starts at 4112 + 2 * 14 =
            // 4140.
            int endereco = 4112 + (dispositivo - 1) * 14;
            return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
        }
    }

    /**
     * The length is not checked here. A name longer than 14 characters throws
     * ArrayIndexOutOfBoundsException before anything is written.
     */
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
        int maxLengthName = 14; // tamanho máximo da mensagem
        byte[] dataArray = new byte[maxLengthName];

        int i;
        for (i = 0; i < alarmPanelName.length(); i++) {
            dataArray[i] = (byte) this.verifyCharToWrite(alarmPanelName.charAt(i));
        }
        for (; i < maxLengthName; i++) {
            dataArray[i] = 0;
        }

        int endereco = 4368;

        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(4368, dataArray));
    }

    public boolean salvarMensagensPanicoSemFio(String nome, int panico) throws Exception {
        int tamanho = 14; // tamanho da mensagem
        if(panico < 1 || panico > 16) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro panico", 1, 16));
        } else if(nome.length() > tamanho) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        } else if(!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
            throw new Exception("O valor informado deve ser alfanumérico");
        } else {
            byte[] dados = new byte[tamanho];
            int i;
            for(i = 0; i < nome.length(); ++i) {
                dados[i] = (byte)this.verifyCharToWrite(nome.charAt(i));
            }

            for(; i < 14; ++i) {
                dados[i] = 0;
            }

            // Each panic has a 14-byte slot. For example, panic 2 starts at 4624 + 14 = 4638.
            int endereco = 4624 + (panico - 1) * 14;
            return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
        }
    }

    /**
     * Uses 16 bytes per message.
     */
    public boolean saveMessages(List<BaseMessage> messagesList, int initialAddress) throws Exception{
        return saveMessages(messagesList, initialAddress, 16);
    }

    /**
     * Each description is padded with zeros to messageSize, and the byte stream is written in
     * blocks of up to 176 bytes. A description longer than messageSize is not cut, so it shifts
     * every message after it. For example, 16 messages of 16 bytes give 256 bytes, written as 176
     * at initialAddress and 80 at initialAddress + 176. An empty list writes nothing and returns
     * true.
     */
    public boolean saveMessages(List<BaseMessage> messagesList, int initialAddress, int messageSize) throws Exception{
        boolean response = true;
        List<Byte> dataList = new ArrayList<>();

        for (BaseMessage message : messagesList) {
            for(int i = 0; i < message.getDescription().length();i++){
                dataList.add((byte)this.verifyCharToWrite(message.getDescription().charAt(i)));
            }

            for(int i = message.getDescription().length(); i < messageSize; i++){
                dataList.add((byte) 0);
            }
        }

        byte[] aux;
        int address = initialAddress;
        while (!dataList.isEmpty()) {
            int chunkSize = Math.min(dataList.size(), 176);
            aux = new byte[chunkSize];

            for (int i = 0; i < chunkSize; i++) {
                // Removing from the head keeps the bytes in message order. Every block is still
                // sent after one fails, and the result is the AND of all blocks.
                aux[i] = dataList.remove(0);
            }
            response &= this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address, aux));

            address += chunkSize;
        }

        return response;
    }

    /**
     * A null argument counts as empty.
     */
    protected boolean validateIfDataIsNullOrEmpty(Map data) {
        return this.checkIfDataIsNull(data) || data.isEmpty();
    }

    protected boolean validateIfDataIsNullOrEmpty(List data) {
        return this.checkIfDataIsNull(data) || data.isEmpty();
    }

    private boolean checkIfDataIsNull(Object data) {
        return data == null;
    }

    /**
     * Reads in blocks of at most 189 bytes. For example, 400 bytes are read as 189, 189 and 22. A
     * count of 0 returns an empty array without asking the panel. A block whose response has the
     * wrong length aborts the whole read with an exception.
     */
    protected int[] readCurrentDataInEeprom(int address, int byteNumberToRead) throws Exception {
        int[] currentData = new int[byteNumberToRead];

        int byteReaded = 0;
        int index = 0;
        while (byteReaded < byteNumberToRead) {
            /* O tamanho máximo de bytes para a leitura da EEPROM é de 189
             * e deve ser respeitado */
            int byteNumber = ((byteNumberToRead - byteReaded) > 189) ? 189 : (byteNumberToRead - byteReaded);

            // index and byteReaded always advance together, so index is both the EEPROM offset and
            // the slot in currentData.
            int[] response = this.sendEepromMemoryReadCommand((address + index), byteNumber);

            if (response == null || response.length != byteNumber) {
                throw new Exception("Invalid panel response");
            }

            System.arraycopy(response, 0, currentData, index, response.length);

            byteReaded += byteNumber;
            index += byteNumber;
        }
        return currentData;
    }

    /**
     * Tries up to three times. After that it returns an empty array, which never matches a nonzero
     * length, so the caller throws.
     */
    private int[] sendEepromMemoryReadCommand(int address, int byteNumberToRead) throws Exception {
        int tryNumber = 0;
        while (tryNumber < 3)
        {
            int[] response = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(address, byteNumberToRead));
            if (response != null && response.length == byteNumberToRead) {
                return response;
            }
            tryNumber++;
        }
        return new int[0];
    }

    protected boolean bitIsSet(int byteValue, int bitIndex) {
        return (byteValue & (1 << bitIndex)) != 0;
    }

    /**
     * Only the upper bound is checked. A negative byteIndex ends in Java's
     * ArrayIndexOutOfBoundsException.
     */
    protected void updateBitData(int[] data, int byteIndex, int bitIndex, boolean bitValue) throws Exception {

        if (byteIndex >= data.length) {
            throw new Exception("index outside the range of values");
        }

        data[byteIndex] = bitValue ? (data[byteIndex] | (1 << bitIndex)) : (data[byteIndex] & ~(1 << bitIndex));
    }

    protected void updateBitData(byte[] data, int byteIndex, int bitIndex, boolean bitValue) throws Exception {

        if (byteIndex >= data.length) {
            throw new Exception("index outside the range of values");
        }

        // The result is cast back to byte, so setting bit 7 makes the stored value negative.
        data[byteIndex] = (byte) (bitValue ? (data[byteIndex] | (1 << bitIndex)) : (data[byteIndex] & ~(1 << bitIndex)));
    }

    /**
     * Each value is cut to its low 8 bits before sending. It writes in blocks of at most 189 bytes
     * and keeps going after a failed block. An empty array sends nothing and returns true.
     */
    protected boolean writeDataInEeprom(int[] dataToSend, int address) throws Exception {
        int byteNumber = dataToSend.length;

        int index = 0;
        int byteSended = 0;
        int byteNumberToSend;

        boolean success = true;
        while (byteSended < byteNumber) {
            /* O tamanho máximo de bytes para o envio na EEPROM é de 189
             * e deve ser respeitado */
            byteNumberToSend = (byteNumber - byteSended) > 189 ? 189 : (byteNumber - byteSended);

            byte[] data = new byte[byteNumberToSend];
            for (int i = 0; i < byteNumberToSend; i++) {
                data[i] = (byte) dataToSend[index++];
            }

            success &= this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(address + byteSended, data));

            byteSended += byteNumberToSend;
        }
        return success;
    }

    public String readSingleKeyFobFunction(int index) throws Exception {
        return "";
    }

    public String lerFusoHorario() throws Exception{throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));};

    public Boolean salvarAbaRelogioCentral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public Boolean salvarMenuGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public Boolean salvarFusoHorario(int fusoHorario) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    /**
     * Must be called before any command method, because they all use this connection.
     */
    public void setProtocoloConexao(ProtocoloConexao protocoloConexao) {
        this.protocoloConexao = protocoloConexao;
    };

    public boolean saveControlFunctions(DispositivosControle control) throws Exception {
        return false;
    }

    public void setStatusCycleCounter(int statusCycleCounter) {
        this.statusCycleCounter = statusCycleCounter;
    }

    public Boolean salvarAbaTampersGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public boolean restoreDigitalTamper(List<Integer> deviceIndex) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    };

    public boolean requestKeepAliveStatus() throws Exception {
        return this.protocoloConexao.sendKeepAlive(Protocolo.montarComandoRefresh(), 16);
    }

    public PanelUserPasswordType identifyUserPasswordType(int panelUserPasswordTypeValue) {
        // Only 0 maps to REMOTE_USER_PASSWORD. Every other value is UNDEFINED.
        return panelUserPasswordTypeValue == 0 ? PanelUserPasswordType.REMOTE_USER_PASSWORD : PanelUserPasswordType.UNDEFINED;
    }
}
