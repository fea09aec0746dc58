/*
 * Names byte addresses and byte lengths inside the central's memory map as public static final int
 * pairs, most spelled ENDERECO_/TAMANHO_ and a few ADDRESS/SIZE. The class holds no state and no
 * methods, only numbers for other code to use. Many addresses are chained: each is the previous
 * address plus the previous length. Resizing one entry therefore shifts every later entry in that
 * chain, while literal addresses stay where they are. Suffixes such as AMT2010, AMT2008RF, AMT4010
 * and 2018_E_SMART give another address or another length for the same setting. All values are
 * compile-time constants, so javac copies them into callers, and a changed value reaches a caller
 * only after that caller is recompiled.
 */
package br.com.pelretra.amtremotoprotocolo;

/*------------------------------------------------------------------------------
  -- Descricao:  A classe MapaMemoria contem os enderecos de memoria da central.
  ------------------------------------------------------------------------------*/
public class MapaMemoria {
    // *****************************************************************************
    // * Array de senhas de ate 8 digitos (cada) - significado:                    *
    // * --------------------------------------------------                        *
    // * Posicao[00] = Senha Master Part A (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[08] = Senha Master Part B (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[16] = Senha Master Part C (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[24] = Senha Master Part D (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[32] = Senha user Part A01 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[40] = Senha user Part A02 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[48] = Senha user Part A03 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[56] = Senha user Part A04 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[64] = Senha user Part A05 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[72] = Senha user Part A06 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[80] = Senha user Part A07 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[88] = Senha user Part A08 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[96] = Senha user Part B01 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[104]= Senha user Part B02 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[112]= Senha user Part B03 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[120]= Senha user Part B04 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[128]= Senha user Part B05 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[136]= Senha user Part B06 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[144]= Senha user Part B07 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[152]= Senha user Part B08 (8 bytes | 0x12345678 digitada: "12345678\0(31)")          *
    // * Posicao[160]= Senha user repeat   (8 bytes | 0x12345678 digitada: "12345678\0(31)")          
    // * Posicao[168]= Senha user coacao   (8 bytes | 0x12345678 digitada: "12345678\0(31)")          
    // * Posicao[176]= Senha user cam erro (8 bytes | 0x12345678 digitada: "12345678\0(31)")          
    // * Posicao[184]= Senha user cam freeze (8 bytes | 0x12345678 digitada: "12345678\0(31)")
    public static final int ENDERECO_SENHAS             = 0;
    /**
     * 192 bytes is 24 slots of 8 bytes, matching the 24 positions listed above (0 through 184).
     * The password array fills 0..191, so the next chain starts right at 192.
     */
    public static final int TAMANHO_SENHAS              = 192;

