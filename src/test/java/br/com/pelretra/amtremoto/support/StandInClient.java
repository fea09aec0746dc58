package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.CentralService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.model.service.ReceptorIPService;

import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * A client row (panel account) in the shared database for a stand-in panel, and the connection to it
 * as the program makes it: {@code ConexaoController.conectar} on a worker thread, with the wait dialog
 * built on the JavaFX thread (as ListaClientesPane does when "Connect" is pressed).
 *
 * <pre>
 * TestSession.loginAsAdmin();
 * Cliente client = StandInClient.register("TESTS-X smart", IdModeloCentral.AMT2018ESMART, panel.host(), "1234");
 * ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
 * assertTrue(controller.getConexao().isConectado());   // or controller.getErroConexao() when it failed
 * ...
 * StandInClient.remove(client);                        // disconnects it if connected, deletes the row
 * </pre>
 *
 * Use a distinctive name per test class: other test classes share the database. The client is
 * registered with automatic download off and a 3 s reply timeout; change the fields (and call
 * {@link #save}) before connecting for other cases. Needs {@link Fx} (a display) for the wait dialog.
 */
public final class StandInClient {

    private StandInClient() {
    }

    /** Registers a client of the given model whose local IP is the stand-in's address and whose MAC is the stand-in's default. */
    public static Cliente register(String name, GlobalObjects.IdModeloCentral model, String host, String password) throws Exception {
        Cliente client = new Cliente();
        client.setNome(name);
        client.setDescricao(name);
        client.setIp(host);
        client.setPorta(9009);
        client.setSenha(password);
        client.setMac("02A0B0C0D0E0");
        client.setConta("");
        client.setTelefoneModem("");
        client.setCodigoMonitoramento("");
        client.setConnectionTimeout(3);
        client.setBaixarProgramacaoAutomaticamente(false);
        client.setCentral(new CentralService().readByID(model.getId()));
        new ClienteService().create(client);
        return client;
    }

    /** Registers an IP receiver (software settings) listening on the given address and port. */
    public static ReceptorIP registerReceiver(String name, String host, int port) throws Exception {
        ReceptorIP receiver = new ReceptorIP();
        receiver.setNome(name);
        receiver.setEndereco(host);
        receiver.setPorta(port);
        new ReceptorIPService().create(receiver);
        return receiver;
    }

    public static void save(Cliente client) throws Exception {
        new ClienteService().update(client);
    }

    /**
     * Connects as the client list's "Connect" does (the initial-download flag reset, then
     * {@code conectar}, then {@code ConexaoController.desconectar()} if it failed) and returns the controller: on success its connection is published in
     * GlobalObjects, on failure {@code getErroConexao()} tells why.
     */
    public static ConexaoController connect(Cliente client, Conexao.TipoConexao type) throws Exception {
        mainWindow();
        AguardeDialogCancelar waitDialog = Fx.call(AguardeDialogCancelar::new);
        ConexaoController controller = new ConexaoController();
        ConexaoController.setSucessoDownloadInicial(false);
        if (!controller.conectar(client, type, waitDialog)) {
            ConexaoController.desconectar();        // what the client list does when the connection fails
        }
        return controller;
    }

    /**
     * The program's main window (GlobalObjects' stage), which every dialog centres on: an empty
     * window is made and shown the first time, the application properties (title) loaded and, if
     * none was chosen yet, the login screen's default language (Portuguese) set, which also picks
     * the cloud host names, as MainApp and ViewLogin would have done.
     */
    public static Stage mainWindow() throws Exception {
        ApplicationProperties.initialize();
        if (LanguageHelper.getCurrentLanguage() == null) {
            LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        }
        return Fx.call(() -> {
            if (GlobalObjects.getStage() == null) {
                Stage stage = new Stage();
                stage.setScene(new Scene(new Pane(), 1280, 768));
                stage.show();
                GlobalObjects.setStage(stage);
            }
            return GlobalObjects.getStage();
        });
    }

    /** Leaves the panel if this client is the one connected, then deletes its row (its settings rows cascade). */
    public static void remove(Cliente client) throws Exception {
        if (client == null || client.getId() == null) {
            return;
        }
        Conexao connection = GlobalObjects.getConexao();
        if (connection != null && connection.getCliente() != null && client.getId().equals(connection.getCliente().getId())) {
            ConexaoController.desconectar(true);
            GlobalObjects.limparGlobalsObject();
        }
        new ClienteService().delete(client.getId());
    }

    public static void removeReceiver(ReceptorIP receiver) throws Exception {
        if (receiver != null && receiver.getId() != null) {
            new ReceptorIPService().delete(receiver.getId());
        }
    }
}
