/*
 * PGM holds the settings for one programmable output: its own number, the trigger event code, the
 * operation mode code, a partitions count, a programmed time, eight per-partition flags, a
 * password, a name and a linked schedule object. Lombok generates the accessors, toString, and an
 * equals/hashCode that also takes in the BaseEntity state. getPartition and setPartition map a
 * 1-based index onto the eight boolean flags. The nested enums list the allowed int codes and
 * string keys for events and operation modes, with one list per model variant. Each one implements
 * PGMEvents, so callers can read any list's code and key the same way.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PGM extends BaseEntity {
    /**
     * The output's own number, kept apart from the BaseEntity id. The copy constructor carries
     * both of them over separately.
     */
    private int idPGM;
    /**
     * A bare int with no link to any enum, so nothing in this class checks that a code exists in
     * the option list the caller has in mind. For example, 13 is present in OpcoesEvento but
     * absent from OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.
     */
    private int evento;
    /**
     * Also a bare int, and as with evento nothing here checks it against OpcoesModo or the other
     * mode lists. A value of 9 means different keys in OpcoesModo and OpcoesModoAmt8000.
     */
    private int modoOperacao;
    /**
     * An int kept apart from the eight boolean flags. Neither getPartition nor setPartition reads
     * or updates it, so any agreement between the two has to be kept by callers.
     */
    private int particoes;
    /**
     * Plain int with a default of 0. No range is enforced anywhere in this class.
     */
    private int tempoProgramado;
    /**
     * The first of eight per-partition flags. Index-based callers should use getPartition and
     * setPartition, which map index n to particaoN.
     */
    private boolean particao1;
    private boolean particao2;
    private boolean particao3;
    private boolean particao4;
    private boolean particao5;
    private boolean particao6;
    private boolean particao7;
    private boolean particao8;
    /**
     * Defaults to null after the no-arg constructor. The copy constructor copies the reference,
     * which is harmless because String is immutable.
     */
    private String senha;
    private String nomePgm;
    /**
     * Holds a reference to a mutable object. The copy constructor does not clone it, so a PGM and
     * its copy share the same instance.
     */
    private PgmAutoAtvDtv schedule;

    /**
     * Declared explicitly because the copy constructor below would otherwise remove the implicit
     * no-arg one. It leaves all ints at 0, all flags false and all references null.
     */
    public PGM() {
    }

    /**
     * Builds a field-by-field copy of another PGM. Passing null throws a NullPointerException on
     * the first getId call. The strings are immutable, so sharing them is fine, but schedule is
     * shared by reference. Changes made through getSchedule() on either object show up in the
     * other.
     */
    public PGM(PGM pgm) {
        // The id lives in BaseEntity, so it is copied through the inherited accessors rather than
        // by direct field access like the rest.
        setId(pgm.getId());
        this.idPGM = pgm.idPGM;
        this.evento = pgm.evento;
        this.modoOperacao = pgm.modoOperacao;
        this.particoes = pgm.particoes;
        this.tempoProgramado = pgm.tempoProgramado;
        this.particao1 = pgm.particao1;
        this.particao2 = pgm.particao2;
        this.particao3 = pgm.particao3;
        this.particao4 = pgm.particao4;
        this.senha = pgm.senha;
        this.nomePgm = pgm.nomePgm;
        // Partitions 5 to 8 are copied after the strings instead of next to partitions 1 to 4. The
        // order does not matter, because each assignment is independent.
        this.particao5 = pgm.particao5;
        this.particao6 = pgm.particao6;
        this.particao7 = pgm.particao7;
        this.particao8 = pgm.particao8;
        // A reference copy, not a deep copy. To give the copy its own schedule, replace it with a
        // new object after construction.
        this.schedule = pgm.schedule;

    }

    /**
     * Reads one of the eight flags using a 1-based index, so getPartition(3) returns
     * isParticao3(). Index 0, negative values and anything above 8 fall through to the default
     * branch and throw. No flag is ever read for such input.
     */
    public boolean getPartition(int partitionIndex) {
        switch (partitionIndex) {
            case 1:
                return isParticao1();
            case 2:
                return isParticao2();
            case 3:
                return isParticao3();
            case 4:
                return isParticao4();
            case 5:
                return isParticao5();
            case 6:
                return isParticao6();
            case 7:
                return isParticao7();
            case 8:
                return isParticao8();
            default:
                // The message includes the rejected index, so getPartition(0) reports 0. This
                // makes off-by-one errors from 0-based callers easy to spot.
                throw new IllegalArgumentException("Índice inválido para partição de pgm: " + partitionIndex);
        }
    }

    /**
     * The write-side mirror of getPartition, using the same 1-based mapping. setPartition(8, true)
     * sets particao8. Because the default branch throws before any setter runs, an invalid index
     * leaves every flag unchanged.
     */
    public void setPartition(int partitionIndex, boolean value) {
        switch (partitionIndex) {
            case 1:
                setParticao1(value);
                break;
            case 2:
                setParticao2(value);
                break;
            case 3:
                setParticao3(value);
                break;
            case 4:
                setParticao4(value);
                break;
            case 5:
                setParticao5(value);
                break;
            case 6:
                setParticao6(value);
                break;
            case 7:
                setParticao7(value);
                break;
            case 8:
                setParticao8(value);
                break;
            default:
                throw new IllegalArgumentException("Índice inválido para partição de pgm: " + partitionIndex);
        }
    }

    /**
     * The base event list, with codes 0 to 13. Each constant's code equals its ordinal. The
     * constant for 13 carries the key that ends in AUTO_ATV_DTV rather than one built from its own
     * name, so look keys up with getName() and not name().
     */
    public enum OpcoesEvento implements PGMEvents {
        EVENTO_PGM_SOMENTE_TELEFONE(0, "AMT_REMOTO_PGM_EVENTO_PGM_SOMENTE_TELEFONE"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_REPORTAGEM_EVENTOS(4, "AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS(5, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_CORTE_LINHA_TELEFONICA(6, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_LINHA_TELEFONICA"),
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_DISPARO_SEM_FIO(12, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_SEM_FIO"),
        EVENTO_PGM_ACIONAMENTO_CONFORME_SIRENE(13, "AMT_REMOTO_PGM_EVENTO_PGM_AUTO_ATV_DTV");


        /**
         * The int code, which is what gets stored in PGM.evento. In some of the lists below this
         * differs from ordinal(), so convert with getValue() and never rely on position.
         */
        private final int value;
        private final String name;

        OpcoesEvento(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        /**
         * Returns the string key passed to the constructor. Enum.name() returns the Java
         * identifier instead, and for several constants the two differ.
         */
        public String getName() {
            return name;
        }

    }

    /**
     * The same as OpcoesEvento for codes 0 to 11. Code 12 is EVENTO_PGM_CONTROLE_REMOTO instead of
     * EVENTO_PGM_DISPARO_SEM_FIO, and there is no 13. A code of 13 valid in OpcoesEvento therefore
     * has no match here.
     */
    public enum OpcoesEventos_2018EEG_2118EG_2018E3G_2018E implements PGMEvents {
        EVENTO_PGM_SOMENTE_TELEFONE(0, "AMT_REMOTO_PGM_EVENTO_PGM_SOMENTE_TELEFONE"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_REPORTAGEM_EVENTOS(4, "AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS(5, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_CORTE_LINHA_TELEFONICA(6, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_LINHA_TELEFONICA"),
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_CONTROLE_REMOTO(12, "AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO");

        private final int value;
        private final String name;

        OpcoesEventos_2018EEG_2118EG_2018E3G_2018E(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Matches OpcoesEvento for 0 to 12 and adds 13 to 15. The keys for 13 to 15 equal the constant
     * names and lack the AMT_REMOTO_PGM_ prefix that every earlier key in this list has.
     */
    public enum PgmEventsOptions4010 implements PGMEvents {
        EVENTO_PGM_SOMENTE_TELEFONE(0, "AMT_REMOTO_PGM_EVENTO_PGM_SOMENTE_TELEFONE"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_REPORTAGEM_EVENTOS(4, "AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS(5, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_CORTE_LINHA_TELEFONICA(6, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_LINHA_TELEFONICA"),
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_DISPARO_SEM_FIO(12, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_SEM_FIO"),
        EVENTO_PGM_SIREN_MODE_PARTITION_B(13, "EVENTO_PGM_SIREN_MODE_PARTITION_B"),
        EVENTO_PGM_SIREN_MODE_PARTITION_C(14, "EVENTO_PGM_SIREN_MODE_PARTITION_C"),
        EVENTO_PGM_SIREN_MODE_PARTITION_D(15, "EVENTO_PGM_SIREN_MODE_PARTITION_D");


        private final int value;
        private final String name;

        PgmEventsOptions4010(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Codes are not contiguous here, because 6 is skipped. From EVENTO_PGM_CORTE_CURTO_SIRENE
     * onward, ordinal and code diverge by one. Codes 0, 4 and 5 use keys that differ from the
     * lists above.
     */
    public enum OpcoesEventoAmt2018ESmart implements PGMEvents {
        EVENTO_PGM_SEM_PROGRAMACAO(0, "AMT_REMOTO_PGM_EVENTO_PGM_SEM_PROGRAMACAO"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_REPORTAGEM_EVENTOS(4, "AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS_LINHA_TELEFONICA"),
        EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS(5, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS_LINHA_TELEFONICA"),
        /**
         * This constant sits at ordinal 6 but carries code 7. Converting through ordinal() would
         * store 6, which in this list matches no constant.
         */
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_CONTROLE_REMOTO(12, "AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO"),
        EVENTO_PGM_PROGRAMADA(13, "AMT_REMOTO_PGM_EVENTO_PGM_PROGRAMADA"),
        EVENTO_PGM_PORTA_ABERTA(14, "AMT_REMOTO_PGM_EVENTO_PGM_PORTA_ABERTA");


        private final int value;
        private final String name;

        OpcoesEventoAmt2018ESmart(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Codes run 0 to 80 with no gaps, so here each code equals its ordinal. Code 0 is one combined
     * option, 1 to 64 stand for one zone each, 65 to 72 cover partitions A to D in two groups, and
     * 73 to 80 cover blocks 1 to 8. The key for code 0 ends in a different suffix from the
     * constant name.
     */
    public enum OpcoesEventoExpansor implements PGMEvents {
        EVENTO_PGM_ACIONAMENTO_SENHA_OU_DISP_SF(0, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA_DISP_RF"),

        /**
         * Zone n maps to code n. For example, zone 37 is code 37, and its key ends in the zone
         * number without a leading zero even though the constant name pads it.
         */
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_01(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_1"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_02(2, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_2"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_03(3, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_3"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_04(4, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_4"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_05(5, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_5"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_06(6, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_6"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_07(7, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_7"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_08(8, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_8"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_09(9, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_9"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_10(10, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_10"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_11(11, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_11"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_12(12, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_12"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_13(13, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_13"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_14(14, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_14"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_15(15, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_15"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_16(16, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_16"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_17(17, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_17"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_18(18, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_18"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_19(19, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_19"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_20(20, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_20"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_21(21, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_21"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_22(22, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_22"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_23(23, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_23"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_24(24, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_24"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_25(25, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_25"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_26(26, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_26"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_27(27, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_27"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_28(28, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_28"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_29(29, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_29"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_30(30, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_30"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_31(31, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_31"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_32(32, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_32"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_33(33, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_33"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_34(34, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_34"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_35(35, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_35"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_36(36, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_36"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_37(37, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_37"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_38(38, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_38"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_39(39, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_39"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_40(40, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_40"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_41(41, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_41"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_42(42, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_42"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_43(43, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_43"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_44(44, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_44"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_45(45, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_45"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_46(46, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_46"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_47(47, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_47"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_48(48, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_48"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_49(49, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_49"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_50(50, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_50"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_51(51, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_51"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_52(52, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_52"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_53(53, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_53"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_54(54, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_54"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_55(55, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_55"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_56(56, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_56"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_57(57, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_57"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_58(58, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_58"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_59(59, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_59"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_60(60, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_60"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_61(61, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_61"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_62(62, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_62"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_63(63, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_63"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_64(64, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_ZONA_64"),

        /**
         * Partition letters A to D take codes 65 to 68, which is 64 plus the letter's 1-based
         * position. For example, C is the third letter, giving 64 + 3 = 67.
         */
        EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_A(65, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_A"),
        EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_B(66, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_B"),
        EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_C(67, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_C"),
        EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_D(68, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_ATIVACAO_PARTICAO_D"),
        /**
         * The second partition group follows directly with codes 69 to 72, which is 68 plus the
         * letter's position. For example, B gives 68 + 2 = 70.
         */
        EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_A(69, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_A"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_B(70, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_B"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_C(71, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_C"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_D(72, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_D"),

        /**
         * Block n maps to code 72 + n. For example, block 5 gives 77 and block 8 gives 80, which
         * is the highest code in this list.
         */
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_1(73, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_1"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_2(74, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_2"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_3(75, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_3"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_4(76, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_4"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_5(77, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_5"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_6(78, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_6"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_7(79, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_7"),
        EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_8(80, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_DISPARO_BLOCO_8");

        private final int value;
        private final String name;

        OpcoesEventoExpansor(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Codes 0 to 3 are followed directly by 7 to 12, because 4, 5 and 6 are absent.
     * EVENTO_PGM_CORTE_CURTO_SIRENE sits at ordinal 4 with code 7, so every later constant's
     * ordinal is three below its code.
     */
    public enum OpcoesEventoAmt1016_net implements PGMEvents {
        EVENTO_PGM_SEM_PROGRAMACAO(0, "AMT_REMOTO_PGM_EVENTO_PGM_SEM_PROGRAMACAO"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        /**
         * Ordinal 4, code 7. Any code from 4 to 6 read from PGM.evento has no constant in this
         * list.
         */
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_CONTROLE_REMOTO(12, "AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO");


        private final int value;
        private final String name;

        OpcoesEventoAmt1016_net(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * The same gap as OpcoesEventoAmt1016_net, where codes 4 to 6 are missing. It adds 13 and 14
     * at the end. EVENTO_PGM_PORTA_ABERTA sits at ordinal 11 with code 14.
     */
    public enum OpcoesEventoAmt1000Smart implements PGMEvents {
        EVENTO_PGM_SEM_PROGRAMACAO(0, "AMT_REMOTO_PGM_EVENTO_PGM_SEM_PROGRAMACAO"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_CORTE_CURTO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_CURTO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_DISPARO_ZONA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_ZONA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_CONTROLE_REMOTO(12, "AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO"),
        EVENTO_PGM_PROGRAMADA(13, "AMT_REMOTO_PGM_EVENTO_PGM_PROGRAMADA"),
        EVENTO_PGM_PORTA_ABERTA(14, "AMT_REMOTO_PGM_EVENTO_PGM_PORTA_ABERTA");


        private final int value;
        private final String name;

        OpcoesEventoAmt1000Smart(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Codes 0 to 14 are contiguous, so here each code equals its ordinal. Several constants share
     * codes with other lists but carry different keys. For example, 4 and 10 map to keys ending in
     * EMERGENCIA_MEDICA and EMERGENCIA_INCENDIO instead of the reporting and fire keys used
     * elsewhere.
     */
    public enum OpcoesEventoAmt8000 implements PGMEvents {
        EVENTO_PGM_SOMENTE_SOFTWARE(0, "AMT_REMOTO_PGM_EVENTO_PGM_SOMENTE_SOFTWARE"),
        EVENTO_PGM_ACIONAMENTO_SENHA(1, "AMT_REMOTO_PGM_EVENTO_PGM_ACIONAMENTO_SENHA"),
        EVENTO_PGM_ATIVACAO_SISTEMA(2, "AMT_REMOTO_PGM_EVENTO_PGM_ATIVACAO_SISTEMA"),
        EVENTO_PGM_DESATIVACAO_SISTEMA(3, "AMT_REMOTO_PGM_EVENTO_PGM_DESATIVACAO_SISTEMA"),
        EVENTO_PGM_EVENTO_PGM_EMERGENCIA_MEDICA(4, "AMT_REMOTO_PGM_EVENTO_PGM_EMERGENCIA_MEDICA"),
        EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS(5, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_REPORTAGEM_EVENTOS"),
        EVENTO_PGM_CORTE_LINHA_TELEFONICA(6, "AMT_REMOTO_PGM_EVENTO_PGM_CORTE_LINHA_TELEFONICA"),
        EVENTO_PGM_EVENTO_PGM_FALHA_SUPERVISAO_SIRENE(7, "AMT_REMOTO_PGM_EVENTO_PGM_FALHA_SUPERVISAO_SIRENE"),
        EVENTO_PGM_DISPARO_OU_PANICO(8, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO"),
        EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO(9, "AMT_REMOTO_PGM_EVENTO_PGM_DISPARO_OU_PANICO_SILENCIOSO"),
        EVENTO_PGM_EVENTO_PGM_EMERGENCIA_INCENDIO(10, "AMT_REMOTO_PGM_EVENTO_PGM_EMERGENCIA_INCENDIO"),
        EVENTO_PGM_ABERTURA_ZONA_1(11, "AMT_REMOTO_PGM_EVENTO_PGM_ABERTURA_ZONA_1"),
        EVENTO_PGM_CONTROLE_REMOTO(12, "AMT_REMOTO_PGM_EVENTO_PGM_CONTROLE_REMOTO"),
        /**
         * Reuses the same key as code 13 of OpcoesEvento, so both lists resolve 13 to the same
         * string.
         */
        EVENTO_PGM_ACIONAMENTO_CONFORME_SIRENE(13, "AMT_REMOTO_PGM_EVENTO_PGM_AUTO_ATV_DTV"),
        EVENTO_PGM_ALARME_PORTA_ABERTA(14, "AMT_REMOTO_PGM_EVENTO_PGM_PORTA_ABERTA");


        private final int value;
        private final String name;

        OpcoesEventoAmt8000(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Operation-mode codes rather than events, even though this enum implements PGMEvents like the
     * others. Code 0 is on/off, codes 1 to 8 are pulsed modes whose code equals the seconds in the
     * constant name, and code 9 is the last option. For example, MODO_OPERACAO_PGM_PULSADO_5_SEG
     * has code 5.
     */
    public enum OpcoesModo implements PGMEvents {
        MODO_OPERACAO_PGM_LIGA_DESLIGA(0, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_LIGA_DESLIGA"),
        MODO_OPERACAO_PGM_PULSADO_1_SEG(1, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_1_SEG"),
        MODO_OPERACAO_PGM_PULSADO_2_SEG(2, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_2_SEG"),
        MODO_OPERACAO_PGM_PULSADO_3_SEG(3, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_3_SEG"),
        MODO_OPERACAO_PGM_PULSADO_4_SEG(4, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_4_SEG"),
        MODO_OPERACAO_PGM_PULSADO_5_SEG(5, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_5_SEG"),
        MODO_OPERACAO_PGM_PULSADO_6_SEG(6, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_6_SEG"),
        MODO_OPERACAO_PGM_PULSADO_7_SEG(7, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_7_SEG"),
        MODO_OPERACAO_PGM_PULSADO_8_SEG(8, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_8_SEG"),
        MODO_OPERACAO_PGM_TEMPO_SIRENE(9, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_TEMPO_SIRENE");


        private final int value;
        private final String name;

        OpcoesModo(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Identical to OpcoesModo for codes 0 to 8, including the keys. Only code 9 differs, with a
     * key ending in TEMPO_PROGRAMADO instead of TEMPO_SIRENE, so a stored 9 means a different mode
     * depending on which list is used.
     */
    public enum OpcoesModoAmt8000 implements PGMEvents {
        MODO_OPERACAO_PGM_LIGA_DESLIGA(0, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_LIGA_DESLIGA"),
        MODO_OPERACAO_PGM_PULSADO_1_SEG(1, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_1_SEG"),
        MODO_OPERACAO_PGM_PULSADO_2_SEG(2, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_2_SEG"),
        MODO_OPERACAO_PGM_PULSADO_3_SEG(3, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_3_SEG"),
        MODO_OPERACAO_PGM_PULSADO_4_SEG(4, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_4_SEG"),
        MODO_OPERACAO_PGM_PULSADO_5_SEG(5, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_5_SEG"),
        MODO_OPERACAO_PGM_PULSADO_6_SEG(6, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_6_SEG"),
        MODO_OPERACAO_PGM_PULSADO_7_SEG(7, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_7_SEG"),
        MODO_OPERACAO_PGM_PULSADO_8_SEG(8, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_PULSADO_8_SEG"),
        MODO_OPERACAO_PGM_TEMPO_PROGRAMADO(9, "AMT_REMOTO_PGM_MODO_OPERACAO_PGM_TEMPO_PROGRAMADO");


        private final int value;
        private final String name;

        OpcoesModoAmt8000(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }

    /**
     * Codes 0 to 33 are contiguous, so here each code equals its ordinal. The keys use the
     * AMT_REMOTO_9000_ prefix instead of AMT_REMOTO_PGM_. Blocks 1 to 8 appear in three runs of
     * eight codes each, and single events fill codes 28 to 33.
     */
    public enum EventsOptions9000 implements PGMEvents {
        EVENT_NO_FUNCTION(0, "AMT_REMOTO_9000_EVENT_NO_FUNCTION"),
        EVENT_PARTITION_ARM(1, "AMT_REMOTO_9000_EVENT_PARTITION_ARM"),
        EVENT_PARTITION_DISARM(2, "AMT_REMOTO_9000_EVENT_PARTITION_DISARM"),
        EVENT_PARTITION_TRIGGER(3, "AMT_REMOTO_9000_EVENT_PARTITION_TRIGGER"),
        /**
         * In the trigger run, block n has code 3 + n. For example, block 1 is 4 and block 8 is 11.
         */
        EVENT_SECTOR_BLOCK_1_TRIGGER(4, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_1_TRIGGER"),
        EVENT_SECTOR_BLOCK_2_TRIGGER(5, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_2_TRIGGER"),
        EVENT_SECTOR_BLOCK_3_TRIGGER(6, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_3_TRIGGER"),
        EVENT_SECTOR_BLOCK_4_TRIGGER(7, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_4_TRIGGER"),
        EVENT_SECTOR_BLOCK_5_TRIGGER(8, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_5_TRIGGER"),
        EVENT_SECTOR_BLOCK_6_TRIGGER(9, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_6_TRIGGER"),
        EVENT_SECTOR_BLOCK_7_TRIGGER(10, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_7_TRIGGER"),
        EVENT_SECTOR_BLOCK_8_TRIGGER(11, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_8_TRIGGER"),
        /**
         * In the open-door run, block n has code 11 + n. For example, block 3 is 14.
         */
        EVENT_SECTOR_BLOCK_1_OPEN_DOOR_WARNING(12, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_1_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_2_OPEN_DOOR_WARNING(13, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_2_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_3_OPEN_DOOR_WARNING(14, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_3_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_4_OPEN_DOOR_WARNING(15, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_4_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_5_OPEN_DOOR_WARNING(16, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_5_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_6_OPEN_DOOR_WARNING(17, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_6_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_7_OPEN_DOOR_WARNING(18, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_7_OPEN_DOOR_WARNING"),
        EVENT_SECTOR_BLOCK_8_OPEN_DOOR_WARNING(19, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_8_OPEN_DOOR_WARNING"),
        /**
         * In the inactive run, block n has code 19 + n. For example, block 6 is 25 and block 8 is
         * 27, just before EVENT_CALENDAR at 28.
         */
        EVENT_SECTOR_BLOCK_1_INACTIVE_WARNING(20, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_1_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_2_INACTIVE_WARNING(21, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_2_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_3_INACTIVE_WARNING(22, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_3_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_4_INACTIVE_WARNING(23, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_4_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_5_INACTIVE_WARNING(24, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_5_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_6_INACTIVE_WARNING(25, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_6_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_7_INACTIVE_WARNING(26, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_7_INACTIVE_WARNING"),
        EVENT_SECTOR_BLOCK_8_INACTIVE_WARNING(27, "AMT_REMOTO_9000_EVENT_SECTOR_BLOCK_8_INACTIVE_WARNING"),
        EVENT_CALENDAR(28, "AMT_REMOTO_9000_EVENT_CALENDAR"),
        EVENT_REPORT_FAILED(29, "AMT_REMOTO_9000_EVENT_REPORT_FAILED"),
        EVENT_PANIC(30, "AMT_REMOTO_9000_EVENT_PANIC"),
        EVENT_SILENT_PANIC(31, "AMT_REMOTO_9000_EVENT_SILENT_PANIC"),
        EVENT_FIRE(32, "AMT_REMOTO_9000_EVENT_FIRE"),
        EVENT_MEDICAL_EMERGENCY(33, "AMT_REMOTO_9000_EVENT_MEDICAL_EMERGENCY");


        private final int value;
        private final String name;

        EventsOptions9000(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

    }


    /**
     * A two-value mode list with 0 and 1 as the only codes. Any other stored modoOperacao value
     * has no constant here.
     */
    public enum OperationModeOptions9000 implements PGMEvents {
        OPERATION_MODE_RETENTIVE(0, "AMT_REMOTO_9000_OPERATION_RETENTIVE"),
        OPERATION_MODE_TIMED(1, "AMT_REMOTO_9000_OPERATION_TIMED");


        private final int value;
        private final String name;

        OperationModeOptions9000(int value, String s) {
            this.value = value;
            this.name = s;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The common view of every nested enum in this class. getValue gives the int code stored in
     * evento or modoOperacao, and getName gives the string key. This lets a caller hold any option
     * list as PGMEvents, for example to search a values() array for a matching code without
     * knowing which list it came from.
     */
    public interface PGMEvents {
        int getValue();

        String getName();
    }
}
