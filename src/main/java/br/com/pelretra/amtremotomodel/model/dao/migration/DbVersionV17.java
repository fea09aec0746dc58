/*
 * Brings the database to version 17 by creating three tables: panel_group, panel_group_client
 * linking groups to cliente rows, and partition. update() creates the missing pieces, then
 * validateUpdateActions checks that all three tables exist before the version is recorded. A
 * failed check therefore leaves the version unchanged. dropConstraints undoes the same schema,
 * removing referencing tables before the tables they point to.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Creating the tables to store groups of devices and partitions
 */
public class DbVersionV17 extends DbVersion implements DbUtils {

  private static final String TABLE_PANEL_GROUP = "panel_group";
  private static final String TABLE_PARTITION = "partition";
  private static final String TABLE_PANEL_GROUP_CLIENT = "panel_group_client";

  public DbVersionV17() {
    dbVersion = 17;
    validationIndex = 0;
  }

  @Override
  public int update(Connection connection)
      throws Exception {
    // panel_group_client is created in the same call, so its creation depends only on panel_group
    // being absent. The validation below is what confirms the link table exists.
    if (!checkIfTableExists(connection, TABLE_PANEL_GROUP)) {
      createTableGroups(connection);
    }
    if (!checkIfTableExists(connection, TABLE_PARTITION)) {
      createTablePartition(connection);
    }

    validateUpdateActions(connection);

    DbUtils.updateDatabaseVersion(connection, dbVersion);

    return dbVersion;
  }

  @Override
  public void validateUpdateActions(Connection connection)
      throws DataBaseException {
    try {
      // Indexes 1, 2 and 3 map to panel_group, panel_group_client and partition. Any failure is
      // rethrown with the message prefixed by '17.'.
      validateExistenceOftable(connection, TABLE_PANEL_GROUP,
          ++validationIndex);
      validateExistenceOftable(connection, TABLE_PANEL_GROUP_CLIENT,
          ++validationIndex);
      validateExistenceOftable(connection, TABLE_PARTITION, ++validationIndex);
    } catch (DataBaseException e) {
      String errorMessage = dbVersion + "." + e.getMessage();
      throw new DataBaseException.ValidationException(errorMessage);
    }
  }

  private void createTableGroups(Connection connection)
      throws SQLException {
    String creatTablePainelGroup = "CREATE TABLE panel_group(\n" +
        "  id SERIAL NOT NULL,\n" +
        " name varchar(100) NOT NULL,\n" +
        " CONSTRAINT panel_group_fk PRIMARY KEY (id),\n" +
        " CONSTRAINT  group_name UNIQUE (name)\n" +
        ");";
    // The composite primary key lets a client appear in a group at most once. Deleting or changing
    // the id of a group or a client cascades to its link rows.
    String creatTablePanelGroupClient = "CREATE TABLE panel_group_client(\n" +
        " panel_group_fk BIGINT NOT NULL,\n" +
        "\tcliente_fk BIGINT NOT NULL,\n" +
        " PRIMARY KEY(panel_group_fk, cliente_fk),\n" +
        " CONSTRAINT group_client_panel_group_fk FOREIGN KEY (panel_group_fk)\n"
        +
        " REFERENCES panel_group (id) MATCH SIMPLE\n" +
        "\tON UPDATE CASCADE ON DELETE CASCADE ,\n" +
        " CONSTRAINT group_client_cliente_fk FOREIGN KEY (cliente_fk)\n" +
        " REFERENCES cliente (id) MATCH SIMPLE\n" +
        "\tON UPDATE CASCADE ON DELETE CASCADE \n" +
        ");";
    // panel_group must exist first because panel_group_client's foreign key references
    // panel_group(id).
    executeQuery(connection, creatTablePainelGroup);
    executeQuery(connection, creatTablePanelGroupClient);

  }

  private void createTablePartition(Connection connection)
      throws SQLException, NullPointerException {
    // Deleting a cliente row deletes its partitions, but changes to cliente.id are not cascaded;
    // description holds at most 14 characters.
    String sql = "CREATE TABLE partition(id serial PRIMARY KEY, "
        + "cliente_fk BIGINT NOT NULL, "
        + "partition_id INT NOT NULL, "
        + "description VARCHAR(14), "
        + "CONSTRAINT partition_message_cliente_fk FOREIGN KEY (cliente_fk) "
        + "REFERENCES cliente (id) MATCH SIMPLE "
        + "ON UPDATE NO ACTION ON DELETE CASCADE);";
    executeQuery(connection, sql);
  }

  @Override
  public void dropConstraints(Connection connection) throws SQLException {
    try {
      if(checkIfTableExists(connection, TABLE_PARTITION)){
        String sql = "ALTER TABLE partition DROP CONSTRAINT IF EXISTS partition_message_cliente_fk;";
        executeQuery(connection, sql);
        sql = "DROP TABLE partition CASCADE;";
        executeQuery(connection, sql);
      }

      if(checkIfTableExists(connection, TABLE_PANEL_GROUP)){
        String sql = "ALTER TABLE panel_group DROP CONSTRAINT IF EXISTS group_name;";
        executeQuery(connection, sql);
      }

      // The link table is dropped before panel_group because its foreign key points at
      // panel_group.
      if(checkIfTableExists(connection, TABLE_PANEL_GROUP_CLIENT)) {
        String sql = "ALTER TABLE panel_group_client DROP CONSTRAINT IF EXISTS group_client_panel_group_fk;";
        executeQuery(connection, sql);
        sql = "ALTER TABLE panel_group_client DROP CONSTRAINT IF EXISTS group_client_cliente_fk;";
        executeQuery(connection, sql);
        sql = "DROP TABLE panel_group_client CASCADE;";
        executeQuery(connection, sql);
      }

      if(checkIfTableExists(connection, TABLE_PANEL_GROUP)){
        String sql = "ALTER TABLE panel_group DROP CONSTRAINT IF EXISTS panel_group_fk;";
        executeQuery(connection,sql);
      }

      // panel_group is dropped last, once the tables referencing it are gone.
      if(checkIfTableExists(connection, TABLE_PANEL_GROUP))
      {
        String sql = "ALTER TABLE panel_group DROP CONSTRAINT IF EXISTS panel_group_fk;";
        executeQuery(connection, sql);
        sql = "DROP TABLE panel_group CASCADE;";
        executeQuery(connection, sql);
      }
    }catch (DataBaseException e){
      throw new RuntimeException(e);
    }
  }

}
