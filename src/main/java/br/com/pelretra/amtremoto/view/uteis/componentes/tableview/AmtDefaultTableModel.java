package br.com.pelretra.amtremoto.view.uteis.componentes.tableview;

/**
 * Empty base type of the table row models.
 */
public abstract class AmtDefaultTableModel {
}
