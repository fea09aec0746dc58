package br.com.pelretra.amtremoto.model.online;

import lombok.Data;

/**
 * One PGM output on the Online screen: its number, its name and whether it is on.
 */
@Data
public class PgmOline {
    private int id;
    private String nome;
    private boolean ativado;
}
