/*
 * Builds the side menu shown while a client's panel is open: a logo, the client's name and panel
 * model, and an accordion of option panes. The configuration entries depend on three inputs: the
 * panel model (through CentralHelper and the model id in GlobalObjects), the logged-in user's type
 * and the panel password type. The pane list is then filtered again using the same inputs.
 * Clicking an entry highlights it and asks the shared ViewConectado to show the ConteudoConectado
 * whose constant name is the node id. The exit pane asks for confirmation, disconnects on a
 * background Task, records an audit event and returns to the client list.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.Conexao.TipoConexao;
import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremoto.service.impl.AuditServiceImpl;
import br.com.pelretra.amtremoto.view.ViewConectado.ConteudoConectado;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.ImagemIcone;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog.TipoBotoes;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.service.DataBaseAuditService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarImageView;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarTitledPaneOpcao;

public class MenuPrincipal extends VBox implements AuditService.Actions {

    /**
     * Assigned only by the two-argument constructor, after the menu has been built; the click
     * handlers read it at click time, so nothing during construction depends on it.
     */
    private ViewConectado viewConectado;
    private final Accordion menuAccordion;
    /**
     * Used only by auditSingleAction to store the disconnection event; each menu instance builds
     * its own from a Gson converter and a database audit service.
     */
    private final AuditService auditService = new AuditServiceImpl<>(new GsonConverter<>(), new DataBaseAuditService());

    public MenuPrincipal(final PanelUserPasswordType panelUserPasswordType) {
        getStyleClass().add(Estilo.FUNDO_MENU.getClasse());
        getStyleClass().add(Estilo.MENU_LATERAL.getClasse());

        // LinkedHashMap keeps insertion order, so entries reach criarTitledPaneOpcao in the order
        // they are put; a later put of an existing key replaces the title but keeps the key's
        // first position.
        Map<ConteudoConectado, String> mapOnline = new LinkedHashMap<>();
        mapOnline.put(ConteudoConectado.MENU_ONLINE, StringsSistema.getString("AMT_REMOTO_MENU_ONLINE"));

        final TitledPane onlinePaneTitle = criarTitledPaneOpcao(mapOnline);
        criarEventoClique(onlinePaneTitle);

        TitledPane configurationPaneTitle = null;
        Map<ConteudoConectado, String> mapConfiguration = new LinkedHashMap<>();
        mapConfiguration.put(ConteudoConectado.CONFIGURACOES, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG"));

        // User type 4, and sessions opened with the master or installer panel password, skip all
        // model checks below and get only CONFIGURACOES plus MENU_USUARIOS (the else branch at the
        // end).
        if (GlobalObjects.getUsuarioLogado().getTipo() != 4
                && panelUserPasswordType != PanelUserPasswordType.MASTER_USER_PASSWORD
                && panelUserPasswordType != PanelUserPasswordType.INSTALLER_USER_PASSWORD) {

            // A Gprs1000Un panel gets none of the six entries in this block; its general
            // configuration item comes from the MENU_GPRS put further down.
            if (!CentralHelper.isGprs1000Un()) {
                mapConfiguration.put(ConteudoConectado.MENU_CONFIG_GERAL, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL"));

                // On a 9000 the users title is joined to the controls title with a slash; if the
                // two strings were "A" and "B", the entry would read "A/B".
                if (CentralHelper.is9000()) {
                    mapConfiguration.put(ConteudoConectado.MENU_USUARIOS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_USUARIOS")
                            + "/"
                            + StringsSistema.getString("DEVICE_TYPE_CONTROL"));
                } else {
                    mapConfiguration.put(ConteudoConectado.MENU_USUARIOS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_USUARIOS"));
                }

                // 4G communicators use a different key for the sector title; the map key stays
                // MENU_SETORES, so the same content opens either way.
                final String sectorMenuTitleKey = CentralHelper.isCommunicator4G()
                        ? "AMT_REMOTO_MENU_CONFIG_SECTORS_INPUTS"
                        : "AMT_REMOTO_MENU_CONFIG_SETORES";

                mapConfiguration.put(ConteudoConectado.MENU_SETORES, StringsSistema.getString(sectorMenuTitleKey));
                mapConfiguration.put(ConteudoConectado.MENU_COMUNICACAO, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_COMUNICACAO"));
                mapConfiguration.put(ConteudoConectado.MENU_PGM, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM"));
                mapConfiguration.put(ConteudoConectado.MENU_MENSAGEM, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_MENSAGENS"));
            }

            // Monitoring is left out for AMT2018, AMT2010, AMT2008RF, AMT2110, AMT3010 and
            // Gprs1000Un. Objects.equals does not throw on a null client id; such an id matches
            // none of these models, so the entry is kept.
            if (!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2018.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2010.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2008RF.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2110.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT3010.getId())
                    && !CentralHelper.isGprs1000Un()) {
                mapConfiguration.put(ConteudoConectado.MENU_MONITORAMENTO, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_MONITORAMENTO"));
            }

            // AMT8000 and AMT8000PRO get the Ethernet/WiFi title. Every other model gets the plain
            // Ethernet title, unless it is in the same five-model list used for monitoring or is a
            // Gprs1000Un.
            if (!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT8000.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT8000PRO.getId())) {
                if (!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2018.getId())
                        && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2010.getId())
                        && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(),
                        IdModeloCentral.AMT2008RF.getId())
                        && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2110.getId())
                        && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT3010.getId())
                        && !CentralHelper.isGprs1000Un()) {
                    mapConfiguration.put(ConteudoConectado.MENU_ETHERNET, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_ETHERNET"));
                }
            } else {
                mapConfiguration.put(ConteudoConectado.MENU_ETHERNET, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_ETHERNET_WIFI"));
            }

            // The GPRS entry uses the monitoring exclusions plus AMT1016NET; a 9000 puts the same
            // key with the XG title.
            if (!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT1016NET.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2018.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2010.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2008RF.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2110.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT3010.getId())
                    && !CentralHelper.isGprs1000Un()) {
                final String title = CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_XG")
                        : StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GPRS");
                mapConfiguration.put(ConteudoConectado.MENU_GPRS, title);
            }

            // Gprs1000Un fails the block above, so this is the only put of MENU_GPRS for it,
            // labelled with the general configuration title.
            if (CentralHelper.isGprs1000Un()) {
                mapConfiguration.put(ConteudoConectado.MENU_GPRS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL"));
            }

            // Same five-model and Gprs1000Un exclusion as monitoring, listed in a different order;
            // a 9000 labels this entry as auto-activation instead of timings.
            if (!Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2018.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2008RF.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2010.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT3010.getId())
                    && !Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), IdModeloCentral.AMT2110.getId())
                    && !CentralHelper.isGprs1000Un()) {
                final String tituloMenuTemporizacoes = CentralHelper.is9000()
                        ? "AMT_REMOTO_MENU_CONFIG_AUTO_ATIVACAO"
                        : "AMT_REMOTO_MENU_CONFIG_TEMPORIZACOES";

                mapConfiguration.put(ConteudoConectado.MENU_TEMPORIZACOES,
                        StringsSistema.getString(tituloMenuTemporizacoes));
            }

            // The IP camera entry is added only for these three model groups, on top of the
            // earlier checks.
            if (CentralHelper.isProOrLite() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
                mapConfiguration.put(ConteudoConectado.MENU_IP_CAMERA, StringsSistema.getString("AMT_REMOTO_SETORES_IP_CAMERA"));
            }

            // The two device lists never appear together: the 8000 family gets its own list, and
            // any other model gets the bus list unless it is a Gprs1000Un.
            if (CentralHelper.is8000orProOrLite()) {
                mapConfiguration.put(ConteudoConectado.MENU_DISPOSITIVOS_AMT8000, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_DISPOSITIVOS_AMT8000"));
            } else {
                if (!CentralHelper.isGprs1000Un()) {
                    mapConfiguration.put(ConteudoConectado.MENU_DISPOSITIVOS_BARRAMENTO, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_DISPOSITIVOS_BARRAMENTO"));
                }
            }

            if (!CentralHelper.isGprs1000Un()) {
                // A 2018EEG or 4010 below panel version 500 still gets the generic event codes
                // entry: version 499 passes, 500 does not. Of the models that fail this test, only
                // the 8000 family gets an entry, with its own title. The 1016, the smart models,
                // the 9000 and a 2018EEG or 4010 at version 500 or higher get none.
                if (!CentralHelper.is1016()
                        && !CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart()
                        && !(CentralHelper.is2018EEG() && CentralHelper.getPanelVersion() >= 500)
                        && !(CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)
                        && !CentralHelper.is9000()) {
                    mapConfiguration.put(ConteudoConectado.MENU_CODIGO_EVENTOS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_CODIGO_EVENTOS"));
                } else {
                    if (CentralHelper.is8000orProOrLite()) {
                        mapConfiguration.put(ConteudoConectado.MENU_CODIGO_EVENTOS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_CODIGO_EVENTOS_AMT8000"));
                    }
                }
            }

            if (!CentralHelper.isGprs1000Un()) {
                // Each non-Gprs1000Un model gets exactly one push entry, under one of three
                // titles: 9000 permissions, the 8000 family title, or the generic one.
                if (CentralHelper.is9000()) {
                    mapConfiguration.put(ConteudoConectado.MENU_PUSH_NOTIFICACOES, StringsSistema.getString("AMT_REMOTO_PERMISSION_EVENTS_MENU_TITLE"));
                } else {
                    if (!CentralHelper.is8000orProOrLite()) {
                        mapConfiguration.put(ConteudoConectado.MENU_PUSH_NOTIFICACOES, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_EVENTOS_PUSH"));
                    } else {
                        mapConfiguration.put(ConteudoConectado.MENU_PUSH_NOTIFICACOES, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_EVENTOS_PUSH_NOTIFICACOES_AMT8000"));
                    }
                }
            }
        } else {
            // This reduced set has no controls suffix on the users title, even on a 9000.
            mapConfiguration.put(ConteudoConectado.MENU_USUARIOS, StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_USUARIOS"));
        }

        // User type 2 never gets a configuration pane: configurationPaneTitle stays null, and both
        // list builders leave it out for that type.
        if (GlobalObjects.getUsuarioLogado().getTipo() != 2) {
            configurationPaneTitle = criarTitledPaneOpcao(mapConfiguration);
            criarEventoClique(configurationPaneTitle);
        }

        Map<ConteudoConectado, String> mapEvents = new LinkedHashMap<>();
        mapEvents.put(ConteudoConectado.MENU_EVENTOS, StringsSistema.getString("AMT_REMOTO_MENU_EVENTOS"));

        final TitledPane eventsPaneTitle = criarTitledPaneOpcao(mapEvents);
        criarEventoClique(eventsPaneTitle);

        Map<ConteudoConectado, String> mapExit = new LinkedHashMap<>();
        mapExit.put(ConteudoConectado.SAIR, StringsSistema.getString("PELRETRA_SAIR"));

        // The exit pane gets its own handler instead of criarEventoClique, so clicking it never
        // calls ViewConectado.
        final TitledPane exitPaneTitle = criarTitledPaneOpcao(mapExit);

        exitPaneTitle.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {

                // Only the OK action is overridden; the whole disconnect sequence starts from it.
                new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                        StringsSistema.getString("PELRETRA_MENSAGEM_SAIR"),
                        TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR) {

                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();

                        // The connection status timer is stopped on the FX thread before the
                        // background disconnect begins.
                        ConnectionStatusHeadder.stopConnectionStatusTimer();

                        final AguardeDialog aguardeDialog = new AguardeDialog();

                        // call runs on the plain Thread started below. Any exception thrown here,
                        // for example from desconectar or Thread.sleep, puts the Task in the
                        // failed state, which runs onFailed instead of onSucceeded.
                        final Task<Boolean> task = new Task<Boolean>() {
                            @Override
                            protected Boolean call() throws Exception {
                                // With a protocol object the result is true whether or not a live
                                // link was closed. Without one the result is false, and the
                                // globals are cleared only when the connection type is NENHUMA.
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null) {
                                    if (GlobalObjects.getConexao().isConectado()
                                            && !GlobalObjects.getConexao().getFormaConexao().equals(TipoConexao.NENHUMA)) {
                                        // Sleeps 100 ms before calling desconectar(true), and
                                        // clears the shared globals only after the disconnect
                                        // returns.
                                        System.out.println("Pausa de 5s para desconctar");
                                        Thread.sleep(100);
                                        ConexaoController.desconectar(true);
                                        GlobalObjects.limparGlobalsObject();
                                    }

                                    return true;
                                } else {
                                    if (GlobalObjects.getConexao().getFormaConexao().equals(TipoConexao.NENHUMA)) {
                                        GlobalObjects.limparGlobalsObject();

                                        // OnlinePane's status schedule is stopped only on this
                                        // offline path, and only when its timer reports running.
                                        if (OnlinePane.timerLerStatusOn()) {
                                            OnlinePane.stopStatusSchedule();
                                        }
                                    }
                                }

                                return false;
                            }
                        };

                        // Task handlers run on the JavaFX application thread, so they can close
                        // the wait dialog and build the next view directly.
                        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                            @Override
                            public void handle(WorkerStateEvent event) {
                                // Each of the three completion handlers first sets this same log
                                // file name on the shared LogRegister instance.
                                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");

                                aguardeDialog.fecharDialog();

                                // Only the success path records the disconnection audit; cancelled
                                // and failed runs skip it. auditSingleAction catches its own
                                // errors, so a failed audit write still reaches the navigation
                                // below.
                                auditSingleAction(Audit.Descriptions.CLIENT_DISCONNECTION.getDescription());

                                // A true result shows a success notification after returning to
                                // the client list; false returns to the list with no notification.
                                if (task.getValue()) {
                                    new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);

                                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                            StringsSistema.getString("AMT_REMOTO_DESCONEXAO_CENTRAL")).mostrarDialog();
                                } else {
                                    new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
                                }
                            }
                        });

                        // Cancelled and failed runs end the same way: close the wait dialog, go
                        // back to the client list and show the generic operation error.
                        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                            @Override
                            public void handle(WorkerStateEvent event) {
                                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");

                                aguardeDialog.fecharDialog();

                                new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);

                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                        StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
                            }
                        });

                        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                            @Override
                            public void handle(WorkerStateEvent event) {
                                LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");

                                aguardeDialog.fecharDialog();

                                new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);

                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                        StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
                            }
                        });

                        // The task is started before the wait dialog is shown; the completion
                        // handlers above are what close it.
                        new Thread(task).start();

                        aguardeDialog.mostrarDialog();
                    }
                }.mostrarDialog();
            }
        });

        menuAccordion = new Accordion();
        // The list builders may return an empty list; the exit pane is appended afterwards, so it
        // is always present and always last.
        menuAccordion.getPanes().addAll(createTitledMenuOptionList(onlinePaneTitle,
                configurationPaneTitle,
                eventsPaneTitle,
                panelUserPasswordType));
        menuAccordion.getPanes().add(exitPaneTitle);
        // For user type 2, configurationPaneTitle is null, and an Accordion with a null expanded
        // pane shows every pane collapsed.
        menuAccordion.setExpandedPane(configurationPaneTitle);

        ComponentControl.requestFocus(configurationPaneTitle);

        // Header above the accordion: the logo, then a one-column grid with the client name, the
        // panel model and a blank spacer row.
        ImageView logo = new ImageView(criarImageView(ImagemIcone.IMAGEM_LOGO_BRANCO));
        Label lblEspaco = criarCampoLabel(" ", TipoFonte.FONTE_SECUNDARIA);
        Label lblNomeCliente = criarCampoLabel(GlobalObjects.getConexao().getCliente().getNome(), TipoFonte.FONTE_TEXTOS);
        Label lblModeloCentral = criarCampoLabel(GlobalObjects.getConexao().getCliente().getCentral().getModelo(), TipoFonte.FONTE_TEXTOS);

        final GridPane grid = new GridPane();
        final ColumnConstraints colunaUm = new ColumnConstraints();
        // A single column at 100 percent width lets the labels stretch across the menu width.
        colunaUm.setPercentWidth(100);
        colunaUm.setHgrow(Priority.ALWAYS);
        final ColumnConstraints colunaDoisLista = new ColumnConstraints();
        colunaDoisLista.setPercentWidth(50);
        colunaDoisLista.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(colunaUm);

        grid.add(lblNomeCliente, 0, 0);
        grid.add(lblModeloCentral, 0, 1);
        grid.add(lblEspaco, 0, 2);

        getChildren().addAll(logo, grid, menuAccordion);

        setMinHeight(Region.USE_COMPUTED_SIZE);
    }

    /**
     * A 9000 is also filtered by panel password type; every other model uses only the connection
     * type, the user type and the Gprs1000Un check.
     */
    private List<TitledPane> createTitledMenuOptionList(final TitledPane onlineMenuOption,
                                                        final TitledPane settingMenuOption,
                                                        final TitledPane eventMenuOption,
                                                        final PanelUserPasswordType panelUserPasswordType) {
        if (CentralHelper.is9000()) {
            return buildAmt9000TitledMenuOptions(onlineMenuOption, settingMenuOption, eventMenuOption,
                    panelUserPasswordType);
        }

        return buildDefaultTitledMenuOptions(onlineMenuOption, settingMenuOption, eventMenuOption);
    }

    /**
     * The offline mode (NENHUMA) is checked first, so it gives configuration (when built) plus events for any
     * user type. After that, type 4 gets configuration only. Type 2 gets online plus events.
     * Everyone else gets all three. Gprs1000Un always drops the events section.
     */
    private List<TitledPane> buildDefaultTitledMenuOptions(final TitledPane onlineMenuOption,
                                                           final TitledPane settingMenuOption,
                                                           final TitledPane eventMenuOption) {
        // Offline mode returns before the user type is read, so on a non-9000 panel a type 4 user
        // offline still gets events, unlike the online type 4 case below.
        if (GlobalObjects.getConexao().getFormaConexao() == TipoConexao.NENHUMA) {
            return settingMenuOption == null ? Collections.singletonList(eventMenuOption)
                    : Arrays.asList(settingMenuOption, eventMenuOption);
        }

        final int softwareUserType = GlobalObjects.getUsuarioLogado().getTipo();

        if (softwareUserType == 4) {
            return Collections.singletonList(settingMenuOption);
        }

        if (softwareUserType == 2) {
            return CentralHelper.isGprs1000Un() ? Collections.singletonList(onlineMenuOption)
                    : Arrays.asList(onlineMenuOption, eventMenuOption);
        }

        // Example: an online user of a type other than 2 or 4, such as 3, gets online and
        // configuration on a Gprs1000Un, and also events on any other model.
        return CentralHelper.isGprs1000Un() ? Arrays.asList(onlineMenuOption, settingMenuOption)
                : Arrays.asList(onlineMenuOption, settingMenuOption, eventMenuOption);
    }

    private List<TitledPane> buildAmt9000TitledMenuOptions(final TitledPane onlineMenuOption,
                                                           final TitledPane settingMenuOption,
                                                           final TitledPane eventMenuOption,
                                                           final PanelUserPasswordType panelUserPasswordType) {
        // Here the type 4 check comes before the offline check, so type 4 gets configuration only
        // even offline, whereas the default builder also gives it events.
        final int softwareUserType = GlobalObjects.getUsuarioLogado().getTipo();

        if (softwareUserType == 4) {
            return Collections.singletonList(settingMenuOption);
        }

        // Offline, master and installer passwords get configuration only; any other password type
        // also gets events. Configuration is left out when it was not built (user type 2).
        if (GlobalObjects.getConexao().getFormaConexao() == TipoConexao.NENHUMA) {
            if (panelUserPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD
                    || panelUserPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) {
                return settingMenuOption == null ? Collections.emptyList()
                        : Collections.singletonList(settingMenuOption);
            }

            return settingMenuOption == null ? Collections.singletonList(eventMenuOption)
                    : Arrays.asList(settingMenuOption, eventMenuOption);
        }

        // Type 2 has no configuration pane, so it gets at most online and events; a password type
        // other than remote or master leaves only the exit pane.
        if (softwareUserType == 2) {
            if (panelUserPasswordType == PanelUserPasswordType.REMOTE_USER_PASSWORD) {
                return Arrays.asList(onlineMenuOption, eventMenuOption);
            }

            if (panelUserPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD) {
                return Collections.singletonList(onlineMenuOption);
            }

            return Collections.emptyList();
        }

        // Other user types: a remote password gets all three panes, master drops events, installer
        // keeps configuration only, and any other password type gives no option panes.
        if (panelUserPasswordType == PanelUserPasswordType.REMOTE_USER_PASSWORD) {
            return Arrays.asList(onlineMenuOption, settingMenuOption, eventMenuOption);
        }

        if (panelUserPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD) {
            return Arrays.asList(onlineMenuOption, settingMenuOption);
        }

        if (panelUserPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) {
            return Collections.singletonList(settingMenuOption);
        }

        return Collections.emptyList();
    }

    /**
     * A pane with content is treated as a container of entry nodes, each wired separately; a pane
     * without content is itself the entry. In both cases the node id must be a ConteudoConectado
     * constant name, or valueOf throws IllegalArgumentException on click.
     */
    private void criarEventoClique(final TitledPane pane) {
        if (pane.getContent() != null) {
            // The cast assumes the content is a VBox; any other content type throws
            // ClassCastException here, during construction.
            for (final Node btnAcoes : ((VBox) pane.getContent()).getChildren()) {
                btnAcoes.setOnMouseClicked(new EventHandler<MouseEvent>() {
                    public void handle(MouseEvent event) {
                        atualizaClasseSelecionado(null, btnAcoes);
                        viewConectado.mostraConteudo(ConteudoConectado.valueOf(btnAcoes.getId()), false);
                    }
                });

            }
        } else {
            pane.setOnMouseClicked(new EventHandler<MouseEvent>() {
                public void handle(MouseEvent event) {
                    atualizaClasseSelecionado(pane, null);
                    viewConectado.mostraConteudo(ConteudoConectado.valueOf(pane.getId()), false);
                }
            });

        }
    }

    /**
     * Clears both selection classes from every pane and entry, then marks the clicked entry
     * (matched by id) or the clicked pane. A click on an entry passes a null pane, so any earlier
     * pane highlight is removed.
     */
    private void atualizaClasseSelecionado(TitledPane menuSelecionado, final Node botaoSelecionado) {
        for (final TitledPane menu : menuAccordion.getPanes()) {
            // removeAll drops every copy of the class, so repeated clicks never leave stacked
            // duplicates.
            menu.getStyleClass().removeAll("pelretra-selecionado-menu");

            if (menu.getContent() != null) {
                for (final Node btnAcoes : ((VBox) menu.getContent()).getChildren()) {
                    btnAcoes.getStyleClass().removeAll("pelretra-selecionado-menu-item");

                    // Matching is by id, not identity, so entries that share an id across panes
                    // are highlighted together.
                    if (botaoSelecionado != null && btnAcoes.getId().equals(botaoSelecionado.getId())) {
                        btnAcoes.getStyleClass().add("pelretra-selecionado-menu-item");
                    }
                }
            }

            if (menuSelecionado != null && menu.equals(menuSelecionado))
                menu.getStyleClass().addAll("pelretra-selecionado-menu");
        }
    }

    /**
     * Delegates so the whole menu is built first, then stores the view that the click handlers
     * use.
     */
    public MenuPrincipal(ViewConectado view, final PanelUserPasswordType panelUserPasswordType) {
        this(panelUserPasswordType);
        viewConectado = view;
    }

    /**
     * Both bulk-audit hooks are empty; this menu records only single actions, through
     * auditSingleAction.
     */
    @Override
    public void copyEntitiesForAudit() {
    }

    @Override
    public void auditChanges() {
    }

    @Override
    public void auditSingleAction(String action) {
        // The user id is read from GlobalObjects at the moment of auditing.
        final Long id = GlobalObjects.getUsuarioLogado().getId();

        try {
            // Errors are logged with the class and method names and are not rethrown, so callers
            // such as the exit success handler continue normally.
            auditService.saveSimpleEvent(id, action);
        } catch (final Exception e) {
            LogRegister.getInstance().log(MenuPrincipal.class.getSimpleName(), "auditSingleAction", e.getMessage(), e);
        }
    }
}
