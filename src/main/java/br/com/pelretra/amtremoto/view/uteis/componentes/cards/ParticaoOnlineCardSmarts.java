/*
 * Builds one row card with a partition's name, a colored status label and arm/disarm buttons, and
 * runs the arm or stay command when a button is clicked. The constructor reads the ParticaoOnline
 * flags once to choose the label text, the style and the button set. It shows the stay button only
 * when validateIfCanArmStay allows it. Each click checks the connection, pauses the delegate's
 * status polling and runs the controller call on a background Task behind a wait dialog. It then
 * closes the dialog, shows a success or error notification and restarts polling. The handlers read
 * the entity fields kept from construction, so feedback reflects the state the card was built
 * with.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

/**
 * Card da Seção Smarts que mostra o status online de uma partição
 * e os botões para ativá-la ou desativá-la.
 */
public class ParticaoOnlineCardSmarts extends BorderPane {

    /**
     * Each value equals its constant's name and is used as a message key: the feedback methods
     * pass it to StringsSistema.getString to get the success text.
     */
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO_STAY = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO_STAY";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO_STAY = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO_STAY";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO_STAY = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO_STAY";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO_STAY = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO_STAY";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO";

    /**
     * Matched with contains, so any response holding this substring counts as success, both in the
     * background tasks and in the feedback methods.
     */
    private final static String EXPECTED_SUCCESS_RESPONSE = "sucesso";
    private final Label lblNome;
    private final Label lblStatus;
    private final Button buttonAcao;
    private final int numberOfColumns;
    /**
     * The stay button: it is always created and wired, but it is added to the row only when
     * validateIfCanArmStay passes.
     */
    private Button buttonAcao1;
    private final OnlineController controller;
    private final ParticaoOnline entity;

    final ComponentesFactory.TipoFonte fonteStatus = ComponentesFactory.TipoFonte.FONTE_TEXTOS;


    public ParticaoOnlineCardSmarts(OnlineController controller, ParticaoOnline entity, Online onlineEntity, int numberOfColumns, RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {

        this.controller = controller;
        this.entity = entity;
        this.numberOfColumns = numberOfColumns;

        this.setMinWidth(500.0);
        this.setPrefWidth(550.0);
        this.setMaxWidth(600.0);
        this.setPadding(new Insets(10,10,10,10));

        HBox hBox = new HBox(10);

        String nome = getPartitionName(controller, entity);
        String status = "";

        // Partition 0 is the complete partition, so the name from getPartitionName is replaced by
        // the complete-partition label.
        if (entity.getId() == 0) {
            nome = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO_COMPLETO");
        }

        lblNome = ComponentesFactory.criarCampoLabel(nome, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // The status checks run in order, and a later match overwrites an earlier one: armed with
        // stay gives the stay text, armed alone gives the armed text, and neither flag gives the
        // disarmed text. Partition 0 with only stay set keeps the stay text. Any other partition
        // with only stay set matches none of the checks and keeps the empty string.
        if (entity.getId() == 0 && entity.isAtivadaStay() ) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA_STAY");
        }

        if (entity.isAtivada() && entity.isAtivadaStay()) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA_STAY");
        }

        if (entity.isAtivada() && !entity.isAtivadaStay()) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA");
        }

