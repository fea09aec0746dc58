/*
 * Builds a JavaFX card for viewing and editing one user password entry (a Senha) of the connected
 * central, and for sending that entry through UsuarioCentralController. The constructor picks the
 * special user indices for the central model, then builds one of two layouts based on the
 * logged-in user's type: a password-only form, or a full form with name, password, temporary
 * password, permission, partition and PGM checkboxes. Every text field and checkbox has a listener
 * that writes edits straight into the same Senha, so the object handed to the send call already
 * holds what is on screen. acaoBotaoEnviarAba sends it on a background Task, shows a result
 * dialog, and then re-runs the pagination service's page-change action for the current page,
 * except after a NackException failure.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.dto.UserPanelDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.exception.InvalidUserPasswordException;
import br.com.pelretra.amtremoto.service.PaginationService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;

/**
 * A BorderPane whose center is set once, from the constructor, by one of the two build methods;
 * nothing in this class rebuilds it afterwards, so showing different data means building a new
 * card.
 */
public class UsuarioCentralCard extends BorderPane {

	/**
	 * Called after a send completes (except on a NACK failure), and after a refused click in the
	 * full form, to re-run onPageChangedAction for the current pagination index.
	 */
	private final PaginationService paginationService;

	/**
	 * Heading label; its text comes from buildUserName, or from buildPgmUsersNames for ids 51 to
	 * 66 when CentralHelper.is8000orProOrLite() is true.
	 */
	private Label lblTitulo;
	/**
	 * Static timing marks for the send task, shared by every card instance: t0 holds
	 * System.nanoTime() at task start and t1 the elapsed whole seconds printed by each completion
	 * handler. If two sends overlap, the later start overwrites t0 for both.
	 */
	private static long t0 = 0, t1 = 0;
	/**
	 * Name field, built only in the full form; it stays null in the password-changer layout, as do
	 * the other text fields below.
	 */
	private TextField txtNome;
	private TextField txtSenha;
	/**
	 * Temporary password input; it shares the main password's 4 or 6 digit length and is put on
	 * screen only for ordinary users on a 4010 Smart central.
	 */
	private TextField txtSenhaTemporaria;
	/**
	 * Expiry of the temporary password, kept in senha as an int and stored as 0 when the field is
	 * cleared.
	 */
	private TextField txtExpirarSenhaTemporaria;
	/**
	 * Partition checkboxes: each is a Label returned by criarCheckHorizontal whose graphic is the
	 * CheckBox. Which of them are created depends on the central's partition count, so the ones
	 * not created stay null.
	 */
	private Label checkParticao1;
	private Label checkParticao2;
	private Label checkParticao3;
	private Label checkParticao4;
	private Label checkParticao5;
	private Label checkParticao6;
	private Label checkParticao7;
	private Label checkParticao8;
	private Label checkParticao9;
	private Label checkParticao10;
	private Label checkParticao11;
	private Label checkParticao12;
	private Label checkParticao13;
	private Label checkParticao14;
	private Label checkParticao15;
	private Label checkParticao16;
	/**
	 * Permission checkboxes, built the same Label-with-CheckBox way; the central model decides
	 * which of them reach the screen.
	 */
	private Label checkSomenteAtiva;
	private Label checkSomenteDesativa;
	private Label checkPermanente;
	private Label checkBypass;
	private Label checkStay;
	/**
	 * PGM checkboxes: all 19 are created whenever the full form is built, even on models where
	 * only PGM 1 and 2 are placed in the grid.
	 */
	private Label checkPgm1;
	private Label checkPgm2;
	private Label checkPgm3;
	private Label checkPgm4;
	private Label checkPgm5;
	private Label checkPgm6;
	private Label checkPgm7;
	private Label checkPgm8;
	private Label checkPgm9;
	private Label checkPgm10;
	private Label checkPgm11;
	private Label checkPgm12;
	private Label checkPgm13;
	private Label checkPgm14;
	private Label checkPgm15;
	private Label checkPgm16;
	private Label checkPgm17;
	private Label checkPgm18;
	private Label checkPgm19;

	/**
	 * Stored from the constructor; the layout methods receive the same flag as a parameter and
	 * size the password fields from that parameter.
	 */
	private final boolean senhaSeisDigitos;

	// CHECKSTYLE:OFF - VisibilityModifier

	protected Button btnEnviar;

	// CHECKSTYLE:ON

	private final UsuarioCentralController controller;
	/**
	 * One DataValidator shared by all cards, used here only to decide whether the stored user name
	 * is null or empty before falling back to a default name.
	 */
	private static final Validator VALIDATOR = new DataValidator();

	/**
	 * Used by the task completion handlers to ask isMandatoryPasswordEmpty when a send did not
	 * succeed.
	 */
	public UsuarioCentralController getController() {
		return controller;
	}

	/**
	 * The card edits the Senha from userPanelDto in place; the dto's invalid-password,
	 * invalid-temporary-password, expiry and mismatch flags only decide which fields are first
	 * drawn with the error style.
	 */
	public UsuarioCentralCard(UsuarioCentralController controller, UserPanelDto userPanelDto, boolean senhaSeisDigitos, PaginationService paginationService) {
		Senha senha = userPanelDto.getUserPanelRef();
		this.senhaSeisDigitos = senhaSeisDigitos;
		this.controller = controller;
		this.paginationService = paginationService;  // Atribuindo o paginationService à variável membro

		getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

		// Índices das senhas especiais conforme o modelo da central
		int indiceAcessoRemoto;
		int indiceInstalador;
		int indiceCoacao;
		// The special indices feed the titles, the password length (remote access always uses 6
		// digits) and which sections are hidden. For example, on Communicator4G user 10 is the
		// remote-access entry, while on other models outside 8000/Pro/Lite it is index 63.
		if (CentralHelper.is8000orProOrLite()) {
			indiceAcessoRemoto = 98;
			indiceInstalador = 99;
			indiceCoacao = 97;
		} else {
			indiceAcessoRemoto = CentralHelper.isCommunicator4G() ? 10 : 63;
			indiceInstalador = 62;
			indiceCoacao = 61;
		}

		// Logged-in user type 4 gets only the password and confirmation fields. Every other type
		// gets the full form, where type 0 additionally sees and edits the main password.
		if (GlobalObjects.getUsuarioLogado().getTipo() != 4) {
			buildPaneForCommomUsers(controller, userPanelDto, senhaSeisDigitos, senha, indiceAcessoRemoto, indiceInstalador, indiceCoacao);
		} else {
			buildPaneForPasswordChangerUser(controller, userPanelDto, senhaSeisDigitos, senha, indiceAcessoRemoto, indiceInstalador, indiceCoacao);
		}
	}

