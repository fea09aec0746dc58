package br.com.pelretra.amtremoto.service.events.panelEventRepository.impl;

import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.EncryptedFileManagerService;
import br.com.pelretra.amtremoto.service.FileService;
import br.com.pelretra.amtremoto.service.events.panelEventRepository.PanelEventRepository;
import br.com.pelretra.amtremoto.service.impl.DefaultFileService;
import br.com.pelretra.amtremoto.service.impl.EncryptedFileManagerServiceImpl;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * JSON-based implementation of {@link PanelEventRepository} with encryption support.
 *
 * <p>This repository saves panel events as JSON files that are encrypted using
 * {@link EncryptedFileManagerService}. Events are organized by customer/panel ID
 * in separate folders, with each save operation creating a timestamped encrypted file.</p>
 *
 * <p>File naming convention: {@code client-{customerId}-{dateTime}-{userId}-{userName}.dat}</p>
 *
 * <p>Directory structure: {@code Events/client-{customerId}/}</p>
 *
 * <p>Only events with numeric internal identifiers are saved.</p>
 *
 * @see PanelEventRepository
 * @see SavedPanelEventDto
 * @see EncryptedFileManagerService
 */
public class JsonPanelEventsRepositoryImpl implements PanelEventRepository {

    /** Logging tag for this class. */
    private static final String TAG = "JsonEventRegistrationService";

    /** Regex pattern for validating numeric event identifiers. */
    private static final String DECIMAL_NUMBER_HEGEX = "\\d+(\\.\\d+)?";

    /** Current program directory path. */
    private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");

    /** Base directory path for all event storage. */
    private static final String BASE_JSON_FILE_PATH = PROGRAM_DIRECTORY + "\\Events\\";

    /** Directory path format for customer-specific event storage. */
    private static final String CUSTOMER_NAME_FOLDER = BASE_JSON_FILE_PATH + "client-%d\\";

    /** File name format for saved event lists. */
    private static final String JSON_FILE_NAME_FORMAT = "client-%d-%s-%d-%s.dat";

    /** Date-time format for file naming and timestamps. */
    private static final String DATE_TIME_FORMART = "dd/MM/yyyy HH:mm:ss";

    /** Validator for data integrity checks. */
    private final Validator validator;

    /** JSON converter for serializing/deserializing event data. */
    private final JsonConverter<SavedPanelEventDto> jsonConverter;

    /** Service for encrypting and decrypting event files. */
    private final EncryptedFileManagerService encryptedFileManagerService;

    /**
     * Constructs a JsonPanelEventsRepositoryImpl with default/production implementations.
     *
     * <p>This constructor uses:</p>
     * <ul>
     *   <li>{@link EncryptedFileManagerServiceImpl} for encrypted file storage</li>
     *   <li>{@link GsonConverter} for JSON serialization</li>
     *   <li>{@link DataValidator} for data validation</li>
     * </ul>
     */
    public JsonPanelEventsRepositoryImpl() {
        this(new EncryptedFileManagerServiceImpl(), new GsonConverter(), new DataValidator());
    }

    /**
     * Constructs a JsonPanelEventsRepositoryImpl with specified components.
     *
     * <p><b>Note:</b> This constructor requires all parameters to be non-null.
     * Passing null values will cause NullPointerException during event operations.</p>
     *
     * @param encryptedFileManagerService the service for encrypted file operations (must not be null)
     * @param jsonConverter the converter for JSON serialization (must not be null)
     * @param validator the validator for data integrity (must not be null)
     */
    public JsonPanelEventsRepositoryImpl(EncryptedFileManagerService encryptedFileManagerService, JsonConverter<SavedPanelEventDto> jsonConverter, Validator validator) {
        // Arguments are not checked here; a null shows up later inside the save, load or delete
        // try blocks, where it is logged and turned into false or an empty list.
        this.validator = validator;
        this.jsonConverter = jsonConverter;
        this.encryptedFileManagerService = encryptedFileManagerService;
    }