        if (!entity.isAtivada() && !entity.isAtivadaStay() ) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_DESATIVADA");
        }

        lblStatus = ComponentesFactory.criarCampoLabel(status, fonteStatus);

        // The style follows the same cases as the text: stay uses the annulled style, armed alone
        // the triggered style, and fully disarmed the open style.
        if (entity.getId() == 0 && entity.isAtivadaStay() ) {
            ComponentesFactory.atualizarStatusSetorOnline(lblStatus, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO);
        }

        if (entity.isAtivada() && entity.isAtivadaStay()) {
            ComponentesFactory.atualizarStatusSetorOnline(lblStatus, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO);
        }

        if (entity.isAtivada() && !entity.isAtivadaStay()) {
            ComponentesFactory.atualizarStatusSetorOnline(lblStatus, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO);
        }

        if (!entity.isAtivada() && !entity.isAtivadaStay()) {
            ComponentesFactory.atualizarStatusSetorOnline(lblStatus, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO);
        }

        // A fully disarmed partition gets the arm and arm-stay buttons. Otherwise both buttons
        // read disarm. The middle branch applies unless the panel is is4010Version5_7 or
        // is1000SmartOr2018ESmart, or is is9000 with stay set; those cases fall to the last
        // branch, whose second button uses the stay style.
        if (!entity.isAtivada() && !entity.isAtivadaStay()) {
            buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA);
            buttonAcao1 = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_STAY"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY, true , true);
        } else if (!CentralHelper.is4010Version5_7() && !CentralHelper.is1000SmartOr2018ESmart() && (!CentralHelper.is9000() || !entity.isAtivadaStay())) {
            buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA);
            buttonAcao1 = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_STAY"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA, true , true);
        } else {
            buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA);
            buttonAcao1 = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_STAY"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY, true , true);

            // On is9000, a numbered partition has its buttons disabled when the Online status is
            // not partitioned. They are re-enabled when the partition itself reports partitioned.
            // Partition 0 is left as created.
            if (CentralHelper.is9000()) {
                if (entity.getId() != 0 && onlineEntity.isParticionada() == false) {
                    buttonAcao.setDisable(true);
                    buttonAcao1.setDisable(true);
                } else if (entity.getId() != 0 && entity.isParticionada() == true) {
                    buttonAcao.setDisable(false);
                    buttonAcao1.setDisable(false);
                }
            }
        }

        // Both handlers receive the delegate so they can pause and resume status polling around
        // the command.
        buttonAcao.setOnAction(e -> defaultArmDisarmSmartPartition(requestPanelStatusManagerDelegate));
        buttonAcao1.setOnAction(e -> stayArmDisarmSmartPartition(requestPanelStatusManagerDelegate));

        lblNome.setMinWidth(160.0);
        lblStatus.setMinWidth(130.0);

        hBox.getChildren().addAll(lblNome, lblStatus, buttonAcao);

        // The stay button is appended after the other three controls only when stay is enabled and
        // the partition is fully disarmed.
        if(validateIfCanArmStay(entity, onlineEntity)) {
            hBox.getChildren().addAll(buttonAcao1);
        }

        // A triggered partition gets the triggered background whatever its armed state.
        ComponentesFactory.Estilo cardStyle = entity.isDisparada()
                ? ComponentesFactory.Estilo.FUNDO_CARD_SETOR_DISPARADO
                : ComponentesFactory.Estilo.FUNDO_CARD;
        this.getStyleClass().add(cardStyle.getClasse());

        BorderPane.setAlignment(hBox, Pos.CENTER_LEFT);

        hBox.setAlignment(Pos.CENTER_LEFT);

        this.setLeft(hBox);
    }

    /**
     * On is9000 the controller resolves the name by id. Otherwise a null or empty name yields the
     * localized partition word plus the id, so id 3 gives that word followed by " 3". A name
     * "Sala" on id 3 gives "3 Sala".
     */
    private String getPartitionName(OnlineController controller, ParticaoOnline entity) {
        if (CentralHelper.is9000()) {
            return controller.getPartitionName(entity.getId());
        }
        return ((null == entity.getNome() || entity.getNome().isEmpty()) ? StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO") + " " + entity.getId() : entity.getId() + " " + entity.getNome());
    }

    /**
     * Verifica se o botão de ativar o Stay deve ser exibido.
     * A verificação está utilizando o conhecimento das propriedades salvas na configuração da particao que vem de instancia da Online
       de status do Client.
     *
     * @return true - Se o botão deve ser exibido
     */
    private boolean validateIfCanArmStay(ParticaoOnline entity, Online onlineEntity) {

        // A null argument or a stay option disabled for this panel and partition returns false
        // before the armed-state test runs.
        if(!validateIfArmStayIsEnabled(entity, onlineEntity)) {
            return false;
        }

        // Exibe apenas se a partição não está ativada nem ativada em stay
        return !(entity.isAtivada() || entity.isAtivadaStay()) ? true : false;
    }

    /**
     * Verifica se o botão de ativar o Stay está habilitado nas configurações da partição e pode ser clicado/exibido
     *
     * @return true - Se o Stay está habilitado nas configurações da partição.
     */
    private boolean validateIfArmStayIsEnabled(ParticaoOnline entity, Online onlineEntity) {

        // A missing entity or Online status makes stay unavailable instead of failing later.
        if (null == entity || null == onlineEntity) {
            return false;
        }

        // On is9000 stay is always offered. Other panels that are not is1000SmartOr2018ESmart use
        // the partition's own flag, and the remaining panels read per-partition flags from the
        // Online status.
        if (CentralHelper.is9000()) {
            return true;
        }

        if (!CentralHelper.is1000SmartOr2018ESmart()) {
            return entity.isArmStayEnabled();
        }

        //Partição completa
        if (entity.getId() == 0) {
            if (onlineEntity.isStayTotalEnabled()) {
                return true;
            }
            return false;
        }
        
        //Partição A
        if (entity.getId() == 1) {
            if (onlineEntity.isStayPartAEnabled()) {
                return true;
            }
            return false;
        }
        
        //Partição B
        if (entity.getId() == 2) {
            if (onlineEntity.isStayPartBEnabled()) {
                return true;
            }
            return false;
        }
        // On these panels only ids 0, 1 and 2 have a stay flag, so any other id gets no stay
        // option.
        return false;
    }

    private void defaultArmDisarmSmartPartition(RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        // Without a connection only an alert is shown: polling is untouched and no task starts.
        if (CentralHelper.isConnected() == false) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        // Polling is stopped so periodic status requests do not run while the command is pending.
        // Both completion handlers restart it.
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();

        AguardeDialog waitDialog = new AguardeDialog();

        Task<String> task = new Task<String>() {
            @Override
            protected String call() throws Exception {

                // Runs off the FX thread and sends the partition id with its current stay flag. On
                // a success response the delegate refreshes the view before the task completes.
                String actionResponse = controller.ativarCentral(entity.getId(), entity.isAtivadaStay());
                if (actionResponse.contains(EXPECTED_SUCCESS_RESPONSE)) {
                    requestPanelStatusManagerDelegate.updateViewWithNewStatus();
                }

                return actionResponse;

            }
        };

        // Task completion handlers run on the FX thread, so the dialogs can be closed and shown
        // here.
        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            // Arm or disarm is decided from the state the card was built with: a partition
            // neither armed nor in stay means the click was an arm.
            showDefaultArmDisarmButtonActionFeedback(task.getValue(), !entity.isAtivada() && !entity.isAtivadaStay());
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();

        });

        // A thrown exception only closes the wait dialog and resumes polling; no notification is
        // shown.
        task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        // The wait dialog is shown before the task thread starts, and the task's handlers close
        // it.
        waitDialog.mostrarDialog();
        new Thread(task).start();
    }

    private void showDefaultArmDisarmButtonActionFeedback(String actionResponse, boolean isArmAction) {
        // Any response without the success substring is handled as a JSON error body.
        if (!actionResponse.contains(EXPECTED_SUCCESS_RESPONSE)) {
            showArmDisarmErrorFeedback(actionResponse);
            return;
        }

        String mensagem = "";
        // isArmAction and whether the id is 0 pick one of four keys. For example, arming partition
        // 0 gives the complete-arm message, and disarming partition 2 gives the partition-disarm
        // message.
        if (isArmAction) {
            if (entity.getId()==0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO;
            }
        } else {
            if (entity.getId()==0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO;
            }
        }

        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(mensagem)).mostrarDialog();

    }

    private void stayArmDisarmSmartPartition(RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        if (CentralHelper.isConnected() == false) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();

        AguardeDialog waitDialog = new AguardeDialog();

        Task<String> task = new Task<String>() {
            @Override
            protected String call() throws Exception {

                // The second argument is always true, whether the button reads arm stay or disarm
                // stay.
                String actionResponse = controller.ativarCentralStay(entity.getId(), true);
                if (actionResponse.contains(EXPECTED_SUCCESS_RESPONSE)) {
                    requestPanelStatusManagerDelegate.updateViewWithNewStatus();
                }

                return actionResponse;

            }
        };

        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            // Arm versus disarm is judged only from the armed flag at build time, so a partition
            // that was not armed counts as a stay arm.
            showStayArmDisarmButtonActionFeedback(task.getValue(), !entity.isAtivada());
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();

        });

        task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });

        waitDialog.mostrarDialog();
        new Thread(task).start();
    }

    private void showStayArmDisarmButtonActionFeedback(String actionResponse, boolean isArmAction) {
        if (!actionResponse.contains(EXPECTED_SUCCESS_RESPONSE)) {
            showArmDisarmErrorFeedback(actionResponse);
            return;
        }

        String mensagem = "";
        // Same four-way key choice as the default feedback, using the stay variants of the keys.
        if (isArmAction) {
            if (entity.getId()==0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO_STAY;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO_STAY;
            }
        } else {
            if (entity.getId()==0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO_STAY;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO_STAY;
            }
        }

        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(mensagem)).mostrarDialog();

    }

    /**
     * Parses the response as a JSON object and uses its "erro" value as the message key for the
     * localized error text.
     */
    private void showArmDisarmErrorFeedback(String actionResponse) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> onlineMap = gson.fromJson(actionResponse, type);
        String mensagemErro = (String)onlineMap.get("erro");

        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,  StringsSistema.getString(mensagemErro)).mostrarDialog();
    }


}
