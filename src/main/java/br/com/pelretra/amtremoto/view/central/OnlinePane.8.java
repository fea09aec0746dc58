package br.com.pelretra.amtremoto.view.central;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

/**
 * Pane that lays out the online status view of the panel: bus devices, connections, network card
 * and cellular module. It implements RequestPanelStatusManagerDelegate.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private final Button btnTituloStatus;

    /**
     * Only compared against 1. A value of 1 selects the narrow proportions, and any other value, 0
     * included, selects the wide ones.
     */
    private int numberOfColumns;

    private Button abaAtual;
    /**
     * Must be set before carregaAbaStatus runs, because that method dereferences it throughout.
     */
    private Online entity;

    /**
     * Builds the status tab from the current entity and panel model, and returns the finished
     * grid. Nothing is cached, so each call creates new nodes and reads the entity again.
     */
    private GridPane carregaAbaStatus () {
        // Runs before abaAtual is overwritten, so atualizarBotaoAba receives the previously active
        // tab and the status button.
        atualizarBotaoAba(abaAtual, btnTituloStatus);
        abaAtual = btnTituloStatus;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid dispositivos presentes
        GridPane gridDispositivosPresentes = new GridPane();
        gridDispositivosPresentes.setPadding(new Insets(10, 0, 40, 0));
        gridDispositivosPresentes.setVgap(10);
        gridDispositivosPresentes.setHgap(5);
        gridDispositivosPresentes.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid conexoes
        GridPane gridConexoes = new GridPane();
        gridConexoes.setPadding(new Insets(10, 5, 20, 0));
        gridConexoes.setVgap(10);
        gridConexoes.setHgap(5);
        gridConexoes.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid rede
        GridPane gridPlacaRede = new GridPane();
        gridPlacaRede.setPadding(new Insets(10, 0, 20, 0));
        gridPlacaRede.setVgap(10);
        gridPlacaRede.setHgap(5);
        gridPlacaRede.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid celular
        GridPane gridCelular = new GridPane();
        gridCelular.setPadding(new Insets(10, 0, 20, 0));
        gridCelular.setVgap(10);
        gridCelular.setHgap(5);
        gridCelular.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Column constrains grid principal
        ColumnConstraints colunaDescricao1 = new ColumnConstraints();
        // Main grid split. The wide layout uses 40% and 60%, and the narrow layout uses 50% and
        // 50%.
        colunaDescricao1.setPercentWidth(numberOfColumns != 1 ? 40 : 50);
        colunaDescricao1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDescricao2 = new ColumnConstraints();
        colunaDescricao2.setPercentWidth(numberOfColumns != 1 ? 60 : 50);
        colunaDescricao2.setHgrow(Priority.ALWAYS);

        //Grid com o botao para buscar dados
        GridPane gridBusca = new GridPane();
        gridBusca.setPadding(new Insets(0, 0, 5, 0));
        gridBusca.setVgap(5);
        gridBusca.setHgap(5);

        gridPrincipal.getColumnConstraints().addAll(colunaDescricao1, colunaDescricao2);

        //Labels dispositivos presentes
        Label lblDispositivosPresentes = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_PRESENTES"), TipoFonte.FONTE_TEXTOS);
        Label lblConexoes              = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES"), TipoFonte.FONTE_TEXTOS);
        Label lblPlacaRede             = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_PLACA_REDE"), TipoFonte.FONTE_TEXTOS);
        Label lblCelular               = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR"), TipoFonte.FONTE_TEXTOS);

        //Column constrains dispositivos presentes
        ColumnConstraints colunaUm = new ColumnConstraints();
        // The column percentages below depend on numberOfColumns in the same way. Column two stays
        // at 15% in both layouts.
        colunaUm.setPercentWidth(numberOfColumns != 1 ? 25 : 40);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(15);
        colunaDois.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTres = new ColumnConstraints();
        colunaTres.setPercentWidth(numberOfColumns != 1 ? 25 : 40);
        colunaTres.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaQuatro = new ColumnConstraints();
        colunaQuatro.setPercentWidth(numberOfColumns != 1 ? 25 : 50);
        colunaQuatro.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaCinco = new ColumnConstraints();
        colunaCinco.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaCinco.setHgrow(Priority.ALWAYS);

        gridDispositivosPresentes.getColumnConstraints().addAll(colunaUm, colunaDois, colunaTres, colunaQuatro, colunaCinco);

        //Descricoes dispositivos presentes
        Label lblDescriptionXatCentral = criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR_CENTRAL"), TipoFonte.FONTE_TEXTOS
        );

        Label lblDescriptionXat1 = criarCampoLabel(getController().getKeyboardName(1), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat2 = criarCampoLabel(getController().getKeyboardName(2), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat3 = criarCampoLabel(getController().getKeyboardName(3), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat4 = criarCampoLabel(getController().getKeyboardName(4), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat5 = criarCampoLabel(getController().getKeyboardName(5), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat6 = criarCampoLabel(getController().getKeyboardName(6), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat7 = criarCampoLabel(getController().getKeyboardName(7), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat8 = criarCampoLabel(getController().getKeyboardName(8), TipoFonte.FONTE_TEXTOS);

        Label lblDescriptionXez1 = criarCampoLabel(getController().getDeviceName(1), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez2 = criarCampoLabel(getController().getDeviceName(2), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez3 = criarCampoLabel(getController().getDeviceName(3), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez4 = criarCampoLabel(getController().getDeviceName(4), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez5 = criarCampoLabel(getController().getDeviceName(5), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez6 = criarCampoLabel(getController().getDeviceName(6), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez7 = criarCampoLabel(getController().getDeviceName(7), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez8 = criarCampoLabel(getController().getDeviceName(8), TipoFonte.FONTE_TEXTOS);

        // On the 9000 the first XAR row is named by getDeviceName(9), and on other models by a
        // fixed string. This keeps the label in step with the position it takes in each branch
        // below.
        String xar1Text = CentralHelper.is9000() ? getController().getDeviceName(9) : StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR1");

        Label lblDescriptionXar1 = criarCampoLabel(xar1Text, TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR2"), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR3"), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR4"), TipoFonte.FONTE_TEXTOS);

        //Icones dispositivos presentes
        ImageView ivXat1 = new ImageView();
        ImageView ivXat2 = new ImageView();
        ImageView ivXat3 = new ImageView();
        ImageView ivXat4 = new ImageView();
        ImageView ivXat5 = new ImageView();
        ImageView ivXat6 = new ImageView();
        ImageView ivXat7 = new ImageView();
        ImageView ivXat8 = new ImageView();
        ImageView ivXez1 = new ImageView();
        ImageView ivXez2 = new ImageView();
        ImageView ivXez3 = new ImageView();
        ImageView ivXez4 = new ImageView();
        ImageView ivXez5 = new ImageView();
        ImageView ivXez6 = new ImageView();
        ImageView ivXez7 = new ImageView();
        ImageView ivXez8 = new ImageView();
        ImageView ivXarCentral = new ImageView();
        ImageView ivXar1 = new ImageView();
        ImageView ivXar2 = new ImageView();
        ImageView ivXar3 = new ImageView();
        ImageView ivXar4 = new ImageView();

        // Icons are built for every bus device, even those the current model does not place in the
        // grid.
        ivXat1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 1)));
        ivXat2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 2)));
        ivXat3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 3)));
        ivXat4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 4)));
        ivXat5.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 5)));
        ivXat6.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 6)));
        ivXat7.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 7)));
        ivXat8.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 8)));
        ivXar1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 1)));
        ivXar2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 2)));
        ivXar3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 3)));
        ivXar4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 4)));

        ivXez1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 1)));
        ivXez2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 2)));
        ivXez3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 3)));
        ivXez4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 4)));
        ivXez5.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 5)));
        ivXez6.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 6)));
        ivXez7.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 7)));
        ivXez8.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 8)));

        Button btnBuscarDisp = criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_BUSCAR_DISPOSITIVOS_BARRAMENTO"), 200);
        btnBuscarDisp.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_BUSCAR_DISPOSITIVOS_BARRAMENTO_TOOLTIP")));
        btnBuscarDisp.setOnAction(event -> _lambda$carregaAbaStatus$67((ActionEvent) event));


        //Column constrains conexoes
        ColumnConstraints colunaUmConexao = new ColumnConstraints();
        // Connection columns. The wide layout is 15 + 15 + 70 = 100%, and the narrow layout is 20
        // + 20 + 50 = 90%.
        colunaUmConexao.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaUmConexao.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConexao = new ColumnConstraints();
        colunaDoisConexao.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaDoisConexao.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTresConexao = new ColumnConstraints();
        colunaTresConexao.setPercentWidth(numberOfColumns != 1 ? 70 : 50);
        colunaTresConexao.setHgrow(Priority.ALWAYS);

        gridConexoes.getColumnConstraints().addAll(colunaUmConexao, colunaDoisConexao, colunaTresConexao);

        //Labels de conexoes
        Label lblEthernetDescription  = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_ETHERNET"), TipoFonte.FONTE_TEXTOS);
        Label lblSemXG8000Description = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_XG8000"), TipoFonte.FONTE_TEXTOS);
        criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS"), TipoFonte.FONTE_TEXTOS);
        Label lbl2GDescription       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_2G"), TipoFonte.FONTE_TEXTOS);
        Label lbl3GDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G"), TipoFonte.FONTE_TEXTOS);
        Label lbl4GDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_4G"), TipoFonte.FONTE_TEXTOS);
        Label lblIP1Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP1"), TipoFonte.FONTE_TEXTOS);
        Label lblIP2Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP2"), TipoFonte.FONTE_TEXTOS);
        Label lblIP3Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP3"), TipoFonte.FONTE_TEXTOS);
        Label lblCloudDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_CLOUD"), TipoFonte.FONTE_TEXTOS);

        //Icones de conexoes
        ImageView ivIP1Ethernet = new ImageView();
        ImageView ivIP2Ethernet = new ImageView();
        ImageView ivIP3Ethernet = new ImageView();
        ImageView ivIP13g4g = new ImageView();
        ImageView ivIP23g4g = new ImageView();
        ImageView ivIP33g4g = new ImageView();
        ImageView ivCloudEthernet = new ImageView();
        ImageView ivCloud3g4g = new ImageView();

        // Each flag selects between the selected icon and the absent icon. There is no third
        // state.
        ivIP1Ethernet.setImage(criarImageView(entity.isIp1Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP2Ethernet.setImage(criarImageView(entity.isIp2Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP3Ethernet.setImage(criarImageView(entity.isIp3Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP13g4g    .setImage(criarImageView(entity.isIp13g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP23g4g    .setImage(criarImageView(entity.isIp23g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP33g4g    .setImage(criarImageView(entity.isIp33g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivCloudEthernet.setImage(criarImageView(entity.isCloudEthernet()? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivCloud3g4g  .setImage(criarImageView(entity.isCloud3g4g()      ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        //Column constrains rede
        ColumnConstraints colunaUmRede = new ColumnConstraints();
        // These percentages do not depend on numberOfColumns: 30 + 60 = 90%.
        colunaUmRede.setPercentWidth(30);
        colunaUmRede.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisRede = new ColumnConstraints();
        colunaDoisRede.setPercentWidth(60);
        colunaDoisRede.setHgrow(Priority.ALWAYS);

        gridPlacaRede.getColumnConstraints().addAll(colunaUmRede, colunaDoisRede);

        //Labels rede
        Label lblIPDescription      = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_IP"), TipoFonte.FONTE_TEXTOS);
        Label lblMascaraDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MASCARA"), TipoFonte.FONTE_TEXTOS);
        Label lblGatewayDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_GATEWAY"), TipoFonte.FONTE_TEXTOS);
        Label lblDNS1Description    = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS1"), TipoFonte.FONTE_TEXTOS);
        Label lblDNS2Description    = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS2"), TipoFonte.FONTE_TEXTOS);
        Label lblMACDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC"), TipoFonte.FONTE_TEXTOS);

        Label lblIP      = criarCampoLabel(entity.getIp(), TipoFonte.FONTE_SECUNDARIA);
        Label lblMask    = criarCampoLabel(entity.getMascara(), TipoFonte.FONTE_SECUNDARIA);
        Label lblGateway = criarCampoLabel(entity.getGateway(), TipoFonte.FONTE_SECUNDARIA);
        Label lblDNS1    = criarCampoLabel(entity.getDns1(), TipoFonte.FONTE_SECUNDARIA);
        Label lblDNS2    = criarCampoLabel(entity.getDns2(), TipoFonte.FONTE_SECUNDARIA);
        Label lblMAC     = criarCampoLabel(entity.getMac(), TipoFonte.FONTE_SECUNDARIA);

        //Column constrains celular
        ColumnConstraints colunaUmCelular = new ColumnConstraints();
        // Cellular columns. The wide layout is 15 + 65 = 80%, and the narrow layout is 30 + 50 =
        // 80%.
        colunaUmCelular.setPercentWidth(numberOfColumns != 1 ? 15 : 30);
        colunaUmCelular.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisCelular = new ColumnConstraints();
        colunaDoisCelular.setPercentWidth(numberOfColumns != 1 ? 65 : 50);
        colunaDoisCelular.setHgrow(Priority.ALWAYS);

        gridCelular.getColumnConstraints().addAll(colunaUmCelular, colunaDoisCelular);

        //Labels celular
        Label lblXg8000Description        = criarCampoLabel(StringsSistema.getString(get2g3gModuleStringHelperDescription()), TipoFonte.FONTE_TEXTOS);
        // A module flag that is false shows the unavailable text, not the module description.
        Label lblXg2GModule              = criarCampoLabel(entity.isXg2GModule()             ? get2gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblXg3GModule              = criarCampoLabel(entity.isXg3GModule()             ? get3gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblXg4GModule              = criarCampoLabel(entity.isXg4GModule()             ? get4gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblSimCardDescription      = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SIM_CARD"), TipoFonte.FONTE_TEXTOS);
        Label lblOperatorDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_OPERADORA"), TipoFonte.FONTE_TEXTOS);
        Label lblSignalLevelDescription  = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL"), TipoFonte.FONTE_TEXTOS);
        Label lblIdChipDescription       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_CHIP_ID"), TipoFonte.FONTE_TEXTOS);
        Label lblImeiDescription         = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI"), TipoFonte.FONTE_TEXTOS);

        // isMissingModule true shows "unavailable" and false shows "available". This label always
        // goes next to the module name at row 1.
        Label lblMissingModule           = criarCampoLabel(entity.isMissingModule() ? StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL") : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_DISPONIVEL"), TipoFonte.FONTE_SECUNDARIA);
        // equals is called on the getter result, so these getters must not return null. An empty
        // string is shown as "--". The operator on line 290 has no such placeholder.
        Label lblSimCard1                = criarCampoLabel(entity.getSimcard1().equals("") ? "--" : entity.getSimcard1(), TipoFonte.FONTE_SECUNDARIA);
        Label lblSimCard2                = criarCampoLabel(entity.getSimcard2().equals("") ? "--" : entity.getSimcard2(), TipoFonte.FONTE_SECUNDARIA);
        Label lblOperator                = criarCampoLabel(entity.getOperator(), TipoFonte.FONTE_SECUNDARIA);
        Label lblSignalLevel             = criarCampoLabel(entity.getSignalLevel().equals("") ? "--" : entity.getSignalLevel(), TipoFonte.FONTE_SECUNDARIA);
        Label lblIdChip                  = criarCampoLabel(entity.getChipID().equals("") ? "--" : entity.getChipID(), TipoFonte.FONTE_SECUNDARIA);
        Label lblImei                    = criarCampoLabel(entity.getImei().equals("") ? "--" : entity.getImei(), TipoFonte.FONTE_SECUNDARIA);

        //Preenche grid dispositivos presentes
        gridDispositivosPresentes.add(lblDescriptionXat1, 0, 0);
        gridDispositivosPresentes.add(ivXat1, 1, 0);
        gridDispositivosPresentes.add(lblDescriptionXat2, 0, 1);
        gridDispositivosPresentes.add(ivXat2, 1, 1);

        //XAT3 e XAT4
        if (!CentralHelper.is1000Smart()) {
            gridDispositivosPresentes.add(lblDescriptionXat3, 0, 2);
            gridDispositivosPresentes.add(ivXat3, 1, 2);
            gridDispositivosPresentes.add(lblDescriptionXat4, 0, 3);
            gridDispositivosPresentes.add(ivXat4, 1, 3);

            //XAT5, XAT6, XAT7, XAT8, XEZ1, XEZ2, XEZ3, XEZ4, XEZ5, XEZ6, XEZ7, XEZ8, XAR1
            if (CentralHelper.is9000()) {
                gridDispositivosPresentes.add(lblDescriptionXat5, 0, 4);
                gridDispositivosPresentes.add(ivXat5, 1, 4);
                gridDispositivosPresentes.add(lblDescriptionXat6, 0, 5);
                gridDispositivosPresentes.add(ivXat6, 1, 5);
                gridDispositivosPresentes.add(lblDescriptionXat7, 0, 6);
                gridDispositivosPresentes.add(ivXat7, 1, 6);
                gridDispositivosPresentes.add(lblDescriptionXat8, 0, 7);
                gridDispositivosPresentes.add(ivXat8, 1, 7);
                gridDispositivosPresentes.add(lblDescriptionXez1, 2, 0);
                gridDispositivosPresentes.add(ivXez1, 3, 0);
                gridDispositivosPresentes.add(lblDescriptionXez2, 2, 1);
                gridDispositivosPresentes.add(ivXez2, 3, 1);
                gridDispositivosPresentes.add(lblDescriptionXez3, 2, 2);
                gridDispositivosPresentes.add(ivXez3, 3, 2);
                gridDispositivosPresentes.add(lblDescriptionXez4, 2, 3);
                gridDispositivosPresentes.add(ivXez4, 3, 3);
                gridDispositivosPresentes.add(lblDescriptionXez5, 2, 4);
                gridDispositivosPresentes.add(ivXez5, 3, 4);
                gridDispositivosPresentes.add(lblDescriptionXez6, 2, 5);
                gridDispositivosPresentes.add(ivXez6, 3, 5);
                gridDispositivosPresentes.add(lblDescriptionXez7, 2, 6);
                gridDispositivosPresentes.add(ivXez7, 3, 6);
                gridDispositivosPresentes.add(lblDescriptionXez8, 2, 7);
                gridDispositivosPresentes.add(ivXez8, 3, 7);
                // lblDescriptionXar1 and ivXar1 are placed here only on the 9000, and in the XAR
                // block below only on other models. Because the branches exclude each other, each
                // node is added once. Adding a node twice to the same pane throws
                // IllegalArgumentException.
                gridDispositivosPresentes.add(lblDescriptionXar1, 0, 10);
                gridDispositivosPresentes.add(ivXar1, 1, 10);
            }
        }

        //XAR CENTRAL, XAR1, XAR2, XAR3, XAR4
        if (!CentralHelper.is9000()) {
            gridDispositivosPresentes.add(lblDescriptionXatCentral, 2, 0);
            // The modulation string is matched exactly, including case and the accent in "Sem
            // Supervisão". "- - -" shows the icon, "Sem Supervisão" shows red text, and
            // "Supervisionado" shows blue text. Any other value leaves column 3 of that row empty.
            // The same pattern repeats for XAR1 to XAR4.
            if (entity.getModulacaoXarCentral().equals("- - -")) {
                gridDispositivosPresentes.add(ivXarCentral, 3, 0);
            }
            if (entity.getModulacaoXarCentral().equals("Sem Supervisão")) {
                Label lblModulacaoXarCentral = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXarCentral.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXarCentral, 3, 0);
            }
            if (entity.getModulacaoXarCentral().equals("Supervisionado")) {
                Label lblModulacaoXarCentral = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXarCentral.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXarCentral, 3, 0);
            }


            gridDispositivosPresentes.add(lblDescriptionXar1, 2, 1);
            if (entity.getModulacaoXar1().equals("- - -")) {
                gridDispositivosPresentes.add(ivXar1, 3, 1);
            }
            if (entity.getModulacaoXar1().equals("Sem Supervisão")) {
                Label lblModulacaoXar1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXar1.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXar1, 3, 1);
            }
            if (entity.getModulacaoXar1().equals("Supervisionado")) {
                Label lblModulacaoXar1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXar1.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXar1, 3, 1);
            }


            gridDispositivosPresentes.add(lblDescriptionXar2, 2, 2);
            if (entity.getModulacaoXar2().equals("- - -")) {
                gridDispositivosPresentes.add(ivXar2, 3, 2);
            }
            if (entity.getModulacaoXar2().equals("Sem Supervisão")) {
                Label lblModulacaoXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXar2.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXar2, 3, 2);
            }
            if (entity.getModulacaoXar2().equals("Supervisionado")) {
                Label lblModulacaoXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXar2.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXar2, 3, 2);
            }

            // The 1000 Smart shows only the XAR central, XAR1 and XAR2.
            if (!CentralHelper.is1000Smart()) {
                gridDispositivosPresentes.add(lblDescriptionXar3, 2, 3);
                if (entity.getModulacaoXar3().equals("- - -")) {
                    gridDispositivosPresentes.add(ivXar3, 3, 3);
                }
                if (entity.getModulacaoXar3().equals("Sem Supervisão")) {
                    Label lblModulacaoXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                    lblModulacaoXar3.setTextFill(Color.RED);
                    gridDispositivosPresentes.add(lblModulacaoXar3, 3, 3);
                }
                if (entity.getModulacaoXar3().equals("Supervisionado")) {
                    Label lblModulacaoXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                    lblModulacaoXar3.setTextFill(Color.BLUE);
                    gridDispositivosPresentes.add(lblModulacaoXar3, 3, 3);
                }


                gridDispositivosPresentes.add(lblDescriptionXar4, 2, 4);
                if (entity.getModulacaoXar4().equals("- - -")) {
                    gridDispositivosPresentes.add(ivXar4, 3, 4);
                }
                if (entity.getModulacaoXar4().equals("Sem Supervisão")) {
                    Label lblModulacaoXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                    lblModulacaoXar4.setTextFill(Color.RED);
                    gridDispositivosPresentes.add(lblModulacaoXar4, 3, 4);
                }
                if (entity.getModulacaoXar4().equals("Supervisionado")) {
                    Label lblModulacaoXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                    lblModulacaoXar4.setTextFill(Color.BLUE);
                    gridDispositivosPresentes.add(lblModulacaoXar4, 3, 4);
                }
            }
        }

        //Preenche grid botao de buscar dados
        if ((CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 330)) {
            gridBusca.add(btnBuscarDisp, 0, 0);
        }

        // row advances only when a header is placed in column 2. The IP rows below therefore start
        // right after however many connection headers were shown.
        int row = 0;

        gridConexoes.add(lblEthernetDescription, 1, row);
        // On the 9000 the module flags also produce these headers. The 3G header depends only on
        // isConnection3g.
        if (entity.isSemXG8000() || (CentralHelper.is9000() && entity.isMissingModule())) {
            gridConexoes.add(lblSemXG8000Description, 2, row++);
        }

        if (entity.isConnectionGprs() || (CentralHelper.is9000() && entity.isXg2GModule())) {
            gridConexoes.add(lbl2GDescription, 2, row++);
        }
        if (entity.isConnection3g()) {
            gridConexoes.add(lbl3GDescription, 2, row++);
        }

        if (entity.isConnection4g() || (CentralHelper.is9000() && entity.isXg4GModule())) {
            gridConexoes.add(lbl4GDescription, 2, row++);
        }

        gridConexoes.add(lblIP1Description, 0, row);
        gridConexoes.add(ivIP1Ethernet, 1, row);
        gridConexoes.add(ivIP13g4g, 2, row++);

        gridConexoes.add(lblIP2Description, 0, row);
        gridConexoes.add(ivIP2Ethernet, 1, row);
        gridConexoes.add(ivIP23g4g, 2, row++);
        // The IP3 row exists only on the 9000. Elsewhere the Cloud row directly follows IP2.
        if (CentralHelper.is9000()) {
            gridConexoes.add(lblIP3Description, 0, row);
            gridConexoes.add(ivIP3Ethernet, 1, row);
            gridConexoes.add(ivIP33g4g, 2, row++);
        }
        gridConexoes.add(lblCloudDescription, 0, row);
        gridConexoes.add(ivCloudEthernet, 1, row);
        gridConexoes.add(ivCloud3g4g, 2, row++);

        // The network and cellular grids both start at row 1, leaving row 0 empty.
        row = 1;
        gridPlacaRede.add(lblIPDescription, 0, row);
        gridPlacaRede.add(lblIP, 1, row++);

        gridPlacaRede.add(lblMascaraDescription, 0, row);
        gridPlacaRede.add(lblMask, 1, row++);

        gridPlacaRede.add(lblGatewayDescription, 0, row);
        gridPlacaRede.add(lblGateway, 1, row++);

        gridPlacaRede.add(lblDNS1Description, 0, row);
        gridPlacaRede.add(lblDNS1, 1, row++);

        gridPlacaRede.add(lblDNS2Description, 0, row);
        gridPlacaRede.add(lblDNS2, 1, row++);

        gridPlacaRede.add(lblMACDescription, 0, row);
        gridPlacaRede.add(lblMAC, 1, row++);

        row = 1;
        // A module name is shown only when exactly one of 2G, 3G or 4G is set and the module is
        // not missing. Any other combination, including none or several, falls back to the generic
        // description from get2g3gModuleStringHelperDescription.
        if (entity.isXg2GModule() && !entity.isXg3GModule() && !entity.isXg4GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg2GModule, 0, row);
        } else if (entity.isXg3GModule() && !entity.isXg4GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg3GModule, 0, row);
        } else if (entity.isXg4GModule() && !entity.isXg3GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg4GModule, 0, row);
        } else {
            gridCelular.add(lblXg8000Description, 0, row);
        }
        gridCelular.add(lblMissingModule, 1, row++);

        gridCelular.add(lblSimCardDescription, 0, row);

        // The test uses the displayed text, trimmed and compared ignoring case. Any first SIM text
        // other than "Chip 1", including the "--" placeholder for an empty value, shows the second
        // SIM label instead.
        String txtChip1 = lblSimCard1.getText().trim();
        if (txtChip1.equalsIgnoreCase("Chip 1")) {
            gridCelular.add(lblSimCard1, 1, row++);
        } else {
            gridCelular.add(lblSimCard2, 1, row++);
        }

        gridCelular.add(lblOperatorDescription, 0, row);
        gridCelular.add(lblOperator, 1, row++);

        gridCelular.add(lblSignalLevelDescription, 0, row);
        gridCelular.add(lblSignalLevel, 1, row++);

        gridCelular.add(lblIdChipDescription, 0, row);
        gridCelular.add(lblIdChip, 1, row++);

        gridCelular.add(lblImeiDescription, 0, row);
        gridCelular.add(lblImei, 1, row++);

        //Preenche grid principal
        gridPrincipal.add(gridBusca, 0, 0);
        gridPrincipal.add(lblDispositivosPresentes, 0, 1);
        gridPrincipal.add(gridDispositivosPresentes, 0, 2);

        gridPrincipal.add(lblConexoes, 1, 1);
        gridPrincipal.add(gridConexoes, 1, 2);

        gridPrincipal.add(lblPlacaRede, 0, 3);
        gridPrincipal.add(gridPlacaRede, 0, 4);

        gridPrincipal.add(lblCelular, 1, 3);
        gridPrincipal.add(gridCelular, 1, 4);

        abaAtual = btnTituloStatus;

        return gridPrincipal;
    }
}
