/*
 * Shared JDBC helpers for PostgreSQL schema migration and validation. Implementers inherit default
 * methods that build and run ALTER TABLE text, query information_schema for tables, columns, types
 * and sizes, and check that rows or a trigger function exist. Each failed check becomes a
 * DataBaseException.ValidationException, usually carrying an error code combined with a
 * caller-supplied validation index. Static members read and write the system_configuration row
 * with id 1, realign a table's id sequence and report progress. executeQuery and the two version
 * setters commit right after their statement, so each of their changes is committed on its own.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.exception.DataBaseException.ErrosCode;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.dao.DataBaseDao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public interface DbUtils {
    /**
     * SQL fragments that the alterTable overloads and resetKeyIndex join by plain concatenation.
     * Each fragment carries its own padding spaces, so for example ALTER_TABLE + "orders" + ADD
     * gives "ALTER TABLE orders ADD ".
     */
    String ALTER_TABLE = "ALTER TABLE ";
    
    String ALTER_COLUMN = " ALTER COLUMN ";
    String ADD = " ADD ";
    /**
     * Ends in a semicolon, so it can only be the last piece of a statement; SET_NOT_NULL below is
     * the same.
     */
    String UPDATE_DELETE_CASCATE = " ON UPDATE CASCADE ON DELETE CASCADE;";
    String SET_NOT_NULL = " SET NOT NULL;";
    
    String SET = " SET ";
    
    String UPDATE = "UPDATE ";
    String WHERE = " WHERE ";
    String SELECT = "SELECT ";
    String FROM = " FROM ";
    
    /**
     * Each constant holds PostgreSQL type text. isColumnTypeMatching compares that text
     * case-insensitively with information_schema's data_type, and the typed alterTable overload
     * pastes it into DDL.
     */
    enum PostgreSQLColumnType {
        SMALLINT("smallint"),
        INTEGER("integer"),
        BIGINT("bigint"),
        REAL("real"),
        DOUBLE_PRECISION("double precision"),
        NUMERIC("numeric"),
        DECIMAL("decimal"),
        CHAR("char"),
        CHARACTER("character"),
        VARCHAR("varchar"),
        CHARACTER_VARYING("character varying"),
        TEXT("text"),
        DATE("date"),
        TIME("time without time zone"),
        TIME_WITH_TIME_ZONE("time with time zone"),
        TIMESTAMP("timestamp without time zone"),
        TIMESTAMP_WITH_TIME_ZONE("timestamp with time zone"),
        INTERVAL("interval"),
        BOOLEAN("boolean"),
        MONEY("money"),
        BYTEA("bytea"),
        UUID("uuid"),
        POINT("point"),
        LINE("line"),
        LSEG("lseg"),
        BOX("box"),
        PATH("path"),
        POLYGON("polygon"),
        CIRCLE("circle"),
        CIDR("cidr"),
        INET("inet"),
        MACADDR("macaddr"),
        JSON("json"),
        JSONB("jsonb"),
        XML("xml"),
        INT4RANGE("int4range"),
        INT8RANGE("int8range"),
        NUMRANGE("numrange"),
        TSRANGE("tsrange"),
        TSTZRANGE("tstzrange"),
        DATERANGE("daterange");

        private final String type;

        PostgreSQLColumnType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
    
    default void close(PreparedStatement ps) throws SQLException {
        ps.close();
    }
    
    /**
     * Closes the statement before the result set; both arguments must be non-null.
     * databaseInsertExists calls this on both of its return paths.
     */
    default void close(PreparedStatement ps, ResultSet rs) throws SQLException {
        ps.close();
        rs.close();
    }
    
    /**
     * Writes into the row with id 1 and commits at once. If no such row exists, the UPDATE matches
     * nothing and no error is raised.
     */
    static void updateDatabaseVersion(Connection connection, int dbVersion) throws SQLException{
        String sql = "UPDATE system_configuration SET db_version = ? WHERE id = ?;";
        PreparedStatement ps;
        ps = connection.prepareStatement(sql);
        ps.setInt(1, dbVersion);
        ps.setInt(2, 1);
        ps.execute();
        connection.commit();
        ps.close();
    }
    
    /**
     * Same steps as updateDatabaseVersion, but the target column is last_validated_version.
     */
    static void updateLastValidatedVersion(Connection connection, int dbVersion) throws SQLException{
        String sql = "UPDATE system_configuration SET last_validated_version = ? WHERE id = ?;";
        PreparedStatement ps;
        ps = connection.prepareStatement(sql);
        ps.setInt(1, dbVersion);
        ps.setInt(2, 1);
        ps.execute();
        connection.commit();
        ps.close();
    }
    
    /**
     * Returns 0 when the row is missing, when the column is SQL NULL (getInt maps NULL to 0), and
     * when any exception occurs, which is logged at SEVERE. A stored 0 and a failure therefore
     * look the same to callers.
     */
    static int getLastValidatedVersion(Connection connection) throws SQLException{

        ResultSet rs;
        int anInt = 0;
        
        String sql = "SELECT last_validated_version FROM system_configuration WHERE id = 1;";
        
        try (Statement s = connection.createStatement()) {
            rs = s.executeQuery(sql);
            if (!rs.next()) {
                return 0;
            }
            anInt = rs.getInt(1);
        } catch (Exception e) {
            Logger.getLogger(DbUtils.class.getName()).log(Level.SEVERE, null, e);
            return 0;
        }
        
        return anInt;
    }
    
    /**
     * Adds no separators of its own, so operation and complements must supply the spaces. For
     * example, "orders", "note", ALTER_COLUMN and SET_NOT_NULL give "ALTER TABLE orders ALTER
     * COLUMN note SET NOT NULL;", which executeQuery runs and commits.
     */
    default void alterTable(String tableName, String columnName, String operation, String complements, Connection connection) throws SQLException{
        String sql = ALTER_TABLE + tableName;
        sql += operation + columnName + complements;
        executeQuery(connection, sql);
    }
    
    /**
     * Puts single spaces between the pieces. "orders", "note", ADD, TEXT and "" give "ALTER TABLE
     * orders ADD  note text ", where the doubled space comes from ADD's own padding and PostgreSQL
     * ignores it.
     */
    default void alterTable(String tableName, String columnName, String operation, PostgreSQLColumnType type ,String complements, Connection connection) throws SQLException{
        String sql = ALTER_TABLE + tableName;
        sql += operation + " " + columnName + " " + type.getType() + " " + complements;
        executeQuery(connection, sql);
    }

    /**
     * Unlike the other two overloads, this runs the given SQL as a prepared statement and does not
     * commit, so the change stays in the caller's open transaction.
     */
    default void alterTable(String sql, Connection connection) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        ps.execute();
        close(ps);
    }
    
    /**
     * Returns false only when COUNT(*) is zero. The value is read by the label "count",
     * PostgreSQL's default name for an unaliased COUNT(*). If no row comes back, the method
     * reports true.
     */
    default boolean databaseInsertExists(String tableName, Connection connection) throws SQLException{
        ResultSet rs;
        PreparedStatement ps;
        
        // tableName is pasted into the SQL text, so it must already be a valid identifier as
        // written.
        String sql = "SELECT COUNT(*) FROM " + tableName + ";";
                
        ps = connection.prepareStatement(sql);
        rs = ps.executeQuery();
        
        if(rs.next()){
            if(rs.getLong("count") == 0){
                close(ps, rs);
                return false;
            }
        }
        close(ps, rs);
        return true;
    }
    
    /**
     * Returns without action when checkIfConditionsExist reports true. Otherwise it expects an id
     * column and a sequence named public.<table>_id_seq.
     */
    static void resetKeyIndex(Connection connection, String table) throws SQLException{
        if(checkIfConditionsExist(connection, table)){
            return;
        }
        
        List<String> sqls = new ArrayList<>();
        sqls.add("SELECT MAX(id) FROM " + table + ";");
        // nextval advances the sequence by one as a side effect, and that advanced value is what
        // gets compared with MAX(id).
        sqls.add("SELECT nextval('public." + table + "_id_seq');");
        sqls.add("SELECT setval('public." + table + "_id_seq',(" + SELECT + "MAX(id) " + FROM + "public." + table +"));");
        
        try (PreparedStatement maxIdStatement = connection.prepareStatement(sqls.get(0)); 
             PreparedStatement nextValStatement = connection.prepareStatement(sqls.get(1)); 
             PreparedStatement setValStatement = connection.prepareStatement(sqls.get(2));) {
            
            // On an empty table MAX(id) is NULL and getLong reads it as 0. nextval then returns at
            // least 1, so the setval step is skipped.
            long maxID = 1;
            long actualId = 1;
            
            try (ResultSet rs = maxIdStatement.executeQuery()) {
                if (rs.next()) {
                    maxID = rs.getLong(1);
                }
            }
            
            try (ResultSet rs = nextValStatement.executeQuery()) {
                if (rs.next()) {
                    actualId = rs.getLong(1);
                }
            }
            
            // Example: MAX(id) 50 and nextval 42 run setval to 50, so the next nextval gives 51. A
            // nextval of 50 or more leaves the sequence alone.
            if(actualId < maxID){
                // setval is called through a SELECT, so it runs as a query even though its
                // returned row is ignored.
                setValStatement.executeQuery();
            }
        }    
    }
    
    // Returns true when the 'default' schema or the given table inside it is missing.
    static boolean checkIfConditionsExist(Connection connection, String table) throws SQLException{
        // The table lookup runs only after the schema lookup returns a row with true. Any other
        // outcome, including an empty result, falls through to true.
        String schemaCheckQuery = "SELECT EXISTS (SELECT 1 FROM pg_namespace WHERE nspname = 'default')";
        String tableCheckQuery = "SELECT EXISTS (SELECT 1 FROM information_schema.tables WHERE table_schema = 'default' AND table_name = ?)";

        try (PreparedStatement schemaCheckStmt = connection.prepareStatement(schemaCheckQuery)) {
            try (PreparedStatement tableCheckStmt = connection.prepareStatement(tableCheckQuery)) {
                try (ResultSet rs = schemaCheckStmt.executeQuery()) {
                    if (rs.next() && rs.getBoolean(1)) {
                        tableCheckStmt.setString(1, table);
                        try (ResultSet rsTable = tableCheckStmt.executeQuery()) {
                            if (rsTable.next() && rsTable.getBoolean(1)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Opens its own connection with auto-commit off, uses it only to set db_version to 1, and
     * closes it in finally even if a later stage throws. The DataBaseDao stages that follow are
     * not given this connection.
     */
    default void updateDataBaseSchemes(DataBaseDao dao, Consumer<Double> progressCallback, double startPercent, double endPercent) throws Exception {
    Connection connection = null;

        try {
            connection = ConnectionManager.getInstance().getConnection();
            connection.setAutoCommit(false);

            // Five equal steps, with progress reported before each stage and once at the end. A
            // range of 20 to 70 reports 30, 40, 50, 60 and 70.
            double step = (endPercent - startPercent) / 5.0;
            double current = startPercent;

            updateProgress(progressCallback, current += step);        
            updateDatabaseVersion(connection, 1);
            connection.commit();

            updateProgress(progressCallback, current += step);        
            DataBaseDao.atualizarTrigger(DataBaseDao.sOldSqlScrip);

            updateProgress(progressCallback, current += step);        
            DataBaseDao.atualizarBanco(DataBaseDao.sOldSqlScrip);

            updateProgress(progressCallback, current += step);        
            dao.updateDataBase(1);

            updateProgress(progressCallback, current += step);        
        } finally {
            if (connection != null && !connection.isClosed()) {                
                connection.close();
            }
        }
    }
    
    /**
     * A null callback is allowed and skips reporting.
     */
    static void updateProgress(Consumer<Double> callback, double value) {
        if (callback != null) {
            callback.accept(value);
        }
    }
    
    /**
     * No table_schema filter is applied, so a table with this name in any schema counts. Any
     * exception becomes ERROR_TABLE_NOT_EXIST rather than a false result.
     */
    default boolean checkIfTableExists(Connection connection ,String tableName) throws DataBaseException {
        ResultSet rs;
        String sql = "SELECT EXISTS (SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = ?);";
        try (PreparedStatement s = connection.prepareStatement(sql)) {
            s.setString(1, tableName);
            rs = s.executeQuery();
            if (!rs.next()) {
                return false;
            }
            return rs.getBoolean(1);
        } catch (Exception e) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_TABLE_NOT_EXIST.getErrorCode());
        }
    }
    
    /**
     * checkIfTableExists can only stop this method by throwing. If it returns false, the column
     * lookup still runs.
     */
    default boolean checkIfColumnExists(Connection connection, String tableName, String columnName) throws DataBaseException {
        checkIfTableExists(connection, tableName);

        String query = "SELECT EXISTS (SELECT 1 FROM information_schema.columns WHERE table_name = ? AND column_name = ?)";
        try {
            try (PreparedStatement preparedStatement = connection.prepareStatement(query)) {
                preparedStatement.setString(1, tableName);
                preparedStatement.setString(2, columnName);

                try (ResultSet resultSet = preparedStatement.executeQuery()) {
                    if (resultSet.next()) {
                        return resultSet.getBoolean(1);
                    }
                }
            }
        } catch (Exception e) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_NOT_EXIST.getErrorCode());
        }
        // Reached only when the EXISTS query returns no row.
        return false;
    }
    
    /**
     * Uses a plain Statement and commits right after, so every alterTable call routed here is its
     * own transaction.
     */
    default void executeQuery(Connection connection, String sql) throws SQLException {
        Statement statement = connection.createStatement();
        statement.execute(sql);
        statement.close();
        connection.commit();
    }
    
    /**
     * Returns false when no matching column is found. Only SQLException is turned into
     * ERROR_COLUMN_WRONG_TYPE; other exceptions propagate as they are.
     */
    default boolean isColumnTypeMatching(Connection connection, String tableName, String columnName, PostgreSQLColumnType expectedType) throws DataBaseException {
        String query = "SELECT data_type FROM information_schema.columns WHERE table_name = ? AND column_name = ?";
        try (PreparedStatement statement = connection.prepareStatement(query)) {
            statement.setString(1, tableName);
            statement.setString(2, columnName);
            ResultSet resultSet = statement.executeQuery();

            if (resultSet.next()) {
                String actualType = resultSet.getString("data_type");
                return actualType.equalsIgnoreCase(expectedType.getType());
            }
        } catch (SQLException e) {
            throw  new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_WRONG_TYPE.getErrorCode());
        }

        return false;
    }
    
    /**
     * The IS NOT NULL filter means only columns with a character length limit can match. A
     * varchar(50) column checked against 50 gives true, while an integer or text column returns no
     * row and gives false.
     */
    default boolean isColumnSizeMatch(Connection connection, String tableName, String columnName, int expectedSize) throws DataBaseException {
        String query = "SELECT character_maximum_length FROM information_schema.columns " +
                       "WHERE table_name = ? AND column_name = ? " +
                       "AND character_maximum_length IS NOT NULL";

        try (PreparedStatement preparedStatement = connection.prepareStatement(query)) {
            preparedStatement.setString(1, tableName);
            preparedStatement.setString(2, columnName);

            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                if (resultSet.next()) {
                    int actualSize = resultSet.getInt("character_maximum_length");
                    return actualSize == expectedSize;
                }
            }
        } catch (SQLException e) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_WRONG_SIZE.getErrorCode());
        }

        return false;
    }
    
    /**
     * Turns a false result into an indexed exception. An exception thrown inside
     * checkIfTableExists propagates with its own code and without validationIndex.
     */
    default void validateExistenceOftable(Connection connection, String tableName, int validationIndex) throws DataBaseException {
        if (!checkIfTableExists(connection, tableName)) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_TABLE_NOT_EXIST.getErrorCode() + validationIndex);
        }
    }
    
    /**
     * Also fails when the table check throws, since checkIfColumnExists calls it first.
     */
    default void validateExistenceOfColumn(Connection connection, String tableName, String columnName, int validationIndex) throws DataBaseException {
        if (!checkIfColumnExists(connection, tableName, columnName)) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_NOT_EXIST.getErrorCode() + validationIndex);
        }
    }

    default void validateColumnType(Connection connection, String tableName, String columnName, PostgreSQLColumnType type, int validationIndex) throws DataBaseException {
        if (!isColumnTypeMatching(connection, tableName, columnName, type)) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_WRONG_TYPE.getErrorCode() + validationIndex);
        }
    }

    /**
     * A column without a length limit fails here too, because isColumnSizeMatch returns false for
     * it.
     */
    default void validateColumnSize(Connection connection, String tableName, String columnName, int expectedSize, int validationIndex) throws DataBaseException {
        if (!isColumnSizeMatch(connection, tableName, columnName, expectedSize)) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_COLUMN_WRONG_SIZE.getErrorCode() + validationIndex);
        }
    }

    
    /**
     * Builds one equality per map entry, joined by AND, with each value quoted as a text literal.
     * For example, {kind=A, status=1} gives "SELECT EXISTS(SELECT * FROM t WHERE kind = 'A' AND
     * status = '1');". An empty map leaves "WHERE );", which fails and ends in the catch.
     */
    default void validateValue(Connection connection, String tableName, Map<String, String> valuesMap, int validationIndex) throws DataBaseException {
        StringBuilder sql = new StringBuilder("SELECT EXISTS(SELECT * FROM " + tableName + " WHERE ");
        int count = 0;
        
        for (Map.Entry<String, String> entry : valuesMap.entrySet()) {
           if(count > 0){
               sql.append(" AND ");
           }
           sql.append(entry.getKey()).append(" = '").append(entry.getValue()).append("'");
           count++;
        }
        sql.append(");");
        
        try (PreparedStatement stmt = connection.prepareStatement(sql.toString())) {
            ResultSet rs = stmt.executeQuery();
            // This bare exception is caught just below and rethrown as ERROR_VALUE_NOT_EXIST plus
            // the index, so a missing row and an SQL error end the same way.
            if (!rs.next() || !rs.getBoolean(1)) {
                throw new DataBaseException.ValidationException();
            }
        } catch (Exception e) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + validationIndex);
        }
    }
    
    default void validateTriggerFunction(Connection connection, int validationIndex, String function) throws DataBaseException {
        // The function looked up is always iniciar_central; the function parameter only supplies
        // the expected text.
        String sql = "SELECT pg_get_functiondef('iniciar_central'::regproc) AS function_code;";
        String result = "";
        // A null script is rejected before any query runs.
        if(function == null){
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_TRIGGER_OR_FUNCTION_INCORRECT.getErrorCode() + validationIndex);
        }
        try (Statement s = connection.createStatement()) {
            try (ResultSet rs = s.executeQuery(sql)) {
                if (rs.next()) {
                    result = rs.getString("function_code");
                }
            }
        } catch (SQLException e) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_TRIGGER_OR_FUNCTION_INCORRECT.getErrorCode() + validationIndex);
        }
        
        // All whitespace is removed first so the header patterns can be written without spaces.
        // Then the script's CREATE header, the $BODY$ trailer and the OWNER statement are cut
        // away, leaving only the body.
        function = function.replaceAll("\\s+", "");
        function = function.replaceAll("CREATEORREPLACEFUNCTIONpublic\\.iniciar_central\\(\\)RETURNStriggerAS\\$BODY\\$", "");
        function = function.replaceAll("\\$BODY\\$LANGUAGEplpgsqlVOLATILECOST100;ALTERFUNCTIONpublic\\.iniciar_central\\(\\)OWNERTOpostgres;", "");
        
        // pg_get_functiondef writes LANGUAGE before AS and quotes the body with $function$, so the
        // stored text needs its own patterns to reduce to a body comparable with the script's.
        result = result.replaceAll("\\s+", "");
        result = result.replaceAll("CREATEORREPLACEFUNCTIONpublic\\.iniciar_central\\(\\)RETURNStriggerLANGUAGEplpgsqlAS\\$function\\$","");
        result = result.replaceAll("\\$function\\$","");
               
        // If no row came back, result is still empty. The check then passes only if the stripped
        // script is empty too.
        if (!result.equalsIgnoreCase(function)) {
            throw new DataBaseException.ValidationException(ErrosCode.ERROR_TRIGGER_OR_FUNCTION_INCORRECT.getErrorCode() + validationIndex);
        }
    }
    
}
