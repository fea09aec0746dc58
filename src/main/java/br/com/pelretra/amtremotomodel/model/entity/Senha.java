/*
 * Holds one password record: the user name, password and temporary password, option flags, 16
 * partition flags, 26 PGM flags and a key fob. Lombok generates the accessors, and the indexed
 * methods below reach those generated accessors by reflection, using a number in place of a field
 * name. copyNonPrivateSettingsFrom uses the indexed methods to copy every flag from another record
 * and then marks this one as updated. INDEXES groups numeric constants by model family.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.lang.reflect.Method;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(
        callSuper = true
)
@ToString
public class Senha extends BaseEntity {
    private int idSenha;
    private int expiraSenhaTemporaria;
    private int xacRfIndex;
    private long userInitTimestamp;

    /**
     * These strings start as "" rather than null, so they stay non-null until a setter assigns
     * null.
     */
    private String senha = "";
    private String confirmPassword = "";
    private String nomeUsuario = "";
    private String senhaTemporaria = "";

    private boolean userExistent;

    private boolean somenteAtiva;
    private boolean somenteDesativa;
    private boolean permanente;
    private boolean bypass;
    private boolean stay;
    private boolean accessToAmtRemote;
    private boolean accessToGuardian;

    private boolean particao1;
    private boolean particao2;
    private boolean particao3;
    private boolean particao4;
    private boolean particao5;
    private boolean particao6;
    private boolean particao7;
    private boolean particao8;
    private boolean particao9;
    private boolean particao10;
    private boolean particao11;
    private boolean particao12;
    private boolean particao13;
    private boolean particao14;
    private boolean particao15;
    private boolean particao16;

    private boolean pgm1;
    private boolean pgm2;
    private boolean pgm3;
    private boolean pgm4;
    private boolean pgm5;
    private boolean pgm6;
    private boolean pgm7;
    private boolean pgm8;
    private boolean pgm9;
    private boolean pgm10;
    private boolean pgm11;
    private boolean pgm12;
    private boolean pgm13;
    private boolean pgm14;
    private boolean pgm15;
    private boolean pgm16;
    private boolean pgm17;
    private boolean pgm18;
    private boolean pgm19;
    private boolean pgm20;
    private boolean pgm21;
    private boolean pgm22;
    private boolean pgm23;
    private boolean pgm24;
    private boolean pgm25;
    private boolean pgm26;

    // KEY FOB
    private boolean keyFobRegistered;
    /**
     * copyNonPrivateSettingsFrom sets this to true after copying.
     */
    private boolean updated;
    private DispositivosControle keyFob;

    /**
     * Retorna o valor do PGM especificado pelo pgmIndex
     */
    public boolean getPgm(int pgmIndex) {
        try {
            // The name is built from the index, so pgmIndex 5 looks up "isPgm5", the getter Lombok
            // makes for a primitive boolean. Any index outside 1 to 26, such as 0 or 27, finds no
            // method and ends in a RuntimeException.
            Method method = this.getClass().getMethod("isPgm" + pgmIndex);
            return (boolean) method.invoke(this);
        } catch (Exception e) {
            throw new RuntimeException("Erro ao obter pgm " + pgmIndex, e);
        }
    }

    /**
     * Define o valor do PGM especificado pelo pgmIndex
     */
    public void setPgm(int pgmIndex, boolean value) {
        try {
            // The parameter type must be the primitive boolean.class for the generated setter to
            // be found.
            Method method = this.getClass().getMethod("setPgm" + pgmIndex, boolean.class);
            method.invoke(this, value);
        } catch (Exception e) {
            throw new RuntimeException("Erro ao definir pgm " + pgmIndex, e);
        }
    }

    /**
     * Retorna o valor da partição especificada pelo partitionIndex
     */
    public boolean getSenhaParticao(int partitionIndex) {
        try {
            // Only indexes 1 to 16 match a field, for example "isParticao16". Any other index
            // throws.
            Method method = this.getClass().getMethod("isParticao" + partitionIndex);
            return (boolean) method.invoke(this);
        } catch (Exception e) {
            throw new RuntimeException("Erro ao obter partição " + partitionIndex, e);
        }
    }

    /**
     * Define o valor da partição especificada pelo partitionIndex
     */
    public void setPartition(int partitionIndex, boolean value) {
        try {
            Method method = this.getClass().getMethod("setParticao" + partitionIndex, boolean.class);
            method.invoke(this, value);
        } catch (Exception e) {
            throw new RuntimeException("Erro ao definir partição " + partitionIndex, e);
        }
    }

    /**
     * Copies the option flags, the temporary password expiry and all PGM and partition flags.
     * Identity, password, timestamp and key fob fields are left unchanged. A null argument fails
     * on the first read.
     */
    public void copyNonPrivateSettingsFrom(Senha other) {
        this.somenteAtiva = other.somenteAtiva;
        this.somenteDesativa = other.somenteDesativa;
        this.permanente = other.permanente;
        this.bypass = other.bypass;
        this.stay = other.stay;
        this.accessToAmtRemote = other.accessToAmtRemote;
        this.accessToGuardian = other.accessToGuardian;
        this.expiraSenhaTemporaria = other.expiraSenhaTemporaria;

        // These loop bounds must match the field counts, 26 PGMs and 16 partitions, or the
        // reflective lookup throws.
        for (int i = 1; i <= 26; i++) {
            this.setPgm(i, other.getPgm(i));
        }

        for (int i = 1; i <= 16; i++) {
            this.setPartition(i, other.getSenhaParticao(i));
        }

        this.updated = true;
    }

    /**
     * Each nested class uses the same three names with different values, so callers choose the
     * class for the model family.
     */
    public static class INDEXES {
        // Todos os modelos
        public static class COMMON {
            public static final int REMOTE_ACCESS = 63;
            public static final int INSTALLER =62;
            public static final int DURESS = 61;
        }

        // Modelos 9000
        public static class SERIES_9000 {
            public static final int REMOTE_ACCESS = 999;
            public static final int INSTALLER =998;
            public static final int DURESS = 997;
        }

        // Modelos 8000
        public static class SERIES_8000 {
            public static final int REMOTE_ACCESS = 98;
            public static final int INSTALLER =99;
            public static final int DURESS = 97;
        }
    }
}
