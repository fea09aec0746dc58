/*
 * Fixed addresses and byte sizes of configuration areas in the 4010 memory map, added on top of
 * the MapaMemoria base. Many areas are laid out back to back, so an address plus its size gives
 * the next address. Changing one start or size can make neighbouring areas overlap.
 */
package br.com.pelretra.amtremotoprotocolo;

public class MapaMemoria4010 extends MapaMemoria {

    public static final int ENDERECO_ZONAS_CHIME_ATIVADA = 0x020F;
    public static final int TAMANHO_ZONAS_CHIME_ATIVADA = 0x08;

    public static final int ENDERECO_TEMPO_ENTRADA_A = 0x2168;
    public static final int ENDERECO_TEMPO_ENTRADA_B = 0x2169;
    public static final int ENDERECO_TEMPO_ENTRADA_C = 0x216A;
    public static final int ENDERECO_TEMPO_ENTRADA_D = 0x216B;

    public static final int TAMANHO_CONFIG_SAIDA_PGM = 0x03;

    public static final int ENDERECO_ZONA_ENTRADA_LIGA = 0x21FA;
    public static final int TAMANHO_ZONA_ENTRADA_LIGA = 0x01;

    /**
     * 16 * 18 = 288 bytes, that is 18 entries of 16 bytes.
     */
    public static final int TAMANHO_MENSAGENS_DISP_BARRAMENTO = 16 * 18;
    public static final int ENDERECO_MENSAGENS_CENTRAL = 0x1130;
    public static final int ENDERECO_MENSAGENS_INCENDIO_SEM_FIO = 0x14EE;
    public static final int TAMANHO_MENSAGENS_INCENDIO_SEM_FIO = 16;
    public static final int TAMANHO_MENSAGENS_PANICO_SEM_FIO = 16 * 45;

    public static final int ENDERECO_SENHAS_PGM_EXPANSOR = 0x216C;
    /**
     * 57 bytes from 0x216C end at 0x21A5, the start of ENDERECO_TEMPO_PGM_EXPANSOR.
     */
    public static final int TAMANHO_SENHAS_PGM_EXPANSOR = 57;
    public static final int ENDERECO_TEMPO_PGM_EXPANSOR = 0x21A5;
    public static final int TAMANHO_TEMPO_PGM_EXPANSOR = 16;

    public static final int ENDERECO_MENSAGEM_PERSONALIZADA = 0x21C5;
    public static final int TAMANHO_MENSAGEM_PERSONALIZADA_LINHA_1 = 12;
    public static final int ENDERECO_MENSAGEM_PERSONALIZADA_LINHA_2 = 0x21D5;
    public static final int TAMANHO_MENSAGEM_PERSONALIZADA_LINHA_2 = 12;

    public static final int ENDERECO_TEMPO_SUPERVISAO_SMART = 0x21E7;
    public static final int TAMANHO_TEMPO_SUPERVISAO_SMART = 0x01;

    public static final int ENDERECO_EVENTO_PGM_EXPANSOR = 0x21EA;
    /**
     * 0x21EA + 0x10 = 0x21FA, so this area ends where ENDERECO_ZONA_ENTRADA_LIGA begins.
     */
    public static final int TAMANHO_EVENTO_PGM_EXPANSOR = 0x10;

    public static final int ENDERECO_SENHAS_TEMPORARIAS = 0x2000;
    /**
     * 4 * 45 = 180 bytes, which is 0xB4, the offset the next address adds, so the two areas touch.
     */
    public static final int TAMANHO_SENHAS_TEMPORARIAS = 0x4 * 45;
    public static final int ENDERECO_TEMPO_EXPIRAR_SENHAS_TEMP = ENDERECO_SENHAS_TEMPORARIAS + 0xB4;
    /**
     * 30 * 4 = 120 bytes (0x78); 0xB4 + 0x78 = 0x12C, the offset of the following area.
     */
    public static final int TAMANHO_TEMPO_EXPIRAR_SENHAS_TEMP = 30 * 0x4;
    public static final int ENDERECO_MINUTO_CADASTRO_SENHA_TEMP = ENDERECO_SENHAS_TEMPORARIAS + 0x12C;
    /**
     * 30 * 2 = 60 bytes from 0x212C, ending at 0x2168, exactly where ENDERECO_TEMPO_ENTRADA_A
     * begins.
     */
    public static final int TAMANHO_MINUTO_CADASTRO_SENHA_TEMP = 30 * 0x2;

    public static final int ENDERECO_MODO_LIGACAO_SENSORES_EXPANSOR_ZONAS = 0x022C;
    public static final int TAMANHO_MODO_LIGACAO_SENSORES_EXPANSOR_ZONAS = 0x01;

    public static final int ENDERECO_DISPOSITIVOS_BARRAMENTO_AB = 0x02AA;
    public static final int TAMANHO_DISPOSITIVOS_BARRAMENTO_AB = 0x01;

    public static final int ENDERECO_BLOQUEIO_CADASTRO_FACIL_DISP_SF = 0x02AB;
    public static final int TAMANHO_BLOQUEIO_CADASTRO_FACIL_DISP_SF = 0x01;

    public static final int ENDERECO_ZONAS_DISPARO_CERCA = 0x22E0;
    /**
     * 0x22E0 + 8 = 0x22E8, so ENDERECO_ZONAS_TOQUE_PORTEIRO follows directly.
     */
    public static final int TAMANHO_ZONAS_DISPARO_CERCA = 0x08;
    public static final int ENDERECO_ZONAS_TOQUE_PORTEIRO = 0x22E8;
    public static final int TAMANHO_ZONAS_TOQUE_PORTEIRO = 0x08;

    // bloco logo apos a zona de entrada liga
    public static final int ENDERECO_BLOCO_PGM = ENDERECO_ZONA_ENTRADA_LIGA + TAMANHO_ZONA_ENTRADA_LIGA;
    /**
     * With the base at 0x21FA + 1 = 0x21FB, the 64-byte block covers 0x21FB through 0x223A.
     */
    public static final int TAMANHO_BLOCO_PGM = 0x40;
}
