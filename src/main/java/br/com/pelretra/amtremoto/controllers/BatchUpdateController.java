/*
 * Drives a batch firmware check over many clients. Latest firmware versions are fetched per panel
 * model from the Cronos endpoints, and that map is used to keep only clients with an updatable
 * panel model and a MAC, storing each one's available version on its Central.
 * createFirmwareCheckTask then checks every kept client on a 20-thread pool, using a service
 * chosen per client. It saves each result through the client service and replaces the entry in the
 * shared ListaClientesController.clientsList. save writes a batch report as JSON under the log
 * directory, named after the batch start time.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.factory.FirmwareCheckFactory;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.IStatusCheckService;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;

public class BatchUpdateController {
    /**
     * Report files end up as <working dir>\log\batch-update-log-<start time>.txt.
     */
    private static final String PROGRAM_DIRECTORY = System.getProperty("user.dir");
    private static final String DIRECTORY = PROGRAM_DIRECTORY + "\\log\\";
    private static final String FILENAME = "batch-update-log-";
    private static final String FILE_EXTENSION = ".txt" ;
    
    private static final String TAG = BatchUpdateController.class.getSimpleName();
    
    private final RestController<String> restApiController = new RestController<>();
    private final JsonConverter<BatchReportDto> jsonConverter; 
    
    public BatchUpdateController(JsonConverter<BatchReportDto> jsonConverter) {
        this.jsonConverter = jsonConverter;
    }    
    
    /**
     * Returns a new empty list when either input is null or empty. The Central objects of the
     * returned clients are updated in place with their available version, so callers share those
     * changes.
     */
    public List<Cliente> loadEligibleClientsFromDatabase(List<Cliente> clientsList, Map<String, String> firmwareVersionsFromCronos) {
        Validator validator = new DataValidator();
        if(validator.isNullOrEmpty(clientsList) || validator.isNullOrEmpty(firmwareVersionsFromCronos)) {
            return new ArrayList<>();
        }
          
        // Keeps a client only if it has a panel with a non-empty model, a non-empty MAC, and a
        // model listed as updatable; collect keeps the original order despite the parallel stream.
        List<Cliente> returnCLientList = clientsList.stream().parallel().filter(client -> {
            Central panelEntity = client.getCentral();

            if(validator.isNull(panelEntity)){
                return false;
            }

            String panelModel = panelEntity.getModelo();
            if(validator.isNullOrEmpty(panelModel) || validator.isNullOrEmpty(client.getMac())){
                return false;
            }
            return CentralHelper.getUpdatablePanels().contains(panelModel);
        }).collect(Collectors.toList());
        
        if(validator.isNullOrEmpty(returnCLientList))
        {
            return returnCLientList;
        }
        
        returnCLientList.forEach((client) -> {
            String panelModel = client.getCentral().getModelo();
            // A model missing from the map, or mapped to an empty string, falls back to "0.0.0",
            // so its available version becomes 0.
            String availableVersion = firmwareVersionsFromCronos.getOrDefault(panelModel, "0.0.0");
            
            if(availableVersion.isEmpty()){
                availableVersion = "0.0.0";
            }
            
            String[] versionSplit = availableVersion.split("\\.");
            setAvailableVersion(client, versionSplit);
        });
        
        return returnCLientList;
    }
    
    /**
     * The numeric version is the parts' digits joined: "2.1.5" gives 215, while the full array is
     * [2,1,5]. With fewer than three parts, index 2 throws and the catch handles it: "2.1" gives
     * 21 and "3" gives 3. A non-numeric part throws NumberFormatException, which is not caught
     * here.
     */
    private void setAvailableVersion(Cliente client, String[] versionSplit) {
        try {
            client.getCentral().setAvailableVersion(Integer.parseInt(versionSplit[0] + versionSplit[1] + versionSplit[2]));
            client.getCentral().setFullAvailableVersion(Arrays.stream(versionSplit).mapToInt(Integer::parseInt).toArray());
        }
        catch(ArrayIndexOutOfBoundsException e) {
            LogRegister.getInstance().log(TAG, "setAvailableVersion", "erro ao definir versão", e);
            client.getCentral().setFullAvailableVersion(Arrays.stream(versionSplit).mapToInt(Integer::parseInt).toArray());
            if(versionSplit.length == 2) {
                client.getCentral().setAvailableVersion(Integer.parseInt(versionSplit[0] + versionSplit[1]));
            }
            else {
                client.getCentral().setAvailableVersion(Integer.parseInt(versionSplit[0]));
            }
        }        
    }
    
    /**
     * Each endpoint adds progressSteps to the shown percentage before its request, so 25 with four
     * endpoints shows 25%, 50%, 75% and 100%. A failed or empty response is logged and its model
     * is left out of the map. Cancelling stops the loop and returns what was fetched so far.
     */
    public Map<String, String> getFirmwareVersionsFromCronos(Task task, AguardeDialogCancelar dialog, int progressSteps){
        Map<String, String> availableFirmwaresVersion = new HashMap<>();
        int progressPercentage = 0;
        
        for(RestController.CronosEndPoint endPoint : RestController.CronosEndPoint.values()){
            if(task.isCancelled()){
                break;
            }
            progressPercentage += progressSteps;
            int finalProgressPercentage = progressPercentage;
            Platform.runLater(() -> dialog.setStatusDownload(finalProgressPercentage + "%"));
            try{
                String firmwareVersion = this.restApiController.getFirmwareVersion(endPoint.getEndpoint());
                if(firmwareVersion != null && firmwareVersion.isEmpty() == false){
                    // Collapses ".00" to ".0", e.g. "2.00.5" becomes "2.0.5", before the string is
                    // split into numbers.
                    String firmware = firmwareVersion.replaceAll("\\.00", ".0");
                    availableFirmwaresVersion.put(endPoint.getModel(), firmware);
                }
            }
            catch(Exception e){
                LogRegister.getInstance().log(getClass().getSimpleName(), "getFirmwareVersionsFromCronos", e.getMessage(), e);
            }
        }
        return availableFirmwaresVersion;
    }
    
    /**
     * Any failure while disconnecting is logged and swallowed, so callers continue.
     */
    public void disconnect() {
        try {
            GlobalObjects.disconnect();
        }
        catch(Exception e) {
            LogRegister.getInstance().log(TAG, "disconnect", "erro ao desconectar", e);
        }
    }
    
    public List<Cliente> getAllClients() {
        return new ListaClientesController().loadClientsFromDatabaseOrCache();

    }
    
    public List<ClientGroup> getGroupsList() {
        try {
            // An empty criteria map is passed; any failure is logged, then rethrown unchecked.
            return ServiceLocator.getClientGroupService().readByCriteria(new HashMap<>());
        }
        catch(Exception e) {
            LogRegister.getInstance().log(TAG, "getGroupsList", "erro ao buscar lista de grupos", e);
            throw new RuntimeException(e);
        }
    }
    
    public void save(BatchReportDto batchReportDto) {
        // Without a start time there is no file name, so nothing is written.
        if(batchReportDto == null || batchReportDto.getStartDateTime() == null) {
            return;
        }
        
        try {
            String json = jsonConverter.toJson(batchReportDto);    
            // The JSON is used as a printf format string, so each % is doubled to print literally:
            // "50%" becomes "50%%" and prints as "50%".
            json = json.replaceAll("%", "%%");
            File path = new File(this.getPath());
            if(!path.exists()){
                 path.mkdirs(); 
            }       
            // false means overwrite, so a second save with the same start time replaces the
            // earlier report.
            FileWriter fileWriter = new FileWriter(getFilepath(batchReportDto.getStartDateTime()) , false);
            PrintWriter printWriter = new PrintWriter(fileWriter);
            printWriter.printf(json);
            printWriter.close();
            fileWriter.close(); 
        }
        catch(Exception e) {
            LogRegister.getInstance().log(TAG, "save", "erro ao salvar dados para relatorio", e);
        }
    }
    
    private String getPath() {
        return DIRECTORY;
    }
    
    /**
     * Slashes, colons and spaces all become hyphens so the start time is usable in a file name,
     * e.g. "a/b c:d" becomes "a-b-c-d".
     */
    private String getFilepath(String startDateTime) {
        String dateTime = startDateTime.replaceAll("/", "-");
        dateTime = dateTime.replaceAll(":", "-");
        dateTime = dateTime.replaceAll(" ", "-");
        return this.getPath() + FILENAME + dateTime + FILE_EXTENSION;
    }
    
    /**
     * Each returned Task owns its own 20-thread pool. Clients are submitted 100 ms apart, and each
     * worker skips its work once the task is cancelled. The task then waits up to two hours for
     * the pool before forcing it down.
     */
    public Task<Void> createFirmwareCheckTask(List<Cliente> filteredItems) {
        return new Task<Void>() {
            private final ExecutorService executor = Executors.newFixedThreadPool(20);
            @Override
            protected Void call() throws Exception {
                // Static protocol flag set before any worker starts; it is not reset in this
                // method.
                ProtocoloConexao.isBatchUpdate = true;
                // Used as the divisor for progress; an empty list submits nothing, so no division
                // happens.
                int total = filteredItems.size();
                AtomicInteger processedCount = new AtomicInteger(0);
                for (Cliente client : filteredItems) {
                    if (isCancelled()) {
                        break;
                    }
                    try {
                        // An interrupted sleep ends the loop only when the task was cancelled;
                        // otherwise submission continues.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        if (isCancelled()) {
                            break;
                        }
                    }

                    executor.submit(() -> {
                        if (isCancelled() || Thread.currentThread().isInterrupted()) {
                            return;
                        }

                        try {
                            IStatusCheckService firmwareService = FirmwareCheckFactory.getService(client);
                            PanelUpdateStatusResult result = firmwareService.checkFirmwareAndStatus(client,2,5);
                            // The panel's answer is stored on the client and persisted before
                            // progress is counted.
                            processResultAndSave(client, result);
                        } catch (Exception e1) {
                            LogRegister.getInstance().log(TAG, "checkFirmwareTask", "Erro thread", e1);
                        } finally {
                            // In finally so failed checks still advance progress: 3 of 8 done
                            // gives 0.375, and %.0f rounds half up to "38%".
                            int current = processedCount.incrementAndGet();
                            double progress = (double) current / total;
                            String percent = String.format("%.0f%%", progress * 100);
                            updateMessage(percent);
                        }
                    });
                }
                executor.shutdown();
                try {
                    // shutdown stops new submissions while letting queued checks finish; the timed
                    // wait bounds how long call() can block.
                    if (!executor.awaitTermination(2, TimeUnit.HOURS)) {
                        executor.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                    // An interrupt while waiting fails the task unless it was cancelled, in which
                    // case call() returns normally.
                    if (!isCancelled()) throw e;
                }
                return null;
            }

            @Override
            protected void cancelled() {
                super.cancelled();
                // Interrupts running checks and drops queued ones, so cancelling does not wait for
                // the pool.
                executor.shutdownNow();
            }
        };
    }
    
    // Monta a mensagem de status do cliente, persiste-o e atualiza a lista em memória
    private void processResultAndSave(Cliente client, PanelUpdateStatusResult result) {
        String errorPrefix = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": ";
        String statusMsg;

        // SUCCESS leaves an empty status; every error case starts with the localized error prefix,
        // and unlisted statuses append the result's own message.
        switch (result.getStatusDetails()) {
            case SUCCESS: statusMsg = ""; break;
            case SUCCESS_MOBILE: statusMsg = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_MOBILE_AVAILABLE"); break;
            case ERROR_GPRS: statusMsg = errorPrefix + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR_GPRS_CONNECTION"); break;
            case ERROR_PASSWORD: statusMsg = errorPrefix + StringsSistema.getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA"); break;
            case ERROR_CONNECTION: case ERROR_DISCONNECTED: statusMsg = errorPrefix + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_NOT_CONNECTED"); break;
            default: statusMsg = errorPrefix + result.getMessage();
        }

        // The firmware version reported by the check replaces the stored version even when the
        // status is an error.
        client.getCentral().setFullVersion(result.getFirmwareVersion());

        client.getCentral().setBatchActionStatus(statusMsg);

        try {
            ServiceLocator.getClienteService().update(client);
            // Workers run concurrently, so access to the shared list is serialized. indexOf relies
            // on Cliente equality; a client not found in the list is left out.
            synchronized(ListaClientesController.clientsList) {
                int index = ListaClientesController.clientsList.indexOf(client);
                if(index != -1) ListaClientesController.clientsList.set(index, client);
            }
        } catch(Exception e) {
            LogRegister.getInstance().log(TAG, "processResultAndSave", "Erro save", e);
        }
    }
}
