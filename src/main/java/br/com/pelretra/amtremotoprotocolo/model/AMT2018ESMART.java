package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel model with 48 zones. Status is built from one status command per call, plus EEPROM and
 * extra commands that are refreshed only on some calls and cached in the fields below.
 */
public class AMT2018ESMART extends ModeloCentral {

	public static final int ZONES_PARTITION_A_INDEX = 0x0026;
	public static final int ZONES_PARTITION_B_INDEX = 0x002C;
	public static final int STAY_ZONES_INDEX = 0x0032;
	public static final int BYPASS_ZONES_INDEX = 0x001A;
	public static final int OPENED_ZONES_INDEX = 0x0003;
	public static final int TRIGGERED_ZONES_INDEX = 0x0004;
	public static final int PANEL_MODEL_INDEX = 0x0000;
	public static final int PANEL_FIRMWARE_VERSION_INDEX = 0x0058;

	public static final String XAT = "xat";
	public static final String XAR = "xar";

	protected static final int PANIC_MESAGES = 0;
	protected static final int FIRE_MESAGES = 0;
	protected static final int FULL_UPDATE_FREQUENCY = 3;
	private static final int DEVICE_TYPE_IP_CAMERA = 7;
	protected static final int INVALID_DOWNTIME_COUNT_OPTION = -1;

	protected boolean cachedIsPartitioned;
	protected Map<String, Object> cachedZonesStatus;
	protected Map<String, Object> cachedBusDevices;
	protected Map<String, Object> cachedConexionStatus;
	protected Map<String, Object> cachedNetworkDeviceStatus;
	protected Map<String, Object> cachedSimAdapter;
	protected Map<String, Object> cachedProblemsStatus;
	protected Map<String, Object> cachedPGMandSirenStatus;
	protected Map<String, Object> cachedStatusSensorXar;

	public AMT2018ESMART(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
		this.id = 14L;
		this.modelo = 52;
		this.nomeModelo = "AMT 2018 E SMART";
		this.protocoloConexao = protocoloConexao;
		this.isReceptorIP = isReceptorIP;
		this.versaoFirmware = versao;
	}

	@Override
	public int lerTodaconfiguracaoNumeroEstagios() throws Exception {
		// Must equal the number of cases in lerTodaconfiguracao, which handles stages 0 through
		// 36.
		return 37;
	}

