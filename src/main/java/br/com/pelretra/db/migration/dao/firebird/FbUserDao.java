/*
 * Reads users into Usuario objects from the FbUserSql query on a connection the caller supplies.
 * It decodes each stored password with PasswordHandler and turns the USU_PERFIL code into a user
 * type through a static map. getTotalRecords gives the count that read's progress percentage is
 * measured against.
 */
package br.com.pelretra.db.migration.dao.firebird;

import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.BaseSql;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.firebird.sql.FbUserSql;
import br.com.pelretra.db.migration.dao.helpers.PasswordHandler;
import br.com.pelretra.db.migration.model.Usuario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class FbUserDao implements BaseDao<Usuario> {

    private final AbstractConnectionManager connectionManager = new FirebirdConnection();
    private final AmtEncoder amtEncoder = new PasswordHandler();
    /**
     * Filled once by the static block below and only read afterwards, so every instance shares the
     * same mapping.
     */
    private static final Map<Integer, Integer> USER_TYPE_MAP = new HashMap<>();
    private final BaseSql fbUserSql = new FbUserSql();

    // Maps legacy user profile codes to user types
    static {
        // Profiles 3 and 4 both become type 2; any profile not listed falls back to 0 in getType,
        // the same as profile 1.
        USER_TYPE_MAP.put(1, 0);
        USER_TYPE_MAP.put(2, 1);
        USER_TYPE_MAP.put(3, 2);
        USER_TYPE_MAP.put(4, 2);
    }

    @Override
    public long getTotalRecords(Connection connection) {
        long count = 0;
        // Prints and swallows a SQLException and returns 0, and read skips progress reporting if
        // that 0 is passed on as totalRecords.
        try (PreparedStatement ps = connection.prepareStatement(fbUserSql.count());
                ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                count = rs.getLong(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public List<Usuario> read() {
        // No connection is passed, so the read throws NullPointerException, which the catch prints
        // and rethrows.
        return read(null, null, null, null, 0);
    }

    /**
     * Builds one Usuario per row, and progress counts users against totalRecords. A row whose
     * password fails to decode is skipped; any other failure is rethrown, so no partial list is returned.
     */
    public List<Usuario> read(Connection connection,
            CanceledActionService canceledActionService,
            Consumer<Double> progressCallback,
            AtomicInteger processedCounter,
            double totalRecords) {

        List<Usuario> users = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            preparedStatement = connection.prepareStatement(new FbUserSql().read());
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // A cancel returns the users gathered so far rather than throwing.
                if (canceledActionService != null && canceledActionService.isCanceled()) {
                    break;
                }

                Usuario user = new Usuario();
                user.setName(resultSet.getString("USU_NOME"));
                user.setLogin(resultSet.getString("USU_LOGIN"));
                // The raw value is stored first and then replaced by its decoded form below; a
                // NULL password stays null and is never decoded.
                user.setPassword(resultSet.getString("USU_SENHA"));
                user.setUserCode(resultSet.getInt("USU_CODIGO"));

                if (user.getPassword() != null) {
                    try {
                        user.setPassword(amtEncoder.decode(user.getPassword()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A skipped row also skips the progress step, so with 10 counted users and
                        // one bad password the last value reported is 90.0, not 100.
                        continue;
                    }
                }

                // For example, USU_PERFIL 4 gives type 2 and an unknown 9 gives 0; getInt turns a
                // NULL profile into 0, which also maps to 0.
                user.setType(getType(resultSet.getInt("USU_PERFIL")));
                users.add(user);

                if (progressCallback != null && totalRecords > 0) {
                    double percentage = (processedCounter.incrementAndGet() / totalRecords) * 100.0;
                    progressCallback.accept(percentage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to read users", e);
        } finally {
            connectionManager.close(preparedStatement, resultSet);
        }

        return users;
    }

    private int getType(int userProfile) {
        return USER_TYPE_MAP.getOrDefault(userProfile, 0);
    }
}
