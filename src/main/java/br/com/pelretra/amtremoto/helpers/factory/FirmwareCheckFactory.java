package br.com.pelretra.amtremoto.helpers.factory;

import br.com.pelretra.amtremoto.service.IStatusCheckService;
import br.com.pelretra.amtremoto.service.impl.Amt9000StatusCheckService;
import br.com.pelretra.amtremoto.service.impl.IsecNetV1StatusCheckService;
import br.com.pelretra.amtremoto.service.impl.IsecNetV2StatusCheckService;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

/**
 * Factory para escolher o serviço de verificação de status conforme o modelo da central.
 */
public class FirmwareCheckFactory {

    private static final String AMT_8000_MODEL = "AMT 8000";
    private static final String AMT_9000_MODEL = "AMT 9000";

    /**
     * Retorna o serviço certo de acordo com a central.
     * @return {@link IStatusCheckService}
     */
    public static IStatusCheckService getService(Cliente cliente){

        // Matches by substring, and the 8000 check runs first. Any model name not matching either
        // constant falls back to the V1 service.
        if(cliente.getCentral().getModelo().contains(AMT_8000_MODEL)) {
            return new IsecNetV2StatusCheckService();
        } else if(cliente.getCentral().getModelo().contains(AMT_9000_MODEL)) {
            return new Amt9000StatusCheckService();
        }
		
        return new IsecNetV1StatusCheckService();
    }
}
