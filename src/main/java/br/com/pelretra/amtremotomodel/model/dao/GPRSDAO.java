/*
 * Maps one row of the gprs table, found by its cliente_fk column, to and from a GPRS entity that
 * holds chip, DNS, SMS, PABX and PGM settings. readById and update use the same set of columns.
 * Both treat the entity's id as the client foreign key, so an entity read by client id can be
 * written straight back. Creating, searching by criteria and deleting throw
 * UnsupportedOperationException, so a row must already exist before update can change anything.
 * Each method uses the caller's Connection and never commits, rolls back or closes it.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class GPRSDAO implements BaseDAO<GPRS> {

    /**
     * Rows are never inserted through this DAO; create always throws
     * UnsupportedOperationException.
     */
    @Override
    public void create(Connection conn, GPRS e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Returns the settings of the client whose cliente_fk equals id, or null when no row matches.
     * If several rows share the key, only the first is read. The entity's id is set to the client
     * key passed in, not to any column of the row, and update later uses that id in its WHERE
     * clause.
     */
    @Override
    public GPRS readById(Connection conn, Long id) throws Exception {
        GPRS gprs = null;
        String sql = "SELECT * FROM gprs WHERE cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();
        // For columns that are SQL NULL, JDBC getInt gives 0, getBoolean gives false and getString
        // gives null, so the entity cannot tell a NULL column from a stored zero or false.
        if (rs.next()) {
            gprs = new GPRS();
            gprs.setId(id);
            gprs.setUtilizaChip1(rs.getBoolean("gprs_usar_chip_1"));
            gprs.setUtilizaChip2(rs.getBoolean("gprs_usar_chip_2"));
            gprs.setLoginChip1(rs.getString("gprs_login_chip_1"));
            gprs.setLoginChip2(rs.getString("gprs_login_chip_2"));
            gprs.setSenhaChip1(rs.getString("gprs_senha_chip_1"));
            gprs.setSenhaChip2(rs.getString("gprs_senha_chip_2"));
            gprs.setApnChip1(rs.getString("gprs_apn_chip_1"));
            gprs.setApnChip2(rs.getString("gprs_apn_chip_2"));
            gprs.setPinChip1(rs.getString("gprs_pin_chip_1"));
            gprs.setPinChip2(rs.getString("gprs_pin_chip_2"));
            gprs.setServidorDnsPrimario(rs.getString("gprs_servidor_dns_primario"));
            gprs.setServidorDnsSecundario(rs.getString("gprs_servidor_dns_secundario"));
            gprs.setIntervaloTesteLink(rs.getInt("tempo_teste_link_gprs"));
            gprs.setTempoReconexoes(rs.getInt("tempo_reconectar_falha_comunicacao"));
            gprs.setEnvioSmsHabilitado(rs.getBoolean("habilitar_envio_sms"));
            gprs.setRecebimentoSmsHabilitado(rs.getBoolean("habilitar_recebimento_sms"));
            gprs.setModoSomenteSmsHabilitado(rs.getBoolean("habilitar_modo_somente_sms"));
            gprs.setEventoAtivacaoHabilitado(rs.getBoolean("sms_ativacao_habilitado"));
            gprs.setEventoDesativacaoHabilitado(rs.getBoolean("sms_desativacao_habilitado"));
            gprs.setEventoDisparoHabilitado(rs.getBoolean("sms_disparo_habilitado"));
            gprs.setEventoSenhaCoacaoHabilitado(rs.getBoolean("sms_coacao_habilitado"));
            gprs.setHabilitarTelefoneLigacao(rs.getBoolean("habilitar_ligacao"));
            gprs.setTelefoneSms1(rs.getString("sms_telefone_1"));
            gprs.setTelefoneSms2(rs.getString("sms_telefone_2"));
            gprs.setTelefoneSms3(rs.getString("sms_telefone_3"));
            gprs.setTelefoneSms4(rs.getString("sms_telefone_4"));
            gprs.setTelefoneSms5(rs.getString("sms_telefone_5"));
            gprs.setMonitoramentoLinkKeepAliveGprs(rs.getBoolean("teste_keep_alive_gprs"));
            gprs.setDnsPort1(rs.getString("porta1"));
            gprs.setDnsPort2(rs.getString("porta2"));
            gprs.setSentAccount(rs.getInt("conta_enviada"));
            gprs.setAccount(rs.getString("conta"));
            gprs.setReportEvents(rs.getInt("reporte_eventos"));
            gprs.setWaitPabxPause(rs.getBoolean("pausa_pabx"));
            gprs.setPabxWaitTime(rs.getInt("tempo_espera_pabx"));
            gprs.setPgmGprsMode(rs.getInt("modo_operacao_pgm"));
            gprs.setPgmGprsTime(rs.getInt("tempo_pgm"));
            gprs.setRemotePassword(rs.getInt("senha_remoto"));
            gprs.setOnly2g(rs.getBoolean("only_2g"));
        }
        rs.close();
        ps.close();


        return gprs;
    }

    /**
     * Criteria search is not offered for this table, so this method always throws.
     */
    @Override
    public List<GPRS> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Overwrites every settings column of the row whose cliente_fk equals e.getId(); nothing is
     * updated partially, so fields left at their defaults on the entity replace the stored values.
     * If no row has that key, the statement changes nothing and raises no error.
     */
    @Override
    public void update(Connection conn, GPRS e) throws Exception {
        // The SQL lists 39 SET columns and then the cliente_fk key, 40 placeholders in all. Their
        // order differs from the order readById reads them, and the bind calls below must follow
        // this SQL order exactly.
        String sql = "UPDATE gprs SET tempo_reconectar_falha_comunicacao=?, tempo_teste_link_gprs=?, gprs_usar_chip_1=?, gprs_usar_chip_2=?, gprs_login_chip_1=?, gprs_login_chip_2=?, gprs_senha_chip_1=?, gprs_senha_chip_2=?, gprs_apn_chip_1=?, gprs_apn_chip_2=?, gprs_pin_chip_1=?, gprs_pin_chip_2=?, gprs_servidor_dns_primario=?, gprs_servidor_dns_secundario=?,"
                + "habilitar_envio_sms=?, habilitar_recebimento_sms=?, habilitar_modo_somente_sms=?, sms_ativacao_habilitado=?, sms_desativacao_habilitado=?, sms_disparo_habilitado=?, sms_coacao_habilitado=?, habilitar_ligacao=?,"
                + " sms_telefone_1=?, sms_telefone_2=?, sms_telefone_3=?, sms_telefone_4=?, sms_telefone_5=?,"
                + " teste_keep_alive_gprs=?, porta1=?, porta2=?, conta_enviada=?, conta=?,"
                + " reporte_eventos=?, pausa_pabx=?, tempo_espera_pabx=?, modo_operacao_pgm=?,"
                + " tempo_pgm=?, senha_remoto=?, only_2g=? WHERE cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        // i is pre-incremented before each bind, so the first parameter gets index 1 and the key,
        // bound last, gets index 40. Adding a column means adding a placeholder and a bind call at
        // matching positions.
        int i = 0;
        ps.setInt(++i, e.getTempoReconexoes());
        ps.setInt(++i, e.getIntervaloTesteLink());
        ps.setBoolean(++i, e.isUtilizaChip1());
        ps.setBoolean(++i, e.isUtilizaChip2());
        ps.setString(++i, e.getLoginChip1());
        ps.setString(++i, e.getLoginChip2());
        ps.setString(++i, e.getSenhaChip1());
        ps.setString(++i, e.getSenhaChip2());
        ps.setString(++i, e.getApnChip1());
        ps.setString(++i, e.getApnChip2());
        ps.setString(++i, e.getPinChip1());
        ps.setString(++i, e.getPinChip2());
        ps.setString(++i, e.getServidorDnsPrimario());
        ps.setString(++i, e.getServidorDnsSecundario());
        ps.setBoolean(++i, e.isEnvioSmsHabilitado());
        ps.setBoolean(++i, e.isRecebimentoSmsHabilitado());
        ps.setBoolean(++i, e.isModoSomenteSmsHabilitado());
        ps.setBoolean(++i, e.isEventoAtivacaoHabilitado());
        ps.setBoolean(++i, e.isEventoDesativacaoHabilitado());
        ps.setBoolean(++i, e.isEventoDisparoHabilitado());
        ps.setBoolean(++i, e.isEventoSenhaCoacaoHabilitado());
        ps.setBoolean(++i, e.isHabilitarTelefoneLigacao());
        ps.setString(++i, e.getTelefoneSms1());
        ps.setString(++i, e.getTelefoneSms2());
        ps.setString(++i, e.getTelefoneSms3());
        ps.setString(++i, e.getTelefoneSms4());
        ps.setString(++i, e.getTelefoneSms5());
        ps.setBoolean(++i, e.isMonitoramentoLinkKeepAliveGprs());
        ps.setString(++i, e.getDnsPort1());
        ps.setString(++i, e.getDnsPort2());
        ps.setInt(++i, e.getSentAccount());
        ps.setString(++i, e.getAccount());
        ps.setInt(++i, e.getReportEvents());
        ps.setBoolean(++i, e.isWaitPabxPause());
        ps.setInt(++i, e.getPabxWaitTime());
        ps.setInt(++i, e.getPgmGprsMode());
        ps.setInt(++i, e.getPgmGprsTime());
        ps.setInt(++i, e.getRemotePassword());
        ps.setBoolean(++i, e.isOnly2g());
        // The entity id carries the client foreign key, as readById fills it.
        ps.setLong(++i, e.getId());
        ps.execute();
        ps.close();
    }

    /**
     * Deletion is not offered, so this method always throws.
     */
    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
