/*
 * Holds one flat, mutable record of 89 fields keyed by the int idParticao. The fields are
 * day-named (Domingo to Sabado) and Feriados flags in atv and dtv groups, a String per flag in
 * matching atvHorario and dtvHorario groups, ten numbered Feriado slots in five parallel groups,
 * and six autoArm/autoDisarm settings. Each getter and setter only reads or writes its own field,
 * with no validation, conversion or cross-field rule, so callers may set fields in any order and
 * may leave any String null. equals, canEqual and hashCode give value semantics over the same 89
 * fields, and toString prints them all.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

/**
 * Nothing here has an initializer or an explicit constructor, so after construction every boolean
 * here is false, every int is 0 and every String is null until a setter runs. Although the class
 * extends BaseEntity, its equals, hashCode and toString read only the fields declared in this
 * class. Two instances that differ solely in inherited state therefore compare equal, hash alike
 * and print alike.
 */
public class ParticaoAtvDtv extends BaseEntity {
    /**
     * This is the key of the record, but it is an ordinary mutable int with no uniqueness check.
     * It is the first value compared in equals and the first folded into hashCode. Changing it
     * after the instance has been put into a hash-based collection changes its hash, so later
     * lookups by that instance miss the stored entry.
     */
    private int idParticao;
    /**
     * Eight independent atv flags, one per day name from Domingo to Sabado, plus Feriados. Any
     * combination can be stored, including all false, which is the default. equals and hashCode
     * test each flag on its own, so flipping a single one is enough to make two otherwise
     * identical instances unequal.
     */
    private boolean atvDomingo;
    private boolean atvSegunda;
    private boolean atvTerca;
    private boolean atvQuarta;
    private boolean atvQuinta;
    private boolean atvSexta;
    private boolean atvSabado;
    private boolean atvFeriados;

    /**
     * The dtv flags mirror the atv flags one for one. Nothing in the class links a dtv flag to its
     * atv partner, so for the same day both may be true, both false, or either alone. Setting one
     * never changes the other.
     */
    private boolean dtvDomingo;
    private boolean dtvSegunda;
    private boolean dtvTerca;
    private boolean dtvQuarta;
    private boolean dtvQuinta;
    private boolean dtvSexta;
    private boolean dtvSabado;
    private boolean dtvFeriados;

    /**
     * One String per day name for the atv side, stored exactly as set and never parsed. Any text
     * format is therefore purely a convention between whoever writes and whoever reads these
     * values. equals uses String.equals on them, so two values that differ in any character,
     * including whitespace or letter case, make the instances unequal.
     */
    private String atvHorarioDomingo;
    private String atvHorarioSegunda;
    private String atvHorarioTerca;
    private String atvHorarioQuarta;
    private String atvHorarioQuinta;
    private String atvHorarioSexta;
    private String atvHorarioSabado;
    private String atvHorarioFeriados;

    /**
     * The dtv counterparts of the atvHorario strings follow the same rules. The value is stored by
     * reference, may be null, and has no format check. Two nulls count as equal, while null
     * against any non-null value does not.
     */
    private String dtvHorarioDomingo;
    private String dtvHorarioSegunda;
    private String dtvHorarioTerca;
    private String dtvHorarioQuarta;
    private String dtvHorarioQuinta;
    private String dtvHorarioSexta;
    private String dtvHorarioSabado;
    private String dtvHorarioFeriados;

    /**
     * Ten separately named slots rather than an array or list. Code that needs all of them must
     * call the ten accessors by name. Adding an eleventh slot means adding the field, its getter
     * and setter, and a matching step in equals, hashCode and toString, because all three list
     * every field explicitly. A field left out of any of them would be ignored by that method.
     */
    private String dataFeriado1;
    private String dataFeriado2;
    private String dataFeriado3;
    private String dataFeriado4;
    private String dataFeriado5;
    private String dataFeriado6;
    private String dataFeriado7;
    private String dataFeriado8;
    private String dataFeriado9;
    private String dataFeriado10;

    /**
     * These three autoArm/autoDisarm booleans are independent of each other and of every day flag.
     * The class allows any mix, including all three true at once, and each one defaults to false.
     */
    private boolean autoArmParticao;
    private boolean autoDisarmParticao;
    private boolean autoArmParticaoStay;
    /**
     * A plain int with no unit and no range check. Negative values and zero are stored as given.
     * hashCode adds this value directly, and equals compares it with !=.
     */
    private int autoArmTempoInatividadeParticao;
    /**
     * These two ints are stored raw with no bounds. A value of 0 is both the default and a legal
     * setting, so a reader cannot tell "never set" from "set to 0" by looking at them.
     */
    private int diaAutoArmeFeriadoParticao;
    private int mesAutoArmeFeriadoParticao;

    /**
     * Ten atv strings share the suffix 1 to 10 with the dataFeriado slots. Nothing in this class
     * ties slot N of one group to slot N of another, so keeping them aligned is up to the code
     * that fills them.
     */
    private String atvHorarioFeriado1;
    private String atvHorarioFeriado2;
    private String atvHorarioFeriado3;
    private String atvHorarioFeriado4;
    private String atvHorarioFeriado5;
    private String atvHorarioFeriado6;
    private String atvHorarioFeriado7;
    private String atvHorarioFeriado8;
    private String atvHorarioFeriado9;
    private String atvHorarioFeriado10;

    /**
     * These are the dtv counterparts of atvHorarioFeriado1 to 10, with the same storage rules:
     * String references that may be null, are not parsed, and are compared exactly in equals.
     */
    private String dtvHorarioFeriado1;
    private String dtvHorarioFeriado2;
    private String dtvHorarioFeriado3;
    private String dtvHorarioFeriado4;
    private String dtvHorarioFeriado5;
    private String dtvHorarioFeriado6;
    private String dtvHorarioFeriado7;
    private String dtvHorarioFeriado8;
    private String dtvHorarioFeriado9;
    private String dtvHorarioFeriado10;

    /**
     * Ten numbered atv flags that exist side by side with the single atvFeriados flag declared
     * above. Setting atvFeriados does not change any of these, and setting any of these does not
     * change atvFeriados. Each is compared and hashed on its own.
     */
    private boolean atvFeriado1;
    private boolean atvFeriado2;
    private boolean atvFeriado3;
    private boolean atvFeriado4;
    private boolean atvFeriado5;
    private boolean atvFeriado6;
    private boolean atvFeriado7;
    private boolean atvFeriado8;
    private boolean atvFeriado9;
    private boolean atvFeriado10;

    /**
     * These are the dtv counterparts of the numbered atv flags. They are likewise independent of
     * dtvFeriados and of their atv partners, and all ten default to false.
     */
    private boolean dtvFeriado1;
    private boolean dtvFeriado2;
    private boolean dtvFeriado3;
    private boolean dtvFeriado4;
    private boolean dtvFeriado5;
    private boolean dtvFeriado6;
    private boolean dtvFeriado7;
    private boolean dtvFeriado8;
    private boolean dtvFeriado9;
    private boolean dtvFeriado10;


    /**
     * equals, hashCode and toString read state through these getters, not through the fields. A
     * subclass that overrides a getter therefore changes what those three methods compare, hash
     * and print.
     */
    public int getIdParticao() {
        return idParticao;
    }

    /**
     * Boolean getters use the is prefix and return the stored primitive. That value is false until
     * the matching setter has been called with true.
     */
    public boolean isAtvDomingo() {
        return atvDomingo;
    }

    public boolean isAtvSegunda() {
        return atvSegunda;
    }

    public boolean isAtvTerca() {
        return atvTerca;
    }

    public boolean isAtvQuarta() {
        return atvQuarta;
    }

    public boolean isAtvQuinta() {
        return atvQuinta;
    }

    public boolean isAtvSexta() {
        return atvSexta;
    }

    public boolean isAtvSabado() {
        return atvSabado;
    }

    public boolean isAtvFeriados() {
        return atvFeriados;
    }

    /**
     * These return the dtv day flags, which are independent of the atv flags with the same day
     * name above.
     */
    public boolean isDtvDomingo() {
        return dtvDomingo;
    }

    public boolean isDtvSegunda() {
        return dtvSegunda;
    }

    public boolean isDtvTerca() {
        return dtvTerca;
    }

    public boolean isDtvQuarta() {
        return dtvQuarta;
    }

    public boolean isDtvQuinta() {
        return dtvQuinta;
    }

    public boolean isDtvSexta() {
        return dtvSexta;
    }

    public boolean isDtvSabado() {
        return dtvSabado;
    }

    public boolean isDtvFeriados() {
        return dtvFeriados;
    }

    /**
     * Returns the stored reference itself, which is null if it was never set or was set to null.
     * Callers must null-check before calling String methods on it.
     */
    public String getAtvHorarioDomingo() {
        return atvHorarioDomingo;
    }

    public String getAtvHorarioSegunda() {
        return atvHorarioSegunda;
    }

