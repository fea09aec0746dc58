/*
 * Immutable record of one bus device: its index, type, version and status. Gson maps the fields to
 * the upper-case JSON names given by @SerializedName, and Lombok generates the getters.
 */
package br.com.pelretra.amtremotomodel.dto;

import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public final class BusDeviceStatusDto {

    @SerializedName("INDEX")
    private final int index;
    @SerializedName("TYPE")
    private final String type;
    @SerializedName("VERSION")
    private final String version;
    @SerializedName("STATUS")
    private final BusDeviceStatus status;

    public BusDeviceStatusDto(int index, String type, String version, BusDeviceStatus status) {
        this.index = index;
        this.type = type;
        this.version = version;
        this.status = status;
    }
}
