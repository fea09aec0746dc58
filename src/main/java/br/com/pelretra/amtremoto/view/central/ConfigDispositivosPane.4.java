package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;

import java.util.ArrayList;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Device configuration pane for a central. For the centrals the check accepts, its config tab
 * holds an RF channel combo, sixteen keyboard partition combos, sixteen siren partition combos and
 * sixteen siren beep check boxes, each preselected from the Devices entity.
 */
public class ConfigDispositivosPane extends BorderPane {

    /**
     * The tabs of this pane. selectedTab holds the loaded one, and carregaAbaConfig sets CONFIG.
     */
    private static enum Abas {
        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION
    }

    /**
     * The device whose settings the controls read and, through their listeners, change. It is
     * dereferenced only inside the central check, so for those centrals it must be set before the
     * config tab is loaded.
     */
    private Devices entity;
    /**
     * Shared by all instances because it is static. Loading the config tab sets it to true.
     */
    public static boolean abaConfig = false;
    private final Button btnTituloConfig;
    private Button abaAtual;
    /**
     * Records which of the Abas is loaded. carregaAbaConfig sets it to CONFIG on every call, even
     * when the central check builds no content.
     */
    private ConfigDispositivosPane.Abas selectedTab;

    /**
     * Builds the content of the config tab with new controls on every call. Each control is
     * preselected from entity, and its changes go to the listener attached to it. The grid is
     * returned for the caller to place.
     */
    private GridPane carregaAbaConfig() {
        // abaConfig is static, so setting it here is seen by every instance of this pane, and
        // nothing in this method sets it back to false. It and selectedTab are set before the
        // central check, so they change even when the branch below is skipped.
        abaConfig = true;
        selectedTab = ConfigDispositivosPane.Abas.CONFIG;
        // abaAtual is reassigned only at the end of the branch below, so this call receives the
        // button that was current before this tab was loaded, together with the config title
        // button.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // Somente para as centrais que são iguais a 8000, 8000 PRO e 8000 LITE
        if (CentralHelper.is8000orProOrLite()) {
            Label lblCanalRf = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            List<String> opcoesCanalRf = new ArrayList<>();
            // The position of each text in opcoesCanalRf follows OpcoesCanalRf.values(), and the
            // preselection loop below relies on that order to find the index.
            for (Dispositivos.OpcoesCanalRf opcao : Dispositivos.OpcoesCanalRf.values()) {
                opcoesCanalRf.add(StringsSistema.getString(opcao.getNome()));
            }
            ComboBox<String> comboCanalRf = ComponentesFactory.criarCampoComboBox(opcoesCanalRf);
            comboCanalRf.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_CANAL_RF_TOOLTIP")));
            // The listener is attached before the initial selection below, so that selection fires
            // it once while the pane is being built, with oldValue null and newValue the
            // preselected text. Attaching it after the selection would drop that first
            // notification.
            comboCanalRf.valueProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$16(opcoesCanalRf, ov, oldValue, newValue));
            for (Dispositivos.OpcoesCanalRf opcao : Dispositivos.OpcoesCanalRf.values()) {
                // Matching uses the option's stored value, not its position, so the numbers in
                // OpcoesCanalRf need not run 0, 1, 2 in order. When no option matches
                // entity.getCanalRf(), the loop ends without selecting anything and the combo
                // starts empty.
                if (opcao.getValue() == entity.getCanalRf()) {
                    // The index is looked up through the translated name rather than taken from
                    // the loop. This gives the same position because both loops walk
                    // OpcoesCanalRf.values() in the same order. If two options translate to the
                    // same text, indexOf returns the first of them, so the later one is never
                    // shown as selected.
                    comboCanalRf.getSelectionModel().select(opcoesCanalRf.indexOf(StringsSistema.getString(opcao.getNome())));
                    break;
                }
            }

            // A single list of partition texts backs all 32 partition combos and every indexOf in
            // their listeners. Its order, which is that of OpcoesParticoes.values(), therefore
            // defines the numbers stored in the entity, and reordering the enum changes what
            // values already stored mean.
            List<String> opcoesParticao = new ArrayList<>();
            for (Dispositivos.OpcoesParticoes opcao : Dispositivos.OpcoesParticoes.values()) {
                opcoesParticao.add(StringsSistema.getString(opcao.getNome()));
            }
            GridPane gridParticaoTeclado = new GridPane();
            // Each inner grid keeps its own gaps and a 20 top inset that separates it from the row
            // above it in gridPrincipal.
            gridParticaoTeclado.setPadding(new Insets(20, 0, 0, 0));
            gridParticaoTeclado.setVgap(10);
            gridParticaoTeclado.setHgap(10);

            Label lblParticaoTeclado1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado1 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_1_TOOLTIP")));
            // Attached before the select that follows, so loading the stored value also passes
            // through this listener with the same text the user would pick.
            comboParticaoTeclado1.valueProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$17(opcoesParticao, ov, oldValue, newValue));
            // The stored partition value is used directly as an index into opcoesParticao, which
            // is the same scale the listeners write back. As a round trip, a stored 3 selects the
            // fourth text, the listener sees that text, indexOf gives 3, and 3 is written again.
            // JavaFX ignores an index outside the list, which leaves the combo empty and the
            // entity unchanged, and -1 clears the selection.
            comboParticaoTeclado1.getSelectionModel().select(entity.getParticaoTeclado1());