    public String getAtvHorarioTerca() {
        return atvHorarioTerca;
    }

    public String getAtvHorarioQuarta() {
        return atvHorarioQuarta;
    }

    public String getAtvHorarioQuinta() {
        return atvHorarioQuinta;
    }

    public String getAtvHorarioSexta() {
        return atvHorarioSexta;
    }

    public String getAtvHorarioSabado() {
        return atvHorarioSabado;
    }

    public String getAtvHorarioFeriados() {
        return atvHorarioFeriados;
    }

    public String getDtvHorarioDomingo() {
        return dtvHorarioDomingo;
    }

    public String getDtvHorarioSegunda() {
        return dtvHorarioSegunda;
    }

    public String getDtvHorarioTerca() {
        return dtvHorarioTerca;
    }

    public String getDtvHorarioQuarta() {
        return dtvHorarioQuarta;
    }

    public String getDtvHorarioQuinta() {
        return dtvHorarioQuinta;
    }

    public String getDtvHorarioSexta() {
        return dtvHorarioSexta;
    }

    public String getDtvHorarioSabado() {
        return dtvHorarioSabado;
    }

    public String getDtvHorarioFeriados() {
        return dtvHorarioFeriados;
    }

    /**
     * Returns the slot text exactly as stored, with no parsing. A null here means the slot was
     * never set or was cleared with null.
     */
    public String getDataFeriado1() {
        return dataFeriado1;
    }

    public String getDataFeriado2() {
        return dataFeriado2;
    }

    public String getDataFeriado3() {
        return dataFeriado3;
    }

    public String getDataFeriado4() {
        return dataFeriado4;
    }

    public String getDataFeriado5() {
        return dataFeriado5;
    }

    public String getDataFeriado6() {
        return dataFeriado6;
    }

    public String getDataFeriado7() {
        return dataFeriado7;
    }

    public String getDataFeriado8() {
        return dataFeriado8;
    }

    public String getDataFeriado9() {
        return dataFeriado9;
    }

    public String getDataFeriado10() {
        return dataFeriado10;
    }

    /**
     * These three getters return independent booleans. None of them derives its value from another
     * field.
     */
    public boolean isAutoArmParticao() {
        return autoArmParticao;
    }

    public boolean isAutoDisarmParticao() {
        return autoDisarmParticao;
    }

    public boolean isAutoArmParticaoStay() {
        return autoArmParticaoStay;
    }

    /**
     * Returns 0 for a never-set instance, which is the same value as an explicit
     * setAutoArmTempoInatividadeParticao(0).
     */
    public int getAutoArmTempoInatividadeParticao() {
        return autoArmTempoInatividadeParticao;
    }

    /**
     * Returns the raw int. No range is enforced, so callers that expect a bounded value must check
     * it themselves.
     */
    public int getDiaAutoArmeFeriadoParticao() {
        return diaAutoArmeFeriadoParticao;
    }

    public int getMesAutoArmeFeriadoParticao() {
        return mesAutoArmeFeriadoParticao;
    }

    /**
     * Returns the numbered atv string as stored. It has no link to getDataFeriado1 beyond the
     * shared suffix.
     */
    public String getAtvHorarioFeriado1() {
        return atvHorarioFeriado1;
    }

    public String getAtvHorarioFeriado2() {
        return atvHorarioFeriado2;
    }

    public String getAtvHorarioFeriado3() {
        return atvHorarioFeriado3;
    }

    public String getAtvHorarioFeriado4() {
        return atvHorarioFeriado4;
    }

    public String getAtvHorarioFeriado5() {
        return atvHorarioFeriado5;
    }

    public String getAtvHorarioFeriado6() {
        return atvHorarioFeriado6;
    }

    public String getAtvHorarioFeriado7() {
        return atvHorarioFeriado7;
    }

    public String getAtvHorarioFeriado8() {
        return atvHorarioFeriado8;
    }

    public String getAtvHorarioFeriado9() {
        return atvHorarioFeriado9;
    }

    public String getAtvHorarioFeriado10() {
        return atvHorarioFeriado10;
    }

    /**
     * These return the numbered dtv strings, each independent of its atv counterpart with the same
     * number.
     */
    public String getDtvHorarioFeriado1() {
        return dtvHorarioFeriado1;
    }

    public String getDtvHorarioFeriado2() {
        return dtvHorarioFeriado2;
    }

    public String getDtvHorarioFeriado3() {
        return dtvHorarioFeriado3;
    }

    public String getDtvHorarioFeriado4() {
        return dtvHorarioFeriado4;
    }

    public String getDtvHorarioFeriado5() {
        return dtvHorarioFeriado5;
    }

    public String getDtvHorarioFeriado6() {
        return dtvHorarioFeriado6;
    }

    public String getDtvHorarioFeriado7() {
        return dtvHorarioFeriado7;
    }

    public String getDtvHorarioFeriado8() {
        return dtvHorarioFeriado8;
    }

    public String getDtvHorarioFeriado9() {
        return dtvHorarioFeriado9;
    }

    public String getDtvHorarioFeriado10() {
        return dtvHorarioFeriado10;
    }

    /**
     * These return the numbered atv flags. They are separate from isAtvFeriados and do not combine
     * with it in any way.
     */
    public boolean isAtvFeriado1() {
        return atvFeriado1;
    }

    public boolean isAtvFeriado2() {
        return atvFeriado2;
    }

    public boolean isAtvFeriado3() {
        return atvFeriado3;
    }

    public boolean isAtvFeriado4() {
        return atvFeriado4;
    }

    public boolean isAtvFeriado5() {
        return atvFeriado5;
    }

    public boolean isAtvFeriado6() {
        return atvFeriado6;
    }

    public boolean isAtvFeriado7() {
        return atvFeriado7;
    }

    public boolean isAtvFeriado8() {
        return atvFeriado8;
    }

    public boolean isAtvFeriado9() {
        return atvFeriado9;
    }

    public boolean isAtvFeriado10() {
        return atvFeriado10;
    }

    /**
     * These return the numbered dtv flags, separate from isDtvFeriados and from the atv flags that
     * share their number.
     */
    public boolean isDtvFeriado1() {
        return dtvFeriado1;
    }

    public boolean isDtvFeriado2() {
        return dtvFeriado2;
    }

    public boolean isDtvFeriado3() {
        return dtvFeriado3;
    }

    public boolean isDtvFeriado4() {
        return dtvFeriado4;
    }

    public boolean isDtvFeriado5() {
        return dtvFeriado5;
    }

    public boolean isDtvFeriado6() {
        return dtvFeriado6;
    }

    public boolean isDtvFeriado7() {
        return dtvFeriado7;
    }

    public boolean isDtvFeriado8() {
        return dtvFeriado8;
    }

    public boolean isDtvFeriado9() {
        return dtvFeriado9;
    }

    public boolean isDtvFeriado10() {
        return dtvFeriado10;
    }

    /**
     * Overwrites the key with no check. Because idParticao feeds hashCode, calling this on an
     * instance already held as a HashMap key or HashSet element leaves it filed under its old
     * hash.
     */
    public void setIdParticao(final int idParticao) {
        this.idParticao = idParticao;
    }

    /**
     * Each boolean setter writes only its own field. For example, setAtvDomingo(true) leaves
     * dtvDomingo exactly as it was.
     */
    public void setAtvDomingo(final boolean atvDomingo) {
        this.atvDomingo = atvDomingo;
    }

    public void setAtvSegunda(final boolean atvSegunda) {
        this.atvSegunda = atvSegunda;
    }

    public void setAtvTerca(final boolean atvTerca) {
        this.atvTerca = atvTerca;
    }

    public void setAtvQuarta(final boolean atvQuarta) {
        this.atvQuarta = atvQuarta;
    }

    public void setAtvQuinta(final boolean atvQuinta) {
        this.atvQuinta = atvQuinta;
    }

    public void setAtvSexta(final boolean atvSexta) {
        this.atvSexta = atvSexta;
    }

    public void setAtvSabado(final boolean atvSabado) {
        this.atvSabado = atvSabado;
    }

    /**
     * Writes only the aggregate flag. atvFeriado1 to atvFeriado10 keep their current values.
     */
    public void setAtvFeriados(final boolean atvFeriados) {
        this.atvFeriados = atvFeriados;
    }

    public void setDtvDomingo(final boolean dtvDomingo) {
        this.dtvDomingo = dtvDomingo;
    }

    public void setDtvSegunda(final boolean dtvSegunda) {
        this.dtvSegunda = dtvSegunda;
    }

    public void setDtvTerca(final boolean dtvTerca) {
        this.dtvTerca = dtvTerca;
    }

    public void setDtvQuarta(final boolean dtvQuarta) {
        this.dtvQuarta = dtvQuarta;
    }

    public void setDtvQuinta(final boolean dtvQuinta) {
        this.dtvQuinta = dtvQuinta;
    }

    public void setDtvSexta(final boolean dtvSexta) {
        this.dtvSexta = dtvSexta;
    }

