package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class ConfigGprsPane extends BorderPane {

    // estados da aba referentes as configurações tela principal
    public static boolean abaGeral = false;
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaAvancado = false;
    public static boolean abaConfigTelLicacao = false;
    /**
     * Shared by all instances. It is emptied when template mode is left.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();

    private final boolean templateEditing;
    private GPRS entity;

    private Button btnTituloTelDiscagemGprs;
    private Button titleAdvancedButton;
    private Button abaAtual;
    private TextField pgmGprsTimeTextField;
    private TextField waitPabxTimeTextField;
    private TextField passwordTextField;
    private TextField passwordConfirmationTextField;
    private TextField txtTelefone1;
    private TextField txtTelefone2;
    private TextField txtTelefone3;
    private TextField txtTelefone4;
    private TextField txtTelefone5;

    /**
     * Builds the phone tab. It marks this tab as the only active one in the shared static flags,
     * since the flags are static and every instance sees them. It also fills the five phone fields
     * from the entity.
     */
    private GridPane carregaAbaTelDiscGprs() {
        abaGeral = false;
        abaConfigSms = false;
        abaConfigTelDiscGprs = true;
        abaAvancado = false;
        abaConfigTelLicacao = false;
        // abaAtual still holds the previously shown tab's button at this point and is only
        // replaced at the end. The factory therefore gets the old and the new tab button in that
        // order.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTelDiscagemGprs);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50.0f);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50.0f);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaUmConteudo, colunaDoisConteudo);

        GridPane gridTelefones = new GridPane();
        gridTelefones.setPadding(new Insets(0, 0, 0, 0));
        gridTelefones.setVgap(10);
        gridTelefones.setHgap(10);

        RegexValidator.TipoMascara regexValidation = getPhoneNumberValidation();

        // Titulo
        Label lblTelefones = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Telefone 1
        Label lblTelefone1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_1_TOOLTIP"), 20, regexValidation);
        // The listener is attached before setText so that loading the entity's number also passes
        // through the listener, the same way a user edit does. The same order holds for the other
        // four phone fields.
        txtTelefone1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelDiscGprs$79(observable, oldValue, newValue));
        txtTelefone1.setText(entity.getTelefoneSms1());
        Label cbEnableOrDisableTelefoneLigacao1 = getEnableOrDisableNodes(entity.getTelefoneSms1(), "PHONE_SMS_1", txtTelefone1);
        HBox hBoxTelefoneLigacao1 = new HBox(10, cbEnableOrDisableTelefoneLigacao1, ComponentesFactory.createVerticalSeparator(), txtTelefone1);

        // Telefone 2
        Label lblTelefone2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_2_TOOLTIP"), 20, regexValidation);
        txtTelefone2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelDiscGprs$80(observable, oldValue, newValue));
        txtTelefone2.setText(entity.getTelefoneSms2());
        Label cbEnableOrDisableTelefoneLigacao2 = getEnableOrDisableNodes(entity.getTelefoneSms2(), "PHONE_SMS_2", txtTelefone2);
        HBox hBoxTelefoneLigacao2 = new HBox(10, cbEnableOrDisableTelefoneLigacao2, ComponentesFactory.createVerticalSeparator(), txtTelefone2);

        // Telefone 3
        Label lblTelefone3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_3_TOOLTIP"), 20, regexValidation);
        txtTelefone3.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelDiscGprs$81(observable, oldValue, newValue));
        txtTelefone3.setText(entity.getTelefoneSms3());
        Label cbEnableOrDisableTelefoneLigacao3 = getEnableOrDisableNodes(entity.getTelefoneSms3(), "PHONE_SMS_3", txtTelefone3);
        HBox hBoxTelefoneLigacao3 = new HBox(10, cbEnableOrDisableTelefoneLigacao3, ComponentesFactory.createVerticalSeparator(), txtTelefone3);

        // Telefone 4
        Label lblTelefone4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_4_TOOLTIP"), 20, regexValidation);
        txtTelefone4.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelDiscGprs$82(observable, oldValue, newValue));
        txtTelefone4.setText(entity.getTelefoneSms4());
        Label cbEnableOrDisableTelefoneLigacao4 = getEnableOrDisableNodes(entity.getTelefoneSms4(), "PHONE_SMS_4", txtTelefone4);
        HBox hBoxTelefoneLigacao4 = new HBox(10, cbEnableOrDisableTelefoneLigacao4, ComponentesFactory.createVerticalSeparator(), txtTelefone4);

        // Telefone 5
        Label lblTelefone5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_5_TOOLTIP"), 20, regexValidation);
        txtTelefone5.textProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaTelDiscGprs$83(observable, oldValue, newValue));
        txtTelefone5.setText(entity.getTelefoneSms5());
        Label cbEnableOrDisableTelefoneLigacao5 = getEnableOrDisableNodes(entity.getTelefoneSms5(), "PHONE_SMS_5", txtTelefone5);
        HBox hBoxTelefoneLigacao5 = new HBox(10, cbEnableOrDisableTelefoneLigacao5, ComponentesFactory.createVerticalSeparator(), txtTelefone5);

        int linhaConteudo = 0;
        // In template mode each phone row shows the enable/disable label, a separator and the
        // field in an HBox. Otherwise the field goes straight into the grid. A JavaFX node has
        // only one parent, so adding the field directly takes it out of the HBox built above, and
        // that HBox is never shown.
        if (!templateEditing) {
            gridTelefones.add(lblTelefones, 0, linhaConteudo++);

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(txtTelefone1, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(txtTelefone2, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(txtTelefone3, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(txtTelefone4, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(txtTelefone5, 1, linhaConteudo);
        } else {
            gridTelefones.add(lblTelefones, 0, linhaConteudo++);

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao1, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao2, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao3, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao4, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao5, 1, linhaConteudo);
        }

        // Integer.MAX_VALUE is GridPane.REMAINING, so the title spans every column of the phone
        // grid.
        GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

        // The phone grid sits in the left 50% column of the main grid. The right column stays
        // empty.
        linhaConteudo = 0;
        gridPrincipal.add(gridTelefones, 0, linhaConteudo);

        // This must stay after the tab content is built, so the next tab load sees this button as
        // the previous one.
        abaAtual = btnTituloTelDiscagemGprs;

        return gridPrincipal;
    }

    /**
     * Builds the advanced tab. Its tab flag and button bookkeeping work the same way as in the
     * phone tab.
     */
    private GridPane carregaAbaAvancado() {
        abaGeral = false;
        abaConfigSms = false;
        abaConfigTelDiscGprs = false;
        abaAvancado = true;
        abaConfigTelLicacao = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, titleAdvancedButton);

        GridPane gridAdvanced = new GridPane();
        gridAdvanced.setPadding(new Insets(20, 0, 0, 0));
        gridAdvanced.setVgap(10);
        gridAdvanced.setHgap(10);
        gridAdvanced.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(100.0f);
        column1.setHgrow(Priority.ALWAYS);

        gridAdvanced.getColumnConstraints().addAll(column1);

        // The PGM/password block (sub grid 2) is placed above the PABX block (sub grid 1), so the
        // row order is the reverse of the name order.
        gridAdvanced.add(buildAdvancedSubGrid2(), 0, 0);
        gridAdvanced.add(buildAdvancedSubGrid1(), 0, 1);

        abaAtual = titleAdvancedButton;
        return gridAdvanced;
    }

    /**
     * Builds the PABX block: the title, the wait-for-PABX checkbox and a two-digit wait time.
     */
    private GridPane buildAdvancedSubGrid1() {
        GridPane gridPabx = new GridPane();
        gridPabx.setPadding(new Insets(20, 0, 0, 0));
        gridPabx.setVgap(10);
        gridPabx.setHgap(10);

         // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        // The two columns take 25% + 10%, leaving 65% of the width unassigned.
        column1.setPercentWidth(25.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(10.0f);
        column2.setHgrow(Priority.ALWAYS);

        gridPabx.getColumnConstraints().addAll(column1, column2);

        Label pabxLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PABX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label waitPabxCheckBox = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_AGUARDAR_PABX"), ContentDisplay.LEFT);
        ((CheckBox) waitPabxCheckBox.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildAdvancedSubGrid1$84(observable, oldValue, newValue));
        ((CheckBox) waitPabxCheckBox.getGraphic()).setSelected(entity.isWaitPabxPause());

        Label waitPabxTimeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_TEMPO_ESPERA_PABX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        waitPabxTimeTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_TEMPO_ESPERA_PABX_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS);
        waitPabxTimeTextField.setMaxWidth(50.0f);
        // On GPRS 1000 UN centrals an extra formatter filters the time input, on top of the
        // two-digit, numbers-only field.
        if (CentralHelper.isGprs1000Un()) {
            waitPabxTimeTextField.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        // The listener comes before setText for the same reason as the checkbox. The int wait time
        // is shown as text, which is limited to 2 characters.
        waitPabxTimeTextField.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildAdvancedSubGrid1$85(observable, oldValue, newValue));
        waitPabxTimeTextField.setText(String.valueOf(entity.getPabxWaitTime()));

        int linhaConteudo = 0;
        gridPabx.add(pabxLabel, 0, linhaConteudo++);
        gridPabx.add(waitPabxCheckBox, 0, linhaConteudo++);
        gridPabx.add(waitPabxTimeLabel, 0, linhaConteudo);
        gridPabx.add(waitPabxTimeTextField, 1, linhaConteudo);

        // The section title spans all columns so it is not squeezed into the 25% first column.
        GridPane.setColumnSpan(pabxLabel, Integer.MAX_VALUE);

        return gridPabx;
    }

    /**
     * Puts the PGM and password blocks side by side, each taking half the width.
     */
    private GridPane buildAdvancedSubGrid2() {
        GridPane subGrid2 = new GridPane();
        subGrid2.setPadding(new Insets(0, 0, 0, 0));
        subGrid2.setVgap(10);
        subGrid2.setHgap(10);

        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(50.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGrid2.getColumnConstraints().addAll(column1, column2);

        subGrid2.add(buildPgmGprsGrid(), 0, 0);
        subGrid2.add(buildPasswordGprGrid(), 1, 0);

        return subGrid2;
    }

    private GridPane buildPgmGprsGrid() {
        GridPane subGridPgm = new GridPane();
        subGridPgm.setPadding(new Insets(0, 0, 0, 0));
        subGridPgm.setVgap(10);
        subGridPgm.setHgap(10);

        // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        // 30% + 40% leaves 30% of this half-width grid unassigned.
        column1.setPercentWidth(30.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(40.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGridPgm.getColumnConstraints().addAll(column1, column2);

        Label pgmLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PGM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label pgmModeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_MODO_OPERACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> options = new ArrayList<>();
        // Options follow the declaration order of GPRS.PGM_GPRS, so the selection below depends on
        // that order staying in step with the entity's stored mode.
        for (GPRS.PGM_GPRS opcao : GPRS.PGM_GPRS.values()) {
            options.add(StringsSistema.getString(opcao.getNome()));
        }
        ComboBox<String> pgmComboBox = ComponentesFactory.criarCampoComboBox(options);
        pgmComboBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP")));
        // Selection is only read from the entity. Nothing here writes a changed mode back.
        pgmComboBox.getSelectionModel().select(entity.getPgmGprsMode());

        Label pgmGprsTimeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_TEMPO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        pgmGprsTimeTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_TEMPO_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS);
        pgmGprsTimeTextField.setMaxWidth(50.0f);
        // The extra time filter applies here too, only on GPRS 1000 UN centrals.
        if (CentralHelper.isGprs1000Un()) {
            pgmGprsTimeTextField.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        // The listener goes before setText, so the stored PGM time is handled like an edit.
        pgmGprsTimeTextField.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildPgmGprsGrid$86(observable, oldValue, newValue));
        pgmGprsTimeTextField.setText(String.valueOf(entity.getPgmGprsTime()));

        int lineIndex = 0;
        subGridPgm.add(pgmLabel, 0, lineIndex++);
        subGridPgm.add(pgmModeLabel, 0, lineIndex);
        subGridPgm.add(pgmComboBox, 1, lineIndex++);
        subGridPgm.add(pgmGprsTimeLabel, 0, lineIndex);
        subGridPgm.add(pgmGprsTimeTextField, 1, lineIndex);

        // The PGM title spans both columns.
        GridPane.setColumnSpan(pgmLabel, Integer.MAX_VALUE);

        return subGridPgm;
    }

    /**
     * passwordTextField and passwordConfirmationTextField are not created here. They must already
     * exist when this runs, because GridPane.add does not accept null.
     */
    private GridPane buildPasswordGprGrid() {
        GridPane subGridPassword = new GridPane();
        subGridPassword.setPadding(new Insets(0, 0, 0, 0));
        subGridPassword.setVgap(10);
        subGridPassword.setHgap(10);

        // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        // 15% + 50% leaves 35% unassigned.
        column1.setPercentWidth(15.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGridPassword.getColumnConstraints().addAll(column1, column2);

        Label passwordTitleLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_REMOTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label passwordLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);


        Label passwordConfirmationLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        int lineIndex = 0;
        subGridPassword.add(passwordTitleLabel, 0, lineIndex++);
        subGridPassword.add(passwordLabel, 0, lineIndex);
        subGridPassword.add(passwordTextField, 1, lineIndex++);
        subGridPassword.add(passwordConfirmationLabel, 0, lineIndex);
        subGridPassword.add(passwordConfirmationTextField, 1, lineIndex);

        // The password title spans both columns.
        GridPane.setColumnSpan(passwordTitleLabel, Integer.MAX_VALUE);

        return subGridPassword;
    }

    /**
     * Switches the GPRS menu between template editing, which hands the current entity to the view,
     * and the normal connected view.
     */
    private void loadTemplateMode(boolean templateMode) {
        if (templateMode) {
            ((ViewConectado) GlobalObjects.getView()).loadTemplateContent(ViewConectado.ConteudoConectado.MENU_GPRS, entity);
        } else {
            // Tags collected while editing a template are dropped before the normal GPRS content
            // is shown again.
            templateSavingTags.clear();
            ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_GPRS, false);
        }
    }

}
