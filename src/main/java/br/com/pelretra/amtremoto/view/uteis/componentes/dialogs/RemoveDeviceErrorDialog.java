/*
 * Reports the result of removing several devices: responseMap maps a device index to the response
 * code the device returned, and each entry becomes a row with "deviceType index:" and a coloured
 * status text. If any code is 0x02 or 0xFF, the codes getNackString treats as success, the heading
 * says only some devices were not removed and the border uses the alert style; otherwise the
 * heading says none were removed and the border uses the error style. The window is 400 wide and
 * 255 or 300 high depending on the number of rows, and is centred over the given stage.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.awt.Desktop;
import java.net.URI;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

public class RemoveDeviceErrorDialog extends BaseDialog {

    /**
     * responseMap supplies the rows, deviceType prefixes each row label and stage is used only for
     * centring.
     */
    public RemoveDeviceErrorDialog(Stage stage, Map<Integer, Integer> responseMap, String deviceType) {
        super();
        // Builds paneTitulo, which is put at the top of the dialog further down.
        setTitulo(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_ACTION_COMPLETED"));
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        ColumnConstraints coluna = new ColumnConstraints();
        coluna.setPercentWidth(100);
        coluna.setHgrow(Priority.ALWAYS);

        paneConteudo = new GridPane();
        paneConteudo.getColumnConstraints().addAll(coluna);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        String text;
        boolean isAllDevicesWithError = false;
        // Example: {1=2, 3=4} contains 2, so the "some devices not removed" text and alert border
        // are used; {1=4, 3=228} falls to the else branch; an empty map also falls to the else
        // branch and shows no rows.
        if (responseMap.containsValue(0x02) || responseMap.containsValue(0x0FF)) {
            text = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_SOME_DEVICES_NOT_REMOVED");
        } else {
            isAllDevicesWithError = true;
            text = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICES_NOT_REMOVED");
        }
        Text messageText = new Text(text);
        messageText.setWrappingWidth(450);
        messageText.setFont(Font.font(14));
        TextFlow messageTextFlow = new TextFlow(messageText);

        messageTextFlow.setPrefWidth(450);
        messageTextFlow.setMaxWidth(Double.MAX_VALUE);
        GridPane paneText = new GridPane();
        paneText.setHgap(5);
        paneText.setVgap(5);
        paneText.getColumnConstraints().addAll(coluna);
        paneText.setPadding(new Insets(10, 20, 0, 20));

        // The text is placed in row 1, so row 0 of this pane stays empty above the padding.
        paneText.add(messageTextFlow, 0, 1);

        GridPane gridErro = new GridPane();
        gridErro.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        gridErro.setHgap(10); // Espaço entre colunas
        gridErro.setVgap(5); // Espaço entre linhas
        gridErro.setPadding(new Insets(0, 20, 20, 20));

        int row = 0;
        // Rows follow the map's own iteration order, one grid row per entry, with the label in
        // column 0 and the status in column 1.
        for (Map.Entry<Integer, Integer> entry : responseMap.entrySet()) {
            Text indexText = new Text(deviceType + " " + entry.getKey() + ":");
            indexText.setFont(Font.font(12));

            Text errorText = getNackString(entry.getValue());

            gridErro.add(indexText, 0, row);
            gridErro.add(errorText, 1, row);
            row++;
        }

        // Wraps the rows so long lists scroll inside a 200-pixel area instead of growing the
        // window.
        ScrollPane scrollPane = new ScrollPane(gridErro);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        scrollPane.setPrefHeight(200);

        // The scroll pane goes in row 2 and the heading pane in row 1, so the heading appears
        // above the list even though it is added later.
        paneConteudo.add(scrollPane, 0, 2);

        paneDialog.setCenter(paneConteudo);
        paneDialog.setTop(paneTitulo);
        paneConteudo.add(paneText, 0, 1);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(isAllDevicesWithError? ComponentesFactory.Estilo.DIALOG_ERROR_BORDER.getClasse(): ComponentesFactory.Estilo.DIALOG_ALERT_BORDER.getClasse());
                
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        // Escape closes the dialog through acaoBotaoCancelar; other keys are ignored.
        paneDialog.setOnKeyPressed((tecla) -> {
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
            }
        });

        // Adds only the OK button, which closes the dialog.
        adicionarBotoes(TipoBotoes.BOTAO_OK);
        // Passes the row count so the height can grow when there are more than three entries.
        setUpDialogSizeAndPosition(stage, responseMap.size());
        ComponentControl.requestFocus(btnCancelar);
    }

    private void setUpDialogSizeAndPosition(Stage stage, int mapSize) {
        // More than three rows gives 300 pixels, otherwise 255; min and max are equal, which fixes
        // the height.
        dialog.setMinHeight(mapSize > 3? 300: 255);
        dialog.setMaxHeight(mapSize > 3? 300: 255);
        dialog.setMinWidth(400);
        dialog.setMaxWidth(400);

        // Centres on the owner stage; e.g. stage x 100 and width 800 with dialog width 400 gives x
        // = 100 + (800 - 400) / 2 = 300.
        dialog.setX(stage.getX() + ((stage.getWidth() - dialog.getWidth()) / 2));
        dialog.setY(stage.getY() + ((stage.getHeight() - dialog.getHeight()) / 2));
    }

    @Override
    protected void configurarDialog(Stage node) {
        // The Stage argument is not used; the factory receives the dialog and true.
        ComponentesFactory.configurarDialog(dialog, true);
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configurarDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Opens the website URL from the string resources in the system browser.
        String url = StringsSistema.getString("PELRETRA_WEBSITE");
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            Logger.getLogger(RemoveDeviceErrorDialog.class.getName()).log(Level.SEVERE, null, e);
        }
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

    @Override
    protected void setTitulo(String titulo) {
        // Stores the factory-built title pane; the constructor places it at the top of paneDialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // Each call replaces the button pane, so only the buttons of the latest call are shown.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_CENTER);
        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_BOTAO_OK"), 70);
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    // The OK button is bound to fecharDialog on mouse click.
                    btnSalvar.setOnMouseClicked(event -> fecharDialog());

                    // Adiciona os botões ao painel de botões
                    paneBotoes.getChildren().add(btnSalvar);
            }
            // Styling, margins and placement at the bottom run once for each requested type, after
            // the switch.
            paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
            BorderPane.setAlignment(paneBotoes, Pos.CENTER);
            BorderPane.setMargin(paneBotoes, new Insets(12, 5, 12, 15));
            paneDialog.setBottom(paneBotoes);
        }
    }
    
    /**
     * Maps a response code to a coloured status text: 2 or 255 give the green success text, 4 the
     * timeout text, 225 the invalid RF text and 228 the no-device text. Any other code, e.g. 7,
     * keeps the default red and gets the generic removal-error text.
     */
    private Text getNackString(int nack) {
        Text text = new Text();
        text.setFill(Paint.valueOf("#D72736")); // Default red
        text.setFont(Font.font(12));

        switch (nack) {
            case 2:
            case 255:
                text.setText(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_SUCESS_STATUS"));
                text.setFill(Paint.valueOf("#00863F")); // Green
                break;
            case 4:
                text.setText(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_EXCEDED_TIMEOUT"));
                break;
            case 225:
                text.setText(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_INVALID_RF"));
                break;
            case 228:
                text.setText(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_NO_DEVICE"));
                break;
            default:
                text.setText(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_REMOVE_ERROR"));
                break;
        }
        
        return text;
    }
}