    public void setDtvSabado(final boolean dtvSabado) {
        this.dtvSabado = dtvSabado;
    }

    public void setDtvFeriados(final boolean dtvFeriados) {
        this.dtvFeriados = dtvFeriados;
    }

    /**
     * String setters store the reference as passed, with null allowed. Because String is
     * immutable, the caller cannot change the stored text afterwards through the same object.
     */
    public void setAtvHorarioDomingo(final String atvHorarioDomingo) {
        this.atvHorarioDomingo = atvHorarioDomingo;
    }

    public void setAtvHorarioSegunda(final String atvHorarioSegunda) {
        this.atvHorarioSegunda = atvHorarioSegunda;
    }

    public void setAtvHorarioTerca(final String atvHorarioTerca) {
        this.atvHorarioTerca = atvHorarioTerca;
    }

    public void setAtvHorarioQuarta(final String atvHorarioQuarta) {
        this.atvHorarioQuarta = atvHorarioQuarta;
    }

    public void setAtvHorarioQuinta(final String atvHorarioQuinta) {
        this.atvHorarioQuinta = atvHorarioQuinta;
    }

    public void setAtvHorarioSexta(final String atvHorarioSexta) {
        this.atvHorarioSexta = atvHorarioSexta;
    }

    public void setAtvHorarioSabado(final String atvHorarioSabado) {
        this.atvHorarioSabado = atvHorarioSabado;
    }

    public void setAtvHorarioFeriados(final String atvHorarioFeriados) {
        this.atvHorarioFeriados = atvHorarioFeriados;
    }

    public void setDtvHorarioDomingo(final String dtvHorarioDomingo) {
        this.dtvHorarioDomingo = dtvHorarioDomingo;
    }

    public void setDtvHorarioSegunda(final String dtvHorarioSegunda) {
        this.dtvHorarioSegunda = dtvHorarioSegunda;
    }

    public void setDtvHorarioTerca(final String dtvHorarioTerca) {
        this.dtvHorarioTerca = dtvHorarioTerca;
    }

    public void setDtvHorarioQuarta(final String dtvHorarioQuarta) {
        this.dtvHorarioQuarta = dtvHorarioQuarta;
    }

    public void setDtvHorarioQuinta(final String dtvHorarioQuinta) {
        this.dtvHorarioQuinta = dtvHorarioQuinta;
    }

    public void setDtvHorarioSexta(final String dtvHorarioSexta) {
        this.dtvHorarioSexta = dtvHorarioSexta;
    }

    public void setDtvHorarioSabado(final String dtvHorarioSabado) {
        this.dtvHorarioSabado = dtvHorarioSabado;
    }

    public void setDtvHorarioFeriados(final String dtvHorarioFeriados) {
        this.dtvHorarioFeriados = dtvHorarioFeriados;
    }

    /**
     * Accepts any text or null, with no format or date check. A malformed value is stored
     * unchanged and surfaces only where some other code interprets it.
     */
    public void setDataFeriado1(final String dataFeriado1) {
        this.dataFeriado1 = dataFeriado1;
    }

    public void setDataFeriado2(final String dataFeriado2) {
        this.dataFeriado2 = dataFeriado2;
    }

    public void setDataFeriado3(final String dataFeriado3) {
        this.dataFeriado3 = dataFeriado3;
    }

    public void setDataFeriado4(final String dataFeriado4) {
        this.dataFeriado4 = dataFeriado4;
    }

    public void setDataFeriado5(final String dataFeriado5) {
        this.dataFeriado5 = dataFeriado5;
    }

    public void setDataFeriado6(final String dataFeriado6) {
        this.dataFeriado6 = dataFeriado6;
    }

    public void setDataFeriado7(final String dataFeriado7) {
        this.dataFeriado7 = dataFeriado7;
    }

    public void setDataFeriado8(final String dataFeriado8) {
        this.dataFeriado8 = dataFeriado8;
    }

    public void setDataFeriado9(final String dataFeriado9) {
        this.dataFeriado9 = dataFeriado9;
    }

    public void setDataFeriado10(final String dataFeriado10) {
        this.dataFeriado10 = dataFeriado10;
    }

    /**
     * These three setters write their boolean and nothing else. Turning one on does not turn any
     * of the other two off.
     */
    public void setAutoArmParticao(final boolean autoArmParticao) {
        this.autoArmParticao = autoArmParticao;
    }

    public void setAutoDisarmParticao(final boolean autoDisarmParticao) {
        this.autoDisarmParticao = autoDisarmParticao;
    }

    public void setAutoArmParticaoStay(final boolean autoArmParticaoStay) {
        this.autoArmParticaoStay = autoArmParticaoStay;
    }

    /**
     * Any int is accepted, including negatives and Integer.MAX_VALUE. hashCode folds it in with
     * int arithmetic that wraps silently on overflow instead of failing.
     */
    public void setAutoArmTempoInatividadeParticao(final int autoArmTempoInatividadeParticao) {
        this.autoArmTempoInatividadeParticao = autoArmTempoInatividadeParticao;
    }

    /**
     * Stores the int raw. Neither this setter nor the one below limits the range, and neither
     * checks this value against the other.
     */
    public void setDiaAutoArmeFeriadoParticao(final int diaAutoArmeFeriadoParticao) {
        this.diaAutoArmeFeriadoParticao = diaAutoArmeFeriadoParticao;
    }

    public void setMesAutoArmeFeriadoParticao(final int mesAutoArmeFeriadoParticao) {
        this.mesAutoArmeFeriadoParticao = mesAutoArmeFeriadoParticao;
    }

    /**
     * Each numbered string setter writes only its own slot. Filling slot 1 here does not create or
     * require a value in dataFeriado1.
     */
    public void setAtvHorarioFeriado1(final String atvHorarioFeriado1) {
        this.atvHorarioFeriado1 = atvHorarioFeriado1;
    }

    public void setAtvHorarioFeriado2(final String atvHorarioFeriado2) {
        this.atvHorarioFeriado2 = atvHorarioFeriado2;
    }

    public void setAtvHorarioFeriado3(final String atvHorarioFeriado3) {
        this.atvHorarioFeriado3 = atvHorarioFeriado3;
    }

    public void setAtvHorarioFeriado4(final String atvHorarioFeriado4) {
        this.atvHorarioFeriado4 = atvHorarioFeriado4;
    }

    public void setAtvHorarioFeriado5(final String atvHorarioFeriado5) {
        this.atvHorarioFeriado5 = atvHorarioFeriado5;
    }

    public void setAtvHorarioFeriado6(final String atvHorarioFeriado6) {
        this.atvHorarioFeriado6 = atvHorarioFeriado6;
    }

    public void setAtvHorarioFeriado7(final String atvHorarioFeriado7) {
        this.atvHorarioFeriado7 = atvHorarioFeriado7;
    }

    public void setAtvHorarioFeriado8(final String atvHorarioFeriado8) {
        this.atvHorarioFeriado8 = atvHorarioFeriado8;
    }

    public void setAtvHorarioFeriado9(final String atvHorarioFeriado9) {
        this.atvHorarioFeriado9 = atvHorarioFeriado9;
    }

    public void setAtvHorarioFeriado10(final String atvHorarioFeriado10) {
        this.atvHorarioFeriado10 = atvHorarioFeriado10;
    }

    /**
     * These write the numbered dtv strings independently of the atv strings and the dataFeriado
     * slots with the same number.
     */
    public void setDtvHorarioFeriado1(final String dtvHorarioFeriado1) {
        this.dtvHorarioFeriado1 = dtvHorarioFeriado1;
    }

    public void setDtvHorarioFeriado2(final String dtvHorarioFeriado2) {
        this.dtvHorarioFeriado2 = dtvHorarioFeriado2;
    }

    public void setDtvHorarioFeriado3(final String dtvHorarioFeriado3) {
        this.dtvHorarioFeriado3 = dtvHorarioFeriado3;
    }

    public void setDtvHorarioFeriado4(final String dtvHorarioFeriado4) {
        this.dtvHorarioFeriado4 = dtvHorarioFeriado4;
    }

    public void setDtvHorarioFeriado5(final String dtvHorarioFeriado5) {
        this.dtvHorarioFeriado5 = dtvHorarioFeriado5;
    }

    public void setDtvHorarioFeriado6(final String dtvHorarioFeriado6) {
        this.dtvHorarioFeriado6 = dtvHorarioFeriado6;
    }

    public void setDtvHorarioFeriado7(final String dtvHorarioFeriado7) {
        this.dtvHorarioFeriado7 = dtvHorarioFeriado7;
    }

    public void setDtvHorarioFeriado8(final String dtvHorarioFeriado8) {
        this.dtvHorarioFeriado8 = dtvHorarioFeriado8;
    }

    public void setDtvHorarioFeriado9(final String dtvHorarioFeriado9) {
        this.dtvHorarioFeriado9 = dtvHorarioFeriado9;
    }

