/*
 * Holds fixed minimum widths for four kinds of column and one minimum height as shared int
 * constants.
 */
package br.com.pelretra.amtremoto.helpers.grid;

public abstract class GridHelper {

    public static final int SMALL_COLUMNS_MIN_WIDTH = 100;
    public static final int COLUMNS_MIN_WIDTH = 180;
    public static final int DESCRIPTION_COLUMNS_MIN_WIDTH = 400;
    public static final int PHOTO_COLUMNS_MIN_WIDTH = 75;
    public static final int MIN_HEIGHT = 30;

}
