/*
 * Groups database maintenance. Updating the client database, disconnecting and reconnecting are
 * each delegated to a new DataBaseDao. dropConstraints runs the dropConstraints step of the
 * migration classes from V27 down to V17, all on one connection with auto-commit off, so every
 * drop joins a single transaction. Any exception there is printed and rolled back rather than
 * thrown, so the method returns normally either way.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.dao.DataBaseDao;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV17;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV18;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV19;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV26;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV27;

import java.sql.Connection;

public class DataBaseService {

    public void atualizarBancoCliente() throws Exception {

        DataBaseDao dao = new DataBaseDao();
        dao.atualizarBancoCliente();

    }

    public boolean disconnect() {
        DataBaseDao dao = new DataBaseDao();
        // Returns exactly the boolean that DataBaseDao.disconnect reports; its meaning is set
        // there.
        return dao.disconnect();
    }

    public void reconnect() {
        DataBaseDao dao = new DataBaseDao();
        dao.reconnect();
    }

    public void dropConstraints() {

        // Declared outside the try so the catch block can still reach it for rollback.
        Connection connection = null;
        try {

            connection = ConnectionManager.getInstance().getConnection();
            // With auto-commit off, the drops below stay in one open transaction that the catch
            // block can roll back.
            connection.setAutoCommit(false);

            DbVersionV27 dbVersionV27 = new DbVersionV27();
            // Steps run in descending version order, V27 to V17, and each gets the same connection
            // so its drops share the one transaction.
            dbVersionV27.dropConstraints(connection);

            DbVersionV26 dbVersionV26 = new DbVersionV26();
            dbVersionV26.dropConstraints(connection);

            DbVersionV19 dbVersionV19 = new DbVersionV19();
            dbVersionV19.dropConstraints(connection);

            DbVersionV18 dbVersionV18 = new DbVersionV18();
            dbVersionV18.dropConstraints(connection);

            DbVersionV17 dbVersionV17 = new DbVersionV17();
            dbVersionV17.dropConstraints(connection);

            // Not committed: the caller's disconnect ends this session, and the schema reset then
            // drops every table; a commit would lose these tables when that reset fails.

        } catch (Exception e) {
            e.printStackTrace();
            // connection is still null when getConnection itself threw, and then there is nothing
            // to roll back.
            if (connection != null) {
                try {
                    connection.rollback();
                } catch (Exception rollbackException) {
                    // A failed rollback is only printed too, so no exception ever leaves
                    // dropConstraints.
                    rollbackException.printStackTrace();
                }
            }
        }


    }

}
