/*
 * Declares a flat set of public string constants whose values are the lookup keys for the
 * program's labels, tooltips, dialogs and status messages. Each value spells out exactly the same
 * text as its field name, so code that reads a constant always gets the key text itself and never
 * the words shown to a user. The type is abstract and has no methods or mutable fields, so it
 * holds no state and needs no call order. Every field is a static final String set from a literal,
 * which makes it a Java constant expression. Keys are grouped by shared stems, with numbered or
 * _TOOLTIP endings marking related entries.
 */
package br.com.pelretra.amtremoto.helpers.language;

// Language key constants for the application's messages, labels and tooltips.
public abstract class LanguageStringHelper {

  /**
   * No constructor is declared and the class is abstract, so new cannot create an instance. Code
   * reads these keys through the class name, or a subclass inherits them and can use them
   * unqualified.
   */
  public static final String AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO =
      "AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO";
  /**
   * This key shares the stem of the one above and adds SELECAO_ before the last segment. Each
   * value is its own literal, so editing the text of one key never changes the other.
   */
  public static final String AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO =
      "AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO";
  /**
   * Across this class, a tooltip key's text is a label key's text with _TOOLTIP appended. For
   * example, CANAL_RF pairs with CANAL_RF_TOOLTIP, and a maintainer adding a label follows the
   * same rule for its twin.
   */
  public static final String AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP =
      "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP";
  /**
   * This text starts with the full text of PARTICAO above and adds _NOME. Java string equality
   * compares whole strings, so the shared start does not tie the two keys together.
   */
  public static final String AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME =
      "AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME";

  /**
   * This is the first key with the PELRETRA_ prefix. Counting every declaration, 21 keys in this
   * class use that prefix, and they are spread among the AMT_REMOTO_ keys rather than kept in one
   * block.
   */
  public static final String PELRETRA_USUARIO_MINUSCULO = "PELRETRA_USUARIO_MINUSCULO";
  /**
   * No two constants here share a value. Each value equals its field name, and Java rejects two
   * fields with one name in the same class, so adding a duplicate key fails at compile time rather
   * than silently colliding.
   */
  public static final String PELRETRA_DADOS_TABELA_VAZIA = "PELRETRA_DADOS_TABELA_VAZIA";
  public static final String PELRETRA_TABELA_SEM_CONTEUDO =
      "PELRETRA_TABELA_SEM_CONTEUDO";
  /**
   * ENCONTRADO here and ENCONTRADOS below differ only by a final S, as do INFO_REGISTRO and
   * INFO_REGISTROS, and USUARIO_MINUSCULO and USUARIOS_MINUSCULO. A slip between a pair still
   * compiles, because both constants exist, and simply selects the other key.
   */
  public static final String PELRETRA_ENCONTRADO = "PELRETRA_ENCONTRADO";
  public static final String PELRETRA_INFO_REGISTROS = "PELRETRA_INFO_REGISTROS";
  /**
   * Because this is a constant expression, it can serve as a case label in a switch on a String or
   * as an annotation element value, which a non-final or computed field could not.
   */
  public static final String PELRETRA_VERIFIQUE_CONEXAO = "PELRETRA_VERIFIQUE_CONEXAO";
  public static final String PELRETRA_NENHUM = "PELRETRA_NENHUM";
  public static final String PELRETRA_INFO_REGISTRO = "PELRETRA_INFO_REGISTRO";
  public static final String PELRETRA_USUARIOS_MINUSCULO = "PELRETRA_USUARIOS_MINUSCULO";
  public static final String PELRETRA_ENCONTRADOS = "PELRETRA_ENCONTRADOS";
  /**
   * This short key has no screen or section segment in its text. Any class that references it gets
   * the same key, so changing the literal changes the key for every user at once.
   */
  public static final String AMT_REMOTO_NOME = "AMT_REMOTO_NOME";
  public static final String AMT_REMOTO_LOGIN = "AMT_REMOTO_LOGIN";
  public static final String AMT_REMOTO_PERFIL = "AMT_REMOTO_PERFIL";
  /**
   * A change to any literal here reaches other classes only after they are recompiled. Java copies
   * the value of a constant variable into each class that uses it when that class is compiled.
   */
  public static final String PELRETRA_DADOS_ACOES = "PELRETRA_DADOS_ACOES";
  /**
   * These two tooltip keys for the edit and delete buttons end in _TOOLTIP, like the other tooltip
   * keys. They are independent literals, so renaming one leaves the other as it is.
   */
  public static final String PELRETRA_BTN_EDITAR_TOOLTIP = "PELRETRA_BTN_EDITAR_TOOLTIP";
  public static final String PELRETRA_BTN_EXCLUIR_TOOLTIP = "PELRETRA_BTN_EXCLUIR_TOOLTIP";
  public static final String PELRETRA_EXCLUIR_USUARIO = "PELRETRA_EXCLUIR_USUARIO";
  /**
   * Whitespace and line breaks between the name and the literal have no effect. Only the
   * characters inside the quotes form the key.
   */
  public static final String PELRETRA_SENHA_INVALIDA = "PELRETRA_SENHA_INVALIDA";

