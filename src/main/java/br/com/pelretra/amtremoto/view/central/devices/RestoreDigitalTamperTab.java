package br.com.pelretra.amtremoto.view.central.devices;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.RegisterOrRemoveDeviceCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Interface para a restauração do tamper digital dos sensores
 */
public class RestoreDigitalTamperTab extends javafx.scene.layout.GridPane {

    private Label selectAllCheck;
    private final LayoutHelper layoutHelper;
    private final DispositivosController controller;
    private final List<CheckBox> devicesToRestoreTamperList;
    private Devices entity;
    private boolean showDeviceWarning;

    /**
     * The constructor picks one of three screens. When the panel is connected, automatic download
     * is off and no sensors are loaded, it offers a download button. When disconnected, it shows a
     * warning with no retry. Otherwise it starts the load, which downloads only if the entity is
     * still empty.
     */
    public RestoreDigitalTamperTab(DispositivosController controller, LayoutHelper layoutHelper) {
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.controller = controller;
        this.layoutHelper = layoutHelper;     
        devicesToRestoreTamperList = new ArrayList<>();
        selectAllCheck = null;
        entity = DispositivosController.getEntity();
        showDeviceWarning = false;

        //Se está conectado e o usuário escolheu não baixar a programação automaticamente
        //e não tem nada na entidade, tem que mostrar a opção de baixar programação           
        if (CentralHelper.isConnected()
                && !GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()
                && (entity.getSensorsList() == null || entity.getSensorsList().isEmpty())) {
            loadDownloadDevicesContent();
        } else if (!CentralHelper.isConnected()) {
            //conteúdo mostrado quando está desconectado da central
            loadErrorOrWarningContent(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_NOT_CONNECTED_WARNING"), false);
        } else {
            loadTask(controller, layoutHelper);
        }
    }

    /**
     * Clears the grid first so that a retry replaces the previous screen instead of stacking under
     * it.
     */
    private void loadTask(DispositivosController controller, LayoutHelper layoutHelper) {
        getChildren().clear();
        Task<Boolean> loadTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // This runs on a background thread. It downloads when no sensor list is cached, and
                // it replaces both this tab's entity and the shared ConfigDispositivosPane entity
                // with the result.
                if (entity == null || entity.getSensorsList() == null || entity.getSensorsList().isEmpty()) {
                    //se a entidade estiver vazia, baixa os dispositivos e atualiza a entidade
                    Devices devices = controller.downloadDevices(null);
                    entity = devices;
                    ConfigDispositivosPane.setEntity(devices);
                }
                // The result is true only when a non-empty sensor list is available afterwards.
                return entity != null && entity.getSensorsList() != null && !entity.getSensorsList().isEmpty();
            }
        };

        AguardeDialog aguardeDialog = new AguardeDialog();
        // Task handlers run on the JavaFX thread, so the grid can be rebuilt here.
        loadTask.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            boolean result = loadTask.getValue();
            if (result) {
                if (entity.getSensorsList() != null && !entity.getSensorsList().isEmpty()) {
                    //se a numeração dos sensores não tiver preenchida...
                    boolean shouldSetId = entity.getSensorsList().stream().noneMatch(sensor -> sensor.getIdZona() != 0);                    
                    AtomicInteger i = new AtomicInteger(CentralHelper.is9000() ? 161 : 1);
                    if (shouldSetId) {
                        //...preenche a numeração dos sensores
                        entity.getSensorsList().forEach(sensor -> sensor.setIdZona(i.getAndIncrement()));
                    }
                    loadContent(controller, layoutHelper, entity);
                } else {
                    loadErrorOrWarningContent(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_NO_DEVICE_WARNING"), false);
                }
            } else {
                loadErrorOrWarningContent(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR"), true);
            }                
        });
        // An exception during loading is logged and shows the load error with a retry button. A false
        // result shows the load error with a retry button.
        loadTask.setOnFailed(event -> {
            LogRegister.getInstance().log(RestoreDigitalTamperTab.class.getSimpleName(), "loadTask", loadTask.getException().getMessage(), new Exception(loadTask.getException()));
            loadErrorOrWarningContent(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR"), true);
            aguardeDialog.fecharDialog();
        });

        aguardeDialog.mostrarDialog();
        new Thread(loadTask).start();
    }

