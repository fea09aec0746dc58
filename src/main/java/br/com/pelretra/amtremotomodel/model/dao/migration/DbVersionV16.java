/*
 * Brings the database to version 16 by executing the SQL file at path and adding push events 34 to
 * 38 to clients that lack them. It then validates the result, and only after that records version
 * 16 through DbUtils.updateDatabaseVersion. Each event is handled by one executeQuery(connection,
 * id, name) call, which finds the clients missing that id and inserts a row for each. Validation
 * reruns the same missing-client query per id and stops at the first id that still has a client
 * without its row. An exception from any step ends update() before the version is written.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Updating the trigger and adding the additional push events to every client
 * that lacks them
 */
public class DbVersionV16 extends DbVersion implements DbUtils {

  private static final String COLUMN_CLIENTE_FK = "cliente_fk";
  private static final String TABLE_EVENTOS_PUSH = "eventos_push";
  private static final String COLUMN_ID_EVENTO = "id_evento";
  private static final String COLUMN_HABILITADO = "habilitado";
  private static final String COLUMN_TIPO = "tipo";
  private static final String COLUMN_NOME = "nome";
  /**
   * Built once in the constructor from getFilePath(), the version number and getSql(). The same
   * file is executed by updateTrigger and passed again to validateTriggerFunction.
   */
  private final String path;

  public DbVersionV16() {
    dbVersion = 16;
    validationIndex = 0;
    path = getFilePath()+ dbVersion + getSql();
  }

  @Override
  public int update(Connection connection)
      throws Exception {
    updateTrigger(connection);
    insertNewEventPush(connection);
    validateUpdateActions(connection);

    DbUtils.updateDatabaseVersion(connection, dbVersion);

    return dbVersion;
  }

  @Override
  public void validateUpdateActions(Connection connection)
      throws DataBaseException {
    try {
      validateTriggerFunction(connection, ++validationIndex, getSqlFile(path));
      // The trigger check takes index 1, and the five event checks take 2 to 6 in id order. For
      // example, a client still missing id 36 produces an error built with index 4, which is then
      // prefixed with '16.'.
      validateIfAllClientsHasTheNewValue(connection, 34, ++validationIndex);
      validateIfAllClientsHasTheNewValue(connection, 35, ++validationIndex);
      validateIfAllClientsHasTheNewValue(connection, 36, ++validationIndex);
      validateIfAllClientsHasTheNewValue(connection, 37, ++validationIndex);
      validateIfAllClientsHasTheNewValue(connection, 38, ++validationIndex);

    } catch (DataBaseException e) {
      String errorMessage = dbVersion + "." + e.getMessage();
      throw new DataBaseException.ValidationException(errorMessage);
    }
  }

  /**
   * The validationIndex parameter hides the field of the same name, so the index supplied by the
   * caller is used as given and the field is not changed here.
   */
  private boolean validateIfAllClientsHasTheNewValue(Connection connection, int id_evento, int validationIndex)
      throws DataBaseException {
    boolean result;
    try {
      // Same selection as in executeQuery: clients with at least one eventos_push row but none for
      // this id_evento, one row per client.
      String sql = "SELECT " + COLUMN_CLIENTE_FK + " FROM " +
          TABLE_EVENTOS_PUSH + " WHERE " + COLUMN_CLIENTE_FK + " NOT IN(" +
          "SELECT " + COLUMN_CLIENTE_FK + " FROM " + TABLE_EVENTOS_PUSH +
          " WHERE "+COLUMN_ID_EVENTO+" = '"+id_evento+"') GROUP BY " + COLUMN_CLIENTE_FK +
          " ;";
      Statement statement = connection.createStatement();
      ResultSet resultSet = statement.executeQuery(sql);
      // True only when no such client remains; otherwise the check below throws with the caller's
      // index.
      result = !resultSet.next();

      resultSet.close();
      statement.close();
    } catch (SQLException e) {
      throw new DataBaseException.ValidationException(
          DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode()
              + validationIndex);
    }
    if (!result) {
      throw new DataBaseException.ValidationException(
          DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode()
              + validationIndex);
    }

    return true;
  }

  private void updateTrigger(Connection connection)
      throws SQLException, NullPointerException {
    String sql = getSqlFile(path);
    executeQuery(connection, sql);
  }

  private void insertNewEventPush(Connection connection)
      throws SQLException {
    // Each call selects and fills only its own id, so a client that already holds some of these
    // events receives just the missing ones.
    executeQuery(connection, 34,
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA_MOD_EXPANSOR");
    executeQuery(connection, 35,
        "AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM");
    executeQuery(connection, 36,
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CADASTRO_EXCLUSAO_RF");
    executeQuery(connection, 37,
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CADASTRO_EXCLUSAO_ALTERACAO_SENHA");
    executeQuery(connection, 38,
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA_DESABILITADA");
  }

  private void executeQuery(Connection connection, int id_evento,
                            String nome_evento)
      throws SQLException {

    Statement statement = connection.createStatement();
    // Clients with no eventos_push rows at all are not returned, so they receive none of the new
    // events.
    String sql = "SELECT " + COLUMN_CLIENTE_FK + " FROM " +
        TABLE_EVENTOS_PUSH + " WHERE " + COLUMN_CLIENTE_FK + " NOT IN(" +
        "SELECT " + COLUMN_CLIENTE_FK + " FROM " + TABLE_EVENTOS_PUSH +
        " WHERE id_evento = " + id_evento + ") GROUP BY " + COLUMN_CLIENTE_FK
        +
        " ;";
    ResultSet resultSet = statement.executeQuery(sql);


    while (resultSet.next()) {

      // New rows are inserted enabled (habilitado true), with tipo 0 and the given name. A fresh
      // prepared statement is created and closed for each client row.
      String sqlInsertData =
          "INSERT INTO " + TABLE_EVENTOS_PUSH + "(" + COLUMN_CLIENTE_FK + ", "
              + COLUMN_ID_EVENTO + ", " + COLUMN_HABILITADO + ", " +
              COLUMN_TIPO + ", " + COLUMN_NOME + ") " +
              " VALUES (?, ?, true, 0, ?);";
      PreparedStatement preparedStatement =
          connection.prepareStatement(sqlInsertData);

      long clientIdFk = resultSet.getLong(COLUMN_CLIENTE_FK);

      preparedStatement.setLong(1, clientIdFk);
      preparedStatement.setLong(2, id_evento);
      preparedStatement.setString(3, nome_evento);
      preparedStatement.execute();
      preparedStatement.close();
    }

    resultSet.close();
    statement.close();
  }

}
