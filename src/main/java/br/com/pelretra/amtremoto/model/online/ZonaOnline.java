/*
 * Mutable data holder; Lombok's @Data generates getters, setters, toString, equals and hashCode.
 */
package br.com.pelretra.amtremoto.model.online;

import lombok.Data;

@Data
public class ZonaOnline {
    /**
     * Every field takes part in equals and hashCode, so any setter call can change equality.
     */
    private int id;
    private String nome;
    private String modulation;
    private int partition;
    private boolean aberta;
    private boolean disparada;
    private boolean bypass;
    private boolean user;
    private boolean stay;
    private boolean zonasStayParticaoA;
    private boolean zonasStayParticaoB;
    private boolean registered;
    private boolean sectorWithProblem;
}
