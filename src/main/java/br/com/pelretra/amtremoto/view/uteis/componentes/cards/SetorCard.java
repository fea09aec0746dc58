/*
 * Builds a JavaFX card for viewing and editing one panel zone (a Zona) and sending it through
 * ConfigSetorController. The constructor creates each control and attaches a listener that copies
 * every edit straight into the Zona and, while template mode is active, into the base card's
 * template tags. Only then does it seed each control from the Zona. Which controls are placed, and
 * in which grid rows, depends on the panel family and firmware reported by CentralHelper, the zone
 * number and the sensor type. The send button passes the already-updated Zona to
 * acaoBotaoEnviarAba, which saves it on a background thread behind a wait dialog and then shows a
 * success or error notification.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.enums.sensorSetting.SensibilitySetting;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Each card edits the single Zona given to its constructor and keeps it by reference. Every
 * listener writes into that same object, so no separate copy has to be gathered when the user
 * presses send.
 */
public class SetorCard extends BaseTemplateCard {
    // Widgets
    private final Label lblTitulo;
    /**
     * Zone name field. Its listener writes every text change into the Zona.
     */
    private final TextField txtNome;
    /**
     * Each check* field is a Label whose graphic is a CheckBox; the code casts getGraphic() to
     * CheckBox to read or set the selection. Replacing the factory call with a plain CheckBox
     * would therefore need every cast changed too.
     */
    private final Label checkAtiva;
    private final Label checkRapida;
    private final Label checkSilenciosa;
    private final Label checkNA;
    private final Label checkChime;
    private final Label checkInteligente;
    private final Label checkStay;
    private final Label checkTamperSf;
    private final Label checkDesabilitarTamper;
    private final Label checkDesabilitarTamperDigital;
    /**
     * The eight PGM block checks are built for every panel but are added to the grid only when
     * CentralHelper.is4010() is true.
     */
    private final Label checkBlocoPgm1;
    private final Label checkBlocoPgm2;
    private final Label checkBlocoPgm3;
    private final Label checkBlocoPgm4;
    private final Label checkBlocoPgm5;
    private final Label checkBlocoPgm6;
    private final Label checkBlocoPgm7;
    private final Label checkBlocoPgm8;
    private final Label checkPortaAberta;
    /**
     * Each combo's listener stores the position of the chosen item in its option list (indexOf),
     * not the item text. The option lists must therefore stay in the order the stored indices
     * expect.
     */
    private final ComboBox comboTipo;
    private final ComboBox comboParticao;
    private final ComboBox comboLed;
    private final ComboBox comboModoOperacao;

    /**
     * Font for the warning text placed under motion-detector zones on is8000orProOrLite panels.
     */
    private final Font WARNING_FONT = Font.font("system", 12);


    // Variaveis gerais
    protected HBox paneBotoes;
    /**
     * Stays null unless the panel was connected and template mode was off when the card was built.
     */
    protected Button btnEnviar;

    // Variaveis de controle
    private final Zona entity;
    /**
     * Start time in nanoseconds of the latest send and the elapsed seconds computed from it. Both
     * are static, so every SetorCard instance shares them and the most recent send overwrites
     * them.
     */
    private static long t0 = 0;
    private static long t1 = 0;

    /**
     * Used only by acaoBotaoEnviarAba, to save the edited Zona.
     */
    private final ConfigSetorController controller;

    /**
     * The zone id is passed to the base card as well, together with the template tag map and flag.
     * The template flag is read two ways in this constructor: layout choices use the
     * isTemplateModeActivated parameter once, at build time. Listeners call
     * isTemplateModeActivated() each time they fire.
     */
    public SetorCard(Zona entity, ConfigSetorController controller, Map<Integer, Map<String, Object>> cardTemplateTagsMap, boolean isTemplateModeActivated) {
        super(cardTemplateTagsMap, entity.getIdZona(), isTemplateModeActivated);
        this.entity = entity;
        this.controller = controller;

        // Container do corpo
        GridPane gridPrincipal = new GridPane();
        // The body grid uses 5-pixel gaps between cells and a 10-pixel inner padding on every
        // side.
        gridPrincipal.setPadding(new Insets(10, 10, 10, 10));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        ColumnConstraints colunaUm = new ColumnConstraints();
        // Column 0 holds labels and left-hand checks; column 1 holds input controls and right-hand
        // checks. Both columns grow with the card.
        colunaUm.setPercentWidth(55);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(60);
        colunaDois.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaUm, colunaDois);

        // Container do topo
        GridPane gridAcao = new GridPane();
        // Top area of the card. Nothing is added to it here; it is only installed with setTop at
        // the end of the constructor.
        gridAcao.setPadding(new Insets(0, 0, 0, 0));

        ColumnConstraints colunaUmAcao = new ColumnConstraints();
        colunaUmAcao.setPercentWidth(100);
        colunaUmAcao.setHgrow(Priority.ALWAYS);

        gridAcao.getColumnConstraints().addAll(colunaUmAcao);

