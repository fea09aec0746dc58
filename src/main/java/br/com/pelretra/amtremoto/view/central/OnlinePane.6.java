package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import java.util.List;
import java.util.Objects;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Status pane for a connected panel. It builds its content from the current Online entity, and
 * which rows and buttons appear depends on the CentralHelper panel type checks.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {
    private Online entity;
    private final LayoutHelper layoutHelper;

    /**
     * Builds a two-column grid. Column 0 holds a VBox of label and value rows, and column 1 holds
     * the action buttons. The same entity fields drive the firmware label at 48, the last-version
     * row at 202 and the update button at 244, so a change to one of these version checks usually
     * needs the others changed too.
     */
    private GridPane getGeneralOnlineGridPane() {
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        List<ColumnConstraints> columns = layoutHelper.generateColumns(2);
        gridPrincipal.getColumnConstraints().addAll(columns);

        String descricaoVersao = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE") + ": ";
        Label lblDescricaoVersaoFw =
                ComponentesFactory.criarCampoLabel(descricaoVersao, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Each row is its own HBox, so a fixed minimum width on every description label is what
        // keeps the values lined up across rows.
        lblDescricaoVersaoFw.setMinWidth(200);
        Label lblVersaoFw;
        // For 8000/Pro/Lite and 9000, a last version of "0.0.0" selects the up-to-date text. For
        // 1000 Smart and 2018 E Smart, that text is selected when the last version equals the
        // installed one. Any "255.255.255" that gets past this branch picks the searching text
        // below.
        if(((CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) &&
                entity != null && Objects.equals(entity.getLastVersaoFirmware(), "0.0.0")) ||
            ( CentralHelper.is1000SmartOr2018ESmart() && entity != null &&
                    Objects.equals(entity.getLastVersaoFirmware(), entity.getVersaoFirmware())) ) {
            lblVersaoFw = ComponentesFactory.criarCampoLabel( entity.getVersaoFirmware() + " " + StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE_UP_TO_DATE"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        } else if((CentralHelper.is8000orProOrLite() || CentralHelper.is9000() || CentralHelper.is1000SmartOr2018ESmart())
                && entity != null && Objects.equals(entity.getLastVersaoFirmware(), "255.255.255") ) {
            lblVersaoFw = ComponentesFactory.criarCampoLabel( entity.getVersaoFirmware() + " " + StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE_SEARCHING_UPDATE"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        }
        else {
            // Shows "--" when there is no entity. Other panel types, or versions matching neither
            // rule, show the installed version alone.
            lblVersaoFw = ComponentesFactory.criarCampoLabel(entity != null ? entity.getVersaoFirmware() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        }

        String descricaoNivelBateria = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_BATERIA") + ": ";
        Label lblDescricaoNivelBateria =
                ComponentesFactory.criarCampoLabel(descricaoNivelBateria, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoNivelBateria.setMinWidth(200);
        // Formatted with the default locale, so the decimal separator may be a comma. For example,
        // 13.456 gives "13.46 V".
        String valorNivelBateria = String.format("%.2f V", entity.getNivelBateria());
        Label lblNivelBateria =
                ComponentesFactory.criarCampoLabel(valorNivelBateria, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String descricaoNivelFonte = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_FONTE") + ": ";
        Label lblDescricaoNivelFonte =
                ComponentesFactory.criarCampoLabel(descricaoNivelFonte, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoNivelFonte.setMinWidth(200);
        String valorNivelFonte = String.format("%.2f V", entity.getNivelFonte());
        Label lblNivelFonte =
                ComponentesFactory.criarCampoLabel(valorNivelFonte, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String auxiliaryOutputVoltageDescription = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT_LEVEL") + ": ";
        Label lblDescriptionAuxiliaryOutputVoltage = ComponentesFactory.criarCampoLabel(auxiliaryOutputVoltageDescription, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescriptionAuxiliaryOutputVoltage.setMinWidth(200);
        String auxiliaryOutputVoltage = String.format("%.2f V", entity.getAuxiliaryOutputVoltage());
        Label lblAuxiliaryOutputVoltage = ComponentesFactory.criarCampoLabel(auxiliaryOutputVoltage, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String wifiSignalLevel = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_WIFI_SIGNAL_LEVEL") + ": ";
        Label lblDescriptionWifiSignalLevel = ComponentesFactory.criarCampoLabel( wifiSignalLevel, ComponentesFactory.TipoFonte.FONTE_TEXTOS );
        lblDescriptionWifiSignalLevel.setMinWidth(200);
        // %d needs an integral value, and %% is a literal percent sign. For example, 75 gives
        // "75%".
        String wifiSignalLevelValue = String.format("%d%%", entity.getWifiSignalLevel());
        Label lblWifiSignalLevel = ComponentesFactory.criarCampoLabel( wifiSignalLevelValue, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA );

        String digitalPanelTamperDescription = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL_CENTRAL") + ": ";
        Label lblDescriptionDigitalPanelTamper =
                ComponentesFactory.criarCampoLabel(digitalPanelTamperDescription);

        lblDescriptionDigitalPanelTamper.setMinWidth(200);

        boolean isDigitalPanelTamperWithProblem = entity.isDigitalPanelTamperWithProblems();

        String textKey = isDigitalPanelTamperWithProblem ? "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_FALHA" : "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_OK";

        Label lblDigitalPanelTamper = ComponentesFactory.criarCampoLabel(StringsSistema.getString(textKey), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        if(isDigitalPanelTamperWithProblem) {
            ComponentesFactory.atualizarStatusSetorOnline( lblDigitalPanelTamper, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );
        }

        String sirenConnectedText = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE") + ":";
        Label lblDescriptionSirenConnected =
                ComponentesFactory.criarCampoLabel(sirenConnectedText);

        lblDescriptionSirenConnected.setMinWidth(200);

        boolean isSirenConnected = entity.isSirenConnected();
        textKey = isSirenConnected ? "PELRETRA_CONECTADO" : "PELRETRA_DESCONECTADO";

        Label lblSirenConnected = ComponentesFactory.criarCampoLabel(StringsSistema.getString(textKey), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        if(!isSirenConnected) {
            ComponentesFactory.atualizarStatusSetorOnline( lblSirenConnected, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );
        }

        String sirenInShortCircuitText = StringsSistema.getString("AMT_REMOTO_ONLINE_GENERAL_TAB_SIREN_IN_SHORT_CIRCUIT");
        Label lblDescriptionSirenInShortCircuit =
                ComponentesFactory.criarCampoLabel(sirenInShortCircuitText);

        lblDescriptionSirenInShortCircuit.setMinWidth(200);

        boolean isSirenInShortCircuit = entity.isSirenInShortCircuit();
        textKey = isSirenInShortCircuit ? "AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT" : "PELRETRA_BOTAO_OK";

        // The short-circuit state only means something while the siren is connected, so a
        // disconnected siren shows "---" and never gets the alarm style.
        sirenInShortCircuitText = isSirenConnected ? StringsSistema.getString(textKey) : "---";
        Label lblSirenInShortCircuit = ComponentesFactory.criarCampoLabel(sirenInShortCircuitText, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        if( isSirenConnected && isSirenInShortCircuit )
            ComponentesFactory.atualizarStatusSetorOnline( lblSirenInShortCircuit, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );

        String descricaoEnderecoMAC = StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC");
        Label lblMACDescription =
                ComponentesFactory.criarCampoLabel(descricaoEnderecoMAC, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblMACDescription.setMinWidth(200);
        Label lblMAC = ComponentesFactory.criarCampoLabel(entity.getMac(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblInfoLastVersionFirmware = null;
        TextFlow lblLastVersionFirmware = null;
        Button btnUpdateFirmware = null;
        Button btnUpdateFirmwareDev = null;
        Button btnUpdateFirmwareBeta = null;
        if( entity != null && entity.getLastVersaoFirmware() != null ){
            if( CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                String descricaoVersaoFirmware = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ULTIMA_VERSAO_FIRMWARE") + ": ";
                Text text = new Text(descricaoVersaoFirmware);
                text.setWrappingWidth(200);
                text.setFont(Font.font(14.0));
                lblLastVersionFirmware = new TextFlow(text);
                lblLastVersionFirmware.setPrefWidth(200);
                lblLastVersionFirmware.setMaxWidth(Double.MAX_VALUE);
                lblInfoLastVersionFirmware = ComponentesFactory.criarCampoLabel(entity.getLastVersaoFirmware(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

                // Computed once and captured by the handlers below, so they see the version as it
                // was when the pane was built.
                boolean isProOrLiteV324 = (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 324);

                btnUpdateFirmware = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL"), 200);
                btnUpdateFirmware.setOnMouseReleased(OnlinePane::_lambda$getGeneralOnlineGridPane$57);

                if( CentralHelper.is1000SmartOr2018ESmart() || isProOrLiteV324){
                    btnUpdateFirmware.setOnAction((event -> _lambda$getGeneralOnlineGridPane$58(isProOrLiteV324, event)));

                    btnUpdateFirmwareBeta = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL") + "-BETA", 200);
                    btnUpdateFirmwareBeta.setOnMouseReleased(OnlinePane::_lambda$getGeneralOnlineGridPane$59);
                    btnUpdateFirmwareBeta.setOnAction((event -> _lambda$getGeneralOnlineGridPane$60(event)));

                    btnUpdateFirmwareDev = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL") +"-DEV", 200);
                    btnUpdateFirmwareDev.setOnMouseReleased(OnlinePane::_lambda$getGeneralOnlineGridPane$61);
                    btnUpdateFirmwareDev.setOnAction((event -> _lambda$getGeneralOnlineGridPane$62(isProOrLiteV324, event)));
                }

                // setOnAction replaces any handler set at 161. If both conditions hold, this later
                // handler is the one that runs. The mouse-released handler from 158 stays in place
                // either way.
                if(CentralHelper.is8000() || ( CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 324 )){
                    btnUpdateFirmware.setOnAction((event -> _lambda$getGeneralOnlineGridPane$63(event)));
                }
            }
        }

        String descricaoDataHora = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DATA_HORA") + ": ";
        Label lblDescricaoDataHora =
                ComponentesFactory.criarCampoLabel(descricaoDataHora, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoDataHora.setMinWidth(200);
        Label lblDataHora = ComponentesFactory.criarCampoLabel(entity.getDataCentral(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String dayOfWeekDescription = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_DESCRIPTION") + ": ";
        Label lblDayOfWeekDescription =
                ComponentesFactory.criarCampoLabel(dayOfWeekDescription, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDayOfWeekDescription.setMinWidth(200);
        Label lblDayOfWeek = ComponentesFactory.criarCampoLabel(getDayOfWeek(entity.getDayOfWeek()), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Button buttonAlterarData =
                ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALTERAR_DATA_HORA"), 200);
        buttonAlterarData.setOnAction(this::_lambda$getGeneralOnlineGridPane$64);

        Button btnRebootPanel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL_ACTION"), 200);
        btnRebootPanel.setOnAction(this::_lambda$getGeneralOnlineGridPane$65);

        int linha = 0;

        VBox panelInfoVbox = new VBox();
        panelInfoVbox.setSpacing(5);
        panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoVersaoFw, lblVersaoFw));
        // The 9000 is left out here, so it never shows the last-version row. "0.0.0",
        // "255.255.255", empty and, on Smart panels, "-1" or the installed version also hide the
        // row.
        if( (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() )
                && entity.getLastVersaoFirmware() != null && !entity.getLastVersaoFirmware().equals("0.0.0")
                && !entity.getLastVersaoFirmware().equals("255.255.255") && !entity.getLastVersaoFirmware().isEmpty()){
            if( CentralHelper.is1000SmartOr2018ESmart() ){
                if( !entity.getLastVersaoFirmware().equals(entity.getVersaoFirmware()) && !entity.getLastVersaoFirmware().equals("-1")){
                    panelInfoVbox.getChildren().add( new HBox( 10, lblLastVersionFirmware, lblInfoLastVersionFirmware ));
                }
            } else {
                panelInfoVbox.getChildren().add( new HBox( 10, lblLastVersionFirmware, lblInfoLastVersionFirmware ));
            }
        }
        panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoDataHora, lblDataHora ));

        if(CentralHelper.is8000orProOrLite()
                || CentralHelper.is9000()
                || CentralHelper.isCommunicator4G()) {

            panelInfoVbox.getChildren().add( new HBox( 10, lblDayOfWeekDescription, lblDayOfWeek ));
        }

        panelInfoVbox.getChildren().add( new HBox( 10, lblMACDescription, lblMAC ));
        // The VBox is added to the grid before rows are appended at 226 to 238. The grid holds the
        // same instance, so those later rows still appear.
        gridPrincipal.add(panelInfoVbox, 0, linha);

        // Battery and power-supply rows are shown on every panel type except 8000/Pro/Lite and the
        // 4G communicator.
        if( !CentralHelper.is8000orProOrLite() && !CentralHelper.isCommunicator4G() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoNivelBateria, lblNivelBateria ));
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoNivelFonte, lblNivelFonte ));
        }

        if( CentralHelper.is9000() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescriptionAuxiliaryOutputVoltage, lblAuxiliaryOutputVoltage) );
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionDigitalPanelTamper, lblDigitalPanelTamper));
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionSirenConnected, lblSirenConnected));
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionSirenInShortCircuit, lblSirenInShortCircuit) );
        }

        if( CentralHelper.isCommunicator4G() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescriptionWifiSignalLevel, lblWifiSignalLevel));
        }

        VBox buttonsVbox = new VBox();
        buttonsVbox.setSpacing(5);
        // This writes the default back into the entity, so it outlasts this call. A null last
        // version left btnUpdateFirmware null at 144, and mapping it to "255.255.255" makes the
        // check at 245 skip that null button. This must stay after line 202, which tests for null
        // separately.
        if(entity.getLastVersaoFirmware() == null ) entity.setLastVersaoFirmware("255.255.255");
        if(CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() ){
            if( entity.getLastVersaoFirmware() != null && !entity.getLastVersaoFirmware().equals("0.0.0")
                    && !entity.getLastVersaoFirmware().equals("255.255.255") ) {
                buttonsVbox.getChildren().add( btnUpdateFirmware );
            }

            // Mirrors the condition at 160, which is where the beta and dev buttons are created.
            if(GlobalObjects.isDevEnabled() &&
                    ( CentralHelper.is1000SmartOr2018ESmart() || ( CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 324) )){
                buttonsVbox.getChildren().add( btnUpdateFirmwareBeta );
                buttonsVbox.getChildren().add( btnUpdateFirmwareDev );
            }

            // Only user types 0 and 1 get the factory reset grid. It sits in row 3 and spans every
            // column.
            if(CentralHelper.is1000SmartOr2018ESmart() && GlobalObjects.getUsuarioLogado().getTipo() <= 1 ){
                GridPane factoryResetGrid = getFactoryResetGrid();
                gridPrincipal.add(factoryResetGrid, 0, 3);
                GridPane.setColumnSpan(factoryResetGrid, Integer.MAX_VALUE);
            }
        }

        // The 4G communicator gets no date change button, and it therefore gets no reboot button
        // either.
        if( !CentralHelper.isCommunicator4G() ){
            buttonsVbox.getChildren().add(buttonAlterarData);

            // Reboot is offered only on the 9000, and only to user types 0 and 1.
            if( CentralHelper.is9000() && GlobalObjects.getUsuarioLogado().getTipo() <= 1 ) {
                buttonsVbox.getChildren().add( btnRebootPanel );
            }
        }

        gridPrincipal.add(buttonsVbox, 1, 0);


        if(CentralHelper.is8000orProOrLite()){
            GridPane cloudAlertMessageGrid = createCloudAlertMessageGrid();
            // The cloud alert goes in row 9 and spans every column, below the row used by the
            // factory reset grid.
            gridPrincipal.add(cloudAlertMessageGrid, 0, 9);
            GridPane.setColumnSpan(cloudAlertMessageGrid, Integer.MAX_VALUE);
        }

        return gridPrincipal;
    }

    /**
     * Builds a single-row grid holding a wrapping cloud alert label.
     */
    private GridPane createCloudAlertMessageGrid() {
        GridPane gridPane = new GridPane();
        // RowConstraints(-1) sets min, pref and max height to USE_COMPUTED_SIZE, so the row takes
        // its height from the wrapped label.
        gridPane.getRowConstraints().add( new RowConstraints(-1) );

        String cloudAlertMessage =
                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALERTA_CLOUD_CONECTADO");

        Label lblCloudAlert = ComponentesFactory.criarCampoLabel(cloudAlertMessage);
        lblCloudAlert.setWrapText(true);
        lblCloudAlert.setPadding(new Insets(20, 0, 0, 0) );

        gridPane.add( lblCloudAlert, 0, 0 );

        return gridPane;
    }

    /**
     * Builds the factory reset section, with a title in row 0 and the reset buttons below it.
     */
    private GridPane getFactoryResetGrid() {
        GridPane resetGridPane = new GridPane();
        resetGridPane.setPadding(new Insets(30, 0, 20, 0));
        resetGridPane.setHgap(10);
        resetGridPane.setVgap(10);
        resetGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // The 9000 uses the subtitle text, and every other panel uses the title text.
        String keyText = CentralHelper.is9000() ? "AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SUBTITLE" : "AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_TITLE";
        Label lblFactoryResetTitle = ComponentesFactory.criarCampoLabel( StringsSistema.getString( keyText ), ComponentesFactory.TipoFonte.FONTE_TEXTOS );
        lblFactoryResetTitle.setPadding(new Insets(0, 0, 10, 0));
        resetGridPane.add( lblFactoryResetTitle, 0, 0);

        // Buttons start at row 1 because row 0 holds the title.
        int row = 1;
        int column = 0;
        List<Button> buttons = buildResetButtonList();

        // Two reset buttons per row
        for ( Button resetButton : buttons ) {
            // Column wraps back to 0 after two buttons. For example, five buttons land at (0,1),
            // (1,1), (0,2), (1,2), (0,3).
            resetGridPane.add(resetButton, column++, row);
            if( column == 2 ) {
                row += 1;
                column = 0;
            }
        }

        return resetGridPane;
    }

}
