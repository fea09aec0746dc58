package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.service.events.PanelEventManagerService;
import br.com.pelretra.amtremoto.service.events.PanelEventManagerServiceImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponenteRelatorio;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;

import com.google.gson.reflect.TypeToken;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.scene.image.Image;

/**
 * Controller for the events screen. It hands panel event reading and saving to
 * PanelEventManagerService and manages event photo files under PHOTOS_DIRECTORY.
 */
public class EventosController {

  private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
  public static final String PHOTOS_DIRECTORY = PROGRAM_DIRECTORY + "\\Fotos\\";
  private final ComponenteRelatorio reportComponent = new ComponenteRelatorio();
  private final PanelEventManagerService panelEventManagerService;

  /**
   * The service is tied to the model of CentralHelper.getDummyPanel() when the controller is
   * built; callbackService is passed straight to it.
   */
  public EventosController(final CallbackService<EventPanelDataDto> callbackService) {
    this.panelEventManagerService =
        new PanelEventManagerServiceImpl(
            CentralHelper.getDummyPanel().getModelo(), callbackService);
  }

  /**
   * Exports the events in a report titled with the connected client's name. In English, dates are
   * converted on copies first.
   */
  public void exportPanelEvents(final List<EventoCentral> eventosList) {
    final String cliente = GlobalObjects.getConexao().getCliente().getNome();
    final boolean isEnglishLanguage =
        (LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN);

    List<EventoCentral> dados = eventosList;
    if (isEnglishLanguage) {
      dados = formatDate(dados);
    }

    this.reportComponent.montaRelatorio(new LinkedHashMap<>(), dados, cliente);
  }

  /**
   * Call the Service class for the main pane. Will only load list but will not save.
   *
   * @param isRunning controller for loop
   * @return EventPaneDto
   */
  public EventPaneDto readPanelEventsOnly(final AtomicBoolean isRunning) {
    return this.panelEventManagerService.readPanelEventListOnly(isRunning);
  }

  public List<SavedPanelEventDto> getSavedPanelEventsOptions() {
    return this.panelEventManagerService.loadSavedPanelEventList();
  }

  public List<EventoCentral> extractPanelEventListFromSavedPanelEventDto(
      final SavedPanelEventDto savedPanelEventMapList) {
    return this.panelEventManagerService.extractPanelEventListFromSavedPanelEventDto(
        savedPanelEventMapList);
  }

  /**
   * Call the Service class for the main page
   *
   * @param isRunning loop
   * @return result reported by the service
   */
  public boolean downloadPanelEvents(final AtomicBoolean isRunning) {
    return this.panelEventManagerService.readAndSaveNewPanelEvents(isRunning);
  }

  /**
   * Call the Service
   *
   * @param eventPaneDto Contains the pointer and eventList
   * @return True if Saved else False
   */
  public boolean saveReadPanelEvents(final EventPaneDto eventPaneDto) {
    return this.panelEventManagerService.savedPanelEvent(
        eventPaneDto.getPanelPointer(), eventPaneDto.getPanelEventList());
  }

  // ==================== Photo Methods =====================

  public List<String> readEventPhoto(final int eventIndex, final int photoCount) throws Exception {
    final List<String> photoBytesList = new ArrayList<>();
    final ModeloCentral panelModel = GlobalObjects.getConexao().getModeloCentral();

    // A panel model without EventPictureService cannot read photos; code 0 is not mapped, so the
    // generic EMPTY_FIELDS message is queued.
    if (!(panelModel instanceof EventPictureService)) {
      verifyError(0);
      return Arrays.asList("erro", ErrorMessagesHelper.buildErrorMessage());
    }

    for (int i = 0; i < photoCount; i++) {
      String photoEventBase64String = "";

      try {
        photoEventBase64String =
            ((EventPictureService) panelModel).readEventPicture(eventIndex, i);
      } catch (final NackException nE) {
        final NackException ex = new NackException(nE.getMessage());
        throw ex;
      } catch (final Exception e) {
        Logger.getLogger(EventosController.class.getName()).log(Level.SEVERE, null, e);
        verifyError(51);
        return Arrays.asList("erro", ErrorMessagesHelper.buildErrorMessage());
      }

      // Error replies carry "erro:" plus a numeric code; "erro:36" splits into ["", "36"] and
      // gives ERRO_INDICE_FOTO_INVALIDO. One error aborts the whole read and drops photos already
      // read.
      if (photoEventBase64String.contains("erro:")) {
        final String[] lastResponseToken = photoEventBase64String.split("erro:");
        final int numeroErro = Integer.parseInt(lastResponseToken[1]);
        verifyError(numeroErro);
        return Arrays.asList("erro", ErrorMessagesHelper.buildErrorMessage());
      }

      photoBytesList.add(photoEventBase64String);
    }

    return photoBytesList;
  }

