package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Migration to schema version 28. It recreates eventos_push empty, sets event counts on three
 * central rows, reruns the trigger SQL file and adds operation_mode to ip_camera when missing.
 * Existing push-event rows are discarded. The new table is keyed on (cliente_fk, id_evento),
 * giving one row per event per client.
 */
public class DbVersionV28 extends DbVersion implements DbUtils {

    private static final String TABLE_EVENTOS_PUSH = "eventos_push";

    private static final String COLUMIN_CLIENTE_FK = "cliente_fk";

    private static final String COLUMIN_ID_EVENTO = "id_evento";

    private static final String COLUMIN_HABILITADO = "habilitado";

    private static final String COLUMIN_TIPO = "tipo";

    private static final String COLUMIN_NOME = "nome";

    private static final String TABLE_CENTRAL = "central";

    private static final String TABLE_IP_CAMERA = "ip_camera";
    private static final String COLUMN_OPERATION_MODE = "operation_mode";

    private static final String COLUMN_QTD_EVENTOS_ABERTURA = "qtd_eventos_abertura";

    private static final String COLUMN_QTD_EVENTOS_FECHAMENTO = "qtd_eventos_fechamento";

    private static final String COLUMN_ID = "id";


    private final String path;

    public DbVersionV28(){
        dbVersion = 28;
        validationIndex = 0;

        // updateTrigger and validateTriggerFunction both read this same file, so they receive the
        // same SQL text.
        path = getFilePath() + dbVersion + getSql();
    }

    /**
     * This method must implement the update logic for each old version.
     *
     * @param connection DB connection.
     * @return Return the new database version (int).
     * @throws Exception Exception throw.
     */
    @Override
    public int update(Connection connection) throws Exception{
        // Drop table events_push
        droptableEventsPush(connection);

        // recreate table events_push
        recreateTableEventsPush(connection);

        // Update Eventos 10.16 or 20.18 E or 20.18 E 3G
        updateEventos1016or2018EGor2018E3G(connection);

        // Update Trigger
        updateTrigger(connection);

        // Update table IP Camera
        if(!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_OPERATION_MODE))
            updateTableIpCamera(connection);

        // Validate update actions
        validateUpdateActions(connection);

