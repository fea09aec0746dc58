/*
 * Builds a JavaFX card that shows the online status of one device, with every value read from an
 * OnlineDeviceController once, during construction. The constructor first makes a
 * description/value label pair for each property the controller offers, and passes some of the
 * value labels to ComponentesFactory for status styling. It then asks CentralHelper which central
 * family is in use and, together with the controller's device type, picks which pairs go into a
 * two-column GridPane and in what order. For certain device types the title gets a disabled suffix
 * and every grid child is disabled. The class has no methods besides the constructor, so the card
 * is a snapshot of the controller at the moment it was built.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.online.OnlineDeviceController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * BorderPane whose centre holds the grid of label rows; the card's own style class is set
 * separately from the grid's.
 */
public class DispositivosOnlineCard extends BorderPane {

    /**
     * Field labels come in pairs: the Description label carries the caption and is placed in
     * column 0, and its partner carries the value and is placed in column 1 on the same row.
     */
    private final Label lblTitle;
    private final Label lblNomeDescription;
    private final Label lblNome;
    private final Label lblComunicacaoDescription;
    private final Label lblComunicacao;
    private final Label lblNivelSinalDescription;
    /**
     * Value label for the signal level; it is also passed to the status helper with the
     * controller's signal style.
     */
    private final Label lblNiveSinal;
    private final Label lblVersaoFirmwareDescription;
    private final Label lblVersaoFirmware;
    private final Label lblTipoSensorDescription;
    private final Label lblTipoSensor;
    private final Label lblSensibilidadeDescription;
    private final Label lblSensibilidade;
    private final Label lblLedeDescription;
    private final Label lblLede;
    private final Label lblModoOperacaoDescription;
    private final Label lblModoOperacao;
    private final Label lblStatusBateriaDescription;
    /**
     * Value label for the battery; it is styled through the status helper with the controller's
     * battery class.
     */
    private final Label lblBateria;
    private final Label lblSupervisaoSmartDescription;
    private final Label lblSupervisaoSmart;
    private final Label lblTamperDeviceDescription;
    private final Label lblTamperDevice;

