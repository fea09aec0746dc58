/*
 * Builds the main menu screen as a single full-width column of centered labels and navigation
 * buttons. The logged-in user's type decides which buttons appear. On construction it hides the
 * header's shared back button and clears its handler. Each button calls a small private method
 * that delegates to a MenuController, which is created on the first click and then reused, so the
 * controller does the actual screen switching or logout.
 */
package br.com.pelretra.amtremoto.view.menu;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class MenuPane extends BorderPane {

    /**
     * Null until the first button click. After that, getController keeps and reuses the same
     * instance for the life of the pane.
     */
    private MenuController controller;

    public MenuPane() {

        // The back button belongs to the main view's shared header, not to this pane, so every
        // screen sets its visibility and handler. Clearing the handler stops the action left by
        // the previous screen from firing while the menu is shown.
        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        btnVoltar.setVisible(false);
        btnVoltar.setOnAction(null);

        // inicando o pane que ira conter o menu.
        GridPane grid = new GridPane();
        // Iniciando a unica coluna que o gridPane possui.
        ColumnConstraints umaColuna = new ColumnConstraints();
        // This is the only column, at 100 percent width and growing with the window. Each row
        // therefore spans the whole pane, and HPos.CENTER centers each control horizontally.
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        // Configurando o gridPane.
        grid.setPadding(new Insets(20, 0, 0, 0));
        grid.setHgap(5);
        grid.setVgap(15);

        grid.getColumnConstraints().add(umaColuna);

        Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_MENU_PANE"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        lblTitulo.setPadding(new Insets(50, 0, 00, 0));

        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_MENU_PANE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitulo.setPadding(new Insets(0, 0, 50, 0));

        Button btnClientes = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_MEUS_CLIENTES"));
        btnClientes.setOnAction(e -> goToClientes());

        Button btnGroups = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_GRUPOS"));
        btnGroups.setOnAction(e -> gotoGroups());
        
        Button btnAddCliente = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_ADICIONAR_CLIENTE"));
        btnAddCliente.setOnAction(e -> goToAddClientes());

        Button btnBuscarCentrais = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAIS"));
        btnBuscarCentrais.setOnAction(e -> goToAddBuscarCentrais());
        
        Button btnUsuarios = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_USUARIOS"));
        btnUsuarios.setOnAction(e -> goToAddUsuarios());

        Button btnConfiguracoes = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIG_SOFTWARE_PANE"));
        btnConfiguracoes.setOnAction(e -> goToConfigSoftware());

        Button btnAjuda = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("AMT_REMOTO_TITULO_AJUDA_SOFTWARE_PANE"));
        btnAjuda.setOnAction(e -> goToAjudaSoftware());

        Button btnSair = ComponentesFactory.criarBotaoSecundarioMenu(StringsSistema.getString("PELRETRA_SAIR"));
        btnSair.setOnAction(e -> logOut());

        // Each add uses the current row and then advances it, so rows stay contiguous whichever
        // optional buttons are skipped.
        int linha = 0;

        grid.add(lblTitulo, 0, linha++);
        grid.add(lblSubTitulo, 0, linha++);

        grid.add(btnClientes, 0, linha++);

        // Only user types 4 and 2 lose the search option. Any other type, such as 0, 1 or 3, gets
        // it in the row right after Clients.
        if (GlobalObjects.getUsuarioLogado().getTipo() != 4 && GlobalObjects.getUsuarioLogado().getTipo() != 2) {
            grid.add(btnBuscarCentrais, 0, linha++);
        }

        GridPane.setHalignment(lblTitulo, HPos.CENTER);
        GridPane.setHalignment(lblSubTitulo, HPos.CENTER);
        GridPane.setHalignment(btnClientes, HPos.CENTER);
        GridPane.setHalignment(btnBuscarCentrais, HPos.CENTER);

        // The Users and Groups rows are added only for type 0.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 0) {
            grid.add(btnUsuarios, 0, linha++);
            GridPane.setHalignment(btnUsuarios, HPos.CENTER);

            grid.add(btnGroups, 0, linha++);
            GridPane.setHalignment(btnGroups, HPos.CENTER);

        }

        // Add Client and Settings appear for any type of 1 or less. For example, type 0 fills rows
        // 0 to 9, ending with Help at row 8 and Exit at row 9. Type 2 gets only title, subtitle
        // and Clients, followed by Help at row 3 and Exit at row 4.
        if (GlobalObjects.getUsuarioLogado().getTipo() <= 1) {
            grid.add(btnAddCliente, 0, linha++);

            grid.add(btnConfiguracoes, 0, linha++);

            GridPane.setHalignment(btnAddCliente, HPos.CENTER);
            GridPane.setHalignment(btnConfiguracoes, HPos.CENTER);

        }

        grid.add(btnAjuda, 0, linha++);

        // Exit uses the current counter without advancing it, which makes it the last row.
        grid.add(btnSair, 0, linha);

        GridPane.setHalignment(btnAjuda, HPos.CENTER);
        GridPane.setHalignment(btnSair, HPos.CENTER);

        // This call replaces the 20-pixel top padding set earlier, so the grid ends with only 100
        // pixels of bottom padding.
        grid.setPadding(new Insets(0, 0, 100, 0));

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        setCenter(grid);

    }

    /**
     * @return MenuController
     */
    private MenuController getController() {
        // On first use the controller is created with this pane as its argument. The same instance
        // then serves every later button.
        if (controller == null) {
            controller = new MenuController(this);
        }

        return controller;
    }

    /**
     * Exibe a tela de clientes do usuário
     */
    private void goToClientes() {
        getController().goToClientes();
    }
    
    
    private void gotoGroups(){
        getController().gotoGroups();
    }

    /**
     * Exibe a tela para adicionar um cliente
     */
    private void goToAddClientes() {
        getController().goToAddClientes();
    }

    /**
     * Exibe a tela para adicionar um cliente na opção de buscar central local
     */
    private void goToAddBuscarCentrais() {
        getController().goToAddBuscarCentrais();
    }

    /**
     * Exibe a tela para adicionar um usuário
     */
    private void goToAddUsuarios() {
        getController().goToAddUsuarios();
    }

    /**
     * Faz o logout do usuário no sistema
     */
    private void logOut() {
        getController().logOut();
    }

    /**
     * Exibe a tela de configurações do sistema
     */
    private void goToConfigSoftware() {
        getController().goToConfigSoftware();
    }

    /**
     * Exibe a ajuda do sistema
     */
    private void goToAjudaSoftware() {
        getController().goToAjudaSoftware();
    }

    /**
     * Exibe a página para visualizar os arquivos de backup salvos
     *
     * @return List
     */
    private List<String> goToListaArquivoBackup() {
        // Returns the controller's list unchanged.
        return getController().goToListaArquivoBackup();
    }

}
