/*
 * Immutable carrier of one client's identifying data: name, description, panel, account,
 * monitoring code and MAC, set once through the constructor and read only through getters, with no
 * validation or conversion.
 */
package br.com.pelretra.amtremoto.springboot.restcontroller.dto;

public class ClientGroupDto {

    private Long id;
    private String name;
    private String description;
    private String panel;
    private String account;
    private String monitoringCode;
    private String mac;

    /**
     * Every argument is stored as given, and null values are kept and returned unchanged by the
     * getters.
     */
    public ClientGroupDto(Long id, String name, String description, String panel, String account, String monitoringCode, String mac) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.panel = panel;
        this.account = account;
        this.monitoringCode = monitoringCode;
        this.mac = mac;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPanel() {
        return panel;
    }

    public String getAccount() {
        return account;
    }

    public String getMonitoringCode() {
        return monitoringCode;
    }

    public String getMac() {
        return mac;
    }

}
