/*
 * Builds a JavaFX form of the communication settings a batch programming run may send, and writes
 * each edit straight into a shared BatchProgramming entity. Each setting row pairs an enable
 * checkbox with its controls. Ticking the checkbox enables those controls and adds the row's write
 * tag to the inherited tagsToSave collection; unticking disables them and removes the tag. The
 * grid is attached later through Platform.runLater, and rows whose tag is already in tagsToSave
 * come back ticked.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Covers the casts of Tag.TagsEscrita constants to T; because T is erased, these casts are not
 * checked at runtime.
 */
@SuppressWarnings("unchecked")

public class CommunicationSubPane<T> extends BaseGridPane {


    /**
     * Every control listener writes to this field, and the lambdas read it when an event fires,
     * not when they are created.
     */
    private BatchProgramming entity;

    public static final int SPACING_10 = 10;
    public static final int SPACING_17 = 17;
    private final LayoutHelper layoutHelper;

    /**
     * Both fields must be set before carregaAbaConfig runs, since it uses layoutHelper at once and
     * the rows it schedules read entity.
     */
    public CommunicationSubPane(BatchProgramming entity, LayoutHelper layoutHelper) {
        this.entity = entity;
        this.layoutHelper = layoutHelper;
        carregaAbaConfig();
    }

    /**
     * Each call appends another set of column constraints and schedules another grid.
     */
    public void carregaAbaConfig() {
        setVgap(SPACING_10);
        setHgap(SPACING_10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        List<ColumnConstraints> columns = layoutHelper.generateColumns();

        getColumnConstraints().addAll(columns);

        // Runs on the FX thread later, so the grid is not yet a child when the constructor
        // returns. The post-increment puts it at row 1 and leaves row 0 of this pane empty.
        Platform.runLater(() -> {
            int line = 1;
            add(getCommunicationGrid(), 0, line++);
        });
    }

    private GridPane getCommunicationGrid() {
        GridPane grid = new GridPane();
        grid.setHgap(SPACING_10);

        Label enableSent = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ENABLE_SEND"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label gridTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_COMUNICACAO").toUpperCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Separator vSeparator = ComponentesFactory.createVerticalSeparator();
        Separator hSeparator = ComponentesFactory.createHorizontalSeparator();

        HBox hBox = new HBox(SPACING_10, enableSent, vSeparator, gridTitle);
        hBox.setAlignment(Pos.CENTER_LEFT);

        // The rows come out as 0 header, 1 separator, 2 cloud connection, 3 reporting mode.
        int line = 0;

        grid.add(hBox, 0, line++);
        grid.add(hSeparator, 0, line++);
        grid.add(getEnableCloudConnectionHBox(), 0, line++);
        grid.add(getReportingModeHBox(), 0, line++);

        return grid;
    }

    /**
     * The checkbox's state is stored in the entity's cloudConnection flag. The listener is added
     * before setSelected, so loading a true value fires it once and writes the same value back.
     */
    private HBox getEnableCloudConnectionHBox() {
        Label cbDisableCloudConnection = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_BLOQUEIA_CONEXAO_CLOUD"), ContentDisplay.LEFT);

        ((CheckBox) cbDisableCloudConnection.getGraphic()).selectedProperty().addListener(
                (ChangeListener<? super Boolean>) (observable, oldValue, newValue) ->
                        entity.setCloudConnection((boolean) newValue));

        ((CheckBox) cbDisableCloudConnection.getGraphic()).setSelected(entity.isCloudConnection());

        // Disabled before getEnableOrDisableNodes runs, because that call may tick the enable box
        // and re-enable this node; disabling afterwards would leave a saved row disabled.
        cbDisableCloudConnection.setDisable(true);

        Label cbEnableOrDisable = getEnableOrDisableNodes(
                (T) Tag.TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD, cbDisableCloudConnection);

        Separator separator = ComponentesFactory.createVerticalSeparator();

        HBox hBox = new HBox(SPACING_17, cbEnableOrDisable, separator, cbDisableCloudConnection);
        hBox.setPadding(new Insets(0.0, 0.0, SPACING_10, 0.0));

        return hBox;
    }

