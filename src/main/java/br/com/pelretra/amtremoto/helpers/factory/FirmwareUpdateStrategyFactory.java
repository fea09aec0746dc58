package br.com.pelretra.amtremoto.helpers.factory;

import br.com.pelretra.amtremoto.service.IFirmwareUpdateStrategy;
import br.com.pelretra.amtremoto.service.impl.Amt8000UpdateStrategy;
import br.com.pelretra.amtremoto.service.impl.Amt9000UpdateStrategy;
import br.com.pelretra.amtremoto.service.impl.SmartUpdateStrategy;

/**
 * Factory para escolher a estratégia de atualização de firmware
 * baseada no modelo da central.
 */
public class FirmwareUpdateStrategyFactory {

    private static final String MODEL_AMT_8000 = "8000";
    private static final String MODEL_AMT_9000 = "9000";

    /**
     * Cria a estratégia apropriada baseada no modelo da central.
     * 
     * @param model Modelo da central
     * @return Estratégia correspondente ao modelo
     */
    public static IFirmwareUpdateStrategy getStrategy(String model) {
        // Matches the bare digits anywhere in the name, so any model containing "8000" qualifies.
        // The 8000 check runs first.
        if (model != null && model.contains(MODEL_AMT_8000)) {
            return new Amt8000UpdateStrategy();
        }
        
        // A null model, or one matching neither constant, falls through to SmartUpdateStrategy.
        if (model != null && model.contains(MODEL_AMT_9000)) {
            return new Amt9000UpdateStrategy();
        }
        
        // Padrão para os demais modelos
        return new SmartUpdateStrategy();
    }

}
