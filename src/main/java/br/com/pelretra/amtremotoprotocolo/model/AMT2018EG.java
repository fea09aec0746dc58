/*
 * Another panel model on the same base class. It differs in its identity values and in how the
 * message tabs are saved: fire-tab messages go through two saveMessages calls, and the general
 * tab's name and keyboard text go to inherited savers.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.List;
import java.util.Map;

public class AMT2018EG extends ModeloCentral {

    public AMT2018EG(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        id = 2L;
        modelo = 30;
        nomeModelo = "AMT 2018 E/EG";
        this.protocoloConexao = protocoloConexao;
        this.isReceptorIP = isReceptorIP;
        this.versaoFirmware = versao;
    }
    
    
    /**
     * All messages but the last are saved from 0x1310. After a 100 ms pause, the last one goes
     * alone to 0x1400 with a 14-character limit. An empty list makes subList throw.
     */
    @Override
    public boolean saveMessagesFireTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;

        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO)) {
            List<BaseMessage> messagesList = (List) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO);
            response = saveMessages(messagesList.subList(0, messagesList.size() -1), 0x1310);

            Thread.sleep(100);

            // A ULTIMA MENSAGEM ACEITA NO MAXIMO 14 CARACTERES
            if(messagesList.get(messagesList.size() - 1).getDescription().length() > 14){
                // Truncation changes the caller's message object itself, so the list keeps the
                // shortened text after this call.
                messagesList.get(messagesList.size() - 1).setDescription(messagesList.get(messagesList.size() - 1).getDescription().substring(0, 14));
            }
            response &= saveMessages(messagesList.subList(messagesList.size() - 1, messagesList.size()), 0x1400, 14);
        }

        return response;
    }

    @Override
    public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        // Each save runs only when its key is present, and an absent key leaves the result true.
        boolean response = true;

        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) {
            response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
        }
            
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO)) {
            response &= saveKeyboardMessage((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO));
        }            
        
        return response;
    }
    

}
