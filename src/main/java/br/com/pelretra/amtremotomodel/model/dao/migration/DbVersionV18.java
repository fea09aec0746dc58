/*
 * Brings the database to version 18 by adding a config_hash BIGINT column, default 0, to cliente
 * when it is missing. It then checks that the column exists before DbUtils.updateDatabaseVersion
 * records 18. Because of the column check, update() skips the ALTER when config_hash is already
 * present.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbVersionV18 extends DbVersion implements DbUtils {

  private static final String TABLE_CLIENTE = "cliente";
  private static final String COLUMN_CONFIG_HASH = "config_hash";

  public DbVersionV18() {
    dbVersion = 18;
    validationIndex = 0;

  }

  @Override
  public int update(Connection connection)
      throws Exception {
    if(!checkIfColumnExists(connection, TABLE_CLIENTE , COLUMN_CONFIG_HASH)){
      updateTable(connection);
    }
    validateUpdateActions(connection);

    DbUtils.updateDatabaseVersion(connection, dbVersion);

    return dbVersion;
  }

  @Override
  public void validateUpdateActions(Connection connection)
      throws DataBaseException
  {
    try {
      // Uses index 1; a failure is rethrown with the message prefixed by '18.'.
      validateExistenceOfColumn(connection, TABLE_CLIENTE, COLUMN_CONFIG_HASH, ++validationIndex);
    } catch (DataBaseException e) {
      String errorMessage = dbVersion + "." + e.getMessage();
      throw new DataBaseException.ValidationException(errorMessage);
    }
  }

  private void updateTable(Connection connection)
      throws  SQLException, NullPointerException {
    Statement statement = connection.createStatement();
    String s = "ALTER TABLE "+TABLE_CLIENTE+" ADD COLUMN "+COLUMN_CONFIG_HASH+" BIGINT DEFAULT 0;";
    statement.execute(s);
    statement.close();
    // Commits at once, making the new column, and any earlier uncommitted work on this connection,
    // permanent before validation runs.
    connection.commit();
  }

  /**
   * Queries information_schema for cliente.config_hash; response stays false when the query
   * returns no row.
   */
  private boolean selectIfExist(Connection connection)
      throws Exception {
    String checkIfExist2 =
        "select EXISTS( SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'cliente' AND  COLUMN_NAME = 'config_hash');";

    Statement s = connection.createStatement();
    ResultSet rs = s.executeQuery(checkIfExist2);
    boolean response = false;
    if(rs.next()){
      response = rs.getBoolean("exists");
    }

    return response;
  }


}
