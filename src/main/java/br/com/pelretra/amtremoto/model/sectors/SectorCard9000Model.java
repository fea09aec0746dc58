/*
 * Wraps one zone entity of an AMT 9000 panel and turns its numeric zone id into card text and into
 * rules for which settings a sensor card offers. The id decides the zone's band: 1 to 160 are
 * bus-device zones, 161 to 240 are XAR 9000 wireless zones, and 241 to 244 are IP camera zones.
 * Bus zones are further split into panel, XAT and XEZ groups and into paired low and high zones
 * through a fixed lookup map. Setters and getters write straight through to the wrapped entity,
 * which getZoneEntityWithUpdatedData hands back. The cached id and sensor model change only in the
 * constructor and in updateZoneEntity.
 */
package br.com.pelretra.amtremoto.model.sectors;

import br.com.pelretra.amtremoto.enums.sensorSetting.SensibilitySetting;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.entity.Zona.Interconnections;
import br.com.pelretra.amtremotomodel.model.entity.Zona.SensorModel;
import br.com.pelretra.amtremotomodel.model.entity.Zona.ZonePartition9000;
import br.com.pelretra.amtremotomodel.model.entity.Zona.ZoneType9000;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

public class SectorCard9000Model {

    /**
     * Upper bounds of the zone-id bands, each inclusive. Every range test below is a chain of <=
     * checks against them, so their ascending order matters.
     */
    private static final int LAST_PANEL_ZONE_INDEX = 16;
    private static final int LAST_BUS_DEVICE_ZONE_INDEX = 160;
    private static final int LAST_WIRELESS_DEVICE_ZONE_INDEX = 240;
    private static final int LAST_IP_CAMERA_ZONE_INDEX = 244;

    /**
     * XAT 9000 zones run from 17 to 32, two per concentrator, so concentrator n ends at 16 + 2n
     * (18, 20, ... 32).
     */
    private static final int LAST_XAT_9000_ZONE_INDEX = 32;

    private static final int LAST_XAT_9000_1_ZONE_INDEX = 18;
    private static final int LAST_XAT_9000_2_ZONE_INDEX = 20;
    private static final int LAST_XAT_9000_3_ZONE_INDEX = 22;
    private static final int LAST_XAT_9000_4_ZONE_INDEX = 24;
    private static final int LAST_XAT_9000_5_ZONE_INDEX = 26;
    private static final int LAST_XAT_9000_6_ZONE_INDEX = 28;
    private static final int LAST_XAT_9000_7_ZONE_INDEX = 30;

    /**
     * XEZ 9000 zones run from 33 to 160, sixteen per expander, so expander n ends at 32 + 16n (48,
     * 64, ... 160). The last bound equals LAST_BUS_DEVICE_ZONE_INDEX.
     */
    private static final int LAST_XEZ_9000_ZONE_INDEX = 160;
    private static final int LAST_XEZ_9000_1_ZONE_INDEX = 48;
    private static final int LAST_XEZ_9000_2_ZONE_INDEX = 64;
    private static final int LAST_XEZ_9000_3_ZONE_INDEX = 80;
    private static final int LAST_XEZ_9000_4_ZONE_INDEX = 96;
    private static final int LAST_XEZ_9000_5_ZONE_INDEX = 112;
    private static final int LAST_XEZ_9000_6_ZONE_INDEX = 128;
    private static final int LAST_XEZ_9000_7_ZONE_INDEX = 144;

    /**
     * Written into the entity when a numeric text field is empty or out of range, and returned by
     * getLowZoneFromHighZone for ids that are not high zones.
     */
    private static final int INVALID_VALUE = -1;

    /**
     * Keys are high-zone ids and values are their paired low-zone ids. Membership in the key set
     * is the only test for isHighSector.
     */
    private final Map<Integer, Integer> lowAndHighZoneMap;

    /**
     * Both flags start false and change only in updateBusDeviceInterconnectionOption. They stay
     * false until that method runs, even after updateZoneEntity.
     */
    private final BooleanProperty displayDetectSettingOption = new SimpleBooleanProperty(false);
    private final BooleanProperty displayDetectMasK = new SimpleBooleanProperty(false);

    /**
     * Cached from the entity so that the range checks need no entity lookups. updateZoneEntity
     * must refresh them when the entity is replaced.
     */
    private int zoneId;
    private Zona zoneEntity;
    private SensorModel sensorModel;

    public SectorCard9000Model(Zona zoneEntity) {
        this.zoneEntity = zoneEntity;
        this.zoneId = zoneEntity.getIdZona();
        this.sensorModel = zoneEntity.getSensorType();
        this.lowAndHighZoneMap = createLowAndHighZoneMap();
    }

