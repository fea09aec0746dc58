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
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import java.util.Arrays;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import java.util.concurrent.atomic.AtomicBoolean;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.LinkedHashMap;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.stream.Collectors;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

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
        return "{\"conta1\":\""+conta1+"\", \"conta2\":\""+conta2+"\", \"conta3\":\""+conta3+"\", \"conta4\":\""+conta4+"\"}";
    }

    public String lerTempoReportarFalhaEnergia() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(520, 1));
        // Single-byte readers index the reply directly, so an empty reply throws
        // ArrayIndexOutOfBoundsException instead of giving a default.
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }
    
    public String lerProtocolosMonitoramento() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(535, 2));
        int protocolo1 = dados[0];
        int protocolo2 = dados[1];
        
        return "{\"protocolo1\":"+protocolo1+", \"protocolo2\":"+protocolo2+"}";
    }

    public String lerHorarioAutoAtivacao() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(544, 2));
        return traduzirHoras(dados);
    }

    public String lerTempoAutoAtivacao() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(546, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }

    public String lerAmplitudeSinalDtmf() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(547, 1));
        int tempo = dados[0];
        return "{\"amplitude\":"+tempo+"}";
    }
    
    public String lerModoReportagem() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(552, 1));
        int modo = dados[0];
        String modoString = ""+modo;
        return "{\"modo\":"+(modoString.replaceAll("a", "0"))+"}";
    }
    
    public String lerModoLigacaoSensores() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(553, 1));
        int modo = dados[0];
        String modoString = ""+modo;
        return "{\"modo\":"+(modoString.replaceAll("a", "0"))+"}";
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
        return "{\"numero\":"+tempo+"}";
    }

    public String lerTempoSirene() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(555, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }

    public String lerTempoSaida() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(558, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }
    
    public String lerNumeroToquesAtenderChamada() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(559, 1));
        int tempo = dados[0];
        return "{\"numero\":"+tempo+"}";
    }
    
    public String lerTempoTestePeriodico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(560, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }

    public String lerHorarioTestePeriodico() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(561, 2));
        return traduzirHorasTestePeriodico(dados, false);
    }

    public String lerTempoZonaInteligente() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(563, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }

    public String lerNumeroTentativasDiscagem() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(584, 1));
        int tempo = dados[0];
        return "{\"numero\":"+tempo+"}";
    }

    public String lerCorrenteSireneSaidaAuxiliar() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(704, 1));
        int tempo = dados[0];
        return "{\"corrente\":"+tempo+"}";
    }

    public String lerTempoSincronismoDataHora() throws Exception {
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(739, 1));
        int tempo = dados[0];
        return "{\"tempo\":"+tempo+"}";
    }

    public String lerZonasVioladas() throws Exception{
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(977, 8));
        return traduzirZonas(dados);
    }
    
    public String lerIpMonitoramento1() throws Exception{
        int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1024, 4));
        return "{ \"ip\" : \""+dados[0]+"."+dados[1]+"."+dados[2]+"."+dados[3]+"\" }";
    }

    /*
     * Base for panel models. Every reader here sends one EEPROM read through protocoloConexao and
     * builds its JSON reply by string concatenation. The subclass must assign protocoloConexao before
     * any reader is called.
     */


    public String lerPortaMonitoramento1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1028, 2));
        String valor1 = Integer.toHexString(dados[0]);
        // Both ranges together cover 0..15, which are exactly the values that toHexString renders
        // as a single digit.
        String auxValor2 = (dados[1] >= 0 && dados[1] < 10) || (dados[1] >= 10 && dados[1] <= 15) ? "0" : "";
        String valor2 = auxValor2 + Integer.toHexString(dados[1]);
        String soma = valor1 + valor2;
        // The two bytes form a big-endian port. The second byte is padded to two hex digits so it
        // stays the low byte. For example, {0x1F, 0x05} gives "1f"+"05" = 0x1F05 = 7941, while an
        // unpadded "1f5" would give 501. The first byte needs no padding because it leads.
        int porta = Integer.valueOf(soma, 16).intValue();
        return "{ \"porta\" : " + porta + " }";
    }

    public String lerDnsMonitoramento1() throws Exception {
        // This 40-byte field starts right after the 2-byte port at 1028. Server 2 repeats the
        // layout at 1070 (IP, 4 bytes), 1074 (port) and 1076 (DNS).
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1030, 40));
        return "{ \"dns\" : \"" + traduzirTexto(dados) + "\" }";
    }


    public String lerIpMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1070, 4));
        return "{ \"ip\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerPortaMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1074, 2));
        String valor1 = Integer.toHexString(dados[0]);
        String auxValor2 = (dados[1] >= 0 && dados[1] < 10) || (dados[1] >= 10 && dados[1] <= 15) ? "0" : "";
        String valor2 = auxValor2 + Integer.toHexString(dados[1]);
        String soma = valor1 + valor2;
        int porta = Integer.valueOf(soma, 16).intValue();
        return "{ \"porta\" : " + porta + " }";
    }

    public String lerDnsMonitoramento2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1076, 40));
        return "{ \"dns\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPrioridadeComunicacao() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1156, 1));

        int modo = dados[0];
        String modoString = "" + modo;

        return "{\"prioridade\":" + modoString.replaceAll("a", "0") + "}";
    }

    public String lerFlagsMonitoramento() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1164, 1));

        String aux = Integer.toBinaryString(dados[0]);

        // The value is left-padded to 8 characters so that charAt(7) is bit 0 and charAt(0) is bit
        // 7. This holds only for values 0..255; a wider value shifts every index. For example,
        // 0x05 gives "00000101", so servidor1 and dns1 are true.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bits 4 and 5 (charAt 2 and 3) are not reported.
        resposta += "\"servidor1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"servidor2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"dns1\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"dns2\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"eventoGuardian1\":" + (aux.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"eventoGuardian2\":" + (aux.charAt(0) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1171, 4));
        return "{ \"ip\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerMascaraIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1175, 4));
        return "{ \"mascara\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerGatewayIpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1179, 4));
        return "{ \"gateway\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerServidorDns1IpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1183, 4));
        return "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerServidorDns2IpLocal() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1187, 4));
        return "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerIntervaloTesteLinkEth() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1192, 1));

        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerFlagsEthernet() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // charAt(2) is bit 5, charAt(3) is bit 4 and charAt(7) is bit 0; the other bits are not
        // reported.
        resposta += "\"keepAliveGprs\":" + (aux.charAt(2) == '1' ? "true" : "false");
        resposta += ",\"keepAliveEthernet\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ",\"dhcp\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerLoginOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1222, 16));

        return "{ \"login\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerSenhaOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1238, 16));

        return "{ \"senha\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerApnOperadora1() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1254, 34));

        return "{ \"apn\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPinOperadora1() throws Exception {
        // The 4-byte PIN field is decoded with traduzirTextoComZero, unlike the other text fields,
        // which use traduzirTexto.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1288, 4));

        return "{ \"pin\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    public String lerLoginOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1318, 16));

        return "{ \"login\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerSenhaOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1334, 16));

        return "{ \"senha\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerApnOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1350, 34));

        return "{ \"apn\" : \"" + traduzirTexto(dados) + "\" }";
    }

    public String lerPinOperadora2() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1384, 4));

        return "{ \"pin\" : \"" + traduzirTextoComZero(dados) + "\" }";
    }

    public String lerIntervaloTesteLinkGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1395, 1));

        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerServidorDnsPrimario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1476, 4));
        return "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerServidorDnsSecundario() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1480, 4));
        return "{ \"dns\" : \"" + dados[0] + "." +
                dados[1] + "." +
                dados[2] + "." +
                dados[3] + "\" }";
    }

    public String lerTempoTentativasConexao() throws Exception {
        // The connection-attempt time (1484) and the response timeout (1485) are adjacent single
        // bytes, each returned as its raw value.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1484, 1));

        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerTimeoutResposta() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1485, 1));
        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerFlagsGprs() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bits 0..4 map to chip1..appMobile, and bit 7 maps to habilitar_ligacao. Bits 5 and 6 are
        // not reported.
        resposta += "\"chip1\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"enviaSms\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"recebeSms\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"appMobile\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + (aux.charAt(0) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerEventosHabilitadosSms() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1493, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Only bits 0..3 are reported, from ativacao at bit 0 up to coacao at bit 3.
        resposta += "\"ativacao\":" + (aux.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"desativacao\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"disparo\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"coacao\":" + (aux.charAt(4) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    public String lerNumerosSms() throws Exception {
        // This 50-byte block is decoded entirely by traduzirTelefone, and the JSON it returns is
        // passed through as is.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1504, 50));

        return traduzirTelefone(dados);
    }

    /**
     * The six MAC bytes follow one another starting at 1776.
     */
    public String readMac() throws Exception {
        // Read 6 bytes of MAC addess starting from address 1776
        int[] rawMac = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1776, 6));
        // A null reply yields an empty macCentral string rather than an exception.
        StringBuilder macBuilder = new StringBuilder();

        if (rawMac != null) {
            for (int c : rawMac) {
                // parse each byte to upper case Hex
                macBuilder.append(String.format("%02X", c));
            }
        }

        return "{ \"macCentral\" : \"" + macBuilder + "\" }";
    }

    public String lerTempoEntradaA() throws Exception {
        // Each of the four entry times, A..D, is one byte at consecutive addresses 556..559,
        // returned as its decimal value 0..255.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(556, 1));
        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerTempoEntradaB() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(557, 1));
        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerTempoEntradaC() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(558, 1));
        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerTempoEntradaD() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(559, 1));
        int tempo = dados[0];

        return "{\"tempo\":" + tempo + "}";
    }

    public String lerConfigSaidasPgm() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(564, 2));

        String aux = "";
        if (dados[0] != 0)
            aux = Integer.toHexString(dados[0]);
        else
            aux = "00";

        if (aux.length() < 2)
            aux = "0" + aux;

        // Each byte holds two 4-bit fields: the high nibble is the mode and the low nibble is the
        // event. For example, 0x35 gives mode 3 and event 5, and 0x07 is padded to "07", giving
        // mode 0 and event 7. The byte must be at most 0xFF, or the nibbles are taken from the
        // wrong digits.
        String jsonRetorno = "{\"modoPgm1\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", ";
        jsonRetorno += "\"eventoPgm1\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";

        // The second byte is decoded in the same way for PGM2.
        if (dados[1] != 0)
            aux = Integer.toHexString(dados[1]);
        else
            aux = "00";

        if (aux.length() < 2)
            aux = "0" + aux;

        jsonRetorno += "\"modoPgm2\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", ";
        jsonRetorno += "\"eventoPgm2\":" + Integer.valueOf("" + aux.charAt(1), 16) + "} ";

        return jsonRetorno;
    }

    public String lerTelefones() throws Exception {
        // This 80-byte block is decoded by traduzirTelefone, just like the SMS numbers.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(585, 80));
        return traduzirTelefone(dados);
    }

    /*
     * Base for panel models: reads raw EEPROM bytes through protocoloConexao and returns them as
     * hand-built JSON text. A subclass must set protocoloConexao before any read; a null field throws
     * NullPointerException on the first call.
     */


    /**
     * Returns one flat JSON object of booleans built from the first 7 of the 10 values read. At
     * least 7 values must come back, or indexing throws; any exception from the read propagates
     * and nothing is returned.
     */
    public String lerConfigGerais() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 10));
        // Left-padding to 8 characters puts bit 7 at charAt(0) and bit 0 at charAt(7). For
        // example, 5 gives "101", padded to "00000101": particionamento (bit 0) and
        // bipeArmeDesarme (bit 2) become true and the rest false. The mapping holds only for
        // values 0..255, since larger or negative ints give strings longer than 8 and shift every
        // index.
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"particionamento\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"ativacaoUmaTecla\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bipeArmeDesarme\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"ativacaoZonasAbertas\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"senha6Digitos\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartA\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartB\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"controleRemotoLimpaMemoria\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"panicoSilenciosoTecla0\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"panicoAudivelTecla2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"panicoMedicoTecla5\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"panicoIncendioTecla8\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"solicitacaoManutencaoTeclaEnter\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"iluminacaoDisplaySempreLigada\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"indicacaoProblemasPelaSirene\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"cancelamentoAutomaticoAberturaZona\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[2]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"bloqueioReset\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"bloqueioControleRemoto\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bloqueioTecladoSenhaErrada\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaAcessoTelefone\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaReenvioProblemasAtivacao\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaDeteccaoBateriaBaixaSF\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaExibicaoRelogio\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"bloqueiaProtecaoBateria\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[3]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"sensorCorteSirene\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"sensorCurtoCircuitoSirene\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"deteccaoCorteLinhaTelefonica\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"deteccaoCorteSaidaAux\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"perfil1Habilitado\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartC\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"autoAtivacaoPartD\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        // This key comes from ConfigGeral.JsonKeys, so renaming it there changes the JSON this
        // method emits.
        resposta += ", \"" + ConfigGeral.JsonKeys.EDITABLE_MESSAGE_LOCK + "\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        // These are the same eight keys, in the same bit order, that lerFlagsComunicoesGerais
        // decodes from address 679 (675 + 4). Its first key is spelled "callback", while this one
        // is "callBack".
        aux = Integer.toBinaryString(dados[4]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"callBack\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"sobreposicaoSecretariaEletronica\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"reportagemTempoReal\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"reportarTensaoBateria\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"naoReportarFalhaComunicarEvento\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"naoReportarSenhaIncorreta\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"testePeriodicoTelefone\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"desabilitarBipTempoEntradaSaida\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[5]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"sobrecargaSaidaAux\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"problemaDispositivoBarramento\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"problemaSirene\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"corteLinhaTelefonica\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"sabotagemFiacaoSensores\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"naoGerarDisparosPorFalha\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"bipBateriaBaixaDispSF\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"naoEnviarPart0\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        aux = Integer.toBinaryString(dados[6]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        resposta += ", \"habilitaSupervisaoSmart\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"habilitaDisparoSireneSupervisaoSmart\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"bipAtivacaoDesativacaoXac\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"bipAtivacaoDesativacaoXat\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartA\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartB\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartC\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"entradaLigaPartD\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        // Values are bare true/false literals and keys are fixed, so the text is valid JSON
        // without escaping.
        resposta += "}";
        return resposta;
    }

    /**
     * Reads a single value and tests it with masks, so bit 0 (mask 1) is callback and bit 7 (mask
     * 128) is desabilitarBipTempoEntradaSaida. Masking works for any int, but bits above 7 are
     * ignored.
     */
    public String lerFlagsComunicoesGerais() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(679, 1));
        System.out.println("dadosFlags: " + Arrays.toString(dados));
        String resultado = "{";
        resultado += "\"callback\":" + (((dados[0] & 1) != 0) ? "true" : "false");
        resultado += ", \"sobreposicaoSecretariaEletronica\":" + (((dados[0] & 2) != 0) ? "true" : "false");
        resultado += ", \"reportagemTempoReal\":" + (((dados[0] & 4) != 0) ? "true" : "false");
        resultado += ", \"reportarTensaoBateria\":" + (((dados[0] & 8) != 0) ? "true" : "false");
        resultado += ", \"naoReportarFalhaComunicarEvento\":" + (((dados[0] & 16) != 0) ? "true" : "false");
        resultado += ", \"naoReportarSenhaIncorreta\":" + (((dados[0] & 32) != 0) ? "true" : "false");
        resultado += ", \"testePeriodicoTelefone\":" + (((dados[0] & 64) != 0) ? "true" : "false");
        resultado += ", \"desabilitarBipTempoEntradaSaida\":" + (((dados[0] & 128) != 0) ? "true" : "false");
        resultado += "}";
        return resultado;
    }

    /**
     * Returns {"eventosPushHabilitados":{...}}, a nested object closed by "}}" at the end. It
     * reads 8 values and decodes only the first 5, so at least 5 must come back.
     */
    public String lerBloqueioEnvioEventosAbertura() throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(685, 8));

        String response = "{\"eventosPushHabilitados\":{";

        int actualByte = data[0];
        // (int) Math.pow(2, 0) is 1, so this is the same bit-0 test as (actualByte & 1) == 1 used
        // elsewhere. For example, 40 (bits 3 and 5) makes this false, DISPARO_ZONA_24H true and
        // DISPARO_PERIMETRAL true.
        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" + (((actualByte & (int) Math.pow(2,  0)) == (int) Math.pow(2,  0)) ? "true" : "false");
        // This entry is always true, whatever the byte holds; no bit is read for it.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
        // Bits 1, 2 and 4 of this byte are not mapped to any key.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[1];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[2];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        // Bit 6 of this byte is skipped, so EMERGENCIA_MEDICA reads bit 7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[3];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" + ((((actualByte >> 6) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");

        actualByte = data[4];
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" + (((actualByte & (int) Math.pow(2, 0)) == (int) Math.pow(2, 0)) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD\":" + ((((actualByte >> 1) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" + ((((actualByte >> 2) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" + ((((actualByte >> 3) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" + ((((actualByte >> 4) & 1) == 1) ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" + ((((actualByte >> 5) & 1) == 1) ? "true" : "false");
        // Bit 6 of this byte is skipped, so DATA_HORA_REINICIADOS reads bit 7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" + ((((actualByte >> 7) & 1) == 1) ? "true" : "false");
        response += "}}";

        return response;
    }



    public String lerBloqueioEnvioEventosFechamento() throws Exception {
        // Reads 4 bytes of push-enable flags starting at address 693. Each listed key is one bit;
        // bits that are not listed here are not reported. The JSON is built by hand, which works
        // only because every value is a literal true or false.
        final int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(693, 4));
        String response = "{\"eventosPushHabilitados\":{";
        int actualByte = data[0];
        // Byte 0, bits 0–3, 5 and 7.
        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":" + (((actualByte >> 3) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + (((actualByte >> 7) & 0x1) == 1 ? "true" : "false");
        actualByte = data[1];
        // Byte 1, bits 0–2 and 5–7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" + (((actualByte >> 6) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" + (((actualByte >> 7) & 0x1) == 1 ? "true" : "false");
        actualByte = data[2];
        // Byte 2, bits 0–6.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + (((actualByte >> 3) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":" + (((actualByte >> 4) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":" + (((actualByte >> 6) & 0x1) == 1 ? "true" : "false");
        actualByte = data[3];
        // Byte 3, bit 0 only.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += "}}";
        return response;
    }

    /**
     * Lê o valor referente a habilita auto ativação programada para os dias da semana.
     */
    public String lerHabilitaAutoAtivacaoProgramada() throws Exception {
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(705, 1));
        return traduzirDiasSemana(dados);
    }

    /**
     * Lê o valor referente a horário auto ativação programada para os dias da semana.
     */
    public String lerHorarioAutoAtivacaoProgramada() throws Exception {
        // Reads 16 bytes starting at 706, directly after the one-byte enable mask at 705.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(706, 16));
        return traduzirHoras(dados);
    }

    /**
     * Lê o valor referente a habilita auto desativação programada para os dias da semana.
     */
    public String lerHabilitaAutoDesativacaoProgramada() throws Exception {
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(722, 1));
        return traduzirDiasSemana(dados);
    }

    /**
     * Lê o valor referente a horário auto desativação programada para os dias da semana.
     */
    public String lerHorarioAutoDesativacaoProgramada() throws Exception {
        // Reads 16 bytes starting at 723, directly after the one-byte enable mask at 722.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(723, 16));
        return traduzirHoras(dados);
    }

    /**
     * DIAS FERIADOS
     * Lê os dados do endereço 0x02E4 (740) com o tamanho de 20 bytes.
     *
     * @param isInglishLanguage indica se o idioma está em inglês ou não
     * @return Retorna um JSON com a lista de dias feriados.
     */
    public String lerDiasFeriados(boolean isInglishLanguage) throws Exception {
        // Reads 20 bytes starting at 740 (0x02E4) in a single request.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(740, 20));
        return traduzirDias(dados, isInglishLanguage);
    }


    /**
     * MENSAGEM ZONAS
     * Lê as mensagens de todas as zonas, a partir do endereço 0x800.
     */
    public String lerMensagensZonas() throws Exception {
        // Asks for 1024 bytes in one call, with no 189-byte chunking here.
        final int[] data = readCurrentDataInEeprom(0x800, 1024);
        return traduzirMensagens(data, "zona");
    }


    /**
     * MENSAGEM USUÁRIOS
     * Lê as mensagens de todos os usuários, a partir do endereço 0xC00.
     */
    public String lerMensagensUsuarios() throws Exception {
        int shift = 0xC00;
        int tamanhoMaximo = 1024;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 1024 bytes are read as five chunks of 189 plus one of 79. The copy assumes each
            // reply has at least tamanho values.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return traduzirMensagens(dados, "usuario");
    }

    /**
     * MESSAGE DEVICES
     * <p>
     * Read bus devices names.
     */
    public String readBusDevicesMessages() throws Exception {
        int shift = 0x1010;
        int tamanhoMaximo = 128;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 128 bytes fit in a single chunk, so this loop runs once.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "BUS_MESSAGE");
    }


    /**
     * Mensagem da central
     */
    public String lerMensagensCentral() throws Exception {
        int shift = 0x1110;
        int tamanhoMaximo = 14;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 14 bytes fit in a single chunk, so this loop runs once.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "ALARM_PANEL_NAME");
    }


    /**
     * Mensagens de pânico sem fio.
     */
    public String lerMensagensPanicoSemFio() throws Exception {
        int shift = 0x1210;
        int tamanhoMaximo = 256;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            final int tamanho = Math.min((tamanhoMaximo - totalLido), 189);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        return translateMessage(dados, "PANIC_MESSAGE");
    }


    /**
     * Mensagens de incêndio sem fio.
     */
    public String lerMensagensIncendioSemFio() throws Exception {
        int shift = 0x1310;
        int tamanhoMaximo = 256;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    public int readPanelEventPointer() throws Exception, PanelEventException {
        final int[] response = readCurrentDataInEeprom(0x3FD, 1);
        if (response == null || response.length == 0) {
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
        } else {
            // The stored byte is one past the most recent record, so it is reduced by one: a
            // stored 10 means record 9 is newest. A stored 0 wraps to 255, the last slot of the
            // 256-record ring.
            final int panelEventPointer = response[0] - 1;
            // Any value of 256 or more after the decrement is rejected as an invalid pointer.
            if (panelEventPointer >= DEFAULT_PANEL_BUFFER_SIZE) {
                throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);
            } else {
                return panelEventPointer >= 0 ? panelEventPointer : 255;
            }
        }
    }

    @Override
    public int getPanelEventBufferSize() {
        // Must match the 256-record ring assumed by readPanelEventPointer and
        // traduzirBufferEventos.
        return DEFAULT_PANEL_BUFFER_SIZE;
    }

    @Override
    public boolean supportsReadingType(PanelEventReadingType panelEventReadingType) {
        // Only the full-buffer reading type is accepted here.
        return panelEventReadingType == PanelEventReadingType.FULL_PANEL_EVENT_READING;
    }

    @Override
    public String readAllPanelEvents(final AtomicBoolean isRunning) throws Exception {
        return lerBufferEventos(isRunning);
    }


    public String lerBufferEventos(final AtomicBoolean isRunning) throws Exception {
        return readPanelEventBuffer(isRunning, 0x1800);
    }

    protected String readPanelEventBuffer(final AtomicBoolean isRunning, final int initialEventBufferAddress) throws Exception {
        int bufferAddress = initialEventBufferAddress;
        // 256 records of 8 bytes each. traduzirBufferEventos rejects any other length, so both
        // sizes must change together.
        int bufferSize = 256 * 8;
        int[] bufferData = new int[bufferSize];
        int readedBufferData = 0;

        // Faz a leitura completa dos eventos.
        while (readedBufferData < bufferSize && isRunning.get()) {
            // Reads are split into chunks of at most 189 bytes. 2048 bytes take ten full chunks
            // plus one of 158.
            int byteNumberToRead = Math.min((bufferSize - readedBufferData), 189);
            final int[] responseData = readCurrentDataInEeprom(bufferAddress, byteNumberToRead);

            // Cancelling while a chunk is in flight raises an error instead of returning null. A
            // short or missing response also stops the whole read, since the copy below always
            // expects byteNumberToRead values.
            if (responseData == null || responseData.length == 0 || !isRunning.get()) {
                throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);
            } else {
                System.arraycopy(responseData, 0, bufferData, readedBufferData, byteNumberToRead);
                readedBufferData += byteNumberToRead;
                bufferAddress += byteNumberToRead;
            }
        }

        // Only a cancellation seen between chunks reaches this branch and yields null.
        if (!isRunning.get()) {
            return null;
        } else {
            // The pointer is fetched in a separate request after the buffer. A record written
            // between the two reads can therefore make the pointer disagree with the buffer
            // contents.
            final int eventPoiter = readPanelEventPointer();
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Object>() {{
                put("PANEL_POINTER", eventPoiter);
                put("EVENT_LIST", traduzirBufferEventos(bufferData, eventPoiter));
            }});
        }
    }

    /**
     * @param dados    lista de eventos
     * @param ponteiro que aponta para o evento mais recente
     * @return Retorna a lista de eventos de forma ordenada do mais recente para o mais antigo.
     * @throws Exception se o tamanho dos dados não corresponder ao buffer de eventos
     */
    protected List<Map<String, Object>> traduzirBufferEventos(final int[] dados, final int ponteiro) throws Exception {

        final int qtdeEventos = 256;
        // The data must cover exactly 256 records of 8 bytes.
        if (dados.length != (qtdeEventos * 8)) {
            throw new Exception(String.format("Devem ser informados os dados de %d eventos!", 2048));
        }

        final List<Map<String, Object>> eventDataList = new ArrayList<>();
        int offset;

        for (int i = 0; i < qtdeEventos; i++) {
            // Walks the ring backwards from the newest record, wrapping below zero. With ponteiro
            // 3, i = 4 gives -1, which becomes 255, so all 256 slots are visited exactly once,
            // newest first.
            int indiceOrdenado = ponteiro - i;
            if (indiceOrdenado < 0) {
                indiceOrdenado += qtdeEventos;
            }
            offset = (indiceOrdenado) * 8;

            // 1º byte - Partição e indicadores do registro
            final String particao = Integer.toHexString(dados[offset] & 0x0F);
            final boolean existeEvento = (dados[offset] & 0x80) != 0;
            final boolean eventoBloqueado = (dados[offset] & 0x10) != 0;
            final int infoEvento = (dados[offset++] & 0xF0) >> 4;
            // 2º byte - Evento
            final int eventoInterno = dados[offset++];
            // 3º byte - Zona / Usuário
            final int zonaUsuario = Integer.parseInt(dados[offset++] + "");
            // 4º byte - Mês
            final int mes = (dados[offset++] & 0xF0) >> 4;
            // 5º byte - Segundo
            final int segundo = dados[offset] & 0x3F; // 0B00111111;
            // 5º e 6º bytes - Minuto
            final int minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2);
            // 6º e 7º bytes - Hora
            final int hora = ((dados[offset++] & 0xF0) >> 4) + ((dados[offset] & 0x01) << 4);
            // 7º byte - Dia
            final int dia = (dados[offset++] & 0x3E) >> 1;
            // 8º byte - Ano
            final int ano = 2000 + (dados[offset++] & 0x7F);

            // Mês e dia zerados são ajustados para 1.
            final int mesCorrigido = mes == 0 ? 1 : mes;
            final int diaCorrigido = dia == 0 ? dia + 1 : dia;

            // A record whose event byte is 0xFF is left out of the list, so the list can hold
            // fewer than 256 entries.
            if (eventoInterno != 0xFF) {
                final String dataEvento = String.format("%02d", diaCorrigido) + "/"
                        + String.format("%02d", mesCorrigido) + "/" + ano
                        + " " + String.format("%02d", hora) + ":" + String.format("%02d", minuto) + ":" + String.format("%02d", segundo);

                // The id is the position from the newest slot, starting at 1, and it counts
                // skipped slots too. Because of that, ids in the list can have gaps.
                final int eventId = (i + 1);
                final int eventPointer = indiceOrdenado;
                eventDataList.add(new HashMap<String, Object>() {{
                    put("EVENT_ID", eventId);
                    put("PARTITION", particao);
                    put("EVENT_DATE", dataEvento);
                    put("EVENT_EXISTS", existeEvento);
                    put("EVENT_POINTER", eventPointer);
                    put("EVENT_BLOCKED", eventoBloqueado);
                    put("USER_ZONE", zonaUsuario + "");
                    put("EVENT_NUMBER", eventoInterno + "");
                }});
            }
        }
        return eventDataList;
    }


    public String createStatusJson(final int[] dados, final boolean isPartitioned, final String firmwareVersion) throws Exception {
        // This always throws, so a model that supports status must override it.
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    /*
     * Base class for a panel model. It reads the panel's status and RF device table over
     * protocoloConexao and writes zone-flag groups into the panel EEPROM.
     */


    /**
     * Sends several commands in turn and builds one JSON object by string concatenation. The
     * commands are status, EEPROM 0x2A3, bypass status, EEPROM 0x6F0, problems, and menu functions
     * 0x10. A response shorter than the indices read here throws ArrayIndexOutOfBoundsException.
     */
    public String lerStatusCentral() throws Exception {
        int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
        System.out.println("dados:" + Arrays.toString(dados));

        int[] retornoParticionamento =
                protocoloConexao.enviarReadEEPROM(
                        Protocolo.montarComandoReadEEPROM(0x2A3, 1));

        String jsonRetorno = "{";
        int indice = 0;

        int modeloCentral = dados[indice++];
        jsonRetorno += "\"modelo\":" + modeloCentral + ", ";
        String versao = Integer.toHexString(dados[indice++]);

        // Treats the firmware byte's two hex digits as major and minor, then appends "0". For
        // example, 0x51 gives "51", then "5.1", then "5.10". A byte below 0x10 yields a single hex
        // digit, and charAt(1) throws.
        versao = versao.charAt(0) + "." + versao.charAt(1);
        jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";
        jsonRetorno += ", \"particionada\":" + (
                (retornoParticionamento[0] & 0x01) != 0);
        jsonRetorno += " ";
        jsonRetorno += ",\"particoes\":[";

        // Partition 0 counts as active only when the byte is exactly 3, which means both low bits
        // are set and nothing else.
        jsonRetorno += "{\"id\": 0,\"ativada\":" +
        (dados[2] == 3) + "}";

        // Bit 0 of EEPROM byte 0x2A3 marks a partitioned panel. In that case, partitions 1 and 2
        // come from bits 0 and 1 of dados[2]. Otherwise only partition 1 is reported, from bit 0.
        if ((retornoParticionamento[0] & 0x01) != 0) {
            int indiceParticao = 1;
            for (int k = 0; k < 2; k++) {
                jsonRetorno += "," +
                        "{\"id\":" +
                        (indiceParticao++) +
                        ",\"ativada\":" +
                        ((dados[2] & (1 << k)) != 0) +
                        "}";
            }
        } else {
            jsonRetorno += ",{\"id\":1,\"ativada\":" +
                    ((dados[2] & 0x01) != 0) +
                    "}";
        }
        jsonRetorno += "]";

        int zona = 0;

        Boolean[] zonasAbertas = new Boolean[48];
        Boolean[] zonasDisparadas = new Boolean[48];
        Boolean[] zonasByPass = new Boolean[48];

        // Zone bytes start after model, firmware and partition status. They come as six pairs of
        // (open, triggered), at indices 3 to 14.
        indice = 3;
        int indiceZona = 1;

        // Every zone is reported with user set to true.
        Boolean zonasUser = Boolean.valueOf(true);
        for (int j = 0; j < 6; j++) {
            int aux = dados[(indice++)];
            int auxZonaDisparada = dados[(indice++)];

            String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
            String zonasAbertasString = Integer.toBinaryString(aux);

            // Left-pads to 8 characters so charAt(7) is always bit 0. For example, 0x05 becomes
            // "00000101".
            for (int k = zonasAbertasString.length(); k < 8; k++) {
                zonasAbertasString = "0" + zonasAbertasString;
            }

            for (int k = zonasDisparadasString.length(); k < 8; k++) {
                zonasDisparadasString = "0" + zonasDisparadasString;
            }

            // Walks from the least significant bit, so bit 0 of the first byte is zone 1. With
            // 0x05, zones 1 and 3 are open.
            for (int k = 7; k >= 0; k--) {

                zonasAbertas[(zona)] = (zonasAbertasString.charAt(k) == '1');
                zonasDisparadas[(zona)] = (zonasDisparadasString.charAt(k) == '1');
                zona++;
            }
        }

        int[] dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
        System.out.println("dados:" + Arrays.toString(dadosStatusByPass));

        zona = 0;
        // Bypass bytes 0 to 5 use the same bit order: bit 0 of byte 0 is zone 1.
        for (int j = 0; j < 6; j++) {
            int aux = dadosStatusByPass[j];

            String zonasByPassString = Integer.toBinaryString(aux);

            for (int k = zonasByPassString.length(); k < 8; k++) {
                zonasByPassString = "0" + zonasByPassString;
            }

            for (int k = 7; k >= 0; k--) {
                zonasByPass[(zona++)] = (zonasByPassString.charAt(k) == '1');
            }
        }


        jsonRetorno += ",\"zonas\":[";

        for (int k = 0; k < 48; k++) {
            // The first entry gets no leading comma because indiceZona starts at 1.
            jsonRetorno += ((indiceZona == 1) ? "{" : ",{") + "\"id\":" +
                    (indiceZona++) +
                    ",\"aberta\":" +
                    zonasAbertas[k] +
                    ",\"disparada\":" +
                    zonasDisparadas[k] +
                    ",\"bypass\":" +
                    zonasByPass[k] +
                    ",\"user\":" +
                    zonasUser +
                    "}";
        }
        jsonRetorno += "],";

        int[] dadosStatusInformacoesPlacaRedeCentral =
                protocoloConexao.enviarReadEEPROM(
                        Protocolo.montarComandoReadEEPROM(0x6F0, 6));

        jsonRetorno += "\"informacoesPlacaRede\":[";

        String mac1 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[0]);
        String mac2 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[1]);
        String mac3 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[2]);
        String mac4 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[3]);
        String mac5 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[4]);
        String mac6 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[5]);

        // Pads single-digit octets so each MAC part has two characters. For example, 0x0A gives
        // "a", then "0a", then "0A" after upper-casing.
        mac1 = (mac1.length() == 1) ? "0" + mac1 : mac1;
        mac2 = (mac2.length() == 1) ? "0" + mac2 : mac2;
        mac3 = (mac3.length() == 1) ? "0" + mac3 : mac3;
        mac4 = (mac4.length() == 1) ? "0" + mac4 : mac4;
        mac5 = (mac5.length() == 1) ? "0" + mac5 : mac5;
        mac6 = (mac6.length() == 1) ? "0" + mac6 : mac6;

        String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
        String macFinal = mac.toUpperCase();

        jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" }";
        jsonRetorno += "],";


        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
        System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));

        jsonRetorno += "\"problemas\":[";

        // Only entry written without a leading comma, because it is always the first candidate in
        // the list.
        if ((dadosStatusProblemaCentral[0] & 0b0000_0001) != 0) {
            jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
        }

        // An absent battery suppresses the low-battery and short-circuit battery flags, even when
        // their bits are set.
        if ((dadosStatusProblemaCentral[0] & 0b0000_0100) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
        } else {
            if ((dadosStatusProblemaCentral[0] & 0b0000_0010) != 0) {
                jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
            }

            if ((dadosStatusProblemaCentral[0] & 0b0000_1000) != 0) {
                jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
            }

        }

        if ((dadosStatusProblemaCentral[0] & 0b0001_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0001) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0010) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_0100) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0000_1000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0001_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0010_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b0100_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
        }

        if ((dadosStatusProblemaCentral[1] & 0b1000_0000) != 0) {
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";
        }


        if ((dadosStatusProblemaCentral[3] & 0b0001_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b0010_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b0100_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
        }

        if ((dadosStatusProblemaCentral[3] & 0b1000_0000) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x01) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x02) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x04) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
        }

        if ((dadosStatusProblemaCentral[4] & 0x08) != 0){
            jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";
        }

        // LOW BATTERY
        for (int j = 5; j < 11; j++) {
            for (int k = 0; k < 8; k++) {
                // Bytes 5 to 10 cover sensors 1 to 48, eight per byte. For example, j=6 and k=2
                // gives sensor 11.
                int index = ((j - 5) * 8) + k + 1;

                if ((dadosStatusProblemaCentral[j] & (0b0000_0001 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + index +"\"";
                }
            }
        }


        // Restarts numbering for the tamper bytes 11 to 12, which cover zones 1 to 16. indice
        // advances on every bit, so the number always follows the bit position.
        indice = 1;


        // Sensor Tamper
        for (int j = 11; j < 13; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice +"\"";
                }
                indice++;
            }
        }

        // Same numbering scheme for the short-circuit bytes 13 to 14.
        indice = 1;

        // Short-circuit Sensor
        for (int j = 13; j < 15; j++) {
            for (int k = 0; k < 8; k++) {

                if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
                    jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice +"\"";
                }
                indice++;
            }
        }

        jsonRetorno += "],";

        // Every problem entry except the power failure one starts with a comma. When power failure
        // is absent, the list would open as "[,". This replacement drops that comma, and it
        // applies to the whole string built so far.
        jsonRetorno = jsonRetorno.replace("[,", "[");

        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
        jsonRetorno += this.jsonSirenStatus(dadosMenuFuncoes);

        int offset = 6;
        int posicao = 0;
        Boolean[] pgmsAtivas = new Boolean[19];

        // PGM 1 is bit 6 and PGM 2 is bit 5 of the first menu-functions byte.
        for (int ii = 6; ii >= 5; ii--) {
            pgmsAtivas[(posicao++)] = ((dadosMenuFuncoes[0] & (1 << ii)) != 0);
        }


        jsonRetorno += "\"pgms\":[";
        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            jsonRetorno += ((indicePGM == 1) ? "{" : ",{") + "\"id\":" +
                    (indicePGM++) +
                    ",\"acionada\":" +
                    pgmsAtivas[k] +
                    "}";
        }
        jsonRetorno += "],";
        jsonRetorno = jsonRetorno.replace("[,", "[");

        // Source and battery voltages are big-endian byte pairs at indices 16 to 19, divided by
        // 67. For example, 0x03,0x6B gives 875, and 875/67 is about 13.06.
        indice = 16;

        int coeficiente = 67;

        int tensaoFonteHighByte = dados[(indice++)];
        int tensaoFonteLowByte = dados[(indice++)];
        float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;
        sourceAux /= coeficiente;
        jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

        int tensaoBateriaHigh = dados[(indice++)];
        int tensaoBateriaLow = dados[(indice++)];
        float bateriaAux = tensaoBateriaHigh * 256 + tensaoBateriaLow;
        bateriaAux /= coeficiente;
        jsonRetorno += "\"nivelBateria\":" + bateriaAux + ", ";

        // Indices 20 to 24 hold hour, minute, day, month, and year since 2000. Seconds are not
        // sent and are fixed at ":00".
        String hora = String.format("%02d", dados[(indice++)]);
        String minuto = String.format("%02d", dados[(indice++)]);
        String horario = hora + ":" + minuto + ":00";

        String dia = String.format("%02d", dados[(indice++)]);
        String mes = String.format("%02d", dados[(indice++)]);
        int ano = dados[(indice++)] + 2000;

        String data = dia + "/" + mes + "/" + ano;

        jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\"";

        jsonRetorno += ",\"dia\":\"" + dia + "\"";
        jsonRetorno += ",\"mes\":\"" + mes + "\"";
        jsonRetorno += ",\"ano\":\"" + ano + "\"";
        jsonRetorno += ",\"hora\":\"" + horario + "\"";


        // Model 65 sends two extra PGM status bytes
        if (modeloCentral == 65) {

            int statusPgm411 = dados[(indice++)];
            int outroStatusPgm = dados[(indice++)];
        }


        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Reads 512 EEPROM bytes from 0x1500 and lists them as 128 four-byte records. Each record is
     * three code bytes, shown as hex, followed by one index byte.
     */
    public String lerDispositivosRF() throws Exception {

        int shift = 0x1500;
        int tamanhoMaximo = 512;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];
        while (totalLido < tamanhoMaximo) {
            // Each read is capped at 189 bytes, so 512 bytes take reads of 189, 189 and 134.
            int tamanho = ((tamanhoMaximo - totalLido) > 189) ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift,
                    tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }
        int j = 0;
        int cont = 1;
        String codigo = "";

        String jsonRetorno = "[";
        for (int i = 0; i < dados.length; i++) {
            // Every fourth byte closes a record. For example, 12 34 56 07 gives code "123456" with
            // indice 7.
            if (j == 3) {
                jsonRetorno += "{\"dispositivo\": " + cont + " , \"codigo\": \"" + codigo + "\", \"indice\":"
                        + dados[i] + "}";
                j = 0;


                codigo = "";
                cont++;
                // cont has already advanced here, so no separator follows the 128th record.
                if (cont <= 128) {
                    jsonRetorno += ", ";
                }
            } else {
                codigo += String.format("%02X", dados[i]);
                j++;
            }
        }

        jsonRetorno += "]";
        return jsonRetorno;

    }

    /**
     * Zone-flag groups sit 8 bytes apart from 0x100. The 24-hour group is at 0x158 and the panic
     * group at 0x160.
     */
    public boolean salvarZonasParticaoA(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x100, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoB(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x108, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoC(boolean[] zonas)
            throws Exception {
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x110, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasParticaoD(boolean[] zonas)
            throws Exception {
        // Partition D takes 64 entries. The groups from 0x120 onward take 48.
        if (zonas.length != 64) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x118, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasRapidas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x120, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasInteligentes(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x128, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasSilenciosas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x130, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasNA(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x138, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasAtivas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x140, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasTemporizadas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x148, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasSeguidoras(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x150, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasPanico(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x160, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonas24Horas(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x158, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasEmergenciaMedica(boolean[] zonas)
            throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x168, montarDadosBoolean(zonas)));
    }

    /*
     * Base for the alarm panel models. Each save method validates its input, builds one EEPROM write
     * at a fixed address and returns the result of enviarWriteEEPROM. Subclasses supply the connection
     * in protocoloConexao.
     */


    /**
     * 0x0170: Zonas incendio
     * Representa o endereço de memória EEprom onde as informações
     * de zonas de incendio podem ser encontradas.
     * Após carregar o bytes referentes ao parâmetro as respectivas
     * portas podem ser encontradas nos bits marcados em 1.
     *
     * bit0:        zona 1
     * bit1:        zona 2
     * bit2:        zona 3
     * bit3:        zona 4
     * ...
     */
    public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
        // Only arrays of exactly 48 entries are accepted. Any other length throws before anything
        // is sent to the panel.
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // 368 is 0x0170, the address in the comment above.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(368, montarDadosBoolean(zonas)));
    }

    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 64 zonas!");
        }
        // 529 is 0x0211. Same 48-entry rule as the fire zones. Only the 6 bytes of the block are sent.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(529, Arrays.copyOf(montarDadosBoolean(zonas), 6)));
    }

    /**
     * 0x0200 Conta de monitoramento
     */
    public boolean saveMonitoringAccount(Map<Integer, String> accountMap) throws Exception {
        // Com menos de duas contas, preserva os dados atuais da EEPROM
        int[] data = accountMap.size() < 2 ? readCurrentDataInEeprom(512, 4) : new int[4];

        // Each map key selects a two-byte slot at key * 2 in the four-value buffer. Only keys 0
        // and 1 fit; a higher or negative key throws ArrayIndexOutOfBoundsException.
        for (Map.Entry<Integer, String> entry : accountMap.entrySet()) {
            StringBuilder account = new StringBuilder(entry.getValue());

            // Left-pads short accounts to four characters. Longer strings are kept, and only their
            // first four characters are used.
            while (account.length() < 4) {
                account.insert(0, "0");
            }

            final int index = entry.getKey() * 2;
            // Every '0' becomes 'A' before hex parsing. Example: "12" pads to "0012", becomes
            // "AA12" and is stored as 0xAA, 0x12. Characters that are not hex digits throw
            // NumberFormatException.
            account = new StringBuilder((account.toString().replaceAll("0", "A")));
            data[index] = Integer.parseInt(account.substring(0, 2), 16);
            data[index + 1] = Integer.parseInt(account.substring(2, 4), 16);
        }

        return writeDataInEeprom(data, 512);
    }

    /**
     * 0x02A7 ou 679 (Opção do monitoramento)
     *
     * bit0 Autorizar callback do sistema
     * bit1 Primeiro tocar a secretária eletrônica (Monitoramento remoto)
     * bit2 Ativar dialer em tempo real
     * bit3 Relatar tensão da bateria
     * bit4 Não gerar evento de falha de comunicação
     * bit5 Não gerar evento de senha incorreta
     * bit6 Ativar teste periódico por linha telefônica
     * 
     */
    public boolean saveMonitoringOptions(Map<String, Boolean> monitoringOptions) throws Exception {
        // Reads the current byte first so that options missing from the map keep their stored
        // bits.
        int[] data = readCurrentDataInEeprom(679, 1);

        if (monitoringOptions.containsKey("CALLBACK")) {
            updateBitData(data, 0, 0, monitoringOptions.get("CALLBACK"));
        }

        if (monitoringOptions.containsKey("ANSWER_MACHINE_OVERLAY")) {
            updateBitData(data, 0, 1, monitoringOptions.get("ANSWER_MACHINE_OVERLAY"));
        }

        if (monitoringOptions.containsKey("REAL_TIME_REPORT")) {
            updateBitData(data, 0, 2, monitoringOptions.get("REAL_TIME_REPORT"));
        }

        if (monitoringOptions.containsKey("BATTERY_VOLTAGE_REPORT")) {
            updateBitData(data, 0, 3, monitoringOptions.get("BATTERY_VOLTAGE_REPORT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            updateBitData(data, 0, 4, monitoringOptions.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_INCORRECT_PASSWORD")) {
            updateBitData(data, 0, 5, monitoringOptions.get("DONT_REPORT_INCORRECT_PASSWORD"));
        }

        if (monitoringOptions.containsKey("PERIODIC_TEST_BY_PHONE_LINE")) {
            updateBitData(data, 0, 6, monitoringOptions.get("PERIODIC_TEST_BY_PHONE_LINE"));
        }

        return writeDataInEeprom(data, 679);
    }

    /**
     * 0x0208: Tempo para reportar falha de energia
     */
    public boolean salvarTempoReportarFalhaEnergia(int tempo) throws Exception {
        if (tempo < 1 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(520, dados));
    }

    /**
     * 0x0217: Selecionar protocolo de monitoramento (1)
     * 0x0218: Selecionar protocolo de monitoramento (2)
     */
    public boolean salvarProtocoloMonitoramento(int protocolo, int opcao) throws Exception {
        if (protocolo < 0 || protocolo > 2)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 2));

        if (opcao < 1 || opcao > 2)
            throw new Exception("A opção de protocolo de monitoramento deve ser 1 ou 2");

        byte[] dados = new byte[1];
        dados[0] = (byte) protocolo;
        // Option 1 writes to 535 (0x0217) and option 2 writes to 536 (0x0218).
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(535 + (opcao - 1), dados));
    }

    /**
     * 0x0220: Horário para auto ativação (Hora)
     * 0x0221: Horário para auto ativação (Minuto)
     */
    public boolean salvarHorarioAutoAtivacao(int hora, int minuto) throws Exception {
        if (hora < 0 || hora > 23)
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro hora", 0, 23));

        if (minuto < 0 || minuto > 59)
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro minuto", 0, 59));

        byte[] dados = new byte[2];
        dados[0] = (byte) hora;
        dados[1] = (byte) minuto;
        // Hour and minute go to consecutive addresses 544 and 545 (0x0220, 0x0221) in a single
        // write.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(544, dados));
    }

    /**
     * 0x0222: Tempo para auto ativação
     */
    public boolean salvarTempoAutoAtivacao(int tempo) throws Exception {
        if (tempo < 0 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(546, dados));
    }

    /**
     * 0x0223: Amplitude do sinal de DTMF
     */
    public boolean salvarAmplitudeSinalDtmf(int amplitude) throws Exception {
        // The listed models accept amplitudes 0 to 5, and all other models accept 0 to 2. Because
        // this uses instanceof, subclasses of the listed models get the wider range too.
        if (this instanceof AMT4010 || this instanceof AMT2110 || this instanceof AMT2118EG || this instanceof AMT2018ESMART || this instanceof AMT1000SMART
                || this instanceof AMT2018E3G) {
            if (amplitude < 0 || amplitude > 5)
                throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 5));
        } else {
            if (amplitude < 0 || amplitude > 2)
                throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 2));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) amplitude;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(547, dados));
    }

    /**
     * 0x0228: Modo reportagem de eventos
     */
    public boolean salvarModoReportagem(Map<Integer, Integer> map) throws Exception {
        // Only key 0 of the map is read. An out-of-range value is logged and the method returns
        // true without writing anything. A missing key 0 throws NullPointerException when the
        // value is unboxed.
        if (this instanceof AMT4010) {
            if (map.get(0) < 0 || map.get(0) > 9) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "salvarModoReportagem", String.format("O valor informado deve estar entre %d e %d", 0, 9));
                return true;
            }
        } else {
            if (map.get(0) < 0 || map.get(0) > 7) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "salvarModoReportagem", String.format("O valor informado deve estar entre %d e %d", 0, 7));
                return true;
            }
        }
        byte[] dados = new byte[1];
        dados[0] = map.get(0).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(552, dados));
    }

    /**
     * 0x0229: Modo de ligação dos sensores
     */
    public boolean salvarModoLigacaoSensores(int modo) throws Exception {
        if (modo < 0 || modo > 10)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 10));

        byte[] dados = new byte[1];
        dados[0] = (byte) modo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(553, dados));
    }

    /**
     * 0x022A: Número de disparos para cancelar a zona
     */
    public boolean salvarNumeroDisparosCancelarZona(int numero) throws Exception {
        if (numero < 0 || numero > 9)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 9));

        byte[] dados = new byte[1];
        // Zero is stored as 10, so the stored byte is always 1 to 10. For example, 0 is written as
        // 0x0A and 5 as 0x05.
        if (numero == 0) {
            dados[0] = (byte) 10;
        } else {
            dados[0] = (byte) numero;
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(554, dados));
    }



    /**
     * 0x02A4: Auto bypass
     *
     * bit7 Auto bypass de zonas do primeiro disparo
     */
    public boolean saveAutoBypass(boolean value) throws Exception {
        // Pega o byte que possui as opções do bypass
        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));

        // If the read returns null or no bytes, nothing is written and the method returns false.
        if (response != null && response.length != 0) {
            // Liga ou desliga o bit7 mantendo os demais bits do byte lido
            response[0] = value ? (response[0] | 0x80) : (response[0] & ~0x80);

            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[] { (byte) response[0] }));
        }
        
        return false;
    }

    /**
     * 0x022B: Tempo de sirene
     */
    public boolean salvarTempoSirene(int tempo) throws Exception {
        if (tempo < 1 || tempo > 99)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 99));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(555, dados));
    }

    /**
     * 0x022E: Tempo de saída
     */
    public boolean salvarTempoSaida(int tempo) throws Exception {
        // 0 to 255 fits one unsigned byte. Values above 127 become negative Java bytes with the
        // same bits, for example 200 is sent as 0xC8.
        if (tempo < 0 || tempo > 255)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(558, dados));
    }

    /**
     * 0x022f: Número de toques para atender a chamada
     */
    public boolean salvarNumeroToquesAtenderChamada(int numero) throws Exception {
        if (numero < 0 || numero > 20)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 20));

        byte[] dados = new byte[1];
        dados[0] = (byte) numero;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(559, dados));
    }

    /**
     * 0x0230: Tempo de teste periódico
     */
    public boolean salvarTempoTestePeriodico(int tempo) throws Exception {
        if (tempo < 0 || tempo > 255)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(560, dados));
    }

    /**
     * 0x0231: Horário do teste periódico
     */
    public boolean salvarHorarioTestePeriodico(String horario) throws Exception {
        byte[] dados = new byte[2];
        String[] horaString = horario.split(":");

        // "255" in either part marks that byte as 0xFF. This is compared as text, so "0255" does
        // not match.
        if (horaString[0].equals("255")) {
            dados[0] = (byte) 0xFF;
        }

        if (horaString[1].equals("255")) {
            dados[1] = (byte) 0xFF;
        }

        // Both parts are parsed only when neither is "255". If one part is "255", the other byte
        // stays 0.
        if (!horaString[0].equals("255") && !horaString[1].equals("255")) {
            // Parsing as hex and reformatting as hex returns the same digits, and parseByte then
            // reads them as decimal. For example, "08:30" is stored as bytes 8 and 30. A part
            // containing letters throws NumberFormatException, and input without ':' throws
            // ArrayIndexOutOfBoundsException.
            dados[0] = Byte.parseByte(String.format("%02X", Integer.parseInt(horaString[0], 16)));
            dados[1] = Byte.parseByte(String.format("%02X", Integer.parseInt(horaString[1], 16)));
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(561, dados));
    }

    /**
     * 0x0233: Tempo para o protocolo zona inteligente
     */
    public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
        // Values below 10 are raised to 10 instead of rejected. Only values above 255 throw.
        if (tempo < 10) {
            tempo = 10;
        }

        if (tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 10, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(563, dados));
    }

    /**
     * 0x0248: Número de tentativas de discagem
     */
    public boolean salvarNumeroTentativasDiscagem(int numero) throws Exception {
        if (numero < 0 || numero > 9)
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 9));

        byte[] dados = new byte[1];
        dados[0] = (byte) numero;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(584, dados));
    }

    /**
     * 0x02C0: Máxima corrente da sirene / saída auxiliar
     */
    public boolean salvarCorrenteSireneSaidaAuxiliar(int valor) throws Exception {
        if (valor < 0 || valor > 3) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 3));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) valor;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2C0, dados));
    }

    /**
     * 0x02E3: Tempo para atualizar a data e a hora
     */
    public boolean salvarTempoSincronismoDataHora(int tempo) throws Exception {
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2E3, dados));
    }

    /**
     * 0x02A3: Partições para auto-ativação local/remota
     */
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        //Pega o byte que possui as partições da auto-ativação
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));

        //Partição 0 fica no bit5 e partição 1 no bit6; os demais bits se mantém
        if (partitionMap.containsKey(0)) {
            // Bit5 (0x20) and bit6 (0x40) are set or cleared independently. A partition missing
            // from the map keeps its current bit.
            retorno[0] = partitionMap.get(0) ? (retorno[0] | 0x20) : (retorno[0] & ~0x20);
        }
        if (partitionMap.containsKey(1)) {
            retorno[0] = partitionMap.get(1) ? (retorno[0] | 0x40) : (retorno[0] & ~0x40);
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(675, new byte[] { (byte) retorno[0] }));
    }

    /**
     *  0x0400 - IP Monitoramento 1
    */
    public boolean salvarIpMonitoramento1(String ip) throws Exception {
        // Each octet must be 0 to 255, and leading zeros such as "010" are accepted. Anything else
        // throws before any write.
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new IllegalArgumentException("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");

        byte[] dados = new byte[4];
        // Octets from 128 to 255 become negative Java bytes but keep their bit pattern.
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0400, dados));
    }

    /**
     *  0x0404 - Porta Monitoramento 1
    */
    public boolean salvarPortaMonitoramento1(int porta) throws Exception {
        if (porta < 0 || porta > 9999) {
            throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 9999));
        }

        byte[] dados = new byte[2];
        // The port is stored big-endian. For example, 8080 is sent as 0x1F, 0x90.
        dados[0] = (byte) ((porta >> 8) & 0xFF);
        dados[1] = (byte) (porta & 0xFF);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0404, dados));
    }

    /**
     *  0x0406 - DNS Monitoramento 1
    */
    public boolean salvarDnsMonitoramento1(String dns) throws Exception {
        byte[] dados = new byte[40];
        int i;
        // Each character is cut to its low 8 bits. A name longer than 40 characters throws
        // ArrayIndexOutOfBoundsException.
        for (i = 0; i < dns.length(); i++) {
            dados[i] = (byte) dns.charAt(i);
        }

        // Shorter names are followed by zero bytes up to the fixed 40-byte field. A name of
        // exactly 40 characters has no trailing zero.
        for (; i < 40; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0406, dados));
    }

    /**
     * 0x042E - IP Monitoramento 2
     */
    public boolean salvarIpMonitoramento2(String ip) throws Exception {
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new IllegalArgumentException("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");

        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x042E, dados));
    }

    /**
     * 0x0432 - Porta Monitoramento 2
     */
    public boolean salvarPortaMonitoramento2(int porta) throws Exception {
        // Values above 9999 are divided by 10 once rather than rejected. For example, 12345
        // becomes 1234. Negative values are not checked here.
        if (porta > 9999) {
            porta /= 10;
        }

        byte[] dados = new byte[2];
        dados[0] = (byte) ((porta >> 8) & 0xFF);
        dados[1] = (byte) (porta & 0xFF);

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0432, dados));
    }

    /**
     * 0x0434 - DNS Monitoramento 2
     */
    public boolean salvarDnsMonitoramento2(String dns) throws Exception {
        byte[] dados = new byte[40];
        int i;
        // Same 40-byte layout and limits as DNS Monitoramento 1.
        for (i = 0; i < dns.length(); i++) {
            dados[i] = (byte) dns.charAt(i);
        }

        for (; i < 40; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0434, dados));
    }

    /**
     *  0x0484 - Prioridade
    */
    public boolean salvarPrioridadeComunicacao(int opcao) throws Exception {
        if (opcao < 0 || opcao > 3) {
            throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 3));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) opcao;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0484, dados));
    }

    /**
     * 0x048C - Flags monitoramento IP
     * 
     * bit0: Monitoramento IP 1
     * bit1: Monitoramento IP 2
     * bit2: DNS 1
     * bit3: DNS 2
     * bit4: - SEM USO -
     * bit5: - SEM USO -
     * bit6: Bloquear Guardian Service para MON1
     * bit7: Bloquear Guardian Service para MON2
     * 
     * @param flags mapa contendo todos os valores que serão
     * modificados, os valores desconhecidos serão consultados
     * antes de serem escritos
     * @return resultado da operação
     * @throws Exception erro de protocolo
     */
    public boolean salvarFlagsMonitoramento(Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        // Reads the current flags byte so that entries missing from the map keep their bits. Bits
        // 4 and 5 are never changed here.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x48C, 1));

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            // Map values must be Boolean. Any other type throws ClassCastException, and null
            // throws NullPointerException.
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                dados[0] |= 0x02;
            } else {
                dados[0] &= ~0x02;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
                dados[0] |= 0x04;
            } else {
                dados[0] &= ~0x04;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
                dados[0] |= 0x08;
            } else {
                dados[0] &= ~0x08;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[0] |= 0x40;
            } else {
                dados[0] &= ~0x40;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[0] |= 0x80;
            } else {
                dados[0] &= ~0x80;
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));

        // Only the low 8 bits of the modified value are written back.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x48C, new byte[]{(byte) dados[0]}));
    }

    /*
     * Esta classe é responsável pela criação dos modelos dos paineis de alarmes.
     * As opções são gravadas na EEPROM da central.
     */


    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception 
     */
    public boolean salvarIpLocal(String ip) throws Exception {

        // Each octet must be 0 to 255, and leading zeros are accepted, so "010" passes and
        // parseInt reads it as decimal 10. A null ip throws NullPointerException here. Once the
        // match succeeds, split always yields exactly four parts.
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-IP");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        // Octets 128 to 255 become negative Java bytes but keep the same bits, so 192 is stored as
        // (byte) -64, which is 0xC0.
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        // The IP takes a 4-byte slot at 1171. Mask, gateway, DNS 1 and DNS 2 follow at 1175, 1179,
        // 1183 and 1187, so any longer write here would overlap the next field.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1171, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarMascaraIpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-MASK");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1175, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarGatewayIpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-GATEWAY");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1179, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDns1IpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-DNS_SERVER_1");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1183, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDns2IpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-DNS_SERVER_2");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1187, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarIntervaloTesteLinkEth(int tempo) throws Exception {

        // The range 0 to 255 is what one unsigned byte holds. For example, 200 is sent as (byte)
        // -56, which is 0xC8.
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = {(byte) tempo};

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1192,
                        dados));
    }

    /**
     * @param login a ser gravado em EEPROM
     * @return true quando o login é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarLoginOperadora1(String login) throws Exception {

        // The length counts UTF-16 chars, not bytes. A null login throws NullPointerException.
        if (login.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < login.length(); i++) {
            // The cast keeps only the low 8 bits of each char, so U+0141 is stored as 0x41.
            dados[i] = (byte) login.charAt(i);
        }

        // Unused bytes up to 16 are zero, so a shorter value fully replaces the previous one. An
        // empty string writes sixteen zeros.
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Operator 1 fields are laid out back to back: login at 1222 (16 bytes), password at 1238
        // (16), APN at 1254 (34) and PIN at 1288 (4).
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1222, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarSenhaOperadora1(String senha) throws Exception {

        if (senha.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }
        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 16; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1238, dados));
    }

    /**
     * @param apn a ser gravado em EEPROM
     * @return true quando a apn é gravada com sucesso
     * @throws Exception
     */
    public boolean salvarApnOperadora1(String apn) throws Exception {

        if (apn.length() > 34) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 34));
        }
        byte[] dados = new byte[34];

        int i;
        for (i = 0; i < apn.length(); i++) {
            dados[i] = (byte) apn.charAt(i);
        }

        for (; i < 34; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1254, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarPinOperadora1(String senha) throws Exception {

        if (senha.length() > 4) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 4));
        }

        // An empty PIN is accepted and stored as four zero bytes. Digits are stored as their ASCII
        // codes, so "12" becomes 0x31 0x32 0x00 0x00.
        if (!senha.isEmpty() && !senha.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }

        byte[] dados = new byte[4];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 4; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1288, dados));
    }

    /**
     * @param login a ser gravado em EEPROM
     * @return true quando o login é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarLoginOperadora2(String login) throws Exception {

        if (login.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < login.length(); i++) {
            dados[i] = (byte) login.charAt(i);
        }
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Operator 2 uses the same layout as operator 1: login at 1318, password at 1334, APN at
        // 1350 and PIN at 1384.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1318, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarSenhaOperadora2(String senha) throws Exception {

        if (senha.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 16; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1334, dados));
    }

    /**
     * @param apn a ser gravado em EEPROM
     * @return true quando a apn é gravada com sucesso
     * @throws Exception
     */
    public boolean salvarApnOperadora2(String apn) throws Exception {

        if (apn.length() > 34) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 34));
        }
        byte[] dados = new byte[34];

        int i;
        for (i = 0; i < apn.length(); i++) {
            dados[i] = (byte) apn.charAt(i);
        }

        for (; i < 34; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1350, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarPinOperadora2(String senha) throws Exception {

        if (senha.length() > 4) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 4));
        }

        if (!senha.isEmpty() && !senha.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }

        byte[] dados = new byte[4];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 4; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1384, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarIntervaloTesteLinkGprs(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte dados[] = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo
                .montarComandoWriteEEPROM(1395, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDnsPrimario(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");
        byte dados[] = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        // The primary and secondary DNS servers take consecutive 4-byte slots at 1476 and 1480.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1476, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    boolean salvarServidorDnsSecundario(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");
        byte dados[] = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1480, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoTentativasConexao(int tempo) throws Exception {

        // This field allows only 0 to 20, a narrower range than the byte can hold.
        if (tempo < 0 || tempo > 20) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 20));
        }

        byte dados[] = new byte[1];
        dados[0] = (byte) tempo;

        // Connection attempt time is a single byte at 1484.
        return protocoloConexao.enviarWriteEEPROM(Protocolo
                .montarComandoWriteEEPROM(1484, dados));
    }

    // Função para alterar a flag app_permite_gprs (EEPROM 1492)
    public boolean salvarFlagHabilitarAppGprs(boolean flags) throws Exception {

        // This is a read-modify-write, so only bit 4 (value 16) of the byte at 1492 changes and
        // the other bits keep their stored value. A change made to 1492 between this read and the
        // write below is overwritten. For example, 0x05 becomes 0x15 when enabling.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        if (flags == true) {
            dados[0] = dados[0] | 16;
        } else {
            dados[0] = dados[0] & ~16;
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1492,
                        new byte[]{(byte) dados[0]}));
    }

    // Função para alterar as flags GPRS, bits 0 a 4 (EEPROM 1492)
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {

        // Only keys 0 to 4 are read. Other keys are ignored, and an absent key leaves its bit as
        // stored. Key 4 is the same bit (16) that salvarFlagHabilitarAppGprs changes. A present
        // key mapped to null throws NullPointerException when unboxed. For example, 0x05 with {0:
        // false, 3: true} becomes 0x0C.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        if (map.containsKey(0)) {
            if (map.get(0) == true) {
                dados[0] = dados[0] | 1;
            } else {
                dados[0] = dados[0] & ~1;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1) == true) {
                dados[0] = dados[0] | 2;
            } else {
                dados[0] = dados[0] & ~2;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2) == true) {
                dados[0] = dados[0] | 4;
            } else {
                dados[0] = dados[0] & ~4;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3) == true) {
                dados[0] = dados[0] | 8;
            } else {
                dados[0] = dados[0] & ~8;
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4) == true) {
                dados[0] = dados[0] | 16;
            } else {
                dados[0] = dados[0] & ~16;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1492,
                        new byte[]{(byte) dados[0]}));
    }

    // Função para alterar as flags de eventos enviados por SMS, bits 0 a 3 (EEPROM 1493)
    public boolean salvarEventosHabilitadosSms(Map<Integer, Boolean> map) throws Exception {

        // This does the same read-modify-write on the byte at 1493, with only keys 0 to 3 used.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1493, 1));

        if (map.containsKey(0)) {
            if (map.get(0) == true) {
                dados[0] = dados[0] | 1;
            } else {
                dados[0] = dados[0] & ~1;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1) == true) {
                dados[0] = dados[0] | 2;
            } else {
                dados[0] = dados[0] & ~2;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2) == true) {
                dados[0] = dados[0] | 4;
            } else {
                dados[0] = dados[0] & ~4;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3) == true) {
                dados[0] = dados[0] | 8;
            } else {
                dados[0] = dados[0] & ~8;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1493,
                        new byte[]{(byte) dados[0]}));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaA(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        // Entry times A to D are single bytes at consecutive addresses 556, 557, 558 and 559.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(556, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaB(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(557, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaC(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(558, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaD(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(559, dados));
    }

    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {

        int tamanho = 16;

        if ((zona < 1 || zona > 48)) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 1, 48));
        }

        if (nome.length() > tamanho) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        } else if (nome.length() < 0) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < nome.length(); i++) {
            // Each char is passed through verifyCharToWrite and then cut to its low 8 bits.
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }

        // The zero padding means a shorter name replaces the whole previous 16-byte name.
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Cada zona ocupa 16 bytes a partir do endereço 2048
        int endereco = 2048 + ((zona - 1) * tamanho);
        // For example, zona 3 is written at 2048 + 2 * 16 = 2080.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    /**
     * @param eventos (Eventos a armazenar), 32 códigos em hexadecimal
     * @return true caso os eventos sejam armazenados
     * @throws Exception
     */
    public boolean salvarEventosContactIdAtivarAlarme(String[] eventos) throws Exception {

        // Exactly 32 codes are required, one byte each. This block is 32 bytes at 5888, so the
        // deactivation block starts right after it at 5920.
        if (eventos.length != 32) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 32));
        }

        byte[] dados = new byte[32];
        int endereco = 5888;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // Every '0' digit is replaced by 'A' before parsing as hex, so "30" becomes 0x3A and
            // "00" becomes 0xAA. Formatting with %02X and parsing again gives back the same
            // number. The byte cast then keeps only the low eight bits, so "1F3" is stored as
            // 0xF3. A null element or a non-hex string throws before anything is sent.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }

        // This goes through a flash custom-codes command rather than an EEPROM write, and the
        // result is read with 26, the same value used by the other Contact ID writes.
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }

    /**
     * @param eventos (Eventos a armazenar), 32 códigos em hexadecimal
     * @return true caso os eventos sejam armazenados
     * @throws Exception
     */
    public boolean salvarEventosContactIdDesativarAlarme(String[] eventos) throws Exception {

        if (eventos.length != 32) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 32));
        }

        byte[] dados = new byte[32];
        int endereco = 5920;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // This uses the same '0'-to-'A' replacement and low-byte truncation as the activation
            // codes.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }

        // The 32 bytes at 5920 end where the zone restore block at 5952 begins.
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }

    /**
     * @param data zonas a anular
     * @return true quando o comando é aceito pela central
     * @throws Exception
     */
    public boolean bypassZonas(int[] data) throws Exception {

        // The zone list is passed to montarComandoBypassZona without any check here.
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoBypassZona(data), 27);
    }

    public boolean clearTriggerCommand() throws Exception {
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.buildClearTriggerCommand(), 28);
    }

    public boolean salvarEventosContactIdRestauracaoZona(String[] eventos) throws Exception {

        // The zone restore block holds 18 codes, one byte each, starting at 5952.
        if (eventos.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }

        byte[] dados = new byte[18];
        int endereco = 5952;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // This uses the same '0'-to-'A' replacement and low-byte truncation as the activation
            // codes, so "10" is stored as 0x1A.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }

    /*
     * Each method talks to the panel through protocoloConexao, which must be assigned before any of
     * them is called. General settings are consecutive EEPROM bytes 675 to 681. Contact ID codes go to
     * flash from 5970 up to 6076.
     */


    public boolean salvarEventosContactIdAberturaZona(String[] events) throws Exception {
        // The array must hold exactly 18 entries, one byte each. Otherwise an exception is thrown
        // and nothing is written.
        if (events.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }
        byte[] saveEvents = new byte[18];
        int byteAddr = 5970;
        for (int i = 0; i < saveEvents.length; i++) {
            // Contact ID digit 0 is stored as 0xA
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            // Example: "10" becomes "1A" and is stored as 0x1A, and "0" becomes 0x0A. Every zero
            // in the entry is replaced, not just a leading one. The format-and-parse round trip
            // leaves the value as parsed, and a value above 0xFF keeps only its low byte after the
            // cast. A null entry or a non-hex character throws before anything is sent.
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        // The blocks are contiguous: 5970 + 18 = 5988, where
        // salvarEventosContactIdRestauracaoTamperZona starts. Changing a length here means moving
        // the following addresses too.
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5970, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoTamperZona(String[] events) throws Exception {
        if (events.length != 8) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 8));
        }
        byte[] saveEvents = new byte[8];
        int byteAddr = 5988;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5988, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaTamperZona(String[] events) throws Exception {
        if (events.length != 8) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 8));
        }
        byte[] saveEvents = new byte[8];
        int byteAddr = 5996;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5996, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoProblemaTamperTeclado(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6004;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6004, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoProblemaReceptor(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6008;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6008, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaProblemaTamperTeclado(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6013;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6013, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaProblemaReceptor(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6017;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6017, saveEvents), 26);
    }

    public boolean salvarEventosContactIdZonasByPass(String[] events) throws Exception {
        if (events.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }
        byte[] saveEvents = new byte[18];
        int byteAddr = 6022;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6022, saveEvents), 26);
    }

    /**
     * Writes three areas: the 37-byte block at 6040 (6040 + 37 = 6077), then copies of events[35]
     * and events[36] to the single bytes 6012 and 6021. All three commands are always sent, even
     * if an earlier one fails. The result is true only when every one succeeded.
     */
    public boolean salvarEventosContactIdOutrosEventos(String[] events) throws Exception {
        if (events.length != 37) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 37));
        }
        boolean send = true;
        byte[] contactIdOtherEvents = new byte[37];
        int byteAddr = 6040;
        for (int i = 0; i < contactIdOtherEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            contactIdOtherEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        boolean returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6040, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        // Events 35 and 36 are also written to their own single-byte addresses
        contactIdOtherEvents = new byte[1];
        byteAddr = 6012;
        final String aux2 = String.format("%02X", Integer.parseInt(events[35].replace("0", "A"), 16)).toLowerCase();
        contactIdOtherEvents[0] = (byte) Integer.parseInt(aux2, 16);
        // 6012 sits between the blocks 6008..6011 and 6013..6016, and 6021 between 6017..6020 and
        // 6022..6039, so these two bytes are written only here.
        returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6012, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        contactIdOtherEvents = new byte[1];
        byteAddr = 6021;
        final String aux3 = String.format("%02X", Integer.parseInt(events[36].replace("0", "A"), 16)).toLowerCase();
        contactIdOtherEvents[0] = (byte) Integer.parseInt(aux3, 16);
        returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6021, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        return send;
    }

    /**
     * Read-modify-write of the single byte at 675. Only bits whose index (0 to 7) is a key in
     * config change, and the rest keep the value read. Other keys are ignored, and a key mapped to
     * null throws when unboxed. A change made to the byte between the read and the write is
     * overwritten.
     */
    public boolean salvarConfigGeral1(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                // Clears only bit 0: 0x03 & 0xFFFFFFFE gives 0x02. The upper 24 bits are dropped
                // by the byte cast on write anyway.
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        if (config.containsKey(6)) {
            if (config.get(6)) {
                dados[0] = (dados[0] | 0x40);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFBF);
            }
        }
        if (config.containsKey(7)) {
            if (config.get(7)) {
                dados[0] = (dados[0] | 0x80);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFF7F);
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        // The cast keeps the low 8 bits, so 0x81 becomes the Java byte -127 but its bit pattern is
        // still 0x81.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(675, new byte[] { (byte)dados[0] }));
    }

    /**
     * Covers bits 0 to 6 only. Bit 7 of byte 676 changes only through the boolean overload.
     */
    public boolean salvarConfigGeral2(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));
        // An empty or null read returns false and nothing is written.
        if (dados == null || dados.length == 0) {
            return false;
        }
        if (config.containsKey(0)) {
            dados[0] = config.get(0) ? (dados[0] | 1) : (dados[0] & 0xFFFFFFFE);
        }
        if (config.containsKey(1)) {
            dados[0] = config.get(1) ? (dados[0] | 2) : (dados[0] & 0xFFFFFFFD);
        }
        if (config.containsKey(2)) {
            dados[0] = config.get(2) ? (dados[0] | 4) : (dados[0] & 0xFFFFFFFB);
        }
        if (config.containsKey(3)) {
            dados[0] = config.get(3) ? (dados[0] | 8) : (dados[0] & 0xFFFFFFF7);
        }
        if (config.containsKey(4)) {
            dados[0] = config.get(4) ? (dados[0] | 0x10) : (dados[0] & 0xFFFFFFEF);
        }
        if (config.containsKey(5)) {
            dados[0] = config.get(5) ? (dados[0] | 0x20) : (dados[0] & 0xFFFFFFDF);
        }
        if (config.containsKey(6)) {
            dados[0] = config.get(6) ? (dados[0] | 0x40) : (dados[0] & 0xFFFFFFBF);
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[] { (byte)dados[0] }));
    }

    /**
     * Builds byte 676 from scratch without reading it, so all eight bits are replaced. The string
     * is in reverse parameter order: tecla0PanicoSilencioso is bit 0 and
     * exibeCancelamentoAutomaticoAberturaZona is bit 7. With just those two true the string is
     * "10000001", parsed as 129 and stored as 0x81 (-127).
     */
    public boolean salvarConfigGeral2(boolean tecla0PanicoSilencioso, boolean tecla2PanicoAudivel, boolean tecla5PanicoMedico, boolean tecla8PanicoIncendio, boolean teclaEnterSolicitaManutencao, boolean iluminaDoDisplayFixa, boolean indicaProblemasPelaSirene, boolean exibeCancelamentoAutomaticoAberturaZona) throws Exception {
        // Bit string, most significant bit first
        final String aux = String.valueOf(exibeCancelamentoAutomaticoAberturaZona ? 1 : 0) + (indicaProblemasPelaSirene ? 1 : 0) + (iluminaDoDisplayFixa ? 1 : 0) + (teclaEnterSolicitaManutencao ? 1 : 0) + (tecla8PanicoIncendio ? 1 : 0) + (tecla5PanicoMedico ? 1 : 0) + (tecla2PanicoAudivel ? 1 : 0) + (tecla0PanicoSilencioso ? 1 : 0);
        final byte[] aux2 = new byte[1];
        aux2[0] = Integer.valueOf(aux, 2).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, aux2));
    }

    /**
     * Same rules as salvarConfigGeral2 for byte 677, but all eight bits can be set.
     */
    public boolean salvarConfigGeral3(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(677, 1));
        if (dados == null || dados.length == 0) {
            return false;
        }
        if (config.containsKey(0)) {
            dados[0] = config.get(0) ? (dados[0] | 1) : (dados[0] & 0xFFFFFFFE);
        }
        if (config.containsKey(1)) {
            dados[0] = config.get(1) ? (dados[0] | 2) : (dados[0] & 0xFFFFFFFD);
        }
        if (config.containsKey(2)) {
            dados[0] = config.get(2) ? (dados[0] | 4) : (dados[0] & 0xFFFFFFFB);
        }
        if (config.containsKey(3)) {
            dados[0] = config.get(3) ? (dados[0] | 8) : (dados[0] & 0xFFFFFFF7);
        }
        if (config.containsKey(4)) {
            dados[0] = config.get(4) ? (dados[0] | 0x10) : (dados[0] & 0xFFFFFFEF);
        }
        if (config.containsKey(5)) {
            dados[0] = config.get(5) ? (dados[0] | 0x20) : (dados[0] & 0xFFFFFFDF);
        }
        if (config.containsKey(6)) {
            dados[0] = config.get(6) ? (dados[0] | 0x40) : (dados[0] & 0xFFFFFFBF);
        }
        if (config.containsKey(7)) {
            dados[0] = config.get(7) ? (dados[0] | 0x80) : (dados[0] & 0xFFFFFF7F);
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(677, new byte[] { (byte)dados[0] }));
    }

    /**
     * Only bits 0 to 2 of byte 678 can change.
     */
    public boolean salvarConfigGeral4(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[] { (byte)dados[0] }));
    }

    public boolean salvarFlagDasabilitarBitEntradaESaidaConfiguracoesGerais(boolean value) throws Exception {
        int[] dados;
        // The value read is kept in i and both branches start from it, so only bit 7 of byte 679
        // changes.
        int i = (dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(679, 1)))[0];
        if (value) {
            dados[0] = (i | 0x80);
        }
        else {
            dados[0] = (i & 0xFFFFFF7F);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(679, aux));
    }

    /**
     * Ten bytes are read from 680, but only the first is changed and written back. Byte 680
     * (0x02A8) is shared with saveGeneralConfigFailuresByte02A8, saveWirelessDeviceLowBatteryBip
     * (bit 6) and saveBlockPartition0 (bit 7). Key 6 here sets the same bit as
     * saveWirelessDeviceLowBatteryBip.
     */
    public boolean salvarConfigGeral6(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 10));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        if (config.containsKey(6)) {
            if (config.get(6)) {
                dados[0] = (dados[0] | 0x40);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFBF);
            }
        }
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux));
    }

    /**
     * Same byte 680 (0x02A8) as salvarConfigGeral6, limited to bits 0 to 5. Bits 6 and 7 are
     * written back as read.
     */
    public boolean saveGeneralConfigFailuresByte02A8(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 10));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, new byte[] { (byte)dados[0] }));
    }

    /**
     * Only bit 6 of byte 680 changes. Every call reads the byte first, so bits set by the other
     * byte-680 methods are kept.
     */
    public boolean saveWirelessDeviceLowBatteryBip(boolean value) throws Exception {
        int[] dados;
        int i = (dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 1)))[0];
        if (value) {
            dados[0] = (i | 0x40);
        }
        else {
            dados[0] = (i & 0xFFFFFFBF);
        }
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux));
    }

    /**
     * An empty map returns true without contacting the panel. Only key 7 is used. A non-empty map
     * without it still reads byte 680 and writes it back unchanged.
     */
    public boolean saveBlockPartition0(Map<Integer, Boolean> config) throws Exception {
        if (config.isEmpty()) {
            return true;
        }
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 1));
        final int aux = dados[0];
        if (config.containsKey(7)) {
            if (config.get(7)) {
                dados[0] = (aux | 0x80);
            }
            else {
                dados[0] = (aux & 0xFFFFFF7F);
            }
        }
        final byte[] aux2 = new byte[1];
        aux2[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux2));
    }

    /**
     * Only bits 0 to 3 of byte 681 can change. Other keys are ignored.
     */
    public boolean salvarConfigGeral7(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(681, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, new byte[] { (byte)dados[0] }));
    }

    /*
     * Each save method builds a byte image and writes it at a fixed EEPROM address through
     * protocoloConexao, which must be set before any call.
     */


	
	public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart, boolean habilitaDisparoSireneSupervisaoSmart, 
			boolean bipAtivacaoDesativacaoXac, boolean bipAtivacaoDesativacaoXat, boolean entradaLigaPartA, boolean entradaLigaPartB, 
			boolean entradaLigaPartC, boolean entradaLigaPartD) throws Exception {		

		String aux = "";
		// Characters are appended from bit 7 down to bit 0, so entradaLigaPartD is bit 7 and
		// habilitaSupervisaoSmart is bit 0. Only habilitaSupervisaoSmart set gives "00000001",
		// which is 1.
		aux += (entradaLigaPartD)? "1" : "0";
		aux += (entradaLigaPartC)? "1" : "0";
		aux += (entradaLigaPartB)? "1" : "0";
		aux += (entradaLigaPartA)? "1" : "0";		
		aux += (bipAtivacaoDesativacaoXat)? "1" : "0";
		aux += (bipAtivacaoDesativacaoXac)? "1" : "0";
		aux += (habilitaDisparoSireneSupervisaoSmart)? "1" : "0";
		aux += (habilitaSupervisaoSmart)? "1" : "0";		
			
		byte[] dados = new byte[1];
		dados[0] = Integer.valueOf(aux, 2).byteValue();
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, dados));
	}

	public boolean salvarBloqueioEnvioEventosAbertura(final boolean[] eventos) throws Exception {
		final byte[] data = new byte[5];

		int index = 0;

		// Consumes exactly 36 entries of eventos, in order. Java evaluates the operands left to
		// right, so eventos[0] lands in bit 0. Bits 1 and 4 of byte 0 and bit 6 of bytes 2 and 4
		// are always written as 0.
		data[0] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[1] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[2] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 7);

		data[3] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[4] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 7);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
	}

	public boolean salvarBloqueioEnvioEventosFechamento(final boolean[] events) throws Exception {
		final byte[] data = new byte[4];

		int index = 0;

		// Consumes exactly 20 entries of events. Bits 4 and 6 of byte 0, bits 3 and 4 of byte 1
		// and bit 7 of byte 2 are always 0, and byte 3 carries only bit 0.
		data[0] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 3 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 7);

		data[1] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 6 |
			(events[index++] ? 1 : 0) << 7);

		data[2] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 3 |
			(events[index++] ? 1 : 0) << 4 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 6);

		data[3] = (byte) (events[index++] ? 1 : 0);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, data));
	}
	
	protected boolean saveEnabledDaysOfWeekToArm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
		if(enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
			return false;

		}

		Map<Integer, Boolean> enabledDaysOfWeekToArm = enabledDaysOfWeekToArmMap.get(0);

		// Only the map under key 0 is used, and it must be present. With all 8 day keys given, the
		// byte is built from zero. Otherwise the current byte is read first, so bits for days not
		// in the map keep their stored value.
		int[] currentData = (enabledDaysOfWeekToArm.size() == 8 ? new int[]{0} : readCurrentDataInEeprom(705, 1));

		if (enabledDaysOfWeekToArm.containsKey(0)) {
			updateBitData(currentData, 0, 0, enabledDaysOfWeekToArm.get(0));
		}

		if (enabledDaysOfWeekToArm.containsKey(1)) {
			updateBitData(currentData, 0, 1, enabledDaysOfWeekToArm.get(1));
		}

		if (enabledDaysOfWeekToArm.containsKey(2)) {
			updateBitData(currentData, 0, 2, enabledDaysOfWeekToArm.get(2));
		}

		if (enabledDaysOfWeekToArm.containsKey(3)) {
			updateBitData(currentData, 0, 3, enabledDaysOfWeekToArm.get(3));
		}

		if (enabledDaysOfWeekToArm.containsKey(4)) {
			updateBitData(currentData, 0, 4, enabledDaysOfWeekToArm.get(4));
		}

		if (enabledDaysOfWeekToArm.containsKey(5)) {
			updateBitData(currentData, 0, 5, enabledDaysOfWeekToArm.get(5));
		}

		if (enabledDaysOfWeekToArm.containsKey(6)) {
			updateBitData(currentData, 0, 6, enabledDaysOfWeekToArm.get(6));
		}

		if (enabledDaysOfWeekToArm.containsKey(7)) {
			updateBitData(currentData, 0, 7, enabledDaysOfWeekToArm.get(7));
		}

		return writeDataInEeprom(currentData, 705);

	}

	protected boolean saveEnabledDaysOfWeekToDisarm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToDisarmMap) throws Exception {
		if(enabledDaysOfWeekToDisarmMap == null || enabledDaysOfWeekToDisarmMap.isEmpty()) {
			return false;

		}

		Map<Integer, Boolean> enabledDaysOfWeekToDisarm = enabledDaysOfWeekToDisarmMap.get(0);

		int[] currentData = (enabledDaysOfWeekToDisarm.size() == 8 ? new int[]{0} : readCurrentDataInEeprom(722, 1));

		if (enabledDaysOfWeekToDisarm.containsKey(0)) {
			updateBitData(currentData, 0, 0, enabledDaysOfWeekToDisarm.get(0));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(1)) {
			updateBitData(currentData, 0, 1, enabledDaysOfWeekToDisarm.get(1));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(2)) {
			updateBitData(currentData, 0, 2, enabledDaysOfWeekToDisarm.get(2));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(3)) {
			updateBitData(currentData, 0, 3, enabledDaysOfWeekToDisarm.get(3));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(4)) {
			updateBitData(currentData, 0, 4, enabledDaysOfWeekToDisarm.get(4));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(5)) {
			updateBitData(currentData, 0, 5, enabledDaysOfWeekToDisarm.get(5));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(6)) {
			updateBitData(currentData, 0, 6, enabledDaysOfWeekToDisarm.get(6));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(7)) {
			updateBitData(currentData, 0, 7, enabledDaysOfWeekToDisarm.get(7));
		}

		return writeDataInEeprom(currentData, 722);

	}

	protected boolean saveTimesOfDaysOfWeekToArm(Map<Integer, Map<Integer, String>> timeDaysOfWeekToArmMap) throws Exception {
		if(timeDaysOfWeekToArmMap == null || timeDaysOfWeekToArmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> timeDaysOfWeekToArm = timeDaysOfWeekToArmMap.get(0);

		// A full set of 7 days starts from a blank 14-byte image, so keys must then be 0..6. A
		// partial set reads the stored 16 bytes and overwrites only the given days.
		int[] currentData = (timeDaysOfWeekToArm.size() == 7 ? new int[14] : readCurrentDataInEeprom(706, 16));

		for (Map.Entry<Integer, String> data : timeDaysOfWeekToArm.entrySet()) {
			String[] time = data.getValue().split(":");

			int hour = Integer.parseInt(time[0]);
			int minute = Integer.parseInt(time[1]);

			validateTimeToArmOrDisarm(hour, minute);

			// Day key k uses bytes 2k (hour) and 2k+1 (minute), stored as plain binary. For
			// example key 3 with "07:30" sets bytes 6=7 and 7=30. A value that fails validation
			// throws before anything is written.
			int baseByteIndex = data.getKey() * 2;
			currentData[baseByteIndex] = hour;
			currentData[baseByteIndex + 1] = minute;
		}

		return writeDataInEeprom(currentData, 706);

	}

	protected boolean saveTimeDaysOfWeekToDisarm(Map<Integer, Map<Integer, String>> timeDaysOfWeekToDisarmMap) throws Exception {
		if(timeDaysOfWeekToDisarmMap == null || timeDaysOfWeekToDisarmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> timeDaysOfWeekToArm = timeDaysOfWeekToDisarmMap.get(0);

		int[] currentData = (timeDaysOfWeekToArm.size() == 7 ? new int[14] : readCurrentDataInEeprom(723, 16));

		for (Map.Entry<Integer, String> data : timeDaysOfWeekToArm.entrySet()) {
			String[] time = data.getValue().split(":");

			int hour = Integer.parseInt(time[0]);
			int minute = Integer.parseInt(time[1]);

			validateTimeToArmOrDisarm(hour, minute);

			int baseByteIndex = data.getKey() * 2;
			currentData[baseByteIndex] = hour;
			currentData[baseByteIndex + 1] = minute;
		}

		return writeDataInEeprom(currentData, 723);

	}

	protected boolean saveHolidayDateToArmOrDisarm(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) throws Exception {
		if(holidayDateToArmDisarmMap == null || holidayDateToArmDisarmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> holidayDateToArmDisarm = holidayDateToArmDisarmMap.get(0);

		// Ten entries start from a blank image. Fewer entries read the stored 20 bytes so other
		// holidays are kept.
		int[] currentData = (holidayDateToArmDisarm.size() == 10 ? new int[20] : readCurrentDataInEeprom(740, 20));

		for (Map.Entry<Integer, String> holidayDate : holidayDateToArmDisarm.entrySet()) {
			String[] data = holidayDate.getValue().split("/");

			int byteIndex = holidayDate.getKey() * 2;

			// Values are "dd/mm", or "mm/dd" when isEnglishLanguage is set. Both are parsed as
			// hex, so "25" is stored as 0x25, and the day byte always comes before the month byte.
			currentData[byteIndex] = Integer.parseInt(data[(isEnglishLanguage ? 1 : 0)], 16);
			currentData[byteIndex + 1] = Integer.parseInt(data[isEnglishLanguage ? 0 : 1], 16);
		}

		return writeDataInEeprom(currentData, 740);

	}

	protected void validateTimeToArmOrDisarm(int hour, int minute) throws Exception {
		// Hour must be 0..23 and minute 0..59. Either failure throws, and the callers let it
		// propagate.
		if (hour < 0 || hour > 23) {
			throw new RuntimeException(String.format("O %s informado deve estar entre %d e %d", "parâmetro hora", 0, 23));
		}

		if (minute < 0 || minute > 59) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro minuto", 0, 59));
		}

	}
	
	/**
	 * Método salvar configuração do numero de sms
	 */
	public boolean salvarNumeroSms(String numero, int opcao) throws Exception {
		if (numero.length() > 20) {
			throw new Exception("O Telefone não pode ser maior que 20 dígitos");
		} else if (!numero.isEmpty() && !numero.matches(RegexValidator.TipoMascara.PHONE.getMascara())) {
			throw new Exception("São aceitos somente números!");
		}

		// Digits are stored as nibbles, with 0 written as A, # as F, * as E, and comma or space as
		// D. A real zero therefore never appears as a nibble of 0. This replacement must run
		// before the padding below, or the pad would turn into A.
		numero = numero.replaceAll("0", "A").replaceAll("#", "F").replaceAll("\\*", "E").replaceAll(",", "D").replaceAll(" ", "D");

		// Completa com "0" quando a quantidade de dígitos é ímpar
		if (numero.length() % 2 > 0) {
			// For example "123" becomes "1230" and is stored as 0x12, 0x30. A numero of at most 20
			// characters fills the 10-byte buffer at most, and unused bytes stay 0.
			numero += "0";
		}

		byte[] smsNumberData = new byte[10];
		int index = 0;

		for (int digit = 0; digit < numero.length(); digit += 2) {
			String dataHex = numero.substring(digit, digit + 2);

			smsNumberData[index++] = (byte) Integer.parseInt(dataHex, 16);
		}

		// Each option has a 10-byte slot: opcao 1 writes at 1504 and opcao 3 at 1524.
		int endereco = ((1504) + (10 * (opcao - 1)));

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, smsNumberData));
	}

	/**
	 * Salva a data e hora da central
	 */
	public boolean salvarDataHoraCentral(String dataCentral, String horaCentral, String pattern) throws Exception {
		LocalDate data = null;
		LocalTime horario = null;

		try {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
			data = LocalDate.parse(dataCentral, formatter);

			if (data == null) {
				throw new Exception(String.format("A data informada é inválida"));
			}

		} catch (Exception e) {
			throw new Exception(String.format("A data informada é inválida"));
		}

		int offset = 0;
		byte[] dataHora = new byte[8];

		// The frame is 0x00, day, month, year, weekday, hour, minute, second.
		dataHora[offset++] = (byte) 0x00;

		// dia do Mês
		dataHora[offset++] = Integer.decode("0x" + data.getDayOfMonth()).byteValue();
		// Mês
		dataHora[offset++] = Integer.decode("0x" + data.getMonthValue()).byteValue();
		// Ano
		dataHora[offset++] = Integer.decode("0x" + data.getYear()).byteValue();

		// Java numbers Monday 1 to Sunday 7. Adding one and wrapping 8 to 1 gives Sunday 1, Monday
		// 2 and Saturday 7.
		byte diaSemana = (byte) (data.getDayOfWeek().getValue() + 1);
		if (diaSemana == 8) {
			diaSemana = 1;
		}
		// Dia da Semana
		dataHora[offset++] = diaSemana;

		try {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
			horario = LocalTime.parse(horaCentral, formatter);

			if (horario == null) {
				throw new Exception(String.format("A hora informada é inválida"));
			}

		} catch (Exception e) {
			throw new Exception(String.format("A hora informada é inválida"));
		}

		// Hora
		dataHora[offset++] = Integer.decode("0x" + horario.getHour()).byteValue();
		// Minutos
		dataHora[offset++] = Integer.decode("0x" + horario.getMinute()).byteValue();
		// Segundos
		dataHora[offset++] = Integer.decode("0x" + horario.getSecond()).byteValue();

		// Returns true whenever the command is sent without throwing. The data sent back is only
		// printed.
		int[] dadosDataCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoClockAdjust(dataHora));

		System.out.println("dadosDataCentral:" + Arrays.toString(dadosDataCentral));

		return true;
	}

	/**
	 * Método que traduz os dados da memória em um json de senhas ativadas
	 */
	protected String traduzirSenhas(int[] dados) {
		String valorCompleto = "";

		for (int dado : dados) {
			String aux = Integer.toBinaryString(dado);

			for (int i = aux.length(); i < 8; i++) {
				aux = "0" + aux;
			}

			valorCompleto = aux + valorCompleto;
		}

		String jsonRetorno = "{";

		int cont = 1;

		// Later bytes are prepended, so the last character is bit 0 of dados[0], and senhaN is bit
		// N-1 counted from there. Stopping at index 4 skips the top four bits of the last byte: 8
		// bytes give 60 senhas, which matches the separator limit of 61.
		for (int i = valorCompleto.length() - 1; i >= 4; i--) {
			jsonRetorno += "\"senha" + cont + "\":" + ((valorCompleto.charAt(i) == '1') ? "true" : "false");

			if (++cont < 61) {
				jsonRetorno += ", ";
			}
		}

		jsonRetorno += "}";

		return jsonRetorno;
	}

	/**
	 * Método que traduz os dados da memória em um json de zonas ativadas
	 */
	protected String traduzirZonas(final int[] dados) {
		return translatedZoneOptionsToJson(dados, 48);
	}

	/**
	 * Método que traduz os dados da memória em um json de opções de zonas ativadas
	 * @param zoneNumber quantidade de zonas a traduzir
	 * @return String jsonReturn
	 */
    protected String translatedZoneOptionsToJson(final int[] zoneData, final int zoneNumber) {
        final Map<String, Boolean> zoneDataMap = new HashMap<>();

        for (int zone = 0; zone < zoneNumber; zone++) {
            // Zone z is bit z%8 of byte z/8, so zona10 is bit 1 of byte 1. zoneData needs at least
            // ceil(zoneNumber/8) entries, for example 6 for 48 zones.
            int byteIndex = zone / 8;
            int bitIndex = zone % 8;

            String zoneKey = String.format("zona%d", zone + 1);
            boolean data = (zoneData[byteIndex] & (1 << bitIndex)) != 0;

            zoneDataMap.put(zoneKey, data);
        }

        return this.generateStringJson.generateJsonKeyValue(zoneDataMap);
    }

	/**
	 * Método que traduz os dados da memória em um json de texto
	 */
	protected String traduzirTexto(int[] dados) {
	    final StringBuilder texto = new StringBuilder();

	    for (final int dado : dados) {
	        // Zero bytes are skipped, so padding does not reach the text.
	        if (dado != 0) {
                texto.append((char) verifyCharToRead(dado));
            }
	    }

        return StringHelper.cleanForJson(texto.toString());
	}

	/**
	 * Metodo que traduz os dados da memória em um json de texto com valores ASCII que podem começar com zeros
	 */
    protected String traduzirTextoComZero(int[] dados) {
        String texto = "";

        for (final int dado : dados) {
            // A zero byte becomes the character '0' instead of being dropped. Every other value is
            // taken directly as a char code.
            if (dado == 0) {
                texto += '0';
			} else {
                texto += (char) dado;
            }
        }

        return StringHelper.cleanForJson(texto);
    }

	/**
	 * Método que traduz os dados da memória em um json de telefones ativados
	 */
    protected String traduzirTelefone(int[] dados) {
        int j = 0;
        String aux = "";
        int cont = 1;

        final StringBuilder jsonRetorno = new StringBuilder("{");

        for (final int dado : dados) {
            final String hex = Integer.toHexString(dado).toLowerCase();
            // This reverses the encoding used by salvarNumeroSms. Zero nibbles are dropped as
            // padding, and a, f, e and d become 0, #, * and comma, so 0x1A reads as "10". Every 10
            // bytes make one telefone, and a trailing group shorter than 10 is not output.
            aux += hex.replace("0", "")
                    .replace("a", "0")
                    .replace("f", "#")
                    .replace("e", "*")
                    .replace("d", ",");
            j++;

            if (j == 10) {
                if (cont > 1) {
                    jsonRetorno.append(", ");
                }

                jsonRetorno.append("\"telefone").append(cont).append("\":\"").append(aux).append("\"");
                aux = "";

                cont++;
                j = 0;
            }
        }

        jsonRetorno.append("}");

        return jsonRetorno.toString();
    }

	/**
	 * Método que traduz os dados da memória em um json de eventos ativados
	 */
	protected String traduzirEventos(int[] dados) {
		String valorCompleto = "";

		for (int dado : dados) {
			String aux = Integer.toBinaryString(dado);

			for (int i = aux.length(); i < 8; i++) {
				aux = "0" + aux;
			}

			valorCompleto = aux + valorCompleto;
		}

		String jsonRetorno = "{";

		int cont = 1;

		for (int i = valorCompleto.length() - 1; i >= 0; i--) {
			jsonRetorno += "\"evento" + cont + "\":" + ((valorCompleto.charAt(i) == '1') ? "true" : "false");

			// The separator limit assumes 48 bits, that is 6 bytes of dados.
			if (++cont < 49) {
				jsonRetorno += ", ";
			}
		}
		jsonRetorno += "}";
		return jsonRetorno;
	}

	protected String traduzirDiasSemana(int[] dados) {
		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";

		// Only dados[0] is read. Bit 0 is domingo through bit 6 sabado, and bit 7 is feriados.
		resposta += "\"domingo\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"segunda\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"terca\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"quarta\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"quinta\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"sexta\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"sabado\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"feriados\":" + ((aux.charAt(0) == '1') ? "true" : "false");
		resposta += "}";

		return resposta;
	}

    /*
     * Abstract base for the panel models. It holds shared decoders from raw panel bytes to JSON
     * strings and default feature methods that throw. A subclass must override one of these methods to
     * offer that feature.
     */

    /**
     * Funções para traduzir dados lidos da central em dados compreendidos pelo roteiro
     **/
    protected String traduzirHoras(int[] dados) {
        String jsonRetorno = "{";
        int hora;
        int minuto;
        int cont = 1;
        // Reads dados as [hour, minute] pairs. The length must be even, since an odd length reads
        // one past the end. An empty array gives "{}".
        for (int i = 0; i < dados.length; ) {
            hora = dados[i++];
            minuto = dados[i++];
            String horaString = hora > 9 ? hora + "" : "0" + hora;
            String minutoString = minuto > 9 ? minuto + "" : "0" + minuto;
            jsonRetorno += "\"horario" + cont + "\":\"" + horaString + ":" + minutoString + "\"";

            // Puts a separator after every pair but the last, counted as dados.length / 2.
            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Traduz dados brutos de teste periódico por hora para formato legível.
     *
     * <p>Recebe um array com pares de bytes representando horas e minutos,
     * converte para string formatada (ex: "09:30"). O valor bruto do primeiro byte
     * é devolvido como flag de habilitação; 0xFF no primeiro par é tratado como 0.
     *
     * @param dados Array com pares [hora1, minuto1, hora2, minuto2, ...]
     * @param isBcd Se true, converte o primeiro par de BCD para decimal
     * @return JSON stringificado com horários formatados + flag de habilitação
     */
    protected String traduzirHorasTestePeriodico(int[] dados, boolean isBcd) {
        // The flag is taken before the 0xFF replacement below, so the raw value, 255 included, is
        // what ends up in the JSON.
        String flag = String.valueOf(dados[0]);

        // This writes into the caller's array, so dados is changed in place.
        if (dados[0] == 0xFF) {
            dados[0] = 0;
        }

        if (dados[1] == 0xFF) {
            dados[1] = 0;
        }

        if (isBcd) {
            // Reads the byte's hex digits as a decimal number, so 0x23 becomes 23. This runs after
            // the 0xFF checks because "ff" would not parse and would throw NumberFormatException.
            // Only the first pair is converted.
            dados[0] = Integer.parseInt(Integer.toHexString(dados[0]));
            dados[1] = Integer.parseInt(Integer.toHexString(dados[1]));
        }

        String jsonRetorno = "{";
        int hora;
        int minuto;
        int cont = 1;
        for (int i = 0; i < dados.length; ) {
            hora = dados[i++];
            minuto = dados[i++];
            String horaString = hora > 9 ? hora + "" : "0" + hora;
            String minutoString = minuto > 9 ? minuto + "" : "0" + minuto;
            jsonRetorno += "\"horario" + cont + "\":\"" + horaString + ":" + minutoString + "\", \"testePeriodicoHorasHabilitado\":\"" + flag + "\"";
            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    protected String traduzirDias(int[] dados, boolean isInglishLanguage) {
        String jsonRetorno = "{";
        int dia;
        int mes;
        int cont = 1;
        for (int i = 0; i < dados.length; ) {
            // Each byte holds BCD digits read as decimal, so 0x25 becomes 25. With
            // isInglishLanguage the output is month/day instead of day/month.
            dia = Integer.parseInt(Integer.toHexString(dados[i++]));
            mes = Integer.parseInt(Integer.toHexString(dados[i++]));
            String diaString = dia > 9 ? dia + "" : "0" + dia;
            String mesString = mes > 9 ? mes + "" : "0" + mes;
            jsonRetorno += "\"dia" + cont + "\":\"" + (isInglishLanguage ? mesString : diaString) + "/" + (isInglishLanguage ? diaString : mesString) + "\"";

            if (cont != (dados.length / 2)) {
                jsonRetorno += ", ";
            }
            cont++;
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * The two lists are parallel, so a value equal to correctCharList[i] is replaced by
     * incorrectCharList[i]; for example, 226 becomes 126. Values not in the list pass through
     * unchanged. verifyCharToRead does the reverse mapping.
     */
    protected int verifyCharToWrite(int dado) {
        int[] correctCharList = {226, 227, 225, 224, 234, 233, 237, 244, 243, 245, 250, 252, 231, 193, 192, 195, 194, 201, 202, 205, 211, 212, 213, 218, 220, 199, 176, 185, 178, 179};
        int[] incorrectCharList = {126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 158, 159, 160, 161};
        int c, aux;
        c = dado;
        // 176 and 252 are the smallest and largest entries of correctCharList. Outside that range
        // no entry can match, so the loop is skipped.
        if ((c >= 176) && (c <= 252)) {
            for (aux = 0; aux < correctCharList.length; aux++) {
                if (c == correctCharList[aux]) {
                    c = incorrectCharList[aux];
                }
            }
            return c;
        }

        return c;
    }

    protected int verifyCharToRead(int dado) {
        int[] correctCharList = {226, 227, 225, 224, 234, 233, 237, 244, 243, 245, 250, 252, 231, 193, 192, 195, 194, 201, 202, 205, 211, 212, 213, 218, 220, 199, 176, 185, 178, 179};
        int[] incorrectCharList = {126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 136, 137, 138, 139, 140, 141, 142, 143, 144, 145, 146, 147, 148, 149, 150, 151, 158, 159, 160, 161};
        int c = dado, aux;

        // Any value below 32, 0 included, reads as 32, except 6, which reads as 92. This runs
        // before the table lookup.
        if (c < 32 && c != 6) {
            return 32;
        } else if (c == 6) {
            return 92;
        }

        // 126 and 161 bound incorrectCharList, the only values the lookup can change.
        if (c >= 126 && c <= 161) {
            for (aux = 0; aux < incorrectCharList.length; aux++) {
                if (c == incorrectCharList[aux]) {
                    c = correctCharList[aux];
                }
            }
        }

        return c;
    }

    /**
     * Splits the data into 16-byte slots, one message each. Zero bytes are skipped, and the text
     * is passed through StringHelper.removeAccent and cut to 14 characters. A trailing slot
     * shorter than 16 bytes is dropped. The LinkedHashMap keeps keys texto1, texto2, ... in slot
     * order in the JSON.
     */
    protected String traduzirMensagens(int[] dados, String texto) {
        int cont = 1;
        int j = 0;
        StringBuilder aux = new StringBuilder();
        String valor;
        Map<String, String> mensagens = new LinkedHashMap<>();

        for (int dado : dados) {
            if (dado != 0) {
                aux.append((char) verifyCharToRead(dado));
            }
            j++;
            if (j == 16) {
                valor = aux.toString();
                valor = StringHelper.removeAccent(valor);
                if (valor.length() > 14) {
                    valor = valor.substring(0, 14);
                }
                mensagens.put(texto + cont, valor);
                aux.setLength(0);
                j = 0;
                cont++;
            }
        }

        return new GsonConverter<Map<String, String>>().toJson(mensagens);
    }

    /**
     * Unlike traduzirMensagens, zero bytes are not skipped here, and verifyCharToRead turns them
     * into 32. The whole array becomes one value under keyJson.
     */
    protected String translateMessage(int[] data, String keyJson) {
        StringBuilder content = new StringBuilder();
        for (int datum : data) {
            content.append((char) verifyCharToRead(datum));
        }

        Map<String, String> messagesMap = new HashMap<>();
        messagesMap.put(keyJson, content.toString());

        return new GsonConverter<Map<String, String>>().toJson(messagesMap);
    }

    /**
     * Three bytes make one password, each turned into hex without padding, so a byte below 0x10
     * adds only one digit. Every '0' is stripped and then 'a' becomes '0'. For example, {0x12,
     * 0x34, 0xA0} gives "1234a0", then "1234a", then "12340". Bytes that do not fill a group of
     * three are dropped.
     */
    protected String traduzirSenhasValores(int[] dados) {
        String jsonRetorno;
        String senha = "";
        int j = 0;
        int cont = 1;
        jsonRetorno = "{";
        for (int aux : dados) {
            senha += Integer.toHexString(aux);
            j++;
            if (j == 3) {
                senha = senha.replaceAll("0", "");
                jsonRetorno += "\"senha" + cont + "\":\"" + senha.replaceAll("a", "0") + "\"";
                j = 0;
                cont++;
                senha = "";
                if (cont <= ((dados.length / 3))) {
                    jsonRetorno += ", ";
                }
            }
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * Each group of qtdBytes values is concatenated as decimal text and written unquoted as a JSON
     * number. For example, {1, 2, 3} with qtdBytes 3 gives "texto1":123. Values past the last full
     * group are ignored.
     */
    protected String traduzirNumero(int[] dados, String texto, int qtdBytes) {
        String valor = "";
        int j = 0;
        int cont = 1;
        String jsonRetorno = "{";
        for (int aux : dados) {
            valor += "" + aux;
            j++;
            if (j == qtdBytes) {
                jsonRetorno += "\"" + texto + cont + "\":" + valor.replaceAll("a", "0");
                j = 0;
                cont++;
                valor = "";
                if (cont <= ((dados.length / qtdBytes))) {
                    jsonRetorno += ", ";
                }
            }
        }
        jsonRetorno += "}";
        return jsonRetorno;
    }

    /**
     * qtdBytes is the bit width each element is padded to. Each element is prepended, then the
     * string is walked from its end, so key inicio+1 is bit 0 of dados[0]. With dados {5, 1},
     * qtdBytes 8 and inicio 0, texto1 is true, texto2 false, texto3 true, texto4 to texto8 false
     * and texto9 true. The result has no braces, so the caller wraps or joins it.
     */
    protected String traduzirBoolean(int[] dados, String texto, int qtdBytes, int inicio) {
        String aux;
        String valorCompleto = "";
        for (int dado : dados) {
            aux = Integer.toBinaryString(dado);
            for (int i = aux.length(); i < qtdBytes; i++) {
                aux = "0" + aux;
            }
            // Prepending puts later elements at the front, so the reverse walk below visits
            // dados[0] first.
            valorCompleto = aux + valorCompleto;
        }
        String jsonRetorno = "";
        int cont = 1;
        for (int i = valorCompleto.length() - 1; i >= 0; i--) {
            jsonRetorno += "\"" + texto + (cont + inicio) + "\":" + (valorCompleto.charAt(i) == '1' ? "true" : "false");
            if (++cont <= valorCompleto.length()) {
                jsonRetorno += ", ";
            }
        }
        return jsonRetorno;
    }

    /**
     * Packs up to 64 flags into 8 bytes, least significant bit first. If dados[0] and dados[9] are
     * true, retorno[0] is 0x01 and retorno[1] is 0x02. Flags past 64 are ignored, and a shorter
     * array leaves the remaining bits at 0.
     */
    protected byte[] montarDadosBoolean(boolean[] dados) {
        byte[] retorno = new byte[8];
        int j = 0;

        for (int k = 0; k < 8; k++) {
            for (int ff = 0; ff < 8; ff++) {
                if (j < dados.length && dados[j++]) {
                    // For ff = 7 the compound assignment narrows to byte, so that byte becomes
                    // negative (-128 when no other bit is set).
                    retorno[k] |= 1 << ff; // Adiciona o bit
                }
            }
        }

        return retorno;
    }

    //region Temporary Passwords
    public String lerSenhasTemporarias() throws Exception {
        // Default for models without this feature, which always throws and names the model from
        // getNomeModelo(). The other methods of this shape behave the same way.
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerTempoExpirarSenhasTemporarias() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    protected String buildPasswordExpirationTimeData(int[] data) throws Exception {
        // Needs a non-null array of byte pairs, and an empty or odd-length array throws before
        // anything is built. Keys run tempo1, tempo2, ..., one per pair.
        if (data == null || data.length == 0 || data.length % 2 != 0) {
            throw new Exception("Invalid data on the method buildPasswordExpirationTimeData on the class " + this.getClass().getName());
        }
        int userIndex = 1;
        Map<String, Integer> expirationTimeMap = new HashMap<>();
        for (int byteIndex = 0; byteIndex < data.length; byteIndex += 2) {
            // Two bytes form a big-endian value and only its low 12 bits are kept. For example,
            // [0x12, 0x34] gives 0x1234 & 0x0FFF = 0x234 = 564.
            int number = (data[byteIndex] << 8 | data[byteIndex + 1]) & (0x0FFF);

            String mapKey = String.format("tempo%d", userIndex);
            expirationTimeMap.put(mapKey, number);
            userIndex++;
        }
        return this.generateStringJson.generateJsonKeyValue(expirationTimeMap);
    }

    public String lerMinutoCadastroSenhasTemporarias() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion

    //region PasswordsPgm
    public String lerSenhasPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion

    // region ExpanderPgmPanel
    public String lerTempoPgmExpansor() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerMensagemPersonalizada() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    // region Supervision
    public String lerTempoSupervisaoSmart() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerEventoPgmExpansor() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerModoLigacaoSensoresExpansorZonas() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public Boolean salvarPgmAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    // region ProgrammedPGMS
    public String lerDiasAtivacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDiasDesativacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerHorariosAtivacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerHorariosDesativacaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDatasFeriadosPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    // region ProgrammedPGMS Options
    public String lerParticaoPgm() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    // endregion

    public boolean salvarTempoSupervisaoSmart(int tempo) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonaEntradaLiga() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerDispositivosBarramentoAb() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerBloqueioCadastroFacilDispSf() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPgmsUsuario() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarDispositivosBarramentoAb(Map<Integer, Boolean> map) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarBloqueioCadastroFacilDispSf(boolean valor) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonaEntradaLiga(int zona) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPermissaoEntradaLiga() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    /**
     * Salva as configurações de permissão de entrada liga na EEPROM
     * do painel baseado num mapa de chaves e valores pré-definidos.
     *
     * @param dataMap O mapa contendo as configurações.
     * @return false se o mapa estiver vazio, senão o resultado da escrita na EEPROM.
     * @throws Exception Caso a leitura da EEPROM não retorne dados ou ocorra erro na comunicação.
     */
    protected boolean salvarPermissaoEntradaLiga(Map<String, Boolean> dataMap) throws Exception {
        // An empty map returns false without any read or write on the panel.
        if (dataMap == null || dataMap.isEmpty()) {
            return false;
        }

        // Read-modify-write of the single byte at 0x02AB, so bits other than the two below keep
        // their value on the panel.
        int[] response = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02AB, 1));

        if (response == null || response.length == 0) {
            throw new Exception("Invalid Value");
        }

        int data = response[0];
        if (dataMap.containsKey("ARM_INPUT_ALLOW_ARM")) {
            // Mask 2 is bit 1 and mask 4 is bit 2. A key absent from the map leaves its bit as
            // read.
            data = dataMap.get("ARM_INPUT_ALLOW_ARM") ? (data | 2) : (data & ~(2));
        }

        if (dataMap.containsKey("ARM_INPUT_ALLOW_DISARM")) {
            data = dataMap.get("ARM_INPUT_ALLOW_DISARM") ? (data | 4) : (data & ~(4));
        }

        return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02AB, new byte[]{(byte) data}));
    }

    public String lerZonaTipo() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasParticao() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonaTipo(int[] tipos) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasParticao(int[] particoes) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasStay(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDesabilitarTamper(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDesabilitarTamperDigital(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasTamperSf(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasDisparoCerca() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasToquePorteiro() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerBlocoPGM() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasDisparoCerca(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasToquePorteiro(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarZonasPortaAberta(final boolean[] zonas) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarBlocoPGM(final boolean[][] blocos) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerOpcoesMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerServidoresMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerPortasMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
    //endregion

    /*
     * Abstract base for panel models. Features a model lacks throw by default, so each model overrides
     * only what its panel supports.
     */


    /**
     * This throws for every model that does not override it.
     */
    public String lerDnsMonitoramento() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String lerZonasPortaAberta() throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public boolean salvarTelefones(String numero, int opcao) throws Exception {
        // Ten bytes hold at most 20 nibbles.
        if (numero.length() > 20) {
            throw new Exception("O Telefone não pode ser maior que 20 dígitos");
        }
        // An empty number skips the pattern check and writes ten zero bytes.
        if (!numero.isEmpty() && !numero.matches(RegexValidator.TipoMascara.PHONE.getMascara())) {
            throw new Exception("São aceitos somente números!");
        }
        // Cada dígito vira um nibble: 0 vira A, # vira F, * vira E, vírgula e espaço viram D
        numero = numero
                .replaceAll("0", "A")
                .replaceAll("#", "F")
                .replaceAll("\\*", "E")
                .replaceAll(",", "D")
                .replaceAll(" ", "D");
        byte[] dados = new byte[10];
        int j = 0;
        String aux = "";
        // Characters are packed two per byte. An odd length pads the last nibble with 0. For
        // example "1234" gives 0x12 0x34, and "105" becomes "1A5", giving 0x1A 0x50.
        for (int i = 0; i < numero.length(); i += 2) {
            aux = "" + numero.charAt(i) + (((i + 1) == numero.length()) ? "0" : numero.charAt(i + 1));
            dados[j++] = (byte) Integer.parseInt(aux, 16);
        }
        // Every slot is written as exactly 10 bytes, with the unused tail set to zero.
        for (; j < 10; j++) {
            dados[j] = 0;
        }
        // Each phone slot is 10 bytes, so opcao 1 writes at 585 and opcao 3 writes at 605. opcao
        // itself is not range-checked.
        int endereco = 585 + ((opcao - 1) * 10);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    public String ativarCentralStay(int particao, boolean stay) throws Exception {
        if ((particao >= 0) && (particao <= 2)) {
            int operacao = 0;
            if (particao == 0) {
                particao = 0xFF;
            } else {
                particao--;
            }
            // The operation code is fixed at 150 whatever partition is given.
            operacao = 150;
            int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
            int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));
            // This check compares the whole byte against 0x80.
            if ((retorno[0]) == 0x80) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
            }
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
        } else {
            throw new Exception("Indice da partição informada é inválido.");
        }
    }

    public String ativarCentral(int particao, boolean stay) throws Exception {
        if ((particao >= 0) && (particao <= 2)) {
            int operacao = 0;
            if (particao == 0) {
                particao = 0xFF;
            } else {
                particao--;
            }
            // Partition 1 sets bit 0 (operacao 1) and partition 2 sets bit 1 (operacao 2).
            // Partition 0 becomes 0xFF, and since an int shift uses only the low five bits of its
            // distance, operacao becomes 1 << 31.
            operacao |= (1 << particao);
            // Status is read before the arm command. Success means the first response byte differs
            // from status byte 2.
            int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
            int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));
            if (retorno == null || retorno.length == 0) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
            // Only the high nibble is checked here, so any response from 0x80 to 0x8F reports open
            // zones.
            if ((retorno[0] & 0xF0) == 0x80) {
                return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
            }
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            } else {
                return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
            }
        } else {
            throw new Exception("Indice da partição informada é inválido.");
        }
    }

    /**
     * This always throws here, so models that support disarming override it.
     */
    public String desativarCentral(int particao) throws Exception {
        throw new Exception(String.format("Funcionalidade não implementada", getNomeModelo()));
    }

    public String lerEventosContactIdAtivarAlarme() throws Exception {
        // The Contact ID blocks sit back to back from 0x1700 to 0x17BC. The single bytes at 0x177C
        // and 0x1785 are reported as ids 36 and 37 of the other-events list.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1700, 32));
        String resposta = "{\"eventosContactIdAtivarAlarme\":[";
        for (int i = 0; i < dados.length; i++) {
            // Each byte is printed as two hex digits with every 0 shown as A. For example, 0x10
            // becomes "1A" and 0x00 becomes "AA".
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        // Every entry is prefixed with a comma, and this removes the one after the opening
        // bracket. With no bytes the list is "[]".
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdDesativarAlarme() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1720, 32));
        String resposta = "{\"eventosContactIdDesativarAlarme\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1740, 18));
        String resposta = "{\"eventosContactIdZonaRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1752, 18));
        String resposta = "{\"eventosContactIdZonaAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoTamperZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1764, 8));
        String resposta = "{\"eventosContactIdTamperZonaRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaTamperZona() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x176C, 8));
        String resposta = "{\"eventosContactIdTamperZonaAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoProblemaTamperTeclado() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1774, 4));
        String resposta = "{\"eventosContactIdProblemaTamperTecladoRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdRestauracaoProblemaReceptor() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1778, 4));
        String resposta = "{\"eventosContactIdProblemaReceptorRestauracao\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaProblemaTamperTeclado() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x177D, 4));
        String resposta = "{\"eventosContactIdProblemaTamperTecladoAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdAberturaProblemaReceptor() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1781, 4));
        String resposta = "{\"eventosContactIdProblemaReceptorAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdZonasByPass() throws Exception {
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1786, 18));
        String resposta = "{\"eventosContactIdByPassAbertura\":[";
        for (int i = 0; i < dados.length; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }
        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    public String lerEventosContactIdOutrosEventos() throws Exception {
        // 37 bytes are read but only the first 35 are listed, so the read must return at least 35.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1798, 37));
        String resposta = "{\"eventosContactIdOutrosEventosAbertura\":[";
        for (int i = 0; i < 35; i++) {
            resposta += ",{\"id\":" + (i + 1) + ", \"codigo\":\"" + String.format("%02X", dados[i]).replace("0", "a").toUpperCase() + "\"}";
        }

        int dadosCerca[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x177C, 1));
        resposta += ",{\"id\":36, \"codigo\":\"" + String.format("%02X", dadosCerca[0]).replace("0", "a").toUpperCase() + "\"}";

        int dadosCerca2[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x1785, 1));
        resposta += ",{\"id\":37, \"codigo\":\"" + String.format("%02X", dadosCerca2[0]).replace("0", "a").toUpperCase() + "\"}";

        resposta = resposta.replace("[,", "[");
        resposta += "]}";
        return resposta;
    }

    /**
     *
     * @return O map de dados do menu de Configurações Gerais
     * @throws Exception
     */
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        // A LinkedHashMap keeps the tags in this insertion order. Each entry is a separate panel
        // read, and any failure aborts the whole map.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_A, lerTempoEntradaA());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_B, lerTempoEntradaB());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA, lerTempoSaida());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE, lerTempoSirene());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, lerCorrenteSireneSaidaAuxiliar());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES, lerModoLigacaoSensores());
        return resultado;
    }

    public String jsonSirenStatus(int[] dadosMenuFuncoes) {
        boolean activeSiren = false;
        if (dadosMenuFuncoes.length > 0) {
            // The siren is active when bit 2 (0b100) of the first byte is set. An empty array
            // reports it as inactive.
            activeSiren = (dadosMenuFuncoes[0] & (0b100)) != 0;
        }
        // This returns a JSON fragment with a trailing comma, meant to be concatenated into a
        // larger object.
        String json = "\"sirene\":[";
        json+="{\"ativa\":"+activeSiren+"}],";
        return json;
    }
    
// -------------------- salvar menu configuração PGM ------------------------------

    public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        return true;
    }
    
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;
        // Without this tag nothing is written and true is returned.
        if(data.containsKey(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE_AND_EVENT)){
            success &= saveOperationsModeAndEventsOfPgms((Map<Integer, Map<Tag.TagsEscrita, Integer>>) data.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE_AND_EVENT));
        }
        
        return success;
    }
    
    /**
     * Método que salva o modo e eventos de ativação das PGM's.
     * 
     * @param operationModeAndEventMap mapa indexado pela PGM. Cada índice
     * possui um novo mapa com as chaves CONFIG_PGM_OPERATION_MODE e CONFIG_PGM_EVENT.
     * Com menos de duas PGM's informadas, as demais ficam com o valor já salvo.
     * @return true para salvo com sucesso e false para não salvou.
     */
    protected boolean saveOperationsModeAndEventsOfPgms(Map<Integer, Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap) throws Exception{
        if(validateIfDataIsNullOrEmpty(operationModeAndEventMap)){
            throw new Exception("Invalid data of method saveOperationMode in class "+getClass().getName());
        }
        
        // With fewer than two PGMs given, the stored bytes are kept for the missing one. With two,
        // both bytes are rebuilt from scratch. pgmIndex must be 0 or 1.
        int currentData[] = operationModeAndEventMap.size() < 2 ? readCurrentDataInEeprom(0x234, 2) : new int[2];
        
        operationModeAndEventMap.forEach((pgmIndex, modeAndEventMap)->{
            int mode = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            int event = modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);
            // Mode goes in the high nibble and event in the low one, so mode 3 with event 5 gives
            // 0x35. A missing key throws on unboxing.
            currentData[pgmIndex] = (((mode & 0x0F) << 4)|(event & 0x0F)) & 0xFF;// ****** Aqui nós fazemos a mascara de Eventos e Tipo       
        });
        
        return writeDataInEeprom(currentData, 0x234);
    }
    
    /**
     * Ativa na posição da partição quais serão ativadas quando a correspondente PGM for acionada
     * 
     * @param partitionsMap mapa indexado pela PGM.
     * O map interno possui como chave o bit correspondente a partição e como
     * valor um boolean dizendo se essa partição será ativada ou não.
     * @return 
     */
    protected boolean savePgmPartitions(Map<Integer, Map<Integer, Boolean>> partitionsMap) throws Exception{
        if(validateIfDataIsNullOrEmpty(partitionsMap)){
            throw new Exception("Invalid data of method savePgmPartitions in class "+getClass().getName());
        }
        
        // This follows the same rule with three PGMs at 0x22F0. With all three given it starts
        // from zero bytes rather than stored ones.
        int currentData[] = partitionsMap.size() < 3 ? readCurrentDataInEeprom(0x22F0, 3) : new int[3];
        int pgmIndex;
        
        for(Map.Entry<Integer, Map<Integer, Boolean>> data : partitionsMap.entrySet()){
            pgmIndex = data.getKey();
            for(Map.Entry<Integer, Boolean> partitionData : data.getValue().entrySet()){
                updateBitData(currentData, pgmIndex, partitionData.getKey(), partitionData.getValue());
            }
        }
        
        return writeDataInEeprom(currentData, 0x22F0);
    }
    
    public boolean saveScheduledPgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;
            
        // With &= the second save still runs when the first fails.
        if (data.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            success &= savePgmScheduleActivationTime((Map<Integer, Map<String, Map<String, Integer>>>) data.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (data.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            success &= savePgmScheduleDesactivationTime((Map<Integer, Map<String, Map<String, Integer>>>) data.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        // The hash is reset only when every requested save succeeded.
        if (success) {
            protocoloConexao.resetHashValue();
        }

        return success;
    }
    
    /**
     * Salvar os horários para ativação programada das PGMs. Não implementado neste modelo.
     * 
     * @param daysOfWeekTimeMap Mapa de dia da semana e horários a ser agendados, com o índice da PGM como chave.
     * @return true para salvo e false para não salvo.
     */
    protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception{
        // This always throws here, so models that schedule PGMs must override both schedule
        // methods.
        throw new Exception("invalid method implementation in class "+getClass().getName());
    }
    
    /**
     * Salvar os horários para desativação programada das PGMs. Não implementado neste modelo.
     * 
     * @param daysOfWeekTimeMap Mapa de dia da semana e horários a ser agendados, com o índice da PGM como chave.
     * @return true para salvo e false para não salvo.
     */
    protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception{
        throw new Exception("invalid method implementation in class "+getClass().getName());
    }
    
    /**
     * Salva os dados das flags referentes a varredura do barramento e evento de abrir ZONAS
     * com problemas Xez.
     *
     * @param values o mapa deve ser composto pela chave 0 para referente aos
     * Eventos de abrir as zonas com problemas Xez. E a chave de número 1 para
     * referente a varredura do barramento ligado. Ambos com os valores boolean
     * indicando se a flag está com 0 ou 1.
     *
     * @return false se algum erro ocorrer durante o salvamento.
     * @throws Exception
     */
    public boolean salvarFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez(Map<Integer, Boolean> values) throws Exception {
        // Address 0x02AB also holds three flags that this method does not change, so they are read
        // first and written back with the same values. The text after the colon, minus the closing
        // brace, is parsed, and anything other than "true" counts as false.
        String bloqueioString = lerBloqueioCadastroFacilDispSf();
        Boolean bloqueio = Boolean.parseBoolean(bloqueioString.substring(bloqueioString.indexOf(':') + 1, bloqueioString.length() - 1));
        String permissoes = lerPermissaoEntradaLiga();
        String[] permissoesSplit = permissoes.split(",");
        Boolean atv = Boolean.parseBoolean(permissoesSplit[0].substring(permissoesSplit[0].indexOf(':') + 1));
        Boolean dtv = Boolean.parseBoolean(permissoesSplit[1].substring(permissoesSplit[1].indexOf(':') + 1, permissoesSplit[1].length() - 1));

        // The byte is built as a binary string, high bit first: three zero bits, then bus scan
        // (key 1), opening of zones with Xez problems (key 0), disarm permission, arm permission
        // and the enrolment block flag. With every flag true this is "00011111", which is 0x1F.
        // Keys 0 and 1 must both be present, because unboxing a missing value throws.
        String aux = "000"
                + (values.get(1) ? "1" : "0")
                + (values.get(0) ? "1" : "0")
                + (dtv ? "1" : "0")
                + (atv ? "1" : "0")
                + (bloqueio ? "1" : "0");
        byte dados[] = new byte[1];
        dados[0] = (Integer.valueOf(aux, 2)).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x02AB, dados));
    }
    
// ------------------------- GPRS KEEP ALIVE--------------------------------------------------------------------------    

    /**
     * Salva no endereço 0x04B1, bit 5, a flag do KEEP ALIVE
     *
     * @param testeKeepAliveGprs
     * @return true para salvo com sucesso e false se houver algum problema.
     * @throws Exception
     */
    public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs) throws Exception {
        // This is a read-modify-write, so only bit 5 (mask 0x20) changes and the other bits at
        // 0x04B1 keep their stored values.
        int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x04B1, 1));
        if (testeKeepAliveGprs) {
            dados[0] |= (1 << 5);
        } else {
            dados[0] &= ~(1 << 5);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x04B1, new byte[]{(byte) dados[0]}));
    }

    // ---------------------- Salvar as opções de configurações gerais -----------------------------------------------------
    /**
     * Método utilizado para salvar os dados da aba geral das configurações gerais.
     *
     * @param valores
     * @return false se houver algum erro.
     * @throws Exception
     */
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            // && stops at the first failure, so the second config is not written once the first
            // fails.
            resultado = resultado && salvarConfigGeral1(config1);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            // CONFIG_GERAL_GERAL2 is saved through saveProblemIndicatedBySiren here, but through
            // salvarConfigGeral2 in salvarAbaFuncoesTecladoGeral.
            resultado = resultado && saveProblemIndicatedBySiren(config2);
        }

        return resultado;
    }

    public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Starts true, so a map without CONFIG_GERAL_GERAL3 returns true, like the other tab
        // savers when there is nothing to save.
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL3)) {
            Map<Integer, Boolean> config3 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL3);
            resultado = salvarConfigGeral3(config3);
        }

        return resultado;
    }

    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && salvarConfigGeral2(config2);
        }

        return resultado;
    }

    /*
     * Base for the panel models: saves configuration tabs and user data to the panel's EEPROM, and
     * reads menus into maps keyed by tag.
     */
