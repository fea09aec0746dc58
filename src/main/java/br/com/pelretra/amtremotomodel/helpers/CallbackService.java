/*
 * Callbacks for reporting task progress. Running and completion updates carry an entity plus extra
 * data; cancellation and failure carry nothing.
 */
package br.com.pelretra.amtremotomodel.helpers;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

public interface CallbackService<T extends BaseEntity> {
    void updateOnComplete(T entity, Object... additionalInformation);
    void updateOnRunning(T entity, Object... additionalInformation);
    void updateOnCanceled();
    void updateOnFailed();
}
