/*
 * Builds a card showing one Wi-Fi network's SSID from a Wifi entity, with a single primary button.
 * The constructor builds the layout once, on an 80/20 two-column grid with the card background
 * style. A click runs acaoBtnCadastrar and then resetButtonsState. Both hooks are empty here, so
 * what the button does depends on an override. The controller passed in is only stored.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.WifiController;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;

import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class BuscarWifiCard extends BorderPane {

    //Labels
    private Label lblWifiSsid;
    //Buttons
    private Button btnSelecionar;

    private Wifi entity;

    /**
     * Controller reference
     */
    private final WifiController controller;

    public BuscarWifiCard(final WifiController controller, Wifi entity) {

        this.entity = entity;
        this.controller = controller;

        setPadding(new Insets(5, 5, 5, 5));
        final GridPane grid = new GridPane();
        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        // The 80/20 split gives the SSID text most of the width and leaves a narrow column for the
        // button.
        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(80);
        umaColuna.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(20);
        colunaDois.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(umaColuna, colunaDois);

        // Here the caption uses the secondary font and the SSID value the default font, the
        // reverse of the other cards.
        final Label lblDescricaoSSID = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SSID"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        lblWifiSsid = ComponentesFactory.criarCampoLabel(entity.getWifiSsid());

        lblDescricaoSSID.setPadding(new Insets(5, 0, 0, 0));

        // The larger top padding separates the SSID value from its caption.
        lblWifiSsid.setPadding(new Insets(15, 0, 5, 0));

        btnSelecionar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        // Order matters for overrides: the action runs first, then the button state reset.
        btnSelecionar.setOnAction((ActionEvent event) -> {
            acaoBtnCadastrar();
            resetButtonsState();
        });

        int linha = 0;

        // Pre-increment places the caption, SSID and button on rows 0, 1 and 2.
        grid.add(lblDescricaoSSID, 0, linha);
        grid.add(lblWifiSsid, 0, ++linha);
        grid.add(btnSelecionar, 1, ++linha);

        GridPane.setColumnSpan(btnSelecionar, 2);
        GridPane.setHalignment(btnSelecionar, HPos.CENTER);

        setCenter(grid);

    }

    protected void acaoBtnCadastrar() {
        //deve ser específico
    }

    protected void resetButtonsState() {
        //deve ser específico
    }

    /**
     * @param entity the entity to set
     */
    public void setEntity(final Wifi entity) {
        // The SSID label keeps the text from the constructor's entity. Setting a new entity does
        // not refresh it.
        this.entity = entity;
    }

    /**
     * @return the entity
     */
    public Wifi getEntity() {
        return entity;
    }

}
