/*
 * Creates firmware update services for bus devices and supplies display names for the panel and
 * its XAT, XEZ and XAR devices. Names are loaded once at construction from MensagensController for
 * the current global client, and any failure leaves empty maps and an empty panel name. A missing,
 * null or empty device name becomes a label with no space, such as "XEZ5". The service wraps the
 * global AMT9000 model together with a DTO whose contents depend on the connected panel family.
 * Creation failures are logged and return null.
 */
package br.com.pelretra.amtremoto.controllers.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.updateDeviceFirmware.UpdateDeviceFirmwareController;
import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateMultipleDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl.Amt9000UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.HashMap;
import java.util.Map;

public class UpdateDeviceFirmwareControllerImpl implements UpdateDeviceFirmwareController {
    private static final String TAG = UpdateDeviceFirmwareControllerImpl.class.getSimpleName();
    private String panelName;
    private Map<Integer, String> xatNames;
    private Map<Integer, String> xarNames;
    private Map<Integer, String> xezNames;

    public UpdateDeviceFirmwareControllerImpl() {
        // Each new controller creates its own MensagensController and loads the names right away.
        this.defineBusDeviceNames();
    }

    private void defineBusDeviceNames() {
        try {
            MensagensController mensagensController = new MensagensController();
            this.xatNames =
                    mensagensController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());

            Map<Integer, String> busDeviceNames =
                    mensagensController.getBusDevicesNames(GlobalObjects.getConexao().getCliente().getId());

            // Keys 1 to 8 of the bus device map become XEZ 1 to 8, and key 9 becomes XAR 1.
            // Missing keys are stored as null values.
            this.xezNames = new HashMap<Integer, String>() {{
                put(1, busDeviceNames.get(1));
                put(2, busDeviceNames.get(2));
                put(3, busDeviceNames.get(3));
                put(4, busDeviceNames.get(4));
                put(5, busDeviceNames.get(5));
                put(6, busDeviceNames.get(6));
                put(7, busDeviceNames.get(7));
                put(8, busDeviceNames.get(8));
            }};

            this.xarNames = new HashMap<Integer, String>() {{
                put(1, busDeviceNames.get(9));
            }};

            // The panel name comes from the stored configuration, looked up by client id, panel
            // model, partition count and PGM count.
            Mensagem config = mensagensController.carregarConfig(GlobalObjects.getConexao().getCliente().getId(),
                    GlobalObjects.getConexao().getCliente().getCentral().getModelo(),
                    GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(),
                    GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm());

            this.panelName = config.getNomeCentral();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "defineBusDeviceNames", "internal error to set device names", exception);
            // Any failure resets every name, even if some maps were already filled, so all getters
            // use generated labels.
            this.panelName = "";
            this.xatNames = new HashMap<>();
            this.xezNames = new HashMap<>();
            this.xarNames = new HashMap<>();
        }
    }

    @Override
    public String getPanelName() {
        // A null or empty name falls back to the string StringsSistema returns for the panel
        // tamper event key.
        if (this.panelName == null || this.panelName.isEmpty()) {
            return StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
        }

        return this.panelName;
    }

    @Override
    public String getXarName(int xarIndex) {
        // A missing key gives a label with no space, for example index 2 gives "XAR2".
        if (!xarNames.containsKey(xarIndex)) {
            return "XAR" + xarIndex;
        }

        String xarName = xarNames.get(xarIndex);
        if (xarName == null || xarName.isEmpty()) {
            xarName = "XAR" + xarIndex;
        }

        return xarName;
    }

    @Override
    public String getXezName(int xezIndex) {
        if (!xezNames.containsKey(xezIndex)) {
            return "XEZ" + xezIndex;
        }

        String xezName = xezNames.get(xezIndex);
        // A stored null or empty name gets the same label, so an XEZ entry copied from an absent
        // bus device key still reads, for example, "XEZ5".
        if (xezName == null || xezName.isEmpty()) {
            xezName = "XEZ" + xezIndex;
        }

        return xezName;
    }

    @Override
    public String getXatName(int xatIndex) {
        if (!xatNames.containsKey(xatIndex)) {
            return "XAT" + xatIndex;
        }

        String xatName = xatNames.get(xatIndex);
        if (xatName == null || xatName.isEmpty()) {
            xatName = "XAT" + xatIndex;
        }

        return xatName;
    }

    @Override
    public UpdateMultipleDeviceFirmwareService createUpdateDeviceFirmwareService(final int deviceModel,
                                                                                 final int deviceIndex,
                                                                                 final int repository) {
        try {
            // The DTO depends on the panel family, but the service always wraps the global model
            // cast to AMT9000. A ClassCastException from that cast is a RuntimeException, so it
            // lands in the first catch.
            UpdateDeviceFirmwareDto updateDeviceFirmwareDto = buildUpdateDeviceFirmwareDto(deviceModel, repository);
            return new Amt9000UpdateDeviceFirmwareService(
                    (AMT9000) GlobalObjects.getConexao().getModeloCentral(), updateDeviceFirmwareDto);
        } catch (RuntimeException e) {
            LogRegister
                    .getInstance()
                    .log(OnlineController.class.getSimpleName(), "createUpdateDeviceFirmwareService",
                            "Internal error to create update device firmware service in online controller", e
                    );
        } catch (Exception e) {
            LogRegister
                    .getInstance()
                    .log(OnlineController.class.getSimpleName(), "createUpdateDeviceFirmwareService",
                            "Failure to create update device firmware service in online controller", e
                    );
        }
        // Both catch branches fall through to null, so callers must check the result before using
        // it.
        return null;
    }

    private UpdateDeviceFirmwareDto buildUpdateDeviceFirmwareDto(int deviceModel, int repository) {
        UpdateDeviceFirmwareDto updateDeviceFirmwareDto;
        // The AMT 9000 check runs first and keeps the requested device model. A 1000 Smart or
        // 2018E Smart panel forces model 0 with the given repository. Any other panel gets a
        // no-argument DTO that uses neither value.
        if (CentralHelper.is9000()) {
            updateDeviceFirmwareDto = new UpdateDeviceFirmwareDto(deviceModel, repository);
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            updateDeviceFirmwareDto = new UpdateDeviceFirmwareDto(0, repository);
        } else {
            updateDeviceFirmwareDto = new UpdateDeviceFirmwareDto();
        }

        return updateDeviceFirmwareDto;
    }
}
