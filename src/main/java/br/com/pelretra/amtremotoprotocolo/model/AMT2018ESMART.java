/*
 * Reads, decodes and writes the settings and live status of one alarm panel model through a
 * ProtocoloConexao. Panel memory bytes and status frames become JSON text or maps, and client maps
 * become EEPROM writes. Most readers send EEPROM read commands, test bits of the returned bytes
 * and build JSON by hand or with Gson. Many savers read the current byte, change only the
 * requested bits and write it back, so unrelated settings in that byte survive. Menu-level savers
 * chain the smaller writers, use && to stop after a failure or &= to keep going, and call
 * resetHashValue only after a full success. lerStatusCentral polls the status frame on every call
 * but rebuilds the slower device, network, SIM, sensor and problem sections only every third call,
 * holding them in the cached maps in between.
 */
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
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.Arrays;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.stream.Collectors;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import java.util.logging.Level;
import java.util.logging.Logger;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.*;

public class AMT2018ESMART extends ModeloCentral {

	/**
	 * Offsets into the status frame returned by the status command; identifyZones reads six bytes
	 * starting at each of these to get 48 zone flags.
	 */
	public static final int ZONES_PARTITION_A_INDEX = 0x0026;
	public static final int ZONES_PARTITION_B_INDEX = 0x002C;
	public static final int STAY_ZONES_INDEX = 0x0032;
	public static final int BYPASS_ZONES_INDEX = 0x001A;
	/**
	 * Opened and triggered flags share one interleaved area: opened bytes sit at 3, 5, 7 and so
	 * on, triggered bytes at 4, 6, 8 and so on. That is why identifyZones steps by two for these
	 * two offsets.
	 */
	public static final int OPENED_ZONES_INDEX = 0x0003;
	public static final int TRIGGERED_ZONES_INDEX = 0x0004;
	/**
	 * Byte 0 of the status frame is reported as the model. Byte 0x58 holds the firmware version as
	 * two nibbles, which formatFirmwareVersion turns into text.
	 */
	public static final int PANEL_MODEL_INDEX = 0x0000;
	public static final int PANEL_FIRMWARE_VERSION_INDEX = 0x0058;

	public static final String XAT = "xat";
	public static final String XAR = "xar";

	/**
	 * Both counts are zero, so getNumberOfPanicMessages and getNumberOfFireMessages report no
	 * panic or fire message slots for this class.
	 */
	protected static final int PANIC_MESAGES = 0;
	protected static final int FIRE_MESAGES = 0;
	/**
	 * lerStatusCentral treats a counter of 0 as a heavy cycle and resets the counter once it
	 * reaches this value, so one call in three sends the extra status commands.
	 */
	protected static final int FULL_UPDATE_FREQUENCY = 3;
	/**
	 * Device type byte placed in the register/remove packages that tie a zone to an IP camera or
	 * free it.
	 */
	private static final int DEVICE_TYPE_IP_CAMERA = 7;
	/**
	 * Stands for "no counting-time option given". saveTimingSettings and the auto arm/disarm
	 * savers test the literal -1, which has the same meaning.
	 */
	protected static final int INVALID_DOWNTIME_COUNT_OPTION = -1;

	/**
	 * Last partitioning flag read from EEPROM. It is refreshed only on heavy status cycles and
	 * reused on the calls in between.
	 */
	protected boolean cachedIsPartitioned;
	protected Map<String, Object> cachedZonesStatus;
	/**
	 * Section caches for createStatusJson. Each one is rebuilt on a heavy cycle or while it is
	 * still null; otherwise it is merged into the status JSON unchanged.
	 */
	protected Map<String, Object> cachedBusDevices;
	protected Map<String, Object> cachedConexionStatus;
	protected Map<String, Object> cachedNetworkDeviceStatus;
	protected Map<String, Object> cachedSimAdapter;
	protected Map<String, Object> cachedProblemsStatus;
	protected Map<String, Object> cachedPGMandSirenStatus;
	protected Map<String, Object> cachedStatusSensorXar;

	/**
	 * Fixes the identity fields for this model. The firmware version passed in is the value that
	 * the many versaoFirmware checks below compare against.
	 */
	public AMT2018ESMART(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
		this.id = 14L;
		// 52 is 0x34, the model value lerMenuConfigGerais tests before it adds the XAT partition
		// and FXO profile entries.
		this.modelo = 52;
		this.nomeModelo = "AMT 2018 E SMART";
		this.protocoloConexao = protocoloConexao;
		this.isReceptorIP = isReceptorIP;
		this.versaoFirmware = versao;
	}

	@Override
	public int lerTodaconfiguracaoNumeroEstagios() throws Exception {
		// lerTodaconfiguracao handles stages 0 to 36, so a caller loops this many times, in order.
		return 37;
	}

	@Override
	public void lerTodaconfiguracao(int estagio) throws Exception {
		// Stage 0 clears the buffer. Each later stage appends one block of at most 0xBD (189)
		// bytes, the largest read packet used anywhere in this class, so longer areas are split
		// over consecutive stages.
		switch (estagio) {
		case 0:
			// Must run first, because every later stage appends to the buffer this call empties.
			protocoloConexao.limpaBufferEEPROMInicial();
			break;
		case 1:
			// Stages 1 and 2 are contiguous. 0x0000 plus 0xBD ends at 0x00BD, where stage 2 reads
			// 0x43 more bytes and reaches exactly 0x0100, where stage 3 begins.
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
			// The long runs of full stages each advance by 0xBD: 0x0400, 0x04BD, 0x057A, and so
			// on. This keeps every packet within the 189-byte limit.
			protocoloConexao.preencheBufferEEPROMInicial(0x04BD, 0x00BD);
			break;

		case 8:
			protocoloConexao.preencheBufferEEPROMInicial(0x057A, 0x0099);
			break;

		case 9:
			protocoloConexao.preencheBufferEEPROMInicial(0x06F0, 0x0006);
			break;

		case 10:
			// This block runs from 0x0700 to 0x070A and so includes the radio-via-serial flag byte
			// at 1802 (0x070A).
			protocoloConexao.preencheBufferEEPROMInicial(0x0700, 0x000B);
			break;

		case 11:
			// Stages 11 to 13 cover 0x0710 to 0x0890. That range holds the IP camera addresses,
			// ports, names, passwords, modes, keep-alive, channel bytes and zone indexes; the zone
			// indexes end at 0x088D + 4 = 0x0891.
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
			// Stages 17 and 18 are the two PGM schedule blocks that prepareAndSendPgmScheduleTime
			// writes at 0x22F5 and 0x24F5.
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
			// A single byte at 0x26F5: the panel language that readPanelLanguageOptions reads and
			// savePanelLanguageSetting writes.
			protocoloConexao.preencheBufferEEPROMInicial(0x26F5, 0x0001);
			break;
		}
	}

	@Override
	public String lerStatusCentral() throws Exception {
		// Polls the status frame on every call. On heavy cycles it also rereads the partitioning
		// byte, then hands all of it to createStatusJson.
		int[] dados = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());

		// Trace: a counter of 0 gives a heavy cycle and becomes 1. Calls at 1 and 2 are light. At
		// 3 the counter is reset to 0, so calls 1, 4, 7 and so on are heavy.
		if (statusCycleCounter >= FULL_UPDATE_FREQUENCY) {
			statusCycleCounter = 0;
		}
		boolean shouldUpdateHeavyData = statusCycleCounter == 0;

		if (shouldUpdateHeavyData) {
			// Address 675 is the first general-config byte. Its bit 0 is the flag lerConfigGerais
			// reports as "particionamento".
			int[] retornoParticionamento = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
			cachedIsPartitioned = formatEnabledPartitionStatus(retornoParticionamento);
		}

		// Incremented after the heavy decision, so the next two calls reuse the cached sections.
		statusCycleCounter++;

