package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AMT8000 extends ModeloCentral implements EventPictureService {

	@Override
	public String ativarCentral(int particao, boolean stay) throws Exception {
		// Partition 0 means all partitions and is sent as 0xFF. Partitions 1 to 16 are sent as
		// their own byte value.
		if (particao < 0 || particao > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int offset = 0;
		byte[] data = new byte[2];

		// Se a partição é zero então ativa todas as partições
		particao = (particao == 0) ? 0xFF : particao;

		// Partição
		data[offset++] = (byte) particao;

		// Modo de arme
		if (stay)
			data[offset++] = 0x02;
		else
			data[offset++] = 0x01;

		// The same command, 16414, both arms and disarms. The second byte picks the mode: 0x00
		// disarms, 0x01 arms and 0x02 arms stay.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16414);
		// Success is a reply that echoes 16414. A 61693 reply carries a NACK reason. Anything else
		// is reported as an unknown error.
		if (ProtocoloAMT8000.verificarResposta(dados, 16414)) {
			return "{\"sucesso\" : true}";
		} else if (ProtocoloAMT8000.verificarResposta(dados, 61693)) {
			return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
		} else {
			return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
		}
	}

	@Override
	public boolean clearTriggerCommand() throws Exception {
		// This command has no payload.
		byte[] data = new byte[0];
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16403);
		// Only a 61694 reply counts as success. Any other reply returns false without logging.
		if (ProtocoloAMT8000.verificarResposta(dados, 61694)) {
			return true;
		}
		return false;
	}

	@Override
	public String desativarCentral(int particao) throws Exception {

		if (particao < 0 || particao > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int offset = 0;
		byte[] data = new byte[2];

		// Se a partição é zero então desativa todas as partições
		particao = (particao == 0) ? 0xFF : particao;

		// Partição
		data[offset++] = (byte) particao;

		// Desarme
		data[offset++] = 0x00;

		// Same command as arming, with mode byte 0x00.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16414);

		if (ProtocoloAMT8000.verificarResposta(dados, 16414)) {
			return "{\"sucesso\" : true}";
		} else if (ProtocoloAMT8000.verificarResposta(dados, 61693)) {
			return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
		} else {
			return "{\"erro\" : \"desconhecido\"}";
		}

	}

	@Override
	public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
		if (idPGM < 0 || idPGM > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}
		int offset = 0;
		byte[] data = new byte[2];

		// idPGM is limited to 0 to 16. operacao is not checked, and only its low 8 bits are sent.
		data[offset++] = (byte) idPGM;
		data[offset++] = (byte) operacao;

		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 17839);

		// The reply byte that holds 0xFE sits at index 9 over an IP receiver and at index 7
		// otherwise. Any other value there counts as failure.
		if (dados[(isReceptorIP) ? 9 : 7] == 0xFE) {
			return true;
		}

		// The NACK reason is passed as a log parameter. The message itself is null.
		Logger.getLogger(AMT8000.class.getName()).log(Level.SEVERE, null, this.getMotivoNack(dados));
		return false;

	}

	/**
	 * Salvar data central
	 * 
	 * @param dataCentral Data no formato informado em pattern.
	 * @param pattern     Formato da data.
	 * @param dayOfWeek   Dia da semana.
	 * @return True caso a central confirme o comando.
	 * @throws java.lang.Exception
	 */
	public boolean salvarDataCentral(String dataCentral, String pattern, int dayOfWeek) throws Exception {
                // Any failure while parsing is rethrown with the same message. This includes a bad
                // pattern or a null argument. The original cause is not kept.
                LocalDate dataHora = null;
                try{
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                    dataHora = LocalDate.parse(dataCentral, formatter);

                    if (dataHora == null){
                       throw new Exception(String.format("A data informada é inválida"));
                    }
                } catch (Exception e){
                    throw new Exception(String.format("A data informada é inválida"));
                }
		int offset = 0;
		byte[] data = new byte[5];
		// The date goes out as BCD. Each decimal value is turned into its decimal text, and that
		// text is parsed as hex. Day 25 becomes "25", which becomes 0x25, so the panel sees the
		// digits 2 and 5. Year 2024 becomes 24, which becomes 0x24. This only gives two valid BCD
		// digits for years 2000 to 2099. The first byte is always 0x00.
		data[offset++] = 0x00;
		// Dia
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getDayOfMonth(), 16);
		// Mes
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getMonthValue(), 16);
		// Ano
		data[offset++] = (byte) Integer.parseInt("" + (dataHora.getYear() - 2000), 16);
		// Dia da semana
		data[offset++] = (byte) Integer.parseInt("" + dayOfWeek, 16);

		// The command is confirmed by a 61694 reply. Anything else returns false.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9377);
		return ProtocoloAMT8000.verificarResposta(dados, 61694);
	}

	/**
	 * Salvar hora central
	 * 
	 * @param dataCentral Hora no formato HH:mm:ss.
	 * @return True caso a central confirme o comando.
	 * @throws java.lang.Exception
	 */
	public boolean salvarHoraCentral(String dataCentral) throws Exception {
               // Any parse failure is rethrown with the same message, and the original cause is
               // not kept.
               LocalTime dataHora = null;
                try{
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                    dataHora = LocalTime.parse(dataCentral, formatter);
                    

                    if (dataHora == null){
                       throw new Exception(String.format("A hora informada é inválida"));
                    }
                } catch (Exception e){
                    throw new Exception(String.format("A hora informada é inválida"));
                }
		int offset = 0;
		byte[] data = new byte[4];
		// Same BCD trick as for the date. Each field is printed in decimal and re-read as hex, so
		// 23:59:07 is sent as 0x23, 0x59, 0x07. HH:mm:ss keeps every field at two digits, so each
		// byte holds two BCD digits.
		data[offset++] = 0x00;
		// Hora
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getHour(), 16);
		// Minuto
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getMinute(), 16);
		// Segundo
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getSecond(), 16);

		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9386);
		return ProtocoloAMT8000.verificarResposta(dados, 61694);
	}

	/**
	 * Ler selecao de eventos push
	 * 
	 * @return JSON com o estado (habilitado ou não) de cada evento push
	 * @throws java.lang.Exception
	 */
	public String toReadSelectedEventsPush() throws Exception {

		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		// A payload byte of 0xFF makes this a read rather than a write.
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14624);

		// Converte para binario
		String resposta = "{\"eventosPushHabilitados\":{";
		// Bytes dados[1] to dados[6] are bit masks, one flag per bit. Index 0 of the response is
		// not read here. Each byte is turned into binary text and padded to 8 characters. This
		// assumes each entry is 0 to 255. A wider value would shift which bit index 7 lands on.
		String aux = Integer.toBinaryString(dados[1]);

		// Completa os zeros a esquerda que faltam
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL
		int indice = 7;
		// Index 7 is the rightmost character, which is the least significant bit. So the first key
		// takes bit 0 and each later key takes the next higher bit. With dados[1] = 0x05
		// ("00000101"), ARME_DESARME_USUARIO is true, ARME_STAY is false and DISPARO_ZONA is true.
		resposta += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[2]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR,
		// (bit não utilizado)
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		// Bit 3 of this byte is skipped, so FALHA_SUPERVISAO_RF reads bit 4. Removing this line
		// would move every later flag in the byte down by one bit.
		indice--;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[3]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[4]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[5]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO,
		// AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER,
		// AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM,
		// AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER,
		// AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD,
		// AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += ",\"AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[6]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH
		indice = 7;
		// Only bits 0 and 1 of the sixth byte are reported. The other six bits are ignored.
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += "}}";

		return resposta;
	}


	/**
	 * ler Eventos Contact ID Abertura Zona
	 * 
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAberturaZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		// Every Contact ID reader sends the same 0xFF read payload and differs only in the command
		// code.
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14753);

		String resposta = "{\"eventosContactIdZonaAbertura\":[";
		// Contact ID codes start at dados[1]. Each code takes two entries, so 64 zones need at
		// least 129 entries.
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			// Integer.toHexString drops leading zeros, so each entry gives one or two hex digits.
			// The entries 0x01 and 0x30 give "1" + "30" = "130". That becomes "1a3" after the zero
			// swap, wait, it becomes "13a", and then "13A". Zeros are swapped for "a" before
			// toUpperCase so they come out as "A".
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}
		// Every entry is written with a leading comma. This strips the one right after "[". Codes
		// hold only hex digits, so no other "[," can occur. With no entries, nothing is stripped.
		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Zona
	 *
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdRestauracaoZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14609);

		String resposta = "{\"eventosContactIdZonaRestauracao\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}
		resposta = resposta.replace("[,", "[");
		resposta += "]}";

		return resposta;
	}

	/**
	 * ler Eventos Contact ID Abertura Tamper Zona
	 *
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAberturaTamperZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14754);

		String resposta = "{\"eventosContactIdTamperZonaAbertura\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Tamper Zona
	 * 
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdRestauracaoTamperZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14610);

		String resposta = "{\"eventosContactIdTamperZonaRestauracao\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Desativar Alarme
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 99, com os dígitos zero
	 *         representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdDesativarAlarme() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14755);

		String resposta = "{\"eventosContactIdDesativarAlarme\":[";
		int offset = 1;
		// Ids here run from 0 to 99, not from 1. That is 100 codes, so at least 201 entries in
		// dados.
		for (int i = 0; i < 100; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Ativar Alarme
	 *
	 * @return JSON com os códigos Contact ID de ids 0 a 99, com os dígitos zero
	 *         representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAtivarAlarme() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14611);

		String resposta = "{\"eventosContactIdAtivarAlarme\":[";
		int offset = 1;
		for (int i = 0; i < 100; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Abertura Sistema
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 28 (exceto o id 11), com
	 *         os dígitos zero representados por A.
	 * @throws java.lang.Exception
	 */
	public String lerEventosContactIdAberturaSistema() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14756);

		String resposta = "{\"eventosContactIdAberturaSistema\":[";
		int offset = 1;
		// 29 slots from 0 to 28 are read, so dados needs at least 59 entries.
		for (int i = 0; i < 29; i++) {
			if (i == 11) {
				// Id 11 is left out of the output. Its two entries are still skipped so that ids
				// 12 to 28 read their own pair.
				offset += 2;
			} else {
				resposta += ",{\"id\":" + i + ", \"codigo\":\""
						+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
								.toUpperCase())
						+ "\"}";
			}
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Sistema
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 28 (exceto o id 24), com
	 *         os dígitos zero representados por A.
	 * @throws java.lang.Exception
	 */
	public String lerEventosContactIdRestauracaoSistema() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14612);

		String resposta = "{\"eventosContactIdRestauracaoSistema\":[";
		int offset = 1;
		for (int i = 0; i < 29; i++) {
			if (i == 24) {
				// Id 24 is left out of the output. Its two entries are still skipped so that ids
				// 25 to 28 stay aligned.
				offset += 2;
			} else {
				resposta += ",{\"id\":" + i + ", \"codigo\":\""
						+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
								.toUpperCase())
						+ "\"}";
			}
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

}
