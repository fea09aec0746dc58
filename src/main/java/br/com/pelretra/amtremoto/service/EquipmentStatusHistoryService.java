package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusHistoryDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Service para persistir o histórico de consultas de status.
 * Salva arquivos em: System.getProperty("user.dir")/cache/status_history/
 * Nomeia os arquivos como: "DataDaConsulta - replicador/usuario" (ex: "yyyy-MM-dd HH-mm-ss - Usuario Exemplo.dat")
 */
public class EquipmentStatusHistoryService {

    private static final String TAG = EquipmentStatusHistoryService.class.getSimpleName();
    /**
     * This is resolved once at class load, so later changes to user.dir are ignored.
     */
    private static final String BASE_DIR = System.getProperty("user.dir") + File.separator + "cache" + File.separator + "status_history" + File.separator;
    private static final String FILE_EXTENSION = ".dat";
    /**
     * After each save, the oldest files beyond this count are deleted.
     */
    private static final int MAX_HISTORY_FILES = 100; // Limite de arquivos no histórico

    private final GsonConverter<EquipmentStatusHistoryDto> jsonConverter = new GsonConverter<>();
    private final FileEncoder encoder = new FileEncoder();

    /**
     * Salva um snapshot (DTO) da consulta atual usando o ID fornecido como nome do arquivo.
     *
     * @param snapshot Objeto contendo todos os dados da auditoria.
     */
    public void saveSnapshot(final EquipmentStatusHistoryDto snapshot) {
        // A snapshot without a status cache is dropped without logging.
        if (snapshot == null || snapshot.getStatusCacheSnapshot() == null) return;

        try {
            File dir = new File(BASE_DIR);
            if (!dir.exists()) {
                // If the directory cannot be created, nothing is written.
                if (!dir.mkdirs()) {
                    LogRegister.getInstance().log(TAG, "saveSnapshot", "Failed to create directory");
                    return;
                }
            }

            String json = jsonConverter.toJson(snapshot);
            // The text is encoded first and then gzipped. loadSnapshot must reverse this order:
            // gunzip, then decode.
            String encodedData = encoder.encode(json); // Reversible encoding
            
            // The consultation id is the file name, so saving the same id again overwrites the
            // earlier file.
            File file = new File(BASE_DIR + snapshot.getConsultationId() + FILE_EXTENSION);
            
            // Use GZIP Compression
            try (FileOutputStream fos = new FileOutputStream(file);
                 GZIPOutputStream gzipOS = new GZIPOutputStream(fos);
                 OutputStreamWriter writer = new OutputStreamWriter(gzipOS, "UTF-8")) {
                writer.write(encodedData);
            }

            // Enforce limit of files
            enforceFileLimit(dir);

        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "saveSnapshot", "Error saving history snapshot", e);
        }
    }

    /**
     * Carrega um snapshot específico pelo ID da consulta.
     *
     * @param consultationId ID da consulta (ex: "yyyy-MM-dd HH-mm-ss - Admin").
     */
    public EquipmentStatusHistoryDto loadSnapshot(final String consultationId) {
        File file = new File(BASE_DIR + consultationId + FILE_EXTENSION);
        // A missing file returns null, just like any read, decode or parse failure below.
        if (!file.exists()) return null;

        try (FileInputStream fis = new FileInputStream(file);
             GZIPInputStream gzipIS = new GZIPInputStream(fis);
             InputStreamReader reader = new InputStreamReader(gzipIS, "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(reader)) {
            
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, so the round trip holds only if the encoded text
            // contains none.
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String encodedData = sb.toString();
            String decodedJson = encoder.decode(encodedData); // Reverse decoding
            return jsonConverter.fromJson(decodedJson, EquipmentStatusHistoryDto.class);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "loadSnapshot", "Error loading history snapshot", e);
            return null;
        }
    }

    /**
     * Retorna o snapshot mais recente (baseado na data de modificação do arquivo).
     */
    public EquipmentStatusHistoryDto loadLatestSnapshot() {
        File dir = new File(BASE_DIR);
        if (!dir.exists()) return null;

        File[] files = dir.listFiles((d, name) -> name.endsWith(FILE_EXTENSION));
        if (files == null || files.length == 0) return null;

        // The newest file is chosen by modification time, not by the date inside the id.
        File latestFile = Arrays.stream(files)
                .max(Comparator.comparingLong(File::lastModified))
                .orElse(null);

        if (latestFile != null) {
            // Remove extensão para obter o ID
            String consultationId = latestFile.getName().replace(FILE_EXTENSION, "");
            return loadSnapshot(consultationId);
        }

        return null;
    }

    /**
     * Lista todos os IDs de consultas salvas (order by date desc).
     */
    public List<String> getAvailableHistoryIds() {
        File dir = new File(BASE_DIR);
        if (!dir.exists()) return Collections.emptyList();

        File[] files = dir.listFiles((d, name) -> name.endsWith(FILE_EXTENSION));
        if (files == null) return Collections.emptyList();

        // The list is sorted newest first by modification time. A directory with no .dat files
        // gives an empty list.
        return Arrays.stream(files)
                .sorted(Comparator.comparingLong(File::lastModified).reversed()) // Mais recentes primeiro
                .map(file -> file.getName().replace(FILE_EXTENSION, ""))
                .collect(Collectors.toList());
    }


    /**
     * This deletes the oldest files by modification time until 100 remain. For example, 103 files
     * means 3 deletions. Failed deletions are ignored, because the result of File.delete is not
     * checked.
     */
    private void enforceFileLimit(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(FILE_EXTENSION));
        if (files != null && files.length > MAX_HISTORY_FILES) {
            Arrays.stream(files)
                    .sorted(Comparator.comparingLong(File::lastModified)) // Mais antigos primeiro
                    .limit(files.length - MAX_HISTORY_FILES)
                    .forEach(File::delete);
        }
    }

    /**
     * Gera o ID da consulta no formato: "DataCompletaDaConsulta - replicador/usuario"
     * Ex: "yyyy-MM-dd HH-mm-ss - Usuario Exemplo"
     */
    public String generateConsultationId() {
        // Hyphens replace colons so the id can be a file name on Windows. The precision is one
        // second, so two ids from the same user in the same second collide and the later save
        // overwrites the earlier one.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        String dateStr = sdf.format(new Date());
        // This falls back to "System" when no user is logged in.
        String userName = GlobalObjects.getUsuarioLogado() != null ? GlobalObjects.getUsuarioLogado().getNome() : "System";
        return dateStr + " - " + userName;
    }
}
