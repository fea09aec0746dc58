package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Status pane with two tabs: connection and cellular cards, and a device view filtered by type.
 * Each tab rebuilds its whole grid when loaded.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * Static, so the card/list choice is shared by every instance and kept when the device tab is
     * rebuilt or the pane is recreated.
     */
    private static ViewMode CURRENT_VIEW_MODE = ViewMode.CARD;
    private int numberOfSelectedDevices = 0;
    private Online entity;
    private final ScrollPane scrollPane;
    private final Button btnTituloConexoes;
    private final Button btnTituloDispositivos;
    private final TableView sensorTableView;
    /**
     * Tab button shown as active. Each loader hands it to atualizarBotaoAba before replacing it.
     */
    private Button abaAtual;
    private ComboBox comboDeviceType;

    private enum ViewMode {
        CARD,
        LIST;
    }

    private GridPane carregaAbaConexoes() {
        // Must run before the assignment on the next line, since it receives the previous tab and
        // the new one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConexoes);
        this.abaAtual = btnTituloConexoes;

        GridPane contentGrid = new GridPane();
        contentGrid.setVgap(10);
        contentGrid.setHgap(10);
        contentGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Estruturando o contêiner principal como FlowPane para organizar os cards automaticamente
        javafx.scene.layout.ColumnConstraints colConstraints = new javafx.scene.layout.ColumnConstraints();
        colConstraints.setHgrow(javafx.scene.layout.Priority.ALWAYS);
        colConstraints.setFillWidth(true);
        contentGrid.getColumnConstraints().add(colConstraints);

        // The FlowPane wraps cards onto new rows. Three 450-wide cards with 20 gaps and 20 padding
        // on each side fit in one row only from 3*450 + 2*20 + 40 = 1430 px of width.
        javafx.scene.layout.FlowPane mainContainer = new javafx.scene.layout.FlowPane();
        mainContainer.setPadding(new javafx.geometry.Insets(20.0));
        mainContainer.setVgap(20.0);
        mainContainer.setHgap(20.0);
        mainContainer.setAlignment(javafx.geometry.Pos.TOP_LEFT);
        mainContainer.setOrientation(javafx.geometry.Orientation.HORIZONTAL);
        mainContainer.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // Padronização de Altura e Largura
        final double CARD_WIDTH = 450.0;

        var panelVersion = CentralHelper.getPanelVersion();
        // Same condition that adds the extra cellular rows and the network card further down. Keep
        // all three in step, or the card height will not fit the content.
        boolean usaGpsMobile = CentralHelper.isProOrLite() && panelVersion >= 330 && !GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP();
        
        // Altura comum a todos os cards, maior quando há dados extras de celular e rede
        final double CARD_HEIGHT = usaGpsMobile ? 250.0 : 200.0;

        // --- CARD 1: STATUS DAS CONEXÕES (IP 1, IP 2 E CLOUD) ---
        VBox cardConnections = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
        Label lblTitleConnections = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        GridPane gridMatrix = new GridPane();
        gridMatrix.setVgap(8);
        
        // Três colunas de 20%: descrição, ethernet/wi-fi e celular
        javafx.scene.layout.ColumnConstraints colDescription = new javafx.scene.layout.ColumnConstraints();
        colDescription.setPercentWidth(20.0);
        javafx.scene.layout.ColumnConstraints colEthernet = new javafx.scene.layout.ColumnConstraints();
        colEthernet.setPercentWidth(20.0);
        colEthernet.setHalignment(javafx.geometry.HPos.CENTER);
        javafx.scene.layout.ColumnConstraints colMobile = new javafx.scene.layout.ColumnConstraints();
        colMobile.setPercentWidth(20.0);
        colMobile.setHalignment(javafx.geometry.HPos.CENTER);
        
        gridMatrix.getColumnConstraints().addAll(colDescription, colEthernet, colMobile);

        String titleEthernetColumn = entity.isEthernetConnection() ? 
                "AMT_REMOTO_ONLINE_STATUS_CONEXOES_ETHERNET" : "AMT_REMOTO_ONLINE_STATUS_CONEXOES_WIFI";
        String titleGprsColumn;
        // On 8000/Pro/Lite the column title follows the module flags in the order 4G, 3G, 2G, and
        // the first true flag wins. If no flag is set, the title stays null.
        if (!CentralHelper.is8000orProOrLite()) {
            titleGprsColumn = entity.is3gConnection() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G" : "AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS";
        } else {
            titleGprsColumn = entity.isXg4GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_4G" : entity.isXg3GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G" : entity.isXg2GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS" : null;
        }
        
        // Linha Cabeçalho
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString(titleEthernetColumn), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 1, 0);
        // A null title is shown as "---" instead of being looked up.
        gridMatrix.add(ComponentesFactory.criarCampoLabel(titleGprsColumn != null ? StringsSistema.getString(titleGprsColumn) : "---", 
                ComponentesFactory.TipoFonte.FONTE_TEXTOS), 2, 0);

        // Linha IP 1
        int row = 1;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isIp1Ethernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isIp13g4g()), 2, row);

        // Linha IP 2
        row++;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isIp2Ethernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isIp23g4g()), 2, row);

        // Linha Cloud
        row++;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_CLOUD"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isCloudEthernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isCloud3g4g()), 2, row);

        cardConnections.getChildren().addAll(lblTitleConnections, gridMatrix);
        mainContainer.getChildren().add(cardConnections);


        // --- CARD 2: MÓDULO CELULAR ---
        VBox cardCellular = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
        Label lblTitleCellular = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String moduleStatusLabel;
        // Only a lone 2G or lone 3G module gets its own description. Both flags set, neither set,
        // or a missing module all fall through to the helper string.
        if (entity.isXg2GModule() && !entity.isXg3GModule() && !entity.isMissingModule()) {
            moduleStatusLabel = get2gLabelDescription();
        } else if (entity.isXg3GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            moduleStatusLabel =  get3gLabelDescription();
        } else {
            moduleStatusLabel = StringsSistema.getString(get2g3gModuleStringHelperDescription());
        }

        String presenceLabel = entity.isMissingModule()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_DISPONIVEL");

        // A null or empty signal level both show as "---".
        String signalValue = (entity.getSignalLevel() != null && !entity.getSignalLevel().isEmpty()) ? entity.getSignalLevel() : "---";

        cardCellular.getChildren().addAll(
                lblTitleCellular,
                createInfoRow(moduleStatusLabel, presenceLabel),
                createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL"), signalValue)
        );

        boolean isReceptorIP = GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP();
        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 330 && !isReceptorIP) {
            var simValue = entity.getSimcard1();
            var operatorValue = (entity.getOperator() != null && !entity.getOperator().isEmpty()) ? entity.getOperator() : "---";
            var chipIdValue = (entity.getChipID() != null && !entity.getChipID().isEmpty()) ? entity.getChipID() : "---";
            var imeiValue = (entity.getImei() != null && !entity.getImei().isEmpty()) ? entity.getImei() : "---";

            cardCellular.getChildren().addAll(
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SIM_CARD"), simValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_OPERADORA"), operatorValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_CHIP_ID"), chipIdValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI"), imeiValue)
            );
        }
        mainContainer.getChildren().add(cardCellular);


        // --- CARD 3: REDE IP ---
        // Exibe apenas em Pro/Lite com versão 330 ou superior, fora do modo receptor IP
        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 330 && !GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP()) {
            VBox cardEthernet = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
            Label lblTitleEthernet = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_PLACA_REDE"),
                    ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

            // Only null is replaced by "---" here; an empty string is shown as it is.
            String ip = entity.getIp() != null ? entity.getIp() : "---";
            String mascara = entity.getMascara() != null ? entity.getMascara() : "---";
            String gateway = entity.getGateway() != null ? entity.getGateway() : "---";
            String dns1 = entity.getDns1() != null ? entity.getDns1() : "---";
            String dns2 = entity.getDns2() != null ? entity.getDns2() : "---";

            cardEthernet.getChildren().addAll(
                    lblTitleEthernet,
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_IP"), ip),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MASCARA"), mascara),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_GATEWAY"), gateway),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS1"), dns1),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS2"), dns2),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC"), entity.getMac())
            );
            mainContainer.getChildren().add(cardEthernet);
        }

        contentGrid.add(mainContainer, 0, 0);
        return contentGrid;
    }

    private GridPane carregaAbaDispositivos(Map<String, List<Dispositivos>> deviceMap) {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDispositivos);
        this.abaAtual = btnTituloDispositivos;

        // On the 9000 the first entry is the wireless sensor type; elsewhere it is the plain
        // sensor type.
        DeviceType wirelessSensor = CentralHelper.is9000() ? DeviceType.WIRELESS_SENSOR : DeviceType.SENSOR;
        
        // Entries are localized names in display order. numberOfSelectedDevices is an index into
        // this list, so adding or reordering entries changes which type it restores.
        List<String> device = new ArrayList<>();
        device.add(StringsSistema.getString(wirelessSensor.getDeviceName()));

        if (CentralHelper.is8000orProOrLite()) {
            device.add(StringsSistema.getString(DeviceType.KEYBOARD.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SIREN.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.REPEATER.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.PGM.getDeviceName()));
        }

        if (CentralHelper.is9000()) {
            device.add(StringsSistema.getString(DeviceType.REPEATER.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XEZ_9000.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XAR_9000.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XAT_9000.getDeviceName()));
        }

        // The ALL entry exists only in list mode and never on 1000 Smart/2018E Smart. It is always
        // appended last.
        if (CURRENT_VIEW_MODE == ViewMode.LIST && !CentralHelper.is1000SmartOr2018ESmart()) {
            device.add(StringsSistema.getString(DeviceType.ALL.getDeviceName()));
        }

        GridPane deviceMainGrid = new GridPane();
        deviceMainGrid.setPadding(new Insets(10, 0, 0, 5));
        deviceMainGrid.setVgap(10);
        deviceMainGrid.setHgap(10);
        deviceMainGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints contentColumnFirstConstraint = new ColumnConstraints();
        contentColumnFirstConstraint.setPercentWidth(100);
        contentColumnFirstConstraint.setHgrow(Priority.ALWAYS);
        deviceMainGrid.getColumnConstraints().addAll(contentColumnFirstConstraint);

        GridPane gridCombo = new GridPane();
        gridCombo.setPadding(new Insets(0, 0, 0, 0));
        gridCombo.setVgap(10);
        gridCombo.setHgap(10);

        Label lblDeviceType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.comboDeviceType = ComponentesFactory.criarCampoComboBox(device);
        comboDeviceType.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_CADASTRO_DISPOSITIVO_TOOLTIP")));
        // The listener is attached before the selection below, so that selection also reaches it
        // whenever it changes the value.
        comboDeviceType.valueProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaDispositivos$69(device, deviceMainGrid, deviceMap, observable, (String) oldValue, (String) newValue));
        // Restores the previously chosen entry by index when the tab is rebuilt.
        comboDeviceType.getSelectionModel().select(numberOfSelectedDevices);

        ImageView viewMode = new ImageView();
        viewMode.setFitHeight(50);
        viewMode.setFitWidth(50);
        viewMode.setPickOnBounds(true);

        // The icon shows the mode a click switches to, not the current one.
        if (CURRENT_VIEW_MODE == ViewMode.LIST) {
            viewMode.setImage(ComponentesFactory.criarImageView("/imagens/view-mode-card.png"));
        } else {
            viewMode.setImage(ComponentesFactory.criarImageView("/imagens/view-mode-lista.png"));
        }

        viewMode.setOnMouseClicked(event -> _lambda$carregaAbaDispositivos$70(event));
        viewMode.setOnMouseEntered(event -> _lambda$carregaAbaDispositivos$71(event));
        viewMode.setOnMouseExited(event -> _lambda$carregaAbaDispositivos$72(event));

        gridCombo.add(lblDeviceType, 0, 0);
        gridCombo.add(comboDeviceType, 1, 0);
        gridCombo.add(viewMode, 2, 0);

        deviceMainGrid.add(gridCombo, 0, 0);

        // Reads the combo's current selection, so this must come after the select call above.
        GridPane deviceContentGridPane = carregaConteudoDispositivos(deviceMap, getSelectedDeviceType());
        deviceMainGrid.add(deviceContentGridPane, 0, 1);

        return deviceMainGrid;
    }

    private DeviceType getSelectedDeviceType() {
        // The selected item is a localized name, which getDeviceType maps back to the enum.
        var deviceName = (String) comboDeviceType.getSelectionModel().getSelectedItem();
        return getDeviceType(deviceName);
    }

    private GridPane changeViewMode() {
        // The mode flips first, so the rebuilt tab adds or drops the ALL entry and picks the
        // matching icon. The table is rebuilt with the type selected in the combo before the
        // rebuild.
        CURRENT_VIEW_MODE = (CURRENT_VIEW_MODE == ViewMode.CARD) ? ViewMode.LIST : ViewMode.CARD;
        buildSensorTableView(sensorTableView, getSelectedDeviceType());
        GridPane gridPane = carregaAbaDispositivos(entity.getDispositivos());
        // The new device tab replaces whatever the scroll pane was showing.
        scrollPane.setContent(gridPane);
        return gridPane;
    }

    /**
     * Matches either the enum constant name or its translated name, ignoring case. The first
     * constant in declaration order wins, and null is returned when nothing matches.
     */
    private DeviceType getDeviceType(final String newValue) {
        var devices = DeviceType.values();
        for (var device : devices) {
            if (device.name().equalsIgnoreCase(newValue) || StringsSistema.getString(device.getDeviceName()).equalsIgnoreCase(newValue)) {
                return device;
            }
        }
        return null;
    }

}
