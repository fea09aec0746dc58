/*
 * Collects error types in one static list shared by all callers and turns them into one localized
 * message. includError adds an error type only when the list does not already hold it, so each
 * type appears at most once, in the order it was first added. buildErrorMessage looks up each
 * queued type's string key through StringsSistema, joins the texts and then empties the list.
 * Callers therefore queue errors, build the message once and start again with an empty list. With
 * nothing queued, it returns a generic save-error text instead.
 */
package br.com.pelretra.amtremoto.helpers.message;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.ArrayList;
import java.util.List;

public abstract class ErrorMessagesHelper {

	public static final List<TypeErros> errorList = new ArrayList<>();
	
	public static void includError(TypeErros error){
		// The check returns true when the error may be added, so a false result marks a duplicate
		// and the call returns without changing the list.
		if(!checkIfThisErrorAlreadyExists(error))
			return;
		
		errorList.add(error);
	}
	
	public static boolean checkIfExistsErrors(){
		return (errorList != null && !errorList.isEmpty()) ;
	}

	/**
	 * Returns true for an empty list or one that lacks the error, and false only when the error is
	 * already present, so true here means the error is absent.
	 */
	private static boolean checkIfThisErrorAlreadyExists(TypeErros error){

		if (!checkIfExistsErrors())
			return true;
		
		if (errorList.contains(error))
			return false;
		
		return true;

	}
	
	public static void clearErrorsList(){
		
		// Clearing is skipped on an empty list, which gives the same result as clearing it.
		if (checkIfExistsErrors())
			errorList.clear();
		
	}
	
	//======================================================================================================================================//
	//====================================================================TYPE ERROS========================================================//
	//======================================================================================================================================//
	
	public enum TypeErros{

		/**
		 * Each constant carries a StringsSistema key rather than display text, and
		 * buildErrorMessage resolves that key through StringsSistema.getString.
		 */
		INVALID_PASSWORD("PELRETRA_SENHA_INVALIDA"),
		PGM_EMPTY_PASSWORD("AMT_REMOTO_PGM_EMPTY_PASS_ERROR"),
		PASSWORD_CONFIRMATION_ERROR("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA"),
		NO_ALARM_CENTER_MODEL_SELECTED("AMT_REMOTO_MODELO_CENTRAL_CLIENTE_NAO_SELECIONADO"),
		INVALID_MAC_ADDRESS("AMT_REMOTO_ENDERECO_MAC_INVALIDO"),
		INVALID_USERNAME_OR_PASSWORD("AMT_REMOTO_ERRO_LOGIN"),
		EMPTY_FIELDS("AMT_REMOTO_ERRO_SALVAR_CLIENTE"),
		PROTECTED_USERNAME("AMT_REMOTO_ERRO_NOME_USUARIO_PROTEGIDO"),
		REPEATED_USERNAME("AMT_REMOTO_ERRO_NOME_USUARIO_EM_USO"),
		INVALID_IP_DNS("PELRETRA_ENDERECO_INVALIDO"),
		DNS_NOT_ALLOEWD("AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_DNS_NAO_PERMITIDO"),
		IP_NOT_ALLOEWD("AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_IP_NAO_PERMITIDO"),
		ERROR_ON_SAVE("AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"),
		NO_DEVICE_REGISTERED("AMT_REMOTO_SEM_DISPOSITIVOS_SEM_FIO_REGISTRADOS"),
		DIFFERENT_ALARM_CENTER_DEVICES("AMT_REMOTO_DISPOSITIVOS_SEM_FIO_CENTRAIS_DIFERENTES"),
		CONNECTION_ERROR_CENTRAL("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE"),
		ERRO_EVENTO_SEM_FOTO_ASSOCIADA("AMT_REMOTO_ERRO_EVENTO_SEM_FOTO_ASSOCIADA"),
		ERRO_INDICE_FOTO_INVALIDO("AMT_REMOTO_ERRO_INDICE_FOTO_INVALIDO"),
		ERRO_FRAGMENTO_FOTO_INVALIDO("AMT_REMOTO_ERRO_FRAGMENTO_FOTO_INVALIDO"),
		ERRO_GRAVANDO_FOTO("AMT_REMOTO_ERRO_GRAVANDO_FOTO"),
		ERRO_RECEBIMENTO_FOTO_FALHOU("AMT_REMOTO_ERRO_RECEBIMENTO_FOTO_FALHOU"),
		DISPOSITIVO_GRAVADO_SUCESSO("AMT_REMOTO_DISPOSITIVO_GRAVADO_SUCESSO"),
		DISPOSITIVO_APAGADO_SUCESSO("AMT_REMOTO_DISPOSITIVO_APAGADO_SUCESSO"),
		ERRO_RF_INVALIDO("AMT_REMOTO_ERRO_RF_INVALIDO"),
		ERRO_AO_APAGAR("AMT_REMOTO_ERRO_AO_APAGAR"),
		ERRO_POSICAO_VAZIA("AMT_REMOTO_ERRO_POSICAO_VAZIA"),
		ERRO_DISPOSITIVO_JA_GRAVADO("AMT_REMOTO_ERRO_DISPOSITIVO_JA_GRAVADO"),
		ERROR_CONNECTION_TIMEOUT_SETTING("AMT_REMOTO_ERROR_CONNECTION_TIMEOUT_WRONG_VALUE"),
		ERROR_REPEATED_PASSWORD("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHAS_DUPLICADAS"),
		ERROR_INVALID_COMMAND("AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO"),
		ERROR_ACTION_CANCELED("AMT_REMOTO_OPERACAO_CANCELADA"),
		ERROR_INVALID_PORT("AMT_REMOTO_MENU_CONFIG_MONITORAMENTO_PORTA_NAO_PERMITIDO"),
		;

		private final String message;
		
		TypeErros(String message) {
			this.message = message;
		}
		
		public String getMessage() {
			return message;
		}
		
	}
	
	//=====================================================================================================================================//
	//====================================================MONTAR STRING DE ERROS================================================//
	//=====================================================================================================================================//
	
	public static String buildErrorMessage(){
		String message = "";
		
		if (checkIfExistsErrors()){
			for (TypeErros error : errorList) {
				// The texts are appended with no separator, so INVALID_PASSWORD followed by
				// EMPTY_FIELDS yields the first text immediately followed by the second.
				message += StringsSistema.getString(error.getMessage());
			}
			// Clearing here uses up the queued errors, so a second call with nothing new queued
			// returns the generic text instead of repeating them.
			errorList.clear();
		}else
			message = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
		
		return message;
	}
	
	
}
