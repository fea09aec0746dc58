package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Pane for the communication settings of the central. carregaAbaContas builds the
 * monitoring-accounts tab from the values held in entity.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * When true, each account field is placed inside its template HBox instead of being added to
     * the grid on its own.
     */
    private final boolean templateEditing;

    /**
     * These tab flags are static, so every instance of this pane shares them. carregaAbaContas
     * sets abaContas and clears the other five, leaving exactly one flag true after it runs.
     */
    public static boolean abaConfig = false;

    public static boolean abaTelefones = false;

    public static boolean abaContas = false;

    public static boolean abaAcessoRemoto = false;

    public static boolean abaTestePeriodico = false;

    public static boolean abaRelogioCentral = false;

    private Button btnTituloContas;

    /**
     * Holds the title button of the tab currently shown. It is read before it is reassigned
     * whenever a tab loads.
     */
    private Button abaAtual;

    private TextField txtConta1;

    private TextField txtConta2;

    private TextField txtConta3;

    private TextField txtConta4;

    private TextField txtConta5;

    private TextField txtConta6;

    private TextField txtConta7;

    private TextField txtConta8;

    private TextField txtConta9;

    private TextField txtConta10;

    private TextField txtConta11;

    private TextField txtConta12;

    private TextField txtConta13;

    private TextField txtConta14;

    private TextField txtConta15;

    private TextField txtConta16;

    private Comunicacao entity;

    /**
     * Builds the accounts tab. All sixteen text fields are created and filled from entity on every
     * call, whatever the partition count. Only their placement in the grid depends on that count,
     * so txtConta1 to txtConta16 always hold a field even when it is not displayed.
     */
    private GridPane carregaAbaContas() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = true;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;
        // This call runs while abaAtual still points at the previously open tab. abaAtual is only
        // moved to btnTituloContas at the end of this method, so moving that assignment above this
        // call would pass the same button twice.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloContas);

        final GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0d, 0d, 0d, 0d));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        // Partition count of the connected central. It decides both the label scheme and how many
        // account rows appear: above 2 shows accounts 3 and 4, above 4 adds 5 to 8, and above 8
        // adds 9 to 16.
        final int qtdContas = GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();

        final Label lblContas = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTAS_MONITORAMENTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // With more than 4 partitions the accounts are numbered; otherwise they are lettered
        String labelConta1 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_A";
        if (qtdContas > 4) {
            labelConta1 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_1";
        }
        final Label lblConta1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta1),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The tooltip key is the label key plus "_TOOLTIP". With 4 partitions that gives
        // ..._MONITORAMENTO_A_TOOLTIP, and with 16 it gives ..._MONITORAMENTO_1_TOOLTIP. Both
        // variants must exist in StringsSistema.
        txtConta1 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta1 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        // The listener is attached before setText, so loading the value from entity already passes
        // through it, just like a later user edit does.
        txtConta1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$42(observable, oldValue, newValue));
        txtConta1.setText(this.entity.getContaMonitoramento1());
        // The template key stays MONITORING_ACCOUNT_1 whether the visible label shows A or 1.
        final HBox hBoxContaMonitoramento1 = this.buildHboxTemplateField(this.entity.getContaMonitoramento1(),
                "MONITORING_ACCOUNT_1", txtConta1);

        String labelConta2 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_B";
        if (qtdContas > 4) {
            labelConta2 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_2";
        }
        final Label lblConta2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta2),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta2 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta2 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$43(observable, oldValue, newValue));
        txtConta2.setText(this.entity.getContaMonitoramento2());
        final HBox hBoxContaMonitoramento2 = this.buildHboxTemplateField(this.entity.getContaMonitoramento2(),
                "MONITORING_ACCOUNT_2", txtConta2);

        String labelConta3 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_C";
        if (qtdContas > 4) {
            labelConta3 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_3";
        }
        final Label lblConta3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta3),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta3 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta3 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$44(observable, oldValue, newValue));
        txtConta3.setText(this.entity.getContaMonitoramento3());
        final HBox hBoxContaMonitoramento3 = this.buildHboxTemplateField(this.entity.getContaMonitoramento3(),
                "MONITORING_ACCOUNT_3", txtConta3);

        String labelConta4 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_D";
        if (qtdContas > 4) {
            labelConta4 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_4";
        }
        final Label lblConta4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta4),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta4 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta4 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$45(observable, oldValue, newValue));
        txtConta4.setText(this.entity.getContaMonitoramento4());
        final HBox hBoxContaMonitoramento4 = this.buildHboxTemplateField(this.entity.getContaMonitoramento4(),
                "MONITORING_ACCOUNT_4", txtConta4);

        // From account 5 onward the label is always numbered, because these fields only appear
        // when there are more than 4 partitions.
        final String labelConta5 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5";
        final Label lblConta5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta5 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$46(observable, oldValue, newValue));
        txtConta5.setText(this.entity.getContaMonitoramento5());
        final HBox hBoxContaMonitoramento5 = this.buildHboxTemplateField(this.entity.getContaMonitoramento5(),
                "MONITORING_ACCOUNT_5", txtConta5);

        final String labelConta6 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6";
        final Label lblConta6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta6 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta6.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$47(observable, oldValue, newValue));
        txtConta6.setText(this.entity.getContaMonitoramento6());
        final HBox hBoxContaMonitoramento6 = this.buildHboxTemplateField(this.entity.getContaMonitoramento6(),
                "MONITORING_ACCOUNT_6", txtConta6);

        final String labelConta7 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7";
        final Label lblConta7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta7 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta7.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$48(observable, oldValue, newValue));
        txtConta7.setText(this.entity.getContaMonitoramento7());
        final HBox hBoxContaMonitoramento7 = this.buildHboxTemplateField(this.entity.getContaMonitoramento7(),
                "MONITORING_ACCOUNT_7", txtConta7);

        final String labelConta8 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8";
        final Label lblConta8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta8 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta8.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$49(observable, oldValue, newValue));
        txtConta8.setText(this.entity.getContaMonitoramento8());
        final HBox hBoxContaMonitoramento8 = this.buildHboxTemplateField(this.entity.getContaMonitoramento8(),
                "MONITORING_ACCOUNT_8", txtConta8);

        final String labelConta9 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9";
        final Label lblConta9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta9 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta9.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$50(observable, oldValue, newValue));
        txtConta9.setText(this.entity.getContaMonitoramento9());
        // Account 9 builds its row by hand with getEnableOrDisableNodes, a separator and the
        // field, instead of going through buildHboxTemplateField like the other accounts.
        final Label cbEnableOrDisableContaMonitoramento9 = getEnableOrDisableNodes(this.entity.getContaMonitoramento9(),
                "MONITORING_ACCOUNT_9", txtConta9);
        // txtConta9 becomes a child of this HBox. If templateEditing is false and txtConta9 is
        // later added to the grid directly, JavaFX moves it out of this HBox, because a node has
        // only one parent.
        final HBox hBoxContaMonitoramento9 = new HBox(10, cbEnableOrDisableContaMonitoramento9, ComponentesFactory.createVerticalSeparator(), txtConta9);

        final String labelConta10 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10";
        final Label lblConta10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta10 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta10.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$51(observable, oldValue, newValue));
        txtConta10.setText(this.entity.getContaMonitoramento10());
        final HBox hBoxContaMonitoramento10 = this.buildHboxTemplateField(this.entity.getContaMonitoramento10(),
                "MONITORING_ACCOUNT_10", txtConta10);

        final String labelConta11 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11";
        final Label lblConta11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta11 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta11.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$52(observable, oldValue, newValue));
        txtConta11.setText(this.entity.getContaMonitoramento11());
        final HBox hBoxContaMonitoramento11 = this.buildHboxTemplateField(this.entity.getContaMonitoramento11(),
                "MONITORING_ACCOUNT_11", txtConta11);

        final String labelConta12 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12";
        final Label lblConta12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta12 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta12.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$53(observable, oldValue, newValue));
        txtConta12.setText(this.entity.getContaMonitoramento12());
        final HBox hBoxContaMonitoramento12 = this.buildHboxTemplateField(this.entity.getContaMonitoramento12(),
                "MONITORING_ACCOUNT_12", txtConta12);

        final String labelConta13 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13";
        final Label lblConta13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta13 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta13.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$54(observable, oldValue, newValue));
        txtConta13.setText(this.entity.getContaMonitoramento13());
        final HBox hBoxContaMonitoramento13 = this.buildHboxTemplateField(this.entity.getContaMonitoramento13(),
                "MONITORING_ACCOUNT_13", txtConta13);

        final String labelConta14 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14";
        final Label lblConta14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta14 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta14.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$55(observable, oldValue, newValue));
        txtConta14.setText(this.entity.getContaMonitoramento14());
        final HBox hBoxContaMonitoramento14 = this.buildHboxTemplateField(this.entity.getContaMonitoramento14(),
                "MONITORING_ACCOUNT_14", txtConta14);

        final String labelConta15 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15";
        final Label lblConta15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta15 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta15.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$56(observable, oldValue, newValue));
        txtConta15.setText(this.entity.getContaMonitoramento15());
        final HBox hBoxContaMonitoramento15 = this.buildHboxTemplateField(this.entity.getContaMonitoramento15(),
                "MONITORING_ACCOUNT_15", txtConta15);

        final String labelConta16 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16";
        final Label lblConta16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta16 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta16.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaContas$57(observable, oldValue, newValue));
        txtConta16.setText(this.entity.getContaMonitoramento16());
        final HBox hBoxContaMonitoramento16 = this.buildHboxTemplateField(this.entity.getContaMonitoramento16(),
                "MONITORING_ACCOUNT_16", txtConta16);

        // Each grid row holds four label and field pairs. Labels go in the even columns 0 to 6 and
        // fields in the odd columns 1 to 7. row advances only after column 7 is filled, so 16
        // partitions use rows 0 to 3 and 8 partitions use rows 0 and 1.
        int row = 0;

        // On a 1000 Smart central, only the field for account 1 is placed, in column 0 with no
        // label, and account 2 is not shown.
        if (!CentralHelper.is1000Smart()) {
            gridConteudoTxt.add(lblConta1, 0, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento1 : txtConta1, 1, row);

            gridConteudoTxt.add(lblConta2, 2, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento2 : txtConta2, 3, row);
        } else {
            // Columns 1 to 3 of row 0 stay empty here. If qtdContas is above 2, accounts 3 and 4
            // still go into columns 4 to 7 of this same row.
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento1 : txtConta1, 0, row);
        }


        // With 2 partitions or fewer, row never advances and the grid keeps a single row.
        if (qtdContas > 2) {
            gridConteudoTxt.add(lblConta3, 4, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento3 : txtConta3, 5, row);

            gridConteudoTxt.add(lblConta4, 6, row);
            // Account 4 closes the first row, so the post-increment moves the following accounts
            // to the next row.
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento4 : txtConta4, 7, row++);

            // Accounts 5 to 8 are shown only with more than 4 partitions, which is the same
            // condition that switches the first four labels from letters to numbers.
            if (qtdContas > 4) {
                gridConteudoTxt.add(lblConta5, 0, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento5 : txtConta5, 1, row);

                gridConteudoTxt.add(lblConta6, 2, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento6 : txtConta6, 3, row);

                gridConteudoTxt.add(lblConta7, 4, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento7 : txtConta7, 5, row);

                gridConteudoTxt.add(lblConta8, 6, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento8 : txtConta8, 7, row++);
                // Above 8 partitions, all of accounts 9 to 16 are placed on two further rows. No
                // count between 9 and 16 shows only some of them.
                if (qtdContas > 8) {
                    gridConteudoTxt.add(lblConta9, 0, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento9 : txtConta9, 1, row);

                    gridConteudoTxt.add(lblConta10, 2, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento10 : txtConta10, 3, row);

                    gridConteudoTxt.add(lblConta11, 4, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento11 : txtConta11, 5, row);

                    gridConteudoTxt.add(lblConta12, 6, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento12 : txtConta12, 7, row++);

                    gridConteudoTxt.add(lblConta13, 0, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento13 : txtConta13, 1, row);

                    gridConteudoTxt.add(lblConta14, 2, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento14 : txtConta14, 3, row);

                    gridConteudoTxt.add(lblConta15, 4, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento15 : txtConta15, 5, row);

                    gridConteudoTxt.add(lblConta16, 6, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento16 : txtConta16, 7, row++);
                }
            }
        }
        // The section title goes on row 0 of the outer grid and the account grid on row 1, beneath
        // it.
        final GridPane contentTabGridPane = this.buildTabContentGridPane();
        contentTabGridPane.add(lblContas, 0, 0);
        contentTabGridPane.add(gridConteudoTxt, 0, 1);

        // Recorded last, so that the next tab to load passes this button to atualizarBotaoAba as
        // the previous tab.
        abaAtual = this.btnTituloContas;

        return contentTabGridPane;

    }
}
