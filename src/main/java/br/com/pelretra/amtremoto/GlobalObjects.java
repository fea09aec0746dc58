package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * Classe responsável por conter as principais instâncias da aplicação, como
 * conexão e usuário logado para facilitar o acesso dos objetos ao longo de
 * todo o projeto.
 * 
 */
public class GlobalObjects {

    /**
     * Janela (stage) atual.
     */
    private static Stage stage;

    /**
     * Visualização atual.
     */
    private static Pane view;

    /**
     * Usuário logado no sistema.
     */
    private static Usuario usuarioLogado;

    /**
     * conexão aberta até o momento.
     */
    private static Conexao conexao;

    /**
     * Flag para habilitar opções para desenvolvedor.
     */
    private static boolean devEnabled;

    /**
     * Versão de teste.
     * 
     * Flag utilizada em versões de teste que ainda não foram para produção oficial,
     * porém ainda possuem versão. Não deve ser utilizado em versão de
     * produção.
     * 
     * Alterar em AMT_REMOTO_DESKTOP.INI
     */
    private static String testVersion;

    /**
     * Descarta a referência à conexão atual, sem desconectá-la.
     */
    public static void limparGlobalsObject() {
        conexao = null;
    }

    public static void setDevEnabled(boolean devEnabled) {
        GlobalObjects.devEnabled = devEnabled;
    }

    /**
     * Does nothing when no connection is held.
     */
    public static void cancelPanelResponseReading() {
        if (conexao == null) {
            return;
        }
        conexao.cancelPanelResponseReading();
    }

    public static void disconnect() {
        disconnect(false);
    }

    /**
     * Does nothing when no connection is held. The flag is passed through unchanged.
     */
    public static void disconnect(boolean isPanelLogOut) {

        if (conexao == null) {
            return;
        }
        conexao.disconnect(isPanelLogOut);
    }

    public static Stage getStage() {
        return stage;
    }

    public static void setStage(Stage stage) {
        GlobalObjects.stage = stage;
    }

    public static Pane getView() {
        return view;
    }

    public static void setView(Pane view) {
        GlobalObjects.view = view;
    }

    public static void setUsuarioLogado(Usuario usuarioLogado) {
        GlobalObjects.usuarioLogado = usuarioLogado;
    }

    public static Usuario getUsuarioLogado() {
        return usuarioLogado;
    }

    public static void setConexao(Conexao conexao) {
        GlobalObjects.conexao = conexao;
    }

    public static Conexao getConexao() {
        return conexao;
    }

    public static boolean isDevEnabled() {
        return devEnabled;
    }

    public static String getTestVersion() {
        return testVersion;
    }

    public static void setTestVersion(String testVersion) {
        GlobalObjects.testVersion = testVersion;
    }    
    
    /**
     * Each id is fixed explicitly, so reordering or inserting constants never changes what getId
     * returns.
     */
    public enum IdModeloCentral {
		
		AMT4010SMART(1L), 
		AMT2018EEG(2L), 
		AMT8000(3L), 
		AMT1016NET(4L), 
		AMT2008RF(5L), 
		AMT2010(6L), 
		AMT2110(7L), 
		AMT3010(8L), 
		AMT2018(9L), 
		AMT2118EG(10L), 
		GPRS1000UN(11L), 
		AMT8000PRO(12L), 
		AMT8000LITE(13L), 
		AMT2018ESMART(14L), 
		AMT2018E3G(15L), 
		AMT1000SMART(16L),
		AMT9000(17L),
		COMMUNICATOR_4G(18L),
		;
				
		private final Long id;

		IdModeloCentral(Long id) {
			this.id = id;
		}

		public Long getId() {
			return id;
		}
	}
}
