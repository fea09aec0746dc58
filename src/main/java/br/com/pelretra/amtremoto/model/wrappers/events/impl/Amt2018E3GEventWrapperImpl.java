package br.com.pelretra.amtremoto.model.wrappers.events.impl;

/**
 * Reuses the BaseAmtPelretraEventWrapper behaviour without changes.
 */
public class Amt2018E3GEventWrapperImpl extends BaseAmtPelretraEventWrapper {
    
}
