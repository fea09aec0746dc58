/*
 * Runs the AMT 2018 E/EG tabs against one StandInPanel started with firmware 4.9, set up once in
 * connect() and shared by every test through static fields. The tests have no set order and share
 * the panel's memory and the stored rows. closeDialogs runs after each test, so a notice left open
 * cannot satisfy a later test's window search. Tests that must prove nothing was sent compare
 * eepromWrites() before and after the attempt. Other tests click through Ui and wait for notice
 * windows, or swap the scene root to check that a pane left behind ignores a resize.
 */
package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ComunicacaoController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigEventosMonitoramentoController;
import br.com.pelretra.amtremoto.controllers.ConfigEventosPushController;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.controllers.ConfigSetorController;
import br.com.pelretra.amtremoto.controllers.ConfigTemporizacoesController;
import br.com.pelretra.amtremoto.controllers.EthernetController;
import br.com.pelretra.amtremoto.controllers.GprsController;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.controllers.MonitoramentoIpController;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.dto.UserPanelDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.exception.InvalidUserPasswordException;
import br.com.pelretra.amtremoto.service.UpdateEntityService;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.central.ConfigEthernetPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosMonitoramentoPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosPushPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.central.ConfigGprsPane;
import br.com.pelretra.amtremoto.view.central.ConfigMonitoramentoIpPane;
import br.com.pelretra.amtremoto.view.central.ConfigPgmPane;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.central.messages.ConfigMensagensPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.PgmConfigurationDialog;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The configuration tabs of an AMT 2018 E/EG (the iSecNet stand-in, firmware 4.9 so that the event
 * code menu is offered too), each used as its pane uses it: the tab is downloaded
 * ({@code ConexaoController.baixarProgramacaoAba*}), the pane is opened on the JavaFX thread, a field is
 * changed in the pane's entity and "Save & send" runs the pane's controller. The stored copy is then
 * spoiled and the tab downloaded again, so what the test reads back is what the panel holds.
 */
class ConfigurationTabsTest {

    private static final String HOST = "127.0.0.51";

    private static TempWorkingDirectory workingDirectory;
    private static StandInPanel panel;
    private static Cliente client;
    private static Stage stage;
    private static Scene scene;

    @BeforeAll
    static void connect() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-tabs");
        TestSession.loginAsAdmin();
        panel = StandInPanel.start("AMT2018EG", HOST, "--password", "1234", "--firmware", "4.9", "-v");
        client = StandInClient.register("TCFG tabs EG", GlobalObjects.IdModeloCentral.AMT2018EEG, HOST, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(controller.getConexao().isConectado(), panel.log());
        stage = StandInClient.mainWindow();
        // The main window's scene is kept because most panes are built on it.
        scene = stage.getScene();
    }

    @AfterAll
    static void disconnect() throws Exception {
        StandInClient.remove(client);
        if (panel != null) {
            panel.close();
        }
        if (workingDirectory != null) {
            workingDirectory.close();
        }
    }

    @AfterEach
    void closeDialogs() throws Exception {
        // Runs after each test whether it passed or failed.
        Ui.closeDialogs(stage);
    }

    private static long clientId() {
        return client.getId();
    }

    /** EEPROM writes (command 0x13) the stand-in has received so far. */
    private static long eepromWrites() {
        // Counts log lines matching a received command 0x13. Tests only compare two counts, so
        // lines logged by earlier tests do not disturb them.
        return panel.log().lines().filter(line -> line.matches(".* rx [0-9a-f]{2} e7 [0-9a-f]{2} 13 .*")).count();
    }

    @Test
    void generalSettingsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaGeral();
        ConfigGeralPane pane = Fx.call(() -> new ConfigGeralPane(stage));
        // Checks that the pane offers Save & send; the test then calls the pane's controller
        // directly instead of clicking.
        assertTrue(Fx.call(() -> Ui.labelled(pane, Button.class, "AMT_REMOTO_SALVAR_ENVIAR").isPresent()));
        ConfigGeral entity = pane.getEntity();
        entity.setParticionamento(true);
        entity.setTempoSireneGeral(7);
        entity.setTempoEntrada1(30);