    /** {@inheritDoc} */
    @Override
    public boolean savePanelEventList(long customerId, long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) {
        // Every failure, validation included, is logged and turned into false; callers get no
        // exception and must check the returned value.
        try {
            // Validation runs before anything is built or written, so invalid input never reaches
            // the file service.
            validateDataToSavePanelEvents(customerId, userId, panelEventPointer, userName, eventList);
            SavedPanelEventDto panelEventData = createPanelEventDto(userId, panelEventPointer, userName, eventList);
            String json = jsonConverter.toJson(panelEventData);
            // Folder and file name are derived at save time, one new file per call. The file name
            // reads the clock again, separately from the date-time stored inside the DTO.
            return encryptedFileManagerService.saveEncryptedFile(buildCustomerFolder(customerId), buildCustomerFileName(customerId, userId, userName), json);
        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG, "registerPanelEventList", "Não foi possível salvar o arquivo JSON dos eventos da central", ioException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "registerPanelEventList", "Erro no registro dos evento da central", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "registerPanelEventList", "Falha inesperada no registro dos evento da central", exception);
        }

        return false;
    }

    /**
     * Validates all required data for saving panel events.
     *
     * @param customerId the customer/panel ID to validate
     * @param userId the user ID to validate
     * @param panelEventPointer the event list pointer to validate
     * @param userName the user name to validate
     * @param eventList the event list to validate
     * @throws RuntimeException if any validation fails
     */
    private void validateDataToSavePanelEvents(long customerId, long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) throws RuntimeException {
        if (customerId <= 0)
            throw new RuntimeException("ID do cliente/central inválido");

        if (userId <= 0)
            throw new RuntimeException("ID do usuário inválido");

        // A pointer of zero is accepted; only negative values are refused.
        if (panelEventPointer < 0)
            throw new RuntimeException("ponteiro de eventos da central inválido");

        if (validator.isNullOrEmpty(userName))
            throw new RuntimeException("Nome do usuário inválido");

        if (validator.isNullOrEmpty(eventList))
            throw new RuntimeException("Lista de eventos inválida");
    }

    /**
     * Creates a SavedPanelEventDto from the event list and metadata.
     *
     * <p>Filters out events with non-numeric internal identifiers before
     * creating the DTO.</p>
     *
     * @param userId the user ID
     * @param panelEventPointer the event list pointer
     * @param userName the user name
     * @param eventList the list of events to save
     * @return the created DTO
     * @throws RuntimeException if no valid events remain after filtering
     */
    private SavedPanelEventDto createPanelEventDto(long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) throws RuntimeException {
        List<SavedPanelEventDto.PanelEvent> eventListToMapList = parceEventListToPanelEventList(eventList);

        // Filtering can drop every event; the save is refused then, so no file is written with an
        // empty event list.
        if (validator.isNullOrEmpty(eventListToMapList))
            throw new RuntimeException("Lista de eventos sem nenhum evento válido");

        // The stored date-time uses the same pattern that loadSavedPanelEventList parses for
        // sorting; changing one without the other breaks loading.
        return new SavedPanelEventDto(userId, new SimpleDateFormat(DATE_TIME_FORMART).format(new Date()), panelEventPointer, eventListToMapList, userName);
    }

    /**
     * Filters and converts EventoCentral objects to PanelEvent objects.
     *
     * <p>Only events with valid numeric internal identifiers are included.</p>
     *
     * @param eventList the list of events to filter and convert
     * @return the filtered and converted list
     */
    private List<SavedPanelEventDto.PanelEvent> parceEventListToPanelEventList(List<EventoCentral> eventList) {
        // Events that fail the check are dropped without notice, so the saved list can be shorter
        // than the input list.
        return eventList
                .stream()
                .filter(panelEvent -> validateEvent(panelEvent.getEventoInterno()))
                .map(SavedPanelEventDto.PanelEvent::new)
                .collect(Collectors.toList());
    }

    /**
     * Validates that an event has a numeric internal identifier.
     *
     * @param internalEvent the internal event identifier
     * @return true if valid (non-empty and numeric), false otherwise
     */
    private boolean validateEvent(String internalEvent) {
        // This check must stay first, since calling matches on null would throw.
        if (validator.isNullOrEmpty(internalEvent))
            return false;

        // matches() needs the whole string to fit: "12" and "3.5" pass, while "-3", ".5", "12."
        // and "12a" fail.
        return internalEvent.matches(DECIMAL_NUMBER_HEGEX);
    }

    /**
     * {@inheritDoc}
     *
     * <p>The returned list is sorted in descending order by date-time (newest first);
     * an empty list is returned if loading fails.</p>
     */
    @Override
    public List<SavedPanelEventDto> loadSavedPanelEventList(long customerId) {
        try {
            // This throw is caught below like any other failure, so an invalid ID yields an empty
            // list rather than an exception.
            if (customerId <= 0)
                throw new RuntimeException("usuário inválido");

            List<SavedPanelEventDto> eventList = readSavedPanelEvents(customerId);
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMART);
            // Comparing the second date to the first sorts newest first. If any stored date-time
            // fails to parse, the exception leaves the sort and the whole load returns an empty
            // list.
            eventList.sort((eventData1, eventData2) -> {
                try {
                    String date1 = eventData1.getDateTime(), date2 = eventData2.getDateTime();
                    Date localDateTime1 = formatter.parse(date1), localDateTime2 = formatter.parse(date2);
                    return localDateTime2.compareTo(localDateTime1);
                } catch (ParseException parseException) {
                    throw new RuntimeException(parseException);
                }
            });

            return eventList;
        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG, "loadPanelEventList", "Erro na leitura dos eventos registrados", ioException);
        } catch (NoSuchPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException decodeFileException) {
            LogRegister.getInstance().log(TAG, "loadPanelEventList", "Erro ao descriptografar arquivos de eventos", decodeFileException);
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(TAG, "loadPanelEventList", "Erro na leitura do json de arquivos", invalidJsonException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "loadPanelEventList", "Erro na validação de dados da leitura do eventos salvos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "loadPanelEventList", "Erro ao carregar os arquivos de eventos", exception);
        }

        // Failure and "nothing saved" both end here with the same empty list.
        // Collections.emptyList() cannot be modified, so callers must not add to the result.
        return Collections.emptyList();
    }

    /**
     * Reads and decrypts all saved event files for a specific customer.
     *
     * @param customerId the customer/panel ID
     * @return a list of decrypted and parsed event DTOs
     * @throws Exception if file reading or decryption fails
     */
    private List<SavedPanelEventDto> readSavedPanelEvents(long customerId) throws Exception {
        String folderPath = buildCustomerFolder(customerId);
        List<String> fileNameList = encryptedFileManagerService.getFilesNamesFromFolder(folderPath);

        // A folder with no files is raised as an error, so a customer with no saved events also
        // gets the empty list from the caller.
        if (validator.isNullOrEmpty(fileNameList))
            throw new RuntimeException("Nenhum arquivo de eventos encontrado");

        List<SavedPanelEventDto> eventList = new ArrayList<>();
        for (String fileName : fileNameList) {
            // The file is read from the path the save wrote it to (folder, separator, name). One
            // file that fails to decrypt or parse aborts the loop, and none of the files are returned.
            String jsonData = encryptedFileManagerService.loadEncryptedFile(folderPath + File.separator + fileName);
            eventList.add(validateAndReturnSavedPanelEvent(jsonData));
        }

        return eventList;
    }

    /**
     * Validates and parses JSON data into a SavedPanelEventDto.
     *
     * @param jsonData the JSON string to parse
     * @return the parsed DTO
     * @throws Exception if JSON is invalid or parsing fails
     */
    private SavedPanelEventDto validateAndReturnSavedPanelEvent(String jsonData) throws Exception {
        if (validator.isNullOrEmpty(jsonData))
            throw new RuntimeException("Json de eventos inexistente ou com falha na leitura");

        // Backslashes are normalized first, because a lone backslash that does not start a JSON
        // escape makes the text invalid JSON.
        SavedPanelEventDto panelEventMap = jsonConverter.fromJson(normalizeBackslashesInJson(jsonData), SavedPanelEventDto.class);

        if (validator.isNull(panelEventMap))
            throw new RuntimeException("Json inválido ou vazio");

        return panelEventMap;
    }

    /**
     * Normalizes backslashes in JSON string to prevent parsing issues.
     *
     * <p>Doubles lone backslashes that do not start a valid JSON escape sequence.</p>
     *
     * @param jsonDataString the JSON string to normalize
     * @return the normalized JSON string
     */
    private String normalizeBackslashesInJson(String jsonDataString) {
        // A backslash not preceded by another backslash and not followed by \, ", /, b, f, n, r, t
        // or u is doubled. Example: C:\Data becomes C:\\Data, while \n and \\ stay unchanged.
        return jsonDataString.replaceAll("(?<!\\\\)\\\\(?![\\\\\"/bfnrtu])", "\\\\\\\\");
    }

    /** {@inheritDoc} */
    @Override
    public boolean deleteSavedPanelEventList(long customerId) {
        try {
            // No customerId check here; the ID is only used to build the folder path.
            String folderPath = buildCustomerFolder(customerId);
            List<String> fileNameList = encryptedFileManagerService.getFilesNamesFromFolder(folderPath);
            FileService fileService = new DefaultFileService();
            // Files are deleted before the folder so the folder is empty by the time it is
            // removed.
            for (String fileName : fileNameList)
                fileService.deleteFile(new File(folderPath + File.separator + fileName).toPath());

            fileService.deleteFile(new File(folderPath).toPath());
            return true;
        } catch (FileNotFoundException fileNotFoundException) {
            // A missing file or folder counts as success: nothing saved for this customer means
            // nothing is left to delete.
            LogRegister.getInstance().log(TAG, "deleteSavedPanelEventList", "Não foi encontrado registro de eventos deste cliente", fileNotFoundException);
            return true;
        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG, "deleteSavedPanelEventList", "Não foi possível excluir os eventos salvos", ioException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "deleteSavedPanelEventList", "Falha interna na exclusão dos eventos salvos", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "deleteSavedPanelEventList", "Falha inesperada na exclusão dos eventos salvos", exception);
        }

        return false;
    }

    /**
     * Builds the customer-specific folder path for event storage.
     *
     * @param customerId the customer/panel ID
     * @return the formatted folder path
     */
    private String buildCustomerFolder(long customerId) {
        // Example: customerId 42 gives the program directory followed by \Events\client-42\.
        // Separators are fixed backslashes; file paths inside it add File.separator, as the save
        // does.
        return String.format(CUSTOMER_NAME_FOLDER, customerId);
    }

    /**
     * Builds a sanitized file name for saving events.
     *
     * <p>The file name includes customer ID, current date-time, user ID, and user
     * name. Invalid file name characters are sanitized.</p>
     *
     * @param customerId the customer/panel ID
     * @param userId the user ID
     * @param userName the user name
     * @return the sanitized file name
     */
    private String buildCustomerFileName(long customerId, long userId, String userName) {
        SimpleDateFormat formatter = new SimpleDateFormat(DATE_TIME_FORMART);
        // Example: customer 42 and user 7 give client-42-{dateTime}-7-{userName}.dat. The
        // date-time holds "/" and ":", which Windows file names do not allow, so the whole name is
        // sanitized, not just the user name.
        String fileName = String.format(JSON_FILE_NAME_FORMAT, customerId, formatter.format(new Date()), userId, userName);
        return StringHelper.sanitizeForFileName(fileName);
    }
}
