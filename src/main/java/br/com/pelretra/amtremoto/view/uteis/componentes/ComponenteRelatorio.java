/*
 * Builds the event report. montaRelatorio writes the logo stream, translated column labels, the
 * current date and the result count into the caller's parameter map. It then fills the compiled
 * Jasper template with the given beans and opens the result in a new JavaFX window through
 * mostrarRelatorio. The Swing viewer sits in a SwingNode, and window resizes are forwarded to it
 * on the Swing event thread. ComponenteJRViewer limits the viewer's save formats.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes;

import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLClassLoader;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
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

public class ComponenteRelatorio
{
	/**
	 * The values of these keys are the parameter names passed to the template, so renaming a value
	 * means renaming that parameter in the template too.
	 */
	public static final String CAMINHO_IMAGEM = "CAMINHO_IMAGEM"; //Caminho da imagem.
	public static final String NOME_RELATORIO = "NOME_RELATORIO"; //Nome do relatório.
	public static final String NOME_PROJETO = "NOME_PROJETO"; //Nome do projeto.
	public static final String DATA = "DATA"; //Data da criação do relatório.
	public static final String MODELO_CENTRAL = "MODELO_CENTRAL"; //Modelo de central.
	public static final String NOME_CENTRAL = "NOME_CENTRAL"; //Nome da central.
	public static final String NUMERO_EVENTO = "NUMERO_EVENTO";
	public static final String DATA_EVENTO = "DATA_EVENTO";
	public static final String ZONA_USUARIO = "ZONA_USUARIO";
	public static final String PARTICAO = "PARTICAO";
	public static final String EVENTO = "EVENTO";
	public static final String TOTAL_RESULTADO = "TOTAL_RESULTADO";
	public static final String EXIBINDO = "EXIBINDO";
	public static final String RESULTADOS = "RESULTADOS";
	
	public static final String RELATORIO_AMT_REMOTO_DESKTOP_JASPER = "/relatorios/RelatórioAmtRemotoDesktop.jasper";
	
	/**
	 * Changes the map it is given, adding or overwriting every key below. Returns the viewer that
	 * was shown, or null if filling the report or closing a stream failed.
	 */
	public JRViewer montaRelatorio(Map<String, Object> parametrosRelatorio, Collection dados, String cliente)
	{
		InputStream relatorioStream = ComponenteRelatorio.class.getResourceAsStream(RELATORIO_AMT_REMOTO_DESKTOP_JASPER);
		ComponenteJRViewer relatorio = null;
		InputStream logoStream = null;
		
		try
		{
			// The map holds the stream itself, not a path, so the stream must stay open until
			// fillReport has run. The finally block closes it afterwards.
			logoStream = URLClassLoader.getSystemResourceAsStream("imagens/" + "logo-relatorio" + ".png");
			parametrosRelatorio.put(CAMINHO_IMAGEM, logoStream);
			
			parametrosRelatorio.put(NOME_RELATORIO, StringsSistema.getString("AMT_REMOTO_EVENTOS_NOME_RELATORIO"));
			parametrosRelatorio.put(NOME_PROJETO, StringsSistema.getString("AMT_REMOTO_EVENTOS_NOME_PROJETO"));
    		
			// Stamped with the time the report is built, using the pattern that DateTimeConverter
			// supplies.
			SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
    		Date date = new Date();
    		String dataString = formatter.format(date);
    		parametrosRelatorio.put(DATA, dataString);
    		
    		parametrosRelatorio.put(MODELO_CENTRAL, StringsSistema.getString("AMT_REMOTO_EVENTOS_CLIENTE_CENTRAL"));
    		parametrosRelatorio.put(NOME_CENTRAL, cliente);
					
			parametrosRelatorio.put(NUMERO_EVENTO, StringsSistema.getString("AMT_REMOTO_EVENTOS_NUMERO_EVENTO"));
			parametrosRelatorio.put(DATA_EVENTO, StringsSistema.getString("AMT_REMOTO_EVENTOS_DATA_EVENTO"));
			parametrosRelatorio.put(ZONA_USUARIO, StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_ZONA_USUARIO"));			
			parametrosRelatorio.put(PARTICAO, StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_PARTICAO"));
			parametrosRelatorio.put(EVENTO, StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO"));
			
			// The count comes from dados.size(), so a collection of 25 beans fills "{0}" in the
			// translated text with "25".
			parametrosRelatorio.put(TOTAL_RESULTADO, StringsSistema.getString("PELRETRA_TOTAL_RESULTADOS", String.valueOf(dados.size())));
			parametrosRelatorio.put(EXIBINDO, StringsSistema.getString("PELRETRA_EXIBINDO"));
			parametrosRelatorio.put(RESULTADOS, StringsSistema.getString("PELRETRA_RESULTADOS"));
			
			// With false, bean properties are matched to template fields by field name rather than
			// by field description.
			JRBeanCollectionDataSource dadosRelatorio = new JRBeanCollectionDataSource(dados, false);
			
			JasperPrint print  = JasperFillManager.fillReport(relatorioStream, parametrosRelatorio, dadosRelatorio);
			relatorio = new ComponenteJRViewer(print);
			relatorio.setOpaque(true);
			relatorio.setVisible(true);
						
			if (relatorio != null)
			{
				// An empty title and empty text leave the window's title bar empty.
				mostrarRelatorio(relatorio, "", "");   
			}
			else
			{
				NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EVENTOS_ERRO_MOSTRAR_RELATORIO"));
				dialog.mostrarDialog();
			}
		}
		catch (JRException ex)
		{
			relatorio = null;
			ex.printStackTrace();
			NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EVENTOS_ERRO_MOSTRAR_RELATORIO"));
			dialog.mostrarDialog();
		}		
		finally
		{
			// Runs after both success and failure, so both classpath streams are released even
			// when filling throws.
			try
			{
				if (logoStream != null)
					logoStream.close();
				if (relatorioStream != null)
					relatorioStream.close();					
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				relatorio = null;
			}
		}
		
		return relatorio;
	}
	
	/**
	 * Always returns true. The title joins both strings: "Eventos" and "Loja" give "Eventos -
	 * Loja", while an empty texto leaves just the title.
	 */
	public boolean mostrarRelatorio(JRViewer relatorio, String tituloRelatorio, String texto)
	{		
		SwingNode nodeRelatorio = new SwingNode();
    	nodeRelatorio.setContent(relatorio);
    	
    	BorderPane paneRelatorio = new BorderPane();
    	paneRelatorio.setCenter(nodeRelatorio);
    	
    	Stage stageRelatorio = new Stage();
    	stageRelatorio.setScene(new Scene(paneRelatorio));
    	stageRelatorio.setTitle(tituloRelatorio + (!texto.isEmpty() ? " - " + texto : ""));
    	stageRelatorio.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));
    	// JavaFX size changes arrive on the FX thread, but Swing components must be changed on the
    	// Swing event thread. That is why each resize and refresh of the viewer is queued with
    	// invokeLater.
    	stageRelatorio.widthProperty().addListener((observable, oldValue, newValue) ->
		{
			SwingUtilities.invokeLater(() ->
			{
				nodeRelatorio.getContent().setSize(newValue.intValue(), nodeRelatorio.getContent().getHeight());
				nodeRelatorio.getContent().updateUI();
			});
        });
		stageRelatorio.heightProperty().addListener((observable, oldValue, newValue) ->
        {
			SwingUtilities.invokeLater(() ->
			{
				nodeRelatorio.getContent().setSize(nodeRelatorio.getContent().getWidth(), newValue.intValue());
				nodeRelatorio.getContent().updateUI();
			});
		});
		// On maximize or restore, the same viewer is set again as the node's content instead of
		// being resized directly.
		stageRelatorio.maximizedProperty().addListener((observable, oldValue, newValue) ->
		{
			nodeRelatorio.setContent(relatorio);
		});
    	stageRelatorio.show();
		
		return true;
	}
	
	// Visualizador que oferece apenas as opções de salvar em PDF, RTF e HTML.
	private static class ComponenteJRViewer extends JRViewer
	{
		public ComponenteJRViewer(JasperPrint jrPrint)
		{
			super(jrPrint);
		}

		@Override
		protected JRViewerToolbar createToolbar()
		{
			// The standard toolbar is kept and only its save options are replaced, so saving
			// offers exactly PDF, RTF and HTML.
			JRViewerToolbar toolbar = super.createToolbar();
			
			// The viewer's own locale and resource bundle label the save formats in the same
			// language as the rest of the toolbar.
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
