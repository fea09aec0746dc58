/*
 * Builds a dialog with five checkboxes, one per connection type, that edits a map of connection
 * type to enabled flag supplied by the caller. Each checkbox listener writes its new state
 * straight into that map, so the caller's map changes as soon as a box is toggled, not only when
 * the dialog is confirmed. The constructor builds the title, the grid of options and the button
 * bar, and it must create the save button before it can focus it. Pressing Enter or clicking save
 * passes the same map to the owning pane's connectionsSelectedCallback and then closes the dialog.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

/**
 * This dialog helps the user set the connections types that it wants the
 * application to scan in the batch programming actions.
 *
 */
public class BatchProgrammingConnectionsDialog extends BaseDialog {
    /**
     * Owning pane. acaoBotaoOk casts it to BatchProgrammingPane, so passing any other BorderPane
     * fails with ClassCastException when the dialog is confirmed.
     */
    BorderPane atualPane;
    /**
     * Shared with the caller, not copied: the checkbox listeners change it directly and the same
     * instance is handed back on confirmation. It must already hold a key for each of the five
     * types, because replace does nothing for an absent key, and a null from get would fail when
     * setSelected unboxes it.
     */
    Map<Conexao.TipoConexao, Boolean> selectedConnectionsType;

    /**
     * Creates instance.
     *
     * @param atualPane the BatchProgrammingPane instance.
     * @param selectedConnectionsType selected connections types to scan.
     */
    public BatchProgrammingConnectionsDialog(BorderPane atualPane, Map<Conexao.TipoConexao, Boolean> selectedConnectionsType) {
        this.atualPane = atualPane;
        this.selectedConnectionsType = selectedConnectionsType;

        // setTitulo is overridden below to build paneTitulo, which must exist before the next line
        // places it at the top.
        setTitulo(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_DIALOG_TITLE"));

        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        GridPane paneConnections = new GridPane();
        paneConnections.setHgap(5.0);
        paneConnections.setVgap(5.0);
        paneConnections.getColumnConstraints().addAll(colunaUnica);

        Label lblConnectionsDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_DIALOG_DESCRIPTION"));

        // Each option follows the same pattern. The factory returns a Label whose graphic is the
        // CheckBox, and the listener is attached before the initial state is set. Setting true
        // therefore fires the listener, which writes the same value back to the map. Setting false
        // on a box that is already unselected fires nothing.
        Label cbLocalIp = ComponentesFactory.criarCheckHorizontal("1 - " + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_DIALOG_TYPE_LOCAL_IP"), ContentDisplay.LEFT, true);
        ((CheckBox) cbLocalIp.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            // replace only changes an existing entry, so a toggle for a type missing from the map
            // is not recorded.
            selectedConnectionsType.replace(Conexao.TipoConexao.IP_LOCAL, newValue);
        });
        ((CheckBox) cbLocalIp.getGraphic()).setSelected(selectedConnectionsType.get(Conexao.TipoConexao.IP_LOCAL));

        Label cbIpReceiver = ComponentesFactory.criarCheckHorizontal("2 - " + StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP"), ContentDisplay.LEFT, true);
        ((CheckBox) cbIpReceiver.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            selectedConnectionsType.replace(Conexao.TipoConexao.RECEPTOR_IP, newValue);
        });
        ((CheckBox) cbIpReceiver.getGraphic()).setSelected(selectedConnectionsType.get(Conexao.TipoConexao.RECEPTOR_IP));

        Label cbCloud = ComponentesFactory.criarCheckHorizontal("3 - " + StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_CLOUD"), ContentDisplay.LEFT, true);
        ((CheckBox) cbCloud.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            selectedConnectionsType.replace(Conexao.TipoConexao.CLOUD, newValue);
        });
        ((CheckBox) cbCloud.getGraphic()).setSelected(selectedConnectionsType.get(Conexao.TipoConexao.CLOUD));

        Label cbSerial = ComponentesFactory.criarCheckHorizontal("4 - " + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_DIALOG_TYPE_SERIAL"), ContentDisplay.LEFT, true);
        ((CheckBox) cbSerial.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            selectedConnectionsType.replace(Conexao.TipoConexao.SERIAL, newValue);
        });
        ((CheckBox) cbSerial.getGraphic()).setSelected(selectedConnectionsType.get(Conexao.TipoConexao.SERIAL));

        Label cbModem = ComponentesFactory.criarCheckHorizontal("5 - " + StringsSistema.getString("AMT_REMOTO_COMUNICACAO_MODEM"), ContentDisplay.LEFT, true);
        ((CheckBox) cbModem.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            selectedConnectionsType.replace(Conexao.TipoConexao.MODEM, newValue);
        });
        ((CheckBox) cbModem.getGraphic()).setSelected(selectedConnectionsType.get(Conexao.TipoConexao.MODEM));

        // The options are split three and two across two columns. The numeric prefixes in the
        // labels keep the reading order 1 to 5 across the columns.
        VBox firstColumn = new VBox(10.0, cbLocalIp, cbIpReceiver, cbCloud);
        VBox secondColumn = new VBox(10.0, cbSerial, cbModem);

        HBox options = new HBox(50.0, firstColumn, secondColumn);
        options.setAlignment(Pos.CENTER);
        options.setPadding(new Insets(10.0, 0.0, 0.0, 0.0));

        Label lblInfo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CONNECTIONS_PRIORITY_INFO"));
        lblInfo.setFont(Font.font("system", 12.0));

        paneConnections.add(lblConnectionsDescription, 0, 0);
        paneConnections.add(options, 0, 3);
        paneConnections.add(lblInfo, 0, 5);

        // paneConteudo is replaced by a new grid here, and its single column is set to take the
        // full width.
        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100.0);
        paneConteudo.setHgap(5.0);
        paneConteudo.setVgap(5.0);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

