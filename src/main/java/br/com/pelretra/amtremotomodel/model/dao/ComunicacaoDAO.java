/*
 * Reads and writes the communication settings of one client, a single row of the comunicacao table
 * selected by cliente_fk. readById copies each column into a Comunicacao, and update writes every
 * one of those fields back by binding 48 positional parameters in a fixed order. create,
 * readByCriteria and delete throw UnsupportedOperationException, so the row must already exist for
 * update to have any effect. The two methods must stay in step: a column added to one needs the
 * matching change in the other.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class ComunicacaoDAO implements BaseDAO<Comunicacao> {
    @Override
    public void create(Connection conn, Comunicacao entity) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Comunicacao readById(Connection conn, Long id) throws Exception {
        Comunicacao comunicacao = null;

        // The id parameter is matched against cliente_fk, so the client id serves as this entity's
        // key.
        String sql = "SELECT * from comunicacao where cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();

        // The null check means only the first matching row is copied and any later rows are
        // skipped. When no row matches, the method returns null.
        while (rs.next()) {
            if (comunicacao == null) {
                comunicacao = new Comunicacao();
                // The id is taken from the argument rather than from the row, which is equivalent
                // because the query filtered on it.
                comunicacao.setId(id);
                comunicacao.setTelefoneMonitoramento1(rs.getString("telefone_monitoramento1"));
                comunicacao.setTelefoneMonitoramento2(rs.getString("telefone_monitoramento2"));
                comunicacao.setTelefoneComputador(rs.getString("telefone_computador"));
                comunicacao.setTelefonePessoal1(rs.getString("telefone_pessoal1"));
                comunicacao.setTelefonePessoal2(rs.getString("telefone_pessoal2"));
                comunicacao.setTelefonePessoal3(rs.getString("telefone_pessoal3"));
                comunicacao.setTelefonePessoal4(rs.getString("telefone_pessoal4"));
                comunicacao.setTelefonePessoal5(rs.getString("telefone_pessoal5"));
                // getInt and getBoolean give 0 and false for SQL NULL, so those columns never
                // produce null in the entity.
                comunicacao.setNumeroToquesAtender(rs.getInt("numero_toques_atender"));
                comunicacao.setCallback(rs.getBoolean("callback"));
                comunicacao.setSobreposicaoSecretariaEletronica(rs.getBoolean("sobreposicao_secretaria_eletronica"));
                comunicacao.setHabilitarApp(rs.getBoolean("habilitar_app"));
                comunicacao.setIntervaloTestePeriodico(rs.getInt("intervalo_teste_periodico"));
                comunicacao.setHabilitaHorarioTestePeriodico(rs.getBoolean("habilita_horario_teste_periodico"));
                comunicacao.setHorarioTestePeriodico(rs.getString("horario_teste_periodico"));
                comunicacao.setTestePeriodicoLinhaTelefonica(rs.getBoolean("teste_periodico_linha_telefonica"));
                comunicacao.setAmplitudeDtmfEnviado(rs.getInt("amplitude_dtmf_enviado"));
                comunicacao.setNumeroTentativasDiscagem(rs.getInt("numero_tentativas_discagem"));
                comunicacao.setReportagemTempoReal(rs.getBoolean("reportagem_tempo_real"));
                comunicacao.setReportarTensaoBateria(rs.getBoolean("reportar_tensao_bateria"));
                comunicacao.setNaoReportarFalhaComunicarEvento(rs.getBoolean("nao_reportar_falha_comunicar_evento"));
                comunicacao.setNaoReportarSenhaIncorreta(rs.getBoolean("nao_reportar_senha_incorreta"));
                comunicacao.setTempoReportarFalhaAc(rs.getInt("tempo_reportar_falha_ac"));
                comunicacao.setModoReportagem(rs.getInt("modo_reportagem"));
                comunicacao.setProtocoloMonitoramento1(rs.getInt("protocolo_monitoramento1"));
                comunicacao.setProtocoloMonitoramento2(rs.getInt("protocolo_monitoramento2"));
                // The sixteen account columns are upper-cased as they are read, so the entity
                // always holds them in upper case. Each call needs a non-null column value.
                comunicacao.setContaMonitoramento1(rs.getString("conta_monitoramento1").toUpperCase());
                comunicacao.setContaMonitoramento2(rs.getString("conta_monitoramento2").toUpperCase());
                comunicacao.setContaMonitoramento3(rs.getString("conta_monitoramento3").toUpperCase());
                comunicacao.setContaMonitoramento4(rs.getString("conta_monitoramento4").toUpperCase());
                comunicacao.setContaMonitoramento5(rs.getString("conta_monitoramento5").toUpperCase());
                comunicacao.setContaMonitoramento6(rs.getString("conta_monitoramento6").toUpperCase());
                comunicacao.setContaMonitoramento7(rs.getString("conta_monitoramento7").toUpperCase());
                comunicacao.setContaMonitoramento8(rs.getString("conta_monitoramento8").toUpperCase());
                comunicacao.setContaMonitoramento9(rs.getString("conta_monitoramento9").toUpperCase());
                comunicacao.setContaMonitoramento10(rs.getString("conta_monitoramento10").toUpperCase());
                comunicacao.setContaMonitoramento11(rs.getString("conta_monitoramento11").toUpperCase());
                comunicacao.setContaMonitoramento12(rs.getString("conta_monitoramento12").toUpperCase());
                comunicacao.setContaMonitoramento13(rs.getString("conta_monitoramento13").toUpperCase());
                comunicacao.setContaMonitoramento14(rs.getString("conta_monitoramento14").toUpperCase());
                comunicacao.setContaMonitoramento15(rs.getString("conta_monitoramento15").toUpperCase());
                comunicacao.setContaMonitoramento16(rs.getString("conta_monitoramento16").toUpperCase());
                comunicacao.setBloqueiaConexaoCloud(rs.getBoolean("bloqueia_conexao_cloud"));
                comunicacao.setResendEventsOnArm(rs.getBoolean("resend_events_on_arm"));
                comunicacao.setSerialRadioMonitoring(rs.getBoolean("serial_radio_monitoring"));
                // The column names differ from the setter names here: time_zone fills FusoHorario
                // and data_Time_sync_interval fills IntervaloSincronismoDataHora. update writes
                // the same two columns back in the same order.
                comunicacao.setFusoHorario(rs.getInt("time_zone"));
                comunicacao.setIntervaloSincronismoDataHora(rs.getInt("data_Time_sync_interval"));
            }
        }
        // The result set is closed inside the try, so that the statement's finally block closes
        // the statement after it.
        rs.close();
        } finally {
            ps.close();
        }
        return comunicacao;
    }

    @Override
    public List<Comunicacao> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(Connection conn, Comunicacao entity) throws Exception {
        // The SET list holds 47 placeholders followed by cliente_fk as the 48th. The binding
        // sequence below must follow this exact column order, because every index comes from the
        // running counter i.
        String sql = "UPDATE comunicacao SET " +
                "telefone_monitoramento1=?, telefone_monitoramento2=?, telefone_computador=?, telefone_pessoal1=?, telefone_pessoal2=?,  " +
                "telefone_pessoal3=?, telefone_pessoal4=?, telefone_pessoal5=?,  numero_toques_atender=?, callback=?, sobreposicao_secretaria_eletronica=?,  " +
                "habilitar_app=?, intervalo_teste_periodico=?, habilita_horario_teste_periodico=?,  horario_teste_periodico=?, " +
                "teste_periodico_linha_telefonica=?, amplitude_dtmf_enviado=?, numero_tentativas_discagem=?, reportagem_tempo_real=?,  " +
                "reportar_tensao_bateria=?, nao_reportar_falha_comunicar_evento=?, nao_reportar_senha_incorreta=?, tempo_reportar_falha_ac=?, " +
                "modo_reportagem=?,  protocolo_monitoramento1=?, protocolo_monitoramento2=?, conta_monitoramento1=?, conta_monitoramento2=?, " +
                "conta_monitoramento3=?, conta_monitoramento4=?,  conta_monitoramento5=?, conta_monitoramento6=?, conta_monitoramento7=?, " +
                "conta_monitoramento8=?, conta_monitoramento9=?, conta_monitoramento10=?,  conta_monitoramento11=?, conta_monitoramento12=?, " +
                "conta_monitoramento13=?, conta_monitoramento14=?, conta_monitoramento15=?, conta_monitoramento16=?, " +
                "bloqueia_conexao_cloud = ?, resend_events_on_arm=?, serial_radio_monitoring=?, " +
                "time_zone=?, data_Time_sync_interval=? " +
                "WHERE cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {

        // i is pre-incremented before each bind, so the first parameter gets index 1 and the last
        // one, cliente_fk, gets 48. Inserting or removing a bind shifts every later index.
        int i = 0;
        // The eight phone fields go through getValueOrEmptyIfNull before they are bound.
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefoneMonitoramento1()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefoneMonitoramento2()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefoneComputador()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefonePessoal1()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefonePessoal2()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefonePessoal3()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefonePessoal4()));
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(entity.getTelefonePessoal5()));
        ps.setInt(++i, entity.getNumeroToquesAtender());
        ps.setBoolean(++i, entity.isCallback());
        ps.setBoolean(++i, entity.isSobreposicaoSecretariaEletronica());
        ps.setBoolean(++i, entity.isHabilitarApp());
        ps.setInt(++i, entity.getIntervaloTestePeriodico());
        ps.setBoolean(++i, entity.isHabilitaHorarioTestePeriodico());
        // horario_teste_periodico is bound directly, without the StringHelper wrapper that the
        // other string fields use.
        ps.setString(++i, entity.getHorarioTestePeriodico());
        ps.setBoolean(++i, entity.isTestePeriodicoLinhaTelefonica());
        ps.setInt(++i, entity.getAmplitudeDtmfEnviado());
        ps.setInt(++i, entity.getNumeroTentativasDiscagem());
        ps.setBoolean(++i, entity.isReportagemTempoReal());
        ps.setBoolean(++i, entity.isReportarTensaoBateria());
        ps.setBoolean(++i, entity.isNaoReportarFalhaComunicarEvento());
        ps.setBoolean(++i, entity.isNaoReportarSenhaIncorreta());
        ps.setInt(++i, entity.getTempoReportarFalhaAc());
        ps.setInt(++i, entity.getModoReportagem());
        ps.setInt(++i, entity.getProtocoloMonitoramento1());
        ps.setInt(++i, entity.getProtocoloMonitoramento2());
        // The account fields pass through getUppercaseValueOrEmptyIfNull on the way out, which
        // pairs with the toUpperCase applied when they are read.
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento1()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento2()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento3()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento4()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento5()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento6()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento7()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento8()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento9()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento10()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento11()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento12()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento13()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento14()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento15()));
        ps.setString(++i, StringHelper.getUppercaseValueOrEmptyIfNull(entity.getContaMonitoramento16()));
        ps.setBoolean(++i, entity.isBloqueiaConexaoCloud());
        ps.setBoolean(++i, entity.isResendEventsOnArm());
        ps.setBoolean(++i, entity.isSerialRadioMonitoring());
        // FusoHorario goes to time_zone and IntervaloSincronismoDataHora goes to
        // data_Time_sync_interval, matching the order of the SQL text.
        ps.setInt(++i, entity.getFusoHorario());
        ps.setInt(++i, entity.getIntervaloSincronismoDataHora());
        // The entity id fills the WHERE cliente_fk placeholder, so only that client's row is
        // changed.
        ps.setLong(++i, entity.getId());
        ps.execute();
        } finally {
            ps.close();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
