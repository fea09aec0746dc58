/*
 * A row for one panel update: client, model, start and finish times, versions and final status,
 * with Lombok accessors. The two constructors differ in how much they fill in.
 */
package br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto;

import br.com.pelretra.amtremoto.helpers.central.FormatFirmwareVersionHelper;
import lombok.Data;

@Data
public class TableDataUpdatePanelDto {

    private String startDateTime;

    private String finishDateTime;

    private String clientName;

    private String panelModel;

    private String panelVersion;

    private String availablePanelVersion;

    private String finalStatus;

    private long clientId;

    public TableDataUpdatePanelDto(String startDateTime, String clientName, String panelModel, long clientId, int panelVersion, int availablePanelVersion) {
        this.startDateTime = startDateTime;
        this.clientName = clientName;
        this.panelModel = panelModel;
        this.clientId = clientId;
        // The finish time starts as the placeholder "---", and this constructor leaves finalStatus
        // null.
        this.finishDateTime = "---";

        FormatFirmwareVersionHelper formatFirmwareVersionHelper = new FormatFirmwareVersionHelper();

        // Both version numbers go through the same formatter with one flag. The flag is true when
        // the model name contains 8000 or 9000, so a model containing 9000 passes true. panelModel
        // must be non-null, because contains is called on it.
        this.panelVersion = formatFirmwareVersionHelper.format(panelVersion,
                                                               panelModel.contains("8000") ||
                                                               panelModel.contains("9000"));

        this.availablePanelVersion = formatFirmwareVersionHelper.format(availablePanelVersion,
                                                                        panelModel.contains("8000") ||
                                                                        panelModel.contains("9000"));
    }

    /**
     * Leaves both version strings, finishDateTime and finalStatus null for callers to set. It
     * makes no formatter call, so panelModel may be null here.
     */
    public TableDataUpdatePanelDto(String startDateTime, String clientName, String panelModel, long clientId) {
        this.startDateTime = startDateTime;
        this.clientName = clientName;
        this.panelModel = panelModel;
        this.clientId = clientId;
    }
}
