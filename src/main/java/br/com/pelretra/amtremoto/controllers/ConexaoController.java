/*
 * Connects the desktop application to an alarm panel over one of several transports, checks that
 * the session is allowed, and copies the panel's menu programming into the local database.
 * conectar builds a Conexao for the client and picks the ProtocoloConexao that matches its
 * connection form. It then opens the link, checks the panel user password type and the panel id,
 * publishes the connection through GlobalObjects and, when the client asks for it, calls
 * downloadAlarmCenterProgramming. That method compares per-menu hashes read from the panel with
 * those saved for the customer, and calls the matching menu download only where they are not a
 * known match. Each menu download reads a tag map from the ModeloCentral, translates it with a
 * wrapper and writes the entity through a service.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ipCamera.IpCameraController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.wrappers.CodigoEventoWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ComunicacaoWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ConfigGeralWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ConfigTemporizacoesWrapper;
import br.com.pelretra.amtremoto.model.wrappers.DispositivosWrapper;
import br.com.pelretra.amtremoto.model.wrappers.EthernetWrapper;
import br.com.pelretra.amtremoto.model.wrappers.EventoPushWrapper;
import br.com.pelretra.amtremoto.model.wrappers.GprsWrapper;
import br.com.pelretra.amtremoto.model.wrappers.MensagensWrapper;
import br.com.pelretra.amtremoto.model.wrappers.MonitoramentoIpWrapper;
import br.com.pelretra.amtremoto.model.wrappers.PGMWrapper;
import br.com.pelretra.amtremoto.model.wrappers.PgmAtvDtvWrapper;
import br.com.pelretra.amtremoto.model.wrappers.WifiWrapper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.Communicator4GWiFiUserMenuWrapper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.UserMenuWrapper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.UserMenuWrapperFactory;
import br.com.pelretra.amtremoto.model.wrappers.sectors.SectorMenuWrapper;
import br.com.pelretra.amtremoto.model.wrappers.sectors.SectorMenuWrapperFactory;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigGeralService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseEventoPushService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMensagemService;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.model.service.ConfigGeralService;
import br.com.pelretra.amtremotomodel.model.service.ConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosService;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.PanelMenuHashServiceImpl;
import br.com.pelretra.amtremotomodel.model.service.PgmAutoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloCloud;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloIpLocal;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloModem;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloReceptorIP;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;
import br.com.pelretra.amtremotoprotocolo.dto.general.Communicator4GUserData;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.ConnectionError;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import lombok.Data;

@SuppressWarnings("java:S1192")
@Data
public class ConexaoController {

    /**
     * The connection built by the last conectar call on this instance. conectar's catch block sets
     * it back to null, and from then on getConexao falls back to the global connection.
     */
    private Conexao conexao;
    protected static Timer timerBaixarProgramacao;
    private static final int TEMPO_BAIXAR_PROGRAMACAO = 20000;

    /**
     * Reason code left by the last failed conectar. It holds the protocol's getMotivoErroConexao,
     * the waiting-for-user-permission ConnectionError code, or 3 when the panel id differs from
     * the client's stored panel. It is reset to 0 at the start of each attempt, so a successful
     * attempt leaves 0 unless a protocol reason was copied on the way.
     */
    private int erroConexao;

    /**
     * Set to System.nanoTime() at the start of each conectar call.
     */
    private static long t0 = 0;
    private static long t1 = 0;
    /**
     * Shared by all instances. conectar starts the automatic download only while this is not true,
     * and every return path of downloadAlarmCenterProgramming sets it to true. It starts out null.
     */
    private static Boolean sucessoDownloadInicial;

    /**
     * Tears the session down in a fixed order. The online pane's status schedule is stopped before
     * GlobalObjects drops the connection, and the flag tells GlobalObjects whether this is a panel
     * logout. The devices pane entity is cleared only while the devices controller still holds an
     * entity. Any exception is rethrown unchecked, so callers need no throws clause.
     */
    public static void desconectar(boolean isPanelLogout) {
        try {
            //stopping online panel timer
            OnlinePane.stopStatusSchedule();

            //disconnectiong
            GlobalObjects.disconnect(isPanelLogout);

            if (DispositivosController.getEntity() != null) {
                ConfigDispositivosPane.setEntity(null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the model name and firmware version reported by the connected panel into the client's
     * Central. It then puts the client back on the global connection and persists it. A failed
     * database update is only logged, so the session goes on with the in-memory values.
     */
    private void updateClientAccountData(Cliente clientAccount, ModeloCentral panelModel) {
        Central panel = clientAccount.getCentral();
        panel.setModelo(panelModel.getNomeModelo());
        panel.setVersao(panelModel.getVersaoFirmware());
        clientAccount.setCentral(panel);
        GlobalObjects.getConexao().setCliente(clientAccount);

        //saving values in account data base
        ClienteService service = new ClienteService();
        try {
            service.update(clientAccount);
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Disconnects without the panel-logout flag.
     */
    public static void desconectar() {
        desconectar(false);
    }

    /**
     * Returns true for a usable session and false otherwise, with erroConexao holding the reason.
     * Unexpected exceptions, including any thrown by the automatic download, also end as false
     * after cleanup. A logged-in user must already be set in GlobalObjects, because its type
     * drives the permission checks below.
     */
    public boolean conectar(Cliente cliente, Conexao.TipoConexao tipoConexao, AguardeDialogCancelar aguardeDialog) {
        erroConexao = 0;
        t0 = 0;
        t0 = System.nanoTime();
        ProtocoloConexao protocoloConexao = null;

        try {
            // Log entries for this attempt go under the client's name. Most failure exits below
            // switch the log name back to the general desktop log file.
            LogRegister.getInstance().setName(cliente.getNome());
            conexao = new Conexao(cliente, tipoConexao);
            // Not every disconnection clears the devices pane, so each new connection (offline
            // included) starts it again from this panel's own lists.
            ConfigDispositivosPane.setEntity(null);

            //obtendo o registro de configuracao do software
            ConfigSoftwareController configSoftwareController = new ConfigSoftwareController();
            // The software configuration supplies the serial and modem port settings. It also
            // supplies the landing-menu value that is checked against installer logins further
            // down.
            configSoftwareController.carregarDados();
            ConfigSoftware configSoftware = configSoftwareController.getEntity();

            String password = cliente.getSenha();
            // Each connection form maps to one protocol class, and all of them take the client
            // password and the stored panel model. NENHUMA is an offline session: the connection
            // is published without a panel and true is returned at once. The finally block still
            // records the client id in that case.
            switch (conexao.getFormaConexao()) {
                case IP_LOCAL -> protocoloConexao = new ProtocoloIpLocal(cliente.getIp(), password, cliente.getCentral().getModelo());
                case CLOUD    -> protocoloConexao = new ProtocoloCloud(cliente.getMac().toUpperCase(), password, cliente.getCentral().getModelo());
                case RECEPTOR_IP ->
                        protocoloConexao = new ProtocoloReceptorIP(cliente.getReceptorIP().getEndereco(),
                                cliente.getReceptorIP().getPorta(), cliente.getConta(), password, cliente.getCentral().getModelo(),
                                cliente.getCodigoMonitoramento(), cliente.isCodigoMonitoramentoHabilitado());
                case SERIAL   -> protocoloConexao = new ProtocoloSerial(configSoftware.getPortaSerial(), password, cliente.getCentral().getModelo());
                case MODEM    ->
                        protocoloConexao = new ProtocoloModem(configSoftware.getPortaModem(), password, configSoftware.getIniciacaoModem(), cliente.getTelefoneModem(), cliente.getCentral().getModelo());
                case NENHUMA  -> {
                    GlobalObjects.setConexao(conexao);
                    return true;
                }
                default -> { }
            }

            // Reached when the connection form matched none of the protocol cases, so there is
            // nothing to open.
            if (protocoloConexao == null) {
                System.out.println("protocolo de comunicacao nulo");
                LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
                return false;
            }

            // Waits up to the client's connection timeout, optionally with optimized packages. A
            // null model means no session was established. The protocol is closed and its failure
            // reason is copied into erroConexao, so the caller can report why.
            ModeloCentral modeloCentral = protocoloConexao.conectar(cliente.getConnectionTimeout(), cliente.isOptimizePackages());

            if (modeloCentral == null) {
                System.out.println("Não foi possível conectar");
                protocoloConexao.desconectar();
                erroConexao = protocoloConexao.getMotivoErroConexao();
                LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
                return false;
            }

            // UNDEFINED and COMMON_USER_PASSWORD are rejected outright. INSTALLER_USER_PASSWORD is
            // rejected with the waiting-for-user-permission code whenever the software
            // configuration's landing menu is not 0. Any other password type goes on, and the
            // model's protocol object is stored on the connection.
            PanelUserPasswordType panelUserPasswordType = protocoloConexao.getPanelUserPasswordType();
            if (panelUserPasswordType == PanelUserPasswordType.UNDEFINED ||
                    panelUserPasswordType == PanelUserPasswordType.COMMON_USER_PASSWORD) {
                LogRegister.getInstance().log(ConexaoController.class.getSimpleName(), "conectar",
                        "Invalid panel user password type");
                erroConexao = protocoloConexao.getMotivoErroConexao();
                LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
                protocoloConexao.desconectar();
                return false;
            } else if (panelUserPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD &&
                    configSoftware.getLandingMenu() != 0) {
                LogRegister.getInstance().log(ConexaoController.class.getSimpleName(), "conectar",
                        "software user without permission to access panel");
                erroConexao = ConnectionError.ConnError9000.ERRO_CONEXAO_CONETAR_WAITING_FOR_USER_PERMISSION.getCode();
                LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
                protocoloConexao.desconectar();
                return false;
            } else {
                // For a 9000 panel the protocol is cast to Amt9000ConnectionProtocol here. A
                // protocol of another type therefore throws inside this try and ends as a false
                // result. invalidateCacheIfNeed relies on the same cast later.
                if (modeloCentral instanceof AMT9000) {
                    Amt9000ConnectionProtocol amt9000ConnectionProtocol =
                            (Amt9000ConnectionProtocol) modeloCentral.getProtocoloConexao();
                    conexao.setProtocoloConexao(amt9000ConnectionProtocol);
                } else {
                    conexao.setProtocoloConexao(modeloCentral.getProtocoloConexao());
                }
            }

            // When the logged-in user's type is not 4 and the protocol reports reason code 5, the
            // session is closed and refused even though the panel answered.
            if (GlobalObjects.getUsuarioLogado().getTipo() != 4 && protocoloConexao.getMotivoErroConexao() == 5) {
                erroConexao = protocoloConexao.getMotivoErroConexao();
                protocoloConexao.desconectar();
                return false;

            } else {
                // Any previous global objects are cleared before the new connection is published.
                // From this point the connection is visible globally, before the panel id is
                // checked.
                conexao.setModeloCentral(modeloCentral);

                if (GlobalObjects.getConexao() != null) {
                    GlobalObjects.limparGlobalsObject();
                }
                GlobalObjects.setConexao(conexao);

                // The id reported by the panel must equal the id stored for the client's panel. On
                // a mismatch, code 3 is recorded here and on the protocol, and false is returned.
                // The connection stays published globally.
                if (modeloCentral.getId() != cliente.getCentral().getId()) {
                    erroConexao = 3;
                    protocoloConexao.setErroConexao(erroConexao);
                    LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
                    return false;
                }

                // The password type is stored on the client before updateClientAccountData
                // persists it. downloadAlarmCenterProgramming reads it back from the connection's
                // client to choose between the short download and the full one.
                cliente.setUserPasswordType(panelUserPasswordType);
                updateClientAccountData(cliente, modeloCentral);

                // Without automatic download the session is ready as it is. Otherwise the download
                // runs only while sucessoDownloadInicial is not true.
                if (!cliente.isBaixarProgramacaoAutomaticamente()) {
                    return true;
                }

                if (!getSucessoDownloadInicial()) {
                    downloadAlarmCenterProgramming(aguardeDialog);
                }

                return true;
            }


        } catch (Exception ex) {

            // Cleanup after an unexpected failure forces the header to disconnected, closes the
            // wait dialog and drops this instance's connection. It then closes the protocol if one
            // was created and stops the status timer. If this cleanup itself fails, the error is
            // logged and rethrown unchecked instead of returning false.
            ConnectionStatusHeadder.forceUpdateToDisconnected();

            aguardeDialog.fecharDialog();
            conexao = null;
            LogRegister.getInstance().setName("\\" + "Log-AmtRemotoDesktop.txt");
            try {
                if (protocoloConexao != null) {
                    protocoloConexao.desconectar();
                }

                ConnectionStatusHeadder.stopConnectionStatusTimer();
            } catch (Exception e) {
                LogRegister.getInstance().log(ConexaoController.class.getSimpleName(), "conectar",
                        "erro de conexão", e);
                throw new RuntimeException(e);
            }

            LogRegister.getInstance().log(ConexaoController.class.getSimpleName(), "conectar", "erro de conexão", ex);
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            return false;

        } finally {
            // Runs on every exit, including the NENHUMA return and every failure, so the protocol
            // layer always records the id of the client that was last tried.
            ProtocoloConexao.setConnectedClientId(cliente.getId());
        }
    }

    /**
     * Baixa a programacao da aba geral
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaGeral() throws Exception {
        // Any failure is logged and rethrown, so the method only ever returns true.
        boolean resul = false;
        try {
            // Each menu download starts with this call, which drops the protocol cache of a 9000
            // panel before the read.
            invalidateCacheIfNeed();

            //lendo a aba de configuracoes gerais na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuConfigGerais();
            ConfigGeral config = new ConfigGeralWrapper().traduzirDadosLidos(result);

            //salvando os dados de configuracao geral no banco do cliente
            BaseConfigGeralService geralService = new ConfigGeralService();
            // The general configuration row is keyed by the client id, so the translated entity
            // takes that id before the update.
            long id = GlobalObjects.getConexao().getCliente().getId();
            config.setId(id);
            geralService.update(config);

            //salvando os dados do teclado no banco do cliente (caso seja AMT9000)
            if (CentralHelper.is9000()) {
                // Keyboards parsed from the general menu are saved only for a 9000 panel, and a
                // keyboard without an id gets the client id. Service exceptions are wrapped
                // unchecked because the forEach lambda cannot throw checked exceptions. They still
                // reach the outer catch and are logged and rethrown.
                BaseConfigKeyBoardService keyBoardService = new ConfigKeyBoardService();
                config.getKeyboards().forEach(keyboards -> {
                    if (keyboards.getId() == null) {
                        keyboards.setId(id);
                    }

                    try {
                        keyBoardService.update(keyboards);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                });
            }

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        resul = true;
        return resul;
    }

    /**
     * Baixa a programacao da aba usuários
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaUsuario() throws Exception {
        boolean resul = false;
        try {
            // The user menu is read with a flag telling whether the logged-in user has type 4.
            invalidateCacheIfNeed();

            //lendo a aba de usuario na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral()
                    .lerMenuConfigUsuarios( GlobalObjects.getUsuarioLogado().getTipo() == 4);

            //traduzindo os dados
            UserMenuWrapper userMenuWrapper = UserMenuWrapperFactory.getUserMenuWrapperInstance(
                    GlobalObjects.getConexao().getModeloCentral().getModelo());

            // The wrapper is chosen from the connected model's name, so the tag map is parsed in
            // the layout of that panel family.
            List<Senha> senhas = userMenuWrapper.translatePanelData(result);

            //salvando os dados traduzidos no banco
            BaseService<Senha> senhaService = new SenhaService(
                    CentralHelper.getConnectedCentralId());

            // Panels outside the 1000 Smart/2018 E Smart and 8000 families save each password
            // under the client id. On a 9000, each password's key fob is also saved, with the
            // client id and a control id equal to the password id. Passwords without a key fob
            // skip that second save.
            if (!(CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite())) {
                Long id = GlobalObjects.getConexao().getCliente().getId();
                boolean is9000 = CentralHelper.is9000();
                DispositivosControleService keyFobService = new DispositivosControleService();

                for (Senha senha : senhas) {
                    senha.setId(id);
                    senhaService.update(senha);

                    if (is9000) {
                        DispositivosControle keyFob = senha.getKeyFob();
                        if (keyFob == null) {
                            continue;
                        }
                        keyFob.setId(id);
                        keyFob.setIdControle(senha.getIdSenha());
                        keyFobService.update(keyFob);
                    }
                }

            } else {
                // The other families read key fobs in a separate call. Each password takes the
                // registered flag of the first key fob whose control id equals its password id,
                // and keeps its own flag when none matches; it is then saved. Example: passwords 1
                // and 2 with a single fob for control 2 means only password 2 has its flag copied.
                List<DispositivosControle> keyFobsList = new DispositivosController().downloadKeyFobs();

                for (Senha senha : senhas) {
                    keyFobsList
                            .stream()
                            .filter(keyFob -> keyFob.getIdControle() == senha.getIdSenha())
                            .findFirst()
                            .ifPresent(controleCorrespondente ->
                                    senha.setKeyFobRegistered(controleCorrespondente.isRegistered()));

                    //atualizando do objeto
                    senhaService.update(senha);
                }
            }

            //dados complementares do comunicador 4G
            if (CentralHelper.isCommunicator4G() &&
                    userMenuWrapper instanceof Communicator4GWiFiUserMenuWrapper) {

                // A 4G communicator also carries a remote access password and the
                // six-digit-password setting in its user menu. The cast is guarded by the
                // instanceof check above. The two values overwrite only those fields of the
                // client's stored general configuration.
                Communicator4GWiFiUserMenuWrapper communicatorWrapper =
                        (Communicator4GWiFiUserMenuWrapper) userMenuWrapper;

                Communicator4GUserData communicator4GUserData =
                        communicatorWrapper.translateComplementaryUserMenuData(result);

                //saving password
                ConfigGeralService configGeralService = new ConfigGeralService();
                ConfigGeral configGeral = configGeralService
                        .readByID(GlobalObjects.getConexao().getCliente().getId());
                configGeral.setRemoteAccessPassword(communicator4GUserData.getRemoteAccessPassword());
                configGeral.setSenhaSeisDigitos(communicator4GUserData.isEnablePasswordWith6Digits());
                configGeralService.update(configGeral);
            }

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        resul = true;
        return resul;
    }


    /**
     * Baixa a programacao da aba Comunicação
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaComunicacao() throws Exception {
        boolean resul = false;
        try {
            // The communication menu is saved through ServiceLocator exactly as the wrapper
            // returns it.
            invalidateCacheIfNeed();
            //lendo a aba de comunicacao na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuComunicacao();

            //traduzindo os dados
            Comunicacao comunicacao = ComunicacaoWrapper.traduzirDadosLidos(result);

            //salvando os dados traduzidos no banco
            ServiceLocator.getComunicacaoService().update(comunicacao);

            // resul becomes true only after the update succeeds. A failure is logged and rethrown
            // before the return.
            resul = true;
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return resul;
    }


    /**
     * Baixa a programacao da aba PGM
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaPgm() throws Exception {
        // The cache drop, the services and the client id are set up before the try. A failure
        // there propagates without the log entry that the catch writes.
        invalidateCacheIfNeed();
        PGMService pgmService = new PGMService(CentralHelper.getConnectedCentralId());
        PgmAutoAtvDtvService pgmScheduleService = new PgmAutoAtvDtvService(CentralHelper.getConnectedCentralId());
        Long clientId = GlobalObjects.getConexao().getCliente().getId();

        try {
            //lendo a aba de pgm na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuPgm();

            //traduzindo os dados
            List<PGM> pgmList = new PGMWrapper().traduzirDadosLidos(result);

            // Each PGM is saved under the client id. On a 9000, its schedule is saved as well
            // under the same id, through the schedule service created above.
            if (!pgmList.isEmpty()) {
                for (PGM pgm : pgmList) {
                    pgm.setId(clientId);
                    pgmService.update(pgm);

                    if (CentralHelper.is9000()) {
                        PgmAutoAtvDtv schedule = pgm.getSchedule();
                        schedule.setId(clientId);
                        pgmScheduleService.update(schedule);
                    }
                }
            }

            // Schedule data is translated for every 8000 family and 1000 Smart/2018 E Smart panel.
            // Other models translate it only when the read map holds an activation or deactivation
            // time tag. A null or empty translation saves nothing.
            boolean shouldLoadAtvDtv = CentralHelper.is8000orProOrLite() ||
                    CentralHelper.is1000SmartOr2018ESmart() ||
                    result.containsKey(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO) ||
                    result.containsKey(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO);

            if (shouldLoadAtvDtv) {
                List<PgmAutoAtvDtv> pgmAutoAtvDtvList = PgmAtvDtvWrapper.traduzirDadosLidos(result);

                if (pgmAutoAtvDtvList != null && !pgmAutoAtvDtvList.isEmpty()) {
                    for (PgmAutoAtvDtv pgmAutoAtvDtv : pgmAutoAtvDtvList) {
                        // Each translated schedule entry is written through a service looked up
                        // for the connected central id.
                        ServiceLocator.getPGMAutoAtvDtvService(CentralHelper.getConnectedCentralId())
                                .update(pgmAutoAtvDtv);
                    }
                }
            }

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return true;
    }


    /**
     * Baixa a programacao da aba Monitoramento IP
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaMonitoramentoIp() throws Exception {
        boolean resul = false;
        try {
            // The IP monitoring menu is read, translated and saved through ServiceLocator in a
            // single pass.
            invalidateCacheIfNeed();
            //lendo a aba de monitoramento ip central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuMonitoramentoIP();

            //traduzindo os dados a partir da entidade
            MonitoramentoIP monitoramentoIp = MonitoramentoIpWrapper.traduzirDadosLidos(result);

            //salvando os dados traduzidos no banco
            ServiceLocator.getMonitoramentoIPService().update(monitoramentoIp);

            // resul is set only after the save succeeds. Errors are logged and rethrown, so
            // callers never see false.
            resul = true;
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return resul;
    }


    /**
     * Baixa a programacao da aba Ethernet
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaEthernet() throws Exception {
        boolean resul = false;
        try {
            // The Ethernet menu is saved first, so a failure in the Wi-Fi step below still leaves
            // the Ethernet data stored.
            invalidateCacheIfNeed();
            //lendo a aba de Ethernet na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuEthernet();

            //traduzindo os dados
            Ethernet ethernet = EthernetWrapper.traduzirDadosLidos(result);

            //salvando os dados traduzidos no banco
            ServiceLocator.getEthernetService().update(ethernet);

            //caso seja amt8000
            if ( CentralHelper.is8000() && (CentralHelper.getPanelVersion() >= 192) || CentralHelper.is8000Pro()) {
                // Because && binds tighter than ||, Wi-Fi is read for an 8000 with panel version
                // 192 or higher, or for any 8000 Pro. In both cases the connected model must be an
                // AMT8000 for this cast, and the Wi-Fi tag map replaces result.
                AMT8000 amt8000 = (AMT8000)GlobalObjects.getConexao().getModeloCentral();
                result = amt8000.lerMenuWifi();
                Wifi wifi = WifiWrapper.traduzirDadosLidos(result);
                //salvando os dados traduzidos no banco
                ServiceLocator.getWifiService().update(wifi);
            }

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        resul = true;
        return resul;
    }


    /**
     * Baixa a programacao da aba gprs
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaGprs() throws Exception {
        boolean resul = false;
        try {
            // The GPRS menu is read, translated and saved in one pass. The initial download also
            // calls this method alone for a GPRS 1000 UN panel.
            invalidateCacheIfNeed();
            //lendo a aba de gprs na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuGprs();

            //traduzindo os dados
            GPRS gprs = GprsWrapper.traduzirDadosLidos(result);

            //salvando os dados traduzidos no banco
            ServiceLocator.getGPRSService().update(gprs);


        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        // Reached only when nothing threw, so the method returns true or raises.
        resul = true;
        return resul;
    }


    /**
     * Baixa a programacao da aba Mensagens
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaMensagens() throws Exception {
        MensagensWrapper messageWrapper = new MensagensWrapper();
        try {
            invalidateCacheIfNeed();
            //lendo a aba de mensagens na central
            Map<Tag.TagsLeitura, String> result =
                    GlobalObjects.getConexao().getModeloCentral().lerAbaMenuMensagens();

            //traduzindo os dados
            Mensagem message = messageWrapper.traduzirDadosLidos(result);

            // The message row is keyed by the client id, which is also used for the lookup below.
            message.setId(GlobalObjects.getConexao().getCliente().getId());

            //salvando os dados traduzidos no banco
            BaseMensagemService service = new MensagemService();

            //obtendo a mensagem salva no banco para saber se deve executar um create ou um update
            Mensagem messageFromDataBase = service.readByID(
                    GlobalObjects.getConexao().getCliente().getId());

            // A null read means this client has no message row yet, so one is created. Otherwise
            // the stored row is overwritten with the panel's data.
            if (messageFromDataBase == null) {
                service.create(message);
            } else {
                service.update(message);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return true;
    }

    /**
     * Baixa a programacao da aba Auto ativação
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaAutoAtivacao() throws Exception {
        //lendo a aba de auto ativacao na central
        try {
            invalidateCacheIfNeed();
            // The auto-activation menu read receives whether the interface language is English.
            boolean isInglishLanguage =
                    LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;

            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao()
                    .getModeloCentral().lerMenuAutoAtvDtvProgramada(isInglishLanguage);
            ConfigTemporizacoes configTemporizacoes =
                    ConfigTemporizacoesWrapper.traduzirDadosLidos(result);

            //salvando os dados de temporizacoes no banco do cliente
            long id = GlobalObjects.getConexao().getCliente().getId();
            // The timing row and every partition row parsed with it are saved under the client id.
            configTemporizacoes.setId(id);
            ServiceLocator.getConfigAutoAtvDtvService().update(configTemporizacoes);

            //save partition values from auto activation/disconnect
            for (ParticaoAtvDtv particaoAtvDtv : configTemporizacoes.getParticaoList()) {
                particaoAtvDtv.setId(id);
                ServiceLocator.getParticaoAtvDtvService().update(particaoAtvDtv);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        return true;
    }

    /**
     * Baixa a programacao da aba Eventos de Monitoramento
     *
     * @return true se downloado fora com sucesso
     * @throws Exception em caso de falha nao tratada
     */
    public boolean baixarProgramacaoAbaEventosMonitoramento() throws Exception {
        boolean resul = false;
        try {
            // Each translated event code is saved with its own update call, and an empty list
            // saves nothing.
            invalidateCacheIfNeed();
            //lendo a aba de eventos de monitoramento na central
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuConfigEventos();

            //traduzindo os dados a partir da entidade
            List<CodigoEvento> codigoEventoList = CodigoEventoWrapper.traduzirDadosLidos(result);

            //salvando os dados traduzidos no banco
            for (CodigoEvento codigoEvento : codigoEventoList) {
                ServiceLocator.getCodigoEventoService().update(codigoEvento);
            }

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        resul = true;
        return resul;
    }

    /**
     * Baixar programação da tab push events
     */
    public boolean baixarProgramacaoAbaEventosPush() throws Exception {
        boolean success = false;

        try {
            invalidateCacheIfNeed();
            long clientId = GlobalObjects.getConexao().getCliente().getId();
            long id = CentralHelper.getConnectedCentralId();
            // The push-event service is obtained for the connected central id. The criteria map
            // binds key "1" to the client id for the stored-row lookup below.
            BaseEventoPushService pushEventsService = ServiceLocator.getEventoPushService(id);
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", clientId);
            Map<Tag.TagsLeitura, String> result = GlobalObjects.getConexao().getModeloCentral().lerMenuConfigEventosPush();
            List<EventoPush> panelEventsList = new EventoPushWrapper().traduzirDadosLidos(result);

            // On a 9000 each panel event is updated directly, and the method returns without
            // reading the stored rows.
            if (CentralHelper.is9000()) {

                for(EventoPush pushEvent : panelEventsList) {
                    pushEventsService.update(pushEvent);
                }

                return true;
            }

            // Other models merge by event id. For each panel event the stored list is scanned in a
            // linear pass: a match means update, no match means the event takes the client id and
            // is created. Example: panel events 1, 2, 3 against stored 1, 2 gives updates for 1
            // and 2 and a create for 3.
            List<EventoPush> dataBaseEventsList = pushEventsService.readByCriteria(criteria);

            for(EventoPush panelEvent : panelEventsList) {
                boolean update = false;

                for (EventoPush dataBaseEvent : dataBaseEventsList) {

                    if (panelEvent.getIdEvento() == dataBaseEvent.getIdEvento()) {
                        update = true;
                        break;
                    }
                }

                if (update) {
                    pushEventsService.update(panelEvent);
                } else {
                    panelEvent.setId(clientId);
                    pushEventsService.create(panelEvent);
                }
            }
        } catch (Exception ex) {
            // Failures here are logged through LogRegister rather than java.util.logging, then
            // rethrown.
            LogRegister.getInstance().log(ConexaoController.class.getName(),"baixarProgramacaoAbaEventosPush", ex.getMessage(), ex);
            throw ex;
        }

        success = true;
        return success;
    }

    private void downloadAlarmCenterProgramming(AguardeDialogCancelar aguardeDialog) throws Exception {
        // getConexao is used, so the instance's own connection wins over the global one. The
        // password type comes from the client that conectar stored on it.
        ModeloCentral connectedPanelModel = getConexao().getModeloCentral();
        PanelUserPasswordType userPasswordType = getConexao().getCliente().getUserPasswordType();

        // Users of type 4, and installer or master password types, take the short path. Only the
        // user menu is downloaded, EEPROM reads are released and the download is marked done, with
        // no hashes compared or saved.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 4 ||
                (userPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) ||
                (userPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD)) {

            baixarProgramacaoAbaUsuario();
            connectedPanelModel.liberaEnvioReadEEPROM();
            setSucessoDownloadInicial(true);
            return;
        }

        long customerId = GlobalObjects.getConexao().getCliente().getId();
        // Stored hashes for this customer are compared with the hashes the panel reports for each
        // menu.
        Map<PanelSettingMenu, Long> savedPanelMenuHashes = getSavedPanelMenuHashes(customerId);
        Map<PanelSettingMenu, Long> panelSettingMenuHashMap = connectedPanelModel.readPanelSettingHashs();

        // A matching ALL hash means nothing changed since the last saved download, so no menu is
        // read. Example: on a first download nothing is stored, the saved ALL hash counts as 0,
        // and the full pass runs.
        if (panelSettingMenuOptionWithUpdatedHash(panelSettingMenuHashMap,
                savedPanelMenuHashes, PanelSettingMenu.ALL)) {

            connectedPanelModel.liberaEnvioReadEEPROM();
            setSucessoDownloadInicial(true);
            return;
        }

        // Families other than the 8000 and 9000 first perform a staged read of the whole
        // configuration. The percentage is computed before a stage finishes, so with 4 stages the
        // label shows 0%, 25%, 50% and 75%. Label changes go through Platform.runLater so the
        // dialog is touched on the JavaFX application thread.
        if (!(CentralHelper.is8000orProOrLite() || CentralHelper.is9000())) {
            int estagios = connectedPanelModel.lerTodaconfiguracaoNumeroEstagios();

            for (int i = 0; i < estagios; i++) {
                connectedPanelModel.lerTodaconfiguracao(i);
                int porcentagem = (i * 100) / estagios;
                String textoStatusDownload = porcentagem + "%";

                Platform.runLater(() -> aguardeDialog.setStatusDownload(textoStatusDownload));
            }
        }

        // EEPROM read sending is blocked for the menu downloads below, and each return path that
        // follows calls liberaEnvioReadEEPROM again.
        connectedPanelModel.bloquieaEnvioReadEEPROM();

        // A GPRS 1000 UN panel downloads only its GPRS menu, without hash checks and without
        // saving any hashes.
        if (CentralHelper.isGprs1000Un()) {
            baixarProgramacaoAbaGprs();
            connectedPanelModel.liberaEnvioReadEEPROM();
            setSucessoDownloadInicial(true);
            return;
        }

        // Menus are read in this fixed order, each with its own progress label. Each one is read
        // only when readMenuDataValidation finds its hash changed or unknown.
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.GENERAL, "5%", aguardeDialog)) {
            baixarProgramacaoAbaGeral();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.USER, "10%", aguardeDialog)) {
            baixarProgramacaoAbaUsuario();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.SECTOR, "20%", aguardeDialog)) {
            downloadSectorsMenuSetting();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.COMMUNICATION, "30%", aguardeDialog)) {
            baixarProgramacaoAbaComunicacao();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.PGM, "40%", aguardeDialog)) {
            baixarProgramacaoAbaPgm();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.MESSAGES, "50%", aguardeDialog)) {
            baixarProgramacaoAbaMensagens();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.IP_MONITORING, "60%", aguardeDialog)) {
            baixarProgramacaoAbaMonitoramentoIp();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.ETHERNET, "62%", aguardeDialog)) {
            baixarProgramacaoAbaEthernet();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.GPRS_XG, "65%", aguardeDialog)) {
            baixarProgramacaoAbaGprs();
        }
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.AUTO_ARM_OR_TIMING, "70%", aguardeDialog)) {
            baixarProgramacaoAbaAutoAtivacao();
        }
        // The event code menu is never read for a 9000 panel, even when its hash changed.
        if (!CentralHelper.is9000()) {
            if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.EVENT_CODE, "80%", aguardeDialog)) {
                baixarProgramacaoAbaEventosMonitoramento();
            }
        }

        // IP camera data is read for an 8000 Lite or Pro from panel version 300, for a 1000
        // Smart/2018 E Smart from 600, and for every 9000. Other models skip it even when the hash
        // changed. A NackException is swallowed, so the remaining menus still download.
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.IP_CAMERA, "90%", aguardeDialog)) {
            if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
                if( CentralHelper.getPanelVersion() >= 300) {
                    try {
                        new IpCameraController().readAndSaveIpCameraData(customerId);
                    } catch (NackException e) {
                        //userPasswordType is MASTER or INSTALLER
                        //we dont have privilege to download ip cameras data
                    }
                }
            } else if (CentralHelper.is1000SmartOr2018ESmart()) {
                //AMT 1000 Smart com índice de revisão igual ou maior que 6.0
                if (CentralHelper.getPanelVersion() >= 600) {
                    try {
                        new IpCameraController().readAndSaveIpCameraData(customerId);
                    } catch (NackException e) {
                        //userPasswordType is MASTER or INSTALLER
                        //we dont have privilege to download ip cameras data
                    }
                }
            } else if (CentralHelper.is9000()) {
                try {
                    new IpCameraController().readAndSaveIpCameraData(customerId);
                } catch (NackException e) {
                    //userPasswordType is MASTER or INSTALLER
                    //we dont have privilege to download ip cameras data
                }
            }
        }

        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.PUSH_EVENTS_OR_EVENTS_PERMISSION, "94%", aguardeDialog)) {
            baixarProgramacaoAbaEventosPush();
        }

        // Only the devices download reports failure by returning false instead of throwing. The
        // default of true means a skipped read counts as success.
        boolean devicesDownloaded = true;
        if (readMenuDataValidation(panelSettingMenuHashMap, savedPanelMenuHashes, PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE, "96%", aguardeDialog)) {
            devicesDownloaded = baixarProgramacaoAbaDispositivos();
        }

        // The 100% label is shown only for the 8000 and 9000 families, the same ones that get
        // per-menu labels in readMenuDataValidation.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            Platform.runLater(() -> aguardeDialog.setStatusDownload("100%"));
        }

        // The download is marked done before the hashes are stored. Every menu key the panel
        // reported, ALL included, is written for this customer for the next comparison.
        connectedPanelModel.liberaEnvioReadEEPROM();
        setSucessoDownloadInicial(true);
        BaseService<PanelMenuHash> panelMenuHashService = new PanelMenuHashServiceImpl();

        for (PanelSettingMenu panelSettingMenu : panelSettingMenuHashMap.keySet()) {
            // A failed devices read keeps its hash and the overall hash unsaved.
            if (!devicesDownloaded && (panelSettingMenu == PanelSettingMenu.ALL
                    || panelSettingMenu == PanelSettingMenu.WIRELESS_DEVICE_OR_BUS_DEVICE)) {
                // The devices read ran only because the panel hash differed from the stored one,
                // and ALL had also differed. Leaving both stored values untouched keeps them
                // mismatched, so the next connection neither takes the ALL shortcut nor skips the
                // devices menu.
                continue;
            }
            panelMenuHashService.create(
                    new PanelMenuHash(customerId, panelSettingMenu,
                            panelSettingMenuHashMap.get(panelSettingMenu))
            );
        }
    }

    /**
     * Sets the progress label for the 8000 and 9000 families only. It returns true when the menu
     * must be downloaded, that is, whenever its hashes are not a known match.
     */
    private boolean readMenuDataValidation(Map<PanelSettingMenu, Long> panelSettingMenuHashMap,
                                           Map<PanelSettingMenu, Long> savedPanelMenuHash,
                                           PanelSettingMenu panelSettingMenu,
                                           String waitDialogPercentage,
                                           AguardeDialogCancelar waitDialog) {

        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            Platform.runLater(() -> waitDialog.setStatusDownload(waitDialogPercentage));
        }

        return !panelSettingMenuOptionWithUpdatedHash(panelSettingMenuHashMap, savedPanelMenuHash, panelSettingMenu);
    }

    /**
     * Returns true only when both hashes are present, nonzero and equal. A missing key counts as 0
     * and forces a download. Example: panel 5021 and saved 5021 gives true, so the menu is
     * skipped; panel 5021 and saved 0 gives false, so it is read.
     */
    private boolean panelSettingMenuOptionWithUpdatedHash(Map<PanelSettingMenu, Long> panelSettingMenuHashMap,
                                                          Map<PanelSettingMenu, Long> savedPanelMenuHash,
                                                          PanelSettingMenu panelSettingMenu) {

        long panelHashValue = panelSettingMenuHashMap.getOrDefault(panelSettingMenu, 0L);
        long savedHashValue = savedPanelMenuHash.getOrDefault(panelSettingMenu, 0L);

        if (panelHashValue == 0 || savedHashValue == 0) {
            return false;
        }

        return panelHashValue == savedHashValue;
    }

    /**
     * The double-brace initializer creates an anonymous HashMap subclass holding the customer_id
     * entry. A null result gives an empty map, so every menu is treated as unknown and read. Two
     * stored rows for the same menu make Collectors.toMap throw IllegalStateException, which
     * conectar's catch turns into a failed connection.
     */
    private Map<PanelSettingMenu, Long> getSavedPanelMenuHashes(long customerId) throws  Exception {
        Map<String, Object> criteria = new HashMap<String, Object>(){{ put("customer_id", customerId); }};

        List<PanelMenuHash> panelMenuHashList = new PanelMenuHashServiceImpl().readByCriteria(criteria);

        if (panelMenuHashList == null) {
            return Collections.emptyMap();
        }

        return panelMenuHashList.stream()
                .collect(Collectors.toMap(PanelMenuHash::getPanelSettingMenu, PanelMenuHash::getHashValue));
    }

    /**
     * Baixa a programação do menu setores da central
     *
     * @return true se for sucesso
     * @throws Exception caso ocorra algum erro de conexão
     */
    public boolean downloadSectorsMenuSetting() throws Exception {
        boolean resul = false;
        try {
            // Sector data is read through getConexao, so the instance's own connection is used
            // when it has one.
            invalidateCacheIfNeed();

            Map<Tag.TagsLeitura, String> result = getConexao().getModeloCentral().lerMenuSetores();

            //caso seja amt8000
            if ( CentralHelper.is8000() && (CentralHelper.getPanelVersion() >= 192) || CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                // Because && binds tighter than ||, an 8000 from panel version 192, an 8000 Pro or
                // an 8000 Lite also merges its entry menu into the same map. On equal tags, putAll
                // lets these values replace the sector menu's.
                AMT8000 amt8000 = (AMT8000) getConexao().getModeloCentral();

                result.putAll(amt8000.lerMenuEntradaLiga());
            }

            // The wrapper is chosen from the model of CentralHelper's dummy panel, not from the
            // connection's model.
            SectorMenuWrapper sectorMenuWrapperInstance = SectorMenuWrapperFactory
                    .createSectorMenuWrapperInstance(
                            CentralHelper.getDummyPanel().getModelo());

            ConfigZona configZona = sectorMenuWrapperInstance.translatePanelData(result);

            ConfigSetorController controller = new ConfigSetorController();
            // The zone service is told whether the panel is a 9000. The zone configuration is
            // saved before the individual zones.
            ZonaService service = new ZonaService(CentralHelper.is9000());

            List<Zona> zonesList = configZona.getZonaList();


            ServiceLocator.getConfigZonaService().update(configZona);

            //check if panel's firmware version supports sensors
            if (
                    (getConexao().isConectado() && controller.is8000VersionWithSensorFirmwareCompability())
                    || (CentralHelper.is1000SmartOr2018ESmart())
            ) {

                // Sensor data is merged when the connection is live and the controller reports an
                // 8000 firmware with sensor support, or when the panel is a 1000 Smart/2018 E
                // Smart. Sensors are keyed by zone id. A zone with a matching sensor copies its
                // registered flag, firmware version and type, with a null type becoming NO_SENSOR;
                // other zones keep their translated values. Every zone is saved either way.
                List<Zona> sensors = new DispositivosController().downloadSensors();
                Map<Integer, Zona> sensorMap = sensors.stream()
                        .collect(Collectors.toMap(Zona::getIdZona, Function.identity(), (z1, z2) -> z1)); // z1 mantém o primeiro em caso de duplicata

                for (Zona zona : zonesList) {
                    Zona sensorMatch = sensorMap.get(zona.getIdZona());

                    if (sensorMatch != null) {
                        zona.setSensorRegistered(sensorMatch.isSensorRegistered());
                        zona.setSensorType(
                                sensorMatch.getSensorType() != null ?
                                        sensorMatch.getSensorType() : Zona.SensorModel.NO_SENSOR
                        );
                        zona.setSensorFirmwareVersion(sensorMatch.getSensorFirmwareVersion());
                    }

                    service.update(zona);
                }
            } else {
                // Without sensor support the zones are saved as translated.
                for (Zona zona : zonesList) {
                    //updating in data base
                    service.update(zona);
                }
            }

            //update the UI list for 8000 family and 1000 Smart
            if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                // The same zone list, with any merged sensor values, is handed to the devices pane
                // entity for the 8000 family and the 1000 Smart/2018 E Smart.
                ConfigDispositivosPane.getEntity().setSensorsList(zonesList);
            }

            resul = true;

        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }

        return resul;
    }

    /**
     * Reads the devices menu for the DEVICES_MENU_RF_CHANNEL tag and translates it into a new
     * Devices. The result is saved under the client id and pushed to the devices pane. Any
     * exception is logged and turned into false; downloadAlarmCenterProgramming uses that to keep
     * the device and ALL hashes unsaved.
     */
    public boolean baixarProgramacaoAbaDispositivos() {
        Devices devices = new Devices();

        try {
            Map<Tag.TagsLeitura, String> responseData = GlobalObjects.getConexao()
                    .getModeloCentral().lerMenuDispositivos(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL);

            devices = new DispositivosWrapper().translateGeneralTab(responseData, devices);

            devices.setId(GlobalObjects.getConexao().getCliente().getId());

            new DispositivosService(CentralHelper.getConnectedCentralId())
                    .updateGeneralTab(devices);

            ConfigDispositivosPane.setEntitySettings(devices);

            return true;
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Returns the connection this instance built when there is one. Otherwise it returns the
     * global connection, for example after a failed conectar nulled the field.
     */
    public Conexao getConexao() {
        if (conexao != null) {
            return conexao;
        }
        return GlobalObjects.getConexao();
    }

    /**
     * Only a 9000 needs this. Its protocol object's cache is invalidated before each menu read,
     * and the cast assumes the 9000 connection holds an Amt9000ConnectionProtocol.
     */
    private void invalidateCacheIfNeed() {
        if (!CentralHelper.is9000()) {
            return;
        }

        ((Amt9000ConnectionProtocol)getConexao().getProtocoloConexao()).invalidateCache();
    }

    /**
     * Static setter for the shared download flag. downloadAlarmCenterProgramming sets it to true
     * on each of its return paths.
     */
    public static void setSucessoDownloadInicial(Boolean sucessoDownloadInicial) {
        ConexaoController.sucessoDownloadInicial = sucessoDownloadInicial;
    }

    /**
     * Read by conectar before deciding to start the automatic download.
     */
    public static Boolean getSucessoDownloadInicial() {
        return sucessoDownloadInicial;
    }
}
