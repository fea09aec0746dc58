/*
 * Holds the configuration and reported status of one alarm zone as a mutable bean, plus nested
 * enums that turn raw integer codes into constants that carry a string key. Settings move between
 * instances through copyNonPrivateSettingsFrom, which copies most fields and marks the target
 * updated, and copyAllSettringFrom, which also carries the sensor model and registration flag.
 * resetTo8000DefaultValues writes a fixed default set and clears updated. isMotionSensor derives a
 * flag from sensorType and the first firmware number, while equals and hashCode cover every field
 * after deferring to BaseEntity's versions.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.Arrays;

/**
 * Most settings are kept as raw ints and booleans rather than as the nested enums. The enums'
 * lookup methods are how callers translate those ints, and no method of this class calls them
 * itself, so nothing here checks that a stored int matches any enum value.
 */
public class Zona extends BaseEntity {
    /**
     * Partition codes run as plain sequential numbers, 0 for none and 1 to 4 for A to D. They are
     * not bit flags, unlike the values in ZonePartition9000.
     */
    public static final int PARTICAO_NENHUMA = 0;
    public static final int PARTICAO_A = 0x01;
    public static final int PARTICAO_B = 0x02;
    public static final int PARTICAO_C = 0x03;
    public static final int PARTICAO_D = 0x04;
    /**
     * Zone type codes are sequential from -1 to 8. ZoneType9000 uses single-bit values for similar
     * names, so TIPO_ZONA_24HS is 3 here while TYPE_24_HOUR is 4 there. Keep the two schemes apart
     * when converting.
     */
    public static final int TIPO_ZONA_DESABILITADA = -1;
    public static final int TIPO_ZONA_COMUM = 0;
    public static final int TIPO_ZONA_TEMPORIZADA = 1;
    public static final int TIPO_ZONA_SEGUIDORA = 2;
    public static final int TIPO_ZONA_24HS = 3;
    public static final int TIPO_ZONA_PANICO = 4;
    public static final int TIPO_ZONA_EMERGENCIA_MEDICA = 5;
    public static final int TIPO_ZONA_INCENDIO = 6;
    public static final int TIPO_ZONA_DISPARO_CERCA = 7;
    public static final int TIPO_ZONA_TOQUE_PORTEIRO = 8;
    /**
     * Only the setter writes nome. Both copy methods and the reset leave it alone, so a zone keeps
     * its own name when it takes settings from another.
     */
    private String nome;
    /**
     * Like nome, idZona is never touched by the copy or reset methods, so copying settings between
     * zones does not change which zone an object represents.
     */
    private int idZona;
    /**
     * Raw partition code. The reset writes 0, and equals and hashCode compare it as a plain int.
     */
    private int particao;
    private int tipo;
    /**
     * The reset writes 2, which is also the value Sensibility9000.extractSensibilityOption falls
     * back to for an unknown code.
     */
    private int sensibilidade;
    private int led;
    private int modoOperacao;
    /**
     * Firmware version numbers. isMotionSensor reads only index 0, so any non-null array must have
     * at least one element when that method runs. The reset stores a fresh three-element array of
     * zeros.
     */
    private int[] sensorFirmwareVersion;
    /**
     * Java gives a new instance false here, but the reset writes true, so a freshly constructed
     * zone and a reset zone differ in this flag.
     */
    private boolean ativa;
    private boolean rapida;
    private boolean inteligente;
    private boolean silenciosa;
    private boolean na;
    private boolean chime;
    private boolean stay;
    private boolean tamperSf;
    private boolean desabilitarTamper;
    /**
     * One of only two booleans the reset sets to true; the other is ativa.
     */
    private boolean desabilitarTamperDigital;
    /**
     * Eight parallel flags indexed 1 to 8. They are copied, reset to false, compared and hashed
     * one by one, so adding a ninth means touching every one of those methods.
     */
    private boolean blocoPgm1;
    private boolean blocoPgm2;
    private boolean blocoPgm3;
    private boolean blocoPgm4;
    private boolean blocoPgm5;
    private boolean blocoPgm6;
    private boolean blocoPgm7;
    private boolean blocoPgm8;
    private boolean portaAberta;
    /**
     * The getter and setter for this field drop the "is" prefix: isSensorRegistered() and
     * setSensorRegistered(). Only copyAllSettringFrom copies it, not copyNonPrivateSettingsFrom.
     */
    private boolean isSensorRegistered;
    /**
     * Set to true by copyNonPrivateSettingsFrom and to false by resetTo8000DefaultValues. Because
     * equals compares it, a copy of a zone whose flag is false will not equal its source.
     */
    private boolean updated;
    /**
     * Neither copy method nor the reset touches timed or panic. They change only through their
     * setters, yet they still take part in equals and hashCode.
     */
    private boolean timed;
    private boolean panic;
    /**
     * These status strings are copied by copyNonPrivateSettingsFrom but left untouched by the
     * reset. After a reset they keep whatever they held before, which may be null.
     */
    private String levelSinal;
    private String tipoComunicacao;
    private String statusBateria;
    private String statusSupervisaoSmart;
    private String supervisionSmartFailureStatus;
    private String tamperStatus;
    private String modulacaoStatus;
    /**
     * Null on a new instance. The reset sets NO_SENSOR, and isMotionSensor treats null as not a
     * motion sensor. equals and hashCode handle null here separately from NO_SENSOR, so a null
     * zone and a NO_SENSOR zone are unequal.
     */
    private Zona.SensorModel sensorType;
    private int sensibilityTime;
    private int interconnections;
    private boolean shortDetection;
    private boolean tamperDetection;
    private boolean maskDetection;
    private int smartTime;
    private int openWarningTime;
    private int inactiveWarningTime;
    private boolean inactiveWarningZone;
    private boolean openWarningZone;
    private int numberOfTriggerToBypass;
    private boolean enableAutoBypass;
    /**
     * Eight flags paired with the eight partitions of ZonePartition9000 by index. Like the PGM
     * flags, each one is handled separately in copy, reset, equals and hashCode.
     */
    private boolean armInputPartition1;
    private boolean armInputPartition2;
    private boolean armInputPartition3;
    private boolean armInputPartition4;
    private boolean armInputPartition5;
    private boolean armInputPartition6;
    private boolean armInputPartition7;
    private boolean armInputPartition8;
    private boolean zoneToArmDisarm;
    private boolean allowToArm;
    private boolean allowToStayArm;
    private boolean allowToDisarm;

    /**
     * Leaves every field at the Java default: ints 0, booleans false, references null. That
     * differs from resetTo8000DefaultValues on ativa, desabilitarTamperDigital, sensibilidade,
     * sensorFirmwareVersion and sensorType.
     */
    public Zona() {
    }

