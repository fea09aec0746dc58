package br.com.pelretra.amtremoto.view.uteis.componentes.tableview;

/**
 * Empty base type that AmtTableBuilder fixes as the row type of its cell factory.
 */
public abstract class AmtDefaultTableModel {
}
