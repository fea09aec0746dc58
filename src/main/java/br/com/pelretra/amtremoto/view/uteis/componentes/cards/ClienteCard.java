/*
 * Builds a customer account card with these sections: edit and remove buttons, account name,
 * description, monitoring company code with its enabled state, panel model with a favorite star,
 * and a connect button. Each section is its own small grid made by a private builder, and the
 * constructor stacks them one per row in a single full-width card grid. Null or empty texts show
 * as "---". Long names and descriptions are cut short, with the full text in a tooltip. Button and
 * star clicks go to protected hooks that do nothing or return true here, so behavior comes from
 * overrides.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;

public class ClienteCard extends BorderPane {

    /**
     * Placeholder shown for any null or empty text passed to the builders.
     */
    private final String DEFAULT_CLIENT_DATA = "---";

    /**
     * Each card loads its own pair of images. The favorite toggle compares against these exact
     * instances with ==, so the icon must only ever be set from these two fields.
     */
    private final Image FAVORITE_CHECKED_IMAGE = ComponentesFactory.criarImageView("/imagens/icone-favorito-marcado.png");
    private final Image FAVORITE_UNCHECKED_IMAGE = ComponentesFactory.criarImageView("/imagens/icone-favorito-desmarcado.png");

    public ClienteCard(final String accountName, final String accountDescription, final String monitoringCompanyCode, final String panelModel, final boolean isMonitoringCompanyCodeEnabled, final boolean isFavClient) {
        // One validator is shared by every builder for the null and empty checks.
        final Validator validator = new DataValidator();

        final GridPane gridEditOrDeleteClient = buildGridEditOrDeleteClient();
        final GridPane gridClientAccountName = buildGridClientAccoutnName(accountName, validator);
        final GridPane gridDescription = buildGridDescription(StringsSistema.getString("AMT_REMOTO_DESCRICAO"), accountDescription, validator);
        // Null when the monitoring code is null or empty. In that case the monitoring grid shows
        // only the title and the code.
        final Label lblMonitoringCompanyCodeData = buildMonitoringCompanyCodeItem(monitoringCompanyCode, isMonitoringCompanyCodeEnabled, validator);
        final GridPane gridMonitoringCompanyCode = buildMonitoringCompanyGrid(StringsSistema.getString("AMT_REMOTO_MONITORING_COMPANY"), monitoringCompanyCode, lblMonitoringCompanyCodeData, validator);
        final String panelModelTitle = StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL");

        final ImageView favoriteClient = buildFavoriteClientIcon(isFavClient);
        final GridPane gridPanelModel = buildGridModelAndfav(panelModelTitle, panelModel, favoriteClient, validator);

        final Button btnConectar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_CONECTAR"));
        btnConectar.setOnAction((ActionEvent event) -> acaoBtnConectar());
        GridPane.setHalignment(btnConectar, HPos.CENTER);

        // Rows 0 to 5 of the card: actions, name, description, monitoring company, model with
        // favorite, connect button.
        int row = 0;
        final GridPane grid = buildPrimaryGrid();

        grid.add(gridEditOrDeleteClient, 0, row++);
        grid.add(gridClientAccountName, 0, row++);
        grid.add(gridDescription, 0, row++);
        grid.add(gridMonitoringCompanyCode, 0, row++);
        grid.add(gridPanelModel, 0, row++);
        grid.add(btnConectar, 0, row);

        setCenter(grid);

    }

    /**
     * Build the grid for ClientAccountName
     */
    private GridPane buildGridClientAccoutnName(String clientAccountName, final Validator validator) {
        // The name has no title row; only its value is shown, across both columns.
        if (validator.isNullOrEmpty(clientAccountName)) {
            clientAccountName = DEFAULT_CLIENT_DATA;
        }

        final Label lblData = ComponentesFactory.criarCampoLabel(clientAccountName, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblData.setWrapText(true);

        // Text longer than 25 characters is cut to its first 22 plus "...", so the shown text is
        // 25 long. For example, a 30-character name shows its first 22 characters, with the whole
        // name in a tooltip. A name of exactly 25 characters is kept as is.
        if (clientAccountName.length() > 25) {
            lblData.setText(clientAccountName.substring(0, 22) + "...");
            lblData.setTooltip(ComponentesFactory.criarToolTip(clientAccountName));
        }

        final GridPane gridClientData = buildBaseGridClientData();
        gridClientData.add(lblData, 0, 0, 2, 1);

        return gridClientData;
    }

    /**
     * Build the grid for the description
     */
    private GridPane buildGridDescription(String clientDataTitle, String clientData, final Validator validator) {
        // Both the title and the data fall back to "---". The truncation below applies only to the
        // data.
        if (validator.isNullOrEmpty(clientDataTitle)) {
            clientDataTitle = DEFAULT_CLIENT_DATA;
        }

        if (validator.isNullOrEmpty(clientData)) {
            clientData = DEFAULT_CLIENT_DATA;
        }

        final Label lblTitle = ComponentesFactory.criarCampoLabel(clientDataTitle);
        lblTitle.setWrapText(true);

        final Label lblData = ComponentesFactory.criarCampoLabel(clientData, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        if (clientData.length() > 25) {
            lblData.setText(clientData.substring(0, 22) + "...");
            lblData.setTooltip(ComponentesFactory.criarToolTip(clientData));
        }

        lblData.setWrapText(true);

        // The title spans both columns in row 0. The data goes in row 1, column 0, which leaves
        // column 1 free for an extra item such as the favorite icon.
        final GridPane gridClientData = buildBaseGridClientData();
        gridClientData.add(lblTitle, 0, 0, 2, 1);
        gridClientData.add(lblData, 0, 1);

        return gridClientData;
    }

    /**
     * Build the grid base for item
     */
    private GridPane buildBaseGridClientData() {
        // Shared base for each section. The top padding of 10 separates the sections; column 0
        // aligns left and column 1 aligns right.
        final GridPane gridClientData = new GridPane();
        gridClientData.setPadding(new Insets(10, 0, 0, 0));

        final ColumnConstraints column1 = new ColumnConstraints();
        column1.setHgrow(Priority.ALWAYS);
        column1.setHalignment(HPos.LEFT);

        final ColumnConstraints column2 = new ColumnConstraints();
        column2.setHgrow(Priority.ALWAYS);
        column2.setHalignment(HPos.RIGHT);

        gridClientData.getColumnConstraints().addAll(column1, column2);

        // Two rows sized from their content, since -1 is the value of Region.USE_COMPUTED_SIZE.
        for (int i = 0; i < 2; i++) {
            gridClientData.getRowConstraints().add(new RowConstraints(-1));
        }

        return gridClientData;
    }

    private Label buildMonitoringCompanyCodeItem(final String monitoringCompanyCode, final boolean isMonitoringCompanyCodeEnabled, final Validator validator) {
        if (validator.isNullOrEmpty(monitoringCompanyCode)) {
            return null;
        }

        // Produces "- " plus the enabled text, or "- " plus the disabled text in lower case. Only
        // the disabled string is lowercased.
        final String monitoringCompanyCodeEnabled = "- " + (isMonitoringCompanyCodeEnabled ? StringsSistema.getString("AMT_REMOTO_ENABLED") : StringsSistema.getString("PELRETRA_DESABILITADO").toLowerCase());

        return ComponentesFactory.criarCampoLabel(monitoringCompanyCodeEnabled);
    }

    private ImageView buildFavoriteClientIcon(final boolean isFavClient) {
        final String tooltip = StringsSistema.getString("AMT_REMOTO_CLIENTE_BOTAO_FAVORITAR_TOOLTIP");
        final ImageView favorite = new ImageView();

        // The initial image follows isFavClient; the click handler below flips it.
        favorite.setImage(isFavClient ? FAVORITE_CHECKED_IMAGE : FAVORITE_UNCHECKED_IMAGE);
        Tooltip.install(favorite, ComponentesFactory.criarToolTip(tooltip));

        favorite.setOnMouseClicked((MouseEvent event) -> {
            // The hook decides whether the click counts. False leaves the icon unchanged; true
            // swaps checked and unchecked.
            if (!favoriteClientAction()) {
                return;
            }
            // Set image for new state
            final Image newFavoriteImage = favorite.getImage() == FAVORITE_CHECKED_IMAGE ? FAVORITE_UNCHECKED_IMAGE : FAVORITE_CHECKED_IMAGE;
            favorite.setImage(newFavoriteImage);
        });

        return favorite;
    }

    private GridPane buildGridModelAndfav(final String clientDataTitle, final String clientData, final Node item, final Validator validator) {

        // Reuses the description layout, so the model gets the same "---" fallback and
        // 25-character cut.
        final GridPane gridClientData = buildGridDescription(clientDataTitle, clientData, validator);

        if (validator.isNull(item)) {
            return gridClientData;
        }

        // Column 1 of row 1 is right-aligned by the base grid, which puts the icon at the right of
        // the model value.
        gridClientData.add(item, 1, 1);

        return gridClientData;
    }

    private GridPane buildMonitoringCompanyGrid(String clientDataTitle, String clientData, Node item, final Validator validator) {
        if (validator.isNullOrEmpty(clientDataTitle)) {
            clientDataTitle = DEFAULT_CLIENT_DATA;
        }

        if (validator.isNullOrEmpty(clientData)) {
            clientData = DEFAULT_CLIENT_DATA;
        }

        final Label lblTitle = ComponentesFactory.criarCampoLabel(clientDataTitle);
        lblTitle.setWrapText(true);

        final Label lblData = ComponentesFactory.criarCampoLabel(clientData, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblData.setWrapText(true);

        final GridPane gridClientData = buildBaseGridClientData();

        // Without the state label the layout matches the description grid, except that the code
        // here is never truncated.
        if (validator.isNull(item)) {
            gridClientData.add(lblTitle, 0, 0, 2, 1);
            gridClientData.add(lblData, 0, 1);
            return gridClientData;
        }

        // The code and its state label sit side by side, 5 pixels apart, in column 0.
        final HBox hBox = new HBox(5, lblData, item);

        gridClientData.add(lblTitle, 0, 0, 2, 1);
        gridClientData.add(hBox, 0, 1);

        return gridClientData;
    }

    private GridPane buildGridEditOrDeleteClient() {
        final GridPane gridAction = new GridPane();
        gridAction.setPadding(new Insets(0, 0, 0, 0));

        final ColumnConstraints colunaUmAcao = new ColumnConstraints();
        colunaUmAcao.setPercentWidth(50);
        colunaUmAcao.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDoisAcao = new ColumnConstraints();
        colunaDoisAcao.setPercentWidth(50);
        colunaDoisAcao.setHgrow(Priority.ALWAYS);

        gridAction.getColumnConstraints().addAll(colunaUmAcao, colunaDoisAcao);

        final Button btnEditar = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_EDITAR"));
        btnEditar.setOnAction((ActionEvent event) -> acaoBtnEditar());

        final Button btnExcluir = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_REMOVER"));
        btnExcluir.setOnAction((ActionEvent event) -> acaoBtnExcluir());

        // Edit and remove are added only when the logged-in user's type is 1 or less. For other
        // users both buttons are still created but not shown, and the row stays empty.
        if (GlobalObjects.getUsuarioLogado().getTipo() <= 1) {
            gridAction.add(btnEditar, 0, 0);
            gridAction.add(btnExcluir, 1, 0);
        }

        GridPane.setHalignment(btnEditar, HPos.LEFT);
        GridPane.setHalignment(btnExcluir, HPos.RIGHT);

        return gridAction;
    }

    /**
     * Format the primary grid
     */
    private GridPane buildPrimaryGrid() {
        final GridPane grid = new GridPane();
        // This pads the card itself, not the returned grid. The grid's own padding is set below.
        setPadding(new Insets(5, 5, 5, 5));

        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(5);
        grid.setVgap(5);

        grid.getColumnConstraints().addAll(umaColuna);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        return grid;
    }

    /**
     * Hooks for the edit, connect and remove buttons, all empty here.
     */
    protected void acaoBtnEditar() {
        // tem que ser específico
    }

    protected void acaoBtnConectar() {
        // tem que ser específico
    }

    protected void acaoBtnExcluir() {
        // tem que ser específico
    }

    /**
     * Returns true by default, so each click on the star toggles it. An override that returns
     * false keeps the current image.
     */
    protected boolean favoriteClientAction() {
        return true;
    }

}
