package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel-specific writes of PGM and schedule settings: each one packs a byte frame, sends it with
 * enviarComandoEscrita8000 and counts it as saved only if verificarResposta accepts the reply
 * against 0xF0FE.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> mapTagsEscrita) throws Exception {
        // The parent's fields are written first. Because &= does not short-circuit, every later
        // section present in the map is still sent after a failed one, and the result is true only
        // if all writes succeeded. An exception from a section stops the sections after it.
        boolean isSavePgmTabSuccessful = super.savePgmTab(mapTagsEscrita);

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO))
            isSavePgmTabSuccessful &= savePgmPartitions8000((Map) mapTagsEscrita.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.CONFIG_PGM_SENHAS))
            isSavePgmTabSuccessful &= saveUserPasswords((Map) mapTagsEscrita.get(Tag.TagsEscrita.CONFIG_PGM_SENHAS));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.MENSAGENS_NOMES_PGM))
            isSavePgmTabSuccessful &= savePgmNames((Map) mapTagsEscrita.get(Tag.TagsEscrita.MENSAGENS_NOMES_PGM));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.PGM_TEMPO_LIGADA))
            isSavePgmTabSuccessful &= savePgmOnInterval((Map) mapTagsEscrita.get(Tag.TagsEscrita.PGM_TEMPO_LIGADA));

        return isSavePgmTabSuccessful;
    }

    @Override
    protected boolean saveOperationsModeAndEventsOfPgms(Map<Integer, Map<Tag.TagsEscrita, Integer>> mapModoOperacaoOfEventosPgm) throws Exception {
        if (mapModoOperacaoOfEventosPgm == null || mapModoOperacaoOfEventosPgm.isEmpty())
            throw new Exception("Invalid data of method saveOperationMode in class " + getClass().getName());

        // Three bytes per PGM, in map iteration order: index, operation mode, event. For example,
        // PGM 1 with mode 2 and event 5 gives 01 02 05. The byte casts keep only the low 8 bits of
        // each value.
        byte[] pgmModeData = new byte[mapModoOperacaoOfEventosPgm.size() * 3];
        int index = 0;
        for (Map.Entry<Integer, Map<Tag.TagsEscrita, Integer>> pgmModeAndEvents : mapModoOperacaoOfEventosPgm.entrySet()) {
            pgmModeData[index++] = pgmModeAndEvents.getKey().byteValue();
            Map<Tag.TagsEscrita, Integer> modeAndEventsData = pgmModeAndEvents.getValue();
            // A missing CONFIG_PGM_OPERATION_MODE or CONFIG_PGM_EVENT key makes the unboxing throw
            // NullPointerException.
            int programmableOutputMode = modeAndEventsData.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            pgmModeData[index++] = (byte) programmableOutputMode;
            int pgmEvent = modeAndEventsData.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);
            pgmModeData[index++] = (byte) pgmEvent;
        }

        int[] responseCommand = protocoloConexao.enviarComandoEscrita8000(pgmModeData, 0x25A0);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }

    protected boolean savePgmPartitions8000(Map<Integer, Integer> mapPgmOfParticoes) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmOfParticoes))
            throw new Exception("Invalid data of method savePgmPartitions in class " + getClass().getName());

        // Two bytes per entry, PGM index then partition, each truncated to its low 8 bits.
        byte[] dataToSend = new byte[mapPgmOfParticoes.size() * 2];
        int index = 0;
        for (Map.Entry<Integer, Integer> pgmPartitionData : mapPgmOfParticoes.entrySet()) {
            dataToSend[index++] = pgmPartitionData.getKey().byteValue();
            dataToSend[index++] = pgmPartitionData.getValue().byteValue();
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2563);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    private boolean savePgmNames(Map<Integer, String> mapPgmNames) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmNames))
            throw new Exception("Invalid data in method savePgmNames in class " + getClass().getName());

        // Names are split into index blocks of 16 before being written at 0x25E0.
        List<List<Integer>> indexPgmBlockList = createIndexBlockList(mapPgmNames, 16);
        return saveKeypadCustomMessages(mapPgmNames, indexPgmBlockList, 0x25E0);
    }

    private boolean savePgmOnInterval(Map<Integer, Integer> mapPgmTimesOnInterval) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmTimesOnInterval))
            throw new Exception("Invalid data in method savePgmOnInterval in class " + getClass().getName());

        // Two bytes per entry, PGM index then on-interval, each truncated to its low 8 bits.
        byte[] dataToSend = new byte[2 * mapPgmTimesOnInterval.size()];
        int index = 0;
        for (Map.Entry<Integer, Integer> pgmTimeOnIntervalData : mapPgmTimesOnInterval.entrySet()) {
            dataToSend[index++] = pgmTimeOnIntervalData.getKey().byteValue();
            dataToSend[index++] = pgmTimeOnIntervalData.getValue().byteValue();
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x256A);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveScheduledPgmTab(Map<Tag.TagsEscrita, Object> mapData) throws Exception {
        // As in savePgmTab, each present section is attempted even after a failure, and an
        // exception stops the rest.
        boolean isSavePgmScheduledTabSuccessful = super.saveScheduledPgmTab(mapData);

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO))
            isSavePgmScheduledTabSuccessful &= saveDaysOfWeekeEnabledToActivePgm((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO))
            isSavePgmScheduledTabSuccessful &= saveDaysOfWeekeEnabledToDeactivePgm((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS))
            isSavePgmScheduledTabSuccessful &= savePgmHolidayDate((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return isSavePgmScheduledTabSuccessful;
    }

    @Override
    protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapProgramDataTimesPgm))
            throw new Exception("Invalid data in method savePgmScheduleActivationTime in class " + getClass().getName());

        return prepareAndSendPgmScheduledTime(mapProgramDataTimesPgm, 0x2561);
    }

    @Override
    protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapProgramDataTimesPgm))
            throw new Exception("Invalid data in method savePgmScheduleDesactivationTime in class " + getClass().getName());

        return prepareAndSendPgmScheduledTime(mapProgramDataTimesPgm, 0x2562);
    }

    private boolean prepareAndSendPgmScheduledTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, int command) throws Exception {
        // One write command goes out per index block of 8. A failed block does not stop the later
        // blocks; it only turns the result false.
        List<List<Integer>> indexPgMapsBlockList = createIndexBlockList(mapProgramDataTimesPgm, 8);
        boolean isSavePgmSuccessful = true;
        for (List<Integer> indexPgBlockList : indexPgMapsBlockList) {

            int numberOfBytesToSend = calculateNumberOfBytesToSendPgmTimes(mapProgramDataTimesPgm, indexPgBlockList);
            byte[] dataToSend = new byte[numberOfBytesToSend];
            preparePgmScheduledPgmTimeData(mapProgramDataTimesPgm, indexPgBlockList, dataToSend);

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
            isSavePgmSuccessful &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return isSavePgmSuccessful;
    }

    private int calculateNumberOfBytesToSendPgmTimes(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, List<Integer> indexPgBlockList) {
        int numberOfBytesToSend = 0;
        for (Integer indexPgm : indexPgBlockList) {
            Map<String, Map<String, Integer>> scheduledPgmTimesData = mapProgramDataTimesPgm.get(indexPgm);
            // The frame is sized by entry count, 3 bytes per day. The inner map must hold only the
            // eight day keys handled below, because any other key adds 3 unfilled zero bytes to
            // the end of the frame.
            numberOfBytesToSend += scheduledPgmTimesData.size() * 3;
        }
        return numberOfBytesToSend;
    }

    private void preparePgmScheduledPgmTimeData(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, List<Integer> indexPgBlockList, byte[] dataToSend) {
        int index = 0;
        for (int indexPgm : indexPgBlockList) {
            Map<String, Map<String, Integer>> pgmScheduledTimeData = mapProgramDataTimesPgm.get(indexPgm);
            index = validateAndSetPgmScheduledTimeInDataToSend(pgmScheduledTimeData, dataToSend, indexPgm, index);
        }
    }

    // Each scheduled day is sent as 3 bytes: day slot (pgm * 8 + day), hour, minute
    private int validateAndSetPgmScheduledTimeInDataToSend(Map<String, Map<String, Integer>> daysScheduledTimesData,
                                                           byte[] dataToSend, int indexPgm, int index) {
        // Days are written in the fixed order Sunday to holiday, whatever the map order. For
        // example, PGM 2 on Wednesday gets slot 2 * 8 + 3 = 19 (0x13). The slot is cast to a byte,
        // so indexPgm * 8 + 7 must stay below 256.
        int baseDayOfWeekIndex = indexPgm * 0x08;
        if (daysScheduledTimesData.containsKey("SUNDAY")) {
            dataToSend[index++] = (byte) baseDayOfWeekIndex;
            setPgmScheduledTimeData(daysScheduledTimesData, "SUNDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("MONDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 1);
            setPgmScheduledTimeData(daysScheduledTimesData, "MONDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("TUESDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 2);
            setPgmScheduledTimeData(daysScheduledTimesData, "TUESDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("WEDNESDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 3);
            setPgmScheduledTimeData(daysScheduledTimesData, "WEDNESDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("THURSDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 4);
            setPgmScheduledTimeData(daysScheduledTimesData, "THURSDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("FRIDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 5);
            setPgmScheduledTimeData(daysScheduledTimesData, "FRIDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("SATURDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 6);
            setPgmScheduledTimeData(daysScheduledTimesData, "SATURDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("HOLIDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 7);
            setPgmScheduledTimeData(daysScheduledTimesData, "HOLIDAY", dataToSend, index);
            index += 2;
        }
        return index;
    }

    private void setPgmScheduledTimeData(Map<String, Map<String, Integer>> daysScheduledTimesData, String dayKeyString, byte[] dataToSend, int index) {
        Map<String, Integer> scheduledDayTimesData = daysScheduledTimesData.get(dayKeyString);
        // The decimal digits are read as hex digits, so hour 23 becomes byte 0x23 and minute 5
        // becomes 0x05. A missing HOUR or MINUTE key throws NullPointerException.
        dataToSend[index] = (byte) Integer.parseInt(scheduledDayTimesData.get("HOUR").toString(), 16);
        dataToSend[index + 1] = (byte) Integer.parseInt(scheduledDayTimesData.get("MINUTE").toString(), 16);
    }

    private boolean saveDaysOfWeekeEnabledToActivePgm(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapEnableScheduleTimeByDayOfWeek))
            throw new Exception("Invalid data in method saveDaysOfWeekeEnabledToActivePgm in class " + getClass().getName());

        return saveDaysOfWeekEnabledData(mapEnableScheduleTimeByDayOfWeek, 0x2836);
    }

    private boolean saveDaysOfWeekeEnabledToDeactivePgm(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapEnableScheduleTimeByDayOfWeek))
            throw new Exception("Invalid data in method saveDaysOfWeekeEnabledToActivePgm in class " + getClass().getName());

        return saveDaysOfWeekEnabledData(mapEnableScheduleTimeByDayOfWeek, 0x2837);
    }

    private boolean saveDaysOfWeekEnabledData(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek,
                                              int saveDataCommand) throws Exception {
        // Each PGM owns two bytes at key * 2: the key, then a day bitmask. For example, key 2
        // fills bytes 4 and 5. Keys must therefore run from 0 to size - 1. A larger key throws
        // ArrayIndexOutOfBoundsException, and a gap leaves that PGM's bytes as zero.
        byte[] data = new byte[mapEnableScheduleTimeByDayOfWeek.size() * 2];

        for (Map.Entry<Integer, Map<String, Boolean>> entryEnableDaysData : mapEnableScheduleTimeByDayOfWeek.entrySet()) {
            int index = entryEnableDaysData.getKey() * 2;
            data[index++] = entryEnableDaysData.getKey().byteValue();
            updateDayOfWeekEnabledData(entryEnableDaysData.getValue(), data, index);
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, saveDataCommand);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    private void updateDayOfWeekEnabledData(Map<String, Boolean> daysOfWeekEnabledMap, byte[] data, int index) throws Exception {
        // Bit positions run from 0 for Sunday to 6 for Saturday, with 7 for holiday. A day absent
        // from the map keeps its bit as created, which is zero in the new array.
        if (daysOfWeekEnabledMap.containsKey("SUNDAY"))
            updateBitData(data, index, 0, daysOfWeekEnabledMap.get("SUNDAY"));
        if (daysOfWeekEnabledMap.containsKey("MONDAY"))
            updateBitData(data, index, 1, daysOfWeekEnabledMap.get("MONDAY"));
        if (daysOfWeekEnabledMap.containsKey("TUESDAY"))
            updateBitData(data, index, 2, daysOfWeekEnabledMap.get("TUESDAY"));
        if (daysOfWeekEnabledMap.containsKey("WEDNESDAY"))
            updateBitData(data, index, 3, daysOfWeekEnabledMap.get("WEDNESDAY"));
        if (daysOfWeekEnabledMap.containsKey("THURSDAY"))
            updateBitData(data, index, 4, daysOfWeekEnabledMap.get("THURSDAY"));
        if (daysOfWeekEnabledMap.containsKey("FRIDAY"))
            updateBitData(data, index, 5, daysOfWeekEnabledMap.get("FRIDAY"));
        if (daysOfWeekEnabledMap.containsKey("SATURDAY"))
            updateBitData(data, index, 6, daysOfWeekEnabledMap.get("SATURDAY"));
        if (daysOfWeekEnabledMap.containsKey("HOLIDAY"))
            updateBitData(data, index, 7, daysOfWeekEnabledMap.get("HOLIDAY"));
    }

    private boolean savePgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmHolidayDate))
            throw new Exception("Invalid data in method savePgmHolidayDate in class " + getClass().getName());

        // Holiday dates are sent in index blocks of 8, one write command per block.
        List<List<Integer>> pgmIndexBlock = createIndexBlockList(mapPgmHolidayDate, 8);

        return prepareAndSendPgmHolidayDate(mapPgmHolidayDate, pgmIndexBlock);
    }

    private boolean prepareAndSendPgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, List<List<Integer>> pgmIndexBockList) throws Exception {
        boolean isSavePgmSuccessful = true;
        for (List<Integer> pgmIndexBlock : pgmIndexBockList) {

            byte[] dataToSend = new byte[calculateByteNumberToSendPgmHolidayDate(mapPgmHolidayDate, pgmIndexBlock)];
            int index = 0;
            for (int indexPgm : pgmIndexBlock)
                index = preparePgmHolidayDateToSend(mapPgmHolidayDate, dataToSend, indexPgm, index);

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2564);
            isSavePgmSuccessful &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return isSavePgmSuccessful;
    }

    private int calculateByteNumberToSendPgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, List<Integer> pgmIndexBlock) {
        int byteNumber = 0;
        for (int indexPgm : pgmIndexBlock) {
            Map<String, Map<String, String>> pgmHolidayDateData = mapPgmHolidayDate.get(indexPgm);
            // Sized at 3 bytes per entry, so the inner map must hold only the keys HOLIDAY0 to
            // HOLIDAY9. Any other key leaves 3 zero bytes at the end of the frame.
            byteNumber += pgmHolidayDateData.size() * 3;
        }
        return byteNumber;
    }

    // Each holiday is sent as 3 bytes: holiday slot (pgm * 10 + holiday), day, month
    private int preparePgmHolidayDateToSend(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, byte[] dataToSend, int indexPgm, int index) {
        Map<String, Map<String, String>> pgmHolidayDateData = mapPgmHolidayDate.get(indexPgm);
        // Each PGM has ten holiday slots. For example, PGM 3 with HOLIDAY4 gets slot 3 * 10 + 4 =
        // 34 (0x22). Holidays are written in key order 0 to 9, whatever the map order.
        int baseIndexHolidayKey = indexPgm * 0x0a;

        if (pgmHolidayDateData.containsKey("HOLIDAY0")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY0", dataToSend, baseIndexHolidayKey, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY1")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY1", dataToSend, baseIndexHolidayKey + 1, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY2")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY2", dataToSend, baseIndexHolidayKey + 2, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY3")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY3", dataToSend, baseIndexHolidayKey + 3, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY4")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY4", dataToSend, baseIndexHolidayKey + 4, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY5")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY5", dataToSend, baseIndexHolidayKey + 5, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY6")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY6", dataToSend, baseIndexHolidayKey + 6, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY7")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY7", dataToSend, baseIndexHolidayKey + 7, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY8")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY8", dataToSend, baseIndexHolidayKey + 8, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY9")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY9", dataToSend, baseIndexHolidayKey + 9, index);
            index += 3;
        }

        return index;
    }

    private void setHolidatDateData(Map<String, Map<String, String>> pgmHolidayDateData, String holidayKey,
                                    byte[] dataToSend, int baseIndexHolidayKey, int index) {
        Map<String, String> pgmHolidayDateToSend = pgmHolidayDateData.get(holidayKey);
        // Only the low byte of the slot is sent, so the slot must stay below 256 to keep its
        // value.
        dataToSend[index] = (byte) (baseIndexHolidayKey & 0xFF);
        // The date digits are read as hex digits, so day "25" becomes 0x25. A null or non-hex DAY
        // or MONTH throws NumberFormatException.
        dataToSend[index + 1] = (byte) Integer.parseInt(pgmHolidayDateToSend.get("DAY"), 16);
        dataToSend[index + 2] = (byte) Integer.parseInt(pgmHolidayDateToSend.get("MONTH"), 16);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuDispositivos(Tag.TagsLeitura... tag) throws Exception {
        // LinkedHashMap keeps the results in the order they were read.
        Map<Tag.TagsLeitura, String> menuData = new LinkedHashMap<>();

        Type registeredType = new TypeToken<Map<Dispositivos.DeviceType, List<Boolean>>>(){}.getType();

        List<Tag.TagsLeitura> listTagsLeitura = Arrays.asList(tag);

        if (listTagsLeitura.contains(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL))
            menuData.putAll(readDevicesMenuGeneralTabData());

        // The map starts empty, so the key fob and sensor reads get empty lists unless the
        // registered-devices tag is in the same call. That read must stay before them.
        Map<Dispositivos.DeviceType, List<Boolean>> mapRegisteredDevices = new HashMap<>();
        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS)) {
            String registeredJsonData = readRegisteredDevice();
            menuData.put(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS, registeredJsonData);
            // The registered-device JSON is stored as read and also converted back into the
            // per-type map. The raw cast relies on registeredType to give the declared key and
            // value types.
            mapRegisteredDevices = (Map) new GsonConverter<>().fromJson(registeredJsonData, registeredType);
        }

        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES)) {
            // getOrDefault hands an empty list instead of null when the JSON has no entry for that
            // device type.
            List<Boolean> registeredControls = mapRegisteredDevices.getOrDefault(Dispositivos.DeviceType.KEY_FOB, Collections.emptyList());
            menuData.putAll(readDevicesKeyFobs(registeredControls));
        }

        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            List<Boolean> registeredSensors = mapRegisteredDevices.getOrDefault(Dispositivos.DeviceType.SENSOR, Collections.emptyList());
            menuData.putAll(readDevicesSensorsModelAndFirmware(registeredSensors));
        }

        return menuData;
    }

}
