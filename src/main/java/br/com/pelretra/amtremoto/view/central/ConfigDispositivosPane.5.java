package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivoControleCard;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Tab pane for the controls, wireless download/upload, device registration and device removal
 * screens. The public static flags record which tabs have been opened and which mode is active;
 * this class only ever sets them to true.
 */
public class ConfigDispositivosPane extends BorderPane {

    private final LayoutHelper layoutHelper;

    private VBox footerInfoVBox;

    //VARIÁVEIS DAS ABAS
    public static boolean abaControles = false;
    public static boolean abaBaixarEnviar = false;
    public static boolean abaCadastrarDispositivos = false;
    public static boolean abaRemoverDispositivos = false;

    private DispositivosController controller;
    private Devices entity;

    private DeviceType registerDevicesComboSelected;
    private DeviceType removeDevicesComboSelected;

    //BOTÕES DAS ABAS
    private final Button btnTituloControles;
    private final Button btnTituloDispositivosSemFio;
    private final Button btnTituloCadastroDispositivos;
    private final Button btnTituloRemoverDispositivos;

    private Button abaAtual;
    private final GridPane grid;
    private final ScrollPane scrollPane;
    private ComboBox<String> comboRegisterDeviceType;
    private ComboBox<String> comboRemoveDeviceType;
    public static int deviceSelected = 0;
    public static List<Integer> devicesToRemoveList;
    public static boolean cadastrarDispositivos = false;
    public static boolean removerDispositivos = false;
    private GridPane gridRegisterOrRemove;

    private GridPane primaryGridRemoveOrRegister;
    private Label lblControlWarning;

    private Abas selectedTab;

    private int numberOfColumns;

    final List<String> device = new ArrayList<>();

    private GridPane carregaAbaControles() {
        abaControles = true;
        selectedTab = Abas.CONTROLES;
        // atualizarBotaoAba receives the previous tab button before abaAtual is reassigned, so
        // this call must stay ahead of that assignment.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloControles);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 10, 20, 10));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        List<ColumnConstraints> columns = layoutHelper.generateColumns();
        gridPrincipal.getColumnConstraints().addAll(columns);
        return displayTheRegisteredControls(gridPrincipal);
    }

    private GridPane displayTheRegisteredControls(GridPane grid) {
        List<DispositivosControle> controlList = entity.getControleList();

        if (controlList != null && !controlList.isEmpty()) {
            abaAtual = btnTituloControles;
            // The 1000 Smart / 2018 E Smart models filter the control data itself. The other path
            // relies on the entity's per-index registered flags.
            return CentralHelper.is1000SmartOr2018ESmart() ? registeredControls2018ESmart(grid, controlList) : registeredControls8000(grid, controlList, entity.getRegisteredControls());
        }else{
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            abaAtual = btnTituloControles;
            return grid;
        }
    }

    private GridPane registeredControls8000(final GridPane grid, final List<DispositivosControle> controlList, List<Boolean> registeredControls) {
        if (registeredControls == null || registeredControls.isEmpty()) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        // This works on a copy so that clearing flags during placement leaves the entity's list
        // unchanged.
        ArrayList<Boolean> trueObjectList = new ArrayList<>(registeredControls);
        boolean existsControl = false;
        for (Boolean booleaObject : trueObjectList) {
            if (booleaObject) {
                existsControl = true;
                break;
            }
        }

        if (!existsControl) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        int line = 0;
        int column = 0;
        // Each pass finds the first remaining true flag, clears it in the copy, and adds a card
        // for the control at that same index. Cards therefore come out in ascending index order,
        // and the loop ends once indexOf returns -1. controlList must have an entry at every index
        // flagged true.
        for (int index, i = 0; existsControl; i++) {
            index = trueObjectList.indexOf(true);
            if (index == -1) {
                existsControl = false;
            } else {
                trueObjectList.set(index, false);
                grid.add(new DispositivoControleCard(controller, controlList.get(index)), column++, line);
                // Cards fill a row left to right and wrap when the column reaches numberOfColumns.
                // With 3 columns, four cards land at (0,0), (1,0), (2,0) and (0,1). With
                // numberOfColumns at 1 or less, including 0, each card gets its own row.
                if (numberOfColumns > 1) {
                    if (column == numberOfColumns) {
                        column = 0;
                        line++;
                    }
                } else {
                    column = 0;
                    line++;
                }
            }
        }
        return grid;
    }

