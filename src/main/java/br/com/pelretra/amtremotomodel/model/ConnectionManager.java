/*
 * Holds one process-wide PostgreSQL connection pool built from the settings in ServiceLocator, and
 * rebuilds it when the configured address changes. getInstance compares the current ServiceLocator
 * address with the one recorded at the last build and calls restart on a mismatch. restart closes
 * the old pool, builds a new one and records the address. Connections come from getConnection with
 * auto-commit turned off.
 */
package br.com.pelretra.amtremotomodel.model;

import java.sql.Connection;
import java.sql.SQLException;

import org.postgresql.ds.PGPoolingDataSource;

public class ConnectionManager {

    private static ConnectionManager instance;

    /**
     * Address the current pool was built from; only this value is compared on each getInstance
     * call, so changing just the port or credentials does not trigger a rebuild.
     */
    private static String CONN_IP_TEMP = "";

    private PGPoolingDataSource dataSource;

    private ConnectionManager() {
        initDataSource();
    }

    private void initDataSource() {
        dataSource = new PGPoolingDataSource();
        dataSource.setDataSourceName("amtRemotoDataSource");
        dataSource.setDatabaseName("amt_remoto_desktop");
        dataSource.setServerName(ServiceLocator.getDabataseIpAddress());
        dataSource.setPortNumber(ServiceLocator.getDabatasePort());
        dataSource.setUser(ServiceLocator.getDabataseUsername());
        dataSource.setPassword(ServiceLocator.getDabatasePassword());
        dataSource.setMaxConnections(30);
        dataSource.setInitialConnections(1);
        dataSource.setTcpKeepAlive(true);
    }

    public static synchronized ConnectionManager getInstance() {
        // Both static methods lock the class monitor, so the nested restart call here re-enters
        // the lock it already holds.
        String ipAtual = ServiceLocator.getDabataseIpAddress();
        // Recreate the pool when the configured database address has changed
        if (instance == null || !CONN_IP_TEMP.equals(ipAtual)) {
            restart();
        }
        return instance;
    }

    public Connection getConnection() throws SQLException {
        Connection conn = dataSource.getConnection();
        // With auto-commit off, each caller must commit or roll back and close the connection
        // itself, or its changes are not kept.
        conn.setAutoCommit(false);
        return conn;
    }

    public static synchronized void restart() {
        if (instance != null && instance.dataSource != null) {
            instance.dataSource.close();
        }
        instance = new ConnectionManager();
        // Read after construction; if the address changes in between, the next getInstance
        // rebuilds again.
        CONN_IP_TEMP = ServiceLocator.getDabataseIpAddress();
    }
}
