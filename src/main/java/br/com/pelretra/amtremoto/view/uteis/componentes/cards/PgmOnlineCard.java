/*
 * Shows one PGM's live state as a card row: its name on the left and, when enabled, a button that
 * toggles the output on the panel. The constructor picks the button text, button style and card
 * background from the entity's active flag and the isEnable argument. A click pauses the
 * delegate's status polling and runs the command on a background Task behind a wait dialog. On
 * success or failure the card closes the dialog, reports the result and restarts polling.
 * armDisarmPgm maps the click to the controller call each panel family needs.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;

import java.util.concurrent.TimeUnit;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

public class PgmOnlineCard extends BorderPane {

    private final OnlineController controller;
    private final PgmOline entity;

    /**
     * With isEnable false the button is styled and labelled as active but is never added, so the
     * card shows only the name.
     */
    public PgmOnlineCard(OnlineController controller, PgmOline entity , boolean isEnable , RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        //---------------------------------------------------
        // Inicializando atributos da classe
        //---------------------------------------------------
        this.controller = controller;
        this.entity = entity;

        setPadding(new Insets(10D));

        ComponentesFactory.Estilo estiloButton = ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA;
        String nome = getPgmName(controller, entity);
        String infoButton = StringsSistema.getString("AMT_REMOTO_ONLINE_PGMS_ACIONAR");

        // When isGprs1000Un holds, the raw entity name replaces the built one, and id 2 gets the
        // phone-line switch label instead of the activate text.
        boolean isGprs1000UN = CentralHelper.isGprs1000Un();
        if(isGprs1000UN) {
            nome = entity.getNome();
            if(entity.getId() == 2){
                infoButton = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_LINHA_TELEFONICA_COMUTAR");
            }
        }
        if(entity.isAtivado() || !isEnable){
            estiloButton = ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA;
            infoButton = StringsSistema.getString("AMT_REMOTO_ONLINE_PGMS_DESACIONAR");
        }

        Label lblDescription = ComponentesFactory.criarCampoLabel(nome, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        Button btnAction = ComponentesFactory.criarBotaoAcaoParticao(infoButton, estiloButton);
        // isAtivado is read when the button is clicked, not when the card is built, and is passed
        // on as armDisarmPgm's flag.
        btnAction.setOnAction( e -> acaoBotao(entity.isAtivado(), requestPanelStatusManagerDelegate ));

        lblDescription.setMinWidth(200D);
        btnAction.setMinWidth(100D);

        setAlignment(lblDescription, Pos.CENTER_LEFT);
        setAlignment(btnAction, Pos.CENTER_RIGHT);

        setLeft(lblDescription);
        if(isEnable) {
            setRight(btnAction);
        }

        // Active and enabled cards get the fired background with an empty inline style; all others
        // get the plain card background plus a 7-pixel transparent left border.
        if (entity.isAtivado() && isEnable) {
            getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SETOR_DISPARADO.getClasse());
            setStyle("");
        } else {
            getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
            setStyle("-fx-border-width: 0 0 0 7; -fx-border-color: transparent;");
        }
    }

    private String getPgmName(OnlineController controller, PgmOline entity) {
        if(CentralHelper.is9000()){
            return controller.getPgmName(entity.getId());
        }else {
            // With a non-empty name the text is the id, a space and the name; a null or empty name
            // gives the localized PGM text, a space and the id.
            return entity.getNome() != null && !entity.getNome().isEmpty() ? entity.getId() + " " + entity.getNome() : StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + " " + entity.getId();
        }
    }

    /**
     * Without a connection the method shows only an alert and returns before polling is stopped,
     * so polling keeps running.
     */
    private void acaoBotao(boolean isActived , RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        if(!CentralHelper.isConnected()) {
            NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
            notificacaoDialog.mostrarDialog();
            return;
        }
        // Polling is paused before the command and restarted in both the success and the failure
        // handlers, so every path past this point resumes it.
        requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> task  = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                boolean success = armDisarmPgm(isActived);
                if(success){
                    if (CentralHelper.is9000() || CentralHelper.is8000orProOrLite()) {
                        TimeUnit.SECONDS.sleep(1);
                    }
                    requestPanelStatusManagerDelegate.updateViewWithNewStatus();
                }
                return success;
            }
        };
        // JavaFX runs these handlers on the application thread. A false result still arrives here
        // as a succeeded task, and showArmDisarmPgmActionFeedback turns it into the error notice.
        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            showArmDisarmPgmActionFeedback(task.getValue());
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });
        task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO"));
            notificacaoDialog.mostrarDialog();
            requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
        });
        waitDialog.mostrarDialog();
        new Thread(task).start();
    }

    /**
     * A true armPgm sends 0 and a false one sends 1 to acionarDesacionarPGM. On a 9000 the id is
     * sent as is; otherwise it is reduced by one, so PGM 3 is sent as 2. When isGprs1000Un holds,
     * id 1 is sent as 1 and any other id calls commutePhoneLine with the opposite mapping: 1 for
     * true and 0 for false.
     */
    private boolean armDisarmPgm(boolean armPgm) {
        boolean pgmActionSuccess;
        if(CentralHelper.is9000()){
            pgmActionSuccess = controller.acionarDesacionarPGM(entity.getId(), armPgm ? 0 : 1);
        }else if(CentralHelper.isGprs1000Un()){
            if(entity.getId() == 1) {
                pgmActionSuccess = armPgm ? controller.acionarDesacionarPGM(1, 0) : controller.acionarDesacionarPGM(1, 1);
            }else{
                pgmActionSuccess = armPgm ? controller.commutePhoneLine(1) : controller.commutePhoneLine(0);
            }
        }else{
            pgmActionSuccess = controller.acionarDesacionarPGM(entity.getId() - 1, armPgm ? 0 : 1);
        }
        return pgmActionSuccess;
    }

    /**
     * The message follows entity.isAtivado() when the task ends, not the state at click time. Id 2
     * on isGprs1000Un panels gets the phone-line wording instead.
     */
    private void showArmDisarmPgmActionFeedback(boolean isSuccess) {
        if (!isSuccess) {
            NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO"));
            notificacaoDialog.mostrarDialog();
        } else {
            String mensagem = "AMT_REMOTO_ONLINE_PGM_ACIONADA_COMPLETO";
            if(CentralHelper.isGprs1000Un() && entity.getId() == 2) {
                mensagem = "AMT_REMOTO_ONLINE_LINHA_COMUTADA_SUCESSO";
            }
            if (entity.isAtivado()) {
                mensagem = "AMT_REMOTO_ONLINE_PGM_DESACIONADA_COMPLETO";
                if(CentralHelper.isGprs1000Un() && entity.getId() == 2) {
                    mensagem = "AMT_REMOTO_ONLINE_LINHA_COMUTADA_DESATIVADA_SUCESSO";
                }
            }
            NotificacaoDialog notificacaoDialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(mensagem));
            notificacaoDialog.mostrarDialog();
        }
    }
}
