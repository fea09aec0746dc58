/*
 * Drives the login screen: it checks the user and password fields, optionally saves the entered
 * data, updates the client database unless asked not to, then authenticates through the service
 * locator's user service and logs the outcome. login always runs validar first and touches the
 * database only when validation passes. On success the user is stored in GlobalObjects, and
 * auditSingleAction reads the id from there, so the audit must follow that assignment. Remembered
 * data is written and read through one BackupService per controller.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremoto.service.impl.AuditServiceImpl;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.ValidacaoTela;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.model.service.BackupService;
import br.com.pelretra.amtremotomodel.model.service.DataBaseAuditService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoginController implements AuditService.Actions{

    private static final String TAG = LoginController.class.getSimpleName();
    private final ViewLogin view;
    /**
     * The same instance serves goToLembrarDadosUsuario for writing and goToLerDadosUsuario for
     * reading.
     */
    private final BackupService bkp = new BackupService();
    private final AuditService auditService;

    public LoginController(ViewLogin view) {
        this.view = view;
        // Audit events are converted with Gson and stored through the database audit service.
        auditService = new AuditServiceImpl<>(
                new GsonConverter<>(),
                new DataBaseAuditService()
        );
    }

    /**
     * Returns true only when the user service returns a non-null user. A database failure is
     * logged and rethrown, any other exception is logged and yields false. Passing true for
     * petAtualizacaoBanco skips the client database update.
     */
    public boolean login(boolean petAtualizacaoBanco) throws DataBaseException {

        // Failure texts are the defaults, replaced only when a user is found.
        String data = "Não foi possível realizar o login";
        String loginSituation = "FALHA AO FAZER LOGIN";
        final String method = "login";
        boolean result = false;

        // Set before any log call below so every entry of this attempt carries the application
        // title.
        LogRegister.getInstance().setAppNameAndVersion(ApplicationProperties.getTitle());

        if (validar()) {
            // Built after validar, so an empty IP field has already become "localhost" and that is
            // the value remembered. Order is user, database IP, combo box value.
            String[] dadosSalvos = {view.getTxtUsuario().getText(), view.getTxtIpBancoDados().getText(), view.getComboBox().getValue()};
            if (view.isRememberMeChecked()){
                goToLembrarDadosUsuario(dadosSalvos);
            }
            try {
                if (!petAtualizacaoBanco) {
                    // Runs before the user query, so a failure here is raised before any
                    // credentials are checked.
                    ServiceLocator.getDataBaseService().atualizarBancoCliente();                    
                }
                
                Usuario usuarioLogado = ServiceLocator.getUsuarioService().login(view.getTxtUsuario().getText(), view.getTxtSenha().getText());
                
                if (usuarioLogado != null) {
                    result = true;
                    // Developer mode only survives a login by a user of type 0; a user of type 1,
                    // for example, switches it off.
                    if(GlobalObjects.isDevEnabled() && usuarioLogado.getTipo() != 0) {
                        GlobalObjects.setDevEnabled(false);
                    }
                    // Must come before auditSingleAction, which takes the id from this global
                    // user.
                    GlobalObjects.setUsuarioLogado(usuarioLogado);
                    loginSituation = "LOGIN FEITO COM SUCESSO";
                    data = "Usuário: " + view.getTxtUsuario().getText();
                    LogRegister.getInstance().log(TAG, method, data, loginSituation);
                    auditSingleAction(Audit.Descriptions.LOGIN.getDescription());                    
                }
            } catch (DataBaseException dbE) {
                Logger.getLogger(TAG).log(Level.SEVERE, null, dbE);
                // The message and additional info are appended to the failure text for the log,
                // then the original exception goes to the caller.
                data += " - " + dbE.getMessage() + " | SQL State: " + dbE.getAdditionalInfo();
                LogRegister.getInstance().log(TAG, method, data, loginSituation);
                throw dbE;
            } catch (Exception ex) {
                Logger.getLogger(LoginController.class.getName()).log(Level.SEVERE, null, ex);
                LogRegister.getInstance().log(TAG, method, data, loginSituation);
                return false;
            }

        } else {
            // Validation failed, so no database call is made and result stays false.
            LogRegister.getInstance().log(TAG, method, data, loginSituation, "CAMPOS INVÁLIDOS");
        }
        return result;
    }

    /**
     * Each field is checked in its own try, so an error while marking one field still lets the
     * others be checked. Only the user and password fields can make the result false.
     */
    public boolean validar() {
        boolean result = true;

        try {
            if (!(ValidacaoTela.validaVazio(view.getTxtUsuario()))) {
                result = false;
                ComponentesFactory.configurarValidacao(view.getTxtUsuario(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO"));
            } else ComponentesFactory.configurarValidacao(view.getTxtUsuario(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        } catch (Exception e) {
            System.out.println("Não possui label");
        }

        try {
            if (!(ValidacaoTela.validaVazio(view.getTxtSenha()))) {
                result = false;
                ComponentesFactory.configurarValidacao(view.getTxtSenha(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("PELRETRA_ENDERECO_INVALIDO"));
            } else ComponentesFactory.configurarValidacao(view.getTxtSenha(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        } catch (Exception e) {
            System.out.println("Não possui label");
        }

        try {
            // An empty IP is not an error; it falls back to "localhost".
            if (!(ValidacaoTela.validaVazio(view.getTxtIpBancoDados())))
                view.setTxIpBancoDados("localhost");
        } catch (Exception e) {
            System.out.println("Não possui label");
        }
        return result;
    }

    public void goToLembrarDadosUsuario(String[] dadosLembrar) {
        bkp.registerRememberData(dadosLembrar);
    }

    public String goToLerDadosUsuario() {
        return bkp.readRememberData();
    }

    @Override
    public void copyEntitiesForAudit() {
        LogRegister.getInstance().log(TAG, "copyEntitiesForAudit", "not implemented yet");
    }

    @Override
    public void auditChanges() {

    }

    @Override
    public void auditSingleAction(String action) {
        // Read outside the try, so only errors from saving the event are caught and logged, and
        // they never change the login result.
        Long id = GlobalObjects.getUsuarioLogado().getId();
        try {
            auditService.saveSimpleEvent(id, action);
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "auditSingleAction", e.getMessage(), e);
        }
    }
}
