/*
 * Translates between one config_central row and a ConfigGeral entity, over a JDBC Connection that
 * the caller owns and that stays open. readById selects the row whose cliente_fk equals the given
 * id and copies each column into the entity through its setters; the columns are mostly booleans
 * and ints, plus one string. update writes the entity back with a single parameterised UPDATE
 * keyed by the same cliente_fk. The two methods share no state, only the column set, so a column
 * added to one must be added to the other in the matching position. create, readByCriteria and
 * delete are not implemented and throw on every call.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so one instance can be shared; each call uses only the connection passed in and
 * closes the statement it opened.
 */
public class ConfigGeralDAO implements BaseDAO<ConfigGeral> {

    /**
     * Any call throws UnsupportedOperationException, so config_central rows are never inserted
     * through this class. An update for a client with no row therefore changes nothing.
     */
    @Override
    public void create(Connection conn, ConfigGeral e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Reads the configuration of one client. The id argument is matched against cliente_fk, not a
     * primary key, and the same value is stored as the entity's id, which update later uses in its
     * WHERE clause. If no row matches, the entity comes back exactly as its constructor made it,
     * and setId is never called.
     */
    @Override
    public ConfigGeral readById(Connection conn, Long id) throws Exception {
        // Created before the query, so a missing row still yields a non-null object rather than an
        // exception.
        ConfigGeral config = new ConfigGeral();
        // With select *, every column name read below must exist in the table. A renamed or
        // missing column makes the ResultSet getter throw an SQLException partway through the
        // mapping.
        String sql = "select * from config_central where cliente_fk=?";
        // Prepared outside the try. If preparation fails there is no statement to close; once the
        // statement exists, the finally block is responsible for closing it.
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
        // Precondition: id must be non-null, because passing the Long to setLong unboxes it before
        // the query can run.
        ps.setLong(1, id);
        // Read forward once; no scrolling or second pass is needed, since at most one row is used.
        ResultSet rs = ps.executeQuery();
        // A single if, not a loop. If one client has several rows, only the first returned by the
        // database is mapped and the rest are ignored.
        if (rs.next()) {
            // Takes the argument rather than any column, so the entity's id equals the cliente_fk
            // value that was queried.
            config.setId(id);
            // For boolean and int columns, JDBC turns SQL NULL into false or 0, so a null column
            // cannot be told apart here from an explicit false or zero.
            config.setParticionamento(rs.getBoolean("particionamento"));
            config.setAtivacaoUmaTecla(rs.getBoolean("ativacao_uma_tecla"));
            config.setBipArmeDesarme(rs.getBoolean("bip_arme_desarme"));
            config.setAtivacaoZonasAbertas(rs.getBoolean("ativacao_zonas_abertas"));
            config.setSenhaSeisDigitos(rs.getBoolean("senha_seis_digitos"));
            config.setIndicacaoProblemasSirene(rs.getBoolean("indicacao_problemas_sirene"));
            config.setControleRemotoLimpaMemoria(rs.getBoolean("controle_remoto_limpa_memoria"));
            config.setSinalizacaoBateriaBaixaSf(rs.getBoolean("sinalizacao_bateria_baixa_sf"));
            config.setBipAtivacaoXac(rs.getBoolean("bip_ativacao_xac"));
            config.setBipAtivacaoXat(rs.getBoolean("bip_ativacao_xat"));
            // Read as an int code, not a flag; update writes the same column back with setInt.
            config.setPerfilLinhaTelefonica(rs.getInt("perfil_linha_telefonica"));
            config.setBloqueioReset(rs.getBoolean("bloqueio_reset"));
            config.setBloqueioControleRemoto(rs.getBoolean("bloqueio_controle_remoto"));
            config.setBloqueioTecladoSenhaErrada(rs.getBoolean("bloqueio_teclado_senha_errada"));
            config.setBloqueiaAcessoTelefone(rs.getBoolean("bloqueia_acesso_telefone"));
            config.setBloqueiaReenvioProblemasAtivacao(rs.getBoolean("bloqueia_reenvio_problemas_ativacao"));
            config.setBloqueiaDeteccaoBateriaBaixaSf(rs.getBoolean("bloqueia_deteccao_bateria_baixa_sf"));
            config.setBloqueiaExibicaoRelogio(rs.getBoolean("bloqueia_exibicao_relogio"));
            config.setBloqueiaProtecaoBateria(rs.getBoolean("bloqueia_protecao_bateria"));
            config.setBloqueiaMensagemEditavelTeclado(rs.getBoolean("bloqueia_mensagem_editavel_teclado"));
            config.setBloqueiaEnvioParticao0(rs.getBoolean("bloqueia_envio_particao_0"));
            config.setBloqueioCadastroFacilDispSf(rs.getBoolean("bloqueio_cadastro_facil_disp_sf"));
            config.setPanicoSilenciosoTecla0(rs.getBoolean("panico_silencioso_tecla_0"));
            config.setPanicoAudivelTecla2(rs.getBoolean("panico_audivel_tecla_2"));
            config.setPanicoMedicoTecla5(rs.getBoolean("panico_medico_tecla_5"));
            config.setPanicoIncendioTecla8(rs.getBoolean("panico_incendio_tecla_8"));
            config.setManutencaoTeclaEnter(rs.getBoolean("manutencao_tecla_enter"));
            config.setIluminacaoDisplayLigada(rs.getBoolean("iluminacao_display_ligada"));
            config.setDesabilitarBipTempoEntradaSaida(rs.getBoolean("desabilitar_bip_tempo_entrada_saida"));
            config.setSobrecargaSaidaAuxiliar(rs.getBoolean("sobrecarga_saida_auxiliar"));
            config.setProblemaDispositivosBarramento(rs.getBoolean("problema_dispositivos_barramento"));
            config.setProblemaSirene(rs.getBoolean("problema_sirene"));
            config.setCorteLinhaTelefonica(rs.getBoolean("corte_linha_telefonica"));
            config.setSabotagemFiacaoSensores(rs.getBoolean("sabotagem_fiacao_sensores"));
            config.setNaoGerarDisparosFalha(rs.getBoolean("nao_gerar_disparos_falha"));
            config.setHabilitarSupervisaoSmart(rs.getBoolean("habilitar_supervisao_smart"));
            config.setDisparoSireneSupervisaoSmart(rs.getBoolean("disparo_sirene_supervisao_smart"));
            config.setSensorCorteSirene(rs.getBoolean("sensor_corte_sirene"));
            config.setSensorCurtoCircuitoSirene(rs.getBoolean("sensor_curto_circuito_sirene"));
            config.setDeteccaoCorteLinha(rs.getBoolean("deteccao_corte_linha"));
            config.setTamperGabineteCentral(rs.getBoolean("tamper_gabinete_central"));
            config.setBloqueiaConexaoCloud(rs.getBoolean("bloqueia_conexao_cloud"));
            // Times are read as plain ints with no unit conversion or range check, so whatever the
            // column holds reaches the entity unchanged.
            config.setTempoSaidaGeral(rs.getInt("tempo_saida_geral"));
            config.setTempoSireneGeral(rs.getInt("tempo_sirene_geral"));
            // The sixteen entry times, and then the sixteen exit times, are read with one named
            // setter each. update writes them through the indexed getEntryTime(j) and
            // getExitTime(j), so a round trip holds only while index j in those getters
            // corresponds to the column with suffix j.
            config.setTempoEntrada1(rs.getInt("tempo_entrada_1"));
            config.setTempoEntrada2(rs.getInt("tempo_entrada_2"));
            config.setTempoEntrada3(rs.getInt("tempo_entrada_3"));
            config.setTempoEntrada4(rs.getInt("tempo_entrada_4"));
            config.setTempoEntrada5(rs.getInt("tempo_entrada_5"));
            config.setTempoEntrada6(rs.getInt("tempo_entrada_6"));
            config.setTempoEntrada7(rs.getInt("tempo_entrada_7"));
            config.setTempoEntrada8(rs.getInt("tempo_entrada_8"));
            config.setTempoEntrada9(rs.getInt("tempo_entrada_9"));
            config.setTempoEntrada10(rs.getInt("tempo_entrada_10"));
            config.setTempoEntrada11(rs.getInt("tempo_entrada_11"));
            config.setTempoEntrada12(rs.getInt("tempo_entrada_12"));
            config.setTempoEntrada13(rs.getInt("tempo_entrada_13"));
            config.setTempoEntrada14(rs.getInt("tempo_entrada_14"));
            config.setTempoEntrada15(rs.getInt("tempo_entrada_15"));
            config.setTempoEntrada16(rs.getInt("tempo_entrada_16"));
            config.setTempoSaida1(rs.getInt("tempo_saida_1"));
            config.setTempoSaida2(rs.getInt("tempo_saida_2"));
            config.setTempoSaida3(rs.getInt("tempo_saida_3"));
            config.setTempoSaida4(rs.getInt("tempo_saida_4"));
            config.setTempoSaida5(rs.getInt("tempo_saida_5"));
            config.setTempoSaida6(rs.getInt("tempo_saida_6"));
            config.setTempoSaida7(rs.getInt("tempo_saida_7"));
            config.setTempoSaida8(rs.getInt("tempo_saida_8"));
            config.setTempoSaida9(rs.getInt("tempo_saida_9"));
            config.setTempoSaida10(rs.getInt("tempo_saida_10"));
            config.setTempoSaida11(rs.getInt("tempo_saida_11"));
            config.setTempoSaida12(rs.getInt("tempo_saida_12"));
            config.setTempoSaida13(rs.getInt("tempo_saida_13"));
            config.setTempoSaida14(rs.getInt("tempo_saida_14"));
            config.setTempoSaida15(rs.getInt("tempo_saida_15"));
            config.setTempoSaida16(rs.getInt("tempo_saida_16"));
            // Three int settings follow the timings. update writes them back in the same order,
            // right after the exit times.
            config.setLigacaoSensores(rs.getInt("ligacao_sensores"));
            config.setCorrenteSaidaSireneAuxiliar(rs.getInt("corrente_saida_sirene_auxiliar"));
            config.setTempoSupervisaoPeriodica(rs.getInt("tempo_supervisao_periodica"));
            // Eight bus-device flags: four xat_4000_lcd slots, then four xar_4000_smart slots,
            // numbered 1 to 4 in each group.
            config.setDispBarramentoXat4000Lcd1(rs.getBoolean("disp_barramento_xat_4000_lcd_1"));
            config.setDispBarramentoXat4000Lcd2(rs.getBoolean("disp_barramento_xat_4000_lcd_2"));
            config.setDispBarramentoXat4000Lcd3(rs.getBoolean("disp_barramento_xat_4000_lcd_3"));
            config.setDispBarramentoXat4000Lcd4(rs.getBoolean("disp_barramento_xat_4000_lcd_4"));
            config.setDispBarramentoXar4000Smart1(rs.getBoolean("disp_barramento_xar_4000_smart_1"));
            config.setDispBarramentoXar4000Smart2(rs.getBoolean("disp_barramento_xar_4000_smart_2"));
            config.setDispBarramentoXar4000Smart3(rs.getBoolean("disp_barramento_xar_4000_smart_3"));
            config.setDispBarramentoXar4000Smart4(rs.getBoolean("disp_barramento_xar_4000_smart_4"));
            // An int, not a boolean; update writes it with setInt at the same relative position.
            config.setFuncaoTeclaPanico(rs.getInt("funcao_tecla_panico"));
            config.setFalhaSupervisaoRf(rs.getBoolean("falha_supervisao_rf"));
            // Here the setter name does not follow the column name. The pairing of column tamper
            // with setTamperDispositvos is mirrored in update through isTamperDispositvos.
            config.setTamperDispositvos(rs.getBoolean("tamper"));
            config.setAbrirZonasFalhaxez(rs.getBoolean("abrir_zonas_problema_xez"));
            config.setVarreduraManualBarramento(rs.getBoolean("varredura_manual_barramento"));
            config.setIdiomaCentral(rs.getInt("idioma_central"));
            config.setBipEntradaSaida(rs.getBoolean("bip_entrada_saida"));
            // Column ativacao_sirene is a boolean and feeds setSireneOpcoes. sirene_volume, on the
            // next line, is a separate int.
            config.setSireneOpcoes(rs.getBoolean("ativacao_sirene"));
            config.setSireneVolume(rs.getInt("sirene_volume"));
            // Four per-keypad partition values, read as ints from partitions_xat1 to
            // partitions_xat4.
            config.setXat1partitions(rs.getInt("partitions_xat1"));
            config.setXat2partitions(rs.getInt("partitions_xat2"));
            config.setXat3partitions(rs.getInt("partitions_xat3"));
            config.setXat4partitions(rs.getInt("partitions_xat4"));
            config.setSensitiveProfileFxo8000(rs.getBoolean("fxo8000_profile"));
            config.setArmBeepOnWirelessSiren(rs.getBoolean("arm_beep_on_wireless_siren"));
            config.setDuressDigit(rs.getInt("duress_digit"));
            config.setIntegratedSirenTriggerVolume(rs.getInt("integrated_siren_trigger_volume"));
            config.setHabilitaBloqueioStatusCentral(rs.getBoolean("bloqueio_status"));
            config.setAtvZonasTemporizadasAberta(rs.getBoolean("atv_zonas_temporizadas_abertas"));
            config.setHabilitaBloqueioTecladoSenhaErrada(rs.getBoolean("habilita_bloqueio_teclado_senha_errada"));
            config.setHabilitaDigitoCoacao(rs.getBoolean("habilita_digit_coacao"));
            config.setBipSireneAtvDtvEntradaLiga(rs.getBoolean("bip_sirene_atv_dtv_entrada_liga"));
            config.setDeteccaoSireneAberta(rs.getBoolean("deteccao_sirene_aberta"));
            config.setAbreSetorFalhaBarramento(rs.getBoolean("abre_setor_falha_barramento"));
            config.setHabilitaSensorCorteSirene(rs.getBoolean("habilita_sensor_corte_sirene"));
            config.setHabilitaDeteccaoCurtoCircuitoSirene(rs.getBoolean("habilita_deteccao_curto_circuito_sirene"));
            config.setHabilitaBloqueioReset(rs.getBoolean("habilita_bloqueio_reset"));
            config.setHabilitaEnvioParticao0(rs.getBoolean("habilita_envio_particao_0"));
            config.setHabilitaProtecaoBateria(rs.getBoolean("habilita_protecao_bateria"));
            config.setHabilitaBotaoSincronismo(rs.getBoolean("habilita_botao_sincronismo"));
            config.setHabilitaAberturaSetorFalhaBarramento(rs.getBoolean("habilita_abertura_setor_falha_barramento"));
            config.setHabilitaReenvioProblemaAtivacao(rs.getBoolean("habilita_reenvio_problema_ativacao"));
            config.setHabilitaDigitoCoacao(rs.getBoolean("habilita_digit_coercion"));
            config.setFalhaSenhaErrada(rs.getBoolean("falha_senha_errada"));
            // Eight bracket tamper flags for xat 1 to 8, then eight lid tamper flags for xez 1 to
            // 8; update binds them in the same sequence.
            config.setXat1BracketTamper(rs.getBoolean("tamper_bracket_xat_1"));
            config.setXat2BracketTamper(rs.getBoolean("tamper_bracket_xat_2"));
            config.setXat3BracketTamper(rs.getBoolean("tamper_bracket_xat_3"));
            config.setXat4BracketTamper(rs.getBoolean("tamper_bracket_xat_4"));
            config.setXat5BracketTamper(rs.getBoolean("tamper_bracket_xat_5"));
            config.setXat6BracketTamper(rs.getBoolean("tamper_bracket_xat_6"));
            config.setXat7BracketTamper(rs.getBoolean("tamper_bracket_xat_7"));
            config.setXat8BracketTamper(rs.getBoolean("tamper_bracket_xat_8"));
            config.setXez1LidTamper(rs.getBoolean("tamper_tampa_xez_1"));
            config.setXez2LidTamper(rs.getBoolean("tamper_tampa_xez_2"));
            config.setXez3LidTamper(rs.getBoolean("tamper_tampa_xez_3"));
            config.setXez4LidTamper(rs.getBoolean("tamper_tampa_xez_4"));
            config.setXez5LidTamper(rs.getBoolean("tamper_tampa_xez_5"));
            config.setXez6LidTamper(rs.getBoolean("tamper_tampa_xez_6"));
            config.setXez7LidTamper(rs.getBoolean("tamper_tampa_xez_7"));
            config.setXez8LidTamper(rs.getBoolean("tamper_tampa_xez_8"));
            // There is only one xar bracket column, unlike the eight each for xat and xez. It
            // feeds setXar9000BracketTamper and is followed by the single central lid flag.
            config.setXar9000BracketTamper(rs.getBoolean("tamper_bracket_xar_1"));
            config.setPanelLidTamper(rs.getBoolean("tamper_tampa_central"));
            config.setFalhaSetor(rs.getBoolean("falha_setor"));
            // Digital tamper flags mirror the bracket and lid group above: eight xat, eight xez,
            // then one xar and one central, 18 columns in all.
            config.setXat1DigitalTamper(rs.getBoolean("tamper_digital_xat_1"));
            config.setXat2DigitalTamper(rs.getBoolean("tamper_digital_xat_2"));
            config.setXat3DigitalTamper(rs.getBoolean("tamper_digital_xat_3"));
            config.setXat4DigitalTamper(rs.getBoolean("tamper_digital_xat_4"));
            config.setXat5DigitalTamper(rs.getBoolean("tamper_digital_xat_5"));
            config.setXat6DigitalTamper(rs.getBoolean("tamper_digital_xat_6"));
            config.setXat7DigitalTamper(rs.getBoolean("tamper_digital_xat_7"));
            config.setXat8DigitalTamper(rs.getBoolean("tamper_digital_xat_8"));
            config.setXez1DigitalTamper(rs.getBoolean("tamper_digital_xez_1"));
            config.setXez2DigitalTamper(rs.getBoolean("tamper_digital_xez_2"));
            config.setXez3DigitalTamper(rs.getBoolean("tamper_digital_xez_3"));
            config.setXez4DigitalTamper(rs.getBoolean("tamper_digital_xez_4"));
            config.setXez5DigitalTamper(rs.getBoolean("tamper_digital_xez_5"));
            config.setXez6DigitalTamper(rs.getBoolean("tamper_digital_xez_6"));
            config.setXez7DigitalTamper(rs.getBoolean("tamper_digital_xez_7"));
            config.setXez8DigitalTamper(rs.getBoolean("tamper_digital_xez_8"));
            config.setXar9000DigitalTamper(rs.getBoolean("tamper_digital_xar_1"));
            config.setPanelDigitalTamper(rs.getBoolean("tamper_digital_central"));

            // Builds the column names tamper_rep_1 to tamper_rep_8 at runtime and passes each to
            // setRepTamper with the same 1-based index. update reads them back with
            // getRepTamper(j) over the same range, so both loops must change together if the count
            // changes.
            for (int i = 1; i <= 8; i++) {
                config.setRepTamper(i, rs.getBoolean("tamper_rep_" + i));
            }

            // update writes this column immediately after its rep tamper loop, so the two methods
            // keep the same ordering here.
            config.setProblemaDispositivosBarramentoAux(rs.getBoolean("bus_device_aux_trouble_detect"));
            config.setRemoteAccessWithMasterUser(rs.getBoolean("remote_access_with_master_user"));
            config.setRemoteAccessWithInstallerUser(rs.getBoolean("remote_access_with_installer_user"));
            // The only string column. getString returns null for SQL NULL, and that null reaches
            // the entity. update then writes null as an empty string, so a null value that is read
            // and saved comes back non-null on the next read.
            config.setRemoteAccessPassword(rs.getString("remote_access_password"));
        }
        // The result set is closed here, and the statement is always closed in the finally block.
        // The connection belongs to the caller and is left open.
        rs.close();
        // Any exception from the getters above skips this return and propagates to the caller once
        // the finally block has closed the statement.
        return config;
        } finally {
            // Under JDBC, closing a statement also closes the ResultSet it produced, which covers
            // the path where an exception skips rs.close().
            ps.close();
        }
    }

