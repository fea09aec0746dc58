package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremotomodel.helpers.NetworkManager;
import br.com.pelretra.amtremotomodel.helpers.impl.IpHelper;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.buscarede.BuscaRede;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs a network search for panels and keeps only the results of the latest search.
 */
public class BuscaRedeController {

    /**
     * Attribute list of found panels.
     */
    private final List<BuscaRedePane.CentralLocalizada> centrais = new ArrayList<>();

    /**
     * Network manager object.
     */
    private final NetworkManager networkManager = new IpHelper();

    /**
     * Json converter.
     */
    private final JsonConverter<BuscaRedePane.CentralLocalizada[]> jsonConverter = new GsonConverter<>();

    /**
     * Finds panels on the network.
     * <p>
     *
     * @return
     */
    public boolean startSearch() {
        //Clear the list of local panels.
        centrais.clear();

        // Start a network search
        final BuscaRede searchItems = new BuscaRede(networkManager);

        //Start a thread for the search
        Thread thread = new Thread(searchItems);
        thread.start();
        // Blocks the caller, polling every millisecond until the search reports it has finished;
        // an interrupt is logged, the interrupt status is restored and the wait ends with false.
        while (!searchItems.isTerminou()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
                Logger.getLogger(BuscaRedeController.class.getName()).log(Level.SEVERE, null, ex);
                Thread.currentThread().interrupt();
                return false;
            }
        }

        List<BuscaRedePane.CentralLocalizada> itemsFound = convertJsonItemsFound(searchItems.getCentraisEncontradas(), jsonConverter);
        if (itemsFound.isEmpty() && !searchItems.getCentraisEncontradas().isEmpty()) {
            return false;
        }
        centrais.addAll(itemsFound);
        return true;
    }

    /**
     * @return list of panels.
     */
    public List<BuscaRedePane.CentralLocalizada> getCentrais() {
        // This is the live list, which each startSearch clears and refills.
        return centrais;
    }

    /**
     * Converter json to java object.
     *
     * @param jsonItemsFound
     * @param jsonConverter
     * @return
     */
    public List<BuscaRedePane.CentralLocalizada> convertJsonItemsFound(List<String> jsonItemsFound, final JsonConverter<BuscaRedePane.CentralLocalizada[]> jsonConverter) {
        try {
            String json;
            Object[] arrayObjects;
            arrayObjects = jsonItemsFound.toArray();
            // Arrays.toString joins the strings as "[a, b]", so each found item must already be
            // one JSON object; two items give "[{...}, {...}]", and none gives "[]".
            json = Arrays.toString(arrayObjects);

            BuscaRedePane.CentralLocalizada[] alarmPanelsArray;

            alarmPanelsArray = jsonConverter.fromJson(json, BuscaRedePane.CentralLocalizada[].class);
            return Arrays.asList(alarmPanelsArray);

        } catch (Exception e) {
            Logger.getLogger(BuscaRedeController.class.getName()).log(Level.SEVERE, null, e);
        }

        // Any conversion failure is logged and gives an empty list, so startSearch returns false
        // when items were found.
        return new ArrayList<>();
    }

}
