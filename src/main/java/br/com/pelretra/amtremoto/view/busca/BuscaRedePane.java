/*
 * A JavaFX screen for searching the network for centrals and listing what was found. Pressing the
 * start button runs the controller's search on a background thread while a waiting dialog is
 * shown. When the search succeeds, the list is rebuilt as cards in a two-column grid, with a
 * summary of how many were found and how long it took. Choosing a card passes its entity to the
 * main view and switches to the registration content. The start time and the finished flag link
 * the button action to the list rebuild.
 */
package br.com.pelretra.amtremoto.view.busca;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BuscaRedeController;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BuscaCentralCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;

public class BuscaRedePane extends BorderPane {

    private BuscaRedeController controller;
    private final GridPane gridList;
    private final Button startSearchButton;
    private final Label lblCountAndTime;
    /**
     * Gates both the count-and-time summary and the "no results" label, so neither appears before
     * a search has succeeded.
     */
    private Boolean hasSearchFinished = false;
    /**
     * Set when the start button is pressed and read by carregarLista, so the elapsed time runs up
     * to the moment the list is rebuilt.
     */
    private long searchStartTime;

    public BuscaRedePane() {
        // The back button belongs to the shared header, so setting its action here replaces
        // whatever handler another screen had attached.
        Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        backButton.setVisible(true);
        backButton.setOnAction(event -> acaoBotaoVoltar());

        GridPane grid = new GridPane();

        // Together with col0 and col2 this gives an 18/64/18 percent layout, and every node is
        // placed in the middle column (index 1).
        ColumnConstraints col1 = new ColumnConstraints();
        col1.setPercentWidth(64);

        col1.setHgrow(Priority.ALWAYS);

        grid.setPadding(new Insets(20, 0, 0, 0));

        grid.setVgap(10);

        ColumnConstraints col0 = new ColumnConstraints();
        col0.setPercentWidth(18);
        col0.setHgrow(Priority.ALWAYS);
        ColumnConstraints col2 = new ColumnConstraints();
        col2.setPercentWidth(18);
        col2.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(col0, col1, col2);

        Label titleLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_BUSCA_REDE"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        titleLabel.setPadding(new Insets(50, 0, 0, 0));

        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_BUSCA_REDE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitulo.setPadding(new Insets(0, 0, 50, 0));

        lblCountAndTime = ComponentesFactory.criarCampoLabel("", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblCountAndTime.setPadding(new Insets(10, 0, 0, 0));

        startSearchButton = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_INICIAR_BUSCA"));
        startSearchButton.setOnAction(event -> acaoBtnIniciarBusca());

        // Holds the result cards, two per row at 50 percent each, and is cleared and refilled by
        // every call to carregarLista.
        gridList = new GridPane();
        gridList.setPadding(new Insets(10, 0, 10, 0));
        ColumnConstraints col10 = new ColumnConstraints();
        col10.setPercentWidth(50);

        col10.setHgrow(Priority.ALWAYS);

        ColumnConstraints col11 = new ColumnConstraints();
        col11.setPercentWidth(50);
        col11.setHgrow(Priority.ALWAYS);

        gridList.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        gridList.getColumnConstraints().addAll(col10, col11);

        // This must run after gridList and lblCountAndTime are assigned, because carregarLista
        // writes to both.
        carregarLista();

        int l = 0;
        grid.add(titleLabel, 1, l++);
        grid.add(lblSubTitulo, 1, l++);
        grid.add(startSearchButton, 1, l++);
        grid.add(lblCountAndTime, 1, l++);
        grid.add(gridList, 1, l++);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ScrollPane scrollPane = new ScrollPane();
        scrollPane.setContent(grid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        // Added after the other rows, so the separator lands on the row just below gridList.
        grid.add(footerSeparator, 1, l++);
        setCenter(scrollPane);
    }

    /**
     * Lombok builds a constructor taking all four fields, getters for all of them and setters only
     * for ip and mac, since the other two are final. Equality also includes the BaseEntity fields.
     */
    @AllArgsConstructor
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class CentralLocalizada extends BaseEntity {

        private String ip;
        private String mac;
        private final Boolean isAmt8000;
        private final String model;
    }

    /**
     * Created lazily on first use. The constructor's call to carregarLista is therefore what first
     * creates it.
     */
    private BuscaRedeController getController() {
        if (controller == null) {
            controller = new BuscaRedeController();
        }
        return controller;
    }

    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL);
    }

