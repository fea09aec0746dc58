/*
 * Holds the Portuguese error texts shown for connection, packet, password, zone, network, date and
 * index validation failures. Entries containing %d or %s are templates that callers fill with
 * String.format, passing arguments in placeholder order; the rest are used as is. These are static
 * final String constants, so their values are inlined into the code that uses them at compile
 * time, and changing a text requires recompiling those callers.
 */
package br.com.pelretra.amtremotoprotocolo.utils;

public class Message {

	public final static String ERRO_SOCKET_NAO_CONECTADO = "Socket não conectado";
	public final static String ERRO_PACOTE_INVALIDO = "Pacote inválido";
	public final static String ERRO_SENHA_INVALIDA = "Senha inválida";
	public final static String ERRO_CENTRAL_CALL_BACK = "Central em call back";
	public final static String ERRO_VERSAO_INVALIDA = "Versão inválida";
	public final static String ERRO_FUNCIONALIDADE_NAO_IMPLEMENTADA = "Funcionalidade não implementada";
	/**
	 * The accepted lengths 0, 4 or 6 here, and the user range 0 to 64 below, appear only in the
	 * wording; nothing in this class enforces them.
	 */
	public final static String ERRO_TAMANHO_SENHA_INVALIDO = "O tamanho da senha é inválido, são aceitos somente, 0, 4 ou 6 dígitos!";
	public final static String ERRO_USUARIO_SENHA_INVALIDO = "O usuário informado é inválido, são permitidos somente usuários de 0 a 64!";
	public final static String ERRO_SENHAS_PART_QUANTIDADE = "Devem ser informadas os dados de 60 senhas!";
	public final static String ERRO_SENHA_PART_QUANTIDADE = "Deve ser informada os dados de 1 senha!";
	public final static String ERRO_ZONAS_PART_QUANTIDADE = "Devem ser informadas os dados de 64 zonas!";
	public final static String ERRO_ZONAS_PART_QUANTIDADE_2018_E_SMART = "Devem ser informadas os dados de 48 zonas!";
	public final static String ERRO_NUMERO_CONTA_MONITORAMENTO = "A conta de monitoramento deve ser de 1 a 4";
	public final static String ERRO_SOMENTE_NUMERO = "São aceitos somente números!";
	public final static String ERRO_IP_INVALIDO = "O IP informado é inválido!";
	public final static String ERRO_DNS_INVALIDO = "O DNS informado é inválido!";
	/**
	 * Takes one integer: String.format(ERRO_TAMANHO_INVALIDO, 6) gives "O valor informado deve
	 * conter 6 caracteres".
	 */
	public final static String ERRO_TAMANHO_INVALIDO = "O valor informado deve conter %d caracteres";
	public final static String ERRO_FAIXA_VALOR_NUMERO = "O valor informado deve estar entre %d e %d";
	/**
	 * Takes a label, then two integers, in that order:
	 * String.format(ERRO_FAIXA_VALOR_NUMERO_LABEL, "número", 1, 4) gives "O número informado deve
	 * estar entre 1 e 4". Passing a non-integer where %d stands raises
	 * IllegalFormatConversionException.
	 */
	public final static String ERRO_FAIXA_VALOR_NUMERO_LABEL = "O %s informado deve estar entre %d e %d";
	public final static String ERRO_VALOR_NUMERO_LABEL = "O %s informado ser %d";
	public final static String ERRO_TAMANHO_MAXIMO_INVALIDO = "O valor informado deve conter até %d caracteres";
	public final static String ERRO_OPCAO_PROTOCOLO_MONITORAMENTO = "A opção de protocolo de monitoramento deve ser 1 ou 2";
	public final static String ERRO_ALFANUMERICO = "O valor informado deve ser alfanumérico";
	public final static String ERRO_EVENTOS_QUANTIDADE = "Devem ser informados os dados de %d eventos!";
	public final static String ERRO_TAMANHO_TELEFONE = "O Telefone não pode ser maior que 20 dígitos";
	public final static String ERRO_MODELO_NAO_PERMITIDO = "O modelo de central utilizado não foi reconhecido, favor verificar!";
	public final static String ERRO_JA_CONECTADO = "A aplicação já está conectada a uma central, só pode ser conectada uma central por vez!";
	/**
	 * Takes the central model name as its single %s argument.
	 */
	public final static String ERRO_FUNCIONALIDADE_INDISPONIVEL_MODELO = "Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.";
	public final static String ERRO_NAO_IMPLEMENTADO = "Essa funcionalidade ainda não está implementada.";
	public final static String ERRO_INDICE_INVALIDO_PARTICAO = "Indice da partição informada é inválido.";
	public final static String ERRO_DATA_INVALIDA = "A data informada é inválida";
	public final static String ERRO_HORA_INVALIDA = "A hora informada é inválida";
	public final static String ERRO_INDICE_INVALIDO_PGM = "Indice da pgm informado é inválido.";
}
