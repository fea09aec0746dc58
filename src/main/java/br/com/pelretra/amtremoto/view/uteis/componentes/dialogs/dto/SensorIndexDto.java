package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.dto;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import lombok.Data;

/**
 * Data transfer object for a sensor index.
 * <p>
 * The field {@code sensorName} is built by the constructor from the localized
 * sector name in {@code StringsSistema} followed by the sensor index.
 * <p>
 * The field {@code sensorIndex} is simply the int value representing the sensor
 * number.
 */
@Data
public class SensorIndexDto {
    private final String sensorName;
    private final int sensorIndex;

    /**
     * The name is built once here from the localized text, so index 3 gives that sector name
     * followed by " 3"; later locale changes do not update it.
     */
    public SensorIndexDto(int sensorIndex) {
        this.sensorIndex = sensorIndex;
        this.sensorName = String.format("%s %d", StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_NOME_SETOR"),
                sensorIndex);
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getSensorIndex() {
        return sensorIndex;
    }
}
