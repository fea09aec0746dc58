package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AMT4010 extends ModeloCentral {
	private List<Integer> readZonesStay() throws IOException {
		/*
		 * Zone Stay
		 * Valid for firmware version 5.70 and greater
		 * For previous versions, will not be used and will return an empty zone stay
		 */
		if (versaoFirmware < 570)
			return new ArrayList<Integer>();

		int[] data = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(376, 8));

		// A reply that is not exactly 8 bytes is treated as having no stay zones rather than as a
		// partial list.
		if (data == null || data.length != 8)
			return new ArrayList<Integer>();

		List<Integer> zoneStayList = new ArrayList<Integer>();

		// Each of the 8 bytes is a mask of 8 zones, least significant bit first, numbered from
		// zero. For example, data[1] = 0x05 gives zones 8 and 10. A zero byte skips 8 zones at
		// once, so zone stays at byte index * 8.
		int zone = 0;
		for (int zoneByte : data) {
			if (zoneByte == 0) {
				zone += 8;
			}
			else {
				for (int bit = 0; bit < 8; bit++, zone++) {
					if ((zoneByte & (1 << bit)) != 0) {
						zoneStayList.add(zone);						
					}
				}
			}
		}
		
		return zoneStayList;
	}
	
	/**
	 * The partition mask at partitionAddress uses the same 8-byte layout as the stay map. A null
	 * or empty stay list returns false without reading the panel.
	 */
	private boolean checkIfPartitionContainsZoneStay(List<Integer> zonesStay, int partitionAddress) throws IOException {
		/*
		 * Check if partition contain a zone stay enabled
		 */
		if (zonesStay == null || zonesStay.isEmpty())
			return false;

		int[] data = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(partitionAddress, 8));

		int zone = 0;
		for (int zonesOfPartition : data) {
			if (zonesOfPartition == 0) {
				zone += 8;
			}
			else {
				for (int bit = 0; bit < 8; bit++, zone++) {
					if ((zonesOfPartition & (1 << bit)) != 0 && zonesStay.contains(zone)) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	@Override
	public boolean identifyBusDevices() throws IOException {
		int[] response = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoSincronismoDispositivosManual4010or2018or1000Smart());
		
		return response != null;
	}

	@Override
	public boolean checkIfManualBusScanIsEnable() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));
		// Byte 683 holds several flags: bit 0 is written by salvarBloqueioCadastroFacilDispSf,
		// bits 1 and 2 are read by lerPermissaoEntradaLiga, and bit 4 is read here.
		return (dados[0] & (1 << 4)) != 0;
	}
	
	@Override
	public String createBusDevicesJson() throws IOException{
		int[] dadosStatusDispositivoSemFio = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusDispositivosBarramento2018ESmart4010Smart());
		String jsonRetorno = "\"statusDispositivosSemFio\":[";
		int indiceStatus = 1;
		Boolean[] statusDispositivoSemFio = new Boolean[8];
		
		// Byte 0 low nibble gives xat ids 1 to 4 and its high nibble gives xar ids 1 to 4. Byte 1
		// gives xep and xez the same way. Only set bits produce an entry, so every listed status
		// is true. The result is a fragment ending in a comma, meant to be embedded in a larger
		// object.
		for(int k = 0; k < 4; ++k) {
			if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xat\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";	
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for(int k = 4; k < 8; ++k) {
			if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0 ? true : false;	
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xar\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for( int k = 0; k < 4; ++k) {
			if ((dadosStatusDispositivoSemFio[1] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[1] & (1 << k)) != 0 ? true : false;	
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xep\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		indiceStatus = 1;
		for(int k = 4; k < 8; ++k) {
			if ((dadosStatusDispositivoSemFio[1] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[1] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xez\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		// indiceStatus is not reset here, so bits 0 and 1 of byte 2 continue the xez numbering as
		// ids 5 and 6.
		for(int k = 0; k < 2; ++k) {
			if ((dadosStatusDispositivoSemFio[2] & (1 << k)) != 0) {
				statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[2] & (1 << k)) != 0 ? true : false;
				jsonRetorno += "{\"id\":" + indiceStatus + ",\"xez\":" + indiceStatus + ",\"status\":" + statusDispositivoSemFio[k]+ "},";
			}
			indiceStatus++;
		}
		
		jsonRetorno += "]" + ",";
		return jsonRetorno;
	}
	
	@Override
	public String lerZonaEntradaLiga() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8698, 1));
		return traduzirNumero(dados, "zona", 1);
	}

	@Override 
	public String lerPermissaoEntradaLiga() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));

		// Left-padding to 8 characters makes charAt(i) equal bit 7 - i, so charAt(6) is bit 1 and
		// charAt(5) is bit 2. For example, 0x02 becomes "00000010", which sets only
		// entradaLigaPermiteAtv.
		String aux = Integer.toBinaryString(dados[0]);
		for (int i = aux.length(); i < 8; ++i)
			aux = "0" + aux;

		String resposta = "{";
		resposta += "\"entradaLigaPermiteAtv\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"entradaLigaPermiteDtv\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += "}";

		return resposta;
	}

	@Override
	public String lerZonasDisparoCerca() throws Exception {
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8928, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerZonasToquePorteiro() throws Exception {
		int[] dados = this.protocoloConexao .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8936, 8));
		return traduzirZonas(dados);
	}
	
	@Override
	public String lerBlocoPGM() throws Exception {
		// 64 bytes are read as 8 blocks of 8, and block i starts at 8699 + 8 * i. Each block is
		// translated as a zone mask, giving an array of 8 entries.
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8699, 64));
		String resultado = "[";
		
		for (int i = 0; i < 8; ++i) {
			int[] bloco = new int[8];
			System.arraycopy(dados, i*8, bloco, 0, 8);
			resultado += traduzirZonas(bloco);
			if (i < 7) resultado += ",";
		}
		
		resultado += "]";
		
		return resultado;
	}

	@Override
	public boolean salvarTempoZonaInteligente(int tempo) throws Exception {
		// Values below 1 are raised to 1, while values above 30 are rejected.
		if (tempo < 1) tempo = 1;
		if (tempo > 30) {
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 1, 30));
		}

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(563, dados));
	}

	@Override
	public String ativarCentralStay(int particao, boolean stay) throws Exception {
		if (particao < 0 || particao > 4) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int operacao = 0;

		// Stay uses bits 4 to 7. Partition 0 sets all four (0xF0), and partitions 1 to 4 set one
		// bit each.
		if (particao == 0) {
			particao = 0xF0;
		}
		else if (particao == 1) {
			particao = 0x10; // 1 << 4
		}
		else if (particao == 2) {
			particao = 0x20; // 1 << 5
		}
		else if (particao == 3) {
			particao = 0x40; // 1 << 6
		}
		else {
			particao = 0x80; // 1 << 7
		}

		operacao = particao;

		// Status is read before the command so that byte 2 can be compared with the reply
		// afterwards.
		int[] retornoStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		int[] retorno = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));

		if (retorno != null && retorno.length > 0) {
			if (retorno[0] == 0x80) {
				return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
			}
			else {
				if (retornoStatus[2] != retorno[0]) {
					return "{\"sucesso\" : true}";
				}
				else {
					return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
				}
			}
		}
		else {
			// With an empty reply, wait 100 ms and read the status again. A changed byte 2 still
			// counts as success.
			Thread.sleep(100);
			int[] newStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
			if (retornoStatus[2] != newStatus[2])
				return "{\"sucesso\" : true}";
		}
		return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
	}

	@Override
	public String ativarCentral(int particao, boolean stay) throws Exception {
		if (particao < 0 || particao > 4) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		System.out.println("Enviou ativacao desativacao");

		int operacao = 0;

		// Java masks an int shift count to its low 5 bits, so partition 0 (0xFF) gives 1 << 31,
		// which is 0x80000000. Partitions 1 to 4 give bits 0 to 3, which are 1, 2, 4 and 8.
		if (particao == 0) {
			particao = 0xFF;
		}
		else {
			particao--;
		}

		operacao |= 1 << particao;
		
		int[] retornoStatus = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatus());
		int[] retorno = this.protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));

		if (retorno == null || retorno.length == 0)
			return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";

		// Only the high nibble is tested here, so any reply from 0x80 to 0x8F means open zones.
		// Otherwise success means the reply byte differs from status byte 2 read before the
		// command.
		if ((retorno[0] & 0xF0) == 0x80) {
			return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
		}
		else {
			if (retornoStatus[2] != retorno[0])
				return "{\"sucesso\" : true}";
		}

		return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
	}
	
	@Override
	public boolean salvarTempoEntradaA(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8552, dados));
	}

	@Override
	public boolean salvarTempoEntradaB(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8553, dados));
	}

	@Override
	public boolean salvarTempoEntradaC(int tempo) throws Exception {
		if(tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));

		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8554, dados));
	}

	@Override
	public boolean salvarTempoEntradaD(int tempo) throws Exception {
		if (tempo < 0 || tempo > 255)
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
		
		byte[] dados = new byte[1];
		dados[0] = (byte) tempo;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8555, dados));
	}

	@Override
	public boolean salvarTempoSupervisaoSmart(int tempo) throws Exception {
		if (tempo < 0 || tempo > 5) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro tempo", 0, 5));
		}

		byte[] dados = new byte[1];
		// The stored value is offset by one, so 0 to 5 is written as 1 to 6.
		dados[0] = (byte) (tempo + 1);

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8679, dados));
	}

	@Override
	public boolean salvarMensagensDispositivosBarramento(String nome, int dispositivo) throws Exception {
		final int tamanho = 14;

		if (dispositivo < 1 || dispositivo > 18) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro dispositivo", 1, 18));
		}

		if (nome.length() < 0 || nome.length() > 14) {
			throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
		}

		// The pattern needs at least one character, so an empty name is rejected. Every allowed
		// character is ASCII, so the byte cast keeps its value.
		if (!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
			throw new Exception("O valor informado deve ser alfanumérico");
		}

		byte[] dados = new byte[tamanho];

		int i;
		for (i = 0; i < nome.length(); ++i) {
			dados[i] = (byte) nome.charAt(i);
		}
		for (; i < tamanho; ++i) {
			dados[i] = 0;
		}

		// The slots are 14 bytes each, starting at 0x1010. Device 1 is at 0x1010 and device 18 is
		// at 0x1010 + 14 * 17 = 0x10FE.
		final int endereco = 0x1010 + (tamanho * (dispositivo - 1));

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
	}

	@Override
	public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
		final int maxLengthName = 14;
		byte[] dataArray = new byte[maxLengthName];

		int i;
		// A name longer than 14 characters throws ArrayIndexOutOfBoundsException here, while a
		// shorter one is zero-padded.
		for (i = 0; i < alarmPanelName.length(); ++i) {
			dataArray[i] = (byte) this.verifyCharToWrite(alarmPanelName.charAt(i));
		}
		for (; i < maxLengthName; ++i) {
			dataArray[i] = 0;
		}

		final int endereco = 4400;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dataArray));
	}
	
	@Override
	public boolean saveKeyboardMessage(String nome) throws Exception {
		final int tamanho = 28;

		byte[] dados = new byte[tamanho];

		int i;
		// A message longer than 28 characters throws ArrayIndexOutOfBoundsException, while a
		// shorter one is zero-padded.
		for(i = 0; i < nome.length(); i++)
			dados[i] = (byte) nome.charAt(i);
		
		for( ; i< tamanho; ++i)
			dados[i] = 0;
		
		final int endereco = 0x21C5;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
	}

	@Override
	public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
		// The && operator short-circuits, so once one save returns false the later ones are not
		// sent.
		return  saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) &&
				saveMessages((List<String>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 0x14EE) &&
				saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));
	}
	
	@Override
	public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
		// The &= operator does not short-circuit, so every present key is written even after an
		// earlier failure. Keys that are absent leave their fields untouched.
		boolean response = true;

		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL))
			response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
		
		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO))
			response &= saveMessages((List<String>) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), 0x14EE, 14);
		
		if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO))
			response &= saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));

		return response;
	}

	@Override
	public boolean salvarDispositivosBarramentoAb(Map<Integer, Boolean> map) throws Exception {
		// This is a read-modify-write of byte 682. Keys 0 to 7 set or clear the matching bit, and
		// absent keys keep the bit as read. Other keys are ignored.
		int[] response = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(682, 1));

		if (map.containsKey(0))
			response[0] = map.get(0) ? (response[0] | (1 << 0)) : (response[0] & ~(1 << 0));
		if (map.containsKey(1))
			response[0] = map.get(1) ? (response[0] | (1 << 1)) : (response[0] & ~(1 << 1));
		if (map.containsKey(2))	
			response[0] = map.get(2) ? (response[0] | (1 << 2)) : (response[0] & ~(1 << 2));
		if (map.containsKey(3))	
			response[0] = map.get(3) ? (response[0] | (1 << 3)) : (response[0] & ~(1 << 3));
		if (map.containsKey(4))	
			response[0] = map.get(4) ? (response[0] | (1 << 4)) : (response[0] & ~(1 << 4));
		if (map.containsKey(5))	
			response[0] = map.get(5) ? (response[0] | (1 << 5)) : (response[0] & ~(1 << 5));
		if (map.containsKey(6))	
			response[0] = map.get(6) ? (response[0] | (1 << 6)) : (response[0] & ~(1 << 6));
		if (map.containsKey(7))	
			response[0] = map.get(7) ? (response[0] | (1 << 7)) : (response[0] & ~(1 << 7));

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(682, new byte[] { (byte)response[0] }));
	}

	@Override
	public boolean salvarBloqueioCadastroFacilDispSf(boolean easyWirelessDeviceRegisterBlock) throws Exception {
		// The byte is read first so that the other flags in 683 are written back unchanged.
		int[] dados = this.protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));

		if (easyWirelessDeviceRegisterBlock) {
			dados[0] |= (1 << 0);
		}
		else {
			dados[0] &= ~(1 << 0);
		}

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(683, new byte[] { (byte) dados[0] }));
	}
	
	@Override
	public boolean salvarZonaEntradaLiga(int zona) throws Exception {
		if(zona < 0 || zona > 99) 
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));
		
		byte[] data = new byte[1];
		data[0] = (byte) zona;

		return this.protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8698, data));
	}

}
