/*
 * Validates and stores the Ethernet settings of the connected panel, and turns them into the tag
 * map that is written to it. Validation reads the text fields of the ConfigEthernetPane and marks
 * each one through ComponentesFactory, so the two constructors decide whether salvar validates or
 * instead takes the record id from the current connection's client. enviar validates, builds the
 * map with getEthernetTabData, which adds model-dependent options through extractGeneralData,
 * writes it through the connection's panel model and then stores the entity. salvarEnviar stores
 * first and sends only if that worked. carregarConfig reads the stored settings for the current
 * client.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.central.ConfigEthernetPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoValidacao;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.TextField;

public class EthernetController
{
    /**
     * Null when built with the no-argument constructor; salvar checks it to choose between
     * validating and filling in the id.
     */
    private final ConfigEthernetPane view;
    
    public EthernetController()
    {
        this.view = null;
    }
    
    public EthernetController(ConfigEthernetPane view)
    {
        this.view = view;
    }
    
    /**
     * With a view, an entity that fails validar returns false before any write; without one, the
     * entity's id is overwritten with the current client's id, so the update targets that client's
     * record. Returns true only if the update throws nothing; exceptions are logged and give
     * false.
     */
    public boolean salvar(Ethernet entity)
    {
        boolean result = false;
        if (this.view != null)
        {
            if (!validar(entity)) return false;
        }
        else
        {
            entity.setId(GlobalObjects.getConexao().getCliente().getId());
        }
        
        try
        {   
            Ethernet config = entity;
            ServiceLocator.getEthernetService().update(config);
            result = true;
        }
        catch (Exception ex)
        {
            Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }
    
    /**
     * The LinkedHashMap keeps tags in insertion order. The keep-alive interval is always present,
     * while IP, mask and gateway are added only when filled in, so blank fields produce no tag.
     */
    public Map<TagsEscrita, Object> getEthernetTabData(Ethernet entity)
    {
        Validator validator = new DataValidator();
        Map<TagsEscrita, Object> data = new LinkedHashMap<>();
        
        data.put(TagsEscrita.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, entity.getIntervaloTesteLink());
        
        //Adiciona os campos de rede caso sejam preenchidos manualmente
        if (!validator.isNullOrEmpty(entity.getIp())) 
            data.put(TagsEscrita.CONFIG_ETHERNET_IP, entity.getIp());
        
        if (!validator.isNullOrEmpty(entity.getMascara())) 
            data.put(TagsEscrita.CONFIG_ETHERNET_MASCARA, entity.getMascara());
        
        if (!validator.isNullOrEmpty(entity.getGateway())) 
            data.put(TagsEscrita.CONFIG_ETHERNET_GATEWAY, entity.getGateway());

        String dnsServer1 = entity.getServidorDns1();
        String dnsServer2 = entity.getServidorDns2();

        // The DNS tag is added only if at least one server is filled in, and each key only for a
        // filled server; for example, with only the second server set the map holds just
        // DNS_SERVER_2.
        if (!validator.isNullOrEmpty(dnsServer1) || !validator.isNullOrEmpty(dnsServer2))
        {
            // Anonymous HashMap subclass whose initializer block reads the effectively final
            // locals above.
            Map<String, String> dnsMap = new HashMap<String, String>() {{
                if (!validator.isNullOrEmpty(dnsServer1)) put("DNS_SERVER_1", dnsServer1);
                if (!validator.isNullOrEmpty(dnsServer2)) put("DNS_SERVER_2", dnsServer2);
            }};

            data.put(TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS, dnsMap);
        }
        
        // Always present, holding at least ENABLE_DHCP.
        data.put(TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET, extractGeneralData(entity, validator));

        return data;
    }

    /**
     * Starts with ENABLE_DHCP; a model outside the four groups tested below gets only that key.
     */
    private Map<String, Object> extractGeneralData(Ethernet entity, Validator validator)
    {
        Map<String, Object> generalDataMap = new HashMap<String, Object>() {{
            put("ENABLE_DHCP", entity.isDhcpAtivo());
        }};

        if (!(CentralHelper.is4010Version5_0() 
        || CentralHelper.is1000SmartOr2018ESmart() 
        || CentralHelper.is8000orProOrLite()
        || CentralHelper.is9000()))
        {
            return generalDataMap;
        }
        
        // The 9000 gets keep-alive and DNS-over-DHCP here, because the 8000/9000 branch below does
        // not add them.
        if (CentralHelper.is9000()) {
            generalDataMap.put("ENABLE_KEEP_ALIVE", entity.isMonitoramentoLinkKeepAliveEthernet());
            generalDataMap.put("ENABLE_DNS_DHCP", entity.isDhcpAtivoDns());
        }
        
        // 8000 family and 9000
        if (!(CentralHelper.is4010Version5_0() || CentralHelper.is1000SmartOr2018ESmart())) {
            
            // && binds tighter than ||, so each model is compared with its own minimum version;
            // for example, an 8000 Lite at version 130 qualifies (130 >= 128), but an 8000 at 130
            // does not (130 < 220).
            if (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 220
                || CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 128
                || CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 132) 
            {
                generalDataMap.put("ENABLE_KEEP_ALIVE_GPRS_EVENT", entity.isKeepAliveGprsEvent());
                generalDataMap.put("ENABLE_KEEP_ALIVE_ETHERNET_EVENT", entity.isKeepAliveEthernetEvent());
            }

            // Master-password programming is sent only for Lite and Pro from version 202.
            if ((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() >= 202) {
                generalDataMap.put("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", entity.isEnableProgrammingWithMasterPass());
            }
            // 8000 Lite sends no Wi-Fi data
            if (CentralHelper.is8000Lite()) return generalDataMap;
            else if ( !CentralHelper.is9000())
            {
                // Only the 8000 and the Pro reach here, since the Lite has returned and the 9000
                // is excluded; a blank enable flag is sent as "0".
                generalDataMap.put("WIFI_DATA_ENABLE_WIFI", validator.isNullOrEmpty(entity.getWifiAtivo()) ? "0" : entity.getWifiAtivo());
            }
            // SSID and password go to the 8000, the Pro and the 9000, with a blank value sent as
            // an empty string.
            generalDataMap.put("WIFI_DATA_SSID", validator.isNullOrEmpty(entity.getWifiSsid()) ? "" : entity.getWifiSsid());
            generalDataMap.put("WIFI_DATA_PASSWORD", validator.isNullOrEmpty(entity.getWifiSenha()) ? "" : entity.getWifiSenha());
        }
        else
        {
            // Reached by the 4010 version 5.0 and by the 1000 Smart / 2018E Smart.
            generalDataMap.put("ENABLE_KEEP_ALIVE", entity.isMonitoramentoLinkKeepAliveEthernet());
            generalDataMap.put("ENABLE_DNS_DHCP", entity.isDhcpAtivoDns());
            
            // Only for 1000 Smart / 2018E Smart with panel version 390 or higher
            boolean enableProgrammingWithMasterPass = false;
            // Below version 390 the master-password key is left out of the map entirely.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                if (CentralHelper.getPanelVersion() >= 390) {
                    enableProgrammingWithMasterPass = entity.isEnableProgrammingWithMasterPass();
                    generalDataMap.put("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", enableProgrammingWithMasterPass);
                }
            }
        }
        
        return generalDataMap;
    }

    /**
     * A false result from validar means nothing is written to the panel. Because &= does not
     * short-circuit, salvar runs even when the panel write returns false. Only an exception whose
     * message contains the invalid-IP text is rethrown to the caller; any other is logged and
     * gives false.
     */
    public boolean enviar(Ethernet entity) throws Exception
    {
        if (!validar(entity)) return false;

        Map<TagsEscrita, Object> data = getEthernetTabData(entity);
        boolean result;
        try
        {
            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuEthernet(data);
            result &= salvar(entity);
        }
        catch (Exception ex)
        {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            if (ex.getMessage() != null && !ex.getMessage().isEmpty() && 
                    ex.getMessage().contains("O IP informado é inválido!"))
            {
                throw ex;    
            }
            
            result = false;
        }
        
        return result;
    }
    
    /**
     * && skips enviar when the local save fails; enviar then validates and saves the entity a
     * second time.
     */
    public boolean salvarEnviar(Ethernet entity) throws Exception
    {
        boolean result = salvar(entity);
        result = result && enviar(entity);
        return result;
    }
    
    /**
     * The five address checks use &=, so every field is checked and marked as error or cleared
     * even after an earlier failure. The keep-alive range and the Wi-Fi lengths are checked after
     * them.
     */
    private boolean validar(Ethernet entity)
    {
        boolean bResult = true;
        
        bResult &= validateIpDataInEthernetFields(entity.getIp(), view.getTxtIp());
        bResult &= validateIpDataInEthernetFields(entity.getMascara(), view.getTxtMascara());
        bResult &= validateIpDataInEthernetFields(entity.getGateway(), view.getTxtGateway());
        bResult &= validateIpDataInEthernetFields(entity.getServidorDns1(), view.getTxtDns1());
        bResult &= validateIpDataInEthernetFields(entity.getServidorDns2(), view.getTxtDns2());
        
        TipoValidacao validation = TipoValidacao.DEFAULT;
        String tooltipMessage = "";
        int linkTestInterval = entity.getIntervaloTesteLink();
        String tooltipErrorMensagem = StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK");
        // Default range is 1 to 255; it becomes 1 to 20 on the 4010 version 5.0, 1 to 25 on the
        // 1000 Smart / 2018E Smart, and 0 to 255 on the 1016 NET. For example, 30 is rejected on
        // the first two and accepted elsewhere.
        int maxLinkTestInterval = 255;
        int minLinkTestInterval = 1;

        // Only for 4010 Version 5.0
        if (CentralHelper.is4010Version5_0())
        {
            maxLinkTestInterval = 20;
            tooltipErrorMensagem = StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK_4010_5_0_0");
        }
        else
        {
            Long id = GlobalObjects.getConexao().getCliente().getCentral().getId();
            
            // 1000 Smart and 2018E Smart
            if (id == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId() ||
                id == GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
            {
                maxLinkTestInterval = 25;
                tooltipErrorMensagem = StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK_2018_E_SMART");
            }
            else if (id == GlobalObjects.IdModeloCentral.AMT1016NET.getId())
            {
                minLinkTestInterval = 0;
            }
        }
        
        if (linkTestInterval < minLinkTestInterval || linkTestInterval > maxLinkTestInterval)
        {
            validation = TipoValidacao.ERRO;
            tooltipMessage = tooltipErrorMensagem;
            bResult = false;
            ComponentesFactory.configurarValidacao(view.getTxtTempoKeepAlive(), validation, tooltipMessage);
        }
        else
        {
            ComponentesFactory.configurarValidacao(view.getTxtTempoKeepAlive(), TipoValidacao.DEFAULT, "");
        }

        // Wi-Fi fields are checked only when the enable flag is not "0". In that case the flag,
        // SSID and password are dereferenced directly, so none of them may be null. The SSID may
        // have at most 32 characters and the password at most 65.
        if (!entity.getWifiAtivo().equals("0"))
        {
            String ssid = entity.getWifiSsid();
            tooltipErrorMensagem = StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ERROR_SSID_SIZE"); 
            if (ssid.length() > 32)
            {
                validation = TipoValidacao.ERRO;
                tooltipMessage = tooltipErrorMensagem;
                bResult = false;
                ComponentesFactory.configurarValidacao(view.getTxtWifiSsid(), validation, tooltipMessage);
            }
            else
            {
                ComponentesFactory.configurarValidacao(view.getTxtWifiSsid(), TipoValidacao.DEFAULT, "");
            }
            String wifiPassword = entity.getWifiSenha();
            if (wifiPassword.length() > 65)
            {
                String stringFormat = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_STRING_FORMAT_INVALID_PASSWORD_SIZE") + " ";
                // The format string loaded above receives the limit 65 to build the tooltip.
                tooltipErrorMensagem = String.format(stringFormat, 65);
                validation = TipoValidacao.ERRO;
                tooltipMessage = tooltipErrorMensagem;
                bResult = false;
                ComponentesFactory.configurarValidacao(view.getTxtWifiSenha(), validation, tooltipMessage);
            }
            else
            {
                ComponentesFactory.configurarValidacao(view.getTxtWifiSenha(), TipoValidacao.DEFAULT, "");
            }
        }
        
        return bResult;
    }

    /**
     * Marks the field as error or default with an empty tooltip and returns the same verdict.
     */
    private boolean validateIpDataInEthernetFields(String ipValue, TextField ethernetTextField)
    {
        boolean isValidIp = isValid(ipValue);
        ComponentesFactory.configurarValidacao(ethernetTextField,
                isValidIp ? TipoValidacao.DEFAULT : TipoValidacao.ERRO,
                "");
        return isValidIp;
    }

    private boolean isValid(String fieldToCompare)
    {
        return fieldToCompare == null || fieldToCompare.isEmpty() ||
               fieldToCompare.matches("(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}" +
               "(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))");
    }
    
    /**
     * Returns null when the read throws; the exception is logged.
     */
    public Ethernet carregarConfig()
    {
        Ethernet result = null;
        
        try
        {   
            result = ServiceLocator.getEthernetService().readByID(GlobalObjects.getConexao().getCliente().getId());
        }
        catch (Exception ex)
        {
            Logger.getLogger(MonitoramentoIpController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

}
