package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.ArrayList;
import java.util.List;
import javafx.geometry.Insets;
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

/**
 * Form for the GPRS settings of the entity. With templateEditing set, each control is shown inside
 * an HBox next to the label returned by getEnableOrDisableNodes. Otherwise the bare control is
 * placed straight into the grid. accountTextField, txtDns1 and txtDns2 are replaced each time
 * their builder runs.
 */
public class ConfigGprsPane extends BorderPane {
	private final boolean templateEditing;
	private GPRS entity;

	private TextField accountTextField;
	private TextField txtDns1;
	private TextField txtDns2;

	/**
	 * Builds the "network connections" block: a title on row 0 and the 2G-only check on row 1,
	 * spanning every column.
	 */
	private GridPane buildGridNetworkConnection() { // 0 - <Online>
		GridPane gridNetworkConnection = new GridPane();
		gridNetworkConnection.setPadding(new Insets(20, 0, 0, 0));
		gridNetworkConnection.setVgap(10);
		gridNetworkConnection.setHgap(10);

		final Label lblNetworkConnectionsTitle = ComponentesFactory.criarCampoLabel(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conexões de Rede.

		// The check's text key depends on the panel model. The 9000 uses its own wording.
		String conexaoRede =
				CentralHelper.is9000() ? "AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS_ONLY_2G_9000" : "AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS_ONLY_2G";
		final Label checkBoxOnly2G = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(conexaoRede), ContentDisplay.LEFT); //Somente 2G.
		((CheckBox) checkBoxOnly2G.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildGridNetworkConnection$41(observable, oldValue, newValue));
		((CheckBox) checkBoxOnly2G.getGraphic()).setSelected(entity.isOnly2g());
		Label cbEnableOrDisableOnly2G = getEnableOrDisableNodes(entity.isOnly2g(), "ONLINE_2G", checkBoxOnly2G);
		// The HBox is built in both modes. Outside template mode, adding checkBoxOnly2G to the
		// grid moves it out of this HBox, since a JavaFX node has only one parent. The HBox is
		// then left unused.
		HBox hBoxOnly2G = new HBox(10, cbEnableOrDisableOnly2G, ComponentesFactory.createVerticalSeparator(), checkBoxOnly2G);

		if (!templateEditing) {
			gridNetworkConnection.add(lblNetworkConnectionsTitle, 0, 0);
			gridNetworkConnection.add(checkBoxOnly2G, 0, 1);
			// Integer.MAX_VALUE is GridPane.REMAINING: the cell spans every remaining column.
			GridPane.setColumnSpan(checkBoxOnly2G, Integer.MAX_VALUE);
			// -1.0 is Region.USE_COMPUTED_SIZE, so the minimum width follows the content.
			checkBoxOnly2G.setMinWidth(-1.0);
		} else {
			gridNetworkConnection.add(lblNetworkConnectionsTitle, 0, 0);
			gridNetworkConnection.add(hBoxOnly2G, 0, 1);
			GridPane.setColumnSpan(hBoxOnly2G, Integer.MAX_VALUE);
			hBoxOnly2G.setMinWidth(-1.0);
		}

		return gridNetworkConnection;
	}

