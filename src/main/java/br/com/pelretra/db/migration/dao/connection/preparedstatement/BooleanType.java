/*
 * Binds one parameter with setBoolean on the statement kept from construction; data must be a
 * non-null Boolean, since another type fails the cast and null fails unboxing.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class BooleanType extends PrepareType {

    private final PreparedStatement preparedStatement;

    public BooleanType(PreparedStatement preparedStatement) {
        this.preparedStatement = preparedStatement;
    }

    @Override
    void set(int index, Object data) throws SQLException {
        preparedStatement.setBoolean(index, ((Boolean) data));
    }
}
