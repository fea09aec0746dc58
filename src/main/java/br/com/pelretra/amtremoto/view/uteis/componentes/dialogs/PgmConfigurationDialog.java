/*
 * Builds a dialog for editing one PGM's settings and sending them to the connected panel. The
 * constructor copies the given PGM and lays out a one-column form whose fields depend on the panel
 * model and version. Every control's listener writes straight into that copy. Some mode and event
 * choices rebuild the whole form through createDialog, which also rebuilds the button bar. OK
 * hands the copy to UpdateEntityService; Send validates it and runs
 * ConfigPgmController.sendPgmEntity on a background thread behind a wait dialog, then reports the
 * result in a notification.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.UpdateEntityService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.stage.Stage;
import javafx.util.StringConverter;

/**
 * Dialog for editing a PGM's configuration and sending it to the panel.
 *
 */
public class PgmConfigurationDialog extends BaseDialog {

    /**
     * Base for the PGM's password slot, offset by pgmId - 1 in buildPgmPasswordComponents8000, so
     * PGM 3 gives 51 + 2 = 53.
     */
    private final int INITIAL_PGM_PASSWORD_INDEX = 51;
    /**
     * Count of single-partition entries in the partition combo; together with the all-partitions
     * entry at index 0 the combo holds 17 items, indexes 0 to 16.
     */
    private final int PARTITION_NUMBER_8000 = 16;
    /**
     * Joins the localized label and the PGM id with no separator, so PGM id 2 becomes the label
     * text with 2 appended.
     */
    private final String STRING_FORMAT_DIALOG_TITLE = "%s%s";

    /**
     * Shared by the event combo's listener and the partition controls: true disables the partition
     * label and grid. It is bound in buildPgmPartitionAmtPelretra and set again on each event
     * change, so partitions follow the event without a rebuild.
     */
    private BooleanProperty disablePgmPartitionProperty = new SimpleBooleanProperty(true);

    /**
     * Kept as fields so the combo listeners that rebuild the form can pass the same model, version
     * and password length as the first build.
     */
    private final int panelVersion;
    private final long panelModelId;
    private final boolean isSixDigitPassword;

    private final PGM pgmEntity;
    private final PGM sourcePgmEntity;
    private final ConfigPgmController controller;
    private final UpdateEntityService updateEntityService;

    /**
     * Each of these text fields is assigned only by the builder that creates it. txtPgmPassword is
     * set only by buildPgmPasswordComponents8000 and stays null otherwise; the event listener
     * checks it to decide whether to clear the password.
     */
    private TextField txtPgmName;
    private TextField txtPgmPassword;
    private TextField txtScheduleTime;

    public PgmConfigurationDialog(PGM pgmEntity,
            long panelModelId,
            int panelVersion,
            boolean isSixDigitPassword,
            ConfigPgmController controller,
            UpdateEntityService updateEntityService) {
        this.panelVersion = panelVersion;
        this.panelModelId = panelModelId;
        this.isSixDigitPassword = isSixDigitPassword;
        // All edits go to this new PGM built from the argument, and this is the object that Send
        // and OK hand on. The argument itself is read only for the title id and the initial
        // password, and is put back on the PGM screen when a send fails.
        this.pgmEntity = new PGM(pgmEntity);
        this.sourcePgmEntity = pgmEntity;
        this.controller = controller;
        this.updateEntityService = updateEntityService;
        // For example, PGM id 4 gives the localized PGM label followed by 4.
        String dialogTitle = String.format(STRING_FORMAT_DIALOG_TITLE,
                StringsSistema.getString("AMT_REMOTO_PGMS_PGM"),
                pgmEntity.getIdPGM());
        createPgmDialogTitle(dialogTitle);
        // The form is built from the copy, but the password shown first is read from the PGM that
        // was passed in.
        createDialog(buildContentGrid(this.pgmEntity,
                panelVersion,
                panelModelId,
                isSixDigitPassword,
                pgmEntity.getSenha()));
    }

    /**
     * setTitulo builds a new title pane, and it is then placed at the top of the dialog's border
     * pane.
     */
    private void createPgmDialogTitle(String title) {
        setTitulo(title);
        this.paneDialog.setTop(this.paneTitulo);
    }

    /**
     * Puts each node in its own row of a single column, so a label sits directly above its
     * control. Runs on the first build and again from every mode or event listener that rebuilds,
     * and each run creates new controls whose listeners write into pgmEntity.
     */
    private GridPane buildContentGrid(PGM pgmEntity,
            int panelVersion,
            long idModeloCentral,
            boolean isSixDigitPassword,
            String password) {
        List<Node> components = createContentComponents(pgmEntity,
                panelVersion,
                idModeloCentral,
                isSixDigitPassword,
                password);
        GridPane contentGrid = createContentGrid();
        int row = 0;
        // Row increases by one per node; a label and its control take two rows.
        for (Node node : components) {
            contentGrid.add(node, 0, row++);
        }
        return contentGrid;
    }

