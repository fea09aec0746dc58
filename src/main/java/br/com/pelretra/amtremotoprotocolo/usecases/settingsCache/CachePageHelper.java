package br.com.pelretra.amtremotoprotocolo.usecases.settingsCache;

import java.util.Arrays;
import java.util.Optional;

/**
 * Helper responsável por gerenciar dados relacionados às páginas na ConfigCache,
 * incluindo mapeamento (page -> entity) e manipulação de entidades.
 */
public final class CachePageHelper {

    /**
     * Static helpers only; never instantiated.
     */
    private CachePageHelper() {
    }

    /**
     * Extrai fisicamente uma entidade de um array de página.
     */
    public static int[] extractEntity(int[] pageData, int entityOffset, int entitySize) {
        // The whole range must lie inside the page and entitySize must be positive, otherwise
        // IllegalArgumentException.
        if (pageData == null || entityOffset < 0 || entitySize <= 0 || entityOffset + entitySize > pageData.length) {
            throw new IllegalArgumentException("Intervalo inválido para extração da entidade");
        }
        int[] entityData = new int[entitySize];
        System.arraycopy(pageData, entityOffset, entityData, 0, entitySize);
        return entityData;
    }

    /**
     * Modifica fisicamente uma entidade dentro de um array de página.
     */
    public static void updateEntity(int[] pageData, int entityOffset, int[] newEntityData) {
        // An empty newEntityData passes the check and copies nothing; the page array is changed in
        // place.
        if (pageData == null || newEntityData == null
                || entityOffset < 0
                || entityOffset + newEntityData.length > pageData.length) {
            throw new IllegalArgumentException("Intervalo inválido para atualização da entidade");
        }
        System.arraycopy(newEntityData, 0, pageData, entityOffset, newEntityData.length);
    }

    /**
     * Atualiza uma entidade dentro da página correspondente na cache.
     * Não faz nada se a chave não tiver layout conhecido ou a página não estiver na cache.
     */
    public static void updateEntityInCache(
            ConfigCache cache,
            String entityKey,
            int entityIndex,
            int[] newEntityBuffer
    ) {
        // An unknown key or an uncached page returns quietly without touching the cache.
        CacheLayout.fromCommandKey(entityKey).ifPresent(layoutOpt -> {
            String pageKey = normalizeToPageKey(entityKey, entityIndex, layoutOpt);
            int indexInPage = calculateIndexInPage(entityIndex, layoutOpt);

            cache.getPage(pageKey).ifPresent(pageBuffer -> {
                // For CMD_USER and index 25: indexInPage is 5, so the offset is 3 + 5 * 51 = 258.
                int entityOffset = layoutOpt.getHeaderSize() + (indexInPage * layoutOpt.getEntitySize());

                // The incoming buffer carries its own header of the same size, which is dropped
                // here; a buffer shorter than the header makes copyOfRange throw.
                int[] entityCache = Arrays.copyOfRange(newEntityBuffer, layoutOpt.getHeaderSize(), newEntityBuffer.length);

                if (entityOffset + entityCache.length <= pageBuffer.length) {
                    updateEntity(pageBuffer, entityOffset, entityCache);
                    // The cached array was already changed in place; storing it again in
                    // ExpiringConfigCache also restarts its TTL.
                    cache.putPage(pageKey, pageBuffer);
                } else {
                    // Thrown from inside the lambdas, so it reaches the caller of
                    // updateEntityInCache.
                    throw new IllegalArgumentException("Entity index fora do limite da página");
                }
            });
        });

    }

    private static String normalizeToPageKey(String entityKey, int entityIndex, CacheLayout layout) {
        // Converte a chave da entidade para a chave de página (_01_) com o número da página
        int entitiesPerPage = layout.getEntitiesPerPage();
        // With entitiesPerPage 20 and index 25: 25 / 20 + 1 = page 2.
        int pageNumber = (entityIndex / entitiesPerPage) + 1; // página é base-1

        // replace rewrites every "_02_", not just the first; the fourth "_"-separated field then
        // receives the page number.
        String baseKey = entityKey.replace("_02_", "_01_");
        String[] partes = baseKey.split("_");

        if (partes.length >= 4) {
            // Always two digits, e.g. page 2 becomes "02"; no layout has more than 50 pages.
            partes[3] = String.format("%02d", pageNumber);
            return String.join("_", partes);
        }

        // Keys with fewer than four fields are returned with no page number.
        return baseKey;
    }

