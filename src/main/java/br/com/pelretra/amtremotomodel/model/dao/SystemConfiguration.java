/*
 * Keeps a system_configuration table that records the database schema version.
 * createSystemConfigurationTableIfNotExists creates the table seeded with version 1 when it is
 * absent, and getDbVersion reads the stored value. Both methods log any exception at SEVERE and
 * return normally instead of throwing.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SystemConfiguration {

    public static final int DB_VERSION = 39;

    /**
     * Reads db_version from the first row returned. It yields 0 when the table has no rows or when
     * any error occurs.
     */
    public int getDbVersion(Connection connection) {
        int dbVersion = 0;

        final String sql = "select db_version from system_configuration;";

        try {
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);
            if (resultSet.next()) {
                dbVersion = resultSet.getInt("db_version");
            }

            resultSet.close();
            statement.close();

        } catch (Exception ex) {
            Logger.getLogger(SystemConfiguration.class.getName()).log(Level.SEVERE, null, ex);
        }
        return dbVersion;
    }

    public void createSystemConfigurationTableIfNotExists(Connection connection) {
        boolean exists = false;
        try {
            Statement statement = connection.createStatement();
            // Looks up the table by name in INFORMATION_SCHEMA.COLUMNS. The unnamed EXISTS result
            // is then read by the column label exists.
            ResultSet resultSet = statement.executeQuery("select EXISTS( SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'system_configuration');");
            if (resultSet.next()) {
                exists = resultSet.getBoolean("exists");
            }
            resultSet.close();
            if (!exists) {
                statement.close();
                statement = connection.createStatement();
                statement.execute(CREATE_TABLE_SYSTEM_CONFIGURATION_SQL);
                statement.close();
            } else {
                statement.close();
            }

        } catch (Exception ex) {
            Logger.getLogger(SystemConfiguration.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Both statements run in one execute call, creating the table and inserting version 1.
     * getDbVersion therefore returns 1 right after creation.
     */
    public static final String CREATE_TABLE_SYSTEM_CONFIGURATION_SQL = "CREATE TABLE system_configuration(id serial PRIMARY KEY,db_version int not null);"
            + "INSERT INTO system_configuration(db_version) VALUES (1);";

}
