/*
 * Manages the alarm panel's user passwords and their settings, between the configuration screen,
 * the local store and the connected panel. Data enters as the view's UserPanelDto list, becomes
 * Senha entities in extractUserByUserPanelDtoList, is checked by validate, is sent to the panel
 * through ModeloCentral.saveUserMenu in a shape that depends on the panel model, and is then
 * written locally by saveAction through SenhaService and DispositivosControleService. Reads go the
 * other way: carregarSenhas and getUserPanelDto feed the screen, and sideLoadUsersFor9000 and
 * loadSingleUser9000 pull users from a 9000 panel into the local store. For temporary 9000 users
 * it keeps a panel clock cached under timeLock and builds JavaFX countdowns from it. The entity
 * chosen for copy and paste is held between calls in copiedEntity.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.UserPanelDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.exception.InvalidUserPasswordException;
import br.com.pelretra.amtremoto.model.wrappers.UsuarioCentralWrapper;
import br.com.pelretra.amtremoto.model.wrappers.panelUserSettings.UserMenuWrapperFactory;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.User9000Card;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosControleService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseSenhaService;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.model.service.ConfigGeralService;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.dto.status.Amt9000PanelStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Amt9000GeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.util.Duration;

/**
 * Controller responsible for user centrals management
 */
public class UsuarioCentralController {

    /**
     * Source user for copy and paste, set through setCopiedEntity; getElegibleUsersToBePasted
     * drops its idSenha from the paste targets so a user cannot be pasted onto itself.
     */
    private Senha copiedEntity;

    /**
     * Panel clock in epoch milliseconds as read at the last panel query; 0 marks that nothing is
     * cached and the next getActualTimeStamp call must query the panel.
     */
    private long cachedEquipmentTimeMillis = 0;
    /**
     * Local System.currentTimeMillis taken at the same moment as the cached panel time, so the
     * local time elapsed since then can be added to it.
     */
    private long cachedSystemTimeMillis = 0;
    /**
     * Guards both cached time fields together, so a reader never pairs a new panel time with an
     * old local time.
     */
    private final Object timeLock = new Object();

    /**
     * Source of the DTO list that validate and isMandatoryPasswordEmpty inspect, and of the 9000
     * user cards that reloadCards and batchPasteUsers update.
     */
    private final ConfigUsuarioPane<?> view;
    /**
     * Notified with updateOnComplete only by sendSingleUser, and only on a 9000 panel after the
     * panel accepted the user; null when the one-argument constructor is used.
     */
    private final CallbackService<BaseEntity> callback;

    /**
     * Without a callback, sendSingleUser skips the completion notice and does nothing else
     * differently.
     */
    public UsuarioCentralController(ConfigUsuarioPane<?> view) {
        this.view = view;
        callback = null;
    }

    public UsuarioCentralController(ConfigUsuarioPane<?> view, CallbackService<BaseEntity> callback) {
        this.view = view;
        this.callback = callback;
    }

    /**
     * Writes the DTOs' users to the local store only; nothing is sent to the panel here.
     */
    public boolean salvar(List<UserPanelDto> entityDto, final CallbackService<?> callbackService) {
        return saveAction(extractUserByUserPanelDtoList(entityDto), callbackService);
    }