    /**
     * Picks the fields for the panel model and returns them in display order. When
     * is8000orProOrLite() holds, the order is name, mode (plus schedule time), event (plus
     * password) and partition. For other models the order is mode then event. AMT1000SMART stops
     * there. AMT4010SMART adds a password and sometimes partitions. AMT2018ESMART adds partitions
     * A and B. Any other model gets only mode and event.
     */
    private List<Node> createContentComponents(PGM pgmEntity,
            int panelVersion,
            long idModeloCentral,
            boolean isSixDigitPassword,
            String password) {
        List<Node> components = new ArrayList<>();
        int pgmId = pgmEntity.getIdPGM();
        int pgmMode = pgmEntity.getModoOperacao();
        int pgmEvent = pgmEntity.getEvento();

        // This first branch is chosen from CentralHelper's view of the connected panel; the later
        // branches compare the idModeloCentral argument.
        boolean isAmt8000OrProOrLite = CentralHelper.is8000orProOrLite();
        if (isAmt8000OrProOrLite) {
            components.addAll(buildPgmNameComponents(pgmEntity.getNomePgm(),
                    pgmId,
                    new DataValidator()));
            components.addAll(buildPgmModeComponents8000(idModeloCentral,
                    pgmMode,
                    pgmEvent,
                    pgmId,
                    pgmEntity.getTempoProgramado()));
            components.addAll(buildPgmEventComponents8000(idModeloCentral,
                    panelVersion,
                    pgmEvent,
                    pgmId,
                    isSixDigitPassword,
                    password));
            components.addAll(buildPartition8000Components(pgmEntity.getParticoes()));
            return components;
        }

        components.addAll(buildPgmModeComponents(idModeloCentral,
                pgmMode,
                pgmEvent,
                pgmId));
        components.addAll(buildPgmEventComponents(idModeloCentral,
                panelVersion,
                pgmEvent,
                pgmMode,
                pgmId));
        // This model gets no password or partition fields.
        if (idModeloCentral == GlobalObjects.IdModeloCentral.AMT1000SMART.getId()) {
            return components;
        }

        if (idModeloCentral == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
            components.addAll(buildPgmPasswordComponents4010(isSixDigitPassword, pgmEntity.getSenha()));
            // Partition check boxes only from version 210 and only for PGM ids below 4: version
            // 210 with PGM 3 shows them, while PGM 4, or version 209, does not.
            if (panelVersion >= 210 && pgmId < 4) {
                components.addAll(buildPgmPartitionAmtPelretra(idModeloCentral,
                        pgmEntity.isParticao1(),
                        pgmEntity.isParticao2(),
                        pgmEntity.isParticao3(),
                        pgmEntity.isParticao4()));
            }
            return components;
        }

        // Only partitions A and B are passed in; C and D are given as false, and
        // createPartitionCheckBoxList builds boxes for them only for AMT4010SMART.
        if (idModeloCentral == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) {
            components.addAll(buildPgmPartitionAmtPelretra(idModeloCentral,
                    pgmEntity.isParticao1(),
                    pgmEntity.isParticao2(),
                    false, false));
            return components;
        }
        // Any model not matched above gets only the mode and event fields.
        return components;
    }

    /**
     * Shows the PGM name. An empty stored name is shown as the default label plus id, but the copy
     * keeps its empty name until the text changes, because the listener is added after setText.
     * validatePgmData fills the same default before a send.
     */
    private List<Node> buildPgmNameComponents(String pgmName, int pgmId, Validator validator) {
        Label lblPgmName = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_NOME"));
        if (validator.isNullOrEmpty(pgmName)) {
            pgmName = String.format("%s%s", StringsSistema.getString("AMT_REMOTO_PGMS_PGM"), pgmId);
        }
        txtPgmName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_NOME_TOOLTIP"), 14);
        txtPgmName.setText(pgmName);
        // The validity result is ignored here, so emptying the name only marks the field; it does
        // not disable Send.
        txtPgmName.textProperty().addListener((observable, oldValue, newValue)
                -> {
            validadeTextField(newValue, txtPgmName);
            pgmEntity.setNomePgm(newValue);
        });
        return Arrays.asList(lblPgmName, txtPgmName);
    }

    /**
     * Returns the mode label and the combo built by createComboBoxPgmMode for the model, stretched
     * to the full column width.
     */
    private List<Node> buildPgmModeComponents(long panelModelId, int mode, int event, int pgmId) {
        List<Node> componentsList = new ArrayList<>();
        Label lblMode = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        componentsList.add(lblMode);
        ComboBox cbPgmMode = createComboBoxPgmMode(panelModelId, mode, pgmId, event);
        cbPgmMode.setMaxWidth(Double.MAX_VALUE);
        cbPgmMode.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO_TOOLTIP")));
        componentsList.add(cbPgmMode);
        return Arrays.asList(lblMode, cbPgmMode);
    }

    /**
     * The schedule-time field appears only when the stored mode is scheduled time. The mode combo
     * for these models rebuilds the form on every change, so switching mode adds or removes this
     * field.
     */
    private List<Node> buildPgmModeComponents8000(long panelModelId, int mode, int event, int pgmId, int scheduleTime) {
        List<Node> defaultComponents = buildPgmModeComponents(panelModelId, mode, event, pgmId);
        if (mode != PGM.OpcoesModoAmt8000.MODO_OPERACAO_PGM_TEMPO_PROGRAMADO.getValue()) {
            return defaultComponents;
        }
        List<Node> components = new ArrayList<>(defaultComponents);
        components.addAll(buildScheduleTime8000Componets(scheduleTime, new DataValidator()));
        return components;
    }

    /**
     * Two-character numeric field for the scheduled time. Emptying it disables Send and stores 0,
     * which validatePgmData then rejects in scheduled-time mode. Typing 7 stores 7.
     */
    private List<Node> buildScheduleTime8000Componets(int scheduleTime, Validator validator) {
        Label lblScheduleTime = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString(
                        "AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO_TOOLTIP"));
        txtScheduleTime = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(
                        "AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO_TOOLTIP"), 2,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtScheduleTime.setPromptText(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO"));
        // The text is set before the listener is attached, so the first value does not write back
        // or touch the Send button.
        txtScheduleTime.setText("" + scheduleTime);
        txtScheduleTime.textProperty().addListener((observable, oldValue, newValue)
                -> {
            // btnEnviar is null when the form was built without a connection, because Send is
            // added only while connected.
            if (btnEnviar != null) {
                btnEnviar.setDisable(validadeTextField(newValue, txtScheduleTime));
            }

            pgmEntity.setTempoProgramado(validator.isNullOrEmpty(newValue) ? 0 : Integer.parseInt(newValue));
        });
        return Arrays.asList(lblScheduleTime, txtScheduleTime);
    }

    /**
     * Partition selector where the item index is the stored partition value: stored 0 selects all
     * partitions, and stored 5 selects the fifth single partition.
     */
    private List<Node> buildPartition8000Components(int partition) {
        Label lblPartition = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Index 0 means all partitions; 1..16 are the individual partitions
        List<String> partitionOptions = new ArrayList<>();
        partitionOptions.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_TODAS"));
        for (int i = 1; i <= PARTITION_NUMBER_8000; i++) {
            partitionOptions.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + i);
        }

