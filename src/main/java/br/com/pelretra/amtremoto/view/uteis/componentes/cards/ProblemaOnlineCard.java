/*
 * Builds a card for one problem entry: a list marker image beside a label with the problem's name.
 * When emergencia is true, the marker is the red variant and the label gets the emergency style
 * class. On a 9000 central the entity text is shown as is. Otherwise entity is used as a
 * StringsSistema key, and the looked-up text is passed to the controller to resolve a device name.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class ProblemaOnlineCard extends BorderPane {

    private final Label lblNome;

    private final OnlineController controller;
    private final String entity;

    @SuppressWarnings("Duplicates")
    public ProblemaOnlineCard(OnlineController controller, String entity, Boolean emergencia) {

        this.controller = controller;
        this.entity = entity;

        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setHgap(5);
        double porcentageColuna = 50;

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(porcentageColuna);
        colunaDois.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTres = new ColumnConstraints();
        colunaTres.setPercentWidth(porcentageColuna);
        colunaTres.setHgrow(Priority.ALWAYS);

        ImageView marcador = null;
        // emergencia is a Boolean that is unboxed here, so a null value throws
        // NullPointerException before anything is laid out.
        if (emergencia) {
            marcador = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_MARCADOR_LISTA_VERMELHO));
        } else {
            marcador = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_MARCADOR_LISTA));
        }
        // Only the non-9000 path touches the controller, through resolveAndGetName. The 9000 path
        // never consults StringsSistema or the controller.
        String problemName = (CentralHelper.is9000() ? entity : resolveAndGetName(StringsSistema.getString(entity)));

        lblNome = ComponentesFactory.criarCampoLabel(problemName, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        if (emergencia) {
            lblNome.getStyleClass().add(ComponentesFactory.Estilo.LABEL_EMERGENCIA.getClasse());
        }
        lblNome.setAlignment(Pos.TOP_LEFT);

        // The post-increment places the marker in column 0 and the name label in column 1 of row
        // 0.
        int coluna = 0;
        grid.add(marcador, coluna++, 0);
        grid.add(lblNome, coluna++, 0);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_PROBLEMAS.getClasse());

        // Filling the cell height and aligning to the top keeps the name's first line level with
        // the marker when the label is taller than the image.
        GridPane.setFillHeight(lblNome, true);
        GridPane.setValignment(lblNome, VPos.TOP);

        setCenter(grid);
    }

    /**
     * Returns whatever the controller's getProblemDeviceName gives for the looked-up text, so the
     * displayed name depends entirely on that controller.
     */
    private String resolveAndGetName(String string) {
        return controller.getProblemDeviceName(string);
    }
}