    /**
     * Always throws. There is no filtered query over config_central here, so a caller needing
     * several configurations must call readById once per client.
     */
    @Override
    public List<ConfigGeral> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        // The message differs from the one in create and delete, but the exception type is the
        // same, so callers can catch all three alike.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Overwrites every mapped column of the client's config_central row with the entity's current
     * values. There is no partial update, so the entity should be fully loaded, for example
     * through readById, or fields never filled in will be written with whatever the entity holds
     * for them. The WHERE key is e.getId(), which readById sets to the cliente_fk.
     */
    @Override
    public void update(Connection conn, ConfigGeral e) throws Exception {
        // The order of placeholders here is the binding order: 170 SET placeholders plus the
        // cliente_fk in the WHERE clause, 171 in all. Each ++i bind in the try block must line up
        // with one column here. Adding a column to the string without a bind at the same position
        // shifts every later value into the wrong column, or leaves a parameter unset and makes
        // execute fail.
        String sql = "UPDATE config_central SET "
                + "particionamento=?, "
                + "ativacao_uma_tecla=?, "
                + "bip_arme_desarme=?, "
                + "ativacao_zonas_abertas=?, "
                + "senha_seis_digitos=?, "
                + "indicacao_problemas_sirene=?, "
                + "controle_remoto_limpa_memoria=?, "
                + "sinalizacao_bateria_baixa_sf=?, "
                + "bip_ativacao_xac=?, "
                + "bip_ativacao_xat=?, "
                + "perfil_linha_telefonica=?, "
                + "bloqueio_reset=?, "
                + "bloqueio_controle_remoto=?, "
                + "bloqueio_teclado_senha_errada=?, "
                + "bloqueia_acesso_telefone=?, "
                + "bloqueia_reenvio_problemas_ativacao=?, "
                + "bloqueia_deteccao_bateria_baixa_sf=?, "
                + "bloqueia_exibicao_relogio=?, "
                + "bloqueia_protecao_bateria=?, "
                + "bloqueia_mensagem_editavel_teclado=?, "
                + "bloqueia_envio_particao_0=?, "
                + "bloqueio_cadastro_facil_disp_sf=?, "
                + "panico_silencioso_tecla_0=?, "
                + "panico_audivel_tecla_2=?, "
                + "panico_medico_tecla_5=?, "
                + "panico_incendio_tecla_8=?, "
                + "manutencao_tecla_enter=?, "
                + "iluminacao_display_ligada=?, "
                + "desabilitar_bip_tempo_entrada_saida=?, "
                + "sobrecarga_saida_auxiliar=?, "
                + "problema_dispositivos_barramento=?, "
                + "problema_sirene=?, "
                + "corte_linha_telefonica=?, "
                + "sabotagem_fiacao_sensores=?, "
                + "nao_gerar_disparos_falha=?, "
                + "habilitar_supervisao_smart=?, "
                + "disparo_sirene_supervisao_smart=?, "
                + "sensor_corte_sirene=?, "
                + "sensor_curto_circuito_sirene=?, "
                + "deteccao_corte_linha=?, "
                + "tamper_gabinete_central=?, "
                + "bloqueia_conexao_cloud=?, "
                + "tempo_saida_geral=?, "
                + "tempo_sirene_geral=?, "
                + "tempo_entrada_1=?, "
                + "tempo_entrada_2=?, "
                + "tempo_entrada_3=?, "
                + "tempo_entrada_4=?, "
                + "tempo_entrada_5=?, "
                + "tempo_entrada_6=?, "
                + "tempo_entrada_7=?, "
                + "tempo_entrada_8=?, "
                + "tempo_entrada_9=?, "
                + "tempo_entrada_10=?, "
                + "tempo_entrada_11=?, "
                + "tempo_entrada_12=?, "
                + "tempo_entrada_13=?, "
                + "tempo_entrada_14=?, "
                + "tempo_entrada_15=?, "
                + "tempo_entrada_16=?, "
                + "tempo_saida_1=?, "
                + "tempo_saida_2=?, "
                + "tempo_saida_3=?, "
                + "tempo_saida_4=?, "
                + "tempo_saida_5=?, "
                + "tempo_saida_6=?, "
                + "tempo_saida_7=?, "
                + "tempo_saida_8=?, "
                + "tempo_saida_9=?, "
                + "tempo_saida_10=?, "
                + "tempo_saida_11=?, "
                + "tempo_saida_12=?, "
                + "tempo_saida_13=?, "
                + "tempo_saida_14=?, "
                + "tempo_saida_15=?, "
                + "tempo_saida_16=?, "
                + "ligacao_sensores=?, "
                + "corrente_saida_sirene_auxiliar=?, "
                + "tempo_supervisao_periodica=?, "
                + "disp_barramento_xat_4000_lcd_1=?, "
                + "disp_barramento_xat_4000_lcd_2=?, "
                + "disp_barramento_xat_4000_lcd_3=?, "
                + "disp_barramento_xat_4000_lcd_4=?, "
                + "disp_barramento_xar_4000_smart_1=?, "
                + "disp_barramento_xar_4000_smart_2=?, "
                + "disp_barramento_xar_4000_smart_3=?, "
                + "disp_barramento_xar_4000_smart_4=?, "
                + "funcao_tecla_panico=?, "
                + "falha_supervisao_rf=?, "
                + "tamper=?, "
                + "abrir_zonas_problema_xez=?, "
                + "varredura_manual_barramento=?, "
                + "idioma_central=?, "
                + "bip_entrada_saida=?, "
                + "ativacao_sirene=?, "
                + "sirene_volume=?, "
                + "partitions_xat1=?, "
                + "partitions_xat2=?, "
                + "partitions_xat3=?, "
                + "partitions_xat4=?, "
                + "fxo8000_profile=?, "
                + "arm_beep_on_wireless_siren=?, "
                + "duress_digit=?, "
                + "integrated_siren_trigger_volume=?, "
                + "bloqueio_status=?, "
                + "atv_zonas_temporizadas_abertas=?, "
                + "habilita_bloqueio_teclado_senha_errada=?, "
                + "habilita_digit_coacao=?, "
                + "bip_sirene_atv_dtv_entrada_liga=?, "
                + "deteccao_sirene_aberta=?, "
                + "abre_setor_falha_barramento=?, "
                + "habilita_sensor_corte_sirene=?, "
                + "habilita_deteccao_curto_circuito_sirene=?, "
                + "habilita_bloqueio_reset=?, "
                + "habilita_envio_particao_0=?, "
                + "habilita_protecao_bateria=?, "
                + "habilita_botao_sincronismo=?, "
                + "habilita_abertura_setor_falha_barramento=?, "
                + "habilita_reenvio_problema_ativacao=?, "
                + "habilita_digit_coercion=?, "
                + "falha_senha_errada=?, "
                + "tamper_bracket_xat_1=?, "
                + "tamper_bracket_xat_2=?, "
                + "tamper_bracket_xat_3=?, "
                + "tamper_bracket_xat_4=?, "
                + "tamper_bracket_xat_5=?, "
                + "tamper_bracket_xat_6=?, "
                + "tamper_bracket_xat_7=?, "
                + "tamper_bracket_xat_8=?, "
                + "tamper_tampa_xez_1=?, "
                + "tamper_tampa_xez_2=?, "
                + "tamper_tampa_xez_3=?, "
                + "tamper_tampa_xez_4=?, "
                + "tamper_tampa_xez_5=?, "
                + "tamper_tampa_xez_6=?, "
                + "tamper_tampa_xez_7=?, "
                + "tamper_tampa_xez_8=?, "
                + "tamper_bracket_xar_1=?, "
                + "tamper_tampa_central=?, "
                + "falha_setor=?, "
                + "tamper_digital_xat_1=?, "
                + "tamper_digital_xat_2=?, "
                + "tamper_digital_xat_3=?, "
                + "tamper_digital_xat_4=?, "
                + "tamper_digital_xat_5=?, "
                + "tamper_digital_xat_6=?, "
                + "tamper_digital_xat_7=?, "
                + "tamper_digital_xat_8=?, "
                + "tamper_digital_xez_1=?, "
                + "tamper_digital_xez_2=?, "
                + "tamper_digital_xez_3=?, "
                + "tamper_digital_xez_4=?, "
                + "tamper_digital_xez_5=?, "
                + "tamper_digital_xez_6=?, "
                + "tamper_digital_xez_7=?, "
                + "tamper_digital_xez_8=?, "
                + "tamper_digital_xar_1=?, "
                + "tamper_digital_central=?, "
                + "tamper_rep_1=?, "
                + "tamper_rep_2=?, "
                + "tamper_rep_3=?, "
                + "tamper_rep_4=?, "
                + "tamper_rep_5=?, "
                + "tamper_rep_6=?, "
                + "tamper_rep_7=?, "
                + "tamper_rep_8=?, "
                + "bus_device_aux_trouble_detect=?, "
                + "remote_access_with_master_user=?, "
                + "remote_access_with_installer_user=?, "
                + "remote_access_password=? "
                + "WHERE "
                + "cliente_fk=?";
        // Prepared before the try, so the finally block runs only once a statement exists to
        // close.
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
        // Running parameter index. JDBC parameters are 1-based, so the pre-increment makes the
        // first bind use 1. After the 44 fixed binds through tempo_sirene_geral, i equals 44.
        int i = 0;
        ps.setBoolean(++i, e.isParticionamento());
        ps.setBoolean(++i, e.isAtivacaoUmaTecla());
        ps.setBoolean(++i, e.isBipArmeDesarme());
        ps.setBoolean(++i, e.isAtivacaoZonasAbertas());
        ps.setBoolean(++i, e.isSenhaSeisDigitos());
        ps.setBoolean(++i, e.isIndicacaoProblemasSirene());
        ps.setBoolean(++i, e.isControleRemotoLimpaMemoria());
        ps.setBoolean(++i, e.isSinalizacaoBateriaBaixaSf());
        ps.setBoolean(++i, e.isBipAtivacaoXac());
        ps.setBoolean(++i, e.isBipAtivacaoXat());
        // One of the few int binds among the flags; setInt here must match the int read by
        // readById for the same column.
        ps.setInt(++i, e.getPerfilLinhaTelefonica());
        ps.setBoolean(++i, e.isBloqueioReset());
        ps.setBoolean(++i, e.isBloqueioControleRemoto());
        ps.setBoolean(++i, e.isBloqueioTecladoSenhaErrada());
        ps.setBoolean(++i, e.isBloqueiaAcessoTelefone());
        ps.setBoolean(++i, e.isBloqueiaReenvioProblemasAtivacao());
        ps.setBoolean(++i, e.isBloqueiaDeteccaoBateriaBaixaSf());
        ps.setBoolean(++i, e.isBloqueiaExibicaoRelogio());
        ps.setBoolean(++i, e.isBloqueiaProtecaoBateria());
        ps.setBoolean(++i, e.isBloqueiaMensagemEditavelTeclado());
        ps.setBoolean(++i, e.isBloqueiaEnvioParticao0());
        ps.setBoolean(++i, e.isBloqueioCadastroFacilDispSf());
        ps.setBoolean(++i, e.isPanicoSilenciosoTecla0());
        ps.setBoolean(++i, e.isPanicoAudivelTecla2());
        ps.setBoolean(++i, e.isPanicoMedicoTecla5());
        ps.setBoolean(++i, e.isPanicoIncendioTecla8());
        ps.setBoolean(++i, e.isManutencaoTeclaEnter());
        ps.setBoolean(++i, e.isIluminacaoDisplayLigada());
        ps.setBoolean(++i, e.isDesabilitarBipTempoEntradaSaida());
        ps.setBoolean(++i, e.isSobrecargaSaidaAuxiliar());
        ps.setBoolean(++i, e.isProblemaDispositivosBarramento());
        ps.setBoolean(++i, e.isProblemaSirene());
        ps.setBoolean(++i, e.isCorteLinhaTelefonica());
        ps.setBoolean(++i, e.isSabotagemFiacaoSensores());
        ps.setBoolean(++i, e.isNaoGerarDisparosFalha());
        ps.setBoolean(++i, e.isHabilitarSupervisaoSmart());
        ps.setBoolean(++i, e.isDisparoSireneSupervisaoSmart());
        ps.setBoolean(++i, e.isSensorCorteSirene());
        ps.setBoolean(++i, e.isSensorCurtoCircuitoSirene());
        ps.setBoolean(++i, e.isDeteccaoCorteLinha());
        ps.setBoolean(++i, e.isTamperGabineteCentral());
        ps.setBoolean(++i, e.isBloqueiaConexaoCloud());
        ps.setInt(++i, e.getTempoSaidaGeral());
        ps.setInt(++i, e.getTempoSireneGeral());
        // Entry times 1 to 16 take parameters 45 to 60, matching tempo_entrada_1 to
        // tempo_entrada_16 in the SQL.
        for (int j = 1; j <= 16; j++) {
            ps.setInt(++i, e.getEntryTime(j));
        }
        // Exit times then take parameters 61 to 76; for example, j = 1 binds parameter 61 to
        // tempo_saida_1.
        for (int j = 1; j <= 16; j++) {
            ps.setInt(++i, e.getExitTime(j));
        }
        // From here the binds go one per column again, starting at parameter 77. After the central
        // digital tamper bind, i reaches 158.
        ps.setInt(++i, e.getLigacaoSensores());
        ps.setInt(++i, e.getCorrenteSaidaSireneAuxiliar());
        ps.setInt(++i, e.getTempoSupervisaoPeriodica());
        ps.setBoolean(++i, e.isDispBarramentoXat4000Lcd1());
        ps.setBoolean(++i, e.isDispBarramentoXat4000Lcd2());
        ps.setBoolean(++i, e.isDispBarramentoXat4000Lcd3());
        ps.setBoolean(++i, e.isDispBarramentoXat4000Lcd4());
        ps.setBoolean(++i, e.isDispBarramentoXar4000Smart1());
        ps.setBoolean(++i, e.isDispBarramentoXar4000Smart2());
        ps.setBoolean(++i, e.isDispBarramentoXar4000Smart3());
        ps.setBoolean(++i, e.isDispBarramentoXar4000Smart4());
        ps.setInt(++i, e.getFuncaoTeclaPanico());
        ps.setBoolean(++i, e.isFalhaSupervisaoRf());
        // Bound to the plain tamper column, the same pairing readById uses with
        // setTamperDispositvos.
        ps.setBoolean(++i, e.isTamperDispositvos());
        ps.setBoolean(++i, e.isAbrirZonasFalhaxez());
        ps.setBoolean(++i, e.isVarreduraManualBarramento());
        ps.setInt(++i, e.getIdiomaCentral());
        ps.setBoolean(++i, e.isBipEntradaSaida());
        ps.setBoolean(++i, e.isSireneOpcoes());
        ps.setInt(++i, e.getSireneVolume());
        ps.setInt(++i, e.getXat1partitions());
        ps.setInt(++i, e.getXat2partitions());
        ps.setInt(++i, e.getXat3partitions());
        ps.setInt(++i, e.getXat4partitions());
        ps.setBoolean(++i, e.isSensitiveProfileFxo8000());
        ps.setBoolean(++i, e.isArmBeepOnWirelessSiren());
        ps.setInt(++i, e.getDuressDigit());
        ps.setInt(++i, e.getIntegratedSirenTriggerVolume());
        // Feeds the bloqueio_status column, matching the setHabilitaBloqueioStatusCentral pairing
        // in readById.
        ps.setBoolean(++i, e.isHabilitaBloqueioStatusCentral());
        ps.setBoolean(++i, e.isAtvZonasTemporizadasAberta());
        ps.setBoolean(++i, e.isHabilitaBloqueioTecladoSenhaErrada());
        ps.setBoolean(++i, e.isHabilitaDigitoCoacao());
        ps.setBoolean(++i, e.isBipSireneAtvDtvEntradaLiga());
        ps.setBoolean(++i, e.isDeteccaoSireneAberta());
        ps.setBoolean(++i, e.isAbreSetorFalhaBarramento());
        ps.setBoolean(++i, e.isHabilitaSensorCorteSirene());
        ps.setBoolean(++i, e.isHabilitaDeteccaoCurtoCircuitoSirene());
        ps.setBoolean(++i, e.isHabilitaBloqueioReset());
        ps.setBoolean(++i, e.isHabilitaEnvioParticao0());
        ps.setBoolean(++i, e.isHabilitaProtecaoBateria());
        ps.setBoolean(++i, e.isHabilitaBotaoSincronismo());
        ps.setBoolean(++i, e.isHabilitaAberturaSetorFalhaBarramento());
        ps.setBoolean(++i, e.isHabilitaReenvioProblemaAtivacao());
        ps.setBoolean(++i, e.isHabilitaDigitoCoacao());
        ps.setBoolean(++i, e.isFalhaSenhaErrada());
        // Bracket, lid and digital tamper flags are bound in exactly the order readById reads
        // them, each group numbered 1 to 8 before the single xar and central entries.
        ps.setBoolean(++i, e.isXat1BracketTamper());
        ps.setBoolean(++i, e.isXat2BracketTamper());
        ps.setBoolean(++i, e.isXat3BracketTamper());
        ps.setBoolean(++i, e.isXat4BracketTamper());
        ps.setBoolean(++i, e.isXat5BracketTamper());
        ps.setBoolean(++i, e.isXat6BracketTamper());
        ps.setBoolean(++i, e.isXat7BracketTamper());
        ps.setBoolean(++i, e.isXat8BracketTamper());
        ps.setBoolean(++i, e.isXez1LidTamper());
        ps.setBoolean(++i, e.isXez2LidTamper());
        ps.setBoolean(++i, e.isXez3LidTamper());
        ps.setBoolean(++i, e.isXez4LidTamper());
        ps.setBoolean(++i, e.isXez5LidTamper());
        ps.setBoolean(++i, e.isXez6LidTamper());
        ps.setBoolean(++i, e.isXez7LidTamper());
        ps.setBoolean(++i, e.isXez8LidTamper());
        ps.setBoolean(++i, e.isXar9000BracketTamper());
        ps.setBoolean(++i, e.isPanelLidTamper());
        ps.setBoolean(++i, e.isFalhaSetor());
        ps.setBoolean(++i, e.isXat1DigitalTamper());
        ps.setBoolean(++i, e.isXat2DigitalTamper());
        ps.setBoolean(++i, e.isXat3DigitalTamper());
        ps.setBoolean(++i, e.isXat4DigitalTamper());
        ps.setBoolean(++i, e.isXat5DigitalTamper());
        ps.setBoolean(++i, e.isXat6DigitalTamper());
        ps.setBoolean(++i, e.isXat7DigitalTamper());
        ps.setBoolean(++i, e.isXat8DigitalTamper());
        ps.setBoolean(++i, e.isXez1DigitalTamper());
        ps.setBoolean(++i, e.isXez2DigitalTamper());
        ps.setBoolean(++i, e.isXez3DigitalTamper());
        ps.setBoolean(++i, e.isXez4DigitalTamper());
        ps.setBoolean(++i, e.isXez5DigitalTamper());
        ps.setBoolean(++i, e.isXez6DigitalTamper());
        ps.setBoolean(++i, e.isXez7DigitalTamper());
        ps.setBoolean(++i, e.isXez8DigitalTamper());
        ps.setBoolean(++i, e.isXar9000DigitalTamper());
        ps.setBoolean(++i, e.isPanelDigitalTamper());
        // The eight rep tamper flags take parameters 159 to 166, using the same 1-to-8 indices
        // readById uses to build the tamper_rep_ column names.
        for (int j = 1; j <= 8; j++) {
            ps.setBoolean(++i, e.getRepTamper(j));
        }
        // Parameters 167 to 169 are the three boolean flags just before the password.
        ps.setBoolean(++i, e.isProblemaDispositivosBarramentoAux());
        ps.setBoolean(++i, e.isRemoteAccessWithMasterUser());
        ps.setBoolean(++i, e.isRemoteAccessWithInstallerUser());
        // Parameter 170. A null password is sent as an empty string, so this method never writes
        // SQL NULL to the column.
        ps.setString(++i, e.getRemoteAccessPassword() == null ? "" : e.getRemoteAccessPassword());
        // Parameter 171, the WHERE value: the entity's id is used as the cliente_fk, matching how
        // readById sets it.
        ps.setLong(++i, e.getId());
        // The affected-row count is not checked. If no row has this cliente_fk, the statement
        // still succeeds and nothing changes, with no error raised.
        ps.execute();
        } finally {
            // Runs on success and on failure. The connection, and its commit or autocommit state,
            // is left to the caller.
            ps.close();
        }
    }

    /**
     * Always throws, so rows are never removed through this class.
     */
    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
