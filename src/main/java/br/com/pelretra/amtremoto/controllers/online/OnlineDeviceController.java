/*
 * Supplies the labels, values and style choices that an online status view shows for one device,
 * using a Dispositivos entity, the ZonaOnline picked by the device index, and status strings
 * passed to the constructor. Each label method returns localized text from StringsSistema by key.
 * Value methods read the device, zone or stored status strings, and style methods map those values
 * to ComponentesFactory.Estilo entries. The supervision string, set once in the constructor, gates
 * the signal, battery, tamper and smart-supervision outputs. Building the device name may also
 * query PGMService and MensagemService.
 */
package br.com.pelretra.amtremoto.controllers.online;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OnlineDeviceController
{
    protected final Validator validator = new DataValidator();

    private final String fieldName;
    private final int deviceIndex;
    private final ZonaOnline zone;
    private final Dispositivos.DeviceType deviceType;
    private final String supervision;
    private final String supervisionFailure;
    private final String type;
    private final String tamperDevice;
    private final boolean is8000;
    private final boolean is8000orProOrLite;
    private final int panelVersion;
    /**
     * Placeholder for absent data; several methods compare against it to pick NO_STYLE or to treat
     * a tamper report as OK.
     */
    protected final String NO_CONTENT = "---";
    /**
     * Kept as received; getBatteryLevelValue interprets it only when supervision is OK and the
     * level is not being updated.
     */
    protected final String batteryLevel;
    /**
     * The constructor and getTamperDevice tolerate a null device, but most other methods
     * dereference it directly and so need a non-null device.
     */
    protected final Dispositivos device;

    public OnlineDeviceController(String fieldName, int indexOfDevice, List<ZonaOnline> zones,
                                  Dispositivos dev, Dispositivos.DeviceType deviceType,
                                  String sup, String batteryLevel, String type,
                                  String tamper, boolean is8000, boolean is8000orProOrLite, int panelVersion)
    {
        this.fieldName = fieldName;
        deviceIndex = indexOfDevice;
        // The index is 1-based: index 1 selects the first zone, and an index of 0 or one above the
        // list size throws IndexOutOfBoundsException.
        zone = zones.get(indexOfDevice - 1);
        device = dev;
        this.deviceType = deviceType;
        this.batteryLevel = batteryLevel;
        this.tamperDevice = tamper;
        this.is8000 = is8000;
        this.is8000orProOrLite = is8000orProOrLite;
        this.panelVersion = panelVersion;
        // A null or blank supervision becomes "---". This keeps isSupervisionOk from hitting null,
        // and the placeholder never matches an OK string, so it counts as a supervision failure.
        supervision = sup != null && !sup.trim().isEmpty() ? sup : NO_CONTENT;
        // Stays null when there is no device or the device reports no smart-failure status.
        supervisionFailure = device != null && device.getSupervisionSmartFailureStatus() != null ? device.getSupervisionSmartFailureStatus() : null;
        // Normalized the same way so that isOpeningTxSensor can call equalsIgnoreCase without a
        // null check.
        this.type = type != null && !type.trim().isEmpty() ? type : NO_CONTENT;
    }

    public String getNameDescription()
    {
        // When the flag is set, the label uses the constructor's index; otherwise it uses the zone
        // id. For example, fieldName "Sensor" with index 3 gives "Sensor 3".
        if (is8000orProOrLite)
        {
            return fieldName + " " + deviceIndex;
        }

        return fieldName + " " + zone.getId();
    }

    public String getNameValue() throws Exception
    {
        // The device's own type takes precedence. The constructor's type is used only when the
        // device or its type is null.
        if (device != null && device.getDeviceType() != null)
        {
            return getDeviceNameByType(device.getDeviceType());
        }

        return getDeviceNameByType(deviceType);
    }

    private String getDeviceNameByType(Dispositivos.DeviceType deviceType) throws Exception
    {
        return getDeviceNameOrDefault(deviceType);
    }

    /**
     * Uses the zone name when it is set; otherwise it uses the text for defaultKey plus the zone
     * id, e.g. zone 5 gives "<text> 5".
     */
    private String getZoneNameOrDefault(String defaultKey)
    {
        return zone.getNome() != null && !zone.getNome().isEmpty() ? zone.getNome() : StringsSistema.getString(defaultKey) + " " + zone.getId();
    }

    private String getDeviceNameOrDefault(Dispositivos.DeviceType deviceType) throws Exception
    {
        // The device's own name wins for every type except SENSOR, PGM and KEYBOARD, which take
        // their names from the zone, PGM records or keyboard messages instead.
        if (deviceType != Dispositivos.DeviceType.SENSOR && deviceType != Dispositivos.DeviceType.PGM && deviceType != Dispositivos.DeviceType.KEYBOARD && device.getName() != null && !device.getName().isEmpty())
        {
            return device.getName();
        }

        // Sensors are named only from the zone and never reach the generic type-plus-id fallback
        // at the end.
        if (deviceType == Dispositivos.DeviceType.SENSOR)
        {
            if (zone.getNome() != null && !zone.getNome().isEmpty()) return zone.getNome();
            return StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED");
        }

        // This static check is separate from the instance flag is8000orProOrLite. PGM and keyboard
        // lookups happen only when it is true; otherwise those types fall through to the
        // type-plus-id name.
        if (CentralHelper.is8000orProOrLite())
        {
            if (deviceType == Dispositivos.DeviceType.PGM)
            {
                // The criteria pair the connected client id under key "1" with the device id under
                // key "2". The LinkedHashMap keeps that insertion order, and intValue needs a
                // non-null device id.
                Map<String, Object> pgmsCriteria = new LinkedHashMap<>();
                pgmsCriteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                pgmsCriteria.put("2", device.getId().intValue());

                List<PGM> pgmList = new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(pgmsCriteria);

                if (pgmList != null && !pgmList.isEmpty())
                {
                    // Only the first 16 PGMs are considered
                    for (int i = 0; i < pgmList.size() && i < 16; i++)
                    {
                        // The first non-empty name wins. For example, if records 0 and 1 have
                        // blank names and record 2 is named, record 2's name is returned.
                        String nomePgm = pgmList.get(i).getNomePgm();
                        if (nomePgm != null && !nomePgm.isEmpty()) return nomePgm;
                    }
                }

                // Reached when the service returns null, returns no records, or every record
                // checked has a blank name.
                return StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED");
            }

            Mensagem messages = null;

            // Any read failure is swallowed and leaves messages null, so the keyboard branch falls
            // back to the not-defined text.
            try {messages = new MensagemService().readByID(GlobalObjects.getConexao().getCliente().getId());}
            catch (Exception e) {}

            if (deviceType == Dispositivos.DeviceType.KEYBOARD)
            {
                // The size test guards the 1-based index: deviceIndex 2 needs at least two entries
                // and reads entry 1.
                if (messages != null && messages.getKeyboardMessageList() != null && messages.getKeyboardMessageList().size() > deviceIndex - 1)
                {
                    String desc = messages.getKeyboardMessageList().get(deviceIndex - 1).getDescription();

                    if (desc != null && !desc.isEmpty()) return desc;
                }

                return StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED");
            }
        }

        // Generic name made of the localized type name and the device id, e.g. id 7 gives "<type
        // text> 7".
        return StringsSistema.getString(deviceType.getDeviceName()) + " " + device.getId();
    }

    public String getCommunicationDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_COMUNICACAO");
    }

    public String getCommunicationValue()
    {
        return device.getTipoComunicacao();
    }

    public boolean isTamperDeviceOk()
    {
        // A null or empty tamper string counts as not OK.
        if (tamperDevice == null || tamperDevice.isEmpty()) return false;

        // Matching ignores case. "---" counts as OK so that a missing report is not shown as a
        // tamper fault; any other text counts as a fault.
        return tamperDevice.equalsIgnoreCase("Tamper OK") || tamperDevice.equalsIgnoreCase("Manipulación OK") || tamperDevice.equals(NO_CONTENT);
    }

    protected boolean isSupervisionOk()
    {
        // Only these three spellings pass. The "---" placeholder set by the constructor always
        // fails.
        return supervision.equalsIgnoreCase("Supervisão OK") || supervision.equalsIgnoreCase("Supervision OK") || supervision.equalsIgnoreCase("Supervisión OK");
    }

    public boolean isSignalLevelBeingUpdated()
    {
        // Compares against the localized "updating" text, so the device's level must arrive in the
        // same language StringsSistema uses.
        return device.getLevelSinal() != null && device.getLevelSinal().equalsIgnoreCase(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO"));
    }

    public String getSignalLevelDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_NIVEL_SINAL");
    }

    public String getSignalLevelValue()
    {
        // Hides the level behind "---" whenever supervision is not OK.
        return isSupervisionOk() ? device.getLevelSinal() : NO_CONTENT;
    }

    public ComponentesFactory.Estilo getSignalLevelStyle()
    {
        String signalLevel = getSignalLevelValue();

        if (signalLevel.equalsIgnoreCase(NO_CONTENT)) return ComponentesFactory.Estilo.NO_STYLE;

        String updateSignalLevel = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");

        // Supervision is already OK at this point, since a failed supervision returns "---" and is
        // handled above.
        if (signalLevel.equalsIgnoreCase(updateSignalLevel) && isSupervisionOk())
        {
            return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
        }

        if (!signalLevel.contains("%")) return ComponentesFactory.Estilo.NO_STYLE;

        // Parses the number before the first "%". For example, "75%" gives 75, which is above 60,
        // so ABERTO; "60%" gives ANULADO because the bound is exclusive. Non-numeric text before
        // "%" throws NumberFormatException.
        double level = Double.parseDouble(signalLevel.split("%")[0]);

        return level > 60 ? ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO : ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO;
    }

    public String getTamperDevice()
    {
        // Reads the tamper text from the device itself, not the constructor's tamper string that
        // getTamperDeviceValue and isTamperDeviceOk use.
        if (device == null || device.getTamperDevice() == null || device.getTamperDevice().isEmpty()) return NO_CONTENT;
        if (!isSupervisionOk()) return NO_CONTENT;

        return device.getTamperDevice();
    }

    public ComponentesFactory.Estilo getOnlineZoneStatusClass()
    {
        // Unlike getSignalLevelStyle, this does not hide the level on supervision failure.
        // Supervision matters only while the level is being updated.
        if (!isSignalLevelBeingUpdated())
        {
            String signalLevel = device.getLevelSinal() == null ? NO_CONTENT : device.getLevelSinal();
            String[] splitValue = signalLevel.split("%");

            // Splitting "---" leaves ["---"] and splitting "%" alone leaves an empty array; both
            // give NO_STYLE.
            if (splitValue.length == 0 || splitValue[0].equals(NO_CONTENT)) return ComponentesFactory.Estilo.NO_STYLE;

            double value = Double.parseDouble(splitValue[0]);

            // Same 60 threshold as getSignalLevelStyle: "80%" gives ABERTO and "45%" gives
            // ANULADO.
            if (value > 60)
            {
                return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
            }

            return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO;
        }

        if (isSupervisionOk())
        {
            return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
        }

        return ComponentesFactory.Estilo.NO_STYLE;
    }

    public String getFirmwareVersionDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_VERSAO_FIRMWARE");
    }

    public String getFirmwareVersionValue()
    {
        // The firmware shows when is8000 is false or panelVersion is 201 or more. For example,
        // is8000 true with version 200 gives "---", and with version 201 gives the firmware.
        boolean isPanelVersionHigherThan201 = panelVersion >= 201;
        boolean is8000Inverted = !is8000;

        boolean result = is8000Inverted || isPanelVersionHigherThan201;

        if (result) return String.valueOf(device.getFirmwareDevice());

        return NO_CONTENT;
    }

    public String getSensorDeviceTypeDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSOR");
    }

    public String getSensorDeviceTypeValue()
    {
        return device.getTipoSensor();
    }

    public String getDeviceLedDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_LEDE");
    }

    public String getDeviceLedValue()
    {
        return device.getLed();
    }

    public String getDeviceSensibilityDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_SENSIBILIDADE");
    }

    public String getDeviceSensibilityValue()
    {
        // Opening/TX sensors show the configuration-status text in place of a sensitivity value.
        if (isOpeningTxSensor())
        {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_CONFIGURACAO");
        }

        return device.getSensibilidade();
    }

    public String getDeviceOperationModeDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_MODO_OPERACAO");
    }

    public String getDeviceOperationModeValue()
    {
        // Same substitution as the sensitivity value, for opening/TX sensors.
        if (isOpeningTxSensor())
        {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_CONFIGURACAO");
        }

        return device.getModoOperacao();
    }

    public String getBatteryLevelDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA");
    }

    public String getBatteryLevelValue()
    {
        // Any one of these conditions hides the level. The value checked is the constructor's
        // battery string, not a device field.
        if (batteryLevel == null || batteryLevel.isEmpty() || isSignalLevelBeingUpdated() || !isSupervisionOk() || batteryLevel.equals(NO_CONTENT)) return NO_CONTENT;

        // Three spellings count as OK, ignoring case; any other non-empty text maps to the
        // low-battery text.
        if (batteryLevel.equalsIgnoreCase("Bateria OK") || batteryLevel.equalsIgnoreCase("Battery OK") || batteryLevel.equalsIgnoreCase("Batería OK"))
        {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK");
        }

        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_BAIXA");
    }

    public ComponentesFactory.Estilo getBatteryLevelClass()
    {
        // Keys off the translated value: "---" gives no style, the OK text gives ABERTO, and the
        // low text gives DISPARADO.
        if (getBatteryLevelValue().equalsIgnoreCase(NO_CONTENT)) return ComponentesFactory.Estilo.NO_STYLE;

        if (getBatteryLevelValue().equalsIgnoreCase(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK")))
        {
            return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        }

        return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }

    public String getSmartSupervisionDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART");
    }

    public String getSmartSupervisionFailureDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_FALHA");
    }

    public String getSmartSupervisionValue()
    {
        if (isSupervisionOk()) return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_OK");
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_FALHA");
    }

    public String getSmartSupervisionFailureValue()
    {
        // Inverse of the smart-supervision value: it answers yes when supervision is not OK.
        if (isSupervisionOk()) return StringsSistema.getString("AMT_REMOTO_NAO");
        return StringsSistema.getString("AMT_REMOTO_SIM");
    }

    public ComponentesFactory.Estilo getSmartSupervisionClass()
    {
        if (isSupervisionOk()) return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }

    public ComponentesFactory.Estilo getSmartSupervisionFailureClass()
    {
        // No highlight when supervision is OK; the failure row is styled only on failure.
        if (isSupervisionOk()) return ComponentesFactory.Estilo.NO_STYLE;
        return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }

    public ComponentesFactory.Estilo getIsUserClass()
    {
        // A disabled device, as decided by isEnableValue, gets the blocked-event style.
        if (isEnableValue())
            return ComponentesFactory.Estilo.CLEAR;
        return ComponentesFactory.Estilo.STATUS_EVENTO_BLOQUEADO;
    }

    public ComponentesFactory.Estilo getIsSectorNameNotDefined()
    {
        // CLEAR when either the device name or the zone name is set; the blocked style appears
        // only when both are missing.
        if (((device.getName() != null) && !device.getName().isEmpty()) || ((zone.getNome() != null) && !zone.getNome().isEmpty()))
            return ComponentesFactory.Estilo.CLEAR;
        return ComponentesFactory.Estilo.STATUS_EVENTO_BLOQUEADO;
    }

    public ComponentesFactory.Estilo getSmartSupervisionGridClass()
    {
        if (isSupervisionOk()) return ComponentesFactory.Estilo.CLEAR;
        return ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT;
    }

    public ComponentesFactory.Estilo getTamperDeviceClass()
    {
        if (isTamperDeviceOk()) return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }

    public ComponentesFactory.Estilo getTamperDeviceGridClass()
    {
        if (isTamperDeviceOk()) return ComponentesFactory.Estilo.CLEAR;
        return ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT;
    }

    public ComponentesFactory.Estilo getReadStyle()
    {
        // The card gets the red border unless both the tamper status and supervision are OK.
        if (isTamperDeviceOk() && isSupervisionOk()) return ComponentesFactory.Estilo.CLEAR;
        else
        {
            return ComponentesFactory. Estilo.FUNDO_CARD_BORDER_RED_ALERT;
        }
    }

    public String getlblTamperDeviceDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER");
    }

    public String getTamperDeviceValue()
    {
        // XEZ_9000 devices on a 9000 panel always show "---". The equals call needs the device
        // type to be non-null.
        if (CentralHelper.is9000() && device.getDeviceType().equals(Dispositivos.DeviceType.XEZ_9000)) return NO_CONTENT;
        // Returns early because isTamperDeviceOk treats "---" as OK and would otherwise show the
        // tamper-OK text for a missing report.
        if (tamperDevice == null || tamperDevice.equals(NO_CONTENT)) return NO_CONTENT;
        return isTamperDeviceOk() ? StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_OK") : StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_FALHA");
    }

    public String getDigitalTamperDescription()
    {
        // Both digital-tamper label and value are fixed "---", while the style below still reads
        // the device's digital tamper status.
        return NO_CONTENT;
    }

    public String getDigitalTamperValue()
    {
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getDigitalTamperDeviceClass()
    {
        if (digitalTamperDeviceIsOk())
            return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }

    public boolean digitalTamperDeviceIsOk()
    {
        String digitalTamperStatus = device.getDigitalTamperStatus();

        if (digitalTamperStatus == null || digitalTamperStatus.isEmpty()) return false;

        // Same acceptance rules as isTamperDeviceOk, applied to the device's digital tamper
        // status.
        return digitalTamperStatus.equalsIgnoreCase("Tamper OK") || digitalTamperStatus.equalsIgnoreCase("Manipulación OK") || digitalTamperStatus.equals(NO_CONTENT);
    }

    public boolean isEnableValue()
    {
        // Only SENSOR and WIRELESS_SENSOR depend on the zone's isUser flag; every other type
        // counts as enabled.
        if(device.getDeviceType() == Dispositivos.DeviceType.SENSOR || device.getDeviceType() == Dispositivos.DeviceType.WIRELESS_SENSOR)
            return getZone().isUser();
        else
        {
            return true;
        }
    }

    private boolean isOpeningTxSensor()
    {
        // Relies on the constructor having replaced a null type with "---", which matches none of
        // these spellings.
        return type.equalsIgnoreCase("Sensor de Abertura/TX") ||
               type.equalsIgnoreCase("Sensor de Apertura/TX") ||
               type.equalsIgnoreCase("Opening/TX Sensor");
    }

    public String getShortCircuitDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT");
    }

    public String getShortCircuitValue()
    {
        // Fixed "---"; this class carries no short-circuit data for the device.
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getShortCircuitStyle()
    {
        // Constant style, independent of the device.
        return ComponentesFactory.Estilo.CLEAR;
    }

    public String getMaskedDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_MASKED_ZONE");
    }

    public String getMaskedValue()
    {
        // Fixed "---", like the other status values below that have no data source here.
        return NO_CONTENT;
    }

    public String getLastCommunicationDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_LAST_COMMUNICATION");
    }

    public String getLastCommunicationValue()
    {
        // Fixed "---"; no last-communication time is read from the device.
        return NO_CONTENT;
    }

    public String getAuxiliaryOutputStatusDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT");
    }

    public String getAuxiliaryOutputStatusValue()
    {
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getAuxiliaryOutputStatusStyle()
    {
        // Constant NO_STYLE, matching the fixed "---" value above.
        return ComponentesFactory.Estilo.NO_STYLE;
    }

    public String getAcStatusDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_POWER_SOURCE_STATUS");
    }

    public String getAcStatusValue()
    {
        // Fixed "---"; no power-source status is read here.
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getAcStatusStyle()
    {
        return ComponentesFactory.Estilo.NO_STYLE;
    }

    public String getAcVoltageDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_FONTE");
    }

    public String getAcVoltageValue()
    {
        return NO_CONTENT;
    }

    public String getBatteryVoltageDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_BATERIA");
    }

    public String getBatteryVoltageValue()
    {
        // Fixed "---"; no battery voltage is read here.
        return NO_CONTENT;
    }

    public String getAuxiliaryOutputVoltageDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT_LEVEL");
    }

    public String getAuxiliaryOutputVoltageValue()
    {
        return NO_CONTENT;
    }

    public String getBatteryProtectionDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_ONLINE_DEVICE_TAB_BATTERY_PROTECTION");
    }

    public String getBatteryProtectionValue()
    {
        // Fixed "---"; the battery-protection row always shows the placeholder.
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getBatteryProtectionStyle()
    {
        return ComponentesFactory.Estilo.NO_STYLE;
    }

    public String getBootModeOnDescription()
    {
        return StringsSistema.getString("AMT_REMOTO_ONLINE_DEVICE_TAB_BOOT_MODE");
    }

    public String getBootModeOnValue()
    {
        // Fixed "---"; the boot-mode row always shows the placeholder.
        return NO_CONTENT;
    }

    public ComponentesFactory.Estilo getBootModeOnStyle()
    {
        return ComponentesFactory.Estilo.NO_STYLE;
    }

    public ZonaOnline getZone()
    {
        return zone;
    }

    public Dispositivos.DeviceType getDeviceType()
    {
        // Returns the constructor's type, which can differ from device.getDeviceType(), the type
        // used by getNameValue and isEnableValue.
        return deviceType;
    }

    public Dispositivos getDevice()
    {
        return device;
    }
}