	/**
	 * Builds a single-column form with title, password and confirm-password. It writes only
	 * senha's password and confirmation as the user types, and leaves name, permissions,
	 * partitions and PGMs as loaded.
	 */
	private void buildPaneForPasswordChangerUser(UsuarioCentralController controller, UserPanelDto userPanelDto, boolean sixDigitPass, Senha senha, int indiceAcessoRemoto, int indiceInstalador, int indiceCoacao) {
		// Layout Raiz
		GridPane paneFormUsuario = new GridPane();
		// Colunas
		ColumnConstraints umaColuna = new ColumnConstraints();
		umaColuna.setPercentWidth(100);
		umaColuna.setHgrow(Priority.NEVER);

		paneFormUsuario.setPadding(new Insets(10));
		paneFormUsuario.setHgap(5);
		paneFormUsuario.setVgap(5);

		paneFormUsuario.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

		GridPane gridConteudo = new GridPane();
		gridConteudo.setPadding(new Insets(0, 0, 0, 0));
		String tituloUsuario = buildUserName(senha, indiceAcessoRemoto, indiceCoacao, indiceInstalador);
		// On these models ids 51 to 66 map one-to-one onto the first 16 PGM entries, so their
		// title is taken from the PGM configuration instead. None of them collides with the
		// special indices 97 to 99, so overriding the title here is harmless.
		if (CentralHelper.is8000orProOrLite() && senha.getIdSenha() > 50 && senha.getIdSenha() < 67) {
			tituloUsuario = buildPgmUsersNames(controller, senha);
		}
		lblTitulo = ComponentesFactory.criarCampoLabel(tituloUsuario, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

		// Six digits when the central is set for six-digit passwords, and always for the
		// remote-access entry; four otherwise.
		int passSize = (sixDigitPass || senha.getIdSenha() == indiceAcessoRemoto) ? 6 : 4;

		Label lblPasswordDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
		PasswordField passwordField = ComponentesFactory
				.createPasswordField(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TOOLTIP"), passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		passwordField.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
		// The listener is attached before the setText call below, so the initial formatted value
		// is also written back into senha.
		passwordField.textProperty().addListener((observable, oldValue, newValue) -> senha.setSenha(newValue));

		String senhaUsuario = senha.getSenha();
		// Stored passwords are right-padded with zeros and cut to the field length: "12" with
		// length 4 becomes "12  " and then "1200", and "1234567" with length 6 becomes "123456".
		// Every space is replaced, so "1 2" becomes "1020". Blank passwords stay blank, and the
		// remote-access password is shown exactly as stored.
		if (!(senha.getSenha().trim().isEmpty() || senha.getIdSenha() == indiceAcessoRemoto)) {
			senhaUsuario = String.format("%1$-" + passSize + "s", senha.getSenha()).replace(" ", "0").substring(0, passSize);
		}
		passwordField.setText(senhaUsuario);

		Label lblConfirmPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"));
		PasswordField confirmPasswordField = ComponentesFactory
				.createPasswordField(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"), passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		confirmPasswordField.setPromptText(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"));
		// Typing in the confirmation field updates senha's confirmation value, which is kept
		// separately from the password itself.
		confirmPasswordField.textProperty().addListener((observable, oldValue, newValue) -> senha.setConfirmPassword(newValue));

		// After a mismatch report, the confirm field starts empty so the user must retype it.
		// Otherwise it is prefilled from senha, which the passwordField listener has just updated
		// with the padded text, so both fields start equal.
		if (userPanelDto.isInvalidPasswordMatch()) {
			ComponentesFactory.configurarValidacao(passwordField, ComponentesFactory.TipoValidacao.ERRO, "");
			confirmPasswordField.setText("");
		} else {
			confirmPasswordField.setText(senha.getSenha());
		}
		// Checked separately from the mismatch flag, so both can mark the password field at once.
		if (userPanelDto.isInvalidUserPassword()) {
			ComponentesFactory.configurarValidacao(passwordField, ComponentesFactory.TipoValidacao.ERRO, "");
		}
		// Rows 0 to 4 hold the title and the two labelled fields; linha ends at 5, the row the
		// send button takes.
		int linha = 0;
		paneFormUsuario.add(lblTitulo, 0, linha++);
		paneFormUsuario.add(lblPasswordDescription, 0, linha++);
		paneFormUsuario.add(passwordField, 0, linha++);
		paneFormUsuario.add(lblConfirmPassword, 0, linha++);
		paneFormUsuario.add(confirmPasswordField, 0, linha++);

		GridPane paneConteudo = new GridPane();

		ColumnConstraints colunasPrincipais = new ColumnConstraints();
		colunasPrincipais.setPercentWidth(100);

		paneConteudo.setHgap(5);
		paneConteudo.setVgap(5);

		paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

		paneConteudo.setPadding(new Insets(10));

		// With connection form NENHUMA no send button is created, and btnEnviar stays null.
		if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA) {
			btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
			btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
			btnEnviar.setOnMouseClicked(event -> {
				// validation is protected and returns false in this class, so the send runs only
				// when an override returns true for this id and the connection is up. Otherwise a
				// save-error dialog is shown, and unlike the full form this branch does not re-run
				// the page-change action.
				if (GlobalObjects.getConexao().isConectado() && validation(senha.getIdSenha())) {
					acaoBotaoEnviarAba(senha);
				} else {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
							"AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
					dialog.mostrarDialog();
				}
			});
			paneFormUsuario.add(btnEnviar, 0, linha);
		}

		// The form is placed in row 1 of the outer grid, leaving row 0 empty.
		paneConteudo.add(paneFormUsuario, 0, 1);

		paneFormUsuario.setStyle("-fx-border-color: derive(gray, 85%);");

		setCenter(paneConteudo);

	}

