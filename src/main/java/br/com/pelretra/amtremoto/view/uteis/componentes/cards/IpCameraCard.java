/*
 * Builds a JavaFX card that edits one IpCamera in place: each field's listener writes the new
 * value straight into the entity given to the constructor, so the card keeps no separate copy to
 * save. The constructor stacks rows for address and port, user name and password, the sector
 * abandonment alarm (skipped on some panel models), the operation mode selector with its channel
 * grid, and the zone row, all under a numbered title. Changing the operation mode combo box drives
 * the visibility of the info text, the channel grid and the alarm row. Associating, disassociating
 * and sending channels call three public methods whose base versions throw
 * UnsupportedOperationException, so those buttons work only in a subclass that overrides them.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.IpCameraChannelsEnabledDialog;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.StringConverter;

import static java.lang.Math.toIntExact;
import static java.util.Arrays.asList;

public class IpCameraCard extends BorderPane {

    /**
     * Used both as the maximum length of the user name and password fields and as the upper bound
     * of the password length check.
     */
    private final int USER_NAME_AND_PASSWORD_FIELD_SIZE = 40;
    /**
     * The camera being edited; every listener in the card mutates this same object, including the
     * channel dialog callback.
     */
    private final IpCamera entity;
    /**
     * Stays null when the constructor skips the alarm row on 1000 Smart or 2018 E Smart panels;
     * componentVisibilityManager checks for null for that reason.
     */
    private HBox abandonnedAlarmHBox;

    /**
     * Row order here is the visual order. The alarm row must be built before the operation mode
     * row, because the combo box listener reads abandonnedAlarmHBox when the mode changes.
     */
    public IpCameraCard(IpCamera ipCamera) {
        entity = ipCamera;

        List<Node> nodeList = new ArrayList<>();

        nodeList.add(buildIpAndPortAddressComponents(entity.getIpAddress(), entity.getPort()));
        nodeList.add(buildUserNameAndPasswordComponents(entity.getUserName(), entity.getPassword()));
        // The alarm row is left out entirely on these panel models, not just hidden.
        if (!CentralHelper.is1000SmartOr2018ESmart())
            nodeList.add(buildSectorAbandonmentAlarmComponents(entity.getSectorAbandonmentAlarm()));
        nodeList.addAll(buildOperationModeComponents(ipCamera, entity.getOperationMode()));
        nodeList.add(buildRegisterOuRemoveButtonComponents(entity.getZoneIndex()));

        // The camera id becomes the visible card number, shifted by one.
        buildContentGrid(entity.getId(), nodeList);
    }

    /**
     * Builds the label and 0 to 255 numeric field for the sector abandonment alarm, and stores the
     * row in abandonnedAlarmHBox so mode changes can hide it.
     */
    private HBox buildSectorAbandonmentAlarmComponents(int sectorAbandonmentAlarm) {
        Label lblSectorAbandonmentAlarm = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );
        lblSectorAbandonmentAlarm.setWrapText(true);

        TextField txtSectorAbandonmentAlarm = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM_TOOLTIP"),
                3,
                RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255
        );
        txtSectorAbandonmentAlarm.setText(String.valueOf(sectorAbandonmentAlarm));
        txtSectorAbandonmentAlarm.textProperty().addListener((observable, oldValue, newValue) -> {
            // Clearing the field writes 0 to the entity and puts "0" back in the text; that
            // setText fires this listener again with "0", which then takes the parseInt branch and
            // stores 0 once more.
            if (!newValue.isEmpty())
                entity.setSectorAbandonmentAlarm(Integer.parseInt(newValue));
            else {
                entity.setSectorAbandonmentAlarm(0);
                txtSectorAbandonmentAlarm.setText("0");
            }
        });
        txtSectorAbandonmentAlarm.setMaxWidth(Double.MAX_VALUE);
        abandonnedAlarmHBox = new HBox(5, lblSectorAbandonmentAlarm, txtSectorAbandonmentAlarm);
        abandonnedAlarmHBox.setMaxWidth(Double.MAX_VALUE);
        abandonnedAlarmHBox.setAlignment(Pos.CENTER_LEFT);
        HBox.setHgrow(lblSectorAbandonmentAlarm, Priority.ALWAYS);
        HBox.setHgrow(txtSectorAbandonmentAlarm, Priority.ALWAYS);

        // Initial visibility comes from the raw stored mode, not from the mode the combo box
        // resolves, so an unknown stored index above 1 hides the row.
        componentVisibilityManager(abandonnedAlarmHBox, entity.getOperationMode());
        return abandonnedAlarmHBox;
    }

    /**
     * The IP field uses an IPv4 mask and a 15 character limit, the longest dotted form; the port
     * field has a 5 character limit and no mask.
     */
    private HBox buildIpAndPortAddressComponents(String ipAddress, String port) {
        Label lblIpAddress = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_CAMERA_NVR_IP_ADDRESS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtIpAddress = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_IP_ADDRESS_FIELD_TOOLTIP"), 15, RegexValidator.TipoMascara.IPV4_ADDRESS_MASK);
        txtIpAddress.setText(ipAddress);
        // The listener is added after setText, so loading the initial address does not write back
        // to the entity.
        txtIpAddress.textProperty().addListener((observable, oldValue, newValue) -> entity.setIpAddress(newValue));
        txtIpAddress.setMaxWidth(Double.MAX_VALUE);

        Label lblPort = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PORTA_HTTP"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtPort = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PORTA_TOOLTIP"), 5);
        // Unlike the IP field, the listener is attached before setText, so the initial port is
        // written back to the entity unchanged.
        txtPort.textProperty().addListener((observable, oldValue, newValue) -> entity.setPort(newValue));
        txtPort.setText(port);
        txtPort.setMaxWidth(Double.MAX_VALUE);

        VBox vBox1 = buildIpCameraVbox(asList(lblIpAddress, txtIpAddress));
        //Definindo Hgrow dos VBox para Priority.ALWAYS
        VBox vBox2 = buildIpCameraVbox(asList(lblPort, txtPort));

        // Both columns grow equally, so the IP and port fields share the row width.
        HBox.setHgrow(vBox1, Priority.ALWAYS);
        HBox.setHgrow(vBox2, Priority.ALWAYS);

        HBox hBox = new HBox(10, vBox1, vBox2);
        hBox.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(hBox, Priority.ALWAYS);

        return hBox;
    }

    /**
     * Places the user name and password columns side by side, each set to grow so they split the
     * width evenly.
     */
    private HBox buildUserNameAndPasswordComponents(String userName, String password) {
        List<Node> userNameComponents = buildUserNameComponents(userName);
        VBox vBox1 = buildIpCameraVbox(userNameComponents);
        //Definindo Hgrow dos VBox para Priority.ALWAYS
        HBox.setHgrow(vBox1, Priority.ALWAYS);

        List<Node> passwordComponents = buildPasswordComponents(password);
        VBox vBox2 = buildIpCameraVbox(passwordComponents);
        HBox.setHgrow(vBox2, Priority.ALWAYS);

        HBox hBox = new HBox(10, vBox1, vBox2);
        hBox.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(hBox, Priority.ALWAYS);

        return hBox;
    }

    private List<Node> buildUserNameComponents(String userName) {
        Label lblUserName = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtUserName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_USERNAME_FIELD_TOOLTIP"), USER_NAME_AND_PASSWORD_FIELD_SIZE);
        txtUserName.setText(userName);
        txtUserName.textProperty().addListener((observable, oldValue, newValue) -> entity.setUserName(newValue));
        txtUserName.setMaxWidth(Double.MAX_VALUE);

        return asList(lblUserName, txtUserName);
    }

    /**
     * Styles the password field as an error when it holds 1 to 7 characters or more than 40; an
     * empty or null value counts as valid and gets the default style.
     */
    private List<Node> buildPasswordComponents(String password) {
        Label lblPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENHA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtPassword = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_PASSWORD_FIELD_TOOLTIP"), USER_NAME_AND_PASSWORD_FIELD_SIZE);
        txtPassword.textProperty().addListener((observable, oldValue, newValue) -> {
            entity.setPassword(newValue);
            // Example: "abc" has length 3 and gets ERRO, "abcdefgh" has length 8 and gets DEFAULT,
            // and "" skips the length check entirely.
            if (newValue != null && !newValue.isEmpty() && (newValue.length() < 8 || newValue.length() > USER_NAME_AND_PASSWORD_FIELD_SIZE))
                ComponentesFactory.configurarValidacao(txtPassword, ComponentesFactory.TipoValidacao.ERRO, "");
            else
                ComponentesFactory.configurarValidacao(txtPassword, ComponentesFactory.TipoValidacao.DEFAULT, "");
        });
        txtPassword.setMaxWidth(Double.MAX_VALUE);
        // setText runs after the listener is attached so a stored password that is too short is
        // flagged as soon as the card appears.
        txtPassword.setText(password);

        return asList(lblPassword, txtPassword);
    }

    /**
     * Returns two rows: a column with the title, combo box and info text, then the channel grid.
     * Both the info text and the grid start visible only when
     * validateIfShouldDisplayVideoChannelOptions allows it.
     */
    private List<Node> buildOperationModeComponents(IpCamera ipCamera, int operationMode) {
        Label lbloperationModeTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );

        OperationsModes selectedOperationMode = getOperationModeOption(operationMode);
        boolean shouldDisplay = validateIfShouldDisplayVideoChannelOptions(selectedOperationMode);

        // TextFlow lets the long info message wrap; the listener replaces its single Text child
        // instead of editing it.
        TextFlow lblInfo = new TextFlow(new Text(buildOperationModeInfoString(selectedOperationMode)));
        lblInfo.setVisible(shouldDisplay);
        // setManaged(false) together with setVisible(false) removes the node from layout, so a
        // hidden node leaves no empty gap.
        lblInfo.setManaged(shouldDisplay);

        GridPane gridSelectChannels = buildSelectChannelsEnabledGrid(ipCamera);
        gridSelectChannels.setVisible(shouldDisplay);
        gridSelectChannels.setManaged(shouldDisplay);

        ComboBox<OperationsModes> operationModeComboBox = buildOperationModeComboBox(selectedOperationMode, ipCamera.getId());
        operationModeComboBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_TOOLTIP")));

        // On each selection the info text is rebuilt, info and grid visibility are recomputed, the
        // mode index is stored in the entity, and the alarm row is shown or hidden from that
        // index.
        operationModeComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            lblInfo.getChildren().clear();
            lblInfo.getChildren().add(new Text(buildOperationModeInfoString(newValue)));
            // The info text's later visibility depends only on the mode, not on the panel checks
            // used for its first display.
            infoMessageVisibilityManager(lblInfo, newValue);
            displayChannelSetting(gridSelectChannels, newValue);
            entity.setOperationMode(newValue.index);
            componentVisibilityManager(abandonnedAlarmHBox,newValue.index);
        });

        return asList(
                buildIpCameraVbox(
                        asList(
                                lbloperationModeTitle,
                                operationModeComboBox,
                                lblInfo
                        )
                ),
                gridSelectChannels
        );
    }

    /**
     * Shows the node for mode indexes 0 and 1 (IP_CAMERA and NVR_ONLY_ONE_CHANNEL) and hides it
     * for 2 and above; a null node is ignored.
     */
    private void componentVisibilityManager(Node node, int index) {
        if (node != null) {
            if (index <= 1) {
                node.setVisible(true);
                node.setManaged(true);
            } else {
                node.setVisible(false);
                node.setManaged(false);
            }
        }
    }

    /**
     * Builds the mode selector; the converter appends camera-dependent numbers to two of the mode
     * labels.
     */
    private ComboBox<OperationsModes> buildOperationModeComboBox(OperationsModes selectedOperationMode, long ipCameraId) {
        ComboBox<OperationsModes> cbOperationModes = new ComboBox<>();

        // Opening the box with the mouse counts as user activity for the inactivity timer.
        cbOperationModes.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());
        cbOperationModes.setConverter(new StringConverter<OperationsModes>() {

            @Override
            public String toString(OperationsModes object) {
                String description = StringsSistema.getString(object.getDescription());

                // Example for camera id 2: NVR_ONLY_ONE_CHANNEL shows its label followed by 3, and
                // NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL shows its label followed by 500 (2 *
                // 100 + 300).
                if (object == OperationsModes.NVR_ONLY_ONE_CHANNEL)
                    description += " " + (ipCameraId + 1);
                else if (object == OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL)
                    description += " " + ((ipCameraId * 100) + 300);

                return description;
            }

            @Override
            public OperationsModes fromString(String string) {
                // fromString is used only by an editable ComboBox; this one is never made
                // editable, so the null result is not requested.
                return null;
            }
        });

        cbOperationModes.getItems().addAll(validateAndGetOperationModeList());
        cbOperationModes.setMaxWidth(Double.MAX_VALUE);
        // Selection happens after the items are added, because select picks an object that must be
        // present in the item list.
        cbOperationModes.getSelectionModel().select(selectedOperationMode);
        return cbOperationModes;
    }

    /**
     * Returns every mode in enum order, except that Pro or Lite panels below version 307 lose the
     * identify-video-channel mode.
     */
    private List<OperationsModes> validateAndGetOperationModeList() {
        List<OperationsModes> operationModeList = new ArrayList<>(asList(OperationsModes.values()));

        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 307)
            operationModeList.remove(OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL);

        return operationModeList;
    }

    /**
     * Linear search by stored index; an unknown index such as 7 falls back to IP_CAMERA without
     * changing the entity.
     */
    private OperationsModes getOperationModeOption(int operationMode) {
        for (OperationsModes mode : OperationsModes.values()) {
            if (mode.index == operationMode) {
                return mode;
            }
        }

        return OperationsModes.IP_CAMERA;
    }

    /**
     * The channel options appear only for modes 2 and 3, and then only on 1000 Smart or 2018 E
     * Smart panels, on 9000 panels, or on Pro or Lite panels from version 307 up.
     */
    private boolean validateIfShouldDisplayVideoChannelOptions(OperationsModes selectedOperationMode) {
        if (selectedOperationMode != OperationsModes.NVR_ALL_CHANNELS && selectedOperationMode != OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL)
            return false;

        if (CentralHelper.is1000SmartOr2018ESmart())
            return true;

        return CentralHelper.is9000() || (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 307);
    }

    /**
     * Builds a two-column row, each column 50 percent wide, holding the enabled-channels label and
     * a button that opens the channel selection dialog.
     */
    private GridPane buildSelectChannelsEnabledGrid(IpCamera ipCamera) {
        GridPane gridPane = new GridPane();
        gridPane.setVgap(20);

        for (int column = 0; column < 2; column++) {
            ColumnConstraints columnConstraints = new ColumnConstraints();
            columnConstraints.setPercentWidth(50);
            gridPane.getColumnConstraints().add(columnConstraints);
        }

        gridPane.getRowConstraints().add(new RowConstraints(Region.USE_COMPUTED_SIZE));

        Label lblSensor = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_VIDEO_CHANNELS_ENABLED"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSensor.setWrapText(true);
        Button btnSelectChannels = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_SELECT_VIDEO_CHANNELS_ENABLED"));

        btnSelectChannels.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

        btnSelectChannels.setOnAction(event -> {
                    // A new dialog is created on every click; its overrides copy the eight channel
                    // bytes it reports into the camera and route the send request to this card.
                    IpCameraChannelsEnabledDialog ipCameraChannelsEnabledDialog = new IpCameraChannelsEnabledDialog(ipCamera) {
                        @Override
                        public void updateVideoChannelsEnabled(int channelEnabledByte1, int channelEnabledByte2, int channelEnabledByte3, int channelEnabledByte4, int channelEnabledByte5, int channelEnabledByte6, int channelEnabledByte7, int channelEnabledByte8) {
                            ipCamera.setChanelsEnabledByte1(channelEnabledByte1);
                            ipCamera.setChanelsEnabledByte2(channelEnabledByte2);
                            ipCamera.setChanelsEnabledByte3(channelEnabledByte3);
                            ipCamera.setChanelsEnabledByte4(channelEnabledByte4);
                            ipCamera.setChanelsEnabledByte5(channelEnabledByte5);
                            ipCamera.setChanelsEnabledByte6(channelEnabledByte6);
                            ipCamera.setChanelsEnabledByte7(channelEnabledByte7);
                            ipCamera.setChanelsEnabledByte8(channelEnabledByte8);
                        }

                        @Override
                        public void sendSelectedVideoChannelsDialog() {
                            // Qualified with IpCameraCard.this so the call reaches the card's
                            // method rather than a member of the anonymous dialog subclass.
                            IpCameraCard.this.sendSelectedVideoChannelsCard();
                        }
                    };
                    ipCameraChannelsEnabledDialog.mostrarDialog();
                }
        );
        GridPane.setHalignment(btnSelectChannels, HPos.RIGHT);

        gridPane.add(lblSensor, 0, 0);
        gridPane.add(btnSelectChannels, 1, 0);

        return gridPane;
    }

    /**
     * Left column shows the associated zone; the right column gets the associate or disassociate
     * button only while connected and when the panel is not a 9000, otherwise it stays empty.
     */
    private GridPane buildRegisterOuRemoveButtonComponents(int zoneIndex) {
        GridPane zoneIndexGrid = new GridPane();
        zoneIndexGrid.setVgap(20);

        for (int column = 0; column < 2; column++) {
            ColumnConstraints columnConstraints = new ColumnConstraints();
            columnConstraints.setPercentWidth(50);
            zoneIndexGrid.getColumnConstraints().add(columnConstraints);
        }

        zoneIndexGrid.getRowConstraints().add(new RowConstraints(Region.USE_COMPUTED_SIZE));
        zoneIndexGrid.add(buildZoneIndexGrid(zoneIndex), 0, 0);

        if (GlobalObjects.getConexao().isConectado() && !CentralHelper.is9000())
            zoneIndexGrid.add(buildRegisterOrRemoveButton(zoneIndex), 1, 0);

        return zoneIndexGrid;
    }

    /**
     * A zone index of 0 means no association and gives an associate button; any positive index
     * replaces it with a disassociate button.
     */
    private Button buildRegisterOrRemoveButton(int zoneIndex) {
        Button btnRegister = ComponentesFactory.criarBotaoAcaoParticao(
                StringsSistema.getString("AMT_REMOTO_ASSOCIATE"),
                ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA
        );
        btnRegister.setOnAction(event -> openIpCameraZoneAssociateDialog());

        // The first button and its handler are discarded here; only the returned button reaches
        // the layout.
        if (zoneIndex > 0) {
            btnRegister = ComponentesFactory.criarBotaoAcaoParticao(
                    StringsSistema.getString("AMT_REMOTO_DISASSOCIATE"),
                    ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA
            );
            btnRegister.setOnAction(event -> removeIpCameraZoneIndex());
        }

        GridPane.setHalignment(btnRegister, HPos.RIGHT);
        GridPane.setValignment(btnRegister, VPos.CENTER);

        return btnRegister;
    }

    /**
     * Example: zone index 5 shows the default sector name followed by 5, while 0 or less shows the
     * not-registered text.
     */
    private VBox buildZoneIndexGrid(long zoneIndex) {
        Label lblSensor = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_NOME_SETOR"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        String zoneIndexText = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_NOT_REGISTERED");

        if (zoneIndex > 0)
            zoneIndexText = StringsSistema.getString("AMT_REMOTO_SETORES_NOME_SETOR_PADRAO") + " " + zoneIndex;

        Label lblSensorIndex = ComponentesFactory.criarCampoLabel(zoneIndexText, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        return buildIpCameraVbox(asList(lblSensor, lblSensorIndex));
    }

    /**
     * Puts the title in row 0 and each node in its own row from row 1 down, in list order, inside
     * one column that grows to fill the card.
     */
    private void buildContentGrid(long ipCameraId, List<Node> nodeList) {
        // Example: camera id 0 is titled "1 - " plus the tab title text.
        Label lblIpCamera = ComponentesFactory.criarCampoLabel(
                (ipCameraId + 1) + " - " + StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_TAB_TITLE"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setHgrow(Priority.ALWAYS);

        GridPane contentGrid = new GridPane();
        contentGrid.setMaxWidth(Double.MAX_VALUE);
        contentGrid.setMinWidth(400);
        contentGrid.getColumnConstraints().add(columnConstraints);
        // Top padding is larger than the other sides, leaving room above the title.
        contentGrid.setPadding(new Insets(20, 10, 10, 10));
        contentGrid.setVgap(10);

        contentGrid.add(lblIpCamera, 0, 0);

        int row = 1;

        for (Node node : nodeList) {
            contentGrid.getRowConstraints().add(new RowConstraints(Region.USE_COMPUTED_SIZE));
            contentGrid.add(node, 0, row++);
        }

        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        this.setCenter(contentGrid);
    }

    public void openIpCameraZoneAssociateDialog() {
        throw new UnsupportedOperationException();
    }

    public void removeIpCameraZoneIndex() {
        throw new UnsupportedOperationException();
    }

    public void sendSelectedVideoChannelsCard() {
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the node only for NVR_ALL_CHANNELS and NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL; every
     * other mode hides it and removes it from layout.
     */
    private void infoMessageVisibilityManager(Node lblInfo, OperationsModes newValue) {
        if (newValue != OperationsModes.NVR_ALL_CHANNELS && newValue != OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL) {
            lblInfo.setVisible(false);
            lblInfo.setManaged(false);
        } else {
            lblInfo.setVisible(true);
            lblInfo.setManaged(true);
        }
    }

    private VBox buildIpCameraVbox(List<Node> nodeList) {
        VBox vBox = new VBox(2.0);
        vBox.getChildren().addAll(nodeList);

        return vBox;
    }

    /**
     * Only the identify-video-channel mode gets a numbered range; every other mode, including
     * those whose info text is hidden, gets the all-channels text.
     */
    private String buildOperationModeInfoString(OperationsModes selectedOperationMode) {
        String string;
        if (selectedOperationMode != OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL)
            string = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_ALL_CHANNEL_INFO");
        else {
            string = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_MULTI_CHANNEL_INFO");
            // toIntExact throws ArithmeticException if the camera id does not fit in an int.
            int id = toIntExact(entity.getId());

            // Each camera owns a block of 32 numbers; camera id 0 gives 301 to 332 and id 2 gives
            // 501 to 532, passed as the two format arguments.
            int inicio = 301 + (id * 100);
            int fim = 332 + (id * 100);
            string = String.format(string, String.valueOf(inicio), String.valueOf(fim));
        }
        return string;
    }

    /**
     * Called on mode changes: Pro or Lite panels below version 307 always hide the grid, and any
     * other panel shows it for modes 2 and 3 only.
     */
    private void displayChannelSetting(GridPane gridSelectChannels, IpCameraCard.OperationsModes newOperationMode) {
        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 307) {
            gridSelectChannels.setVisible(false);
            gridSelectChannels.setManaged(false);
            return;
        }

        boolean shouldDisplay = newOperationMode == IpCameraCard.OperationsModes.NVR_ALL_CHANNELS || newOperationMode == IpCameraCard.OperationsModes.NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL;
        gridSelectChannels.setVisible(shouldDisplay);
        gridSelectChannels.setManaged(shouldDisplay);
    }

    /**
     * Operation modes shown in the combo box; index is the value stored in the entity and
     * description is a resource key resolved through StringsSistema.
     */
    enum OperationsModes {
        IP_CAMERA(0, "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_IP_CAMERA_OPTION"),
        NVR_ONLY_ONE_CHANNEL(1, "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_ONLY_1_CHANNEL_OPTION"),
        NVR_ALL_CHANNELS(2, "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_MULTI_CHANNEL_OPTION"),
        NVR_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL(3, "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_OPERATION_MODE_MULTI_CHANNEL_IDENTIFY_VIDEO_CHANNEL_OPTION");

        /**
         * Compared with the entity's stored mode in getOperationModeOption and by numeric range in
         * componentVisibilityManager, so changing these numbers changes both lookup and alarm
         * visibility.
         */
        final int index;
        final String description;

        OperationsModes(int index, String description) {
            this.index = index;
            this.description = description;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Returns the resource key, not the displayed text; the converter translates it and may
         * append a number.
         */
        public String getDescription() {
            return description;
        }
    }
}
