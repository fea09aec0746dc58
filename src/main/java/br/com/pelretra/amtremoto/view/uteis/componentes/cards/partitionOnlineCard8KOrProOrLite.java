package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremotomodel.exception.NackException;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.atualizarStatusSetorOnline;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoAcaoParticao;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarFonte;
import static java.lang.String.format;

public class partitionOnlineCard8KOrProOrLite extends BorderPane {

    /**
     * Id 0 stands for the whole panel rather than one partition. It selects the "complete" name,
     * the 9000 special case and the COMPLETO feedback messages.
     */
    private final int ID_BUTTOM_ARM_DISARM_COMPLETE = 0;

    private final String STRING_FORMAT_PARTITION_NAME = "%s %d";

    private final OnlineController controller;
    private final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate;

    /**
     * Construtor da classe partitionOnlineCard8KOrProOrLite
     * @param controller controller usado para ativar e desativar particoes
     * @param entity Entidade de dados para construcao do card
     * @param requestPanelStatusManagerDelegate instancia do gerenciador de status para construcao do modulo
     */
    public partitionOnlineCard8KOrProOrLite(
            OnlineController controller, final ParticaoOnline entity,
            RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {

        this.controller = controller;
        this.requestPanelStatusManagerDelegate = requestPanelStatusManagerDelegate;

        String partitionName = entity.getNome();
        final int partitionId = entity.getId();
        final boolean isArmed = entity.isAtivada();
        final boolean isArmedStay = entity.isAtivadaStay();
        final boolean armStayEnabled = entity.isAtivacaoStayHabilitada();
        // Stay status only counts when the panel has stay enabled, so a stay flag on a panel
        // without it shows as disarmed in the label. The button choice on line 85 still uses the
        // raw stay flag.
        final boolean useArmStayStatus = armStayEnabled ? isArmedStay : false;
        final boolean isTriggered = entity.isDisparada();

        // Setup para tamanho do card
        setMinWidth(550);
        // Min, pref and max are all 550, so every card has the same fixed width.
        setPrefWidth(550);
        setMaxWidth(550);
        // Setup de Padding
        setPadding(new Insets(10));

        List<Node> nodeList = new ArrayList<>(createPartitionData(partitionName, partitionId, isTriggered, isArmed, useArmStayStatus));
        List<Button> buttonList = (isArmed || isArmedStay) ? createDisarmButton(partitionId, isArmed) : createArmButton(partitionId, armStayEnabled, isArmed);

        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        HBox hBox = buildContentGrid(nodeList, isTriggered);
        // The growing spacer pushes the buttons to the right edge of the card.
        hBox.getChildren().addAll(spacer);
        hBox.getChildren().addAll(buttonList);
        hBox.setAlignment(Pos.CENTER_LEFT);

        this.setCenter(hBox);
    }

    private List<Node> createPartitionData(String partitionName, int partitionId, boolean isTriggered, boolean isArmed, boolean isArmedStay) {

        // Nome da Particao
        partitionName = buildPartitionName(partitionName, partitionId);
        Text text = new Text(partitionName);
        text.setFont(criarFonte(TipoFonte.FONTE_SECUNDARIA));
        TextFlow lblPartitionName = new TextFlow(text);
        lblPartitionName.setTextAlignment(TextAlignment.LEFT);
        // The name column stays between 150 and 160 wide, and longer names wrap inside the
        // TextFlow.
        lblPartitionName.setMinWidth(150.0);
        lblPartitionName.setMaxWidth(160.0);
        lblPartitionName.setPrefWidth(155.0);
        // Double.NEGATIVE_INFINITY is the USE_PREF_SIZE sentinel, so the name's height follows its
        // wrapped text.
        lblPartitionName.setMaxHeight(Double.NEGATIVE_INFINITY);

        // Status da particao
        Label lblPartitionStatus = buildPartitionStatusLabel(partitionId, isTriggered, isArmed, isArmedStay);
        lblPartitionStatus.setMinWidth(100.0);
        lblPartitionStatus.setPrefWidth(100.0);
        lblPartitionStatus.setMaxWidth(100.0);
        lblPartitionStatus.setMinHeight(Region.USE_PREF_SIZE);
        lblPartitionStatus.setWrapText(true);
        lblPartitionStatus.setAlignment(Pos.CENTER);
        lblPartitionStatus.setTextAlignment(TextAlignment.CENTER);

        return Arrays.asList(lblPartitionName, lblPartitionStatus);
    }

    private String buildPartitionName(String partitionName, int partitionId) {
        if (partitionId == ID_BUTTOM_ARM_DISARM_COMPLETE) return getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO_COMPLETO");
        // A null or empty name falls through to the numbered default.
        if (!new DataValidator().isNullOrEmpty(partitionName)) return partitionName;

        // For example, id 3 with no name gives the translated partition label, a space, then 3.
        return format(STRING_FORMAT_PARTITION_NAME, getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO"), partitionId);
    }

    private Label buildPartitionStatusLabel(int partitionId, boolean isTriggered, boolean isArmed, boolean isArmedStay) {
        String status = validatePartitionStatusText(partitionId, isArmed, isArmedStay);
        Estilo textStyle = validateStatusTextStyle(isArmed, isArmedStay);
        // Triggered, armed and stay states get the secondary font. Only a plain disarmed partition
        // uses the regular text font.
        final TipoFonte fontType = (isTriggered || isArmed || isArmedStay) ? TipoFonte.FONTE_SECUNDARIA : TipoFonte.FONTE_TEXTOS;

        Label lblStatus = criarCampoLabel(status, fontType);
        lblStatus.setAlignment(Pos.CENTER);

        atualizarStatusSetorOnline(lblStatus, textStyle);

        return lblStatus;
    }

    /**
     * Verifica qual o texto correspondente ao status da particao
     * @param partitionId id da particao
     * @param isArmed estado de ativacao da particao
     * @param isArmedStay estado de ativacao com permanencia
     * @return Descricao do Status correspondente.
     */
    private String validatePartitionStatusText(int partitionId, boolean isArmed, boolean isArmedStay) {
        // Stay is checked before armed, so when both flags are set the text reads as stay.
        // Triggered never changes the text, only the font and card background.
        if (!isArmed && !isArmedStay) {
            return getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_DESATIVADA");
        } else if (isArmedStay) {
            final String armStayText = CentralHelper.is9000() ? "AMT_REMOTO_ONLINE_PARTICOES_STATUS_ARMED_IN_STAY_MODE"
                                                              : "AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA_STAY";
            return getString(armStayText);
        } else {
            return getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA");
        }
    }

    /**
     * Valida qual o estilo para o texto descritor do status da particao.
     * @param isArmed estado de ativacao da particao
     * @param isArmedStay estado de ativacao com permanencia
     * @return Estilo correspondente ao status.
     */
    private Estilo validateStatusTextStyle(boolean isArmed, boolean isArmedStay) {
        // Uses the same order as the status text. Disarmed maps to ABERTO, stay to ANULADO and
        // armed to DISPARADO.
        if (!isArmed && !isArmedStay) {
            return Estilo.STATUS_SETOR_ONLINE_ABERTO;
        } else if (isArmedStay) {
            return Estilo.STATUS_SETOR_ONLINE_ANULADO;
        } else {
            return Estilo.STATUS_SETOR_ONLINE_DISPARADO;
        }
    }

    //==========================================================================
    // Criar Botoes
    //==========================================================================

    /**
     * Criar o botao de ativar/desativar Particao
     * @param partitionId Id da particao
     * @param isArmed estado da particao
     * @return {@link List} of {@link Button}
     */
    private List<Button> createDisarmButton(int partitionId, boolean isArmed) {
        String texto;
        Estilo estilo;
        boolean ativa;

        // This method is reached when the partition is armed or armed in stay mode. So on a 9000
        // central, card 0 that is only in stay mode gets an arm button that sends a plain
        // (non-stay) arm instead of a disarm button.
        final boolean isCasoEspecial = CentralHelper.is9000()
                                    && partitionId == ID_BUTTOM_ARM_DISARM_COMPLETE
                                    && !isArmed;
        if (isCasoEspecial) {
            texto = getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR");
            estilo = Estilo.BOTAO_PARTICAO_DESATIVADA;
            ativa = true;
        } else {
            texto = getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR");
            estilo = Estilo.BOTAO_PARTICAO_ATIVADA;
            ativa = false;
        }

        final Button btn = criarBotaoAcaoParticao(texto, estilo);
        btn.setOnAction(event-> armDisarmPartition(partitionId, ativa));

        return Arrays.asList(btn);
    }

    /**
     * Cria o botao de ativacao da particao
     * @param partitionId id da particao
     * @param isArmStayEnabled se tem botao de ativar com permanencia
     * @return {@link List} of {@link Button}
     */
    private List<Button> createArmButton(int partitionId, boolean isArmStayEnabled, boolean isArmed) {
        final Button btnArm = criarBotaoAcaoParticao(getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR"),
                                                     Estilo.BOTAO_PARTICAO_DESATIVADA);
        btnArm.setOnAction(event-> armDisarmPartition(partitionId, true));

        if (!isArmStayEnabled) return Arrays.asList(btnArm);

        final Button btnArmStay = criarBotaoAcaoParticao(getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_STAY"),
                Estilo.BOTAO_PARTICAO_ATIVADA_STAY, true, true);
        btnArmStay.setOnAction(event-> {
            if (!CentralHelper.isConnected()) {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ALERTA,
                                      getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                return;
            }
            armDisarmPartition(partitionId, true, true);
        });

        // With stay enabled, the stay button comes first, to the left of the plain arm button.
        return Arrays.asList(btnArmStay,btnArm);
    }

    //==========================================================================
    // Criar Grid
    //==========================================================================

    private HBox buildContentGrid(List<Node> nodeList, boolean isTriggered) {

        // A triggered partition gets the triggered card background whatever its armed state.
        final Estilo cardStyle = isTriggered ? Estilo.FUNDO_CARD_SETOR_DISPARADO : Estilo.FUNDO_CARD;
        this.getStyleClass().add(cardStyle.getClasse());

        HBox hBox = new HBox(10);
        hBox.getChildren().addAll(nodeList);

        return hBox;
    }

    //==========================================================================
    // Acao de mudanca de status da particao
    //==========================================================================
    public static final String SUCESSO = "sucesso";

    /**
     * Dispara thread para ativar ou desativar particoes.
     * Essa thread utiliza um {@link AguardeDialog} para mostrar que alguma coisa esta sendo feita
     * para que a central possa ativar ou desativar o alarme na particao desejada.
     *
     * @param partitionId Id da particao
     * @param isArmAction Acao de ativacao ou desativacao. true = ativar, false = desativar.
     */
    private void armDisarmPartition(int partitionId, boolean isArmAction) {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ALERTA,
                                  getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        // This overload checks the connection. The stay button calls the three-argument
        // overload directly and makes the same check itself.
        armDisarmPartition(partitionId, isArmAction, false);
    }

    /**
     * Dispara thread para ativar ou desativar particoes.
     * Essa thread utiliza um {@link AguardeDialog} para mostrar que alguma coisa esta sendo feita
     * para que a central possa ativar ou desativar o alarme na particao desejada.
     *
     * @param partitionId Id da particao
     * @param isArmAction Acao de ativacao ou desativacao. true = ativar, false = desativar.
     * @param isArmStayAction Se a ativacao eh do modo stay ou nao.
     */
    private void armDisarmPartition(int partitionId, boolean isArmAction, boolean isArmStayAction) {

        // Status polling is paused for the whole command, and each of the succeeded, failed and
        // cancelled handlers restarts it. Any new exit path must also call
        // startRequestPanelStatusSchedule, or the card stops refreshing.
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();

        final AguardeDialog waitDialog = new AguardeDialog();

        // call() runs on the worker thread and the handlers below run on the JavaFX thread.
        // Success is a substring match on "sucesso". On a 9000 central the task waits one second
        // before asking for the refreshed status.
        final Task<String> task = new Task<String>() {
            @Override
            protected String call() throws Exception {

                // Ativa ou desativa conforme a acao solicitada
                final String armDisarmResponse = isArmAction ? controller.ativarCentral(partitionId, isArmStayAction)
                                                             : controller.desativarCentral(partitionId);

                // Atualiza o status se o retorno for sucesso
                if (armDisarmResponse.contains(SUCESSO)) {
                    // Aguarda um segundo para atualizar
                    if (CentralHelper.is9000()) TimeUnit.SECONDS.sleep(1);
                    // manda atualiza a view
                    requestPanelStatusManagerDelegate.updateViewWithNewStatus();
                }

                return armDisarmResponse;
            }
        };

        // task.getValue() is the raw central response. The feedback method decides success or
        // error from it again.
        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            // Processa a resposta da ativacao / desativacao de particao
            showArmDisarmPartitionFeedback(task.getValue(), isArmAction, partitionId);
            // Retoma o agendamento de consulta de status
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        task.setOnFailed(event -> {
            waitDialog.fecharDialog();

            // A NackException's message is used as a string key. Other failures show the
            // connection alert text.
            if (task.getException() instanceof NackException) {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                                      getString(task.getException().getMessage())).mostrarDialog();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                                      getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            }
            // Retoma o agendamento de consulta de status
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        task.setOnCancelled(event -> {
            waitDialog.fecharDialog();
            // Retoma o agendamento de consulta de status
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        waitDialog.mostrarDialog();
        // The wait dialog is opened before the worker starts. Every handler closes it.
        new Thread(task).start();
    }

    /**
     * Verifica se a resposta para ativacao foi sucesso ou falha.
     * Em caso de sucesso uma mensagem sera apresentada.
     * Em caso de falha a mensagem de erro obtida da central sera mostrada.
     *
     * @param response resposta da central para ativacao ou desativacao de particao.
     * @param partitionId Id da particao
     * @param isArmAction Acao de ativacao ou desativacao. true = ativar, false = desativar.
     */
    private void showArmDisarmPartitionFeedback(String response, boolean isArmAction, int partitionId) {

        // Tratamento para erro
        if (!response.contains(SUCESSO)) {

            // Converte a resposta em mapa para obter a chave da mensagem de erro
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>(){}.getType();
            // Any response without "sucesso" is expected to be a JSON object whose "erro" entry
            // holds a string key for getString, not display text. The empty response the
            // controller returns when the disarm call fails shows the connection alert.
            Map<String, Object> onlineMap = gson.fromJson(response, type);

            String mensagemErro = onlineMap != null ? (String) onlineMap.get("erro") : "AMT_REMOTO_ALERTA_CONEXAO_CENTRAL";

            // Exibe a mensagem de erro traduzida
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                                  getString(mensagemErro)).mostrarDialog();
            return;
        }

        // Se for sucesso exibe a mensagem correpondente a acao
        String mensagem = "";
        // Card 0 reports arming or disarming the whole panel. Any other id reports a single
        // partition.
        if (isArmAction) {
            mensagem = partitionId == ID_BUTTOM_ARM_DISARM_COMPLETE
                           ? "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO"
                           : "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO";
        } else {
            mensagem = partitionId == ID_BUTTOM_ARM_DISARM_COMPLETE
                           ? "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO"
                           : "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO";
        }

        new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                              getString(mensagem)).mostrarDialog();
    }
}
