/*
 * Reads clients into Cliente objects from the connection passed in. read runs the FbClientSql
 * query and folds consecutive rows that share AMT_CODIGO into one client with up to three phone
 * numbers. It reports progress once per finished client. mapClientFromResultSet copies the columns
 * of each group's first row, decodes the password with PasswordHandler and translates AMT_MODELO
 * through a fixed map. getTotalRecords runs the count query so callers have a total to measure
 * progress against.
 */
package br.com.pelretra.db.migration.dao.firebird;

import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.BaseSql;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.firebird.sql.FbClientSql;
import br.com.pelretra.db.migration.dao.helpers.PasswordHandler;
import br.com.pelretra.db.migration.model.Cliente;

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

public class FbClientDao implements BaseDao<Cliente> {

    /**
     * Used here only to close the statement and result set after read; the connection itself comes
     * from the caller.
     */
    private final AbstractConnectionManager connectionManager = new FirebirdConnection();
    private final AmtEncoder amtEncoder = new PasswordHandler();
    /**
     * Not final because read replaces it with a fresh FbClientSql on each call, and
     * getTotalRecords then uses that instance.
     */
    private BaseSql fbClientSql = new FbClientSql();

    @Override
    public long getTotalRecords(Connection connection) {
        // Stays 0 when the query returns no row or throws SQLException, which is printed rather
        // than rethrown, so a 0 can mean either case.
        long count = 0;
        try (PreparedStatement ps = connection.prepareStatement(fbClientSql.count());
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
    public List<Cliente> read() {
        // With no connection, the prepareStatement call throws NullPointerException, which the
        // catch below prints and rethrows.
        return read(null, null, null, null, 0);
    }

    /**
     * connection must be open; canceledActionService and progressCallback may be null. When
     * progressCallback is set and totalRecords is above 0, processedCounter must be non-null, and
     * it advances once per client, not per row. For example, 40 rows for 10 clients with
     * totalRecords 10 end at 100.0.
     */
    public List<Cliente> read(Connection connection,
            CanceledActionService canceledActionService,
            Consumer<Double> progressCallback,
            AtomicInteger processedCounter,
            double totalRecords) {

        List<Cliente> clients = new ArrayList<>();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            fbClientSql = new FbClientSql();
            preparedStatement = connection.prepareStatement(fbClientSql.read());
            resultSet = preparedStatement.executeQuery();

            // A null currentClientId means no group has started yet, so the first row always opens
            // a client.
            Long currentClientId = null;
            Cliente currentClient = null;
            List<String> tempPhones = new ArrayList<>();

            // Rows are grouped by client; each row may carry one phone number
            while (resultSet.next()) {
                // A cancel stops before the current row, but the client being built is still added
                // after the loop, with the phones gathered so far.
                if (canceledActionService != null && canceledActionService.isCanceled()) {
                    break;
                }

                Long rowAmtCode = resultSet.getLong("AMT_CODIGO");

                // Only adjacent rows are merged, so the query must return each client's rows
                // together; rows of one AMT_CODIGO split by another client's rows give two Cliente
                // objects.
                if (currentClientId == null || !currentClientId.equals(rowAmtCode)) {
                    if (currentClient != null) {
                        setPhonesToClient(currentClient, tempPhones);
                        clients.add(currentClient);

                        if (progressCallback != null && totalRecords > 0) {
                            // incrementAndGet returns an int that is divided by the double total;
                            // for example, the 3rd client of 12 gives 3 / 12.0 * 100 = 25.0.
                            double percentage = (processedCounter.incrementAndGet() / totalRecords) * 100.0;
                            progressCallback.accept(percentage);
                        }
                    }

                    currentClientId = rowAmtCode;
                    // Client fields come only from the first row of the group; later rows add only
                    // their TEL_NUMERO.
                    currentClient = mapClientFromResultSet(resultSet);
                    tempPhones = new ArrayList<>();
                }

                String phoneNum = resultSet.getString("TEL_NUMERO");
                // Null or blank phone cells are dropped, so a client with no phones gets no empty
                // entries.
                if (phoneNum != null && !phoneNum.trim().isEmpty()) {
                    tempPhones.add(phoneNum);
                }
            }

            // Flushes the last group, which the loop never closes because no later row with a new
            // code arrives; with an empty result currentClient is null and nothing is added.
            if (currentClient != null) {
                setPhonesToClient(currentClient, tempPhones);
                clients.add(currentClient);

                if (progressCallback != null && totalRecords > 0) {
                    double percentage = (processedCounter.incrementAndGet() / totalRecords) * 100.0;
                    progressCallback.accept(percentage);
                }
            }

        } catch (Exception e) {
            // Any failure, including one bad row, discards the partial list and surfaces as
            // IllegalStateException.
            e.printStackTrace();
            throw new IllegalStateException("Failed to read clients", e);
        } finally {
            connectionManager.close(preparedStatement, resultSet);
        }

        return clients;
    }

    private Cliente mapClientFromResultSet(ResultSet resultSet) throws SQLException {
        Cliente client = new Cliente();
        client.setAmtCode(resultSet.getLong("AMT_CODIGO"));
        // The raw AMT_MODELO is stored first and replaced at the end of this method by its mapped
        // id.
        client.setCentralFk((long) resultSet.getInt("AMT_MODELO"));
        client.setName(resultSet.getString("AMT_CLIENTE"));
        client.setDescription(resultSet.getString("AMT_DESCRICAO"));
        client.setAddress(resultSet.getString("AMT_ENDERECO"));
        client.setNumber(resultSet.getString("AMT_ENDERNUM"));
        client.setDistrict(resultSet.getString("AMT_BAIRRO"));
        client.setZipCode(resultSet.getString("AMT_CEP"));
        client.setCity(resultSet.getString("AMT_CIDADE"));
        client.setState(resultSet.getString("AMT_UF"));
        client.setContact(resultSet.getString("AMT_CONTATO"));
        client.setEmail(resultSet.getString("AMT_EMAIL"));
        client.setReceiverIpFk((long) resultSet.getInt("AMT_CONNRECIP"));
        client.setPhoneModem(resultSet.getString("AMT_CONNFONE"));
        // Must come after setReceiverIpFk, because the receiver id decides whether an account is
        // produced at all.
        client.setAccount(getAmtConnconta(resultSet, client.getReceiverIpFk()));
        client.setIp(resultSet.getString("AMT_CONNENDERIP"));
        client.setDoor(resultSet.getInt("AMT_CONNPORT"));
        client.setMonitoringCode(resultSet.getString("AMT_CODEMPRMON"));
        client.setMonitoringCodeEnabled(resultSet.getInt("AMT_ENVCODEMPMON") == 1);
        client.setDownloadSchedule(resultSet.getInt("AMT_AUTOBAIXAR") == 1);
        client.setMac(resultSet.getString("AMT_MAC"));
        // A null MAC becomes empty and colons are then removed, so AA:BB:CC:DD:EE:FF becomes
        // AABBCCDDEEFF.
        if (client.getMac() == null) {
            client.setMac("");
        }
        client.setMac(client.getMac().replace(":", ""));
        try {
            // A password that fails to decode is stored as an empty string, and the client is
            // still kept.
            client.setPassword(amtEncoder.decode(resultSet.getString("AMT_CONNSENHA")));
        } catch (Exception e) {
            client.setPassword("");
        }
        // Replaces the raw AMT_MODELO value with the mapped id; a value not in the map gives 16, the
        // central PgClientDao.createBatch stores for it, so a later migration matches that client.
        client.setCentralFk(getModelReference(client.getCentralFk()));
        return client;
    }

    /**
     * Only the first three phones are kept, in query order; a fourth or later number is ignored.
     */
    private void setPhonesToClient(Cliente client, List<String> phones) {
        if (phones == null || phones.isEmpty()) {
            return;
        }
        if (phones.size() > 0) {
            client.setPhone1(phones.get(0));
        }
        if (phones.size() > 1) {
            client.setPhone2(phones.get(1));
        }
        if (phones.size() > 2) {
            client.setPhone3(phones.get(2));
        }
    }

    // Account number as hex, left-padded with zeros to four digits
    private String getAmtConnconta(ResultSet resultSet, Long receiverFk) throws SQLException {
        // receiverFk comes from getInt, so a NULL AMT_CONNRECIP reads as 0 and gives no account.
        if (receiverFk == 0) {
            return null;
        }
        // For example, AMT_CONNCONTA 255 gives ff, padded to 00ff; a value needing more than four
        // hex digits is kept whole, and a negative int yields eight digits.
        StringBuilder amtConnConta = new StringBuilder(Integer.toHexString(resultSet.getInt("AMT_CONNCONTA")));
        while (amtConnConta.length() < 4) {
            amtConnConta.insert(0, "0");
        }
        return amtConnConta.toString();
    }

    /**
     * Rebuilds the map on every call; key 54 also maps to 16, so it lands on the same central as
     * an unlisted model.
     */
    private Long getModelReference(long key) {
        return getModelReferenceMap().getOrDefault(key, 16L);
    }

    /**
     * Keys are raw AMT_MODELO values and values are the ids stored as centralFk; for example, 65
     * becomes 1 and 97 becomes 4.
     */
    private static Map<Long, Long> getModelReferenceMap() {
        Map<Long, Long> modelsMap = new HashMap<>();
        modelsMap.put(65L, 1L);
        modelsMap.put(30L, 2L);
        modelsMap.put(97L, 4L);
        modelsMap.put(81L, 11L);
        modelsMap.put(8L, 5L);
        modelsMap.put(16L, 6L);
        modelsMap.put(32L, 7L);
        modelsMap.put(48L, 8L);
        modelsMap.put(24L, 9L);
        modelsMap.put(46L, 10L);
        modelsMap.put(52L, 14L);
        modelsMap.put(50L, 15L);
        modelsMap.put(54L, 16L);
        return modelsMap;
    }
}
