/*
 * Binds one parameter with setInt on the statement kept from construction; data must be a non-null
 * Integer, as null fails unboxing and other types fail the cast.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IntegerType extends PrepareType {

    private final PreparedStatement preparedStatement;

    public IntegerType(PreparedStatement preparedStatement) {
        this.preparedStatement = preparedStatement;
    }

    @Override
    void set(int index, Object data) throws SQLException {
        preparedStatement.setInt(index, ((Integer) data));
    }
}