    private GridPane registeredControls2018ESmart(final GridPane grid, final List<DispositivosControle> controlList) {
        List<DispositivosControle> controlListFilter = setRegisteredControls(controlList);
        if (controlListFilter.isEmpty()) {
            Label lblNoControls = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_ERRO_SEM_CONTROLE"),
                    ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            grid.add(lblNoControls, 0, 0);
            return grid;
        }

        int line = 0;
        int column = 0;

        for (DispositivosControle controle : controlListFilter) {
            grid.add(new DispositivoControleCard(controller, controle), column++, line);
            if (numberOfColumns > 1) {
                if (column == numberOfColumns) {
                    column = 0;
                    line++;
                }
            } else {
                column = 0;
                line++;
            }
        }
        return grid;
    }

    private List<DispositivosControle> setRegisteredControls(List<DispositivosControle> controlList) {

        List<DispositivosControle> controlListfilter = controlList.stream().filter(control -> validateControlData(control)).collect(Collectors.toList());

        // As a side effect, the filtered list is pushed to the controller each time the controls
        // tab loads on these models.
        getController().setRegisteredControls(controlListfilter);
        return controlListfilter;
    }

    private boolean validateControlData(DispositivosControle control) {
        // A control whose buttons 1 and 2 both have function 0, and whose button 3 or button 4 has
        // function 0, is kept only if any of the low four bits of flag1 is set. For example, flag1
        // 0x05 keeps it and flag1 0x10 drops it. Every other control is kept.
        if ((control.getFuncaoBotao1() == 0) && (control.getFuncaoBotao2() == 0) && ((control.getFuncaoBotao3() == 0) || (control.getFuncaoBotao4() == 0))) {
            int flag1 = control.getFlag1();
            return ((flag1 & 0x01) != 0) || ((flag1 & 0x02) != 0) || ((flag1 & 0x04) != 0) || ((flag1 & 0x08) != 0);
        }
        return true;
    }

    private GridPane carregarAbaBaixarEnviar() {
        abaBaixarEnviar = true;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDispositivosSemFio);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        double porcentageColuna = 100;
        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().addAll(colunaUm);

        Button btnBaixarDispositivosSemFio
                = ComponentesFactory.criarBotaoPrimarioBaixarDispositivos(StringsSistema.getString("AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO"));
        btnBaixarDispositivosSemFio.setTooltip(ComponentesFactory.
                criarToolTip(StringsSistema.getString("AMT_REMOTO_BAIXAR_DISPOSITIVOS_SEM_FIO_TOOLTIP")));
        btnBaixarDispositivosSemFio.setOnAction((event) -> _lambda$carregarAbaBaixarEnviar$36(event));

        Button btnEnviarDispositivosSemFio
                = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO"));
        btnEnviarDispositivosSemFio.setTooltip(ComponentesFactory.
                criarToolTip(StringsSistema.getString("AMT_REMOTO_ENVIAR_DISPOSITIVOS_SEM_FIO_TOOLTIP")));
        btnEnviarDispositivosSemFio.setOnAction((event) -> _lambda$carregarAbaBaixarEnviar$37(event));

        int linha = 0;
        int coluna = 0;

