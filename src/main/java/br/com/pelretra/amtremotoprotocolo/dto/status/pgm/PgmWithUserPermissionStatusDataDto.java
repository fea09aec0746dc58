/*
 * Extends PgmStatusDataDto with one final permission flag; the index and both state flags go
 * unchanged to the parent constructor.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.pgm;

/**
 * Adds whether the connected user may use the PGM.
 */
public class PgmWithUserPermissionStatusDataDto extends PgmStatusDataDto {
    private final boolean userCanUsePgm;

    public PgmWithUserPermissionStatusDataDto(int pgmIndex, boolean pgmIsActive, boolean pgmIsEnabled, boolean userCanUsePgm) {
        super(pgmIndex, pgmIsActive, pgmIsEnabled);
        this.userCanUsePgm = userCanUsePgm;
    }

    public boolean isUserCanUsePgm() {
        return userCanUsePgm;
    }
}
