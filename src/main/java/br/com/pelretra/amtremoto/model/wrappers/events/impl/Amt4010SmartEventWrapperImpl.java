/*
 * Pelretra panel wrapper that passes USER_NUMBER 100 and SECTOR_NUMBER 64 to the base constructor.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

public class Amt4010SmartEventWrapperImpl extends BaseAmtPelretraEventWrapper {
    
    private static final int USER_NUMBER = 100;
    private static final int SECTOR_NUMBER = 64;

    public Amt4010SmartEventWrapperImpl() {
        super(USER_NUMBER, SECTOR_NUMBER);
    }
    
}
