package br.com.pelretra.amtremoto.model.events;

import br.com.pelretra.amtremoto.enums.events.CustomizedEventReadingOption;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

/**
 * A classe  CustomizedReadingDialogEntity
 * mantém as informações e o estado da leitura customizada de eventos.
 * 
 */
public class CustomizedReadingDialogEntity {

    private final String TAG = CustomizedReadingDialogEntity.class.getSimpleName();
    /**
     * Marks a rejected count. Accepted counts are always at least 1, so -1 cannot be mistaken for
     * one.
     */
    private final int INVALID_VALUE = -1;

    private final int readEventNumber;
    private final int bufferEventSize;
    private CustomizedEventReadingOption selectedEventReadingOption;
    private int numberOfEventToRead;

    /**
     * Starts in partial reading with one event. The upper limit is bufferEventSize minus
     * readEventNumber: 256 and 200 allow up to 56.
     */
    public CustomizedReadingDialogEntity(int readEventNumber, int bufferEventSize) {
        this.readEventNumber = readEventNumber;
        this.bufferEventSize = bufferEventSize;
        selectedEventReadingOption = CustomizedEventReadingOption.READ_PARTIALLY_EVENT_BUFFER;
        numberOfEventToRead = 1;
    }

    public void changeReadingOption(CustomizedEventReadingOption newOption) {
        selectedEventReadingOption = newOption;
    }

    public CustomizedEventReadingOption getSelectedReadingOption() {
        return selectedEventReadingOption;
    }

    /**
     * A rejected input overwrites the previous valid count with INVALID_VALUE. Validation then
     * fails until a valid number is entered.
     */
    public boolean changeNumberOfEventToRead(String newEventNumberToRead) {
        numberOfEventToRead = extractNewNumberOfEventToRead(newEventNumberToRead);
        return numberOfEventToRead != INVALID_VALUE;
    }

    /**
     * Extrai o novo valor do número de eventos a serem lidos a partir de uma string
     * e valida os limites permitidos.
     *
     * @param newEventNumberToRead String contendo o novo valor para o número de eventos a ser lidos.
     * @return O número de eventos a ser lidos se o valor for válido; {@code INVALID_VALUE} caso contrário.
     */
    private int extractNewNumberOfEventToRead(String newEventNumberToRead) {

        if (!validateStringEventNumber(newEventNumberToRead)) {
            return INVALID_VALUE;
        }

        // This parse cannot throw, because validateStringEventNumber already parsed the same
        // string.
        int newValue = Integer.parseInt(newEventNumberToRead);

        // The accepted range is 1 to maxEventCanRead, inclusive. If that maximum is below 1, every
        // input is rejected.
        if (newValue < 1 || newValue > maxEventCanRead()) {
            return INVALID_VALUE;
        }

        return newValue;
    }

    /**
     * Valida se a string passada representa um número inteiro válido.
     *
     * @param newEventNumberToRead String a ser validada.
     * @return {@code true} se a string for não vazia e convertível para inteiro; {@code false} caso contrário.
     */
    private boolean validateStringEventNumber(String newEventNumberToRead) {

        if (newEventNumberToRead == null || newEventNumberToRead.isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(newEventNumberToRead);
            return true;
        } catch (NumberFormatException numberFormatException) {
            LogRegister.getInstance().log(TAG, "validateStringEventNumber", "String value is not number", numberFormatException);
            return false;
        }
    }

    public int getNumberOfEventToRead() {
        return numberOfEventToRead;
    }

    public boolean validateDateOfEventReading() {

        // Reading all events ignores the typed count, even when it is invalid.
        if (selectedEventReadingOption == CustomizedEventReadingOption.READ_ALL_EVENTS) {
            return true;
        }

        return (numberOfEventToRead != INVALID_VALUE);
    }

    public int maxEventCanRead() {
        return (bufferEventSize - readEventNumber);
    }
}
