/*
 * Builds and runs a JavaFX dialog that edits one PGM object for whichever alarm panel model is
 * connected, branching at nearly every step on CentralHelper model checks. The constructor stores
 * its inputs, then buildGridPane runs the model-specific builders (name, mode, event, password,
 * partition or scheduled-time fields) and stacks their nodes into one column. buildContentDialog
 * then wraps that grid and adds buttons according to the connection. Every field listener writes
 * straight into the shared pgm, so validation and sending read the pgm rather than the controls.
 * Send validates the pgm and passes it to the controller on a background Task while a wait dialog
 * is shown.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class ConfigPgmDialog extends BaseDialog {

    /**
     * Static, so shared by every instance: t0 is set inside the background task, and t1 holds the
     * elapsed time in whole seconds computed by the result handlers.
     */
    private static long t0 = 0, t1 = 0;
    /**
     * Edited in place by every field listener, so it always holds the latest values typed or
     * selected.
     */
    private final PGM pgm;
    private final ConfigPgmController controller;
    /**
     * Chooses the password length rule, 6 when true and 4 when false, used by the field builders,
     * validatePassword and validateData.
     */
    private final boolean isSixDigits;
    private TextField txtNome;
    /**
     * Result of buildGridPane, which is null when no components were produced.
     */
    private final GridPane gridContent;
    private static final Validator VALIDATOR = new DataValidator();

    /**
     * Construtor - Inicializa o objeto e invoca o construtor da classe base
     *
     * @param node Stage principal
     * @param pgm PGM
     * @param isSenhaSeisDigitos indica que os tipo de senha do painel é de seis
     * digitos ou não
     * @param controller ConfigPgmController
     */
    public ConfigPgmDialog(Stage node, PGM pgm, boolean isSenhaSeisDigitos, ConfigPgmController controller) {

        // These are assigned before buildGridPane because the builders read pgm, isSixDigits and
        // controller.
        this.pgm = pgm;
        this.isSixDigits = isSenhaSeisDigitos;
        this.controller = controller;

        // buildGridPane also sets the title, and it must run before buildContentDialog, which
        // places the finished grid and creates the buttons.
        gridContent = buildGridPane(this.pgm);
        buildContentDialog(gridContent);
    }

    /**
     * setTitulo only builds paneTitulo, so it is mounted at the top here. For PGM id 3 the title
     * is the localized PGM text, a space, then 3.
     */
    private void buildTitleDialog() {
        setTitulo(StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + " " + pgm.getIdPGM());
        paneDialog.setTop(paneTitulo);
    }

    /**
     * One column with Priority.ALWAYS, so each component gets its own row and stretches to the
     * width.
     */
    private static GridPane creteGridContent() {
        ColumnConstraints columnContraints = new ColumnConstraints();
        columnContraints.setHgrow(Priority.ALWAYS);

        GridPane gridContent = new GridPane();

        gridContent.setHgap(5);
        gridContent.setVgap(5);

        gridContent.getColumnConstraints().add(columnContraints);

        return gridContent;
    }

    /**
     * Método para construir a lista de modos de operação de acordo com o
     * modelo da central
     *
     * @return List with mode options
     */
    private List<String> buildModeOptions() {
        // The position of each name in this list doubles as the mode value: cbMode preselects by
        // pgm.getModoOperacao() and its listener stores indexOf(newValue). Reordering or filtering
        // options therefore changes the stored modes.
        List<String> modeNames = new ArrayList<>();

        // The 8000 family is checked first, so it wins even if a later check would also match.
        if (CentralHelper.is8000orProOrLite()) {
            for (PGM.OpcoesModoAmt8000 modo : PGM.OpcoesModoAmt8000.values()) {
                modeNames.add(StringsSistema.getString(modo.getName()));
            }
            return modeNames;
        }

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            for (PGM.OpcoesModo modo : PGM.OpcoesModo.values()) {
                modeNames.add(StringsSistema.getString(modo.getName()));
            }
            return modeNames;
        }
        // Remaining models get the generic list, which on a 4010 may leave out the siren-time
        // mode.
        return createModeCombo();
    }

    /**
     * Checks run in order and the first match returns, so the order of these branches decides
     * which event list a model gets.
     */
    private List<String> buildeventOptions(int pgmId) {
        List<String> opcoesEvento = new ArrayList<>();

        if (CentralHelper.is8000orProOrLite()) {
            for (PGM.OpcoesEventoAmt8000 event : PGM.OpcoesEventoAmt8000.values()) {
                opcoesEvento.add(StringsSistema.getString(event.getName()));
            }
            return opcoesEvento;
        }

        // On a 4010, PGM ids 4 and up take the expander event list here, before the general 4010
        // branch below is reached.
        if (CentralHelper.is4010() && pgmId >= 4) {
            for (PGM.OpcoesEventoExpansor event : PGM.OpcoesEventoExpansor.values()) {
                opcoesEvento.add(StringsSistema.getString(event.getName()));
            }
            return opcoesEvento;
        }

        if (CentralHelper.is2018ESmart()) {
            for (PGM.OpcoesEventoAmt2018ESmart event : PGM.OpcoesEventoAmt2018ESmart.values()) {
                opcoesEvento.add(StringsSistema.getString(event.getName()));
            }
            return opcoesEvento;
        }

        if (CentralHelper.is1000Smart()) {
            for (PGM.OpcoesEventoAmt1000Smart event : PGM.OpcoesEventoAmt1000Smart.values()) {
                opcoesEvento.add(StringsSistema.getString(event.getName()));
            }
            return opcoesEvento;
        }

        if (CentralHelper.is4010()) {
            // The first three PGMs each keep exactly one of the option values 13, 14 and 15: PGM 1
            // keeps 13, PGM 2 keeps 14 and PGM 3 keeps 15.
            if (getPgm().getIdPGM() == 1 || getPgm().getIdPGM() == 2 || getPgm().getIdPGM() == 3) {
                for (PGM.PgmEventsOptions4010 modo : PGM.PgmEventsOptions4010.values()) {
                    if (pgm.getIdPGM() == 1) {
                        if (modo.getValue() == 14 || modo.getValue() == 15) {
                            continue;
                        }
                        opcoesEvento.add(StringsSistema.getString(modo.getName()));
                    }
                    if (pgm.getIdPGM() == 2) {
                        if (modo.getValue() == 13 || modo.getValue() == 15) {
                            continue;
                        }
                        opcoesEvento.add(StringsSistema.getString(modo.getName()));
                    }
                    if (pgm.getIdPGM() == 3) {
                        if (modo.getValue() == 13 || modo.getValue() == 14) {
                            continue;
                        }
                        opcoesEvento.add(StringsSistema.getString(modo.getName()));
                    }
                }
            } else {
                // Outside ids 1 to 3, all three values 13, 14 and 15 are left out.
                for (PGM.PgmEventsOptions4010 modo : PGM.PgmEventsOptions4010.values()) {
                    if (modo.getValue() == 13 || modo.getValue() == 14 || modo.getValue() == 15) {
                        continue;
                    }

                    opcoesEvento.add(StringsSistema.getString(modo.getName()));
                }
            }

            return opcoesEvento;
        }

        // This id comparison runs before the helper checks below, so a panel matching either id
        // gets this list even if a later check would also match.
        long alarmPanelId = CentralHelper.getConnectedCentralId();

        if (alarmPanelId == GlobalObjects.IdModeloCentral.AMT1016NET.getId() || alarmPanelId == GlobalObjects.IdModeloCentral.AMT3010.getId()) {
            for (PGM.OpcoesEventoAmt1016_net event : PGM.OpcoesEventoAmt1016_net.values()) {
                opcoesEvento.add(StringsSistema.getString(event.getName()));
            }
            return opcoesEvento;
        }

        if (CentralHelper.is2018EEG() || CentralHelper.is2018E3G() || CentralHelper.is2118EG() || CentralHelper.is2018E()) {
            for (PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E event : PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.values()) {
                // For these models the option with value 13 is left out of the list.
                if (event.getValue() != 13) {
                    opcoesEvento.add(StringsSistema.getString(event.getName()));
                }
            }
            return opcoesEvento;
        }

        if (CentralHelper.is2008RF() || CentralHelper.is2010() || CentralHelper.is3010() || CentralHelper.is2110()) {
            for (PGM.OpcoesEvento event : PGM.OpcoesEvento.values()) {
                if (event.getValue() != 13) {
                    opcoesEvento.add(StringsSistema.getString(event.getName()));
                }
            }
            return opcoesEvento;
        }

        // Fallback for any model not matched above: the full generic list with nothing removed.
        for (PGM.OpcoesEvento event : PGM.OpcoesEvento.values()) {
            opcoesEvento.add(StringsSistema.getString(event.getName()));
        }

        return opcoesEvento;
    }

    /**
     * Returns the combo index to preselect for the stored event. On the generic and 4010 paths it
     * returns the event value itself whether or not a constant matches, so the value is used
     * directly as the index. On the 1016 NET, 2018 E Smart and 1000 Smart paths it counts
     * constants until one matches pgm.getEvento(). For example, a match on the third constant
     * gives 2, and no match gives the constant count, which is one past the last index.
     */
    private int checkEventIndex(int defaultEvent) {
        int index = 0;
        boolean isAmt1016Net = CentralHelper.getConnectedCentralId() == GlobalObjects.IdModeloCentral.AMT1016NET.getId();

        // Only 1000 Smart, 2018 E Smart, 1016 NET and 4010 are excluded here, so every other
        // model, AMT3010 included, uses the generic list.
        if (!CentralHelper.is1000SmartOr2018ESmart() && !isAmt1016Net && (!CentralHelper.is4010())) {
            for (PGM.OpcoesEvento opcao : PGM.OpcoesEvento.values()) {
                if (opcao.getValue() == defaultEvent) {
                    return opcao.getValue();
                }
            }
            return defaultEvent;
        } else if (CentralHelper.is4010()) {
            for (PGM.PgmEventsOptions4010 opcao : PGM.PgmEventsOptions4010.values()) {
                if (opcao.getValue() == defaultEvent) {
                    return opcao.getValue();
                }
            }
            return defaultEvent;
        } else if (isAmt1016Net) {
            for (PGM.OpcoesEventoAmt1016_net value : PGM.OpcoesEventoAmt1016_net.values()) {
                if (value.getValue() == pgm.getEvento()) {
                    break;
                }
                index++;
            }
            return index;
        } else if (CentralHelper.is2018ESmart()) {
            for (PGM.OpcoesEventoAmt2018ESmart value : PGM.OpcoesEventoAmt2018ESmart.values()) {
                if (value.getValue() == pgm.getEvento()) {
                    break;
                }
                index++;
            }
            return index;
        } else {
            for (PGM.OpcoesEventoAmt1000Smart value : PGM.OpcoesEventoAmt1000Smart.values()) {
                if (value.getValue() == pgm.getEvento()) {
                    break;
                }
                index++;
            }
            return index;
        }
    }

    /**
     * Returns true when the text is null or empty, meaning invalid, so callers can pass the result
     * straight to setDisable. It also switches the field between error and default styling.
     */
    private boolean validadeTextField(String text, TextField field) {

        if (VALIDATOR.isNullOrEmpty(text)) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, text);
            return true;
        }

        ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, text);
        return false;
    }

    /**
     * Returns true when sending should be disabled. A null password gets error styling but returns
     * false. An empty one is allowed and gets default styling. On a six-digit panel "1234" fails
     * the length check (4 is not 6) and returns true. A correct length that another user already
     * holds also returns true.
     */
    private boolean validatePassword(String password, TextField field) {
        if (VALIDATOR.isNull(password)) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, password);
            return false;
        }

        // password.length() is only reached after the null check above.
        int lengthPassword = password.length();

        if (lengthPassword == 0) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, password);
            return false;
        }

        int minLengthPassword = isSixDigits ? 6 : 4;

        if (lengthPassword != minLengthPassword) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, password);
            return true;
        }

        if (validateIfPasswordHasAlreadyBeenUsed(password)) {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, password);
            return true;
        }

        ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, password);
        return false;
    }

    /**
     * Reloads the user list from the controller on every call, and validatePassword calls it on
     * each keystroke. Spaces become '0' on both sides, so "12 4" matches a stored "1204". Each
     * entry's password and temporary password are both compared. The PGM's own slot is 51 + id −
     * 1, so PGM 2 skips index 52. On other models the slot is −1, so no entry is skipped.
     */
    private boolean validateIfPasswordHasAlreadyBeenUsed(String pgmPassword) {
        List<Senha> userList = controller.carregarSenhas();
        String pgmPasswordFormwat = pgmPassword.replace(' ', '0');

        // On the 8000 family this PGM's own password sits in the user list and is not compared.
        int ownSlot = CentralHelper.is8000orProOrLite() ? 51 + (pgm.getIdPGM() - 1) : -1;

        for (int i = 0; i < userList.size(); i++) {
            if (i == ownSlot) {
                continue;
            }
            Senha user = userList.get(i);
            String passwordFormat = user.getSenha().replace(' ', '0');
            String tempPasswordFormat = user.getSenhaTemporaria().replace(' ', '0');

            // getSenha and getSenhaTemporaria must not be null, since replace is called on both.
            if (passwordFormat.equals(pgmPasswordFormwat) || tempPasswordFormat.equals(pgmPasswordFormwat)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Constrói o conteúdo do dialog
     */
    private void buildContentDialog(GridPane contentPane) {
        // Configuração do painel de conteúdo
        ColumnConstraints columnContraints = new ColumnConstraints();

        // A 100 percent column lets the wrapped grid fill the dialog's width.
        columnContraints.setPercentWidth(100);

        paneConteudo = new GridPane();

        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);

        paneConteudo.getColumnConstraints().add(columnContraints);

        paneConteudo.add(contentPane, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        paneDialog.setCenter(paneConteudo);

        // Teclado
        paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent tecla) {
                switch (tecla.getCode()) {
                    case ENTER:
                        acaoBotaoOk();
                        break;

                    case ESCAPE:
                        acaoBotaoCancelar();
                        break;
                }
            }
        });

        // Botões
        if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA) {
            adicionarBotoes(TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
        } else {
            adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
        }
    }

    /**
     * Cria a lista de opções de modo de operação
     *
     * @return selection options
     */
    private List<String> createModeCombo() {
        // On a 4010 the siren-time mode is dropped when is4010andPGMHigher3andEventHigher72 holds.
        // Because mode values are list positions, this shortens the list, and the event listener
        // reselects the mode afterwards.
        List<String> opcoesModo = new ArrayList<>();

        if (CentralHelper.is4010()) {
            for (PGM.OpcoesModo modo : PGM.OpcoesModo.values()) {
                if (!(is4010andPGMHigher3andEventHigher72(modo))) {
                    opcoesModo.add(StringsSistema.getString(modo.getName()));
                }
            }
        } else {
            for (PGM.OpcoesModo modo : PGM.OpcoesModo.values()) {
                opcoesModo.add(StringsSistema.getString(modo.getName()));
            }
        }
        return opcoesModo;
    }

    private boolean is4010andPGMHigher3andEventHigher72(PGM.OpcoesModo modo) {
        // Reads the current pgm state, so the result follows the event stored by the event
        // listener just before it rebuilds the mode list. For example, PGM 5 with event 80 drops
        // that mode, while PGM 5 with event 72 keeps it.
        return (getPgm().getIdPGM() >= 4) && modo.equals(PGM.OpcoesModo.MODO_OPERACAO_PGM_TEMPO_SIRENE) && (getPgm().getEvento() >= 73);
    }

    @Override
    protected void setTitulo(String titulo) {
        // Only replaces paneTitulo; buildTitleDialog mounts it into the dialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    /**
     * Adiciona botões ao dialog
     *
     * @param botoes O tipo de botões a serem adicionados
     */
    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {

        // A new button pane is built on each call, and buttons appear in argument order: Send, OK,
        // Cancel when connected.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes) {

            switch (botao) {

                case BOTAO_OK:

                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoOk();
                        }
                    });

                    paneBotoes.getChildren().add(btnSalvar);
                    break;

                case BOTAO_CANCELAR:

                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));

                    btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoCancelar();
                        }
                    });

                    paneBotoes.getChildren().add(btnCancelar);
                    break;

                case BOTAO_ENVIAR:

                    btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

                    btnEnviar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {

                            // A click while disconnected does nothing: no validation and no
                            // feedback.
                            if (!GlobalObjects.getConexao().isConectado()) {
                                return;
                            }

                            // Validation reads the pgm, which the field listeners keep in step
                            // with the controls.
                            if (validateData(pgm)) {
                                acaoBotaoEnviarAbaGeral(pgm);
                            }
                        }
                    });

                    paneBotoes.getChildren().add(btnEnviar);
                    break;
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
        // Every call here includes BOTAO_CANCELAR, so btnCancelar has been created when focus is
        // requested.
        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * Checked before sending. On a 4010 the password must be empty, or have exactly 4 or 6 digits
     * and not be used by any user. On the 8000 family the scheduled time must be within 1 to 99 in
     * scheduled-time mode, and the name must not be empty. Other models always pass.
     */
    private boolean validateData(PGM pgm) {
        if (CentralHelper.is4010()) {
            // length() requires a non-null password. An empty one passes, matching
            // validatePassword, which leaves Send enabled for empty input.
            String pgmPassword = pgm.getSenha();
            int lengthPassword = pgmPassword.length();

            if (lengthPassword == 0) {
                return true;
            }

            int minLengthPassword = isSixDigits ? 6 : 4;

            if (lengthPassword != minLengthPassword) {
                return false;
            }
            return !validateIfPasswordHasAlreadyBeenUsed(pgmPassword);
        } else if (CentralHelper.is8000orProOrLite()) {
            int scheduleTime = pgm.getTempoProgramado();

            // In scheduled-time mode the time must be within 1 to 99; 0 or 100 fails validation.
            if (pgm.getModoOperacao() == PGM.OpcoesModoAmt8000.MODO_OPERACAO_PGM_TEMPO_PROGRAMADO.getValue()
                    && (scheduleTime > 99 || scheduleTime <= 0)) {
                return false;
            }
            // Reached only when the time check passes, so on the 8000 family the name is checked
            // last.
            return !VALIDATOR.isNullOrEmpty(pgm.getNomePgm());
        }
        return true;
    }

    /**
     * Método para configurar o tamanho do dialog
     *
     * @param node Stage principal
     */
    @Override
    protected void configurarDialog(Stage node) {

        // The Stage argument is not used. A 4010 Smart (by id), a 1000 Smart or a 2018 E Smart
        // gets 600 passed to the factory; every other model gets 450.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() || CentralHelper.is1000SmartOr2018ESmart()) {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
        } else {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
        }
    }

    /**
     * Método para configurar o tamanho do dialog
     */
    @Override
    protected void configurarDialog() {
        // Same rule as the overload above, without the Stage argument.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() || CentralHelper.is1000SmartOr2018ESmart()) {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
        } else {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
        }
    }

    /**
     * Seta o proprietário
     *
     * @param node Stage principal
     */
    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // Only closes. Edits already written into pgm by the listeners stay there, but nothing is
        // sent.
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
        // Closes without restoring the pgm, so edits already made through the fields remain in the
        // object.
        fecharDialog();
    }

    /**
     * Runs controller.sendPgmEntity off the FX thread. Task's succeeded, cancelled and failed
     * handlers run on the FX thread, where they close the wait dialog and show the outcome.
     */
    protected void acaoBotaoEnviarAbaGeral(PGM pgm) {

        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                t0 = 0;
                t0 = System.nanoTime();
                return controller.sendPgmEntity(pgm);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates to whole seconds; for example, 1.8e9 nanoseconds
                // prints 1.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao sub-aba PGMS GERAL: " + t1 + "s");
                aguardeDialog.fecharDialog();
                // A false result from sendPgmEntity shows the same error notification as a failure
                // or cancellation.
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao sub-aba PGMS GERAL " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao sub-aba PGMS GERAL " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        // The worker thread is started before the wait dialog is shown.
        new Thread(task).start();

        aguardeDialog.mostrarDialog();
        // These two steps come straight after mostrarDialog() and are not tied to the task's
        // handlers, so they do not wait for the send result.
        controller.atualizarConteudoTelaPgm(pgm);
        dialog.close();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hides, then closes the dialog.
        dialog.hide();
        dialog.close();
    }

    public PGM getPgm() {
        return pgm;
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
     * When no components are produced, an error notification is shown and null is returned.
     * Otherwise each node goes to column 0, rows 0 to n − 1, in list order.
     */
    private GridPane buildGridPane(PGM pgm) {
        buildTitleDialog();
        List<Node> componentList = createComponents(pgm);
        if (componentList == null || componentList.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EERO_CARREGAR_CONFIGURACAO_PGM")).mostrarDialog();
            return null;
        }

        int line = 0;
        GridPane gridContent = creteGridContent();

        for (Node component : componentList) {
            gridContent.add(component, 0, line++);
        }
        return gridContent;
    }

    /**
     * Order of rows: name fields (8000 family), mode and event, then PGM password (8000 family
     * with event 1), 4010 password, partition checkboxes (4010 or 2018 E Smart), and finally
     * either scheduled time (mode 9) or the partition combo (8000 family). For example, an 8000
     * PGM with mode 9 and event 1 shows name, mode, event, password and scheduled time.
     */
    private List<Node> createComponents(PGM pgm) {
        List<Node> componentList = new ArrayList<>();
        List<Node> component8000;
        List<Node> password4010;
        List<Node> passwordPGm;

        if (CentralHelper.is8000orProOrLite()) {
            component8000 = createComponentFor8000(pgm);
            if (component8000 != null && !component8000.isEmpty()) {

                componentList.addAll(component8000);
            }

        }
        componentList.addAll(createDefaultComponents(pgm));

        if (CentralHelper.is8000orProOrLite() || CentralHelper.is4010() || CentralHelper.is2018ESmart()) {
            // The decision uses the event stored when the dialog opens; changing the event combo
            // later does not add or remove this field.
            if (CentralHelper.is8000orProOrLite() && pgm.getEvento() == 1) {
                passwordPGm = addPasswordField(pgm);
                if (passwordPGm != null && !passwordPGm.isEmpty()) {

                    componentList.addAll(passwordPGm);
                }
            }

            if (CentralHelper.is4010()) {
                password4010 = createComponentFor4010(pgm);
                if (password4010 != null && !password4010.isEmpty()) {
                    componentList.addAll(password4010);
                }
            }
            if (!CentralHelper.is8000orProOrLite()) {
                List<Node> partitionCheckBox = createPartitionCheckBox(pgm);
                if (partitionCheckBox != null && !partitionCheckBox.isEmpty()) {
                    componentList.addAll(partitionCheckBox);
                }
            }

            if (CentralHelper.is8000orProOrLite()) {
                // Mode 9 is read once at build time, so picking another mode later does not swap
                // the scheduled-time field for the partition combo.
                if (pgm.getModoOperacao() == 9) {
                    List<Node> comboPartitionOrCampoTxt = addScheduleTimeField(pgm);
                    if (comboPartitionOrCampoTxt != null || !comboPartitionOrCampoTxt.isEmpty()) {
                        componentList.addAll(comboPartitionOrCampoTxt);
                    }
                } else {
                    List<Node> comboPartitionOrCampoTxt = addPartitionField(pgm);
                    if (comboPartitionOrCampoTxt != null || !comboPartitionOrCampoTxt.isEmpty()) {
                        componentList.addAll(comboPartitionOrCampoTxt);
                    }
                }
            }
        }
        return componentList;
    }

    /**
     * Builds the mode and event combos. The mode stays a list position. The selected event is
     * translated into an enum value on 1016, 1000 Smart and 2018 E Smart; on other models the list
     * position itself is stored.
     */
    private List<Node> createDefaultComponents(PGM pgm) {
        List<Node> componentsList = new ArrayList<>();

        Label lblMode = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        componentsList.add(lblMode);

        List<String> modeOptions = buildModeOptions();

        ComboBox cbMode = ComponentesFactory.criarCampoComboBox(modeOptions);
        cbMode.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO_TOOLTIP")));
        // Preselection assumes the stored mode equals its position in modeOptions.
        cbMode.getSelectionModel().select(pgm.getModoOperacao());

        cbMode.valueProperty().addListener((observable, oldValue, newValue) -> {
            int index = modeOptions.indexOf(newValue);
            this.pgm.setModoOperacao(index);

            if (!CentralHelper.is8000orProOrLite()) {
                return;
            }
        });

        componentsList.add(cbMode);

        Label lblEvents = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_EVENTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        componentsList.add(lblEvents);

        List<String> eventOptions = buildeventOptions(pgm.getIdPGM());

        ComboBox cbEvents = ComponentesFactory.criarCampoComboBox(eventOptions);
        cbEvents.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_EVENTO_TOOLTIP")));
        // checkEventIndex turns the stored event into the position to select.
        cbEvents.getSelectionModel().select(checkEventIndex(pgm.getEvento()));
        cbEvents.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (CentralHelper.is1016()) {
                // indexOf(newValue) is used as an array index, so newValue must be one of
                // eventOptions; −1 would throw.
                PGM.OpcoesEventoAmt1016_net evento = PGM.OpcoesEventoAmt1016_net.values()[eventOptions.indexOf(newValue)];
                pgm.setEvento(evento.getValue());
                return;
            } else if (CentralHelper.is1000Smart()) {
                PGM.OpcoesEventoAmt1000Smart event = PGM.OpcoesEventoAmt1000Smart.values()[eventOptions.indexOf(newValue)];
                pgm.setEvento(event.getValue());
                return;
            } else if (CentralHelper.is2018ESmart()) {
                PGM.OpcoesEventoAmt2018ESmart event = PGM.OpcoesEventoAmt2018ESmart.values()[eventOptions.indexOf(newValue)];
                pgm.setEvento(event.getValue());
                return;
            }
            // For every other model the event stored is the option's position in eventOptions.
            pgm.setEvento(eventOptions.indexOf(newValue));
            if (CentralHelper.is4010()) {
                // The mode is saved before the items are cleared, since clearing and reselecting
                // can fire cbMode's listener and rewrite modoOperacao.
                int modeIndex = pgm.getModoOperacao();
                PGM.OpcoesEventoExpansor event = PGM.OpcoesEventoExpansor.values()[eventOptions.indexOf(newValue)];
                cbMode.getItems().clear();
                // createModeCombo reads the event just stored, so the rebuilt list reflects the
                // new selection.
                cbMode.getItems().addAll(createModeCombo());
                if (event.getValue() < 73) {
                    cbMode.getSelectionModel().select(modeIndex);
                } else {
                    // When the new event value is 73 or more and the mode was 9, the first mode is
                    // selected instead of 9; otherwise the previous mode is kept.
                    if (modeIndex == 9) {
                        cbMode.getSelectionModel().select(0);
                    } else {
                        cbMode.getSelectionModel().select(modeIndex);
                    }
                }
            }
        });

        componentsList.add(cbEvents);

        return componentsList;
    }

    /**
     * The listener is attached before setText, so the initial or default name is validated and
     * written back into pgm.
     */
    private List<Node> createComponentFor8000(PGM pgm) {
        List<Node> component8000 = new ArrayList<>();
        Label lblPgmName;
        TextField txtPgmName;
        String pgmName;

        lblPgmName = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_NOME"));

        component8000.add(lblPgmName);

        txtPgmName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_NOME_TOOLTIP"), 14);
        txtPgmName.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtPgmName.textProperty().addListener((observable, oldValue, newValue) -> {

            validadeTextField(newValue, txtPgmName);
            pgm.setNomePgm(newValue);
        });

        // An empty stored name defaults to the localized PGM text followed directly by the id,
        // with no space (unlike the title).
        pgmName = VALIDATOR.isNullOrEmpty(pgm.getNomePgm()) ? StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + pgm.getIdPGM() : pgm.getNomePgm();

        txtPgmName.setText(pgmName);
        component8000.add(txtPgmName);

        return component8000;
    }

    /**
     * Builds the 4010 password field, whose length argument is 6 or 4 depending on isSixDigits.
     */
    private List<Node> createComponentFor4010(PGM pgm) {
        List<Node> components4010 = new ArrayList<>();
        TextField txtPassword;
        Label lblPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        components4010.add(lblPassword);

        int length = isSixDigits ? 6 : 4;

        txtPassword = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA_TOOLTIP"), length, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPassword.setPromptText(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        // Any text change re-runs validatePassword to disable or enable Send, then stores the text
        // in pgm, valid or not.
        txtPassword.textProperty().addListener((observable, oldValue, newValue) -> {
            if (btnEnviar != null) {
                btnEnviar.setDisable(validatePassword(newValue, txtPassword));
            }
            pgm.setSenha(newValue);
        });

        String password = pgm.getSenha();

        // On a four-digit panel a longer stored password is cut to its first four characters, for
        // example "123456" becomes "1234". Because the listener is already attached, that
        // shortened value is written into pgm. getSenha must not be null.
        txtPassword.setText(!isSixDigits && password.length() > 4 ? password.substring(0, 4) : password);

        components4010.add(txtPassword);
        return components4010;
    }

    private List<Node> createPartitionCheckBox(PGM pgm) {
        // A 4010 below panel version 210 gets an empty list, so no checkboxes.
        if (CentralHelper.is4010() && CentralHelper.getPanelVersion() < 210) {
            return new ArrayList<>();
        }

        // A 4010 at version 210 or above offers partitions on PGMs 1 to 3. Other callers (2018 E
        // Smart here) offer them on PGMs 1 and 2, and higher ids get null, which createComponents
        // treats like empty.
        int pgmWithPartitions = (CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 210) ? 3 : 2;

        if (pgm.getIdPGM() > pgmWithPartitions) {
            return null;
        }

        List<Node> partitionChackBox = new ArrayList<>();

        Label cbPartitionA, cbPartitionB, cbPartitionC, cbPartitionD;

        // Each listener is attached before setSelected, so the stored flag passes through the
        // listener when the box changes state.
        cbPartitionA = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_A"), ContentDisplay.LEFT);
        ((CheckBox) cbPartitionA.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> pgm.setParticao1((boolean) newValue));
        ((CheckBox) cbPartitionA.getGraphic()).setSelected(pgm.isParticao1());

        cbPartitionB = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_B"), ContentDisplay.LEFT);
        ((CheckBox) cbPartitionB.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> pgm.setParticao2((boolean) newValue));
        ((CheckBox) cbPartitionB.getGraphic()).setSelected(pgm.isParticao2());

        cbPartitionC = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_C"), ContentDisplay.LEFT);
        ((CheckBox) cbPartitionC.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> pgm.setParticao3((boolean) newValue));
        ((CheckBox) cbPartitionC.getGraphic()).setSelected(pgm.isParticao3());

        cbPartitionD = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_PGM_PARTICIONAMENTO_D"), ContentDisplay.LEFT);
        ((CheckBox) cbPartitionD.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> pgm.setParticao4((boolean) newValue));
        ((CheckBox) cbPartitionD.getGraphic()).setSelected(pgm.isParticao4());

        boolean isAmt4010Smart = CentralHelper.is4010();

        int row = isAmt4010Smart ? 6 : 4;

        // A 4010 shows partitions A to D, other models only A and B; C and D are built but not
        // returned.
        if (isAmt4010Smart) {
            partitionChackBox.add(cbPartitionA);
            partitionChackBox.add(cbPartitionB);
            partitionChackBox.add(cbPartitionC);
            partitionChackBox.add(cbPartitionD);
        } else {
            partitionChackBox.add(cbPartitionA);
            partitionChackBox.add(cbPartitionB);
        }

        return partitionChackBox;
    }

    /**
     * Builds the PGM password field for the 8000 family. The slot is 51 + id − 1, so PGM 1 reads
     * entry 51 and PGM 3 reads entry 53, and the label shows that entry's user id.
     */
    private List<Node> addPasswordField(PGM pgm) {
        List<Node> componentsPassword = new ArrayList<>();

        // As senhas das PGMs ficam na lista de usuários a partir do índice 51
        List<Senha> senhaList = controller.carregarSenhas();
        Senha usuario = senhaList.get(51 + (pgm.getIdPGM() - 1));

        Label mensagemConfiguracaoLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA") + " " + StringsSistema.getString("PELRETRA_USUARIO_MINUSCULO") + " " + usuario.getIdSenha());
        componentsPassword.add(mensagemConfiguracaoLabel);

        int length = isSixDigits ? 6 : 4;

        TextField txtPasswordPgm = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA_TOOLTIP"), length, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPasswordPgm.setPromptText(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_SENHA"));
        componentsPassword.add(txtPasswordPgm);

        // Attached before the loop's setText, so a copied password is validated, and Send is
        // toggled if the button exists.
        txtPasswordPgm.textProperty().addListener((observable, oldValue, newValue) -> {

            if (btnEnviar != null) {
                btnEnviar.setDisable(validatePassword(newValue, txtPasswordPgm));
            }
            pgm.setSenha(newValue);
        });

        // indiceUser and indicePGM advance together, so only the iteration where indicePGM equals
        // the PGM id acts, reading slot 51 + id − 1. The password is copied only when that entry's
        // id equals its index.
        int indiceUser = 51, indicePGM = 1;

        for (int i = 0; i < senhaList.size(); i++) {
            if (pgm.getIdPGM() == indicePGM) {
                if (senhaList.get(indiceUser).getIdSenha() == indiceUser) {
                    txtPasswordPgm.setText(senhaList.get(indiceUser).getSenha());
                    pgm.setSenha(senhaList.get(indiceUser).getSenha());
                }
            }
            indiceUser++;
            indicePGM++;
        }

        return componentsPassword;
    }

    /**
     * Empty text is stored as 0, which validateData rejects in scheduled mode. An empty field also
     * disables Send through validadeTextField.
     */
    private List<Node> addScheduleTimeField(PGM pgm) {
        List<Node> addTimefield = new ArrayList<>();
        Label lblScheduleTime = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO_TOOLTIP"));
        addTimefield.add(lblScheduleTime);

        TextField txtScheduleTime = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_TEMPO_PROGRAMADO_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtScheduleTime.setPromptText(StringsSistema.getString("lalalalal"));
        txtScheduleTime.textProperty().addListener((observable, oldValue, newValue) -> {
            if (btnEnviar != null) {
                btnEnviar.setDisable(validadeTextField(newValue, txtScheduleTime));
            }
            pgm.setTempoProgramado(newValue.isEmpty() ? 0 : Integer.parseInt(newValue));
        });

        // Set after the listener so the stored time, shown as "0" when it is 0, is validated and
        // written back.
        txtScheduleTime.setText(String.valueOf(pgm.getTempoProgramado()));
        addTimefield.add(txtScheduleTime);

        return addTimefield;
    }

    /**
     * Option 0 means all partitions and option k means partition k, one per partition reported by
     * the central; 4 partitions give 5 options. The selected position is stored directly in
     * particoes.
     */
    private List<Node> addPartitionField(PGM pgm) {
        List<Node> addpartition = new ArrayList<>();

        Label lblPartition = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        addpartition.add(lblPartition);

        List<String> partitionOptions = new ArrayList<>();
        partitionOptions.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO_TODAS"));

        for (int i = 1; i <= GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao(); i++) {
            partitionOptions.add(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + i);
        }

        ComboBox cbPartitions = ComponentesFactory.criarCampoComboBox(partitionOptions);
        cbPartitions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO")));
        // Attached before select, so the initial selection runs through the listener and writes
        // particoes back.
        cbPartitions.valueProperty().addListener((observable, oldValue, newValue) -> pgm.setParticoes(partitionOptions.indexOf(newValue)));
        cbPartitions.getSelectionModel().select(pgm.getParticoes());
        addpartition.add(cbPartitions);

        return addpartition;
    }
}
