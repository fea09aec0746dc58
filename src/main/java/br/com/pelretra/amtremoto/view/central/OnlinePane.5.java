package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.GeneralStatusTabView;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.impl.Communicator4GGeneralStatusTabViewImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.PgmOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ProblemaOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SirenOnlineCard;
import java.util.List;
import java.util.Objects;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * This pane shows a panel's live status in tabs for PGMs, problems and general status. abaAtual
 * tracks which tab button is highlighted.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private Online entity;
    /**
     * Only the 4G communicator's general tab reads this object. Every other tab reads entity.
     */
    private Online entityTemporaria;
    private OnlineController controller;

    private final LayoutHelper layoutHelper;

    private final Button btnTituloPgms;
    private final Button btnTituloProblemas;
    private final Button btnTituloGeral;
    private GridPane contentGrid;
    private Button abaAtual;

    /**
     * This returns false for other panel models and for an empty zone list. Otherwise each pass
     * overwrites the flag, so the result is the stay value of the last zone.
     */
    private boolean verificaSetoresStayAmt2018Esmart() {
        boolean zonasStay = false;

        if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
            for (ZonaOnline zonas : entity.getZonaList()) {
                zonasStay = zonas.isStay();
            }
        }

        return zonasStay;
    }

    /**
     * The siren card and its separator take rows 0 and 1 only when no 4G communicator is used. The
     * PGM flow then lands in row 2, or in row 0 when they are absent.
     */
    private GridPane carregaAbaPgms() {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloPgms);
        abaAtual = btnTituloPgms;

        // Configura grid principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 5, 20, 5));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        int linha = 0, coluna = 0;
        // adiciona siren se não estiver utilizando o comunicadouniversal 4G
        if (!CentralHelper.isCommunicator4G()) {
            // cria card para a siren
            gridPrincipal.add(new SirenOnlineCard(controller, entity.getSireneList()), coluna, linha++);
            // adiciona separador horizontal
            gridPrincipal.add(ComponentesFactory.createHorizontalSeparator(), coluna, linha++);
        }

        FlowPane pgmFlow = new FlowPane(Orientation.HORIZONTAL);
        pgmFlow.setHgap(5);
        pgmFlow.setVgap(5);
        pgmFlow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        ObservableList<Node> pgmStatusList = pgmFlow.getChildren();

        for (PgmOline pgmOline : entity.getPgmOnlineList()) {
            addPgmStatusCardIfPgmIsValid(pgmStatusList, pgmOline);
        }

        // Every PGM adds a card before the 16-card cap applies, so this message appears only when
        // the entity has no PGMs at all.
        if (pgmStatusList.isEmpty()) {
            // apresenta mensagem informando que nenhuma
            // pgm habilitada
            pgmStatusList.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_PGM_TAB_NOT_ENABLED_PGM")));
        }

        gridPrincipal.add(pgmFlow, coluna, linha);

        abaAtual = btnTituloPgms;

        return gridPrincipal;
    }

    /**
     * For a 9000 panel every PGM gets an enabled card. For a 4010 panel the first three cards
     * (list sizes 0, 1 and 2) are enabled only when the panel version exceeds 190, so version 190
     * leaves them disabled and 191 enables them. From the fourth card on they are always enabled.
     * Any other model shows at most 16 cards, and further PGMs are dropped without notice.
     */
    private void addPgmStatusCardIfPgmIsValid(ObservableList<Node> pgmStatusList, PgmOline pgmOline) {
        if (CentralHelper.is9000()) {
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
            return;
        }

        if (CentralHelper.is4010()) {
            // sempre adiciona card habilitado quando já tem mais de 2 items
            if (pgmStatusList.size() > 2) {
                pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
                return;
            }
            // as primeiras pgms só ficam habilitadas em versões acima de 190
            boolean pgmIsEnabled = CentralHelper.getPanelVersion() > 190;
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, pgmIsEnabled, this));
            return;
        }
        // demais modelos
        if (pgmStatusList.size() < 16) {
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
        }
    }

    private GridPane carregaAbaProblemas() {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloProblemas);
        abaAtual = btnTituloProblemas;

        // Configura grid principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(0);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        double porcentageColuna = 50;
        final ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(porcentageColuna);
        colunaDois.setHgrow(Priority.ALWAYS);

        int linha = 0, coluna = 0;

        // On 8000, Pro and Lite panels the panic cards take the first rows, ahead of the listed
        // problems, each on its own row.
        if (CentralHelper.is8000orProOrLite() && entity.isEmPanicoSilencioso()) {
            ProblemaOnlineCard cardDeProblema = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_SILENCIOSO", true);
            gridPrincipal.add(cardDeProblema, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmPanico()) {
            ProblemaOnlineCard cardDeProblema2 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO", true);
            gridPrincipal.add(cardDeProblema2, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmEmergenciaMedica()) {
            ProblemaOnlineCard cardDeProblema3 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_MEDICO", true);
            gridPrincipal.add(cardDeProblema3, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmPanicoIncendio()) {
            ProblemaOnlineCard cardDeProblema4 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_INCENDIO", true);
            gridPrincipal.add(cardDeProblema4, coluna, linha++);
        }

        // This runs only when there are no problems and no panic cards. The placeholder is written
        // into the entity's own problem list, so it stays there and is drawn as an ordinary
        // problem on later loads of the same entity.
        if (entity.getProblemaList().isEmpty() && linha == 0) {
            String noSearchProblemsTextKey = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_NENHUM_PROBLEMA";
            // Only the 9000 stores translated text. Other models store the bare key, in the same
            // form the panic cards above pass.
            String noSearchProblemsText = CentralHelper.is9000() ? StringsSistema.getString(noSearchProblemsTextKey) : noSearchProblemsTextKey;
            entity.getProblemaList().add(noSearchProblemsText);
        }
        for (String problema : entity.getProblemaList()) {
            // Null entries are skipped so they never produce an empty card or use up a row.
            if (problema == null) {
                continue;
            }
            ProblemaOnlineCard cardDeProblema = new ProblemaOnlineCard(controller, problema, false);
            gridPrincipal.add(cardDeProblema, coluna, linha++);
        }

        return gridPrincipal;
    }

    /**
     * On a 4G communicator, changeTab builds a new view from entityTemporaria. Without changeTab,
     * the existing contentGrid is refreshed in place, so it must already be a GeneralStatusTabView
     * built here earlier, or the cast fails.
     */
    private GridPane loadGeneralStatusTab(boolean changeTab) {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloGeral);
        abaAtual = btnTituloGeral;

        // Any other device rebuilds the general grid from entity on every call.
        if (!CentralHelper.isCommunicator4G()) {
            return carregaAbaGeral();

        }

        if (changeTab) {
            return new Communicator4GGeneralStatusTabViewImpl(entityTemporaria, layoutHelper, this);
        }

        GeneralStatusTabView generalStatusTabView = (GeneralStatusTabView) contentGrid;
        generalStatusTabView.updateGeneralStatusData(entityTemporaria);
        return generalStatusTabView.getOnlineTabView();
    }

    private GridPane carregaAbaGeral() {
        GridPane generalOnlineGridPane;

        // The GPRS 1000 UN gets its own layout: an info grid plus two PGM cards.
        if (!CentralHelper.isGprs1000Un()) {
            generalOnlineGridPane = getGeneralOnlineGridPane();

        } else {
            generalOnlineGridPane = getGeneralGprs1000OnlineGridPane();
        }

        return generalOnlineGridPane;
    }

    private GridPane getGeneralGprs1000OnlineGridPane() {

        GridPane grid = new GridPane();

        grid.setPadding(new Insets(20, 0, 20, 0));
        grid.setVgap(5);
        grid.setHgap(5);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        List<ColumnConstraints> columns = layoutHelper.generateColumns();

        grid.getColumnConstraints().addAll(columns);

        final int
                line = 0,
                column = 0;

        grid.add(getStatusGprs1000UnInfoGrid(), column, line);

        // With a single column the buttons go below the info grid. With more columns they sit
        // beside it in the same row.
        if (columns.size() == 1) {
            grid.add(getGprs1000UnButtonsGrid(), column, line + 1);

        } else {
            grid.add(getGprs1000UnButtonsGrid(), column + 1, line);
        }

        return grid;
    }

    private GridPane getStatusGprs1000UnInfoGrid() {

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(50);
        column1.setHgrow(Priority.ALWAYS);
        final ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50);
        column2.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().addAll(column1, column2);

        Label productModelDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL"));
        // The model name is read from the connection's central, not from entity. Entity only
        // decides whether "--" is shown instead.
        Label productModelLabel = ComponentesFactory.criarCampoLabel(entity != null ? GlobalObjects.getConexao().getCliente().getCentral().getModelo() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblDescricaoVersaoFw = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblVersaoFw = ComponentesFactory.criarCampoLabel(entity != null ? entity.getVersaoFirmware() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label phoneLineDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_STATUS_LINHA") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        String phoneLineStatus = entity.isConnectionGprs()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_PRESENTE")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_AUSENTE");

        Label phoneLineStatusLabel = ComponentesFactory.criarCampoLabel(phoneLineStatus, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label gsmSignalLevelDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label gsmSignalLevelLabel = ComponentesFactory.criarCampoLabel(entity.getSignalLevel(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label imeiDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label imeiLabel = ComponentesFactory.criarCampoLabel(entity.getImei(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label digitalEntryDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        String digitalEntry = entity.isDigitalEntry()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_HABILITADA")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_DESABILITADA");
        Label digitalEntryLabel = ComponentesFactory.criarCampoLabel(digitalEntry, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Button buttonAlterarData = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALTERAR_DATA_HORA"), 200);
        buttonAlterarData.setOnAction(event -> _lambda$getStatusGprs1000UnInfoGrid$56(event));

        int linha = 0;

        gridPrincipal.add(productModelDescriptionLabel, 0, linha);
        gridPrincipal.add(productModelLabel, 1, linha++);

        gridPrincipal.add(lblDescricaoVersaoFw, 0, linha);
        gridPrincipal.add(lblVersaoFw, 1, linha++);

        gridPrincipal.add(phoneLineDescriptionLabel, 0, linha);
        gridPrincipal.add(phoneLineStatusLabel, 1, linha++);

        gridPrincipal.add(gsmSignalLevelDescriptionLabel, 0, linha);
        gridPrincipal.add(gsmSignalLevelLabel, 1, linha++);

        gridPrincipal.add(imeiDescriptionLabel, 0, linha);
        gridPrincipal.add(imeiLabel, 1, linha++);

        gridPrincipal.add(digitalEntryDescriptionLabel, 0, linha);
        gridPrincipal.add(digitalEntryLabel, 1, linha++);

        return gridPrincipal;
    }

    private GridPane getGprs1000UnButtonsGrid() {

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(100);
        column1.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(column1);

        int linha = 0;

        // This requires the entity to hold at least two PGMs, or get() throws. Both cards are
        // enabled with no model or version check.
        gridPrincipal.add(new PgmOnlineCard(getController(), entity.getPgmOnlineList().get(0), true, this), 0, linha++);
        gridPrincipal.add(new PgmOnlineCard(getController(), entity.getPgmOnlineList().get(1), true, this), 0, linha);

        return gridPrincipal;
    }
}
