/*
 * Migrates to version 12 by setting qtd_eventos_abertura to 49 and qtd_eventos_fechamento to 31 on
 * the central rows with ids 14 and 16. It then checks that both rows hold those values before
 * raising the stored version to 12.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DbVersionV12 extends DbVersion implements DbUtils {

    private static final String TABLE_CENTRAL = "central";

    @Override
    public int update(Connection connection) throws Exception {

        // validationIndex is not reset here, so the checks continue from its current value; on a
        // new instance that value is 0, which gives indices 1 and 2.
        dbVersion = 12;

        updateTableCentral(connection);

        validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // One map of columns to expected values serves both rows, so it is cleared before the
            // second row's entries go in; each time it holds the id and the two expected counts.
            Map<String, String> whereClausesMap = new HashMap<>();

            /* TABELA CENTRAL */
            whereClausesMap.put("id", "14");
            whereClausesMap.put("qtd_eventos_abertura", "49");
            whereClausesMap.put("qtd_eventos_fechamento", "31");
            validateValue(connection, TABLE_CENTRAL, whereClausesMap, ++validationIndex);

            whereClausesMap.clear();
            whereClausesMap.put("id", "16");
            whereClausesMap.put("qtd_eventos_abertura", "49");
            whereClausesMap.put("qtd_eventos_fechamento", "31");
            validateValue(connection, TABLE_CENTRAL, whereClausesMap, ++validationIndex);
        } catch (DataBaseException dataBaseException) {
            // A failure message m is re-thrown as '12.' followed by m.
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * Two separate UPDATE statements run, one per id; an id with no matching row updates nothing.
     */
    private void updateTableCentral(Connection connection) throws SQLException {
        final String updateTableSql1 = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=31 " +
                " WHERE id=14;";
        executeQuery(connection, updateTableSql1);

        final String updateTableSql2 = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=31 " +
                " WHERE id=16;";
        executeQuery(connection, updateTableSql2);
    }

}
