/*
 * Coordinates panel event lists between the live panel, a saved-event store and the user registry.
 * A panel read goes readPanelEvent, then JSON key-value text, then
 * eventWrapper.traduzirDadosLidos. The translated EventoCentral list is kept in the raw map under
 * INTERNAL_EVENT_LIST, so pointer and events travel together to either an EventPaneDto or the
 * store. Saved lists come back as maps, have each USER_NAME refreshed from the current users, and
 * one chosen entry can be turned back into events through the same JSON-and-translate path. Every
 * public operation except delete catches its failures, logs them and returns an empty list, an
 * empty DTO or false.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.BaseEventWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.EventWrapperFactory;
import br.com.pelretra.amtremoto.service.PanelEventManagerService;
import br.com.pelretra.amtremoto.service.ReadPanelEventService;
import br.com.pelretra.amtremoto.service.SavedPanelEventManagerService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotomodel.model.service.UsuarioService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class PanelEventManagerServiceImpl implements PanelEventManagerService {

    private static final String TAG = PanelEventManagerServiceImpl.class.getSimpleName();
    /**
     * Private key added to the panel's raw event map to carry the translated list; it is put only
     * after the map has been serialized, so it never reaches the translator.
     */
    private static final String INTERNAL_EVENT_LIST = "INTERNAL_EVENT_LIST";

    private final Validator validator;
    private final UsuarioService userService;
    private final BaseEventWrapper eventWrapper;
    private final GenerateStringJson generateStringJson;
    private final ReadPanelEventService readPanelEventService;
    private final SavedPanelEventManagerService savedPanelEventManagerService;

    /**
     * Only the saved-event store and validator are set here. deleteSavedPanelEventsByCustomerId is
     * the one operation that needs nothing else; the others reach a null collaborator, and the
     * resulting NullPointerException is caught and logged, so they return their empty or false
     * result.
     */
    public PanelEventManagerServiceImpl() {
        this.savedPanelEventManagerService = new SavedPanelEventsJsonManagerServiceImpl();
        this.readPanelEventService = null;
        this.generateStringJson = null;
        this.eventWrapper = null;
        this.userService = null;
        this.validator = new DataValidator();
    }

    /**
     * Builds the default collaborators, with the event translator chosen by EventWrapperFactory
     * from panelId. ReadPanelEventServiceImpl takes its panel model from the global connection, so
     * that connection must be set before this runs.
     */
    public PanelEventManagerServiceImpl(int panelId) {
        this(new SavedPanelEventsJsonManagerServiceImpl(),
                new ReadPanelEventServiceImpl(),
                new GenerateStringJson(),
                EventWrapperFactory.getEventWrapper(panelId),
                new UsuarioService(),
                new DataValidator());
    }

    /**
     * Takes every collaborator from the caller; none is checked for null here.
     */
    public PanelEventManagerServiceImpl(SavedPanelEventManagerService savedPanelEventManagerService,
                                        ReadPanelEventService readPanelEventService,
                                        GenerateStringJson generateStringJson,
                                        BaseEventWrapper eventWrapper,
                                        UsuarioService userService,
                                        Validator validator) {

        this.savedPanelEventManagerService = savedPanelEventManagerService;
        this.readPanelEventService = readPanelEventService;
        this.generateStringJson = generateStringJson;
        this.eventWrapper = eventWrapper;
        this.userService = userService;
        this.validator = validator;
    }

    @Override
    public List<Map<String, ?>> loadSavedPanelEventList(long customerId) {

        try {

            // A customerId of zero or below is rejected before the store is queried; like every
            // throw in this try, it ends in a log entry and an empty list.
            if (customerId <= 0) throw new RuntimeException("Cliente inválido");

            List<Map<String, ?>> savedPanelEventList = savedPanelEventManagerService.loadSavedPanelEventList(customerId);

            // An empty store result is treated as a failure, so callers see the same empty list
            // for no saved events and for an error.
            if (validator.isNullOrEmpty(savedPanelEventList)) throw new RuntimeException("Não foi encontrado nenhum evento");

            return checkAndAddUserNamesInPanelEventMapList(savedPanelEventList);

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "loadSavedPanelEventList", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "loadSavedPanelEventList", "Falha inesperada na leitura dos eventos", exception);
        }
        return Collections.emptyList();
    }

    /**
     * Returns a read-only copy of the saved maps with USER_NAME set from the current users. Each
     * entry's USER_ID is matched by a linear scan over all users, so cost grows with events times
     * users. A matched id overwrites USER_NAME with the current name; an unmatched id marks the
     * entry as deleted.
     */
    private List<Map<String, ?>> checkAndAddUserNamesInPanelEventMapList(List<Map<String, ?>> panelEventList) throws Exception {

        List<Usuario> userList = userService.readByCriteria(new HashMap<>()); // Lê todos os usuários

        // An empty user list aborts the whole load rather than marking every entry deleted.
        if (validator.isNullOrEmpty(userList)) throw new RuntimeException("Não foi possível ler os usuários do Desktop");

        List<Map<String, Object>> mutablePanelEventList = createMutablePanelEventList(panelEventList);

        for (Map<String, Object> panelEventMap : mutablePanelEventList) {
            // USER_ID must hold a Double, for example 12.0 gives 12. A missing key raises
            // NullPointerException and any other type raises ClassCastException; either aborts the
            // load, so loadSavedPanelEventList returns an empty list.
            long userId = ((Double) panelEventMap.get("USER_ID")).longValue();
            boolean foundUserId = false;
            for (Usuario user : userList) {
                if (user.getId() == userId) {
                    panelEventMap.put("USER_NAME", user.getNome());
                    foundUserId = true;
                    break;
                }
            }
            // Example: USER_ID 12.0 with no user 12 and a saved USER_NAME of Operador becomes
            // Operador (Excluído). With no saved name it becomes the localized user label, 12 and
            // the deleted-status label, joined by spaces.
            if (!foundUserId) {
                if (panelEventMap.containsKey("USER_NAME")) {
                    panelEventMap.put("USER_NAME", panelEventMap.get("USER_NAME") + " (Excluído)");
                } else {
                    panelEventMap.put("USER_NAME", StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + userId + " " + StringsSistema.getString("AMT_REMOTO_DELETED_USER_STATUS"));
                }
            }
        }
        return Collections.unmodifiableList(mutablePanelEventList);
    }

    /**
     * Copies each map's entries into a new HashMap so USER_NAME can be written, which the wildcard
     * value type of the store's maps does not allow, and so the store's maps stay unchanged. The
     * copy is shallow: nested values are shared with the originals.
     */
    private List<Map<String, Object>> createMutablePanelEventList(List<Map<String, ?>> PanelEventList) {
        return PanelEventList.stream()
                .map(panelEventMap -> {
                    Map<String, Object> newPanelEventMap = new HashMap<>();
                    for (String key : panelEventMap.keySet()) {
                        newPanelEventMap.put(key, panelEventMap.get(key));
                    }
                    return newPanelEventMap;
                })
                .collect(Collectors.toList());
    }

    @Override
    public List<EventoCentral> extractPanelEventListFromIndex(List<Map<String, ?>> savedPanelEventMapList, int savedPanelEventIndex) {

        try {

            // Rejects an empty list or an index outside 0..size-1; with three saved entries, index
            // 3 throws and the method returns an empty list.
            validateDataToExtractPanelEventList(savedPanelEventMapList, savedPanelEventIndex);

            // The chosen saved map is turned back into JSON key-value text so it goes through the
            // same translator as a live panel read.
            String panelEventListJson = prepateSavedPanelEventToTranslate(savedPanelEventMapList, savedPanelEventIndex);
            if (validator.isNullOrEmpty(panelEventListJson)) throw new RuntimeException("Json de eventos salvos inválido");

            List<EventoCentral> panelsEvents = eventWrapper.traduzirDadosLidos(panelEventListJson);

            // This throw is a checked Exception, so the second catch logs it with the
            // unexpected-failure message.
            if (validator.isNullOrEmpty(panelsEvents))
                throw new Exception("Não foi possível traduzir os eventos salvos da central");

            return panelsEvents;

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "extractPanelEventListFromIndex", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "extractPanelEventListFromIndex", "Falha inesperada na interpretação dos eventos", exception);
        }
        return Collections.emptyList();
    }

    private void validateDataToExtractPanelEventList(List<Map<String, ?>> savedPanelEventMapList, int savedPanelEventIndex) throws RuntimeException {
        if (validator.isNullOrEmpty(savedPanelEventMapList))
            throw new RuntimeException("Lista de eventos salvos inválida");
        if ((savedPanelEventIndex < 0) || (savedPanelEventIndex >= savedPanelEventMapList.size()))
            throw new RuntimeException("Índice de evento salvo inválido");
    }

    private String prepateSavedPanelEventToTranslate(List<Map<String, ?>> savedPanelEventMapList, int savedPanelEventIndex) throws RuntimeException {

        Map<String, ?> panelEventData = savedPanelEventMapList.get(savedPanelEventIndex);

        // A null or empty entry at a valid index is rejected before serialization.
        if (validator.isNullOrEmpty(panelEventData)) throw new RuntimeException("Eventos salvos inválidos ou vazios");

        return generateStringJson.generateJsonKeyValue(panelEventData);
    }

    @Override
    public EventPaneDto readPanelEventListOnly(long userId, AtomicBoolean isRunning) {

        try {

            // userId must be positive and isRunning non-null; the flag's value is only read later,
            // inside readAllPanelEvents.
            validateDataToReadPanelEvents(userId, isRunning);

            Map<String, Object> currentPanelEventMap = readAllPanelEvents(isRunning);

            // PANEL_POINTER must be a Double, for example 57.0 gives pointer 57. If isRunning was
            // false, the read returned an empty map, PANEL_POINTER is null and unboxing it throws,
            // so a stopped read ends in the catch and yields the fallback DTO.
            return new EventPaneDto(userId, ((Double) currentPanelEventMap.get("PANEL_POINTER")).intValue(), (List<EventoCentral>) currentPanelEventMap.get(INTERNAL_EVENT_LIST));

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readCurrentPanelEventListOnly", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readCurrentPanelEventListOnly", "Falha inesperada na leitura dos eventos", exception);
        }

        // Fallback DTO with user 0, pointer 0 and no events; a zero userId marks it, because a
        // real read requires a positive one.
        return new EventPaneDto(0, 0, Collections.emptyList());
    }

    @Override
    public boolean readAndSaveNewPanelEvents(long customerId, long userId, AtomicBoolean isRunning) {

        try {
            // The customer is checked first, then user and flag, all before any panel traffic.
            if (customerId <= 0) throw new RuntimeException("Identificação do cliente inválida");

            validateDataToReadPanelEvents(userId, isRunning);

            Map<String, Object> panelEventMap = readAllPanelEvents(isRunning);

            // The user's name is looked up after the panel read, so an unknown user still costs a
            // full read before the method returns false.
            String userName = getUserName(userId);

            // Same Double unboxing as in readPanelEventListOnly; a stopped read gives an empty map
            // here too and ends in false.
            int panelPointer = ((Double) panelEventMap.get("PANEL_POINTER")).intValue();

            List<EventoCentral> panelEventList = (List<EventoCentral>) panelEventMap.get(INTERNAL_EVENT_LIST);

            return this.savedPanelEventManagerService.savePanelEventList(customerId, userId, panelPointer, userName, panelEventList);

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "checkAndSaveNewPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "checkAndSaveNewPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return false;
    }

    /**
     * Shared by both panel reads; a null isRunning is rejected so readAllPanelEvents can call
     * get() on it.
     */
    private void validateDataToReadPanelEvents(long userId, AtomicBoolean isRunning) throws RuntimeException {
        if (userId <= 0) throw new RuntimeException("Usuário inválido");
        if (validator.isNull(isRunning)) throw new RuntimeException("Requisição de letura de eventos inválida");
    }

    /**
     * Reads one user by id. A missing user, or a null or empty name, throws, which the calling
     * public method turns into false.
     */
    private String getUserName(long userId) throws Exception {

        Usuario user = userService.readByID(userId);
        if (validator.isNull(user)) throw new RuntimeException("Usuário inválido");

        String userName = user.getNome();
        if (validator.isNullOrEmpty(userName)) throw new RuntimeException("Usuário inválido");

        return userName;
    }

    /**
     * Returns the panel's raw map with the translated events added under INTERNAL_EVENT_LIST;
     * ReadPanelEventServiceImpl guarantees PANEL_POINTER and EVENT_LIST in that map. A false flag
     * returns an immutable empty map without touching the panel. Any failed step throws instead of
     * returning partial data.
     */
    private Map<String, Object> readAllPanelEvents(AtomicBoolean isRunning) throws RuntimeException {

        if (!isRunning.get()) return Collections.emptyMap();

        Map<String, Object> panelEventMap = this.readPanelEventService.readPanelEvent(isRunning);
        if (validator.isNullOrEmpty(panelEventMap)) throw new RuntimeException("Falha na leitura dos eventos da central");

        // The raw map is serialized back to JSON key-value text because the translator takes a
        // string, not a map.
        String jsonData = generateStringJson.generateJsonKeyValue(panelEventMap);
        if (validator.isNullOrEmpty(jsonData)) throw new RuntimeException("Falha na leitura dos eventos da central");

        List<EventoCentral> panelsEventList = eventWrapper.traduzirDadosLidos(jsonData);
        if (validator.isNullOrEmpty(panelsEventList))
            throw new RuntimeException("Falha na tradução dos eventos da central");

        // Stored after serialization so the translated list is not fed back into the JSON. This
        // mutates the map returned by the read service, which must therefore be modifiable.
        panelEventMap.put(INTERNAL_EVENT_LIST, panelsEventList);

        return panelEventMap;
    }

    @Override
    public boolean savedPanelEvent(long customerId, long userId, int panelPointer, List<EventoCentral> panelEventList) {

        try {

            // Rejects non-positive customer or user ids, a negative pointer and an empty event
            // list before the user lookup.
            validateDateToSavePanelEventList(customerId, userId, panelPointer, panelEventList);

            String userName = getUserName(userId);

            return savedPanelEventManagerService.savePanelEventList(customerId, userId, panelPointer, userName, panelEventList);

        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readAllPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readAllPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return false;
    }

    /**
     * Package-private and final. Pointer 0 passes and only negatives fail, so -1, the failure
     * value of ReadPanelEventServiceImpl.readPanelEventPointer, is refused.
     */
    final void validateDateToSavePanelEventList(long customerId, long userId, int panelPointer, List<EventoCentral> panelEventList) throws RuntimeException {

        if (customerId <= 0) throw new RuntimeException("Cliente inválido");
        if (userId <= 0) throw new RuntimeException("Usuário inválido");
        if (panelPointer < 0) throw new RuntimeException("Cliente inválido");
        if (validator.isNullOrEmpty(panelEventList)) throw new RuntimeException("Não foi possível traduzir corretamente os evetos da central");
    }

    @Override
    public boolean deleteSavedPanelEventsByCustomerId(long customerId) {
        // Passes customerId straight to the store with no check or catch, so whatever the store
        // throws reaches the caller.
        return this.savedPanelEventManagerService.deleteSavedPanelEventList(customerId);
    }
}