    public void setDtvHorarioFeriado10(final String dtvHorarioFeriado10) {
        this.dtvHorarioFeriado10 = dtvHorarioFeriado10;
    }

    /**
     * These write the numbered atv flags one at a time. atvFeriados is not recomputed from them.
     */
    public void setAtvFeriado1(final boolean atvFeriado1) {
        this.atvFeriado1 = atvFeriado1;
    }

    public void setAtvFeriado2(final boolean atvFeriado2) {
        this.atvFeriado2 = atvFeriado2;
    }

    public void setAtvFeriado3(final boolean atvFeriado3) {
        this.atvFeriado3 = atvFeriado3;
    }

    public void setAtvFeriado4(final boolean atvFeriado4) {
        this.atvFeriado4 = atvFeriado4;
    }

    public void setAtvFeriado5(final boolean atvFeriado5) {
        this.atvFeriado5 = atvFeriado5;
    }

    public void setAtvFeriado6(final boolean atvFeriado6) {
        this.atvFeriado6 = atvFeriado6;
    }

    public void setAtvFeriado7(final boolean atvFeriado7) {
        this.atvFeriado7 = atvFeriado7;
    }

    public void setAtvFeriado8(final boolean atvFeriado8) {
        this.atvFeriado8 = atvFeriado8;
    }

    public void setAtvFeriado9(final boolean atvFeriado9) {
        this.atvFeriado9 = atvFeriado9;
    }

    public void setAtvFeriado10(final boolean atvFeriado10) {
        this.atvFeriado10 = atvFeriado10;
    }

    /**
     * These write the numbered dtv flags. As with every setter here, there is no side effect
     * beyond the one field.
     */
    public void setDtvFeriado1(final boolean dtvFeriado1) {
        this.dtvFeriado1 = dtvFeriado1;
    }

    public void setDtvFeriado2(final boolean dtvFeriado2) {
        this.dtvFeriado2 = dtvFeriado2;
    }

    public void setDtvFeriado3(final boolean dtvFeriado3) {
        this.dtvFeriado3 = dtvFeriado3;
    }

    public void setDtvFeriado4(final boolean dtvFeriado4) {
        this.dtvFeriado4 = dtvFeriado4;
    }

    public void setDtvFeriado5(final boolean dtvFeriado5) {
        this.dtvFeriado5 = dtvFeriado5;
    }

    public void setDtvFeriado6(final boolean dtvFeriado6) {
        this.dtvFeriado6 = dtvFeriado6;
    }

    public void setDtvFeriado7(final boolean dtvFeriado7) {
        this.dtvFeriado7 = dtvFeriado7;
    }

    public void setDtvFeriado8(final boolean dtvFeriado8) {
        this.dtvFeriado8 = dtvFeriado8;
    }

    public void setDtvFeriado9(final boolean dtvFeriado9) {
        this.dtvFeriado9 = dtvFeriado9;
    }

    /**
     * This is the last setter, and like the others it has no validation and no side effect. Every
     * field set through these methods is read back by equals, hashCode and toString.
     */
    public void setDtvFeriado10(final boolean dtvFeriado10) {
        this.dtvFeriado10 = dtvFeriado10;
    }

