/*
 * Reads which bus devices an AMT 9000 panel reports as enabled, and erases a chosen list of them,
 * by passing each call to the panel model. Both methods check the cancellation service before
 * talking to the panel. A cancellation or any caught failure ends in the same neutral result, an
 * empty list or false, after the failure is logged, so callers get no exceptions from these
 * methods.
 */
package br.com.pelretra.amtremoto.controllers.eraseBusDevice;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnableBusDevice9000Controller {

  private static final Logger log = LoggerFactory.getLogger(EnableBusDevice9000Controller.class);
  private static final String CLASS_NAME = EnableBusDevice9000Controller.class.getSimpleName();

  private final AMT9000 panelModel;

  /**
   * Takes the panel model from the global connection; the cast throws ClassCastException if that
   * model is not an AMT9000.
   */
  public EnableBusDevice9000Controller() {
    this((AMT9000) GlobalObjects.getConexao().getModeloCentral());
  }

  public EnableBusDevice9000Controller(AMT9000 panelModel) {
    this.panelModel = panelModel;
  }

  public List<EnabledBusDeviceDto> readEnabledBusDevice(CanceledActionService canceledActionService) {

    final String METHOD_NAME = "readEnabledBusDevice";
    try {
      // A cancelled action returns the same empty list as a failure, so callers cannot tell a
      // cancel from an error or from a panel that has no enabled devices.
      if (canceledActionService.isCanceled()) {
        return Collections.emptyList();
      }

      return panelModel.readEnabledBusDevice(canceledActionService);
    } catch (NackException nackException) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "AMT 9000 response with nack to read enabled bus device", nackException);
    } catch (RuntimeException runtimeException) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "internal error to read enabled bus device from AMT 9000", runtimeException);
    } catch (Exception exception) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "Failure to read enabled bus device from AMT 9000");
    }
    return Collections.emptyList();
  }

  public boolean eraseEnabledBusDevice(CanceledActionService canceledActionService, List<EnabledBusDeviceDto> deviceToEraseList) {

    final String METHOD_NAME = "eraseEnabledBusDevice";
    try {
      // False covers cancel, nack and failure alike, and no panel call is made when the action is
      // already cancelled.
      if (canceledActionService.isCanceled()) {
        return false;
      }

      return panelModel.eraseBusDevice(canceledActionService, deviceToEraseList);
    } catch (NackException nackException) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "AMT 9000 response with nack to erase bus device", nackException);
    } catch (RuntimeException runtimeException) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "internal error to erase bus device from AMT 9000", runtimeException);
    } catch (Exception exception) {

      LogRegister.getInstance().log(CLASS_NAME, METHOD_NAME, "Failure to erase bus device from AMT 9000");
    }
    return false;
  }
}
