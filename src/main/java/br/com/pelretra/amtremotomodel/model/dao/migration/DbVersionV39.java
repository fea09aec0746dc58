/*
 * Moves the schema to version 39. update drops the audit_user_id_fkey foreign key from audit, then
 * adds init_timestamp to cliente when that table exists without it. It then checks that no foreign
 * key remains on audit.user_id before recording version 39.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.Instant;

public class DbVersionV39 extends DbVersion implements DbUtils {
    private static final String AUDIT_TABLE = "audit";
    public static final String AUDIT_USER_ID_FKEY = "audit_user_id_fkey";
    public static final String USER_ID_COLUMN = "user_id";
    public static final String CLIENT_TABLE = "cliente";
    public static final String INIT_TIMESTAMP_COLUMN = "init_timestamp";

    public DbVersionV39() {
        dbVersion = 39;
        validationIndex = 0;
    }

    private void createTimeStampColumnForClient(Connection connection) throws SQLException {
        // The default is the epoch milliseconds read when this string is built, so every existing
        // row gets the moment the migration ran. That default is what lets NOT NULL be added to a
        // table that already has rows.
        String sql = "ALTER TABLE " + CLIENT_TABLE
                + " ADD COLUMN " + INIT_TIMESTAMP_COLUMN + " BIGINT NOT NULL"
                + " DEFAULT " + Instant.now().toEpochMilli() + ";";

        executeQuery(connection, sql);
    }

    @Override
    public int update(Connection connection) throws Exception {
        dropConstraint(connection);
        // Both checks make the step rerunnable: a database without cliente, or one that already
        // has the column, skips the ALTER instead of failing on it.
        if (checkIfTableExists(connection, CLIENT_TABLE) && !checkIfColumnExists(connection, CLIENT_TABLE, INIT_TIMESTAMP_COLUMN)) {
            createTimeStampColumnForClient(connection);
        }

        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    /**
     * SQL statements to drop the audit_user_id_fkey constraint.
     */
    private void dropConstraint(Connection connection) throws SQLException {
        String sql = "ALTER TABLE " + AUDIT_TABLE + " DROP CONSTRAINT IF EXISTS " + AUDIT_USER_ID_FKEY + ";";
        executeQuery(connection, sql);
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        // Counts FOREIGN KEY constraints on audit.user_id, joining the two views on constraint
        // name only; a count above zero means the drop did not take effect.
        String sql = "SELECT COUNT(*) " +
                "FROM information_schema.table_constraints tc " +
                "JOIN information_schema.key_column_usage kcu " +
                "ON tc.constraint_name = kcu.constraint_name " +
                "WHERE tc.table_name = ? " +
                "AND kcu.column_name = ? " +
                "AND tc.constraint_type = 'FOREIGN KEY'";
        try (PreparedStatement stmt = connection.prepareStatement(sql)) {
            stmt.setString(1, AUDIT_TABLE);
            stmt.setString(2, USER_ID_COLUMN);
            try (ResultSet rs = stmt.executeQuery()) {
                if (rs.next()) {
                    int count = rs.getInt(1);
                    // validationIndex is not incremented in this class, so the error carries the
                    // constructor's 0; an empty result or a zero count passes.
                    if (count > 0) {
                        throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_DATA_NOT_REMOVED.getErrorCode() + (validationIndex));
                    }
                }
            }
        } catch (SQLException e) {
            // A failing lookup raises the same validation error, so callers cannot tell it apart
            // from a foreign key that survived.
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_DATA_NOT_REMOVED.getErrorCode() + (validationIndex));
        }
    }

}
