/*
 * Controller for the Wi-Fi settings of the Ethernet configuration view: it validates the view's
 * addresses, saves them to the local database, sends them to the connected panel depending on
 * model and firmware version, scans for networks and sends a chosen SSID. salvarEnviar runs salvar
 * and then enviar, and enviar itself calls salvar again on panels other than the 8000 Lite.
 * iniciaBuscaWifi fills listaWifi, which retornaListaWifi hands out, so the list is null until a
 * scan succeeds.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.central.ConfigEthernetPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WifiController {

    /**
     * Objeto que compõe a VIEW deste controller.
     */
    private final ConfigEthernetPane view;

    /**
     * Networks from the last successful scan; unchanged when a scan finds nothing or fails.
     */
    private List<Wifi> listaWifi;

    /**
     * Construtor DEFAULT.
     *
     * @param view Janela a ser controlada/manipulada por este controller.
     */
    public WifiController(ConfigEthernetPane view) {
        this.view = view;
    }

    /**
     * Valida os campos e salva as configurações Wi-Fi no banco local.
     */
    public boolean salvar() {
        // Validation runs outside the try, so only errors from the update itself are logged and
        // turned into false.
        boolean result = false;

        if (validar()) {
            try {
                Wifi wifi = view.getEntityWifi();
                ServiceLocator.getWifiService().update(wifi);
                result = true;
            } catch (Exception ex) {
                Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;
    }

    private boolean validar() {
        boolean bResult = true;

        // All five fields are checked without stopping at the first failure, so every invalid
        // field is marked as error and the valid ones are reset to default.
        if (!isValid(view.getEntityWifi().getIp())) {
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtWiFiIp(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtWiFiIp(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        if (!isValid(view.getEntityWifi().getMascara())) {
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtWiFiMask(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtWiFiMask(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        if (!isValid(view.getEntityWifi().getGateway())) {
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtWiFiGateway(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtWiFiGateway(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        if (!isValid(view.getEntityWifi().getServidorDns1())) {
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtWiFiDns1(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtWiFiDns1(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        if (!isValid(view.getEntityWifi().getServidorDns2())) {
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtWiFiDns2(), ComponentesFactory.TipoValidacao.ERRO, "");
        } else {
            ComponentesFactory.configurarValidacao(view.getTxtWiFiDns2(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return bResult;
    }

    private boolean isValid(String fieldToCompare) {
        return fieldToCompare.matches("(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))");
    }

    /**
     * Envia dados de rede Wi-Fi para a central.
     * @param wifiEntity dados Wi-Fi a enviar
     */
    public boolean enviar(Wifi wifiEntity) {
        boolean result;

        //AMT 8000 LITE
        if (CentralHelper.is8000Lite()) {
            // The 8000 Lite path reports success without saving or sending anything.
            result = true;
        } else {

            //Salva dados localmente.
            result = salvar();
            if (!result) {
                return false;
            }
            Map<Tag.TagsEscrita, Object> data = new HashMap();
            //Monta os dados a enviar para a central.
            if (!CentralHelper.is8000() || CentralHelper.getPanelVersion() >= 182) {
                data.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP, wifiEntity.getIp());
                data.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA, wifiEntity.getMascara());
                data.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY, wifiEntity.getGateway());
                // The two DNS servers travel as one nested map under a single tag, built here with
                // an instance initializer.
                data.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, new HashMap<String, String>() {
                    {
                        put("WIFI_DNS1_SERVER", wifiEntity.getServidorDns1());
                        put("WIFI_DNS2_SERVER", wifiEntity.getServidorDns2());
                    }
                });
            }
            try {
                int panelVersion = CentralHelper.getPanelVersion();
                //CENTRAIS COM SUPORTE A ENVIO WIFI
                if ((CentralHelper.is8000() && (panelVersion >= 182)) || (CentralHelper.is8000Pro())) {
                    result = ((AMT8000) GlobalObjects.getConexao().getModeloCentral()).salvarAbaWifi(data);
                }
            } catch (Exception ex) {
                result = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    /**
     * Salva dados de rede WI-FI no banco local e na central, se for o caso.
     */
    public boolean salvarEnviar() {
        boolean result;
        result = salvar();
        if (!result) {
            return false;
        }
        return enviar(view.getEntityWifi());
    }

    /**
     * Carrega do banco as configurações Wi-Fi
     */
    public Wifi carregarWifi() {
        Wifi result = null;
        try {
            // Reads the record whose id is the connected client's id; any error yields null.
            result = ServiceLocator.getWifiService().readByID(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception ex) {
            Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Metodo que inicia a busca por redes e guarda a lista encontrada.
     * @return false se nenhuma rede foi encontrada ou houve erro
     */
    public Boolean iniciaBuscaWifi() {
        boolean retorno = true;
        try {
            if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
                AMT8000 painel = (AMT8000) GlobalObjects.getConexao().getModeloCentral();
                // Passes 2 to WifiScan when the connection is through an IP receiver, otherwise 0.
                int increment = GlobalObjects.getConexao().getFormaConexao() == Conexao.TipoConexao.RECEPTOR_IP ? 2 : 0;
                String scanned = painel.WifiScan(increment);
                String[] splitSsid = scanned.split(";");
                // The first token is compared with the panel's not-found and error replies, and an
                // empty reply also counts as no result; splitting an empty string still yields one
                // element, so index 0 is always present.
                if (!Objects.equals(splitSsid[0], "NOT_FOULD") && !Objects.equals(splitSsid[0], "ERROR") && !scanned.isEmpty()) {
                    listaWifi = new ArrayList<>();
                    for (String s : splitSsid) {
                        // Empty tokens, such as the one after a trailing separator, are skipped,
                        // so "RedeA;RedeB;" gives two networks.
                        if (!s.isEmpty()) {
                            listaWifi.add(new Wifi(s));
                        }
                    }
                } else {
                    retorno = false;
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            retorno = false;
        }
        return retorno;
    }   
    
    /**
     * Metodo que retorna a lista resultante do metodo iniciaBuscaWifi().
     */
    public List<Wifi>  retornaListaWifi(){
       // Returns the stored list itself, null if no scan has succeeded yet.
       return listaWifi;
    }    
    
    /**
     * Método que envia o SSID selecionado para a central.
     */
    public Boolean enviarSsidWifi(Wifi wifi) {
        boolean resultado = true;
        // Holds a single entry, the SSID, under the Wi-Fi SSID tag.
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SSID, wifi.getWifiSsid());
        try {
            // Panels other than the 8000 and 8000 Pro send nothing and the method returns true.
            if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
                AMT8000 amt = (AMT8000) GlobalObjects.getConexao().getModeloCentral();
                resultado = amt.enviarDadosWifiSsid(dados);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }    
}