    /**
     * Returns true once every user, and on a 9000 its key fob, has been written locally; any
     * exception, including a validation failure, is logged and turns into false.
     */
    public boolean saveAction(List<Senha> usersToSave, CallbackService<?> callbackService) {
        try {

            // validate inspects the view's current entries, not usersToSave; a false result, or an
            // exception validate throws itself, ends in the catch below and the method returns
            // false.
            if (!validate()) {
                throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
            }

            // Users are read and written under the id of the connected central.
            BaseSenhaService usersService = new SenhaService(CentralHelper.getConnectedCentralId());

            BaseDispositivosControleService keyFobService = new DispositivosControleService();

            // Every user and key fob row is stamped with the connected customer's id before it is
            // updated.
            Long id = GlobalObjects.getConexao().getCliente().getId();

            // Each progress report carries 50 divided by the user count; 10 users give 5.0 per
            // report. An empty list yields Infinity without throwing, but the loop then sends no
            // report.
            double progressCount = 50.0 / usersToSave.size();
            for (Senha userEntity : usersToSave) {
                userEntity.setId(id);
                usersService.update(userEntity);
                // Only 9000 panels keep a key fob per user; its idControle is set to the user's
                // idSenha so the fob row pairs with its user. getKeyFob must be non-null here.
                if (CentralHelper.is9000()) {
                    userEntity.getKeyFob().setId(id);
                    userEntity.getKeyFob().setIdControle(userEntity.getIdSenha());
                    keyFobService.update(userEntity.getKeyFob());
                    // Progress is reported only in the 9000 branch, once per user after its fob is
                    // written.
                    if (callbackService != null) {
                        Map<String, Double> progress = new HashMap<>();
                        progress.put("progress", progressCount);
                        callbackService.updateOnRunning(null, progress);
                    }
                }
            }

            // Panels other than the 4G communicator have nothing stored outside the user rows.
            if (!CentralHelper.isCommunicator4G()) {
                return true;
            }

            //Senha de acesso remoto do comunicador 4G fica na configuração geral
            String remoteAccessPassword = "";
            for (Senha userEntity : usersToSave) {
                // Only the user with idSenha 10 supplies the 4G remote access password. If several
                // match, the last one wins. An empty result leaves the general configuration
                // untouched.
                if (userEntity.getIdSenha() == 10) {
                    remoteAccessPassword = userEntity.getSenha();
                }
            }

            if (!remoteAccessPassword.isEmpty()) {
                ConfigGeralService configGeralService = new ConfigGeralService();
                // The general configuration is read, only its remote access password is replaced,
                // and the whole row is written back, so its other fields keep the values just
                // read.
                ConfigGeral configGeral = configGeralService.readByID(id);
                configGeral.setRemoteAccessPassword(remoteAccessPassword);
                configGeralService.update(configGeral);
            }
            return true;
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Enviar um usuário específico, recebendo a Entidade já carregada.
     * 
     * @param senha Senha a ser enviada.
     * @param isChangePassUser Trata-se de alteração de senha?
     * @return True se sucesso e False caso contrário.
     */
    public boolean sendSingleUser(Senha senha, boolean isChangePassUser) throws NackException {
        // Validation runs first and outside the main try; a failure is wrapped in a
        // RuntimeException, so it reaches the caller unchecked rather than as a false result.
        try {
            if (!validate()) {
                throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
            }
        } catch (InvalidUserPasswordException e) {
            throw new RuntimeException(e);
        }

        try {
            boolean success;
            // The one-element list is shared by the panel payload and the local save;
            // Collections.singletonList is immutable.
            List<Senha> singletonUserList = Collections.singletonList(senha);
            if (CentralHelper.isCommunicator4G()) {
                // On the 4G communicator, user 10 is written as the plain password string under
                // the general configuration tag. Any other user goes as a single-element list
                // under the user tag.
                boolean isUserRemoteAccess = senha.getIdSenha() == 10;
                // The anonymous HashMap subclass puts exactly one entry, choosing both tag and
                // value from isUserRemoteAccess.
                Map<Tag.TagsEscrita, Object> data = new HashMap<Tag.TagsEscrita, Object>() {
                    {
                        put(isUserRemoteAccess ? Tag.TagsEscrita.CONFIG_GERAL_GERAL : Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, isUserRemoteAccess ? senha.getSenha() : singletonUserList);
                    }
                };
                success = GlobalObjects.getConexao().getModeloCentral().saveUserMenu(data, isChangePassUser);
            } else if (!CentralHelper.is9000()) {
                // Panels other than the 4G communicator and the 9000 receive per-attribute maps
                // keyed by idSenha, built by getUserPanelData.
                success = GlobalObjects.getConexao().getModeloCentral().saveUserMenu(getUserPanelData(singletonUserList, isChangePassUser), isChangePassUser);
            } else {
                // The 9000 takes the Senha list itself under the user tag.
                Map<Tag.TagsEscrita, Object> map = new LinkedHashMap<>();
                map.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, singletonUserList);
                success = GlobalObjects.getConexao().getModeloCentral().saveUserMenu(map, isChangePassUser);
                // The callback hears of success before the local save runs, so it is notified even
                // if that save then fails.
                if (success && callback != null) {
                    callback.updateOnComplete(senha);
                }
            }
            // The local save runs only after the panel accepted the user, because &&
            // short-circuits; a refused send leaves the local store untouched. saveAction gets no
            // callback, so it reports no progress.
            return success && saveAction(singletonUserList, null);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            // A NackException is rebuilt from its message so the caller can tell a panel refusal
            // from other failures, which return false.
            if (ex instanceof NackException) {
                throw new NackException(ex.getMessage());
            }
            return false;
        }
    }

    /**
     * Sends the whole user list with no validation of its own; salvarEnviar validates first. The
     * list is copied into an ArrayList because the model branches remove and add entries.
     */
    public boolean enviar(boolean isChangePassUser, List<UserPanelDto> entityDto, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws NackException {
        try {
            List<Senha> entities = new ArrayList<>(extractUserByUserPanelDtoList(entityDto));
            // Moves the entries at positions 1 and 2 to the end, keeping their order: [A,B,C,D]
            // becomes [A,C,D,B] and then [A,D,B,C]. With fewer than three entries a remove can
            // fail; the exception is caught below and false is returned.
            if (CentralHelper.is9000()) {
                Senha aux = entities.remove(1);
                entities.add(aux);
                aux = entities.remove(1);
                entities.add(aux);
                final Map<Tag.TagsEscrita, Object> map = new LinkedHashMap<>();
                map.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, entities);
                // The cast to AMT9000 reaches the overload that takes the progress callback and
                // the cancel service.
                return ((AMT9000) GlobalObjects.getConexao().getModeloCentral()).saveUserMenu(map, isChangePassUser, callbackService, canceledActionService);
            } else if (CentralHelper.isCommunicator4G()) {
                // On the 4G communicator, position 1 is taken out and sent as a plain password
                // under the general configuration tag, the same position
                // validateRemoteAccessPasswordSize checks; the remaining users go under the user
                // tag.
                final Senha userRemoteAccess = entities.remove(1);
                final Map<Tag.TagsEscrita, Object> userDataToSendMap = new LinkedHashMap<Tag.TagsEscrita, Object>() {
                    {
                        put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, entities);
                        put(Tag.TagsEscrita.CONFIG_GERAL_GERAL, userRemoteAccess.getSenha());
                    }
                };

                return GlobalObjects.getConexao().getModeloCentral().saveUserMenu(userDataToSendMap, isChangePassUser);
            } else {
                return GlobalObjects.getConexao().getModeloCentral().saveUserMenu(getUserPanelData(entities, isChangePassUser), isChangePassUser);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            if (ex instanceof NackException) {
                throw new NackException(ex.getMessage());
            }
            return false;
        }
    }

    /**
     * Runs validate, then the panel send, then the local save, in that order; the local save
     * happens only if the send returned true. A failed validation is rethrown as is.
     */
    public boolean salvarEnviar(boolean isChangePassUser, List<UserPanelDto> entityDto, CallbackService<?> callbackService, CanceledActionService canceledActionService) throws NackException, InvalidUserPasswordException {
        try {
            if (!validate()) {
                throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
            }
        } catch (InvalidUserPasswordException e) {
            throw e;
        }
        boolean result = enviar(isChangePassUser, entityDto, callbackService, canceledActionService);
        if (result) {
            // The progress callback is passed on, so on a 9000 the local save reports progress as
            // well.
            result = salvar(entityDto, callbackService);
        }
        return result;
    }

    /**
     * Returns false when two PGMs, two users, or two temporary passwords share a password, and
     * throws when a required password is blank or the remote access password is too short. Each
     * scan compares every pair, skips an entry against its own id, and skips blank values on the
     * outer side; users 1 and 5 both holding "1234" give false. A PGM password equal to a user
     * password is not checked.
     */
    public boolean validate() throws InvalidUserPasswordException {
        //PGMs
        List<PGM> pgmList = carregarConfig();
        // carregarConfig returns null when the PGM read fails; an empty list lets validation go on
        // without PGMs.
        if (pgmList == null) {
            pgmList = Collections.emptyList();
        }
        boolean retorno = true;
        for (int ii = 0; ii < pgmList.size(); ii++) {
            if (pgmList.get(ii).getSenha() == null || pgmList.get(ii).getSenha().isEmpty()) {
                continue;
            }
            for (PGM pgm : pgmList) {
                if (pgm.getIdPGM() == pgmList.get(ii).getIdPGM()) {
                    continue;
                }

                if (pgmList.get(ii).getSenha().equals(pgm.getSenha())) {
                    retorno = false;
                }
            }

        }

        // INSTALLER_USER_PASSWORD skips the required checks, and MASTER_USER_PASSWORD limits them
        // to the master entry and skips the length check.
        PanelUserPasswordType userPasswordType = GlobalObjects.getConexao().getCliente().getUserPasswordType();
        //Senhas
        List<Senha> senhaList = extractUserByUserPanelDtoList(view.getEntityDto());

        // The required and length checks run before the duplicate scans, so a blank required
        // password throws even when duplicates also exist.
        validateRequiredPasswords(senhaList, userPasswordType);

        validateRemoteAccessPasswordSize(senhaList, userPasswordType);

        for (int ii = 0; ii < senhaList.size(); ii++) {
            if (senhaList.get(ii).getSenha() == null || senhaList.get(ii).getSenha().isEmpty()) {
                continue;
            }
            for (Senha senha : senhaList) {
                if (senha.getIdSenha() == senhaList.get(ii).getIdSenha()) {
                    continue;
                }

                if (senhaList.get(ii).getSenha().equals(senha.getSenha())) {
                    retorno = false;
                }
            }

        }

        for (int ii = 0; ii < senhaList.size(); ii++) {
            if (senhaList.get(ii).getSenhaTemporaria() == null || senhaList.get(ii).getSenhaTemporaria().isEmpty()) {
                continue;
            }
            for (Senha senha : senhaList) {
                if (senha.getIdSenha() == senhaList.get(ii).getIdSenha()) {
                    continue;
                }

                if (senhaList.get(ii).getSenhaTemporaria().equals(senha.getSenhaTemporaria())) {
                    retorno = false;
                }
            }

        }

        return retorno;
    }

    /**
     * Installer type checks nothing. A logged-in user of type 4, a 4G communicator or the master
     * type check only position 0; otherwise a 9000 checks positions 0, 1 and 2 and other panels 0,
     * 2 and 3. getUsuarioLogado is dereferenced first and must be non-null.
     */
    private void validateRequiredPasswords(List<Senha> userEntityList, PanelUserPasswordType userPasswordType) throws InvalidUserPasswordException {
        if (userPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) {
            return;
        }

        if (!(GlobalObjects.getUsuarioLogado().getTipo() == 4) && !CentralHelper.isCommunicator4G()
                && !(userPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD)) {
            if (CentralHelper.is9000()) {
                validateRequiredPasswordsFromAMT9000(userEntityList);
            } else {
                validateDefaultRequiredPasswords(userEntityList);
            }
        } else {
            validateMasterUserPassword(userEntityList);
        }
    }

    /**
     * Requires positions 0, 1 and 2 to be non-blank; the list needs at least three entries with
     * non-null passwords, or an unchecked exception escapes instead.
     */
    private void validateRequiredPasswordsFromAMT9000(List<Senha> userEntityList) throws InvalidUserPasswordException {
        validateMasterUserPassword(userEntityList);

        if (userEntityList.get(1).getSenha().isEmpty() || userEntityList.get(2).getSenha().isEmpty()) {
            throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
        }
    }

    /**
     * Requires positions 0, 2 and 3 to be non-blank; a list shorter than four entries throws an
     * index exception instead.
     */
    private void validateDefaultRequiredPasswords(List<Senha> userEntityList) throws InvalidUserPasswordException {
        validateMasterUserPassword(userEntityList);

        if (userEntityList.get(2).getSenha().isEmpty() || userEntityList.get(3).getSenha().isEmpty()) {
            throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
        }
    }

    /**
     * Position 0 is the one checked; an empty list throws an index exception, not
     * InvalidUserPasswordException.
     */
    private void validateMasterUserPassword(List<Senha> userEntityList) throws InvalidUserPasswordException {
        if (userEntityList.get(0).getSenha().isEmpty()) {
            throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
        }
    }

    private void validateRemoteAccessPasswordSize(List<Senha> senhaList, PanelUserPasswordType userPasswordType) throws InvalidUserPasswordException {
        if (CentralHelper.isGprs1000Un() || userPasswordType == PanelUserPasswordType.MASTER_USER_PASSWORD) {
            return;
        }

        // The remote access user sits at position 1 on the 4G communicator, 2 on the 9000 and 8000
        // lines and 3 on the other panels.
        int remoteAccessUserIndex = CentralHelper.isCommunicator4G() ? 1 : (CentralHelper.is9000() || CentralHelper.is8000orProOrLite()) ? 2 : 3;

        // Counts characters, not digits: "12345" has length 5 and throws. A null password here
        // throws a NullPointerException.
        if (senhaList.get(remoteAccessUserIndex).getSenha().length() < 6) {
            throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.REMOTO_ACCESS_LESS_6_DIGITS);
        }
    }