	/**
	 * Called only for ids 51 to 66 on 8000/Pro/Lite. The id maps to PGM list index id - 51 (51
	 * gives 0, 66 gives 15), so carregarConfig must return at least id - 50 entries.
	 * carregarConfig is called again for every card that reaches this method.
	 */
	private String buildPgmUsersNames(UsuarioCentralController controller, Senha senha) {
		String tituloUsuario;
		List<PGM> pgmList = controller.carregarConfig();
		PGM pgm = pgmList.get(senha.getIdSenha() - 51);
		String senhaUser = senha.getSenha();
		// The PGM-alert title, which names the PGM's own id, is used only when that PGM's event
		// code is 0x01 and the user has a non-empty password; otherwise the title is the plain
		// numbered one.
		if (pgm.getEvento() == 0x01 && !senhaUser.isEmpty()) {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + senha.getIdSenha() + " " + StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_ALERTA") + " " + pgm.getIdPGM();
		} else {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + ((senha.getIdSenha() < 10) ? "0" : "") + senha.getIdSenha();
		}
		return tituloUsuario;
	}

	/**
	 * Checks run in a fixed order: id 0 is always master, then the three model-specific special
	 * indices, then plain users. The parameters here are ordered remote access, coercion,
	 * installer, unlike the build methods, which take installer before coercion.
	 */
	private String buildUserName(Senha senha, int indiceAcessoRemoto, int indiceCoacao, int indiceInstalador) {
		String tituloUsuario;
		if (senha.getIdSenha() == 0) {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_MASTER");
		} else if (senha.getIdSenha() == indiceAcessoRemoto) {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_ACESSO_REMOTO");
		} else if (senha.getIdSenha() == indiceCoacao) {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_COACAO");
		} else if (senha.getIdSenha() == indiceInstalador) {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_INSTALADOR");
		} else if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is4010() && !CentralHelper.is1000SmartOr2018ESmart()) {
			if (senha.getIdSenha() == 59 || senha.getIdSenha() == 60) {
				tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + senha.getIdSenha()
					+ " / PGM " + ((senha.getIdSenha() == 59) ? "1" : "2");
			} else {
				// Single-digit ids are zero-padded to two digits, e.g. id 7 gives the user text
				// followed by "07".
				tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + ((senha.getIdSenha() < 10) ? "0" : "") + senha.getIdSenha();
			}
		} else {
			tituloUsuario = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + ((senha.getIdSenha() < 10) ? "0" : "") + senha.getIdSenha();
		}
		return tituloUsuario;
	}

	/**
	 * Builds the full form in a 90/10 two-column grid. The left column stacks every row; the right
	 * column is used only for the key-fob icon beside the title. Which rows appear depends on the
	 * central model, on whether the entry is special (master, remote access, coercion, installer),
	 * and on the logged-in user type.
	 */
	private void buildPaneForCommomUsers(UsuarioCentralController controller, UserPanelDto userPanelDto, boolean senhaSeisDigitos, Senha senha, int indiceAcessoRemoto, int indiceInstalador,
		int indiceCoacao) {
		// Layout Raiz
		GridPane paneFormUsuario = new GridPane();
		// Colunas
		ColumnConstraints firstColumn = new ColumnConstraints();
		firstColumn.setPercentWidth(90);
		firstColumn.setHgrow(Priority.ALWAYS);
		ColumnConstraints secondColumn = new ColumnConstraints();
		secondColumn.setPercentWidth(10);
		secondColumn.setHgrow(Priority.ALWAYS);

		paneFormUsuario.getColumnConstraints().addAll(firstColumn, secondColumn);
		paneFormUsuario.setPadding(new Insets(10));
		paneFormUsuario.setHgap(5);
		paneFormUsuario.setVgap(5);

		paneFormUsuario.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

		String tituloUsuario = buildUserName(senha, indiceAcessoRemoto, indiceCoacao, indiceInstalador);

		if (CentralHelper.is8000orProOrLite() && senha.getIdSenha() > 50 && senha.getIdSenha() < 67) {
			tituloUsuario = buildPgmUsersNames(controller, senha);
		}

		Label lblDescricaoNome = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO"));
		lblTitulo = ComponentesFactory.criarCampoLabel(tituloUsuario, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
		// The name is limited to 14 characters and filtered through noAccentsTextFormatter.
		txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO_TOOLTIP"), 14);
		txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO"));
		txtNome.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
		txtNome.textProperty().addListener((observable, oldValue, newValue) -> senha.setNomeUsuario(newValue));
		// An empty or null stored name is replaced by the default-name text with the id appended,
		// e.g. id 5 gets that text followed by "5". The result is sanitized for messages before
		// display, and because the listener is already attached, the displayed value is also
		// written back into senha.
		String nome = ((VALIDATOR.isNullOrEmpty(senha.getNomeUsuario())) ?
			StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + senha.getIdSenha() :
			senha.getNomeUsuario());

		String value = StringHelper.sanitizeForMessages(nome);
		txtNome.setText(value);

		// Same length rule as the password-changer form: 6 digits for six-digit centrals or the
		// remote-access entry, 4 otherwise.
		int tamanhoSenha = (senhaSeisDigitos || senha.getIdSenha() == indiceAcessoRemoto) ? 6 : 4;

		Label lblDescricaoSenha = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
		txtSenha = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TOOLTIP"), tamanhoSenha, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		txtSenha.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
		txtSenha.textProperty().addListener((observable, oldValue, newValue) -> senha.setSenha(newValue));
		txtSenha.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
		String senhaUsuario = senha.getSenha();
		// Same zero-padding as the password-changer form, e.g. "7" with length 4 becomes "7000";
		// blank and remote-access passwords are shown as stored.
		if (!(senha.getSenha().trim().isEmpty() || senha.getIdSenha() == indiceAcessoRemoto)) {
			senhaUsuario = String.format("%1$-" + tamanhoSenha + "s", senha.getSenha()).replace(" ", "0").substring(0, tamanhoSenha);
		}
		txtSenha.setText(senhaUsuario);
		
		if (userPanelDto.isInvalidUserPassword()) {
			ComponentesFactory.configurarValidacao(txtSenha, ComponentesFactory.TipoValidacao.ERRO, "");
		}


		Label lblDescricaoSenhaTemporaria = ComponentesFactory
			.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TEMPORARIA"));
		txtSenhaTemporaria = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TEMPORARIA_TOOLTIP"), tamanhoSenha,
			RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		txtSenhaTemporaria.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TEMPORARIA"));
		txtSenhaTemporaria.textProperty().addListener((observable, oldValue, newValue) -> senha.setSenhaTemporaria(newValue));
		String senhaTemporaria = senha.getSenhaTemporaria();
		// The temporary password is padded the same way but has no remote-access exception, so a
		// stored "5" with length 6 shows as "500000".
		if (!(senha.getSenhaTemporaria().trim().isEmpty())) {
			senhaTemporaria = String.format("%1$-" + tamanhoSenha + "s", senha.getSenhaTemporaria()).replace(" ", "0").substring(0, tamanhoSenha);
		}
		txtSenhaTemporaria.setText(senhaTemporaria);

		if (userPanelDto.isInvalidTemporaryPassword()) {
			ComponentesFactory.configurarValidacao(txtSenhaTemporaria, ComponentesFactory.TipoValidacao.ERRO, "");
		}

		Label lblExpirarSenhaTemporaria = ComponentesFactory
			.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA"));
		// The 4 is passed where the password fields pass their length, so the expiry input is held
		// to four characters under the positive-numbers mask.
		txtExpirarSenhaTemporaria = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA_TOOLTIP"), 4,
			RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		txtExpirarSenhaTemporaria.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA"));
		// Non-empty text is parsed with Integer.parseInt and stored as the expiry; clearing the
		// field stores 0. The initial text is the stored number, e.g. 0 shows as "0".
		txtExpirarSenhaTemporaria.textProperty().addListener((observable, oldValue, newValue) -> {
			if (!(newValue.isEmpty() || newValue.equals(""))) {
				senha.setExpiraSenhaTemporaria(Integer.parseInt(newValue));
			} else {
				senha.setExpiraSenhaTemporaria(0);
			}
		});
		txtExpirarSenhaTemporaria.setText(String.valueOf(senha.getExpiraSenhaTemporaria()));

		if (userPanelDto.isInvalidPasswordExpirationTime()) {
			ComponentesFactory.configurarValidacao(txtExpirarSenhaTemporaria, ComponentesFactory.TipoValidacao.ERRO, "");
		}

		Label lblDescricaoParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PARTICOES"));

		// Always built, but it is put on screen only for ordinary users, and never when
		// is1000Smart() is true.
		GridPane gridParticoes = montarGridParticoes(senha);
		gridParticoes.setPadding(new Insets(0, 0, 15, 0));

		// Starts empty; the model checks below decide which permission checkboxes it receives.
		GridPane gridPermissoes = new GridPane();
		gridPermissoes.setHgap(5);
		gridPermissoes.setVgap(5);
		gridPermissoes.setPadding(new Insets(15, 0, 15, 0));

		// Each permission checkbox mirrors toggles into senha. Its listener is attached before the
		// initial setSelected, which therefore only writes the stored value back.
		checkSomenteAtiva = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SOMENTE_ATIVA"), ContentDisplay.LEFT);
		((CheckBox) checkSomenteAtiva.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setSomenteAtiva(newValue));
		((CheckBox) checkSomenteAtiva.getGraphic()).setSelected(senha.isSomenteAtiva());

		checkSomenteDesativa = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SOMENTE_DESATIVA"),
			ContentDisplay.LEFT);
		((CheckBox) checkSomenteDesativa.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setSomenteDesativa(newValue));
		((CheckBox) checkSomenteDesativa.getGraphic()).setSelected(senha.isSomenteDesativa());

		checkPermanente = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PERMANENTE"), ContentDisplay.LEFT);
		((CheckBox) checkPermanente.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPermanente(newValue));
		((CheckBox) checkPermanente.getGraphic()).setSelected(senha.isPermanente());

		checkBypass = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_BYPASS"), ContentDisplay.LEFT);
		((CheckBox) checkBypass.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setBypass(newValue));
		((CheckBox) checkBypass.getGraphic()).setSelected(senha.isBypass());


		checkStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_STAY"), ContentDisplay.LEFT);
		((CheckBox) checkStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setStay(newValue));
		((CheckBox) checkStay.getGraphic()).setSelected(senha.isStay());

		Label lblDescricaoPgm = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PGMS"));
		// Built for every entry, but shown only for ordinary users on 4010 Smart, 1000 Smart/2018
		// E Smart and Communicator4G.
		GridPane gridPgms = montarGridPgms(senha);

		// The title takes row 0, then rows 1 and 2 are skipped, so the first field lands in row 3.
		int linha = 0;
		paneFormUsuario.add(lblTitulo, 0, linha++);

		linha += 2;

		// The name rows are hidden only for the remote-access entry on Communicator4G.
		if (!CentralHelper.isCommunicator4G() || senha.getIdSenha() != indiceAcessoRemoto) {
			paneFormUsuario.add(lblDescricaoNome, 0, linha++);
			paneFormUsuario.add(txtNome, 0, linha++);
		}
		// Only logged-in user type 0 sees the main password here; other types can change name and
		// permissions but not the password.
		if (GlobalObjects.getUsuarioLogado().getTipo() == 0) {
			paneFormUsuario.add(lblDescricaoSenha, 0, linha++);
			paneFormUsuario.add(txtSenha, 0, linha++);
		}
		// Communicator4G adds no permission checkboxes at all, so its permissions grid stays
		// empty.
		if (!CentralHelper.isCommunicator4G()) {
			if (CentralHelper.is1000SmartOr2018ESmart()) {
				// On 1000 Smart/2018 E Smart ordinary users get the expiry field here; the
				// temporary-password field itself is added only in the 4010 Smart branch below.
				if (
					senha.getIdSenha() != 0 
					&& senha.getIdSenha() != indiceAcessoRemoto 
					&& senha.getIdSenha() != indiceCoacao 
					&& senha.getIdSenha() != indiceInstalador
				) {
					paneFormUsuario.add(lblExpirarSenhaTemporaria, 0, linha++);
					paneFormUsuario.add(txtExpirarSenhaTemporaria, 0, linha++);
				}
				// A 2x2 layout: checkSomenteAtiva and checkSomenteDesativa in column 0,
				// checkPermanente and checkBypass in column 1, each at least 180 px wide so the
				// two columns line up.
				checkSomenteAtiva.setMinWidth(180);
				checkSomenteDesativa.setMinWidth(180);
				checkPermanente.setMinWidth(180);
				checkBypass.setMinWidth(180);

				gridPermissoes.add(checkSomenteAtiva, 0, 0);
				gridPermissoes.add(checkSomenteDesativa, 0, 1);
				gridPermissoes.add(checkPermanente, 1, 0);
				gridPermissoes.add(checkBypass, 1, 1);
			} else {
				// Other models show checkSomenteAtiva and checkBypass side by side, and checkStay
				// goes below them only on 8000/Pro/Lite. Checkboxes left off screen are never
				// toggled, so senha keeps their loaded values.
				gridPermissoes.add(checkSomenteAtiva, 0, 0);
				gridPermissoes.add(checkBypass, 1, 0);
				if(CentralHelper.is8000orProOrLite()){
					gridPermissoes.add(checkStay, 0, 1);
				}
			}
		}

		// The four special entries get no temporary password, permissions, partitions or PGMs;
		// they show only the title, name and, for type 0, the password.
		if (
			senha.getIdSenha() != 0 
			&& senha.getIdSenha() != indiceAcessoRemoto 
			&& senha.getIdSenha() != indiceCoacao 
			&& senha.getIdSenha() != indiceInstalador
		) {
			// JavaFX rejects adding one node twice to the same parent. This 4010 Smart branch and
			// the 1000 Smart/2018 E Smart branch above both add txtExpirarSenhaTemporaria, so they
			// must never both hold for one central.
			if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
				paneFormUsuario.add(lblDescricaoSenhaTemporaria, 0, linha++);
				paneFormUsuario.add(txtSenhaTemporaria, 0, linha++);
				paneFormUsuario.add(lblExpirarSenhaTemporaria, 0, linha++);
				paneFormUsuario.add(txtExpirarSenhaTemporaria, 0, linha++);
			}
			paneFormUsuario.add(gridPermissoes, 0, linha++);
			// This uses is1000Smart rather than the combined check, so 2018 E Smart still shows
			// partitions.
			if (!CentralHelper.is1000Smart()) {
				paneFormUsuario.add(lblDescricaoParticoes, 0, linha++);
				paneFormUsuario.add(gridParticoes, 0, linha++);
			}
			if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isCommunicator4G()) {
				paneFormUsuario.add(lblDescricaoPgm, 0, linha++);
				paneFormUsuario.add(gridPgms, 0, linha++);
			}
		}


		// Layout raiz das abas
		GridPane paneConteudo = new GridPane();

		ColumnConstraints colunasPrincipais = new ColumnConstraints();
		colunasPrincipais.setPercentWidth(100);

		paneConteudo.setHgap(5);
		paneConteudo.setVgap(5);

		paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

		// With connection form NENHUMA no send button is created, and btnEnviar stays null.
		if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA) {
			btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
			btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
			btnEnviar.setOnMouseClicked(event -> {
				// Same send rule as the password-changer form; here, a refused click also re-runs
				// the page-change action for the current index after the error dialog.
				if (GlobalObjects.getConexao().isConectado() && validation(senha.getIdSenha())) {
					acaoBotaoEnviarAba(senha);
				} else {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
					dialog.mostrarDialog();
					paginationService.onPageChangedAction(paginationService.getPaginationIndex());
				}
			});

			// The button takes the first row after the last field added, so its row moves with the
			// sections shown.
			paneFormUsuario.add(btnEnviar, 0, linha);
		}

		paneConteudo.add(paneFormUsuario, 0, 1);

		// The icon is shown only on 1000 Smart/2018 E Smart and 8000/Pro/Lite centrals, and only
		// when the entry reports a registered key fob.
		if ((CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) && userPanelDto.getUserPanelRef().isKeyFobRegistered()) {
			ImageView keyfobIcon = new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_KEYFOB.getCaminho()));
			Tooltip.install(keyfobIcon, ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_USERS_KEYFOB_ASSOCIATED_ICON_TOOLTIP")));
			// With pickOnBounds set, the whole 35x35 box responds to the mouse, not just opaque
			// pixels, so the tooltip appears anywhere over the icon.
			keyfobIcon.setPickOnBounds(true);
			keyfobIcon.setFitHeight(35);
			keyfobIcon.setFitWidth(35);


	    StackPane stackPane = new StackPane();
	    stackPane.getChildren().add(keyfobIcon);
	    stackPane.setMinSize(35, 35);
	    stackPane.setMaxSize(35, 35);


	    // Pins the icon to the top-right corner of its cell in the 10% column.
	    GridPane.setHalignment(stackPane, HPos.RIGHT);
	    GridPane.setValignment(stackPane, VPos.TOP);
			
			// This is the first entry in the row-constraint list, so it fixes row 0, the title row
			// that also holds the icon, at 20 px high.
			RowConstraints rowConstraints = new RowConstraints();
        rowConstraints.setMinHeight(20);
        rowConstraints.setMaxHeight(20);


			paneFormUsuario.getRowConstraints().add(rowConstraints);
			// Column 1, row 0: beside the title in the narrow right column.
			paneFormUsuario.add(stackPane, 1, 0);
		}

		paneFormUsuario.setStyle("-fx-border-color: derive(gray, 85%);");

		setCenter(paneConteudo);
	}

	/**
	 * Runs the send off the FX thread and reports the outcome. A wait dialog is open while the
	 * Task runs; each of the three terminal handlers closes it, prints the elapsed time and shows
	 * one notification. Task runs these handlers on the FX thread, so they may open dialogs
	 * directly.
	 */
	protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
		AguardeDialog aguardeDialog = new AguardeDialog();
		Task<Boolean> task = new Task<>() {
			@Override
			protected Boolean call() throws Exception {
				t0 = 0;
				t0 = System.nanoTime();
				// A false controller.validate() throws, which moves the task to the failed handler
				// without sending. The BLANK_PASSWORD message itself is not displayed: that
				// handler chooses its text from isMandatoryPasswordEmpty.
				if (!controller.validate()) {
					throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
				}

				// The second argument is true only for logged-in user type 4, the same test that
				// chose the password-changer layout.
				return controller.sendSingleUser(senhaUsuario, GlobalObjects.getUsuarioLogado().getTipo() == 4);
			}
		};

		task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				// Whole seconds by integer division, e.g. 2,700,000,000 ns gives 2 s.
				t1 = (System.nanoTime() - t0) / 1000000000;
				System.out.println("tempo execucao aba usuário: " + t1 + "s");
				aguardeDialog.fecharDialog();
				Boolean result = task.getValue();

				// A true result shows success. A false result shows the blank-password message if
				// the controller reports an empty mandatory password, and the generic save error
				// otherwise.
				if (result) {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
						StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
					dialog.mostrarDialog();
				} else if (getController().isMandatoryPasswordEmpty()) {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO"));
					dialog.mostrarDialog();
				} else {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
					dialog.mostrarDialog();
				}
				// The page-change action runs after every success or false result, whichever
				// message was shown.
				paginationService.onPageChangedAction(paginationService.getPaginationIndex());
			}
		});

		// A cancelled task never yields a result, so only the error messages are possible; the
		// page-change action still runs afterwards.
		task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				t1 = (System.nanoTime() - t0) / 1000000000;
				System.out.println("tempo execucao aba usuário: " + t1 + "s");
				aguardeDialog.fecharDialog();
				if (getController().isMandatoryPasswordEmpty()) {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO"));
					dialog.mostrarDialog();
				} else {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
					dialog.mostrarDialog();
				}
				paginationService.onPageChangedAction(paginationService.getPaginationIndex());
			}
		});

		task.setOnFailed(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				t1 = (System.nanoTime() - t0) / 1000000000;
				System.out.println("tempo execucao aba usuário: " + t1 + "s");
				aguardeDialog.fecharDialog();
				// A NACK uses the exception message as a StringsSistema key and returns early, so
				// it is the only outcome that skips the page refresh.
				if (task.getException() instanceof NackException) {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(task.getException().getMessage()));
					dialog.mostrarDialog();
					return;
				} else if (getController().isMandatoryPasswordEmpty()) {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO"));
					dialog.mostrarDialog();
				} else {
					NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
						"AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
					dialog.mostrarDialog();
				}
				paginationService.onPageChangedAction(paginationService.getPaginationIndex());
			}
		});

		// The task is started before the wait dialog is shown, so the work begins regardless of
		// when mostrarDialog returns.
		new Thread(task).start();

		aguardeDialog.mostrarDialog();
	}

	/**
	 * Checked by both send buttons before sending. Returning false here means this class never
	 * sends on its own; an override must return true for the given id to allow it.
	 */
	protected boolean validation(Integer userPasswordId) {
		return false;
	}

	/**
	 * Builds the partition grid for the current central: two inputs on Communicator4G, A to D when
	 * the central has four or fewer partitions, and a 16-box grid when it has exactly 16. Any
	 * other count returns an empty grid, and partition fields not created stay null.
	 */
	private GridPane montarGridParticoes(Senha senha) {
		GridPane gridParticoes = new GridPane();
		gridParticoes.setHgap(5);
		gridParticoes.setVgap(5);

		List<ColumnConstraints> columns = new ArrayList<>();
		// Two columns on Communicator4G, otherwise eight, each at least 25 px wide.
		for (int i = 0; i < (CentralHelper.isCommunicator4G() ? 2 : 8); i++) {
			ColumnConstraints column = new ColumnConstraints();
			column.setMinWidth(25);
			columns.add(column);
		}
		gridParticoes.getColumnConstraints().addAll(columns);

		if (CentralHelper.isCommunicator4G()) {
			checkParticao1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_INPUT_1"), ContentDisplay.LEFT);
			((CheckBox) checkParticao1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao1(newValue));
			((CheckBox) checkParticao1.getGraphic()).setSelected(senha.isParticao1());

			checkParticao2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_INPUT_2"), ContentDisplay.LEFT);
			((CheckBox) checkParticao2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao2(newValue));
			((CheckBox) checkParticao2.getGraphic()).setSelected(senha.isParticao2());

			checkParticao1.setMinWidth(50);
			checkParticao2.setMinWidth(50);

			gridParticoes.add(checkParticao1, 0, 0);
			// The two Communicator4G inputs stack vertically in column 0, leaving the second
			// column empty.
			gridParticoes.add(checkParticao2, 0, 1);

			return gridParticoes;
		}

		// All four checkboxes A to D are created and bound, but C and D go on screen only when the
		// count is exactly 4. With 2 or 3 partitions only A and B appear, and C and D keep their
		// loaded values.
		if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() <= 4) {
			checkParticao1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_A"), ContentDisplay.LEFT);
			((CheckBox) checkParticao1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao1(newValue));
			((CheckBox) checkParticao1.getGraphic()).setSelected(senha.isParticao1());

			checkParticao2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_B"), ContentDisplay.LEFT);
			((CheckBox) checkParticao2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao2(newValue));
			((CheckBox) checkParticao2.getGraphic()).setSelected(senha.isParticao2());

			checkParticao3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_C"), ContentDisplay.LEFT);
			((CheckBox) checkParticao3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao3(newValue));
			((CheckBox) checkParticao3.getGraphic()).setSelected(senha.isParticao3());

			checkParticao4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_D"), ContentDisplay.LEFT);
			((CheckBox) checkParticao4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao4(newValue));
			((CheckBox) checkParticao4.getGraphic()).setSelected(senha.isParticao4());

			gridParticoes.add(checkParticao1, 0, 0);
			gridParticoes.add(checkParticao2, 1, 0);

			if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() == 4) {
				gridParticoes.add(checkParticao3, 2, 0);
				gridParticoes.add(checkParticao4, 3, 0);
			}

		} else {
			if (GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao() == 16) {
				int fontSize = 12;

				checkParticao1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_1"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao1(newValue));
				((CheckBox) checkParticao1.getGraphic()).setSelected(senha.isParticao1());

				checkParticao2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_2"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao2(newValue));
				((CheckBox) checkParticao2.getGraphic()).setSelected(senha.isParticao2());

				checkParticao3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_3"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao3(newValue));
				((CheckBox) checkParticao3.getGraphic()).setSelected(senha.isParticao3());

				checkParticao4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_4"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao4(newValue));
				((CheckBox) checkParticao4.getGraphic()).setSelected(senha.isParticao4());

				checkParticao5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_5"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao5(newValue));
				((CheckBox) checkParticao5.getGraphic()).setSelected(senha.isParticao5());

				checkParticao6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_6"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao6(newValue));
				((CheckBox) checkParticao6.getGraphic()).setSelected(senha.isParticao6());

				checkParticao7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_7"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao7(newValue));
				((CheckBox) checkParticao7.getGraphic()).setSelected(senha.isParticao7());

				checkParticao8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_8"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao8(newValue));
				((CheckBox) checkParticao8.getGraphic()).setSelected(senha.isParticao8());

				checkParticao9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_9"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao9(newValue));
				((CheckBox) checkParticao9.getGraphic()).setSelected(senha.isParticao9());

				checkParticao10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_10"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao10(newValue));
				((CheckBox) checkParticao10.getGraphic()).setSelected(senha.isParticao10());

				checkParticao11 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_11"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao11.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao11(newValue));
				((CheckBox) checkParticao11.getGraphic()).setSelected(senha.isParticao11());

				checkParticao12 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_12"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao12.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao12(newValue));
				((CheckBox) checkParticao12.getGraphic()).setSelected(senha.isParticao12());

				checkParticao13 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_13"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao13.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao13(newValue));
				((CheckBox) checkParticao13.getGraphic()).setSelected(senha.isParticao13());

				checkParticao14 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_14"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao14.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao14(newValue));
				((CheckBox) checkParticao14.getGraphic()).setSelected(senha.isParticao14());

				checkParticao15 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_15"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao15.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao15(newValue));
				((CheckBox) checkParticao15.getGraphic()).setSelected(senha.isParticao15());

				checkParticao16 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PARTICAO_16"), ContentDisplay.LEFT, 12);
				((CheckBox) checkParticao16.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setParticao16(newValue));
				((CheckBox) checkParticao16.getGraphic()).setSelected(senha.isParticao16());

				checkParticao1.setMinWidth(50);
				checkParticao2.setMinWidth(50);
				checkParticao3.setMinWidth(50);
				checkParticao4.setMinWidth(50);
				checkParticao5.setMinWidth(50);
				checkParticao6.setMinWidth(50);
				checkParticao7.setMinWidth(50);
				checkParticao8.setMinWidth(50);
				checkParticao9.setMinWidth(50);
				checkParticao10.setMinWidth(50);
				checkParticao11.setMinWidth(50);
				checkParticao12.setMinWidth(50);
				checkParticao13.setMinWidth(50);
				checkParticao14.setMinWidth(50);
				checkParticao15.setMinWidth(50);
				checkParticao16.setMinWidth(50);

				// Partition n goes at column (n - 1) % 8, row (n - 1) / 8, e.g. partition 11 sits
				// at column 2, row 1.
				gridParticoes.add(checkParticao1, 0, 0);
				gridParticoes.add(checkParticao2, 1, 0);
				gridParticoes.add(checkParticao3, 2, 0);
				gridParticoes.add(checkParticao4, 3, 0);
				gridParticoes.add(checkParticao5, 4, 0);
				gridParticoes.add(checkParticao6, 5, 0);
				gridParticoes.add(checkParticao7, 6, 0);
				gridParticoes.add(checkParticao8, 7, 0);
				gridParticoes.add(checkParticao9, 0, 1);
				gridParticoes.add(checkParticao10, 1, 1);
				gridParticoes.add(checkParticao11, 2, 1);
				gridParticoes.add(checkParticao12, 3, 1);
				gridParticoes.add(checkParticao13, 4, 1);
				gridParticoes.add(checkParticao14, 5, 1);
				gridParticoes.add(checkParticao15, 6, 1);
				gridParticoes.add(checkParticao16, 7, 1);

			}
		}

		return gridParticoes;
	}

	/**
	 * Creates and binds all 19 PGM checkboxes on every call. It then places only PGM 1 and 2 on
	 * 1000 Smart/2018 E Smart and Communicator4G, and all 19 otherwise. Checkboxes left off the
	 * grid are never toggled, so senha keeps their loaded values.
	 */
	private GridPane montarGridPgms(Senha senha) {

		GridPane gridPgms = new GridPane();
		gridPgms.setHgap(2);
		gridPgms.setVgap(5);

		int fontSize = 12;

		// The label sits to the right of the box, and the same text is repeated as a tooltip.
		checkPgm1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_1"), ContentDisplay.RIGHT, 12);
		checkPgm1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_1")));
		((CheckBox) checkPgm1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm1(newValue));
		((CheckBox) checkPgm1.getGraphic()).setSelected(senha.isPgm1());

		checkPgm2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_2"), ContentDisplay.RIGHT, 12);
		checkPgm2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_2")));
		((CheckBox) checkPgm2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm2(newValue));
		((CheckBox) checkPgm2.getGraphic()).setSelected(senha.isPgm2());

		checkPgm3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_3"), ContentDisplay.RIGHT, 12);
		checkPgm3.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_3")));
		((CheckBox) checkPgm3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm3(newValue));
		((CheckBox) checkPgm3.getGraphic()).setSelected(senha.isPgm3());

		checkPgm4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_4"), ContentDisplay.RIGHT, 12);
		checkPgm4.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_4")));
		((CheckBox) checkPgm4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm4(newValue));
		((CheckBox) checkPgm4.getGraphic()).setSelected(senha.isPgm4());

		checkPgm5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_5"), ContentDisplay.RIGHT, 12);
		checkPgm5.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_5")));
		((CheckBox) checkPgm5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm5(newValue));
		((CheckBox) checkPgm5.getGraphic()).setSelected(senha.isPgm5());

		checkPgm6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_6"), ContentDisplay.RIGHT, 12);
		checkPgm6.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_6")));
		((CheckBox) checkPgm6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm6(newValue));
		((CheckBox) checkPgm6.getGraphic()).setSelected(senha.isPgm6());

		checkPgm7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_7"), ContentDisplay.RIGHT, 12);
		checkPgm7.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_7")));
		((CheckBox) checkPgm7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm7(newValue));
		((CheckBox) checkPgm7.getGraphic()).setSelected(senha.isPgm7());

		checkPgm8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_8"), ContentDisplay.RIGHT, 12);
		checkPgm8.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_8")));
		((CheckBox) checkPgm8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm8(newValue));
		((CheckBox) checkPgm8.getGraphic()).setSelected(senha.isPgm8());

		checkPgm9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_9"), ContentDisplay.RIGHT, 12);
		checkPgm9.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_9")));
		((CheckBox) checkPgm9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm9(newValue));
		((CheckBox) checkPgm9.getGraphic()).setSelected(senha.isPgm9());

		checkPgm10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_10"), ContentDisplay.RIGHT, 12);
		checkPgm10.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_10")));
		((CheckBox) checkPgm10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm10(newValue));
		((CheckBox) checkPgm10.getGraphic()).setSelected(senha.isPgm10());

		checkPgm11 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_11"), ContentDisplay.RIGHT, 12);
		checkPgm11.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_11")));
		((CheckBox) checkPgm11.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm11(newValue));
		((CheckBox) checkPgm11.getGraphic()).setSelected(senha.isPgm11());

		checkPgm12 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_12"), ContentDisplay.RIGHT, 12);
		checkPgm12.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_12")));
		((CheckBox) checkPgm12.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm12(newValue));
		((CheckBox) checkPgm12.getGraphic()).setSelected(senha.isPgm12());

		checkPgm13 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_13"), ContentDisplay.RIGHT, 12);
		checkPgm13.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_13")));
		((CheckBox) checkPgm13.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm13(newValue));
		((CheckBox) checkPgm13.getGraphic()).setSelected(senha.isPgm13());

		checkPgm14 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_14"), ContentDisplay.RIGHT, 12);
		checkPgm14.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_14")));
		((CheckBox) checkPgm14.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm14(newValue));
		((CheckBox) checkPgm14.getGraphic()).setSelected(senha.isPgm14());

		checkPgm15 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_15"), ContentDisplay.RIGHT, 12);
		checkPgm15.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_15")));
		((CheckBox) checkPgm15.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm15(newValue));
		((CheckBox) checkPgm15.getGraphic()).setSelected(senha.isPgm15());

		checkPgm16 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_16"), ContentDisplay.RIGHT, 12);
		checkPgm16.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_16")));
		((CheckBox) checkPgm16.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm16(newValue));
		((CheckBox) checkPgm16.getGraphic()).setSelected(senha.isPgm16());

		checkPgm17 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_17"), ContentDisplay.RIGHT, 12);
		checkPgm17.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_17")));
		((CheckBox) checkPgm17.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm17(newValue));
		((CheckBox) checkPgm17.getGraphic()).setSelected(senha.isPgm17());

		checkPgm18 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_18"), ContentDisplay.RIGHT, 12);
		checkPgm18.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_18")));
		((CheckBox) checkPgm18.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm18(newValue));
		((CheckBox) checkPgm18.getGraphic()).setSelected(senha.isPgm18());

		checkPgm19 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_19"), ContentDisplay.RIGHT, 12);
		checkPgm19.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHAS_PGM_19")));
		((CheckBox) checkPgm19.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> senha.setPgm19(newValue));
		((CheckBox) checkPgm19.getGraphic()).setSelected(senha.isPgm19());

		// The two PGMs stack vertically in column 0.
		if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isCommunicator4G()) {
			gridPgms.add(checkPgm1, 0, 0);
			gridPgms.add(checkPgm2, 0, 1);
		} else {
			// Eight per row: PGM n goes at column (n - 1) % 8, row (n - 1) / 8, so PGM 17 to 19
			// fill columns 0 to 2 of row 2.
			gridPgms.add(checkPgm1, 0, 0);
			gridPgms.add(checkPgm2, 1, 0);
			gridPgms.add(checkPgm3, 2, 0);
			gridPgms.add(checkPgm4, 3, 0);
			gridPgms.add(checkPgm5, 4, 0);
			gridPgms.add(checkPgm6, 5, 0);
			gridPgms.add(checkPgm7, 6, 0);
			gridPgms.add(checkPgm8, 7, 0);
			gridPgms.add(checkPgm9, 0, 1);
			gridPgms.add(checkPgm10, 1, 1);
			gridPgms.add(checkPgm11, 2, 1);
			gridPgms.add(checkPgm12, 3, 1);
			gridPgms.add(checkPgm13, 4, 1);
			gridPgms.add(checkPgm14, 5, 1);
			gridPgms.add(checkPgm15, 6, 1);
			gridPgms.add(checkPgm16, 7, 1);
			gridPgms.add(checkPgm17, 0, 2);
			gridPgms.add(checkPgm18, 1, 2);
			gridPgms.add(checkPgm19, 2, 2);
		}
		return gridPgms;
	}
}