	@Override
	public void lerTodaconfiguracao(int estagio) throws Exception {
		// Stage 0 clears the buffer, so it has to run before any fill stage. Each fill stage
		// passes a start address and a byte count, for example 0x00BD, 0x0043 covers 0x00BD
		// through 0x00FF. A stage number outside 0 to 36 does nothing.
		switch (estagio) {
		case 0:
			protocoloConexao.limpaBufferEEPROMInicial();
			break;
		case 1:
			protocoloConexao.preencheBufferEEPROMInicial(0x0000, 0x00BD);
			break;

		case 2:
			protocoloConexao.preencheBufferEEPROMInicial(0x00BD, 0x0043);
			break;

		case 3:
			protocoloConexao.preencheBufferEEPROMInicial(0x0100, 0x0080);
			break;

		case 4:
			protocoloConexao.preencheBufferEEPROMInicial(0x0200, 0x00BD);
			break;

		case 5:
			protocoloConexao.preencheBufferEEPROMInicial(0x02BD, 0x003C);
			break;

		case 6:
			protocoloConexao.preencheBufferEEPROMInicial(0x0400, 0x00BD);
			break;

		case 7:
			protocoloConexao.preencheBufferEEPROMInicial(0x04BD, 0x00BD);
			break;

		case 8:
			protocoloConexao.preencheBufferEEPROMInicial(0x057A, 0x0099);
			break;

		case 9:
			protocoloConexao.preencheBufferEEPROMInicial(0x06F0, 0x0006);
			break;

		case 10:
			protocoloConexao.preencheBufferEEPROMInicial(0x0700, 0x000B);
			break;

		case 11:
			protocoloConexao.preencheBufferEEPROMInicial(0x0710, 0x00BD);
			break;

		case 12:
			protocoloConexao.preencheBufferEEPROMInicial(0x07CD, 0x00BD);
			break;

		case 13:
			protocoloConexao.preencheBufferEEPROMInicial(0x088A, 0x0007);
			break;

		case 14:
			protocoloConexao.preencheBufferEEPROMInicial(0x20B4, 0x00B6);
			break;

		case 15:
			protocoloConexao.preencheBufferEEPROMInicial(0x21E6, 0x00BD);
			break;

		case 16:
			protocoloConexao.preencheBufferEEPROMInicial(0x22A3, 0x005D);
			break;

		case 17:
			protocoloConexao.preencheBufferEEPROMInicial(0x22F5, 0x001D);
			break;

		case 18:
			protocoloConexao.preencheBufferEEPROMInicial(0x24F5, 0x001D);
			break;

		case 19:
			protocoloConexao.preencheBufferEEPROMInicial(0x2810, 0x001E);
			break;

		case 20:
			protocoloConexao.preencheBufferEEPROMInicial(0x1700, 0x00BD);
			break;

		case 21:
			protocoloConexao.preencheBufferEEPROMInicial(0x17BD, 0x0042);
			break;

		case 22:
			protocoloConexao.preencheBufferEEPROMInicial(0x5800, 0x00BD);
			break;

		case 23:
			protocoloConexao.preencheBufferEEPROMInicial(0x58BD, 0x00BD);
			break;

		case 24:
			protocoloConexao.preencheBufferEEPROMInicial(0x597A, 0x00BD);
			break;

		case 25:
			protocoloConexao.preencheBufferEEPROMInicial(0x5A37, 0x00BD);
			break;

		case 26:
			protocoloConexao.preencheBufferEEPROMInicial(0x5AF4, 0x00BD);
			break;

		case 27:
			protocoloConexao.preencheBufferEEPROMInicial(0x5BB1, 0x00BD);
			break;

		case 28:
			protocoloConexao.preencheBufferEEPROMInicial(0x5C6E, 0x00BD);
			break;

		case 29:
			protocoloConexao.preencheBufferEEPROMInicial(0x5D2B, 0x00BD);
			break;

		case 30:
			protocoloConexao.preencheBufferEEPROMInicial(0x5DE8, 0x00BD);
			break;

		case 31:
			protocoloConexao.preencheBufferEEPROMInicial(0x5EA5, 0x00BD);
			break;

		case 32:
			protocoloConexao.preencheBufferEEPROMInicial(0x5F62, 0x00BD);
			break;

		case 33:
			protocoloConexao.preencheBufferEEPROMInicial(0x601F, 0x00BD);
			break;

		case 34:
			protocoloConexao.preencheBufferEEPROMInicial(0x60DC, 0x00BD);
			break;

		case 35:
			protocoloConexao.preencheBufferEEPROMInicial(0x6199, 0x00BD);
			break;

		case 36:
			protocoloConexao.preencheBufferEEPROMInicial(0x26F5, 0x0001);
			break;
		}
	}

	@Override
	public String lerStatusCentral() throws Exception {
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());

		// The counter runs 0, 1, 2 and then wraps, so the heavy data is refreshed on every third
		// call, when the counter is 0.
		if (statusCycleCounter >= FULL_UPDATE_FREQUENCY) {
			statusCycleCounter = 0;
		}
		boolean shouldUpdateHeavyData = statusCycleCounter == 0;

		if (shouldUpdateHeavyData) {
			// Partitioning is read from the single EEPROM byte at address 675 only on refresh
			// calls. The other calls reuse the cached flag.
			int[] retornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
			cachedIsPartitioned = formatEnabledPartitionStatus(retornoParticionamento);
		}

		statusCycleCounter++;

