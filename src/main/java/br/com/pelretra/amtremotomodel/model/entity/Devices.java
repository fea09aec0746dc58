/*
 * Extends Dispositivos with IP camera settings; equals and hashCode also compare inherited fields.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class Devices extends Dispositivos {
    private int ipCameraKeepAliveInterval;
    private List<IpCamera> ipCameraList;
}