        // The count taken just before the send; a higher count afterwards shows the send reached
        // the panel's EEPROM.
        long writes = eepromWrites();
        assertTrue(new ConfigGeralController(pane).salvarEnviar(entity), panel.log());
        assertTrue(eepromWrites() > writes);

        // The stored values are overwritten with others, so only the panel still holds
        // partitioning, 7 and 30 when the tab is downloaded again.
        entity.setParticionamento(false);
        entity.setTempoSireneGeral(1);
        entity.setTempoEntrada1(0);
        ServiceLocator.getConfigGeralService().update(entity);
        new ConexaoController().baixarProgramacaoAbaGeral();
        ConfigGeral read = new ConfigGeralController().carregarConfig();
        assertTrue(read.isParticionamento());
        assertEquals(7, read.getTempoSireneGeral());
        assertEquals(30, read.getTempoEntrada1());
    }

    @Test
    void aSirenTimeOutOfRangeIsRefusedBeforeAnythingIsSent() throws Exception {
        // No download first: the pane's stored entity is used, with only the siren time made 0.
        ConfigGeralPane pane = Fx.call(() -> new ConfigGeralPane(stage));
        ConfigGeral entity = pane.getEntity();
        entity.setTempoSireneGeral(0);
        long writes = eepromWrites();

        // salvarEnviar returns false on the invalid time, and the unchanged write count shows the
        // check happens before anything is sent.
        assertFalse(new ConfigGeralController(pane).salvarEnviar(entity));
        assertEquals(writes, eepromWrites());
    }

    @Test
    void panelUserPasswordsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaUsuario();
        ConfigUsuarioPane<BaseEntity> pane = Fx.call(() -> new ConfigUsuarioPane<>(scene));
        List<UserPanelDto> users = pane.getEntityDto();
        setPassword(users, 0, "1357");      // master
        setPassword(users, 62, "2468");     // installer
        setPassword(users, 63, "975310");   // remote access

        assertTrue(new UsuarioCentralController(pane).salvarEnviar(false, users, pane, pane), panel.log());

        SenhaService service = new SenhaService(GlobalObjects.IdModeloCentral.AMT2018EEG.getId());
        // Every stored password is blanked, so any non-blank value after the download came from
        // the panel.
        for (Senha user : new UsuarioCentralController(pane).carregarSenhas()) {
            user.setSenha("");
            service.update(user);
        }
        new ConexaoController().baixarProgramacaoAbaUsuario();
        List<Senha> read = new UsuarioCentralController(pane).carregarSenhas();
        assertEquals("1357", password(read, 0));
        assertEquals("2468", password(read, 62));
        assertEquals("975310", password(read, 63));
    }

    @Test
    void aBlankMasterPasswordIsRefusedBeforeAnythingIsSent() throws Exception {
        ConfigUsuarioPane<BaseEntity> pane = Fx.call(() -> new ConfigUsuarioPane<>(scene));
        List<UserPanelDto> users = pane.getEntityDto();
        setPassword(users, 0, "");
        setPassword(users, 62, "2468");
        setPassword(users, 63, "975310");
        long writes = eepromWrites();

        // A blank master password makes salvarEnviar throw InvalidUserPasswordException rather
        // than return false; the unchanged write count shows nothing was sent.
        assertThrows(InvalidUserPasswordException.class,
                () -> new UsuarioCentralController(pane).salvarEnviar(false, users, pane, pane));
        assertEquals(writes, eepromWrites());
    }

    @Test
    void zonesAreSentToThePanel() throws Exception {
        new ConexaoController().downloadSectorsMenuSetting();
        ConfigSetorPane pane = Fx.call(() -> new ConfigSetorPane(scene, stage));
        // The controller is bound to the pane; carregarConfig supplies the ConfigZona whose zone
        // list is edited before the send.
        ConfigSetorController controller = new ConfigSetorController(pane);
        ConfigZona zones = controller.carregarConfig();
        zones.setTempoZonaInteligente(12);
        Zona zone1 = zone(zones.getZonaList(), 1);
        zone1.setAtiva(true);
        zone1.setNome("Porta");
        zone1.setTipo(1);
        zone1.setParticao(2);

        assertTrue(controller.salvarEnviar(), panel.log());

        // The zone-wide time and zone 1 are each stored with other values through their own
        // services before the tab is downloaded again.
        zones.setTempoZonaInteligente(10);
        ServiceLocator.getConfigZonaService().update(zones);
        zone1.setAtiva(false);
        zone1.setNome("x");
        zone1.setTipo(0);
        zone1.setParticao(0);
        new ZonaService(false).update(zone1);
        new ConexaoController().downloadSectorsMenuSetting();
        ConfigZona read = new ConfigSetorController().carregarConfig();
        Zona readZone1 = zone(read.getZonaList(), 1);
        assertEquals(12, read.getTempoZonaInteligente());
        assertTrue(readZone1.isAtiva());
        // The name is compared trimmed, so padding added on the way back does not fail the check.
        assertEquals("Porta", readZone1.getNome().trim());
        assertEquals(1, readZone1.getTipo());
        assertEquals(2, readZone1.getParticao());
    }

    @Test
    void communicationSettingsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaComunicacao();
        ConfigComunicacaoPane pane = Fx.call(() -> new ConfigComunicacaoPane(stage, scene));
        pane.getEntity().setContaMonitoramento1("4321");
        pane.getEntity().setHabilitaHorarioTestePeriodico(true);
        pane.getEntity().setHorarioTestePeriodico("10:30");

        // The send goes through the controller built on the pane, which carries the entity edited
        // above.
        assertTrue(new ComunicacaoController(pane).salvarEnviar(), panel.log());

        // The account and test time are overwritten in the store, so the download must bring back
        // "4321" and "10:30".
        pane.getEntity().setContaMonitoramento1("0000");
        pane.getEntity().setHorarioTestePeriodico("00:00");
        ServiceLocator.getComunicacaoService().update(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaComunicacao();
        var read = new ComunicacaoController(pane).carregarConfig();
        assertEquals("4321", read.getContaMonitoramento1());
        assertTrue(read.isHabilitaHorarioTestePeriodico());
        assertEquals("10:30", read.getHorarioTestePeriodico());
    }

    @Test
    void sendingTheWholeMenuFromTheChooserClosesIt() throws Exception {
        new ConexaoController().baixarProgramacaoAbaComunicacao();
        ConfigComunicacaoPane pane = Fx.call(() -> new ConfigComunicacaoPane(stage, scene));
        // Drives the real buttons: Save & send in the pane, then the send-menu button in the
        // dialog that shows that key's text.
        Fx.run(() -> Ui.click(Ui.labelled(pane, Button.class, "AMT_REMOTO_SALVAR_ENVIAR").orElseThrow()));
        Fx.run(() -> Ui.clickInDialog("PELRETRA_BOTAO_SEND_MENU", "PELRETRA_BOTAO_SEND_MENU"));

        // After the success notice appears, the chooser dialog must already be gone.
        Ui.waitUntil("the send notice", 30, () -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent());
        assertFalse(Fx.call(() -> Ui.windowWith("PELRETRA_BOTAO_SEND_MENU").isPresent()));
    }

    @Test
    void pgmOutputsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaPgm();
        ConfigPgmPane pane = Fx.call(() -> new ConfigPgmPane(scene));
        PGM pgm1 = pane.getEntityPGM().stream().filter(p -> p.getIdPGM() == 1).findFirst().orElseThrow();
        // Sets PGM 1 to the system-arm event from the option list for these models.
        pgm1.setEvento(PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.EVENTO_PGM_ATIVACAO_SISTEMA.getValue());

        assertTrue(new ConfigPgmController(pane).salvarEnviar(pane.getEntityPGM(), pane.getEntity(), pane), panel.log());

        // Event 0 is stored, so only the panel still holds the system-arm event.
        pgm1.setEvento(0);
        new PGMService(GlobalObjects.IdModeloCentral.AMT2018EEG.getId()).update(pgm1);
        new ConexaoController().baixarProgramacaoAbaPgm();
        PGM read = new ConfigPgmController(pane).carregarConfig().stream().filter(p -> p.getIdPGM() == 1).findFirst().orElseThrow();
        assertEquals(PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.EVENTO_PGM_ATIVACAO_SISTEMA.getValue(), read.getEvento());
    }

    @Test
    void pgmDialogKeepsTheEditsOnOkOrEnterAndDropsThemOnCancelOrEscape() throws Exception {
        new ConexaoController().baixarProgramacaoAbaPgm();
        // The controller is built with no pane because the dialog is opened directly.
        ConfigPgmController controller = new ConfigPgmController(null);
        PGM pgm = controller.carregarConfig().get(0);
        List<Object> kept = new ArrayList<>();
        // Records every entity the dialog hands back, in order.
        UpdateEntityService card = new UpdateEntityService() {
            @Override
            public <T> void updateEntity(T entity) {
                kept.add(entity);
            }
        };
        // ESCAPE comes first, so its edit must be dropped before ENTER's edit is made.
        for (KeyCode key : List.of(KeyCode.ESCAPE, KeyCode.ENTER)) {
            // A new dialog each round on the same PGM, so the edits of each key are judged on
            // their own.
            PgmConfigurationDialog dialog = Fx.call(() -> new PgmConfigurationDialog(pgm, GlobalObjects.IdModeloCentral.AMT2018EEG.getId(), CentralHelper.getPanelVersion(), false, controller, card));
            Fx.run(() -> {
                dialog.mostrarDialog();
                dialog.getPgmEntity().setNomePgm("edited " + key);
                // The key is fired on the dialog's pane right after the dialog is shown and the
                // name edited.
                dialog.getPaneDialog().fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", key, false, false, false, false));
            });
        }
        // One kept entry shows ESCAPE handed nothing back; its name shows ENTER kept its own
        // round's edit.
        assertEquals(1, kept.size());
        assertEquals("edited ENTER", ((PGM) kept.get(0)).getNomePgm());
    }

    @Test
    void namesAndMessagesAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaMensagens();
        ConfigMensagensPane pane = Fx.call(() -> new ConfigMensagensPane(scene));
        pane.getEntity().setNomeCentral("Loja Centro");

        assertTrue(new MensagensController().salvarEnviar(pane.getEntity()), panel.log());

        pane.getEntity().setNomeCentral("outra");
        // salvar stores the other name without sending it, so the panel still holds "Loja Centro".
        new MensagensController().salvar(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaMensagens();
        // Messages are read from the store by the client's id.
        assertEquals("Loja Centro", ServiceLocator.getMensagemService().readByID(clientId()).getNomeCentral());
    }

    @Test
    void aFailedMessagesDownloadOfferedOnOpeningIsNotReportedAsDone() throws Exception {
        assertAcceptedDownloadFailsWithoutConnection(() -> new ConfigMensagensPane(scene));
    }

    @Test
    void aFailedIpMonitoringDownloadOfferedOnOpeningIsNotReportedAsDone() throws Exception {
        assertAcceptedDownloadFailsWithoutConnection(() -> new ConfigMonitoramentoIpPane(scene, stage));
    }

    /** Opens the pane, loses the connection while its download offer shows, accepts it: an error notice, no success one. */
    private static void assertAcceptedDownloadFailsWithoutConnection(java.util.concurrent.Callable<?> pane) throws Exception {
        // The pane is built only because opening it offers to download its tab.
        Fx.call(pane);
        Ui.waitUntil("the download offer", 10, () -> Ui.windowWith("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA").isPresent());
        Conexao connection = GlobalObjects.getConexao();
        Conexao.TipoConexao type = connection.getFormaConexao();
        // The connection type is set to NENHUMA so that the accepted download cannot reach the
        // panel, while the real connection stays open; finally restores the type even if the wait
        // times out.
        connection.setFormaConexao(Conexao.TipoConexao.NENHUMA);
        try {
            Fx.run(() -> Ui.clickInDialog("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA", "PELRETRA_BOTAO_SIM"));
            // Waits for either notice, so the test ends promptly whichever one appears.
            Ui.waitUntil("the download notice", 30, () -> Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent()
                    || Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent());
        } finally {
            connection.setFormaConexao(type);
        }
        // Both checks run after the connection type is restored: no success notice, and the error
        // notice shown.
        assertFalse(Fx.call(() -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent()));
        assertTrue(Fx.call(() -> Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent()));
    }

    @Test
    void ipMonitoringIsSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaMonitoramentoIp();
        ConfigMonitoramentoIpPane pane = Fx.call(() -> new ConfigMonitoramentoIpPane(scene, stage));
        pane.getEntity().setIpServidor1("10.20.30.40");
        pane.getEntity().setPortaServidor1(9010);
        pane.getEntity().setHabilitaServidor1(true);

        assertTrue(new MonitoramentoIpController(pane).salvarEnviar(pane.getEntity()), panel.log());

        // All three fields are overwritten in the store, so what the download returns comes from
        // the panel.
        pane.getEntity().setIpServidor1("0.0.0.0");
        pane.getEntity().setPortaServidor1(0);
        pane.getEntity().setHabilitaServidor1(false);
        ServiceLocator.getMonitoramentoIPService().update(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaMonitoramentoIp();
        var read = new MonitoramentoIpController(pane).carregarConfig();
        assertEquals("10.20.30.40", read.getIpServidor1());
        assertEquals(9010, read.getPortaServidor1());
        assertTrue(read.isHabilitaServidor1());
    }

    @Test
    void ethernetSettingsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaEthernet();
        ConfigEthernetPane pane = Fx.call(() -> new ConfigEthernetPane(scene, stage, false));
        pane.getEntity().setIp("192.168.5.20");
        pane.getEntity().setGateway("192.168.5.1");
        pane.getEntity().setIntervaloTesteLink(15);

        assertTrue(new EthernetController(pane).salvarEnviar(pane.getEntity()), panel.log());

        // IP, gateway and interval are overwritten in the store before the download.
        pane.getEntity().setIp("0.0.0.0");
        pane.getEntity().setGateway("0.0.0.0");
        pane.getEntity().setIntervaloTesteLink(1);
        ServiceLocator.getEthernetService().update(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaEthernet();
        var read = new EthernetController().carregarConfig();
        assertEquals("192.168.5.20", read.getIp());
        assertEquals("192.168.5.1", read.getGateway());
        assertEquals(15, read.getIntervaloTesteLink());
    }

    /** A blank DNS 2 (the field left empty) is a valid setting: "Save & send" goes through. */
    @Test
    void ethernetSettingsWithAnEmptySecondDnsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaEthernet();
        ConfigEthernetPane pane = Fx.call(() -> new ConfigEthernetPane(scene, stage, false));
        pane.getEntity().setIntervaloTesteLink(15);     // a blank stand-in reads 0, outside 1..255
        // DNS 2 is set to the empty string under test. A higher write count after the send shows
        // it reached the EEPROM.
        pane.getEntity().setServidorDns2("");
        long writes = eepromWrites();

        assertTrue(new EthernetController(pane).salvarEnviar(pane.getEntity()), panel.log());
        assertTrue(eepromWrites() > writes);
    }

    /** An Ethernet pane the user has left (the menu opened again) is not rebuilt when the window is resized. */
    @Test
    void anEthernetPaneLeftBehindIsNotRebuiltWhenTheWindowIsResized() throws Exception {
        new ConexaoController().baixarProgramacaoAbaEthernet();
        // The scene root is saved so the finally block can put it back for later tests.
        Parent root = Fx.call(scene::getRoot);
        BorderPane content = Fx.call(BorderPane::new);
        // left is placed in the centre and then replaced by a second pane, as reopening the menu
        // does, so it is detached but still referenced.
        ConfigEthernetPane left = Fx.call(() -> new ConfigEthernetPane(scene, stage, false));
        Fx.run(() -> {
            scene.setRoot(content);
            content.setCenter(left);
            content.setCenter(new ConfigEthernetPane(scene, stage, false));
        });
        // The form's current content is captured; a rebuild on resize would replace it, which
        // assertSame detects.
        ScrollPane form = Fx.call(() -> (ScrollPane) left.lookup(".scroll-pane"));
        Node shown = Fx.call(form::getContent);
        double width = Fx.call(scene::getWidth);
        try {
            // The width shrinks by 100, and the test waits until the scene reports a new width, so
            // the resize has been handled before comparing; finally adds the 100 back.
            Fx.run(() -> stage.setWidth(stage.getWidth() - 100));
            Ui.waitUntil("the window to be resized", 10, () -> scene.getWidth() != width);
            assertSame(shown, Fx.call(form::getContent));
        } finally {
            Fx.run(() -> {
                stage.setWidth(stage.getWidth() + 100);
                scene.setRoot(root);
            });
        }
    }

    /** A messages pane the user has left (the menu opened again) is not rebuilt when the window is resized. */
    @Test
    void aMessagesPaneLeftBehindIsNotRebuiltWhenTheWindowIsResized() throws Exception {
        Parent root = Fx.call(scene::getRoot);
        BorderPane content = Fx.call(BorderPane::new);
        ConfigMensagensPane left = Fx.call(() -> new ConfigMensagensPane(scene));
        Fx.run(() -> {
            scene.setRoot(content);
            content.setCenter(left);
            content.setCenter(new ConfigMensagensPane(scene));
        });
        ScrollPane form = Fx.call(() -> (ScrollPane) left.lookup(".scroll-pane"));
        Node shown = Fx.call(form::getContent);
        // The stage width is saved so finally can set it back exactly.
        double width = Fx.call(stage::getWidth);
        try {
            // 1700 moves the window into the three-column range, which a pane still following the
            // width would rebuild for.
            Fx.run(() -> stage.setWidth(1700));     // one column up to 1400, three above 1600
            Ui.waitUntil("the window to be resized", 10, () -> scene.getWidth() > 1600);
            assertSame(shown, Fx.call(form::getContent));
        } finally {
            Fx.run(() -> {
                stage.setWidth(width);
                scene.setRoot(root);
            });
        }
    }

    @Test
    void gprsSettingsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaGprs();
        ConfigGprsPane pane = Fx.call(() -> new ConfigGprsPane(stage, scene));
        pane.getEntity().setApnChip1("apn.teste");
        pane.getEntity().setUtilizaChip1(true);
        pane.getEntity().setIntervaloTesteLink(20);

        assertTrue(new GprsController(pane).salvarEnviar(), panel.log());

        // The APN and chip flag are overwritten in the store, so the download must bring
        // "apn.teste" and true back from the panel.
        pane.getEntity().setApnChip1("");
        pane.getEntity().setUtilizaChip1(false);
        ServiceLocator.getGPRSService().update(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaGprs();
        var read = new GprsController(pane).carregarConfig();
        assertEquals("apn.teste", read.getApnChip1());
        assertTrue(read.isUtilizaChip1());
        assertEquals(20, read.getIntervaloTesteLink());
    }

    @Test
    void autoArmTimingsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaAutoAtivacao();
        ConfigTemporizacoesPane pane = Fx.call(() -> new ConfigTemporizacoesPane(scene, false, null, null));
        pane.getEntity().setTempoInatividade(45);
        pane.getEntity().setHorarioAutoAtv("22:15");
        pane.getEntity().setParticao1(true);

        assertTrue(new ConfigTemporizacoesController(pane).salvarEnviar(), panel.log());

        // The three edited fields are overwritten in the store before the download.
        pane.getEntity().setTempoInatividade(0);
        pane.getEntity().setHorarioAutoAtv("00:00");
        pane.getEntity().setParticao1(false);
        ServiceLocator.getConfigAutoAtvDtvService().update(pane.getEntity());
        new ConexaoController().baixarProgramacaoAbaAutoAtivacao();
        var read = new ConfigTemporizacoesController(pane).carregarConfig();
        assertEquals(45, read.getTempoInatividade());
        assertEquals("22:15", read.getHorarioAutoAtv());
        assertTrue(read.isParticao1());
    }

    @Test
    void monitoringEventCodesAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaEventosMonitoramento();
        ConfigEventosMonitoramentoPane pane = Fx.call(() -> new ConfigEventosMonitoramentoPane(scene));
        // Takes the first event code of the zone bypass type and gives it the code 3C.
        CodigoEvento code = pane.getEntity().stream()
                .filter(c -> c.getTipo().equals(ConfigEventosMonitoramentoPane.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS))
                .findFirst().orElseThrow();
        code.setCodigoEvento("3C");

        assertTrue(new ConfigEventosMonitoramentoController(pane).salvarEnviar(), panel.log());

        code.setCodigoEvento("11");
        ServiceLocator.getCodigoEventoService().update(code);
        new ConexaoController().baixarProgramacaoAbaEventosMonitoramento();
        // Matched by both type and event id, since several rows share a type.
        CodigoEvento read = new ConfigEventosMonitoramentoController(pane).carregarConfig().stream()
                .filter(c -> c.getTipo().equals(code.getTipo()) && c.getIdEvento() == code.getIdEvento())
                .findFirst().orElseThrow();
        assertEquals("3C", read.getCodigoEvento());
    }

    @Test
    void pushEventsAreSentToThePanel() throws Exception {
        new ConexaoController().baixarProgramacaoAbaEventosPush();
        ConfigEventosPushPane pane = Fx.call(() -> new ConfigEventosPushPane(scene));
        EventoPush event = pane.getEntity().get(0);
        // The first push event's flag is inverted from whatever it held, so the test works from
        // either starting state.
        boolean enabled = !event.isHabilitado();
        event.setHabilitado(enabled);

        assertTrue(new ConfigEventosPushController(pane).salvarEnviar(), panel.log());

        // The old state is stored back, so the download must restore the inverted value from the
        // panel.
        event.setHabilitado(!enabled);
        ServiceLocator.getEventoPushService(GlobalObjects.IdModeloCentral.AMT2018EEG.getId()).update(event);
        new ConexaoController().baixarProgramacaoAbaEventosPush();
        EventoPush read = new ConfigEventosPushController(pane).carregarConfig().stream()
                .filter(e -> e.getTipo() == event.getTipo() && e.getIdEvento() == event.getIdEvento())
                .findFirst().orElseThrow();
        assertEquals(enabled, read.isHabilitado());
    }

    private static void setPassword(List<UserPanelDto> users, int id, String password) {
        // Finds the user by idSenha; orElseThrow fails the test when no such user is listed.
        Senha user = users.stream().map(UserPanelDto::getUserPanelRef).filter(u -> u.getIdSenha() == id).findFirst().orElseThrow();
        user.setSenha(password);
        // The confirmation is set too, so both fields agree as a filled-in form would have them.
        user.setConfirmPassword(password);
    }

    private static String password(List<Senha> users, int id) {
        return users.stream().filter(u -> u.getIdSenha() == id).findFirst().orElseThrow().getSenha();
    }

    private static Zona zone(List<Zona> zones, int id) {
        // Finds the zone by id, failing the test through orElseThrow when it is absent.
        return zones.stream().filter(z -> z.getIdZona() == id).findFirst().orElseThrow();
    }
}
