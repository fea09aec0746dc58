/*
 * Supplies one JDBC connection to a Firebird database, shared across the program. getConnection
 * opens it lazily through initialize, which loads the Firebird driver and connects with fixed
 * credentials. It connects to the file at tempPath, or to the default path when tempPath is empty.
 * The same connection is returned until it is closed, and the next call after that reopens it.
 */
package br.com.pelretra.db.migration.dao.firebird;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class FirebirdConnection extends AbstractConnectionManager {

    /**
     * Shared by every instance, so all DAOs use one connection. While it is open, later tempPath
     * changes have no effect; once Migration has closed it, the next getConnection opens a new one.
     */
    private static Connection connection = null;
    public static String tempPath = "";
    private static final String path = "C:\\Program Files (x86)\\ExampleVendor\\AMTRemoto\\AMTDADOS.FDB";
    private static final String url = "jdbc:firebirdsql:localhost/3050:";
    private static final String username = "AMT05";
    private static final String password = "<FIREBIRD_PASSWORD>";
    private static final String charset = "?encoding=ISO8859_1";
    private static final String driverClassName = "org.firebirdsql.jdbc.FBDriver";

    private static String getUrl() {
        // tempPath must not be null, or isEmpty throws NullPointerException; the URL is the base,
        // then the database file path, then the ISO8859_1 encoding option.
        if (tempPath.isEmpty()) {
            return url + path + charset;
        }
        return url + tempPath + charset;
    }

    @Override
    protected void initialize() throws SQLException {
        try {
            if (connection == null || connection.isClosed()) {
                Class.forName(driverClassName);
                connection = DriverManager.getConnection(getUrl(), username, password);
            }
        } catch (SQLException sqlEx) {
            throw sqlEx;
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "initialize", e.getMessage(),e);
        }
    }

    @Override
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            initialize();
        }
        return connection;
    }

    public static String getTempPath() {
        return tempPath;
    }

    public static void setTempPath(String tempPath) {
        FirebirdConnection.tempPath = tempPath;
    }
}
