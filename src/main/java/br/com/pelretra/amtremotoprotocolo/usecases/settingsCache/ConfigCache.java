package br.com.pelretra.amtremotoprotocolo.usecases.settingsCache;

import java.util.Optional;

/**
 * Interface que define o comportamento esperado de um cache para comandos e entidades.
 */
public interface ConfigCache {

    /**
     * Obtém uma página específica associada a um comando.
     * @param commandKey A chave única do comando para identificar a página.
     * @return Opcional contendo o dados da página ou vazio se não existir.
     */
    Optional<int[]> getPage(String commandKey);

    /**
     * Obtém uma entidade específica associada a um comando e índice.
     * @param commandKey A chave única do comando.
     * @param entityIndex O índice da entidade na página.
     * @return Opcional contendo o dados da entidade ou vazio se não existir.
     */
    Optional<int[]> getEntity(String commandKey, int entityIndex);

    /**
     * Adiciona uma página com um dados específico à cache.
     * @param commandKey A chave única do comando para identificar a página.
     * @param pageData O dados da página a ser armazenada.
     */
    void putPage(String commandKey, int[] pageData);

    /**
     * Adiciona uma entidade específica à cache.
     * @param commandKey A chave única do comando para identificar a página.
     * @param entityIndex O índice da entidade na página.
     * @param entityData O dados da entidade a ser armazenada.
     */
    void putEntity(String commandKey, int entityIndex, int[] entityData);

    /**
     * Invalida uma página associada a um comando.
     * @param commandKey A chave única do comando para identificar a página.
     */
    void invalidatePage(String commandKey);

    /**
     * Invalida uma entidade específica associada a um comando.
     * @param commandKey A chave única do comando para identificar a página.
     * @param entityIndex O índice da entidade na página.
     */
    void invalidateEntity(String commandKey, int entityIndex);

    /**
     * Limpa todos os dados armazenados no cache.
     */
    void clear();

    /**
     * Sinaliza que o próximo cache deve ser ignorado (invalidado).
     */
    void invalidateNextCache();

    /**
     * Verifica se o próximo cache foi invalidado.
     * @return {@code true} se o cache estiver marcado para ser ignorado, caso contrário, {@code false}.
     */
    boolean isCacheInvalidated();
}
