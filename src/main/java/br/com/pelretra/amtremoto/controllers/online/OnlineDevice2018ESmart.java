/*
 * Turns a sensor entry from the online device list into display values and styles, where most
 * fields apply only when the device's modulation is FSK. Other modulations get "---" or an
 * unstyled cell in most places. The device's smart supervision failure status drives two rules:
 * with no signal, battery and supervision values are hidden, and for an FSK sensor the card gets a
 * red alert border.
 */
package br.com.pelretra.amtremoto.controllers.online;

import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.List;

public class OnlineDevice2018ESmart extends OnlineDeviceController {

  private final String FSK = "FSK";

  public OnlineDevice2018ESmart(String fieldName, int deviceIndex, List<ZonaOnline> zones,
      Dispositivos device, String batteryLevel, String tamper) {
    // The device's supervision failure status is passed as the base supervision value, so the base
    // class sees the same string that isSupervisionFailure tests.
    super(fieldName, deviceIndex, zones, device, Dispositivos.DeviceType.SENSOR,
        device.getSupervisionSmartFailureStatus(), batteryLevel, null, tamper, false, false,
        0);
  }

  @Override
  public String getSignalLevelValue() {
    // A non-FSK sensor yields "---", which the no-signal checks below also treat as having no
    // signal.
    return isFSKSensor() ? device.getLevelSinal() : "---";
  }

  @Override
  public String getBatteryLevelValue() {
    // No battery reading when supervision failed and there is no signal
    if (validator.isNullOrEmpty(batteryLevel) || batteryLevel.equals("---") || (
        isSupervisionFailure() && (getSignalLevelValue().equals("---")
            || getSignalLevelValue().equals("0.0%")))) {
      return "---";
    }
    // Any value other than "Bateria OK", compared ignoring case, is shown as low battery.
    if (batteryLevel.equalsIgnoreCase("Bateria OK")) {
      return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_OK");
    } else {
      return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA_BAIXA");
    }
  }

  @Override
  public String getSmartSupervisionValue() {
    if (isSupervisionFailure() && (getSignalLevelValue().equals("---") || getSignalLevelValue()
        .equals("0.0%"))) {
      return "---";
    }
    // Non-FSK sensors show "No" here, while the failure value below shows "---" for them.
    return (isFSKSensor()) ? StringsSistema.getString("AMT_REMOTO_SIM")
        : StringsSistema.getString("AMT_REMOTO_NAO");
  }

  @Override
  public String getSmartSupervisionFailureValue() {
    if (!isFSKSensor()) {
      return "---";
    }
    return (isSupervisionFailure()) ? StringsSistema.getString("AMT_REMOTO_SIM")
        : StringsSistema.getString("AMT_REMOTO_NAO");
  }

  @Override
  public ComponentesFactory.Estilo getSmartSupervisionClass() {
    // A non-FSK sensor gets the triggered style and an FSK sensor gets none.
    return isFSKSensor() ? ComponentesFactory.Estilo.NO_STYLE
        : ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
  }

  @Override
  public ComponentesFactory.Estilo getSmartSupervisionFailureClass() {
    return isFSKSensor() && isSupervisionFailure()
        ? ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO
        : ComponentesFactory.Estilo.NO_STYLE;
  }

  @Override
  public String getTamperDeviceValue() {
    // A "---" from the base tamper value wins over the modulation check.
    if (getTamperDevice().equals("---")) {
      return "---";
    }
    if (!isFSKSensor()) {
      return "---";
    }

    if (isTamperDeviceOk()) {
      return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_OK");
    } else {
      return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_FALHA");
    }
  }

  @Override
  public ComponentesFactory.Estilo getTamperDeviceClass() {
    return !isFSKSensor() ? ComponentesFactory.Estilo.NO_STYLE : super.getTamperDeviceClass();
  }

  @Override
  public String getSensorDeviceTypeValue() {
    return (isFSKSensor()) ? device.getTipoSensor() : "---";
  }

  @Override
  public ComponentesFactory.Estilo getReadStyle() {
    // The red alert takes precedence; a non-FSK sensor falls back to the base class style.
    if (isFSKSensor() && isSupervisionFailure()) {
      return ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT;
    }
    return isFSKSensor() ? ComponentesFactory.Estilo.CLEAR : super.getReadStyle();
  }

  private boolean isFSKSensor() {
    // Requires a non-null modulation, since equalsIgnoreCase is called on it.
    return device.getModulacaoDevice().equalsIgnoreCase(FSK);
  }

  private boolean isSupervisionFailure() {
    // Only the text "Falha Supervisão", ignoring case, counts as a failure.
    return device.getSupervisionSmartFailureStatus().equalsIgnoreCase("Falha Supervisão");
  }
}
