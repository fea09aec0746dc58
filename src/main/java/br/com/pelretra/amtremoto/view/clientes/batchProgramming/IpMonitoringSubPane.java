/*
 * Builds a scrollable JavaFX form for the IP-monitoring part of a batch programming entity: one
 * communication-priority row, then one column of rows per monitoring server (IP, DNS name, port
 * and three on/off options). Each editable control writes straight into the entity through a
 * change listener, so the form needs no save step. Each row also starts with its own checkbox that
 * unlocks the row and adds or removes the row's write tag in the inherited tagsToSave collection.
 * Controls are built inside a Platform.runLater block, so the pane has no children until the
 * JavaFX thread runs that block.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.OpcoesPrioridadeComunicacao;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.createHorizontalSeparator;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.createVerticalSeparator;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCheckHorizontal;
import static br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO;
import static br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2;

/**
 * Generic over T only because the inherited tag collection is typed by T; every tag passed in here
 * is a TagsEscrita constant cast to T, which is unchecked because T is erased.
 */
public class IpMonitoringSubPane<T> extends BaseGridPane<T> {

    /**
     * Not final so setEntity can replace it; every listener below reads this field when an event
     * fires rather than capturing the entity, so a replaced entity receives all later edits.
     */
    private BatchProgramming entity;

    public static final int SPACING_10 = 10;
    public static final int SPACING_20 = 20;

    /**
     * Supplies the column constraints for the outer grid; it is used only once, in loadContent.
     */
    private final LayoutHelper layoutHelper;

    /**
     * The entity must be set before loadContent runs, because the deferred block and every row
     * builder dereference it.
     */
    public IpMonitoringSubPane(BatchProgramming entity, LayoutHelper layoutHelper) {
        this.entity = entity;
        this.layoutHelper = layoutHelper;
        loadContent();
    }

    /**
     * Sets up the outer one-column grid right away, but builds and attaches every control later on
     * the JavaFX thread. The row builders therefore read the entity and tagsToSave as they are
     * when that deferred block runs, not as they were when the constructor returned.
     */
    public void loadContent() {
        setVgap(SPACING_10);
        setHgap(SPACING_10);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // One generated column, so the scroll pane added later fills a single cell of this grid.
        List<ColumnConstraints> columns = layoutHelper.generateColumns(1);
        getColumnConstraints().addAll(columns);

        // Horizontal gap 50 and vertical gap 30 between the two server grids; when the width
        // cannot fit both side by side, the flow pane wraps server 2 below server 1.
        FlowPane flowPane = new FlowPane(50, 30);
        flowPane.setColumnHalignment(HPos.LEFT);
        flowPane.setRowValignment(VPos.TOP);

        GridPane contentPane = new GridPane();
        contentPane.setHgap(SPACING_10);
        contentPane.setVgap(SPACING_10);

        // A single growing, fill-width column lets the priority row and the flow pane stretch to
        // the scroll pane's width, which the flow pane needs in order to know where to wrap.
        ColumnConstraints col = new ColumnConstraints();
        col.setHgrow(Priority.ALWAYS);
        col.setFillWidth(true);
        contentPane.getColumnConstraints().add(col);


        // Deferred with runLater, so anything that looks up this pane's children or the tag
        // checkboxes right after construction finds nothing yet.
        Platform.runLater(() -> {

            // Server 1 is added first and therefore sits left of, or above, server 2 in the flow.
            flowPane.getChildren().add(getServer1Grid());
            flowPane.getChildren().add(getServer2Grid());

            // Placed in row 0 above the flow pane in row 1, so the priority setting stays at the
            // top whatever the wrapping.
            HBox connectionPriorityHBox = getConnectionPriorityHBox();
            contentPane.add(connectionPriorityHBox, 0, 0);
            contentPane.add(flowPane, 0, 1);

            GridPane.setHalignment(connectionPriorityHBox, HPos.LEFT);
            GridPane.setValignment(connectionPriorityHBox, VPos.TOP);
            GridPane.setHgrow(connectionPriorityHBox, Priority.ALWAYS);
            GridPane.setHalignment(flowPane, HPos.LEFT);
            GridPane.setValignment(flowPane, VPos.TOP);
            GridPane.setHgrow(flowPane, Priority.ALWAYS);

            // The content grid is wrapped here, so the whole form scrolls as one unit inside this
            // pane.
            ScrollPane scrollPane = new ScrollPane(contentPane);

            scrollPane.setPannable(true);
            scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
            // No horizontal bar together with fit-to-width keeps the content exactly as wide as
            // the viewport, which makes the flow pane wrap instead of scrolling sideways; tall
            // content gets a vertical bar.
            scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
            scrollPane.setFitToHeight(true);
            scrollPane.setFitToWidth(true);
            scrollPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
            flowPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
            contentPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

            // Adding the scroll pane is the last step, so the form appears only once it is fully
            // assembled.
            getChildren().add(scrollPane);
        });
    }

