package br.com.pelretra.amtremoto.view.uteis.componentes;

import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;

import javafx.beans.property.IntegerProperty;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Abstrata especializada em representar uma barra de paginacao personalizada
 * utilizando um conjunto de botoes para navegar entre as paginas poderá ser
 * utilizada em ligacao com Tab View procurando a indicaçao de pagina com a
 * propria Tab View trabalhando em off em paralelo com a barra
 *
 */
public abstract class PaginationComponent extends VBox
{
	private int currentPageIndex = 0;
	private int totalPages;

	private int maxVisiblePages;

	private final Label pageIndexLabel;
	private final HBox pageButtonsBox;
	private final Button prevButton;
	private final Button nextButton;
	private final Button firstPageButton;
	private final Button lastPageButton;

	private static final String BASE_BUTTON_STYLE = "-fx-min-width: 30; -fx-min-height: 30; -fx-border-color: #d3d3d3; -fx-border-width: 0.5;";
	private static final String BUTTON_SELECTED_STYLE = BASE_BUTTON_STYLE + "-fx-background-color: #00863f; -fx-text-fill: white;";
	private static final String BUTTON_DEFAULT_STYLE = BASE_BUTTON_STYLE + "-fx-background-color: #ffffff; -fx-text-fill: #575757;";
	private static final String BUTTON_HOVER_STYLE = BASE_BUTTON_STYLE + "-fx-background-color: #d3d3d3;";
	private static final String BUTTON_DISABLED_STYLE = BASE_BUTTON_STYLE + "-fx-background-color: #f6f6f6; -fx-text-fill: #b8b8b8;";
	private static final String BUTTON_ENABLED_NAVIGATION_STYLE = BASE_BUTTON_STYLE + "-fx-background-color: #ffffff; -fx-text-fill: #575757;";
	private static final String BUTTON_NAVIGATION_BORDER_RADIUS = BASE_BUTTON_STYLE + "-fx-background-color: #ffffff; -fx-text-fill: #575757;"
			+ "-fx-background-radius: 5; -fx-border-radius: 5;";
	private static final String NAVIGATION_ALIGNMENT_STYLE = "-fx-alignment: center; -fx-padding: 0 20 0 20;";
	/***
	 * deixar padding 10 pixels no topo
	 */
	private static final String PAGE_INDEX_ALIGNMENT_STYLE = "-fx-alignment: center; -fx-padding: 10 0 0 0;";

	/**
	 * propriedade que mantem a pagina sendo compartilhada com outro componente
	 * ou classe*
	 */
	private IntegerProperty sharedPageProperty;

	private boolean updatingSharedPage;

	public PaginationComponent(int totalPages, int maxVisiblePages)
	{
		// Zero pages is raised to 1, so the label reads "1/1" and the last-page target is index 0
		// instead of -1. Other values, including negatives, are kept as given.
		this.totalPages = totalPages == 0 ? 1 : totalPages;
		this.maxVisiblePages = maxVisiblePages;

		// Initialize navigation buttons
		this.firstPageButton = createNavigationButton("<<");
		this.prevButton = createNavigationButton("<");
		this.nextButton = createNavigationButton(">");
		this.lastPageButton = createNavigationButton(">>");
		// The disable flags must be set before the updateButtonStyles call at the end, which picks
		// each style from isDisabled().
		this.prevButton.setDisable(true); // Initially disable since we start at page 0
		this.firstPageButton.setDisable(true);
		this.nextButton.setDisable(this.totalPages <= 1);
		this.lastPageButton.setDisable(this.totalPages <= 1);

		// Create page index label
		this.pageIndexLabel = new Label("1/" + this.totalPages);
		this.pageIndexLabel.setStyle(PAGE_INDEX_ALIGNMENT_STYLE);

		// Create the HBox for page buttons
		this.pageButtonsBox = new HBox();
		// This needs pageButtonsBox, maxVisiblePages and currentPageIndex (0) to be set already.
		// It builds the first window of page buttons.
		updatePageButtons(); // Update page buttons based on initial total pages
		setupNavigationActions();

		// Create an HBox to contain navigation buttons and page buttons
		HBox navigationBox = new HBox(this.firstPageButton, this.prevButton, pageButtonsBox, this.nextButton, this.lastPageButton);
		navigationBox.setStyle(NAVIGATION_ALIGNMENT_STYLE);

		// Set alignment for the pagination control (this VBox)
		setAlignment(Pos.TOP_CENTER);

		// Add navigationBox first, followed by the pageIndexLabel below it
		getChildren().addAll(navigationBox, this.pageIndexLabel);

		// Initialize button styles based on enabled/disabled state
		updateButtonStyles(prevButton, nextButton, firstPageButton, lastPageButton);
	}