  /**
   * The three NAO_PERMITIDO keys share the stem AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_ and differ
   * only in the DNS, IP or PORTA segment. A caller picks the one matching the field it checks.
   */
  public static final String AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_DNS_NAO_PERMITIDO =
      "AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_DNS_NAO_PERMITIDO";
  public static final String AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_IP_NAO_PERMITIDO =
      "AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_IP_NAO_PERMITIDO";
  public static final String AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_PORTA_NAO_PERMITIDO =
      "AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_PORTA_NAO_PERMITIDO";

  /**
   * String literals are interned, so every reference to this constant yields the same String
   * object. Text built or read at runtime is a separate object even when its characters match, so
   * comparisons with these keys must use equals, not ==.
   */
  public static final String AMT_REMOTO_TITULO_EVENTOS = "AMT_REMOTO_TITULO_EVENTOS";
  public static final String AMT_REMOTO_EXPORTAR = "AMT_REMOTO_EXPORTAR";
  public static final String AMT_REMOTO_IMPRIMIR = "AMT_REMOTO_IMPRIMIR";
  public static final String AMT_REMOTO_EXPORTAR_EVENTO = "AMT_REMOTO_EXPORTAR_EVENTO";
  public static final String AMT_REMOTO_EXPORTAR_TOOLTIP = "AMT_REMOTO_EXPORTAR_TOOLTIP";
  /**
   * The TOOLT segment stands as written in both the name and the value. Anything filed under this
   * key must use exactly these letters, since the literal is compared character by character.
   */
  public static final String AMT_REMOTO_EVENTOS_TOOLT_PESQUISA = "AMT_REMOTO_EVENTOS_TOOLT_PESQUISA";
  public static final String AMT_REMOTO_EVENTOS_BOTAO_PESQUISA = "AMT_REMOTO_EVENTOS_BOTAO_PESQUISA";
  public static final String AMT_REMOTO_EVENTOS_FILTRO_ZONA = "AMT_REMOTO_EVENTOS_FILTRO_ZONA";
  public static final String AMT_REMOTO_EVENTOS_TOOLTIP_FILTRO_ZONA =
      "AMT_REMOTO_EVENTOS_TOOLTIP_FILTRO_ZONA";
  /**
   * Five column keys share the stem AMT_REMOTO_EVENTOS_TABELA_COLUNA_: EVENTO, DATA_HORA,
   * ZONE_USUARIO, PARTICAO and CONTA. A text search for that stem returns those five.
   */
  public static final String AMT_REMOTO_EVENTOS_TABELA_COLUNA_EVENTO =
      "AMT_REMOTO_EVENTOS_TABELA_COLUNA_EVENTO";
  public static final String AMT_REMOTO_EVENTOS_TABELA_COLUNA_DATA_HORA =
      "AMT_REMOTO_EVENTOS_TABELA_COLUNA_DATA_HORA";
  public static final String AMT_REMOTO_EVENTOS_TABELA_COLUNA_ZONE_USUARIO =
      "AMT_REMOTO_EVENTOS_TABELA_COLUNA_ZONE_USUARIO";
  public static final String AMT_REMOTO_EVENTOS_TABELA_COLUNA_PARTICAO =
      "AMT_REMOTO_EVENTOS_TABELA_COLUNA_PARTICAO";
  public static final String AMT_REMOTO_EVENTOS_TABELA_COLUNA_CONTA =
      "AMT_REMOTO_EVENTOS_TABELA_COLUNA_CONTA";
  /**
   * This sixth column key uses the stem TABEL_COLUMA_ in both name and value. A search for
   * TABELA_COLUNA_ does not find it, so any list of column keys must name it separately.
   */
  public static final String AMT_REMOTO_EVENTOS_TABEL_COLUMA_DESCRICAO =
      "AMT_REMOTO_EVENTOS_TABEL_COLUMA_DESCRICAO";
  /**
   * The event download keys from here on share the stem AMT_REMOTO_EVENTOS_. Each is an
   * independent literal, so adding a new status means declaring a new constant rather than
   * building text from the stem.
   */
  public static final String AMT_REMOTO_EVENTOS_BOTAO_BAIXAR_EVENTOS_CENTRAL =
      "AMT_REMOTO_EVENTOS_BOTAO_BAIXAR_EVENTOS_CENTRAL";
  public static final String AMT_REMOTO_EVENTOS_EVENTOS_NAO_ENCONTRADOS =
      "AMT_REMOTO_EVENTOS_EVENTOS_NAO_ENCONTRADOS";
  /**
   * AGUARDE_BAIXAR_EVENTOS and BAIXANDO_EVENTOS below are distinct keys with no shared ending. A
   * caller wanting one of them must name that exact field.
   */
  public static final String AMT_REMOTO_EVENTOS_AGUARDE_BAIXAR_EVENTOS =
      "AMT_REMOTO_EVENTOS_AGUARDE_BAIXAR_EVENTOS";
  public static final String AMT_REMOTO_EVENTOS_CENTRAL_NAO_CONECTADA =
      "AMT_REMOTO_EVENTOS_CENTRAL_NAO_CONECTADA";
  public static final String AMT_REMOTO_EVENTOS_ERRO_CARREGAR_EVENTOS =
      "AMT_REMOTO_EVENTOS_ERRO_CARREGAR_EVENTOS";
  public static final String AMT_REMOTO_EVENTOS_BAIXANDO_EVENTOS =
      "AMT_REMOTO_EVENTOS_BAIXANDO_EVENTOS";
  public static final String AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO =
      "AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO";
  /**
   * BAIXANDO_FOTO_EVENTO also begins with AMT_REMOTO_EVENTOS_BAIXANDO_, so a match on that start
   * finds both this key and BAIXANDO_EVENTOS above.
   */
  public static final String AMT_REMOTO_EVENTOS_BAIXANDO_FOTO_EVENTO =
      "AMT_REMOTO_EVENTOS_BAIXANDO_FOTO_EVENTO";

