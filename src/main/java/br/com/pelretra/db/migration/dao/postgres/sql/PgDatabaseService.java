/*
 * Creates a PostgreSQL database and builds its whole schema: lookup tables with seed rows,
 * per-client configuration tables, and a row-level trigger on cliente that fills those tables
 * whenever a client is inserted. createDatabaseIfNotExists is the only public entry point and
 * fixes the order of the steps. Every SQL text goes through executeSql, which opens a fresh JDBC
 * connection for each call and keeps no state between calls beyond the four connection settings.
 * After the schema exists, the database name is handed to two static DataBaseDao routines.
 */
package br.com.pelretra.db.migration.dao.postgres.sql;

import br.com.pelretra.amtremotomodel.model.dao.DataBaseDao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Each instance is bound to one database name and one login. Nothing is cached between calls, so
 * running createDatabaseIfNotExists more than once on the same instance opens new connections each
 * time.
 */
public class PgDatabaseService {
    /**
     * Used unchanged to reach the server when creating the database, and as the prefix of url +
     * dbName for every other statement. It must therefore end exactly where a database name can be
     * appended, for example with a trailing slash.
     */
    private final String url;
    /**
     * Appears in three places: spliced into the CREATE DATABASE text, appended to url for the
     * schema connections, and passed to the two DataBaseDao routines. All three need the same
     * value to refer to one database.
     */
    private final String dbName;
    /**
     * The same login is used both to create the database and to create tables, functions and
     * triggers inside it, so the account needs rights for both.
     */
    private final String username;
    private final String password;

    /**
     * One DataBaseDao is created together with each service object. The two update methods below
     * reach DataBaseDao through static calls.
     */
    final DataBaseDao dataBaseDao = new DataBaseDao();

    /**
     * The parameters come in the order url, username, password, dbName, which differs from the
     * field order. Callers must pass the database name last. The constructor only stores the
     * values and opens no connection.
     */
    public PgDatabaseService(String url, String username, String password, String dbName) throws SQLException {
        this.url = url;
        this.username = username;
        this.password = password;
        this.dbName = dbName;
    }

    /**
     * The steps run in this order. Besides a connection that cannot be opened, only the last one,
     * the schema update, throws out of this method, so a failed earlier statement leaves the later
     * ones to run against whatever state it left behind.
     * atualizartrigger and
     * executeAtualizacaoBanco run after the tables and the trigger exist, and they receive only
     * dbName.
     */
    public void createDatabaseIfNotExists() {
        // This step must succeed or the database must already exist. Every later executeSql call
        // connects to url + dbName, and a connection that cannot be opened is the one failure that
        // throws a RuntimeException and stops the sequence.
        createDatabase();
        createTables();
        atualizartrigger();
        executeAtualizacaoBanco();
    }

    /**
     * The "if not exists" behaviour comes from executeSql rather than from the SQL. If the
     * database already exists, CREATE DATABASE fails on an open connection, and that error is
     * swallowed.
     */
    private void createDatabase() {
        String createDatabaseSql = "create database " + dbName + ";";
        // The true flag makes executeSql connect to the bare server url and keep auto-commit on.
        // This is required because PostgreSQL does not allow CREATE DATABASE inside a transaction
        // block.
        executeSql(createDatabaseSql, true);
    }

