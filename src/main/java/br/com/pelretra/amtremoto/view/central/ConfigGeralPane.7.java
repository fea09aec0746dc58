package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * Builds the lock options of a ConfigGeral. Every checkbox is initialised from entity, so entity
 * must be set before a tab is built; a null entity fails on the first getter call.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

	private ConfigGeral entity;
	
	/**
	 * Fixed for the pane's lifetime; it chooses between plain checkboxes and rows that also carry
	 * an enable/disable label.
	 */
	private final boolean templateEditing;
	/**
	 * Holds the tab button shown last. carregaAbaBloqueios reads it before replacing it.
	 */
	private Button abaAtual;
	
	private Button btnTituloBloqueios;
	
	private Label checkBloqueioReset;
	private Label checkBloqueioControleRemoto;
	private Label checkBloqueioTecladoSenhaErrada;
	private Label checkBloqueiaAcessoTelefone;
	private Label checkBloqueiaReenvioProblemasAtivacao;
	private Label checkBloqueiaDeteccaoBateriaBaixaSf;
	private Label checkBloqueiaExibicaoRelogio;
	private Label checkBloqueiaProtecaoBateria;
	private Label checkBloqueiaExibicaoMensagemEditavel;
	private Label checkBloqueiaEnvioParticao0;
	private Label checkBloqueioCadastroFacilDispositivoSf;
	
	// ABAS
	/**ABA GERAL*/
	public static boolean abaGeral = false;
	/**ABA BLOQUEIOS*/
	public static boolean abaBloqueios = false;
	/**ABA FUNÇÕES DO TECLADO*/
	public static boolean abaFuncoesTeclado = false;
	/**ABA FALHAS QUE GERAM DISPARO*/
	public static boolean abaFalhasQueGeramDisparo = false;
	/**ABA SENSORES*/
	public static boolean abaSensores = false;
	/**ABA TEMPORIZAÇÕES*/
	public static boolean abaTemporizacoes = false;
	/**ABA TAMPERS*/
	public static boolean abaTampers = false;
	
	
	/**
	 * Builds the lock tab as a single-column grid. Which options appear depends on the connected
	 * panel model and, for one option on the 4010, on its version.
	 */
	private GridPane carregaAbaBloqueios() {
		
		// The tab flags are static, so they are shared by every instance. Exactly one is left
		// true, and all are reset here so a previously shown tab does not stay flagged.
		abaGeral = false;
		abaBloqueios = true;
		abaFuncoesTeclado = false;
		abaFalhasQueGeramDisparo = false;
		abaSensores = false;
		abaTemporizacoes = false;
		abaTampers = false;
		
		// Runs while abaAtual still points at the previous tab's button. The reassignment at the
		// end of the method must stay after this call.
		ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloBloqueios);
		
		GridPane gridPrincipal = new GridPane();
		gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
		gridPrincipal.setVgap(10);
		gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
		
		// bloqueioReset
		checkBloqueioReset = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_RESET"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioReset.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$71(observable, oldValue, newValue));
		((CheckBox)checkBloqueioReset.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueioReset());
		// The listener above is attached before setSelected. A JavaFX change listener fires only
		// on an actual change, so loading a true value fires it once, while loading false does not
		// if the box starts unselected. Each option passes its own fixed key string here. The row
		// built below exists even outside template editing, where it is never added to the grid.
		Label cbEnableOrDisableBloqueioReset = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueioReset(), "RESET_LOCK", checkBloqueioReset);
		HBox hBoxBloqueioReset = new HBox(10, cbEnableOrDisableBloqueioReset, ComponentesFactory.createVerticalSeparator(), checkBloqueioReset);

		// bloqueioControleRemoto
		checkBloqueioControleRemoto = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioControleRemoto.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$72(observable, oldValue, newValue));
		((CheckBox)checkBloqueioControleRemoto.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueioControleRemoto());
		Label cbEnableOrDisableBloqueioControleRemoto = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueioControleRemoto(), "REMOTE_CONTROL_LOCK", checkBloqueioControleRemoto);
		HBox hBoxBloqueioControleRemoto = new HBox(10, cbEnableOrDisableBloqueioControleRemoto, ComponentesFactory.createVerticalSeparator(), checkBloqueioControleRemoto);
		
		// bloqueioTecladoSenhaErrada
		checkBloqueioTecladoSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioTecladoSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$73(observable, oldValue, newValue));
		((CheckBox)checkBloqueioTecladoSenhaErrada.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueioTecladoSenhaErrada());
		Label cbEnableOrDisableBloqueioTecladoSenhaErrada = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueioTecladoSenhaErrada(), "LOCK_KEYBOARD_WRONG_PASSWORD", checkBloqueioTecladoSenhaErrada);
		HBox hBoxBloqueioTecladoSenhaErrada = new HBox(10, cbEnableOrDisableBloqueioTecladoSenhaErrada, ComponentesFactory.createVerticalSeparator(), checkBloqueioTecladoSenhaErrada);
		
		// bloqueiaAcessoTelefone
		checkBloqueiaAcessoTelefone = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaAcessoTelefone.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$74(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaAcessoTelefone.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaAcessoTelefone());
		Label cbEnableOrDisableBloqueiaAcessoTelefone = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaAcessoTelefone(), "BLOCKS_PHONE_ACCESS", checkBloqueiaAcessoTelefone);
		HBox hBoxBloqueiaAcessoTelefone = new HBox(10, cbEnableOrDisableBloqueiaAcessoTelefone, ComponentesFactory.createVerticalSeparator(), checkBloqueiaAcessoTelefone);
		
		// bloqueiaReenvioProblemasAtivacao
		checkBloqueiaReenvioProblemasAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaReenvioProblemasAtivacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$75(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaReenvioProblemasAtivacao.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaReenvioProblemasAtivacao());
		Label cbEnableOrDisableBloqueiaReenvioProblemasAtivacao = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaReenvioProblemasAtivacao(), "BLOCK_RESEND_ACTIVATION_PROBLEMS", checkBloqueiaReenvioProblemasAtivacao);
		HBox hBoxBloqueiaReenvioProblemasAtivacao = new HBox(10, cbEnableOrDisableBloqueiaReenvioProblemasAtivacao, ComponentesFactory.createVerticalSeparator(), checkBloqueiaReenvioProblemasAtivacao);
		
		// bloqueiaDeteccaoBateriaBaixaSf
		checkBloqueiaDeteccaoBateriaBaixaSf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaDeteccaoBateriaBaixaSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$76(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaDeteccaoBateriaBaixaSf.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaDeteccaoBateriaBaixaSf());
		Label cbEnableOrDisableBloqueiaDeteccaoBateriaBaixaSf = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaDeteccaoBateriaBaixaSf(), "BLOCKS_SF_LOW_BATTERY_DETECTION", checkBloqueiaDeteccaoBateriaBaixaSf);
		HBox hBoxBloqueiaDeteccaoBateriaBaixaSf = new HBox(10, cbEnableOrDisableBloqueiaDeteccaoBateriaBaixaSf, ComponentesFactory.createVerticalSeparator(), checkBloqueiaDeteccaoBateriaBaixaSf);
		
		// bloqueiaExibicaoRelogio
		checkBloqueiaExibicaoRelogio = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaExibicaoRelogio.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$77(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaExibicaoRelogio.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaExibicaoRelogio());
		Label cbEnableOrDisableBloqueiaExibicaoRelogio = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaExibicaoRelogio(), "BLOCK_CLOCK_DISPLAY", checkBloqueiaExibicaoRelogio);
		HBox hBoxBloqueiaExibicaoRelogio = new HBox(10, cbEnableOrDisableBloqueiaExibicaoRelogio, ComponentesFactory.createVerticalSeparator(), checkBloqueiaExibicaoRelogio);
		
		// bloqueiaProtecaoBateria
		checkBloqueiaProtecaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaProtecaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$78(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaProtecaoBateria.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaProtecaoBateria());
		Label cbEnableOrDisableBloqueiaProtecaoBateria = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaProtecaoBateria(), "BLOCK_BATTERY_PROTECTION", checkBloqueiaProtecaoBateria);
		HBox hBoxBloqueiaProtecaoBateria = new HBox(10, cbEnableOrDisableBloqueiaProtecaoBateria, ComponentesFactory.createVerticalSeparator(), checkBloqueiaProtecaoBateria);
		
		// bloqueiaExibicaoMensagemEditavel
		checkBloqueiaExibicaoMensagemEditavel = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaExibicaoMensagemEditavel.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$79(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaExibicaoMensagemEditavel.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaMensagemEditavelTeclado());
		Label cbEnableOrDisableBloqueiaMensagemEditavelTeclado = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaMensagemEditavelTeclado(), "LOCK_EDITABLE_MESSAGE_KEYBOAR", checkBloqueiaExibicaoMensagemEditavel);
		HBox hBoxBloqueiaMensagemEditavelTeclado = new HBox(10, cbEnableOrDisableBloqueiaMensagemEditavelTeclado, ComponentesFactory.createVerticalSeparator(), checkBloqueiaExibicaoMensagemEditavel);
		
		// bloqueiaEnvioParticao0
		checkBloqueiaEnvioParticao0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaEnvioParticao0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$80(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaEnvioParticao0.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueiaEnvioParticao0());
		Label cbEnableOrDisableBloqueiaEnvioParticao0 = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueiaEnvioParticao0(), "BLOCKS_SENDING_PARTITION_0", checkBloqueiaEnvioParticao0);
		HBox hBoxBloqueiaEnvioParticao0 = new HBox(10, cbEnableOrDisableBloqueiaEnvioParticao0, ComponentesFactory.createVerticalSeparator(), checkBloqueiaEnvioParticao0);
		
		// bloqueioCadastroFacilDispositivoSf
		String syncDevices;
		// The same entity field, isBloqueioCadastroFacilDispSf, backs all three texts; only the
		// label wording differs by model.
		if (CentralHelper.is8000orProOrLite()) {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_BOTAO_CADASTRO_DISPOSITIVO_SF");
		} else if (CentralHelper.is1000SmartOr2018ESmart()) {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOCK_REGISTER_DEVICE_BY_BUTTON");
		} else {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF");
		}
		checkBloqueioCadastroFacilDispositivoSf = ComponentesFactory.criarCheckHorizontal(syncDevices, ContentDisplay.LEFT);
		((CheckBox)checkBloqueioCadastroFacilDispositivoSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> _lambda$carregaAbaBloqueios$81(observable, oldValue, newValue));
		((CheckBox)checkBloqueioCadastroFacilDispositivoSf.getGraphic()).setSelected(((ConfigGeral) entity).isBloqueioCadastroFacilDispSf());
		Label cbEnableOrDisableBloqueioCadastroFacilDispSf = getEnableOrDisableNodes(((ConfigGeral)entity).isBloqueioCadastroFacilDispSf(), "FACIL_DISP_SF_REGISTRATION_BLOCK", checkBloqueioCadastroFacilDispositivoSf);
		HBox hBoxBloqueioCadastroFacilDispSf = new HBox(10, cbEnableOrDisableBloqueioCadastroFacilDispSf, ComponentesFactory.createVerticalSeparator(), checkBloqueioCadastroFacilDispositivoSf);
		
		// Each add takes the next row in column 0, so the on-screen order is the order of the add
		// calls. An option skipped for a model leaves no empty row.
		int linhaConteudo = 0;
		
		// Both branches apply the same model rules, one with checkboxes and one with HBox rows. An
		// option added to one branch needs the matching add in the other.
		if (!templateEditing) {
			gridPrincipal.add(checkBloqueioReset, 0, linhaConteudo++);
			gridPrincipal.add(checkBloqueioControleRemoto, 0, linhaConteudo++);
			gridPrincipal.add(checkBloqueioTecladoSenhaErrada, 0, linhaConteudo++);
			
			// On 8000/Pro/Lite these four options are never shown, but their checkboxes are still
			// built and loaded from the entity.
			if(!CentralHelper.is8000orProOrLite()) {
				gridPrincipal.add(checkBloqueiaReenvioProblemasAtivacao, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaDeteccaoBateriaBaixaSf, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaExibicaoRelogio, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaProtecaoBateria, 0, linhaConteudo++);
			}
			
			// The connected panel id is compared as a long against the enum's id.
			long alarmPanel = CentralHelper.getConnectedCentralId();
			// Editable-message lock is shown for the 4010 and the AMT2018E3G. Phone access and
			// partition 0 appear here only for the 4010.
			if(CentralHelper.is4010() || (alarmPanel == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue())) {
				gridPrincipal.add(checkBloqueiaExibicaoMensagemEditavel, 0, linhaConteudo++);
				
				if(CentralHelper.is4010()) {
					gridPrincipal.add(checkBloqueiaAcessoTelefone, 0, linhaConteudo++);
					gridPrincipal.add(checkBloqueiaEnvioParticao0, 0, linhaConteudo++);
					
					// The range is inclusive: versions 190 and 330 show the option, 189 and 331 do
					// not.
					if (CentralHelper.getPanelVersion() >= 190 && CentralHelper.getPanelVersion() <= 330) {
						gridPrincipal.add(checkBloqueioCadastroFacilDispositivoSf, 0, linhaConteudo++);
					}
				}
			}
			
			// These models get the device-registration lock with its model-specific label,
			// followed by partition 0.
			if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
				gridPrincipal.add(checkBloqueioCadastroFacilDispositivoSf, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaEnvioParticao0, 0, linhaConteudo++);
			}
			
			// Models that also allow blocking phone access
			if (
				GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018EEG.getId() 
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2118EG.getId() 
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018E3G.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2008RF.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2010.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2110.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT3010.getId()
			) {
				// This row is added after every model-specific block, so for these models phone
				// access is always the last entry.
				gridPrincipal.add(checkBloqueiaAcessoTelefone, 0, linhaConteudo++);
			}
			
		} else {
			// checkboxes represent in HBOX
			gridPrincipal.add(hBoxBloqueioReset, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioControleRemoto, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioTecladoSenhaErrada, 0, linhaConteudo++);
			
			// Same rule as in the checkbox branch: 8000/Pro/Lite skip these four rows.
			if(!CentralHelper.is8000orProOrLite()) {
				gridPrincipal.add(hBoxBloqueiaReenvioProblemasAtivacao, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaDeteccaoBateriaBaixaSf, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaExibicaoRelogio, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaProtecaoBateria, 0, linhaConteudo++);
			}
			
			// Same model and version rules as the checkbox branch, applied to the HBox rows.
			long alarmPanel = CentralHelper.getConnectedCentralId();
			if(CentralHelper.is4010() || (alarmPanel == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue())) {
				gridPrincipal.add(hBoxBloqueiaMensagemEditavelTeclado, 0, linhaConteudo++);
				
				if(CentralHelper.is4010()) {
					gridPrincipal.add(hBoxBloqueiaAcessoTelefone, 0, linhaConteudo++);
					gridPrincipal.add(hBoxBloqueiaEnvioParticao0, 0, linhaConteudo++);
					
					if (CentralHelper.getPanelVersion() >= 190 && CentralHelper.getPanelVersion() <= 330) {
						gridPrincipal.add(hBoxBloqueioCadastroFacilDispSf, 0, linhaConteudo++);
					}
				}
			}
			
			if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
				gridPrincipal.add(hBoxBloqueioCadastroFacilDispSf, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaEnvioParticao0, 0, linhaConteudo++);
			}
			
			// The reset, remote-control, keyboard, partition-0, battery-protection and
			// registration rows are added again here, after the model-specific rows.
			gridPrincipal.add(hBoxBloqueioReset, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioControleRemoto, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioTecladoSenhaErrada, 0, linhaConteudo++);
			
			gridPrincipal.add(hBoxBloqueiaEnvioParticao0, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueiaProtecaoBateria, 0, linhaConteudo++);
			
			gridPrincipal.add(hBoxBloqueioCadastroFacilDispSf, 0, linhaConteudo++);
		}
		
		// Recorded last, so the next tab load passes this button to atualizarBotaoAba as the one
		// being left.
		abaAtual = btnTituloBloqueios;		
		
		return gridPrincipal;
	}
	
}
