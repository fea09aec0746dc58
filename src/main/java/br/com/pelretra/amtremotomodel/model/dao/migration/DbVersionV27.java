package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Migration to schema version 27. It reads the old message rows into memory, drops mensagem,
 * recreates it with one row per client and message type, and reinserts the non-empty texts. The
 * read must come before deleteAllData, which drops the table with CASCADE; recreateTable then
 * needs the name to be free.
 */
public class DbVersionV27 extends DbVersion implements DbUtils {

   private static final String TABLE_MENSAGEM = "mensagem";

   private static final String COLUMN_MENSAGEM = "mensagem";
   private static final String COLUMN_ID = "id";
   private static final String COLUMN_CLIENTE_FK = "cliente_fk";
   private static final String COLUMN_ID_ELEMENTO = "id_elemento";
   private static final String COLUMN_TIPO = "tipo";

   private static final String COLUMN_NOME_CENTRAL = "nome_central";

   private final String path;

   public DbVersionV27(){
      dbVersion = 27;
      validationIndex = 0;

      // Resource path of this version's SQL file: getFilePath() + "27" + getSql().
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

      // Get all mensagem from old structure
      Map<Long, Map<Mensagem.Type, Object>> map = fetchAllMessagesRegisters(connection);

      // Delete all data from table
      deleteAllData(connection);

      // Recreate and update structure
      recreateTable(connection);

      // Insert fetched data to new structure
      insertFetchedDataToNewTable(connection, map);

      // Validate update actions
      validateUpdateActions(connection);

      // Updates database version
      DbUtils.updateDatabaseVersion(connection, dbVersion);

      // Any exception before this point leaves the stored version unchanged, since
      // updateDatabaseVersion runs last.
      return dbVersion;
   }

   /**
    * Fetching all mensagems from the old table structure.
    *
    * @param connection Connection to the database.
    * @return Map with fetched data.
    * @throws Exception Possible generic error.
    */
   private Map<Long, Map<Mensagem.Type, Object>> fetchAllMessagesRegisters(Connection connection)
         throws Exception {

      // Check if COLUMN_NOME_CENTRAL exists
      String checkIfExists = "SELECT EXISTS (" +
                             "SELECT * " +
                             "FROM information_schema.columns " +
                             "WHERE table_name = '" + TABLE_MENSAGEM  + "' " +
                             "AND column_name = '" + COLUMN_NOME_CENTRAL + "')";
      Statement s = connection.createStatement();
      ResultSet rs = s.executeQuery(checkIfExists);
      // Keyed by cliente_fk. Each value maps a Mensagem.Type to its message text.
      Map<Long, Map<Mensagem.Type, Object>> mensagems = new HashMap<>();
      Map<Mensagem.Type, Object> mensagem;

      if (!rs.next()) {
         // Create a new one based in the new schema and return the fetching
         recreateTable(connection);
         rs.close();
         s.close();
         return mensagems;
      }

      // The old rows are read only when the old column is there. Otherwise the single EXISTS row
      // is already consumed, the loop below does not run, and no message is fetched.
      if (rs.getBoolean(1)) {
         rs.close();
         rs = s.executeQuery("SELECT * FROM " + TABLE_MENSAGEM);
      }

      // Fetching all data from table
      while (rs.next()) {
         mensagem = new HashMap<>();
         mensagem.put(Mensagem.Type.PANEL_NAME, rs.getString(COLUMN_NOME_CENTRAL));
         mensagem.put(Mensagem.Type.FIRE, rs.getString("mensagem_incendio_sem_fio"));
         mensagem.put(Mensagem.Type.KEYBOARD, rs.getString("mensagem_teclado"));
         // HashMap.put replaces existing entries, so if two rows share a cliente_fk only the later
         // row's messages are kept.
         mensagems.put(rs.getLong(COLUMN_CLIENTE_FK), mensagem);
      }

      rs.close();
      s.close();
      return mensagems;
   }

   /**
    * This method is responsible to recreate the table.
    *
    * @param connection Connection to the database.
    * @throws SQLException Possible error throw.
    */
   private void recreateTable(Connection connection) throws SQLException{

      // Create the query to be executed.
      String sql = "CREATE TABLE " + TABLE_MENSAGEM + "(" +
                   COLUMN_ID + " serial PRIMARY KEY, " +
                   COLUMN_CLIENTE_FK + " BIGINT NOT NULL, " +
                   COLUMN_ID_ELEMENTO + " BIGINT NOT NULL, " +
                   COLUMN_TIPO + " INTEGER, " +
                   COLUMN_MENSAGEM + " VARCHAR(30), " +
                   "CONSTRAINT message_cliente_fk FOREIGN KEY (cliente_fk) " +
                   "REFERENCES cliente (id) MATCH SIMPLE ON UPDATE NO ACTION ON DELETE CASCADE);";

      // Create table with new structure
      executeQuery(connection, sql);
   }

   /**
    * Delete all data from table. Removes the Primary and Foreign constraints to be possible to make the
    * delete all and recreate the table.
    *
    * @param connection Connection to the database.
    * @throws SQLException Possible error throw.
    */
   private void deleteAllData(Connection connection) throws SQLException{
      // Create the query to be executed.
      String sql = "ALTER TABLE " + TABLE_MENSAGEM + " DROP CONSTRAINT IF EXISTS " + TABLE_MENSAGEM + "_pkey" + ";";

      // Execute query
      executeQuery(connection, sql);

      // Create the query to be executed.
      sql = "DROP TABLE " + TABLE_MENSAGEM + " CASCADE;";

      // Execute query
      executeQuery(connection, sql);
   }

