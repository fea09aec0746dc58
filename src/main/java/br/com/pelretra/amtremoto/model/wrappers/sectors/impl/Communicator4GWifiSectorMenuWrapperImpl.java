package br.com.pelretra.amtremoto.model.wrappers.sectors.impl;

import br.com.pelretra.amtremoto.model.wrappers.sectors.SectorMenuWrapper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wrapper para o Menu Setores do Comunicador 4G Wifi
 *
 */
public class Communicator4GWifiSectorMenuWrapperImpl implements SectorMenuWrapper {
    private static final String CLASS_NAME = Communicator4GWifiSectorMenuWrapperImpl.class.getSimpleName();

    private final long customerId;

    public Communicator4GWifiSectorMenuWrapperImpl(long customerId) {
        this.customerId = customerId;
    }

    /**
     * Traduz os dados do painel para a entidade do modelo para o menu de setores do Comunicador 4G WiFi.
     *
     * @param panelData Mapa de dados do painel
     * @return Entidade do modelo de configuração de zonas
     */
    @Override
    public ConfigZona translatePanelData(Map<Tag.TagsLeitura, String> panelData) {
        // The entity is built before the try, so invalid JSON still returns it with the customer
        // id and any times already set.
        ConfigZona sectorMenuEntity = new ConfigZona();
        sectorMenuEntity.setId(this.customerId);
        try {
            // Each time is set only when its tag is present. Absent tags leave the ConfigZona
            // default.
            if (panelData.containsKey(Tag.TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)) {
                String smartSectorTimeValue = panelData.get(Tag.TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE);
                // Integer.parseInt throws NumberFormatException on a null, empty or non-numeric
                // value. That exception is not caught here and reaches the caller.
                sectorMenuEntity.setTempoZonaInteligente(Integer.parseInt(smartSectorTimeValue));
            }

            if (panelData.containsKey(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)) {
                String openDoorTimeValue = panelData.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA);
                sectorMenuEntity.setTempoPortaAberta(Integer.parseInt(openDoorTimeValue));
            }

            // The zones are parsed last, so a JSON failure here keeps both times set above.
            List<Zona> updateSectorList = extractSectorDataList(panelData);
            sectorMenuEntity.setZonaList(updateSectorList);
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister.getInstance().log(CLASS_NAME, "translatePanelData", "Failure to translate sector menu data", invalidJsonException);
            sectorMenuEntity.setZonaList(Collections.emptyList());
        }
        return sectorMenuEntity;
    }

    /**
     * Extrai a lista de dados dos setores do mapa de dados do painel.
     *
     * @param panelData Mapa de dados do painel
     * @return Lista de entidades do modelo de zonas
     * @throws InvalidJsonException Caso o JSON dos dados dos setores seja inválido
     */
    private List<Zona> extractSectorDataList(Map<Tag.TagsLeitura, String> panelData) throws InvalidJsonException {
        // This returns an empty list when the tag is missing, the value is empty, or the JSON
        // parses to null or []. Otherwise every Zona gets the customer id.
        String sectorMenuData = panelData.get(Tag.TagsLeitura.CONFIG_SETORES_COMMUNICATOR_4G_WIFI_ZONES_DATA);
        if (sectorMenuData == null || sectorMenuData.isEmpty()) {
            return Collections.emptyList();
        } else {
            Type type = new TypeToken<List<Zona>>() {
            }.getType();
            List<Zona> updateSectorList = new GsonConverter<List<Zona>>().fromJson(sectorMenuData, type);
            if (updateSectorList == null || updateSectorList.isEmpty()) {
                return Collections.emptyList();
            } else {
                updateSectorList.forEach(sectorEntity -> sectorEntity.setId(this.customerId));
                return updateSectorList;
            }
        }
    }
}