            Label lblParticaoTeclado2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado2 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_2_TOOLTIP")));
            comboParticaoTeclado2.valueProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$18(opcoesParticao, ov, oldValue, newValue));
            comboParticaoTeclado2.getSelectionModel().select(entity.getParticaoTeclado2());

            Label lblParticaoTeclado3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado3 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado3.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_3_TOOLTIP")));
            // The same rule holds for keyboards 3 to 16 and all sixteen sirens. Each anonymous
            // listener keeps its entity field equal to the selected index, and each is attached
            // before its combo is preselected, so loading also writes the value back once.
            // Keyboards 1 and 2 instead hand the change to separate methods.
            comboParticaoTeclado3.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    // Stores the position of the chosen text in opcoesParticao. A cleared
                    // selection arrives as null, and indexOf(null) gives -1 when the list holds no
                    // null entry, so -1 is then written to the entity as the partition value.
                    entity.setParticaoTeclado3(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado3.getSelectionModel().select(entity.getParticaoTeclado3());

            Label lblParticaoTeclado4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado4 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado4.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_4_TOOLTIP")));
            comboParticaoTeclado4.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado4(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado4.getSelectionModel().select(entity.getParticaoTeclado4());

            Label lblParticaoTeclado5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado5 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado5.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_5_TOOLTIP")));
            comboParticaoTeclado5.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado5(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado5.getSelectionModel().select(entity.getParticaoTeclado5());

            Label lblParticaoTeclado6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado6 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado6.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_6_TOOLTIP")));
            comboParticaoTeclado6.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado6(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado6.getSelectionModel().select(entity.getParticaoTeclado6());

            Label lblParticaoTeclado7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado7 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado7.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_7_TOOLTIP")));
            comboParticaoTeclado7.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado7(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado7.getSelectionModel().select(entity.getParticaoTeclado7());

            Label lblParticaoTeclado8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado8 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado8.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_8_TOOLTIP")));
            comboParticaoTeclado8.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado8(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado8.getSelectionModel().select(entity.getParticaoTeclado8());

            Label lblParticaoTeclado9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado9 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado9.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_9_TOOLTIP")));
            comboParticaoTeclado9.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado9(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado9.getSelectionModel().select(entity.getParticaoTeclado9());

            Label lblParticaoTeclado10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado10 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado10.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_10_TOOLTIP")));
            comboParticaoTeclado10.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado10(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado10.getSelectionModel().select(entity.getParticaoTeclado10());

            Label lblParticaoTeclado11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado11 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado11.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_11_TOOLTIP")));
            comboParticaoTeclado11.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado11(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado11.getSelectionModel().select(entity.getParticaoTeclado11());

            Label lblParticaoTeclado12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado12 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado12.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_12_TOOLTIP")));
            comboParticaoTeclado12.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado12(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado12.getSelectionModel().select(entity.getParticaoTeclado12());

            Label lblParticaoTeclado13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado13 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado13.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_13_TOOLTIP")));
            comboParticaoTeclado13.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado13(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado13.getSelectionModel().select(entity.getParticaoTeclado13());

            Label lblParticaoTeclado14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado14 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado14.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_14_TOOLTIP")));
            comboParticaoTeclado14.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado14(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado14.getSelectionModel().select(entity.getParticaoTeclado14());

            Label lblParticaoTeclado15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado15 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado15.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_15_TOOLTIP")));
            comboParticaoTeclado15.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado15(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado15.getSelectionModel().select(entity.getParticaoTeclado15());

            Label lblParticaoTeclado16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoTeclado16 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoTeclado16.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO_16_TOOLTIP")));
            comboParticaoTeclado16.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoTeclado16(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoTeclado16.getSelectionModel().select(entity.getParticaoTeclado16());

            int linhaConteudo = 0;
            Label lblParticaoTeclado = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_TECLADO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            // Integer.MAX_VALUE is the value of GridPane.REMAINING, so the title spans every
            // column of the grid however many the rows below use.
            GridPane.setColumnSpan(lblParticaoTeclado, Integer.MAX_VALUE);
            gridParticaoTeclado.add(lblParticaoTeclado, 0, linhaConteudo++);
            // Row 0 holds the title and the sixteen label and combo pairs fill rows 1 to 4, four
            // per row. Pair n goes to row 1 + (n-1)/4, with its label in column 2*((n-1)%4) and
            // its combo one column to the right. For example, pair 10 lands in row 3 with its
            // label in column 2 and its combo in column 3. Only the add in column 7 advances
            // linhaConteudo.
            gridParticaoTeclado.add(lblParticaoTeclado1, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado1, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado2, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado2, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado3, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado3, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado4, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado4, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado5, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado5, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado6, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado6, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado7, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado7, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado8, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado8, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado9, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado9, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado10, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado10, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado11, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado11, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado12, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado12, 7, linhaConteudo++);
            gridParticaoTeclado.add(lblParticaoTeclado13, 0, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado13, 1, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado14, 2, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado14, 3, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado15, 4, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado15, 5, linhaConteudo);
            gridParticaoTeclado.add(lblParticaoTeclado16, 6, linhaConteudo);
            gridParticaoTeclado.add(comboParticaoTeclado16, 7, linhaConteudo++);

            GridPane gridParticaoSirene = new GridPane();
            gridParticaoSirene.setPadding(new Insets(20, 0, 0, 0));
            gridParticaoSirene.setVgap(10);
            gridParticaoSirene.setHgap(10);

            Label lblParticaoSirene1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene1 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_1_TOOLTIP")));
            comboParticaoSirene1.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene1(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene1.getSelectionModel().select(entity.getParticaoSirene1());

            Label lblParticaoSirene2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene2 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_2_TOOLTIP")));
            comboParticaoSirene2.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene2(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene2.getSelectionModel().select(entity.getParticaoSirene2());

            Label lblParticaoSirene3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene3 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene3.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_3_TOOLTIP")));
            comboParticaoSirene3.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene3(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene3.getSelectionModel().select(entity.getParticaoSirene3());

            Label lblParticaoSirene4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene4 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene4.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_4_TOOLTIP")));
            comboParticaoSirene4.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene4(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene4.getSelectionModel().select(entity.getParticaoSirene4());

            Label lblParticaoSirene5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene5 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene5.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_5_TOOLTIP")));
            comboParticaoSirene5.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene5(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene5.getSelectionModel().select(entity.getParticaoSirene5());

            Label lblParticaoSirene6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene6 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene6.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_6_TOOLTIP")));
            comboParticaoSirene6.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene6(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene6.getSelectionModel().select(entity.getParticaoSirene6());

            Label lblParticaoSirene7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene7 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene7.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_7_TOOLTIP")));
            comboParticaoSirene7.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene7(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene7.getSelectionModel().select(entity.getParticaoSirene7());

            Label lblParticaoSirene8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene8 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene8.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_8_TOOLTIP")));
            comboParticaoSirene8.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene8(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene8.getSelectionModel().select(entity.getParticaoSirene8());

            Label lblParticaoSirene9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_9"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene9 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene9.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_9_TOOLTIP")));
            comboParticaoSirene9.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene9(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene9.getSelectionModel().select(entity.getParticaoSirene9());

            Label lblParticaoSirene10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_10"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene10 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene10.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_10_TOOLTIP")));
            comboParticaoSirene10.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene10(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene10.getSelectionModel().select(entity.getParticaoSirene10());

            Label lblParticaoSirene11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_11"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene11 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene11.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_11_TOOLTIP")));
            comboParticaoSirene11.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene11(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene11.getSelectionModel().select(entity.getParticaoSirene11());

            Label lblParticaoSirene12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_12"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene12 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene12.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_12_TOOLTIP")));
            comboParticaoSirene12.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene12(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene12.getSelectionModel().select(entity.getParticaoSirene12());

            Label lblParticaoSirene13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_13"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene13 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene13.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_13_TOOLTIP")));
            comboParticaoSirene13.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene13(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene13.getSelectionModel().select(entity.getParticaoSirene13());

            Label lblParticaoSirene14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_14"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene14 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene14.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_14_TOOLTIP")));
            comboParticaoSirene14.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene14(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene14.getSelectionModel().select(entity.getParticaoSirene14());

            Label lblParticaoSirene15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_15"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene15 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene15.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_15_TOOLTIP")));
            comboParticaoSirene15.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene15(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene15.getSelectionModel().select(entity.getParticaoSirene15());

            Label lblParticaoSirene16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_16"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComboBox<String> comboParticaoSirene16 = ComponentesFactory.criarCampoComboBox(opcoesParticao);
            comboParticaoSirene16.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE_16_TOOLTIP")));
            comboParticaoSirene16.valueProperty().addListener(new ChangeListener<String>() {
                @Override
                public void changed(ObservableValue ov, String oldValue, String newValue) {
                    entity.setParticaoSirene16(opcoesParticao.indexOf(newValue));
                }
            });
            comboParticaoSirene16.getSelectionModel().select(entity.getParticaoSirene16());

            // The counter is reset because the siren partitions go into their own grid. They
            // follow the same pattern as the keyboard grid: title in row 0 and pairs in rows 1 to
            // 4, columns 0 to 7.
            linhaConteudo = 0;
            Label lblParticaoSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_PARTICAO_SIRENE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblParticaoSirene, Integer.MAX_VALUE);
            gridParticaoSirene.add(lblParticaoSirene, 0, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene1, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene1, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene2, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene2, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene3, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene3, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene4, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene4, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene5, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene5, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene6, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene6, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene7, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene7, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene8, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene8, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene9, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene9, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene10, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene10, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene11, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene11, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene12, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene12, 7, linhaConteudo++);
            gridParticaoSirene.add(lblParticaoSirene13, 0, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene13, 1, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene14, 2, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene14, 3, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene15, 4, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene15, 5, linhaConteudo);
            gridParticaoSirene.add(lblParticaoSirene16, 6, linhaConteudo);
            gridParticaoSirene.add(comboParticaoSirene16, 7, linhaConteudo++);

            // criarCheckHorizontal returns a Label whose graphic is the CheckBox, and every cast
            // here depends on that. The listener is attached before setSelected, so a stored true
            // fires it once during the build. If the box starts unchecked, a stored false changes
            // nothing and fires nothing.
            Label checkBipeSireneParticao1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_1"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao1.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$19(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao1.getGraphic()).setSelected(entity.isBipeSireneParticao1());
            Label checkBipeSireneParticao2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_2"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao2.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$20(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao2.getGraphic()).setSelected(entity.isBipeSireneParticao2());
            Label checkBipeSireneParticao3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_3"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao3.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$21(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao3.getGraphic()).setSelected(entity.isBipeSireneParticao3());
            Label checkBipeSireneParticao4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_4"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao4.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$22(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao4.getGraphic()).setSelected(entity.isBipeSireneParticao4());

            Label checkBipeSireneParticao5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_5"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao5.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$23(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao5.getGraphic()).setSelected(entity.isBipeSireneParticao5());
            Label checkBipeSireneParticao6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_6"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao6.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$24(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao6.getGraphic()).setSelected(entity.isBipeSireneParticao6());
            Label checkBipeSireneParticao7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_7"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao7.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$25(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao7.getGraphic()).setSelected(entity.isBipeSireneParticao7());
            Label checkBipeSireneParticao8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_8"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao8.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$26(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao8.getGraphic()).setSelected(entity.isBipeSireneParticao8());

            Label checkBipeSireneParticao9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_9"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao9.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$27(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao9.getGraphic()).setSelected(entity.isBipeSireneParticao9());
            Label checkBipeSireneParticao10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_10"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao10.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$28(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao10.getGraphic()).setSelected(entity.isBipeSireneParticao10());
            Label checkBipeSireneParticao11 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_11"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao11.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$29(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao11.getGraphic()).setSelected(entity.isBipeSireneParticao11());
            Label checkBipeSireneParticao12 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_12"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao12.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$30(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao12.getGraphic()).setSelected(entity.isBipeSireneParticao12());
            Label checkBipeSireneParticao13 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_13"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao13.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$31(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao13.getGraphic()).setSelected(entity.isBipeSireneParticao13());
            Label checkBipeSireneParticao14 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_14"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao14.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$32(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao14.getGraphic()).setSelected(entity.isBipeSireneParticao14());
            Label checkBipeSireneParticao15 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_15"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao15.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$33(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao15.getGraphic()).setSelected(entity.isBipeSireneParticao15());
            Label checkBipeSireneParticao16 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO_16"), ContentDisplay.LEFT);
            ((CheckBox) checkBipeSireneParticao16.getGraphic()).selectedProperty().addListener((ov, oldValue, newValue) -> _lambda$carregaAbaConfig$34(ov, oldValue, newValue));
            ((CheckBox) checkBipeSireneParticao16.getGraphic()).setSelected(entity.isBipeSireneParticao16());
            Label lblBipeSireneParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            // Spans all columns, like the other section titles, so its text is not cut to the
            // width of column 0.
            GridPane.setColumnSpan(lblBipeSireneParticao, Integer.MAX_VALUE);
            // After the sixteen siren pairs linhaConteudo is 5. This blank label holds row 5 as a
            // spacer, the beep title takes row 6 and the check boxes take rows 7 to 10.
            gridParticaoSirene.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
            gridParticaoSirene.add(lblBipeSireneParticao, 0, linhaConteudo++);
            // Check boxes sit only in the even columns 0, 2, 4 and 6, four per row, matching where
            // the labels of the partition pairs start.
            gridParticaoSirene.add(checkBipeSireneParticao1, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao2, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao3, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao4, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao5, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao6, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao7, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao8, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao9, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao10, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao11, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao12, 6, linhaConteudo++);
            gridParticaoSirene.add(checkBipeSireneParticao13, 0, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao14, 2, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao15, 4, linhaConteudo);
            gridParticaoSirene.add(checkBipeSireneParticao16, 6, linhaConteudo++);
            // A span of 2 lets each check box cover both the label column and the combo column of
            // the pair above it. Setting the span after add is enough, because GridPane reads the
            // constraint when it lays out.
            GridPane.setColumnSpan(checkBipeSireneParticao1, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao2, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao3, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao4, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao5, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao6, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao7, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao8, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao9, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao10, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao11, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao12, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao13, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao14, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao15, 2);
            GridPane.setColumnSpan(checkBipeSireneParticao16, 2);

            // Reset for the outer grid. Row 0 holds the RF channel label and combo, row 1 the
            // keyboard grid and row 2 the siren grid.
            linhaConteudo = 0;
            gridPrincipal.add(lblCanalRf, 0, linhaConteudo);
            gridPrincipal.add(comboCanalRf, 1, linhaConteudo++);
            // Each inner grid spans three columns of gridPrincipal, so its width is shared across
            // those columns and not bound to column 0 alone, where the RF channel label sits.
            GridPane.setColumnSpan(gridParticaoTeclado, 3);
            gridPrincipal.add(gridParticaoTeclado, 0, linhaConteudo++);
            GridPane.setColumnSpan(gridParticaoSirene, 3);
            gridPrincipal.add(gridParticaoSirene, 0, linhaConteudo++);

            // Only the centrals accepted by the check above make btnTituloConfig the current tab
            // button. For other centrals abaAtual keeps whatever value it had before.
            abaAtual = btnTituloConfig;
        }

        // This replaces the padding set when the grid was created, so the returned grid keeps only
        // the 100 bottom inset and loses the 20 at the top. For centrals outside the check, the
        // grid comes back empty apart from its style, gaps and padding.
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));
        return gridPrincipal;
    }
}
