package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps each setting of this panel model onto fixed EEPROM addresses, read and written through
 * protocoloConexao; the readers return hand-built JSON text.
 */
public class AMT4010 extends ModeloCentral{

	@Override
	public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
		// Byte gravado (MSB -> LSB): 000, varredura barramento, falha xez, 0, dtv, atv, bloqueio.
		String permissoesVBAZXez = lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez();
		String[] permissoesVBAZXezSplit = permissoesVBAZXez.split(",");
		// The reply must have varreduraBarramento as the first comma-separated field and falhaXez
		// as the second, followed by one closing character that the substring drops.
		// Boolean.parseBoolean gives false for any text other than "true" in any case, so a
		// changed format reads as false.
		Boolean varreduraBarramento = Boolean.parseBoolean(permissoesVBAZXezSplit[0].substring(permissoesVBAZXezSplit[0].indexOf(':')+1));
		Boolean falhaXez = Boolean.parseBoolean(permissoesVBAZXezSplit[1].substring(permissoesVBAZXezSplit[1].indexOf(':')+1, permissoesVBAZXezSplit[1].length()-1));
		
		String bloqueioString = lerBloqueioCadastroFacilDispSf();
		// Same rule: the value runs from after the first ':' to one character before the end.
		Boolean bloqueio = Boolean.parseBoolean(bloqueioString.substring(bloqueioString.indexOf(':')+1, bloqueioString.length()-1));
		
		// Nine characters, but the top three are always zero, so the value is at most 63 and fits
		// the byte without a sign. For example, varreduraBarramento and bloqueio true with the
		// rest false gives "000100001" = 33.
		String aux = "000"
				+ (varreduraBarramento ? "1":"0")
				+ (falhaXez ? "1" : "0") 
				+ "0" +
				(dtv ? "1":"0") + (atv ? "1":"0") + (bloqueio ? "1":"0");
		
