/*
 * Mutable holder with Lombok accessors for a keep-alive interval, a list of IP cameras and sensor
 * flags.
 */
package br.com.pelretra.amtremoto.dto;

import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import lombok.Data;

import java.util.List;

@Data
public class IpCameraPaneDto {
    private int keepAliveInterval;

    private List<IpCamera> ipCameraList;

    private List<Boolean> registeredSensors;
}
