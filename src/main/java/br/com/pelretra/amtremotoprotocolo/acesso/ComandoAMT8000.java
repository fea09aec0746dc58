/*
 * Holds the command codes of the remote access protocol as public static final int constants, with
 * no methods, no state and no required call order. Every value fits in 16 bits, from 0x0020 up to
 * 0xFFF0. Names mostly follow the top hex digit: session control in 0xF0xx and 0xFFF0, status and
 * test reads in 0x0Bxx, settings reads in 0x3xxx with their writes in 0x2xxx, direct actions such
 * as arming, bypass and PGM on/off in 0x4xxx, and device enrollment reads in 0x5xxx. These are
 * compile-time constants, so javac copies each value into every class that uses it, and changing a
 * value means recompiling those classes too.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

/**
 * Only static constants live here, so callers refer to them through the class name. Nothing reads
 * or changes any instance state.
 */
public class ComandoAMT8000 {

    /**
     * ACK and NACK differ only in the low byte (0xFE against 0xFD). They share the 0xF0 high byte
     * with AUTENTICA_CONEXAO_REMOTA, DESCONECTAR_DISPOSITIVO_REMOTO and KEEP_ALIVE, so any check
     * must compare the full 16-bit value, not just the high byte. As a Java short, 0xF0FE becomes
     * -3842, so compare it with a value read as a signed short only after masking that value with
     * 0xFFFF.
     */
    public static final int ACK = 0xF0FE;
    public static final int NACK = 0xF0FD;
    /**
     * At 0xFFF0 this is the largest value in the class and the only one in the 0xFFxx range. Cast
     * to short it becomes -16, which is the same sign trap that affects the 0xF0xx codes.
     */
    public static final int BIND_CENTRAL_ALARME = 0xFFF0;
    public static final int AUTENTICA_CONEXAO_REMOTA = 0xF0F0;
    public static final int DESCONECTAR_DISPOSITIVO_REMOTO = 0xF0F1;
    public static final int KEEP_ALIVE = 0xF0F7;
    /**
     * ARMA_DESARMA_CENTRAL_ALARME, EXE_LIMPA_MEMORIA_DISPARO and CMD_TURN_SIREN_OFF sit in the
     * 0x401x block together with CMD_WRITE_BYPASS_ZONAS_SELECIONADOS (0x401F). None of them has a
     * READ-named partner one 0x1000 step away.
     */
    public static final int ARMA_DESARMA_CENTRAL_ALARME = 0x401E;
    public static final int EXE_LIMPA_MEMORIA_DISPARO = 0x4013;
    public static final int CMD_TURN_SIREN_OFF = 0x4019;
    public static final int CMD_READ_SENSOR_TEST_STATUS =  0x0520;
    public static final int CMD_READ_STATUS_CONEXOES_EXTERNAS =  0x0B71;
    public static final int CMD_READ_STATUS_CONEXOES_NIVEL_SINAL_GPRS =  0x0B72;
    public static final int CMD_READ_STATUS_CONEXOES_NIVEL_SINAL_DISP_SF =  0x0B73;
    /**
     * The terminating semicolon of this declaration is on the following line. The value is still
     * 0x0B74, which continues the 0x0B71 to 0x0B76 run of status reads.
     */
    public static final int CMD_READ_STATUS_TIPO_SENSOR_SF = 0x0B74
    ;
    public static final int CMD_READ_STATUS_VERSAO_FIRMWARE_DISPOSITIVO = 0x0B76;
    /**
     * From here on, many READ codes have a WRITE partner further down. For every READ/WRITE pair
     * that shares the same name suffix, the write code equals the read code minus 0x1000, for
     * example 0x351A becomes 0x251A for OPCOES_GERAIS. When you add a new setting, that relation
     * holds only if both constants are declared by hand with matching values.
     */
    public static final int CMD_READ_OPCOES_GERAIS =  0x351A;
    public static final int CMD_READ_BLOQUEIO_FUNCOES =  0x3512;
    public static final int CMD_READ_OPCOES_PANICO =  0x3511;
    public static final int CMD_READ_FUNCAO_TECLA_PANICO =  0x354A;
    public static final int CMD_READ_PROBLEMAS_GERAM_DISPARO =  0x3515;
    public static final int CMD_READ_SENSORES_INTERNOS_HABILITA =  0x3513;
    public static final int CMD_READ_TEMPO_SIRENE =  0x3410;
    /**
     * Its write partner, CMD_WRITE_IDIOMA_CENTRAL (0x2854 = 0x3854 - 0x1000), is declared far
     * below among the time zone and firmware codes rather than next to the timing writes. Find
     * partners by name suffix and value, not by position in the file.
     */
    public static final int CMD_READ_IDIOMA_CENTRAL = 0x3854;
    public static final int CMD_READ_TEMPO_ENTRADA =  0x3420;
    public static final int CMD_READ_TEMPO_SAIDA =  0x3440;
    public static final int CMD_READ_MODO_OPERACAO_TECLADO =  0x0701;
    public static final int CMD_READ_USUARIO_SENHA =  0x32A0;
    public static final int CMD_READ_USUARIO_PARTICAO =  0x3210;
    public static final int CMD_READ_USUARIO_NAO_DESARMA =  0x3250;
    public static final int CMD_READ_USUARIO_PERMITIDO_BYPASS =  0x3260;
    public static final int CMD_READ_USUARIO_ARME_STAY =  0x3221;
    /**
     * The message reads share the low byte 0xE0 and vary only in the second hex digit: 0x31E0
     * panel name, 0x32E0 users, 0x33E0 zones, 0x34E0 partitions, 0x35E0 PGM, 0x36E0 keyboard and
     * 0x38E0 siren. The writes for partition, keyboard and siren are named
     * CMD_WRITE_MESSAGE_PARTITION, _KEYBOARD and _SIREN, with the words in a different order, so
     * matching by suffix misses them.
     */
    public static final int CMD_READ_ALARM_PANEL_NAME_MESSAGE =  0x31E0;
    public static final int CMD_READ_MENSAGENS_USUARIOS =  0x32E0;
    public static final int CMD_READ_PARTITIONS_MESSAGE =  0x34E0;
    public static final int CMD_READ_KEYBOARD_MESSAGE =  0x36E0;
    public static final int CMD_READ_SIREN_MESSAGE =  0x38E0;
    public static final int CMD_READ_ZONAS_NUMERO_DISPARO_AUTO_BYPASS =  0x3530;
    public static final int CMD_READ_ZONAS_TIPOS =  0x33A0;
    public static final int CMD_READ_ZONAS_PARTICAO =  0x3A10;
    public static final int CMD_READ_ZONAS_ARME_STAY =  0x3A20;
    public static final int CMD_READ_ZONAS_DESABILITAR_TAMPER =  0x3780;
    public static final int CMD_READ_ZONAS_DESABILITAR_TAMPER_DIGITAL =  0x3790;
    public static final int CMD_READ_ZONAS_SILENCIOSAS =  0x3A70;
    public static final int CMD_READ_ZONAS_NORMALMENTE_ABERTAS =  0x3A80;
    public static final int CMD_READ_MENSAGENS_ZONAS =  0x33E0;
    public static final int CMD_READ_ZONAS_PORTA_ABERTA =  0x3390;
    public static final int CMD_READ_ZONAS_TEMPO_PORTA_ABERTA =  0x3450;
    public static final int CMD_READ_ZONES_DATA_PAGES_9000 = 0x371B;
    public static final int CMD_READ_PSTN_NUMERO_TELEFONE =  0x31A0;
    public static final int CMD_READ_PSTN_NUMERO_RINGS_ATENDER =  0x3120;
    public static final int CMD_READ_PSTN_AMPLITUDE_DTMF_GERADO =  0x3180;
    public static final int CMD_READ_MONIT_OPCOES_MONITORAMENTO =  0x3514;
    public static final int CMD_READ_MONIT_CONTA_MONITORAMENTO =  0x3150;
    public static final int CMD_READ_MONIT_MODO_REPORTAR_EVENTOS =  0x3170;
    public static final int CMD_READ_MONIT_TENTATIVAS_REPORTAR_EVENTO =  0x3130;
    public static final int CMD_READ_MONIT_ATRASO_ENVIO_FALHA_AC =  0x3481;
    public static final int CMD_READ_MONIT_TESTE_PERIODICO_INTERVALO =  0x3471;
    public static final int CMD_READ_MONIT_TESTE_PERIODICO_HORARIO =  0x347A;
    public static final int CMD_READ_MONIT_IP_ENDERECO_IP_DESTINO = 0x38A1;
    public static final int CMD_READ_MONIT_IP_PORTA_IP_DESTINO = 0x38A2;
    public static final int CMD_READ_MONIT_IP_NOME_DOMINIO_DESTINO = 0x38A3;
    public static final int CMD_READ_MONIT_IP_PRIORIDADE_COMUNICACAO_IP =  0x3190;
    public static final int CMD_READ_MONIT_IP_OPCOES_ENVIO_EVENTO_IP = 0x383A;
    /**
     * This _9000 code is separate from 0x383A above it, and each has its own write: 0x283A and
     * 0x261A respectively, both following the minus 0x1000 rule.
     */
    public static final int CMD_READ_MONIT_IP_OPCOES_ENVIO_EVENTO_IP_9000 = 0x361A;
    public static final int CMD_READ_ETH_ENDERECO_IP_LOCAL = 0x3812;
    public static final int CMD_READ_ETH_MASCARA_SUBREDE_LOCAL = 0x3813;
    public static final int CMD_READ_ETH_GATEWAY_LOCAL = 0x3814;
    public static final int CMD_READ_ETH_SERVIDOR_DNS_PARA_ETHERNET = 0x3815;
    public static final int CMD_READ_ETH_TEMPO_KEEPALIVE = 0x3816;
    public static final int CMD_READ_ETH_OPCOES_ETHERNET_LOCAL = 0x3831;
    /**
     * The WiFi reads occupy 0x3851 to 0x385C. The write for CMD_READ_WIFI_ATIVO (0x3852) is
     * CMD_ENABLE_DISABLE_WIFI (0x2852), a pair that only the values reveal, not the names.
     */
    public static final int CMD_READ_WIFI_SSID_REDE = 0x385A;
    public static final int CMD_READ_WIFI_SENHA_REDE = 0x3851;
    public static final int CMD_READ_WIFI_ATIVO = 0x3852;
    public static final int CMD_READ_CENTRAL_MAC = 0x3FAA;
    public static final int CMD_READ_CONFIG_ETH_GERAL = 0x391A;
    public static final int CMD_SCAN_WIFI = 0x485B;
    public static final int CMD_READ_LIST_SSID_DISPONIVEIS = 0x385C;
    /**
     * At 0x0020 (decimal 32) this is the smallest value in the class, and it lies outside the
     * 0x38xx WiFi range of the constants around it.
     */
    public static final int CMD_READ_LIST_SSID_DISPONIVEIS_TAMANHO = 0x0020;
    /**
     * The WiFi address reads 0x3862 to 0x3865 are followed directly by their writes 0x2862 to
     * 0x2865, and each write keeps the low byte of its read.
     */
    public static final int CMD_READ_WIFI_IP_LOCAL = 0x3862;
    public static final int CMD_READ_WIFI_MASCARA = 0x3863;
    public static final int CMD_READ_WIFI_GATEWAY = 0x3864;
    public static final int CMD_READ_WIFI_DNS = 0x3865;
    public static final int CMD_WRITE_WIFI_IP_LOCAL = 0x2862;
    public static final int CMD_WRITE_WIFI_MASCARA = 0x2863;
    public static final int CMD_WRITE_WIFI_GATEWAY = 0x2864;
    public static final int CMD_WRITE_WIFI_DNS = 0x2865;
    /**
     * Declaration order is not numeric order here. CMD_READ_GPRS_SERVIDOR_DNS (0x3828) comes
     * before CMD_READ_GPRS_TEMPO_KEEPALIVE (0x3827), so any table sorted by code must be sorted
     * explicitly.
     */
    public static final int CMD_READ_GPRS_LOGIN = 0x3822;
    public static final int CMD_READ_GPRS_SENHA = 0x3823;
    public static final int CMD_READ_GPRS_APN = 0x3824;
    public static final int CMD_READ_GPRS_SIMCARD_PIN = 0x3825;
    public static final int CMD_READ_GPRS_SERVIDOR_DNS = 0x3828;
    public static final int CMD_READ_GPRS_TEMPO_KEEPALIVE = 0x3827;
    public static final int CMD_READ_GPRS_TEMPO_RECONEXAO = 0x3829;
    public static final int CMD_READ_GPRS_OPCOES = 0x3832;
    public static final int CMD_READ_GPRS_EVENTOS_ENVIADOS_POR_SMS = 0x3833;
    public static final int CMD_READ_GPRS_TELEFONE_SMS = 0x3840;
    public static final int CMD_READ_AUTO_ARME_TEMPO = 0x346A;
    public static final int CMD_READ_AUTO_ARME_HORA = 0x3461;
    public static final int CMD_READ_AUTO_ARME_PARTICAO = 0x3464;
    public static final int CMD_READ_TEMPO_SINCRO_DATA_HORA = 0x34A3;
    public static final int CMD_READ_AUTO_ARME_AGENDADO_DIAS = 0x3838;
    public static final int CMD_READ_AUTO_DESARME_AGENDADO_DIAS = 0x3839;
    public static final int CMD_READ_AUTO_ARME_AGENDADO_HORA = 0x3462;
    public static final int CMD_READ_AUTO_DESARME_AGENDADO_HORA = 0x3463;
    public static final int CMD_READ_AUTO_A_D_AGENDADO_FERIADOS = 0x34A4;
    /**
     * CMD_READ_DAY_OF_THE_WEEK (0x34A2) has no WRITE partner. The date and hour writes,
     * CMD_WRITE_DATA_CENTRAL_ALARME (0x24A1) and CMD_WRITE_HORA_CENTRAL_ALARME (0x24AA), likewise
     * have no READ partner.
     */
    public static final int CMD_READ_DAY_OF_THE_WEEK = 0x34A2;
    /**
     * Neither buffer code, 0x3003 or 0x3900, has a WRITE counterpart at minus 0x1000 in this
     * class.
     */
    public static final int CMD_READ_BUFFER_EVENTOS_PONTEIRO_ESCRITA =  0x3003;
    public static final int CMD_READ_BUFFER_EVENTOS =  0x3900;
    public static final int CMD_READ_CAMERA_ENVIA_FOTO = 0x0BB0;
    public static final int CMD_READ_CONFIGURACAO_SENSOR =  0x3660;
    public static final int CMD_READ_SF_C_REMOTO_FUNCAO_BOTAO_1 = 0x3651;
    public static final int CMD_READ_SF_C_REMOTO_FUNCAO_BOTAO_2 = 0x3652;
    public static final int CMD_READ_SF_C_REMOTO_FUNCAO_BOTAO_3 = 0x3653;
    public static final int CMD_READ_CONFIGURA_CANAL_RF =  0x363A;
    public static final int CMD_READ_TECLADO_PARTICAO = 0x3223;
    public static final int CMD_READ_SIRENE_PARTICAO = 0x3222;
    public static final int CMD_READ_BIPE_SIRENE_PARTICAO = 0x3224;
    public static final int CMD_READ_IP_CAMERA_IP_ADDRESS   = 0x387A;
    public static final int CMD_READ_IP_CAMERA_PORT_ADDRESS = 0x3876;
    public static final int CMD_READ_IP_CAMERA_NAMES  = 0x3871;
    public static final int CMD_READ_IP_CAMERA_PASSWORDS  = 0x3872;
    public static final int CMD_READ_IP_CAMERA_ZONE_INDEX = 0x3873;
    public static final int CMD_READ_IP_CAMERA_SECTOR_ABANDONMENT_ALARM = 0x3874;
    public static final int CMD_READ_IP_CAMERA_OPERATIONS_MODES = 0x3875;
    public static final int CMD_READ_IP_CAMERA_KEEP_ALIVE_INTERVAL = 0x3877;
    public static final int CMD_READ_IP_VIDEO_RECORDER_CHANNELS_ENABLED = 0x3878;
    /**
     * The two full-status reads differ in the second byte: 0x0B4A and 0x0B7A.
     */
    public static final int CMD_READ_STATUS_COMPLETO_CENTRAL_ALARME = 0x0B4A;
    public static final int CMD_READ_STATUS_COMPLETO_CENTRAL_ALARME_2 = 0x0B7A;
    public static final int CMD_READ_PUSH_EVENTOS_SELECIONADOS = 0x3920;
    public static final int CMD_READ_C_ID_ALARME_ZONAS_ABERTURA = 0x39A1;
    public static final int CMD_READ_C_ID_ALARME_ZONAS_RESTAURACAO = 0x3911;
    public static final int CMD_READ_C_ID_TAMPER_SENSOR_ABERTURA = 0x39A2;
    public static final int CMD_READ_C_ID_TAMPER_SENSOR_RESTAURACAO = 0x3912;
    public static final int CMD_READ_C_ID_DESARMAR_ALARME = 0x39A3;
    public static final int CMD_READ_C_ID_ARMAR_ALARME = 0x3913;
    public static final int CMD_READ_C_ID_EVENTOS_SISTEMA_ABERTURA = 0x39A4;
    public static final int CMD_READ_C_ID_EVENTOS_SISTEMA_RESTAURACAO = 0x3914;
    public static final int CMD_READ_EVENTS_PERMISSIONS = 0x3E1A;
    public static final int CMD_READ_MODO_OPERACAO_PGM = 0x35A0;
    public static final int CMD_READ_MENSAGEM_NOME_PGM =  0x35E0;
    public static final int CMD_READ_PGM_ON_DAYS_WEEKEND = 0x3836;
    public static final int CMD_READ_PGM_OFF_DAYS_WEEKEND = 0x3837;
    public static final int CMD_READ_PGM_HORARIO_ATIVACAO =  0x3561;
    public static final int CMD_READ_PGM_TEMPO_LIGADA =  0x356A;
    public static final int CMD_READ_PGM_HORARIO_DESATIVACAO =  0x3562;
    public static final int CMD_READ_PGM_FERIADOS_ATIVACAO_DESATIVACAO = 0x3564;
    public static final int CMD_READ_PGM_PARTICAO =  0x3563;
    /**
     * This is the only value in the 0x1xxx range. It equals
     * CMD_READ_STATUS_CONEXOES_NIVEL_SINAL_DISP_SF (0x0B73) plus 0x1000, so it runs opposite to
     * the minus 0x1000 READ/WRITE rule used elsewhere.
     */
    public static final int CMD_WRITE_SINAL_DISPOSITIVO_SF = 0x1B73;
    /**
     * This value, 0x0B50, is also the value of CMD_9000_SECTORS_TEST. Both cannot be case labels
     * in one switch, because javac rejects duplicate case labels. Any map from a received value
     * back to a name also cannot tell the two apart.
     */
    public static final int CMD_READ_REGISTERED_DEVICE = 0x0B50;
    public static final int CMD_READ_9000_REGISTERED_DEVICE = 0x3C1A;
    public static final int CMD_REGISTER_OR_REMOVE_WIRELESS_DEVICES = 0x2C1E;
    /**
     * The CADASTRAR reads sit at 0x56xx. Each one pairs with a CADASTRAR write at minus 0x1000 and
     * a REMOVER write with the same low byte, for example 0x56A0, 0x46A0 and 0x47A0 for CONTROLE.
     */
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_CONTROLE =  0x56A0;
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_SENSOR =  0x5610;
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_TECLADO =  0x562A;
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_SIRENE =  0x5621;
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_REPETIDOR =  0x5622;
    public static final int CMD_READ_CADASTRAR_DISPOSITIVO_PGM =  0x5623;
    public static final int CMD_READ_CONFIGURACAO_FUSO_HORARIO = 0x34A5;
    public static final int CMD_READ_CONFIGURACAO_COMUNICACAO_9000 = 0x381A;
    public static final int CMD_READ_CONFIGURACAO_GPRS_9000 = 0x3A1A;
    public static final int CMD_READ_9000_USERS_INFORMATION = 0x341B;
    public static final int CMD_READ_9000_PGM = 0x321B;
    public static final int CMD_READ_9000_MESSAGES = 0x311C;
    public static final int CMD_READ_9000_AUTO_ARME = 0x3B1A;
    public static final int CMD_READ_9000_SENSORS_DATA = 0x0B4B;
    public static final int CMD_READ_9000_REPEATER_8000_DATA = 0x0B52;
    public static final int CMD_READ_9000_READ_ENABLED_BUS_DEVICE = 0x331A;
    public static final int CMD_READ_9000_XAC_SETTINGS = 0x3D1B;
    public static final int CMD_READ_9000_DEVICES_RF = 0x3C1B;
    public static final int CMD_READ_9000_IP_CAMERA = 0x387F;
    public static final int CMD_READ_SIRENE_OPCOES = 0x3541;
    public static final int CMD_READ_SIRENE_VOLUME = 0x3542;
    public static final int CMD_READ_RESEND_EVENTS_ON_ARM = 0x3519;
    public static final int CMD_READ_EEPROM_COMMUNICATOR_4G_WIFI = 0x3F12;
    public static final int CMD_READ_ONLINE_PROBLEMS = 0x0B54;
    /**
     * The WRITE block starts here. Most entries mirror a READ above with the top digit lowered
     * from 3 to 2, for example CMD_READ_TEMPO_SIRENE 0x3410 becomes 0x2410.
     */
    public static final int CMD_WRITE_OPCOES_GERAIS =  0x251A;
    public static final int CMD_WRITE_BLOQUEIO_FUNCOES =  0x2512;
    public static final int CMD_WRITE_OPCOES_PANICO =  0x2511;
    public static final int CMD_WRITE_FUNCAO_TECLA_PANICO = 0x254A;
    public static final int CMD_WRITE_PROBLEMAS_GERAM_DISPARO = 0x2515;
    public static final int CMD_WRITE_SENSORES_INTERNOS_HABILITA = 0x2513;
    public static final int CMD_WRITE_TEMPO_SIRENE = 0x2410;
    public static final int CMD_WRITE_TEMPO_ENTRADA = 0x2420;
    public static final int CMD_WRITE_TEMPO_SAIDA = 0x2440;
    public static final int CMD_WRITE_USUARIO_SENHA = 0x22A0;
    public static final int CMD_WRITE_ALARM_PANEL_NAME_MESSAGE = 0x21E0;
    public static final int CMD_WRITE_MESSAGE_PARTITION = 0x24E0;
    public static final int CMD_WRITE_MESSAGE_KEYBOARD = 0x26E0;
    public static final int CMD_WRITE_MESSAGE_SIREN = 0x28E0;
    public static final int CMD_WRITE_MENSAGENS_USUARIOS = 0x22E0;
    public static final int CMD_WRITE_USUARIO_NAO_DESARMA = 0x2250;
    public static final int CMD_WRITE_USUARIO_PERMITIDO_BYPASS = 0x2260;
    public static final int CMD_WRITE_USUARIO_ARME_STAY = 0x2221;
    public static final int CMD_WRITE_USUARIO_PARTICAO = 0x2210;
    public static final int CMD_WRITE_ZONAS_NUMERO_DISPARO_AUTO_BYPASS = 0x2530;
    public static final int CMD_WRITE_ZONAS_TIPOS = 0x23A0;
    public static final int CMD_WRITE_ZONAS_PARTICAO = 0x2A10;
    public static final int CMD_WRITE_ZONAS_ARME_STAY = 0x2A20;
    public static final int CMD_WRITE_ZONAS_DESABILITAR_TAMPER = 0x2780;
    public static final int CMD_WRITE_ZONAS_DESABILITAR_TAMPER_DIGITAL = 0x2790;
    public static final int CMD_WRITE_ZONAS_SILENCIOSAS = 0x2A70;
    public static final int CMD_WRITE_ZONAS_NORMALMENTE_ABERTAS = 0x2A80;
    public static final int CMD_WRITE_MENSAGENS_ZONAS = 0x23E0;
    public static final int CMD_WRITE_ZONAS_PORTA_ABERTA = 0x2390;
    public static final int CMD_WRITE_ZONAS_TEMPO_PORTA_ABERTA = 0x2450;
    public static final int CMD_WRITE_ZONES_DATA_PAGES_9000 = 0x271B;
    /**
     * Unlike the rest of the file, the ENTRADA_LIGA codes declare each write and read side by
     * side. They still follow the minus 0x1000 rule: 0x3A90 to 0x2A90, 0x3516 to 0x2516, and
     * 0x3518 to 0x2518.
     */
    public static final int CMD_WRITE_ZONAS_ENTRADA_LIGA = 0x2A90;
    public static final int CMD_READ_ZONAS_ENTRADA_LIGA = 0x3A90;
    public static final int CMD_WRITE_ZONAS_ENTRADA_LIGA_PARTICAO = 0x2516;
    public static final int CMD_READ_ZONAS_ENTRADA_LIGA_PARTICAO = 0x3516;
    public static final int CMD_WRITE_ZONAS_ENTRADA_LIGA_PERMISSAO = 0x2518;
    public static final int CMD_READ_ZONAS_ENTRADA_LIGA_PERMISSAO = 0x3518;
    public static final int CMD_WRITE_PSTN_NUMERO_RINGS_ATENDER = 0x2120;
    public static final int CMD_WRITE_PSTN_AMPLITUDE_DTMF_GERADO = 0x2180;
    public static final int CMD_WRITE_MONIT_TENTATIVAS_REPORTAR_EVENTO = 0x2130;
    public static final int CMD_WRITE_MONIT_ATRASO_ENVIO_FALHA_AC = 0x2481;
    public static final int CMD_WRITE_MONIT_TESTE_PERIODICO_INTERVALO = 0x2471;
    public static final int CMD_WRITE_MONIT_MODO_REPORTAR_EVENTOS = 0x2170;
    /**
     * This code pairs with CMD_READ_MONIT_TESTE_PERIODICO_HORARIO (0x347A = 0x247A + 0x1000), even
     * though the words of its name are in a different order.
     */
    public static final int CMD_WRITE_HORARIO_TESTE_PERIODICO = 0x247A;
    public static final int CMD_WRITE_MONIT_OPCOES_MONITORAMENTO = 0x2514;
    public static final int CMD_WRITE_PSTN_NUMERO_TELEFONE = 0x21A0;
    public static final int CMD_WRITE_MONIT_CONTA_MONITORAMENTO = 0x2150;
    public static final int CMD_WRITE_MONIT_IP_ENDERECO_IP_DESTINO = 0x28A1;
    public static final int CMD_WRITE_MONIT_IP_PORTA_IP_DESTINO = 0x28A2;
    public static final int CMD_WRITE_MONIT_IP_NOME_DOMINIO_DESTINO = 0x28A3;
    public static final int CMD_WRITE_MONIT_IP_PRIORIDADE_COMUNICACAO_IP = 0x2190;
    public static final int CMD_WRITE_MONIT_IP_OPCOES_ENVIO_EVENTO_IP = 0x283A;
    public static final int CMD_WRITE_MONIT_IP_OPCOES_ENVIO_EVENTO_IP_9000 = 0x261A;
    public static final int CMD_ENABLE_DISABLE_WIFI = 0x2852;
    public static final int CMD_WRITE_ETH_ENDERECO_IP_LOCAL = 0x2812;
    public static final int CMD_WRITE_ETH_MASCARA_SUBREDE_LOCAL = 0x2813;
    public static final int CMD_WRITE_ETH_GATEWAY_LOCAL = 0x2814;
    public static final int CMD_WRITE_ETH_SERVIDOR_DNS_PARA_ETHERNET = 0x2815;
    public static final int CMD_WRITE_ETH_TEMPO_KEEPALIVE = 0x2816;
    public static final int CMD_WRITE_ETH_OPCOES_ETHERNET_LOCAL = 0x2831;
    public static final int CMD_WRITE_WIFI_SSID_REDE = 0x285A;
    public static final int CMD_WRITE_WIFI_SENHA_REDE = 0x2851;
    public static final int CMD_WRITE_CONFIG_ETH_GERAL = 0x291A;
    public static final int CMD_WRITE_GPRS_LOGIN = 0x2822;
    public static final int CMD_WRITE_GPRS_SENHA = 0x2823;
    public static final int CMD_WRITE_GPRS_APN = 0x2824;
    public static final int CMD_WRITE_GPRS_SIMCARD_PIN = 0x2825;
    public static final int CMD_WRITE_GPRS_SERVIDOR_DNS = 0x2828;
    public static final int CMD_WRITE_GPRS_TEMPO_KEEPALIVE = 0x2827;
    public static final int CMD_WRITE_GPRS_TEMPO_RECONEXAO = 0x2829;
    public static final int CMD_WRITE_GPRS_OPCOES = 0x2832;
    public static final int CMD_WRITE_GPRS_EVENTOS_ENVIADOS_POR_SMS = 0x2833;
    public static final int CMD_WRITE_GPRS_TELEFONE_SMS = 0x2840;
    public static final int CMD_WRITE_AUTO_ARME_TEMPO = 0x246A;
    public static final int CMD_WRITE_AUTO_ARME_HORA = 0x2461;
    public static final int CMD_WRITE_AUTO_ARME_PARTICAO = 0x2464;
    public static final int CMD_WRITE_TEMPO_SINCRO_DATA_HORA = 0x24A3;
    public static final int CMD_WRITE_AUTO_ARME_AGENDADO_DIAS = 0x2838;
    public static final int CMD_WRITE_AUTO_DESARME_AGENDADO_DIAS = 0x2839;
    public static final int CMD_WRITE_AUTO_ARME_AGENDADO_HORA = 0x2462;
    public static final int CMD_WRITE_AUTO_DESARME_AGENDADO_HORA = 0x2463;
    public static final int CMD_WRITE_AUTO_A_D_AGENDADO_FERIADOS = 0x24A4;
    public static final int CMD_WRITE_CONFIGURACAO_SENSOR =  0x2660;
    public static final int CMD_WRITE_SF_C_REMOTO_FUNCAO_BOTAO_1 = 0x2651;
    public static final int CMD_WRITE_SF_C_REMOTO_FUNCAO_BOTAO_2 = 0x2652;
    public static final int CMD_WRITE_SF_C_REMOTO_FUNCAO_BOTAO_3 = 0x2653;
    public static final int CMD_WRITE_CONFIGURA_CANAL_RF = 0x263A;
    public static final int CMD_WRITE_TECLADO_PARTICAO = 0x2223;
    public static final int CMD_WRITE_SIRENE_PARTICAO = 0x2222;
    public static final int CMD_WRITE_BIPE_SIRENE_PARTICAO = 0x2224;
    public static final int CMD_WRITE_IP_CAMERA_IP_ADDRESS = 0x287A;
    public static final int CMD_WRITE_IP_CAMERA_PORT_ADDRESS = 0x2876;
    public static final int CMD_WRITE_IP_CAMERA_NAMES = 0x2871;
    public static final int CMD_WRITE_IP_CAMERA_PASSWORDS = 0x2872;
    public static final int CMD_WRITE_IP_CAMERA_ZONE_INDEX = 0x2873;
    public static final int CMD_WRITE_IP_CAMERA_SECTOR_ABANDONMENT_ALARM = 0x2874;
    public static final int CMD_WRITE_IP_CAMERA_OPERATION_MODE = 0x2875;
    public static final int CMD_WRITE_IP_CAMERA_KEEP_ALIVE_INTERVAL = 0x2877;
    public static final int CMD_WRITE_IP_VIDEO_RECORDER_CHANNELS_ENABLED = 0x2878;
    public static final int CMD_WRITE_DATA_CENTRAL_ALARME = 0x24A1;
    public static final int CMD_WRITE_HORA_CENTRAL_ALARME = 0x24AA;
    public static final int CMD_WRITE_PUSH_EVENTOS_SELECIONADOS = 0x2920;
    /**
     * Despite its WRITE name, this code sits in the 0x401x action block right after
     * ARMA_DESARMA_CENTRAL_ALARME (0x401E), not in the 0x2xxx settings block.
     */
    public static final int CMD_WRITE_BYPASS_ZONAS_SELECIONADOS = 0x401F;
    public static final int CMD_WRITE_C_ID_ALARME_ZONAS_ABERTURA = 0x29A1;
    public static final int CMD_WRITE_C_ID_ALARME_ZONAS_RESTAURACAO = 0x2911;
    public static final int CMD_WRITE_C_ID_TAMPER_SENSOR_ABERTURA = 0x29A2;
    public static final int CMD_WRITE_C_ID_TAMPER_SENSOR_RESTAURACAO = 0x2912;
    public static final int CMD_WRITE_C_ID_DESARMAR_ALARME = 0x29A3;
    public static final int CMD_WRITE_C_ID_ARMAR_ALARME = 0x2913;
    public static final int CMD_WRITE_C_ID_EVENTOS_SISTEMA_ABERTURA = 0x29A4;
    public static final int CMD_WRITE_C_ID_EVENTOS_SISTEMA_RESTAURACAO = 0x2914;
    public static final int CMD_WRITE_EVENTS_PERMISSIONS = 0x2E1A;
    public static final int CMD_WRITE_MENSAGENS_PGM =  0x25E0;
    public static final int CMD_WRITE_PGM_ON_DAYS_WEEKEND = 0x2836;
    public static final int CMD_WRITE_PGM_OFF_DAYS_WEEKEND = 0x2837;
    public static final int CMD_WRITE_PGM_HORARIO_ATIVACAO =  0x2561;
    public static final int CMD_WRITE_PGM_TEMPO_LIGADA =  0x256A;
    public static final int CMD_WRITE_PGM_HORARIO_DESATIVACAO =  0x2562;
    public static final int CMD_WRITE_PGM_FERIADOS_ATIVACAO_DESATIVACAO = 0x2564;
    public static final int CMD_WRITE_PGM_MODO_OPERACAO_EVENTO = 0x25A0;
    public static final int CMD_WRITE_PGM_PARTICAO =  0x2563;
    /**
     * PGM on/off is an action code in the 0x4xxx range and has no READ partner. The PGM settings
     * around it follow the 0x35xx to 0x25xx and 0x38xx to 0x28xx pairing.
     */
    public static final int CMD_WRITE_PGM_ON_OFF =  0x45AF;
    /**
     * Register and remove codes share a low byte for each device kind, and remove equals register
     * plus 0x100. CONTROLE uses 0xA0 (0x46A0 and 0x47A0), SENSOR 0x10, TECLADO 0x2A, SIRENE 0x21,
     * REPETIDOR 0x22 and PGM 0x23.
     */
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_CONTROLE =  0x46A0;
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_SENSOR =  0x4610;
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_TECLADO =  0x462A;
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_SIRENE =  0x4621;
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_REPETIDOR =  0x4622;
    public static final int CMD_WRITE_CADASTRAR_DISPOSITIVO_PGM =  0x4623;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_CONTROLE =  0x47A0;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_SENSOR =  0x4710;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_TECLADO =  0x472A;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_SIRENE =  0x4721;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_REPETIDOR =  0x4722;
    public static final int CMD_WRITE_REMOVER_DISPOSITIVO_PGM =  0x4723;
    /**
     * The firmware codes come in pairs that differ by 0x1000: _2 0x5994 and _1 0x4994, then
     * SOLICITAR_STATUS 0x5992 and INICIAR_DOWNLOAD 0x4992. CMD_WRITE_INICIAR_ATUALIZACAO_CENTRAL
     * (0x0993) has no top digit at all.
     */
    public static final int CMD_WRITE_VERIFICAR_VERSAO_FIRMWARE_ATUALIZACAO_2 = 0x5994;
    public static final int CMD_WRITE_VERIFICAR_VERSAO_FIRMWARE_ATUALIZACAO_1 = 0x4994;
    public static final int CMD_WRITE_SOLICITAR_STATUS_FIRMWARE = 0x5992;
    public static final int CMD_WRITE_INICIAR_DOWNLOAD_FIRMWARE = 0x4992;
    public static final int CMD_WRITE_INICIAR_ATUALIZACAO_CENTRAL = 0x0993;
    public static final int CMD_WRITE_IDIOMA_CENTRAL = 0x2854;
    public static final int CMD_WRITE_CONFIGURACAO_FUSO_HORARIO = 0x24A5;
    /**
     * This code carries a WRITE name but a 0x3xxx value, sitting next to CMD_READ_SIRENE_OPCOES
     * (0x3541) and CMD_READ_SIRENE_VOLUME (0x3542). Code that infers direction from the top hex
     * digit would group it with the reads.
     */
    public static final int CMD_WRITE_RESTORE_DIGITAL_TAMPER = 0x3543;
    public static final int CMD_WRITE_SIRENE_OPCOES = 0x2541;
    public static final int CMD_WRITE_SIRENE_VOLUME = 0x2542;
    public static final int CMD_WRITE_RESEND_EVENTS_ON_ARM = 0x2519;
    public static final int CMD_WRITE_CONFIGURACAO_COMUNICACAO_9000 = 0x281A;
    /**
     * Both reset codes carry WRITE names but use 0x0Bxx values, following
     * CMD_READ_9000_SENSORS_DATA (0x0B4B). The 0x1000 pairing rule does not apply to them.
     */
    public static final int CMD_WRITE_CONFIGURACAO_RESET_BUS_DEVICE_DIGITAL_TAMPER_9000 = 0x0B4C;
    public static final int CMD_WRITE_CONFIGURACAO_RESET_9000 = 0x0B4D;
    public static final int CMD_WRITE_CONFIGURACAO_GPRS_9000 = 0x2A1A;
    public static final int CMD_WRITE_9000_USERS_INFORMATION = 0x241B;
    public static final int CMD_WRITE_9000_PGM = 0x221B;
    public static final int CMD_WRITE_9000_MESSAGES = 0x211C;
    public static final int CMD_WRITE_9000_AUTO_ARME = 0x2B1A;
    public static final int CMD_WRITE_9000_XAC_SETTINGS = 0x2D1B;
    /**
     * This code extends the 0x24Ax write run alongside 0x24A1 date, 0x24A3 sync time, 0x24A4
     * holidays, 0x24A5 time zone and 0x24AA hour.
     */
    public static final int CMD_WRITE_9000_SYNC_DATE_TIME = 0x24A6;
    public static final int CMD_WRITE_9000_DEVICES_RF = 0x2C1B;
    /**
     * Its value, 0x2C1A, equals CMD_READ_9000_REGISTERED_DEVICE (0x3C1A) minus 0x1000, although
     * the names do not match. CMD_WRITE_9000_DEVICES_RF (0x2C1B) pairs with
     * CMD_READ_9000_DEVICES_RF (0x3C1B) by name.
     */
    public static final int CMD_WRITE_9000_DEVICES_RF_CHANNEL = 0x2C1A;
    /**
     * 0x0B50 duplicates CMD_READ_REGISTERED_DEVICE, and the battery test takes the next value,
     * 0x0B51.
     */
    public static final int CMD_9000_SECTORS_TEST = 0x0B50;
    public static final int CMD_9000_SECTORS_BATTERY_TEST = 0x0B51;
    public static final int CMD_WRITE_9000_IP_CAMERA = 0x287F;
    /**
     * 0x231A equals CMD_READ_9000_READ_ENABLED_BUS_DEVICE (0x331A) minus 0x1000, although the
     * names do not match.
     */
    public static final int CMD_WRITE_9000_ERASE_BUS_DEVICE = 0x231A;
    /**
     * This pairs with CMD_READ_EEPROM_COMMUNICATOR_4G_WIFI (0x3F12), following the minus 0x1000
     * rule.
     */
    public static final int CMD_WRITE_EEPROM_COMMUNICATOR_4G_WIFI = 0x2F12;
}