  /**
   * Only the numbers 7 and 8 are declared for the BIPE_SIRENE_PARTICAO_ stem in this class. Adding
   * another number means adding a constant here with the same pattern.
   */
  public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_7 =
      "AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_7";
  public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_8 =
      "AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_8";

  public static final String AMT_REMOTO_TITULO_DISPOSITIVOS = "AMT_REMOTO_TITULO_DISPOSITIVOS";
  public static final String AMT_REMOTO_TITULO_DISPOSITIVOS_SEM_FIO =
      "AMT_REMOTO_TITULO_DISPOSITIVOS_SEM_FIO";
  /**
   * BAIXAR_DISPOSITIVOS_SEM_FIO and its _TOOLTIP twin below, like the ENVIAR pair after them,
   * follow the label-plus-_TOOLTIP rule. Each pair is two separate constants.
   */
  public static final String AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO =
      "AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO";
  public static final String AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO_TOOLTIP =
      "AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO_TOOLTIP";
  public static final String AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO =
      "AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO";
  public static final String AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO_TOOLTIP =
      "AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO_TOOLTIP";
  /**
   * SEM_DISPOSITIVOS_SEM_FIO_REGISTRADOS and DISPOSITIVOS_SEM_FIO_CENTRAIS_DIFERENTES both contain
   * DISPOSITIVOS_SEM_FIO, but neither starts with the stem of the BAIXAR or ENVIAR keys above.
   */
  public static final String AMT_REMOTO_SEM_DISPOSITIVOS_SEM_FIO_REGISTRADOS =
      "AMT_REMOTO_SEM_DISPOSITIVOS_SEM_FIO_REGISTRADOS";
  public static final String AMT_REMOTO_DISPOSITIVOS_SEM_FIO_CENTRAIS_DIFERENTES =
      "AMT_REMOTO_DISPOSITIVOS_SEM_FIO_CENTRAIS_DIFERENTES";
  /**
   * Six keys share the stem AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_: CONFIG, CONTROLES,
   * CONTROLE, SEM_FIO, CADASTRO_SF and REMOVER_SF.
   */
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONFIG =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONFIG";
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES";
  /**
   * CONTROLE differs from CONTROLES above only by the final S, and the CONTROLES text begins with
   * the whole CONTROLE text. A prefix match on this key therefore also matches CONTROLES.
   */
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLE =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLE";
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_SEM_FIO =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_SEM_FIO";
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF";
  public static final String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_REMOVER_SF =
      "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_REMOVER_SF";

  /**
   * The CADASTRAR and REMOVER confirmation keys share the stem AMT_REMOTO_CONFIRMACAO_ and sit
   * beside the CADASTRO_SF and REMOVER_SF subtitle keys. The two sets have different stems and are
   * not derived from each other.
   */
  public static final String AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO =
      "AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO";
  public static final String AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO =
      "AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO";

  /**
   * This PELRETRA_ key and the ENVIAR one below differ only in BAIXAR versus ENVIAR. The tab
   * indentation that starts here is layout only and does not change any value.
   */
  public static final String PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO =
					"PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO";

	public static final String PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO = 
					"PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_DISPOSITIVOS_SEM_FIO";
	
	/**
	 * This key's text uses English words while its neighbours use Portuguese ones. That makes no
	 * difference to a lookup, because the key is compared as an opaque string.
	 */
	public static final String PELRETRA_WIRELESS_DEVICE_NOT_FOUND_PANIC_SETTINGS = 
					"PELRETRA_WIRELESS_DEVICE_NOT_FOUND_PANIC_SETTINGS";
	
