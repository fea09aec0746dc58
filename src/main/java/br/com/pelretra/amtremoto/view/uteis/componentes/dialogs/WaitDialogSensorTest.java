/*
 * Shows a wait window with a progress indicator and two wrapped messages while a sensor test or a
 * digital tamper restoration runs, picking the texts from the selected menu. The constructor fills
 * the panes inherited from BaseDialog in a fixed order: title first, then content, then the single
 * button, then focus. Its only button is labeled to stop the test and closes the window by
 * default; callers can replace that behavior through setCancelButtonAction. The Escape key closes
 * the window through the cancel path.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class WaitDialogSensorTest extends BaseDialog {

    public WaitDialogSensorTest(Stage node, ViewConectado.ConteudoConectado menuSelected) {
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());

        paneConteudo = new GridPane();
        paneConteudo.getColumnConstraints().addAll(new ColumnConstraints());

        Label lblMessage1, lblMessage2;
        // Both branches set the same title. Only the sensor test menu shows the instruction text;
        // every other menu gets the tamper restoration message instead.
        if (menuSelected == ViewConectado.ConteudoConectado.SENSOR_TEST_MENU) {
            lblMessage1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_DIALOG_TEST_STARTED"));
            lblMessage2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_DIALOG_TEST_INSTRUCTION"));
            setTitulo(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE"));
        } else {
            lblMessage1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE"));
            lblMessage2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_DIALOG_RESTORATION_STARTED"));
            setTitulo(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE"));
        }

        lblMessage1.setWrapText(true);
        lblMessage2.setWrapText(true);
        
        lblMessage1.setMinWidth(200.0);
        lblMessage1.setPrefWidth(400.0);
        
        lblMessage2.setMinWidth(200.0);
        lblMessage2.setPrefWidth(400.0);
        // -1 is the JavaFX computed-size marker, so the label's height follows its wrapped text.
        lblMessage2.setPrefHeight(-1);
                
        lblMessage1.setAlignment(Pos.CENTER);
        lblMessage2.setAlignment(Pos.CENTER);
        
        ProgressIndicator pi = new ProgressIndicator();

        GridPane paneTexto = new GridPane();
        paneTexto.setHgap(5.0);
        paneTexto.setVgap(5.0);
        paneTexto.getColumnConstraints().addAll(new ColumnConstraints());
        paneTexto.setPadding(new Insets(20.0, 20.0, 20.0, 20));
        paneTexto.add(pi, 0, 3);
        paneTexto.add(lblMessage1, 0, 4);
        paneTexto.add(lblMessage2, 0, 5);

        paneDialog.setCenter(paneConteudo);
        // paneTitulo must already be set by setTitulo above. A title set after this line would not
        // reach the top of the window.
        paneDialog.setTop(paneTitulo);
        paneConteudo.add(paneTexto, 0, 1);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        paneDialog.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;

            }
        });

        // The argument is ignored by adicionarBotoes below, which always builds one stop button.
        // This call must run before the focus request because it is what assigns btnSalvar.
        adicionarBotoes(TipoBotoes.BOTAO_OK);

        // The width is pinned at 450, while the height may range from 300 to 350.
        dialog.setMinHeight(300);
        dialog.setMaxHeight(350);

        dialog.setMinWidth(450);
        dialog.setMaxWidth(450);

        ComponentControl.requestFocus(btnSalvar);
    }

    @Override
    protected void configurarDialog(Stage node) {
        ComponentesFactory.configurarDialog(this.dialog, true);
    }

    @Override
    protected void configurarDialog() {
        configurarDialog(dialog);
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        this.dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        this.dialog.show();
    }

    @Override
    public void fecharDialog() {
        this.dialog.hide();
        this.dialog.close();
    }

    protected void acaoBotaoWebCam() {
        this.dialog.close();
    }

    protected void acaoBotaoDelete() {
        this.dialog.close();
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
        this.paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_CENTER);

        btnSalvar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_STOP_TEST_BUTTON_TITLE"), 70);
        btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
        btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
        paneBotoes.getChildren().add(btnSalvar);

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());

        BorderPane.setAlignment(paneBotoes, Pos.CENTER);
        BorderPane.setMargin(paneBotoes, new Insets(12.0, 5.0, 12.0, 15.0));

        paneDialog.setBottom(paneBotoes);
    }

    /**
     * Replaces the stop button's click handler, including the default acaoBotaoOk close. If the
     * window should close, the supplied handler must close it itself. This is only valid after
     * construction, because btnSalvar is created there.
     */
    public void setCancelButtonAction(EventHandler<MouseEvent> event) {
        this.btnSalvar.setOnMouseClicked(event);
    }
}