    /**
     * Starts an 8-byte chain at 0 + 192 = 192. PART_B is 192 + 8 = 200, PART_C 208 and PART_D 216,
     * followed by ENDERECO_SENHA_SOMENTE_ATIVA at 224 and ENDERECO_SENHAS_BYPASS at 232.
     */
    public static final int ENDERECO_SENHAS_PART_A      = (MapaMemoria.ENDERECO_SENHAS + MapaMemoria.TAMANHO_SENHAS);
    /**
     * Every partition-level password length below copies this value, so changing it resizes all of
     * them at once. For example, going from 8 to 9 moves PART_B from 200 to 201 and PART_C from
     * 208 to 210.
     */
    public static final int TAMANHO_SENHAS_PARTICAO     = 8;
    public static final int TAMANHO_SENHAS_PART_A       = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    public static final int ENDERECO_SENHAS_PART_B      = (MapaMemoria.ENDERECO_SENHAS_PART_A      + MapaMemoria.TAMANHO_SENHAS_PART_A);
    public static final int TAMANHO_SENHAS_PART_B       = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    public static final int ENDERECO_SENHAS_PART_C      = (MapaMemoria.ENDERECO_SENHAS_PART_B      + MapaMemoria.TAMANHO_SENHAS_PART_B);
    public static final int TAMANHO_SENHAS_PART_C       = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    public static final int ENDERECO_SENHAS_PART_D      = (MapaMemoria.ENDERECO_SENHAS_PART_C      + MapaMemoria.TAMANHO_SENHAS_PART_C);
    public static final int TAMANHO_SENHAS_PART_D       = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    /**
     * Evaluates to 216 + 8 = 224. It also feeds ENDERECO_SENHAS_BYPASS further down, so moving it
     * moves the bypass entry too.
     */
    public static final int ENDERECO_SENHA_SOMENTE_ATIVA = (MapaMemoria.ENDERECO_SENHAS_PART_D + MapaMemoria.TAMANHO_SENHAS_PART_D);
    public static final int TAMANHO_SENHA_SOMENTE_ATIVA  = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    /**
     * The literal 240 equals the end of the bypass entry (232 + 8), so it sits directly after it.
     * Being a literal, it does not follow when the chain before it grows.
     */
    public static final int ENDERECO_SENHA_SOMENTE_DESATIVA_2018_E_SMART = 240;
    public static final int TAMANHO_SENHA_SOMENTE_DESATIVA_2018_E_SMART  = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);

    /**
     * 240 + 8 = 248, so this entry spans 248..255 and ends just below ENDERECO_ZONAS_PART_A at
     * 256.
     */
    public static final int ENDERECO_SENHA_PERMANENTE_2018_E_SMART = (MapaMemoria.ENDERECO_SENHA_SOMENTE_DESATIVA_2018_E_SMART + MapaMemoria.TAMANHO_SENHA_SOMENTE_DESATIVA_2018_E_SMART );
    public static final int TAMANHO_SENHA_PERMANENTE_2018_E_SMART  = (MapaMemoria.TAMANHO_SENHAS_PARTICAO);


    /**
     * Declared after the literal at 240 but computed from the chain: 224 + 8 = 232, spanning
     * 232..239.
     */
    public static final int ENDERECO_SENHAS_BYPASS = (MapaMemoria.ENDERECO_SENHA_SOMENTE_ATIVA + MapaMemoria.TAMANHO_SENHA_SOMENTE_ATIVA);
    public static final int TAMANHO_SENHAS_BYPASS = 8;

    /**
     * Base of a series of 8-byte zone blocks. The plain size and the model sizes (6, 4, 3 and 8)
     * all start at this same address, so a smaller size covers a shorter prefix of the same block.
     */
    public static final int ENDERECO_ZONAS_PART_A     = 256;
    public static final int TAMANHO_ZONAS_PART_A      = 6;
    public static final int TAMANHO_ZONAS_PART_A_AMT2010   = 4;
    public static final int TAMANHO_ZONAS_PART_A_AMT2008RF = 3;
    public static final int TAMANHO_ZONAS_PART_A_AMT4010   = 8;

    /**
     * Steps by the largest size, TAMANHO_ZONAS_PART_A_AMT4010 = 8, not by the plain 6: 256 + 8 =
     * 264. Each block therefore keeps room for 8 bytes whichever size is used with it.
     */
    public static final int ENDERECO_ZONAS_PART_B  = (MapaMemoria.ENDERECO_ZONAS_PART_A + MapaMemoria.TAMANHO_ZONAS_PART_A_AMT4010);
    /**
     * Copies the 6 of TAMANHO_ZONAS_PART_A, so the two change together.
     */
    public static final int TAMANHO_ZONAS_PART_B   = (MapaMemoria.TAMANHO_ZONAS_PART_A);
    public static final int TAMANHO_ZONAS_PART_B_AMT2010   = 4;
    public static final int TAMANHO_ZONAS_PART_B_AMT2008RF = 3;
    public static final int TAMANHO_ZONAS_PART_B_AMT4010   = 8;

    /**
     * 264 + 8 = 272, again stepping by the 8-byte AMT4010 size.
     */
    public static final int ENDERECO_ZONAS_PART_C  = (MapaMemoria.ENDERECO_ZONAS_PART_B + MapaMemoria.TAMANHO_ZONAS_PART_B_AMT4010);
    /**
     * Only an 8-byte size is given for partitions C and D. No 6, 4 or 3 byte variants exist for
     * them here.
     */
    public static final int TAMANHO_ZONAS_PART_C   = 8;

    /**
     * 272 + 8 = 280.
     */
    public static final int ENDERECO_ZONAS_PART_D  = (MapaMemoria.ENDERECO_ZONAS_PART_C + MapaMemoria.TAMANHO_ZONAS_PART_C);
    public static final int TAMANHO_ZONAS_PART_D   = 8;

    /**
     * 280 + 8 = 288. The chain of computed zone blocks then continues to
     * ENDERECO_ZONAS_INTELIGENTES.
     */
    public static final int ENDERECO_ZONAS_RAPIDAS = (MapaMemoria.ENDERECO_ZONAS_PART_D + MapaMemoria.TAMANHO_ZONAS_PART_D);
    public static final int TAMANHO_ZONAS_RAPIDAS  = 6;
    public static final int TAMANHO_ZONAS_RAPIDAS_AMT2010   = 4;
    public static final int TAMANHO_ZONAS_RAPIDAS_AMT2008RF = 3;
    public static final int TAMANHO_ZONAS_RAPIDAS_AMT4010   = 8;

    /**
     * 288 + 8 = 296, the last computed block. The next zone block, ENDERECO_ZONAS_SILENCIOSAS, is
     * the literal 304 = 296 + 8, which keeps the 8-byte stride without being tied to this chain.
     */
    public static final int ENDERECO_ZONAS_INTELIGENTES = (MapaMemoria.ENDERECO_ZONAS_RAPIDAS + MapaMemoria.TAMANHO_ZONAS_RAPIDAS_AMT4010);
    public static final int TAMANHO_ZONAS_INTELIGENTES  = 6;
    public static final int TAMANHO_ZONAS_INTELIGENTES_AMT2010   = 4;
    public static final int TAMANHO_ZONAS_INTELIGENTES_AMT2008RF = 3;
    public static final int TAMANHO_ZONAS_INTELIGENTES_AMT4010   = 8;
    
    /**
     * 376 is 368 + 8, one stride after ENDERECO_ZONAS_INCENDIO. The size reuses
     * TAMANHO_ZONAS_PART_A (6), and an 8-byte variant follows.
     */
    public static final int ENDERECO_ZONAS_STAY                 = 376;
    public static final int TAMANHO_ZONAS_STAY                  = TAMANHO_ZONAS_PART_A;
    public static final int TAMANHO_ZONAS_STAY_AMT4010          = 8;
    
    /**
     * One byte at 10267, immediately followed by XAT_PARTITIONS_ADDRESS at 10268.
     */
    public static final int DURESS_DIGIT_ADDRESS                = 10267;
    public static final int DURESS_BYTE_NUMBER                  = 1;

    public static final int PANEL_LANGUAGE_ADDRESS              = 9973;
    public static final int PANEL_LANGUAGE_BYTE_NUMBER          = 1;

    /**
     * 8928 is 8776 + 152, the first byte after the 152-byte ENDERECO_PGMS_USUARIO block.
     */
    public static final int ENDERECO_ZONAS_DISPARO_CERCA                = 8928;
    public static final int TAMANHO_ZONAS_DISPARO_CERCA                 = 8;

    /**
     * 8928 + 8 = 8936, spanning 8936..8943. ENDERECO_PGM_PARTICAO begins right after, at 8944.
     */
    public static final int ENDERECO_ZONAS_TOQUE_PORTEIRO               = ENDERECO_ZONAS_DISPARO_CERCA + TAMANHO_ZONAS_DISPARO_CERCA;
    public static final int TAMANHO_ZONAS_TOQUE_PORTEIRO                = 8;

    /**
     * 10272 is the first byte after the 4-byte XAT partitions buffer at 10268..10271.
     */
    public static final int ENDERECO_ZONAS_PORTA_ABERTA_2018_1000       = 10272;
    public static final int TAMANHO_ZONAS_PORTA_ABERTA_2018_1000        = 6;

    /**
     * Two addresses for the same setting: 8948, and 10256 for 2018_E_SMART. The length is chosen
     * separately: 6 bytes, or 8 for AMT4010.
     */
    public static final int ENDERECO_ZONAS_TAMPER_SF                = 8948;
    public static final int ENDERECO_ZONAS_TAMPER_SF_2018_E_SMART   = 10256;
    public static final int TAMANHO_ZONAS_TAMPER_SF                 = 6;
    public static final int TAMANHO_ZONAS_TAMPER_SF_AMT4010         = 8;

    /**
     * From here the zone blocks are literals stepping by 8: 304, 312, 320, 328, 336, 344, 352,
     * 360, 368 and then 376 for ENDERECO_ZONAS_STAY. Inserting a block means editing every later
     * literal by hand.
     */
    public static final int ENDERECO_ZONAS_SILENCIOSAS      = 304;
    public static final int TAMANHO_ZONAS_SILENCIOSAS       = 6;
    public static final int TAMANHO_ZONAS_SILENCIOSAS_AMT2010   = 4;
    public static final int TAMANHO_ZONAS_SILENCIOSAS_AMT2008RF = 3;
    public static final int TAMANHO_ZONAS_SILENCIOSAS_AMT4010   = 8;

    public static final int ENDERECO_ZONAS_NA               = 312;
    public static final int TAMANHO_ZONAS_NA                = 6;
    public static final int TAMANHO_ZONAS_NA_AMT2010        = 4;
    public static final int TAMANHO_ZONAS_NA_AMT2008RF      = 3;
    public static final int TAMANHO_ZONAS_NA_AMT4010        = 8;

    public static final int ENDERECO_ZONAS_ATIVAS               = 320;
    public static final int TAMANHO_ZONAS_ATIVAS                = 6;
    public static final int TAMANHO_ZONAS_ATIVAS_AMT2010        = 4;
    public static final int TAMANHO_ZONAS_ATIVAS_AMT2008RF      = 3;
    public static final int TAMANHO_ZONAS_ATIVAS_AMT4010          = 8;

    public static final int ENDERECO_ZONAS_TEMPORIZADAS         = 328;
    public static final int TAMANHO_ZONAS_TEMPORIZADAS          = 6;
    public static final int TAMANHO_ZONAS_TEMPORIZADAS_AMT2010      = 4;
    public static final int TAMANHO_ZONAS_TEMPORIZADAS_AMT2008RF    = 3;
    public static final int TAMANHO_ZONAS_TEMPORIZADAS_AMT4010        = 8;

    public static final int ENDERECO_ZONAS_SEGUIDORAS           = 336;
    public static final int TAMANHO_ZONAS_SEGUIDORAS            = 6;
    public static final int TAMANHO_ZONAS_SEGUIDORAS_AMT2010    = 4;
    public static final int TAMANHO_ZONAS_SEGUIDORAS_AMT2008RF  = 3;
    /**
     * The 8-byte variant is named with 4010SMART rather than the AMT4010 used by most neighbours,
     * as is TAMANHO_ZONAS_INCENDIO_4010SMART. Code that picks a size by model must use these exact
     * identifiers.
     */
    public static final int TAMANHO_ZONAS_SEGUIDORAS_4010SMART  = 8;

    public static final int ENDERECO_ZONAS_24H                  = 344;
    public static final int TAMANHO_ZONAS_24H                   = 6;
    public static final int TAMANHO_ZONAS_24H_AMT2010           = 4;
    public static final int TAMANHO_ZONAS_24H_AMT2008RF         = 3;
    public static final int TAMANHO_ZONAS_24H_AMT4010           = 8;

    public static final int ENDERECO_ZONAS_PANICO           = 352;
    public static final int TAMANHO_ZONAS_PANICO            = 6;
    public static final int TAMANHO_ZONAS_PANICO_AMT2010    = 4;
    public static final int TAMANHO_ZONAS_PANICO_AMT2008RF  = 3;
    public static final int TAMANHO_ZONAS_PANICO_AMT4010    = 8;

    public static final int ENDERECO_ZONAS_EMERGENCIA_MEDICA        = 360;
    public static final int TAMANHO_ZONAS_EMERGENCIA_MEDICA         = 6;
    public static final int TAMANHO_ZONAS_EMERGENCIA_MEDICA_AMT2010 = 4;
    public static final int TAMANHO_ZONAS_EMERGENCIA_MEDICA_AMT2008RF   = 3;
    public static final int TAMANHO_ZONAS_EMERGENCIA_MEDICA_AMT4010     = 8;

    public static final int ENDERECO_ZONAS_INCENDIO             = 368;
    public static final int TAMANHO_ZONAS_INCENDIO              = 6;
    public static final int TAMANHO_ZONAS_INCENDIO_AMT2010      = 4;
    public static final int TAMANHO_ZONAS_INCENDIO_AMT2008RF    = 3;
    public static final int TAMANHO_ZONAS_INCENDIO_4010SMART    = 8;


    /**
     * 529 + 6 = 535, so the 6-byte block ends where ENDERECO_PROTOCOLO_MONITORAMENTO starts. The
     * 2018_E_SMART address lies two bytes earlier, at 527.
     */
    public static final int ENDERECO_ZONAS_CHIME_ATIVADA         = 529;
    public static final int ENDERECO_ZONAS_CHIME_ATIVADA_2018_E_SMART = 527;
    public static final int TAMANHO_ZONAS_CHIME_ATIVADA          = 6;
    public static final int TAMANHO_ZONAS_CHIME_ATIVADA_AMT2010  = 4;
    public static final int TAMANHO_ZONAS_CHIME_ATIVADA_AMT2008RF  = 3;

    public static final int ENDERECO_NUMERO_DISPAROS_CANCELAR_ZONA      = 554;
    public static final int TAMANHO_NUMERO_DISPAROS_CANCELAR_ZONA       = 1;

    // Tempo da zona inteligente
    public static final int ENDERECO_TEMPO_ZONA_INTELIGENTE = 563; 
    public static final int TAMANHO_TEMPO_ZONA_INTELIGENTE  = 1;

    /**
     * 10280 is two bytes past the end of the 6-byte door-open zone block at 10272..10277, leaving
     * 10278..10279 without a name here.
     */
    public static final int ENDERECO_TEMPO_ZONA_PORTA_ABERTA_1  = 10280;
    public static final int TAMANHO_TEMPO_ZONA_PORTA_ABERTA_1   = 1;

    // Endereço da ativação de porta aberta
    public static final int ENDERECO_ATV_PORTA_ABERTA   = 684;
    public static final int TAMANHO_ATV_PORTA_ABERTA    = 1;

    public static final int ENDERECO_ZONAS_VIOLADAS       = 977;
    /**
     * Borrows TAMANHO_ZONAS_RAPIDAS_AMT4010 (8), so this spans 977..984, the bytes after the
     * one-byte ENDERECO_PARTICOES_ATIVAS at 976.
     */
    public static final int TAMANHO_ZONAS_VIOLADAS        = TAMANHO_ZONAS_RAPIDAS_AMT4010;

    public static final int ENDERECO_ZONA_ENTRADA_LIGA              = 216;
    /**
     * Alternative address 1400 for 2018_E3G. The setting is one byte at either address.
     */
    public static final int ENDERECO_ZONA_ENTRADA_LIGA_2018_E3G     = 1400;
    public static final int TAMANHO_ZONA_ENTRADA_LIGA               = 1;

    /**
     * 512..519. ENDERECO_TEMPO_REPORTAR_FALHA_ENERGIA follows at 520.
     */
    public static final int ENDERECO_CONTA_MONITORAMENTO    = 512;
    public static final int TAMANHO_CONTA_MONITORAMENTO     = 8;

    public static final int ENDERECO_TEMPO_REPORTAR_FALHA_ENERGIA   = 520;
    public static final int TAMANHO_TEMPO_REPORTAR_FALHA_ENERGIA    = 1;

    /**
     * Two bytes, 535 and 536.
     */
    public static final int ENDERECO_PROTOCOLO_MONITORAMENTO        = 535;
    public static final int TAMANHO_PROTOCOLO_MONITORAMENTO         = 2;

    public static final int ENDERECO_AMPLITUDE_SINAL_DTMF           = 547;
    public static final int TAMANHO_AMPLITUDE_SINAL_DTMF            = 1;

    /**
     * Settings from here are packed at consecutive addresses 552 through 559. The test interval,
     * test schedule and smart-zone time continue at 560 to 563, and the two-byte PGM output
     * setting takes 564..565.
     */
    public static final int ENDERECO_MODO_REPORTAGEM                    = 552;
    public static final int TAMANHO_MODO_REPORTAGEM                     = 1;

    public static final int ENDERECO_NUMERO_TOQUES_ATENDER          = 559;
    public static final int TAMANHO_NUMERO_TOQUES_ATENDER           = 1;

    public static final int ENDERECO_INTERVALO_TESTE_PERIODICO      = 560;
    public static final int TAMANHO_INTERVALO_TESTE_PERIODICO       = 1;

    /**
     * Two bytes, 561 and 562. ENDERECO_TEMPO_ZONA_INTELIGENTE takes 563.
     */
    public static final int ENDERECO_HORARIO_TESTE_PERIODICO        = 561;
    public static final int TAMANHO_HORARIO_TESTE_PERIODICO         = 2;

    public static final int ENDERECO_NUMERO_TENTATIVAS_DISCAGEM     = 584;
    public static final int TAMANHO_NUMERO_TENTATIVAS_DISCAGEM      = 1;

    /**
     * 80 bytes, 585..664, right after the one-byte ENDERECO_NUMERO_TENTATIVAS_DISCAGEM at 584.
     */
    public static final int ENDERECO_TELEFONES                          = 585;
    public static final int TAMANHO_TELEFONES                           = 80;
    /**
     * 679 is byte 4 of the 10-byte ENDERECO_CONFIG_GERAIS block (675..684) and has the same value
     * as ENDERECO_FLAGS_CONFIG_GERAIS.
     */
    public static final int ENDERECO_SALVAR_FLAGS_COMUNICACAO           = 679;
    public static final int ENDERECO_MONITORAMENTO_VIA_RADIO            = 1802;

    /**
     * Two bytes, 544 and 545. They are followed by the one-byte ENDERECO_TEMPO_AUTO_ATIVACAO at
     * 546 and ENDERECO_AMPLITUDE_SINAL_DTMF at 547.
     */
    public static final int ENDERECO_HORARIO_AUTO_ATIVACAO          = 544;
    public static final int TAMANHO_HORARIO_AUTO_ATIVACAO           = 2;

    public static final int ENDERECO_TEMPO_AUTO_ATIVACAO            = 546;
    public static final int TAMANHO_TEMPO_AUTO_ATIVACAO             = 1;

    /**
     * One byte at 705, directly before the 16-byte schedule at 706.
     */
    public static final int ENDERECO_HABILITA_AUTO_ATIVACAO_PROGRAMADA   = 705;
    public static final int TAMANHO_HABILITA_AUTO_ATIVACAO_PROGRAMADA    = 1;

    // Array de 16 bytes - significado.
    // byte  0 - hora da auto-ativacao programada particao A
    // byte  1 - minuto da auto-ativacao programada particao A
    // byte  2 - dia da semana da auto-ativacao programada particao A
    // byte  3 - dia do mes da auto-ativacao programada particao A
    // byte  4 - hora da auto-ativacao programada particao B
    // byte  5 - minuto da auto-ativacao programada particao B
    // byte  6 - dia da semana da auto-ativacao programada particao B
    // byte  7 - dia do mes da auto-ativacao programada particao B
    // byte  8 - hora da auto-ativacao programada particao C
    // byte  9 - minuto da auto-ativacao programada particao C
    // byte 10 - dia da semana da auto-ativacao programada particao C
    // byte 11 - dia do mes da auto-ativacao programada particao C
    // byte 12 - hora da auto-ativacao programada particao D
    // byte 13 - minuto da auto-ativacao programada particao D
    // byte 14 - dia da semana da auto-ativacao programada particao D
    // byte 15 - dia do mes da auto-ativacao programada particao D
    public static final int ENDERECO_HORARIO_AUTO_ATIVACAO_PROGRAMADA   = 706;
    /**
     * The byte for partition p (A=0, B=1, C=2, D=3) and field f (0 to 3 in the order listed above)
     * is 706 + 4p + f. For example, the minute for C is 706 + 8 + 1 = 715. The array ends at 721,
     * and the one-byte ENDERECO_HABILITA_AUTO_DESATIVACAO_PROGRAMADA is at 722.
     */
    public static final int TAMANHO_HORARIO_AUTO_ATIVACAO_PROGRAMADA    = 16;


    public static final int ENDERECO_HABILITA_AUTO_DESATIVACAO_PROGRAMADA   = 722;
    public static final int TAMANHO_HABILITA_AUTO_DESATIVACAO_PROGRAMADA    = 1;

    // Array de 16 bytes - significado.
    // byte  0 - hora da auto-desativacao programada particao A
    // byte  1 - minuto da auto-desativacao programada particao A
    // byte  2 - dia da semana da auto-desativacao programada particao A
    // byte  3 - dia do mes da auto-desativacao programada particao A
    // byte  4 - hora da auto-desativacao programada particao B
    // byte  5 - minuto da auto-desativacao programada particao B
    // byte  6 - dia da semana da auto-desativacao programada particao B
    // byte  7 - dia do mes da auto-desativacao programada particao B
    // byte  8 - hora da auto-desativacao programada particao C
    // byte  9 - minuto da auto-desativacao programada particao C
    // byte 10 - dia da semana da auto-desativacao programada particao C
    // byte 11 - dia do mes da auto-desativacao programada particao C
    // byte 12 - hora da auto-desativacao programada particao D
    // byte 13 - minuto da auto-desativacao programada particao D
    // byte 14 - dia da semana da auto-desativacao programada particao D
    // byte 15 - dia do mes da auto-desativacao programada particao D

    public static final int ENDERECO_HORARIO_AUTO_DESATIVACAO_PROGRAMADA    = 723;
    /**
     * Same layout starting at 723. The day of month for partition D is 723 + 12 + 3 = 738, the
     * last byte, and ENDERECO_INTERVALO_SINC_DATA_HORA follows at 739.
     */
    public static final int TAMANHO_HORARIO_AUTO_DESATIVACAO_PROGRAMADA     = 16;

    public static final int ENDERECO_DIAS_FERIADOS  = 740;
    /**
     * 20 bytes, 740..759, right after the one-byte sync interval at 739.
     */
    public static final int TAMANHO_DIAS_FERIADOS   = 20;

    public static final int ENDERECO_HORARIO_AUTO_ATIVACAO_PROGRAMADA_PGM = 8949;
    /**
     * 28 bytes, 8949..8976.
     */
    public static final int TAMANHO_HORARIO_AUTO_ATIVACAO_PROGRAMADA_PGM = 28;

    public static final int ENDERECO_HORARIO_AUTO_DESATIVACAO_PROGRAMADA_PGM = 9461;
    /**
     * 28 bytes, 9461..9488. This address is a literal, not derived from the activation block at
     * 8949.
     */
    public static final int TAMANHO_HORARIO_AUTO_DESATIVACAO_PROGRAMADA_PGM = 28;

    public static final int ENDERECO_MODO_LIGACAO_SENSORES          = 553;
    public static final int TAMANHO_MODO_LIGACAO_SENSORES           = 1;

    public static final int ENDERECO_TEMPO_SIRENE   = 555;
    public static final int TAMANHO_TEMPO_SIRENE    = 1;

    public static final int ENDERECO_TEMPO_SAIDA     = 558;
    public static final int TAMANHO_TEMPO_SAIDA      = 1;

    public static final int ENDERECO_TEMPO_ENTRADA_A = 556;
    public static final int TAMANHO_TEMPO_ENTRADA_A  = 1;

    public static final int ENDERECO_TEMPO_ENTRADA_B = 557;
    public static final int TAMANHO_TEMPO_ENTRADA_B  = 1;

    public static final int ENDERECO_TEMPO_ENTRADA_C = 558;
    public static final int TAMANHO_TEMPO_ENTRADA_C  = 1;

    public static final int ENDERECO_TEMPO_ENTRADA_D = 559;
    public static final int TAMANHO_TEMPO_ENTRADA_D  = 1;

    public static final int ENDERECO_CONFIG_SAIDA_PGM   = 564;
    public static final int TAMANHO_CONFIG_SAIDA_PGM    = 2;

    public static final int ENDERECO_PGMS_USUARIO                     = 8776;
    /**
     * Both sizes share the base 8776: 152 bytes cover 8776..8927, and 16 bytes cover 8776..8791.
     */
    public static final int TAMANHO_PGMS_USUARIO_4010                 = 152;
    public static final int TAMANHO_PGMS_USUARIO_2018ESmart           = 16;

    /**
     * 8944 follows the 8936..8943 entry. It takes 3 bytes (8944..8946) or 2 bytes (8944..8945),
     * depending on which size is used.
     */
    public static final int ENDERECO_PGM_PARTICAO                     = 8944;
    public static final int TAMANHO_PGM_PARTICAO_4010_SMART           = 3;
    public static final int TAMANHO_PGM_PARTICAO_2018_E_SMART         = 2;

    public static final int ENDERECO_FLAGS_CONFIG_GERAIS                = 679;

    /**
     * 10 bytes, 675..684. Several single settings are offsets into it: ADDRESS_FXO8000_PROFILE 678
     * is offset 3, ENDERECO_FLAGS_CONFIG_GERAIS 679 is offset 4, ADDRESS_ARM_INPUT_PARTITION 681
     * is offset 6, and AUTO_ARM_PARTITIONS_STAY_ADDRESS 684 is offset 9, the last byte.
     */
    public static final int ENDERECO_CONFIG_GERAIS                      = 675;
    public static final int TAMANHO_CONFIG_GERAIS                       = 10;
    /**
     * Derived from the block base, so moving ENDERECO_CONFIG_GERAIS moves this and
     * AUTO_ARM_PARTITIONS_STAY_ADDRESS with it. ADDRESS_FXO8000_PROFILE and
     * ENDERECO_FLAGS_CONFIG_GERAIS are literals and would stay put.
     */
    public static final int ADDRESS_ARM_INPUT_PARTITION                 = ENDERECO_CONFIG_GERAIS + 6;
    public static final int AUTO_ARM_PARTITIONS_STAY_ADDRESS            = ENDERECO_CONFIG_GERAIS + 9;

    public static final int ENDERECO_CORRENTE_SIRENE_SAIDA_AUX          = 704;
    public static final int TAMANHO_CORRENTE_SIRENE_SAIDA_AUX           = 1;

    public static final int ENDERECO_INTERVALO_SINC_DATA_HORA           = 739;
    public static final int TAMANHO_INTERVALO_SINC_DATA_HORA            = 1;

    public static final int ENDERECO_PARTICOES_ATIVAS                   = 976;
    public static final int TAMANHO_PARTICOES_ATIVAS                    = 1;

    // FXO8000: Profile
    public static final int ADDRESS_FXO8000_PROFILE = 678;
    public static final int SIZE_FXO8000_PROFILE = 1;

    public static final int ENDERECO_BLOQUEIO_ENVIO_EVENTOS_ABERTURA       = 685;
    public static final int TAMANHO_BLOQUEIO_ENVIO_EVENTOS_ABERTURA        = 6;
    /**
     * With 8 bytes the block spans 685..692 and ends exactly where
     * ENDERECO_BLOQUEIO_ENVIO_EVENTOS_FECHAMENTO starts, at 693. The 6-byte size covers 685..690.
     */
    public static final int TAMANHO_BLOQUEIO_ENVIO_EVENTOS_ABERTURA_2018_1000_SMART        = 8;

    public static final int ENDERECO_BLOQUEIO_ENVIO_EVENTOS_FECHAMENTO     = 693;
    public static final int TAMANHO_BLOQUEIO_ENVIO_EVENTOS_FECHAMENTO      = 4;
    /**
     * Three sizes from the same base 693: 4 bytes end at 696, 6 bytes at 698 and 8 bytes at 700.
     */
    public static final int TAMANHO_BLOQUEIO_ENVIO_EVENTOS_FECHAMENTO_AMT4010 = 6;
    public static final int TAMANHO_BLOQUEIO_ENVIO_EVENTOS_FECHAMENTO_2018_1000_SMART = 8;

    /* ---------------------------------------------------------------------------------------------------------- */
    // Configurações ethernet
    public static final int ENDERECO_IP_DESTINO_1       = 1024;
    public static final int TAMANHO_IP_DESTINO_1        = 4;

    /**
     * 1024 + 4 = 1028, two bytes 1028..1029.
     */
    public static final int ENDERECO_PORTA_ENDERECO_1   = (MapaMemoria.ENDERECO_IP_DESTINO_1 + MapaMemoria.TAMANHO_IP_DESTINO_1 );
    public static final int TAMANHO_PORTA_ENDERECO_1    = 2;

    /**
     * 1028 + 2 = 1030, forty bytes 1030..1069.
     */
    public static final int ENDERECO_DNS_DESTINO_1      = (MapaMemoria.ENDERECO_PORTA_ENDERECO_1 + MapaMemoria.TAMANHO_PORTA_ENDERECO_1 );
    public static final int TAMANHO_DNS_DESTINO_1       = 40;

    /**
     * 1030 + 40 = 1070. The second destination repeats the first one's layout of 4 + 2 + 40 bytes.
     */
    public static final int ENDERECO_IP_DESTINO_2       = (MapaMemoria.ENDERECO_DNS_DESTINO_1 + MapaMemoria.TAMANHO_DNS_DESTINO_1 );
    public static final int TAMANHO_IP_DESTINO_2        = 4;

    public static final int ENDERECO_PORTA_ENDERECO_2   = (MapaMemoria.ENDERECO_IP_DESTINO_2 + MapaMemoria.TAMANHO_IP_DESTINO_2 );
    public static final int TAMANHO_PORTA_ENDERECO_2    = 2;

    /**
     * 1074 + 2 = 1076, forty bytes 1076..1115.
     */
    public static final int ENDERECO_DNS_DESTINO_2      = (MapaMemoria.ENDERECO_PORTA_ENDERECO_2 + MapaMemoria.TAMANHO_PORTA_ENDERECO_2 );
    public static final int TAMANHO_DNS_DESTINO_2       = 40;

    public static final int ENDERECO_PRIORIDADE_COMUNICACAO = 1156;
    public static final int TAMANHO_PRIORIDADE_COMUNICACAO  = 1;

    public static final int ENDERECO_FLAGS_MONITORAMENTO        = 1164;
    public static final int TAMANHO_FLAGS_MONITORAMENTO         = 1;

    public static final int ENDERECO_IP_LOCAL        = 1171;
    public static final int TAMANHO_IP_LOCAL         = 4;

    /**
     * 1171 + 4 = 1175. The chain goes on in 4-byte steps to ENDERECO_GATEWAY 1179,
     * ENDERECO_SERVIDOR_DNS_1 1183 and ENDERECO_SERVIDOR_DNS_2 1187, ending at 1190.
     */
    public static final int ENDERECO_MASCARA_IP_LOCAL  = (MapaMemoria.ENDERECO_IP_LOCAL + MapaMemoria.TAMANHO_IP_LOCAL );
    public static final int TAMANHO_MASCARA_IP_LOCAL   = 4;


    public static final int ENDERECO_GATEWAY         = (MapaMemoria.ENDERECO_MASCARA_IP_LOCAL + MapaMemoria.TAMANHO_MASCARA_IP_LOCAL );
    public static final int TAMANHO_GATEWAY          = 4;

    public static final int ENDERECO_SERVIDOR_DNS_1  = (MapaMemoria.ENDERECO_GATEWAY + MapaMemoria.TAMANHO_GATEWAY );
    public static final int TAMANHO_SERVIDOR_DNS_1   = 4;

    public static final int ENDERECO_SERVIDOR_DNS_2  = (MapaMemoria.ENDERECO_SERVIDOR_DNS_1 + MapaMemoria.TAMANHO_SERVIDOR_DNS_1 );
    public static final int TAMANHO_SERVIDOR_DNS_2   = 4;

    public static final int ENDERECO_INTERVALO_TESTE_LINK_ETH        = 1192;
    public static final int TAMANHO_INTERVALO_TESTE_LINK_ETH         = 1;

    public static final int ENDERECO_FLAGS_ETHERNET                  = 1201;
    public static final int TAMANHO_FLAGS_ETHERNET                   = 1;

    /**
     * Two addresses for the same 6-byte value: 28416 and 1776.
     */
    public static final int ENDERECO_MAC_SMART                       = 28416;  // MAC ETHERNET
    public static final int ENDERECO_MAC                             = 1776;
    public static final int TAMANHO_MAC                              = 6;      // MAC ETHERNET
  
    /* ---------------------------------------------------------------------------------------------------------- */
    // Configurações GPRS
    public static final int ENDERECO_LOGIN_OPERADORA_1  = 1222;
    public static final int TAMANHO_LOGIN_OPERADORA_1   = 16;

    /**
     * 1222 + 16 = 1238.
     */
    public static final int ENDERECO_SENHA_OPERADORA_1  = (MapaMemoria.ENDERECO_LOGIN_OPERADORA_1 + MapaMemoria.TAMANHO_LOGIN_OPERADORA_1);
    public static final int TAMANHO_SENHA_OPERADORA_1   = 16;

    /**
     * 1238 + 16 = 1254, 34 bytes up to 1287.
     */
    public static final int ENDERECO_APN_OPERADORA_1    = (MapaMemoria.ENDERECO_SENHA_OPERADORA_1 + MapaMemoria.TAMANHO_SENHA_OPERADORA_1);
    public static final int TAMANHO_APN_OPERADORA_1     = 34;

    /**
     * 1254 + 34 = 1288, four bytes 1288..1291.
     */
    public static final int ENDERECO_PIN_OPERADORA_1    = (MapaMemoria.ENDERECO_APN_OPERADORA_1 + MapaMemoria.TAMANHO_APN_OPERADORA_1);
    public static final int TAMANHO_PIN_OPERADORA_1     = 4;

    /**
     * The extra 26 skips 1292..1317, so the second carrier's login starts at 1288 + 4 + 26 = 1318.
     * Removing it would move every later carrier-2 field 26 bytes lower.
     */
    public static final int ENDERECO_LOGIN_OPERADORA_2  = (MapaMemoria.ENDERECO_PIN_OPERADORA_1 + MapaMemoria.TAMANHO_PIN_OPERADORA_1 + 26);
    public static final int TAMANHO_LOGIN_OPERADORA_2   = 16;

    public static final int ENDERECO_SENHA_OPERADORA_2  = (MapaMemoria.ENDERECO_LOGIN_OPERADORA_2 + MapaMemoria.TAMANHO_LOGIN_OPERADORA_2);
    public static final int TAMANHO_SENHA_OPERADORA_2   = 16;

    /**
     * 1334 + 16 = 1350. ENDERECO_PIN_OPERADORA_2 is then 1350 + 34 = 1384, ending at 1387.
     */
    public static final int ENDERECO_APN_OPERADORA_2    = (MapaMemoria.ENDERECO_SENHA_OPERADORA_2 + MapaMemoria.TAMANHO_SENHA_OPERADORA_2);
    public static final int TAMANHO_APN_OPERADORA_2     = 34;
     
    public static final int ENDERECO_PIN_OPERADORA_2    = (MapaMemoria.ENDERECO_APN_OPERADORA_2 + MapaMemoria.TAMANHO_APN_OPERADORA_2);
    public static final int TAMANHO_PIN_OPERADORA_2     = 4;

    public static final int ENDERECO_INTERVALO_TESTE_LINK_GPRS  = 1395;
    public static final int TAMANHO_INTERVALO_TESTE_LINK_GPRS   = 1;


    public static final int ENDERECO_SERVIDOR_DNS_PRIMARIO          = 1476;
    public static final int TAMANHO_SERVIDOR_DNS_PRIMARIO           = 4;

    /**
     * 1476 + 4 = 1480, four bytes 1480..1483, just before the one-byte
     * ENDERECO_TEMPO_TENTATIVAS_RECONEXAO at 1484.
     */
    public static final int ENDERECO_SERVIDOR_DNS_SECUNDARIO        = (MapaMemoria.ENDERECO_SERVIDOR_DNS_PRIMARIO + MapaMemoria.TAMANHO_SERVIDOR_DNS_PRIMARIO );
    public static final int TAMANHO_SERVIDOR_DNS_SECUNDARIO         = 4;

    public static final int ENDERECO_TEMPO_TENTATIVAS_RECONEXAO     = 1484;
    public static final int TAMANHO_TEMPO_TENTATIVAS_RECONEXAO      = 1;

    public static final int ENDERECO_TIMEOUT_RESPOSTA               = 1485;
    public static final int TAMANHO_TIMEOUT_RESPOSTA                = 1;

    public static final int ENDERECO_FLAGS_GPRS                     = 1492;
    public static final int TAMANHO_FLAGS_GPRS                      = 1;

    public static final int ENDERECO_EVENTOS_HABILITADOS_SMS        = 1493;
    public static final int TAMANHO_EVENTOS_HABILITADOS_SMS         = 1;

    public static final int ENDERECO_NUMERO_SMS = 1504;
    /**
     * 50 bytes, 1504..1553.
     */
    public static final int TAMANHO_NUMERO_SMS  = 50;

    public static final int ENDERECO_NIVEL_SINAL_GPRS  = 209;
    public static final int TAMANHO_NIVEL_SINAL_GPRS   = 1;


    /**
     * Begins a chain at 0 that uses no constant outside the GPRS_1000_UN_ group, so its numbers
     * repeat values used elsewhere in the class. The first entries are APN 0..29, LOGIN 30..49,
     * SENHA 50..69 and PIN 70..73.
     */
    public static final int GPRS_1000_UN_ENDERECO_APN_OPERADORA_1                       = 0;
    public static final int GPRS_1000_UN_TAMANHO_APN_OPERADORA_1                        = 30;
    public static final int GPRS_1000_UN_ENDERECO_LOGIN_OPERADORA_1                     = GPRS_1000_UN_ENDERECO_APN_OPERADORA_1 + GPRS_1000_UN_TAMANHO_APN_OPERADORA_1;
    public static final int GPRS_1000_UN_TAMANHO_LOGIN_OPERADORA_1                      = 20;
    public static final int GPRS_1000_UN_ENDERECO_SENHA_OPERADORA_1                     = GPRS_1000_UN_ENDERECO_LOGIN_OPERADORA_1 + GPRS_1000_UN_TAMANHO_LOGIN_OPERADORA_1;
    public static final int GPRS_1000_UN_TAMANHO_SENHA_OPERADORA_1                      = 20;
    public static final int GPRS_1000_UN_ENDERECO_PIN_OPERADORA_1                       = GPRS_1000_UN_ENDERECO_SENHA_OPERADORA_1 + GPRS_1000_UN_TAMANHO_SENHA_OPERADORA_1;
    public static final int GPRS_1000_UN_TAMANHO_PIN_OPERADORA_1                        = 4;
    /**
     * The + 1 leaves byte 74 without a name, so the second APN starts at 70 + 4 + 1 = 75.
     */
    public static final int GPRS_1000_UN_ENDERECO_APN_OPERADORA_2                       = GPRS_1000_UN_ENDERECO_PIN_OPERADORA_1 + GPRS_1000_UN_TAMANHO_PIN_OPERADORA_1 + 1;
    public static final int GPRS_1000_UN_TAMANHO_APN_OPERADORA_2                        = 30;
    /**
     * 75 + 30 = 105. SENHA_2 then starts at 125, and PIN_2 takes 145..148.
     */
    public static final int GPRS_1000_UN_ENDERECO_LOGIN_OPERADORA_2                     = GPRS_1000_UN_ENDERECO_APN_OPERADORA_2 + GPRS_1000_UN_TAMANHO_APN_OPERADORA_2;
    public static final int GPRS_1000_UN_TAMANHO_LOGIN_OPERADORA_2                      = 20;
    public static final int GPRS_1000_UN_ENDERECO_SENHA_OPERADORA_2                     = GPRS_1000_UN_ENDERECO_LOGIN_OPERADORA_2 + GPRS_1000_UN_TAMANHO_LOGIN_OPERADORA_2;
    public static final int GPRS_1000_UN_TAMANHO_SENHA_OPERADORA_2                      = 20;
    public static final int GPRS_1000_UN_ENDERECO_PIN_OPERADORA_2                       = GPRS_1000_UN_ENDERECO_SENHA_OPERADORA_2 + GPRS_1000_UN_TAMANHO_SENHA_OPERADORA_2;
    public static final int GPRS_1000_UN_TAMANHO_PIN_OPERADORA_2                        = 4;
    /**
     * Another + 1 skips byte 149, putting the flags byte at 145 + 4 + 1 = 150.
     */
    public static final int GPRS_1000_UN_ENDERECO_FLAGS_GPRS                            = GPRS_1000_UN_ENDERECO_PIN_OPERADORA_2 + GPRS_1000_UN_TAMANHO_PIN_OPERADORA_2 + 1;
    public static final int GPRS_1000_UN_TAMANHO_FLAGS_GPRS                             = 1;
    public static final int GPRS_1000_UN_ENDERECO_SERVIDOR_DNS_PRIMARIO                 = GPRS_1000_UN_ENDERECO_FLAGS_GPRS + GPRS_1000_UN_TAMANHO_FLAGS_GPRS;
    public static final int GPRS_1000_UN_TAMANHO_SERVIDOR_DNS_PRIMARIO                  = 40;
    /**
     * 151 + 40 = 191, five bytes 191..195. The next server entry starts at 196.
     */
    public static final int GPRS_1000_UN_PORTA_SERVIDOR_PRIMARIO                        = GPRS_1000_UN_ENDERECO_SERVIDOR_DNS_PRIMARIO + GPRS_1000_UN_TAMANHO_SERVIDOR_DNS_PRIMARIO;
    public static final int GPRS_1000_UN_TAMANHO_PORTA_SERVIDOR_PRIMARIO                = 5;
    public static final int GPRS_1000_UN_ENDERECO_SERVIDOR_DNS_SECUNDARIO               = GPRS_1000_UN_PORTA_SERVIDOR_PRIMARIO + GPRS_1000_UN_TAMANHO_PORTA_SERVIDOR_PRIMARIO;
    public static final int GPRS_1000_UN_TAMANHO_SERVIDOR_DNS_SECUNDARIO                = 40;
    /**
     * 196 + 40 = 236, five bytes 236..240. Single bytes follow at 241 and 242, then the four-byte
     * account at 243..246.
     */
    public static final int GPRS_1000_UN_PORTA_SERVIDOR_SECUNDARIO                      = GPRS_1000_UN_ENDERECO_SERVIDOR_DNS_SECUNDARIO + GPRS_1000_UN_TAMANHO_SERVIDOR_DNS_SECUNDARIO;
    public static final int GPRS_1000_UN_TAMANHO_PORTA_SERVIDOR_SECUNDARIO              = 5;
    public static final int GPRS_1000_UN_ENDERECO_SENT_ACCOUNT                          = GPRS_1000_UN_PORTA_SERVIDOR_SECUNDARIO + GPRS_1000_UN_TAMANHO_PORTA_SERVIDOR_SECUNDARIO;
    public static final int GPRS_1000_UN_TAMANHO_SENT_ACCOUNT                           = 1;
    public static final int GPRS_1000_UN_ENDERECO_INTERVALO_TESTE_LINK_GPRS             = GPRS_1000_UN_ENDERECO_SENT_ACCOUNT + GPRS_1000_UN_TAMANHO_SENT_ACCOUNT;
    public static final int GPRS_1000_UN_TAMANHO_INTERVALO_TESTE_LINK_GPRS              = 1;  
    public static final int GPRS_1000_UN_ENDERECO_ACCOUNT                               = GPRS_1000_UN_ENDERECO_INTERVALO_TESTE_LINK_GPRS + GPRS_1000_UN_TAMANHO_INTERVALO_TESTE_LINK_GPRS;
    public static final int GPRS_1000_UN_TAMANHO_ACCOUNT                                = 4; 
    /**
     * The + 1 skips byte 247, so this byte is 243 + 4 + 1 = 248. It is followed by PGM_MODE at 249
     * and PGM_TIME at 250.
     */
    public static final int GPRS_1000_UN_ENDERECO_REPORTAGEM_EVENTO                     = GPRS_1000_UN_ENDERECO_ACCOUNT + GPRS_1000_UN_TAMANHO_ACCOUNT + 1;
    public static final int GPRS_1000_UN_TAMANHO_REPORTAGEM_EVENTO                      = 1;
    public static final int GPRS_1000_UN_ENDERECO_PGM_MODE                              = GPRS_1000_UN_ENDERECO_REPORTAGEM_EVENTO + GPRS_1000_UN_TAMANHO_REPORTAGEM_EVENTO;
    public static final int GPRS_1000_UN_TAMANHO_PGM_MODE                               = 1;
    public static final int GPRS_1000_UN_ENDERECO_PGM_TIME                              = GPRS_1000_UN_ENDERECO_PGM_MODE + GPRS_1000_UN_TAMANHO_PGM_MODE;
    public static final int GPRS_1000_UN_TAMANHO_PGM_TIME                               = 1;
    /**
     * The + 14 skips 251..264, so PAUSE_PABX is 250 + 1 + 14 = 265 and PABX_WAIT_TIME is 266.
     */
    public static final int GPRS_1000_UN_ENDERECO_PAUSE_PABX                            = GPRS_1000_UN_ENDERECO_PGM_TIME + GPRS_1000_UN_TAMANHO_PGM_TIME + 14;
    public static final int GPRS_1000_UN_TAMANHO_PAUSE_PABX                             = 1;
    public static final int GPRS_1000_UN_ENDERECO_PABX_WAIT_TIME                        = GPRS_1000_UN_ENDERECO_PAUSE_PABX + GPRS_1000_UN_TAMANHO_PAUSE_PABX;
    public static final int GPRS_1000_UN_TAMANHO_PABX_WAIT_TIME                         = 1;
    /**
     * One more skipped byte (267) puts the three-byte value at 268..270, the end of this chain.
     */
    public static final int GPRS_1000_UN_ENDERECO_SENHA                                 = GPRS_1000_UN_ENDERECO_PABX_WAIT_TIME + GPRS_1000_UN_TAMANHO_PABX_WAIT_TIME + 1;
    public static final int GPRS_1000_UN_TAMANHO_SENHA                                  = 3;

    // *****************************************************************************
    // * Array de mensagem de zonas                                                *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_ZONAS                    = 2048;
    /**
     * Each 2018_E_SMART message block sits 20480 bytes above its plain counterpart: 2048 + 20480 =
     * 22528. The same shift holds for the user, bus device, central and wireless panic message
     * blocks below.
     */
    public static final int ENDERECO_MENSAGENS_ZONAS_2018_E_SMART       = 22528;
    public static final int TAMANHO_MENSAGENS_ZONAS                     = 1024;

    // *****************************************************************************
    // * Array de mensagem de usuarios                                             *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_USUARIOS                 = (ENDERECO_MENSAGENS_ZONAS     + TAMANHO_MENSAGENS_ZONAS);
    public static final int ENDERECO_MENSAGENS_USUARIOS_2018_E_SMART    = (ENDERECO_MENSAGENS_ZONAS_2018_E_SMART     + TAMANHO_MENSAGENS_ZONAS);
    public static final int TAMANHO_MENSAGENS_USUARIOS                  = 1024;

    // *****************************************************************************
    // * Array de mensagem de dispositivos no barramento                           *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_DISP_BARRAMENTO              = 4112;
    public static final int ENDERECO_MENSAGENS_DISP_BARRAMENTO_2018_E_SMART = 24592;
    public static final int TAMANHO_MENSAGENS_DISP_BARRAMENTO               = 128;
    public static final int TAMANHO_MENSAGENS_DISP_BARRAMENTO_2018_E_SMART  = 128;

    // *****************************************************************************
    // * Array de mensagens centrais                                               *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_CENTRAL             = 4368;
    public static final int ENDERECO_MENSAGENS_CENTRAL_2018_E_SMART= 24848;
    public static final int TAMANHO_MENSAGENS_CENTRAL              = 14;

    // *****************************************************************************
    // * Array de mensagens de painel de panico sem fio                            *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_PANICO_SEM_FIO             = 4624;
    public static final int ENDERECO_MENSAGENS_PANICO_SEM_FIO_2018_E_SMART= 25104;
    public static final int TAMANHO_MENSAGENS_PANICO_SEM_FIO              = 256;

    // *****************************************************************************
    // * Array de Mensagens de Sensores de incêndio sem fio                        *
    // *****************************************************************************
    public static final int ENDERECO_MENSAGENS_INCENDIO_SEM_FIO_DEMAIS      = (ENDERECO_MENSAGENS_PANICO_SEM_FIO + TAMANHO_MENSAGENS_PANICO_SEM_FIO);
    public static final int TAMANHO_MENSAGENS_INCENDIO_SEM_FIO_DEMAIS       = 256;

    /**
     * 8 bytes at 5344..5351. The 2018_E_SMART address 26128 does not follow the 20480 shift of the
     * message blocks, which would give 25824, so each address has to be read from its own
     * constant.
     */
    public static final int SILENT_PANIC_ADDRESS        = 5344;
    public static final int SIZE_SILENT_PANIC           = 8;
    public static final int SILENT_PANIC_ADDRESS_2018_E_SMART = 26128;

    /**
     * Three addresses exist for the wireless fire messages: 5358, 4880 through the DEMAIS block,
     * and 26192.
     */
    public static final int ENDERECO_MENSAGENS_INCENDIO_SEM_FIO         = 5358;
    public static final int ENDERECO_MENSAGENS_INCENDIO_SEM_FIO_1016_2018EG = ENDERECO_MENSAGENS_INCENDIO_SEM_FIO_DEMAIS;
    public static final int ENDERECO_MENSAGENS_INCENDIO_SEM_FIO_2018_E_SMART = 26192;

    /**
     * 5376 + 512 = 5888, so the RF block ends exactly where ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS
     * begins.
     */
    public static final int ENDERECO_DISPOSITIVOS_RF                 = 5376;
    public static final int ENDERECO_DISPOSITIVOS_RF_2018_e_SMART    = 20480;

    public static final int TAMANHO_DISPOSITIVOS_RF                  = 512;
    /**
     * For 2018_e_SMART the block spans 20480..21759.
     */
    public static final int TAMANHO_DISPOSITIVOS_RF_2018_e_SMART     = 1280;

    // *****************************************************************************
    // * Controles Remotos                                                         *
    // *****************************************************************************
    public static final int CONTROL_START_MEMORY_ADDRESS    = 28512;
    /**
     * Up to 610 bytes from 28512, that is 28512..29121.
     */
    public static final int CONTROLS_MEMORY_MAX_SIZE        = 610;

    /**
     * The camera fields lie back to back. These 16 bytes cover 1808..1823, followed by port
     * 1824..1831, name 1832..1991, password 1992..2151, operation mode 2152..2155, keep-alive
     * 2156, recorder channels 2157..2188 and zone index 2189..2192.
     */
    public static final int IP_ADDRESS_OF_ALL_IP_CAMERA     = 1808; // 1808 -  1823
    public static final int IP_ADDRESS_OF_ALL_IP_CAMERA_MAX_SIZE = 16;

    public static final int PORT_OF_ALL_IP_CAMERA           = 1824; // 1824 -  1831
    public static final int PORT_OF_ALL_IP_CAMERA_MAX_SIZE  = 8;

    public static final int NAME_OF_ALL_IP_CAMERA           = 1832; // 1832 -  1991
    public static final int PASSWORD_OF_ALL_IP_CAMERA       = 1992; // 1992 -  2151
    /**
     * NAME_OF_ALL_IP_CAMERA and PASSWORD_OF_ALL_IP_CAMERA share this 160-byte size. 1832 + 160 =
     * 1992 places the password block right after the names.
     */
    public static final int NAME_OR_PASSWORD_OF_ALL_IP_CAMERA_MAX_SIZE      = 160;

    /**
     * Declared out of address order. 2189 is 2157 + 32, the first byte after the recorder channel
     * block.
     */
    public static final int ZONE_INDEX_OF_ALL_IP_CAMERA     = 2189;
    public static final int ZONE_INDEX_OF_ALL_IP_CAMERA_MAX_SIZE      = 4;

    public static final int OPERATION_MODE_OF_ALL_IP_CAMERA = 2152; // 2152 -  2155
    public static final int OPERATION_MODE_OF_ALL_IP_CAMERA_MAX_SIZE      = 4;

    public static final int KEEP_ALIVE_INTERVAL_OF_ALL_IP_CAMERA = 2156;  // 2156 - 2156
    public static final int KEEP_ALIVE_INTERVAL_OF_ALL_IP_CAMERA_MAX_SIZE      = 1;

    public static final int VIDEO_RECORDER_CHANNELS_ENABLED_OF_ALL_IP_CAMERA = 2157;
    public static final int VIDEO_RECORDER_CHANNELS_ENABLED_OF_ALL_IP_CAMERA_MAX_SIZE      = 32;

    /* ---------------------------------------------------------------------------------------------------------- */

    // Descricao eventos customizados
    // **** 256 bytes descricao dos eventos customizaveis *************************
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS    = 5888; //5888 (até 6143)
    /**
     * The custom event code chain below starts at 5888, and its last entry, OUTROS_EVENTOS, ends
     * at 6076. That stays inside this 256-byte area (5888..6143), which ends just below
     * ENDERECO_BUFFER_EVENTOS at 6144.
     */
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS     = 256;

    public static final int ENDERECO_TIME_ZONE_DEMAIS_CENTRAIS       = 1792;
    /**
     * Same value as ENDERECO_TIME_ZONE_DEMAIS_CENTRAIS, 1792, so both names point to one address.
     */
    public static final int ENDERECO_MENSAGEM_TECLADO                = ENDERECO_TIME_ZONE_DEMAIS_CENTRAIS;

    public static final int ENDERECO_TIME_ZONE_2018E3G_2016_2118     = 1824;

    // CÓDIGOS DE EVENTOS
    // CÓDIGO EVENTOS ATIVAÇÃO USUÁRIO
    // 32 posições
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ATIVACAO_USUARI0 = ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS;
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ATIVACAO_USUARIO = 32;

    // CÓDIGO EVENTOS DESATIVAÇÃO USUÁRIO
    // 32 posições
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_DESATIVACAO_USUARI0  = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ATIVACAO_USUARI0 + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ATIVACAO_USUARIO);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_DESATIVACAO_USUARIO  = 32;

    // Eventos com partições
    // CÓDIGO EVENTOS ABERTURA RESTAURAÇÃO DA ZONA
    // 2 para cada zona = 16 + 2 para particao = 18
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_RESTAURAÇÃO_ZONA  = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_DESATIVACAO_USUARI0 + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_DESATIVACAO_USUARIO);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_RESTAURAÇÃO_ZONA   = 18;

    // CÓDIGO EVENTOS ABERTURA ZONA
    // 2 para cada zona = 16 + 2 para particao = 18
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_ZONA      = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_RESTAURAÇÃO_ZONA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_RESTAURAÇÃO_ZONA);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_ZONA       = 18;

    // CÓDIGO EVENTOS TAMPER SENSOR RESTAURACAO
    // 2 para cada zona = 6 + 2 para particao = 8
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_RESTAURACAO      = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_ZONA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_ZONA);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_RESTAURACAO       = 8;

    // CÓDIGO EVENTOS TAMPER SENSOR ABERTURA
    // 2 para cada zona = 6 + 2 para particao = 8
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_ABERTURA      = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_RESTAURACAO + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_RESTAURACAO);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_ABERTURA       = 8;

    // CÓDIGO EVENTOS FECHAMENTO PROBLEMA TAMPER TECLADO RESTAURACAO
    // 4 BYTES
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_TAMPER_TECLADO_RESTAURACAO    = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_ABERTURA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_TAMPER_SENSOR_ABERTURA);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_TAMPER_TECLADO_RESTAURACAO    = 4;

    // CÓDIGO EVENTOS FECHAMENTO PROBLEMA RECEPTOR RESTAURACAO
    // 4 BYTES
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO         = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_TAMPER_TECLADO_RESTAURACAO + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_TAMPER_TECLADO_RESTAURACAO);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO         = 4;

     // CÓDIGO EVENTOS ABERTURA PROBLEMA TAMPER TECLADO ABERTURA
    // 4 BYTES
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_TAMPER_TECLADO_ABERTURA          = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO + 1);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_TAMPER_TECLADO_ABERTURA          = 4;

     // CÓDIGO EVENTOS ABERTURA PROBLEMA RECEPTOR ABERTURA
    // 4 BYTES
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_RECEPTOR_ABERTURA                   = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_TAMPER_TECLADO_ABERTURA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_TAMPER_TECLADO_ABERTURA);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_RECEPTOR_ABERTURA                   = 4;

    // CÓDIGO EVENTOS ZONAS EM BYPASS
    // 18 BYTES
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_ZONAS_BYPASS                                 = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_RECEPTOR_ABERTURA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_RECEPTOR_ABERTURA + 1);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_ZONAS_BYPASS                                  = 18;

    /**
     * 6022 + 18 = 6040, and the 37 bytes run to 6076.
     */
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_OUTROS_EVENTOS                                = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_ZONAS_BYPASS + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_ZONAS_BYPASS);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_EVENTOS_OUTROS_EVENTOS                                 = 37;

    // Eventos de cerca elétrica
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_CERCA_ELETRICA                   = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_RECEPTOR_RESTAURACAO ); 
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_CERCA_ELETRICA                    = 1;

    /**
     * 6012 + 1 + 8 = 6021. That is the byte left open between the receiver opening codes
     * (6017..6020) and the bypass codes at 6022.
     */
    public static final int ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_CERCA_ELETRICA                     = (MapaMemoria.ENDERECO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_CERCA_ELETRICA + MapaMemoria.TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_FECHAMENTO_PROBLEMA_CERCA_ELETRICA + 8);
    public static final int TAMANHO_CODIGO_EVENTOS_CUSTOMIZADOS_ABERTURA_PROBLEMA_CERCA_ELETRICA                      = 1;

    // Buffer de eventos
    public static final int ENDERECO_BUFFER_EVENTOS = 6144;
    public static final int ENDERECO_BUFFER_EVENTOS_2018_E_SMART = 16384;
    public static final int TAMANHO_BUFFER_EVENTOS  = 2048;
    /**
     * One byte (TAMANHO_BUFFER_EVENTOS_PONTEIRO) at 1021, or at 28446 for 2018 SMART. A single
     * byte covers 256 values, the same count as QUANTIDADE_EVENTOS.
     */
    public static final int ENDERECO_BUFFER_EVENTOS_PONTEIRO_ESCRITA            =  1021;
    public static final int ENDERECO_BUFFER_EVENTOS_PONTEIRO_ESCRITA_2018_SMART =  28446;
    public static final int TAMANHO_BUFFER_EVENTOS_PONTEIRO =  1;
    /**
     * 2048 / 256 = 8, so if the buffer holds this many events of equal length, each takes 8 bytes.
     */
    static public final int QUANTIDADE_EVENTOS              =  256;

	/**
	 * Four bytes, 10268..10271, between the one-byte duress digit at 10267 and the door-open zones
	 * at 10272.
	 */
	public static final int XAT_PARTITIONS_ADDRESS    = 10268;
    public static final int XAT_PARTITIONS_BUFFER_SIZE   = 4;
}
