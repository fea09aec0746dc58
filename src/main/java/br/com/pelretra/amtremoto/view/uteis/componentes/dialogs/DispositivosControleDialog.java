/*
 * Builds a dialog for picking a function for each button of one control device. The offered
 * functions depend on which central family CentralHelper reports. The constructor snapshots the
 * device's four button codes and fills matching lists of display names and numeric codes. Each
 * combo is wired so that a selection writes the matching code straight into the shared
 * DispositivosControle. OK keeps those writes and Cancel or Escape puts the snapshot back. Send
 * starts a background Task that pushes either this one device or the whole controls tab through
 * the controller, shows a wait dialog, and then shows a success or error notification.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Dialog for choosing the function of each button of one control device. Each combo writes its
 * choice straight into the DispositivosControle passed in, so the caller's object changes as soon
 * as a selection changes, and Cancel puts back the values it had when the dialog was built.
 */
public class DispositivosControleDialog extends BaseDialog {

    /**
     * Used only by the two send tasks, either salvar followed by enviarAbaControles, or
     * sendSingleControl for one device.
     */
    private final DispositivosController controller;
    /**
     * The same object the caller passed in, not a copy; every combo listener and acaoBotaoCancelar
     * write into it, and getControle hands it back.
     */
    private final DispositivosControle controle;
    /**
     * All four combos show the same option list, so a position in any combo is also a position in
     * the enum values() array chosen for the current central family.
     */
    private final ComboBox comboFuncaoBotao1;
    private final ComboBox comboFuncaoBotao2;
    private final ComboBox comboFuncaoBotao3;
    private final ComboBox comboFuncaoBotao4;
    /**
     * Captured before any listener is attached, so they hold the codes as they were on entry.
     * Cancel writes all four back, including button 4 when its row is not shown.
     */
    private final Integer funcaoBotao1Original;
    private final Integer funcaoBotao2Original;
    private final Integer funcaoBotao3Original;
    private final Integer funcaoBotao4Original;

    /**
     * Static, so every instance and both send methods share them. t0 is the nanoTime stamp taken
     * when a task starts, and t1 is the elapsed whole seconds that the task handlers print.
     */
    private static long t0 = 0;
    private static long t1 = 0;

