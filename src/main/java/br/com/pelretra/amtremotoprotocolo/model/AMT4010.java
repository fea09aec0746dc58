/*
 * Maps each setting of one alarm panel model to a fixed EEPROM address and length, and converts
 * the bytes to and from JSON text or write buffers. Reads go through
 * protocoloConexao.enviarReadEEPROM with commands built by Protocolo. No single request here asks
 * for more than 189 bytes, so longer regions are fetched in a loop of such chunks. Bit-flag
 * writers such as salvarConfigGeral2 read the byte, change only their bits and write it back.
 * Multi-entry writers read the current block only when the caller did not supply every entry.
 * lerStatusCentral joins the status, function-menu, bypass and problem replies with several EEPROM
 * reads into one JSON document.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Map;
import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import java.util.Arrays;
import java.util.List;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.HashMap;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;

/**
 * Declares no instance fields of its own. Every method reads or writes the panel through the
 * inherited protocoloConexao at call time, so no result is kept between calls. The tab-level save
 * methods call the field writers in a fixed order and combine their boolean results; several use
 * && so that a failed write stops the rest.
 */
public class AMT4010 extends ModeloCentral {
    /**
     * Number of 16-byte panic message slots. lerMensagensPanicoSemFio reads 45 × 16 = 720 bytes
     * from 4624, and getNumberOfPanicMessages reports this count.
     */
    protected static final int PANIC_MESAGES = 45;
    /**
     * Number of 16-byte bus device name slots. readBusDevicesMessages reads 18 × 16 = 288 bytes
     * from 4112 (0x1010), and salvarMensagensDispositivosBarramento accepts device numbers 1 to
     * 18.
     */
    protected static final int BUS_MESAGES = 18;
    /**
     * A single 16-byte fire message slot. It sits at 5358 (0x14EE), the address used by both
     * lerMensagensIncendioSemFio and the menu save methods.
     */
    protected static final int FIRE_MESAGES = 1;

    /**
     * Gives each of the eight PGM blocks a 0-based index. savePgmBlock turns the index into the
     * EEPROM address 8699 + 8 × index, so the order of the constants fixes where each block is
     * stored.
     */
    private enum PgmBlock {
        BLOCK_1(0),
        BLOCK_2(1),
        BLOCK_3(2),
        BLOCK_4(3),
        BLOCK_5(4),
        BLOCK_6(5),
        BLOCK_7(6),
        BLOCK_8(7);

        private final int value;
        PgmBlock(int blockValue) { 
            this.value = blockValue; 
        }

        /**
         * Returns the 0-based index, from 0 for BLOCK_1 up to 7 for BLOCK_8.
         */
        public int blockValue(){ 
            return this.value; 
        }
    }

    /**
     * Sets the inherited identity fields for this model; modelo 65 is 0x41. versao is kept as a
     * plain integer. Elsewhere in this class it is compared against 190, 330, 380, 500 and 570 to
     * switch features on or off.
     */
    public AMT4010(ProtocoloConexao protocoloConexao, boolean isReceptorIP,int versao) {
        this.id = 1;
        this.modelo = 65;
        this.nomeModelo = "AMT 4010 SMART";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    /**
     * The full readout is split into 37 stages, numbered 0 to 36. lerTodaconfiguracao must be
     * called with each of these numbers in turn.
     */
    @Override
    public int lerTodaconfiguracaoNumeroEstagios() throws  Exception{
        return 37;
    }

    /**
     * Each stage loads one EEPROM region into the connection's initial buffer through
     * preencheBufferEEPROMInicial(start, length). A stage number outside 0 to 36 matches no case
     * and does nothing, with no error.
     */
    @Override
    public void lerTodaconfiguracao(int estagio) throws Exception{
        switch(estagio){
            case 0: protocoloConexao.preencheBufferEEPROMInicial(0,189); break;
            case 1: protocoloConexao.preencheBufferEEPROMInicial(189,51); break;
            case 2: protocoloConexao.preencheBufferEEPROMInicial(256,128); break;
            case 3: protocoloConexao.preencheBufferEEPROMInicial(512,189); break;
            case 4: protocoloConexao.preencheBufferEEPROMInicial(701,60); break;
            case 5: protocoloConexao.preencheBufferEEPROMInicial(1024,189); break;
            case 6: protocoloConexao.preencheBufferEEPROMInicial(1213,189); break;
            case 7: protocoloConexao.preencheBufferEEPROMInicial(1402,153); break;
            case 8: protocoloConexao.preencheBufferEEPROMInicial(1776,6); break;
            case 9: protocoloConexao.preencheBufferEEPROMInicial(1792,1); break;
            case 10: protocoloConexao.preencheBufferEEPROMInicial(8192,189); break;
            case 11: protocoloConexao.preencheBufferEEPROMInicial(8372,189); break;
            case 12: protocoloConexao.preencheBufferEEPROMInicial(8556,189); break;
            case 13: protocoloConexao.preencheBufferEEPROMInicial(8678,189); break;
            case 14: protocoloConexao.preencheBufferEEPROMInicial(8867,93); break;
            case 15: protocoloConexao.preencheBufferEEPROMInicial(5888,189); break;
            case 16: protocoloConexao.preencheBufferEEPROMInicial(6077,66); break;
            // Stages 17 to 34 walk a contiguous run in 189-byte steps: 2048 + 17 × 189 = 5261 is
            // where stage 34 starts, and that stage takes the last 83 bytes, ending at 5344.
            case 17: protocoloConexao.preencheBufferEEPROMInicial(2048,189); break;
            case 18: protocoloConexao.preencheBufferEEPROMInicial(2237,189); break;
            case 19: protocoloConexao.preencheBufferEEPROMInicial(2426,189); break;
            case 20: protocoloConexao.preencheBufferEEPROMInicial(2615,189); break;
            case 21: protocoloConexao.preencheBufferEEPROMInicial(2804,189); break;
            case 22: protocoloConexao.preencheBufferEEPROMInicial(2993,189); break;
            case 23: protocoloConexao.preencheBufferEEPROMInicial(3182,189); break;
            case 24: protocoloConexao.preencheBufferEEPROMInicial(3371,189); break;
            case 25: protocoloConexao.preencheBufferEEPROMInicial(3560,189); break;
            case 26: protocoloConexao.preencheBufferEEPROMInicial(3749,189); break;
            case 27: protocoloConexao.preencheBufferEEPROMInicial(3938,189); break;
            case 28: protocoloConexao.preencheBufferEEPROMInicial(4127,189); break;
            case 29: protocoloConexao.preencheBufferEEPROMInicial(4316,189); break;
            case 30: protocoloConexao.preencheBufferEEPROMInicial(4505,189); break;
            case 31: protocoloConexao.preencheBufferEEPROMInicial(4694,189); break;
            case 32: protocoloConexao.preencheBufferEEPROMInicial(4883,189); break;
            case 33: protocoloConexao.preencheBufferEEPROMInicial(5072,189); break;
            case 34: protocoloConexao.preencheBufferEEPROMInicial(5261,83); break;
            case 35: protocoloConexao.preencheBufferEEPROMInicial(5358,25); break;
            case 36: protocoloConexao.preencheBufferEEPROMInicial(8645,43); break;
        }
    }

    /**
     * Adds the keyboard message to the inherited message tab; the extra entry costs two more
     * EEPROM reads through lerMesasagemTeclado.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception{
        Map<Tag.TagsLeitura, String> response = super.lerAbaMenuMensagens();
        response.put(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO,lerMesasagemTeclado());
        return response;
    }

    /**
     * Fetches 720 bytes in chunks. The requests are 189, 189, 189 and 153 bytes at 4624, 4813,
     * 5002 and 5191. Each reply is copied at the running offset totalLido before the address moves
     * on.
     */
    @Override
    public String lerMensagensPanicoSemFio() throws Exception{
        int shift = 4624;
        int tamanhoMaximo = PANIC_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[PANIC_MESAGES * 16];
        while(totalLido < tamanhoMaximo){
            // Caps each request at 189 bytes. The last request asks only for what is left, so
            // dados ends up exactly full.
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            // The reply must hold at least tamanho values, otherwise System.arraycopy throws
            // IndexOutOfBoundsException and the whole read fails.
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        
        return translateMessage(dados, "PANIC_MESSAGE");
    }

    /**
     * Uses the same chunked loop as the panic messages, but for a single 16-byte slot, so the loop
     * runs once with one 16-byte request at 5358.
     */
    @Override
    public String lerMensagensIncendioSemFio() throws Exception{
        int shift = 5358;
        int tamanhoMaximo = FIRE_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[FIRE_MESAGES * 16];
        while(totalLido < tamanhoMaximo){
            int tamanho = Math.min((tamanhoMaximo - totalLido), 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            // An empty reply aborts the read with an exception.
            if (dadosAux.length > 0) {
                System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
                totalLido += tamanho;
                shift += tamanho;
            } else {
                throw new Exception("Empty reply reading the fire message");
            }
        }
        
        return translateMessage(dados, "FIRE_MESSAGE");
    }

    /**
     * Reads two 12-byte pieces, at 8645 and at 8661 (16 bytes further on), and joins them into one
     * 24-entry buffer for translateMessage. saveKeyboardMessage writes this area as a single
     * 28-byte block at 0x21C5, which is 8645.
     */
    @Override
    public String lerMesasagemTeclado() throws Exception{
        int shift = 8645;
        int[] dados = new int[12*2];
        int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8645,12));
        System.arraycopy(dadosAux,0,dados,0,12);
        dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8661,12));
        System.arraycopy(dadosAux,0,dados,12,12);