    private static int calculateIndexInPage(int entityIndex, CacheLayout layout) {
        // For 25 % 20 = 5, the entity is the sixth slot on its page.
        return entityIndex % layout.getEntitiesPerPage();
    }

    /**
     * Substitui a página inteira na cache.
     */
    public static void updatePageInCache(ConfigCache cache, String commandChave, int[] pageBuffer) {
        // No layout or size checks; the array is stored as given.
        cache.putPage(commandChave, pageBuffer);
    }

    /**
     * Enum definindo os layouts possíveis de cache para diferentes comandos.
     */
    public enum CacheLayout {
        // cmdUser => total 1000 entidades, 20 por página => 50 páginas
        CMD_USER(
                3,      // headerSize
                51,     // entitySize
                20,     // entitiesPerPage
                50,     // totalPages (pages)
                1_000   // totalEntities
        ),

        // cmdSectors => total 244 entidades, 23 por página => 11 páginas
        CMD_SECTORS(
                3,
                44,
                23,
                11,
                244
        ),

        // cmdPGM => total 26 entidades, 8 por página => 4 páginas
        CMD_PGM(
                1,
                125,
                8,
                4,
                26
        ),

        // cmdSensorStatus => total 80 entidades, 40 por página => 2 páginas
        CMD_SENSOR_STATUS(
                1,
                14,
                40,
                2,
                80
        );

        /**
         * Entity slots start after headerSize, so a full CMD_USER page spans 3 + 20 * 51 = 1023
         * values. entitiesPerPage * totalPages can exceed totalEntities: CMD_SECTORS has 23 * 11 =
         * 253 slots for 244 entities, so its last page holds 14.
         */
        private final int headerSize;
        private final int entitySize;
        private final int entitiesPerPage;
        private final int totalPages;
        private final int totalEntities;

        CacheLayout(
                int headerSize,
                int entitySize,
                int entitiesPerPage,
                int totalPages,
                int totalEntities
        ) {
            this.headerSize = headerSize;
            this.entitySize = entitySize;
            this.entitiesPerPage = entitiesPerPage;
            this.totalPages = totalPages;
            this.totalEntities = totalEntities;
        }

        public int getHeaderSize() {
            return headerSize;
        }

        public int getEntitySize() {
            return entitySize;
        }

        public int getEntitiesPerPage() {
            return entitiesPerPage;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public int getTotalEntities() {
            return totalEntities;
        }

        /**
         * Mapeia dinamicamente a chave do comando para um CacheLayout.
         */
        public static Optional<CacheLayout> fromCommandKey(String commandKey) {
            // The first match wins, so check order decides the layout for a key holding more than
            // one marker. A null key throws NullPointerException.
            if (commandKey.contains("41B")) {
                return Optional.of(CMD_USER);
            }
            if (commandKey.contains("71B")) {
                return Optional.of(CMD_SECTORS);
            }
            if (commandKey.contains("21B")) {
                return Optional.of(CMD_PGM);
            }
            if (commandKey.contains("B4B")) {
                return Optional.of(CMD_SENSOR_STATUS);
            }
            return Optional.empty();
        }
    }


    /**
     * Returns a copy so callers can edit it without touching the cached page; updateEntityInCache,
     * by contrast, edits the cached array directly.
     */
    public static Optional<int[]> getPageCopy(ConfigCache cache, String commandKey) {
        return cache.getPage(commandKey).map(
                buffer -> {
                    int[] copy = new int[buffer.length];
                    System.arraycopy(buffer, 0, copy, 0, buffer.length);
                    return copy;
                }
        );
    }

    /**
     * Same copy rule for a single cached entity.
     */
    public static Optional<int[]> getEntityCopy(ConfigCache cache, String commandKey, int entityIndex) {
        return cache.getEntity(commandKey, entityIndex).map(
                buffer -> {
                    int[] copy = new int[buffer.length];
                    System.arraycopy(buffer, 0, copy, 0, buffer.length);
                    return copy;
                }
        );
    }
}
