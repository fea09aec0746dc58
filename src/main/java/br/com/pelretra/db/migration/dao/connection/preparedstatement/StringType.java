/*
 * Package-private binder calling setString on its statement; data must be a String, or the cast
 * throws ClassCastException.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class StringType extends PrepareType {

    private final PreparedStatement preparedStatement;

    public StringType(PreparedStatement preparedStatement) {
        this.preparedStatement = preparedStatement;
    }

    @Override
    void set(int index, Object data) throws SQLException {
        preparedStatement.setString(index, ((String) data));
    }
}
