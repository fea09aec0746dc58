/*
 * Contract for the reset panel view: it exposes the grid to embed and accepts device status lists
 * grouped by bus device type to refresh that grid.
 */
package br.com.pelretra.amtremoto.view.central.online.reset;

import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;

import java.util.List;
import java.util.Map;

import javafx.scene.layout.GridPane;

import lombok.NonNull;

public interface PanelResetView {

    @NonNull
    GridPane getResetGridPane();

    void updateResetPresenterData(@NonNull final Map<Online.BusDeviceType, List<BusDeviceStatusDto>> devices);
}
