/*
 * Controls PGM configuration for the connected central. It reads PGMs, user passwords and
 * schedules from per-central services, checks passwords, saves edits from ConfigPgmPane locally
 * and writes them to the central model. Writes go through getPgmTabData and
 * getScheduledPGMTabData, which turn entities into TagsEscrita maps whose content depends on the
 * CentralHelper model checks. AMT 9000 takes its own path: it sends the raw PGM list and keeps
 * each schedule on its PGM. The send methods call salvar only after the central accepts a write,
 * although salvarEnviar also saves before sending. Database reads are scoped to the client of
 * GlobalObjects.getConexao(), and validar reads the static abaGeral flag from ConfigPgmPane to
 * choose which checks run.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.wrappers.PGMWrapper;
import br.com.pelretra.amtremoto.view.central.ConfigPgmPane;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.PgmAutoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.getConnectedCentralId;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is1000SmartOr2018ESmart;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is2018ESmart;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is4010;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is8000orProOrLite;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is9000;
import static br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper.TypeErros.ERROR_REPEATED_PASSWORD;
import static br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper.TypeErros.PGM_EMPTY_PASSWORD;
import static br.com.pelretra.amtremoto.view.central.ConfigPgmPane.abaGeral;

public class ConfigPgmController {

    /**
     * Supplies the entities that salvar and save9000Pgms persist (getEntityPGM for PGMs, getEntity
     * for schedules) and receives PGMs pushed by atualizarConteudoTelaPgm.
     */
    private final ConfigPgmPane view;

    public ConfigPgmController(ConfigPgmPane view) {
        this.view = view;
    }

    /**
     * Passes sendAllSettings as false, so only the checks for the tab selected by abaGeral run.
     */
    public boolean validar(List<PGM> pgmList) {
        return validar(pgmList, false);
    }
    
    /**
     * Stops at the first rule broken, records the error through ErrorMessagesHelper and returns
     * false. Stored user passwords are loaded before the model check, but only 8000/Pro/Lite and
     * 4010 centrals are checked at all.
     */
    public boolean validar(List<PGM> pgmList, boolean sendAllSettings) {
        List<Senha> senhaList = carregarSenhas();

        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is4010()) {
            return true;
        }

        // The duplicate-password checks run when everything is being sent or when the general tab
        // is not the active one (abaGeral false).
        if (sendAllSettings || !abaGeral) {
            Set<String> senhasPGM = new HashSet<>();

            // Verificar se existem senhas repetidas nas pgms
            for (PGM pgm : pgmList) {
                String senha = pgm.getSenha();
                // HashSet.add returns false for a value already seen, so the second PGM with the
                // same non-blank password fails. For example, passwords "1234", "", "1234" fail at
                // the third PGM. Null and blank passwords are skipped, so any number of PGMs may
                // leave theirs empty. The comparison uses the untrimmed text.
                if (senha != null && !senha.trim().isEmpty() && !senhasPGM.add(senha)) {
                    ErrorMessagesHelper.includError(ERROR_REPEATED_PASSWORD);
                    return false;
                }
            }
            // Verificar se existem senhas repetidas de usuário com PGM
            for (Senha s : senhaList) {
                String senhaUsuario = s.getSenha();
                if (senhaUsuario != null && !senhaUsuario.trim().isEmpty()) {
                    for (PGM pgm : pgmList) {
                        if (senhaUsuario.equals(pgm.getSenha())) {
                            // On 8000/Pro/Lite, PGM n's password is mirrored into user password
                            // slot n+50 (see salvar and carregarConfig), so a match with that one
                            // slot is not a duplicate. For example, PGM 3 and Senha id 53 with
                            // equal passwords pass, while Senha id 10 with the same password
                            // fails. On 4010 every match fails.
                            boolean mesmaPessoa8000 = CentralHelper.is8000orProOrLite() && (pgm.getIdPGM() + 50) == s.getIdSenha();
                            if (!mesmaPessoa8000) {
                                ErrorMessagesHelper.includError(ERROR_REPEATED_PASSWORD);
                                return false;
                            }
                        }
                    }
                }
            }
            // Verificar se existem senhas temporárias repetidas com PGM
            for (Senha s : senhaList) {
                // Temporary user passwords get the same check, with the same n+50 exemption on
                // 8000/Pro/Lite.
                String senhaTemp = s.getSenhaTemporaria();
                if (senhaTemp != null && !senhaTemp.trim().isEmpty()) {
                    for (PGM pgm : pgmList) {
                        if (senhaTemp.equals(pgm.getSenha())) {
                            boolean mesmaPessoa8000 = CentralHelper.is8000orProOrLite() && (pgm.getIdPGM() + 50) == s.getIdSenha();
                            if (!mesmaPessoa8000) {
                                ErrorMessagesHelper.includError(ERROR_REPEATED_PASSWORD);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        // The event check runs when everything is being sent or when the general tab is active.
        if (sendAllSettings || abaGeral) {
            // Verificar se PGMs com evento "Senha" têm senha preenchida
            for (PGM pgm : pgmList) {
                String senha = pgm.getSenha();
                int pgmEvento = pgm.getEvento();
                // Only event value 1 needs a password here, and a whitespace-only password counts
                // as empty.
                if (pgmEvento == 1 && (senha == null || senha.trim().isEmpty())) {
                    ErrorMessagesHelper.includError(PGM_EMPTY_PASSWORD);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Persists to local services only and does not talk to the central. AMT 9000 goes to
     * save9000Pgms. Other models update each PGM, mirror passwords into user slots on
     * 8000/Pro/Lite, then update the schedules from the view. The result is true only if no
     * exception escaped and no PGM update failed.
     */
    public boolean salvar() {
        if (is9000()) {
            return save9000Pgms();
        }
        boolean result = false;
        boolean pgmUpdateFailed = false;
        try {
            List<PGM> pgmList = view.getEntityPGM();

            if (pgmList != null && !pgmList.isEmpty()) {
                PGMService pgmService = new PGMService(getConnectedCentralId());

                for (PGM item : pgmList) {
                    try {
                        pgmService.update(item);
                    } catch (Exception ex) {
                        // A failed PGM update is logged and skipped, so the rest of the list is
                        // still saved, and salvar then returns false.
                        Logger.getLogger(ConfigPgmController.class.getName()).log(Level.SEVERE, null, ex);
                        pgmUpdateFailed = true;
                    }
                }

                // Each PGM with a non-blank password copies it into the Senha whose id is
                // idPGM+50, the slot validar exempts and carregarConfig reads back. A failing
                // SenhaService update is wrapped in a RuntimeException that leaves the stream and
                // reaches the outer catch, so the schedule updates below are skipped and the
                // result stays false.
                if (CentralHelper.is8000orProOrLite()) {
                    List<Senha> senhas = carregarSenhas();
                    pgmList.stream()
                            .filter(pgm -> pgm.getSenha() != null && !pgm.getSenha().trim().isEmpty())
                            .forEach(pgm
                                    -> senhas.stream()
                                    .filter(usuario -> usuario.getIdSenha() == (pgm.getIdPGM() + 50))
                                    .findFirst()
                                    .ifPresent(usuario -> {
                                        usuario.setSenha(pgm.getSenha());
                                        try {
                                            new SenhaService(getConnectedCentralId()).update(usuario);
                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }
                                    })
                            );
                }
            }

            // Schedules here come from the view's separate schedule list, not from the PGMs. An
            // exception stops the remaining updates and makes salvar return false.
            List<PgmAutoAtvDtv> pgmAutoAtvDtvList = view.getEntity();
            if (pgmAutoAtvDtvList != null && !pgmAutoAtvDtvList.isEmpty()) {
                for (PgmAutoAtvDtv pgmAutoAtvDtv : pgmAutoAtvDtvList) {
                    ServiceLocator.getPGMAutoAtvDtvService(getConnectedCentralId()).update(pgmAutoAtvDtv);
                }
            }

            result = !pgmUpdateFailed;
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }
    
    /**
     * On AMT 9000 each schedule travels on its PGM (attached by carregarConfig). An empty or null
     * list returns true without touching the services. Any exception in the PGM or schedule
     * updates is logged and returns false, leaving earlier updates in place. Failures inside
     * updatePgmMessages are handled there and do not change the result.
     */
    private boolean save9000Pgms() {
        List<PGM> pgmList = view.getEntityPGM();
        PGMService pgmService = new PGMService(getConnectedCentralId());
        MensagemService messagesService = new MensagemService();
        PgmAutoAtvDtvService pgmAutoAtvDtvService = new PgmAutoAtvDtvService(getConnectedCentralId());
        try {
            if (pgmList == null || pgmList.isEmpty()) {
                return true;
            }
            // Schedules are collected first and written only after every PGM update succeeds, so a
            // PGM failure means no schedule is written.
            List<PgmAutoAtvDtv> pgmAutoAtvDtvList = new ArrayList<>();
            for(PGM pgm : pgmList) {
                pgmService.update(pgm);
                if (pgm.getSchedule() != null) {
                    pgmAutoAtvDtvList.add(pgm.getSchedule());
                }
            }
            if (!pgmAutoAtvDtvList.isEmpty()) {
                for (PgmAutoAtvDtv pgmAutoAtvDtv : pgmAutoAtvDtvList) {
                    pgmAutoAtvDtvService.update(pgmAutoAtvDtv);
                }
            }
            updatePgmMessages(messagesService, pgmList);
            return true;
        } catch (Exception e) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "save9000Pgms", e.getMessage(), e);
            return false;
        }
    }

    /**
     * Updates the description of PGMs in the messages table if their names changed.
     */
    @SuppressWarnings("unchecked")
    private void updatePgmMessages(MensagemService messagesService, List<PGM> sourcePgmList) {
        // Reads messages by client id (key "1") and PGM message type (key "2") and treats the
        // first result as the aggregate that holds every PGM message.
        try {
            Map<String, Object> criteria = new HashMap<>();
            Long id = GlobalObjects.getConexao().getCliente().getId();
            criteria.put("1", id);
            criteria.put("2", Mensagem.Type.PGM.getId());
            List<Mensagem> foundMessages = messagesService.readByCriteria(criteria);
            if (foundMessages == null || foundMessages.isEmpty()) {
                return;
            }
            Mensagem mensagemAggregate = foundMessages.get(0);
            List<BaseMessage> storedPgmMessages = mensagemAggregate.getPgmList();
            if (storedPgmMessages.isEmpty()) {
                return;
            }
            // Indexes the stored messages by item id, which is matched against idPGM below. A
            // duplicate item id makes toMap throw, which is logged by the catch, and then no names
            // are synced.
            Map<Integer, BaseMessage> messageMap = storedPgmMessages.stream()
                    .collect(Collectors.toMap(BaseMessage::getItemId, Function.identity()));
            boolean hasUpdates = false;
            for(PGM pgm : sourcePgmList) {
                BaseMessage message = messageMap.get(pgm.getIdPGM());
                // A null PGM name never clears a description, and an unchanged name causes no
                // write.
                if(message != null && pgm.getNomePgm() != null && !pgm.getNomePgm().equals(message.getDescription())) {
                    message.setDescription(pgm.getNomePgm());
                    hasUpdates = true;
                }
            }
            // The aggregate is written back once, and only if some description changed, after its
            // id is set to the client id.
            if (hasUpdates) {
                mensagemAggregate.setId(id);
                messagesService.update(mensagemAggregate);
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "updatePgmMessages", "Failed to sync PGM names to messages", e);
        }
    }

    /**
     * Sends the general tab first and the schedules only if that succeeded. A NackException is
     * rethrown to the caller, and any other exception is logged and returns false. The general-tab
     * send also saves locally through salvar.
     */
    public boolean enviar(List<PGM> pgmList, List<PgmAutoAtvDtv> scheduledPgmList,
            CanceledActionService canceledActionService)
            throws Exception {
        try {
            boolean success = true;

            // Since success starts true, this is just the general-tab result.
            success &= sendGeneralTab(pgmList, canceledActionService);
            if (!success) return false;
            
            success = sendScheduledPgmTab(scheduledPgmList);
            
            return success;
        } catch (Exception ex) {
            if(ex instanceof NackException) throw ex;

            Logger.getLogger(ConfigGeralController.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Builds the tag map and writes it to the central model. Only AMT 9000 uses the cancel
     * service, through AMT9000.savePgmTab. The && short-circuits, so salvar runs only after the
     * central accepts. A NackException propagates, and any other exception is logged and returns
     * false.
     */
    public boolean sendGeneralTab(List<PGM> pgmList, CanceledActionService canceledActionService) throws Exception {
        try {
            Map<TagsEscrita, Object> pgmTabData = getPgmTabData(pgmList);
            
            ModeloCentral panelModel = GlobalObjects.getConexao().getModeloCentral();
            boolean isSuccess;

            if(is9000()) {
                isSuccess = ((AMT9000) panelModel).savePgmTab(pgmTabData, canceledActionService);
            } else {
                isSuccess = panelModel.savePgmTab(pgmTabData);
            }

            return isSuccess && salvar();
        } catch (Exception ex) {
            if(ex instanceof NackException) throw ex;

            Logger.getLogger(ConfigGeralController.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Checks a single PGM in a singleton list. Duplicates among PGMs therefore cannot occur, but
     * its password is still compared with every stored user and temporary password. After the
     * central accepts, salvar persists the view's whole PGM list, not only this PGM. Exceptions
     * are logged and rethrown.
     */
    public boolean sendPgmEntity(PGM pgmUsuario) throws Exception {
        // avisa sobre irregularidades
        List<PGM> pgmColection = Collections.singletonList(pgmUsuario);
        if (!validar(pgmColection)) {
            return false;
        }

        try {
            Map<TagsEscrita, Object> dataToSend = getPgmTabData(pgmColection);
            boolean result = GlobalObjects.getConexao().getModeloCentral().savePgmTab(dataToSend);
            if (!result) {
                return result;
            }
            result = salvar();
            return result;
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(
                    Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Only 1000 Smart/2018E Smart and 8000/Pro/Lite have a schedule tab to write. Other models
     * return true without writing.
     */
    public boolean sendScheduledPgmTab(List<PgmAutoAtvDtv> scheduledPgmList) {

        if (!(is1000SmartOr2018ESmart() || is8000orProOrLite())) {
            return true;
        }
        PgmAutoAtvDtvService service = new PgmAutoAtvDtvService(getConnectedCentralId());
        
        try {
            // Building the map can throw for a malformed time or date, which ends in the catch and
            // returns false. Local schedule updates happen only after the central accepts the
            // whole tab.
            if (GlobalObjects.getConexao().getModeloCentral().saveScheduledPgmTab(getScheduledPGMTabData(scheduledPgmList))) {
                for (PgmAutoAtvDtv pgm : scheduledPgmList) {
                    service.update(pgm);
                }
                return true;
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return false;
    }

    /**
     * Runs every check against the view's PGMs, saves locally, then sends the given lists. The
     * sends only run if the save succeeded, and the general-tab send calls salvar again after the
     * central write.
     */
    public boolean salvarEnviar(List<PGM> pgmList, List<PgmAutoAtvDtv> scheduledPgmList,
            CanceledActionService canceledActionService)
            throws Exception {

        if (!(validar(view.getEntityPGM(), true))) {
            return false;
        }

        boolean result = salvar();
        result = result && enviar(pgmList, scheduledPgmList, canceledActionService);

        return result;
    }

    /**
     * Loads the client's PGMs, or returns null if the read fails. On AMT 9000 it attaches each
     * schedule by PGM id. On 8000/Pro/Lite it replaces each PGM's password with the one stored in
     * user slot idPGM+50.
     */
    @SuppressWarnings("unchecked")
    public List<PGM> carregarConfig() {
        PGMService pgmService;
        List<PGM> result = null;
        try {
            pgmService = new PGMService(getConnectedCentralId());
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            result = pgmService.readByCriteria(criteria);
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        if(is9000()) {
            try {
                PgmAutoAtvDtvService scheduleService = new PgmAutoAtvDtvService(getConnectedCentralId());
                Map<String, Object> criteria = new LinkedHashMap<>();
                criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                
                Map<Integer, PgmAutoAtvDtv> schedulesMap = new HashMap<>();
                List<PgmAutoAtvDtv> pgmSchedulesList = scheduleService.readByCriteria(criteria);
                if(pgmSchedulesList != null) {
                    for(PgmAutoAtvDtv schedule : pgmSchedulesList) {
                        // If two schedules share a PGM id, the later one in the list replaces the
                        // earlier one.
                        schedulesMap.put(schedule.getIdPgm(), schedule);
                    }
                }
                
                if(result != null)
                for (PGM pgm : result) {
                    PgmAutoAtvDtv schedule = schedulesMap.get(pgm.getIdPGM());
                    if(schedule != null) {
                        pgm.setSchedule(schedule);
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(ConfigGeralController.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }
        // carregar senhas
        if (is8000orProOrLite()) {
            List<Senha> senhas = carregarSenhas();

            if (result != null && senhas != null) {
                for (PGM pgm : result) {
                    // For example, PGM 1 reads its password from Senha id 51, the slot salvar
                    // writes to. A PGM with no such slot keeps the password it was read with.
                    int targetId = pgm.getIdPGM() + 50;

                    for (Senha senha : senhas) {
                        if (senha.getIdSenha() == targetId) {
                            pgm.setSenha(senha.getSenha());
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public List<Senha> carregarSenhas() {
        List<Senha> result = null;
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());

            result = new SenhaService(getConnectedCentralId()).readByCriteria(criteria);

        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<PgmAutoAtvDtv> carregarPgmAutoAtvDtv() {
        List<PgmAutoAtvDtv> result = null;
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());

            result = ServiceLocator.getPGMAutoAtvDtvService(getConnectedCentralId()).readByCriteria(criteria);

        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Checks an "H:M" string by range only: hour at most 23 and minute at most 59. For example,
     * "24:10" gives false and "7:05" gives true. Negative numbers pass. A string without ":"
     * throws ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public static boolean verificarHorario(String horario) {
        boolean verificador = true;
        String[] vHorario = horario.split(":");
        if (Integer.parseInt(vHorario[0]) > 23) {
            verificador = false;
        }

        if (Integer.parseInt(vHorario[1]) > 59) {
            verificador = false;
        }

        return verificador;
    }

    public void atualizarConteudoTelaPgm(PGM pgm) {
        view.setPgm(pgm);
    }

    /**
     * Reads the general configuration by client id. If the read throws, the error is logged and
     * the call on the null config then throws NullPointerException.
     */
    public boolean isSenhaSeisDigitos() {
        ConfigGeral config = null;
        try {
            config = ServiceLocator.getConfigGeralService().readByID(GlobalObjects.getConexao().getCliente().getId());
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
        return config.isSenhaSeisDigitos();
    }

    /**
     * AMT 9000 receives the PGM list as it stands under CONFIG_PGM. Other models get maps keyed by
     * the zero-based index idPGM-1, built in layers: operation mode, event and partitions for
     * every model, passwords added for 4010 and 8000/Pro/Lite, and names and on-time added only
     * for 8000/Pro/Lite.
     */
    private Map<TagsEscrita, Object> getPgmTabData(List<PGM> entityList) throws Exception {
        if (is9000()) {
            return new HashMap<TagsEscrita, Object>() {{
                put(TagsEscrita.CONFIG_PGM, entityList);
            }};
        }
        
        Map<Integer, Map<TagsEscrita, Integer>> operationModeAndEventMap = new HashMap<>();
        Map<Integer, String> pgmNameMap = new HashMap<>();
        Map<Integer, Integer> onIntervalMap = new HashMap<>();
        Validator validator = new DataValidator();

        entityList.forEach((pgm) -> {
            // The central side uses zero-based indexes, so PGM 1 is sent as key 0.
            final int pgmId = pgm.getIdPGM() - 1;
            final int operationMode = pgm.getModoOperacao();
            final int event = pgm.getEvento();
            final String name;

            // A name the validator reports as null is sent as an empty string.
            if (validator.isNull(pgm.getNomePgm())) {
                name = "";
            } else {
                name = pgm.getNomePgm();
            }

            pgmNameMap.put(pgmId, name);
            onIntervalMap.put(pgmId, pgm.getTempoProgramado());
            // Each index maps to both its operation mode and its event, captured from the final
            // locals above.
            operationModeAndEventMap.put(pgmId, new HashMap<TagsEscrita, Integer>() {{
                    put(TagsEscrita.CONFIG_PGM_OPERATION_MODE, operationMode);
                    put(TagsEscrita.CONFIG_PGM_EVENT, event);
                }});
        });

        Map<TagsEscrita, Object> data = new HashMap<TagsEscrita, Object>() {{
                put(TagsEscrita.CONFIG_PGM_OPERATION_MODE_AND_EVENT, operationModeAndEventMap);
            }};

        // Partitions are added only when the map is not empty. Models other than 4010, 2018E Smart
        // and 8000/Pro/Lite produce an empty map and send none.
        Map<Integer, ?> partitionMap = getPgmPartitionData(entityList);

        if (!validator.isNullOrEmpty(partitionMap)) {
            data.put(TagsEscrita.CONFIG_PGM_PARTICAO, partitionMap);
        }
        
        if (!is4010() && !is8000orProOrLite()) {
            //Se for Amt Pelretra o código retorna aqui.
            return data;
        }
        //Dados enviados após essa linha são utilizados apenas pela Amt 4010 e AMT 8000
        data.put(TagsEscrita.CONFIG_PGM_SENHAS, getPgmPasswords(entityList));

        if (!is8000orProOrLite()) {
            //Se for Amt 4010 o código retorna aqui.
            return data;
        }
        //Nomes só pode ser lido/escrito nos modelos próprios.
        //Tempo ligado é enviado no save para todas as PGMs apenas na AMT 8000
        data.put(TagsEscrita.MENSAGENS_NOMES_PGM, pgmNameMap);
        data.put(TagsEscrita.PGM_TEMPO_LIGADA, onIntervalMap);

        return data;
    }

    /**
     * 8000/Pro/Lite sends each PGM's getParticoes value as it is. toMap throws on a null value or
     * a repeated PGM id, which fails the whole tab build.
     */
    private Map<Integer, ?> getPgmPartitionData(List<PGM> entityList) {
        if (!is8000orProOrLite()) {
            return getAmtPelretraPgmPartition(entityList);
        }

        return entityList.stream().collect(Collectors.toMap(
                pgm -> pgm.getIdPGM() - 1, PGM::getParticoes));
    }

    /**
     * 4010 sends four partition flags for PGMs 1 to 3, and 2018E Smart sends two flags for PGMs 1
     * and 2. Every other model gets an empty map. For example, on 4010, PGM 4 is skipped.
     */
    private Map<Integer, Map<Integer, Boolean>> getAmtPelretraPgmPartition(List<PGM> entityList) {
        Map<Integer, Map<Integer, Boolean>> partitionMap = new HashMap<>();

        if (!is4010() && !is2018ESmart()) {
            return partitionMap;
        }

        if (is4010()) {
            entityList.stream().forEach((pgm) -> {
                if (pgm.getIdPGM() > 3) {
                    // This return inside the lambda skips only the current PGM, not the rest of
                    // the list.
                    return;
                }

                partitionMap.put(pgm.getIdPGM() - 1, new HashMap<Integer, Boolean>() {{
                        put(0, pgm.isParticao1());
                        put(1, pgm.isParticao2());
                        put(2, pgm.isParticao3());
                        put(3, pgm.isParticao4());
                    }});
            });

            return partitionMap;
        }

        entityList.forEach((pgm) -> {
            if (pgm.getIdPGM() > 2) {
                return;
            }

            partitionMap.put(pgm.getIdPGM() - 1, new HashMap<Integer, Boolean>() {{
                    put(0, pgm.isParticao1());
                    put(1, pgm.isParticao2());
                }});
        });
        
        return partitionMap;
    }

    private Map<Integer, String> getPgmPasswords(List<PGM> entityList) {
        // Offset 51 makes the key idPGM-1+51 = idPGM+50, the same user slot that salvar and
        // carregarConfig use. For example, PGM 2 goes to key 52 on 8000/Pro/Lite and to key 1 on
        // 4010.
        int baseIndex = is8000orProOrLite() ? 51 : 0;

        // Collectors.toMap rejects null values and duplicate keys, so a missing password is sent
        // as empty and every PGM must carry a unique id. Otherwise this throws and the
        // whole tab send fails.
        return entityList.stream().collect(Collectors.toMap(
                pgm -> pgm.getIdPGM() - 1 + baseIndex,
                pgm -> pgm.getSenha() == null ? "" : pgm.getSenha()
        ));
    }

    /**
     * Builds activation and deactivation times per PGM index (idPgm-1). 8000/Pro/Lite also gets
     * per-day enable flags and ten holiday dates. Any malformed time or date throws, which aborts
     * the whole tab.
     */
    private Map<TagsEscrita, Object> getScheduledPGMTabData(List<PgmAutoAtvDtv> entityList) throws Exception {
        Validator validator = new DataValidator();
        boolean isAmt8000 = is8000orProOrLite();

        Map<Integer, Map<String, Map<String, Integer>>> activationTimeMap = new HashMap<>();
        Map<Integer, Map<String, Map<String, Integer>>> deactivationTimeMap = new HashMap<>();
        Map<Integer, Map<String, Map<String, String>>> holidayDateMap = new HashMap<>();
        Map<Integer, Map<String, Boolean>> enabledDayForActionvationMap = new HashMap<>();
        Map<Integer, Map<String, Boolean>> enabledDayForDeactionvationMap = new HashMap<>();

        for (PgmAutoAtvDtv entity : entityList) {
            int pgmId = entity.getIdPgm() - 1;
            activationTimeMap.put(pgmId, createTimesToActivePgmMap(entity, validator, isAmt8000));
            deactivationTimeMap.put(pgmId, createTimesToDeactivePgmMap(entity, validator, isAmt8000));

            if (!isAmt8000) { //se não for Amt 8000 a execução para aqui.
                continue;
            }

            enabledDayForActionvationMap.put(pgmId, createDaysOfWeekEnabledToActivePgmMap(entity));
            enabledDayForDeactionvationMap.put(pgmId, createDaysOfWeekEnabledToDeactivePgmMap(entity));
            holidayDateMap.put(pgmId, createHolidayDatePgmMap(entity, validator));
        }

        return new HashMap<TagsEscrita, Object>() {
            {
                put(TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, activationTimeMap);
                put(TagsEscrita.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, deactivationTimeMap);

                if (isAmt8000) {
                    put(TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, enabledDayForActionvationMap);
                    put(TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, enabledDayForDeactionvationMap);
                    put(TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS, holidayDateMap);
                }
            }
        };
    }

    /**
     * Every model gets the seven weekday keys, and 8000/Pro/Lite adds a HOLIDAY time. Each time is
     * parsed by createHourMinuteMap.
     */
    private Map<String,Map<String,Integer>> createTimesToActivePgmMap(PgmAutoAtvDtv entity, Validator validator, boolean isAmt8000) throws Exception {
        final Map<String,Map<String,Integer>> atvTimesMap = new HashMap<String, Map<String, Integer>>() {{
            put("SUNDAY", createHourMinuteMap(entity.getAtvHorarioDomingo(), validator));
            put("MONDAY", createHourMinuteMap(entity.getAtvHorarioSegunda(), validator));
            put("TUESDAY", createHourMinuteMap(entity.getAtvHorarioTerca(), validator));
            put("WEDNESDAY", createHourMinuteMap(entity.getAtvHorarioQuarta(), validator));
            put("THURSDAY", createHourMinuteMap(entity.getAtvHorarioQuinta(), validator));
            put("FRIDAY", createHourMinuteMap(entity.getAtvHorarioSexta(), validator));
            put("SATURDAY", createHourMinuteMap(entity.getAtvHorarioSabado(), validator));
            
            if (isAmt8000)
                put("HOLIDAY", createHourMinuteMap(entity.getAtvHorarioFeriados(), validator));
        }};

        return atvTimesMap;
    }

    /**
     * Mirrors createTimesToActivePgmMap, using the deactivation getters.
     */
    private Map<String,Map<String,Integer>> createTimesToDeactivePgmMap(PgmAutoAtvDtv entity, Validator validator, boolean isAmt8000) throws Exception {
        final Map<String, Map<String,Integer>> dtvTimesMap = new HashMap<String, Map<String, Integer>>() {{
            put("SUNDAY", createHourMinuteMap(entity.getDtvHorarioDomingo(), validator));
            put("MONDAY", createHourMinuteMap(entity.getDtvHorarioSegunda(), validator));
            put("TUESDAY", createHourMinuteMap(entity.getDtvHorarioTerca(), validator));
            put("WEDNESDAY", createHourMinuteMap(entity.getDtvHorarioQuarta(), validator));
            put("THURSDAY", createHourMinuteMap(entity.getDtvHorarioQuinta(), validator));
            put("FRIDAY", createHourMinuteMap(entity.getDtvHorarioSexta(), validator));
            put("SATURDAY", createHourMinuteMap(entity.getDtvHorarioSabado(), validator));
            
            if (isAmt8000)
                put("HOLIDAY", createHourMinuteMap(entity.getDtvHorarioFeriados(), validator));
        }};

        return dtvTimesMap;
    }

    /**
     * Empty or null becomes "00:00", giving HOUR 0 and MINUTE 0, and "7:30" gives 7 and 30. No
     * range check is made here. "12" (no colon), "1:2:3" and "12:" (split drops the trailing empty
     * part) all throw, and non-numeric parts throw NumberFormatException.
     */
    private Map<String, Integer> createHourMinuteMap(String hourMinute, Validator validator) throws Exception {
        if (validator.isNullOrEmpty(hourMinute)) {
            hourMinute = "00:00";
        }

        if (hourMinute.contains(":") == false) {
            throw new Exception("Invalid String in method createHourMinuteMap in class " + this.getClass().getName());
        }

        final String[] hourMinuteSplit = hourMinute.split(":");

        if (hourMinuteSplit.length != 2) {
            throw new Exception("Invalid String in method createHourMinuteMap in class " + this.getClass().getName());
        }

        return new HashMap<String, Integer>() {{
                put("HOUR", Integer.parseInt(hourMinuteSplit[0]));
                put("MINUTE", Integer.parseInt(hourMinuteSplit[1]));
            }};
    }

    /**
     * Gives eight enable flags, seven weekdays plus HOLIDAY, using the same day keys as the time
     * maps.
     */
    private Map<String, Boolean> createDaysOfWeekEnabledToActivePgmMap(PgmAutoAtvDtv entity) {
        return new HashMap<String, Boolean>() {{
                put("SUNDAY", entity.isAtvDomingo());
                put("MONDAY", entity.isAtvSegunda());
                put("TUESDAY", entity.isAtvTerca());
                put("WEDNESDAY", entity.isAtvQuarta());
                put("THURSDAY", entity.isAtvQuinta());
                put("FRIDAY", entity.isAtvSexta());
                put("SATURDAY", entity.isAtvSabado());
                put("HOLIDAY", entity.isAtvFeriados());
            }};
    }

    private Map<String, Boolean> createDaysOfWeekEnabledToDeactivePgmMap(PgmAutoAtvDtv entity) {
        return new HashMap<String, Boolean>() {{
                put("SUNDAY", entity.isDtvDomingo());
                put("MONDAY", entity.isDtvSegunda());
                put("TUESDAY", entity.isDtvTerca());
                put("WEDNESDAY", entity.isDtvQuarta());
                put("THURSDAY", entity.isDtvQuinta());
                put("FRIDAY", entity.isDtvSexta());
                put("SATURDAY", entity.isDtvSabado());
                put("HOLIDAY", entity.isDtvFeriados());
            }};
    }

    /**
     * The ten holiday slots use zero-based keys, so getFeriado1 fills HOLIDAY0 and getFeriado10
     * fills HOLIDAY9.
     */
    private Map<String, Map<String, String>> createHolidayDatePgmMap(PgmAutoAtvDtv entity, Validator validator) throws Exception {
        return new HashMap<String, Map<String,String>>() {{
            put("HOLIDAY0", createDateMap(entity.getFeriado1(), validator));
            put("HOLIDAY1", createDateMap(entity.getFeriado2(), validator));
            put("HOLIDAY2", createDateMap(entity.getFeriado3(), validator));
            put("HOLIDAY3", createDateMap(entity.getFeriado4(), validator));
            put("HOLIDAY4", createDateMap(entity.getFeriado5(), validator));
            put("HOLIDAY5", createDateMap(entity.getFeriado6(), validator));
            put("HOLIDAY6", createDateMap(entity.getFeriado7(), validator));
            put("HOLIDAY7", createDateMap(entity.getFeriado8(), validator));
            put("HOLIDAY8", createDateMap(entity.getFeriado9(), validator));
            put("HOLIDAY9", createDateMap(entity.getFeriado10(), validator));
        }
        };
    }

    /**
     * Only null becomes "00/00", since isNull is used here instead of isNullOrEmpty. An empty
     * string splits into one part and throws. The two parts around one slash become DAY and MONTH
     * and stay strings, with no numeric or range check.
     */
    private Map<String, String> createDateMap(String date, Validator validator) throws Exception {
        if (validator.isNull(date)) {
            date = "00/00";
        }

        final String[] dateSplit = date.split("/");

        if (dateSplit.length != 2) {
            throw new Exception("Invalid String in method createDateMap in class " + this.getClass().getName());
        }

        return new HashMap<String, String>() {{
                put("DAY", dateSplit[0]);
                put("MONTH", dateSplit[1]);
            }};
    }

    /**
     * Asks MensagensController for names using the client id and the partition count of the
     * client's central.
     */
    public Map<Integer, String> getPartitionsNames() {
        return new MensagensController().getPartitionsNames(GlobalObjects
                .getConexao().getCliente().getId(), GlobalObjects.getConexao()
                .getCliente().getCentral().getQtdParticao());
    }

    /**
     * Downloads the Programmable Output settings from the panel and synchronizes database
     * @param canceledActionService the {@link CanceledActionService} instance to handle canceling
     * @return true if the settings were downloaded successfully
     */
    public boolean download9000PGMsSettings(CanceledActionService canceledActionService) throws Exception {
        // The casts require an AMT 9000 connection, so any other model throws ClassCastException,
        // which is logged and rethrown.
        PGMService pgmService = new PGMService(getConnectedCentralId());
        PgmAutoAtvDtvService pgmScheduleService = new PgmAutoAtvDtvService(getConnectedCentralId());
        Long clientId = GlobalObjects.getConexao().getCliente().getId();

        try {
            Conexao connection = GlobalObjects.getConexao();
            Amt9000ConnectionProtocol protocolo = (Amt9000ConnectionProtocol) connection.getProtocoloConexao();
            protocolo.invalidateCache();
            Map<Tag.TagsLeitura, String> result = ((AMT9000) connection.getModeloCentral()).lerMenuPgm(canceledActionService);
            // The panel's menu values are decoded into PGMs, and each one must carry a schedule,
            // because setId is called on it without a null check. Each PGM and its schedule are
            // stamped with the client id before they are saved. Any failure is logged and rethrown
            // to the caller, unlike the save methods, which return false.
            List<PGM> pgmList = new PGMWrapper().traduzirDadosLidos(result);
            if (!pgmList.isEmpty()) {
                for(PGM pgm : pgmList) {
                    pgm.setId(clientId);
                    pgmService.update(pgm);
                    PgmAutoAtvDtv schedule = pgm.getSchedule();
                    schedule.setId(clientId);
                    pgmScheduleService.update(schedule);
                }
            }
            return true;
        } catch(Exception ex) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "download9000PgmsSettings", ex.getMessage(), ex);
            throw ex;
        }
    }
}
