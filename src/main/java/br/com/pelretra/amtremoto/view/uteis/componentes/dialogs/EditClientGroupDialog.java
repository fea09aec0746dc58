/*
 * Builds a dialog that renames a client group: the constructor lays out a title, a label and a
 * text field prefilled with the group's current name, then adds OK and Cancel buttons through
 * adicionarBotoes. Pressing OK writes the field's text into the ClientGroup passed in, asks the
 * controller to persist it through the service, and then refills the shared observable list from a
 * fresh getAllGroups call. The constructor must call setTitulo before placing paneTitulo, and
 * adicionarBotoes before focusing btnCancelar, because both fields are assigned only inside those
 * calls.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.ClientGroupController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;

import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class EditClientGroupDialog extends BaseDialog {

    private final Label lblNewNameGroup;
    /**
     * The group being renamed. Its name is overwritten in place when OK is pressed, before the
     * controller reports success, so the caller's instance holds the new text even when editGroup
     * returns false.
     */
    private final ClientGroup clientGroup;
    private final ClientGroupController controller;
    /**
     * Cleared and refilled by the OK handler with every group the controller returns after the
     * edit attempt.
     */
    private final ObservableList<ClientGroup> clientGroupObservableList;
    private final List<ClientGroup> clientGroups;
    private final ClientGroupService clientGroupService;
    /**
     * Left non-final so setTxtNome can swap it. The OK handler reads this field at click time, so
     * whatever field it holds then supplies the saved name.
     */
    private TextField txtNome;

    public EditClientGroupDialog(final ClientGroup clientGroup, final ClientGroupController controller,
            final ObservableList<ClientGroup> clientGroupObservableList, final List<ClientGroup> clientGroups,
            final ClientGroupService clientGroupService) {

        this.clientGroup = clientGroup;
        this.controller = controller;
        this.clientGroupObservableList = clientGroupObservableList;
        this.clientGroups = clientGroups;
        this.clientGroupService = clientGroupService;

        // Assigns paneTitulo, which the next line places at the top, so this call has to come
        // first.
        setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_EDITAR_CLIENTES_GRUPO"));

        paneDialog.setTop(paneTitulo);
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        final ColumnConstraints colunaUnica = new ColumnConstraints();
        // The single column takes all spare width, so the label and the field stretch across the
        // form.
        colunaUnica.setHgrow(Priority.ALWAYS);

        final GridPane paneFormUsuario = new GridPane();
        paneFormUsuario.setPadding(new Insets(5, 0, 0, 0));
        paneFormUsuario.setHgap(5);
        paneFormUsuario.setVgap(5);
        paneFormUsuario.getColumnConstraints().addAll(colunaUnica);

        lblNewNameGroup
                = ComponentesFactory.criarCampoLabel(
                        StringsSistema.getString("AMT_REMOTO_LABEL_COMPO_TXT_DIALOG_EDITAR_CLIENTES_GRUPO")
                );

        txtNome = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_NOME_TOOLTIP"));
        txtNome.setPromptText(StringsSistema.getString("AMT_REMOTO_NOME"));
        // Prefilled with the current name, so pressing OK without edits sends the same name back
        // to editGroup.
        txtNome.setText(clientGroup.getName());

        // Label and field sit in rows 1 and 2, and row 0 stays empty.
        paneFormUsuario.add(lblNewNameGroup, 0, 1);
        paneFormUsuario.add(txtNome, 0, 2);

        paneConteudo = new GridPane();
        final ColumnConstraints colunasPrincipais = new ColumnConstraints();
        colunasPrincipais.setPercentWidth(100);

        paneConteudo.setHgap(5);
        paneConteudo.setVgap(5);
        paneConteudo.getColumnConstraints().addAll(colunasPrincipais);
        paneConteudo.add(paneFormUsuario, 0, 1);
        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);

        // Creates btnSalvar and btnCancelar; the focus call below depends on btnCancelar existing.
        adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR);

        // Initial focus goes to Cancel rather than OK.
        ComponentControl.requestFocus(btnCancelar);
    }

    @Override
    public Stage getDialog() {
        return dialog;
    }

    @Override
    protected void adicionarBotoes(final BaseDialog.TipoBotoes... botoes) {
        paneBotoes = ComponentesFactory.criarPaneHorizontal();

        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        // Buttons are added in argument order, so with (OK, Cancel) the OK button comes first in
        // the right-aligned row.
        for (final BaseDialog.TipoBotoes botao : botoes) {
            switch (botao) {
                case BOTAO_OK:
                    btnSalvar
                            = ComponentesFactory
                                    .criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

                    btnSalvar.setOnMouseClicked(event -> {
                        // The text goes to editGroup unchanged, including an empty string.
                        clientGroup.setName(txtNome.getText());

                        // The result is kept only for error reporting; the list is reloaded
                        // whether the edit succeeded or not.
                        final boolean result = controller.editGroup(clientGroup, clientGroupService);

                        try {
                            // Fetched before clear(), so if this call throws the list keeps its
                            // old contents; an exception during the adds would leave it partly
                            // filled.
                            final List<ClientGroup> allGroups = controller.getAllGroups(clientGroupService);
                            clientGroupObservableList.clear();
                            allGroups.forEach((group) -> {
                                group.getId();
                                group.getName();
                                clientGroupObservableList.add(group);
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed edit already shows its error below, so only a failed reload
                            // after a successful edit is reported here.
                            if (result) {
                                new NotificacaoDialog(
                                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                        StringsSistema.getString("AMT_REMOTO_DIALOG_EDITAR_CLIENTES_GRUPO_ERRO"
                                        )
                                ).mostrarDialog();
                            }
                        }

                        // The edit error is shown only for a failed edit. The dialog closes in both
                        // cases.
                        if (!result) {

                            new NotificacaoDialog(
                                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                    StringsSistema.getString("AMT_REMOTO_DIALOG_EDITAR_CLIENTES_GRUPO_ERRO"
                                    )
                            ).mostrarDialog();
                        }

                        dialog.close();

                    });

                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar
                            = ComponentesFactory
                                    .criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));

                    // Exceptions from the cancel action are only printed, not shown to the user.
                    btnCancelar.setOnMouseClicked(event -> {
                        try {
                            acaoBotaoCancelar();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                default:
                    break;
            }

            paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
            paneDialog.setBottom(paneBotoes);
        }
    }

    /**
     * Replaces the field the OK handler reads; the layout still holds the field created in the
     * constructor.
     */
    public void setTxtNome(final TextField txtNome) {
        this.txtNome = txtNome;
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hides, then closes the stage; this is the Cancel path through acaoBotaoCancelar.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void configurarDialog() {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void configurarDialog(final Stage node) {
        ComponentesFactory.configureDialogParams(dialog);
    }

    @Override
    protected void setOwner(final Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void setTitulo(final String titulo) {
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    }

    @Override
    protected void acaoBotaoOk() {
        dialog.close();
    }

    @Override
    protected void acaoBotaoCancelar() throws Exception {
        fecharDialog();
    }

    @Override
    protected void acaoBotaoEnviar() {
    }

    @Override
    protected void acaoBotaoEnviarAba(final Senha senhaUsuario) {

    }
}
