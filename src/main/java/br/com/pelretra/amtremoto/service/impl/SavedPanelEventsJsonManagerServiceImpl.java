/*
 * Stores each customer's panel event lists as encrypted JSON files in a per-customer folder, and
 * reads or deletes them. Saving validates the arguments and keeps only events whose internal code
 * is numeric, filling defaults for null fields. It wraps that list with the user ID, user name,
 * save timestamp and panel pointer, and passes the JSON to the encrypted file manager. Loading
 * decrypts and parses every file in the folder, checks the required keys, and sorts the snapshots
 * newest first. Each public method logs any exception and returns false or an empty list instead
 * of throwing.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.EncryptedFileManagerService;
import br.com.pelretra.amtremoto.service.FileService;
import br.com.pelretra.amtremoto.service.SavedPanelEventManagerService;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class SavedPanelEventsJsonManagerServiceImpl implements SavedPanelEventManagerService {
    private static final String TAG = "JsonEventRegistrationService";

    /**
     * Requires digits with an optional fractional part, so "12" and "3.5" match while "-1", "1."
     * and "A1" do not.
     */
    private static final String DECIMAL_NUMBER_HEGEX = "\\d+(\\.\\d+)?";
    private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    /**
     * Separators are hard-coded backslashes, so the paths built from this are Windows-style,
     * rooted at the JVM working directory.
     */
    private static final String BASE_JSON_FILE_PATH = PROGRAM_DIRECTORY + "\\Events\\";
    /**
     * Customer 7 gives "<working dir>\Events\client-7\"; the trailing separator lets file names be
     * appended by plain concatenation.
     */
    private static final String CUSTOMER_NAME_FOLDER = BASE_JSON_FILE_PATH + "client-%d\\";
    /**
     * Filled with customer ID, formatted save timestamp, user ID and user name, so each save gets
     * a distinct file instead of overwriting the previous one.
     */
    private static final String JSON_FILE_NAME_FORMAT = "client-%d-%s-%d-%s.dat";

    /**
     * Fallbacks written in place of null event fields so every stored entry has the same keys.
     */
    private static final int DEFAULT_INT_VALUE = 0;
    private static final String DEFAULT_DATE_TIME_EVENT = "00/00/2000 00:00:00";
    private static final String DEFAULT_SCHEDULED_EVENT = "FFF";

    private final Validator validator;
    private final JsonConverter<Map<String, ?>> jsonConverter;
    private final EncryptedFileManagerService encryptedFileManagerService;

    /**
     * Wires the default collaborators; the other constructor lets them be replaced.
     */
    public SavedPanelEventsJsonManagerServiceImpl() {
        this(new EncryptedFileManagerServiceImpl(), new GsonConverter(), new DataValidator());
    }

    public SavedPanelEventsJsonManagerServiceImpl(
            EncryptedFileManagerService encryptedFileManagerService,
            JsonConverter<Map<String, ?>> jsonConverter,
            Validator validator
    ) {
        this.validator = validator;
        this.jsonConverter = jsonConverter;
        this.encryptedFileManagerService = encryptedFileManagerService;
    }

    @Override
    public boolean savePanelEventList(long customerId, long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) {
        try {
            // Invalid input surfaces as a RuntimeException, caught below, so the caller gets false
            // plus a log entry rather than an exception.
            validateDataToSavePanelEvents(customerId, userId, panelEventPointer, userName, eventList);

            Map<String, Object> panelEventData = createPanelEventMap(userId, panelEventPointer, userName, eventList);

            String json = new GenerateStringJson<>().generateJsonKeyValue(panelEventData);

            // The result is whatever saveEncryptedFile reports.
            return encryptedFileManagerService.saveEncryptedFile(buildCustomerFolder(customerId), buildCustomerFileName(customerId, userId, userName), json);

        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG,
                    "registerPanelEventList",
                    "Não foi possível salvar o arquivo JSON dos eventos da central",
                    ioException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG,
                    "registerPanelEventList",
                    "Erro no registro dos evento da central", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG,
                    "registerPanelEventList",
                    "Falha inesperada no registro dos evento da central", exception);
        }

        return false;
    }

    /**
     * Checks run in order and only the first failure is reported; IDs must be strictly positive
     * while a pointer of zero is accepted.
     */
    private void validateDataToSavePanelEvents(long customerId, long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) throws RuntimeException {
        if (customerId <= 0) {
            throw new RuntimeException("ID do cliente/central inválido");
        } else if (userId <= 0) {
            throw new RuntimeException("ID do usuário inválido");
        } else if (panelEventPointer < 0) {
            throw new RuntimeException("ponteiro de eventos da central inválido");
        } else if (validator.isNullOrEmpty(userName)) {
            throw new RuntimeException("Nome do usuário inválido");
        } else if (validator.isNullOrEmpty(eventList)) {
            throw new RuntimeException("Lista de eventos inválida");
        }
    }

    /**
     * Events are filtered before the map is built; if none survive, this throws so no file with an
     * empty event list is written.
     */
    private Map<String, Object> createPanelEventMap(long userId, int panelEventPointer, String userName, List<EventoCentral> eventList) throws RuntimeException{
        List<Map<String, Object>> eventListToMapList = transformEventListToMapList(eventList);
        if (validator.isNullOrEmpty(eventListToMapList)) {
            throw new RuntimeException("Lista de eventos sem nenhum evento válido");
        }

        // A new formatter per call, because SimpleDateFormat instances are not thread-safe; the
        // same pattern is used when loading to parse DATE_TIME back.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());

        // Anonymous HashMap subclass whose instance initializer fills the entries from the
        // captured parameters.
        return new HashMap<String, Object>() {
            {
                put("USER_ID", userId);
                put("USER_NAME", userName);
                put("DATE_TIME", formatter.format(new Date()));
                put("PANEL_POINTER", panelEventPointer);
                put("EVENT_LIST", eventListToMapList);
            }
        };
    }

    private List<Map<String, Object>> transformEventListToMapList(List<EventoCentral> eventList) {
        // Events with a non-numeric internal code are dropped silently: codes "12", "A1" and "7"
        // keep only the first and last.
        return eventList.stream()
                .filter(panelEvent -> validateEvent(panelEvent.getEventoInterno()))
                .map(panelEvent -> new HashMap<String, Object>() {
                    {
                        // Always true for written entries, since only events that passed the
                        // filter reach this point.
                        put("EVENT_EXISTS", true);
                        put("EVENT_BLOCKED", panelEvent.isDesabilitado());
                        put("EVENT_NUMBER", panelEvent.getEventoInterno());
                        // Concatenating with "" stores these three as strings; a null value would
                        // be stored as the text "null".
                        put("PICTURES", "" + panelEvent.getFotos());
                        put("PARTITION", "" + panelEvent.getParticao());
                        put("USER_ZONE", "" + panelEvent.getZonaUsuario());
                        // Null fields are replaced by the defaults above rather than written as
                        // JSON nulls.
                        put("EVENT_MESSAGE", Optional.ofNullable(panelEvent.getMensagem()).orElse(""));
                        put("EVENT_ID", Optional.ofNullable(panelEvent.getId()).orElse(DEFAULT_INT_VALUE));
                        put("EVENT_POINTER", Optional.ofNullable(panelEvent.getEventPointer()).orElse(DEFAULT_INT_VALUE));
                        put("EVENT_DATE", Optional.ofNullable(panelEvent.getDataEvento()).orElse(DEFAULT_DATE_TIME_EVENT));
                        put("SCHEDULED_EVENT", Optional.ofNullable(panelEvent.getEventoProgramado()).orElse(DEFAULT_SCHEDULED_EVENT));
                    }
                }).collect(Collectors.toList());
    }

    private boolean validateEvent(String internalEvent) {
        if (validator.isNullOrEmpty(internalEvent)) {
            return false;
        }

        // String.matches needs the whole value to fit the pattern, not just a substring.
        return internalEvent.matches(DECIMAL_NUMBER_HEGEX);
    }

    @Override
    public List<Map<String, ?>> loadSavedPanelEventList(long customerId) {
        try {
            // Thrown into the RuntimeException branch below, so a non-positive ID yields an empty
            // list.
            if (customerId <= 0) {
                throw new RuntimeException("usuário inválido");
            }

            List<Map<String, ?>> eventList = readSavedPanelEvents(customerId);

            SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());

            // Most recently saved entries first
            eventList.sort((eventData1, eventData2) -> {
                // The comparator cannot throw checked exceptions, so a ParseException is wrapped;
                // it escapes sort and the whole load returns an empty list.
                try {
                    String date1 = (String) eventData1.get("DATE_TIME");
                    String date2 = (String) eventData2.get("DATE_TIME");

                    Date localDateTime1 = formatter.parse(date1);
                    Date localDateTime2 = formatter.parse(date2);

                    // Arguments are swapped so a 10:00 snapshot sorts before a 09:00 one.
                    return localDateTime2.compareTo(localDateTime1);
                } catch (ParseException parseException) {
                    throw new RuntimeException(parseException);
                }
            });

            return eventList;

        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG,
                    "loadPanelEventList",
                    "Erro na leitura dos eventos registrados",
                    ioException);
        } catch (NoSuchPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException decodeFileException) {
            LogRegister.getInstance().log(TAG,
                    "loadPanelEventList",
                    "Erro ao descriptografar arquivos de eventos",
                    decodeFileException);
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(TAG,
                    "loadPanelEventList",
                    "Erro na leitura do json de arquivos",
                    invalidJsonException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG,
                    "loadPanelEventList",
                    "Erro na validação de dados da leitura do eventos salvos",
                    runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG,
                    "loadPanelEventList",
                    "Erro ao carregar os arquivos de eventos",
                    exception);
        }

        // Reached on every failure, including a folder with no files; Collections.emptyList is
        // immutable.
        return Collections.emptyList();
    }

    /**
     * One map per file; any failing file propagates its exception and aborts the whole load rather
     * than being skipped.
     */
    private List<Map<String, ?>> readSavedPanelEvents(long customerId) throws Exception {
        String folderPath = buildCustomerFolder(customerId);

        List<String> fileNameList = encryptedFileManagerService.getFilesNamesFromFolder(folderPath);
        // An empty or missing listing becomes a RuntimeException, which loadSavedPanelEventList
        // turns into an empty list.
        if (validator.isNullOrEmpty(fileNameList)) {
            throw new RuntimeException("Nenhum arquivo de eventos encontrado");
        }

        List<Map<String, ?>> eventList = new ArrayList<>();
        for (String fileName : fileNameList) {
            // folderPath ends with a separator, so this concatenation yields the full file path.
            String jsonData = encryptedFileManagerService.loadEncryptedFile(folderPath + fileName);

            eventList.add(validateAndReturnSavedPanelEvent(jsonData));
        }

        return eventList;
    }

    private Map<String, ?> validateAndReturnSavedPanelEvent(String jsonData) throws Exception {
        if (validator.isNullOrEmpty(jsonData)) {
            throw new RuntimeException("Json de eventos inexistente ou com falha na leitura");
        }

        // Parsed as a raw Map, so the values' types are whatever the converter chooses for each
        // JSON value.
        Map<String, ?> panelEventMap = jsonConverter.fromJson(jsonData, (Type) Map.class);

        if (validator.isNullOrEmpty(panelEventMap)) {
            throw new RuntimeException("Json inválido ou vazio");
        }

        // USER_NAME is written on save but not required here; only these four keys must be
        // present.
        if (panelEventMap.containsKey("DATE_TIME") &&
                panelEventMap.containsKey("USER_ID") &&
                panelEventMap.containsKey("EVENT_LIST") &&
                panelEventMap.containsKey("PANEL_POINTER")
         ) {
            return panelEventMap;
        } else {
            // A plain checked Exception, so it reaches the generic catch in
            // loadSavedPanelEventList.
            throw new Exception("Json de eventos inválido ou incompleto");
        }
    }

    @Override
    public boolean deleteSavedPanelEventList(long customerId) {
        try {
            String folderPath = buildCustomerFolder(customerId);

            List<String> fileNameList = encryptedFileManagerService.getFilesNamesFromFolder(folderPath);

            FileService fileService = new DefaultFileService();
            // A null list would throw NullPointerException here, which the RuntimeException branch
            // logs and turns into false.
            for (String fileName : fileNameList) {
                fileService.deleteFile(new File(folderPath + fileName).toPath());
            }

            // The folder itself is deleted last, after every file inside it.
            fileService.deleteFile(new File(folderPath).toPath());

            return true;

        } catch (FileNotFoundException fileNotFoundException) {
            // A missing folder or file counts as success, because nothing remains to delete.
            LogRegister.getInstance().log(TAG,
                    "deleteSavedPanelEventList",
                    "Não foi encontrado registro de eventos deste cliente",
                    fileNotFoundException);
            return true;
        } catch (IOException ioException) {
            LogRegister.getInstance().log(TAG,
                    "deleteSavedPanelEventList",
                    "Não foi possível excluir os eventos salvos",
                    ioException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG,
                    "deleteSavedPanelEventList",
                    "Falha interna na exclusão dos eventos salvos",
                    runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG,
                    "deleteSavedPanelEventList",
                    "Falha inesperada na exclusão dos eventos salvos",
                    exception);
        }

        return false;
    }

    private String buildCustomerFolder(long customerId) {
        // Same folder for save, load and delete, so all three operate on one customer's files.
        return String.format(CUSTOMER_NAME_FOLDER, customerId);
    }

    private String buildCustomerFileName(long customerId, long userId, String userName) {
        // The user name is caller-supplied and the name embeds a formatted timestamp, so the whole
        // name passes through sanitizeForFileName before use.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
        return StringHelper.sanitizeForFileName(
                String.format(JSON_FILE_NAME_FORMAT, customerId, formatter.format(new Date()), userId, userName)
        );
    }
}
