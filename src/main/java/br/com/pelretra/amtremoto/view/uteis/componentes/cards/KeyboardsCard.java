/*
 * Builds a JavaFX card that edits one keyboard entity in place: every text field, check box and
 * combo box writes straight into the entity through a change listener. Each listener is attached
 * before the control gets its starting value, so that first value also flows through the listener
 * and the same write rules apply to it. The constructor lays out contact, LCD and beep controls in
 * a one-column grid. It then builds two expandable sections, partitions and key functions, whose
 * cards go into expandableCardList. That list is copied into the caller's shared list and drives
 * this card's own expand-all text.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.util.StringConverter;

import static br.com.pelretra.amtremoto.GlobalObjects.getConexao;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.buildExpandAllText;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.buildExpandableCard;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCheckHorizontal;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;
import static br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara.NENHUM;
import static br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_100;
import static java.util.Arrays.asList;

/**
 * Card que exibe as configurações de um Keyboard.
 * Fornece campos para informações de contato, controles de exibição, partições e funções personalizadas.
 *
 * <p><b>Seções Principais:</b></p>
 * <ul>
 *   <li>Informações de Contato: Linhas 1-3 para exibição de contatos</li>
 *   <li>Exibição: Contraste LCD, Brilho LCD, iluminação sempre ligada</li>
 *   <li>Beeps: Trigger como sirene, beep em tempos de entrada/saída</li>
 *   <li>Partições: Colapsável, multi-seleção de partições</li>
 *   <li>Funções de Teclas: Colapsável, 10 teclas + SOS (emergência)</li>
 * </ul>
 */
public class KeyboardsCard extends BorderPane {

    /** Controller de mensagens para acesso aos nomes de partições */
    private final MensagensController messagesController;

    /** Lista de cards expansíveis para funcionalidade "Expandir Tudo" */
    private final List<ComponentesFactory.ExpandableCard> expandableCardList = new ArrayList<>();

    /**
     * Construtor principal do KeyboardsCard.
     * Cria um card completo com informações de configuração do Keyboard.
     *
     * @param entity                Entidade Keyboards a ser renderizada
     * @param keyboardsNames        Mapa com nomes dos keyboards (usado para título)
     * @param messagesController    Controller para acessar nomes de partições
     * @param expandableAllCardList Lista global de cards expansíveis para "Expandir Tudo"
     */
    public KeyboardsCard(Keyboards entity, Map<Integer, String> keyboardsNames, MensagensController messagesController, List<ComponentesFactory.ExpandableCard> expandableAllCardList) {
        // Kept as a field because the partition section's content lambda reads partition names
        // through it rather than through a constructor argument.
        this.messagesController = messagesController;

        // Container principal
        GridPane grid = new GridPane();
        // The top padding is zero because the title label above the grid already carries 10 pixels
        // of padding on every side.
        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);

        // Aplicar estilo de card
        getStyleClass().add(Estilo.FUNDO_CARD.getClasse());

        // Grid para conteúdo organizado
        GridPane gridConteudo = new GridPane();
        gridConteudo.setHgap(5);

        // ========================================
        // SEÇÃO 1: TÍTULO DO KEYBOARD
        // ========================================
        int idKeyboard = entity.getIdKeyBoard() + 1; // Índice baseado em 1 para exibição
        // The map is looked up with the 1-based number, not the raw id. For example, entity id 0
        // gives idKeyboard 1, and the title becomes "1 - " plus the name stored under key 1.
        Label lblTitulo = criarCampoLabel(idKeyboard + " - " + keyboardsNames.get(idKeyboard), TipoFonte.FONTE_SECUNDARIA);
        lblTitulo.setPadding(new Insets(10));