	/**
	 * CANAL_RF and CANAL_RF_TOOLTIP below form a label and tooltip pair under the
	 * AMT_REMOTO_CONFIG_DISPOSITIVOS_ stem.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF";
	
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF_TOOLTIP";
					
	/**
	 * The TECLADO_ keys run from 1 to 16, each with a _TOOLTIP twin, for 32 constants. For n = 3
	 * the pair is AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3 and the same text with
	 * _TOOLTIP appended.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9_TOOLTIP";

	/**
	 * Two-digit numbers start here. A prefix match on the text of TECLADO_1 also matches
	 * TECLADO_1_TOOLTIP and TECLADO_10 through TECLADO_16 with their tooltips, 16 strings in all,
	 * so exact equality is needed to pick one.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13_TOOLTIP";

	/**
	 * In this pair only, the tooltip key is declared before TECLADO_14. The order has no effect,
	 * since each field is set from a literal and reads no other field.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14_TOOLTIP";
	
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15";
	
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16_TOOLTIP";

	/**
	 * This unnumbered key's text is the start of all 32 numbered TECLADO keys above. Any search by
	 * prefix for it also returns those 32, so telling it apart requires exact comparison.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO";
	
	/**
	 * The SIRENE_ keys are numbered 1 to 3. Numbers 1 and 2 each have a _TOOLTIP twin declared
	 * right after them.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1";
	
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1_TOOLTIP";

	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2";
		
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2_TOOLTIP = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2_TOOLTIP";

	/**
	 * This SIRENE_3 text is a prefix of no other key in this class, because no longer SIRENE_3 key
	 * is declared.
	 */
	public static final String AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3 = 
					"AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3";

// ###################################################################################################
// ### Pages Titles ##################################################################################
// ###################################################################################################

   public final static String AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB = "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB";



// ###################################################################################################
// ### Config Geral - Dispositivos Vinculados ########################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1";

   /**
    * With LCD_1 above, the _XAT_4000_LCD_ stem has keys 1 to 4, and the _XAR_4000_SMART_ stem
    * below has the same four numbers. Both keep the BARRAMEENTO_AB segment exactly as spelled in
    * the section's subtitle key.
    */
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3";
   public final static String AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4="AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4";

   /**
    * The digits inside these names are part of the key text only. Nothing in this class converts
    * between a number and a key, so choosing SMART_1 through SMART_4 is up to the caller.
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
    * The extra spaces before the equals sign in this block line the literals up. They are outside
    * the quotes and do not affect any value.
    */
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL                                 = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_XAC                                            = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_XAC";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO                                = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA                          = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE                                = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE";
   /**
    * This block mixes two segments: BLOQUEIO_ starts 6 keys (RESET, STATUS_CENTRAL, XAC,
    * CONTROLE_REMOTO, TECLADO_SENHA_ERRADA, CADASTRO_FACIL_DISPOSITIVO_SF) and BLOQUEIA_ starts 7.
    * A search by one segment misses the other's keys, so the 13 keys must be listed by name.
    */
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO                     = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF                      = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL                     = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL";
   /**
    * The final 0 is part of the key text. It is unrelated to the numbered PARTICAO keys elsewhere,
    * since each key is a separate literal.
    */
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0                               = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0";
   public final static String AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF                   = "AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF";

// ###################################################################################################
// ### Config Geral - Teclado ########################################################################
// ###################################################################################################


   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0                         = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0";
   /**
    * The TECLA_2, TECLA_5, TECLA_8 and TECLA_ENTER endings in this group are plain text. Each key
    * stands alone, with no relation to the FUNCAO_TECLA_ digit keys further down.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2                             = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5                              = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8                            = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER                      = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA                          = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA               = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA";


   /**
    * Twelve FUNCAO_TECLA_ keys are declared here: PANICO, SOS and the digits 0 to 9. Each digit
    * has its own constant, so a caller maps a digit to its key by naming the field.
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
    * Five option keys, OPCAO_1 to OPCAO_5, follow the PANICO key. Together with PANICO itself, its
    * _TOOLTIP and PANICO_AUDIVEL, 8 keys begin with the text of FUNCAO_TECLA_PANICO, so prefix
    * matches on it are ambiguous.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4";
	public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5";
	public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP";
   /**
    * ATIVACAO_ALARME, REQUISICAO_MANUTENCAO and PANICO_AUDIVEL share the FUNCAO_TECLA_ stem but
    * have no number. They are separate from the digit keys above.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_ATIVACAO_ALARME                       = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_ATIVACAO_ALARME";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_REQUISICAO_MANUTENCAO                 = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_REQUISICAO_MANUTENCAO";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_AUDIVEL                        = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_AUDIVEL";

   /**
    * The DURESS_DIGIT group has a label, a tooltip and six digit keys, for 0 and 5 through 9.
    * Offering another digit requires a new constant following the _n_KEY pattern.
    */
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT                                = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT";
   public final static String AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP					       = "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP";
   /**
    * Tabs inside the whitespace here and on the tooltip line above are layout only. The literal
    * alone defines the key.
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
    * The BARRAMENTO segment in these keys has one E fewer than the BARRAMEENTO keys above. A text
    * search for one spelling will not find the other.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO           = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO";
   /**
    * This key's text starts with the whole text of the key above and adds _AUX. Only full-string
    * equality tells the two apart.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX       = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE                              = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART                    = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART               = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF                           = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF";
   /**
    * WIRELESS_DEVICE_TAMPER and TAMPER below both end in _TAMPER. A match on that ending finds
    * both, so a caller must use the exact field.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER                                        = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER";
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SENHA_ERRADA_VARIAS_VEZES                     = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SENHA_ERRADA_VARIAS_VEZES";
   /**
    * Counting the unnumbered first line of the block, 14 keys share the stem
    * AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_.
    */
   public final static String AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR                                   = "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR";

// ###################################################################################################
// ### Config Geral - Sensores #######################################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE                                       = "AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE";
   /**
    * Four keys share the AMT_REMOTO_CONFIG_SENSORES_ stem. The first two also share SENSOR_ after
    * it, while DETECCAO_CORTE_LINHA and TAMPER_GABINETE_CENTRAL do not.
    */
   public final static String AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE                              = "AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE";
   public final static String AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA                                      = "AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA";
   public final static String AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL                                   = "AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL";


// ###################################################################################################
// ### Config Geral - Configurações Gerais ###########################################################
// ###################################################################################################

   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES                                                    = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES";
   /**
    * The LIGACAO_SENSORES group has the unnumbered label, OPCAO_1 to OPCAO_8 and a _TOOLTIP, for
    * 10 keys. Each option text is the label text plus _OPCAO_n, so for n = 5 it ends in
    * LIGACAO_SENSORES_OPCAO_5.
    */
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8                                = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8";
   public final static String AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP                                        = "AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP";

