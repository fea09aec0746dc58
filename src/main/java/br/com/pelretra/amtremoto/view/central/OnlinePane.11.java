package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.controllers.online.OnlineDevice2018ESmart;
import br.com.pelretra.amtremoto.controllers.online.OnlineDevice9000Controller;
import br.com.pelretra.amtremoto.controllers.online.OnlineDeviceController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.devices.SensorTableModel;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivosOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ParticaoOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ParticaoOnlineCardSmarts;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.partitionOnlineCard8KOrProOrLite;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConfigDataHoraCentralDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;

/**
 * Shows the online state of the connected alarm panel: device cards or a device table, partition
 * cards, plus date/time and reboot actions. Every action checks the connection first.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private int numberOfColumns;
    private ConfigDataHoraCentralDialog dateTimeDialog;
    final AguardeDialog waitDialog = new AguardeDialog();

    /**
     * This is static, so the view mode is shared by every OnlinePane instance.
     */
    private static ViewMode CURRENT_VIEW_MODE = ViewMode.CARD;
    private Online entity;
    private Online entityTemporaria;
    private OnlineController controller;
    private final Scene sceneReference;
    private final LayoutHelper layoutHelper;
    /**
     * A single table is reused across rebuilds, which is why its items are cleared and its
     * selection is restored each time.
     */
    private final TableView sensorTableView;
    private enum ViewMode {
        CARD,
        LIST
    }    

    
    /**
     * Builds the device area for one device type, as cards in a grid or as rows in the shared
     * table depending on the view mode.
     */
    private GridPane carregaConteudoDispositivos(Map<String, List<Dispositivos>> mapDevices, Dispositivos.DeviceType deviceType) {
        //criação do layout principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 5, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        // This local shadows the field. Card mode never uses a single column: a helper value of 1
        // becomes 2, and 3 stays 3. List mode always uses 1 column.
        int numberOfColumns = CURRENT_VIEW_MODE == ViewMode.CARD ? (layoutHelper.getNumberOfColumns() == 1 ? 2 : layoutHelper.getNumberOfColumns()) : 1;
        List<ColumnConstraints> colConstraints = CURRENT_VIEW_MODE == ViewMode.CARD ? layoutHelper.generateColumns(numberOfColumns) : layoutHelper.generateColumns(1);
        gridPrincipal.getColumnConstraints().addAll(colConstraints);

        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setPadding(new Insets(20, 0, 0, 0));
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        int coluna = 0, linha = 0;

        String nomeCampo = null;
        String bateria = "";
        String supervisao = "";
        String superVisionFailure = "";
        String sensorTipo = "";
        String tamperDevice = "";

        if (CURRENT_VIEW_MODE == ViewMode.LIST) {
            // The table spans both columns of row 0. It is added before the empty check, so list
            // mode still shows the table when no devices are found.
            gridPrincipal.add(sensorTableView, 0, 0, 2, 1);
        }
        Map<String, List<Dispositivos>> mapaDevices = getDispositivosByIndex(mapDevices, deviceType);
        if (mapaDevices == null || mapaDevices.isEmpty()) {
            return gridPrincipal;
        }
        // The selected row's name is kept before the table is cleared so the selection can be
        // restored after the rebuild.
        String selectedSensorName = null;
        SensorTableModel selectedSensor = (SensorTableModel) sensorTableView.getSelectionModel().getSelectedItem();
        if (selectedSensor != null) {
            selectedSensorName = selectedSensor.getNameValue();
        }

        sensorTableView.getItems().clear();
        for (List<Dispositivos> mapDevicesList : mapaDevices.values()) {
            for (int i = 0; i < mapDevicesList.size(); i++) {
                // The position i still advances past skipped unregistered sensors. The i + 1
                // passed below therefore keeps the device's place in the full list.
                if (CentralHelper.is1000SmartOr2018ESmart() && !mapDevicesList.get(i).isSensorCadastrado()) {
                    continue;
                }
                try {
                    Dispositivos mapDevice = mapDevicesList.get(i);
                    if (mapDevice.getDeviceType() != null) {
                        // The device id is 1-based, so id 1 maps to index 0 in the SENSOR list.
                        // This index is only read in the Smart branch below.
                        int designedNameIndex = (int) (mapDevice.getId() - 1);

                        // The status strings are declared outside both loops, so any value a case
                        // does not assign keeps what the previous device set. The XEZ, XAT and XAR
                        // cases leave supervisao and sensorTipo untouched, and Smart models skip
                        // this switch entirely.
                        if (!CentralHelper.is1000SmartOr2018ESmart()) {
                            switch (mapDevice.getDeviceType()) {
                                case KEYBOARD:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case SIREN:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case REPEATER:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case PGM:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_PGM");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;

                                case SENSOR:
                                case WIRELESS_SENSOR:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    sensorTipo = mapDevice.getTipoSensor();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XEZ_9000:
                                    nomeCampo = "XEZ 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XAT_9000:
                                    nomeCampo = "XAT 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XAR_9000:
                                    nomeCampo = "XAR 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                            }
                        }

                        // The zone list is rebuilt for every device. The TreeSet walks zone
                        // numbers in ascending order.
                        Map<Integer, ZonaOnline> mapOrdenado = convertZonesListToMap(entityTemporaria.getZonaList());
                        SortedSet<Integer> keys = new TreeSet<>(mapOrdenado.keySet());
                        List<ZonaOnline> lista = new ArrayList<>();

                        for (Integer key : keys) {
                            ZonaOnline zona = mapOrdenado.get(key);

                            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                                try {
                                    lista.add(zona);
                                } catch (Exception ex) {
                                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else if (key >= 25) {
                                try {
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                                    bateria = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getStatusBateria();
                                    supervisao = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getStatusSupervisaoSmart();
                                    sensorTipo = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getTipoSensor();
                                    tamperDevice = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getTamperDevice();
                                    lista.add(zona);
                                } catch (Exception ex) {
                                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        // On 9000 the enabled flag decides visibility. On the other models, a
                        // device whose signal level string is exactly "150.0%" is hidden. A null
                        // level throws, and the outer catch then skips the device.
                        boolean showDevice = CentralHelper.is9000() ? mapDevice.isEnabled() : !mapDevice.getLevelSinal().equals("150.0%");
                        if (showDevice) {

                            boolean isB401 = CentralHelper.is8000orProOrLite();
                            // i + 1 is the 1-based position in the device list, not the device id.
                            OnlineDeviceController deviceOnlineCardController = getOnlineDeviceController(deviceType, nomeCampo, i + 1, lista, mapDevice, supervisao, bateria, sensorTipo, tamperDevice, isB401);
                            if (CURRENT_VIEW_MODE == ViewMode.CARD) {
                                DispositivosOnlineCard dispositivosOnlineCard = new DispositivosOnlineCard(deviceOnlineCardController);
                                gridPrincipal.add(dispositivosOnlineCard, coluna++, linha);
                            } else {
                                SensorTableModel sensorTableModel = new SensorTableModel(deviceOnlineCardController);
                                sensorTableView.getItems().add(sensorTableModel);
                            }
                            // coluna only advances for cards that are actually shown. Hidden
                            // devices leave no gap, and the row wraps once numberOfColumns cards
                            // are placed.
                            if (coluna == numberOfColumns) {
                                coluna = 0;
                                linha++;
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        final String finalSelectedSensorName = selectedSensorName;
        // Reselection matches by name and stops at the first match. If no rebuilt row has that
        // name, nothing is selected.
        Platform.runLater(() -> {
            if (finalSelectedSensorName != null) {
                for (Object obj : sensorTableView.getItems()) {
                    SensorTableModel item = (SensorTableModel) obj;
                    if (finalSelectedSensorName.equals(item.getNameValue())) {
                        sensorTableView.getSelectionModel().select(item);
                        break;
                    }
                }
            }
        });
        return gridPrincipal;
    }

    /**
     * Controller choice runs in order. 9000 comes first and is numbered by device id. Any other
     * model that is not 8000/Pro/Lite gets the 2018E Smart controller, numbered by list position.
     * The rest get the generic controller.
     */
    private OnlineDeviceController getOnlineDeviceController(DeviceType deviceType, String nomeCampo, int i, List<ZonaOnline> lista, Dispositivos mapDevice, String supervisao, String bateria, String sensorTipo, String tamperDevice, boolean isB401) {

        if (CentralHelper.is9000()) {
            return new OnlineDevice9000Controller(
                    nomeCampo, mapDevice.getId().intValue(), lista, mapDevice, deviceType, supervisao, bateria, tamperDevice, mapDevice.getLastCommunication(),
                    mapDevice.getAuxiliaryOutputStatus(),
                    mapDevice.getAcVoltage(),
                    mapDevice.getBatteryVoltage(),
                    mapDevice.getAuxiliaryOutputVoltage(),
                    mapDevice.isShortCircuit(),
                    mapDevice.isMasked(),
                    mapDevice.isAcProblem()
            );
        } else if (!isB401) {
            return new OnlineDevice2018ESmart(nomeCampo, i, lista, mapDevice, bateria, tamperDevice);
        } else {
            return new OnlineDeviceController(nomeCampo, i, lista, mapDevice, deviceType, supervisao, bateria, sensorTipo, tamperDevice, CentralHelper.is8000(), isB401, CentralHelper.getPanelVersion());
        }
    }

    /**
     * Returns null for a null or empty input, and when a specific type is absent, so callers only
     * ever see a non-empty map or null. For ALL, the keys are replaced by localized labels. Types
     * not listed below are dropped, and entries come out in label order.
     */
    private Map<String, List<Dispositivos>> getDispositivosByIndex(Map<String, List<Dispositivos>> mapDevices, DeviceType deviceType) {
        if (mapDevices == null || mapDevices.isEmpty()) {
            return null;
        }

        final String deviceIndex = deviceType.name();
        Map<String, List<Dispositivos>> mapResult = new TreeMap<>();
        if (DeviceType.ALL == deviceType) {
            Map<String, List<Dispositivos>> ordenadoMap = new TreeMap<>();
            mapDevices.forEach((key, value) -> {

                if (key.equalsIgnoreCase(DeviceType.KEY_FOB.name())) {
                    String control = StringsSistema.getString("DEVICE_TYPE_CONTROL");
                    ordenadoMap.put(control, value);
                }

                if (key.equalsIgnoreCase(DeviceType.PGM.name())) {
                    String pgm = StringsSistema.getString("DEVICE_TYPE_PGM");

                    ordenadoMap.put(pgm, value);

                }
                if (key.equalsIgnoreCase(DeviceType.KEYBOARD.name())) {
                    String keyboard = StringsSistema.getString("DEVICE_TYPE_KEYBOARD");
                    ordenadoMap.put(keyboard, value);
                }
                if (key.equalsIgnoreCase(DeviceType.SENSOR.name())) {
                    String sensor = StringsSistema.getString("DEVICE_TYPE_SENSOR");
                    ordenadoMap.put(sensor, value);
                }
                if (key.equalsIgnoreCase(DeviceType.REPEATER.name())) {
                    String repeater = StringsSistema.getString("DEVICE_TYPE_REPEATER");
                    ordenadoMap.put(repeater, value);
                }
                if (key.equalsIgnoreCase(DeviceType.SIREN.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_SIREN");
                    ordenadoMap.put(siren, value);
                }
                // SENSOR and WIRELESS_SENSOR share the same label. Whichever key the iteration
                // reaches later replaces the other's list.
                if (key.equalsIgnoreCase(DeviceType.WIRELESS_SENSOR.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_SENSOR");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XAT_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XAT_9000");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XEZ_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XEZ_9000");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XAR_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XAR_9000");
                    ordenadoMap.put(siren, value);
                }
            });
            ordenadoMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(x -> mapResult.put(x.getKey(), x.getValue()));

            return mapResult;
        }

        // For a specific type the key must match exactly. Only the ALL branch ignores case.
        if (mapDevices.containsKey(deviceIndex)) {
            mapResult.put(deviceIndex, mapDevices.get(deviceIndex));
        }
        return mapResult.isEmpty() ? null : mapResult;
    }

    private BorderPane createPartitionCard(ParticaoOnline particao) {
        // This flag also covers 9000. Since it is tested first, 8000-family and 9000 panels never
        // get the Smarts card, even when a Smarts check also holds.
        boolean is8000 = CentralHelper.is8000orProOrLite() || CentralHelper.is9000();
        boolean isIP150v2Or4010Or1000Smart = CentralHelper.is4010Version5_0() || CentralHelper.is1000SmartOr2018ESmart();
        if (is8000) {
            return new partitionOnlineCard8KOrProOrLite(controller, particao, this);
        } else if (isIP150v2Or4010Or1000Smart) {
            return new ParticaoOnlineCardSmarts(controller, particao, entity, numberOfColumns, this);
        } else {
            return new ParticaoOnlineCard(controller, particao, this);
        }

    }

    private void acaoBotaoAlterarData() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        boolean  showTimeZone = false, showDateHourSyncAlert = !this.getDateAndHourSyncInterval();

        // The current time zone is read from the panel before the dialog opens, so the dialog
        // shows the panel's value.
        if (timeZoneOptionsExist()) {
            entity.setTimeZone(getController().readTimeZone());
            showTimeZone = true;
        }

        dateTimeDialog = new ConfigDataHoraCentralDialog(entity, showTimeZone, showDateHourSyncAlert, this, sceneReference) {
            @Override
            protected void acaoBotaoOk() {
                // The connection is checked again on OK because it can drop while the dialog is
                // open.
                if (!CentralHelper.isConnected()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                    return;
                }
                boolean validDate = validarCampo();
                if (validDate) {
                    // The time zone is sent as the combo's selected index. JavaFX reports -1 when
                    // nothing is selected.
                    OnlinePane.this.enviardataHoraCentral(getTxtData().getText(), getComboTimeZone().getSelectionModel().getSelectedIndex(), ((Online.DaysOfWeek) getCbbDayOfWeek().getSelectionModel().getSelectedItem()).getValue());

                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_DATA_HORA_INVALIDA")).mostrarDialog();
                }
            }
        };

        dateTimeDialog.mostrarDialog();
    }

    private void actionRebootPanel() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                // The connection is checked again after confirmation, since it may have dropped
                // while the message was open.
                if (!CentralHelper.isConnected()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                    return;
                }
                // The reboot runs off the FX thread so the UI stays responsive. The Task handlers
                // run on the FX thread and may open dialogs directly.
                Task<Void> rebootPanel = new Task<Void>() {
                    @Override
                    protected Void call() throws Exception {
                        OnlinePane.this.controller.rebootPanel();
                        return null;
                    }
                };
                // On success the pane disconnects from the panel after reporting. Failure and
                // cancellation only close the wait dialog and show an error.
                rebootPanel.setOnSucceeded((t) -> {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL_SUCCESS")).mostrarDialog();
                    OnlinePane.this.disconnectAlarmPanel();
                    OnlinePane.this.waitDialog.fecharDialog();
                });
                rebootPanel.setOnFailed((t) -> {
                    OnlinePane.this.waitDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
                });
                rebootPanel.setOnCancelled((t) -> {
                    OnlinePane.this.waitDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();

                });
                // The wait dialog is shown before the thread starts. The handlers that close it
                // cannot run until this FX-thread call returns.
                OnlinePane.this.waitDialog.mostrarDialog();
                Thread t = new Thread(rebootPanel);
                t.start();
            }
        }.mostrarDialog();

    }

}
