package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import java.util.Arrays;
import java.util.List;

/**
 * Status reader for this panel model; lerStatusCentral queries the panel over protocoloConexao and
 * hand-builds a single JSON object string.
 */
public class AMT4010 extends ModeloCentral {

	/**Método utilizado para ler o status da central
	 * 
	 */
	@Override
	public String lerStatusCentral() throws Exception {
		// The status frame layout read below: [0] model, [1] firmware, [2] partition arm bits,
		// [3..18] zone pairs, [19] keypad icons, [20..23] voltages, [24..28] time and date,
		// [29..30] PGMs 4 to 19.
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		System.out.println("dados:" + Arrays.toString(dados));
		// Bit 0 of this one EEPROM byte decides both the "particionada" flag and whether
		// partitions 1 to 4 are listed.
		int[] dadosRetornaParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
		String jsonRetorno = "{";

		// Inicio - Comando que retorna modelo da central e versao firmware
		int pos = 0;
		int modeloCentral = dados[pos++];
		jsonRetorno += "\"modelo\":"+modeloCentral+", ";
		
		String versao = Integer.toHexString(dados[pos++]);
		// The hex digits are split into major and minor, and a "0" is appended after; e.g. 0x52
		// gives "52", then "5.2", sent as "5.20".
		versao = versao.substring(0, 1) + "." + versao.substring(1, 2);

		jsonRetorno += "\"versaoFirmware\":\"" + versao + "0\" ";
		// Fim - Comando que retorna modelo da central e versao firmware

		// Informa se a central esta particionada ou nao
		
		jsonRetorno += ", \"particionada\":" + ((dadosRetornaParticionamento[0] & 0x01) != 0) + " ";
		
		// Armazena todos os estados das PGMs
		Boolean pgmsAtivas[] = new Boolean[19];

		// Bytes 29 and 30 fill slots 3 to 18, least significant bit first, so bit 0 of byte 29 is
		// PGM 4.
		int offset = 29;
		int posicao = 3;
		for (int j = 0; j < 2; j++) {
			int aux = dados[offset++];
			for (int ii = 0; ii < 8; ii++)
				pgmsAtivas[posicao++] = (aux & (1 << ii)) != 0;
		}

		int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
		
		jsonRetorno += (","+jsonSirenStatus(dadosMenuFuncoes));

		// PGMs 1 a 3 vem dos bits 4 a 6 do menu de funcoes, em ordem inversa
		offset = 4;
		// Bit 4 lands in slot 2 and bit 6 in slot 0. An empty reply leaves all three false.
		posicao = 2;
		for (int ii = offset; ii < 7; ii++)
			pgmsAtivas[posicao--] = (dadosMenuFuncoes.length > 0 && (dadosMenuFuncoes[0] & (1 << ii)) != 0);

		jsonRetorno += ",\"pgms\":[";
		int indicePGM = 1;
		for (int k = 0; k < 19; k++) {
			jsonRetorno += (indicePGM == 1 ? "{" : ",{") + "\"id\":" + (indicePGM++) + ",\"acionada\":" + pgmsAtivas[k] + "}";
		}
		jsonRetorno += "],";

		/**
		 * Lógica para ler informações da placa de rede da central
		 */
		// Inicio - Comando que retorna informações placa de rede central
		int dadosStatusInformacoesPlacaRedeCentral[] = protocoloConexao
				.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1776, 6));

		jsonRetorno += "\"informacoesPlacaRede\":[";

		// Each MAC byte is padded to two hex digits and uppercased, e.g. 0x0a becomes "0A".
		String mac1 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[0]);
		String mac2 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[1]);
		String mac3 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[2]);
		String mac4 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[3]);
		String mac5 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[4]);
		String mac6 = Integer.toHexString(dadosStatusInformacoesPlacaRedeCentral[5]);
		mac1 = mac1.length() == 1 ? ("0" + mac1) : mac1;
		mac2 = mac2.length() == 1 ? ("0" + mac2) : mac2;
		mac3 = mac3.length() == 1 ? ("0" + mac3) : mac3;
		mac4 = mac4.length() == 1 ? ("0" + mac4) : mac4;
		mac5 = mac5.length() == 1 ? ("0" + mac5) : mac5;
		mac6 = mac6.length() == 1 ? ("0" + mac6) : mac6;

		String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
		String macFinal = mac.toUpperCase();

		// The trailing comma before "]" is removed later by the ",]" replacement at the end.
		jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" },";
		jsonRetorno += "],";
		// Fim - Comando que retorna informações da placa de rede
		
		if (versaoFirmware > 380) {
			jsonRetorno += createBusDevicesJson();
		}
		
		int zona = 0;
		Boolean zonasAbertas[] = new Boolean[64];
		Boolean zonasDisparadas[] = new Boolean[64];
		Boolean zonasByPass[] = new Boolean[64];

		// Zone bytes alternate open/triggered starting at index 3. Eight pairs give 64 zones.
		int indiceZona = 1;
		Boolean zonasUser = true;
		pos = 3;
		for (int j = 0; j < 8; j++) {
			int aux = dados[pos++];
			int auxZonaDisparada = dados[pos++];

			String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
			String zonasAbertasString = Integer.toBinaryString(aux);
			for (int k = zonasAbertasString.length(); k < 8; k++) {
				zonasAbertasString = "0" + zonasAbertasString;
			}
			for (int k = zonasDisparadasString.length(); k < 8; k++) {
				zonasDisparadasString = "0" + zonasDisparadasString;
			}
			// Reading the padded string from the right maps bit 0 to the lowest zone; e.g. 0x05
			// pads to "00000101", so zones 1 and 3 are set.
			for (int k = 7; k >= 0; k--) {
				zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
				zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
				zona++;
			}
		}
		
		List<Integer> zonesStay = readZonesStay();
		
		// Estados das particoes da central
		jsonRetorno += "\"particoes\":[";
		// Partition 0 counts as armed only when all four low bits of byte 2 are set.
		jsonRetorno += "{\"id\": 0," + "\"ativada\":" + ((dados[2] & 0x0F) == 0x0F) + ",\"ativadaStay\":"+(dados[2] == 0xFF)+","+"\"" + JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED  +"\":" + !zonesStay.isEmpty() +"}";
		
		if ((dadosRetornaParticionamento[0] & 0x01) != 0) {
			int indiceParticao = 1;
			// Each address is passed with the partition of the same position to
			// checkIfPartitionContainsZoneStay.
			List<Integer> partitionAddressList = Arrays.asList(0x100, 0x108, 0x110, 0x118);
			for (int k = 0; k < 4; k++) {
				
				// Bit k of byte 2 is partition k+1 armed, and bit k+4 is its stay state.
				jsonRetorno += "," + "{\"id\":" + (indiceParticao++) + ",\"ativada\":" + ((dados[2] & (1 << k)) != 0) + ",\"ativadaStay\":"+((dados[2] & (1 << (k+4))) != 0)+",\"" + JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED  +"\":" + checkIfPartitionContainsZoneStay(zonesStay, partitionAddressList.get(k))+"}";
			}
		}
		jsonRetorno += "],";

		// Estados das zonas byPass da central
		int dadosStatusByPass[] = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
		
		System.out.println("dados:" + Arrays.toString(dadosStatusByPass));
		
		zona = 0;
		for (int j = 0; j < 8; j++) {
			// The bypass reply uses the same eight-byte, bit-0-first layout as the zone bytes.
			int aux = dadosStatusByPass[j];
			String zonasByPassString = Integer.toBinaryString(aux);
			for (int k = zonasByPassString.length(); k < 8; k++) {
				zonasByPassString = "0" + zonasByPassString;
			}
			for (int k = 7; k >= 0; k--) {
				zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
			}
		}

		jsonRetorno += "\"zonas\":[";

		for (int k = 0; k < 64; k++) {
			jsonRetorno += (indiceZona == 1 ? "{" : ",{") + "\"id\":" + (indiceZona++) + ",\"aberta\":" + zonasAbertas[k]
					+ ",\"disparada\":" + zonasDisparadas[k] + ",\"bypass\":" + zonasByPass[k] + ",\"user\":" + zonasUser
					+ "}";
		}

		jsonRetorno += "],";

		// Inicio - Comando que retorna status dos problemas da central
		int dadosStatusProblemaCentral[] = protocoloConexao
				.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
		
		System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));
		jsonRetorno += "\"problemas\":[";
		if ((dadosStatusProblemaCentral[0] & 0x01) != 0)
			jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
		// When the battery is reported absent, the low battery and short circuit bits are not
		// reported.
		if ((dadosStatusProblemaCentral[0] & 0x04) != 0) {
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
		} else {
			if ((dadosStatusProblemaCentral[0] & 0x02) != 0)
				jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";

			if ((dadosStatusProblemaCentral[0] & 0x08) != 0)
				jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
		}
		if ((dadosStatusProblemaCentral[0] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";

		if ((dadosStatusProblemaCentral[1] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
		if ((dadosStatusProblemaCentral[1] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
		if ((dadosStatusProblemaCentral[1] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
		if ((dadosStatusProblemaCentral[1] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";

		if ((dadosStatusProblemaCentral[1] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
		if ((dadosStatusProblemaCentral[1] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
		if ((dadosStatusProblemaCentral[1] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
		if ((dadosStatusProblemaCentral[1] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";

		if ((dadosStatusProblemaCentral[2] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_1\"";
		if ((dadosStatusProblemaCentral[2] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_2\"";
		if ((dadosStatusProblemaCentral[2] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_3\"";
		if ((dadosStatusProblemaCentral[2] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_PGM_4\"";

		if ((dadosStatusProblemaCentral[2] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_1\"";
		if ((dadosStatusProblemaCentral[2] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_2\"";
		if ((dadosStatusProblemaCentral[2] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_3\"";
		if ((dadosStatusProblemaCentral[2] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_4\"";

		if ((dadosStatusProblemaCentral[3] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_5\"";
		if ((dadosStatusProblemaCentral[3] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_EXPANSOR_ZONAS_6\"";

		if ((dadosStatusProblemaCentral[3] & 0x10) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
		if ((dadosStatusProblemaCentral[3] & 0x20) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
		if ((dadosStatusProblemaCentral[3] & 0x40) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
		if ((dadosStatusProblemaCentral[3] & 0x80) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";

		if ((dadosStatusProblemaCentral[4] & 0x01) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
		if ((dadosStatusProblemaCentral[4] & 0x02) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
		if ((dadosStatusProblemaCentral[4] & 0x04) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
		if ((dadosStatusProblemaCentral[4] & 0x08) != 0)
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";

		// Bytes 5 to 10 give 48 wireless sensor flags numbered 17 to 64. Tamper and short circuit
		// below use bytes 11 to 26, numbered 1 to 64. The reply must hold at least 27 bytes.
		int indice = 17;
		for (int j = 5; j < 11; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice + "\"";
				indice++;
			}
		}

		indice = 1;
		for (int j = 11; j < 19; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice + "\"";
				indice++;
			}
		}

		indice = 1;
		for (int j = 19; j < 27; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0)
					jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice + "\"";
				indice++;
			}
		}
		jsonRetorno += "],";
		// Every problem entry except power failure starts with a comma, so a list that begins with
		// one is fixed here.
		jsonRetorno = jsonRetorno.replace("[,", "[");
		// Fim - Comando que retorna status dos problemas da central

		// Niveis da fonte e da bateria da central
		pos = 19;
		int iconesTeclado = dados[pos++];

		int coeficiente = 61;
		int tensaoFonteHighByte = dados[pos++];
		int tensaoFonteLowByte = dados[pos++];

		// Voltage is a big-endian 16-bit raw value divided by 61; e.g. 0x03, 0x00 gives 768 / 61 =
		// 12.59.
		float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;

		sourceAux = sourceAux / coeficiente;

		jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";

		int tensaoBateriaHigh = dados[pos++];
		int tensaoBateriaLow = dados[pos++];

		float auxBat = tensaoBateriaHigh * 256 + tensaoBateriaLow;

		auxBat = auxBat / coeficiente;

		jsonRetorno += "\"nivelBateria\":" + auxBat + ", ";

		String hora = String.format("%02d", dados[pos++]);
		String minuto = String.format("%02d", dados[pos++]);
		String horario = hora + ":" + minuto + ":00";

		String dia = String.format("%02d", dados[pos++]);
		String mes = String.format("%02d", dados[pos++]);
		// The panel sends a two-digit year, e.g. 24 becomes 2024.
		int ano = (2000 + dados[pos++]);
		String data = dia + "/" + mes + "/" + ano;

		// Data e hora da central

		jsonRetorno += "\"dataCentral\":\"" + data + " " + horario + "\" ";
		jsonRetorno += ",\"dia\":" + "\"" + dia + "\"";
		jsonRetorno += ",\"mes\":" + "\"" + mes + "\"";
		jsonRetorno += ",\"ano\":" + "\"" + ano + "\"";
		jsonRetorno += ",\"hora\":" + "\"" + horario + "\"";

		if (modeloCentral == 0x41) {
			int statusPgm411 = dados[pos++];
			int i = dados[pos++];
		}

		jsonRetorno += "}";
		
		// These replacements remove the commas left before closing brackets and any doubled commas
		// from the string building above.
		jsonRetorno = jsonRetorno.replaceAll(",]", "]");
		jsonRetorno = jsonRetorno.replaceAll(",,", ",");
		return jsonRetorno;
	}

}
