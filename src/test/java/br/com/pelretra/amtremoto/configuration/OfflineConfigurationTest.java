package br.com.pelretra.amtremoto.configuration;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.central.ConfigEthernetPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosPushPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.central.ConfigGprsPane;
import br.com.pelretra.amtremoto.view.central.ConfigMonitoramentoIpPane;
import br.com.pelretra.amtremoto.view.central.ConfigPgmPane;
import br.com.pelretra.amtremoto.view.central.ConfigSetorPane;
import br.com.pelretra.amtremoto.view.central.ConfigTemporizacoesPane;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.central.messages.ConfigMensagensPane;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Offline work (connection "None"): the configuration panes open from what the database holds,
 * with no panel and no protocol behind them, and they offer neither "Save" nor "Save & send" (both
 * are placed only while a panel is connected).
 */
class OfflineConfigurationTest {

    private static TempWorkingDirectory workingDirectory;
    private static Cliente client;
    private static Stage stage;

    @BeforeAll
    static void connectOffline() throws Exception {
        workingDirectory = TempWorkingDirectory.enter("tcfg-offline");
        TestSession.loginAsAdmin();
        // The address is only stored with the client, since this class starts no panel.
        client = StandInClient.register("TCFG offline EG", GlobalObjects.IdModeloCentral.AMT2018EEG, "127.0.0.53", "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.NENHUMA);
        // An offline connection is a Conexao that exists but carries no ProtocoloConexao.
        assertTrue(controller.getConexao() != null && controller.getConexao().getProtocoloConexao() == null);
        // The panes are built from this window's stage and scene, and leave closes its dialogs.
        stage = StandInClient.mainWindow();
    }

    /**
     * Closes any dialogs left on the main window before the client and the directory go.
     */
    @AfterAll
    static void leave() throws Exception {
        if (stage != null) {
            Ui.closeDialogs(stage);
        }
        StandInClient.remove(client);
        if (workingDirectory != null) {
            workingDirectory.close();
        }
    }

    @Test
    void everyPaneOpensFromTheStoredSettingsWithoutSaveOrSend() throws Exception {
        // Writes partitioning to the database first, so the general pane's value can later be
        // traced back to the stored row.
        ConfigGeral stored = ServiceLocator.getConfigGeralService().readByID(client.getId());
        stored.setParticionamento(true);
        ServiceLocator.getConfigGeralService().update(stored);
        // Precondition for the whole check: the helper must not report a connected panel.
        assertFalse(CentralHelper.isConnected());

        Scene scene = stage.getScene();
        // LinkedHashMap keeps the listed order, and each key names the failing pane in the
        // assertion message. Each pane is wrapped in a Callable so that Fx.call builds it on the
        // FX thread, not here.
        Map<String, Callable<Node>> panes = new LinkedHashMap<>();
        panes.put("general", () -> new ConfigGeralPane(stage));
        panes.put("users", () -> new ConfigUsuarioPane<>(scene));
        panes.put("zones", () -> new ConfigSetorPane(scene, stage));
        panes.put("communication", () -> new ConfigComunicacaoPane(stage, scene));
        panes.put("pgm", () -> new ConfigPgmPane(scene));
        panes.put("messages", () -> new ConfigMensagensPane(scene));
        panes.put("ip monitoring", () -> new ConfigMonitoramentoIpPane(scene, stage));
        panes.put("ethernet", () -> new ConfigEthernetPane(scene, stage, false));
        panes.put("gprs", () -> new ConfigGprsPane(stage, scene));
        panes.put("timings", () -> new ConfigTemporizacoesPane(scene, false, null, null));
        panes.put("push events", () -> new ConfigEventosPushPane(scene));

        for (Map.Entry<String, Callable<Node>> pane : panes.entrySet()) {
            Node node = Fx.call(pane.getValue());
            // The button lookups also run through Fx.call, because they walk the pane's node tree.
            assertFalse(Fx.call(() -> Ui.labelled(node, Button.class, "AMT_REMOTO_SALVAR").isPresent()), pane.getKey());
            assertFalse(Fx.call(() -> Ui.labelled(node, Button.class, "AMT_REMOTO_SALVAR_ENVIAR").isPresent()), pane.getKey());
            // Only the general pane exposes its entity, so only that pane gets the stored-value
            // check.
            if (node instanceof ConfigGeralPane) {
                assertTrue(((ConfigGeralPane) node).getEntity().isParticionamento());
            }
        }
    }
}
