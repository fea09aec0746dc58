/*
 * Adapts a ModeloCentral panel model to PanelEventReadingService by delegating to it. The buffer
 * size, pointer and full-read calls go straight to the model. Each callback read first asks the
 * model, through supportsReadingType, whether the matching PanelEventReadingType is supported; it
 * then casts that same model object to the callback interface and calls it, and otherwise throws a
 * RuntimeException. The all-events read checks FULL_PANEL_EVENT_READING_WITH_CALLBACK and uses
 * ReadAllPanelEventsWithCallBack, while the latest and counted reads both check
 * CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK and use CustomizedEventReadingWithCallBack.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading;

import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;

import java.util.concurrent.atomic.AtomicBoolean;

public class PanelEventReadingServiceImpl<E extends ModeloCentral> implements PanelEventReadingService {

    /**
     * Set once by the constructor and never null after it returns, so no method here checks it
     * again.
     */
    private final E panelModel;

    public PanelEventReadingServiceImpl(E panelModel) {
        validatePanelModel(panelModel);
        this.panelModel = panelModel;
    }

    @Override
    public int getPanelEventsBufferSize() {
        return panelModel.getPanelEventBufferSize();
    }

    @Override
    public int readPanelEventPointer() throws Exception {
        return panelModel.readPanelEventPointer();
    }

    @Override
    public String readAllPanelEvents(AtomicBoolean amtRunning) throws Exception {
        return panelModel.readAllPanelEvents(amtRunning);
    }

    @Override
    public String readAllPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                                 AtomicBoolean isAmtRunning) throws Exception {

        if (supportsReadingEventType(PanelEventReadingType.FULL_PANEL_EVENT_READING_WITH_CALLBACK)) {
            // Relies on the model implementing ReadAllPanelEventsWithCallBack whenever it reports
            // this type as supported; otherwise the cast throws ClassCastException rather than the
            // RuntimeException below.
            return ((ReadAllPanelEventsWithCallBack) this.panelModel)
                    .readAllPanelEventWithCallBack(callbackService, isAmtRunning);
        } else {
            throw new RuntimeException("Panel model without support for reading all events with callback.");
        }
    }

    @Override
    public String readLatestPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                                    AtomicBoolean isAmtRunning) throws Exception {
        if (supportsReadingEventType(PanelEventReadingType.CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK)) {
            // Shares its support check with readPanelEventsWithCallBack, so a model supports both
            // customized reads or neither.
            return ((CustomizedEventReadingWithCallBack) this.panelModel)
                    .readLatestPanelEventsWithCallBack(callbackService, isAmtRunning);
        } else {
            throw new RuntimeException("Panel model without support for reading latest events with callback.");
        }
    }

    @Override
    public String readPanelEventsWithCallBack(CallbackService<EventPanelDataDto> callbackService,
                                              AtomicBoolean isAmtRunning, int numberOfEventToRead,
                                              int fromEvent) throws Exception {

        if (supportsReadingEventType(PanelEventReadingType.CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK)) {
            // The count and starting event are passed to the model unchanged; no range check
            // happens here.
            return ((CustomizedEventReadingWithCallBack) this.panelModel)
                    .readPanelEventsWithCallBack(callbackService, isAmtRunning, numberOfEventToRead, fromEvent);
        } else {
            throw new RuntimeException("Panel model without support for reading events with callback.");
        }
    }

    @Override
    public boolean supportsReadingEventType(PanelEventReadingType panelEventReadingType) {
        return panelModel.supportsReadingType(panelEventReadingType);
    }

    /**
     * Rejects a null model at construction, so the delegating methods cannot fail later with a
     * NullPointerException on the model.
     */
    private void validatePanelModel(E panelModel) {
        if (panelModel == null) {
            throw new RuntimeException("Panel model is null");
        }
    }
}
