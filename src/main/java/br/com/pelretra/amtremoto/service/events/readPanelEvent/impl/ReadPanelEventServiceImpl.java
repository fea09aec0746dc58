/*
 * Wraps a protocol-level panel event reader so that event-list reads come back as parsed maps
 * instead of exceptions. Each read picks a reading mode the panel declares support for, passes the
 * shared callback service and the running flag down, and then parses the returned JSON text into a
 * map that must hold both PANEL_POINTER and EVENT_LIST. Any failure along the way, from the panel
 * or from parsing, is logged and becomes an empty map, so callers treat an empty map as no data.
 * The reader and callback service are fixed at construction.
 */
package br.com.pelretra.amtremoto.service.events.readPanelEvent.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.service.events.readPanelEvent.ReadPanelEventService;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.PanelEventReadingService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.PanelEventReadingServiceImpl;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReadPanelEventServiceImpl implements ReadPanelEventService {

    private static final String TAG = ReadPanelEventServiceImpl.class.getSimpleName();

    /**
     * Reader bound to one panel model; every read and every capability check goes through it.
     */
    private final PanelEventReadingService panelEventReadingService;

    /**
     * Passed unchanged to each callback-style read; the plain full read in
     * doCompletePanelEventReading is not given it.
     */
    private final CallbackService<EventPanelDataDto> callbackService;

    /**
     * Chooses the panel model once, at construction: the live connection's model when
     * CentralHelper reports a connection, otherwise a dummy panel. Because the field is final, an
     * instance built while disconnected keeps the dummy panel after a later connection.
     */
    public ReadPanelEventServiceImpl(CallbackService<EventPanelDataDto> callbackService) {
        this(new PanelEventReadingServiceImpl(
                CentralHelper.isConnected()
                        ? GlobalObjects.getConexao().getModeloCentral()
                        : CentralHelper.getDummyPanel()),
                callbackService
        );
    }

    public ReadPanelEventServiceImpl(PanelEventReadingService panelEventReadingService,
                                     CallbackService<EventPanelDataDto> callbackService) {
        this.panelEventReadingService = panelEventReadingService;
        this.callbackService = callbackService;
    }

    @Override
    public int getPanelEventsBufferSize() {
        // Has no try block, unlike the reads below, so any exception from the reader reaches the
        // caller.
        return this.panelEventReadingService.getPanelEventsBufferSize();
    }

    @Override
    public int readPanelEventPointer() {
        // Any exception is logged and turned into 0, so a caller receives 0 both for a failed read
        // and for a pointer that really is 0.
        try {
            return this.panelEventReadingService.readPanelEventPointer();
        } catch (Exception exception){
            LogRegister.getInstance().log(TAG,"readPanelEventPointer" ,
                    "Unexpected error to read panel event pointer.", exception);
            return 0;
        }
    }


    @Override
    public Map<String, Object> readAllPanelEvents(AtomicBoolean isRunning){
        // A stopped run returns an empty map before any panel traffic; this is the only read here
        // that checks the flag itself before starting.
        if (! isRunning.get()){ return Collections.emptyMap(); }

        // The catch blocks only choose the log message; every caught exception ends in the empty
        // map returned below.
        try {
            String eventsData = doCompletePanelEventReading(isRunning);
            return transformPanelModelResponse(eventsData);
        } catch (InvalidJsonException invalidJsonException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Failure to interpret the response from the event reading.",
                    invalidJsonException);

        } catch (RuntimeException runtimeException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Internal error in interpreting the event reading response.",
                    runtimeException);

        } catch (Exception exception){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Unexpected error in interpreting the event reading response.",
                    exception);
        }

        return Collections.emptyMap();
    }

    private String doCompletePanelEventReading(AtomicBoolean isRunning) throws Exception{
        // Uses the full reading with callback when the panel declares support for it; otherwise it
        // falls back to the plain full reading.
        if (panelEventReadingService.supportsReadingEventType(
                PanelEventReadingType.FULL_PANEL_EVENT_READING_WITH_CALLBACK)) {
            return this.panelEventReadingService.readAllPanelEventsWithCallBack(this.callbackService, isRunning);
        } else {
            return this.panelEventReadingService.readAllPanelEvents(isRunning);
        }
    }

    @Override
    public Map<String, Object> readLatestPanelEventsWithCallBack(AtomicBoolean isRunning){
        try {
            // The capability check is inside the try block, so a panel without customized callback
            // reading, or a check that throws, yields an empty map with no read.
            if (! panelSupportCustomizedPanelEventReadingWithCallBack() ){ return Collections.emptyMap(); }
            String eventsData = this.panelEventReadingService.readLatestPanelEventsWithCallBack(this.callbackService, isRunning);
            return transformPanelModelResponse(eventsData);

        } catch (InvalidJsonException invalidJsonException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Failure to interpret the response from the event reading.",
                    invalidJsonException);

        } catch (RuntimeException runtimeException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Internal error in interpreting the event reading response.",
                    runtimeException);

        } catch (Exception exception){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Unexpected error in interpreting the event reading response.",
                    exception);
        }

        return Collections.emptyMap();
    }

    @Override
    public Map<String,Object> readLatestPanelEventsWithCallBack(AtomicBoolean isRunning, int fromEvent){
        try {
            if (! panelSupportCustomizedPanelEventReadingWithCallBack() ){ return Collections.emptyMap(); }
            // Reads a fixed batch of 60 events; with fromEvent 100 this makes the same reader call
            // as readPanelEventsWithCallBack(isRunning, 60, 100).
            String eventsData = this.panelEventReadingService.readPanelEventsWithCallBack(this.callbackService, isRunning, 60, fromEvent);
            return transformPanelModelResponse(eventsData);

        } catch (InvalidJsonException invalidJsonException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Failure to interpret the response from the event reading.",
                    invalidJsonException);

        } catch (RuntimeException runtimeException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Internal error in interpreting the event reading response.",
                    runtimeException);

        } catch (Exception exception){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Unexpected error in interpreting the event reading response.",
                    exception);
        }

        return Collections.emptyMap();
    }

    @Override
    public Map<String, Object> readPanelEventsWithCallBack(AtomicBoolean isRunning, int numberOfEventToRead, int fromEvent) {
        try {
            // Same guard and error handling as the other customized reads; numberOfEventToRead and
            // fromEvent are not validated here.
            if (! panelSupportCustomizedPanelEventReadingWithCallBack() ){ return Collections.emptyMap(); }
            String eventsData = this.panelEventReadingService.readPanelEventsWithCallBack(this.callbackService, isRunning,
                    numberOfEventToRead, fromEvent);
            return transformPanelModelResponse(eventsData);

        } catch (InvalidJsonException invalidJsonException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Failure to interpret the response from the event reading.",
                    invalidJsonException);

        } catch (RuntimeException runtimeException){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Internal error in interpreting the event reading response.",
                    runtimeException);

        } catch (Exception exception){
            LogRegister.getInstance().log(TAG,"readPanelEvent" ,
                    "Unexpected error in interpreting the event reading response.",
                    exception);
        }

        return Collections.emptyMap();
    }


    /**
     * True when the reader supports the customized reading with callback that all three latest and
     * ranged reads require.
     */
    private boolean panelSupportCustomizedPanelEventReadingWithCallBack() {
        return panelEventReadingService.supportsReadingEventType(
                PanelEventReadingType.CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK
        );
    }


    private Map<String, Object> transformPanelModelResponse(String eventsData)
            throws InvalidJsonException, RuntimeException{
        // Null or empty text is raised as InvalidJsonException, so callers log it under the
        // parse-failure message.
        if (eventsData == null || eventsData.isEmpty()) { throw new InvalidJsonException("Panel response is null or empty"); }

        JsonConverter<Map<String, Object>> jsonConverter = new GsonConverter<>();

        // The raw Map class is the target type, so values come back as plain Object and nothing
        // beyond the two keys below is checked.
        Type mapGsonType = Map.class;
        Map<String, Object> panelEventMap = jsonConverter.fromJson(eventsData, mapGsonType);

        // Only the presence of the keys is checked; their values are not inspected, so an empty
        // EVENT_LIST still passes.
        boolean eventMapContainsExpectedKeys = panelEventMap.containsKey("PANEL_POINTER") &&
                panelEventMap.containsKey("EVENT_LIST");

        if (! eventMapContainsExpectedKeys){ throw new InvalidJsonException("Event json without expected keys"); }

        return panelEventMap;
    }

}
