/*
 * Runs a Supplier once and, if it throws, retries it up to maxRetries more times, sleeping between
 * attempts when a delay is given. An exception whose message is exactly "abort_retry" ends
 * everything and yields null. The attempt count and the log suffix are instance fields reset on
 * each retry sequence, so concurrent runs on one instance share them.
 */
package br.com.pelretra.amtremotomodel.helpers.impl;

import br.com.pelretra.amtremotomodel.helpers.Retry;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RetryFunction<T> implements Retry<T> {

	/**
	 * Log suffix reused across messages. It is rebuilt only when logging is on and params exist;
	 * otherwise it keeps its previous text.
	 */
	private final StringBuilder additionalInfo = new StringBuilder();
	private int currentNumberOfAttempts = 0;
	/**
	 * Set by setOptionalParams to true whenever at least one param is passed, and gates all INFO
	 * logging here.
	 */
	private boolean enableLog;
	private String[] optionalParams;

	@Override
	public T run(Supplier<T> function, int maxRetries) {
		return run(function, maxRetries, 0, 0);
	}

	@Override
	public T run(Supplier<T> function, int maxRetries, int delay) {
		return run(function, maxRetries, delay, 0);
	}

	@Override
	public T run(Supplier<T> function, int maxRetries, int initialDelay, int maxDelay) {
		try {
			
			return function.get();
			
		} catch (Exception exception) {
			
			var importantInfo = "abort_retry";
			
			// Checked before any retry, so an abort on the first call skips the retry loop
			// entirely.
			if (importantInfo.equals(exception.getMessage()))
				return null;
			
			return retry(function, maxRetries, initialDelay, maxDelay);
		}
	}

	@Override
	public void setOptionalParams(String... optionalParams) {
		this.optionalParams = optionalParams;
		enableLog = optionalParams.length != 0;
	}

	@Override
	public int getCurrentNumberOfRetries() {
		return currentNumberOfAttempts;
	}

	private T retry(Supplier<T> function, int maxRetries, int initialDelay, int maxDelay) throws RuntimeException {
		final var additionalInfo = getAdditionalInfoLogger(maxRetries);
		// Counts retries only; the first call made in run is not included.
		currentNumberOfAttempts = 0;
		var delay = initialDelay;
		var stepValue = 0;

		if (initialDelay > 0 && maxDelay > initialDelay) {
			// The delay grows linearly. For example, initialDelay 100, maxDelay 1000 and
			// maxRetries 5 give a step of 200, so the sleeps are 100, 300, 500, 700 and 900 ms.
			stepValue = maxDelay / maxRetries;
		}

		while (currentNumberOfAttempts < maxRetries) {
			if (delay > 0) {
				sleep(delay);
				delay += stepValue;
			}
			try {
				return function.get();
			} catch (Exception exception) {

				var importantInfo = "abort_retry";
				
				if (importantInfo.equals(exception.getMessage()))
					return null;
				
				currentNumberOfAttempts++;
				
				if (enableLog)
					Logger.getLogger(RetryFunction.class.getName()).log(Level.INFO,
							"Retry attempt failed ( " + currentNumberOfAttempts + " of " + maxRetries + " )."
									+ additionalInfo);
				
				if (currentNumberOfAttempts < maxRetries) {
					continue;
				}
			}
		}
		// Reached after maxRetries failed retries, or straight away when maxRetries is 0 or less.
		throw new RuntimeException("Error. Max number of attempts." + additionalInfo);
	}

	private StringBuilder getAdditionalInfoLogger(int maxRetries) {
		if (enableLog) {
			var baseMessage = new StringBuilder("Error. Retrying " + maxRetries + " times.");
			if (optionalParams != null && optionalParams.length != 0) {
				additionalInfo.setLength(0);
				additionalInfo.append(" Additional Info: ");
				for (var param : optionalParams) {
					additionalInfo.append(param).append(" ");
				}
			}
			Logger.getLogger(RetryFunction.class.getName()).log(Level.INFO, baseMessage.append(additionalInfo).toString());
		}
		return additionalInfo;
	}

	private void sleep(int milliseconds) {
		if (milliseconds > 0) {
			if (enableLog)
				Logger.getLogger(RetryFunction.class.getName()).log(Level.INFO,
						"Sleeping for " + milliseconds + " ms." + additionalInfo);
			try {
				Thread.sleep(milliseconds);
			} catch (InterruptedException interrupted) {
				Thread.currentThread().interrupt();
				// Turns the interrupt into an unchecked exception that ends the whole retry
				// sequence, after restoring the flag.
				throw new RuntimeException("Interrupted while waiting to retry." + additionalInfo, interrupted);
			}
		}
	}
}
