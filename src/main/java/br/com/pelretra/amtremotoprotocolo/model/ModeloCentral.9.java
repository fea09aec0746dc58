package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Each save method builds a byte image and writes it at a fixed EEPROM address through
 * protocoloConexao, which must be set before any call.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected final GenerateStringJson generateStringJson;

	protected ProtocoloConexao protocoloConexao;
	
	public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart, boolean habilitaDisparoSireneSupervisaoSmart, 
			boolean bipAtivacaoDesativacaoXac, boolean bipAtivacaoDesativacaoXat, boolean entradaLigaPartA, boolean entradaLigaPartB, 
			boolean entradaLigaPartC, boolean entradaLigaPartD) throws Exception {		

		String aux = "";
		// Characters are appended from bit 7 down to bit 0, so entradaLigaPartD is bit 7 and
		// habilitaSupervisaoSmart is bit 0. Only habilitaSupervisaoSmart set gives "00000001",
		// which is 1.
		aux += (entradaLigaPartD)? "1" : "0";
		aux += (entradaLigaPartC)? "1" : "0";
		aux += (entradaLigaPartB)? "1" : "0";
		aux += (entradaLigaPartA)? "1" : "0";		
		aux += (bipAtivacaoDesativacaoXat)? "1" : "0";
		aux += (bipAtivacaoDesativacaoXac)? "1" : "0";
		aux += (habilitaDisparoSireneSupervisaoSmart)? "1" : "0";
		aux += (habilitaSupervisaoSmart)? "1" : "0";		
			
		byte[] dados = new byte[1];
		dados[0] = (byte)Integer.valueOf(aux, 2).byteValue();
		
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, dados));
	}

	public boolean salvarBloqueioEnvioEventosAbertura(final boolean[] eventos) throws Exception {
		final byte[] data = new byte[5];

		int index = 0;

		// Consumes exactly 36 entries of eventos, in order. Java evaluates the operands left to
		// right, so eventos[0] lands in bit 0. Bits 1 and 4 of byte 0 and bit 6 of bytes 2 and 4
		// are always written as 0.
		data[0] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[1] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[2] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 7);

		data[3] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 6 |
			(eventos[index++] ? 1 : 0) << 7);

		data[4] = (byte) ((eventos[index++] ? 1 : 0) |
			(eventos[index++] ? 1 : 0) << 1 |
			(eventos[index++] ? 1 : 0) << 2 |
			(eventos[index++] ? 1 : 0) << 3 |
			(eventos[index++] ? 1 : 0) << 4 |
			(eventos[index++] ? 1 : 0) << 5 |
			(eventos[index++] ? 1 : 0) << 7);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
	}

	public boolean salvarBloqueioEnvioEventosFechamento(final boolean[] events) throws Exception {
		final byte[] data = new byte[4];

		int index = 0;

		// Consumes exactly 20 entries of events. Bits 4 and 6 of byte 0, bits 3 and 4 of byte 1
		// and bit 7 of byte 2 are always 0, and byte 3 carries only bit 0.
		data[0] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 3 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 7);

		data[1] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 6 |
			(events[index++] ? 1 : 0) << 7);

		data[2] = (byte) ((events[index++] ? 1 : 0) |
			(events[index++] ? 1 : 0) << 1 |
			(events[index++] ? 1 : 0) << 2 |
			(events[index++] ? 1 : 0) << 3 |
			(events[index++] ? 1 : 0) << 4 |
			(events[index++] ? 1 : 0) << 5 |
			(events[index++] ? 1 : 0) << 6);

		data[3] = (byte) (events[index++] ? 1 : 0);

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, data));
	}
	
	protected boolean saveEnabledDaysOfWeekToArm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
		if(enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
			return false;

		}

		Map<Integer, Boolean> enabledDaysOfWeekToArm = enabledDaysOfWeekToArmMap.get(0);

		// Only the map under key 0 is used, and it must be present. With all 8 day keys given, the
		// byte is built from zero. Otherwise the current byte is read first, so bits for days not
		// in the map keep their stored value.
		int[] currentData = (enabledDaysOfWeekToArm.size() == 8 ? new int[]{0} : readCurrentDataInEeprom(705, 1));

		if (enabledDaysOfWeekToArm.containsKey(0)) {
			updateBitData(currentData, 0, 0, enabledDaysOfWeekToArm.get(0));
		}

		if (enabledDaysOfWeekToArm.containsKey(1)) {
			updateBitData(currentData, 0, 1, enabledDaysOfWeekToArm.get(1));
		}

		if (enabledDaysOfWeekToArm.containsKey(2)) {
			updateBitData(currentData, 0, 2, enabledDaysOfWeekToArm.get(2));
		}

		if (enabledDaysOfWeekToArm.containsKey(3)) {
			updateBitData(currentData, 0, 3, enabledDaysOfWeekToArm.get(3));
		}

		if (enabledDaysOfWeekToArm.containsKey(4)) {
			updateBitData(currentData, 0, 4, enabledDaysOfWeekToArm.get(4));
		}

		if (enabledDaysOfWeekToArm.containsKey(5)) {
			updateBitData(currentData, 0, 5, enabledDaysOfWeekToArm.get(5));
		}

		if (enabledDaysOfWeekToArm.containsKey(6)) {
			updateBitData(currentData, 0, 6, enabledDaysOfWeekToArm.get(6));
		}

		if (enabledDaysOfWeekToArm.containsKey(7)) {
			updateBitData(currentData, 0, 7, enabledDaysOfWeekToArm.get(7));
		}

		return writeDataInEeprom(currentData, 705);

	}

	protected boolean saveEnabledDaysOfWeekToDisarm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToDisarmMap) throws Exception {
		if(enabledDaysOfWeekToDisarmMap == null || enabledDaysOfWeekToDisarmMap.isEmpty()) {
			return false;

		}

		Map<Integer, Boolean> enabledDaysOfWeekToDisarm = enabledDaysOfWeekToDisarmMap.get(0);

		int[] currentData = (enabledDaysOfWeekToDisarm.size() == 8 ? new int[]{0} : readCurrentDataInEeprom(722, 1));

		if (enabledDaysOfWeekToDisarm.containsKey(0)) {
			updateBitData(currentData, 0, 0, enabledDaysOfWeekToDisarm.get(0));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(1)) {
			updateBitData(currentData, 0, 1, enabledDaysOfWeekToDisarm.get(1));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(2)) {
			updateBitData(currentData, 0, 2, enabledDaysOfWeekToDisarm.get(2));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(3)) {
			updateBitData(currentData, 0, 3, enabledDaysOfWeekToDisarm.get(3));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(4)) {
			updateBitData(currentData, 0, 4, enabledDaysOfWeekToDisarm.get(4));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(5)) {
			updateBitData(currentData, 0, 5, enabledDaysOfWeekToDisarm.get(5));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(6)) {
			updateBitData(currentData, 0, 6, enabledDaysOfWeekToDisarm.get(6));
		}

		if (enabledDaysOfWeekToDisarm.containsKey(7)) {
			updateBitData(currentData, 0, 7, enabledDaysOfWeekToDisarm.get(7));
		}

		return writeDataInEeprom(currentData, 722);

	}

	protected boolean saveTimesOfDaysOfWeekToArm(Map<Integer, Map<Integer, String>> timeDaysOfWeekToArmMap) throws Exception {
		if(timeDaysOfWeekToArmMap == null || timeDaysOfWeekToArmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> timeDaysOfWeekToArm = timeDaysOfWeekToArmMap.get(0);

		// A full set of 7 days starts from a blank 14-byte image, so keys must then be 0..6. A
		// partial set reads the stored 16 bytes and overwrites only the given days.
		int[] currentData = (timeDaysOfWeekToArm.size() == 7 ? new int[14] : readCurrentDataInEeprom(706, 16));

		for (Map.Entry<Integer, String> data : timeDaysOfWeekToArm.entrySet()) {
			String[] time = data.getValue().split(":");

			int hour = Integer.parseInt(time[0]);
			int minute = Integer.parseInt(time[1]);

			validateTimeToArmOrDisarm(hour, minute);

			// Day key k uses bytes 2k (hour) and 2k+1 (minute), stored as plain binary. For
			// example key 3 with "07:30" sets bytes 6=7 and 7=30. A value that fails validation
			// throws before anything is written.
			int baseByteIndex = data.getKey() * 2;
			currentData[baseByteIndex] = hour;
			currentData[baseByteIndex + 1] = minute;
		}

		return writeDataInEeprom(currentData, 706);

	}

	protected boolean saveTimeDaysOfWeekToDisarm(Map<Integer, Map<Integer, String>> timeDaysOfWeekToDisarmMap) throws Exception {
		if(timeDaysOfWeekToDisarmMap == null || timeDaysOfWeekToDisarmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> timeDaysOfWeekToArm = timeDaysOfWeekToDisarmMap.get(0);

		int[] currentData = (timeDaysOfWeekToArm.size() == 7 ? new int[14] : readCurrentDataInEeprom(723, 16));

		for (Map.Entry<Integer, String> data : timeDaysOfWeekToArm.entrySet()) {
			String[] time = data.getValue().split(":");

			int hour = Integer.parseInt(time[0]);
			int minute = Integer.parseInt(time[1]);

			validateTimeToArmOrDisarm(hour, minute);

			int baseByteIndex = data.getKey() * 2;
			currentData[baseByteIndex] = hour;
			currentData[baseByteIndex + 1] = minute;
		}

		return writeDataInEeprom(currentData, 723);

	}

	protected boolean saveHolidayDateToArmOrDisarm(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) throws Exception {
		if(holidayDateToArmDisarmMap == null || holidayDateToArmDisarmMap.isEmpty()) {
			return false;
		}

		Map<Integer, String> holidayDateToArmDisarm = holidayDateToArmDisarmMap.get(0);

		// Ten entries start from a blank image. Fewer entries read the stored 20 bytes so other
		// holidays are kept.
		int[] currentData = (holidayDateToArmDisarm.size() == 10 ? new int[20] : readCurrentDataInEeprom(740, 20));

		for (Map.Entry<Integer, String> holidayDate : holidayDateToArmDisarm.entrySet()) {
			String[] data = holidayDate.getValue().split("/");

			int byteIndex = holidayDate.getKey() * 2;

			// Values are "dd/mm", or "mm/dd" when isEnglishLanguage is set. Both are parsed as
			// hex, so "25" is stored as 0x25, and the day byte always comes before the month byte.
			currentData[byteIndex] = Integer.parseInt(data[(isEnglishLanguage ? 1 : 0)], 16);
			currentData[byteIndex + 1] = Integer.parseInt(data[isEnglishLanguage ? 0 : 1], 16);
		}

		return writeDataInEeprom(currentData, 740);

	}

	protected void validateTimeToArmOrDisarm(int hour, int minute) throws Exception {
		// Hour must be 0..23 and minute 0..59. Either failure throws, and the callers let it
		// propagate.
		if (hour < 0 || hour > 23) {
			throw new RuntimeException(String.format("O %s informado deve estar entre %d e %d", "parâmetro hora", 0, 23));
		}

		if (minute < 0 || minute > 59) {
			throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro minuto", 0, 59));
		}

	}
	
	/**
	 * Método salvar configuração do numero de sms
	 */
	public boolean salvarNumeroSms(String numero, int opcao) throws Exception {
		if (numero.length() > 20) {
			throw new Exception("O Telefone não pode ser maior que 20 dígitos");
		} else if (!numero.isEmpty() && !numero.matches(RegexValidator.TipoMascara.PHONE.getMascara())) {
			throw new Exception("São aceitos somente números!");
		}

		// Digits are stored as nibbles, with 0 written as A, # as F, * as E, and comma or space as
		// D. A real zero therefore never appears as a nibble of 0. This replacement must run
		// before the padding below, or the pad would turn into A.
		numero = numero.replaceAll("0", "A").replaceAll("#", "F").replaceAll("\\*", "E").replaceAll(",", "D").replaceAll(" ", "D");

		// Completa com "0" quando a quantidade de dígitos é ímpar
		if (numero.length() % 2 > 0) {
			// For example "123" becomes "1230" and is stored as 0x12, 0x30. A numero of at most 20
			// characters fills the 10-byte buffer at most, and unused bytes stay 0.
			numero += "0";
		}

		byte[] smsNumberData = new byte[10];
		int index = 0;

		for (int digit = 0; digit < numero.length(); digit += 2) {
			String dataHex = numero.substring(digit, digit + 2);

			smsNumberData[index++] = (byte) Integer.parseInt(dataHex, 16);
		}

		// Each option has a 10-byte slot: opcao 1 writes at 1504 and opcao 3 at 1524.
		int endereco = ((1504) + (10 * (opcao - 1)));

		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, smsNumberData));
	}

	/**
	 * Salva a data e hora da central
	 */
	public boolean salvarDataHoraCentral(String dataCentral, String horaCentral, String pattern) throws Exception {
		LocalDate data = null;
		LocalTime horario = null;

		try {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
			data = LocalDate.parse(dataCentral, formatter);

			if (data == null) {
				throw new Exception(String.format("A data informada é inválida"));
			}

		} catch (Exception e) {
			throw new Exception(String.format("A data informada é inválida"));
		}

		int offset = 0;
		byte[] dataHora = new byte[8];

		// The frame is 0x00, day, month, year, weekday, hour, minute, second.
		dataHora[offset++] = (byte) 0x00;

		// dia do Mês
		dataHora[offset++] = Integer.decode("0x" + data.getDayOfMonth()).byteValue();
		// Mês
		dataHora[offset++] = Integer.decode("0x" + data.getMonthValue()).byteValue();
		// Ano
		dataHora[offset++] = Integer.decode("0x" + data.getYear()).byteValue();

		// Java numbers Monday 1 to Sunday 7. Adding one and wrapping 8 to 1 gives Sunday 1, Monday
		// 2 and Saturday 7.
		byte diaSemana = (byte) (data.getDayOfWeek().getValue() + 1);
		if (diaSemana == 8) {
			diaSemana = 1;
		}
		// Dia da Semana
		dataHora[offset++] = (byte) diaSemana;

		try {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
			horario = LocalTime.parse(horaCentral, formatter);

			if (horario == null) {
				throw new Exception(String.format("A hora informada é inválida"));
			}

		} catch (Exception e) {
			throw new Exception(String.format("A hora informada é inválida"));
		}

		// Hora
		dataHora[offset++] = Integer.decode("0x" + horario.getHour()).byteValue();
		// Minutos
		dataHora[offset++] = Integer.decode("0x" + horario.getMinute()).byteValue();
		// Segundos
		dataHora[offset++] = Integer.decode("0x" + horario.getSecond()).byteValue();

		// Returns true whenever the command is sent without throwing. The data sent back is only
		// printed.
		int[] dadosDataCentral = protocoloConexao.enviarComandoRetornaDados(Protocolo.montarComandoClockAdjust(dataHora));

		System.out.println("dadosDataCentral:" + Arrays.toString(dadosDataCentral));

		return true;
	}

	/**
	 * Método que traduz os dados da memória em um json de senhas ativadas
	 */
	protected String traduzirSenhas(int[] dados) {
		String valorCompleto = "";

		for (int dado : dados) {
			String aux = Integer.toBinaryString(dado);

			for (int i = aux.length(); i < 8; i++) {
				aux = "0" + aux;
			}

			valorCompleto = aux + valorCompleto;
		}

		String jsonRetorno = "{";

		int cont = 1;

		// Later bytes are prepended, so the last character is bit 0 of dados[0], and senhaN is bit
		// N-1 counted from there. Stopping at index 4 skips the top four bits of the last byte: 8
		// bytes give 60 senhas, which matches the separator limit of 61.
		for (int i = valorCompleto.length() - 1; i >= 4; i--) {
			jsonRetorno += "\"senha" + cont + "\":" + ((valorCompleto.charAt(i) == '1') ? "true" : "false");

			if (++cont < 61) {
				jsonRetorno += ", ";
			}
		}

		jsonRetorno += "}";

		return jsonRetorno;
	}

	/**
	 * Método que traduz os dados da memória em um json de zonas ativadas
	 */
	protected String traduzirZonas(final int[] dados) {
		return translatedZoneOptionsToJson(dados, 48);
	}

	/**
	 * Método que traduz os dados da memória em um json de opções de zonas ativadas
	 * @param zoneNumber quantidade de zonas a traduzir
	 * @return String jsonReturn
	 */
    protected String translatedZoneOptionsToJson(final int[] zoneData, final int zoneNumber) {
        final Map<String, Boolean> zoneDataMap = new HashMap<>();

        for (int zone = 0; zone < zoneNumber; zone++) {
            // Zone z is bit z%8 of byte z/8, so zona10 is bit 1 of byte 1. zoneData needs at least
            // ceil(zoneNumber/8) entries, for example 6 for 48 zones.
            int byteIndex = zone / 8;
            int bitIndex = zone % 8;

            String zoneKey = String.format("zona%d", zone + 1);
            boolean data = (zoneData[byteIndex] & (1 << bitIndex)) != 0;

            zoneDataMap.put(zoneKey, data);
        }

        return this.generateStringJson.generateJsonKeyValue(zoneDataMap);
    }

	/**
	 * Método que traduz os dados da memória em um json de texto
	 */
	protected String traduzirTexto(int[] dados) {
	    final StringBuilder texto = new StringBuilder();

	    for (final int dado : dados) {
	        // Zero bytes are skipped, so padding does not reach the text.
	        if (dado != 0) {
                texto.append((char) verifyCharToRead(dado));
            }
	    }

        return StringHelper.cleanForJson(texto.toString());
	}

	/**
	 * Metodo que traduz os dados da memória em um json de texto com valores ASCII que podem começar com zeros
	 */
    protected String traduzirTextoComZero(int[] dados) {
        String texto = "";

        for (final int dado : dados) {
            // A zero byte becomes the character '0' instead of being dropped. Every other value is
            // taken directly as a char code.
            if (dado == 0) {
                texto += '0';
			} else {
                texto += (char) dado;
            }
        }

        return StringHelper.cleanForJson(texto);
    }

	/**
	 * Método que traduz os dados da memória em um json de telefones ativados
	 */
    protected String traduzirTelefone(int[] dados) {
        int j = 0;
        String aux = "";
        int cont = 1;

        final StringBuilder jsonRetorno = new StringBuilder("{");

        for (final int dado : dados) {
            final String hex = Integer.toHexString(dado).toLowerCase();
            // This reverses the encoding used by salvarNumeroSms. Zero nibbles are dropped as
            // padding, and a, f, e and d become 0, #, * and comma, so 0x1A reads as "10". Every 10
            // bytes make one telefone, and a trailing group shorter than 10 is not output.
            aux += hex.replace("0", "")
                    .replace("a", "0")
                    .replace("f", "#")
                    .replace("e", "*")
                    .replace("d", ",");
            j++;

            if (j == 10) {
                if (cont > 1) {
                    jsonRetorno.append(", ");
                }

                jsonRetorno.append("\"telefone").append(cont).append("\":\"").append(aux).append("\"");
                aux = "";

                cont++;
                j = 0;
            }
        }

        jsonRetorno.append("}");

        return jsonRetorno.toString();
    }

	/**
	 * Método que traduz os dados da memória em um json de eventos ativados
	 */
	protected String traduzirEventos(int[] dados) {
		String valorCompleto = "";

		for (int dado : dados) {
			String aux = Integer.toBinaryString(dado);

			for (int i = aux.length(); i < 8; i++) {
				aux = "0" + aux;
			}

			valorCompleto = aux + valorCompleto;
		}

		String jsonRetorno = "{";

		int cont = 1;

		for (int i = valorCompleto.length() - 1; i >= 0; i--) {
			jsonRetorno += "\"evento" + cont + "\":" + ((valorCompleto.charAt(i) == '1') ? "true" : "false");

			// The separator limit assumes 48 bits, that is 6 bytes of dados.
			if (++cont < 49) {
				jsonRetorno += ", ";
			}
		}
		jsonRetorno += "}";
		return jsonRetorno;
	}

	protected String traduzirDiasSemana(int[] dados) {
		String aux = Integer.toBinaryString(dados[0]);

		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		String resposta = "{";

		// Only dados[0] is read. Bit 0 is domingo through bit 6 sabado, and bit 7 is feriados.
		resposta += "\"domingo\":" + ((aux.charAt(7) == '1') ? "true" : "false");
		resposta += ", \"segunda\":" + ((aux.charAt(6) == '1') ? "true" : "false");
		resposta += ", \"terca\":" + ((aux.charAt(5) == '1') ? "true" : "false");
		resposta += ", \"quarta\":" + ((aux.charAt(4) == '1') ? "true" : "false");
		resposta += ", \"quinta\":" + ((aux.charAt(3) == '1') ? "true" : "false");
		resposta += ", \"sexta\":" + ((aux.charAt(2) == '1') ? "true" : "false");
		resposta += ", \"sabado\":" + ((aux.charAt(1) == '1') ? "true" : "false");
		resposta += ", \"feriados\":" + ((aux.charAt(0) == '1') ? "true" : "false");
		resposta += "}";

		return resposta;
	}
}