        BorderPane borderPaneDownload = new BorderPane();
        BorderPane borderPaneUpload = new BorderPane();
        borderPaneDownload.setCenter(btnBaixarDispositivosSemFio);
        borderPaneUpload.setCenter(btnEnviarDispositivosSemFio);
        // The download button takes row 0 and the upload button row 1 of the single full-width
        // column.
        gridPrincipal.add(borderPaneDownload, coluna, linha++);
        gridPrincipal.add(borderPaneUpload, coluna, linha);
        abaAtual = btnTituloDispositivosSemFio;
        return gridPrincipal;
    }

    private GridPane carregaAbaCadastrarDispositivos() {
        abaCadastrarDispositivos = true;
        cadastrarDispositivos = true;
        selectedTab = Abas.CADASTRO;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloCadastroDispositivos);
        int sceneHeight = layoutHelper.getSceneHeight();
        // abaCadastrarDispositivos was just set to true, so this branch depends only on the model
        // check.
        if (CentralHelper.is1000SmartOr2018ESmart() && abaCadastrarDispositivos) {
            Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
            footerInfoVBox = new VBox(5, lblControlWarning, horizontalSeparator);
            footerInfoVBox.setMinHeight(100);
            // The footer goes one row below the lowest occupied row of the outer grid, so it never
            // overlaps existing content.
            grid.add(footerInfoVBox, 1, this.getLastRowIndex() + 1);

            // Scene heights from 700 to 740 reserve 150 px: 720 gives a max height of 570. Heights
            // above 740 reserve 300 px: 800 gives 500. Below 700 this branch leaves the max height
            // as it was.
            if (sceneHeight >= 700 && sceneHeight <= 740) {
                scrollPane.setMaxHeight(sceneHeight - 150);
            } else if (sceneHeight > 740) {
                scrollPane.setMaxHeight(sceneHeight - 300);
            }

        } else {
            scrollPane.setMaxHeight(sceneHeight - 250);
        }
        primaryGridRemoveOrRegister = new GridPane();
        primaryGridRemoveOrRegister.setPadding(new Insets(10, 0, 0, 0));
        primaryGridRemoveOrRegister.setVgap(10);
        primaryGridRemoveOrRegister.setHgap(10);
        primaryGridRemoveOrRegister.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        primaryGridRemoveOrRegister.getColumnConstraints().addAll(colunaUmConteudo);

        gridRegisterOrRemove = new GridPane();
        gridRegisterOrRemove.setPadding(new Insets(10, 0, 0, 0));
        gridRegisterOrRemove.setVgap(10);
        gridRegisterOrRemove.setHgap(10);
        // The combo and device content are added on a later FX pulse. The grid returned below is
        // still empty when the caller first receives it.
        Platform.runLater(() -> {
            GridPane gridCombo = new GridPane();
            gridCombo.setPadding(new Insets(0, 0, 0, 0));
            gridCombo.setVgap(10);
            gridCombo.setHgap(10);

            Label lblDeviceType = ComponentesFactory.
                    criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            comboRegisterDeviceType = ComponentesFactory.criarCampoComboBox(device);
            comboRegisterDeviceType.setTooltip(ComponentesFactory.
                    criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_CADASTRO_DISPOSITIVO_TOOLTIP")));
            // The listener is attached before the initial select, so selecting the stored index
            // runs it once with the starting value.
            comboRegisterDeviceType.valueProperty().addListener((ov, oldValue, newValue) -> _lambda$null$38(ov, oldValue, newValue));
            comboRegisterDeviceType.getSelectionModel().select(deviceSelected);
            // The index is read back from the combo, so a stored value that does not fit the list
            // becomes whatever the combo actually selected, which is -1 if nothing was selected.
            deviceSelected = comboRegisterDeviceType.getSelectionModel().getSelectedIndex();

            Button btnRegisterDevice = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_CADASTRAR"));
            btnRegisterDevice.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_DEVICE_TOOLTIP")));
            btnRegisterDevice.setOnAction(event -> _lambda$null$39(event));

            // The connection state is read once, when the tab is built. The button does not follow
            // later connects or disconnects.
            btnRegisterDevice.setDisable(!GlobalObjects.getConexao().isConectado());

            gridCombo.add(lblDeviceType, 0, 0);
            gridCombo.add(comboRegisterDeviceType, 1, 0);
            gridCombo.add(btnRegisterDevice, 2, 0);

            primaryGridRemoveOrRegister.add(gridCombo, 0, 0);

            gridRegisterOrRemove = carregaConteudoDispositivos(registerDevicesComboSelected, true);
            primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
        });
        abaAtual = btnTituloCadastroDispositivos;
        return primaryGridRemoveOrRegister;
    }

    /**
     * Scans the outer grid's children for the highest explicit row index. Children with no row
     * index are ignored, and an empty grid gives 0.
     */
    private int getLastRowIndex() {
        int lastRowIndex = 0;
        for (javafx.scene.Node child : grid.getChildren()) {
            Integer rowIndex = GridPane.getRowIndex(child);
            if (rowIndex != null && rowIndex > lastRowIndex) {
                lastRowIndex = rowIndex;
            }
        }
        return lastRowIndex;
    }

    /**
     * Case-insensitive match against the enum's device names. Returns null when nothing matches,
     * including for a null value.
     */
    private DeviceType getDeviceType(String newValue) {
        DeviceType[] devices = DeviceType.values();
        for (int i = 0; i < devices.length; i++) {
            if (devices[i].getDeviceName().equalsIgnoreCase(newValue)) {
                return devices[i];
            }
        }
        return null;
    }

    private GridPane carregaAbaRemoverDispositivos() {
        abaRemoverDispositivos = true;
        removerDispositivos = true;
        selectedTab = Abas.REMOVER;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloRemoverDispositivos);
        scrollPane.setMaxHeight(layoutHelper.getSceneHeight() - 250);
        primaryGridRemoveOrRegister = new GridPane();
        primaryGridRemoveOrRegister.setPadding(new Insets(10, 0, 0, 0));
        primaryGridRemoveOrRegister.setVgap(10);
        primaryGridRemoveOrRegister.setHgap(10);

        primaryGridRemoveOrRegister.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        primaryGridRemoveOrRegister.getColumnConstraints().addAll(colunaUmConteudo);
        Platform.runLater(() -> {
            GridPane gridCombo = new GridPane();
            gridCombo.setPadding(new Insets(0, 0, 0, 0));
            gridCombo.setVgap(10);
            gridCombo.setHgap(10);

            Label lblParticoes = ComponentesFactory.
                    criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            comboRemoveDeviceType = ComponentesFactory.criarCampoComboBox(device);
            comboRemoveDeviceType.setTooltip(ComponentesFactory.
                    criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_REMOCAO_DISPOSITIVO_TOOLTIP")));
            // The listener is registered before the initial select, so removeDevicesComboSelected
            // is already set when the content is loaded at the end of this block.
            comboRemoveDeviceType.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    // Pending removals belong to the previously shown type and are dropped when
                    // the type changes. The list may still be null here.
                    if (devicesToRemoveList != null) {
                        devicesToRemoveList.clear();
                    }
                    // deviceSelected is shared with the registration tab, so both combos open on
                    // the same type. It becomes -1 if the value is not in the device list.
                    deviceSelected = device.indexOf(newValue);
                    // The old content grid is removed before the new one is added, so row 1 holds
                    // only the current type's devices.
                    primaryGridRemoveOrRegister.getChildren().remove(gridRegisterOrRemove);
                    removeDevicesComboSelected = getDeviceType(newValue);
                    gridRegisterOrRemove = carregaConteudoDispositivos(getDeviceType(newValue), false);
                    primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
                }
            });
            comboRemoveDeviceType.getSelectionModel().select(deviceSelected);
            deviceSelected = comboRemoveDeviceType.getSelectionModel().getSelectedIndex();

            Button btnRemoveDevice = ComponentesFactory.createWarningButton(StringsSistema.getString("AMT_REMOTO_REMOVER"));
            btnRemoveDevice.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICE_TOOLTIP")));

            btnRemoveDevice.setOnAction(event -> _lambda$null$41(event));

            // Removal is disabled while disconnected, checked only when the tab is built.
            btnRemoveDevice.setDisable(!GlobalObjects.getConexao().isConectado());

            gridCombo.add(lblParticoes, 0, 0);
            gridCombo.add(comboRemoveDeviceType, 1, 0);
            gridCombo.add(btnRemoveDevice, 2, 0);

            primaryGridRemoveOrRegister.add(gridCombo, 0, 0);

            gridRegisterOrRemove = carregaConteudoDispositivos(removeDevicesComboSelected, false);
            primaryGridRemoveOrRegister.add(gridRegisterOrRemove, 0, 1);
        });
        abaAtual = btnTituloRemoverDispositivos;
        return primaryGridRemoveOrRegister;
    }

    private enum Abas {

        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION
    }
}
