package br.com.pelretra.amtremoto.view.central.general.tamper;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Configuração de 'TAMPER' da aba 'GERAL', quando o sistema é 'AMT9000'.
 */
public class Amt9000TamperSettingTabPresenter extends GridPane {

    /**
     * Must equal the number of tamper checkboxes this pane builds: panel digital 1 + XAR 2 + XAT
     * 8×2 = 16 + XEZ 8 + REP 4 = 31. If the device counts change without updating this value,
     * 'select all' never becomes checked again.
     */
    private static final int TOTAL_TAMPER_ITEMS = 31;

    private final TemplatePaneDelegate templatePaneDelegate;
    private Map<Integer, String> xatNameMap;
    private Map<Integer, String> xezNameMap;
    private final Map<CheckBox, Boolean> selectedTamperMap;

    private CheckBox cbxAllTampers;

    public Amt9000TamperSettingTabPresenter(TemplatePaneDelegate templatePaneDelegate, ConfigGeral generalEntity) {
        this.templatePaneDelegate = templatePaneDelegate;

        // Created before loadTamperTabContent, which fills it through createOption for every
        // checkbox.
        selectedTamperMap = new HashMap<>();

        // Order matters here. The name maps must be loaded before the cards are built, because
        // card titles and device labels read them during construction.
        definePresenterProperties();
        createAmt9000BusDeviceNames();
        loadTamperTabContent(generalEntity);
    }

    /** 
     * Definição dos estilos e modo de apresentação dos componentes.
     */
    private void definePresenterProperties() {

        ColumnConstraints presenterColumnConstraints = new ColumnConstraints();
        // A single column spanning the full width, so the content node added at (0, 0) grows with
        // the pane.
        presenterColumnConstraints.setPercentWidth(100);
        presenterColumnConstraints.setHgrow(Priority.ALWAYS);

        this.setPadding(new Insets(20,0,10,0));
        this.setVgap(10);
        this.setHgap(10);

        this.getColumnConstraints().addAll(presenterColumnConstraints);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
    }

