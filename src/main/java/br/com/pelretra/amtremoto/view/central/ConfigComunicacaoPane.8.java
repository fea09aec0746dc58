package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class ConfigComunicacaoPane extends BorderPane {

    public enum Abas
    {
        CONFIG,
        TELEFONES,
        CONTAS,
        ACESSO_REMOTO,
        TESTE_PERIODICO,
        RELOGIO_CENTRAL
    }

    private final boolean templateEditing;

    /**
     * Static, so shared by every instance. Each tab loader sets exactly one of them true.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    /* Entidades */
    private Comunicacao entity;

    /* Botão da aba atual */
    private Button abaAtual;
    
    private ComboBox comboFusoHorario;
    
    private final Map<String, Object> templateSavingTags = new HashMap<>();

    private GridPane carregaAbaRelogioCentral()
    {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = true;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloRelogioCentral);

        GridPane gridPrincipal;
        ColumnConstraints colunaUmConteudo;
        ColumnConstraints colunaDoisConteudo;

        gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        
        colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        Label lblFusoHorario = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_FUSO_HORARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> options = new ArrayList<>();
        Map<Integer, String> fusoHorario = new HashMap<>();
        // Options follow enum order, and the map goes from enum value to display name. The GMT_3
        // name carries a suffix, so lookups by name must use the same decorated text.
        for ( Comunicacao.FusoHorario_AMT9000 opcao : Comunicacao.FusoHorario_AMT9000.values() )
        {
            String gmtName = StringsSistema.getString(opcao.getNome());
            if (opcao == Comunicacao.FusoHorario_AMT9000.GMT_3) {
                gmtName += " (" + StringsSistema.getString("PELRETRA_DADOS_FUSO_GMT_3_BRAZILIAN_TIME") + ")";
            }
            options.add(gmtName);
            fusoHorario.put(opcao.getValue(), gmtName);
        }
        comboFusoHorario = ComponentesFactory.criarCampoComboBox(options);
        comboFusoHorario.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_FUSO_HORARIO_TOOLTIP")));
        comboFusoHorario.valueProperty().addListener(new ChangeListener<String>()
        {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue)
            {
                // verifica se esta na tela de templates e altera a tag
                if(templateEditing)
                {
                    // Must match the key passed to getEnableOrDisableNodes below, or the enable
                    // checkbox and this listener would work on different tags.
                    final String key = "TIME_ZONE";
                    updateTagsTemplate(getReportingModeByName(fusoHorario, newValue), key);
                }

                entity.setFusoHorario(
                        getReportingModeByName(fusoHorario, newValue)
                );
            }
        });
        // The listener is already attached, so this initial selection runs it and writes the
        // stored time zone back to the entity. In template mode it also refreshes the tag.
        comboFusoHorario.getSelectionModel().select(getComboBoxIndexByReportingMode(fusoHorario, entity.getFusoHorario(), options));

        Label cbEnableOrDisableFusoHorario = getEnableOrDisableNodes(entity.getFusoHorario(), "TIME_ZONE", comboFusoHorario);
        HBox hBoxFusoHorario = new HBox(10, cbEnableOrDisableFusoHorario, ComponentesFactory.createVerticalSeparator(), comboFusoHorario);

        /* Tempo de sicronismo data e hora */
        Label lblIntervaloSincronismoDataHora = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtIntervaloSincronismoDataHora = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_SINCRONISMO_DATA_HORA_TOOLTIP"), 2, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24);
        txtIntervaloSincronismoDataHora.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaRelogioCentral$69(observable, oldValue, newValue));
        // Set after the listener is attached, so the stored interval also passes through it.
        txtIntervaloSincronismoDataHora.setText(String.valueOf(entity.getIntervaloSincronismoDataHora()));
        // The interval field is shown when synchronization is enabled, and always on the template
        // screen.
        txtIntervaloSincronismoDataHora.setVisible(entity.isEnabledDateTimeSynchronization() || templateEditing);

        Label cbEnableOrDisableSincronismoDataHora = getEnableOrDisableNodes(entity.getIntervaloSincronismoDataHora(), "DATE_TIME_SYNCHRONIZATION", txtIntervaloSincronismoDataHora);
        HBox hBoxSincronismoDataHora = new HBox(10, cbEnableOrDisableSincronismoDataHora, ComponentesFactory.createVerticalSeparator(), txtIntervaloSincronismoDataHora);

        /* Habilitar sincronismo */
        Label lblEnableDateTimeSynchronization = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"), ContentDisplay.LEFT);
        CheckBox cbxEnableDateTimeSynchronization = (CheckBox)lblEnableDateTimeSynchronization.getGraphic();
        cbxEnableDateTimeSynchronization.selectedProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$carregaAbaRelogioCentral$70(observable, oldValue, newValue));
        // JavaFX notifies listeners only on an actual change. If the entity says disabled, the
        // checkbox stays false and the listener above does not run.
        cbxEnableDateTimeSynchronization.setSelected(entity.isEnabledDateTimeSynchronization());

        int linhaTxt = 0;
        if(!templateEditing)
        {
            gridConteudoTxt.add(lblEnableDateTimeSynchronization, 0, linhaTxt);
            // Post-increment keeps each label and its field on the same row, then moves to the
            // next row.
            gridConteudoTxt.add(txtIntervaloSincronismoDataHora, 1, linhaTxt++);

            gridConteudoTxt.add(lblFusoHorario, 0, linhaTxt);
            gridConteudoTxt.add(comboFusoHorario, 1, linhaTxt++);
        }
        else
        {
            // On the template screen both fields start disabled whatever getEnableOrDisableNodes
            // set above. They are wrapped in the enable-checkbox rows instead of the plain fields.
            txtIntervaloSincronismoDataHora.setDisable(true);
            comboFusoHorario.setDisable(true);

            gridConteudoTxt.add(lblIntervaloSincronismoDataHora, 0, linhaTxt);
            gridConteudoTxt.add(hBoxSincronismoDataHora, 1, linhaTxt++);

            gridConteudoTxt.add(lblFusoHorario, 0, linhaTxt);
            gridConteudoTxt.add(hBoxFusoHorario, 1, linhaTxt++);
        }
        
        int linhaConteudo = 0; /* Primeira Linha */
        gridPrincipal.add(gridConteudoTxt, 0, linhaConteudo++);
        
        // Updated only after atualizarBotaoAba, which therefore receives the previously active tab
        // button.
        abaAtual = btnTituloRelogioCentral;

        return gridPrincipal;
    }

    private GridPane buildTabContentGridPane()
    {
        GridPane contentTabGridPane;
        contentTabGridPane = new GridPane();
        contentTabGridPane.setPadding(new Insets(20, 0, 0, 0));
        contentTabGridPane.setVgap(10);
        contentTabGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        return contentTabGridPane;
    }

    /**
     * Lays out the enable checkbox, a separator, then the given nodes. The same nodes are the ones
     * that checkbox enables or disables.
     */
    private HBox buildHboxTemplateField(Object value, String key, Node... nodes)
    {
        Label cbxTemplate = getEnableOrDisableNodes(value, key, nodes);
        HBox hbTemplate = new HBox(10, cbxTemplate, ComponentesFactory.createVerticalSeparator());
        hbTemplate.getChildren().addAll(nodes);
        hbTemplate.setAlignment(Pos.CENTER_LEFT);

        return hbTemplate;
    }

    /**
     * Returns a label whose graphic is the enable checkbox for the given nodes. On the template
     * screen, nodes without a tag for key start disabled.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes)
    {
        List<Node> nodesList = Arrays.asList(nodes);

        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox)cbEnableOrDisable.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$getEnableOrDisableNodes$72(nodesList, value, key, observable, oldValue, newValue));

        // Preselects the checkbox when the key is already tagged. Because the listener is attached
        // first, that false-to-true change runs it. An untagged key leaves it unselected and
        // silent.
        boolean containsKey = templateSavingTags.containsKey(key);
        ((CheckBox)cbEnableOrDisable.getGraphic()).setSelected(containsKey);
        if(templateEditing)
        {
            // componentes cuja chave nao esta nas tags do template ficam desabilitados
            nodesList.forEach(node -> node.setDisable(!containsKey));
        }

        return cbEnableOrDisable;
    }

    /**
     * Always leaves the key mapped to newValue, adding it if missing and replacing it if present.
     */
    private void createTagstemplates(Object newValue, String key)
    {
        if(!templateSavingTags.containsKey(key))
        {
            templateSavingTags.put(key, newValue);
            return;
        }
        templateSavingTags.remove(key);
        templateSavingTags.put(key, newValue);
    }

    /**
     * Only replaces a value whose key is already present. A field contributes to the template only
     * after its enable checkbox has added the key. Absent keys are ignored.
     */
    private void updateTagsTemplate(Object newValue, String key)
    {
        if(!templateSavingTags.containsKey(key))
        {
            return;
        }
        templateSavingTags.remove(key);
        templateSavingTags.put(key, newValue);
    }

    /**
     * True only on a CLOUD connection with the block checkbox built and checked. Before that
     * checkbox exists this returns false.
     */
    private boolean isBlockCloud()
    {
        return GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD) &&
                (checkBloqueiaConexaoCloud != null && ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).isSelected());
    }

    private Button btnTituloRelogioCentral;
    private Label checkBloqueiaConexaoCloud;
    private TextField txtIntervaloSincronismoDataHora;

    public void loadTabToDisplay(Abas tabToLoad)
    {
        carregaConteudo(tabToLoad);
    }
}
