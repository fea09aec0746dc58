/*
 * Base for the numbered schema migrations. Each subclass's update sets dbVersion, applies its
 * changes, runs validateUpdateActions and returns the new version. validationIndex numbers each
 * check so that a failure names one step. The class also loads text resources as UTF-8 strings.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;

public abstract class DbVersion {

    private final String filePath = "/migration/sql/db-version-v";

    private final String sql=".sql";

    /**
     * Counts validation steps; subclasses pre-increment it for each check, so the first check of a
     * run gets 1.
     */
    protected int validationIndex;

    protected int dbVersion;

    public abstract int update(Connection connection) throws Exception;

    /**
     * The parameter shadows the filePath field, so the resource name comes only from the caller. A
     * missing resource gives a null stream, which InputStreamReader rejects with a
     * NullPointerException. An empty resource returns an empty string.
     */
    public String getSqlFile(String filePath) throws NullPointerException {

        InputStream inputStream = getClass().getResourceAsStream(filePath);

        StringBuilder sqlUpdateTrigger = new StringBuilder();

        try (Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {

            int character = 0;

            while(((character = reader.read()) != -1)) {

                sqlUpdateTrigger.append((char)character);

            }

        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        }

        return String.valueOf(sqlUpdateTrigger);

    }

    /**
     * Empty here, so calling it does nothing unless a subclass overrides it.
     */
    public void dropConstraints(Connection  connection) throws SQLException {

    }

    public abstract void validateUpdateActions(Connection connection) throws DataBaseException;

    public String getFilePath(){
        return filePath;
    }

    public String getSql(){
        return sql;
    }

    public int getValidationIndex() { return validationIndex; }

    public int getDbVersion() { return dbVersion; }
}
