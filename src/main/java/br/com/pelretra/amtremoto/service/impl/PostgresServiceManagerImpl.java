/*
 * Starts, stops and restarts the local PostgreSQL Windows service, trying two possible service
 * names in order. Each action first checks with sc query that a name is registered. It then runs
 * net start or net stop through cmd.exe and counts exit code 0 as success.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.service.ServiceManagerService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

public class PostgresServiceManagerImpl implements ServiceManagerService {

    public static final String TAG = PostgresServiceManagerImpl.class.getSimpleName();
    /**
     * The order matters: startServices stops at the first name that starts.
     */
    private final String[] serviceNames = { "postgres_service", "PostgreSQL-9.5" };

    @Override
    public boolean startServices() throws Exception {
        for (String service : serviceNames) {
            if (isServiceRegistered(service)) {
                if (executeServiceCommand(service, "start", "startServices")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean stopServices() throws Exception {
        // Every registered name is tried, and the result is true if any stop succeeded.
        boolean result = false;
        for (String service : serviceNames) {
            if (isServiceRegistered(service)) {
                if (executeServiceCommand(service, "stop", "stopServices")) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public boolean restartServices() throws Exception {
        // Start is attempted even when nothing was stopped.
        stopServices();
        return startServices();
    }

    private boolean isServiceRegistered(String serviceName) {
        try {
            Process p = Runtime.getRuntime().exec("sc query " + serviceName);
            // Exit code 0 counts as registered; any exception counts as not registered.
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean executeServiceCommand(String serviceName, String action, String logMethod) throws Exception {
        String command = String.format("net %s \"%s\"", action, serviceName);
        ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", command);
        Process process = pb.start();

        int exitCode = process.waitFor();
        if (exitCode == 0) {
            return true;
        } else {
            // A failure is logged with the calling method's name, and the method returns false
            // instead of throwing.
            LogRegister.getInstance().log(TAG, logMethod, String.format("Erro ao %s o servi\u00e7o %s.", action, serviceName));
            return false;
        }
    }
}
