/*
 * Cancellation flag that a long-running restore polls to stop early.
 */
package br.com.pelretra.amtremotomodel.model.service;

public interface CanceledActionService {
    boolean isCanceled();
    void cancel();
}
