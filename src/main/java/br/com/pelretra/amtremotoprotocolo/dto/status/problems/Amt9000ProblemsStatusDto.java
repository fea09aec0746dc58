/*
 * Problem report with device problems; the panel problems go to ProblemsStatusDto, and the
 * unrecognised codes and device problems by type are kept here. Both the list and the map are
 * stored by reference, so later changes by whoever built them stay visible through the getters.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.problems;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.PanelProblemDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.ProblemsWithIndexDto;

import java.util.List;
import java.util.Map;

/**
 * Adds the codes no range recognised and the device problems grouped by device type.
 */
public class Amt9000ProblemsStatusDto extends ProblemsStatusDto {
    private final List<ProblemsWithIndexDto> unknowProblemList;
    /**
     * Keyed by device type, with each list holding that type's problems and device indices; a get
     * on a plain Map gives null for a type with no entry.
     */
    private final Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemDtoMap;

    public Amt9000ProblemsStatusDto(List<PanelProblemDto> panelProblemDtoList,
                                    List<ProblemsWithIndexDto> unknowProblemList,
                                    Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> deviceProblemDtoMap) {
        super(panelProblemDtoList);
        this.unknowProblemList = unknowProblemList;
        this.deviceProblemDtoMap = deviceProblemDtoMap;
    }

    public List<ProblemsWithIndexDto> getUnknowProblemList() {
        return unknowProblemList;
    }

    public Map<Dispositivos.DeviceType, List<ProblemsWithIndexDto>> getDeviceProblemDtoMap() {
        return deviceProblemDtoMap;
    }
}
