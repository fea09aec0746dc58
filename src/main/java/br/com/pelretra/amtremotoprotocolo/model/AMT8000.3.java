package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes panel settings through protocoloConexao. Writes report success only when
 * verificarResposta accepts the reply against 61694. Bulk zone writes start with 0xFF and carry
 * data for all 64 zones. The Aba variants start instead with a zero-based zone index or zone
 * group.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService{

	/**
	 * Reply value 0 is skipped, and values 1..8 hold 64 zone flags: bit k of value i is zone
	 * i*8+k+1. Example: dados[1] = 0x05 gives zona1 and zona3 true and zona2 false. The reply must
	 * hold at least 9 values.
	 */
	public String lerZonasDesabilitarTamperDigital() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14224);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		// Every entry is appended with a leading ", ", so the one after the opening brace is
		// stripped here.
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	/**
	 * Same bitmap layout and 1-based keys as lerZonasDesabilitarTamperDigital.
	 */
	@Override
	public String lerZonasSilenciosas() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14960);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	
	/**
	 * Same bitmap layout and 1-based keys as lerZonasDesabilitarTamperDigital.
	 */
	@Override
	public String lerZonasNA() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14976);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	
	/**
	 * Unlike the other zone reads, keys here are zero-based (zona0..zona63), and a reply shorter
	 * than 9 values raises an exception. Key order in the JSON follows the HashMap, not zone
	 * order.
	 */
	@Override
	public String lerZonasPortaAberta() throws Exception {
		int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0xff }, 13200);
		if (response != null && response.length >= 9) {
			Map<String, Boolean> openDoorMap = new HashMap<>();
			for (int zone = 0; zone < 64; zone++) {
				int byteIndex = zone / 8;
				int bitIndex = zone % 8;
				openDoorMap.put(String.format("zona%d", zone), ((1 << bitIndex) & response[1 + byteIndex]) != 0);
			}
			return generateStringJson.generateJsonKeyValue(openDoorMap);
		} else {
			throw new Exception("invalid return in method lerZonasPortaAberta in class " + this.getClass().getName());
		}
	}

	private String lerTempoPortaAberta() throws Exception {
		int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0x00 }, 13392);
		return generateStringJson.generateJsonKeyValue(new HashMap<String, Short>() {
			{
				// Big-endian 16-bit value from reply values 1 and 2: 0x01, 0x2C gives 300. The
				// cast to short turns values from 0x8000 upward negative.
				put("OPEN_DOOR_TIME", (short) ((response[1] << 8) | (response[2] & 0x00FF)));
			}
		});
	}
	
	/**
	 * The count is truncated to one byte, so 256 goes out as 0.
	 */
	public boolean salvarNumeroDisparosCancelarZonaAba(int numeroDisparos) throws Exception{
		byte[] data = new byte[2];
		data[0] = 0x00;
		data[1] = (byte)numeroDisparos;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9520);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	@Override
	public boolean salvarNumeroDisparosCancelarZona(int numeroDisparos) throws Exception { 
		byte[] data = new byte[2];
		data[0] = 0x00;
		data[1] = (byte)numeroDisparos;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9520);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	public boolean salvarZonaTipoAba(int tipo, Integer idZonaUsuario) throws Exception {
		int offset = 0;
		byte[] data = new byte[2];
		// Callers number zones from 1, but the wire numbers them from 0, so zone 1 is sent as 0.
		data[offset++] = (byte)(idZonaUsuario - 1);
		data[offset++] = (byte)tipo;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9120);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	@Override
	public boolean salvarZonaTipo(int[] tipos) throws Exception {

		int offset = 0;
		// One header byte plus one type per zone. More than 64 types overflows the buffer, and
		// fewer leaves the remaining zones at 0.
		byte[] data = new byte[65];
		data[offset++] = (byte)0xff;
		for(int tipo : tipos){
			data[offset++] = (byte)tipo;
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9120);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	
	public boolean salvarZonasParticaoAba(int particao, Integer idZonaUsuario) throws Exception {
		int offset = 0;
		byte[] data = new byte[2];
		data[offset++] = (byte)(idZonaUsuario - 1);
		data[offset++] = (byte)particao;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10768);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same layout as salvarZonaTipo, one partition per zone.
	 */
	@Override
	public boolean salvarZonasParticao(int[] particoes) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[65];
		data[offset++] = (byte)0xff;
		
		for(int particao : particoes){
			data[offset++] = (byte)particao;
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10768);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	@Override
	public boolean salvarZonasStay(boolean[] zonas) throws Exception {
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		// Packs 64 flags into 8 bytes, with the lowest zone of each group in bit 0. zonas needs at
		// least 64 entries. Example: only zonas[0] and zonas[2] true gives "00000101", byte 5.
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			// The parsed value is 0..255, and byteValue wraps 128..255 into negative bytes with
			// the same bit pattern.
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasDesabilitarTamper(boolean[] zonas) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10112);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasDesabilitarTamperDigital(boolean[] zonas) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10128);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Packs only zona[0..7] into data[0], with no 0xFF header, and sends the other seven bytes as
	 * 0. zona needs at least 8 entries.
	 */
	public boolean saveStayZone(boolean[] zona) throws Exception {
		int offset = 0;
		byte[] data = new byte[8];
		String aux = ""+(zona[7]?"1":"0")+(zona[6]?"1":"0")+(zona[5]?"1":"0")+(zona[4]?"1":"0")+(zona[3]?"1":"0")+(zona[2]?"1":"0")+(zona[1]?"1":"0")+(zona[0]?"1":"0");
		data[offset++] = Integer.valueOf(aux, 2).byteValue();
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	public boolean salvarZonasStayAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		// Group of eight that holds the zone: zone 12 gives (12-1)/8 = 1.
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		
		data[offset++] = (byte)grupoZona;
		
		// The bit position is ii % 8, so entries past the eighth reuse the same bits and the later
		// entry wins.
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasDesabilitarTamperAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10112);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
		
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasDesabilitarTamperDigitalAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10128);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasSilenciosasAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10864);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
		
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
			
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10864);

		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
		
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasNA(boolean[] zonas) throws Exception {
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10880);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasNAAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10880);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	
	@Override
	public String lerMensagensZonas() throws Exception {

		String retorno = "{";
		int idZona = 0;
		int offset = 0;
		// Four requests of 16 zone indices cover zones 0..63; for example, request 1 sends 16..31.
		for (int i = 0; i < 4; i++) {			
			byte[] data = new byte[16];
			
			for(int j= 0; j < 16; j++){
				data[j] = (byte)offset++;
			}
			
			int dadosOffset = 0;
			// Unlike the bitmap reads, no leading value is skipped. Each zone takes 15 values: its
			// zero-based index, then 14 name characters.
			int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13280);
			
			for (int k = 0; k < data.length; k++) {
				
				idZona = dados[dadosOffset++]+1;
				String nome = "";
				try{
					// Zero bytes are dropped anywhere in the name rather than ending it. If the
					// reply is cut short, the name keeps whatever was read.
					for(int j =0 ; j < 14; j++){
						if(dados[dadosOffset] != 0)
							nome += (char)dados[dadosOffset];
						dadosOffset++;
					}
				}catch(Exception e){
					e.getMessage();
				}
				
				retorno += "\"zona"+idZona+"\":\""+StringHelper.cleanForJson(nome)+"\",";
			}
		}
				
					
		retorno+= "}";
		// Removes the comma left after the last entry.
		retorno = retorno.replace(",}", "}");
		return retorno;
	}
	
	public boolean salvarMensagensZonasAba(String nome, Integer idZonaUsuario) throws Exception{
		boolean result = true;
		
		byte[] data = new byte[15];
		
		int offset = 0;
		
		// Name positions the name does not fill stay as spaces (0x20).
		for(int i = 0; i < data.length; i++){
			data[i] = (byte)0x20;
		}
		
		data[offset++] = (byte)(idZonaUsuario-1);
		// A name longer than 14 characters overflows the 15-byte buffer.
		byte[] nomeByte = nome.getBytes();
		
		for(int k = 0; k < nome.length(); k++){
			data[offset++] = (byte)nomeByte[k];
		}
			
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9184);
		result = result && ProtocoloAMT8000.verificarResposta(dados,61694);
		return result;
	}
	
	/**
	 * Sends 64 names in four blocks of 16 records. Each record is a zero-based index byte plus 14
	 * name bytes, zero-padded. nomes needs at least 64 entries.
	 */
	public boolean salvarMensagensZonas(String[] nomes) throws Exception {
		
		int idZona = 0;
		boolean result = true;
		
		for (int i = 0; i < 4; i++) {
			int offset = 0;
			byte[] data = new byte[16 * 15];

			for(int j= 0; j < 16; j++){
				String nome = nomes[idZona];
				data[offset++] = (byte)idZona++;
				byte[] nomeByte = nome.getBytes();
				for(int k = 0; k < nomeByte.length; k++){
					data[offset+k] = (byte)nomeByte[k];
				}
				offset+= 14;
				if((i == 6) && (j == 3)){
					break;
				}
			}
			
			int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9184);
		// All four blocks are sent even after a failed check; && only skips the checks that
		// follow.
		result = result && ProtocoloAMT8000.verificarResposta(dados,61694);

		}
		return result;
	}

	@Override
	public String lerTelefones() throws Exception {
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12704);
		int[] dadosTelefone = new int[80];
		// The 80 phone values follow the skipped first value, so the reply needs at least 81
		// values.
		System.arraycopy(dados, 1, dadosTelefone, 0, dadosTelefone.length);
		return traduzirTelefone(dadosTelefone);
	}

	@Override
	public String lerNumeroToquesAtenderChamada() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12576);
		
		String jsonRetorno = "{\"numero\":"+dados[1]+"}";
		
		return jsonRetorno;
	}

	@Override
	public String lerAmplitudeSinalDtmf() throws Exception {
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12672);
		
		String jsonRetorno = "{\"amplitude\":"+dados[1]+"}";
		return jsonRetorno;
	}

	@Override
	public String lerOpcoesMonitoramento() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte) 0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13588);
		String aux = Integer.toBinaryString(dados[1]);
		
		// Left-pads to 8 digits so that charAt(7) is bit 0. Example: dados[1] = 5 gives
		// "00000101", making callback and reportagemTempoReal true. Bit 3 (charAt(4)) is not
		// reported.
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}
		
		String resposta = "{";

		resposta += "\"callback\":"+(aux.charAt(7) == '1' ? "true" : "false");
		resposta += ", \"sobreposicaoSecretariaEletronica\":"+(aux.charAt(6) == '1' ? "true" : "false");
		resposta += ", \"reportagemTempoReal\":"+(aux.charAt(5) == '1' ? "true" : "false");
		resposta += ", \"naoReportarFalhaComunicarEvento\":"+(aux.charAt(3) == '1' ? "true" : "false");
		resposta += ", \"naoReportarSenhaIncorreta\":"+(aux.charAt(2) == '1' ? "true" : "false");
		resposta += ", \"testePeriodicoTelefone\":"+(aux.charAt(1) == '1' ? "true" : "false");
		resposta += ", \"bipEntradaSaida\":"+(aux.charAt(0) == '1' ? "true" : "false");
		resposta += "}"; 

		return resposta;
	}

	@Override
	public String lerContasMonitoramento() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte)0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12624);
		
		int indice = 1;
		String jsonRetorno = "{";
		for (int i = 0; i < 16; i++) {
				// Each account is two reply values written as four hex digits, with every A digit
				// turned into 0: 0x1A, 0x23 gives "1023". The reply needs at least 33 values.
				String conta = ""+String.format("%02X", dados[indice++])+String.format("%02X", dados[indice++]);
				conta = conta.toUpperCase();
				conta = (conta.replaceAll("A", "0"));
				
				jsonRetorno += ", \"conta"+(i+1)+"\":\""+conta+"\"";
		}
		 
		jsonRetorno += "}";
		jsonRetorno = jsonRetorno.replace("{, ", "{");
		return jsonRetorno;
	}

	@Override
	public String lerModoReportagem() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12656);
		
		// The mode and the two protocols are reply values 1 to 3; value 0 is skipped as elsewhere.
		String jsonRetorno = "{\"modo\":"+dados[1]+", \"protocolo1\":"+dados[2]+", \"protocolo2\":"+dados[3]+"}";
		return jsonRetorno;
	}

	@Override
	public String lerNumeroTentativasDiscagem() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12592);
		
		String jsonRetorno = "{\"numero\":"+dados[1]+"}";
		return jsonRetorno;
	}

	@Override
	public String lerTempoReportarFalhaEnergia() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13441);
		
		String jsonRetorno = "{\"tempo\":"+dados[1]+"}";
		return jsonRetorno;
	}

	@Override
	public String lerTempoTestePeriodico() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13425);
		
		String jsonRetorno = "{\"tempo\":"+dados[1]+"}";
		return jsonRetorno;
	}

	
}
