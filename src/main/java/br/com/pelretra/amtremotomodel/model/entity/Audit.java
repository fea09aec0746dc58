/*
 * Holds one audit record: the acting user's id, when it happened, and event details as a JSON
 * string. Descriptions pairs each auditable action with a readable label. AuditEvent models an
 * event name with a list of changes, each giving an entity name and its data before and after.
 * Lombok generates accessors, equals and hashCode.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * callSuper = true makes equality and hashing include BaseEntity's fields as well as the three
 * declared here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class Audit extends BaseEntity {

    private Long userId;
    private LocalDateTime dateTime;
    private String eventJson;

    /**
     * getDescription returns the readable label, while name() returns the constant, so renaming a
     * constant leaves its label unchanged.
     */
    public enum Descriptions {

        LOGIN("Login"),
        LOGOUT("Logout"),
        CLIENT_CONNECTION("Client Connection"),
        CLIENT_DISCONNECTION("Client Disconnection"),
        CLIENT_INSERTION("Client Insertion"),
        CLIENT_UPDATE("Client Update"),
        CLIENT_REMOVAL("Client Removal"),
        USER_INSERTION("User Insertion"),
        USER_UPDATE("User Update"),
        USER_REMOVAL("User Removal"),
        OPERATION_MODE_CHANGED("Operation mode change"),
        OPERATION_MODE_RESTORE("Operation mode restore"),
        DATABASE_REPAIR("Database Repair"),
        DATABASE_BACKUP("Database Backup"),
        DATABASE_RESTORE("Database Restore"),
        IP_RECEIVER_UPDATE("IP Receiver Update"),
        IP_RECEIVER_INSERTION("IP Receiver Insertion"),
        IP_RECEIVER_REMOVAL("IP Receiver Removal"),
        SOFTWARE_CONFIGURATION_UPDATE("Software Configuration Update"),
        CONFIGURATION_UPDATE("Configuration Update"),
        CONFIGURATION_SEND("Configuration Send"),
        CONFIGURATION_RECEIVE("Configuration Receive"),
        PARTIAL_CONFIGURATION_SEND("Partial Configuration Send"),
        ZONE_BYPASS("Zone Bypass"),
        ALARM_CLEAR("Alarm Clear"),
        FULL_ACTIVATION("Full Activation"),
        NIGHT_ACTIVATION("Night Activation"),
        PARTITION_A_ACTIVATION("Partition A Activation"),
        PARTITION_AB_ACTIVATION("Partition AB Activation"),
        PARTITION_B_ACTIVATION("Partition B Activation"),
        FULL_DEACTIVATION("Full Deactivation"),
        NIGHT_DEACTIVATION("Night Deactivation"),
        PARTITION_A_DEACTIVATION("Partition A Deactivation"),
        PARTITION_AB_DEACTIVATION("Partition AB Deactivation"),
        PARTITION_B_DEACTIVATION("Partition B Deactivation"),
        EVENTS_RECEIVE("Events Receive")
        ;

        private final String description;

        Descriptions(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }


    }

    @Data
    public static class AuditEvent {

        private String event;

        /**
         * Starting with an empty list gives a new event a non-null list to add changes to, though
         * the generated setter can still replace it.
         */
        private List<Change> changes = new ArrayList<>();

        @Data
        public static class Change {

            private String entityName;
            /**
             * Typed as Object so a change can hold any kind of value, before and after.
             */
            private Object originalData;
            private Object newData;

        }

    }

}
