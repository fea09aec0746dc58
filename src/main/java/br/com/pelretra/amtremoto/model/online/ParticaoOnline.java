/*
 * Mutable data holder; Lombok's @Data generates getters, setters, toString, equals and hashCode
 * from these fields.
 */
package br.com.pelretra.amtremoto.model.online;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ParticaoOnline extends Online{
    private int id;
    private int particao;
    private String nome;
    private boolean ativada;
    private boolean ativadaStay;
    private boolean disparada;
    private boolean ocorreuDisparo;
    private boolean prontaAtivar;
    private boolean emTempoSaida;
    private boolean ativacaoStayHabilitada;
    private boolean habilitada;
    private boolean ativadaParticaoAStay;
    private boolean ativadaParticaoBStay;
    private boolean ativadaStayParticaoA;
    private boolean ativadaStayParticaoB;
    private boolean armStayEnabled;
    private boolean nightMode;
}
