/*
 * Holds one sensor's state as text values read from an OnlineDeviceController, for a JTable model
 * built on AmtDefaultTableModel. The constructor that takes a controller reads every value from it
 * first. It then fills each column field with a separate SensorTableModel copy made by
 * getPropertyValues, so each column object carries the same values and the same controller. Lombok
 * @Data supplies the getters and setters that both methods call, plus equals, hashCode and
 * toString, which include the column fields. Values are read once, so a later change in the
 * controller is not seen until a new model is built.
 */
package br.com.pelretra.amtremoto.view.central.online.devices;

import br.com.pelretra.amtremoto.controllers.online.OnlineDeviceController;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtDefaultTableModel;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Classe representa o modelo no JTable de exibição das informações do sensor.
 *
 *  Classe Responsável pela conexão entre os dados e interface gráfica.
 *  Cada coluna é representada por uma instância da mesma classe, que carrega uma cópia dos valores.
 *  Para isso usamos uma instancia da mesma classe dentro da propria classe .. o nome é recursivo mesmo
 *
 */

@Data
@EqualsAndHashCode(callSuper = true)
public class SensorTableModel extends AmtDefaultTableModel
{
    /**
     * The controller the values are read from; copies made by getPropertyValues point to this same
     * object, not a new one.
     */
    private OnlineDeviceController onlineDeviceController;
    // Colunas
    private SensorTableModel nameDescription;
    /**
     * Each column field holds its own instance whose value fields mirror this one's. Its own
     * column fields stay null because copies are built by the no-argument constructor, so the
     * nesting stops one level down, which also bounds the Lombok-generated toString and hashCode.
     */
    private SensorTableModel name;
    private SensorTableModel communication;
    private SensorTableModel signalLevel;
    private SensorTableModel firmwareVersion;
    private SensorTableModel sensorDeviceType;
    private SensorTableModel deviceLed;
    private SensorTableModel deviceSensibility;
    private SensorTableModel deviceOperationMode;
    private SensorTableModel batteryLevel;
    private SensorTableModel smartSupervision;
    private SensorTableModel smartSupervisionFailure;
    private SensorTableModel tamperDevice;
    private SensorTableModel digitalTamper;
    private SensorTableModel shortCircuit;
    private SensorTableModel masked;
    private SensorTableModel enable;
    private SensorTableModel auxiliaryOutputStatus;
    private SensorTableModel auxiliaryOutputVoltage;
    private SensorTableModel acStatus;
    private SensorTableModel acVoltage;
    private SensorTableModel batteryVoltage;
    private SensorTableModel batteryProtection;
    private SensorTableModel bootModeOn;
    private SensorTableModel lastCommunication;

    // Valores
    private String nameDescriptionValue;
    /**
     * Plain text values shown in the table cells, copied as they are from the controller; a null
     * from the controller stays null here and in every column copy.
     */
    private String nameValue;
    private String communicationValue;
    private String signalLevelValue;
    private String firmwareVersionValue;
    private String sensorDeviceTypeValue;
    private String deviceLedValue;
    private String deviceSensibilityValue;
    private String deviceOperationModeValue;
    private String batteryLevelValue;
    private String smartSupervisionValue;
    private String smartSupervisionFailureValue;
    private String tamperDeviceValue;
    private String digitalTamperDeviceValue;
    private String shortCircuitValue;
    private String maskedValue;
    private String auxiliaryOutputStatusValue;
    private String auxiliaryOutputVoltageValue;
    private String acStatusValue;
    private String acVoltageValue;
    private String batteryVoltageValue;
    private String batteryProtectionValue;
    private String bootModeOnValue;
    private String lastCommunicationValue;
    /**
     * The only value that is not text; it is false in instances built by the no-argument
     * constructor until its setter is called.
     */
    private boolean enableValue;

    /**
     * Leaves every value and column field null and enableValue false; getPropertyValues uses it to
     * build the copies before filling them through the setters.
     */
    public SensorTableModel()
    {
        super();
    }

