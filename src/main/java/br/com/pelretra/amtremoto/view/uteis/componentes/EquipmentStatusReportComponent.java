/*
 * Builds and shows the equipment status report. generateReport fills the compiled Jasper template
 * with the given DTOs and a fresh parameter map. The map holds translated column labels, the logo
 * stream, the caller's timestamp and the result count. It then hands the viewer to showReport,
 * which opens it in its own JavaFX window. Fill and stream errors go to LogRegister instead of a
 * dialog, and nothing is returned.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusReportDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import javafx.embed.swing.SwingNode;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerToolbar;
import net.sf.jasperreports.view.JRSaveContributor;
import net.sf.jasperreports.view.save.JRHtmlSaveContributor;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;
import net.sf.jasperreports.view.save.JRRtfSaveContributor;

public class EquipmentStatusReportComponent {

    /**
     * The template looks up these values, not the English constant names. Several values are the
     * same as in ComponenteRelatorio.
     */
    public static final String IMAGE_PATH = "CAMINHO_IMAGEM"; //Caminho da imagem.
    public static final String REPORT_NAME = "NOME_RELATORIO"; //Nome do relatório.
    public static final String PROJECT_NAME = "NOME_PROJETO"; //Nome do projeto.
    public static final String DATE = "DATA"; //Data da criação do relatório.
    public static final String COL_ID = "COL_ID";
    public static final String COL_CLIENT = "COL_CLIENTE";
    public static final String COL_MODEL = "COL_MODELO";
    public static final String COL_ISSUE = "COL_PROBLEMA";
    public static final String COL_ACCOUNT = "COL_CONTA";
    public static final String TOTAL_RESULTS = "TOTAL_RESULTADO";
    public static final String SHOWING = "EXIBINDO";

    public static final String JASPER_REPORT_PATH = "/relatorios/EquipmentStatusReport.jasper";
    /**
     * The simple class name, passed to LogRegister as the log tag.
     */
    public static final String TAG = EquipmentStatusReportComponent.class.getSimpleName();

    /**
     * The timestamp is printed exactly as given, so the caller decides its format. data.size()
     * sets the result count.
     */
    public void generateReport(Collection<EquipmentStatusReportDto> data, String timestamp) {
        // try-with-resources closes the report and logo streams whether filling succeeds or fails.
        try (InputStream reportStream = EquipmentStatusReportComponent.class.getResourceAsStream(JASPER_REPORT_PATH);
             InputStream logoStream = URLClassLoader.getSystemResourceAsStream("imagens/" + "logo-relatorio" + ".png")){
            try {
                // A new LinkedHashMap on each call keeps reports independent, and no map owned by
                // the caller is changed.
                Map<String, Object> parameters = new LinkedHashMap<>();
                // The open logo stream goes in as the image parameter. fillReport runs inside the
                // resource block, so the stream is still open when the template reads it.
                parameters.put(IMAGE_PATH, logoStream);
                parameters.put(REPORT_NAME, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_TITLE"));
                parameters.put(PROJECT_NAME, StringsSistema.getString("AMT_REMOTO_EVENTOS_NOME_PROJETO"));

                parameters.put(DATE, timestamp);
                parameters.put(COL_ID, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_COL_ID"));
                // Some column labels reuse keys from other screens, such as the login account
                // label and the batch model filter title. Editing those texts also renames these
                // columns.
                parameters.put(COL_ACCOUNT, StringsSistema.getString("AMT_REMOTO_LOGAR_CONTA"));
                parameters.put(COL_CLIENT, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_COL_CLIENT"));
                parameters.put(COL_MODEL, StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"));
                parameters.put(COL_ISSUE, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_PROBLEM_LABEL"));

                // With 40 DTOs, "{0}" in the translated total text becomes "40".
                parameters.put(TOTAL_RESULTS, StringsSistema.getString("PELRETRA_TOTAL_RESULTADOS", String.valueOf(data.size())));
                parameters.put(SHOWING, StringsSistema.getString("PELRETRA_EXIBINDO"));

                // false matches DTO properties to template fields by field name, not by field
                // description.
                JRBeanCollectionDataSource dataSource = new JRBeanCollectionDataSource(data, false);

                JasperPrint jasperPrint = JasperFillManager.fillReport(reportStream, parameters, dataSource);
                ComponentJRViewer viewer = new ComponentJRViewer(jasperPrint);
                viewer.setOpaque(true);
                viewer.setVisible(true);

                // The window title repeats the report name used in the header.
                showReport(viewer, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_TITLE"));
            } catch (JRException ex) {
                // A failed fill is logged and no window opens. The caller gets no return value or
                // exception to show it.
                LogRegister.getInstance().log(
                        TAG,
                        "generateReport",
                        ex.getMessage(),
                        ex
                );
            }
        } catch (IOException ex) {
            // Only reached when closing a stream fails. Fill errors are logged by the
            // inner catch.
            LogRegister.getInstance().log(
                    TAG,
                    "generateReport",
                    ex.getMessage(),
                    ex
            );
        }
    }

    /**
     * Hosts the Swing viewer in a SwingNode inside a new Stage titled reportTitle, and shows it
     * without waiting.
     */
    public void showReport(JRViewer reportViewer, String reportTitle) {
        SwingNode reportNode = new SwingNode();
        reportNode.setContent(reportViewer);

        BorderPane reportPane = new BorderPane();
        reportPane.setCenter(reportNode);

        Stage reportStage = new Stage();
        reportStage.setScene(new Scene(reportPane));
        reportStage.setTitle(reportTitle);
        reportStage.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));
        // Size changes arrive on the JavaFX thread, but Swing components must be touched on the
        // Swing event thread. So each resize and UI refresh is queued with invokeLater.
        reportStage.widthProperty().addListener((observable, oldValue, newValue) -> {
            SwingUtilities.invokeLater(() -> {
                reportNode.getContent().setSize(newValue.intValue(), reportNode.getContent().getHeight());
                reportNode.getContent().updateUI();
            });
        });
        reportStage.heightProperty().addListener((observable, oldValue, newValue) -> {
            SwingUtilities.invokeLater(() -> {
                reportNode.getContent().setSize(reportNode.getContent().getWidth(), newValue.intValue());
                reportNode.getContent().updateUI();
            });
        });
        // On maximize or restore, the same viewer is set again as the node's content instead of
        // being resized.
        reportStage.maximizedProperty().addListener((observable, oldValue, newValue) -> {
            reportNode.setContent(reportViewer);
        });
        reportStage.show();
    }

    // Visualizador que oferece apenas as opções de salvar em PDF, RTF e HTML.
    private static class ComponentJRViewer extends JRViewer {
        public ComponentJRViewer(JasperPrint jrPrint) {
            super(jrPrint);
        }

        @Override
        protected JRViewerToolbar createToolbar() {
            // The default toolbar is kept and only its save options are replaced, leaving exactly
            // PDF, RTF and HTML.
            JRViewerToolbar toolbar = super.createToolbar();
            // The locale and bundle from the viewer's context label the save formats in the
            // viewer's own language.
            Locale locale = viewerContext.getLocale();
            ResourceBundle resBundle = viewerContext.getResourceBundle();
            JRPdfSaveContributor pdf = new JRPdfSaveContributor(locale, resBundle);
            JRRtfSaveContributor rtf = new JRRtfSaveContributor(locale, resBundle);
            JRHtmlSaveContributor html = new JRHtmlSaveContributor(locale, resBundle);

            toolbar.setSaveContributors(new JRSaveContributor[]{pdf, rtf, html});

            return toolbar;
        }
    }
}
