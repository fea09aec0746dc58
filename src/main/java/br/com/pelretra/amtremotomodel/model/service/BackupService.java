/*
 * Runs PostgreSQL backup and restore for the application database by building command lines for
 * the pg_dump, pg_restore and psql executables and starting them as child processes; it also
 * writes and reads a local remember-me file. A backup writes a custom-format dump into
 * BACKUP_DIRECTORY under a date-based name, which gets a numeric suffix when that day already has
 * a dump. A restore closes the application's own database connection, empties the public schema
 * through psql, runs pg_restore while reporting progress and polling for cancellation, and then
 * reconnects. Results come back as the strings "success" or "falha" rather than as exceptions.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.helpers.DateTimeHelper;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Instances hold no state of their own; every path and name is a static constant, so any instance
 * behaves the same.
 */
public class BackupService {

    /**
     * Working directory of the JVM; both the backups and the cache file live under it, so
     * launching from another directory changes where they are read and written.
     */
    private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    /**
     * Ends with a separator so that file names can be appended directly, as postgresBackup and
     * postgresRestore do; the backslashes make this a Windows-style path.
     */
    private static final String BACKUP_DIRECTORY = PROGRAM_DIRECTORY + "\\Backup\\";
    private static final String BKP_FILENAME = "Backup_Pelretra";

    private static final String REMEMBER_ME_DIRECTORY = PROGRAM_DIRECTORY + "\\Cache\\";
    private static final String REMEMBER_ME_FILENAME = "Rememberme-Pelretra.txt";

    /**
     * Fixed install location of the PostgreSQL client tools. pg_dump and pg_restore are started by
     * full path from here, while runSqlCommand starts psql by bare name, so psql must be found on
     * the PATH.
     */
    private static final String PG_ROOT_FOLDER = "C:\\Program Files\\PostgreSQL\\9.5\\bin";

    private static final String PG_DUMP = PG_ROOT_FOLDER + "\\pg_dump.exe";
    private static final String PG_RESTORE = PG_ROOT_FOLDER + "\\pg_restore.exe";
    private static final String DB_NAME = "amt_remoto_desktop";


    public BackupService() {
    }

    public String getBackupDirectory() {
        return BACKUP_DIRECTORY;
    }

    public static String getDbName() {
        return DB_NAME;
    }

    /**
     * Key names that registerRememberData writes into the remember-me file; anything reading that
     * file has to use the same keys.
     */
    public static class REMEMBERME_PARAMETERS {

        public static final String REMEMBER_ME = "checkLembrarDados";
        public static final String LANGUAGE = "idioma";
        public static final String LOGIN = "login";
        public static final String DATABASE_IP = "ipBanco";
    }

    /**
     * The given address is the host pg_dump connects to, while the port, user and password come
     * from ServiceLocator.
     */
    public String backupService(String ipAddress) {
        return postgresBackup(ipAddress);
    }

    /**
     * filename is a name inside BACKUP_DIRECTORY, not a full path. disconnect comes first so the
     * application's own session is not among those open while the schema is dropped. reconnect is
     * called both after a failed reset and after the restore, whatever its status.
     */
    public String restoreService(String filename, String ipAddress, CanceledActionService cancelService, Consumer<Double> progressCallback) {
        try {
            System.out.println("[RESTORE] Iniciando serviço de restauração...");
            ServiceLocator.getDataBaseService().disconnect();
            System.out.println("[RESTORE] Preparando ambiente (Reset Schema)...");

            // If emptying the schema fails, no restore is attempted, so the dump is never loaded
            // on top of existing objects.
            boolean resetSucesso = resetPublicSchema();
            if (!resetSucesso) {

                System.err.println("[RESTORE] Falha ao limpar o banco de dados. Abortando para evitar duplicidade.");
                ServiceLocator.getDataBaseService().reconnect();
                return "falha";
            }

            String response = postgresRestore(filename, ipAddress, cancelService, progressCallback);

            ServiceLocator.getDataBaseService().reconnect();

            System.out.println("[RESTORE] Serviço finalizado com status: " + response);
            return response;

        } catch (Exception e) {
            e.printStackTrace();
            return "falha";
        }
    }

