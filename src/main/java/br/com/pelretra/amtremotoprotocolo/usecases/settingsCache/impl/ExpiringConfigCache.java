package br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.impl;

import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.ConfigCache;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.dto.ExpiringCacheEntry;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementação de uma cache com tempo de expiração configurável para cada item armazenado (página ou entidade).
 * A cache armazena dados de forma genérica, permitindo a manipulação de páginas e entidades separadamente.
 * Além disso, é possível marcar o próximo cache para ser ignorado.
 */
public class ExpiringConfigCache implements ConfigCache {

    private final Map<String, ExpiringCacheEntry> pageCache = new ConcurrentHashMap<>();
    /**
     * Entities are kept apart from pages, by command key and then by index; a page write never
     * updates its entities.
     */
    private final Map<String, Map<Integer, ExpiringCacheEntry>> entityCache = new ConcurrentHashMap<>();
    private final long ttlMillis;

    // Sinaliza se a próxima cache deve ser ignorada
    private boolean invalidateNextCommand;

    /**
     * Construtor da cache com TTL configurável.
     * @param ttlMillis Tempo de vida das entradas em milissegundos.
     */
    public ExpiringConfigCache(long ttlMillis) {
        this.ttlMillis = ttlMillis;
    }

    @Override
    public Optional<int[]> getPage(String comando) {
        return getFromCache(pageCache.get(comando), comando);
    }

    @Override
    public Optional<int[]> getEntity(String comando, int entityIndex) {
        Map<Integer, ExpiringCacheEntry> entities = entityCache.get(comando);
        // Returns without going through getFromCache, so a pending invalidate flag stays set.
        if (entities == null) {
            return Optional.empty();
        }
        return getFromCache(entities.get(entityIndex), comando + "#entity=" + entityIndex);
    }

    @Override
    public void putPage(String comando, int[] dados) {
        // Replacing an entry restarts its TTL.
        pageCache.put(comando, new ExpiringCacheEntry(dados));
    }

    @Override
    public void putEntity(String comando, int entityIndex, int[] dados) {
        entityCache.computeIfAbsent(comando, k -> new ConcurrentHashMap<>())
                .put(entityIndex, new ExpiringCacheEntry(dados));
    }

    @Override
    public void invalidatePage(String comando) {
        pageCache.remove(comando);
        // Dropping a page also drops every entity cached under the same key.
        entityCache.remove(comando);
    }

    @Override
    public void invalidateEntity(String comando, int entityIndex) {
        Map<Integer, ExpiringCacheEntry> entities = entityCache.get(comando);
        if (entities != null) {
            entities.remove(entityIndex);
            // Empty inner maps are removed so that later lookups find no map at all.
            if (entities.isEmpty()) {
                entityCache.remove(comando);
            }
        }
    }

    @Override
    public void clear() {
        // Leaves the invalidate-next flag as it is.
        pageCache.clear();
        entityCache.clear();
    }

    /**
     * Marca o próximo cache para ser ignorado.
     */
    @Override
    public void invalidateNextCache() {
        this.invalidateNextCommand = true;
    }

    /**
     * Verifica se o próximo cache foi invalidado.
     * @return {@code true} se o cache estiver marcado para ser ignorado, {@code false} caso contrário.
     */
    @Override
    public boolean isCacheInvalidated() {
        return invalidateNextCommand;
    }

    private Optional<int[]> getFromCache(ExpiringCacheEntry entry, String key) {
        // Expired entries stay in the maps; they are only reported as misses.
        if (entry != null && !entry.isExpired(ttlMillis) && !invalidateNextCommand) {
            return Optional.of(entry.getDados());
        }
        // Any miss clears the flag, whether the entry was flagged, absent or expired, so one flag
        // skips at most one lookup.
        invalidateNextCommand = false; // Reseta o sinalizador após uso.
        return Optional.empty();
    }
}
