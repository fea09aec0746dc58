package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.RegisterOrRemoveDeviceCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class ConfigDispositivosPane extends BorderPane {
    public static boolean abaConfig = false;
    public static boolean abaControles = false;
    public static boolean abaBaixarEnviar = false;
    public static boolean abaCadastrarDispositivos = false;
    public static boolean abaRemoverDispositivos = false;
    private DispositivosController controller;
    private Devices entity;
    public static Integer indexDispositivo;
    public static boolean cadastrarDispositivos;
    public static boolean removerDispositivos;
    private Abas selectedTab;
    private int numberOfColumns;

    private enum Abas {
        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION
    }

    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * Builds the three-column card grid for one device type, for either the register tab
     * (isRegister true) or the remove tab. A null deviceType returns the styled grid with no
     * children.
     */
    private GridPane carregaConteudoDispositivos(DeviceType deviceType, boolean isRegister) {
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20,0,0,0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        double porcentageColuna = 33.0;

        ColumnConstraints coluna1 = new ColumnConstraints();
        coluna1.setPercentWidth(porcentageColuna);
        coluna1.setHgrow(Priority.ALWAYS);

        ColumnConstraints coluna2 = new ColumnConstraints();
        coluna2.setPercentWidth(porcentageColuna);
        coluna2.setHgrow(Priority.ALWAYS);

        ColumnConstraints coluna3 = new ColumnConstraints();
        coluna3.setPercentWidth(porcentageColuna);
        coluna3.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(coluna1, coluna2, coluna3);
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setPadding(new Insets(20,0,0,0));
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        // On these models the first four entries of the control array are zeroed every time a grid
        // is built, whatever the device type.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            entity.getControle()[0] = 0;
            entity.getControle()[1] = 0;
            entity.getControle()[2] = 0;
            entity.getControle()[3] = 0;
        }

        int coluna = 0;
        int linha = 0;
        String nomeCampo = null;
        int qtdeDispositivos = 0;
        int init = 1;
        int auxIndex = 0;
        List<Boolean> registeredDevices = new ArrayList<>();
        // Each case sets the list to read, the last card number (qtdeDispositivos), the first card
        // number (init) and the list position of that first card (auxIndex).
        if (deviceType != null) {
            switch (deviceType) {
                case CONTROL:
                    registeredDevices = entity.getRegisteredControls();
                    if (CentralHelper.is8000orProOrLite()) {
                        // With init = 0 this gives 98 cards (0 to 97), or 61 cards (0 to 60) on
                        // other models.
                        qtdeDispositivos = 97;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    // Controls are the only type numbered from zero.
                    init = 0;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    break;
                case KEYBOARD:
                    registeredDevices = entity.getRegisteredKeyBoards();
                    qtdeDispositivos = 16;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO");
                    break;
                case SIREN:
                    registeredDevices = entity.getRegisteredSirens();
                    qtdeDispositivos = 16;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE");
                    break;
                case REPEATER:
                    registeredDevices = entity.getRegisteredRepeaters();
                    qtdeDispositivos = 4;
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR");
                    break;
                case PGM:
                    registeredDevices = entity.getRegisteredPgms();
                    if (CentralHelper.is4010()) {
                        qtdeDispositivos = 19;
                        init = 1;
                    } else if (CentralHelper.is8000orProOrLite()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 2;
                    }
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_PGM");
                    break;
                case SENSOR:
                    registeredDevices = entity.getRegisteredSensors();
                    // On the 4010, cards 17 to 64 read list positions 16 to 63, so the list needs
                    // at least 64 entries.
                    if (CentralHelper.is4010() || CentralHelper.is8000orProOrLite()) {
                        qtdeDispositivos = 64;
                        if (CentralHelper.is4010()) {
                            init = 17;
                            auxIndex = 16;
                        }
                    } else {
                        qtdeDispositivos = 48;
                    }
                    // This runs after the 4010 branch and overrides its start. Cards 25 to 48 read
                    // positions 24 to 47.
                    if (CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1016() || CentralHelper.is1000SmartOr2018ESmart()) {
                        init = 25;
                        auxIndex = 24;
                    }
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                    break;
                case PANICO:
                    registeredDevices = entity.getRegisterPanico();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    break;
                case PANICOSILENCIOSO:
                    registeredDevices = entity.getRegisterPanicoSilencioso();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 60;
                    }
                    break;
                case INECENDIO:
                    registeredDevices = entity.getRegisterIncendio();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    if (CentralHelper.is1016()) {
                        qtdeDispositivos = 16;
                    } else {
                        qtdeDispositivos = 1;
                    }
                    break;
                case EMERGENCIAMEDICA:
                    registeredDevices = entity.getRegisterEmergenciaMedica();
                    init = 1;
                    nomeCampo = StringsSistema.getString("AMT_REMOTO_USUARIO");
                    qtdeDispositivos = 1;
                    break;
            }

            // Only these models filter cards by the registered list. On all others every card from
            // init to qtdeDispositivos is shown and the list is never read.
            if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                // && binds tighter than ||. The info message replaces the cards when the register
                // tab has no free slot or the remove tab has nothing registered. An empty list
                // meets both conditions.
                if (registeredDevices != null && (isRegister && !registeredDevices.contains(false) || !isRegister && !registeredDevices.contains(true))){
                    GridPane gridInfo = getInfoGrid(deviceType, isRegister, registeredDevices, gridPrincipal, false);
                    if (gridInfo != null) {
                        return gridInfo;
                    }
                } else if (registeredDevices == null) {
                    GridPane gridInfo = getInfoGrid(deviceType, isRegister, registeredDevices, gridPrincipal, true);
                    if (gridInfo != null) {
                        return gridInfo;
                    }
                }
            }

            // Se for aba remover, colocar check box para selecionar tudo.
            if (!isRegister) {
                Label checkSelectAll = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
                checkSelectAll.setPadding(new Insets(0, 0, 20, 0));
                // The handler is attached to both the box and its label so a click on either one
                // toggles every card.
                checkSelectAll.getGraphic().setOnMouseClicked(event -> checkAllAction(checkSelectAll, gridPrincipal));
                checkSelectAll.setOnMouseClicked(event -> checkAllAction(checkSelectAll, gridPrincipal));
                gridPrincipal.add(checkSelectAll, coluna, linha++);
            }

            // auxIndex moves with index on every pass, including skipped cards, so the list
            // position stays index - init + starting auxIndex.
            for (int index = init; index <= qtdeDispositivos; index++) {
                if ((!CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart()) || ((isRegister && !registeredDevices.get(auxIndex)) || (!isRegister && registeredDevices.get(auxIndex)))) {
                    gridPrincipal.add(new RegisterOrRemoveDeviceCard(entity, deviceType, index, nomeCampo, isRegister, registeredDevices, controller), coluna++, linha);
                    // Wraps after three cards to match the three 33% column constraints.
                    if (coluna == 3) {
                        coluna = 0;
                        linha++;
                    }
                }
                auxIndex++;
            }
        }

        return gridPrincipal;
    }

    private void checkAllAction(Label checkSelectAll, GridPane gridPrincipal) {
        // Reads the box state after the click and copies it to every card in the grid.
        boolean selected = ((CheckBox)checkSelectAll.getGraphic()).isSelected();
        ((CheckBox)checkSelectAll.getGraphic()).setSelected(selected);
        gridPrincipal.getChildren().forEach(node -> {
            if (node instanceof RegisterOrRemoveDeviceCard) {
                ((RegisterOrRemoveDeviceCard)node).setSelected(selected);
            }
        });
    }

    public void setControle(DispositivosControle controle) {
        for (DispositivosControle aux : entity.getControleList()){
            if (aux.getIdControle() == controle.getIdControle()){
                aux = controle;
                break;
            }
        }
        carregaConteudo(Abas.CONTROLES);
    }

    private void setNumberOfColumns(int numberOfColumns) {
        // Skips the rebuild when the count is unchanged.
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }

        this.numberOfColumns = numberOfColumns;
        carregaConteudo(selectedTab);
    }

    /**
     * These flags are static, so clearing them affects every instance of this pane.
     */
    private void resetAllTabFlags() {
        abaConfig = false;
        abaControles = false;
        abaBaixarEnviar = false;
        abaCadastrarDispositivos = false;
        abaRemoverDispositivos = false;
        cadastrarDispositivos = false;
        removerDispositivos = false;
        indexDispositivo = null;
    }

    /**
     * call runs on a new thread. The succeeded handler runs on the JavaFX thread and shows success
     * only when the controller returns true. It then clears the error list, reloads the
     * configuration and redraws the current tab.
     */
    private void sendControlsTabData() {
        BaseDialog controlsTabDialog = new AguardeDialog();
        // Configura inicio da task
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().enviarAbaControles();
            }
        };
        task.setOnSucceeded(event -> {
            controlsTabDialog.fecharDialog();
            NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            String message = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");

            if (task.getValue()) {
                notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
                message = StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO");
            }
            new NotificacaoDialog(notificationType, message).mostrarDialog();
            ErrorMessagesHelper.clearErrorsList();
            loadConfigs();
            carregaConteudo(selectedTab);
        });

        sendAction(task, controlsTabDialog);
    }

    /**
     * Cancel and failure handlers are set before the thread starts so neither outcome is missed.
     * Both close the dialog and show the same save error.
     */
    private void sendAction(Task<Boolean> task, BaseDialog dialog) {
        task.setOnCancelled(event -> {
            dialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();
        });

        task.setOnFailed(event -> {
            dialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
            ).mostrarDialog();
        });

        Thread threadTask = new Thread(task);
        threadTask.start();
        dialog.mostrarDialog();
    }

    /**
     * Returns gridPrincipal with a message added when devices are not loaded, all are registered
     * (register tab) or none are registered (remove tab). Otherwise returns null and leaves the
     * grid untouched.
     */
    private GridPane getInfoGrid(DeviceType deviceType, boolean isRegister, List<Boolean> registeredDevices, GridPane gridPrincipal, boolean devicesNotLoaded) {

        boolean allRegistered = false;
        boolean allUnregistered = false;
        // When the devices are not loaded the list may be null, so contains is not called.
        if (!devicesNotLoaded) {
            allRegistered = isRegister && !registeredDevices.contains(false);
            allUnregistered = !isRegister && !registeredDevices.contains(true);
        }

        if (devicesNotLoaded || allRegistered || allUnregistered) {
            // Drops the 33% column limits so the message can use the full width.
            gridPrincipal.getColumnConstraints().clear();
            GridPane gridInfo = new GridPane();
            Text noDevice = new Text(getMessage(deviceType, allRegistered, devicesNotLoaded));
            noDevice.setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_BOLD));
            TextFlow noDeviceTextFlow = new TextFlow(noDevice);
            gridInfo.add(noDeviceTextFlow, 0, 0);

            if (devicesNotLoaded) {
                noDeviceTextFlow.setPadding(new Insets(0, 0, 25, 0));
                Button loadDevicesBtn = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES"), 100);
                loadDevicesBtn.setMinWidth(200);
                loadDevicesBtn.setOnAction(event -> {
                    // The download only starts when connected. It then reopens on the same
                    // register or remove tab.
                    if (CentralHelper.isConnected()) {
                        aguardeDialogGlobal.mostrarDialog();
                        startDownloadConfigurationsTask(isRegister ? Abas.CADASTRO : Abas.REMOVER);
                    } else {
                        new NotificacaoDialog(
                                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                                StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")
                        ).mostrarDialog();
                    }
                });
                gridInfo.add(loadDevicesBtn, 0, 1);
            }

            gridPrincipal.getChildren().addAll(gridInfo);
            return gridPrincipal;
        }

        return null;
    }

    /**
     * The not-loaded text takes precedence, then the all-registered text. A type with no case of
     * its own falls to the load-error text.
     */
    private String getMessage(DeviceType deviceType, boolean allRegistered, boolean devicesNotLoaded) {
        if (devicesNotLoaded) {
            return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES_INFO");
        } else if (allRegistered) {
            return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_NO_SECTORS");
        } else {
            switch (deviceType) {
                case CONTROL: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_CONTROLS");
                case KEYBOARD: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_KEYBOARDS");
                case SIREN: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SIRENS");
                case REPEATER: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_REPEATERS");
                case PGM: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_PGMS");
                case SENSOR: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SENSORS");
                case PANICO: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_PANIC_DEVICES");
                case PANICOSILENCIOSO: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_SILENT_PANIC_DEVICES");
                case INECENDIO: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_FIRE_DEVICES");
                case EMERGENCIAMEDICA: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_MEDICAL_DEVICES");
                default: return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR");
            }
        }
    }

    /**
     * True only when the map holds at least one value of 2 or 255 and at least one value of 225,
     * 227 or 228.
     */
    private boolean isRemoveActionHalfSucceeded(Map<Integer, Integer> value) {
        return (value.containsValue(2) || value.containsValue(255)) && (value.containsValue(225) || value.containsValue(227) || value.containsValue(228));
    }

    private GridPane loadNotConnectedPane() {
        GridPane grid = new GridPane();
        grid.setVgap(10);
        grid.setHgap(10);
        grid.setPadding(new Insets(10, 0, 50, 0));
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_NOT_CONNECTED_WARNING"), ComponentesFactory.TipoFonte.FONTE_BOLD), 0, 0);
        return grid;
    }

    public void setEntity(Devices entity){
        this.entity = entity;
    }

    public Devices getEntity(){
        return entity;
    }
}