    /**
     * Each executeSql call is its own transaction on a new connection. A failed statement rolls
     * back that call only and is not reported, and later calls still run. So on a database that
     * already has the tables, each CREATE fails quietly and any later statement that can still
     * succeed does.
     * Order matters: central and receptor_ip must exist before cliente, and cliente must exist
     * before every table that references it.
     */
    private void createTables() {
        // The table has a serial id and a required version number. It is seeded with version 1 by
        // the next statement, which runs in its own transaction.
        String sql =
                "CREATE TABLE system_configuration(\n" +
                        " id serial PRIMARY KEY,\n" +
                        " db_version int not null);\n";
        executeSql(sql);
        sql =
                " INSERT INTO system_configuration(db_version) VALUES (1);\n";
        executeSql(sql);



        // A new user defaults to tipo 2 and status 0. The seed row below explicitly sets tipo 0,
        // so it differs from a user inserted with defaults.
        sql = " CREATE TABLE usuario(\n" +
                "	id BIGSERIAL NOT NULL,\n" +
                "	nome VARCHAR(255) NOT NULL,\n" +
                "	login VARCHAR(255) NOT NULL UNIQUE,\n" +
                "	senha VARCHAR(255) NOT NULL,\n" +
                "	tipo integer NOT NULL DEFAULT 2,\n" +
                "	status integer NOT NULL DEFAULT 0,\n" +
                "	PRIMARY KEY(id)\n" +
                ");\n";
        executeSql(sql);

        // Because login is UNIQUE, running this insert again on an existing database raises a
        // duplicate-key error. That transaction rolls back, so only one seed row with this login
        // ever exists.
        sql = "INSERT INTO usuario(nome, login, senha, tipo, status)" +
                " VALUES ('Administrador', 'admin', 'admin', 0, 0);\n";
        executeSql(sql);


        // The trigger reads these counts for each new client: qtd_usuario sets the number of senha
        // rows, qtd_zona the zona rows, qtd_pgm the pgm rows and qtd_auto_atv_dtv the
        // particao_auto_atv_dtv rows. qtd_particao is not read by the trigger.
        sql = "CREATE TABLE central(\n" +
                "	id bigserial not null,\n" +
                "	modelo VARCHAR (255) NOT NULL,\n" +
                "	qtd_zona int not null,\n" +
                "	qtd_usuario int not null,\n" +
                "	qtd_particao int not null,\n" +
                "	qtd_pgm int not null,\n" +
                " qtd_auto_atv_dtv int not null default 0,\n" +
                "	primary key(id)\n" +
                ");\n";
        executeSql(sql);

        // The inserts have no column list, so values bind by position: id, modelo, qtd_zona,
        // qtd_usuario, qtd_particao, qtd_pgm, qtd_auto_atv_dtv. For example, row 1 gives 64 zones,
        // 64 users, 4 partitions, 19 PGMs and 1. Reordering central's columns would shift every
        // value. The trigger tests ids 3, 14 and 16, so those ids must stay fixed.
        sql = "INSERT INTO central VALUES (1, 'AMT 4010 SMART', 64, 64, 4, 19, 1);\n" +
                "INSERT INTO central VALUES (2, 'AMT 2018 E/EG', 48, 64, 2, 2, 1);\n" +
                "INSERT INTO central VALUES (3, 'AMT 8000', 64, 100, 16, 0, 16);\n" +
                "INSERT INTO central VALUES (4, 'AMT 1016 NET', 48, 64, 2, 2, 1);\n" +
                "INSERT INTO central VALUES (5, 'AMT 2008 RF', 24, 64, 2, 1, 0);\n" +
                "INSERT INTO central VALUES (6, 'AMT 2010', 32, 64, 2, 2, 0);\n" +
                "INSERT INTO central VALUES (7, 'AMT 2110', 32, 64, 2, 2, 0);\n" +
                "INSERT INTO central VALUES (8, 'AMT 3010', 32, 64, 2, 2, 0);\n" +
                "INSERT INTO central VALUES (9, 'AMT 2018', 48, 64, 2, 2, 0);\n" +
                "INSERT INTO central VALUES (10, 'AMT 2118 EG', 48, 64, 2, 2, 1);\n" +
                "INSERT INTO central VALUES (12, 'AMT 8000 PRO', 64, 100, 16, 0, 16);\n" +
                "INSERT INTO central VALUES (13, 'AMT 8000 LITE', 64, 100, 16, 0, 16);\n" +
                "INSERT INTO central VALUES (14, 'AMT 2018 E SMART', 48, 64, 2, 2, 1);\n" +
                "INSERT INTO central VALUES (15, 'AMT 2018 E3G', 48, 64, 2, 2, 1);\n" +
                "INSERT INTO central VALUES (16, 'AMT 1000 SMART', 48, 64, 2, 2, 1);\n" +
                "\n\n";
        // All fifteen inserts run as one transaction. If any id already exists, the first
        // duplicate key aborts the batch and none of the rows are added. This is what keeps a
        // re-run from adding rows twice.
        executeSql(sql);

        // Must be created before cliente, because cliente declares a foreign key to
        // receptor_ip(id).
        sql = "CREATE TABLE receptor_ip (\n" +
                "	id bigserial NOT NULL,\n" +
                "	nome VARCHAR (255) NOT NULL,\n" +
                "	endereco VARCHAR (255) NOT NULL,\n" +
                "	porta INT NOT NULL,\n" +
                "	PRIMARY KEY (id)\n" +
                ");\n";
        executeSql(sql);

        // central_fk is NOT NULL and references central, so every client row has a central whose
        // counts the trigger can read. receptor_ip_fk may be null, and deleting a receptor sets it
        // back to null. Deleting a central that is still referenced is rejected, because that key
        // has the default NO ACTION behaviour.
        sql = "CREATE TABLE cliente(\n" +
                "	id bigserial not null,\n" +
                "	nome VARCHAR(255) NOT NULL,\n" +
                "	descricao VARCHAR(255) NOT NULL,\n" +
                "	endereco VARCHAR(255),\n" +
                "	numero VARCHAR(50),\n" +
                "	bairro VARCHAR(100),\n" +
                "	cep VARCHAR(20),\n" +
                "	cidade VARCHAR(255),\n" +
                "	uf VARCHAR(2),\n" +
                "	contato VARCHAR(255),\n" +
                "	email VARCHAR(255),\n" +
                "	ip VARCHAR(255),\n" +
                "	porta INTEGER,\n" +
                "	receptor_ip_fk BIGINT,\n" +
                "	conta VARCHAR(4),\n" +
                "	senha VARCHAR(255),\n" +
                " mac varchar(12),\n" +
                " telefone1 varchar(50),\n" +
                " telefone2 varchar(50),\n" +
                "	codigo_monitoramento_habilitado BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	codigo_monitoramento VARCHAR(5),\n" +
                "	baixar_programacao BOOLEAN NOT NULL DEFAULT TRUE,\n" +
                "	central_fk bigint NOT NULL,\n" +
                "	telefone_modem varchar(50),\n" +
                "	\n" +
                "	primary key (id),\n" +
                "	CONSTRAINT cliente_central_fk FOREIGN KEY (central_fk)\n" +
                "                       REFERENCES central (id) MATCH SIMPLE,\n" +
                "	CONSTRAINT cliente_receptor_ip_fk FOREIGN KEY (receptor_ip_fk)\n" +
                "                       REFERENCES receptor_ip (id) MATCH SIMPLE\n" +
                "	ON UPDATE NO ACTION ON DELETE SET NULL\n" +
                ");\n";
        // Once the trigger created at the end of this method exists, each insert into cliente also
        // writes rows into the dependent tables below. An error in any of those inserts aborts the
        // client insert as well.
        executeSql(sql);

        // Lookup table with explicit ids from the following batch. config.fabricante_modem stores
        // one of these ids as a plain INT with no declared foreign key.
        sql = "CREATE TABLE fabricante_modem(\n" +
                "	id bigserial not null,\n" +
                "	nome varchar(255) not null,\n" +
                "	iniciacao varchar(255) not null,\n" +
                "	primary key(id)\n" +
                ");\n";
        executeSql(sql);
        // As with central, the ids are given explicitly and the batch is one transaction. On an
        // existing database the first duplicate id rolls back all eight rows together.
        sql = "INSERT INTO fabricante_modem VALUES (1, 'Padrão', 'ATQ0V1E0S7=180');\n" +
                "INSERT INTO fabricante_modem VALUES (2, 'US Robotics 1', 'ATE0B0S0=1S7=180');\n" +
                "INSERT INTO fabricante_modem VALUES (3, 'US Robotics 2', 'ATV1E1S27=1B0&G0&N1&U1S0=1S7=180');\n" +
                "INSERT INTO fabricante_modem VALUES (4, 'Motorola SM56 1', 'ATS7=180+MS=V21,0,300,300,300,300');\n" +
                "INSERT INTO fabricante_modem VALUES (5, 'Motorola SM56 2', 'AT*MM1*LS1S0=1%C0\\Q0&I15M1L3S7=180');\n" +
                "INSERT INTO fabricante_modem VALUES (6, 'Lucent/Agere 1', 'AT&K0B15S0=1S37=3S7=180');\n" +
                "INSERT INTO fabricante_modem VALUES (7, 'Lucent/Agere 2', 'AT&K0S0=1S7=180+MS=V21,0,300,300,300,300');\n" +
                "INSERT INTO fabricante_modem VALUES (8, 'Conexant', 'ATV1E1S0=1S7=180');\n";
        executeSql(sql);

        // Has no primary key or client column, so it holds settings for the whole installation
        // rather than per client. Only the guarded insert below keeps it to a single row.
        sql = "CREATE TABLE config (\n" +
                "    serial_habilitado boolean default false not null,\n" +
                "    porta_serial VARCHAR(50) default '',\n" +
                "    modem_habilitado boolean default false not null,\n" +
                "    porta_modem VARCHAR(50) default '',\n" +
                "    fabricante_modem INT,\n" +
                "    iniciacao_modem VARCHAR(255)\n" +
                ");\n";
        executeSql(sql);

        // Unlike the other seed inserts, this one relies on WHERE NOT EXISTS rather than a key
        // constraint. On a re-run it succeeds but inserts nothing, so the existing row and any
        // edits made to it are left alone.
        sql = "INSERT INTO config(serial_habilitado, porta_serial, modem_habilitado, porta_modem, fabricante_modem, iniciacao_modem)\n" +
                "    SELECT false, 'COM 2', false, 'COM 3', 1, '' WHERE NOT EXISTS (SELECT 1 FROM config);\n";
        executeSql(sql);

        // The primary key is cliente_fk alone, so each client has at most one row. The trigger
        // inserts exactly that row with every column at its default. Deleting the client deletes
        // the row through ON DELETE CASCADE.
        sql = "CREATE TABLE config_central (\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	particionamento boolean NOT NULL default false,\n" +
                "	ativacao_uma_tecla boolean NOT NULL default false,\n" +
                "	bip_arme_desarme boolean NOT NULL default false,\n" +
                "	ativacao_zonas_abertas boolean not null default false,\n" +
                "	senha_seis_digitos  boolean NOT NULL default false,\n" +
                "	indicacao_problemas_sirene boolean NOT NULL default false,\n" +
                "	controle_remoto_limpa_memoria  boolean NOT NULL default false,\n" +
                "	sinalizacao_bateria_baixa_sf BOOLEAN not null default false,\n" +
                "	bip_ativacao_xac boolean not null default false,\n" +
                "	bip_ativacao_xat boolean not null default false,\n" +
                "	perfil_linha_telefonica integer not null default 0,\n" +
                "	bloqueio_reset boolean NOT NULL default false,\n" +
                "	bloqueio_controle_remoto boolean NOT NULL default false,\n" +
                "	bloqueio_teclado_senha_errada boolean NOT NULL default false,\n" +
                "	bloqueia_acesso_telefone boolean NOT NULL default false,\n" +
                "	bloqueia_reenvio_problemas_ativacao boolean NOT NULL default false,\n" +
                "	bloqueia_deteccao_bateria_baixa_sf boolean NOT NULL default false,\n" +
                "	bloqueia_exibicao_relogio boolean NOT NULL default false,\n" +
                "	bloqueia_protecao_bateria boolean NOT NULL default false,\n" +
                "	bloqueia_mensagem_editavel_teclado boolean NOT NULL default false,\n" +
                "	bloqueia_envio_particao_0 boolean NOT NULL default false,\n" +
                "	bloqueio_cadastro_facil_disp_sf boolean NOT NULL default false,\n" +
                "	panico_silencioso_tecla_0 boolean NOT NULL default false,\n" +
                "	panico_audivel_tecla_2 boolean NOT NULL default false,\n" +
                "	panico_medico_tecla_5 boolean NOT NULL default false,\n" +
                "	panico_incendio_tecla_8 boolean NOT NULL default false,\n" +
                "	manutencao_tecla_enter boolean NOT NULL default false,		\n" +
                "	iluminacao_display_ligada boolean NOT NULL default false,\n" +
                "	desabilitar_bip_tempo_entrada_saida boolean NOT NULL default false,	\n" +
                "	sobrecarga_saida_auxiliar  boolean NOT NULL default false,\n" +
                "	problema_dispositivos_barramento boolean NOT NULL default false,\n" +
                "	problema_sirene boolean NOT NULL default false,\n" +
                "	corte_linha_telefonica boolean NOT NULL default false,\n" +
                "	sabotagem_fiacao_sensores  boolean NOT NULL default false,\n" +
                "	nao_gerar_disparos_falha boolean NOT NULL default false,\n" +
                "	habilitar_supervisao_smart boolean NOT NULL default false,\n" +
                "	disparo_sirene_supervisao_smart boolean NOT NULL default false,\n" +
                "	sensor_corte_sirene boolean NOT NULL default false,\n" +
                "	sensor_curto_circuito_sirene boolean NOT NULL default false,\n" +
                "	deteccao_corte_linha boolean NOT NULL default false,\n" +
                "	tamper_gabinete_central boolean NOT NULL default false,\n" +
                "	bloqueia_conexao_cloud boolean NOT NULL default false,\n" +
                "	tempo_saida_geral INTEGER not null default 0,\n" +
                "	tempo_sirene_geral INTEGER not null default 0,\n" +
                "	tempo_entrada_1 INTEGER not null default 0,\n" +
                "	tempo_entrada_2 INTEGER not null default 0,\n" +
                "	tempo_entrada_3 INTEGER not null default 0,\n" +
                "	tempo_entrada_4 INTEGER not null default 0,\n" +
                "	tempo_entrada_5 INTEGER not null default 0,\n" +
                "	tempo_entrada_6 INTEGER not null default 0,\n" +
                "	tempo_entrada_7 INTEGER not null default 0,\n" +
                "	tempo_entrada_8 INTEGER not null default 0,\n" +
                "	tempo_entrada_9 INTEGER not null default 0,\n" +
                "	tempo_entrada_10 INTEGER not null default 0,\n" +
                "	tempo_entrada_11 INTEGER not null default 0,\n" +
                "	tempo_entrada_12 INTEGER not null default 0,\n" +
                "	tempo_entrada_13 INTEGER not null default 0,\n" +
                "	tempo_entrada_14 INTEGER not null default 0,\n" +
                "	tempo_entrada_15 INTEGER not null default 0,\n" +
                "	tempo_entrada_16 INTEGER not null default 0,\n" +
                "	tempo_saida_1 INTEGER not null default 0,\n" +
                "	tempo_saida_2 INTEGER not null default 0,\n" +
                "	tempo_saida_3 INTEGER not null default 0,\n" +
                "	tempo_saida_4 INTEGER not null default 0,\n" +
                "	tempo_saida_5 INTEGER not null default 0,\n" +
                "	tempo_saida_6 INTEGER not null default 0,\n" +
                "	tempo_saida_7 INTEGER not null default 0,\n" +
                "	tempo_saida_8 INTEGER not null default 0,\n" +
                "	tempo_saida_9 INTEGER not null default 0,\n" +
                "	tempo_saida_10 INTEGER not null default 0,\n" +
                "	tempo_saida_11 INTEGER not null default 0,\n" +
                "	tempo_saida_12 INTEGER not null default 0,\n" +
                "	tempo_saida_13 INTEGER not null default 0,\n" +
                "	tempo_saida_14 INTEGER not null default 0,\n" +
                "	tempo_saida_15 INTEGER not null default 0,\n" +
                "	tempo_saida_16 INTEGER not null default 0,\n" +
                "	ligacao_sensores integer not null default 0,\n" +
                "	corrente_saida_sirene_auxiliar INTEGER not null default 0,\n" +
                "	tempo_supervisao_periodica INTEGER not null default 0,\n" +
                "	disp_barramento_xat_4000_lcd_1 boolean NOT NULL default false,\n" +
                "	disp_barramento_xat_4000_lcd_2 boolean NOT NULL default false,\n" +
                "	disp_barramento_xat_4000_lcd_3 boolean NOT NULL default false,\n" +
                "	disp_barramento_xat_4000_lcd_4 boolean NOT NULL default false,	\n" +
                "	disp_barramento_xar_4000_smart_1 boolean NOT NULL default false,\n" +
                "	disp_barramento_xar_4000_smart_2 boolean NOT NULL default false,\n" +
                "	disp_barramento_xar_4000_smart_3 boolean NOT NULL default false,\n" +
                "	disp_barramento_xar_4000_smart_4 boolean NOT NULL default false,\n\n" +
                "        funcao_tecla_panico integer not null default 0,\n" +
                "        falha_supervisao_rf boolean not null default false,\n" +
                "        tamper boolean not null default false,\n" +
                "	\n" +
                "	PRIMARY KEY (cliente_fk),\n" +
                "	CONSTRAINT config_central_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // Keyed by client and id_senha. The trigger numbers id_senha from 0 to qtd_usuario - 1, so
        // row 1 of central yields ids 0 to 63. The 16 particao and 19 pgm flag columns exist for
        // every client regardless of the central's counts.
        sql = "CREATE TABLE senha(\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	id_senha INTEGER NOT NULL,\n" +
                "	senha VARCHAR(6) NOT NULL DEFAULT '',\n" +
                "	nome_usuario VARCHAR(16) NOT NULL DEFAULT '',\n" +
                "	senha_temporaria VARCHAR(6) NOT NULL DEFAULT '',\n" +
                "	expira_senha_temporaria INTEGER NOT NULL DEFAULT 0,\n" +
                "	somente_ativa BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	somente_desativa BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	permanente BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	bypass BOOLEAN NOT NULL DEFAULT FALSE,	\n" +
                "	stay BOOLEAN NOT NULL DEFAULT FALSE,	\n" +
                "	particao_1 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_2 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_3 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_4 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_5 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_6 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_7 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_8 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_9 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_10 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_11 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_12 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_13 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_14 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_15 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_16 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_1 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_2 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_3 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_4 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_5 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_6 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_7 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_8 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_9 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_10 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_11 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_12 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_13 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_14 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_15 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_16 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_17 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_18 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	pgm_19 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "\n" +
                "	PRIMARY KEY (cliente_fk, id_senha),\n" +
                "	CONSTRAINT senha_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client, created empty by the trigger and removed with the client through the
        // cascade.
        sql = "CREATE TABLE zona_config (\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	numero_disparos_cancelar_zona INTEGER not null default 0,\n" +
                "	cancelamento_automatico_abertura_zona boolean not null default false,\n" +
                "	tempo_zona_inteligente INTEGER not null default 0,\n" +
                "	zona_entrada_liga INTEGER not null default 0,\n" +
                "	entrada_liga_particao_a boolean not null default false,\n" +
                "	entrada_liga_particao_b boolean not null default false,\n" +
                "	entrada_liga_particao_c boolean not null default false,\n" +
                "	entrada_liga_particao_d boolean not null default false,\n" +
                "	entrada_liga_permite_atv boolean not null default false,\n" +
                "	entrada_liga_permite_dtv boolean not null default false,\n" +
                "	entrada_liga_particao_e boolean not null default false,\n" +
                "	entrada_liga_particao_f boolean not null default false,\n" +
                "	entrada_liga_particao_g boolean not null default false,\n" +
                "	entrada_liga_particao_h boolean not null default false,\n" +
                "	entrada_liga_particao_i boolean not null default false,\n" +
                "	entrada_liga_particao_j boolean not null default false,\n" +
                "	entrada_liga_particao_k boolean not null default false,\n" +
                "	entrada_liga_particao_l boolean not null default false,\n" +
                "	entrada_liga_particao_m boolean not null default false,\n" +
                "	entrada_liga_particao_n boolean not null default false,\n" +
                "	entrada_liga_particao_o boolean not null default false,\n" +
                "	entrada_liga_particao_p boolean not null default false,\n" +
                "	\n" +
                "	PRIMARY KEY (cliente_fk ),\n" +
                "	CONSTRAINT zona_config_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // Keyed by client and id_zona. Unlike senha, the trigger numbers zones from 1 up to
        // qtd_zona inclusive, so a central with qtd_zona 48 gets zones 1 to 48.
        sql = "CREATE TABLE zona(\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	id_zona INTEGER NOT NULL,\n" +
                "	nome VARCHAR(16) NOT NULL DEFAULT '',\n" +
                "	particao INTEGER NOT NULL DEFAULT 0,\n" +
                "	ativa BOOLEAN NOT NULL DEFAULT TRUE,\n" +
                "	tipo INTEGER NOT NULL DEFAULT 0,\n" +
                "	rapida BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	inteligente BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	silenciosa BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	normalmente_aberta BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	chime BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	stay BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm1 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm2 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm3 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm4 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm5 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm6 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm7 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        bloco_pgm8 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        sensibilidade INTEGER DEFAULT 0,\n" +
                "        led INTEGER DEFAULT 0,\n" +
                "        modo_operacao INTEGER DEFAULT 0,\n" +
                "	\n" +
                "	PRIMARY KEY(cliente_fk, id_zona),\n" +
                "	CONSTRAINT zona_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client. The trigger always supplies cliente_fk explicitly, so the sequence
        // attached to this BIGSERIAL column is not consumed by that insert.
        sql = "CREATE TABLE comunicacao(\n" +
                "	cliente_fk BIGSERIAL not null,\n" +
                "	telefone_monitoramento1 varchar(20) not null default '',\n" +
                "	telefone_monitoramento2 varchar(20) not null default '',\n" +
                "	telefone_computador varchar(20) not null default '',\n" +
                "	telefone_pessoal1 varchar(20) not null default '',\n" +
                "	telefone_pessoal2 varchar(20) not null default '',\n" +
                "	telefone_pessoal3 varchar(20) not null default '',\n" +
                "	telefone_pessoal4 varchar(20) not null default '',\n" +
                "	telefone_pessoal5 varchar(20) not null default '',\n" +
                "	numero_toques_atender int not null default 0,\n" +
                "	callback boolean not null default false,\n" +
                "	sobreposicao_secretaria_eletronica boolean not null default false,\n" +
                "	habilitar_app boolean not null default false,\n" +
                "	intervalo_teste_periodico int not null default 0,\n" +
                "	habilita_horario_teste_periodico boolean not null default false,\n" +
                "	horario_teste_periodico varchar(5) not null default '00:00',\n" +
                "	teste_periodico_linha_telefonica boolean not null default false,\n" +
                "	amplitude_dtmf_enviado int not null default 0,\n" +
                "	numero_tentativas_discagem int not null default 0,\n" +
                "	reportagem_tempo_real boolean not null default false,\n" +
                "	reportar_tensao_bateria boolean not null default false,\n" +
                "	nao_reportar_falha_comunicar_evento boolean not null default false,\n" +
                "	nao_reportar_senha_incorreta boolean not null default false,\n" +
                "	tempo_reportar_falha_ac int not null default 0,\n" +
                "	modo_reportagem int not null default 0,\n" +
                "	protocolo_monitoramento1 int not null default 0,\n" +
                "	protocolo_monitoramento2 int not null default 0,\n" +
                "        conta_monitoramento1 varchar(4) not null default '',\n" +
                "	conta_monitoramento2 varchar(4) not null default '',\n" +
                "	conta_monitoramento3 varchar(4) not null default '',\n" +
                "	conta_monitoramento4 varchar(4) not null default '',\n" +
                "	conta_monitoramento5 varchar(4) not null default '',\n" +
                "	conta_monitoramento6 varchar(4) not null default '',\n" +
                "	conta_monitoramento7 varchar(4) not null default '',\n" +
                "	conta_monitoramento8 varchar(4) not null default '',\n" +
                "	conta_monitoramento9 varchar(4) not null default '',\n" +
                "	conta_monitoramento10 varchar(4) not null default '',\n" +
                "	conta_monitoramento11 varchar(4) not null default '',\n" +
                "	conta_monitoramento12 varchar(4) not null default '',\n" +
                "	conta_monitoramento13 varchar(4) not null default '',\n" +
                "	conta_monitoramento14 varchar(4) not null default '',\n" +
                "	conta_monitoramento15 varchar(4) not null default '',\n" +
                "	conta_monitoramento16 varchar(4) not null default '',\n" +
                "	bloqueia_conexao_cloud boolean NOT NULL default false,\n" +
                "	\n" +
                "	\n" +
                "\n" +
                "	primary key (cliente_fk),\n" +
                "	CONSTRAINT comunicacao_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // Keyed by client and id_pgm, with ids running from 1 to qtd_pgm. Central row 3 has
        // qtd_pgm 0, so its clients get no pgm rows at all.
        sql = "CREATE TABLE pgm(\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	id_pgm INTEGER NOT NULL,\n" +
                "	evento INTEGER NOT NULL DEFAULT 0,\n" +
                "	modo_operacao INTEGER NOT NULL DEFAULT 0,\n" +
                "	particao_1 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_2 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_3 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "	particao_4 BOOLEAN NOT NULL DEFAULT FALSE,\n" +
                "        senha VARCHAR(6) NOT NULL DEFAULT '',\n" +
                "	\n" +
                "	PRIMARY KEY (cliente_fk, id_pgm),\n" +
                "	CONSTRAINT pgm_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);
        
        // Uses its own serial id instead of a client-based key, so a client can have many rows.
        // The trigger never fills this table. Deleting either the referenced client or the
        // referenced central removes the rows through the cascades.
        sql = "CREATE TABLE dispositivos_sem_fio(\n" +
                " id serial,\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	central_fk BIGINT NOT NULL,\n" +
                "	id_dispositivo BIGINT NOT NULL,\n" +
                "	indice INTEGER NOT NULL,\n" +
                " codigo character varying(100) NOT NULL,\n" +
                "	\n" +
                "	PRIMARY KEY (id),\n" +
                "	CONSTRAINT pgm_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE,\n" +
                "	CONSTRAINT pgm_central_fk FOREIGN KEY (central_fk)\n" +
                "		REFERENCES central (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client, inserted by the trigger with the server fields null and the flags
        // false.
        sql = "CREATE TABLE monitoramento (\n" +
                "        cliente_fk BIGINT NOT NULL,\n" +
                "        ip_servidor_1 VARCHAR (15),\n" +
                "        porta_servidor_1 integer,\n" +
                "        dns_servidor_1 VARCHAR (40),\n" +
                "        habilitar_servidor_1 boolean not null default false,\n" +
                "        usar_dns_servidor_1 boolean not null default false,\n" +
                "        ip_servidor_2 VARCHAR (15),\n" +
                "        porta_servidor_2 integer,\n" +
                "        dns_servidor_2 VARCHAR (40),\n" +
                "        habilitar_servidor_2 boolean not null default false,\n" +
                "        usar_dns_servidor_2 boolean not null default false,\n" +
                "        eventos_cloud boolean not null default false,\n" +
                "        prioridade_comunicacao integer not null default 0,\n" +
                "\n" +
                "        PRIMARY KEY (cliente_fk),\n" +
                "        CONSTRAINT monitoramento_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client. Every column except cliente_fk has a default, so the trigger's
        // insert of only cliente_fk produces a complete row.
        sql = "CREATE TABLE ethernet (\n" +
                "        cliente_fk BIGINT NOT NULL,\n" +
                "        ip VARCHAR (15) not null default '0.0.0.0',\n" +
                "        mascara VARCHAR (15) not null default '0.0.0.0',\n" +
                "        gateway VARCHAR (15)not null default '0.0.0.0',\n" +
                "        servidor_dns_1 VARCHAR (15) not null default '8.8.8.8',\n" +
                "        servidor_dns_2 VARCHAR (15) not null default '8.8.4.4',\n" +
                "        dhcp_ativo boolean not null default true,\n" +
                "        wifi_ativo boolean not null default true,\n" +
                "        tempo_teste_link_eth integer not null default 5,\n" +
                "        wifi_ssid varchar(35) default '',\n" +
                "        wifi_senha varchar(65) default '',\n" +
                "\n" +
                "\n" +
                "        PRIMARY KEY (cliente_fk),\n" +
                "        CONSTRAINT ethernet_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client with the same one-column insert from the trigger, relying on the
        // column defaults.
        sql = "CREATE TABLE wifi (\n" +
                "        cliente_fk BIGINT NOT NULL,\n" +
                "        ip_wifi VARCHAR (15) not null default '0.0.0.0',\n" +
                "        mascara_wifi VARCHAR (15) not null default '0.0.0.0',\n" +
                "        gateway_wifi VARCHAR (15)not null default '0.0.0.0',\n" +
                "        servidor_dns_1_wifi VARCHAR (15) not null default '8.8.8.8',\n" +
                "        servidor_dns_2_wifi VARCHAR (15) not null default '8.8.4.4',\n" +
                "        wifi_ssid_wifi varchar(35) default '',\n" +
                "\n" +
                "\n" +
                "        PRIMARY KEY (cliente_fk),\n" +
                "        CONSTRAINT wifi_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client. The chip, login and SMS phone fields have no defaults, so they start
        // as null after the trigger's insert.
        sql = "CREATE TABLE gprs (\n" +
                "        cliente_fk BIGINT NOT NULL,\n" +
                "        tempo_reconectar_falha_comunicacao integer not null default 0,\n" +
                "        tempo_teste_link_gprs integer not null default 5,\n" +
                "        gprs_usar_chip_1 boolean not null default false,\n" +
                "        gprs_usar_chip_2 boolean not null default false,\n" +
                "        gprs_login_chip_1 VARCHAR (16),\n" +
                "        gprs_login_chip_2 VARCHAR (16),\n" +
                "        gprs_senha_chip_1 VARCHAR (16),\n" +
                "        gprs_senha_chip_2 VARCHAR (16),\n" +
                "        gprs_apn_chip_1 VARCHAR (34),\n" +
                "        gprs_apn_chip_2 VARCHAR (34),\n" +
                "        gprs_pin_chip_1 VARCHAR (4),\n" +
                "        gprs_pin_chip_2 VARCHAR (4),\n" +
                "        gprs_servidor_dns_primario VARCHAR (15),\n" +
                "        gprs_servidor_dns_secundario VARCHAR (15),\n" +
                "        habilitar_envio_sms boolean not null default false,\n" +
                "        habilitar_recebimento_sms boolean not null default false,\n" +
                "        sms_ativacao_habilitado boolean not null default false,\n" +
                "        sms_desativacao_habilitado boolean not null default false,\n" +
                "        sms_disparo_habilitado boolean not null default false,\n" +
                "        sms_coacao_habilitado boolean not null default false,\n" +
                "        habilitar_ligacao boolean not null default false,\n" +
                "        sms_telefone_1 varchar(50),\n" +
                "        sms_telefone_2 varchar(50),\n" +
                "        sms_telefone_3 varchar(50),\n" +
                "        sms_telefone_4 varchar(50),\n" +
                "        sms_telefone_5 varchar(50),\n" +
                "\n" +
                "        PRIMARY KEY (cliente_fk),\n" +
                "        CONSTRAINT gprs_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // One row per client. Unlike most other tables, these columns have defaults but no NOT
        // NULL, so later updates may store null in them.
        sql = "CREATE TABLE config_auto_atv_dtv (\n" +
                "    cliente_fk BIGINT NOT NULL,\n" +
                "    tempo_inatividade int default 0,\n" +
                "    intervalo_sincronismo_data int default 0,\n" +
                "    horario_auto_atv varchar(5) default '00:00',\n" +
                "    particao_1 boolean default false,\n" +
                "    particao_2 boolean default false,\n" +
                "    particao_3 boolean default false,\n" +
                "    particao_4 boolean default false,\n" +
                "    particao_5 boolean default false,\n" +
                "    particao_6 boolean default false,\n" +
                "    particao_7 boolean default false,\n" +
                "    particao_8 boolean default false,\n" +
                "    particao_9 boolean default false,\n" +
                "    particao_10 boolean default false,\n" +
                "    particao_11 boolean default false,\n" +
                "    particao_12 boolean default false,\n" +
                "    particao_13 boolean default false,\n" +
                "    particao_14 boolean default false,\n" +
                "    particao_15 boolean default false,\n" +
                "    particao_16 boolean default false, \n" +
                "\n" +
                "    PRIMARY KEY (cliente_fk),\n" +
                "    CONSTRAINT config_auto_atv_dtv_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // Keyed by client and id_particao, running from 1 to central.qtd_auto_atv_dtv. For
        // example, central row 3 with 16 yields partitions 1 to 16, and centrals with 0 get none.
        sql = "CREATE TABLE particao_auto_atv_dtv (\n" +
                "    cliente_fk BIGINT NOT NULL,\n" +
                "    id_particao INTEGER NOT NULL,\n" +
                "    atv_domingo boolean default false,\n" +
                "    atv_segunda boolean default false,\n" +
                "    atv_terca boolean default false,\n" +
                "    atv_quarta boolean default false,\n" +
                "    atv_quinta boolean default false,\n" +
                "    atv_sexta boolean default false,\n" +
                "    atv_sabado boolean default false,\n" +
                "    atv_feriados boolean default false,\n" +
                "    dtv_domingo boolean default false,\n" +
                "    dtv_segunda boolean default false,\n" +
                "    dtv_terca boolean default false,\n" +
                "    dtv_quarta boolean default false,\n" +
                "    dtv_quinta boolean default false,\n" +
                "    dtv_sexta boolean default false,\n" +
                "    dtv_sabado boolean default false,\n" +
                "    dtv_feriados boolean default false,\n" +
                "    atv_horario_domingo varchar(5) default '00:00',\n" +
                "    atv_horario_segunda varchar(5) default '00:00',\n" +
                "    atv_horario_terca varchar(5) default '00:00',\n" +
                "    atv_horario_quarta varchar(5) default '00:00',\n" +
                "    atv_horario_quinta varchar(5) default '00:00',\n" +
                "    atv_horario_sexta varchar(5) default '00:00',\n" +
                "    atv_horario_sabado varchar(5) default '00:00',\n" +
                "    atv_horario_feriados varchar(5) default '00:00',\n" +
                "    dtv_horario_domingo varchar(5) default '00:00',\n" +
                "    dtv_horario_segunda varchar(5) default '00:00',\n" +
                "    dtv_horario_terca varchar(5) default '00:00',\n" +
                "    dtv_horario_quarta varchar(5) default '00:00',\n" +
                "    dtv_horario_quinta varchar(5) default '00:00',\n" +
                "    dtv_horario_sexta varchar(5) default '00:00',\n" +
                "    dtv_horario_sabado varchar(5) default '00:00',\n" +
                "    dtv_horario_feriados varchar(5) default '00:00',\n" +
                "\n" +
                "    feriado_1 varchar(5) default '01/01',\n" +
                "    feriado_2 varchar(5) default '01/01',\n" +
                "    feriado_3 varchar(5) default '01/01',\n" +
                "    feriado_4 varchar(5) default '01/01',\n" +
                "    feriado_5 varchar(5) default '01/01',\n" +
                "    feriado_6 varchar(5) default '01/01',\n" +
                "    feriado_7 varchar(5) default '01/01',\n" +
                "    feriado_8 varchar(5) default '01/01',\n" +
                "    feriado_9 varchar(5) default '01/01',\n" +
                "    feriado_10 varchar(5) default '01/01',\n" +
                "	\n" +
                "    PRIMARY KEY (cliente_fk, id_particao),\n" +
                "    CONSTRAINT particao_auto_atv_dtv_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "	REFERENCES cliente (id) MATCH SIMPLE\n" +
                "	ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // At most one row per client. The trigger creates it only for centrals with id 3, 14 or
        // 16; clients of any other central have no row here.
        sql = "CREATE TABLE dispositivos(\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	canal_rf INT NOT NULL DEFAULT 9,\n" +
                "	particao_teclado_1 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_2 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_3 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_4 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_5 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_6 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_7 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_8 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_9 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_10 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_11 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_12 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_13 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_14 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_15 INT NOT NULL DEFAULT 0,\n" +
                "	particao_teclado_16 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_1 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_2 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_3 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_4 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_5 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_6 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_7 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_8 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_9 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_10 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_11 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_12 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_13 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_14 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_15 INT NOT NULL DEFAULT 0,\n" +
                "	particao_sirene_16 INT NOT NULL DEFAULT 0,\n" +
                "\n" +
                "        bipe_sirene_particao_1 boolean not null default false,\n" +
                "	bipe_sirene_particao_2 boolean not null default false,\n" +
                "	bipe_sirene_particao_3 boolean not null default false,\n" +
                "	bipe_sirene_particao_4 boolean not null default false,\n" +
                "	bipe_sirene_particao_5 boolean not null default false,\n" +
                "	bipe_sirene_particao_6 boolean not null default false,\n" +
                "	bipe_sirene_particao_7 boolean not null default false,\n" +
                "	bipe_sirene_particao_8 boolean not null default false,\n" +
                "	bipe_sirene_particao_9 boolean not null default false,\n" +
                "	bipe_sirene_particao_10 boolean not null default false,\n" +
                "	bipe_sirene_particao_11 boolean not null default false,\n" +
                "	bipe_sirene_particao_12 boolean not null default false,\n" +
                "	bipe_sirene_particao_13 boolean not null default false,\n" +
                "	bipe_sirene_particao_14 boolean not null default false,\n" +
                "	bipe_sirene_particao_15 boolean not null default false,\n" +
                "	bipe_sirene_particao_16 boolean not null default false,\n" +
                "\n" +
                "\n" +
                "	PRIMARY KEY (cliente_fk), \n" +
                "	CONSTRAINT dispositivos_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "		REFERENCES cliente (id) MATCH SIMPLE\n" +
                "		ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // id_controle starts at 0. The trigger writes 61 rows (0 to 60) for centrals 14 and 16.
        // For central 3 it writes qtd_usuario - 2 rows, which is 100 - 2 = 98, ids 0 to 97.
        sql = "CREATE TABLE dispositivo_controle (\n" +
                "    cliente_fk BIGINT NOT NULL,\n" +
                "    id_controle INTEGER NOT NULL,\n" +
                "    funcao_botao_1 INTEGER NOT NULL DEFAULT 0,\n" +
                "    funcao_botao_2 INTEGER NOT NULL DEFAULT 0,\n" +
                "    funcao_botao_3 INTEGER NOT NULL DEFAULT 0,\n" +
                "    funcao_botao_4 INTEGER NOT NULL DEFAULT 0,\n" +
                "    flag_1 INTEGER NOT NULL DEFAULT 0,\n" +
                "    flag_2 INTEGER NOT NULL DEFAULT 0,\n" +
                "	\n" +
                "    PRIMARY KEY (cliente_fk, id_controle),\n" +
                "    CONSTRAINT dispositivo_controle_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "	REFERENCES cliente (id) MATCH SIMPLE\n" +
                "	ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                ");\n";
        executeSql(sql);

