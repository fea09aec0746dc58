package br.com.pelretra.amtremoto.batch;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.dao.ClienteDAO;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.stage.Stage;

/**
 * The client rows of this package's tests (names start with "tbat "), made with the shared
 * {@link StandInClient}: each with its own MAC (the batch and status checks find panels by MAC
 * through the cloud) and an account. {@link #close()} disconnects and removes every row it made.
 */
final class StandInClients implements AutoCloseable {

    static final String PASSWORD = "1234";

    private final List<Cliente> made = new ArrayList<>();
    private final List<ReceptorIP> receivers = new ArrayList<>();

    /** Removes rows an interrupted run of these tests left behind (names starting with "tbat "). */
    StandInClients() throws Exception {
        Map<String, Object> criteria = new HashMap<>();
        criteria.put(ClienteDAO.CRITERION_NOME_ILIKE, "tbat ");
        for (Cliente old : ServiceLocator.getClienteService().readByCriteria(criteria)) {
            if (old.getNome().startsWith("tbat ")) {
                StandInClient.remove(old);
            }
        }
    }

    /** A client row named "tbat " + label for a panel of the given model at the given address and MAC. */
    Cliente create(String label, GlobalObjects.IdModeloCentral model, String ip, String mac) throws Exception {
        Cliente client = StandInClient.register("tbat " + label, model, ip, PASSWORD);
        made.add(client);
        client.setMac(mac);
        client.setConta("1234");
        client.setUf("SP");
        client.setConnectionTimeout(5);
        StandInClient.save(client);
        return client;
    }

    /** The rows made so far. */
    List<Cliente> made() {
        return made;
    }

    /** Stores the firmware version the client's panel reported (e.g. 520 for 5.2, 330 for 3.3.0). */
    Cliente firmware(Cliente client, int version) throws Exception {
        client.getCentral().setVersao(version);
        StandInClient.save(client);
        return client;
    }

    /** The same client reached through an IP receiver (a stand-in's receiver port) under an account. */
    Cliente viaReceiver(Cliente client, String address, int port, String account) throws Exception {
        ReceptorIP receiver = StandInClient.registerReceiver("tbat receiver " + address, address, port);
        receivers.add(receiver);
        client.setReceptorIP(receiver);
        client.setConta(account);
        StandInClient.save(client);
        return client;
    }

    /** Connects the program to the client by local IP; fails the test when it cannot. */
    static void connect(Cliente client) throws Exception {
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        if (controller.getConexao() == null || !controller.getConexao().isConectado()) {
            throw new IllegalStateException("could not connect to " + client.getNome() + " at " + client.getIp()
                    + " (error " + controller.getErroConexao() + ")");
        }
    }

    /** Leaves the connected panel, as the connected session's "Exit" does. */
    static void disconnect() {
        if (GlobalObjects.getConexao() != null) {
            ConexaoController.desconectar(true);
            GlobalObjects.limparGlobalsObject();
        }
    }

    /** The program's main window, which its dialogs and panes hang on. */
    static Stage mainStage() throws Exception {
        return StandInClient.mainWindow();
    }

    /**
     * The address the JVM sends the cloud relay's name for iSecNet panels to (with a hosts file,
     * -Djdk.net.hosts.file), or null when it does not resolve.
     */
    static InetAddress cloudRelay() {
        try {
            return InetAddress.getByName("amt.panel-cloud.example");
        } catch (UnknownHostException e) {
            return null;
        }
    }

    @Override
    public void close() throws Exception {
        disconnect();
        for (Cliente client : made) {
            StandInClient.remove(client);
        }
        for (ReceptorIP receiver : receivers) {
            StandInClient.removeReceiver(receiver);
        }
    }
}
