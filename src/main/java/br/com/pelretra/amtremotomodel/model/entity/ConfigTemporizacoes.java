/*
 * Holds timing settings together with sixteen numbered partition flags, two stay flags and a list
 * of ParticaoAtvDtv entries. Lombok generates the per-field accessors. getParticao and setParticao
 * map a 1-based index onto the matching particaoN field, so callers can loop over partitions
 * instead of naming each one. Equality and hashCode compare only this class's own fields, not
 * BaseEntity's.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, two instances whose own fields match are equal even if their BaseEntity
 * fields differ.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ConfigTemporizacoes extends BaseEntity {
    private int tempoInatividade;
    private int intervaloSincronismoData;
    private int downtimeCount;
    private String horarioAutoAtv;
    private boolean ativarSincronismo;
    /**
     * The sixteen flags are separate fields, so the index methods below are the only way to
     * address them by number. Adding a seventeenth partition needs a new field plus a case in both
     * switches.
     */
    private boolean particao1;
    private boolean particao2;
    private boolean particao3;
    private boolean particao4;
    private boolean particao5;
    private boolean particao6;
    private boolean particao7;
    private boolean particao8;
    private boolean particao9;
    private boolean particao10;
    private boolean particao11;
    private boolean particao12;
    private boolean particao13;
    private boolean particao14;
    private boolean particao15;
    private boolean particao16;
    private boolean partitionAStay;
    private boolean partitionBStay;
    /**
     * Initialized eagerly, so a freshly built instance returns an empty list rather than null. The
     * generated setter can still replace it.
     */
    private List<ParticaoAtvDtv> particaoList = new ArrayList<>();

    /* --- Acessos genéricos às partições --- */
    public boolean getParticao(int index) {
        // The index is 1-based: getParticao(3) returns particao3, while 0 or 17 falls to the
        // default and throws.
        switch (index) {
            case 1:
                return particao1;
            case 2:
                return particao2;
            case 3:
                return particao3;
            case 4:
                return particao4;
            case 5:
                return particao5;
            case 6:
                return particao6;
            case 7:
                return particao7;
            case 8:
                return particao8;
            case 9:
                return particao9;
            case 10:
                return particao10;
            case 11:
                return particao11;
            case 12:
                return particao12;
            case 13:
                return particao13;
            case 14:
                return particao14;
            case 15:
                return particao15;
            case 16:
                return particao16;
            default:
                throw new IllegalArgumentException("Índice de partição inválido: " + index);
        }
    }

    /**
     * Uses the same 1-based range as getParticao, so setParticao(5, true) followed by
     * getParticao(5) returns true.
     */
    public void setParticao(int index, boolean valor) {
        switch (index) {
            case 1:
                particao1 = valor;
                break;
            case 2:
                particao2 = valor;
                break;
            case 3:
                particao3 = valor;
                break;
            case 4:
                particao4 = valor;
                break;
            case 5:
                particao5 = valor;
                break;
            case 6:
                particao6 = valor;
                break;
            case 7:
                particao7 = valor;
                break;
            case 8:
                particao8 = valor;
                break;
            case 9:
                particao9 = valor;
                break;
            case 10:
                particao10 = valor;
                break;
            case 11:
                particao11 = valor;
                break;
            case 12:
                particao12 = valor;
                break;
            case 13:
                particao13 = valor;
                break;
            case 14:
                particao14 = valor;
                break;
            case 15:
                particao15 = valor;
                break;
            case 16:
                particao16 = valor;
                break;
            // An out-of-range index throws before any field is touched, leaving the object
            // unchanged.
            default:
                throw new IllegalArgumentException("Índice de partição inválido: " + index);
        }
    }
}
