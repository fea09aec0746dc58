/*
 * Reads IP receivers into Receptor objects, one per row of the FbIpReceiverSql query, over a
 * connection the caller owns. getTotalRecords supplies the row count that read's progress
 * percentages are measured against. read stops early when the CanceledActionService reports a
 * cancel.
 */
package br.com.pelretra.db.migration.dao.firebird;

import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.BaseSql;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.firebird.sql.FbIpReceiverSql;
import br.com.pelretra.db.migration.model.Receptor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class FbIpReceiverDao implements BaseDao<Receptor> {

    /**
     * Only used to close the statement and result set; read works on the connection argument.
     */
    private final AbstractConnectionManager connectionManager = new FirebirdConnection();
    private final BaseSql fbIpReceiverSql = new FbIpReceiverSql();

    @Override
    public long getTotalRecords(Connection connection) {
        // A SQLException is printed and swallowed, leaving 0. If that 0 is passed on as
        // totalRecords, read reports no progress, since it needs a total above 0.
        long count = 0;
        try (PreparedStatement ps = connection.prepareStatement(fbIpReceiverSql.count());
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
    public List<Receptor> read() {
        // No connection is passed, so the read throws NullPointerException, which the catch prints
        // and rethrows.
        return read(null, null, null, null, 0);
    }

    /**
     * Builds one Receptor per row. A failure on any row stops the read and is rethrown, so no
     * partial list is returned.
     */
    public List<Receptor> read(Connection connection,
            CanceledActionService canceledActionService,
            Consumer<Double> progressCallback,
            AtomicInteger processedCounter,
            double totalRecords) {

        List<Receptor> receivers = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            preparedStatement = connection.prepareStatement(fbIpReceiverSql.read());
            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Checked before each row is built, so a cancel returns the receivers read so far
                // and throws nothing.
                if (canceledActionService != null && canceledActionService.isCanceled()) {
                    break;
                }

                Receptor receiver = new Receptor();
                receiver.setRipCode(resultSet.getLong("RIP_CODIGO"));
                receiver.setReceiverName(resultSet.getString("RIP_DESCRICAO"));
                receiver.setReceiverAdress(resultSet.getString("RIP_ENDERECO"));
                receiver.setDoor(resultSet.getInt("RIP_PORTA"));
                receivers.add(receiver);

                // Progress advances once per receiver, and processedCounter must be non-null
                // whenever a callback and a positive total are given; for example, row 5 of 20
                // reports 25.0.
                if (progressCallback != null && totalRecords > 0) {
                    double percentage = (processedCounter.incrementAndGet() / totalRecords) * 100.0;
                    progressCallback.accept(percentage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException("Failed to read IP receivers", e);
        } finally {
            // Runs on success, cancel and failure alike; if prepareStatement itself failed, both
            // arguments are still null.
            connectionManager.close(preparedStatement, resultSet);
        }

        return receivers;
    }
}
