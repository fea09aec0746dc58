/*
 * Builds the siren card for the online screen, showing whether the siren is triggered and offering
 * a deactivate button. Only the first list element is read, so the list must hold at least one
 * entry. The button is enabled only when that siren is triggered. Pressing it checks the
 * connection, runs controller.deactivateSiren() on a background thread, shows a success or error
 * dialog from the reply, then has the view request status again.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.SirenesOnline;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;

public class SirenOnlineCard extends BorderPane{
    
    /**
     * Kept for the button handler, which calls deactivateSiren and reaches the view.
     */
    private final OnlineController controller;
    
    public SirenOnlineCard(OnlineController controller, List<SirenesOnline> entity) {
        this.controller = controller;
        this.setPadding(new Insets(10, 5, 10, 10));
       
        String nameDescription = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE");
        Label lblDescription = ComponentesFactory.criarCampoLabel(nameDescription, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        ComponentesFactory.TipoFonte statusFontStyle = ComponentesFactory.TipoFonte.FONTE_TEXTOS;
        // Defaults describe an idle siren; the block below overrides them when the first siren is
        // triggered.
        String status = StringsSistema.getString("AMT_REMOTO_ONLINE_PGM_STATUS_DESACIONADA");
        ComponentesFactory.Estilo buttonStyle = ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA;
        ComponentesFactory.Estilo lblStatusStyle = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO;
        // The button always shows the deactivate text; only its style and enabled state follow the
        // siren state.
        String infoButton = StringsSistema.getString("AMT_REMOTO_ONLINE_PGMS_DESACIONAR");
        
        if(entity.get(0).isDisparada())
        {
            statusFontStyle = ComponentesFactory.TipoFonte.FONTE_SECUNDARIA;
            status = StringsSistema.getString("AMT_REMOTO_ONLINE_PGM_STATUS_ACIONADA");
            buttonStyle = ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA;
            lblStatusStyle = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO;
        }

        Label lblStatus = ComponentesFactory.criarCampoLabel(status, statusFontStyle);
        
        ComponentesFactory.atualizarStatusSetorOnline(lblStatus,lblStatusStyle);
        
        Button btnAction = ComponentesFactory.criarBotaoAcaoParticao(infoButton,buttonStyle);
        
        // Enabled below only for a triggered siren, so deactivation is offered only while it
        // sounds.
        btnAction.setDisable(true);
        
        if(entity.get(0).isDisparada())
        {
            btnAction.setDisable(false);
        }
        
        btnAction.setOnAction(event -> acaoBotao());
   
        lblDescription.setMinWidth(100);
        lblStatus.setMinWidth(100);
        btnAction.setMinWidth(100);
        
        if(entity.get(0).isDisparada())
        {
            this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SETOR_DISPARADO.getClasse()); 
        }
        else
        {
            this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        }
        
        setLeft(lblDescription);
        setCenter(lblStatus);
        setRight(btnAction);
        setAlignment(lblDescription,Pos.CENTER_LEFT);
        setAlignment(lblStatus,Pos.CENTER_RIGHT);
        setAlignment(btnAction,Pos.CENTER_RIGHT);  
        setMaxWidth(330);
    }

    private void acaoBotao() {
        
        // Without a connection the user is alerted and no task is started.
        if(!CentralHelper.isConnected()){
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }
        
        // The controller call runs off the JavaFX thread, while the succeeded and failed handlers
        // run back on it, so they can open dialogs and touch the view.
        Task<String> task = new Task<String>(){
            @Override
            protected String call() {
                return controller.deactivateSiren();
            }
        };

        task.setOnSucceeded(event -> {
            String resposta = task.getValue();
                            
            // A reply containing "sucesso" anywhere counts as success.
            if(resposta.contains("sucesso"))
            {
                String mensagem = "AMT_REMOTO_ONLINE_SIREN_DEACTIVATED_COMPLETE";

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(mensagem)).mostrarDialog();
            }
            else
            {
                // The error response is a JSON object whose "erro" entry is a message key. Any
                // other response, such as the empty one the controller returns when the call
                // throws or the plain "erro" of ModeloCentral, shows the connection alert.
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> onlineMap = resposta.startsWith("{") ? gson.fromJson(resposta, type) : null;
                // If the parsed map has no "erro" entry, mensagemErro is null and goes to
                // StringsSistema.getString as is.
                String mensagemErro = onlineMap != null ? (String) onlineMap.get("erro") : "AMT_REMOTO_ALERTA_CONEXAO_CENTRAL";
                            System.out.println("erro: " + resposta);

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(mensagemErro)).mostrarDialog();
            }    
            
            // Status is requested again after success and error replies alike, and the failed
            // handler does the same, so every finished task ends in a refresh.
            controller.getView().requestStatus();
            
        });
        
        // An exception from the call shows no dialog; it only triggers the status refresh.
        task.setOnFailed(event -> 
        {   
            controller.getView().requestStatus();
            
        });

        // Each press starts a new thread running its own task.
        new Thread(task).start();
    }    
}
