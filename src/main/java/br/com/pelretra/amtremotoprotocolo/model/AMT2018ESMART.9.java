package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Arrays;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Panel model that overrides ModeloCentral with this model's EEPROM addresses. Port ranges and the
 * scheduled auto-arm extras depend on whether firmware is below or at least 270.
 */
public class AMT2018ESMART extends ModeloCentral {

	/**
	 * Método responsável por salvar na EEPROM a configuração de tempo de porta
	 * aberta
	 *
	 * @param tempo
	 * @return
	 * @throws Exception
	 */
	private boolean salvarTempoPortaAberta(int tempo) throws Exception {
		// The 0 to 999 range fits in the two bytes written at 10280.
		if (tempo < 0 || tempo > 999) {
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 999));
		}

		byte[] dados = new byte[2];

		// Big-endian, high byte first. For example, 999 becomes 0x03 0xE7.
		dados[0] = (byte) ((tempo >> 8) & 0xff);
		dados[1] = (byte) (tempo & 0xff);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(10280, dados));
	}

	/**
	 * Método responsável por salvar na EEPROM a zona via entrada.
	 *
	 * @param zona
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean salvarZonaEntradaLiga(int zona) throws Exception {
		// The 0 to 99 range fits in the single byte written at 8698.
		if (zona < 0 || zona > 99) {
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 99));
		}

		byte[] dados = new byte[1];

		dados[0] = (byte) zona;

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8698, dados));
	}

	/**
	 * Método responsável por salvar na eeprom a forma que desarma via entrada
	 *
	 * @param atv
	 * @param dtv
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean salvarPermissaoEntradaLiga(boolean atv, boolean dtv) throws Exception {
		int dad = 0;

		// Builds a 9-digit binary string with bit 0 = 0, bit 1 = atv, bit 2 = dtv and all higher
		// bits 0, so the value is 0 to 6. For example, atv true and dtv false gives "000000010" =
		// 2. The whole byte at 683 is overwritten, not merged with its previous contents.
		String aux = "000000" + (dtv ? "1" : "0") + (atv ? "1" : "0") + "0";

		dad = Integer.valueOf(aux, 2);

		byte[] dados = new byte[1];

		dados[0] = (byte) dad;

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(683, dados));
	}

	/**
	 * Método responsável por salvar os dados de comunicação contidos no mapa
	 * recebido por parâmetro
	 *
	 * @param valores
	 * @param isCloud
	 * @return
	 * @throws Exception
	 */
	@Override
	public Boolean salvarAbaGeralComunicacao(Map<Tag.TagsEscrita, Object> valores, boolean isCloud) throws Exception {
		boolean resultado = true;
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
			resultado &= this.salvarAmplitudeSinalDtmf((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
			// Because && short-circuits, once any save returns false the remaining saves are not
			// attempted. An exception leaves the remaining saves unattempted and skips the hash
			// reset.
			resultado = resultado && this.salvarNumeroTentativasDiscagem((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
			resultado = resultado && this.salvarTempoReportarFalhaEnergia((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)) {
			resultado = resultado && this.salvarModoReportagem((Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO)) {
			Map<Integer, Integer> protocoloMonitoramento = (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_PROTOCOLO_MONITORAMENTO);
			for (int i = 0; i < protocoloMonitoramento.size(); i++) {
				// Keys are read as 0 to size-1 and written as protocol numbers starting at 1. For
				// example, {0:a, 1:b} saves protocol 1 = a and protocol 2 = b.
				resultado = resultado && salvarProtocoloMonitoramento(protocoloMonitoramento.get(i), i + 1);
			}
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
			resultado = resultado && saveMonitoringOptions((Map) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL)) {
			boolean configRadio = (boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL);
			resultado = resultado && this.saveRadioMonitoringViaSerial(configRadio);
		}

		// The hash is reset only when every attempted write succeeded.
		if (resultado) {
			protocoloConexao.resetHashValue();
		}

		return resultado;
	}

	public boolean saveRadioMonitoringViaSerial(boolean monitoramentoRadio) throws Exception {
		// Read-modify-write keeps the other bits at address 1802. Only bit 0 is changed. The read
		// must return at least one value.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1802, 1));

		byte[] data = new byte[]{(byte) dados[0]};

		// Bit 0 enables radio monitoring via serial
		data[0] = (byte) (monitoramentoRadio ? (data[0] | 1 << 0) : (data[0] & ~(1 << 0)));

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1802, data));
	}

	/**
	 * Método responsável por ler as configurações gerais da central
	 *
	 */
	@Override
	public String lerConfigGerais() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 10));

		// Padding to 8 characters makes charAt(7) bit 0 and charAt(0) bit 7. For example, 5
		// becomes "00000101", so particionamento and bipeArmeDesarme are true. This mapping holds
		// only for values 0 to 255; a longer binary string would shift every index.
		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";

		resposta += "\"particionamento\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"ativacaoUmaTecla\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"bipeArmeDesarme\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"ativacaoZonasAbertas\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"senha6Digitos\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"autoAtivacaoPartA\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"autoAtivacaoPartB\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"controleRemotoLimpaMemoria\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[1]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"panicoSilenciosoTecla0\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"panicoAudivelTecla2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"panicoMedicoTecla5\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"panicoIncendioTecla8\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"solicitacaoManutencaoTeclaEnter\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"iluminacaoDisplaySempreLigada\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"indicacaoProblemasPelaSirene\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"cancelamentoAutomaticoAberturaZona\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[2]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"bloqueioReset\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"bloqueioControleRemoto\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"bloqueioTecladoSenhaErrada\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += "," + ConfigGeral.JsonKeys.SYNC_BUTTON_LOCK + ":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"bloqueiaReenvioProblemasAtivacao\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"bloqueiaDeteccaoBateriaBaixaSF\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"bloqueiaExibicaoRelogio\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"bloqueiaProtecaoBateria\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[3]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"sensorCorteSirene\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"sensorCurtoCircuitoSirene\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"deteccaoCorteLinhaTelefonica\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"deteccaoCorteSaidaAux\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"perfil1Habilitado\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"autoAtivacaoPartC\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"autoAtivacaoPartD\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"" + ConfigGeral.JsonKeys.EDITABLE_MESSAGE_LOCK + "\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[4]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"callBack\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"sobreposicaoSecretariaEletronica\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"reportagemTempoReal\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"reportarTensaoBateria\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"naoReportarFalhaComunicarEvento\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"naoReportarSenhaIncorreta\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"testePeriodicoTelefone\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"desabilitarBipTempoEntradaSaida\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[5]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"sobrecargaSaidaAux\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"problemaDispositivoBarramento\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"problemaSirene\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"corteLinhaTelefonica\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"sabotagemFiacaoSensores\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"naoGerarDisparosPorFalha\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"bipBateriaBaixaDispSF\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"naoEnviarPart0\":" + ((aux.charAt(0) == '1') ? "true" : "false");
		aux = Integer.toBinaryString(dados[6]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		resposta += ", \"habilitaSupervisaoSmart\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"habilitaDisparoSireneSupervisaoSmart\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"bipAtivacaoDesativacaoXac\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"bipAtivacaoDesativacaoXat\":" + ((aux.charAt(4) == '1') ? "true" : "false");

		resposta += ", \"entradaLigaPartA\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"entradaLigaPartB\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"entradaLigaPartC\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"entradaLigaPartD\":" + ((aux.charAt(0) == '1') ? "true" : "false");

		resposta += "}";

		return resposta;
	}

	/**
	 * Writes the four XAT partition bytes starting at EEPROM address 10268.
	 *
	 * @param map
	 * @return
	 * @throws Exception
	 */
	public boolean saveGeneralConfigXatPartitions(Map<Integer, Integer> map) throws Exception {
		// Keys 0 to 3 must all be present, or get returns null and byteValue throws a
		// NullPointerException. Each value keeps only its low 8 bits, so 300 is stored as 44.
		byte[] dados = new byte[]{
			map.get(0).byteValue(),
			map.get(1).byteValue(),
			map.get(2).byteValue(),
			map.get(3).byteValue()};

		System.out.println("dados: " + Arrays.toString(dados));

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(10268, dados));
	}

	/**
	 * Retorna se é possível salvar a porta
	 *
	 * @param porta
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean salvarPortaMonitoramento1(int porta) throws Exception {
		// Firmware 270 or newer accepts the full unsigned 16-bit range. Older firmware accepts
		// only 0 to 9999. Both are stored as two bytes.
		if (versaoFirmware >= 270 && (porta < 0 || porta > 65535)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 65535));
		} else if (versaoFirmware < 270 && (porta < 0 || porta > 9999)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 9999));
		}

		byte[] dados = new byte[2];

		// Big-endian, high byte first. For example, 9999 becomes 0x27 0x0F and 65535 becomes 0xFF
		// 0xFF.
		dados[0] = (byte) ((porta >> 8) & 0xff);
		dados[1] = (byte) (porta & 0xff);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1028, dados));
	}

	/**
	 * Retorna se é possível salvar a porta
	 *
	 * @param porta
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean salvarPortaMonitoramento2(int porta) throws Exception {
		if (versaoFirmware >= 270 && (porta < 0 || porta > 65535)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 65535));
		} else if (versaoFirmware < 270 && (porta < 0 || porta > 9999)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 9999));
		}

		byte[] dados = new byte[2];

		dados[0] = (byte) ((porta >> 8) & 0xff);
		dados[1] = (byte) (porta & 0xff);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1074, dados));
	}

	/**
	 * Retorna se foi possivel executar o factoryReset
	 *
	 * @param action
	 * @return
	 * @throws Exception
	 */
	@Override
	public boolean factoryReset(byte action) throws Exception {
		int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.getResetCommand(action));
		// Success means the first value returned equals the requested action.
		return retorno[0] == action;
	}

	@Override
	public String readFxo8000Profile() throws Exception {
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));

		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";
		// Only bit 4 is reported. For example, 0x18 gives true and 0x08 gives false.
		resposta += "\"fxo8000Profile\":" + ((dados[0] & 0x10) != 0);

		resposta += "}";

		return resposta;
	}

	/**
	 * Método responsável por solicitar os dados de auto ativação/desativação
	 * programada ao Hardware.
	 *
	 * @return Map<TagsLeitura, String>
	 */
	@Override
	public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
		Map<Tag.TagsLeitura, String> defaultData = super.lerMenuAutoAtvDtvProgramada(isInglishLanguage);

		// Below firmware 270 the base data is returned unchanged. From 270 on, the stay and
		// counting-time fields read from address 684 are added.
		if (versaoFirmware < 270) {
			return defaultData;
		}

		return this.readTimingSettings(defaultData);
	}

	/**
	 * Method responsible for interpreting the response obtained from the
	 * hardware.
	 *
	 * @param mapData Map<TagsLeitura, String>
	 * @return Map<TagsLeitura, String>
	 */
	private Map<Tag.TagsLeitura, String> readTimingSettings(Map<Tag.TagsLeitura, String> mapData) {
		// Read failures are logged and the base map is returned, so the menu read does not fail
		// because of this extra byte.
		try {
			int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));

			// A missing, empty or zero response leaves the map without the stay and counting-time
			// entries.
			if (response == null || response.length == 0 || response[0] == 0) {
				return mapData;
			}

			mapData.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, this.getPartitionStayData(response[0]));
			mapData.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, this.getCountingTimeData(response[0]));
		} catch (Exception exception) {
			Logger.getLogger(AMT2018ESMART.class.getName()).log(Level.SEVERE, null, exception);
		}
		return mapData;
	}

	/**
	 * Get the data of partitions that belong to Stay Mode.
	 *
	 * @param byteData int
	 * @return String
	 */
	private String getPartitionStayData(int byteData) {
		// Bit 0 maps to partition A and bit 1 to partition B. For example, 0x0B gives A true and B
		// true.
		return "{"
				+ "\"AUTO_ARM_DISARM_PARTITION_A_STAY\":" + ((byteData & (1 << 0)) != 0) + ","
				+ "\"" + "AUTO_ARM_DISARM_PARTITION_B_STAY" + "\""
				+ ":" + ((byteData & (1 << 1)) != 0)
				+ "}";
	}

	/**
	 * Get the data of counting time.
	 *
	 * @param byteData int
	 * @return String
	 */
	private String getCountingTimeData(int byteData) {
		// Bit 3 is reported as 1 or 0. For example, 0x0B gives COUNTING_TIME 1.
		return "{"
				+ "\"COUNTING_TIME\":" + ((byteData & (1 << 3)) != 0 ? 1 : 0)
				+ "}";
	}

	/**
	 * Method responsible for writing the scheduled auto arm/disarm settings to
	 * the Central.
	 *
	 * @param valores Map<TagsEscrita, Object>
	 * @throws Exception
	 */
	@Override
	public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		// The base save always runs first, whatever the firmware version. The extra stay and
		// counting-time settings are written only for firmware 270 or newer, and only when both
		// tags are present.
		boolean result = super.salvarAbaGeralAutoAtvDtvProgramada(valores);

		if (versaoFirmware < 270) {
			return result;
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)
				&& valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
			Map<String, Boolean> autoArmPartitionStay = null;
			int downtimeCountOption = -1;

			if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)) {
				autoArmPartitionStay = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY);
			}

			if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
				downtimeCountOption = (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO);
			}

			if (autoArmPartitionStay == null && downtimeCountOption == -1) {
				return result;
			}

			// The hash is reset before saveTimingSettings runs and only if the base save
			// succeeded. If the base save failed, saveTimingSettings is skipped because &&
			// short-circuits.
			if (result) {
				protocoloConexao.resetHashValue();
			}
			return result && saveTimingSettings(autoArmPartitionStay, downtimeCountOption);
		}
		// On this path no hash reset is done here when the stay and counting-time tags are absent.
		return result;
	}

	/**
	 * Method responsible for writing the scheduled auto arm/disarm menu
	 * settings to the Central.
	 *
	 * @param valores Map<TagsEscrita, Object>
	 * @param isInglishLanguage
	 * @throws Exception
	 */
	@Override
	public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage)
			throws Exception {
		// The base save runs first for every firmware version. Its result gates everything that
		// follows.
		boolean result = super.salvarMenuAutoAtvDtvProgramada(valores, isInglishLanguage);

		if (versaoFirmware < 270) {
			return result;
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)
				&& valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
			Map<String, Boolean> autoArmPartitionStay = null;
			int downtimeCountOption = -1;

			if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)) {
				autoArmPartitionStay = (Map<String, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY);
			}

			if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
				downtimeCountOption = (int) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO);
			}

			if (autoArmPartitionStay == null && downtimeCountOption == -1) {
				return result;
			}

			// The hash is reset before saveTimingSettings runs and only if the base save
			// succeeded. If the base save failed, saveTimingSettings is skipped.
			if (result) {
				protocoloConexao.resetHashValue();
			}
			return result && saveTimingSettings(autoArmPartitionStay, downtimeCountOption);
		}

		// This menu save resets the hash whenever the base save succeeds, even when no stay or
		// counting-time tags were given.
		if (result) {
			protocoloConexao.resetHashValue();
		}
		return result;
	}

}