    //Obtem o password do panel em mistura com a entity
    public List<UserPanelDto> getUserPanelDto(boolean isSixDigitPassword) {
        List<Senha> userPanelList = carregarSenhas();

        if (userPanelList == null || userPanelList.isEmpty()) {
            return null;
        }

        final int passwordSize = isSixDigitPassword ? 6 : 4;
        List<UserPanelDto> userPanelDtoList = new ArrayList<>();
        userPanelList.forEach(user -> {
            StringBuilder password = new StringBuilder(user.getSenha());
            if (password.length() < passwordSize && !password.toString().trim().isEmpty()) {
                //Is missing some digits
                while (password.length() < passwordSize) {
                    password.append("0");
                }
            }

            user.setSenha(password.toString());
            // The confirmation field is filled with the padded password except on the 4G
            // communicator.
            if (!CentralHelper.isCommunicator4G()) {
                user.setConfirmPassword(password.toString());
            }

            UserPanelDto userDto = new UserPanelDto(user);
            userPanelDtoList.add(userDto);
        });

        return userPanelDtoList;
    }

    /**
     * Reads the customer's users for the connected central, and on the 4G communicator appends a
     * remote access entry built from the general configuration. On failure the exception is logged
     * and whatever list was reached is returned, so a failure in the 4G step returns the users
     * without that entry.
     */
    public List<Senha> carregarSenhas() {
        List<Senha> senhaList = new ArrayList<>();
        try {
            Long customerId = GlobalObjects.getConexao().getCliente().getId();

            Map<String, Object> criteria = new LinkedHashMap<>();
            // SenhaService defines the meaning of the criteria keys; key "1" carries the customer
            // id here and in getUserName.
            criteria.put("1", customerId);

            senhaList = new SenhaService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);

            if(CentralHelper.isCommunicator4G()) {
                Senha communicator4GWifiEntity = createCommunicator4GWifiRemoteAccessEntity(customerId);
                senhaList.add(communicator4GWifiEntity);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return senhaList;
    }
    
        /**
         * Builds a Senha with idSenha 10 that is not read from the user table; its password comes
         * from the general configuration, which saveAction writes back for id 10.
         */
        private Senha createCommunicator4GWifiRemoteAccessEntity(long customerId) throws Exception {
        ConfigGeral generalEntity = ServiceLocator.getConfigGeralService().readByID(customerId);

        Senha remoteAccessEntity = new Senha();
        remoteAccessEntity.setIdSenha(10);
        remoteAccessEntity.setId(customerId);
        remoteAccessEntity.setNomeUsuario(StringsSistema.getString("AMT_REMOTO_SENHAS_ACESSO_REMOTO"));
        
        String remoteAccessPassword = generalEntity.getRemoteAccessPassword();
        // A missing or empty stored password falls back to a fixed default value.
        if(remoteAccessPassword == null || remoteAccessPassword.isEmpty()) {
            remoteAccessPassword = "878787";
        }  
        remoteAccessEntity.setSenha(remoteAccessPassword);
        
        return remoteAccessEntity;
    }

    /**
     * Returns null, not an empty list, when the read throws; validate treats null as no PGMs.
     */
    public List<PGM> carregarConfig() {
        List<PGM> result = null;
        try {
            final PGMService pgmService = new PGMService(CentralHelper.getConnectedCentralId());
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());

            result = pgmService.readByCriteria(criteria);

        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * False both when six-digit mode is off and when the configuration cannot be read.
     */
    public boolean isSenhaSeisDigitos() {
        ConfigGeral config = null;
        try {
            config = ServiceLocator.getConfigGeralService().readByID(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return config != null && config.isSenhaSeisDigitos();
    }

    /**
     * Check empty mandatory password.
     *
     * @return True if the password is empty and false otherwise.
     */
    public boolean isMandatoryPasswordEmpty() {
        final Validator validator = new DataValidator();
        final Usuario user = GlobalObjects.getUsuarioLogado();
        List<Senha> senhaList = extractUserByUserPanelDtoList(view.getEntityDto());
        if (validator.isNull(user)) {
            return validateAllMandatoryPasswords(senhaList);
        } else {
            if (user.getTipo() != 4) {
                return senhaList.get(0).getSenha().isEmpty();
            } else {
                return validateAllMandatoryPasswords(senhaList);
            }
        }
    }

    /**
     * On the 4G communicator only position 0 counts; elsewhere the first and the last two
     * positions count, so the result depends on the order of the view's list.
     */
    private boolean validateAllMandatoryPasswords(List<Senha> senhaList) {
        if(CentralHelper.isCommunicator4G()) {
            return senhaList.get(0).getSenha().isEmpty();
        }
        return senhaList.get(0).getSenha().isEmpty() || senhaList.get(senhaList.size() - 1).getSenha().isEmpty()
                || senhaList.get(senhaList.size() - 2).getSenha().isEmpty();
    }

    /**
     * Null or empty input gives a new empty list; otherwise each DTO's Senha is stamped with the
     * customer id through getUserPanelRef and collected in DTO order.
     */
    public List<Senha> extractUserByUserPanelDtoList(final List<UserPanelDto> entityDto) {

        final DataValidator validator = new DataValidator();
        if (validator.isNullOrEmpty(entityDto)) {
            return new ArrayList<>();
        }

        final Long id = GlobalObjects.getConexao().getCliente().getId();
        final List<Senha> userPanelList = new ArrayList<>();
        entityDto.forEach(userPanelDto -> {
            userPanelDto.getUserPanelRef().setId(id);
            userPanelList.add(userPanelDto.getUserPanelRef());
        });

        return userPanelList;
    }

    /**
     * Spreads the users into one map per attribute keyed by idSenha, then lets
     * validateAndPrepareMapDataToSave choose which maps become tags for the connected model.
     */
    private Map<Tag.TagsEscrita, Object> getUserPanelData(final List<Senha> userList, final boolean isPasswordManager) {

        final Validator validator = new DataValidator();
        //Atributos do usuário
        final Map<Integer, String> passwordMap = new HashMap<>();
        final Map<Integer, String> messagesMap = new HashMap<>();
        final Map<Integer, String> temporaryPasswordMap = new HashMap<>();
        final Map<Integer, Boolean> armOnlyMap = new HashMap<>();
        final Map<Integer, Boolean> bypassMap = new HashMap<>();
        final Map<Integer, Boolean> stayMap = new HashMap<>();
        final Map<Integer, Boolean> disarmOnlyMap = new HashMap<>();
        final Map<Integer, Boolean> permanentMap = new HashMap<>();
        final Map<Integer, Integer> temporaryPasswordTimeMap = new HashMap<>();
        final Map<Integer, Map<Integer, Boolean>> partitionMap = new HashMap<>();
        final Map<Integer, Map<Integer, Boolean>> pgmMap = new HashMap<>();

        populateMapsWithUserData(userList, passwordMap, messagesMap, temporaryPasswordMap, armOnlyMap, bypassMap,
                stayMap, disarmOnlyMap, permanentMap, temporaryPasswordTimeMap, partitionMap, pgmMap, validator);

        return validateAndPrepareMapDataToSave(passwordMap, messagesMap, temporaryPasswordMap, armOnlyMap, bypassMap,
                stayMap, disarmOnlyMap, permanentMap, temporaryPasswordTimeMap, partitionMap, pgmMap, validator, isPasswordManager);
    }

    //Popula todos os mapas de atributos, indexados pelo id do usuário
    private void populateMapsWithUserData(List<Senha> userList, Map<Integer, String> passwordMap, Map<Integer, String> messagesMap, Map<Integer, String> temporaryPasswordMap,
            Map<Integer, Boolean> armOnlyMap, Map<Integer, Boolean> bypassMap, Map<Integer, Boolean> stayMap,
            Map<Integer, Boolean> disarmOnlyMap, Map<Integer, Boolean> permanentMap, Map<Integer, Integer> temporaryPasswordTimeMap,
            Map<Integer, Map<Integer, Boolean>> partitionMap, Map<Integer, Map<Integer, Boolean>> pgmMap, final Validator validator) {
        // With no validator, or no users, every map stays empty and only empty tags are skipped
        // later.
        if (validator == null) {
            return;
        }

        if (validator.isNullOrEmpty(userList)) {
            return;
        }

        userList.forEach((entity) -> {
            int userId = entity.getIdSenha();
            // Null or empty text becomes "". Users sharing an idSenha overwrite each other, so the
            // last one in the list wins.
            passwordMap.put(userId, validator.isNullOrEmpty(entity.getSenha()) ? "" : entity.getSenha());
            messagesMap.put(userId, validator.isNullOrEmpty(entity.getNomeUsuario()) ? "" : entity.getNomeUsuario());
            temporaryPasswordMap.put(userId, validator.isNullOrEmpty(entity.getSenhaTemporaria()) ? "" : entity.getSenhaTemporaria());
            armOnlyMap.put(userId, entity.isSomenteAtiva());
            bypassMap.put(userId, entity.isBypass());
            stayMap.put(userId, entity.isStay());
            disarmOnlyMap.put(userId, entity.isSomenteDesativa());
            permanentMap.put(userId, entity.isPermanente());
            temporaryPasswordTimeMap.put(userId, entity.getExpiraSenhaTemporaria());
            partitionMap.put(userId, createUserPartitionMapData(entity));
            pgmMap.put(userId, createUserPgmMapData(entity));
            
        });
    }

    /**
     * Keys start at 0: every panel gets 0 and 1; the 8000, Pro, Lite and 4010 add 2 and 3; the
     * 8000 line then adds 4 to 15, giving 16 partitions. A 4010 ends with keys 0 to 3.
     */
    private Map<Integer, Boolean> createUserPartitionMapData(final Senha entity) {
        final Map<Integer, Boolean> userPartition = new HashMap<>();
        //Partição 1
        int partition = 0;
        userPartition.put(partition++, entity.isParticao1());

        //Partição 2
        userPartition.put(partition++, entity.isParticao2());
        // Panels outside the 8000 line and the 4010 stop after two partitions.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is4010()) {
            //Partição 3
            userPartition.put(partition++, entity.isParticao3());
            //Partição 4
            userPartition.put(partition++, entity.isParticao4());
        } else {
            return userPartition;
        }

        if (CentralHelper.is4010()) {
            return userPartition;
        }
        //Partição 5
        userPartition.put(partition++, entity.isParticao5());
        //Partição 6
        userPartition.put(partition++, entity.isParticao6());
        //Partição 7
        userPartition.put(partition++, entity.isParticao7());
        //Partição 8
        userPartition.put(partition++, entity.isParticao8());
        //Partição 9
        userPartition.put(partition++, entity.isParticao9());
        //Partição 10
        userPartition.put(partition++, entity.isParticao10());
        //Partição 11
        userPartition.put(partition++, entity.isParticao11());
        //Partição 12
        userPartition.put(partition++, entity.isParticao12());
        //Partição 13
        userPartition.put(partition++, entity.isParticao13());
        //Partição 14
        userPartition.put(partition++, entity.isParticao14());
        //Partição 15
        userPartition.put(partition++, entity.isParticao15());
        //Partição 16
        userPartition.put(partition, entity.isParticao16());
        return userPartition;

    }

    /**
     * Keys 0 and 1 are set on every panel; only the 4010 continues to key 18, giving 19 PGMs.
     */
    private Map<Integer, Boolean> createUserPgmMapData(final Senha entity) {
        Map<Integer, Boolean> pgmMap = new HashMap<>();
        //PGM 1
        pgmMap.put(0, entity.isPgm1());

        //PGM 2
        pgmMap.put(1, entity.isPgm2());
        if (!CentralHelper.is4010()) {
            return pgmMap;
        }
        //PGM 3
        pgmMap.put(2, entity.isPgm3());
        //PGM 4
        pgmMap.put(3, entity.isPgm4());
        //PGM 5
        pgmMap.put(4, entity.isPgm5());
        //PGM 6
        pgmMap.put(5, entity.isPgm6());
        //PGM 7
        pgmMap.put(6, entity.isPgm7());
        //PGM 8
        pgmMap.put(7, entity.isPgm8());
        //PGM 9
        pgmMap.put(8, entity.isPgm9());
        //PGM 10
        pgmMap.put(9, entity.isPgm10());
        //PGM 11
        pgmMap.put(10, entity.isPgm11());
        //PGM 12
        pgmMap.put(11, entity.isPgm12());
        //PGM 13
        pgmMap.put(12, entity.isPgm13());
        //PGM 14
        pgmMap.put(13, entity.isPgm14());
        //PGM 15
        pgmMap.put(14, entity.isPgm15());
        //PGM 16
        pgmMap.put(15, entity.isPgm16());
        //PGM 17
        pgmMap.put(16, entity.isPgm17());
        //PGM 18
        pgmMap.put(17, entity.isPgm18());
        //PGM 19
        pgmMap.put(18, entity.isPgm19());
        return pgmMap;
    }

    /**
     * Builds the tag map written to the panel. Passwords go in whenever present; for password
     * management that is all. Otherwise special users are dropped from the configuration maps, and
     * messages, arm-only and bypass are added; partitions for all but the 1000 Smart; stay only on
     * the 8000 line; expiry and PGMs on the 1000 Smart, 2018E Smart and 4010; temporary passwords
     * only on the 4010. Disarm-only and permanent go only to the two Smart panels at version 400
     * or later.
     */
    private Map<Tag.TagsEscrita, Object> validateAndPrepareMapDataToSave(final Map<Integer, String> passwordMap,
            final Map<Integer, String> messagesMap,
            final Map<Integer, String> temporaryPasswordMap,
            final Map<Integer, Boolean> armOnlyMap,
            final Map<Integer, Boolean> bypassMap,
            final Map<Integer, Boolean> stayMap,
            final Map<Integer, Boolean> disarmOnlyMap,
            final Map<Integer, Boolean> permanentMap,
            final Map<Integer, Integer> temporaryPasswordTimeMap,
            final Map<Integer, Map<Integer, Boolean>> partitionMap,
            final Map<Integer, Map<Integer, Boolean>> pgmMap,
            final Validator validator,
            final boolean isPasswordManager) {

        Map<Tag.TagsEscrita, Object> data = new HashMap<>();

        // Emptiness checks decide whether a tag is sent at all; a map left empty by
        // removeUserWithoutConfiguration is left out.
        if (!validator.isNullOrEmpty(passwordMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO, passwordMap);
        }

        //Gerenciamento de todos os usuários
        if (isPasswordManager) {
            return data;
        }

        List<Map<Integer, ?>> userConfigurationList = Arrays.asList(temporaryPasswordMap,
                armOnlyMap,
                bypassMap,
                stayMap,
                disarmOnlyMap,
                permanentMap,
                partitionMap,
                temporaryPasswordTimeMap,
                pgmMap);

        // Removes the special users from the listed maps in place; passwordMap and messagesMap are
        // not in the list, so those users' passwords and names are still sent.
        removeUserWithoutConfiguration(userConfigurationList);

        if (!validator.isNullOrEmpty(messagesMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_MENSAGENS_USUARIOS, messagesMap);
        }

        if (!validator.isNullOrEmpty(armOnlyMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA, armOnlyMap);
        }

        if (!validator.isNullOrEmpty(bypassMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_BYPASS, bypassMap);
        }

        if (!CentralHelper.is1000Smart()) {
            if (!validator.isNullOrEmpty(partitionMap)) {
                data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PARTICAO, partitionMap);
            }
        }

        if (CentralHelper.is8000orProOrLite()) {
            if (!validator.isNullOrEmpty(stayMap)) {
                data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_ARME_STAY, stayMap);
            }
        }

        if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010()) {
            if (!validator.isNullOrEmpty(temporaryPasswordTimeMap)) {
                data.put(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS, temporaryPasswordTimeMap);
            }

            if (!validator.isNullOrEmpty(pgmMap)) {
                data.put(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO, pgmMap);
            }

            if (!validator.isNullOrEmpty(pgmMap)) {
                data.put(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO, pgmMap);
            }
            if (CentralHelper.is4010()) {
                if (!validator.isNullOrEmpty(temporaryPasswordMap)) {
                    data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_TEMPORARIAS, temporaryPasswordMap);
                }
            }
        } else {
            // Models outside the 1000 Smart, 2018E Smart and 4010 return here without expiry, PGM,
            // disarm-only or permanent tags.
            return data;
        }

