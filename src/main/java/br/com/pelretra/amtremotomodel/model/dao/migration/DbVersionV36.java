/*
 * Migrates a PostgreSQL schema to version 36. It creates tables for passwords, keyboards, event
 * permissions and zones, each tied to client or zone rows, adds columns to existing tables,
 * renames and replaces some columns, and inserts one row into central. update runs every step in a
 * fixed order, and each step is guarded by a table or column existence check, so rerunning it on a
 * partly migrated database adds only what is still absent. validateUpdateActions then checks
 * selected tables and columns, and only if that passes is the stored version set to 36.
 * insertNewColumns, renameColumns and dropColumns are shared helpers that issue one ALTER TABLE
 * per column.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the version number and a running validation counter in the inherited fields dbVersion and
 * validationIndex, which the constructor sets and validateUpdateActions advances.
 */
public class DbVersionV36 extends DbVersion implements DbUtils {

    /**
     * Public, unlike the other names, so code outside this class can refer to the same table name.
     */
    public static final String TABLE_CONFIG_CENTRAL = "config_central";
    private static final String TABLE_SENHA_9000 = "senha_9000";
    private static final String TABLE_KEYBOARD_9000 = "keyboard_9000";
    private static final String TABLE_PGM = "pgm";
    private static final String TABLE_PGM_AUTO_ATV_DTV = "pgm_auto_atv_dtv";
    private static final String TABLE_EVENT_PERMISSIONS = "events_permissions";
    /**
     * Partition flags 5 to 8 added to pgm; validateUpdateActions checks that each exists and is
     * BOOLEAN.
     */
    private static final String COLUMN_PARTITION_5 = "particao_5";
    private static final String COLUMN_PARTITION_6 = "particao_6";
    private static final String COLUMN_PARTITION_7 = "particao_7";
    private static final String COLUMN_PARTITION_8 = "particao_8";
    /**
     * Prefixes with a trailing underscore; insertNewPgmAutoAtvDtvColumns appends 1 to 10 to them,
     * giving names such as atv_feriado_1.
     */
    private static final String COLUMN_ATV_FERIADO_ = "atv_feriado_";
    private static final String COLUMN_DTV_FERIADO_ = "dtv_feriado_";
    private static final String COLUMN_ATV_HORARIO_FERIADO_ = "atv_horario_feriado_";
    private static final String COLUMN_DTV_HORARIO_FERIADO_ = "dtv_horario_feriado_";
    /**
     * zone_9000 and the column names below are used only by createZoneTableForAmt9000 to build its
     * CREATE TABLE text.
     */
    private static final String TABLE_ZONE_9000 = "zone_9000";
    private static final String COLUMN_CLIENT_ID_FK = "client_id_fk";
    private static final String COLUMN_ZONE_ID_FK = "zone_id_fk";
    private static final String COLUMN_SENSIBILITY_TIME = "sensibility_time";
    private static final String COLUMN_INTERCONNECTIONS = "interconnections";
    private static final String COLUMN_SHORT_DETECTION = "short_detection";
    private static final String COLUMN_TAMPER_DETECTION = "tamper_detection";
    private static final String COLUMN_MASK_DETECTION = "mask_detection";
    private static final String COLUMN_SMART_TIME = "smart_time";
    private static final String COLUMN_OPEN_WARNING_TIME = "open_warning_time";
    private static final String COLUMN_INACTIVE_WARNING_TIME = "inactive_warning_time";
    private static final String COLUMN_OPEN_WARNING_ZONE = "open_zone_warning";
    private static final String COLUMN_INACTIVE_WARNING_ZONE = "inactive_zone_warning";
    private static final String COLUMN_NUMBER_OF_TRIGGER_TO_BYPASS = "number_of_trigger_to_bypass";
    private static final String COLUMN_ENABLE_AUTO_BYPASS = "enable_auto_bypass";
    private static final String COLUMN_ARM_INPUT_PARTITION_1 = "arm_input_partition_1";
    private static final String COLUMN_ARM_INPUT_PARTITION_2 = "arm_input_partition_2";
    private static final String COLUMN_ARM_INPUT_PARTITION_3 = "arm_input_partition_3";
    private static final String COLUMN_ARM_INPUT_PARTITION_4 = "arm_input_partition_4";
    private static final String COLUMN_ARM_INPUT_PARTITION_5 = "arm_input_partition_5";
    private static final String COLUMN_ARM_INPUT_PARTITION_6 = "arm_input_partition_6";
    private static final String COLUMN_ARM_INPUT_PARTITION_7 = "arm_input_partition_7";
    private static final String COLUMN_ARM_INPUT_PARTITION_8 = "arm_input_partition_8";
    private static final String COLUMN_ZONE_TO_ARM_DISARM = "zone_to_arm_disarm";
    private static final String COLUMN_ALLOW_TO_ARM = "allow_to_arm";
    private static final String COLUMN_ALLOW_TO_STAY_ARM = "allow_to_stay_arm";
    private static final String COLUMN_ALLOW_TO_DISARM = "allow_to_disarm";
    private static final String COLUMN_REMOTE_ACCESS_WITH_MASTER_USER = "remote_access_with_master_user";
    private static final String COLUMN_REMOTE_ACCESS_WITH_INSTALLER_USER = "remote_access_with_installer_user";