   /**
    * Inserts the fetched messages into the recreated table, skipping empty messages.
    *
    * @param connection Connection to the database.
    * @param map Map with fetched data.
    * @throws SQLException Possible error throw.
    */
   private void insertFetchedDataToNewTable(Connection connection, Map<Long, Map<Mensagem.Type, Object>> map)
         throws SQLException {

      String messageAux = "";
      int i;
      PreparedStatement ps = null;
      for (Long key : map.keySet()) {
         // Build query
         String sql = "INSERT INTO " + TABLE_MENSAGEM +
                      "(" + COLUMN_CLIENTE_FK + ", " + COLUMN_ID_ELEMENTO +
                      ", " + COLUMN_TIPO + ", " + COLUMN_MENSAGEM +
                      ") VALUES (?, ?, ?, ?);";

         // The INSERT text is the same for every client. Parameters are set anew for each message
         // below.
         ps = connection.prepareStatement(sql);
         Map<Mensagem.Type, Object> messages = map.get(key);
         for (Mensagem.Type messageType : messages.keySet()) {

            //Get message information from map
            messageAux = (String) messages.get(messageType);

            // If the message is empty, the loop will go to the next message
            if (messageAux == null || messageAux.isEmpty()) {
               // Empty and null texts (an old column never filled) are not inserted.
               continue;
            }

            // Reset so the four parameters bind to positions 1 to 4 in placeholder order.
            i = 0;
            ps.setLong(++i, key);
            // id_elemento is 1 for every migrated row.
            ps.setLong(++i, 1L);
            // tipo stores the Mensagem.Type id. For example, a client with non-empty FIRE and
            // KEYBOARD texts gets two rows that differ only in tipo and mensagem.
            ps.setInt(++i, messageType.getId());
            // mensagem is VARCHAR(30) in the recreated table. PostgreSQL rejects a longer text
            // with an error instead of truncating it.
            ps.setString(++i, messageAux);

            // Runs one INSERT per message, without batching.
            ps.execute();
         }
      }

      // ps stays null when the map is empty.
      if (ps != null){
         ps.close();
      }
   }

   /**
    * Select if table exists
    *
    * @param connection Connection to the database.
    * @param table Table to be verified.
    * @return Boolean value representing if the table has columns.
    * @throws SQLException Possible errors.
    */
   private boolean selectIfExist(Connection connection, String table) throws SQLException{
      String checkIfExist = "select EXISTS(" +
            " SELECT * " +
            "FROM " +
            "INFORMATION_SCHEMA.COLUMNS " +
            "WHERE " +
            "TABLE_NAME = '" + table + "');";
      Statement s = connection.createStatement();
      ResultSet rs = s.executeQuery(checkIfExist);
      boolean response = false;

      if (rs.next()){
         response = rs.getBoolean("exists");
      }

      return response;
   }

   /**
    * Removes the Primary and Foreign constraints to be possible to make the updates.
    *
    * @param connection DB connection.
    * @throws SQLException Exception throw.
    */
   @Override
   public void dropConstraints(Connection connection) throws SQLException{
      // checkIfTableExists reports failure as DataBaseException. It is rewrapped because this
      // override may only throw SQLException.
      try {
         // Drops the foreign key message_cliente_fk, the name recreateTable gives it, then the
         // table itself. Nothing happens when the table is absent.
         if (checkIfTableExists(connection, TABLE_MENSAGEM)) {
            // Create the query to be executed.
            String sql = "ALTER TABLE " + TABLE_MENSAGEM + " DROP CONSTRAINT IF EXISTS message_cliente_fk;";

            // Execute query
            executeQuery(connection, sql);

            // Create the query to be executed.
            sql = "DROP TABLE " + TABLE_MENSAGEM + " CASCADE;";

            // Execute query
            executeQuery(connection, sql);
         }
      } catch (DataBaseException e) {
         // Delegate to SQLException
         throw new SQLException(e);
      }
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
         // Eleven checks, numbered 1 through 11 in call order.
         validateExistenceOftable(connection, TABLE_MENSAGEM, ++validationIndex);

         validateExistenceOfColumn(connection, TABLE_MENSAGEM, COLUMN_ID, ++validationIndex);
         // PostgreSQL stores serial columns as integer, so INTEGER is the expected type for id.
         validateColumnType(connection, TABLE_MENSAGEM, COLUMN_ID, PostgreSQLColumnType.INTEGER, ++validationIndex);

         validateExistenceOfColumn(connection, TABLE_MENSAGEM, COLUMN_CLIENTE_FK, ++validationIndex);
         validateColumnType(connection, TABLE_MENSAGEM, COLUMN_CLIENTE_FK, PostgreSQLColumnType.BIGINT, ++validationIndex);

         validateExistenceOfColumn(connection, TABLE_MENSAGEM, COLUMN_ID_ELEMENTO, ++validationIndex);
         validateColumnType(connection, TABLE_MENSAGEM, COLUMN_ID_ELEMENTO, PostgreSQLColumnType.BIGINT, ++validationIndex);

         validateExistenceOfColumn(connection, TABLE_MENSAGEM, COLUMN_TIPO, ++validationIndex);
         validateColumnType(connection, TABLE_MENSAGEM, COLUMN_TIPO, PostgreSQLColumnType.INTEGER, ++validationIndex);

         validateExistenceOfColumn(connection, TABLE_MENSAGEM, COLUMN_MENSAGEM, ++validationIndex);
         validateColumnType(connection, TABLE_MENSAGEM, COLUMN_MENSAGEM, PostgreSQLColumnType.CHARACTER_VARYING,
                       ++validationIndex);
      } catch (DataBaseException e) {
         // Prefixes the version, e.g. "27." followed by the original message.
         String errorMessage = dbVersion + "." + e.getMessage();
         throw new DataBaseException.ValidationException(errorMessage);
      }
   }
}