	/**
	 * From here the keys mostly use English words after the AMT_REMOTO_ prefix. That has no effect
	 * on how they work, since each is only a string constant.
	 */
	public static final String AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_OPEN_FILE_DIRECTORY = "AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_OPEN_FILE_DIRECTORY";
	public static final String AMT_REMOTO_ERROR_CONNECTION_TIMEOUT_WRONG_VALUE = "AMT_REMOTO_ERROR_CONNECTION_TIMEOUT_WRONG_VALUE";
	/**
	 * PANEL_TIMEOUT_DESCRIPTION and PANEL_TIMEOUT_TOOLTIP below share the stem
	 * AMT_REMOTO_PANEL_TIMEOUT_. The second follows the _TOOLTIP ending used elsewhere.
	 */
	public static final String AMT_REMOTO_PANEL_TIMEOUT_DESCRIPTION = "AMT_REMOTO_PANEL_TIMEOUT_DESCRIPTION";
	public static final String AMT_REMOTO_PANEL_TIMEOUT_TOOLTIP = "AMT_REMOTO_PANEL_TIMEOUT_TOOLTIP";
	public static final String AMT_REMOTO_ADVANCED = "AMT_REMOTO_ADVANCED";
	public static final String AMT_REMOTO_PANEL_OPTIMIZE_PACKAGES_DESCRIPTION = "AMT_REMOTO_PANEL_OPTIMIZE_PACKAGES_DESCRIPTION";

	public static final String AMT_REMOTO_ONLINE_TAB_BYPASS_PANEL_ARMED = "AMT_REMOTO_ONLINE_TAB_BYPASS_PANEL_ARMED";
	/**
	 * This key and the others with a one-word ending, such as COPY and PASTE, carry no screen
	 * segment. Every reference to them shares one value.
	 */
	public static final String AMT_REMOTO_CLEAR = "AMT_REMOTO_CLEAR";

	public static final String AMT_REMOTO_ACESSO_BANCO_DADOS_RESTORE = "AMT_REMOTO_ACESSO_BANCO_DADOS_RESTORE";
	public static final String AMT_REMOTO_NOT_CONNECTED_WARNING = "AMT_REMOTO_NOT_CONNECTED_WARNING";
	/**
	 * This key starts with PELRETRA_ rather than AMT_REMOTO_, and the keys on lines 80 and 108 do
	 * too. Code that builds or filters keys by the AMT_REMOTO_ prefix would not reach these three.
	 */
	public static final String PELRETRA_MENSAGEM_SEND_GPRS_CONFIGURATION = "PELRETRA_MENSAGEM_SEND_GPRS_CONFIGURATION";
	/**
	 * The SETTINGS_VIEW_ keys here and below share the stem AMT_REMOTO_SETTINGS_VIEW_.
	 * DOWNLOAD_SETTINGS is a prefix of DOWNLOAD_SETTINGS_OBSERVATION, so only exact equality
	 * separates them.
	 */
	public static final String AMT_REMOTO_SETTINGS_VIEW_AUTOMATIC_DOWNLOAD_DESCRIPTION = "AMT_REMOTO_SETTINGS_VIEW_AUTOMATIC_DOWNLOAD_DESCRIPTION";

	public static final String AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS = "AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS";

	public static final String AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_TITLE = "AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_TITLE";
	public static final String AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_DESCRIPTION = "AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_DESCRIPTION";
	public static final String AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS_OBSERVATION = "AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS_OBSERVATION";

