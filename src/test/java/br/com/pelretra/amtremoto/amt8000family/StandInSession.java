package br.com.pelretra.amtremoto.amt8000family;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;
import javafx.stage.Stage;

import java.io.IOException;
import java.io.UncheckedIOException;


/**
 * A stand-in panel of the AMT8000 family, a client row of its own pointing at it, and the program
 * connected to it through ConexaoController (local IP), as the client list's "Connect" does.
 * Closing it disconnects, removes the client row and stops the stand-in.
 */
final class StandInSession implements AutoCloseable {

    static final String PASSWORD = "1234";

    final StandInPanel panel;
    final Cliente client;
    private final TempWorkingDirectory workDir;

    private StandInSession(StandInPanel panel, Cliente client, TempWorkingDirectory workDir) {
        this.panel = panel;
        this.client = client;
        this.workDir = workDir;
    }

    /**
     * @param model     stand-in model (AMT8000, AMT8000PRO, AMT9000 ...)
     * @param centralId id of the program's model row (3 = AMT 8000, 12 = PRO, 17 = AMT 9000)
     */
    static StandInSession connect(String model, long centralId, String host, String... options) throws Exception {
        // the program writes its Cache and Events files under a temporary working directory
        TempWorkingDirectory workDir = TempWorkingDirectory.enter("t8k");
        TestSession.loginAsAdmin();
        mainStage();
        StandInPanel panel = StandInPanel.start(model, host, options);
        Cliente client = new Cliente();
        try {
            client.setNome("t8k " + model + " " + System.nanoTime());
            client.setIp(host);
            client.setSenha(PASSWORD);
            client.setConnectionTimeout(5);
            client.setMac("02A0B0C0D0E0");
            client.setConta("1234");
            client.setUf("SP");
            client.setDescricao("tests-8000 stand-in client");
            client.setCentral(ServiceLocator.getCentralService().readByID(centralId));
            ServiceLocator.getClienteService().create(client);
            boolean connected = new ConexaoController().conectar(client, Conexao.TipoConexao.IP_LOCAL, waitDialog());
            if (!connected) {
                throw new IllegalStateException("could not connect to the stand-in " + model + "\n" + panel.log());
            }
            return new StandInSession(panel, client, workDir);
        } catch (Exception | Error e) {
            try {
                removeClient(client);
            } finally {
                panel.close();
                workDir.close();
            }
            throw e;
        }
    }

    /** The program's main window, which its dialogs and panes hang on (ViewLogin sets it). */
    static Stage mainStage() throws Exception {
        return StandInClient.mainWindow();
    }

    /** The wait dialog the device pages show while a wireless device pairs (it is the cancel flag). */
    static CadastroDispositivoSFDialog pairingDialog() throws Exception {
        return Fx.call(() -> new CadastroDispositivoSFDialog(GlobalObjects.getStage(), "tests-8000"));
    }

    /** The cancellable wait dialog the online tabs pass as their cancel flag. */
    static AguardeDialogCancelar waitDialog() throws Exception {
        return Fx.call(AguardeDialogCancelar::new);
    }

    private static void removeClient(Cliente client) {
        if (client.getId() != null) {
            try {
                ServiceLocator.getClienteService().delete(client.getId());
            } catch (Exception e) {
                throw new IllegalStateException("could not remove the test client " + client.getNome(), e);
            }
        }
    }

    @Override
    public void close() {
        try {
            if (GlobalObjects.getConexao() != null) {
                ConexaoController.desconectar(true);
                GlobalObjects.limparGlobalsObject();
            }
        } finally {
            try {
                removeClient(client);
            } finally {
                panel.close();
                try {
                    workDir.close();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
