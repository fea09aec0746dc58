package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Form for the GPRS settings of two chips, bound to a GPRS entity. When templateEditing is true
 * each field is shown behind the label from getEnableOrDisableNodes and a separator; otherwise the
 * bare controls are placed directly in the grid.
 */
public class ConfigGprsPane extends BorderPane {
    private final boolean templateEditing;

    /**
     * Must be non-null before buildGridChip1 or buildGridChip2 runs, since both read it without a
     * null check.
     */
    private GPRS entity;

    private TextField txtLogin1;
    private TextField txtLogin2;

    private TextField txtSenha1;
    private TextField txtSenha2;

    private TextField txtApn1;
    private TextField txtApn2;

    private TextField txtPin1;
    private TextField txtPin2;

    /**
     * Builds the chip 1 section. The rows are 0 for the title, 1 for the use-chip check, then 2
     * login, 3 password, 4 APN and 5 PIN. buildGridChip2 mirrors this, so a layout change here
     * should be repeated there.
     */
    private GridPane buildGridChip1() {
        GridPane gridChip1 = new GridPane();
        gridChip1.setVgap(10.0);
        gridChip1.setHgap(10.0);

        // The two columns take 15% and 50% of the width, so 35% is left unassigned.
        ColumnConstraints colunaUmChip1 = new ColumnConstraints();
        colunaUmChip1.setPercentWidth(15.0);
        colunaUmChip1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisChip1 = new ColumnConstraints();
        colunaDoisChip1.setPercentWidth(50.0);
        colunaDoisChip1.setHgrow(Priority.ALWAYS);

        gridChip1.getColumnConstraints().addAll(colunaUmChip1, colunaDoisChip1);

        Label lblChip1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CHIP_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The returned Label carries a CheckBox as its graphic, and the casts below depend on
        // that.
        Label checkChip1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_UTILIZAR_CHIP_1"), ContentDisplay.LEFT);
        ((CheckBox) checkChip1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip1$51(observable, oldValue, newValue));

        ((CheckBox) checkChip1.getGraphic()).setSelected(entity.isUtilizaChip1());
        // Overload taking a boolean; the text fields use the String overload with the stored
        // value.
        Label cbEnableOrDisableUsoChip1 = getEnableOrDisableNodes(entity.isUtilizaChip1(), "USE_CHIP_1", checkChip1);
        // The HBox constructor already makes checkChip1 its child. In the non-template branch,
        // adding checkChip1 to the grid moves it out of this HBox, because a JavaFX node has only
        // one parent. The same applies to every field HBox below.
        HBox hBoxUsoChip1 = new HBox(10.0, cbEnableOrDisableUsoChip1, ComponentesFactory.createVerticalSeparator(), checkChip1);

        Label lblLogin1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The length argument is 20 when CentralHelper.isGprs1000Un() is true and 16 otherwise.
        txtLogin1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        // Each change is filtered against this character class. It allows a space plus letters,
        // digits and the listed punctuation, so tabs and non-ASCII letters are rejected.
        txtLogin1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        // The listener is registered before setText so that loading a non-empty stored value
        // already notifies it. Swapping the two lines would skip that first notification.
        txtLogin1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip1$53(observable, oldValue, newValue));
        // A null or empty stored login shows as "". Otherwise all whitespace is stripped, so "my
        // login" is shown as "mylogin" even though the formatter lets the user type a space.
        txtLogin1.setText((entity.getLoginChip1() != null && !entity.getLoginChip1().isEmpty()) ? entity.getLoginChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableLoginChip1 = getEnableOrDisableNodes(entity.getLoginChip1(), "CHIP_LOGIN_1", txtLogin1);
        HBox hBoxLoginChip1 = new HBox(10.0, cbEnableOrDisableLoginChip1, ComponentesFactory.createVerticalSeparator(), txtLogin1);

        Label lblSenha1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The tooltip repeats the label text itself, not the _TOOLTIP key used for the field.
        lblSenha1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1")));
        txtSenha1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtSenha1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtSenha1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip1$55(observable, oldValue, newValue));
        txtSenha1.setText((entity.getSenhaChip1() != null && !entity.getSenhaChip1().isEmpty()) ? entity.getSenhaChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableSenhaChip1 = getEnableOrDisableNodes(entity.getSenhaChip1(), "CHIP_PASSWORD_1", txtSenha1);
        HBox hBoxSenhaChip1 = new HBox(10.0, cbEnableOrDisableSenhaChip1, ComponentesFactory.createVerticalSeparator(), txtSenha1);

        Label lblApn1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The APN limit goes the other way from login and password: 30 when isGprs1000Un() is
        // true, 34 otherwise.
        txtApn1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 30 : 34, RegexValidator.TipoMascara.NENHUM);
        txtApn1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtApn1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip1$57(observable, oldValue, newValue));
        txtApn1.setText((entity.getApnChip1() != null && !entity.getApnChip1().isEmpty()) ? entity.getApnChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableApnChip1 = getEnableOrDisableNodes(entity.getApnChip1(), "APN_CHIP_1", txtApn1);
        HBox hBoxApnChip1 = new HBox(10.0, cbEnableOrDisableApnChip1, ComponentesFactory.createVerticalSeparator(), txtApn1);

        Label lblPin1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The PIN has no TextFormatter. It relies only on the length argument of 4 and the
        // APENAS_NUMEROS_POSITIVOS mask.
        txtPin1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_1_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPin1.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip1$58(observable, oldValue, newValue));
        // Unlike the other fields, the stored PIN is passed as is, with no null check or
        // whitespace removal.
        txtPin1.setText(entity.getPinChip1());
        Label cbEnableOrDisablePinChip1 = getEnableOrDisableNodes(entity.getPinChip1(), "PIN_CHIP_1", txtPin1);
        HBox hBoxPinChip1 = new HBox(10.0, cbEnableOrDisablePinChip1, ComponentesFactory.createVerticalSeparator(), txtPin1);

        // The row advances after the title and the check, and after each value field. Labels share
        // the row of their field, and the final PIN add does not increment.
        int linhaConteudo = 0;
        if (!templateEditing) {
            gridChip1.add(lblChip1, 0, linhaConteudo++);
            // In this branch the check occupies column 0 and is widened by the column span set
            // below.
            gridChip1.add(checkChip1, 0, linhaConteudo++);
            gridChip1.add(lblLogin1, 0, linhaConteudo);
            gridChip1.add(txtLogin1, 1, linhaConteudo++);
            gridChip1.add(lblSenha1, 0, linhaConteudo);
            gridChip1.add(txtSenha1, 1, linhaConteudo++);
            gridChip1.add(lblApn1, 0, linhaConteudo);
            gridChip1.add(txtApn1, 1, linhaConteudo++);
            gridChip1.add(lblPin1, 0, linhaConteudo);
            gridChip1.add(txtPin1, 1, linhaConteudo);
        }
        else {
            gridChip1.add(lblChip1, 0, linhaConteudo++);
            gridChip1.add(hBoxUsoChip1, 0, linhaConteudo++);
            gridChip1.add(lblLogin1, 0, linhaConteudo);
            gridChip1.add(hBoxLoginChip1, 1, linhaConteudo++);
            gridChip1.add(lblSenha1, 0, linhaConteudo);
            gridChip1.add(hBoxSenhaChip1, 1, linhaConteudo++);
            gridChip1.add(lblApn1, 0, linhaConteudo);
            gridChip1.add(hBoxApnChip1, 1, linhaConteudo++);
            gridChip1.add(lblPin1, 0, linhaConteudo);
            gridChip1.add(hBoxPinChip1, 1, linhaConteudo);
        }

        // Integer.MAX_VALUE makes the node span all remaining columns. Both the check and its HBox
        // get the span, so whichever one was placed spans the full width.
        GridPane.setColumnSpan(lblChip1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkChip1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(hBoxUsoChip1, Integer.MAX_VALUE);

        return gridChip1;
    }

    /**
     * Builds the chip 2 section with the same rows, limits, filters and template handling as
     * buildGridChip1.
     */
    private GridPane buildGridChip2() {
        GridPane gridChip2 = new GridPane();
        gridChip2.setVgap(10.0);
        gridChip2.setHgap(10.0);

        ColumnConstraints colunaUmChip2 = new ColumnConstraints();
        colunaUmChip2.setPercentWidth(15.0);
        colunaUmChip2.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisChip2 = new ColumnConstraints();
        colunaDoisChip2.setPercentWidth(50.0);
        colunaDoisChip2.setHgrow(Priority.ALWAYS);

        gridChip2.getColumnConstraints().addAll(colunaUmChip2, colunaDoisChip2);

        Label lblChip2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CHIP_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // As for chip 1, the listener is attached before setSelected. A stored true therefore
        // notifies it, while a stored false matches the initial state and does not.
        Label checkChip2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_UTILIZAR_CHIP_2"), ContentDisplay.LEFT);
        ((CheckBox) checkChip2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip2$59(observable, oldValue, newValue));
        ((CheckBox) checkChip2.getGraphic()).setSelected(entity.isUtilizaChip2());

        Label cbEnableOrDisableUsoChip2 = getEnableOrDisableNodes(entity.isUtilizaChip2(), "USE_CHIP_2", checkChip2);
        HBox hBoxUsoChip2 = new HBox(10.0, cbEnableOrDisableUsoChip2, ComponentesFactory.createVerticalSeparator(), checkChip2);

        Label lblLogin2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtLogin2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtLogin2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtLogin2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip2$61(observable, oldValue, newValue));
        // A null or empty login shows as "". Otherwise whitespace is stripped, as for chip 1.
        txtLogin2.setText((entity.getLoginChip2() != null && !entity.getLoginChip2().isEmpty()) ? entity.getLoginChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableLoginChip2 = getEnableOrDisableNodes(entity.getLoginChip2(), "CHIP_LOGIN_2", txtLogin2);
        HBox hBoxLoginChip2 = new HBox(10.0, cbEnableOrDisableLoginChip2, ComponentesFactory.createVerticalSeparator(), txtLogin2);

        Label lblSenha2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSenha2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2")));
        txtSenha2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtSenha2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtSenha2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip2$63(observable, oldValue, newValue));
        txtSenha2.setText((entity.getSenhaChip2() != null && !entity.getSenhaChip2().isEmpty()) ? entity.getSenhaChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableSenhaChip2 = getEnableOrDisableNodes(entity.getSenhaChip2(), "CHIP_PASSWORD_2", txtSenha2);
        HBox hBoxSenhachip2 = new HBox(10.0, cbEnableOrDisableSenhaChip2, ComponentesFactory.createVerticalSeparator(), txtSenha2);

        Label lblApn2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // 30 characters when isGprs1000Un() is true and 34 otherwise, the reverse of the login and
        // password ordering.
        txtApn2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 30 : 34, RegexValidator.TipoMascara.NENHUM);
        txtApn2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtApn2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip2$65(observable, oldValue, newValue));
        txtApn2.setText((entity.getApnChip2() != null && !entity.getApnChip2().isEmpty()) ? entity.getApnChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableApnChip2 = getEnableOrDisableNodes(entity.getApnChip2(), "APN_CHIP_2", txtApn2);
        HBox hBoxApnChip2 = new HBox(10.0, cbEnableOrDisableApnChip2, ComponentesFactory.createVerticalSeparator(), txtApn2);

        Label lblPin2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtPin2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_2_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPin2.textProperty().addListener((observable, oldValue, newValue) -> _lambda$buildGridChip2$66(observable, oldValue, newValue));
        // The PIN is set without the null check and whitespace stripping used for the text fields
        // above.
        txtPin2.setText(entity.getPinChip2());
        Label cbEnableOrDisablePinChip2 = getEnableOrDisableNodes(entity.getPinChip2(), "PIN_CHIP_2", txtPin2);
        HBox hBoxPinChip2 = new HBox(10.0, cbEnableOrDisablePinChip2, ComponentesFactory.createVerticalSeparator(), txtPin2);

        int linhaConteudo = 0;
        if (!templateEditing) {
            gridChip2.add(lblChip2, 0, linhaConteudo++);
            gridChip2.add(checkChip2, 0, linhaConteudo++);
            gridChip2.add(lblLogin2, 0, linhaConteudo);
            gridChip2.add(txtLogin2, 1, linhaConteudo++);
            gridChip2.add(lblSenha2, 0, linhaConteudo);
            gridChip2.add(txtSenha2, 1, linhaConteudo++);
            gridChip2.add(lblApn2, 0, linhaConteudo);
            gridChip2.add(txtApn2, 1, linhaConteudo++);
            gridChip2.add(lblPin2, 0, linhaConteudo);
            gridChip2.add(txtPin2, 1, linhaConteudo);
        }
        else {
            gridChip2.add(lblChip2, 0, linhaConteudo++);
            gridChip2.add(hBoxUsoChip2, 0, linhaConteudo++);
            gridChip2.add(lblLogin2, 0, linhaConteudo);
            gridChip2.add(hBoxLoginChip2, 1, linhaConteudo++);
            gridChip2.add(lblSenha2, 0, linhaConteudo);
            gridChip2.add(hBoxSenhachip2, 1, linhaConteudo++);
            gridChip2.add(lblApn2, 0, linhaConteudo);
            gridChip2.add(hBoxApnChip2, 1, linhaConteudo++);
            gridChip2.add(lblPin2, 0, linhaConteudo);
            gridChip2.add(hBoxPinChip2, 1, linhaConteudo);
        }

        // Both the check and its HBox get the full span, because only one of them is added,
        // depending on templateEditing.
        GridPane.setColumnSpan(lblChip2, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkChip2, Integer.MAX_VALUE);
        GridPane.setColumnSpan(hBoxUsoChip2, Integer.MAX_VALUE);

        return gridChip2;
    }
}
