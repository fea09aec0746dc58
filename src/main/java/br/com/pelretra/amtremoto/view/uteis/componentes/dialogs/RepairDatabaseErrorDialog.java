package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import java.util.HashMap;

import javafx.application.Platform;
import javafx.stage.Stage;

/**
 * Cria a tela de reparo do banco de dados
 */
public class RepairDatabaseErrorDialog {

    private final MensagemDialog dialog;
    private final ViewLogin view;

    /**
     * Cria a tela de reparo do banco de dados
     *
     * @param title - Titulo do dialog
     * @param text - Texto informativo previamente definido
     * @param isRepairMode - Define se exibe botão ok como um modo de reparo
     * (true) ou apenas uma padrão (false)
     * @param onRepairAction - Runnable de ação para o botão de ok se o modo de
     * reparo estiver ativo
     * @param view - ViewLogin de onde está sendo executado este dialog
     */
    public RepairDatabaseErrorDialog(String title, String text, boolean isRepairMode, Runnable onRepairAction, ViewLogin view) {
        this.view = view;
        // Repair mode puts OK as the third button; otherwise it is Ignore. Cancel and Help are
        // always present.
        dialog = new MensagemDialog(GlobalObjects.getStage(), title, text,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR,
                BaseDialog.TipoBotoes.BUTTON_HELP,
                (isRepairMode ? BaseDialog.TipoBotoes.BOTAO_OK : BaseDialog.TipoBotoes.BUTTON_IGNORE)) {
            @Override
            protected void acaoBotaoOk() {
                // The repair action runs only in repair mode and only when one was given.
                // Otherwise OK just closes the dialog.
                if (isRepairMode) {
                    if (onRepairAction != null) {
                        onRepairAction.run();
                    }
                }
                // Closing is queued on the FX thread, after the repair action has already run
                // synchronously.
                Platform.runLater(() -> dismiss());
            }

            @Override
            protected void ignoreButtonAction() {
                // Ignore goes on with the login through the given view. With a null view it only
                // closes the dialog.
                if (view != null) {
                    view.actionLogin(true);
                }
                Platform.runLater(() -> dismiss());
            }
        };
        configStage();
    }

    /**
     * Cria a tela de reparo do banco de dados
     *
     * @param title - Titulo do dialog
     * @param text - Texto informativo previamente definido
     * @param isRepairMode - Define se exibe botão ok como um modo de reparo
     * (true) ou apenas uma padrão (false)
     * @param onRepairAction - Runnable de ação para o botão de ok se o modo de
     * reparo estiver ativo
     * @param originPane - paneContent de origem de onde vem este dialog
     */
    public RepairDatabaseErrorDialog(String title, String text, boolean isRepairMode, Runnable onRepairAction, PaneContent originPane) {
        // This variant has no login view, so there is no Ignore button. Outside repair mode the
        // second button is Help.
        this.view = null;
        dialog = new MensagemDialog(GlobalObjects.getStage(), title, text,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR,
                (isRepairMode ? BaseDialog.TipoBotoes.BOTAO_OK : BaseDialog.TipoBotoes.BUTTON_HELP)) {
            @Override
            protected void acaoBotaoOk() {
                if (isRepairMode) {
                    if (onRepairAction != null) {
                        onRepairAction.run();
                    }
                }
                Platform.runLater(() -> dismiss());
            }

            @Override
            protected void helpButtonAction() {
                // The cast below relies on GlobalObjects.getView() returning a ViewPrincipal once
                // this screen is created.
                new ViewPrincipal(GlobalObjects.getStage(), PaneContent.AJUDA_SISTEMA);
                ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.AJUDA_SISTEMA, new HashMap<PaneContent, Object>() {
                    {
                        // The origin pane is passed, keyed by the help pane, to the help content.
                        put(PaneContent.AJUDA_SISTEMA, originPane);
                    }
                });
                // This closes immediately rather than queuing it with runLater.
                this.fecharDialog();
            }
        };
        configStage();
    }

    /**
     * Configuração inicial do dialog
     */
    private void configStage() {
        // Swaps the default dialog border for the error border.
        dialog.getPaneConteudo().getStyleClass().remove(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
        dialog.getPaneDialog().getStyleClass().addAll(ComponentesFactory.Estilo.DIALOG_ERROR_BORDER.getClasse());

        Stage primaryStage = GlobalObjects.getStage();

        // Centers horizontally on the main stage, shifted 45 px left, using the width the dialog
        // has at construction. Example: x=100, width 1000, dialog 450 gives 100+500-225-45 = 330.
        // Y is not set.
        dialog.getDialog().setX(primaryStage.getX() + primaryStage.getWidth() / 2 - dialog.getDialog().getWidth() / 2 - 45);

        dialog.getDialog().setMinWidth(450);
        dialog.getDialog().setMaxWidth(450);
    }

    /**
     * Exibe o dialog
     */
    public void show() {
        dialog.mostrarDialog();
    }

    /**
     * Fecha o dialog
     */
    public void dismiss() {
        dialog.fecharDialog();
    }

    /**
     * Define o título do dialog
     *
     * @param title - título a ser exibido
     */
    public void setTitle(String title) {
        dialog.setTitulo(title);
    }

    /**
     * Define o subtítulo
     *
     * @param subTitle - texto a ser definido
     */
    public void setSubTitle(String subTitle) {
        dialog.setText(subTitle);
    }

}