    /**
     * Obtem a lista de nomes dos dispositivos conectadas pelos ‘Barramentos’, para apresentá-los no painel de ‘Tamper’ do menu ‘Geral’ (XAT e XEZ).
     */
    private void createAmt9000BusDeviceNames() {
        MensagensController messageController = new MensagensController();
        // Both maps are keyed by device index. Missing entries fall back to generated names in
        // getXat9000Name, getXez9000Name and the XAR card.
        this.xatNameMap = messageController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());
        this.xezNameMap = messageController.getBusDevicesNames(GlobalObjects.getConexao().getCliente().getId());
    }

    /**
     * Apresentação dos componentes para definição dos TAMPERS habilitados na central.
     * @param generalEntity
     */
    private void loadTamperTabContent(ConfigGeral generalEntity) {

        // Nó de seleção de todos os tampers do sistema.
        Label lblSelectAllTampers = createLabelSelectAllTamper();

        // Nó de informação dos tampers da tampa da central (AMT 9000) e da XAR 9000.
        HBox firstRow = new HBox(30);
        firstRow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        firstRow.setAlignment(Pos.TOP_LEFT);
        // The panel card has only the digital tamper option. The XAR card has both the physical
        // and digital tamper options.
        firstRow.getChildren().addAll(createPanelTamperCard(generalEntity), createXar9000TamperCard(generalEntity));

        // Nó de informação dos tampers da XAT 9000, XEZ 9000 e REP 8000.
        FlowPane secondRow = new FlowPane(30, 30);
        secondRow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        secondRow.setAlignment(Pos.TOP_LEFT);
        secondRow.getChildren().addAll(
            createXat9000TamperCard(generalEntity),
            createXez9000TamperCard(generalEntity),
            createRep8000TamperCard(generalEntity)
        );
        
        // Nó de container de todos os tampers.
        VBox mainContainer = new VBox(30);
        mainContainer.setPadding(new Insets(5));
        mainContainer.setAlignment(Pos.TOP_LEFT);
        mainContainer.getChildren().addAll(lblSelectAllTampers, firstRow, secondRow);

        this.add(mainContainer, 0, 0);
    }


    /**
     * Apresentação da checkbox para seleção de todos os ‘Tampers’.
     * @return Label.
     */
    private Label createLabelSelectAllTamper() {

        // Criação do label com a caixa de seleção de todos os tampers.
        Label lblAllTampers = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
        // A click on the checkbox also bubbles up to this label, so both handlers can run for one
        // click. The second call passes the same state and changes nothing.
        lblAllTampers.setOnMouseClicked(event -> selectAllTamperAction(cbxAllTampers.isSelected()));

        // Definição do estado inicial da 'Checkbox'
        cbxAllTampers = (CheckBox) lblAllTampers.getGraphic();
        cbxAllTampers.setSelected(false);
        cbxAllTampers.setIndeterminate(false);

        // Definição da ação do botão
        cbxAllTampers.setOnMouseClicked(event -> selectAllTamperAction(cbxAllTampers.isSelected()));

        return lblAllTampers;
    }

    /**
     * Ação de seleção de todos os tampers, vinculado ao seu checkbox.
     * @param selectAllTampers
     */
    private void selectAllTamperAction(boolean selectAllTampers) {
        // This loop is safe only because every key already exists. The listener fired by
        // setSelected calls put on the same keys, which replaces values without a structural
        // change to the map. If the listener ever added a new checkbox here, the iteration would
        // fail.
        for(CheckBox cbxTamper : selectedTamperMap.keySet()) {
            // A box already in the requested state fires no change event. Its entity setter and
            // template update are therefore skipped, which is harmless because the value is
            // unchanged.
            cbxTamper.setSelected(selectAllTampers);
            selectedTamperMap.put(cbxTamper, selectAllTampers);
        }
    }

    /**
     * Define o nó para os 'Tampers' da tampa da central 'AMT 9000'.
     * @param generalEntity
     * @return Nó do painel de seleção de 'Tampers' da tampa da central.
     */
    private VBox createPanelTamperCard(ConfigGeral generalEntity) {

        // Label da tampa da central e do tamper digital.
        VBox panelTamperNode = new VBox(createDigitalTamperOption(generalEntity.isPanelDigitalTamper(),
            "TAMPER_DIGITAL_PANEL",
            generalEntity::setPanelDigitalTamper)
        );     

        // Nó do painel de configuração dos 'Tampers'.
        return createTamperCard("AMT 9000", panelTamperNode);
    }
 
    /**
     * Define o nó para os 'Tampers' da driver 'XAR 9000'.
     * @param generalEntity
     * @return Nó de informação da configuração da tampa da driver 'XAR 9000'.
     */
    private VBox createXar9000TamperCard(ConfigGeral generalEntity) {

        // Checkboxes do tamper e tamper digital da XAR.
        VBox xarTamperNode = new VBox(createTamperOptions(generalEntity.isXar9000BracketTamper(),
            generalEntity.isXar9000DigitalTamper(),
            "TAMPER_XAR_1",
            "TAMPER_DIGITAL_XAR_1",
            generalEntity::setXar9000BracketTamper,
            generalEntity::setXar9000DigitalTamper)
        );

        // Nó do painel de configuração dos 'Tampers' da XAR 9000.
        return createTamperCard(xezNameMap.getOrDefault(9, "XAR 9000"), xarTamperNode);
    }

    /**
     * Define o painel para a configuração dos 'Tampers' dos teclados 'XAT 9000'.
     * @param generalEntity
     * @return Nó para a configurar os 'Tampers' dos teclados 'XAT 9000'.
     */
    private VBox createXat9000TamperCard(ConfigGeral generalEntity) {
        return createResponsiveCard("XAT 9000", createXat9000OptionList(generalEntity));
    }

    /**
     * Define o nó para a configuração dos 'Tampers' das drivers 'XEZ 9000'.
     * @param generalEntity
     * @return Nó para a configurar os 'Tampers' das drivers 'XEZ 9000'.
     */
    private VBox createXez9000TamperCard(ConfigGeral generalEntity) {
        return createResponsiveCard("XEZ 9000", createXez9000OptionList(generalEntity));
    }

    /**
     * Define o painel para a configuração dos 'Tampers' das fontes 'REP 8000'.
     * @param generalEntity
     * @return Nó para a configurar os 'Tampers' das fontes 'REP 8000'.
     */
    private VBox createRep8000TamperCard(ConfigGeral generalEntity) {
        return createResponsiveCard("REP 8000", createRep8000OptionList(generalEntity));
    }

    /**
     * Nó de painel responsivo, para a configuração dos 'Tampers' do teclados 'XAT 9000', drivers 'XEZ 9000' e fontes 'REP 8000'.
     * @param cardTitle
     * @param options
     * @return Nó responsivo dos 'Tampers' que serão indicados pelo controlador do sistema.
     */
    private VBox createResponsiveCard(String cardTitle, List<VBox> options) {

        // Definição do painel de containers de tampers.
        FlowPane contentFlow = new FlowPane(30, 20);
        contentFlow.setAlignment(Pos.TOP_LEFT);
        // Beyond 600 px the device items wrap to a new line inside the card.
        contentFlow.setPrefWrapLength(600);
        contentFlow.getChildren().addAll(options);

        // Nó do painel configuração dos 'Tampers'.
        return createTamperCard(cardTitle, contentFlow);
    }

    /**
     * Definição das opções para a configuração dos 'Tampers' dos teclados 'XAT 9000' pelo usuário.
     * @param generalEntity
     * @return Lista de itens dos tampers dos teclados XAT.
     */
    private List<VBox> createXat9000OptionList(ConfigGeral generalEntity) {
        
        // Criação da lista de tampers do teclado XAT 9000.
        return IntStream.rangeClosed(1, 8).mapToObj(index -> createDeviceTamperOptions(getXat9000Name(index),
            generalEntity.getXatBracketTamper(index),
            generalEntity.getXatDigitalTamper(index),
            getXatTamperTemplateKey(index),
            getXatDigitalTamperTemplateKey(index),
            (value) -> generalEntity.setXatBracketTamper(index, value),
            (value) -> generalEntity.setXatDigitalTamper(index,value))
        ).collect(Collectors.toList());
    }

    /**
     * Definição das opções para a configuração dos 'Tampers' dos conversores 'XEZ 9000' pelo usuário.
     * @param generalEntity
     * @return Lista de itens dos tampers dos conversores XEZ.
     */
    private List<VBox> createXez9000OptionList(ConfigGeral generalEntity) {
        // The XEZ cards offer only the digital tamper, one box per index 1–8.
        return IntStream.rangeClosed(1, 8).mapToObj(index -> createSingleDeviceDigitalTamperOptions(getXez9000Name(index),
            generalEntity.getXezDigitalTamper(index),
            getXezDigitalTamperTemplateKey(index),
            (value) -> generalEntity.setXezDigitalTamper(index, value))
        ).collect(Collectors.toList());
    }

    /**
     * Definição das opções para a configuração dos 'Tampers' das fontes 'REP 8000' pelo usuário.
     * @param generalEntity
     * @return Lista de itens dos tampers das fontes REP.
     */
    private List<VBox> createRep8000OptionList(ConfigGeral generalEntity) {
        // The indices 1–4 match the cases in getRepTamperTemplateKey. REP cards offer only the
        // physical tamper.
        return IntStream.rangeClosed(1, 4).mapToObj(index -> createSingleDeviceTamperOptions(getRep8000Name(index),
            generalEntity.getRepTamper(index),
            getRepTamperTemplateKey(index),
            (value) -> generalEntity.setRepTamper(index, value))
        ).collect(Collectors.toList());
    }

    /**
     * Identificador do teclado 'XAT 9000'.
     * @param xat9000Index
     * @return Rótulo do teclado.
     */
    private String getXat9000Name(int xat9000Index) {
        // With no stored name, index 3 yields "XAT 9000 - 3".
        return xatNameMap.getOrDefault(xat9000Index, "XAT 9000 - "+xat9000Index);
    }

    /**
     * Identificador do conversor 'XEZ 9000'.
     * @param xez9000Index
     * @return Rótulo do conversor.
     */
    private String getXez9000Name(int xez9000Index) {
        return xezNameMap.getOrDefault(xez9000Index, "XEZ 9000 - "+xez9000Index);
    }

    /**
     * Identificador do canal de uma fonte REP 8000.
     * @param rep8000Index
     * @return Rótulo da fonte.
     */
    private String getRep8000Name(int rep8000Index) {
        return "REP 8000 - "+rep8000Index;
    }

    /**
     * Texto do campo 'Tamper Tampa' para o teclado 'XAT 9000', n-ésimo. Utilizado nos templates.
     * @param index
     */
    private String getXatTamperTemplateKey(int index) {
        switch(index) {
            case 1: return "TAMPER_BRACKET_XAT_1";
            case 2: return "TAMPER_BRACKET_XAT_2";
            case 3: return "TAMPER_BRACKET_XAT_3";
            case 4: return "TAMPER_BRACKET_XAT_4";
            case 5: return "TAMPER_BRACKET_XAT_5";
            case 6: return "TAMPER_BRACKET_XAT_6";
            case 7: return "TAMPER_BRACKET_XAT_7";
            case 8: return "TAMPER_BRACKET_XAT_8";
            // An index outside 1–8 yields an empty key, not an exception.
            default: return "";
        }
    }

    /**
     * Texto do campo 'Tamper Digital' para o teclado 'XAT 9000', n-ésimo. Utilizado nos templates.
     * @param index
     */
    private String getXatDigitalTamperTemplateKey(int index) {
        switch(index) {
            case 1: return "TAMPER_DIGITAL_XAT_1";
            case 2: return "TAMPER_DIGITAL_XAT_2";
            case 3: return "TAMPER_DIGITAL_XAT_3";
            case 4: return "TAMPER_DIGITAL_XAT_4";
            case 5: return "TAMPER_DIGITAL_XAT_5";
            case 6: return "TAMPER_DIGITAL_XAT_6";
            case 7: return "TAMPER_DIGITAL_XAT_7";
            case 8: return "TAMPER_DIGITAL_XAT_8";
            default: return "";
        }
    }

    /**
     * Texto do campo 'Tamper Tampa' para o conversor 'XEZ 9000', n-ésimo. Utilizado nos templates.
     * @param index
     */
    private String getXezTamperTemplateKey(int index) {
        switch(index) {
            case 1: return "TAMPER_TAMPA_XEZ_1";
            case 2: return "TAMPER_TAMPA_XEZ_2";
            case 3: return "TAMPER_TAMPA_XEZ_3";
            case 4: return "TAMPER_TAMPA_XEZ_4";
            case 5: return "TAMPER_TAMPA_XEZ_5";
            case 6: return "TAMPER_TAMPA_XEZ_6";
            case 7: return "TAMPER_TAMPA_XEZ_7";
            case 8: return "TAMPER_TAMPA_XEZ_8";
            default: return "";
        }
    }

    /**
     * Texto do campo 'Tamper Digital' para o conversor 'XEZ 9000', n-ésimo. Utilizado nos templates.
     * @param index
     */
    private String getXezDigitalTamperTemplateKey(int index) {
        switch(index) {
            case 1: return "TAMPER_DIGITAL_XEZ_1";
            case 2: return "TAMPER_DIGITAL_XEZ_2";
            case 3: return "TAMPER_DIGITAL_XEZ_3";
            case 4: return "TAMPER_DIGITAL_XEZ_4";
            case 5: return "TAMPER_DIGITAL_XEZ_5";
            case 6: return "TAMPER_DIGITAL_XEZ_6";
            case 7: return "TAMPER_DIGITAL_XEZ_7";
            case 8: return "TAMPER_DIGITAL_XEZ_8";
            default: return "";
        }
    }

    /**
     * Texto do campo 'Tamper Tampa' para a fonte 'REP 8000', n-ésimo. Utilizado nos templates.
     * @param index
     */
    private String getRepTamperTemplateKey(int index) {
        switch(index) {
            case 1: return "TAMPER_REP_1";
            case 2: return "TAMPER_REP_2";
            case 3: return "TAMPER_REP_3";
            case 4: return "TAMPER_REP_4";
            // An index outside 1–4 yields an empty key.
            default: return "";
        }
    }
    
    /**
     * Nó do dispositivo removível (conectado via 'Barramento') com o 'Tamper' e 'Tamper Digital' para a alteração de configuração pelo usuário.
     * @param deviceName
     * @param tamperIsSelect
     * @param digitalTamperIsSelect
     * @param tamperTemplateKey
     * @param digitalTamperTemplateKey
     * @param tamperSetter
     * @param digitalTamperSetter
     */
    private VBox createDeviceTamperOptions(String deviceName, boolean tamperIsSelect, boolean digitalTamperIsSelect, String tamperTemplateKey, String digitalTamperTemplateKey, Consumer<Boolean> tamperSetter, Consumer<Boolean> digitalTamperSetter) {
        Label lblDeviceName = ComponentesFactory.criarCampoLabel(deviceName);
        HBox tamperOption = createTamperOption(tamperIsSelect, tamperTemplateKey, tamperSetter);
        HBox digitalTamperOption = createDigitalTamperOption(digitalTamperIsSelect, digitalTamperTemplateKey, digitalTamperSetter);
        return new VBox(5, lblDeviceName, tamperOption, digitalTamperOption);
    }

    /**
     * Nó do dispositivo removível (conectado via 'Barramento') com o 'Tamper', para a alteração de configuração pelo usuário.
     * @param deviceName
     * @param tamperIsSelect
     * @param tamperTemplateKey
     * @param tamperSetter
     */
    private VBox createSingleDeviceTamperOptions(String deviceName, boolean tamperIsSelect, String tamperTemplateKey, Consumer<Boolean> tamperSetter) {
        Label lblDeviceName = ComponentesFactory.criarCampoLabel(deviceName);
        HBox tamperOption = createTamperOption(tamperIsSelect, tamperTemplateKey, tamperSetter);
        return new VBox(5, lblDeviceName, tamperOption);
    }

    /**
     * Nó do dispositivo removível (conectado via 'Barramento') com o 'Tamper Digital', para a alteração de configuração pelo usuário.
     * @param deviceName
     * @param tamperIsSelect
     * @param tamperTemplateKey
     * @param tamperSetter
     */
    private VBox createSingleDeviceDigitalTamperOptions(String deviceName, boolean tamperIsSelect, String tamperTemplateKey, Consumer<Boolean> tamperSetter) {
        Label lblDeviceName = ComponentesFactory.criarCampoLabel(deviceName);
        HBox tamperOption = createDigitalTamperOption(tamperIsSelect, tamperTemplateKey, tamperSetter);
        return new VBox(5, lblDeviceName, tamperOption);
    }

    /**
     * Nó de Checkboxes para a seleção do 'Tamper' e 'Tamper Digital'.
     * @param tamperIsSelect
     * @param digitalTamperIsSelect
     * @param tamperTemplateKey
     * @param digitalTamperTemplateKey
     * @param tamperSetter
     * @param digitalTamperSetter
     */
    private HBox createTamperOptions(boolean tamperIsSelect, boolean digitalTamperIsSelect, String tamperTemplateKey, String digitalTamperTemplateKey, Consumer<Boolean> tamperSetter, Consumer<Boolean> digitalTamperSetter) {
        HBox tamperOption = createTamperOption(tamperIsSelect, tamperTemplateKey, tamperSetter);
        HBox digitalTamperOption = createDigitalTamperOption(digitalTamperIsSelect, digitalTamperTemplateKey, digitalTamperSetter);
        return new HBox(10, tamperOption, digitalTamperOption);
    }

    /**
     * Personalização de checkbox de tamper das centrais.
     * @param tamperIsSelect
     * @param templateKey
     * @param tamperSetter
     * @return Checkbox de tamper das centrais
     */
    private HBox createTamperOption(boolean tamperIsSelect, String templateKey, Consumer<Boolean> tamperSetter) {
        return createOption(tamperIsSelect, StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER"), templateKey, tamperSetter);
    }

    /**
     * Personalização de checkbox de tamper digital das centrais.
     * @param tamperIsSelect
     * @param templateKey
     * @param tamperSetter
     * @return Checkbox de tamper digital das centrais
     */
    private HBox createDigitalTamperOption(boolean tamperIsSelect, String templateKey, Consumer<Boolean> tamperSetter) {
        return createOption(tamperIsSelect, StringsSistema.getString("AMT_REMOTO_ONLINE_DEVICE_TAB_DIGITAL_TAMPER"), templateKey, tamperSetter);
    }

    /**
     * Personalização de checkbox para as opções de tampers (visualmente/digital) das centrais.
     * @param tamperIsSelect
     * @param tamperOption
     * @param templateKey
     * @param tamperSetter
     * @return Checkbox de opção de tampers (visual/digital) das centrais
     */
    private HBox createOption(boolean tamperIsSelect, String tamperOption, String templateKey, Consumer<Boolean> tamperSetter) {

        // Criação da checkbox da opção de tamper da central.
        Label lblTamperOption = ComponentesFactory.criarCheckHorizontal(tamperOption, ContentDisplay.LEFT);
        CheckBox cbxTamperOption = (CheckBox) lblTamperOption.getGraphic();       
        // The listener is attached before the initial setSelected below, so a box that starts
        // selected runs it once during construction. That call writes the same value back to the
        // entity, updates the template in template mode and counts toward the 'select all' state.
        // A box that starts unselected does not fire it, because the default is already false.
        cbxTamperOption.selectedProperty().addListener((obs, wasSelect, selectTamper) -> {

            // Em caso de edição de modelo, o template será atualizado e a ação de atualizar template será disparada.
            if(templatePaneDelegate.templateModeIsActive() ) {
                templatePaneDelegate.updateTagsTemplate(selectTamper, templateKey);
            }

            // Execução da ação para atualização da entidade do sistema.
            tamperSetter.accept(selectTamper);

            // Atualização do estado de ‘Select All Tamper’, quando alterado.
            updateSelectAllTamperStatus(cbxTamperOption, selectTamper);
        });

        // Definição da seleção do tamper.
        cbxTamperOption.setSelected(tamperIsSelect);
        
        // Adição do tamper caso ele esteja registrado. Isto é utilizado para as caixas de seleção de todos os tampers.
        selectedTamperMap.put(cbxTamperOption, tamperIsSelect);

        // Retorno da ‘Host-box’ adequada para a configuração do template.
        if(!templatePaneDelegate.templateModeIsActive()) return new HBox(lblTamperOption);
        else return templatePaneDelegate.buildTemplateCheckboxComponent(tamperIsSelect, templateKey, lblTamperOption);
    }

    /**
     * Define o status da seleção de todos os 'Tampers', definindo se todos serão marcados, desmarcados ou indeterminados.
     * @param cbxTamperOption
     * @param selectTamper
     */
    private void updateSelectAllTamperStatus(CheckBox cbxTamperOption, boolean selectTamper) {

        // Registra a alteração do 'Tamper'.
        selectedTamperMap.put(cbxTamperOption, selectTamper);

        // Obtem a quantidade de 'Tampers' selecionados.
        List<Boolean> selectedTamperList = selectedTamperMap.values().stream()
            .filter(Boolean::booleanValue)
            .collect(Collectors.toList());

        // Caso não haja nenhum 'Tamper' selecionado, marca o 'Select All Tampers' como desmarcado.
        if(selectedTamperList.isEmpty()) {
            cbxAllTampers.setSelected(false);
            cbxAllTampers.setIndeterminate(false);
            return;
        }

        // Caso a quantidade seja igual ao número do campo 'TOTAL_TAMPER_ITEMS', marca o 'Select All Tampers'.
        // Caso contrário, vai para o estado 'indeterminado'.
        boolean selectAllTamper = selectedTamperList.size() == TOTAL_TAMPER_ITEMS;
        cbxAllTampers.setSelected(selectAllTamper);
        cbxAllTampers.setIndeterminate(!selectAllTamper);
    }

    /**
     * Este método encapsula o nó com os componentes de configuração do 'Tamper' do equipamento especificado no parâmetro.
     * @param cardTitle
     * @param content
     * @return Nó com 'Label' e a lista de opções, para a distinção dos produtos.
     */
    private VBox createTamperCard(String cardTitle, Node content) {

        // Nome do produto para o qual o 'Tamper' será configurado.
        Label lblCardTitle = ComponentesFactory.criarCampoLabel(cardTitle.toUpperCase(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Definição do container de nó.
        VBox card = new VBox(15, lblCardTitle, content);
        card.setPadding(new Insets(15, 30, 15, 30));
        card.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        return card;
    }
}
