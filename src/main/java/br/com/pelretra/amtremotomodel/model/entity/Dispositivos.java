/*
 * Holds device data as a plain mutable bean. Lombok generates a getter and setter for each field,
 * plus toString and equals/hashCode. Because callSuper is false, equality and the hash ignore any
 * fields that BaseEntity declares. Three nested enums each pair their constants with a numeric id
 * and a string constant: DeviceType for device kinds, OpcoesParticoes for partitions 0 to 16, and
 * OpcoesCanalRf for radio channels 8 to 11. No code here checks one field against another, so
 * keeping the type, flags and lists consistent is up to whoever fills them.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Modelo genérico para sensores, teclados, sirenes, repetidores entre outros
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = false)
@ToString
public class Dispositivos extends BaseEntity {

    private DeviceType deviceType;
    /**
     * Starts as a zero-filled four-element array, but the setter accepts an array of any length or
     * null, so indexing code cannot count on four slots after a set. Lombok's equals and toString
     * treat arrays by content.
     */
    private int[] controle = new int[4];
    /**
     * Starts as a zero-filled two-element array, with the same caveat: a later set may change its
     * length or make it null.
     */
    private int[] sensor = new int[2];
    private String name;
    private String levelSinal;
    private String tipoSensor;
    private String firmwareDevice;
    private String configuracaoDevice;
    private String sensibilidade;
    private String led;
    private String modoOperacao;
    private String tipoComunicacao;
    private String statusBateria;
    private String statusSupervisaoSmart;
    private String supervisionSmartFailureStatus;
    private String tamperDevice;
    private String digitalTamperStatus;
    private String modulacaoDevice;
    private boolean sensorCadastrado;
    private int canalRf;
    /**
     * Sixteen separate int fields rather than an array, so each gets its own accessor such as
     * getParticaoTeclado7. All default to 0, which equals the value of PARTICAO_NENHUMA in
     * OpcoesParticoes.
     */
    private int particaoTeclado1;
    private int particaoTeclado2;
    private int particaoTeclado3;
    private int particaoTeclado4;
    private int particaoTeclado5;
    private int particaoTeclado6;
    private int particaoTeclado7;
    private int particaoTeclado8;
    private int particaoTeclado9;
    private int particaoTeclado10;
    private int particaoTeclado11;
    private int particaoTeclado12;
    private int particaoTeclado13;
    private int particaoTeclado14;
    private int particaoTeclado15;
    private int particaoTeclado16;
    /**
     * Same shape as the keyboard fields above: sixteen int fields defaulting to 0, each with its
     * own getter and setter.
     */
    private int particaoSirene1;
    private int particaoSirene2;
    private int particaoSirene3;
    private int particaoSirene4;
    private int particaoSirene5;
    private int particaoSirene6;
    private int particaoSirene7;
    private int particaoSirene8;
    private int particaoSirene9;
    private int particaoSirene10;
    private int particaoSirene11;
    private int particaoSirene12;
    private int particaoSirene13;
    private int particaoSirene14;
    private int particaoSirene15;
    private int particaoSirene16;
    /**
     * Sixteen boolean flags, each false until set, one per index 1 to 16.
     */
    private boolean bipeSireneParticao1;
    private boolean bipeSireneParticao2;
    private boolean bipeSireneParticao3;
    private boolean bipeSireneParticao4;
    private boolean bipeSireneParticao5;
    private boolean bipeSireneParticao6;
    private boolean bipeSireneParticao7;
    private boolean bipeSireneParticao8;
    private boolean bipeSireneParticao9;
    private boolean bipeSireneParticao10;
    private boolean bipeSireneParticao11;
    private boolean bipeSireneParticao12;
    private boolean bipeSireneParticao13;
    private boolean bipeSireneParticao14;
    private boolean bipeSireneParticao15;
    private boolean bipeSireneParticao16;

    /**
     * Status flags that default to false, so a freshly built bean reports every one of them as
     * off.
     */
    private boolean enabled;
    private boolean online;
    private boolean shortCircuit;
    private boolean masked;
    private boolean userDevice;
    private boolean acProblem;
    private boolean batteryProtection;
    private boolean bootModeOn;

    /**
     * Kept as raw strings; nothing here parses or range-checks these voltages or the timestamp.
     */
    private String lastCommunication;
    private String auxiliaryOutputStatus;
    private String acVoltage;
    private String batteryVoltage;
    private String auxiliaryOutputVoltage;

    /**
     * Unlike the arrays above, these lists start null, so callers must set them before reading or
     * iterating. Equals compares them element by element, so the same flags in a different order
     * make two beans unequal.
     */
    private List<Boolean> registeredSensors;
    private List<Boolean> registeredKeyBoards;
    private List<Boolean> registeredSirens;
    private List<Boolean> registeredRepeaters;
    private List<Boolean> registeredPgms;
    private List<Boolean> registeredControls;

    private List<Boolean> registerPanico;
    private List<Boolean> registerPanicoSilencioso;
    private List<Boolean> registerIncendio;
    private List<Boolean> registerEmergenciaMedica;
    private List<Boolean> registerPgms;

    /**
     * Nested collections of other entity types. They are also null until set, and they take part
     * in equals, hashCode and toString.
     */
    private List<DispositivosControle> controleList;
    private List<Zona> sensorsList;
    private List<Repeater> repeatersList;

    /**
     * The typeId values repeat across constants. WIRELESS_SENSOR and ALL share 0, KEYBOARD and
     * PANIC_KEY_FOB share 2, and KEY_FOB, PGM and MEDICAL_KEY_FOB all carry 5. An id alone
     * therefore cannot be mapped back to a single constant. PGM and PGM_KEY_FOB also share the
     * same deviceName string.
     */
    public enum DeviceType {
        WIRELESS_SENSOR("AMT_REMOTO_ONLINE_DEVICE_TAB_WIRELESS_SENSOR_OPTION", 0),
        KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_CONTROLE", 5),
        SENSOR("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_SENSOR", 1),
        KEYBOARD("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_TECLADO", 2),
        SIREN("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_SIRENE", 3),
        REPEATER("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_REPETIDOR", 4),
        PGM("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PGM", 5),
        PANIC_KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PANICO", 2),
        SILENT_PANIC_KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PANICO_SILENCIOSO", 3),
        FIRE_KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_INCENDIO", 4),
        MEDICAL_KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_EMERGENCIA_MEDICA", 5),
        PGM_KEY_FOB("AMT_REMOTO_CONFIG_DISPOSITIVOS_CADASTRAR_REMOVER_PGM", 6),
        ALL("PELRETRA_TODOS", 0),
        XEZ_9000("AMT_REMOTO_CONFIG_DISPOSITIVOS_XEZ_9000", 8),
        XAT_9000("AMT_REMOTO_CONFIG_DISPOSITIVOS_XAT_9000", 9),
        XAR_9000("AMT_REMOTO_CONFIG_DISPOSITIVOS_XAR_9000", 10);

        private final String deviceName;
        private final int typeId;

        DeviceType(String deviceName, int typeId) {
            this.deviceName = deviceName;
            this.typeId = typeId;
        }

        /**
         * Returns the constant's own identifier, for example "SIREN" for SIREN, which differs from
         * the string returned by getDeviceName. Renaming a constant changes this value.
         */
        public String getDeviceKey() {
            return this.name();
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getTypeId() {
            return typeId;
        }
    }

    /**
     * For every constant, value equals the ordinal: PARTICAO_NENHUMA is 0 and PARTICAO_16 is 16.
     */
    public enum OpcoesParticoes {

        PARTICAO_NENHUMA(0, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_NENHUMA"),
        PARTICAO_1(1, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_1"),
        PARTICAO_2(2, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_2"),
        PARTICAO_3(3, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_3"),
        PARTICAO_4(4, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_4"),
        PARTICAO_5(5, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_5"),
        PARTICAO_6(6, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_6"),
        PARTICAO_7(7, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_7"),
        PARTICAO_8(8, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_8"),
        PARTICAO_9(9, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_9"),
        PARTICAO_10(10, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_10"),
        PARTICAO_11(11, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_11"),
        PARTICAO_12(12, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_12"),
        PARTICAO_13(13, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_13"),
        PARTICAO_14(14, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_14"),
        PARTICAO_15(15, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_15"),
        PARTICAO_16(16, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_PARTICAO_16");

        private final int value;
        private final String nome;

        OpcoesParticoes(int value, String nome) {
            this.value = value;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * Values run from 8 to 11 while ordinals run from 0 to 3, so ordinal() cannot stand in for
     * getValue(). For example, CANAL_RF_10 has ordinal 2 but value 10.
     */
    public enum OpcoesCanalRf {

        CANAL_RF_8(8, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_CANAL_RF_8"),
        CANAL_RF_9(9, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_CANAL_RF_9"),
        CANAL_RF_10(10, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_CANAL_RF_10"),
        CANAL_RF_11(11, "AMT_REMOTO_CONFIG_DISPOSITIVOS_OPCOES_CANAL_RF_11");

        private final int value;
        private final String nome;

        OpcoesCanalRf(int value, String nome) {
            this.value = value;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

}
