/*
 * Shows the online status of one AMT 9000 device, either from flags and strings given to the
 * constructor or read from the device entity, as display values with matching styles. Missing
 * values generally fall back to "---". getReadStyle sums up the card: indicateDeviceProblem picks
 * a check set by device type, and the card gets a red alert border when any style in that set is
 * STATUS_SETOR_ONLINE_DISPARADO. A wireless sensor checks signal, battery, supervision failure and
 * tamper. A repeater adds AC failure, an XEZ 9000 checks AC, auxiliary output, both tampers,
 * battery protection and battery, and any other type checks only the two tampers.
 */
package br.com.pelretra.amtremoto.controllers.online;

import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.List;

public class OnlineDevice9000Controller extends OnlineDeviceController{

  /**
   * acProblem feeds both the AC status cell and the repeater and XEZ 9000 problem checks.
   */
  private final boolean shortCircuit;
  private final boolean masked;
  private final boolean acProblem;
  /**
   * lastCommunication and the three voltages are returned unchanged, with no "---" fallback; only
   * auxiliaryOutputStatus gets one.
   */
  private final String lastCommunication;
  private final String auxiliaryOutputStatus;
  private final String acVoltage;
  private final String batteryVoltage;
  private final String auxiliaryOutputVoltage;

  public OnlineDevice9000Controller(String fieldName, int deviceIndex, List<ZonaOnline> zones,
      Dispositivos device, Dispositivos.DeviceType deviceType, String supervision,
      String batteryStatus, String tamper, String lastCommunication,
      String auxiliaryOutputStatus, String acVoltage, String batteryVoltage,
      String auxiliaryOutputVoltage, boolean shortCircuit, boolean masked, boolean acProblem) {
    // The batteryStatus argument becomes the base batteryLevel, and supervision and tamper go
    // straight to the base class.
    super(fieldName, deviceIndex, zones, device, deviceType, supervision, batteryStatus, null,
        tamper, false, false, 0);
    this.shortCircuit = shortCircuit;
    this.masked = masked;
    this.acProblem = acProblem;
    this.lastCommunication = lastCommunication;
    this.auxiliaryOutputStatus = auxiliaryOutputStatus;
    this.acVoltage = acVoltage;
    this.batteryVoltage = batteryVoltage;
    this.auxiliaryOutputVoltage = auxiliaryOutputVoltage;
  }

  @Override
  public String getBatteryLevelValue() {
    // Unlike the 2018 sensor, the level text is shown as given, not mapped to localized OK or low
    // strings.
    if (validator.isNullOrEmpty(batteryLevel) || batteryLevel.equals("---")) {
      return "---";
    }
    return batteryLevel;
  }

  @Override
  public String getShortCircuitValue() {
    if (shortCircuit) {
      return StringsSistema.getString("AMT_REMOTO_SIM");
    }
    return StringsSistema.getString("AMT_REMOTO_NAO");
  }

  @Override
  public ComponentesFactory.Estilo getShortCircuitStyle() {
    if (shortCircuit) {
      return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }
    return ComponentesFactory.Estilo.NO_STYLE;
  }

  @Override
  public String getMaskedValue() {
    // Masked has a value but no style override here, so it never feeds the card alert.
    if (masked) {
      return StringsSistema.getString("AMT_REMOTO_SIM");
    }
    return StringsSistema.getString("AMT_REMOTO_NAO");
  }

  @Override
  public ComponentesFactory.Estilo getReadStyle() {
    if (indicateDeviceProblem()) {
      return ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT;
    }
    return ComponentesFactory.Estilo.CLEAR;
  }

  @Override
  public String getLastCommunicationValue() {
    return lastCommunication;
  }

  @Override
  public String getAuxiliaryOutputStatusValue() {
    // The "---" fallback is then counted as a problem by containsAuxiliaryOutputWithProblems,
    // because it is not the connected text.
    if (auxiliaryOutputStatus == null || auxiliaryOutputStatus.isEmpty()) {
      return "---";
    }
    return auxiliaryOutputStatus;
  }

  @Override
  public ComponentesFactory.Estilo getAuxiliaryOutputStatusStyle() {
    // A healthy output gets the open style, not NO_STYLE.
    if (containsAuxiliaryOutputWithProblems()) {
      return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }
    return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
  }

  @Override
  public String getAuxiliaryOutputVoltageValue() {
    return auxiliaryOutputVoltage;
  }