	/**
	 * Builds the event-reporting block in a single full-width column: the label on row 0 and the
	 * combo on row 1.
	 */
	private GridPane buildGridReportEvents() { // 1 Tempos - linha 0
		final GridPane gridTempos = new GridPane();
		gridTempos.setPadding(new Insets(0, 0, 0, 0));
		gridTempos.setVgap(10);
		gridTempos.setHgap(10);

		final ColumnConstraints colunaUmTempos = new ColumnConstraints();
		colunaUmTempos.setPercentWidth(100);
		colunaUmTempos.setHgrow(Priority.ALWAYS);
		gridTempos.getColumnConstraints().addAll(colunaUmTempos);

		// label - Reportagem Eventos.
		final Label reportEventsLabel =
				ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS").toUpperCase(),
						ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Reportagem Eventos.

		// combobox - opções de reportagem de eventos.
		final List<String> options = new ArrayList<>();
		// Options are added in enum declaration order, so a combo index matches the enum
		// constant's ordinal. The same list is handed to the listener.
		for (GPRS.REPORT_EVENTS_GPRS opcao : GPRS.REPORT_EVENTS_GPRS.values()) {
			options.add(StringsSistema.getString(opcao.getNome())); // transforma para traduzir e enviar a combo
		}
		final ComboBox<String> eventsReportComboBox = ComponentesFactory.criarCampoComboBox(options);
		eventsReportComboBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema
				.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP"))); // Modo de reportagem.
		eventsReportComboBox.valueProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildGridReportEvents$42(options, observable, oldValue, newValue));
		// The selection is made after the listener is attached, so loading the entity's value goes
		// through the listener.
		eventsReportComboBox.getSelectionModel().select(entity.getReportEvents());
		int linhaConteudo = 0;
		// The post-increment puts the label on row 0 and the combo on row 1.
		gridTempos.add(reportEventsLabel, 0, linhaConteudo++);
		gridTempos.add(eventsReportComboBox, 0, linhaConteudo);
		GridPane.setColumnSpan(reportEventsLabel, Integer.MAX_VALUE);
		return gridTempos;
	}

	/**
	 * Rows: 0 is the subtitle, 1 is the account sub-grid and 2 is the DNS sub-grid.
	 */
	private GridPane buildGridConnections() { // 2 - <GPRS Conexão>
		final GridPane gridConnections = new GridPane();
		gridConnections.setVgap(10);
		gridConnections.setHgap(10);

		// label - subtítulo - Conexão.
		final Label conexionsLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_CONEXAO"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conexão

		int linhaConteudo = 0;
		gridConnections.add(conexionsLabel, 0, linhaConteudo++);

		gridConnections.add(buildSubGridAccount(), 0, linhaConteudo++);

		gridConnections.add(buildSubGridDns(), 0, linhaConteudo);

		return gridConnections;
	}

	private GridPane buildSubGridAccount() { // 0 Conta
		GridPane gridAccount = new GridPane();
		gridAccount.setPadding(new Insets(0, 0, 0, 0));
		gridAccount.setVgap(10);
		gridAccount.setHgap(10);

		// The four column widths add up to 100%: 15 + 20 + 25 + 40.
		gridAccount.getColumnConstraints()
				.addAll(getColumnConstraints(15), getColumnConstraints(20), getColumnConstraints(25), getColumnConstraints(40));

		// label - Conta.
		final Label accountLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENTOS_TABELA_COLUNA_CONTA"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conta.

		// textfield - conta.
		accountTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP"), 4,
				RegexValidator.TipoMascara.APENAS_HEXA);
		accountTextField.setMaxWidth(60);
		// As in the other builders, the listener is attached before setText, so the value loaded
		// from the entity passes through it.
		accountTextField.textProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridAccount$43(observable, oldValue, newValue));
		accountTextField.setText(entity.getAccount());

		// label - Conta Enviada.
		final Label sentAccountLabel = ComponentesFactory.criarCampoLabel(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_CONEXOES_CONTA_ENVIADA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conta Enviada.

		// combo box - opções de Conta Enviada.
		final List<String> options = new ArrayList<>();
		// Enum declaration order again fixes the index-to-constant mapping of this combo.
		for (GPRS.SENT_ACCOUNTS opcao : GPRS.SENT_ACCOUNTS.values()) {
			options.add(StringsSistema.getString(opcao.getNome())); // transforma para traduzir e enviar a combo
		}
		final ComboBox<String> connexionsOptionsCombBox = ComponentesFactory.criarCampoComboBox(options);
		connexionsOptionsCombBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP")));
		connexionsOptionsCombBox.valueProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridAccount$44(options, observable, oldValue, newValue));
		connexionsOptionsCombBox.getSelectionModel().select(entity.getSentAccount());

		gridAccount.add(accountLabel, 0, 0);
		gridAccount.add(accountTextField, 1, 0);
		gridAccount.add(sentAccountLabel, 2, 0);
		gridAccount.add(connexionsOptionsCombBox, 3, 0);

		return gridAccount;
	}

	/**
	 * Builds the DNS block. Its shape depends on the model and the mode. For GPRS 1000 UN, gridDns
	 * is returned alone, with each server and its port on one row. The title row, keep-alive check
	 * and phone-call check are never placed there. Other models get gridDns wrapped in
	 * primaryGrid, with the optional checks below it. The port fields are built for every model
	 * but only placed on the GPRS 1000 UN.
	 */
	private GridPane buildSubGridDns() { // 1 Servidor Dns - linha 1
		int linhaConteudo = 0;
		final GridPane primaryGrid = new GridPane();
		primaryGrid.setVgap(10);
		primaryGrid.setHgap(10);
		primaryGrid.getColumnConstraints().addAll(getColumnConstraints(100));
		final GridPane gridDns = new GridPane();
		gridDns.setPadding(new Insets(0, 0, 20, 0));
		gridDns.setVgap(10);
		gridDns.setHgap(10);
		gridDns.getColumnConstraints()
				.addAll(getColumnConstraints(25), getColumnConstraints(55), getColumnConstraints(15), getColumnConstraints(55));

		// label - Servidor Dns.
		final Label lblServidores = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS.

		// label Servidor Dns 1.
		final Label lblDnsServidor1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_1"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS 1:

		// textfield Servidor DNS 1.
		txtDns1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_1_TOOLTIP"),
				CentralHelper.isGprs1000Un() ? 40 : 30, RegexValidator.TipoMascara.NENHUM);
		// setTextFormatter replaces any formatter already on the field, so this formatter is the
		// one in effect.
		txtDns1.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsAndSpacesTextFormatter));
		txtDns1.textProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$45(observable, oldValue, newValue));
		// Null or empty gives "". Otherwise all whitespace is stripped, e.g. " a b.c " becomes
		// "ab.c". The formatter and listener are already in place when this text is set.
		txtDns1.setText(entity.getServidorDnsPrimario() == null || entity.getServidorDnsPrimario().isEmpty() ? "" : entity.getServidorDnsPrimario()
				.replaceAll("\\s+", ""));
		// label - Habilitar clone Servidor Dns primário.
		Label cbEnableOrDisableServidorDnsPrimario = getEnableOrDisableNodes(entity.getServidorDnsPrimario(), "GPRS_SERVER_DNS_1", txtDns1);
		HBox hBoxServidorDnsPrimario = new HBox(10, cbEnableOrDisableServidorDnsPrimario, ComponentesFactory.createVerticalSeparator(), txtDns1);

		// label Servidor Dns 2.
		final Label lblDnsServidor2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_2"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS 2:

		// textfield  - Servidor DNS 2.
		txtDns2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_2_TOOLTIP"),
				CentralHelper.isGprs1000Un() ? 40 : 30, RegexValidator.TipoMascara.NENHUM);
		txtDns2.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsAndSpacesTextFormatter));
		txtDns2.textProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$46(observable, oldValue, newValue));
		// Same rule as the primary server: null or empty gives "", otherwise all whitespace is
		// removed.
		txtDns2.setText(entity.getServidorDnsSecundario() == null || entity.getServidorDnsSecundario().isEmpty() ? "" : entity
				.getServidorDnsSecundario().replaceAll("\\s+", ""));
		// label - Habilitar clone Servidor Dns secundario.
		Label cbEnableOrDisableServidorDnsSecundario = getEnableOrDisableNodes(entity.getServidorDnsSecundario(), "GPRS_SERVER_DNS_2", txtDns2);
		HBox hBoxServidorDnsSecundario = new HBox(10, cbEnableOrDisableServidorDnsSecundario, ComponentesFactory.createVerticalSeparator(), txtDns2);

		// label - Porta 1.
		final Label port1Label = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_1"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Porta 1:
		port1Label.setPadding(new Insets(0, 10, 0, 0));

		// textfield - Porta 1.
		TextField port1TextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_1_TOOLTIP"),
				5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		port1TextField.setMaxWidth(60);
		port1TextField.textProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$47(observable, oldValue, newValue));
		// The port listener is attached first, so loading the entity's port also fires it.
		port1TextField.setText(entity.getDnsPort1());
		Label cbEnableOrDisablePortaDns1 = getEnableOrDisableNodes(entity.getDnsPort1(), "GPRS_DNS_DOOR_1", port1TextField);
		HBox hBoxPortaDns1 = new HBox(10, cbEnableOrDisablePortaDns1, ComponentesFactory.createVerticalSeparator(), port1TextField);

		// label - Porta 2.
		final Label port2Label = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_2"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Porta 2:
		port2Label.setPadding(new Insets(0, 10, 0, 0));

		// textfield - Porta 2.
		TextField port2TextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_2_TOOLTIP"),
				5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		port2TextField.setMaxWidth(60);
		port2TextField.textProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$48(observable, oldValue, newValue));
		port2TextField.setText(entity.getDnsPort2());
		Label cbEnableOrDisablePortaDns2 = getEnableOrDisableNodes(entity.getDnsPort2(), "GPRS_DNS_DOOR_2", port2TextField);
		HBox hBoxPortaDns2 = new HBox(10, cbEnableOrDisablePortaDns2, ComponentesFactory.createVerticalSeparator(), port2TextField);

		final Label checkMonitoramentoLink = ComponentesFactory.criarCheckHorizontal(
				StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_MONITORAMENTO_KEEP_ALIVE"), ContentDisplay.LEFT); //Teste Link, monitoramento keep alive.
		((CheckBox) checkMonitoramentoLink.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$49(observable, oldValue, newValue));
		((CheckBox) checkMonitoramentoLink.getGraphic()).setSelected(entity.isMonitoramentoLinkKeepAliveGprs());
		Label cbEnableOrDisableMonitoramentoLinkKeepAliveGprs = getEnableOrDisableNodes(entity.isMonitoramentoLinkKeepAliveGprs(), "KEEPALIVE_GPRS_LINK_MONITORING", checkMonitoramentoLink);
		HBox hBoxMonitoramentoLinkKeepAliveGprs = new HBox(10, cbEnableOrDisableMonitoramentoLinkKeepAliveGprs, ComponentesFactory.createVerticalSeparator(), checkMonitoramentoLink);

		final Label checkTelefoneLigacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_HABILITAR_LIGACAO"),
				ContentDisplay.LEFT); //Habilitar telefone para ligações.
		((CheckBox) checkTelefoneLigacao.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> _lambda$buildSubGridDns$50(observable, oldValue, newValue));
		((CheckBox) checkTelefoneLigacao.getGraphic()).setSelected(entity.isHabilitarTelefoneLigacao());
		Label cbEnableOrDisableHabilitarTelefoneLigacao = getEnableOrDisableNodes(entity.isHabilitarTelefoneLigacao(), "ENABLE_PHONE_CALL", checkTelefoneLigacao);
		HBox hBoxHabilitarTelefoneLigacao = new HBox(10, cbEnableOrDisableHabilitarTelefoneLigacao, ComponentesFactory.createVerticalSeparator(), checkTelefoneLigacao);

		// Outside template mode, the bare controls go into the grid. Any HBox built above loses
		// its control to the grid and is not used.
		if (!templateEditing) {
			if (CentralHelper.isGprs1000Un()) {
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(txtDns1, 1, linhaConteudo);
				gridDns.add(port1Label, 2, linhaConteudo);
				gridDns.add(port1TextField, 3, linhaConteudo++);

				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(txtDns2, 1, linhaConteudo);
				gridDns.add(port2Label, 2, linhaConteudo);
				gridDns.add(port2TextField, 3, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				// The port labels span to the end of the row, overlapping the port field's column.
				GridPane.setColumnSpan(port1Label, Integer.MAX_VALUE);
				GridPane.setColumnSpan(port2Label, Integer.MAX_VALUE);
				return gridDns;
			} else {
				gridDns.add(lblServidores, 0, linhaConteudo++);
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(txtDns1, 1, linhaConteudo++);
				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(txtDns2, 1, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(lblDnsServidor1, Integer.MAX_VALUE);
				GridPane.setColumnSpan(lblDnsServidor2, Integer.MAX_VALUE);

				primaryGrid.add(gridDns, 0, 0);

				// && binds tighter than ||. The check appears for 1000 Smart / 2018 E Smart, for a
				// 4010 whose panel version is at least 510, or for a 9000.
				if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510 || CentralHelper.is9000()) {
					primaryGrid.add(checkMonitoramentoLink, 0, 1);

					// Phone calls are offered only on 1000 Smart / 2018 E Smart and 9000, not on
					// the 4010.
					if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
						primaryGrid.add(checkTelefoneLigacao, 0, 2);
					}
				}
			}
		} else {
			// Template mode mirrors the layout above, placing the HBoxes in place of the bare
			// controls.
			if (CentralHelper.isGprs1000Un()) {
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsPrimario, 1, linhaConteudo);
				gridDns.add(port1Label, 2, linhaConteudo);
				gridDns.add(hBoxPortaDns1, 3, linhaConteudo++);

				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsSecundario, 1, linhaConteudo);
				gridDns.add(port2Label, 2, linhaConteudo);
				gridDns.add(hBoxPortaDns2, 3, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxPortaDns1, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxPortaDns2, Integer.MAX_VALUE);
				return gridDns;
			} else {
				gridDns.add(lblServidores, 0, linhaConteudo++);
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsPrimario, 1, linhaConteudo++);
				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsSecundario, 1, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxServidorDnsPrimario, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxServidorDnsSecundario, Integer.MAX_VALUE);

				primaryGrid.add(gridDns, 0, 0);

				// Same model and version rule as outside template mode.
				if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510 || CentralHelper.is9000()) {
					primaryGrid.add(hBoxMonitoramentoLinkKeepAliveGprs, 0, 1);
					if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
						primaryGrid.add(hBoxHabilitarTelefoneLigacao, 0, 2);
					}
				}
			}
		}

		return primaryGrid;
	}
}
