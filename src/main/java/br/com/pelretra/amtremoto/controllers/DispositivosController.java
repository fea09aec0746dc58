/*
 * Connects the wireless-device settings screen, the local database services and the connected
 * panel model held by GlobalObjects. It saves and sends the general and key-fob tabs, registers
 * and removes wireless devices, keeps the local records in step, and backs up and restores
 * wireless data. State is shared: the Devices entity sits in a static field of
 * ConfigDispositivosPane, reached through getEntity/setEntity. motivoNACK and the static
 * ErrorMessagesHelper list are filled by the register and remove paths and read by
 * buildRegisterOrRemoveMessage, so that call must come after registerDevice or removeDevice.
 * Branches are chosen per panel family through CentralHelper, and backups are
 * WirelessDevicesPreferences maps keyed "clientId-panelId".
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ipCamera.IpCameraController;
import br.com.pelretra.amtremoto.dto.DevicePreferenceEntry;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.properties.WirelessDevicesPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.wrappers.DispositivosSemFioWrapper;
import br.com.pelretra.amtremoto.model.wrappers.DispositivosWrapper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.devices.DevicesTableModel;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosService;
import br.com.pelretra.amtremotomodel.model.entity.BackupRF9000;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.Repeater;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosSemFioService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosService;
import br.com.pelretra.amtremotomodel.model.service.IpCameraService;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.util.Pair;
import lombok.Getter;
import lombok.Setter;

public class DispositivosController {

    /**
     * Used as the java.util.logging logger name and as the tag given to LogRegister throughout
     * this class.
     */
    public static final String TAG = DispositivosController.class.getSimpleName();
    /**
     * SUCCESS_MESSAGE, ERROR and ERROR_ALREADY_REGISTERED are substrings and keys looked for in
     * the JSON answer parsed by register8000Device; ERROR is also the key whose value becomes
     * motivoNACK.
     */
    private static final String SUCCESS_MESSAGE = "sucesso";
    private static final String ERROR = "erro";
    private static final String ERROR_ALREADY_REGISTERED = "error_already_registered";
    private static final String NO_DEVICE_REGISTERED_CODE = "000000";
    /**
     * GRAVADO_SUCESSO and APAGADO_SUCESSO are both 0xff. Because of this, mapLegacyRemovalStatus
     * folds a 0xff removal answer into REMOVE_SUCESS, and handle9000 treats a 0xff value as
     * success.
     */
    public static final int GRAVADO_SUCESSO = 0xff;
    public static final int APAGADO_SUCESSO = 0xff;
    /**
     * REMOVE_SUCESS, DEVICE_ALREADY_REGISTERED and DEVICE_WAITING_TIMEOUT are this class's own
     * result codes (2, 3, 4). They hold the same numbers as the 9000 sync statuses 0x02, 0x03 and
     * 0x04, so a raw 9000 status of 2 reads as REMOVE_SUCESS wherever these maps are checked.
     */
    public static final int REMOVE_SUCESS = 2;
    public static final int RF_INVALIDO = 0xe1;
    /**
     * Put into the registerDevice result map when the legacy path fails or any exception escapes
     * registration.
     */
    public static final int ERROR_GENERAL_ERROR = -1;
    public static final int ERRO_JA_GRAVADO = 0xe2;
    public static final int ERRO_AO_APAGAR = 0xe3;
    public static final int ERRO_POSICAO_VAZIA = 0xe4;
    public static final int DEVICE_ALREADY_REGISTERED = 3;
    public static final int DEVICE_WAITING_TIMEOUT = 4;
    /**
     * Status bytes read from the registerWirelessDevice packet at statusIndex and from
     * remove9000WirelessDevices. OPERATION_IN_PROGRESS (3) is the only value that keeps
     * waitForPairingProcess polling.
     */
    public static final int DEVICE_9000_SYNC_STATUS_NONE = 0x00;
    public static final int DEVICE_9000_SYNC_STATUS_COMMAND_ERROR = 0x01;
    public static final int DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL  = 0x02;
    public static final int DEVICE_9000_SYNC_STATUS_OPERATION_IN_PROGRESS = 0x03;
    public static final int DEVICE_9000_SYNC_STATUS_PAIR_CANCELLED_ALREADY_PAIRED = 0x04;
    public static final int DEVICE_9000_SYNC_STATUS_ERASE_CANCELLED_NO_DEVICE = 0x05;
    public static final int DEVICE_9000_SYNC_STATUS_BUS_WITHOUT_XAR = 0x06;
    /**
     * Despite its name, this "%d-%d" format builds the key of every backup map here: silent panic,
     * key fobs, IP cameras and 9000 devices. For client 12 on panel 5 the key is "12-5", and
     * isClientBackupKey and selectCompatible9000Registers split it on "-" to get the client id
     * back.
     */
    @Getter
    private final String STRING_FORMAT_SILENT_PANIC_KEY = "%d-%d";
    /**
     * Set by register8000Device, either from the JSON "erro" value or as "KEY#index" by
     * handleSmartAlreadyRegistered, and read by handle8000orProOrLite. Nothing here clears it, so
     * a later failure without a new reason shows the previous one.
     */
    @Getter
    @Setter
    private String motivoNACK;
    /**
     * Only the keys are used, by restoreTamper. On the 8000 family each key is sent minus one; on
     * other panels the keys are sent unchanged.
     */
    @Getter
    @Setter
    private Map<Integer, Zona> selectedDevivesToRestoreTamper = new HashMap<>();
    /**
     * Null when the no-argument constructor is used; within this class it is only reached through
     * its accessors.
     */
    @Getter
    @Setter
    private ConfigDispositivosPane view;
    /**
     * Turns raw panel reads (tag to string maps) into Devices objects for downloadDevices,
     * downloadKeyFobs, downloadSensors and updateSingleSector.
     */
    @Getter
    @Setter
    private DispositivosWrapper devicesWrapper;

    public DispositivosController(ConfigDispositivosPane view) {
        this.view = view;
        this.devicesWrapper = new DispositivosWrapper();
    }

    /**
     * For callers without a pane. Nothing in this class reads view, so every method works the same
     * with it null.
     */
    public DispositivosController() {
        this.view = null;
        this.devicesWrapper = new DispositivosWrapper();
    }

    /**
     * Persists the pane's settings entity and the shared entity's key fobs to the database. It
     * returns true only when no step threw; a failure part-way is logged and gives false.
     */
    public boolean salvar() {
        boolean result = false;

        try {
            DispositivosService service = new DispositivosService(CentralHelper.getConnectedCentralId());
            // The settings object comes from the pane's static settings entity, which is separate
            // from the shared Devices returned by getEntity.
            Devices config = ConfigDispositivosPane.getEntitySettings();

            // The 1000Smart/2018ESmart models keep no general tab here, so only their key fobs are
            // written.
            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                service.updateGeneralTab(config);
            }

            // Each key fob is updated one by one. A null or empty control list skips this step and
            // still counts as success.
            if (getEntity().getControleList() != null && !getEntity().getControleList().isEmpty()) {
                for (DispositivosControle controle : getEntity().getControleList()) {
                    ServiceLocator.getDispositivosControleService().update(controle);
                }
            }

            result = true;
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    /**
     * Chooses the restore routine: the 9000 restores from its preference backup, and every other
     * model restores from database rows plus preference extras.
     */
    public boolean enviarDispositivosSemFio(final Long clientId) {
        if (!CentralHelper.is9000()) {
            return restoreBaseAmtDevices(clientId);
        }

        return restoreAmt9000Devices(clientId);
    }

    /**
     * Sends the general tab first. The database save through salvar runs only if the panel
     * accepted the data, because the && short-circuits.
     */
    public boolean enviarAbaGeral() {
        final Map<TagsEscrita, Object> dados = getDataFromGeneralTab(ConfigDispositivosPane.getEntitySettings());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveDeviceMenu(dados);
            resultado = resultado && salvar();
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * The 8000 family gets three per-button function arrays; other models get the whole control
     * list under one tag. In both cases salvar runs only after a successful send.
     */
    public boolean enviarAbaControles() {
        if (CentralHelper.is8000orProOrLite()) {
            return send8000ControlsSubView(getEntity()) && salvar();
        }

        return send2018ESmartSubViewControls() && salvar();
    }

    /**
     * Writes a single key fob's button functions to the panel. The database save through salvar is
     * skipped when the panel write failed or threw.
     */
    public boolean sendSingleControl(final DispositivosControle control) {
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveControlFunctions(control);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado && salvar();
    }

    /**
     * Builds the three button arrays from the entity's control list. A null control list makes
     * getDataFromControlTab throw, and that is caught here as false.
     */
    private boolean send8000ControlsSubView(final Dispositivos entity) {
        boolean resultado;
        try {
            Map<TagsEscrita, Object> dataFromControlTab = getDataFromControlTab(entity);
            resultado = GlobalObjects.getConexao().getModeloCentral().saveDeviceMenu(dataFromControlTab);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Sends the shared entity's control list through the dedicated control-tab call of the panel
     * model.
     */
    private boolean send2018ESmartSubViewControls() {
        boolean resultado;
        try {
            final Map<TagsEscrita, Object> dataToSend = getAmt2018ESmartControlTabData();
            resultado = GlobalObjects.getConexao().getModeloCentral().saveDevicesMenuControlTab(dataToSend);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Package-private builder for the one-entry map used by both control-tab senders. The
     * anonymous HashMap captures the list reference, which is null when the shared entity has no
     * key fobs.
     */
    final Map<TagsEscrita, Object> getAmt2018ESmartControlTabData() {
        Devices entity = getEntity();
        final List<DispositivosControle> registeredControls = entity.getControleList();
        return new HashMap<TagsEscrita, Object>() {
            {
                put(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES, registeredControls);
            }
        };
    }

    /**
     * On 1000Smart/2018ESmart both arguments are ignored: the shared entity's control list is sent
     * and then saved. On other models the general tab and, when present, the control tab go out in
     * one saveDeviceMenu call with no database save. A null entitySettings throws inside the try
     * and yields false.
     */
    public boolean enviar(Devices entityDevice, Devices entitySettings) {
        try {
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                return saveAllAmt2018ESmartMenuData() && salvar();
            }

            // The general tab and control tab use different tags, so putAll adds the three button
            // arrays next to the four general entries without overwriting any.
            Map<TagsEscrita, Object> data = new HashMap<>(getDataFromGeneralTab(entitySettings));
            if (entityDevice != null && entityDevice.getControleList() != null) {
                data.putAll(getDataFromControlTab(entityDevice));
            }

            return GlobalObjects.getConexao().getModeloCentral().saveDeviceMenu(data);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Sends the control list through saveDeviceMenu rather than the control-tab call. Both catch
     * blocks log and fall through to false; only their messages differ.
     */
    private boolean saveAllAmt2018ESmartMenuData() {
        try {
            final Map<TagsEscrita, Object> dataToSend = getAmt2018ESmartControlTabData();
            return GlobalObjects.getConexao().getModeloCentral().saveDeviceMenu(dataToSend);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "saveAllAmt2018ESmartMenuData", "Falha ao salvar os dados do menu DIspositivos Sem Fio", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "saveAllAmt2018ESmartMenuData", "Falha inesperada ao salvar os dados do menu Dispositivos Sem fio", exception);
        }

        return false;
    }

    /**
     * Saves to the database first on the supported families, and sends only if that save
     * succeeded. On 1000Smart/2018ESmart enviar calls salvar again, so the database write runs
     * twice there. Other models skip the database and only send.
     */
    public boolean salvarEnviar() {
        boolean result = true;

        if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
            result = salvar();
        }

        result = result && enviar(getEntity(), ConfigDispositivosPane.getEntitySettings());

        return result;
    }

    /**
     * Same as the full overload, with button index 0.
     */
    public Map<Integer, Integer> registerDevice(DeviceType registerDevicesComboSelected, Integer devicePosition, CadastroDispositivoSFDialog baseDialog, CallbackService<BaseEntity> callback) {
        return registerDevice(registerDevicesComboSelected, devicePosition, 0, baseDialog, callback);
    }

    /**
     * The result holds one entry, position to status, or is empty when the dialog was canceled, so
     * callers can tell a cancel by the missing entry. On the 9000 the status is the raw sync
     * status or DEVICE_WAITING_TIMEOUT; on other models it is GRAVADO_SUCESSO or
     * ERROR_GENERAL_ERROR. Gson's LinkedTreeMap keeps insertion order. On the 9000 and 8000 paths
     * the dialog must be non-null, since isCanceled is called on it while waiting.
     */
    public Map<Integer, Integer> registerDevice(DeviceType registerDevicesComboSelected, Integer devicePosition,
                                                int buttonIndex, CadastroDispositivoSFDialog baseDialog, CallbackService<BaseEntity> callback) {
        Map<Integer, Integer> response = new LinkedTreeMap<>();
        try {
            if (CentralHelper.is9000()) {
                int status = registerDevice9000(registerDevicesComboSelected.getTypeId(), devicePosition, baseDialog, callback);
                // Only a confirmed pairing resets the protocol's hash value for the
                // WIRELESS_DEVICE_OR_BUS_DEVICE menu; timeouts, cancels and errors leave it alone.
                if (status == DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL) {
                    GlobalObjects.getConexao().getProtocoloConexao().resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
                }

                // The reset above still happens for a pairing that finished just as the user
                // canceled; only the reported entry is dropped.
                if (baseDialog != null && baseDialog.isCanceled()) {
                    return response;
                }

                response.put(devicePosition, status);
            } else {
                boolean success = registerDeviceLegacy(registerDevicesComboSelected, devicePosition, buttonIndex, baseDialog);
                if (baseDialog != null && baseDialog.isCanceled()) {
                    return response;
                }

                response.put(devicePosition, success ? GRAVADO_SUCESSO : ERROR_GENERAL_ERROR);
            }
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Error registering device", ex);
            response.put(devicePosition, ERROR_GENERAL_ERROR);
        }
        return response;
    }

    /**
     * Returns index to status for each requested index. The 9000 uses one batch call; other models
     * remove one index at a time. An empty map comes back only if an exception escapes both
     * branches.
     */
    public Map<Integer, Integer> removeDevice(List<Integer> devicesToRemoveList, DeviceType selectedDeviceType, CallbackService<BaseEntity> callback) {
        try {
            if (CentralHelper.is9000()) {
                return removeDevice9000(devicesToRemoveList, selectedDeviceType, callback);
            } else {
                return removeDeviceLegacy(devicesToRemoveList, selectedDeviceType, callback);
            }
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Error removing device", ex);
        }

        return new LinkedTreeMap<>();
    }

    /**
     * Runs the pairing handshake: command 1 starts pairing, waitForPairingProcess polls with
     * command 2, and command 3 cancels. The keep-alive is stopped for the exchange and restarted
     * in finally on every exit, including thrown exceptions.
     */
    private int registerDevice9000(int deviceType, int devicePosition, CanceledActionService dialog,
                                   CallbackService<BaseEntity> callback) throws Exception {
        try {
            GlobalObjects.getConexao().getProtocoloConexao().finalizarKeepAlive();
            int[] response = ((AMT9000) GlobalObjects.getConexao().getModeloCentral()).registerWirelessDevice(deviceType, devicePosition, 1, dialog);
            // In packets whose first element is 0xE7 the status sits at index 18 and the device
            // list at 19; in all others they sit at 16 and 17. The list always starts right after
            // the status.
            boolean isIpReceiverPackage = response[0] == 0xE7;
            int statusIndex = isIpReceiverPackage ? 18 : 16;
            int listStartIndex = isIpReceiverPackage ? 19 : 17;

            // A reply too short to hold the status is reported as a command error instead of being
            // indexed.
            if (statusIndex >= response.length) {
                return DEVICE_9000_SYNC_STATUS_COMMAND_ERROR;
            }

            int currentStatus = response[statusIndex];
            // Any status other than in-progress is final and is returned as it is, for example
            // 0x04 or 0x06.
            if (currentStatus != DEVICE_9000_SYNC_STATUS_OPERATION_IN_PROGRESS) {
                return currentStatus;
            }

            // The wait budget comes from two bytes just before the status, read once from this
            // first reply; startTime is taken after that reply arrives.
            long timeoutLimit = calculateTimeout(response, statusIndex);
            long startTime = System.currentTimeMillis();

            return waitForPairingProcess(deviceType, devicePosition, dialog, callback,
                    statusIndex, listStartIndex, timeoutLimit, startTime);
        } catch (Exception exception) {
            throw exception;
        } finally {
            GlobalObjects.getConexao().getProtocoloConexao().iniciarKeepAlive();
        }
    }

    /**
     * Polls once a second. Each round first checks for a user cancel, then asks the panel for
     * progress with command 2, reports one newly listed device to the callback, and returns on
     * success. The timeout is checked after each poll; short replies keep the loop going until it
     * runs out. Only one 3-element list entry is examined per poll, so listStartIndex moves on by
     * at most 3 each second.
     */
    private int waitForPairingProcess(int deviceType, int devicePosition, CanceledActionService dialog,
                                      CallbackService<BaseEntity> callback, int statusIndex, int listStartIndex,
                                      long timeoutLimit, long startTime) throws Exception {
        int[] response;
        do {
            // Stopped again on every round, as well as once in registerDevice9000.
            GlobalObjects.getConexao().getProtocoloConexao().finalizarKeepAlive();
            if (dialog.isCanceled()) {
                // canceled by the user
                sendCancelCommand9000(deviceType, devicePosition, dialog);
                return DEVICE_WAITING_TIMEOUT;
            }
            sleepCurrentThread(1000L);
            response = ((AMT9000) GlobalObjects.getConexao().getModeloCentral()).registerWirelessDevice(deviceType, devicePosition, 2, dialog);
            if (statusIndex < response.length) {
                // The returned offset is kept for the next round, so a device already reported is
                // not sent to the callback twice.
                listStartIndex = checkForNewDevicesInPacket(response, listStartIndex, deviceType, callback);
                int status = response[statusIndex];
                if (status == DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL) {
                    return status;
                }
            }

            // With a 60000 ms budget, the cancel command goes out on the first poll that ends 60 s
            // or more after startTime, and the result is DEVICE_9000_SYNC_STATUS_NONE (0).
            if (System.currentTimeMillis() - startTime >= timeoutLimit) {
                sendCancelCommand9000(deviceType, devicePosition, dialog);
                return DEVICE_9000_SYNC_STATUS_NONE;
            }
        } while (statusIndex >= response.length || response[statusIndex] == DEVICE_9000_SYNC_STATUS_OPERATION_IN_PROGRESS);

        // Reached when the status left in-progress without succeeding, for example 0x04 or 0x06;
        // that raw value is returned.
        return response[statusIndex];
    }


    /**
     * Sends all indices in one call, with no dialog, and maps each raw status to this class's
     * codes. If anything throws, every requested index is set to ERRO_AO_APAGAR, overwriting
     * entries already mapped.
     */
    private Map<Integer, Integer> removeDevice9000(List<Integer> devicesToRemove, DeviceType deviceType, CallbackService<BaseEntity> callback) {
        Map<Integer, Integer> responseMap = new LinkedTreeMap<>();
        try {
            Map<Integer, Integer> rawResponse = ((AMT9000) GlobalObjects.getConexao().getModeloCentral())
                    .remove9000WirelessDevices(deviceType.getTypeId(), devicesToRemove, null);

            for (Map.Entry<Integer, Integer> entry : rawResponse.entrySet()) {
                int index = entry.getKey();
                int rawStatus = entry.getValue();

                int appStatus = map9000RemovalStatus(rawStatus);
                // map9000RemovalStatus turns a raw 2 into REMOVE_SUCESS, which is also 2, so this
                // comparison holds exactly for successful erasures.
                if (appStatus == DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL) {
                    updateLocalEntityState(deviceType, index, callback);
                    GlobalObjects.getConexao().getProtocoloConexao().resetHashValue(PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE);
                }

                responseMap.put(index, appStatus);
            }

        } catch (Exception e) {
            devicesToRemove.forEach(index -> responseMap.put(index, ERRO_AO_APAGAR));
            Logger.getLogger(TAG).log(Level.SEVERE, "Error removing 9000 devices", e);
        }
        return responseMap;
    }

    /**
     * The 8000 family reports through JSON and ignores buttonIndex. Other models return a numeric
     * code, which queues a message in ErrorMessagesHelper; only 0xff counts as success.
     */
    private boolean registerDeviceLegacy(DeviceType type, int index, int buttonIndex, CanceledActionService dialog) throws Exception {
        if (CentralHelper.is8000orProOrLite()) {
            return register8000Device(type, index, dialog);
        }

        int response = GlobalObjects.getConexao().getModeloCentral().cadastrarDispositoSF(type, index, buttonIndex, dialog);
        handleLegacyRegisterError(response);
        return response == GRAVADO_SUCESSO;
    }


    /**
     * Returns true for a user cancel, and registerDevice then drops the entry anyway.
     * "error_already_registered" is matched without regard to case, while "erro" and "sucesso" are
     * matched case-sensitively on the raw JSON text. The result is whether "sucesso" appears
     * anywhere in the answer.
     */
    private boolean register8000Device(DeviceType type, int index, CanceledActionService dialog) throws Exception {
        String jsonResponse = ((AMT8000) GlobalObjects.getConexao().getModeloCentral()).cadastrarDispositoSFAmt8000(type, index, dialog);
        if (dialog.isCanceled()) return true;
        // Gson parses the answer into a string-keyed map, from which handleSmartAlreadyRegistered
        // and the NACK reason read their values.
        Map<String, Object> responseMap = new Gson().fromJson(jsonResponse, new TypeToken<Map<String, Object>>() {
        }.getType());
        String lowerResp = jsonResponse.toLowerCase();
        if (lowerResp.contains(ERROR_ALREADY_REGISTERED)) {
            handleSmartAlreadyRegistered(responseMap);
            return false;
        }

        // check for other errors
        if (jsonResponse.contains(ERROR)) {
            setMotivoNACK((String) responseMap.get(ERROR));
        }

        return jsonResponse.contains(SUCCESS_MESSAGE);
    }

    /**
     * Each index is removed in its own try, so one failure does not stop the others. Each success
     * queues one DISPOSITIVO_APAGADO_SUCESSO message and tells the callback the slot is now empty.
     */
    private Map<Integer, Integer> removeDeviceLegacy(List<Integer> devicesToRemoveList, DeviceType selectedDeviceType,
                                                     CallbackService<BaseEntity> callback) {
        Map<Integer, Integer> responseMap = new LinkedTreeMap<>();
        for (Integer index : devicesToRemoveList) {
            try {
                int status = GlobalObjects.getConexao().getModeloCentral().removerWirelessDevice(selectedDeviceType, index, null);
                int mappedStatus = mapLegacyRemovalStatus(status);
                responseMap.put(index, mappedStatus);

                if (mappedStatus == REMOVE_SUCESS) {
                    ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.DISPOSITIVO_APAGADO_SUCESSO);
                    updateLocalEntityState(selectedDeviceType, index, callback);
                }

            } catch (Exception e) {
                // na AMT 8000 um erro de "Pacote" na remoção é tratado como remoção concluída
                LogRegister.getInstance().log(TAG, "removeDeviceLegacy", e.getMessage(), e);
                // Only the 8000 family applies this rule, and only to exception messages
                // containing "Pacote"; a null message counts as a failure.
                if (CentralHelper.is8000orProOrLite() && e.getMessage() != null && e.getMessage().contains("Pacote")) {
                    responseMap.put(index, REMOVE_SUCESS);
                } else {
                    responseMap.put(index, ERRO_AO_APAGAR);
                }
            }
        }

        return responseMap;
    }

    /**
     * Command 3 asks the panel to stop the pairing started with command 1.
     */
    private void sendCancelCommand9000(int deviceType, int devicePosition, CanceledActionService dialog) throws Exception {
        ((AMT9000) GlobalObjects.getConexao().getModeloCentral()).registerWirelessDevice(deviceType, devicePosition, 3, dialog);
    }


    /**
     * The budget is a 16-bit number of seconds stored low byte first, four and three places before
     * the status. For example, lsb 0x2C (44) and msb 0x01 give 300 s, so 300000 ms. Any result
     * under 5000 ms, such as lsb 3 and msb 0 giving 3000, is replaced by 60000.
     */
    private long calculateTimeout(int[] response, int statusIndex) {
        int lsb = response[statusIndex - 4];
        int msb = response[statusIndex - 3];
        long calculated = ((long) msb << 8 | lsb) * 1000;
        return calculated < 5000 ? 60000 : calculated;
    }

    /**
     * Treats the three elements at listIndex as one device entry. The entry counts as present when
     * any of them is non-zero. The callback is only told for ALL or SENSOR requests, with a flag
     * saying which. The offset moves on by 3 only when an entry was found. A non-null callback is
     * needed in those two cases.
     */
    private int checkForNewDevicesInPacket(int[] response, int listIndex, int deviceType, CallbackService<BaseEntity> callback) {
        if (listIndex >= response.length) return listIndex;

        boolean hasDevice = response[listIndex] != 0 ||
                (listIndex + 1 < response.length && response[listIndex + 1] != 0) ||
                (listIndex + 2 < response.length && response[listIndex + 2] != 0);

        if (hasDevice) {
            DevicesTableModel model = translateDevicePaired(response, listIndex);
            boolean isSensor = deviceType == Dispositivos.DeviceType.SENSOR.getTypeId();
            if (deviceType == Dispositivos.DeviceType.ALL.getTypeId() || isSensor) {
                callback.updateOnRunning(model, isSensor);
            }
            return listIndex + 3;
        }
        return listIndex;
    }

    /**
     * Only raw 0x02 counts as removed and 0x05 as an empty position; every other raw value becomes
     * ERRO_AO_APAGAR.
     */
    private int map9000RemovalStatus(int rawStatus) {
        switch (rawStatus) {
            case DEVICE_9000_SYNC_STATUS_PAIRED_OR_ERASED_SUCCESSFUL:
                return REMOVE_SUCESS;
            case DEVICE_9000_SYNC_STATUS_ERASE_CANCELLED_NO_DEVICE:
                return ERRO_POSICAO_VAZIA;
            default:
                return ERRO_AO_APAGAR;
        }
    }

    /**
     * Folds app codes and panel codes into one set: 0xff and 2 both give REMOVE_SUCESS, 0xe2 and 3
     * give DEVICE_ALREADY_REGISTERED, and 0, 1 or any unlisted value give ERRO_AO_APAGAR.
     */
    private int mapLegacyRemovalStatus(int status) {
        switch (status) {
            case REMOVE_SUCESS:
            case GRAVADO_SUCESSO:
                return REMOVE_SUCESS;
            case DEVICE_ALREADY_REGISTERED:
            case ERRO_JA_GRAVADO:
                return DEVICE_ALREADY_REGISTERED;
            case DEVICE_WAITING_TIMEOUT:
                return DEVICE_WAITING_TIMEOUT;
            case RF_INVALIDO:
                return RF_INVALIDO;
            case ERRO_POSICAO_VAZIA:
                return ERRO_POSICAO_VAZIA;
            case DEVICE_9000_SYNC_STATUS_NONE:
            case DEVICE_9000_SYNC_STATUS_COMMAND_ERROR:
            default:
                return ERRO_AO_APAGAR;
        }
    }

    /**
     * Queues exactly one message for each legacy answer, the success message included. Any code
     * not listed, such as 0xe3 or 0x00, is queued as ERROR_ACTION_CANCELED.
     */
    private void handleLegacyRegisterError(int response) {
        switch (response) {
            case RF_INVALIDO:
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERRO_RF_INVALIDO);
                break;
            case ERRO_JA_GRAVADO:
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERRO_DISPOSITIVO_JA_GRAVADO);
                break;
            case GRAVADO_SUCESSO:
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.DISPOSITIVO_GRAVADO_SUCESSO);
                break;
            default:
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERROR_ACTION_CANCELED);
                break;
        }
    }

    /**
     * Builds "AMT_REMOTO_DEVICE_MENU_ERROR_ALREADY_REGISTERED_ON_INDEX#7" from a JSON value of
     * "7", which handle8000orProOrLite later splits on "#". The value must be a string holding an
     * integer; an unparsable string gives the "Error parsing index" reason.
     */
    private void handleSmartAlreadyRegistered(Map<String, Object> map) {
        try {
            int index = Integer.parseInt((String) map.get(ERROR_ALREADY_REGISTERED));
            String msg = "AMT_REMOTO_DEVICE_MENU_ERROR_ALREADY_REGISTERED_ON_INDEX#" + index;
            setMotivoNACK(msg);
        } catch (NumberFormatException e) {
            setMotivoNACK("Error parsing index");
        }
    }

    /**
     * Sends the callback a blank placeholder for the freed slot, built from the client id and
     * index with its registered flag cleared. Device types other than sensor, key fob and repeater
     * send nothing, and a null callback makes this do nothing.
     */
    private void updateLocalEntityState(DeviceType deviceType, int index, CallbackService<BaseEntity> callback) {
        if (callback == null) return;

        if (deviceType == Dispositivos.DeviceType.SENSOR) {
            Zona zone = new Zona();
            // The entity's id carries the client id here, the same way the database records in
            // this class are keyed.
            zone.setId(GlobalObjects.getConexao().getCliente().getId());
            zone.setIdZona(index);
            zone.setSensorRegistered(false);
            zone.setSensorType(Zona.SensorModel.NO_SENSOR);
            callback.updateOnRunning(zone, false);
        } else if (deviceType == Dispositivos.DeviceType.KEY_FOB) {
            DispositivosControle keyFob = new DispositivosControle();
            keyFob.setId(GlobalObjects.getConexao().getCliente().getId());
            keyFob.setIdControle(index);
            keyFob.setRegistered(false);
            callback.updateOnRunning(keyFob, false);
        } else if (deviceType == Dispositivos.DeviceType.REPEATER) {
            Repeater repeater = new Repeater();
            repeater.setId(GlobalObjects.getConexao().getCliente().getId());
            repeater.setDeviceIndex(index);
            repeater.setRegistered(false);
            callback.updateOnRunning(repeater, false);
        }
    }

    /**
     * An interrupt is recorded again on the thread rather than swallowed, but the caller's polling
     * loop goes on.
     */
    private void sleepCurrentThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reads one device entry. The position is 16-bit and stored low byte first, so elements 0x05
     * and 0x01 give 5 | 256 = 261. The third element picks the kind: 1 is a repeater, 16 is a key
     * fob, and any other value is a sensor whose model comes from getSensorModelName. The label
     * looks up the stored name for that position.
     */
    private DevicesTableModel translateDevicePaired(int[] response, int offset) {
        Long clientId = GlobalObjects.getConexao().getCliente().getId();
        int index = (response[offset] & 0xFF) | ((response[offset + 1] & 0xFF) << 8);
        int deviceByte = response[offset + 2];

        String type;
        String model;
        String indexStatus;

        switch (deviceByte) {
            case 1: // repeater
                type = StringsSistema.getString(Dispositivos.DeviceType.REPEATER.getDeviceName());
                model = type;
                indexStatus = getRepeaterIndexName(index, clientId);
                break;
            case 16: // controller
                type = StringsSistema.getString(Dispositivos.DeviceType.KEY_FOB.getDeviceName());
                model = "XAC";
                indexStatus = getUserIndexName(index, clientId);
                break;
            default:
                type = StringsSistema.getString(Dispositivos.DeviceType.SENSOR.getDeviceName());
                model = getSensorModelName(deviceByte);
                indexStatus = getZoneIndexName(index, clientId);
                break;
        }

        return new DevicesTableModel(type, model, indexStatus, deviceByte, index);
    }

    /**
     * The criteria keys "1", "2" and "3" are positional filters for MensagemService: client,
     * message type, index. Any failure, an empty result included, gives the translated repeater
     * label followed by the index.
     */
    private String getRepeaterIndexName(int index, Long clientId) {
        try {
            Map<String, Object> criteria = new HashMap<>();
            criteria.put("1", clientId);
            criteria.put("2", Mensagem.Type.REPEATER.getId());
            criteria.put("3", index);
            List<Mensagem> foundMessages = new MensagemService().readByCriteria(criteria);
            return index + " - " + foundMessages.get(0).getRepeatersList().get(0).getDescription();
        } catch (Exception e) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR") + " " + index;
        }
    }

    /**
     * Codes 80 to 83 and 128 to 131 get the fixed labels below; any other code is looked up
     * through Zona.SensorModel.getSensorModelById.
     */
    private String getSensorModelName(int deviceByte) {
        switch (deviceByte) {
            case 80:
                return StringsSistema.getString(Zona.SensorModel.XAS_SMART.getDescription());
            case 81:
                return "IVP PET";
            case 82:
                return "IVP PET CAM";
            case 83:
                return "IVA";
            case 128:
                return "IVP EX";
            case 129:
                return "IVP LD";
            case 130:
                return "IVP MW";
            case 131:
                return "IVP DP";
            default:
                return StringsSistema.getString(Zona.SensorModel.getSensorModelById(deviceByte).getDescription());
        }
    }

    /**
     * Falls back to the translated user label followed by the index when the lookup throws.
     */
    private String getUserIndexName(int index, Long clientId) {
        try {
            return index + " - " + new SenhaService(clientId).getUserName(index, clientId);
        } catch (Exception e) {
            return StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + index;
        }
    }

    /**
     * Falls back to the translated sector label followed by the index when the lookup throws.
     */
    private String getZoneIndexName(int index, Long clientId) {
        try {
            return index + " - " + new ZonaService(true).getZoneName(index, clientId);
        } catch (Exception e) {
            return StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + index;
        }
    }

    /**
     * Reads the client's devices from the model-specific service, then attaches the client's key
     * fobs. A missing record gives an empty Devices. An exception after readByID returns the
     * record read so far, without its control list.
     */
    public Devices loadDevicesFromDatabase() {
        Devices devices = new Devices();
        try {
            Long clientId = GlobalObjects.getConexao().getCliente().getId();

            BaseDispositivosService dispositivosService = ServiceLocator.getDispositivosService(CentralHelper.getConnectedCentralId());
            devices = dispositivosService.readByID(clientId);
            if (devices == null) {
                return new Devices();
            }

            DispositivosControleService keyFobService = new DispositivosControleService();
            devices.setControleList(keyFobService.readByCriteria(new HashMap<String, Object>() {
                {
                    put("1", clientId);
                }
            }));

        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
        }

        return devices;
    }

    /**
     * Builds the general tab in fixed insertion order: RF channel, 16 keypad partitions, 16 siren
     * partitions, 16 siren-beep flags. The (byte) casts keep only the low 8 bits, so 300 would be
     * sent as 44.
     */
    private Map<TagsEscrita, Object> getDataFromGeneralTab(final Dispositivos entity) {
        final Map<TagsEscrita, Object> data = new LinkedHashMap<>();
        data.put(TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF, (byte) entity.getCanalRf());
        data.put(TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_TECLADO, new byte[]{
                (byte) entity.getParticaoTeclado1(),
                (byte) entity.getParticaoTeclado2(),
                (byte) entity.getParticaoTeclado3(),
                (byte) entity.getParticaoTeclado4(),
                (byte) entity.getParticaoTeclado5(),
                (byte) entity.getParticaoTeclado6(),
                (byte) entity.getParticaoTeclado7(),
                (byte) entity.getParticaoTeclado8(),
                (byte) entity.getParticaoTeclado9(),
                (byte) entity.getParticaoTeclado10(),
                (byte) entity.getParticaoTeclado11(),
                (byte) entity.getParticaoTeclado12(),
                (byte) entity.getParticaoTeclado13(),
                (byte) entity.getParticaoTeclado14(),
                (byte) entity.getParticaoTeclado15(),
                (byte) entity.getParticaoTeclado16(),});

        data.put(TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_SIRENE, new byte[]{
                (byte) entity.getParticaoSirene1(),
                (byte) entity.getParticaoSirene2(),
                (byte) entity.getParticaoSirene3(),
                (byte) entity.getParticaoSirene4(),
                (byte) entity.getParticaoSirene5(),
                (byte) entity.getParticaoSirene6(),
                (byte) entity.getParticaoSirene7(),
                (byte) entity.getParticaoSirene8(),
                (byte) entity.getParticaoSirene9(),
                (byte) entity.getParticaoSirene10(),
                (byte) entity.getParticaoSirene11(),
                (byte) entity.getParticaoSirene12(),
                (byte) entity.getParticaoSirene13(),
                (byte) entity.getParticaoSirene14(),
                (byte) entity.getParticaoSirene15(),
                (byte) entity.getParticaoSirene16()
        });

        data.put(TagsEscrita.CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO, new boolean[]{
                entity.isBipeSireneParticao1(),
                entity.isBipeSireneParticao2(),
                entity.isBipeSireneParticao3(),
                entity.isBipeSireneParticao4(),
                entity.isBipeSireneParticao5(),
                entity.isBipeSireneParticao6(),
                entity.isBipeSireneParticao7(),
                entity.isBipeSireneParticao8(),
                entity.isBipeSireneParticao9(),
                entity.isBipeSireneParticao10(),
                entity.isBipeSireneParticao11(),
                entity.isBipeSireneParticao12(),
                entity.isBipeSireneParticao13(),
                entity.isBipeSireneParticao14(),
                entity.isBipeSireneParticao15(),
                entity.isBipeSireneParticao16()
        });

        return data;
    }

    /**
     * The three arrays run parallel to the control list: element i holds the button 1, 2 and 3
     * functions of control i. Two controls give three 2-byte arrays, an empty list gives empty
     * arrays, and a null list throws.
     */
    public Map<TagsEscrita, Object> getDataFromControlTab(Dispositivos entity) {
        final List<DispositivosControle> controlList = entity.getControleList();
        final int size = controlList.size();

        final byte[] keypadButtonFunction1 = new byte[size];
        final byte[] keypadButtonFunction2 = new byte[size];
        final byte[] keypadButtonFunction3 = new byte[size];

        for (int i = 0; i < size; i++) {
            DispositivosControle control = controlList.get(i);
            keypadButtonFunction1[i] = (byte) control.getFuncaoBotao1();
            keypadButtonFunction2[i] = (byte) control.getFuncaoBotao2();
            keypadButtonFunction3[i] = (byte) control.getFuncaoBotao3();
        }

        return new HashMap<TagsEscrita, Object>() {
            {
                put(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_1, keypadButtonFunction1);
                put(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_2, keypadButtonFunction2);
                put(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_3, keypadButtonFunction3);
            }
        };
    }

    /**
     * An empty selection returns false without contacting the panel. On the 8000 family each
     * device is restored alone with its key minus one, and the result is true if any single call
     * succeeded. A NackException is rethrown at once, ending the loop; other exceptions are logged
     * and skipped. Other models get all keys in one call, in HashMap order.
     */
    public boolean restoreTamper() throws Exception {
        final Map<Integer, Zona> selectedDevicesMap = getSelectedDevivesToRestoreTamper();
        if (selectedDevicesMap.isEmpty()) {
            return false;
        }
        boolean isSuccess = false;
        if (CentralHelper.is8000orProOrLite()) {
            for (Integer deviceId : selectedDevicesMap.keySet()) {
                try {
                    isSuccess |= GlobalObjects.getConexao().getModeloCentral()
                            .restoreDigitalTamper(Collections.singletonList(deviceId - 1));
                } catch (Exception e) {
                    Logger.getLogger(TAG).log(Level.SEVERE, null, e);
                    if (e instanceof NackException) {
                        throw e;
                    }
                }
            }
        } else {
            try {
                List<Integer> deviceIds = new ArrayList<>(selectedDevicesMap.keySet());
                isSuccess = GlobalObjects.getConexao().getModeloCentral().restoreDigitalTamper(deviceIds);
            } catch (Exception e) {
                Logger.getLogger(TAG).log(Level.SEVERE, null, e);
                if (e instanceof NackException) {
                    throw e;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Looks up the stored name for the device type. Lookup exceptions reach the caller. Types not
     * listed return the empty string, and a repeater without a stored message gets the translated
     * repeater label followed by its index.
     */
    public String getDeviceName(int deviceIndex, DeviceType deviceType) throws Exception {
        String deviceName = "";

        Long clienteId = GlobalObjects.getConexao().getCliente().getId();

        if (deviceType == DeviceType.SENSOR) {
            ZonaService service = new ZonaService();
            return service.getZoneName(deviceIndex, clienteId);
        } else if (deviceType == DeviceType.KEY_FOB) {
            SenhaService service = new SenhaService(CentralHelper.getConnectedCentralId());
            return service.getUserName(deviceIndex, clienteId);
        } else if (deviceType == DeviceType.PGM) {
            PGMService service = new PGMService(CentralHelper.getConnectedCentralId());
            return service.getPgmName(deviceIndex, clienteId);
        } else if (deviceType == DeviceType.SIREN) {
            MensagemService service = new MensagemService();
            return service.getMessage(deviceIndex, Mensagem.Type.SIREN.getId(), clienteId);
        } else if (deviceType == DeviceType.KEYBOARD) {
            MensagemService service = new MensagemService();
            return service.getMessage(deviceIndex, Mensagem.Type.KEYBOARD.getId(), clienteId);
        } else if (deviceType == DeviceType.REPEATER) {
            MensagemService service = new MensagemService();
            String message = service.getMessage(deviceIndex, Mensagem.Type.REPEATER.getId(), clienteId);

            if (message.isEmpty()) {
                return StringsSistema.getString("DEVICE_TYPE_REPEATER") + " " + deviceIndex;
            } else {
                return message;
            }
        }

        return deviceName;
    }

    /**
     * Used on the 8000 family, since the connected model is cast to AMT8000. On registration it
     * reads the sensor's configuration from the panel, fills the zone's type and firmware, and
     * stops if that read fails; on removal it resets the zone to defaults. It then saves the zone
     * and swaps it into the shared sensor list.
     */
    public void updateSingleSector(int indexSector, boolean value) {
        Devices device = null;
        if (value) {
            AMT8000 modeloCentral = (AMT8000) GlobalObjects.getConexao().getModeloCentral();
            try {
                // The read goes through a new AMT8000 instance over the connected model's protocol
                // connection.
                final String deviceConfigJson = new AMT8000().readSingleSensorConfigs(indexSector, modeloCentral.getProtocoloConexao());
                device = getDevicesWrapper().translateSingleDeviceConfigs((deviceConfigJson));
            } catch (Exception e) {
                Logger.getLogger(TAG).log(Level.SEVERE, null, e);
            }

            if (device == null) {
                return;
            }
        }

        ZonaService service = new ZonaService();
        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
        criteria.put("2", indexSector);

        List<Zona> zonaList;
        try {
            zonaList = service.readByCriteria(criteria);
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
            return;
        }

        // A zone missing from the database ends the update before the shared entity is touched.
        if (zonaList == null || zonaList.isEmpty()) {
            return;
        }

        Zona zona = zonaList.get(0);
        if (value) {
            if (device.getTipoSensor() == null || device.getTipoSensor().isEmpty()) {
                zona.setSensorType(Zona.SensorModel.NO_SENSOR);
            } else {
                zona.setSensorType(Zona.SensorModel.getSensorModelById(Integer.parseInt(device.getTipoSensor())));
            }

            if (device.getFirmwareDevice() == null || device.getFirmwareDevice().isEmpty()) {
                zona.setSensorFirmwareVersion(new int[]{0, 0, 0});
            } else {
                // The firmware string must have three dot-separated integers: "1.2.3" becomes {1,
                // 2, 3}. Fewer parts, or non-numeric parts, throw out of this method.
                String[] split = device.getFirmwareDevice().split("\\.");
                int[] firmwareDevice = new int[3];
                firmwareDevice[0] = Integer.parseInt(split[0]);
                firmwareDevice[1] = Integer.parseInt(split[1]);
                firmwareDevice[2] = Integer.parseInt(split[2]);
                zona.setSensorFirmwareVersion(firmwareDevice);
            }
        } else {
            zona.resetTo8000DefaultValues();
        }
        zona.setSensorRegistered(value);
        zona.setAtiva(value);

        try {
            service.update(zona);
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, e);
        }

        // Off the Smart models this returns the shared entity's list whenever it is non-empty, so
        // usually no panel read happens here.
        List<Zona> sensorsList = downloadSensors();
        // Zone ids are assigned only when every sensor's id is 0. Three such sensors are numbered
        // 1, 2, 3 so the match below can find the saved zone.
        boolean shouldSetId = sensorsList.stream().noneMatch(sensor -> sensor.getIdZona() != 0);
        AtomicInteger count = new AtomicInteger(1);
        if (shouldSetId) {
            sensorsList.forEach(sensor -> sensor.setIdZona(count.getAndIncrement()));
        }

        for (int i = 0; i < sensorsList.size(); i++) {
            if (sensorsList.get(i).getIdZona() == zona.getIdZona()) {
                sensorsList.set(i, zona);
            }
        }

        getEntity().setSensorsList(sensorsList);
        // registeredSensors is 0-based while indexSector starts at 1, so sector 5 sets element 4.
        // The list must already exist and be long enough.
        getEntity().getRegisteredSensors().set(indexSector - 1, value);
    }

    /**
     * Acts only when a sensor is removed: the one camera linked to that client and zone index gets
     * zone index 0. More than one match is logged and nothing is changed.
     */
    public void updateIpCameraData(int indexSector, boolean newSectorValue) {
        if (newSectorValue) {
            return;
        }

        final long customerId = GlobalObjects.getConexao().getCliente().getId();
        try {
            IpCameraService ipCameraService = new IpCameraService();
            List<IpCamera> ipCameraList = ipCameraService.readByCriteria(new HashMap<String, Object>() {
                {
                    put("client_id", customerId);
                    put("zone_index", indexSector);
                }
            });

            if (ipCameraList == null || ipCameraList.isEmpty()) {
                return;
            }

            if (ipCameraList.size() > 1) {
                throw new RuntimeException("Mais de uma câmera com o mesmo cliente e índice de zona salvos");
            }

            IpCamera ipCamera = ipCameraList.get(0);
            ipCamera.setZoneIndex(0);

            ipCameraService.update(ipCamera);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "updateIpCameraData", "Error interno na atualização das câmeras IPs salvas", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "updateIpCameraData", "Falha inesperada na atualização das câmeras IPs salvas", exception);
        }
    }

    /**
     * Unsupported models get an empty Devices. Otherwise the shared entity is returned; getEntity
     * creates an empty one when the pane holds none.
     */
    public Devices loadDevices() {
        if (!(CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000())) {
            return new Devices();
        }

        return getEntity() == null ? loadDevicesFromDatabase() : getEntity();
    }

    /**
     * Unlike loadDevices, the 1000Smart/2018ESmart models are left out here and get an empty
     * Devices.
     */
    public Devices loadSettings() {
        if (!(CentralHelper.is8000orProOrLite() || CentralHelper.is9000())) {
            return new Devices();
        }

        return loadDevicesFromDatabase();
    }

    /**
     * Key fob indices are used as 0-based positions. Keyboards, sirens, repeaters and PGMs use
     * index - 1, and sensors are handled by updateSensor. The changed entity then becomes the
     * shared one. An exception, such as an index out of range, is logged and leaves the shared
     * entity unchanged.
     */
    public void updateDeviceRegister(Devices entity, DeviceType deviceSelected, int index, boolean value) {
        try {
            if (deviceSelected == DeviceType.KEY_FOB) { // keyfobs
                updateKeyFob(entity, index, value);
            } else if (deviceSelected == DeviceType.SENSOR) { // sensors
                updateSensor(entity, index, value);
            } else if (deviceSelected == DeviceType.KEYBOARD) { // keyboards
                entity.getRegisteredKeyBoards().set(index - 1, value);
            } else if (deviceSelected == DeviceType.SIREN) { // sirens
                entity.getRegisteredSirens().set(index - 1, value);
            } else if (deviceSelected == DeviceType.REPEATER) { // repeaters
                entity.getRegisteredRepeaters().set(index - 1, value);
                if (CentralHelper.is9000()) {
                    entity.getRepeatersList().get(index - 1).setRegistered(value);
                }
            } else if (deviceSelected == DeviceType.PGM) { // pgms
                entity.getRegisteredPgms().set(index - 1, value);
            }

            setEntity(entity);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "updateDeviceRegister", e.getMessage(), e);
        }
    }

    /**
     * Reads one key fob's functions from the panel, tags it with the index and client id, and
     * saves it. On a failure it returns whatever was built so far: a blank object if the panel
     * read or parse failed.
     */
    public DispositivosControle readSingleKeyFobSettings(final int index) {
        DispositivosControle keyFob = new DispositivosControle();
        try {
            final String responseJson = GlobalObjects.getConexao().getModeloCentral().readSingleKeyFobFunction(index);
            Type type = new TypeToken<DispositivosControle>() {
            }.getType();
            JsonConverter<DispositivosControle> converter = new GsonConverter<>();
            keyFob = converter.fromJson(responseJson, type);
            keyFob.setIdControle(index);
            keyFob.setId(GlobalObjects.getConexao().getCliente().getId());

            DispositivosControleService service = new DispositivosControleService();
            service.update(keyFob);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "readSingleKeyFobSettings", e.getMessage(), e);
        }

        return keyFob;
    }

    /**
     * Uses index both as the list position and as the user index in the Senha lookup. On Smart
     * models with a shared entity, the key fob is re-read from the panel into the shared list,
     * even when entity is a different object. A missing Senha row throws inside the try, is
     * logged, and skips only that database update.
     */
    private void updateKeyFob(Devices entity, int index, boolean value) { // controle
        entity.getControleList().get(index).setRegistered(value);
        if (CentralHelper.is1000SmartOr2018ESmart() && getEntity() != null) {
            DispositivosControle element = readSingleKeyFobSettings(index);
            getEntity().getControleList().set(index, element);
        }
        // update keyfob data on usuarios table
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            criteria.put("2", index);

            SenhaService service = new SenhaService(CentralHelper.getConnectedCentralId());
            List<Senha> client = service.readByCriteria(criteria);

            client.get(0).setKeyFobRegistered(value);

            service.update(client.get(0));

        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "updateKeyFob", e.getMessage(), e);
        }
        // The enrol and remove tabs list key fobs by this flag, so a key fob enrolled or removed
        // from its card or dialog shows there too.
        entity.getRegisteredControls().set(index, value);
    }

    /**
     * The list position is index - 25 on Smart models (sensor 25 is position 0) and index - 1
     * elsewhere. A position outside the list returns before any change, the camera update
     * included. On removal the in-memory zone loses its firmware and type before the
     * model-specific sync.
     */
    private void updateSensor(Devices entity, int index, boolean isRegistered) {
        int listaIndex = CentralHelper.is1000SmartOr2018ESmart() ? index - 25 : index - 1;
        if (entity.getSensorsList() == null || listaIndex < 0 || listaIndex >= entity.getSensorsList().size()) {
            return; // proteção se tentar atualizar sensor inexistente
        }

        Zona sensorNaMemoria = entity.getSensorsList().get(listaIndex);
        sensorNaMemoria.setSensorRegistered(isRegistered);
        sensorNaMemoria.setAtiva(isRegistered);

        if (!isRegistered) {
            sensorNaMemoria.setSensorFirmwareVersion(null);
            sensorNaMemoria.setSensorType(Zona.SensorModel.NO_SENSOR);
        }

        // Runs for both outcomes; updateIpCameraData itself does nothing on registration.
        updateIpCameraData(index, isRegistered);

        try {
            if (CentralHelper.is8000orProOrLite()) {
                updateSingleSector(index, isRegistered);
            } else if (CentralHelper.is1000SmartOr2018ESmart()) { // lê da central o modelo real do sensor
                updateSmartSensorModel(entity, index, listaIndex, isRegistered);
            }
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.WARNING, "Falha ao sincronizar detalhes do sensor", e);
        }
    }

    /**
     * Runs only for a registration. It asks the panel for all sensors with their models and copies
     * the one whose zone id equals the real index. When the local list has more than 24 entries
     * the zone at indexLista + 24 is used, so sensor 26 in a 48-entry list maps to position 25;
     * otherwise position indexLista is used.
     */
    private void updateSmartSensorModel(Devices entity, int indexReal, int indexLista, boolean isRegistered) throws Exception {
        if (!isRegistered) return;

        AMT2018ESMART panel = (AMT2018ESMART) GlobalObjects.getConexao().getModeloCentral();
        List<Zona> sensoresStatusAtual = panel.getRegisteredSensorsAndModel();

        java.util.Optional<Zona> sensorAtualizado = sensoresStatusAtual.stream()
                .filter(z -> z.getIdZona() == indexReal).findFirst();

        if (sensorAtualizado.isPresent()) {
            Zona dadosReais = sensorAtualizado.get();
            Zona zonaLocal = entity.getSensorsList().get(entity.getSensorsList().size() > 24 ? indexLista + 24 : indexLista);
            zonaLocal.setSensorType(dadosReais.getSensorType());
            zonaLocal.setSensorRegistered(true);
            zonaLocal.setAtiva(true);

            ZonaService service = new ZonaService();
            zonaLocal.setId(GlobalObjects.getConexao().getCliente().getId());
            service.update(zonaLocal);
            // The registered flag uses indexLista without the +24 shift, and only when the list
            // reaches that far.
            if (entity.getRegisteredSensors() != null && indexLista < entity.getRegisteredSensors().size()) {
                entity.getRegisteredSensors().set(indexLista, true);
            }
        }
    }

    public Devices downloadDevices(Devices entity) {
        try {
            long clientId = GlobalObjects.getConexao().getCliente().getId();
            // The registered-device lists come only from this panel read, so the panel is read
            // when there is no entity or it lacks the registered key fob or sensor list. Otherwise
            // the given entity is kept as it is.
            if ((entity == null) || (entity.getRegisteredControls() == null || entity.getRegisteredControls().isEmpty())
                    || (entity.getRegisteredSensors() == null || entity.getRegisteredSensors().isEmpty())) {
                Map<Tag.TagsLeitura, String> responseData = GlobalObjects.getConexao().getModeloCentral()
                        .lerMenuDispositivos(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS,
                                TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR);
                // The panel data is merged into the record loaded from the database, which gives
                // the translation its base values.
                entity = devicesWrapper.traduzirDadosLidos(responseData, clientId, loadDevicesFromDatabase());
            }

            // Only the shared entity's null fields take values from the result; lists it already
            // holds, even empty ones, stay as they are.
            updateEntityIfNeeded(entity);
            return entity;
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            // On failure the shared entity, or an empty Devices on unsupported models, is returned
            // instead.
            return loadDevices();
        }
    }

    /**
     * Lets ConexaoController download the devices tab, then reads the stored settings back from
     * the database. A false result or an exception falls back to loadDevices.
     */
    public Devices downloadSettings() {
        try {
            boolean result = new ConexaoController().baixarProgramacaoAbaDispositivos();
            if (result) {
                DispositivosService service = new DispositivosService(CentralHelper.getConnectedCentralId());
                return service.readByID(GlobalObjects.getConexao().getCliente().getId());
            }
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return loadDevices();
    }

    /**
     * A non-empty cached control list is returned without reading the panel. Otherwise the
     * registered devices and controls are read into a fresh Devices. That fresh list is returned,
     * but the shared entity only takes it over when its own list was null, not when it was empty.
     */
    public List<DispositivosControle> downloadKeyFobs() {
        if (getEntity().getControleList() != null && !getEntity().getControleList().isEmpty()) {
            return getEntity().getControleList();
        }

        try {
            Devices devices = getEntity();
            if ((devices.getControleList() == null || devices.getControleList().isEmpty())) {
                long clientId = GlobalObjects.getConexao().getCliente().getId();
                Map<Tag.TagsLeitura, String> responseData = GlobalObjects.getConexao().getModeloCentral()
                        .lerMenuDispositivos(TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS,
                                TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES);
                devices = devicesWrapper.traduzirDadosLidos(responseData, clientId, new Devices());
            }
            updateEntityIfNeeded(devices);
            return devices.getControleList();
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            return getEntity().getControleList();
        }
    }

    /**
     * Smart models always read the panel. Other models return the cached list when it is
     * non-empty. The registered flags are rebuilt in the same order as the sensor list, so element
     * i matches sensor i.
     */
    public List<Zona> downloadSensors() {
        if (!CentralHelper.is1000SmartOr2018ESmart()) {
            if (getEntity().getSensorsList() != null && !getEntity().getSensorsList().isEmpty()) {
                return getEntity().getSensorsList();
            }
        }

        try {
            final long clientId = GlobalObjects.getConexao().getCliente().getId();
            final Map<Tag.TagsLeitura, String> responseData = GlobalObjects.getConexao().getModeloCentral()
                    .lerMenuDispositivos(
                            TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS,
                            TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR
                    );

            final Devices devices = devicesWrapper.traduzirDadosLidos(responseData, clientId, new Devices());
            final List<Boolean> registeredSensor = new ArrayList<>();
            devices.getSensorsList().forEach((sensor) -> {
                registeredSensor.add(sensor.isSensorRegistered());
            });

            devices.setRegisteredSensors(registeredSensor);

            updateEntityIfNeeded(devices);
            return devices.getSensorsList();
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            return getEntity().getSensorsList();
        }
    }

    /**
     * The entity lives in a static field of ConfigDispositivosPane, so every controller instance
     * and the pane share the same object; a new empty one is put there when the field is null.
     */
    public static Devices getEntity() {
        if (ConfigDispositivosPane.getEntity() == null) {
            ConfigDispositivosPane.setEntity(new Devices());
        }

        return ConfigDispositivosPane.getEntity();
    }

    public static void setEntity(Devices newEntity) {
        ConfigDispositivosPane.setEntity(newEntity);
    }

    /**
     * Only the low four bits matter; bit i marks button i + 1. For example 0x25 has low bits 0x5,
     * giving {1: true, 2: false, 3: true, 4: false}, in button order.
     */
    public Map<Integer, Boolean> validateRegisteredKeyFobButtons(int value) {
        Map<Integer, Boolean> buttons = new LinkedHashMap<>();
        int lowBit = (value & 0x0F);

        for (int i = 0; i < 4; i++) {
            boolean registered = (lowBit & (1 << i)) != 0;
            buttons.put(i + 1, registered);
        }

        return buttons;
    }

    public String getAssociatedKeyFobUserName(int keyFobIndex) {
        return new UsuarioCentralController(null).getUserName(keyFobIndex);
    }

    public boolean backUpWirelessDevices(CanceledActionService cancellationService) {
        if (!CentralHelper.is9000()) {
            return backUpBaseModelsDevices();
        }

        return backUp9000ModelsDevices(cancellationService);
    }

    /**
     * Clears the client's stored wireless rows, then downloads the wireless devices, and only if
     * they came back reads users and sectors. Every panel read is followed by a cancel check that
     * returns false, after the rows are already deleted. Users and sectors are merged only when
     * they carry their expected tag. Without the wireless tag an empty map is still saved as the
     * backup.
     */
    private boolean backUp9000ModelsDevices(CanceledActionService cancellationService) {
        try {
            // Dispositivos sem fio
            final Cliente client = GlobalObjects.getConexao().getCliente();
            ServiceLocator.getDispositivosSemFioService().delete(client.getId());

            Map<Tag.TagsLeitura, String> allDevices = new LinkedTreeMap<>();
            Map<Tag.TagsLeitura, String> response = ((AMT9000) GlobalObjects.getConexao().getModeloCentral())
                    .downloadWirelessDevices(cancellationService);
            if (cancellationService.isCanceled()) return false;
            if (response.containsKey(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO)) {
                allDevices.putAll(response);
                // Usuários
                Map<Tag.TagsLeitura, String> users = ((AMT9000) GlobalObjects.getConexao().getModeloCentral())
                        .lerMenuConfigUsuarios(null, cancellationService);
                if (cancellationService.isCanceled()) return false;
                // Setores
                Map<TagsLeitura, String> sectors = ((AMT9000) GlobalObjects.getConexao().getModeloCentral())
                        .lerMenuSetores(null, cancellationService);
                if (cancellationService.isCanceled()) return false;

                if (users.containsKey(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO))
                    allDevices.putAll(users);

                if (sectors.containsKey(TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA))
                    allDevices.putAll(sectors);
            }

            // Describes the whole preference map, so saveWirelessPreferences can read the existing
            // entries before adding this one.
            Type type = new TypeToken<Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>>>() {
            }.getType();

            if (cancellationService.isCanceled()) return false;

            return saveWirelessPreferences(WirelessDevicesPreferences.PreferencesType.DEVICES_9000, type,
                    allDevices, client.getId(), CentralHelper.getConnectedCentralId(), client.getNome());
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Replaces the client's stored wireless rows with a fresh download, each tagged with the
     * client and connected central ids. The result then depends on the silent-panic backup from
     * the same answer: with no panic data it is false even though the rows were saved. Smart
     * models also back up key fobs and, when the camera read succeeds, IP cameras, folded in with
     * &=.
     */
    private boolean backUpBaseModelsDevices() {
        try {
            // Dispositivos sem fio
            final Cliente client = GlobalObjects.getConexao().getCliente();
            ServiceLocator.getDispositivosSemFioService().delete(client.getId());

            final Map<Tag.TagsLeitura, String> response = GlobalObjects.getConexao().getModeloCentral()
                    .downloadWirelessDevices();
            final List<DispositivosSemFio> dispositivos = DispositivosSemFioWrapper.traduzirDadosLidos(response);
            for (final DispositivosSemFio dispositivo : dispositivos) {
                dispositivo.setId(client.getId());
                dispositivo.setIdCentral(CentralHelper.getConnectedCentralId());
                ServiceLocator.getDispositivosSemFioService().create(dispositivo);
            }

            boolean result = saveSilentPanicData(client.getId(), CentralHelper.getConnectedCentralId(), response);

            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                return result;
            }

            result &= saveKeyFobsSettingsForBackUp(
                    loadDevicesFromDatabase().getControleList(),
                    client.getId(),
                    CentralHelper.getConnectedCentralId());

            if (new IpCameraController().readAndSaveIpCameraData(client.getId())) {
                result &= saveIpCameraSettingsForBackUp(
                        new IpCameraController().loadSavedIpCameraData(client.getId()),
                        client.getId(),
                        CentralHelper.getConnectedCentralId()
                );
            }

            return result;
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, null, ex);

            return false;
        }
    }

    /**
     * Reads the whole KEY_FOBS map, replaces this client-panel entry, and writes the map back.
     * When getPreferences returns null nothing is written and false is returned.
     */
    private boolean saveKeyFobsSettingsForBackUp(List<DispositivosControle> keyFobsList, final long id, final long connectedCentralId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<List<DispositivosControle>>> currentData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.KEY_FOBS, type);
        if (currentData == null) return false;

        Map<String, DevicePreferenceEntry<List<DispositivosControle>>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, id, connectedCentralId);
        newData.put(key, new DevicePreferenceEntry<>(connectedCentralId, LocalDateTime.now(), keyFobsList, GlobalObjects.getConexao().getCliente().getNome()));
        preferences.save(WirelessDevicesPreferences.PreferencesType.KEY_FOBS, newData);

        return true;
    }

    /**
     * Same read, replace and write pattern as the key-fob backup, in the IP_CAMERAS map.
     */
    private boolean saveIpCameraSettingsForBackUp(IpCameraPaneDto ipCamera, final long id, final long connectedCentralId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<IpCameraPaneDto>> currentData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.IP_CAMERAS, type);
        if (currentData == null) return false;

        Map<String, DevicePreferenceEntry<IpCameraPaneDto>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, id, connectedCentralId);
        newData.put(key, new DevicePreferenceEntry<>(connectedCentralId, LocalDateTime.now(), ipCamera, GlobalObjects.getConexao().getCliente().getNome()));

        preferences.save(WirelessDevicesPreferences.PreferencesType.IP_CAMERAS, newData);

        return true;
    }

    /**
     * Generic form of the same pattern; type must describe the whole Map<String,
     * DevicePreferenceEntry<T>> stored under preferencesType.
     */
    private <T> boolean saveWirelessPreferences(WirelessDevicesPreferences.PreferencesType preferencesType,
                                                Type type, T value,
                                                final long clienteId,
                                                final long panelId, final String userName) {
        final WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<T>>> preferences
                = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Map<String, DevicePreferenceEntry<T>> currentData = preferences.getPreferences(preferencesType, type);
        if (currentData == null) return false;
        Map<String, DevicePreferenceEntry<T>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clienteId, panelId);
        newData.put(key, new DevicePreferenceEntry<>(panelId, LocalDateTime.now(),
                value, userName));
        preferences.save(preferencesType, newData);
        return true;
    }

    /**
     * Stores the silent-panic values taken from a wireless download. Missing or empty values
     * return false without touching the preferences.
     */
    public boolean saveSilentPanicData(final long clientId, final long panelModelId,
                                       Map<Tag.TagsLeitura, String> response) {

        List<Integer> silentPanicData = new DispositivosSemFioWrapper().extractSilentPanicData(response);
        if (silentPanicData == null || silentPanicData.isEmpty()) return false;

        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<List<Integer>>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<List<Integer>>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<List<Integer>>> currentData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.SILENT_PANIC, type);
        if (currentData == null) return false;

        Map<String, DevicePreferenceEntry<List<Integer>>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelModelId);
        newData.put(key, new DevicePreferenceEntry<>(panelModelId, LocalDateTime.now(), silentPanicData, GlobalObjects.getConexao().getCliente().getNome()));

        preferences.save(WirelessDevicesPreferences.PreferencesType.SILENT_PANIC, newData);

        return true;
    }

    /**
     * Off the 9000, the candidates come from the database and are labelled with their silent-panic
     * backup date when one exists, using each client's own central id. The 9000 lists its backups
     * from the preferences instead.
     */
    public List<Cliente> getListOfCompatibleDevicesToRestore(long panelId) throws Exception {
        if (!CentralHelper.is9000()) {
            List<Cliente> clients = new DispositivosSemFioService().selectCompatibleRegisters(panelId);
            for (Cliente client : clients) {
                Pair<Long, String> lastBackupDateTime = getLastBackupDateTime(client.getId(),
                        client.getCentral().getId(), true);
                if (lastBackupDateTime == null) continue;
                client.setLastAvailableDeviceBackup(lastBackupDateTime.getValue());
            }

            return clients;
        }

        return selectCompatible9000Registers(panelId);
    }

    /**
     * Returns null when there is no camera preference data at all, but an empty IpCameraPaneDto
     * when only this client-panel entry is missing, so restoreIpCameras still sends it.
     */
    private IpCameraPaneDto getIpCamerasBackUp(long clientId, long panelModelId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<IpCameraPaneDto>> keyFobsMap = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.IP_CAMERAS, type);
        if (keyFobsMap == null || keyFobsMap.isEmpty()) return null;

        final String searchKey = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelModelId);
        final DevicePreferenceEntry<IpCameraPaneDto> data = keyFobsMap.get(searchKey);
        if (data != null && data.getDados() != null) return data.getDados();

        return new IpCameraPaneDto();
    }

    /**
     * Both helpers return true on every path unless saving throws, so the camera backup is also
     * removed.
     */
    public boolean deleteDevicesBackUpFiles(long clientId, long panelId) {
        return deleteKeyFobsBackUp(clientId, panelId) && deleteIpCameraBackUp(clientId, panelId);
    }

    /**
     * A missing map or a missing key counts as already deleted; the map is rewritten only when an
     * entry was actually removed.
     */
    private boolean deleteKeyFobsBackUp(final long clientId, final long panelId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());

        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<List<DispositivosControle>>> currentData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.KEY_FOBS, type);

        if (currentData == null) return true;

        Map<String, DevicePreferenceEntry<List<DispositivosControle>>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelId);

        if (!newData.containsKey(key)) return true;

        newData.remove(key);
        preferences.save(WirelessDevicesPreferences.PreferencesType.KEY_FOBS, newData);

        return true;
    }

    /**
     * Same rule as deleteKeyFobsBackUp, applied to the IP_CAMERAS map.
     */
    private boolean deleteIpCameraBackUp(final long clientId, final long panelId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());

        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<IpCameraPaneDto>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<IpCameraPaneDto>> currentData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.IP_CAMERAS, type);

        if (currentData == null) return true;

        Map<String, DevicePreferenceEntry<IpCameraPaneDto>> newData = new HashMap<>(currentData);
        final String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelId);

        if (!newData.containsKey(key)) return true;

        newData.remove(key);
        preferences.save(WirelessDevicesPreferences.PreferencesType.IP_CAMERAS, newData);

        return true;
    }

    /**
     * Fills each field of the shared entity that is still null from devices and never overwrites
     * one already set, even when empty. Registered sensor flags are built from the sensor list
     * when missing: sensors flagged true, false, true give [true, false, true].
     */
    public void updateEntityIfNeeded(Devices devices) {
        if (getEntity().getControleList() == null) {
            getEntity().setControleList(devices.getControleList());
        }

        if (getEntity().getRegisteredControls() == null) {
            getEntity().setRegisteredControls(devices.getRegisteredControls());
        }

        if (getEntity().getSensorsList() == null) {
            getEntity().setSensorsList(devices.getSensorsList());
        }

        if (getEntity().getRegisteredSirens() == null) {
            getEntity().setRegisteredSirens(devices.getRegisteredSirens());
        }

        if (getEntity().getRegisteredKeyBoards() == null) {
            getEntity().setRegisteredKeyBoards(devices.getRegisteredKeyBoards());
        }

        if (getEntity().getRegisteredRepeaters() == null) {
            getEntity().setRegisteredRepeaters(devices.getRegisteredRepeaters());
        }

        if (getEntity().getRegisteredPgms() == null) {
            getEntity().setRegisteredPgms(devices.getRegisteredPgms());
        }

        if (getEntity().getRepeatersList() == null) {
            getEntity().setRepeatersList(devices.getRepeatersList());
        }

        if (getEntity().getRegisteredSensors() == null && devices.getSensorsList() != null) {
            final List<Boolean> registeredSensor = new ArrayList<>();
            devices.getSensorsList().forEach((sensor) -> {
                registeredSensor.add(sensor.isSensorRegistered());
            });
            getEntity().setRegisteredSensors(registeredSensor);
        }
    }

    /**
     * param[0] is the success flag and param[1] chooses the register (true) or remove (false)
     * wording. The 8000 and 9000 handlers read param[1] on success. Models outside the three
     * families use the first queued ErrorMessagesHelper entry and clear the list; with nothing
     * queued they report an empty success.
     */
    public Pair<NotificacaoDialog.TipoNotificacao, String> buildRegisterOrRemoveMessage(Map<Integer, Integer> value, boolean...param) {
        if (CentralHelper.is8000orProOrLite()) {
            return handle8000orProOrLite(param);
        }

        if (CentralHelper.is9000()) {
            return handle9000(value, param);
        }

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            return handle1000Or2018(param);
        }

        if (ErrorMessagesHelper.checkIfExistsErrors()) {
            ErrorMessagesHelper.TypeErros typeErros = ErrorMessagesHelper.errorList.get(0);
            ErrorMessagesHelper.clearErrorsList();

            // Only the two success entries give a success notification; any other first entry is
            // shown as an error with its translated text.
            if (!typeErros.equals(ErrorMessagesHelper.TypeErros.DISPOSITIVO_GRAVADO_SUCESSO) && !typeErros.equals(ErrorMessagesHelper.TypeErros.DISPOSITIVO_APAGADO_SUCESSO)) {
                return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(typeErros.getMessage()));
            }

            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(typeErros.getMessage()));
        }

        return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, "");
    }

    /**
     * A failure text comes from motivoNACK. An "already registered" reason such as "...ON_INDEX#7"
     * is split on "#", and the translated key is formatted with "7"; any other reason is used
     * directly as a string key.
     */
    private Pair<NotificacaoDialog.TipoNotificacao, String> handle8000orProOrLite(boolean...param) {
        if (!param[0]) {
            String message;
            String nack = getMotivoNACK();

            if (nack != null && nack.contains("AMT_REMOTO_DEVICE_MENU_ERROR_ALREADY_REGISTERED_ON_INDEX")) {
                String[] aux = nack.split("#");
                message = String.format(StringsSistema.getString(aux[0]), aux[1]);
            } else {
                message = StringsSistema.getString(nack);
            }

            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message);
        }

        return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, param[1] ?
                StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO") :
                StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO"));
    }

    /**
     * A null map is a save error. The operation counts as a success when any value is 0xff or 2; 2
     * is also the raw 9000 pairing success, so a completed 9000 registration counts. An empty map,
     * as after a cancel, is a failure and gets the text from map9000ErrorMessage, which is empty
     * then.
     */
    private Pair<NotificacaoDialog.TipoNotificacao, String> handle9000(Map<Integer, Integer> value, boolean...param) {
        boolean isFailure;
        String message;

        if (value == null) {
            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
        }

        isFailure = !value.containsValue(GRAVADO_SUCESSO) && !value.containsValue(REMOVE_SUCESS) && !value.containsValue(REMOVE_SUCESS);

        if (isFailure) {
            message = map9000ErrorMessage(value.values());
            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message);
        }

        // With a value of 2 the register or remove confirmation is shown; a success made only of
        // 0xff values gets the generic completion text.
        if (value.containsValue(REMOVE_SUCESS) || value.containsValue(REMOVE_SUCESS)) {
            message = param[1] ?
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO") :
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO");
            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, message);
        } else {
            message =  StringsSistema.getString("AMT_REMOTO_ACTION_COMPLETE_SUCCESSFULLY");
            return new Pair<>(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, message);
        }
    }

    /**
     * Values are scanned in map order and the first one with a case decides; values without a
     * case, such as 0 after a timeout, are skipped. {3: 1} gives the invalid-command text. Both
     * DEVICE_WAITING_TIMEOUT and the raw 0x04 status give the cancelled text. No match returns "".
     */
    private String map9000ErrorMessage(Collection<Integer> responses) {
        for (Integer response : responses) {
            switch (response) {
                case DEVICE_9000_SYNC_STATUS_COMMAND_ERROR:
                    return StringsSistema.getString("AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO");
                case DEVICE_WAITING_TIMEOUT:
                    return StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA");
                case DEVICE_9000_SYNC_STATUS_ERASE_CANCELLED_NO_DEVICE:
                case ERRO_POSICAO_VAZIA:
                    return StringsSistema.getString("AMT_REMOTO_SEM_DISPOSITIVOS_SEM_FIO_REGISTRADOS");
                case DEVICE_9000_SYNC_STATUS_BUS_WITHOUT_XAR:
                    return StringsSistema.getString("AMT_REMOTE_DEVICE_OPERATION_CANCELED_NO_XAR_FOUND");
                default:
                    break;
            }
        }

        return "";
    }

    /**
     * The text is built from the queued ErrorMessagesHelper entries, and param[0] alone picks
     * success or error.
     */
    private Pair<NotificacaoDialog.TipoNotificacao, String> handle1000Or2018(boolean... param) {
        String message = ErrorMessagesHelper.buildErrorMessage();
        NotificacaoDialog.TipoNotificacao type = param[0] ?
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO :
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
        return new Pair<>(type, message);
    }

    /**
     * Lists one client for each 9000 backup whose panel id matches. The id is the key's prefix; a
     * prefix that is not a number makes Long.parseLong throw out of this method. When the database
     * has no such client, or the read fails, a placeholder carries the id and the name stored with
     * the backup. The backup time is shown in the locale's medium style.
     */
    private List<Cliente> selectCompatible9000Registers(long panelId) {
        final ClienteService clientService = new ClienteService();
        final List<Cliente> compatibleList = new ArrayList<>();

        final Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>> devicePreferenceMap = get9000DevicesBackup();
        if (devicePreferenceMap == null) return compatibleList;

        for (String key : devicePreferenceMap.keySet()) {
            DevicePreferenceEntry<Map<TagsLeitura, String>> backup = devicePreferenceMap.get(key);
            if (backup.getPanelId() == panelId) {
                long id = Long.parseLong(key.split("-")[0]);
                Cliente client;

                try {
                    client = clientService.readByID(id);
                    if (client == null) {
                        client = new Cliente();
                        client.setId(id);
                        client.setNome(backup.getName());
                    }
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "selectCompatible9000Registers", e.getMessage(), e);
                    client = new Cliente();
                    client.setId(id);
                    client.setNome(backup.getName());
                }

                final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
                String dateTime = backup.getDataHoraAsLocalDateTime().format(formatter);
                client.setLastAvailableDeviceBackup(dateTime);
                compatibleList.add(client);
            }
        }

        return compatibleList;
    }

    /**
     * Takes the first backup whose key prefix equals the client id, from any panel. Four sections
     * follow in a fixed order: wireless devices, users and zones to the panel, then zones to the
     * database. A missing section counts as success. The non-short-circuit & makes every section
     * run even after one fails, and the result is true only if all succeeded.
     */
    private boolean restoreAmt9000Devices(final Long clientId) {
        final AMT9000 amt9000 = (AMT9000) GlobalObjects.getConexao().getModeloCentral();
        final Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>> backup9000 = get9000DevicesBackup();

        Map<TagsLeitura, String> data = Optional.ofNullable(backup9000).orElse(Collections.emptyMap()).entrySet().stream().
                filter(entry -> isClientBackupKey(entry.getKey(), clientId)).
                map(Map.Entry::getValue).map(DevicePreferenceEntry::getDados).findFirst().orElse(null);
        if (data == null || data.isEmpty()) return false;

        final AtomicBoolean success = new AtomicBoolean(true);

        // The stored JSON is rebuilt as BackupRF9000 and written back under the restore tag rather
        // than the download tag.
        success.set(success.get() & restoreSection(data, TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO,
                new TypeToken<BackupRF9000>() {
                }.getType(),
                backup -> {
                    try {
                        return amt9000.salvarMenuDispositivosSemFio(createTagMap(
                                TagsEscrita.CONFIG_DISPOSITIVOS_RESTAURAR_DISPOSITIVOS_SEM_FIO, backup));
                    } catch (Exception e) {
                        LogRegister.getInstance().log(TAG, "restoreAmt9000Devices", e.getMessage(), e);
                        return false;
                    }
                }));

        // Users are sent with the second saveUserMenu argument false.
        success.set(success.get() & restoreSection(data, TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO,
                new TypeToken<List<Senha>>() {
                }.getType(),
                list -> {
                    try {
                        return amt9000.saveUserMenu(
                                createTagMap(TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, list), false);
                    } catch (Exception e) {
                        LogRegister.getInstance().log(TAG, "restoreAmt9000Devices", e.getMessage(), e);
                        return false;
                    }
                }));

        success.set(success.get() & restoreSection(data, TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA,
                new TypeToken<List<Zona>>() {}.getType(), list -> {
                    try {
                        return amt9000.saveZoneMenu(createTagMap(
                                TagsEscrita.CONFIG_SETORES_AMT_9000_ZONES_DATA, list));
                    } catch (Exception e) {
                        LogRegister.getInstance().log(TAG, "restoreAmt9000Devices", e.getMessage(), e);
                        return false;
                    }
                }));

        // Each zone missing an id gets the client id before its database update. Failures are
        // logged per zone, and this section always reports true once parsing succeeded.
        success.set(success.get() & saveSectorsSettings(data, TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA,
                new TypeToken<List<Zona>>() {}.getType(),
                list -> {
                    ((List<Zona>) list).forEach((Consumer<Zona>) zone -> {
                        try {
                            if (zone.getId() == null) zone.setId(clientId);
                            new ZonaService().update(zone);
                        } catch (Exception e) {
                            LogRegister.getInstance().log(TAG, "restoreAmt9000Devices", e.getMessage(), e);
                        }
                    });
                    return true;
                }));

        return success.get();
    }

    /**
     * Sends the stored rows as two parallel arrays, indices and codes, in the same order.
     * Supported models add the silent-panic backup. On Smart models, after the panel accepts, the
     * result becomes that of the key-fob and camera restores. No rows means empty arrays are still
     * sent.
     */
    private boolean restoreBaseAmtDevices(final Long clientId) {
        try {
            List<DispositivosSemFio> devices = getWirelessDeviceEntities(clientId);
            if (devices == null) return false;

            final Map<TagsEscrita, Object> payload = new LinkedHashMap<>();
            payload.put(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_INDICE,
                    devices.stream().map(DispositivosSemFio::getIndice).toArray(Double[]::new));
            payload.put(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_CODIGO,
                    devices.stream().map(DispositivosSemFio::getCodigo).toArray(String[]::new));

            if (isSilentPanicSupported()) addSilentPanicDataToPayload(clientId, payload);

            boolean result = GlobalObjects.getConexao().getModeloCentral().salvarMenuDispositivosSemFio(payload);

            // A panel refusal skips the Smart extras, so key fobs and cameras are only restored on
            // top of accepted devices.
            if (result && CentralHelper.is1000SmartOr2018ESmart()) {
                result = restoreSmartFeatures(clientId);
            }

            return result;
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Error restoring base devices", ex);
            return false;
        }
    }

    /**
     * Both restores are computed before the &&, so cameras are restored even when key fobs fail.
     */
    private boolean restoreSmartFeatures(Long clientId) {
        final boolean keyFobResult = restoreKeyFobs(clientId);
        final boolean ipCameraResult = restoreIpCameras(clientId);
        return keyFobResult && ipCameraResult;
    }

    /**
     * Looks up the backup with the panel model's own id. Having no backup counts as success. After
     * the panel accepts, each key fob is saved under the client, and per-item database failures
     * are ignored.
     */
    private boolean restoreKeyFobs(Long clientId) {
        final long centralId = GlobalObjects.getConexao().getModeloCentral().getId();
        final List<DispositivosControle> keyFobsList = getKeyFobsBackUp(clientId, centralId);
        if (keyFobsList == null || keyFobsList.isEmpty()) return true;

        try {
            final Map<TagsEscrita, Object> payload = createTagMap(TagsEscrita.CONFIG_DISPOSITIVOS_CONTROLES, keyFobsList);
            boolean result = GlobalObjects.getConexao().getModeloCentral().saveDeviceMenu(payload);

            if (result) {
                final DispositivosControleService service = new DispositivosControleService();
                keyFobsList.forEach(keyFob -> {
                    keyFob.setId(clientId);
                    try {
                        service.update(keyFob);
                    } catch (Exception ignored) {

                    }
                });
            }

            return result;
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Error restoring KeyFobs", e);
            return false;
        }
    }

    /**
     * Sends the stored camera data, then for each camera with a zone index clears that zone and
     * links the camera id to it, logging each failure. The camera data is saved locally only when
     * the send succeeded.
     */
    private boolean restoreIpCameras(Long clientId) {
        final long centralId = GlobalObjects.getConexao().getModeloCentral().getId();
        final IpCameraPaneDto ipCameraDto = getIpCamerasBackUp(clientId, centralId);
        if (ipCameraDto == null) return true;

        try {
            final IpCameraController controller = new IpCameraController();
            boolean sent = controller.sendAndSaveIpCameraMenuData(clientId, ipCameraDto);

            ipCameraDto.getIpCameraList().stream()
                    .filter(cam -> cam.getZoneIndex() != 0)
                    .forEach(cam -> {
                        try {
                            controller.amtPelretraZoneIndexDisassociation(cam.getZoneIndex());
                            controller.amtPelretraZoneIndexAssociation(cam.getId().intValue(), cam.getZoneIndex());
                        } catch (Exception e) {
                            Logger.getLogger(TAG).log(Level.WARNING, "Error linking camera zone", e);
                        }
                    });

            if (sent) controller.saveIpCameraPaneData(clientId, ipCameraDto);
            return sent;
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Error restoring IP Cameras", e);
            return false;
        }
    }

    /**
     * A section absent from the backup counts as success. Otherwise its JSON is parsed with Gson
     * into typeToken, and any parse or action exception becomes false.
     */
    private <T> boolean restoreSection(Map<TagsLeitura, String> dataMap, TagsLeitura tag, Type typeToken, Predicate<T> action) {
        if (!dataMap.containsKey(tag)) return true;
        try {
            T obj = new Gson().fromJson(dataMap.get(tag), typeToken);
            return action.test(obj);
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Restore error: " + tag, e);
            return false;
        }
    }

    /**
     * Same rules as restoreSection; only the log message differs.
     */
    private <T> boolean saveSectorsSettings(Map<TagsLeitura, String> dataMap, TagsLeitura tag, Type typeToken, Predicate<T> action) {
        if (!dataMap.containsKey(tag)) return true;
        try {
            T obj = new Gson().fromJson(dataMap.get(tag), typeToken);
            return action.test(obj);
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, "saveSectorsSettings error", e);
            return false;
        }
    }

    /**
     * Adds the panic list only when this client-panel entry exists and holds at least 8 values.
     * Eight stored values give an int[8], and seven give nothing.
     */
    private void addSilentPanicDataToPayload(long clientId, Map<TagsEscrita, Object> payload) {
        long centralId = CentralHelper.getConnectedCentralId();
        Map<String, DevicePreferenceEntry<List<Integer>>> stringDevicePreferenceEntryMap = readSilentPanicDataOfClient(clientId, centralId);
        String searchKey = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, centralId);
        // sem backup de pânico silencioso para este cliente: nada a enviar
        if (stringDevicePreferenceEntryMap == null || stringDevicePreferenceEntryMap.get(searchKey) == null) return;
        List<Integer> panicList = stringDevicePreferenceEntryMap.get(searchKey).getDados();

        if (panicList != null && !panicList.isEmpty()) {
            int[] panicArray = panicList.stream().mapToInt(Integer::intValue).toArray();
            if (panicArray.length >= 8) payload.put(TagsEscrita.CONFIG_SILENT_PANIC, panicArray);
        }
    }

    /**
     * Compares the whole prefix, so key "12-5" matches client 12 but not client 1.
     */
    private boolean isClientBackupKey(String key, Long clientId) {
        if (key == null || clientId == null) return false;
        String[] parts = key.split("-");
        return parts.length > 0 && parts[0].equals(String.valueOf(clientId));
    }

    private Map<TagsEscrita, Object> createTagMap(TagsEscrita key, Object value) {
        Map<TagsEscrita, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Silent-panic data is restored only on these models; the backup side saves it whenever the
     * download contains it.
     */
    private boolean isSilentPanicSupported() {
        return CentralHelper.is2118EG() || CentralHelper.is2018E3G() ||
                CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart();
    }

    /**
     * A database error gives an empty list, so restoreBaseAmtDevices only sees null when
     * readByCriteria itself returns null.
     */
    public List<DispositivosSemFio> getWirelessDeviceEntities(long clientId) {
        try {
            Map<String, Object> criteria = Collections.singletonMap("1", clientId);
            return ServiceLocator.getDispositivosSemFioService().readByCriteria(criteria);
        } catch (Exception ex) {
            Logger.getLogger(TAG).log(Level.SEVERE, "DAO Error", ex);
            return Collections.emptyList();
        }
    }

    /**
     * True when wireless devices are stored for the client and all of them were downloaded from
     * the given panel model, so they can be sent to it. The 9000 stores its download as a backup
     * in the preferences instead (backUp9000ModelsDevices), so there that backup is looked for.
     */
    public boolean validateWirelessDevice(List<DispositivosSemFio> wirelessDevices, long panelModelId) {
        if (CentralHelper.is9000()) {
            return getLastBackupDateTime(GlobalObjects.getConexao().getCliente().getId(), panelModelId, false) != null;
        }
        // An empty or null list is rejected, and so is one where any row came from another panel
        // id.
        return wirelessDevices != null && !wirelessDevices.isEmpty()
                && wirelessDevices.stream().allMatch(device -> device.getIdCentral() == panelModelId);
    }

    /**
     * Returns the whole 9000 backup map for every client, or null when getPreferences gives none.
     */
    private Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>> get9000DevicesBackup() {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>>> pref
                = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        return pref.getPreferences(WirelessDevicesPreferences.PreferencesType.DEVICES_9000,
                new TypeToken<Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>>>() {
                }.getType());
    }

    /**
     * Returns an empty list rather than null when there is no map or no entry for
     * "clientId-panelModelId".
     */
    private List<DispositivosControle> getKeyFobsBackUp(long clientId, long panelModelId) {
        final WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>> pref
                = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        Map<String, DevicePreferenceEntry<List<DispositivosControle>>> map = pref.getPreferences(WirelessDevicesPreferences.PreferencesType.KEY_FOBS,
                new TypeToken<Map<String, DevicePreferenceEntry<List<DispositivosControle>>>>() {
                }.getType());

        if (map == null) return Collections.emptyList();
        String key = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelModelId);
        return Optional.ofNullable(map.get(key)).map(DevicePreferenceEntry::getDados).orElse(Collections.emptyList());
    }

    /**
     * Neither argument is used to filter: the whole silent-panic map is returned, or null when it
     * is missing or empty, and callers look up their own key.
     */
    public Map<String, DevicePreferenceEntry<List<Integer>>> readSilentPanicDataOfClient(long clientId, long panelModelId) {
        WirelessDevicesPreferences<Map<String, DevicePreferenceEntry<List<Integer>>>> preferences = new WirelessDevicesPreferences<>(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        final Type type = new TypeToken<Map<String, DevicePreferenceEntry<List<Integer>>>>() {
        }.getType();
        final Map<String, DevicePreferenceEntry<List<Integer>>> silentPanicMapData = preferences.getPreferences(WirelessDevicesPreferences.PreferencesType.SILENT_PANIC, type);
        if (silentPanicMapData == null || silentPanicMapData.isEmpty()) return null;

        return silentPanicMapData;
    }

    /**
     * Updates the database record for the device type, then the shared entity through
     * updateDeviceRegister. Models outside the three families return at once, and any exception is
     * logged.
     */
    public void updateLocalDeviceState(DeviceType deviceType, int index, boolean isRegistered) {
        if (!(CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() || CentralHelper.is9000())) return;

        long clientId = GlobalObjects.getConexao().getCliente().getId();

        try {
            if (deviceType == DeviceType.SENSOR) {
                updateLocalSensor(clientId, index, isRegistered);
            } else if (deviceType == DeviceType.KEY_FOB) {
                updateLocalKeyFob(clientId, index, isRegistered);
            } else if (deviceType == DeviceType.REPEATER) {
                updateLocalRepeater(index, isRegistered);
            }

            updateDeviceRegister(getEntity(), deviceType, index, isRegistered);
        } catch (Exception e) {
            Logger.getLogger(TAG).log(Level.SEVERE, "Erro ao atualizar estado local do dispositivo", e);
        }
    }

    /**
     * The zone is found by its database index, with ZonaService built for the 9000 or not, and
     * created when absent. Removal sets NO_SENSOR, firmware {0, 0, 0} and leaves it active.
     * Registration turns a NO_SENSOR zone into a door sensor so it shows as present.
     */
    private void updateLocalSensor(long clientId, int index, boolean isRegistered) throws Exception {
        final ZonaService zonaService = new ZonaService(CentralHelper.is9000());
        final Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", clientId);
        criteria.put("2", index);

        // buscar por indice do banco e não da lista pois pode ser diferente!
        List<Zona> zonas = zonaService.readByCriteria(criteria);
        Zona zona = (zonas == null || zonas.isEmpty()) ? null : zonas.get(0);
        if (zona == null) {
            zona = new Zona();
            zona.setId(clientId);
            zona.setIdZona(index);
        }

        zona.setSensorRegistered(isRegistered);
        if (!isRegistered) {
            zona.setSensorType(Zona.SensorModel.NO_SENSOR);
            zona.setSensorFirmwareVersion(new int[]{0, 0, 0});
            zona.setAtiva(true);
        } else {
            if (zona.getSensorType() == Zona.SensorModel.NO_SENSOR) {
                zona.setSensorType(Zona.SensorModel.DOOR_SENSOR);
                zona.setAtiva(true);
            }
        }

        zonaService.update(zona);
        if (this.getEntity() != null && this.getEntity().getSensorsList() != null) {
            updateSensorListInMemory(this.getEntity().getSensorsList(), zona);
        }
    }

    /**
     * Nothing changes when no Senha row exists for the index. Otherwise the flag is saved and
     * copied to the first in-memory key fob with that control id.
     */
    private void updateLocalKeyFob(long clientId, int index, boolean isRegistered) throws Exception {
        final SenhaService senhaService = new SenhaService(CentralHelper.getConnectedCentralId());
        final Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", clientId);
        criteria.put("2", index);

        final List<Senha> senhas = senhaService.readByCriteria(criteria);
        final Senha senha = (senhas == null || senhas.isEmpty()) ? null : senhas.get(0);
        if (senha != null) {
            senha.setKeyFobRegistered(isRegistered);
            senhaService.update(senha);

            if (this.getEntity() != null && this.getEntity().getControleList() != null) {
                this.getEntity().getControleList().stream().filter(k -> k.getIdControle() == index)
                        .findFirst().ifPresent(k -> k.setRegistered(isRegistered));
            }
        }
    }

    /**
     * Repeaters are only updated in memory here; no database record is written.
     */
    private void updateLocalRepeater(int index, boolean isRegistered) throws Exception {
        if (this.getEntity() != null && this.getEntity().getRepeatersList() != null) {
            this.getEntity().getRepeatersList().stream().filter(k -> k.getDeviceIndex() == index)
                    .findFirst().ifPresent(k -> k.setRegistered(isRegistered));
        }
    }

    /**
     * Only the first zone with the same id is replaced; a zone not in the list is not added.
     */
    private void updateSensorListInMemory(List<Zona> sensorsList, Zona updatedZona) {
        for (int i = 0; i < sensorsList.size(); i++) {
            if (sensorsList.get(i).getIdZona() == updatedZona.getIdZona()) {
                sensorsList.set(i, updatedZona);
                return;
            }
        }
    }

    /**
     * For older models the date is that of the silent-panic backup, formatted in the locale's
     * medium style. For the 9000 it is the raw stored time of the first backup whose key prefix
     * and panel id both match. Null means no backup. A non-numeric key prefix makes Long.parseLong
     * throw.
     */
    public Pair<Long, String> getLastBackupDateTime(long clientId, long panelId, boolean isOldAmt) {
        if (isOldAmt) {
            final Map<String, DevicePreferenceEntry<List<Integer>>> devicePreferenceEntryMap =
                    readSilentPanicDataOfClient(clientId, panelId);
            if (devicePreferenceEntryMap == null) return null;

            final String searchKey = String.format(STRING_FORMAT_SILENT_PANIC_KEY, clientId, panelId);
            if (!devicePreferenceEntryMap.containsKey(searchKey)) return null;

            LocalDateTime dataHoraAsLocalDateTime = devicePreferenceEntryMap.get(searchKey).getDataHoraAsLocalDateTime();
            final DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
            String dateTime = dataHoraAsLocalDateTime.format(formatter);

            return new Pair<>(clientId, dateTime);
        }

        final Map<String, DevicePreferenceEntry<Map<TagsLeitura, String>>> devicePreferenceMap =
                get9000DevicesBackup();

        if (devicePreferenceMap == null) return null;

        for (String key : devicePreferenceMap.keySet()) {
            final String[] split = key.split("-");
            if (split.length < 1) continue;

            long clientIdFromBackup = Long.parseLong(split[0]);
            if (clientIdFromBackup != clientId) continue;

            DevicePreferenceEntry<Map<TagsLeitura, String>> backup = devicePreferenceMap.get(key);
            if (backup.getPanelId() == panelId) {
                return new Pair<>(clientId, backup.getDataHora());
            }
        }

        return null;
    }

    /**
     * For sensors the stored type is used unless it is NO_SENSOR, in which case the entity's
     * in-memory list is checked, so entity must be non-null there. Repeaters always give "REP
     * 8000". Anything unmatched or failed gives "---".
     */
    public String getDeviceModel(int deviceIndex, DeviceType deviceType, Dispositivos entity) {
        long clientId = GlobalObjects.getConexao().getCliente().getId();
        if (deviceType == DeviceType.SENSOR) {
            ZonaService service = new ZonaService();
            Map<String, Object> criteria = new HashMap<>();
            criteria.put("1", clientId);
            criteria.put("2", deviceIndex);
            try {
                List<Zona> zonas = service.readByCriteria(criteria);
                if (zonas != null && !zonas.isEmpty()) {
                    if (zonas.get(0).getSensorType() != Zona.SensorModel.NO_SENSOR) {
                        return StringsSistema.getString(zonas.get(0).getSensorType().getDescription());
                    } else {
                        for (Zona zone : entity.getSensorsList()) {
                            if (zone.getIdZona() == deviceIndex) {
                                return StringsSistema.getString(zone.getSensorType().getDescription());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogRegister.getInstance().log(TAG, "getDeviceModel", e.getMessage(), e);
                return "---";
            }
        }

        if (deviceType == DeviceType.REPEATER) {
            return "REP 8000";
        }

        return "---";
    }

    /**
     * Goes through the protocol's connected central rather than getModeloCentral. Any failure, a
     * failed cast included, is logged and returns false.
     */
    public boolean changeSensorRoutes(List<Integer> sensorIndexList) {
        try {
            return ((AMT9000) GlobalObjects.getConexao().getProtocoloConexao().getCentralConectada())
                    .changeSensorRoutes(sensorIndexList);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "changeSensorRoute", "failure to change sensor routes", exception);
            return false;
        }
    }
}
