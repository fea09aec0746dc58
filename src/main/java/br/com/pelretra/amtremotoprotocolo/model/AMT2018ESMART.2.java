package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AMT2018ESMART extends ModeloCentral
{
	/**
	 * Each day takes two slots, minute then hour, starting with Sunday at baseByteIndex, so the 7
	 * days fill 14 slots. A day that is not in the map keeps its current bytes.
	 */
	private void checkAndUpdatePgmScheduledTimeData(Map<String, Map<String, Integer> > scheduledTimedData, int[] currentTimeData, int baseByteIndex)
	{
		if(scheduledTimedData.containsKey("SUNDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "SUNDAY", currentTimeData, baseByteIndex);
		}
		
		if(scheduledTimedData.containsKey("MONDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "MONDAY", currentTimeData, baseByteIndex + 2);
		}
		
		if(scheduledTimedData.containsKey("TUESDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "TUESDAY", currentTimeData, baseByteIndex + 4);
		}
		
		if(scheduledTimedData.containsKey("WEDNESDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "WEDNESDAY", currentTimeData, baseByteIndex + 6);
		}
		
		if(scheduledTimedData.containsKey("THURSDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "THURSDAY", currentTimeData, baseByteIndex + 8);
		}
		
		if(scheduledTimedData.containsKey("FRIDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "FRIDAY", currentTimeData, baseByteIndex + 10);
		}
		
		if(scheduledTimedData.containsKey("SATURDAY"))
		{
			updatePgmScheduledTimeData(scheduledTimedData, "SATURDAY", currentTimeData, baseByteIndex + 12);
		}
	}
	
	private void updatePgmScheduledTimeData(Map<String, Map<String, Integer> > scheduledTimedData, String dataKey, int[] currentTimeData, int baseByteIndex)
	{
		Map<String, Integer> data; 	// Map que contêm o horário para o día de ativação ou desativação programada
		
		data = scheduledTimedData.get(dataKey);
		// A day entry without MINUTE or HOUR makes unboxing fail with a NullPointerException.
		currentTimeData[baseByteIndex] = data.get("MINUTE");
		currentTimeData[baseByteIndex + 1] = data.get("HOUR");
	}

	@Override
	public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception
	{
		// A LinkedHashMap keeps the entries in the order of the reads below.
		Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
		
		resultado.put(Tag.TagsLeitura.CONFIG_PGM, this.lerConfigSaidasPgm());
		resultado.put(Tag.TagsLeitura.CONFIG_PGM_PARTICAO, this.lerParticaoPgm());
		resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, this.lerHorariosAtivacaoPgm());
		resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, this.lerHorariosDesativacaoPgm());
		
		return resultado;
	}

	@Override
	public String lerParticaoPgm() throws Exception
	{
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8944, 2));
		String aux = "";
		
		if(dados[0] != 0)
			aux = Integer.toBinaryString(dados[0]);
		else
			aux = "0000";
		
		while(aux.length() < 2)
			aux = "0" + aux;
		
		// partA is bit 0 and partB is bit 1. Zero becomes "0000" so that both flags read false,
		// and padding turns a value of 1 into "01", which gives partA true and partB false.
		String jsonRetorno = "{\"pgm1\": {\"partA\":" + (aux.charAt(1) == '1' ? "true" : "false") + ", ";
		
		jsonRetorno += "\"partB\":" + (aux.charAt(0) == '1' ? "true" : "false") + "}, ";
		
		if(dados[1] != 0)
			aux = Integer.toBinaryString(dados[1]);
		else
			aux = "0000";
		
		while(aux.length() < 2)
			aux = "0" + aux;
		
		jsonRetorno += "\"pgm2\": {\"partA\":" + (aux.charAt(1) == '1' ? "true" : "false") + ", ";
		jsonRetorno += "\"partB\":" + (aux.charAt(0) == '1' ? "true" : "false") + "}} ";
		
		return jsonRetorno;
	}

	@Override
	public String lerPgmsUsuario() throws Exception
	{
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8776, 16));
		int bit, i, j, offset = 0;
		String aux = "";
		String permissoes[][] = new String[60][2];
		
		// Each PGM reads 60 user bits least-significant bit first, since string index 7 is bit 0.
		// Only the low 4 bits of the eighth byte are used, so PGM 2 starts at byte 8 and the two
		// PGMs together use exactly the 16 bytes read.
		for(i = 0; i < 2; i++)
		{
			bit = 7;
			
			aux = Integer.toBinaryString(dados[offset++]);
			
			for(int k = aux.length(); k < 8; k++)
				aux = "0" + aux;
			
			for(j = 0; j < 60; j++)
			{
				permissoes[j][i] = aux.charAt(bit) == '1' ? "true" : "false";
				
				bit--;
				
				if(bit == -1)
				{
					bit = 7;
					
					aux = Integer.toBinaryString(dados[offset++]);
					
					for(int k = aux.length(); k < 8; k++)
						aux = "0" + aux;
				}
			}
		}
		
		String textoUsuario = "usuario";
		String textoPgm = "pgm";
		
		String resposta = "[";
		
		for(i = 0; i < 60; i++)
		{
			resposta += "{\"usuario" + (i + 1) + "\":{";
			
			for(j = 0; j < 2; j++)
			{
				resposta += "\"pgm" + (j + 1) + "\":" + permissoes[i][j] + ",";
			}
			resposta += "}},";
		}
		
		resposta += "]";
		
		// The loops leave a comma before each closing brace and before the closing bracket. These
		// replacements remove those commas.
		resposta = resposta.replaceAll(",}}", "}}");
		resposta = resposta.replace(",]", "]");
		
		return resposta;
	}
	
	@Override
	public String lerFlagsEthernet() throws Exception
	{
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));		
		String aux = Integer.toBinaryString(dados[0]);
		int i;
		
		// Padding to 8 digits makes charAt(k) equal bit 7-k. So index 2 is bit 5, index 3 is bit
		// 4, index 5 is bit 2, index 6 is bit 1 and index 7 is bit 0.
		for(i = aux.length(); i < 8; i++)
			aux = "0" + aux;
		
		String resposta = "{";
		
		resposta += "\"keepAliveGprs\":" + (aux.charAt(2) == '1' ? "true" : "false");
		resposta += ",\"keepAliveEthernet\":" + (aux.charAt(3) == '1' ? "true" : "false");
		resposta += ",\"programmingMasterPass\":" + (aux.charAt(5) == '1' ? "true" : "false");
		resposta += ",\"dhcpDns\":" + (aux.charAt(6) == '1' ? "true" : "false");
		resposta += ",\"dhcp\":" + (aux.charAt(7) == '1' ? "true" : "false");
		resposta += "}";
		
		return resposta;
	}
	
	@Override
	public int readPanelEventPointer() throws Exception
	{
		int[] response;

		response = readCurrentDataInEeprom(28446, 1);

		if((response == null) || (response.length == 0))
		{
			throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
		}

		else
		{
			// The stored value is one ahead of the last slot. A stored 0 gives -1, which wraps to
			// 255. A stored value of 257 or more is rejected.
			int panelEventPointer = response[0] - 1;

			if(panelEventPointer >= 256)
			{
				throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);
			}

			return panelEventPointer >= 0 ? panelEventPointer : 255;
		}
	}

	@Override
	public String lerBufferEventos(AtomicBoolean isRunning) throws Exception
	{
		return readPanelEventBuffer(isRunning, 16384);
	}

	@Override
	protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int ponteiro) throws Exception
	{
		// 2048 bytes are 256 slots of 8 bytes each, and the loop below depends on exactly that
		// size.
		if(dados.length != 2048)
		{
			throw new Exception(String.format("Devem ser informados os dados de %d eventos!", 2048));
		}

		List<Map<String, Object>> eventDataList = new ArrayList<>();	// Irá armazenar os dados dos eventos e é utilizada para mostrar
																		// os eventos na ordem correta
		int i;	// Índice para iterar nos eventos
		
		// Itera nos eventos backupeados na leitura
		for(i = 0; i < 256; i++)
		{
			// The walk goes backward from the pointer, so the most recent slot comes first. With
			// ponteiro 3 and i 5 the index is -2, which becomes 254 after wrapping.
			int indiceOrdenado = ponteiro - i;

			// Se for negativo, soma 256
			if (indiceOrdenado < 0)
			{
				indiceOrdenado += 256;
			}

			int offset = indiceOrdenado * 8,
					infoEvento,			// Informação relacionada ao evento, utilizada para saber se o evento refere-se
										// a senha, zona ou UAC
					eventoInterno,		// Número do evento
					zonaUsuario,		// Zona/Usuário que gerou o evento
					mes,				// Mês do evento
					segundo,			// Segundo do evento
					minuto,				// Minuto do evento
					hora,				// Hora do evento
					dia,				// Dia do evento
					ano;				// Ano do evento

			boolean existeEvento,		// Indica se existe algum evento
					eventoBloqueado;	// Se o evento está bloqueado

			String particao = Integer.toHexString(dados[offset] & 0x0F);						// O primeiro byte indica o número da partição e se o evento está ou não bloqueado

			existeEvento = (dados[offset] & 0x80) != 0;

			eventoBloqueado = (dados[offset] & 0x40) != 0;
			
			// The high nibble still contains bits 7 and 6, which are also read above as the exists
			// and blocked flags.
			infoEvento = (dados[offset++] & 0xF0) >> 4;											// A parte mais significativa do primeiro byte indica se a informação refere-se a
											// uma zona, usuário, senha, etc.

			eventoInterno = dados[offset++];												// O segundo byte é um número simples e lido diretamente como inteiro

			// The third byte is read first, because the post-increment moves offset before the
			// right-hand side reads the fourth byte; Java evaluates left to right. For example,
			// third byte 23 with low nibble 1 in the fourth gives 123.
			zonaUsuario = Integer.parseInt("" + dados[offset++]) + (dados[offset] & 0x0F) * 100;// O terceiro byte é somado à parte menos significativa do quarto byte
																		// multiplicada por 100
			mes = (dados[offset++] & 0xF0) >> 4;												// O quarto byte é parcialmente utilizado. A parte mais significativa indica o mês

			segundo = dados[offset] & 0x3F;														// Os seis bits menos significativos do quinto byte representam os segundos

			// Each offset++ in the middle of an expression is what moves the read from one byte to
			// the next, so reordering the two operands changes which byte is read. Minute example:
			// top bits 0b10 give 2, and a sixth-byte low nibble of 10 adds 40, giving 42. The hour
			// line works the same way: the sixth-byte high nibble plus bit 0 of the seventh byte
			// times 16 gives 0 to 31.
			minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2); 			// Os dois bits mais signficativos do quinto byte e os quatro bits menos significativos do sexto
																								// byte somados representam os minutos do evento

			hora = ((dados[offset++] & 0xF0) >> 4) +  ((dados[offset] & 0x01) << 4);			// Os quatro bits mais significativos do sexto byte e o bit menos significativo do sétimo byte
																								// somados representam a hora do evento.

			dia = (dados[offset++] & 0x3E) >> 1;												// Os bits 1 a 5 do sétimo byte representam o dia do
																								// evento

			ano = 2000 + (dados[offset++] & 0x7F);												// Os sete bits menos significativos do oitavo byte somados a 2000 resultam no ano
			
			// Day 0 is also raised to 1, so the formatted date never shows 00 in either field.
			if(mes == 0)		// Evita mês zero
				mes = 1;
			
			if(dia == 0)
				dia += 1;
			
			// Eventos com número 255 são ignorados
			if(eventoInterno != 255)
			{
				String dataEvento = String.format("%02d", dia) + "/" + String.format("%02d", mes) + "/" + ano + " " + String.format("%02d", hora) + ":" + String.format("%02d", minuto) + ":"
						+ String.format("%02d", segundo);

				// Cópias usadas dentro da classe anônima
				int eventId = i + 1;
				// EVENT_ID starts at 1 at the pointer slot. Slots skipped for event 255 still use
				// up an ID, so IDs can have gaps.
				int eventPointer = indiceOrdenado;

				// Adiciona os dados do evento
				eventDataList.add(new HashMap<String, Object>()
				{
					{
						put("EVENT_ID", eventId);
						put("PARTITION", particao);
						put("EVENT_DATE", dataEvento);
						put("EVENT_EXISTS", existeEvento);
						put("EVENT_POINTER", eventPointer);
						put("EVENT_BLOCKED", eventoBloqueado);
						put("USER_ZONE", zonaUsuario + "");
						put("EVENT_NUMBER", eventoInterno + "");
					}
				});
			}
		}
		
		return eventDataList;
	}
	
	@Override
	public String lerMensagensZonas() throws Exception
	{
		int data[];
		
		data = readCurrentDataInEeprom(22528, 2048); // Lê todos os dados das mensagens das zonas de uma vez

		return traduzirMensagens(data, "zona");
	}
	
	@Override
	public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception
	{
		Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
		
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_1, lerLoginOperadora1());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN_2, lerLoginOperadora2());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_1, lerSenhaOperadora1());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA_2, lerSenhaOperadora2());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_1, lerApnOperadora1());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN_2, lerApnOperadora2());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_1, lerPinOperadora1());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN_2, lerPinOperadora2());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, lerServidorDnsPrimario());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, lerServidorDnsSecundario());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO, lerTempoTentativasConexao());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, lerEventosHabilitadosSms());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms());
		resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, lerFlagsEthernet());
		
		return resultado;
	}

	@Override
	public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception
	{
		boolean resultado = true;
		Map<Integer, Boolean> config1;
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1))
		{
			resultado = salvarLoginOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2))
		{
			resultado = salvarLoginOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1))
		{
			resultado = salvarSenhaOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2))
		{
			resultado = salvarSenhaOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1))
		{
			resultado = salvarApnOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2))
		{
			resultado = salvarApnOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1))
		{
			resultado = salvarPinOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2))
		{
			resultado = salvarPinOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO))
		{
			resultado = salvarServidorDnsPrimario((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO))
		{
			resultado = salvarServidorDnsSecundario((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE))
		{
			resultado = salvarIntervaloTesteLinkGprs((Integer)valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO))
		{
			resultado = salvarTempoTentativasConexao((Integer)valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES))
		{
        	config1 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);

        	// With &&, the flag save only runs while resultado is still true.
        	resultado = resultado && saveGprsFlags(config1);
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS))
		{
        	boolean testeKeepAliveGprs = (Boolean)valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);

        	resultado = resultado && salvarFlagsConfigGprs(testeKeepAliveGprs);
		}
		
		// The hash is reset only when the final result is true.
		if(resultado)
		{
			protocoloConexao.resetHashValue();
		}
		
		return resultado;
	}

	@Override
	protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap)
	{
		Map<String, Object> data;

		data = super.checkAndGetEthernetData(templateContentMap);

		// The names put here are the keys that checkAndSetEthernetOptionsByteData looks up, so
		// renaming one side means renaming the other.
		if (templateContentMap.containsKey("MONITORING_LINK_KEEP_ALIVE_ETHERNET"))
		{
			data.put("ENABLE_KEEP_ALIVE", templateContentMap.get("MONITORING_LINK_KEEP_ALIVE_ETHERNET"));
		}

		if (templateContentMap.containsKey("DHCP_ACTIVE_DNS"))
		{
			data.put("ENABLE_DNS_DHCP", templateContentMap.get("DHCP_ACTIVE_DNS"));
		}

		if(templateContentMap.containsKey("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD"))
		{
			data.put("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", templateContentMap.get("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD"));
		}

		return data;
	}

	@Override
	protected byte checkAndSetEthernetOptionsByteData(int currentData, Map<String, Boolean> ethernetOptionMap)
	{
		byte data;

		data = (byte) super.checkAndSetEthernetOptionsByteData(currentData, ethernetOptionMap);

		// These writes run after the superclass writes, so they decide these two bits. Bit 1 is
		// DNS DHCP and bit 2 is programming with the master password, matching what
		// lerFlagsEthernet reads. For example, 0x01 with DNS DHCP on becomes 0x03.
		if (ethernetOptionMap.containsKey("ENABLE_DNS_DHCP"))
		{
			data = (byte) (ethernetOptionMap.get("ENABLE_DNS_DHCP") ? data | (1 << 1) : data & ~(1 << 1));
		}

		if(ethernetOptionMap.containsKey("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD"))
		{
			data = (byte) (ethernetOptionMap.get("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD") ? data | (1 << 2) : data & ~(1 << 2));
		}

		return data;
	}

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception
    {
    	boolean resultado = true;
    	Map<Integer, Boolean> config1;
    	
    	if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES))
		{
        	config1 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);

        	resultado = resultado && saveGprsFlags(config1);
		}
    	
    	if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS))
		{
        	config1 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);

        	resultado = resultado && salvarEventosHabilitadosSms(config1);
		}
    	
    	if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS))
		{
        	Map<Integer, String> telefonesSms = (Map<Integer, String>)valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);

        	// The map keys are zero-based, while salvarNumeroSms receives them one-based. Because
        	// of &&, the loop stops sending numbers after the first failure.
        	Iterator<Integer> keysIterator = telefonesSms.keySet().iterator();
        	
        	while(keysIterator.hasNext())
        	{
        		Integer key = keysIterator.next();        		
        		resultado = resultado && salvarNumeroSms(telefonesSms.get(key), key + 1);
        	}
		}
    	
    	if(resultado)
		{
			protocoloConexao.resetHashValue();
		}
    	
    	return resultado;
    }
}