        paneConteudo.add(paneConnections, 0, 1);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // Enter pressed anywhere in the dialog pane confirms, the same as clicking save. Other
        // keys match no case in the switch and are ignored.
        paneDialog.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
            }
        });

        // Only the OK button is requested, so btnCancelar stays unset in this dialog. Focus is
        // requested after this call because btnSalvar is created inside it.
        adicionarBotoes(TipoBotoes.BOTAO_OK);
        ComponentControl.requestFocus(btnSalvar);
    }

    /**
     * Sets the title of the dialog.
     * <p>
     * Called in the constructor creation.</p>
     *
     * @param titulo the title.
     */
    @Override
    protected void setTitulo(String titulo) {
        // Only stores the title node built by the factory; the constructor then places it in
        // paneDialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Adds the buttons of the dialog.
     * <p>
     * Called in the constructor creation.</p>
     *
     * @param botoes dialog buttons.
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // Creates a new right-aligned button bar on each call and replaces the bottom of
        // paneDialog with it, so a second call discards the earlier buttons.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        // Buttons are added in the order of the arguments. Types without a case fall into default
        // and add nothing.
        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_SALVAR"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    // Clicking runs the same confirmation path as pressing Enter.
                    btnSalvar.setOnMouseClicked(event -> {
                        acaoBotaoOk();
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;

                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> {
                        acaoBotaoCancelar();
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                default:
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    /**
     * Sets the parameters of the dialog.
     *
     * @param stage the dialog stage.
     */
    @Override
    protected void configurarDialog(Stage stage) {
        // Both overloads apply the same factory settings to the inherited dialog. The stage
        // argument is not used.
        ComponentesFactory.configureDialogParams(dialog);
    }

    /**
     * Sets the parameters of the dialog.
     */
    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    /**
     * Sets the owner of the dialog.
     *
     * @param owner the owner stage.
     */
    @Override
    protected void setOwner(Stage owner) {
        // JavaFX accepts initOwner only before the stage is first shown, so this must run before
        // mostrarDialog.
        dialog.initOwner(owner);
    }

    /**
     * Action taken on the Ok button.
     * <p>
     * It calls "connectionsSelectedCallback" from BatchProgrammingPane instance.
     */
    @Override
    protected void acaoBotaoOk() {
        ((BatchProgrammingPane) atualPane).connectionsSelectedCallback(selectedConnectionsType);
        // The callback receives the live map the checkboxes have been editing. If the callback
        // throws, this close is never reached and the dialog stays open.
        dialog.close();
    }

    /**
     * Action taken on the Cancel button.
     * <p>
     * Close the dialog.
     */
    @Override
    protected void acaoBotaoCancelar() {
        // Cancel only closes the dialog. Any toggles made before cancelling are already in the
        // caller's map.
        fecharDialog();
    }

    /**
     * Show dialog.
     */
    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    /**
     * Close dialog.
     */
    @Override
    public void fecharDialog() {
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
