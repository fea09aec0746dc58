/*
 * Mutable data holder for one client record: address and contact text, network and account
 * strings, flags, numeric settings and references to a receiver, a central and client groups, with
 * no logic beyond Lombok's generated members.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.List;

import lombok.Data;

@Data
public class Cliente extends BaseEntity {
    private String nome;
    private String descricao;
    private String endereco;
    private String numero;
    private String bairro;
    private String cep;
    private String cidade;
    private String uf;
    private String contato;
    private String email;
    private String ip;
    private String mac;
    private String conta;
    private String telefoneModem;
    private String senha;
    private String telefone1;
    private String telefone2;
    private String telefone3;
    private String codigoMonitoramento;
    private String lastAvailableDeviceBackup;
    /**
     * Primitive flags start false and the int and long fields start at 0 on a new instance until a
     * setter runs.
     */
    private boolean codigoMonitoramentoHabilitado;
    private boolean baixarProgramacaoAutomaticamente;
    private boolean favClient;
    private boolean optimizePackages;
    private ReceptorIP receptorIP;
    private int porta;
    private int connectionTimeout;
    private PanelUserPasswordType userPasswordType;
    private long configHash;
    private long initTimestamp;
    private Central central;
    /**
     * Starts null; the generated accessors hand over this list itself, not a copy.
     */
    private List<ClientGroup> clientGroupsList;
}
