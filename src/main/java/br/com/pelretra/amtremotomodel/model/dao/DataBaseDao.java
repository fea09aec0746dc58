/*
 * Creates and upgrades the application's PostgreSQL database, and can end other sessions on it.
 * atualizarBancoCliente drives the work: it loads the schema script from the classpath into
 * sOldSqlScrip, runs that script on an empty public schema and reads the stored version. For
 * versions below 5 it then runs the legacy pass through atualizarTrigger and atualizarBanco. After
 * that it passes the version to updateDataBase, which chains the numbered migration classes and
 * commits after each one. The legacy pass is a fixed sequence of check-then-alter pairs, seed
 * inserts and per-client PGM backfills. Each helper opens, commits and closes its own
 * ConnectionManager connection. A missing database is created over a direct server connection and
 * then scripted.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.service.BasePGMService;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV10;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV11;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV12;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV13;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV14;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV15;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV16;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV17;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV18;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV19;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV2;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV20;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV21;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV22;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV23;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV24;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV25;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV26;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV27;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV28;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV29;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV3;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV30;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV31;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV32;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV33;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV34;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV35;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV36;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV37;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV38;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV39;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV4;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV5;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV6;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV7;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV8;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV9;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.service.BackupService;
import br.com.pelretra.amtremotomodel.uteis.ScriptBanco;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 *
 * Classe responsavel por criar, atualizar e disconetar do banco
 *
 */
public class DataBaseDao {

    /**
     * Classpath path of the full schema script. The leading slash makes Class.getResourceAsStream
     * resolve it from the classpath root instead of this class's package. getSqlFile loads the
     * text into sOldSqlScrip. The same text is run on an empty schema and is also passed as the
     * fallback script to atualizarBanco and atualizarTrigger.
     */
    public static final String OLD_SQL_SCRIPT_SQL = "/old-script-sql.sql";
    private static final String MASCARA_HORA = "00:00";
    private static final String MASCARA_DATA = "01/01";

    /**
     * Keys for the lookup map that atualizarBanco builds. Each key holds one check/DDL pair, and a
     * repeated put for the same key keeps only the pair put last.
     */
    private enum columnsDatabase {
        ETHERNET, COMUNICACAO_EVENTO_GUARDIAN_1, COMUNICACAO_EVENTO_GUARDIAN_2, EVENTOS_PUSH_TIPO, EVENTOS_PUSH_NOME, EVENTOS_ABERTURA_NOME,
        EVENTOS_FECHAMENTO_NOME, GPRS_HABILITAR_MODO_SOMENTE_SMS, CONFIG_CENTRAL
    }

    /**
     * Holds the schema script once atualizarBancoCliente has loaded it, and stays empty until
     * then. createDataBase reads it after creating the database, so that method depends on
     * atualizarBancoCliente having set it first. Because it is static, every instance and every
     * thread sees the same value.
     */
    public static String sOldSqlScrip = "";

    /**
     * Creates dispositivos_sem_fio with deletes cascading from both cliente and central. The OWNER
     * TO part concatenates the result of ServiceLocator.getDabataseUsername(). A method call is
     * not a compile-time constant, so the string is built once in the static initializer. The
     * locator must therefore already answer when DataBaseDao is first loaded, and later changes to
     * the username are not picked up.
     */
    private static final String CREATE_TABLE_DISPOSITIVOS_SEM_FIO = "CREATE TABLE dispositivos_sem_fio\n" +
            "(\n" +
            " id serial,\n" +
            "  cliente_fk bigint NOT NULL,\n" +
            "  central_fk bigint NOT NULL,\n" +
            "  id_dispositivo bigint NOT NULL,\n" +
            "  indice integer NOT NULL,\n" +
            "  codigo character varying(100) NOT NULL,\n" +
            "  CONSTRAINT dispositivos_sem_fio_pkey PRIMARY KEY (id),\n" +
            "  CONSTRAINT dispositivos_sem_fio_cliente_fk FOREIGN KEY (cliente_fk)\n" +
            "      REFERENCES cliente (id) MATCH SIMPLE\n" +
            "      ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
            "  CONSTRAINT dispositivos_sem_fio_central_fk FOREIGN KEY (central_fk)\n" +
            "      REFERENCES central (id) MATCH SIMPLE\n" +
            "      ON UPDATE NO ACTION ON DELETE CASCADE\n" +
            ")\n" +
            "WITH (\n" +
            "  OIDS=FALSE\n" +
            ");\n" +
            "ALTER TABLE dispositivos_sem_fio\n" +
            "  OWNER TO " + ServiceLocator.getDabataseUsername() + ";";

    /**
     * Creates pgm_auto_atv_dtv keyed by (cliente_fk, id_pgm), so a client holds at most one row
     * per PGM number. Every flag defaults to false, every time column to '00:00' and every holiday
     * column to '01/01'. Rows are removed when their client is deleted. As with the
     * wireless-device table, the owner name is fixed when the class loads.
     */
    private static final String CREATE_TABLE_PGM_AUTO_ATV_DTV = "CREATE TABLE pgm_auto_atv_dtv\n" +
            "(\n" +
            "  cliente_fk bigint NOT NULL,\n" +
            "  id_pgm integer NOT NULL,\n" +
            "  atv_domingo boolean DEFAULT false,\n" +
            "  atv_segunda boolean DEFAULT false,\n" +
            "  atv_terca boolean DEFAULT false,\n" +
            "  atv_quarta boolean DEFAULT false,\n" +
            "  atv_quinta boolean DEFAULT false,\n" +
            "  atv_sexta boolean DEFAULT false,\n" +
            "  atv_sabado boolean DEFAULT false,\n" +
            "  atv_feriados boolean DEFAULT false,\n" +
            "  dtv_domingo boolean DEFAULT false,\n" +
            "  dtv_segunda boolean DEFAULT false,\n" +
            "  dtv_terca boolean DEFAULT false,\n" +
            "  dtv_quarta boolean DEFAULT false,\n" +
            "  dtv_quinta boolean DEFAULT false,\n" +
            "  dtv_sexta boolean DEFAULT false,\n" +
            "  dtv_sabado boolean DEFAULT false,\n" +
            "  dtv_feriados boolean DEFAULT false,\n" +
            "  atv_horario_domingo character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_segunda character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_terca character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_quarta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_quinta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_sexta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_sabado character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  atv_horario_feriados character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_domingo character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_segunda character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_terca character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_quarta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_quinta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_sexta character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_sabado character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  dtv_horario_feriados character varying(5) DEFAULT '00:00'::character varying,\n" +
            "  feriado_1 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_2 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_3 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_4 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_5 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_6 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_7 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_8 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_9 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  feriado_10 character varying(5) DEFAULT '01/01'::character varying,\n" +
            "  CONSTRAINT pgm_auto_atv_dtv_pkey PRIMARY KEY (cliente_fk, id_pgm),\n" +
            "  CONSTRAINT pgm_auto_atv_dtv_cliente_fk FOREIGN KEY (cliente_fk)\n" +
            "      REFERENCES cliente (id) MATCH SIMPLE\n" +
            "      ON UPDATE NO ACTION ON DELETE CASCADE\n" +
            ")\n" +
            "WITH (\n" +
            "  OIDS=FALSE\n" +
            ");\n" +
            "ALTER TABLE pgm_auto_atv_dtv\n" +
            "  OWNER TO " + ServiceLocator.getDabataseUsername() + ";";

