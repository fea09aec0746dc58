package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AMT2018ESMART extends ModeloCentral {

	@Override
	public Boolean salvarMenuMonitoramentoIP(Map<TagsEscrita, Object> valores) throws Exception {
		boolean resultado = true;

		// This is the only plain assignment. Later steps use &&, so after the first failed save
		// the remaining saves are not sent, though the flag map is still built.
		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1))
			resultado = salvarIpMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2))
			resultado = resultado && salvarIpMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));

		// Any of these four host names is never written, so the panel keeps its current DNS 1
		// entry; every other value, empty included, is saved.
		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) && !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("srv-a.panel-vendor.example")
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("pool-a.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("srv-b.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("pool-b.panel-vendor.example")) { 
			resultado = resultado && salvarDnsMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1));
		}

		// The same four host names are skipped for DNS 2.
		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2) && !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("srv-a.panel-vendor.example")
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("pool-a.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("srv-b.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("pool-b.panel-vendor.example")) {
			resultado = resultado && salvarDnsMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2));
		}

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1))
			resultado = resultado && salvarPortaMonitoramento1((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2))
			resultado = resultado && salvarPortaMonitoramento2((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO))
			resultado = resultado && salvarPrioridadeComunicacao((Integer) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO));

		Map<MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1))
			flagsMonitoringMap.put(MonitoringIpFlags.SERVER1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2))
			flagsMonitoringMap.put(MonitoringIpFlags.SERVER2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1))
			flagsMonitoringMap.put(MonitoringIpFlags.DNS1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2))
			flagsMonitoringMap.put(MonitoringIpFlags.DNS2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1))
			flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN1, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2))
			flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_GUARDIAN2, valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2));

		// the panel flag is the inverse of the cloud block option
		if (valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD))
			flagsMonitoringMap.put(MonitoringIpFlags.BLOCK_CLOUD, !(Boolean)valores.get(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD));

		// The flags are written only when at least one flag key was supplied. An empty map sends
		// nothing and leaves the result unchanged.
		if(flagsMonitoringMap.size() > 0)
			resultado = resultado && salvarFlagsMonitoramento(flagsMonitoringMap);

		// The hash is reset only when every attempted write succeeded. A failure leaves it as it
		// was.
		if(resultado)
			protocoloConexao.resetHashValue();
		
		return resultado;
	}

	@Override
	public boolean salvarAbaConfigGeraisGeral(Map<TagsEscrita, Object> valores) throws Exception {
		boolean resultado = true;

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL1)) {
			Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL1);
			resultado = resultado && salvarConfigGeral1(config1);
		}

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL2)) {
			Map<Integer, Boolean> config2 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL2);
			resultado = resultado &&  saveProblemIndicatedBySiren(config2);
		}

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_GERAL7)) {
			Map<Integer, Boolean> config7 = (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GERAL_GERAL7);
			resultado = resultado &&  saveXacAndXatArmDisarmBip(config7);
		}

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR))
			resultado = resultado && salvarCorrenteSireneSaidaAuxiliar((Integer) valores.get(TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR));

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_PARTICOES_XAT)) {
			Map<Integer, Integer> xatPartitions = (Map<Integer, Integer>) valores.get(TagsEscrita.CONFIG_GERAL_PARTICOES_XAT);
			resultado = resultado && saveGeneralConfigXatPartitions(xatPartitions);
		}

		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE))  {
			boolean fxo8000Profile = (boolean)valores.get(TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE);
			resultado = resultado && saveFxo8000Profile(fxo8000Profile);
		}

		// &= evaluates its right side every time, so the language is still saved after an earlier
		// failure. The && steps above are skipped instead.
		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL))
			resultado &= savePanelLanguageSetting((Integer) valores.get(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));	
			
		if(resultado)
			protocoloConexao.resetHashValue();

		return resultado;
	}

	@Override
	public Map<TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
		// LinkedHashMap keeps insertion order, so callers see keys in the order they are put
		// below, not in address order.
		Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
		
		// The 256-byte user block is read in two requests: 189 bytes from address 0, then 256 -
		// 189 = 67 bytes from address 189. If a reply is shorter than requested, its tail in the
		// buffer stays 0.
		int totalMemorySize = 256;
		int start = 0;
		int maxPacketSize = 189;

		int memoryBuffer[] = new int[totalMemorySize];

		int[] part1 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(start, maxPacketSize));
		System.arraycopy(part1, 0, memoryBuffer, 0, part1.length);

		int[] part2 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(maxPacketSize, totalMemorySize - maxPacketSize));
		System.arraycopy(part2, 0, memoryBuffer, maxPacketSize, part2.length);
			
		// Block layout: 0-191 user passwords, 192 partition A, 200 partition B, 224 arm-only, 232
		// bypass, 240 disarm-only, 248 permanent, 8 bytes each. Bytes 208-223 are read but not
		// used.
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario(getSlice(memoryBuffer, 0, 192)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, traduzirSenhas(getSlice(memoryBuffer, 224, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA, traduzirSenhas(getSlice(memoryBuffer, 240, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PERMANENTE, traduzirSenhas(getSlice(memoryBuffer, 248, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, traduzirSenhas(getSlice(memoryBuffer, 232, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, traduzirSenhas(getSlice(memoryBuffer, 192, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, traduzirSenhas(getSlice(memoryBuffer, 200, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS, lerTempoExpirarSenhasTemporarias());

		// pgm usuario
		resultado.put(TagsLeitura.CONFIG_USUARIOS_PGM_USUARIO, lerPgmsUsuario());
		
		// mensagens usuarios
		if (!isChangePassUser)
			resultado.put(TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS, lerMensagensUsuarios());

		return resultado;
	}

	@Override
	public Map<TagsLeitura, String> lerMenuSetores() throws Exception {
		// Five separate EEPROM reads feed slices of 6, 8 or fewer bytes per zone group. Partition
		// A, B and each zone type take 6 bytes at 8-byte steps from address 256.
		Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

		// zonas
		// {A, B, Temp, Seg, 24h, Pan, Emerg, Incend, Ativ, Rap, Int, Sil, N.A., Stay }
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(256, 128));
		// Slice offsets are relative to address 527. Offset 27 is address 554, and offset 157 (the
		// last byte) is 684.
		int[] auxZonas2 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(527, 158));
		int[] dadosEntradaLiga = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8698, 1));
		int[] zonasCerca = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8928, 16));
		// Offsets are relative to 10256, so the open-door time at offset 24 is the two bytes at
		// 10280-10281.
		int[] portaAberta = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(10256, 28));

		resultado.put(TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona(getSlice(auxZonas2, 27, 1)));
		resultado.put(TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerCancelamentoAutomaticoDeZona(getSlice(auxZonas2, 149, 1)));
		resultado.put(TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, lerTempoZonaInteligente(getSlice(auxZonas2, 36, 1)));

		resultado.put(TagsLeitura.CONFIG_SETORES_PARTICAO_A, traduzirZonas(getSlice(dados, 0, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_PARTICAO_B, traduzirZonas(getSlice(dados, 8, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, traduzirZonas(getSlice(dados, 72, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, traduzirZonas(getSlice(dados, 80, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, traduzirZonas(getSlice(dados, 88, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_PANICO, traduzirZonas(getSlice(dados, 96, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, traduzirZonas(getSlice(dados, 104, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, traduzirZonas(getSlice(dados, 112, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ATIVA, traduzirZonas(getSlice(dados, 64, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA, traduzirZonas(getSlice(dados, 32, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, traduzirZonas(getSlice(dados, 40, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, traduzirZonas(getSlice(dados, 48, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_NA, traduzirZonas(getSlice(dados, 56, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_CHIME, traduzirZonas(getSlice(auxZonas2, 0, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, lerTempoPortaAberta(getSlice(portaAberta, 24, 2)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA, lerAtvPortaAberta(getSlice(auxZonas2, 157, 1)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, traduzirZonas(getSlice(portaAberta, 16, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, traduzirZonas(getSlice(portaAberta, 0, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_STAY, traduzirZonas(getSlice(dados, 120, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, traduzirZonas(getSlice(zonasCerca, 0, 8)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, traduzirZonas(getSlice(zonasCerca, 8, 8)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerZonaEntradaLiga(dadosEntradaLiga));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerPermissaoEntradaLiga(getSlice(auxZonas2, 156, 683)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, lerParticaoEntradaLiga(getSlice(auxZonas2, 154, 2)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());

		return resultado;
	}

	@Override
	public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
		Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

		// telefones monitoramento
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT, lerTelefones());

		// geral - numero toques + amplitude sinal dtmf
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, lerNumeroToquesAtenderChamada());
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, lerAmplitudeSinalDtmf());

		// geral - config geral
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerConfigGerais());
		
		// geral - contas monitoramento
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento());

		// geral - modo reportagem
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem());

		// geral - numero tentativas discagem
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, lerNumeroTentativasDiscagem());

		// geral - tempo reportar falha energia
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia());

		// geral - teste periodico
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico());
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, lerHorarioTestePeriodico());

		// protocolo monitoramento
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO, lerProtocolosMonitoramento());

		// gprs
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_APP_MOBILE, lerFlagsGprs());

		// radio options
		resultado.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL, readRadioMonitoringViaSerial());
		
		return resultado;
	}

	/*Advanced Radio Settings*/
	public String readRadioMonitoringViaSerial() throws Exception {
		// Reads a single byte at address 1802 and reports only its lowest bit.
		int[] dados = null;
		dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1802, 1));
		String aux = Integer.toBinaryString(dados[0]);
		
		// Left-pads to 8 digits so charAt(7) is always bit 0. For example, 5 gives "101", then
		// "00000101", so the flag is true.
		for (int i = aux.length(); i < 8; i++)
			aux = "0" + aux;	
			
		String resposta = "{";
		resposta += "\"monitoramentoViaRadioSerial\":" + (aux.charAt(7) == '1' ? "true" : "false");
		resposta += "}";
		
		return resposta;
	}

	@Override
	public Boolean salvarMenuComunicacao(Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {

		boolean resultado = true;

        // The radio flag is saved first. Because of &=, the base communication save runs even if
        // this one fails.
        if(valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL)) {
			boolean configRadio = (boolean)valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL);
			resultado &= saveRadioMonitoringViaSerial(configRadio);
        }

		// The base save runs for every call, whether or not the radio key is present.
		resultado &= super.salvarMenuComunicacao(valores, isCloud);
		
		if(resultado)
			protocoloConexao.resetHashValue();

		return resultado;
	}
}
