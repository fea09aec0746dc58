/*
 * Mensagem holds one alarm panel's messages: the panel name, its partitions, and separate lists of
 * BaseMessage for keyboard, panic, fire, bus, siren, base partition, PGM and repeater entries.
 * Each list starts empty. The nested JsonKeys class groups string key constants. The nested Type
 * enum maps numeric ids 1 to 9 to message categories.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Data
public class Mensagem extends BaseEntity {

    private String nomeCentral;
    private List<Partition> partitionsList = new ArrayList<>();
    private List<BaseMessage> keyboardMessageList = new ArrayList<>();
    private List<BaseMessage> panicMessageList = new ArrayList<>();
    private List<BaseMessage> fireMessageList = new ArrayList<>();
    private List<BaseMessage> busDevicesList = new ArrayList<>();
    private List<BaseMessage> sirenDevicesList = new ArrayList<>();
    private List<BaseMessage> basePartitionsList = new ArrayList<>();
    private List<BaseMessage> pgmList = new ArrayList<>();
    private List<BaseMessage> repeatersList = new ArrayList<>();

    /**
     * Static, so Lombok leaves it out of equals, hashCode and toString.
     */
    public static String SEPARATOR = "____";

    @NoArgsConstructor
    public static class JsonKeys {
        public final static String ALARM_PANEL_NAME = "ALARM_PANEL_NAME";
        public final static String KEYBOARD_MESSAGE = "KEYBOARD_MESSAGE";
        public final static String FIRE_MESSAGE = "FIRE_MESSAGE";
        public final static String PARTITIONS_MESSAGE = "PARTITIONS_MESSAGE";
        public final static String BUS_MESSAGE = "BUS_MESSAGE";
        public final static String PANIC_MESSAGE = "PANIC_MESSAGE";
        public final static String SIREN_MESSAGE = "SIREN_MESSAGE";
        public final static String REPEATER = "REPEATER";
    }

    /**
     * Lombok builds the constructor that stores each constant's id.
     */
    @AllArgsConstructor
    public enum Type {
        PANEL_NAME(1),
        KEYBOARD(2),
        BUS_DEVICE(3),
        PANIC(4),
        FIRE(5),
        SIREN(6),
        PARTITION(7),
        PGM(8),
        REPEATER(9);

        @Getter final int id;

        /**
         * Scans values() in order and returns the first match, so getById(8) returns PGM; an id
         * outside 1 to 9, such as 0, throws IllegalArgumentException.
         */
        public static Type getById(int id) {
            for (Type type : Type.values()) if (type.getId() == id) return type;

            throw new IllegalArgumentException("No enum constant with id " + id);
        }
    }
}
