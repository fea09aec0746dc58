package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

public class PostgresNativeRepairService {

    public static final String DEFAULT_LOCALHOST = "localhost";
    public static final String DEFAULT_IP = "127.0.0.1";
    public static final String DEFAULT_PORT = "5432";
    private final String SERVICE_NAME = "postgres_service";

    /**
     * Verifica se a aplicação está rodando com privilégios de administrador.
     */
    public boolean isAdministrator() {
        try {
            ProcessBuilder pb = new ProcessBuilder("cmd.exe", "/c", "net session");
            pb.redirectErrorStream(true);
            Process p = pb.start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                while (reader.readLine() != null) ; // Lê a saída para evitar bloqueios
            }
            // The net session command exits with 0 only under administrator rights. Any failure to
            // start the process counts as not administrator.
            return p.waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Verifica se o PostgreSQL está instalado no caminho esperado.
     */
    public boolean isPostgresInstalled() {
        return getPostgresBaseDir() != null;
    }

    /**
     * Detecta a pasta base do PostgreSQL (suporta x64 e x86).
     */
    private String getPostgresBaseDir() {
        // Tenta x64 (ProgramW6432)
        // Both variables are undefined on 32-bit Windows; an undefined one is skipped.
        String x64Dir = System.getenv("ProgramW6432");
        Path x64Path = x64Dir == null ? null : Paths.get(x64Dir, "PostgreSQL", "9.5");
        // The x64 location is checked first and wins when both exist.
        if (x64Path != null && Files.exists(x64Path)) return x64Path.toString();

        // Tenta x86 (ProgramFiles(x86))
        String x86Dir = System.getenv("ProgramFiles(x86)");
        Path x86Path = x86Dir == null ? null : Paths.get(x86Dir, "PostgreSQL", "9.5");
        if (x86Path != null && Files.exists(x86Path)) return x86Path.toString();

        return null;
    }

    /**
     * Executa a rotina completa de reparo.
     * @param logCallback Recebe as mensagens de progresso
     */
    public boolean executeRepairRoutine(Consumer<String> logCallback) {
        String baseDir = getPostgresBaseDir();
        if (baseDir == null) {
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_DIR_NOT_FOUND"));
            return false;
        }

        String dataDir = baseDir + "\\data";
        String binDir = baseDir + "\\bin";
        // Health is judged only by whether postgresql.conf exists, and it is checked before the
        // services and processes are stopped.
        boolean isDataHealthy = new File(dataDir, "postgresql.conf").exists();

        logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_STARTING"));

        try {
            // 1. Parada e remoção de serviços
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_CLEANING_SERVICES"));
            // Both service names are stopped and deleted. Failures are ignored, because either
            // service may not exist.
            executeSilently("sc stop postgres_service");
            executeSilently("sc delete postgres_service");
            executeSilently("sc stop PostgreSQL-9.5");
            executeSilently("sc delete PostgreSQL-9.5");
            Thread.sleep(2000);

            // 2. Matar processos órfãos
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_KILLING_ORPHANS"));
            executeSilently("taskkill /F /IM postgres.exe");
            Thread.sleep(1000);

            // 3. Tratamento de Dados
            if (!isDataHealthy) {
                logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_ISOLATING_CORRUPT"));
                File dataFolder = new File(dataDir);
                if (dataFolder.exists()) {
                    // The millisecond timestamp keeps each renamed folder unique, so earlier
                    // copies are never overwritten.
                    String oldDirName = "data_old_" + System.currentTimeMillis();
                    executeSilently("cmd.exe /c ren \"" + dataDir + "\" \"" + oldDirName + "\"");
                    Thread.sleep(1000);
                    if (dataFolder.exists()) {
                        throw new Exception(dataDir);
                    }
                }

                logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_GRANTING_PERMISSIONS"));
                new File(dataDir).mkdirs();
                // Usuário atual (executa o initdb)
                runCommand(logCallback, "icacls", "\"" + dataDir + "\"", "/grant", System.getProperty("user.name") + ":(OI)(CI)F", "/T", "/C", "/Q");
                // Network Service (S-1-5-20)
                runCommand(logCallback, "icacls", "\"" + dataDir + "\"", "/grant", "*S-1-5-20:(OI)(CI)F", "/T", "/C", "/Q");

                logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_INITDB"));
                String initDbCmd = String.format("\"%s\\initdb.exe\" -D \"%s\" -U postgres", binDir, dataDir);
                if (runCommand(logCallback, "cmd.exe", "/c", initDbCmd) != 0) {
                    throw new Exception(initDbCmd);
                }
            } else {
                logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_HEALTHY_DATA"));
            }

            // 4. Reaplicar Permissões na Pasta Data
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_REAPPLYING_PERMISSIONS"));
            // Network Service (S-1-5-20)
            runCommand(logCallback, "icacls", "\"" + dataDir + "\"", "/grant", "*S-1-5-20:(OI)(CI)F", "/T", "/C", "/Q");

            // 5. Registrar Serviço
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_REGISTERING_SERVICE"));
            String registerCmd = String.format("\"%s\\pg_ctl.exe\" register -N %s -D \"%s\" -S auto", binDir, SERVICE_NAME, dataDir);
            // runCommand returns the exit code. A failed initdb or register aborts the routine,
            // which then returns false; the other commands' exit codes are not checked.
            if (runCommand(logCallback, "cmd.exe", "/c", registerCmd) != 0) {
                throw new Exception(registerCmd);
            }

            // 6. Configurar Usuário do Serviço
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_CONFIGURING_USER"));
            // "obj=" is passed as its own argument so sc receives the account name as the next
            // token.
            runCommand(logCallback, "sc", "config", SERVICE_NAME, "obj=", "NT AUTHORITY\\NetworkService");

            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_ROUTINE_FINISHED"));
            return true;

        } catch (Exception e) {
            logCallback.accept(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_CRITICAL_ERROR") + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private int runCommand(Consumer<String> logger, String... command) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(command);
        pb.redirectErrorStream(true);

        Process p = pb.start();
        // The output is drained before waitFor so the child process cannot block on a full pipe.
        // Stderr is merged into this stream and decoded as CP1252.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream(), "CP1252"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    logger.accept("  -> " + line);
                }
            }
        }
        return p.waitFor();
    }

    /**
     * Exit codes and errors are discarded; this is used only for steps whose failure is expected.
     */
    private void executeSilently(String command) {
        try {
            Runtime.getRuntime().exec(command).waitFor();
        } catch (Exception e) {
            // Ignora
        }
    }

    /**
     * Verifica se as configurações atuais de banco de dados apontam para o localhost padrão.
     *
     * @return true se for localhost/porta padrão, false se for configuração customizada.
     */
    public boolean isDefaultLocalDatabase() {
        try {
            DatabasePreferences dbPref = new DatabasePreferences(
                    new DataValidator(),
                    new GsonConverter<>(),
                    new FileEncoder()
            );

            DatabaseData data = dbPref.getPreferences();

            // Se não tiver configuração ainda, assumimos que é local/novo
            if (data == null) return true;

            // Verifica se é localhost ou IP 127.0.0.1 e porta padrão
            boolean isLocalHost = DEFAULT_LOCALHOST.equalsIgnoreCase(data.getIpAddress())
                    || DEFAULT_IP.equals(data.getIpAddress())
                    || data.getIpAddress().isEmpty();

            boolean isDefaultPort = DEFAULT_PORT.equals(data.getPort()) || data.getPort().isEmpty();

            return isLocalHost && isDefaultPort;

        } catch (Exception e) {
            // Em caso de erro na leitura, assume local
            return true;
        }
    }
}
