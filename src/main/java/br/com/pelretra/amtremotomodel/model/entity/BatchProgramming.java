package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Modelo de dados usados para o envio dos dados especiais e gerais de configuração da central (Em lotes).
 */
@EqualsAndHashCode(callSuper = true)
@Data
@ToString
public class BatchProgramming extends BaseEntity {

    /**
     * Configurações de comunicação (Prioridade de comunicação)
     */
    private int communicationPriority;

    /**
     * Configurações de comunicação (Modo de comunicação)
     */
    private int reportingMode;

    /**
     * Flag de conexão com a nuvem
     */
    private boolean cloudConnection;

    /**
     * Configurações de monitoramento IP (Configuração de monitoramento ip)
     */
    private MonitoramentoIP ipMonitoring = new MonitoramentoIP();

    /**
     * Confugurações gerais da central
     */
    private ConfigGeral generalConfigs;

    /**
     * Configurações sobre as zonas
     */
    private ConfigZona sectors = new ConfigZona();

    /**
     * Configurações sobre o envio por mensagem
     */
    private Mensagem message;

    public BatchProgramming() {
        this.generalConfigs = new ConfigGeral();
        this.message = new Mensagem();

    }
}