    /**
     * Compares all 89 fields declared here and returns false at the first mismatch. It checks the
     * 43 primitive fields with != first, in the order id, day flags, autoArm booleans, the three
     * ints, then numbered flags. After that it checks the 46 Strings with a null-aware test. A
     * mismatch in any primitive field therefore returns before any String comparison runs.
     */
    @Override
    public boolean equals(final Object o) {
        // If both references are the same object, the result is true without walking the fields,
        // which also keeps the method reflexive.
        if (o == this) return true;
        // instanceof is false for null, so o being null falls out here and returns false without a
        // separate null check. Objects of unrelated types are rejected the same way.
        if (!(o instanceof ParticaoAtvDtv)) return false;
        final ParticaoAtvDtv other = (ParticaoAtvDtv) o;
        // The check asks the other object whether it accepts this one. If a subclass overrides
        // canEqual to require its own type, a plain ParticaoAtvDtv compared against that subclass
        // returns false here. That keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        // Primitive comparisons come first. For example, two instances whose idParticao values are
        // 5 and 6 return false here even if every other field matches.
        if (this.getIdParticao() != other.getIdParticao()) return false;
        if (this.isAtvDomingo() != other.isAtvDomingo()) return false;
        if (this.isAtvSegunda() != other.isAtvSegunda()) return false;
        if (this.isAtvTerca() != other.isAtvTerca()) return false;
        if (this.isAtvQuarta() != other.isAtvQuarta()) return false;
        if (this.isAtvQuinta() != other.isAtvQuinta()) return false;
        if (this.isAtvSexta() != other.isAtvSexta()) return false;
        if (this.isAtvSabado() != other.isAtvSabado()) return false;
        if (this.isAtvFeriados() != other.isAtvFeriados()) return false;
        if (this.isDtvDomingo() != other.isDtvDomingo()) return false;
        if (this.isDtvSegunda() != other.isDtvSegunda()) return false;
        if (this.isDtvTerca() != other.isDtvTerca()) return false;
        if (this.isDtvQuarta() != other.isDtvQuarta()) return false;
        if (this.isDtvQuinta() != other.isDtvQuinta()) return false;
        if (this.isDtvSexta() != other.isDtvSexta()) return false;
        if (this.isDtvSabado() != other.isDtvSabado()) return false;
        if (this.isDtvFeriados() != other.isDtvFeriados()) return false;
        if (this.isAutoArmParticao() != other.isAutoArmParticao()) return false;
        if (this.isAutoDisarmParticao() != other.isAutoDisarmParticao()) return false;
        if (this.isAutoArmParticaoStay() != other.isAutoArmParticaoStay()) return false;
        // The three ints are compared for exact equality, with no tolerance or normalisation.
        if (this.getAutoArmTempoInatividadeParticao() != other.getAutoArmTempoInatividadeParticao())
            return false;
        if (this.getDiaAutoArmeFeriadoParticao() != other.getDiaAutoArmeFeriadoParticao()) return false;
        if (this.getMesAutoArmeFeriadoParticao() != other.getMesAutoArmeFeriadoParticao()) return false;
        // The 20 numbered flags are compared one by one. A difference only in dtvFeriado10 is
        // caught at the last of these checks.
        if (this.isAtvFeriado1() != other.isAtvFeriado1()) return false;
        if (this.isAtvFeriado2() != other.isAtvFeriado2()) return false;
        if (this.isAtvFeriado3() != other.isAtvFeriado3()) return false;
        if (this.isAtvFeriado4() != other.isAtvFeriado4()) return false;
        if (this.isAtvFeriado5() != other.isAtvFeriado5()) return false;
        if (this.isAtvFeriado6() != other.isAtvFeriado6()) return false;
        if (this.isAtvFeriado7() != other.isAtvFeriado7()) return false;
        if (this.isAtvFeriado8() != other.isAtvFeriado8()) return false;
        if (this.isAtvFeriado9() != other.isAtvFeriado9()) return false;
        if (this.isAtvFeriado10() != other.isAtvFeriado10()) return false;
        if (this.isDtvFeriado1() != other.isDtvFeriado1()) return false;
        if (this.isDtvFeriado2() != other.isDtvFeriado2()) return false;
        if (this.isDtvFeriado3() != other.isDtvFeriado3()) return false;
        if (this.isDtvFeriado4() != other.isDtvFeriado4()) return false;
        if (this.isDtvFeriado5() != other.isDtvFeriado5()) return false;
        if (this.isDtvFeriado6() != other.isDtvFeriado6()) return false;
        if (this.isDtvFeriado7() != other.isDtvFeriado7()) return false;
        if (this.isDtvFeriado8() != other.isDtvFeriado8()) return false;
        if (this.isDtvFeriado9() != other.isDtvFeriado9()) return false;
        if (this.isDtvFeriado10() != other.isDtvFeriado10()) return false;
        // Each String field follows the same pattern: read both values through the getters, then
        // test them. Two nulls pass, one null against a non-null value fails, and otherwise
        // String.equals decides, which is case- and whitespace-sensitive.
        final Object this$atvHorarioDomingo = this.getAtvHorarioDomingo();
        final Object other$atvHorarioDomingo = other.getAtvHorarioDomingo();
        // For example, if this is null and other is null, the condition is false and checking
        // continues. If this is null and other holds "x", the condition is true and equals returns
        // false. If both hold "x", String.equals returns true and checking continues.
        if (this$atvHorarioDomingo == null ? other$atvHorarioDomingo != null : !this$atvHorarioDomingo.equals(other$atvHorarioDomingo))
            return false;
        final Object this$atvHorarioSegunda = this.getAtvHorarioSegunda();
        final Object other$atvHorarioSegunda = other.getAtvHorarioSegunda();
        if (this$atvHorarioSegunda == null ? other$atvHorarioSegunda != null : !this$atvHorarioSegunda.equals(other$atvHorarioSegunda))
            return false;
        final Object this$atvHorarioTerca = this.getAtvHorarioTerca();
        final Object other$atvHorarioTerca = other.getAtvHorarioTerca();
        if (this$atvHorarioTerca == null ? other$atvHorarioTerca != null : !this$atvHorarioTerca.equals(other$atvHorarioTerca))
            return false;
        final Object this$atvHorarioQuarta = this.getAtvHorarioQuarta();
        final Object other$atvHorarioQuarta = other.getAtvHorarioQuarta();
        if (this$atvHorarioQuarta == null ? other$atvHorarioQuarta != null : !this$atvHorarioQuarta.equals(other$atvHorarioQuarta))
            return false;
        final Object this$atvHorarioQuinta = this.getAtvHorarioQuinta();
        final Object other$atvHorarioQuinta = other.getAtvHorarioQuinta();
        if (this$atvHorarioQuinta == null ? other$atvHorarioQuinta != null : !this$atvHorarioQuinta.equals(other$atvHorarioQuinta))
            return false;
        final Object this$atvHorarioSexta = this.getAtvHorarioSexta();
        final Object other$atvHorarioSexta = other.getAtvHorarioSexta();
        if (this$atvHorarioSexta == null ? other$atvHorarioSexta != null : !this$atvHorarioSexta.equals(other$atvHorarioSexta))
            return false;
        final Object this$atvHorarioSabado = this.getAtvHorarioSabado();
        final Object other$atvHorarioSabado = other.getAtvHorarioSabado();
        if (this$atvHorarioSabado == null ? other$atvHorarioSabado != null : !this$atvHorarioSabado.equals(other$atvHorarioSabado))
            return false;
        final Object this$atvHorarioFeriados = this.getAtvHorarioFeriados();
        final Object other$atvHorarioFeriados = other.getAtvHorarioFeriados();
        if (this$atvHorarioFeriados == null ? other$atvHorarioFeriados != null : !this$atvHorarioFeriados.equals(other$atvHorarioFeriados))
            return false;
        final Object this$dtvHorarioDomingo = this.getDtvHorarioDomingo();
        final Object other$dtvHorarioDomingo = other.getDtvHorarioDomingo();
        if (this$dtvHorarioDomingo == null ? other$dtvHorarioDomingo != null : !this$dtvHorarioDomingo.equals(other$dtvHorarioDomingo))
            return false;
        final Object this$dtvHorarioSegunda = this.getDtvHorarioSegunda();
        final Object other$dtvHorarioSegunda = other.getDtvHorarioSegunda();
        if (this$dtvHorarioSegunda == null ? other$dtvHorarioSegunda != null : !this$dtvHorarioSegunda.equals(other$dtvHorarioSegunda))
            return false;
        final Object this$dtvHorarioTerca = this.getDtvHorarioTerca();
        final Object other$dtvHorarioTerca = other.getDtvHorarioTerca();
        if (this$dtvHorarioTerca == null ? other$dtvHorarioTerca != null : !this$dtvHorarioTerca.equals(other$dtvHorarioTerca))
            return false;
        final Object this$dtvHorarioQuarta = this.getDtvHorarioQuarta();
        final Object other$dtvHorarioQuarta = other.getDtvHorarioQuarta();
        if (this$dtvHorarioQuarta == null ? other$dtvHorarioQuarta != null : !this$dtvHorarioQuarta.equals(other$dtvHorarioQuarta))
            return false;
        final Object this$dtvHorarioQuinta = this.getDtvHorarioQuinta();
        final Object other$dtvHorarioQuinta = other.getDtvHorarioQuinta();
        if (this$dtvHorarioQuinta == null ? other$dtvHorarioQuinta != null : !this$dtvHorarioQuinta.equals(other$dtvHorarioQuinta))
            return false;
        final Object this$dtvHorarioSexta = this.getDtvHorarioSexta();
        final Object other$dtvHorarioSexta = other.getDtvHorarioSexta();
        if (this$dtvHorarioSexta == null ? other$dtvHorarioSexta != null : !this$dtvHorarioSexta.equals(other$dtvHorarioSexta))
            return false;
        final Object this$dtvHorarioSabado = this.getDtvHorarioSabado();
        final Object other$dtvHorarioSabado = other.getDtvHorarioSabado();
        if (this$dtvHorarioSabado == null ? other$dtvHorarioSabado != null : !this$dtvHorarioSabado.equals(other$dtvHorarioSabado))
            return false;
        final Object this$dtvHorarioFeriados = this.getDtvHorarioFeriados();
        final Object other$dtvHorarioFeriados = other.getDtvHorarioFeriados();
        if (this$dtvHorarioFeriados == null ? other$dtvHorarioFeriados != null : !this$dtvHorarioFeriados.equals(other$dtvHorarioFeriados))
            return false;
        // The ten dataFeriado slots are compared by number, slot 1 against slot 1 and so on. The
        // same set of texts placed in different slots makes the instances unequal.
        final Object this$dataFeriado1 = this.getDataFeriado1();
        final Object other$dataFeriado1 = other.getDataFeriado1();
        if (this$dataFeriado1 == null ? other$dataFeriado1 != null : !this$dataFeriado1.equals(other$dataFeriado1))
            return false;
        final Object this$dataFeriado2 = this.getDataFeriado2();
        final Object other$dataFeriado2 = other.getDataFeriado2();
        if (this$dataFeriado2 == null ? other$dataFeriado2 != null : !this$dataFeriado2.equals(other$dataFeriado2))
            return false;
        final Object this$dataFeriado3 = this.getDataFeriado3();
        final Object other$dataFeriado3 = other.getDataFeriado3();
        if (this$dataFeriado3 == null ? other$dataFeriado3 != null : !this$dataFeriado3.equals(other$dataFeriado3))
            return false;
        final Object this$dataFeriado4 = this.getDataFeriado4();
        final Object other$dataFeriado4 = other.getDataFeriado4();
        if (this$dataFeriado4 == null ? other$dataFeriado4 != null : !this$dataFeriado4.equals(other$dataFeriado4))
            return false;
        final Object this$dataFeriado5 = this.getDataFeriado5();
        final Object other$dataFeriado5 = other.getDataFeriado5();
        if (this$dataFeriado5 == null ? other$dataFeriado5 != null : !this$dataFeriado5.equals(other$dataFeriado5))
            return false;
        final Object this$dataFeriado6 = this.getDataFeriado6();
        final Object other$dataFeriado6 = other.getDataFeriado6();
        if (this$dataFeriado6 == null ? other$dataFeriado6 != null : !this$dataFeriado6.equals(other$dataFeriado6))
            return false;
        final Object this$dataFeriado7 = this.getDataFeriado7();
        final Object other$dataFeriado7 = other.getDataFeriado7();
        if (this$dataFeriado7 == null ? other$dataFeriado7 != null : !this$dataFeriado7.equals(other$dataFeriado7))
            return false;
        final Object this$dataFeriado8 = this.getDataFeriado8();
        final Object other$dataFeriado8 = other.getDataFeriado8();
        if (this$dataFeriado8 == null ? other$dataFeriado8 != null : !this$dataFeriado8.equals(other$dataFeriado8))
            return false;
        final Object this$dataFeriado9 = this.getDataFeriado9();
        final Object other$dataFeriado9 = other.getDataFeriado9();
        if (this$dataFeriado9 == null ? other$dataFeriado9 != null : !this$dataFeriado9.equals(other$dataFeriado9))
            return false;
        final Object this$dataFeriado10 = this.getDataFeriado10();
        final Object other$dataFeriado10 = other.getDataFeriado10();
        if (this$dataFeriado10 == null ? other$dataFeriado10 != null : !this$dataFeriado10.equals(other$dataFeriado10))
            return false;
        // The numbered atv strings are compared slot by slot with the same null rule.
        final Object this$atvHorarioFeriado1 = this.getAtvHorarioFeriado1();
        final Object other$atvHorarioFeriado1 = other.getAtvHorarioFeriado1();
        if (this$atvHorarioFeriado1 == null ? other$atvHorarioFeriado1 != null : !this$atvHorarioFeriado1.equals(other$atvHorarioFeriado1))
            return false;
        final Object this$atvHorarioFeriado2 = this.getAtvHorarioFeriado2();
        final Object other$atvHorarioFeriado2 = other.getAtvHorarioFeriado2();
        if (this$atvHorarioFeriado2 == null ? other$atvHorarioFeriado2 != null : !this$atvHorarioFeriado2.equals(other$atvHorarioFeriado2))
            return false;
        final Object this$atvHorarioFeriado3 = this.getAtvHorarioFeriado3();
        final Object other$atvHorarioFeriado3 = other.getAtvHorarioFeriado3();
        if (this$atvHorarioFeriado3 == null ? other$atvHorarioFeriado3 != null : !this$atvHorarioFeriado3.equals(other$atvHorarioFeriado3))
            return false;
        final Object this$atvHorarioFeriado4 = this.getAtvHorarioFeriado4();
        final Object other$atvHorarioFeriado4 = other.getAtvHorarioFeriado4();
        if (this$atvHorarioFeriado4 == null ? other$atvHorarioFeriado4 != null : !this$atvHorarioFeriado4.equals(other$atvHorarioFeriado4))
            return false;
        final Object this$atvHorarioFeriado5 = this.getAtvHorarioFeriado5();
        final Object other$atvHorarioFeriado5 = other.getAtvHorarioFeriado5();
        if (this$atvHorarioFeriado5 == null ? other$atvHorarioFeriado5 != null : !this$atvHorarioFeriado5.equals(other$atvHorarioFeriado5))
            return false;
        final Object this$atvHorarioFeriado6 = this.getAtvHorarioFeriado6();
        final Object other$atvHorarioFeriado6 = other.getAtvHorarioFeriado6();
        if (this$atvHorarioFeriado6 == null ? other$atvHorarioFeriado6 != null : !this$atvHorarioFeriado6.equals(other$atvHorarioFeriado6))
            return false;
        final Object this$atvHorarioFeriado7 = this.getAtvHorarioFeriado7();
        final Object other$atvHorarioFeriado7 = other.getAtvHorarioFeriado7();
        if (this$atvHorarioFeriado7 == null ? other$atvHorarioFeriado7 != null : !this$atvHorarioFeriado7.equals(other$atvHorarioFeriado7))
            return false;
        final Object this$atvHorarioFeriado8 = this.getAtvHorarioFeriado8();
        final Object other$atvHorarioFeriado8 = other.getAtvHorarioFeriado8();
        if (this$atvHorarioFeriado8 == null ? other$atvHorarioFeriado8 != null : !this$atvHorarioFeriado8.equals(other$atvHorarioFeriado8))
            return false;
        final Object this$atvHorarioFeriado9 = this.getAtvHorarioFeriado9();
        final Object other$atvHorarioFeriado9 = other.getAtvHorarioFeriado9();
        if (this$atvHorarioFeriado9 == null ? other$atvHorarioFeriado9 != null : !this$atvHorarioFeriado9.equals(other$atvHorarioFeriado9))
            return false;
        final Object this$atvHorarioFeriado10 = this.getAtvHorarioFeriado10();
        final Object other$atvHorarioFeriado10 = other.getAtvHorarioFeriado10();
        if (this$atvHorarioFeriado10 == null ? other$atvHorarioFeriado10 != null : !this$atvHorarioFeriado10.equals(other$atvHorarioFeriado10))
            return false;
        // The numbered dtv strings come next, with the same rules. They are the last group
        // checked.
        final Object this$dtvHorarioFeriado1 = this.getDtvHorarioFeriado1();
        final Object other$dtvHorarioFeriado1 = other.getDtvHorarioFeriado1();
        if (this$dtvHorarioFeriado1 == null ? other$dtvHorarioFeriado1 != null : !this$dtvHorarioFeriado1.equals(other$dtvHorarioFeriado1))
            return false;
        final Object this$dtvHorarioFeriado2 = this.getDtvHorarioFeriado2();
        final Object other$dtvHorarioFeriado2 = other.getDtvHorarioFeriado2();
        if (this$dtvHorarioFeriado2 == null ? other$dtvHorarioFeriado2 != null : !this$dtvHorarioFeriado2.equals(other$dtvHorarioFeriado2))
            return false;
        final Object this$dtvHorarioFeriado3 = this.getDtvHorarioFeriado3();
        final Object other$dtvHorarioFeriado3 = other.getDtvHorarioFeriado3();
        if (this$dtvHorarioFeriado3 == null ? other$dtvHorarioFeriado3 != null : !this$dtvHorarioFeriado3.equals(other$dtvHorarioFeriado3))
            return false;
        final Object this$dtvHorarioFeriado4 = this.getDtvHorarioFeriado4();
        final Object other$dtvHorarioFeriado4 = other.getDtvHorarioFeriado4();
        if (this$dtvHorarioFeriado4 == null ? other$dtvHorarioFeriado4 != null : !this$dtvHorarioFeriado4.equals(other$dtvHorarioFeriado4))
            return false;
        final Object this$dtvHorarioFeriado5 = this.getDtvHorarioFeriado5();
        final Object other$dtvHorarioFeriado5 = other.getDtvHorarioFeriado5();
        if (this$dtvHorarioFeriado5 == null ? other$dtvHorarioFeriado5 != null : !this$dtvHorarioFeriado5.equals(other$dtvHorarioFeriado5))
            return false;
        final Object this$dtvHorarioFeriado6 = this.getDtvHorarioFeriado6();
        final Object other$dtvHorarioFeriado6 = other.getDtvHorarioFeriado6();
        if (this$dtvHorarioFeriado6 == null ? other$dtvHorarioFeriado6 != null : !this$dtvHorarioFeriado6.equals(other$dtvHorarioFeriado6))
            return false;
        final Object this$dtvHorarioFeriado7 = this.getDtvHorarioFeriado7();
        final Object other$dtvHorarioFeriado7 = other.getDtvHorarioFeriado7();
        if (this$dtvHorarioFeriado7 == null ? other$dtvHorarioFeriado7 != null : !this$dtvHorarioFeriado7.equals(other$dtvHorarioFeriado7))
            return false;
        final Object this$dtvHorarioFeriado8 = this.getDtvHorarioFeriado8();
        final Object other$dtvHorarioFeriado8 = other.getDtvHorarioFeriado8();
        if (this$dtvHorarioFeriado8 == null ? other$dtvHorarioFeriado8 != null : !this$dtvHorarioFeriado8.equals(other$dtvHorarioFeriado8))
            return false;
        final Object this$dtvHorarioFeriado9 = this.getDtvHorarioFeriado9();
        final Object other$dtvHorarioFeriado9 = other.getDtvHorarioFeriado9();
        if (this$dtvHorarioFeriado9 == null ? other$dtvHorarioFeriado9 != null : !this$dtvHorarioFeriado9.equals(other$dtvHorarioFeriado9))
            return false;
        // The final field is returned directly instead of going through an if. The ternary is
        // inverted: it returns true when both are null or the strings are equal, and false
        // otherwise.
        final Object this$dtvHorarioFeriado10 = this.getDtvHorarioFeriado10();
        final Object other$dtvHorarioFeriado10 = other.getDtvHorarioFeriado10();
        return this$dtvHorarioFeriado10 == null ? other$dtvHorarioFeriado10 == null : this$dtvHorarioFeriado10.equals(other$dtvHorarioFeriado10);
    }

