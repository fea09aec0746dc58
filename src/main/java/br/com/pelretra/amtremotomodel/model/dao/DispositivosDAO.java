/*
 * Maps rows of the dispositivos table to and from Devices objects over a JDBC Connection that the
 * caller supplies. readById loads one row by its cliente_fk key. update writes every mapped column
 * back, and updateGeneralTab writes the same set except the IP camera keep-alive column. create,
 * readByCriteria and delete throw UnsupportedOperationException. The class keeps no state, and
 * each method prepares and closes its own statement without committing or closing the connection,
 * so transaction handling stays with the caller.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Devices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * DAO for device settings keyed by cliente_fk, with one row per key as far as these methods
 * assume.
 */
public class DispositivosDAO implements BaseDAO<Devices> {

	/**
	 * Stateless, so one instance can be shared.
	 */
	public DispositivosDAO() {
		
	}
	
	@Override
	public void create(Connection conn, Devices e) throws Exception {
		// Creation is not offered here, so every call fails immediately.
		throw new UnsupportedOperationException("Not supported");
	}

	/**
	 * Returns null when no row has cliente_fk equal to id. Otherwise the Devices id is taken from
	 * that same column, so it equals the argument.
	 */
	@Override
	public Devices readById(Connection conn, Long id) throws Exception {
		Devices dispositivos = null;
		String sql = "SELECT * FROM dispositivos WHERE cliente_fk=?;";
		// The statement is prepared outside the try, so the finally only runs once there is a
		// statement to close; if prepareStatement throws, there is nothing to release.
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
		// id is unboxed here, so a null id throws NullPointerException before any query runs.
		ps.setLong(1, id);
		ResultSet rs = ps.executeQuery();
		// Only the first matching row is read; any further rows with the same cliente_fk are
		// ignored.
		if(rs.next()) {
			dispositivos = new Devices();
			dispositivos.setId(rs.getLong("cliente_fk"));
			// getInt yields 0 for an SQL NULL, so a missing value and a stored zero look the same
			// on the returned object.
			dispositivos.setCanalRf(rs.getInt("canal_rf"));
			dispositivos.setParticaoTeclado1(rs.getInt("particao_teclado_1"));
			dispositivos.setParticaoTeclado2(rs.getInt("particao_teclado_2"));
			dispositivos.setParticaoTeclado3(rs.getInt("particao_teclado_3"));
			dispositivos.setParticaoTeclado4(rs.getInt("particao_teclado_4"));
			dispositivos.setParticaoTeclado5(rs.getInt("particao_teclado_5"));
			dispositivos.setParticaoTeclado6(rs.getInt("particao_teclado_6"));
			dispositivos.setParticaoTeclado7(rs.getInt("particao_teclado_7"));
			dispositivos.setParticaoTeclado8(rs.getInt("particao_teclado_8"));
			dispositivos.setParticaoTeclado9(rs.getInt("particao_teclado_9"));
			dispositivos.setParticaoTeclado10(rs.getInt("particao_teclado_10"));
			dispositivos.setParticaoTeclado11(rs.getInt("particao_teclado_11"));
			dispositivos.setParticaoTeclado12(rs.getInt("particao_teclado_12"));
			dispositivos.setParticaoTeclado13(rs.getInt("particao_teclado_13"));
			dispositivos.setParticaoTeclado14(rs.getInt("particao_teclado_14"));
			dispositivos.setParticaoTeclado15(rs.getInt("particao_teclado_15"));
			dispositivos.setParticaoTeclado16(rs.getInt("particao_teclado_16"));
			dispositivos.setParticaoSirene1(rs.getInt("particao_sirene_1"));
			dispositivos.setParticaoSirene2(rs.getInt("particao_sirene_2"));
			dispositivos.setParticaoSirene3(rs.getInt("particao_sirene_3"));
			dispositivos.setParticaoSirene4(rs.getInt("particao_sirene_4"));
			dispositivos.setParticaoSirene5(rs.getInt("particao_sirene_5"));
			dispositivos.setParticaoSirene6(rs.getInt("particao_sirene_6"));
			dispositivos.setParticaoSirene7(rs.getInt("particao_sirene_7"));
			dispositivos.setParticaoSirene8(rs.getInt("particao_sirene_8"));
			dispositivos.setParticaoSirene9(rs.getInt("particao_sirene_9"));
			dispositivos.setParticaoSirene10(rs.getInt("particao_sirene_10"));
			dispositivos.setParticaoSirene11(rs.getInt("particao_sirene_11"));
			dispositivos.setParticaoSirene12(rs.getInt("particao_sirene_12"));
			dispositivos.setParticaoSirene13(rs.getInt("particao_sirene_13"));
			dispositivos.setParticaoSirene14(rs.getInt("particao_sirene_14"));
			dispositivos.setParticaoSirene15(rs.getInt("particao_sirene_15"));
			dispositivos.setParticaoSirene16(rs.getInt("particao_sirene_16"));
			// getBoolean yields false for an SQL NULL, so an unset beep flag reads as off.
			dispositivos.setBipeSireneParticao1(rs.getBoolean("bipe_sirene_particao_1"));
			dispositivos.setBipeSireneParticao2(rs.getBoolean("bipe_sirene_particao_2"));
			dispositivos.setBipeSireneParticao3(rs.getBoolean("bipe_sirene_particao_3"));
			dispositivos.setBipeSireneParticao4(rs.getBoolean("bipe_sirene_particao_4"));
			dispositivos.setBipeSireneParticao5(rs.getBoolean("bipe_sirene_particao_5"));
			dispositivos.setBipeSireneParticao6(rs.getBoolean("bipe_sirene_particao_6"));
			dispositivos.setBipeSireneParticao7(rs.getBoolean("bipe_sirene_particao_7"));
			dispositivos.setBipeSireneParticao8(rs.getBoolean("bipe_sirene_particao_8"));
			dispositivos.setBipeSireneParticao9(rs.getBoolean("bipe_sirene_particao_9"));
			dispositivos.setBipeSireneParticao10(rs.getBoolean("bipe_sirene_particao_10"));
			dispositivos.setBipeSireneParticao11(rs.getBoolean("bipe_sirene_particao_11"));
			dispositivos.setBipeSireneParticao12(rs.getBoolean("bipe_sirene_particao_12"));
			dispositivos.setBipeSireneParticao13(rs.getBoolean("bipe_sirene_particao_13"));
			dispositivos.setBipeSireneParticao14(rs.getBoolean("bipe_sirene_particao_14"));
			dispositivos.setBipeSireneParticao15(rs.getBoolean("bipe_sirene_particao_15"));
			dispositivos.setBipeSireneParticao16(rs.getBoolean("bipe_sirene_particao_16"));
			// This column name must match, character for character, the one written by update, or
			// the two methods disagree on which column holds the interval.
			dispositivos.setIpCameraKeepAliveInterval(rs.getInt("ip_camera_keep_alive_interver"));
		}
			rs.close();
		} finally {
			// Closing the statement also closes its current result set under JDBC, so the result
			// set is released even when a getter throws before rs.close is reached.
			ps.close();
		}
		return dispositivos;
	}

	@Override
	public List<Devices> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
		// Searching by criteria is not offered, so every call fails immediately.
		throw new UnsupportedOperationException("Not supported");
	}

	/**
	 * Overwrites all 50 mapped columns of the row whose cliente_fk equals e.getId(); nothing in
	 * the row is left unchanged except the key.
	 */
	@Override
	public void update(Connection conn, Devices e) throws Exception {
		// Placeholder order here defines the parameter indexes below. To add or move a column,
		// change both the SQL and the setter list at the same relative position, or values land in
		// the wrong columns.
		String sql = "UPDATE dispositivos SET canal_rf=?, "
				+ "particao_teclado_1=?, particao_teclado_2=?, particao_teclado_3=?, particao_teclado_4=?, particao_teclado_5=?, particao_teclado_6=?, particao_teclado_7=?, particao_teclado_8=?, "
				+ "particao_teclado_9=?, particao_teclado_10=?, particao_teclado_11=?, particao_teclado_12=?, particao_teclado_13=?, particao_teclado_14=?, particao_teclado_15=?, particao_teclado_16=?, "
				+ "particao_sirene_1=?, particao_sirene_2=?, particao_sirene_3=?, particao_sirene_4=?, particao_sirene_5=?, particao_sirene_6=?, particao_sirene_7=?, particao_sirene_8=?, "
				+ "particao_sirene_9=?, particao_sirene_10=?, particao_sirene_11=?, particao_sirene_12=?, particao_sirene_13=?, particao_sirene_14=?, particao_sirene_15=?, particao_sirene_16=?, "
				+ "bipe_sirene_particao_1=?, bipe_sirene_particao_2=?, bipe_sirene_particao_3=?, bipe_sirene_particao_4=?, bipe_sirene_particao_5=?, bipe_sirene_particao_6=?, bipe_sirene_particao_7=?,"
				+ "bipe_sirene_particao_8=?, bipe_sirene_particao_9=?, bipe_sirene_particao_10=?, bipe_sirene_particao_11=?, bipe_sirene_particao_12=?, bipe_sirene_particao_13=?, bipe_sirene_particao_14=?,"
				+ " bipe_sirene_particao_15=?, bipe_sirene_particao_16=?, "
				+ "ip_camera_keep_alive_interver=?"
				+ " WHERE cliente_fk=?;";
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
		// Pre-increment makes the first index 1, as JDBC parameters are 1-based. The trace is
		// canal_rf at 1, keyboard partitions at 2 to 17, siren partitions at 18 to 33, beep flags
		// at 34 to 49, keep-alive at 50 and the key at 51.
		int i = 0;
		ps.setInt(++i, e.getCanalRf());
		ps.setInt(++i, e.getParticaoTeclado1());
		ps.setInt(++i, e.getParticaoTeclado2());
		ps.setInt(++i, e.getParticaoTeclado3());
		ps.setInt(++i, e.getParticaoTeclado4());
		ps.setInt(++i, e.getParticaoTeclado5());
		ps.setInt(++i, e.getParticaoTeclado6());
		ps.setInt(++i, e.getParticaoTeclado7());
		ps.setInt(++i, e.getParticaoTeclado8());
		ps.setInt(++i, e.getParticaoTeclado9());
		ps.setInt(++i, e.getParticaoTeclado10());
		ps.setInt(++i, e.getParticaoTeclado11());
		ps.setInt(++i, e.getParticaoTeclado12());
		ps.setInt(++i, e.getParticaoTeclado13());
		ps.setInt(++i, e.getParticaoTeclado14());
		ps.setInt(++i, e.getParticaoTeclado15());
		ps.setInt(++i, e.getParticaoTeclado16());
		ps.setInt(++i, e.getParticaoSirene1());
		ps.setInt(++i, e.getParticaoSirene2());
		ps.setInt(++i, e.getParticaoSirene3());
		ps.setInt(++i, e.getParticaoSirene4());
		ps.setInt(++i, e.getParticaoSirene5());
		ps.setInt(++i, e.getParticaoSirene6());
		ps.setInt(++i, e.getParticaoSirene7());
		ps.setInt(++i, e.getParticaoSirene8());
		ps.setInt(++i, e.getParticaoSirene9());
		ps.setInt(++i, e.getParticaoSirene10());
		ps.setInt(++i, e.getParticaoSirene11());
		ps.setInt(++i, e.getParticaoSirene12());
		ps.setInt(++i, e.getParticaoSirene13());
		ps.setInt(++i, e.getParticaoSirene14());
		ps.setInt(++i, e.getParticaoSirene15());
		ps.setInt(++i, e.getParticaoSirene16());
		// The boolean block starts at index 34 and must stay after the 32 integer partition
		// values.
		ps.setBoolean(++i, e.isBipeSireneParticao1());
		ps.setBoolean(++i, e.isBipeSireneParticao2());
		ps.setBoolean(++i, e.isBipeSireneParticao3());
		ps.setBoolean(++i, e.isBipeSireneParticao4());
		ps.setBoolean(++i, e.isBipeSireneParticao5());
		ps.setBoolean(++i, e.isBipeSireneParticao6());
		ps.setBoolean(++i, e.isBipeSireneParticao7());
		ps.setBoolean(++i, e.isBipeSireneParticao8());
		ps.setBoolean(++i, e.isBipeSireneParticao9());
		ps.setBoolean(++i, e.isBipeSireneParticao10());
		ps.setBoolean(++i, e.isBipeSireneParticao11());
		ps.setBoolean(++i, e.isBipeSireneParticao12());
		ps.setBoolean(++i, e.isBipeSireneParticao13());
		ps.setBoolean(++i, e.isBipeSireneParticao14());
		ps.setBoolean(++i, e.isBipeSireneParticao15());
		ps.setBoolean(++i, e.isBipeSireneParticao16());
		// Index 50; this is the only value that update writes and updateGeneralTab does not.
		ps.setInt(++i, e.getIpCameraKeepAliveInterval());
		// The key goes last because the WHERE clause comes after every SET placeholder.
		ps.setLong(++i, e.getId());
		// The row count is not checked, so an id with no matching row completes without error and
		// changes nothing.
		ps.execute();
		} finally {
			ps.close();
		}
	}

	@Override
	public void delete(Connection conn, Long id) throws Exception {
		// Deletion is not offered, so every call fails immediately.
		throw new UnsupportedOperationException("Not supported");

	}
	
	/**
	 * Same write as update minus ip_camera_keep_alive_interver, so the keep-alive value already
	 * stored is preserved. It declares only SQLException, so callers need not handle the broader
	 * Exception of the interface methods.
	 */
	public void updateGeneralTab(Connection conn, Devices e) throws SQLException {
		// This holds 49 SET placeholders plus the key, one fewer than update. Keep both statements
		// in step when partition columns are added.
		String sql = "UPDATE dispositivos SET canal_rf=?, "
				+ "particao_teclado_1=?, particao_teclado_2=?, particao_teclado_3=?, particao_teclado_4=?, particao_teclado_5=?, particao_teclado_6=?, particao_teclado_7=?, particao_teclado_8=?, "
				+ "particao_teclado_9=?, particao_teclado_10=?, particao_teclado_11=?, particao_teclado_12=?, particao_teclado_13=?, particao_teclado_14=?, particao_teclado_15=?, particao_teclado_16=?, "
				+ "particao_sirene_1=?, particao_sirene_2=?, particao_sirene_3=?, particao_sirene_4=?, particao_sirene_5=?, particao_sirene_6=?, particao_sirene_7=?, particao_sirene_8=?, "
				+ "particao_sirene_9=?, particao_sirene_10=?, particao_sirene_11=?, particao_sirene_12=?, particao_sirene_13=?, particao_sirene_14=?, particao_sirene_15=?, particao_sirene_16=?, "
				+ "bipe_sirene_particao_1=?, bipe_sirene_particao_2=?, bipe_sirene_particao_3=?, bipe_sirene_particao_4=?, bipe_sirene_particao_5=?, bipe_sirene_particao_6=?, bipe_sirene_particao_7=?,"
				+ "bipe_sirene_particao_8=?, bipe_sirene_particao_9=?, bipe_sirene_particao_10=?, bipe_sirene_particao_11=?, bipe_sirene_particao_12=?, bipe_sirene_particao_13=?, bipe_sirene_particao_14=?,"
				+ " bipe_sirene_particao_15=?, bipe_sirene_particao_16=?"
				+ " WHERE cliente_fk=?;";
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
		// The indexes match update up to 49, and then the key takes index 50 instead of the
		// keep-alive value.
		int i = 0;
		ps.setInt(++i, e.getCanalRf());
		ps.setInt(++i, e.getParticaoTeclado1());
		ps.setInt(++i, e.getParticaoTeclado2());
		ps.setInt(++i, e.getParticaoTeclado3());
		ps.setInt(++i, e.getParticaoTeclado4());
		ps.setInt(++i, e.getParticaoTeclado5());
		ps.setInt(++i, e.getParticaoTeclado6());
		ps.setInt(++i, e.getParticaoTeclado7());
		ps.setInt(++i, e.getParticaoTeclado8());
		ps.setInt(++i, e.getParticaoTeclado9());
		ps.setInt(++i, e.getParticaoTeclado10());
		ps.setInt(++i, e.getParticaoTeclado11());
		ps.setInt(++i, e.getParticaoTeclado12());
		ps.setInt(++i, e.getParticaoTeclado13());
		ps.setInt(++i, e.getParticaoTeclado14());
		ps.setInt(++i, e.getParticaoTeclado15());
		ps.setInt(++i, e.getParticaoTeclado16());
		ps.setInt(++i, e.getParticaoSirene1());
		ps.setInt(++i, e.getParticaoSirene2());
		ps.setInt(++i, e.getParticaoSirene3());
		ps.setInt(++i, e.getParticaoSirene4());
		ps.setInt(++i, e.getParticaoSirene5());
		ps.setInt(++i, e.getParticaoSirene6());
		ps.setInt(++i, e.getParticaoSirene7());
		ps.setInt(++i, e.getParticaoSirene8());
		ps.setInt(++i, e.getParticaoSirene9());
		ps.setInt(++i, e.getParticaoSirene10());
		ps.setInt(++i, e.getParticaoSirene11());
		ps.setInt(++i, e.getParticaoSirene12());
		ps.setInt(++i, e.getParticaoSirene13());
		ps.setInt(++i, e.getParticaoSirene14());
		ps.setInt(++i, e.getParticaoSirene15());
		ps.setInt(++i, e.getParticaoSirene16());
		ps.setBoolean(++i, e.isBipeSireneParticao1());
		ps.setBoolean(++i, e.isBipeSireneParticao2());
		ps.setBoolean(++i, e.isBipeSireneParticao3());
		ps.setBoolean(++i, e.isBipeSireneParticao4());
		ps.setBoolean(++i, e.isBipeSireneParticao5());
		ps.setBoolean(++i, e.isBipeSireneParticao6());
		ps.setBoolean(++i, e.isBipeSireneParticao7());
		ps.setBoolean(++i, e.isBipeSireneParticao8());
		ps.setBoolean(++i, e.isBipeSireneParticao9());
		ps.setBoolean(++i, e.isBipeSireneParticao10());
		ps.setBoolean(++i, e.isBipeSireneParticao11());
		ps.setBoolean(++i, e.isBipeSireneParticao12());
		ps.setBoolean(++i, e.isBipeSireneParticao13());
		ps.setBoolean(++i, e.isBipeSireneParticao14());
		ps.setBoolean(++i, e.isBipeSireneParticao15());
		ps.setBoolean(++i, e.isBipeSireneParticao16());
		// Index 50 here, one earlier than in update, because the keep-alive placeholder is absent.
		ps.setLong(++i, e.getId());
		// As in update, an unmatched key gives no error and no change.
		ps.execute();
		} finally {
			// This runs on success or failure, so the statement never stays open after the method
			// returns.
			ps.close();
		}
	}

}
