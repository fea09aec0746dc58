/*
 * Maintains client groups in panel_group and the links between groups and clients in
 * panel_group_client, using a connection the caller opens and owns. The BaseDAO methods create,
 * rename and delete groups and list them by exact name. Three extra methods add a link, remove a
 * link and list the groups a client belongs to. readById always returns null.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClientGroupDao implements BaseDAO<ClientGroup> {

    /**
     * Key in the criteria map under which readByCriteria looks for the exact group name.
     */
    public static final String CRITERION_GROUP_NAME = "1";

    @Override
    public void create(Connection conn, ClientGroup clientGroup) throws Exception {

        // Only the name is inserted. The id is left to the database and is not read back into the
        // ClientGroup.
        String sql = "INSERT INTO panel_group(name) VALUES (?);";
        PreparedStatement ps = conn.prepareStatement(sql);

        ps.setString(1, clientGroup.getName());

        ps.execute();
        ps.close();

    }

    @Override
    public ClientGroup readById(final Connection conn, final Long id) throws Exception {
        return null;
    }

    @Override
    public List<ClientGroup> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        List<ClientGroup> clientGroupList = new ArrayList<>();

        String sql = "SELECT * FROM panel_group where 1=1";
        // A missing or empty name leaves the query unfiltered, so every group is returned. A
        // non-String value under the key fails the cast.
        final String criterionGroupName = (String) criteria.get(CRITERION_GROUP_NAME);
        final boolean hasGroupName = criterionGroupName != null && !criterionGroupName.isEmpty();

        if (hasGroupName) {
            // This compares with =, unlike the ilike used for the central model filter, so the
            // match is exact and case-sensitive.
            sql = sql + " AND name = ?";
        }

        PreparedStatement s = conn.prepareStatement(sql);
        try {
            if (hasGroupName) {
                s.setString(1, criterionGroupName);
            }
            ResultSet rs = s.executeQuery();
            try {
                while (rs.next()) {
                    ClientGroup clientGroup = new ClientGroup();
                    clientGroup.setId(rs.getLong("id"));
                    clientGroup.setName(rs.getString("name"));
                    clientGroupList.add(clientGroup);
                }
            } finally {
                // The inner finally closes the result set before the outer one closes the
                // statement, even when mapping a row throws.
                rs.close();
            }
        } finally {
            s.close();
        }

        return clientGroupList;
    }

    @Override
    public void update(Connection conn, ClientGroup clientGroup) throws Exception {

        String sql = "UPDATE panel_group SET name=? WHERE id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;
        // The name fills the first placeholder and the id the second, matching SET name=? WHERE
        // id=?.
        ps.setString(++i, clientGroup.getName());
        ps.setLong(++i, clientGroup.getId());
        ps.execute();
        ps.close();

    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {

        String sql = "DELETE FROM panel_group WHERE id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ps.execute();
        ps.close();

    }

    public void createGroupAndClient(Connection conn, Long idGroup, Long idClient) throws Exception {

        // Adds one link row that pairs the group id with the client id.
        String sql = "INSERT INTO panel_group_client(panel_group_fk, cliente_fk) VALUES (?, ?);";
        PreparedStatement ps = conn.prepareStatement(sql);

        ps.setLong(1, idGroup);
        ps.setLong(2, idClient);

        ps.execute();
        ps.close();
    }

    /**
     * Deletes only the link row that matches both ids; the group and the client themselves stay in
     * place.
     */
    public void removeCustomerFromGroupList(Connection conn, Long idGroup, Long idClient) throws SQLException {
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM panel_group_client ");
        sql.append(" WHERE panel_group_fk = ? and cliente_fk = ? ;");
        PreparedStatement ps = conn.prepareStatement(sql.toString());

        ps.setLong(1, idGroup);
        ps.setLong(2, idClient);
        ps.execute();
        ps.close();
    }

    public List<ClientGroup> readByCriteriaClientGroup(Connection conn, Long id) throws Exception {
        List<ClientGroup> groupClients = new ArrayList<ClientGroup>();
        ClientGroup groupClient;

        StringBuffer sql = new StringBuffer();

        sql.append("SELECT pg.id, pg.name FROM panel_group AS pg ");
        // The RIGHT JOIN keeps every link row of the client even when no panel_group row matches.
        // Such a row yields id 0 from getLong and a null name.
        sql.append(" RIGHT JOIN panel_group_client AS pgc ON pgc.panel_group_fk = pg.id ");
        // The id is written into the SQL text. A null id gives cliente_fk = null, which matches no
        // rows, so the list comes back empty.
        sql.append(" WHERE cliente_fk = " + id + " ;");

        Statement statement = conn.createStatement();
        try {
            ResultSet resultSet = statement.executeQuery(sql.toString());
            try {
                while (resultSet.next()) {
                    groupClient = new ClientGroup();
                    groupClient.setId(resultSet.getLong("id"));
                    groupClient.setName(resultSet.getString("name"));
                    groupClients.add(groupClient);
                }
            } finally {
                resultSet.close();
            }
        } finally {
            statement.close();
        }

        return groupClients;
    }
}
