/*
 * Pairs a data array, kept as passed, with its creation time so that a cache can compare its age
 * against a TTL.
 */
package br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.dto;

/**
 * Representa uma entrada de cache com tempo de expiração.
 */
public class ExpiringCacheEntry {

    private final int[] dados;
    private final long timestampMillis;

    public ExpiringCacheEntry(int[] dados) {
        this.dados = dados;
        this.timestampMillis = System.currentTimeMillis();
    }

    public int[] getDados() {
        return dados;
    }

    /**
     * The comparison is strict, so an entry exactly ttlMillis old is still fresh.
     */
    public boolean isExpired(long ttlMillis) {
        return (System.currentTimeMillis() - timestampMillis) > ttlMillis;
    }

}
