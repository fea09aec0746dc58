/*
 * Implements the 24-zone AMT 2008 RF panel model on top of ModeloCentral. Each operation builds a
 * command with Protocolo, sends it through the shared protocoloConexao, and turns the returned
 * byte array into hand-built JSON, or packs caller values into bytes for an EEPROM write.
 * Zone-group settings are 3-byte bitmaps at fixed EEPROM addresses. They are decoded by
 * traduzirZonas and written through the inherited montarDadosBoolean. The PGM mode/event byte at
 * 0x234 is written by saveOperationsModeAndEventsOfPgms and read back by lerConfigSaidasPgm.
 * lerStatusCentral combines five separate requests into one JSON object.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2008RF extends ModeloCentral{

    /**
     * Sets the identity fields inherited from ModeloCentral. id is 5 and modelo is 8 for this
     * panel. The connection, receiver-IP flag and firmware version are kept for later commands.
     */
    public AMT2008RF(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        super();
        this.id = 5L;
        this.modelo = 8;
        this.nomeModelo = "AMT 2008 RF";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }
    
	@Override
	public String lerConfigSaidasPgm() throws Exception {
		// Reads 2 bytes at 0x234, but only the first is decoded. It is the same byte that
		// saveOperationsModeAndEventsOfPgms writes, so a save followed by a read round-trips.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x234, 2));

		//Byte no formato mmmmeeee (m=modo, e=evento), lido como dois dígitos hexadecimais
		String aux="";
		
		// Left-pads the hex text to two digits so that charAt(0) is the high nibble and charAt(1)
		// the low nibble. For example, 0x5A gives "5a", which is mode 5 and event 10. 0x07 gives
		// "7", padded to "07", which is mode 0 and event 7.
		if(dados[0] !=0){
			aux = Integer.toHexString(dados[0]);
			if(aux.length() < 2){
				aux = "0" + aux;
			}
		}else{
			aux = "00";
		}
		
		String jsonRetorno = "{\"modoPgm1\":" + Integer.valueOf(aux.charAt(0)+"", 16) + ", ";
		jsonRetorno += "\"eventoPgm1\":" + Integer.valueOf(aux.charAt(1)+"", 16) + "}";

		return jsonRetorno;
	}
	
	@Override
	public String lerStatusCentral() throws Exception {
		
		// The status reply is laid out as follows. Byte 0 is the model and byte 1 the firmware.
		// Byte 2 holds the partition arm bits. Bytes 3 to 8 hold the zone pairs, bytes 16 to 19
		// the voltages and bytes 20 to 24 the clock.
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		
		int indice= 0;
		
		// Bit 0 of the EEPROM byte at 0x2A3 decides whether the panel reports partitions. It
		// controls both the "particionada" flag and whether per-partition entries are emitted.
		int[] retornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A3,1));
		
		
		String jsonRetorno = "{";
		
		//Lendo modelo central
		int modeloCentral = dados[indice++];
		jsonRetorno += "\"modelo\":" + modeloCentral + ", ";
		
		//Lendo versão firmware
		String versao = Integer.toHexString(dados[indice++]);
		// Splits the two hex digits of the firmware byte into "major.minor" and appends a trailing
		// "0". For example, 0x12 becomes "1.20". The byte must be at least 0x10 so that the hex
		// text has a second character for substring(1, 2).
		versao = versao.substring(0, 1) + "." + versao.substring(1, 2);
		jsonRetorno += "\"versaoFirmware\":\"" + versao+ "0\" ";
		
		//Lendo partições ou partição
        jsonRetorno += ", \"particionada\":" + ((retornoParticionamento[0] & 0x01) != 0) + " ";
		
		jsonRetorno += ",\"particoes\":[";
		

		//Geral
		jsonRetorno += "{\"id\": 0,\"ativada\":" + (dados[2]==0x03) + "}";
		
		if((retornoParticionamento[0] & 0x01) != 0){
			
			int indiceParticao = 1;
			
			//2 partições
			for(int k = 0; k<2;k++){
				// Partition id k+1 is armed when bit k of byte 2 is set. Bit 0 maps to partition 1
				// and bit 1 to partition 2.
				jsonRetorno += ",{\"id\":" + indiceParticao++ + ",\"ativada\":" + ((dados[2] & (1 << k)) != 0) + "}";
			}
		}
		
		
		
		jsonRetorno += "]";		
		//Leitura de 3 grupos de 8 zonas
		//max 24
		int zona=0;
		
		Boolean[] zonasAbertas = new Boolean[24];		
		Boolean[] zonasDisparadas = new Boolean[24];
		Boolean[] zonasByPass = new Boolean[24];
		
		indice=3;
		
		int aux ;
		int indiceZona=1;
		boolean zonasUser = true;
		
		// The three groups are interleaved as an open byte followed by a fired byte, so the loop
		// reads bytes 3/4, 5/6 and 7/8. Each group covers zones 8j+1 to 8j+8.
		for(int j = 0 ; j<3;j++){
			
			aux = dados[indice++];
			int auxZonaDisparada = dados[indice++];
			String zonasDisparadasString = Integer.toBinaryString(auxZonaDisparada);
			String zonasAbertasString = Integer.toBinaryString(aux);
			
			// Left-pads to 8 binary digits so that index 7 is always bit 0. Walking k from 7 down
			// to 0 maps bit 0 to the lowest zone of the group. For example, an open byte of 0x05
			// ("00000101") marks the group's first and third zones open.
			for(int k = zonasAbertasString.length(); k<8; k++){
				zonasAbertasString = "0" + zonasAbertasString;
			}
			
			for(int k = zonasDisparadasString.length(); k<8; k++){
				zonasDisparadasString = "0" + zonasDisparadasString;
			}
			
			for(int k = 7; k >=0;k--){
				zonasAbertas[zona] = zonasAbertasString.charAt(k) == '1';
				zonasDisparadas[zona] = zonasDisparadasString.charAt(k) == '1';
				zona++;
			}
		} 
		
		
		// Bypass flags come from a separate command. Its bytes 0 to 2 use the same bit-0-first
		// mapping, filling zones 1 to 24.
		int[] dadosStatusByPass = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusByPass());
		System.out.println("dados:" + Arrays.toString(dadosStatusByPass));
		zona = 0;
				
		for (int j = 0 ; j < 3 ; j++ ){
			aux = dadosStatusByPass[j];
			String zonasByPassString = Integer.toBinaryString(aux);
			
			for(int k= zonasByPassString.length(); k<8;k++){
				zonasByPassString = "0" + zonasByPassString;
			} 
			for(int k = 7; k >= 0; k--){
				zonasByPass[zona++] = zonasByPassString.charAt(k) == '1';
			}
		}    
		
		jsonRetorno += ",\"zonas\":[";
		
		for(int k = 0; k < 24; k++){

			// indiceZona starts at 1, so only the first object omits the leading comma. "user" is
			// reported as true for all 24 zones.
			jsonRetorno += (indiceZona == 1 ? "{" : ",{") + "\"id\":" + (indiceZona++) + ",\"aberta\":" + zonasAbertas[k]
					+ ",\"disparada\":" + zonasDisparadas[k] +",\"bypass\":" + zonasByPass[k] + ",\"user\":" + zonasUser + "}";
		}
		
		jsonRetorno += "],";
		
		
		// Each set bit in the problem reply appends one tag with a leading separator. Byte 0
		// covers power and battery, byte 1 keypad and receiver communication, and the upper nibble
		// of byte 3 keypad tamper. Byte 4 covers the siren, the phone line and event
		// communication.
		int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas());
		System.out.println("dadosStatusProblemaCentral:" + Arrays.toString(dadosStatusProblemaCentral));
		
		jsonRetorno += "\"problemas\":[";
		if((dadosStatusProblemaCentral[0] & 0x01) != 0){
			// This is the only tag written without a comma. When it is absent, the first tag
			// present starts with a comma, which the replace after the array closes removes.
			jsonRetorno += " \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA\"";
		} if((dadosStatusProblemaCentral[0] & 0x02) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA\"";
		} if((dadosStatusProblemaCentral[0] & 0x04) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE\"";
		} if((dadosStatusProblemaCentral[0] & 0x08) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO\"";
		} if((dadosStatusProblemaCentral[0] & 0x10) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR\"";
		}
		
		if((dadosStatusProblemaCentral[1] & 0x01) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_1\"";
		} if((dadosStatusProblemaCentral[1] & 0x02) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_2\"";
		} if((dadosStatusProblemaCentral[1] & 0x04) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_3\"";
		} if((dadosStatusProblemaCentral[1] & 0x08) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_4\"";
		} if((dadosStatusProblemaCentral[1] & 0x10) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_1\"";
		} if((dadosStatusProblemaCentral[1] & 0x20) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_2\"";
		} if((dadosStatusProblemaCentral[1] & 0x40) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_3\"";
		} if((dadosStatusProblemaCentral[1] & 0x80) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_4\"";
		}
		

		if((dadosStatusProblemaCentral[3] & 0x10) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_1\"";
		} if((dadosStatusProblemaCentral[3] & 0x20) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_2\"";
		} if((dadosStatusProblemaCentral[3] & 0x40) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_3\"";
		} if((dadosStatusProblemaCentral[3] & 0x80) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_4\"";
		}
		
		
		if((dadosStatusProblemaCentral[4] & 0x01) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE\"";
		} if((dadosStatusProblemaCentral[4] & 0x02) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE\"";
		} if((dadosStatusProblemaCentral[4] & 0x04) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA\"";
		} if((dadosStatusProblemaCentral[4] & 0x08) != 0){
			jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO\"";
		}

		// status bateria baixa
		indice = 11;
		// Bytes 5 to 10 give 48 bits for wireless sensor low battery. Numbering starts at 11, so
		// bit 0 of byte 5 is sensor 11 and bit 7 of byte 10 is sensor 58. indice advances for
		// every bit, set or not, so the numbering stays tied to bit position.
		for (int j = 5; j < 11; j++) {
			for (int k = 0; k < 8; k++) {
				if ((dadosStatusProblemaCentral[j] & (1 << k)) != 0) {
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + indice  + "\"";
				}
				indice++;
			}
		}
				
		indice=1;
		// Bytes 11 and 12 give zone tamper for zones 1 to 16. Bit k of byte 12 is zone 9+k.
		for(int j = 11; j<13; j++){
			for(int k = 0 ;k <8 ; k++){
				if((dadosStatusProblemaCentral[j] & (1 << k)) != 0){
					jsonRetorno += ", \"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_" + indice  + "\"";
				}
				
				indice ++;
				
			}
		}
		
		indice=1;
		// Bytes 13 and 14 give zone short circuit for zones 1 to 16, numbered the same way as the
		// tamper block.
		for(int j = 13; j<15; j++){
			for(int k = 0 ;k <8 ; k++){
				if((dadosStatusProblemaCentral[j] & (1 << k)) != 0){
					jsonRetorno += ",\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_" + indice  + "\"";
				}
				indice ++;
			}
		}
		
		
		jsonRetorno += "],";
		// Turns "[," into "[" so that the problem array is valid when its first tag came with a
		// comma. The earlier arrays all open with "{", so they are not affected.
		jsonRetorno = jsonRetorno.replace("[,", "[");
		
		
		
		
		// Requests the function menu with argument 0x10. Byte 0 of the reply carries the PGM
		// output states.
		int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(0x10));
		
		//ID PGM 1 é igual a 0x05, e a 2 igual a 0x06    02 = 5 , 01 = 6 
		int offset = 0x06;
		int posicao = 0;
		
		Boolean[] pgmsAtivas = new Boolean[19];
		
		// Copies bit 6 of byte 0 into position 0 and bit 5 into position 1.
		for (int ii = offset; ii >= offset -1 ; ii--) {
			pgmsAtivas[posicao++] = (dadosMenuFuncoes[0] & (1 << ii)) != 0;
		}
		
		jsonRetorno += "\"pgms\":[";
				
		int indicePGM = 1;
		
		// Emits only position 1 (bit 5 of the menu byte), as PGM id 1.
		for (int k = 1; k < 2; k++) {
			jsonRetorno += (indicePGM == 1 ? "{" : ",{") + "\"id\":" + (indicePGM++) + ",\"acionada\":" + pgmsAtivas[k] + "}";
		}
		
		jsonRetorno += "],";
		
		jsonRetorno = jsonRetorno.replace("[,", "[");
		
		
		
		//Lendo status bateria e fonte 
		indice = 16;
		
		// Each voltage is a big-endian 16-bit value divided by 67. For example, the bytes 0x03 and
		// 0x52 give 850, and 850 / 67 ≈ 12.69.
		int coeficiente= 67;
		int tensaoFonteHighByte =  dados[indice++];
		int tensaoFonteLowByte =  dados[indice++];
		
		float sourceAux = tensaoFonteHighByte * 256 + tensaoFonteLowByte;
		
		sourceAux /= coeficiente;
		
		jsonRetorno += "\"nivelFonte\":" + sourceAux + ", ";
		
		int tensaoBateriaHigh =  dados[indice++];
		int tensaoBateriaLow =  dados[indice++];
		
		float bateriaAux= tensaoBateriaHigh*256 + tensaoBateriaLow;
		
		bateriaAux /= coeficiente;
		
		jsonRetorno += "\"nivelBateria\":" + bateriaAux + ", ";
		
		//Lendo data da central
		String hora = String.format("%02d",dados[indice++]);
		String minuto = String.format("%02d", dados[indice++]);
		String horario = hora + ":" + minuto + ":00";
		
		String dia = String.format("%02d", dados[indice++]);
		String mes = String.format("%02d", dados[indice++]);
		int ano = dados[indice++] + 2000;
		
		String data = dia + "/" + mes + "/" + ano;
		
		jsonRetorno += "\"dataCentral\":\"" + (data + " " + horario ) + "\"";
		jsonRetorno += ",\"dia\":\"" + dia + "\"";
		jsonRetorno += ",\"mes\":\"" + mes + "\"";
		jsonRetorno += ",\"ano\":\"" + ano + "\"";
		jsonRetorno += ",\"hora\":\"" + horario + "\"";

		
		//Status PGM, lido apenas quando o modelo é 0x41
		if(modeloCentral == 0x41) {
			int statusPgm411 = dados[indice++];
			int i = dados[indice++];	
		}

		jsonRetorno += "}";
		
		return jsonRetorno;
	} 

	
	@Override
	public String lerZonasParticaoA() throws Exception {
		// Each zone-group reader below fetches 3 bytes (24 zone bits) from its own EEPROM address.
		// Groups are spaced 8 bytes apart from 0x100, except the chime group at 0x211. The
		// matching salvar method writes to the same address.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x100, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasParticaoB() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x108, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasRapidas() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x120, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasInteligentes() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x128, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasSilenciosas() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x130, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasNA() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x138, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasAtivas() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x140, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasTemporizadas() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x148, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasSeguidoras() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x150, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonas24Horas() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x158, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasPanico() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x160, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasEmergenciaMedica() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x168, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasIncendio() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x170, 3));
		return traduzirZonas(dados);
	}

	@Override
	public String lerZonasFuncaoChime() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x211, 3));
		return traduzirZonas(dados);
	}	

	@Override
	public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception{
		Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
		resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE,this.lerTempoAutoAtivacao());
		resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO,this.lerHorarioAutoAtivacao());
		resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, this.lerConfigGerais());
		return resultado;
	}

	@Override
	public boolean salvarZonasParticaoA(boolean[] zonas) throws Exception {
		// Checks that exactly 24 flags are supplied, one per zone, before any write is sent.
		// Otherwise an exception is thrown and the EEPROM is left unchanged.
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x100, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasParticaoB(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x108, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasRapidas(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x120, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasInteligentes(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x128, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x130, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasNA(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x138, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasAtivas(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x140, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasTemporizadas(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x148, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasSeguidoras(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x150, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasPanico(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x160, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonas24Horas(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x158, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasEmergenciaMedica(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x168, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasIncendio(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x170, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
		if (zonas.length != 24) {
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		}
    	// Arrays.copyOf forces the packed data to exactly 3 bytes. It truncates a longer array, or
    	// pads a shorter one with the element type's default, so the write at 0x211 covers only
    	// the 24 chime bits.
    	return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x211, Arrays.copyOf(montarDadosBoolean(zonas), 3)));
	}
	
	@Override
	public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
		
		int tamanho = 16;

		//O range aceito das zonas vai de 1 a 25.
		if( (zona < 1 || zona > 25) ) {

			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona",1, 32));
			}

			// Names of up to 16 characters are accepted, and an empty name is allowed and writes
			// 16 zero bytes. A null name throws a NullPointerException at length().
			if(nome.length() > 0 ){
			if(nome.length() > tamanho ){
			throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));  
			}
			}else if(nome.length() < 0){
			throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));  
			}

			byte dados[] = new byte[16];

			//populando até onde a string se extende.
			int i;
			for ( i = 0; i < nome.length(); i++)
			{
			// The cast keeps only the low 8 bits of each UTF-16 char, so characters above 0xFF do
			// not survive unchanged.
			dados[i] = (byte)nome.charAt(i);
			}

			//populando o restante com zeros.
			for (; i < 16; i++)
			{
			dados[i] = (byte) 0;
			}

			//posição depende do identificador.
			int endereco = 0x800 + (16* (zona-1));

			return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
	}
	
    
    @Override
    protected boolean saveOperationsModeAndEventsOfPgms(Map<Integer,Map<Tag.TagsEscrita, Integer>> operationModeAndEventMap) throws Exception {
		
		// Only the entry for PGM 1 is used, so the map must contain key 1. Both mode and event
		// values must be present, because unboxing a missing value throws a NullPointerException.
		if(operationModeAndEventMap==null || operationModeAndEventMap.isEmpty() || !operationModeAndEventMap.containsKey(1)) {
			throw new Exception("Invalid data of method saveOperationMode in class "+this.getClass().getName());
		}

		Map<Tag.TagsEscrita, Integer> modeAndEventMap=operationModeAndEventMap.get(1);//{Mode:xxxx,Event:yyyy}
	
		int mode=modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
		int event=modeAndEventMap.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);
	
		// Packs the mode into the high nibble and the event into the low one. For example, mode 5
		// and event 10 give 0x5A. Masking each value to 4 bits keeps one field from spilling into
		// the other.
		int operationModeAndEvent= ((mode&0x0F)<<4) | (event&0x0F);//O byte será m=mode,e=event mmmmeeee
		operationModeAndEvent=operationModeAndEvent&0xFF;//Limita o valor a 8 bits
	
		return writeDataInEeprom(new int[] {operationModeAndEvent},0x234); 
	}

    
   @Override
    protected String traduzirZonas(int dados[]) {
    	// Each new byte's 8 bits are placed in front of the text built so far. The last character
    	// is therefore bit 0 of the first byte, and reading from the end numbers zones bit 0
    	// first. For example, {0x01, 0x80, 0x00} marks zona1 and zona16 true.
    	String valorCompleto = "";
    	for (int dado : dados) {
    		String aux = Integer.toBinaryString(dado);
    		for(int i=aux.length(); i<8; i++) {
    			aux = "0" + aux;
    		}
    		valorCompleto = aux + valorCompleto;
    	}
    	
    	String jsonRetorno = "{";
    	int cont = 1;
    	
    	for (int i = valorCompleto.length() - 1; i >= 0; i--) {
    		jsonRetorno += "\"zona" + cont + "\":" +  (valorCompleto.charAt(i) == '1' ? "true" : "false");
    		cont++;
    		// A separator is added only while cont is below 25. With three bytes this gives
    		// exactly 24 entries and no trailing comma before "}".
    		if (cont < 25) jsonRetorno += ", ";
    	}
		jsonRetorno += "}";
    	return jsonRetorno;
    }

 

	@Override
	public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
		boolean resultado = true;
		System.out.println("Tempo inatividade: " + resultado);
		// Saves in this order: inactivity time, partitions if the key is present, then the
		// auto-arm time. && skips the later saves once one returns false, but &= still calls
		// salvarParticoesAutoAtivacao even when resultado is already false.
		resultado = resultado && this.salvarTempoAutoAtivacao((Integer)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
			resultado &= this.salvarParticoesAutoAtivacao((Map)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
		}
		System.out.println("Ativação programada: " + resultado);
		// The time must be text in "H:M" form. A missing ":" makes horarioAutoAtivacao[1] throw,
		// and non-numeric parts make parseInt throw a NumberFormatException.
		String[] horarioAutoAtivacao = ((String)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
		int hora = Integer.parseInt(horarioAutoAtivacao[0]);
		int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
		resultado = resultado && this.salvarHorarioAutoAtivacao(hora, minuto);
		System.out.println("Salvar Horario auto ativação: " + resultado);
		return resultado;
	}


	@Override
	public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		// Performs the same saves as salvarMenuAutoAtvDtvProgramada, but in a different order:
		// partitions first, then the auto-arm time, and the inactivity time last.
		boolean resultado = true;
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
			resultado &= this.salvarParticoesAutoAtivacao((Map)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
		}
		String[] horarioAutoAtivacao = ((String)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
		int hora = Integer.parseInt(horarioAutoAtivacao[0]);
		int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
		resultado = resultado && this.salvarHorarioAutoAtivacao(hora, minuto);
		resultado = resultado && this.salvarTempoAutoAtivacao((Integer)valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
		return resultado;
	}
    
}
