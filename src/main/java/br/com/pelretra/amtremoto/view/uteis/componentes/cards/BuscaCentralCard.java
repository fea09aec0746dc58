/*
 * Builds a card for a device found on the network, showing its model, IP address and MAC from a
 * BuscaRedePane.CentralLocalizada, plus a register button. The constructor builds the whole layout
 * once, in a two-column grid with the card background style. The captions are translated texts
 * looked up in StringsSistema with the key constants below. A click on the button calls
 * acaoBtnCadastrar, which is empty here, so what the button does comes only from an override. The
 * button starts disabled for users whose type is 2.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.Arrays;

import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class BuscaCentralCard extends BorderPane {

    /**
     * Set in the constructor, which reads it to fill the labels. It is not final because setEntity
     * can replace it.
     */
    private BuscaRedePane.CentralLocalizada entity;

    //Variaveis que serão traduzidas.
    public static final String AMT_REMOTO_ENDERECO_IP = "AMT_REMOTO_ENDERECO_IP";
    public static final String AMT_REMOTO_MAC = "AMT_REMOTO_MAC";
    public static final String AMT_REMOTO_CADASTRAR = "AMT_REMOTO_CADASTRAR";
    public static final String AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE = "AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE";
    
    /**
     * Assigned once in the constructor. The model label is a local variable instead, since nothing
     * outside the constructor uses it.
     */
    private final Label lblIp;
    private final Label lblMac;
    private final Button btnCadastrar;
       
    public BuscaCentralCard(final BuscaRedePane.CentralLocalizada centralLocalizada) {
        this.entity = centralLocalizada;
        setPadding(new Insets(5, 5, 5, 5));
        final GridPane grid = new GridPane();
        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);

        // Two equal 50% columns, so the IP and MAC pairs split the card width evenly.
        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(50);
        umaColuna.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(50);
        colunaDois.setHgrow(Priority.ALWAYS);
        
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        grid.getColumnConstraints().addAll(umaColuna, colunaDois);

        int linha = 0;

        final Label lblModelDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString(AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE));
        final Label lblModel = ComponentesFactory.criarCampoLabel(this.entity.getModel(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        
        final FlowPane flowModel = new FlowPane(10, 5);
        flowModel.getChildren().addAll(Arrays.asList(lblModelDescription, lblModel));
        
        final HBox modelHbox = new HBox(flowModel);
        modelHbox.setPadding(new Insets(5, 0, 5, 0));                
        
        final Label lblDescricaoIp = ComponentesFactory.criarCampoLabel(StringsSistema.getString(AMT_REMOTO_ENDERECO_IP));
        lblIp = ComponentesFactory.criarCampoLabel(this.entity.getIp(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        final Label lblDescricaoMac = ComponentesFactory.criarCampoLabel(StringsSistema.getString(AMT_REMOTO_MAC));
        lblMac = ComponentesFactory.criarCampoLabel(this.entity.getMac(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Only the MAC column gets this padding: space above its caption and below its value.
        lblDescricaoMac.setPadding(new Insets(5, 0, 0, 0));
        lblMac.setPadding(new Insets(0, 0, 5, 0));

        btnCadastrar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString(AMT_REMOTO_CADASTRAR));
        btnCadastrar.setOnAction((ActionEvent event) -> acaoBtnCadastrar());
        
        // The button stays visible but disabled when the logged-in user's type is 2. Users of any
        // other type can click it.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 2) {
            btnCadastrar.setDisable(true);
        }
        
        // Row layout: row 0 holds the model line across both columns, row 1 the IP and MAC
        // captions, row 2 their values and row 3 the button. linha++ moves to the next row after
        // each row's last cell.
        grid.add(modelHbox, 0, linha++, 2, 1);
        grid.add(lblDescricaoIp, 0, linha);
        grid.add(lblDescricaoMac, 1, linha++);
        grid.add(lblIp, 0, linha);
        grid.add(lblMac, 1, linha++);        
        grid.add(btnCadastrar, 0, linha++);

        // The button is added to column 0 of row 3, so spanning two columns and centering it
        // places it in the middle of the whole card.
        GridPane.setColumnSpan(btnCadastrar, 2);
        GridPane.setHalignment(btnCadastrar, HPos.CENTER);

        setCenter(grid);

    }

    /**
     * Click hook for the register button. It is empty here.
     */
    protected void acaoBtnCadastrar() {
        
    }
    
     /**
     * @return the entity
     */
    public BuscaRedePane.CentralLocalizada getEntity() {
        return entity;
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(final BuscaRedePane.CentralLocalizada entity) {
        // Only replaces the reference. The labels keep the texts read from the entity given to the
        // constructor.
        this.entity = entity;
    }
    
}
