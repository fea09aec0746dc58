package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Pane for the scheduled arm/disarm tab. The static fields are shared by every instance, so
 * opening the tab in one pane changes them for all.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {
    public static int indexParticao;
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    private Button btnTituloAtvDtvProgramada;
    private final boolean isBatchConfig;
    private ConfigTemporizacoes entity;
    GridPane gridArmDisarmScheduleContent;
    GridPane gridArmDisarmSchedule;
    private ComboBox<String> comboParticoes;
    private Button abaAtual;
    private TextField txtAtvTempoInatividade;
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Builds the tab container and returns it still empty. The partition selector and content are
     * added later on the FX thread, after this method has returned.
     */
    private GridPane loadTabArmDisarmSchedule() {
        tabArmDisarmSchedule = true;
        tabGeneral = false;
        // abaAtual still holds the previously active tab here; it is only reassigned at the end.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAtvDtvProgramada);

        gridArmDisarmSchedule = new GridPane();
        gridArmDisarmSchedule.setPadding(new Insets(10, 0, 0, 0));
        gridArmDisarmSchedule.setVgap(10);
        gridArmDisarmSchedule.setHgap(10);
        gridArmDisarmSchedule.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Definindo os tamanhos das colunas do grid para que todas
        // as janelas tenham o mesmo tamanho independente dos componentes
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100.0);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        gridArmDisarmSchedule.getColumnConstraints().addAll(colunaUmConteudo);

        gridArmDisarmScheduleContent = new GridPane();
        gridArmDisarmScheduleContent.setPadding(new Insets(10, 0, 0, 0));
        gridArmDisarmScheduleContent.setVgap(10);
        gridArmDisarmScheduleContent.setHgap(10);

        // Deferred, so entity must already be set when the queued task runs. Row 0 holds the
        // selector and row 1 holds the content.
        Platform.runLater(() -> {
            // The selector appears in batch mode or when there is more than one partition.
            if (isBatchConfig || entity.getParticaoList().size() > 1) {
                List<String> opcoesParticoes = new ArrayList<>();

                // Outside batch mode the partition list must hold at least 8 entries (16 on other
                // models), or get(ii) throws.
                if (CentralHelper.is9000()) {
                    for (int ii = 0; ii < 8; ii++) {
                        // Batch labels are positional (1..8). Otherwise the label uses the
                        // partition's own id.
                        opcoesParticoes.add(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO") + " " + (isBatchConfig ? ii + 1 :
                                ((ParticaoAtvDtv) entity.getParticaoList().get(ii)).getIdParticao()));
                    }
                } else {
                    for (int ii = 0; ii < 16; ii++) {
                        opcoesParticoes.add(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO") + " " + (isBatchConfig ? ii + 1 :
                                ((ParticaoAtvDtv) entity.getParticaoList().get(ii)).getIdParticao()));
                    }
                }

                Label lblParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
                comboParticoes = ComponentesFactory.criarCampoComboBox(opcoesParticoes);
                comboParticoes.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
                // The listener is registered before select(0), so it also sees the initial change
                // from null to the first option.
                comboParticoes.valueProperty().addListener((observable, oldValue, newValue) -> _lambda$null$34(opcoesParticoes, observable, (String) oldValue, (String) newValue));
                comboParticoes.getSelectionModel().select(0);

                // This is always 0 at this point, because select(0) just ran.
                indexParticao = comboParticoes.getSelectionModel().getSelectedIndex();

                HBox partitionSelectionHBox = new HBox(10, new Node[]{lblParticoes, comboParticoes});
                partitionSelectionHBox.setAlignment(Pos.CENTER_LEFT);
                partitionSelectionHBox.setPadding(new Insets(10, 0, 10, 0));

                gridArmDisarmSchedule.add(partitionSelectionHBox, 0, 0);
            }

            // The first partition is always shown initially, even when no selector was added and
            // row 0 stays empty.
            gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent((ParticaoAtvDtv) entity.getParticaoList().get(0));
            gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
        });

        // This overrides the top padding of 10 set when the grid was created.
        gridArmDisarmSchedule.setPadding(new Insets(0, 0, 0, 0));
        abaAtual = btnTituloAtvDtvProgramada;

        return gridArmDisarmSchedule;
    }

    /**
     * Carrega o contéudo específico para a parte específica da partição de acordo com seu id
     **/


    private GridPane loadArmDisarmScheduleByPartitionContent(ParticaoAtvDtv entity) {
        scheduledArmDisarmTemplateHelper.setScheduledPartition(entity);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(15, 0, 10, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Label lblTituloParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME") + " " + entity.getIdParticao(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        FlowPane primaryFlowPane = new FlowPane(100, 30);
        primaryFlowPane.setPadding(new Insets(0, 0, 100, 0));
        primaryFlowPane.setOrientation(Orientation.HORIZONTAL);

        FlowPane primaryFlowPaneOptions = new FlowPane(100, 30);
        primaryFlowPaneOptions.setPadding(new Insets(0, 0, 15, 0));
        primaryFlowPaneOptions.setOrientation(Orientation.HORIZONTAL);

        if (CentralHelper.is9000()) {
            primaryFlowPaneOptions.getChildren().addAll(buildGridOptionsPartitions(entity, isTemplateModeActivated()));
        }

        primaryFlowPane.getChildren().addAll(buildGridActivation(entity, isTemplateModeActivated()),
                buildGridDeactivation(entity, isTemplateModeActivated()));

        primaryFlowPane.getChildren().add(
                !CentralHelper.is9000() ? buildGridHolidays(entity, isTemplateModeActivated()) :
                        buildGridHolidays9000(entity, isTemplateModeActivated()));

        // Rows are packed. The title appears only with several partitions and the options only on
        // the 9000, so the flow pane takes row 0, 1 or 2.
        int linhaPrincipal = 0;

        if (this.entity.getParticaoList().size() > 1) {
            gridPrincipal.add(lblTituloParticao, 0, linhaPrincipal++);
        }

        if (CentralHelper.is9000()) {
            gridPrincipal.add(primaryFlowPaneOptions, 0, linhaPrincipal++);
        }

        // Growing to the full width lets the flow pane wrap its groups at the available width.
        gridPrincipal.add(primaryFlowPane, 0, linhaPrincipal);
        GridPane.setHgrow(primaryFlowPane, Priority.ALWAYS);
        primaryFlowPane.setMaxWidth(Double.MAX_VALUE);
        primaryFlowPane.setPrefWidth(Control.USE_COMPUTED_SIZE);

        return gridPrincipal;
    }

    private GridPane buildGridOptionsPartitions(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridOptionsPartitions = new GridPane();
        gridOptionsPartitions.setPadding(new Insets(15, 0, 0, 0));
        gridOptionsPartitions.setVgap(10);
        gridOptionsPartitions.setHgap(10);

        Label checkAtivacaoStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_MODO_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkAtivacaoStay.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> _lambda$buildGridOptionsPartitions$36(particao, observable, (Boolean) oldValue, (Boolean) newValue));
        ((CheckBox) checkAtivacaoStay.getGraphic()).setSelected(particao.isAutoArmParticaoStay());
        checkAtivacaoStay.setMinWidth(120);

        Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Max length 6 fits the largest accepted value, 200000.
        txtAtvTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE_TOOLTIP"), 6, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_200000);
        txtAtvTempoInatividade.setMaxWidth(80);
        txtAtvTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridOptionsPartitions$37(particao, observable, (String) oldValue, (String) newValue));
        // The listener is already attached, so setting the loaded value fires it once (empty to
        // e.g. "0").
        txtAtvTempoInatividade.setText(String.valueOf(particao.getAutoArmTempoInatividadeParticao()));

        gridOptionsPartitions.add(checkAtivacaoStay, 0, 0);
        gridOptionsPartitions.add(lblTempoInatividade, 0, 1);
        gridOptionsPartitions.add(txtAtvTempoInatividade, 1, 1);

        return gridOptionsPartitions;
    }
}