    private Map<Integer, Integer> createLowAndHighZoneMap() {
        // Built per instance as an anonymous HashMap subclass. The map holds three pairing
        // patterns. Panel zones 9–16 pair with 1–8, eight below. On XAT the even zones 18–32 pair
        // with the odd zone just below, so 22 pairs with 21. Within each XEZ block of sixteen, the
        // upper eight pair with the lower eight, so 90 pairs with 82.
        return new HashMap<Integer, Integer>() {{
            put(9, 1);
            put(10, 2);
            put(11, 3);
            put(12, 4);
            put(13, 5);
            put(14, 6);
            put(15, 7);
            put(16, 8);

            put(18, 17);
            put(20, 19);
            put(22, 21);
            put(24, 23);
            put(26, 25);
            put(28, 27);
            put(30, 29);
            put(32, 31);

            put(41, 33);
            put(42, 34);
            put(43, 35);
            put(44, 36);
            put(45, 37);
            put(46, 38);
            put(47, 39);
            put(48, 40);

            put(57, 49);
            put(58, 50);
            put(59, 51);
            put(60, 52);
            put(61, 53);
            put(62, 54);
            put(63, 55);
            put(64, 56);

            put(73, 65);
            put(74, 66);
            put(75, 67);
            put(76, 68);
            put(77, 69);
            put(78, 70);
            put(79, 71);
            put(80, 72);

            put(89, 81);
            put(90, 82);
            put(91, 83);
            put(92, 84);
            put(93, 85);
            put(94, 86);
            put(95, 87);
            put(96, 88);

            put(105, 97);
            put(106, 98);
            put(107, 99);
            put(108, 100);
            put(109, 101);
            put(110, 102);
            put(111, 103);
            put(112, 104);

            put(121, 113);
            put(122, 114);
            put(123, 115);
            put(124, 116);
            put(125, 117);
            put(126, 118);
            put(127, 119);
            put(128, 120);

            put(137, 129);
            put(138, 130);
            put(139, 131);
            put(140, 132);
            put(141, 133);
            put(142, 134);
            put(143, 135);
            put(144, 136);

            put(153, 145);
            put(154, 146);
            put(155, 147);
            put(156, 148);
            put(157, 149);
            put(158, 150);
            put(159, 151);
            put(160, 152);
        }};
    }

    /**
     * Delegates to the entity itself. The cached zoneId and sensorModel are not refreshed here, so
     * this assumes the copy does not change the target's id or sensor type.
     */
    public void copyNonPrivateSettingsFrom(Zona zoneEntityToCopy) {
        zoneEntity.copyNonPrivateSettingsFrom(zoneEntityToCopy);
    }

    /**
     * Replaces the wrapped entity and re-reads the cached id and sensor model. The
     * lowAndHighZoneMap is not rebuilt because it does not depend on the entity. The display
     * properties keep their previous values.
     */
    public void updateZoneEntity(Zona newZoneEntity) {
        this.zoneEntity = newZoneEntity;
        this.zoneId = newZoneEntity.getIdZona();
        this.sensorModel = zoneEntity.getSensorType();
    }

    /**
     * A copied zone is accepted only if it is non-null and has a different id than this card.
     * Pasting a zone onto itself returns false.
     */
    public boolean copiedSectorIsValid(Zona copiedZone) {
        if (copiedZone == null) {
            return false;
        }

        return copiedZone.getIdZona() != zoneId;
    }

    /**
     * Returns the same instance that every setter in this class mutates, so it already holds all
     * edits made through the card.
     */
    public Zona getZoneEntityWithUpdatedData() {
        return zoneEntity;
    }

    public int getIdFromZoneEntity() {
        return zoneId;
    }

    /**
     * Zone index from AMT 9000 - Bus device
     */
    public boolean isBusDeviceZone() {
        // True for ids up to 160. There is no lower bound, so 0 or a negative id also counts as a
        // bus zone.
        return zoneId <= LAST_BUS_DEVICE_ZONE_INDEX;
    }

    /**
     * Zone index from AMT 8000 - XAR 9000 sensors
     */
    public boolean isXar9000ZoneForAmt8000Sensor() {
        // True only for ids 161 to 240, because the bus range is excluded first.
        return !isBusDeviceZone() && zoneId <= LAST_WIRELESS_DEVICE_ZONE_INDEX;
    }

    /**
     * Zone index from AMT 9000 - IP Cameras
     */
    public boolean isIpCameraZone() {
        // Excludes only the 161–240 band before the upper bound of 244. getZoneCardSubtitle
        // therefore checks it last, after the bus and XAR cases, so that only 241–244 reach this
        // branch.
        return !isXar9000ZoneForAmt8000Sensor() && zoneId <= LAST_IP_CAMERA_ZONE_INDEX;
    }