    /**
     * Checks against INFORMATION_SCHEMA.COLUMNS that set only TABLE_NAME turn true as soon as the
     * table has any column, so they work as table checks. PostgreSQL labels the result column of a
     * bare EXISTS 'exists', and updateDatabase reads the result by that label.
     */
    private static final String EXISTS_TABLE_WIFI = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'wifi');";

    /**
     * Creates wifi with one row per client, since cliente_fk is the primary key, and gives the
     * address columns defaults. Rows go away with their client. queryWifi8000 pairs it with the
     * check above, so it runs only while the table is missing.
     */
    private static final String ADD_TABLE_WIFI = "CREATE TABLE wifi" +
            " ( cliente_fk BIGINT NOT NULL," +
            " ip_wifi VARCHAR (15) not null default '0.0.0.0',"+
            " mascara_wifi VARCHAR (15) not null default '0.0.0.0',"+
            " gateway_wifi VARCHAR (15)not null default '0.0.0.0',"+
            " servidor_dns_1_wifi VARCHAR (15) not null default '8.8.8.8',"+
            " servidor_dns_2_wifi VARCHAR (15) not null default '8.8.4.4',"+
            " wifi_ssid_wifi varchar(35) default '',"+
            "PRIMARY KEY (cliente_fk),"+
            "CONSTRAINT wifi_cliente_fk FOREIGN KEY (cliente_fk)"+
            "REFERENCES cliente (id) MATCH SIMPLE"+
            " ON UPDATE NO ACTION ON DELETE CASCADE);";

    private static final String EXISTS_TABLE_MENSAGEM = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'mensagem');";

    /**
     * Creates mensagem with one row per client and deletes cascading from cliente. queryMensagens
     * runs it only while its table check reads false.
     */
    private static final String ADD_TABLE_MENSAGEM = "CREATE TABLE mensagem" +
            " ( cliente_fk BIGINT NOT NULL," +
            " nome_central VARCHAR(20) ,"+
            " mensagem_teclado VARCHAR (30) ,"+
            " mensagem_incendio_sem_fio VARCHAR (20) ,"+
            "PRIMARY KEY (cliente_fk),"+
            "CONSTRAINT mensagem_cliente_fk FOREIGN KEY (cliente_fk)"+
            "REFERENCES cliente (id) MATCH SIMPLE"+
            " ON UPDATE NO ACTION ON DELETE CASCADE);";


    /**
     * There is one check per partition letter, E through P. Each check is paired with the matching
     * ADD_COLUMNS_ENTRADA_LIGA_x, so a column is added only when its own check is false. A
     * database that already has some of the letters gets only the missing ones.
     */
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_E = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_e');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_F = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_f');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_G = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_g');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_H = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_h');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_I = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_i');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_J = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_j');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_K = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_k');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_L = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_l');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_M = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_m');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_N = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_n');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_O = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_o');";
    private static final String EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_P = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona_config' AND  COLUMN_NAME = 'entrada_liga_particao_p');";


    private static final String EXISTS_COLUMNS_TAMPER_GABINETE_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'tamper_gabinete_central');";


    private static final String ADD_COLUMNS_TAMPER_GABINETE_CENTRAL = "ALTER TABLE config_central " +
            "ADD COLUMN tamper_gabinete_central  boolean;";

    /**
     * These twelve ALTERs add nullable boolean columns without a default. Rows already in
     * zona_config read NULL in each new column until the row is written.
     */
    private static final String ADD_COLUMNS_ENTRADA_LIGA_E = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_e  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_F = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_f  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_G = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_g  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_H = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_h  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_I = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_i  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_J = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_j  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_K = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_k  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_L = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_l  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_M = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_m  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_N = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_n  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_O = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_o  boolean;";

    private static final String ADD_COLUMNS_ENTRADA_LIGA_P = "ALTER TABLE zona_config " +
            "ADD COLUMN entrada_liga_particao_p  boolean;";

    /**
     * Negated check, aliased as 'exists' so updateDatabase reads it the same way as the others. It
     * is true when qtd_eventos_fechamento is absent. updateDatabase runs the paired statement only
     * when the label reads false, so the UPDATE runs exactly when the column is already present,
     * and it runs again on every pass.
     */
    private static final String EXISTS_COLUMNS_EVENTOS_CENTRAL = "select NOT EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'central' AND  COLUMN_NAME = 'qtd_eventos_fechamento') as exists;";
    /**
     * Sets both event counts for central id 1 only. It is paired with the negated check above
     * instead of with a column add.
     */
    private static final String UPDATE_COLUMNS_EVENTOS_CENTRAL = "UPDATE central  " +
            "SET qtd_eventos_fechamento = 27, qtd_eventos_abertura = 43 WHERE central.id = 1;";


    private static final String EXISTS_COLUMNS_TEMPO_TABLE_PGM = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'pgm' AND  COLUMN_NAME = 'tempo_ligada');";

    private static final String ADD_COLUMNS_TEMPO_TABLE_PGM = "ALTER TABLE pgm " +
            "ADD COLUMN tempo_ligada integer;";


    private static final String EXISTS_COLUMNS_NOME_TABLE_PGM = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'pgm' AND  COLUMN_NAME = 'nome');";

    private static final String ADD_COLUMNS_NOME_TABLE_PGM = "ALTER TABLE pgm " +
            "ADD COLUMN nome character varying;";

    /**
     * The remaining checks and ALTERs follow the same pattern: the table and column names in the
     * check match the ALTER it is paired with further down.
     */
    private static final String EXISTS_COLUMNS_HABILITAR_MODO_SOMENTE_SMS_TABLE_GPRS = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'gprs' AND  COLUMN_NAME = 'habilitar_modo_somente_sms');";

    private static final String EXISTS_COLUMNS_EVENTOS_ABERTURA_TABLE_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'central' AND  COLUMN_NAME = 'qtd_eventos_abertura');";

    private static final String EXISTS_COLUMNS_EVENTOS_FECHAMENTO_TABLE_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'central' AND  COLUMN_NAME = 'qtd_eventos_fechamento');";

    private static final String EXISTS_COLUMNS_EVENTO_GUARDIAN_1_TABLE_MONITORAMENTO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'monitoramento' AND  COLUMN_NAME = 'eventos_guardian_1');";

    private static final String EXISTS_COLUMNS_EVENTO_GUARDIAN_2_TABLE_MONITORAMENTO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'monitoramento' AND  COLUMN_NAME = 'eventos_guardian_2');";

    private static final String EXISTS_COLUMNS_TIPO_TABLE_EVENTOS_PUSH = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'eventos_push' AND  COLUMN_NAME = 'tipo');";

    private static final String EXISTS_COLUMNS_NOME_TABLE_EVENTOS_PUSH = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'eventos_push' AND  COLUMN_NAME = 'nome');";

    private static final String EXISTS_COLUMNS_WIFI_ATIVO_TABLE_ETHERNET = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'ethernet' AND  COLUMN_NAME = 'wifi_ativo');";

    private static final String EXISTS_COLUMNS_BIP_ENTRADA_SAIDA_TABLE_CONFIG_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'bip_entrada_saida');";
    private static final String EXISTS_COLUMNS_PARTICOES_TABLE_PGM = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'pgm' AND  COLUMN_NAME = 'particoes');";

    /**
     * verifyScriptBd uses this check on usuario to decide whether the schema script has already
     * been applied.
     */
    private static final String EXISTS_TABLE_USUARIO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'usuario');";

    private static final String EXISTS_COLUMNS_ATIVACAO_SIRENE_TABLE_CONFIG_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'ativacao_sirene');";
    private static final String EXISTS_COLUMNS_SIRENE_VOLUME_TABLE_CONFIG_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'sirene_volume');";


    private static final String EXISTS_TABLE_PGM_AUTO_ATV_DTV = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'pgm_auto_atv_dtv');";


    private static final String EXISTS_TABLE_DISPOSITIVOS_SEM_FIO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'dispositivos_sem_fio');";

    /**
     * Checks a column of config_auto_atv_dtv, a table this class never creates. If that table is
     * missing, the check reads false, the paired ALTER throws, and updateDatabase rolls back and
     * logs.
     */
    private static final String EXISTS_COLUMNS_HABILITAR_SINCRONISMO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE " +
            "TABLE_NAME = 'config_auto_atv_dtv' AND  COLUMN_NAME = 'habilitar_sincronismo');";
    private static final String ADD_COLUMNS_HABILITAR_SINCRONISMO = "ALTER TABLE config_auto_atv_dtv " +
            "ADD COLUMN habilitar_sincronismo boolean default false;";

    /**
     * Adds wifi_ativo as a boolean defaulting to true. seleDataTypeTableEthernet later retypes it
     * to character varying and stores '1' in every row, so after a full pass the column holds
     * text.
     */
    private static final String ADD_COLUMNS_WIFI_ATIVO_TABLE_ETHERNET = "ALTER TABLE ethernet " +
            "ADD COLUMN wifi_ativo boolean default true;";


    private static final String ADD_COLUMNS_PARTICOES_TABLE_PGM = "ALTER TABLE pgm " +
            "ADD COLUMN particoes integer;";

    private static final String ADD_COLUMNS_BIP_ENTRADA_SAIDA_TABLE_CONFIG_CENTRAL = "ALTER TABLE config_central " +
            "ADD COLUMN bip_entrada_saida boolean default false;";

    /**
     * Insert templates that insertCodigoEventos binds once per client. The only parameter is
     * cliente_fk; id_evento and tipo are fixed in the text.
     */
    private static final String INSERT_ROW_CODIGO_EVENT = "INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) " +
            "VALUES (?, 22, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA');";

    /**
     * Returns the data type name of ethernet.wifi_ativo, or no row when the column is absent.
     * seleDataTypeTableEthernet compares the result with 'boolean'.
     */
    private static final String SELECT_DATA_TYPE_COLUMN_WIFI_ATIVO_TABLE_ETHERNET = "select data_type FROM " +
            "information_schema.columns where table_name = 'ethernet' and column_name = 'wifi_ativo';";
    private static final String ALTER_TABLE_ETHERNET_ALTER_COLUMN_WIFI_ATIVO = "ALTER TABLE public.ethernet " +
            "ALTER COLUMN wifi_ativo TYPE character varying;";
    /**
     * WHERE 1=1 matches every row, so every ethernet row gets '1'.
     */
    private static final String UPDATE_TABLE_ETHERNET_COLUMN_WIFI_ATIVO = "UPDATE public.ethernet SET wifi_ativo='1' WHERE 1=1;";
    private static final String INSERT_ROW_CODIGO_EVENT_2 = "INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) " +
            "VALUES (?, 23, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA');";
    /**
     * These five insert into eventos_push with tipo 0. atualizarBanco drives them with the client
     * list taken from eventos_push itself, while the two codigo_eventos inserts above use the
     * client list from codigo_eventos.
     */
    private static final String INSERT_ROW_CODIGO_EVENT_3 = "INSERT INTO eventos_push(cliente_fk, id_evento, tipo, nome) " +
            "VALUES (?, 62, 0, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_38');";
    private static final String INSERT_ROW_CODIGO_EVENT_4 = "INSERT INTO eventos_push(cliente_fk, id_evento, tipo, nome) " +
            "VALUES (?, 63, 0, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_39');";
    private static final String INSERT_ROW_CODIGO_EVENT_5 = "INSERT INTO eventos_push(cliente_fk, id_evento, tipo, nome) " +
            "VALUES (?, 64, 0, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_40');";
    private static final String INSERT_ROW_CODIGO_EVENT_6 = "INSERT INTO eventos_push(cliente_fk, id_evento, tipo, nome) " +
            "VALUES (?, 65, 0, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_41');";
    private static final String INSERT_ROW_CODIGO_EVENT_7 = "INSERT INTO eventos_push(cliente_fk, id_evento, tipo, nome) " +
            "VALUES (?, 66, 0, 'CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_42');";
    private static final String ALTER_TABLE_CODIGO_EVENTOS = "ALTER TABLE codigo_eventos " +
            "ALTER COLUMN codigo_evento TYPE varchar(5);";

    private static final String ADD_COLUMNS_ATIVACAO_SIRENE_TABLE_CONFIG_CENTRAL = "ALTER TABLE config_central " +
            "ADD COLUMN ativacao_sirene boolean default false;";
    private static final String ADD_COLUMNS_SIRENE_VOLUME_TABLE_CONFIG_CENTRAL = "ALTER TABLE config_central " +
            "ADD COLUMN sirene_volume integer default 1;";


    /**
     * insertRowEventoAberturaSistema inserts this once per client, and only after
     * updateIdEventoCodigoEventos has deleted at least one older row of the same tipo.
     */
    private static final String INSERT_ROW_CODIGO_EVENT_ABERTURA_SISTEMA = "INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) " +
            "VALUES (?, 24, 'CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA');";
    /**
     * Lists which of the ids 1, 4, 12 and 22 still carry tipo ABERTURA_SISTEMA, in ascending
     * order. The group by collapses the copies held by different clients, so each id comes back
     * once and is deleted once.
     */
    private static final String SELECT_IN_EVENTO_CODIGO_EVENTOS = "select id_evento from codigo_eventos " +
            "where tipo = 'CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA' and id_evento in(1,4,12,22) group by id_evento order by id_evento asc;";
    /**
     * The distinct client keys found in codigo_eventos, highest first. A client with no row there
     * receives none of the inserted events.
     */
    private static final String SELECT_CLIENTE_FK_CODIGO_EVENTOS = "select cliente_fk from codigo_eventos group by cliente_fk order by cliente_fk desc;";
    private static final String SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH = "select cliente_fk from eventos_push group by cliente_fk order by cliente_fk desc;";
    /**
     * The WHERE has no cliente_fk condition, so one execution deletes the id for every client at
     * once.
     */
    private static final String DELETE_ROW_CODIGO_EVENT_ABERTURA_SISTEMA = "DELETE FROM public.codigo_eventos " +
            "WHERE id_evento = ? and tipo='CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA';";

    /**
     * Each pair reads and writes the PGM count of one model name. The UPDATE touches every central
     * row with that model, while the reader looks only at the first row returned.
     */
    private static final String SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000 = "select qtd_pgm from central where modelo = 'AMT 8000';";
    private static final String UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000 = "UPDATE central SET qtd_pgm=? WHERE modelo= 'AMT 8000';";
    private static final String SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000_PRO = "select qtd_pgm from central where modelo = 'AMT 8000 PRO';";
    private static final String UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000_PRO = "UPDATE central SET qtd_pgm=? WHERE modelo = 'AMT 8000 PRO';";
    private static final String SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000_LITE = "select qtd_pgm from central where modelo = 'AMT 8000 LITE';";
    private static final String UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000_LITE = "UPDATE central SET qtd_pgm=? WHERE modelo = 'AMT 8000 LITE';";
    /**
     * Returns one row per client with its central's id, model and PGM count. The inner join drops
     * clients whose central_fk matches no central row, and WHERE 1 = 1 filters nothing.
     */
    private static final String SELECT_CLIENTE_MODELO_CENTRAL_QTDE_PGM = "select " +
            "cli.id cli_id, ctr.id ctr_id, ctr.modelo ctr_modelo, ctr.qtd_pgm ctr_qtd_pgm " +
            "from cliente cli join central ctr on ctr.id = cli.central_fk " +
            "where 1 = 1 order by cli.id asc;";

    /**
     * insertPgmAutoAtvDtv only tests whether a first row comes back, so any single row counts as
     * the client being present.
     */
    private static final String SELECT_EXISTS_ROWS_CLIENTE_TABLE_PGM_AUTO_ATV_DTV = "select * from pgm_auto_atv_dtv where cliente_fk = ?";

    /**
     * The LEFT JOIN combined with pgm.cliente_fk IS NULL keeps only clients that have no pgm row
     * at all. A client that has some of its PGMs but not all of them does not appear here.
     */
    private static final String SELECT_CLIENTES_NOT_EXISTS_IN_TABLE_PGM = "SELECT cli.id, ctr.qtd_pgm " +
            "FROM cliente cli " +
            "JOIN central ctr ON " +
            "ctr.id = cli.central_fk " +
            "LEFT JOIN pgm ON " +
            "pgm.cliente_fk = cli.id " +
            "WHERE pgm.cliente_fk IS NULL " +
            "GROUP BY cli.id, ctr.qtd_pgm " +
            "ORDER BY cli.id ASC;";


    private static final String ADD_COLUMNS_EVENTO_GUARDIAN_1_TABLE_MONITORAMENTO = "ALTER TABLE monitoramento " +
            "ADD COLUMN eventos_guardian_1 boolean default false;";

    private static final String ADD_COLUMNS_EVENTO_GUARDIAN_2_TABLE_MONITORAMENTO = "ALTER TABLE monitoramento " +
            "ADD COLUMN eventos_guardian_2 boolean default false;";

    private static final String ADD_COLUMNS_TIPO_TABLE_EVENTOS_PUSH = "ALTER TABLE eventos_push " +
            "ADD COLUMN tipo int;";

    private static final String ADD_COLUMNS_NOME_TABLE_EVENTOS_PUSH = "ALTER TABLE eventos_push " +
            "ADD COLUMN nome character varying;";

    private static final String ADD_COLUMNS_HABILITAR_MODO_SOMENTE_SMS_NOME_TABLE_GPRS = "ALTER TABLE gprs " +
            "ADD COLUMN  habilitar_modo_somente_sms boolean default false;";

    /**
     * Multi-statement text sent in one Statement.execute. The ALTER adds qtd_eventos_abertura and
     * the UPDATEs then fill it for each listed central id. Rows whose id is not listed keep NULL.
     */
    private static final String ADD_COLUMNS_NOME_TABLE_CENTRAL_EVENTOS_ABERTURA = "ALTER TABLE central " +
            "ADD COLUMN qtd_eventos_abertura int;" +
            "UPDATE central set qtd_eventos_abertura = 43 where id = 1;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 2;\n" +
            "UPDATE central set qtd_eventos_abertura = 0 where id = 3;\n" +
            "UPDATE central set qtd_eventos_abertura = 36 where id = 4;\n" +
            "UPDATE central set qtd_eventos_abertura = 0 where id = 11;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 5;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 6;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 7;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 8;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 9;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 10;\n" +
            "UPDATE central set qtd_eventos_abertura = 43 where id = 14;\n" +
            "UPDATE central set qtd_eventos_abertura = 37 where id = 15;\n" +
            "UPDATE central set qtd_eventos_abertura = 43 where id = 16;";

    /**
     * Same shape as the opening-event text, for qtd_eventos_fechamento and the same list of
     * central ids.
     */
    private static final String ADD_COLUMNS_NOME_TABLE_CENTRAL_EVENTOS_FECHAMENTO= "ALTER TABLE central " +
            "ADD COLUMN qtd_eventos_fechamento int;" +
            "UPDATE central set qtd_eventos_fechamento = 27 where id = 1;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 2;\n" +
            "UPDATE central set qtd_eventos_fechamento = 0 where id = 3;\n" +
            "UPDATE central set qtd_eventos_fechamento = 20 where id = 4;\n" +
            "UPDATE central set qtd_eventos_fechamento = 0 where id = 11;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 5;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 6;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 7;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 8;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 9;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 10;\n" +
            "UPDATE central set qtd_eventos_fechamento = 27 where id = 14;\n" +
            "UPDATE central set qtd_eventos_fechamento = 21 where id = 15;\n" +
            "UPDATE central set qtd_eventos_fechamento = 27 where id = 16;";

    /**
     * Check/DDL pair consumed by updateDatabase. Element 0 is a query whose 'exists' column
     * decides; element 1 runs only when that reads false. Every array below uses this layout.
     */
    private static final String[] queryUpdateQuantidadeEventosOpenClosed = new String[] {
            EXISTS_COLUMNS_EVENTOS_CENTRAL,
            UPDATE_COLUMNS_EVENTOS_CENTRAL
    };


    private static final String EXISTS_COLUMNS_ABRIR_ZONAS_PROBLEMA_XEZ = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'abrir_zonas_problema_xez');";

    private static final String ADD_COLUMNS_ABRIR_ZONAS_PROBLEMA_XEZ = "ALTER TABLE config_central " +
            "ADD COLUMN abrir_zonas_problema_xez boolean;";

    private static final String EXISTS_COLUMNS_VARREDURA_MANUAL_BARRAMENTO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'varredura_manual_barramento');";

    private static final String ADD_COLUMNS_VARREDURA_MANUAL_BARRAMENTO = "ALTER TABLE config_central " +
            "ADD COLUMN varredura_manual_barramento boolean;";

    private static final String EXISTS_COLUMNS_BLOQUEIO_CLOUD_COMUNICACAO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'comunicacao' AND  COLUMN_NAME = 'bloqueia_conexao_cloud');";

    private static final String ADD_COLUMNS_BLOQUEIA_CLOUD_COMUNICACAO = "ALTER TABLE comunicacao " +
            "ADD COLUMN bloqueia_conexao_cloud  boolean;";


    private static final String EXISTS_COLUMNS_BLOQUEIO_CLOUD = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'bloqueia_conexao_cloud');";

    private static final String ADD_COLUMNS_BLOQUEIO_CLOUD = "ALTER TABLE config_central " +
            "ADD COLUMN bloqueia_conexao_cloud boolean default false;";

    /**
     * These pairs add nullable bigint code columns to cliente, usuario and receptor_ip.
     */
    private static final String EXISTS_COLUMNS_AMT_CODIGO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'cliente' AND  COLUMN_NAME = 'amt_codigo');";

    private static final String ADD_COLUMNS_AMT_CODIGO = "ALTER TABLE cliente " +
            "ADD COLUMN amt_codigo bigint;";

    private static final String EXISTS_COLUMNS_USU_CODIGO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'usuario' AND  COLUMN_NAME = 'usu_codigo');";

    private static final String ADD_COLUMNS_USU_CODIGO = "ALTER TABLE usuario " +
            "ADD COLUMN usu_codigo bigint;";

    private static final String EXISTS_COLUMNS_RIP_CODIGO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'receptor_ip' AND  COLUMN_NAME = 'rip_codigo');";

    private static final String ADD_COLUMNS_RIP_CODIGO = "ALTER TABLE receptor_ip " +
            "ADD COLUMN rip_codigo bigint;";

    private static final String EXISTS_COLUMNS_TESTE_KEEP_ALIVE_ETHERNET = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'ethernet' AND  COLUMN_NAME = 'teste_keep_alive_ethernet');";

    private static final String ADD_COLUMNS_TESTE_KEEP_ALIVE_ETHERNET = "ALTER TABLE ethernet " +
            "ADD COLUMN teste_keep_alive_ethernet boolean;";

    private static final String EXISTS_COLUMNS_TESTE_KEEP_ALIVE_GPRS = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'gprs' AND  COLUMN_NAME = 'teste_keep_alive_gprs');";

    private static final String ADD_COLUMNS_TESTE_KEEP_ALIVE_GPRS = "ALTER TABLE gprs " +
            "ADD COLUMN teste_keep_alive_gprs boolean;";


    /**
     * Columns added with DEFAULT false are filled with false in rows that already exist, so
     * readers never see NULL in them.
     */
    private static final String EXISTS_COLUMNS_TAMPER_SF = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona' AND  COLUMN_NAME = 'tamper_sf');";

    private static final String ADD_COLUMNS_TAMPER_SF = "ALTER TABLE zona " +
            "ADD COLUMN tamper_sf boolean default false;";

    private static final String EXISTS_COLUMNS_PERMANENTE = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'senha' AND  COLUMN_NAME = 'permanente');";

    private static final String ADD_COLUMNS_PERMANENTE = "ALTER TABLE senha " +
            "ADD COLUMN permanente boolean default false;";

    private static final String EXISTS_COLUMNS_SOMENTE_DESATIVA = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'senha' AND  COLUMN_NAME = 'somente_desativa');";

    private static final String ADD_COLUMNS_SOMENTE_DESATIVA = "ALTER TABLE senha " +
            "ADD COLUMN somente_desativa boolean default false;";

    private static final String EXISTS_COLUMNS_EVENTOS_CLOUD = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'monitoramento' AND  COLUMN_NAME = 'eventos_cloud');";

    private static final String ADD_COLUMNS_EVENTOS_CLOUD = "ALTER TABLE monitoramento " +
            "ADD COLUMN eventos_cloud boolean default false;";

    private static final String EXISTS_COLUMNS_HABILITAR_LIGACAO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'gprs' AND  COLUMN_NAME = 'habilitar_ligacao');";

    private static final String ADD_COLUMNS_HABILITAR_LIGACAO = "ALTER TABLE gprs " +
            "ADD COLUMN habilitar_ligacao boolean default false;";

    /**
     * Adds id_dispositivo only to a table that was created without it. The CREATE_TABLE text above
     * already declares this column.
     */
    private static final String EXISTS_COLUMNS_ID_DISPOSITIVO = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'dispositivos_sem_fio' AND  COLUMN_NAME = 'id_dispositivo');";

    private static final String ADD_COLUMNS_ID_DISPOSITIVO = "ALTER TABLE dispositivos_sem_fio " +
            "ADD COLUMN id_dispositivo integer default null;";

    private static final String EXISTS_COLUMNS_OBTER_DHCP_DNS_ETHERNET = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'ethernet' AND  COLUMN_NAME = 'obter_dhcp_dns_ethernet');";

    private static final String ADD_COLUMNS_OBTER_DHCP_DNS_ETHERNET = "ALTER TABLE ethernet " +
            "ADD COLUMN obter_dhcp_dns_ethernet boolean default true;";

    static final String EXISTS_COLUMNS_DESABILITAR_TAMPER = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona' AND  COLUMN_NAME = 'desabilitar_tamper');";

    private static final String ADD_COLUMNS_DESABILITAR_TAMPER = "ALTER TABLE zona " +
            "ADD COLUMN desabilitar_tamper boolean default false;";

    static final String EXISTS_COLUMNS_DESABILITAR_TAMPER_DIGITAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'zona' AND  COLUMN_NAME = 'desabilitar_tamper_digital');";

    private static final String ADD_COLUMNS_DESABILITAR_TAMPER_DIGITAL = "ALTER TABLE zona " +
            "ADD COLUMN desabilitar_tamper_digital boolean default false;";

    /**
     * Existing config_central rows get 0 in idioma_central when the column is added.
     */
    private static final String EXISTS_COLUMNS_IDIOMA_CENTRAL = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'config_central' AND  COLUMN_NAME = 'idioma_central');";

    private static final String ADD_COLUMNS_IDIOMA_CENTRAL = "ALTER TABLE config_central " +
            "ADD COLUMN idioma_central int default 0;";

    private static final String EXISTS_COLUMNS_TELEFONE3 = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'cliente' AND  COLUMN_NAME = 'telefone3');";

    private static final String ADD_COLUMNS_NOME_TABLE_TELEFONE3 = "ALTER TABLE cliente " +
            "ADD COLUMN telefone3 character varying;";

    private static final String[] queryUpdateCodigoEventos = new String[] {
            ALTER_TABLE_CODIGO_EVENTOS
    };

    private static final String[] queryUpdateHabilitarSincronismoDataHora = new String[] {
        EXISTS_COLUMNS_HABILITAR_SINCRONISMO,
        ADD_COLUMNS_HABILITAR_SINCRONISMO
    };

    private static final String[] queryCriacolunaTelefone3 = new String[] {
        EXISTS_COLUMNS_TELEFONE3,
        ADD_COLUMNS_NOME_TABLE_TELEFONE3
    };

    static final String[] queryIdiomaCentral = new String[] {
            EXISTS_COLUMNS_IDIOMA_CENTRAL,
            ADD_COLUMNS_IDIOMA_CENTRAL
    };

    static final String[] queryDesabilitarTamper = new String[] {
            EXISTS_COLUMNS_DESABILITAR_TAMPER,
            ADD_COLUMNS_DESABILITAR_TAMPER
    };

    static final String[] queryDesabilitarTamperDigital = new String[] {
            EXISTS_COLUMNS_DESABILITAR_TAMPER_DIGITAL,
            ADD_COLUMNS_DESABILITAR_TAMPER_DIGITAL
    };

    private static final String[] queryIdDispositivo = new String[] {
            EXISTS_COLUMNS_ID_DISPOSITIVO,
            ADD_COLUMNS_ID_DISPOSITIVO
    };

    private static final String[] queryHabilitarLigacao = new String[] {
            EXISTS_COLUMNS_HABILITAR_LIGACAO,
            ADD_COLUMNS_HABILITAR_LIGACAO
    };

    private static final String[] queryEventosCloud = new String[] {
            EXISTS_COLUMNS_EVENTOS_CLOUD,
            ADD_COLUMNS_EVENTOS_CLOUD
    };

    /**
     * This pair checks and adds senha.somente_desativa. The permanente column comes from
     * querySomenteDesativa, the next array.
     */
    private static final String[] querySenhaPermanente = new String[] {
            EXISTS_COLUMNS_SOMENTE_DESATIVA,
            ADD_COLUMNS_SOMENTE_DESATIVA
    };

    private static final String[] querySomenteDesativa = new String[] {
            EXISTS_COLUMNS_PERMANENTE,
            ADD_COLUMNS_PERMANENTE
    };

    private static final String[] queryTamperSf = new String[] {
            EXISTS_COLUMNS_TAMPER_SF,
            ADD_COLUMNS_TAMPER_SF
    };

    private static final String[] queryTesteMonitoramentoKeepAliveEthernet = new String[] {
            EXISTS_COLUMNS_TESTE_KEEP_ALIVE_ETHERNET,
            ADD_COLUMNS_TESTE_KEEP_ALIVE_ETHERNET
    };

    private static final String[] queryTesteMonitoramentoKeepAliveGprs = new String[] {
            EXISTS_COLUMNS_TESTE_KEEP_ALIVE_GPRS,
            ADD_COLUMNS_TESTE_KEEP_ALIVE_GPRS
    };

    private static final String[] queryAmtCodigo = new String[] {
            EXISTS_COLUMNS_AMT_CODIGO,
            ADD_COLUMNS_AMT_CODIGO
    };

    private static final String[] queryUsuCodigo = new String[] {
            EXISTS_COLUMNS_USU_CODIGO,
            ADD_COLUMNS_USU_CODIGO
    };

    private static final String[] queryRipCodigo = new String[] {
            EXISTS_COLUMNS_RIP_CODIGO,
            ADD_COLUMNS_RIP_CODIGO
    };

    private static final String[] queryAbrirZonasProblemaXez = new String[] {
            EXISTS_COLUMNS_ABRIR_ZONAS_PROBLEMA_XEZ,
            ADD_COLUMNS_ABRIR_ZONAS_PROBLEMA_XEZ
    };

    private static final String[] queryVarreduraManualBarramento = new String[] {
            EXISTS_COLUMNS_VARREDURA_MANUAL_BARRAMENTO,
            ADD_COLUMNS_VARREDURA_MANUAL_BARRAMENTO
    };

    private static final String[] queryBloqueioCloudComunicacao = new String[] {
            EXISTS_COLUMNS_BLOQUEIO_CLOUD_COMUNICACAO,
            ADD_COLUMNS_BLOQUEIA_CLOUD_COMUNICACAO
    };

    private static final String[] queryBloqueioCloud = new String[] {
            EXISTS_COLUMNS_BLOQUEIO_CLOUD,
            ADD_COLUMNS_BLOQUEIO_CLOUD
    };

    /**
     * Table-level pair: the CREATE TABLE runs only while wifi has no columns listed in
     * INFORMATION_SCHEMA.
     */
    private static final String[] queryWifi8000 = new String[] {
            EXISTS_TABLE_WIFI,
            ADD_TABLE_WIFI
    };

    private static final String[] queryMensagens = new String[] {
            EXISTS_TABLE_MENSAGEM,
            ADD_TABLE_MENSAGEM
    };

    private static final String[] queryTamperGabinetCentral8000 = new String[] {
            EXISTS_COLUMNS_TAMPER_GABINETE_CENTRAL,
            ADD_COLUMNS_TAMPER_GABINETE_CENTRAL
    };

    private static final String[] queryEntradaLigaE8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_E,
            ADD_COLUMNS_ENTRADA_LIGA_E
    };

    private static final String[] queryEntradaLigaF8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_F,
            ADD_COLUMNS_ENTRADA_LIGA_F
    };

    private static final String[] queryEntradaLigaG8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_G,
            ADD_COLUMNS_ENTRADA_LIGA_G
    };

    private static final String[] queryEntradaLigaH8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_H,
            ADD_COLUMNS_ENTRADA_LIGA_H
    };

    private static final String[] queryEntradaLigaI8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_I,
            ADD_COLUMNS_ENTRADA_LIGA_I
    };

    private static final String[] queryEntradaLigaJ8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_J,
            ADD_COLUMNS_ENTRADA_LIGA_J
    };

    private static final String[] queryEntradaLigaK8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_K,
            ADD_COLUMNS_ENTRADA_LIGA_K
    };

    private static final String[] queryEntradaLigaL8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_L,
            ADD_COLUMNS_ENTRADA_LIGA_L
    };

    private static final String[] queryEntradaLigaM8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_M,
            ADD_COLUMNS_ENTRADA_LIGA_M
    };

    private static final String[] queryEntradaLigaN8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_N,
            ADD_COLUMNS_ENTRADA_LIGA_N
    };

    private static final String[] queryEntradaLigaO8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_O,
            ADD_COLUMNS_ENTRADA_LIGA_O
    };

    private static final String[] queryEntradaLigaP8000 = new String[] {
            EXISTS_COLUMNS_ENTRADA_LIGA_PARTICAO_P,
            ADD_COLUMNS_ENTRADA_LIGA_P
    };

    private final static String[] queryEthernet = new String[]{
        EXISTS_COLUMNS_WIFI_ATIVO_TABLE_ETHERNET,
        ADD_COLUMNS_WIFI_ATIVO_TABLE_ETHERNET

    };

    private final static String[] queryConfigCentral = new String[]{
        EXISTS_COLUMNS_BIP_ENTRADA_SAIDA_TABLE_CONFIG_CENTRAL,
        ADD_COLUMNS_BIP_ENTRADA_SAIDA_TABLE_CONFIG_CENTRAL

    };

    private final static String[] queryPgm = new String[]{
        EXISTS_COLUMNS_PARTICOES_TABLE_PGM,
        ADD_COLUMNS_PARTICOES_TABLE_PGM

    };

    private final static String[] queryMonitoramentoEventoGuardin1 = new String[] {
            EXISTS_COLUMNS_EVENTO_GUARDIAN_1_TABLE_MONITORAMENTO,
            ADD_COLUMNS_EVENTO_GUARDIAN_1_TABLE_MONITORAMENTO
    };

    private final static String[] queryMonitoramentoEventoGuardin2 = new String[] {
            EXISTS_COLUMNS_EVENTO_GUARDIAN_2_TABLE_MONITORAMENTO,
            ADD_COLUMNS_EVENTO_GUARDIAN_2_TABLE_MONITORAMENTO
    };

    private final static String[] queryEventosPushTipo = new String[] {
            EXISTS_COLUMNS_TIPO_TABLE_EVENTOS_PUSH,
            ADD_COLUMNS_TIPO_TABLE_EVENTOS_PUSH
    };

    private final static String[] queryEventosPushNome = new String[] {
            EXISTS_COLUMNS_NOME_TABLE_EVENTOS_PUSH,
            ADD_COLUMNS_NOME_TABLE_EVENTOS_PUSH
    };

    private final static String[] queryConfigCentralAtivacaoSirene = new String[] {
            EXISTS_COLUMNS_ATIVACAO_SIRENE_TABLE_CONFIG_CENTRAL,
            ADD_COLUMNS_ATIVACAO_SIRENE_TABLE_CONFIG_CENTRAL
    };

    private final static String[] queryConfigCentralSireneVolume = new String[] {
            EXISTS_COLUMNS_SIRENE_VOLUME_TABLE_CONFIG_CENTRAL,
            ADD_COLUMNS_SIRENE_VOLUME_TABLE_CONFIG_CENTRAL
    };

    /**
     * The DDL of these two pairs also fills per-id values. Those UPDATEs run only when the ALTER
     * runs, so the values are not applied again on later passes.
     */
    private final static String[] queryEventosAberturaNome = new String[] {
            EXISTS_COLUMNS_EVENTOS_ABERTURA_TABLE_CENTRAL,
            ADD_COLUMNS_NOME_TABLE_CENTRAL_EVENTOS_ABERTURA
    };

    private final static String[] queryEventosFechamentoNome = new String[] {
            EXISTS_COLUMNS_EVENTOS_FECHAMENTO_TABLE_CENTRAL,
            ADD_COLUMNS_NOME_TABLE_CENTRAL_EVENTOS_FECHAMENTO
    };

    private final static String[] queryHabilitarModoSomenteSms = new String[] {
            EXISTS_COLUMNS_HABILITAR_MODO_SOMENTE_SMS_TABLE_GPRS,
            ADD_COLUMNS_HABILITAR_MODO_SOMENTE_SMS_NOME_TABLE_GPRS
    };

    private final static String[] queryPgm2 = new String[] {
            EXISTS_COLUMNS_TEMPO_TABLE_PGM,
            ADD_COLUMNS_TEMPO_TABLE_PGM

    };

    private final static String[] queryPgm3 = new String[] {
            EXISTS_COLUMNS_NOME_TABLE_PGM,
            ADD_COLUMNS_NOME_TABLE_PGM

    };

    /**
     * Model-row pairs. The check looks for the model name in central, and the INSERT adds the row
     * with a fixed id. The INSERTs give their values by position, so they depend on the column
     * order of central.
     */
    private final static String EXIST_8000_PRO = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 8000 PRO');";
    private final static String EXIST_8000_LITE = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 8000 LITE');";
    private final static String INSERT_ROW_8000_PRO = "INSERT INTO central " +
            "VALUES (12, 'AMT 8000 PRO', 64, 100, 16, 0, 16, 0, 0);";
    private final static String INSERT_ROW_8000_LITE = "INSERT INTO central " +
            "VALUES (13, 'AMT 8000 LITE', 64, 100, 16, 0, 16, 0, 0);";

    private final static String[] queryInsere8000Pro = new String[] {
            EXIST_8000_PRO,
            INSERT_ROW_8000_PRO

    };

    private final static String[] queryInsere8000Lite = new String[] {
            EXIST_8000_LITE,
            INSERT_ROW_8000_LITE

    };

    private final static String EXIST_AMT_2018_E_SMART = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 2018 E SMART');";
    private final static String INSERT_ROW_AMT_2018_E_SMART = "INSERT INTO central " +
            "VALUES (14, 'AMT 2018 E SMART', 48, 64, 2, 2, 1, 0, 0);";

    private final static String[] queryInsereAMT2018ESmart = new String[] {
            EXIST_AMT_2018_E_SMART,
            INSERT_ROW_AMT_2018_E_SMART

    };

    private final static String EXIST_AMT_1000_SMART = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 1000 SMART');";
    private final static String INSERT_ROW_AMT_1000_SMART = "INSERT INTO central " +
            "VALUES (16, 'AMT 1000 SMART', 48, 64, 2, 2, 1, 0, 0);";

    private final static String[] queryInsereAMT1000Smart = new String[] {
            EXIST_AMT_1000_SMART,
            INSERT_ROW_AMT_1000_SMART

    };

    private final static String EXIST_AMT_2018_E_3_G = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 2018 E3G');";
    /**
     * Gives seven values where the other model rows give nine. SQL fills the omitted trailing
     * columns with their defaults.
     */
    private final static String INSERT_ROW_AMT_2018_E_3_G = "INSERT INTO central " +
            "VALUES (15, 'AMT 2018 E3G', 48, 64, 2, 2, 1);";

    private final static String[] queryInsereAMT2018E3G = new String[] {
            EXIST_AMT_2018_E_3_G,
            INSERT_ROW_AMT_2018_E_3_G

    };

    private final static String EXIST_AMT_9000 = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'AMT 9000');";
    private final static String INSERT_ROW_AMT_9000 = "INSERT INTO central " +
            "VALUES (17, 'AMT 9000', 244, 1000, 8, 26, 8, 0, 0);";

    private final static String[] queryInsereAMT9000 = new String[] {
            EXIST_AMT_9000,
            INSERT_ROW_AMT_9000

    };

    private final static String EXIST_GPRS_1000_UN = "select EXISTS( " +
            "SELECT * FROM central WHERE modelo = 'GPRS 1000 UN');";
    private final static String DELETE_ROW_GPRS_1000_UN = "DELETE FROM central " +
            "WHERE modelo = 'GPRS 1000 UN';";

    private final static String[] queryDeleteGPRS1000UN = new String[] {
            EXIST_GPRS_1000_UN,
            DELETE_ROW_GPRS_1000_UN

    };

    private final static String[] queryObterDhcpDnsEthernet = new String[] {
            EXISTS_COLUMNS_OBTER_DHCP_DNS_ETHERNET,
            ADD_COLUMNS_OBTER_DHCP_DNS_ETHERNET
    };

    private static final String EXISTS_COLUMNS_BOTAO_4_ON_DISPOSITIVO_CONTROLE = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'dispositivo_controle' AND  COLUMN_NAME = 'funcao_botao_4');";

    private static final String ADD_COLUMN_FUNCAO_BOTAO_4_ON_DISPOSITIVO_CONTROLE = "ALTER TABLE dispositivo_controle " +
            "ADD COLUMN funcao_botao_4 integer;";

    private static final String EXISTS_COLUMNS_FLAG_ON_DISPOSITIVO_CONTROLE = "select EXISTS( " +
            "SELECT * FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'dispositivo_controle' AND  COLUMN_NAME = 'flag_1');";

    /**
     * Adds both flag columns in one ALTER, but the guard checks only flag_1. If flag_1 exists and
     * flag_2 does not, flag_2 is not added.
     */
    private static final String ADD_COLUMN_FUNCAO_FLAG_ON_DISPOSITIVO_CONTROLE = "ALTER TABLE dispositivo_controle " +
            "ADD COLUMN flag_1 integer, ADD COLUMN flag_2 integer;";

    private final static String[] QUERY_ADD_COLUMN_FUNCAO_BOTAO_4 = new String[] {
            EXISTS_COLUMNS_BOTAO_4_ON_DISPOSITIVO_CONTROLE,
            ADD_COLUMN_FUNCAO_BOTAO_4_ON_DISPOSITIVO_CONTROLE
    };

    private final static String[] QUERY_ADD_COLUMN_FLAG = new String[] {
            EXISTS_COLUMNS_FLAG_ON_DISPOSITIVO_CONTROLE,
            ADD_COLUMN_FUNCAO_FLAG_ON_DISPOSITIVO_CONTROLE
    };

    /**
     * Runs the legacy upgrade pass. table carries SQL text, not a table name. When usuario is
     * absent, verifyScriptBd executes that text and returns false, so on a freshly scripted schema
     * none of the steps below run. Each step opens, commits and closes its own connection, so the
     * steps are separate transactions run in this fixed order.
     */
    public static void atualizarBanco(String table) {
        try {
            // verifyScriptBd closes this connection; it is not closed here.
            Connection conn = ConnectionManager.getInstance().getConnection();
            if (verifyScriptBd(conn, table)) {
                // Only some keys are read back further down. The three puts under CONFIG_CENTRAL
                // replace one another, and the three config_central arrays are passed to
                // updateDatabase directly instead.
                Map<columnsDatabase, String[]> mapColumns = new HashMap() {
                    {
                        put(columnsDatabase.ETHERNET, queryEthernet);
                        put(columnsDatabase.EVENTOS_ABERTURA_NOME, queryEventosAberturaNome);
                        put(columnsDatabase.COMUNICACAO_EVENTO_GUARDIAN_1, queryMonitoramentoEventoGuardin1);
                        put(columnsDatabase.COMUNICACAO_EVENTO_GUARDIAN_2, queryMonitoramentoEventoGuardin2);
                        put(columnsDatabase.EVENTOS_PUSH_TIPO, queryEventosPushTipo);
                        put(columnsDatabase.EVENTOS_PUSH_NOME, queryEventosPushNome);
                        put(columnsDatabase.EVENTOS_FECHAMENTO_NOME, queryEventosFechamentoNome);
                        put(columnsDatabase.GPRS_HABILITAR_MODO_SOMENTE_SMS, queryHabilitarModoSomenteSms);
                        put(columnsDatabase.CONFIG_CENTRAL, queryConfigCentral);
                        put(columnsDatabase.CONFIG_CENTRAL, queryConfigCentralAtivacaoSirene);
                        put(columnsDatabase.CONFIG_CENTRAL, queryConfigCentralSireneVolume);
                    }
                };

                // Some steps depend on earlier ones. The wifi_ativo column must exist before
                // seleDataTypeTableEthernet retypes it, and pgm_auto_atv_dtv must exist before
                // insertPgmAutoAtvDtv fills it.
                updateDatabase(queryWifi8000);
                updateDatabase(queryTamperGabinetCentral8000);
                updateDatabase(queryEntradaLigaE8000);
                updateDatabase(queryEntradaLigaF8000);
                updateDatabase(queryEntradaLigaG8000);
                updateDatabase(queryEntradaLigaH8000);
                updateDatabase(queryEntradaLigaI8000);
                updateDatabase(queryEntradaLigaJ8000);
                updateDatabase(queryEntradaLigaK8000);
                updateDatabase(queryEntradaLigaL8000);
                updateDatabase(queryEntradaLigaM8000);
                updateDatabase(queryEntradaLigaN8000);
                updateDatabase(queryEntradaLigaO8000);
                updateDatabase(queryEntradaLigaP8000);
                updateDatabase(queryBloqueioCloud);
                updateDatabase(queryBloqueioCloudComunicacao);
                updateDatabase(queryUpdateQuantidadeEventosOpenClosed);
                updateDatabase(queryAbrirZonasProblemaXez);
                updateDatabase(queryVarreduraManualBarramento);
                updateDatabase(queryTesteMonitoramentoKeepAliveEthernet);
                updateDatabase(queryTesteMonitoramentoKeepAliveGprs);
                updateDatabase(queryIdiomaCentral);
                updateDatabase(queryTamperSf);
                updateDatabase(querySenhaPermanente);
                updateDatabase(querySomenteDesativa);
                updateDatabase(queryEventosCloud);
                updateDatabase(queryHabilitarLigacao);
                // Creates dispositivos_sem_fio before queryIdDispositivo checks its id_dispositivo
                // column. A table created here already has that column, so the pair then adds
                // nothing.
                criarTabelaDispositivosSemFio();
                updateDatabase(queryIdDispositivo);
                updateDatabase(queryAmtCodigo);
                updateDatabase(queryUsuCodigo);
                updateDatabase(queryRipCodigo);
                // These pairs are read back from the map by key. The values are the same arrays
                // that could have been passed directly.
                updateDatabase(mapColumns.get(columnsDatabase.ETHERNET));
                updateDatabase(mapColumns.get(columnsDatabase.COMUNICACAO_EVENTO_GUARDIAN_1));
                updateDatabase(mapColumns.get(columnsDatabase.COMUNICACAO_EVENTO_GUARDIAN_2));
                updateDatabase(mapColumns.get(columnsDatabase.EVENTOS_PUSH_TIPO));
                updateDatabase(mapColumns.get(columnsDatabase.EVENTOS_PUSH_NOME));
                updateDatabase(mapColumns.get(columnsDatabase.EVENTOS_ABERTURA_NOME));
                updateDatabase(mapColumns.get(columnsDatabase.EVENTOS_FECHAMENTO_NOME));
                updateDatabase(mapColumns.get(columnsDatabase.GPRS_HABILITAR_MODO_SOMENTE_SMS));
                updateDatabase(queryConfigCentral);
                updateDatabase(queryConfigCentralAtivacaoSirene);
                updateDatabase(queryConfigCentralSireneVolume);
                // pgm gets particoes, tempo_ligada and nome here, before atualizarClientePgm
                // creates pgm rows.
                updateDatabase(queryPgm);
                updateDatabase(queryPgm2);
                updateDatabase(queryPgm3);
                updateDatabase(queryObterDhcpDnsEthernet);
                updateDatabase(queryInsere8000Pro);
                updateDatabase(queryInsere8000Lite);
                updateDatabase(QUERY_ADD_COLUMN_FUNCAO_BOTAO_4);
                updateDatabase(QUERY_ADD_COLUMN_FLAG);
                updateDatabase(queryCriacolunaTelefone3);
                updateDatabase(queryMensagens);
                updateDatabase(queryUpdateCodigoEventos);
                updateDatabase(queryInsereAMT2018ESmart);
                updateDatabase(queryInsereAMT1000Smart);
                updateDatabase(queryInsereAMT2018E3G);
                updateDatabase(queryInsereAMT9000);
                updateDatabase(queryDesabilitarTamper);
                updateDatabase(queryDesabilitarTamperDigital);
                updateDatabase(queryUpdateHabilitarSincronismoDataHora);
                // Each call inserts one event row per client returned by its second argument, and
                // no existence check guards these inserts. All inserts of one call share a single
                // transaction, so one failing insert discards that call's rows.
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT, SELECT_CLIENTE_FK_CODIGO_EVENTOS);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_2, SELECT_CLIENTE_FK_CODIGO_EVENTOS);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_3, SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_4, SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_5, SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_6, SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH);
                insertCodigoEventos(INSERT_ROW_CODIGO_EVENT_7, SELECT_CLIENTE_FK_CODIGO_EVENTOS_PUSH);
                // These three run ALTERs again for columns the pairs above already ensure. When
                // the column exists, the ALTER throws and the helper rolls back without reporting
                // it, so these steps matter only if the pair step itself failed.
                insertRowEntradaSaida();
                insertRowAtivacaoSirene();
                insertRowSireneVolume();
                seleDataTypeTableEthernet();
                updateIdEventoCodigoEventos();
                // Runs after the model inserts, so newly inserted model rows are checked for a
                // zero PGM count too. Runs before atualizarClientePgm, which reads those counts to
                // decide how many pgm rows each client needs.
                updatePgmAmt8000();
                updatePgmAmt8000Pro();
                updatePgmAmt8000Lite();
                atualizarClientePgm();
                // Creates the table before buscarCentralCliente and insertPgmAutoAtvDtv need it.
                criarTabelaPgmAutoAtvDtv();
                List<Cliente> clienteList = buscarCentralCliente();
                // buscarCentralCliente never returns null. It returns an empty list when no client
                // exists, and then no auto-activation rows are created.
                if (clienteList != null && !clienteList.isEmpty()) {
                    insertPgmAutoAtvDtv(clienteList);
                }
            }
        } catch (Exception ex) {
            // An exception that escapes a step ends every later step and is passed on to the
            // caller. Earlier steps have already committed on their own connections and stay applied.
            System.out.println(ex.getMessage());
            throw new RuntimeException(ex);
        }
    }

    /**
     * Runs ScriptBanco.TRIGGER_INICIAR only when verifyScriptBd finds usuario already present;
     * otherwise verifyScriptBd runs the schema script carried in table. Failures are logged
     * through LogRegister and not rethrown.
     */
    public static void atualizarTrigger(String table) {
        try (Connection conn = ConnectionManager.getInstance().getConnection()) {
            if (verifyScriptBd(conn, table)) updateTriggerDatabase();
        } catch (Exception ex){
            LogRegister.getInstance().log(DataBaseDao.class.getName(),
                    "atualizarTrigger", ex.getMessage(), ex);
        }
    }

    /**
     * Adds config_central.bip_entrada_saida with no existence check. When the column already
     * exists, the ALTER throws and the catch rolls back and closes without reporting anything, so
     * a repeated call changes nothing.
     */
    private static void insertRowEntradaSaida() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();

            statement.execute(ADD_COLUMNS_BIP_ENTRADA_SAIDA_TABLE_CONFIG_CENTRAL);

            statement.close();
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
        }
    }

    /**
     * Same pattern for ativacao_sirene. The success line prints only when the ALTER went through.
     */
    private static void insertRowAtivacaoSirene() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();

            statement.execute(ADD_COLUMNS_ATIVACAO_SIRENE_TABLE_CONFIG_CENTRAL);

            System.out.println("Row ativacao_sirene OK");

            statement.close();
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
        }
    }

    /**
     * Same pattern for sirene_volume, which existing rows receive with value 1.
     */
    private static void insertRowSireneVolume() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();

            statement.execute(ADD_COLUMNS_SIRENE_VOLUME_TABLE_CONFIG_CENTRAL);

            System.out.println("Row volume_sirene OK");

            statement.close();
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
        }
    }

    /**
     * Sets the model's PGM count to 16 when the first row read holds 0. getInt also returns 0 for
     * SQL NULL, so a NULL count is replaced as well. Example: qtd_pgm NULL gives an UPDATE to 16
     * for every row of that model; qtd_pgm 8 is left as it is. With no row for the model, the if
     * body is skipped and nothing is written.
     */
    private static void updatePgmAmt8000() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000);
            if (rs.next()) {
                if (rs.getInt("qtd_pgm") == 0) {
                    PreparedStatement ps = conn.prepareStatement(UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000);
                    ps.setInt(1, 16);
                    ps.execute();
                    ps.close();
                    System.out.println("update qtde_pgm AMT 8000");
                } else {
                    System.out.println("qtde_pgm AMT 8000 OK");
                }
                rs.close();
                statement.close();
                conn.commit();
                conn.close();
            }
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same rule as updatePgmAmt8000, applied to the PRO model row.
     */
    private static void updatePgmAmt8000Pro() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000_PRO);
            if (rs.next()) {
                if (rs.getInt("qtd_pgm") == 0) {
                    PreparedStatement ps = conn.prepareStatement(UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000_PRO);
                    ps.setInt(1, 16);
                    ps.execute();
                    ps.close();
                    System.out.println("update qtde_pgm AMT 8000 PRO");
                } else {
                    System.out.println("qtde_pgm AMT 8000 PRO OK");
                }
                rs.close();
                statement.close();
                conn.commit();
                conn.close();
            }
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same rule as updatePgmAmt8000, applied to the LITE model row.
     */
    private static void updatePgmAmt8000Lite() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(SELECT_QTDE_PGM_MODELO_CENTRAL_AMT_8000_LITE);
            if (rs.next()) {
                if (rs.getInt("qtd_pgm") == 0) {
                    PreparedStatement ps = conn.prepareStatement(UPDATE_QTDE_PGM_MODELO_CENTRAL_AMT_8000_LITE);
                    ps.setInt(1, 16);
                    ps.execute();
                    ps.close();
                    System.out.println("update qtde_pgm AMT 8000 LITE");
                } else {
                    System.out.println("qtde_pgm AMT 8000 LITE OK");
                }
                rs.close();
                statement.close();
                conn.commit();
                conn.close();
            }
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates missing pgm rows through the PGM service and works in one of two exclusive modes. If
     * any client has no pgm row at all, only those clients are filled, each with idPGM 1 to
     * qtd_pgm. Otherwise every client from buscarCentralCliente is checked for gaps. A client
     * missing only some numbers is therefore handled only on a pass where no client is entirely
     * empty.
     */
    private static void atualizarClientePgm() throws Exception {
        Connection conn = null;
        ResultSet rs;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            rs = statement.executeQuery(SELECT_CLIENTES_NOT_EXISTS_IN_TABLE_PGM);
            if (rs.next()) {
                LogRegister.getInstance().log(DataBaseDao.class.getSimpleName(),
                        "atualizarClientePgm", "diferença entre tabelas");
                // A do/while is used because the rs.next() in the if test has already moved to the
                // first row. index is incremented before setIdPGM, so numbering starts at 1.
                // Example: qtd_pgm 3 creates idPGM 1, 2 and 3.
                do {
                    int index = 0;
                    while (index < rs.getInt("qtd_pgm")) {
                        PGM pgm = new PGM();
                        // setId receives the client's id; the PGM number goes into idPGM.
                        pgm.setId(rs.getLong("id"));
                        index = index + 1;
                        pgm.setIdPGM(index);
                        // The rows are written through the service, not through conn.
                        ServiceLocator.getPGMService(0L).create(pgm);
                        LogRegister.getInstance().log(DataBaseDao.class.getSimpleName(),
                                "atualizarClientePgm", "insert pgm_user " + index + " OK");
                    }
                } while(rs.next());
            } else {
                LogRegister.getInstance().log(DataBaseDao.class.getSimpleName(),
                        "atualizarClientePgm", "tabela completa");
                // rs is closed and set to null here so the shared close below skips it.
                rs.close();
                rs = null;
                BasePGMService pgmService = ServiceLocator.getPGMService(0L);
                List<Cliente> clienteList = buscarCentralCliente();
                if (clienteList != null && !clienteList.isEmpty()) {
                    for (Cliente cliente : clienteList) {
                        // Fetches this client's existing PGMs, using the criterion key "1" set to
                        // the client id.
                        List<PGM> pgmList = pgmService.readByCriteria(new HashMap<String, Object>(){{put("1", cliente.getId());}});
                        // toMap throws IllegalStateException if a client has two rows with the
                        // same idPGM. That is not an SQLException, so it is rolled back and rethrown
                        // below and ends atualizarBanco's remaining steps.
                        Map<Integer, PGM> pgmMap = pgmList.stream().collect(Collectors.toMap(PGM::getIdPGM, pgm -> pgm));
                        // Fills the gaps from 1 up to the central's PGM count. Example: count 4
                        // with existing idPGM {1, 2} creates 3 and 4. Existing numbers above the
                        // count are left alone.
                        for (int pgmId = 1; pgmId <= cliente.getCentral().getQtdPgm(); pgmId++) {
                            if (!pgmMap.containsKey(pgmId)) {
                                PGM pgm = new PGM();
                                pgm.setId(cliente.getId());
                                pgm.setIdPGM(pgmId);
                                pgmService.create(pgm);
                            }
                        }
                    }
                }
            }
            if (rs != null) {
                rs.close();
            }
            statement.close();
            conn.commit();
            conn.close();
        } catch(SQLException ex) {
            conn.rollback();
            conn.close();
            LogRegister.getInstance().log(DataBaseDao.class.getSimpleName(),
                    "atualizarClientePgm", "err update qtd_pgm: " + ex.getMessage(), ex);
        } catch(Exception ex) {
            if (conn != null) {
                conn.rollback();
                conn.close();
            }
            throw ex;
        }
    }

    /**
     * Replaces old ABERTURA_SISTEMA event ids. Every id among 1, 4, 12 and 22 still stored with
     * that tipo is deleted for all clients. If at least one was found, id 24 of that tipo is
     * inserted for every client in codigo_eventos. Example: ids 4 and 22 present gives two
     * DELETEs, then one id-24 row per client. The deletes and inserts share one transaction and
     * commit together.
     */
    private static void updateIdEventoCodigoEventos() throws SQLException {
        Connection conn = null;
        boolean insertRow = false;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(SELECT_IN_EVENTO_CODIGO_EVENTOS);
            PreparedStatement ps = null;
            while(rs.next()) {
                insertRow = true;

                ps = conn.prepareStatement(DELETE_ROW_CODIGO_EVENT_ABERTURA_SISTEMA);
                ps.setLong(1, rs.getLong("id_evento"));
                ps.execute();

                System.out.println("Excluir ID EVENTO OK");
            }

            if (insertRow) {
                insertRow = false;
                // Reuses statement. Running another query on it closes rs, which the loop above
                // has already finished reading.
                insertRowEventoAberturaSistema(conn, statement);
            }

            rs.close();
            if (ps != null) ps.close();
            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            statement = null;
        } catch (SQLException ex) {
            conn.rollback();
            conn.close();
            System.out.println("Row já existe");
            insertRow = false;

            conn.close();
            conn = null;
            Statement statement = null;
        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Inserts id 24 for each distinct client in codigo_eventos, using the caller's connection and
     * transaction; it does not commit. An SQLException is only printed, and the caller then goes
     * on to commit.
     */
    private static void insertRowEventoAberturaSistema(Connection conn, Statement statement) {
        PreparedStatement ps = null;
        try {
            ResultSet rs = statement.executeQuery(SELECT_CLIENTE_FK_CODIGO_EVENTOS);
            while(rs.next()){
                ps = conn.prepareStatement(INSERT_ROW_CODIGO_EVENT_ABERTURA_SISTEMA);
                ps.setLong(1, rs.getLong("cliente_fk"));
                ps.execute();

                System.out.println("Inserir ID EVENTO OK");
            }

            rs.close();
            ps.close();
        }catch(SQLException ex){
            System.out.println("ABERTURA SISTEMA OK");
        }

    }

    /**
     * sql is an INSERT with one cliente_fk parameter, and exists is a query that returns a
     * cliente_fk column. One insert runs for each client returned. All inserts of a call commit
     * together, and any failure rolls them all back without being reported.
     */
    private static void insertCodigoEventos(String sql, String exists) throws SQLException {
        ResultSet rs = null;
        Connection conn = null;
        PreparedStatement ps = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            rs = statement.executeQuery(exists);
            while(rs.next()){
                Long cliente_fk = rs.getLong("cliente_fk");

                ps = conn.prepareStatement(sql);
                ps.setLong(1, cliente_fk);
                ps.execute();

                System.out.println("Inserir ID EVENTO OK");
            }

            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            rs.close();
            if (ps != null) ps.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
        }
    }

    /**
     * Converts ethernet.wifi_ativo from boolean to character varying, then stores '1' in every
     * row. It acts only when the column type reads 'boolean', so later passes find character
     * varying and change nothing. Example: a boolean column holding true and false becomes a text
     * column holding '1' in every row.
     */
    private static void seleDataTypeTableEthernet() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(SELECT_DATA_TYPE_COLUMN_WIFI_ATIVO_TABLE_ETHERNET);

            if (rs.next()) {
                if (rs.getString("data_type").equals("boolean")) {
                    statement.execute(ALTER_TABLE_ETHERNET_ALTER_COLUMN_WIFI_ATIVO);
                    System.out.println("alter table column OK");

                    statement.execute(UPDATE_TABLE_ETHERNET_COLUMN_WIFI_ATIVO);
                    System.out.println("SET DEFAULT 1 OK");
                }
            }

            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            statement = null;

            System.out.println("conn seleDataTypeTableEthernet fechada");
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs check/DDL pairs on one connection. Element 0 is a query read by the label 'exists', and
     * element 1 runs when that reads false or no row comes back. Example with two elements:
     * length/2 is 1, so the body runs once; the index++ inside the expression moves index to 1 for
     * the DDL, and the loop's own increment then ends it. A failure rolls back the whole array and
     * is logged, never rethrown.
     */
    private static void updateDatabase(String[] columnsDatabase) throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = null;
            for (int index = 0; index < columnsDatabase.length / 2; index++) {
                rs = statement.executeQuery(columnsDatabase[index++]);
                boolean exists = false;
                if (rs.next()) exists = rs.getBoolean("exists");
                if (!exists) statement.execute(columnsDatabase[index]);
            }

            if (rs != null) rs.close();
            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            statement = null;

            System.out.println("banco atualizado com sucesso");
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Executes ScriptBanco.TRIGGER_INICIAR as one statement text and commits. Errors are rolled
     * back and logged.
     */
    private static void updateTriggerDatabase() throws SQLException {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            statement.execute(ScriptBanco.TRIGGER_INICIAR);
            System.out.println("trigger atualizada!");
            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            statement = null;
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the given script when usuario has no columns, then commits and closes conn, so the
     * caller must not reuse it. Returns the check's value from before the script ran: true means
     * the schema was already there; false means the script was just run or the check failed.
     */
    public static boolean verifyScriptBd(Connection conn, String table) {

        boolean exists = false;
        try {
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(EXISTS_TABLE_USUARIO);
            if (rs.next()) exists = rs.getBoolean("exists");
            if (!exists) statement.execute(table);
            statement.close();
            conn.commit();
            conn.close();

            conn = null;
            statement = null;
        } catch (Exception ex) {
            try {
                conn.rollback();
                conn.close();
            } catch (SQLException ex1) {
                Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex1);
            }
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }

        return exists;
    }

    /**
     * Loads every client joined to its central into new Cliente and Central objects with only id,
     * model and PGM count set. Returns an empty list, not null, when there are no rows.
     */
    private static List<Cliente> buscarCentralCliente() throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<Cliente> clienteList = new ArrayList<>();
        Statement statement = conn.createStatement();
        ResultSet rs = statement.executeQuery(SELECT_CLIENTE_MODELO_CENTRAL_QTDE_PGM);
        while (rs.next()) {
            Cliente cliente = new Cliente();
            cliente.setId(rs.getLong("cli_id"));
            Central central = new Central();
            central.setId(rs.getLong("ctr_id"));
            central.setModelo(rs.getString("ctr_modelo"));
            central.setQtdPgm(rs.getInt("ctr_qtd_pgm"));
            cliente.setCentral(central);
            clienteList.add(cliente);
        }
        rs.close();
        statement.close();
        conn.close();

        return clienteList;
    }

    /**
     * For each client with no row in pgm_auto_atv_dtv, creates qtdPgm rows numbered 1 to qtdPgm
     * through the auto-activation service. A client with any existing row is skipped entirely, so
     * partial sets are not completed. Example: qtdPgm 2 and no rows creates idPgm 1 and 2.
     */
    private static void insertPgmAutoAtvDtv(List<Cliente> clienteList) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            for (Cliente cliente : clienteList) {
                ps = conn.prepareStatement(SELECT_EXISTS_ROWS_CLIENTE_TABLE_PGM_AUTO_ATV_DTV);
                ps.setLong(1, cliente.getId());
                rs = ps.executeQuery();
                if (!rs.next()) {
                    int index = 0;
                    while (index < cliente.getCentral().getQtdPgm()) {
                        PgmAutoAtvDtv pgmAutoAtvDtv = new PgmAutoAtvDtv();
                        pgmAutoAtvDtv.setId(cliente.getId());
                        index++;
                        pgmAutoAtvDtv.setIdPgm(index);
                        ServiceLocator.getPGMAutoAtvDtvService(0L).create(pgmAutoAtvDtv);
                    }
                }
            }
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (ps != null) ps.close();
            if (rs != null) rs.close();
            conn.close();
        }
    }

    /**
     * Uses INFORMATION_SCHEMA.TABLES, so this is a true table check. Any failure of the query
     * becomes a ValidationException carrying the table-not-exist error code.
     */
    private static boolean checkIfPgmAutoAtvTableExists(Connection connection) throws Exception {
        String query = "SELECT EXISTS (SELECT * FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_NAME = 'pgm_auto_atv_dtv');";
        try {
            Statement statement = connection.createStatement();
            ResultSet rs = statement.executeQuery(query);
            if (!rs.next()) return false;
            return rs.getBoolean(1);
        } catch (Exception ex) {
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_TABLE_NOT_EXIST.getErrorCode());
        }
    }

    /**
     * Returns true when the table already existed or was created now, and false when the CREATE
     * failed. A failure in the existence check is only logged, and creation is still attempted on
     * the same connection. atualizarBanco ignores the result.
     */
    private static boolean criarTabelaPgmAutoAtvDtv() {
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            if (checkIfPgmAutoAtvTableExists(conn)) {
                conn.close();
                return true;
            }
        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }

        boolean created = false;
        try {
            Statement statement = conn.createStatement();
            statement.execute(CREATE_TABLE_PGM_AUTO_ATV_DTV);
            created = true;
            statement.close();
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            try {
                conn.rollback();
                conn.close();
            } catch (SQLException ex1) {
                Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            }
            created = false;
        }

        return created;
    }

    /**
     * Returns whether the table existed before the call. false means it was just created or the
     * step failed.
     */
    private static boolean criarTabelaDispositivosSemFio() throws SQLException {
        boolean exists = false;
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            Statement statement = conn.createStatement();
            ResultSet rs = statement.executeQuery(EXISTS_TABLE_DISPOSITIVOS_SEM_FIO);
            if (rs.next()) {
                exists = rs.getBoolean("exists");
                System.out.println("tabela dispositivos_sem_fio já existe");
            }
            if (!exists) {
                statement.execute(CREATE_TABLE_DISPOSITIVOS_SEM_FIO);
                System.out.println("tabela dispositivos_sem_fio criado com sucesso");
            }
            statement.close();
            conn.commit();
            conn.close();
            conn = null;
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }

        return exists;
    }


    /**
     * Metodo responsavel por verificar se a base de dados existe, se o banco está atualizado e fazer a atualização caso necessario
     */
    public void atualizarBancoCliente() throws Exception {
        // Loaded before the try block, so a missing resource throws NullPointerException straight
        // to the caller and no database work is done.
        sOldSqlScrip = getSqlFile(OLD_SQL_SCRIPT_SQL);
        Connection conn = null;
        try {
            conn = ConnectionManager.getInstance().getConnection();
            if (conn != null){
                // An empty public schema gets the whole script. Any existing table in public
                // counts as already created, and then only the version path below runs.
                if (!checkIfTablesHaveBeenCreated(conn)) {
                    Statement statement = conn.createStatement();
                    statement.execute(sOldSqlScrip);
                    statement.close();
                    conn.commit();
                    conn.close();
                } else {
                    conn.close();
                }

                // checkVersionDB returns 0 on any failure, including a database newer than this
                // application. Nothing runs then, and the stored version is left as it is.
                int dbVersion = checkVersionDB();
                if (dbVersion == 0) return;
                // Stored versions 1 to 4 first get the legacy trigger and column pass.
                // atualizarBanco wraps its failures in RuntimeException, which is neither
                // SQLException nor ValidationException, so the catch below only logs it and
                // updateDataBase is skipped.
                if (dbVersion < 5) {
                    atualizarTrigger(sOldSqlScrip);
                    atualizarBanco(sOldSqlScrip);
                }
                updateDataBase(dbVersion);
            }

        } catch (Exception ex) {
            // Verifica o tipo de excecao retorna se é algo relacionado a exception do PostgreSQL
            if (ex instanceof SQLException) {
                // Maps the driver's SQLState to a known code. A missing catalog means the database
                // itself does not exist, so it is created. Any other state becomes a
                // DataBaseException whose code is "0." followed by the PostgreSQL error code and
                // the state code.
                DataBaseException.SQLStateCode sqlStateCode = DataBaseException.SQLStateCode
                        .fromCode(((SQLException) ex).getSQLState());

                if (sqlStateCode == DataBaseException.SQLStateCode.INVALID_CATALOG_NAME) {
                    createDataBase(conn);
                } else {
                    throw new DataBaseException("0." + DataBaseException.ErrosCode.ERROR_POSTGRESQL_EXCEPTION.getErrorCode()
                            + sqlStateCode.getCode(), sqlStateCode.getDescription());
                }
            } else if (ex instanceof DataBaseException.ValidationException) {
                throw ex;
            } else {
                Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Metodo responsavel por criar o banco caso tenha sido excluido,
     */
    private void createDataBase(Connection conn) throws Exception {
        try {
            String baseUrl = "jdbc:postgresql://";

            // Connects to the server URL with no database in the path, because the target database
            // does not exist yet. A DriverManager connection starts in auto-commit mode, and
            // PostgreSQL does not allow CREATE DATABASE inside a transaction block.
            Connection serverConnection = DriverManager.getConnection(baseUrl
                    + ServiceLocator.getDabataseIpAddress()
                    + ":"
                    + ServiceLocator.getDabatasePort() + "/", ServiceLocator.getDabataseUsername(), ServiceLocator
                    .getDabatasePassword());

            Statement statement = serverConnection.createStatement();
            statement.executeUpdate("create database amt_remoto_desktop;");
            statement.close();
            serverConnection.close();

            // Replaces the caller's conn, which is null when the original getConnection failed on
            // the missing catalog. Now that the database exists, a connection to it can be opened.
            conn = ConnectionManager.getInstance().getConnection();
            if (conn != null) {
                statement = conn.createStatement();
                // Runs the script text that atualizarBancoCliente loaded into sOldSqlScrip.
                statement.execute(sOldSqlScrip);
                statement.close();
                conn.commit();
            }
        } catch (Exception ex1) {
            if (conn != null) {
                conn.rollback();
            }
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex1);
        } finally {
            if (conn != null){
                conn.close();
            }
        }
        // Runs after the finally block even when creation failed, and here the legacy pass comes
        // before the trigger. When checkVersionDB returns 0, updateDataBase matches no step and
        // records version 0.
        atualizarBanco(sOldSqlScrip);
        atualizarTrigger(sOldSqlScrip);
        updateDataBase(checkVersionDB());
        if (conn != null){
            conn.close();
        }
    }

    /**
     * No metodo que tem como intuito desconectar do banco
     *
     * @return retorna o resultado da operação
     */
    public boolean disconnect() {
        boolean success;

        // Ends every other session connected to the database named by BackupService.getDbName().
        // The pg_backend_pid() condition leaves this session running.
        String sql = String.join(" ", "SELECT pg_terminate_backend(pid)",
                "FROM pg_stat_activity",
                "WHERE pid <> pg_backend_pid()",
                "AND datname = '" + BackupService.getDbName() + "';");


        try (Connection conn = ConnectionManager.getInstance().getConnection();
             Statement stmt = conn.createStatement();){

            stmt.execute(sql);
            conn.commit();

            success = true;
        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            success = false;
        } finally {
            // ConnectionManager is restarted whether or not the termination succeeded. By then the
            // try-with-resources has already closed this connection.
            ConnectionManager.restart();
        }

        return success;
    }

    /**
     * Opens a connection and logs the stored schema version. Failures are only logged, and nothing
     * is returned.
     */
    public void reconnect() {
        try (Connection conn = ConnectionManager.getInstance().getConnection()) {

            SystemConfiguration systemConfiguration = new SystemConfiguration();
            int dbVersion = systemConfiguration.getDbVersion(conn);

            Logger.getLogger(DataBaseDao.class.getName()).log(Level.INFO, "db version: " + dbVersion);

        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Metodo responsavel por ler o arquivo sql do caminho path
     *
     * @param filePath caminho do arquivo
     * @return retorna a string contendo o conteudo do arquivo
     * @throws NullPointerException
     */
    public String getSqlFile(String filePath) throws NullPointerException {

        // getResourceAsStream returns null for a missing resource, and InputStreamReader then
        // throws the declared NullPointerException.
        InputStream inputStream = getClass().getResourceAsStream(filePath);
        StringBuilder sqlUpdateTrigger = new StringBuilder();
        try (
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));) {
            int character = 0;
            // Reads one char at a time until -1. The text is kept whole, newlines and semicolons
            // included, so it can be sent as a single multi-statement execute.
            while ((character = reader.read()) != -1) {
                sqlUpdateTrigger.append((char) character);
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        return String.valueOf(sqlUpdateTrigger);
    }

    private boolean checkIfTablesHaveBeenCreated(Connection conn) throws SQLException {
        boolean tablesExists = false;

        Statement stmt = conn.createStatement();
        // PostgreSQL labels count(*) as 'count'. Any table at all in public makes this true,
        // including one the script did not create.
        ResultSet rs = stmt.executeQuery("select count(*) from information_schema.tables where table_schema = 'public';");
        if (rs.next()) tablesExists = rs.getInt("count") != 0;

        rs.close();
        stmt.close();
        return tablesExists;
    }

    /**
     * Creates the system-configuration table first so a fresh database can be read. Returns the
     * stored version only when it lies in 1 to 39.
     */
    public int checkVersionDB() {
        int dbVersion;
        try (Connection connection = ConnectionManager.getInstance().getConnection()) {

            SystemConfiguration systemConfiguration = new SystemConfiguration();
            systemConfiguration.createSystemConfigurationTableIfNotExists(connection);

            dbVersion = systemConfiguration.getDbVersion(connection);

            if(dbVersion == 0) {
                throw new RuntimeException("DB version not found.");
            }

            if (dbVersion > 39){
                throw new RuntimeException("Version of the desktop application is smaller than the installed DB. Please update the application.");
            }

            System.out.println("DB version checked");

        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            dbVersion = 0;
        }

        return dbVersion;
    }

    /**
     * Chains migrations on one connection with auto-commit off. The checks are separate ifs, not
     * else-ifs, so the version returned by one step selects the next. Example: starting at 36, if
     * DbVersionV37 returns 37, DbVersionV38 and DbVersionV39 follow in the same call. Each step
     * commits on its own, so a failure keeps the earlier steps and rolls back only the open one.
     */
    public void updateDataBase(int dbVersion) throws Exception {
        Connection connection = null;
        try {
            connection = ConnectionManager.getInstance().getConnection();
            // Auto-commit is turned off so that each step's commit marks its own boundary.
            connection.setAutoCommit(false);

            if (dbVersion == 1) {
                dbVersion = new DbVersionV2().update(connection);
                connection.commit();
            }
            if (dbVersion == 2) {
                dbVersion = new DbVersionV3().update(connection);
                connection.commit();
            }
            if (dbVersion == 3) {
                dbVersion = new DbVersionV4().update(connection);
                connection.commit();
            }
            if (dbVersion == 4) {
                dbVersion = new DbVersionV5().update(connection);
                connection.commit();
            }
            if (dbVersion == 5) {
                dbVersion = new DbVersionV6().update(connection);
                connection.commit();
            }
            if (dbVersion == 6) {
                dbVersion = new DbVersionV7().update(connection);
                connection.commit();
            }
            if (dbVersion == 7) {
                dbVersion = new DbVersionV8().update(connection);
                connection.commit();
            }
            if (dbVersion == 8) {
                dbVersion = new DbVersionV9().update(connection);
                connection.commit();
            }
            if (dbVersion == 9) {
                dbVersion = new DbVersionV10().update(connection);
                connection.commit();
            }
            if (dbVersion == 10) {
                dbVersion = new DbVersionV11().update(connection);
                connection.commit();
            }
            if (dbVersion == 11) {
                dbVersion = new DbVersionV12().update(connection);
                connection.commit();
            }
            if (dbVersion == 12) {
                dbVersion = new DbVersionV13().update(connection);
                connection.commit();
            }
            if (dbVersion == 13) {
                dbVersion = new DbVersionV14().update(connection);
                connection.commit();
            }
            if (dbVersion == 14) {
                dbVersion = new DbVersionV15().update(connection);
                connection.commit();
            }
            if (dbVersion == 15) {
                dbVersion = new DbVersionV16().update(connection);
                connection.commit();
            }
            if (dbVersion == 16) {
                dbVersion = new DbVersionV17().update(connection);
                connection.commit();
            }
            if (dbVersion == 17) {
                dbVersion = new DbVersionV18().update(connection);
                connection.commit();

            }
            if (dbVersion == 18) {
                dbVersion = new DbVersionV19().update(connection);
                connection.commit();
            }
            if (dbVersion == 19) {
                dbVersion = new DbVersionV20().update(connection);
                connection.commit();
            }
            if (dbVersion == 20) {
                dbVersion = new DbVersionV21().update(connection);
                connection.commit();
            }
            if (dbVersion == 21) {
                dbVersion = new DbVersionV22().update(connection);
                connection.commit();
            }
            if (dbVersion == 22) {
                dbVersion = new DbVersionV23().update(connection);
                connection.commit();
            }
            if (dbVersion == 23) {
                dbVersion = new DbVersionV24().update(connection);
                connection.commit();
            }
            if (dbVersion == 24) {
                dbVersion = new DbVersionV25().update(connection);
                connection.commit();
            }
            if (dbVersion == 25) {
                dbVersion = new DbVersionV26().update(connection);
                connection.commit();
            }
            if (dbVersion == 26) {
                dbVersion = new DbVersionV27().update(connection);
                connection.commit();
            }
            if (dbVersion == 27) {
                dbVersion = new DbVersionV28().update(connection);
                connection.commit();
            }
            if (dbVersion == 28) {
                dbVersion = new DbVersionV29().update(connection);
                connection.commit();
            }
            if (dbVersion == 29) {
                dbVersion = new DbVersionV30().update(connection);
                connection.commit();
            }
            if (dbVersion == 30) {
                dbVersion = new DbVersionV31().update(connection);
                connection.commit();
            }
            if (dbVersion == 31) {
                dbVersion = new DbVersionV32().update(connection);
                connection.commit();
            }
            if (dbVersion == 32) {
                dbVersion = new DbVersionV33().update(connection);
                connection.commit();
            }
            if (dbVersion == 33) {
                dbVersion = new DbVersionV34().update(connection);
                connection.commit();
            }
            if (dbVersion == 34) {
                dbVersion = new DbVersionV35().update(connection);
                connection.commit();
            }
            if (dbVersion == 35) {
                dbVersion = new DbVersionV36().update(connection);
                connection.commit();
            }
            if (dbVersion == 36) {
                dbVersion = new DbVersionV37().update(connection);
                connection.commit();
            }
            if (dbVersion == 37) {
                dbVersion = new DbVersionV38().update(connection);
                connection.commit();
            }
            if (dbVersion == 38) {
                dbVersion = new DbVersionV39().update(connection);
                connection.commit();
            }

            // Records the version reached after the last step, and is skipped when any step
            // throws. A start outside 1 to 38 runs no step and records the number unchanged.
            DbUtils.updateLastValidatedVersion(connection, dbVersion);

        } catch (DataBaseException dbE) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, dbE);
            if (connection != null) {
                connection.rollback();
            }
            throw dbE;
        } catch (Exception ex) {
            Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
            if (connection != null) {
                connection.rollback();
            }
        } finally {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException ex) {
                    Logger.getLogger(DataBaseDao.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }

}
