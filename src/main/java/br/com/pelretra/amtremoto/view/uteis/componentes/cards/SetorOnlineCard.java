/*
 * Builds one selectable card for an alarm zone on the online screen and links its checkbox to
 * selection state kept in static fields of OnlinePane. The constructor derives the name, situation
 * and status labels, an optional modulation icon and a problem marker from the zone. It then
 * places a name row and a checkbox row in one grid cell. Checking or unchecking writes to
 * OnlinePane.SELECTED_ZONES and SELECT_ALL_SECTORS. The initial checkbox state comes from the
 * select-all request or from the previous card with the same zone id.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class SetorOnlineCard extends BorderPane{
    private Label lblZoneSituation;
    private Label lblStatus;    
    private final Label lblNome;
    /**
     * A Label carrying the CheckBox as its graphic; code here and in defineCheckBoxValue casts
     * getGraphic() to reach the box.
     */
    private final Label checkBypass;
    /**
     * Key in OnlinePane.SELECTED_ZONES, and the value used to match this card with its predecessor
     * in the view's last sector list.
     */
    private final int idZone;

    /**
     * zone drives labels, icon and background; updatedZone drives the padding and is the value
     * stored in SELECTED_ZONES when checked; selectAll forces the box on.
     */
    public SetorOnlineCard(OnlineController controller, ZonaOnline zone, ZonaOnline updatedZone, boolean selectAll) {
        idZone = zone.getId();
        GridPane grid = new GridPane();
        grid.setPadding(definePadding(updatedZone));
        grid.setHgap(5);
        grid.setVgap(5);
        
        String nome;
        
        // Name falls back in order: the zone's own non-empty name, then a prefix chosen by panel
        // model plus a space and the id, so id 7 shows as that prefix followed by 7.
        if(zone.getNome() != null && !zone.getNome().isEmpty())
        {
            nome = zone.getNome();
        }
        else if(CentralHelper.is1000SmartOr2018ESmart())
        {
            nome = StringsSistema.getString("ZONE_TABLE_COLUMN_TITLE") + " " + idZone;
        }
        else
        {
            nome = StringsSistema.getString("AMT_REMOTO_SETORES_NOME_SETOR_PADRAO") + " " +idZone;
        }
        
        Label lblZoneIndex = ComponentesFactory.criarCampoLabel(idZone+"",ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblNome = ComponentesFactory.criarCampoLabel(nome, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        
        // These calls assign lblZoneSituation and lblStatus, which the width settings and the HBox
        // below read, so they must run first.
        defineZoneSituation(zone);
        
        defineZoneStatus(zone,updatedZone);
      
        checkBypass = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        
        CheckBox checkBox = (CheckBox) checkBypass.getGraphic();
        
        // Registered before defineCheckBoxValue, so a box checked during construction already
        // records the zone in SELECTED_ZONES.
        checkBox.selectedProperty().addListener((obs, oldSelection, newSelection) -> {
            if (newSelection) {
                    OnlinePane.SELECTED_ZONES.put(idZone, updatedZone);
            }
            else
            {
                // Unchecking any single zone clears the global select-all flag and unticks the
                // view's select-all box.
                OnlinePane.SELECT_ALL_SECTORS.set(false);
                OnlinePane.SELECTED_ZONES.remove(idZone);

                Label checkBoxSelectAll = controller.getView().getCheckSetoresAll();
                if(checkBoxSelectAll != null)
                {
                    if(((CheckBox)checkBoxSelectAll.getGraphic()).isSelected())
                    {
                        ((CheckBox)checkBoxSelectAll.getGraphic()).setSelected(false);
                    }
                }
            }
        });

        defineCheckBoxValue(controller,zone,selectAll);
        
        lblZoneIndex.setMinWidth(25);
        lblNome.setMinWidth(160);
        lblZoneSituation.setMinWidth(100);
        lblStatus.setMinWidth(100);
        
        HBox statusAndNameHbox = new HBox(5);
        
        ImageView modulationIcon = new ImageView();
        
        // An icon is set only when CentralHelper.is1000SmartOr2018ESmart() holds, the zone is
        // registered and its modulation is exactly FSK or OOK; any other value leaves the
        // ImageView empty.
        if(CentralHelper.is1000SmartOr2018ESmart() && zone.isRegistered() && zone.getModulation() != null && !zone.getModulation().isEmpty())
        {
            if(zone.getModulation().equals("FSK"))
            {
                Image FSK_ICON = ComponentesFactory.criarImageView("/imagens/FSK_icon.png");
                
                modulationIcon.setImage(FSK_ICON);
            }
            else if(zone.getModulation().equals("OOK")){
                Image OOK_ICON = ComponentesFactory.criarImageView("/imagens/OOK_icon.png");
                
                modulationIcon.setImage(OOK_ICON);
            }
        }       

        ImageView problemIndicator = new ImageView(ComponentesFactory.criarImageView("/imagens/problem-indicator.png"));
        
        // Hidden and unmanaged together, so a zone without a problem leaves no gap in the row.
        problemIndicator.setManaged(zone.isSectorWithProblem());
        problemIndicator.setVisible(zone.isSectorWithProblem());
        
        if(zone.isSectorWithProblem())
        {
            Tooltip.install(this, ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_PROBLEMS_ACCESS_PROBLEMS_TAB")));
        }
        
        statusAndNameHbox.getChildren().addAll(lblZoneIndex,problemIndicator,lblNome,lblZoneSituation,lblStatus,modulationIcon);
        
        // A JavaFX node has one parent, so adding modulationIcon here moves it out of
        // statusAndNameHbox and beside the checkbox.
        HBox modulationAndCheckHbox = new HBox(10,modulationIcon,checkBypass);
        
        HBox.setHgrow(modulationIcon, Priority.ALWAYS);
        HBox.setHgrow(checkBypass, Priority.ALWAYS);
        
        modulationAndCheckHbox.setPadding(new Insets(0,10,0,0));
        modulationAndCheckHbox.setAlignment(Pos.CENTER_RIGHT);
                
        GridPane.setHalignment(statusAndNameHbox, HPos.LEFT);
        
        // Both HBoxes go into the grid's default cell, column 0 and row 0; the LEFT and RIGHT
        // alignments keep them apart.
        grid.getChildren().add(statusAndNameHbox);
        
        if(!CentralHelper.isCommunicator4G())
        {
            GridPane.setHgrow(modulationAndCheckHbox, Priority.ALWAYS);
            GridPane.setHalignment(modulationAndCheckHbox, HPos.RIGHT);

            grid.getChildren().add(modulationAndCheckHbox);                                              
        }

        defineBackgroudStyle(zone);
        
        // Captured once so hover can append a green background and hand cursor and exit can
        // restore it; the state color is a style class on this card, not on the grid.
        String estiloOriginal = grid.getStyle();

        grid.setOnMouseEntered(event -> {
            grid.setStyle(estiloOriginal + "-fx-background-color: #C8E6C9; -fx-cursor: hand;");
        });
        
        grid.setOnMouseExited(event -> {
            grid.setStyle(estiloOriginal);
        });

        grid.setOnMouseClicked(event -> {
            // Clicks on the CheckBox are skipped because the box toggles itself; a click elsewhere
            // flips it and fires the listener above.
            if (!(event.getTarget() instanceof CheckBox)) {
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        
        this.setCenter(grid);
    }

    /**
     * With selectAll the box is checked; otherwise the previous cards are scanned for the same
     * zone id and a checked one carries its state over. An empty previous list returns early and
     * leaves the box unchecked.
     */
    private void defineCheckBoxValue( OnlineController controller, ZonaOnline entity, boolean selectAll) {
        
        if(selectAll)
        {
             ((CheckBox) this.checkBypass.getGraphic()).setSelected(true);
        }
        else
        {
            if(controller.getView().lastSectorListIsEmpty())
            return;

            List<SetorOnlineCard> lista = controller.getView().getLastSectorList();

            // Keep the selection of this zone from the previously displayed cards
            lista.forEach(setor -> { 
                if(setor.getIdZone() == entity.getId())
                { 
                    if(((CheckBox) setor.getCheckBypass().getGraphic()).isSelected())
                        ((CheckBox) this.checkBypass.getGraphic()).setSelected(true);
                }
            });
        }
     }    
    
    /**
     * Picks one style class by priority: fired, then bypassed, then open, else the plain card; a
     * zone both fired and bypassed gets the fired color.
     */
    private void defineBackgroudStyle(ZonaOnline entity) {
        String backgroudStyle = ComponentesFactory.Estilo.FUNDO_CARD.getClasse();
        
        if(entity.isDisparada())
        {
            backgroudStyle = ComponentesFactory.Estilo.FUNDO_CARD_SETOR_DISPARADO.getClasse();
        }
        else if(entity.isBypass()) {
            backgroudStyle = ComponentesFactory.Estilo.FUNDO_CARD_SETOR_ANULADO.getClasse();
        }
        else if(entity.isAberta()) {
            backgroudStyle = ComponentesFactory.Estilo.FUNDO_CARD_SETOR_ABERTO.getClasse();
        }

        this.getStyleClass().add(backgroudStyle);
    }
    
    /**
     * A zone that is neither fired, bypassed nor open gets a 10-pixel left inset; any of those
     * states gives 3 pixels.
     */
    private Insets definePadding(ZonaOnline zonaAtualizada) {
        
        Insets insets = null;
        
         if(!(zonaAtualizada.isDisparada()) && !(zonaAtualizada.isBypass()) && !(zonaAtualizada.isAberta()))
         {
            insets = new Insets(10, 0, 10, 10);
         }
         else
         {
             insets = new Insets(10, 0, 10, 3);
         }
        
        return insets;
    }
    
    /**
     * Only a bypassed zone gets status text and the bypass style; any other zone gets an empty,
     * unstyled lblStatus that still holds its 100-pixel slot.
     */
    private void defineZoneStatus(ZonaOnline entity, ZonaOnline newZone) {
        
        boolean isExpectedStatus = true;
        
        String status = "";
        
        ComponentesFactory.Estilo style = null;
        
        if(entity.isBypass()) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_STATUS_ANULADO");
            style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO; 
            isExpectedStatus = false;
        } 
        
        lblStatus = ComponentesFactory.criarCampoLabel(status,ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        
        if (!isExpectedStatus) {
            ComponentesFactory.atualizarStatusSetorOnline(lblStatus, style);
        }
    }

    /**
     * Defaults to closed in the regular text font; fired wins over open, and both switch to the
     * secondary font and their own style.
     */
    private void defineZoneSituation(ZonaOnline entity) {
        String situation = StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_STATUS_FECHADO");
        ComponentesFactory.Estilo style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_FECHADO;
        ComponentesFactory.TipoFonte font = ComponentesFactory.TipoFonte.FONTE_TEXTOS;
        
        if (entity.isDisparada()) {
            situation = StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_STATUS_DISPARADO");
            style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
            font = ComponentesFactory.TipoFonte.FONTE_SECUNDARIA;
        } else if (entity.isAberta()) {
            situation = StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_STATUS_ABERTO");
            style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
            font = ComponentesFactory.TipoFonte.FONTE_SECUNDARIA;
        } 
        
        lblZoneSituation = ComponentesFactory.criarCampoLabel(situation,font);
        
        ComponentesFactory.atualizarStatusSetorOnline(lblZoneSituation,style);
    }

    public Label getCheckBypass() {
        return checkBypass;
    }   

    public int getIdZone() {
        return idZone;
    }

}