    /**
     * Version 36 is written to the database after a successful update; validationIndex starts at 0
     * so the first validation check is numbered 1.
     */
    public DbVersionV36() {
        this.dbVersion = 36;
        this.validationIndex = 0;
    }

    /**
     * Tables are created before any columns are added to them, and config_central columns are
     * added before they are renamed. Any SQLException or validation failure propagates before the
     * version is written, so a failed run leaves the stored version unchanged and can be retried.
     */
    @Override
    public int update(Connection connection) throws Exception {

        // Created only when absent; there is no altering of an existing senha_9000, so an older
        // shape of that table is kept as is.
        if (!checkIfTableExists(connection, TABLE_SENHA_9000))
            createTableSenha9000(connection);

        if (!checkIfTableExists(connection, TABLE_KEYBOARD_9000))
            createTableKeyboard9000(connection);

        // New columns go to pgm only when the table exists; a database without pgm skips this step
        // without error, but validation below still requires the pgm partition columns.
        if (checkIfTableExists(connection, TABLE_PGM))
            insertNewPgmColumns(connection);

        if (checkIfTableExists(connection, TABLE_PGM_AUTO_ATV_DTV))
            insertNewPgmAutoAtvDtvColumns(connection);

        if (!checkIfTableExists(connection, TABLE_EVENT_PERMISSIONS))
            createTableEventsPermissions(connection);

        // Runs unconditionally because the method checks for the central row itself.
        insertPanelAMT9000(connection);

        // Adds, among others, the habilita_tamper_* columns that renameTamperColumns converts a
        // few steps later.
        insertColunasConfigGeral(connection);

        insertColunasMonitoramentoIp(connection);

        insertColunasComunicacao(connection);

        insertColunasParticaoAutoAtvDtv(connection);

        if (!checkIfTableExists(connection, TABLE_ZONE_9000))
            createZoneTableForAmt9000(connection);

        renameTamperColumns(connection);

        insertNewTamperColumns(connection);

        // The keyboard steps run only with keyboard_9000 present; partition columns first, then
        // the old funcao_tecla_* columns are dropped from config_central, then the integer
        // shortcut columns are added.
        if (checkIfTableExists(connection, TABLE_KEYBOARD_9000)) {
            insertPartitionsColumnsForKeyBoards(connection);
            removeKeyboardShortcutColumns(connection);
            insertShortcutColumnsForKeyBoards(connection);
        }

        // Single columns go through the same helper; the outer check repeats the one
        // insertNewColumns makes per column, so either alone keeps the step rerunnable.
        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, "bus_device_aux_trouble_detect")) {
            insertNewColumns(connection, new String[]{"bus_device_aux_trouble_detect"}, TABLE_CONFIG_CENTRAL, new String[]{"BOOLEAN DEFAULT FALSE"});
        }

        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, "remote_access_with_master_user")) {
            insertNewColumns(connection, new String[]{"remote_access_with_master_user"}, TABLE_CONFIG_CENTRAL, new String[]{"BOOLEAN DEFAULT FALSE"});
        }

        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, "remote_access_with_installer_user")) {
            insertNewColumns(connection, new String[]{"remote_access_with_installer_user"}, TABLE_CONFIG_CENTRAL, new String[]{"BOOLEAN DEFAULT FALSE"});
        }

        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, "remote_access_with_installer_user")) {
            insertNewColumns(connection, new String[]{"remote_access_with_installer_user"}, TABLE_CONFIG_CENTRAL, new String[]{"BOOLEAN DEFAULT FALSE"});
        }

        // Throws a ValidationException on the first failed check, so updateDatabaseVersion is
        // reached only when all checks pass.
        validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, dbVersion);

        // Always 36, the value just written as the database version.
        return dbVersion;
    }

    /**
     * Runs thirteen checks in order, each given the next validationIndex value, so a failure can
     * be traced to the check that raised it.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        try {
            // Pre-increment numbers the checks 1 to 13 on a fresh instance; the counter is never
            // reset, so a second call on the same object numbers them 14 to 26.
            validateExistenceOftable(connection, TABLE_SENHA_9000, ++this.validationIndex);
            validateExistenceOfColumn(connection, TABLE_PGM, COLUMN_PARTITION_5, ++this.validationIndex);
            validateColumnType(connection, TABLE_PGM, COLUMN_PARTITION_5, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);
            validateExistenceOfColumn(connection, TABLE_PGM, COLUMN_PARTITION_6, ++this.validationIndex);
            validateColumnType(connection, TABLE_PGM, COLUMN_PARTITION_6, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);
            validateExistenceOfColumn(connection, TABLE_PGM, COLUMN_PARTITION_7, ++this.validationIndex);
            validateColumnType(connection, TABLE_PGM, COLUMN_PARTITION_7, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);
            validateExistenceOfColumn(connection, TABLE_PGM, COLUMN_PARTITION_8, ++this.validationIndex);
            validateColumnType(connection, TABLE_PGM, COLUMN_PARTITION_8, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, COLUMN_REMOTE_ACCESS_WITH_MASTER_USER, ++this.validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, COLUMN_REMOTE_ACCESS_WITH_MASTER_USER, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, COLUMN_REMOTE_ACCESS_WITH_INSTALLER_USER, ++this.validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, COLUMN_REMOTE_ACCESS_WITH_INSTALLER_USER, PostgreSQLColumnType.BOOLEAN, ++this.validationIndex);
        } catch (DataBaseException e) {
            // Prefixes the version, so a message "x" becomes "36.x" in the rethrown
            // ValidationException.
            String errorMessage = this.dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void insertPanelAMT9000(Connection connection) throws SQLException {
        // SELECT EXISTS always returns exactly one row holding a boolean, which the next() guard
        // then reads.
        String sqlExists = "SELECT EXISTS (SELECT * FROM central WHERE id = 17) AS cliente_existe;";
        try (Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sqlExists)) {

            if (resultSet.next() && !resultSet.getBoolean("cliente_existe")) {
                // Positional VALUES, so the nine values must match the count and order of
                // central's columns; the row is inserted only when id 17 is absent, which keeps
                // reruns from failing on a duplicate.
                String sqlInsert = "INSERT INTO central VALUES (17, 'AMT 9000', 244, 1000, 8, 26, 8, 0, 0);";
                executeQuery(connection, sqlInsert);
            }
        }
    }

    /**
     * Adds 38 BOOLEAN DEFAULT FALSE columns to config_central; columns and types are paired by
     * index, so both arrays must keep the same length and order.
     */
    private void insertColunasConfigGeral(Connection connection) throws SQLException, DataBaseException {
        String[] columns = {"bloqueio_status",
                "atv_zonas_temporizadas_abertas",
                "habilita_bloqueio_teclado_senha_errada",
                "bip_sirene_horario_entrada_xat",
                "bip_sirene_horario_saida_xat",
                "habilita_digit_coacao",
                "bip_sirene_atv_dtv_entrada_liga",
                "deteccao_sirene_aberta",
                "abre_setor_falha_barramento",
                "habilita_sensor_corte_sirene",
                "habilita_deteccao_curto_circuito_sirene",
                "habilita_bloqueio_reset",
                "habilita_envio_particao_0",
                "habilita_protecao_bateria",
                "habilita_botao_sincronismo",
                "habilita_abertura_setor_falha_barramento",
                "habilita_reenvio_problema_ativacao",
                "habilita_digit_coercion",
                "falha_senha_errada",
                "habilita_tamper_xat_1",
                "habilita_tamper_xat_2",
                "habilita_tamper_xat_3",
                "habilita_tamper_xat_4",
                "habilita_tamper_xat_5",
                "habilita_tamper_xat_6",
                "habilita_tamper_xat_7",
                "habilita_tamper_xat_8",
                "habilita_tamper_xez_1",
                "habilita_tamper_xez_2",
                "habilita_tamper_xez_3",
                "habilita_tamper_xez_4",
                "habilita_tamper_xez_5",
                "habilita_tamper_xez_6",
                "habilita_tamper_xez_7",
                "habilita_tamper_xez_8",
                "habilita_tamper_xar_1",
                "habilita_tamper_central",
                "falha_setor"
        };
        // Entry i here is the SQL type and default for columns[i]; a shorter types array would
        // throw ArrayIndexOutOfBoundsException in insertNewColumns.
        String[] types = {"BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE"
        };
        insertNewColumns(connection, columns, TABLE_CONFIG_CENTRAL, types);
    }

    /**
     * Adds ten server settings to monitoramento with mixed types, so the two arrays must stay
     * aligned position by position.
     */
    private void insertColunasMonitoramentoIp(Connection connection) throws SQLException, DataBaseException {
        String tableName = "monitoramento";
        String[] columns = {"porta_servidor_3",
                "habilitar_servidor_3",
                "dns_servidor_3",
                "eventos_guardian_3",
                "porta_servidor_xg_1",
                "porta_servidor_xg_2",
                "porta_servidor_xg_3",
                "dns_servidor_xg_1",
                "dns_servidor_xg_2",
                "dns_servidor_xg_3"
        };
        // Ports are INT DEFAULT 0, enable and event flags BOOLEAN, and DNS names VARCHAR(40) with
        // an empty-string default, in the same order as the column list.
        String[] types = {"INT DEFAULT 0",
                "BOOLEAN DEFAULT FALSE",
                "VARCHAR(40) DEFAULT ''",
                "BOOLEAN DEFAULT FALSE",
                "INT DEFAULT 0",
                "INT DEFAULT 0",
                "INT DEFAULT 0",
                "VARCHAR(40) DEFAULT ''",
                "VARCHAR(40) DEFAULT ''",
                "VARCHAR(40) DEFAULT ''"

        };
        insertNewColumns(connection, columns, tableName, types);
    }

    /**
     * Adds two integer settings to comunicacao, both defaulting to 0.
     */
    private void insertColunasComunicacao(Connection connection) throws SQLException, DataBaseException {
        String tableName = "comunicacao";
        String[] columns = {
                "data_time_sync_interval",
                "time_zone"
        };
        String[] types = {
                "INT DEFAULT 0",
                "INT DEFAULT 0"
        };
        insertNewColumns(connection, columns, tableName, types);
    }

    /**
     * Adds 46 columns to particao_auto_atv_dtv: 23 booleans for the three auto-arm flags and the
     * atv/dtv feriado 1 to 10 flags, 3 integers, then 20 VARCHAR(5) holiday times.
     */
    private void insertColunasParticaoAutoAtvDtv(Connection connection) throws SQLException, DataBaseException {
        String tableName = "particao_auto_atv_dtv";
        String[] columns = {"auto_arm_particao",
                "auto_disarm_particao",
                "auto_arm_particao_stay",
                "atv_feriado_1",
                "atv_feriado_2",
                "atv_feriado_3",
                "atv_feriado_4",
                "atv_feriado_5",
                "atv_feriado_6",
                "atv_feriado_7",
                "atv_feriado_8",
                "atv_feriado_9",
                "atv_feriado_10",

                "dtv_feriado_1",
                "dtv_feriado_2",
                "dtv_feriado_3",
                "dtv_feriado_4",
                "dtv_feriado_5",
                "dtv_feriado_6",
                "dtv_feriado_7",
                "dtv_feriado_8",
                "dtv_feriado_9",
                "dtv_feriado_10",
                "auto_arm_tempo_inatividade_particao",
                "dia_auto_arme_feriado_particao",
                "mes_auto_arme_feriado_particao",
                "atv_horario_feriado_1",
                "atv_horario_feriado_2",
                "atv_horario_feriado_3",
                "atv_horario_feriado_4",
                "atv_horario_feriado_5",
                "atv_horario_feriado_6",
                "atv_horario_feriado_7",
                "atv_horario_feriado_8",
                "atv_horario_feriado_9",
                "atv_horario_feriado_10",
                "dtv_horario_feriado_1",
                "dtv_horario_feriado_2",
                "dtv_horario_feriado_3",
                "dtv_horario_feriado_4",
                "dtv_horario_feriado_5",
                "dtv_horario_feriado_6",
                "dtv_horario_feriado_7",
                "dtv_horario_feriado_8",
                "dtv_horario_feriado_9",
                "dtv_horario_feriado_10"
        };
        // The horario columns here default to an empty string, unlike the '00:00' default the same
        // names get in pgm_auto_atv_dtv.
        String[] types = {"BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "BOOLEAN DEFAULT FALSE",
                "INT DEFAULT 0",
                "INT DEFAULT 0",
                "INT DEFAULT 0",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''",
                "VARCHAR(5) DEFAULT ''"
        };
        insertNewColumns(connection, columns, tableName, types);
    }

    /**
     * For each index i it adds columns[i] with types[i] unless that column already exists, so
     * existing columns keep their current type and data. An empty columns array does nothing, and
     * types must be at least as long as columns.
     */
    public void insertNewColumns(Connection connection, String[] columns, String tableName, String[] types) throws SQLException, DataBaseException {
        for (int i = 0; i < columns.length; i++) {
            // This per-column check is what makes every caller rerunnable; a column that exists is
            // skipped rather than failing the ALTER.
            if (!checkIfColumnExists(connection, tableName, columns[i])) {
                String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + columns[i] + " " + types[i] + ";";
                executeQuery(connection, sql);
            }
        }
    }

    /**
     * One row per user number per client: the UNIQUE pair (cliente_fk, id_senha) blocks
     * duplicates, and deleting a cliente row deletes its senha_9000 rows through ON DELETE
     * CASCADE.
     */
    private void createTableSenha9000(Connection connection) throws SQLException {
        String sqlCreate = "CREATE TABLE senha_9000 (" +
                "   id SERIAL PRIMARY KEY," +
                "   id_senha INT NOT NULL," +
                "   cliente_fk BIGINT NOT NULL," +
                "   pgm_20 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_21 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_22 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_23 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_24 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_25 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   pgm_26 BOOLEAN NOT NULL DEFAULT FALSE," +
                "   xac_rf_index INT NOT NULL DEFAULT 0," +
                "   user_init_timestamp INT NOT NULL DEFAULT 0," +
                "   user_existent BOOLEAN NOT NULL DEFAULT FALSE," +
                "   access_to_amt_remote BOOLEAN NOT NULL DEFAULT FALSE," +
                "   access_to_guardian BOOLEAN NOT NULL DEFAULT FALSE," +
                "   CONSTRAINT senha_9000_cliente_fk FOREIGN KEY (cliente_fk)" +
                "     REFERENCES cliente (id) MATCH SIMPLE" +
                "     ON UPDATE NO ACTION ON DELETE CASCADE," +
                "   CONSTRAINT senha_9000_cliente_senha_unique UNIQUE (cliente_fk, id_senha)" +
                " );";
        executeQuery(connection, sqlCreate);
    }

    /**
     * Unquoted mixed-case names such as id_KeyBoard or contact_Line_1 are folded to lowercase by
     * PostgreSQL, so queries see id_keyboard and contact_line_1. Each client has at most one row
     * per keyboard id, and rows go with their client on delete.
     */
    private void createTableKeyboard9000(Connection connection) throws SQLException {
        String sqlCreate = "CREATE TABLE keyboard_9000 (" +
                "   id SERIAL PRIMARY KEY," +
                "   id_KeyBoard INT NOT NULL," +
                "   cliente_fk BIGINT NOT NULL," +
                "   contact_Line_1 VARCHAR(20)," +
                "   contact_Line_2 VARCHAR(20)," +
                "   contact_Line_3 VARCHAR(20)," +
                "   contrast_Lcd INT NOT NULL DEFAULT 0," +
                "   brightness_Lcd INT NOT NULL DEFAULT 0," +
                "   triggerAs_siren BOOLEAN NOT NULL DEFAULT FALSE," +
                "   displayalways_on BOOLEAN NOT NULL DEFAULT FALSE," +
                "   xat_bip_on_entry_time BOOLEAN NOT NULL DEFAULT FALSE," +
                "   xat_bip_on_exit_time BOOLEAN NOT NULL DEFAULT FALSE," +
                "   CONSTRAINT keyboard_cliente_fk FOREIGN KEY (cliente_fk)" +
                "     REFERENCES cliente (id) MATCH SIMPLE" +
                "     ON UPDATE NO ACTION ON DELETE CASCADE," +
                "   CONSTRAINT keyboard_cliente_fk_unique UNIQUE (cliente_fk, id_KeyBoard)" +
                " );";
        executeQuery(connection, sqlCreate);
    }

    /**
     * Adds partition 5 to 8 flags to pgm, as four BOOLEAN DEFAULT FALSE columns paired by index
     * with their types.
     */
    private void insertNewPgmColumns(Connection connection) throws SQLException, DataBaseException {
        String[] columns = {COLUMN_PARTITION_5, COLUMN_PARTITION_6, COLUMN_PARTITION_7, COLUMN_PARTITION_8};
        String[] types = {"BOOLEAN DEFAULT FALSE", "BOOLEAN DEFAULT FALSE", "BOOLEAN DEFAULT FALSE", "BOOLEAN DEFAULT FALSE"};
        insertNewColumns(connection, columns, TABLE_PGM, types);
    }

    /**
     * Builds four parallel name/type array pairs of ten entries each for pgm_auto_atv_dtv.
     */
    private void insertNewPgmAutoAtvDtvColumns(Connection connection) throws SQLException, DataBaseException {
        String[] holidaysToArmList = new String[10];
        String[] holidaysToArmTypeList = new String[10];
        String[] holidaysHourToArmList = new String[10];
        String[] holidaysHourToArmTypeList = new String[10];
        String[] holidaysToDisarmList = new String[10];
        String[] holidaysToDisarmTypeList = new String[10];
        String[] holidaysHourToDisarmList = new String[10];
        String[] holidaysHourToDisarmTypeList = new String[10];

        // Runs 1 to 10 so names are numbered from 1 while arrays index from 0; for i = 3 the entry
        // at index 2 is atv_feriado_3, atv_horario_feriado_3, dtv_feriado_3 and
        // dtv_horario_feriado_3.
        for (int i = 1; i <= 10; i++) {
            holidaysToArmList[i - 1] = COLUMN_ATV_FERIADO_ + i;
            holidaysToArmTypeList[i - 1] = "BOOLEAN DEFAULT FALSE";

            holidaysHourToArmList[i - 1] = COLUMN_ATV_HORARIO_FERIADO_ + i;
            // Five characters fit a HH:MM time, matching the '00:00' default.
            holidaysHourToArmTypeList[i - 1] = "VARCHAR (5) DEFAULT '00:00'";

            holidaysToDisarmList[i - 1] = COLUMN_DTV_FERIADO_ + i;
            holidaysToDisarmTypeList[i - 1] = "BOOLEAN DEFAULT FALSE";

            holidaysHourToDisarmList[i - 1] = COLUMN_DTV_HORARIO_FERIADO_ + i;
            holidaysHourToDisarmTypeList[i - 1] = "VARCHAR (5) DEFAULT '00:00'";
        }

        // Adds arm flags, disarm flags, arm times, then disarm times, so new columns appear in the
        // table in that order.
        insertNewColumns(connection, holidaysToArmList, TABLE_PGM_AUTO_ATV_DTV, holidaysToArmTypeList);
        insertNewColumns(connection, holidaysToDisarmList, TABLE_PGM_AUTO_ATV_DTV, holidaysToDisarmTypeList);
        insertNewColumns(connection, holidaysHourToArmList, TABLE_PGM_AUTO_ATV_DTV, holidaysHourToArmTypeList);
        insertNewColumns(connection, holidaysHourToDisarmList, TABLE_PGM_AUTO_ATV_DTV, holidaysHourToDisarmTypeList);
    }

    /**
     * Removes the senha_9000 and events_permissions tables when present, each by dropping its
     * client foreign key and then the table.
     */
    @Override
    public void dropConstraints(Connection connection) throws SQLException {

        try {
            if (checkIfTableExists(connection, TABLE_SENHA_9000)) {
                // IF EXISTS lets the constraint drop succeed even when the table exists without
                // that constraint; the DROP TABLE with CASCADE that follows also removes objects
                // depending on the table.
                String sql = "ALTER TABLE senha_9000 DROP CONSTRAINT IF EXISTS senha_9000_cliente_fk;";
                executeQuery(connection, sql);
                sql = "DROP TABLE senha_9000 CASCADE;";
                executeQuery(connection, sql);
            }
            if (checkIfTableExists(connection, TABLE_EVENT_PERMISSIONS)) {
                String sql = "ALTER TABLE events_permissions DROP CONSTRAINT IF EXISTS events_permissions_cliente_fk;";
                executeQuery(connection, sql);
                sql = "DROP TABLE events_permissions CASCADE;";
                executeQuery(connection, sql);
            }
        } catch (DataBaseException e) {
            // The signature declares only SQLException, so a DataBaseException from the existence
            // checks is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores one row per client, event id and event type, enforced by the UNIQUE triple, with four
     * delivery flags defaulting to false; rows go with their client on delete.
     */
    private void createTableEventsPermissions(Connection connection) throws SQLException {
        String sqlCreate = "CREATE TABLE events_permissions (" +
                "  id SERIAL PRIMARY KEY," +
                "  cliente_fk BIGINT NOT NULL," +
                "  event_id INT NOT NULL," +
                "  event_type INT NOT NULL," +
                "  server_monitoring_1 BOOLEAN NOT NULL DEFAULT FALSE," +
                "  server_monitoring_2 BOOLEAN NOT NULL DEFAULT FALSE," +
                "  server_monitoring_3 BOOLEAN NOT NULL DEFAULT FALSE," +
                "  cloud BOOLEAN NOT NULL DEFAULT FALSE," +
                "  CONSTRAINT events_permissions_cliente_fk FOREIGN KEY (cliente_fk)" +
                "     REFERENCES cliente (id) MATCH SIMPLE" +
                "     ON UPDATE NO ACTION ON DELETE CASCADE," +
                "  CONSTRAINT events_permissions_cliente_event_permission UNIQUE (cliente_fk, event_id, event_type)" +
                " )";
        executeQuery(connection, sqlCreate);
    }

    /**
     * zone_9000 has no id column; each row is identified by the client and zone pair, which is
     * both UNIQUE and a composite foreign key into zona.
     */
    private void createZoneTableForAmt9000(Connection connection) throws SQLException {

        // PostgreSQL requires the referenced pair zona(cliente_fk, id_zona) to carry a unique or
        // primary key constraint for this CREATE to succeed; ON DELETE CASCADE removes a zone_9000
        // row when its zona row is deleted.
        String query = "CREATE TABLE " + TABLE_ZONE_9000 + " (" +
                COLUMN_CLIENT_ID_FK + " BIGINT NOT NULL, " +
                COLUMN_ZONE_ID_FK + " BIGINT NOT NULL, " +
                COLUMN_SENSIBILITY_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_INTERCONNECTIONS + " INTEGER DEFAULT 0, " +
                COLUMN_SHORT_DETECTION + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_TAMPER_DETECTION + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_MASK_DETECTION + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_SMART_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_OPEN_WARNING_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_INACTIVE_WARNING_TIME + " INTEGER DEFAULT 0, " +
                COLUMN_OPEN_WARNING_ZONE + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_INACTIVE_WARNING_ZONE + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_NUMBER_OF_TRIGGER_TO_BYPASS + " INTEGER DEFAULT 0, " +
                COLUMN_ENABLE_AUTO_BYPASS + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_1 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_2 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_3 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_4 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_5 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_6 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_7 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ARM_INPUT_PARTITION_8 + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ZONE_TO_ARM_DISARM + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ALLOW_TO_ARM + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ALLOW_TO_STAY_ARM + " BOOLEAN DEFAULT FALSE, " +
                COLUMN_ALLOW_TO_DISARM + " BOOLEAN DEFAULT FALSE, " +
                "CONSTRAINT zone_9000_client_zone_unique UNIQUE (" + COLUMN_CLIENT_ID_FK + ", " + COLUMN_ZONE_ID_FK + "), " +
                "CONSTRAINT zone_9000_cliente_zone_fk FOREIGN KEY (" + COLUMN_CLIENT_ID_FK + ", " + COLUMN_ZONE_ID_FK + ") " +
                "REFERENCES zona(cliente_fk, id_zona) MATCH SIMPLE " +
                "ON UPDATE NO ACTION ON DELETE CASCADE);";

        executeQuery(connection, query);
    }

    /**
     * Maps 18 old config_central column names to new ones: eight xat and one xar to
     * tamper_bracket_*, eight xez and the central one to tamper_tampa_*.
     */
    private void renameTamperColumns(Connection connection) throws SQLException, DataBaseException {
        // LinkedHashMap keeps insertion order, so the ALTERs run xat 1 to 8, xez 1 to 8, xar,
        // central.
        Map<String, String> renameMap = new LinkedHashMap<>();

        for (int i = 1; i <= 8; i++) {
            renameMap.put("habilita_tamper_xat_" + i, "tamper_bracket_xat_" + i);
        }

        for (int i = 1; i <= 8; i++) {
            renameMap.put("habilita_tamper_xez_" + i, "tamper_tampa_xez_" + i);
        }

        renameMap.put("habilita_tamper_xar_1", "tamper_bracket_xar_1");
        renameMap.put("habilita_tamper_central", "tamper_tampa_central");

        renameColumns(connection, TABLE_CONFIG_CENTRAL, renameMap);
    }

    /**
     * Applies three checks per entry, in order, that leave exactly the new column present in every
     * case: rename when only the old exists, drop the old when both exist, and add the new as
     * BOOLEAN DEFAULT FALSE when neither existed.
     */
    public void renameColumns(Connection connection, String tableName, Map<String, String> renameMap)
            throws SQLException, DataBaseException {
        for (Map.Entry<String, String> entry : renameMap.entrySet()) {
            String oldColumn = entry.getKey();
            String newColumn = entry.getValue();

            // Only old present: it is renamed, keeping its values; the next check then sees the
            // old name gone and does nothing.
            if (checkIfColumnExists(connection, tableName, oldColumn)
                    && !checkIfColumnExists(connection, tableName, newColumn)) {
                String sql = "ALTER TABLE " + tableName + " RENAME COLUMN " + oldColumn + " TO " + newColumn + ";";
                executeQuery(connection, sql);
            }

            if (checkIfColumnExists(connection, tableName, oldColumn)
                    && checkIfColumnExists(connection, tableName, newColumn)) {
                String sql = "ALTER TABLE " + tableName + " DROP COLUMN " + oldColumn + ";";
                executeQuery(connection, sql);
            }

            // Neither present: the new column is created empty with a false default, so the
            // following steps can rely on it existing.
            if (!checkIfColumnExists(connection, tableName, newColumn)) {
                String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + newColumn + " BOOLEAN DEFAULT FALSE;";
                executeQuery(connection, sql);
            }
        }
    }

    /**
     * Adds 26 BOOLEAN DEFAULT FALSE columns to config_central: eight digital xat, eight digital
     * xez, one xar, one central and eight tamper_rep.
     */
    private void insertNewTamperColumns(Connection connection) throws SQLException, DataBaseException {
        List<String> columnList = new ArrayList<>();

        for (int i = 1; i <= 8; i++) {
            columnList.add("tamper_digital_xat_" + i);
        }

        for (int i = 1; i <= 8; i++) {
            columnList.add("tamper_digital_xez_" + i);
        }

        columnList.add("tamper_digital_xar_1");
        columnList.add("tamper_digital_central");

        for (int i = 1; i <= 8; i++) {
            columnList.add("tamper_rep_" + i);
        }

        // An empty String array argument lets toArray size the result to the list; types is then
        // filled with one identical type per column.
        String[] columns = columnList.toArray(new String[0]);
        String[] types = new String[columns.length];
        Arrays.fill(types, "BOOLEAN DEFAULT FALSE");

        insertNewColumns(connection, columns, TABLE_CONFIG_CENTRAL, types);
    }

    /**
     * Adds partition_1 to partition_8 as BOOLEAN DEFAULT FALSE columns to keyboard_9000.
     */
    private void insertPartitionsColumnsForKeyBoards(Connection connection) throws SQLException, DataBaseException {
        List<String> columnList = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            columnList.add("partition_" + i);
        }

        String[] columns = columnList.toArray(new String[0]);
        String[] types = new String[columns.length];
        Arrays.fill(types, "BOOLEAN DEFAULT FALSE");

        insertNewColumns(connection, columns, TABLE_KEYBOARD_9000, types);
    }

    /**
     * Adds eleven INTEGER DEFAULT 0 columns to keyboard_9000: shortcut_sos followed by shortcut_0
     * to shortcut_9.
     */
    private void insertShortcutColumnsForKeyBoards(Connection connection) throws SQLException, DataBaseException {
        List<String> columnList = new ArrayList<>();
        columnList.add("shortcut_sos");

        for (int i = 0; i <= 9; i++) {
            columnList.add("shortcut_" + i);
        }

        String[] columns = columnList.toArray(new String[0]);
        String[] types = new String[columns.length];
        Arrays.fill(types, "INTEGER DEFAULT 0");

        insertNewColumns(connection, columns, TABLE_KEYBOARD_9000, types);
    }

    /**
     * Drops the eleven funcao_tecla_* columns from config_central, with their data; any already
     * absent is skipped.
     */
    private void removeKeyboardShortcutColumns(Connection connection) throws SQLException, DataBaseException {
        List<String> columnsToRemove = Arrays.asList(
                "funcao_tecla_sos",
                "funcao_tecla_0",
                "funcao_tecla_1",
                "funcao_tecla_2",
                "funcao_tecla_3",
                "funcao_tecla_4",
                "funcao_tecla_5",
                "funcao_tecla_6",
                "funcao_tecla_7",
                "funcao_tecla_8",
                "funcao_tecla_9"
        );

        dropColumns(connection, TABLE_CONFIG_CENTRAL, columnsToRemove);
    }

    /**
     * Drops each listed column that exists and skips the rest, so a rerun or an empty list issues
     * no ALTER at all.
     */
    public void dropColumns(Connection connection, String tableName, List<String> columnsToDrop)
            throws SQLException, DataBaseException {
        for (String columnName : columnsToDrop) {
            if (checkIfColumnExists(connection, tableName, columnName)) {
                String sql = "ALTER TABLE " + tableName + " DROP COLUMN " + columnName + ";";
                executeQuery(connection, sql);
            }
        }
    }
}
