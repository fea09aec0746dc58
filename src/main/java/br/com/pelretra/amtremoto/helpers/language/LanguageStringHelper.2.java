package br.com.pelretra.amtremoto.helpers.language;

/**
 * Constant keys for language strings.
 */
public abstract class LanguageStringHelper {
// ###################################################################################################
// ### Pages Titles ##################################################################################
// ###################################################################################################

   public final static String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB = "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB";



// ###################################################################################################
// ### Config Geral - Dispositivos Vinculados ########################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1";

   /**
    * Each value repeats its own field name character for character, so the quoted text is the real
    * key, not the identifier. Renaming a field leaves the key unchanged, while editing the quoted
    * text changes which entry is looked up.
    */
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4";

   /**
    * These keys use the same BARRAMEENTO spelling as the title key and the LCD keys, and that
    * spelling is part of the key text. The falhas group below uses BARRAMENTO, so the two
    * spellings are different keys and cannot stand in for each other.
    */
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_1="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_1";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_2="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_2";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_3="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_3";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_4="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_4";

// ###################################################################################################
// ### Config Geral - Bloqueios ######################################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_RESET                                          = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_RESET";
   /**
    * Fields declared public final static String with a literal are compile-time constants, so Java
    * copies the value into every class that reads them. After changing a value, recompile the
    * classes that use it, or they keep the old text.
    */
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL                                 = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_XAC                                            = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_XAC";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO                                = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA                          = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE                                = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO                     = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF                      = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL                     = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL";
   /**
    * The trailing 0 is part of the key text, not the start of a numbered series; no _1 or later
    * key exists in this group.
    */
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF                   = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF";

// ###################################################################################################
// ### Config Geral - Teclado ########################################################################
// ###################################################################################################


   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0                         = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0";
   /**
    * The digit after TECLA in this group is part of the key text. The keys go 0, 2, 5, 8 and then
    * ENTER, which is not a contiguous range, so they cannot be built by counting up a number.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2                             = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5                              = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8                            = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER                      = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA               = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA";


   /**
    * Together with the PANICO and SOS keys, FUNCAO_TECLA_0 to FUNCAO_TECLA_9 cover every single
    * digit. A key built by appending one digit, 0 to 9, to this prefix always has a matching
    * constant.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO                                = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_SOS                                   = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_SOS";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_0                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_0";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_1                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_1";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_2                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_2";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_3                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_3";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_4                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_4";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_5                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_5";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_6                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_6";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_7                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_7";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_8                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_8";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_9                                     = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_9";

   /**
    * Panic-key options run from _1 to _5 with no gaps; a key built from any other number has no
    * constant here.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4";
	public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5";
	/**
	 * The tooltip key starts with the same FUNCAO_TECLA_PANICO stem as the options, so matching on
	 * that stem also picks up the tooltip.
	 */
	public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_ATIVACAO_ALARME                       = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_ATIVACAO_ALARME";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_REQUISICAO_MANUTENCAO                 = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_REQUISICAO_MANUTENCAO";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_AUDIVEL                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_AUDIVEL";

   /**
    * The duress digit keys cover only 0 and 5 to 9. A key built from the digits 1 to 4 has no
    * constant here.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT                                = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP					       = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP";
   /**
    * The padding before the equals sign mixes tabs and spaces, but only the quoted text counts
    * toward the value.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_0_KEY    						  = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_0_KEY";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_5_KEY                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_5_KEY";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_6_KEY                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_6_KEY";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_7_KEY                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_7_KEY";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_8_KEY                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_8_KEY";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_9_KEY                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_9_KEY";


// ###################################################################################################
// ### Config Geral - Falhas Que Geram Disparo #######################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SOBRECARGA_SAIDA_AUXILIAR                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SOBRECARGA_SAIDA_AUXILIAR";
   /**
    * The _AUX key below begins with the whole text of this key. Matching on this key as a prefix
    * therefore also matches the _AUX one, but comparing the full string keeps them apart.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO           = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX       = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE                              = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART                    = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART               = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART";
   /**
    * The RF supervision, wireless tamper and plain TAMPER keys are separate entries.
    * WIRELESS_DEVICE_TAMPER and TAMPER share a suffix but not a prefix.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF                           = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER                                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SENHA_ERRADA_VARIAS_VEZES                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SENHA_ERRADA_VARIAS_VEZES";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR                                   = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR";

// ###################################################################################################
// ### Config Geral - Sensores #######################################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE                                       = "AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE";
   public final static String AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE                              = "AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE";
   public final static String AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA                                      = "AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA";
   public final static String AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL                                   = "AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL";


// ###################################################################################################
// ### Config Geral - Configurações Gerais ###########################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES                                                    = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES";
   /**
    * The options run from _1 to _8 with no gaps, and each starts with the full text of the base
    * key above. A prefix match on the base key therefore also returns the options and the tooltip.
    */
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8";
   /**
    * The tooltip key follows the same stem-plus-suffix pattern as the panic-key tooltip, so both
    * tooltips are found by appending _TOOLTIP to their base key.
    */
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP                                        = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP";

}
