/*
 * Binds values into one PreparedStatement. Each set overload first decides whether the value
 * counts as null, and if so calls setNull with the given java.sql.Types code. Otherwise it passes
 * the value to a typed binder. The zero-aware overloads can store a numeric zero as NULL, and the
 * last overload always binds through setLong.
 */
package br.com.pelretra.db.migration.dao.connection.preparedstatement;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class PreparedStatementHelper {

    private final PreparedStatement preparedStatement;

    public PreparedStatementHelper(PreparedStatement preparedStatement) {
        if (preparedStatement == null) {
            throw new NullPointerException();
        }
        this.preparedStatement = preparedStatement;
    }

    public void set(int index, Object data, int types) throws SQLException {
        if (isNull(data)) {
            preparedStatement.setNull(index, types);
            return;
        }
        PrepareType prepareType = PrepareType.create(preparedStatement, data);
        prepareType.set(index, data);
    }

    /**
     * With setToNullIfValueIsZero true, Integer 0, Long 0L, String "0" and any Double whose
     * magnitude is below 1 bind as NULL; for example 0.7 truncates to 0.
     */
    public void set(int index, Object data, int types, boolean setToNullIfValueIsZero) throws SQLException {
        if (isNull(data, setToNullIfValueIsZero)) {
            preparedStatement.setNull(index, types);
            return;
        }
        PrepareType prepareType = PrepareType.create(preparedStatement, data);
        prepareType.set(index, data);
    }

    /**
     * Non-null, non-zero data is bound with setLong whatever its declared type, so it must be a
     * Long; an Integer here ends in ClassCastException.
     */
    public void set(int index, Object data, int types, boolean setToNullIfValueIsZero, boolean isBigInt) throws SQLException {
        if (isNull(data, setToNullIfValueIsZero)) {
            preparedStatement.setNull(index, types);
            return;
        }
        PrepareType prepareType = new LongType(preparedStatement);
        prepareType.set(index, data);
    }

    private boolean isNull(Object data) {
        return data == null;
    }

    private boolean isNull(Object data, boolean setToNullIfValueIsZero) {
        if (isNull(data)) {
            return true;
        }
        // The -1 is only a placeholder: every branch that reaches the final comparison overwrites
        // it.
        long convertedData = -1;
        if (data instanceof Long) {
            String valueToBeConverted = String.valueOf(data);
            convertedData = Long.parseLong(valueToBeConverted);
        } else if (data instanceof Integer) {
            String valueToBeConverted = String.valueOf(data);
            int convertedInt = Integer.parseInt(valueToBeConverted);
            convertedData = convertedInt;
        } else if (data instanceof String) {
            String valueToBeConverted = String.valueOf(data);
            convertedData = Long.parseLong(valueToBeConverted);
        } else if (data instanceof Double) {
            String valueToBeConverted = String.valueOf(data);
            double convertedDouble = Double.parseDouble(valueToBeConverted);
            convertedData = (long) convertedDouble;
        } else {
            return false;
        }
        return convertedData == 0 && setToNullIfValueIsZero;
    }

}
