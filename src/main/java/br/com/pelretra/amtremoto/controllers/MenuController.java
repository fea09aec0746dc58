package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.MenuPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.service.BackupService;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Classe auxiliar para criar as ações utilizadas pelos botões do menu
 *
 */
public class MenuController {

    /**
     * Owner window handed to showOpenDialog; kept as a field so every call reuses the same Stage.
     */
    protected Stage dialog = new Stage();   // usado pelo file chooser como parametro

    private MenuPane view;   
    
    /**
     * One BackupService per controller, shared by the export, list and restore calls below.
     */
    private final BackupService bkp = new BackupService();

    public MenuController(MenuPane view) {
        this.view = view;
    }

    public MenuController() {
    }

    /**
     * Assumes the global view is a ViewPrincipal; any other view type makes this cast throw
     * ClassCastException.
     */
    private void showContent(PaneContent paneContent) {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(paneContent);
    }

    /**
     * Busca a Interface: Lista de clientes
     */
    public void goToClientes() {
        showContent(PaneContent.LISTA_CLIENTE);
    }

    public void gotoGroups() {
        showContent(PaneContent.GROUPS);
    }

    /**
     * Busca a Interface: Adicionar clientes
     */
    public void goToAddClientes() {
        showContent(PaneContent.CADASTRO_CLIENTE);
    }

    /**
     * Busca a Interface: Adicionar Central por Rede
     */
    public void goToAddBuscarCentrais() {
        showContent(PaneContent.BUSCA_REDE);
    }

    /**
     * Busca a interface: Usuários do sistema
     */
    public void goToAddUsuarios() {
        showContent(PaneContent.USUARIOS_SISTEMA);
    }

    /**
     * Busca a Interface: Log out
     */
    public void logOut() {
        showContent(PaneContent.LOG_OUT);
    }

    /**
     * Busca a Interface: Configuração do software
     */
    public void goToConfigSoftware() {
        showContent(PaneContent.CONFIG_SISTEMA);
    }

    /**
     * Busca a Interface: Ajuda do software
     */
    public void goToAjudaSoftware() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.AJUDA_SISTEMA, new HashMap<PaneContent, Object>() {
            {
                // Unlike the other panes, help is shown with a map pairing AJUDA_SISTEMA with
                // MENU_PRINCIPAL.
                put(PaneContent.AJUDA_SISTEMA, PaneContent.MENU_PRINCIPAL);
            }
        });
    }

    /************************************* INICIO - Métodos referentes ao backup do Banco*********************************************/
    /**
     * Inicia o backup do banco de dados
     *
     * @param nameFile
     * @return
     */
    public String goToExportarBD(String nameFile) {
        return bkp.backupService(nameFile);
    }

    /**
     * Recupera lista de backupArquivos existentes
     *
     * @return
     */
    public List<String> goToListaArquivoBackup() {
        return bkp.listaArquivosRestore();
    }

    /**
     * Inicia o restore do banco de dados
     *
     * @param arquivo
     * @param field
     * @param cancelService
     * @param progress
     * @return
     */
    public String goToRestoreBD(String arquivo, String field, CanceledActionService cancelService, Consumer<Double> progress) {
        // Cancellation and progress reporting are passed straight to the service; this method adds
        // no handling of its own.
        return bkp.restoreService(arquivo, field, cancelService, progress);
    }

    /**
     * Inicia o restore do banco de dados
     *
     * @param arquivo
     * @param field
     * @param cancelService
     * @param progress
     * @return
     */
    public String goToRestoreBDDinamico(String arquivo, String field, CanceledActionService cancelService, Consumer<Double> progress) {
        return bkp.restoreDinamicoService(arquivo, field, cancelService, progress);
    }

    /**
     * Inicia a busca do diretório do banco de dados
     *
     * @return
     */
    public String buscaDiretorioBackup() {
        FileChooser fileChooser = new FileChooser();

        //Set extension filter
        fileChooser.setTitle(StringsSistema.getString("PELRETRA_BTN_BUSCAR_TOOLTIP"));
        // Only files ending in .backup are listed in the dialog.
        fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("backup", "*.backup"));

        File arquivoEncontrado;

        try {
            // If the dialog is closed without a choice, showOpenDialog returns null and the next
            // line throws; the catch turns that into "Falha", so callers get either a path or
            // "Falha", never null.
            arquivoEncontrado = fileChooser.showOpenDialog(dialog);
            fileChooser.setInitialDirectory(arquivoEncontrado.getParentFile());
            return arquivoEncontrado.getPath();
        } catch (Exception e) {
            System.out.println("Erro: " + e);
            return "Falha";
        }
    }
    
    /************************************* FINAL - Métodos referentes ao backup do Banco *********************************************/
}
