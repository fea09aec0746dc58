/*
 * Holds one backed-up device record as plain int fields, with Lombok generating accessors,
 * toString, and an equals/hashCode that also compares the BaseEntity fields.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class BackupRF9000Devices extends BaseEntity {
    int deviceId;

    int deviceAddress;

    int macHopAddress;

    int macGatewayAddress;

    int status;

    int lastNwkSeq;

    int deviceType;

    int lastSeen;

    int keyStatus;
}
