package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.SensorTestController;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.WaitDialogSensorTest;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * Classe responsável por montar a tela de testador de sensores
 */
public class  ConfigSensorTestPane extends GridPane {
    private final SensorTestController sensorTestController = new SensorTestController();
    /**
     * Facilita alternar entre os conteúdos de acordo com o estado do teste
     */
    private GridPane contentGrid;
    /**
     * Linha onde o gridpane deverá ser adicionado
     */
    private final int rowContentView;
    /**
     * Menu que irá mostrar a tela
     */
    private final ViewConectado.ConteudoConectado menuConnected;
    /**
     * Botão responsável por iniciar/finalizar o teste de sensor
     */
    private Button btnAction;

    public ConfigSensorTestPane(ViewConectado.ConteudoConectado menuConnected) {
        super();
        this.menuConnected = menuConnected;
        ErrorMessagesHelper.clearErrorsList();
        setVgap(10.0);
        //criando os nodes que vamos bindar ao gridpane
        List<Node> headerElements = buildHeaderTestSensorNodes();
        // The pane starts in the not-testing layout. The real status is fetched once the pane is
        // built and again after a stop.
        contentGrid = buildContentSensorTestGrid(SensorTestController.SensorTestStatus.NOT_TEST_STATUS);
        int row = 0;
        for (Node node : headerElements) {
            add(node, 0, row++);
        }
        add(contentGrid, 0, row);
        // Kept so status refreshes put the rebuilt grid back below the header. With the single
        // title node this is row 1.
        rowContentView = row;

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        if(GlobalObjects.getConexao().isConectado()) {
            startCheckSensorTestStatusTask();
        }
    }

    /**
     * Cria a View do cabeçalho do formulário do testador de sensores
     * @return lista de nodes do cabeçalho
     */
    private List<Node> buildHeaderTestSensorNodes() {
        String title;
        // Any menu other than SENSOR_TEST_MENU gets the digital tamper title.
        if(menuConnected == ViewConectado.ConteudoConectado.SENSOR_TEST_MENU) {
            title = StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE").toUpperCase();
        }else {
            title = StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_MENU_TITLE").toUpperCase();
        }
        final Label lblTitle = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblTitle.setPadding(new Insets(10.0, 0.0, 0.0, 0.0));

        BorderPane titleBorderPane = new BorderPane();
        titleBorderPane.setLeft(lblTitle);
        titleBorderPane.setPadding(new Insets(10.0, 0.0, 0.0, 0.0));

        return Collections.singletonList(titleBorderPane);
    }

    /**
     * Inicia a checagem do status do testador de sensor.
     */
    private void startCheckSensorTestStatusTask() {
        final AguardeDialog waitDialog = new AguardeDialog();
        // Runs the status query off the FX thread. The success and failure handlers below run back
        // on the FX thread.
        Task<SensorTestController.SensorTestStatus> checkSensorTestStatusTask = new Task<SensorTestController.SensorTestStatus>() {
            @Override
            protected SensorTestController.SensorTestStatus call() {
                return sensorTestController.checkSensorTestStatus();
            }
        };

        checkSensorTestStatusTask.setOnSucceeded(event -> {
            waitDialog.fecharDialog();

            // Remove the old grid before adding the new one so the row at rowContentView never
            // holds two content grids. The swap is queued to a later pass of the FX thread.
            Platform.runLater(() -> {
                // atualizando o conteúdo da tela
                getChildren().remove(contentGrid);
                contentGrid = buildContentSensorTestGrid(checkSensorTestStatusTask.getValue());
                add(contentGrid, 0, rowContentView);
            });
        });

        checkSensorTestStatusTask.setOnFailed(event -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
        });

