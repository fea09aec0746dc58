package br.com.pelretra.amtremoto.springboot.restcontroller.dto;

import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * Body of POST /api/panel: a panel account to create as a client. Name, description and password
 * are checked by CadastroClienteController.saveClient, which refuses the client when one is empty.
 */
@Data
public class PanelDto {

    private String name;

    private String description;

    private String password;

    /**
     * Id of the panel model (a row of the central table); ClienteDAO.create needs it.
     */
    @NotNull
    private Long model;

    private String account;

    private String mac;

    private String ip;

    private int port;

    public Cliente convertToClient() throws Exception {
        Cliente client = new Cliente();
        client.setNome(name);
        client.setDescricao(description);
        client.setSenha(password);
        client.setCentral(ServiceLocator.getCentralService().readByID(model));
        client.setConta(account);
        client.setMac(mac);
        client.setIp(ip);
        client.setPorta(port);
        return client;
    }
}
