/*
 * Reads events from the connected panel model: the pointer as an int, and the event buffer as text
 * parsed into a map that must contain PANEL_POINTER and EVENT_LIST. Failures are logged and turned
 * into -1 or an empty map rather than thrown.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.ReadPanelEventService;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ReadPanelEventServiceImpl implements ReadPanelEventService {

    private static final String TAG = ReadPanelEventServiceImpl.class.getSimpleName();

    private final ModeloCentral panelModel;

    /**
     * Takes the panel model from the global connection when constructed, so later changes to that
     * connection are not seen by this instance.
     */
    public ReadPanelEventServiceImpl() {
        this(GlobalObjects.getConexao().getModeloCentral());
    }

    public ReadPanelEventServiceImpl(ModeloCentral panelModel) {
        this.panelModel = panelModel;
    }

    @Override
    public int readPanelEventPointer() {

        try {
            return this.panelModel.readPanelEventPointer();

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readPanelEventPointer", "Erro ao ler o ponteiro da central", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPanelEventPointer", "Falha na comunicação durante a leitura do ponteiro da central", exception);
        }
        // -1 marks any failure; callers must treat a negative value as no pointer.
        return -1;
    }

    @Override
    public Map<String, Object> readPanelEvent(AtomicBoolean isRunning) {

        // A stopped flag returns an empty, immutable map without contacting the panel;
        // PanelEventManagerServiceImpl treats an empty map as a failed read.
        if (!isRunning.get()) {
            return Collections.emptyMap();
        }

        try {

            Validator validator = new DataValidator();

            String eventsData = this.panelModel.lerBufferEventos(isRunning);
            JsonConverter<Map<?, ?>> jsonConverter = new GsonConverter<>();
            // The text is parsed into an untyped Map and cast unchecked. Number values keep
            // whatever type the converter gives, and PanelEventManagerServiceImpl expects that
            // type to be Double.
            Map<String, Object> panelEventMap = (Map<String, Object>) jsonConverter.fromJson(eventsData, (Type) Map.class);

            if (validator.isNullOrEmpty(panelEventMap)) {
                throw new InvalidJsonException("Json de eventos inválido");
            }
            // Both keys are required; a map missing either is logged and replaced by an empty map.
            if (!panelEventMap.containsKey("PANEL_POINTER") || !((panelEventMap.containsKey("EVENT_LIST")))) {
                throw new InvalidJsonException("Json de eventos sem todas as chaves necessárias");
            }

            return panelEventMap;

        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(TAG, "readPanelEvent", "Falha inesperada na interpretação da leitura dos eventos da central", invalidJsonException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPanelEvent", "Falha na comunicação durante a leitura do ponteiro da central", exception);
        }
        return Collections.emptyMap();
    }
}
