/*
 * Picks the IP camera wrapper for the current panel by testing the CentralHelper checks in a fixed
 * order: 1000 Smart, 2018E Smart, 8000 Lite, 8000 Pro, then 9000. The first check that is true
 * wins. Each call returns a new instance, and nothing is cached.
 */
package br.com.pelretra.amtremoto.model.wrappers.ipCamera;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl.Amt1000SmartIpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl.Amt2018ESmartIpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl.Amt8000LiteIpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl.Amt8000ProIpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.impl.Amt9000IpCameraWrapper;

public class IpCameraWrapperFactory {

    public static IpCameraWrapper getIpCameraWrapper(){
        if (CentralHelper.is1000Smart()){
            return new Amt1000SmartIpCameraWrapper();
        }
        else if (CentralHelper.is2018ESmart()){
            return new Amt2018ESmartIpCameraWrapper();
        }
        else if (CentralHelper.is8000Lite()){
            return new Amt8000LiteIpCameraWrapper();
        }
        else if (CentralHelper.is8000Pro()) {
            return new Amt8000ProIpCameraWrapper();
        }
        else if (CentralHelper.is9000()) {
            return new Amt9000IpCameraWrapper();
        }
        else {
            // No check matched, so callers get an unchecked exception rather than a null wrapper.
            throw new RuntimeException("Modelo de central inválido");
        }
    }

}
