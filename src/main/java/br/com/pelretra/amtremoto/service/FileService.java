package br.com.pelretra.amtremoto.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

/**
 * These are path-based file operations. Everything except fileExists reports failure with
 * IOException. saveFile also returns a success flag, and only writeFile can encrypt.
 */
public interface FileService {

    /**
     * Lê um arquivo e retorna o objeto File correspondente.
     */
    File readFile(Path path) throws IOException;

    /**
     * Lê o conteúdo de um arquivo como uma lista de linhas.
     */
    List<String> readFileContent(Path path) throws IOException;

    /**
     * Escreve conteúdo em um arquivo, com opção de dados encriptados.
     */
    void writeFile(Path path, List<String> content, boolean encrypt) throws IOException;

    /**
     * Salva conteúdo de string em um arquivo.
     */
    boolean saveFile(Path path, String content) throws IOException;

    /**
     * Deleta um arquivo.
     */
    void deleteFile(Path path) throws IOException;

    /**
     * Copia um arquivo de origem para destino.
     */
    void copyFile(Path source, Path target) throws IOException;

    /**
     * Verifica se um arquivo existe.
     */
    boolean fileExists(Path path);
}