  @Override
  public String getAcStatusValue() {
    return acProblem ? StringsSistema.getString("AMT_REMOTO_FALHA")
        : StringsSistema.getString("PELRETRA_BOTAO_OK");
  }

  @Override
  public ComponentesFactory.Estilo getAcStatusStyle() {
    if (acProblem) {
      return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
    }
    return ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
  }

  @Override
  public String getAcVoltageValue() {
    return acVoltage;
  }

  @Override
  public String getBatteryVoltageValue() {
    return batteryVoltage;
  }

  private boolean indicateDeviceProblem() {
    // Any type other than the three listed falls through to the AMT 9000 checks.
    if (getDeviceType() == Dispositivos.DeviceType.WIRELESS_SENSOR) {
      return indicateWirelessDeviceProblem();
    }
    if (getDeviceType() == Dispositivos.DeviceType.REPEATER) {
      return indicateRepeaterProblems();
    }
    if (getDeviceType() == Dispositivos.DeviceType.XEZ_9000) {
      return indicateXez9000Problems();
    }
    return indicateAmt9000DeviceProblem();
  }

  private boolean indicateWirelessDeviceProblem() {
    // The first triggered style returns true; the order only decides which getter stops the
    // search.
    if (getSignalLevelStyle() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getBatteryLevelClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getSmartSupervisionFailureClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    return getTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  private boolean indicateRepeaterProblems() {
    // Same checks as a wireless sensor, plus AC failure first.
    if (acProblem) {
      return true;
    }
    if (getSignalLevelStyle() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getBatteryLevelClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getSmartSupervisionFailureClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    return getTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  private boolean indicateXez9000Problems() {
    // For example, an XEZ 9000 with battery protection off gets the triggered protection style, so
    // its card turns red even with AC and outputs normal.
    if (acProblem || containsAuxiliaryOutputWithProblems()) {
      return true;
    }
    if (getTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getDigitalTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getAuxiliaryOutputStatusStyle() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    if (getBatteryProtectionStyle() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    return getBatteryLevelClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  private boolean indicateAmt9000DeviceProblem() {
    if (getTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO) {
      return true;
    }
    return getDigitalTamperDeviceClass() == ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  private boolean containsAuxiliaryOutputWithProblems() {
    if (getDeviceType() == Dispositivos.DeviceType.WIRELESS_SENSOR) {
      return false;
    }
    // Matched ignoring case against the localized connected text, so any other status, including
    // "---" for null or empty, counts as a problem. For example, a null auxiliaryOutputStatus on a
    // repeater gives "---" and a triggered output style.
    return !getAuxiliaryOutputStatusValue().equalsIgnoreCase(StringsSistema.getString("PELRETRA_CONECTADO"));
  }

  @Override
  public String getFirmwareVersionValue() {

    String version = device.getFirmwareDevice();
    // Null or empty firmware shows "---".
    return version != null && !version.isEmpty() ? version : "---";
  }

  @Override
  public String getDigitalTamperDescription() {
    return StringsSistema.getString("AMT_REMOTO_ONLINE_DEVICE_TAB_DIGITAL_TAMPER");
  }

  @Override
  public String getDigitalTamperValue() {

    String digitalTamperStatus = device.getDigitalTamperStatus();
    // Only null or "---" counts as missing; an empty status goes on to the OK check.
    if (digitalTamperStatus == null || digitalTamperStatus.equals("---")) {
      return "---";
    }

    if (digitalTamperDeviceIsOk()) {
      return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_OK");
    }
    return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_FALHA");
  }

  @Override
  public String getBatteryProtectionValue() {
    return StringsSistema.getString(device.isBatteryProtection() ? "AMT_REMOTO_SIM"
        : "AMT_REMOTO_NAO");
  }

  @Override
  public ComponentesFactory.Estilo getBatteryProtectionStyle() {
    // Protection on gives the open style; off gives the triggered style, which raises the XEZ 9000
    // card alert.
    return device.isBatteryProtection() ? ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO
        : ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  @Override
  public String getBootModeOnValue() {
    return StringsSistema.getString(device.isBootModeOn() ?
        "AMT_REMOTO_SIM" : "AMT_REMOTO_NAO");
  }

  @Override
  public ComponentesFactory.Estilo getBootModeOnStyle() {
    // Boot mode on gets the annulled style, which no problem check looks at.
    return device.isBootModeOn() ? ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO
        : ComponentesFactory.Estilo.NO_STYLE;
  }
}