		byte[] dados = new byte[1];
		dados[0] = (byte) Integer.valueOf(aux, 2).intValue();
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(683, dados));
	}

	@Override
	public boolean salvarZonasDisparoCerca(boolean[] zonas) throws Exception {
		// Exactly 64 flags are required; a null array throws NullPointerException on the length
		// check. This block starts at 8928, eight addresses before the salvarZonasToquePorteiro
		// block at 8936.
		if(zonas.length != 64)
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8928, montarDadosBoolean(zonas)));
	}

	@Override
	public boolean salvarZonasToquePorteiro(boolean[] zonas) throws Exception {
		if(zonas.length != 64)
			throw new Exception("Devem ser informadas os dados de 64 zonas!");
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8936, montarDadosBoolean(zonas)));
	}

	/**
	 * saida needs at least 8 rows of at least 64 entries, or the loops throw
	 * ArrayIndexOutOfBoundsException; entries past index 63 are ignored.
	 */
	@Override
	public boolean salvarBlocoPGM(boolean saida[][]) throws Exception {
		byte[] dados = new byte[64];
		int offset;
		for(int i=0; i<8;i++){
			offset = 0;
			boolean[] zonas = new boolean[64];
			for(int j=0; j< 64; j++){
				zonas[offset++] = saida[i][j]; 
			}
			// Row i fills bytes i*8 to i*8+7, so row 3 lands at 24..31, and the 64-byte block at
			// 8699 holds all 8 rows.
			System.arraycopy(montarDadosBoolean(zonas), 0, dados, i * 8, 8);	
		}
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8699, dados));
	}

	@Override
	public String lerConfigSaidasPgm() throws Exception {
		// One byte per PGM, in order PGM1 to PGM3. The high hex digit is the mode and the low one
		// the event, so 0x5A gives modo 5 and evento 10.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(564, 3));
		String jsonRetorno;
		
		//PGM1
		String aux = "";
		if(dados[0] != 0) 
			aux = Integer.toHexString(dados[0]);
		else 
			aux = "00";
		
		// Padding keeps the nibble split right for bytes below 16, so 0x07 gives modo 0 and evento
		// 7.
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno = "{\"modoPgm1\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm1\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";
		
		//PGM2
		if(dados[1] != 0) 
			aux = Integer.toHexString(dados[1]);
		else 
			aux = "00";
		
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno += "\"modoPgm2\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm2\":" + Integer.valueOf("" + aux.charAt(1), 16) + ", ";
		
		//PGM3
		if(dados[2] != 0) 
			aux = Integer.toHexString(dados[2]);
		else 
			aux = "00";
		
		if(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno += "\"modoPgm3\":" + Integer.valueOf("" + aux.charAt(0), 16) + ", "; 
		jsonRetorno += "\"eventoPgm3\":" + Integer.valueOf("" + aux.charAt(1), 16) + "} ";	
		
		return jsonRetorno;
	}

	@Override
	public String lerParticaoPgm() throws Exception {
		// One byte per PGM. Bits 0 to 3 map to partitions A to D.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8944, 3));
		String jsonRetorno;
		
		//PGM1
		String aux = "";
		if(dados[0] != 0) 
			aux = Integer.toBinaryString(dados[0]);
		else 
			aux = "0000";
			
		// After padding to four digits, charAt(3) is bit 0 and charAt(0) is bit 3. For example, 5
		// becomes "0101", so partA and partC are true.
		while(aux.length() < 4)
			aux = "0" + aux;
		
				jsonRetorno = "{\"pgm1\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}, ";
		
		//PGM2
		if(dados[1] != 0) 
			aux = Integer.toBinaryString(dados[1]);
		else 
			aux = "0000";
		
		while(aux.length() < 4)
			aux = "0" + aux;
		
				jsonRetorno += "\"pgm2\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}, ";

		
		//PGM3
		if(dados[2] != 0) 
			aux = Integer.toBinaryString(dados[2]);
		else 
			aux = "0000";
			
		while(aux.length() < 4)
			aux = "0" + aux;
			
				jsonRetorno += "\"pgm3\": {\"partA\":" + (aux.charAt(3) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partB\":" + (aux.charAt(2) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partC\":" + (aux.charAt(1) == '1'? "true":"false") + ", ";
				jsonRetorno += "\"partD\":" + (aux.charAt(0) == '1'? "true":"false") + "}} ";
		
		return jsonRetorno;
	}
	
	@Override
	public String lerZonasParticaoA() throws Exception{
		// Each zone list is 8 bytes covering 64 zones. The lists read from 256 to 376 all lie on
		// 8-byte steps from 256.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(256, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasParticaoB() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(264, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasTemporizadas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(328, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasSeguidoras() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(336, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonas24Horas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(344, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasPanico() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(352, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasEmergenciaMedica() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(360, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasIncendio() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(368, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasAtivas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(320, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasRapidas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(288, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasInteligentes() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(296, 8));
		return traduzirZonas(dados);
	}
	
	public boolean lerStay4010() throws Exception{
		boolean stay = false;
		Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<Tag.TagsLeitura, String>();
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());		
		resultado.equals("false");
		return stay;
	}

	@Override
	public String lerZonasStay() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(376, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasTamperSf() throws Exception{
		// This list sits apart at 8948, right after the three bytes that lerParticaoPgm reads from
		// 8944.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8948, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasSilenciosas() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(304, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasNA() throws Exception{
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(312, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerBloqueioEnvioEventosAbertura() throws Exception{
		// Eight bytes are read, but only data[0] to data[5] are reported. Bit n of a byte is (byte
		// >> n) & 1, and a set bit is reported as true. For example, data[0] = 0x09 sets
		// DESARME_USUARIO and DISPARO_ZONA_24H.
		int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(685, 8));
		String response = "{\"eventosPushHabilitados\":{";
		
		// Bits 1, 2 and 4 of this byte are not reported.
		int actualByte = data[0];
		response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":" + 
				((actualByte & 1) == 1 ? "true":"false");
    	
    	// Always reported as true; no stored bit is read for it.
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":" + 
			    	(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL\":" + 
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[1];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	// Bit 6 of this byte is not reported.
    	actualByte = data[2];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[3];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	actualByte = data[4];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":" +
    			((actualByte & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD\":" +
    			(((actualByte >> 1) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":" +
    			(((actualByte >> 5) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_LOG_EVENTOS_CHEIO\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	// Bits 0, 1 and 5 of this byte are not reported.
    	actualByte = data[5];
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART\":" +
    			(((actualByte >> 2) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM\":" +
    			(((actualByte >> 3) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO\":" +
    			(((actualByte >> 4) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":" +
    			(((actualByte >> 6) & 1) == 1 ? "true":"false");
    	
    	response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":" +
    			(((actualByte >> 7) & 1) == 1 ? "true":"false");
    	
    	response += "}}";
		return response;
	}
	
}