	protected abstract void onPageChange(int pageIndex);

	/**
	 * Cria um botao que representa a correspondente funcao de navegacao *
	 * 
	 * @param text representa o texto de cada botao
	 * @return retorna o botao com as mesmas propriedades e info gerado
	 */
	private Button createNavigationButton(String text)
	{
		Button button = new Button(text);
		button.setStyle(BUTTON_NAVIGATION_BORDER_RADIUS);
		addHoverEffect(button, BUTTON_ENABLED_NAVIGATION_STYLE); // Apply hover effect to navigation buttons
		// Connection state is read once, when the button is created. The inactivity-reset handlers
		// are attached only if connected at that moment.
		if (CentralHelper.isConnected())
		{
			button.setOnKeyReleased(e -> InactivityTimerController.resetInactivityTimer());
			button.setOnMouseReleased(e -> InactivityTimerController.resetInactivityTimer());
		}
		return button;
	}

	// Method to update the page buttons based on the current page
	private void updatePageButtons()
	{
		pageButtonsBox.getChildren().clear();
		// This is a window of up to maxVisiblePages buttons centred on the current page and
		// clamped to both ends. Example: current 7, max 5, total 10 gives min(5, 5) = 5, so pages
		// 6..10 are shown. At current 1 the value 1-2 = -1 is clamped to 0. If total < max, the
		// start is 0 and every page is shown.
		int startPage = Math.max(0, Math.min(currentPageIndex - maxVisiblePages / 2, totalPages - maxVisiblePages));
		int endPage = Math.min(startPage + maxVisiblePages, totalPages);

		for (int i = startPage; i < endPage; i++)
		{
			pageButtonsBox.getChildren().add(createPageButton(i));
		}
	}

	private Button createPageButton(int pageIndex)
	{
		Button pageButton = new Button(String.valueOf(pageIndex + 1));
		pageButton.setMinWidth(30);
		pageButton.setMinHeight(30);

		// Apply selected or default style
		if (pageIndex == currentPageIndex)
		{
			pageButton.setStyle(BUTTON_SELECTED_STYLE);
		}
		else
		{
			pageButton.setStyle(BUTTON_DEFAULT_STYLE);
			addHoverEffect(pageButton, BUTTON_DEFAULT_STYLE);
		}

		// Each button captures its own pageIndex. Buttons are rebuilt on every update, so stale
		// handlers are discarded.
		pageButton.setOnAction(event -> navigateToPage(pageIndex));
		return pageButton;
	}

	private void setupNavigationActions()
	{
		prevButton.setOnAction(event -> navigateToPage(currentPageIndex - 1));
		nextButton.setOnAction(event -> navigateToPage(currentPageIndex + 1));
		firstPageButton.setOnAction(event -> navigateToPage(0));
		lastPageButton.setOnAction(event -> navigateToPage(totalPages - 1));
	}

