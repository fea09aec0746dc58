/*
 * General status for one panel model. It adds day of week, three voltage readings, and tamper and
 * siren flags to the MAC address, date-time and firmware data kept by GeneralStatusDto. The
 * generic arguments fix the date-time type to PanelDateTimeWithTimeZoneDto and the firmware type
 * to ReleaseCandidateFirmwareVersionDto. The inherited dateTime field therefore offers the time
 * zone without a cast. Every value is final and set once.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeWithTimeZoneDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;

public class Amt9000GeneralStatusDto extends GeneralStatusDto<PanelDateTimeWithTimeZoneDto, ReleaseCandidateFirmwareVersionDto> {
    private final int dayOfWeek;
    /**
     * The voltages are stored as the doubles passed in. No unit conversion or rounding happens in
     * this class.
     */
    private final double acVoltageLevel;
    private final double batteryVoltageLevel;
    private final double auxiliaryOutputVoltageLeve;
    private final boolean panelTamperIsOpen;
    private final boolean digitalPanelTamperIsOpen;
    private final boolean sirenIsConnected;
    private final boolean sirenInShortCircuit;

    public Amt9000GeneralStatusDto(final PanelDateTimeWithTimeZoneDto panelDateTimeWithTimeZoneDto,
                                   final String macAddress, final ReleaseCandidateFirmwareVersionDto panelFirmwareVersion,
                                   final int dayOfWeek, final double acVoltageLevel, final double batteryVoltageLevel,
                                   final double auxiliaryOutputVoltageLeve, final boolean panelTamperIsOpen,
                                   final boolean digitalPanelTamperIsOpen, final boolean sirenIsConnected,
                                   final boolean sirenInShortCircuit) {

        // The constructor takes the date-time first and the MAC address second, while the parent
        // expects the MAC address first. The arguments are reordered here, so callers must follow
        // this constructor's order and not the parent's.
        super(macAddress, panelDateTimeWithTimeZoneDto, panelFirmwareVersion);
        // The day of week is kept as its own field. Communicator4GGeneralStatusDto instead reads
        // it from its date-time object.
        this.dayOfWeek = dayOfWeek;
        this.acVoltageLevel = acVoltageLevel;
        this.batteryVoltageLevel = batteryVoltageLevel;
        this.auxiliaryOutputVoltageLeve = auxiliaryOutputVoltageLeve;
        this.panelTamperIsOpen = panelTamperIsOpen;
        this.digitalPanelTamperIsOpen = digitalPanelTamperIsOpen;
        this.sirenIsConnected = sirenIsConnected;
        this.sirenInShortCircuit = sirenInShortCircuit;
    }

    /**
     * Reads the protected dateTime field directly. Because of the generic binding it is typed as
     * PanelDateTimeWithTimeZoneDto. It throws a NullPointerException if no date-time object was
     * supplied.
     */
    public int getTimeZoneOfPanelDateTime() {
        return super.dateTime.getTimeZone();
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public double getAcVoltageLevel() {
        return acVoltageLevel;
    }

    public double getBatteryVoltageLevel() {
        return batteryVoltageLevel;
    }

    public double getAuxiliaryOutputVoltageLeve() {
        return auxiliaryOutputVoltageLeve;
    }

    public boolean isPanelTamperIsOpen() {
        return panelTamperIsOpen;
    }

    public boolean isDigitalPanelTamperIsOpen() {
        return digitalPanelTamperIsOpen;
    }

    public boolean isSirenIsConnected() {
        return sirenIsConnected;
    }

    public boolean isSirenInShortCircuit() {
        return sirenInShortCircuit;
    }
}