    /**
     * Runs one SQL statement through psql against DB_NAME, using the host, port, user and password
     * held by ServiceLocator rather than the ipAddress passed to the restore methods. The password
     * travels in the PGPASSWORD environment variable so psql does not prompt for it. stderr is
     * merged into stdout, and the loop drains it fully before waitFor so the child cannot block on
     * a full pipe. A non-zero exit becomes an IOException, which resetPublicSchema turns into
     * false.
     */
    private void runSqlCommand(String sqlCommand) throws IOException, InterruptedException {
        List<String> comandos = new ArrayList<>();
        comandos.add("psql");
        comandos.add("-h");
        comandos.add(ServiceLocator.getDabataseIpAddress());
        comandos.add("-p");
        comandos.add(String.valueOf(ServiceLocator.getDabatasePort()));
        comandos.add("-U");
        comandos.add(ServiceLocator.getDabataseUsername());
        comandos.add("-d");
        comandos.add(DB_NAME);
        comandos.add("-c");
        comandos.add(sqlCommand);


        ProcessBuilder pb = new ProcessBuilder(comandos);
        pb.environment().put("PGPASSWORD", ServiceLocator.getDabatasePassword());
        pb.redirectErrorStream(true);

        Process process = pb.start();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                System.out.println("[PSQL-CMD] " + line);
            }
        }

        int exitCode = process.waitFor();
        if (exitCode != 0) {

            System.err.println("[PSQL-CMD] Erro ao executar SQL: " + sqlCommand + " (Exit Code: " + exitCode + ")");
            throw new IOException("Falha na execução do SQL Command");
        }

        process.destroy();
    }

    /**
     * Follows the same sequence as restoreService, with two differences. Constraints are dropped
     * while the application's connection is still open, and the path is handed to pg_restore as
     * given instead of being resolved inside BACKUP_DIRECTORY. There is no catch here, so an
     * unchecked exception from the DataBaseService calls reaches the caller.
     */
    public String restoreDinamicoService(String diretorio, String ipAddress, CanceledActionService cancelService, Consumer<Double> progressCallback) {
        System.out.println("[RESTORE DINAMICO] Iniciando...");

        ServiceLocator.getDataBaseService().dropConstraints();

        ServiceLocator.getDataBaseService().disconnect();

        System.out.println("[RESTORE DINAMICO] Resetando Schema...");
        if (!resetPublicSchema()) {
            ServiceLocator.getDataBaseService().reconnect();
            return "falha";
        }

        String response = postgresRestoreDinamico(diretorio, ipAddress, cancelService, progressCallback);

        ServiceLocator.getDataBaseService().reconnect();

        return response;
    }


    /**
     * Empties the public schema in a fixed order. Other sessions on DB_NAME are terminated first
     * so that none holds locks that would block DROP SCHEMA; pg_backend_pid keeps psql's own
     * session out of that list. The schema is then dropped with everything in it, recreated, and
     * granted again. Each step is a separate psql process, and the first failure skips the
     * remaining steps and returns false.
     */
    private boolean resetPublicSchema() {
        try {

            String killConnectionsSql = "SELECT pg_terminate_backend(pid) FROM pg_stat_activity " +
                    "WHERE datname = '" + DB_NAME + "' AND pid <> pg_backend_pid();";
            runSqlCommand(killConnectionsSql);

            runSqlCommand("DROP SCHEMA public CASCADE;");

            runSqlCommand("CREATE SCHEMA public;");
            runSqlCommand("GRANT ALL ON SCHEMA public TO postgres;");
            // PUBLIC here is the role that covers every user, which is separate from the schema
            // that is also named public.
            runSqlCommand("GRANT ALL ON SCHEMA public TO public;");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts the lines that pg_restore --list prints for the archive; the count is used only as
     * the progress denominator in executeRestoreProcess. The exit code is not checked. Any
     * exception yields 0, which the caller replaces with 100.
     */
    private long getBackupTotalLines(String arquivoBackupPath) {
        System.out.println("[RESTORE-COUNT] Contando objetos no arquivo de backup: " + arquivoBackupPath);

        long count = 0;
        List<String> comandos = new ArrayList<>();
        comandos.add(PG_RESTORE);
        comandos.add("--list");
        comandos.add(arquivoBackupPath);

        ProcessBuilder pb = new ProcessBuilder(comandos);
        pb.environment().put("PGPASSWORD", ServiceLocator.getDabatasePassword());

        try {
            Process process = pb.start();

            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                while (r.readLine() != null) {
                    count++;
                }
            }
            process.waitFor();
        } catch (Exception e) {
            System.err.println("[RESTORE-COUNT] Erro ao contar linhas: " + e.getMessage());
            e.printStackTrace();
            return 0;
        }

        System.out.println("[RESTORE-COUNT] Total de objetos encontrados: " + count);
        return count;
    }

    private String getPathRememberMeFile() {
        return REMEMBER_ME_DIRECTORY + REMEMBER_ME_FILENAME;
    }

    /**
     * Returns the last line of the remember-me file, which registerRememberData writes as a single
     * line. It returns "false" when the file is missing or empty. On a read error it prints the
     * error and returns the last line read before the failure.
     */
    public String readRememberData() {
        BufferedReader br1;
        String linha;
        String retorno = "false";

        try {
            File arquivoLembrarDados = new File(getPathRememberMeFile());
            if (arquivoLembrarDados.exists()) {
                br1 = new BufferedReader(new FileReader(getPathRememberMeFile()));

                while ((linha = br1.readLine()) != null) {
                    retorno = linha;
                }
                br1.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return retorno;
    }

    private boolean isSpanish(String option) {
        return (option.equals("Espanhol") || option.equals("Spanish") || option.equals("Español"));
    }

    private boolean isEnglish(String option) {
        return (option.equals("Inglés") || option.equals("English") || option.equals("Inglês"));
    }

    /**
     * Maps a language label, in its Portuguese, English or Spanish spelling, to the code stored in
     * the file. Spanish labels give 1 and English labels give 2; any other label gives 0. For
     * example, "Inglês" yields 2. option must not be null, because equals is called on it.
     */
    private int getLanguage(String option) {
        int language;

        if (isSpanish(option)) {
            language = 1;
        } else if (isEnglish(option)) {
            language = 2;
        } else {
            language = 0;
        }
        return language;
    }

    /**
     * Expects data[0] to be the login, data[1] the database address and data[2] the language
     * label, so the array needs at least three elements. It creates the Cache directory when
     * missing. It then writes one line such as
     * {"login":"user1","idioma":"2","ipBanco":"db-host","checkLembrarDados":"true"}, where every
     * value, including the language code and the flag, is a quoted string.
     */
    public void registerRememberData(String[] data) {

        File rememberMeFile = new File(REMEMBER_ME_DIRECTORY);
        if (!rememberMeFile.exists()) {
            rememberMeFile.mkdirs();
        }

        int language = getLanguage(data[2]);

        try {
            // Without the append flag, FileWriter truncates the file, so only the latest data
            // remains.
            FileWriter arq = new FileWriter(getPathRememberMeFile());
            PrintWriter gravarArq = new PrintWriter(arq);

            gravarArq.print(new StringBuilder()
                    .append("{\"")
                    .append(REMEMBERME_PARAMETERS.LOGIN)
                    .append('"')
                    .append(":")
                    .append('"')
                    .append(data[0])
                    .append('"')
                    .append(",")
                    .append('"')
                    .append(REMEMBERME_PARAMETERS.LANGUAGE)
                    .append('"')
                    .append(":")
                    .append('"')
                    .append(language)
                    .append('"')
                    .append(",")
                    .append('"')
                    .append(REMEMBERME_PARAMETERS.DATABASE_IP)
                    .append('"')
                    .append(":")
                    .append('"')
                    .append(data[1])
                    .append('"')
                    .append(",")
                    .append('"')
                    .append(REMEMBERME_PARAMETERS.REMEMBER_ME)
                    .append('"')
                    .append(":")
                    .append('"')
                    .append(true)
                    .append('"')
                    .append("}")
                    .toString()
            );

            arq.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Lists bare file names directly inside BACKUP_DIRECTORY that end in ".backup" in any letter
     * case; subfolders are not searched. When the folder is missing or empty, or holds no such
     * files, the list contains only the "-Nenhum-" placeholder. Callers therefore never receive an
     * empty list and must treat that entry as no selection.
     */
    public List<String> listaArquivosRestore() {
        List<String> listaArquivo = new ArrayList<>();

        File pastaBackup = new File(BACKUP_DIRECTORY);
        File[] listFile = pastaBackup.listFiles();

        if (listFile == null || listFile.length == 0) {
            listaArquivo.add("-Nenhum-");
            return listaArquivo;
        }

        for (File file : listFile) {
            if (file.isFile() && (file.getName().toLowerCase().endsWith(".backup"))) {
                listaArquivo.add(file.getName());
            }
        }

        if (listaArquivo.isEmpty()) {
            listaArquivo.add("-Nenhum-");
        }
        return listaArquivo;
    }


    /**
     * Dumps DB_NAME from ipAddress into BACKUP_DIRECTORY. When the folder does not exist, it is
     * created and the method calls itself once to continue with the folder in place.
     */
    private String postgresBackup(String ipAddress) {
        File file = new File(BACKUP_DIRECTORY);
        if (!file.exists()) {
            File[] listFile = file.listFiles();
            if (listFile == null) {
                file.mkdirs();
                return postgresBackup(ipAddress);
            }
            return "success";
        }

        // The name is Backup_Pelretra-<date>. If Backup_Pelretra-<date>.backup already exists,
        // the new file becomes Backup_Pelretra-<date>_1.backup.
        String nomeArquivoBackup = BKP_FILENAME + '-' + DateTimeHelper.getDate();
        File[] listFile = file.listFiles();
        // Counts the names already used that day. For example, with Backup_Pelretra-<date>.backup
        // and Backup_Pelretra-<date>_1.backup present, contador is 2 and the new file is
        // Backup_Pelretra-<date>_2.backup. The "-Nenhum-" placeholder never matches.
        if (listFile.length != 0) {
            List<String> listaArquivos = listaArquivosRestore();
            int contador = 0;
            for (String listaArquivo : listaArquivos) {
                if (listaArquivo.equals(nomeArquivoBackup + ".backup") || listaArquivo.startsWith(nomeArquivoBackup + "_")) {
                    contador++;
                }
            }
            if (contador != 0) {
                nomeArquivoBackup = nomeArquivoBackup + "_" + contador;
            }
        }

        List<String> comandos = new ArrayList<>();
        comandos.add(PG_DUMP);
        comandos.add("-h");
        comandos.add(ipAddress);
        comandos.add("-p");
        comandos.add(String.valueOf(ServiceLocator.getDabatasePort()));
        comandos.add("-U");
        comandos.add(ServiceLocator.getDabataseUsername());
        // -F c selects pg_dump's custom archive format, which pg_restore reads; -b includes large
        // objects, and -v makes pg_dump report progress on stderr.
        comandos.add("-F");
        comandos.add("c");
        comandos.add("-b");
        comandos.add("-v");
        comandos.add("-f");
        comandos.add(BACKUP_DIRECTORY + nomeArquivoBackup + ".backup");
        comandos.add(DB_NAME);

        ProcessBuilder pb = new ProcessBuilder(comandos);
        pb.environment().put("PGPASSWORD", ServiceLocator.getDabatasePassword());

        try {

            Process process = pb.start();

            // Only stderr is read, because the verbose messages and connection errors appear
            // there. A line containing "FATAL:" ends the dump at once with "falha", without
            // waiting for an exit code.
            final BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String line = r.readLine();
            while (line != null) {
                if (line.contains("FATAL:")) {
                    r.close();
                    process.destroy();
                    return "falha";
                }
                line = r.readLine();
            }

            r.close();

            // Success needs both that no FATAL line appeared and that the exit code is 0.
            int exitCode = process.waitFor();

            process.destroy();

            if (exitCode != 0) {
                return "falha";
            }

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return "falha";
        }
        return "success";
    }

    /**
     * The full path is needed twice: by pg_restore and by the line count taken in
     * executeRestoreProcess. No --clean option is passed; the earlier resetPublicSchema is what
     * leaves the schema empty.
     */
    private String postgresRestore(String nomeBancoRestore, String ipAddress, CanceledActionService cancelService, Consumer<Double> progressCallback) {
        String fullPath = BACKUP_DIRECTORY + nomeBancoRestore;

        List<String> comandos = new ArrayList<>();
        comandos.add(PG_RESTORE);
        comandos.add("-h");
        comandos.add(ipAddress);
        comandos.add("-p");
        comandos.add(String.valueOf(ServiceLocator.getDabatasePort()));
        comandos.add("-U");
        comandos.add(ServiceLocator.getDabataseUsername());
        comandos.add("-d");
        comandos.add(DB_NAME);
        comandos.add("-v");
        comandos.add(fullPath);

        return executeRestoreProcess(comandos, fullPath, cancelService, progressCallback);
    }

    private String postgresRestoreDinamico(String diretorio, String ipAddress, CanceledActionService cancelService, Consumer<Double> progressCallback) {
        List<String> comandos = new ArrayList<>();
        comandos.add(PG_RESTORE);
        comandos.add("-h");
        comandos.add(ipAddress);
        comandos.add("-p");
        comandos.add(String.valueOf(ServiceLocator.getDabatasePort()));
        comandos.add("-U");
        comandos.add(ServiceLocator.getDabataseUsername());
        comandos.add("-d");
        comandos.add(DB_NAME);
        comandos.add("-v");
        comandos.add(diretorio);

        return executeRestoreProcess(comandos, diretorio, cancelService, progressCallback);
    }

    /**
     * Runs the prepared pg_restore command and reports progress as output lines read divided by
     * the count from getBackupTotalLines. For example, with 200 listed lines, the 50th output line
     * reports 25.0. The value is capped at 99 while output is still arriving, because the verbose
     * output need not match the listing. 100 is sent only after an accepted exit code.
     */
    private String executeRestoreProcess(List<String> comandos, String arquivoBackupPath, CanceledActionService cancelService, Consumer<Double> progressCallback) {
        long totalLines = getBackupTotalLines(arquivoBackupPath);
        // Replacing 0 gives the division below a non-zero denominator.
        if (totalLines == 0) totalLines = 100;

        ProcessBuilder pb = new ProcessBuilder(comandos);
        pb.environment().put("PGPASSWORD", ServiceLocator.getDabatasePassword());
        // Merging stderr lets one reader see pg_restore's verbose messages, and it keeps either
        // pipe from filling and stalling the process.
        pb.redirectErrorStream(true);

        Process process = null;
        long currentLine = 0;

        System.out.println("[RESTORE-EXEC] Executando pg_restore...");

        try {
            process = pb.start();

            try (final BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    // Cancellation is checked once per output line, so it takes effect only when
                    // pg_restore prints something; the process is then destroyed.
                    if (cancelService != null && cancelService.isCanceled()) {
                        System.out.println("[RESTORE-EXEC] Cancelamento solicitado pelo usuário.");

                        process.destroy();
                        return "falha";
                    }

                    System.out.println("[PG_LOG] " + line); // Loga tudo para debug

                    if (line.contains("FATAL:")) {
                        System.err.println("[RESTORE-ERROR] Erro fatal detectado: " + line);
                        process.destroy();
                        return "falha";
                    }


                    currentLine++;
                    if (progressCallback != null) {
                        double percentage = ((double) currentLine / totalLines) * 100.0;
                        if (percentage > 99.0) percentage = 99.0;
                        progressCallback.accept(percentage);
                    }
                }
            }

            System.out.println("[RESTORE-EXEC] Aguardando término do processo (Index/Constraints)...");
            // Output can end before the process exits. exitValue throws while the child is still
            // running, so waitFor has to come first.
            process.waitFor();
            int exitValue = process.exitValue();
            System.out.println("[RESTORE-EXEC] Processo terminou. Código de saída: " + exitValue);


            // A cancel that arrives after the last output line still makes the result "falha",
            // even when pg_restore exited normally.
            if (cancelService != null && cancelService.isCanceled()) return "falha";
            // Exit codes 0 and 1 both count as success; any other code is a failure.
            if (exitValue == 0 || exitValue == 1) {
                if (progressCallback != null) progressCallback.accept(100.0);
                System.out.println("[RESTORE-EXEC] Sucesso confirmado.");
                return "success";
            }

            System.err.println("[RESTORE-EXEC] Falha. Código de erro desconhecido: " + exitValue);
            return "falha";

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            // A child that is still running is destroyed so it does not keep restoring after
            // "falha" is returned.
            if (process != null && process.isAlive()) process.destroy();
            return "falha";
        }
    }

}