	/**
	 * Eleven keys share the stem AMT_REMOTO_USERS_9000_. The digits are key text only, and the
	 * CARD_, ACCESS_TO_ and PERMISSION_TO_ segments split them into smaller groups.
	 */
	public static final String AMT_REMOTO_USERS_9000_CARD_TEMPORARY_USER_EXPIRED = "AMT_REMOTO_USERS_9000_CARD_TEMPORARY_USER_EXPIRED";
	public static final String AMT_REMOTO_USERS_9000_CARD_TIME_TO_EXPIRE = "AMT_REMOTO_USERS_9000_CARD_TIME_TO_EXPIRE";
	public static final String AMT_REMOTO_USERS_9000_CARD_TEMPORARY = "AMT_REMOTO_USERS_9000_CARD_TEMPORARY";
	public static final String AMT_REMOTO_USERS_9000_CARD_TYPE = "AMT_REMOTO_USERS_9000_CARD_TYPE";
	public static final String AMT_REMOTO_USERS_9000_CARD_PERMISSIONS = "AMT_REMOTO_USERS_9000_CARD_PERMISSIONS";
	public static final String AMT_REMOTO_USERS_9000_CARD_EXPAND_ALL = "AMT_REMOTO_USERS_9000_CARD_EXPAND_ALL";
	public static final String AMT_REMOTO_USERS_9000_CARD_CLOSE_ALL = "AMT_REMOTO_USERS_9000_CARD_CLOSE_ALL";
	public static final String AMT_REMOTO_USERS_9000_ACCESS_TO_AMT_REMOTE = "AMT_REMOTO_USERS_9000_ACCESS_TO_AMT_REMOTE";
	public static final String AMT_REMOTO_USERS_9000_ACCESS_TO_GUARDIAN = "AMT_REMOTO_USERS_9000_ACCESS_TO_GUARDIAN";
	/**
	 * PERMISSION_TO_ARM and PERMISSION_TO_DISARM differ only by DIS. A slip between them compiles
	 * and selects the other key.
	 */
	public static final String AMT_REMOTO_USERS_9000_PERMISSION_TO_ARM = "AMT_REMOTO_USERS_9000_PERMISSION_TO_ARM";
	public static final String AMT_REMOTO_USERS_9000_PERMISSION_TO_DISARM = "AMT_REMOTO_USERS_9000_PERMISSION_TO_DISARM";

	public static final String AMT_REMOTO_SETORES_RECORDER = "AMT_REMOTO_SETORES_RECORDER";

	/**
	 * The AMT_REMOTO_EVENT_ stem used from here differs from the AMT_REMOTO_EVENTOS_ stem above at
	 * the fifth letter of that word. A prefix match on AMT_REMOTO_EVENT_ finds neither EVENTOS
	 * key, while AMT_REMOTO_EVENT without the underscore finds both.
	 */
	public static final String AMT_REMOTO_EVENT_RESTORE = "AMT_REMOTO_EVENT_RESTORE";

	public static final String AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ = "AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ";
	public static final String AMT_REMOTO_EVENT_TOTAL_EVENTS = "AMT_REMOTO_EVENT_TOTAL_EVENTS";
	public static final String AMT_REMOTO_EVENT_AUTOMATIC_PANEL_EVENTS_READING_IS_ENABLE = "AMT_REMOTO_EVENT_AUTOMATIC_PANEL_EVENTS_READING_IS_ENABLE";

	public static final String AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON = "AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON";
	public static final String AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON_TOOLTIP = "AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON_TOOLTIP";
	/**
	 * Counting the button and its tooltip here plus the ten DIALOG_ keys below, 12 keys start with
	 * AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_.
	 */
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON_TOOLTIP = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON_TOOLTIP";
	public static final String AMT_REMOTO_EVENT_ALL_EVENT_BUFFER_ALREADY_READ = "AMT_REMOTO_EVENT_ALL_EVENT_BUFFER_ALREADY_READ";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_TITLE = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_TITLE";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION";
	/**
	 * EVENT_NUMBER is a prefix of EVENT_NUMBER_TOOLTIP and EVENT_NUMBER_COMPLEMENT_FORMAT, so
	 * three keys start with this text. Lookups must compare the full string.
	 */
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_TOOLTIP = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_TOOLTIP";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_COMPLEMENT_FORMAT = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_EVENT_NUMBER_COMPLEMENT_FORMAT";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_OPTION = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_OPTION";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_MESSAGE = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_ALL_EVENT_MESSAGE";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_READ_EVENTS_BUTTON_TITLE = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_READ_EVENTS_BUTTON_TITLE";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_INVALID_EVENT_NUMBER_VALUE = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_INVALID_EVENT_NUMBER_VALUE";
	public static final String AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_BUFFER_SIZE_MESSAGE = "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_BUFFER_SIZE_MESSAGE";

	/**
	 * The value is the key text itself and holds no address. Whatever this key maps to is kept
	 * outside this class.
	 */
	public static final String AMT_REMOTO_AJUDA_SITE_LINK = "AMT_REMOTO_AJUDA_SITE_LINK";

	// Errors
	public static final String AMT_REMOTO_ERROR_MESSAGE_MULTIPLE_REGISTERS_FOUND_TO_CONNECT = "AMT_REMOTO_ERROR_MESSAGE_MULTIPLE_REGISTERS_FOUND_TO_CONNECT";

	/**
	 * RELOAD stands alone with no screen segment, like CLEAR, COPY and PASTE. Changing its literal
	 * affects every user of the constant.
	 */
	public static final String AMT_REMOTO_RELOAD = "AMT_REMOTO_RELOAD";

