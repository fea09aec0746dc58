/*
 * Shows a dialog for linking a three-button key fob to one of 98 alarm panel users, registering
 * it, and choosing what each of its three buttons does. The user combo picks an entry from the
 * shared device entity's control list into keyFob, and updateElements switches the register
 * section and function combos depending on whether that entry is registered. The function combos
 * write straight into that shared control object, so Cancel restores the values saved at
 * construction and OK writes the control back into the list and saves. Registering, reloading and
 * sending to the panel each run as a JavaFX Task on a new thread, and their results come back
 * through handlers on the JavaFX thread.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.util.Pair;

/**
 * Classe que representa o dialog de configuração para associar um usuário a um controle
 * em uma central 8000.
 */
public class KeyFobRegister8000Dialog extends KeyFobRegisterBaseDialog {

    /**
     * Control being edited: the one passed in, then replaced by the user combo's pick or by a
     * reload after registration.
     */
    private DispositivosControle keyFob;
    private final DispositivosController controller;
    private final ConfigDispositivosPane view;
    /**
     * The three button combos share functionsList as their items and are disabled until a
     * registered control is selected.
     */
    private final ComboBox<String> button1Functions;
    private final ComboBox<String> button2Functions;
    private final ComboBox<String> button3Functions;
    /**
     * Starts the registration task; enabled only while the selected control is not registered.
     */
    private Button btnRegister3Button;
    private final VBox register3ButtonVBox;
    private AguardeDialog waitingDialog;
    /**
     * Kept parallel to functionsIndex: position i of both comes from the i-th OpcoesBotaoControle
     * constant, so a display string and a stored value map to each other through the shared index.
     */
    private final List<String> functionsList;
    private final List<Integer> functionsIndex;
    /**
     * Zero-based user or control index taken from the user combo, one less than the combo index;
     * it is -1 while the prompt entry is selected and is the index used for registration, reload
     * and device updates.
     */
    private int selectedIndex = 0;
    /**
     * The control the function combos edit once the dialog is built, and its button functions at
     * that time. Cancel puts them back; null when the dialog opened with no control.
     */
    private final DispositivosControle openedKeyFob;
    /**
     * Holds the three button values in order 1, 2, 3, or null exactly when openedKeyFob is null.
     */
    private final int[] openedFunctions;

    /**
     * Construtor da classe.
     *
     * @param view ConfigDispositivosPane
     * @param keyFob DispositivosControle
     */
    public KeyFobRegister8000Dialog(final ConfigDispositivosPane view, final DispositivosControle keyFob, final DispositivosController controller, final boolean isNewRegister) {
        this.view = view;
        this.keyFob = keyFob;
        this.controller = controller;
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // getTitle reads controller, so it must stay after the controller field is set.
        setTitulo(getTitle(this.keyFob, isNewRegister));

        final GridPane primaryPane = getPane();

        final Label lblUser = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_SELECT_USER"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Built before the function combos; when a control was passed in, its selection listener
        // runs here and may replace keyFob with the matching list entry and queue updateElements.
        final ComboBox<String> comboUsers = buildUsersComboBox();
        
        functionsList = new ArrayList<>();
        functionsIndex = new ArrayList<>();
        
        // Carregar as funções e funções index que serão mostradas nos campos Combobox, na opção de selecionar a função do botão do controle
        for (DispositivosControle.OpcoesBotaoControle option : DispositivosControle.OpcoesBotaoControle.values()) {
			functionsList.add(StringsSistema.getString(option.getNome()));
			functionsIndex.add(option.getValue());
		}

        register3ButtonVBox = getRegister3ButtonsVBox();
        final Text keyFobFunctionstext = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_KEY_FOB_FUNCTIONS"));
        keyFobFunctionstext.setFont(Font.font("System", FontWeight.BOLD, 14));
        final TextFlow keyFobFunctionsFlow = new TextFlow(keyFobFunctionstext);
        keyFobFunctionsFlow.setTextAlignment(TextAlignment.CENTER);
        
        final Label lblButton1Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        button1Functions = ComponentesFactory.criarCampoComboBox(functionsList);
        button1Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1_TOOLTIP")));
        // Writes the chosen function into the control as soon as the value changes, so edits reach
        // the shared entity before OK; that is why Cancel has to restore them.
        button1Functions.valueProperty().addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> {
        	if (this.keyFob != null) this.keyFob.setFuncaoBotao1(DispositivosControle.OpcoesBotaoControle.values()[functionsList.indexOf(newValue)].getValue());
        });
        // Shows the control's current button 1 function, or the option whose value is 0 when no
        // control was given; selecting fires the listener above, which writes the same value back.
        button1Functions.getSelectionModel().select(functionsIndex.indexOf(this.keyFob != null ? this.keyFob.getFuncaoBotao1() : 0));
        
