package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;

/**
 * Model-specific reader for the push-event enable flags. Both methods read 8 bytes from EEPROM and
 * turn each used bit into a JSON boolean. Bits not listed are not reported.
 */
public class AMT2018ESMART extends ModeloCentral {


	// Reads the push-event enable flags for opening events and returns them as JSON text
	@Override
	public String lerBloqueioEnvioEventosAbertura() throws Exception {
		//Leitura em hexadecimal
		int[] eventosPushHabilitados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02AD, 0x08));
		//Tratamento de resultado em binário
		String resultado = "{\"eventosPushHabilitados\":{";
		// Shift binds tighter than &, so "eventoBinario >> 3 & 0x01" is bit 3 of the byte. For
		// example, 0x29 (0010 1001) gives bits 0, 3 and 5 true and bits 6 and 7 false. Indexes 0
		// to 7 are read, so a returned array shorter than 8 throws ArrayIndexOutOfBoundsException.
		// The mask keeps only bits 0 to 7, so higher bits in the int never change the result.
		int eventoBinario = eventosPushHabilitados[0];
		// Only the first key has no leading comma. Every later key starts with one, so moving or
		// removing this line breaks the JSON.
		resultado += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		// No bit is consulted here: this key is always true, whatever the byte holds. Bits 1, 2
		// and 4 of byte 0 are not reported.
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_CERCA_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Byte 1 maps all eight bits, from bit 0 up to bit 7.
		eventoBinario = eventosPushHabilitados[1];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_PUSH_EVENTO_TAMPER_MODULO_EXPANSAO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Bit 6 of byte 2 is not reported.
		eventoBinario = eventosPushHabilitados[2];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Byte 3 maps all eight bits.
		eventoBinario = eventosPushHabilitados[3];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Bits 1 and 6 of byte 4 are not reported.
		eventoBinario = eventosPushHabilitados[4];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Byte 5 starts at bit 2. Bits 0, 1 and 5 are not reported.
		eventoBinario = eventosPushHabilitados[5];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Bit 7 of byte 6 is not reported.
		eventoBinario = eventosPushHabilitados[6];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA_MODULO_EXPANSAO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_RF_CADASTRADO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_CADASTRADA_ALTERADA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_SUCESSO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_FALHA\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_PORTA_ABERTA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");

		// Only bits 0 and 2 of the last byte are used.
		eventoBinario = eventosPushHabilitados[7];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_CONTROLE_REMOTO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_ENTRADA_LIGA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		// Closes the inner flags object and then the outer wrapper. The keys are fixed literals
		// and the values are only true or false, so no escaping is needed.
		resultado += "}}";
		return resultado;
	}

	// Reads the push-event enable flags for closing events and returns them as JSON text
	@Override
	public String lerBloqueioEnvioEventosFechamento() throws Exception {
		//Leitura em hexadecimal
		int[] eventosPushHabilitados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02B5, 0x08));
		//Tratamento de resultado em binário
		String resultado = "{\"eventosPushHabilitados\":{";
		// This block starts at 0x02B5, which is 0x02AD + 8. It sits right after the 8 bytes read
		// by the opening-event reader. Bit 4 of byte 0 is not reported.
		int eventoBinario = eventosPushHabilitados[0];
		resultado += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_CERCA_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Bits 3 and 4 of byte 1 are not reported.
		eventoBinario = eventosPushHabilitados[1];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_MODULO_EXPANSAO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		// Bit 7 of byte 2 is not reported.
		eventoBinario = eventosPushHabilitados[2];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");

		// Only bit 0 of byte 3 is used here.
		eventoBinario = eventosPushHabilitados[3];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");

		// Index 4 is skipped entirely, so no flag in this method comes from byte 4. The array must
		// still hold at least 8 entries, because indexes 6 and 7 are read below.
		eventoBinario = eventosPushHabilitados[5];
		// Bits 0, 1 and 4 of byte 5 are not reported.
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[6];
		// Bits 3 and 4 of byte 6 are not reported.
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_REDE_ELETRICA_PRESENTE\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPOSITIVO_RF_APAGADO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SENHA_APAGADA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ZONA_DESABILITADA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_PORTA_ABERTA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_APP\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[7];
		// Bits 0 to 3 of the last byte are used. Bits 4 to 7 are not reported.
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_CONTROLE_REMOTO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_CONTROLE_REMOTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_ENTRADA_LIGA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		// Same closing as the opening-event reader. The output shape is
		// {"eventosPushHabilitados":{...}}, with the keys in the order they are appended.
		resultado += "}}";
		return resultado;
	}
}