        // ========================================
        // SEÇÃO 2: INFORMAÇÕES DE CONTATO
        // ========================================
        // Linha 1 de contato
        Label lblContactLine1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_1"), TipoFonte.FONTE_TEXTOS);
        lblContactLine1.setMinWidth(100);
        lblContactLine1.setMaxWidth(100);
        TextField txtContactLine1 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_1_TOOLTIP"), 15, NENHUM);
        // An empty field stores an empty string rather than leaving the previous contact text in
        // the entity, so clearing the field clears the saved line.
        txtContactLine1.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty())entity.setContactLine1(newValue);
            else entity.setContactLine1("");
        });
        // Runs after the listener is registered, so loading the entity's text counts as a normal
        // edit and passes through the same empty-string rule.
        txtContactLine1.setText(entity.getContactLine1());
        txtContactLine1.setMinWidth(200);
        txtContactLine1.setMaxWidth(200);

        // Linha 2 de contato
        Label lblContactLine2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_2"), TipoFonte.FONTE_TEXTOS);
        lblContactLine2.setMinWidth(100);
        lblContactLine2.setMaxWidth(100);
        TextField txtContactLine2 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_2_TOOLTIP"), 15, NENHUM);
        txtContactLine2.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty())entity.setContactLine2(newValue);
            else entity.setContactLine2("");
        });
        txtContactLine2.setText(entity.getContactLine2());
        txtContactLine2.setMinWidth(200);
        txtContactLine2.setMaxWidth(200);

        // Linha 3 de contato
        Label lblContactLine3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_3"), TipoFonte.FONTE_TEXTOS);
        lblContactLine3.setMinWidth(100);
        lblContactLine3.setMaxWidth(100);
        TextField txtContactLine3 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTACT_LINE_3_TOOLTIP"), 15, NENHUM);
        txtContactLine3.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty())entity.setContactLine3(newValue);
            else entity.setContactLine3("");
        });
        txtContactLine3.setText(entity.getContactLine3());
        txtContactLine3.setMinWidth(200);
        txtContactLine3.setMaxWidth(200);

        // ========================================
        // SEÇÃO 3: CONTROLES DE EXIBIÇÃO (LCD)
        // ========================================
        // Contraste LCD
        Label lblContrasteLcd = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTRAST_LCD"), TipoFonte.FONTE_TEXTOS);
        lblContrasteLcd.setMaxWidth(100);
        lblContrasteLcd.setMinWidth(100);
        // Integer.parseInt in the listener below relies on the ONLY_NUMBERS_BETWEEN_0_100 mask.
        // The parse throws NumberFormatException on any text that is not an integer.
        TextField txtContrasteLcd = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_CONTRAST_LCD_TOOLTIP"), 3, ONLY_NUMBERS_BETWEEN_0_100);
        txtContrasteLcd.setMaxWidth(50);
        txtContrasteLcd.setMinWidth(50);
        txtContrasteLcd.textProperty().addListener((observable, oldValue, newValue) -> {
            // A cleared field does not leave the old number in the entity. For example, deleting
            // "80" stores 50 while the field itself stays empty.
            if(!newValue.isEmpty()) entity.setContrastLcd(Integer.parseInt(newValue));
            else entity.setContrastLcd(50);
        });
        // The int is turned into text here, and the listener parses it back. The entity therefore
        // ends with the same value unless the text is empty.
        txtContrasteLcd.setText(String.valueOf(entity.getContrastLcd()));

        // Brilho LCD
        Label lblBrilhoTeclado = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_BRILHO_LCD"), TipoFonte.FONTE_TEXTOS);
        lblBrilhoTeclado.setMaxWidth(100);
        lblBrilhoTeclado.setMinWidth(100);
        TextField txtBrilhoLcd = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_BRILHO_LCD_TOOLTIP"), 3, ONLY_NUMBERS_BETWEEN_0_100);
        txtBrilhoLcd.setMaxWidth(50);
        txtBrilhoLcd.setMinWidth(50);
        // Same fallback as contrast: an empty brightness field stores 50, otherwise the parsed
        // percentage.
        txtBrilhoLcd.textProperty().addListener((observable, oldValue, newValue) -> {
            if(!newValue.isEmpty()) entity.setBrightnessLcd(Integer.parseInt(newValue));
            else entity.setBrightnessLcd(50);
        });
        txtBrilhoLcd.setText(String.valueOf(entity.getBrightnessLcd()));

        // ========================================
        // SEÇÃO 4: CAIXAS DE SELEÇÃO DE BEEPS
        // ========================================
        // Trigger como sirene (bip na ativação)
        Label checkTriggerAsSiren = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_BIP_ON_ALARM"), ContentDisplay.LEFT);
        ((CheckBox) checkTriggerAsSiren.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setTriggerAsSiren(newValue));
        ((CheckBox) checkTriggerAsSiren.getGraphic()).setSelected(entity.isTriggerAsSiren());

        // Iluminação sempre ligada
        Label checkDisplayAlwaysOn = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_ILUMINACAO_SEMPRE_LIGADA"), ContentDisplay.LEFT);
        ((CheckBox) checkDisplayAlwaysOn.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setDisplayAlwaysOn(newValue));
        ((CheckBox) checkDisplayAlwaysOn.getGraphic()).setSelected(entity.isDisplayAlwaysOn());

        // Beep durante tempo de entrada
        Label checkXatBipOnEntryTime = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_BIP_TEMPO_ENTRADA"), ContentDisplay.LEFT);
        ((CheckBox) checkXatBipOnEntryTime.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setXatBipOnEntryTime(newValue));
        ((CheckBox) checkXatBipOnEntryTime.getGraphic()).setSelected(entity.isXatBipOnEntryTime());

        // Beep durante tempo de saída
        Label checkXatBipOnExitTime = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO_BIP_TEMPO_SAIDA"), ContentDisplay.LEFT);
        ((CheckBox) checkXatBipOnExitTime.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setXatBipOnExitTime(newValue));
        ((CheckBox) checkXatBipOnExitTime.getGraphic()).setSelected(entity.isXatBipOnExitTime());

        // ========================================
        // SEÇÃO 5: MONTAGEM DO GRID PRINCIPAL
        // ========================================
        int linha = 0;

        // Linhas de informação de contato
        grid.add(setNodesToHBox(lblContactLine1, txtContactLine1), 0, linha++);
        // The grid has a single column (0), and linha counts rows. Rows 0 to 2 hold the three
        // contact lines, each a label and field pair.
        grid.add(setNodesToHBox(lblContactLine2, txtContactLine2), 0, linha++);
        grid.add(setNodesToHBox(lblContactLine3, txtContactLine3), 0, linha++);

        // Separador visual
        linha++;

        // Controles de exibição
        grid.add(setNodesToHBox(lblContrasteLcd, txtContrasteLcd, criarCampoLabel("%")), 0, linha++);
        // The bare linha++ before this block leaves row 3 empty as a spacer. Contrast sits at row
        // 4 and brightness at row 5, each followed by a "%" label.
        grid.add(setNodesToHBox(lblBrilhoTeclado, txtBrilhoLcd, criarCampoLabel("%")), 0, linha++);

        // Separador visual
        linha++;

        // Checkboxes de funcionalidade
        grid.add(checkDisplayAlwaysOn, 0, linha++);
        // Rows 7 to 10 hold the check boxes. Always-on lighting is placed first even though it was
        // created second, so on-screen order follows these add calls, not the declaration order.
        grid.add(checkTriggerAsSiren, 0, linha++);
        grid.add(checkXatBipOnEntryTime, 0, linha++);
        grid.add(checkXatBipOnExitTime, 0, linha++);

        // Separador visual
        linha++;

        // ========================================
        // SEÇÃO 6: PARTIÇÕES E FUNÇÕES (SEÇÕES EXPANSÍVEIS)
        // ========================================
        // Seção de Partições
        VBox partitionsVBox = buildPartitionsVBox(entity);

        // Seção de Funções de Teclas
        VBox shortcutsFunctionsVbox = buildShortcutsFunctionsVBox(entity);

        // Adicionar à lista local e global para "Expandir Tudo"
        expandableAllCardList.addAll(expandableCardList);
        // Both build calls above pass expandableCardList to buildExpandableCard. That is why the
        // addAll into the shared list and this expand-all text come after them. The text gets only
        // this card's list, while the shared list collects the cards of every keyboard card built
        // with it.
        Text txtExpandAll = buildExpandAllText(expandableCardList);

        // Adicionar controles ao grid
        GridPane.setHalignment(txtExpandAll, HPos.RIGHT);
        // With the spacers at rows 3, 6 and 11, the expand-all text lands at row 12,
        // right-aligned. The partition and key-function sections follow at rows 13 and 14.
        grid.add(txtExpandAll, 0, linha++);
        grid.add(partitionsVBox, 0, linha++);
        grid.add(shortcutsFunctionsVbox, 0, linha++);

        // ========================================
        // SEÇÃO 7: MONTAGEM DO LAYOUT DO CARD
        // ========================================
        // Posicionar título e conteúdo no BorderPane
        setTop(lblTitulo);
        // The title goes in the BorderPane's top region, outside the padded grid, so it is not
        // affected by the grid's padding or gaps.
        setCenter(grid);
    }

    /**
     * Cria seção expansível de seleção de partições.
     * Cada partição tem um checkbox para vincular/desvincular a este keyboard.
     *
     * @param keyboard Entidade Keyboards para ler/salvar configurações
     * @return VBox com seção de partições
     */
    private VBox buildPartitionsVBox(Keyboards keyboard) {
        // The section is built by buildExpandableCard, which receives this card's
        // expandableCardList. Its content is given as a FlowPane factory plus a lambda that fills
        // that pane.
        VBox partitionVBox = buildExpandableCard(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PARTICOES"),
                expandableCardList,
                () -> {
                    // The two arguments are the horizontal and vertical gaps of 10 pixels between
                    // the partition entries.
                    return new FlowPane(10, 10);
                },
                flowPane -> {
                    // Obter nomes dos partições
                    Map<Integer, String> partitionsNames = messagesController.getPartitionsNames(getConexao().getCliente().getId(), getConexao().getCliente().getCentral().getQtdParticao());

                    // The partition count comes from the connected client's central. It bounds the
                    // loop and matches the count passed for the names above.
                    int partitionsCount = getConexao().getCliente().getCentral().getQtdParticao();
                    // A shared size for the check box and the name label, so each pair lines up at
                    // the same text height.
                    int fontSize = 12;

                    // Criar checkbox para cada partição
                    for(int i = 1; i <= partitionsCount; i++){
                        // The loop variable cannot be captured by the lambdas below, so this final
                        // copy carries the 1-based partition number into the listener.
                        final int index = i;
                        String name = partitionsNames.get(i);

                        // Criar checkbox e nome
                        Label checkNode = criarCheckHorizontal("", ContentDisplay.RIGHT, fontSize);
                        // Names are keyed from 1, like the loop, so partition 1 shows
                        // partitionsNames.get(1).
                        Label partition = criarCampoLabel(name);
                        partition.setFont(Font.font("system", fontSize));

                        // Tornar nome clicável para checkbox também
                        CheckBox checkBox = (CheckBox) checkNode.getGraphic();
                        // The listener is attached before setSelected, so the stored state is
                        // written back through setPartition with the same 1-based index.
                        checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> keyboard.setPartition(index, newValue));
                        checkBox.setSelected(keyboard.getPartition(index));
                        // Clicking the name flips the check box. That change fires the listener
                        // above, so a click on the label updates the entity just like a click on
                        // the box.
                        partition.setOnMouseClicked(event -> checkBox.setSelected(!checkBox.isSelected()));

                        // Define propriedades do nome
                        partition.setPrefWidth(100);
                        partition.setMinWidth(100);
                        partition.setMaxWidth(100);
                        partition.setAlignment(Pos.CENTER_LEFT);

                        // Each partition becomes its own HBox with the check box on the left and
                        // the name on the right, spaced 5 pixels apart.
                        flowPane.getChildren().add(new HBox(5, checkNode, partition));
                    }
                    flowPane.setMaxWidth(300);
                });
        return partitionVBox;
    }

    /**
     * Cria seção expansível de funções de teclas de atalho.
     * Permite configurar: Função SOS + 10 teclas numéricas customizáveis.
     *
     * @param keyboard Entidade Keyboards para ler/salvar configurações
     * @return VBox com seção de funções personalizadas
     */
    private VBox buildShortcutsFunctionsVBox(Keyboards keyboard){
        // Built through the same expandable-card helper and list as the partition section, so the
        // expand-all text controls both sections.
        VBox buildFunctionsVBox = buildExpandableCard(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_FUNCOES_TECLAS_DO_TECLADO"),
                expandableCardList,
                () -> {
                    return new FlowPane(10, 10);
                },
                flowPane -> {
                    // Capping the pane at 300 pixels makes the 300-pixel key rows wrap one per
                    // line.
                    flowPane.setMaxWidth(300);

                    // ===== FUNÇÃO SOS =====
                    Label lblShortcutSOS = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_SOS"), TipoFonte.FONTE_TEXTOS);
                    lblShortcutSOS.setMaxWidth(60);
                    lblShortcutSOS.setMinWidth(60);
                    lblShortcutSOS.setFont(Font.font("system", 12));

                    // The choices are all constants of Keyboards.ShortcutFunction, in declaration
                    // order.
                    ComboBox<Keyboards.ShortcutFunction> cbxShortcutSOS = criarCampoComboBox(FXCollections.observableArrayList(Keyboards.ShortcutFunction.values()));
                    // The converter controls the text in the closed combo's button area. A null
                    // value shows as empty text instead of a localized description.
                    cbxShortcutSOS.setConverter(new StringConverter<Keyboards.ShortcutFunction>() {
                        @Override
                        public String toString(Keyboards.ShortcutFunction function) {
                            return function == null ? "" : StringsSistema.getString(function.getDescriptionKey());
                        }
                        @Override
                        public Keyboards.ShortcutFunction fromString(String string) {
                            return null;
                        }
                    });
                    // The cell factory controls the rows of the open list, separately from the
                    // converter. Cells are reused while scrolling, so empty or null items must
                    // clear their text.
                    cbxShortcutSOS.setCellFactory(listView -> new ListCell<Keyboards.ShortcutFunction>() {
                        @Override
                        protected void updateItem(Keyboards.ShortcutFunction item, boolean empty) {
                            super.updateItem(item, empty);
                            if (empty || item == null) {
                                setText(null);
                            } else {
                                setText(StringsSistema.getString(item.getDescriptionKey()));
                            }
                        }
                    });
                    // The SOS combo uses the panic-key tooltip key, the same key each numbered key
                    // field uses in createShortcutField.
                    cbxShortcutSOS.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP")));
                    cbxShortcutSOS.valueProperty().addListener((observable, oldValue, newValue) -> {
                        // The null check keeps a cleared selection from erasing the stored SOS
                        // function, which would otherwise happen when fromValue finds no match
                        // below.
                        if(newValue != null){
                            // The entity stores the constant's getValue() result, not the enum
                            // itself. fromValue turns it back into a constant when loading.
                            keyboard.setShortcutSOS(newValue.getValue());
                        }
                    });
                    // Selecting after the listener is attached makes the loaded function write
                    // itself back. If fromValue yields null, nothing is written because of the
                    // guard above.
                    cbxShortcutSOS.getSelectionModel().select(Keyboards.ShortcutFunction.fromValue(keyboard.getShortcutSOS()));
                    cbxShortcutSOS.setMaxHeight(30);

                    // The label is fixed at 60 pixels, the same width as the numbered key labels,
                    // so the SOS row lines up with them.
                    HBox hbxSOS = new HBox(5, lblShortcutSOS, cbxShortcutSOS);
                    hbxSOS.setMaxWidth(300);
                    hbxSOS.setAlignment(Pos.CENTER_LEFT);

                    // ===== 10 TECLAS DE ATALHO =====
                    List<String> labelKeys = asList(
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_0",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_1",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_2",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_3",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_4",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_5",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_6",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_7",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_8",
                            "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_9"
                    );

                    // Adicionar SOS primeiro
                    flowPane.getChildren().add(hbxSOS);

                    // Adicionar 10 teclas de função
                    for(int i = 0; i < labelKeys.size(); i++){
                        // The index i runs from 0 to 9 and serves as both the label-key position
                        // and the shortcut slot. For example, i = 3 labels "FUNCAO_TECLA_3" and
                        // edits keyboard.getShortcut(3).
                        final String text = StringsSistema.getString(labelKeys.get(i));
                        // Each field is added after the SOS row, so SOS always appears first in
                        // the pane.
                        flowPane.getChildren().add(createShortcutField(text, i, keyboard));
                    }
                });
        return buildFunctionsVBox;
    }

    /**
     * Cria campo de configuração para uma tecla de atalho.
     * Combina label (nome da tecla) com combobox (função atribuída).
     *
     * @param labelText     Nome da tecla (0-9)
     * @param shortcutIndex Índice da tecla (0-9)
     * @param keyboard      Entidade Keyboards para salvar configuração
     * @return HBox com label + combobox da tecla
     */
    private HBox createShortcutField(String labelText, int shortcutIndex, Keyboards keyboard) {
        // Builds one key row. The combo's listener captures shortcutIndex, so each row reads and
        // writes only its own slot in the entity.
        Label label = criarCampoLabel(labelText, TipoFonte.FONTE_TEXTOS);
        label.setMinWidth(60);
        label.setMaxWidth(60);
        label.setFont(Font.font("system", 12));

        // Each row gets its own observable list of all ShortcutFunction constants, so the rows do
        // not share one items list.
        ComboBox<Keyboards.ShortcutFunction> comboBox = criarCampoComboBox(FXCollections.observableArrayList(Keyboards.ShortcutFunction.values()));
        // Same display rule as the SOS combo: the localized description, or empty text for null.
        comboBox.setConverter(new StringConverter<Keyboards.ShortcutFunction>() {

            @Override
            public String toString(Keyboards.ShortcutFunction object) {
                return object == null ? "" : StringsSistema.getString(object.getDescriptionKey());
            }
            @Override
            public Keyboards.ShortcutFunction fromString(String string) {
                return null;
            }
        });
        // The rows of the open list need their own renderer. Empty or reused cells are cleared to
        // avoid showing stale descriptions.
        comboBox.setCellFactory(listView -> new ListCell<Keyboards.ShortcutFunction>() {

            @Override
            protected void updateItem(Keyboards.ShortcutFunction item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    setText(StringsSistema.getString(item.getDescriptionKey()));
                }
            }
        });
        // Every numbered key shares the tooltip key that the SOS combo uses.
        comboBox.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP")));
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            if(newValue != null) {
                // Writes only when a function is chosen, so a null from fromValue during loading
                // leaves the stored slot unchanged.
                keyboard.setShortcut(shortcutIndex, newValue.getValue());
            }
        });
        // Loading happens after the listener is attached, so the selected function is written back
        // into the same slot.
        comboBox.getSelectionModel().select(Keyboards.ShortcutFunction.fromValue(keyboard.getShortcut(shortcutIndex)));
        comboBox.setMaxHeight(30);

        // The label width of 60 plus the 5-pixel gap keeps every key row aligned with the SOS row.
        HBox hBox = new HBox(5, label, comboBox);
        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setMaxWidth(300);
        return hBox;
    }

    /**
     * Helper para agrupar múltiplos nós em um HBox horizontal.
     *
     * @param node Nós a serem agrupados
     * @return HBox com nós organizados horizontalmente
     */
    private HBox setNodesToHBox(Node... node){
        // A 10-pixel gap between the label and its field, wider than the 5 pixels used in the
        // expandable sections.
        HBox hbox = new HBox(10);
        hbox.setAlignment(Pos.CENTER_LEFT);
        // Nodes are added in argument order, so callers list label, field, then the "%" label from
        // left to right.
        for(Node aux : node){
            hbox.getChildren().add(aux);
        }
        return hbox;
    }
}