//region definição de variaveis e/ou objetos
//endregion

//region Salvar Abas

    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> valoresAux = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
            // Salva os valores na central
            resultado = resultado && saveGeneralConfigFailuresByte02A8(valoresAux);
        }

        return resultado;
    }

    public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // If this save fails, the && below skips the sensor wiring mode.
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
            Map<Integer, Boolean> valoresAux = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);

            // Salva os valores na central
            resultado = resultado && salvarConfigGeral4(valoresAux);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES)) {
            // Salva os valores na central
            resultado = resultado && salvarModoLigacaoSensores((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES));
        }
        return resultado;
    }

    /**
     * The && short-circuits, so after the first failed save the remaining timings in this tab are
     * not written.
     */
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A)) {

            // The (int) cast unboxes the value, so a null or non-Integer value under this tag
            // throws instead of being skipped.
            resultado = resultado && salvarTempoEntradaA((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B)) {
            // Salva os valores na central
            resultado = resultado && salvarTempoEntradaB((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            // Salva os valores na central
            resultado = resultado && salvarTempoSirene((int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            // Only key 1 of the exit timing map is used. A map without key 1 makes the unboxing on
            // the next line throw.
            Map<Integer, Integer> exitValuesMap = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA);
            int exitTiming = exitValuesMap.get(1);
            resultado = resultado && salvarTempoSaida(exitTiming);
        }
        return resultado;
    }
//endregion

//region Salvar Menu

    public boolean saveGeneralMenu(Map<Tag.TagsEscrita, Object> values) throws Exception {

        boolean resultado = true;

        // The &= does not short-circuit, so every tab is attempted even after one fails. The
        // result is false if any tab failed.
        resultado &= salvarAbaConfigGeraisGeral(values);
        resultado &= salvarAbaBloqueiosGeral(values);
        resultado &= salvarAbaFuncoesTecladoGeral(values);
        resultado &= salvarAbaFalhasQueGeramDisparoGeral(values);
        resultado &= salvarAbaSensoresGeral(values);
        resultado &= salvarAbaTemporizacoesGeral(values);

        return resultado;

    }

//endregion

//region ler menu

    public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        // LinkedHashMap keeps insertion order, so callers get the tags in the order the reads run.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, lerSenhasPartA());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, lerSenhasPartB());
        // When only passwords are being changed, the user names are not read.
        if(!isChangePassUser) resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS, lerMensagensUsuarios());

        return resultado;
    }

    /**
     * Same reads as lerMenuConfigUsuarios, but the names come second and are always included.
     */
    public Map<Tag.TagsLeitura, String> lerMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS, lerMensagensUsuarios());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, lerSenhasPartA());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, lerSenhasPartB());
        return resultado;
    }

    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_PANICO_SEM_FIO, lerMensagensPanicoSemFio());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_INCENDIO_SEM_FIO, lerMensagensIncendioSemFio());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO, readBusDevicesMessages());

        return resultado;
    }

    public String lerMesasagemTeclado() throws Exception {

        // The message is read as two 12-byte blocks 16 bytes apart, 1792..1803 and 1808..1819.
        // Bytes 12-15 of each block are skipped, giving 24 entries in total.
        int shift = 1792;

        int[] dados = new int[24];

        int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, 12));
        System.arraycopy(dadosAux, 0, dados, 0, 12);

        dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift + 16, 12));
        System.arraycopy(dadosAux, 0, dados, 12, 12);

        return translateMessage(dados, "KEYBOARD_MESSAGE");
    }