    /**
     * Returns true for this class and any subclass. A subclass that adds fields to its own equals
     * should override this to check for its own type, and should update hashCode to match, so that
     * equality stays symmetric across the hierarchy.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ParticaoAtvDtv;
    }

    /**
     * Folds the same 89 fields that equals compares, in the same order, into one int using result
     * = result * 59 + contribution. Because every compared field contributes, and String.hashCode
     * agrees with String.equals, two instances that are equal under equals always produce the same
     * hash.
     */
    @Override
    public int hashCode() {
        // Multiplying by 59 before each addition makes the position of a field matter. Swapping
        // the values of two fields usually changes the final result rather than cancelling out.
        final int PRIME = 59;
        // Starting at 1 rather than 0 means an idParticao of 0 still moves the hash: 1 * 59 + 0 =
        // 59.
        int result = 1;
        // The int goes in unchanged. For idParticao 5, result becomes 1 * 59 + 5 = 64.
        result = result * PRIME + this.getIdParticao();
        // A true flag adds 79 and a false flag adds 97. Continuing the example above, true gives
        // 64 * 59 + 79 = 3855 and false gives 64 * 59 + 97 = 3873, so flipping this one flag
        // changes this step by 18.
        result = result * PRIME + (this.isAtvDomingo() ? 79 : 97);
        result = result * PRIME + (this.isAtvSegunda() ? 79 : 97);
        result = result * PRIME + (this.isAtvTerca() ? 79 : 97);
        result = result * PRIME + (this.isAtvQuarta() ? 79 : 97);
        result = result * PRIME + (this.isAtvQuinta() ? 79 : 97);
        result = result * PRIME + (this.isAtvSexta() ? 79 : 97);
        result = result * PRIME + (this.isAtvSabado() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriados() ? 79 : 97);
        result = result * PRIME + (this.isDtvDomingo() ? 79 : 97);
        result = result * PRIME + (this.isDtvSegunda() ? 79 : 97);
        result = result * PRIME + (this.isDtvTerca() ? 79 : 97);
        result = result * PRIME + (this.isDtvQuarta() ? 79 : 97);
        result = result * PRIME + (this.isDtvQuinta() ? 79 : 97);
        result = result * PRIME + (this.isDtvSexta() ? 79 : 97);
        result = result * PRIME + (this.isDtvSabado() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriados() ? 79 : 97);
        result = result * PRIME + (this.isAutoArmParticao() ? 79 : 97);
        result = result * PRIME + (this.isAutoDisarmParticao() ? 79 : 97);
        result = result * PRIME + (this.isAutoArmParticaoStay() ? 79 : 97);
        // The raw int is added directly. When the running product exceeds the int range it wraps
        // in two's complement without error, and the sum is still deterministic for the same field
        // values.
        result = result * PRIME + this.getAutoArmTempoInatividadeParticao();
        result = result * PRIME + this.getDiaAutoArmeFeriadoParticao();
        result = result * PRIME + this.getMesAutoArmeFeriadoParticao();
        result = result * PRIME + (this.isAtvFeriado1() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado2() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado3() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado4() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado5() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado6() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado7() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado8() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado9() ? 79 : 97);
        result = result * PRIME + (this.isAtvFeriado10() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado1() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado2() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado3() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado4() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado5() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado6() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado7() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado8() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado9() ? 79 : 97);
        result = result * PRIME + (this.isDtvFeriado10() ? 79 : 97);
        // A null String contributes the constant 43, and a non-null one contributes its own
        // hashCode. Any string whose hash happens to be 43 collides with null at this step, but
        // that only affects bucket spread, because equals still tells them apart.
        final Object $atvHorarioDomingo = this.getAtvHorarioDomingo();
        // Each String step multiplies the running total by 59 first. A long run of null Strings
        // therefore still produces a hash that depends on how many there are and where they sit.
        result = result * PRIME + ($atvHorarioDomingo == null ? 43 : $atvHorarioDomingo.hashCode());
        final Object $atvHorarioSegunda = this.getAtvHorarioSegunda();
        result = result * PRIME + ($atvHorarioSegunda == null ? 43 : $atvHorarioSegunda.hashCode());
        final Object $atvHorarioTerca = this.getAtvHorarioTerca();
        result = result * PRIME + ($atvHorarioTerca == null ? 43 : $atvHorarioTerca.hashCode());
        final Object $atvHorarioQuarta = this.getAtvHorarioQuarta();
        result = result * PRIME + ($atvHorarioQuarta == null ? 43 : $atvHorarioQuarta.hashCode());
        final Object $atvHorarioQuinta = this.getAtvHorarioQuinta();
        result = result * PRIME + ($atvHorarioQuinta == null ? 43 : $atvHorarioQuinta.hashCode());
        final Object $atvHorarioSexta = this.getAtvHorarioSexta();
        result = result * PRIME + ($atvHorarioSexta == null ? 43 : $atvHorarioSexta.hashCode());
        final Object $atvHorarioSabado = this.getAtvHorarioSabado();
        result = result * PRIME + ($atvHorarioSabado == null ? 43 : $atvHorarioSabado.hashCode());
        final Object $atvHorarioFeriados = this.getAtvHorarioFeriados();
        result = result * PRIME + ($atvHorarioFeriados == null ? 43 : $atvHorarioFeriados.hashCode());
        final Object $dtvHorarioDomingo = this.getDtvHorarioDomingo();
        result = result * PRIME + ($dtvHorarioDomingo == null ? 43 : $dtvHorarioDomingo.hashCode());
        final Object $dtvHorarioSegunda = this.getDtvHorarioSegunda();
        result = result * PRIME + ($dtvHorarioSegunda == null ? 43 : $dtvHorarioSegunda.hashCode());
        final Object $dtvHorarioTerca = this.getDtvHorarioTerca();
        result = result * PRIME + ($dtvHorarioTerca == null ? 43 : $dtvHorarioTerca.hashCode());
        final Object $dtvHorarioQuarta = this.getDtvHorarioQuarta();
        result = result * PRIME + ($dtvHorarioQuarta == null ? 43 : $dtvHorarioQuarta.hashCode());
        final Object $dtvHorarioQuinta = this.getDtvHorarioQuinta();
        result = result * PRIME + ($dtvHorarioQuinta == null ? 43 : $dtvHorarioQuinta.hashCode());
        final Object $dtvHorarioSexta = this.getDtvHorarioSexta();
        result = result * PRIME + ($dtvHorarioSexta == null ? 43 : $dtvHorarioSexta.hashCode());
        final Object $dtvHorarioSabado = this.getDtvHorarioSabado();
        result = result * PRIME + ($dtvHorarioSabado == null ? 43 : $dtvHorarioSabado.hashCode());
        final Object $dtvHorarioFeriados = this.getDtvHorarioFeriados();
        result = result * PRIME + ($dtvHorarioFeriados == null ? 43 : $dtvHorarioFeriados.hashCode());
        // The dataFeriado slots enter in numeric order. The same text in slot 1 or in slot 2 lands
        // in a different position and usually gives a different hash.
        final Object $dataFeriado1 = this.getDataFeriado1();
        result = result * PRIME + ($dataFeriado1 == null ? 43 : $dataFeriado1.hashCode());
        final Object $dataFeriado2 = this.getDataFeriado2();
        result = result * PRIME + ($dataFeriado2 == null ? 43 : $dataFeriado2.hashCode());
        final Object $dataFeriado3 = this.getDataFeriado3();
        result = result * PRIME + ($dataFeriado3 == null ? 43 : $dataFeriado3.hashCode());
        final Object $dataFeriado4 = this.getDataFeriado4();
        result = result * PRIME + ($dataFeriado4 == null ? 43 : $dataFeriado4.hashCode());
        final Object $dataFeriado5 = this.getDataFeriado5();
        result = result * PRIME + ($dataFeriado5 == null ? 43 : $dataFeriado5.hashCode());
        final Object $dataFeriado6 = this.getDataFeriado6();
        result = result * PRIME + ($dataFeriado6 == null ? 43 : $dataFeriado6.hashCode());
        final Object $dataFeriado7 = this.getDataFeriado7();
        result = result * PRIME + ($dataFeriado7 == null ? 43 : $dataFeriado7.hashCode());
        final Object $dataFeriado8 = this.getDataFeriado8();
        result = result * PRIME + ($dataFeriado8 == null ? 43 : $dataFeriado8.hashCode());
        final Object $dataFeriado9 = this.getDataFeriado9();
        result = result * PRIME + ($dataFeriado9 == null ? 43 : $dataFeriado9.hashCode());
        final Object $dataFeriado10 = this.getDataFeriado10();
        result = result * PRIME + ($dataFeriado10 == null ? 43 : $dataFeriado10.hashCode());
        // The numbered atv strings contribute next, each combined by the same multiply-and-add
        // rule.
        final Object $atvHorarioFeriado1 = this.getAtvHorarioFeriado1();
        result = result * PRIME + ($atvHorarioFeriado1 == null ? 43 : $atvHorarioFeriado1.hashCode());
        final Object $atvHorarioFeriado2 = this.getAtvHorarioFeriado2();
        result = result * PRIME + ($atvHorarioFeriado2 == null ? 43 : $atvHorarioFeriado2.hashCode());
        final Object $atvHorarioFeriado3 = this.getAtvHorarioFeriado3();
        result = result * PRIME + ($atvHorarioFeriado3 == null ? 43 : $atvHorarioFeriado3.hashCode());
        final Object $atvHorarioFeriado4 = this.getAtvHorarioFeriado4();
        result = result * PRIME + ($atvHorarioFeriado4 == null ? 43 : $atvHorarioFeriado4.hashCode());
        final Object $atvHorarioFeriado5 = this.getAtvHorarioFeriado5();
        result = result * PRIME + ($atvHorarioFeriado5 == null ? 43 : $atvHorarioFeriado5.hashCode());
        final Object $atvHorarioFeriado6 = this.getAtvHorarioFeriado6();
        result = result * PRIME + ($atvHorarioFeriado6 == null ? 43 : $atvHorarioFeriado6.hashCode());
        final Object $atvHorarioFeriado7 = this.getAtvHorarioFeriado7();
        result = result * PRIME + ($atvHorarioFeriado7 == null ? 43 : $atvHorarioFeriado7.hashCode());
        final Object $atvHorarioFeriado8 = this.getAtvHorarioFeriado8();
        result = result * PRIME + ($atvHorarioFeriado8 == null ? 43 : $atvHorarioFeriado8.hashCode());
        final Object $atvHorarioFeriado9 = this.getAtvHorarioFeriado9();
        result = result * PRIME + ($atvHorarioFeriado9 == null ? 43 : $atvHorarioFeriado9.hashCode());
        final Object $atvHorarioFeriado10 = this.getAtvHorarioFeriado10();
        result = result * PRIME + ($atvHorarioFeriado10 == null ? 43 : $atvHorarioFeriado10.hashCode());
        // The numbered dtv strings close the sequence, matching the order of the last group in
        // equals.
        final Object $dtvHorarioFeriado1 = this.getDtvHorarioFeriado1();
        result = result * PRIME + ($dtvHorarioFeriado1 == null ? 43 : $dtvHorarioFeriado1.hashCode());
        final Object $dtvHorarioFeriado2 = this.getDtvHorarioFeriado2();
        result = result * PRIME + ($dtvHorarioFeriado2 == null ? 43 : $dtvHorarioFeriado2.hashCode());
        final Object $dtvHorarioFeriado3 = this.getDtvHorarioFeriado3();
        result = result * PRIME + ($dtvHorarioFeriado3 == null ? 43 : $dtvHorarioFeriado3.hashCode());
        final Object $dtvHorarioFeriado4 = this.getDtvHorarioFeriado4();
        result = result * PRIME + ($dtvHorarioFeriado4 == null ? 43 : $dtvHorarioFeriado4.hashCode());
        final Object $dtvHorarioFeriado5 = this.getDtvHorarioFeriado5();
        result = result * PRIME + ($dtvHorarioFeriado5 == null ? 43 : $dtvHorarioFeriado5.hashCode());
        final Object $dtvHorarioFeriado6 = this.getDtvHorarioFeriado6();
        result = result * PRIME + ($dtvHorarioFeriado6 == null ? 43 : $dtvHorarioFeriado6.hashCode());
        final Object $dtvHorarioFeriado7 = this.getDtvHorarioFeriado7();
        result = result * PRIME + ($dtvHorarioFeriado7 == null ? 43 : $dtvHorarioFeriado7.hashCode());
        final Object $dtvHorarioFeriado8 = this.getDtvHorarioFeriado8();
        result = result * PRIME + ($dtvHorarioFeriado8 == null ? 43 : $dtvHorarioFeriado8.hashCode());
        final Object $dtvHorarioFeriado9 = this.getDtvHorarioFeriado9();
        result = result * PRIME + ($dtvHorarioFeriado9 == null ? 43 : $dtvHorarioFeriado9.hashCode());
        final Object $dtvHorarioFeriado10 = this.getDtvHorarioFeriado10();
        // This is the 89th and last contribution. Any new field must be added both here and in
        // equals, or equal objects could end up with different hashes.
        result = result * PRIME + ($dtvHorarioFeriado10 == null ? 43 : $dtvHorarioFeriado10.hashCode());
        // After overflow the result may be negative, which is a legal hashCode. HashMap and
        // HashSet spread negative values like any other.
        return result;
    }

