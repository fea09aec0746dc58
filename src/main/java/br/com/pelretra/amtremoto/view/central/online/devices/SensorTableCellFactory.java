/*
 * Turns one SensorTableModel row into the text and CSS classes of a single table cell, choosing
 * both by the inherited columnId string. getColumnValue first styles the cell through
 * applyStyleBasedOnCondition, then picks the model getter that matches the column. The styling
 * asks the row's OnlineDeviceController for a ComponentesFactory.Estilo, using the DISABLED class
 * on every column and the column-specific class only while the device is enabled.
 * applyClassIfExists swaps that class into the cell's style list. Unknown column ids, null rows
 * and any exception all give empty text.
 */
package br.com.pelretra.amtremoto.view.central.online.devices;

import br.com.pelretra.amtremoto.controllers.online.OnlineDeviceController;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableCellFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.collections.ObservableList;

/*
 * Fornece o texto e o estilo das células da tabela de sensores
 */
public class SensorTableCellFactory<T> extends AmtTableCellFactory<SensorTableModel, T> {
    
    /**
     * columnId is handed to the base class and read back as the inherited field in both switches,
     * so it must exactly match one of the case labels below.
     */
    public SensorTableCellFactory(String columnId, String titleAsLanguageStringHelperFormat) {
        super(columnId, titleAsLanguageStringHelperFormat);
    }
    
