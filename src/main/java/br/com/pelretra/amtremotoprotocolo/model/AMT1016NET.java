/*
 * Maps this panel model's settings onto fixed EEPROM addresses and bit positions, and sends every
 * read and write through the shared protocoloConexao. Most save methods read a byte, set or clear
 * the bits picked by a map keyed by bit index, and write the byte back, so bits missing from the
 * map keep their stored value. A full configuration dump is staged: callers get the stage count
 * (27) from lerTodaconfiguracaoNumeroEstagios and call lerTodaconfiguracao for each stage, and
 * stage 0 must come first because it clears the buffer. Push-event masks are packed from ordered
 * boolean arrays and decoded back into JSON strings. Wireless device registration and removal
 * first translate the device type into an index range, then build the packet.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AMT1016NET extends ModeloCentral {

    /**
     * Fills the inherited identity fields with fixed values for this model and keeps the
     * connection, receiver flag and firmware version passed in. Every EEPROM access below goes
     * through this protocoloConexao, so it has to be usable before any read or save is called.
     */
    public AMT1016NET(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        super();
        this.id = 4L;
        this.modelo = 0x61;
        this.nomeModelo = "AMT 1016 NET";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    /**
     * Matches the highest case in lerTodaconfiguracao plus one: stages 0 to 26 give 27 reads. A
     * larger count would reach the empty default branch, and a smaller one would leave the last
     * address ranges unread.
     */
    @Override
    public int lerTodaconfiguracaoNumeroEstagios() throws Exception {
        return 27;
    }

    /**
     * Each stage copies one block, given as start address and length, into the connection's
     * initial EEPROM buffer. Blocks are at most 189 bytes and longer ranges are split, e.g. stages
     * 0 and 1 together cover addresses 0..239 (189 + 51 = 240 bytes).
     */
    @Override
    public void lerTodaconfiguracao(int estagio) throws Exception {
        switch (estagio) {
            case 0:
                // The clear happens only in stage 0, so running stage 0 after other stages would
                // discard what they had already filled in.
                protocoloConexao.limpaBufferEEPROMInicial();
                protocoloConexao.preencheBufferEEPROMInicial(0, 189);
                break;
            case 1:
                protocoloConexao.preencheBufferEEPROMInicial(189, 51);
                break;
            case 2:
                protocoloConexao.preencheBufferEEPROMInicial(256, 120);
                break;
            // Stages 3 and 4 cover 512..760 (189 + 60 = 249 bytes), split the same way as stages 0
            // and 1.
            case 3:
                protocoloConexao.preencheBufferEEPROMInicial(512, 189);
                break;
            case 4:
                protocoloConexao.preencheBufferEEPROMInicial(701, 60);
                break;
            case 5:
                protocoloConexao.preencheBufferEEPROMInicial(1024, 189);
                break;
            // Stages 6 and 7 read short separate ranges: 6 bytes at 1776 and a single byte at
            // 1792.
            case 6:
                protocoloConexao.preencheBufferEEPROMInicial(1776, 6);
                break;
            case 7:
                protocoloConexao.preencheBufferEEPROMInicial(1792, 1);
                break;
            // Stages 8 and 9 together cover 5888..6142 (189 + 66 = 255 bytes) and are read before
            // the long run that follows.
            case 8:
                protocoloConexao.preencheBufferEEPROMInicial(5888, 189);
                break;
            case 9:
                protocoloConexao.preencheBufferEEPROMInicial(6077, 66);
                break;
            // Stages 10 through 26 read one contiguous region in 17 steps of 189 bytes, each start
            // being the previous one plus 189 (2048, 2237, ... 5072), ending just before 5261.
            case 10:
                protocoloConexao.preencheBufferEEPROMInicial(2048, 189);
                break;
            case 11:
                protocoloConexao.preencheBufferEEPROMInicial(2237, 189);
                break;
            case 12:
                protocoloConexao.preencheBufferEEPROMInicial(2426, 189);
                break;
            case 13:
                protocoloConexao.preencheBufferEEPROMInicial(2615, 189);
                break;
            case 14:
                protocoloConexao.preencheBufferEEPROMInicial(2804, 189);
                break;
            case 15:
                protocoloConexao.preencheBufferEEPROMInicial(2993, 189);
                break;
            case 16:
                protocoloConexao.preencheBufferEEPROMInicial(3182, 189);
                break;
            case 17:
                protocoloConexao.preencheBufferEEPROMInicial(3371, 189);
                break;
            case 18:
                protocoloConexao.preencheBufferEEPROMInicial(3560, 189);
                break;
            case 19:
                protocoloConexao.preencheBufferEEPROMInicial(3749, 189);
                break;
            case 20:
                protocoloConexao.preencheBufferEEPROMInicial(3938, 189);
                break;
            case 21:
                protocoloConexao.preencheBufferEEPROMInicial(4127, 189);
                break;
            case 22:
                protocoloConexao.preencheBufferEEPROMInicial(4316, 189);
                break;
            case 23:
                protocoloConexao.preencheBufferEEPROMInicial(4505, 189);
                break;
            case 24:
                protocoloConexao.preencheBufferEEPROMInicial(4694, 189);
                break;
            case 25:
                protocoloConexao.preencheBufferEEPROMInicial(4883, 189);
                break;
            case 26:
                protocoloConexao.preencheBufferEEPROMInicial(5072, 189);
                break;
            // Stage numbers outside 0..26 do nothing and raise no error.
            default:
                break;
        }
    }

    @Override
    public String lerZonaEntradaLiga() throws Exception {
        // Reads the single byte at address 216, the same address salvarZonaEntradaLiga writes, and
        // passes the raw array to the inherited traduzirNumero with the label zona.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(216, 1));
        return traduzirNumero(dados, "zona", 1);
    }

    @Override
    public boolean salvarZonaEntradaLiga(int zona) throws Exception {
        // Rejects values outside 0..99 before anything is sent to the panel; every accepted value
        // fits in a byte, so the cast below never wraps.
        if (zona < 0 || zona > 99) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) zona;
        // Overwrites the whole byte at 216 without reading it first, unlike the bit-field saves
        // below.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(216, dados));
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
        // Starts from the base class's sector readings and adds the entry-zone value, so this read
        // makes one more EEPROM request than the inherited version.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuSetores();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerZonaEntradaLiga());
        return resultado;
    }

    @Override
    public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        // Each save below is chained with &&, so once one returns false every later save in this
        // method is skipped and false is returned. A map holding none of the four keys returns
        // true with nothing written.
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            resultado = resultado && salvarTempoReportarFalhaEnergia((Integer) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            resultado = resultado && salvarModoReportagem((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO)) {
            // Entries are fetched by key 0..size-1 and saved to slot i + 1, so {0:a, 1:b} writes a
            // to slot 1 and b to slot 2. A key equal to or above the map size is never reached.
            Map<Integer, Integer> protocoloMonitoramento = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
            for (int i = 0; i < protocoloMonitoramento.size(); i++) {
                resultado = resultado && salvarProtocoloMonitoramento(protocoloMonitoramento.get(i), i + 1);
            }
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        return resultado;
    }


    /**
     * Read-modify-write of the byte at 678. Only keys 0..2 are applied, setting bit n for true and
     * clearing it for false, and bits 3..7 go back unchanged. Example: a stored 0x05 with
     * {0:false, 1:true} gives 0x05 & 0xFE = 0x04, then 0x04 | 0x02 = 0x06.
     */
    @Override
    public boolean salvarConfigGeral4(Map<Integer, Boolean> map)  throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));

        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] = dados[0] | 0x01;
            } else {
                dados[0] = dados[0] & 0xFE;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] = dados[0] | 0x02;
            } else {
                dados[0] = dados[0] & 0xFD;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[0] = dados[0] | 0x04;
            } else {
                dados[0] = dados[0] & 0xFB;
            }
        }
        // Only the low eight bits of the int survive the cast, and those are the bits the masks
        // above change.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[]{(byte) dados[0]}));
    }

    /**
     * Same read-modify-write pattern for address 680, with bit keys 0..5; bits 6 and 7 keep their
     * stored value. Ten bytes are read, but only the first is changed and only that one byte is
     * written back.
     */
    @Override
    public boolean saveGeneralConfigFailuresByte02A8(Map<Integer, Boolean> map) throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 10));
        if (map.containsKey(0)) {
            if (map.get(0)) {
                data[0] = data[0] | 0x01;
            } else {
                data[0] = data[0] & 0xFE;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                data[0] = data[0] | 0x02;
            } else {
                data[0] = data[0] & 0xFD;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                data[0] = data[0] | 0x04;
            } else {
                data[0] = data[0] & 0xFB;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3)) {
                data[0] = data[0] | 0x08;
            } else {
                data[0] = data[0] & 0xF7;
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4)) {
                data[0] = data[0] | 0x10;
            } else {
                data[0] = data[0] & 0xEF;
            }
        }
        if (map.containsKey(5)) {
            if (map.get(5)) {
                data[0] = data[0] | 0x20;
            } else {
                data[0] = data[0] & 0xDF;
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, new byte[]{(byte) data[0]}));
    }

    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            resultado = resultado && salvarConfigGeral1(config1);
        }

        return resultado;
    }

    @Override
    public boolean salvarConfigGeral1(Map<Integer, Boolean> map) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));

        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] = dados[0] | 0x01;
            } else {
                dados[0] = dados[0] & 0xFE;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] = dados[0] | 0x02;
            } else {
                dados[0] = dados[0] & 0xFD;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[0] = dados[0] | 0x04;
            } else {
                dados[0] = dados[0] & 0xFB;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[0] = dados[0] | 0x08;
            } else {
                dados[0] = dados[0] & 0xF7;
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4)) {
                dados[0] = dados[0] | 0x10;
            } else {
                dados[0] = dados[0] & 0xEF;
            }
        }
        if (map.containsKey(6)) {
            if (map.get(6)) {
                dados[0] = dados[0] | 0x40;
            } else {
                dados[0] = dados[0] & 0xBF;
            }
        }
        if (map.containsKey(7)) {
            if (map.get(7)) {
                dados[0] = dados[0] | 0x80;
            } else {
                dados[0] = dados[0] & 0x7F;
            }
        }
        // Prints the modified array to standard output before the write is sent.
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(675, new byte[]{(byte) dados[0]}));
    }

    @Override
    public boolean salvarConfigGeral2(Map<Integer, Boolean> map) throws Exception {
        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));
        if (response != null && response.length != 0) {
            if (map.containsKey(0)) {
                // The ternary sets the bit for true and clears it for false. A present key whose
                // value is null throws NullPointerException on unboxing.
                response[0] = (map.get(0)) ? (response[0] | 0x01) : (response[0] & 0xFE);
            }
            if (map.containsKey(1)) {
                response[0] = (map.get(1)) ? (response[0] | 0x02) : (response[0] & 0xFD);
            }
            if (map.containsKey(2)) {
                response[0] = (map.get(2)) ? (response[0] | 0x04) : (response[0] & 0xFB);
            }
            if (map.containsKey(3)) {
                response[0] = (map.get(3)) ? (response[0] | 0x08) : (response[0] & 0xF7);
            }
            if (map.containsKey(4)) {
                response[0] = (map.get(4)) ? (response[0] | 0x10) : (response[0] & 0xEF);
            }
            if (map.containsKey(5)) {
                response[0] = (map.get(5)) ? (response[0] | 0x20) : (response[0] & 0xDF);
            }
            if (map.containsKey(6)) {
                response[0] = (map.get(6)) ? (response[0] | 0x40) : (response[0] & 0xBF);
            }
            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[]{(byte) response[0]}));
        }
        return false;
    }

    /**
     * All six flags are always applied, so unlike the map-based saves there is no way to leave one
     * of bits 0..5 untouched. Bits 6 and 7 of the byte at 681 keep their stored value.
     */
    public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart, boolean habilitaDisparoSireneSupervisaoSmart,
                                      boolean bipAtivacaoDesativacaoXac, boolean bipAtivacaoDesativacaoXat,
                                      boolean entradaLigaPartA, boolean entradaLigaPartB) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(681, 1));
        if (habilitaSupervisaoSmart) {
            dados[0] = dados[0] | 0x01;
        } else {
            dados[0] = dados[0] & 0xFE;
        }
        if (habilitaDisparoSireneSupervisaoSmart) {
            dados[0] = dados[0] | 0x02;
        } else {
            dados[0] = dados[0] & 0xFD;
        }
        if (bipAtivacaoDesativacaoXac) {
            dados[0] = dados[0] | 0x04;
        } else {
            dados[0] = dados[0] & 0xFB;
        }
        if (bipAtivacaoDesativacaoXat) {
            dados[0] = dados[0] | 0x08;
        } else {
            dados[0] = dados[0] & 0xF7;
        }
        if (entradaLigaPartA) {
            dados[0] = dados[0] | 0x10;
        } else {
            dados[0] = dados[0] & 0xEF;
        }
        if (entradaLigaPartB) {
            dados[0] = dados[0] | 0x20;
        } else {
            dados[0] = dados[0] & 0xDF;
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, new byte[]{(byte) dados[0]}));
    }

    @Override
    public int cadastrarDispositoSF(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex, int button, CanceledActionService dialog) throws Exception {
        // deviceId starts as the type's own id, and the switch may replace it. Types not listed in
        // the switch keep both that id and the caller's index unchanged.
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();

        switch (registerDevicesComboSelected) {
            // Key fobs are moved into index ranges by kind: index 3 becomes 103 for KEY_FOB (which
            // is also sent with id 0), 173 for PANIC_KEY_FOB, 193 for SILENT_PANIC_KEY_FOB and 213
            // for FIRE_KEY_FOB.
            case KEY_FOB:
                deviceId = (byte) 0;
                deviceIndex = deviceIndex + 100;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = deviceIndex + 170;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = deviceIndex + 190;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = deviceIndex + 210;
                break;
            // The medical fob ignores the caller's index and always uses 231.
            case MEDICAL_KEY_FOB:
                deviceIndex = 231;
                break;
            // PGM_KEY_FOB and PGM share one offset, so index 2 of either becomes 233.
            case PGM_KEY_FOB:
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }

        // The index is narrowed to a byte, so values above 127 keep their bit pattern but become
        // negative Java bytes (231 becomes -25). The same builder is called with false in
        // removerWirelessDevice.
        byte[] registerDevicePackage = Protocolo.montaPacoteCadastroRemoveDispositivos(true, deviceId, (byte) deviceIndex, 0);
        // The result code comes from the inherited registerOrRemoveDevice, which also receives the
        // dialog.
        return registerOrRemoveDevice(registerDevicePackage, dialog);
    }

    @Override
    public int removerWirelessDevice(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex, CanceledActionService baseDialog) throws Exception {
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();

        // Uses the same type-to-index translation as cadastrarDispositoSF. The two switches have
        // to stay in step, or removal would target a different slot than registration used.
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                deviceId = (byte) 0;
                deviceIndex = deviceIndex + 100;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = deviceIndex + 170;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = deviceIndex + 190;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = deviceIndex + 210;
                break;
            case MEDICAL_KEY_FOB:
                deviceIndex = 231;
                break;
            case PGM_KEY_FOB:
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }
        // The deadline is set once, ten seconds ahead. Each round sends the removal packet and
        // then sleeps one second, so about ten attempts fit before the deadline ends the loop.
        Calendar calendarPlusSeconds = Calendar.getInstance();
        calendarPlusSeconds.add(Calendar.SECOND, 10);
        Date nowPlusSeconds = calendarPlusSeconds.getTime();

        // Retries while the panel answers 0xFE, for up to 10 seconds
        int[] retorno = {0xFE};
        // The seed value {0xFE} forces at least one attempt. The loop stops as soon as the first
        // reply byte is anything else, and the one-second sleep also runs after the final attempt.
        while (retorno[0] == 0xFE && Calendar.getInstance().getTime().before(nowPlusSeconds)) {
            retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montaPacoteCadastroRemoveDispositivos(false, deviceId, (byte) deviceIndex, 0));
            Thread.sleep(1000);
        }
        // Returns the first byte of the last reply, which is still 0xFE if the deadline passed
        // while the panel kept giving that answer.
        return retorno[0];
    }

    @Override
    public boolean saveMessagesFireTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO)) {
            List<BaseMessage> messagesList = (List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO);

            response = saveMessages(messagesList.subList(0, messagesList.size() - 1), 0x1310);
            // A 100 ms pause separates the two writes.
            Thread.sleep(100);
            // The truncation changes the caller's BaseMessage in place, so after this call its
            // description holds at most 14 characters.
            if (messagesList.get(messagesList.size() - 1).getDescription().length() > 14)
                messagesList.get(messagesList.size() - 1).setDescription(messagesList.get(messagesList.size() - 1).getDescription().substring(0, 14));
            // &= still runs the second save when the first returned false; the result is true only
            // if both succeed.
            response &= saveMessages(messagesList.subList(messagesList.size() - 1, messagesList.size()), 0x1400, 14);
        }
        return response;
    }

    @Override
    public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) {
            response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
        }
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO)) {
            response &= saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));
        }
        return response;
    }

    @Override
    public boolean salvarBloqueioEnvioEventosAbertura(boolean[] eventos) throws Exception {
        byte[] data = new byte[5];
        int index = 0;
        // Shift binds tighter than |, so each 0-or-1 is moved to its bit before the OR. Example:
        // with only eventos[0] and eventos[1] true, the byte is 0x01 | (1 << 2) = 0x05.
        data[0] =  (byte) ((eventos[index++] ? 0b00000001 : 0) | (eventos[index++] ? 0b00000001 : 0) << 2 | (eventos[index++] ? 0b00000001 : 0) << 3 | (eventos[index++] ? 0b00000001 : 0) << 5 | (eventos[index++] ? 0b00000001 : 0) << 6 | (eventos[index++] ? 0b00000001 : 0) << 7);
        data[1] =  (byte) ((eventos[index++] ? 0b00000001 : 0) | (eventos[index++] ? 0b00000001 : 0) << 1 | (eventos[index++] ? 0b00000001 : 0) << 2 | (eventos[index++] ? 0b00000001 : 0) << 3 | (eventos[index++] ? 0b00000001 : 0) << 4 | (eventos[index++] ? 0b00000001 : 0) << 5 | (eventos[index++] ? 0b00000001 : 0) << 6 | (eventos[index++] ? 0b00000001 : 0) << 7);
        data[2] =  (byte) ((eventos[index++] ? 0b00000001 : 0) | (eventos[index++] ? 0b00000001 : 0) << 1 | (eventos[index++] ? 0b00000001 : 0) << 3 | (eventos[index++] ? 0b00000001 : 0) << 4 | (eventos[index++] ? 0b00000001 : 0) << 5 | (eventos[index++] ? 0b00000001 : 0) << 7);
        data[3] =  (byte) ((eventos[index++] ? 0b00000001 : 0) | (eventos[index++] ? 0b00000001 : 0) << 1 | (eventos[index++] ? 0b00000001 : 0) << 2 | (eventos[index++] ? 0b00000001 : 0) << 3 | (eventos[index++] ? 0b00000001 : 0) << 4 | (eventos[index++] ? 0b00000001 : 0) << 5 | (eventos[index++] ? 0b00000001 : 0) << 6 | (eventos[index++] ? 0b00000001 : 0) << 7);
        data[4] =  (byte) ((eventos[index++] ? 0b00000001 : 0) | (eventos[index++] ? 0b00000001 : 0) << 1 | (eventos[index++] ? 0b00000001 : 0) << 2 | (eventos[index++] ? 0b00000001 : 0) << 3 | (eventos[index++] ? 0b00000001 : 0) << 4 | (eventos[index++] ? 0b00000001 : 0) << 5 | (eventos[index++] ? 0b00000001 : 0) << 6 | (eventos[index++] ? 0b00000001 : 0) << 7);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02AD, data));
    }

    @Override
    public String lerBloqueioEnvioEventosAbertura() throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02AD, 8));
        String response = "{\"eventosPushHabilitados\":{";
        int actualByte = data[0];

        // Example: data[0] = 0x48 makes DISPARO_ZONA_24H true (bit 3) and CORTE_FIACAO_SENSORES
        // true (bit 6), and the other bit-based keys from that byte false.
        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        // This key is emitted as true whatever the stored bits hold.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        // Bytes 1, 3 and 4 are decoded on all eight bits. Byte 2 skips bits 2 and 6, and byte 0
        // skips bits 1, 2 and 4 apart from the constant key.
        actualByte = data[1];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO\":" + (((actualByte >> 2 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" + (((actualByte >> 4 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        actualByte = data[2];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" + (((actualByte >> 4 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        actualByte = data[3];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" + (((actualByte >> 2 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" + (((actualByte >> 4 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        actualByte = data[4];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" + (((actualByte >> 2 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" + (((actualByte >> 4 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_LOG_EVENTOS_CHEIO\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        // Closes the inner and outer objects. Keys are fixed literals and values are only true or
        // false, so nothing needs escaping.
        response += "}}";

        return response;
    }

    @Override
    public boolean salvarBloqueioEnvioEventosFechamento(boolean[] events) throws Exception {
        byte[] data = new byte[4];
        int index = 0;
        // Example: events[4] true lands at bit 5 of data[0] because bit 4 is skipped, and
        // lerBloqueioEnvioEventosFechamento reads it back as RESTAURACAO_DISPARO_PERIMETRAL.
        data[0] = (byte) ((events[index++] ? 0b00000001 : 0) | (events[index++] ? 0b00000001 : 0) << 1 | (events[index++] ? 0b00000001 : 0) << 2 | (events[index++] ? 0b00000001 : 0) << 3 | (events[index++] ? 0b00000001 : 0) << 5 | (events[index++] ? 0b00000001 : 0) << 6 | (events[index++] ? 0b00000001 : 0) << 7);
        data[1] = (byte) ((events[index++] ? 0b00000001 : 0) | (events[index++] ? 0b00000001 : 0) << 1 | (events[index++] ? 0b00000001 : 0) << 2 | (events[index++] ? 0b00000001 : 0) << 5 | (events[index++] ? 0b00000001 : 0) << 6 | (events[index++] ? 0b00000001 : 0) << 7);
        data[2] = (byte) ((events[index++] ? 0b00000001 : 0) | (events[index++] ? 0b00000001 : 0) << 1 | (events[index++] ? 0b00000001 : 0) << 3 | (events[index++] ? 0b00000001 : 0) << 4 | (events[index++] ? 0b00000001 : 0) << 5 | (events[index++] ? 0b00000001 : 0) << 6);
        data[3] = (byte) ((events[index++] ? 0b00000001 : 0));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02B5, data));
    }

    @Override
    public String lerBloqueioEnvioEventosFechamento() throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02B5, 4));
        String response = "{\"eventosPushHabilitados\":{";
        int actualByte = data[0];

        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":" + (((actualByte >> 2 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        // Example: data[1] = 0x21 makes RESTAURACAO_TAMPER_SENSORES (bit 0) and the electric-grid
        // restore key (bit 5) true, and the other four keys from this byte false.
        actualByte = data[1];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO\":" + (((actualByte >> 2 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" + (((actualByte >> 7 & 0b00000001) == 1 ) ? "true" : "false");
        actualByte = data[2];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":" + (((actualByte >> 1 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + (((actualByte >> 3 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":" + (((actualByte >> 4 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":" + (((actualByte >> 5 & 0b00000001) == 1 ) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":" + (((actualByte >> 6 & 0b00000001) == 1 ) ? "true" : "false");
        // Only bit 0 of the last byte carries a flag.
        actualByte = data[3];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":" + (((actualByte & 0b00000001) == 1 ) ? "true" : "false");
        response += "}}";

        return response;
    }
}
