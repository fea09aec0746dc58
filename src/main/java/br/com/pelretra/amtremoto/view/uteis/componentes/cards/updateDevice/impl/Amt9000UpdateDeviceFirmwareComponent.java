package br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.impl;

import br.com.pelretra.amtremoto.model.online.updateDeviceFirmware.UpdateDeviceComponentModel;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.UpdateDeviceFirmwareComponent;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class Amt9000UpdateDeviceFirmwareComponent extends BorderPane implements UpdateDeviceFirmwareComponent {

    /**
     * Minimum height for the status label. The device label and the button use the literal 30, so
     * keep them in step.
     */
    private static final int MIN_COMPONENT_HEIGHT = 30;
    
    /**
     * Cria o componente visual para exibir o nome do dispositvo, sua versão de firmware e o status de bloqueio (se o tiver)
     */
    public Amt9000UpdateDeviceFirmwareComponent(UpdateDeviceComponentModel updateDeviceComponentModel) {
        // The identification goes left, the update button center and the progress status right.
        // BorderPane gives the center whatever width is left.
        setLeft(createBusDeviceIdentificationHbox(updateDeviceComponentModel));
        setCenter(createUpdateDeviceButton(updateDeviceComponentModel));
        setRight(createUpdateDeviceProgressStatus(updateDeviceComponentModel));
        
        setPadding(new Insets(10, 5.0, 10, 10));
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
    }

    /**
     * Retorna o layout que informa o nome do dispositivo e também permite a seleção do mesmo para algum tipo de ação através do CheckBox superior (caso esteja ativo em todo o
     * componente)
     */
    private HBox createBusDeviceIdentificationHbox(final UpdateDeviceComponentModel updateDeviceComponentModel) {
        // Checkbox para seleção do dispositivo para execução de alguma ação
        Label lblSelectDevice = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.RIGHT);
        ((CheckBox)lblSelectDevice.getGraphic()).selectedProperty().bindBidirectional(updateDeviceComponentModel.getSelectDeviceToUpdateProperty());
        
        // The checkbox above is bound bidirectionally. A click writes straight into the model, and
        // model changes update the box.
        HBox hbxSelectDevice = new HBox(10, lblSelectDevice, ComponentesFactory.createVerticalSeparator());
        hbxSelectDevice.setAlignment(Pos.CENTER_LEFT);
        // Binding both visible and managed means the selector takes no width or spacing when
        // select mode is off. Binding visible alone would leave a gap.
        hbxSelectDevice.visibleProperty().bind(updateDeviceComponentModel.getSelectModeEnabled());
        hbxSelectDevice.managedProperty().bind(updateDeviceComponentModel.getSelectModeEnabled());
        // Disabling the HBox also disables its checkbox. An unavailable device cannot be toggled,
        // but it keeps its current selected value.
        hbxSelectDevice.disableProperty().bind(updateDeviceComponentModel.getDeviceIsNotAvailableToUpdateProperty()); // Não permite que seja marcado como "selecionado" e utiliza a mesma lógica de "disponibilidade" do seu botão individual.
        
        ImageView deviceStatusImage = new ImageView();
        deviceStatusImage.imageProperty().bind(updateDeviceComponentModel.getImageProperty());
        
        Label lblDeviceNameAndVersion = getBusDeviceNameLabel(updateDeviceComponentModel);
      
        HBox hbBusDeviceIdentification = new HBox(10, hbxSelectDevice, deviceStatusImage, lblDeviceNameAndVersion);
        hbBusDeviceIdentification.setAlignment(Pos.CENTER_LEFT);
        
        return hbBusDeviceIdentification;
    }

    /**
     * Label contendo o nome do dispositivo e a versão de seu firmware atual. A versão de firmware atual pode ser atualizada quando o usuário solicita uma atualização.
     */
    private Label getBusDeviceNameLabel(final UpdateDeviceComponentModel updateDeviceComponentModel) {
        Label lblDeviceNameAndVersion = ComponentesFactory.criarCampoLabel("", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblDeviceNameAndVersion.setMinWidth(250);
        lblDeviceNameAndVersion.setMinHeight(MIN_COMPONENT_HEIGHT);
        lblDeviceNameAndVersion.setAlignment(Pos.CENTER_LEFT);
        // The text is bound, so the empty initial text is replaced at once. Calling setText on
        // this label later would throw while the binding holds.
        lblDeviceNameAndVersion.textProperty().bind(updateDeviceComponentModel.getDeviceNameProperty());
        return lblDeviceNameAndVersion;
    }
    
    /**
     * O botão de solicitação de atualização do firmware deste dispositivo. Este botão fica desativado enquanto outro dispositivo estiver recebendo o pacote do firmware de atualização
     * e somente pode ser realizado uma requisição para atualizar o firmware deste dispositivo quando o modo de somente leitura estiver inativo
     */
    private Button createUpdateDeviceButton(final UpdateDeviceComponentModel updateDeviceComponentModel) {
        Button btnStartDownloadFirmware = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_BUTTON_TITLE_UPDATE"),
                ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA);
        btnStartDownloadFirmware.setMinWidth(100);
        btnStartDownloadFirmware.setMinHeight(MIN_COMPONENT_HEIGHT);
        // The button only calls prepareComponentToUpdateAction on the model and does not start the
        // update itself.
        btnStartDownloadFirmware.setOnAction(event -> updateDeviceComponentModel.prepareComponentToUpdateAction());
        // Não permite o início do segundo processo de atualização se outro dispositivo estiver recebendo o pacote de atualização ou se o modo de somente leitura estiver ativo.
        btnStartDownloadFirmware.disableProperty().bind(updateDeviceComponentModel.getDeviceIsNotAvailableToUpdateProperty());
        return btnStartDownloadFirmware;
    }

    /**
     * Label dinâmico que informa o status do download do pacote referente à atualização do firmware deste dispositivo
     * 
     * @param updateDeviceComponentModel Modelo que gerencia o status do progresso de atualização
     * 
     * @return Label referente ao status das atualizações de firmware
     */
    private Label createUpdateDeviceProgressStatus(final UpdateDeviceComponentModel updateDeviceComponentModel) {
        Label lblDownloadFirmwareStatus = ComponentesFactory.criarCampoLabel("");
        lblDownloadFirmwareStatus.setAlignment(Pos.CENTER);
        // The 400 minimum width keeps the right column from shrinking below that width as the
        // status text changes length.
        lblDownloadFirmwareStatus.setMinWidth(400);
        lblDownloadFirmwareStatus.setMinHeight(MIN_COMPONENT_HEIGHT);
        lblDownloadFirmwareStatus.textProperty().bind(updateDeviceComponentModel.getUpdateStatusProperty());
        
        return lblDownloadFirmwareStatus;
    }

    @Override
    public Node getVisualUpdateDeviceFirmwareComponent() {
        // The component is its own node, so it can have only one parent at a time.
        return this;
    }
}
