package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.entity.BackupRF9000;
import br.com.pelretra.amtremotomodel.model.entity.BackupRF9000Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static br.com.pelretra.amtremotomodel.enums.PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE;
import static br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType.SENSOR;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.FULL_PANEL_EVENT_READING;
import static br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType.FULL_PANEL_EVENT_READING_WITH_CALLBACK;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR;

/**
 * AMT9000 panel model: the device menu, RF device backup and restore, and event buffer reading
 * over an 8192-event ring.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    @Override
    public Map<TagsLeitura,String>lerMenuDispositivos(TagsLeitura... params) throws Exception{

        Map<TagsLeitura,String> deviceMenuData = new LinkedHashMap<>();
        Type registeredType = new TypeToken<Map<Dispositivos.DeviceType, List<Boolean>>>(){}.getType();
        List<TagsLeitura> tags = Arrays.asList(params);

        if (tags.contains(TagsLeitura.DEVICES_MENU_RF_CHANNEL)) {
            deviceMenuData.putAll(readDevicesMenuGeneralTabData());
        }

        Map<Dispositivos.DeviceType, List<Boolean>> registeredDevicesMap = new HashMap<>();
        // Either tag needs the registered-device read, but the raw text is stored and parsed only
        // for CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS.
        if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS) || tags.contains(TagsLeitura.DEVICES_MENU_RF_CHANNEL)) {
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            String rawRegisteredDevices = readRegisteredDevice();
            if (tags.contains(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS)) {
                deviceMenuData.put(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS, rawRegisteredDevices);
                registeredDevicesMap = new GsonConverter<Map<Dispositivos.DeviceType, List<Boolean>>>().fromJson(rawRegisteredDevices, registeredType);
            }
        }


        if (tags.contains(TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            // The sensor list comes from the previous step, which fills it only when
            // CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS was also requested. Otherwise the list
            // is empty and no zone is flagged as registered. This step must stay after that read.
            deviceMenuData.putAll(readDevicesSensorsModelAndFirmware(registeredDevicesMap.getOrDefault(SENSOR, Collections.emptyList())));
        }



        return deviceMenuData;
    }





    @Override
    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception {

        return saveDeviceMenuGeneralTab(data);
    }

    private boolean saveDeviceMenuGeneralTab(Map<TagsEscrita, Object> data) throws Exception {

        boolean success = true;
        if (data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF)) {
            // The value must be a boxed Byte; any other type fails the cast.
            success = saveRfChannel((byte) data.get(TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF));
        }
        if (success) {
            // Also runs when no RF channel was given, since success then stays true.
            protocoloConexao.resetHashValue(WIRELESS_DEVICE_OR_BUS_DEVICE);
        }
        return success;
    }
    private boolean saveRfChannel(byte rfChannelData) throws Exception {

        int[] response = protocoloConexao.enviarComandoEscrita8000(new byte[]{rfChannelData},11290);
        return ProtocoloAMT8000.verificarResposta(response,61694);
    }

    private Map<TagsLeitura, String> readDevicesSensorsModelAndFirmware(List<Boolean> registeredSensors) throws Exception {
        Map<TagsLeitura, String> result = new LinkedHashMap<>();
        Map<TagsLeitura, String> zonesMap = lerMenuSetores();
        Type type = new TypeToken<List<Zona>>(){}.getType();
        GsonConverter<List<Zona>> gsonConverter = new GsonConverter<>();
        List<Zona> zonaList = gsonConverter.fromJson(zonesMap.get(CONFIG_SETORES_AMT_9000_ZONES_DATA), type);

        for (int j = 0; j < registeredSensors.size(); j++) {
            // Sensor j of the registered-sensor list lands at list position j + 160; sensor 0 goes
            // to position 160. This assumes zone ids run consecutively from 1, so that position
            // lines up with the 161..240 filter below. The zone list must hold at least 160 +
            // registeredSensors.size() entries.
            zonaList.get(j + 160).setSensorRegistered(registeredSensors.get(j));
        }
        result.put(CONFIG_SETORES_CONFIG_SENSOR, gsonConverter.toJson(
                zonaList.stream()
                        .filter(zone -> zone.getIdZona() >= 161 && zone.getIdZona() <= 240)
                        .collect(Collectors.toList())
        ));
        return result;
    }




    private int[] saveDuressDigitData(int[] data,int duressDigit){

        // Digits 0..9 become ASCII '0'..'9'; 5 gives 53, which is '5'. The passed array is changed
        // in place and returned.
        char duressChar = (char)(duressDigit+48);
        data[446]= duressChar;
        return data;

    }

    public Map<TagsLeitura, String> downloadWirelessDevices(CanceledActionService cancellationService) throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO,
                readWirelessDevicesRFs(cancellationService));
        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
       // A null cancellation service means the read is never cancelled.
       return downloadWirelessDevices(null);
    }

    public String readWirelessDevicesRFs(CanceledActionService cancellationService) throws Exception {
        List<BackupRF9000Devices> devicesList = new ArrayList<>();

        final int DEVICES_PER_PAGE = 64;  // Núm. de dispositivos para cada página
        final int DEVICE_SIZE = 13;       // Tamanho de cada struct RF9000Devices
        final int TOTAL_PAGES = 8;        // Núm. total de páginas
        final int HEADER_SIZE = 4;        // Tamanho fixo do cabeçalho

        int rfStackId = 0;
        int rfStackChannel = 0;

        for (int page = 1; page <= TOTAL_PAGES; page++) {
            // A cancel is checked before each page. Breaking still returns the devices already
            // read, with the stack id and channel from page 1 if it was read.
            if (cancellationService != null && cancellationService.isCanceled()) {
                break;
            }
            byte[] data = {(byte) (page & 0xFF)};

            ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
            ((Amt9000ConnectionProtocol) protocoloConexao).invalidateCache();
            int[] response = protocoloConexao.enviarComandoLeitura8000(data, 15387);
            // Keep-alive stays stopped across all pages and is restarted once after the loop. That
            // restart also runs after a cancel break.
            protocoloConexao.finalizarKeepAlive();
            if (page == 1 && response.length >= HEADER_SIZE) {
                // Stack id is little-endian from bytes 1 (low) and 2 (high), read from page 1
                // only. Bytes 0x34, 0x12 give 0x1234.
                rfStackId = (response[2] << 8) | (response[1] & 0xFF);
                rfStackChannel = response[3] & 0xFF;
            }

            // Whole 13-byte records after the 4-byte header; trailing partial bytes are dropped.
            // An 836-byte page gives (836 - 4) / 13 = 64 devices, and anything under 17 bytes
            // gives none.
            int maxSiz = (response.length - HEADER_SIZE) / DEVICE_SIZE;

            for (int i = 0; i < maxSiz; i++) {
                int offset = HEADER_SIZE + (i * DEVICE_SIZE);
                BackupRF9000Devices backup = new BackupRF9000Devices();
                // Each record holds four little-endian 16-bit fields at offsets 0..7, then five
                // single bytes. This layout must match the write in salvarMenuDispositivosSemFio.
                backup.setDeviceId((response[offset + 1] << 8) | (response[offset + 0] & 0xFF));
                backup.setDeviceAddress((response[offset + 3] << 8) | (response[offset + 2] & 0xFF));
                backup.setMacHopAddress((response[offset + 5] << 8) | (response[offset + 4] & 0xFF));
                backup.setMacGatewayAddress((response[offset + 7] << 8) | (response[offset + 6] & 0xFF));
                backup.setStatus(response[offset + 8] & 0xFF);
                backup.setLastNwkSeq(response[offset + 9] & 0xFF);
                backup.setDeviceType(response[offset + 10] & 0xFF);
                backup.setLastSeen(response[offset + 11] & 0xFF);
                backup.setKeyStatus(response[offset + 12] & 0xFF);

                devicesList.add(backup);
            }
        }

        BackupRF9000 backupRF9000 = new BackupRF9000();
        backupRF9000.setRfStackId(rfStackId);
        backupRF9000.setRfStackChannel(rfStackChannel);
        backupRF9000.setDevicesList(devicesList);
        protocoloConexao.iniciarKeepAlive();
        return new GsonConverter<BackupRF9000>().toJson(backupRF9000);
    }

    @Override
    public Boolean salvarMenuDispositivosSemFio(Map<TagsEscrita, Object> data) throws Exception {
        if(!data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_RESTAURAR_DISPOSITIVOS_SEM_FIO)){
            return false;
        }

        BackupRF9000 backupRF9000 = (BackupRF9000) data.get(TagsEscrita.CONFIG_DISPOSITIVOS_RESTAURAR_DISPOSITIVOS_SEM_FIO);
        List<BackupRF9000Devices> devices = backupRF9000.getDevicesList();
        int stackId = backupRF9000.getRfStackId();
        int stackChannel = backupRF9000.getRfStackChannel();

        final int DEVICES_PER_PAGE = 64;  // Núm. de dispositivos para cada página
        final int DEVICE_SIZE = 13;       // Tamanho de cada struct RF9000Devices
        final int TOTAL_PAGES = 8;        // Núm. total de páginas
        final int HEADER_SIZE = 4;        // Tamanho fixo do cabeçalho

        int deviceIndex = 0;
        // Only as many pages as the device list needs are sent. 100 devices fill page 1 with 64
        // and page 2 with 36, and the rest of page 2 is zero-filled. Devices past 8 * 64 = 512 are
        // never sent.
        for (int page = 1; page <= TOTAL_PAGES && deviceIndex < devices.size(); page++) {
            // Every page is a fixed 4 + 64*13 = 836 bytes.
            byte[] dataPage = new byte[HEADER_SIZE + (DEVICES_PER_PAGE * DEVICE_SIZE)];

            dataPage[0] = (byte) (page & 0xFF);
            dataPage[1] = (byte) (stackId & 0xFF);
            dataPage[2] = (byte) ((stackId >> 8) & 0xFF);
            dataPage[3] = (byte) stackChannel;

            for (int i = 0; i < DEVICES_PER_PAGE && deviceIndex < devices.size(); i++, deviceIndex++) {
                BackupRF9000Devices device = devices.get(deviceIndex);
                int index = HEADER_SIZE + (i * DEVICE_SIZE);
                dataPage[index] = (byte) (device.getDeviceId() & 0xFF);
                dataPage[index + 1] = (byte) ((device.getDeviceId() >> 8) & 0xFF);
                dataPage[index + 2] = (byte) (device.getDeviceAddress() & 0xFF);
                dataPage[index + 3] = (byte) ((device.getDeviceAddress() >> 8) & 0xFF);
                dataPage[index + 4] = (byte) (device.getMacHopAddress() & 0xFF);
                dataPage[index + 5] = (byte) ((device.getMacHopAddress() >> 8) & 0xFF);
                dataPage[index + 6] = (byte) (device.getMacGatewayAddress() & 0xFF);
                dataPage[index + 7] = (byte) ((device.getMacGatewayAddress() >> 8) & 0xFF);
                dataPage[index + 8] = (byte) device.getStatus();
                dataPage[index + 9] = (byte) device.getLastNwkSeq();
                dataPage[index + 10] = (byte) device.getDeviceType();
                dataPage[index + 11] = (byte) device.getLastSeen();
                dataPage[index + 12] = (byte) device.getKeyStatus();
            }
            int[] response = protocoloConexao.enviarComandoEscrita8000(dataPage, 11291);
            // Stops at the first rejected page. Earlier pages stay written, and the menu hash is
            // not reset.
            if(!ProtocoloAMT8000.verificarResposta(response,61694)){
                return false;
            }
        }
        // Reached with an empty device list too: nothing is written, but the result is still true.
        protocoloConexao.resetHashValue(WIRELESS_DEVICE_OR_BUS_DEVICE);
        return true;
    }

    @Override
    public int getPanelEventBufferSize() {
        return 8192;
    }
    @Override
    public boolean supportsReadingType(PanelEventReadingType panelEventReadingType) {
        return panelEventReadingType ==FULL_PANEL_EVENT_READING ||
               panelEventReadingType == FULL_PANEL_EVENT_READING_WITH_CALLBACK ||
               panelEventReadingType == CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK;
    }

    @Override
    public String readAllPanelEvents(AtomicBoolean isRunning) throws Exception {
        return readCompleteEventBuffer(null,isRunning);
    }

    @Override
    public String readAllPanelEventWithCallBack(CallbackService<EventPanelDataDto> callbackService,AtomicBoolean isRunning) throws Exception {
        return readCompleteEventBuffer (callbackService,isRunning);
    }
    public String readCompleteEventBuffer(
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning
    ) throws Exception {
        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto();

        final int LENGTH_PER_PAGE = 60;
        List<EventPanelDataDto.Event> eventList = eventPanelDataDto.getEventList();

        int currentEventPointer = eventPanelDataDto.getEventPointer();
        int currentPage = (currentEventPointer / LENGTH_PER_PAGE) + 1;
        int page = currentPage;
        int lastEventAdded = -1;
        int[] firstEventPage = null;

        // 137 pages of 60 events cover the 8192-event ring (137*60 = 8220). Pages are walked
        // backwards from the pointer's page, wrapping from 1 to 137.
        for (int pagesRead = 0; pagesRead < 137; pagesRead++) {
            if (page < 1) {
                page = 137;
            }

            // The current page is sent, then decremented for the next pass. Each page carries a
            // 3-byte header before its 16-byte event records.
            int[] eventPageData = readPanelEventBuffer(new byte[]{(byte) page--}, 16154, isRunning);
            // readPanelEventBuffer returns an empty array only after a stop, so either case here
            // means the reading was stopped. The events gathered so far are returned.
            if (!isRunning.get()||eventPageData.length == 0) {
                return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
            }

            if (firstEventPage == null) {
                // Number of events on the pointer's page that lie before the pointer. With pointer
                // 125: page 3, and 125 - 2*60 = 5 events, so bytes 3..83 of that page are taken
                // now.
                lastEventAdded = currentEventPointer - (currentPage - 1) * LENGTH_PER_PAGE;
                firstEventPage = eventPageData;
                eventList.addAll(translatePanelEventData(Arrays.copyOfRange(eventPageData, 3, lastEventAdded * 16 + 3)));
            } else {
                eventList.addAll(translatePanelEventData(Arrays.copyOfRange(eventPageData, 3, eventPageData.length)));
                if (callbackService != null) {
                    // Progress is reported only for pages after the first, whose events are held
                    // back until the end.
                    callbackService.updateOnRunning(eventPanelDataDto);
                }
            }
        }

        // The rest of the pointer's page is appended last because it holds the oldest events. A
        // pointer that is a multiple of 60 (e.g. 120) leaves the first slice empty, so the whole
        // page ends up here. The loop always sets firstEventPage before reaching this line or
        // returns early.
        eventList.addAll(translatePanelEventData(Arrays.copyOfRange(firstEventPage, lastEventAdded * 16 + 3, firstEventPage.length)));

        return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
    }
    @Override
    public String readLatestPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService, AtomicBoolean isRunning) throws Exception {

        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto();
        return customizedPanelEventReading(callbackService,isRunning,eventPanelDataDto,60);

    }
    @Override
    public String readPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                              AtomicBoolean isRunning,
                                              int numberOfEventToRead,
                                              int fromEvent
    ) throws Exception {
        EventPanelDataDto eventPanelDataDto = createEventPanelDataDto(fromEvent);
        return customizedPanelEventReading(callbackService,isRunning,eventPanelDataDto,numberOfEventToRead);
    }

    private EventPanelDataDto createEventPanelDataDto() throws Exception {
        int eventPointer = readPanelEventPointer();
        return createEventPanelDataDto(eventPointer);
    }
    private EventPanelDataDto createEventPanelDataDto(int eventPointer) {
        return new EventPanelDataDto(
                eventPointer,
                new ArrayList<>()
        );
    }
    private String customizedPanelEventReading(
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning,
            EventPanelDataDto eventPanelDataDto,
            int numberOfEventToRead
    ) throws Exception {
        // Asking for more than the ring holds would reread events already returned.
        if (numberOfEventToRead > 8192) {
            throw new RuntimeException("Number of events to read exceeds buffer size");
        }
        final int maxEventsPerReading = 60;
        // Zero or a negative count skips the loop and returns an empty event list.
        int eventsToRead = numberOfEventToRead;
        int events;
        int fromEvent = eventPanelDataDto.getEventPointer();

        while (eventsToRead > 0) {
            events = Math.min(eventsToRead, maxEventsPerReading);
            // Reads go backwards from the pointer in chunks of at most 60, wrapping through 8192.
            // Pointer 30 reading 100 events asks for 60 from 8162, then 40 from 8122.
            fromEvent = fromEvent - events;
            if (fromEvent < 1) {
                fromEvent += 8192;
            }

            boolean result = doCustomizedPanelEventReading(fromEvent, events, callbackService, isRunning, eventPanelDataDto);
            // Stops at the first failed or empty chunk. Events from earlier chunks are kept in the
            // result.
            if (!result) {
                return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
            }
            eventsToRead -= events;
        }
        return new GsonConverter<EventPanelDataDto>().toJson(eventPanelDataDto);
    }
    private boolean doCustomizedPanelEventReading(
            int fromEvent,
            int numberOfEventToRead,
            CallbackService<EventPanelDataDto> callbackService,
            AtomicBoolean isRunning,
            EventPanelDataDto eventPanelDataDto
    ) throws Exception {
        int[] response = sendCustomizedPanelEventReadingCommand(fromEvent, numberOfEventToRead, isRunning);

        if (isRunning.get() && response.length != 0) {
            // The first response byte is skipped; the 16-byte event records start after it.
            List<EventPanelDataDto.Event> reverseEventList = translatePanelEventData(Arrays.copyOfRange(response, 1, response.length));
            if (reverseEventList.isEmpty()) {
                return false;
            }
            eventPanelDataDto.getEventList().addAll(reverseEventList);
            // callbackService is dereferenced here without a null check, so callers of this path
            // must pass one.
            callbackService.updateOnRunning(eventPanelDataDto);
            return true;
        }
        return false;
    }
    private int[] sendCustomizedPanelEventReadingCommand(
            int fromEvent,
            int numberOfEventoToRead,
            AtomicBoolean isRunning
    ) throws Exception {
        byte[] dataToSend = {
                (byte) (fromEvent & 0x00FF),
                (byte) ((fromEvent & 0xFF00) >> 8),
                (byte) numberOfEventoToRead,
                0x01
        };
        return readPanelEventBuffer(dataToSend, 14592, isRunning);
    }

    private int[] readPanelEventBuffer(byte[] parameters, int readPanelEventCommand, AtomicBoolean isRunning) throws Exception{
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();
        int[] eventPageData = protocoloConexao.enviarComandoLeitura8000(parameters,readPanelEventCommand);
        // Stop is checked after the request returns, so stopping yields an empty array instead of
        // an exception.
        if(!isRunning.get()) return new int[0];
        // A null or empty reply, or one that verificarResposta matches against 61693, is treated
        // as a reading error.
        if(eventPageData == null || eventPageData.length ==0 ||           ProtocoloAMT8000.verificarResposta(eventPageData,61693)) {
            throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);
        }
        return eventPageData;
    }
    @Override
    public int readPanelEventPointer() throws Exception{
        ((Amt9000ConnectionProtocol) protocoloConexao).doNotCache();

        int[] response = protocoloConexao.enviarComandoLeitura8000(
                new byte[]{0},
                12291//command: Read current pointer of panelEvent
        );
        if(response == null || response.length == 0)
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);

        // Little-endian 16-bit pointer: bytes 0x7D, 0x00 give 125. Only 1..8192 is accepted,
        // matching the event buffer size.
        int panelEventPointer = ((response[1] & 0xFF) << 8) & 0xFF00 | (response[0] & 0xFF);

        if(panelEventPointer < 1 ||panelEventPointer > 8192)
            throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);

        return panelEventPointer;
    }
    private List<EventPanelDataDto.Event> translatePanelEventData(int[] panelEventData) throws Exception {

        int numberOfEvents = panelEventData.length / 16;
        List<EventPanelDataDto.Event> eventList = new ArrayList<>();
        // Walks records from last to first, so the list comes out in reverse buffer order. The
        // first pass (index numberOfEvents) never fits the bounds check, and trailing bytes short
        // of a full record are ignored.
        for (int eventToTranslate = numberOfEvents; eventToTranslate >= 0; eventToTranslate--) {
            int eventByteIndex = eventToTranslate * 16;
            if (eventByteIndex + 16 <= panelEventData.length) {
                EventPanelDataDto.Event event = translatePanelEventDataToEvent(Arrays.copyOfRange(panelEventData, eventByteIndex, eventByteIndex + 16));
                if (event != null) {
                    eventList.add(event);
                }
            }
        }
        return eventList;
    }
    private EventPanelDataDto.Event translatePanelEventDataToEvent(int[] eventData) throws Exception{
        if (eventData.length != 16) {
            throw new RuntimeException("data array is invalid to translate in panelEvent");
        }
        // Buffer index is big-endian (byte 0 high). The pointer and timestamp are little-endian.
        int bufferEventIndex = ((eventData[0] & 0xFF) << 8) & 0xFF00 | (eventData[1] & 0xFF);
        // Four hex digits from bytes 2 and 3, with every 'A' turned into '0'. Bytes 0x1A, 0x30
        // give "1A30", which becomes "1030". The empty-slot check below runs after this
        // replacement, so "AAAA" also counts as empty.
        String event = (String.format("%02X", eventData[2] & 0xFF) + String.format("%02X", eventData[3] & 0xFF)).toUpperCase().replaceAll("A","0");
        if (event.equals("FFFF") || event.equals("0000")  ) {
            return null;
        }
        String partition = String.valueOf(eventData[4] & 0xFF).toUpperCase().replaceAll("A","0");
        // Only the low nibble of byte 5 counts, as hundreds. Byte 5 = 0x12 with byte 6 = 34 gives
        // 2*100 + 34 = 234.
        int userZoneValue = (eventData[5] & 0xF) * 100 + (eventData[6] & 0xFF);
        String userZone = String.valueOf(userZoneValue).toUpperCase().replaceAll("A","0");
        // Unsigned 32-bit little-endian seconds since the epoch, formatted in UTC.
        long eventDateTimestamp = (eventData[7] & 0xFFL) | ((eventData[8] & 0xFFL) << 8) | ((eventData[9] & 0xFFL) << 16) | ((eventData[10] & 0xFFL) << 24);  // Construir o timestamp
        String eventDate = Instant.ofEpochSecond(eventDateTimestamp).atZone(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss"));
        int eventPermission = eventData[11] & 0xFF;
        int numberOfPhotos = eventData[15] & 0xFF;
        // Retornar um objeto EventPanelDataDto.Event com os valores extraídos
        return new EventPanelDataDto.Event(
                0,
                String.valueOf(numberOfPhotos),                     // Número de fotos (se houver)
                userZone,                // Zona
                partition,               // Partição
                eventDate,               // Data do evento
                event,                   // Código do evento
                "0",
                eventPermission == 0,
                bufferEventIndex                             // Índice do buffer
        );
    }

}
