/*
 * Holds one PGM's state, an index and two flags, all final and set once;
 * PgmWithUserPermissionStatusDataDto adds a user permission flag.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.pgm;

/**
 * One PGM's state. The index is 1-based, as the parsers build it.
 */
public class PgmStatusDataDto {
    private final int pgmIndex;
    private final boolean pgmIsActive;
    private final boolean pgmIsEnabled;

    /**
     * The index is not checked, so 0 or a negative value is stored as given.
     */
    public PgmStatusDataDto(int pgmIndex, boolean pgmIsActive, boolean pgmIsEnabled) {
        this.pgmIndex = pgmIndex;
        this.pgmIsActive = pgmIsActive;
        this.pgmIsEnabled = pgmIsEnabled;
    }

    public int getPgmIndex() {
        return pgmIndex;
    }

    public boolean isPgmIsActive() {
        return pgmIsActive;
    }

    public boolean isPgmIsEnabled() {
        return pgmIsEnabled;
    }
}