        waitDialog.mostrarDialog();
        new Thread(checkSensorTestStatusTask).start();
    }

    /**
     * Cria o Grid Pane do conteúdo do testador de sensor de acordo com o status atual
     * @param testStatus status atual do teste de sensor
     * @return gridpane do testador configurado de acordo com o status atual
     */
    private GridPane buildContentSensorTestGrid(SensorTestController.SensorTestStatus testStatus) {
        // Each rebuild creates a new dialog and reassigns btnAction, so startOrStopSensorTest
        // always disables the button currently on screen.
        final WaitDialogSensorTest waitDialog = new WaitDialogSensorTest(GlobalObjects.getStage(), menuConnected);
        // The dialog's cancel button is how a running test is stopped: it sends action 0 through
        // this same dialog, which is closed once that request succeeds.
        waitDialog.setCancelButtonAction(event-> startOrStopSensorTest((byte) 0, waitDialog));

        boolean inTestMode = testStatus == SensorTestController.SensorTestStatus.IN_TEST_STATUS;

        // Only DIGITAL_TAMPER_RESTORING gets the tamper label and a fixed 200 px width. Every
        // other menu uses the sensor test label.
        if(menuConnected == ViewConectado.ConteudoConectado.DIGITAL_TAMPER_RESTORING){
            btnAction = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_START_BUTTON"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA);
            btnAction.setMinWidth(200);
            btnAction.setMaxWidth(200);
            btnAction.setPrefWidth(200);
        }else{
            btnAction = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_START_TEST_BUTTON_TITLE"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA);
        }
        btnAction.setOnAction(event-> startOrStopSensorTest((byte) 1, waitDialog));
        // Starting is blocked while a test is already running or while there is no connection.
        btnAction.setDisable(inTestMode || !GlobalObjects.getConexao().isConectado());

        String status = inTestMode ? StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_SENSOR_TEST_MODE_STARTED_LABEL") : "";
        final Label lblStatus = ComponentesFactory.criarCampoLabel(status, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO.getClasse());

        final Label lblInstruction = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_INSTRUCTIONS_TITLE_LABEL"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        String instructionText = StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_FIRST_INSTRUCTION_LABEL");

        if(menuConnected == ViewConectado.ConteudoConectado.DIGITAL_TAMPER_RESTORING){
            instructionText = StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_VIEW_FIRST_INSTRUCTION_LABEL");
        }
        Label lblInstruction1 = ComponentesFactory.criarCampoLabel(instructionText);
        Label lblInstruction2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_SECOND_INSTRUCTION_LABEL"));

        // manipular em caso de mudança das labels de instrução do testador de sensor. Definir um tamanho fixo para que o texto não fique ultrapassado o 'gridPane'
        lblInstruction1.setMaxWidth(700);
        lblInstruction2.setMaxWidth(700);

        // as labels de instrução podem conter mais de uma linha, então deve ser definido essa propriedade
        lblInstruction1.setWrapText(true);
        lblInstruction2.setWrapText(true);

        final GridPane contentGrid = buildContentGridPane();
        contentGrid.add(btnAction, 0, 0);
        contentGrid.add(lblStatus, 0, 1);
        contentGrid.add(lblInstruction, 0, 2);
        contentGrid.add(lblInstruction1, 0, 3);
        contentGrid.add(lblInstruction2, 0, 4);

        return contentGrid;
    }

    /**
     * Cria a GridPane que será usada para criação do conteúdo do testador e sensor
     * @return GridPane que ficará contida no GridPane do Formulário
     */
    private GridPane buildContentGridPane() {
        final GridPane contentGrid = new GridPane();
        contentGrid.setPadding(new Insets(20.0, 0, 0.0, 0.0));
        contentGrid.setVgap(20.0);
        return contentGrid;
    }

    /**
     * Inicia ou finaliza o teste de sensor conforme o valor passado no parâmetro.
     * @param acao: 1 para iniciar, 0 para finalizar.
     * @param waitDialog: Diálogo de espera
     */
    private void startOrStopSensorTest(byte acao, BaseDialog waitDialog) {
        // With no connection no request is sent and the wait dialog is never shown. The button
        // stays disabled until the next grid rebuild.
        if(!GlobalObjects.getConexao().isConectado()) {
            btnAction.setDisable(true);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
        } else {
            Task<Boolean> checkSensorTestStatusTask = new Task<Boolean>() {
                @Override
                protected Boolean call() {
                    return sensorTestController.startOrStopSensorTest(acao);
                }
            };

            // A successful start leaves the wait dialog open while the test runs. A stop closes it and
            // then queries the status again, so the content grid is rebuilt for the new state.
            checkSensorTestStatusTask.setOnSucceeded(event -> {
                if(acao == 0)
                    waitDialog.fecharDialog();

                boolean isSuccess = checkSensorTestStatusTask.getValue();
                if(!isSuccess) {
                    if(acao != 0)
                        waitDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
                }

                if(acao == 0)
                    Platform.runLater(this::startCheckSensorTestStatusTask);
            });

            // Any failed request closes the dialog, whether it was a start or a stop, and no
            // status refresh follows.
            checkSensorTestStatusTask.setOnFailed(event -> {
                waitDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
            });

            waitDialog.mostrarDialog();
            // The wait dialog is shown before the thread starts, so the handlers that close it
            // always find it open.
            new Thread(checkSensorTestStatusTask).start();
        }
    }
}
