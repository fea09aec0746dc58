/*
 * Starts the Spring application in-process on a free port, from the FX thread, and checks its
 * pages and the panel REST endpoint with java.net.http. The report tests fill the desktop-side
 * state the controllers read, then fetch the page and look for the given names in the HTML. That
 * state is the global connection, the EventosPane print list, the
 * EquipmentStatusWebReportServiceImpl data and, by reflection, the static batch fields of the two
 * batch panes. The POST tests check that a posted panel becomes a client row or a listed client,
 * and they delete what they create. They also check that bad input gets 400. stopServer closes the
 * context and then resets each piece of state the tests set.
 */
package br.com.pelretra.amtremoto.springboot;

import br.com.pelretra.amtremoto.AmtRemotoSpringApplication;
import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchFilterDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.springboot.service.impl.EquipmentStatusWebReportServiceImpl;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.central.EventosPane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdatePane;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusWebDto;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the report web server as MainApp does when it is enabled in Settings, and asks it for the
 * pages the desktop buttons open. Needs a display (the controllers build JavaFX panes) and
 * PostgreSQL as ServiceLocator's defaults reach it.
 */
class ReportWebServerTest {

    /**
     * One shared client serves every request in the class.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private static ConfigurableApplicationContext context;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        TestSession.loginAsAdmin();
        // ViewLogin sets the language before MainApp starts the server
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        // Port 0 lets the operating system pick a free port. The socket is closed before Spring
        // binds, so the port is only very likely still free.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // MainApp.initializeWebServer runs the builder on the FX thread.
        context = Fx.call(() -> new SpringApplicationBuilder(AmtRemotoSpringApplication.class)
                .properties("server.port=" + port).headless(false).run());
    }

    /**
     * Resets the static desktop state after the context closes, so later classes in the same JVM
     * do not see the tests' data.
     */
    @AfterAll
    static void stopServer() throws Exception {
        context.close();
        // the desktop-side state this class filled in
        GlobalObjects.setConexao(null);
        // A fresh EventosPane yields the same list the events page reads, as the events test also
        // relies on.
        new EventosPane().getItemsToPrint().clear();
        new EquipmentStatusWebReportServiceImpl().setReportData(List.of());
        for (Class<?> pane : List.of(BatchProgrammingPane.class, BatchUpdatePane.class)) {
            setStatic(pane, "batchFilterDto", null);
            setStatic(pane, "batchReportDto", null);
        }
    }

    @Test
    void homeAnswers() throws Exception {
        // /api/home answers with a fixed text. The root only has to answer 200.
        assertEquals("AMT Remoto Desktop", get("/api/home").body());
        assertEquals(200, get("/").statusCode());
    }

    @Test
    void eventsPageShowsTheEventsPreparedForPrint() throws Exception {
        Central central = new Central();
        central.setModelo("AMT 8000");
        Cliente client = new Cliente();
        client.setNome("Loja Centro");
        client.setCentral(central);
        // The page takes the client name and the central model from this global connection.
        GlobalObjects.setConexao(new Conexao(client));
        EventoCentral event = new EventoCentral();
        event.setId(1);
        // The date is formatted with the pattern dd/MM/yyyy HH:mm:ss from the current time.
        event.setDataEvento(LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        event.setEventoInterno("1130");
        event.setMensagem("Disparo na zona 3");
        event.setZonaUsuario(3);
        event.setParticao(1);
        List<EventoCentral> itemsToPrint = new EventosPane().getItemsToPrint();
        // Cleared before adding, so the page lists only this event whatever earlier tests left.
        itemsToPrint.clear();
        itemsToPrint.add(event);

        HttpResponse<String> page = get("/report/events");

        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("Loja Centro"));
        assertTrue(page.body().contains("AMT 8000"));
        assertTrue(page.body().contains("Disparo na zona 3"));
    }

