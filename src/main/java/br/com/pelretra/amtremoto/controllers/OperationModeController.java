/*
 * Manages the PostgreSQL pg_hba.conf access file. It finds the file, backs it up and restores it,
 * reads its lines, and rewrites the address of the first host rule under the IPv4 local
 * connections comment. It also records, as the server-mode flag in saved settings, whether that
 * rule accepts every address. Reading and editing share one list of lines: readPostgreConfigFile
 * fills it, editPgHbaConfFile changes it in place, and updateIPv4LocalConnection writes it back,
 * while isAllConfigured inspects the same rule. All file access goes through the FileService
 * passed to each method, and the class keeps no state beyond its constants.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.service.FileService;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import javafx.stage.DirectoryChooser;
import javafx.util.Pair;

public class OperationModeController {

    /**
     * Source name attached to every log entry written here.
     */
    public static final String TAG = OperationModeController.class.getSimpleName();
    public static final String PG_HBA_CONF = "pg_hba.conf";
    public static final String PG_HBA_CONF_BKP = "pg_hba.conf.bkp";
    public static final String PG_HBA_DEFAULT_CONF_PATH = "C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf";

    /**
     * Fallback address written into the host rule when editPgHbaConfFile gets a null or empty
     * value.
     */
    public static final String LOCAL_HOST = "127.0.0.1/32";

    /**
     * Must exist in the folder the user picks, which confirms that the folder is a PostgreSQL bin
     * folder.
     */
    public static final String PG_ADMIN_3_EXE = "pgAdmin3.exe";
    /**
     * Resolved once, when the class loads, from the process working directory, so a different
     * user.dir at launch puts backups somewhere else.
     */
    public static final Path BACKUP_CONFIG_DIR = Paths.get(System.getProperty("user.dir"), "Backup", "Configuracoes");
    /**
     * Must stay lower case: isAllConfigured lowercases each line before searching for this text,
     * while editPgHbaConfFile compares it ignoring case.
     */
    public static final String IPV_4_LOCAL_CONNECTIONS = "# ipv4 local connections:";

    /**
     * Null arguments give an empty list rather than an exception, which the isAllConfigured
     * overloads treat as not configured.
     */
    public List<String> readPostgreConfigFile(Path path, FileService fileService) throws IOException {
        if(path == null || fileService == null ){
            return Collections.emptyList();
        }

        return fileService.readFileContent(path);
    }

    /**
     * The copy is named after the original plus ".bkp", so pg_hba.conf becomes pg_hba.conf.bkp
     * under BACKUP_CONFIG_DIR. A missing source raises FileNotFoundException before any folder is
     * created.
     */
    public void backUpPgHbaConfFile(Path path, FileService fileService) throws IOException {
        //Verifica se o arquivo pg_hba.conf existe
        if (!fileService.fileExists(path)) {
            throw new FileNotFoundException(StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_ORIGINAL_FILE_NOT_FOUND") + " " + path);
        }

        //Verifica se o diretório existe, se não existir, o cria
        String fileName = path.getFileName().toString();
        Path backupFilePath = BACKUP_CONFIG_DIR.resolve(fileName + ".bkp");

        // Creates the whole Backup/Configuracoes chain on first use, so the copy has a target
        // folder.
        if (!fileService.fileExists(BACKUP_CONFIG_DIR)) {
            Files.createDirectories(BACKUP_CONFIG_DIR);
        }

        fileService.copyFile(path, backupFilePath);
    }

    /**
     * Changes the caller's list in place before saving, so the list reflects the new rule even if
     * saving fails. Lines are joined with CRLF and no trailing line break; the result is whatever
     * saveFile reports.
     */
    public boolean updateIPv4LocalConnection(Path path, String valueToUpdate, FileService fileService, List<String> lines) throws IOException {
        editPgHbaConfFile(valueToUpdate, lines);
        String content = String.join("\r\n", lines);

        return fileService.saveFile(path, content);
    }

    public void editPgHbaConfFile(String valueToUpdate, List<String> lines) {
        boolean foundIPv4Comment = false;

        // Altera o endereço da primeira linha "host" após o comentário de conexões IPv4
        for (int i = 0; i < lines.size(); i++) {
            // Trimming means the rewritten line loses any leading indentation, and the marker must
            // match the whole trimmed line.
            String line = lines.get(i).trim();

            if (foundIPv4Comment && line.startsWith("host")) {
                String[] parts = line.split("\\s+");

                if (parts.length >= 5) {
                    parts[3] = (valueToUpdate != null && !valueToUpdate.isEmpty()) ? valueToUpdate : LOCAL_HOST;
                    String newLine = String.join("\t", parts);
                    lines.set(i, newLine);
                }
                break;
            }

            if (line.equalsIgnoreCase(IPV_4_LOCAL_CONNECTIONS)) {
                foundIPv4Comment = true;
            }
        }
    }

    /**
     * Returns false without saving when either argument is null; otherwise it stores the flag and
     * returns what saveSettingData reports.
     */
    public boolean updateServerMode(SettingsPreferences settingsPreferences, SettingsData baseSettingData, boolean isAllConfigured) {
        if (baseSettingData == null || settingsPreferences == null) {
            return false;
        }

        baseSettingData.setServerMode(isAllConfigured);

        return settingsPreferences.saveSettingData(baseSettingData);
    }

    /**
     * An IOException while reading is logged and reported as not configured, so callers see false
     * for both "restricted" and "unreadable".
     */
    public boolean isAllConfigured(FileService fileService, Path path) {
        try {
            List<String> lines = readPostgreConfigFile(path, fileService);

            return isAllConfigured(lines);

        } catch (IOException e) {
            LogRegister.getInstance().log(TAG, "isAllConfigured", e.getMessage(), e);
            return false;
        }
    }

    public boolean isAllConfigured(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return false;
        }

        boolean foundIPv4Comment = false;

        for (String rawLine : lines) {
            String line = rawLine.trim();
            if (line.isEmpty()) {
                continue;
            }

            // Collapsing whitespace lets the marker be found with extra spaces or tabs between its
            // words, and anywhere inside the line.
            String normalizedLine = rawLine.replaceAll("\\s+", " ").toLowerCase();

            if (normalizedLine.contains(OperationModeController.IPV_4_LOCAL_CONNECTIONS)) {
                foundIPv4Comment = true;
                continue;
            }

            if (foundIPv4Comment && line.startsWith("host")) {
                String[] parts = line.trim().split("\\s+");
                return parts.length >= 4 &&
                        parts[0].equals("host") &&
                        parts[1].equals("all") &&
                        parts[2].equals("all") &&
                        parts[3].equals("all");
            }
        }

        return false;
    }

    /**
     * Delegates unchanged to restoreFromBackup; both spellings behave the same.
     */
    public boolean restoreFromBackUp(Path originalFilePath, FileService fileService, Path backupConfigDir) throws IOException {
        return restoreFromBackup(originalFilePath, fileService, backupConfigDir);
    }

    /**
     * Finds the copy made by backUpPgHbaConfFile only when backupConfigDir is BACKUP_CONFIG_DIR.
     * The backup is deleted after it is copied back, so a second restore throws
     * FileNotFoundException.
     */
    public boolean restoreFromBackup(Path originalFilePath, FileService fileService, Path backupConfigDir) throws IOException {
        String fileName = originalFilePath.getFileName().toString();
        Path backupFilePath = backupConfigDir.resolve(fileName + ".bkp");

        if (!fileService.fileExists(backupFilePath)) {
            String message = "Backup file not found: " + backupFilePath;
            LogRegister.getInstance().log(TAG, "restoreFromBackup", message);
            throw new FileNotFoundException(message);
        }

        fileService.copyFile(backupFilePath, originalFilePath);
        fileService.deleteFile(backupFilePath);

        return true;
    }

    /**
     * The pair key is "error" with a message String, or "success" with the pg_hba.conf Path.
     * Picking C:/Program Files/PostgreSQL/9.5/bin, which holds pgAdmin3.exe, leads to
     * 9.5/data/pg_hba.conf, the same as PG_HBA_DEFAULT_CONF_PATH.
     */
    public Pair<String, Object> getPathIfPgHbaConfFileNotFound(FileService fileService) {
        DirectoryChooser directoryChooser = new DirectoryChooser();
        directoryChooser.setTitle(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_PLEASE_SELECT_POSTGRESQL_BIN_FOLDER"));

        // A null owner gives a dialog with no parent window; as with any JavaFX dialog, this must
        // run on the JavaFX application thread.
        File selectedBinDir = directoryChooser.showDialog(null);
        if (selectedBinDir == null) {
            String errorMessage = StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_NO_FOLDER_SELECTED_BY_USER");
            LogRegister.getInstance().log(TAG, "displayOperationModeWarningDialog", errorMessage);
            return new Pair<>("error", errorMessage);
        }

        Path binPath = selectedBinDir.toPath();

        Path pgAdminExe = binPath.resolve(PG_ADMIN_3_EXE);

        if (!fileService.fileExists(pgAdminExe)) {
            String errorMessage = StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_PGADMIN_NOT_FOUND");
            LogRegister.getInstance().log(TAG, "displayOperationModeWarningDialog", errorMessage + ": " + binPath);
            return new Pair<>("error", errorMessage);
        }

        // A bin folder at a filesystem root has no parent, so no sibling data folder can be
        // resolved.
        Path postgresRoot = binPath.getParent();
        if (postgresRoot == null) {
            String errorMessage = StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_INVALID_BIN_ROOT_FOLDER_PATH");
            LogRegister.getInstance().log(TAG, "displayOperationModeWarningDialog", errorMessage);
            return new Pair<>("error", errorMessage);
        }

        Path dataPath = postgresRoot.resolve("data");
        Path pgHbaConfPath = dataPath.resolve(PG_HBA_CONF);

        if (!fileService.fileExists(pgHbaConfPath)) {
            String errorMessage = StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_PG_HBA_CONF_NOT_FOUND") + " " + pgHbaConfPath;
            LogRegister.getInstance().log(TAG, "displayOperationModeWarningDialog", errorMessage);
            return new Pair<>("error", errorMessage);
        }

        return new Pair<>("success", pgHbaConfPath);
    }

}
