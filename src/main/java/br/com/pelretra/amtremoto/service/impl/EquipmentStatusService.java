/*
 * Queries the equipment of every client in parallel, turns each client's raw arrays into a
 * ClientStatusResult, and reports each result to the listener as it finishes. The listener gets
 * onProcessFinished after all clients are done. For each client a factory picks the check service
 * and the service type picks the interpreter. A pooled task then connects through
 * executeWithFallback and collects firmware, status, connection, MAC and problem data, racing a
 * timeout that starts only once the task runs. Successful results are cached per MAC, and a failed
 * client reuses its last cached data marked offline. processClients returns at once, and callbacks
 * arrive on pool or scheduler threads.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.factory.FirmwareCheckFactory;
import br.com.pelretra.amtremoto.service.IStatusCheckService;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class EquipmentStatusService {

    /**
     * At most 10 client checks run at once and the rest wait in the pool queue.
     */
    private static final int THREAD_POOL_SIZE = 10;
    private static final int TIMEOUT_SECONDS = 20;
    /**
     * Passed to executeWithFallback as its retry count.
     */
    private static final int MAX_RETRIES = 1;

    /**
     * A single thread fires the timeouts for every client of every call on this instance.
     */
    private final ScheduledExecutorService timeoutScheduler = Executors.newScheduledThreadPool(1);

    /**
     * Holds the last successful result per MAC across processClients calls. Clients without a MAC
     * are not cached.
     */
    private final Map<String, ClientStatusResult> statusCache = new ConcurrentHashMap<>();

    public void processClients(List<Cliente> clientes, StatusUpdateListener listener) {
        // A null or empty list still calls onProcessFinished, synchronously, so a caller waiting
        // for it is released.
        if (clientes == null || clientes.isEmpty()) {
            if (listener != null) listener.onProcessFinished();
            return;
        }

        // A new pool is created for each call and is shut down once all client futures complete.
        ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        List<CompletableFuture<Void>> futures = new ArrayList<>();

        for (Cliente client : clientes) {
            ClientStatusResult result = new ClientStatusResult();
            result.setClient(client);
            result.setStatus(ClientStatusResult.StatusEnum.PENDING);
            // latencyMs temporarily holds the start timestamp, and handle replaces it with the
            // elapsed time. A start of 1000 and a finish of 1350 store 350.
            result.setLatencyMs(System.currentTimeMillis());

            IStatusCheckService baseService = FirmwareCheckFactory.getService(client);
            // Assumes the factory returns an IsecNetBaseStatusCheckService. Any other type throws
            // ClassCastException out of processClients.
            IsecNetBaseStatusCheckService service = (IsecNetBaseStatusCheckService) baseService;
            StatusByteInterpreter interpreter = determineInterpreter(service);

            // Completed when the task actually starts on a pool thread. The timeout is chained to
            // it, so a client queued behind 10 busy threads does not time out while waiting.
            CompletableFuture<Void> started = new CompletableFuture<>();
            CompletableFuture<Map<StatusByteInterpreter.DataType, int[]>> checkFuture = CompletableFuture.supplyAsync(() -> {
                started.complete(null);
                return service.executeWithFallback(client, MAX_RETRIES, TIMEOUT_SECONDS,
                        (socket, hsResponse) -> {

                            Map<StatusByteInterpreter.DataType, int[]> response = new HashMap<>();

                            try {
                                // Firmware is optional. Its exceptions are swallowed, and a null
                                // or empty array leaves the FIRMWARE key out.
                                int[] fw = service.getFirmwareVersion(socket, hsResponse);
                                if (fw != null && fw.length > 0) {
                                    response.put(StatusByteInterpreter.DataType.FIRMWARE, fw);
                                }
                            } catch (Exception ignore) {
                            }

                            // If two queries return the same DataType key, the later putAll
                            // overwrites the earlier one.
                            response.putAll(service.getStatus(socket));
                            response.putAll(service.getExtendedConnectionStatus(socket));
                            response.putAll(service.getMac(socket));
                            response.putAll(service.getProblemsStatus(socket));

                            service.disconnect(socket);
                            return response;
                        }, ex -> {
                            // Rethrows the failure wrapped in CompletionException, so checkFuture
                            // fails and handle receives it as ex.
                            throw new CompletionException(ex);
                        });
            }, executor);

            // Never completes normally. It fails with TimeoutException 20 seconds after the check
            // starts.
            CompletableFuture<Map<StatusByteInterpreter.DataType, int[]>> timeoutFuture = started.thenCompose(v -> createTimeoutFuture(TIMEOUT_SECONDS, TimeUnit.SECONDS));

            // The first of the two to finish decides. If the timeout wins, ex is a
            // CompletionException caused by TimeoutException, and the check itself keeps running
            // on its pool thread.
            CompletableFuture<Void> clientFuture = checkFuture.applyToEither(timeoutFuture, data -> data)
                    .handle((data, ex) -> {
                        try {
                            long elapsed = System.currentTimeMillis() - result.getLatencyMs();
                            result.setLatencyMs(elapsed);

                            // A null MAC becomes "", which keeps the client out of the cache in
                            // both branches.
                            String macSeguro = client.getMac() != null ? client.getMac() : "";

                            if (ex == null && data != null) {
                                result.setStatus(ClientStatusResult.StatusEnum.SUCCESS);
                                result.setOnline(true);

                                // If interpret throws, the catch below logs it and reports the
                                // client as an error.
                                interpreter.interpret(data, result);

                                // The cache holds a separate object, so later changes to result do
                                // not alter the cached entry.
                                ClientStatusResult cacheCopy = new ClientStatusResult();
                                cacheCopy.copyDataFrom(result);
                                if (!macSeguro.isEmpty()) statusCache.put(macSeguro, cacheCopy);

                            } else {

                                // On failure, the last successful data for this MAC is copied in,
                                // then offline and TIMEOUT or ERROR are set on top of it.
                                ClientStatusResult lastKnown = macSeguro.isEmpty() ? null : statusCache.get(macSeguro);
                                if (lastKnown != null) {
                                    result.copyDataFrom(lastKnown);
                                }
                                result.setOnline(false);

                                // A timeout is told apart by the cause type, because both the
                                // timeout and check failures arrive wrapped in
                                // CompletionException.
                                if (ex != null && ex.getCause() instanceof TimeoutException) {
                                    result.setStatus(ClientStatusResult.StatusEnum.TIMEOUT);
                                } else {
                                    result.setStatus(ClientStatusResult.StatusEnum.ERROR);
                                    // The message is the cause's message, else the exception's own
                                    // message, else "Unknown Error" when data was null and no
                                    // exception was raised.
                                    result.setErrorMessage(ex != null && ex.getCause() != null
                                            ? ex.getCause().getMessage()
                                            : (ex != null ? ex.getMessage() : "Unknown Error"));
                                }
                            }

                            if (listener != null) listener.onClientStatusReceived(result);

                        } catch (Exception internalEx) {
                            // The client is marked as an error and the listener is notified.
                            LogRegister.getInstance().log(getClass().getSimpleName(), "processClients", "Falha interna ao processar cliente " + client.getNome() + ": " + internalEx.getMessage(), internalEx);
                            // When the internal failure happens on the success path, ex is null
                            // and the stored message is "Unknown Error", not internalEx's message.
                            result.setErrorMessage(ex != null && ex.getCause() != null
                                    ? ex.getCause().getMessage()
                                    : (ex != null ? ex.getMessage() : "Unknown Error"));
                            result.setOnline(false);
                            result.setStatus(ClientStatusResult.StatusEnum.ERROR);
                            if (listener != null) listener.onClientStatusReceived(result);
                        }
                        // Returning null makes clientFuture always complete normally, so allOf
                        // waits for every client.
                        return null;
                    });

            futures.add(clientFuture);
        }

        // Runs once after every client has been handled. It shuts the pool down and then signals
        // the listener.
        CompletableFuture.allOf(futures.toArray(new CompletableFuture[0]))
                .whenComplete((v, t) -> {
                    executor.shutdown();
                    if (listener != null) listener.onProcessFinished();
                });
    }

    private StatusByteInterpreter determineInterpreter(IStatusCheckService service) {
        // V2 is tested before 9000, and any other service falls back to the V1 interpreter.
        if (service instanceof IsecNetV2StatusCheckService) {
            return StatusByteInterpreter.ProtocolType.ISEC_NET_V2.getInterpreter();
        } else if (service instanceof Amt9000StatusCheckService) {
            return StatusByteInterpreter.ProtocolType.ISEC_NET_9000.getInterpreter();
        } else {
            return StatusByteInterpreter.ProtocolType.ISEC_NET_V1.getInterpreter();
        }
    }

    private <T> CompletableFuture<T> createTimeoutFuture(long timeout, TimeUnit unit) {
        CompletableFuture<T> future = new CompletableFuture<>();
        // Fails the future after the delay. If the check already won the race, this completion has
        // no effect on the result.
        timeoutScheduler.schedule(() -> {
            future.completeExceptionally(new TimeoutException("Timeout handler"));
        }, timeout, unit);
        return future;
    }
}
