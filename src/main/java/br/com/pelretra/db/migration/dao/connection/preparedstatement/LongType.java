/*
 * Package-private binder that calls setLong on its statement; data must be a non-null Long, so
 * passing an Integer fails the cast with ClassCastException.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class LongType extends PrepareType {

    private final PreparedStatement preparedStatement;

    public LongType(PreparedStatement preparedStatement) {
        this.preparedStatement = preparedStatement;
    }

    @Override
    void set(int index, Object data) throws SQLException {
        preparedStatement.setLong(index, (Long) data);
    }
}