    /**
     * Builds and lays out the whole card in one pass; it declares Exception, so any failure while
     * reading the controller or building a label aborts construction and no card is returned.
     */
    public DispositivosOnlineCard(OnlineDeviceController controller) throws Exception {
        // Labels are added to this grid, and the grid becomes the card's centre at the end.
        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        // Insets run top, right, bottom, left, so the grid gets 10 on top, bottom and left and 5
        // on the right, with 5 between cells in both directions.
        grid.setPadding(new Insets(10, 5, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);
        // The grid gets the red-alert card border class, while the BorderPane itself gets the
        // plain card background class further down.
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT.getClasse());

        // Column 0 holds the captions, and column 1 is set up next for the values; both are
        // allowed to grow horizontally.
        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(45);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(60);
        colunaDois.setHgrow(Priority.ALWAYS);

        // The order of addAll matters: the first constraint applies to column 0 and the second to
        // column 1.
        grid.getColumnConstraints().addAll(colunaUm, colunaDois);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        // The title starts as the controller's name description and may get a suffix further down.
        String title = controller.getNameDescription();

        // Only SENSOR, WIRELESS_SENSOR and XEZ_9000 devices can be shown as disabled; for any
        // other type the suffix and the final disabling are both skipped, whatever disableCard
        // says.
        boolean deviceWithDisableFunction =
                controller.getDeviceType().equals(Dispositivos.DeviceType.SENSOR) ||
                        controller.getDeviceType().equals(Dispositivos.DeviceType.WIRELESS_SENSOR) ||
                        controller.getDeviceType().equals(Dispositivos.DeviceType.XEZ_9000);

        // The rule depends on the central: on a 9000 the card is disabled when the controller's
        // enable value is false, and on any other central it is disabled when the zone is not a
        // user zone. For example, a SENSOR on an 8000 whose zone reports isUser() false gets the
        // "AMT_REMOTO_SETORES_TIPO_DESABILITADA" suffix.
        boolean disableCard = CentralHelper.is9000()
                ? !controller.isEnableValue()
                : !controller.getZone().isUser();

        // The suffix key follows the central. For example, a 9000 wireless sensor titled "Sala"
        // with its enable value off becomes "Sala - " followed by the localized
        // PELRETRA_DESCONECTADO text.
        if (deviceWithDisableFunction && disableCard) {
            title = title + " - " + StringsSistema.getString(CentralHelper.is9000()
                    ? "PELRETRA_DESCONECTADO"
                    : "AMT_REMOTO_SETORES_TIPO_DESABILITADA");
        }

        // The title is put alone in column 0 of the first row; the 10 bottom padding sets it apart
        // from the rows below.
        lblTitle = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblTitle.setPadding(new Insets(0, 0, 10, 0));

        // The caption key depends on the type: SENSOR uses the sector-name text and every other
        // type uses the generic name text. Only the 8000/Pro/Lite and 1000 Smart/2018 E Smart
        // layouts place this caption; the 9000 layouts show the name without one.
        lblNomeDescription = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString(
                        controller.getDeviceType().equals(Dispositivos.DeviceType.SENSOR)
                                ? "AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME"
                                : "AMT_REMOTO_NOME"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The name value is compared with the localized "not defined" text, so both sides come
        // from the same StringsSistema lookup. When they match, the name is drawn with the
        // factory's disabled-looking label instead of the normal secondary font.
        String nameValue = controller.getNameValue();
        if (nameValue.equals(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SECTOR_NAME_NOT_DEFINED"))) {
            lblNome = ComponentesFactory.criarCampoLabelDisable(nameValue);
        } else {
            lblNome = ComponentesFactory.criarCampoLabel(nameValue, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        }

        // From here on every pair follows one pattern: the caption uses FONTE_TEXTOS and the value
        // uses FONTE_SECUNDARIA, and both texts come straight from the controller.
        lblComunicacaoDescription = ComponentesFactory.criarCampoLabel(controller.getCommunicationDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblComunicacao = ComponentesFactory.criarCampoLabel(controller.getCommunicationValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblNivelSinalDescription = ComponentesFactory.criarCampoLabel(controller.getSignalLevelDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblNiveSinal = ComponentesFactory.criarCampoLabel(controller.getSignalLevelValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        // Only the status-like values are passed to atualizarStatusSetorOnline with a controller
        // style: signal, battery, smart supervision, supervision failure, tamper, digital tamper,
        // short circuit, auxiliary output, AC status, battery protection and boot mode. Firmware,
        // voltages and last communication keep the plain font styling.
        ComponentesFactory.atualizarStatusSetorOnline(lblNiveSinal, controller.getSignalLevelStyle());

        lblVersaoFirmwareDescription = ComponentesFactory.criarCampoLabel(controller.getFirmwareVersionDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblVersaoFirmware = ComponentesFactory.criarCampoLabel(controller.getFirmwareVersionValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        // Sensor type, sensitivity, LED and operation mode are placed only in sensor layouts: the
        // SENSOR layout on 8000/Pro/Lite and the WIRELESS_SENSOR layout on 9000, plus sensor type
        // in the 1000 Smart/2018 E Smart SENSOR layout.
        lblTipoSensorDescription = ComponentesFactory.criarCampoLabel(controller.getSensorDeviceTypeDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblTipoSensor = ComponentesFactory.criarCampoLabel(controller.getSensorDeviceTypeValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblLedeDescription = ComponentesFactory.criarCampoLabel(controller.getDeviceLedDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblLede = ComponentesFactory.criarCampoLabel(controller.getDeviceLedValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblSensibilidadeDescription = ComponentesFactory.criarCampoLabel(controller.getDeviceSensibilityDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblModoOperacaoDescription = ComponentesFactory.criarCampoLabel(controller.getDeviceOperationModeDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSensibilidade = ComponentesFactory.criarCampoLabel(controller.getDeviceSensibilityValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblModoOperacao = ComponentesFactory.criarCampoLabel(controller.getDeviceOperationModeValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblStatusBateriaDescription = ComponentesFactory.criarCampoLabel(controller.getBatteryLevelDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblBateria = ComponentesFactory.criarCampoLabel(controller.getBatteryLevelValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblBateria, controller.getBatteryLevelClass());

        lblSupervisaoSmartDescription = ComponentesFactory.criarCampoLabel(controller.getSmartSupervisionDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        String smartSupervisionValue = controller.getSmartSupervisionValue();
        lblSupervisaoSmart = ComponentesFactory.criarCampoLabel(smartSupervisionValue, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblSupervisaoSmart, controller.getSmartSupervisionClass());

        // The supervision-failure pair is kept in locals rather than fields because only the 1000
        // Smart/2018 E Smart SENSOR layout places it.
        Label lblSupervisaoSmartFailureDescription = ComponentesFactory.criarCampoLabel(controller.getSmartSupervisionFailureDescription(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        String smartSupervisionFailureValue = controller.getSmartSupervisionFailureValue();
        Label lblSupervisaoSmartFailure = ComponentesFactory.criarCampoLabel(smartSupervisionFailureValue, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblSupervisaoSmartFailure, controller.getSmartSupervisionFailureClass());

        // The tamper pair appears in every layout except XEZ_9000, which uses the digital tamper
        // pair instead.
        lblTamperDeviceDescription = ComponentesFactory.criarCampoLabel(controller.getlblTamperDeviceDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblTamperDevice = ComponentesFactory.criarCampoLabel(controller.getTamperDeviceValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblTamperDevice, controller.getTamperDeviceClass());

        // Digital tamper is placed only by 9000 layouts: XEZ_9000, XAR_9000 and the fallback for
        // other 9000 types.
        Label lblDigitalTamperDescription = ComponentesFactory.criarCampoLabel(controller.getDigitalTamperDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDigitalTamper = ComponentesFactory.criarCampoLabel(controller.getDigitalTamperValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblDigitalTamper, controller.getDigitalTamperDeviceClass());

        Label lblShortCircuitDescription = ComponentesFactory.criarCampoLabel(controller.getShortCircuitDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblShortCircuit = ComponentesFactory.criarCampoLabel(controller.getShortCircuitValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblShortCircuit, controller.getShortCircuitStyle());

        Label lblMaskedDescription = ComponentesFactory.criarCampoLabel(controller.getMaskedDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblMasked = ComponentesFactory.criarCampoLabel(controller.getMaskedValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Last communication is placed only in the 9000 WIRELESS_SENSOR and REPEATER layouts.
        Label lblLastCommunicationDescription = ComponentesFactory.criarCampoLabel(controller.getLastCommunicationDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblLasCommunication = ComponentesFactory.criarCampoLabel(controller.getLastCommunicationValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // The auxiliary output status and voltage pairs are placed only in the XEZ_9000 layout.
        Label lblAuxiliaryOutputStatusDescription = ComponentesFactory.criarCampoLabel(controller.getAuxiliaryOutputStatusDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAuxiliaryOutputStatus = ComponentesFactory.criarCampoLabel(controller.getAuxiliaryOutputStatusValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblAuxiliaryOutputStatus, controller.getAuxiliaryOutputStatusStyle());

        Label lblAuxiliaryOutputVoltageDescription = ComponentesFactory.criarCampoLabel(controller.getAuxiliaryOutputVoltageDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAuxiliaryOutputVoltage = ComponentesFactory.criarCampoLabel(controller.getAuxiliaryOutputVoltageValue(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // AC status is placed for REPEATER and XEZ_9000 on a 9000; AC voltage is placed for
        // XEZ_9000 and XAR_9000.
        Label lblAcStatusDescription = ComponentesFactory.criarCampoLabel(controller.getAcStatusDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAcStatus = ComponentesFactory.criarCampoLabel(controller.getAcStatusValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblAcStatus, controller.getAcStatusStyle());

        Label lblAcVoltageDescription = ComponentesFactory.criarCampoLabel(controller.getAcVoltageDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAcVoltage = ComponentesFactory.criarCampoLabel(controller.getAcVoltageValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Battery voltage and battery protection appear only in the XEZ_9000 layout.
        Label lblBatteryVoltageDescription = ComponentesFactory.criarCampoLabel(controller.getBatteryVoltageDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblBatteryVoltage = ComponentesFactory.criarCampoLabel(controller.getBatteryVoltageValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblBatteryProtectionDescription = ComponentesFactory.criarCampoLabel(controller.getBatteryProtectionDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblBatteryProtection = ComponentesFactory.criarCampoLabel(controller.getBatteryProtectionValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblBatteryProtection, controller.getBatteryProtectionStyle());

        // Boot mode is placed by the XEZ_9000, XAR_9000 and other-9000 layouts.
        Label lblModoBootOnDescription = ComponentesFactory.criarCampoLabel(controller.getBootModeOnDescription(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblModoBootOn = ComponentesFactory.criarCampoLabel(controller.getBootModeOnValue(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.atualizarStatusSetorOnline(lblModoBootOn, controller.getBootModeOnStyle());

        // Row cursor for the layouts below. The title and any name row with no caption take a row
        // alone and advance it. A caption and its value share a row, and only the value's add
        // advances it. For a SENSOR on an 8000, the title lands on row 0, the name on row 1 and
        // operation mode on row 11, leaving linha at 12.
        int linha = 0;
        // The central checks run in this order and the first match wins. If none matches, or a
        // matching central has no layout for the device type, nothing is added and the card shows
        // an empty grid.
        if (CentralHelper.is8000orProOrLite()) {
            if (controller.getDeviceType().equals(Dispositivos.DeviceType.SENSOR)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNomeDescription, 0, linha);
                grid.add(lblNome, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblTipoSensorDescription, 0, linha);
                grid.add(lblTipoSensor, 1, linha++);
                grid.add(lblSensibilidadeDescription, 0, linha);
                grid.add(lblSensibilidade, 1, linha++);
                grid.add(lblLedeDescription, 0, linha);
                grid.add(lblLede, 1, linha++);
                grid.add(lblModoOperacaoDescription, 0, linha);
                grid.add(lblModoOperacao, 1, linha++);
            } else if (controller.getDeviceType().equals(Dispositivos.DeviceType.PGM)
                    || controller.getDeviceType().equals(Dispositivos.DeviceType.SIREN)
                    || controller.getDeviceType().equals(Dispositivos.DeviceType.KEYBOARD)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNomeDescription, 0, linha);
                grid.add(lblNome, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
            } else {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
            }
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            if (controller.getDeviceType().equals(Dispositivos.DeviceType.SENSOR)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNomeDescription, 0, linha);
                grid.add(lblNome, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
                grid.add(lblSupervisaoSmartFailureDescription, 0, linha);
                grid.add(lblSupervisaoSmartFailure, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblTipoSensorDescription, 0, linha);
                grid.add(lblTipoSensor, 1, linha++);
            }
        } else if (CentralHelper.is9000()) {
            if (controller.getDeviceType().equals(Dispositivos.DeviceType.WIRELESS_SENSOR)) {
                grid.add(lblTitle, 0, linha++);
                // lblNome takes the whole row by itself, so linha advances here rather than on a
                // value in column 1.
                grid.add(lblNome, 0, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblLastCommunicationDescription, 0, linha);
                grid.add(lblLasCommunication, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblTipoSensorDescription, 0, linha);
                grid.add(lblTipoSensor, 1, linha++);
                grid.add(lblSensibilidadeDescription, 0, linha);
                grid.add(lblSensibilidade, 1, linha++);
                grid.add(lblLedeDescription, 0, linha);
                grid.add(lblLede, 1, linha++);
                grid.add(lblModoOperacaoDescription, 0, linha);
                grid.add(lblModoOperacao, 1, linha++);
            } else if (controller.getDeviceType().equals(Dispositivos.DeviceType.REPEATER)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNome, 0, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblLastCommunicationDescription, 0, linha);
                grid.add(lblLasCommunication, 1, linha++);
                grid.add(lblNivelSinalDescription, 0, linha);
                grid.add(lblNiveSinal, 1, linha++);
                grid.add(lblAcStatusDescription, 0, linha);
                grid.add(lblAcStatus, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblSupervisaoSmartDescription, 0, linha);
                grid.add(lblSupervisaoSmart, 1, linha++);
            } else if (controller.getDeviceType().equals(Dispositivos.DeviceType.XEZ_9000)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNome, 0, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblDigitalTamperDescription, 0, linha);
                grid.add(lblDigitalTamper, 1, linha++);
                grid.add(lblAuxiliaryOutputStatusDescription, 0, linha);
                grid.add(lblAuxiliaryOutputStatus, 1, linha++);
                grid.add(lblAuxiliaryOutputVoltageDescription, 0, linha);
                grid.add(lblAuxiliaryOutputVoltage, 1, linha++);
                grid.add(lblAcStatusDescription, 0, linha);
                grid.add(lblAcStatus, 1, linha++);
                grid.add(lblAcVoltageDescription, 0, linha);
                grid.add(lblAcVoltage, 1, linha++);
                grid.add(lblStatusBateriaDescription, 0, linha);
                grid.add(lblBateria, 1, linha++);
                grid.add(lblBatteryVoltageDescription, 0, linha);
                grid.add(lblBatteryVoltage, 1, linha++);
                grid.add(lblBatteryProtectionDescription, 0, linha);
                grid.add(lblBatteryProtection, 1, linha++);
                grid.add(lblModoBootOnDescription, 0, linha);
                grid.add(lblModoBootOn, 1, linha++);
            } else if (controller.getDeviceType().equals(Dispositivos.DeviceType.XAR_9000)) {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNome, 0, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblDigitalTamperDescription, 0, linha);
                grid.add(lblDigitalTamper, 1, linha++);
                grid.add(lblAcVoltageDescription, 0, linha);
                grid.add(lblAcVoltage, 1, linha++);
                grid.add(lblModoBootOnDescription, 0, linha);
                grid.add(lblModoBootOn, 1, linha++);
            } else {
                grid.add(lblTitle, 0, linha++);
                grid.add(lblNome, 0, linha++);
                grid.add(lblVersaoFirmwareDescription, 0, linha);
                grid.add(lblVersaoFirmware, 1, linha++);
                grid.add(lblComunicacaoDescription, 0, linha);
                grid.add(lblComunicacao, 1, linha++);
                grid.add(lblTamperDeviceDescription, 0, linha);
                grid.add(lblTamperDevice, 1, linha++);
                grid.add(lblDigitalTamperDescription, 0, linha);
                grid.add(lblDigitalTamper, 1, linha++);
                grid.add(lblModoBootOnDescription, 0, linha);
                grid.add(lblModoBootOn, 1, linha++);
            }
        }

        // The grid itself is passed to the same status helper as the value labels, with the
        // controller's read style.
        ComponentesFactory.atualizarStatusSetorOnline(grid, controller.getReadStyle());
        // This must run after the layout, because forEach only reaches the nodes already in the
        // grid; anything added later would stay enabled. When the condition holds, every placed
        // node is disabled, including the title with its suffix. When it does not hold,
        // setDisable(false) is applied to each node.
        grid.getChildren().forEach(node -> node.setDisable(deviceWithDisableFunction && disableCard));

        // The BorderPane's other regions are left empty, so the grid is the only content of the
        // card.
        this.setCenter(grid);
    }

}
