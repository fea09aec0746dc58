package br.com.pelretra.amtremoto.model.online.enabledBusDevice;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.eraseBusDevice.EnableBusDevice9000Controller;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 *  Classe responsável pela leitura e remoção dos dispositivos habilitados no barramento.
 */
public class EraseBusDeviceViewModel {

    /** Controller utilizado para realizar as comunicações de leitura e remoção dos dispositivos no barramento */
    private final EnableBusDevice9000Controller controller;

    /**
     *  Interface utilizada para pausar e retomar o agendamento de requisição do status da central durante as
     *  comunicações.
     */
    private final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate;

    /** Desabilitar ação apagar dispositivo */
    private final BooleanProperty disableEraseBusDeviceAction;

    /** Mapa contendo as informações dos dispositivos (id, nome, habilitado) */
    private final Map<Integer, EnabledBusDeviceComponentModel> componentModelMap;

    /**
     *  Construtores
     */

    public EraseBusDeviceViewModel(OnlineController onlineController, RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        // Starts disabled because every model starts unselected.
        this.requestPanelStatusManagerDelegate = requestPanelStatusManagerDelegate;
        this.controller = new EnableBusDevice9000Controller();
        this.componentModelMap = buildDefaultEnabledBusDeviceMap(onlineController);
        this.disableEraseBusDeviceAction = new SimpleBooleanProperty(true);
    }

    /**
     *  Retorna um mapa (id, modelo do dispositivo) com o respectivo id do dispositivo no barramento e o respectivo modelo.
     *
     *  @param onlineController controlador de operações da tela Online
     *  @return retorna o mapa com os ids, nomes e se dispositivo está habilitado.
     */
    private Map<Integer, EnabledBusDeviceComponentModel> buildDefaultEnabledBusDeviceMap(OnlineController onlineController) {
        // Ids 1 to 8 hold keyboard names 1 to 8, ids 9 to 16 hold device names 1 to 8, and id 17
        // holds device name 9. For example, id 12 gets getDeviceName(4). These keys must match the
        // ranges in getDeviceIdListByDeviceType. Names are read only once, at construction.
        return new HashMap<Integer, EnabledBusDeviceComponentModel>() {{
            put(1, new EnabledBusDeviceComponentModel(1, onlineController.getKeyboardName(1)));
            put(2, new EnabledBusDeviceComponentModel(2, onlineController.getKeyboardName(2)));
            put(3, new EnabledBusDeviceComponentModel(3, onlineController.getKeyboardName(3)));
            put(4, new EnabledBusDeviceComponentModel(4, onlineController.getKeyboardName(4)));
            put(5, new EnabledBusDeviceComponentModel(5, onlineController.getKeyboardName(5)));
            put(6, new EnabledBusDeviceComponentModel(6, onlineController.getKeyboardName(6)));
            put(7, new EnabledBusDeviceComponentModel(7, onlineController.getKeyboardName(7)));
            put(8, new EnabledBusDeviceComponentModel(8, onlineController.getKeyboardName(8)));

            put(9, new EnabledBusDeviceComponentModel(9, onlineController.getDeviceName(1)));
            put(10, new EnabledBusDeviceComponentModel(10, onlineController.getDeviceName(2)));
            put(11, new EnabledBusDeviceComponentModel(11, onlineController.getDeviceName(3)));
            put(12, new EnabledBusDeviceComponentModel(12, onlineController.getDeviceName(4)));
            put(13, new EnabledBusDeviceComponentModel(13, onlineController.getDeviceName(5)));
            put(14, new EnabledBusDeviceComponentModel(14, onlineController.getDeviceName(6)));
            put(15, new EnabledBusDeviceComponentModel(15, onlineController.getDeviceName(7)));
            put(16, new EnabledBusDeviceComponentModel(16, onlineController.getDeviceName(8)));
            put(17, new EnabledBusDeviceComponentModel(17, onlineController.getDeviceName(9)));
        }};
    }

    /**
     *  Retorna a lista de modelos contendo os dados dos dispositivos (id, nome, habilitado).
     *  <br/><br/>
     *  Retorna a lista de modelos a partir do tipo de dispositivo a ser buscado.
     *
     *  @param busDeviceType tipo do dispositivo que informa a quais dispositivos deseja-se buscar os dados
     *
     *  @return a lista de modelos contendo os dados dos dispositivos.
     */
    public List<EnabledBusDeviceComponentModel> getBusDeviceComponentModelByDeviceType(Online.BusDeviceType busDeviceType) {
        // Ids without a model are dropped. The result keeps the order of the id list, not the
        // order of the hash map.
        List<Integer> deviceIdList = getDeviceIdListByDeviceType(busDeviceType);
        return deviceIdList.stream()
                .filter(componentModelMap::containsKey)
                .map(componentModelMap::get)
                .collect(Collectors.toList());
    }