        ComboBox cbPartitions = ComponentesFactory.criarCampoComboBox(partitionOptions);
        cbPartitions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO")));
        cbPartitions.getSelectionModel().select(partition);
        // Maps the chosen text back to its index, so picking the fifth single partition stores 5
        // and picking all partitions stores 0.
        cbPartitions.valueProperty().addListener((observable, oldValue, newValue)
                -> pgmEntity.setParticoes(partitionOptions.indexOf(newValue)));
        return Arrays.asList(lblPartition, cbPartitions);
    }

    /**
     * Chooses the mode combo for the model. The list for the first three model ids rebuilds the
     * form on every change. The AMT4010SMART list rebuilds only for PGM ids of 4 and above. The
     * default list only stores the mode.
     */
    private ComboBox createComboBoxPgmMode(long panelModelId, int mode, int pgmId, int pgmEvent) {
        if (panelModelId == GlobalObjects.IdModeloCentral.AMT8000.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000PRO.getId()) {
            return createComboBoxPgmMode8000(mode);
        }

        if (panelModelId == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
            return createComboBoxPgmMode4010(mode, pgmId, pgmEvent);
        }

        return createComboBoxPgmModeDefault(mode, Arrays.asList(PGM.OpcoesModo.values()));
    }

    /**
     * When several options share a value, the last match wins. A stored mode with no match is
     * shown as on/off, but the copy keeps its stored mode until the user picks one.
     */
    private ComboBox<PGM.OpcoesModoAmt8000> createComboBoxPgmMode8000(int mode) {
        PGM.OpcoesModoAmt8000 modeOption = PGM.OpcoesModoAmt8000.MODO_OPERACAO_PGM_LIGA_DESLIGA;
        for (PGM.OpcoesModoAmt8000 pgmModeOption : PGM.OpcoesModoAmt8000.values()) {
            if (pgmModeOption.getValue() == mode) {
                modeOption = pgmModeOption;
            }
        }
        ComboBox<PGM.OpcoesModoAmt8000> cbPgmMode = new ComboBox<>();
        // Any mouse release on the combo resets the inactivity timer; the other combos do the
        // same.
        cbPgmMode.setOnMouseReleased((MouseEvent mouseEvent) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        // Shows each option by looking up its name as a StringsSistema key.
        cbPgmMode.setConverter(new StringConverter<PGM.OpcoesModoAmt8000>() {
            @Override
            public String toString(PGM.OpcoesModoAmt8000 modeOption) {
                return StringsSistema.getString(modeOption.getName());
            }

            @Override
            public PGM.OpcoesModoAmt8000 fromString(String string) {
                return null;
            }
        });
        cbPgmMode.getItems().addAll(Arrays.asList(PGM.OpcoesModoAmt8000.values()));
        // The selection is made before the listener is attached, so building the combo does not
        // trigger a rebuild.
        cbPgmMode.getSelectionModel().select(modeOption);
        // The mode changes which fields are shown, so the content is rebuilt
        cbPgmMode.valueProperty().addListener((observable, oldValue, newValue)
                -> {
            // The new mode is stored before the rebuild so the new form reads it. Passing the
            // copy's password keeps any typed password across the rebuild.
            pgmEntity.setModoOperacao(newValue.getValue());
            createDialog(buildContentGrid(pgmEntity,
                    panelVersion,
                    panelModelId,
                    isSixDigitPassword,
                    pgmEntity.getSenha()));
        });
        return cbPgmMode;
    }

    /**
     * Mode list for this model. For PGM ids of 4 and above with a stored event of 73 or more, the
     * siren-time option is removed: PGM 5 with event 80 loses it, while PGM 5 with event 10 keeps
     * it. A stored mode missing from the list is shown as on/off.
     */
    private ComboBox<PGM.OpcoesModo> createComboBoxPgmMode4010(int modeOption, int pgmId, int pgmEvent) {
        List<PGM.OpcoesModo> modeOptiosList = new ArrayList<>(Arrays.asList(PGM.OpcoesModo.values()));
        if (pgmId >= 4 && pgmEvent >= 73) {
            modeOptiosList.remove(PGM.OpcoesModo.MODO_OPERACAO_PGM_TEMPO_SIRENE);
        }
        ComboBox<PGM.OpcoesModo> cbPgmMode = new ComboBox<>();
        cbPgmMode.setOnMouseReleased((MouseEvent mouseEvent) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        cbPgmMode.setConverter(new StringConverter<PGM.OpcoesModo>() {
            @Override
            public String toString(PGM.OpcoesModo modeOption) {
                return StringsSistema.getString(modeOption.getName());
            }

            @Override
            public PGM.OpcoesModo fromString(String string) {
                return null;
            }
        });
        cbPgmMode.getItems().addAll(modeOptiosList);
        cbPgmMode.getSelectionModel().select(modeOptiosList.stream()
                .filter(option -> option.getValue() == modeOption)
                .findFirst()
                .orElse(PGM.OpcoesModo.MODO_OPERACAO_PGM_LIGA_DESLIGA));
        cbPgmMode.valueProperty().addListener((observable, oldValue, newValue)
                -> {
            pgmEntity.setModoOperacao(newValue.getValue());
            // PGM ids of 4 and above rebuild because their event list depends on whether the mode
            // is siren time (see getPgmEventCombo); PGMs 1 to 3 only store the mode.
            if (pgmId >= 4) {
                createDialog(buildContentGrid(pgmEntity,
                        panelVersion,
                        panelModelId,
                        isSixDigitPassword,
                        pgmEntity.getSenha()));
            }
        });
        return cbPgmMode;
    }

    /**
     * Shared mode combo for the remaining models: it selects the option matching the stored mode
     * (on/off if none match) and only writes the new mode back, without a rebuild.
     */
    private ComboBox<PGM.OpcoesModo> createComboBoxPgmModeDefault(int mode, List<PGM.OpcoesModo> modeOptions) {
        PGM.OpcoesModo modeOption = PGM.OpcoesModo.MODO_OPERACAO_PGM_LIGA_DESLIGA;
        for (PGM.OpcoesModo pgmModeOption : modeOptions) {
            if (pgmModeOption.getValue() == mode) {
                modeOption = pgmModeOption;
            }
        }
        ComboBox<PGM.OpcoesModo> cbPgmMode = new ComboBox<>();
        cbPgmMode.setOnMouseReleased((MouseEvent mouseEvent) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        cbPgmMode.setConverter(new StringConverter<PGM.OpcoesModo>() {
            @Override
            public String toString(PGM.OpcoesModo modeOption) {
                return StringsSistema.getString(modeOption.getName());
            }

            @Override
            public PGM.OpcoesModo fromString(String string) {
                return null;
            }
        });
        cbPgmMode.getItems().addAll(modeOptions);
        cbPgmMode.getSelectionModel().select(modeOption);
        cbPgmMode.valueProperty().addListener((observable, oldValue, newValue)
                -> pgmEntity.setModoOperacao(newValue.getValue()));
        return cbPgmMode;
    }

    /**
     * Returns the event label and the model-specific event combo from getPgmEventCombo, stretched
     * to the column width.
     */
    private List<Node> buildPgmEventComponents(long panelModelId,
            int panelVersion,
            int event,
            int pgmMode,
            int pgmId) {
        List<Node> componentsList = new ArrayList<>();
        Label lblEvents = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_EVENTO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        componentsList.add(lblEvents);
        ComboBox cbPgmEvent = getPgmEventCombo(panelModelId, panelVersion, event, pgmMode, pgmId);
        cbPgmEvent.setMaxWidth(Double.MAX_VALUE);
        cbPgmEvent.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_EVENTO_TOOLTIP")));
        componentsList.add(cbPgmEvent);
        return componentsList;
    }

    /**
     * Builds an event combo from the enum constants that pass filter, or from all of them when
     * filter is null. It selects the first one whose value equals event, or defaultOption when
     * none do. On each change it calls onValueChange with the copy and then applies the shared
     * password rule.
     */
    private <T extends Enum<T> & PGM.PGMEvents> ComboBox<T> createComboBoxPgmEvent(
            int event,
            Class<T> enumClass,
            Predicate<T> filter,
            T defaultOption,
            BiConsumer<PGM, T> onValueChange) {
        List<T> eventOptions;
        if (filter != null) {
            eventOptions = Arrays.stream(enumClass.getEnumConstants())
                    .filter(filter)
                    .collect(Collectors.toList());
        } else {
            eventOptions = Arrays.stream(enumClass.getEnumConstants())
                    .collect(Collectors.toList());
        }

        // The search runs over the filtered list, so a stored event that the filter removed falls
        // back to defaultOption.
        T eventOption = defaultOption;
        for (T option : eventOptions) {
            if (option.getValue() == event) {
                eventOption = option;
                break;
            }
        }

        ComboBox<T> cbPgmEvent = new ComboBox<>();

        cbPgmEvent.setOnMouseReleased((MouseEvent mouseEvent) -> {
            InactivityTimerController.resetInactivityTimer();
        });
        cbPgmEvent.setConverter(new StringConverter<T>() {
            @Override
            public String toString(T pgmEvent) {
                return StringsSistema.getString(pgmEvent.getName());
            }

            @Override
            public T fromString(String string) {
                return null;
            }
        });
        cbPgmEvent.getItems().addAll(eventOptions);
        cbPgmEvent.getSelectionModel().select(eventOption);
        cbPgmEvent.valueProperty().addListener((observable, oldValue, newValue)
                -> {
            onValueChange.accept(pgmEntity, newValue);
            // Once the password field exists, picking any event whose value is not 1 empties the
            // stored password. This runs after onValueChange, so any rebuild done there is built
            // before the password is cleared.
            if (txtPgmPassword != null && newValue.getValue() != 1) {
                pgmEntity.setSenha("");
            }
        });

        return cbPgmEvent;
    }

    /**
     * Picks the event enum, filter, fallback option and change action for the connected model.
     * Only the first branch rebuilds the form on a change; the AMT2018ESMART branch toggles the
     * partition controls; the others only store the event.
     */
    private ComboBox<?> getPgmEventCombo(long panelModelId, int panelVersion, int event, int pgmMode, int pgmId) {
        if (CentralHelper.is8000orProOrLite()) {
            // Door-open alarm is offered only when the panel is not a plain AMT8000 and reports
            // version 304 or later: a PRO at 304 keeps it, and an AMT8000 at any version drops it.
            // This filter reads the version from CentralHelper, not from the panelVersion
            // argument.
            return createComboBoxPgmEvent(
                    event,
                    PGM.OpcoesEventoAmt8000.class,
                    option -> (!CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 304)
                    || (option != PGM.OpcoesEventoAmt8000.EVENTO_PGM_ALARME_PORTA_ABERTA),
                    PGM.OpcoesEventoAmt8000.EVENTO_PGM_SOMENTE_SOFTWARE,
                    (pgm, value) -> {
                        // Rebuilds so the password field appears or disappears with the
                        // password-activation event.
                        pgm.setEvento(value.getValue());
                        createDialog(buildContentGrid(pgm,
                                panelVersion,
                                panelModelId,
                                isSixDigitPassword,
                                this.pgmEntity.getSenha()));
                    }
            );
        }

        // The remote-control event is kept up to version 300 and dropped from 301 on.
        if (CentralHelper.is2018ESmart()) {
            return createComboBoxPgmEvent(
                    event,
                    PGM.OpcoesEventoAmt2018ESmart.class,
                    option -> (panelVersion <= 300)
                    || option != PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_CONTROLE_REMOTO,
                    PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_SEM_PROGRAMACAO,
                    (pgm, value) -> {
                        pgm.setEvento(value.getValue());
                        // Partitions become editable only for the system activation and
                        // deactivation events, through the bound disablePgmPartitionProperty.
                        disablePgmPartitionProperty.set(
                                value != PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_ATIVACAO_SISTEMA
                                && value != PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_DESATIVACAO_SISTEMA
                        );
                    }
            );
        }

        // Same rule as above: the remote-control event is offered only up to version 300.
        if (CentralHelper.is1000Smart()) {
            return createComboBoxPgmEvent(
                    event,
                    PGM.OpcoesEventoAmt1000Smart.class,
                    option -> (panelVersion <= 300) || option != PGM.OpcoesEventoAmt1000Smart.EVENTO_PGM_CONTROLE_REMOTO,
                    PGM.OpcoesEventoAmt1000Smart.EVENTO_PGM_SEM_PROGRAMACAO,
                    (pgm, value) -> pgm.setEvento(value.getValue())
            );
        }

        if (CentralHelper.is4010()) {
            // PGMs 1 to 3 each drop the siren-mode options of two partitions: PGM 1 keeps B's
            // option among B, C and D, PGM 2 keeps C's, and PGM 3 keeps D's.
            if (pgmId < 4) {
                return createComboBoxPgmEvent(
                        event,
                        PGM.PgmEventsOptions4010.class,
                        option -> {
                            switch (pgmId) {
                                case 1:
                                    return option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_C
                                            && option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_D;
                                case 2:
                                    return option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_B
                                            && option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_D;
                                case 3:
                                    return option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_B
                                            && option != PGM.PgmEventsOptions4010.EVENTO_PGM_SIREN_MODE_PARTITION_C;
                                default:
                                    return true;
                            }
                        },
                        PGM.PgmEventsOptions4010.EVENTO_PGM_SOMENTE_TELEFONE,
                        (pgm, value) -> pgm.setEvento(value.getValue())
                );
            } else {
                // PGM ids of 4 and above: in siren-time mode only the four partition-trigger
                // events are offered, with partition A as the fallback. In any other mode those
                // four are hidden and the password-or-trigger event is the fallback.
                boolean isSirenTimeOperationMode = pgmMode == PGM.OpcoesModo.MODO_OPERACAO_PGM_TEMPO_SIRENE.getValue();
                PGM.OpcoesEventoExpansor defaultOption = isSirenTimeOperationMode
                        ? PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_A
                        : PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_SENHA_OU_DISP_SF;

                return createComboBoxPgmEvent(
                        event,
                        PGM.OpcoesEventoExpansor.class,
                        option -> {
                            if (isSirenTimeOperationMode) {
                                return option == PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_A
                                        || option == PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_B
                                        || option == PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_C
                                        || option == PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_D;
                            } else {
                                return option != PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_A
                                        && option != PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_B
                                        && option != PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_C
                                        && option != PGM.OpcoesEventoExpansor.EVENTO_PGM_ACIONAMENTO_DISPARO_PARTICAO_D;
                            }
                        },
                        defaultOption,
                        (pgm, value) -> pgm.setEvento(value.getValue())
                );
            }
        }

        // Every option is offered for this model.
        if (CentralHelper.is1016()) {
            return createComboBoxPgmEvent(
                    event,
                    PGM.OpcoesEventoAmt1016_net.class,
                    option -> true,
                    PGM.OpcoesEventoAmt1016_net.EVENTO_PGM_SEM_PROGRAMACAO,
                    (pgm, value) -> pgm.setEvento(value.getValue())
            );
        }

        // Fallback for every model not matched above, with all options offered.
        return createComboBoxPgmEvent(
                event,
                PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.class,
                option -> true,
                PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.EVENTO_PGM_SOMENTE_TELEFONE,
                (pgm, value) -> pgm.setEvento(value.getValue())
        );
    }

    /**
     * Passes 0 as the mode because only the PGM 4 and above branch of getPgmEventCombo reads it.
     * The password field is added only when the stored event is password activation.
     */
    private List<Node> buildPgmEventComponents8000(long panelModelId,
            int panelVersion,
            int event,
            int pgmId,
            boolean isSixDigitPassword,
            String password) {
        List<Node> defaultComponents = buildPgmEventComponents(panelModelId, panelVersion, event, 0, pgmId);
        if (event != PGM.OpcoesEventoAmt8000.EVENTO_PGM_ACIONAMENTO_SENHA.getValue()) {
            return defaultComponents;
        }
        List<Node> components = new ArrayList<>(defaultComponents);
        components.addAll(buildPgmPasswordComponents8000(pgmId,
                isSixDigitPassword,
                password));
        return components;
    }

    /**
     * Password field for the password-activation event. The label number is pgmId + 50, so PGM 2
     * shows 52. The field takes 6 digits when isSixDigitPassword holds and 4 otherwise. The
     * password is written into the copy first, so the copy and the field start equal.
     */
    private List<Node> buildPgmPasswordComponents8000(int pgmId, boolean isSixDigitPassword, String password) {
        int pgmPasswordIndex = INITIAL_PGM_PASSWORD_INDEX + (pgmId - 1);
        pgmEntity.setSenha(password);

        Label lblPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA")
                + " " + StringsSistema.getString("PELRETRA_USUARIO_MINUSCULO") + " " + (pgmId + 50));
        int fieldSize = (isSixDigitPassword) ? 6 : 4;
        txtPgmPassword = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA_TOOLTIP"), fieldSize,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPgmPassword.setPromptText(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        txtPgmPassword.setText(password);
        // Each edit is stored at once, and an empty field disables Send while the button exists.
        txtPgmPassword.textProperty().addListener((observable, oldValue, newValue)
                -> {
            pgmEntity.setSenha(newValue);
            if (btnEnviar != null) {
                btnEnviar.setDisable(validadeTextField(newValue, txtPgmPassword));
            }
        });
        if (pgmEntity.getSenha() != null) {
            txtPgmPassword.setText(pgmEntity.getSenha());
        }
        return Arrays.asList(lblPassword, txtPgmPassword);
    }

    /**
     * Password field for AMT4010SMART. In four-digit mode a longer stored password is cut for
     * display: 123456 is shown as 1234. The copy keeps its stored password until the text changes,
     * because the listener is added after setText.
     */
    private List<Node> buildPgmPasswordComponents4010(boolean isSixDigitPassword, String password) {
        Label lblPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        int fieldSize = isSixDigitPassword ? 6 : 4;
        if (!new DataValidator().isNullOrEmpty(password)) {
            password = isSixDigitPassword ? password : password.length() > 4 ? password.substring(0, 4) : password;
        }

        // This local field is separate from the txtPgmPassword field, so the event combo's
        // password rule does not see it.
        TextField txtPgmPassword = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA_TOOLTIP"),
                fieldSize,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPgmPassword.setPromptText(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        txtPgmPassword.setText(password);
        txtPgmPassword.textProperty().addListener((observable, oldValue, newValue)
                -> pgmEntity.setSenha(newValue));
        return Arrays.asList(lblPassword, txtPgmPassword);
    }

    /**
     * Partition label plus check-box grid. For AMT2018ESMART it also adds an explanatory message
     * and binds the label and grid to disablePgmPartitionProperty.
     */
    private List<Node> buildPgmPartitionAmtPelretra(long panelModelId,
            boolean isPartitionAEnabled,
            boolean isPartitionBEnabled,
            boolean isPartitionCEnabled,
            boolean isPartitionDEnabled) {
        Label lblPartition = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_PARTICOES"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        GridPane partitionGrid = createPgmPartitionGrid(panelModelId,
                isPartitionAEnabled,
                isPartitionBEnabled,
                isPartitionCEnabled,
                isPartitionDEnabled);

        if (!CentralHelper.is2018ESmart()) {
            return Arrays.asList(lblPartition, partitionGrid);
        }

        // Partitions are only editable for the system arm/disarm events
        boolean displayPartition = pgmEntity.getEvento()
                != PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_ATIVACAO_SISTEMA.getValue()
                && pgmEntity.getEvento()
                != PGM.OpcoesEventoAmt2018ESmart.EVENTO_PGM_DESATIVACAO_SISTEMA.getValue();
        // For example, a stored system-activation event gives false, so the partitions open
        // enabled; any other event gives true and disables them.
        disablePgmPartitionProperty.set(displayPartition);
        // Binding lets later event changes enable or disable the partitions without a rebuild.
        lblPartition.disableProperty().bind(disablePgmPartitionProperty);
        partitionGrid.disableProperty().bind(disablePgmPartitionProperty);

        Label lblPartitionMessage = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGM_MENU_PARTITION_MESSAGE"));
        lblPartitionMessage.setWrapText(true);
        return Arrays.asList(lblPartition, partitionGrid, lblPartitionMessage);
    }

    /**
     * Four equal 25% columns whether two or four boxes are placed, so A and B fill the left half
     * when only they exist.
     */
    private GridPane createPgmPartitionGrid(long panelModelId,
            boolean isPartitionAEnabled,
            boolean isPartitionBEnabled,
            boolean isPartitionCEnabled,
            boolean isPartitionDEnabled) {
        List<Label> partitionCheckBoxList = createPartitionCheckBoxList(panelModelId,
                isPartitionAEnabled,
                isPartitionBEnabled,
                isPartitionCEnabled,
                isPartitionDEnabled);
        ColumnConstraints columnConstraints1 = new ColumnConstraints();
        columnConstraints1.setPercentWidth(25.0);
        ColumnConstraints columnConstraints2 = new ColumnConstraints();
        columnConstraints2.setPercentWidth(25.0);
        ColumnConstraints columnConstraints3 = new ColumnConstraints();
        columnConstraints3.setPercentWidth(25.0);
        ColumnConstraints columnConstraints4 = new ColumnConstraints();
        columnConstraints4.setPercentWidth(25.0);

        GridPane checkBoxGrid = new GridPane();
        checkBoxGrid.setHgap(5.0);
        checkBoxGrid.getColumnConstraints().addAll(columnConstraints1,
                columnConstraints2,
                columnConstraints3,
                columnConstraints4);

        // Boxes go left to right in one row, in the order A, B, C, D.
        int column = 0;
        for (Label cbPartition : partitionCheckBoxList) {
            checkBoxGrid.add(cbPartition, column++, 0);
        }
        return checkBoxGrid;
    }

    /**
     * Starts with boxes A and B and adds C and D only for AMT4010SMART; any other model returns
     * just A and B.
     */
    private List<Label> createPartitionCheckBoxList(long panelModelId,
            boolean isPartitionAEnabled,
            boolean isPartitionBEnabled,
            boolean isPartitionCEnabled,
            boolean isPartitionDEnabled) {
        List<Label> defaultPartitionCheckBox = createDefaultPartitionCheckBox(isPartitionAEnabled,
                isPartitionBEnabled);
        if (panelModelId != GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
            return defaultPartitionCheckBox;
        }

        Label lblPartitionC = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_C"),
                ContentDisplay.LEFT);
        // The cast relies on criarCheckHorizontal placing a CheckBox as the label's graphic.
        CheckBox cbPartitionC = (CheckBox) lblPartitionC.getGraphic();
        cbPartitionC.setSelected(isPartitionCEnabled);
        cbPartitionC.selectedProperty().addListener((ChangeListener<Boolean>) (ObservableValue<? extends Boolean> observable, Boolean oldValue,
                Boolean newValue) -> pgmEntity.setParticao3(newValue));

        Label lblPartitionD = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_D"),
                ContentDisplay.LEFT);
        CheckBox cbPartitionD = (CheckBox) lblPartitionD.getGraphic();
        cbPartitionD.setSelected(isPartitionDEnabled);
        cbPartitionD.selectedProperty().addListener((ChangeListener<Boolean>) (ObservableValue<? extends Boolean> observable,
                Boolean oldValue,
                Boolean newValue) -> pgmEntity.setParticao4(newValue));

        List<Label> partitionCheckBoxList = new ArrayList<>(defaultPartitionCheckBox);
        partitionCheckBoxList.addAll(Arrays.asList(lblPartitionC, lblPartitionD));

        return partitionCheckBoxList;
    }

    /**
     * Each box is set from the stored flag before its listener is added, so building writes
     * nothing; later toggles store the matching partition flag on the copy.
     */
    private List<Label> createDefaultPartitionCheckBox(boolean isPartitionAEnabled,
            boolean isPartitionBEnabled) {
        Label lblPartitionA = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_A"),
                ContentDisplay.LEFT);
        CheckBox cbPartitionA = (CheckBox) lblPartitionA.getGraphic();
        cbPartitionA.setSelected(isPartitionAEnabled);
        cbPartitionA.selectedProperty().addListener((ChangeListener<Boolean>) (ObservableValue<? extends Boolean> observable,
                Boolean oldValue,
                Boolean newValue)
                -> pgmEntity.setParticao1(newValue));

        Label lblPartitionB = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_B"),
                ContentDisplay.LEFT);
        CheckBox cbPartitionB = (CheckBox) lblPartitionB.getGraphic();
        cbPartitionB.setSelected(isPartitionBEnabled);
        cbPartitionB.selectedProperty().addListener((ChangeListener<Boolean>) (ObservableValue<? extends Boolean> observable,
                Boolean oldValue,
                Boolean newValue)
                -> pgmEntity.setParticao2(newValue));
        return Arrays.asList(lblPartitionA, lblPartitionB);
    }

    /**
     * Single column set to grow, so fields fill the dialog's width.
     */
    private GridPane createContentGrid() {
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setHgrow(Priority.ALWAYS);

        GridPane contentGrid = new GridPane();
        contentGrid.setHgap(5.0);
        contentGrid.setVgap(5.0);
        contentGrid.getColumnConstraints().add(columnConstraints);
        return contentGrid;
    }

    /**
     * Creates a new content pane on each call and sets it as the dialog centre, so a rebuild
     * replaces the old controls. The button bar is then rebuilt to match the connection state.
     */
    private void createDialog(GridPane contentGrid) {
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100.0);

        this.paneConteudo = new GridPane();
        this.paneConteudo.setHgap(5.0);
        this.paneConteudo.setVgap(5.0);
        this.paneConteudo.getColumnConstraints().add(columnConstraints);
        this.paneConteudo.getRowConstraints().add(new RowConstraints(-1.0));
        this.paneConteudo.add(contentGrid, 0, 1);

        this.paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        this.paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        this.paneDialog.setCenter(this.paneConteudo);

        // Enter runs the same path as OK and Escape the same path as Cancel, whichever buttons are
        // shown.
        this.paneDialog.setOnKeyPressed((KeyEvent keyEvent) -> {
            switch (keyEvent.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;

                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                default:
                    break;
            }
        });

        // Send and OK are shown only while connected. Because this runs on each rebuild, btnEnviar
        // is replaced by a new enabled button after every rebuild.
        if (CentralHelper.isConnected()) {
            adicionarBotoes(TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        } else {
            adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
        }
    }

    /**
     * Returns true when the text is null or empty and marks the field as an error; otherwise it
     * returns false and restores the default style. The result is used directly as the Send
     * button's disabled flag.
     */
    private boolean validadeTextField(String text, TextField field) {
        if (new DataValidator().isNullOrEmpty(text)) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, text);
            return true;
        }
        ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, text);
        return false;
    }

    /**
     * Hands the edited copy to the update service and closes, without running validatePgmData.
     */
    @Override
    protected void acaoBotaoOk() {
        this.updateEntityService.updateEntity(this.pgmEntity);
        fecharDialog();
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviar() {
        System.out.println("not implemented");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        System.out.println("not implemented");
    }

    /**
     * Hides and then closes the stage held in dialog.
     */
    @Override
    public void fecharDialog() {
        this.dialog.hide();
        this.dialog.close();
    }

    @Override
    protected void configurarDialog(Stage node) {
        configurarDialog();
    }

    /**
     * The dialog height is chosen from the connected central's id rather than the panelModelId
     * field.
     */
    @Override
    protected void configurarDialog() {
        this.dialog = ComponentesFactory
                .configurarDialogUsuarioCentral(this.dialog,
                        validateHeightDialog(CentralHelper.getConnectedCentralId()));
    }

    /**
     * Maps the model id to the height passed to configurarDialogUsuarioCentral: 600 for the three
     * ids tested first, 450, 350, and 300 for any other.
     */
    private int validateHeightDialog(long panelModelId) {
        if (panelModelId == GlobalObjects.IdModeloCentral.AMT8000.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000PRO.getId()) {
            return 600;
        } else if (panelModelId == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
            return 450;
        } else if (panelModelId == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) {
            return 350;
        } else {
            return 300;
        }
    }

    @Override
    protected void setOwner(Stage node) {
        this.dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(String titulo) {
        this.paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Builds a new right-aligned button bar in the order given and puts it at the bottom. Both
     * calls in createDialog include Cancel, so btnCancelar is set before it takes focus.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... tipoBotoes) {
        this.paneBotoes = ComponentesFactory.criarPaneHorizontal();

        this.paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : tipoBotoes) {
            switch (botao) {
                case BOTAO_OK:
                    this.btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    this.btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    this.btnSalvar.setOnMouseClicked((MouseEvent mouseEvent) -> acaoBotaoOk());
                    this.paneBotoes.getChildren().add(this.btnSalvar);
                    break;

                case BOTAO_CANCELAR:
                    this.btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    this.btnCancelar.setOnMouseClicked((MouseEvent mouseEvent) -> acaoBotaoCancelar());
                    this.paneBotoes.getChildren().add(this.btnCancelar);
                    break;

                case BOTAO_ENVIAR:
                    this.btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
                    this.btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    this.btnEnviar.setOnMouseClicked((MouseEvent mouseEvent) -> {
                        // If the connection dropped after the button was shown, a click does
                        // nothing.
                        if (!GlobalObjects.getConexao().isConectado()) {
                            return;
                        }
                        // Validation can record errors, such as a repeated password, that
                        // buildErrorMessage then shows.
                        if (validatePgmData(this.pgmEntity, this.panelModelId)) {
                            sendPgmConfigurationData(this.pgmEntity);
                        } else {
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                    ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
                        }
                    }
                    );
                    this.paneBotoes.getChildren().add(this.btnEnviar);
                    break;
                default:
                    break;
            }
        }
        this.paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        this.paneDialog.setBottom(this.paneBotoes);
        ComponentControl.requestFocus(this.btnCancelar);
    }

    @Override
    public void mostrarDialog() {
        this.dialog.show();
    }

    /**
     * Decides whether the copy may be sent. Models other than AMT4010SMART and the three ids
     * tested first always pass. For those three, only the scheduled time is checked and an empty
     * name gets its default. For AMT4010SMART the password must be empty, or exactly 4 or 6 digits
     * and unused by any user.
     */
    private boolean validatePgmData(PGM pgmEntity, long panelModelId) {
        boolean isAmt8000OrProOrLite = panelModelId == GlobalObjects.IdModeloCentral.AMT8000.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
                || panelModelId == GlobalObjects.IdModeloCentral.AMT8000PRO.getId();
        if (panelModelId != GlobalObjects.IdModeloCentral.AMT4010SMART.getId()
                && !isAmt8000OrProOrLite) {
            return true;
        }

        if (isAmt8000OrProOrLite) {
            int scheduleTime = pgmEntity.getTempoProgramado();
            // This applies only in scheduled-time mode. The time must be from 1 to
            // 99, and an emptied field has already been stored as 0.
            if (pgmEntity.getModoOperacao() == PGM.OpcoesModoAmt8000.MODO_OPERACAO_PGM_TEMPO_PROGRAMADO.getValue()
                    && (scheduleTime > 99 || scheduleTime <= 0)) {
                return false;
            }

            // The default name is written into the copy, so it is what gets sent.
            if (new DataValidator().isNullOrEmpty(pgmEntity.getNomePgm())) {
                String defaultPgmName = String.format("%s%s", StringsSistema.getString("AMT_REMOTO_PGMS_PGM"), pgmEntity.getIdPGM());
                pgmEntity.setNomePgm(defaultPgmName);
            }
            return true;
        }

        String pgmPassword = pgmEntity.getSenha();
        int lengthPassword = pgmPassword.length();
        // An empty password passes without the uniqueness check.
        if (lengthPassword == 0) {
            return true;
        }
        int minLengthPassword = isSixDigitPassword ? 6 : 4;
        // The length must match the configured digit count exactly: in six-digit mode 12345 is
        // rejected, and in four-digit mode 1234 continues to the uniqueness check.
        if (lengthPassword != minLengthPassword) {
            return false;
        }
        return !validateIfPasswordHasAlreadyBeenUsed(pgmPassword);
    }

    /**
     * Returns true and records ERROR_REPEATED_PASSWORD when the PGM password equals any user's
     * password or temporary password. Spaces become '0' on both sides before comparing, so ' 123'
     * matches '0123'. The user list is loaded from the controller on each call.
     */
    private boolean validateIfPasswordHasAlreadyBeenUsed(String pgmPassword) {
        String pgmPasswordFormwat = pgmPassword.replace(' ', '0');
        List<Senha> userList = controller.carregarSenhas();
        for (Senha user : userList) {
            String passwordFormat = user.getSenha().replace(' ', '0');
            String tempPasswordFormat = user.getSenhaTemporaria().replace(' ', '0');
            if (passwordFormat.equals(pgmPasswordFormwat)
                    || tempPasswordFormat.equals(pgmPasswordFormwat)
                    ) {
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.ERROR_REPEATED_PASSWORD);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a wait dialog, then runs the send in a Task on a new thread; the success, cancel and
     * failure handlers run on the JavaFX application thread. Each of them closes the wait dialog
     * and shows a notification.
     */
    private void sendPgmConfigurationData(PGM pgmEntity) {
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> sendPgmConfigurationTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return controller.sendPgmEntity(pgmEntity);
            }
        };

        sendPgmConfigurationTask.setOnSucceeded((WorkerStateEvent workerEvent)
                -> {
            NotificacaoDialog.TipoNotificacao dialogType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
            String dialogMessage = StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO");
            // A false result from sendPgmEntity counts as an error, shows the messages collected in
            // ErrorMessagesHelper and puts the PGM the dialog was opened with back on the PGM
            // screen. A true result refreshes the PGM screen with the sent PGM.
            if (!sendPgmConfigurationTask.getValue()) {
                dialogType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
                dialogMessage = ErrorMessagesHelper.buildErrorMessage();
                controller.atualizarConteudoTelaPgm(sourcePgmEntity);
            } else {
                controller.atualizarConteudoTelaPgm(pgmEntity);
            }
            waitDialog.fecharDialog();
            new NotificacaoDialog(dialogType, dialogMessage).mostrarDialog();
        });

        sendPgmConfigurationTask.setOnCancelled((WorkerStateEvent workerEvent)
                -> {
            controller.atualizarConteudoTelaPgm(sourcePgmEntity);
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        // A failure puts the opened PGM back on the screen. For a NackException the exception
        // message is used as a StringsSistema key; any other exception gives the generic save
        // error.
        sendPgmConfigurationTask.setOnFailed((WorkerStateEvent workerEvent)
                -> {
            controller.atualizarConteudoTelaPgm(sourcePgmEntity);
            waitDialog.fecharDialog();
            String message = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            if (sendPgmConfigurationTask.getException() instanceof NackException) {
                message = StringsSistema.getString(sendPgmConfigurationTask.getException().getMessage());
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
        });
        // The wait dialog is shown before the thread starts, so it is on screen before any handler
        // can close it.
        waitDialog.mostrarDialog();
        new Thread(sendPgmConfigurationTask).start();
        // The PGM screen takes the edited PGM at once, because sendPgmEntity stores the screen's
        // PGM list once the panel has accepted it. A failed send puts the opened PGM back.
        controller.atualizarConteudoTelaPgm(pgmEntity);
        // This dialog closes right away; the outcome appears only in the notification.
        fecharDialog();
    }

    /**
     * Returns the edited copy, not the PGM the dialog was opened with.
     */
    public PGM getPgmEntity() {
        return pgmEntity;
    }
}