		// On light cycles the partition flag passed on is the one cached by the last heavy cycle.
		return createStatusJson(dados, cachedIsPartitioned, shouldUpdateHeavyData);
	}

	/**
	 * Builds one ordered map, so key order in the JSON follows the put order: base info,
	 * partitions, clock and voltages, zones, PGM and siren, then the cached device, connection,
	 * network, SIM, sensor and problem sections.
	 */
	public String createStatusJson(int[] dados, boolean isPartitioned, boolean updateHeavyData) throws Exception {
		Map<String, Object> statusMap = new LinkedHashMap<>();

		// Base info, partitions, general status and zones all come from the frame passed in, so
		// they are current on every call.
		statusMap.putAll(getPanelBaseInfoMap(dados, isPartitioned, formatFirmwareVersion(dados)));
		statusMap.put("particoes", getPartitionsList(dados, isPartitioned));
		statusMap.putAll(getGeneralStatusMap(dados));
		statusMap.putAll(getZonesStatusMap(dados));
		// Sends its own functions-menu command on every call, heavy or not, so the siren and PGM
		// states stay current.
		statusMap.putAll(getPGMandSirenStatusMap());

		// The null test makes the first call fill every cache even when the caller passes false
		// for updateHeavyData.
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

		// Must stay after the sensor step. The problem list appends supervision failures taken
		// from cachedStatusSensorXar, so running it earlier would read an old or null sensor map.
		if (updateHeavyData || cachedProblemsStatus == null) {
			cachedProblemsStatus = getProblemsStatusMap(cachedStatusSensorXar);
		}

		statusMap.putAll(cachedProblemsStatus);

		// Gson writes the LinkedHashMap in insertion order, including the nested lists and maps.
		return new Gson().toJson(statusMap);
	}

	/**
	 * Only bit 0 of the first byte counts: 0x05 gives true and 0x04 gives false.
	 */
	public boolean formatEnabledPartitionStatus(int[] retornoParticionamento) {
		return (retornoParticionamento[0] & 1) != 0;
	}

	/**
	 * Produces high nibble, a dot, low nibble, then a fixed ".0". A byte of 0x25 gives "2.5.0".
	 * Each nibble is 0 to 15, so the byte casts keep it positive.
	 */
	public String formatFirmwareVersion(int[] dados) {
		return (Integer.toString((byte) ((dados[PANEL_FIRMWARE_VERSION_INDEX] & 0xF0) >> 4))) + "." + (Integer.toString((byte) (dados[PANEL_FIRMWARE_VERSION_INDEX] & 0x0F))) + ".0";
	}

	/**
	 * Turns the power/battery problem byte into a list of problem keys.
	 */
	private List<String> checkPanelPowerProblems(int panelBatteryProblems) {
		List<String> problems = new ArrayList<>();

		// A zero byte returns the empty list without testing any bit.
		if (panelBatteryProblems == 0x0000)
			return problems;

		if ((panelBatteryProblems & 0x0001) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA");
		}

		// A missing battery (0x04) hides the low-battery (0x02) and short-circuit (0x08) bits. So
		// 0x0E yields only the missing-battery key, while 0x0A yields both low battery and short
		// circuit.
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

		// Auxiliary-output overload (0x10) is reported whatever the battery bits say; 0x11 gives
		// power failure plus overload.
		if ((panelBatteryProblems & 0x0010) != 0) {
			problems.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_SOBRECARGA_SAIDA_AUXILIAR");
		}

		return problems;
	}

	/**
	 * The low nibble flags four keypads and the high nibble four receivers, each numbered from 1.
	 * For example, 0x21 gives keypad 1 and receiver 2.
	 */
	private List<String> checkSupervisionFailureProblems(int supervisionProblems) {
		List<String> problems = new ArrayList<>();

		if (supervisionProblems == 0x0000)
			return problems;

		String format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_%d";
		// Bit k maps to keypad k + 1, so bit 0 is keypad 1.
		for (int bit = 0; bit < 4; bit++) {
			if ((supervisionProblems & (1 << bit)) != 0) {
				problems.add(String.format(format, bit + 1));
			}
		}

		format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_%d";
		// Bit k maps to receiver k - 3, so bit 4 is receiver 1 and bit 7 is receiver 4.
		for (int bit = 4; bit < 8; bit++) {
			if ((supervisionProblems & (1 << bit)) != 0) {
				problems.add(String.format(format, bit - 3));
			}
		}

		return problems;
	}

	/**
	 * Only the high nibble is read: bits 4 to 7 become keypads 1 to 4. So 0x10 gives keypad 1, and
	 * 0x0F gives no entry at all.
	 */
	private List<String> checkKeypadTamperProblems(int keypadTamperProblems) {
		List<String> problems = new ArrayList<>();

		if (keypadTamperProblems == 0x0000)
			return problems;

		String format = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_%d";
		for (int bit = 4; bit < 8; bit++) {
			if ((keypadTamperProblems & (1 << bit)) != 0) {
				problems.add(String.format("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_%d", bit - 3));
			}
		}

		return problems;
	}

	/**
	 * The four low bits map, in order, to siren wire cut, siren short circuit, phone line cut and
	 * event communication failure. Higher bits are not read.
	 */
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

	/**
	 * Each byte holds eight consecutive items: bit b of byte n becomes number n * 8 + b + 1,
	 * formatted into stringFormat. Byte 1 with value 0x04 gives item 11.
	 */
	private List<String> checkZoneProblems(int[] zoneProblemsData, String stringFormat) {
		List<String> problems = new ArrayList<>();

		for (int byteData = 0; byteData < zoneProblemsData.length; byteData++) {
			int data = zoneProblemsData[byteData];

			// Zero bytes are skipped without walking their bits.
			if (data != 0x0000) {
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

	/**
	 * Builds a JSON fragment, with no outer braces, for 24 wireless sensors and five receiver
	 * modulations from one status command. getRegisteredSensorsAndModel adds the braces before
	 * parsing it.
	 */
	public String statusSensorXar() throws IOException {
		String jsonRetorno = "";
		int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusSensoresXars1000and2018ESmart());

		jsonRetorno += "\"StatusSensoresOnline\":[";

		int idDispositivo = 1;
		for (int i = 0; i < 3; i++) {
			// Each attribute takes three bytes, one per group of eight sensors: presence at 0–2,
			// battery at 3–5, modulation at 6–8, supervision at 9–11, tamper at 12–14 and the
			// sensor kind flag at 15–17.
			String isSensor = Integer.toBinaryString(networkDeviceStatus[0 + i]); //0x0000
			String bateriaSensor = Integer.toBinaryString(networkDeviceStatus[3 + i]); //0x0003
			String modulacaoSensor = Integer.toBinaryString(networkDeviceStatus[6 + i]); //0x0006
			String supervisaoSensor = Integer.toBinaryString(networkDeviceStatus[9 + i]); //0x0009
			String tamperSensor = Integer.toBinaryString(networkDeviceStatus[12 + i]); //0x000C
			String isIvp = Integer.toBinaryString(networkDeviceStatus[15 + i]); //0x000F

			// Preencher com 0 a esquerda caso a string seja menor que 8
			for (int j = isSensor.length(); j < 8; j++) {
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

			// Signal levels take one byte per sensor from index 23. ii selects bytes 23–30 for the
			// first group, 31–38 for the second and 39–46 for the third, so the response needs at
			// least 47 bytes.
			int indiceNivelSinal = 23; //0x0017
			int ii = 0;
			if (i == 1) {
				ii = 8;
			}
			if (i == 2) {
				ii = 16;
			}
			// Walking j down from 7 reads the padded text from its right end, so bit 0 becomes the
			// first sensor of each group. Ids 1–8 come from byte 0, 9–16 from byte 1 and 17–24
			// from byte 2.
			for (int j = 7; j >= 0; j--) {
				int networkDeviceStatus1 = networkDeviceStatus[indiceNivelSinal + ii];
				// A raw signal of 255 passes through unchanged; any other value is multiplied by
				// 10, so 7 becomes 70. Every object, including the last one, is followed by a
				// comma.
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
		// Receiver modulation bytes 18 to 22 become ids 0 to 4, with the numbers copied as they
		// are.
		for (int i = 0; i < 5; i++) {
			jsonRetorno += "{" +
								"\"id\":" + idXar++ + "," +
								"\"modulacaoXar\":" + networkDeviceStatus[18 + i] + //0x0012
							"},";
		}
		jsonRetorno += "]";
		return jsonRetorno;
	}

	/**
	 * Formats six bytes, indexes 20 to 25 of the network-board response, as two uppercase hex
	 * digits each joined by colons. Bytes 0x0A then 0xFF start the text "0A:FF:".
	 */
	public StringBuilder formatMAC(int[] networkDeviceStatus) {
		StringBuilder mac = new StringBuilder();

		String aux = "";

		for (int i = 20; i <= 25; i++) {
			aux = Integer.toHexString(networkDeviceStatus[i]).toUpperCase();
			// Bytes below 0x10 give a single hex digit, so a leading 0 is added to keep two digits
			// per byte.
			mac.append(aux.length() == 1 ? "0" + aux : aux);
			if (i != 25)
				mac.append(":");
		}
		return mac;
	}

	/**
	 * Joins data[lowIndex] through data[highIndex], inclusive, as decimal numbers separated by
	 * colons. getNetworkDeviceStatusMap passes four-byte ranges for the address, mask, gateway and
	 * DNS entries.
	 */
	public StringBuilder formatNetworkDeviceStatusInfo(int[] data, int lowIndex, int highIndex) {
		StringBuilder formattedData = new StringBuilder();

		for (int i = lowIndex; i <= highIndex; i++) {
			formattedData.append(data[i]);
			if (i != highIndex)
				formattedData.append(":");
		}
		return formattedData;
	}

	/**
	 * Treats each int in the inclusive range as one character code and upper-cases the result.
	 * Zero bytes are kept as NUL characters, not dropped.
	 */
	public String formatSimData(int[] dadosInformacoesPlacaCelular, int lowIndex, int highIndex) {
		String formattedData = "";

		for (int i = lowIndex; i <= highIndex; i++) {
			formattedData += Character.toString((char) dadosInformacoesPlacaCelular[i]);
		}
		return formattedData.toUpperCase();
	}

	/**
	 * Scales byte 1 from a 0–31 range to a percentage. 15 gives 15 / 31 * 100 = 48.38, truncated
	 * to 48. 31 gives 100, and anything larger is capped at 100.
	 */
	public int calculateSIMSignalLevel(int[] dadosInformacoesPlacaCelular) {
		double signalLevel = dadosInformacoesPlacaCelular[0x0001];

		signalLevel = (signalLevel / 0x001F) * 100;

		int result = (int) signalLevel;

		if (result >= 100) {
			return 100;
		}

		return result;
	}

	/**
	 * Plain form that reads six consecutive bytes; used for the partition, stay and bypass areas.
	 */
	public boolean[] identifyZones(int[] dados, int index) {
		return identifyZones(dados, index, false);
	}

	/**
	 * Expands six status bytes into 48 zone flags, with zone 1 taken from bit 0 of the first byte.
	 * With openedOrTriggered set, the bytes are read at every other index, so OPENED_ZONES_INDEX 3
	 * reads bytes 3, 5, 7, 9, 11 and 13.
	 */
	public boolean[] identifyZones(int[] dados, int index, boolean openedOrTriggered) {
		boolean[] zonesInPartition = new boolean[48];
		int aux;
		int zoneIndex = 0x0000;

		for (int j = 0; j < 6; j++) {
			if (openedOrTriggered) {
				aux = dados[index];
				index += 2;
			} else
				aux = dados[index++];

			String zonesString = Integer.toBinaryString(aux);

			for (int k = zonesString.length(); k < 8; k++) {
				zonesString = "0" + zonesString;
			}

			// Index 7 of the padded text is bit 0, so walking k downward yields zones in ascending
			// bit order. A byte of 0x05 marks the first and third zones of its group of eight.
			for (int k = 7; k >= 0; k--) {
				zonesInPartition[zoneIndex] = zonesString.charAt(k) == '1' ? true : false;
				zoneIndex++;
			}
		}
		return zonesInPartition;
	}

	@Override
	public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		// Runs the base PGM save, then the activation and deactivation schedules. Because of the
		// short-circuit &&, each step is skipped once an earlier one has failed.
		boolean resultado = super.salvarMenuConfigPGM(valores);
		System.out.println("Menu Configuração PGM: " + resultado);

		// Both schedule entries are cast to String[]. Each string is an "HH:MM" time, which
		// salvarHorarioAutoAtivacaoPgm splits on the colon.
		resultado = resultado && salvarHorarioAutoAtivacaoPgm((String[]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));

		resultado = resultado && salvarHorarioAutoDesativacaoPgm((String[]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));

		// The stored settings hash is reset only after every step succeeded.
		if (resultado)
			protocoloConexao.resetHashValue();
		return resultado;
	}

	@Override
	public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data) throws Exception {
		// Unlike the && chains elsewhere, &= still attempts the partition write after the base
		// save has failed, but the result stays false.
		boolean success = super.savePgmTab(data);

		if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO)) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			Map partitionsData = (Map) data.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO);
			success &= savePgmPartitions(partitionsData);
		}
		if (success)
			protocoloConexao.resetHashValue();
		return success;
	}

	@Override
	protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception {
		// Activation times live in a 0x1C-byte block at 0x22F5. Null or empty input is rejected
		// before anything is read.
		if (validateIfDataIsNullOrEmpty(daysOfWeekTimeMap))
			throw new Exception("Invalid data of method sabePgmScheduleActivationTime in class " + this.getClass().getName());

		return prepareAndSendPgmScheduleTime(daysOfWeekTimeMap, 0x22F5);
	}

	@Override
	protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap) throws Exception {
		// Same layout as activation, in the block at 0x24F5.
		if (validateIfDataIsNullOrEmpty(daysOfWeekTimeMap))
			throw new Exception("Invalid data of method sabePgmScheduleActivationTime in class " + this.getClass().getName());

		return prepareAndSendPgmScheduleTime(daysOfWeekTimeMap, 0x24F5);
	}

	/**
	 * Builds a 28-byte image of both PGM schedules and writes it back in one call.
	 */
	private boolean prepareAndSendPgmScheduleTime(Map<Integer, Map<String, Map<String, Integer>>> daysOfWeekTimeMap, int eepromMemory) throws Exception {
		// When the map does not hold exactly two PGM keys, the current block is read first so the
		// other PGM's times survive. With two keys a zeroed array is used, so any weekday absent
		// from the map is written as 0.
		int[] currentTimesData = daysOfWeekTimeMap.size() != 2 ? readCurrentDataInEeprom(eepromMemory, 0x001C) : new int[0x001C];

		for (Map.Entry<Integer, Map<String, Map<String, Integer>>> pgmTimesData : daysOfWeekTimeMap.entrySet()) {
			// 0x000E -> Number of bytes that represent each rule
			int baseByteIndex = pgmTimesData.getKey() * 0x000E;

			// Each PGM owns 14 bytes, so key 1 starts at byte 14; its Monday minute lands at 16
			// and its hour at 17.
			checkAndUpdatePgmScheduledTimeData(pgmTimesData.getValue(), currentTimesData, baseByteIndex);
		}

		return writeDataInEeprom(currentTimesData, eepromMemory);
	}

	/**
	 * Each present weekday updates its own two-byte pair at a fixed offset, from Sunday (+0) to
	 * Saturday (+12). Missing days keep whatever the array already held.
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
	
	/**
	 * Writes the minute, then the hour, into one weekday pair. The inner map must hold both MINUTE
	 * and HOUR, because a missing one unboxes null and throws.
	 */
	private void updatePgmScheduledTimeData(Map<String, Map<String, Integer> > scheduledTimedData, String dataKey, int[] currentTimeData, int baseByteIndex)
	{
		Map<String, Integer> data; 	// Map que contêm o horário para o día de ativação ou desativação programada
		
		data = scheduledTimedData.get(dataKey);
		currentTimeData[baseByteIndex] = data.get("MINUTE");
		currentTimeData[baseByteIndex + 1] = data.get("HOUR");
	}

	@Override
	public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception
	{
		// Four sections, each filled by its own reader. The LinkedHashMap keeps this order for the
		// caller.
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
		// Reads one byte per PGM from 8944 and reports which partitions it follows. For bytes 0 to
		// 3, the last character of the binary text is bit 0 (partition A) and the first is bit 1
		// (partition B). A byte of 2 gives "10", so A is false and B is true.
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8944, 2));
		String aux = "";
		
		// A zero byte gets four '0' characters, so both character tests read '0'.
		if(dados[0] != 0)
			aux = Integer.toBinaryString(dados[0]);
		else
			aux = "0000";
		
		// Pads a lone digit, turning "1" into "01", so charAt(1) still exists.
		while(aux.length() < 2)
			aux = "0" + aux;
		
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
		// Reads 16 bytes at 8776. For each of two PGMs they hold one bit per user for 60 users,
		// least significant bit first. The result is a JSON array of per-user objects.
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8776, 16));
		int bit, i, j, offset = 0;
		String aux = "";
		String permissoes[][] = new String[60][2];
		
		// Each PGM starts on a fresh byte: PGM 1 uses bytes 0–7 and PGM 2 bytes 8–15. Users 57–60
		// fall in bits 0–3 of byte 7 (or byte 15), so the last byte of each PGM is only half used.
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
				
				// Once bit 0 is consumed, the next byte is loaded and the walk restarts at text
				// index 7, which is bit 0.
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
		
		// Each entry has the form {"usuario1":{"pgm1":true,"pgm2":false}}. The loop leaves a comma
		// before every closing "}}" and before "]"; the replacements below remove them.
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
		
		// replaceAll takes a regular expression, but ",}}" contains nothing that changes the
		// match, so it behaves like a plain replace.
		resposta = resposta.replaceAll(",}}", "}}");
		resposta = resposta.replace(",]", "]");
		
		return resposta;
	}
	
	@Override
	public String lerFlagsEthernet() throws Exception
	{
		// One byte at 1201 holds the Ethernet/GPRS option bits. In the padded text, index 7 is bit
		// 0 and index 0 is bit 7.
		int dados[] = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));		
		String aux = Integer.toBinaryString(dados[0]);
		int i;
		
		for(i = aux.length(); i < 8; i++)
			aux = "0" + aux;
		
		String resposta = "{";
		
		// Bit 5 is keep-alive GPRS, bit 4 keep-alive Ethernet, bit 2 programming with the master
		// password, bit 1 DNS by DHCP and bit 0 DHCP. Bits 3, 6 and 7 are not reported.
		// salvarFlagsConfigGprs and checkAndSetEthernetOptionsByteData write this same byte.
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
		// Turns the stored counter into the index of the newest of 256 event slots.
		int[] response;

		response = readCurrentDataInEeprom(28446, 1);

		if((response == null) || (response.length == 0))
		{
			// A null or empty answer ends the read with a PanelEventException rather than a
			// default pointer.
			throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
		}

		else
		{
			// The stored byte counts one past the newest event. 1 gives slot 0; 0 gives -1, which
			// wraps to 255 below; 257 or more gives 256 or more and is rejected.
			int panelEventPointer = response[0] - 1;

			if(panelEventPointer >= 256)
			{
				throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);
			}

			// Negative results can only come from a stored 0, so mapping them to 255 points at the
			// last slot of the ring.
			return panelEventPointer >= 0 ? panelEventPointer : 255;
		}
	}

	@Override
	public String lerBufferEventos(AtomicBoolean isRunning) throws Exception
	{
		// The shared readPanelEventBuffer does the reading, given 16384 and the running flag that
		// lets a caller stop it.
		return readPanelEventBuffer(isRunning, 16384);
	}

	@Override
	protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int ponteiro) throws Exception
	{
		// Decodes 256 eight-byte event records, newest first, starting at the slot given by
		// ponteiro and wrapping backwards. The input must be exactly 256 × 8 = 2048 values.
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
			// With ponteiro 3, i = 0 gives slot 3 and i = 3 gives slot 0; i = 4 gives -1, which
			// the wrap turns into 255. Every slot is visited exactly once.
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

			// Read before the offset++ below, so it takes the first byte of the record; the
			// partition is its low nibble in hex, e.g. 0x82 gives "2".
			String particao = Integer.toHexString(dados[offset] & 0x0F);						// O primeiro byte indica o número da partição e se o evento está ou não bloqueado

			existeEvento = (dados[offset] & 0x80) != 0;

			eventoBloqueado = (dados[offset] & 0x40) != 0;
			
			infoEvento = (dados[offset++] & 0xF0) >> 4;											// A parte mais significativa do primeiro byte indica se a informação refere-se a
											// uma zona, usuário, senha, etc.

			eventoInterno = dados[offset++];												// O segundo byte é um número simples e lido diretamente como inteiro

			// Java evaluates operands left to right, so dados[offset++] takes byte 3 and the
			// following dados[offset] takes byte 4. Byte 3 = 23 with a byte-4 low nibble of 1
			// gives 123.
			zonaUsuario = Integer.parseInt("" + dados[offset++]) + (dados[offset] & 0x0F) * 100;// O terceiro byte é somado à parte menos significativa do quarto byte
																		// multiplicada por 100
			mes = (dados[offset++] & 0xF0) >> 4;												// O quarto byte é parcialmente utilizado. A parte mais significativa indica o mês

			segundo = dados[offset] & 0x3F;														// Os seis bits menos significativos do quinto byte representam os segundos

			// Example: byte 5 = 0xC5 gives seconds 5 and minute bits 3. Byte 6 = 0x34 adds 4 << 2
			// = 16, so the minute is 19, and its high nibble gives an hour of 3 before bit 0 of
			// byte 7 is added.
			minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2); 			// Os dois bits mais signficativos do quinto byte e os quatro bits menos significativos do sexto
																								// byte somados representam os minutos do evento

			hora = ((dados[offset++] & 0xF0) >> 4) +  ((dados[offset] & 0x01) << 4);			// Os quatro bits mais significativos do sexto byte e o bit menos significativo do sétimo byte
																								// somados representam a hora do evento.

			dia = (dados[offset++] & 0x3E) >> 1;												// Os bits 1 a 5 do sétimo byte representam o dia do
																								// evento

			ano = 2000 + (dados[offset++] & 0x7F);												// Os sete bits menos significativos do oitavo byte somados a 2000 resultam no ano
			
			// A month or day of 0 is raised to 1, so the date text never shows a zero month or
			// day.
			if(mes == 0)		// Evita mês zero
				mes = 1;
			
			if(dia == 0)
				dia += 1;
			
			// Eventos com número 255 são ignorados
			if(eventoInterno != 255)
			{
				// Only records whose event number is not 255 reach this point. The date text reads
				// "dd/MM/yyyy HH:mm:ss", each field padded to two digits except the year.
				String dataEvento = String.format("%02d", dia) + "/" + String.format("%02d", mes) + "/" + ano + " " + String.format("%02d", hora) + ":" + String.format("%02d", minuto) + ":"
						+ String.format("%02d", segundo);

				// Cópias usadas dentro da classe anônima
				int eventId = i + 1;
				int eventPointer = indiceOrdenado;

				// Adiciona os dados do evento
				eventDataList.add(new HashMap<String, Object>()
				{
					{
						// EVENT_ID is the position counted from the newest slot plus one, counted
						// before the skip, so skipped 255 records leave gaps in the ids.
						// EVENT_POINTER is the raw slot number.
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
		// Reads 2048 bytes from 22528 (0x5800), the base that getZoneMessagesAddress returns and
		// that salvarMensagensZonas writes into in 16-byte slots.
		int data[];
		
		data = readCurrentDataInEeprom(22528, 2048); // Lê todos os dados das mensagens das zonas de uma vez

		return traduzirMensagens(data, "zona");
	}
	
	@Override
	public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception
	{
		// Sixteen readers run in this order and the LinkedHashMap keeps it. Each reader sends its
		// own EEPROM reads, so this menu costs many round trips.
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
		// Writes only the keys present. Text and number fields use &=, so each is attempted even
		// after a failure; the two flag writes use && and are skipped once anything has failed.
		boolean resultado = true;
		Map<Integer, Boolean> config1;
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1))
		{
			// Plain assignment is the same as &= here, because resultado starts as true.
			resultado = salvarLoginOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2))
		{
			resultado &= salvarLoginOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1))
		{
			resultado &= salvarSenhaOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2))
		{
			resultado &= salvarSenhaOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_1))
		{
			resultado &= salvarApnOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN_2))
		{
			resultado &= salvarApnOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1))
		{
			resultado &= salvarPinOperadora1((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2))
		{
			resultado &= salvarPinOperadora2((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO))
		{
			resultado &= salvarServidorDnsPrimario((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO))
		{
			resultado &= salvarServidorDnsSecundario((String)valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE))
		{
			resultado &= salvarIntervaloTesteLinkGprs((Integer)valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO))
		{
			resultado &= salvarTempoTentativasConexao((Integer)valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES))
		{
        	// The map keys are option indexes 0 to 3, which saveGprsFlags maps to bits of the byte
        	// at 1492.
        	config1 = (Map<Integer, Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);

        	resultado = resultado && saveGprsFlags(config1);
		}
		
		if(valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS))
		{
        	// This entry is a single Boolean: the keep-alive GPRS bit that salvarFlagsConfigGprs
        	// sets at 1201.
        	boolean testeKeepAliveGprs = (Boolean)valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);

        	resultado = resultado && salvarFlagsConfigGprs(testeKeepAliveGprs);
		}
		
		// The settings hash is reset only when every requested write succeeded.
		if(resultado)
		{
			protocoloConexao.resetHashValue();
		}
		
		return resultado;
	}

	@Override
	protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap)
	{
		// Starts from the base-class map and adds up to three entries under the names
		// checkAndSetEthernetOptionsByteData looks for. A missing template key adds nothing, so
		// its bit later stays as it is.
		Map<String, Object> data;

		data = super.checkAndGetEthernetData(templateContentMap);

		if (templateContentMap.containsKey("MONITORING_LINK_KEEP_ALIVE_ETHERNET"))
		{
			// The template key MONITORING_LINK_KEEP_ALIVE_ETHERNET is stored as ENABLE_KEEP_ALIVE,
			// and DHCP_ACTIVE_DNS below as ENABLE_DNS_DHCP.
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
		// Applies the base-class bits, then bit 1 for DNS by DHCP and bit 2 for programming with
		// the master password; absent keys leave their bit alone. With 0x01 and ENABLE_DNS_DHCP
		// true, the result is 0x03.
		byte data;

		data = super.checkAndSetEthernetOptionsByteData(currentData, ethernetOptionMap);

		if (ethernetOptionMap.containsKey("ENABLE_DNS_DHCP"))
		{
			// The conditional is computed as an int and narrowed back to a byte, so bit 7 of the
			// incoming value is kept.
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
    	// Writes the GPRS flags, the SMS event set and each SMS phone number. Once a write fails,
    	// && skips the rest.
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

        	// Map keys are zero-based, but salvarNumeroSms takes a one-based slot, so key 0 goes
        	// to slot 1. Numbers are written in the map's own key order.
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

    
    @Override
    public Boolean salvarMenuGprs(Map<TagsEscrita, Object> valores)
            throws Exception {
        // Saves the general and SMS tabs in one call with the same ordering rules: &= for the text
        // and number fields, && for the flag, SMS-event and phone-number writes.
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_1)) {
            resultado = salvarLoginOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN_2)) {
            resultado &= salvarLoginOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_LOGIN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_1)) {
            resultado &= salvarSenhaOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SENHA_2)) {
            resultado &= salvarSenhaOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SENHA_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_1)) {
            resultado &= salvarApnOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_APN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_APN_2)) {
            resultado &= salvarApnOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_APN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1)) {
            resultado &= salvarPinOperadora1(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2)) {
            resultado &= salvarPinOperadora2(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO)) {
            resultado &= salvarServidorDnsPrimario(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO)) {
            resultado &= salvarServidorDnsSecundario(
                    (String) valores.get(TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado &= salvarIntervaloTesteLinkGprs(
                    (Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado &= salvarTempoTentativasConexao(
                    (Integer) valores.get(TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        // The flag write is skipped once any earlier field has failed, because of &&.
        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES)) {
            @SuppressWarnings("unchecked")
            Map<Integer, Boolean> config1 =
                    (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && saveGprsFlags(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS)) {
            boolean testeKeepAliveGprs =
                    (Boolean) valores.get(TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS);
            resultado = resultado && this.salvarFlagsConfigGprs(testeKeepAliveGprs);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            @SuppressWarnings("unchecked")
            Map<Integer, Boolean> config1 =
                    (Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS);
            resultado = resultado && salvarEventosHabilitadosSms(config1);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            @SuppressWarnings("unchecked")
            Map<Integer, String> telefonesSms =
                    (Map<Integer, String>) valores.get(TagsEscrita.CONFIG_GPRS_TELEFONE_SMS);
            // Once resultado is false, && skips salvarNumeroSms for every remaining key.
            for (Integer key : telefonesSms.keySet()) {
                resultado = resultado && salvarNumeroSms(
                        telefonesSms.get(key), key + 1);
            }
        }

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs)
            throws Exception {
        // Read-modify-write of bit 5 at 1201, so the DHCP and other option bits in the same byte
        // are kept. 0x01 with true becomes 0x21.
        int[] dados = protocoloConexao
                .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

        if (testeKeepAliveGprs) {
            dados[0] |= (1 << 5);
        } else {
            dados[0] &= ~(1 << 5);
        }

        System.out.println("dados: " + Arrays.toString(dados));


        // Only the first value of the read result is written back, narrowed to a byte.
        return protocoloConexao
                .enviarWriteEEPROM(
                        Protocolo.montarComandoWriteEEPROM(1201, new byte[] {(byte) dados[0]}));
    }

    /**
     * Read-modify-write of the byte at 1492 (0x05D4), the one lerFlagsGprs decodes. Key 0 is bit
     * 0, key 1 bit 1, key 2 bit 6 and key 3 bit 7; bits 2 to 5 stay as read.
     */
    public boolean saveGprsFlags(Map<Integer, Boolean> map) throws IOException {
        int[] dados = protocoloConexao
                .enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));


        if (map.containsKey(0)) {
            if (map.get(0)) {
                dados[0] |= (1 << 0);
            } else {
                dados[0] &= ~(1 << 0);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                dados[0] |= (1 << 1);
            } else {
                dados[0] &= ~(1 << 1);
            }
        }

        // Key 2 lands on bit 6, which lerFlagsGprs reports as only2g. Key 3 lands on bit 7, which
        // it reports as habilitar_ligacao.
        if (map.containsKey(2)) {
            if (map.get(2)) {
                dados[0] |= (1 << 6);
            } else {
                dados[0] &= ~(1 << 6);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                dados[0] |= (1 << 7);
            } else {
                dados[0] &= ~(1 << 7);
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));


        return protocoloConexao
                .enviarWriteEEPROM(
                        Protocolo.montarComandoWriteEEPROM(1492, new byte[] {(byte) dados[0]}));

    }

    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        // Writes one zone name into its 16-byte slot. Zones outside 1–48 and names longer than 16
        // characters throw before anything is sent.
        final int TAMANHO = 16;

        if (zona < 1 || zona >  48) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro zona", 1, 48));
        }

        if (nome.length() > 0) {
            if (nome.length() > TAMANHO) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
            }
        } else if (nome.length() < 0) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }

        // The array is zero-filled after the name, so an empty name clears the whole slot.
        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < nome.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        // Zone 1 starts at 0x5800 and each later zone sits 16 bytes further on: zone 3 goes to
        // 0x5820 and zone 48 to 0x5AF0.
        int endereco = 0x5800 + (TAMANHO * (zona - 1));

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensUsuarios() throws Exception {
        // Reads 1024 bytes of user names from 0x5C00 in packets of at most 189 bytes. Five full
        // packets give 945 bytes, and one packet of 79 finishes the area.
        int shift = 0x5C00;
        int tamanhoMaximo = 1024;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {

            // Each pass asks for the smaller of 189 and what is left, so the final packet never
            // reads past the area.
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            // Copies exactly tamanho values, so a longer answer is trimmed to the requested size;
            // a shorter answer makes arraycopy throw.
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return traduzirMensagens(dados, "usuario");
    }

    @Override
    public String readBusDevicesMessages() throws Exception {
        // 128 bytes from 0x6010 fit in one packet, so the loop runs once.
        int shift = 0x6010;
        int tamanhoMaximo = 128;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "BUS_MESSAGE");
    }

    @Override
    public boolean salvarMensagensDispositivosBarramento(String nome, int dispositivo) throws Exception {
        // Accepts names of up to 14 characters, including empty ones. The 14 bytes written leave
        // the last two bytes of the device's 16-byte slot untouched.
        final int TAMANHO = 14;

        if (dispositivo < 1 || dispositivo >  16) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro dispositivo", 1, 16));
        }

        // length() is never negative, so only the upper limit has any effect.
        if ((nome.length() >= 0) && (nome.length() <= TAMANHO)) {
            byte[] dados = new byte[TAMANHO];

            int i;
            for (i = 0; i < nome.length(); i++) {
                dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
            }
            for (; i < TAMANHO; i++) {
                dados[i] = 0x00;
            }

            // Each device owns a 16-byte slot from 0x6010, as the reader uses. Device 16 gives
            // 0x6010 + 16 * 15 = 0x6100.
            int endereco = 0x6010 + (16 * (dispositivo - 1));

            return protocoloConexao.enviarWriteEEPROM(
                    Protocolo.montarComandoWriteEEPROM(endereco, dados));
        } else {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }
    }

    @Override
    public Map<TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        // Panel name first, then the bus device names, each read by its own method.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(TagsLeitura.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO, readBusDevicesMessages());
        return resultado;
    }

    @Override
    public String lerMensagensCentral() throws Exception {
        // The 14-byte panel name at 0x6110 fits in one read, so the loop runs once.
        int shift = 0x6110;
        int tamanhoMaximo = 14;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "ALARM_PANEL_NAME");
    }

    @Override
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {
        // Zero-fills after the name, so a shorter name clears the old trailing characters. The 14
        // bytes written are the ones lerMensagensCentral reads back.
        final int TAMANHO = 14;
        // A name longer than 14 characters is rejected before any write is sent.
        if (alarmPanelName.length() > TAMANHO) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }
        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < alarmPanelName.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(alarmPanelName.charAt(i));
        }
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        final int endereco = 0x6110;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensPanicoSemFio() throws Exception {
        // 256 bytes from 0x6210 take two reads: 189 bytes, then 67 bytes starting at 0x6210 + 189.
        int shift = 0x6210;
        int tamanhoMaximo = 256;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);

            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "PANIC_MESSAGE");
    }

    @Override
    public boolean salvarMensagensPanicoSemFio(String nome, int panico) throws Exception {
        // Writes one wireless panic name into its 14-byte slot. Slot numbers run from 1 to 16;
        // names longer than 14 characters, or containing characters outside the pattern below,
        // throw.
        final int TAMANHO = 14;

        if (panico < 1 || panico >  16) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d",
                    "parâmetro panico", 1, 16));
        }

        if ((nome.length() < 0) || (nome.length() > TAMANHO)) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", TAMANHO));
        }

        // The pattern allows letters, digits, hyphen, underscore and whitespace. Its + needs at
        // least one character, so an empty name is rejected here.
        if (!nome.matches("^[a-zA-Z\\d\\-_\\s]+$")) {
            throw new Exception("O valor informado deve ser alfanumérico");
        }

        byte[] dados = new byte[TAMANHO];

        int i;
        for (i = 0; i < nome.length(); i++) {
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }
        for (; i < TAMANHO; i++) {
            dados[i] = 0x00;
        }

        // Slots are packed 14 bytes apart: panic 1 is at 0x6210 and panic 16 at 0x6210 + 14 * 15 =
        // 0x62E2.
        int endereco = 0x6210 + (TAMANHO * (panico - 1));

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    public String lerMensagensIncendioSemFio() throws Exception {
        // Same chunked pattern as the panic names, reading 256 bytes from 0x6650 as 189 then 67.
        int shift = 0x6650;
        int tamanhoMaximo = 256;
        int totalLido = 0;

        int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {

            int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            int[] dadosAux = protocoloConexao.
                    enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));

            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);

            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    protected boolean saveUserNames(Map<Integer, String> nameMap) throws Exception {
        // User names go to 0x5C00, the area lerMensagensUsuarios reads. Null or empty maps throw
        // instead of writing nothing.
        if (nameMap != null && !nameMap.isEmpty()) {
            return prepareAndSendUserNames(nameMap, 0x5C00);
        } else {
            throw new Exception("Invalid data in method saveUserPasswords in class " + this.getClass().getName());
        }
    }

    @Override
    public Map<TagsLeitura, String> lerMenuDispositivos(TagsLeitura... params) throws Exception {
        // Reads only the sections named in params. When the connection is in its
        // start-of-connection state, that state is cleared for the reads and set again afterwards.
        Map<TagsLeitura, String> result = new LinkedHashMap<>();
        List<TagsLeitura> tags = Arrays.asList(params);
        boolean initConnFlag = false;

        if (this.getProtocoloConexao().isInicioConexao()) {
            protocoloConexao.clearInicioConexao();
            initConnFlag = true;
        }

        if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES)) {
            result.put(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, readControlsFunctions());
        }

        if (tags.contains(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            result.put(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR,
                    new GsonConverter<List<Zona>>().toJson(getRegisteredSensorsAndModel()));
        }

        // The registered lists are built from the key fob and sensor reads above, so this stays
        // after them.
        if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS)) {
            result.put(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS, readRegisteredDevice(result));
        }

        if (tags.contains(TagsLeitura.CONFIG_SILENT_PANIC)) {
            result.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        }

        // Only a state this method cleared is restored, so a connection that was not in it stays
        // as it was.
        if (initConnFlag) {
            protocoloConexao.setInicioConexao();
        }

        return result;
    }

    @Override
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
        // Bulk wireless download: the 320 RF device records, the 61 key fob records and the silent
        // panic bytes.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, readControlsFunctions());
        resultado.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        // Eight camera entries from seven readers (one reader serves both names and passwords). A
        // HashMap is used, so the caller should not rely on entry order.
        Map<TagsLeitura, String> data = new HashMap<>();

        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS, readIpCameraIpAddress());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, readIpCameraPortAddress());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, readIpCameraZoneIndexes());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE, readIpCameraOperationsModes());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, readIpCameraKeepAliveInterval());
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED,
                readIpCameraVideoRecorderChannelsEnabled());
        // Names start at 0x728 and passwords at 0x7C8. Each area is 160 bytes (four cameras of
        // 40), so the two areas sit back to back.
        String ipCameraNames = readIpCameraNamesOrPasswords(0x728);
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES, ipCameraNames);
        String ipCameraPasswords = readIpCameraNamesOrPasswords(0x7C8);
        data.put(TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS, ipCameraPasswords);

        return data;
    }

    /**
     * Reads 16 bytes at 0x710 (1808), four per camera, and formats each camera as "a.b.c.d" in
     * decimal. A short or missing answer throws.
     */
    private String readIpCameraIpAddress() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x710, 16);

        if (responseData != null && responseData.length == 16) {
            final String ipAddressFormat = "%d.%d.%d.%d";
            final Map<String, String> ipAddressMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                int byteIndex = ipCameraIndex * 4;
                String ipAddress = String.format(ipAddressFormat,
                        responseData[byteIndex], responseData[byteIndex + 1],
                        responseData[byteIndex + 2], responseData[byteIndex + 3]);
                // Keys are the camera indexes 0 to 3, as strings.
                ipAddressMap.put(String.valueOf(ipCameraIndex), transformTextKeyToJsonTextKey(ipAddress));
            }
            return this.generateStringJson.generateJsonKeyValue(ipAddressMap);
        }

        throw new RuntimeException("Failure to read ip camera IPs method");
    }

    /**
     * Reads four big-endian 16-bit ports at 0x720 (1824). Bytes 0x1F and 0x90 give 8080.
     */
    private String readIpCameraPortAddress() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x720, 8);

        if (responseData != null && responseData.length == 8) {
            final Map<String, String> portAddressMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                int byteIndex = ipCameraIndex * 2;
                int portNumber = ((responseData[byteIndex] & 0xFF) << 8) | (responseData[byteIndex + 1] & 0xFF);
                portAddressMap.put(String.valueOf(ipCameraIndex),
                        transformTextKeyToJsonTextKey(String.valueOf(portNumber)));
            }

            return this.generateStringJson.generateJsonKeyValue(portAddressMap);
        }

        throw new RuntimeException("Failure to read ip camera ports method");
    }

    /**
     * Forty bytes per camera. Zero bytes are dropped wherever they appear, so a name padded with
     * zeros comes back at its real length.
     */
    private String readIpCameraNamesOrPasswords(int panelIndex) throws Exception {
        int[] responseData = readCurrentDataInEeprom(panelIndex, 160);

        if (responseData != null && responseData.length == 160) {
            final Map<String, String> nameOrPasswordMap = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                int byteIndex = ipCameraIndex * 40;
                StringBuilder nameOrPassword = new StringBuilder();
                for (int characterData = 0; characterData < 40; characterData++) {
                    nameOrPassword.append(responseData[byteIndex + characterData] != 0 ?
                            (char) responseData[byteIndex + characterData] : "");
                }
                nameOrPasswordMap.put(String.valueOf(ipCameraIndex),
                        transformTextKeyToJsonTextKey(nameOrPassword.toString()));
            }

            return this.generateStringJson.generateJsonKeyValue(nameOrPasswordMap);
        }

        throw new RuntimeException("Failure to read ip camera names/passwords method");
    }

    @Override
    public String readIpCameraZoneIndexes() throws Exception {
        // Four bytes at 0x88D, one zone index per camera, reported as numbers under the keys "0"
        // to "3".
        int[] responseData = readCurrentDataInEeprom(0x88D, 4);

        if (responseData != null && responseData.length == 4) {
            final Map<String, Integer> ipCameraZoneIndexData = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                ipCameraZoneIndexData.put(String.valueOf(ipCameraIndex), responseData[ipCameraIndex]);
            }

            return this.generateStringJson.generateJsonKeyValue(ipCameraZoneIndexData);
        }

        throw new RuntimeException("Failure to read ip camera zone index method");
    }

    /**
     * One operation-mode byte per camera at 0x868 (2152), the address saveIpCameraOperationMode
     * writes.
     */
    public String readIpCameraOperationsModes() throws Exception {
        int[] responseData = readCurrentDataInEeprom(0x868, 4);

        if (responseData != null && responseData.length == 4) {
            final Map<String, Integer> ipCameraOperationModeData = new HashMap<>();

            for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
                ipCameraOperationModeData.put(String.valueOf(ipCameraIndex), responseData[ipCameraIndex]);
            }

            return this.generateStringJson.generateJsonKeyValue(ipCameraOperationModeData);
        }

        throw new RuntimeException("Failure to read ip camera zone operation modes method");
    }




    /**
     * A single byte at 2156, directly after the four mode bytes; saveIpCameraKeepAliveInterval
     * writes it.
     */
    protected String readIpCameraKeepAliveInterval() throws Exception {
        int[] responseData = readCurrentDataInEeprom(2156, 1);

        if (responseData == null || responseData.length != 1) {
            throw new RuntimeException("Failure to read ip camera keep alive interval method");
        }

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("IP_CAMERA_KEEP_ALIVE_INTERVAL", responseData[0]);
        }});
    }

    /**
     * Thirty-two bytes at 2157, eight per camera, ending just before the zone indexes at 2189
     * (0x88D). Each camera's map uses the keys "0" to "7".
     */
    protected String readIpCameraVideoRecorderChannelsEnabled() throws Exception {
        int[] responseData = readCurrentDataInEeprom(2157, 32);

        if (responseData == null || responseData.length != 32) {
            throw new RuntimeException("Failure to read ip camera keep alive interval method");
        }

        Map<String, Map<String, Integer>> videoRecorderChannelsEnabledData = new HashMap<>();

        for (int ipCameraIndex = 0; ipCameraIndex < 4; ipCameraIndex++) {
            // byteIndex is a fresh local on each pass, so each anonymous map captures the offset
            // for its own camera.
            int byteIndex = ipCameraIndex * 8;
            videoRecorderChannelsEnabledData.put(String.valueOf(ipCameraIndex), new HashMap<String, Integer>() {{
                put("0", responseData[byteIndex]);
                put("1", responseData[byteIndex + 1]);
                put("2", responseData[byteIndex + 2]);
                put("3", responseData[byteIndex + 3]);
                put("4", responseData[byteIndex + 4]);
                put("5", responseData[byteIndex + 5]);
                put("6", responseData[byteIndex + 6]);
                put("7", responseData[byteIndex + 7]);
            }});
        }

        return generateStringJson.generateJsonKeyValue(videoRecorderChannelsEnabledData);
    }

    @Override
    protected String readSilentPanicConfiguration() throws IOException {
        // Reads eight bytes at 26128 (0x6610), the block saveSilentPanicData writes. A null or
        // shorter answer throws IOException.
        final int sizeData = 0x08;

        final byte[] packageData = Protocolo.montarComandoReadEEPROM(26128, sizeData);

        final int[] response = this.protocoloConexao.enviarReadEEPROM(packageData);

        if (response == null || response.length < sizeData) {
            throw new IOException("Resposta inválida");
        }

        // Converter para uma lista de inteiros
        List<Integer> responseList = Arrays.stream(response)
                .boxed()
                .collect(Collectors.toList());

        // Criar o mapa e serializar para JSON
        Map<String, List<Integer>> result = new HashMap<String, List<Integer>>() {{
            put("SILENT_PANIC_DATA", responseList);
        }};
        // Passing an explicit TypeToken keeps the list element type known to GsonConverter.
        return new GsonConverter<Map<String, List<Integer>>>().toJson(result, new TypeToken<Map<String, List<Integer>>>() {}.getType());
    }


    @Override
    public String readRegisteredDevice(Map<TagsLeitura, String> dataAux) throws Exception {
        // Builds a JSON object of two boolean lists, 61 key fobs and 24 sensors. It works from the
        // JSON texts already stored in dataAux under the controls tag and the sensor tag.
        List<Boolean> registeredKeyFobs = new ArrayList<>(Collections.nCopies(61, false));
        // The lists start all false, so positions the parsed lists do not reach stay false. A
        // parsed list longer than 61 or 24 entries makes set throw.
        List<Boolean> registeredSensors = new ArrayList<>(Collections.nCopies(24, false));

        String rawKeyFobs = dataAux.get(TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES);
        String rawSensors = dataAux.get(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR);
        Gson gson = new Gson();

        // Processa controles registrados
        if (rawKeyFobs != null) {
            Type type = new TypeToken<List<DispositivosControle>>() {}.getType();
            List<DispositivosControle> keyFobList = new GsonConverter<List<DispositivosControle>>().fromJson(rawKeyFobs, type);

            if (keyFobList != null) {
                for (int i = 0; i < keyFobList.size(); i++) {
                    registeredKeyFobs.set(i, keyFobList.get(i).isRegistered());
                }
            }
        } else {
            // A missing source string leaves that key out of the output instead of sending
            // all-false values.
            registeredKeyFobs = null;
        }

        // Processa sensores registrados
        if (rawSensors != null) {
            Type type = new TypeToken<List<Zona>>() {}.getType();
            List<Zona> sensorsList = new GsonConverter<List<Zona>>().fromJson(rawSensors, type);

            if (sensorsList != null) {
                for (int i = 0; i < sensorsList.size(); i++) {
                    registeredSensors.set(i, sensorsList.get(i).isSensorRegistered());
                }
            }
        }else {
            registeredSensors = null;
        }
        // Cria um JSON controlado
        JsonObject json = new JsonObject();

        // KEY_FOB and SENSOR supply the JSON key names for the two lists.
        if (registeredKeyFobs != null) {
            json.add(Dispositivos.DeviceType.KEY_FOB.getDeviceKey(), gson.toJsonTree(registeredKeyFobs));
        }
        if (registeredSensors != null) {
            json.add(Dispositivos.DeviceType.SENSOR.getDeviceKey(), gson.toJsonTree(registeredSensors));
        }

        return gson.toJson(json);
    }

    /**
     * Turns the status fragment from statusSensorXar into Zona objects numbered 25 to 48, each
     * with a sensor model.
     */
    public List<Zona> getRegisteredSensorsAndModel() throws IOException {

        List<Zona> sensorsList = new ArrayList<>();
        Gson gson = new Gson();
        // The fragment has no outer braces, so they are added here. Gson then returns a map whose
        // lists hold LinkedTreeMap objects with numbers as Double.
        String auxSensors = "{" + statusSensorXar() + "}";
        Map<String, Object> dispositivosSemFioList = gson.fromJson(auxSensors, Map.class);
        List<String> sensorsListAux = (ArrayList<String>) dispositivosSemFioList.get("StatusSensoresOnline");
        // Wireless sensors follow the 24 wired zones, so sensor id 1 becomes zone 25.
        int id = 24;

        if (sensorsListAux != null) {
            for (Object statusSensorOnline : sensorsListAux) {
                // A null element ends the walk and returns the zones gathered so far.
                if (statusSensorOnline == null) {
                    return sensorsList;
                }

                Zona zone = new Zona();
                LinkedTreeMap sensorStatusMap = (LinkedTreeMap) statusSensorOnline;
                zone.setIdZona(id + ((Double) sensorStatusMap.get("id")).intValue());

                if (sensorStatusMap.containsKey("isSensor")) {
                    // Gson parses JSON numbers as Double, so the flags arrive as the texts "1.0"
                    // and "0.0".
                    if (sensorStatusMap.get("isSensor").toString().equals("1.0")) {
                        String type = sensorStatusMap.get("isIvp").toString();
                        String modulation = sensorStatusMap.get("modulacao").toString();
                        String signalLevel = sensorStatusMap.get("nivelSinalSensor").toString();

                        // A signal of 255 marks an IP camera before modulation is checked.
                        // Otherwise a modulation of 0 gives the unsupervised model, and the isIvp
                        // flag chooses between the two remaining models.
                        if (signalLevel.equals("255.0")) {
                            zone.setSensorType(Zona.SensorModel.IP_CAMERA);
                        } else if (modulation.equals("0.0")) {
                            zone.setSensorType(Zona.SensorModel.UNSUPERVISED);
                        } else {
                            zone.setSensorType(type.equals("0.0") ? Zona.SensorModel.XAS_SMART : Zona.SensorModel.IVP_1000_SMART);
                        }

                        zone.setSensorRegistered(true);
                    } else {
                        zone.setSensorType(Zona.SensorModel.NO_SENSOR);
                    }
                } else {
                    zone.setSensorType(Zona.SensorModel.NO_SENSOR);
                }

                sensorsList.add(zone);
            }

            return sensorsList;
        }
        return sensorsList;
    }

    @Override
    protected boolean saveSilentPanicData(int[] silentPanicData) throws Exception {
        // Requires exactly eight values. Each is cast to a byte and keeps its low eight bits, so
        // 300 becomes 44.
        if (silentPanicData == null || silentPanicData.length != 8) {
            throw new Exception("dados inválidos");
        }

        final int sizeData = 0x08;

        final byte[] data = new byte[sizeData];

        for (int i = 0; i < sizeData; i++) {
            data[i] = (byte) silentPanicData[i];
        }

        final byte[] packageData = Protocolo.montarComandoWriteEEPROM(26128, data);

        return protocoloConexao.enviarWriteEEPROM(packageData);
    }


    @Override
    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception {

        // For this class the whole devices menu is the control tab.
        return saveDevicesMenuControlTab(data);
    }

    @Override
    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> dados) throws Exception {
        // With no control list in the map, nothing is written and the result is true.
        if(!dados.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES)){
            return true;
        }

        List<DispositivosControle> controls = (List<DispositivosControle>) dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES);

        return saveControls(controls);

    }

    /**
     * Only records marked registered are written. After the first failure && skips the rest, and
     * the hash is reset only on full success.
     */
    public boolean saveControls(List<DispositivosControle> dados) throws Exception {
        boolean resultado = true;
        for (DispositivosControle dc : dados) {
            if (dc.isRegistered()) {
                resultado = resultado && saveControlFunctions(dc);
            }
        }

        if(resultado){
            this.protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean saveControlFunctions(DispositivosControle control) throws Exception {

        // Writes one key fob's ten bytes: four index/function pairs, then flag 1 and flag 2, the
        // layout readControlsFunctions parses. Ids 0 to 0x3C give 61 records.
        if (control.getIdControle() < 0x00 || control.getIdControle() > 0x3C) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro usuario", 0, 60));
        }
        //endereço inicial do usuario

        byte data[] = new byte[10];
        int i = 0;
        data[i++] = (byte) control.getIndex1();
        data[i++] = (byte) control.getFuncaoBotao1();
        data[i++] = (byte) control.getIndex2();
        data[i++] = (byte) control.getFuncaoBotao2();
        data[i++] = (byte) control.getIndex3();
        data[i++] = (byte) control.getFuncaoBotao3();
        data[i++] = (byte) control.getIndex4();
        data[i++] = (byte) control.getFuncaoBotao4();
        data[i++] = (byte) control.getFlag1();
        data[i] = (byte) control.getFlag2();

        // Records sit 10 bytes apart from 0x6F60, so id 5 goes to 0x6F60 + 50 = 0x6F92.
        int endereco = 0x6F60 + (control.getIdControle() * 10);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, data));
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception {
        // Each present section is attempted even after an earlier failure, because of &=. The hash
        // is reset only if all of them succeeded.
        boolean success = true;

        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS)) {
            success &= saveIpCameraIpAddress((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS)) {
            success &= saveIpCameraPortAddress((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES)) {
            // 1832 and 1992 are 0x728 and 0x7C8, the name and password areas that
            // readIpCameraNamesOrPasswords reads.
            success &= saveIpCameraNamesOrPasswords((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES), 1832);
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS)) {
            success &= saveIpCameraNamesOrPasswords((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS), 1992);
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE)) {
            success &= saveIpCameraOperationMode((Map<Integer, Integer>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            // The value must be an Integer here; the cast unboxes it and throws on null.
            success &= saveIpCameraKeepAliveInterval((int) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL));
        }
        if (data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED)) {
            success &= saveIpCameraVideoChannelsEnabled((Map<Integer, byte[]>) data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED));
        }


        if (success) {
            this.protocoloConexao.resetHashValue();
        }

        return success;
    }

    /**
     * Each entry places one camera's four bytes at key * 4, so key 2 fills bytes 8 to 11 of the
     * 16-byte block at 1808.
     */
    private boolean saveIpCameraIpAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraIpAddress method");
        }

        final int byteNumber = 16;

        // A map covering all four cameras rebuilds the block from zeros. A smaller map reads the
        // current block first, so the other cameras keep their values.
        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(1808, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 4;

            for (byte value : data.getValue()) {
                // Masking with 0xFF stores each byte as 0–255 rather than as a negative int.
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 1808);
    }

    /**
     * Two bytes per camera at key * 2 in the 8-byte block at 1824. The pairs go in as given, so
     * the high byte should come first to match readIpCameraPortAddress.
     */
    private boolean saveIpCameraPortAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraPortAddress method");
        }

        final int byteNumber = 8;

        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(1824, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 2;

            for (byte value : data.getValue()) {
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 1824);
    }

    /**
     * Forty bytes per camera at key * 40 inside the 160-byte block at the given address. The same
     * routine serves names and passwords.
     */
    private boolean saveIpCameraNamesOrPasswords(Map<Integer, byte[]> ipAddressDataMap, int nameOrPasswordAddress) throws Exception {
        if (ipAddressDataMap == null || ipAddressDataMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraNamesOrPasswords method");
        }

        final int byteNumber = 160;

        int[] dataToSend = ipAddressDataMap.size() != 4 ? readCurrentDataInEeprom(nameOrPasswordAddress, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : ipAddressDataMap.entrySet()) {
            int byteIndex = data.getKey() * 40;

            for (byte value : data.getValue()) {
                // Only as many bytes as the array holds are written. A shorter name leaves the
                // rest of its 40 bytes as read, or as zeros when the block was rebuilt.
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, nameOrPasswordAddress);
    }

    /**
     * One byte per camera at 2152, indexed directly by the map key, which must be 0 to 3.
     */
    private boolean saveIpCameraOperationMode(Map<Integer, Integer> operationModeMap) throws Exception {
        if (operationModeMap == null || operationModeMap.isEmpty()) {
            throw new RuntimeException("invalid data in saveIpCameraOperationMode method");
        }

        final int byteNumber = 4;

        int[] dataToSend = operationModeMap.size() != 4 ? readCurrentDataInEeprom(2152, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, Integer> data : operationModeMap.entrySet()) {
            dataToSend[data.getKey()] = data.getValue();
        }

        return writeDataInEeprom(dataToSend, 2152);
    }

    /**
     * Accepts 1 to 9 and writes it as a single byte at 2156.
     */
    private boolean saveIpCameraKeepAliveInterval(int interval) throws Exception {
        if (interval < 1 || interval >= 10) {
            throw new Exception("invalid data in saveIpCameraKeepAliveInterval method");
        }

        return writeDataInEeprom(new int[]{interval}, 2156);
    }

    /**
     * Eight bytes per camera at key * 8 in the 32-byte block at 2157, with the same
     * rebuild-or-read rule as the other camera blocks.
     */
    private boolean saveIpCameraVideoChannelsEnabled(Map<Integer, byte[]> videoChannelsEnabledMap) throws Exception {
        if (videoChannelsEnabledMap == null || videoChannelsEnabledMap.isEmpty()) {
            throw new Exception("invalid data in saveIpCameraVideoChannelsEnabled method");
        }

        final int byteNumber = 32;

        int[] dataToSend = videoChannelsEnabledMap.size() != 4 ? readCurrentDataInEeprom(2157, byteNumber) : new int[byteNumber];

        for (Map.Entry<Integer, byte[]> data : videoChannelsEnabledMap.entrySet()) {
            int byteIndex = data.getKey() * 8;

            for (byte value : data.getValue()) {
                dataToSend[byteIndex++] = value & 0xFF;
            }
        }

        return writeDataInEeprom(dataToSend, 2157);
    }

    @Override
    public int associateZoneWithIpCamera(int zoneIndex, int ipCamera) throws IOException, InterruptedException {
        // Sends a register package that ties the given camera number to a zone, with device type
        // 7.
        byte[] associateZonePackage = Protocolo.buildRegisterOrRemoveDevicePackage(true, (byte) ipCamera, (byte) DEVICE_TYPE_IP_CAMERA, (byte) zoneIndex);

        return registerOrRemoveDevice(associateZonePackage, null);
    }

    @Override
    public int disassociateZoneWithIpCamera(int zoneIndex) throws IOException, InterruptedException {
        // The removal package names camera 0, so only the zone and the device type identify what
        // is removed.
        byte[] associateZonePackage = Protocolo.buildRegisterOrRemoveDevicePackage(false, 0, (byte) DEVICE_TYPE_IP_CAMERA, (byte) zoneIndex);

        return registerOrRemoveDevice(associateZonePackage, null);
    }

    /**
     * Reads 61 ten-byte key fob records from 0x6F60 and returns them as a JSON list of
     * DispositivosControle.
     */
    public String readControlsFunctions() throws Exception {

        int shift = 0x6F60;
        // 610 bytes take four reads: 189, 189, 189 and 43 bytes.
        int maxSize = (10 * 61);
        int totalRead = 0;
        int[] data = new int[(10 * 61)];

        while (totalRead < maxSize) {
            int size = Math.min(maxSize - totalRead, 189);

            int[] dataAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, size));
            System.arraycopy(dataAux, 0, data, totalRead, size);
            totalRead = totalRead + size;
            shift = shift + size;
        }

        List<DispositivosControle> keyFobsList = new ArrayList<>();
        // Record i / 10 gives ids 0 to 60, the range saveControlFunctions accepts.
        for (int i = 0; i < data.length; i += 10) {
            DispositivosControle keyFob = new DispositivosControle();
            keyFob.setIdControle(i / 10);
            keyFob.setIndex1(data[i]);
            keyFob.setIndex2(data[i + 2]);
            keyFob.setIndex3(data[i + 4]);
            keyFob.setIndex4(data[i + 6]);
            keyFob.setFuncaoBotao1(data[i + 1]);
            keyFob.setFuncaoBotao2(data[i + 3]);
            keyFob.setFuncaoBotao3(data[i + 5]);
            keyFob.setFuncaoBotao4(data[i + 7]);
            keyFob.setFlag1(data[i + 8]);
            keyFob.setFlag2(data[i + 9]);
            // A fob counts as registered when the low nibble of flag 1 is non-zero: a flag 1 of
            // 0x30 is unregistered, 0x31 registered.
            keyFob.setRegistered((data[i + 8] & 0x0F) != 0);
            keyFobsList.add(keyFob);
        }

        return new GsonConverter<List<DispositivosControle>>().toJson(keyFobsList);
    }

    @Override
    public String readSingleKeyFobFunction(int index) throws Exception {
        // Reads one ten-byte record and writes its JSON by hand: user, index_1..4 with
        // function_1..4, flag_1, flag_2 and registered. Index 0 reads from 0x6F60 and index 60
        // from 0x6F60 + 600.
        int enderecoInicial = 0x6F60 + (index * 10);
        int tamanho = 0x0A;

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(enderecoInicial, tamanho));

        StringBuilder jsonRetorno = new StringBuilder("{");
        jsonRetorno.append("\"user\":").append(index).append(", ");
        int cont = 1;
        // Even offsets hold indexes and odd offsets functions, so j = 0, 2, 4, 6 gives the four
        // pairs.
        for (int j = 0; j < 8; j += 2) {
            jsonRetorno.append("\"index_").append(cont).append("\":").append(dados[j]);
            jsonRetorno.append(",\"function_").append(cont).append("\":").append(dados[j + 1]);
            if (cont < 4) {
                jsonRetorno.append(", ");
            }
            cont++;
        }
        jsonRetorno.append(",").append("\"flag_1\":").append(dados[8]).append(", ");
        jsonRetorno.append("\"flag_2\":").append(dados[9]);
        jsonRetorno.append(",").append("\"registered\":").append((dados[8] & 0x0F) != 0);
        jsonRetorno.append("}");

        return jsonRetorno.toString();
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        // Seven general entries for every firmware version. The duress digit and language are
        // added from version 0xF0 (240).
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_A, lerTempoEntradaA());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_B, lerTempoEntradaB());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA, lerTempoSaida());
        data.put(TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE, lerTempoSirene());
        data.put(TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, lerCorrenteSireneSaidaAuxiliar());
        data.put(TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES, lerModoLigacaoSensores());

        if (this.versaoFirmware < 0xF0) {
            return data;
        }

        data.put(TagsLeitura.CONFIG_GERAL_DURESS_DIGIT, readDuressDigit());
        data.put(TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL, readPanelLanguageOptions());

        // The XAT partitions and FXO profile are added only for model 0x34 with firmware 0x10E
        // (270) or later.
        if (this.modelo == 0x34 && this.versaoFirmware >= 0x10E) {
            data.put(TagsLeitura.CONFIG_GERAL_PARTICOES_XAT, readXatPartitions());
            data.put(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE, readFxo8000Profile());
        }

        return data;
    }


    @Override
    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        // Eight monitoring reads, kept in this order.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, lerIpMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, lerIpMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, lerDnsMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, lerDnsMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, lerPortaMonitoramento1());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, lerPortaMonitoramento2());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lerPrioridadeComunicacao());
        resultado.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, lerFlagsMonitoramento());
        return resultado;
    }


	@Override
	public Boolean salvarMenuMonitoramentoIP(Map<TagsEscrita, Object> valores) throws Exception {
		// Saves the IP monitoring servers, DNS names, ports, priority and option flags. After a
		// failure, the later writes are skipped by &&.
		boolean resultado = true;

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1))
			resultado = salvarIpMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));

		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2))
			resultado = resultado && salvarIpMonitoramento2((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));

		// A DNS value equal to one of four fixed host names is not written at all, so the stored
		// name stays unchanged.
		if (valores.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) && !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("srv-a.panel-vendor.example")
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("pool-a.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("srv-b.panel-vendor.example") 
			&& !valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("pool-b.panel-vendor.example")) { 
			resultado = resultado && salvarDnsMonitoramento1((String) valores.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1));
		}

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

		// The flags are collected first so that salvarFlagsMonitoramento can set them all in one
		// read-modify-write of a single byte.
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

		// No flag write is sent when no flag key was given.
		if(flagsMonitoringMap.size() > 0)
			resultado = resultado && salvarFlagsMonitoramento(flagsMonitoringMap);

		if(resultado)
			protocoloConexao.resetHashValue();
		
		return resultado;
	}

	@Override
	public boolean salvarAbaConfigGeraisGeral(Map<TagsEscrita, Object> valores) throws Exception {
		// Saves the general tab in order. All writes except the language use &&, so they stop
		// after a failure; the language write still runs, through &=.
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

		// The language value must be 0 or 1, or savePanelLanguageSetting throws.
		if(valores.containsKey(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL))
			resultado &= savePanelLanguageSetting((Integer) valores.get(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));	
			
		if(resultado)
			protocoloConexao.resetHashValue();

		return resultado;
	}

	@Override
	public Map<TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
		// Reads the 256-byte password area from address 0 in two packets of 189 and 67 bytes, then
		// cuts it into the user-menu sections.
		Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
		
		int totalMemorySize = 256;
		int start = 0;
		int maxPacketSize = 189;

		int memoryBuffer[] = new int[totalMemorySize];

		int[] part1 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(start, maxPacketSize));
		System.arraycopy(part1, 0, memoryBuffer, 0, part1.length);

		int[] part2 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(maxPacketSize, totalMemorySize - maxPacketSize));
		System.arraycopy(part2, 0, memoryBuffer, maxPacketSize, part2.length);
			
		// Bytes 0–191 are 64 passwords of three bytes each. The permission bitmaps follow, eight
		// bytes each: 192 part A, 200 part B, 224 arm only, 232 bypass, 240 disarm only and 248
		// permanent.
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, lerSenhasUsuario(getSlice(memoryBuffer, 0, 192)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, traduzirSenhas(getSlice(memoryBuffer, 224, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA, traduzirSenhas(getSlice(memoryBuffer, 240, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PERMANENTE, traduzirSenhas(getSlice(memoryBuffer, 248, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS, traduzirSenhas(getSlice(memoryBuffer, 232, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_A, traduzirSenhas(getSlice(memoryBuffer, 192, 8)));
		resultado.put(TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_B, traduzirSenhas(getSlice(memoryBuffer, 200, 8)));
		// These extra sections each send their own reads. The user names are skipped when only
		// passwords are being changed.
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
		// Five reads cover the zone settings: 128 bytes at 256, 158 at 527 (0x20F), 1 at 8698, 16
		// at 8928 and 28 at 10256 (0x2810). Everything else is sliced from these buffers.
		Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

		// zonas
		// {A, B, Temp, Seg, 24h, Pan, Emerg, Incend, Ativ, Rap, Int, Sil, N.A., Stay }
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(256, 128));
		int[] auxZonas2 = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(527, 158));
		int[] dadosEntradaLiga = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8698, 1));
		int[] zonasCerca = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8928, 16));
		int[] portaAberta = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(10256, 28));

		// Slice offsets map back to addresses: 527 + 27 = 554, and 527 + 149 = 676, whose bit 7 is
		// the automatic zone-cancel flag.
		resultado.put(TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona(getSlice(auxZonas2, 27, 1)));
		resultado.put(TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerCancelamentoAutomaticoDeZona(getSlice(auxZonas2, 149, 1)));
		// 527 + 36 = 563 (0x233), the smart-zone time that salvarTempoZonaInteligente writes.
		resultado.put(TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, lerTempoZonaInteligente(getSlice(auxZonas2, 36, 1)));

		// Each zone list is a six-byte bitmap (48 zones) at an offset in the block from 256. Stay,
		// at offset 120, is address 376 (0x178), where salvarZonasStay writes.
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
		// Offset 0 of the block at 0x20F is the chime bitmap that saveChimeZonesData writes.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_CHIME, traduzirZonas(getSlice(auxZonas2, 0, 6)));
		// Offset 24 of the block at 0x2810 is 0x2828 (10280), the two-byte open-door time.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, lerTempoPortaAberta(getSlice(portaAberta, 24, 2)));
		// Offset 157 is address 684, whose bit 2 is the open-door activation flag.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA, lerAtvPortaAberta(getSlice(auxZonas2, 157, 1)));
		// Open-door zones at offset 16 (0x2820) and wireless tamper zones at offset 0 (0x2810)
		// match the addresses their savers use.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, traduzirZonas(getSlice(portaAberta, 16, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, traduzirZonas(getSlice(portaAberta, 0, 6)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_STAY, traduzirZonas(getSlice(dados, 120, 6)));
		// The 16 bytes at 8928 (0x22E0) hold two 8-byte bitmaps, electric fence then intercom
		// ring, matching the writes at 0x22E0 and 0x22E8.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, traduzirZonas(getSlice(zonasCerca, 0, 8)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, traduzirZonas(getSlice(zonasCerca, 8, 8)));
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerZonaEntradaLiga(dadosEntradaLiga));
		// Offset 156 is address 683. copyOfRange pads past the end of the 158-byte array with
		// zeros, and lerPermissaoEntradaLiga reads only the first element, so the long length
		// changes nothing.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerPermissaoEntradaLiga(getSlice(auxZonas2, 156, 683)));
		// Offset 154 is address 681; lerParticaoEntradaLiga reads bits 4 and 5 of its first byte.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, lerParticaoEntradaLiga(getSlice(auxZonas2, 154, 2)));
		// Zone names come from their own 2048-byte read.
		resultado.put(TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());

		return resultado;
	}

	@Override
	public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
		// Thirteen communication sections in a fixed order, each reader sending its own EEPROM
		// reads.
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
		// Bit 0 of the byte at 1802 is the only flag reported; saveRadioMonitoringViaSerial writes
		// the same bit.
		int[] dados = null;
		dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1802, 1));
		String aux = Integer.toBinaryString(dados[0]);
		
		for (int i = aux.length(); i < 8; i++)
			aux = "0" + aux;	
			
		String resposta = "{";
		resposta += "\"monitoramentoViaRadioSerial\":" + (aux.charAt(7) == '1' ? "true" : "false");
		resposta += "}";
		
		return resposta;
	}

	@Override
	public Boolean salvarMenuComunicacao(Map<TagsEscrita, Object> valores, boolean isCloud) throws Exception {

		// The radio flag is written first. &= then runs the base communication save whatever the
		// first result was, and the hash is reset only when both succeeded.
		boolean resultado = true;

        if(valores.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL)) {
			boolean configRadio = (boolean)valores.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_RADIO_MONITORAMENTO_VIA_SERIAL);
			resultado &= saveRadioMonitoringViaSerial(configRadio);
        }

		resultado &= super.salvarMenuComunicacao(valores, isCloud);
		
		if(resultado)
			protocoloConexao.resetHashValue();

		return resultado;
	}


    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // The base save runs first; the permission writes below are skipped when only passwords
        // are being saved.
        boolean success = super.saveUserMenu(data, saveOnlyPasswords);

        if (saveOnlyPasswords) return success;

        // Temporary-password expiry and the user PGM bitmap are each attempted regardless of
        // earlier results, because of &=.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS))
            success &= saveTemporaryPasswordTime(
                    (Map<Integer, Integer> ) data.get(CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS)
            );

        // The 2 is the PGM count, matching the two bitmaps that lerPgmsUsuario reads.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO))
            success &= saveUserPgmPermission(
                    (Map<Integer, Map<Integer, Boolean>>) data.get(CONFIG_USUARIOS_PGM_USUARIO),
                    2
            );

        // Firmware below 400 returns here, which also skips the hash reset at the end.
        if (versaoFirmware < 400) return success;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA))
            success &= saveOnlyDisarmPermission(
                    (Map<Integer,Boolean>) data.get(CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA)
            );

        if (data.containsKey(CONFIG_USUARIOS_SENHAS_PERMANENTE))
            success &= savePermanentPermission(
                    (Map<Integer, Boolean>) data.get(CONFIG_USUARIOS_SENHAS_PERMANENTE)
            );

        if (success) protocoloConexao.resetHashValue();

        return success;
    }

    /**
     * Method responsible to save the settings of the menu "Only Disarm" in the menu "Users".
     * Note, this feature is only available in models of centrals that have version 400+
     * @param onlyDisarmPermissionMap
     * @return true if the data was successfully saved, otherwise will be false.
     * @throws Exception
     */
    private boolean saveOnlyDisarmPermission(Map<Integer,Boolean> onlyDisarmPermissionMap) throws Exception {
        if(onlyDisarmPermissionMap == null || onlyDisarmPermissionMap.isEmpty()) throw new Exception("Invalid data in method saveOnlyDisarmPermission in class " + getClass().getName());

        int byteNumber = 8;
        int memoryAddress = 240;
        // A map covering all 60 users rebuilds the 8-byte bitmap from zeros. A partial map reads
        // the current bytes at 240 first, so other users keep their bits.
        int[] currentPermissionData = onlyDisarmPermissionMap.size() != 60 ?
                readCurrentDataInEeprom(memoryAddress,byteNumber) :
                new int[byteNumber];

        return saveUserPermission(onlyDisarmPermissionMap,currentPermissionData,memoryAddress);
    }

    /**
     * Method responsible to save the settings of the menu "Permanent" in the menu users.
     * Note, this feature is only available in models of centrals that have version 400 (+)
     * @param permanentPermissionMap
     * @return true if the data was successfully saved, otherwise will be false.
     * @throws Exception
     */
    private boolean savePermanentPermission(Map<Integer,Boolean> permanentPermissionMap) throws Exception {

        if(permanentPermissionMap == null || permanentPermissionMap.isEmpty()) throw new Exception("Invalid data in method saveDisarmOnlyPermission in class " + getClass().getName());

        int byteNumber = 8;
        int memoryAddress = 248;

        // Same rule as the disarm-only bitmap, applied to the 8 bytes at 248.
        int[] currentPermissionData = permanentPermissionMap.size() != 60 ?
                readCurrentDataInEeprom(memoryAddress,byteNumber) :
                new int[byteNumber];

        return saveUserPermission(permanentPermissionMap,currentPermissionData,memoryAddress);

    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The base zone save runs first. Tamper and stay follow with &=, and the open-door zones
        // are added only from firmware 300.
        boolean isSuccess = super.saveZoneTabData(data);

        if (data.containsKey(CONFIG_SETORES_ZONA_TAMPER_SF))
            isSuccess &= saveTamperSFData((Map<Integer, Boolean>) data.get(CONFIG_SETORES_ZONA_TAMPER_SF));

        if (data.containsKey(CONFIG_SETORES_ZONA_STAY))
            isSuccess &= saveStayZoneData((Map<Integer, Boolean>) data.get(CONFIG_SETORES_ZONA_STAY));

        // Firmware below 300 returns here without the open-door write.
        if (versaoFirmware < 300) return isSuccess;

        if (data.containsKey(CONFIG_SETORES_ZONA_PORTA_ABERTA))
            isSuccess &= saveOpenDoorSF((Map<Integer,Boolean>) data.get(CONFIG_SETORES_ZONA_PORTA_ABERTA));

        return isSuccess;
    }

    @Override
    protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
        // Six bytes at 0x020F hold 48 zone bits, the slice lerMenuSetores reads as chime zones.
        return saveEnabledZoneConfiguration(chimeZoneMap, 0x020F,6);
    }

    @Override
    protected boolean saveZoneTypeData(Map map) throws Exception {
        // Adds the electric fence and intercom ring types on top of the base zone types, each
        // attempted via &=, then resets the hash on success.
        boolean isSuccess = super.saveZoneTypeData(map);

        if(map.containsKey("ZONE_TYPE_ELECTRIC_FENCE"))
            isSuccess &= saveElectricFenceTypeZoneData((Map<Integer,Boolean>) map.get("ZONE_TYPE_ELECTRIC_FENCE"));

        if(map.containsKey("ZONE_TYPE_INTERCOM_RING"))
            isSuccess &= saveIntercomRingTypeZoneData((Map<Integer,Boolean>) map.get("ZONE_TYPE_INTERCOM_RING"));

        if(isSuccess) protocoloConexao.resetHashValue();

        return isSuccess;
    }

    @Override
    protected int getZoneMessagesAddress() {
        // Base of the 16-byte zone-name slots; salvarMensagensZonas computes from the same
        // address.
        return 0x5800;
    }

    @Override
    protected boolean saveTamperSFData(Map<Integer, Boolean> tamperSfMap) throws Exception {
        // Six bytes at 0x2810, read back as the wireless tamper zones.
        return saveEnabledZoneConfiguration(tamperSfMap, 0x2810,6);
    }

    /**
     * Six bytes at 0x2820, read back as the open-door zones.
     */
    private boolean saveOpenDoorSF(Map<Integer,Boolean> tamperSfMap) throws Exception{
        return saveEnabledZoneConfiguration(tamperSfMap, 0x2820,6);
    }

    @Override
    public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // The lock-options byte first, then the partition-0 block; && stops after a failure.
        boolean resultado = true;
        if (valores.containsKey(CONFIG_GERAL_GERAL3)) {
            Map<Integer, Boolean> config3 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL3);
            resultado = resultado && salvarConfigGeral3(config3);
        }
        if (valores.containsKey(CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> config6 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL6);
            resultado = resultado && saveBlockPartition0(config6);
        }

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The base keypad-functions save runs for every firmware version. From version 240 the
        // duress digit is added.
        boolean isSuccess = super.salvarAbaFuncoesTecladoGeral(data);

        // Below 240 the hash is reset here, since the method returns before the common reset.
        if(versaoFirmware < 240){
            if (isSuccess) protocoloConexao.resetHashValue();
            return isSuccess;
        }

        if(data.containsKey(TagsEscrita.CONFIG_GERAL_DURESS_DIGIT))
            isSuccess &= saveDuressDigitData((int) data.get(CONFIG_GERAL_DURESS_DIGIT));

        if (isSuccess) protocoloConexao.resetHashValue();

        return isSuccess;
    }

    /**
     * Method responsible to save the digit "duress" data.
     * @param duressDigit
     * @return boolean: true if success otherwise false
     * @throws Exception
     */
    private boolean saveDuressDigitData(int duressDigit) throws Exception{
        // Accepts 0 or 5 to 9. 0 is stored as 10, which readDuressDigit turns back into 0.
        if(duressDigit > 9 || (duressDigit < 5 && duressDigit != 0))
            throw new Exception("invalid data in saveDuressDigitData method and class " + getClass().getName());

        return writeDataInEeprom(
                new int[]{(duressDigit == 0) ? 10 : duressDigit},
                0x281B
        );
    }

    @Override
    public boolean salvarConfigGeral3(Map<Integer, Boolean> map) throws Exception {

        // Read-modify-write of the byte at 0x02A5 (677). Keys 0 to 7 set or clear the matching
        // bit, and absent keys keep theirs.
        int[] response =  protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02a5,1));
        // An empty answer returns false without writing.
        if(response == null || response.length == 0) return false;

        // Example: a stored 0x05 with key 0 false and key 1 true becomes 0x06.
        if(map.containsKey(0))
            response[0] = ( ( map.get(0) ) ?
                    (response[0] | 0x01) :
                    (response[0] & ( ~0x01 ) )
            );

        if(map.containsKey(1))
            response[0] = ( ( map.get(1) ) ?
                    (response[0] | 0x01<<1) :
                    (response[0] & ( ~(0x01<<1) ) )
            );

        if(map.containsKey(2))
            response[0] = ( ( map.get(2) ) ?
                    (response[0] | 0x01<<2) :
                    (response[0] & ( ~(0x01<<2) ) )
            );

        if(map.containsKey(3))
            response[0] = ( ( map.get(3) ) ?
                    (response[0] | 0x01<<3) :
                    (response[0] & ( ~(0x01<<3) ) )
            );

        if(map.containsKey(4))
            response[0] = ( ( map.get(4) ) ?
                    (response[0] | 0x01<<4) :
                    (response[0] & ( ~(0x01<<4) ) )
            );

        if(map.containsKey(5))
            response[0] = ( ( map.get(5) ) ?
                    (response[0] | 0x01<<5) :
                    (response[0] & ( ~(0x01<<5) ) )
            );

        if(map.containsKey(6))
            response[0] = ( ( map.get(6) ) ?
                    (response[0] | 0x01<<6) :
                    (response[0] & ( ~(0x01<<6) ) )
            );

        if(map.containsKey(7))
            response[0] = ( ( map.get(7) ) ?
                    (response[0] | 0x01<<7) :
                    (response[0] & ( ~(0x01<<7) ) )
            );

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(0x02a5,new byte[]{
                        (byte)response[0]
                })
        );
    }

    @Override
    public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<TagsEscrita, Object> valores) throws Exception {
        // Saves the failure-byte options, then the smart supervision options; && stops after a
        // failure.
        boolean resultado = true;
        if (valores.containsKey(CONFIG_GERAL_GERAL6)) {
            Map<Integer, Boolean> config6 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL6);
            resultado = resultado && saveGeneralConfigFailuresByte02A8(config6);
        }
        if (valores.containsKey(CONFIG_GERAL_GERAL7)) {
            Map<Integer, Boolean> config7 = (Map<Integer, Boolean>) valores.get(CONFIG_GERAL_GERAL7);
            resultado = resultado && saveSmartSupervisionEnabledAndTrigger(config7);
        }

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception{
        // Delegates to the base save and resets the hash only when it succeeds.
        if(super.salvarAbaSensoresGeral(valores)){
            protocoloConexao.resetHashValue();
            return true;
        }
        return false;
    }

    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<TagsEscrita, Object> valores) throws Exception {
        // Same pattern as the sensors tab: the hash is reset only after a successful base save.
        if(super.salvarAbaTemporizacoesGeral(valores)){
            protocoloConexao.resetHashValue();
            return true;
        }
        return false;
    }

    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Expects a boolean array under the opening-events key; salvarBloqueioEnvioEventosAbertura
        // maps it to bits. The key must be present, because the writer indexes the array directly.
        boolean resultado = true;

        resultado = resultado && salvarBloqueioEnvioEventosAbertura((boolean[]) valores.get(CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA));

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public Boolean salvarMenuConfigEventosPushFechamento(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Same as the opening events, for the closing-events array, which the writer pads to 36
        // entries.
        boolean resultado = true;

        resultado = resultado && salvarBloqueioEnvioEventosFechamento((boolean[]) valores.get(CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO));

        if (resultado) {
            protocoloConexao.resetHashValue();
        }

        return resultado;
    }

    @Override
    public String lerTempoEntradaA() throws Exception {
        // One byte at 0x2168, returned as {"tempo":n}; salvarTempoEntradaA writes the same
        // address.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2168, 1));

        int tempo = dados[0];

        String jsonRetorno = "{";
        jsonRetorno += "\"tempo\":" + tempo;
        jsonRetorno += "}";

        return jsonRetorno;
    }

    @Override
    public String lerTempoEntradaB() throws Exception {
        // Entry time B is the next byte, at 0x2169.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2169,1));

        int tempo = dados[0];

        String jsonRetorno = "{";
        jsonRetorno += "\"tempo\":" + tempo;
        jsonRetorno += "}";

        return jsonRetorno;
    }

    /**
     * This method is responsible for reading the duress digit saved on the central.
     *
     * @return String of Json with the following data: DURELESS_DIGIT
     * @throws Exception (invalid response)
     */
    public String readDuressDigit() throws Exception {
        // Reads the duress digit at 10267 (0x281B), where saveDuressDigitData writes.
        int[] response = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(10267,1)
        );

        if(response == null || response.length != 1)
            throw new Exception("invalid response on the readDurelessDigit in the class " + getClass().getName());

        // Printed as two hex digits with A mapped to 0. A stored 10 gives "0A", then "00", then 0;
        // a stored 7 gives "07" and then 7.
        final String durelessDigit = String.format("%02X", response[0]).toUpperCase().replace("A", "0");

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("DURELESS_DIGIT", Integer.parseInt(durelessDigit));
        }});
    }

    /**
     * This method is responsible for read the language configure on the panel
     *
     * @return data on json format
     * @throws Exception
     */
    protected String readPanelLanguageOptions() throws Exception {
        // The same byte at 0x26F5 that the last full-configuration stage reads; 0 and 1 are the
        // values savePanelLanguageSetting accepts.
        int language[] = readCurrentDataInEeprom(0x26F5,1);
        if(language == null || language.length == 0) throw new Exception("Invalid response in method readPanelLanguageOptions from class" + getClass().getName());

        return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {{
            put("PANEL_LANGUAGE", language[0]);
        }});
    }

    @Override
    public String readXatPartitions() throws Exception {
        // Four bytes at 10268 (0x281C), one partition number per XAT, returned as xat1 to xat4.
        int[] data = protocoloConexao.enviarReadEEPROM(
                Protocolo.montarComandoReadEEPROM(10268,4)
        );

        return "{\"xat1\":"+data[0]+",\"xat2\":"+data[1]+",\"xat3\":"+data[2]+",\"xat4\":"+data[3]+"}";
    }


    @Override
    public boolean salvarTempoEntradaA(int tempo) throws Exception {

        // Values outside 0–255 throw. The single byte at 0x2168 is what lerTempoEntradaA reads.
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2168, dados));
    }

    @Override
    public boolean salvarTempoEntradaB(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2169, dados));
    }

    @Override
    public boolean salvarZonasStay(boolean[] zonas) throws Exception {
        // Each zone-bitmap writer requires all 48 flags and packs them with montarDadosBoolean
        // before a single write.
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        // 0x0178 is address 376, offset 120 of the zone block that lerMenuSetores reads.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0178, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasTamperSf(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2810, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasFuncaoChime(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        // Only the first six bytes of the packed data are sent, the ones that hold the 48 zone
        // bits.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x020F, Arrays.copyOf(montarDadosBoolean(zonas), 6)));
    }

    @Override
    public boolean salvarZonasDisparoCerca(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        // Electric fence zones go to 0x22E0 and intercom ring zones to 0x22E8, the two halves read
        // from 8928.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x22E0, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasToquePorteiro(boolean[] zonas) throws Exception {
        if (zonas.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x22E8, montarDadosBoolean(zonas)));
    }

    @Override
    public boolean salvarZonasPortaAberta(boolean[] openDoorZones) throws Exception {
        // A null array returns false without writing.
        if(openDoorZones == null) return false;
        if (openDoorZones.length != 48) {
            throw new Exception("Devem ser informadas os dados de 48 zonas!");
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2820, montarDadosBoolean(openDoorZones)));
    }

    @Override
    public String lerTempoExpirarSenhasTemporarias() throws Exception {
        // Reads 120 bytes from 0x20B4, inside the area of full-configuration stage 14, and hands
        // them to buildPasswordExpirationTimeData.
        int[] response = readCurrentDataInEeprom(0x20b4,120);

        if(response == null || response.length == 0)
            throw new Exception("Invalid data on the method lerTempoExpirarSenhasTemporarias on the class " + getClass().getName());

        return buildPasswordExpirationTimeData(response);

    }

    /**
     * Método responsável por gerar a string com o resultado da leitura das flags IPs atualmente configuradas.
     *
     * @return String contendo as flags correspondentes dos IPs
     * @throws Exception
     */
    @Override
    public String lerFlagsMonitoramento() throws Exception {

        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x048c, 1));

        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Padded text index 7 is bit 0. Bits 0 and 1 are servers 1 and 2, bits 2 and 3 are DNS 1
        // and 2, bit 4 is cloud events, and bits 6 and 7 are the two guardian flags; bit 5 is not
        // reported.
        resposta += "\"servidor1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"servidor2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"dns1\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"dns2\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ",\"eventos_cloud\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        resposta += ", \"eventoGuardian1\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"eventoGuardian2\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public String lerFlagsGprs() throws Exception {
        // The byte at 0x05D4 (1492) that saveGprsFlags writes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x05d4, 1));

        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bits 0 to 4 are chip 1, chip 2, send SMS, receive SMS and mobile app. Bit 5 is skipped,
        // bit 6 is only2g and bit 7 is habilitar_ligacao.
        resposta += "\"chip1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta += ", \"chip2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta += ", \"enviaSms\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta += ", \"recebeSms\":" + ((aux.charAt(4) == '1') ? "true" : "false");
        resposta += ", \"appMobile\":" + ((aux.charAt(3) == '1') ? "true" : "false");

        resposta += ", \"only2g\":" + ((aux.charAt(1) == '1') ? "true" : "false");
        resposta += ", \"habilitar_ligacao\":" + ((aux.charAt(0) == '1') ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    @Override
    public boolean salvarFlagsMonitoramento(Map<MonitoringIpFlags, Object> flags) throws Exception {
        // Read-modify-write of the byte at 0x048C, using the bit layout lerFlagsMonitoramento
        // reads. Bit 5 is never touched, and flags absent from the map keep their bit.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x048c, 1));

        if (flags.containsKey(MonitoringIpFlags.SERVER1)) {
            if ((boolean) flags.get(MonitoringIpFlags.SERVER1)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }

        if (flags.containsKey(MonitoringIpFlags.SERVER2)) {
            if ((boolean) flags.get(MonitoringIpFlags.SERVER2)) {
                dados[0] |= 0x01 << 1;
            } else {
                dados[0] &= ~(0x01 << 1);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.DNS1)) {
            if ((boolean) flags.get(MonitoringIpFlags.DNS1)) {
                dados[0] |= 0x01 << 2;
            } else {
                dados[0] &= ~(0x01 << 2);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.DNS2)) {
            if ((boolean) flags.get(MonitoringIpFlags.DNS2)) {
                dados[0] |= 0x01 << 3;
            } else {
                dados[0] &= ~(0x01 << 3);
            }
        }

        // BLOCK_CLOUD arrives already inverted by salvarMenuMonitoramentoIP. True here sets bit 4,
        // which lerFlagsMonitoramento reports as cloud events enabled.
        if (flags.containsKey(MonitoringIpFlags.BLOCK_CLOUD)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_CLOUD)) {
                dados[0] |= 0x01 << 4;
            } else {
                dados[0] &= ~(0x01 << 4);
            }
        }
        if (flags.containsKey(MonitoringIpFlags.BLOCK_GUARDIAN1)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_GUARDIAN1)) {
                dados[0] |= 0x01 << 6;
            } else {
                dados[0] &= ~(0x01 << 6);
            }
        }

        if (flags.containsKey(MonitoringIpFlags.BLOCK_GUARDIAN2)) {
            if ((boolean) flags.get(MonitoringIpFlags.BLOCK_GUARDIAN2)) {
                dados[0] |= 0x01 << 7;
            } else {
                dados[0] &= ~(0x01 << 7);
            }
        }

        System.out.println("dados: " + Arrays.toString(dados));

        // Writes back only the first value, narrowed to a byte.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(
                        0x048c,
                        new byte[]{
                                (byte) dados[0]
                        }));
    }



	// Reads the push-event enable flags for opening events and returns them as JSON text
	@Override
	public String lerBloqueioEnvioEventosAbertura() throws Exception {
		//Leitura em hexadecimal
		int[] eventosPushHabilitados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02AD, 0x08));
		//Tratamento de resultado em binário
		String resultado = "{\"eventosPushHabilitados\":{";
		// Eight bytes at 0x02AD (685), the block salvarBloqueioEnvioEventosAbertura writes. Each
		// flag is one bit, tested after shifting the byte right.
		int eventoBinario = eventosPushHabilitados[0];
		resultado += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		// This entry is always reported as true and takes no bit from the panel.
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA\":true";
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_CERCA_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[1];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_PUSH_EVENTO_TAMPER_MODULO_EXPANSAO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[2];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[3];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[4];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[5];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[6];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA_MODULO_EXPANSAO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_RF_CADASTRADO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_CADASTRADA_ALTERADA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_SUCESSO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_FALHA\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_PORTA_ABERTA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[7];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_CONTROLE_REMOTO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_ENTRADA_LIGA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += "}}";
		return resultado;
	}

	// Reads the push-event enable flags for closing events and returns them as JSON text
	@Override
	public String lerBloqueioEnvioEventosFechamento() throws Exception {
		//Leitura em hexadecimal
		int[] eventosPushHabilitados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x02B5, 0x08));
		//Tratamento de resultado em binário
		String resultado = "{\"eventosPushHabilitados\":{";
		// Eight bytes at 0x02B5 (693), where salvarBloqueioEnvioEventosFechamento writes. Byte 3
		// is decoded only for bit 0, and byte 4 not at all.
		int eventoBinario = eventosPushHabilitados[0];
		resultado += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_CERCA_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[1];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_MODULO_EXPANSAO\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[2];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":"+(((eventoBinario >> 4 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[3];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");

		// Byte 4 is skipped here; the writer always stores it as 0xFF.
		eventoBinario = eventosPushHabilitados[5];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[6];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_REDE_ELETRICA_PRESENTE\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPOSITIVO_RF_APAGADO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SENHA_APAGADA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ZONA_DESABILITADA\":"+(((eventoBinario >> 5 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_PORTA_ABERTA\":"+(((eventoBinario >> 6 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_APP\":"+(((eventoBinario >> 7 & 0x01) == 0x01) ? "true":"false");

		eventoBinario = eventosPushHabilitados[7];
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_CONTROLE_REMOTO\":"+(((eventoBinario & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_CONTROLE_REMOTO\":"+(((eventoBinario >> 1 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_ENTRADA_LIGA\":"+(((eventoBinario >> 2 & 0x01) == 0x01) ? "true":"false");
		resultado += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY\":"+(((eventoBinario >> 3 & 0x01) == 0x01) ? "true":"false");
		resultado += "}}";
		return resultado;
	}


    @Override
    public boolean salvarBloqueioEnvioEventosFechamento(boolean[] eventos) throws Exception {

        // Packs 36 booleans into the eight bytes at 693, in the order the read method lists them.
        // Copying into a fixed 36-slot array lets shorter inputs work, with missing entries
        // counted as false and extra entries ignored.
        boolean[] adjustedEvents = new boolean[36];

        for (int i = 0; i < adjustedEvents.length; i++) {
            adjustedEvents[i] = i < eventos.length && eventos[i];
        }

        byte[] dados = new byte[8];

        int index = 0;
        // Masks left out of a byte are written as 0: byte 0 leaves out 0x10, byte 1 leaves out
        // 0x08 and 0x10, and byte 2 leaves out 0x80.
        dados[0] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[1] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[2] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x10 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0)
        );

        // Byte 3 carries one event in bit 0; its other bits are written as 0.
        dados[3] = (byte) (adjustedEvents[index++] ? 0x01 : 0);
        // Byte 4 is written as 0xFF whatever the input.
        dados[4] = (byte) (0xff);
        dados[5] = (byte) (
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[6] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x20 : 0) |
                (adjustedEvents[index++] ? 0x40 : 0) |
                (adjustedEvents[index++] ? 0x80 : 0)
        );

        dados[7] = (byte) (
                (adjustedEvents[index++] ? 0x01 : 0) |
                (adjustedEvents[index++] ? 0x02 : 0) |
                (adjustedEvents[index++] ? 0x04 : 0) |
                (adjustedEvents[index++] ? 0x08 : 0)
        );

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, dados));
    }

    @Override
    public boolean salvarBloqueioEnvioEventosAbertura(boolean[] events) throws Exception {

        // Packs 49 booleans into the eight bytes at 685 (0x02AD). The array is indexed directly,
        // so it needs at least 49 entries.
        byte[] data = new byte[8];

        int index = 0;
        // Events per byte: 6, 8, 7, 8, 6, 5, 7 and 2. Bits not listed for a byte are written as 0.
        data[0] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0) |
                (events[index++] ? 0x08 : 0) |
                (events[index++] ? 0x20 : 0) |
                (events[index++] ? 0x40 : 0) |
                (events[index++] ? 0x80 : 0)
        );

        data[1] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[2] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[3] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[4] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0) |
                (events[index++] ? 0x08 : 0) |
                (events[index++] ? 0x10 : 0) |
                (events[index++] ? 0x20 : 0) |
                (events[index++] ? 0x80 : 0)
        );

        data[5] = (byte) (
                (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x40 : 0) |
                        (events[index++] ? 0x80 : 0)
        );

        data[6] = (byte) (
                (events[index++] ? 0x01 : 0) |
                        (events[index++] ? 0x02 : 0) |
                        (events[index++] ? 0x04 : 0) |
                        (events[index++] ? 0x08 : 0) |
                        (events[index++] ? 0x10 : 0) |
                        (events[index++] ? 0x20 : 0) |
                        (events[index++] ? 0x40 : 0)
        );

        data[7] = (byte) (
                (events[index++] ? 0x01 : 0) |
                (events[index++] ? 0x04 : 0)
        );

        // 685 is 0x02AD, where lerBloqueioEnvioEventosAbertura starts reading.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
    }

    @Override
    public String lerDispositivosRF() throws Exception {
        // Reads 320 four-byte RF device records from 0x5000 and returns them as a JSON list of
        // code and index.
        int shift = 0x5000;
        int tamanhoMaximo = 1280;//320 dispositivos com 4 dados cada = 1280bytes
        int[] dados = new int[tamanhoMaximo];
        int totalLido = 0;

        while (totalLido < tamanhoMaximo) {
            // 1280 bytes take six reads of 189 bytes and one of 146.
            int tamanho = Math.min(tamanhoMaximo - totalLido, 189);
            int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        int j = 0, cont = 1;
        String codigo = "";

        String jsonRetorno = "[", aux;
        // Bytes 0–2 of each record form the code as six hex digits, and byte 3 is the index. Bytes
        // 0x12, 0xAB, 0x03, 0x05 give code "12AB03" and index 5.
        for (int i = 0; i < dados.length; i++) {
            if (j == 3) {
                aux = "{\"dispositivo\": " + cont + " , \"codigo\": \"" + codigo + "\", \"indice\":" + dados[i] + "}";
                jsonRetorno += aux;
                j = 0;
                codigo = "";
                cont++;
                // No comma follows the 320th record.
                if (cont <= 320) {
                    jsonRetorno += ", ";
                }
            } else {
                codigo += String.format("%02X", dados[i]);
                j++;
            }
        }
        jsonRetorno += "]";
        return jsonRetorno;
    }

    @Override
    public Boolean salvarDispositivosRF(String[] codigo, Double[] indice) throws Exception {
        // Writes all 320 RF records back to 0x5000 in seven packets: six of 47 records (188 bytes)
        // and one of 38 records (152 bytes), 1280 bytes in all.
        boolean resultado = true;
        // Both arrays must hold exactly 320 entries.
        if (codigo.length != 320 || indice.length != 320) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 128));
        }
        String deviceCode;

        byte[] bytesToReturn1 = new byte[188];
        byte[] bytesToReturn2 = new byte[188];
        byte[] bytesToReturn3 = new byte[188];
        byte[] bytesToReturn4 = new byte[188];
        byte[] bytesToReturn5 = new byte[188];
        byte[] bytesToReturn6 = new byte[188];
        byte[] bytesToReturn7 = new byte[152];

        int offset = 0;
        for (int i = 0; i < 47; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                // The inner loop advances j twice per byte, so each code is read as pairs of hex
                // digits: "12AB03" becomes 0x12, 0xAB, 0x03. An odd-length code throws on charAt.
                bytesToReturn1[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            // The index goes into the fourth byte of each record, right after the three code
            // bytes.
            bytesToReturn1[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 47; i < 94; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn2[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn2[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 94; i < 141; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn3[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn3[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 141; i < 188; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn4[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn4[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 188; i < 235; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn5[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn5[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 235; i < 282; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn6[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn6[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        offset = 0;
        for (int i = 282; i < 320; i++) {
            deviceCode = codigo[i];
            int hexIndex = 0;
            for (int j = 0; j < deviceCode.length(); j++) {
                bytesToReturn7[(hexIndex + offset)] = (byte) Integer.parseInt("" + deviceCode.charAt(j++) + deviceCode.charAt(j), 16);
                hexIndex++;
            }
            bytesToReturn7[offset + 3] = indice[i].byteValue();
            offset += 4;
        }

        // Packet addresses step by 188 (0xBC): 0x5000, 0x50BC, 0x5178, and so on, ending at 0x5468
        // for the 152-byte packet.
        int endereco = 0x5000;

        // &= sends every packet even after a failure; the result is false if any packet failed.
        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn1));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn2));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn3));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn4));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn5));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn6));
        endereco += 188;

        resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn7));

        return resultado;
    }

    @Override
    public String ativarCentralStay(int particao, boolean stay) throws Exception {
        // Arms a partition in stay mode. Partition 0 becomes operation 0x30, partition 1 becomes
        // 0x10 and partition 2 becomes 0x20.
        if (particao < 0 || particao > 2) {
            throw new Exception("Indice da partição informada é inválido.");
        }
        int operacao = 0x00, auxPartition = -1;
        if (particao == 0) {
            auxPartition = 0x30;
        } else if (particao == 1) {
            auxPartition = 0x10;
        } else if (particao == 2) {
            auxPartition = 0x20;
        }
        operacao = auxPartition == -1 ? particao : auxPartition;
        // The status frame is read before arming so that byte 2, the armed-partition byte, can be
        // compared with the arm reply.
        int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArmStay(operacao));
        // A reply of exactly 0x80 is reported as a refusal because of open zones.
        if (retorno[0] == 0x80) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
        }
        // Success is reported only when the reply byte differs from status byte 2. An equal byte,
        // or a status frame shorter than three bytes, gives the generic error.
        if (retornoStatus.length >= 3) {
            if (retornoStatus[2] != retorno[0]) {
                return "{\"sucesso\" : true}";
            }
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
    }

    @Override
    public String ativarCentral(int particao, boolean stay) throws Exception {
        // Plain arm: the partition index 0–2 is sent as the operation itself.
        if (particao < 0 || particao > 2) {
            throw new Exception("Indice da partição informada é inválido.");
        }
        int operacao = 0x00;
        if (particao == 0) {
            particao = 0;
        } else if (particao == 1) {
            particao = 1;
        } else {
            particao = 2;
        }
        operacao = particao;
        int[] retornoStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoRemoteArm(operacao));
        // A null or empty reply gives the generic error.
        if (retorno == null || retorno.length == 0) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
        }
        // Here any reply whose high nibble is 8 counts as open zones, for example 0x83.
        if ((retorno[0] & 0xF0) == 0x80) {
            return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS\"}";
        }
        // Same test as the stay arm: success when the reply differs from status byte 2.
        if (retornoStatus[2] != retorno[0]) {
            return "{\"sucesso\" : true}";
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_ERRO\"}";
    }

    @Override
    public String lerHorariosAtivacaoPgm() throws Exception {
        // Reads the 28-byte activation schedule at 8949 (0x22F5) and swaps each pair into hour
        // then minute. The first 14 values are formatted as PGM 1 and the last 14 as PGM 2.
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(8949, 28));
        int[] dados = arrumaHora(retorno);
        String gson = "[" + traduzirHoras(Arrays.copyOfRange(dados, 0, dados.length / 2)) + ",";
        gson += traduzirHoras(Arrays.copyOfRange(dados, dados.length / 2, dados.length)) + "]";
        return gson;
    }

    @Override
    public String lerHorariosDesativacaoPgm() throws Exception {
        // The deactivation schedule at 9461 (0x24F5), laid out the same way.
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(9461, 28));
        int[] dados = arrumaHora(retorno);
        String gson = "[" + traduzirHoras(Arrays.copyOfRange(dados, 0, dados.length / 2)) + ",";
        gson += traduzirHoras(Arrays.copyOfRange(dados, dados.length / 2, dados.length)) + "]";
        return gson;
    }

    /**
     * Swaps each pair in place and returns the same array. The panel stores minute then hour; the
     * swap gives hour then minute, and swaps back again when writing. [30, 8] becomes [8, 30]. The
     * length must be even.
     */
    public int[] arrumaHora(int[] dados) {
        int aux;
        for (int i = 0; i < dados.length; i += 2) {
            aux = dados[i];
            dados[i] = dados[i + 1];
            dados[i + 1] = aux;
        }
        return dados;
    }

    /**
     * Parses "HH:MM" strings into hour/minute pairs, swaps them into the stored minute/hour order
     * and writes 28 bytes at 8949. "08:30" is stored as 30 then 8, and unused pairs stay 0.
     */
    public boolean salvarHorarioAutoAtivacaoPgm(String[] valores) throws Exception {
        int offesset = 0;
        int[] dados = new int[28];
        // At most 14 strings fit the 28 slots.
        for (int i = 0; i < valores.length; i++) {
            String[] hora = valores[i].split(":");
            dados[offesset++] = Integer.parseInt(hora[0]);
            dados[offesset++] = Integer.parseInt(hora[1]);
        }
        arrumaHora(dados);
        byte[] dados2 = new byte[28];
        for (int i = 0; i < dados2.length; i++) {
            dados2[i] = (byte) dados[i];
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(8949, dados2));
    }

    /**
     * Same as the activation writer, for the block at 9461.
     */
    public boolean salvarHorarioAutoDesativacaoPgm(String[] valores) throws Exception {
        int offesset = 0;
        int[] dados = new int[28];
        for (int i = 0; i < valores.length; i++) {
            String[] hora = valores[i].split(":");
            dados[offesset++] = Integer.parseInt(hora[0]);
            dados[offesset++] = Integer.parseInt(hora[1]);
        }
        arrumaHora(dados);
        byte[] dados2 = new byte[28];
        for (int i = 0; i < dados2.length; i++) {
            dados2[i] = (byte) dados[i];
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(9461, dados2));
    }

    /**
     * Read-modify-write of bit 4 at 678, the bit readFxo8000Profile reports and lerConfigGerais
     * lists as perfil1Habilitado.
     */
    public boolean saveFxo8000Profile(boolean isSensitiveProfile) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));
        if (isSensitiveProfile) {
            dados[0] |= (1 << 4);
        } else {
            dados[0] &= ~(1 << 4);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[]{(byte) dados[0]}));
    }

    /**
     * Values above 1 throw. The value is written as one byte at 0x26F5.
     */
    private boolean savePanelLanguageSetting(int panelLanguage) throws Exception {

        if (panelLanguage > 1) {
            throw new Exception("invalid data to send in method savePanelLanguageSetting from the class " + this.getClass().getName());
        }

        return writeDataInEeprom(new int[]{panelLanguage}, 0x26F5);

    }

    @Override
    public boolean iniciarAtualizacaoCentral(int repository) throws Exception {
        // Sends the update command. Succeeds only when the reply has at least two bytes and byte 1
        // is 0xA8.
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.commandUpdateFirmware(repository));
        if (retorno.length < 2) {
            return false;
        }
        return retorno[1] == 0xA8;
    }

    @Override
    public int solicitarStatusDownloadFirmware() throws Exception {
        // Returns the first reply byte as the download status.
        int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.commandStatusDownloadFirmware());
        return retorno[0];
    }

    @Override
    public boolean identifyBusDevices() throws IOException {
        // Any non-null reply counts as success; its content is not checked.
        int[] response = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoSincronismoDispositivosManual4010or2018or1000Smart());
        return response != null;
    }

    @Override
    public String lerZonaEntradaLiga() throws Exception {
        // One byte at 0x21FA (8698), the address salvarZonaEntradaLiga writes.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x21fa, 1));
        return traduzirNumero(dados, "zona", 1);
    }

    @Override
    public String lerPermissaoEntradaLiga() throws Exception {
        // Byte 683: bit 1 allows arming and bit 2 allows disarming, as salvarPermissaoEntradaLiga
        // stores them.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(683, 1));
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"entradaLigaPermiteAtv\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPermiteDtv\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += "}";
        return resposta;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The base save runs first. The open-door activation flag needs firmware 270 and the
        // open-door time needs 300.
        boolean isSuccess = super.salvarAbaMenuConfiguracao(data);
        if (versaoFirmware < 270) return isSuccess;

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA)) {
            isSuccess &= salvarAtvPortaAberta((boolean) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA));
        }

        // Firmware below 300 returns here, which also skips the hash reset below.
        if (versaoFirmware < 300){
            return isSuccess;
        }

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)){
            isSuccess &= salvarTempoPortaAberta((int) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA));
        }

        if (isSuccess){
            protocoloConexao.resetHashValue();
        }

        return isSuccess;
    }

    /**
     * Read-modify-write of bit 2 at 684; the other bits are kept.
     */
    private boolean salvarAtvPortaAberta(boolean atv) throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));
        if (atv) {
            dados[0] = (byte) (dados[0] | (1 << 2));
        } else {
            dados[0] = (byte) (dados[0] & ~(1 << 2));
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(684, new byte[]{(byte) dados[0]}));
    }

    /**
     * Reports bit 2 of the byte at 684, tested on the int directly.
     */
    private String lerAtvPortaAberta() throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));
        String aux = Integer.toBinaryString(dados[0]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"atvPortaAberta\":" + ((dados[0] & (1 << 2)) != 0);
        resposta += "}";
        return resposta;
    }

    private String lerTempoPortaAberta() throws IOException {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(10280, 2));
        // 16-bit value stored big-endian
        return generateStringJson.generateJsonKeyValue(new HashMap<String, Short>() {
            {
                // dados[0] << 8 binds before |, and dados[1] is masked. Values up to 999 fit in a
                // short without a sign change.
                put("OPEN_DOOR_TIME", (short) (dados[0] << 8 | dados[1] & 0xFF));
            }
        });
    }


	/**
	 * Método responsável por salvar na EEPROM a configuração de tempo de porta
	 * aberta
	 *
	 * @param tempo
	 * @return
	 * @throws Exception
	 */
	private boolean salvarTempoPortaAberta(int tempo) throws Exception {
		// Accepts times from 0 to 999 and writes them big-endian at 10280: 300 becomes 0x01, 0x2C.
		if (tempo < 0 || tempo > 999) {
			throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 999));
		}

		byte[] dados = new byte[2];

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
		// Accepts zones 0 to 99 and stores the value as one byte at 8698.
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
		// Overwrites the whole byte at 683: bit 1 is arming, bit 2 is disarming and every other
		// bit is cleared.
		int dad = 0;

		// atv true and dtv false gives "000000010", which is 2.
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
		// The DTMF amplitude uses &=; the remaining fields use && and are skipped after a failure.
		// The hash is reset only on full success.
		boolean resultado = true;
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
			resultado &= this.salvarAmplitudeSinalDtmf((int) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
		}
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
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
			// Keys must run from 0 to size - 1, and key i is saved as protocol slot i + 1. A gap
			// in the keys passes null to the writer.
			for (int i = 0; i < protocoloMonitoramento.size(); i++) {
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

		if (resultado) {
			protocoloConexao.resetHashValue();
		}

		return resultado;
	}

	/**
	 * Read-modify-write of the byte at 1802, the last byte of full-configuration stage 10.
	 */
	public boolean saveRadioMonitoringViaSerial(boolean monitoramentoRadio) throws Exception {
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
		// Reads ten bytes from 675 and decodes the first seven. In each padded text, index 7 is
		// bit 0 and index 0 is bit 7.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 10));

		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";

		// Byte 0 (675): bit 0 is the partitioning flag that lerStatusCentral also caches.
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

		// Byte 1 (676): the keypad panic keys and display options. Bit 7 is the automatic
		// zone-cancel flag that lerCancelamentoAutomaticoDeZona also reads; salvarConfigGeral2
		// writes bits 0 to 5.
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

		// Byte 2 (677): the locks byte that salvarConfigGeral3 writes bit by bit.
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

		// Byte 3 (678). Bit 4, reported here as perfil1Habilitado, is the bit saveFxo8000Profile
		// writes.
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

		// Byte 4 (679): reporting and communication options.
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

		// Byte 5 (680): failures that trigger the siren, and related options.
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

		// Byte 6 (681). Bits 4 and 5 are the entry partition bits that lerParticaoEntradaLiga
		// reads.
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
		// Keys 0 to 3 must all be present, because a missing one throws on unboxing. Each Integer
		// keeps its low eight bits.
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
		// Firmware 270 and later allows 0–65535; earlier firmware allows 0–9999. The port is
		// stored big-endian at 1028, so 9009 becomes 0x23, 0x31.
		if (versaoFirmware >= 270 && (porta < 0 || porta > 65535)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 65535));
		} else if (versaoFirmware < 270 && (porta < 0 || porta > 9999)) {
			throw new IllegalArgumentException(String.format("O valor informado deve estar entre %d e %d", 0, 9999));
		}

		byte[] dados = new byte[2];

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
		// Same rules as server 1, stored at 1074.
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
		// The reset counts as done when the first reply byte equals the action byte sent.
		int[] retorno = protocoloConexao.enviarComandoRetornaDados(Protocolo.getResetCommand(action));
		return retorno[0] == action;
	}

	@Override
	public String readFxo8000Profile() throws Exception {
		// Bit 4 (0x10) of the byte at 678 is the profile flag.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));

		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";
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
		// Base data for all firmware versions. From 270, the stay partitions and counting time
		// from the byte at 684 are added.
		Map<Tag.TagsLeitura, String> defaultData = super.lerMenuAutoAtvDtvProgramada(isInglishLanguage);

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
		try {
			// A zero byte adds nothing, so the menu then shows only the base data.
			int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(684, 1));

			if (response == null || response.length == 0 || response[0] == 0) {
				return mapData;
			}

			mapData.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY, this.getPartitionStayData(response[0]));
			mapData.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO, this.getCountingTimeData(response[0]));
		} catch (Exception exception) {
			// Any failure is logged, and the map is returned with whatever was added before the
			// failure.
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
		// Bit 0 is partition A stay and bit 1 is partition B stay; 0x02 gives A false and B true.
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
		// Bit 3 of the same byte, reported as 1 or 0.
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
		// Adds the stay partitions and counting time to the base tab save from firmware 270, but
		// only when both keys are present. Otherwise the base result is returned unchanged.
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

			// Both keys were present, so this return happens only when both values are themselves
			// empty: a null map and -1.
			if (autoArmPartitionStay == null && downtimeCountOption == -1) {
				return result;
			}

			// The hash is reset after the base save, and saveTimingSettings resets it again after
			// its own write.
			if (result) {
				protocoloConexao.resetHashValue();
			}
			return result && saveTimingSettings(autoArmPartitionStay, downtimeCountOption);
		}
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
		// Same as the general-tab save, except that here the hash is also reset when the timing
		// keys are missing.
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

			if (result) {
				protocoloConexao.resetHashValue();
			}
			return result && saveTimingSettings(autoArmPartitionStay, downtimeCountOption);
		}

		if (result) {
			protocoloConexao.resetHashValue();
		}
		return result;
	}


    /**
     * Read-modify-write of the byte at 684: bit 0 is partition A stay, bit 1 partition B stay and
     * bit 3 counting time. Example: 0x04 with A true and timeExpired 1 becomes 0x0D.
     */
    protected boolean saveTimingSettings(Map<String, Boolean> autoArmDisarmPartitionStayMap, int timeExpired) throws Exception {
        // With nothing to change, returns false without reading.
        if (autoArmDisarmPartitionStayMap == null && timeExpired == -1) {
            return false;
        }

        int addresEEPROM = 684;
        int quantity = 1;
        boolean result;

        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(addresEEPROM, quantity));

        if (response == null || response.length != 1) {
            return false;
        }

        byte[] data = new byte[1];
        data[0] = (byte) (response[0]);

        if (autoArmDisarmPartitionStayMap != null) {
            String key = "AUTO_ARM_DISARM_PARTITION_A_STAY";
            if (autoArmDisarmPartitionStayMap.containsKey(key)) {
                data[0] = (byte) (autoArmDisarmPartitionStayMap.get(key) ? data[0] | 0x01 : data[0] & 0xFE);
            }

            key = "AUTO_ARM_DISARM_PARTITION_B_STAY";
            if (autoArmDisarmPartitionStayMap.containsKey(key)) {
                data[0] = (byte) (autoArmDisarmPartitionStayMap.get(key) ? data[0] | 0x02 : data[0] & 0xFD);
            }
        }

        if (timeExpired != -1) {
            // 1 sets bit 3; any other value except -1 clears it.
            data[0] = (byte) (timeExpired == 0x01 ? data[0] | 0x08 : data[0] & 0xF7);
        }

        result = protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(addresEEPROM, data));

        if (result) {
            protocoloConexao.resetHashValue();
        }

        return result;
    }

    @Override
    public boolean salvarConfigGeral2(Map<Integer, Boolean> permissionsMap) throws Exception {
        // Read-modify-write of the byte at 676 for keys 0 to 5 (bits 0 to 5); bits 6 and 7 keep
        // their values.
        int[] dados;
        dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));

        if (permissionsMap.containsKey(0x00)) {
            if (permissionsMap.get(0x00)) {
                dados[0] |= 0x01;
            } else {
                dados[0] &= ~0x01;
            }
        }
        if (permissionsMap.containsKey(0x01)) {
            if (permissionsMap.get(0x01)) {
                dados[0] |= 0x02;
            } else {
                dados[0] &= ~0x02;
            }
        }
        if (permissionsMap.containsKey(0x02)) {
            if (permissionsMap.get(0x02)) {
                dados[0] |= 0x04;
            } else {
                dados[0] &= ~0x04;
            }
        }
        if (permissionsMap.containsKey(0x03)) {
            if (permissionsMap.get(0x03)) {
                dados[0] |= 0x08;
            } else {
                dados[0] &= ~0x08;
            }
        }
        if (permissionsMap.containsKey(0x04)) {
            if (permissionsMap.get(0x04)) {
                dados[0] |= 0x10;
            } else {
                dados[0] &= ~0x10;
            }
        }
        if (permissionsMap.containsKey(0x05)) {
            if (permissionsMap.get(0x05)) {
                dados[0] |= 0x20;
            } else {
                dados[0] &= ~0x20;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[]{(byte) (dados[0])}));
    }

    @Override
    public boolean salvarModoReportagem(Map<Integer, Integer> modoReportagem)
            throws Exception {
        // Only modes 0, 4 and 6 are written, as one byte at 0x0228. Any other value writes nothing
        // and still returns true.
        boolean response = true;
        if (modoReportagem.get(0x00) == 0x00 || modoReportagem.get(0x00) == 0x04 || modoReportagem.get(0x00) == 0x06) {
            byte[] dados = new byte[1];
            dados[0] = modoReportagem.get(0x00).byteValue();
            response = protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0228, dados));
        }
        return response;
    }

    @Override
    public boolean salvarTempoZonaInteligente(int time) throws Exception {

        // Accepts 1 to 255 and writes one byte at 0x0233, the smart-zone time that lerMenuSetores
        // reads at offset 36 of its block.
        if (time >= 0x01 && time <= 0xFF) {
            byte[] dados = new byte[1];
            dados[0] = (byte) time;
            return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x0233, dados));
        } else {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0x0A, 0xFF));
        }
    }

    @Override
    public int getNumberOfPanicMessages() {
        // Always 0 for this class, taken from PANIC_MESAGES.
        return PANIC_MESAGES;
    }

    @Override
    public int getNumberOfFireMessages() {
        return FIRE_MESAGES;
    }

    @Override
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> parametros) throws Exception {
        // The bus devices tab is saved only if the general tab succeeded, and the hash is reset on
        // full success.
        boolean result = saveMessagesGeneralTab(parametros) && saveMessagesBusDevicesTab(parametros);
        if (result) {
            protocoloConexao.resetHashValue();
        }
        return result;
    }

    @Override
    public boolean saveMessagesBusDevicesTab(Map<Tag.TagsEscrita, Object> parametros) throws Exception {
        boolean response = true;
        if (parametros.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO)) {
            // Bus device names go to 16-byte slots from 0x6010, through the shared saveMessages.
            response = saveMessages((List) parametros.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO), 0x6010, 16);
        }
        if (response) {
            protocoloConexao.resetHashValue();
        }
        return response;
    }

    @Override
    public String readMac() throws Exception {
        // Six bytes at 0x6F00 as twelve uppercase hex digits with no separators. A null answer
        // gives an empty string.
        int[] rawMac = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x6F00, 6));
        StringBuilder mac = new StringBuilder();

        if (rawMac != null) {
            for (int c : rawMac) {
                mac.append(String.format("%02X", (c)));
            }
        }

        return "{ \"macCentral\" : \"" + mac + "\" }";
    }

    /**
     * Reads the same zone areas as lerMenuSetores, without the general values and zone names, so
     * it needs fewer reads.
     */
    public Map<Tag.TagsLeitura, String> readSectorsNoGeneralAndMessages() throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        int endereco;
        int quantidadeBytes;

        endereco = 0x0100;
        quantidadeBytes = 128;
        // 0x0100, 0x020F, 0x22E0 and 0x2810 are the same addresses 256, 527, 8928 and 10256 used
        // in lerMenuSetores, so the slice offsets below match.
        int[] bufferAccess = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x020F;
        quantidadeBytes = 158;
        int[] bufferConfigPermissionsMessage = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x22E0;
        quantidadeBytes = 16;
        int[] bufferControlRelay = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        endereco = 0x2810;
        quantidadeBytes = 28;
        int[] bufferZones18ES = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(endereco, quantidadeBytes));

        result.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, traduzirZonas(getSlice(bufferAccess, 0,  6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, traduzirZonas(getSlice(bufferAccess, 8,  6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, traduzirZonas(getSlice(bufferAccess, 72, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, traduzirZonas(getSlice(bufferAccess, 80, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, traduzirZonas(getSlice(bufferAccess, 88, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, traduzirZonas(getSlice(bufferAccess, 96, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, traduzirZonas(getSlice(bufferAccess, 104, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, traduzirZonas(getSlice(bufferAccess, 112, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA, traduzirZonas(getSlice(bufferAccess, 64, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA, traduzirZonas(getSlice(bufferAccess, 32, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, traduzirZonas(getSlice(bufferAccess, 40, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, traduzirZonas(getSlice(bufferAccess, 48, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, traduzirZonas(getSlice(bufferAccess, 56, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME, traduzirZonas(getSlice(bufferConfigPermissionsMessage, 0, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, traduzirZonas(getSlice(bufferZones18ES, 16, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, traduzirZonas(getSlice(bufferZones18ES, 0, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, traduzirZonas(getSlice(bufferAccess, 120, 6)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, traduzirZonas(getSlice(bufferControlRelay, 0, 8)));
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, traduzirZonas(getSlice(bufferControlRelay, 8, 8)));
        // As in lerMenuSetores, the 683 length reaches past the 158-byte buffer and is
        // zero-padded; only byte 156 is read.
        result.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerPermissaoEntradaLiga(getSlice(bufferConfigPermissionsMessage, 156, 683)));
        return result;
    }

    /**
     * copyOfRange fills with zeros when start + length passes the end of source, and throws when
     * start is past the end.
     */
    private int[] getSlice(int[] source, int start, int length) {
        return Arrays.copyOfRange( source, start, start + length );
    }

    /**
     * Walks the input three bytes per password and returns the results as senha0, senha1 and so
     * on. The 192-byte input gives 64 entries.
     */
    public String lerSenhasUsuario(int[] dados) {
        String senha = "";
        List<String> senhaList = new ArrayList<>();

        // three bytes per password; zero nibbles are padding and 'a' stands for the digit 0
        int j = 0;
        for (int aux : dados) {
            // toHexString adds no leading zero, so byte 0x05 adds "5" and byte 0x0A adds "a".
            senha = senha + Integer.toHexString(aux);
            j++;
            if (j == 3) {
                // Every '0' is removed, then each 'a' becomes '0'. Bytes 0x12, 0x3A, 0x00 give
                // "123a0", then "123a", then "1230".
                senhaList.add(senha.replaceAll("0", "").replace("a", "0"));
                j = 0;
                senha = "";
            }
        }

        StringBuilder jsonResposta = new StringBuilder("{");

        for (int i = 0; i < senhaList.size(); i++) {
            jsonResposta.append("\"senha").append(i).append("\":");
            jsonResposta.append("\"").append(senhaList.get(i)).append("\"");

            // No comma follows index 63, the last of 64 entries.
            if (i < 63) {
                jsonResposta.append(", ");
            }
        }

        jsonResposta.append("}");

        return jsonResposta.toString();
    }

    /**
     * A stored 10 is reported as 0.
     */
    public String lerNumeroDisparosCancelarZona(int[] dados) {

        int tempo = dados[0];

        if (tempo == 10) {
            tempo = 0;
        }

        return "{\"numero\":" + tempo + "}";
    }

    public String lerCancelamentoAutomaticoDeZona(int[] dados) {
        // Bit 7 of the byte at 676.
        boolean ativo = (dados[0] & 0x80) != 0x00;
        return "{\"cancelamentoAutomaticoAberturaZona\":" + ativo + "}";
    }

    /**
     * The raw byte at 563 (0x233), reported as a number.
     */
    public String lerTempoZonaInteligente(int[] dados) {
        return "{\"tempo\":" + dados[0] + "}";
    }

    /**
     * The big-endian pair from 10280 made into a short. Gson writes the map as
     * {"OPEN_DOOR_TIME":n}.
     */
    private String lerTempoPortaAberta(int[] dados) {
        Map<String, Short> data = new HashMap<>();
        data.put("OPEN_DOOR_TIME", (short) (dados[0] << 8 | (dados[1] & 0xFF)));
        return new GsonConverter<>().toJson(data);
    }

    private String lerAtvPortaAberta(int[] dados) {
        // Bit 2 of the byte at 684.
        boolean ativo = (dados[0] & 0x04) != 0x00;
        return "{\"atvPortaAberta\":" + ativo + "}";
    }

    /**
     * Decoded by the shared traduzirNumero under the "zona" key.
     */
    public String lerZonaEntradaLiga(int[] dados) {
        return traduzirNumero(dados, "zona", 1);
    }

    /**
     * Bit 1 allows arming and bit 2 allows disarming through the entry; other bits are ignored.
     */
    public String lerPermissaoEntradaLiga(int[] dados) {
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"entradaLigaPermiteAtv\":" + (aux.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPermiteDtv\":" + (aux.charAt(5) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    /**
     * Bit 4 is partition A and bit 5 is partition B, both in the byte at 681.
     */
    public String lerParticaoEntradaLiga(int[] dados) {
        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        resposta += "\"entradaLigaPartA\":" + (aux.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"entradaLigaPartB\":" + (aux.charAt(2) == '1' ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    /**
     * The model is byte 0 of the status frame, as text. The version text and partition flag come
     * from the caller.
     */
    protected Map<String, Object> getPanelBaseInfoMap(int[] dados, boolean isPartitioned, String firmwareVersion) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("modelo", String.valueOf(dados[0]));
        map.put("versaoFirmware", firmwareVersion);
        map.put("particionada", isPartitioned);
        return map;
    }

    /**
     * Partition 0 always appears; partitions 1 and 2 appear only when the panel is partitioned.
     */
    public List<Map<String, Object>> getPartitionsList(int[] dados, boolean isPartitioned) {
        List<Map<String, Object>> listaParticoes = new ArrayList<>();
        int indiceParticao;
        Map<String, Object> particao0 = new LinkedHashMap<>();
        particao0.put("id", 0);
        // Partition 0 counts as armed only when both bits of byte 2 are set (value 3). Stay uses
        // byte 86 the same way.
        particao0.put("ativada", dados[2] == 0x03);
        particao0.put("ativadaStay", dados[86] == 0x03);
        listaParticoes.add(particao0);
        if (isPartitioned) {
            indiceParticao = 1;
            for (int k = 0; k < 2; k++) {
                Map<String, Object> particao = new LinkedHashMap<>();
                particao.put("id", indiceParticao++);
                // Bit 0 is partition 1 and bit 1 is partition 2. Byte 2 = 0x01 gives partition 0
                // false, 1 true and 2 false.
                particao.put("ativada", (dados[2] & (1 << k)) != 0x00);
                particao.put("ativadaStay", (dados[86] & (1 << k)) != 0x00);
                listaParticoes.add(particao);
            }
        }
        return listaParticoes;
    }

    /**
     * Decodes six 48-zone bitmaps from the status frame and combines them into the per-partition,
     * stay and general zone lists.
     */
    public Map<String, Object> getZonesStatusMap(int[] dados) {
        int indiceZona;
        // Opened and triggered use the every-other-byte form; the partition, stay and bypass areas
        // are read as six consecutive bytes.
        boolean[] zonasAbertas = identifyZones(dados, OPENED_ZONES_INDEX, true);
        boolean[] zonasDisparadas = identifyZones(dados, TRIGGERED_ZONES_INDEX, true);
        boolean[] zonasParticaoA = identifyZones(dados, ZONES_PARTITION_A_INDEX);
        boolean[] zonasParticaoB = identifyZones(dados, ZONES_PARTITION_B_INDEX);
        boolean[] zonasStay = identifyZones(dados, STAY_ZONES_INDEX);
        boolean[] zonasByPass = identifyZones(dados, BYPASS_ZONES_INDEX);
        indiceZona = 1;
        Map<String, Object> zonesMap = new LinkedHashMap<>();
        zonesMap.putAll(getZonesPerPartitionMap(zonasParticaoA, zonasParticaoB));
        zonesMap.putAll(getZonesStayPerPartitionMap(zonasParticaoA, zonasParticaoB, zonasStay));
        zonesMap.putAll(getGeneralZonesStatusMap(indiceZona, zonasAbertas, zonasDisparadas, zonasStay, zonasByPass));
        return zonesMap;
    }

    /**
     * Sends the bus device status command and lists the devices present: bits 0–3 of byte 0 are
     * "xat" 1–4 and bits 4–7 are "xar" 1–4.
     */
    public Map<String, Object> getBusDevicesMap() throws IOException {
        int[] dadosStatusDispositivoSemFio;
        Map<String, Object> resultMap;
        List<Map<String, Object>> devicesList;
        dadosStatusDispositivoSemFio = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusDispositivosBarramento2018ESmart4010Smart());
        devicesList = new ArrayList<>();
        // A byte of 0x15 sets bits 0, 2 and 4, giving xat 1, xat 3 and xar 1.
        devicesList.addAll(getXATorXARDevicesList(dadosStatusDispositivoSemFio, "xat", new Boolean[8], 0, 4));
        devicesList.addAll(getXATorXARDevicesList(dadosStatusDispositivoSemFio, "xar", new Boolean[8], 4, 8));
        resultMap = new LinkedHashMap<>();
        resultMap.put("statusDispositivosSemFio", devicesList);
        return resultMap;
    }

    /**
     * One entry per zone 1–48, giving its membership in partitions A and B.
     */
    public Map<String, Object> getZonesPerPartitionMap(boolean[] zonasParticaoA, boolean[] zonasParticaoB) {
        List<Map<String, Object>> listZones = new ArrayList<>();
        int indiceZonaPorParticao = 1;

        for (int k = 0; k < 48; k++) {
            Map<String, Object> zoneMap = new LinkedHashMap<>();
            zoneMap.put("id", indiceZonaPorParticao++);
            zoneMap.put("zonasParticaoA", zonasParticaoA[k]);
            zoneMap.put("zonasParticaoB", zonasParticaoB[k]);
            listZones.add(zoneMap);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonasPorParticao", listZones);

        return resultMap;
    }

    /**
     * Numbers devices from 1 within the given bit range, so bits 4–7 give ids 1–4. Only set bits
     * produce an entry, so status is always true when a device is listed.
     */
    public List<Map<String, Object>> getXATorXARDevicesList(int[] dadosStatusDispositivoSemFio, String key, Boolean[] statusDispositivoSemFio, int indexLow, int indexHigh) {
        int indiceStatus;
        List<Map<String, Object>> devicesList;
        devicesList = new ArrayList<>();
        indiceStatus = 1;
        for (int k = indexLow; k < indexHigh; k++) {
            if ((dadosStatusDispositivoSemFio[0] & (1 << k)) != 0x00) {
                statusDispositivoSemFio[k] = (dadosStatusDispositivoSemFio[0] & (1 << k)) != 0x00;
                Map<String, Object> deviceMap = new LinkedHashMap<>();
                deviceMap.put("id", indiceStatus);
                deviceMap.put(key, indiceStatus);
                deviceMap.put("status", statusDispositivoSemFio[k]);
                devicesList.add(deviceMap);
            }
            // Incremented for absent devices too, so each id stays tied to its bit position.
            indiceStatus++;
        }
        return devicesList;
    }

    /**
     * Lists the stay zones with their partitions, and sets the three stay-enable flags that
     * getStayPartitionsMap wraps.
     */
    public Map<String, Object> getZonesStayPerPartitionMap(boolean[] zonasParticaoA, boolean[] zonasParticaoB, boolean[] zonasStay) {
        List<Map<String, Object>> stayList;
        int indicezonaStay;
        boolean stayTotal;
        boolean stayPartA;
        boolean stayPartB;
        stayList = new ArrayList<>();
        indicezonaStay = 1;
        stayTotal = false;
        stayPartA = false;
        stayPartB = false;

        for (int j = 0; j < 48; j++) {

            if (zonasStay[j]) {
                stayTotal = true;
                // A stay zone in partition A adds one entry and a stay zone in B adds another. A
                // zone in both appears twice; a zone in neither only sets stayTotal.
                if (zonasStay[j] == zonasParticaoA[j]) {
                    stayPartA = true;
                    Map<String, Object> itemA = new LinkedHashMap<>();
                    itemA.put("id", indicezonaStay);
                    itemA.put("zonasStayParticaoA", zonasParticaoA[j]);
                    itemA.put("zonasStayParticaoB", zonasParticaoB[j]);
                    stayList.add(itemA);
                }
                if (zonasStay[j] == zonasParticaoB[j]) {
                    stayPartB = true;
                    Map<String, Object> itemB = new LinkedHashMap<>();
                    itemB.put("id", indicezonaStay);
                    itemB.put("zonasStayParticaoA", zonasParticaoA[j]);
                    itemB.put("zonasStayParticaoB", zonasParticaoB[j]);
                    stayList.add(itemB);
                }
            }
            indicezonaStay++;
        }
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonasStayPorParticao", stayList);
        resultMap.putAll(getStayPartitionsMap(stayTotal, stayPartA, stayPartB));
        return resultMap;
    }

    /**
     * One entry per zone, numbered from indiceZona upward, with its open, triggered, bypass and
     * stay flags; user is always true.
     */
    public Map<String, Object> getGeneralZonesStatusMap(int indiceZona, boolean[] zonasAbertas, boolean[] zonasDisparadas, boolean[] zonasStay, boolean[] zonasByPass) {
        List<Map<String, Object>> zonesList;
        zonesList = new ArrayList<>();
        for (int k = 0; k < 48; k++) {
            Map<String, Object> zoneMap = new LinkedHashMap<>();
            zoneMap.put("id", indiceZona++);
            zoneMap.put("aberta", zonasAbertas[k]);
            zoneMap.put("disparada", zonasDisparadas[k]);
            zoneMap.put("bypass", zonasByPass[k]);
            zoneMap.put("user", true);
            zoneMap.put("stay", zonasStay[k]);
            zonesList.add(zoneMap);

        }
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("zonas", zonesList);
        return resultMap;
    }

    /**
     * Wraps the three flags in a one-element list under stayModeEnable.
     */
    public Map<String, Object> getStayPartitionsMap(boolean stayTotal, boolean stayPartA, boolean stayPartB) {
        List<Map<String, Object>> stayList = new ArrayList<>();
        Map<String, Object> stayMap = new LinkedHashMap<>();
        stayMap.put("stayTotalEnable", stayTotal);
        stayMap.put("stayPartAEnable", stayPartA);
        stayMap.put("stayPartBEnable", stayPartB);
        stayList.add(stayMap);
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("stayModeEnable", stayList);
        return resultMap;
    }

    /**
     * Sends the connection status command and decodes the first two bytes of the reply.
     */
    public Map<String, Object> getConexionStatusMap() throws IOException {
        Map<String, Object> resultMap;
        int[] dadosStatusConexoes;
        dadosStatusConexoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusConexoes2018ESmart());
        resultMap = parseConnectionsStatus(dadosStatusConexoes);
        return resultMap;
    }



    /**
     * Byte 0 picks one mobile-link key for values 0–3 and adds nothing for other values. Each of
     * bits 0, 1, 2, 4, 5 and 6 of byte 1 adds a flag; bits 3 and 7 are ignored. 0x15 gives
     * ip1Ethernet, cloudEthernet and ip1Gprs3G4G.
     */
    public Map<String, Object> parseConnectionsStatus(int[] dadosStatusConexoes) {
        List<Map<String, Object>> statusList = new ArrayList<>();

        if (dadosStatusConexoes[0] == 0) {
            statusList.add(Collections.singletonMap("conexaoGprs", true));
        } else if (dadosStatusConexoes[0] == 1) {
            statusList.add(Collections.singletonMap("conexao3G", true));
        } else if (dadosStatusConexoes[0] == 2) {
            statusList.add(Collections.singletonMap("conexao4G", true));
        } else if (dadosStatusConexoes[0] == 3) {
            statusList.add(Collections.singletonMap("XG8000NaoInstalado", true));
        }

        if ((dadosStatusConexoes[1] & 0x01) != 0) {
            statusList.add(Collections.singletonMap("ip1Ethernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x02) != 0) {
            statusList.add(Collections.singletonMap("ip2Ethernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x04) != 0) {
            statusList.add(Collections.singletonMap("cloudEthernet", true));
        }
        if ((dadosStatusConexoes[1] & 0x10) != 0) {
            statusList.add(Collections.singletonMap("ip1Gprs3G4G", true));
        }
        if ((dadosStatusConexoes[1] & 0x20) != 0) {
            statusList.add(Collections.singletonMap("ip2Gprs3G4G", true));
        }
        if ((dadosStatusConexoes[1] & 0x40) != 0) {
            statusList.add(Collections.singletonMap("cloudGprs3G4G", true));
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("statusConexoes", statusList);

        return resultMap;
    }

    /**
     * Bytes 0–19 hold the address, mask, gateway and two DNS servers, four bytes each, followed by
     * the six MAC bytes at 20–25.
     */
    public Map<String, Object> getNetworkDeviceStatusMap() throws IOException {
        int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoInformacoesPlacaRede2018ESmart());
        StringBuilder ip = formatNetworkDeviceStatusInfo(networkDeviceStatus, 0, 3);
        StringBuilder mask = formatNetworkDeviceStatusInfo(networkDeviceStatus, 4, 7);
        StringBuilder gateway = formatNetworkDeviceStatusInfo(networkDeviceStatus, 8, 11);
        StringBuilder dns1 = formatNetworkDeviceStatusInfo(networkDeviceStatus, 12, 15);
        StringBuilder dns2 = formatNetworkDeviceStatusInfo(networkDeviceStatus, 16, 19);
        StringBuilder mac = formatMAC(networkDeviceStatus);

        List<Map<String, String>> infoList = new ArrayList<>();
        infoList.add(Collections.singletonMap("ipLocal", ip.toString()));
        infoList.add(Collections.singletonMap("mascaraRedeLocal", mask.toString()));
        infoList.add(Collections.singletonMap("gateWayLocal", gateway.toString()));
        infoList.add(Collections.singletonMap("dns1Local", dns1.toString()));
        infoList.add(Collections.singletonMap("dns2Local", dns2.toString()));
        infoList.add(Collections.singletonMap("macCentral", mac.toString()));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("informacoesPlacaRede", infoList);

        return resultMap;
    }

    public Map<String, Object> getSimAdapterMap() throws IOException {
        int[] dadosInformacoesPlacaCelular = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoInformacoesPlacaCelular2018ESmart());

        List<Map<String, Object>> infoList = new ArrayList<>();
        infoList.add(getXgModuleMap(dadosInformacoesPlacaCelular));
        infoList.add(getSimSignalLevelMap(dadosInformacoesPlacaCelular));
        // Each list entry is a one-key map. The connected-chip and carrier entries are left out
        // when their helper returns an empty map.
        Map<String, Object> simConnected = getSimConnectedMap(dadosInformacoesPlacaCelular);
        if (!simConnected.isEmpty()) {
            infoList.add(simConnected);
        }
        Map<String, Object> simBrand = getSimBrandMap(dadosInformacoesPlacaCelular);
        if (!simBrand.isEmpty()) {
            infoList.add(simBrand);
        }
        infoList.addAll(getSimIdAndImeiList(dadosInformacoesPlacaCelular));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("informacoesPlacaCelular", infoList);

        return resultMap;
    }

    /**
     * Byte 0 values 1, 2 and 3 name the module type; any other value reports the module as absent.
     */
    public Map<String, Object> getXgModuleMap(int[] dadosInformacoesPlacaCelular) {
        String key = "moduloAusente";
        if (dadosInformacoesPlacaCelular[0] == 1) {
            key = "moduloXg2GPresente";
        } else if (dadosInformacoesPlacaCelular[0] == 2) {
            key = "moduloXg3GPresente";
        } else if (dadosInformacoesPlacaCelular[0] == 3) {
            key = "moduloXg4GPresente";
        }
        return Collections.singletonMap(key, true);
    }

    public Map<String, Object> getSimSignalLevelMap(int[] dadosInformacoesPlacaCelular) {
        int level = 0;
        // Byte 0 of 0 or 4 reports level 0 without scaling.
        if (dadosInformacoesPlacaCelular[0] != 0 && dadosInformacoesPlacaCelular[0] != 4) {
            level = calculateSIMSignalLevel(dadosInformacoesPlacaCelular);
        }
        return Collections.singletonMap("nivelDeSinal", level);
    }

    /**
     * Byte 2 of 1 or 2 names the active chip; other values add nothing.
     */
    public Map<String, Object> getSimConnectedMap(int[] dadosInformacoesPlacaCelular) {
        if (dadosInformacoesPlacaCelular[2] == 1) {
            return Collections.singletonMap("chip1", true);
        } else if (dadosInformacoesPlacaCelular[2] == 2) {
            return Collections.singletonMap("chip2", true);
        } else
            return Collections.emptyMap();
    }

    /**
     * Byte 3 picks the carrier key. A 0 gives the first carrier only when byte 0 shows a module,
     * and the unregistered-module key otherwise. The flag for 1 is true only when chip 1 is
     * active. Values 2, 3 and 4 give fixed keys, and any other value adds nothing.
     */
    public Map<String, Object> getSimBrandMap(int[] dadosInformacoesPlacaCelular) {
        if (dadosInformacoesPlacaCelular[3] == 0 && dadosInformacoesPlacaCelular[0] != 0) {
            return Collections.singletonMap("operadoraClaro", true);
        } else if (dadosInformacoesPlacaCelular[3] == 1) {
            return Collections.singletonMap("operadoraOi", dadosInformacoesPlacaCelular[2] == 1);
        } else if (dadosInformacoesPlacaCelular[3] == 2) {
            return Collections.singletonMap("operadoraTim", true);
        } else if (dadosInformacoesPlacaCelular[3] == 3) {
            return Collections.singletonMap("operadoraVivo", true);
        } else if (dadosInformacoesPlacaCelular[3] == 4) {
            return Collections.singletonMap("operadoraDesconhecida", true);
        } else if (dadosInformacoesPlacaCelular[3] == 0) {
            return Collections.singletonMap("operadoraDesconhecidaModuloNaoCadastrado", true);
        } else {
            return Collections.emptyMap();
        }
    }

    public List<Map<String, Object>> getSimIdAndImeiList(int[] dadosInformacoesPlacaCelular) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Bytes 4–23 hold the chip id (20 characters) and bytes 24–38 the IMEI (15 characters).
        String idChip = formatSimData(dadosInformacoesPlacaCelular, 4, 23);
        String imei = formatSimData(dadosInformacoesPlacaCelular, 24, 38);

        String idVal = "--";
        // Each value shows "--" when its first two bytes are both 0.
        if (dadosInformacoesPlacaCelular[4] != 0 || dadosInformacoesPlacaCelular[5] != 0) {
            idVal = idChip;
        }
        list.add(Collections.singletonMap("idChip", idVal));

        String imeiVal = "--";
        if (dadosInformacoesPlacaCelular[24] != 0 || dadosInformacoesPlacaCelular[25] != 0) {
            imeiVal = imei;
        }
        list.add(Collections.singletonMap("imeiModuloCelular", imeiVal));
        return list;
    }

    /**
     * Problems from the panel problem frame come first, then supervision failures of wireless
     * sensors taken from the cached sensor map.
     */
    public Map<String, Object> getProblemsStatusMap(Map<String, Object> cachedStatusSensorXar) throws IOException {
        int[] dadosStatusProblemaCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusProblemas2018Smart());

        List<String> problems = new ArrayList<>();

        parseProblems(problems, dadosStatusProblemaCentral);
        problems.addAll(checkSensorsProblems(cachedStatusSensorXar));

        Map<String, Object> problemsMap = new LinkedHashMap<>();
        problemsMap.put("problemas", problems);

        return problemsMap;
    }

    /**
     * Reads bytes 0, 1, 3 and 4 as power, supervision, keypad tamper and siren/line problems, then
     * three bitmaps: bytes 5–10 low sensor battery (48 items), 11–16 zone tamper (48) and 17–18
     * zone short circuit (16).
     */
    public void parseProblems(List<String> problems, int[] dadosStatusProblemaCentral) {
        problems.addAll(checkPanelPowerProblems(dadosStatusProblemaCentral[0]));
        problems.addAll(checkSupervisionFailureProblems(dadosStatusProblemaCentral[1]));
        problems.addAll(checkKeypadTamperProblems(dadosStatusProblemaCentral[3]));
        problems.addAll(checkGeneralShortCircuitProblems(dadosStatusProblemaCentral[4]));

        // Byte 6 with bit 0 set gives sensor 9, since checkZoneProblems numbers bit b of byte n as
        // n * 8 + b + 1.
        int[] lowSensorBatteryProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 5, 11);
        problems.addAll(checkZoneProblems(lowSensorBatteryProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_%d"));

        int[] zoneTamperProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 11, 17);
        problems.addAll(checkZoneProblems(zoneTamperProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_%d"));

        int[] shortCircuitZoneProblems = Arrays.copyOfRange(dadosStatusProblemaCentral, 17, 19);
        problems.addAll(checkZoneProblems(shortCircuitZoneProblems, "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_%d"));
    }

    /**
     * Sends the functions-menu command with 16 and decodes the siren and PGM bits from the first
     * reply byte.
     */
    public Map<String, Object> getPGMandSirenStatusMap() throws IOException {
        int[] dadosMenuFuncoes = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoMenuFuncoes(16));

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.putAll(getSirenStatusMap(dadosMenuFuncoes));
        resultMap.putAll(getPGMStatusMap(dadosMenuFuncoes));

        return resultMap;
    }

    public Map<String, Object> getSirenStatusMap(int[] dadosMenuFuncoes) {
        boolean activeSiren = false;
        if (dadosMenuFuncoes.length > 0) {
            // Bit 2 of byte 0 is the siren; an empty reply gives an inactive siren.
            activeSiren = (dadosMenuFuncoes[0] & (1 << 2)) != 0;
        }

        List<Map<String, Object>> sirenList = new ArrayList<>();
        sirenList.add(Collections.singletonMap("ativa", activeSiren));
        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("sirene", sirenList);

        return resultMap;
    }

    public Map<String, Object> getPGMStatusMap(int[] dadosMenuFuncoes) {
        int offset = 6;
        int posicao = 0;
        Boolean[] pgmsAtivas = new Boolean[19];
        // PGM 1 is bit 6 and PGM 2 is bit 5 of byte 0.
        for (int ii = offset; ii >= offset - 1; ii--) {
            pgmsAtivas[posicao++] = (dadosMenuFuncoes[0] & (1 << ii)) != 0;
        }

        List<Map<String, Object>> pgmList = new ArrayList<>();
        int indicePGM = 1;
        for (int k = 0; k < 2; k++) {
            Map<String, Object> pgmMap = new LinkedHashMap<>();
            pgmMap.put("id", indicePGM++);
            pgmMap.put("acionada", pgmsAtivas[k]);
            pgmList.add(pgmMap);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("pgms", pgmList);

        return resultMap;
    }

    /**
     * Reads bytes 16–25 of the status frame: two big-endian voltages divided by 67, then hour,
     * minute, day, month, year since 2000, and weekday.
     */
    public Map<String, Object> getGeneralStatusMap(int[] dados) {
        Map<String, Object> map = new LinkedHashMap<>();

        int indice = 16;
        int coeficiente = 67;

        int tensaoFonteHighByte = dados[indice++];
        int tensaoFonteLowByte = dados[indice++];
        // Bytes 0x03, 0x20 give 800 / 67, about 11.94.
        float sourceAux = ((tensaoFonteHighByte * 256) + tensaoFonteLowByte) / (float) coeficiente;
        map.put("nivelFonte", sourceAux);

        int tensaoBateriaHigh = dados[indice++];
        int tensaoBateriaLow = dados[indice++];
        float bateriaAux = ((tensaoBateriaHigh * 256) + tensaoBateriaLow) / (float) coeficiente;
        map.put("nivelBateria", bateriaAux);

        int horaVal = dados[indice++];
        int minutoVal = dados[indice++];
        // The frame has no seconds, so they are shown as 00.
        String horario = String.format("%02d:%02d:00", horaVal, minutoVal);

        int diaVal = dados[indice++];
        int mesVal = dados[indice++];
        int anoVal = dados[indice++] + 2000;
        String data = String.format("%02d/%02d/%d", diaVal, mesVal, anoVal);

        map.put("dataCentral", data + " " + horario);
        map.put("dia", String.format("%02d", diaVal));
        map.put("mes", String.format("%02d", mesVal));
        map.put("ano", String.valueOf(anoVal));
        map.put("hora", horario);
        // Byte 25, directly after the year, is passed on unchanged.
        map.put("diaSemana", String.valueOf(dados[25]));

        return map;
    }

    /**
     * The structured counterpart of statusSensorXar: same command and byte layout, returned as a
     * map with int values.
     */
    public Map<String, Object> getStatusSensorXarMap() throws IOException {
        int[] networkDeviceStatus = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoStatusSensoresXars1000and2018ESmart());
        return parseSensorsStatus(networkDeviceStatus, new ArrayList<Map<String, Object>>());
    }

    /**
     * Fills the given list with 24 sensor maps, bit 0 of each byte first, and adds the five
     * receiver modulations from bytes 18–22.
     */
    public Map<String, Object> parseSensorsStatus(int[] networkDeviceStatus, List<Map<String, Object>> sensoresList) {
        int idDispositivo = 1;
        for (int i = 0; i < 3; i++) {
            int isSensorByte = networkDeviceStatus[i];
            int bateriaByte = networkDeviceStatus[3 + i];
            int modulacaoByte = networkDeviceStatus[6 + i];
            int supervisaoByte = networkDeviceStatus[9 + i];
            int tamperByte = networkDeviceStatus[12 + i];
            int isIvpByte = networkDeviceStatus[15 + i];

            int signalOffset = i * 8;
            int baseSignalIndex = 23;
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> sensor = new LinkedHashMap<>();
                sensor.put("id", idDispositivo++);
                // Shifting and masking gives 0 or 1, so a byte of 0x05 marks sensors 1 and 3 of
                // its group.
                sensor.put("isSensor", (isSensorByte >> bit) & 1);
                sensor.put("bateriaSensor", (bateriaByte >> bit) & 1);
                sensor.put("modulacao", (modulacaoByte >> bit) & 1);
                sensor.put("supervisaoSensor", (supervisaoByte >> bit) & 1);
                sensor.put("tamperSensor", (tamperByte >> bit) & 1);
                sensor.put("isIvp", (isIvpByte >> bit) & 1);

                int rawSignal = networkDeviceStatus[23 + signalOffset + bit];
                // Signal bytes start at 23 and group i adds i * 8, so sensor 9 reads byte 31. 255
                // passes through; other values are multiplied by 10.
                sensor.put("nivelSinalSensor", rawSignal == 255 ? 255 : rawSignal * 10);
                sensoresList.add(sensor);
            }
        }

        List<Map<String, Object>> modulacaoXarsList = new ArrayList<>();
        int idXar = 0;
        for (int i = 0; i < 5; i++) {
            Map<String, Object> xar = new LinkedHashMap<>();
            xar.put("id", idXar++);
            xar.put("modulacaoXar", networkDeviceStatus[18 + i]);
            modulacaoXarsList.add(xar);
        }

        Map<String, Object> resultMap = new LinkedHashMap<>();
        resultMap.put("StatusSensoresOnline", sensoresList);
        resultMap.put("ModulacaoXars", modulacaoXarsList);

        return resultMap;
    }

    /**
     * Lists a communication problem for each sensor whose supervision flag is set. The number is
     * the sensor id plus 24, so sensor 3 becomes 27.
     */
    public List<String> checkSensorsProblems(Map<String, Object> cachedStatusSensorXar) {
        if (!cachedStatusSensorXar.containsKey("StatusSensoresOnline")) {
            return new ArrayList<>();
        } else {
            List<String> problems = new ArrayList<>();
            List<Map<String, Object>> sensorsStatusList = (List<Map<String, Object>>) cachedStatusSensorXar.get("StatusSensoresOnline");

            sensorsStatusList.forEach(map -> {
                // The cast works because parseSensorsStatus stores plain Integer values, not the
                // Doubles a Gson parse would give.
                int isSupervisionFailure = (int) map.get("supervisaoSensor");
                if (isSupervisionFailure != 0) {
                    problems.add(String.format("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_%d", (int) map.get("id") + 24));
                }
            });

            return problems;
        }
    }

    @Override
    public Map<PanelSettingMenu, Long> readPanelSettingHashs() throws Exception {
        // Returns the stored hash map when it already has entries. Only an empty map makes it send
        // the status command and hash the reply under PanelSettingMenu.ALL.
        if (!panelSettingMenuHash.isEmpty()) {
            return panelSettingMenuHash;
        }

        int[] panelStatusData = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoNewStatus2018ESmart());

        panelSettingMenuHash.put(PanelSettingMenu.ALL, calculateHashValue(panelStatusData));

        return panelSettingMenuHash;
    }

    @Override
    public long calculateHashValue(int[] dataToExtractHashValue) {
        // A null frame, or one of 98 bytes or fewer, gives 0.
        if (dataToExtractHashValue == null || dataToExtractHashValue.length <= 98) {
            return 0;
        }

        // Settings data starts at index 98; the bytes before it hold live status
        int[] databaseToCompareHash = Arrays.copyOfRange(dataToExtractHashValue, 98, dataToExtractHashValue.length);

        // Polynomial hash with factor 31 over the bytes from index 98 on. Zero bytes are skipped,
        // so they leave the value unchanged. A tail of [0, 2, 0, 5] gives 31 * 1 + 2 = 33, then 31
        // * 33 + 5 = 1028.
        long hashValue = 1;

        for (int value : databaseToCompareHash) {
            if (value != 0) {
                hashValue = 31 * hashValue + (long) value;
            }
        }

        // A hash still at 1 means every byte was zero, and is reported as 0. Otherwise the sign
        // bit is cleared, so the result is never negative.
        return hashValue == 1 ? 0 : hashValue & 0x7FFFFFFFFFFFFFFFL;
    }
}
