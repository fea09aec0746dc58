/*
 * Contract for turning raw JSON read from a panel into EventoCentral entities.
 */
package br.com.pelretra.amtremoto.model.wrappers.events;

import br.com.pelretra.amtremoto.model.EventoCentral;

import java.util.List;

public interface BaseEventWrapper {

    List<EventoCentral> traduzirDadosLidos(final String rawJson);
}
