package br.com.pelretra.amtremoto.view.clientes.batchProgramming;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.FUNDO_FORMULARIO;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCheckHorizontal;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * These statics are shared by every instance. loadTabArmDisarmSchedule sets them to record
     * which tab is showing.
     */
    public static int indexParticao = 0;
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    /**
     * Botões de abas
     */
    private Button btnTituloAtvDtvProgramada;
    private final boolean isBatchConfig;
    private ConfigTemporizacoes entity;
    GridPane gridArmDisarmScheduleContent;
    GridPane gridArmDisarmSchedule;
    /**
     * COMBO BOX COM AS PARTICOES
     */
    private ComboBox<String> comboParticoes;
    /**
     * Botão utilizado para manter o controle de qual aba está sendo exibida
     * do conteúdo.
     */
    private Button abaAtual;
    /**
     * Campos texto
     */
    private TextField txtAtvTempoInatividade;
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Atualiza o pane da aba Armar/Desarmar Programados a partir dos dados da
     * entidade.
     */
    private GridPane loadTabArmDisarmSchedule() {
        //Informa se está na aba ativ/dtv
        BatchProgrammingTimingPane.tabArmDisarmSchedule = true;
        BatchProgrammingTimingPane.tabGeneral = false;
        // This receives the previously shown tab button. abaAtual is only moved to the new button
        // at the end of the method.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAtvDtvProgramada);
        //GRID DA ABA CONTEM APENAS COMBO BOX DE PARTICAO E GRIDSCHEDDULECONTENT(CONTEUDO DA PARTICAO)
        gridArmDisarmSchedule = new GridPane();
        gridArmDisarmSchedule.setPadding(new Insets(10.0, 0d, 0d, 0d));
        gridArmDisarmSchedule.setVgap(10.0);
        gridArmDisarmSchedule.setHgap(10.0);
        gridArmDisarmSchedule.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        //COLUNA PRINCIPAL DA ABA
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100d);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        //ADICIONA UMA COLUNA AO GRID DA ABA
        gridArmDisarmSchedule.getColumnConstraints().addAll(colunaUmConteudo);
        //GRID DO CONTEUDO DA PARTICAO
        gridArmDisarmScheduleContent = new GridPane();
        gridArmDisarmScheduleContent.setPadding(new Insets(10.0, 0d, 0d, 0d));
        gridArmDisarmScheduleContent.setVgap(10.0);
        gridArmDisarmScheduleContent.setHgap(10.0);
        //EVENTO USADO PARA APLICAR LETH SOBRE UM COMPONENTE FINALIZADO
        Platform.runLater(() -> {
            // The selector appears only in batch mode or when the entity has more than one
            // partition.
            if (isBatchConfig || entity.getParticaoList().size() > 1) {
                //NOS ITENS DENTRO DO LOOP FOR (_lambda_) É POSSÍVEL ACESSAR APENAS AS VARIAVEIS INICIALIZADAS NO INICIO DA FUNÇÃO AND FINAL
                List<String> opcoesParticoes = new ArrayList<>();
                // The 9000 gets 8 options and other panels get 16. In batch mode the labels are
                // numbered from 1 (for example "1" to "8"); otherwise they use each partition's
                // own id.
                if (CentralHelper.is9000()) {
                    for (int ii = 0; ii < 8; ii++) {
                        opcoesParticoes.add(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO")
                                + " " + (isBatchConfig ? ii + 1 : entity.getParticaoList().get(ii).getIdParticao()));
                    }
                } else {
                    for (int ii = 0; ii < 16; ii++) {
                        opcoesParticoes.add(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO")
                                + " " + (isBatchConfig ? ii + 1 : entity.getParticaoList().get(ii).getIdParticao()));
                    }
                }
                Label lblParticoes = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO"), TipoFonte.FONTE_TEXTOS);
                comboParticoes = criarCampoComboBox(opcoesParticoes);
                comboParticoes.setTooltip(criarToolTip(getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
                // The listener is registered before select(0), so the initial selection also
                // reaches it, with a null old value.
                comboParticoes.valueProperty().addListener((ov, oldValue, newValue) -> {
                    //PASSA O VALUE DA LISTA DE PARTICOES, E A LISTA COMO PARAMETRO
                    _lambda$null$34(opcoesParticoes, ov, oldValue, newValue);
                });
                comboParticoes.getSelectionModel().select(0);
                // After select(0) this index is always 0.
                indexParticao = comboParticoes.getSelectionModel().getSelectedIndex();
                HBox partitionSelectionHBox = new HBox(10, lblParticoes, comboParticoes);
                partitionSelectionHBox.setAlignment(Pos.CENTER_LEFT);
                partitionSelectionHBox.setPadding(new Insets(10d, 0d, 10d, 0d));
                // The selector goes in row 0 and the content in row 1. Without a selector, row 0
                // stays empty.
                gridArmDisarmSchedule.add(partitionSelectionHBox, 0, 0);
            }
            // The content always starts with the first partition of this.entity, matching the
            // select(0) call on the combo above.
            gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent(entity.getParticaoList().get(0));
            gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
        });
        // This replaces the top padding of 10 set when the grid was created, so the returned grid
        // ends up with no padding.
        gridArmDisarmSchedule.setPadding(new Insets(0d, 0d, 0d, 0d));
        abaAtual = btnTituloAtvDtvProgramada;
        return gridArmDisarmSchedule;
    }

    /**
     * Carega cada cenaário de configuraçao de particoes nesse caso de Armar
     * Desarmar Progamado
     */
    private GridPane loadArmDisarmScheduleByPartitionContent(ParticaoAtvDtv entity) {
        // The shared helper is rebound to this partition before the grids below are built from it.
        scheduledArmDisarmTemplateHelper.setScheduledPartition(entity);
        //CRIANDO O GRID PRINCIPAL
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(15d, 0d, 10d, 0d));
        gridPrincipal.setVgap(10.0);
        gridPrincipal.setHgap(10.0);
        gridPrincipal.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        //criando titulo Partção
        Label lblTituloParticao = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME") + " " + entity.getIdParticao(), TipoFonte.FONTE_TEXTOS);
        FlowPane primaryFlowPane = new FlowPane(100.0d, 30.0d);
        primaryFlowPane.setPadding(new Insets(0d, 0d, 100d, 0d));
        primaryFlowPane.setOrientation(Orientation.HORIZONTAL);
        FlowPane primaryFlowPaneOptions = new FlowPane(100.0d, 30.0d);
        primaryFlowPaneOptions.setPadding(new Insets(0d, 0d, 15d, 0d));
        primaryFlowPaneOptions.setOrientation(Orientation.HORIZONTAL);
        //grid opções de particao
        if (CentralHelper.is9000()) {
            primaryFlowPaneOptions.getChildren().addAll(buildGridOptionsPartitions(entity, isTemplateModeActivated()));
        }
        //grids Ativação/Dativação
        primaryFlowPane.getChildren().addAll(buildGridActivation(entity, isTemplateModeActivated()),
                buildGridDeactivation(entity, isTemplateModeActivated())
        );
        //Grid horarios não úteis
        primaryFlowPane.getChildren().add(!CentralHelper.is9000()
                ? buildGridHolidays(entity, isTemplateModeActivated())
                : buildGridHolidays9000(entity, isTemplateModeActivated())
        );
        //AREA PARA A DEFINIÇÃO DE TITULO Partção, GRID Config Particaos
        // GridOption E Grids Ativação/Dativação E Grid de Feriados
        int linhaPrincipal = 0;
        // This checks the partition list of the whole configuration (the field), not the partition
        // passed in, which shadows it under the same name.
        if (this.entity.getParticaoList().size() > 1) {

            // Rows are packed in order: the optional title, then the 9000 options, then the flow
            // pane. A single partition on a non-9000 puts the flow pane in row 0; several
            // partitions on a 9000 use rows 0, 1 and 2.
            gridPrincipal.add(lblTituloParticao, 0, linhaPrincipal++);
        }
        //ADICIONANDO GRID DE OPÇÕES PARTIÇOES 9000
        if (CentralHelper.is9000()) {
            gridPrincipal.add(primaryFlowPaneOptions, 0, linhaPrincipal++);
        }
        gridPrincipal.add(primaryFlowPane, 0, linhaPrincipal);
        GridPane.setHgrow(primaryFlowPane, Priority.ALWAYS);
        // Unbounded max width plus ALWAYS grow lets the flow pane stretch to the column and wrap
        // its grids. A pref width of -1 is USE_COMPUTED_SIZE.
        primaryFlowPane.setMaxWidth(Double.MAX_VALUE);
        primaryFlowPane.setPrefWidth(-1);

        return gridPrincipal;
    }

    /**
     * Grid que possui opções específicas da regionais aplicas ELs 9000
     */
    private GridPane buildGridOptionsPartitions(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // Grid principal
        GridPane gridOptionsPartitions = new GridPane();
        gridOptionsPartitions.setPadding(new Insets(15d, 0d, 0d, 0d));
        gridOptionsPartitions.setVgap(10d);
        gridOptionsPartitions.setHgap(10d);
        //CHECK AUTO ARMAR
        Label checkAtivacaoStay = criarCheckHorizontal(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_MODO_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkAtivacaoStay.getGraphic()).selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
            // The listener is registered before setSelected, so the stored value passes through
            // it. It fires only when that value is true, since the box starts unchecked.
            _lambda$buildGridOptionsPartitions$36(particao, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtivacaoStay.getGraphic()).setSelected(particao.isAutoArmParticaoStay());
        checkAtivacaoStay.setMinWidth(120d);
        //LABEL TEMPO INATIVIDADE

        Label lblTempoInatividade = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE"), TipoFonte.FONTE_TEXTOS);
        //CAMPO TEXTO TEMPO
        txtAtvTempoInatividade = criarCampoTexto(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE_TOOLTIP"), 6, TipoMascara.ONLY_NUMBERS_BETWEEN_0_200000);
        txtAtvTempoInatividade.setMaxWidth(80d);
        txtAtvTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> {
            _lambda$buildGridOptionsPartitions$37(particao, observable, oldValue, newValue);
        });
        // Setting the text after adding the listener routes the stored value through it whenever
        // it differs from the field's initial text.
        txtAtvTempoInatividade.setText(String.valueOf(particao.getAutoArmTempoInatividadeParticao()));
        // Adiciona componentes
        gridOptionsPartitions.add(checkAtivacaoStay, 0, 0);
        gridOptionsPartitions.add(lblTempoInatividade, 0, 1);
        gridOptionsPartitions.add(txtAtvTempoInatividade, 1, 1);
        return gridOptionsPartitions;
    }

}