//endregion

//region Salvar usuarios

    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        boolean success = true;
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO)) {
            success &= saveUserPasswords((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO));
        }

        // Passwords are written before this return. The names and the partition, arm-only and
        // bypass permissions are only saved when saveOnlyPasswords is false.
        if (saveOnlyPasswords)
            return success;
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_MENSAGENS_USUARIOS)) {
            success &= saveUserNames((Map<Integer, String>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_MENSAGENS_USUARIOS));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PARTICAO)) {
            success &= savePartitonPermission((Map<Integer, Map<Integer, Boolean>>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PARTICAO));
        }
        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA)){
            success &= saveArmOnlyPermission((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA));
        }

        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_BYPASS)){
            success &= saveBypassPermission((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_BYPASS));
        }

        return success;
    }

    /**
     * 64 entries cover every 3-byte slot, so the buffer starts zeroed. A partial map reads the
     * current 192 bytes first, so users not in the map keep their passwords. A null or empty map
     * throws.
     */
    protected boolean saveUserPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap != null && !passwordMap.isEmpty()) {

            //Verifica se deve salvar todos os usuarios
            int[] passwordData = passwordMap.size() == 64 ?
                    new int[192] : readCurrentDataInEeprom(0, 192);

            return prepareAndWritePasswords(passwordMap, passwordData, 0);
        }

        throw new Exception("Invalid data in method saveUserPasswords in class "
                + getClass().getName());
    }

    /**
     * Each user takes 3 bytes at userIndex*3, with a 0-based index. Two hex digits make one byte.
     * For example, "1234" becomes 0x12, 0x34, 0x00, and "102030" becomes 0x1A, 0x2A, 0x3A. A
     * password needs at least 4 characters. The third byte is filled only when length/2 is 3.
     */
    protected boolean prepareAndWritePasswords(Map<Integer, String> passwordMap, int[] passwordData, int eepromAddress) throws Exception {
        passwordMap.forEach((userIndex, password) -> {
            password = validateUserPassword(password);
            int byteIndex = userIndex * 3;
            passwordData[byteIndex++] = Integer.parseInt(password.substring(0, 2), 16);
            passwordData[byteIndex++] = Integer.parseInt(password.substring(2, 4), 16);
            passwordData[byteIndex] = (password.length() / 2) == 3 ?
                    Integer.parseInt(password.substring(4), 16) : 0;
        });

        return writeDataInEeprom(passwordData, eepromAddress);
    }

    /**
     * Every '0' becomes 'A', so the digit zero is stored as nibble A. An empty password becomes
     * "000000" and is written as three zero bytes. A null password throws.
     */
    protected String validateUserPassword(String password) {
        password = password.replace("0", "A");
        return password.equalsIgnoreCase("") ? "000000" : password;
    }

    protected boolean saveUserNames(Map<Integer, String> nameMap) throws Exception {
        if (nameMap != null && !nameMap.isEmpty()) {

            // Names start at this address, 16 bytes each, in a 1024-byte area.
            int unsavedAddress = 3072;

            return prepareAndSendUserNames(nameMap, unsavedAddress);
        }

        throw new Exception("Invalid data in method saveUserNames in class "
                + getClass().getName());
    }

    protected boolean prepareAndSendUserNames(Map<Integer, String> nameMap,
                                              int eepromAddress) throws Exception {

        // 64 names fill the whole area, so no read is needed. Otherwise the current area is read
        // so untouched names are kept. Keys are 0-based, and key*16 must stay below 1024.
        int[] messageData = nameMap.size() == 64 ?
                new int[1024] : readCurrentDataInEeprom(eepromAddress, 1024);

        for (Map.Entry<Integer, String> data : nameMap.entrySet()) {
            validateAndPrepareNameToSend(messageData, data.getValue(), data.getKey() * 16);
        }

        return writeDataInEeprom(messageData, eepromAddress);
    }

    /**
     * Names longer than 16 characters are cut at 16. Shorter or null names are padded with 0.
     */
    private void validateAndPrepareNameToSend(int[] currentData,
                                              String name,
                                              int byteIndex) {
        if (name == null) name = "";
        int nameSize = name.length();

        for (int character = 0; character < 16; character++) {
            currentData[byteIndex++] = character < nameSize ?
                    verifyCharToWrite(name.charAt(character)) : 0;
        }
    }

    protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>>
                                                     partitonPermissionMap) throws Exception {
        if (partitonPermissionMap != null && !partitonPermissionMap.isEmpty()) {
            // Here a full set is 60 users, not 64 as for passwords and names. User keys are
            // 1-based.
            boolean saveAllUser = partitonPermissionMap.size() == 60;

            int[] partitonA = !saveAllUser ?
                    readCurrentDataInEeprom(192, 8) : new int[8];

            int[] partitonB = !saveAllUser ?
                    readCurrentDataInEeprom(200, 8) : new int[8];

            for (Map.Entry<Integer, Map<Integer, Boolean>> data : partitonPermissionMap.entrySet()) {
                int user = data.getKey() - 1;
                // One bit per user. For example, user 10 maps to index 9, which is byte 1, bit 1.
                int byteIndex = user / 8;
                int bitIndex = user % 8;

                Map<Integer, Boolean> partitonData = data.getValue();

                // Inner key 0 is partition A and key 1 is partition B. A missing key leaves that
                // bit unchanged.
                if (partitonData.containsKey(0))
                    partitonA[byteIndex] = partitonData.get(0) ? (partitonA[byteIndex] |
                            (1 << bitIndex)) : (partitonA[byteIndex] & ~(1 << bitIndex));

                if (partitonData.containsKey(1))
                    partitonB[byteIndex] = partitonData.get(1) ? (partitonB[byteIndex] |
                            (1 << bitIndex)) : (partitonB[byteIndex] & ~(1 << bitIndex));
            }

            // B is not written if writing A fails.
            return writeDataInEeprom(partitonA, 192) && writeDataInEeprom(partitonB, 200);
        }
        throw new Exception("Invalid data in method saveUserPartiton in class "
                + getClass().getName());
    }

    /**
     * Same bit layout as the partition flags, stored at 224. 60 entries replace all 8 bytes.
     */
    protected boolean saveArmOnlyPermission(Map<Integer, Boolean> armOnlyPermissionMap) throws Exception {
        if(armOnlyPermissionMap != null && !armOnlyPermissionMap.isEmpty()) {

            int[] currentPermissionData = armOnlyPermissionMap.size() == 60 ?
                    new int[8] : readCurrentDataInEeprom(224, 8);

            return saveUserPermission(armOnlyPermissionMap, currentPermissionData, 224);
        }
        throw new Exception("Invalid data in method saveArmOnlyPermission in class "
                + getClass().getName());
    }

    /**
     * Same bit layout, stored at 232.
     */
    protected boolean saveBypassPermission(Map<Integer, Boolean> bypassPermissionMap) throws Exception {
        if(bypassPermissionMap != null && !bypassPermissionMap.isEmpty()) {

            int[] currentPermissionData = bypassPermissionMap.size() == 60 ?
                    new int[8] : readCurrentDataInEeprom(232, 8);

            return saveUserPermission(bypassPermissionMap, currentPermissionData, 232);
        }
        throw new Exception("Invalid data in method saveBypassPermission in class "
                + getClass().getName());
    }

    /**
     * User keys are 1-based. 8 bytes hold up to 64 bits. Each true sets its user's bit and each
     * false clears it. Users not in the map keep their current bit.
     */
    protected boolean saveUserPermission(Map<Integer, Boolean> userPermission, int[] currentPermissionData, int permissionEepromAddress) throws Exception {
        userPermission.forEach((userIndex, permission) -> {
            int index = userIndex - 1;
            int byteIndex = index/8;
            int bitIndex = index%8;
            currentPermissionData[byteIndex] = permission ?
                    (currentPermissionData[byteIndex] | (1 << bitIndex)) :
                    (currentPermissionData[byteIndex] & ~(1 << bitIndex));
        });

        return writeDataInEeprom(currentPermissionData, permissionEepromAddress);
    }

    /**
     * 2 bytes per user, high byte first, 120 bytes for 60 users. A null or empty map throws.
     */
    protected boolean saveTemporaryPasswordTime(Map<Integer, Integer> timeMap) throws Exception {
        if(timeMap != null && !timeMap.isEmpty()) {

            int[] timeData = timeMap.size() == 60 ?
                    new int[120] : readCurrentDataInEeprom(8372, 120);

            timeMap.forEach((user, time) -> {
                // User keys are 1-based. For example, user 3 with time 300 (0x012C) writes 0x01 to
                // byte 4 and 0x2C to byte 5. Only the low 16 bits of the time are kept.
                int byteIndex = (user*2) - 2;
                timeData[byteIndex] = (time & 0xFF00) >> 8;
                timeData[byteIndex + 1] = time & 0xFF;
            });

            return writeDataInEeprom(timeData, 8372);
        }
        throw new Exception("Invalid data in method saveTemporaryPasswordTime in class "
                + getClass().getName());
    }

    /**
     * pgmNumber is the number of 8-byte blocks, one block per PGM. Zero is rejected together with
     * a null or empty map.
     */
    protected boolean saveUserPgmPermission(Map<Integer, Map<Integer, Boolean>> userPgmMap, int pgmNumber) throws Exception {
        if(userPgmMap != null && !userPgmMap.isEmpty() && pgmNumber != 0) {

            int byteNumber = pgmNumber * 8;

            int[] currentPermissionData = userPgmMap.size() == 60 ?
                    new int[byteNumber] : readCurrentDataInEeprom(8776, byteNumber);

            for(Map.Entry<Integer, Map<Integer, Boolean>> userPgmData : userPgmMap.entrySet()) {
                int user = userPgmData.getKey() - 1;
                int byteIndex = user/8;
                int bitIndex = user%8;

                for(Map.Entry<Integer, Boolean> pgmData : userPgmData.getValue().entrySet()) {
                    // PGM keys are 0-based blocks. For example, user 12 and PGM 2 give index 11,
                    // so byte 1, bit 3, at offset 2*8+1 = 17.
                    int index = (pgmData.getKey() * 8) + byteIndex;
                    currentPermissionData[index] = pgmData.getValue() ?
                            (currentPermissionData[index] | (1 << bitIndex)) :
                            (currentPermissionData[index] & ~(1 << bitIndex));
                }
            }

            return writeDataInEeprom(currentPermissionData, 8776);
        }
        throw new Exception("Invalid data in method saveUserPgmPermission in class "
                + getClass().getName());
    }

