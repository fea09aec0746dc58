package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremotomodel.model.ServiceLocator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain JDBC on the program's database (amt_remoto_desktop, reached with the default settings as
 * .ci/run sets PostgreSQL up), for a test to look at the rows a job left, or to remove its own rows,
 * without going through the code under test.
 */
public final class Sql {

    private Sql() {
    }

    private static Connection open() throws Exception {
        return DriverManager.getConnection("jdbc:postgresql://localhost:5432/amt_remoto_desktop",
                "postgres", ServiceLocator.getDabatasePassword());
    }

    /** The first column of every row, as strings (null stays null). */
    public static List<String> column(String sql, Object... params) throws Exception {
        try (Connection connection = open(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            List<String> values = new ArrayList<>();
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    values.add(rows.getString(1));
                }
            }
            return values;
        }
    }

    /** The first column of the first row as a long (a count, an id); 0 when there is no row. */
    public static long number(String sql, Object... params) throws Exception {
        List<String> values = column(sql, params);
        return values.isEmpty() || values.get(0) == null ? 0 : Long.parseLong(values.get(0));
    }

    /** Runs an insert, update or delete and returns the number of rows it touched. */
    public static int update(String sql, Object... params) throws Exception {
        try (Connection connection = open(); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            return statement.executeUpdate();
        }
    }
}
