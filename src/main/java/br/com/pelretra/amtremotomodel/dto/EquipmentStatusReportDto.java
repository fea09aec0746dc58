/*
 * Plain mutable holder of six report fields: id, conta, nomeCliente, modelo, mac and
 * descricaoProblema. They are set through the constructor or setters and read back through getters
 * with no checks or conversion.
 */
package br.com.pelretra.amtremotomodel.dto;

public class EquipmentStatusReportDto {

    private Integer id;

    private String conta;

    private String nomeCliente;

    private String modelo;

    private String mac;

    private String descricaoProblema;


    /**
     * Takes every field at once. Nothing is validated, so any value, including the boxed id, may
     * be null.
     */
    public EquipmentStatusReportDto(Integer id, String conta, String nomeCliente, String modelo, String mac, String descricaoProblema) {
        this.id = id;
        this.conta = conta;
        this.nomeCliente = nomeCliente;
        this.modelo = modelo;
        this.mac = mac;
        this.descricaoProblema = descricaoProblema;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setConta(String conta) {
        this.conta = conta;
    }

    public void setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setDescricaoProblema(String descricaoProblema) {
        this.descricaoProblema = descricaoProblema;
    }

    public Integer getId() {
        return id;
    }

    public String getConta() {
        return conta;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public String getModelo() {
        return modelo;
    }

    public String getMac() {
        return mac;
    }

    public String getDescricaoProblema() {
        return descricaoProblema;
    }
}