    /**
     * The combo box holds localized names in enum declaration order, so a combo index is the enum
     * position and is what the entity stores. For example, selecting the third name stores 2, and
     * an entity value of 2 selects the third name again.
     */
    private HBox getConnectionPriorityHBox() {

        // The list is kept as a local so the listener below can turn a selected name back into its
        // index with indexOf.
        List<String> opcoesPrioridadeComunicacao = new ArrayList<>();
        for (OpcoesPrioridadeComunicacao opcao : OpcoesPrioridadeComunicacao.values()) {
            opcoesPrioridadeComunicacao.add(StringsSistema.getString(opcao.getNome()));
        }

        Label lblCommunicationPriority = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO"),
                TipoFonte.FONTE_TEXTOS);
        ComboBox<String> cbCommunicationPriority = criarCampoComboBox(opcoesPrioridadeComunicacao);
        cbCommunicationPriority.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
        cbCommunicationPriority.setMinHeight(30);

        // indexOf returns the first match, so two options sharing the same localized text would
        // both store the lower index; a null value, as when the selection is cleared, stores -1.
        cbCommunicationPriority.valueProperty().addListener((observable, oldValue, newValue) -> {
            entity.setCommunicationPriority(opcoesPrioridadeComunicacao.indexOf(newValue));
        });

        // Both controls start disabled; they are enabled only if the row checkbox created below
        // turns out selected.
        lblCommunicationPriority.setDisable(true);
        cbCommunicationPriority.setDisable(true);
        cbCommunicationPriority.setPrefWidth(200);
        // The listener is attached before this select call, so a selection change made here also
        // writes the index back into the entity, giving the same value it was read from.
        cbCommunicationPriority.getSelectionModel().select(entity.getCommunicationPriority());