        // Layout do container principal
        GridPane gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(0, 0, 0, 0));
        gridConteudo.setHgap(5);

        // The title starts with the localized zone label followed by the zone id; for example,
        // zone 7 gives the localized text followed by " 7".
        String baseName = StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + entity.getIdZona();

        // O tipo de sensor entra no titulo fora do modo template
        String sectorTitle = baseName;
        // The sensor type's localized description is appended only outside template mode. It is
        // added for every is8000orProOrLite panel, and for the is1000SmartOr2018ESmart family only
        // from zone 25 upward. For example, zone 24 on that family keeps the plain title, while
        // zone 25 gets " - " plus the sensor description.
        if((CentralHelper.is8000orProOrLite() || (CentralHelper.is1000SmartOr2018ESmart() && entity.getIdZona() >= 25)) && !isTemplateModeActivated()) {
            sectorTitle += " - " + StringsSistema.getString(entity.getSensorType().getDescription());
        }

        // The title is later made to span all grid columns with setColumnSpan(Integer.MAX_VALUE).
        lblTitulo = ComponentesFactory.criarCampoLabel(
                sectorTitle,
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );

        ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETORES_ATIVA"));

        Label lblDescricaoNome = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));

        // Campos
        // Monitorando mudanção na descrição do setor
        txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SETOR_NOME_TOOLTIP"), 14);
        // The prompt shows the field's label text while the field is empty.
        txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_SETOR_NOME"));
        // Input passes through ComponentesFactory.noAccentsTextFormatter before it reaches the
        // text property. The name listener therefore receives text after that filter.
        txtNome.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        // The listener is attached before setText below, so loading the stored name goes through
        // the same path as a user edit.
        txtNome.textProperty().addListener((observable, oldValue, newValue) -> {
            entity.setNome(newValue);

            if(isTemplateModeActivated()) {
                // In template mode the new name is also recorded under the tag key "NAME", the
                // same key given to the wrapper built below.
                updateTagsTemplate(newValue, "NAME");
            }
        });

        // A null or empty stored name shows as an empty field.
        String name = entity.getNome() != null && !entity.getNome().isEmpty() ? entity.getNome() : "";

        txtNome.setText(name);

        // Wrapper shown instead of the bare field in template mode. It receives the initial value
        // and the tag key that the listener above uses.
        HBox hbSectorName = buildTemplateCheckboxComponent(name, "NAME", txtNome);

        // Monitorando mudança do check ativo
        checkAtiva = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_ATIVO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtiva.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setAtiva(newValue);

            // Every check follows the same order: create it, attach a listener that writes the
            // Zona and, in template mode, the tag, then seed the selection from the Zona. Because
            // seeding happens after the listener is attached, a stored true fires the listener
            // once and writes the same value back.
            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "ACTIVE");
            }
        });
        ((CheckBox) checkAtiva.getGraphic()).setSelected(entity.isAtiva());

        // The wrapper takes the value read from the Zona at this point, not the checkbox state.
        // Both are equal here only because the selection was seeded on the line above.
        HBox hbActive = buildTemplateCheckboxComponent(entity.isAtiva(), "ACTIVE", checkAtiva);

        // Monitorando mudança na combo box tipo
        Label lblDescricaoTipo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_TIPO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Options are indexed by position, and that position is the type number stored in the
        // Zona: 0 is common through 6 fire.
        List<String> opcoesTipo = new ArrayList<>();
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_COMUM")); // 0
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_TEMPORIZADA")); // 1
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_SEGUIDORA")); // 2
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_24_HORAS")); // 3
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_PANICO")); // 4
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_EMERGENCIA_MEDICA")); // 5
        opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_INCENDIO")); // 6

        // Indices 7 and 8 exist only for is4010 or the is1000SmartOr2018ESmart family. On other
        // panels a stored type of 7 or 8 has no matching option to select.
        if (CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart()) {
            opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_DISPARO_CERCA")); // 7
            opcoesTipo.add(StringsSistema.getString("AMT_REMOTO_SETORES_TIPO_TOQUE_PORTEIRO")); // 8
        }

        comboTipo = ComponentesFactory.criarCampoComboBox(opcoesTipo);
        comboTipo.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_TIPO_TOOLTIP")));
        // Converts the chosen text back to its list position. For example, choosing the panic
        // option stores 4.
        comboTipo.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                // Atualizando o objeto
                entity.setTipo(opcoesTipo.indexOf(newValue));

                if(isTemplateModeActivated()) {
                    updateTagsTemplate(opcoesTipo.indexOf(newValue), "TYPE");
                }
            }
        });
        // Selecting by the stored type fires the listener above, which writes the same index back
        // into the Zona.
        comboTipo.getSelectionModel().select(entity.getTipo());

        // The wrapper gets the type read from the Zona at this point. The reset of inactive zones
        // to type 0, further down, happens after this wrapper is built.
        HBox hbType = buildTemplateCheckboxComponent(entity.getTipo(), "TYPE", comboTipo);

        // Monitorando mudança na combo box partição
        Label lblDescricaoParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Index 0 is always the "no partition" option, so partition numbers stored in the Zona
        // start at 1 for the first real partition.
        List<String> opcoesParticao = new ArrayList<>();
        opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_NENHUMA"));
        // For panels reporting up to 4 partitions, letters are used: A and B always, and C and D
        // only when exactly 4 partitions are reported. For example, a count of 2 or 3 gives three
        // options (none, A, B); a count of 4 gives five.
        if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() <= 4) {
            opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_A"));
            opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_B"));
            if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() == 4) {
                opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_C"));
                opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_D"));
            }
        } else {
            // Above 4 partitions, options are numbered instead. For example, a count of 8 gives
            // "none" plus eight numbered entries, indices 0 to 8.
            for (int i = 1; i <= GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(); i++) {
                opcoesParticao.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + i);
            }
        }

        comboParticao = ComponentesFactory.criarCampoComboBox(opcoesParticao);
        comboParticao.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO")));
        comboParticao.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                // Atualizando o objeto
                entity.setParticao(opcoesParticao.indexOf(newValue));

                if(isTemplateModeActivated()) {
                    updateTagsTemplate(opcoesParticao.indexOf(newValue), "PARTITION");
                }
            }
        });
        // As with the type combo, selecting the stored index fires the listener, which writes the
        // index back unchanged.
        comboParticao.getSelectionModel().select(entity.getParticao());

        HBox hbPartition = buildTemplateCheckboxComponent(entity.getParticao(), "PARTITION", comboParticao);

        // ---------------------------------------------------------------------------------------------------
        // Preenchendo as linhas do grid
        // ---------------------------------------------------------------------------------------------------
        int linha = 0;

        // Primeira linha do grid
        gridPrincipal.add(lblTitulo, 0, linha++);

        // Grid rows are assigned by the counter linha. A post-increment after an add closes the
        // row, so the next add starts a new one. Here row 0 holds the title and row 1 the active
        // check.
        gridPrincipal.add(isTemplateModeActivated ? hbActive : checkAtiva, 0, linha++);

        // Campo de nome do setor
        gridPrincipal.add(lblDescricaoNome, 0, linha);
        // In template mode each grid cell holds the wrapper HBox in place of the bare control.
        gridPrincipal.add(isTemplateModeActivated ? hbSectorName : txtNome, 1, linha++);

        // Campo de tipo de setor
        gridPrincipal.add(lblDescricaoTipo, 0, linha);
        gridPrincipal.add(isTemplateModeActivated ? hbType : comboTipo, 1, linha++);

        // Campo partição
        if (!CentralHelper.is1000Smart()) {
            // The partition row is skipped on is1000Smart panels, so the rows that follow move up
            // by one.
            gridPrincipal.add(lblDescricaoParticao, 0, linha);
            gridPrincipal.add(isTemplateModeActivated ? hbPartition : comboParticao, 1, linha++);
        }

        // The remaining zone checks are all created here, whatever the panel. The branches below
        // decide which of them are actually added to the grid.
        checkRapida = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_RAPIDA"), ContentDisplay.LEFT);
        ((CheckBox) checkRapida.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setRapida(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "QUICKLY");
            }
        });
        ((CheckBox) checkRapida.getGraphic()).setSelected(entity.isRapida());

        HBox hbFast = buildTemplateCheckboxComponent(entity.isRapida(), "QUICKLY", checkRapida);

        checkSilenciosa = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_SILENCIOSA"), ContentDisplay.LEFT);
        ((CheckBox) checkSilenciosa.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setSilenciosa(newValue);

            if(isTemplateModeActivated()) {
                // The tag key string here must match the one passed to the wrapper on the next
                // built line. Each pair in this constructor repeats the key literally.
                updateTagsTemplate(newValue, "SILIENT");
            }
        });
        ((CheckBox) checkSilenciosa.getGraphic()).setSelected(entity.isSilenciosa());

        HBox hbSilent = buildTemplateCheckboxComponent(entity.isSilenciosa(), "SILIENT", checkSilenciosa);

        checkNA = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_NA"), ContentDisplay.LEFT);
        ((CheckBox) checkNA.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setNa(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "NA");
            }
        });
        ((CheckBox) checkNA.getGraphic()).setSelected(entity.isNa());

        HBox hbNa = buildTemplateCheckboxComponent(entity.isNa(), "NA", checkNA);

        checkChime = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_CHIME"), ContentDisplay.LEFT);
        ((CheckBox) checkChime.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setChime(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "CHIME");
            }
        });
        ((CheckBox) checkChime.getGraphic()).setSelected(entity.isChime());

        HBox hbChime = buildTemplateCheckboxComponent(entity.isChime(), "CHIME", checkChime);

        checkInteligente = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_INTELIGENTE"), ContentDisplay.LEFT);
        ((CheckBox) checkInteligente.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setInteligente(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "SMART");
            }
        });
        ((CheckBox) checkInteligente.getGraphic()).setSelected(entity.isInteligente());

        HBox hbSmart = buildTemplateCheckboxComponent(entity.isInteligente(), "SMART", checkInteligente);

        checkStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setStay(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "STAY");
            }
        });
        ((CheckBox) checkStay.getGraphic()).setSelected(entity.isStay());

        HBox hbStay = buildTemplateCheckboxComponent(entity.isStay(), "STAY", checkStay);

        checkTamperSf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_TAMPER_SF"), ContentDisplay.LEFT);
        checkTamperSf.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_TAMPER_SF")));
        ((CheckBox) checkTamperSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setTamperSf(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "TAMPER_SF");
            }
        });
        ((CheckBox) checkTamperSf.getGraphic()).setSelected(entity.isTamperSf());

        HBox hbTamperSF = buildTemplateCheckboxComponent(entity.isTamperSf(), "TAMPER_SF", checkTamperSf);

        checkDesabilitarTamper = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_DESABILITAR_TAMPER"), ContentDisplay.LEFT);
        checkDesabilitarTamper.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_DESABILITAR_TAMPER")));
        ((CheckBox) checkDesabilitarTamper.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setDesabilitarTamper(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "DISABLE_TAMPER");
            }
        });
        ((CheckBox) checkDesabilitarTamper.getGraphic()).setSelected(entity.isDesabilitarTamper());

        HBox hbDisableTamper = buildTemplateCheckboxComponent(entity.isDesabilitarTamper(), "DISABLE_TAMPER", checkDesabilitarTamper);

        String disableDigitalTamper = StringsSistema.getString("AMT_REMOTO_SETOR_DESABILITAR_TAMPER_DIGITAL");
        // Motion detectors get " *" on this label and tooltip. It pairs with the warning text
        // added at the bottom of the grid for the same sensor type outside template mode.
        if(entity.getSensorType() == Zona.SensorModel.MOTION_DETECTOR) {
            disableDigitalTamper += " *";
        }

        checkDesabilitarTamperDigital = ComponentesFactory.criarCheckHorizontal(disableDigitalTamper, ContentDisplay.LEFT);
        checkDesabilitarTamperDigital.setTooltip(ComponentesFactory.criarToolTip(disableDigitalTamper));
        ((CheckBox) checkDesabilitarTamperDigital.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setDesabilitarTamperDigital(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "DISABLE_TAMPER_DIGITAL");
            }
        });
        ((CheckBox) checkDesabilitarTamperDigital.getGraphic()).setSelected(entity.isDesabilitarTamperDigital());

        HBox hbDisableDigitalTamper = buildTemplateCheckboxComponent(entity.isDesabilitarTamperDigital(), "DISABLE_TAMPER_DIGITAL", checkDesabilitarTamperDigital);

        checkPortaAberta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_PORTA_ABERTA"), ContentDisplay.LEFT);
        ((CheckBox) checkPortaAberta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setPortaAberta(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "OPEN_DOOR");
            }
        });
        ((CheckBox) checkPortaAberta.getGraphic()).setSelected(entity.isPortaAberta());

        HBox hbOpenDoor = buildTemplateCheckboxComponent(entity.isPortaAberta(), "OPEN_DOOR", checkPortaAberta);

        // Se for a AMT-8000, comportamento diferente
        if (!CentralHelper.is8000orProOrLite()) {
            // ***********************************************
            // Segunda linha do grid
            if (CentralHelper.is4010()) {
                // On is4010 panels the checks fill two columns in fixed pairs: quick/silent, then
                // NA/chime, then smart in column 0.
                gridPrincipal.add(isTemplateModeActivated ? hbFast : checkRapida, 0, linha);
                gridPrincipal.add(isTemplateModeActivated ? hbSilent : checkSilenciosa, 1, linha++);
                // Terceira linha do grid
                gridPrincipal.add(isTemplateModeActivated ? hbNa : checkNA, 0, linha);
                gridPrincipal.add(isTemplateModeActivated ? hbChime : checkChime, 1, linha++);

                // Quarta linha do grid
                gridPrincipal.add(isTemplateModeActivated ? hbSmart : checkInteligente, 0, linha);

                // Opções 4010 (panel version >= 500)
                if(CentralHelper.getPanelVersion() >= 500) {
                    // Firmware 500 or later adds stay next to smart and closes that row. Only
                    // zones above 16 then also get the tamper soft-fuse check on its own row.
                    gridPrincipal.add(isTemplateModeActivated ? hbStay : checkStay, 1, linha++);

                    if(entity.getIdZona() > 16) {
                        gridPrincipal.add(isTemplateModeActivated ? hbTamperSF : checkTamperSf, 0, linha++);
                    }
                }

                // This increment closes the smart row when firmware is below 500. For example,
                // with rows 0–4 used, firmware 400 puts smart at row 7 and moves linha from 7 to
                // 8.
                linha++;
            }

            // The is1000SmartOr2018ESmart layout depends on the zone number. For zone 10:
            // silent/stay, then chime with quick beside it, then NA/smart, then open door. For
            // zone 30: silent/stay, then chime with tamper soft-fuse beside it, then open door.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                // Segunda linha do grid
                gridPrincipal.add(isTemplateModeActivated ? hbSilent : checkSilenciosa, 0, linha);
                gridPrincipal.add(isTemplateModeActivated ? hbStay : checkStay, 1, linha++);

                // Terceira linha do grid
                gridPrincipal.add(isTemplateModeActivated ? hbChime : checkChime, 0, linha);
                // Tamper Soft Fuse
                // Somente para setores acima de 24
                if (entity.getIdZona() > 24 && CentralHelper.is1000SmartOr2018ESmart()) {
                    // Câmera IP não exibe o tamper soft fuse
                    if (entity.getSensorType() == Zona.SensorModel.IP_CAMERA && !isTemplateModeActivated) {
                        // Outside template mode, IP-camera zones above 24 show no tamper
                        // soft-fuse. The counter still advances, which closes the chime row with
                        // its right cell empty.
                        linha++;
                    } else {
                        gridPrincipal.add(isTemplateModeActivated ? hbTamperSF : checkTamperSf, 1, linha++);
                    }
                }

                // Apenas para setores até 24
                if (entity.getIdZona() <= 24) {
                    // Quarta linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbFast : checkRapida, 1, linha++);

                    // Quinta linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbNa : checkNA, 0, linha);
                    // Quick, NA and smart are offered only for zones up to 24. Quick takes the
                    // right cell of the chime row, which the zone-above-24 branch leaves open in
                    // this case.
                    gridPrincipal.add(isTemplateModeActivated ? hbSmart : checkInteligente, 1, linha++);
                }

                // Sexta linha do grid
                gridPrincipal.add(isTemplateModeActivated ? hbOpenDoor : checkPortaAberta, 0, linha++);
            }

            // Fallback for panels that are neither is4010 nor the is1000SmartOr2018ESmart family.
            // Zones up to 24 get quick, silent, NA, chime and smart; higher zones get only silent
            // and chime.
            if (!CentralHelper.is4010() &&
                    !CentralHelper.is1000SmartOr2018ESmart()) {
                // Apenas para setores até 24
                if (entity.getIdZona() <= 24) {
                    // Segunda linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbFast : checkRapida, 0, linha);
                    gridPrincipal.add(isTemplateModeActivated ? hbSilent : checkSilenciosa, 1, linha++);

                    // Terceira linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbNa : checkNA, 0, linha);
                    gridPrincipal.add(isTemplateModeActivated ? hbChime : checkChime, 1, linha++);

                    // Quarta linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbSmart : checkInteligente, 0, linha++);
                } else {
                    // Segunda linha do grid
                    gridPrincipal.add(isTemplateModeActivated ? hbSilent : checkSilenciosa, 0, linha);
                    gridPrincipal.add(isTemplateModeActivated ? hbChime : checkChime, 1, linha++);
                }
            }
        } else {
            // On is8000orProOrLite panels the checks to show are first collected in order. They
            // are then split into two vertical boxes, so the layout never leaves gaps when sensor
            // type or firmware drops an item.
            List<Node> nodesList = new ArrayList<>();
            VBox leftVbox = new VBox();
            VBox rightVbox = new VBox();
            leftVbox.setSpacing(5);
            rightVbox.setSpacing(5);

            // Silent and stay are always listed, so every zone on these panels has at least one
            // item in each column.
            nodesList.add(isTemplateModeActivated ? hbSilent : checkSilenciosa);

            nodesList.add(isTemplateModeActivated ? hbStay : checkStay);

            // AMT 8000
            // Interativo x porta
            if (entity.getSensorType() == Zona.SensorModel.DOOR_SENSOR ||
                    entity.getSensorType() == Zona.SensorModel.NO_SENSOR ||
                    entity.getSensorType() == Zona.SensorModel.XAS_8000_G2 ||
                    isTemplateModeActivated) {
                // NA appears only for door sensors, zones without a sensor, XAS_8000_G2 sensors,
                // or in template mode, where every optional item is listed.
                nodesList.add(isTemplateModeActivated ? hbNa : checkNA);
            }

            // Desabilitar checagem de tamper
            // Camera Ip não suporta
            if ((entity.getSensorType() != Zona.SensorModel.IP_CAMERA &&
                    (!CentralHelper.is8000() || (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 198))) ||
                    entity.getSensorType() == Zona.SensorModel.NO_SENSOR ||
                    isTemplateModeActivated) {
                // Tamper checking can be disabled for any sensor except an IP camera. When
                // is8000() is true, this also needs firmware 198 or later. Zones without a sensor
                // and template mode always get the check.
                nodesList.add(isTemplateModeActivated ? hbDisableTamper : checkDesabilitarTamper);
            }

            // Desabilitar checagem de tamper digital
            // Disponivel apenas para sensor MOTION, IVP-8000 LD e EX ou sem sensor
            if (((entity.getSensorType() == Zona.SensorModel.MOTION_DETECTOR ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_LD ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_EX ||
                    entity.getSensorType() == Zona.SensorModel.NO_SENSOR) &&
                    (!CentralHelper.is8000() || (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 200))) ||
                    isTemplateModeActivated) {
                // Disabling digital tamper is limited to MOTION_DETECTOR, IVP_8000_LD, IVP_8000_EX
                // or no sensor. On is8000() panels it also needs firmware 200 or later.
                nodesList.add(isTemplateModeActivated ? hbDisableDigitalTamper : checkDesabilitarTamperDigital);
            }

            // Porta aberta
            if ((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() >= 304 || isTemplateModeActivated) {
                // && binds tighter than ||, so this reads: (is8000Lite or is8000Pro) with firmware
                // 304 or later, or template mode.
                nodesList.add(isTemplateModeActivated ? hbOpenDoor : checkPortaAberta);
            }

            // Distribui os itens alternando entre as colunas esquerda e direita
            for (int i = 1; i <= nodesList.size(); i++) {
                // The loop counts from 1, so odd positions go left and even positions go right.
                // For example, five items put the 1st, 3rd and 5th on the left and the 2nd and 4th
                // on the right.
                Node node = nodesList.get(i - 1);

                if(i % 2 == 0) {
                    rightVbox.getChildren().add(node);
                } else {
                    leftVbox.getChildren().add(node);
                }
            }

            // Both boxes share a single grid row, however many items each one holds.
            gridPrincipal.add(leftVbox, 0, linha);
            gridPrincipal.add(rightVbox, 1, linha++);
        }

        // ------------------------------------------------
        // Blocos de saídas PGM
        // ------------------------------------------------
        Label lblDescricaoBlocoPgm = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_TITULO"));
        // The sensitivity, operation-mode and LED labels are created for every panel but are
        // placed only in the is8000orProOrLite section below.
        Label lblDescricaoSensibilidade = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_SENSIBILIDADE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescricaoModoOperacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_MODO_OPERACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoModoOperacao.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_MODO_OPERACAO")));

        // Option positions are the stored operation-mode values, and their meaning depends on the
        // list chosen below. Index 1 means economic in the first list but continuous in the
        // second.
        List<String> opcoesModoOperacao = new ArrayList<>();

        // Modo operação
        //  Opções diferentes para sensor de movimento nas versões mais novas da 8000, 8000 Lite e 8000 Pro
        if(((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 203) ||
                (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 120) ||
                (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 120))
                && entity.isMotionSensor()) {
            // Motion sensors on is8000 firmware 203 or later, or on is8000Lite or is8000Pro
            // firmware 120 or later, get ultra-economic (0) and economic (1). Unlike the
            // sensitivity list, this choice ignores template mode.
            opcoesModoOperacao.add(StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ULTRA_ECONOMICO"));
            opcoesModoOperacao.add(StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ECONOMICO"));
        } else {
            // Every other case gets economic (0) and continuous (1).
            opcoesModoOperacao.add(StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ECONOMICO"));
            opcoesModoOperacao.add(StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_CONTINUO"));
        }

        List<SensibilitySetting> sensibilitySettingOptions;
        // Same firmware and motion-sensor test as for operation mode, but here template mode
        // always falls back to the four generic options.
        if(((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 203) ||
                (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 120) ||
                (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 120))
                && entity.isMotionSensor()
                && !isTemplateModeActivated) {
            sensibilitySettingOptions = Arrays.asList(SensibilitySetting.IVP_OPTION_1, SensibilitySetting.IVP_OPTION_2, SensibilitySetting.IVP_OPTION_3);
        } else {
            sensibilitySettingOptions = Arrays.asList(SensibilitySetting.OPTION_0, SensibilitySetting.OPTION_1, SensibilitySetting.OPTION_2, SensibilitySetting.OPTION_3);
        }

        // This combo holds SensibilitySetting values directly. What gets stored is each value's
        // getIndex(), not its position in the list.
        ComboBox<SensibilitySetting> comboSensibility = ComponentesFactory.criarCampoComboBox(sensibilitySettingOptions);
        comboSensibility.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_SENSIBILIDADE_TOOLTIP")));
        comboSensibility.valueProperty().addListener((observable, oldValue, newValue) -> {
            // The null guard skips a cleared selection, so the Zona keeps its previous
            // sensitivity.
            if (newValue != null) {
                // Atualizando o objeto
                entity.setSensibilidade(newValue.getIndex());

                if(isTemplateModeActivated()) {
                    updateTagsTemplate(newValue.getIndex(), "SENSIBILITY");
                }
            }
        });

        // Converts the stored sensitivity back to a setting, with the motion-sensor flag passed so
        // the matching option set can be chosen.
        SensibilitySetting selected = SensibilitySetting.fromIndex(entity.getSensibilidade(), entity.isMotionSensor());
        // If no setting matches, the template wrapper is built with OPTION_2's index as its
        // default. When a match exists, the index comes from that match.
        int index = SensibilitySetting.OPTION_2.getIndex();
        if(selected != null) {
            comboSensibility.getSelectionModel().select(selected);
            index = selected.getIndex();
        }

        comboSensibility.getSelectionModel().select(selected);

        HBox hbSensibility = buildTemplateCheckboxComponent(index, "SENSIBILITY", comboSensibility);

        comboModoOperacao = ComponentesFactory.criarCampoComboBox(opcoesModoOperacao);
        comboModoOperacao.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_MODO_OPERACAO_TOOLTIP")));
        // Like the other combos, this listener writes the option's position into the Zona and, in
        // template mode, into the "OPERATION_MODE" tag.
        comboModoOperacao.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setModoOperacao(opcoesModoOperacao.indexOf(newValue));

            if(isTemplateModeActivated()) {
                updateTagsTemplate(opcoesModoOperacao.indexOf(newValue), "OPERATION_MODE");
            }
        });
        // The stored mode is used as a list position, so its meaning follows whichever option list
        // was built above.
        comboModoOperacao.getSelectionModel().select(entity.getModoOperacao());

        HBox hbOperationMode = buildTemplateCheckboxComponent(entity.getModoOperacao(), "OPERATION_MODE", comboModoOperacao);

        Label lblDescricaoLed = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_LED"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Two LED options: off at index 0 and on-when-triggered at index 1. The chosen index is
        // the value written into the Zona.
        List<String> opcoesLed = new ArrayList<>();
        opcoesLed.add(StringsSistema.getString("AMT_REMOTO_SETORES_LED_OPCAO_DESLIGADO"));
        opcoesLed.add(StringsSistema.getString("AMT_REMOTO_SETORES_LED_OPCAO_LIGADO_DISPARO"));

        comboLed = ComponentesFactory.criarCampoComboBox(opcoesLed);
        comboLed.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_LED_TOOLTIP")));
        comboLed.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setLed(opcoesLed.indexOf(newValue));

            if(isTemplateModeActivated()) {
                updateTagsTemplate(opcoesLed.indexOf(newValue), "LED");
            }
        });
        comboLed.getSelectionModel().select(entity.getLed());

        HBox hbLed = buildTemplateCheckboxComponent(entity.getLed(), "LED", comboLed);

        // Tipo setor
        // Na 8000 um setor inativo volta para o tipo 0
        if(CentralHelper.is8000orProOrLite() && !entity.isAtiva()) {
            // An inactive zone on is8000orProOrLite panels is forced back to type 0. Selecting it
            // in the combo fires the listener, which writes the Zona and the template tag when the
            // combo was on another type.
            comboTipo.getSelectionModel().select(0);
            // Written again directly because, when the combo already shows type 0, select raises
            // no change event and the listener would not run.
            entity.setTipo(0);
        }

        // PGM Block
        String pgmBlockFormat = "BLOCK_PGM_%d";

        // The PGM block checks follow the same create, listen, seed order as the zone checks.
        // Their tag keys are built from pgmBlockFormat; for example, block 3 gives "BLOCK_PGM_3".
        checkBlocoPgm1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_1"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm1(newValue);

            if(isTemplateModeActivated()) {
                // String.format is evaluated when the event fires, producing the same key that was
                // passed to the wrapper for this block.
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 1));
            }
        });
        ((CheckBox) checkBlocoPgm1.getGraphic()).setSelected(entity.isBlocoPgm1());

        // Each block's wrapper takes the value read from the Zona right after the selection was
        // seeded.
        HBox hbPgmBlock1 = buildTemplateCheckboxComponent(entity.isBlocoPgm1(), String.format(pgmBlockFormat, 1), checkBlocoPgm1);

        checkBlocoPgm2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_2"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm2(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 2));
            }
        });
        ((CheckBox) checkBlocoPgm2.getGraphic()).setSelected(entity.isBlocoPgm2());

        HBox hbPgmBlock2 = buildTemplateCheckboxComponent(entity.isBlocoPgm2(), String.format(pgmBlockFormat, 2), checkBlocoPgm2);

        checkBlocoPgm3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_3"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm3(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 3));
            }
        });
        ((CheckBox) checkBlocoPgm3.getGraphic()).setSelected(entity.isBlocoPgm3());

        HBox hbPgmBlock3 = buildTemplateCheckboxComponent(entity.isBlocoPgm3(), String.format(pgmBlockFormat, 3), checkBlocoPgm3);

        checkBlocoPgm4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_4"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm4(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 4));
            }
        });
        ((CheckBox) checkBlocoPgm4.getGraphic()).setSelected(entity.isBlocoPgm4());

        HBox hbPgmBlock4 = buildTemplateCheckboxComponent(entity.isBlocoPgm4(), String.format(pgmBlockFormat, 4), checkBlocoPgm4);

        checkBlocoPgm5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_5"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm5(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 5));
            }
        });
        ((CheckBox) checkBlocoPgm5.getGraphic()).setSelected(entity.isBlocoPgm5());

        HBox hbPgmBlock5 = buildTemplateCheckboxComponent(entity.isBlocoPgm5(), String.format(pgmBlockFormat, 5), checkBlocoPgm5);

        checkBlocoPgm6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_6"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm6(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 6));
            }
        });
        ((CheckBox) checkBlocoPgm6.getGraphic()).setSelected(entity.isBlocoPgm6());

        HBox hbPgmBlock6 = buildTemplateCheckboxComponent(entity.isBlocoPgm6(), String.format(pgmBlockFormat, 6), checkBlocoPgm6);

        checkBlocoPgm7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_7"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm7(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 7));
            }
        });
        ((CheckBox) checkBlocoPgm7.getGraphic()).setSelected(entity.isBlocoPgm7());

        HBox hbPgmBlock7 = buildTemplateCheckboxComponent(entity.isBlocoPgm7(), String.format(pgmBlockFormat, 7), checkBlocoPgm7);

        checkBlocoPgm8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SETOR_BLOCO_PGM_8"), ContentDisplay.LEFT);
        ((CheckBox) checkBlocoPgm8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Atualizando o objeto
            entity.setBlocoPgm8(newValue);

            if(isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(pgmBlockFormat, 8));
            }
        });
        ((CheckBox) checkBlocoPgm8.getGraphic()).setSelected(entity.isBlocoPgm8());

        HBox hbPgmBlock8 = buildTemplateCheckboxComponent(entity.isBlocoPgm8(), String.format(pgmBlockFormat, 8), checkBlocoPgm8);

        // Bloco PGM
        if (CentralHelper.is4010()) {
            // On is4010 panels the PGM title takes a row of its own, then the eight blocks follow
            // in four rows of two: odd blocks on the left, even blocks on the right.
            gridPrincipal.add(lblDescricaoBlocoPgm, 0, linha++);

            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock1 : checkBlocoPgm1, 0, linha);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock2 : checkBlocoPgm2, 1, linha++);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock3 : checkBlocoPgm3, 0, linha);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock4 : checkBlocoPgm4, 1, linha++);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock5 : checkBlocoPgm5, 0, linha);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock6 : checkBlocoPgm6, 1, linha++);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock7 : checkBlocoPgm7, 0, linha);
            gridPrincipal.add(isTemplateModeActivated ? hbPgmBlock8 : checkBlocoPgm8, 1, linha++);
        } else if (CentralHelper.is8000orProOrLite()) {
            // Sensitivity is shown only for the listed motion-type sensors, XAS_8000_G2 and zones
            // without a sensor. Template mode always shows it.
            if (entity.getSensorType() == Zona.SensorModel.MOTION_DETECTOR ||
                    entity.getSensorType() == Zona.SensorModel.CAMERA_MOTION_DETECTOR ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_LD ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_MW_PET ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_EX ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_CEILING ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_PET_DP || 
                    entity.getSensorType() == Zona.SensorModel.XAS_8000_G2 ||
                    entity.getSensorType() == Zona.SensorModel.NO_SENSOR ||
                    isTemplateModeActivated) {
                // Sensibilidade
                gridPrincipal.add(lblDescricaoSensibilidade, 0, linha);
                // Each optional row in this section closes itself with linha++, so a skipped row
                // leaves no gap.
                gridPrincipal.add(isTemplateModeActivated ? hbSensibility : comboSensibility, 1, linha++);
            }

            // Led
            // Barreira, câmera IP e DFS-8000 não exibem esta opção
            if ((entity.getSensorType() != Zona.SensorModel.BARRIER_DETECTOR &&
                    entity.getSensorType() != Zona.SensorModel.IP_CAMERA &&
                    entity.getSensorType() != Zona.SensorModel.DFS_8000) || isTemplateModeActivated) {
                // LED is hidden for barrier detectors, IP cameras and DFS_8000, except in template
                // mode.
                gridPrincipal.add(lblDescricaoLed, 0, linha);
                gridPrincipal.add(isTemplateModeActivated ? hbLed : comboLed, 1, linha++);
            }

            // Modo operação
            // Sensores de movimento, XAS-8000 G2, sem sensor ou porta com firmware compatível
            if (entity.getSensorType() == Zona.SensorModel.MOTION_DETECTOR ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_LD ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_MW_PET ||
                    entity.getSensorType() == Zona.SensorModel.CAMERA_MOTION_DETECTOR ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_EX ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_CEILING ||
                    entity.getSensorType() == Zona.SensorModel.IVP_8000_PET_DP ||
                    entity.getSensorType() == Zona.SensorModel.XAS_8000_G2 ||
                    (entity.getSensorType() == Zona.SensorModel.DOOR_SENSOR &&
                            (entity.getSensorFirmwareVersion()[0] > 2 ||
                            (entity.getSensorFirmwareVersion()[0] == 2 && entity.getSensorFirmwareVersion()[2] >= 4)))||
                    entity.getSensorType() == Zona.SensorModel.NO_SENSOR ||
                    isTemplateModeActivated) {
                // Door sensors get operation mode only from sensor firmware 2.x.4 upward, judged
                // by elements 0 and 2 of the version array. For example, {2, 0, 4} and {3, 0, 0}
                // qualify, while {2, 9, 3} does not. The array is read only when the sensor type
                // is DOOR_SENSOR.
                gridPrincipal.add(lblDescricaoModoOperacao, 0, linha);
                gridPrincipal.add(isTemplateModeActivated ? hbOperationMode : comboModoOperacao, 1, linha++);
            }

            // Card digital tamper
            if(entity.getSensorType() == Zona.SensorModel.MOTION_DETECTOR && !isTemplateModeActivated) {
                // Warning text shown only for real motion-detector zones outside template mode. It
                // goes with the " *" added to the digital-tamper label.
                Text text = new Text(StringsSistema.getString("AMT_REMOTO_SETORES_DIGITAL_TAMPER_WARNING"));
                text.setFont(WARNING_FONT);

                TextFlow textFlow = new TextFlow(text);
                textFlow.setPadding(new Insets(10, 0, 10, 0));

                // The warning spans both columns of its row, so long text wraps across the card's
                // full width.
                gridPrincipal.add(textFlow, 0, linha++, 2, 1);
            }
        }

        // Botões
        if (CentralHelper.isConnected() && !isTemplateModeActivated) {
            // Usando o grid vgow ao qual o componente usara todo o espaço possivel
            Region spacer = new Region();
            // This empty region grows to take the free vertical space, which pushes the send
            // button to the bottom of the card.
            GridPane.setVgrow(spacer, Priority.ALWAYS);
            // The spacer takes its own row, so the send button lands on the next row.
            gridPrincipal.add(spacer, 0, linha++);

            // The button is built with the secondary dialog style and then given the primary style
            // class as well.
            btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
            btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
            // The button responds to mouse clicks through setOnMouseClicked; no action handler is
            // set.
            btnEnviar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    // The connection is checked again at click time, because it can drop after the
                    // card was built. A click while disconnected does nothing.
                    if (GlobalObjects.getConexao().isConectado()) {
                        acaoBotaoEnviarAba(entity);
                    }
                }
            });
            // The button is added only when the card was built while connected and outside
            // template mode.
            gridPrincipal.add(btnEnviar, 0, linha);
        }

        // Configurando o grid principal
        GridPane.setColumnSpan(lblTitulo, Integer.MAX_VALUE);

        // Borda do card
        gridPrincipal.setStyle("-fx-border-color: derive(gray, 85%);");

        // Adicionando as partes ao layout principal
        setTop(gridAcao);
        // The body grid fills the card's center region; the empty top grid sits above it.
        setCenter(gridPrincipal);
    }

    /**
     * Saves the given Zona through the controller on a new thread while a wait dialog is shown.
     * The Task's handlers run on the JavaFX application thread, where they close the dialog and
     * show the result. Zonas passed in from the card are the same object the controls have been
     * editing.
     */
    protected void acaoBotaoEnviarAba(Zona zonaUsuario) {
        // Each send creates its own wait dialog, which only this call's task handlers close.
        AguardeDialog aguardeDialog = new AguardeDialog();

        // call() runs on the worker thread started below, so saveZone must not touch JavaFX
        // controls directly.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Marks the start of this send. Only the cancel and failure handlers read it to
                // report how long the send took.
                t0 = 0;
                t0 = System.nanoTime();

                // The Boolean returned here becomes task.getValue() in the success handler. An
                // exception thrown here sends the task to the failure handler instead.
                return controller.saveZone(zonaUsuario);
            }
        };

        // Succeeded only means saveZone returned. The returned flag still decides between the
        // success and the error notification.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                // A false result is reported with the same save-error message as a cancelled or
                // failed task.
                if (task.getValue()) {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
                    ).mostrarDialog();
                } else {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                    ).mostrarDialog();
                }
            }
        });

        // On cancellation the elapsed time is printed, the wait dialog is closed, and the
        // save-error notification is shown.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates to whole seconds; for example, 2,700,000,000 ns
                // prints as 2s.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();
            }
        });

        // Failure covers any exception thrown by saveZone. It gets the same timing printout,
        // dialog close and error notification as cancellation.
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Same whole-second truncation as in the cancel handler.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")
                ).mostrarDialog();
            }
        });

        // A plain thread runs the task once; a new Task and thread are created for every send.
        Thread t = new Thread(task);
        t.start();

        // The wait dialog is shown only after the worker thread has started.
        aguardeDialog.mostrarDialog();
    }
}
