package br.com.pelretra.amtremotoprotocolo.dto.status.siren;

/**
 * Representa o status de uma sirene individualmente.
 *
 * Contém o índice da sirene e seu status (se está em alarme ou não).
 */
public class SirenStatusDataDto {
    /**
     * Index is a long here, unlike the int sectorIndex used by the sector data classes.
     */
    private final long sirenIndex;
    private final boolean inAlarm;

    /**
     * Constrói um objeto de status de uma sirene.
     *
     * @param sirenIndex Índice da sirene.
     * @param inAlarm Indica se a sirene está em alarme.
     */
    public SirenStatusDataDto(long sirenIndex, boolean inAlarm) {
        // Both fields are final and set only here, so an instance never changes after
        // construction.
        this.sirenIndex = sirenIndex;
        this.inAlarm = inAlarm;
    }

    /**
     * Retorna o índice da sirene.
     *
     * @return Índice da sirene.
     */
    public long getSirenIndex() {
        return sirenIndex;
    }

    /**
     * Retorna o status de alarme da sirene.
     *
     * @return Bolean informando se a sirene está em alarme.
     */
    public boolean isInAlarm() {
        return inAlarm;
    }
}
