package br.com.pelretra.amtremoto.service;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Interface para serviço de gerenciamento de arquivos criptografados.
 *
 */
public interface EncryptedFileManagerService {

    /**
     * Salva um arquivo criptografado com o nome, dados e senha fornecidos.
     *
     * @param systemFileName Nome do arquivo a ser salvo.
     * @param data           Dados a serem criptografados e salvos no arquivo.
     * @param password       Senha usada para criptografar o arquivo.
     * @return Retorna verdadeiro se o arquivo for salvo com sucesso.
     * @throws Exception Lança exceção em caso de erro durante o processo.
     */
    boolean saveEncryptedFile(final String systemFileName, final String data, String password) throws Exception;

    /**
     * Obtém a lista de todos os nomes de arquivos criptografados no diretório especificado.
     *
     * @param systemDirectory Diretório a ser pesquisado.
     * @return Lista de nomes de arquivos no diretório.
     * @throws RuntimeException      Lança exceção em caso de erro de tempo de execução.
     * @throws FileNotFoundException Lança exceção se o diretório não for encontrado.
     */
    List<String> getFilesNamesFromFolder(final String systemDirectory) throws RuntimeException, FileNotFoundException;

    /**
     * Carrega o conteúdo de um arquivo criptografado.
     *
     * @param pathWithFileNameToLoad Caminho completo do arquivo a ser carregado.
     * @return Retorna o conteúdo descriptografado do arquivo.
     * @throws IOException                Lança exceção em caso de erro de leitura.
     * @throws RuntimeException           Lança exceção em caso de erro de tempo de execução.
     * @throws NoSuchPaddingException     Lança exceção se o método de preenchimento não for encontrado.
     * @throws IllegalBlockSizeException  Lança exceção se o tamanho do bloco for inválido.
     * @throws NoSuchAlgorithmException   Lança exceção se o algoritmo de criptografia não for encontrado.
     * @throws BadPaddingException        Lança exceção se o preenchimento estiver incorreto.
     * @throws InvalidKeyException        Lança exceção se a chave de criptografia for inválida.
     */
    String loadEncryptedFile(final String pathWithFileNameToLoad) throws IOException, RuntimeException, NoSuchPaddingException, IllegalBlockSizeException, NoSuchAlgorithmException, BadPaddingException, InvalidKeyException;
}