        // The 4010 and panels reporting a version below 400 stop before the disarm-only and
        // permanent tags.
        if (CentralHelper.is4010() || (CentralHelper.getPanelVersion() < 400)) {
            return data;
        }

        if (!validator.isNullOrEmpty(disarmOnlyMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_SOMENTE_DESATIVA, disarmOnlyMap);
        }
        if (!validator.isNullOrEmpty(permanentMap)) {
            data.put(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_PERMANENTE, permanentMap);
        }

        return data;
    }

    /**
     * Drops key 0 and the model's duressIndex, remoteAccessIndex and installer keys from each map:
     * 97, 98 and 99 on the 8000 line, 61, 63 and 62 elsewhere. On the 8000 line, maps holding
     * users 0 to 99 keep 1 to 96. Removing an absent key does nothing.
     */
    private void removeUserWithoutConfiguration(List<Map<Integer, ?>> userConfigurationList) {
        final boolean is8000Line = CentralHelper.is8000orProOrLite();

        final int duressIndex = is8000Line ? 97 : 61;
        final int remoteAccessIndex = is8000Line ? 98 : 63;
        final int installer = is8000Line ? 99 : 62;

        for (Map<Integer, ?> configurarion : userConfigurationList) {
            configurarion.remove(0);
            configurarion.remove(duressIndex);
            configurarion.remove(remoteAccessIndex);
            configurarion.remove(installer);
        }
    }

    /**
     * Looks up one user by customer id (key "1") and idSenha (key "2"). A failed read, no row, or
     * a null or empty name gives the localized user label followed by the id, such as the label
     * and " 7".
     */
    public String getUserName(int userId) {
        List<Senha> senhaList = new ArrayList<>();
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            criteria.put("2", userId);

            senhaList = new SenhaService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (senhaList == null || senhaList.isEmpty() || senhaList.get(0) == null || senhaList.get(0).getNomeUsuario() == null
                || senhaList.get(0).getNomeUsuario().isEmpty()) {
            return StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + userId;
        } else {
            return senhaList.get(0).getNomeUsuario();
        }
    }

    /**
     * Falls back to generated names for ids 0 to 999, 1000 entries, when the read fails or returns
     * nothing. When names are loaded, each null or empty one is replaced by the label and its key.
     */
    public Map<Integer, String> getAllUsersNames() {
        Map<Integer, String> allUsersName = new LinkedTreeMap<>();
        try {
            allUsersName = new SenhaService(CentralHelper.getConnectedCentralId()).getAllUsersName(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception e) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, e);
        }

        //Caso ainda dê algum erro ao carregar, usaremos o padrão em código
        if (allUsersName == null || allUsersName.isEmpty()) {
            allUsersName = new LinkedTreeMap<>();
            for (int i = 0; i < 1000; i++) {
                allUsersName.put(i, StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + i);
            }
            return allUsersName;
        }

        //Se retornou nomes null ou vazios de algum usuário, usaremos o padrão.
        for (Integer key : allUsersName.keySet()) {
            // Replacing the value of an existing key during keySet iteration does not change the
            // map's structure, so the iteration is not disturbed.
            if (allUsersName.get(key) == null || allUsersName.get(key).isEmpty()) {
                allUsersName.put(key, StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + key);
            }
        }

        return allUsersName;
    }

    /**
     * Changes and returns the map it is given: ids 0, 999 and 998, the master, remote access and
     * installer in buildUserName, are removed, along with the copied user's own id.
     */
    public Map<Integer, String> getElegibleUsersToBePasted(Map<Integer, String> allUsersNames) {
        allUsersNames.remove(0);
        allUsersNames.remove(999);
        allUsersNames.remove(998);
        if (getCopiedEntity() != null) {
            allUsersNames.remove(getCopiedEntity().getIdSenha());
        }
        return allUsersNames;
    }

    public Map<Integer, String> getPgmsNames() {
        return new MensagensController().getPgmsNames();
    }

    /**
     * Partition names are fetched for the customer's central using its partition count.
     */
    public Map<Integer, String> getPartitionsNames() {
        return new MensagensController().getPartitionsNames(GlobalObjects.getConexao().getCliente().getId(), GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao());
    }

    /**
     * Ids 0, 999 and 998 get fixed localized titles. Other ids get the user label and the id
     * padded to two digits below 10: 7 gives "07", 123 stays 123.
     */
    public String buildUserName(Senha user) {
        String title;
        if (user.getIdSenha() == 0) {
            title = StringsSistema.getString("AMT_REMOTO_SENHAS_MASTER");
        } else if (user.getIdSenha() == 999) {
            title = StringsSistema.getString("AMT_REMOTO_SENHAS_ACESSO_REMOTO");
        } else if (user.getIdSenha() == 998) {
            title = StringsSistema.getString("AMT_REMOTO_SENHAS_INSTALADOR");
        } else {
            title = StringsSistema.getString("AMT_REMOTO_SENHAS_USUARIO") + " " + (user.getIdSenha() < 10 ? "0" : "") + user.getIdSenha();
        }
        return title;
    }

    /**
     * The same three ids that get fixed titles in buildUserName and are excluded in
     * getElegibleUsersToBePasted.
     */
    public boolean isSpecialUserType(Senha user) {
        return user.getIdSenha() == 0 || user.getIdSenha() == 999 || user.getIdSenha() == 998;
    }

    /**
     * The first call reads the panel clock and caches it with the local time; later calls add the
     * local time elapsed. A panel time of 1,000,000 cached at local 5,000 gives 1,003,000 at local
     * 8,000. The panel read happens while the lock is held, so concurrent callers wait instead of
     * reading twice.
     */
    public long getActualTimeStamp() {
        synchronized (timeLock) {
            if (cachedEquipmentTimeMillis > 0) {
                long elapsed = System.currentTimeMillis() - cachedSystemTimeMillis;
                return cachedEquipmentTimeMillis + elapsed;
            }
            long equipmentTime = readEquipmentTime();
            cachedEquipmentTimeMillis = equipmentTime;
            cachedSystemTimeMillis = System.currentTimeMillis();
            return equipmentTime;
        }
    }

    /**
     * Clears the cache so the next getActualTimeStamp call queries the panel again.
     */
    public void invalidateCachedTime() {
        synchronized (timeLock) {
            cachedEquipmentTimeMillis = 0;
            cachedSystemTimeMillis = 0;
        }
    }

    /**
     * Builds the instant from the panel's date and time fields, using the negated time zone value
     * as the offset: a value of 3 gives -03:00, so 10:00:00 panel time is 13:00:00 UTC. Any
     * failure, such as a field out of range, clears the cache and is rethrown unchecked.
     */
    private long readEquipmentTime() {
        try {
            Amt9000GeneralStatusDto generalStatusDto = readGeneralStatusFromPanel();

            int year = generalStatusDto.getYearOfPanelDate();
            int month = generalStatusDto.getMonthOfPanelDate();
            int day = generalStatusDto.getDayOfPanelDate();
            int hour = generalStatusDto.getHourOfPanelTime();
            int minute = generalStatusDto.getMinuteOfPanelTime();
            int second = generalStatusDto.getSecondOfPanelTime();
            int timeZone = generalStatusDto.getTimeZoneOfPanelDateTime();

            ZoneOffset zoneOffset = ZoneOffset.ofHours(-timeZone);

            ZonedDateTime equipmentTime = ZonedDateTime.of(year, month, day, hour, minute, second, 0, zoneOffset);

            return equipmentTime.toInstant().toEpochMilli();
        } catch (Exception e) {
            // Called while getActualTimeStamp already holds timeLock; Java monitors are reentrant,
            // so this does not block.
            invalidateCachedTime();
            throw new RuntimeException("Erro ao ler hora do equipamento", e);
        }
    }

    /**
     * Parses the status JSON from the panel with Gson; a null parse result or a missing general
     * status section is turned into an exception here.
     */
    private Amt9000GeneralStatusDto readGeneralStatusFromPanel() throws Exception {
        ModeloCentral modeloCentral = GlobalObjects.getConexao().getModeloCentral();
        String statusJson = modeloCentral.lerStatusCentral();

        Gson gson = new Gson();
        Amt9000PanelStatusDto amt9000PanelStatusDto = gson.fromJson(statusJson, Amt9000PanelStatusDto.class);

        if (amt9000PanelStatusDto == null) {
            throw new RuntimeException("Failure to read panel status");
        }

        Amt9000GeneralStatusDto generalStatusDto = amt9000PanelStatusDto.getGeneralStatusDto();
        if(generalStatusDto == null) {
            throw new RuntimeException("Failure to read panel date and panel time");
        }
        
        return generalStatusDto;
    }

    /**
     * Without an executor, supplyAsync runs the blocking panel read on the common ForkJoinPool; a
     * read failure completes the future exceptionally.
     */
    public CompletableFuture<Long> getActualTimeStampAsync() {
        return CompletableFuture.supplyAsync(this::getActualTimeStamp);
    }

    /**
     * A positive start below 10^12 is taken as seconds and scaled to milliseconds: 1,000,000
     * becomes 1,000,000,000. The expiry is in hours, so 24 adds 86,400,000 ms. The cast to long
     * before multiplying keeps the product from overflowing int. A zero start yields the duration
     * alone.
     */
    public long calculateExpirationTime(Senha user) {
        long userInitTimestamp = user.getUserInitTimestamp();

        if (userInitTimestamp > 0 && userInitTimestamp < 1000000000000L) {
            userInitTimestamp *= 1000L;
        }

        long maxDurationMillis = (long) user.getExpiraSenhaTemporaria() * 60 * 60 * 1000;

        return userInitTimestamp + maxDurationMillis;
    }

    /**
     * Estimates panel time on each tick as the panel time at start plus the local time elapsed
     * since, and shows the rest until expireAt. It ticks once a second indefinitely; the caller
     * must play and stop the returned Timeline.
     */
    public Timeline buildCountdownTimeline(Label lblStatus, long startEpochCentral, long expireAt) {
        long startTimeLocal = System.currentTimeMillis();

        Timeline timeline = new Timeline();
        timeline.getKeyFrames().add(new KeyFrame(Duration.seconds(1), event -> {
            long elapsedLocalMillis = System.currentTimeMillis() - startTimeLocal;
            long virtualCentralNow = startEpochCentral + elapsedLocalMillis;

            long remaining = expireAt - virtualCentralNow;

            Platform.runLater(() -> updateCountdown(lblStatus, remaining));
        }));
        timeline.setCycleCount(Timeline.INDEFINITE);
        return timeline;
    }

    /**
     * Zero or less shows the expired state. At 30 minutes (1,800,000 ms) or less the alert style
     * class is added as well.
     */
    private void updateCountdown(Label lblStatus, long remaining) {
        if (remaining <= 0) {
            setExpiredStatus(lblStatus);
            return;
        }

        String formatted = formatRemainingTime(remaining);
        lblStatus.setText(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TIME_TO_EXPIRE") + " " + formatted);

        if (remaining <= 30 * 60 * 1000) {
            lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO.getClasse());
        }
    }

    public void setExpiredStatus(Label lblStatus) {
        lblStatus.setText(" " + StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TEMPORARY_USER_EXPIRED"));
        lblStatus.getStyleClass().add(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO.getClasse());
    }

    /**
     * Whole seconds only: 90,061,000 ms is 90,061 s and gives "1d : 01h : 01m : 01s"; 3,725,000 ms
     * gives "01h : 02m : 05s"; under an hour only minutes and seconds are shown.
     */
    private String formatRemainingTime(long remainingMillis) {
        long totalSeconds = remainingMillis / 1000;
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        if (days > 0) {
            return String.format("%dd : %02dh : %02dm : %02ds", days, hours, minutes, seconds);
        }

        if (hours > 0) {
            return String.format("%02dh : %02dm : %02ds", hours, minutes, seconds);
        }

        return String.format("%02dm : %02ds", minutes, seconds);
    }

    @SuppressWarnings({"CallToThreadDumpStack", "UseSpecificCatch", "TooBroadCatch"})
    public boolean sideLoadUsersFor9000(CallbackService<BaseEntity> callback, CanceledActionService canceledActionService) throws Exception {
        try {

            Conexao connection = GlobalObjects.getConexao();
            ((Amt9000ConnectionProtocol) connection.getProtocoloConexao()).invalidateCache();
            Map<Tag.TagsLeitura, String> result = ((AMT9000) connection.getModeloCentral()).lerMenuConfigUsuarios(callback, canceledActionService);
            // The wrapper's result is cast as a raw List into a list of Senha.
            List<Senha> senhas = (List) UserMenuWrapperFactory.getUserMenuWrapperInstance(connection.getModeloCentral().getModelo()).translatePanelData(result);
            
            BaseService<Senha> senhaService = new SenhaService(CentralHelper.getConnectedCentralId());
            BaseService<DispositivosControle> keyFobService = new DispositivosControleService();

            Long id = connection.getCliente().getId();
            
            for(Senha senha : senhas) {
                senha.setId(id);
                senhaService.update(senha);
                
                DispositivosControle keyFob = senha.getKeyFob();
                // Each key fob gets the customer id and the user's idSenha as idControle, the same
                // pairing saveAction uses.
                keyFob.setId(GlobalObjects.getConexao().getCliente().getId());
                keyFob.setIdControle(senha.getIdSenha());
                keyFobService.update(keyFob);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            ConfigUsuarioPane.isDownloadSettingsInCurse = false;
        }

        return !canceledActionService.isCanceled();
    }

    @SuppressWarnings({"CallToThreadDumpStack", "UseSpecificCatch", "TooBroadCatch"})
    public Senha loadSingleUser9000(int userIndex) throws Exception {
        try {
            Conexao connection = GlobalObjects.getConexao();
            ((Amt9000ConnectionProtocol) connection.getProtocoloConexao()).invalidateCache();
            Map<Tag.TagsLeitura, String> result = ((AMT9000) connection.getModeloCentral()).readSingleUser(userIndex);

            Senha user = new UsuarioCentralWrapper().translateSingleUser9000(result);
            BaseService<Senha> senhaService = new SenhaService(CentralHelper.getConnectedCentralId());
            BaseService<DispositivosControle> keyFobService = new DispositivosControleService();

            Long id = connection.getCliente().getId();
            user.setId(id);
            senhaService.update(user);
            DispositivosControle keyFob = user.getKeyFob();
            keyFob.setId(GlobalObjects.getConexao().getCliente().getId());
            keyFob.setIdControle(user.getIdSenha());
            keyFobService.update(keyFob);

            return user;
        } catch (Exception ex) {
            Logger.getLogger(ConexaoController.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            ConfigUsuarioPane.isDownloadSettingsInCurse = false;
        }
    }

    @SafeVarargs
    public final void reloadCards(Map<String, Object>... params) {
        Map<String, Object> param;
        if (params.length > 0) {
            param = params[0];
        } else {
            param = null;
        }
        Platform.runLater(() -> {
            Map<Integer, User9000Card> users9000CardsMap = view.getUsers9000CardsMap();

            users9000CardsMap.forEach((cardId, user9000Card) -> {
                user9000Card.loadContent(false, param);
            });
        });
    }

    /**
     * Copies the non-private settings of copiedEntity to each user whose idSenha is selected, both
     * in the view's DTO list and in that user's 9000 card, then reloads every card. Unknown ids
     * are ignored and repeated ids count once. It uses its argument, not the copiedEntity field.
     */
    public void batchPasteUsers(Senha copiedEntity, List<Integer> indexesToBePaste) {
        Set<Integer> selectedIds = new HashSet<>(indexesToBePaste);

        List<UserPanelDto> allUserDTOs = view.getEntityDto();

        for (UserPanelDto dto : allUserDTOs) {
            Senha targetUser = dto.getUserPanelRef();

            if (selectedIds.contains(targetUser.getIdSenha())) {
                targetUser.copyNonPrivateSettingsFrom(copiedEntity);

                // The card keeps its own DTO, which is updated separately so the reload shows the
                // pasted settings.
                if (view.getUsers9000CardsMap().containsKey(targetUser.getIdSenha())) {
                    view.getUsers9000CardsMap()
                            .get(targetUser.getIdSenha())
                            .getUserPanelDto()
                            .getUserPanelRef()
                            .copyNonPrivateSettingsFrom(copiedEntity);
                }
            }
        }

        reloadCards();
    }
    
    public Senha getCopiedEntity() {
        return copiedEntity;
    }    
    
    public long getCachedEquipmentTimeMillis() {
        return cachedEquipmentTimeMillis;
    }
    
    public long getCachedSystemTimeMillis() {
        return cachedSystemTimeMillis;
    }
    
    /**
     * Code outside this class that reads the two cached time values should synchronize on this
     * lock to get a matching pair.
     */
    public Object getTimeLock() {
        return timeLock;
    }
    
    
    public ConfigUsuarioPane<?> getView() {
        return view;
    }
    
    public CallbackService<BaseEntity> getCallback() {
        return callback;
    }

    public void setCopiedEntity(Senha copiedEntity) {
        this.copiedEntity = copiedEntity;
    }
    
    
}
