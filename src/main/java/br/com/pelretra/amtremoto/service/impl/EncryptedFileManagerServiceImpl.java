/*
 * Saves text encoded by an AmtEncoder into a file inside a folder, lists the ".dat" files of a
 * folder, and reads a file back through the encoder's decode. Saving validates the folder, name
 * and data, encodes the data, rejects an empty encoding, creates the folder chain if needed and
 * writes. Loading checks the path, joins the file's lines and decodes the result. The Validator
 * decides what counts as null or empty for every input.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.EncryptedFileManagerService;
import br.com.pelretra.amtremotomodel.port.AmtEncoder;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptedFileManagerServiceImpl implements EncryptedFileManagerService {

    private final AmtEncoder encoder;
    private final Validator validator;
    /**
     * Used only to filter getFilesNamesFromFolder. saveEncryptedFile does not append it, so a
     * saved file is listed only if the caller's fileName already ends with it.
     */
    private static final String ENCRYPTED_FILE_EXTENSION = ".dat";

    // construtor padrão
    public EncryptedFileManagerServiceImpl() {
        // Uses a FileEncoder and a DataValidator.
        this(new FileEncoder(), new DataValidator());
    }

    // construtor injetado
    public EncryptedFileManagerServiceImpl(AmtEncoder encoder, Validator validator) {
        this.encoder = encoder;
        this.validator = validator;
    }

    @Override
    public boolean saveEncryptedFile(String pathToSave, String fileName, String dataToSave) throws Exception {
        // Checks run in the order folder, name, data, so only the first invalid argument is
        // reported, as a RuntimeException, before any encoding.
        validateParametersToSaveData(pathToSave, fileName, dataToSave);
        var encodeData = encoder.encode(dataToSave);
        // An empty encoded result aborts the save before the folder or file is touched.
        if (validator.isNullOrEmpty(encodeData)) {
            throw new Exception("Dados criptografados inválidos");
        }
        return createAndWriteEncryptedFile(pathToSave, fileName, encodeData);
    }

    private void validateParametersToSaveData(String pathToSave, String fileName, String dataToSave) throws RuntimeException {
        if (validator.isNullOrEmpty(pathToSave)) {
            throw new RuntimeException("Caminho para salvar o arquivo inválido");
        }
        if (validator.isNullOrEmpty(fileName)) {
            throw new RuntimeException("Nome do arquivo inválido");
        }
        if (validator.isNullOrEmpty(dataToSave)) {
            throw new RuntimeException("Dados inválidos para serem salvos");
        }
    }

    private boolean createAndWriteEncryptedFile(String pathToSave, String fileName, String encodeData) throws Exception {
        File file = new File(pathToSave);
        if (!file.exists()) {
            // Creates every missing folder in the path. If it cannot, the FileWriter below throws.
            file.mkdirs();
        }
        // The FileWriter(String) form replaces any existing file of that name and writes in the
        // platform default charset.
        var fileWriter = new FileWriter(pathToSave + File.separator + fileName);
        var printWriter = new PrintWriter(fileWriter);
        printWriter.printf(encodeData);
        // Closing flushes the PrintWriter first, so checkError also reports errors that happen
        // while flushing.
        printWriter.close();
        if (printWriter.checkError()) {
            throw new IOException("Falha ao gravar o arquivo");
        }
        fileWriter.close();
        return true;
    }

    @Override
    public List<String> getFilesNamesFromFolder(String folderPath) throws RuntimeException, FileNotFoundException {
        if (validator.isNullOrEmpty(folderPath)) {
            throw new RuntimeException("Caminho da pasta inválido");
        }

        var file = new File(folderPath);
        if (!file.exists()) {
            throw new FileNotFoundException("Caminho de pasta não encontrado");
        } else if (!file.isDirectory()) {
            throw new RuntimeException("Caminha especificado não é uma pasta");
        }
        // File.list returns null on an I/O error, and requireNonNull turns that into a
        // NullPointerException. Only bare names are returned, in no guaranteed order.
        var fileNameList = Arrays.asList(Objects.requireNonNull(file.list()));
        return fileNameList.stream()
                .filter(fileName -> fileName.endsWith(ENCRYPTED_FILE_EXTENSION))
                .collect(Collectors.toList());
    }

    @Override
    public String loadEncryptedFile(String filePathToLoad) throws IOException, RuntimeException, NoSuchPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, BadPaddingException, InvalidKeyException {
        if (validator.isNullOrEmpty(filePathToLoad)) {
            throw new RuntimeException("Caminho para carregar o arquivo inválido");
        }

        var file = new File(filePathToLoad);
        if (!file.exists()) {
            throw new FileNotFoundException("Caminha especificado não encontrado");
        }

        var builder = new StringBuilder();
        // readLine strips line terminators, so the lines are joined with no separator: "ab\ncd"
        // becomes "abcd" before decoding.
        var bufferedReader = new BufferedReader(new FileReader(filePathToLoad));
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            // The reader is closed in finally, so it is released even when readLine throws.
            bufferedReader.close();
        }
        String jsonString = builder.toString();
        // An empty file, or one made only of line breaks, is rejected here instead of being passed
        // to decode.
        if (validator.isNullOrEmpty(jsonString)) {
            throw new RuntimeException("Não foi possível ler o conteúdo do arquivo");
        }
        return encoder.decode(jsonString);
    }
}
