/*
 * Contract for converting one piece of panel data into a result of the wrapper's return type.
 */
package br.com.pelretra.amtremoto.model.wrappers;

public interface PanelDataWrapper<WrapperReturn, WrapperParameterType> {
    WrapperReturn translatePanelData(WrapperParameterType panelData);
}