    /**
     * Five IVP_8000 models count as motion sensors whatever their firmware. MOTION_DETECTOR and
     * CAMERA_MOTION_DETECTOR count only when the firmware array is present and its first number is
     * at least 3. Every other model, and a null type, gives false. A MOTION_DETECTOR with firmware
     * {2, 9, 0} gives false, while {3, 0, 0} gives true.
     */
    public boolean isMotionSensor() {
        // The null guard comes first because the enum comparisons below would otherwise treat null
        // as "not one of the five" and go on to the firmware branch.
        if (this.sensorType == null) {
            return false;
        } else if (this.sensorType != Zona.SensorModel.IVP_8000_LD && this.sensorType != Zona.SensorModel.IVP_8000_EX && this.sensorType != Zona.SensorModel.IVP_8000_MW_PET && this.sensorType != Zona.SensorModel.IVP_8000_CEILING && this.sensorType != Zona.SensorModel.IVP_8000_PET_DP) {
            // The && chain short-circuits. The firmware array is read only for the two generic
            // detector types, and the null test runs before index 0 is read. An empty array would
            // still throw at index 0.
            return (this.sensorType == Zona.SensorModel.MOTION_DETECTOR || this.sensorType == Zona.SensorModel.CAMERA_MOTION_DETECTOR) && this.sensorFirmwareVersion != null && this.sensorFirmwareVersion[0] >= 3;
        } else {
            return true;
        }
    }

    /**
     * The source must be non-null, because the first field read fails otherwise. Every field is
     * copied except nome, idZona, sensorType, isSensorRegistered, timed and panic, and the target
     * is then flagged updated. Calling it with this as the source leaves all values the same but
     * still sets updated.
     */
    public void copyNonPrivateSettingsFrom(Zona zona) {
        this.particao = zona.particao;
        this.tipo = zona.tipo;
        // Only the array reference is copied, so both zones share one firmware array afterwards.
        // Writing an element through either zone's getter changes both until one of them is given
        // a new array.
        this.sensorFirmwareVersion = zona.sensorFirmwareVersion;
        this.ativa = zona.ativa;
        this.rapida = zona.rapida;
        this.inteligente = zona.inteligente;
        this.silenciosa = zona.silenciosa;
        this.na = zona.na;
        this.chime = zona.chime;
        this.stay = zona.stay;
        this.tamperSf = zona.tamperSf;
        this.desabilitarTamper = zona.desabilitarTamper;
        this.desabilitarTamperDigital = zona.desabilitarTamperDigital;
        this.blocoPgm1 = zona.blocoPgm1;
        this.blocoPgm2 = zona.blocoPgm2;
        this.blocoPgm3 = zona.blocoPgm3;
        this.blocoPgm4 = zona.blocoPgm4;
        this.blocoPgm5 = zona.blocoPgm5;
        this.blocoPgm6 = zona.blocoPgm6;
        this.blocoPgm7 = zona.blocoPgm7;
        this.blocoPgm8 = zona.blocoPgm8;
        this.portaAberta = zona.portaAberta;
        // Strings are immutable, so sharing these references between the two zones is enough to
        // copy them.
        this.levelSinal = zona.levelSinal;
        this.tipoComunicacao = zona.tipoComunicacao;
        this.statusBateria = zona.statusBateria;
        this.statusSupervisaoSmart = zona.statusSupervisaoSmart;
        this.supervisionSmartFailureStatus = zona.supervisionSmartFailureStatus;
        this.tamperStatus = zona.tamperStatus;
        this.modulacaoStatus = zona.modulacaoStatus;
        this.sensibilityTime = zona.sensibilityTime;
        this.interconnections = zona.interconnections;
        this.shortDetection = zona.shortDetection;
        this.tamperDetection = zona.tamperDetection;
        this.maskDetection = zona.maskDetection;
        this.smartTime = zona.smartTime;
        this.openWarningTime = zona.openWarningTime;
        this.inactiveWarningTime = zona.inactiveWarningTime;
        this.inactiveWarningZone = zona.inactiveWarningZone;
        this.openWarningZone = zona.openWarningZone;
        this.numberOfTriggerToBypass = zona.numberOfTriggerToBypass;
        this.enableAutoBypass = zona.enableAutoBypass;
        this.armInputPartition1 = zona.armInputPartition1;
        this.armInputPartition2 = zona.armInputPartition2;
        this.armInputPartition3 = zona.armInputPartition3;
        this.armInputPartition4 = zona.armInputPartition4;
        this.armInputPartition5 = zona.armInputPartition5;
        this.armInputPartition6 = zona.armInputPartition6;
        this.armInputPartition7 = zona.armInputPartition7;
        this.armInputPartition8 = zona.armInputPartition8;
        this.zoneToArmDisarm = zona.zoneToArmDisarm;
        this.allowToArm = zona.allowToArm;
        this.allowToStayArm = zona.allowToStayArm;
        this.allowToDisarm = zona.allowToDisarm;
        this.led = zona.led;
        this.sensibilidade = zona.sensibilidade;
        this.modoOperacao = zona.modoOperacao;
        // Set unconditionally, even when the source's values equal the target's, so callers can
        // tell a copied zone from one that was freshly reset.
        this.updated = true;
    }

    /**
     * Runs the partial copy first, so the target is marked updated, and then adds the sensor model
     * and registration flag. nome, idZona, timed and panic still stay as they were.
     */
    public void copyAllSettringFrom(Zona source) {
        this.copyNonPrivateSettingsFrom(source);
        // Reads through the getter while the partial copy reads fields directly. Both reach the
        // same value unless a subclass overrides getSensorType.
        this.sensorType = source.getSensorType();
        // This goes through the setter, so a subclass override of setSensorRegistered would run
        // here and not during the partial copy.
        this.setSensorRegistered(source.isSensorRegistered);
    }

    /**
     * Writes a fixed set of values through the setters and leaves nome, idZona,
     * isSensorRegistered, timed, panic and the seven status strings untouched. A reset zone
     * therefore keeps its identity and last reported status. isMotionSensor returns false
     * afterwards because sensorType becomes NO_SENSOR.
     */
    public void resetTo8000DefaultValues() {
        this.setParticao(0);
        this.setTipo(0);
        this.setSensibilidade(2);
        this.setLed(0);
        this.setModoOperacao(0);
        // A new array each call, so resetting never changes an array that another zone still
        // shares after a copy.
        this.setSensorFirmwareVersion(new int[]{0, 0, 0});
        this.setAtiva(true);
        this.setRapida(false);
        this.setInteligente(false);
        this.setSilenciosa(false);
        this.setNa(false);
        this.setChime(false);
        this.setStay(false);
        this.setTamperSf(false);
        this.setDesabilitarTamper(false);
        // Stays true after a reset, unlike desabilitarTamper, which goes false. The two flags are
        // independent.
        this.setDesabilitarTamperDigital(true);
        this.setBlocoPgm1(false);
        this.setBlocoPgm2(false);
        this.setBlocoPgm3(false);
        this.setBlocoPgm4(false);
        this.setBlocoPgm5(false);
        this.setBlocoPgm6(false);
        this.setBlocoPgm7(false);
        this.setBlocoPgm8(false);
        this.setPortaAberta(false);
        // Clears the flag that copyNonPrivateSettingsFrom sets, so after a reset isUpdated() is
        // false until the next copy or setUpdated(true).
        this.setUpdated(false);
        // NO_SENSOR rather than null, so after a reset getSensorType() is non-null. NO_SENSOR's id
        // 0 is also what getSensorModelById falls back to.
        this.setSensorType(Zona.SensorModel.NO_SENSOR);
        this.setSensibilityTime(0);
        this.setInterconnections(0);
        this.setShortDetection(false);
        this.setTamperDetection(false);
        this.setMaskDetection(false);
        this.setSmartTime(0);
        this.setOpenWarningTime(0);
        this.setInactiveWarningTime(0);
        this.setInactiveWarningZone(false);
        this.setOpenWarningZone(false);
        this.setNumberOfTriggerToBypass(0);
        this.setEnableAutoBypass(false);
        this.setArmInputPartition1(false);
        this.setArmInputPartition2(false);
        this.setArmInputPartition3(false);
        this.setArmInputPartition4(false);
        this.setArmInputPartition5(false);
        this.setArmInputPartition6(false);
        this.setArmInputPartition7(false);
        this.setArmInputPartition8(false);
        this.setZoneToArmDisarm(false);
        this.setAllowToArm(false);
        this.setAllowToStayArm(false);
        this.setAllowToDisarm(false);
    }

