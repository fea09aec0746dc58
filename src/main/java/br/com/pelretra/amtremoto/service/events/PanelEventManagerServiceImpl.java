/*
 * Coordinates panel event reads, their conversion into EventoCentral lists and their storage for
 * the connected customer. ReadPanelEventService returns a map carrying a "PANEL_POINTER" Double
 * plus raw event data, and PanelEventExtractor turns that map, a saved DTO or an EventPanelDataDto
 * into events. PanelEventRepository stores and reloads lists keyed by customer, software user,
 * pointer and user name. The provider supplies the ids and UsuarioService resolves names. Each
 * interface method catches its exceptions, logs them through LogRegister and returns a fallback
 * instead of throwing.
 */
package br.com.pelretra.amtremoto.service.events;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.events.panelEventParce.PanelEventExtractor;
import br.com.pelretra.amtremoto.service.events.panelEventParce.impl.PanelEventExtractorImpl;
import br.com.pelretra.amtremoto.service.events.panelEventProvider.PanelEventManagerProvider;
import br.com.pelretra.amtremoto.service.events.panelEventProvider.impl.PanelEventManagerProviderDto;
import br.com.pelretra.amtremoto.service.events.panelEventRepository.PanelEventRepository;
import br.com.pelretra.amtremoto.service.events.panelEventRepository.impl.JsonPanelEventsRepositoryImpl;
import br.com.pelretra.amtremoto.service.events.readPanelEvent.ReadPanelEventService;
import br.com.pelretra.amtremoto.service.events.readPanelEvent.impl.ReadPanelEventServiceImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.model.service.UsuarioService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PanelEventManagerServiceImpl implements PanelEventManagerService {

    /**
     * Simple class name passed as the tag on every LogRegister call in this class.
     */
    private static final String TAG = PanelEventManagerServiceImpl.class.getSimpleName();
    /**
     * readAllPanelEvents adds the extracted event list to the read service's result map under this
     * key, next to the "PANEL_POINTER" entry, so one map carries both the pointer and the events
     * back to its callers.
     */
    private static final String INTERNAL_EVENT_LIST = "INTERNAL_EVENT_LIST";
    private final Validator validator;
    private final UsuarioService userService;
    private final PanelEventManagerProvider panelEventManagerProvider;
    private final PanelEventExtractor panelEventExtractor;
    private final ReadPanelEventService readPanelEventService;
    private final PanelEventRepository panelEventRepository;

    /**
     * Wires the default collaborators. The client and user ids are read from GlobalObjects when
     * this constructor runs, so a null connection, client or logged-in user throws
     * NullPointerException here.
     */
    public PanelEventManagerServiceImpl(int panelId, CallbackService<EventPanelDataDto> eventPanelDataDtoCallbackService) {
        this(
                new JsonPanelEventsRepositoryImpl(),
                new ReadPanelEventServiceImpl(eventPanelDataDtoCallbackService),
                new PanelEventExtractorImpl(panelId),
                new PanelEventManagerProviderDto(
                        GlobalObjects.getConexao().getCliente().getId(),
                        GlobalObjects.getUsuarioLogado().getId()
                ),
                new UsuarioService(),
                new DataValidator()
        );
    }

    /**
     * Arguments are stored as given with no null checks, so a null collaborator only shows up
     * inside a later call, where it is logged and turned into that method's fallback.
     */
    public PanelEventManagerServiceImpl(PanelEventRepository panelEventRepository, ReadPanelEventService readPanelEventService, PanelEventExtractor panelEventExtractor, PanelEventManagerProvider panelEventManagerProvider, UsuarioService userService, Validator validator) {
        this.panelEventRepository = panelEventRepository;

        this.readPanelEventService = readPanelEventService;
        this.panelEventExtractor = panelEventExtractor;
        this.panelEventManagerProvider = panelEventManagerProvider;
        this.userService = userService;
        this.validator = validator;
    }

    @Override
    public List<SavedPanelEventDto> loadSavedPanelEventList() {
        try {
            long connectedCustomerId = panelEventManagerProvider.getConnectedCustomerId();
            // Customer ids below 1 are treated as no connection, and throwing reuses the shared
            // catch so the caller gets an empty list.
            if (connectedCustomerId < 1) {
                throw new RuntimeException("Invalid customer Id");
            }


            List<SavedPanelEventDto> savedPanelEventList = panelEventRepository.loadSavedPanelEventList(connectedCustomerId);
            // Having no saved events takes the same exception path, so callers cannot tell an
            // empty history from a failed read: both give an empty list.
            if (validator.isNullOrEmpty(savedPanelEventList)) {
                throw new RuntimeException("Não foi encontrado nenhum evento");
            }

            // Names are refreshed so each entry shows the user's current name or a deleted marker
            // rather than only the name stored at save time.
            return updateSoftwareUserNamesFromSavedPanelEventList(savedPanelEventList);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "loadSavedPanelEventList", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "loadSavedPanelEventList", "Falha inesperada na leitura dos eventos", exception);
        }

        return Collections.emptyList();
    }


    /**
     * Reads all users once with an empty criteria map and updates each DTO in place. If no user
     * can be read, the whole load fails and no saved events are returned. The result is an
     * unmodifiable view over the same DTO instances.
     */
    private List<SavedPanelEventDto> updateSoftwareUserNamesFromSavedPanelEventList(List<SavedPanelEventDto> panelEventList) throws Exception {
        List<Usuario> userList = userService.readByCriteria(new HashMap<>());
        if (validator.isNullOrEmpty(userList)) {
            throw new RuntimeException("Não foi possível ler os usuários do Desktop");
        }

        for (SavedPanelEventDto savedPanelEventDto : panelEventList) {
            savedPanelEventDto.updateSoftwareUserName(getSoftwareUserNameUpdated(userList, savedPanelEventDto.getUserId(), savedPanelEventDto.getSoftwareUserName()));
        }

        return Collections.unmodifiableList(panelEventList);
    }

    /**
     * Linear search by id, where a match returns the current name. When nothing matches, userId 7
     * with saved name "Operator" gives "Operator" plus the deleted-status text. A null saved name
     * gives the AMT_REMOTO_USUARIO text, " 7 " and the same status text.
     */
    private String getSoftwareUserNameUpdated(List<Usuario> userList, long userId, String savedUserName) {
        for (Usuario user : userList) {
            if (user.getId() != userId) {
                continue;
            }

            return user.getNome();
        }

        String deletedText = StringsSistema.getString("AMT_REMOTO_DELETED_USER_STATUS");
        if (savedUserName != null) {
            return savedUserName + " " + deletedText;
        }

        return StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + userId + " " + deletedText;
    }

    @Override
    public List<EventoCentral> extractPanelEventListFromSavedPanelEventDto(SavedPanelEventDto savedPanelEventDto) {
        try {
            List<EventoCentral> panelEventList = panelEventExtractor.extractPanelEventList(savedPanelEventDto);
            // An empty extraction counts as an error here, so an empty list is returned only after
            // a failure has been logged.
            if (panelEventList == null || panelEventList.isEmpty()) {
                throw new RuntimeException("Extracted panel event list is null or empty");
            }

            return panelEventList;
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "extractPanelEventListFromIndex", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "extractPanelEventListFromIndex", "Falha inesperada na interpretação dos eventos", exception);
        }

        return Collections.emptyList();
    }

    @Override
    public EventPaneDto readPanelEventListOnly(AtomicBoolean isRunning) {
        try {
            // A null flag is rejected here. A false flag instead makes readAllPanelEvents return
            // an empty map, which the next check turns into a logged failure and the zero-pointer
            // fallback.
            if (isRunning == null) {
                throw new RuntimeException("Running flag is null");
            }

            Map<String, Object> currentPanelEventMap = readAllPanelEvents(isRunning);
            if (currentPanelEventMap.isEmpty()) {
                throw new RuntimeException("Failure to read panel events");
            }

            // The pointer arrives as a Double, so 37.0 becomes 37. A missing entry or another
            // numeric type fails with an exception and ends in the fallback below.
            return new EventPaneDto(
                    ((Double) currentPanelEventMap.get("PANEL_POINTER")).intValue(),
                    (List<EventoCentral>) currentPanelEventMap.get(INTERNAL_EVENT_LIST)
            );
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readPanelEventListOnly", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPanelEventListOnly", "Falha inesperada na leitura dos eventos", exception);
        }

        return new EventPaneDto(0, Collections.emptyList());
    }

    @Override
    public boolean readAndSaveNewPanelEvents(AtomicBoolean isRunning) {
        try {
            if (isRunning == null) {
                throw new RuntimeException("Running flag is null");
            }

            // Both ids are checked before any panel read, so an invalid session never reads the
            // panel buffer.
            long authenticatedSoftwareUserId = panelEventManagerProvider.getAuthenticatedSoftwareUser();
            long connectedCustomerId = panelEventManagerProvider.getConnectedCustomerId();
            if (authenticatedSoftwareUserId < 1 || connectedCustomerId < 1) {
                throw new RuntimeException("Invalid software user ID or customer ID");
            }

            Map<String, Object> panelEventMap = readAllPanelEvents(isRunning);
            if (panelEventMap.isEmpty()) {
                throw new RuntimeException("Failure to read panel events");
            }

            // The name is resolved after the read, so a missing or blank user discards the events
            // already read and the method returns false.
            String userName = getUserName(authenticatedSoftwareUserId);
            int panelPointer = ((Double) panelEventMap.get("PANEL_POINTER")).intValue();
            List<EventoCentral> panelEventList = (List<EventoCentral>) panelEventMap.get(INTERNAL_EVENT_LIST);
            // The repository's own result is returned, so false may come either from the
            // repository or from a caught failure.
            return panelEventRepository.savePanelEventList(connectedCustomerId, authenticatedSoftwareUserId, panelPointer, userName, panelEventList);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readAndSaveNewPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readAndSaveNewPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return false;
    }

    /**
     * Requires an existing user with a non-empty name, so no list is saved under a blank name.
     * Both failures throw RuntimeException into the caller's catch.
     */
    private String getUserName(long userId) throws Exception {
        Usuario user = userService.readByID(userId);
        if (user == null) {
            throw new RuntimeException("Not found userId");
        }
        String userName = user.getNome();
        if (userName == null || userName.isEmpty()) {
            throw new RuntimeException("Invalid userName");
        }
        return userName;
    }

    private Map<String, Object> readAllPanelEvents(AtomicBoolean isRunning) throws Exception {
        // A stopped flag returns an empty map without calling the read service, and both callers
        // treat that empty map as a failure.
        if (!isRunning.get()) {
            return Collections.emptyMap();
        }

        Map<String, Object> panelEventMap = readPanelEventService.readAllPanelEvents(isRunning);
        if (panelEventMap == null || panelEventMap.isEmpty()) {
            throw new RuntimeException("Falha na leitura dos eventos da central");
        }

        // The list is put into the map returned by the read service, so that map must accept
        // insertions. An immutable map would throw UnsupportedOperationException, which callers
        // catch and log.
        List<EventoCentral> eventList = panelEventExtractor.extractPanelEventList(panelEventMap);
        if (eventList != null && !eventList.isEmpty()) {
            panelEventMap.put(INTERNAL_EVENT_LIST, eventList);
        } else {
            throw new RuntimeException("Failure to extract panel event list");
        }

        return panelEventMap;
    }

    @Override
    public boolean savedPanelEvent(int panelPointer, List<EventoCentral> panelEventList) {
        try {
            // Arguments are validated first, so a bad pointer or an empty list fails without
            // touching the provider, UsuarioService or the repository.
            validateDateToSavePanelEventList(panelPointer, panelEventList);

            long authenticatedSoftwareUserId = panelEventManagerProvider.getAuthenticatedSoftwareUser();
            long connectedCustomerId = panelEventManagerProvider.getConnectedCustomerId();
            if (authenticatedSoftwareUserId < 1 || connectedCustomerId < 1) {
                throw new RuntimeException("Invalid software user ID or customer ID");
            }

            String userName = getUserName(authenticatedSoftwareUserId);
            return panelEventRepository.savePanelEventList(connectedCustomerId, authenticatedSoftwareUserId, panelPointer, userName, panelEventList);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readAllPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readAllPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return false;
    }

    /**
     * Pointer 0 is accepted and only negative values are rejected, for example -1 throws. The list
     * must hold at least one event.
     */
    final void validateDateToSavePanelEventList(int panelPointer, List<EventoCentral> panelEventList) throws RuntimeException {
        if (panelPointer < 0) {
            throw new RuntimeException("Panel event pointer is invalid");
        }

        if (panelEventList == null || panelEventList.isEmpty()) {
            throw new RuntimeException("Event list is null or empty");
        }
    }

    @Override
    public List<EventoCentral> extractPanelEventList(EventPanelDataDto eventPanelDataDto) {
        try {
            // The extractor's result is passed through unchecked, so an empty or null list reaches
            // the caller as it is.
            return panelEventExtractor.extractPanelEventList(eventPanelDataDto);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "extractPanelEventList", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "extractPanelEventList", "Falha inesperada na leitura dos eventos", exception);
        }

        return Collections.emptyList();
    }

    @Override
    public EventPaneDto readLastPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto) {
        try {
            // A null pane is rejected with the same message as a null flag. The flag's value is
            // not checked here but is handed to the read service.
            if (isRunning == null || eventPaneDto == null) {
                throw new RuntimeException("Running flag is null");
            }

            Map<String, Object> panelEventMap = readPanelEventService.readLatestPanelEventsWithCallBack(isRunning);
            if (validator.isNullOrEmpty(panelEventMap)) {
                throw new RuntimeException("Failure to read panel events");
            }

            // New events are appended to the pane's existing list, so that list must accept
            // addAll. When it is null, a fresh ArrayList starts the accumulation.
            List<EventoCentral> panelEventList = eventPaneDto.getPanelEventList();
            if (panelEventList == null) {
                panelEventList = new ArrayList<>();
            }
            panelEventList.addAll(panelEventExtractor.extractPanelEventList(panelEventMap));

            // The result pairs the pointer from this read with the old and new events combined. On
            // failure the pane that was passed in is returned.
            return new EventPaneDto(((Double) panelEventMap.get("PANEL_POINTER")).intValue(), panelEventList);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readLastPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readLastPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return eventPaneDto;
    }

    @Override
    public List<EventoCentral> readPartiallyPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto, int fromEvents) {
        try {
            if (isRunning == null) {
                throw new RuntimeException("Running flag is null");
            }

            // Reads the latest events starting at fromEvents. A null or empty map is logged and
            // gives an empty list.
            Map<String, Object> panelEventMap = readPanelEventService.readLatestPanelEventsWithCallBack(isRunning, fromEvents);
            if (validator.isNullOrEmpty(panelEventMap)) {
                throw new RuntimeException("Failure to read panel events");
            }

            return panelEventExtractor.extractPanelEventList(panelEventMap);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readPartiallyPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPartiallyPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return Collections.emptyList();
    }

    @Override
    public List<EventoCentral> readPartiallyPanelEvents(AtomicBoolean isRunning, EventPaneDto eventPaneDto, int numberOfEvents, int fromEvents) {
        try {
            // Unlike the three-argument overload, a null or stopped flag returns an empty list
            // with nothing logged.
            if (isRunning == null || !isRunning.get()) {
                return Collections.emptyList();
            }

            Map<String, Object> panelEventMap = readPanelEventService.readPanelEventsWithCallBack(isRunning, numberOfEvents, fromEvents);
            if (validator.isNullOrEmpty(panelEventMap)) {
                throw new RuntimeException("Failure to read panel events");
            }

            return panelEventExtractor.extractPanelEventList(panelEventMap);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readPartiallyPanelEvents", "Erro interno na interpretação dos eventos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPartiallyPanelEvents", "Falha inesperada na leitura dos eventos", exception);
        }

        return Collections.emptyList();
    }

    @Override
    public int getPanelEventBufferSize() {
        try {
            // Any failure gives 0, which callers cannot tell apart from an empty buffer.
            return readPanelEventService.getPanelEventsBufferSize();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "getPanelEventBufferSize", "Falha ao ler o tamanho do buffer de eventos", exception);
        }

        return 0;
    }

    @Override
    public int readPanelEventPointer() {
        try {
            // Failure gives 0, a pointer value that validateDateToSavePanelEventList accepts, so a
            // failed read looks like a pointer at 0.
            return readPanelEventService.readPanelEventPointer();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readPanelEventPointer", "Falha ao ler o tamanho do buffer de eventos", exception);
        }

        return 0;
    }
}