    /**
     *  Retorna a lista de ids dos dispositivos a partir do tipo de dispositivo a ser buscado.
     *
     *  @param busDeviceType tipo do dispositivo que informa a quais dispositivos deseja-se buscar os dados
     *
     *  @return a lista de ids dos dispositivos.
     */
    final List<Integer> getDeviceIdListByDeviceType(Online.BusDeviceType busDeviceType) {

        // XAT maps to ids 1 to 8, XEZ to 9 to 16 and XAR to 17 only. Any other type, including
        // null, yields an empty list, so callers get no models.
        if (busDeviceType == Online.BusDeviceType.XAT) {
            return IntStream.rangeClosed(1, 8).boxed().collect(Collectors.toList());
        }

        if (busDeviceType == Online.BusDeviceType.XEZ) {
            return IntStream.rangeClosed(9, 16).boxed().collect(Collectors.toList());
        }

        if (busDeviceType == Online.BusDeviceType.XAR) {
            return Collections.singletonList(17);
        }

        return Collections.emptyList();
    }

    /**
     *  Realiza a ação de leitura e atualiza o estado habilitado de cada dispositivo.
     *
     *  @param canceledActionService serviço que informa se a ação foi cancelada pelo usuário.
     *
     *  @return true quando ocorreu sucesso na leitura. False do contrário.
     */
    public boolean readEnabledBusDeviceAction(CanceledActionService canceledActionService) {

        if (canceledActionService.isCanceled()) {
            return false;
        }

        // Status polling is paused while the bus is read and resumed before the result is checked,
        // so an empty read still restarts polling.
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
        List<EnabledBusDeviceDto> enabledBusDeviceDtoList = controller.readEnabledBusDevice(canceledActionService);
        requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();

        // An empty reply counts as a failed read. Every model keeps its previous enabled state.
        if (enabledBusDeviceDtoList.isEmpty()) {
            return false;
        }

        for (EnabledBusDeviceDto enabledBusDeviceDto : enabledBusDeviceDtoList) {

            int deviceId = enabledBusDeviceDto.getDeviceId();

            // Ids the bus reports but the map does not hold are ignored.
            if (!componentModelMap.containsKey(deviceId)) {
                continue;
            }

            EnabledBusDeviceComponentModel enabledBusDeviceComponentModel = componentModelMap.get(deviceId);
            // The flag goes into a local before being posted to the JavaFX application thread. The
            // models may not yet show the new state when this method returns true.
            boolean isEnabled = enabledBusDeviceDto.isEnabled();
            Platform.runLater(() -> enabledBusDeviceComponentModel.setEnabledDevice(isEnabled));
        }

        return true;
    }

    /**
     *  Avalia se existe algum dispositivo selecionado para apagar.
     *  <br><br>
     *  Enquanto nenhum dispositivo está selecionado a ação de apagar dispositivos é desabilitada.
     */
    public void updateEraseBusDeviceActionPermission() {
        // Any selected model counts, even one that is not enabled, so the erase action can be
        // enabled while nothing would actually be sent.
        boolean disableEraseAction = componentModelMap.values().stream()
                .noneMatch(EnabledBusDeviceComponentModel::isSelected);
        this.disableEraseBusDeviceAction.set(disableEraseAction);
    }

    /**
     * Realiza a ação de apagar os dispositivos do barramento.
     * <br><br>
     * Quando o dispositivo está selecionado para apagar (selecionado = true) e habilitado (habilitado = true) este dispositivo
     * será enviado na lista de dipositivos a serem apagados e deixa de estar selecionado.
     * <br><br>
     * Logo após realizar a comunicação de apagar é realizada a leitura de quais dispositivos estão habilitados no
     * barramento.
     *
     * @param canceledActionService serviço que informa se a ação foi cancelada pelo usuário.
     *
     * @return true quando não há dispositivos a apagar ou quando a remoção e a leitura seguinte ocorreram com sucesso.
     * False do contrário.
     */
    public boolean eraseBusDeviceAction(CanceledActionService canceledActionService) {

        if (canceledActionService.isCanceled()) {
            return false;
        }

        // Only models that are both enabled and selected are sent. Their selection is cleared
        // here, before the erase result is known. Selected models that are not enabled stay
        // selected.
        List<EnabledBusDeviceDto> deviceToErase = componentModelMap.values().stream()
                .filter(componentModel -> componentModel.isEnabledDevice() && componentModel.isSelected())
                .map(componentModel -> {
                    Platform.runLater(() -> componentModel.setSelected(false));
                    return new EnabledBusDeviceDto(componentModel.getDeviceId());
                }).collect(Collectors.toList());

        // With nothing to erase the panel is not contacted and the call reports success.
        if (deviceToErase.isEmpty()) {
            return true;
        }

        // Polling is paused around the erase command, the same way as for the read.
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
        boolean isSuccess = controller.eraseEnabledBusDevice(canceledActionService, deviceToErase);
        requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();

        // Cancellation is checked again so that a cancel during the erase skips the follow-up
        // read.
        if (!isSuccess || canceledActionService.isCanceled()) {
            return false;
        }

        // The re-read refreshes the enabled flags and decides the final result. It pauses and
        // resumes polling again on its own.
        return readEnabledBusDeviceAction(canceledActionService);
    }

    /**
     *  Getters
     */

    public BooleanProperty getDisableEraseBusDeviceAction() {
        return disableEraseBusDeviceAction;
    }
}