  /**
   * Queues the ErrorMessagesHelper error type for a panel photo error code; buildErrorMessage must
   * run after this to include it. Any unlisted code falls back to EMPTY_FIELDS.
   */
  private void verifyError(final int errorNumber) {
    switch (errorNumber) {
      case 35:
        ErrorMessagesHelper.includError(
            ErrorMessagesHelper.TypeErros.ERRO_EVENTO_SEM_FOTO_ASSOCIADA);
        break;
      case 36:
        ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERRO_INDICE_FOTO_INVALIDO);
        break;
      case 37:
        ErrorMessagesHelper.includError(
            ErrorMessagesHelper.TypeErros.ERRO_FRAGMENTO_FOTO_INVALIDO);
        break;
      case 40:
        ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERRO_GRAVANDO_FOTO);
        break;
      case 51:
        ErrorMessagesHelper.includError(
            ErrorMessagesHelper.TypeErros.ERRO_RECEBIMENTO_FOTO_FALHOU);
        break;
      default:
        ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
        break;
    }
  }

  /**
   * Open the photo file provided, if it exists
   *
   * @param path string of the photo's path
   */
  public void openPhoto(final String path) {
    try {
      final File photo = new File(path);
      if (Desktop.isDesktopSupported() && photo.getAbsoluteFile().exists()) {
        Desktop.getDesktop().open(photo);
      } else {
        new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_EVENTOS_ERROR_FILE_NOT_FOUND"))
            .mostrarDialog();
      }
    } catch (final IOException e) {
      Logger.getLogger(EventosController.class.getName()).log(Level.SEVERE, null, e);
      new NotificacaoDialog(
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
              StringsSistema.getString("AMT_REMOTO_EVENTOS_ERROR_OPEN_FILE"))
          .mostrarDialog();
    }
  }

  /**
   * Receive the photo bytes and save them in the specified directory
   *
   * @param photoBytes array of bytes from the photo
   * @param photoName Formated string of the photo to be saved
   * @param clientName Name of the client as a subfolder
   */
  public void savePhoto(final byte[] photoBytes, final String photoName, final String clientName) {
    File outputDirectory = new File(PHOTOS_DIRECTORY);

    if (!outputDirectory.exists()) {
      // criar o diretório "Fotos"
      outputDirectory.mkdir();
    }

    outputDirectory = new File(outputDirectory, clientName);

    if (!outputDirectory.exists()) {
      // criar o diretório "Fotos/clientName"
      outputDirectory.mkdir();
    }

    final File outputFile = new File(outputDirectory, photoName);

    try (final FileOutputStream fos = new FileOutputStream(outputFile)) {
      fos.write(photoBytes);
    } catch (final IOException e) {
      Logger.getLogger(EventosController.class.getName()).log(Level.SEVERE, null, e);
    }
  }

  /**
   * Decode the Image from its base64 encoded bytes
   *
   * @param bytesList Encoded bytes as a string
   * @return Image non editable for the UI
   */
  public Image decodePhotoBytes(final String bytesList) {
    // Decoding throws IllegalArgumentException on input that is not base64, such as the "erro"
    // marker from readEventPhoto.
    final byte[] photoByte = Base64.getDecoder().decode(bytesList);
    return new Image(new ByteArrayInputStream(photoByte));
  }

  /**
   * Build the photo name based on the event's name and number of the photo
   *
   * @param eventName name of the event in String
   * @param i current photo event
   * @param eventNumber current event number
   * @return String of the photo name
   */
  public String getPhotoName(final String eventName, final int i, final int eventNumber) {
    final String name =
        eventName
            + "-"
            + eventNumber
            + "-"
            + StringsSistema.getString("AMT_REMOTO_EVENTOS_FOTO_EVENTO_MENU")
            + "-"
            + (i + 1)
            + ".jpg";
    // ajusta o nome para ser válido como nome de arquivo
    return StringHelper.sanitizeForFileName(name);
  }

  /**
   * Extract the client name from the system and if it's too big, return a substring of it
   *
   * @return String of the client name
   */
  public String getClientName() {
    String clientName =
        StringHelper.sanitizeForFileName(GlobalObjects.getConexao().getCliente().getNome());

    // limitar o comprimento do nome do cliente a 15 caracteres, se for muito grande
    if (clientName.length() > 15) {
      clientName = clientName.substring(0, 15).trim();
    }
    return clientName;
  }

  /**
   * Build the full path where the photo of the event is stored
   *
   * @param eventName string of the event
   * @param i current photo of the event
   * @param eventNumber current event number
   * @return String of the photo's full path
   */
  public String getPhotoFullPath(final String eventName, final int i, final int eventNumber) {
    // This must produce the path savePhoto writes to when savePhoto is given getClientName() and
    // getPhotoName().
    return PHOTOS_DIRECTORY + getClientName() + "/" + getPhotoName(eventName, i, eventNumber);
  }

  /**
   * Check if the path exists and get it's absolute path to select in windows explorer
   *
   * @param path Photo's path
   */
  public void showInExplorer(final String path) {
    try {
      final File photo = new File(path);

      if (photo.exists()) {
        final String comando = String.format("explorer /select,\"%s\"", photo.getAbsolutePath());
        Runtime.getRuntime().exec(comando);
      } else {
        new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_EVENTOS_ERROR_FILE_NOT_FOUND"))
            .mostrarDialog();
      }
    } catch (final IOException e) {
      new NotificacaoDialog(
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
              StringsSistema.getString("AMT_REMOTO_EVENTOS_ERROR_OPEN_FILE_LOCATION"))
          .mostrarDialog();
    }
  }

  /**
   * Receive a File, transform it in a Base64 string
   *
   * @param file File to be transformed in Base64
   * @return String in Base64
   * @throws IOException if the file cannot be read
   */
  public String photoFileToBase64String(final File file, final String formatName)
      throws IOException {
    final byte[] fileBytes = new byte[(int) file.length()];
    try (final FileInputStream fileInputStream = new FileInputStream(file)) {
      new DataInputStream(fileInputStream).readFully(fileBytes);
    }

    return Base64.getEncoder().encodeToString(fileBytes);
  }

  /**
   * Missing or unreadable photos are skipped, so the list can be shorter than eventPhotoCount and
   * a list position may not match the photo number.
   */
  public List<String> getEncodedPhotosIfExist(
      final int eventPhotoCount, final String eventName, final int eventNumber) {
    final List<String> photosStringList = new ArrayList<>();

    for (int i = 0; i < eventPhotoCount; i++) {
      final String photosFullPath = getPhotoFullPath(eventName, i, eventNumber);
      final File photo = new File(photosFullPath);

      if (photo.getAbsoluteFile().exists()) {
        try {
          photosStringList.add(photoFileToBase64String(photo, "jpg"));
        } catch (final IOException e) {
          Logger.getLogger(EventosController.class.getName()).log(Level.SEVERE, null, e);
        }
      }
    }

    return photosStringList;
  }

  /**
   * Convert the date of each event from the PT-BR pattern to the EN pattern, working on copies of
   * the events.
   *
   * @param eventsList list of EventoCentral
   * @return list of events with the dates in the EN pattern
   */
  private List<EventoCentral> formatDate(final List<EventoCentral> eventsList) {
    final String INPUT_PATTERN =
        DateTimeConverter.getDateTimePattern(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
    final SimpleDateFormat inputFormatter = new SimpleDateFormat(INPUT_PATTERN);
    final String OUTPUT_PATTERN =
        DateTimeConverter.getDateTimePattern(LanguageHelper.AVAILABLE_LANGUAGE.EN);
    final SimpleDateFormat outputFormatter = new SimpleDateFormat(OUTPUT_PATTERN);
    final JsonConverter<EventoCentral> converter = new GsonConverter<>();
    final Type type = new TypeToken<EventoCentral>() {}.getType();
    return eventsList.stream()
        .map(
            originalEvent -> {
              EventoCentral newEvent;
              try {
                newEvent = converter.getAnotherInstance(originalEvent, type);
              } catch (final InvalidJsonException e) {
                LogRegister.getInstance()
                    .log(
                        getClass().getSimpleName(),
                        "formatDate",
                        "Erro ao clonar EventoCentral. Retornando original.",
                        e);
                return originalEvent;
              }

              final String dataEvento = newEvent.getDataEvento();

              try {
                final Date dataObjeto = inputFormatter.parse(dataEvento);
                final String novoDataEventoFormatado = outputFormatter.format(dataObjeto);
                newEvent.setDataEvento(novoDataEventoFormatado);
              } catch (final ParseException e) {
                LogRegister.getInstance()
                    .log(getClass().getSimpleName(), "formatDate", e.getMessage(), e);
                System.err.println("Erro ao converter data: " + dataEvento);
              }
              return newEvent;
            })
        .collect(Collectors.toList());
  }

  /**
   * Extracts and returns a list of panel events from the provided EventPanelDataDto object. This
   * method delegates the extraction process to the panelEventManagerService, ensuring that the
   * returned list contains relevant information from the provided EventPanelDataDto.
   *
   * @param eventPanelDataDto an object containing data related to panel events
   * @return a list of EventoCentral objects created from the provided EventPanelDataDto object
   */
  public List<EventoCentral> extractEventListFromEventPanelDataDto(
      EventPanelDataDto eventPanelDataDto) {
    return this.panelEventManagerService.extractPanelEventList(eventPanelDataDto);
  }

  /**
   * Call the Service class for the main page
   *
   * @param isRunning Controller for Loop
   * @param eventPaneDto Content the current pointer
   * @return EventPaneDto
   */
  public EventPaneDto readLastPanelEvent(
      final AtomicBoolean isRunning, final EventPaneDto eventPaneDto) {
    return this.panelEventManagerService.readLastPanelEvents(isRunning, eventPaneDto);
  }

  /**
   * @param isRunning Controller for Loop
   * @param eventPaneDto Content the current pointer
   * @param fromEvent event from which the reading starts
   * @return list of the events read
   */
  public List<EventoCentral> readLastEventsFromEventPointer(
      final AtomicBoolean isRunning, final EventPaneDto eventPaneDto, int fromEvent) {
    return this.panelEventManagerService.readPartiallyPanelEvents(
        isRunning, eventPaneDto, fromEvent);
  }

  /**
   * Same service method as readLastEventsFromEventPointer, but with an explicit number of events
   * to read.
   */
  public List<EventoCentral> customizedPanelEventReading(
      final AtomicBoolean isRunning,
      final EventPaneDto eventPaneDto,
      int numberOfEvent,
      int fromEvent) {
    return this.panelEventManagerService.readPartiallyPanelEvents(
        isRunning, eventPaneDto, numberOfEvent, fromEvent);
  }

  /**
   * Call the Service to get the buffer size
   *
   * @return buffer size
   */
  public int getPanelEventBufferSize() {
    return this.panelEventManagerService.getPanelEventBufferSize();
  }

  public int readPanelEventPointer() {
    return this.panelEventManagerService.readPanelEventPointer();
  }
}