        // Updates database version
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        // Only the operation_mode step is guarded by an existence check, so a second run does not
        // fail on ADD COLUMN. Every other step runs unconditionally.
        return dbVersion;
    }

    /**
     * This method must validate all updates actions that will be applied to the database.
     * The objective is valid if the table, column and data's elements of the table were performed
     * correctly and are in the right format.
     *
     * @param connection DB connection.
     * @throws DataBaseException Exception throw.
     */
    @Override
    public void validateUpdateActions(Connection connection)
            throws DataBaseException{
        try {
            // Seventeen checks, numbered 1 through 17 in call order. Inserting a check shifts the
            // numbers of all checks after it.
            validateExistenceOftable(connection, TABLE_EVENTOS_PUSH, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_EVENTOS_PUSH, COLUMIN_CLIENTE_FK, ++validationIndex);
            validateColumnType(connection, TABLE_EVENTOS_PUSH, COLUMIN_CLIENTE_FK, PostgreSQLColumnType.BIGINT, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_EVENTOS_PUSH, COLUMIN_ID_EVENTO, ++validationIndex);
            validateColumnType(connection, TABLE_EVENTOS_PUSH, COLUMIN_ID_EVENTO, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_EVENTOS_PUSH, COLUMIN_HABILITADO, ++validationIndex);
            validateColumnType(connection, TABLE_EVENTOS_PUSH, COLUMIN_HABILITADO, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_EVENTOS_PUSH, COLUMIN_TIPO, ++validationIndex);
            validateColumnType(connection, TABLE_EVENTOS_PUSH, COLUMIN_TIPO, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_EVENTOS_PUSH, COLUMIN_NOME, ++validationIndex);
            validateColumnType(connection, TABLE_EVENTOS_PUSH, COLUMIN_NOME, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            // The map holds both the expected column values and the row id. The values must match
            // those written by updateEventos1016or2018EGor2018E3G.
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put(COLUMN_QTD_EVENTOS_ABERTURA, "37");
            valuesMap.put(COLUMN_QTD_EVENTOS_FECHAMENTO, "22");
            valuesMap.put(COLUMN_ID, "2");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            // replace keeps the two count entries, so rows 4 and then 15 are also checked for 37
            // and 22.
            valuesMap.replace(COLUMN_ID, "4");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            valuesMap.replace(COLUMN_ID, "15");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            // Reads the same file that updateTrigger executed.
            validateTriggerFunction(connection, ++validationIndex, getSqlFile(path));

            // Holds whether the column was added by this run or already existed, since update adds
            // it only when missing.
            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_OPERATION_MODE, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_OPERATION_MODE, PostgreSQLColumnType.INTEGER, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * This method is responsible to drop the table.
     *
     * @param connection Connection to the database.
     * @throws SQLException Possible error throw.
     */
    private void droptableEventsPush(Connection connection) throws SQLException{
        // Create the query to be executed.
        String dropTableSQL = "DROP TABLE IF EXISTS " + TABLE_EVENTOS_PUSH;

        // Execute query
        executeQuery(connection, dropTableSQL);
    }

    /**
     * This method is responsible to recreate the table.
     *
     * @param connection Connection to the database.
     * @throws SQLException Possible error throw.
     */
    private void recreateTableEventsPush(Connection connection) throws SQLException{
        // Create the query to be executed.
        String createTableSQL = "CREATE TABLE public." + TABLE_EVENTOS_PUSH + " (" +
                COLUMIN_CLIENTE_FK + " BIGINT NOT NULL, " +
                COLUMIN_ID_EVENTO + " INTEGER NOT NULL, " +
                COLUMIN_HABILITADO + " BOOLEAN NOT NULL DEFAULT TRUE, " +
                COLUMIN_TIPO + " INTEGER, " +
                COLUMIN_NOME + " CHARACTER VARYING, " +
                "CONSTRAINT " + TABLE_EVENTOS_PUSH + "_pkey PRIMARY KEY (" + COLUMIN_CLIENTE_FK + ", " + COLUMIN_ID_EVENTO + "), " +
                "CONSTRAINT " + TABLE_EVENTOS_PUSH + "_" + COLUMIN_CLIENTE_FK + " FOREIGN KEY (" + COLUMIN_CLIENTE_FK + ") " +
                "REFERENCES public.cliente (id) " +
                "MATCH SIMPLE ON UPDATE NO ACTION ON DELETE CASCADE) WITH (OIDS=FALSE);";

        // recreate table with new structure
        executeQuery(connection, createTableSQL);
    }

    /**Sets the opening and closing event counts of panels 10.16 or 20.18 E or 20.18 E 3G
     *
     * @param connection Connection to the database.
     * @throws SQLException Possible error throw.
     */
    private void updateEventos1016or2018EGor2018E3G(Connection connection) throws SQLException{
        // Counts are written as quoted literals ('37', '22'), which PostgreSQL converts to the
        // column's type. Only rows with id 2, 4 and 15 change, and a missing id updates nothing
        // without raising an error.
        String sql = "UPDATE " + TABLE_CENTRAL +
                " SET " + COLUMN_QTD_EVENTOS_ABERTURA + " = '" + 37 + "', " +
                COLUMN_QTD_EVENTOS_FECHAMENTO + " = '" + 22 + "'" +
                " WHERE " + COLUMN_ID + " = " + 2 + ";";

        // Execute query
        executeQuery(connection, sql);

        // Create the query to be executed.
        sql = "UPDATE " + TABLE_CENTRAL +
                " SET " + COLUMN_QTD_EVENTOS_ABERTURA + " = '" + 37 + "', " +
                COLUMN_QTD_EVENTOS_FECHAMENTO + " = '" + 22 + "'" +
                " WHERE " + COLUMN_ID + " = " + 4 + ";";

        // Execute query
        executeQuery(connection, sql);

        // Create the query to be executed.
        sql = "UPDATE " + TABLE_CENTRAL +
                " SET " + COLUMN_QTD_EVENTOS_ABERTURA + " = '" + 37 + "', " +
                COLUMN_QTD_EVENTOS_FECHAMENTO + " = '" + 22 + "'" +
                " WHERE " + COLUMN_ID + " = " + 15 + ";";

        // Execute query
        executeQuery(connection, sql);
    }

    /**This method is responsible to update triggers files
     *
     * @param connection Connection to the database.
     * @throws SQLException Possible error throw.
     */
    private void updateTrigger(Connection connection) throws SQLException{
        // Create the query to be executed.
        String sql = getSqlFile(path);

        // Execute query
        executeQuery(connection, sql);
    }

    /**This method is responsible to update table IP Camera
     *
     * @param connection Connection to the database.
     * @throws SQLException Possible error throw.
     */
    private void updateTableIpCamera(Connection connection) throws SQLException{
        // Create the query to be executed.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_OPERATION_MODE + " INTEGER DEFAULT 0" + ";";

        // Execute query
        executeQuery(connection, sql);
    }
}
