/*
 * Holds IP monitoring settings as a plain Lombok data object. @Data generates getters, setters,
 * equals, hashCode and toString for the address, DNS, port and enable fields. callSuper = false
 * keeps BaseEntity's fields out of equals and hashCode, so two instances with the same settings
 * compare equal whatever their inherited state. Each nested priority enum pairs an int code with a
 * name string. Nothing in this class ties prioridadeComunicacao to any one of these enums or
 * rejects a code outside them.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MonitoramentoIP extends BaseEntity {

    /**
     * Address fields are unvalidated Strings, and the generated setters store whatever is passed,
     * including null.
     */
    private String ipServidor1;
    private String ipServidor2;
    private String dnsServidor1;
    private String dnsServidor2;
    private String dnsServidor3;
    private String dnsServidorXg1;
    private String dnsServidorXg2;
    private String dnsServidorXg3;
    /**
     * The primitive flags default to false, and the ports and priority default to 0, until set.
     */
    private boolean habilitaServidor1;
    private boolean habilitaServidor2;
    private boolean habilitaServidor3;
    private boolean dnsHabilitadoServidor1;
    private boolean dnsHabilitadoServidor2;
    private boolean eventosGuardian1;
    private boolean eventosGuardian2;
    private boolean eventosGuardian3;
    private boolean eventosCloud;
    /**
     * This is a raw int rather than an enum, so the same number can mean different options
     * depending on which enum it is matched against, as the ESmart variant shows.
     */
    private int prioridadeComunicacao;
    private int portaServidor1;
    private int portaServidor2;
    private int portaServidor3;
    private int portaServidorXg1;
    private int portaServidorXg2;
    private int portaServidorXg3;

    /**
     * This is the full set of four options, with codes 0 to 3. The variants below reuse these
     * constant names and name strings but offer subsets.
     */
    public enum OpcoesPrioridadeComunicacao {
        PRIORIDADE_COMUNICACAO_SOMENTE_ETH(0, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_ETH"),
        PRIORIDADE_COMUNICACAO_SOMENTE_GPRS(1, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_GPRS"),
        PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS(2, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GRPS"),
        PRIORIDADE_COMUNICACAO_GPRS_DEPOIS_EHT(3, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_GRPS_DEPOIS_ETH");

        final private int value;
        final private String nome;

        OpcoesPrioridadeComunicacao(int codigo, String nome) {
            this.value = codigo;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * This variant offers only code 0.
     */
    public enum OpcoesPrioridadeComunicacao1016 {
        PRIORIDADE_COMUNICACAO_SOMENTE_ETH(0, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_ETH");

        final private int value;
        final private String nome;

        OpcoesPrioridadeComunicacao1016(int codigo, String nome) {
            this.value = codigo;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * This variant has codes 0 to 2, the full set without the code-3 option.
     */
    public enum OpcoesPrioridadeComunicacao2018EEG {
        PRIORIDADE_COMUNICACAO_SOMENTE_ETH(0, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_ETH"),
        PRIORIDADE_COMUNICACAO_SOMENTE_GPRS(1, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_GPRS"),
        PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS(2, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GRPS");


        final private int value;
        final private String nome;

        OpcoesPrioridadeComunicacao2018EEG(int codigo, String nome) {
            this.value = codigo;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * It has the same three options and codes as OpcoesPrioridadeComunicacao2018EEG, declared as a
     * separate type.
     */
    public enum OpcoesPrioridadeComunicacaoAMT4010 {
        PRIORIDADE_COMUNICACAO_SOMENTE_ETH(0, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_ETH"),
        PRIORIDADE_COMUNICACAO_SOMENTE_GPRS(1, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_SOMENTE_GPRS"),
        PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS(2, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GRPS");


        final private int value;
        final private String nome;

        OpcoesPrioridadeComunicacaoAMT4010(int codigo, String nome) {
            this.value = codigo;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    public enum OpcoesPrioridadeComunicacaoAMT2018ESmart {
        /**
         * Here ETH_DEPOIS_GPRS carries code 1, while the other enums give it 2 and give 1 to
         * SOMENTE_GPRS, so a stored 1 decodes differently per enum.
         */
        PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS(1, "AMT_REMOTO_CONFIG_MONITORAMENTO_IP_OPCOES_PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GRPS");

        final private int value;
        final private String nome;

        OpcoesPrioridadeComunicacaoAMT2018ESmart(int codigo, String nome) {
            this.value = codigo;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * These constants carry no explicit code, so their only numeric identity is ordinal(), from
     * SERVER1 = 0 to BLOCK_GUARDIAN3 = 9. Inserting or reordering constants shifts those numbers.
     */
    public enum MonitoringIpFlags {
        SERVER1,
        SERVER2,
        SERVER3,
        DNS1,
        DNS2,
        DNS3,
        BLOCK_CLOUD,
        BLOCK_GUARDIAN1,
        BLOCK_GUARDIAN2,
        BLOCK_GUARDIAN3
    }

}