    /**
     * Here devices is the same Devices object as the entity field, as passed from loadTask.
     */
    private void loadContent(DispositivosController controller, LayoutHelper layoutHelper, Devices devices) {
        boolean hasEligibleDevices = entity.getSensorsList().stream().anyMatch(sensor -> isEligibleDevice(devices, sensor));   
        //se não tiver nenhum dispositivo elegível, reportar que está faltando algo
        if (!hasEligibleDevices) {
            loadErrorOrWarningContent(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_NO_COMPATIBLE_DEVICES"), false);
            return;
        }

        setVgap(10.0);
        setHgap(10.0);
        setPadding(new Insets(20, 5, 20, 5)); //top, right, bottom, left
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        ColumnConstraints mainColumn = new ColumnConstraints();
        mainColumn.setHgrow(Priority.ALWAYS); //faz com que a coluna cresca junto com a grade
        getColumnConstraints().add(mainColumn);
         
        //lbl select devices to restore tamper
        Text restoreTamperText = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_SELECT_DEVICES"));
        restoreTamperText.setFont(Font.font(14.0));
        TextFlow textFlow = new TextFlow(restoreTamperText);

        //select all
        selectAllCheck = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
        // Both the label and its CheckBox graphic route to selectAllAction.
        selectAllCheck.setOnMouseClicked(event -> selectAllAction(controller, selectAllCheck, devices));
        ((CheckBox)selectAllCheck.getGraphic()).setOnMouseClicked(event -> selectAllAction(controller, selectAllCheck, devices));

        //button restore
        final Button restoreButton = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE"));
        restoreButton.setOnAction(event -> restoreTamper());

        //a caixa que envelopa o botão e o select all
        final HBox restoreButtonBox = new HBox(10, restoreButton, selectAllCheck);
        restoreButtonBox.setPadding(new Insets(20, 0, 10, 0));
        restoreButtonBox.setAlignment(Pos.CENTER_LEFT);

        add(textFlow, 0, 0);
        add(restoreButtonBox, 0, 1);

        //conteúdo principal
        FlowPane contentGrid = new FlowPane(10, 10);
        contentGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        // Cards, and therefore their checkboxes, are created only for eligible sensors.
        for (Zona sensor : entity.getSensorsList()) {                    
            if (isEligibleDevice(devices, sensor)) {
                contentGrid.getChildren().add(sensorCard(sensor));
            }
        }
        GridPane.setHgrow(contentGrid, Priority.ALWAYS); //faz com que a caixa cresça junto com a grade
        GridPane.setVgrow(contentGrid, Priority.ALWAYS); //faz com que a caixa cresça junto com a grade
        add(contentGrid, 0, 2);

        //alerta sobre o tamper digital dos dispositivos
        Text deviceWarningText = new Text(StringsSistema.getString("AMT_REMOTO_SETORES_DIGITAL_TAMPER_WARNING"));
        deviceWarningText.setFont(Font.font("system", 12.0));
        TextFlow deviceWarningTextFlow = new TextFlow(deviceWarningText);
        deviceWarningTextFlow.setPadding(new Insets(10, 0, 10, 0));
        deviceWarningTextFlow.setVisible(showDeviceWarning);
        deviceWarningTextFlow.setManaged(showDeviceWarning);
        // Integer.MAX_VALUE makes the warning span all remaining columns.
        GridPane.setColumnSpan(deviceWarningTextFlow, Integer.MAX_VALUE);
        add(deviceWarningTextFlow, 0, 3); //column, row      
    }

    private void loadErrorOrWarningContent(String text, boolean displayRetryButton) {
        getChildren().clear();
        
        //o texto de erro ou alerta
        Text errorOrWarningText = new Text(text);
        errorOrWarningText.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 14.0));
        TextFlow errorOrWarningTextFlow = new TextFlow(errorOrWarningText);
        errorOrWarningTextFlow.setPadding(new Insets(20, 0, 20, 0));

        //adiciona o texto na janela
        add(errorOrWarningTextFlow, 0, 0);

