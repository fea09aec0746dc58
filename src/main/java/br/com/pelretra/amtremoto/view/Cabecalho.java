/*
 * Builds the top header bar as a three-column grid. The back button sits on the left, the software
 * logo fills the wide middle column, and an empty right column balances the layout so the logo
 * stays centred. The back button starts hidden and is reachable only through getBtnVoltar, where
 * callers can show it and set its action.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class Cabecalho extends BorderPane {

    private final Button btnVoltar;

    public Cabecalho() {
        GridPane paneCabecalho = new GridPane();
        paneCabecalho.setHgap(10);
        paneCabecalho.setPadding(new Insets(10,0,0,0));
        paneCabecalho.setAlignment(Pos.CENTER);
        
        ColumnConstraints colunaLogo = new ColumnConstraints();
        colunaLogo.setPercentWidth(80);
        colunaLogo.setHgrow(Priority.NEVER);
        
        ColumnConstraints colunaVoltar = new ColumnConstraints();
        colunaVoltar.setPercentWidth(10);
        colunaVoltar.setHgrow(Priority.NEVER);
        
        ColumnConstraints colunaEspaco = new ColumnConstraints();
        colunaEspaco.setPercentWidth(10);
        colunaEspaco.setHgrow(Priority.NEVER);
        
        // Constraints apply by index in insertion order, so the 10% back column becomes column 0
        // and the 80% logo column becomes column 1, even though the logo column is declared first.
        paneCabecalho.getColumnConstraints().addAll(colunaVoltar, colunaLogo, colunaEspaco);
        
        btnVoltar = ComponentesFactory.criarBotaoVoltar(StringsSistema.getString("AMT_REMOTO_VOLTAR"));
        // The button is hidden but still laid out, so the logo does not shift when it is later
        // shown.
        btnVoltar.setVisible(false);
        
        ImageView logo = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_LOGO_SOFTWARE));
        GridPane.setHalignment(logo, HPos.CENTER);
        
        paneCabecalho.add(btnVoltar, 0, 0);
        paneCabecalho.add(logo, 1, 0);
        
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        setCenter(paneCabecalho);
    }
            
    public Button getBtnVoltar() {
        return btnVoltar;
    }
}