    public String getZoneCardTitle() {
        return createDefaultZoneName();
    }

    private String createDefaultZoneName() {
        return StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + zoneId;
    }

    /**
     * Builds a band-specific subtitle. Examples: zone 22 gives "XAT 9000 - 3" with the high-sector
     * text and 21; zone 200 gives "XAR 9000 - " plus the sensor description; zone 243 gives the
     * camera text and 3. Ids above 244 get an empty string.
     */
    public String getZoneCardSubtitle() {
        if (isBusDeviceZone()) {
            return getBusDeviceZoneSubtitle();
        } else if (isXar9000ZoneForAmt8000Sensor()) {
            return "XAR 9000 - " + getSensorModelDescription();
        } else if (isIpCameraZone()) {
            // Camera number counts from 1 within the camera band, so zone 241 becomes camera 1.
            return StringsSistema.getString("AMT_REMOTO_SETORES_IP_CAMERA") + " " + (zoneId - LAST_WIRELESS_DEVICE_ZONE_INDEX);
        }

        return "";
    }

    private String getBusDeviceZoneSubtitle() {
        // Combines the device name with the low/high indicator. For example zone 5 gives "AMT 9000
        // (" plus the low-sector text and ")".
        String busDeviceType = identificateBusDeviceTypeFromZone();
        String lowOrHighZone = identificateLowOrHighZoneIndicator();

        return busDeviceType + " (" + lowOrHighZone + ")";
    }

    // Zones from AMT 9000 - Bus device
    private String identificateBusDeviceTypeFromZone() {
        // Bands are tested upward from the panel's own zones: 1–16 are the panel, 17–32 are XAT
        // and 33–160 are XEZ. Each later branch relies on the earlier ones having failed, which
        // gives it its lower bound.
        if (zoneId <= LAST_PANEL_ZONE_INDEX) {
            // Zones from AMT 9000
            return "AMT 9000";
        } else if (zoneId <= LAST_XAT_9000_ZONE_INDEX) {
            // Zones from XAT 9000 - Concentrator
            return identificateXatIndexFromZone();
        } else if (zoneId <= LAST_BUS_DEVICE_ZONE_INDEX) {
            // Zones from XEZ 9000 - Expander
            return identificateXezIndexFromZone();
        }

        return "";
    }

    // Zones from XAT 9000 - 1 to 8 - Concentrator
    private String identificateXatIndexFromZone() {
        // Each branch covers two ids because the previous bound has already been passed. For
        // example 19–20 gives 2 and 31–32 gives 8.
        if (zoneId <= LAST_XAT_9000_1_ZONE_INDEX) {
            return "XAT 9000 - 1";
        } else if (zoneId <= LAST_XAT_9000_2_ZONE_INDEX) {
            return "XAT 9000 - 2";
        } else if (zoneId <= LAST_XAT_9000_3_ZONE_INDEX) {
            return "XAT 9000 - 3";
        } else if (zoneId <= LAST_XAT_9000_4_ZONE_INDEX) {
            return "XAT 9000 - 4";
        } else if (zoneId <= LAST_XAT_9000_5_ZONE_INDEX) {
            return "XAT 9000 - 5";
        } else if (zoneId <= LAST_XAT_9000_6_ZONE_INDEX) {
            return "XAT 9000 - 6";
        } else if (zoneId <= LAST_XAT_9000_7_ZONE_INDEX) {
            return "XAT 9000 - 7";
        } else if (zoneId <= LAST_XAT_9000_ZONE_INDEX) {
            return "XAT 9000 - 8";
        }

        return "XAT 9000";
    }

    // Zones from XEZ 9000 - 1 to 8 - Expander
    private String identificateXezIndexFromZone() {
        // Each branch covers sixteen ids. For example zone 90 fails the 48, 64 and 80 tests and
        // stops at 96, giving "XEZ 9000 - 4".
        if (zoneId <= LAST_XEZ_9000_1_ZONE_INDEX) {
            return "XEZ 9000 - 1";
        } else if (zoneId <= LAST_XEZ_9000_2_ZONE_INDEX) {
            return "XEZ 9000 - 2";
        } else if (zoneId <= LAST_XEZ_9000_3_ZONE_INDEX) {
            return "XEZ 9000 - 3";
        } else if (zoneId <= LAST_XEZ_9000_4_ZONE_INDEX) {
            return "XEZ 9000 - 4";
        } else if (zoneId <= LAST_XEZ_9000_5_ZONE_INDEX) {
            return "XEZ 9000 - 5";
        } else if (zoneId <= LAST_XEZ_9000_6_ZONE_INDEX) {
            return "XEZ 9000 - 6";
        } else if (zoneId <= LAST_XEZ_9000_7_ZONE_INDEX) {
            return "XEZ 9000 - 7";
        } else if (zoneId <= LAST_XEZ_9000_ZONE_INDEX) {
            return "XEZ 9000 - 8";
        }

        return "XEZ 9000";
    }

