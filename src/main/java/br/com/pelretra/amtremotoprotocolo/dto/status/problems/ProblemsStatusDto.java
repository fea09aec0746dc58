package br.com.pelretra.amtremotoprotocolo.dto.status.problems;

import br.com.pelretra.amtremotoprotocolo.dto.status.problems.data.PanelProblemDto;

import java.util.List;

/**
 * Problems the panel reports about itself. The list is kept by reference, not copied.
 */
public class ProblemsStatusDto {
    private final List<PanelProblemDto> panelProblemDtoList;

    public ProblemsStatusDto(List<PanelProblemDto> panelProblemDtoList) {
        this.panelProblemDtoList = panelProblemDtoList;
    }

    public List<PanelProblemDto> getPanelProblemDtoList() {
        return panelProblemDtoList;
    }
}
