package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    private final ParseHelper parseHelper;

    /**
     * Salvar a configuração da aba PGM para a AMT 9000.
     * Os dados são enviados em páginas de PGMs.
     *
     * @param data Mapa contendo as configurações (chave: TagsEscrita, valor: objeto correspondente)
     * @return boolean indicando sucesso ou falha
     * @throws Exception em caso de erro na comunicação
     */
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> data, CanceledActionService canceledActionService) throws Exception {
        if (data.containsKey(Tag.TagsEscrita.CONFIG_PGM)) {
            @SuppressWarnings("unchecked")
            List<PGM> pgms = (List<PGM>) data.get(Tag.TagsEscrita.CONFIG_PGM);

            final int PGMS_PER_PAGE = CachePageHelper.CacheLayout.CMD_PGM.getEntitiesPerPage();
            final int TOTAL_PAGES = CachePageHelper.CacheLayout.CMD_PGM.getTotalPages();

            for (int page = 1; page <= TOTAL_PAGES; page++) {
                if (canceledActionService != null && canceledActionService.isCanceled()) {
                    return false;
                }

                byte[] buffer = new byte[1 + (PGMS_PER_PAGE * 125)];
                buffer[0] = (byte) (page & 0xFF);

                for (int i = 0; i < PGMS_PER_PAGE; i++) {
                    int pgmId = ((page - 1) * PGMS_PER_PAGE) + i;
                    if (pgmId >= pgms.size()) break;

                    PGM pgm = pgms.get(pgmId);
                    int offset = 1 + (i * 125);
                    buildPgmData(pgm, buffer, offset);
                }

                protocoloConexao.enviarComandoEscrita8000(buffer, 0x221B);
                protocoloConexao.finalizarKeepAlive();
            }
        }

        protocoloConexao.iniciarKeepAlive();
        protocoloConexao.resetHashValue(PanelSettingMenu.PGM);
        return true;
    }

    private void buildPgmData(PGM pgm, byte[] buffer, int offset) {
        int idx = offset;

        // --- 1. Dados Básicos ---
        buffer[idx++] = (byte) (pgm.getEvento() & 0xFF);
        buffer[idx++] = (byte) (pgm.getModoOperacao() & 0xFF);

        // --- 2. Partições ---
        int partition = 0;
        if (pgm.isParticao1()) partition |= 0x01;
        if (pgm.isParticao2()) partition |= 0x02;
        if (pgm.isParticao3()) partition |= 0x04;
        if (pgm.isParticao4()) partition |= 0x08;
        if (pgm.isParticao5()) partition |= 0x10;
        if (pgm.isParticao6()) partition |= 0x20;
        if (pgm.isParticao7()) partition |= 0x40;
        if (pgm.isParticao8()) partition |= 0x80;
        buffer[idx++] = (byte) partition;

        // --- 3. Tempo Programado ---
        int periodTime = (pgm.getModoOperacao() == 0) ? 0 : pgm.getTempoProgramado();
        buffer[idx++] = (byte) (periodTime & 0xFF);
        buffer[idx++] = (byte) ((periodTime >> 8) & 0xFF);

        // --- 4. Agenda (calendário) ---
        buildCalendar(pgm.getSchedule(), buffer, idx);
        idx += 105;

        // --- 5. Nome do PGM (15 bytes) ---
        byte[] name = pgm.getNomePgm() != null ? pgm.getNomePgm().getBytes() : new byte[0];
        for (int i = 0; i < 15; i++) {
            buffer[idx++] = (i < name.length) ? name[i] : 0;
        }
    }

    /**
     * Constrói a parte do calendário: semanal + feriados
     */
    private void buildCalendar(PgmAutoAtvDtv schedule, byte[] buffer, int offset) {
        int idx = offset;

        // Semana
        for (int i = 1; i <= 7; i++) {
            // Horários de ligar e desligar
            int[] hOnOff = parseHour(schedule.getWeekdayHourToTurnOn(i));
            int[] hOffOff = parseHour(schedule.getWeekdayHourToTurnOff(i));

            buffer[idx++] = (byte) hOnOff[0];
            buffer[idx++] = (byte) hOnOff[1];
            buffer[idx++] = (byte) hOffOff[0];
            buffer[idx++] = (byte) hOffOff[1];

            // Permissões
            int permission = 0;
            if (schedule.getWeekdayToTurnOn(i)) permission |= 0x01;
            if (schedule.isWeekdayToTurnOff(i)) permission |= 0x02;
            buffer[idx++] = (byte) permission;
        }

        // Feriados
        for (int i = 1; i <= 10; i++) {
            String[] date = schedule.getHolidayDate(i).split("/");
            int day = Integer.parseInt(date[0]);
            int month = Integer.parseInt(date[1]);

            int[] hOn = parseHour(schedule.getHolidayHourToTurnOn(i));
            int[] hOff = parseHour(schedule.getHolidayHourToTurnOff(i));

            buffer[idx++] = (byte) day;
            buffer[idx++] = (byte) month;

            buffer[idx++] = (byte) hOn[0];
            buffer[idx++] = (byte) hOn[1];
            buffer[idx++] = (byte) hOff[0];
            buffer[idx++] = (byte) hOff[1];

            int permission = 0;
            if (schedule.getHolidayToTurnOn(i)) permission |= 0x01;
            if (schedule.getHolidayToTurnOff(i)) permission |= 0x02;
            buffer[idx++] = (byte) permission;
        }
    }

    /**
     * Converte uma string no formato HH:mm em um array [horas, minutos].
     * Se a string for nula ou estiver vazia, retorna 00:00.
     */
    private int[] parseHour(String time) {
        if (time == null || time.isEmpty()) return new int[]{0, 0};

        String[] parts = time.split(":");
        return new int[]{
                Integer.parseInt(parts[0]),
                Integer.parseInt(parts[1])
        };
    }

    /**
     * Lê a configuração completa do menu de mensagens da AMT-9000.
     * 
     * @return Map contendo CONFIG_MENSAGEM_9000 com os dados do menu de mensagens
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        Map<Tag.TagsLeitura, String> result = new LinkedHashMap<>();
        Mensagem messages = new Mensagem();

        byte[] data = new byte[]{1, 0};
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x311C);

        int structureSize = (response[1] << 8) | response[0];
        int i = 4;
        messages.setNomeCentral(extractName(response, i, structureSize));
        i += structureSize;

        List<BaseMessage> partitions = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            partitions.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setBasePartitionsList(partitions);

        List<BaseMessage> keyboards = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            keyboards.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setKeyboardMessageList(keyboards);

        List<BaseMessage> busDevices = new ArrayList<>();
        for (int j = 1; j <= 8; j++) {
            busDevices.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        busDevices.add(new BaseMessage(9, extractName(response, i, structureSize)));
        i += structureSize;
        messages.setBusDevicesList(busDevices);

        List<BaseMessage> pgms = new ArrayList<>();
        for (int j = 1; j <= 26; j++) {
            pgms.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setPgmList(pgms);

        List<BaseMessage> repeaters = new ArrayList<>();
        for (int j = 1; j <= 4; j++) {
            repeaters.add(new BaseMessage(j, extractName(response, i, structureSize)));
            i += structureSize;
        }
        messages.setRepeatersList(repeaters);

        result.put(Tag.TagsLeitura.CONFIG_MENSAGEM_9000, new GsonConverter<Mensagem>().toJson(messages));
        return result;
    }

    /**
     * Extrai um nome de dentro de uma resposta da central.
     */
    private String extractName(int[] buffer, int offset, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) buffer[offset + i];
        }
        return new String(bytes).trim().replace("\u0000", "");
    }

    /**
     * Salva o bloco completo de mensagens na central AMT-9000.
     */
    @Override
    public boolean saveMenuMessages(Map<Tag.TagsEscrita, Object> values) throws Exception {
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_9000)) {
            Mensagem messages = (Mensagem) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_9000);
            int structureSize = 15;

            byte[] data = new byte[4 + ((1 + 8 + 8 + 9 + 26 + 4) * structureSize)];

            int i = 0;
            data[i++] = (byte) structureSize;
            data[i++] = 0x00;
            data[i++] = 0x01;
            data[i++] = 0x00;

            copyName(messages.getNomeCentral(), data, i, structureSize);
            i += structureSize;

            for (int j = 0; j < 8; j++) {
                String name = j < messages.getBasePartitionsList().size()
                        ? messages.getBasePartitionsList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 8; j++) {
                String name = j < messages.getKeyboardMessageList().size()
                        ? messages.getKeyboardMessageList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 9; j++) {
                String name = j < messages.getBusDevicesList().size()
                        ? messages.getBusDevicesList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 26; j++) {
                String name = j < messages.getPgmList().size()
                        ? messages.getPgmList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            for (int j = 0; j < 4; j++) {
                String name = j < messages.getRepeatersList().size()
                        ? messages.getRepeatersList().get(j).getDescription() : "";
                copyName(name, data, i, structureSize);
                i += structureSize;
            }

            protocoloConexao.enviarComandoEscrita8000(data, 0x211C);
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.MESSAGES);
        return true;
    }

    private void copyName(String name, byte[] buffer, int offset, int size) {
        byte[] bytes = (name != null ? name : "").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < size; i++) {
            buffer[offset + i] = (i < bytes.length) ? bytes[i] : 0x00;
        }
    }

    @Override
    public int getNumberOfPanicMessages() {
        return 0;
    }

    @Override
    public int getNumberOfFireMessages() {
        return 0;
    }

    @Override
    public int getNumberOfBusMessages() {
        return 9;
    }

    @Override
    public int getNumberOfKeyboardMessages() {
        return 8;
    }

    @Override
    public int getNumberOfSirenMessages() {
        return 0;
    }

    @Override
    public int getNumberOfRepeatersMessages() {
        return 4;
    }

    /**
     * Lê a configuração atual dos eventos PUSH habilitados/desabilitados
     * diretamente da central AMT-9000.
     *
     * @return Map com a chave {@link Tag.TagsLeitura#CONFIG_EVENTOS_PUSH_HABILITADOS}
     *         e a lista de {@link EventoPush} correspondente em JSON.
     * @throws Exception se a resposta da central for inválida ou houver falha de comunicação.
     */
    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[1], 0x3E1A);

        if (response == null || response.length < 176) {
            throw new RuntimeException("Invalid panel response to read enabled events");
        }

        List<EventoPush> enabledEventList = new ArrayList<>();

        for (int i = 0; i < 88; i++) {
            int eventId = i + 1;

            // Encerr.
            EventoPush closeningEvent = new EventoPush();
            closeningEvent.setIdEvento(eventId);
            closeningEvent.setTipo(1);
            closeningEvent.setNome(getEnabledEventDescription(eventId, true));

            int closeningEventData = response[i];
            closeningEvent.setServerMonitoring1(parseHelper.isBitSet(closeningEventData, 2));
            closeningEvent.setServerMonitoring2(parseHelper.isBitSet(closeningEventData, 3));
            closeningEvent.setServerMonitoring3(parseHelper.isBitSet(closeningEventData, 4));
            closeningEvent.setCloud(parseHelper.isBitSet(closeningEventData, 5));
            enabledEventList.add(closeningEvent);

            // Abertura
            EventoPush openingEvent = new EventoPush();
            openingEvent.setIdEvento(eventId);
            openingEvent.setTipo(0);
            openingEvent.setNome(getEnabledEventDescription(eventId, false));

            int openingEventData = response[i + 88];
            openingEvent.setServerMonitoring1(parseHelper.isBitSet(openingEventData, 2));
            openingEvent.setServerMonitoring2(parseHelper.isBitSet(openingEventData, 3));
            openingEvent.setServerMonitoring3(parseHelper.isBitSet(openingEventData, 4));
            openingEvent.setCloud(parseHelper.isBitSet(openingEventData, 5));
            enabledEventList.add(openingEvent);
        }

        return new LinkedHashMap<Tag.TagsLeitura, String>() {{
            put(Tag.TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS, new GsonConverter<>().toJson(enabledEventList));
        }};
    }

    private String getEnabledEventDescription(int eventId, boolean isCloseningEvent) {
        if (isCloseningEvent) {
            EventoPush.CloseningEvents eventEnum = EventoPush.CloseningEvents.fromId(eventId);
            return eventEnum != null ? eventEnum.getDescription() : "UNKNOWN";
        } else {
            EventoPush.OpeningEvents eventEnum = EventoPush.OpeningEvents.fromId(eventId);
            return eventEnum != null ? eventEnum.getDescription() : "UNKNOWN";
        }
    }

    /**
     * Salva as permissões dos eventos na central AMT-9000.
     *
     * @param valores Mapa contendo a lista de eventos.
     * @return {@code true} se a operação foi concluída com sucesso; {@code false} caso contrário.
     * @throws Exception em caso de falha na comunicação.
     */
    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        if (!valores.containsKey(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS)) {
            return true;
        }

        @SuppressWarnings("unchecked")
        List<EventoPush> allEventPermissions = (List<EventoPush>) valores.get(Tag.TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS);

        if (allEventPermissions == null || allEventPermissions.isEmpty()) {
            return false;
        }

        byte[] dataToSend = new byte[176];

        for (EventoPush enabledEvent : allEventPermissions) {
            int eventIndex = (enabledEvent.getIdEvento() - 1);

            if (enabledEvent.getTipo() == 1) {
                // bit 2: Monitoramento 1, bit 3: Monitoramento 2, bit 4: Monitoramento 3, bit 5: Nuvem
                updateBitData(dataToSend, eventIndex, 2, enabledEvent.isServerMonitoring1());
                updateBitData(dataToSend, eventIndex, 3, enabledEvent.isServerMonitoring2());
                updateBitData(dataToSend, eventIndex, 4, enabledEvent.isServerMonitoring3());
                updateBitData(dataToSend, eventIndex, 5, enabledEvent.isCloud());
            } else {
                updateBitData(dataToSend, 88 + eventIndex, 2, enabledEvent.isServerMonitoring1());
                updateBitData(dataToSend, 88 + eventIndex, 3, enabledEvent.isServerMonitoring2());
                updateBitData(dataToSend, 88 + eventIndex, 4, enabledEvent.isServerMonitoring3());
                updateBitData(dataToSend, 88 + eventIndex, 5, enabledEvent.isCloud());
            }
        }

        int[] dadosResposta = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2e1a);

        if (!ProtocoloAMT8000.verificarResposta(dadosResposta, 0xF0FE)) {
            return false;
        }

        protocoloConexao.resetHashValue(PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION);
        return true;
    }

    /**
     * Registra um dispositivo sem fio na central AMT-9000.
     *
     * <p>
     * Esta função envia o byte <b>CHR</b> (deviceType) duas vezes no comando:
     * </p>
     *
     * <ul>
     *   <li><b>index 1</b> → tipo do dispositivo (CHR de registro)</li>
     *   <li><b>index 4</b> → CHR do dispositivo (repetido)</li>
     * </ul>
     *
     * @param deviceType O tipo CHR do dispositivo conforme a AMT-9000.
     * @param deviceIndex número seqüencial do dispositivo
     * @param operation - código da operação
     * @param dialog - objeto para obtenção do status de cancelamento
     *
     * @return Array contendo a resposta bruta da central.
     * @throws Exception se ocorrer erro de comunicação.
     */
    public int[] registerWirelessDevice(int deviceType, int deviceIndex, int operation, CanceledActionService dialog) throws Exception {
        byte[] data = new byte[5];

        data[0] = (byte) operation; // operação
        data[1] = (byte) deviceType; // tipo
        data[2] = (byte) (deviceIndex & 0xFF); // id Dispositivo (2 bytes, LSB)
        data[3] = (byte) ((deviceIndex >> 8) & 0xFF); // id Dispositivo (2 bytes, MSB)
        data[4] = (byte) deviceType; // Tipo (2º Byte)

        // Invalida o cache da central para garantir dados atualizados
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        return protocoloConexao.enviarComandoEscrita8000(data, 0x2c1e);
    }

    /**
     * Remove dispositivos sem fio (AMT-9000).
     *
     * @param deviceType     CHR do tipo de dispositivo
     * @param deviceIndexes  Lista de IDs dos dispositivos a remover
     * @param baseDialog     objeto para obtenção do status de cancelamento
     * @return Mapa com ID do dispositivo como chave e status de remoção como valor.
     */
    public Map<Integer, Integer> remove9000WirelessDevices(int deviceType,
                                                              List<Integer> deviceIndexes,
                                                              CanceledActionService baseDialog) throws Exception {
        int payloadSize = 2 + (deviceIndexes.size() * 3);
        byte[] data = new byte[payloadSize];

        data[0] = 0x00; // Operação = remover
        data[1] = (byte) deviceType; // Tipo único do dispositivo

        int bufferOffset = 2;

        for (Integer index : deviceIndexes) {
            data[bufferOffset++] = (byte) (index & 0xFF);
            data[bufferOffset++] = (byte) ((index >> 8) & 0xFF);
            data[bufferOffset++] = (byte) deviceType;
        }

        // Invalida o cache da central para garantir dados atualizados
        ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
        // Envia o comando
        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 0x2c1e);

        Map<Integer, Integer> removalStatusMap = new HashMap<>();

        int headerSize = (response[0] == 0xE7) ? 10 : 8;
        int listStartOffset = headerSize + 6;
        int i = 0;
        for (int responsePointer = listStartOffset; i < deviceIndexes.size() && responsePointer + 2 < response.length; responsePointer += 3, i++) {
            int returnedIndex = (response[responsePointer] & 0xFF) | ((response[responsePointer + 1] & 0xFF) << 8);
            int status = response[responsePointer + 2];
            removalStatusMap.put(returnedIndex, status);
        }

        return removalStatusMap;
    }

    /**
     * Lê os dispositivos registrados na AMT-9000 e retorna como Map JSON.
     */
    @Override
    public String readRegisteredDevice(Map<Tag.TagsLeitura, String> dataAux) throws Exception {
        byte[] payload = {};
        int[] data = protocoloConexao.enviarComandoLeitura8000(payload, 0x3c1a);

        if (ProtocoloAMT8000.verificarResposta(data, 0xF0FE)) {
            throw new Exception("Command sent invalid");
        }

        Map<Dispositivos.DeviceType, Object> devicesMap = new LinkedHashMap<>();
        devicesMap.put(Dispositivos.DeviceType.KEY_FOB, readDeviceByType(data, 1000, 5, 0));
        devicesMap.put(Dispositivos.DeviceType.SENSOR, readDeviceByType(data, 80, 130, 0));
        devicesMap.put(Dispositivos.DeviceType.REPEATER, readDeviceByType(data, 4, 140, 0));

        return new GsonConverter<Map<Dispositivos.DeviceType, Object>>().toJson(devicesMap);
    }

    private List<Boolean> readDeviceByType(int[] data, int deviceNumbers, int byteStart, int bitStart) {
        List<Boolean> values = new ArrayList<>();
        int bit = bitStart;
        int currentByte = byteStart;
        for (int i = 0; i < deviceNumbers; i++) {
            if (bit == 8) {
                bit = 0;
                currentByte++;
            }

            boolean isRegistered = (data[currentByte] & (1 << bit)) != 0;
            values.add(isRegistered);
            bit++;
        }

        return values;
    }

    /**
     * Lê os dados da aba "Geral" do menu de Dispositivos da AMT-9000 para um mapa de campo-valor.
     * Atualmente, esta aba apenas lê o canal RF.
     *
     * @return Mapa de {@link Tag.TagsLeitura} para seus respectivos valores em String.
     * @throws Exception se a comunicação com a central falhar.
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuGeneralTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        data.put(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL, String.valueOf(readRfChannel()));
        return data;
    }

    /**
     * Lê o canal RF configurado na central a partir da resposta do comando de leitura de dispositivos.
     *
     * @return Canal RF como {@code int}.
     * @throws Exception se a resposta da central for nula ou inválida.
     */
    private int readRfChannel() throws Exception {
        byte[] payload = {0};
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(payload, 0x3c1a);

        if (responseData == null || responseData.length < 137) {
            throw new Exception("invalid response in method lerCanalRf");
        }

        return responseData[4];
    }
}
