package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Usuario do software. tipo: 0 administrador, 1 supervisor, 2 operador, 4 gerenciador de senhas.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Usuario extends BaseEntity {
    private String nome;
    private String login;
    private String senha;
    private int tipo;
    private int status;

    /**
     * Chave da mensagem do perfil (tipo) do usuario.
     */
    public String getPerfil() {
        switch (tipo) {
            case 0:
                return "AMT_REMOTO_OPCAO_PERFIL_ADMINISTRADOR";
            case 1:
                return "AMT_REMOTO_OPCAO_PERFIL_SUPERVISOR";
            case 2:
                return "AMT_REMOTO_OPCAO_PERFIL_OPERADOR";
            default:
                return "AMT_REMOTO_OPCAO_PERFIL_PASSWORD_MANAGER";
        }
    }
}
