package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Modelo de dados para armazenamento da versão e tipo da central
 */
@EqualsAndHashCode(callSuper = false)
@ToString
@Data
public class Central extends BaseEntity {

    /**
     * Modelo da central
     */
    private String modelo;

    /**
     * Stays null until set. Equality here ignores the BaseEntity fields, so two instances are
     * equal whenever the fields of this class alone match.
     */
    private String batchActionStatus;

    /**
     * Quantidades de recursos e versão da central
     */
    private int qtdZona, qtdUsuario, qtdParticao, qtdPgm,
            qtdAutoAtvDtv, qtdEventosAbertura, qtdEventosFechamento, versao;

    /**
     * Defaults to 0 until set.
     */
    private int availableVersion;

    /**
     * versao completa da central (major, minor)
     */
    private int[] fullVersion;

    /**
     * versao completa disponivel para central (major, minor)
     */
    private int[] fullAvailableVersion;


    /**
     * Identifica se a central é particionada e se usa conexão móvel
     */
    private boolean particionada, isMobileConnection;
}
