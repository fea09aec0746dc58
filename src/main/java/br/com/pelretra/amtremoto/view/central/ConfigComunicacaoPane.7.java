package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Communication configuration screen. This method builds the Telefones tab from the values in
 * entity.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * Decides for every row whether the grid gets the plain text field or its template HBox.
     */
    private final boolean templateEditing;

    /**
     * These flags are static, so every instance shares them. carregaAbaTelefones leaves exactly
     * one of them true, marking Telefones as the loaded tab for any code that reads them.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    private Comunicacao entity;

    //Botões para troca de abas
    private Button btnTituloTelefones;

    //Campos
    private TextField txtTelefoneMonitoramento1;
    private TextField txtTelefoneMonitoramento2;
    private TextField txtTelefoneComputador;

    private TextField txtTelefonePessoal1;
    private TextField txtTelefonePessoal2;
    private TextField txtTelefonePessoal3;
    private TextField txtTelefonePessoal4;
    private TextField txtTelefonePessoal5;
    private TextField txtTelefonePessoal6;
    private TextField txtTelefonePessoal7;
    private TextField txtTelefonePessoal8;

    //Botão atual
    private Button abaAtual;

    /**
     * Método que carrega a aba de Telefones
     */
    private GridPane carregaAbaTelefones() {

        // All six flags are written so no earlier tab stays marked as loaded.
        abaConfig = false;
        abaTelefones = true;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;

        // This receives the previously active button, while abaAtual still holds it. It is only
        // reassigned at the end of the method, so moving that assignment above this call would
        // pass the Telefones button as both old and new.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTelefones);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        Label lblTelefoneMonitoramento1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Every phone field is created with the PHONE mask and the same size argument, 20.
        txtTelefoneMonitoramento1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_1_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);

        //listener para mascara

        txtTelefoneMonitoramento1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$58(observable, oldValue, newValue));

        txtTelefoneMonitoramento1.setText(entity.getTelefoneMonitoramento1().toLowerCase().replaceAll("d", " "));
        HBox hBoxTelefoneMonitoramento1 = buildHboxTemplateField(entity.getTelefoneMonitoramento1(), "PHONE_MONITORING_1", txtTelefoneMonitoramento1);

        Label lblTelefoneMonitoramento2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefoneMonitoramento2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_2_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefoneMonitoramento2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$59(observable, oldValue, newValue));

        txtTelefoneMonitoramento2.setText(entity.getTelefoneMonitoramento2());
        HBox hBoxTelefoneMonitoramento2 = buildHboxTemplateField(entity.getTelefoneMonitoramento2(), "PHONE_MONITORING_2", txtTelefoneMonitoramento2);

        Label lblTelefoneComputador = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_COMPUTADOR"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefoneComputador = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_COMPUTADOR_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);

        //listener para mascara

        txtTelefoneComputador.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$60(observable, oldValue, newValue));

        txtTelefoneComputador.setText(entity.getTelefoneComputador());
        HBox hBoxTelefoneComputador = buildHboxTemplateField(entity.getTelefoneComputador(), "PHONE_COMPUTER", txtTelefoneComputador);

        Label lblTelefonePessoal1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_1_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$61(observable, oldValue, newValue));

        txtTelefonePessoal1.setText(entity.getTelefonePessoal1());
        HBox hBoxTelefonePessoal1 = buildHboxTemplateField(entity.getTelefonePessoal1(), "PERSONAL_PHONE_1", txtTelefonePessoal1);

        Label lblTelefonePessoal2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_2_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$62(observable, oldValue, newValue));

        txtTelefonePessoal2.setText(entity.getTelefonePessoal2());
        HBox hBoxTelefonePessoal2 = buildHboxTemplateField(entity.getTelefonePessoal2(), "PERSONAL_PHONE_2", txtTelefonePessoal2);

        Label lblTelefonePessoal3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_3_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$63(observable, oldValue, newValue));

        txtTelefonePessoal3.setText(entity.getTelefonePessoal3());
        HBox hBoxTelefonePessoal3 = buildHboxTemplateField(entity.getTelefonePessoal3(), "PERSONAL_PHONE_3", txtTelefonePessoal3);

        Label lblTelefonePessoal4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_4_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$64(observable, oldValue, newValue));

        txtTelefonePessoal4.setText(entity.getTelefonePessoal4());
        HBox hBoxTelefonePessoal4 = buildHboxTemplateField(entity.getTelefonePessoal4(), "PERSONAL_PHONE_4", txtTelefonePessoal4);

        Label lblTelefonePessoal5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_5_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$65(observable, oldValue, newValue));

        txtTelefonePessoal5.setText(entity.getTelefonePessoal5());
        HBox hBoxTelefonePessoal5 = buildHboxTemplateField(entity.getTelefonePessoal5(), "PERSONAL_PHONE_5", txtTelefonePessoal5);

        Label lblTelefonePessoal6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal6 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_6_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal6.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$66(observable, oldValue, newValue));

        txtTelefonePessoal6.setText(entity.getTelefonePessoal6());
        // For personal phones 6 to 8, the template row is assembled inline: the label from
        // getEnableOrDisableNodes, a vertical separator and the field, spaced 10 apart.
        Label cbEnableOrDisableTelefonePessoal6 = getEnableOrDisableNodes(entity.getTelefonePessoal6(), "PERSONAL_PHONE_6", txtTelefonePessoal6);
        // The field becomes a child of this HBox here. When templateEditing is false, the bare
        // field is added to the grid below, and JavaFX then moves it out of this HBox, leaving the
        // HBox unused.
        HBox hBoxTelefonePessoal6 = new HBox(10, cbEnableOrDisableTelefonePessoal6, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal6);

        Label lblTelefonePessoal7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal7 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_7_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal7.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$67(observable, oldValue, newValue));

        txtTelefonePessoal7.setText(entity.getTelefonePessoal7());
        Label cbEnableOrDisableTelefonePessoal7 = getEnableOrDisableNodes(entity.getTelefonePessoal7(), "PERSONAL_PHONE_7", txtTelefonePessoal7);
        HBox hBoxTelefonePessoal7 = new HBox(10, cbEnableOrDisableTelefonePessoal7, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal7);

        Label lblTelefonePessoal8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal8 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_8_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal8.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelefones$68(observable, oldValue, newValue));

        txtTelefonePessoal8.setText(entity.getTelefonePessoal8());
        Label cbEnableOrDisableTelefonePessoal8 = getEnableOrDisableNodes(entity.getTelefonePessoal8(), "PERSONAL_PHONE_8", txtTelefonePessoal8);
        HBox hBoxTelefonePessoal8 = new HBox(10, cbEnableOrDisableTelefonePessoal8, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal8);

        // Rows are numbered with post-increment, so they stay contiguous whichever blocks the
        // model skips. Without the 9000 and without the 8000/Pro/Lite and 1000 Smart/2018 E Smart
        // checks, monitoring 1 and 2 and the computer phone take rows 0 to 2 and personal 1 to 5
        // take rows 3 to 7. On 8000/Pro/Lite, personal 1 to 5 start at row 2. On 9000, personal 1
        // to 8 fill rows 0 to 7.
        int row = 0;

        // Monitoring and computer phones are never laid out on the 9000. Their fields are still
        // created and filled above, so only their placement depends on the model.
        if (!CentralHelper.is9000()) {
            gridConteudoTxt.add(lblTelefoneMonitoramento1, 0, row);
            // In template editing the row holds the HBox built for this field; otherwise only the
            // text field is placed.
            gridConteudoTxt.add(templateEditing ? hBoxTelefoneMonitoramento1 : txtTelefoneMonitoramento1, 1, row++);
            gridConteudoTxt.add(lblTelefoneMonitoramento2, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefoneMonitoramento2 : txtTelefoneMonitoramento2, 1, row++);
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart()) {
                gridConteudoTxt.add(lblTelefoneComputador, 0, row);
                gridConteudoTxt.add(templateEditing ? hBoxTelefoneComputador : txtTelefoneComputador, 1, row++);
            }
        }

        gridConteudoTxt.add(lblTelefonePessoal1, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal1 : txtTelefonePessoal1, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal2, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal2 : txtTelefonePessoal2, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal3, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal3 : txtTelefonePessoal3, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal4, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal4 : txtTelefonePessoal4, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal5, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal5 : txtTelefonePessoal5, 1, row++);

        // Personal phones 6 to 8 are placed only on the 9000, after personal 5. On other models
        // their fields are filled from the entity but never shown.
        if (CentralHelper.is9000()) {
            gridConteudoTxt.add(lblTelefonePessoal6, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal6 : txtTelefonePessoal6, 1, row++);
            gridConteudoTxt.add(lblTelefonePessoal7, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal7 : txtTelefonePessoal7, 1, row++);
            gridConteudoTxt.add(lblTelefonePessoal8, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal8 : txtTelefonePessoal8, 1, row++);
        }

        // The field grid sits at column 0, row 0 of the tab content pane.
        GridPane contentTabGridPane = buildTabContentGridPane();
        contentTabGridPane.add(gridConteudoTxt, 0, 0);

        // Recorded last, so the next tab switch hands this button to atualizarBotaoAba as the
        // previous one.
        abaAtual = btnTituloTelefones;
        return contentTabGridPane;
    }

}