//endregion

//region Menu Zonas

    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {

        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, lerTempoZonaInteligente());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, lerZonasParticaoA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, lerZonasParticaoB());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, lerZonasTemporizadas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, lerZonasSeguidoras());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, lerZonas24Horas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, lerZonasPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, lerZonasEmergenciaMedica());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, lerZonasIncendio());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA, lerZonasAtivas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA, lerZonasRapidas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, lerZonasInteligentes());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, lerZonasSilenciosas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, lerZonasNA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME, lerZonasFuncaoChime());
        return resultado;
    }

    /**
     * Returns an empty map for a null or empty template. Any tag also produced by buildZoneTabData
     * replaces the value set earlier, because putAll runs last.
     */
    protected Map<Tag.TagsEscrita, Object> getZoneTabDataOfZoneMenu(Map<String, Map<String, Object>> templateContentMap) {
        if(templateContentMap == null || templateContentMap.isEmpty())
            return new HashMap<>();

        Map<Tag.TagsEscrita, Object> data = buildDefaultZoneTabData(templateContentMap);

        Map zoneTypeData = buildZoneTypeData(templateContentMap);
        // A type or partition entry is only added when it has content, so an absent tag means
        // nothing is written for it.
        if(!validateIfDataIsNullOrEmpty(zoneTypeData))
            data.put(Tag.TagsEscrita.CONFIG_SETORES_TIPO, zoneTypeData);

        Map zonePartitionData = buildZonePartitionData(templateContentMap);
        if(!validateIfDataIsNullOrEmpty(zonePartitionData))
            data.put(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO, zonePartitionData);

        data.putAll(buildZoneTabData(templateContentMap));

        return data;
    }

    private Map<Tag.TagsEscrita, Object> buildDefaultZoneTabData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, String> nameData = new HashMap<>();
        Map<Integer, Boolean> silentData = new HashMap<>();
        Map<Integer, Boolean> normallyOpenData = new HashMap<>();

        for(Map.Entry<String, Map<String, Object>> zoneDataEntry : templateContentMap.entrySet()) {
            // Zone keys must be numeric strings, otherwise parseInt throws.
            int zoneId = Integer.parseInt(zoneDataEntry.getKey());
            Map<String, Object> zoneData = zoneDataEntry.getValue();

            if(zoneData.containsKey("NAME"))
                nameData.put(zoneId, (String) zoneData.get("NAME"));

            if(zoneData.containsKey("SILIENT"))
                silentData.put(zoneId, (boolean) zoneData.get("SILIENT"));

            if(zoneData.containsKey("NA"))
                normallyOpenData.put(zoneId, (boolean) zoneData.get("NA"));
        }

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Empty maps are left out, so these tags appear only when at least one zone supplied the
        // field.
        if(!nameData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS, nameData);

        if(!silentData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA, silentData);

        if(!normallyOpenData.isEmpty())
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA, normallyOpenData);

        return data;
    }