        return translateMessage(dados, "KEYBOARD_MESSAGE");
                
    }

    /**
     * Reads the 14-byte panel name at 4400, the same address and length saveAlarmPanelName writes.
     * 14 is below 189, so the loop makes a single request.
     */
    @Override
    public String lerMensagensCentral() throws Exception{
        int shift = 4400;
        int tamanhoMaximo = 14;
        int totalLido = 0;
        int[] dados = new int[14];
        while(totalLido < tamanhoMaximo){
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados,"ALARM_PANEL_NAME");
    }

    /**
     * Reads 288 bytes from 4112, which is 0x1010, the base salvarMensagensDispositivosBarramento
     * writes to. The loop issues one 189-byte request and then one 99-byte request.
     */
    @Override
    public String readBusDevicesMessages() throws Exception{
        int shift = 4112;
        int tamanhoMaximo = BUS_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[BUS_MESAGES * 16];
        while(totalLido < tamanhoMaximo){
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        
        return translateMessage(dados, "BUS_MESSAGE");
    }

    /**
     * Reads 180 bytes at 8192 (0x2000): 60 temporary passwords of 3 bytes each, the layout
     * saveTemporaryUserPasswords writes. 20 × 9 is the same 0xB4 byte count.
     */
    @Override
    public String lerSenhasTemporarias() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8192,20*9));

        return traduzirSenhasValores(dados);
        
    }

    /**
     * Reads 120 bytes at 8372, ending at 8492 where the registration minutes begin. A null or
     * empty reply raises an exception naming this method and class instead of building partial
     * JSON.
     */
    @Override
    public String lerTempoExpirarSenhasTemporarias() throws Exception{
        int[] response = readCurrentDataInEeprom(8372, 25*4+20);
        if(response != null && response.length != 0)
            return buildPasswordExpirationTimeData(response);
        else throw new Exception("Invalid data on the method " +"lerTempoExpirarSenhasTemporarias"
                + " on the class " + this.getClass().getName());
    }

    /**
     * Reads 60 bytes at 8492, directly after the 120-byte expiration block, and renders them under
     * the key minuto.
     */
    @Override
    public String lerMinutoCadastroSenhasTemporarias() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8492,10*6));

        return traduzirNumero(dados, "minuto",1);

    }

    /**
     * Reads the 57 bytes of PGM passwords at 8556 (19 PGMs × 3 bytes), the same region
     * savePgmPasswords writes.
     */
    @Override
    public String lerSenhasPgm() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8556,19*3));

        return traduzirSenhasValores(dados);
        
    }

    /**
     * Reads 16 bytes at 8613, one per PGM 4 to 19. saveModeAndEventsOfPgm4To19 writes its
     * operation-mode bytes to this same address.
     */
    @Override
    public String lerTempoPgmExpansor() throws Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8613,16));
        return traduzirNumero(dados,"tempo",1);
    }

    /**
     * Reads the single byte at 8679. salvarTempoSupervisaoSmart stores the chosen value plus one,
     * so a stored 1 stands for an input of 0.
     */
    @Override
    public String lerTempoSupervisaoSmart() throws Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8679,1));
        return traduzirNumero(dados,"tempo",1);
    }
    
    /**
     * Reads 16 event bytes at 8682, the event half of what saveModeAndEventsOfPgm4To19 writes.
     */
    @Override
    public String lerEventoPgmExpansor() throws  Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8682,16));

        return traduzirNumero(dados,"pgm",1);
    }

    @Override
    public String lerModoLigacaoSensoresExpansorZonas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(556,1));
        int modo = dados[0];
        
        String modoString = "" + modo;
        return "{\"modo\":" + modoString.replaceAll("a", "0") + "}";
    }

    /**
     * Le o tempo de entrada da zona A
     */
    @Override
    public String lerTempoEntradaA() throws Exception{
        // Reads the single byte at 8552, which salvarTempoEntradaA writes with values 0 to 255,
        // and returns it as a number under the key tempo.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8552,1));
        int tempo = dados[0];
        
        return "{\"tempo\":" + tempo + "}";
    }

    /**
     * Le o tempo de entrada da zona B
     */
    @Override
    public String lerTempoEntradaB() throws Exception{
        // Same as zone A, but for the byte at 8553, the address salvarTempoEntradaB writes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8553,1));
        int tempo = dados[0];
        
        return "{\"tempo\":" + tempo + "}";
    }

    /**
     * Le o tempo de entrada da zona C
     */
    @Override
    public String lerTempoEntradaC() throws Exception{
        // Same as zone A, but for the byte at 8554, the address salvarTempoEntradaC writes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8554,1));
        int tempo = dados[0];
        
        return "{\"tempo\":" + tempo + "}";
    }

    /**
     * Le o tempo de entrada da zona D
     */
    @Override
    public String lerTempoEntradaD() throws Exception{
        // Same as zone A, but for the byte at 8555, the address salvarTempoEntradaD writes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8555,1));
        int tempo = dados[0];
        
        return "{\"tempo\":" + tempo + "}";
    }

    /**
     * Le o endereco 682 de config geral para retornar se o barramento esta ab ou fechado
     */
    @Override
    public String lerDispositivosBarramentoAb() throws Exception {
        // Reads general-config byte 682. Its binary text is padded to 8 characters, so charAt(7)
        // is bit 0 and charAt(0) is bit 7.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(682,1));
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        // Bits 0 to 3 map to xat1 to xat4 and bits 4 to 7 to xar1 to xar4. For example, 0x13 is
        // 00010011, which makes xat1, xat2 and xar1 true. salvarDispositivosBarramentoAb uses map
        // keys 0 to 7 for these same bits.
        resposta = resposta + "\"" + "xat1" + "\":" + (aux.charAt(7)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xat2" + "\":" + (aux.charAt(6)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xat3" + "\":" + (aux.charAt(5)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xat4" + "\":" + (aux.charAt(4)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xar1" + "\":" + (aux.charAt(3)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xar2" + "\":" + (aux.charAt(2)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xar3" + "\":" + (aux.charAt(1)=='1'?"true":"false");
        resposta = resposta + ", \"" + "xar4" + "\":" + (aux.charAt(0)=='1'?"true":"false");
        resposta = resposta + "}";
        
        return resposta;
    }

    /**
     * Reads byte 683 and reports bit 4 as varreduraManualBarramento and bit 3 as
     * abrirZonasFalhaXEZ. salvarPermissaoEntradaLiga parses this exact text by position. The key
     * order, and the closing brace right after the second value, must therefore stay as they are.
     */
    public String lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683,1));
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        resposta = resposta + "\"" + "varreduraManualBarramento" + "\":" + (aux.charAt(3)=='1'?"true":"false");
        resposta = resposta + ",\"" + "abrirZonasFalhaXEZ" + "\":" + (aux.charAt(4)=='1'?"true":"false");
        resposta = resposta + "}";
        return resposta;
    }

    @Override
    public String lerBloqueioCadastroFacilDispSf() throws Exception {
        // Reports bit 0 of byte 683. salvarPermissaoEntradaLiga takes everything after the first
        // colon up to the last character, so this must stay a single-key object.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683,1));
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        resposta = resposta + "\"" + "bloqueioCadastroFacilDispSf" + "\":" + (aux.charAt(7)=='1'?"true":"false");
        resposta = resposta + "}";
        return resposta;
    }

    /**
     * Reads 152 bytes at 8776, which is 19 PGMs × 8 bytes. Each 8-byte group holds one bit per
     * user for users 1 to 60, starting at bit 0 of the group's first byte.
     */
    @Override
    public String lerPgmsUsuario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8776,19*8));
        String[][] permissoes = new String[4+56][19];
        int offset = 0;
        String aux = "";
        // offset runs through the whole buffer across PGMs. Each PGM loads exactly 8 bytes: one
        // before the user loop and one each time bit passes 0. So PGM i always starts at byte 8 ×
        // i, and users 57 to 60 land in bits 0 to 3 of the group's eighth byte.
        for(int i = 0;i<19;i++){
            int bit = 7;
            aux = Integer.toBinaryString(dados[offset++]);
            for(int k = aux.length();k<8;k++)
                aux = "0" + aux;
            for(int j = 0;j<60;j++){
                // bit counts down from 7, which walks the padded string from its last character.
                // User j + 1 therefore reads bit j mod 8 of the current byte.
                permissoes[j][i] = (aux.charAt(bit)=='1'?"true":"false");
                --bit;
                if(bit==-1){
                    bit = 7;
                    aux = Integer.toBinaryString(dados[offset++]);
                    for(int k = aux.length();k<8;k++)
                        aux = "0" + aux;
                }
            }
        }
        String textoUsuario = "usuario";
        String textoPgm = "pgm";

        String resposta = "[";

        // Builds an array of 60 objects shaped {"usuarioN":{"pgm1":..,"pgm19":..}}. Every value is
        // written with a trailing comma, which is cleaned up afterwards.
        for(int i = 0;i<60;i++){
            resposta = resposta + "{\"" + textoUsuario + (i+1) + "\":{";
            for(int j = 0;j<19;j++)
                resposta = resposta + "\"" + textoPgm + (j+1) + "\":" + permissoes[i][j] + ",";
            resposta = resposta + "}},";
        }

        resposta = resposta + "]";
        // Removes the comma left before each object's closing braces and the one left after the
        // last array element.
        resposta = resposta.replaceAll(",}}","}}");
        resposta = resposta.replace(",]", "]");
        
        return resposta;
        
    }


	/**Método utilizado para ler o status da central
	 * 
	 */
	@Override
	public String lerStatusCentral() throws Exception {
		// Status reply layout as used below: byte 0 is the model and byte 1 the firmware. Byte 2
		// holds the partition arm flags and bytes 3 to 18 the zone open/triggered pairs. Byte 19
		// holds keyboard icons and bytes 20 to 23 the supply and battery voltage. Bytes 24 to 28
		// hold time and date, and bytes 29 and 30 the states of PGM 4 to 19.
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		System.out.println("dados:" + Arrays.toString(dados));
		// Bit 0 of byte 675 tells whether the panel is partitioned. It drives both the
		// particionada flag and whether the four per-partition entries are added.
		int[] dadosRetornaParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
		String jsonRetorno = "{";

		// Inicio - Comando que retorna modelo da central e versao firmware
		int pos = 0;
		int modeloCentral = dados[pos++];
		jsonRetorno += "\"modelo\":"+modeloCentral+", ";
		
		// The firmware byte is shown as its hex digits, with a dot after the first one and a 0
		// appended. For example, 0x57 gives "5.7" here and "5.70" in the JSON.
		String versao = Integer.toHexString(dados[pos++]);
		versao = versao.substring(0, 1) + "." + versao.substring(1, 2);

		jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";
		// Fim - Comando que retorna modelo da central e versao firmware

		// Informa se a central esta particionada ou nao
		
		jsonRetorno += ", \"particionada\":" + ((dadosRetornaParticionamento[0] & 0x01) != 0) + " ";
		
		// Armazena todos os estados das PGMs
		Boolean pgmsAtivas[] = new Boolean[19];

		// Bytes 29 and 30 fill slots 3 to 18 (PGM 4 to 19), least significant bit first. Slots 0
		// to 2 are filled from the function-menu reply further down. For example, byte 29 = 0x05
		// turns on PGM 4 and PGM 6.
		int offset = 29;
		int posicao = 3;
		for (int j = 0; j < 2; j++) {
			int aux = dados[offset++];
			for (int ii = 0; ii < 8; ii++)
				pgmsAtivas[posicao++] = (aux & (1 << ii)) != 0;
		}

		// Function-menu query 0x10 supplies both the siren status JSON and the states of PGM 1 to
		// 3.
		int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
		
		jsonRetorno += (","+jsonSirenStatus(dadosMenuFuncoes));

		// PGMs 1 a 3 vem dos bits 4 a 6 do menu de funcoes, em ordem inversa
		offset = 4;
		posicao = 2;
		// If the reply is empty, these three PGMs are reported as false rather than left null.
		for (int ii = offset; ii < 7; ii++)
			pgmsAtivas[posicao--] = (dadosMenuFuncoes.length > 0 && (dadosMenuFuncoes[0] & (1 << ii)) != 0);

		jsonRetorno += ",\"pgms\":[";
		int indicePGM = 1;
		// PGM ids run from 1 to 19 in slot order; only the first object is written without a
		// leading comma.
		for (int k = 0; k < 19; k++) {
			jsonRetorno += (indicePGM == 1 ? "{" : ",{") + "\"id\":" + (indicePGM++) + ",\"acionada\":" + pgmsAtivas[k] + "}";
		}
		jsonRetorno += "],";

		/**
		 * Lógica para ler informações da placa de rede da central
		 */
		// Inicio - Comando que retorna informações placa de rede central
		int dadosStatusInformacoesPlacaRedeCentral[] = protocoloConexao
				.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1776, 6));

		jsonRetorno += "\"informacoesPlacaRede\":[";

		String mac1 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[0]);
		String mac2 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[1]);
		String mac3 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[2]);
		String mac4 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[3]);
		String mac5 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[4]);
		String mac6 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[5]);
		// Pads single-digit hex so that each octet has two digits. For example, byte 0x0A gives
		// "a", padded to "0a", which is later upper-cased to "0A".
		mac1 = mac1.length() == 1 ? ("0" + mac1) : mac1;
		mac2 = mac2.length() == 1 ? ("0" + mac2) : mac2;
		mac3 = mac3.length() == 1 ? ("0" + mac3) : mac3;
		mac4 = mac4.length() == 1 ? ("0" + mac4) : mac4;
		mac5 = mac5.length() == 1 ? ("0" + mac5) : mac5;
		mac6 = mac6.length() == 1 ? ("0" + mac6) : mac6;

		String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
		String macFinal = mac.toUpperCase();

		// The comma after this object is removed by the ",]" cleanup at the end of the method.
		jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" },";
		jsonRetorno += "],";
		// Fim - Comando que retorna informações da placa de rede
		
		if (versaoFirmware > 380) {
			jsonRetorno += createBusDevicesJson();
		}
		
		int zona = 0;
		Boolean zonasAbertas[] = new Boolean[64];
		Boolean zonasDisparadas[] = new Boolean[64];
		Boolean zonasByPass[] = new Boolean[64];

		int indiceZona = 1;
		Boolean zonasUser = true;
		// Zone pairs start at byte 3. For group j, byte 3 + 2j holds the open bits and byte 4 + 2j
		// the triggered bits of zones 8j + 1 to 8j + 8, bit 0 first. For example, group 1 with
		// open byte 0x81 marks zones 9 and 16 as open.
		pos = 3;
		for (int j = 0; j < 8; j++) {
			int aux = dados[pos++];
			int auxZonaDisparada = dados[pos++];

			String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
			String zonasAbertasString = Integer.toBinaryString(aux);
			for (int k = zonasAbertasString.length(); k < 8; k++) {
				zonasAbertasString = "0" + zonasAbertasString;
			}
			for (int k = zonasDisparadasString.length(); k < 8; k++) {
				zonasDisparadasString = "0" + zonasDisparadasString;
			}
			// Walking k from 7 down to 0 reads the padded string from its last character, so bit 0
			// lands on the lowest zone of the group.
			for (int k = 7; k >= 0; k--) {
				zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
				zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
				zona++;
			}
		}
		
		// Stay zones are read once here. The list is reused for partition 0's flag and for every
		// per-partition check below.
		List<Integer> zonesStay = readZonesStay();
		
		// Estados das particoes da central
		jsonRetorno += "\"particoes\":[";
		// Partition 0 counts as armed when all four low bits of byte 2 are set, and as armed-stay
		// only when the whole byte is 0xFF. Its ARM_STAY_ENABLED flag is true when any stay zone
		// exists.
		jsonRetorno += "{\"id\": 0," + "\"ativada\":" + ((dados[2] & 0x0F) == 0x0F) + ",\"ativadaStay\":"+(dados[2] == 0xFF)+","+"\"" + JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED  +"\":" + !zonesStay.isEmpty() +"}";
		
		if ((dadosRetornaParticionamento[0] & 0x01) != 0) {
			int indiceParticao = 1;
			// These are the zone tables of partitions A to D (256, 264, 272, 280).
			// saveZoneInPartitionData and the partition readers use the same addresses.
			List<Integer> partitionAddressList = Arrays.asList(0x100, 0x108, 0x110, 0x118);
			for (int k = 0; k < 4; k++) {
				
				// Partition k + 1 is armed when bit k of byte 2 is set and armed-stay when bit k +
				// 4 is set. For example, byte 2 = 0x13 makes partition 1 armed and armed-stay and
				// partition 2 armed only. Each stay check reads one more 8-byte table when stay
				// zones exist.
				jsonRetorno += "," + "{\"id\":" + (indiceParticao++) + ",\"ativada\":" + ((dados[2] & (1 << k)) != 0) + ",\"ativadaStay\":"+((dados[2] & (1 << (k+4))) != 0)+",\"" + JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED  +"\":" + checkIfPartitionContainsZoneStay(zonesStay, partitionAddressList.get(k))+"}";
			}
		}
		jsonRetorno += "],";

		// Estados das zonas byPass da central
		int dadosStatusByPass[] = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
		
		System.out.println("dados:" + Arrays.toString(dadosStatusByPass));
		
		zona = 0;
		for (int j = 0; j < 8; j++) {
			int aux = dadosStatusByPass[j];
			String zonasByPassString = Integer.toBinaryString(aux);
			for (int k = zonasByPassString.length(); k < 8; k++) {
				zonasByPassString = "0" + zonasByPassString;
			}
			for (int k = 7; k >= 0; k--) {
				zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
			}
		}

		jsonRetorno += "\"zonas\":[";

		// Each zone object joins the three state arrays at the same index. Ids run from 1 to 64.
		for (int k = 0; k < 64; k++) {
			jsonRetorno += (indiceZona == 1 ? "{" : ",{") + "\"id\":" + (indiceZona++) + ",\"aberta\":" + zonasAbertas[k]
					+ ",\"disparada\":" + zonasDisparadas[k] + ",\"bypass\":" + zonasByPass[k] + ",\"user\":" + zonasUser
					+ "}";
		}

		jsonRetorno += "],";

		// Inicio - Comando que retorna status dos problemas da central
		int dadosStatusProblemaCentral[] = protocoloConexao
				.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
		
		System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));
		jsonRetorno += "\"problemas\":[";
		// Only this first entry has no leading comma. Every other entry starts with one, and the
		// "[," cleanup below removes it when that entry ends up first.
		if ((dadosStatusProblemaCentral[0] & 0x01) != 0)
			jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
		// When the battery-absent bit 0x04 is set, the low-battery and battery short-circuit bits
		// are not reported at all.
		if ((dadosStatusProblemaCentral[0] & 0x04) != 0) {
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
		} else {
			if ((dadosStatusProblemaCentral[0] & 0x02) != 0)
				jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";

			if ((dadosStatusProblemaCentral[0] & 0x08) != 0)
				jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
		}
		if ((dadosStatusProblemaCentral[0] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";

		if ((dadosStatusProblemaCentral[1] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
		if ((dadosStatusProblemaCentral[1] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
		if ((dadosStatusProblemaCentral[1] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
		if ((dadosStatusProblemaCentral[1] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";

		if ((dadosStatusProblemaCentral[1] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
		if ((dadosStatusProblemaCentral[1] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
		if ((dadosStatusProblemaCentral[1] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
		if ((dadosStatusProblemaCentral[1] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";

		if ((dadosStatusProblemaCentral[2] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_1\"";
		if ((dadosStatusProblemaCentral[2] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_2\"";
		if ((dadosStatusProblemaCentral[2] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_3\"";
		if ((dadosStatusProblemaCentral[2] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_4\"";

		if ((dadosStatusProblemaCentral[2] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_1\"";
		if ((dadosStatusProblemaCentral[2] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_2\"";
		if ((dadosStatusProblemaCentral[2] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_3\"";
		if ((dadosStatusProblemaCentral[2] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_4\"";

		if ((dadosStatusProblemaCentral[3] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_5\"";
		if ((dadosStatusProblemaCentral[3] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_6\"";

		if ((dadosStatusProblemaCentral[3] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
		if ((dadosStatusProblemaCentral[3] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
		if ((dadosStatusProblemaCentral[3] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
		if ((dadosStatusProblemaCentral[3] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";

		if ((dadosStatusProblemaCentral[4] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
		if ((dadosStatusProblemaCentral[4] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
		if ((dadosStatusProblemaCentral[4] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
		if ((dadosStatusProblemaCentral[4] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";

		// Bytes 5 to 10 cover 48 sensors numbered from 17, bit 0 first. Bit 0 of byte 5 is sensor
		// 17 and bit 7 of byte 10 is sensor 64.
		int indice = 17;
		for (int j = 5; j < 11; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice + "\"";
				indice++;
			}
		}

		// Bytes 11 to 18 cover zones 1 to 64 for tamper; bit 0 of byte 11 is zone 1.
		indice = 1;
		for (int j = 11; j < 19; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice + "\"";
				indice++;
			}
		}

		// Bytes 19 to 26 cover zones 1 to 64 for short circuit, in the same bit order.
		indice = 1;
		for (int j = 19; j < 27; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice + "\"";
				indice++;
			}
		}
		jsonRetorno += "],";
		// Drops the comma left at the start of the list when the first problem reported is not the
		// power failure.
		jsonRetorno = jsonRetorno.replace("[,", "[");
		// Fim - Comando que retorna status dos problemas da central

		// Niveis da fonte e da bateria da central
		pos = 19;
		int iconesTeclado = dados[pos++];

		int coeficiente = 61;
		int tensaoFonteHighByte = dados[pos++];
		int tensaoFonteLowByte = dados[pos++];

		// Voltages are 16-bit big-endian values divided by 61. For example, high byte 0x03 and low
		// byte 0x2E give 814, and 814 / 61 ≈ 13.34.
		float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;

		sourceAux = sourceAux / coeficiente;

		jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

		int tensaoBateriaHigh = dados[pos++];
		int tensaoBateriaLow = dados[pos++];

		float auxBat = tensaoBateriaHigh * 256 + tensaoBateriaLow;

		auxBat = auxBat / coeficiente;

		jsonRetorno += "\"nivelBateria\":" + auxBat + ", ";

		// Time and date arrive as plain binary bytes in the order hour, minute, day, month, year.
		// Seconds are always shown as 00, and the year is 2000 plus the byte.
		String hora = String.format("%02d", dados[pos++]);
		String minuto = String.format("%02d", dados[pos++]);
		String horario = hora + ":" + minuto + ":00";

		String dia = String.format("%02d", dados[pos++]);
		String mes = String.format("%02d", dados[pos++]);
		int ano = (2000 + dados[pos++]);
		String data = dia + "/" + mes + "/" + ano;

		// Data e hora da central

		jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\" ";
		jsonRetorno += ",\"dia\":" + "\"" + dia + "\"";
		jsonRetorno += ",\"mes\":" + "\"" + mes + "\"";
		jsonRetorno += ",\"ano\":" + "\"" + ano + "\"";
		jsonRetorno += ",\"hora\":" + "\"" + horario + "\"";

		if (modeloCentral == 0x41) {
			int statusPgm411 = dados[pos++];
			int i = dados[pos++];
		}

		jsonRetorno += "}";
		
		// Final cleanup: ",]" removes the trailing commas left in the network, bus device and list
		// sections, and ",," collapses any doubled comma into one.
		jsonRetorno = jsonRetorno.replaceAll(",]", "]");
		jsonRetorno = jsonRetorno.replaceAll(",,", ",");
		return jsonRetorno;
	}

	/**
	 * Returns the 0-based numbers of the zones marked stay in the 8-byte table at 376, one bit per
	 * zone, with bit 0 of byte 0 as zone 0. Firmware below 570, a null reply, or a reply that is
	 * not exactly 8 bytes all give an empty list. Callers read an empty list as no stay zones.
	 */
	private List<Integer> readZonesStay() throws IOException {
		/*
		 * Zone Stay
		 * Valid for firmware version 5.70 and greater
		 * For previous versions, will not be used and will return an empty zone stay
		 */
		if (versaoFirmware < 570)
			return new ArrayList<Integer>();

		int[] data = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(376, 8));

		if (data == null || data.length != 8)
			return new ArrayList<Integer>();

		List<Integer> zoneStayList = new ArrayList<Integer>();

		int zone = 0;
		// A zero byte skips its 8 zones at once; otherwise each set bit adds its zone. For
		// example, data[1] = 0x05 adds zones 8 and 10, which are zones 9 and 11 in 1-based
		// numbering.
		for (int zoneByte : data) {
			if (zoneByte == 0) {
				zone += 8;
			}
			else {
				for (int bit = 0; bit < 8; bit++, zone++) {
					if ((zoneByte & (1 << bit)) != 0) {
						zoneStayList.add(zone);						
					}
				}
			}
		}
		
		return zoneStayList;
	}
	
	/**
	 * Reads the partition's 8-byte zone table and returns true at the first zone that is both in
	 * the partition and in zonesStay. It uses the same 0-based numbering as readZonesStay. When
	 * there are no stay zones it returns false without contacting the panel.
	 */
	private boolean checkIfPartitionContainsZoneStay(List<Integer> zonesStay, int partitionAddress) throws IOException {
		/*
		 * Check if partition contain a zone stay enabled
		 */
		if (zonesStay == null || zonesStay.isEmpty())
			return false;

		int[] data = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(partitionAddress, 8));

		int zone = 0;
		for (int zonesOfPartition : data) {
			if (zonesOfPartition == 0) {
				zone += 8;
			}
			else {
				for (int bit = 0; bit < 8; bit++, zone++) {
					if ((zonesOfPartition & (1 << bit)) != 0 && zonesStay.contains(zone)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Returns true whenever any reply arrives; the content of the reply is not inspected.
	 */
	@Override
	public boolean identifyBusDevices() throws IOException {
		int[] response = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoSincronismoDispositivosManual4010or2018or1000Smart());
		
		return response != null;
	}

	/**
	 * Tests bit 4 of byte 683, the same bit
	 * lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez reports as
	 * varreduraManualBarramento.
	 */
	@Override
	public boolean checkIfManualBusScanIsEnable() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));
		return (dados[0] & (1 << 4)) != 0;
	}
	
	/**
	 * Builds the statusDispositivosSemFio entries from the first three bytes of the bus status
	 * reply. An entry is written only for a set bit, so every status written is true and absent
	 * devices are simply left out.
	 */
	@Override
	public String createBusDevicesJson() throws IOException{
		int[] dadosStatusDispositivoSemFio = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusDispositivosBarramento2018ESmart4010Smart());
		String jsonRetorno = "\"statusDispositivosSemFio\":[";
		int indiceStatus = 1;
		Boolean[] statusDispositivoSemFio = new Boolean[8];
		
		// Byte 0 bits 0 to 3 are xat 1 to 4 and bits 4 to 7 are xar 1 to 4. Byte 1 bits 0 to 3 are
		// xep 1 to 4 and bits 4 to 7 are xez 1 to 4. For example, byte 0 = 0x21 produces xat 1 and
		// xar 2.
		for(int k = 0; k < 4; ++k) {
			if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xat\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";	
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for(int k = 4; k < 8; ++k) {
			if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0 ? true : false;	
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xar\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for( int k = 0; k < 4; ++k) {
			if ((dadosStatusDispositivoSemFio[1] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[1] & (1 << k)) != 0 ? true : false;	
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xep\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for(int k = 4; k < 8; ++k) {
			if ((dadosStatusDispositivoSemFio[1] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[1] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xez\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		// indiceStatus is not reset before this loop, so bits 0 and 1 of byte 2 continue the
		// numbering as xez 5 and 6.
		for(int k = 0; k < 2; ++k) {
			if ((dadosStatusDispositivoSemFio[2] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[2] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xez\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		// The list always ends with a comma, which lerStatusCentral strips with its ",]" and ",,"
		// cleanup.
		jsonRetorno += "]" + ",";
		return jsonRetorno;
	}
	
	/**
	 * Reads the zone number at 8698; salvarZonaEntradaLiga accepts values from 0 to 99 for this
	 * byte.
	 */
	@Override
	public String lerZonaEntradaLiga() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8698, 1));
		return traduzirNumero(dados, "zona", 1);
	}

	@Override 
	public String lerPermissaoEntradaLiga() throws Exception {
		// Bit 1 of byte 683 is entradaLigaPermiteAtv and bit 2 is entradaLigaPermiteDtv. These are
		// the positions salvarPermissaoEntradaLiga writes atv and dtv to.
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));

		String aux = Integer.toBinaryString(dados[0]);
		for (int i = aux.length(); i < 8; ++i)
			aux = "0" + aux;

		String resposta = "{";
		resposta += "\"entradaLigaPermiteAtv\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"entradaLigaPermiteDtv\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += "}";

		return resposta;
	}

	/**
	 * Reads 8 bytes at 8928 (0x22E0), the table that both saveElectricFenceTypeZoneData and
	 * salvarZonasDisparoCerca write.
	 */
	@Override
	public String lerZonasDisparoCerca() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8928, 8));
		return traduzirZonas(dados);
	}
	
	/**
	 * Reads 8 bytes at 8936 (0x22E8), the table that both saveIntercomRingTypeZoneData and
	 * salvarZonasToquePorteiro write.
	 */
	@Override
	public String lerZonasToquePorteiro() throws Exception {
		int[] dados = this.protocoloConexao .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8936, 8));
		return traduzirZonas(dados);
	}
	
	/**
	 * Reads the 64 bytes of all eight PGM blocks at 8699 in one request. Each 8-byte slice is
	 * rendered as its own zone list, giving a JSON array of eight entries in block order.
	 */
	@Override
	public String lerBlocoPGM() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8699, 64));
		String resultado = "[";
		
		for (int i = 0; i < 8; ++i) {
			int[] bloco = new int[8];
			// Block i starts at byte 8 × i, matching the address formula in savePgmBlock and the
			// layout salvarBlocoPGM writes.
			System.arraycopy(dados, i*8, bloco, 0, 8);
			resultado += traduzirZonas(bloco);
			if (i < 7) resultado += ",";
		}
		
		resultado += "]";
		
		return resultado;
	}

	/**
	 * Values below 1 are raised to 1 instead of being rejected, while values above 30 throw. The
	 * value is written to byte 563.
	 */
	@Override
	public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
		if (tempo < 1) tempo = 1;
		if (tempo > 30) {
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 30));
		}

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(563, dados));
	}

	/**
	 * Turns the partition index into the stay bits of the arm-stay command: 0 selects all four
	 * (0xF0), and 1 to 4 select bits 4 to 7. Values outside 0 to 4 throw before anything is sent.
	 */
	@Override
	public String ativarCentralStay(int particao, boolean stay) throws Exception {
		if (particao < 0 || particao > 4) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int operacao = 0;

		if (particao == 0) {
			particao = 0xF0;
		}
		else if (particao == 1) {
			particao = 0x10; // 1 << 4
		}
		else if (particao == 2) {
			particao = 0x20; // 1 << 5
		}
		else if (particao == 3) {
			particao = 0x40; // 1 << 6
		}
		else {
			particao = 0x80; // 1 << 7
		}

		operacao = particao;

		// The status is read before the command so that its byte 2, the partition arm flags, can
		// be compared with the reply.
		int[] retornoStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		int[] retorno = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));

		if (retorno != null && retorno.length > 0) {
			// A reply of 0x80 is reported as the open-zones error. Any other reply counts as
			// success only when it differs from the status byte 2 read before the command.
			if (retorno[0] == 0x80) {
				return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
			}
			else {
				if (retornoStatus[2] != retorno[0]) {
					return "{\"sucesso\" : true}";
				}
				else {
					return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
				}
			}
		}
		else {
			// With no reply, the method waits 100 ms and reads the status again, reporting success
			// if byte 2 has changed.
			Thread.sleep(100);
			int[] newStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
			if (retornoStatus[2] != newStatus[2])
				return "{\"sucesso\" : true}";
		}
		return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
	}

	/**
	 * Partitions 1 to 4 map to bits 0 to 3 of the arm command. Success means the reply differs
	 * from the status byte 2 read just before. A reply whose high nibble is 0x8 is the open-zones
	 * error, and a missing or empty reply is a plain error with no retry.
	 */
	@Override
	public String ativarCentral(int particao, boolean stay) throws Exception {
		if (particao < 0 || particao > 4) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		System.out.println("Enviou ativacao desativacao");

		int operacao = 0;

		if (particao == 0) {
			particao = 0xFF;
		}
		else {
			particao--;
		}

		operacao |= 1 << particao;
		
		int[] retornoStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		int[] retorno = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));

		if (retorno == null || retorno.length == 0)
			return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";

		if ((retorno[0] & 0xF0) == 0x80) {
			return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
		}
		else {
			if (retornoStatus[2] != retorno[0])
				return "{\"sucesso\" : true}";
		}

		return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
	}
	
	/**
	 * Rejects values outside 0 to 255 so the byte cast keeps the value unchanged. Writes byte
	 * 8552, which lerTempoEntradaA reads back.
	 */
	@Override
	public boolean salvarTempoEntradaA(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8552, dados));
	}

	/**
	 * Same range check as zone A; writes byte 8553.
	 */
	@Override
	public boolean salvarTempoEntradaB(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8553, dados));
	}

	/**
	 * Same range check as zone A; writes byte 8554, used by the C entry time in
	 * salvarAbaTemporizacoesGeral.
	 */
	@Override
	public boolean salvarTempoEntradaC(int tempo) throws Exception {
		if(tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8554, dados));
	}

	/**
	 * Same range check as zone A; writes byte 8555, used by the D entry time in
	 * salvarAbaTemporizacoesGeral.
	 */
	@Override
	public boolean salvarTempoEntradaD(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
		
		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8555, dados));
	}

	/**
	 * Input 0 to 5 is stored as 1 to 6 at 8679; for example, 3 is written as 4.
	 */
	@Override
	public boolean salvarTempoSupervisaoSmart(int tempo) throws Exception {
		if (tempo < 0 || tempo > 5) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro tempo", 0, 5));
		}

		byte[] dados = new byte[1];
		dados[0] = (byte) (tempo + 1);

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8679, dados));
	}

	@Override
	public boolean salvarMensagensDispositivosBarramento(String nome, int dispositivo) throws Exception {
		final int tamanho = 14;

		if (dispositivo < 1 || dispositivo > BUS_MESAGES) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro dispositivo", 1, BUS_MESAGES));
		}

		// Names over 14 characters are rejected. The pattern below also needs at least one letter,
		// digit, hyphen, underscore or whitespace character, so an empty name is rejected as well.
		if (nome.length() < 0 || nome.length() > 14) {
			throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
		}

		if (!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
			throw new Exception("O valor informado deve ser alfanumérico");
		}

		// Only 14 bytes, the name followed by zeros, are written into the 16-byte slot. The last
		// two bytes of the slot keep their current contents.
		byte[] dados = new byte[tamanho];

		int i;
		for (i = 0; i < nome.length(); ++i) {
			dados[i] = (byte) nome.charAt(i);
		}
		for (; i < tamanho; ++i) {
			dados[i] = 0;
		}

		// The slots are 16 bytes each, starting at 0x1010. Device 1 is at 0x1010 and device 18 is
		// at 0x1010 + 16 * 17 = 0x1120.
		final int endereco = 0x1010 + (16 * (dispositivo - 1));

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
	}

	@Override
	public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
		final int maxLengthName = 14;
		// A name longer than 14 characters is rejected before any write, while a shorter one is
		// zero-padded.
		if (alarmPanelName.length() > maxLengthName) {
			throw new Exception(String.format("O valor informado deve conter até %d caracteres", maxLengthName));
		}
		byte[] dataArray = new byte[maxLengthName];

		int i;
		for (i = 0; i < alarmPanelName.length(); ++i) {
			dataArray[i] = (byte) this.verifyCharToWrite(alarmPanelName.charAt(i));
		}
		for (; i < maxLengthName; ++i) {
			dataArray[i] = 0;
		}

		// 4400 is where lerMensagensCentral reads the 14-byte name. Each character passes through
		// verifyCharToWrite before being stored.
		final int endereco = 4400;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dataArray));
	}
	
	/**
	 * Writes 28 bytes at 0x21C5 (8645): the message characters cast to bytes, then zeros. nome
	 * must be at most 28 characters, the size of dados.
	 */
	@Override
	public boolean saveKeyboardMessage(String nome) throws Exception {
		final int tamanho = 28;

		byte[] dados = new byte[tamanho];

		int i;
		for(i = 0; i < nome.length(); i++)
			dados[i] = (byte) nome.charAt(i);
		
		for( ; i< tamanho; ++i)
			dados[i] = 0;
		
		final int endereco = 0x21C5;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
	}

	/**
	 * All three values must be present. && runs the writes in order and stops at the first one
	 * that returns false. 0x14EE is 5358, the fire message address that lerMensagensIncendioSemFio
	 * reads.
	 */
	@Override
	public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
		return  saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) &&
				saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 0x14EE) &&
				saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));
	}
	
	/**
	 * Writes only the entries present in values. &= runs every present write even after a failure
	 * and returns false if any of them failed. The fire message call passes 14 as an extra
	 * argument.
	 */
	@Override
	public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
		boolean response = true;

		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL))
			response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
		
		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO))
			response &= saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 0x14EE, 14);
		
		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO))
			response &= saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));

		return response;
	}

	/**
	 * Read-modify-write of byte 682: keys 0 to 7 set or clear the matching bit, and bits without a
	 * key keep their value. For example, current 0x10 with {0:true, 4:false} writes 0x01.
	 */
	@Override
	public boolean salvarDispositivosBarramentoAb(Map<Integer, Boolean> map) throws Exception {
		int[] response = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(682, 1));

		if (map.containsKey(0))
			response[0] = map.get(0) ? (response[0] | (1 << 0)) : (response[0] & ~(1 << 0));
		if (map.containsKey(1))
			response[0] = map.get(1) ? (response[0] | (1 << 1)) : (response[0] & ~(1 << 1));
		if (map.containsKey(2))	
			response[0] = map.get(2) ? (response[0] | (1 << 2)) : (response[0] & ~(1 << 2));
		if (map.containsKey(3))	
			response[0] = map.get(3) ? (response[0] | (1 << 3)) : (response[0] & ~(1 << 3));
		if (map.containsKey(4))	
			response[0] = map.get(4) ? (response[0] | (1 << 4)) : (response[0] & ~(1 << 4));
		if (map.containsKey(5))	
			response[0] = map.get(5) ? (response[0] | (1 << 5)) : (response[0] & ~(1 << 5));
		if (map.containsKey(6))	
			response[0] = map.get(6) ? (response[0] | (1 << 6)) : (response[0] & ~(1 << 6));
		if (map.containsKey(7))	
			response[0] = map.get(7) ? (response[0] | (1 << 7)) : (response[0] & ~(1 << 7));

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(682, new byte[] { (byte)response[0] }));
	}

	/**
	 * Read-modify-write of bit 0 of byte 683, leaving the other flags in that byte as they were
	 * read.
	 */
	@Override
	public boolean salvarBloqueioCadastroFacilDispSf(boolean easyWirelessDeviceRegisterBlock) throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));

		if (easyWirelessDeviceRegisterBlock) {
			dados[0] |= (1 << 0);
		}
		else {
			dados[0] &= ~(1 << 0);
		}

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(683, new byte[] { (byte) dados[0] }));
	}
	
	/**
	 * Accepts 0 to 99 and writes one byte at 8698, the address lerZonaEntradaLiga reads.
	 */
	@Override
	public boolean salvarZonaEntradaLiga(int zona) throws Exception {
		if(zona < 0 || zona > 99) 
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));
		
		byte[] data = new byte[1];
		data[0] = (byte) zona;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8698, data));
	}


	@Override
	public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
		// Byte gravado (MSB -> LSB): 000, varredura barramento, falha xez, dtv, atv, bloqueio.
		String permissoesVBAZXez = lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez();
		String[] permissoesVBAZXezSplit = permissoesVBAZXez.split(",");
		// Parses the flags reader's JSON by position. The first comma-separated piece holds
		// varreduraManualBarramento after its colon. The second holds abrirZonasFalhaXEZ followed
		// by the closing brace, which length()-1 cuts off.
		Boolean varreduraBarramento = Boolean.parseBoolean(permissoesVBAZXezSplit[0].substring(permissoesVBAZXezSplit[0].indexOf(':')+1));
		Boolean falhaXez = Boolean.parseBoolean(permissoesVBAZXezSplit[1].substring(permissoesVBAZXezSplit[1].indexOf(':')+1, permissoesVBAZXezSplit[1].length()-1));
		
		// A second read of byte 683, this time for bit 0. Together with the first reader, the
		// method reads the byte twice before writing it.
		String bloqueioString = lerBloqueioCadastroFacilDispSf();
		Boolean bloqueio = Boolean.parseBoolean(bloqueioString.substring(bloqueioString.indexOf(':')+1, bloqueioString.length()-1));
		
		// Nine characters, but the top four are always zero, so the value is at most 31 and fits
		// the byte without a sign. For example, varreduraBarramento and bloqueio true with the
		// rest false gives "000010001" = 17.
		String aux = "0000"
				+ (varreduraBarramento ? "1":"0")
				+ (falhaXez ? "1" : "0") +
				(dtv ? "1":"0") + (atv ? "1":"0") + (bloqueio ? "1":"0");
		
		byte[] dados = new byte[1];
		// Bits 5 to 7 of byte 683 are written as zero whatever they held before, since the string
		// supplies only bits 0 to 4.
		dados[0] = (byte) Integer.valueOf(aux, 2).intValue();
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(683, dados));
	}

	/**
	 * Exactly 64 zones are required; montarDadosBoolean packs them for the 8-byte table at 8928.
	 */
	@Override
	public boolean salvarZonasDisparoCerca(boolean[] zonas) throws Exception {
		if(zonas.length != 64)
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8928, montarDadosBoolean(zonas)));
	}

	/**
	 * Same check and packing as the fence table, written to the 8-byte table at 8936.
	 */
	@Override
	public boolean salvarZonasToquePorteiro(boolean[] zonas) throws Exception {
		if(zonas.length != 64)
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8936, montarDadosBoolean(zonas)));
	}

	/**
	 * saida must have 8 rows of at least 64 entries. Row i is packed and its first 8 bytes go to
	 * offset 8 × i, so one 64-byte write at 8699 covers all eight blocks.
	 */
	@Override
	public boolean salvarBlocoPGM(boolean saida[][]) throws Exception {
		byte[] dados = new byte[64];
		int offset;
		for(int i=0; i<8;i++){
			offset = 0;
			boolean[] zonas = new boolean[64];
			for(int j=0; j< 64; j++){
				zonas[offset++] = saida[i][j]; 
			}
			System.arraycopy(montarDadosBoolean(zonas), 0, dados, i * 8, 8);	
		}
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8699, dados));
	}

	/**
	 * Reads the PGM 1 to 3 bytes at 564 to 566; the high hex digit is the mode and the low one the
	 * event. For example, 0x2A gives modoPgm1 2 and eventoPgm1 10, and 0x05 is padded to "05",
	 * giving mode 0 and event 5.
	 */
	@Override
	public String lerConfigSaidasPgm() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(564, 3));
		String jsonRetorno;
		
		//PGM1
		String aux = "";
		if(dados[0] != 0) 
			aux = Integer.toHexString(dados[0]);
		else 
			aux = "00";
		
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno = "{\"modoPgm1\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm1\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";
		
		//PGM2
		if(dados[1] != 0) 
			aux = Integer.toHexString(dados[1]);
		else 
			aux = "00";
		
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno += "\"modoPgm2\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm2\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";
		
		//PGM3
		if(dados[2] != 0) 
			aux = Integer.toHexString(dados[2]);
		else 
			aux = "00";
		
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno += "\"modoPgm3\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm3\":" + Integer.valueOf("" + aux.charAt(1), 16) + "} ";	
		
		return jsonRetorno;
	}

	/**
	 * Reads three bytes at 8944, one per PGM 1 to 3, with bits 0 to 3 marking partitions A to D.
	 * For example, 0x05 becomes "101", padded to "0101", so partA and partC are true.
	 */
	@Override
	public String lerParticaoPgm() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8944, 3));
		String jsonRetorno;
		
		//PGM1
		String aux = "";
		if(dados[0] != 0) 
			aux = Integer.toBinaryString(dados[0]);
		else 
			aux = "0000";
			
		while(aux.length() < 4)
			aux = "0" + aux;
		
				jsonRetorno = "{\"pgm1\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}, ";
		
		//PGM2
		if(dados[1] != 0) 
			aux = Integer.toBinaryString(dados[1]);
		else 
			aux = "0000";
		
		while(aux.length() < 4)
			aux = "0" + aux;
		
				jsonRetorno += "\"pgm2\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}, ";

		
		//PGM3
		if(dados[2] != 0) 
			aux = Integer.toBinaryString(dados[2]);
		else 
			aux = "0000";
			
		while(aux.length() < 4)
			aux = "0" + aux;
			
				jsonRetorno += "\"pgm3\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}} ";
		
		return jsonRetorno;
	}
	
	@Override
	public String lerZonasParticaoA() throws Exception{
		// Each zone table read below is 8 bytes, one bit per zone for 64 zones. The addresses
		// (256, 264, and 288 to 376 in steps of 8) are the same ones the matching salvar and
		// save*ZoneData writers use.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(256, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasParticaoB() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(264, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasTemporizadas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(328, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasSeguidoras() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(336, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonas24Horas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(344, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasPanico() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(352, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasEmergenciaMedica() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(360, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasIncendio() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(368, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasAtivas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(320, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasRapidas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(288, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasInteligentes() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(296, 8));
		return traduzirZonas(dados);
	}
	
	public boolean lerStay4010() throws Exception{
		boolean stay = false;
		Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());		
		resultado.equals("false");
		return stay;
	}

	@Override
	public String lerZonasStay() throws Exception{
		// The stay table at 376 is also read by readZonesStay during lerStatusCentral, which
		// decodes it into 0-based zone numbers.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(376, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasTamperSf() throws Exception{
		// The tamper table sits at 8948, apart from the run of zone tables between 256 and 383.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8948, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasSilenciosas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(304, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasNA() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(312, 8));
		return traduzirZonas(dados);
	}
	
	/**
	 * Reads the 8 opening-event bytes at 685 and reports one key per used bit; only bytes 0 to 5
	 * are reported. The zone-trigger key is always written as true without reading a bit.
	 */
	@Override
	public String lerBloqueioEnvioEventosAbertura() throws Exception{
		int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(685, 8));
		String response = "{\"eventosPushHabilitados\":{";
		
		int actualByte = data[0];
		response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" + 
				((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" + 
			    	(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL\":" + 
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[1];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[2];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[3];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[4];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_LOG_EVENTOS_CHEIO\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	// Only bits 2, 3, 4, 6 and 7 of byte 5 are reported here.
    	actualByte = data[5];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	response += "}}";
		return response;
	}

    /**
     * Reads the 8 closing-event bytes at 693. Keys come in the same order and bit positions that
     * salvarBloqueioEnvioEventosFechamento expects in its 26-entry array. Bytes 4, 6 and 7 are not
     * reported.
     */
    @Override
    public String lerBloqueioEnvioEventosFechamento()
            throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(693, 8));
        StringBuilder response = new StringBuilder("{\"eventosPushHabilitados\":{");
        int actualByte = data[0];
        response.append(String.format("\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[1];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[2];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":%s", ((actualByte >> 4 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[3];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[5];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        response.append("}}");
        return response.toString();
    }

    /**
     * Expects the whole event buffer: 2048 values, that is 256 records of 8 bytes. Returns the
     * records starting at slot ponteiro and walking backwards with wrap-around.
     */
    @Override
    protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int ponteiro)
            throws Exception {
        if (dados.length != 0x800)
            throw new Exception (String.format("Devem ser informados os dados de %d eventos!", 0x800));

        List<Map<String, Object>> eventDataList = new ArrayList<>();
        for (int i = 0; i < 0x100; i++) {
            // Wraps below zero; for example, ponteiro 3 and i = 5 give 3 − 5 + 256 = 254.
            int indiceOrdenado = ponteiro - i;
            if (indiceOrdenado < 0) {
                indiceOrdenado += 0x100;
            }
            int offset = indiceOrdenado * 8;//cada um dos 256 eventos possui 8 bytes
            // In byte 0, bit 7 marks an existing record and bit 6 a blocked one; the remaining
            // bits hold the partition code.
            boolean existeEvento = ((dados[offset] & 0x80) != 0);
            boolean eventoBloqueado = ((dados[offset] & 0x40) != 0);
            int particaoHex = dados[offset++];
            // Any code whose low nibble is 0x0A or above is moved into the 0x10 range. Example:
            // 0x8B becomes 0x81 | 0x10 = 0x91, and the 0x3F mask below strips the exists and
            // blocked bits, giving "11". 0x83 is not adjusted and gives "3".
            if ((particaoHex & 0x0F) >= 0x0A) {
                particaoHex = ((particaoHex - 0x0A) | 0x10);
            }
            final String particao = Integer.toHexString(particaoHex & 0x3F);
            // Byte 1 is the event code and byte 2 the zone or user number.
            int eventoInterno = dados[offset++];
            final int zonaUsuario = Integer.parseInt("" + dados[offset++]);
            // Date and time are bit-packed over bytes 3 to 7. Month is the high nibble of byte 3;
            // seconds are bits 0 to 5 of byte 4. Minute combines bits 6 and 7 of byte 4 with the
            // low nibble of byte 5 shifted left by 2. Hour combines byte 5's high nibble with bit
            // 0 of byte 6 as bit 4. Day is bits 1 to 5 of byte 6, and year is the low 7 bits of
            // byte 7.
            int mes = (dados[offset++] & 0xF0) >> 4;
            int segundo = dados[offset] & 0x3F;
            // Example: byte 4 = 0xC5 and byte 5 = 0x3A give seconds 5 and minute 3 + (0xA << 2) =
            // 43. With byte 6 = 0x1F, the hour is 3 + 16 = 19 and the day is 0x1E >> 1 = 15.
            int minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2);
            int hora = ((dados[offset++] & 0xF0) >> 4) + ((dados[offset] & 0x01) << 4);
            int dia = (dados[offset++] & 0x3E) >> 1;
            int ano = 2000 + (dados[offset++] & 0x7F);
            // A month or day of 0 is shown as 1, so the formatted date never holds 00 in those
            // fields.
            if (mes == 0) {
                mes=1;
            }
            if (dia == 0) {
                dia++;
            }
            // Records with event code 0xFF are skipped after decoding. EVENT_ID still counts them,
            // so the ids of the kept records can have gaps.
            if (eventoInterno == 0xFF) {
                continue;
            }

            final String dataEvento = String.format("%02d", dia) + "/" +
                    String.format("%02d", mes) + "/" +
                    ano + " " +
                    String.format("%02d", hora) + ":" +
                    String.format("%02d", minuto) + ":" +
                    String.format("%02d", segundo);

            // eventId numbers records by age, with 1 for slot ponteiro itself, while EVENT_POINTER
            // keeps the record's slot in the buffer.
            final int eventId = i + 1;
            final int eventPointer = indiceOrdenado;

                // Each record becomes a HashMap filled in an anonymous subclass initializer, which
                // captures the final locals of this iteration.
                eventDataList.add(new HashMap<String, Object>() {{
                    put("EVENT_ID", eventId);
                    put("PARTITION", particao);
                    put("EVENT_DATE", dataEvento);
                    put("EVENT_EXISTS", existeEvento);
                    put("EVENT_POINTER", eventPointer);
                    put("EVENT_BLOCKED", eventoBloqueado);
                    put("USER_ZONE", "" + zonaUsuario);
                    put("EVENT_NUMBER", "" + eventoInterno);
                }});
        }
        return eventDataList;
    }

    /**
     * Builds all 8 bytes at 693 from scratch without reading the panel, so bytes 4, 6 and 7 and
     * every skipped bit position are written as 0. eventos needs at least 26 entries, taken in the
     * order of the bit comments.
     */
    @Override
    public boolean salvarBloqueioEnvioEventosFechamento(boolean[] eventos)
            throws Exception {
        byte[] data = new byte[8];
        int index = 0;
        // Byte 0 skips bit 4, byte 1 skips bits 3 and 4, byte 2 skips bit 7, and byte 5 uses only
        // bits 2, 3, 5, 6 and 7. These match the keys lerBloqueioEnvioEventosFechamento reports.
        data[0] = (byte) (
                ((eventos[index++]) ? 1 : 0) |// arme
                        ((eventos[index++]) ? 1 : 0) << 1 |// fechamento parcial
                        ((eventos[index++]) ? 1 : 0) << 2 |// restauracao disparo zona
                        ((eventos[index++]) ? 1 : 0) << 3 | // restauracao disparo 24h
                        ((eventos[index++]) ? 1 : 0) << 5 | //  restauração de disparo perimetral
                        ((eventos[index++]) ? 1 : 0) << 6 | // restauração sensores fiação cortada
                        ((eventos[index++]) ? 1 : 0) << 7// restauração sensores curto-circuito
        );
        data[1] = (byte) (
                ((eventos[index++]) ? 1 : 0) | // ,restauração tamper sensores
                        ((eventos[index++]) ? 1 : 0) << 1 | // ,restauração probl disp barramento
                        ((eventos[index++]) ? 1 : 0) << 2 | // ,restauração tamper teclado
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,restauração falha rede elétrica
                        ((eventos[index++]) ? 1 : 0) << 6 | // ,restauração bateria baixa principal
                        ((eventos[index++]) ? 1 : 0) << 7 // ,restauração bateria ausente principal
        );
        data[2] = (byte) (
                ((eventos[index++]) ? 1 : 0) |//,restauração sobrecarga | saída auxiliar
                        ((eventos[index++]) ? 1 : 0) << 1 | //,restauração corte | curto sirene
                        ((eventos[index++]) ? 1 : 0) << 2 | //,restauração falha linha telefônica
                        ((eventos[index++]) ? 1 : 0) << 3 | //,restauração bateria baixa sensores sem fio
                        ((eventos[index++]) ? 1 : 0) << 4 | //,restauração ativação computador | telefone
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,autoativação
                        ((eventos[index++]) ? 1 : 0) << 6 // ativação por uma tecla
        );
        data[3] = (byte) (
                ((eventos[index++]) ? 1 : 0) // restauração disparo incêndio
        );
        data[5] = (byte) (
                ((eventos[index++]) ? 1 : 0) << 2 | //,Rest. Falha superv. smart
                        ((eventos[index++]) ? 1 : 0) << 3 | //,Rest. Desacionamento PGM
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,dispositivo encontrado
                        ((eventos[index++]) ? 1 : 0) << 6 | // ,rest. Keep alive GPRS
                        ((eventos[index++]) ? 1 : 0) << 7 // ,rest. Keep alive ETH
        );
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, data));
    }

    /**
     * Builds the 8 opening-event bytes at 685 from 42 array entries without reading the panel.
     * Bytes 6 and 7 are written as 0, as are the positions the shifts skip: byte 0 bits 1 and 4,
     * byte 2 bit 6, and byte 5 bits 0, 1 and 5.
     */
    @Override
    public boolean salvarBloqueioEnvioEventosAbertura(boolean[] events)
            throws Exception {
        byte[] data = new byte[8];
        int index = 0;
        data[0] = (byte) (
                ((events[index++]) ? 1 : 0) |// arme
                        ((events[index++]) ? 1 : 0) << 2 |// Disparo de zona soft
                        ((events[index++]) ? 1 : 0) << 3 | //disparo zona hard
                        ((events[index++]) ? 1 : 0) << 5 | //  evento disparo 24 h
                        ((events[index++]) ? 1 : 0) << 6 | // disparo de incendio
                        ((events[index++]) ? 1 : 0) << 7// disparo perimetral
        );

        data[1] = (byte) (
                ((events[index++]) ? 1 : 0) |//fiacao sensor cortada
                        ((events[index++]) ? 1 : 0) << 1 | //curto fiacao sensores
                        ((events[index++]) ? 1 : 0) << 2 | //tamper sensores
                        ((events[index++]) ? 1 : 0) << 3 | //falha comunicação com dispositivo sem fio
                        ((events[index++]) ? 1 : 0) << 4 | //bateria baixa sens sem fio
                        ((events[index++]) ? 1 : 0) << 5 | //dispos comunic restaurado
                        ((events[index++]) ? 1 : 0) << 6 | //problema comunicacao dispo barramento
                        ((events[index++]) ? 1 : 0) << 7 //dispo barramento nao programado encontrado
        );
        data[2] = (byte) (
                ((events[index++]) ? 1 : 0) |//tamper teclado sem fio
                        ((events[index++]) ? 1 : 0) << 1 | //tamper da central
                        ((events[index++]) ? 1 : 0) << 2 | //bateria baixa dispo sem fio
                        ((events[index++]) ? 1 : 0) << 3 | //falha rede eletrica
                        ((events[index++]) ? 1 : 0) << 4 | //tensao da bateria baixa
                        ((events[index++]) ? 1 : 0) << 5 | //curto circuito na saida auxiliar
                        ((events[index++]) ? 1 : 0) << 7 //falha na linha telefonica
        );
        data[3] = (byte) (
                ((events[index++]) ? 1 : 0) | //curto sinaliz sirene
                        ((events[index++]) ? 1 : 0) << 1 | //sirene em corte
                        ((events[index++]) ? 1 : 0) << 2 | //sim
                        ((events[index++]) ? 1 : 0) << 3 | //atraso da saida
                        ((events[index++]) ? 1 : 0) << 4 | // atraso da entrada
                        ((events[index++]) ? 1 : 0) << 5 | // arme
                        ((events[index++]) ? 1 : 0) << 6 | // disparo
                        ((events[index++]) ? 1 : 0) << 7 // emergencia
        );
        data[4] = (byte) (
                ((events[index++]) ? 1 : 0) | // emergencia 2
                        ((events[index++]) ? 1 : 0) << 1 | // disparo de incendio
                        ((events[index++]) ? 1 : 0) << 2 | // panico
                        ((events[index++]) ? 1 : 0) << 3 | // beleriell
                        ((events[index++]) ? 1 : 0) << 4 | // chekin sim
                        ((events[index++]) ? 1 : 0) << 5 | // chekin nao
                        ((events[index++]) ? 1 : 0) << 6 | //,panico 2
                        ((events[index++]) ? 1 : 0) << 7// jamming
        );
        data[5] = (byte) (
                ((events[index++]) ? 1 : 0) << 2 | //superv smart sim
                        ((events[index++]) ? 1 : 0) << 3 | //corte
                        ((events[index++]) ? 1 : 0) << 4 | //bat baixa automacao
                        ((events[index++]) ? 1 : 0) << 6 | //modulo senso qualidade sonora sim
                        ((events[index++]) ? 1 : 0) << 7 //modulo senso qualidade sonora nao
        );
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
    }

    /**
     * Adds this model's general settings to the inherited ones. Each entry is a separate EEPROM
     * read, and byte 683 is read twice, once by each of its two readers.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais()
            throws Exception {
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuConfigGerais();

        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_C, lerTempoEntradaC());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_D, lerTempoEntradaD());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA, lerTempoSupervisaoSmart());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB, lerDispositivosBarramentoAb());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF, lerBloqueioCadastroFacilDispSf());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO, lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE, readFxo8000Profile());
        return resultado;
    }

    /**
     * Saves only the groups present in valores, in the order below. resultado && call
     * short-circuits, so after the first failed write the remaining groups are not written.
     */
    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores)
            throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config1 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            resultado = resultado && salvarConfigGeral1(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config2 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && saveProblemIndicatedBySiren(config2);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config6 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
            // Only key 6 of the GERAL6 map is used by this tab; the other tabs read the same group
            // for their own bits.
            if(config6.containsKey(6)) {
                resultado = resultado && saveWirelessDeviceLowBatteryBip(config6.get(6));
            }
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config7 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
            resultado = resultado && saveXacAndXatArmDisarmBip(config7);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> dispositivos = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB);
            resultado = resultado && salvarDispositivosBarramentoAb(dispositivos);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> salvarXezBarramento = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO);
            resultado = resultado && salvarFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez(salvarXezBarramento);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA)) {
            // The value is cast to int, so it must be a non-null Integer.
            resultado = resultado && salvarTempoSupervisaoSmart((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR)) {
            resultado = resultado && salvarCorrenteSireneSaidaAuxiliar((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE)) {
            int fxo8000Profile = (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE);
            resultado = resultado && savePhoneLineProfile(fxo8000Profile);
        }
        return resultado;
    }


	/**
	 * An empty map returns true without any panel I/O. As in the other tabs, && skips later groups
	 * once one of them fails.
	 */
	@Override
	public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		if (valores.isEmpty()) {
			return true;
		}

		boolean resultado = true;

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL3)) {
			Map<Integer, Boolean> config3 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL3);
			resultado = resultado && salvarConfigGeral3(config3);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
			Map<Integer, Boolean> config4 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);
			resultado = resultado && saveBlockDisplayMessage(config4);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
			Map<Integer, Boolean> config6 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
			resultado = resultado && saveBlockPartition0(config6);
		}

		// The easy-registration block is written only for firmware 190 to 330 inclusive; outside
		// that range the key is ignored.
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF) && versaoFirmware >= 190 && versaoFirmware <= 330) {
			resultado = resultado && salvarBloqueioCadastroFacilDispSf((boolean)valores.get(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF));
		}

		return resultado;
	}

	/**
	 * In this tab, GERAL2 goes to salvarConfigGeral2 (byte 0x2A4) and GERAL5 to salvarConfigGeral5
	 * (bit 7 of 0x2A7).
	 */
	@Override
	public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		boolean resultado = true;
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
			Map<Integer, Boolean> config2 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
			resultado = resultado && salvarConfigGeral2(config2);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL5)) {
			Map<Integer, Boolean> config5 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL5);
			resultado = resultado && salvarConfigGeral5(config5);
		}

		return resultado;
	}

	@Override
	public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		boolean resultado = true;

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
			Map<Integer, Boolean> config6 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
			resultado = resultado && saveGeneralConfigFailuresByte02A8(config6);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
			Map<Integer, Boolean> config7 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
			resultado = resultado && saveSmartSupervisionEnabledAndTrigger(config7);
		}

		return resultado;
	}

	/**
	 * Runs the inherited timings first; if they fail, && skips the C and D entry times.
	 */
	@Override
	public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		boolean resultado = super.salvarAbaTemporizacoesGeral(valores);

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C)) {
			resultado = resultado && salvarTempoEntradaC((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C));
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D)) {
			resultado = resultado && salvarTempoEntradaD((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D));
		}

		return resultado;
	}

	@Override
	public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs) throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

		// Bit 5 of this byte holds the GPRS keep-alive test flag
		if (testeKeepAliveGprs) {
			dados[0] |= 32;
		} else {
			dados[0] &= ~32;
		}

		System.out.println("dados: " + Arrays.toString(dados));
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1201, new byte[]{(byte) dados[0]}));
	}

	/**
	 * Adds the partition C and D passwords, the temporary passwords with their expiry, and the
	 * user PGM permissions to the inherited user data. Each of these is its own EEPROM read.
	 */
	@Override
	public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
		Map<Tag.TagsLeitura, String> resultado = super.lerMenuConfigUsuarios(isChangePassUser);
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_C, lerSenhasPartC());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_D, lerSenhasPartD());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_TEMPORARIAS, lerSenhasTemporarias());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS, lerTempoExpirarSenhasTemporarias());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_PGM_USUARIO, lerPgmsUsuario());
		return resultado;
	}

	/**
	 * With saveOnlyPasswords set, the inherited result is returned before any model-specific
	 * write. Otherwise each optional group is written if present, and &= keeps going after a
	 * failure.
	 */
	@Override
	public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
		boolean success = super.saveUserMenu(data, saveOnlyPasswords);

		if (saveOnlyPasswords) {
			return success;
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_TEMPORARIAS)) {
			success &= saveTemporaryUserPasswords((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_TEMPORARIAS));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS)) {
			success &= saveTemporaryPasswordTime((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO)) {
			success &= saveUserPgmPermission((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO), 19);
		}

		return success;
	}

	/**
	 * Lets the superclass save its part, then updates partitions C and D, stored as 8-byte user
	 * bitmaps at 208 and 216. Users are 1-based: user 10 is byte 1, bit 1.
	 */
	@Override
	protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>> partitonPermissionMap) throws Exception {
		boolean success = super.savePartitonPermission(partitonPermissionMap);
		boolean saveAllUser = partitonPermissionMap.size() == 60;

		// When every user is written the current EEPROM contents are not needed
		int[] partitonC = !saveAllUser ? readCurrentDataInEeprom(208, 8) : new int[8];
		int[] partitonD = !saveAllUser ? readCurrentDataInEeprom(216, 8) : new int[8];

		for (Map.Entry<Integer, Map<Integer, Boolean>> data : partitonPermissionMap.entrySet()) {
			int user = data.getKey() - 1;
			int byteIndex = user / 8;
			int bitIndex = user % 8;

			Map<Integer, Boolean> partitonData = data.getValue();

			// Inner key 2 is partition C and key 3 is partition D. A missing key leaves that
			// user's bit as read, or 0 when all 60 users were supplied.
			if (partitonData.containsKey(2)) {
				partitonC[byteIndex] = partitonData.get(2) ? partitonC[byteIndex] | (1 << bitIndex) : partitonC[byteIndex] & ~(1 << bitIndex);
			}

			if (partitonData.containsKey(3)) {
				partitonD[byteIndex] = partitonData.get(3) ? partitonD[byteIndex] | (1 << bitIndex) : partitonD[byteIndex] & ~(1 << bitIndex);
			}
		}

		// Writes C, then D, then folds in the inherited result; && skips the D write if the C
		// write fails.
		return writeDataInEeprom(partitonC, 208) && writeDataInEeprom(partitonD, 216) && success;
	}

	/**
	 * Rejects null or empty input before any panel I/O.
	 */
	protected boolean saveTemporaryUserPasswords(Map<Integer, String> temporaryPasswordMap) throws Exception {
		if (temporaryPasswordMap == null || temporaryPasswordMap.isEmpty()) {
			throw new Exception("Invalid data in method saveTemporaryUserPasswords in class " + getClass().getName());
		}

		// With all 60 users present every slot is rewritten, so a zeroed 0xB4-byte buffer replaces
		// the EEPROM read. Otherwise the current block is read so unlisted users keep their
		// passwords.
		int[] passwordData = temporaryPasswordMap.size() != 60 ? readCurrentDataInEeprom(0x2000, 0xB4) :  new int[0xB4];

		for (Map.Entry<Integer, String> data : temporaryPasswordMap.entrySet()) {
			// Each password takes 3 bytes, two digits per byte, with digit 0 stored as hex A
			String password = data.getValue().replace("0", "A");

			// An empty password becomes "000000" after the digit replacement, so all three of its
			// bytes are written as 0.
			if (password.equalsIgnoreCase("")) {
				password = "000000";
			}

			// Keys are 1-based: user 1 starts at byte 0, and user 60 at byte 177, the last slot of
			// the 180-byte block.
			int byteIndex = (data.getKey() - 1) * 3;

			passwordData[byteIndex++] = Integer.parseInt(password.substring(0, 2), 16);
			passwordData[byteIndex++] = Integer.parseInt(password.substring(2, 4), 16);
			// A 4-digit password leaves the third byte at 0. For example, "1023" becomes "1A23",
			// stored as 0x1A, 0x23, 0x00.
			passwordData[byteIndex] = password.length() / 2 == 3 ? Integer.parseInt(password.substring(4), 16) : 0;
		}

		return writeDataInEeprom(passwordData, 0x2000);
	}

	/**
	 * Adds this model's zone tables, messages, partitions, entry-arm settings and PGM blocks to
	 * the inherited zone menu. Each entry issues its own EEPROM read.
	 */
	@Override
	public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
		Map<Tag.TagsLeitura, String> resultado = super.lerMenuSetores();
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, this.lerZonasTemporizadas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, this.lerZonasSeguidoras());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, this.lerZonas24Horas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, this.lerZonasPanico());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, this.lerZonasEmergenciaMedica());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, this.lerZonasIncendio());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, this.lerMensagensZonas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, this.lerZonasInteligentes());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, lerZonasTamperSf());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, this.lerZonasParticaoA());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, this.lerZonasParticaoB());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_C, this.lerZonasParticaoC());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_D, this.lerZonasParticaoD());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, this.lerZonaEntradaLiga());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, this.lerPermissaoEntradaLiga());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, lerZonasDisparoCerca());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, lerZonasToquePorteiro());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_BLOCO_PGM, lerBlocoPGM());
		return resultado;
	}

	/**
	 * Extends the inherited partition bits with partitions 3 and 4 on bits 6 and 7. keyFormat is
	 * formatted with the partition number to build each map key, and a missing key leaves its bit
	 * as passed in.
	 */
	@Override
	protected int checkAndSetArmInputPartitionData(Map<String, Boolean> armInputPartitionMap, String keyFormat, int currentData) {
        String partitionKey;
        int data = super.checkAndSetArmInputPartitionData(armInputPartitionMap, keyFormat, currentData);

        partitionKey = String.format(keyFormat, 3);
        if (armInputPartitionMap.containsKey(partitionKey)) {
            data = armInputPartitionMap.get(partitionKey) ? data | (1 << 6) : data & ~(1 << 6);
        }

        partitionKey = String.format(keyFormat, 4);
        if (armInputPartitionMap.containsKey(partitionKey)) {
            data = armInputPartitionMap.get(partitionKey) ? data | (1 << 7) : data & ~(1 << 7);
        }

		return data;
	}

	/**
	 * PGM blocks are saved for every firmware. Tamper and stay zones are saved only from firmware
	 * 500 on, the same threshold at which buildZoneTabData starts adding stay data.
	 */
	@Override
	public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
		boolean isSuccess = super.saveZoneTabData(data);

		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM)) {
			isSuccess &= this.savePgmBlockData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM));
		}

		if (this.versaoFirmware < 500) {
			return isSuccess;
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF)) {
			isSuccess &= this.saveTamperSFData((Map)data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY)) {
			isSuccess &= this.saveStayZoneData((Map)data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY));
		}

		return isSuccess;
	}

	/**
	 * Adds the electric-fence and intercom zone types, whose tables sit at 0x22E0 and 0x22E8, to
	 * the inherited types; &= runs both writes.
	 */
	@Override
	protected boolean saveZoneTypeData(Map zoneTypeMap) throws Exception {
		boolean isSuccess = super.saveZoneTypeData(zoneTypeMap);

		if (zoneTypeMap.containsKey("ZONE_TYPE_ELECTRIC_FENCE")) {
			isSuccess &= saveElectricFenceTypeZoneData((Map)zoneTypeMap.get("ZONE_TYPE_ELECTRIC_FENCE"));
		}

		if (zoneTypeMap.containsKey("ZONE_TYPE_INTERCOM_RING")) {
			isSuccess &= saveIntercomRingTypeZoneData((Map)zoneTypeMap.get("ZONE_TYPE_INTERCOM_RING"));
		}

		return isSuccess;
	}

	@Override
	protected boolean saveTimedTypeZoneData(Map<Integer, Boolean> timedTypeMap) throws Exception {
		// Each zone-type writer below passes saveEnabledZoneConfiguration the address of its
		// 8-byte table. Here 0x0148 is 328, the table lerZonasTemporizadas reads.
		return saveEnabledZoneConfiguration(timedTypeMap, 0x0148, 0x08);
	}

	@Override
	protected boolean saveFollowTypeZoneData(Map<Integer, Boolean> followTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(followTypeMap, 0x0150, 0x08);
	}

	@Override
	protected boolean save24HourTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(zone24HourTypeMap, 0x0158, 0x08);
	}

	@Override
	protected boolean savePanicTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(zone24HourTypeMap, 0x0160, 0x08);
	}

	@Override
	protected boolean saveMedicalEmergencyTypeZoneData(Map<Integer, Boolean> medicalEmergencyTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(medicalEmergencyTypeMap, 0x0168, 0x08);
	}

	@Override
	protected boolean saveFireTypeZoneData(Map<Integer, Boolean> fireTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(fireTypeMap, 0x0170, 0x08);
	}

	@Override
	protected boolean saveElectricFenceTypeZoneData(Map<Integer, Boolean> electricFenceTypeMap) throws Exception {
		// 0x22E0 is 8928, the same table lerZonasDisparoCerca reads and salvarZonasDisparoCerca
		// writes.
		return saveEnabledZoneConfiguration(electricFenceTypeMap, 0x22E0, 0x08);
	}

	@Override
	protected boolean saveIntercomRingTypeZoneData(Map<Integer, Boolean> intercomRingTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(intercomRingTypeMap, 0x22E8, 0x08);
	}

	@Override
	protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(silentZoneMap, 0x0130, 0x08);
	}

	@Override
	protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(normallyOpenZoneMap, 0x0138, 0x08);
	}

	@Override
	protected boolean saveActiveZonesData(Map<Integer, Boolean> activeZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(activeZoneMap, 0x0140, 0x08);
	}

	@Override
	protected boolean saveFastZonesData(Map<Integer, Boolean> fastZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(fastZoneMap, 0x0120, 0x08);
	}

	@Override
	protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
		// 0x020F is 527, the chime table lerZonasFuncaoChime reads. It lies outside the
		// 8-byte-aligned run from 0x0120 to 0x0178.
		return saveEnabledZoneConfiguration(chimeZoneMap, 0x020F, 0x08);
	}

	@Override
	protected boolean saveSmartZonesData(Map<Integer, Boolean> smartZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(smartZoneMap, 0x0128, 0x08);
	}

	/**
	 * The tables for partitions C and D are at 0x0110 (272) and 0x0118 (280), right after A at 256
	 * and B at 264.
	 */
	@Override
	protected boolean saveZoneInPartitionData(Map zoneInPartitionMap) throws Exception {
		boolean isSuccess = super.saveZoneInPartitionData(zoneInPartitionMap);

		if (zoneInPartitionMap.containsKey("ZONE_PARTITION_C")) {
			isSuccess &= saveEnabledZoneConfiguration((Map)zoneInPartitionMap.get("ZONE_PARTITION_C"), 0x0110, 0x08);
		}

		if (zoneInPartitionMap.containsKey("ZONE_PARTITION_D")) {
			isSuccess &= saveEnabledZoneConfiguration((Map)zoneInPartitionMap.get("ZONE_PARTITION_D"), 0x0118, 0x08);
		}

		return isSuccess;
	}

	@Override
	protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
		// 0x0178 is 376, the stay table that both readZonesStay and lerZonasStay read.
		return saveEnabledZoneConfiguration(stayZoneMap, 0x0178, 0x08);
	}



    // <editor-fold defaultstate="collapsed" desc="** ZONES CONFIGURATION **">
    /**
     * Saves the PGM block group data to which the zones belong.
     * @param pgmBlockData A map with key being the block name and value being
     * another map with key being the zone identity and value being true or false.
     * @return true if saved data with success, otherwise returns false.
     * @throws Exception Throws exception if read/save operation can not be performed.
     */
    private boolean savePgmBlockData(Map<String, Map<Integer, Boolean>> pgmBlockData) throws Exception {

        boolean isSuccess = true;

        // Keys PGM_BLOCK_1 to PGM_BLOCK_8 select the block and any other key is ignored. &= keeps
        // writing the remaining blocks after one fails.
        if (pgmBlockData.containsKey("PGM_BLOCK_1")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_1, pgmBlockData.get("PGM_BLOCK_1"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_2")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_2, pgmBlockData.get("PGM_BLOCK_2"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_3")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_3, pgmBlockData.get("PGM_BLOCK_3"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_4")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_4, pgmBlockData.get("PGM_BLOCK_4"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_5")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_5, pgmBlockData.get("PGM_BLOCK_5"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_6")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_6, pgmBlockData.get("PGM_BLOCK_6"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_7")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_7, pgmBlockData.get("PGM_BLOCK_7"));
        }
        if (pgmBlockData.containsKey("PGM_BLOCK_8")) {
            isSuccess &= savePgmBlock(PgmBlock.BLOCK_8, pgmBlockData.get("PGM_BLOCK_8"));
        }

        return isSuccess;
    }

    /**
     * Saves the zones of one PGM block; each block takes 8 bytes starting at address 8699.
     */
    private boolean savePgmBlock(PgmBlock pgmBlock, Map<Integer, Boolean> pgmBlockData) throws Exception {
        // For example, BLOCK_3 has index 2, so its zones go to 8699 + 16 = 8715.
        int address = 8699 + (pgmBlock.blockValue() * 8);
        return saveEnabledZoneConfiguration(pgmBlockData, address, 8);
    }

    /**
     * Gets the zone data of the zone menu tab.
     *
     * @param templateContentMap A map containing all information from the body of
     * the template that should be written in the central according to the model of the central.
     * @return The data of the tab configuration zones.
     */
    @Override
    protected Map<Tag.TagsEscrita, Object> getZoneTabDataOfZoneMenu(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Tag.TagsEscrita, Object> data = super.getZoneTabDataOfZoneMenu(templateContentMap);
        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = getZoneInPgmBlockData(templateContentMap);
        // The block entry is added only when at least one zone carries a BLOCK_PGM flag; otherwise
        // saveZoneTabData makes no block writes.
        if (!zoneInPgmBlockData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM, zoneInPgmBlockData);
        }
        return data;
    }

    /**
     * Gets the zone data of the zone configuration tab.
     *
     * @param templateContentMap Map containing all template information to be written
     * in the central according to the central model.
     * @return The data of the tab configuration zones.
     */
    @Override
    protected Map<Tag.TagsEscrita, Object> buildZoneTabData(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Tag.TagsEscrita, Object> data = super.buildZoneTabData(templateContentMap);

        //Stay zone data is only added for firmware version 500 or later.
        if (versaoFirmware < 500) {
            return data;
        }

        //Gets and adds the data specific to the central model in the map below.
        Map<Integer, Boolean> stayZoneData = new HashMap<>();
        // Keys of templateContentMap are zone ids written as decimal strings, so a non-numeric key
        // throws NumberFormatException. Each STAY value must be a Boolean.
        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            int zoneId = Integer.parseInt(zoneIdKey);
            if (zoneData.containsKey("STAY")) {
                stayZoneData.put(zoneId, (boolean) zoneData.get("STAY"));
            }
        });

        if (!stayZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY, stayZoneData);
        }

        return data;
    }

    /**
     * Creates a map where the first key is the name of a PGM block and the second
     * key is a map containing the zone IDs that belong to a PGM block. 
     * The values of the nested map represent whether the zone belongs or not to PGM group.
     * @param templateContentMap A map containing all information from the body of
     * the template that should be written in the central according to the model of the central.
     * @return A map with the PGM block data of the zones.
     */
    private Map<String, Map<Integer, Boolean>> getZoneInPgmBlockData(
            Map<String, Map<String, Object>> templateContentMap
    ) {
        Map<Integer, Boolean> zoneInPgmBlock1 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock2 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock3 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock4 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock5 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock6 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock7 = new HashMap<>();
        Map<Integer, Boolean> zoneInPgmBlock8 = new HashMap<>();

        // A zone may carry any of BLOCK_PGM_1 to BLOCK_PGM_8, and it appears only in the maps for
        // the flags it has.
        templateContentMap.forEach((zoneIdKey, zoneData) -> {
            int zoneId = Integer.parseInt(zoneIdKey);

            if (zoneData.containsKey("BLOCK_PGM_1")) {
                zoneInPgmBlock1.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_1"));
            }
            if (zoneData.containsKey("BLOCK_PGM_2")) {
                zoneInPgmBlock2.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_2"));
            }
            if (zoneData.containsKey("BLOCK_PGM_3")) {
                zoneInPgmBlock3.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_3"));
            }
            if (zoneData.containsKey("BLOCK_PGM_4")) {
                zoneInPgmBlock4.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_4"));
            }
            if (zoneData.containsKey("BLOCK_PGM_5")) {
                zoneInPgmBlock5.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_5"));
            }
            if (zoneData.containsKey("BLOCK_PGM_6")) {
                zoneInPgmBlock6.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_6"));
            }
            if (zoneData.containsKey("BLOCK_PGM_7")) {
                zoneInPgmBlock7.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_7"));
            }
            if (zoneData.containsKey("BLOCK_PGM_8")) {
                zoneInPgmBlock8.put(zoneId, (boolean) zoneData.get("BLOCK_PGM_8"));
            }
        });

        // Blocks with no flagged zone are left out, so savePgmBlockData writes only the blocks the
        // template mentions.
        Map<String, Map<Integer, Boolean>> zoneInPgmBlockData = new HashMap<>();
        if (!zoneInPgmBlock1.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_1", zoneInPgmBlock1);
        }
        if (!zoneInPgmBlock2.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_2", zoneInPgmBlock2);
        }
        if (!zoneInPgmBlock3.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_3", zoneInPgmBlock3);
        }
        if (!zoneInPgmBlock4.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_4", zoneInPgmBlock4);
        }
        if (!zoneInPgmBlock5.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_5", zoneInPgmBlock5);
        }
        if (!zoneInPgmBlock6.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_6", zoneInPgmBlock6);
        }
        if (!zoneInPgmBlock7.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_7", zoneInPgmBlock7);
        }
        if (!zoneInPgmBlock8.isEmpty()) {
            zoneInPgmBlockData.put("PGM_BLOCK_8", zoneInPgmBlock8);
        }

        return zoneInPgmBlockData;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** READ PGM MENU DATA **">
    /**
     * Sends the commands to the central to read the menu pgm data.
     * @return A map containing the following data: <br>
     * <b>CONFIG_PGM_EVENTOS:</b> Events of the expander PGMs;<br>
     * <b>CONFIG_PGM_TEMPO:</b> Time data of the expander PGMs;<br>
     * <b>CONFIG_PGM_SENHAS:</b> PGM passwords;<br>
     * <b>CONFIG_PGM_PARTICAO:</b> PGM partition data;<br>
     * 
     * And the data of the superclass {@link ModeloCentral#lerMenuPgm()}
     * @throws Exception Throws exception in case the read operation can not be performed.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuPgm();

        // Each of these four entries is a separate EEPROM read, made after the inherited PGM data
        // has been read.
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_EVENTOS, lerEventoPgmExpansor());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_TEMPO, lerTempoPgmExpansor());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_SENHAS, lerSenhasPgm());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_PARTICAO, lerParticaoPgm());

        return resultado;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** SAVE PGM TAB DATA ** ">
    /**
     * Save the data from the PGM menu.
     * @param data This parameter represents the data of the pgm menu that should
     * be sent to the central according to the central model.
     * @return true if data has been saved successfully, otherwise false.
     * @throws Exception Throws exception in case of a read or write operation can not be performed.
     */
    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = super.savePgmTab(data);

        // PGM partitions are written only for firmware above 190, and passwords for any firmware;
        // &= runs both even if one fails.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO) && versaoFirmware > 190) {
            success &= savePgmPartitions((Map) data.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_SENHAS)) {
            success &= savePgmPasswords((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_PGM_SENHAS));
        }

        return success;
    }

    /**
     * Save the operating mode and events of the PGM 1 to 19.
     * @param operationModeAndEventMap This parameter is a map where the key represents the 
     * PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE as key,
     * represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT, that
     * represents the event PGM.
     * @return true if data is saved successfully, otherwise false.
     * @throws Exception Throws exception if data to be saved is null or empty.
     */
    @Override
    protected boolean saveOperationsModeAndEventsOfPgms(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {

        if (operationModeAndEventMap == null || operationModeAndEventMap.isEmpty()) {
            throw new Exception("Invalid data of method saveOperationMode in class " + getClass().getName());
        }

        boolean success = true;

        // Keys are 0-based PGM indexes. PGM 1 to 3 must be written first, because
        // saveModeAndEventsOfPgm4To19 removes keys 0 to 2 from this same map. && skips PGM 4 to 19
        // when the first write fails.
        if (operationModeAndEventMap.containsKey(0)
                || operationModeAndEventMap.containsKey(1)
                || operationModeAndEventMap.containsKey(2)
        ) {
            success = saveModeAndEventsOfPgm1Pgm2AndPgm3(operationModeAndEventMap);
        }

        return success && saveModeAndEventsOfPgm4To19(operationModeAndEventMap);
    }

    /**
     * Saves the operating mode and event data of the PGM 1, PGM 2 and PGM 3.
     * @param operationModeAndEventMap This parameter is a map where the key represents 
     * the PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE
     * as key, represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT,
     * that represents the event PGM.
     * @return true if saved PGMs data with success, otherwise false.
     * @throws Exception Throws exception in a read or write operation can not be performed.
     */
    private boolean saveModeAndEventsOfPgm1Pgm2AndPgm3(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {

        // When all three PGMs are present, the bytes are built from zero. Otherwise the current
        // three bytes at 564 are read so that absent PGMs keep their values.
        boolean containsAllPgms = operationModeAndEventMap.containsKey(0)
                && operationModeAndEventMap.containsKey(1)
                && operationModeAndEventMap.containsKey(2);

        int[] currentData = !containsAllPgms ? readCurrentDataInEeprom(564, 3) : new int[]{0, 0, 0};

        for (int pgmIndex = 0; pgmIndex < 3; pgmIndex++) {
            Map<Tag.TagsEscrita, Integer> modeAndEventMap = operationModeAndEventMap.get(pgmIndex);

            // A PGM given with a null or empty map is skipped; if all three keys were present, its
            // byte stays 0.
            if (modeAndEventMap == null || modeAndEventMap.isEmpty()) {
                continue;
            }

            // Both the mode and the event entries must be present, because unboxing a missing
            // Integer throws.
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);

            //First Byte: 564 (save mode and events of pgm 1);
            //Second Byte: 565 (save mode and events of pgm 2);
            //Third Byte: 566 (save mode and events of pgm 3);
            //The high half of each byte holds the operation mode and the low half holds the event.
            int finalByteData = ((mode & 0x0F) << 4) | (event & 0x0F);
            // For example, mode 3 and event 9 give 0x39.
            currentData[pgmIndex] = finalByteData & 0xFF;
        }

        return writeDataInEeprom(currentData, 564);
    }
    
    /**
     * Saves the operating mode and event data of the PGM 4 to 19.
     * @param operationModeAndEventMap This parameter is a map where the key represents
     * the PGM id and value is other map containing TagsEscrita.CONFIG_PGM_OPERATION_MODE
     * as key, represent the operation mode of the PGM and key TagsEscrita.CONFIG_PGM_EVENT,
     * that represents the event PGM.
     * @return true if saved PGMs data with success, otherwise it returns false.
     * @throws Exception Throws exception in case of a read or write operation can not be performed.
     */
    private boolean saveModeAndEventsOfPgm4To19(
            Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap
    ) throws Exception {
        //PGM 1 to 3 are saved separately, so they are removed here.
        operationModeAndEventMap.remove(0);
        // These removals change the map passed in by the caller, which no longer holds PGM 1 to 3
        // after this call.
        operationModeAndEventMap.remove(1);
        operationModeAndEventMap.remove(2);

        if (operationModeAndEventMap.isEmpty()) {
            return true;
        }

        // 16 entries means PGM 4 to 19 are all present, so zeroed arrays replace the two EEPROM
        // reads.
        boolean containsAllPgms = (operationModeAndEventMap.size() == 16);

        int[] operationModeData = !containsAllPgms ? readCurrentDataInEeprom(8613, 16) : new int[16];
        int[] eventData = !containsAllPgms ? readCurrentDataInEeprom(8682, 16) : new int[16];

        operationModeAndEventMap.forEach((pgmIndex, modeAndEventMap) -> {
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);

            // Index 3 (PGM 4) goes to slot 0 and index 18 (PGM 19) to slot 15, so keys must stay
            // within 3 to 18.
            operationModeData[pgmIndex - 3] = mode & 0xFF;
            eventData[pgmIndex - 3] = event & 0xFF;
        });

        // Modes go to 8613 and events to 8682; && skips the event write if the mode write fails.
        return writeDataInEeprom(operationModeData, 8613) && writeDataInEeprom(eventData, 8682);
    }

    /**
     * Saves the PGM passwords provided. 
     * @param passwordMap Map representing the PGMs passwords to be saved.
     * @return true if passwords are saved successfully, or false.
     * @throws Exception Throw exception in case of a read or write operation cannot be performed.
     */
    private boolean savePgmPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap == null || passwordMap.isEmpty()) {
            throw new Exception("Invalid data in method saveUserPasswords in class " + getClass().getName());
        }

        // With 19 passwords every slot is rewritten, so a zeroed 57-byte buffer replaces the read
        // of 8556.
        boolean containsAllPasswords = (passwordMap.size() == 19);

        int[] passwordData = !containsAllPasswords ? readCurrentDataInEeprom(8556, 57) : new int[57];

        return prepareAndWritePasswords(passwordMap, passwordData, 8556);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** OTHERS TASKS **">
    /**
     * Activates or deactivates a PGM. PGM 1 to 3 are driven through the function
     * menu command; the other PGMs through the AMT 4010 PGM command.
     * 
     * @param idPGM The id of the PGM to be activated or deactivated
     * <br> Example: to perform tasks by PGM 1, the idPGM variable must have the value 0.  
     * @param operacao The requested operation; not used by this model.
     * @return true if the command was successfully executed, or false if the command
     * was not executed or any error occurred.
     * @throws Exception Declared by the overridden method; errors are returned as false.
     * @see Protocolo#montarComandoMenuFuncoes(int) 
     */
    @Override
    public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
        try {
            // idPGM arrives 0-based and is made 1-based here, before the range check.
            idPGM = idPGM + 1;
            if (idPGM < 0 || idPGM > 19) {
                throw new Exception("Indice da pgm informado é inválido.");
            }
            boolean resposta;
            if (idPGM <= 3) {
                // PGM 1, 2 and 3 map to the function-menu codes 0x60, 0x80 and 0xC0. PGM 4 to 19
                // go through the PGM command, which receives the 1-based id.
                int funcao = idPGM == 1 ? 0x60 : idPGM == 2 ? 0x80 : 0xC0;
                resposta = protocoloConexao.enviarComandoRetornaTrueFalse(
                        Protocolo.montarComandoMenuFuncoes(funcao), 25);
            } else {
                resposta = protocoloConexao.enviarComandoRetornaTrueFalse(
                        Protocolo.montarComandoAcionaPGM4010v15(idPGM), 30);
            }
            return resposta;

        } catch (Exception ex) {
            return false;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** SAVE ZONES TYPE CATEGORY **">

    /**
     * Saves the zone configuration partition zones A data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // 256 is partition A's table, the first of the four partition tables that lerStatusCentral
        // checks for stay zones.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                256, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration partition zones B data.
     * <p>
     * @param zonas a boolean array that contain the data of all 64 from zones
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                264, montarDadosBoolean(zonas)));
    }

    /**
     * Saves the zone configuration smart zones data.
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                296, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration stay zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasStay(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                376, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration tamper zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasTamperSf(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                8948, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration fire zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                368, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration emergency medical zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                360, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration panic zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasPanico(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                352, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration 24 hours zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                344, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration follower zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                336, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration timed zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                328, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration active zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                320, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration silent zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                304, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration chime function zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                0x20F, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration NA zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasNA(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                312, montarDadosBoolean(zonas)));
    }
    /**
     * Saves the zone configuration fast zones data. 
     * <p>
     * @param zonas a boolean array that contain the data of 
     * all 64 from zones.
     *
     * @return true in case of success, otherwise false.
     * @throws Exception Throws exception if the array does not hold 64 zones or the write operation fails.
     */
    @Override
    public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(
                288, montarDadosBoolean(zonas)));
    }
    // </editor-fold>


    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        // The zone must be 1 to 64 and the name at most 16 characters; an empty name writes 16
        // zero bytes.
        int tamanho = 16;

        if (zona >= 1 && zona <= 64) {
            if (nome.length() > 0) {
                if (nome.length() > tamanho) {
                    throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
                }
            }
            else if (nome.length() < 0) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
            }
        }
        else {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 1, 64));
        }

        byte[] dados = new byte[tamanho];
        int i;
        for (i = 0; i < nome.length(); i++) {
            dados[i] = (byte)nome.charAt(i);
        }
        for (; i < tamanho; i++) {
            dados[i] = 0;
        }

        // Each zone has a 16-byte slot starting at 0x800: zone 1 at 0x800 (2048) and zone 64 at
        // 0x800 + 16 × 63 = 0xBF0.
        int endereco = 0x800 + tamanho * (zona - 1);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    protected String traduzirZonas(int[] dados) {
        // Every zone table of this model covers 64 zones, so each 8-byte reply is decoded as 64
        // bits.
        return translatedZoneOptionsToJson(dados, 64);
    }

    @Override
    public String lerZonasFuncaoChime() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x20F, 8));
        return traduzirZonas(dados);
    }

    /**
     * Saves only the keys present, in order; &= runs all of them and reports false if any failed.
     * The auto-arm time is an "HH:mm" string split on the colon, so "07:30" gives hour 7 and
     * minute 30.
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }
        return resultado;
    }

    /**
     * Same present-key pattern for days, times and holidays; isInglishLanguage is passed only to
     * the holiday writer.
     */
    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }
        return resultado;
    }

    /**
     * Combines both tabs: the general fields first, then days, times and holidays, with the same
     * &= behaviour.
     */
    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    /**
     * Reads the 4 bytes from 0x2A3 (675 to 678) and writes all four back. Only bits 5 and 6 of the
     * first and last bytes change: keys 0 and 1 go to 0x2A3, keys 2 and 3 to 0x2A6. Bit 0 of
     * 0x2A3, the partitioned flag lerStatusCentral reads, is kept as read.
     */
    @Override
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A3, 4));

        if (partitionMap.containsKey(0)) {
            retorno[0] = partitionMap.get(0) ? (retorno[0] | (1 << 5)) : (retorno[0] & ~(1 << 5));
        }

        if (partitionMap.containsKey(1)) {
            retorno[0] = partitionMap.get(1) ? (retorno[0] | (1 << 6)) : (retorno[0] & ~(1 << 6));
        }

        if (partitionMap.containsKey(2)) {
            retorno[3] = partitionMap.get(2) ? (retorno[3] | (1 << 5)) : (retorno[3] & ~(1 << 5));
        }

        if (partitionMap.containsKey(3)) {
            retorno[3] = partitionMap.get(3) ? (retorno[3] | (1 << 6)) : (retorno[3] & ~(1 << 6));
        }

        byte[] dataToSend = { (byte) retorno[0], (byte) retorno[1], (byte) retorno[2], (byte) retorno[3] };
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A3, dataToSend));
    }

    /**
     * Key 3 sets or clears bit 7 of 0x2A6 and keeps the other bits. The key must be present,
     * because its Boolean is unboxed.
     */
    public boolean saveBlockDisplayMessage(Map<Integer, Boolean> map) throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        if (map.get(3)) {
            data[0] |= 1 << 7;
        } else {
            data[0] &= ~(1 << 7);
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A6, new byte[] {(byte) data[0]}));
    }

    /**
     * Key 0 sets or clears bit 7 of 0x2A7 and keeps the other bits; the key must be present.
     */
    public boolean salvarConfigGeral5(Map<Integer, Boolean> map) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A7, 1));

        if (map.get(0)) {
            dados[0] |= 1 << 7;
        }
        else {
            dados[0] &= ~(1 << 7);
        }

        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A7, new byte[]{(byte) dados[0]}));
    }

    /**
     * Changes bits 0 to 3 of 0x2A9 and keeps bits 4 to 7, which the eight-argument overload uses
     * for the entry-arm partitions.
     */
    public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart,
                                      boolean habilitaDisparoSireneSupervisaoSmart,
                                      boolean bipAtivacaoDesativacaoXac,
                                      boolean bipAtivacaoDesativacaoXat) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A9, 1));

        if (habilitaSupervisaoSmart) {
            dados[0] |= 1;
        } else {
            dados[0] &= ~1;
        }

        if (habilitaDisparoSireneSupervisaoSmart) {
            dados[0] |= 1 << 1;
        } else {
            dados[0] &= ~(1 << 1);
        }

        if (bipAtivacaoDesativacaoXac) {
            dados[0] |= 1 << 2;
        } else {
            dados[0] &= ~(1 << 2);
        }

        if (bipAtivacaoDesativacaoXat) {
            dados[0] |= 1 << 3;
        } else {
            dados[0] &= ~(1 << 3);
        }

        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A9, new byte[]{ (byte) dados[0] }));
    }

    @Override
    public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart,
                                      boolean habilitaDisparoSireneSupervisaoSmart,
                                      boolean bipAtivacaoDesativacaoXac,
                                      boolean bipAtivacaoDesativacaoXat,
                                      boolean entradaLigaPartA,
                                      boolean entradaLigaPartB,
                                      boolean entradaLigaPartC,
                                      boolean entradaLigaPartD) throws Exception {
        // Rewrites all eight bits of 0x2A9: bits 0 to 3 hold smart supervision, its siren trigger
        // and the two beep options, and bits 4 to 7 hold entry-arm on partitions A to D.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A9, 1));
        dados[0] = habilitaSupervisaoSmart ? (dados[0] | 1) : (dados[0] & ~1);
        dados[0] = habilitaDisparoSireneSupervisaoSmart ? (dados[0] | (1 << 1)) : (dados[0] & ~(1 << 1));
        dados[0] = bipAtivacaoDesativacaoXac ? (dados[0] | (1 << 2)) : (dados[0] & ~(1 << 2));
        dados[0] = bipAtivacaoDesativacaoXat ? (dados[0] | (1 << 3)) : (dados[0] & ~(1 << 3));
        dados[0] = entradaLigaPartA ? (dados[0] | (1 << 4)) : (dados[0] & ~(1 << 4));
        dados[0] = entradaLigaPartB ? (dados[0] | (1 << 5)) : (dados[0] & ~(1 << 5));
        dados[0] = entradaLigaPartC ? (dados[0] | (1 << 6)) : (dados[0] & ~(1 << 6));
        dados[0] = entradaLigaPartD ? (dados[0] | (1 << 7)) : (dados[0] & ~(1 << 7));
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A9, new byte[]{ (byte) dados[0] }));
    }

    /**
     * Keys 0 to 6 set or clear bits 0 to 6 of 0x2A4, and bit 7 is kept. A null or empty read
     * returns false without writing.
     */
    @Override
    public boolean salvarConfigGeral2(Map<Integer, Boolean> map) throws Exception {
        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A4, 1));
        if (response == null || response.length == 0) {
            return false;
        }

        if (map.containsKey(0)) {
            response[0] = map.get(0) ? (response[0] | 1 ) : ( response[0] & ~1);
        }

        if (map.containsKey(1)) {
            response[0] = map.get(1) ? (response[0] | (1 << 1) ) : ( response[0] & ~(1 << 1));
        }

        if (map.containsKey(2)) {
            response[0] = map.get(2) ? (response[0] | (1 << 2) ) : ( response[0] & ~(1 << 2));
        }

        if (map.containsKey(3)) {
            response[0] = map.get(3) ? (response[0] | (1 << 3) ) : ( response[0] & ~(1 << 3));
        }

        if (map.containsKey(4)) {
            response[0] = map.get(4) ? (response[0] | (1 << 4) ) : ( response[0] & ~(1 << 4));
        }

        if (map.containsKey(5)) {
            response[0] = map.get(5) ? (response[0] | (1 << 5) ) : ( response[0] & ~(1 << 5));
        }

        if (map.containsKey(6)) {
            response[0] = map.get(6) ? (response[0] | (1 << 6) ) : ( response[0] & ~(1 << 6));
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A4, new byte[]{ (byte) response[0] }));
    }

    /**
     * A value of 0 sets bit 4 of 0x2A6 and any other value clears it. readFxo8000Profile reports 1
     * when that bit is clear, so saving 1 reads back as 1.
     */
    public boolean savePhoneLineProfile(int isProfile1) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        if (isProfile1 == 0) {
            dados[0] |= (1 << 4);
        } else {
            dados[0] &= ~(1 << 4);
        }

        System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A6, new byte[]{(byte) dados[0]}));
    }

    @Override
    public String readFxo8000Profile() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        // bit 4 apagado indica o perfil 1 habilitado
        String resposta = "{";
        resposta += ("\"" + "perfil1Habilitado" + "\":" + ((dados[0] & (1 << 4)) == 0 ? 1 : 0));
        resposta += "}";
        return resposta;
    }

    /**
     * Adds the silent panic configuration to the inherited device menu data.
     */
    @Override
    public Map<TagsLeitura, String> lerMenuDispositivos(TagsLeitura... params) throws Exception {
        Map<TagsLeitura, String> response = super.lerMenuDispositivos();
        response.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return response;
    }

    @Override
    public int getNumberOfPanicMessages() {
        return PANIC_MESAGES;
    }

    @Override
    public int getNumberOfFireMessages() {
        return FIRE_MESAGES;
    }

    @Override
    public int getNumberOfBusMessages() {
        return BUS_MESAGES;
    }

    /**
     * Four accounts of 2 bytes each at 0x200 (512); keys 0 to 3 give byte offsets 0, 2, 4 and 6.
     * With all four given, the block is built from zeros; otherwise it is read first so that
     * absent accounts keep their values.
     */
    @Override public boolean saveMonitoringAccount(Map<Integer, String> accountMap) throws Exception {
        int[] data = (accountMap.size() < 4) ? readCurrentDataInEeprom(0x200, 8) : new int[8];

        for (Map.Entry<Integer, String> entry : accountMap.entrySet()) {
            StringBuilder account = new StringBuilder(entry.getValue());

            // Short accounts are left-padded to 4 digits, and only the first 4 characters are
            // stored. For example, "123" becomes "0123", then "A123" after the digit replacement,
            // stored as 0xA1 and 0x23.
            while (account.length() < 4) {
                account.insert(0, "0");
            }

            int index = entry.getKey() * 2;
            // o dígito 0 é gravado como A
            account = new StringBuilder(account.toString().replaceAll("0", "A"));
            data[index] = Integer.parseInt(account.substring(0, 2), 16);
            data[index + 1] = Integer.parseInt(account.substring(2, 4), 16);
        }

        return writeDataInEeprom(data, 0x200);
    }
}
