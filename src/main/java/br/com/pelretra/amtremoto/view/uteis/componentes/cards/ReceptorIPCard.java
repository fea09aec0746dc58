/*
 * Shows a ReceptorIP as a card: edit and remove buttons on the top row, then the name, the address
 * caption and value, and the port caption and value, stacked in a single full-width column. The
 * labels read the entity once, in the constructor, and nothing in the class refreshes them; the
 * getters hand out the live labels so callers can update their text. The two buttons call
 * acaoBtnEditar and deleteButtonAction, which are empty here, so behaviour comes from subclasses
 * that override them.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class ReceptorIPCard extends BorderPane {

    /**
     * Resource keys passed to StringsSistema.getString for the edit button, address caption and
     * port caption texts.
     */
    public static final String AMT_REMOTO_EDITAR = "AMT_REMOTO_EDITAR";
    public static final String AMT_REMOTO_ENDERECO = "AMT_REMOTO_ENDERECO";
    public static final String AMT_REMOTO_PORTA = "AMT_REMOTO_PORTA";

    private final Label lblNome;
    private final Label lblEndereco;
    private final Label lblPorta;

    private final Button btnEditar;
    private final Button btnRemover;

    private final ReceptorIP entity;

    public ReceptorIPCard(ReceptorIP receptorIP) {
        this.entity = receptorIP;

        setPadding(new Insets(5, 5, 5, 5));

        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setPadding(new Insets(0, 20, 0, 20));
        grid.setHgap(5);
        grid.setVgap(5);

        // A single column at 100% width with ALWAYS grow, so every row uses the card's full width,
        // which lets the two buttons sit at opposite edges.
        grid.getColumnConstraints().addAll(umaColuna);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        btnEditar = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString(AMT_REMOTO_EDITAR));
        btnEditar.setOnAction(e -> acaoBtnEditar());

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        btnRemover = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_REMOVER"));
        btnRemover.setOnAction((e) -> deleteButtonAction());

        lblNome = ComponentesFactory.criarCampoLabel(entity.getNome(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblNome.setPadding(new Insets(10, 0, 0, 0));

        Label lblDescricaoEndereco = ComponentesFactory.criarCampoLabel(StringsSistema.getString(AMT_REMOTO_ENDERECO));
        lblEndereco = ComponentesFactory.criarCampoLabel(entity.getEndereco(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblDescricaoEndereco.setPadding(new Insets(10, 0, 0, 0));

        Label lblDescricaoPorta = ComponentesFactory.criarCampoLabel(StringsSistema.getString(AMT_REMOTO_PORTA));
        // The port is converted with String.valueOf because the label takes text.
        lblPorta = ComponentesFactory.criarCampoLabel(String.valueOf(entity.getPorta()), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblDescricaoPorta.setPadding(new Insets(10, 0, 0, 0));
        lblPorta.setPadding(new Insets(0, 0, 5, 0));

        // Edit and remove buttons share the first row, aligned to opposite sides
        int linha = 0;
        grid.add(btnEditar, 0, linha);
        // Only this second add increments linha, so both buttons land in row 0 and the name label
        // starts at row 1.
        grid.add(btnRemover, 0, linha++);
        grid.add(lblNome, 0, linha++);
        grid.add(lblDescricaoEndereco, 0, linha++);
        grid.add(lblEndereco, 0, linha++);
        grid.add(lblDescricaoPorta, 0, linha++);
        grid.add(lblPorta, 0, linha++);

        // Horizontal alignment inside the shared cell is what keeps the two buttons from
        // overlapping, since both occupy column 0, row 0.
        GridPane.setHalignment(btnEditar, HPos.LEFT);
        GridPane.setHalignment(btnRemover, HPos.RIGHT);

        setCenter(grid);
    }

    /**
     * Returns the label instance shown in the card, so setting its text changes the display
     * directly.
     */
    public Label getLblNome() {
        return lblNome;
    }

    public Label getLblEndereco() {
        return lblEndereco;
    }

    public Label getLblPorta() {
        return lblPorta;
    }

    public Button getBtnEditar() {
        return btnEditar;
    }

    /**
     * Runs on every click of btnEditar. It has no body here, so a subclass must override it for
     * the click to do anything.
     */
    protected void acaoBtnEditar() {

    }

    /**
     * Runs on every click of btnRemover. It is empty in this class, just like acaoBtnEditar.
     */
    protected void deleteButtonAction() {

    }

}