    /**
     * Construtor com parâmetro.
     * Carrega os valores a partir do controller e cria a instância de cada coluna
     * através do metodo getPropertyValues.
     * @param onlineDeviceController o controler do tipo sensor.
     */
    public SensorTableModel(OnlineDeviceController onlineDeviceController) throws Exception
    {
        super();
        // A null controller makes the first getter call below throw a NullPointerException, and
        // any exception from a controller getter leaves the constructor through its throws clause.
        this.onlineDeviceController = onlineDeviceController;
        // agora chamamos os getters do controller para obtermos os valores
        nameDescriptionValue = onlineDeviceController.getNameDescription();
        nameValue = onlineDeviceController.getNameValue();
        communicationValue = onlineDeviceController.getCommunicationValue();
        signalLevelValue = onlineDeviceController.getSignalLevelValue();
        firmwareVersionValue = onlineDeviceController.getFirmwareVersionValue();
        sensorDeviceTypeValue = onlineDeviceController.getSensorDeviceTypeValue();
        deviceLedValue = onlineDeviceController.getDeviceLedValue();
        deviceSensibilityValue = onlineDeviceController.getDeviceSensibilityValue();
        deviceOperationModeValue = onlineDeviceController.getDeviceOperationModeValue();
        batteryLevelValue = onlineDeviceController.getBatteryLevelValue();
        smartSupervisionValue = onlineDeviceController.getSmartSupervisionValue();
        smartSupervisionFailureValue = onlineDeviceController.getSmartSupervisionFailureValue();
        tamperDeviceValue = onlineDeviceController.getTamperDeviceValue();
        digitalTamperDeviceValue = onlineDeviceController.getDigitalTamperValue();
        shortCircuitValue = onlineDeviceController.getShortCircuitValue();
        maskedValue = onlineDeviceController.getMaskedValue();
        auxiliaryOutputStatusValue = onlineDeviceController.getAuxiliaryOutputStatusValue();
        auxiliaryOutputVoltageValue = onlineDeviceController.getAuxiliaryOutputVoltageValue();
        acStatusValue = onlineDeviceController.getAcStatusValue();
        acVoltageValue = onlineDeviceController.getAcVoltageValue();
        batteryVoltageValue = onlineDeviceController.getBatteryVoltageValue();
        batteryProtectionValue = onlineDeviceController.getBatteryProtectionValue();
        bootModeOnValue = onlineDeviceController.getBootModeOnValue();
        lastCommunicationValue = onlineDeviceController.getLastCommunicationValue();
        enableValue = onlineDeviceController.isEnableValue();

        // Cada coluna recebe uma cópia com os valores atuais.
        nameDescription = getPropertyValues() ;
        name = getPropertyValues() ;
        communication = getPropertyValues() ;
        signalLevel = getPropertyValues() ;
        firmwareVersion = getPropertyValues() ;
        sensorDeviceType = getPropertyValues() ;
        deviceLed = getPropertyValues() ;
        deviceSensibility = getPropertyValues() ;
        deviceOperationMode = getPropertyValues() ;
        batteryLevel = getPropertyValues() ;
        smartSupervision = getPropertyValues() ;
        smartSupervisionFailure = getPropertyValues() ;
        tamperDevice = getPropertyValues() ;
        digitalTamper = getPropertyValues() ;
        shortCircuit = getPropertyValues() ;
        masked = getPropertyValues() ;
        enable = getPropertyValues() ;
        auxiliaryOutputStatus = getPropertyValues() ;
        auxiliaryOutputVoltage = getPropertyValues() ;
        acStatus = getPropertyValues() ;
        acVoltage = getPropertyValues() ;
        batteryVoltage = getPropertyValues() ;
        batteryProtection = getPropertyValues() ;
        bootModeOn  = getPropertyValues() ;
        lastCommunication = getPropertyValues() ;
    }


    /**
     * Metodo é do tipo privado para o uso interno dentro dessa classe.
     * Cria uma nova instância com o controller e os valores desta instância.
     */
    private SensorTableModel getPropertyValues()
    {
        // The copy starts from the no-argument constructor, so its column fields are never set and
        // remain null.
        SensorTableModel property = new SensorTableModel();
        // Only the reference is copied; the copy and this instance share one controller.
        property.setOnlineDeviceController(this.getOnlineDeviceController());
        property.setNameDescriptionValue(this.getNameDescriptionValue());
        property.setNameValue(this.getNameValue());
        property.setCommunicationValue(this.getCommunicationValue());
        property.setSignalLevelValue(this.getSignalLevelValue());
        property.setFirmwareVersionValue(this.getFirmwareVersionValue());
        property.setSensorDeviceTypeValue(this.getSensorDeviceTypeValue()) ;
        property.setDeviceLedValue(this.getDeviceLedValue());
        property.setDeviceSensibilityValue(this.getDeviceSensibilityValue());
        property.setDeviceOperationModeValue(this.getDeviceOperationModeValue());
        property.setBatteryLevelValue(this.getBatteryLevelValue());
        property.setSmartSupervisionValue(this.getSmartSupervisionValue());
        property.setSmartSupervisionFailureValue(this.getSmartSupervisionFailureValue());
        property.setTamperDeviceValue(this.getTamperDeviceValue());
        property.setDigitalTamperDeviceValue(this.getDigitalTamperDeviceValue());
        // The order of the setter calls does not matter, since each sets a separate field; only
        // the column fields are left out.
        property.setEnableValue(this.isEnableValue());
        property.setShortCircuitValue(this.getShortCircuitValue());
        property.setMaskedValue(this.getMaskedValue());
        property.setAuxiliaryOutputStatusValue(this.getAuxiliaryOutputStatusValue());
        property.setAuxiliaryOutputVoltageValue(this.getAuxiliaryOutputVoltageValue());
        property.setAcStatusValue(this.getAcStatusValue());
        property.setAcVoltageValue(this.getAcVoltageValue());
        property.setBatteryVoltageValue(this.getBatteryVoltageValue());
        property.setBatteryProtectionValue(this.getBatteryProtectionValue());
        property.setBootModeOnValue(this.getBootModeOnValue());
        property.setLastCommunicationValue(this.getLastCommunicationValue());
        // The copy is a snapshot. For example, if nameValue is "Sensor 1" at call time, the
        // returned copy's getNameValue still gives "Sensor 1" after this instance's nameValue is
        // set to something else.
        return property;
    }
}
