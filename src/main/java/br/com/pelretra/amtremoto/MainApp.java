/*
 * Starts the desktop client as a JavaFX application and can also host an embedded Spring Boot web
 * server. On start it loads the application properties and reads the INI file from the working
 * directory, creating it first if needed. That sets the logging flags in LogRegister and the
 * developer and test-version flags in GlobalObjects. It then builds the login view and, only when
 * the saved settings enable the server, starts a Spring context on the saved port, reporting each
 * state to the login view. On stop it closes that context, tears down any open panel connection
 * and ends the JVM.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.springboot.configuration.SpringStartupListener;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.stage.Stage;

import org.ini4j.Wini;
import org.springframework.beans.BeansException;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.event.ApplicationFailedEvent;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ConfigurableApplicationContext;

public class MainApp extends Application {

    /**
     * Built from the working directory (user.dir) with a backslash separator, so the INI file sits
     * beside wherever the program is launched from, not beside the jar.
     */
    private static final String CONFIG_FILE_PATH = System.getProperty("user.dir") + "\\AMT_REMOTO_DESKTOP.INI";
    
    /**
     * Stays null unless the Spring context started, which is why stop() checks for null before
     * closing it.
     */
    private ConfigurableApplicationContext applicationContext;
    /**
     * Source of the persisted settings read in start(), such as whether the server is enabled and
     * which port it uses.
     */
    private final SettingsPreferences settingsPreferences = new SettingsPreferences(
            new DataValidator(), 
            new GsonConverter<>(),
            new FileEncoder()
    );
    
    @Override
    public void start(Stage stage) throws Exception {

        // Must come before readIniFile, because a freshly created INI file is filled with the
        // organization and app name taken from ApplicationProperties.
        ApplicationProperties.initialize();
        
        // Runs before any view is built, so the log and developer flags are already in effect when
        // the login screen appears.
        readIniFile();

        SettingsData settingsData = settingsPreferences.getPreferences();
        ViewLogin viewLogin = new ViewLogin(stage);
        
        // The status is shown as OFF first; when the server is disabled, start returns here and
        // the label keeps that state.
        viewLogin.updateServerStatusTextField(SpringStartupListener.State.OFF, settingsData.getServerPort());
        if(settingsData.isServerEnabled() == false) {
            return;
        }
        
        viewLogin.updateServerStatusTextField(SpringStartupListener.State.STARTING, settingsData.getServerPort());
        initializeWebServer(settingsData, viewLogin);
    }
    
    private void initializeWebServer(SettingsData settingsData, ViewLogin viewLogin) {
        // Deferred with runLater so start() returns and the login window shows first; the Spring
        // startup then runs on the JavaFX thread, so the window does not respond until run()
        // returns.
        Platform.runLater(() -> {
            try
            {
                SpringApplicationBuilder springApplicationBuilder = new SpringApplicationBuilder(AmtRemotoSpringApplication.class);
                
                // The port from the saved settings is passed as the server.port property, so the
                // embedded server listens there.
                springApplicationBuilder.properties("server.port=" + settingsData.getServerPort());
                // Spring Boot sets java.awt.headless to true by default; turning that off leaves
                // desktop graphics usable inside the same JVM.
                springApplicationBuilder.headless(false);
                // The listener receives every application event; only the ready and failed events
                // change the displayed status.
                springApplicationBuilder.listeners((ApplicationEvent event) -> {
                    try
                    {
                        if(event instanceof ApplicationReadyEvent) {
                            viewLogin.updateServerStatusTextField(SpringStartupListener.State.RUNNING, settingsData.getServerPort());
                        }
                        // Any startup failure is reported with the port-in-use message, whatever
                        // the actual cause was.
                        if(event instanceof ApplicationFailedEvent) {
                            viewLogin.updateServerStatusTextField(SpringStartupListener.State.ERROR, settingsData.getServerPort());
                            new NotificacaoDialog(
                                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                StringsSistema.getString("AMT_REMOTO_SERVER_PORT_IN_USE_ERROR")
                            ).mostrarDialog();
                        }
                    }
                    catch(BeansException e1) {
                        viewLogin.updateServerStatusTextField(SpringStartupListener.State.ERROR, settingsData.getServerPort());
                    }
                        
                });
                
                // When startup fails, the failed event fires first and the exception is then
                // caught below, so the status is set to ERROR twice.
                applicationContext = springApplicationBuilder.run();
            }
            catch(Exception e) {
                viewLogin.updateServerStatusTextField(SpringStartupListener.State.ERROR, settingsData.getServerPort());
            }
        });        
    }

    @Override
    public void stop() throws Exception {
        super.stop();
        if (applicationContext != null) {
            applicationContext.close();
        }
        
        Conexao conexao = GlobalObjects.getConexao();
        // A connection is torn down only if it is still connected. The steps run in order: stop
        // the status timer, end the keep-alive, disconnect, then drop the global reference.
        if(conexao != null && conexao.isConectado())
        {
            ConnectionStatusHeadder.stopConnectionStatusTimer();
            conexao.getProtocoloConexao().finalizarKeepAlive();
            ConexaoController.desconectar();
            GlobalObjects.limparGlobalsObject();
        }
        // Forces the JVM to end even if background threads, such as batch-check pools, are still
        // alive.
        System.exit(0);
    }

    public static void main(String[] args) {
        // Arguments are stored before launch so they are already available when start() runs.
        SystemArguments.extractAndSetAppArgumentsIfExists(args);
        launch(args);
    }

    /**
     * Each flag is switched on only when its key holds exactly 1; any other value leaves the
     * current setting unchanged. An IOException is only logged, so startup continues with default
     * flags.
     */
    public static void readIniFile() {
        File configFile;
        try {
            //cria o arquivo de configuração se não houver 
            createIniFileIfNotExists();

            //carrega o arquivo de configuração INI
            configFile = new File(CONFIG_FILE_PATH);
            // Parses the whole file once; the get calls below read from this in-memory copy.
            Wini ini = new Wini(configFile);

            //habilita o registro de log no arquivo.
            int enableLog = ini.get(CONFIG_INITIALIZATION_BLOCK.COMMUNICATION, CONFIG_INITIALIZATION_PARAM.LOG, int.class);
            if (enableLog == 1) {
                LogRegister.setEnableLogRegister(true);
            }

            //habilita registro do nome da classe e do método que gravou a mensagem de log
            int enableClassAndMethodName = ini.get(CONFIG_INITIALIZATION_BLOCK.COMMUNICATION, CONFIG_INITIALIZATION_PARAM.ENABLE_CLASS_METHOD_NAME, int.class);
            if (enableClassAndMethodName == 1) {
                LogRegister.setEnableClassAndMethodName(true);
            }

            //habilita gravação de erros no log
            int enableExceptions = ini.get(CONFIG_INITIALIZATION_BLOCK.COMMUNICATION, CONFIG_INITIALIZATION_PARAM.ENABLE_EXCEPTIONS, int.class);
            if (enableExceptions == 1) {
                LogRegister.setEnableLogExceptions(true);
            }            
            
            //habilita o modo desenvolvedor
            int enableDev = ini.get(CONFIG_INITIALIZATION_BLOCK.SOFTWARE, CONFIG_INITIALIZATION_PARAM.DEV, int.class);
            if(enableDev == 1){
                GlobalObjects.setDevEnabled(true);
            }
            
            // An empty or absent value leaves any previously set test version untouched.
            String testVersion = ini.get(CONFIG_INITIALIZATION_BLOCK.SOFTWARE, CONFIG_INITIALIZATION_PARAM.TEST_VERSION, String.class);
            if(testVersion != null && testVersion.isEmpty() == false){
                GlobalObjects.setTestVersion(testVersion);
            }
        } catch (IOException ex) {
            Logger.getLogger(MainApp.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * INI section names used as the first argument of get and put.
     */
    private static class CONFIG_INITIALIZATION_BLOCK {

        public static final String SOFTWARE = "Software";
        public static final String COMMUNICATION = "Comunicacao";
    }

    /**
     * Key names inside those sections; the organization and name keys are written only when the
     * file is first created.
     */
    private static class CONFIG_INITIALIZATION_PARAM {

        public static final String SOFTWARE_ORGANIZATION = "Empresa";
        public static final String SOFTWARE_NAME = "Nome";
        public static final String LOG = "Log";
        public static final String DEV = "Dev";
        public static final String TEST_VERSION = "TestVersion";
        public static final String ENABLE_CLASS_METHOD_NAME = "EnableClassMethod";
        public static final String ENABLE_EXCEPTIONS = "Exceptions";

    }

    /**
     * Writes the file only when it did not exist; an existing file is never modified here. If
     * creating it throws, fileCreated stays false and the method returns without writing any keys.
     */
    private static void createIniFileIfNotExists() {
        boolean fileCreated = false;
        File file = new File(CONFIG_FILE_PATH);

        try {
            if (!file.exists()) {
                file.createNewFile();
                file = new File(CONFIG_FILE_PATH);
                fileCreated = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!fileCreated) {
            return;
        }

        try {
            Wini ini = new Wini(file);

            ini.put(CONFIG_INITIALIZATION_BLOCK.SOFTWARE, CONFIG_INITIALIZATION_PARAM.SOFTWARE_ORGANIZATION,
                    ApplicationProperties.getOrganization());
            ini.put(CONFIG_INITIALIZATION_BLOCK.SOFTWARE, CONFIG_INITIALIZATION_PARAM.SOFTWARE_NAME,
                    ApplicationProperties.getApp());

            // Persists the two keys to disk so the following readIniFile sees a populated Software
            // section.
            ini.store();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
