/*
 * Holds one row of the batch firmware update table and builds those rows from Cliente entities.
 * convertToBatchUpdateModel walks the client list and computes each panel's status with
 * buildStatus. It stores that status back on the client's central, then creates a row whose
 * firmware arrays are formatted into strings. Each row also keeps seven snapshot copies of itself,
 * one per column, taken at construction. compareVersions orders version arrays component by
 * component for the status decision.
 */
package br.com.pelretra.amtremoto.view.clientes.batchUpdate;

import br.com.pelretra.amtremoto.helpers.central.FormatFirmwareVersionHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtDefaultTableModel;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BatchUpdateTableModel extends AmtDefaultTableModel {
    /**
     * Per-column copies filled in the public constructor; they stay null on instances made with
     * the no-argument constructor.
     */
    private BatchUpdateTableModel id;
    private BatchUpdateTableModel selectedCliente;
    private BatchUpdateTableModel clientName;
    private BatchUpdateTableModel panelModel;
    private BatchUpdateTableModel panelFirmwareVersion;
    private BatchUpdateTableModel availableFirmwareVersion;
    private BatchUpdateTableModel updateStatus;

    private Integer idValue;
    private String clientNameValue;
    private String panelModelValue;
    private String panelFirmwareVersionValue;
    private String availableFirmwareVersionValue;
    private String updateStatusValue;
    private boolean selectedClienteValue;

    /**
     * Used by getPropertyValues for the snapshot copies, which therefore carry values but no
     * nested copies of their own.
     */
    BatchUpdateTableModel() {}

    /**
     * panelModelValue must not be null, since it is searched for "8000" and "9000" to set the
     * formatting flag for both version arrays.
     */
    public BatchUpdateTableModel(Integer idValue, String clientNameValue, String panelModelValue,
                                 int[] panelFirmwareVersionValue, int[] availableFirmwareVersionValue,
                                 String updateStatusValue, boolean selectedClienteValue) {
        this.idValue = idValue;
        this.clientNameValue = clientNameValue;
        this.panelModelValue = panelModelValue;
        this.updateStatusValue = updateStatusValue;
        this.selectedClienteValue = selectedClienteValue;

        FormatFirmwareVersionHelper formatFirmwareVersionHelper = new FormatFirmwareVersionHelper();
        this.panelFirmwareVersionValue = formatFirmwareVersionHelper.format(panelFirmwareVersionValue, panelModelValue.contains("8000") || panelModelValue.contains("9000"));
        this.availableFirmwareVersionValue = formatFirmwareVersionHelper.format(availableFirmwareVersionValue, panelModelValue.contains("8000") || panelModelValue.contains("9000"));

        // The copies are taken after every value field, including the formatted versions, is set.
        // They are separate objects, so later setter calls on this row do not change them.
        id = getPropertyValues();
        clientName = getPropertyValues();
        panelModel = getPropertyValues();
        panelFirmwareVersion = getPropertyValues();
        availableFirmwareVersion = getPropertyValues();
        updateStatus = getPropertyValues();
        selectedCliente = getPropertyValues();
    }

    private BatchUpdateTableModel getPropertyValues() {
        BatchUpdateTableModel property = new BatchUpdateTableModel();
        property.setIdValue(getIdValue());
        property.setClientNameValue(getClientNameValue());
        property.setPanelModelValue(getPanelModelValue());
        property.setPanelFirmwareVersionValue(getPanelFirmwareVersionValue());
        property.setAvailableFirmwareVersionValue(getAvailableFirmwareVersionValue());
        property.setUpdateStatusValue(getUpdateStatusValue());
        property.setSelectedClienteValue(isSelectedClienteValue());

        return property;
    }

    /**
     * Every row starts unselected. A missing or empty available version becomes {0}, which
     * buildStatus treats as nothing available. The status is written to the central before the row
     * reads it, so later calls see it as the stored status.
     */
    public static List<BatchUpdateTableModel> convertToBatchUpdateModel(List<Cliente> clientList, boolean isUpdating) {
        return clientList.stream()
                .map(client -> {
                    int[] rawAvailableVersion = client.getCentral().getFullAvailableVersion();
                    int[] availableFirmwareVersion = rawAvailableVersion != null && rawAvailableVersion.length > 0 ? rawAvailableVersion : new int[]{0};

                    client.getCentral().setBatchActionStatus(buildStatus(client, availableFirmwareVersion, isUpdating));

                    return new BatchUpdateTableModel(
                            client.getId().intValue(),
                            client.getNome(),
                            client.getCentral().getModelo(),
                            client.getCentral().getFullVersion(),
                            availableFirmwareVersion,
                            client.getCentral().getBatchActionStatus(),
                            false);
                }).collect(Collectors.toList());
    }

    private static String buildStatus(Cliente client, int[] availableFirmwareVersion, boolean isUpdating) {
        String currentStatus = client.getCentral().getBatchActionStatus();
        String errorPrefix = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR");

        // While an update runs, the stored status is returned as is, even if null or "---", so
        // progress messages are not overwritten.
        if (isUpdating) {
            return currentStatus;
        }

        // A status is computed only when none is stored or it is the "---" placeholder; any other
        // stored text, such as an error, is returned unchanged.
        if (currentStatus == null || currentStatus.trim().isEmpty() || currentStatus.equals("---")) {
            if (availableFirmwareVersion == null
                    || availableFirmwareVersion.length == 0
                    || (availableFirmwareVersion.length == 1 && availableFirmwareVersion[0] == 0)) {
                return "---";
            }

            int[] versao = client.getCentral().getFullVersion();
            if (versao == null || versao.length == 0 || (versao.length == 1 && versao[0] == 0)) {
                return "---";
            }

            // A single-element version carries an error code instead of a version
            if (versao.length == 1 && versao[0] == 1) {
                // The error prefix lets the cell factory's substring match colour this status as
                // an error.
                return errorPrefix + ": " + StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO");
            }
            if (versao.length == 1 && versao[0] == -5) {
                return errorPrefix + ": " + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR_GPRS_CONNECTION");
            }

            // Minimum-version checks run before the available-version comparison: an AMT 8000 at
            // {1, 2, 0} is below {1, 2, 1} and is reported as not available whatever is offered.
            if (client.getCentral().getModelo().contains("AMT 8000") && compareVersions(versao, new int[]{1, 2, 1}) < 0) {
                return StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_VERSION_NOT_AVAILABLE");
            }
            if (client.getCentral().getModelo().contains("SMART") && compareVersions(versao, new int[]{1, 3, 0}) < 0) {
                return StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_VERSION_NOT_AVAILABLE");
            }

            // Equal or newer counts as updated: {1, 4} against {1, 4, 0} compares equal, while {1,
            // 3, 0} against {1, 4} gives -1 and an update is offered.
            if (compareVersions(versao, availableFirmwareVersion) >= 0) {
                return StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATED");
            } else {
                return StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_AVAILABLE");
            }
        } else {
            return currentStatus;
        }
    }

    /**
     * Returns -1, 0 or 1 and pads the shorter array with zeros, so {1, 2} against {1, 2, 1}
     * reaches index 2 with 0 < 1 and returns -1. Neither array may be null.
     */
    private static int compareVersions(int[] current, int[] target) {
        int maxLength = Math.max(current.length, target.length);
        for (int i = 0; i < maxLength; i++) {
            int v1 = i < current.length ? current[i] : 0;
            int v2 = i < target.length ? target[i] : 0;
            if (v1 < v2) return -1;
            if (v1 > v2) return 1;
        }
        return 0;
    }
}
