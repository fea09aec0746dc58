/*
 * Contract for rerunning a Supplier after failures, with variants adding a fixed delay or a delay
 * that grows toward a maximum.
 */
package br.com.pelretra.amtremotomodel.helpers;

import java.util.function.Supplier;

public interface Retry<T> {
	T run(Supplier<T> function, int maxRetries) throws Exception;
	T run(Supplier<T> function, int maxRetries, int delay) throws Exception;
    T run(Supplier<T> function, int maxRetries, int initialDelay, int maxDelay) throws Exception ;
    void setOptionalParams(String... optionalParams);
	int getCurrentNumberOfRetries();
}