    private void carregarLista() {
        gridList.getChildren().clear();

        int totalCentrais = getController().getCentrais().size();
        if (hasSearchFinished) {
            // For example, 125000 ms gives 125 whole seconds, so minutes is 2 and seconds is 5.
            long elapsedMillis = System.currentTimeMillis() - searchStartTime;
            long minutes = elapsedMillis / 1000 / 60;
            long seconds = (elapsedMillis / 1000) % 60;
            String summaryText = String.format(StringsSistema.getString("AMT_REMOTO_FIND_SEARCH_NETWORK_SUMMARY"), totalCentrais, minutes, seconds);
            lblCountAndTime.setText(summaryText);
        } else {
            lblCountAndTime.setText("");
        }

        // Cards fill row by row. After the second card col reaches 2 and wraps, so the third card
        // goes to column 0 of row 1.
        int col = 0;
        int row = 0;
        for (CentralLocalizada panel : getController().getCentrais()) {
            // Each anonymous card captures its own panel, so the registration action passes along
            // the entity for that card.
            gridList.add(new BuscaCentralCard(panel) {
                @Override
                protected void acaoBtnCadastrar() {
                    super.acaoBtnCadastrar();
                    System.out.println("Conectar: " + panel);

                    ((ViewPrincipal) GlobalObjects.getView()).setEntity(panel);
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.CADASTRAR_BUSCA);
                }
            }, col++, row);

            if (col == 2) {
                col = 0;
                row++;
            }
        }

        // Placed at cell (0,0) across both columns. This only happens when there are no cards, so
        // it never overlaps one.
        if (totalCentrais == 0 && hasSearchFinished) {
            Label noResultsLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_NENHUM_RESULTADO_BUSCA_CENTRAL"));
            GridPane.setColumnSpan(noResultsLabel, 2);
            gridList.add(noResultsLabel, 0, 0);
        }
    }

    /**
     * Clearing the flag and the label first keeps an earlier summary from showing while the new
     * search runs.
     */
    private void acaoBtnIniciarBusca() {
        hasSearchFinished = false;
        searchStartTime = System.currentTimeMillis();
        lblCountAndTime.setText("");
        
        AguardeDialog aguardeBuscaCentrais = new AguardeDialog();

        Task<Boolean> buscarCentrais;
        // call() runs on the thread created below, so startSearch does not block the JavaFX
        // thread. The JavaFX Task callbacks registered next run on the JavaFX thread, so they may
        // update the nodes.
        buscarCentrais = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().startSearch();
            }
        };
        buscarCentrais.setOnSucceeded(event -> {
            aguardeBuscaCentrais.fecharDialog();
            // Set even when the search reports false. The list, and with it the summary, is only
            // rebuilt in the true branch.
            hasSearchFinished = true;
            if (buscarCentrais.getValue()) {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_BUSCAR_CENTRAIS"));
                dialog.mostrarDialog();
                carregarLista();
            } else {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS"));
                dialog.mostrarDialog();
            }
        });
        // A cancelled task leaves the flag false and the existing list untouched, and only reports
        // the error.
        buscarCentrais.setOnCancelled(event -> {
            aguardeBuscaCentrais.fecharDialog();
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS"));
            dialog.mostrarDialog();
        });

        // A failed task is handled like a cancelled one: the dialog is closed, an error is shown
        // and the list stays as it was.
        buscarCentrais.setOnFailed(event -> {
            aguardeBuscaCentrais.fecharDialog();
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS"));
            dialog.mostrarDialog();
        });

        Thread tBuscarCentrais = new Thread(buscarCentrais);
        tBuscarCentrais.start();
        // Shown only after the thread starts. Each of the three completion handlers closes it.
        aguardeBuscaCentrais.mostrarDialog();
    }
}
