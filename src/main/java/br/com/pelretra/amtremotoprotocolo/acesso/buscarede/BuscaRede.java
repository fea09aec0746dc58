/*
 * Scans the local subnets for panels and collects the addresses that answer. For each host IP
 * address, run probes addresses .1 to .254 sharing its first three octets, skipping the host's
 * own, on a 60-thread pool. Each probe runs FindPanel through RetryFunction, and every probe for
 * one subnet finishes before the next host address is scanned. Found addresses go into a
 * thread-safe list, which getCentraisEncontradas returns without duplicates, and callers polling
 * isTerminou learn when the scan is over.
 */
package br.com.pelretra.amtremotoprotocolo.acesso.buscarede;

import br.com.pelretra.amtremotomodel.helpers.NetworkManager;
import br.com.pelretra.amtremotomodel.helpers.Retry;
import br.com.pelretra.amtremotomodel.helpers.impl.RetryFunction;
import br.com.pelretra.amtremotomodel.usecases.FindPanel;

import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.commons.lang.ArrayUtils;

/**
 * Esta classe é responsável por buscar as centrais em rede
 */
public class BuscaRede implements Runnable {

    /**
     * Set when run ends, even after a failure. It is reset when a new run starts.
     */
    private volatile boolean terminou = false;
    /**
     * Cleared at the start of each run and filled by the collecting loop; CopyOnWriteArrayList
     * lets getCentraisEncontradas read it while a scan is still adding.
     */
    private final List<String> panels = new CopyOnWriteArrayList<>();
    private final NetworkManager networkManager;

    public BuscaRede(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }
    
    public boolean isTerminou() {
        return terminou;
    }

    public List<String> getCentraisEncontradas() {
        // Two host addresses in the same subnet would report the same panels twice, so duplicates
        // are dropped here, in a new list.
        return panels.stream().distinct().collect(Collectors.toList());
    }

    @Override
    public void run() {
        // Reset before scanning so a poller does not take a previous run's completion for this
        // one.
        terminou = false;
        panels.clear();
        try {
            List<String> hostIpAddresses = networkManager.getHostIpAddresses();
            hostIpAddresses.forEach(this::searchForPanels);
        } catch (Exception ex) {
            Logger.getLogger(BuscaRede.class.getName()).log(Level.SEVERE, null, ex);
        }
        Logger.getLogger(BuscaRede.class.getName()).log(Level.INFO, ArrayUtils.toString(panels));
        terminou = true;
    }
    
    private void searchForPanels(String baseHostIpAddress) {
        // Expects a dotted address with four numeric parts; anything else throws, which ends run
        // through its catch.
        String[] ipSplit = baseHostIpAddress.split("\\.");

        String partialIp = ipSplit[0] + "." + ipSplit[1] + "." + ipSplit[2] + ".";
        int lastIpPosition = Integer.parseInt(ipSplit[3]);

        // A new pool for each host address, shut down once all its probes are collected.
        ExecutorService executor = Executors.newFixedThreadPool(60);
        CompletionService<String> completionService = new ExecutorCompletionService<>(executor);

        // Submit one FindPanel probe per address of the subnet, skipping the host itself
        int submittedTasks = 0;
        for (int i = 1; i <= 254; i++) {
            if (i == lastIpPosition) {
                continue;
            }

            final String ip = partialIp + i;
            completionService.submit(() -> {
                try {
                    FindPanel findPanel = new FindPanel(ip);
                    Retry<String> retry = new RetryFunction<>();
                    retry.setOptionalParams(ip);
                    return retry.run(findPanel.start, 2, 200);
                } catch (Exception e) {
                    // A probe that throws counts as no panel at that address.
                    return null;
                }
            });
            submittedTasks++;
        }

        // Collect task results and get panels
        for (int i = 0; i < submittedTasks; i++) {
            try {
                // take blocks until the next probe finishes, in completion order; looping
                // submittedTasks times waits for every probe.
                Future<String> future = completionService.take();
                String panelIp = future.get();
                if (panelIp != null) {
                    panels.add(panelIp);
                }
            } catch (Exception ignored) {
            }
        }

        // Every future has already been taken, so no tasks are queued and the pool's threads can
        // end.
        executor.shutdown();
    }
}