	/**
	 * The INTEGRATED_SIREN_TRIGGER_VOLUME group has the label, a _TOOLTIP and two option keys
	 * ending in HIGHER_OPTION and ENTRY_BEEP_OPTION, for four keys on one stem.
	 */
	public static final String AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME = "AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME";
	public static final String AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_TOOLTIP = "AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_TOOLTIP";
	public static final String AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_HIGHER_OPTION = "AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_HIGHER_OPTION";
	public static final String AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_ENTRY_BEEP_OPTION = "AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_ENTRY_BEEP_OPTION";

	public static final String AMT_REMOTO_REMOTE_UPDATE_VIA_MOBILE_NETWORK_ALERT = "AMT_REMOTO_REMOTE_UPDATE_VIA_MOBILE_NETWORK_ALERT";
	/**
	 * This key uses the PELRETRA_ prefix among AMT_REMOTO_ keys. Its text has no segment after
	 * CONNECTING.
	 */
	public static final String PELRETRA_CONNECTING = "PELRETRA_CONNECTING";

	/**
	 * Seven keys here, plus the mobile-network one below, share the stem
	 * AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_. STATUS_REBOOTING and STATUS_UPDATE_APPLIED_REBOOTING
	 * both end in REBOOTING but are distinct strings.
	 */
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_REBOOTING = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_REBOOTING";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INTERRUPTED = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INTERRUPTED";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_RECONNECTING = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_RECONNECTING";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_STATUS_POLLING_FAILED = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_STATUS_POLLING_FAILED";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_RETRYING_STATUS = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_RETRYING_STATUS";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_APPLIED_REBOOTING = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_APPLIED_REBOOTING";

	/**
	 * CHECK_CRONOS_ERROR uses the stem AMT_REMOTO_CLIENT_BATCH_UPDATE_ without STATUS_. A match on
	 * the STATUS_ stem does not include it.
	 */
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_CRONOS_ERROR = "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_CRONOS_ERROR";
	public static final String AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND = "AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND";

	/**
	 * The RESTORING_ keys below share the stem AMT_REMOTO_SETTINGS_RESTORING_, and two of them end
	 * in _PROGRESS. CANCELLING does not share that stem.
	 */
	public static final String AMT_REMOTO_SETTINGS_CANCELLING = "AMT_REMOTO_SETTINGS_CANCELLING";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_BACKUP = "AMT_REMOTO_SETTINGS_RESTORING_BACKUP";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_DB_PROGRESS = "AMT_REMOTO_SETTINGS_RESTORING_DB_PROGRESS";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_AMT_REMOTO_MIGRATION = "AMT_REMOTO_SETTINGS_RESTORING_AMT_REMOTO_MIGRATION";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_MIGRATION_PROGRESS = "AMT_REMOTO_SETTINGS_RESTORING_MIGRATION_PROGRESS";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_FINALIZING_SCHEMAS_UPDATE = "AMT_REMOTO_SETTINGS_RESTORING_FINALIZING_SCHEMAS_UPDATE";
	public static final String AMT_REMOTO_SETTINGS_RESTORING_UPDATING_SCHEMAS = "AMT_REMOTO_SETTINGS_RESTORING_UPDATING_SCHEMAS";
	/**
	 * The two BACKUP_ keys share AMT_REMOTO_BACKUP_ but not the SETTINGS_ stem above. Searching by
	 * either stem misses the other group.
	 */
	public static final String AMT_REMOTO_BACKUP_ERROR_FILE_NOT_FOUND = "AMT_REMOTO_BACKUP_ERROR_FILE_NOT_FOUND";
	public static final String AMT_REMOTO_BACKUP_SELECT_DB_FILE = "AMT_REMOTO_BACKUP_SELECT_DB_FILE";

	/**
	 * SECTOR_NAME is a prefix of SECTOR_NAME_NOT_DEFINED, so only full-string equality picks one
	 * of the two.
	 */
	public static final String AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME = "AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME";
	public static final String AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED = "AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED";

	public static final String AMT_REMOTO_PGM_EVENTO_PGM_AUTO_ATV_DTV = "AMT_REMOTO_PGM_EVENTO_PGM_AUTO_ATV_DTV";

	public static final String PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_MENU = "PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_MENU";
	/**
	 * Each restoration key below puts RESTAURACAO_ before a stem that also appears without it,
	 * such as MASCARAMENTO_SETOR and OCIOSIDADE_SETOR. This key spells AUTO_ATIVACAO, while its
	 * restoration twin spells AUTOATIVACAO, so inserting RESTAURACAO_ into this text does not
	 * produce that twin's value.
	 */
	public static final String AMT_REMOTO_PUSH_EVENTO_AUTO_ATIVACAO_ADIADA = "AMT_REMOTO_PUSH_EVENTO_AUTO_ATIVACAO_ADIADA";
	public static final String AMT_REMOTO_PUSH_EVENTO_DISPARO_POR_INATIVIDADE = "AMT_REMOTO_PUSH_EVENTO_DISPARO_POR_INATIVIDADE";