    public DispositivosControleDialog(Stage node, DispositivosControle controle, DispositivosController controller) {
        super();

        this.controle = controle;
        this.controller = controller;
        this.funcaoBotao1Original = controle.getFuncaoBotao1();
        this.funcaoBotao2Original = controle.getFuncaoBotao2();
        this.funcaoBotao3Original = controle.getFuncaoBotao3();
        this.funcaoBotao4Original = controle.getFuncaoBotao4();

        // The id is padded to two digits below 10 and id 0 gets the master label instead, e.g. id
        // 7 gives "07", id 12 gives "12".
        String tituloUsuario = StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_USUARIO")
                + " " + (controle.getIdControle() == 0
                        ? StringsSistema.getString("AMT_REMOTO_SENHAS_MASTER")
                        : (controle.getIdControle() < 10 ? "0" : "") + controle.getIdControle());

        setTitulo(tituloUsuario);
        // setTitulo, overridden below, is what assigns paneTitulo, so it has to run before
        // paneTitulo is placed here.
        paneDialog.setTop(paneTitulo);

        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        // The form has one column that grows with the dialog, so each label and combo takes the
        // full width on its own row.
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        GridPane paneForm = new GridPane();
        paneForm.setHgap(5);
        paneForm.setVgap(5);
        paneForm.getColumnConstraints().addAll(colunaUnica);

        // Filled together in one loop, so index i of the names list and index i of the codes list
        // describe the same option.
        List<String> opcoesFuncaoBotao = new ArrayList<>();
        List<Integer> opcoesFuncaoBotaoValue = new ArrayList<>();

        // The options come from one of three enums, depending on the central family. Each combo
        // listener repeats this same three-way check, and its lookup by position into values()
        // only works because these lists are filled in values() order.
        if (CentralHelper.is8000orProOrLite()) {
            for (DispositivosControle.OpcoesBotaoControle opcao : DispositivosControle.OpcoesBotaoControle.values()) {
                opcoesFuncaoBotao.add(StringsSistema.getString(opcao.getNome()));
                opcoesFuncaoBotaoValue.add(opcao.getValue());
            }
        } else if (CentralHelper.is2018ESmart()) {
            for (DispositivosControle.ControlBtnOptions2018eSmart opcao : DispositivosControle.ControlBtnOptions2018eSmart.values()) {
                opcoesFuncaoBotao.add(StringsSistema.getString(opcao.getNome()));
                opcoesFuncaoBotaoValue.add(opcao.getValue());
            }
        } else{
            for (DispositivosControle.ControlBtnOptions1000Smart opcao : DispositivosControle.ControlBtnOptions1000Smart.values()) {
                opcoesFuncaoBotao.add(StringsSistema.getString(opcao.getNome()));
                opcoesFuncaoBotaoValue.add(opcao.getValue());
            }
        }

        Label lblFuncaoBotao1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboFuncaoBotao1 = ComponentesFactory.criarCampoComboBox(opcoesFuncaoBotao);
        comboFuncaoBotao1.setTooltip(ComponentesFactory
                .criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1_TOOLTIP")));
        // Turns the selected text back into a code: indexOf gives its position, and that position
        // picks the enum constant, e.g. the third name maps to values()[2].getValue(). If two
        // names had identical text, indexOf would always return the first of them.
        comboFuncaoBotao1.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if(CentralHelper.is8000orProOrLite()){
                    controle.setFuncaoBotao1(DispositivosControle.OpcoesBotaoControle.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }   
                else if(CentralHelper.is2018ESmart()){
                    controle.setFuncaoBotao1(DispositivosControle.ControlBtnOptions2018eSmart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
                else{
                    controle.setFuncaoBotao1(DispositivosControle.ControlBtnOptions1000Smart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
            }
        });
        // Runs after addListener, so this first selection also goes through the listener. That
        // listener writes back the code that was just read, so the device is unchanged when the
        // dialog opens. The selected position is wherever the stored code sits in the codes list.
        comboFuncaoBotao1.getSelectionModel()
                .select(opcoesFuncaoBotaoValue.indexOf(controle.getFuncaoBotao1()));

        Label lblFuncaoBotao2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboFuncaoBotao2 = ComponentesFactory.criarCampoComboBox(opcoesFuncaoBotao);
        comboFuncaoBotao2.setTooltip(ComponentesFactory
                .criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2_TOOLTIP")));
        // Same text-to-code mapping as button 1, writing into funcaoBotao2.
        comboFuncaoBotao2.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if(CentralHelper.is8000orProOrLite()){
                    controle.setFuncaoBotao2(DispositivosControle.OpcoesBotaoControle.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }   
                else if(CentralHelper.is2018ESmart()){
                    controle.setFuncaoBotao2(DispositivosControle.ControlBtnOptions2018eSmart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
                else{
                    controle.setFuncaoBotao2(DispositivosControle.ControlBtnOptions1000Smart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
            }
        });
        comboFuncaoBotao2.getSelectionModel()
                .select(opcoesFuncaoBotaoValue.indexOf(controle.getFuncaoBotao2()));

        Label lblFuncaoBotao3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboFuncaoBotao3 = ComponentesFactory.criarCampoComboBox(opcoesFuncaoBotao);
        comboFuncaoBotao3.setTooltip(ComponentesFactory
                .criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3_TOOLTIP")));
        // Same text-to-code mapping as button 1, writing into funcaoBotao3.
        comboFuncaoBotao3.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if(CentralHelper.is8000orProOrLite()){
                    controle.setFuncaoBotao3(DispositivosControle.OpcoesBotaoControle.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }   
                else if(CentralHelper.is2018ESmart()){
                    controle.setFuncaoBotao3(DispositivosControle.ControlBtnOptions2018eSmart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
                else{
                    controle.setFuncaoBotao3(DispositivosControle.ControlBtnOptions1000Smart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
            }
        });
        comboFuncaoBotao3.getSelectionModel()
                .select(opcoesFuncaoBotaoValue.indexOf(controle.getFuncaoBotao3()));

        Label lblFuncaoBotao4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_4"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboFuncaoBotao4 = ComponentesFactory.criarCampoComboBox(opcoesFuncaoBotao);
        comboFuncaoBotao4.setTooltip(ComponentesFactory
                .criarToolTip(StringsSistema.getString("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_4_TOOLTIP")));
        // Same text-to-code mapping as button 1, writing into funcaoBotao4.
        comboFuncaoBotao4.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if(CentralHelper.is8000orProOrLite()){
                    controle.setFuncaoBotao4(DispositivosControle.OpcoesBotaoControle.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }   
                else if(CentralHelper.is2018ESmart()){
                    controle.setFuncaoBotao4(DispositivosControle.ControlBtnOptions2018eSmart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
                else{
                    controle.setFuncaoBotao4(DispositivosControle.ControlBtnOptions1000Smart.values()[opcoesFuncaoBotao.indexOf(newValue)].getValue());
                }
            }
        });
        // The button 4 combo is built, wired and selected for every family, even when the check
        // below keeps its row out of the form.
        comboFuncaoBotao4.getSelectionModel()
                .select(opcoesFuncaoBotaoValue.indexOf(controle.getFuncaoBotao4()));

        // Each add takes the current row and then advances it, so labels land on even rows and
        // combos on odd rows. That gives rows 0 to 5, or 0 to 7 with the fourth pair.
        int linha = 0;

        paneForm.add(lblFuncaoBotao1, 0, linha++);
        paneForm.add(comboFuncaoBotao1, 0, linha++);

        paneForm.add(lblFuncaoBotao2, 0, linha++);
        paneForm.add(comboFuncaoBotao2, 0, linha++);

        paneForm.add(lblFuncaoBotao3, 0, linha++);
        paneForm.add(comboFuncaoBotao3, 0, linha++);

        // Only the 1000 Smart and 2018E Smart families get a fourth row; for the other families
        // the fourth combo exists but is never put in the layout.
        if(CentralHelper.is1000SmartOr2018ESmart()){
        paneForm.add(lblFuncaoBotao4, 0, linha++);
        paneForm.add(comboFuncaoBotao4, 0, linha++);
        }

        // The content grid has one column at 100 percent width, and the form goes into row 1 of
        // it.
        paneConteudo = new GridPane();
        ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100.0);
        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        paneConteudo.add(paneForm, 0, 1);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        paneDialog.setCenter(paneConteudo);
        // Enter behaves like the OK button and Escape like Cancel. The switch has no default, so
        // any other key is ignored.
        paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent tecla) {
                switch (tecla.getCode()) {
                    case ENTER: {
                        setDados();
                        acaoBotaoOk();
                        break;
                    }
                    case ESCAPE: {
                        acaoBotaoCancelar();
                        break;
                    }
                }
            }
        });

        // Definindo os botoes, acoes para cada botao
        if (!CentralHelper.isConnected()) {
            // Without a connection only Cancel is added. Every branch here includes Cancel, so
            // btnCancelar is always set when focus is requested at the end of the constructor.
            adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
        } else {
            // When connected, Send is offered only for the 8000/Pro/Lite and 1000 Smart/2018E
            // Smart families; any other family gets OK and Cancel. The order of the arguments is
            // the left-to-right order in the bar.
            if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
                adicionarBotoes(TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
            } else {
                adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
            }
        }

        // Definindo foco no botao Cancelar
        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * No field checks are made here; this always reports the input as valid.
     */
    protected boolean validarCampo() {
        return true;
    }

    @Override
    protected void setTitulo(String titulo) {
        // Only builds the title pane and stores it; the caller still has to place paneTitulo into
        // the dialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void adicionarBotoes(TipoBotoes... botoes) {
        // A fresh button bar is built on each call and set as the bottom of paneDialog, replacing
        // any earlier one. Buttons are appended in the order the types are passed.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK: {
                    // OK only closes the dialog, through acaoBotaoOk. The combos have already
                    // written their choices into controle, so those choices are kept.
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            setDados();
                            acaoBotaoOk();
                        }
                    });
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                }
                case BOTAO_CANCELAR: {
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            acaoBotaoCancelar();
                        }
                    });
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                }
                case BOTAO_ENVIAR: {
                    // Created by the secondary-button factory but given the primary style class,
                    // so it looks like OK.
                    btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnEnviar.setOnMouseClicked(new EventHandler<MouseEvent>() {
                        @Override
                        public void handle(MouseEvent event) {
                            setDados();
                            // The connection is checked again at click time. If it has dropped
                            // since the dialog was built, the click does nothing and the dialog
                            // stays open.
                            if (GlobalObjects.getConexao().isConectado()) {
                                // Routes by family: 1000 Smart and 2018E Smart send only this one
                                // device, and the others save and send the whole controls tab.
                                if(CentralHelper.is1000SmartOr2018ESmart()){
                                    actionWriteSingleControlDevice(controle);
                                }else{
                                acaoBotaoEnviarAbaControles(controle);
                                }
                            }
                        }
                    });
                    paneBotoes.getChildren().add(btnEnviar);
                    break;
                }
            }
        }

        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        // This overload ignores the given stage and always uses width 450.
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
    }

    @Override
    protected void configurarDialog() {
        // The width depends on the model id of the central on the current connection: 600 for the
        // one model id checked here and 450 for all others.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART
                .getId()) {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
        } else {
            dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 450);
        }
    }

    @Override
    protected void setOwner(Stage node) {
        // Sets the given stage as the owner of the dialog.
        dialog.initOwner(node);
    }

    private void setDados() {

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
     * Sends the full controls tab on a worker thread. Success is shown only when the task returns
     * true; a false result, a cancel or a thrown exception all lead to the same error
     * notification.
     */
    protected void acaoBotaoEnviarAbaControles(DispositivosControle dispositivos) {
        AguardeDialog aguardeDialog = new AguardeDialog();

        // call runs on the new thread started below, and JavaFX runs the onSucceeded, onCancelled
        // and onFailed handlers on the application thread, so they can touch dialogs.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                t0 = 0;
                t0 = System.nanoTime();
                // salvar runs first and enviarAbaControles second. If salvar throws, the send
                // never happens and onFailed handles it.
                controller.salvar();
                return controller.enviarAbaControles();
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division by one billion truncates to whole seconds, e.g. 2,700,000,000
                // ns prints 2s, and anything under a second prints 0s.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                // getValue is the Boolean returned by enviarAbaControles in call.
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))
                            .mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                            .mostrarDialog();
                }
            }
        });

        // A cancelled task gets the same error message as a send that returned false.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                        .mostrarDialog();
            }
        });

        // Reached when call throws, for example from salvar or enviarAbaControles; the user sees
        // the generic save error.
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                        .mostrarDialog();
            }
        });

        // The thread starts before the wait dialog is shown. This dialog is closed right after
        // that while the task may still be running, and the task handlers close the wait dialog
        // later.
        new Thread(task).start();

        // Mostra tela de aguarde
        aguardeDialog.mostrarDialog();

        // Fecha o dialog
        dialog.close();
    }

    /**
     * Same wait-dialog and notification flow as acaoBotaoEnviarAbaControles, but it only passes
     * the given device to sendSingleControl and does not call salvar first.
     */
    protected void actionWriteSingleControlDevice(DispositivosControle control) {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                t0 = 0;
                t0 = System.nanoTime();
                // The returned Boolean decides between the success and error notifications in
                // onSucceeded.
                return controller.sendSingleControl(control);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Uses the same static t0 set in call, truncated to whole seconds in the same way.
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))
                            .mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                            .mostrarDialog();
                }
            }
        });

        // A cancel shows the same error as a false result from sendSingleControl.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                        .mostrarDialog();
            }
        });

        // An exception from sendSingleControl ends up here and shows the generic save error.
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Controles DISPOSITIVOS: " + t1 + "s");
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                        .mostrarDialog();
            }
        });

        // As in the tab send, this dialog closes right after the wait dialog is shown, without
        // waiting for the device write to finish.
        new Thread(task).start();

        // Mostra tela de aguarde
        aguardeDialog.mostrarDialog();

        // Fecha o dialog
        dialog.close();
    }

    /**
     * Not implemented: any call throws UnsupportedOperationException.
     */
    protected void acaoBotaoEnviarAbas(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoOk() {
        // Nothing is restored here, so every choice made in the combos stays in controle after
        // closing.
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() {
        // Puts back all four snapshot values, button 4 included, whichever family is active,
        // undoing every write the combo listeners made.
        controle.setFuncaoBotao1(funcaoBotao1Original);
        controle.setFuncaoBotao2(funcaoBotao2Original);
        controle.setFuncaoBotao3(funcaoBotao3Original);
        controle.setFuncaoBotao4(funcaoBotao4Original);
        // Closing goes through fecharDialog, which hides and then closes the dialog.
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        this.dialog.show();
    }

    @Override
    public void fecharDialog() {
        this.dialog.hide();
        this.dialog.close();
    }

    /**
     * Returns the caller's own instance, which carries the combo choices unless Cancel restored
     * the snapshot.
     */
    public DispositivosControle getControle() {
        return controle;
    }

}
