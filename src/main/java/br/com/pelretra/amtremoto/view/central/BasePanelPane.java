/*
 * Gives the central's menu panes a shared way to report an operation's outcome in a notification
 * dialog with localized text.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;

import javafx.scene.layout.BorderPane;

/**
 * Classe utilizada como base para as 'Panes' dos menus da central
 */
public abstract class BasePanelPane extends BorderPane {

    /**
     * Only the key matching the flag is resolved through StringsSistema, so the other key is never
     * read and may be null.
     */
    protected void showSucessfullOrErrorNotificationMessage(boolean isSuccessMessage, String sucessfullMessageKey, String errorMessageKey) {
        if(isSuccessMessage) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString(sucessfullMessageKey)).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(errorMessageKey)).mostrarDialog();
        }
    }
}