        //se precisa mostrar o botão
        if (displayRetryButton) {
            //cria o botão que inicia a recarga do layout atual
            Button retryButton = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_RETRY"));
            // Retry reruns the whole load. It downloads only if the entity is still empty.
            retryButton.setOnAction(event -> loadTask(controller, layoutHelper));
            
            //adiciona o botão ao layout
            add(retryButton, 0, 1);
        }        
    }

    private void loadDownloadDevicesContent() {
        getChildren().clear();
        Text text = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES_INFO"));
        text.setFont(Font.font(String.valueOf(Font.getDefault()), 14.0));
        TextFlow textFlow = new TextFlow(text);
        textFlow.setPadding(new Insets(20, 0, 20, 0));
        add(textFlow, 0, 0);

        //botão que inicia o carregamento dos dispositivos
        final Button retryButton = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICES"), 100);
        retryButton.setMinWidth(200);
        retryButton.setOnAction(event -> loadTask(controller, layoutHelper));
        add(retryButton, 0, 1);
    }

    /**
     * Sends the restore for the sensors in the controller's selection map. With nothing selected
     * it only shows an alert and starts no task.
     */
    private void restoreTamper() {
        //verifica se foi selecionado algum setor para restaurar o tamper
        if (controller.getSelectedDevivesToRestoreTamper().isEmpty()) {
            //se não tiver setor selecionado, mostra um aviso para selecionar
            NotificacaoDialog notificiacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_SELECT_WARNING"));
            notificiacaoDialog.mostrarDialog();
            return;
        }
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return controller.restoreTamper();
            }
        };

        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                MensagemDialog mensagemDialog = new MensagemDialog(GlobalObjects.getStage(),
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"),
                        StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_INFO"),
                        BaseDialog.TipoBotoes.BOTAO_FECHAR);
                mensagemDialog.mostrarDialog();
            } else {
                NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO"));
                notificacaoDialog.mostrarDialog();                
            }

            //desmarca todos os checkboxes
            devicesToRestoreTamperList.forEach(checkBox -> checkBox.setSelected(false));
            ((CheckBox)selectAllCheck.getGraphic()).setSelected(false);
            controller.getSelectedDevivesToRestoreTamper().clear(); //limpa a lista de setores selecionados
        });
        task.setOnCancelled(event -> aguardeDialog.fecharDialog());
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            // A NackException is reported with its message used as the string key. Any other
            // exception shows the default error message.
            if (task.getException() instanceof NackException) {
                NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, 
                        StringsSistema.getString(task.getException().getMessage()));
                notificacaoDialog.mostrarDialog();
            } else {
                NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO"));
                notificacaoDialog.mostrarDialog();
            }
        });
        aguardeDialog.mostrarDialog();
        new Thread(task).start();        
    }

    /**
     * On panels other than 9000, only registered IVP-8000 EX or LD sensors qualify. On 9000,
     * registered motion detectors also qualify.
     */
    private boolean isEligibleDevice(Devices devices, Zona sensor) {
        //se não for 9000, só são elegíveis IVP-8000 (EX ou LD) registrados
        if (!CentralHelper.is9000()) {
            // Ids start at 1, so sensor 1 maps to list position 0.
            int sensorIndex = sensor.getIdZona() - 1;
            return ((sensor.getSensorType() == Zona.SensorModel.IVP_8000_EX
                    || sensor.getSensorType() == Zona.SensorModel.IVP_8000_LD)
                    && devices.getSensorsList().get(sensorIndex).isSensorRegistered());
        } else {
            // Sensor 161 maps to list position 0, and 162 to position 1.
            int sensorIndex = sensor.getIdZona() - 161; //na 9000 a numeração dos sensores começa em 161
            //o dispositivo só pode ser IVP-8000 (EX ou LD) se estiver registrado
            //ou Detector de Movimento (neste caso marca o aviso de dispositivo)
            if (devices.getSensorsList().get(sensorIndex).isSensorRegistered()) {
                if (sensor.getSensorType() == Zona.SensorModel.IVP_8000_EX
                        || sensor.getSensorType() == Zona.SensorModel.IVP_8000_LD) {
                    return true;
                } else if (sensor.getSensorType() == Zona.SensorModel.MOTION_DETECTOR) {
                    // Marks that at least one motion detector was accepted.
                    showDeviceWarning = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds one selectable card for a sensor. The parameter shadows the entity field. Min and max
     * widths are both 190, so every card in the FlowPane has the same width.
     */
    private BorderPane sensorCard(Zona entity) {
        BorderPane borderPane = new BorderPane();
        borderPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        borderPane.setMinWidth(190);
        borderPane.setMaxWidth(190);

        GridPane grid = new GridPane();
        grid.setPadding(new Insets(10));
        grid.setHgap(5.0);
        grid.setVgap(5.0);

        String name = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR") + " " + entity.getIdZona();
        Text nameText = new Text(name);
        nameText.setFont(Font.font("system", FontWeight.BOLD, 14.0));
        Text associatedDeviceName = new Text();
        associatedDeviceName.setFont(Font.font(14.0));

        TextFlow lblDeviceDescription = new TextFlow(nameText);
        TextFlow lblDeviceName = null;

        // The associated device name is fetched only on these panel models.
        if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
            try {
                associatedDeviceName = new Text(controller.getDeviceName(entity.getIdZona(), Dispositivos.DeviceType.SENSOR));
            } catch (Exception e) {
                LogRegister.getInstance().log(RegisterOrRemoveDeviceCard.class.getSimpleName(), "RegisterOrRemoveDeviceCard", e.getMessage(), e);
            }
            lblDeviceName = new TextFlow(associatedDeviceName);
        }

        Label deviceCheck = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        // The checkbox is kept so that select all and the post-restore reset can change it.
        devicesToRestoreTamperList.add((CheckBox) deviceCheck.getGraphic());
        // The click on the checkbox itself passes true. The card click below passes false.
        deviceCheck.getGraphic().setOnMouseClicked(event -> selectOneDeviceAction(entity, deviceCheck, true));

        HBox deviceHBox = new HBox(10);
        if (lblDeviceName != null) {           
            VBox deviceVBox = new VBox(lblDeviceDescription, lblDeviceName);
            deviceHBox.getChildren().addAll(deviceCheck, deviceVBox);
        } else {
            deviceHBox.getChildren().addAll(deviceCheck, lblDeviceDescription);
        }
        deviceHBox.setAlignment(Pos.CENTER_LEFT);

        grid.add(deviceHBox, 0, 0);
        
        borderPane.setCenter(grid);
        borderPane.setOnMouseClicked(event -> selectOneDeviceAction(entity, deviceCheck, false));
        return borderPane;
    }

    /**
     * For a checkbox click, the click has already toggled the box, so the new state is kept. For a
     * card click, the box is toggled here. shouldSelect true means the box ends unchecked and the
     * sensor is removed. Checkbox click leaving it checked gives true != true, which is false, so
     * the box stays checked and the sensor is added. Card click on an unchecked box gives true !=
     * false... more precisely false != false, which is false, so the box is checked and the sensor
     * is added.
     */
    private void selectOneDeviceAction(Zona entity, Label deviceCheck, boolean clickedOnCheck) {
        CheckBox check = (CheckBox) deviceCheck.getGraphic();
        boolean selected = check.isSelected();
        //Se clicou no checkbox e está selecionado, então não deve alterar o estado,
        //se não clicou no checkbox e está selecionado, então deve alterar o estado, caso contrário se não está selecionado, deve alterar o estado        
        boolean shouldSelect = clickedOnCheck != selected;
        check.setSelected(!shouldSelect);
        if (!shouldSelect) {
            controller.getSelectedDevivesToRestoreTamper().put(entity.getIdZona(), entity);
        } else {
            // Boxed to match the Integer key used by put.
            controller.getSelectedDevivesToRestoreTamper().remove(Integer.valueOf(entity.getIdZona()));
        }
    }

    /**
     * Uses the state after the click. Checking adds every eligible sensor, keyed by id, so repeats
     * overwrite. Unchecking clears the whole map.
     */
    private void selectAllAction(DispositivosController controller, Label selectAllCheck, Devices devices) {
        CheckBox check = (CheckBox) selectAllCheck.getGraphic();
        boolean selected = check.isSelected();

        if (selected) {
            for (Zona sensor : entity.getSensorsList()) {
                if (isEligibleDevice(devices, sensor)) {
                    controller.getSelectedDevivesToRestoreTamper().put(sensor.getIdZona(), sensor);
                }
            }
        }  else {
            controller.getSelectedDevivesToRestoreTamper().clear();
        }
        // The list holds only eligible sensors' checkboxes, so it matches the map filled above.
        devicesToRestoreTamperList.forEach(checkBox -> checkBox.setSelected(selected));
    }   
}
