/*
 * Fills both desktop reports by running their components on the JavaFX thread through Fx, then
 * checks what each report holds. For each report the test gets the JRViewer the component built
 * and exports that viewer's JasperPrint to PDF in a JUnit temporary directory. It then searches
 * the extracted text for the input values. The events component returns its viewer from
 * montaRelatorio, but the equipment status component only passes its viewer to showReport, so the
 * test overrides that method to record it. Every window left open is hidden after each test.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes;

import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusReportDto;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import javafx.stage.Window;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Fills the two compiled desktop reports through their components, which open the report viewer,
 * and saves each as PDF as the viewer's PDF option does. Needs a display.
 */
class DesktopReportsTest {

    @TempDir
    Path dir;

    @AfterEach
    void closeReportWindows() throws Exception {
        // The window list is copied before hiding, because hiding a window removes it from the
        // live list that Window.getWindows returns, and changing that list while walking it would
        // fail.
        Fx.run(() -> new ArrayList<>(Window.getWindows()).forEach(Window::hide));
    }

    @Test
    void eventsReportListsTheEvents() throws Exception {
        List<EventoCentral> events = List.of(event(1, "Disparo na zona 3"), event(2, "Desarme pelo usuário 5"));

        // The call takes an empty parameter map, the two events and the title that the PDF must
        // later contain. It runs on the FX thread because the component opens the report viewer.
        JRViewer viewer = Fx.call(() -> new ComponenteRelatorio().montaRelatorio(new LinkedHashMap<>(), events, "Loja Centro"));

        assertNotNull(viewer);
        String pdf = saveAsPdf(viewer, "eventos.pdf");
        assertTrue(pdf.contains("Loja Centro"));
        assertTrue(pdf.contains("Disparo na zona 3"));
        assertTrue(pdf.contains("Desarme pelo usuário 5"));
    }

    @Test
    void equipmentStatusReportListsTheRows() throws Exception {
        List<EquipmentStatusReportDto> rows = List.of(
                new EquipmentStatusReportDto(1, "4321", "Mercado Sul", "AMT 8000", "00:1A:3F:11:22:33", "Bateria baixa"),
                new EquipmentStatusReportDto(2, "8765", "Padaria Norte", "AMT 4010 SMART", null, "Sem problemas"));
        AtomicReference<JRViewer> shown = new AtomicReference<>();
        // The anonymous subclass stores the viewer before it calls the real showReport, so the
        // window still opens as usual and closeReportWindows later hides it.
        EquipmentStatusReportComponent component = new EquipmentStatusReportComponent() {
            @Override
            public void showReport(JRViewer reportViewer, String reportTitle) {
                shown.set(reportViewer);
                super.showReport(reportViewer, reportTitle);
            }
        };

        // The assertion below depends on generateReport having reached showReport by the time
        // Fx.run returns.
        Fx.run(() -> component.generateReport(rows, "16/12/2025 10:00"));

        assertNotNull(shown.get());
        String pdf = saveAsPdf(shown.get(), "status.pdf");
        assertTrue(pdf.contains("Mercado Sul"));
        assertTrue(pdf.contains("Bateria baixa"));
        assertTrue(pdf.contains("Padaria Norte"));
    }

    private static EventoCentral event(int id, String message) {
        EventoCentral event = new EventoCentral();
        event.setId(id);
        // The id is appended as the last minute digit, so only ids 0 to 9 keep two minute digits.
        // The tests use ids 1 and 2.
        event.setDataEvento("16/12/2025 09:0" + id + ":00");
        event.setZonaUsuario(3);
        event.setParticao(1);
        event.setMensagem(message);
        return event;
    }

    // the viewer's "save as PDF" option: its PDF save contributor on the viewer's JasperPrint
    private String saveAsPdf(JRViewer viewer, String fileName) throws Exception {
        // JRViewer keeps its JRViewerController in the private field viewerContext, so reflection
        // is the only way here to reach the JasperPrint the viewer shows. If the library renames
        // that field, getDeclaredField throws NoSuchFieldException.
        Field context = JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        JasperPrint print = ((JRViewerController) context.get(viewer)).getJasperPrint();
        File file = dir.resolve(fileName).toFile();
        // This is the same PDF save contributor the viewer offers. Its second argument, the
        // resource bundle, is passed as null.
        new JRPdfSaveContributor(Locale.getDefault(), null).save(print, file);
        PdfReader reader = new PdfReader(file.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs from 1 to getNumberOfPages inclusive.
        // It joins the text of every page, so an entry that spills onto a later page is still
        // found.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page));
        }
        reader.close();
        return text.toString();
    }
}
