package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Migration to schema version 26. It creates the ip_camera table when it is absent and checks that
 * its six columns exist.
 */
public class DbVersionV26 extends DbVersion implements DbUtils {

   private final String IP_CAMERA_TABLE = "ip_camera";
   /**
    * These constants hold whole column definitions. The column name is the text before the first
    * space, e.g. "client_id", which the key clauses extract with split(" ")[0].
    */
   private final String CAMERA_ID_COLUMN = "ip_camera_index BIGINT NOT NULL";
   private final String CLIENT_ID_COLUMN = "client_id BIGINT NOT NULL";
   /**
    * ''::character varying is PostgreSQL cast syntax, so the default is an empty string rather
    * than NULL.
    */
   private final String IP_ADDRESS_COLUMN = "ip_camera_id character varying(15) DEFAULT ''::character varying";
   private final String USER_NAME_COLUMN = "user_name character varying(40) DEFAULT ''::character varying";
   private final String CAMERA_PASSWORD_COLUMN = "camera_password character varying(40) DEFAULT ''::character varying";
   private final String ZONE_INDEX_COLUMN = "zone_index integer NOT NULL DEFAULT 0";

   /**
    * Looks in INFORMATION_SCHEMA.COLUMNS, so a table counts as existing only when it has at least
    * one column.
    */
   private final String EXISTS_IP_CAMERA_TABLE_QUERY =
         "select EXISTS(" +
               " SELECT * " +
               "FROM " +
               "INFORMATION_SCHEMA.COLUMNS " +
               "WHERE " +
               "TABLE_NAME = 'ip_camera');";
   /**
    * PostgreSQL names an unaliased EXISTS(...) result column "exists".
    */
   private final String RESULT_SET_EXISTS_COLUMN = "exists";

   public DbVersionV26(){
      dbVersion = 26;
      validationIndex = 0;
   }

   /**
    * This method must implement the update logic for each old version.
    * @param connection DB connection.
    * @throws Exception Exceptions throw.
    * @return Return the new database version (int).
    */
   @Override
   public int update(Connection connection) throws Exception{
      // Update table IP_CAMERA
      checkAndCreateIpCameraTable(connection);

      // Validate update actions
      validateUpdateActions(connection);

      // Updates database version
      DbUtils.updateDatabaseVersion(connection, dbVersion);

      return dbVersion;
   }

   /**
    * Create IP Camera table (if it is not present).
    *
    * @param connection Connection to the database.
    * @throws SQLException Possible errors.
    */
   private void checkAndCreateIpCameraTable(Connection connection) throws SQLException{
      StringBuilder query;
      Statement statement = connection.createStatement();

      ResultSet rs = statement.executeQuery(EXISTS_IP_CAMERA_TABLE_QUERY);

      // Check if the table exists.
      if (rs.next() && rs.getBoolean(RESULT_SET_EXISTS_COLUMN)){
         // The table is already present, so nothing is created. Running this version again leaves
         // an existing table and its rows untouched.
         statement.close();
         return;
      }

      query = new StringBuilder(buildCreateIpCameraTable());

      // The creation is committed below, before validation runs, so a later validation failure
      // does not remove the new table.
      try {
         statement.execute(query.toString());
      } finally {
         statement.close();
      }

      // Commit the table creation
      connection.commit();
   }

   /**
    * Builds the SQL command to create the table Ip camera
    *
    * @return String with Creation query of the table.
    */
   private String buildCreateIpCameraTable(){
      // The composite primary key (ip_camera_index, client_id) lets a camera index repeat across
      // clients but not within one. Rows follow their cliente row on update and are deleted with
      // it.
      return "CREATE TABLE " + IP_CAMERA_TABLE + "(" + CAMERA_ID_COLUMN + ", "
            + CLIENT_ID_COLUMN + ", " +
            IP_ADDRESS_COLUMN + ", " + USER_NAME_COLUMN + ", " +
            CAMERA_PASSWORD_COLUMN + ", " + ZONE_INDEX_COLUMN + ", PRIMARY KEY (" + CAMERA_ID_COLUMN.split(" ")[0] + ", " +
            CLIENT_ID_COLUMN.split(" ")[0] + "), CONSTRAINT client_id_fk FOREIGN KEY (" +
            CLIENT_ID_COLUMN.split(" ")[0] + ")" + " REFERENCES cliente (id)" +
            " ON UPDATE CASCADE ON DELETE CASCADE);";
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
      try {
         ResultSet rs = s.executeQuery(checkIfExist);
         boolean response = false;

         if (rs.next()){
            response = rs.getBoolean("exists");
         }

         return response;
      } finally {
         s.close();
      }
   }

   /**
    * Removes the Primary and Foreign constraints to be possible to make the updates.
    *
    * @param connection DB connection.
    * @throws SQLException Exception throw.
    */
   @Override
   public void dropConstraints(Connection connection) throws SQLException{

      // Drops the foreign key, built as "client_id" + "_fk" to match client_id_fk from
      // buildCreateIpCameraTable, then drops the whole table with CASCADE. Nothing happens when
      // the table is absent.
      if (selectIfExist(connection, IP_CAMERA_TABLE)){
         // Create the query to be executed.
         String sql = "ALTER TABLE " + IP_CAMERA_TABLE + " DROP CONSTRAINT IF EXISTS " + CLIENT_ID_COLUMN.split(" ")[0] + "_fk;";

         // Execute query
         executeQuery(connection, sql);

         // Create the query to be executed.
         sql = "DROP TABLE " + IP_CAMERA_TABLE + " CASCADE;";

         // Execute query
         executeQuery(connection, sql);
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
   public void validateUpdateActions(Connection connection) throws DataBaseException{
      try{
         // Only column existence is checked here, not types or sizes. The checks are numbered 1
         // through 6.
         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "ip_camera_index", ++validationIndex);

         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "client_id", ++validationIndex);

         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "ip_camera_id", ++validationIndex);

         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "user_name", ++validationIndex);

         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "camera_password", ++validationIndex);

         validateExistenceOfColumn(connection, IP_CAMERA_TABLE, "zone_index", ++validationIndex);
      } catch (DataBaseException e) {
         // Prefixes the version, e.g. "26." followed by the original message.
         String errorMessage = dbVersion + "." + e.getMessage();
         throw new DataBaseException.ValidationException(errorMessage);
      }
   }
}
