/*
 * Sends reset commands to an AMT 9000 panel and supplies display names for the panel and its XAT,
 * XEZ and XAR bus devices. It can send either one reset option or a digital-tamper reset for a
 * list of bus devices. Names are loaded once in the constructor from MensagensController for the
 * current global client. Any failure there leaves empty maps and an empty panel name, so the
 * getters fall back to generated labels. The send methods report errors through the returned
 * Optional: the NACK text, or the key PELRETRA_MENSAGEM_ERRO_PADRAO for other failures. The
 * exception is a NACK on REBOOT, which is rethrown.
 */
package br.com.pelretra.amtremoto.controllers.reset.amt9000.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.controllers.reset.amt9000.Amt9000ResetController;
import br.com.pelretra.amtremoto.enums.reset.ResetOption;
import br.com.pelretra.amtremoto.enums.reset.amt9000.Amt9000Reboot;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.NonNull;

public class Amt9000ResetControllerImpl implements Amt9000ResetController {

    private static final String TAG = Amt9000ResetControllerImpl.class.getSimpleName();
    private final AMT9000 amt9000PanelModel;
    private String panelName;
    private Map<Integer, String> xatNames;
    private Map<Integer, String> xarNames;
    private Map<Integer, String> xezNames;

    public Amt9000ResetControllerImpl() {
        this((AMT9000) GlobalObjects.getConexao().getModeloCentral(),
                new MensagensController());
    }

    public Amt9000ResetControllerImpl(AMT9000 amt9000PanelModel, MensagensController mensagensController) {
        this.amt9000PanelModel = amt9000PanelModel;
        // The names are loaded eagerly, so building this controller queries MensagensController
        // for the client of the global connection.
        this.defineBusDeviceNames(mensagensController);
    }

    private void defineBusDeviceNames(MensagensController mensagensController) {
        try {
            this.xatNames = mensagensController.getKeyboardsNames(
                    GlobalObjects.getConexao().getCliente().getId());
            final Map<Integer, String> busDeviceNames = mensagensController.getBusDevicesNames(
                    GlobalObjects.getConexao().getCliente().getId());
            // Bus device keys 1 to 8 become XEZ 1 to 8, and key 9 becomes XAR 1. A missing key is
            // stored with a null value, which the XEZ and XAR getters treat as absent.
            this.xezNames = new HashMap<Integer, String>() {
                {
                    put(1, busDeviceNames.get(1));
                    put(2, busDeviceNames.get(2));
                    put(3, busDeviceNames.get(3));
                    put(4, busDeviceNames.get(4));
                    put(5, busDeviceNames.get(5));
                    put(6, busDeviceNames.get(6));
                    put(7, busDeviceNames.get(7));
                    put(8, busDeviceNames.get(8));
                }
            };
            this.xarNames = new HashMap<Integer, String>() {
                {
                    put(1, busDeviceNames.get(9));
                }
            };
            // The panel name comes from the stored configuration, looked up by client id, panel
            // model, partition count and PGM count.
            Mensagem config = mensagensController.carregarConfig(GlobalObjects.getConexao().getCliente().getId(),
                    GlobalObjects.getConexao().getCliente().getCentral().getModelo(),
                    GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(),
                    GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm());

            this.panelName = config.getNomeCentral();
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "defineBusDeviceNames", "internal error to set device names", e);
            // Any failure resets every name, even if some maps were already filled, so all getters
            // fall back to generated labels.
            this.panelName = "";
            this.xatNames = new HashMap<>();
            this.xezNames = new HashMap<>();
            this.xarNames = new HashMap<>();
        }
    }

    @Override
    public String getPanelName() {
        // A null or empty stored name falls back to the string StringsSistema returns for the
        // panel tamper event key.
        if (this.panelName == null || this.panelName.isEmpty()) {
            return StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
        }

        return this.panelName;
    }

    @Override
    public String getXarName(int xarIndex) {
        // An absent key falls back, e.g. index 5 gives "XEZ 5" with a space. A key stored
        // with a null value also falls back, e.g. xez 3 when the bus device map had no entry 3.
        if (xarNames.get(xarIndex) != null) {
            return xarNames.get(xarIndex);
        }

        return "XAR " + xarIndex;
    }

    @Override
    public String getXezName(int xezIndex) {
        if (xezNames.get(xezIndex) != null) {
            return xezNames.get(xezIndex);
        }

        return "XEZ " + xezIndex;
    }

    @Override
    public String getXatName(int xatIndex) {
        // This lookup checks only whether the key is present, so a stored entry is returned as is.
        // Without the key the label is, for example, "XAT 3".
        if (xatNames.containsKey(xatIndex)) {
            return xatNames.get(xatIndex);
        }

        return "XAT " + xatIndex;
    }

    @Override
    public Optional<String> sendDigitalTamperResetOption(@NonNull List<ResetOption> resetOptionList) {
        try {
            // Each option is reduced to its byte value, keeping list order, and the panel receives
            // all the bytes in a single call.
            List<Byte> busDeviceList = resetOptionList.stream().map(ResetOption::getOptionValue).collect(Collectors.toList());
            return this.amt9000PanelModel.sendResetDigitalTamperOfBusDeviceCommand(busDeviceList);
        } catch (NackException nackException) {
            LogRegister
                    .getInstance()
                    .log(TAG, "sendDigitalTamperResetOption", "Reset command return nack error", nackException);
            // A NACK is reported by its exception message rather than by the generic error key.
            return Optional.of(nackException.getMessage());
        } catch (Exception exception) {
            LogRegister
                    .getInstance()
                    .log(TAG, "sendDigitalTamperResetOption", "failure to send factory reset command for AMT 9000", exception);
            // Other failures return the literal key PELRETRA_MENSAGEM_ERRO_PADRAO as the message.
            return Optional.of("PELRETRA_MENSAGEM_ERRO_PADRAO");
        }
    }

    @Override
    public Optional<String> sendResetPanelSetting(@NonNull ResetOption resetOption) throws NackException {
        try {
            return this.amt9000PanelModel.resetPanelSetting(resetOption.getOptionValue());
        } catch (NackException nackException) {
            // Only a NACK on REBOOT reaches the caller, rethrown as a new NackException that
            // carries just the message. Any other option reports the NACK text inside the
            // Optional.
            if (resetOption.equals(Amt9000Reboot.REBOOT)) {
                throw new NackException(nackException.getMessage());
            }

            LogRegister
                    .getInstance()
                    .log(TAG, "sendFactoryReset", "Reset command return nack error", nackException);
            return Optional.of(nackException.getMessage());
        } catch (Exception exception) {
            LogRegister
                    .getInstance()
                    .log(TAG, "sendFactoryReset", "failure to send factory reset command for AMT 9000", exception);
            return Optional.of("PELRETRA_MENSAGEM_ERRO_PADRAO");
        }
    }
}