    private String identificateLowOrHighZoneIndicator() {
        // A high zone names its paired low zone through the map, so zone 12 shows the high-sector
        // text followed by 4. Every other id gets only the low-sector text, with no number.
        if (isHighSector()) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_HIGH_SECTOR_DESCRIPTION") + " " + getLowZoneFromHighZone();
        } else {
            return StringsSistema.getString("AMT_REMOTO_SETORES_LOW_SECTOR_DESCRIPTION");
        }
    }

    // Zones from AMT 8000 or XAR 9000
    private String getSensorModelDescription() {
        // Reads the sensor type from the entity rather than from the cached sensorModel field. A
        // missing sensor type is shown as NO_SENSOR.
        Zona.SensorModel sensorModel = zoneEntity.getSensorType();

        if (sensorModel == null || sensorModel == Zona.SensorModel.NO_SENSOR) {
            return StringsSistema.getString(SensorModel.NO_SENSOR.getDescription());
        }

        return StringsSistema.getString(sensorModel.getDescription());
    }

    /**
     * True only for ids that are keys of lowAndHighZoneMap, such as 9–16, even ids 18–32 and the
     * upper eight of each XEZ block.
     */
    public boolean isHighSector() {
        return lowAndHighZoneMap.containsKey(zoneId);
    }

    public boolean isLowSector() {
        // High zones are ruled out first. The remaining ids up to 160 count as low, such as 1–8,
        // 17, 33–40 and 145–152. Ids above 160 are neither low nor high.
        if (isHighSector()) {
            return false;
        }

        return zoneId <= LAST_XEZ_9000_ZONE_INDEX;
    }

    public int getLowZoneFromHighZone() {
        // Returns -1 for ids that are not high zones. For example zone 160 returns 152 and zone 17
        // returns -1.
        return lowAndHighZoneMap.getOrDefault(zoneId, INVALID_VALUE);
    }

    public boolean zoneIsUpdated() {
        return zoneEntity.isUpdated();
    }

    public void enableZone(boolean activeZone) {
        this.zoneEntity.setAtiva(activeZone);
    }

    public boolean zoneIsEnable() {
        return this.zoneEntity.isAtiva();
    }

    public void activeSilentZoneMode(boolean activeSilentMode) {
        this.zoneEntity.setSilenciosa(activeSilentMode);
    }

    public boolean silentModeIsActive() {
        return this.zoneEntity.isSilenciosa();
    }

    public void activeStayZoneMode(boolean activeStayMode) {
        this.zoneEntity.setStay(activeStayMode);
    }

    public boolean stayModeIsActive() {
        return this.zoneEntity.isStay();
    }

    public void activeChimeZoneMode(boolean activeChimeMode) {
        this.zoneEntity.setChime(activeChimeMode);
    }

    public boolean chimeModeIsActive() {
        return this.zoneEntity.isChime();
    }

    public void activeOpenWarningZoneMode(boolean activeOpenWarningMode) {
        this.zoneEntity.setOpenWarningZone(activeOpenWarningMode);
    }

    public boolean openWarningModeIsActive() {
        return this.zoneEntity.isOpenWarningZone();
    }

    public void activeSmartZoneMode(boolean activeSmartMode) {
        this.zoneEntity.setInteligente(activeSmartMode);
    }

    public boolean smartModeIsActive() {
        return this.zoneEntity.isInteligente();
    }

    public void activeNormallyOpenZoneMode(boolean activeNormallyOpenMode) {
        this.zoneEntity.setNa(activeNormallyOpenMode);
    }

    public boolean normallyOpenModeIsActive() {
        return this.zoneEntity.isNa();
    }

    public void activeInactiveWarningZoneMode(boolean activeinactiveWarningMode) {
        this.zoneEntity.setInactiveWarningZone(activeinactiveWarningMode);
    }

    public boolean inactiveWarningModeIsActive() {
        return this.zoneEntity.isInactiveWarningZone();
    }

    public void activeTamperReportZoneMode(boolean activeTamperReportMode) {
        this.zoneEntity.setTamperSf(activeTamperReportMode);
    }

    public boolean tamperReportModeIsActive() {
        return this.zoneEntity.isTamperSf();
    }

    // Disable digital tamper detector
    public void activeDigitalTamperReportZoneMode(boolean activeDigitalTamperReportMode) {
        this.zoneEntity.setDesabilitarTamperDigital(activeDigitalTamperReportMode);
    }

    public boolean digitalTamperReportModeIsActive() {
        return this.zoneEntity.isDesabilitarTamperDigital();
    }

    public void enableAutoBypass(boolean enableAutoBypass) {
        this.zoneEntity.setEnableAutoBypass(enableAutoBypass);
    }

    public boolean autoBypassIsEnable() {
        return this.zoneEntity.isEnableAutoBypass();
    }

    public void defineArmInputPermissionToAllowArm(boolean allowToArm) {
        this.zoneEntity.setAllowToArm(allowToArm);
    }

    public boolean permissionArmInputToAllowArm() {
        return this.zoneEntity.isAllowToArm();
    }

    public void defineArmInputPermissionToAllowStayArm(boolean allowToArm) {
        this.zoneEntity.setAllowToStayArm(allowToArm);
    }

    public boolean permissionArmInputToAllowStayArm() {
        return this.zoneEntity.isAllowToStayArm();
    }

    public void defineArmInputPermissionToAllowDisarm(boolean allowToArm) {
        this.zoneEntity.setAllowToDisarm(allowToArm);
    }

    public boolean permissionArmInputToAllowDisarm() {
        return this.zoneEntity.isAllowToDisarm();
    }

    public void defineZoneToArmDisarm(boolean allowToArm) {
        this.zoneEntity.setZoneToArmDisarm(allowToArm);
    }

    public boolean zoneIsDefinedToArmDisarm() {
        return this.zoneEntity.isZoneToArmDisarm();
    }

    public void definePermissionToDetectShortCircuit(boolean detectShortCircuit) {
        this.zoneEntity.setShortDetection(detectShortCircuit);
    }

    public boolean permissionToDetectShortCircuit() {
        return this.zoneEntity.isShortDetection();
    }

    public void definePermissionToDetectOpenTamper(boolean detectOpenTamper) {
        this.zoneEntity.setTamperDetection(detectOpenTamper);
    }

    public boolean permissionToDetectOpenTamper() {
        return this.zoneEntity.isTamperDetection();
    }

    public void definePermissionToDetectMask(boolean detectMask) {
        this.zoneEntity.setMaskDetection(detectMask);
    }

    public boolean permissionToDetectMask() {
        return this.zoneEntity.isMaskDetection();
    }

    public void enableArmInputPartition(int partitionIndex, boolean enableArmInputPartition) {
        // Only indexes 1 to 8 map to an entity field. Any other index leaves the entity unchanged
        // without an error.
        switch (partitionIndex) {
            case 1:
                this.zoneEntity.setArmInputPartition1(enableArmInputPartition);
                break;
            case 2:
                this.zoneEntity.setArmInputPartition2(enableArmInputPartition);
                break;
            case 3:
                this.zoneEntity.setArmInputPartition3(enableArmInputPartition);
                break;
            case 4:
                this.zoneEntity.setArmInputPartition4(enableArmInputPartition);
                break;
            case 5:
                this.zoneEntity.setArmInputPartition5(enableArmInputPartition);
                break;
            case 6:
                this.zoneEntity.setArmInputPartition6(enableArmInputPartition);
                break;
            case 7:
                this.zoneEntity.setArmInputPartition7(enableArmInputPartition);
                break;
            case 8:
                this.zoneEntity.setArmInputPartition8(enableArmInputPartition);
                break;
            default:
                break;
        }
    }

    public boolean armInputPartitionIsEnable(int partitionIndex) {
        boolean isEnable = false;

        // Indexes outside 1 to 8 report false, the initial value of isEnable.
        switch (partitionIndex) {
            case 1:
                isEnable = this.zoneEntity.isArmInputPartition1();
                break;
            case 2:
                isEnable = this.zoneEntity.isArmInputPartition2();
                break;
            case 3:
                isEnable = this.zoneEntity.isArmInputPartition3();
                break;
            case 4:
                isEnable = this.zoneEntity.isArmInputPartition4();
                break;
            case 5:
                isEnable = this.zoneEntity.isArmInputPartition5();
                break;
            case 6:
                isEnable = this.zoneEntity.isArmInputPartition6();
                break;
            case 7:
                isEnable = this.zoneEntity.isArmInputPartition7();
                break;
            case 8:
                isEnable = this.zoneEntity.isArmInputPartition8();
                break;
            default:
                break;
        }

        return isEnable;
    }

    public void enablePgmBlock(int pgmBlockIndex, boolean enablePgmBlock) {
        // As with arm-input partitions, only indexes 1 to 8 are stored. Any other index is
        // ignored.
        switch (pgmBlockIndex) {
            case 1:
                this.zoneEntity.setBlocoPgm1(enablePgmBlock);
                break;
            case 2:
                this.zoneEntity.setBlocoPgm2(enablePgmBlock);
                break;
            case 3:
                this.zoneEntity.setBlocoPgm3(enablePgmBlock);
                break;
            case 4:
                this.zoneEntity.setBlocoPgm4(enablePgmBlock);
                break;
            case 5:
                this.zoneEntity.setBlocoPgm5(enablePgmBlock);
                break;
            case 6:
                this.zoneEntity.setBlocoPgm6(enablePgmBlock);
                break;
            case 7:
                this.zoneEntity.setBlocoPgm7(enablePgmBlock);
                break;
            case 8:
                this.zoneEntity.setBlocoPgm8(enablePgmBlock);
                break;
            default:
                break;
        }
    }

    public boolean pgmBlockIsEnable(int pgmBlockIndex) {
        boolean isEnable = false;

        // Out-of-range indexes fall through to the default and return false.
        switch (pgmBlockIndex) {
            case 1:
                isEnable = this.zoneEntity.isBlocoPgm1();
                break;
            case 2:
                isEnable = this.zoneEntity.isBlocoPgm2();
                break;
            case 3:
                isEnable = this.zoneEntity.isBlocoPgm3();
                break;
            case 4:
                isEnable = this.zoneEntity.isBlocoPgm4();
                break;
            case 5:
                isEnable = this.zoneEntity.isBlocoPgm5();
                break;
            case 6:
                isEnable = this.zoneEntity.isBlocoPgm6();
                break;
            case 7:
                isEnable = this.zoneEntity.isBlocoPgm7();
                break;
            case 8:
                isEnable = this.zoneEntity.isBlocoPgm8();
                break;
            default:
                break;
        }

        return isEnable;
    }

    public boolean updateZoneName(String newZoneName) {
        // Rejects null, empty or over-15-character names and returns false, leaving the stored
        // name as it was. The length is measured before any trimming, so surrounding spaces count.
        if (newZoneName == null || newZoneName.isEmpty() || newZoneName.length() > 15) {
            return false;
        }

        this.zoneEntity.setNome(newZoneName);

        return true;
    }

    public String getZoneName() {
        // An unset or empty stored name is shown as the default title, the localized sector word
        // followed by the id. Any stored name is returned trimmed.
        String zoneName = this.zoneEntity.getNome();

        if (zoneName == null || zoneName.isEmpty()) {
            return createDefaultZoneName();
        }

        return zoneName.trim();
    }

    public void updateOpenWarningTime(String newOpenWarningTimeValue) {
        // Empty input and out-of-range numbers both store -1 instead of keeping the old value.
        // Text that is not an integer makes Integer.parseInt throw NumberFormatException before
        // anything is stored.
        if (newOpenWarningTimeValue == null || newOpenWarningTimeValue.isEmpty()) {
            this.zoneEntity.setOpenWarningTime(INVALID_VALUE);
            return;
        }

        int openWarningTime = Integer.parseInt(newOpenWarningTimeValue);

        // Accepts 0 to 1000 inclusive. For example "1001" stores -1, which getOpenWarningTimeValue
        // then returns as "-1".
        if (openWarningTime < 0 || openWarningTime > 1000) {
            this.zoneEntity.setOpenWarningTime(INVALID_VALUE);
            return;
        }

        this.zoneEntity.setOpenWarningTime(openWarningTime);
    }

    public String getOpenWarningTimeValue() {
        // Returns -1 as "-1" after rejected input, so callers can tell a rejected entry from a
        // stored value.
        return String.valueOf(this.zoneEntity.getOpenWarningTime());
    }

    public void updateZoneTipe(ZoneType9000 zoneType) {
        this.zoneEntity.setTipo(zoneType.getValue());
    }

    public ZoneType9000 getZoneType() {
        return ZoneType9000.extractZoneType9000(this.zoneEntity.getTipo());
    }

    public void updateZonePartition(ZonePartition9000 zonePartition) {
        this.zoneEntity.setParticao(zonePartition.getPartition());
    }

    public ZonePartition9000 getZonePartition() {
        return ZonePartition9000.extractParitionByPartitionIndex(this.zoneEntity.getParticao());
    }

    public void updateBusDeviceInterconnectionOption(Interconnections InterconnectionOption) {
        this.zoneEntity.setInterconnections(InterconnectionOption.getValue());
        // PARALLEL_DOUBLE hides the detection options. The mask option is shown only for SIMPLE,
        // so any other value hides it while still showing the detection options.
        this.displayDetectSettingOption.set(InterconnectionOption != Interconnections.PARALLEL_DOUBLE);
        this.displayDetectMasK.set(InterconnectionOption == Interconnections.SIMPLE);
    }

    public Interconnections getBusDeviceInterconnectionOption() {
        return Interconnections.extractZoneInterconnections(this.zoneEntity.getInterconnections());
    }

    public void updateSensor8000Sensibility(SensibilitySetting sensorSensibility) {
        this.zoneEntity.setSensibilidade(sensorSensibility.getIndex());
    }

    public SensibilitySetting getSensor8000Sensibility() {
        // Passes the motion-sensor flag as well as the stored index. This is the same flag that
        // getSensibilityOptions uses to choose between its two option lists.
        return SensibilitySetting.fromIndex(this.zoneEntity.getSensibilidade(), this.zoneEntity.isMotionSensor());
    }

    public void updateSensor8000LedOption(int ledOptionIndex) {
        this.zoneEntity.setLed(ledOptionIndex);
    }

    public int getSensor8000LedOptionIndex() {
        return this.zoneEntity.getLed();
    }

    public void updateSensor8000OperationModeOption(int operationModeOptionIndex) {
        this.zoneEntity.setModoOperacao(operationModeOptionIndex);
    }

    public int getSensor8000OperationModeOptionIndex() {
        return this.zoneEntity.getModoOperacao();
    }

    public void updateSmartTime(String newSmartTimeValue) {
        if (newSmartTimeValue == null || newSmartTimeValue.isEmpty()) {
            this.zoneEntity.setSmartTime(INVALID_VALUE);
            return;
        }

        // Same rule as the other numeric fields: empty or out-of-range input stores -1, and
        // non-numeric text throws from parseInt. The accepted range is 0 to 1000.
        int smartTime = Integer.parseInt(newSmartTimeValue);

        if (smartTime < 0 || smartTime > 1000) {
            this.zoneEntity.setSmartTime(INVALID_VALUE);
            return;
        }

        this.zoneEntity.setSmartTime(smartTime);
    }

    public String getSmartTimeValue() {
        return String.valueOf(this.zoneEntity.getSmartTime());
    }

    public void updateInactiveWarningTime(String newInactiveWarningTimeValue) {
        if (newInactiveWarningTimeValue == null || newInactiveWarningTimeValue.isEmpty()) {
            this.zoneEntity.setInactiveWarningTime(INVALID_VALUE);
            return;
        }

        int inactiveWarningTime = Integer.parseInt(newInactiveWarningTimeValue);

        // The accepted range is narrower here: 0 to 48 inclusive, so "49" stores -1.
        if (inactiveWarningTime < 0 || inactiveWarningTime > 48) {
            this.zoneEntity.setInactiveWarningTime(INVALID_VALUE);
            return;
        }

        this.zoneEntity.setInactiveWarningTime(inactiveWarningTime);
    }

    public String getInactiveWarningTimeValue() {
        return String.valueOf(this.zoneEntity.getInactiveWarningTime());
    }

    /**
     * The only numeric updater that reports its outcome. It returns true only when a value from 0
     * to 9 is stored, and false when -1 is stored.
     */
    public boolean updateNumberOfAlarmToBypass(String numberOfAlarmToBypassValue) {
        if (numberOfAlarmToBypassValue == null || numberOfAlarmToBypassValue.isEmpty()) {
            this.zoneEntity.setNumberOfTriggerToBypass(INVALID_VALUE);
            return false;
        }

        int numberOfAlarmToBypass = Integer.parseInt(numberOfAlarmToBypassValue);

        if (numberOfAlarmToBypass < 0 || numberOfAlarmToBypass > 9) {
            this.zoneEntity.setNumberOfTriggerToBypass(INVALID_VALUE);
            return false;
        }

        this.zoneEntity.setNumberOfTriggerToBypass(numberOfAlarmToBypass);
        return true;
    }

    public String getNumberOfTriggerToBypassValue() {
        return String.valueOf(this.zoneEntity.getNumberOfTriggerToBypass());
    }

    public void updateSensibilityTime(String sensibilityTimeValue) {
        if (sensibilityTimeValue == null || sensibilityTimeValue.isEmpty()) {
            this.zoneEntity.setSensibilityTime(INVALID_VALUE);
            return;
        }

        int sensibilityTime = Integer.parseInt(sensibilityTimeValue);

        // The lower bound is 15, not 0, so "10" stores -1. The upper bound is 2000.
        if (sensibilityTime < 15 || sensibilityTime > 2000) {
            this.zoneEntity.setSensibilityTime(INVALID_VALUE);
            return;
        }

        this.zoneEntity.setSensibilityTime(sensibilityTime);
    }

    public String getSensibilityTimeValue() {
        return String.valueOf(this.zoneEntity.getSensibilityTime());
    }

    public boolean isSensorSectorWithNormallyOpenSetting() {
        // A zone with no sensor offers the normally-open option unless its id is a camera id from
        // 241 to 244. Those ids fall through to the DOOR_SENSOR test, which fails because there is
        // no sensor. A zone that has a sensor offers the option only for a door sensor.
        if (sectorWithoutSensor() && !isIpCameraSector()) {
            return true;
        }

        return sensorModel == SensorModel.DOOR_SENSOR;
    }

    public boolean isSensorSectorWithTamperSetting() {
        // A zone with no sensor offers tamper settings. Any sensor except an IP camera also does.
        if (sectorWithoutSensor()) {
            return true;
        }

        return sensorModel != SensorModel.IP_CAMERA;
    }

    public boolean isSensorSectorWithDigitalTamperSetting() {
        // A zone with no sensor offers this setting. Among real sensors, only the motion detector
        // and the two IVP 8000 LD/EX models do.
        if (sectorWithoutSensor()) {
            return true;
        }

        return sensorModel == SensorModel.MOTION_DETECTOR ||
                sensorModel == SensorModel.IVP_8000_LD ||
                sensorModel == SensorModel.IVP_8000_EX;
    }

    // Zone index from AMT 9000 - IP Cameras
    public boolean isIpCameraSector() {
        // Uses an explicit range of 241 to 244, the ids just past the wireless band. This makes it
        // independent of the check order in isIpCameraZone.
        return zoneId >= 241 && zoneId <= LAST_IP_CAMERA_ZONE_INDEX;
    }

    public boolean isSensorWithSensibilityOrModeSetting() {
        // A zone with no sensor shows the sensitivity and mode settings. Otherwise only the six
        // motion-type models listed below show them.
        if (sectorWithoutSensor()) {
            return true;
        }

        return sensorModel == SensorModel.CAMERA_MOTION_DETECTOR ||
                sensorModel == SensorModel.MOTION_DETECTOR ||
                sensorModel == SensorModel.IVP_8000_LD ||
                sensorModel == SensorModel.IVP_8000_MW_PET ||
                sensorModel == SensorModel.IVP_8000_EX ||
                sensorModel == SensorModel.IVP_8000_CEILING;
    }

    public boolean isSensorWithLedSetting() {
        if (sectorWithoutSensor()) {
            return true;
        }

        // Every sensor model except barrier detectors and IP cameras offers an LED option, and so
        // does a zone with no sensor.
        return sensorModel != SensorModel.BARRIER_DETECTOR && sensorModel != SensorModel.IP_CAMERA;
    }

    public boolean displayMotionDetectorMessage() {
        // Bus zones never show the message, even if they have a sensor type. A wireless zone shows
        // it only when its cached sensor model is MOTION_DETECTOR.
        if (isBusDeviceZone() || sensorModel == null) {
            return false;
        }

        return sensorModel == SensorModel.MOTION_DETECTOR;
    }

    private boolean sectorWithoutSensor() {
        // Uses the cached sensorModel. After the entity's sensor type changes, the result follows
        // only once updateZoneEntity has refreshed the cache.
        return sensorModel == null || sensorModel == SensorModel.NO_SENSOR;
    }

    public List<String> getOperationModeOptions() {
        // Motion sensors get an ultra-economic option ahead of economic, and other sensors get
        // economic and continuous. The position in each list therefore means a different mode
        // depending on the sensor kind.
        if (zoneEntity.isMotionSensor()) {
            return Arrays.asList(
                    StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ULTRA_ECONOMICO"),
                    StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ECONOMICO")
            );
        }

        return Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ECONOMICO"),
                StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_CONTINUO")
        );
    }

    public List<SensibilitySetting> getSensibilityOptions() {
        // Motion sensors choose from three IVP options and other sensors from four generic ones, 0
        // to 3. Each list is fixed-size, as returned by Arrays.asList.
        if (zoneEntity.isMotionSensor()) {
            return Arrays.asList(
                    SensibilitySetting.IVP_OPTION_1,
                    SensibilitySetting.IVP_OPTION_2,
                    SensibilitySetting.IVP_OPTION_3
            );
        }

        return Arrays.asList(
                SensibilitySetting.OPTION_0,
                SensibilitySetting.OPTION_1,
                SensibilitySetting.OPTION_2,
                SensibilitySetting.OPTION_3
        );
    }

    /**
     * Returns the live property so a view can bind to it. Later changes made by
     * updateBusDeviceInterconnectionOption reach the bound control.
     */
    public BooleanProperty getDisplayDetectSettingOption() {
        return displayDetectSettingOption;
    }

    public BooleanProperty getDisplayDetectMasK() {
        return displayDetectMasK;
    }
}
