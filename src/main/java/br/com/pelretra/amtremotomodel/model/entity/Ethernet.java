/*
 * Holds one network configuration: addressing, DNS, Wi-Fi and link-test settings, with
 * Lombok-generated accessors, equality and text form.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash codes use only the fields declared here, ignoring inherited BaseEntity state.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class Ethernet extends BaseEntity {

    private String ip;
    private String mascara;
    private String gateway;
    private String servidorDns1;
    private String servidorDns2;
    private String wifiSsid;
    private String wifiSenha;
    private String wifiAtivo;
    private boolean dhcpAtivo;
    private boolean dhcpAtivoDns;
    private boolean monitoramentoLinkKeepAliveEthernet;
    private boolean keepAliveGprsEvent;
    private boolean keepAliveEthernetEvent;
    private boolean enableProgrammingWithMasterPass;
    private int intervaloTesteLink;
    /**
     * Starts as an empty list, so a new instance can be appended to at once.
     */
    private List<Wifi> wifiList = new ArrayList<>();
}
