/*
 * Callback that gets client status results one by one and a signal when processing ends.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;

public interface StatusUpdateListener {
    void onClientStatusReceived(ClientStatusResult clientStatus);
    void onProcessFinished();
}
