/*
 * Holds one row of the event table, built from the panel's EventoCentral records by
 * convertToEventTableModel. Each raw value sits in a "...Value" field with Lombok accessors, and
 * the constructor points every column field back at the row itself, so a column gets the whole row
 * and EventTableCellFactory picks the value it needs. The batch conversion reuses one
 * EventDescription and one cached photo icon for the whole list, and parses each panel date string
 * through convertPanelDateStringInDateObject.
 */
package br.com.pelretra.amtremoto.view.central.events;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescription;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescriptionFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and toString use only chosen value fields; by default Lombok would also walk the
 * self-referencing column fields, and that recursion would overflow the stack.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@ToString(of = "idValue")
public class EventTableModel {

    /**
     * The public constructor points each of these at this; rows made by the no-argument
     * constructor leave them null.
     */
    private EventTableModel id;
    private EventTableModel eventCode;
    private EventTableModel eventPointer;
    private EventTableModel dateTime;
    private EventTableModel zone;
    private EventTableModel partition;
    private EventTableModel image;
    private EventTableModel description;
    private EventTableModel isTrigger;
    private EventTableModel isBypass;
    private EventTableModel isDisabled;
    private EventTableModel isProblem;
    private EventTableModel isArmDisarmEvent;
    private EventTableModel numberOfImages;

    /**
     * Lombok compares higher ranks first, so equals checks idValue, then eventPointerValue, then
     * eventCodeValue and dateTimeValue.
     */
    @EqualsAndHashCode.Include(rank = 2)
    private Integer idValue;
    @EqualsAndHashCode.Include
    private String eventCodeValue;
    @EqualsAndHashCode.Include(rank = 1)
    private Integer eventPointerValue;
    @EqualsAndHashCode.Include
    private Date dateTimeValue;
    private String zoneValue;
    private String partitionValue;
    private ImageView imageValue;
    private String descriptionValue;
    private boolean isTriggerValue;
    private boolean isBypassValue;
    private boolean isDisabledValue;
    private boolean isProblemValue;
    private boolean isArmDisarmEventValue;
    private int numberOfImagesValue;
    /**
     * Loaded lazily and shared by all rows; it stays null if loading failed, and the next call
     * tries again.
     */
    private static Image CACHED_PHOTO_IMAGE;

    public EventTableModel(Integer id, String eventCode, Integer eventPointer, Date dateTime, String zone,
            String partition, ImageView image, String description, boolean isTrigger, boolean isBypass,
            boolean isDisabled, boolean isProblem, boolean isArmDisarmEvent, int numberOfImages) {
        idValue = id;
        eventCodeValue = eventCode;
        eventPointerValue = eventPointer;
        dateTimeValue = dateTime;
        zoneValue = zone;
        partitionValue = partition;
        imageValue = image;
        descriptionValue = description;
        isTriggerValue = isTrigger;
        isBypassValue = isBypass;
        isDisabledValue = isDisabled;
        isProblemValue = isProblem;
        isArmDisarmEventValue = isArmDisarmEvent;
        numberOfImagesValue = numberOfImages;

        // each column is bound to the whole row model
        this.id = this;
        this.eventCode = this;
        this.eventPointer = this;
        this.dateTime = this;
        this.zone = this;
        this.partition = this;
        this.image = this;
        this.description = this;
        this.isTrigger = this;
        this.isBypass = this;
        this.isDisabled = this;
        this.isProblem = this;
        this.isArmDisarmEvent = this;
        this.numberOfImages = this;
    }

    /**
     * Synchronized so concurrent first calls cannot load the icon twice; it is scaled to 35 by 35.
     */
    private static synchronized Image getCachedPhotoImage() {
        if (CACHED_PHOTO_IMAGE == null) {
            try {
                CACHED_PHOTO_IMAGE = ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_FOTO.getCaminho(), 35.0, 35.0);
            } catch (Exception exception) {
                LogRegister.getInstance().log(
                        EventTableModel.class.getSimpleName(),
                        "getCachedPhotoImage",
                        "Failed to cache photo icon",
                        exception
                );
            }
        }

        return CACHED_PHOTO_IMAGE;
    }

    /**
     * Output keeps the input order; a null list fails on stream(), while an empty list gives an
     * empty result.
     */
    public static List<EventTableModel> convertToEventTableModel(List<EventoCentral> eventList) {
        EventDescription eventDescription = EventDescriptionFactory.getEventDescription();
        // Looked up once per batch, not once per event.
        Image photoImage = getCachedPhotoImage();

        return eventList.stream()
                .map(event -> {
                    boolean hasImages = event.getFotos() > 0;
                    ImageView imageView = null;

                    // Only events with at least one photo get an icon, and only if the icon
                    // loaded; each row gets its own ImageView because a JavaFX node can have only
                    // one parent, while the Image itself is shared.
                    if (hasImages && photoImage != null) {
                        imageView = new ImageView(photoImage);
                    }

                    // The event code comes from the internal event index, and a null message
                    // becomes an empty description.
                    return new EventTableModel(
                            event.getId(),
                            eventDescription.getEventNumberByEventIndex(event.getEventoInterno()),
                            event.getEventPointer(),
                            convertPanelDateStringInDateObject(event.getDataEvento()),
                            String.valueOf(event.getZonaUsuario()),
                            String.valueOf(event.getParticao()),
                            imageView,
                            ((event.getMensagem() == null) ? "" : event.getMensagem()),
                            event.isDisparo(),
                            event.isAnulacao(),
                            event.isDesabilitado(),
                            event.isProblemEvent(),
                            event.isArmDisarmEvent(),
                            event.getFotos()
                    );
                })
                .collect(Collectors.toList());
    }

    /**
     * Panel date strings are always in the Brazilian Portuguese pattern, whatever language the UI
     * uses.
     */
    private static Date convertPanelDateStringInDateObject(String eventDate) {
        try {
            DateFormat defaultFormat = new SimpleDateFormat(DateTimeConverter.getDateTimePattern(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR));
            Date date = defaultFormat.parse(eventDate);

            // Outside English the parsed date is returned as is.
            if (LanguageHelper.getCurrentLanguage() != LanguageHelper.AVAILABLE_LANGUAGE.EN) {
                return date;
            }

            // For English the date is formatted and parsed again with the English pattern, so the
            // result keeps only the fields that pattern holds.
            DateFormat englishFormat = new SimpleDateFormat(DateTimeConverter.getDateTimePattern(LanguageHelper.AVAILABLE_LANGUAGE.EN));
            String englishDate = englishFormat.format(date);

            return englishFormat.parse(englishDate);
        } catch (Exception exception) {
            LogRegister.getInstance().log(
                EventTableModel.class.getSimpleName(),
                "convertPanelDateStringInDateObject",
                "Failure to convert panel data",
                exception
            );
        }

        // Reached only after a failure, such as a null or unparseable string, so that row's
        // dateTimeValue is null.
        return null;
    }
}