		return createStatusJson(dados, cachedIsPartitioned, shouldUpdateHeavyData);
	}

	public String createStatusJson(int[] dados, boolean isPartitioned, boolean updateHeavyData) throws Exception {
		Map<String, Object> statusMap = new LinkedHashMap<>();

		// LinkedHashMap keeps insertion order, so the JSON keys come out in this order. If a later
		// putAll holds a key that is already present, it overwrites the earlier value.
		statusMap.putAll(getPanelBaseInfoMap(dados, isPartitioned, formatFirmwareVersion(dados)));
		statusMap.put("particoes", getPartitionsList(dados, isPartitioned));
		statusMap.putAll(getGeneralStatusMap(dados));
		statusMap.putAll(getZonesStatusMap(dados));
		statusMap.putAll(getPGMandSirenStatusMap());

		// The null check makes each cached map load on first use even when this is not a refresh
		// call.
		if (updateHeavyData || cachedBusDevices == null) {
			cachedBusDevices = getBusDevicesMap();
		}

		statusMap.putAll(cachedBusDevices);

		if (updateHeavyData || cachedConexionStatus == null) {
			cachedConexionStatus = getConexionStatusMap();
		}

		statusMap.putAll(cachedConexionStatus);

		if (updateHeavyData || cachedNetworkDeviceStatus == null) {
			cachedNetworkDeviceStatus = getNetworkDeviceStatusMap();
		}

		statusMap.putAll(cachedNetworkDeviceStatus);

		if (updateHeavyData || cachedSimAdapter == null) {
			cachedSimAdapter = getSimAdapterMap();
		}

		statusMap.putAll(cachedSimAdapter);

		if (updateHeavyData || cachedStatusSensorXar == null) {
			cachedStatusSensorXar = getStatusSensorXarMap();
		}

		statusMap.putAll(cachedStatusSensorXar);

		// Built from cachedStatusSensorXar, so this block must stay after the Xar refresh above.
		if (updateHeavyData || cachedProblemsStatus == null) {
			cachedProblemsStatus = getProblemsStatusMap(cachedStatusSensorXar);
		}

		statusMap.putAll(cachedProblemsStatus);

		return new Gson().toJson(statusMap);
	}

	public boolean formatEnabledPartitionStatus(int[] retornoParticionamento) {
		// Only bit 0 of the byte read at address 675 counts.
		return (retornoParticionamento[0] & 1) != 0;
	}

	public String formatFirmwareVersion(int[] dados) {
		// The high nibble is the major version and the low nibble the minor version, for example
		// 0x25 gives "2.5.0".
		return (Integer.toString((byte) ((dados[0x0058] & 0xF0) >> 4))) + "." + (Integer.toString((byte) (dados[0x0058] & 0x0F))) + ".0";
	}

	private List<String> checkPanelPowerProblems(int panelBatteryProblems) {
		List<String> problems = new ArrayList<>();

		if (panelBatteryProblems == 0x0000)
			return problems;

		if ((panelBatteryProblems & 0x0001) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA");
		}

		// When bit 0x0004 is set, the low and short-circuit battery bits (0x0002, 0x0008) are not
		// reported.
		if ((panelBatteryProblems & 0x0004) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE");
		} else {

			if ((panelBatteryProblems & 0x0002) != 0) {
				problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA");
			}

			if ((panelBatteryProblems & 0x0008) != 0) {
				problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO");
			}
		}

		if ((panelBatteryProblems & 0x0010) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR");
		}

		return problems;
	}

	private List<String> checkSupervisionFailureProblems(int supervisionProblems) {
		List<String> problems = new ArrayList<>();

		if (supervisionProblems == 0x0000)
			return problems;

		String format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_%d";
		// Bits 0 to 3 map to keypads 1 to 4, and bits 4 to 7 map to receivers 1 to 4. For example,
		// 0x21 reports keypad 1 and receiver 2.
		for (int bit = 0; bit < 4; bit++) {
			if ((supervisionProblems & (1 << bit)) != 0) {
				problems.add(String.format(format, bit + 1));
			}
		}

		format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_%d";
		for (int bit = 4; bit < 8; bit++) {
			if ((supervisionProblems & (1 << bit)) != 0) {
				problems.add(String.format(format, bit - 3));
			}
		}

		return problems;
	}

	private List<String> checkKeypadTamperProblems(int keypadTamperProblems) {
		List<String> problems = new ArrayList<>();

		if (keypadTamperProblems == 0x0000)
			return problems;

		String format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_%d";
		// Only the high nibble is examined, so bit 4 maps to keypad 1 and bit 7 to keypad 4.
		for (int bit = 4; bit < 8; bit++) {
			if ((keypadTamperProblems & (1 << bit)) != 0) {
				problems.add(String.format("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_%d", bit - 3));
			}
		}

		return problems;
	}

	private List<String> checkGeneralShortCircuitProblems(int generalShortCircuit) {
		List<String> problems = new ArrayList<>();

		if (generalShortCircuit == 0x0000)
			return problems;

		if ((generalShortCircuit & 0x0001) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_FIO_SIRENE");
		}

		if ((generalShortCircuit & 0x0002) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_FIO_SIRENE");
		}

		if ((generalShortCircuit & 0x0004) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_LINHA_TELEFONICA");
		}

		if ((generalShortCircuit & 0x0008) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_EVENTO");
		}

		return problems;
	}

	private List<String> checkZoneProblems(int[] zoneProblemsData, String stringFormat) {
		List<String> problems = new ArrayList<>();

		for (int byteData = 0; byteData < zoneProblemsData.length; byteData++) {
			int data = zoneProblemsData[byteData];

			if (data != 0x0000) {
				// Bit b of byte n maps to zone n*8 + b + 1. For example, bit 2 of byte 1 gives
				// zone 11.
				int sensor = byteData * 8;
				for (int bit = 0; bit < 8; bit++) {
					if ((data & (1 << bit)) != 0) {
						problems.add(String.format(stringFormat, sensor + bit + 1));
					}
				}
			}
		}

		return problems;
	}

	public String statusSensorXar() throws IOException {
		String jsonRetorno = "";
		int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusSensoresXars1000and2018ESmart());

		jsonRetorno += "\"StatusSensoresOnline\":[";

		int idDispositivo = 1;
		for (int i = 0; i < 3; i++) {
			// Each of the six fields takes 3 bytes at a stride of 3, which gives 24 sensors in
			// all.
			String isSensor = Integer.toBinaryString(networkDeviceStatus[0 + i]); //0x0000
			String bateriaSensor = Integer.toBinaryString(networkDeviceStatus[3 + i]); //0x0003
			String modulacaoSensor = Integer.toBinaryString(networkDeviceStatus[6 + i]); //0x0006
			String supervisaoSensor = Integer.toBinaryString(networkDeviceStatus[9 + i]); //0x0009
			String tamperSensor = Integer.toBinaryString(networkDeviceStatus[12 + i]); //0x000C
			String isIvp = Integer.toBinaryString(networkDeviceStatus[15 + i]); //0x000F

			// Preencher com 0 a esquerda caso a string seja menor que 8
			for (int j = isSensor.length(); j < 8; j++) {
				// The padding to 8 digits makes charAt(7) bit 0, so in the loop below the ids
				// follow bits 0 to 7 of each byte.
				isSensor = "0" + isSensor;
			}
			for (int j = bateriaSensor.length(); j < 8; j++) {
				bateriaSensor = "0" + bateriaSensor;
			}
			for (int j = modulacaoSensor.length(); j < 8; j++) {
				modulacaoSensor = "0" + modulacaoSensor;
			}
			for (int j = supervisaoSensor.length(); j < 8; j++) {
				supervisaoSensor = "0" + supervisaoSensor;
			}
			for (int j = tamperSensor.length(); j < 8; j++) {
				tamperSensor = "0" + tamperSensor;
			}
			for (int j = isIvp.length(); j < 8; j++) {
				isIvp = "0" + isIvp;
			}

			// Signal levels start at index 23, one byte per sensor. The index used is 23 + i*8 +
			// (7 - j), which lines up with idDispositivo - 1.
			int indiceNivelSinal = 23; //0x0017
			int ii = 0;
			if (i == 1) {
				ii = 8;
			}
			if (i == 2) {
				ii = 16;
			}
			for (int j = 7; j >= 0; j--) {
				int networkDeviceStatus1 = networkDeviceStatus[indiceNivelSinal + ii];
				// 255 is passed through unchanged. Any other level is multiplied by 10, so 7
				// becomes 70.
				jsonRetorno += "{" +
									"\"id\":" + idDispositivo++ + "," +
									"\"isSensor\":" + isSensor.charAt(j) + "," +
									"\"bateriaSensor\":" + bateriaSensor.charAt(j) + "," +
									"\"modulacao\":" + modulacaoSensor.charAt(j) + "," +
									"\"supervisaoSensor\":" + supervisaoSensor.charAt(j) + "," +
									"\"tamperSensor\":" + tamperSensor.charAt(j) + "," +
									"\"isIvp\":" + isIvp.charAt(j) + "," +
									"\"nivelSinalSensor\":" + (networkDeviceStatus1 == 255? 255: networkDeviceStatus1*10) +
								"},";
				ii++;
			}
		}
		jsonRetorno += "]";

		jsonRetorno += ",\"ModulacaoXars\":[";

		int idXar = 0;
		// Five modulation bytes at indices 18 to 22, with ids starting at 0.
		for (int i = 0; i < 5; i++) {
			jsonRetorno += "{" +
								"\"id\":" + idXar++ + "," +
								"\"modulacaoXar\":" + networkDeviceStatus[18 + i] + //0x0012
							"},";
		}
		jsonRetorno += "]";
		return jsonRetorno;
	}

	public StringBuilder formatMAC(int[] networkDeviceStatus) {
		StringBuilder mac = new StringBuilder();

		String aux = "";

		// Bytes 20 to 25 are printed as two-digit uppercase hex joined by colons, for example 0x0A
		// becomes "0A".
		for (int i = 20; i <= 25; i++) {
			aux = Integer.toHexString(networkDeviceStatus[i]).toUpperCase();
			mac.append(aux.length() == 1 ? "0" + aux : aux);
			if (i != 25)
				mac.append(":");
		}
		return mac;
	}

	public StringBuilder formatNetworkDeviceStatusInfo(int[] data, int lowIndex, int highIndex) {
		StringBuilder formattedData = new StringBuilder();

		// Both ends of the range are included. Values are written in decimal and separated by
		// colons.
		for (int i = lowIndex; i <= highIndex; i++) {
			formattedData.append(data[i]);
			if (i != highIndex)
				formattedData.append(":");
		}
		return formattedData;
	}

	public String formatSimData(int[] dadosInformacoesPlacaCelular, int lowIndex, int highIndex) {
		String formattedData = "";

		for (int i = lowIndex; i <= highIndex; i++) {
			// Each int in the range, ends included, is taken as one character.
			formattedData += Character.toString((char) dadosInformacoesPlacaCelular[i]);
		}
		return formattedData.toUpperCase();
	}

	public int calculateSIMSignalLevel(int[] dadosInformacoesPlacaCelular) {
		double signalLevel = dadosInformacoesPlacaCelular[0x0001];

		// The raw value is scaled against 31 and truncated. For example, 15 gives 48. Any value of
		// 31 or more returns 100.
		signalLevel = (signalLevel / 0x001F) * 100;

		int result = (int) signalLevel;

		if (result >= 100) {
			return 100;
		}

		return result;
	}

	public boolean[] identifyZones(int[] dados, int index) {
		return identifyZones(dados, index, false);
	}

	public boolean[] identifyZones(int[] dados, int index, boolean openedOrTriggered) {
		// Six bytes give 48 zones, with bit 0 of each byte being the lowest zone.
		boolean[] zonesInPartition = new boolean[48];
		int aux;
		int zoneIndex = 0x0000;

		for (int j = 0; j < 6; j++) {
			// With openedOrTriggered set, only every other byte is read, starting at index. This
			// is how OPENED_ZONES_INDEX 3 and TRIGGERED_ZONES_INDEX 4 each pick their own
			// interleaved bytes.
			if (openedOrTriggered) {
				aux = dados[index];
				index += 2;
			} else
				aux = dados[index++];

			String zonesString = Integer.toBinaryString(aux);

			for (int k = zonesString.length(); k < 8; k++) {
				zonesString = "0" + zonesString;
			}

			for (int k = 7; k >= 0; k--) {
				zonesInPartition[zoneIndex] = zonesString.charAt(k) == '1' ? true : false;
				zoneIndex++;
			}
		}
		return zonesInPartition;
	}

	@Override
	public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		boolean resultado = super.salvarMenuConfigPGM(valores);
		System.out.println("Menu Configuração PGM: " + resultado);

		// The && short-circuits, so the schedule times are not written if an earlier save failed.
		// The hash is reset only when every step succeeds.
		resultado = resultado && salvarHorarioAutoAtivacaoPgm((String[]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));

		resultado = resultado && salvarHorarioAutoDesativacaoPgm((String[]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));

		if (resultado)
			protocoloConexao.resetHashValue();
		return resultado;
	}

	@Override
	public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
		boolean success = super.savePgmTab(data);

		if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO)) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			Map partitionsData = (Map) data.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO);
			// &= always calls savePgmPartitions, even when the superclass save has already failed.
			success &= savePgmPartitions(partitionsData);
		}
		if (success)
			protocoloConexao.resetHashValue();
		return success;
	}

	@Override
	protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception {
		if (validateIfDataIsNullOrEmpty(daysOfWeekTimeMap))
			throw new Exception("Invalid data of method sabePgmScheduleActivationTime in class " + this.getClass().getName());

		return prepareAndSendPgmScheduleTime(daysOfWeekTimeMap, 0x22F5);
	}

	@Override
	protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception {
		if (validateIfDataIsNullOrEmpty(daysOfWeekTimeMap))
			throw new Exception("Invalid data of method sabePgmScheduleActivationTime in class " + this.getClass().getName());

		return prepareAndSendPgmScheduleTime(daysOfWeekTimeMap, 0x24F5);
	}

	private boolean prepareAndSendPgmScheduleTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap, int eepromMemory) throws Exception {
		// A map with exactly two entries starts from a zeroed 28-byte buffer. Any other size reads
		// the current 28 bytes first, so rules that are not in the map are written back unchanged.
		int[] currentTimesData = daysOfWeekTimeMap.size() != 2 ? readCurrentDataInEeprom(eepromMemory, 0x001C) : new int[0x001C];

		for (Map.Entry<Integer, Map<String, Map<String, Integer>>> pgmTimesData : daysOfWeekTimeMap.entrySet()) {
			// 0x000E -> Number of bytes that represent each rule
			int baseByteIndex = pgmTimesData.getKey() * 0x000E;

			checkAndUpdatePgmScheduledTimeData(pgmTimesData.getValue(), currentTimesData, baseByteIndex);
		}

		return writeDataInEeprom(currentTimesData, eepromMemory);
	}

}