	public void navigateToPage(int newPageIndex)
	{
		// Indices outside 0..totalPages-1 are ignored silently, whether they come from buttons,
		// callers or the shared property. Nothing changes and onPageChange is not called.
		if (newPageIndex >= 0 && newPageIndex < totalPages)
		{
			currentPageIndex = newPageIndex;
			// Disable flags are updated before updateButtonStyles so the navigation buttons show
			// the matching style.
			prevButton.setDisable(currentPageIndex == 0);
			firstPageButton.setDisable(currentPageIndex == 0);
			nextButton.setDisable(currentPageIndex == totalPages - 1);
			lastPageButton.setDisable(currentPageIndex == totalPages - 1);
			pageIndexLabel.setText((newPageIndex + 1) + "/" + totalPages);
			updatePageButtons();
			updateButtonStyles(prevButton, nextButton, firstPageButton, lastPageButton);

			// Atualizar a propriedade compartilhada ao navegar para uma nova pAgina
			if (sharedPageProperty != null)
			{
				// While the property is set from here, the bindToSharedPage listener does not
				// navigate again.
				updatingSharedPage = true;
				sharedPageProperty.set(newPageIndex);
				updatingSharedPage = false;
			}
			// The subclass hook runs last, after the label, buttons and shared property already
			// reflect the new page.
			onPageChange(currentPageIndex);
		}
	}

	public void setTotalPages(int totalPages)
	{
		this.totalPages = totalPages;
		currentPageIndex = Math.max(0, Math.min(currentPageIndex, totalPages - 1));
		prevButton.setDisable(currentPageIndex == 0);
		firstPageButton.setDisable(currentPageIndex == 0);
		nextButton.setDisable(currentPageIndex >= totalPages - 1);
		lastPageButton.setDisable(currentPageIndex >= totalPages - 1);
		pageIndexLabel.setText((currentPageIndex + 1) + "/" + totalPages);
		updatePageButtons();
		updateButtonStyles(prevButton, nextButton, firstPageButton, lastPageButton);
	}

	// Method to update button styles based on their enabled/disabled state
	private void updateButtonStyles(Node... navigationButtons)
	{
		for (Node button : navigationButtons)
		{
			updateNavigationButtonStyle(button);
		}
	}

	private void updateNavigationButtonStyle(Node button)
	{
		// Apply the appropriate style based on whether the button is disabled
		if (button.isDisabled())
		{
			// This replaces any hover style. The hover handlers leave disabled buttons alone, so
			// this style stays while disabled.
			button.setStyle(BUTTON_DISABLED_STYLE);
		}
		else
		{
			button.setStyle(BUTTON_ENABLED_NAVIGATION_STYLE);
		}
	}

	private void addHoverEffect(Node button, String defaultStyle)
	{
		// Add hover effect
		button.setOnMouseEntered(e -> {
			// Disabled buttons keep the disabled style on hover and exit.
			if (!button.isDisabled())
			{
				button.setStyle(BUTTON_HOVER_STYLE);
			}
		});

		button.setOnMouseExited(e -> {
			if (!button.isDisabled())
			{
				button.setStyle(defaultStyle); // Reapply the default style on exit
			}
		});
	}

	/*****
	 * Metodo responsavel por estabeler a vinculacao da barra com deternimena
	 * propriedadep que está sendo gerencia pelo outro componente *
	 */
	public void bindToSharedPage(IntegerProperty sharedPageProperty)
	{
		this.sharedPageProperty = sharedPageProperty;
		this.sharedPageProperty.addListener((observable, oldValue, newValue) -> {
			// Values outside the page range are dropped by navigateToPage.
			if (!updatingSharedPage)
			{
				navigateToPage(newValue.intValue()); // Atualizar a barra quando a pagina compartilhada muda
			}
		});
	}

	/**
	 * This moves only the highlighted window of page buttons. It does not check the range, call
	 * onPageChange, set the shared property, change the label or change the navigation buttons'
	 * state.
	 */
	public void updatePageIndication(int currentPageIndex)
	{
		this.currentPageIndex = currentPageIndex;
		updatePageButtons();
	}

	/**
	 * This returns to the first page without calling onPageChange or touching the shared property
	 * or navigation buttons.
	 */
	public void resetPageIndication()
	{
		this.totalPages = this.totalPages == 0 ? 1 : totalPages;
		this.currentPageIndex = 0;
		updatePageButtons();
		pageIndexLabel.setText("1/" + totalPages);
	}

	public int getCurrentPageIndex()
	{
		return currentPageIndex;
	}
	
	public void setMaxVisiblePages(int maxVisiblePages)
	{
		// The new value takes effect at the next rebuild of the page buttons, not immediately.
		this.maxVisiblePages = maxVisiblePages;
	}
}
