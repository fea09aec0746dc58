/*
 * Holds one network camera's connection details, zone link and operating settings, with Lombok
 * accessors and equality over these fields only.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class IpCamera extends BaseEntity {

    private long clientId;
    private String ipAddress;
    private String port;
    private String userName;
    private String password;
    private int zoneIndex;
    private int operationMode;
    private int sectorAbandonmentAlarm;
    /**
     * Eight int fields named as channel-enabled bytes; no range is enforced here.
     */
    private int chanelsEnabledByte1;
    private int chanelsEnabledByte2;
    private int chanelsEnabledByte3;
    private int chanelsEnabledByte4;
    private int chanelsEnabledByte5;
    private int chanelsEnabledByte6;
    private int chanelsEnabledByte7;
    private int chanelsEnabledByte8;
}
