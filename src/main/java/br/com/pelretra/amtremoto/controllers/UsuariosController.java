/*
 * Controller for the user screens that lists, searches, creates, edits and deletes users through
 * the user service, and validates the registration dialog first. registerUser and editUser store
 * the dialog in the dialogForm field before calling validateFields, and every private check reads
 * the form from that field. Each check receives the running result and returns it or false, marks
 * its control as error or default through ComponentesFactory, and adds an entry to
 * ErrorMessagesHelper. Service failures are logged and reported as an empty list or false, never
 * thrown to the caller.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.usuarios.UsuariosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.ValidacaoTela;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroUsuarioDialog;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

public class UsuariosController {

    private final UsuariosPane view;
    /**
     * Form currently being validated; set by registerUser and editUser and read by validateFields
     * and the verify helpers, so those helpers depend on one of the two having run first.
     */
    private CadastroUsuarioDialog dialogForm;
    /**
     * Reserved login that only a dialog reporting isAdministrator may use; the comparison is exact
     * and case-sensitive.
     */
    private final String ADMIN_USER = "admin";

    public UsuariosController(UsuariosPane view) {
        this.view = view;
    }

    public List<Usuario> readAllUser() {
        List<Usuario> userList = new ArrayList<>();

        // Any service error leaves the empty list created above, so callers get an empty list
        // rather than an exception.
        try {
            Map<String, Object> criteriaMap = new HashMap<>();
            // Key "3" mapped to 0 is always part of the criteria, so this and readUserByCriteria
            // share the same base filter.
            criteriaMap.put("3", 0);
            userList = ServiceLocator.getUsuarioService().readByCriteria(criteriaMap);
        } catch (Exception ex) {
            System.out.println("Erro ao ler usuários");
            Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return userList;
    }

    public List<Usuario> readUserByCriteria(String criteria) {
        List<Usuario> userList = new ArrayList<>();

        // A null criteria throws at isEmpty inside this try and ends as an empty list.
        try {
            Map<String, Object> criteriaMap = new HashMap<>();
            criteriaMap.put("3", 0);
            // Blank text adds no "5" filter, so the result matches readAllUser.
            if (!criteria.isEmpty() && !criteria.equals("")) {
                criteriaMap.put("5", criteria);
            }
            userList = ServiceLocator.getUsuarioService().readByCriteria(criteriaMap);
        } catch (Exception ex) {
            System.out.println("Erro ao ler usuários");
            Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return userList;
    }

    public boolean registerUser(CadastroUsuarioDialog dialogForm) {
        // Must be stored before validateFields, which reads the form from this field.
        this.dialogForm = dialogForm;
        boolean result = false;

        // Passing null means no existing user, so a login already present anywhere in the list
        // fails validation.
        if (validateFields(null)) {
            try {
                Usuario user = new Usuario();

                user.setNome(dialogForm.getTxtNome().getText());
                user.setLogin(dialogForm.getTxtLogin().getText());
                user.setSenha(dialogForm.getTxtSenha().getText());
                // A null selection makes typeVerification throw here, which the catch turns into a
                // false result.
                user.setTipo(typeVerification((String) dialogForm.getComboPerfil().getSelectionModel().getSelectedItem()));

                ServiceLocator.getUsuarioService().create(user);
                result = true;
            } catch (Exception ex) {
                System.out.println("Erro ao cadastrar novo usuario");
                Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;
    }

    /**
     * Maps the localized profile label back to a numeric type: the administrator label gives 0,
     * supervisor 1, operator 2, and any other text 4 (for example a label from another language).
     * A null argument throws NullPointerException.
     */
    public int typeVerification(String selectedItem) {
        String ADMIN = StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_ADMINISTRADOR"),
        SUPERVISOR = StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_SUPERVISOR"),
        OPERATOR = StringsSistema.getString("AMT_REMOTO_OPCAO_PERFIL_OPERADOR");

        if (selectedItem.equals(ADMIN)) {
            return 0;
        } else if (selectedItem.equals(SUPERVISOR)) {
            return 1;
        } else if (selectedItem.equals(OPERATOR)) {
            return 2;
        } else {
            return 4;
        }
    }

    public boolean editUser(Usuario user, CadastroUsuarioDialog dialogForm) {
        this.dialogForm = dialogForm;
        boolean result = false;

        // Passing the stored user lets an unchanged login skip the duplicate check.
        if (validateFields(user)) {
            try {
                // The given entity is changed in place before update, so the caller's object holds
                // the form values even when update throws.
                user.setNome(dialogForm.getTxtNome().getText());
                user.setLogin(dialogForm.getTxtLogin().getText());
                user.setSenha(dialogForm.getTxtSenha().getText());
                user.setTipo(typeVerification((String) dialogForm.getComboPerfil().getSelectionModel().getSelectedItem()));

                ServiceLocator.getUsuarioService().update(user);
                result = true;
            } catch (Exception ex) {
                System.out.println("Erro ao editar usuario");
                Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return result;
    }

    public boolean validateFields(Usuario oldUserInfo) {
        // Errors from a previous attempt are cleared so the helper only lists problems found in
        // this run.
        ErrorMessagesHelper.clearErrorsList();
        boolean result = true;

        //VERIFICA SE CAMPOS ESTÃO VAZIOS
        try {
            // Every check runs even after a failure, so all invalid fields are marked at once; the
            // result stays false once any check returns false.
            result = verifyIfIsNotEmpty(dialogForm.getTxtNome(), result);
            result = verifyIfIsNotEmpty(dialogForm.getTxtLogin(), result);
            result = verifyIfIsNotEmpty(dialogForm.getTxtSenha(), result);
            result = validateComboBoxOption(dialogForm.getComboPerfil(), result);
        } catch (Exception e) {
            result = false;
            System.out.println("Erro na verificacao dos campos vazios");
            Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, e);
        }

        //VERIFICA SE LOGIN JÁ É USADO E SE É DE ADMINISTRADOR
        try {
            // Fetches the whole user list from the service on each validation.
            result = verifyIfRepeatedLogin(dialogForm.getTxtLogin().getText(), readAllUser(), result, oldUserInfo);
            result = verifyAdministratorLogin(dialogForm.getTxtLogin().getText(), dialogForm.isAdministrator(), result);
        } catch (Exception e) {
            result = false;
            System.out.println("Erro na verificacao do login de administrador");
            Logger.getLogger(UsuariosController.class.getName()).log(Level.SEVERE, null, e);
        }

        return result;
    }

    private boolean verifyIfRepeatedLogin(String login, List<Usuario> userList, boolean currentResult, Usuario oldUserInfo) {
        //EVITA QUE REALIZE A VERIFICACAO QUANDO FOR EDITAR USUARIO
        if (oldUserInfo != null) {
            // When editing, keeping the same login is accepted without scanning the list.
            if (oldUserInfo.getLogin().equals(login)) {
                return currentResult;
            }
        }
        for (Usuario user : userList) {
            // Comparison is exact, so logins differing only in case are not treated as repeated.
            if (user.getLogin().equals(login)) {
                ComponentesFactory.configurarValidacao(dialogForm.getTxtLogin(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_NOME_USUARIO_PROTEGIDO"));
                ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.REPEATED_USERNAME);
                return false;
            }
        }
        if (currentResult) {
            ComponentesFactory.configurarValidacao(dialogForm.getComboPerfil(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }
        return currentResult;
    }

    private boolean validateComboBoxOption(ComboBox comboUserProfile, boolean currentResult) throws Exception {
        // Index 0 is treated as no choice, as is -1 when nothing is selected, so only entries from
        // index 1 onward pass.
        if (comboUserProfile.getSelectionModel().getSelectedIndex() <= 0) {
            ComponentesFactory.configurarValidacao(comboUserProfile, ComponentesFactory.TipoValidacao.ERRO, "");
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
            return false;
        }

        ComponentesFactory.configurarValidacao(comboUserProfile, ComponentesFactory.TipoValidacao.DEFAULT, "");
        return currentResult;
    }

    private boolean verifyAdministratorLogin(String login, boolean isAdministrator, boolean currentResult) throws Exception {
        if (login.equals(ADMIN_USER) && !isAdministrator) {
            ComponentesFactory.configurarValidacao(dialogForm.getTxtLogin(), ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_NOME_USUARIO_PROTEGIDO"));
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.PROTECTED_USERNAME);
            return false;
        }
        if (currentResult) {
            ComponentesFactory.configurarValidacao(dialogForm.getComboPerfil(), ComponentesFactory.TipoValidacao.DEFAULT, "");
        }

        return currentResult;
    }

    /**
     * Marks the field as error and records EMPTY_FIELDS when ValidacaoTela.validaVazio rejects it;
     * otherwise restores default styling and passes the running result through.
     */
    private boolean verifyIfIsNotEmpty(TextField textField, boolean currentResult) throws Exception {
        if (!ValidacaoTela.validaVazio(textField)) {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CLIENTE"));
            ErrorMessagesHelper.includError(ErrorMessagesHelper.TypeErros.EMPTY_FIELDS);
            return false;
        } else {
            ComponentesFactory.configurarValidacao(textField, ComponentesFactory.TipoValidacao.DEFAULT, "");
        }
        return currentResult;
    }

    public boolean deleteUser(Usuario usuario) {
        boolean result = false;
        // A null user or any service error ends in false; the exception is not logged.
        try {
            ServiceLocator.getUsuarioService().delete(usuario.getId());
            result = true;
        } catch (Exception ex) {
            System.out.println("erro");
        }
        return result;
    }

}
