package br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.impl;

import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.Communicator4GWiFiUserMenuWrapper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.dto.general.Communicator4GUserData;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wrapper para o menu usuários do Comunicador 4G Wifi
 *
 */
public class Communicator4GWifiUserMenuWrapperImpl implements Communicator4GWiFiUserMenuWrapper {
    private static final String DEFAULT_REMOTE_ACCESS_PASSWORD = "878787";
    private static final String CLASS_NAME = Communicator4GWifiUserMenuWrapperImpl.class.getSimpleName();

    private final long customerId;

    /**
     * Every parsed entity takes this customer id as its own id.
     */
    public Communicator4GWifiUserMenuWrapperImpl(long customerId) {
        this.customerId = customerId;
    }

    /**
     * Converte o mapa de dados do painel em uma lista de objetos do tipo Senha
     *
     * @param panelData Mapa de dados proveniente do painel
     * @return Lista de objetos do tipo Senha
     */
    @Override
    public List<Senha> translatePanelData(Map<Tag.TagsLeitura, String> panelData) {
        // This never returns null. A missing tag, an empty string, JSON parsing to null or [], and
        // invalid JSON all return an immutable empty list, so callers must not add to that result.
        try {
            String userDataJson = panelData.get(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO);
            if (userDataJson == null || userDataJson.isEmpty()) {
                return Collections.emptyList();
            }

            // The anonymous TypeToken keeps the generic element type, so Gson builds Senha objects
            // rather than maps.
            List<Senha> userList = new GsonConverter<List<Senha>>().fromJson(userDataJson, new TypeToken<List<Senha>>() {
            }.getType());
            if (userList == null || userList.isEmpty()) {
                return Collections.emptyList();
            } else {
                // All users share the customer id, which replaces any id read from the JSON.
                userList.forEach(user -> user.setId(this.customerId));
                return userList;
            }
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(CLASS_NAME, "translatePanelData", "Failure to convert json");
            return Collections.emptyList();
        }
    }

    /**
     * Converte o mapa de dados do painel em um objeto de dados do usuário do Comunicador 4G Wifi
     *
     * @param panelData Mapa de dados proveniente do painel
     * @return Objeto de dados do usuário do Comunicador 4G Wifi
     */
    @Override
    public Communicator4GUserData translateComplementaryUserMenuData(Map<Tag.TagsLeitura, String> panelData) {
        // The fallbacks match translatePanelData. Instead of an empty list, the default is the
        // remote-access password constant with the flag false.
        try {
            String complementaryUserMenUData = panelData.get(Tag.TagsLeitura.CONFIG_GERAL_GERAL);
            if (complementaryUserMenUData == null || complementaryUserMenUData.isEmpty()) {
                return new Communicator4GUserData(DEFAULT_REMOTE_ACCESS_PASSWORD, false);
            }

            Communicator4GUserData communicator4GUserData = new GsonConverter<Communicator4GUserData>().fromJson(complementaryUserMenUData, Communicator4GUserData.class);
            if (communicator4GUserData != null) {
                return communicator4GUserData;
            } else {
                return new Communicator4GUserData(DEFAULT_REMOTE_ACCESS_PASSWORD, false);
            }
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(CLASS_NAME, "translatePanelData", "Failure to convert json");
            return new Communicator4GUserData(DEFAULT_REMOTE_ACCESS_PASSWORD, false);
        }
    }
}
