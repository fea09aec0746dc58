package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;

import java.util.ArrayList;
import java.util.List;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Border pane that shows the online state of the central read from entity, with one tab per area;
 * the bus tab is built in carregaAbaBarramento.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * Every status icon is read from this object, so it must be set before any tab is built or an
     * image name is asked for.
     */
    private Online entity;
    private final Button btnTituloBarramento;
    /**
     * Tab button currently highlighted; each tab builder passes it to the factory before replacing
     * it.
     */
    private Button abaAtual;

    /**
     * On a 9000 central the icon comes from the per-type status list. On other centrals it comes
     * from the fixed boolean flags of each device type, and a type with no flags shows the absent
     * icon.
     */
    private String getBusDeviceStatusImageName(Online.BusDeviceType type, int deviceIndex) {        
        if(CentralHelper.is9000()) 
            return getAmt9000BusDeviceStatusImageName(type, deviceIndex);
        
        if(type == Online.BusDeviceType.XAT) 
            return getGenericXatStatusImageName(deviceIndex);
        if(type == Online.BusDeviceType.XEZ)
            return getGenericXezStatusImageName(deviceIndex);        
        if(type == Online.BusDeviceType.XAR)
            return getGenericXarStatusImageName(deviceIndex);

        return getGenericBusDeviceStatusImageName(false);
    }
    
    private String getAmt9000BusDeviceStatusImageName(Online.BusDeviceType type, int deviceIndex) {
        // A device type missing from the map becomes an empty list, so the loop finds nothing and
        // the absent icon is returned.
        List<BusDeviceStatusDto> deviceStatusDtoList = entity.getBusDeviceTypeMap().getOrDefault(type, new ArrayList<>());
        
        for(BusDeviceStatusDto busDeviceStatusDto : deviceStatusDtoList) {
            // Only the first entry with a matching index counts; any later duplicate for the same
            // index is never looked at.
            if(busDeviceStatusDto.getIndex() != deviceIndex) continue;   
            
            BusDeviceStatus status = busDeviceStatusDto.getStatus();            
            // Offline shows as absent. Boot gets its own icon, and any other status, null
            // included, shows the present icon.
            if(status == BusDeviceStatus.OFFLINE_STATUS) return "/imagens/icone-ausente.png";            
            return status == BusDeviceStatus.BOOT_STATUS ? "/imagens/icon-boot-status.png" : "/imagens/icone-selecionado.png";            
        }     
        
        // No entry for this index means the device is shown as absent.
        return "/imagens/icone-ausente.png";
    }
    
    /**
     * Accepts indexes 1 to 8; any other value leaves isPresent false and yields the absent icon.
     */
    private String getGenericXatStatusImageName(int xatIndex) {
        boolean isPresent = false;
        
        switch(xatIndex) {
            case 1:  isPresent = entity.isXat1(); break;
            case 2:  isPresent = entity.isXat2(); break;
            case 3:  isPresent = entity.isXat3(); break;
            case 4:  isPresent = entity.isXat4(); break;
            case 5:  isPresent = entity.isXat5(); break;
            case 6:  isPresent = entity.isXat6(); break;
            case 7:  isPresent = entity.isXat7(); break;
            case 8:  isPresent = entity.isXat8(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }
    
    /**
     * Accepts indexes 1 to 8; any other value yields the absent icon.
     */
    private String getGenericXezStatusImageName(int xezIndex) {
        boolean isPresent = false;
        
        switch(xezIndex) {
            case 1:  isPresent = entity.isXez1(); break;
            case 2:  isPresent = entity.isXez2(); break;
            case 3:  isPresent = entity.isXez3(); break;
            case 4:  isPresent = entity.isXez4(); break;
            case 5:  isPresent = entity.isXez5(); break;
            case 6:  isPresent = entity.isXez6(); break;
            case 7:  isPresent = entity.isXez7(); break;
            case 8:  isPresent = entity.isXez8(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }
    
    /**
     * Only indexes 1 to 4 exist for this type; anything else yields the absent icon.
     */
    private String getGenericXarStatusImageName(int xarIndex) {
        boolean isPresent = false;
        
        switch(xarIndex) {
            case 1:  isPresent = entity.isXar1(); break;
            case 2:  isPresent = entity.isXar2(); break;
            case 3:  isPresent = entity.isXar3(); break;
            case 4:  isPresent = entity.isXar4(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }

    /**
     * The one mapping from a presence flag to an icon path shared by the generic lookups.
     */
    private String getGenericBusDeviceStatusImageName(boolean isPresent) {
        return isPresent ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png";
    }

    /**
     * Builds the bus tab: a grid of device presence icons plus the manual sync button. Each call
     * creates fresh nodes from the current entity values, so it must be called again to show new
     * status.
     */
    private GridPane carregaAbaBarramento() {
        // The factory receives the previous tab button and the new one, so this call must run
        // before abaAtual is overwritten.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloBarramento);
        abaAtual = btnTituloBarramento;

        // criar painel de formulário
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridDispositivosPresentes = new GridPane();
        gridDispositivosPresentes.setPadding(new Insets(10, 0, 40, 0));
        gridDispositivosPresentes.setVgap(10);
        gridDispositivosPresentes.setHgap(10);
        gridDispositivosPresentes.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());        

        // configurar colunas do gridPrincipal e larguras default
        ColumnConstraints colunaDescricao1 = new ColumnConstraints();
        // The outer grid splits 40/60, but every row below is placed in column 0.
        colunaDescricao1.setPercentWidth(40.);
        colunaDescricao1.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDescricao2 = new ColumnConstraints();
        colunaDescricao2.setPercentWidth(60.);
        colunaDescricao2.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaDescricao1, colunaDescricao2);

        // criar labels
        Label lblDispositivosPresentes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_PRESENTES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        
        Button btnSyncDevices = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS"));
        btnSyncDevices.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS_TOOLTIP")));
        btnSyncDevices.setOnAction(this::_lambda$carregaAbaBarramento$68);
        Label lblSyncDevicesButtonDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS_DESCRICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);               

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(20.);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(20.);
        colunaDois.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTres = new ColumnConstraints();
        colunaTres.setPercentWidth(20.);
        colunaTres.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaQuatro = new ColumnConstraints();
        colunaQuatro.setPercentWidth(20.);
        colunaQuatro.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaCinco = new ColumnConstraints();
        colunaCinco.setPercentWidth(20.);
        colunaCinco.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaSeis = new ColumnConstraints();
        colunaSeis.setPercentWidth(20.);
        colunaSeis.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaSete = new ColumnConstraints();
        colunaSete.setPercentWidth(20.);
        colunaSete.setHgrow(Priority.ALWAYS);

        gridDispositivosPresentes.getColumnConstraints().addAll(colunaUm, colunaDois, colunaTres, colunaQuatro,
                colunaCinco, colunaSeis, colunaSete);

        Label lblDescriptionXat1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // criar imageViews
        ImageView ivXat1 = new ImageView();
        ImageView ivXat2 = new ImageView();
        ImageView ivXat3 = new ImageView();
        ImageView ivXat4 = new ImageView();
        ImageView ivXar1 = new ImageView();
        ImageView ivXar2 = new ImageView();
        ImageView ivXar3 = new ImageView();
        ImageView ivXar4 = new ImageView();
        ImageView ivXep1 = new ImageView();
        ImageView ivXep2 = new ImageView();
        ImageView ivXep3 = new ImageView();
        ImageView ivXep4 = new ImageView();
        ImageView ivXez1 = new ImageView();
        ImageView ivXez2 = new ImageView();
        ImageView ivXez3 = new ImageView();
        ImageView ivXez4 = new ImageView();
        ImageView ivXez5 = new ImageView();
        ImageView ivXez6 = new ImageView();

        // imagens
        ivXat1.setImage(ComponentesFactory.criarImageView(entity.isXat1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat2.setImage(ComponentesFactory.criarImageView(entity.isXat2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat3.setImage(ComponentesFactory.criarImageView(entity.isXat3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat4.setImage(ComponentesFactory.criarImageView(entity.isXat4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXar1.setImage(ComponentesFactory.criarImageView(entity.isXar1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar2.setImage(ComponentesFactory.criarImageView(entity.isXar2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar3.setImage(ComponentesFactory.criarImageView(entity.isXar3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar4.setImage(ComponentesFactory.criarImageView(entity.isXar4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXep1.setImage(ComponentesFactory.criarImageView(entity.isXep1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep2.setImage(ComponentesFactory.criarImageView(entity.isXep2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep3.setImage(ComponentesFactory.criarImageView(entity.isXep3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep4.setImage(ComponentesFactory.criarImageView(entity.isXep4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXez1.setImage(ComponentesFactory.criarImageView(entity.isXez1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez2.setImage(ComponentesFactory.criarImageView(entity.isXez2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez3.setImage(ComponentesFactory.criarImageView(entity.isXez3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez4.setImage(ComponentesFactory.criarImageView(entity.isXez4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez5.setImage(ComponentesFactory.criarImageView(entity.isXez5() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez6.setImage(ComponentesFactory.criarImageView(entity.isXez6() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        // add
        gridDispositivosPresentes.add(lblDescriptionXat1, 0, 0);
        gridDispositivosPresentes.add(ivXat1, 1, 0);

        gridDispositivosPresentes.add(lblDescriptionXat2, 0, 1);
        gridDispositivosPresentes.add(ivXat2, 1, 1);

        gridDispositivosPresentes.add(lblDescriptionXat3, 0, 2);
        gridDispositivosPresentes.add(ivXat3, 1, 2);

        gridDispositivosPresentes.add(lblDescriptionXat4, 0, 3);
        gridDispositivosPresentes.add(ivXat4, 1, 3);

        gridDispositivosPresentes.add(lblDescriptionXar1, 2, 0);
        gridDispositivosPresentes.add(ivXar1, 3, 0);

        gridDispositivosPresentes.add(lblDescriptionXar2, 2, 1);
        gridDispositivosPresentes.add(ivXar2, 3, 1);

        gridDispositivosPresentes.add(lblDescriptionXar3, 2, 2);
        gridDispositivosPresentes.add(ivXar3, 3, 2);

        gridDispositivosPresentes.add(lblDescriptionXar4, 2, 3);
        gridDispositivosPresentes.add(ivXar4, 3, 3);

        gridDispositivosPresentes.add(lblDescriptionXep1, 4, 0);
        gridDispositivosPresentes.add(ivXep1, 5, 0);

        gridDispositivosPresentes.add(lblDescriptionXep2, 4, 1);
        gridDispositivosPresentes.add(ivXep2, 5, 1);

        gridDispositivosPresentes.add(lblDescriptionXep3, 4, 2);
        gridDispositivosPresentes.add(ivXep3, 5, 2);

        gridDispositivosPresentes.add(lblDescriptionXep4, 4, 3);
        gridDispositivosPresentes.add(ivXep4, 5, 3);

        gridDispositivosPresentes.add(lblDescriptionXez1, 6, 0);
        gridDispositivosPresentes.add(ivXez1, 7,0);

        gridDispositivosPresentes.add(lblDescriptionXez2, 6, 1);
        gridDispositivosPresentes.add(ivXez2, 7, 1);

        gridDispositivosPresentes.add(lblDescriptionXez3, 6, 2);
        gridDispositivosPresentes.add(ivXez3, 7, 2);

        gridDispositivosPresentes.add(lblDescriptionXez4, 6, 3);
        gridDispositivosPresentes.add(ivXez4, 7, 3);

        // Only XEZ goes past index 4, so rows 4 and 5 hold nothing in the other column pairs.
        gridDispositivosPresentes.add(lblDescriptionXez5, 6, 4);
        gridDispositivosPresentes.add(ivXez5, 7, 4);

        gridDispositivosPresentes.add(lblDescriptionXez6, 6, 5);
        gridDispositivosPresentes.add(ivXez6, 7, 5);                      


        // Rows of the outer grid are numbered by this counter so the optional description can be
        // appended without fixed indexes. The title goes in row 0, the device grid in 1, the
        // button in 2, and the description, when present, in 3.
        int line = 0;
        gridPrincipal.add(lblDispositivosPresentes, 0, line++);                
        gridPrincipal.add(gridDispositivosPresentes, 0, line++);
        
        // The button stays visible even when manual sync is not available; it is only disabled.
        btnSyncDevices.setDisable(! entity.isManualSyncDevices());
        gridPrincipal.add(btnSyncDevices, 0, line++);
        // The description row is added only in the disabled case, so the outer grid ends with
        // three or four rows.
        if(!entity.isManualSyncDevices()) gridPrincipal.add(lblSyncDevicesButtonDescription, 0, line++);
                
        abaAtual = btnTituloBarramento;

        return gridPrincipal;
    }
    
}
