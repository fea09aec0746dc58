package br.com.pelretra.amtremoto.service;

/**
 * Assume as operações para verificar se há uma nova versão do aplicativo disponível para atualização
 *
 */
public interface NewVersionService {

    /**
     * Verifica a versão mais atual disponível para o cliente.
     *
     * @return Versão mais recente disponível.
     */
    String getAvailableVersion();

    /**
     * Verifica se a versão disponível é maior que a versão atual do aplicativo.
     *
     * @return {@code true} se há uma nova versão, {@code false} caso contrário.
     */
    boolean isAvailableVersionGreater(String serverVersion, String currentVersion);

    /**
     * This takes the version string and release description to display. It is meant for after
     * isAvailableVersionGreater reports a newer server version.
     */
    void displayNewVersionAvailableDialog(String availableVersion, String releaseDescription);
}
