/*
 * Mutable result of checking one client's equipment: overall outcome, online flag, model,
 * firmware, MAC, connection states, problems, error text and latency, with Lombok getters and
 * setters. copyDataFrom carries the device details and lists from an earlier result into this one.
 * It leaves client, status, online, errorMessage and latencyMs untouched.
 */
package br.com.pelretra.amtremotomodel.dto;

import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ClientStatusResult {

    private Cliente client;

    private StatusEnum status; // Status geral da consulta (ex: SUCCESS, TIMEOUT, ERROR)

    private boolean online;

    // --- Dados Detalhados ---
    private String model;

    private String firmwareVersion;

    private String mac;

    /**
     * Starts as an empty list, as do newProblems and zonesList, so callers can add without a null
     * check.
     */
    private List<ConnectionInfo> connectionInfos = new ArrayList<>();

    /**
     * Unlike the other lists, this one starts null until it is set or copied.
     */
    private List<String> problems;

    // --- Dados de Falha ---
    private String errorMessage;

    private long latencyMs;

    private boolean newClient;
    private List<String> newProblems = new ArrayList<>();
    private List<Map<String, Object>> zonesList = new ArrayList<>();

    //Copia os dados importantes (model, firmware, mac, etc.) de 'other' para 'this'
    public void copyDataFrom(ClientStatusResult other) {
        // A null source leaves this result unchanged.
        if (other == null) {
            return;
        }
        // These scalar fields are copied even when null, so they overwrite any values already
        // here.
        this.model = other.model;
        this.firmwareVersion = other.firmwareVersion;
        this.mac = other.mac;

        // Each list is copied into a new ArrayList, so later adds on either object do not affect
        // the other, though the elements are shared. A null list in the source keeps this list as
        // it was rather than clearing it.
        if (other.connectionInfos != null) {
            this.connectionInfos = new ArrayList<>(other.connectionInfos);
        }
        if (other.problems != null) {
            this.problems = new ArrayList<>(other.problems);
        }

        this.newClient = other.newClient;
        if (other.newProblems != null) {
            this.newProblems = new ArrayList<>(other.newProblems);
        }
        if (other.zonesList != null) {
            this.zonesList = new ArrayList<>(other.zonesList);
        }
    }

    // Tipo de resultado da consulta
    public enum StatusEnum {
        SUCCESS, TIMEOUT, ERROR,
        PENDING, NOT_STARTED
    }

    @Getter
    @Setter
    public static class ConnectionInfo {
        private String interfaceName;
        private boolean ip1Connected;
        private boolean ip2Connected;
        private boolean ip3Connected;
        private boolean cloudConnected;


        /**
         * The four-flag form always sets ip3Connected to false.
         */
        public ConnectionInfo(String interfaceName, boolean ip1Connected, boolean ip2Connected, boolean cloudConnected) {
            this.interfaceName = interfaceName;
            this.ip1Connected = ip1Connected;
            this.ip2Connected = ip2Connected;
            this.ip3Connected = false;
            this.cloudConnected = cloudConnected;
        }

        public ConnectionInfo(String interfaceName, boolean ip1Connected, boolean ip2Connected, boolean ip3Connected, boolean cloudConnected) {
            this.interfaceName = interfaceName;
            this.ip1Connected = ip1Connected;
            this.ip2Connected = ip2Connected;
            this.ip3Connected = ip3Connected;
            this.cloudConnected = cloudConnected;

        }
    }
}
