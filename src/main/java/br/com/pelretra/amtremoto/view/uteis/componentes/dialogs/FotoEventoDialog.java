/*
 * Shows the photos attached to one event, with one tab button per Base64 string in fotoList and
 * the first photo displayed when the dialog is constructed. The constructor also writes every
 * photo to disk through the controller, so the open-file and show-in-explorer buttons can reach
 * the selected one by event title, photoId and eventId. Each tab's action updates abaAtual and
 * photoId together before carregaConteudo swaps in a new image grid. The reload button closes the
 * dialog and hands the event back to the ReloadPhotoService callback to download again.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.EventosController;
import br.com.pelretra.amtremoto.service.ReloadPhotoService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.Base64;
import java.util.List;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

public class FotoEventoDialog extends BaseDialog {

    /**
     * The grid currently holding the image. carregaConteudo uses it to find where the replacement
     * goes.
     */
    private GridPane gridFoto;
    /**
     * Tab button that is currently highlighted. It is null until the first tab is created.
     */
    private Button abaAtual;

    private final List<String> fotoList;
    private final String eventTitle;
    /**
     * Index into fotoList of the photo on screen. The file buttons read it at click time, so they
     * follow the current tab.
     */
    private int photoId = 0;
    private final int eventId;
    private final ReloadPhotoService callback;
    private final EventosController controller;
    /**
     * Passed unchanged to the reload callback and never compared with fotoList.size().
     */
    private final int photosSize;

    /**
     * fotoList must not be empty, since fotoList.get(0) is read below and an empty list throws
     * IndexOutOfBoundsException.
     */
    public FotoEventoDialog(List<String> fotoList, String eventTitle, EventosController controller, int eventId, int photosSize, ReloadPhotoService callback) {
        this.fotoList = fotoList;
        this.controller = controller;
        this.eventTitle = eventTitle;
        this.eventId = eventId;
        this.callback = callback;
        this.photosSize = photosSize;

		setTitulo(eventTitle);
		paneDialog.setTop(paneTitulo);
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

		paneConteudo = new GridPane();

		ColumnConstraints colunasPrincipais = new ColumnConstraints();
		colunasPrincipais.setPercentWidth(100);

		paneConteudo.setHgap(5.0);
		paneConteudo.setVgap(5.0);
		paneConteudo.getColumnConstraints().addAll(colunasPrincipais);


        GridPane gridAbas = new GridPane();

        gridAbas.setPadding(new Insets(10 , 10, 20, 20));
        gridAbas.setHgap(30);

        // Tab labels are 1-based: index 0 is shown as the menu text followed by 1.
        for(int i = 0; i < fotoList.size(); i++) {

            Button btnTitulo = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_EVENTOS_FOTO_EVENTO_MENU") + " " + (i + 1));
            // The lambda needs an effectively final copy of the loop index.
            int aux = i;
            // The previous abaAtual is passed to atualizarBotaoAba before it is reassigned. The
            // photo is decoded again on every click rather than cached.
            btnTitulo.setOnAction(evento -> {
                ComponentesFactory.atualizarBotaoAba(abaAtual, btnTitulo);
                this.photoId = aux;
                abaAtual = btnTitulo;
                carregaConteudo(controller.decodePhotoBytes(fotoList.get(photoId)));
            });

            // abaAtual is still null here, so highlighting the first tab passes no previous tab.
            if(i == 0) {
                ComponentesFactory.atualizarBotaoAba(abaAtual, btnTitulo);
                this.abaAtual = btnTitulo;
            }

            gridAbas.add(btnTitulo, i, 0);
            // Grava cada foto em disco para poder abri-la ou mostrá-la no explorador
            this.controller.savePhoto(Base64.getDecoder().decode(this.fotoList.get(i)),
                    controller.getPhotoName(eventTitle, i, eventId),
                    controller.getClientName());

        }
        paneConteudo.add(gridAbas, 0, 0);
        // The tab row spans all remaining columns instead of staying in the single content column.
        GridPane.setColumnSpan(gridAbas, Integer.MAX_VALUE);

        // Matches the initial state: photoId starts at 0 and the first tab is highlighted.
        Image image = this.controller.decodePhotoBytes(this.fotoList.get(0));
        gridFoto = displayImage(image);

        // The image sits in row 1, under the tab row.
        paneConteudo.add(gridFoto, 0, 1);
        GridPane.setColumnSpan(gridFoto, Integer.MAX_VALUE);


        paneDialog.setCenter(paneConteudo);

		// Enter closes through OK and Escape through cancel. Other keys are ignored.
		paneDialog.setOnKeyPressed(tecla -> {
			switch (tecla.getCode()) {
			case ENTER:
				acaoBotaoOk();
				break;
			case ESCAPE:
				acaoBotaoCancelar();
				break;
			}
		});

		// Only OK is requested. The reload, explorer and fullscreen buttons are added inside
		// adicionarBotoes itself.
		adicionarBotoes(TipoBotoes.BOTAO_OK);
    }

	@Override
	protected void setTitulo(String titulo) {
		paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
	}

	@Override
	protected void adicionarBotoes(TipoBotoes... botoes) {

		paneBotoes = ComponentesFactory.criarPaneHorizontal();
		paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

		// These are added before the loop, so the bar reads reload, show in explorer, fullscreen,
		// then OK.
		paneBotoes.getChildren().add(buildReloadPhotoButton());
		paneBotoes.getChildren().add(buldShowInExplorerButton());
		paneBotoes.getChildren().add(buildFullscreenButton());

        for (TipoBotoes botao : botoes) {
			switch (botao) {
			case BOTAO_OK:

				btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
				btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
				btnSalvar.setOnMouseClicked(evento -> {
					setDados();
					acaoBotaoOk();
				});

				paneBotoes.getChildren().add(btnSalvar);
				break;
			}
		}

		paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
		paneDialog.setBottom(paneBotoes);
	}


    private  Button buildFullscreenButton() {
        Button btnFullscreen = ComponentesFactory.criarBotaoSecundario();

        ImageView icon = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_FULLSCREEN.getCaminho()));
        icon.setFitWidth(24);
        icon.setFitHeight(24);
        icon.setPreserveRatio(true);
        btnFullscreen.setGraphic(icon);

        btnFullscreen.setMaxWidth(30);
        btnFullscreen.setMaxHeight(30);
        btnFullscreen.setPadding(new Insets(0, 0, 0, 0));

        btnFullscreen.setOnAction(evento -> {
            // Opens the file saved in the constructor for the currently selected tab, using the
            // same title, index and event id that were given to getPhotoName.
            controller.openPhoto(controller.getPhotoFullPath(eventTitle, photoId, eventId));
        });

        btnFullscreen.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EVENTOS_OPEN_FILE")));

        return btnFullscreen;
    }

    private  Button buldShowInExplorerButton() {
        Button btnFullscreen = ComponentesFactory.criarBotaoSecundario();

        ImageView icon = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_SHOW_IN_EXPLORER.getCaminho()));
        icon.setFitWidth(24);
        icon.setFitHeight(24);
        icon.setPreserveRatio(true);
        btnFullscreen.setGraphic(icon);

        btnFullscreen.setMaxWidth(30);
        btnFullscreen.setMaxHeight(30);
        btnFullscreen.setPadding(new Insets(0, 0, 0, 0));

        btnFullscreen.setOnAction(evento -> {
            // Same lookup as the fullscreen button, but reveals the saved file's location instead
            // of opening it.
            controller.showInExplorer(controller.getPhotoFullPath(eventTitle, photoId, eventId));
        });

        btnFullscreen.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EVENTOS_OPEN_FILE_LOCATION")));

        return btnFullscreen;
    }

    private  Button buildReloadPhotoButton() {
        Button btnReload = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_RELOAD"));

        ImageView icon = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_RELOAD.getCaminho()));
        icon.setFitWidth(24);
        icon.setFitHeight(24);
        icon.setPreserveRatio(true);
        btnReload.setGraphic(icon);

        btnReload.setGraphicTextGap(15);
        btnReload.setMaxWidth(130);
        btnReload.setMaxHeight(30);
        btnReload.setPadding(new Insets(0, 0, 0, 0));

        // The dialog closes before the download starts. The callback gets the original photosSize
        // and a true flag.
        btnReload.setOnAction(evento -> {
            fecharDialog();
            callback.downloadEventPhoto(eventId, photosSize, eventTitle, true);
        });

        btnReload.setTooltip(ComponentesFactory.criarToolTip("Realizar a leitura da imagem do evento novamente"));

        return btnReload;
    }

	@Override
	protected void configurarDialog(Stage node) {
		// The configured dialog that is returned replaces the field. Both overloads ignore the
		// Stage argument.
		dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
	}

	@Override
	protected void configurarDialog() {
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
	}

	@Override
	protected void setOwner(Stage node) {
		// JavaFX requires initOwner before the stage is first shown.
		dialog.initOwner(node);
	}

	private void setDados() {

	}

	@Override
	protected void acaoBotaoOk() {
		dialog.close();
	}

	@Override
	protected void acaoBotaoCancelar() {
		fecharDialog();
	}

	@Override
	public void mostrarDialog() {
		dialog.show();
	}

	@Override
	public void fecharDialog() {
		dialog.hide();
		dialog.close();
	}

	@Override
	protected void acaoBotaoEnviar() {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	@Override
	protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	protected void acaoBotaoEnviarAbas(Senha senhaUsuario) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	private void carregaConteudo(Image image) {
        // The child index is reused as the row. With children [gridAbas, gridFoto] the index is 1,
        // so the new grid returns to row 1. It must be read before the removal.
        int indiceGrid = paneConteudo.getChildren().indexOf(gridFoto);
        paneConteudo.getChildren().remove(gridFoto);

        gridFoto = displayImage(image);
        paneConteudo.add(gridFoto, 0, indiceGrid);
    }

    /**
     * Builds a fresh grid on each call. A fit width of 400 with the ratio preserved shows an
     * 800x600 photo at 400x300.
     */
    private GridPane displayImage(Image image) {

        GridPane gridFotoEvento = new GridPane();
        gridFotoEvento.setHgap(5);
        gridFotoEvento.setVgap(5);

        ImageView imageViewFoto = new ImageView(image);

        imageViewFoto.setFitWidth(400);
        imageViewFoto.setPreserveRatio(true);
        imageViewFoto.setSmooth(true);
        imageViewFoto.setCache(true);

        gridFotoEvento.setAlignment(Pos.CENTER);
        gridFotoEvento.add(imageViewFoto, 0, 0);

        return gridFotoEvento;
    }

}
