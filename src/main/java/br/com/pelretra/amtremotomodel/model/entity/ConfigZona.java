/*
 * Mutable zone configuration bean: four integer settings, a set of boolean flags and a list of
 * Zona entries, with accessors, equals, hashCode and toString generated by Lombok's @Data.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ConfigZona extends BaseEntity {
    private int numeroDisparosCancelarZona;
    private int tempoZonaInteligente;
    private int zonaEntradaLiga;
    private int tempoPortaAberta;
    private boolean cancelamentoAutomaticoAberturaZona;
    private boolean entradaLigaPartA;
    /**
     * Sixteen independent flags, one for each letter A through P.
     */
    private boolean entradaLigaPartB;
    private boolean entradaLigaPartC;
    private boolean entradaLigaPartD;
    private boolean entradaLigaPartE;
    private boolean entradaLigaPartF;
    private boolean entradaLigaPartG;
    private boolean entradaLigaPartH;
    private boolean entradaLigaPartI;
    private boolean entradaLigaPartJ;
    private boolean entradaLigaPartK;
    private boolean entradaLigaPartL;
    private boolean entradaLigaPartM;
    private boolean entradaLigaPartN;
    private boolean entradaLigaPartO;
    private boolean entradaLigaPartP;
    private boolean entradaLigaPermiteAtv;
    private boolean entradaLigaPermiteDtv;
    private boolean atvPortasAbertas;

    private List<Zona> zonaList;

    public ConfigZona() {
        // Starts with an empty list so callers can add Zona entries without a null check; the
        // generated setter can still replace it, even with null.
        zonaList = new ArrayList<>();
    }
}
