/*
 * Brings the database to version 15 in three steps that update() runs in a fixed order. First it
 * executes the SQL file named by path, then it inserts the missing event-code rows, then it
 * validates both results. Only after that does DbUtils.updateDatabaseVersion record 15. An
 * exception from any of the first three steps leaves update() before the version is written. The
 * validation reruns the selection query used for the insert, so it passes exactly when that query
 * finds nothing left to add.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Updating the Database version to 15 by updating the trigger and adding the
 * system restoration event code to every client that lacks it
 */
public class DbVersionV15 extends DbVersion implements DbUtils {

  private static final String COLUMN_CODIGO_EVENTO = "codigo_evento";
  private static final String TABLE_CODIGO_EVENTOS = "codigo_eventos";
  private static final String COLUMN_TIPO = "tipo";
  private static final String COLUMN_CLIENTE_FK = "cliente_fk";
  private static final String COLUMN_ID_EVENTO = "id_evento";
  /**
   * Built once in the constructor from getFilePath(), the version number and getSql(). The same
   * file is executed by updateTrigger and passed again to validateTriggerFunction during
   * validation.
   */
  private final String path;

  public DbVersionV15() {
    dbVersion = 15;
    validationIndex = 0;
    path = getFilePath()+ dbVersion + getSql();
  }

  @Override
  public int update(Connection connection) throws Exception {
    updateTrigger(connection);
    insertNewEventCode(connection);
    validateUpdateActions(connection);

    DbUtils.updateDatabaseVersion(connection, dbVersion);
    return dbVersion;
  }

  private void updateTrigger(Connection connection)
      throws  SQLException, NullPointerException {
    String sql = getSqlFile(path);
    executeQuery(connection, sql);
  }


  private void insertNewEventCode(Connection connection)
      throws SQLException {
    // Selects each client that already has at least one codigo_eventos row but none with this tipo
    // and id_evento '23'; GROUP BY returns each such client once. Example: client 7 with two
    // unrelated rows is returned once, client 9 already holding the row is skipped, and a client
    // with no codigo_eventos rows at all is never returned.
    String sqlSelectPanelToUpdate =
          "SELECT "+COLUMN_CLIENTE_FK+" FROM "+ TABLE_CODIGO_EVENTOS
              + " WHERE "+COLUMN_CLIENTE_FK+" NOT IN (SELECT "+COLUMN_CLIENTE_FK+" FROM "+TABLE_CODIGO_EVENTOS+" WHERE "+COLUMN_TIPO+" = 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA' and "+ COLUMN_ID_EVENTO + " = '23') group by "+COLUMN_CLIENTE_FK;

    String sqlInsertData ="INSERT INTO "+TABLE_CODIGO_EVENTOS+"("+COLUMN_CLIENTE_FK
        +", "+ COLUMN_ID_EVENTO
        + ", " + COLUMN_TIPO + ", " +
        COLUMN_CODIGO_EVENTO + ") VALUES ("+"?"
        + ", 23,"
        + " 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA',"
        + " 'FFF');";
    Statement statement = connection.createStatement();
    ResultSet resultSet = statement.executeQuery(sqlSelectPanelToUpdate);
    PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData);

    // One insert per selected client, reusing the single prepared statement with only the client
    // key rebound each time.
    while (resultSet.next()){
      long cliente_fk = resultSet.getLong("cliente_fk");
      preparedStatement.setLong(1, cliente_fk);
      preparedStatement.execute();
    }

    preparedStatement.close();
    resultSet.close();
    statement.close();

  }

  @Override
  public void validateUpdateActions(Connection connection)
      throws DataBaseException {
    try {
      // validationIndex becomes 1 here, so a failure in the client check below reports index 2.
      validateTriggerFunction(connection, ++validationIndex, getSqlFile(path));
      validateIfAllClientsHasTheNewValue(connection);

    } catch (DataBaseException e) {
      // Prefixes the caught message with the version, e.g. '15.' followed by the original message,
      // so the failing migration can be identified from the text.
      String errorMessage = dbVersion + "." + e.getMessage();
      throw new DataBaseException.ValidationException(errorMessage);
    }
  }

  private boolean validateIfAllClientsHasTheNewValue(Connection connection)
      throws DataBaseException {
    boolean result;
    try {
      String sqlSelectPanelToUpdate =
          "SELECT "+COLUMN_CLIENTE_FK+" FROM "+ TABLE_CODIGO_EVENTOS
              + " WHERE "+COLUMN_CLIENTE_FK+" NOT IN (SELECT "+COLUMN_CLIENTE_FK+" FROM "+TABLE_CODIGO_EVENTOS+" WHERE "+COLUMN_TIPO+" = 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA' and "+ COLUMN_ID_EVENTO + " = '23') group by "+COLUMN_CLIENTE_FK;
      Statement statement = connection.createStatement();
      ResultSet resultSet = statement.executeQuery(sqlSelectPanelToUpdate);
      // next() is false only for an empty result, meaning every client that has event codes now
      // holds the new one.
      result = !resultSet.next();

      resultSet.close();
      statement.close();
    } catch (SQLException e) {
      throw new DataBaseException.ValidationException(
          DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode()
              + ++validationIndex);
    }
    // A non-empty result raises an error built from ERROR_VALUE_NOT_EXIST's code and the
    // incremented index; the method never returns false.
    if (!result) {
      throw new DataBaseException.ValidationException(
          DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode()
              + ++validationIndex);
    }

    return true;
  }
}