        // Called after the controls exist and are configured, because the helper disables them
        // again and may re-enable them at once when the tag is already in tagsToSave.
        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, lblCommunicationPriority, cbCommunicationPriority);

        Separator separator = createVerticalSeparator();

        // Row order is: tag checkbox, vertical separator, caption, combo box; the same pattern is
        // used by every row in the form.
        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                lblCommunicationPriority,
                cbCommunicationPriority);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(20, 0, 20, 7));

        return hBox;
    }

    /**
     * Stacks the server 1 header and its six setting rows in one column, using line++ so each
     * added node takes the next row index.
     */
    private GridPane getServer1Grid() {

        GridPane grid = new GridPane();
        grid.setHgap(SPACING_10);

        Label enableSent = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ENABLE_SEND"),
                TipoFonte.FONTE_TEXTOS);

        Label gridTitle = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_1").toUpperCase(),
                TipoFonte.FONTE_TEXTOS);

        Separator vSeparator = createVerticalSeparator();
        Separator hSeparator = createHorizontalSeparator();

        HBox hBox = new HBox(SPACING_10, enableSent, vSeparator, gridTitle);
        hBox.setAlignment(Pos.CENTER_LEFT);

        // Row indexes run from 0 for the header to 7 for the last option row; inserting a new row
        // only needs another grid.add at the right spot in this sequence.
        int line = 0;
        grid.add(hBox, 0, line++);
        grid.add(hSeparator, 0, line++);
        grid.add(getServer1IpHBox(), 0, line++);
        grid.add(getServer1DnsHBox(), 0, line++);
        grid.add(getServer1PortHBox(), 0, line++);
        grid.add(getEnableConnectionAndEvents1HBox(), 0, line++);
        grid.add(getEnableDns1HBox(), 0, line++);
        grid.add(getEnableEventsWithDateTime1HBox(), 0, line++);

        return grid;
    }

    /**
     * Mirrors getServer1Grid, but every row builder called here reads and writes the server 2
     * fields and tags of the entity.
     */
    private GridPane getServer2Grid() {

        GridPane grid = new GridPane();
        grid.setHgap(SPACING_10);

        Label enableSent = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ENABLE_SEND"),
                TipoFonte.FONTE_TEXTOS);

        Label gridTitle = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_2").toUpperCase(),
                TipoFonte.FONTE_TEXTOS);

        Separator vSeparator = createVerticalSeparator();
        Separator hSeparator = createHorizontalSeparator();

        HBox hBox = new HBox(SPACING_10, enableSent, vSeparator, gridTitle);
        hBox.setAlignment(Pos.CENTER_LEFT);

        int line = 0;
        grid.add(hBox, 0, line++);
        grid.add(hSeparator, 0, line++);
        grid.add(getServer2IpHBox(), 0, line++);
        grid.add(getServer2DnsHBox(), 0, line++);
        grid.add(getServer2PortHBox(), 0, line++);
        grid.add(getEnableConnectionAndEvents2HBox(), 0, line++);
        grid.add(getEnableDns2HBox(), 0, line++);
        grid.add(getEnableEventsWithDateTime2HBox(), 0, line++);

        return grid;
    }

    /**
     * Builds the server 1 IP row; the text field mirrors every edit into the entity's first server
     * IP, and the row checkbox governs write tag CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1.
     */
    private HBox getServer1IpHBox() {

        Label lblIpServidor1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP"),
                TipoFonte.FONTE_TEXTOS);
        lblIpServidor1.setPadding(new Insets(0, 50, 0, 10));

        // Arguments are tooltip text, 15 and the digits-and-dot mask; the same call shape is used
        // for the DNS field (40, no mask) and the port field (5, positive digits).
        TextField txtIpServidor1 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP_TOOLTIP"),
                15,
                APENAS_NUMEROS_PONTO);
        txtIpServidor1.setPadding(new Insets(0, 0, 0, 10));
        // Every edit, including one that empties the field, is copied straight to the entity; an
        // empty field stores an empty string.
        txtIpServidor1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setIpServidor1(newValue);
            }
            else {
                entity.getIpMonitoring().setIpServidor1("");
            }
        });
        // The listener is already attached, so filling the field from the entity fires it once and
        // writes the same text back.
        txtIpServidor1.setText(entity.getIpMonitoring().getIpServidor1());

        // The helper disables both the caption and the field unless this IP tag is already queued
        // in tagsToSave.
        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1, lblIpServidor1, txtIpServidor1);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        // Both caption and field may grow, but the field's unbounded max width lets it take most
        // of the extra room; its preferred width is 500.
        HBox.setHgrow(lblIpServidor1, Priority.ALWAYS);
        HBox.setHgrow(txtIpServidor1, Priority.ALWAYS);

        lblIpServidor1.setPrefWidth(110);
        txtIpServidor1.setPrefWidth(500);
        txtIpServidor1.setMaxWidth(Double.MAX_VALUE);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblIpServidor1, txtIpServidor1);

        return hBox;
    }

    /**
     * Builds the server 1 DNS-name row; free text with no mask, copied into the entity on every
     * edit, with an empty field storing an empty string.
     */
    private HBox getServer1DnsHBox() {

        Label lblDns1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS"),
                TipoFonte.FONTE_TEXTOS);
        lblDns1.setPadding(new Insets(0, 50, 0, 10));

        TextField txtDns1 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS_TOOLTIP"),
                40,
                TipoMascara.NENHUM);
        txtDns1.setPadding(new Insets(0, 0, 0, 10));
        // The listener is attached before setText below, so the initial fill also writes the
        // entity's own value back to it.
        txtDns1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setDnsServidor1(newValue);
            }
            else {
                entity.getIpMonitoring().setDnsServidor1("");
            }
        });
        txtDns1.setText(entity.getIpMonitoring().getDnsServidor1());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1, lblDns1, txtDns1);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblDns1, Priority.ALWAYS);
        HBox.setHgrow(txtDns1, Priority.ALWAYS);

        lblDns1.setPrefWidth(110);
        // A 300-pixel minimum keeps room for long host names; the field can still grow because its
        // max width is unbounded.
        txtDns1.setMinWidth(300);
        txtDns1.setMaxWidth(Double.MAX_VALUE);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblDns1, txtDns1);

        return hBox;
    }

    /**
     * Builds the server 1 port row; the caption gets a trailing asterisk, and the text is parsed
     * to an int on each non-empty edit.
     */
    private HBox getServer1PortHBox() {

        Label lblPort1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA") + "*",
                TipoFonte.FONTE_TEXTOS);
        lblPort1.setPadding(new Insets(0, 50, 0, 10));

        TextField txtPort1 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP"),
                5,
                APENAS_NUMEROS_POSITIVOS);
        txtPort1.setPadding(new Insets(0, 0, 0, 10));
        // An emptied field writes nothing, so the entity keeps the last port that was typed. Any
        // other text must parse as an int, since Integer.parseInt throws on anything else.
        txtPort1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setPortaServidor1(Integer.parseInt(newValue));
            }
        });
        // The int is shown as text; for example, port 9009 becomes "9009", which the listener
        // already attached parses back to 9009.
        txtPort1.setText(String.valueOf(entity.getIpMonitoring().getPortaServidor1()));

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1, lblPort1, txtPort1);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblPort1, Priority.ALWAYS);
        HBox.setHgrow(txtPort1, Priority.ALWAYS);

        lblPort1.setPrefWidth(110);
        // Equal min and max widths pin the field at 100 pixels, so the Hgrow setting cannot widen
        // it.
        txtPort1.setMinWidth(100);
        txtPort1.setMaxWidth(100);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblPort1, txtPort1);

        return hBox;
    }

    /**
     * Same layout and behaviour as the server 1 IP row, but bound to the second server IP and tag
     * CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2.
     */
    private HBox getServer2IpHBox() {

        Label lblIpServidor2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP"),
                TipoFonte.FONTE_TEXTOS);
        lblIpServidor2.setPadding(new Insets(0, 50, 0, 10));

        TextField txtIpServidor2 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP_TOOLTIP"),
                15,
                APENAS_NUMEROS_PONTO);
        txtIpServidor2.setPadding(new Insets(0, 0, 0, 10));
        txtIpServidor2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setIpServidor2(newValue);
            }
            else {
                entity.getIpMonitoring().setIpServidor2("");
            }
        });
        txtIpServidor2.setText(entity.getIpMonitoring().getIpServidor2());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2, lblIpServidor2, txtIpServidor2);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblIpServidor2, Priority.ALWAYS);
        HBox.setHgrow(txtIpServidor2, Priority.ALWAYS);

        lblIpServidor2.setPrefWidth(110);
        txtIpServidor2.setPrefWidth(500);
        txtIpServidor2.setMaxWidth(Double.MAX_VALUE);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblIpServidor2, txtIpServidor2);

        return hBox;
    }

    /**
     * Same as the server 1 DNS row, but writes the second server DNS field and is governed by tag
     * CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2.
     */
    private HBox getServer2DnsHBox() {

        Label lblDns2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS"),
                TipoFonte.FONTE_TEXTOS);
        lblDns2.setPadding(new Insets(0, 50, 0, 10));

        TextField txtDns2 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS_TOOLTIP"),
                40,
                TipoMascara.NENHUM);
        txtDns2.setPadding(new Insets(0, 0, 0, 10));
        txtDns2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setDnsServidor2(newValue);
            }
            else {
                entity.getIpMonitoring().setDnsServidor2("");
            }
        });
        txtDns2.setText(entity.getIpMonitoring().getDnsServidor2());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2, lblDns2, txtDns2);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblDns2, Priority.ALWAYS);
        HBox.setHgrow(txtDns2, Priority.ALWAYS);

        lblDns2.setPrefWidth(110);
        txtDns2.setMinWidth(300);
        txtDns2.setMaxWidth(Double.MAX_VALUE);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblDns2, txtDns2);

        return hBox;
    }

    /**
     * Same as the server 1 port row, including keeping the previous port when the field is
     * emptied, but bound to the second server port and tag
     * CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2.
     */
    private HBox getServer2PortHBox() {

        Label lblPort2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA") + "*",
                TipoFonte.FONTE_TEXTOS);
        lblPort2.setPadding(new Insets(0, 40, 0, 10));

        TextField txtPort2 = criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP"),
                5,
                APENAS_NUMEROS_POSITIVOS);
        txtPort2.setPadding(new Insets(0, 0, 0, 10));
        // Only non-empty text is parsed; clearing the field leaves the second server port
        // unchanged in the entity.
        txtPort2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.getIpMonitoring().setPortaServidor2(Integer.parseInt(newValue));
            }
        });
        txtPort2.setText(String.valueOf(entity.getIpMonitoring().getPortaServidor2()));

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2, lblPort2, txtPort2);
        cbEnableOrDisable.setPadding(new Insets(0, 0, 0, 6));

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox();
        hBox.setSpacing(SPACING_10);
        HBox.setHgrow(lblPort2, Priority.ALWAYS);
        HBox.setHgrow(txtPort2, Priority.ALWAYS);

        lblPort2.setPrefWidth(110);
        txtPort2.setMinWidth(100);
        txtPort2.setMaxWidth(100);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(0, 0, 10, 0));
        hBox.getChildren().addAll(cbEnableOrDisable, separator, lblPort2, txtPort2);

        return hBox;
    }

    /**
     * The factory returns a Label whose graphic is a CheckBox, so the cast is needed to reach the
     * selected property. The raw listener receives newValue as Object, which is why it is cast to
     * Boolean. Because the listener is attached before setSelected, only a stored true fires it; a
     * stored false leaves the box unchanged and writes nothing back.
     */
    private HBox getEnableConnectionAndEvents1HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_1"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setHabilitaServidor1((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isHabilitaServidor1());

        // Passes the whole labelled checkbox, so disabling it greys out both the text and the box.
        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    /**
     * Same checkbox pattern as the server-enable row, bound to the first server's DNS-enabled flag
     * and tag CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1.
     */
    private HBox getEnableDns1HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_DNS_1"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setDnsHabilitadoServidor1((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isDnsHabilitadoServidor1());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    /**
     * The caption is two localized strings joined by a newline, giving a two-line label. The box
     * is bound to the first server's events flag, and its row checkbox governs tag
     * CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1.
     */
    private HBox getEnableEventsWithDateTime1HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA") +
                        "\n" +
                        StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_GUARDIAN1"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setEventosGuardian1((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isEventosGuardian1());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_1, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    /**
     * Server 2 counterpart of the server-enable row, writing the second server's enable flag under
     * tag CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2.
     */
    private HBox getEnableConnectionAndEvents2HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_2"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setHabilitaServidor2((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isHabilitaServidor2());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    private HBox getEnableDns2HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_DNS_2"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setDnsHabilitadoServidor2((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isDnsHabilitadoServidor2());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    /**
     * Server 2 counterpart of the two-line events row; it writes the second server's events flag
     * under tag CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2.
     */
    private HBox getEnableEventsWithDateTime2HBox() {

        Label cb = criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA") +
                        "\n" +
                        StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_GUARDIAN1"),
                ContentDisplay.LEFT);
        ((CheckBox)cb.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> entity.getIpMonitoring().setEventosGuardian2((Boolean) newValue));
        ((CheckBox)cb.getGraphic()).setSelected(entity.getIpMonitoring().isEventosGuardian2());

        Label cbEnableOrDisable = getEnableOrDisableNodes((T)CONFIG_MONITORAMENTO_IP_BLOCK_GUARDIAN_2, cb);

        Separator separator = createVerticalSeparator();

        HBox hBox = new HBox(SPACING_10,
                cbEnableOrDisable,
                separator,
                cb);

        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 7));

        return hBox;
    }

    // Checkbox that enables the given nodes and marks the tag to be sent while selected
    private Label getEnableOrDisableNodes(T tag, Node... nodes) {

        // Arrays.asList wraps the varargs array as a fixed-size list that the listener below keeps
        // using for the life of the row.
        List<Node> nodesList = Arrays.asList(nodes);
        // Every governed node starts disabled, whatever disable state the caller set earlier.
        nodesList.forEach(node -> node.setDisable(true));

        // Empty text, so only the box itself shows at the start of the row.
        Label cbEnableOrDisable = criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox)cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Selected enables the nodes and unselected disables them, keeping the disable state
            // the inverse of the checkbox state.
            nodesList.forEach(node -> node.setDisable(!newValue));
            manageTags(newValue, tag);
        });
        ((CheckBox)cbEnableOrDisable.getGraphic()).setSelected(tagsToSave.contains(tag));

        // The listener fires only on a real change, so the setSelected call above enables the
        // nodes and re-registers the tag only when the tag was already present; otherwise the
        // nodes stay disabled and tagsToSave is left untouched.
        return cbEnableOrDisable;
    }

    /**
     * Returns whichever entity the listeners are currently writing to.
     */
    public BatchProgramming getEntity() {
        return entity;
    }

    /**
     * Only swaps the reference: controls keep showing values loaded from the previous entity,
     * while later edits go to the new one. If called before the deferred build runs, the controls
     * are filled from this entity instead.
     */
    public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }

    /**
     * Keeps each tag at most once in tagsToSave: selecting adds the tag only when absent, and
     * unselecting removes it.
     */
    private void manageTags(Boolean newValue, T tag) {

        // The contains check matters because selecting a row whose tag is already queued, as the
        // initial setSelected does, would otherwise add a duplicate.
        if (newValue && !tagsToSave.contains(tag)) {
            tagsToSave.add(tag);
        }

        else if (!newValue) {
            // Removes the tag when the box is unselected, so the tag is dropped from the set of
            // tags to send.
            tagsToSave.remove(tag);
        }
    }
}