        // tipo is part of the key, so the same id_evento can appear once per tipo string. The
        // trigger depends on this when it reuses zone and user numbers across several tipo values.
        sql = "CREATE TABLE codigo_eventos (\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	id_evento INTEGER NOT NULL,\n" +
                "	tipo varchar(50) NOT NULL,\n" +
                "	codigo_evento varchar(3) not null default 'FFF',	\n" +
                "	\n" +
                "    PRIMARY KEY (cliente_fk, id_evento, tipo),\n" +
                "    CONSTRAINT codigo_eventos_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "	REFERENCES cliente (id) MATCH SIMPLE\n" +
                "	ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                "\n" +
                ");\n";
        executeSql(sql);

        // Filled only for central 3, with ids 0 to 34 (35 rows), each enabled by the column
        // default.
        sql = "CREATE TABLE eventos_push (\n" +
                "	cliente_fk BIGINT NOT NULL,\n" +
                "	id_evento INTEGER NOT NULL,\n" +
                "	habilitado boolean not null default true,\n" +
                "	\n" +
                "    PRIMARY KEY (cliente_fk, id_evento),\n" +
                "    CONSTRAINT eventos_push_cliente_fk FOREIGN KEY (cliente_fk)\n" +
                "	REFERENCES cliente (id) MATCH SIMPLE\n" +
                "	ON UPDATE NO ACTION ON DELETE CASCADE\n" +
                "\n" +
                ");\n";
        executeSql(sql);

