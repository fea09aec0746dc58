/*
 * Lays out one password entry as a three-row grid. The first row is a title with the user id, the
 * second holds label and field pairs for user name, password and temporary password, and the third
 * holds the permission check boxes. Edits go straight into the Senha through property listeners,
 * so there is no separate save step in this class. The Stay check box is created and bound for
 * every card but added only on 8000, Pro or Lite centrals.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Card for one user password entry. The check boxes and the text fields write back to the entity;
 * the text fields are filled from it first.
 */
public class SenhaCard extends BorderPane {

    private final Senha entity;

    @SuppressWarnings("Duplicates")
    public SenhaCard(Senha senha) {

        entity = senha;

        setPadding(new Insets(5, 5, 5, 5));

        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(10);
        grid.setVgap(5);

        // The title text is built here from a fixed word and the id, not looked up through
        // StringsSistema.
        Label lblTitulo = ComponentesFactory.criarCampoLabel("Usuário " + entity.getIdSenha(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblNome = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_NOME"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtNome = ComponentesFactory.criarCampoTexto();
        // The text is set before the listener is attached, so filling the field from the entity
        // does not call back into its setter.
        txtNome.setText(entity.getNomeUsuario());
        txtNome.textProperty().addListener((observable, oldValue, newValue) -> entity.setNomeUsuario(newValue));

        Label lblSenha = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_USUARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtSenha = ComponentesFactory.criarCampoTexto();
        txtSenha.setText(entity.getSenha());
        txtSenha.textProperty().addListener((observable, oldValue, newValue) -> entity.setSenha(newValue));

        Label lblSenhaTemporaria = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_TEMPORARIA_USUARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        TextField txtSenhaTemporaria = ComponentesFactory.criarCampoTexto();
        txtSenhaTemporaria.setText(entity.getSenhaTemporaria());
        txtSenhaTemporaria.textProperty().addListener((observable, oldValue, newValue) -> entity.setSenhaTemporaria(newValue));

        GridPane gridPermissoes = new GridPane();
        gridPermissoes.setHgap(26);

        // Unlike the text fields, each check box gets its listener before setSelected, so when the
        // stored flag is true, the setter runs once during construction with that same value.
        Label checkSomenteAtiva = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_USUARIOS_SOMENTE_ATIVA"), ContentDisplay.LEFT);
        ((CheckBox) checkSomenteAtiva.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setSomenteAtiva(newValue));
        ((CheckBox) checkSomenteAtiva.getGraphic()).setSelected(entity.isSomenteAtiva());

        Label checkBypass = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_USUARIOS_BYPASS"), ContentDisplay.LEFT);
        ((CheckBox) checkBypass.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setBypass(newValue));
        ((CheckBox) checkBypass.getGraphic()).setSelected(entity.isBypass());

        Label checkStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_USUARIOS_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> entity.setStay(newValue));
        ((CheckBox) checkStay.getGraphic()).setSelected(entity.isStay());

        // The permission boxes fill columns 0 and 1, plus column 2 only when Stay is shown.
        int colunaPermissoes = 0;
        gridPermissoes.add(checkSomenteAtiva, colunaPermissoes++, 0);
        gridPermissoes.add(checkBypass, colunaPermissoes++, 0);

        if (CentralHelper.is8000orProOrLite()) {
            gridPermissoes.add(checkStay, colunaPermissoes++, 0);
        }

        // Tracing the increments gives the title in row 0, the six name and password controls in
        // columns 0 to 5 of row 1, and the permissions grid in row 2, column 0.
        int linha = 0;
        int coluna = 0;

        grid.add(lblTitulo, 0, linha++);
        grid.add(lblNome, coluna++, linha);
        grid.add(txtNome, coluna++, linha);
        grid.add(lblSenha, coluna++, linha);
        grid.add(txtSenha, coluna++, linha);
        grid.add(lblSenhaTemporaria, coluna++, linha);
        grid.add(txtSenhaTemporaria, coluna++, linha++);
        coluna = 0;
        grid.add(gridPermissoes, coluna, linha++);

        // A span of Integer.MAX_VALUE lets the title and permissions stretch across all six
        // columns instead of widening column 0.
        GridPane.setColumnSpan(lblTitulo, Integer.MAX_VALUE);
        GridPane.setColumnSpan(gridPermissoes, Integer.MAX_VALUE);

        setCenter(grid);
    }

    /**
     * It has no body, and nothing in this class calls it.
     */
    protected void acaoBtnEditar() {

    }
}
