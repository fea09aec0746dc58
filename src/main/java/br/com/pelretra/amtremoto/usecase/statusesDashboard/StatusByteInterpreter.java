/*
 * Defines the contract for turning raw alarm-panel status frames into a ClientStatusResult, and
 * maps each protocol to the interpreter that decodes it.
 */
package br.com.pelretra.amtremoto.usecase.statusesDashboard;

import br.com.pelretra.amtremoto.usecase.statusesDashboard.impl.StatusByteInterpreter9000;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.impl.StatusByteInterpreterV1;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.impl.StatusByteInterpreterV2;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;

import java.util.Map;

public interface StatusByteInterpreter {
    enum DataType {STATUS, NETWORK_STATUS, EXTENDED_NETWORK_STATUS, MAC, FIRMWARE, PROBLEMS, SENSORS_PROBLEMS, BYPASSED_SECTORS}
    enum ProtocolType {
        /**
         * Each constant builds its interpreter once, when the enum loads, so every caller of one
         * protocol shares a single instance.
         */
        ISEC_NET_V1 (new StatusByteInterpreterV1()),
        ISEC_NET_V2 (new StatusByteInterpreterV2()),
        ISEC_NET_9000(new StatusByteInterpreter9000());

        StatusByteInterpreter interpreter = null;

        ProtocolType(StatusByteInterpreter interpreter) {
            this.interpreter = interpreter;
        }
        public StatusByteInterpreter getInterpreter() {
            return interpreter;
        }
    }

    /**
     * Implementations read only the frame types present as keys in data and write what they decode
     * into result.
     */
    void interpret(Map<DataType, int[]> data, ClientStatusResult result) throws Exception;


}