        final Label lblButton2Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        button2Functions = ComponentesFactory.criarCampoComboBox(functionsList);
        button2Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2_TOOLTIP")));
        button2Functions.valueProperty().addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> {
            if (this.keyFob != null) this.keyFob.setFuncaoBotao2(DispositivosControle.OpcoesBotaoControle.values()[functionsList.indexOf(newValue)].getValue());
        });
        button2Functions.getSelectionModel().select(functionsIndex.indexOf(this.keyFob != null ? this.keyFob.getFuncaoBotao2() : 0));
        
        final Label lblButton3Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        button3Functions = ComponentesFactory.criarCampoComboBox(functionsList);
        button3Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3_TOOLTIP")));
        button3Functions.valueProperty().addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> {
            if (this.keyFob != null) this.keyFob.setFuncaoBotao3(DispositivosControle.OpcoesBotaoControle.values()[functionsList.indexOf(newValue)].getValue());
        });
        button3Functions.getSelectionModel().select(functionsIndex.indexOf(this.keyFob != null ? this.keyFob.getFuncaoBotao3() : 0));
        // The snapshot is taken after the three initial selections so it matches what the combos
        // show when the dialog opens.
        openedKeyFob = this.keyFob;
        openedFunctions = this.keyFob != null ? new int[]{this.keyFob.getFuncaoBotao1(), this.keyFob.getFuncaoBotao2(), this.keyFob.getFuncaoBotao3()} : null;

        // Content grid is a fresh single-column GridPane separate from primaryPane.
        paneConteudo = getPane();

        int linha = 0;

        final HBox userHBox = new HBox(10,
                lblUser,
                comboUsers);
        userHBox.setAlignment(Pos.CENTER_LEFT);
        comboUsers.setMaxWidth(200);
        
        final VBox userVBox = new VBox(10, 
                    userHBox, 
                    ComponentesFactory.createHorizontalSeparator());
        
        // With a preset control the user choice is hidden; unmanaged means the layout gives it no
        // space.
        if (keyFob != null) {   
            userVBox.setVisible(false);
            userVBox.setManaged(false); // Faz o VBox nao ocupar espaco na tela
        }

        // All three combos start disabled; a queued updateElements from the user combo re-enables
        // them when the selected control is registered.
        button1Functions.setDisable(true);
        button2Functions.setDisable(true);
        button3Functions.setDisable(true);
        
        paneConteudo.add(userVBox, 0, linha++);
        // Row 1 is left empty here and filled by primaryPane below.
        linha++;
        paneConteudo.add(register3ButtonVBox, 0, linha++);
        paneConteudo.add(keyFobFunctionsFlow, 0, linha++);
        paneConteudo.add(lblButton1Function, 0, linha++);
        paneConteudo.add(button1Functions, 0, linha++);
        paneConteudo.add(lblButton2Function, 0, linha++);
        paneConteudo.add(button2Functions, 0, linha++);
        paneConteudo.add(lblButton3Function, 0, linha++);
        paneConteudo.add(button3Functions, 0, linha++);        
        // Puts primaryPane in the row skipped above, between the user section at row 0 and the
        // register section at row 2.
        paneConteudo.add(primaryPane, 0, 1);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // Enter confirms and Escape cancels, whichever buttons were added.
        paneDialog.setOnKeyPressed((tecla) -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                default:
                    break;
            }
        });

        // Offline, only Cancel is created, so btnEnviar and btnSalvar stay null; code that touches
        // btnEnviar checks for null first.
        if (!CentralHelper.isConnected()) {
            adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        } else {
            adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_ENVIAR, BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        }

        // btnCancelar is set in both branches above, so focus always has a target.
        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * Cria a VBox referente ao cadastro de uma KeyFob de 3 botoes.
     * Nela consta a parte de texto informativo e um botao, no qual realiza a tarefa de cadastrar a KeyFob
     */
    private VBox getRegister3ButtonsVBox() {
        final Text lblInfo = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB_INFO"));
        lblInfo.setFont(Font.font(14));
        final TextFlow infoFlow = new TextFlow(lblInfo);
        infoFlow.setMaxWidth(Double.MAX_VALUE);

        btnRegister3Button = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_CADASTRAR"));
        btnRegister3Button.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(), 28, 28)));
        btnRegister3Button.setGraphicTextGap(15);
        btnRegister3Button.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_TOOLTIP")));
        // Registration runs against selectedIndex, so a user must be selected first; the button
        // stays disabled until updateElements enables it for an unregistered control.
        btnRegister3Button.setOnAction(e -> registerKeyFob());
        btnRegister3Button.setMaxWidth(150.0);
        btnRegister3Button.setMinWidth(150.0);
        btnRegister3Button.setDisable(true);

        infoFlow.setMaxWidth(Double.MAX_VALUE);
        VBox register3ButtonVBox = new VBox(10,
                infoFlow,
                btnRegister3Button,
                ComponentesFactory.createHorizontalSeparator());
        register3ButtonVBox.setAlignment(Pos.CENTER);
        register3ButtonVBox.setFillWidth(true);
        register3ButtonVBox.setMaxWidth(Double.MAX_VALUE);
        return register3ButtonVBox;
    }

    /**
     * Metodo responsavel por realizar o cadastro de uma KeyFob de 3 botoes, abrindo um dialog de cadastro
     * enquanto a tarefa e executada.
     */
    private void registerKeyFob() {
        // The register dialog is passed to the task so the controller can report progress to it
        // and the handlers can close it or check whether it was cancelled.
        final CadastroDispositivoSFDialog register = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
        Task<Map<Integer, Integer>> task = getRegisterKeyFobTask(register);
        // The task starts before the dialog is shown; its result handlers run on the JavaFX
        // thread.
        new Thread(task).start();
        register.mostrarDialog();
    }

    /**
     * Monta o combobox com a lista de usuários, indicando os controles já cadastrados.
     *
     * @return ComboBox<String>
     */
    private ComboBox<String> buildUsersComboBox() {
        // Used for the registered marks and for picking keyFob, so it must hold at least 98
        // entries, one for each user index from 0 to 97.
        List<DispositivosControle> keyFobsList = ConfigDispositivosPane.getEntity().getControleList();
        List<String> usersOptions = new ArrayList<>();
        final List<Senha> usersList = new UsuarioCentralController(null).carregarSenhas();
        int i;
        
        // Entry 0 is a prompt, so user i sits at combo index i + 1.
        usersOptions.add(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_SELECT_USER"));
        
        // Covers users 0 to 97 inclusive, 98 entries; each becomes "i - name", with a registered
        // suffix when that control is registered.
        for (i = 0; i <= 97; i++) {
            String auxName = StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + i;
            
            // A loaded user name is used only when a name exists at that position; otherwise the
            // generic user label with the number stays.
            if (usersList != null && !usersList.isEmpty() && i < usersList.size()) {
                auxName = usersList.get(i).getNomeUsuario();
            }
            
            if (keyFobsList.get(i).isRegistered()) auxName += " (" + StringsSistema.getString("AMT_REMOTO_DEVICE_REGISTERED") + ")";
            
            usersOptions.add(i + " - " + auxName);
        }
        
        final ComboBox<String> comboUsers = ComponentesFactory.criarCampoComboBox(usersOptions);
        comboUsers.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_SELECT_USER_TOOLTIP")));
        
        // Example: picking combo index 6 gives selectedIndex 5, so keyFob becomes control list
        // entry 5; picking the prompt gives -1 and resets the dialog to its unselected state.
        comboUsers.valueProperty().addListener((ObservableValue<? extends String> obs, String oldVal, String newVal) -> {
            // Subtrai 1 de selectedIndex para ignorar o índice 0 (opção "Selecione o usuário")
            selectedIndex = comboUsers.getSelectionModel().getSelectedIndex() - 1;
            
            if (selectedIndex >= 0) { // Verifica se o índice selecionado é válido
                keyFob = keyFobsList.get(selectedIndex);
                updateElements();
                // Exibe o botão de enviar somente se for um keyFob já cadastrado
                if (btnEnviar != null) btnEnviar.setVisible(keyFob.isRegistered());
            } else {
                // Prompt selected: lock the function combos and the register button but keep the
                // register section visible.
                button1Functions.setDisable(true);
                button2Functions.setDisable(true);
                button3Functions.setDisable(true);
                
                btnRegister3Button.setDisable(true);
                register3ButtonVBox.setManaged(true);
                register3ButtonVBox.setVisible(true);
                if (btnEnviar != null) btnEnviar.setVisible(false);
            }
        });

        if (this.keyFob != null) {            
            // Adds 1 to skip the prompt, so idControle 4 selects combo index 5; this fires the
            // listener, which sets selectedIndex to 4.
            comboUsers.getSelectionModel().select(keyFob.getIdControle() + 1);            
        }

        return comboUsers;
    }
    
    /**
     * Atualiza os elementos do dialog com base nas informações do controle.
     */
    private void updateElements() {
    	// Queued on the JavaFX thread so it can run safely from task handlers and after the
    	// constructor has finished building the function combos.
    	Platform.runLater(() ->{			
		    // Function editing is allowed only for a registered control.
		    button1Functions.setDisable(!this.keyFob.isRegistered());
		    button2Functions.setDisable(!this.keyFob.isRegistered());
		    button3Functions.setDisable(!this.keyFob.isRegistered());
		    
		    // Re-selecting fires the combo listeners, which write the same values back into
		    // keyFob.
		    button1Functions.getSelectionModel().select(functionsIndex.indexOf(keyFob.getFuncaoBotao1()));
		    button2Functions.getSelectionModel().select(functionsIndex.indexOf(keyFob.getFuncaoBotao2()));
		    button3Functions.getSelectionModel().select(functionsIndex.indexOf(keyFob.getFuncaoBotao3()));


		    // Unregistered controls show the register section and registered ones hide it; the
		    // button's enabled state follows the same rule.
		    register3ButtonVBox.setVisible(!keyFob.isRegistered());
		    register3ButtonVBox.setManaged(!keyFob.isRegistered());
		    register3ButtonVBox.setDisable(keyFob.isRegistered());
            btnRegister3Button.setDisable(keyFob.isRegistered());
    	});
    }

    /**
     * Obtém o título do dialog de acordo com a associação de um usuário ao controle e se ele é um controle novo.
     *
     * @param keyFob DispositivosControle - a ser associado
     * @param isNewRegister boolean - true se estiver cadastrando um novo controle.
     * @return String - titulo do dialog.
     */
    private String getTitle(DispositivosControle keyFob, final boolean isNewRegister) {
        String tituloUsuario;
        
        // Used for a new registration or when no control is given; otherwise the title is
        // formatted with the user name the controller links to this control's id.
        if (keyFob == null || isNewRegister) {
            tituloUsuario = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB");
        } else {
            tituloUsuario = StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_USUARIO");

            tituloUsuario = String.format(tituloUsuario, controller.getAssociatedKeyFobUserName(keyFob.getIdControle()));
        }
        
        return tituloUsuario;
    }

    /**
     * Configura o painel de funções.
     *
     * @return GridPane com as funções do painel configuradas.
     */
    private GridPane getPane() {
        // One column set to always grow, so children can stretch to the dialog width.
        ColumnConstraints colunaUnica = new ColumnConstraints();

        colunaUnica.setHgrow(Priority.ALWAYS);

        final GridPane primaryPane = new GridPane();

        primaryPane.setHgap(5);
        primaryPane.setVgap(5);
        primaryPane.getColumnConstraints().addAll(colunaUnica);

        return primaryPane;
    }

    /**
     * Adiciona o título no painel de configuração.
     *
     * @param titulo String - titulo que será adicionado.
     */
    @Override
    protected void setTitulo(final String titulo) {
        // Replaces the title pane and puts it at the top of the dialog's border layout.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
        paneDialog.setTop(paneTitulo);
    }

    /**
     * Metodo para adicionar os botoes no painel do dialog.
     *
     * @param buttons Botões do dialog.
     */
    @Override
    protected void adicionarBotoes(final BaseDialog.TipoBotoes... buttons) {
        // Creates a new button bar on each call; buttons appear in the order the arguments are
        // given.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (BaseDialog.TipoBotoes button : buttons) {
            switch (button) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked((MouseEvent event) -> {
                        acaoBotaoOk();
                    });

                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked((MouseEvent event) -> {
                        acaoBotaoCancelar();
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ENVIAR:
                    btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnEnviar.setOnMouseClicked((MouseEvent event) -> {
                        // Sends only while the connection is up and the current control is
                        // registered; these are checked again at click time because the selection
                        // can change after the button is built.
                        if (GlobalObjects.getConexao().isConectado() && keyFob != null && keyFob.isRegistered()) {
                            actionWriteSingleControlDevice(keyFob);
                        }
                    });
                    // Send starts hidden unless the control is already registered; the user combo
                    // listener updates this later.
                    btnEnviar.setVisible(keyFob != null && keyFob.isRegistered());
                    paneBotoes.getChildren().add(btnEnviar);
                    break;
                default:
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    /**
     * Metodo para configurar o dialog de uma central de usuario.
     */
    @Override
    protected void configurarDialog(final Stage node) {
        // Dialog setup is delegated to the shared user-central factory configuration.
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
    }

    @Override
    protected void configurarDialog() {
       
    }

    @Override
    protected void setOwner(final Stage node) {
        dialog.initOwner(node);
    }

    /**
     * Acao a ser tomada quando o botao Ok eh clicado.
     */
    @Override
    protected void acaoBotaoOk() {
        // Puts the edited control back into the shared list by matching idControle, replacing only
        // the first match; with no control, nothing is replaced but the save still runs.
        final Devices entity = ConfigDispositivosPane.getEntity();
        final List<DispositivosControle> keyFobList = entity.getControleList();

        for (int i = 0; i < keyFobList.size(); i++) {
            if (keyFob != null && keyFobList.get(i).getIdControle() == keyFob.getIdControle()) {
                keyFobList.set(i, keyFob);
                break;
            }
        }

        controller.salvar();

        // Reloading the controls tab and closing are queued on the JavaFX thread after the save
        // returns.
        Platform.runLater(() -> {
            view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
            dialog.close();
        });
    }

    /**
     * Acao a ser tomada quando o botao Cancelar for clicado
     */
    @Override
    protected void acaoBotaoCancelar() {
        // Undoes the live combo edits on the control captured at construction; a control picked
        // later through the user combo is not restored.
        if (openedKeyFob != null) {
            openedKeyFob.setFuncaoBotao1(openedFunctions[0]);
            openedKeyFob.setFuncaoBotao2(openedFunctions[1]);
            openedKeyFob.setFuncaoBotao3(openedFunctions[2]);
        }
        fecharDialog();
    }

    /**
     * Mostra o dialog.
     */
    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    /**
     * Fecha o dialog.
     */
    @Override
    public void fecharDialog() {
        // Hides, then closes the dialog stage.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Carrega a operação de cadastrar uma KeyFob então necessário deixar a interface livre para mostrar o progresso em dialog caso seja necessário
     *
     * @param baseDialog - referente ao CadastroDispositivoSFDialog
     * @return retorna o Task do cadastrar KeyFob
     */
    private Task<Map<Integer, Integer>> getRegisterKeyFobTask(CadastroDispositivoSFDialog baseDialog) {
        // call() runs on the worker thread and reads selectedIndex at that time, registering a key
        // fob at the selected user's index.
        Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
            @Override
            protected Map<Integer, Integer> call() throws Exception {
            	return controller.registerDevice(Dispositivos.DeviceType.KEY_FOB, selectedIndex, baseDialog, null);
            }
        };

        // Cancellation and failure both go to the same failure handler.
        task.setOnSucceeded(event -> handleTaskSuccess(task.getValue(), baseDialog));
        task.setOnCancelled(event -> handleTaskFailure(baseDialog));
        task.setOnFailed(event -> handleTaskFailure(baseDialog));
        return task;
    }

    /**
     * Metodo responsavel por realizar a acao de sucesso apos a realizacao do cadastro da keyFob de 3 botoes
     */
    private void handleTaskSuccess(Map<Integer, Integer> result, CadastroDispositivoSFDialog baseDialog) {
        // If the user cancelled the register dialog, the result is dropped: no message, no reload,
        // no update.
        if (baseDialog != null) {
            if (baseDialog.isCanceled()) {
                return;
            }
            baseDialog.fecharDialog();
        }
        // Success means the result map is not null and has at least one entry whose value is 255;
        // the message is chosen from that same flag.
        final boolean success = result != null && result.containsValue(255);
        final Pair<NotificacaoDialog.TipoNotificacao, String> message = controller.buildRegisterOrRemoveMessage(result, success, true);
        new NotificacaoDialog(message.getKey(), message.getValue()).mostrarDialog();
        // Errors are cleared only after the message built from them has been shown.
        ErrorMessagesHelper.clearErrorsList();
        // Reloads the control at selectedIndex so the dialog shows the new registration state.
        readKeyFob(selectedIndex, true);
        Platform.runLater(() -> {
            // The single selected index is pushed to the view only on success; the controls tab is
            // reloaded in both cases.
            if (success) {
                view.updateDevices(ConfigDispositivosPane.getEntity(), Collections.singletonList(this.selectedIndex), ConfigDispositivosPane.devicesToRemoveList, true, baseDialog, Dispositivos.DeviceType.KEY_FOB);
            }
            
            view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
        });
       
    }
    
    /**
     * Metodo responsavel por ser a acao em caso do cadastro falhar ou se ele for cancelado
     *
     * @param baseDialog - referente ao CadastroDispositivoSFDialog
     */
    private void handleTaskFailure(CadastroDispositivoSFDialog baseDialog) {
        // Lets the view react to the failure before the register dialog is closed.
        view.actionOnTaskFailed(baseDialog);

        if (baseDialog != null) {
            baseDialog.fecharDialog();
        }
    }

    /**
     * Metodo responsavel por realizar a ler a informacao do controle apos o cadastro realizado
     *
     * @param selectedIndex - referente ao indice no qual a Key Fob foi cadastrada
     * @param shouldReadSettings - true para recarregar o controle a partir dos dispositivos
     */
    private void readKeyFob(int selectedIndex, boolean shouldReadSettings) {
        // Each read makes a new waiting dialog, replacing the field shared with sends.
        waitingDialog = new AguardeDialog();

        Task<Boolean> readKeyFobTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Runs on the worker thread: reloads all devices through the controller and keeps
                // the control at selectedIndex.
                if (shouldReadSettings) {
                    keyFob = controller.loadDevices().getControleList().get(selectedIndex);
                }
                return true;
            }
        };

        // Success closes the waiting dialog and refreshes the dialog elements from the reloaded
        // control.
        readKeyFobTask.setOnSucceeded(event -> {
            waitingDialog.fecharDialog();

            if (readKeyFobTask.getValue()) {
                updateElements();
            } else {
                Platform.runLater(() -> {
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR")).mostrarDialog();
                });
            }
        });

        // Cancelled and failed reads both show the same load-error notification.
        readKeyFobTask.setOnCancelled(event -> {
            waitingDialog.fecharDialog();
            Platform.runLater(() -> {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR")).mostrarDialog();
            });
            
        });

        readKeyFobTask.setOnFailed(event -> {
            waitingDialog.fecharDialog();
            Platform.runLater(() -> {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR")).mostrarDialog();
            });
            
        });

        // Shown before the thread starts so it is already open when a handler closes it.
        waitingDialog.mostrarDialog();
        new Thread(readKeyFobTask).start();
    }
    
    /**
     * Realiza acão do botão Enviar que realiza a acão de enviar o controle para a central 
     *
     * @param control - referente ao controle a ser enviado para a central
     */
    protected void actionWriteSingleControlDevice(final DispositivosControle control) {
    	// Each send makes a new waiting dialog, shared with the handlers through the field.
    	waitingDialog = new AguardeDialog();

        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Runs on the worker thread; the controller's boolean result chooses the success
                // or error notification.
                return controller.sendSingleControl(control);
            }
        };

        task.setOnSucceeded(event -> {
            waitingDialog.fecharDialog();

            if (task.getValue()) {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }


            // Runs after either outcome: updates the selected index in the view, then reloads the
            // controls tab.
            view.updateDevices(ConfigDispositivosPane.getEntity(), Collections.singletonList(this.selectedIndex), ConfigDispositivosPane.devicesToRemoveList, true, waitingDialog, Dispositivos.DeviceType.KEY_FOB);
            view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
        });

        // Cancellation and failure both hand the waiting dialog to the view's failure handler.
        task.setOnCancelled(event -> {
            view.actionOnTaskFailed(waitingDialog);
        });

        task.setOnFailed(event -> {
            view.actionOnTaskFailed(waitingDialog);
        });

        new Thread(task).start();

        waitingDialog.mostrarDialog();

        // Closes this dialog right after the send starts; the handlers still report the result
        // afterwards.
        dialog.close();
    }

    /**
     * Returns whichever control is current, which after user selection or reload may differ from
     * the one passed to the constructor.
     */
    public DispositivosControle getKeyFob() {
        return keyFob;
    }
}
