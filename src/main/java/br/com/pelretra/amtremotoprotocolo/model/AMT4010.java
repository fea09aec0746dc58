package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Map;

public class AMT4010 extends ModeloCentral {
    /**
     * Message counts; each message occupies 16 bytes in EEPROM.
     */
    protected static final int PANIC_MESAGES = 45;
    protected static final int BUS_MESAGES = 18;
    protected static final int FIRE_MESAGES = 1;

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

        public int blockValue(){ 
            return this.value; 
        }
    }

    public AMT4010(ProtocoloConexao protocoloConexao, boolean isReceptorIP,int versao) {
        this.id = 1;
        this.modelo = 65;
        this.nomeModelo = "AMT 4010 SMART";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }

    @Override
    public int lerTodaconfiguracaoNumeroEstagios() throws  Exception{
        return 37;
    }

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

    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception{
        // Keeps everything the base class reads and adds the keyboard message, which costs two
        // more EEPROM reads.
        Map<Tag.TagsLeitura, String> response = super.lerAbaMenuMensagens();
        response.put(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO,lerMesasagemTeclado());
        return response;
    }

    @Override
    public String lerMensagensPanicoSemFio() throws Exception{
        int shift = 4624;
        int tamanhoMaximo = PANIC_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[PANIC_MESAGES * 16];
        while(totalLido < tamanhoMaximo){
            // Each request is capped at 189 bytes. The 720-byte panic table (45 messages of 16
            // bytes) is read as 189, 189, 189 and 153 bytes from address 4624.
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            // If the reply is shorter than tamanho, arraycopy throws and the read is aborted.
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        
        return translateMessage(dados, "PANIC_MESSAGE");
    }

    @Override
    public String lerMensagensIncendioSemFio() throws Exception{
        int shift = 5358;
        int tamanhoMaximo = FIRE_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[FIRE_MESAGES * 16];
        // The fire message is 16 bytes, so one read normally finishes the loop.
        while(totalLido < tamanhoMaximo){
            int tamanho = Math.min((tamanhoMaximo - totalLido), 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            // An empty reply leaves totalLido and shift unchanged, so the same read is sent again
            // until a non-empty reply arrives.
            if (dadosAux.length > 0) {
                System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
                totalLido += tamanho;
                shift += tamanho;
            }
        }
        
        return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    public String lerMesasagemTeclado() throws Exception{
        int shift = 8645;
        int[] dados = new int[12*2];
        // The two 12-byte halves lie 16 bytes apart in EEPROM, at 8645 and 8661. They are packed
        // back to back into the 24-byte buffer.
        int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8645,12));
        System.arraycopy(dadosAux,0,dados,0,12);
        dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8661,12));
        System.arraycopy(dadosAux,0,dados,12,12);

        return translateMessage(dados, "KEYBOARD_MESSAGE");
                
    }

    @Override
    public String lerMensagensCentral() throws Exception{
        int shift = 4400;
        int tamanhoMaximo = 14;
        int totalLido = 0;
        int[] dados = new int[14];
        while(totalLido < tamanhoMaximo){
            // The 14 bytes at 4400 fit in one request, so the loop runs once.
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados,"ALARM_PANEL_NAME");
    }

    @Override
    public String readBusDevicesMessages() throws Exception{
        int shift = 4112;
        int tamanhoMaximo = BUS_MESAGES * 16;
        int totalLido = 0;
        int[] dados = new int[BUS_MESAGES * 16];
        while(totalLido < tamanhoMaximo){
            // 18 messages of 16 bytes are 288 bytes, read as 189 and then 99 bytes from 4112.
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,tamanho));
            System.arraycopy(dadosAux,0,dados,totalLido,tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        
        return translateMessage(dados, "BUS_MESSAGE");
    }

    @Override
    public String lerSenhasTemporarias() throws Exception {
        // 20 × 9 = 180 bytes from 8192, read in a single request under the 189-byte cap.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8192,20*9));

        return traduzirSenhasValores(dados);
        
    }

    @Override
    public String lerTempoExpirarSenhasTemporarias() throws Exception{
        // Reads 25 × 4 + 20 = 120 bytes from 8372. A null or empty reply is turned into an
        // exception instead of being parsed.
        int[] response = readCurrentDataInEeprom(8372, 25*4+20);
        if(response != null && response.length != 0)
            return buildPasswordExpirationTimeData(response);
        else throw new Exception("Invalid data on the method " +"lerTempoExpirarSenhasTemporarias"
                + " on the class " + this.getClass().getName());
    }

    @Override
    public String lerMinutoCadastroSenhasTemporarias() throws Exception {
        // Reads 10 × 6 = 60 bytes from 8492.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8492,10*6));

        return traduzirNumero(dados, "minuto",1);

    }

    @Override
    public String lerSenhasPgm() throws Exception {
        // Reads 19 × 3 = 57 bytes from 8556.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8556,19*3));

        return traduzirSenhasValores(dados);
        
    }

    @Override
    public String lerTempoPgmExpansor() throws Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8613,16));
        return traduzirNumero(dados,"tempo",1);
    }

    @Override
    public String lerTempoSupervisaoSmart() throws Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8679,1));
        return traduzirNumero(dados,"tempo",1);
    }
    
    @Override
    public String lerEventoPgmExpansor() throws  Exception{
        int [] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8682,16));

        return traduzirNumero(dados,"pgm",1);
    }

    @Override
    public String lerModoLigacaoSensoresExpansorZonas() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(556,1));
        // The raw byte is returned as a decimal number.
        int modo = dados[0];
        
        String modoString = "" + modo;
        String jsonRetorno = "{\"modo\":" + modoString.replaceAll("a", "0") + "}";
        return jsonRetorno;
    }

    /**
     * Le o tempo de entrada da zona A
     */
    @Override
    public String lerTempoEntradaA() throws Exception{
        // Entry times for zones A to D are consecutive single bytes, 8552 to 8555. The raw value
        // is returned unscaled.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8552,1));
        int tempo = dados[0];
        
        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    /**
     * Le o tempo de entrada da zona B
     */
    @Override
    public String lerTempoEntradaB() throws Exception{
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8553,1));
        int tempo = dados[0];
        
        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    /**
     * Le o tempo de entrada da zona C
     */
    @Override
    public String lerTempoEntradaC() throws Exception{
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8554,1));
        int tempo = dados[0];
        
        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    /**
     * Le o tempo de entrada da zona D
     */
    @Override
    public String lerTempoEntradaD() throws Exception{
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8555,1));
        int tempo = dados[0];
        
        String jsonRetorno = "{\"tempo\":" + tempo + "}";
        return jsonRetorno;
    }

    /**
     * Le o endereco 682 de config geral para retornar se o barramento esta ab ou fechado
     */
    @Override
    public String lerDispositivosBarramentoAb() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(682,1));
        // The value is left-padded to 8 binary digits, so charAt(7) is bit 0 and charAt(0) is bit
        // 7. This assumes the byte is 0 to 255. For example, 5 becomes "00000101", which sets xat1
        // and xat3. A longer string would move every position.
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        // Bits 0 to 3 map to xat1 to xat4 and bits 4 to 7 map to xar1 to xar4.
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

    public String lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683,1));
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        // charAt(3) is bit 4 and charAt(4) is bit 3 of byte 683. lerBloqueioCadastroFacilDispSf
        // reads bit 0 of the same byte.
        resposta = resposta + "\"" + "varreduraManualBarramento" + "\":" + (aux.charAt(3)=='1'?"true":"false");
        resposta = resposta + ",\"" + "abrirZonasFalhaXEZ" + "\":" + (aux.charAt(4)=='1'?"true":"false");
        resposta = resposta + "}";
        return resposta;
    }

    @Override
    public String lerBloqueioCadastroFacilDispSf() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683,1));
        String aux = Integer.toBinaryString(dados[0]);
        
        for(int i = aux.length();i<8;i++)
            aux = "0" + aux;

        String resposta = "{";
        // Only bit 0 of byte 683 is reported here.
        resposta = resposta + "\"" + "bloqueioCadastroFacilDispSf" + "\":" + (aux.charAt(7)=='1'?"true":"false");
        resposta = resposta + "}";
        return resposta;
    }

    @Override
    public String lerPgmsUsuario() throws Exception {
        // Reads 152 bytes: 19 PGMs of 8 bytes each. Every PGM holds one permission bit per user
        // for 60 users, so the top 4 bits of each PGM's eighth byte are never read.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8776,19*8));
        String[][] permissoes = new String[4+56][19];
        int offset = 0;
        String aux = "";
        // The outer index is the PGM and the inner index is the user, but the result is stored as
        // permissoes[user][pgm]. That is why the array has 60 rows of 19 columns.
        for(int i = 0;i<19;i++){
            // Bits are taken least significant first. Index 7 of the padded string is bit 0, so
            // user 1 comes from bit 0 of the PGM's first byte.
            int bit = 7;
            aux = Integer.toBinaryString(dados[offset++]);
            for(int k = aux.length();k<8;k++)
                aux = "0" + aux;
            for(int j = 0;j<60;j++){
                permissoes[j][i] = (aux.charAt(bit)=='1'?"true":"false");
                --bit;
                // The next byte is fetched only after all 8 bits are used. After user 60 the
                // counter stands at 3, so no extra byte is read, and the next PGM starts exactly 8
                // bytes further on. For example, PGM 2 starts at dados[8].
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

        for(int i = 0;i<60;i++){
            resposta = resposta + "{\"" + textoUsuario + (i+1) + "\":{";
            for(int j = 0;j<19;j++)
                resposta = resposta + "\"" + textoPgm + (j+1) + "\":" + permissoes[i][j] + ",";
            resposta = resposta + "}},";
        }

        resposta = resposta + "]";
        // Every entry is written with a trailing comma. These two replacements remove the comma
        // before each closing "}}" and before the final "]".
        resposta = resposta.replaceAll(",}}","}}");
        resposta = resposta.replace(",]", "]");
        
        return resposta;
        
    }

}