    /**
     * Builds one line of the form ParticaoAtvDtv(name=value, ...) listing every field declared
     * here, read through the getters. Inherited state is not included.
     */
    @Override
    public String toString() {
        // The fields appear in declaration order, which differs from the primitive-first order of
        // equals and hashCode. String concatenation renders a null field as the text null, so a
        // null field and one holding the four letters null print identically. Booleans print as
        // true or false and ints in decimal.
        return "ParticaoAtvDtv(idParticao=" + this.getIdParticao() + ", atvDomingo=" + this.isAtvDomingo() + ", atvSegunda=" + this.isAtvSegunda() + ", atvTerca=" + this.isAtvTerca() + ", atvQuarta=" + this.isAtvQuarta() + ", atvQuinta=" + this.isAtvQuinta() + ", atvSexta=" + this.isAtvSexta() + ", atvSabado=" + this.isAtvSabado() + ", atvFeriados=" + this.isAtvFeriados() + ", dtvDomingo=" + this.isDtvDomingo() + ", dtvSegunda=" + this.isDtvSegunda() + ", dtvTerca=" + this.isDtvTerca() + ", dtvQuarta=" + this.isDtvQuarta() + ", dtvQuinta=" + this.isDtvQuinta() + ", dtvSexta=" + this.isDtvSexta() + ", dtvSabado=" + this.isDtvSabado() + ", dtvFeriados=" + this.isDtvFeriados() + ", atvHorarioDomingo=" + this.getAtvHorarioDomingo() + ", atvHorarioSegunda=" + this.getAtvHorarioSegunda() + ", atvHorarioTerca=" + this.getAtvHorarioTerca() + ", atvHorarioQuarta=" + this.getAtvHorarioQuarta() + ", atvHorarioQuinta=" + this.getAtvHorarioQuinta() + ", atvHorarioSexta=" + this.getAtvHorarioSexta() + ", atvHorarioSabado=" + this.getAtvHorarioSabado() + ", atvHorarioFeriados=" + this.getAtvHorarioFeriados() + ", dtvHorarioDomingo=" + this.getDtvHorarioDomingo() + ", dtvHorarioSegunda=" + this.getDtvHorarioSegunda() + ", dtvHorarioTerca=" + this.getDtvHorarioTerca() + ", dtvHorarioQuarta=" + this.getDtvHorarioQuarta() + ", dtvHorarioQuinta=" + this.getDtvHorarioQuinta() + ", dtvHorarioSexta=" + this.getDtvHorarioSexta() + ", dtvHorarioSabado=" + this.getDtvHorarioSabado() + ", dtvHorarioFeriados=" + this.getDtvHorarioFeriados() + ", dataFeriado1=" + this.getDataFeriado1() + ", dataFeriado2=" + this.getDataFeriado2() + ", dataFeriado3=" + this.getDataFeriado3() + ", dataFeriado4=" + this.getDataFeriado4() + ", dataFeriado5=" + this.getDataFeriado5() + ", dataFeriado6=" + this.getDataFeriado6() + ", dataFeriado7=" + this.getDataFeriado7() + ", dataFeriado8=" + this.getDataFeriado8() + ", dataFeriado9=" + this.getDataFeriado9() + ", dataFeriado10=" + this.getDataFeriado10() + ", autoArmParticao=" + this.isAutoArmParticao() + ", autoDisarmParticao=" + this.isAutoDisarmParticao() + ", autoArmParticaoStay=" + this.isAutoArmParticaoStay() + ", autoArmTempoInatividadeParticao=" + this.getAutoArmTempoInatividadeParticao() + ", diaAutoArmeFeriadoParticao=" + this.getDiaAutoArmeFeriadoParticao() + ", mesAutoArmeFeriadoParticao=" + this.getMesAutoArmeFeriadoParticao() + ", atvHorarioFeriado1=" + this.getAtvHorarioFeriado1() + ", atvHorarioFeriado2=" + this.getAtvHorarioFeriado2() + ", atvHorarioFeriado3=" + this.getAtvHorarioFeriado3() + ", atvHorarioFeriado4=" + this.getAtvHorarioFeriado4() + ", atvHorarioFeriado5=" + this.getAtvHorarioFeriado5() + ", atvHorarioFeriado6=" + this.getAtvHorarioFeriado6() + ", atvHorarioFeriado7=" + this.getAtvHorarioFeriado7() + ", atvHorarioFeriado8=" + this.getAtvHorarioFeriado8() + ", atvHorarioFeriado9=" + this.getAtvHorarioFeriado9() + ", atvHorarioFeriado10=" + this.getAtvHorarioFeriado10() + ", dtvHorarioFeriado1=" + this.getDtvHorarioFeriado1() + ", dtvHorarioFeriado2=" + this.getDtvHorarioFeriado2() + ", dtvHorarioFeriado3=" + this.getDtvHorarioFeriado3() + ", dtvHorarioFeriado4=" + this.getDtvHorarioFeriado4() + ", dtvHorarioFeriado5=" + this.getDtvHorarioFeriado5() + ", dtvHorarioFeriado6=" + this.getDtvHorarioFeriado6() + ", dtvHorarioFeriado7=" + this.getDtvHorarioFeriado7() + ", dtvHorarioFeriado8=" + this.getDtvHorarioFeriado8() + ", dtvHorarioFeriado9=" + this.getDtvHorarioFeriado9() + ", dtvHorarioFeriado10=" + this.getDtvHorarioFeriado10() + ", atvFeriado1=" + this.isAtvFeriado1() + ", atvFeriado2=" + this.isAtvFeriado2() + ", atvFeriado3=" + this.isAtvFeriado3() + ", atvFeriado4=" + this.isAtvFeriado4() + ", atvFeriado5=" + this.isAtvFeriado5() + ", atvFeriado6=" + this.isAtvFeriado6() + ", atvFeriado7=" + this.isAtvFeriado7() + ", atvFeriado8=" + this.isAtvFeriado8() + ", atvFeriado9=" + this.isAtvFeriado9() + ", atvFeriado10=" + this.isAtvFeriado10() + ", dtvFeriado1=" + this.isDtvFeriado1() + ", dtvFeriado2=" + this.isDtvFeriado2() + ", dtvFeriado3=" + this.isDtvFeriado3() + ", dtvFeriado4=" + this.isDtvFeriado4() + ", dtvFeriado5=" + this.isDtvFeriado5() + ", dtvFeriado6=" + this.isDtvFeriado6() + ", dtvFeriado7=" + this.isDtvFeriado7() + ", dtvFeriado8=" + this.isDtvFeriado8() + ", dtvFeriado9=" + this.isDtvFeriado9() + ", dtvFeriado10=" + this.isDtvFeriado10() + ")";
    }
}
