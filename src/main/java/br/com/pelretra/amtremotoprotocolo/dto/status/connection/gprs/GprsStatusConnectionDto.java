/*
 * Holds GPRS connection status as four int fields and two string identifiers, each set once in the
 * constructor and exposed by a getter.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs;

public class GprsStatusConnectionDto {

    /**
     * Read through getXgModule; like the other three int fields, it is stored with no range check.
     */
    private final int gprsModule;
    private final int signalLevel;
    private final int usedChip;
    private final int cellphoneOperator;
    private final String simCardId;
    private final String imei;

    public GprsStatusConnectionDto(
        int gprsModule,
        int signalLevel,
        int usedChip,
        int cellphoneOperator,
        String simCardId,
        String imei
    ) {
        this.gprsModule = gprsModule;
        this.signalLevel = signalLevel;
        this.usedChip = usedChip;
        this.cellphoneOperator = cellphoneOperator;
        this.simCardId = simCardId;
        this.imei = imei;
    }

    public int getXgModule() {
        return gprsModule;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getUsedChip() {
        return usedChip;
    }

    public int getCellphoneOperator() {
        return cellphoneOperator;
    }

    public String getSimCardId() {
        return simCardId;
    }

    /**
     * Returns the imei field, which is the constructor's last argument.
     */
    public String getXgImei() {
        return imei;
    }
}
