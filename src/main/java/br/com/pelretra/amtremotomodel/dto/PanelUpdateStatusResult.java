/*
 * Records the outcome of a panel status check for one client: a success flag, firmware version
 * digits, a message and a connection status code. Each construction writes the result line to
 * standard output through toString. Only the status code can change afterwards, through its
 * setter.
 */
package br.com.pelretra.amtremotomodel.dto;

import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.Arrays;
import java.util.stream.Collectors;

public class PanelUpdateStatusResult {
    private final Cliente client;
    private final boolean success;
    private final int[] firmwareVersion;
    private final String message;
    private ConnectionStatusEnum statusDetails;

    public PanelUpdateStatusResult(Cliente client,
                                   boolean success,
                                   int[] firmwareVersion,
                                   String message,
                                   ConnectionStatusEnum statusDetails) {
        this.client = client;
        this.success = success;
        // The array is kept as given, so getFirmwareVersion returns this same array and any change
        // to it shows in later output.
        this.firmwareVersion = firmwareVersion;
        this.message = message;
        this.statusDetails = statusDetails;
        // Printing comes after every field is set, so the logged line shows the full result; each
        // new object prints exactly once.
        System.out.println(this);
    }

    @Override
    public String toString() {
        // A null client prints as "Unknown Client" instead of failing on getNome.
        String clientInfo = client != null ?
                String.format("%s (MAC: %s)",
                        client.getNome(),
                        client.getMac()) :
                "Unknown Client";

        // Version parts join with no separator: {1, 2, 3} prints as 123, {1, 12} as 112, and a
        // null array as 0.
        String versionStr = firmwareVersion != null ?
                Arrays.stream(firmwareVersion)
                        .mapToObj(String::valueOf)
                        .collect(Collectors.joining()) :
                "0";

        return String.format(
                "STATUS_CHECK: [Client=%s] [Success=%s] [FW=%s] [Status=%s] [Msg='%s']",
                clientInfo,
                success,
                versionStr,
                statusDetails,
                message
        );
    }

    public Cliente getClient() {
        return client;
    }

    public boolean isSuccess() {
        return success;
    }

    public int[] getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getMessage() {
        return message;
    }

    public ConnectionStatusEnum getStatusDetails() {
        return statusDetails;
    }

    public void setStatusDetails(ConnectionStatusEnum statusDetails) {
        this.statusDetails = statusDetails;
    }

    public enum ConnectionStatusEnum {
        UPDATED,
        SUCCESS,
        SUCCESS_MOBILE,
        ERROR_PASSWORD,
        ERROR_CONNECTION,
        ERROR_GPRS,
        ERROR_DISCONNECTED,
        ERROR_FIRMWARE_CHECK,
        UNKNOWN
    }
}