//endregion

    /*
     * Base for panel models. It turns screen content into per-zone flag maps and writes them to the
     * panel's EEPROM by reading a block, changing bits and writing the block back.
     */


    /**
     * Every entry with a TYPE gets a key in all eight maps: true in the one map matching its type
     * and false in the other seven. Writing each map therefore clears the zone's bit in the other
     * type blocks.
     */
    protected Map buildZoneTypeData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, Boolean> zoneTypeTimedMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFollowMap = new HashMap<>();
        Map<Integer, Boolean> zoneType24HourMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypePanicMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeMedicalEmergencyMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeFireMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeElectricFenceMap = new HashMap<>();
        Map<Integer, Boolean> zoneTypeIntercomRingMap = new HashMap<>();

        String zoneTypeKey = "TYPE";

        templateContentMap.forEach((key, zoneTypeData) -> {
            if (!zoneTypeData.containsKey(zoneTypeKey)) {
                return;
            }

            // Keys must be decimal zone numbers; any other key throws NumberFormatException.
            int zoneId = Integer.parseInt(key);

            // TYPE must be held as a Double; an Integer value fails the cast.
            int zoneType = ((Double) zoneTypeData.get(zoneTypeKey)).intValue();

            // A type outside 1..8 yields false in every map. Example: TYPE 3.0 for key "5" puts
            // 5=true only in the 24-hour map.
            zoneTypeTimedMap.put(zoneId, zoneType == 1);
            zoneTypeFollowMap.put(zoneId, zoneType == 2);
            zoneType24HourMap.put(zoneId, zoneType == 3);
            zoneTypePanicMap.put(zoneId, zoneType == 4);
            zoneTypeMedicalEmergencyMap.put(zoneId, zoneType == 5);
            zoneTypeFireMap.put(zoneId, zoneType == 6);
            zoneTypeElectricFenceMap.put(zoneId, zoneType == 7);
            zoneTypeIntercomRingMap.put(zoneId, zoneType == 8);
        });

        Map<String, Map<Integer, Boolean>> zoneTypeMap = new HashMap<>();

        if (!validateIfDataIsNullOrEmpty(zoneTypeTimedMap)) {
            zoneTypeMap.put("ZONE_TYPE_TIMED", zoneTypeTimedMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeFollowMap)) {
            zoneTypeMap.put("ZONE_TYPE_FOLLOW", zoneTypeFollowMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneType24HourMap)) {
            zoneTypeMap.put("ZONE_TYPE_24_HOUR", zoneType24HourMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypePanicMap)) {
            zoneTypeMap.put("ZONE_TYPE_PANIC", zoneTypePanicMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeMedicalEmergencyMap)) {
            zoneTypeMap.put("ZONE_TYPE_MEDICAL_EMERGENCY", zoneTypeMedicalEmergencyMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeFireMap)) {
            zoneTypeMap.put("ZONE_TYPE_FIRE", zoneTypeFireMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeElectricFenceMap)) {
            zoneTypeMap.put("ZONE_TYPE_ELECTRIC_FENCE", zoneTypeElectricFenceMap);
        }

        if (!validateIfDataIsNullOrEmpty(zoneTypeIntercomRingMap)) {
            zoneTypeMap.put("ZONE_TYPE_INTERCOM_RING", zoneTypeIntercomRingMap);
        }

        return zoneTypeMap;
    }

    /**
     * Monta, para cada partição, o mapa indicando quais setores pertencem a ela.
     *
     * @param templateContentMap Conteúdo editado em tela.
     *
     * @return Mapa com os setores de cada partição, indexado pela chave da
     * partição.
     */
    protected Map buildZonePartitionData(Map<String, Map<String, Object>> templateContentMap) {

        Map<Integer, Boolean> partitionAMap = new HashMap<>();
        Map<Integer, Boolean> partitionBMap = new HashMap<>();
        Map<Integer, Boolean> partitionCMap = new HashMap<>();
        Map<Integer, Boolean> partitionDMap = new HashMap<>();

        // Same scheme as zone types. Each zone with PARTITION gets a key in all four maps, true
        // only for partition 1..4.
        templateContentMap.forEach((key, zonePartitionData) -> {
            if (!zonePartitionData.containsKey("PARTITION")) {
                return;
            }

            int zoneId = Integer.parseInt(key);

            int partition = ((Double) zonePartitionData.get("PARTITION")).intValue();

            partitionAMap.put(zoneId, partition == 1);
            partitionBMap.put(zoneId, partition == 2);
            partitionCMap.put(zoneId, partition == 3);
            partitionDMap.put(zoneId, partition == 4);
        });

        Map<String, Map<Integer, Boolean>> zonePartitionMap = new HashMap<>();

        if (!validateIfDataIsNullOrEmpty(partitionAMap)) {
            zonePartitionMap.put("ZONE_PARTITION_A", partitionAMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionBMap)) {
            zonePartitionMap.put("ZONE_PARTITION_B", partitionBMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionCMap)) {
            zonePartitionMap.put("ZONE_PARTITION_C", partitionCMap);
        }

        if (!validateIfDataIsNullOrEmpty(partitionDMap)) {
            zonePartitionMap.put("ZONE_PARTITION_D", partitionDMap);
        }

        return zonePartitionMap;
    }

    /**
     * Monta os dados da aba Setores (ativa, rápida, chime, inteligente e
     * tamper SF) a partir do conteúdo editado em tela.
     *
     * @param templateContentMap Conteúdo editado em tela.
     *
     * @return Mapa com os dados de cada configuração, indexado pela tag de
     * escrita.
     */
    protected Map<Tag.TagsEscrita, Object> buildZoneTabData(Map<String, Map<String, Object>> templateContentMap) {
        Map<Integer, Boolean> activeData = new HashMap<>();
        Map<Integer, Boolean> fastZoneData = new HashMap<>();
        Map<Integer, Boolean> chimeZoneData = new HashMap<>();
        Map<Integer, Boolean> smartZoneData = new HashMap<>();
        Map<Integer, Boolean> tamperSfZoneData = new HashMap<>();

        // Entries are not filtered here, so every key must parse as an integer even when the entry
        // holds no flag.
        templateContentMap.forEach((key, zoneData) -> {
            int zoneId = Integer.parseInt(key);

            // A flag is stored only when present, and its value must be a Boolean. Zones without
            // the flag keep their current bit, because the block is read and then rewritten.
            if (zoneData.containsKey("ACTIVE")) {
                activeData.put(zoneId, (Boolean) zoneData.get("ACTIVE"));
            }

            if (zoneData.containsKey("QUICKLY")) {
                fastZoneData.put(zoneId, (Boolean) zoneData.get("QUICKLY"));
            }

            if (zoneData.containsKey("CHIME")) {
                chimeZoneData.put(zoneId, (Boolean) zoneData.get("CHIME"));
            }

            if (zoneData.containsKey("SMART")) {
                smartZoneData.put(zoneId, (Boolean) zoneData.get("SMART"));
            }

            if (zoneData.containsKey("TAMPER_SF")) {
                tamperSfZoneData.put(zoneId, (Boolean) zoneData.get("TAMPER_SF"));
            }
        });

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Empty maps are left out because saveEnabledZoneConfiguration throws on an empty map.
        if (!activeData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA, activeData);
        }

        if (!fastZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA, fastZoneData);
        }

        if (!chimeZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME, chimeZoneData);
        }

        if (!smartZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE, smartZoneData);
        }

        if (!tamperSfZoneData.isEmpty()) {
            data.put(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF, tamperSfZoneData);
        }

        return data;
    }

    public boolean saveZoneMenu(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // &= does not short-circuit, so the Setores tab is saved even if the menu save returned
        // false. An exception stops the remaining steps.
        boolean isSuccess = true;

        // SALVA CONFIGURAÇÕES NA ABA MENU DE CONFIGURAÇÕES DA SESSÃO SETORES
        isSuccess &= this.salvarAbaMenuConfiguracao(data);

        // SALVA CONFIGURAÇÕES NA ABA SETORES
        isSuccess &= this.saveZoneTabData(data);

        return isSuccess;
    }

    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        // SALVA CONFIGURAÇÕES RELACIONADAS AO BYPASS AUTOMÁTICO
        isSuccess &= this.saveAutoBypassConfigs(data);

        // Values must be Integer and are unboxed by the cast; another type throws
        // ClassCastException.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)) {
            // SALVA O TEMPO DA ZONA INTELIGENTE
            isSuccess &= this.salvarTempoZonaInteligente(
                    (int) data.get(Tag.TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA)) {
            // SALVA O SETOR DA ENTRADA LIGA
            isSuccess &= this.salvarZonaEntradaLiga(
                    (int) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES)) {
            // RECEBE AS INFORMAÇÕES DE PERMISSÕES DA ENTRADA LIGA
            isSuccess &= this.salvarPermissaoEntradaLiga(
                    (Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES)
            );
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES)) {
            // RECEBE AS INFORMAÇÕES SOBRE PARTIÇÕES DA ENTRADA LIGA
            isSuccess &= this.enviarEntradaLigaParticao(
                    (Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES)
            );
        }

        return isSuccess;
    }

    /**
     * Salva as configurações do bypass automático: o número de disparos para
     * cancelar a zona e, se o anterior tiver sucesso, o cancelamento automático
     * por abertura de zona.
     *
     * @param values Valores a serem verificados.
     * @return booleano indicando sucesso.
     * @throws Exception Lançado caso haja erro.
     */
    public boolean saveAutoBypassConfigs(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean resultado = true;

        if (values.containsKey(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA)) {
            // The trigger count is always attempted when present.
            resultado &= salvarNumeroDisparosCancelarZona((int)
                    values.get(Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA)
            );
        }

        if (values.containsKey(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA)) {
            // && skips the auto-bypass write when the trigger count failed. Changing this to &=
            // would send it anyway.
            resultado = resultado && this.saveAutoBypass((boolean)
                    values.get(Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA)
            );
        }

        return resultado;
    }

    /**
     * Envia as opções de partições da entrada liga que podem ser habilitadas.
     *
     * @param armInputPartitionMap Mapas das partições.
     * @return Booleano sobre se deu certo ou não.
     * @throws Exception Lançado em caso de mal funcionamento.
     */
    protected boolean enviarEntradaLigaParticao(Map<String, Boolean> armInputPartitionMap) throws Exception {
        // Nothing selected means no read and no write, and the call reports success.
        if (armInputPartitionMap == null || armInputPartitionMap.isEmpty()) {
            // IMPEDIR A REALIZAÇÃO DAS ALTERAÇÕES, JÁ QUE NADA FOI SELECIONADO.
            return true;
        }

        // A single byte at this address holds the arm-input partition bits. It is read first so
        // its other bits survive the write.
        int listPartitions = 681;
        int numeroPartition = 1;
        // CAPTURA LISTA DE PARTIÇÕES NECESSÁRIA ANTES DE REALIZAR A ATUALIZAÇÃO.
        int[] dataReceived = (this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(listPartitions, numeroPartition)));

        // TRATA INFORMAÇÕES RECEBIDAS. PARTIÇÕES.
        if (dataReceived == null || dataReceived.length == 0) {
            throw new Exception("Invalid Value");
        }

        // Only bits 0x10 and 0x20 change; the returned value keeps every other bit from the panel.
        int PartionsAvailable = this.checkAndSetArmInputPartitionData(armInputPartitionMap, "PARTITION_%d", dataReceived[0]);

        byte[] data01 = new byte[1];
        // The cast keeps the low 8 bits, which is all a one-byte write can carry.
        data01[0] = (byte) PartionsAvailable;

        // PERSISTIR INFORMAÇÕES NA CENTRAL - SALVAR AS NOVAS LISTAS DE PARTIÇÕES.
        return (this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(listPartitions, data01)));
    }

    /**
     * Habilitação das partições da entrada liga
     *
     * @param armInputPartitionMap Mapa com a habilitação de cada partição.
     * @param keyFormat Formato da chave de cada partição no mapa.
     * @param currentData Byte atual lido da central.
     * @return Byte atualizado, com os bits 0x10 (partição 1) e 0x20 (partição 2).
     */
    protected int checkAndSetArmInputPartitionData(Map<String, Boolean> armInputPartitionMap, String keyFormat, int currentData) {
        // keyFormat needs one %d. For example, "PARTITION_%d" gives "PARTITION_1".
        String partitionKey = String.format(keyFormat, 1);

        if (armInputPartitionMap.containsKey(partitionKey)) {
            // A present key sets or clears its bit, and a missing key leaves the bit as read.
            // Example: 0x05 with PARTITION_1=true and PARTITION_2=false gives 0x15. A key mapped
            // to null throws when unboxed.
            currentData = armInputPartitionMap.get(partitionKey)
                    ? currentData | 0x10
                    : currentData & ~0x10;
        }

        partitionKey = String.format(keyFormat, 2);

        if (armInputPartitionMap.containsKey(partitionKey)) {
            currentData = armInputPartitionMap.get(partitionKey)
                    ? currentData | 0x20
                    : currentData & ~0x20;
        }

        return currentData;
    }

    /**
     * Salva na central as configurações da aba Setores.
     *
     * @param data Mapa com os dados
     *
     * @return booleano indicando sucesso.
     */
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // Each present key causes a separate read-modify-write in the order below. An empty map
        // under a present key throws and stops the later writes.
        boolean isSuccess = true;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS)) {
            isSuccess &= this.saveZoneNamesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_MENSAGENS));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA)) {
            isSuccess &= this.saveSilentZoneData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_SILENCIOSA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA)) {
            isSuccess &= this.saveNormallyOpenZoneData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_NA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA)) {
            isSuccess &= this.saveActiveZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATIVA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA)) {
            isSuccess &= this.saveFastZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_RAPIDA));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME)) {
            isSuccess &= this.saveChimeZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_CHIME));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE)) {
            isSuccess &= this.saveSmartZonesData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_INTELIGENTE));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_TIPO)) {
            isSuccess &= this.saveZoneTypeData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_TIPO));
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO)) {
            isSuccess &= this.saveZoneInPartitionData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_PARTICAO));
        }

        return isSuccess;
    }

    /**
     * Método responsável pelo salvamento dos nomes realizados para as zonas.
     *
     * @param zoneNameMap Mapa com informações a serem tratadas.
     *
     * @return boolean indicando sucesso.
     */
    protected boolean saveZoneNamesData(Map<Integer, String> zoneNameMap) throws Exception {

        // Unlike enviarEntradaLigaParticao, an empty map here throws instead of returning true.
        if (zoneNameMap == null || zoneNameMap.isEmpty()) {
            throw new Exception("Invalid parameter data");
        }

        // Overridable, so a model can place the name table elsewhere.
        int eepromAddres = this.getZoneMessagesAddress();
        // The whole 1024-byte table is read and rewritten so names not in the map are kept. At 16
        // bytes per name this covers zones 1 to 64.
        int byteNumber = 1024;

        int[] responseData = readCurrentDataInEeprom(eepromAddres, byteNumber);

        if (responseData == null || responseData.length < byteNumber) {
            throw new Exception("Invalid panel response");
        }

        for (Map.Entry<Integer, String> nameData : zoneNameMap.entrySet()) {
            // Zone N uses bytes (N-1)*16 to (N-1)*16+15. For example, zone 3 uses bytes 32..47.
            // Zone numbers must be 1..64 to stay inside the table.
            int byteIndexBase = (nameData.getKey() - 1) * 16;
            String name = nameData.getValue();

            for (int i = 0; i < 16; i++) {
                // Names shorter than 16 are padded with 0, and characters after the 16th are
                // dropped.
                if (i >= name.length()) {
                    responseData[byteIndexBase + i] = 0;
                } else {
                    responseData[byteIndexBase + i] = this.verifyCharToWrite(name.charAt(i));
                }
            }
        }

        return this.writeDataInEeprom(responseData, eepromAddres);
    }

    /**
     * Obtem o endereço em que os dados das mensagens das zonas serão salvos.
     *
     * @return Endereço para acesso das mensagens das zonas.
     */
    protected int getZoneMessagesAddress() {
        return 2048;
    }

    protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
        // The 6-byte blocks hold 48 zone bits each, so keys above 48 fall outside them.
        int addressSilentZone = 304;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(silentZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
        int addressSilentZone = 312;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(normallyOpenZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveActiveZonesData(Map<Integer, Boolean> activeZoneMap) throws Exception {
        int addressSilentZone = 320;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(activeZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveFastZonesData(Map<Integer, Boolean> fastZoneMap) throws Exception {
        int addressSilentZone = 288;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(fastZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
        int addressSilentZone = 529;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(chimeZoneMap, addressSilentZone, byteNumberSilentZone);
    }

    protected boolean saveSmartZonesData(Map<Integer, Boolean> smartZoneMap) throws Exception {
        int addressSilentZone = 296;
        int byteNumberSilentZone = 6;

        return this.saveEnabledZoneConfiguration(smartZoneMap, addressSilentZone, byteNumberSilentZone);
    }
    
    protected boolean saveTamperSFData(Map<Integer, Boolean> tamperSfMap) throws Exception {
        // The 8-byte blocks hold 64 zone bits each.
        int addressTamperSF = 8948;
        int byteNumberTamperSF = 8;
        
        return this.saveEnabledZoneConfiguration(tamperSfMap, addressTamperSF, byteNumberTamperSF);
    }

    protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
        int addressStayZone = 376;
        int byteNumberStayZone = 6;

        return this.saveEnabledZoneConfiguration(stayZoneMap, addressStayZone, byteNumberStayZone);
    }

    protected boolean saveZoneTypeData(Map zoneTypeMap) throws Exception {
        boolean isSuccess = true;

        if (zoneTypeMap.containsKey("ZONE_TYPE_TIMED")) {
            isSuccess &= this.saveTimedTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_TIMED"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_FOLLOW")) {
            isSuccess &= this.saveFollowTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_FOLLOW"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_24_HOUR")) {
            isSuccess &= this.save24HourTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_24_HOUR"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_PANIC")) {
            isSuccess &= this.savePanicTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_PANIC"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_MEDICAL_EMERGENCY")) {
            isSuccess &= this.saveMedicalEmergencyTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_MEDICAL_EMERGENCY"));
        }

        if (zoneTypeMap.containsKey("ZONE_TYPE_FIRE")) {
            isSuccess &= this.saveFireTypeZoneData((Map) zoneTypeMap.get("ZONE_TYPE_FIRE"));
        }

        return isSuccess;
    }

    protected boolean saveTimedTypeZoneData(Map<Integer, Boolean> timedTypeMap) throws Exception {
        int addressTimedTypeZoneData = 328;
        int byteNumberTimedTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(timedTypeMap, addressTimedTypeZoneData, byteNumberTimedTypeZoneData);
    }

    protected boolean saveFollowTypeZoneData(Map<Integer, Boolean> followTypeMap) throws Exception {
        int addressFollowTypeZoneData = 336;
        int byteNumberFollowTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(followTypeMap, addressFollowTypeZoneData, byteNumberFollowTypeZoneData);
    }

    protected boolean save24HourTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
        int address24HourTypeZoneData = 344;
        int byteNumber24HourTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(zone24HourTypeMap, address24HourTypeZoneData, byteNumber24HourTypeZoneData);
    }

    protected boolean savePanicTypeZoneData(Map<Integer, Boolean> panicTypeMap) throws Exception {
        int addressPanicTypeZoneData = 352;
        int byteNumberPanicTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(panicTypeMap, addressPanicTypeZoneData, byteNumberPanicTypeZoneData);
    }

    protected boolean saveMedicalEmergencyTypeZoneData(Map<Integer, Boolean> medicalEmergencyTypeMap) throws Exception {
        int addressMedicalEmergencyTypeZoneData = 360;
        int byteNumberMedicalEmergencyTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(medicalEmergencyTypeMap, addressMedicalEmergencyTypeZoneData, byteNumberMedicalEmergencyTypeZoneData);
    }

    protected boolean saveFireTypeZoneData(Map<Integer, Boolean> fireTypeMap) throws Exception {
        int addressFireTypeZoneData = 368;
        int byteNumberFireTypeZoneData = 6;

        return this.saveEnabledZoneConfiguration(fireTypeMap, addressFireTypeZoneData, byteNumberFireTypeZoneData);
    }

    protected boolean saveElectricFenceTypeZoneData(Map<Integer, Boolean> electricFenceTypeMap) throws Exception {
        int addressElectricFenceTypeZoneData = 8928;
        int byteNumberElectricFenceTypeZoneData = 8;

        return this.saveEnabledZoneConfiguration(electricFenceTypeMap, addressElectricFenceTypeZoneData, byteNumberElectricFenceTypeZoneData);
    }

    protected boolean saveIntercomRingTypeZoneData(Map<Integer, Boolean> intercomRingTypeMap) throws Exception {
        int addressIntercomRingTypeZoneData = 8936;
        int byteNumberIntercomRingTypeZoneData = 8;

        return this.saveEnabledZoneConfiguration(intercomRingTypeMap, addressIntercomRingTypeZoneData, byteNumberIntercomRingTypeZoneData);
    }

    protected boolean saveZoneInPartitionData(Map zoneInPartitionMap) throws Exception {
        boolean isSuccess = true;

        if (zoneInPartitionMap.containsKey("ZONE_PARTITION_A")) {
            // Partition blocks are 8 bytes, so zones 1 to 64 fit.
            isSuccess &= this.saveEnabledZoneConfiguration((Map) zoneInPartitionMap.get("ZONE_PARTITION_A"), 256, 8);
        }
        
        if (zoneInPartitionMap.containsKey("ZONE_PARTITION_B")) {
            isSuccess &= this.saveEnabledZoneConfiguration((Map) zoneInPartitionMap.get("ZONE_PARTITION_B"), 264, 8);
        }

        return isSuccess;
    }

    // Cada setor ocupa um bit: setor N fica no byte (N - 1) / 8, bit (N - 1) % 8.
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Boolean> dataMap, int dataAddress, int dataSize) throws Exception {
        // A null or empty map throws rather than writing an unchanged block.
        if (dataMap == null || dataMap.isEmpty()) {
            throw new Exception("Invalid parameter data");
        }

        // The current block is read first so that zones absent from dataMap keep their bits. The
        // whole block is written back.
        int[] responseData = this.readCurrentDataInEeprom(dataAddress, dataSize);

        if (responseData == null || responseData.length < dataSize) {
            throw new Exception("Invalid panel response");
        }

        for (Map.Entry<Integer, Boolean> data : dataMap.entrySet()) {
            // Keys must be 1 to dataSize*8. Example: zone 10 gives index 9, which is byte 1, bit
            // 1.
            int zoneId = data.getKey() - 1;
            int byteIndex = zoneId / 8;
            int bitIndex = zoneId % 8;

            this.updateBitData(responseData, byteIndex, bitIndex, data.getValue());
        }

        // The block is written in full from dataAddress, dataSize bytes when the panel returns
        // exactly that many.
        return this.writeDataInEeprom(responseData, dataAddress);
    }

    /*
     * Abstract base for the panel models. Each menu read gathers one ordered map from per-field reads.
     * Each menu save writes only the fields whose tags are present in the input map.
     */

    public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
        // LinkedHashMap keeps the entries in the order they are read here.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT, lerTelefones());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, lerNumeroToquesAtenderChamada());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, lerAmplitudeSinalDtmf());

        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerConfigGerais());

        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, lerNumeroTentativasDiscagem());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, lerHorarioTestePeriodico());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, lerProtocolosMonitoramento());
        resultado.put(TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE, lerFlagsGprs());

        return resultado;
    }

    /**
     * The && steps stop writing once an earlier write in this method has failed. The &= step for
     * monitoring options still runs after a failure.
     */
    public Boolean salvarAbaTestePeriodicoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        // Fields whose tags are absent are neither written nor counted. An empty map returns true
        // without writing anything.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            resultado = resultado && salvarTempoTestePeriodico((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO)) {
            resultado = resultado && salvarHorarioTestePeriodico((String) valores.get(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO));
        }
        if(valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado &= saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        return resultado;
    }

    public Boolean salvarAbaContasMonitoramentoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            resultado &= saveMonitoringAccount((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }
        return resultado;
    }

    public Boolean salvarAbaTelefonesComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT)) {
            // Keys are zero-based positions and salvarTelefones takes a one-based slot, so key 0
            // is written to slot 1. Writes follow the map's own key order.
            Map<Integer, String> exitTiming = (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT);
            for (Integer key : exitTiming.keySet()) {
                resultado = resultado && salvarTelefones(exitTiming.get(key), key + 1);
            }
        }
        return resultado;
    }

    public Boolean salvarAbaAcessoRemotoComunicacao(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER)) {
            resultado = resultado && salvarNumeroToquesAtenderChamada((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        return resultado;
    }

    /**
     * isCloud is accepted here but not read in this method.
     */
    public Boolean salvarAbaGeralComunicacao(final Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        boolean resultado = true;
        // Because this uses &=, the DTMF amplitude is always written when present. The later &&
        // steps stop after the first failure.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            resultado &= salvarAmplitudeSinalDtmf((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            resultado = resultado && salvarNumeroTentativasDiscagem((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            resultado = resultado && salvarTempoReportarFalhaEnergia((Integer) valores.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
            resultado = resultado && salvarModoReportagem((Map<Integer, Integer>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO)) {
            Map<Integer, Integer> protocoloMonitoramento = (Map<Integer, Integer>) valores.get(TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
            // This loop reads keys 0 to size-1, so the keys are expected to run contiguously from
            // 0. Two entries write protocol 1 and protocol 2.
            for (int i = 0; i < protocoloMonitoramento.size(); i++) {
                resultado = resultado && salvarProtocoloMonitoramento(protocoloMonitoramento.get(i), i + 1);
            }
        }
        // The monitoring options tag is also handled by the remote access tab and the periodic
        // test tab. salvarMenuComunicacao calls all three, so these options can be sent up to
        // three times.
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            resultado = resultado && saveMonitoringOptions((Map) valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE)) {
            // The cast and the unboxing throw if the value is not a Boolean or is null.
            boolean flagsGprs = (Boolean) valores.get(TagsEscrita.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE);
            resultado = resultado && salvarFlagHabilitarAppGprs(flagsGprs);
        }
        return resultado;
    }

    /**
     * &= runs every tab even after one fails. The result is true only if every tab succeeded. The
     * tabs run in this order, so later tabs can overwrite shared fields written earlier.
     */
    public Boolean salvarMenuComunicacao(final Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {
        boolean isSuccess = true;
        isSuccess &= salvarAbaGeralComunicacao(valores, isCloud);
        isSuccess &= salvarAbaAcessoRemotoComunicacao(valores);
        isSuccess &= salvarAbaTelefonesComunicacao(valores);
        isSuccess &= salvarAbaContasMonitoramentoComunicacao(valores);
        isSuccess &= salvarAbaTestePeriodicoComunicacao(valores);
        return isSuccess;
    }

    public Map<TagsLeitura, String> lerMenuPgm() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_PGM, lerConfigSaidasPgm());
        return resultado;
    }

    /**
     * Default for models without this feature: it always throws, with the model name in the
     * message. A model that supports the feature overrides this method.
     */
    public boolean verificarNivelSinalDevice(int device) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    public String readRegisteredDevice(Map<TagsLeitura, String> dataAux) throws Exception {
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }

    /**
     * Delegates with null dataAux, so an override must accept a null map.
     */
    public String readRegisteredDevice() throws Exception {
        return readRegisteredDevice(null);
    }

    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, lerIpMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, lerIpMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, lerDnsMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, lerDnsMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, lerPortaMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, lerPortaMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lerPrioridadeComunicacao());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento());

        return resultado;
    }

    public Boolean salvarMenuMonitoramentoIP(final Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1)) {
            // Plain assignment is enough here because resultado is still true at this point. The
            // following writes use && and stop after the first failure.
            resultado = salvarIpMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2)) {
            resultado = resultado && salvarIpMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1)) {
            resultado = resultado && salvarDnsMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2)) {
            resultado = resultado && salvarDnsMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1)) {
            resultado = resultado && salvarPortaMonitoramento1((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2)) {
            resultado = resultado && salvarPortaMonitoramento2((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO)) {
            resultado = resultado && salvarPrioridadeComunicacao((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO));
        }

        // Only flags whose tags are present go into this map, and their values are passed on
        // uncast. The write happens only if at least one flag was given, so absent flags are not
        // sent.
        Map<MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2));
        }

        if (flagsMonitoringMap.size() > 0) {
            resultado = resultado && salvarFlagsMonitoramento(flagsMonitoringMap);
        }

        return resultado;
    }

    public Map<TagsLeitura, String> lerMenuEthernet() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_ETHERNET_IP, lerIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_MASCARA, lerMascaraIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_GATEWAY, lerGatewayIpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_1, lerServidorDns1IpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS_2, lerServidorDns2IpLocal());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, lerIntervaloTesteLinkEth());
        resultado.put(TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, lerFlagsEthernet());

        return resultado;
    }

    /**
     * The Ethernet menu has a single tab, so saving the menu is the same as saving that tab.
     */
    public Boolean salvarMenuEthernet(final Map<TagsEscrita, Object> valores) throws Exception {
        return salvarAbaEthernet(valores);
    }

    /**
     * Every present field is attempted, even after an earlier failure, because success uses &=.
     * DNS is written here as one map under CONFIG_ETHERNET_SERVIDOR_DNS, while reading uses
     * separate DNS 1 and DNS 2 tags.
     */
    public boolean salvarAbaEthernet(final Map<TagsEscrita, Object> data) throws Exception {
        boolean success = true;

        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_IP)) {
            success &= salvarIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_IP));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_MASCARA)) {
            success &= salvarMascaraIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_MASCARA));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_GATEWAY)) {
            success &= salvarGatewayIpLocal((String) data.get(TagsEscrita.CONFIG_ETHERNET_GATEWAY));
        }
        if (data.containsKey(TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH)) {
            success &= salvarIntervaloTesteLinkEth(((Integer) data.get(TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH)));
        }
        if(data.containsKey(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS)) {
            success &= saveDnsData((Map) data.get(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));
        }
        if(data.containsKey(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET)) {
            success &= saveEthernetOptionData((Map) data.get(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET));
        }

        return success;
    }

    /**
     * Converts a batch-programming template with string keys into write tags, then saves it
     * through the same path as the Ethernet tab. Template keys that are not recognised are
     * ignored.
     */
    public boolean sendEthernetMenuDataByBatchProgramming(Map<String, Object> templateContentMap) throws Exception {
        Map<TagsEscrita, Object> data = checkAndGetDefaultData(templateContentMap);
        Map<String, Object> generalDataMap = checkAndGetEthernetData(templateContentMap);
        // An empty options map is left out so that saveEthernetOptionData is not called with
        // nothing to write.
        if (!generalDataMap.isEmpty()) {
            data.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, generalDataMap);
        }

        return salvarAbaEthernet(data);
    }

    /**
     * Maps the template keys IP, MASK and GATEWAY straight to their tags. Their values are cast to
     * String only later, in salvarAbaEthernet.
     */
    private Map<TagsEscrita, Object> checkAndGetDefaultData(Map<String, Object> templateContentMap) {
        Map<TagsEscrita, Object> data = new HashMap<>();
        if (templateContentMap.containsKey("IP")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_IP, templateContentMap.get("IP"));
        }
        if (templateContentMap.containsKey("MASK")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_MASCARA, templateContentMap.get("MASK"));
        }
        if (templateContentMap.containsKey("GATEWAY")) {
            data.put(TagsEscrita.CONFIG_ETHERNET_GATEWAY, templateContentMap.get("GATEWAY"));
        }
        Map<String, String> dnsMap = new HashMap<>();
        // DNS keys are renamed for saveDnsData: DNS1_SERVER becomes DNS_SERVER_1. The cast throws
        // ClassCastException if the template holds a non-String value.
        if (templateContentMap.containsKey("DNS1_SERVER")) {
            dnsMap.put("DNS_SERVER_1", (String) templateContentMap.get("DNS1_SERVER"));
        }
        if (templateContentMap.containsKey("DNS2_SERVER")) {
            dnsMap.put("DNS_SERVER_2", (String) templateContentMap.get("DNS2_SERVER"));
        }
        // The DNS tag is added only when at least one server is given.
        if (!dnsMap.isEmpty()) {
            data.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dnsMap);
        }
        return data;
    }

    /**
     * Maps the template key DHCP_ACTIVE to the option key ENABLE_DHCP and passes its value on
     * unchanged. Since this method is protected, a subclass may override it to map further option
     * keys.
     */
    protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap) {
        Map<String, Object> data = new HashMap<>();
        if (templateContentMap.containsKey("DHCP_ACTIVE")) {
            data.put("ENABLE_DHCP", templateContentMap.get("DHCP_ACTIVE"));
        }
        return data;
    }

    /*
     * Base for the panel models. It builds whole menu reads and writes out of per-field read and save
     * calls, and talks to the panel through protocoloConexao.
     */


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
     * The string and int saves are all attempted, and any failure leaves resultado false. The flag
     * saves use &&, so a false result up to that point skips those writes entirely.
     */
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> mapConfiguracoes) throws Exception {
        boolean resultado = true;
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1);
            resultado &= salvarLoginOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2);
            resultado &= salvarLoginOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1);
            resultado &= salvarSenhaOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2);
            resultado &= salvarSenhaOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1);
            resultado &= salvarApnOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2);
            resultado &= salvarApnOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1);
            resultado &= salvarPinOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2);
            resultado &= salvarPinOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
            resultado &= salvarServidorDnsPrimario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
            resultado &= salvarServidorDnsSecundario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The value must be a boxed Integer. A null value throws NullPointerException and any
            // other type throws ClassCastException.
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE);
            resultado &= salvarIntervaloTesteLinkGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO);
            resultado &= salvarTempoTentativasConexao(config);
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
            resultado &= salvarLoginOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2);
            resultado &= salvarLoginOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1);
            resultado &= salvarSenhaOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2);
            resultado &= salvarSenhaOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1);
            resultado &= salvarApnOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2);
            resultado &= salvarApnOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1);
            resultado &= salvarPinOperadora1(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2);
            resultado &= salvarPinOperadora2(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO);
            resultado &= salvarServidorDnsPrimario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            String config = (String) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO);
            resultado &= salvarServidorDnsSecundario(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE);
            resultado &= salvarIntervaloTesteLinkGprs(config);
        }
        if (mapConfiguracoes.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            int config = (int) mapConfiguracoes.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO);
            resultado &= salvarTempoTentativasConexao(config);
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

    /*
     * Base for panel models: it reads and writes configuration through protocoloConexao, and
     * subclasses supply the per-model read and save steps called here.
     */


    /**
     * Each setting is written only when its key is present, in the order below. Because &= does
     * not short-circuit, a failed step still lets the later ones run, and the result is true only
     * if every step that ran succeeded.
     */
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects "HH:mm", so "07:30" gives hour 7 and minute 30. A value without ':' throws,
            // and so does a non-numeric part.
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            // The values are cast directly; a value of another type throws ClassCastException.
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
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

    public Map<TagsLeitura, String> lerMenuDispositivos(final TagsLeitura... params) throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());

        //DEBUG
        System.out.println("Resultado:" + resultado);
        //FIM DO DEBUG

        return resultado;
    }

    /**
     * The LinkedHashMap keeps the RF device list before the silent panic data in the result.
     */
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
        final Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());
        resultado.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return resultado;
    }

    public Map<TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        return Collections.emptyMap();
    }

    public String readIpCameraZoneIndexes() throws Exception {
        throw new RuntimeException("unimplemented method");
    }

    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception{ return false; }

    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> data) throws Exception{ return false; }

    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception { return false; }

    public int associateZoneWithIpCamera(int zoneIndex, int ipCamera) throws IOException, InterruptedException { return 0; }

    public int disassociateZoneWithIpCamera(int zoneIndex) throws IOException, InterruptedException { return 0; }

    /**
     * Reads 8 EEPROM bytes at 5344 and returns them as JSON of the form
     * {"SILENT_PANIC_DATA":[...]}. A null or shorter reply throws IOException. A longer reply is
     * kept whole in the list.
     */
    protected String readSilentPanicConfiguration() throws IOException {
        final int packageSize = 8;
        final int startAddress = 5344;
        final byte[] packageData = Protocolo.montarComandoReadEEPROM(startAddress, packageSize);
        final int[] response =  protocoloConexao.enviarReadEEPROM(packageData);
        if(response != null && response.length >= packageSize) {
            final List<Integer> responseList =
                    Arrays.stream(response)
                            .boxed()
                            .collect(Collectors.toList());
            final Map<String, List<Integer>> result = new HashMap<String, List<Integer>>(){{
                put("SILENT_PANIC_DATA", responseList);
            }};
            return new GsonConverter<Object>().toJson(result, new TypeToken<Map<String, List<Integer>>>(){}.getType());
        } else {
            throw new IOException("Resposta inválida");
        }
    }

    /**
     * Writes 128 code/index pairs as 4-byte records in three EEPROM blocks at 5376, 5564 and 5752.
     * Either array having any other length throws before anything is written.
     */
    public Boolean salvarDispositivosRF (String[] codigo, Double[] indice) throws Exception {
        boolean resultado = true;
        //A Central só pode ter 128 dispositivos.
        if(codigo.length == 128 && indice.length == 128){
            byte[] bytesToReturn1 = new byte[188], bytesToReturn2 = new byte[188], bytesToReturn3 = new byte[136];
            int offset = 0;
            for (int i = 0; i < 47; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                // Each code is read as hex pairs, so "A1B2C3" fills bytes 0xA1, 0xB2, 0xC3 of the
                // record. A code of odd length throws on charAt.
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn1[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }
                //Soma a última posição como a posição da lista do dispositivo.
                bytesToReturn1[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }
            offset = 0;
            for (int i = 47; i < 94; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn2[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }
                //Soma a última posição do código como a posição da lista do dispositivo.
                bytesToReturn2[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }
            offset = 0;
            // The third block is 136 bytes, room for 34 records of 4 bytes (devices 94 to 127).
            for (int i = 94; i < 128; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn3[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }

                //Soma a última posição do código como a posição da lista do dispositivo.
                bytesToReturn3[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }

            int endereco = 5376;
            // All three writes are always sent. Because of &=, a failed block makes the result
            // false without stopping the later writes.
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn1));

            //Avança o endereço pelo tamanho do bloco anterior (47 dispositivos de 4 bytes).
            endereco += 188;
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn2));

            //Avança o endereço pelo tamanho do bloco anterior (47 dispositivos de 4 bytes).
            endereco += 188;
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn3));

        } else {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 128));
        }

        return resultado;
    }

    public Boolean salvarMenuDispositivosSemFio(final Map<TagsEscrita, Object> dados) throws Exception {
        final Double[] indice = (Double[])dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_INDICE);
        final String[] codigo = ((String[])dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_CODIGO));
        // The RF list is written first. The silent panic data is saved only when the key is
        // present and the RF write returned true, because && short-circuits.
        final boolean success = salvarDispositivosRF(codigo, indice);
        if (!dados.containsKey(TagsEscrita.CONFIG_SILENT_PANIC))
            return success;
        else
            return success && saveSilentPanicData((int[]) dados.get(TagsEscrita.CONFIG_SILENT_PANIC));
    }


    /**
     * Requires exactly 8 values; null or any other length throws before sending. Each value keeps
     * only its low byte, so 300 is written as 44.
     */
    protected boolean saveSilentPanicData(final int[] silentPanicData) throws Exception {
        if(silentPanicData != null && silentPanicData.length == 8){
            // Same 8-byte EEPROM area that readSilentPanicConfiguration reads.
            final int startAddress = 5344, sizeData = 8;
            final byte[] data = new byte[sizeData];
            for (int i = 0; i < sizeData; ++i)
                data[i] = (byte)silentPanicData[i];
            final byte[] packageData = Protocolo.montarComandoWriteEEPROM(startAddress, data);
            return protocoloConexao.enviarWriteEEPROM(packageData);
        }else{
            throw new Exception("dados inválidos");
        }
    }

    public Boolean salvarDataHora(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // Date, time and format are passed as given; a missing key reaches salvarDataHoraCentral
        // as null.
        resultado = resultado && salvarDataHoraCentral((String) valores.get(TagsEscrita.CONFIG_DATA_CENTRAL), (String) valores.get(TagsEscrita.CONFIG_HORA_CENTRAL), (String) valores.get(TagsEscrita.CONFIG_DATA_FORMATO));
        return resultado;
    }

    //Métodos da tela contact ID
    public Map<TagsLeitura, String> lerMenuConfigEventos() throws Exception {
        // Insertion order fixes the order in which the Contact ID groups are read from the panel
        // and returned.
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL, lerEventosContactIdAtivarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL, lerEventosContactIdDesativarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO, lerEventosContactIdRestauracaoZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA, lerEventosContactIdAberturaZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO, lerEventosContactIdRestauracaoTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA, lerEventosContactIdAberturaTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO, lerEventosContactIdRestauracaoProblemaTamperTeclado());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO, lerEventosContactIdRestauracaoProblemaReceptor());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA, lerEventosContactIdAberturaProblemaTamperTeclado());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA, lerEventosContactIdAberturaProblemaReceptor());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS, lerEventosContactIdZonasByPass());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS, lerEventosContactIdOutrosEventos());

        return resultado;
    }

    public int cadastrarDispositoSF(DeviceType registerDevicesComboSelected, int deviceIndex, int button, CanceledActionService dialog) throws Exception {
        // Ajusta o id e o índice do dispositivo conforme o tipo selecionado.
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();
        // Index bases: KEY_FOB adds 100 (index 5 becomes 105) and forces id 0; panic fobs add 170;
        // PGM types add 231; fire and medical use fixed 0xE7 and 0xAA and ignore the given index.
        // Other types keep their type id and index. This table must match removerWirelessDevice.
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                deviceId = 0x00;
                deviceIndex = 100 + deviceIndex;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = 0xE7;
                break;
            case MEDICAL_KEY_FOB:
                deviceIndex = 0xAA;
                break;
            case PGM_KEY_FOB:
                deviceIndex = deviceIndex + 231;
                break;
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }

        // The cast keeps only the low 8 bits, so 170 + 5 = 175 goes out as 0xAF (a negative Java
        // byte).
        final byte[] registerDevicePackage = Protocolo.montaPacoteCadastroRemoveDispositivos(true, deviceId, (byte) deviceIndex, button);
        return registerOrRemoveDevice(registerDevicePackage, dialog);
    }

    public int removerWirelessDevice(DeviceType registerDevicesComboSelected, int deviceIndex, CanceledActionService baseDialog) throws Exception {
        // Ajusta o id e o índice do dispositivo conforme o tipo selecionado.
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                deviceId = 0x00;
                deviceIndex = 100 + deviceIndex;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = 0xE7;
                break;
            case MEDICAL_KEY_FOB:
                deviceIndex = 0xAA;
                break;
            case PGM_KEY_FOB:
                deviceIndex = deviceIndex + 231;
                break;
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }

        // Removal sends button 0 and passes no dialog, so the wait can end only by a reply or by
        // the 10 second limit.
        final byte[] removeDevicePackage = Protocolo.montaPacoteCadastroRemoveDispositivos(false, deviceId, (byte) deviceIndex, 0);
        return registerOrRemoveDevice(removeDevicePackage, null);
    }

    /**
     * Polls the panel with the same package about once a second until its first reply byte is not
     * 0xFE, 10 seconds pass or the dialog is canceled. It returns the last first byte, which stays
     * 0xFE when the time runs out while the panel still answers 0xFE.
     */
    protected int registerOrRemoveDevice(byte[] packageData, CanceledActionService dialog) throws IOException, InterruptedException {
        final Calendar calendarPlusSeconds = Calendar.getInstance();
        final int secondsToAdd = 10;
        calendarPlusSeconds.add(Calendar.SECOND, secondsToAdd);
        final Date nowPlusSeconds = calendarPlusSeconds.getTime();

        final int FINAL_CATEGORY = 0xFE;
        // setado para 0xfe de forma que o while funcione pelo menos a primeira vez
        int[] continueWaitRegisterOrRemoveDevice = new int[] { FINAL_CATEGORY };
        // The deadline is checked before each send, and each send is followed by a 1 s sleep, so
        // at most about 10 packages go out.
        while(continueWaitRegisterOrRemoveDevice[0] == FINAL_CATEGORY && Calendar.getInstance().getTime().before(nowPlusSeconds) && (dialog == null || !dialog.isCanceled())) {
            continueWaitRegisterOrRemoveDevice = protocoloConexao.enviarComandoRetornaDados(packageData);
            // Sleeps even after a final reply, so every call takes at least one second.
            Thread.sleep(1000);
        }
        return continueWaitRegisterOrRemoveDevice[0];
    }

    public Map<TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA, lerBloqueioEnvioEventosAbertura());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO, lerBloqueioEnvioEventosFechamento());

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Disparo de uma zona
    public Boolean salvarAbaDisparoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de uma zona
    public Boolean salvarAbaRestauracaoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Ativação de usuário
    public Boolean salvarAbaAtivacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAtivarAlarme((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Desativação de usuário
    public Boolean salvarAbaDesativacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdDesativarAlarme((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração do tamper de uma zona
    public Boolean salvarAbaRestauracaoTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoTamperZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura do tamper de uma zona
    public Boolean salvarAbaAberturaTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaTamperZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de problemas do tamper do teclado
    public Boolean salvarAbaRestauracaoProblemasTamperTecladoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoProblemaTamperTeclado((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO));

        // Unlike the other tab saves here, this one restarts the keep-alive after writing.
        this.protocoloConexao.iniciarKeepAlive();
        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura de problemas do tamper do teclado
    public Boolean salvarAbaAberturaProblemasTamperTecladoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaProblemaTamperTeclado((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de problemas do receptor
    public Boolean salvarAbaRestauracaoProblemasReceptorConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoProblemaReceptor((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura de problemas do receptor
    public Boolean salvarAbaAberturaProblemasReceptorConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaProblemaReceptor((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA));

        return resultado;
    }

    /*
     * Base for alarm panel models. It holds the panel connection and shared EEPROM helpers, and gives
     * defaults that a model may override. Many defaults throw to say the feature is absent on that
     * model.
     */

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
        return this.protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoMenuFuncoes(funcao), 25);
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
        return PANIC_MESSAGES;
    }

    public int getNumberOfFireMessages() {
        return FIRE_MESSAGES;
    }

    public int getNumberOfBusMessages() {
        return BUS_MESSAGES;
    }

    public int getNumberOfKeyboardMessages() {
        return KEYBOARD_MESSAGES;
    }

    public int getNumberOfSirenMessages() {
        return SIREN_MESSAGES;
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
            response = this.saveMessages((List<BaseMessage>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 4880, 16);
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
            // Each device has a 16-byte slot, as the readers use. For example, device 3 starts at
            // 4112 + 2 * 16 = 4144.
            int endereco = 4112 + (dispositivo - 1) * 16;
            return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
        }
    }

    /**
     * A name longer than 14 characters is rejected before anything is written.
     */
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
        int maxLengthName = 14; // tamanho máximo da mensagem
        if (alarmPanelName.length() > maxLengthName) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", maxLengthName));
        }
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
