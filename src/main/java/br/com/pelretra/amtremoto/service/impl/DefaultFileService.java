/*
 * Wraps java.nio Files for reading, writing, deleting, copying and checking files by Path. Read,
 * delete and copy first ask fileExists and throw NoSuchFileException naming the path when it is
 * false. The write methods create the file when it is missing. saveFile logs I/O failures and
 * returns false, while the other methods pass exceptions to the caller.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.service.FileService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class DefaultFileService implements FileService {

    @Override
    public File readFile(Path path) throws IOException {
        // A null path also fails here with NoSuchFileException, because fileExists returns false
        // for null.
        if (!fileExists(path)) {
            throw new NoSuchFileException("File does not exist: " + path);
        }
        return path.toFile();
    }

    @Override
    public List<String> readFileContent(Path path) throws IOException {
        if (!fileExists(path)) {
            throw new NoSuchFileException("File does not exist: " + path);
        }
        // Loads the whole file into memory and decodes it as UTF-8.
        return Files.readAllLines(path);
    }

    @Override
    public void writeFile(Path path, List<String> lines, boolean overwrite) throws IOException {
        // With overwrite true, CREATE with TRUNCATE_EXISTING replaces the old contents. With
        // false, CREATE with APPEND adds the lines after the existing ones.
        OpenOption[] options = overwrite
                ? new OpenOption[]{StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING}
                : new OpenOption[]{StandardOpenOption.CREATE, StandardOpenOption.APPEND};

        Files.write(path, lines, StandardCharsets.UTF_8, options);
    }

    @Override
    public boolean saveFile(Path path, String content) {
        try {
            // Only IOException is caught, so a null content throws NullPointerException from
            // getBytes to the caller.
            Files.write(path, content.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException e) {
            LogRegister.getInstance().log("DefaultFileService", "saveFile", e.getMessage(), e);
            return false;
        }
    }

    @Override
    public void deleteFile(Path path) throws IOException {
        if (!fileExists(path)) {
            throw new NoSuchFileException("Cannot delete non-existent file: " + path);
        }
        Files.delete(path);
    }

    @Override
    public void copyFile(Path source, Path destination) throws IOException {
        if (!fileExists(source)) {
            throw new NoSuchFileException("Source file does not exist: " + source);
        }
        // REPLACE_EXISTING overwrites the destination. Without it, Files.copy throws
        // FileAlreadyExistsException when the destination exists.
        Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING);
    }

    @Override
    public boolean fileExists(Path path) {
        // The explicit null check returns false where Files.exists would throw on null.
        if (path == null) {
            return false;
        }
        return Files.exists(path);
    }
}
