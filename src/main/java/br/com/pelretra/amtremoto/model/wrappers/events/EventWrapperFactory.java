/*
 * Maps a numeric panel id to the wrapper that parses that panel's event JSON. Each call builds a
 * new wrapper, so callers share no state through this factory, and any id not listed falls back to
 * EventosWrapper.
 */
package br.com.pelretra.amtremoto.model.wrappers.events;

import br.com.pelretra.amtremoto.model.wrappers.EventosWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt1000SmartEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt2018E3GEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt2018ESmartEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt4010SmartEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt8000LiteEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt8000ProEventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.Amt9000EventWrapperImpl;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.BaseAmt8000EventWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.impl.BaseAmtPelretraEventWrapper;

public class EventWrapperFactory {

    /**
     * Returns a fresh BaseEventWrapper for idCentral and never returns null, because the default
     * branch covers every unlisted id, such as 0 or a negative value.
     */
    public static BaseEventWrapper getEventWrapper(final int idCentral) {
        
        BaseEventWrapper eventWrapperFactory;
        
        switch(idCentral) {
            
            case 1:
                eventWrapperFactory = new BaseAmt8000EventWrapper();
                break;

            // Ids 30, 46 and 97 fall through to the same case and get the plain
            // BaseAmtPelretraEventWrapper.
            case 30:
            case 46:
            case 97:
                eventWrapperFactory = new BaseAmtPelretraEventWrapper();
                break;

            case 50:
                eventWrapperFactory = new Amt2018E3GEventWrapperImpl();
                break;
                
            case 52:
                eventWrapperFactory = new Amt2018ESmartEventWrapperImpl();
                break;

            case 54:
                eventWrapperFactory = new Amt1000SmartEventWrapperImpl();
                break;

            case 65:
                eventWrapperFactory = new Amt4010SmartEventWrapperImpl();
                break;

            // Ids 138 and 139 pick different Amt8000 subclasses, while id 1 gets their shared base
            // class directly.
            case 138:
                eventWrapperFactory = new Amt8000ProEventWrapperImpl();
                break;

            case 139:
                eventWrapperFactory = new Amt8000LiteEventWrapperImpl();
                break;
                
            case 144:
                eventWrapperFactory = new Amt9000EventWrapperImpl();
                break;
                
            // Any other id, for example 2, gets EventosWrapper, which also implements
            // BaseEventWrapper.
            default:
                eventWrapperFactory = new EventosWrapper();
        }
        
        return eventWrapperFactory;
    }
}