        // The function and the trigger are sent as one transaction. On a database that already has
        // the trigger, CREATE TRIGGER fails, and the rollback also undoes the CREATE OR REPLACE,
        // so a changed function body does not reach that database this way. Because the trigger
        // fires AFTER INSERT, new.id already holds the generated client id. For central 3 the
        // codigo_eventos loops add 64×4 + 100×2 + 23 + 13 = 492 rows. The 23 comes from 0 to 23
        // without 11. The 13 comes from 0 to 12 without 4, plus 22.
        sql = "CREATE OR REPLACE FUNCTION iniciar_central() \n" +
                "RETURNS trigger as\n" +
                "$$\n" +
                "DECLARE\n" +
                " cont_usuario int;\n" +
                " cont_zona int;\n" +
                " cont_pgm INT;\n" +
                " cont_atv_dtv INT;\n" +
                " qtd_user int;\n" +
                " qtd_zona int;\n" +
                " qtd_pgm INT;\n" +
                " qtd_atv_dtv INT;\n" +
                " cont INT;\n" +
                "BEGIN\n" +
                "  INSERT INTO config_central(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO zona_config(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO comunicacao(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO monitoramento(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO ethernet(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO wifi(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO gprs(cliente_fk) VALUES (new.id);\n" +
                "  INSERT INTO config_auto_atv_dtv(cliente_fk) VALUES (new.id);\n" +
                "\n" +
                "  cont_usuario = 0;\n" +
                "  qtd_user = (select c.qtd_usuario from central c where c.id  = new.central_fk);\n" +
                "  while(cont_usuario < qtd_user) loop\n" +
                "    INSERT INTO senha(cliente_fk, id_senha) VALUES (new.id, cont_usuario);\n" +
                "    cont_usuario = cont_usuario + 1;\n" +
                "  end loop;\n" +
                "\n" +
                "  cont_zona = 1;\n" +
                "  qtd_zona = (select c.qtd_zona from central c where c.id  = new.central_fk);\n" +
                "  while(cont_zona <= qtd_zona) loop\n" +
                "    INSERT INTO zona(cliente_fk, id_zona) VALUES (new.id, cont_zona);\n" +
                "    cont_zona = cont_zona + 1;\n" +
                "  end loop;\n" +
                "\n" +
                "  cont_pgm = 1;\n" +
                "  qtd_pgm = (select c.qtd_pgm from central c where c.id  = new.central_fk);\n" +
                "  while(cont_pgm <= qtd_pgm) loop\n" +
                "    INSERT INTO pgm(cliente_fk, id_pgm) VALUES (new.id, cont_pgm);\n" +
                "    cont_pgm = cont_pgm + 1;\n" +
                "  end loop;\n" +
                "\n" +
                "  cont_atv_dtv = 1;\n" +
                "  qtd_atv_dtv = (select c.qtd_auto_atv_dtv from central c where c.id  = new.central_fk);\n" +
                "  while(cont_atv_dtv <= qtd_atv_dtv) loop\n" +
                "    INSERT INTO particao_auto_atv_dtv(cliente_fk, id_particao) VALUES (new.id, cont_atv_dtv);\n" +
                "    cont_atv_dtv = cont_atv_dtv + 1;\n" +
                "  end loop;\n" +
                "\n" +
                "\n" +
                "  if (new.central_fk = 14 OR new.central_fk = 16) THEN\n" +
                "	    INSERT INTO dispositivos(cliente_fk) VALUES (new.id);\n" +
                "	    cont_usuario = 0;\n" +
                "	    while(cont_usuario < 61) loop\n" +
                "		    INSERT INTO dispositivo_controle(cliente_fk, id_controle) VALUES (new.id, cont_usuario);\n" +
                "		    cont_usuario = cont_usuario + 1;\n" +
                "	    end loop;\n" +
                "	end if;\n" +
                "\n" +
                "\n" +
                "  if ((select c.id from central c where c.id  = new.central_fk) = 3) THEN\n" +
                "	INSERT INTO dispositivos(cliente_fk) VALUES (new.id);\n" +
                "	cont_usuario = 0;\n" +
                "	while(cont_usuario < (qtd_user - 2)) loop\n" +
                "		INSERT INTO dispositivo_controle(cliente_fk, id_controle) VALUES (new.id, cont_usuario);\n" +
                "		cont_usuario = cont_usuario + 1;\n" +
                "	end loop;\n" +
                "\n" +
                "	cont_zona = 1;\n" +
                "	while(cont_zona <= (qtd_zona)) loop\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA');\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO');\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA');\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_zona, 'CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO');\n" +
                "		cont_zona = cont_zona + 1;\n" +
                "	end loop;\n" +
                "\n" +
                "	cont_usuario = 0;\n" +
                "	while(cont_usuario < (qtd_user)) loop\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL');\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont_usuario, 'CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL');\n" +
                "		cont_usuario = cont_usuario + 1;\n" +
                "	end loop;\n" +
                "\n" +
                "	cont = 0;\n" +
                "	while(cont < 24) loop\n" +
                "                if (cont  <> 11)then\n" +
                "                    INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA');\n" +
                "                end if;        \n" +
                "		cont = cont + 1;\n" +
                "                \n" +
                "	end loop;\n" +
                "\n" +
                "	cont = 0;\n" +
                "	while(cont < 23) loop\n" +
                "            if ((cont <> 4) and (cont < 13 or cont > 21)) then\n" +
                "		INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo) VALUES (new.id, cont, 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA');\n" +
                "            end if;\n" +
                "		cont = cont + 1;\n" +
                "	end loop;\n" +
                "\n" +
                "	cont = 0;\n" +
                "	while(cont < 35) loop\n" +
                "		INSERT INTO eventos_push(cliente_fk, id_evento)  VALUES (new.id, cont);\n" +
                "		cont = cont + 1;\n" +
                "	end loop;\n" +
                "	\n" +
                "  END IF; \n" +
                "  \n" +
                "\n" +
                "RETURN NEW;\n" +
                "END;\n" +
                "$$ LANGUAGE plpgsql;\n" +
                "\n" +
                "\n" +
                "CREATE TRIGGER trigger_iniciar_central\n" +
                "AFTER INSERT ON cliente\n" +
                "FOR EACH ROW EXECUTE PROCEDURE iniciar_central();\n";
        // Runs last because CREATE TRIGGER needs cliente to exist. PL/pgSQL resolves the tables
        // named in the body only when the trigger first fires.
        executeSql(sql);
    }

    private void executeSql(String sql) {
        // The default path targets the named database inside an explicit transaction. Every
        // createTables statement goes through it.
        executeSql(sql, false);
    }

    // Database creation connects to the server URL itself; everything else to the named database.
    private void executeSql(String sql, boolean isCreateDbSql) {
        // Starts as null so the catch block can tell a failed getConnection apart from a statement
        // that failed after connecting.
        Connection connection = null;

        try {
            connection = DriverManager.getConnection(isCreateDbSql ? url : url + dbName, username, password);
            Statement statement = connection.createStatement();

            if (isCreateDbSql) {
                // Auto-commit stays on here: PostgreSQL rejects CREATE DATABASE inside a
                // transaction block, and there is nothing to roll back afterwards.
                statement.executeUpdate(sql);
            } else {
                // With auto-commit off, a text holding several statements, such as the fifteen
                // central inserts, either commits fully or is rolled back fully.
                connection.setAutoCommit(false);
                // execute is used rather than executeUpdate because one text may hold several
                // statements, or a function and trigger definition that returns no update count.
                statement.execute(sql);
                // The commit is reached only when every statement in the text succeeded. Otherwise
                // control jumps to the catch block before it.
                connection.commit();
            }

            statement.close();
            connection.close();
        } catch (SQLException ex) {
            // Cleanup errors are printed and swallowed, so the original exception alone decides
            // what happens next.
            try {
                if (connection != null) {
                    if (!isCreateDbSql) {
                        // Rollback applies only to the transactional path. The CREATE DATABASE
                        // path ran with auto-commit and has nothing pending.
                        connection.rollback();
                    }
                    // The connection is closed here on failure too, so a failing statement does
                    // not leave its connection open.
                    connection.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // No connection means the server is unreachable or refused the credentials, so nothing
            // can have been created and the setup must not go on as if it had been.
            if (connection == null) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Runs after atualizartrigger, with the database and its tables already in place.
     */
    private void executeAtualizacaoBanco() {
        DataBaseDao dataBaseDao = this.dataBaseDao;
        // Called through the class name, so it is a static method. It gets nothing from this
        // instance except the database name.
        DataBaseDao.atualizarBanco(this.dbName);
    }

    /**
     * Runs after createTables, so the trigger and function created there already exist when it is
     * called.
     */
    private void atualizartrigger() {
        DataBaseDao dataBaseDao = this.dataBaseDao;
        // Like executeAtualizacaoBanco, this is a static call through the class and receives only
        // dbName. url, username and password stay inside this service.
        DataBaseDao.atualizarTrigger(this.dbName);

    }
}