    private HBox getConnectionPriorityHBox() {
        List<String> opcoesPrioridadeComunicacao = new ArrayList<>();

        for (MonitoramentoIP.OpcoesPrioridadeComunicacao opcao : MonitoramentoIP.OpcoesPrioridadeComunicacao.values()) {
            opcoesPrioridadeComunicacao.add(StringsSistema.getString(opcao.getNome()));
        }

        Label lblCommunicationPriority = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        ComboBox<String> cbCommunicationPriority = ComponentesFactory.criarCampoComboBox(opcoesPrioridadeComunicacao);
        cbCommunicationPriority.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
        cbCommunicationPriority.valueProperty().addListener((observable, oldValue, newValue) ->
                entity.setCommunicationPriority(opcoesPrioridadeComunicacao.indexOf(newValue)));

        lblCommunicationPriority.setDisable(true);
        cbCommunicationPriority.setDisable(true);
        cbCommunicationPriority.setPrefWidth(200.0);
        cbCommunicationPriority.getSelectionModel().select(entity.getCommunicationPriority());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T) Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lblCommunicationPriority, cbCommunicationPriority);

        Separator separator = ComponentesFactory.createVerticalSeparator();

        HBox hBox = new HBox(SPACING_17, cbEnableOrDisable, separator, lblCommunicationPriority, cbCommunicationPriority);
        hBox.setAlignment(Pos.CENTER);
        hBox.setPadding(new Insets(0.0, 0.0, SPACING_10, 0.0));

        return hBox;
    }

    /**
     * The listener is attached before the initial setSelected. For a saved tag that call fires it,
     * the nodes become enabled, and manageTags finds the tag already present. For an unsaved tag
     * the box stays false, no event fires, and the nodes keep the disabled state the caller set.
     */
    private Label getEnableOrDisableNodes(T tag, Node... nodes) {
        List<Node> nodesList = Arrays.asList(nodes);

        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);

        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener(
                (ChangeListener<? super Boolean>) (observable, oldValue, newValue) -> {
                    nodesList.forEach((Consumer<Node>) node -> node.setDisable(!(boolean) newValue));

                    manageTags(newValue, tag);
                });

        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(tagsToSave.contains(tag));

        return cbEnableOrDisable;
    }

    /**
     * The option texts follow enum order, so a text's position in options is the index stored in
     * the entity.
     */
    private HBox getReportingModeHBox() {
        List<String> options = new ArrayList<>();
        for (Comunicacao.REPORTING_MODE_GENERAL opcao : Comunicacao.REPORTING_MODE_GENERAL.values()) {
            options.add(StringsSistema.getString(opcao.getNome()));
        }

        Label lblReportingMode = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblReportingMode.setPadding(new Insets(0, 33.0, 0, 0));

        ComboBox<String> cbReportingMode = ComponentesFactory.criarCampoComboBox(options);
        cbReportingMode.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP")));
        // indexOf maps the chosen text back to that position. A null value, such as a cleared
        // selection, gives -1, and when two options share a text the first position wins.
        cbReportingMode.valueProperty().addListener((observable, oldValue, newValue) ->
                entity.setReportingMode(options.indexOf(newValue)));

        lblReportingMode.setDisable(true);
        cbReportingMode.setDisable(true);
        cbReportingMode.setPrefWidth(200.0);
        // Selecting fires the value listener, so the same index is written back; mode 2 selects
        // the third option and stores 2 again.
        cbReportingMode.getSelectionModel().select(entity.getReportingMode());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T) Tag.TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lblReportingMode, cbReportingMode);
        Separator separator = ComponentesFactory.createVerticalSeparator();

        HBox hBox = new HBox(SPACING_17, cbEnableOrDisable, separator, lblReportingMode, cbReportingMode);
        hBox.setAlignment(Pos.CENTER_LEFT);

        return hBox;
    }

    public BatchProgramming getEntity() {
        return entity;
    }

    /**
     * Swaps only the reference: existing listeners then write to the new entity, but the controls
     * keep the values loaded from the previous one.
     */
    public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }


    /**
     * Adds the tag only when it is absent, so repeated ticks leave one entry. An untick removes it
     * whether or not it was present.
     */
    private void manageTags(Boolean newValue, T tag) {

        if (newValue && !tagsToSave.contains(tag)) {
            tagsToSave.add(tag);
        } else if (!newValue) {
            tagsToSave.remove(tag);
        }

    }

}