    public String getNome() {
        return this.nome;
    }

    public int getIdZona() {
        return this.idZona;
    }

    public int getParticao() {
        return this.particao;
    }

    public int getTipo() {
        return this.tipo;
    }

    public int getSensibilidade() {
        return this.sensibilidade;
    }

    public int getLed() {
        return this.led;
    }

    public int getModoOperacao() {
        return this.modoOperacao;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this zone's state and its
     * hashCode.
     */
    public int[] getSensorFirmwareVersion() {
        return this.sensorFirmwareVersion;
    }

    public boolean isAtiva() {
        return this.ativa;
    }

    public boolean isRapida() {
        return this.rapida;
    }

    public boolean isInteligente() {
        return this.inteligente;
    }

    public boolean isSilenciosa() {
        return this.silenciosa;
    }

    public boolean isNa() {
        return this.na;
    }

    public boolean isChime() {
        return this.chime;
    }

    public boolean isStay() {
        return this.stay;
    }

    public boolean isTamperSf() {
        return this.tamperSf;
    }

    public boolean isDesabilitarTamper() {
        return this.desabilitarTamper;
    }

    public boolean isDesabilitarTamperDigital() {
        return this.desabilitarTamperDigital;
    }

    public boolean isBlocoPgm1() {
        return this.blocoPgm1;
    }

    public boolean isBlocoPgm2() {
        return this.blocoPgm2;
    }

    public boolean isBlocoPgm3() {
        return this.blocoPgm3;
    }

    public boolean isBlocoPgm4() {
        return this.blocoPgm4;
    }

    public boolean isBlocoPgm5() {
        return this.blocoPgm5;
    }

    public boolean isBlocoPgm6() {
        return this.blocoPgm6;
    }

    public boolean isBlocoPgm7() {
        return this.blocoPgm7;
    }

    public boolean isBlocoPgm8() {
        return this.blocoPgm8;
    }

    public boolean isPortaAberta() {
        return this.portaAberta;
    }

    public boolean isSensorRegistered() {
        return this.isSensorRegistered;
    }

    public boolean isUpdated() {
        return this.updated;
    }

    public boolean isTimed() {
        return this.timed;
    }

    public boolean isPanic() {
        return this.panic;
    }

    public String getLevelSinal() {
        return this.levelSinal;
    }

    public String getTipoComunicacao() {
        return this.tipoComunicacao;
    }

    public String getStatusBateria() {
        return this.statusBateria;
    }

    public String getStatusSupervisaoSmart() {
        return this.statusSupervisaoSmart;
    }

    public String getSupervisionSmartFailureStatus() {
        return this.supervisionSmartFailureStatus;
    }

    public String getTamperStatus() {
        return this.tamperStatus;
    }

    public String getModulacaoStatus() {
        return this.modulacaoStatus;
    }

    public Zona.SensorModel getSensorType() {
        return this.sensorType;
    }

    public int getSensibilityTime() {
        return this.sensibilityTime;
    }

    public int getInterconnections() {
        return this.interconnections;
    }

    public boolean isShortDetection() {
        return this.shortDetection;
    }

    public boolean isTamperDetection() {
        return this.tamperDetection;
    }

    public boolean isMaskDetection() {
        return this.maskDetection;
    }

    public int getSmartTime() {
        return this.smartTime;
    }

    public int getOpenWarningTime() {
        return this.openWarningTime;
    }

    public int getInactiveWarningTime() {
        return this.inactiveWarningTime;
    }

    public boolean isInactiveWarningZone() {
        return this.inactiveWarningZone;
    }

    public boolean isOpenWarningZone() {
        return this.openWarningZone;
    }

    public int getNumberOfTriggerToBypass() {
        return this.numberOfTriggerToBypass;
    }

    public boolean isEnableAutoBypass() {
        return this.enableAutoBypass;
    }

    public boolean isArmInputPartition1() {
        return this.armInputPartition1;
    }

    public boolean isArmInputPartition2() {
        return this.armInputPartition2;
    }

    public boolean isArmInputPartition3() {
        return this.armInputPartition3;
    }

    public boolean isArmInputPartition4() {
        return this.armInputPartition4;
    }

    public boolean isArmInputPartition5() {
        return this.armInputPartition5;
    }

    public boolean isArmInputPartition6() {
        return this.armInputPartition6;
    }

    public boolean isArmInputPartition7() {
        return this.armInputPartition7;
    }

    public boolean isArmInputPartition8() {
        return this.armInputPartition8;
    }

    public boolean isZoneToArmDisarm() {
        return this.zoneToArmDisarm;
    }

    public boolean isAllowToArm() {
        return this.allowToArm;
    }

    public boolean isAllowToStayArm() {
        return this.allowToStayArm;
    }

    public boolean isAllowToDisarm() {
        return this.allowToDisarm;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setIdZona(int idZona) {
        this.idZona = idZona;
    }

    public void setParticao(int particao) {
        this.particao = particao;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setSensibilidade(int sensibilidade) {
        this.sensibilidade = sensibilidade;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public void setModoOperacao(int modoOperacao) {
        this.modoOperacao = modoOperacao;
    }

    /**
     * Keeps the caller's array reference, and the same rule applies: later writes to that array
     * show up in this zone.
     */
    public void setSensorFirmwareVersion(int[] sensorFirmwareVersion) {
        this.sensorFirmwareVersion = sensorFirmwareVersion;
    }

    public void setAtiva(boolean ativa) {
        this.ativa = ativa;
    }

    public void setRapida(boolean rapida) {
        this.rapida = rapida;
    }

    public void setInteligente(boolean inteligente) {
        this.inteligente = inteligente;
    }

    public void setSilenciosa(boolean silenciosa) {
        this.silenciosa = silenciosa;
    }

    public void setNa(boolean na) {
        this.na = na;
    }

    public void setChime(boolean chime) {
        this.chime = chime;
    }

    public void setStay(boolean stay) {
        this.stay = stay;
    }

    public void setTamperSf(boolean tamperSf) {
        this.tamperSf = tamperSf;
    }

    public void setDesabilitarTamper(boolean desabilitarTamper) {
        this.desabilitarTamper = desabilitarTamper;
    }

    public void setDesabilitarTamperDigital(boolean desabilitarTamperDigital) {
        this.desabilitarTamperDigital = desabilitarTamperDigital;
    }

    public void setBlocoPgm1(boolean blocoPgm1) {
        this.blocoPgm1 = blocoPgm1;
    }

    public void setBlocoPgm2(boolean blocoPgm2) {
        this.blocoPgm2 = blocoPgm2;
    }

    public void setBlocoPgm3(boolean blocoPgm3) {
        this.blocoPgm3 = blocoPgm3;
    }

    public void setBlocoPgm4(boolean blocoPgm4) {
        this.blocoPgm4 = blocoPgm4;
    }

    public void setBlocoPgm5(boolean blocoPgm5) {
        this.blocoPgm5 = blocoPgm5;
    }

    public void setBlocoPgm6(boolean blocoPgm6) {
        this.blocoPgm6 = blocoPgm6;
    }

    public void setBlocoPgm7(boolean blocoPgm7) {
        this.blocoPgm7 = blocoPgm7;
    }

    public void setBlocoPgm8(boolean blocoPgm8) {
        this.blocoPgm8 = blocoPgm8;
    }

    public void setPortaAberta(boolean portaAberta) {
        this.portaAberta = portaAberta;
    }

    public void setSensorRegistered(boolean isSensorRegistered) {
        this.isSensorRegistered = isSensorRegistered;
    }

    /**
     * Writing this changes equals and hashCode results, just like a real setting would.
     */
    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setTimed(boolean timed) {
        this.timed = timed;
    }

    public void setPanic(boolean panic) {
        this.panic = panic;
    }

    public void setLevelSinal(String levelSinal) {
        this.levelSinal = levelSinal;
    }

    public void setTipoComunicacao(String tipoComunicacao) {
        this.tipoComunicacao = tipoComunicacao;
    }

    public void setStatusBateria(String statusBateria) {
        this.statusBateria = statusBateria;
    }

    public void setStatusSupervisaoSmart(String statusSupervisaoSmart) {
        this.statusSupervisaoSmart = statusSupervisaoSmart;
    }

    public void setSupervisionSmartFailureStatus(String supervisionSmartFailureStatus) {
        this.supervisionSmartFailureStatus = supervisionSmartFailureStatus;
    }

    public void setTamperStatus(String tamperStatus) {
        this.tamperStatus = tamperStatus;
    }

    public void setModulacaoStatus(String modulacaoStatus) {
        this.modulacaoStatus = modulacaoStatus;
    }

    public void setSensorType(Zona.SensorModel sensorType) {
        this.sensorType = sensorType;
    }

    public void setSensibilityTime(int sensibilityTime) {
        this.sensibilityTime = sensibilityTime;
    }

    public void setInterconnections(int interconnections) {
        this.interconnections = interconnections;
    }

    public void setShortDetection(boolean shortDetection) {
        this.shortDetection = shortDetection;
    }

    public void setTamperDetection(boolean tamperDetection) {
        this.tamperDetection = tamperDetection;
    }

    public void setMaskDetection(boolean maskDetection) {
        this.maskDetection = maskDetection;
    }

    public void setSmartTime(int smartTime) {
        this.smartTime = smartTime;
    }

    public void setOpenWarningTime(int openWarningTime) {
        this.openWarningTime = openWarningTime;
    }

    public void setInactiveWarningTime(int inactiveWarningTime) {
        this.inactiveWarningTime = inactiveWarningTime;
    }

    public void setInactiveWarningZone(boolean inactiveWarningZone) {
        this.inactiveWarningZone = inactiveWarningZone;
    }

    public void setOpenWarningZone(boolean openWarningZone) {
        this.openWarningZone = openWarningZone;
    }

    public void setNumberOfTriggerToBypass(int numberOfTriggerToBypass) {
        this.numberOfTriggerToBypass = numberOfTriggerToBypass;
    }

    public void setEnableAutoBypass(boolean enableAutoBypass) {
        this.enableAutoBypass = enableAutoBypass;
    }

    public void setArmInputPartition1(boolean armInputPartition1) {
        this.armInputPartition1 = armInputPartition1;
    }

    public void setArmInputPartition2(boolean armInputPartition2) {
        this.armInputPartition2 = armInputPartition2;
    }

    public void setArmInputPartition3(boolean armInputPartition3) {
        this.armInputPartition3 = armInputPartition3;
    }

    public void setArmInputPartition4(boolean armInputPartition4) {
        this.armInputPartition4 = armInputPartition4;
    }

    public void setArmInputPartition5(boolean armInputPartition5) {
        this.armInputPartition5 = armInputPartition5;
    }

    public void setArmInputPartition6(boolean armInputPartition6) {
        this.armInputPartition6 = armInputPartition6;
    }

    public void setArmInputPartition7(boolean armInputPartition7) {
        this.armInputPartition7 = armInputPartition7;
    }

    public void setArmInputPartition8(boolean armInputPartition8) {
        this.armInputPartition8 = armInputPartition8;
    }

    public void setZoneToArmDisarm(boolean zoneToArmDisarm) {
        this.zoneToArmDisarm = zoneToArmDisarm;
    }

    public void setAllowToArm(boolean allowToArm) {
        this.allowToArm = allowToArm;
    }

    public void setAllowToStayArm(boolean allowToStayArm) {
        this.allowToStayArm = allowToStayArm;
    }

    public void setAllowToDisarm(boolean allowToDisarm) {
        this.allowToDisarm = allowToDisarm;
    }

    /**
     * Part of the equals pattern. A subclass can override this to accept only its own type, which
     * makes equals return false in both directions between a plain Zona and that subclass.
     */
    protected boolean canEqual(Object other) {
        return other instanceof Zona;
    }

    /**
     * The checks go from cheap to costly: identity, type, the canEqual handshake, BaseEntity's
     * equals, then every primitive field, and last the reference fields with null-safe comparison.
     * The first mismatch returns false. The field set matches hashCode exactly, so equal zones
     * always hash the same.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Zona)) {
            return false;
        } else {
            Zona other = (Zona)o;
            // The canEqual check is called on the other object with this as the argument, so a
            // subclass that narrows canEqual can refuse equality even when this is a plain Zona.
            if (!other.canEqual(this)) {
                return false;
            } else if (!super.equals(o)) {
                return false;
            } else if (this.getIdZona() != other.getIdZona()) {
                return false;
            } else if (this.getParticao() != other.getParticao()) {
                return false;
            } else if (this.getTipo() != other.getTipo()) {
                return false;
            } else if (this.getSensibilidade() != other.getSensibilidade()) {
                return false;
            } else if (this.getLed() != other.getLed()) {
                return false;
            } else if (this.getModoOperacao() != other.getModoOperacao()) {
                return false;
            } else if (this.isAtiva() != other.isAtiva()) {
                return false;
            } else if (this.isRapida() != other.isRapida()) {
                return false;
            } else if (this.isInteligente() != other.isInteligente()) {
                return false;
            } else if (this.isSilenciosa() != other.isSilenciosa()) {
                return false;
            } else if (this.isNa() != other.isNa()) {
                return false;
            } else if (this.isChime() != other.isChime()) {
                return false;
            } else if (this.isStay() != other.isStay()) {
                return false;
            } else if (this.isTamperSf() != other.isTamperSf()) {
                return false;
            } else if (this.isDesabilitarTamper() != other.isDesabilitarTamper()) {
                return false;
            } else if (this.isDesabilitarTamperDigital() != other.isDesabilitarTamperDigital()) {
                return false;
            } else if (this.isBlocoPgm1() != other.isBlocoPgm1()) {
                return false;
            } else if (this.isBlocoPgm2() != other.isBlocoPgm2()) {
                return false;
            } else if (this.isBlocoPgm3() != other.isBlocoPgm3()) {
                return false;
            } else if (this.isBlocoPgm4() != other.isBlocoPgm4()) {
                return false;
            } else if (this.isBlocoPgm5() != other.isBlocoPgm5()) {
                return false;
            } else if (this.isBlocoPgm6() != other.isBlocoPgm6()) {
                return false;
            } else if (this.isBlocoPgm7() != other.isBlocoPgm7()) {
                return false;
            } else if (this.isBlocoPgm8() != other.isBlocoPgm8()) {
                return false;
            } else if (this.isPortaAberta() != other.isPortaAberta()) {
                return false;
            } else if (this.isSensorRegistered() != other.isSensorRegistered()) {
                // Both the registration flag and updated are compared. A zone and a copy made by
                // copyNonPrivateSettingsFrom differ here unless the source was already updated,
                // and they also differ if their registration flags differ.
                return false;
            } else if (this.isUpdated() != other.isUpdated()) {
                return false;
            } else if (this.isTimed() != other.isTimed()) {
                return false;
            } else if (this.isPanic() != other.isPanic()) {
                return false;
            } else if (this.getSensibilityTime() != other.getSensibilityTime()) {
                return false;
            } else if (this.getInterconnections() != other.getInterconnections()) {
                return false;
            } else if (this.isShortDetection() != other.isShortDetection()) {
                return false;
            } else if (this.isTamperDetection() != other.isTamperDetection()) {
                return false;
            } else if (this.isMaskDetection() != other.isMaskDetection()) {
                return false;
            } else if (this.getSmartTime() != other.getSmartTime()) {
                return false;
            } else if (this.getOpenWarningTime() != other.getOpenWarningTime()) {
                return false;
            } else if (this.getInactiveWarningTime() != other.getInactiveWarningTime()) {
                return false;
            } else if (this.isInactiveWarningZone() != other.isInactiveWarningZone()) {
                return false;
            } else if (this.isOpenWarningZone() != other.isOpenWarningZone()) {
                return false;
            } else if (this.getNumberOfTriggerToBypass() != other.getNumberOfTriggerToBypass()) {
                return false;
            } else if (this.isEnableAutoBypass() != other.isEnableAutoBypass()) {
                return false;
            } else if (this.isArmInputPartition1() != other.isArmInputPartition1()) {
                return false;
            } else if (this.isArmInputPartition2() != other.isArmInputPartition2()) {
                return false;
            } else if (this.isArmInputPartition3() != other.isArmInputPartition3()) {
                return false;
            } else if (this.isArmInputPartition4() != other.isArmInputPartition4()) {
                return false;
            } else if (this.isArmInputPartition5() != other.isArmInputPartition5()) {
                return false;
            } else if (this.isArmInputPartition6() != other.isArmInputPartition6()) {
                return false;
            } else if (this.isArmInputPartition7() != other.isArmInputPartition7()) {
                return false;
            } else if (this.isArmInputPartition8() != other.isArmInputPartition8()) {
                return false;
            } else if (this.isZoneToArmDisarm() != other.isZoneToArmDisarm()) {
                return false;
            } else if (this.isAllowToArm() != other.isAllowToArm()) {
                return false;
            } else if (this.isAllowToStayArm() != other.isAllowToStayArm()) {
                return false;
            } else if (this.isAllowToDisarm() != other.isAllowToDisarm()) {
                return false;
            } else {
                // Two null names count as equal, and a null name never equals a non-null one. The
                // same pattern repeats for every String field and for sensorType below.
                Object this$nome = this.getNome();
                Object other$nome = other.getNome();
                if (this$nome == null) {
                    if (other$nome != null) {
                        return false;
                    }
                } else if (!this$nome.equals(other$nome)) {
                    return false;
                }

                // Compares the arrays element by element, so two separate {3, 0, 0} arrays match.
                // Two null arrays are equal, and a null array never equals a non-null one.
                if (!Arrays.equals(this.getSensorFirmwareVersion(), other.getSensorFirmwareVersion())) {
                    return false;
                } else {
                    Object this$levelSinal = this.getLevelSinal();
                    Object other$levelSinal = other.getLevelSinal();
                    if (this$levelSinal == null) {
                        if (other$levelSinal != null) {
                            return false;
                        }
                    } else if (!this$levelSinal.equals(other$levelSinal)) {
                        return false;
                    }

                    // The labeled block expresses the same null-safe test in another shape: break
                    // means the values match and the check goes on, and falling through to return
                    // false means they differ.
                    tipoComunicacaoCheck: {
                        Object this$tipoComunicacao = this.getTipoComunicacao();
                        Object other$tipoComunicacao = other.getTipoComunicacao();
                        if (this$tipoComunicacao == null) {
                            if (other$tipoComunicacao == null) {
                                break tipoComunicacaoCheck;
                            }
                        } else if (this$tipoComunicacao.equals(other$tipoComunicacao)) {
                            break tipoComunicacaoCheck;
                        }

                        return false;
                    }

                    Object this$statusBateria = this.getStatusBateria();
                    Object other$statusBateria = other.getStatusBateria();
                    if (this$statusBateria == null) {
                        if (other$statusBateria != null) {
                            return false;
                        }
                    } else if (!this$statusBateria.equals(other$statusBateria)) {
                        return false;
                    }

                    statusSupervisaoSmartCheck: {
                        Object this$statusSupervisaoSmart = this.getStatusSupervisaoSmart();
                        Object other$statusSupervisaoSmart = other.getStatusSupervisaoSmart();
                        if (this$statusSupervisaoSmart == null) {
                            if (other$statusSupervisaoSmart == null) {
                                break statusSupervisaoSmartCheck;
                            }
                        } else if (this$statusSupervisaoSmart.equals(other$statusSupervisaoSmart)) {
                            break statusSupervisaoSmartCheck;
                        }

                        return false;
                    }

                    supervisionSmartFailureStatusCheck: {
                        Object this$supervisionSmartFailureStatus = this.getSupervisionSmartFailureStatus();
                        Object other$supervisionSmartFailureStatus = other.getSupervisionSmartFailureStatus();
                        if (this$supervisionSmartFailureStatus == null) {
                            if (other$supervisionSmartFailureStatus == null) {
                                break supervisionSmartFailureStatusCheck;
                            }
                        } else if (this$supervisionSmartFailureStatus.equals(other$supervisionSmartFailureStatus)) {
                            break supervisionSmartFailureStatusCheck;
                        }

                        return false;
                    }

                    Object this$tamperStatus = this.getTamperStatus();
                    Object other$tamperStatus = other.getTamperStatus();
                    if (this$tamperStatus == null) {
                        if (other$tamperStatus != null) {
                            return false;
                        }
                    } else if (!this$tamperStatus.equals(other$tamperStatus)) {
                        return false;
                    }

                    modulacaoStatusCheck: {
                        Object this$modulacaoStatus = this.getModulacaoStatus();
                        Object other$modulacaoStatus = other.getModulacaoStatus();
                        if (this$modulacaoStatus == null) {
                            if (other$modulacaoStatus == null) {
                                break modulacaoStatusCheck;
                            }
                        } else if (this$modulacaoStatus.equals(other$modulacaoStatus)) {
                            break modulacaoStatusCheck;
                        }

                        return false;
                    }

                    // SensorModel is an enum, so equals here is identity, and null is handled by
                    // the branch before it.
                    Object this$sensorType = this.getSensorType();
                    Object other$sensorType = other.getSensorType();
                    if (this$sensorType == null) {
                        if (other$sensorType != null) {
                            return false;
                        }
                    } else if (!this$sensorType.equals(other$sensorType)) {
                        return false;
                    }

                    return true;
                }
            }
        }
    }

    /**
     * Folds every field compared by equals into one int, starting from BaseEntity's hash and
     * multiplying by 59 before each step. Overflow just wraps, as Java int arithmetic does. The
     * aim is only that equal zones give equal results.
     */
    public int hashCode() {
        int PRIME = 59;
        // Starting from the superclass hash keeps this consistent with equals, which also requires
        // BaseEntity's equals to hold.
        int result = super.hashCode();
        // Int fields are added as they are, so for example a zone id of 7 adds 7 after the running
        // total is multiplied by 59.
        result = result * 59 + this.getIdZona();
        result = result * 59 + this.getParticao();
        result = result * 59 + this.getTipo();
        result = result * 59 + this.getSensibilidade();
        result = result * 59 + this.getLed();
        result = result * 59 + this.getModoOperacao();
        // Booleans contribute 79 for true and 97 for false, so a flag that flips changes the
        // result rather than adding zero.
        result = result * 59 + (this.isAtiva() ? 79 : 97);
        result = result * 59 + (this.isRapida() ? 79 : 97);
        result = result * 59 + (this.isInteligente() ? 79 : 97);
        result = result * 59 + (this.isSilenciosa() ? 79 : 97);
        result = result * 59 + (this.isNa() ? 79 : 97);
        result = result * 59 + (this.isChime() ? 79 : 97);
        result = result * 59 + (this.isStay() ? 79 : 97);
        result = result * 59 + (this.isTamperSf() ? 79 : 97);
        result = result * 59 + (this.isDesabilitarTamper() ? 79 : 97);
        result = result * 59 + (this.isDesabilitarTamperDigital() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm1() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm2() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm3() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm4() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm5() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm6() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm7() ? 79 : 97);
        result = result * 59 + (this.isBlocoPgm8() ? 79 : 97);
        result = result * 59 + (this.isPortaAberta() ? 79 : 97);
        result = result * 59 + (this.isSensorRegistered() ? 79 : 97);
        result = result * 59 + (this.isUpdated() ? 79 : 97);
        result = result * 59 + (this.isTimed() ? 79 : 97);
        result = result * 59 + (this.isPanic() ? 79 : 97);
        result = result * 59 + this.getSensibilityTime();
        result = result * 59 + this.getInterconnections();
        result = result * 59 + (this.isShortDetection() ? 79 : 97);
        result = result * 59 + (this.isTamperDetection() ? 79 : 97);
        result = result * 59 + (this.isMaskDetection() ? 79 : 97);
        result = result * 59 + this.getSmartTime();
        result = result * 59 + this.getOpenWarningTime();
        result = result * 59 + this.getInactiveWarningTime();
        result = result * 59 + (this.isInactiveWarningZone() ? 79 : 97);
        result = result * 59 + (this.isOpenWarningZone() ? 79 : 97);
        result = result * 59 + this.getNumberOfTriggerToBypass();
        result = result * 59 + (this.isEnableAutoBypass() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition1() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition2() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition3() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition4() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition5() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition6() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition7() ? 79 : 97);
        result = result * 59 + (this.isArmInputPartition8() ? 79 : 97);
        result = result * 59 + (this.isZoneToArmDisarm() ? 79 : 97);
        result = result * 59 + (this.isAllowToArm() ? 79 : 97);
        result = result * 59 + (this.isAllowToStayArm() ? 79 : 97);
        result = result * 59 + (this.isAllowToDisarm() ? 79 : 97);
        Object $nome = this.getNome();
        // A null reference contributes the constant 43, otherwise the object's own hashCode. This
        // matches equals treating two nulls as equal.
        result = result * 59 + ($nome == null ? 43 : $nome.hashCode());
        // Hashes the array by content, consistent with the Arrays.equals test in equals. A null
        // array gives 0.
        result = result * 59 + Arrays.hashCode(this.getSensorFirmwareVersion());
        Object $levelSinal = this.getLevelSinal();
        result = result * 59 + ($levelSinal == null ? 43 : $levelSinal.hashCode());
        Object $tipoComunicacao = this.getTipoComunicacao();
        result = result * 59 + ($tipoComunicacao == null ? 43 : $tipoComunicacao.hashCode());
        Object $statusBateria = this.getStatusBateria();
        result = result * 59 + ($statusBateria == null ? 43 : $statusBateria.hashCode());
        Object $statusSupervisaoSmart = this.getStatusSupervisaoSmart();
        result = result * 59 + ($statusSupervisaoSmart == null ? 43 : $statusSupervisaoSmart.hashCode());
        Object $supervisionSmartFailureStatus = this.getSupervisionSmartFailureStatus();
        result = result * 59 + ($supervisionSmartFailureStatus == null ? 43 : $supervisionSmartFailureStatus.hashCode());
        Object $tamperStatus = this.getTamperStatus();
        result = result * 59 + ($tamperStatus == null ? 43 : $tamperStatus.hashCode());
        Object $modulacaoStatus = this.getModulacaoStatus();
        result = result * 59 + ($modulacaoStatus == null ? 43 : $modulacaoStatus.hashCode());
        Object $sensorType = this.getSensorType();
        result = result * 59 + ($sensorType == null ? 43 : $sensorType.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order. The firmware array is printed by content, for
     * example [3, 0, 0], and sensorType by its enum name. BaseEntity's state is not included.
     */
    public String toString() {
        return "Zona(nome=" + this.getNome() + ", idZona=" + this.getIdZona() + ", particao=" + this.getParticao() + ", tipo=" + this.getTipo() + ", sensibilidade=" + this.getSensibilidade() + ", led=" + this.getLed() + ", modoOperacao=" + this.getModoOperacao() + ", sensorFirmwareVersion=" + Arrays.toString(this.getSensorFirmwareVersion()) + ", ativa=" + this.isAtiva() + ", rapida=" + this.isRapida() + ", inteligente=" + this.isInteligente() + ", silenciosa=" + this.isSilenciosa() + ", na=" + this.isNa() + ", chime=" + this.isChime() + ", stay=" + this.isStay() + ", tamperSf=" + this.isTamperSf() + ", desabilitarTamper=" + this.isDesabilitarTamper() + ", desabilitarTamperDigital=" + this.isDesabilitarTamperDigital() + ", blocoPgm1=" + this.isBlocoPgm1() + ", blocoPgm2=" + this.isBlocoPgm2() + ", blocoPgm3=" + this.isBlocoPgm3() + ", blocoPgm4=" + this.isBlocoPgm4() + ", blocoPgm5=" + this.isBlocoPgm5() + ", blocoPgm6=" + this.isBlocoPgm6() + ", blocoPgm7=" + this.isBlocoPgm7() + ", blocoPgm8=" + this.isBlocoPgm8() + ", portaAberta=" + this.isPortaAberta() + ", isSensorRegistered=" + this.isSensorRegistered() + ", updated=" + this.isUpdated() + ", timed=" + this.isTimed() + ", panic=" + this.isPanic() + ", levelSinal=" + this.getLevelSinal() + ", tipoComunicacao=" + this.getTipoComunicacao() + ", statusBateria=" + this.getStatusBateria() + ", statusSupervisaoSmart=" + this.getStatusSupervisaoSmart() + ", supervisionSmartFailureStatus=" + this.getSupervisionSmartFailureStatus() + ", tamperStatus=" + this.getTamperStatus() + ", modulacaoStatus=" + this.getModulacaoStatus() + ", sensorType=" + this.getSensorType() + ", sensibilityTime=" + this.getSensibilityTime() + ", interconnections=" + this.getInterconnections() + ", shortDetection=" + this.isShortDetection() + ", tamperDetection=" + this.isTamperDetection() + ", maskDetection=" + this.isMaskDetection() + ", smartTime=" + this.getSmartTime() + ", openWarningTime=" + this.getOpenWarningTime() + ", inactiveWarningTime=" + this.getInactiveWarningTime() + ", inactiveWarningZone=" + this.isInactiveWarningZone() + ", openWarningZone=" + this.isOpenWarningZone() + ", numberOfTriggerToBypass=" + this.getNumberOfTriggerToBypass() + ", enableAutoBypass=" + this.isEnableAutoBypass() + ", armInputPartition1=" + this.isArmInputPartition1() + ", armInputPartition2=" + this.isArmInputPartition2() + ", armInputPartition3=" + this.isArmInputPartition3() + ", armInputPartition4=" + this.isArmInputPartition4() + ", armInputPartition5=" + this.isArmInputPartition5() + ", armInputPartition6=" + this.isArmInputPartition6() + ", armInputPartition7=" + this.isArmInputPartition7() + ", armInputPartition8=" + this.isArmInputPartition8() + ", zoneToArmDisarm=" + this.isZoneToArmDisarm() + ", allowToArm=" + this.isAllowToArm() + ", allowToStayArm=" + this.isAllowToStayArm() + ", allowToDisarm=" + this.isAllowToDisarm() + ")";
    }

    /**
     * Maps numeric sensor ids to constants, each carrying a description key string. The ids are
     * unique, so at most one constant matches any id, and declaration order does not affect
     * lookups.
     */
    public static enum SensorModel {
        /**
         * Id 0, and the value getSensorModelById returns for any id without a match.
         */
        NO_SENSOR(0, "AMT_REMOTO_SETORES_NO_DEVICE"),
        DOOR_SENSOR(80, "AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_SENSOR_PORTA"),
        MOTION_DETECTOR(81, "AMT_REMOTO_SETORES_MOTION_SENSOR"),
        CAMERA_MOTION_DETECTOR(82, "AMT_REMOTO_SETORES_CAMERA_MOTION_SENSOR"),
        BARRIER_DETECTOR(83, "AMT_REMOTO_SETORES_BARREIRA_SENSOR"),
        DFS_8000(84, "AMT_REMOTO_SETORES_DFS_8000"),
        XAS_8000_G2(85, "AMT_REMOTO_SETORES_XAS_8000_G2"),
        /**
         * These five are the models isMotionSensor accepts without looking at firmware. IP_CAMERA
         * sits in the same id range but is not among them.
         */
        IVP_8000_EX(128, "AMT_REMOTO_SETORES_IVP_8000_EX_SENSOR"),
        IVP_8000_LD(129, "AMT_REMOTO_SETORES_IVP_8000_LD_SENSOR"),
        IVP_8000_MW_PET(130, "AMT_REMOTO_SETORES_IVP_8000_MW_PET_SENSOR"),
        IVP_8000_PET_DP(131, "AMT_REMOTO_SETORES_IVP_8000_PET_DP"),
        IVP_8000_CEILING(132, "AMT_REMOTO_SETORES_IVP_8000_CEILING"),
        IP_CAMERA(138, "AMT_REMOTO_SETORES_IP_CAMERA"),
        /**
         * The three low ids come last in declaration order. values() returns them in that order,
         * so any code that lists the models shows them after IP_CAMERA.
         */
        IVP_1000_SMART(1, "AMT_REMOTO_SETORES_IVP"),
        XAS_SMART(2, "AMT_REMOTO_SETORES_XAS"),
        UNSUPERVISED(3, "AMT_REMOTO_SETORES_UNSUPERVISED");

        /**
         * Package-visible final fields. Code outside the package reads them through getId and
         * getDescription.
         */
        final int id;
        final String description;

        private SensorModel(int id, String description) {
            this.id = id;
            this.description = description;
        }

        /**
         * Linear search over values(), which returns a new array on each call, so the cost grows
         * with the number of constants. An unknown id never throws: getSensorModelById(200)
         * returns NO_SENSOR, and getSensorModelById(131) returns IVP_8000_PET_DP.
         */
        public static Zona.SensorModel getSensorModelById(int id) {
            Zona.SensorModel[] models = values();
            int count = models.length;

            for(int i = 0; i < count; ++i) {
                Zona.SensorModel model = models[i];
                if (model.getId() == id) {
                    return model;
                }
            }

            // Falling back to NO_SENSOR hides an unknown id, and an unknown id looks the same as 0
            // to the caller.
            return NO_SENSOR;
        }

        public int getId() {
            return this.id;
        }

        public String getDescription() {
            return this.description;
        }
    }

    /**
     * Four sensitivity options valued 0 to 3, each with a name key string. The value is the raw
     * int that can be stored in the zone's sensibilidade field.
     */
    public static enum Sensibility9000 {
        OPTION_0(0, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_0"),
        OPTION_1(1, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_1"),
        OPTION_2(2, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_2"),
        OPTION_3(3, "AMT_REMOTO_SETORES_SENSIBILIDADE_OPCAO_3");

        private final int value;
        private final String nameKey;

        private Sensibility9000(int value, String nameKey) {
            this.value = value;
            this.nameKey = nameKey;
        }

        public int getValue() {
            return this.value;
        }

        public String getNameKey() {
            return this.nameKey;
        }

        /**
         * Exact match on value with a linear scan. Any value outside 0 to 3 falls back to
         * OPTION_2, so extractSensibilityOption(9) and extractSensibilityOption(2) both return
         * OPTION_2.
         */
        public static Zona.Sensibility9000 extractSensibilityOption(int value) {
            Zona.Sensibility9000[] options = values();
            int count = options.length;

            for(int i = 0; i < count; ++i) {
                Zona.Sensibility9000 sensibility = options[i];
                if (sensibility.value == value) {
                    return sensibility;
                }
            }

            // OPTION_2 has value 2, the same number resetTo8000DefaultValues writes into
            // sensibilidade, so a reset zone and an unknown code map to the same option.
            return OPTION_2;
        }
    }

    /**
     * Three connection modes valued 0 to 2. The value corresponds to the raw int kept in the
     * zone's interconnections field.
     */
    public static enum Interconnections {
        SIMPLE(0, "AMT_REMOTO_SETORES_ZONE_TYPE_9000_SIMPLE"),
        DOUBLE(1, "AMT_REMOTO_SETORES_ZONE_TYPE_9000_DOUBLE"),
        PARALLEL_DOUBLE(2, "AMT_REMOTO_SETORES_ZONE_TYPE_9000_PARALLEL_DOUBLE");

        final int value;
        final String nameKey;

        private Interconnections(int value, String nameKey) {
            this.value = value;
            this.nameKey = nameKey;
        }

        /**
         * Exact match over the three constants. Anything else, including negative numbers, gives
         * SIMPLE, so extractZoneInterconnections(5) returns SIMPLE just as
         * extractZoneInterconnections(0) does.
         */
        public static Zona.Interconnections extractZoneInterconnections(int value) {
            Zona.Interconnections[] options = values();
            int count = options.length;

            for(int i = 0; i < count; ++i) {
                Zona.Interconnections zoneInter = options[i];
                if (zoneInter.value == value) {
                    return zoneInter;
                }
            }

            // SIMPLE has value 0, which is what both the constructor default and the reset leave
            // in interconnections.
            return SIMPLE;
        }

        public int getValue() {
            return this.value;
        }

        public String getNameKey() {
            return this.nameKey;
        }
    }

    /**
     * Each partition 1 to 8 carries a single-bit value equal to 1 shifted left by partition minus
     * 1. PARTITION_3 has value 4 and PARTITION_8 has 128. WITHOUT_PARTITION is 0 on both sides.
     */
    public static enum ZonePartition9000 {
        /**
         * Fallback for both lookups, so any unmatched input maps to partition 0.
         */
        WITHOUT_PARTITION(0, 0),
        PARTITION_1(1, 1),
        PARTITION_2(2, 2),
        PARTITION_3(4, 3),
        PARTITION_4(8, 4),
        PARTITION_5(16, 5),
        PARTITION_6(32, 6),
        PARTITION_7(64, 7),
        PARTITION_8(128, 8);

        final int value;
        final int partition;

        private ZonePartition9000(int value, int partition) {
            this.value = value;
            this.partition = partition;
        }

        /**
         * Matches the whole value exactly, so only one set bit or zero is recognized. A mask
         * naming two partitions, such as 3 for partitions 1 and 2, matches nothing and returns
         * WITHOUT_PARTITION. Callers holding a multi-bit mask must split it first.
         */
        public static Zona.ZonePartition9000 extractParitionByValue(int value) {
            Zona.ZonePartition9000[] partitions = values();
            int count = partitions.length;

            for(int i = 0; i < count; ++i) {
                Zona.ZonePartition9000 partition9000 = partitions[i];
                if (partition9000.value == value) {
                    return partition9000;
                }
            }

            // An unknown mask gives the same result as an explicit 0, so the caller cannot tell
            // the two apart from the return value.
            return WITHOUT_PARTITION;
        }

        /**
         * Looks up by the 1-based partition number instead of the bit value. An index of 5 returns
         * PARTITION_5, whose value is 16, and any index outside 0 to 8 returns WITHOUT_PARTITION.
         */
        public static Zona.ZonePartition9000 extractParitionByPartitionIndex(int index) {
            Zona.ZonePartition9000[] partitions = values();
            int count = partitions.length;

            for(int i = 0; i < count; ++i) {
                Zona.ZonePartition9000 partition9000 = partitions[i];
                if (partition9000.partition == index) {
                    return partition9000;
                }
            }

            return WITHOUT_PARTITION;
        }

        public int getValue() {
            return this.value;
        }

        public int getPartition() {
            return this.partition;
        }
    }

    /**
     * Zone types keyed by single-bit values, with TYPE_COMMON at 0. These numbers differ from the
     * sequential TIPO_ZONA constants at the top of the class beyond the first three entries.
     */
    public static enum ZoneType9000 {
        /**
         * Value 0 and the fallback for unknown codes. TIPO_ZONA_COMUM is also 0, so this is the
         * one entry whose number matches in both schemes without conversion.
         */
        TYPE_COMMON(0, "AMT_REMOTO_SETORES_TIPO_COMUM"),
        TYPE_TIMED(1, "AMT_REMOTO_SETORES_TIPO_TEMPORIZADA"),
        TYPE_FOLLOW(2, "AMT_REMOTO_SETORES_TIPO_SEGUIDORA"),
        TYPE_24_HOUR(4, "AMT_REMOTO_SETORES_TIPO_24_HORAS"),
        TYPE_PANIC(8, "AMT_REMOTO_SETORES_TIPO_PANICO"),
        TYPE_MEDICAL(16, "AMT_REMOTO_SETORES_TIPO_EMERGENCIA_MEDICA"),
        TYPE_FIRE(32, "AMT_REMOTO_SETORES_TIPO_INCENDIO"),
        TYPE_ELECTRIC_FENCE(64, "AMT_REMOTO_SETORES_TIPO_DISPARO_CERCA"),
        TYPE_INTERCOM_RING(128, "AMT_REMOTO_SETORES_TIPO_TOQUE_PORTEIRO");

        final int value;
        final String nameKey;

        private ZoneType9000(int value, String nameKey) {
            this.value = value;
            this.nameKey = nameKey;
        }

        /**
         * Exact match by linear scan. A value combining bits, such as 12, or a sequential code
         * like 3, matches nothing and returns TYPE_COMMON. extractZoneType9000(8) returns
         * TYPE_PANIC.
         */
        public static Zona.ZoneType9000 extractZoneType9000(int value) {
            Zona.ZoneType9000[] types = values();
            int count = types.length;

            for(int i = 0; i < count; ++i) {
                Zona.ZoneType9000 type9000 = types[i];
                if (type9000.value == value) {
                    return type9000;
                }
            }

            // Falling back to TYPE_COMMON means a bad or combined code reads as an ordinary zone
            // instead of raising an error.
            return TYPE_COMMON;
        }

        public int getValue() {
            return this.value;
        }

        public String getNameKey() {
            return this.nameKey;
        }
    }
}