	public static final String AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_MASCARAMENTO_SETOR = "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_MASCARAMENTO_SETOR";
	public static final String AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_OCIOSIDADE_SETOR = "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_OCIOSIDADE_SETOR";

	public static final String AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_AUTOATIVACAO_ADIADA = "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_AUTOATIVACAO_ADIADA";

	public static final String AMT_REMOTO_PUSH_EVENTO_ZONA_DESABILITADA_COM_FALHA = "AMT_REMOTO_PUSH_EVENTO_ZONA_DESABILITADA_COM_FALHA";

	/**
	 * The two RESTAURACAO_TAMPER_DIGITAL_ keys differ only in the SENSOR or MODULO_EXPANSAO
	 * ending.
	 */
	public static final String AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_SENSOR = "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_SENSOR";
	public static final String AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_MODULO_EXPANSAO = "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_MODULO_EXPANSAO";

	/**
	 * MASCARAMENTO_SETOR and OCIOSIDADE_SETOR here pair with the RESTAURACAO_ keys above. Each
	 * member of a pair is a separate constant declared apart from its twin.
	 */
	public static final String AMT_REMOTO_PUSH_EVENTO_MASCARAMENTO_SETOR = "AMT_REMOTO_PUSH_EVENTO_MASCARAMENTO_SETOR";
	public static final String AMT_REMOTO_PUSH_EVENTO_OCIOSIDADE_SETOR = "AMT_REMOTO_PUSH_EVENTO_OCIOSIDADE_SETOR";
	public static final String AMT_REMOTO_PUSH_EVENTO_FALHA_ATIVACAO = "AMT_REMOTO_PUSH_EVENTO_FALHA_ATIVACAO";
	public static final String AMT_REMOTO_PUSH_EVENTO_TENTATIVA_ATIVACAO_COM_SETOR_ABERTO = "AMT_REMOTO_PUSH_EVENTO_TENTATIVA_ATIVACAO_COM_SETOR_ABERTO";

	/**
	 * The digits in this key are part of its text only. No code in this class reads or checks
	 * them.
	 */
	public static final String AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO = "AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO";

	/**
	 * EDIT_KEY_FOB and its _TOOLTIP twin follow the pair rule and join the AMT_REMOTO_USERS_9000_
	 * stem, making 13 keys on it.
	 */
	public static final String AMT_REMOTO_USERS_9000_EDIT_KEY_FOB = "AMT_REMOTO_USERS_9000_EDIT_KEY_FOB";
	public static final String AMT_REMOTO_USERS_9000_EDIT_KEY_FOB_TOOLTIP = "AMT_REMOTO_USERS_9000_EDIT_KEY_FOB_TOOLTIP";

	public static final String AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT = "AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT";
	/**
	 * USERS_9000_DOWNLOADING_USERS and ZONES_9000_DOWNLOADING_ZONES use different stems, so
	 * grouping keys by the USERS_ or ZONES_ segment splits them.
	 */
	public static final String AMT_REMOTO_USERS_9000_DOWNLOADING_USERS = "AMT_REMOTO_USERS_9000_DOWNLOADING_USERS";
	public static final String AMT_REMOTO_ZONES_9000_DOWNLOADING_ZONES = "AMT_REMOTO_ZONES_9000_DOWNLOADING_ZONES";

	/**
	 * Six keys share the stem AMT_REMOTO_ZONES_INVALID_. Each ends in a different field name, so a
	 * caller picks the one matching the value it rejects.
	 */
	public static final String AMT_REMOTO_ZONES_INVALID_SENSIBILITY_TIME = "AMT_REMOTO_ZONES_INVALID_SENSIBILITY_TIME";
	public static final String AMT_REMOTO_ZONES_INVALID_SMART_ZONES_TIME = "AMT_REMOTO_ZONES_INVALID_SMART_ZONES_TIME";
	public static final String AMT_REMOTO_ZONES_INVALID_OPEN_ZONES_WARNING_TIME = "AMT_REMOTO_ZONES_INVALID_OPEN_ZONES_WARNING_TIME";
	public static final String AMT_REMOTO_ZONES_INVALID_INACTIVE_ZONES_WARNING_TIME = "AMT_REMOTO_ZONES_INVALID_INACTIVE_ZONES_WARNING_TIME";
	public static final String AMT_REMOTO_ZONES_INVALID_NUMBER_OF_TRIGGER = "AMT_REMOTO_ZONES_INVALID_NUMBER_OF_TRIGGER";
	public static final String AMT_REMOTO_ZONES_INVALID_ZONE_NAME = "AMT_REMOTO_ZONES_INVALID_ZONE_NAME";

	public static final String AMT_REMOTO_COPY = "AMT_REMOTO_COPY";
	public static final String AMT_REMOTO_PASTE = "AMT_REMOTO_PASTE";

	/**
	 * Two keys share the stem AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_. A new shortcut option means
	 * declaring another constant on that stem.
	 */
	public static final String AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_NO_FUNCTIONS = "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_NO_FUNCTIONS";
	public static final String AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_ALARM_ACTIVATION = "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_ALARM_ACTIVATION";
}
