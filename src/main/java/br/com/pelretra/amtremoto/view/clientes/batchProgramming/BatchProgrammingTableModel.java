/*
 * Turns Cliente entities into row objects for the batch programming table, one row per client,
 * each starting unselected. Each row keeps its data in the five *Value fields. The constructor
 * copies those values into five separate instances of this same class, held in the fields typed as
 * this class. Lombok's @Data supplies the getters and setters that the copying and the callers
 * use.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtDefaultTableModel;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AccessLevel;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Classe modelo que representa os dados de cada linha na tabela de programação
 * em lote.
 */

@Data
@NoArgsConstructor(access = AccessLevel.PACKAGE)

public class BatchProgrammingTableModel extends AmtDefaultTableModel {

    private BatchProgrammingTableModel id;
    private BatchProgrammingTableModel selectedCliente;
    private BatchProgrammingTableModel clientName;
    private BatchProgrammingTableModel panelModel;
    private BatchProgrammingTableModel panelStatus;

    private Integer idValue;
    private String clientNameValue;
    private String panelModelValue;
    private String panelStatusValue;
    private boolean selectedClienteValue;

    /**
     * The value fields must be assigned before the five getPropertyValue calls, because each call
     * copies whatever they hold at that moment; in the reverse order the copies would hold nulls
     * and false. Each field gets its own new instance.
     */
    public BatchProgrammingTableModel(Integer id, String clientName, String panelModel, String panelStatus, boolean selectedCliente) {
        this.idValue = id;
        this.clientNameValue = clientName;
        this.panelModelValue = panelModel;
        this.panelStatusValue = panelStatus;
        this.selectedClienteValue = selectedCliente;

        this.id = getPropertyValue();
        this.clientName = getPropertyValue();
        this.panelModel = getPropertyValue();
        this.panelStatus = getPropertyValue();
        this.selectedCliente = getPropertyValue();
    }

    /**
     * Builds the copy through the package-private no-argument constructor, so the copy's own
     * row-typed fields stay null and the copying never recurses.
     */
    private BatchProgrammingTableModel getPropertyValue() {
        BatchProgrammingTableModel property = new BatchProgrammingTableModel();
        property.setIdValue(getIdValue());
        property.setClientNameValue(getClientNameValue());
        property.setPanelModelValue(getPanelModelValue());
        property.setPanelStatusValue(getPanelStatusValue());
        property.setSelectedClienteValue(isSelectedClienteValue());

        return property;
    }

    /**
     * Each client must have a non-null id and central, since both are dereferenced. An empty list
     * gives an empty list.
     */
    public static List<BatchProgrammingTableModel> convertToBatchProgrammingModel(List<Cliente> clientList, boolean isPrograming) {
        // When programming, a null status is passed on as null.
        if (isPrograming) {
            return clientList.stream()
                    .map(client -> new BatchProgrammingTableModel(
                            client.getId().intValue(),
                            client.getNome(),
                            client.getCentral().getModelo(),
                            client.getCentral().getBatchActionStatus(),
                            false
                    ))
                    .collect(Collectors.toList());
        }
        // Outside programming, a null status is shown as "---", so a client whose central has no
        // status reads "---".
        return clientList.stream()
                .map(client -> new BatchProgrammingTableModel(
                        client.getId().intValue(),
                        client.getNome(),
                        client.getCentral().getModelo(),
                        client.getCentral().getBatchActionStatus() == null ? "---" : client.getCentral().getBatchActionStatus(),
                        false
                ))
                .collect(Collectors.toList());

    }

}
