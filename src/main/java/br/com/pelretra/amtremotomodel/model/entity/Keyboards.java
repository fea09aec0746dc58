/*
 * Holds one keyboard's settings as a Lombok data bean built on BaseEntity: LCD levels, ten
 * numbered shortcut slots plus an SOS slot, a name, three contact lines, display and beep flags,
 * and eight partition flags. Index-based accessors map a slot number onto the matching field, so
 * callers can loop over slots instead of naming each field, and they reject out-of-range numbers.
 * The nested enum turns stored shortcut codes into functions and supplies message keys for them.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class Keyboards extends BaseEntity {
    private int idKeyBoard;
    private int contrastLcd;
    private int brightnessLcd;
    /**
     * The primitive default of 0 is the same code as ShortcutFunction.NO_FUNCTIONS.
     */
    private int shortcut0;
    private int shortcut1;
    private int shortcut2;
    private int shortcut3;
    private int shortcut4;
    private int shortcut5;
    private int shortcut6;
    private int shortcut7;
    private int shortcut8;
    private int shortcut9;
    /**
     * shortcutSOS lies outside the 0 to 9 range of getShortcut and setShortcut, so only its
     * generated accessors reach it.
     */
    private int shortcutSOS;

    private String name;
    private String contactLine1;
    private String contactLine2;
    private String contactLine3;

    private boolean triggerAsSiren;
    private boolean displayAlwaysOn;
    private boolean xatBipOnEntryTime;
    private boolean xatBipOnExitTime;
    /**
     * Partition flags are numbered from 1, not 0, matching the indices accepted by getPartition
     * and setPartition.
     */
    private boolean partition1;
    private boolean partition2;
    private boolean partition3;
    private boolean partition4;
    private boolean partition5;
    private boolean partition6;
    private boolean partition7;
    private boolean partition8;

    /**
     * The index is 1-based, so setPartition(3, true) sets partition3. An index of 0 or 9 throws
     * IllegalArgumentException before any field is touched.
     */
    public void setPartition(int index, boolean value) {
        switch (index) {
            case 1 -> partition1 = value;
            case 2 -> partition2 = value;
            case 3 -> partition3 = value;
            case 4 -> partition4 = value;
            case 5 -> partition5 = value;
            case 6 -> partition6 = value;
            case 7 -> partition7 = value;
            case 8 -> partition8 = value;
            default -> throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Uses the same mapping as setPartition, so a loop from 1 to 8 reads every flag. Any other
     * index throws instead of returning false.
     */
    public boolean getPartition(int index) {
        return switch (index) {
            case 1 -> partition1;
            case 2 -> partition2;
            case 3 -> partition3;
            case 4 -> partition4;
            case 5 -> partition5;
            case 6 -> partition6;
            case 7 -> partition7;
            case 8 -> partition8;
            default -> throw new IllegalArgumentException("Índice inválido: " + index);
        };
    }

    /**
     * The index is 0-based, unlike partitions, so setShortcut(0, 5) writes shortcut0 and index 10
     * throws. The value is stored as given, with no check against ShortcutFunction.
     */
    public void setShortcut(int index, int value) {
        switch (index) {
            case 0 -> shortcut0 = value;
            case 1 -> shortcut1 = value;
            case 2 -> shortcut2 = value;
            case 3 -> shortcut3 = value;
            case 4 -> shortcut4 = value;
            case 5 -> shortcut5 = value;
            case 6 -> shortcut6 = value;
            case 7 -> shortcut7 = value;
            case 8 -> shortcut8 = value;
            case 9 -> shortcut9 = value;
            default -> throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads the slot that setShortcut writes for the same index. Any index outside 0 to 9 throws
     * IllegalArgumentException.
     */
    public int getShortcut(int index) {
        return switch (index) {
            case 0 -> shortcut0;
            case 1 -> shortcut1;
            case 2 -> shortcut2;
            case 3 -> shortcut3;
            case 4 -> shortcut4;
            case 5 -> shortcut5;
            case 6 -> shortcut6;
            case 7 -> shortcut7;
            case 8 -> shortcut8;
            case 9 -> shortcut9;
            default -> throw new IllegalArgumentException("Índice inválido: " + index);
        };
    }

    @Getter
    public enum ShortcutFunction {
        /**
         * Codes run from 0 to 32 in declaration order, and each code appears exactly once.
         */
        NO_FUNCTIONS(0, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_NO_FUNCTIONS"),
        ALARM_ACTIVATION(1, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_ALARM_ACTIVATION"),
        MAINTENANCE_REQUEST(2, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_MAINTENANCE_REQUEST"),
        SILENT_PANIC(3, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_SILENT_PANIC"),
        AUDIBLE_PANIC(4, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_AUDIBLE_PANIC"),
        MEDICAL_EMERGENCY(5, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_MEDICAL_EMERGENCY"),
        FIRE(6, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_FIRE"),
        PGM_1_AMT_9000(7, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_AMT_9000"),
        PGM_2_AMT_9000(8, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_AMT_9000"),

        /**
         * Codes 9 to 16 cover PGM 1 for IDs 1 to 8, where the code is 8 plus the ID, so ID 5 gives
         * 13.
         */
        PGM_1_XAT_9000_ID_1(9, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_1"),
        PGM_1_XAT_9000_ID_2(10, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_2"),
        PGM_1_XAT_9000_ID_3(11, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_3"),
        PGM_1_XAT_9000_ID_4(12, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_4"),
        PGM_1_XAT_9000_ID_5(13, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_5"),
        PGM_1_XAT_9000_ID_6(14, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_6"),
        PGM_1_XAT_9000_ID_7(15, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_7"),
        PGM_1_XAT_9000_ID_8(16, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XAT_9000_ID_8"),

        /**
         * Each ID has two codes, 15 plus twice the ID for PGM 1 and one more for PGM 2, so ID 3
         * gives 21 and 22.
         */
        PGM_1_XEZ_9000_ID_1(17, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_1"),
        PGM_2_XEZ_9000_ID_1(18, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_1"),

        PGM_1_XEZ_9000_ID_2(19, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_2"),
        PGM_2_XEZ_9000_ID_2(20, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_2"),

        PGM_1_XEZ_9000_ID_3(21, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_3"),
        PGM_2_XEZ_9000_ID_3(22, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_3"),

        PGM_1_XEZ_9000_ID_4(23, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_4"),
        PGM_2_XEZ_9000_ID_4(24, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_4"),

        PGM_1_XEZ_9000_ID_5(25, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_5"),
        PGM_2_XEZ_9000_ID_5(26, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_5"),

        PGM_1_XEZ_9000_ID_6(27, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_6"),
        PGM_2_XEZ_9000_ID_6(28, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_6"),

        PGM_1_XEZ_9000_ID_7(29, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_7"),
        PGM_2_XEZ_9000_ID_7(30, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_7"),

        PGM_1_XEZ_9000_ID_8(31, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_1_OF_XEZ_9000_ID_8"),
        PGM_2_XEZ_9000_ID_8(32, "AMT_REMOTO_GENERAL_KEYBOARD_SHORTCUT_PGM_2_OF_XEZ_9000_ID_8");

        private final int value;
        private final String descriptionKey;

        ShortcutFunction(int value, String descriptionKey) {
            this.value = value;
            this.descriptionKey = descriptionKey;
        }

        /**
         * Scans values() in order. An unknown code such as 33 or -1 falls back to NO_FUNCTIONS
         * instead of failing, so the result cannot tell a stored 0 from an invalid code.
         */
        public static ShortcutFunction fromValue(int value) {
            return Arrays.stream(values())
                    .filter(func -> func.value == value)
                    .findFirst()
                    .orElse(ShortcutFunction.NO_FUNCTIONS);
        }

        /**
         * Keys come out in declaration order. Because the codes run from 0 to 32 without gaps,
         * position i in the new list holds the key for code i.
         */
        public static List<String> getAllDescriptionKeys() {
            return Arrays.stream(values())
                    .map(ShortcutFunction::getDescriptionKey)
                    .collect(Collectors.toList());
        }
    }
}
