/*
 * Shows one partition as a fixed-width card with its name, its status and a single button that
 * arms it when it is disarmed and disarms it when it is armed. A click first checks the
 * connection, then pauses the delegate's periodic status requests and shows a wait dialog. It runs
 * controller.ativarCentral on a background Task. When the task finishes, its handlers close the
 * dialog, show a success or error notification built from the response string, and restart the
 * status schedule. The card reads its entity at construction and on each click but never changes
 * it.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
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
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;

public class ParticaoOnlineCard extends BorderPane {
    /**
     * Responses are tested with contains, so any response text holding this word counts as
     * success, both for the view refresh and for the feedback message.
     */
    public static final String SUCESSO = "sucesso";
    /**
     * The four keys below are message keys resolved through StringsSistema.getString;
     * showArmDisarmActionFeedback picks one by action direction and by whether the id is 0.
     */
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO = "AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO";
    public static final String AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO = "AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO";

    final ComponentesFactory.TipoFonte fonteStatus = ComponentesFactory.TipoFonte.FONTE_TEXTOS;
    ComponentesFactory.Estilo style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
    public ParticaoOnlineCard(OnlineController controller, ParticaoOnline entity, RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        this.controller = controller;
        this.entity = entity;
        setMinWidth(500);
        setPrefWidth(500);
        setMaxWidth(500);
        setPadding(new Insets(10));
        HBox hBox = new HBox(10);
        // Name rules are applied in order, and later ones override earlier ones. A missing or
        // empty name gives the label text plus the id. Otherwise the id and name are joined with a
        // space, so id 2 named "Garagem" gives "2 Garagem". Id 0 replaces either form with the
        // full-partition label, and night mode replaces everything with the night-arm label.
        String nome = "";
        if (entity.getNome() == null || entity.getNome().isEmpty()) {
             nome = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO") + " " + entity.getId();
        } else {
             nome = entity.getId() + " " + entity.getNome();
        }
        if (entity.getId() == 0) {
            nome = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_NOME_PARTICAO_COMPLETO");
        }
        if (entity.isNightMode()) {
            nome = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_NOTURNO");
        }

        lblNome = ComponentesFactory.criarCampoLabel(nome, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        String status = "";
        if(entity.isAtivada()) {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_ATIVADA");
            style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
        } else {
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_STATUS_DESATIVADA");
            style = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        }
        lblStatus = ComponentesFactory.criarCampoLabel(status, fonteStatus);
        ComponentesFactory.atualizarStatusSetorOnline(lblStatus, style);
        // A disarmed night-mode partition gets the night-arm button in the stay style with two
        // extra true flags. Any other disarmed partition gets the plain arm button, and an armed
        // one gets the disarm button.
        if (!entity.isAtivada()) {
            if (entity.isNightMode()) {
                buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_NOTURNO"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA_STAY, true, true);
            } else {
                buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_ATIVAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA);
            }
        } else {
            buttonAcao = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA);
        }
        buttonAcao.setOnAction(e -> armDisarmPartitionAction(requestPanelStatusManagerDelegate));
        // The two labels keep minimum widths, and the spacer absorbs the rest of the 500 px width,
        // pushing the button to the right end of the row.
        lblNome.setMinWidth(160);
        lblStatus.setMinWidth(130);
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        hBox.getChildren().addAll(lblNome, lblStatus, spacer, buttonAcao);

        // The background depends only on isDisparada, independently of the armed status shown in
        // the label.
        ComponentesFactory.Estilo cardStyle = entity.isDisparada() ? ComponentesFactory.Estilo.FUNDO_CARD_SETOR_DISPARADO : ComponentesFactory.Estilo.FUNDO_CARD;
        getStyleClass().add(cardStyle.getClasse());
        BorderPane.setAlignment(hBox, Pos.CENTER_LEFT);
        hBox.setAlignment(Pos.CENTER_LEFT); // Centraliza verticalmente
        setLeft(hBox);
    }

    /******************************************************************/
    /* COMPONENTES */
    /******************************************************************/
    private final Label lblNome;
    private final Label lblStatus;
    private final Button buttonAcao;

    /******************************************************************/
    /* VARIÁVEIS DE ESTÁDO */
    /******************************************************************/
    private final OnlineController controller;
    private final ParticaoOnline entity;

    private void armDisarmPartitionAction(RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        // Returning here happens before the schedule is paused, so there is nothing to restart.
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }
        // Read at click time from the entity; because the entity is never updated here, repeated
        // clicks on the same card send the same direction.
        final boolean isArmAction = !entity.isAtivada();

        // pausa a atualização de status da tela na tentativa de arme/desarme
		requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();

		AguardeDialog waitDialog = new AguardeDialog();

		// call() runs on the new thread started below, so the controller request and the
		// success-triggered updateViewWithNewStatus happen off the JavaFX application thread,
		// before the handlers run.
		Task<String> task = new Task<String>() {
			@Override
			protected String call() throws Exception {
                String actionResponse = controller.ativarCentral(entity.getId(), isArmAction);
                // Se ação foi executada com sucesso, atualiza a view com novo status
                if (actionResponse.contains(SUCESSO)) {
                    requestPanelStatusManagerDelegate.updateViewWithNewStatus();
                }
                return actionResponse;
			}
        };

		// Task runs its succeeded and failed handlers on the JavaFX application thread, so closing
		// the dialog and showing notifications happen there.
		task.setOnSucceeded(event -> {
			waitDialog.fecharDialog();
            showArmDisarmActionFeedback(task.getValue(), isArmAction);
            // retorna o ciclo de atualização de status de partições, quando retorno da ação
			requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
		});
		// Runs when call() throws; only the dialog is closed and the schedule restarted, with no
		// notification shown.
		task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            // retorna o ciclo de atualização de status de partições, quando retorno da ação
			requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
		});

        // The dialog is shown before the thread starts so the handlers always have an open dialog
        // to close.
        waitDialog.mostrarDialog();
		new Thread(task).start();
	}

    private void showArmDisarmActionFeedback(String actionResponse, boolean isArmAction)  {
        // The error path parses the response as a JSON object and uses its "erro" entry as a
        // message key. For example, a response with "erro" set to KEY shows getString(KEY) as an
        // error notification.
        if (!actionResponse.contains(SUCESSO)) { // Se não retornar sucesso, a resposta traz a chave da mensagem de erro em "erro"
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {}.getType();
            Map<String, Object> onlineMap = gson.fromJson(actionResponse, type);
            String mensagemErro = (String)onlineMap.get("erro");
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(mensagemErro)).mostrarDialog();
            return;
        }
        String mensagem = "";
        // Id 0 selects the complete-panel messages and any other id the single-partition ones. For
        // example, arming id 3 shows the ATIVAR_PARTICAO text.
        if (isArmAction) {
            if (entity.getId() == 0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_COMPLETO;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_ATIVAR_PARTICAO;
            }
        } else {
            if (entity.getId() == 0) {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_COMPLETO;
            } else {
                mensagem = AMT_REMOTO_ONLINE_PARTICOES_DESATIVAR_PARTICAO;
            }
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(mensagem)).mostrarDialog();

    }

}
