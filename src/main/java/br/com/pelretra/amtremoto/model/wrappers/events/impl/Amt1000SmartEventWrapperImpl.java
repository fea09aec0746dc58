/*
 * Panel wrapper that reuses Amt2018ESmartEventWrapperImpl parsing and messages unchanged.
 */
package br.com.pelretra.amtremoto.model.wrappers.events.impl;

public class Amt1000SmartEventWrapperImpl extends Amt2018ESmartEventWrapperImpl {
    
}