    @SuppressWarnings("Duplicates")
    @Override
    protected String getColumnValue(SensorTableModel sensor, ObservableList<String> styleClass) {

        // Any exception thrown by a model getter or by the styling is logged at SEVERE with a null
        // message, and the cell then falls through to the empty text.
        try {
            
            // A null row returns before styling, so such a cell gets no class from this factory.
            if (sensor == null) {
                return "";
            }
            
            OnlineDeviceController onlineDeviceController = sensor.getOnlineDeviceController();
            // Styling runs before the column is matched, so a column id missing from the switch
            // still receives the DISABLED class while its text is "".
            applyStyleBasedOnCondition(onlineDeviceController, styleClass);

            // The match is case-sensitive: "Name" matches nothing and yields "".
            switch (columnId) {
                case "nameDescription":
                    return sensor.getNameDescriptionValue();
                case "name":
                    return sensor.getNameValue();
                case "communication":
                    return sensor.getCommunicationValue();
                case "signalLevel":
                    return sensor.getSignalLevelValue();
                case "firmwareVersion":
                    return sensor.getFirmwareVersionValue();
                case "sensorDeviceType" :
                    return sensor.getSensorDeviceTypeValue();
                case "deviceLed" :
                    return sensor.getDeviceLedValue();
                case "deviceSensibility":
                    return sensor.getDeviceSensibilityValue();
                case "deviceOperationMode":
                    return sensor.getDeviceOperationModeValue();
                case "batteryLevel" :
                    return sensor.getBatteryLevelValue();
                case "smartSupervision" :
                    return sensor.getSmartSupervisionValue();
                case "smartSupervisionFailure" :
                    return sensor.getSmartSupervisionFailureValue();
                case "tamperDevice" :
                    return sensor.getTamperDeviceValue();
                // Column id "digitalTamper" reads getDigitalTamperDeviceValue; the id and the
                // getter name differ here.
                case "digitalTamper":
                    return sensor.getDigitalTamperDeviceValue();
                case "shortCircuit":
                    return sensor.getShortCircuitValue();
                case "masked":
                    return sensor.getMaskedValue();
                case "auxiliaryOutputStatus" :
                    return sensor.getAuxiliaryOutputStatusValue();
                case "auxiliaryOutputVoltage" :
                    return sensor.getAuxiliaryOutputVoltageValue();
                case "acStatus" :
                    return sensor.getAcStatusValue();
                case "acVoltage" :
                    return sensor.getAcVoltageValue();
                case "batteryVoltage" :
                    return sensor.getBatteryVoltageValue();
                case "batteryProtection":
                    return sensor.getBatteryProtectionValue();
                case "bootModeOn":
                    return sensor.getBootModeOnValue();
                case "lastCommunication":
                    return sensor.getLastCommunicationValue();
            } 
        } catch (Exception ex) {
            Logger.getLogger(SensorTableCellFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Reached for unmatched column ids and after a logged exception.
        return "";
    }
    
    /**
     * The DISABLED class is tried first on every column; when isEnableValue is false the method
     * stops there. For example, a disabled device in column "batteryLevel" gets only the
     * getIsUserClass style and never getBatteryLevelClass.
     */
    private void applyStyleBasedOnCondition(OnlineDeviceController onlineDeviceController, ObservableList<String> styleClass) {
        if (onlineDeviceController == null) {
            return;
        }
        boolean isEnableValue = onlineDeviceController.isEnableValue();
        applyClassIfExists(ColumnType.DISABLED, onlineDeviceController, styleClass);
        
        if (!isEnableValue) {
            return;
        }
        
        // Only these twelve column ids get a column-specific class; others such as "communication"
        // or "acVoltage" keep at most the DISABLED one.
        switch (columnId) {
            case "name":
                applyClassIfExists(ColumnType.NAME, onlineDeviceController, styleClass);
                break;
            case "signalLevel":
                applyClassIfExists(ColumnType.SIGNAL_LEVEL, onlineDeviceController, styleClass);
                break;
            case "batteryLevel":
                applyClassIfExists(ColumnType.BATTERY_LEVEL, onlineDeviceController, styleClass);
                break;
            case "smartSupervision":
                applyClassIfExists(ColumnType.SMART_SUPERVISION, onlineDeviceController, styleClass);
                break;
            case "smartSupervisionFailure":
                applyClassIfExists(ColumnType.SMART_SUPERVISION_FAILURE, onlineDeviceController, styleClass);
                break;
            case "tamperDevice":
                applyClassIfExists(ColumnType.TAMPER, onlineDeviceController, styleClass);
                break;
            case "digitalTamper":
                applyClassIfExists(ColumnType.DIGITAL_TAMPER, onlineDeviceController, styleClass);
                break;
            case "shortCircuit":
                applyClassIfExists(ColumnType.SHORT_CIRCUIT, onlineDeviceController, styleClass);
                break;
            case "auxiliaryOutputStatus":
                applyClassIfExists(ColumnType.AUXILIARY_OUTPUT_STATUS, onlineDeviceController, styleClass);
                break;
            case "acStatus":
                applyClassIfExists(ColumnType.AC_STATUS, onlineDeviceController, styleClass);
                break;
            case "batteryProtection":
                applyClassIfExists(ColumnType.BATTERY_PROTECTION, onlineDeviceController, styleClass);
                break;
            case "bootModeOn":
                applyClassIfExists(ColumnType.BOOT_MODE_ON, onlineDeviceController, styleClass);
                break;
        }
    }
    
    /**
     * Maps the column type to the controller getter that supplies its Estilo. NO_STYLE means the
     * style list is left as it is.
     */
    private void applyClassIfExists(ColumnType columnType, OnlineDeviceController onlineDeviceController, ObservableList<String> styleClass) {

        try {
            
            if (onlineDeviceController == null) {
                return;
            }

            ComponentesFactory.Estilo style;
            // The getters follow the code, not the enum names: DISABLED reads getIsUserClass and
            // NAME reads getIsSectorNameNotDefined.
            if (columnType == ColumnType.DISABLED) {
                style = onlineDeviceController.getIsUserClass();
            } else if (columnType == ColumnType.NAME) {
                style = onlineDeviceController.getIsSectorNameNotDefined();
            } else if (columnType == ColumnType.SIGNAL_LEVEL) {
                style = onlineDeviceController.getSignalLevelStyle();
            } else if (columnType == ColumnType.BATTERY_LEVEL) {
                style = onlineDeviceController.getBatteryLevelClass();
            } else if (columnType == ColumnType.SMART_SUPERVISION) {
                style = onlineDeviceController.getSmartSupervisionClass();
            } else if (columnType == ColumnType.SMART_SUPERVISION_FAILURE) {
                style = onlineDeviceController.getSmartSupervisionFailureClass();
            } else if (columnType == ColumnType.TAMPER) {
                style = onlineDeviceController.getTamperDeviceClass();
            } else if (columnType == ColumnType.DIGITAL_TAMPER) {
                style = onlineDeviceController.getDigitalTamperDeviceClass();
            } else if (columnType == ColumnType.SHORT_CIRCUIT) {
                style = onlineDeviceController.getShortCircuitStyle();
            } else if (columnType == ColumnType.AUXILIARY_OUTPUT_STATUS) {
                style = onlineDeviceController.getAuxiliaryOutputStatusStyle();
            } else if (columnType == ColumnType.AC_STATUS) {
                style = onlineDeviceController.getAcStatusStyle();
            } else if (columnType == ColumnType.BATTERY_PROTECTION) {
                style = onlineDeviceController.getBatteryProtectionStyle();
            } else if (columnType == ColumnType.BOOT_MODE_ON) {
                style = onlineDeviceController.getBootModeOnStyle();
            } else {
                style = ComponentesFactory.Estilo.NO_STYLE;
            }
            
            // Returning here also leaves in place any class that an earlier call added for the
            // same cell, such as the DISABLED one.
            if (style == ComponentesFactory.Estilo.NO_STYLE) {
                return;
            }

            // Only these four status classes are cleared before adding. For example, if the
            // DISABLED call added STATUS_EVENTO_BLOQUEADO and the column call then returns a style
            // other than NO_STYLE, the blocked class is removed and replaced.
            styleClass.remove(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO.getClasse());
            styleClass.remove(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO.getClasse());
            styleClass.remove(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO.getClasse());
            styleClass.remove(ComponentesFactory.Estilo.STATUS_EVENTO_BLOQUEADO.getClasse());

            // If the style is one of the four classes removed above, it ends up in the list
            // exactly once. Any other class is appended again on each call, because the list
            // accepts duplicates.
            styleClass.add(style.getClasse());
            
        } catch (Exception ex) {
            // Unlike getColumnValue, this logs the exception message. A failure only skips
            // styling; it does not stop the text from being returned.
            Logger.getLogger(SensorTableCellFactory.class.getName()).log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    /**
     * One constant per column that can carry a status class, plus DISABLED. DISABLED is not tied
     * to any column and is applied before the others.
     */
    private enum ColumnType {
        NAME,
        SIGNAL_LEVEL,
        BATTERY_LEVEL,
        BATTERY_PROTECTION,
        SMART_SUPERVISION,
        SMART_SUPERVISION_FAILURE,
        TAMPER,
        DIGITAL_TAMPER,
        SHORT_CIRCUIT,
        AUXILIARY_OUTPUT_STATUS,
        AC_STATUS,
        BOOT_MODE_ON,
        DISABLED
    }
}
