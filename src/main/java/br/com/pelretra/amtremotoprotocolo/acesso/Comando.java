/*
 * Collects, as public static int constants, the codes sent to and expected from the alarm panels.
 * Values up to 0xFF fit the single command byte of an iSecNet packet built by
 * Pacote.montarPacoteIsecNet. The 16-bit CMD_ values and the other AMT8000 codes are sent by
 * Pacote.montarPacoteAMT8000 as a high byte followed by a low byte. Several names share one value,
 * so code that compares a received byte with these constants cannot tell those names apart by
 * value.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

public class Comando {
    
    /**
     * 0xE7 matches two literals elsewhere: the command byte ProtocoloCloud wraps Refresh and
     * Identify payloads in, and the byte ProtocoloAMT8000.verificarResposta looks for at index 1
     * to detect an iSecNet header.
     */
    public static final int COMANDO_E0 = 0xE0;
    public static final int COMANDO_E3 = 0xE3;
    public static final int COMANDO_E4 = 0xE4;
    public static final int COMANDO_E7 = 0xE7;
    public static final int COMANDO_EA = 0xEA;
    
    // Definição de Comandos Conhecidos
    public static final int COMANDO_REFRESH = 0x10;
    public static final int COMANDO_IDENTIFY = 0x11;
    public static final int COMANDO_READ_EEPROM = 0x12;
    public static final int COMANDO_WRITE_EEPROM = 0x13;
    public static final int COMANDO_STATUS_PROBLEMAS = 0x14;
    public static final int COMANDO_STATUS_PROBLEMAS_2018_SMART = 0x34;
    public static final int COMANDO_HANG_UP = 0x15;
    public static final int COMANDO_REMOTE_ARM = 0x16;
    public static final int COMANDO_STATUS = 0x17;
    public static final int COMANDO_CADASTRO_DISPOSITIVOS_SEM_FIO = 0x20;
    public static final int COMANDO_REMOCAO_DISPOSITIVOS_SEM_FIO = 0x21;
    public static final int COMANDO_NEW_STATUS_2018_E_SMART = 0x27;
    public static final int COMANDO_SINCRONISMO_MANUAL_DISPOSITIVOS = 0x22;
    public static final int COMANDO_STATUS_DISPOSITIVOS_2018_E_SMART_4010_SMART = 0x23;
    public static final int COMANDO_STATUS_CONEXOES_2018_E_SMART = 0x30;
    public static final int COMANDO_INFORMACOES_PLACA_REDE_2018_E_SMART = 0x31;
    public static final int COMANDO_INFORMACOES_PLACA_CELULAR_2018_E_SMART = 0x32;
    public static final int COMANDO_INFORMACOES_STATUS_SENSORES_XAR = 0x36;
    /**
     * Needs two bytes: montarPacoteAMT8000 would send it as 0x06 then 0xF0.
     */
    public static final int COMANDO_INFORMACAO_PLACA_DE_REDE_MAC = 0x6f0;
    
    /**
     * Same value as COMANDO_STATUS_CONEXOES_2018_E_SMART. It also equals 0x10 | 0x20, the two
     * partition values below, and the partition A value equals COMANDO_REFRESH.
     */
    public static final int COMANDO_ATIVACAO_STAY_2018_E_SMART = 0x30;
    public static final int COMANDO_ATIVACAO_STAY_PARTICAO_A_2018_E_SMART = 0x10;
    public static final int COMANDO_ATIVACAO_STAY_PARTICAO_B_2018_E_SMART = 0x20;
    
    public static final int COMANDO_UPDATE_FIRMWARE_2018_E_SMART = 0x28;
    public static final int COMANDO_STATUS_DOWNLOAD_FIRMWARE_2018_E_SMART = 0x25;
    
    public static final int COMANDO_CLOCK_ADJUST = 0x18;
    public static final int COMANDO_MENU_FUNCOES = 0x19;
    public static final int COMANDO_WRITE_FLASH_CUSTOM_CODES = 0x1A;
    public static final int COMANDO_BYPASS = 0x1B;
    /**
     * Shares 0x1D with COMMAND_COMUTE_PHONE_LINE.
     */
    public static final int COMANDO_VERIFICA_BYPASS = 0x1D;
    public static final int CLEAR_TRIGGER_COMMAND = 0x1C;
    public static final int COMANDO_ACIONA_PGM = 0x1E;
    public static final int COMMAND_COMUTE_PHONE_LINE = 0x1D;
    //Pacote Comando iSecNet "DELIMITADOR_COMANDO_E9"
    public static final int DELIMITADOR_COMANDO_E9 = 0x21; //33
    public static final int ENDERECO_VERIFICAR_PARTICIONAMENTO = 0x2A3; // 675
    
    /* Definições para o Protocolo AMT8000 */
    //Protocolo de leitura de push eventos selecionados
    public final static int CMD_READ_PUSH_EVENTOS_SELECIONADOS = 0x3920; //14624
    public final static int CMD_READ_C_ID_ALARME_ZONAS_ABERTURA = 0x39A1; //14753
    public final static int CMD_READ_C_ID_ALARME_ZONAS_RESTAURACAO = 0x3911; //14609
    public final static int CMD_READ_C_ID_TAMPER_SENSOR_ABERTURA = 0x39A2; //14754
    public final static int CMD_READ_C_ID_TAMPER_SENSOR_RESTAURACAO = 0x3912; //14610
    public final static int CMD_READ_C_ID_DESARMAR_ALARME = 0x39A3; //14755
    public final static int CMD_READ_C_ID_ARMAR_ALARME = 0x3913; //14611
    public final static int CMD_READ_C_ID_EVENTOS_SISTEMA_ABERTURA = 0x39A4; //14756
    public final static int CMD_READ_C_ID_EVENTOS_SISTEMA_RESTAURACAO = 0x3914; //14612

    //Protocolo de escrita de push eventos selecionados
    public final static int CMD_WRITE_PUSH_EVENTOS_SELECIONADOS = 0x2920; //10528
    /**
     * Unlike the other write codes, its high byte is 0x40, not 0x29.
     */
    public final static int CMD_WRITE_BYPASS_ZONAS_SELECIONADOS = 0x401F; //16415
    public final static int CMD_WRITE_C_ID_ALARME_ZONAS_ABERTURA = 0x29A1; // 10657
    public final static int CMD_WRITE_C_ID_ALARME_ZONAS_RESTAURACAO = 0x2911; //10513
    public final static int CMD_WRITE_C_ID_TAMPER_SENSOR_ABERTURA = 0x29A2; // 10658
    public final static int CMD_WRITE_C_ID_TAMPER_SENSOR_RESTAURACAO = 0x2912; // 10514
    public final static int CMD_WRITE_C_ID_DESARMAR_ALARME = 0x29A3; // 10659
    public final static int CMD_WRITE_C_ID_ARMAR_ALARME = 0x2913; // 10515
    public final static int CMD_WRITE_C_ID_EVENTOS_SISTEMA_ABERTURA = 0x29A4; // 10660
    public final static int CMD_WRITE_C_ID_EVENTOS_SISTEMA_RESTAURACAO = 0x2914; // 10516
    
    public static final int COMMAND_RESET = 0x39;
}
