/*
 * Validates the GPRS settings held in a ConfigGprsPane's entity, marks invalid text fields in that
 * view, stores the entity through ServiceLocator's GPRS service, and writes setting maps keyed by
 * Tag.TagsEscrita to the panel model of the global connection. Each public send path validates
 * first. It then builds an ordered map for one tab (general, advanced or SMS), or merges two tabs
 * for a full send, and passes it to the panel model's save method. The entity is stored locally
 * only after that write reports success, except in salvarEnviar, which stores before sending.
 * Which tags and how many option flags go into a map depend on panel-model checks from
 * CentralHelper and the connection's central id.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.central.ConfigGprsPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.Control;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

/**
 * Keeps no state except the view, so every method reads the entity and the connection afresh when
 * it is called.
 */
public class GprsController 
{

    /**
     * Supplies the GPRS entity and the text fields that validation marks as error or default.
     */
    private final ConfigGprsPane view;

    public GprsController(ConfigGprsPane view)
    {
        this.view = view;
    }

    /**
     * Returns true only when the service update completes without throwing; any exception is
     * logged and swallowed, so callers see false instead.
     */
    public boolean salvar()
    {
        boolean result = false;
        try
        {
            GPRS config = view.getEntity();
            ServiceLocator.getGPRSService().update(config);
            result = true;
        }
        catch (Exception ex)
        {
            Logger.getLogger(GprsController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return result;
    }
    
    /**
     * Passing no tab to validar runs the full check used for the CONFIG tab. The argument is what
     * gets validated, while the map sent to the panel is built from view.getEntity().
     */
    public boolean enviarAbaGeral(GPRS gprsUsuario)
    {
        
        if (!validar(gprsUsuario))
        {
            return false;
        }
        
        Map<Tag.TagsEscrita, Object> data = this.buildGprsGeneralSubViewDataMap();
        try
        {
            boolean success = GlobalObjects.getConexao().getModeloCentral().salvarAbaGeralMenuGprs(data);
            // Short-circuit order matters: the entity is stored locally only when the panel
            // accepted the write, so a rejected write leaves the stored copy as it was.
            return success && this.salvar();
        }
        catch (Exception ex)
        {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * A LinkedHashMap keeps insertion order, so tags reach the panel model's save method in the
     * order they are put here. Option flags travel as a map from bit index to boolean, and
     * chip-pair values as a map from index (0 = chip 1, 1 = chip 2) on models that take them that
     * way.
     */
    private Map<Tag.TagsEscrita, Object> buildGprsGeneralSubViewDataMap() 
    {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE, view.getEntity().getIntervaloTesteLink());

        // The reconnection time tag is left out entirely for Gprs1000Un and 9000 panels, not sent
        // as zero.
        if (!CentralHelper.isGprs1000Un() && !CentralHelper.is9000())
        {
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO, view.getEntity().getTempoReconexoes());
        }

        Map<Integer, Boolean> flagsGprs = new HashMap<>();
        // Compares the connected client's central id with two model ids and sends seven flags for
        // either. Indices 4 and 5 are fixed to true, and 6 carries the SMS-only mode.
        if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId())
                || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018E3G.getId()))
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isEnvioSmsHabilitado());
            flagsGprs.put(3, view.getEntity().isRecebimentoSmsHabilitado());
            flagsGprs.put(4, true);
            flagsGprs.put(5, true); //habilitar modulo
            flagsGprs.put(6, view.getEntity().isModoSomenteSmsHabilitado()); //modulo so SMS
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else if (CentralHelper.is1000SmartOr2018ESmart())
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isOnly2g());
            flagsGprs.put(3, view.getEntity().isHabilitarTelefoneLigacao());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else if (CentralHelper.is9000())
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isMonitoramentoLinkKeepAliveGprs());
            flagsGprs.put(3, view.getEntity().isOnly2g());
            flagsGprs.put(4, view.getEntity().isHabilitarTelefoneLigacao());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else
        {
            // Gprs1000Un and Communicator4G take only the two chip flags; every other model
            // falling through gets five flags, with index 4 fixed to true.
            if(CentralHelper.isGprs1000Un() || CentralHelper.isCommunicator4G())
            {
                flagsGprs.put(0, view.getEntity().isUtilizaChip1());
                flagsGprs.put(1, view.getEntity().isUtilizaChip2());
                dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
            }
            else
            {
                flagsGprs.put(0, view.getEntity().isUtilizaChip1());
                flagsGprs.put(1, view.getEntity().isUtilizaChip2());
                flagsGprs.put(2, view.getEntity().isEnvioSmsHabilitado());
                flagsGprs.put(3, view.getEntity().isRecebimentoSmsHabilitado());
                flagsGprs.put(4, true);
                dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
            }
        }

        // Models in this group send the keepalive-monitoring value under the Ethernet/GPRS tag.
        // Any other model except Gprs1000Un gets false, and Gprs1000Un gets no entry. For example,
        // a 4010 reporting panel version 490 sends false.
        if (((CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)
                || CentralHelper.is2018ESmart() || CentralHelper.is1000Smart()))
        {
            boolean configGeraisGprs = view.getEntity().isMonitoramentoLinkKeepAliveGprs();
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, configGeraisGprs);
        }
        else if(!CentralHelper.isGprs1000Un())
        {
            boolean configGeraisGprs = false;
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES_ETHERNET_GPRS, configGeraisGprs);
        }

        Map<Integer, String> login = new HashMap<>();
        Map<Integer, String> senha = new HashMap<>();
        Map<Integer, String> apn = new HashMap<>();
        Map<Integer, String> pin = new HashMap<>();
        Map<Integer, String> dns = new HashMap<>();

        // These models take login, password, APN, PIN and DNS as two-entry index maps. All other
        // models get one tag per chip and, in addition, the two DNS port tags.
        if (CentralHelper.is8000orProOrLite()
                || CentralHelper.is9000()
                || CentralHelper.isCommunicator4G())
        {
            login.put(0, view.getEntity().getLoginChip1());
            login.put(1, view.getEntity().getLoginChip2());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_LOGIN, login);

            senha.put(0, view.getEntity().getSenhaChip1());
            senha.put(1, view.getEntity().getSenhaChip2());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SENHA, senha);

            apn.put(0, view.getEntity().getApnChip1());
            apn.put(1, view.getEntity().getApnChip2());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_APN, apn);

            pin.put(0, view.getEntity().getPinChip1());
            pin.put(1, view.getEntity().getPinChip2());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN, pin);

            dns.put(0, view.getEntity().getServidorDnsPrimario());
            dns.put(1, view.getEntity().getServidorDnsSecundario());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS, dns);
        }
        else
        {
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_1, view.getEntity().getLoginChip1());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_LOGIN_2, view.getEntity().getLoginChip2());

            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SENHA_1, view.getEntity().getSenhaChip1());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SENHA_2, view.getEntity().getSenhaChip2());

            dados.put(Tag.TagsEscrita.CONFIG_GPRS_APN_1, view.getEntity().getApnChip1());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_APN_2, view.getEntity().getApnChip2());

            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_1, view.getEntity().getPinChip1());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN_2, view.getEntity().getPinChip2());

            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_PRIMARIO, view.getEntity().getServidorDnsPrimario());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS_SECUNDARIO, view.getEntity().getServidorDnsSecundario());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_PORTA_DNS_PRIMARIO, view.getEntity().getDnsPort1());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_PORTA_DNS_SECUNDARIO, view.getEntity().getDnsPort2());
            
            // Only Gprs1000Un adds the account, sent-account and event-reporting tags.
            if(CentralHelper.isGprs1000Un())
            {
                dados.put(Tag.TagsEscrita.CONFIG_GPRS_CONTA, view.getEntity().getAccount());
                dados.put(Tag.TagsEscrita.CONFIG_GPRS_CONTA_ENVIADA, view.getEntity().getSentAccount());
                dados.put(Tag.TagsEscrita.CONFIG_GPRS_REPORTAGEM_EVENTOS, view.getEntity().getReportEvents());   
            }
                
        }

        return dados;
    }

    /**
     * Validates for the AVANCADO tab. On non-Gprs1000Un panels validar returns true immediately
     * for any tab other than CONFIG, so these fields go out unchecked; Gprs1000Un panels still go
     * through validateGprs1000Data.
     */
    public boolean sendAdvancedSubView()
    {
        boolean resultado = validar(view.getEntity(), ConfigGprsPane.Abas.AVANCADO);
        if (resultado)
        {
            Map<Tag.TagsEscrita, Object> dados = this.buildGprsAdvancedSubViewDataMap();
            try
            {
                // The result of the panel write gates the local save, as in the general tab.
                resultado = GlobalObjects.getConexao().getModeloCentral().saveGprsAdvancedSubView(dados);
                resultado = resultado && this.salvar();
            }
            catch (Exception ex)
            {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Five fixed entries, the same for every panel model: PGM mode and time, remote password, and
     * the PABX pause flag and wait time.
     */
    private Map<Tag.TagsEscrita, Object> buildGprsAdvancedSubViewDataMap() 
    {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();

        dados.put(Tag.TagsEscrita.CONFIG_GPRS_PGM_OPERATION_MODE, view.getEntity().getPgmGprsMode());
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_PGM_TIME, view.getEntity().getPgmGprsTime());
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_PASSWORD, view.getEntity().getRemotePassword());
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_PABX_PAUSE, view.getEntity().isWaitPabxPause());
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_PABX_WAIT_TIME, view.getEntity().getPabxWaitTime());

        return dados;
    }

    /**
     * Runs only the chip text checks from validationGprsData. It skips the PIN length, DNS and
     * link-test checks that validar performs for the general tab.
     */
    public boolean enviarAbaConfigSms(GPRS gprsUsuario)
    {
        boolean resultado = this.validationGprsData(GlobalObjects.getConexao().getModeloCentral().getId());

        if (resultado)
        {
            Map<Tag.TagsEscrita, Object> dados = this.buildGprsSmsSubViewDataMap();
            try
            {
                resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaConfigSmsMenuGprs(dados);
                resultado = resultado && this.salvar();
            }
            catch (Exception ex)
            {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                resultado = false;
            }
        }
        return resultado;
    }

    /**
     * Repeats the option-flag layouts of the general builder, but selects the first branch with
     * is2118EG/is2018E3G. It also has no separate two-flag branch, so Gprs1000Un and
     * Communicator4G panels reaching the final branch get five flags here.
     */
    private Map<Tag.TagsEscrita, Object> buildGprsSmsSubViewDataMap() 
    {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        Map<Integer, Boolean> flagsGprs = new HashMap<>();

        if (CentralHelper.is2118EG() || CentralHelper.is2018E3G())
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isEnvioSmsHabilitado());
            flagsGprs.put(3, view.getEntity().isRecebimentoSmsHabilitado());
            flagsGprs.put(4, true);
            flagsGprs.put(5, true); //habilitar modulo
            flagsGprs.put(6, view.getEntity().isModoSomenteSmsHabilitado()); //modulo so SMS
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else if (CentralHelper.is1000SmartOr2018ESmart())
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isOnly2g());
            flagsGprs.put(3, view.getEntity().isHabilitarTelefoneLigacao());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else if (CentralHelper.is9000())
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isMonitoramentoLinkKeepAliveGprs());
            flagsGprs.put(3, view.getEntity().isOnly2g());
            flagsGprs.put(4, view.getEntity().isHabilitarTelefoneLigacao());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }
        else
        {
            flagsGprs.put(0, view.getEntity().isUtilizaChip1());
            flagsGprs.put(1, view.getEntity().isUtilizaChip2());
            flagsGprs.put(2, view.getEntity().isEnvioSmsHabilitado());
            flagsGprs.put(3, view.getEntity().isRecebimentoSmsHabilitado());
            flagsGprs.put(4, true);
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_OPCOES, flagsGprs);
        }

        // The four SMS event flags (arming, disarming, trigger, duress password) are sent as
        // indices 0 to 3 for every model except 9000.
        if (!CentralHelper.is9000())
        {
            Map<Integer, Boolean> eventosSms = new HashMap<>();
            eventosSms.put(0, view.getEntity().isEventoAtivacaoHabilitado());
            eventosSms.put(1, view.getEntity().isEventoDesativacaoHabilitado());
            eventosSms.put(2, view.getEntity().isEventoDisparoHabilitado());
            eventosSms.put(3, view.getEntity().isEventoSenhaCoacaoHabilitado());
            dados.put(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, eventosSms);
        }

        // Five SMS phone numbers go out as indices 0 to 4 whatever the model, including null or
        // empty values as returned by the entity.
        Map<Integer, String> telefonesSms = new HashMap<>();
        telefonesSms.put(0, view.getEntity().getTelefoneSms1());
        telefonesSms.put(1, view.getEntity().getTelefoneSms2());
        telefonesSms.put(2, view.getEntity().getTelefoneSms3());
        telefonesSms.put(3, view.getEntity().getTelefoneSms4());
        telefonesSms.put(4, view.getEntity().getTelefoneSms5());
        dados.put(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS, telefonesSms);

        return dados;
    }

    /**
     * Sends everything in one write without validating. Callers such as salvarEnviar must validate
     * first.
     */
    public boolean enviar() throws Exception
    {
        boolean resultado = true;
        
        Map<Tag.TagsEscrita, Object> dados = this.buildGprsGeneralSubViewDataMap();
        
        // putAll overwrites keys present in both maps. On non-Gprs1000Un panels the
        // CONFIG_GPRS_OPCOES map from the SMS builder therefore replaces the one built for the
        // general tab, while other general tags stay in their original insertion position.
        if (CentralHelper.isGprs1000Un())
        {
            dados.putAll(this.buildGprsAdvancedSubViewDataMap());
        }
        else
        {
            dados.putAll(this.buildGprsSmsSubViewDataMap());
        }

        try
        {
            resultado = GlobalObjects.getConexao().getModeloCentral().salvarMenuGprs(dados);
        }
        catch (Exception ex)
        {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            // NackException is rethrown so the caller can tell a panel rejection apart from other
            // failures, which only log and return false.
            if (ex instanceof NackException)
            {
                throw ex;
            }
            resultado = false;
        }

        return resultado;
    }

    /**
     * Steps run in order and stop at the first false: validate, store locally, then send. The
     * local store happens before the send, so a failed or rejected send leaves the stored entity
     * already updated.
     */
    public boolean salvarEnviar() throws Exception
    {
        boolean result = this.validar(view.getEntity());

        result = result && this.salvar();

        result = result && this.enviar();

        return result;
    }

    /**
     * An empty varargs array means a full validation, and only the first tab is examined when one
     * is given. Most checks set bResult and carry on, so every field gets its error or default
     * mark in a single pass. Gprs1000Un panels use a separate check, and the PIN length check
     * returns early.
     */
    private boolean validar(GPRS entity, ConfigGprsPane.Abas... tab)
    {
        boolean bResult = true;
        boolean isSendAll = tab.length == 0;

        if (CentralHelper.isGprs1000Un())
        {
            return this.validateGprs1000Data();
        }

        // Any tab other than CONFIG passes without checks. For example, AVANCADO returns true
        // here.
        if (!isSendAll && (!tab[0].equals(ConfigGprsPane.Abas.CONFIG)))
        {
            return true;
        }

        // Returning here leaves the DNS, link-test and reconnection fields with whatever marks
        // they already had.
        if (!validateTamanhoPin())
        {
            return false;
        }

        if(!CentralHelper.isCommunicator4G())
        {
            // On models other than 9000 an empty DNS value does not match the pattern, so it is an
            // error.
            if (!CentralHelper.is9000())
            {
                if (!entity.getServidorDnsPrimario().matches("^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$"))
                {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns1(), ComponentesFactory.TipoValidacao.ERRO, "");
                    this.view.getTxtDns1().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO")));
                }
                else
                {
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns1(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }

                if (!entity.getServidorDnsSecundario().matches("^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$"))
                {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns2(), ComponentesFactory.TipoValidacao.ERRO, "");
                    this.view.getTxtDns2().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO")));
                }
                else
                {
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns2(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            }
            else
            {
                // On 9000 panels the extra isEmpty test lets an empty DNS value pass and resets
                // the field to its default look.
                if (!entity.getServidorDnsPrimario().matches("^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$") && !entity.getServidorDnsPrimario().isEmpty())
                {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns1(), ComponentesFactory.TipoValidacao.ERRO, "");
                    this.view.getTxtDns1().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO")));
                }
                else
                {
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns1(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }

                if (!entity.getServidorDnsSecundario().matches("^(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[0-1]?[0-9][0-9]?)$") && !entity.getServidorDnsSecundario().isEmpty())
                {
                    bResult = false;
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns2(), ComponentesFactory.TipoValidacao.ERRO, "");
                    this.view.getTxtDns2().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO")));
                }
                else
                {
                    ComponentesFactory.configurarValidacao(this.view.getTxtDns2(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            }
        }
        
        // Link-test interval ranges differ by model: Smart models 1 to 25, a 4010 at version 510
        // or above or a 9000 1 to 20, and the rest 1 to 255. Branch order matters because a Smart
        // or 9000 check wins before the 4010 version tests. Each failing branch sets a
        // model-specific tooltip.
        if (CentralHelper.is1000SmartOr2018ESmart())
        {
            if (entity.getIntervaloTesteLink() >= 1 && entity.getIntervaloTesteLink() <= 25)
            {
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
            else
            {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.ERRO, "");
                this.view.getTxtTesteLink().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_ERRO_TESTE_LINK_AMT2018ESMART_AMT1000SMART")));
            }
        }
        else if ((CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510) || CentralHelper.is9000())
        {
            if (entity.getIntervaloTesteLink() >= 1 && entity.getIntervaloTesteLink() <= 20)
            {
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
            else
            {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.ERRO, "");
                this.view.getTxtTesteLink().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_4010_VERSAO_5_10_OU_SUPERIOR")));
            }
        }
        else if ((CentralHelper.is4010() && GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware() < 510))
        {
            if (entity.getIntervaloTesteLink() >= 1 && entity.getIntervaloTesteLink() <= 255)
            {
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
            else
            {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.ERRO, "");
                this.view.getTxtTesteLink().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK")));
            }
        }
        else
        {
            // Holds the upper bound of the allowed range: 240 on Communicator4G, 255 otherwise.
            // For example, 250 fails on Communicator4G and passes elsewhere.
            int minLinkTestInterval = CentralHelper.isCommunicator4G() ? 240 : 255;
            if (entity.getIntervaloTesteLink() >= 1 && entity.getIntervaloTesteLink() <= minLinkTestInterval)
            {
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
            else
            {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTesteLink(), ComponentesFactory.TipoValidacao.ERRO, "");
                this.view.getTxtTesteLink().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_ERRO_TESTE_LINK")));
            }
        }

        // Only the upper bound of 20 is checked for the reconnection time, and 9000 and
        // Communicator4G panels skip the check.
        if(!CentralHelper.is9000() && !CentralHelper.isCommunicator4G())
        {
            if (entity.getTempoReconexoes() > 20)
            {
                bResult = false;
                ComponentesFactory.configurarValidacao(this.view.getTxtTempoReconexoes(), ComponentesFactory.TipoValidacao.ERRO, "");
                this.view.getTxtTempoReconexoes().setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_ERRO_TEMPO_RECONEXAO")));
            }
            else
            {
                ComponentesFactory.configurarValidacao(this.view.getTxtTempoReconexoes(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        }

        // Because of the &&, the chip text checks (and their field marks) run only when every
        // earlier check here passed.
        return bResult && this.validationGprsData(GlobalObjects.getConexao().getModeloCentral().getId());
    }

    /**
     * The account must be empty or exactly 4 characters long. A failure returns false at once
     * without marking any field as an error; fields are only reset to default as checks pass.
     */
    private boolean validateGprs1000Data()
    {
        if(!view.getEntity().getAccount().isEmpty() && !(view.getEntity().getAccount().length() == 4))
        {
            return false;
        }
        else
        {
            ComponentesFactory.configurarValidacao(this.view.getAccountTextField(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }
        
        if(CentralHelper.isGprs1000Un())
        {
            // The remote password is an int turned into text, so it must have exactly 6 digits.
            // For example, 123456 passes, while 12345 fails, as does 012345 because the leading
            // zero is lost in the int.
            if(!Integer.toString(view.getEntity().getRemotePassword()).isEmpty() && !(Integer.toString(view.getEntity().getRemotePassword()).length() == 6))
            {
                return false;
            }
            else
            {
                ComponentesFactory.configurarValidacao(this.view.getPasswordTextField(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
            
            // Empty or non-numeric confirmation text fails the check.
            int passwordConfirmation;
            // An empty or non-numeric confirmation text fails the check.
            try
            {
                passwordConfirmation = Integer.parseInt(this.view.getPasswordConfirmationTextField().getText());
            }
            catch (NumberFormatException ex)
            {
                return false;
            }
            // The comparison is numeric, so a confirmation text such as 0123456 equals a stored
            // 123456.
            if(!Integer.toString(view.getEntity().getRemotePassword()).isEmpty() && !(view.getEntity().getRemotePassword() == passwordConfirmation))
            {
                return false;
            }
            else
            {
                ComponentesFactory.configurarValidacao(this.view.getPasswordTextField(), ComponentesFactory.TipoValidacao.DEFAULT, "");
                ComponentesFactory.configurarValidacao(this.view.getPasswordConfirmationTextField(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        }
        
        return true;
    }
    
    /**
     * Checks logins and APNs for both chips, the chip 1 password, and both PINs. Text fields may
     * hold spaces, letters, digits and the punctuation listed in the pattern, and PINs digits
     * only. Using &= instead of && keeps checking after a failure, so every field gets its mark.
     */
    private boolean validationGprsData(long panelModelId)
    {
        GPRS entity = view.getEntity();
        String regex = "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*";
        Validator validator = new DataValidator();

        boolean isValid = true;

        isValid &= validateChipData(entity.getLoginChip1(), view.getTxtLogin1(), regex, validator);
        isValid &= validateChipData(entity.getLoginChip2(), view.getTxtLogin2(), regex, validator);

        isValid &= validateChipData(entity.getSenhaChip1(), view.getTxtSenha1(), regex, validator);

        isValid &= validateChipData(entity.getApnChip1(), view.getTxtApn1(), regex, validator);
        isValid &= validateChipData(entity.getApnChip2(), view.getTxtApn2(), regex, validator);

        isValid &= validateChipData(entity.getPinChip1(), view.getTxtPin1(), "^[0-9]*$", validator);
        isValid &= validateChipData(entity.getPinChip2(), view.getTxtPin2(), "^[0-9]*$", validator);
        
        return isValid;
    }
    
    /**
     * A value the validator reports as null or empty always passes and resets the field. Otherwise
     * String.matches must match the whole value. For example, "a&b" passes the text pattern, and
     * "12a4" fails the PIN pattern.
     */
    private boolean validateChipData(String chipData, Control textField, String regex, Validator validator)
    {
        if (validator.isNullOrEmpty(chipData))
        {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return true;
        }
        else if (!chipData.matches(regex) && !chipData.isEmpty())
        {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.ERRO, "");
            return false;
        }
        
        ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.DEFAULT, "");
        return true;
    }

    /**
     * Looks up the stored entity by the connected client's id. Returns null when the lookup
     * throws, after logging.
     */
    public GPRS carregarConfig()
    {
        GPRS result = null;
        try
        {
            result = ServiceLocator.getGPRSService().readByID(GlobalObjects.getConexao().getCliente().getId());
        }
        catch (Exception ex)
        {
            Logger.getLogger(GprsController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }
    
    /**
     * Clears the shared error list first so it holds only errors from this check. A PIN of 1 to 3
     * characters fails, while an empty PIN or one of 4 or more characters passes. For example,
     * "12" fails and "1234" passes.
     */
    public boolean validateTamanhoPin() 
    {
        ErrorMessagesHelper.clearErrorsList();
        boolean result = true;

        try
        {
            // The result is threaded through both calls, so a short PIN 1 still yields false even
            // when PIN 2 is fine; both fields get marked either way.
            result = verifyIfIsNotEmpty(this.view.getTxtPin1(), result);
            result = verifyIfIsNotEmpty(this.view.getTxtPin2(), result);
        }
        catch (Exception e) 
        {
            result = false;
            System.out.println("Erro na verificacao dos campos com menos caracteres");
            Logger.getLogger(GprsController.class.getName()).log(java.util.logging.Level.SEVERE, null, e);
        }

        return result;
    }

    /**
     * Despite its name, this fails only for non-empty text shorter than 4 characters. It marks the
     * field, records an EMPTY_FIELDS error and returns false; otherwise it resets the field and
     * returns the incoming result unchanged.
     */
    private boolean verifyIfIsNotEmpty(TextField textField, boolean currentResult) throws Exception 
    {
        if (!textField.getText().isEmpty() && textField.getText().length() < 4)
        {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO_PIN"));
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
            return false;
        }
        else 
        {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return currentResult;
    }
    
}