    @Test
    void equipmentStatusPageShowsTheCheckedClients() throws Exception {
        EquipmentStatusWebDto row = new EquipmentStatusWebDto();
        row.setId(1);
        row.setConta("4321");
        row.setClientName("Mercado Sul");
        row.setStatusText("Online");
        row.setStatusIconClass("fa fa-circle text-success");
        row.setFirmware("1.2.3");
        row.setModel("AMT 8000");
        row.setProblem("Bateria baixa");
        row.setProblemCategory("Energia");
        // Only this row is checked, by its client name and its problem text.
        new EquipmentStatusWebReportServiceImpl().setReportData(List.of(row));

        HttpResponse<String> page = get("/report/equipment-status");

        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("Mercado Sul"));
        assertTrue(page.body().contains("Bateria baixa"));
    }

    @Test
    void batchProgrammingPagesShowTheBatch() throws Exception {
        BatchFilterDto filter = new BatchFilterDto("16/12/2025 10:00");
        filter.getTableDataClientDtoList().add(clientRow("Padaria Norte"));
        BatchReportDto report = new BatchReportDto("16/12/2025 10:05");
        report.getTableDataUpdatePanelDtoList().add(panelRow("Farmácia Leste"));
        // Only the programming pane's fields are set here. The update test sets BatchUpdatePane's
        // fields instead.
        setStatic(BatchProgrammingPane.class, "batchFilterDto", filter);
        setStatic(BatchProgrammingPane.class, "batchReportDto", report);

        HttpResponse<String> filterPage = get("/batch-programming/panel-programming-filter");
        HttpResponse<String> reportPage = get("/batch-programming/panel-programming-report");

        assertEquals(200, filterPage.statusCode());
        assertTrue(filterPage.body().contains("Padaria Norte"));
        assertEquals(200, reportPage.statusCode());
        assertTrue(reportPage.body().contains("Farmácia Leste"));
    }

    @Test
    void batchUpdatePagesShowTheBatch() throws Exception {
        BatchFilterDto filter = new BatchFilterDto("16/12/2025 11:00");
        filter.getTableDataClientDtoList().add(clientRow("Oficina Oeste"));
        BatchReportDto report = new BatchReportDto("16/12/2025 11:05");
        report.getTableDataUpdatePanelDtoList().add(panelRow("Escola Central"));
        setStatic(BatchUpdatePane.class, "batchFilterDto", filter);
        setStatic(BatchUpdatePane.class, "batchReportDto", report);

        HttpResponse<String> filterPage = get("/batch-update/batch-update-filter");
        HttpResponse<String> reportPage = get("/batch-update/panels-update-report");

        assertEquals(200, filterPage.statusCode());
        assertTrue(filterPage.body().contains("Oficina Oeste"));
        assertEquals(200, reportPage.statusCode());
        assertTrue(reportPage.body().contains("Escola Central"));
    }

    @Test
    void postedPanelBecomesAClient() throws Exception {
        // The nanoTime suffix makes the name unique, so the SELECT by name finds this test's row.
        String name = "Painel REST " + System.nanoTime();

        HttpResponse<String> response = post("{\"name\":\"" + name + "\",\"description\":\"Portaria\",\"password\":\"878787\","
                + "\"model\":3,\"account\":\"1234\",\"mac\":\"001A3F112233\",\"ip\":\"10.0.0.5\",\"port\":9009}");

        assertEquals(200, response.statusCode());
        // Reads the cliente table directly. It expects the posted model 3 to be stored as
        // central_fk 3, with the account and port kept as sent.
        try (Connection connection = ConnectionManager.getInstance().getConnection();
             PreparedStatement select = connection.prepareStatement(
                     "SELECT id, descricao, central_fk, conta, porta FROM cliente WHERE nome = ?")) {
            select.setString(1, name);
            try (ResultSet row = select.executeQuery()) {
                assertTrue(row.next());
                assertEquals("Portaria", row.getString("descricao"));
                assertEquals(3, row.getLong("central_fk"));
                assertEquals("1234", row.getString("conta"));
                assertEquals(9009, row.getInt("porta"));
                // Deletes the created client after its fields were checked.
                ServiceLocator.getClienteService().delete(row.getLong("id"));
            }
        }
    }

    @Test
    void postedPanelIsListedWithItsModel() throws Exception {
        String name = "Painel REST " + System.nanoTime();

        assertEquals(200, post("{\"name\":\"" + name + "\",\"description\":\"Portaria\",\"password\":\"878787\",\"model\":3}").statusCode());

        // orElseThrow fails the test when the posted name is missing from the client list.
        Cliente listed = new ListaClientesController().loadClientsFromDatabaseOrCache().stream()
                .filter(client -> name.equals(client.getNome())).findFirst().orElseThrow();
        // The delete comes before the model assertion, so the client is removed even if that check
        // fails.
        ServiceLocator.getClienteService().delete(listed.getId());
        assertEquals("AMT 8000", listed.getCentral().getModelo());
    }

    @Test
    void panelThatCannotBeSavedAnswers400() throws Exception {
        // the save refuses an empty name
        assertEquals(400, post("{\"name\":\"\",\"description\":\"Portaria\",\"password\":\"878787\",\"model\":3}").statusCode());
        // a panel without a model fails PanelDto's @NotNull validation
        assertEquals(400, post("{\"name\":\"Sem modelo\",\"description\":\"Portaria\",\"password\":\"878787\"}").statusCode());
    }

    /**
     * Only the client name varies, and the filter page is checked for that name alone.
     */
    private static TableDataClientDto clientRow(String clientName) {
        TableDataClientDto row = new TableDataClientDto();
        row.setClientName(clientName);
        row.setPanelModel("AMT 8000");
        row.setFirmwareVersion("2.0.1");
        row.setAvailableFirmwareVersion("2.1.0");
        row.setUpdateStatus("-");
        return row;
    }

    /**
     * The tests check only the client name. The other constructor values and fields are fixed.
     */
    private static TableDataUpdatePanelDto panelRow(String clientName) {
        TableDataUpdatePanelDto row = new TableDataUpdatePanelDto("16/12/2025 10:06", clientName, "AMT 8000", 1L, 201, 210);
        row.setFinishDateTime("16/12/2025 10:09");
        row.setFinalStatus("OK");
        return row;
    }

    // the panes keep the batch in a private static field that the controllers read
    private static void setStatic(Class<?> pane, String field, Object value) throws Exception {
        // getDeclaredField looks only at the given class. setAccessible is needed because the
        // field is private, and the null target works because the field is static.
        Field f = pane.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Builds the URL from the chosen port and the path, and reads the body as a String.
     */
    private static HttpResponse<String> get(String path) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).GET().build(),
                HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Always posts to /api/panel. The JSON Content-Type lets Spring read the body into the panel
     * DTO that the 400 test validates.
     */
    private static HttpResponse<String> post(String json) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/api/panel"))
                        .header("Content-Type", "application/json")
                        .POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
    }
}
