package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AMT8000 extends ModeloCentral implements EventPictureService {

    @Override
    protected boolean saveEnabledDaysOfWeekToDisarm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToDisarmMap) throws Exception {
        if (enabledDaysOfWeekToDisarmMap == null)
            return false;

        // Parameter bytes 0..15 request the full block. Only the bits given in the map are
        // changed, so the rest keep the panel's current values. A null map returns false with no
        // panel I/O. An empty map still reads the block and writes it back unchanged.
        byte[] currentDataParameter = new byte[16];
        for (byte byteIndex = 0; byteIndex < 16; byteIndex++) {
            currentDataParameter[byteIndex] = byteIndex;
        }

        int[] currentData = this.protocoloConexao.enviarComandoLeitura8000(currentDataParameter, 0x3839);

        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToDisarmMap.entrySet()) {
            // Each partition's bits sit in an odd byte, e.g. partition 2 goes to byte 5.
            int byteIndexToUpdate = ((data.getKey() * 2) + 1);
            Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

            if (enableDaysOfWeek.containsKey(0))
                updateBitData(currentData, byteIndexToUpdate, 0, enableDaysOfWeek.get(0));

            if (enableDaysOfWeek.containsKey(1))
                updateBitData(currentData, byteIndexToUpdate, 1, enableDaysOfWeek.get(1));

            if (enableDaysOfWeek.containsKey(2))
                updateBitData(currentData, byteIndexToUpdate, 2, enableDaysOfWeek.get(2));

            if (enableDaysOfWeek.containsKey(3))
                updateBitData(currentData, byteIndexToUpdate, 3, enableDaysOfWeek.get(3));

            if (enableDaysOfWeek.containsKey(4))
                updateBitData(currentData, byteIndexToUpdate, 4, enableDaysOfWeek.get(4));

            if (enableDaysOfWeek.containsKey(5))
                updateBitData(currentData, byteIndexToUpdate, 5, enableDaysOfWeek.get(5));

            if (enableDaysOfWeek.containsKey(6))
                updateBitData(currentData, byteIndexToUpdate, 6, enableDaysOfWeek.get(6));

            if (enableDaysOfWeek.containsKey(7))
                updateBitData(currentData, byteIndexToUpdate, 7, enableDaysOfWeek.get(7));
        }

        return this.writeDataInEeprom(currentData, 0x2839);
    }

    @Override
    protected boolean saveTimesOfDaysOfWeekToArm(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) throws Exception {
        if (timesOfDaysOfWeekToArmMap == null || timesOfDaysOfWeekToArmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareTimesOfDaysOfWeekToArmDisarmData(timesOfDaysOfWeekToArmMap);
        // 192 bytes is 64 whole three-byte entries, so an entry is never split across two
        // commands. Every chunk is sent even after one fails, and the result is false if any chunk
        // failed.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2462);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }


    @Override
    protected boolean saveTimeDaysOfWeekToDisarm(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) throws Exception {
        if (timesOfDaysOfWeekToArmMap == null || timesOfDaysOfWeekToArmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareTimesOfDaysOfWeekToArmDisarmData(timesOfDaysOfWeekToArmMap);
        // Same 192-byte chunking as the arm schedule, sent to 0x2463 instead.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2463);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }

    /**
     * Emits one triple per day: slot (partition * 8 + day), hour, minute. Times are parsed as hex,
     * so "12:30" becomes 0x12, 0x30. A value without ":" throws ArrayIndexOutOfBoundsException.
     */
    private List<Integer> prepareTimesOfDaysOfWeekToArmDisarmData(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) {
        List<Integer> dataToSend = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, String>> partitionData : timesOfDaysOfWeekToArmMap.entrySet()) {
            int baseIndex = (partitionData.getKey() * 8);

            for (Map.Entry<Integer, String> daysOfWeekData : partitionData.getValue().entrySet()) {
                String[] time = daysOfWeekData.getValue().split(":");

                dataToSend.add(baseIndex + daysOfWeekData.getKey());
                dataToSend.add(Integer.parseInt(time[0], 16));
                dataToSend.add(Integer.parseInt(time[1], 16));
            }
        }

        return dataToSend;
    }

    @Override
    protected boolean saveHolidayDateToArmOrDisarm(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) throws Exception {
        if (holidayDateToArmDisarmMap == null || holidayDateToArmDisarmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareHolidayDateArmDisarmData(holidayDateToArmDisarmMap, isEnglishLanguage);
        // Same 192-byte chunking and all-chunks-sent rule as the schedules, sent to 0x24A4.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x24A4);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }

    /**
     * Emits one triple per holiday: slot (partition * 10 + holiday), day, month. The English order
     * is month/day, so the parts are swapped to keep day first. "07/03" gives 0x07, 0x03. An F in
     * the month is read as 0, so "1F" gives 0x10.
     */
    private List<Integer> prepareHolidayDateArmDisarmData(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) {
        List<Integer> dataToSend = new ArrayList<>();

        for (Map.Entry<Integer, Map<Integer, String>> partitionData : holidayDateToArmDisarmMap.entrySet()) {
            int baseIndex = partitionData.getKey() * 10;

            for (Map.Entry<Integer, String> holidayMap : partitionData.getValue().entrySet()) {
                String[] holiday = holidayMap.getValue().split("/");

                dataToSend.add(baseIndex + holidayMap.getKey());
                dataToSend.add(Integer.parseInt(holiday[isEnglishLanguage ? 1 : 0], 16));
                dataToSend.add(Integer.parseInt(holiday[isEnglishLanguage ? 0 : 1].replaceAll("F", "0"), 16));
            }
        }

        return dataToSend;
    }

    @Override
    public int readPanelEventPointer() throws Exception {
        int[] response = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{0}, 0x3003);

        if (response == null || response.length == 0)
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
            
        // Bytes 1-2 hold a big-endian pointer one past the newest event, e.g. 0x01 0x00 gives 256
        // - 1 = 255. A raw 0 gives -1, which wraps to slot 511 below.
        int panelEventPointer = (((response[1] & 0x000000FF) << 8) | (response[2] & 0x000000FF)) - 1;

        if (panelEventPointer >= 512)
            throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);

        return panelEventPointer >= 0 ? panelEventPointer : 511;
    }

    @Override
    public int getPanelEventBufferSize() {
        return 512;
    }

    @Override
    public String lerBufferEventos(AtomicBoolean isRunning) throws Exception {
        int initialIndex = this.readPanelEventPointer();
        int min = 0, max = 16;
        int initialEventId = 1;
        List<Map<String, Object>> eventDataList = new ArrayList<>();

        // 32 requests of 16 indices cover all 512 slots, newest first. Stopping at any checkpoint
        // returns null, not a partial list.
        for (int eventReading = 0; eventReading < 32 && isRunning.get(); eventReading++) {
            int offset = 0;
            // 16 big-endian two-byte slot indices per request. With initialIndex 5 and i 7, the
            // slot is 512 + 5 - 7 = 510.
            byte[] data = new byte[32];

            for (int i = min; i < max; i++) {
                if (!isRunning.get())
                    break;

                // Walk backwards from the current pointer, wrapping around the circular buffer
                int eventIndex = i <= initialIndex ? (initialIndex - i) : (512 + (initialIndex - i));

                data[offset++] = (byte) (eventIndex >> 8);
                data[offset++] = (byte) (eventIndex);
            }

            if (!isRunning.get())
                return null;

            int[] eventData = this.protocoloConexao.enviarComandoLeitura8000(data, 0x3900);
            // A null, empty or 0xF0FD response aborts the whole read with an exception.
            if (eventData == null || eventData.length == 0 || ProtocoloAMT8000.verificarResposta(eventData, 0xF0FD))
                throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);

            if (!isRunning.get())
                return null;

            eventDataList.addAll(this.traduzirBufferEventos(eventData, initialEventId));

            min = max;
            max += 16;
            // Keeps EVENT_ID consecutive across requests: the second batch numbers 17-32.
            initialEventId += 16;
        }

        return this.generateStringJson.generateJsonKeyValue(new HashMap<String, Object>() {{
            put("PANEL_POINTER", initialIndex);
            put("EVENT_LIST", eventDataList);
        }});
    }

    @Override
    protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int initialEventId) {
        List<Map<String, Object>> eventDataList = new ArrayList<>();
        int offset = 0;

        for (int i = 0; i < 16; i++) {
            final int idEvento = ((dados[offset++] & 0x000000FF) << 8) | (dados[offset++] & 0x000000FF);
            String ano = "20" + String.format("%02X", dados[offset++]);
            String mes = String.format("%02X", dados[offset++]);
            String dia = String.format("%02X", dados[offset++]);
            String hora = String.format("%02X", dados[offset++]);
            String minuto = String.format("%02X", dados[offset++]);
            String segundo = String.format("%02X", dados[offset++]);
            final String dataEvento = dia + "/" + mes + "/" + ano + " " + hora + ":" + minuto + ":" + segundo;
            // Any A nibble in the event, zone/user and partition codes is shown as 0, e.g. "1A3"
            // becomes "103".
            final String eventoInterno = (String.format("%02X", dados[offset++]) + String.format("%02X", dados[offset++]))
                        .toUpperCase().replaceAll("A", "0");
            // Each event record is 15 bytes. This line reads byte 10 and only peeks at byte 11
            // without advancing, so its high nibble joins the scheduled-event code. The next line
            // then takes the low nibble of that same byte 11.
            final String eventoProgramado = (String.format("%02X", dados[offset++]) + String.format("%02X", dados[offset]).substring(0, 1))
                        .toUpperCase().replaceAll("A", "0");
            final String zonaUsuario = (String.format("%02X", dados[offset++]).substring(1, 2) + String.format("%02X", dados[offset++]))
                        .toUpperCase().replaceAll("A", "0");
            final String particao = String.format("%02X", dados[offset++]).toUpperCase().replaceAll("A", "0");
            final String fotos = String.format("%02X", dados[offset++]);
            int eventIdIncrement = i;

            eventDataList.add(new HashMap<String, Object>() {{
                put("EVENT_ID", initialEventId + eventIdIncrement);
                put("EVENT_POINTER", idEvento);
                put("PICTURES", fotos);
                put("USER_ZONE", zonaUsuario);
                put("PARTITION", particao); 
                put("EVENT_DATE", dataEvento); 
                put("EVENT_NUMBER", eventoInterno);
                put("SCHEDULED_EVENT", eventoProgramado);
            }});
        }

        return eventDataList;
    }

    public String lerConfiguracaoSensor() throws Exception {
        // Index 0xFF requests all 64 sensors. The reply carries 3 bytes per sensor after byte 0.
        byte[] data = new byte[1];
        data[0] = -1;

        List<int[]> sensorsFirmwares = new ArrayList<int[]>();
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(data, 0x3660);

        // Firmware is only read when the panel firmware is 203 or higher. Otherwise the firmware
        // field is omitted and no sensitivity or mode adjustment applies.
        if (this.versaoFirmware >= 203)
            sensorsFirmwares = this.readSfFirmware();

        int[] sensorsModels = this.readSfModel();
        String resposta = "[";
        int indiceSensor = 1;
        int offset = 1;
        for (int i = 0; i < 64; i++) {
            int modeloSensor = 0;
            String firmwareJson = "";
            String modeloJson = "";
            boolean hasFirmware = !sensorsFirmwares.isEmpty();
            int[] firmwareVersion = new int[3];
            
            if (hasFirmware) {
                int index = 0;
                firmwareVersion = new int[] { sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index] };
                firmwareJson = "\"firmwareSensorVersao\":\"" + firmwareVersion[0] + "." + firmwareVersion[1] + "." + firmwareVersion[2] + "\",";
            }

            if (sensorsModels.length > 0) {
                modeloSensor = sensorsModels[i];
                modeloJson = "\"modeloSensor\":" + modeloSensor + ",";
            }
            
            int sensibilidade;

            // For these motion models with sensor firmware major 3 or higher, a stored sensitivity
            // of 0 is reported as 1.
            if (hasFirmware 
                && (sensorsFirmwares.get(i)[0] >= 3)
                && (modeloSensor == Zona.SensorModel.MOTION_DETECTOR.getId()
                    || modeloSensor == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_LD.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_MW_PET.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_EX.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_PET_DP.getId()
                    || modeloSensor == Zona.SensorModel.XAS_8000_G2.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_CEILING.getId())) {
                sensibilidade = (dados[offset] == 0) ? 1 : dados[offset];
                offset++;
            } else
                sensibilidade = dados[offset++];

            int led = dados[offset++];
            int mode;

            // For door sensors with firmware major >= 2 and patch >= 4, the stored mode is
            // inverted: 0 reports 1, any other value reports 0.
            if (modeloSensor == Zona.SensorModel.DOOR_SENSOR.getId() && hasFirmware && (firmwareVersion[0] >= 2) && (firmwareVersion[2] >= 4))
                mode = (dados[offset] == 0) ? 1 : 0;
            else
                mode = dados[offset];

            offset++;
            resposta += "{\"sensor" + indiceSensor++ + "\":{";
            resposta += firmwareJson;
            resposta += modeloJson;
            resposta += "\"sensibilidade\":" + sensibilidade;
            resposta += ",\"led\":" + led;
            resposta += ",\"modoOperacao\":" + mode;
            resposta += "}},";
        }

        resposta += "]";
        // Removes the trailing comma left by the last sensor object before the closing bracket.
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");

        return resposta;
    }

	/**
	 * sensorIndex is 1-based, valid 1..64. It also replaces this instance's connection, which
	 * later calls will keep using.
	 */
	public String readSingleSensorConfigs(int sensorIndex, ProtocoloConexao protocoloConexao) throws Exception {
        this.protocoloConexao = protocoloConexao;
        
		// The decrement happens before the range check, so 0 and 65 are both rejected.
		if ((--sensorIndex < 0) || (sensorIndex >= 64))
			throw new IllegalArgumentException("Sensor index must be between 0 and 63.");
        
        byte[] data = new byte[1];
        data[0] = (byte) sensorIndex;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3660);
        List<int[]> sensorsFirmwares = this.readSfFirmware();
        int[] sensorsModels = this.readSfModel();
        StringBuilder resposta = new StringBuilder();
        resposta.append("{\"sensor").append(sensorIndex + 1).append("\":{");
        int offset = 1;
        resposta.append("\"sensibilidade\":").append(dados[offset++]);
        resposta.append(",\"led\":").append(dados[offset++]);
        resposta.append(",\"modoOperacao\":").append(dados[offset++]);

        // Firmware and model fields are added only when the panel returned an entry for this
        // sensor.
        if (sensorIndex < sensorsFirmwares.size()) {
            int[] firmwareVersion = sensorsFirmwares.get(sensorIndex);
            resposta.append(",\"firmwareSensorVersao\":\"").append(firmwareVersion[0]).append(".").append(firmwareVersion[1]).append(".").append(firmwareVersion[2]).append("\"");
        }

        if (sensorIndex < sensorsModels.length)
            resposta.append(",\"modeloSensor\":").append(sensorsModels[sensorIndex]);

        resposta.append("}}");

		return resposta.toString();
	}
    
    /**
     * Writes sensitivity, LED and mode for one 1-based zone; sensores needs at least 3 values. A
     * null idZonaUsuario throws on unboxing.
     */
    public boolean salvarConfiguracaoSensorAba(int[] sensores, Integer idZonaUsuario) throws Exception {
        int offset = 0;
        byte[] data = new byte[4];
        data[offset++] = (byte) (idZonaUsuario - 1);
        
        for (int j = 0; j < 3; j++) {
            data[offset++] = (byte) sensores[j];
        }

        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2660);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    public boolean salvarConfiguracaoSensor(int[][] sensores) throws Exception {
        int offset = 0;
        // 193 = 1 selector byte (0xFF, all sensors) + 64 sensors * 3 bytes. sensores must have 64
        // rows of at least 3 values.
        byte[] data = new byte[193];
        data[offset++] = -1;

        for (int i = 0; i < 64; i++) {
            for (int j = 0; j < 3; j++) {
                data[offset++] = (byte) sensores[i][j];
            }
        }

        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2660);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    /**
     * 64 zones are packed one bit each into 8 bytes. Zones are 1-based, so zone 10 maps to byte 1,
     * bit 1.
     */
    protected boolean saveOpenDoor8000(Map<Integer, Boolean> openDoorData) throws Exception {
        if (openDoorData == null || openDoorData.isEmpty())
            throw new Exception("invalid data in method saveOpenDoor8000");
        
        int[] response = new int[8];
        
        // With fewer than 64 entries, the current mask is read first so that unlisted zones keep
        // their state. A full 64-entry map starts from all zeros and skips the read.
        if (openDoorData.size() < 64) {
            int[] currentOpenDoorData = this.protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0xFF }, 0x3390);

            // Byte 0 of the reply is skipped, and the mask bytes follow it.
            for (int index = 1; index < currentOpenDoorData.length; index++)
                response[index - 1] = currentOpenDoorData[index];
        }

        for (int zoneIndex : openDoorData.keySet()) {
            int byteIndex = (zoneIndex - 1) / 8;
            int bitIndex = (zoneIndex - 1) % 8;

            response[byteIndex] = openDoorData.get(zoneIndex) ? (response[byteIndex] | (1 << bitIndex))
                    : (response[byteIndex] & ~(1 << bitIndex));
        }

        byte[] data = new byte[9];
        data[0] = (byte) 0xFF;
        int index = 1;

        for (int byteData : response) {
            data[index++] = (byte) byteData;
        }
        
        int[] responseCommand = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2390);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }

    /**
     * Allowed range 0..999. The payload is a leading 0x00 then a big-endian 16-bit value, e.g. 300
     * gives 0x01, 0x2C.
     */
    protected boolean saveOpenDoorTime8000(int openDoorTime) throws Exception {
        if (openDoorTime < 0 || openDoorTime > 999)
            throw new Exception("invalid data in method saveOpenDoorTime8000");

        int[] responseCommand = this.protocoloConexao.enviarComandoEscrita8000(new byte[] { (byte) 0x00, (byte) ((openDoorTime & 0x0000FF00) >> 8), (byte) (openDoorTime & 0x000000FF) }, 0x2450);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }
}
