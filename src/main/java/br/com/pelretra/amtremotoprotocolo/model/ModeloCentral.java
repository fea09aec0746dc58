package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloModem;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Base model for alarm panels. Holds the device and buffer constants, the panel
 * setting hash accessors, the connection type checks, and the readers that fetch
 * EEPROM blocks (passwords, zones, monitoring accounts, timers and similar
 * settings) and turn them into JSON strings.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
    private static final int DEFAULT_PANEL_BUFFER_SIZE = 256;
    
    protected long id;
    protected int modelo;
    protected String nomeModelo;
    protected boolean isReceptorIP;
    protected ProtocoloConexao protocoloConexao;
    
    protected int versaoFirmware;  
    
    /**
     * Starts at 0 for each new instance.
     */
    protected int statusCycleCounter = 0;
    
    protected static final int DISPOSITIVO_CONTROLE = 0;
    protected static final int DISPOSITIVO_SENSOR = 1;
    protected static final int DISPOSITIVO_PANICO = 2;
    protected static final int DISPOSITIVO_PANICO_SILENCIOSO = 3;
    protected static final int DISPOSITIVO_INCENDIO = 4;
    protected static final int DISPOSITIVO_EMERGENCIA_MEDICA = 5;
    protected static final int DISPOSITIVO_PGM = 6;
    
    protected static final int PANIC_MESSAGES = 16;
    protected static final int FIRE_MESSAGES = 16;
    protected static final int BUS_MESSAGES = 8;
    protected static final int KEYBOARD_MESSAGES = 16;
    protected static final int SIREN_MESSAGES = 16;
    /**
     * ASCII code for a space.
     */
    protected static final int SPACE_CHARACTER = 0x20;
    
    protected static final int INVALID_CHARACTER = 0x00;
    
    protected final Map<PanelSettingMenu, Long> panelSettingMenuHash = new HashMap<>();
    protected final GenerateStringJson generateStringJson;
    
    public ModeloCentral() {
        this.generateStringJson = new GenerateStringJson();
    }

    /**
     * False when no connection has been set, since instanceof is false for null. The same holds
     * for the modem check.
     */
    public boolean isComunicacaoSerial(){
        return this.protocoloConexao instanceof ProtocoloSerial;
    }
    
    public boolean isComunicacaoModem(){
        return this.protocoloConexao instanceof ProtocoloModem;
    }
    
    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public int getModelo() {
        return modelo;
    }

    public void setModelo(int modelo) {
        this.modelo = modelo;
    }    
        
    public int getVersaoFirmware() {
        return versaoFirmware;
    }
    
    public String getNomeModelo() {
        return nomeModelo;
    }
    
    public void setNomeModelo(String nomeModelo) {
        this.nomeModelo = nomeModelo;
    }

    public boolean isIsReceptorIP() {
        return isReceptorIP;
    }
    
    public void setIsReceptorIP(boolean isReceptorIP) {
        this.isReceptorIP = isReceptorIP;
    }

    @Override
    public long getPanelSettingMenuHashValue(PanelSettingMenu panelSettingMenuKey) {
        // Menus without a stored hash report 0 rather than failing.
        return this.panelSettingMenuHash.getOrDefault(panelSettingMenuKey, 0L);
    }

    @Override
    public void addPanelSettingMenuHashValue(PanelSettingMenu panelSettingMenuKey, long hashMenuValue) {
        this.panelSettingMenuHash.put(panelSettingMenuKey, hashMenuValue);
    }

    @Override
    public Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception {
        // In this class the stored hashes are cleared and an empty map is returned, so every
        // lookup afterwards gives 0.
        this.panelSettingMenuHash.clear();
        return Collections.emptyMap();
    }

    @Override
    public long calculateHashValue(int[] dataToExtractHashValue) {
        // Always 0 in this class, whatever the input.
        return 0L;
    }
     
    public ProtocoloConexao getProtocoloConexao(){
        return this.protocoloConexao;
    }
    
    /**
     * Must equal the number of stages handled in lerTodaconfiguracao (0 to 29). Callers step
     * through 0 to this count minus one.
     */
    public int lerTodaconfiguracaoNumeroEstagios() throws Exception{
        return 30;
    }
    
    public void lerTodaconfiguracao(int estagio) throws Exception{
        // Each stage reads one block into the connection's initial EEPROM buffer, 189 bytes at
        // most. Longer areas are split into back-to-back blocks, for example 1024+189=1213,
        // 1213+189=1402, 1402+153=1555. Stages outside 0 to 29 do nothing.
        switch(estagio){
            case 0:
                // Only stage 0 clears the buffer, so it must run first. Running it again later
                // discards the blocks already read.
                this.protocoloConexao.limpaBufferEEPROMInicial();
                this.protocoloConexao.preencheBufferEEPROMInicial(0, 189);
                break;
            case 1:
                this.protocoloConexao.preencheBufferEEPROMInicial(189, 51);
                break;
            case 2:
                this.protocoloConexao.preencheBufferEEPROMInicial(256, 120);
                break;
            case 3:
                this.protocoloConexao.preencheBufferEEPROMInicial(512, 189);
                break;
            case 4:
                this.protocoloConexao.preencheBufferEEPROMInicial(701, 60);
                break;
            case 5:
                this.protocoloConexao.preencheBufferEEPROMInicial(1024, 189);
                break;
            case 6:
                this.protocoloConexao.preencheBufferEEPROMInicial(1213, 189);
                break;
            case 7:
                this.protocoloConexao.preencheBufferEEPROMInicial(1402, 153);
                break;
            case 8:
                this.protocoloConexao.preencheBufferEEPROMInicial(1776, 6);
                break;
            case 9:
                this.protocoloConexao.preencheBufferEEPROMInicial(1792, 24);
                break;
            case 10:
                this.protocoloConexao.preencheBufferEEPROMInicial(5888, 189);
                break;
            case 11:
                this.protocoloConexao.preencheBufferEEPROMInicial(6077, 66);
                break;
            case 12:
                this.protocoloConexao.preencheBufferEEPROMInicial(2048, 189);
                break;
            case 13:
                this.protocoloConexao.preencheBufferEEPROMInicial(2237, 189);
                break;
            case 14:
                this.protocoloConexao.preencheBufferEEPROMInicial(2426, 189);
                break;
            case 15:
                this.protocoloConexao.preencheBufferEEPROMInicial(2615, 189);
                break;
            case 16:
                this.protocoloConexao.preencheBufferEEPROMInicial(2804, 189);
                break;
            case 17:
                this.protocoloConexao.preencheBufferEEPROMInicial(2993, 189);
                break;
            case 18:
                this.protocoloConexao.preencheBufferEEPROMInicial(3182, 189);
                break;
            case 19:
                this.protocoloConexao.preencheBufferEEPROMInicial(3371, 189);
                break;
            case 20:
                this.protocoloConexao.preencheBufferEEPROMInicial(3560, 189);
                break;
            case 21:
                this.protocoloConexao.preencheBufferEEPROMInicial(3749, 189);
                break;
            case 22:
                this.protocoloConexao.preencheBufferEEPROMInicial(3938, 189);
                break;
            case 23:
                this.protocoloConexao.preencheBufferEEPROMInicial(4127, 189);
                break;
            case 24:
                this.protocoloConexao.preencheBufferEEPROMInicial(4316, 189);
                break;
            case 25:
                this.protocoloConexao.preencheBufferEEPROMInicial(4505, 189);
                break;
            case 26:
                this.protocoloConexao.preencheBufferEEPROMInicial(4694, 189);
                break;
            case 27:
                this.protocoloConexao.preencheBufferEEPROMInicial(4883, 189);
                break;
            case 28:
                this.protocoloConexao.preencheBufferEEPROMInicial(5072, 189);
                break;
            case 29:
                this.protocoloConexao.preencheBufferEEPROMInicial(5358, 14);
                break;
            default:
                break;
        }
    }
    
    /**
     * Sets the connection-start flag on the connection. Pair each call with liberaEnvioReadEEPROM,
     * which clears it.
     */
    public void bloquieaEnvioReadEEPROM() throws Exception {
        this.protocoloConexao.setInicioConexao();
    }

    public void liberaEnvioReadEEPROM() throws Exception {
        this.protocoloConexao.clearInicioConexao();
    }

    public String lerSenhasUsuario() throws Exception {
        //senhas estao dividias em endereços não concatenados, sendo necessário juntar as comandos para arrumar as senhas corretamente
        List<int[]> resposta = new ArrayList<>();
        // The user passwords span 192 bytes, but the first read stops at 189, so the last 3 bytes
        // come from a second read at address 189. Both replies are later merged into one array.
        int[] retorno = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0, 189));  
        resposta.add(retorno);
        retorno = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(189, 3));        
        resposta.add(retorno);
        // 192 bytes at 3 bytes per password gives exactly 64 passwords, which the JSON loop below
        // expects.
        int[] dados = new int[192];
        int[] dadosRecebidos1 = resposta.get(0);
        int[] dadosRecebidos2 = resposta.get(1);  
        //soma os dois comandos, sendo o numero de bytes recebidos exatos de numero de senhas
        try {
            // If a reply has a different length and the copy throws, the exception is only
            // printed. Any part of the array not filled stays 0, and those slots come out as empty
            // passwords instead of failing the call.
            System.arraycopy(dadosRecebidos1, 0, dados, 0, dadosRecebidos1.length);      
            System.arraycopy(dadosRecebidos2, 0, dados, dadosRecebidos1.length, 3);        
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String senha = "";
        List<String> senhaList = new ArrayList<>();
        int j = 0;
        for(int aux: dados){
            // Integer.toHexString does not pad, so each byte adds one or two hex digits. This is
            // harmless because every '0' digit is removed next.
            senha += Integer.toHexString(aux); //converte array de inteiro para hexa concatenado e remove os zeros, sendo os valores vazios
            j++;
            // Each group of 3 bytes is one password, one digit per nibble. A 0 nibble means no
            // digit and nibble A means the digit zero. Example: 0x12, 0x3A, 0x00 gives "12" + "3a"
            // + "0" = "123a0", then "123a", then "1230".
            if(j == 3){
                senhaList.add((senha.replaceAll("0","")).replace("a", "0")); //senha recebe o valor a, sendo substituido por zero, sem isso o zero fica vazio
                j = 0;
                senha = "";
            }
        }     
        
        String jsonResposta = "{";
        for(int i = 0; i < senhaList.size(); i++){
            jsonResposta += "\"senha"+i+"\":";
            jsonResposta += "\""+senhaList.get(i)+"\"";
            // The comma is left out only after index 63, so the JSON is well formed only when the
            // list holds exactly 64 entries.
            if(i < 63){
                jsonResposta += ", ";
            }
        }
        jsonResposta += "}";  
        return jsonResposta;
    }

    public String lerSenhasPartA() throws Exception {
        // The password groups are consecutive 8-byte blocks at 192, 200, 208, 216, 224 and 232,
        // right after the 192 bytes of user passwords.
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(192, 8));
        return traduzirSenhas(dados);
    }

    public String lerSenhasPartB() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(200, 8));
        return traduzirSenhas(dados);
    }

    public String lerSenhasPartC() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(208, 8));
        return traduzirSenhas(dados);
    }

    public String lerSenhasPartD() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(216, 8));
        return traduzirSenhas(dados);
    }

    public String lerSenhasSomenteAtiva() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(224, 8));
        return traduzirSenhas(dados);
    }

    public String lerSenhasBypass() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(232, 8));
        return traduzirSenhas(dados);
    }

    public String lerZonasParticaoA() throws Exception {
        // Partitions A and B read 6 bytes, while C and D read 8 bytes from the next 8-byte
        // boundary.
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(256, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasParticaoB() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(264, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasParticaoC() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(272, 8));
        return traduzirZonas(dados);
    }

    public String lerZonasParticaoD() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(280, 8));
        return traduzirZonas(dados);
    }

    public String lerZonasRapidas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(288, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasInteligentes() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(296, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasStay() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(376, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasTamperSf() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8948, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasSilenciosas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(304, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasNA() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(312, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasAtivas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(320, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasTemporizadas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(328, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasSeguidoras() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(336, 6));
        return traduzirZonas(dados);
    }

    public String lerZonas24Horas() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(344, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasPanico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(352, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasEmergenciaMedica() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(360, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasIncendio() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(368, 6));
        return traduzirZonas(dados);
    }

    public String lerZonasFuncaoChime() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(529, 6));
        return traduzirZonas(dados);
    }

    public String lerContasMonitoramento() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(512, 8));
        // Each account is 2 bytes printed as four hex digits, where a digit A stands for zero.
        // Example: 0x12, 0xA4 gives "12A4", then "1204". The 8 bytes hold four accounts in order.
        String conta1 = (String.format("%02X", dados[0]) + String.format("%02X", dados[1])).toUpperCase().replaceAll("A", "0");
        String conta2 = (String.format("%02X", dados[2]) + String.format("%02X", dados[3])).toUpperCase().replaceAll("A", "0");
        String conta3 = (String.format("%02X", dados[4]) + String.format("%02X", dados[5])).toUpperCase().replaceAll("A", "0");
        String conta4 = (String.format("%02X", dados[6]) + String.format("%02X", dados[7])).toUpperCase().replaceAll("A", "0");
        String jsonRetorno = "{\"conta1\":\""+conta1+"\", \"conta2\":\""+conta2+"\", \"conta3\":\""+conta3+"\", \"conta4\":\""+conta4+"\"}";
        return jsonRetorno;
    }

    public String lerTempoReportarFalhaEnergia() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(520, 1));
        // Single-byte readers index the reply directly, so an empty reply throws
        // ArrayIndexOutOfBoundsException instead of giving a default.
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }
    
    public String lerProtocolosMonitoramento() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(535, 2));
        int protocolo1 = dados[0];
        int protocolo2 = dados[1];
        
        String jsonRetorno = "{\"protocolo1\":"+protocolo1+", \"protocolo2\":"+protocolo2+"}";
        return jsonRetorno;
    }

    public String lerHorarioAutoAtivacao() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(544, 2));
        return traduzirHoras(dados);
    }

    public String lerTempoAutoAtivacao() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(546, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerAmplitudeSinalDtmf() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(547, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"amplitude\":"+tempo+"}";
        return jsonRetorno;
    }
    
    public String lerModoReportagem() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(552, 1));
        int modo = dados[0];
        String modoString = ""+modo;
        String jsonRetorno = "{\"modo\":"+(modoString.replaceAll("a", "0"))+"}";
        return jsonRetorno;
    }
    
    public String lerModoLigacaoSensores() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(553, 1));
        int modo = dados[0];
        String modoString = ""+modo;
        String jsonRetorno = "{\"modo\":"+(modoString.replaceAll("a", "0"))+"}";
        return jsonRetorno;
    }
    
    public String readFxo8000Profile() throws Exception {
        // Always throws in this class. The message names the panel model from getNomeModelo.
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", this.getNomeModelo()));
    }    
    
    public String lerNumeroDisparosCancelarZona() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(554, 1));
        int tempo = dados[0];
        // A stored 10 is reported as 0, matching the rule used for passwords and accounts, where
        // value A stands for zero.
        if(tempo == 10){
            tempo = 0;
        }
        String jsonRetorno = "{\"numero\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerTempoSirene() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(555, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerTempoSaida() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(558, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }
    
    public String lerNumeroToquesAtenderChamada() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(559, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"numero\":"+tempo+"}";
        return jsonRetorno;
    }
    
    public String lerTempoTestePeriodico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(560, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerHorarioTestePeriodico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(561, 2));
        return traduzirHorasTestePeriodico(dados, false);
    }

    public String lerTempoZonaInteligente() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(563, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerNumeroTentativasDiscagem() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(584, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"numero\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerCorrenteSireneSaidaAuxiliar() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(704, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"corrente\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerTempoSincronismoDataHora() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(739, 1));
        int tempo = dados[0];
        String jsonRetorno = "{\"tempo\":"+tempo+"}";
        return jsonRetorno;
    }

    public String lerZonasVioladas() throws Exception{
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(977, 8));
        return traduzirZonas(dados);
    }
    
    public String lerIpMonitoramento1() throws Exception{
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1024, 4));
        String ip = "{ \"ip\" : \""+dados[0]+"."+dados[1]+"."+dados[2]+"."+dados[3]+"\" }";
        return ip;
    }

}
