/*
 * Picks a per-type parameter binder and runs it. create looks at the runtime class of the value
 * and returns a subclass holding the same statement, and that subclass's set binds the value at
 * the given one-based JDBC index. Only Integer, Long, String and Boolean are matched. Any other
 * value, including null or a Double, ends in UnsupportedOperationException, so callers bind nulls
 * themselves.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

abstract class PrepareType {

    public static PrepareType create(PreparedStatement preparedStatement, Object data) {
        return getType(preparedStatement, data);
    }

    public static PrepareType create(PreparedStatement preparedStatement, Types data) {
        return getType(preparedStatement, data);
    }

    private static PrepareType getType(PreparedStatement preparedStatement, Object data) {
        if (data instanceof Integer) {
            return new IntegerType(preparedStatement);
        }
        if (data instanceof Long) {
            return new LongType(preparedStatement);
        }

        if (data instanceof String) {
            return new StringType(preparedStatement);
        }
        if (data instanceof Boolean) {
            return new BooleanType(preparedStatement);
        }
        throw new UnsupportedOperationException();
    }

    abstract void set(int index, Object data) throws SQLException;

}
