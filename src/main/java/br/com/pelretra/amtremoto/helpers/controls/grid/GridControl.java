package br.com.pelretra.amtremoto.helpers.controls.grid;

import br.com.pelretra.amtremoto.helpers.controls.Component;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.List;

import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Classe para criar objetos na tela do JavaFX
 */
public class GridControl {

    /**
     * Cria e configura o Stage principal da aplicação.
     *
     * @param primaryStage o Stage principal
     * @param scene        scene.
     */
    public void createStage(Stage primaryStage, final Scene scene) {
        // The window title and icon come from application properties and the component factory.
        primaryStage.setTitle(ApplicationProperties.getTitle());
        primaryStage.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));

        // Sets the minimum height from the current primary screen before the window is maximized.
        setScreenSize(primaryStage);

        // The minimum width is 1024 whatever the screen width, while the minimum height adapts to
        // the screen.
        primaryStage.setMinWidth(1024);
        primaryStage.setMaximized(true);

        primaryStage.setScene(scene);
    }

    /**
     * Seta a medida da tela.
     * @param primaryStage Stage principal do sistema.
     */
    private void setScreenSize(Stage primaryStage) {
        double screenHeight = Screen.getPrimary().getVisualBounds().getHeight();

        // Screens with at least 768 visible pixels get a 768 minimum height. Smaller ones get 20
        // less than the visible height so the window still fits; for example, 728 visible gives
        // 708.
        if (screenHeight >= 768) {
            primaryStage.setMinHeight(768);
        } else {
            primaryStage.setMinHeight(screenHeight - 20);
        }
    }

    /**
     * Cria campo de texto
     *
     * @param titleKey Chave do atributo title.
     * @param promptTextKey Chave do atributo promptText.
     * @return Objeto criado.
     */
    public TextField createTextField(String titleKey, String promptTextKey){
        // Both keys are resolved through StringsSistema. The resolved title is handed to the
        // factory rather than set here.
        TextField textField = ComponentesFactory.criarCampoTexto(StringsSistema.getString(titleKey));
        textField.setPromptText(StringsSistema.getString(promptTextKey));

        return textField;
    }

    /**
     * Cria campo de texto
     *
     * @param titleKey Chave do atributo title.
     * @param promptTextKey Chave do atributo promptText.
     * @param text texto padrão
     * @return Objeto criado.
     */
    public TextField createTextField(String titleKey, String promptTextKey, String text){
        TextField textField = createTextField(titleKey, promptTextKey);
        textField.setText(text);

        return textField;
    }

    /**
     * Cria o componente JavaFX {@link PasswordField}.
     * @param titleKey Chave do atributo title.
     * @param promptTextKey Chave do atributo promptText.
     * @return Objeto criado.
     */
    public PasswordField createPasswordField(String titleKey, String promptTextKey){
        PasswordField passwordField = ComponentesFactory.createPasswordField();
        // The password field shows its resolved title as a tooltip.
        passwordField.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(titleKey)));
        passwordField.setPromptText(StringsSistema.getString(promptTextKey));

        return passwordField;
    }

    /**
     * Cria o componente JavaFX {@link GridPane}.
     * @param components Lista de componentes da tela.
     * @param imageView Imagem mostrada no cabeçalho da tela.
     * @return Objeto criado.
     */
    public GridPane createGridPane(List<Component> components, ImageView imageView){
        GridPane grid = createGridPane(components);
        // The image goes into column 0, row 0 after the components, so it shares that cell with
        // any component placed there.
        grid.add(imageView, 0, 0);

        return grid;
    }

    /**
     * Cria o componente JavaFX {@link GridPane}.
     * @param components Lista de componentes encapsulados da tela.
     */
    public GridPane createGridPane(List<Component> components){
        GridPane grid = new GridPane();
        grid.setAlignment(Pos.CENTER);
        grid.setHgap(5);
        grid.setVgap(10);
        // Only the first column gets a constraint: 30 percent of the grid width, always growing.
        // Later columns keep their defaults.
        grid.getColumnConstraints().addAll(getColumnConstraints(30, Priority.ALWAYS));
        // Each component is placed at its stored column and row. Horizontal alignment is not
        // applied here but in createImageView.
        components.forEach(c -> grid.add(c.getComponent(), c.getColumnIndex(), c.getRowIndex()));

        return grid;
    }

    /**
     * Cria o componente JavaFX {@link ImageView}
     * @param imagemIcone Imagem.
     * @param hPos Alinhamento no eixo horizontal do ícone.
     *
     * @return Objeto criado.
     */
    public ImageView createImageView (ComponentesFactory.ImagemIcone imagemIcone, HPos hPos, List<Component> components){
        ImageView imageView = new ImageView(ComponentesFactory.criarImageView(imagemIcone));
        GridPane.setHalignment(imageView, hPos);
        // Side effect: sets every component's horizontal alignment from its hPos. Skipping this
        // call leaves components with default alignment.
        components.forEach(c -> GridPane.setHalignment(c.getComponent(), c.getHPos()));

        return imageView;
    }

    /**
     * Constrói o objeto {@link ColumnConstraints} com dados parciais
     * @param percent Porcentagem da linha.
     * @return Objeto criado
     */
    public ColumnConstraints getColumnConstraints (int percent){
      ColumnConstraints col1 = new ColumnConstraints();
      // The percentage is of the grid's width.
      col1.setPercentWidth(percent);

      return col1;
    }

    /**
     * Constrói o objeto {@link ColumnConstraints} com dados parciais
     * @param percent Porcentagem da linha.
     * @param priority Prioridade do objeto.
     * @return Objeto criado
     */
    public ColumnConstraints getColumnConstraints (int percent, Priority priority){
        ColumnConstraints constraints = getColumnConstraints(percent);
        constraints.setHgrow(priority);

        return constraints;
    }
}
