package br.com.pelretra.amtremoto.model.online.general;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateCommunicator4gWiFiFirmwareServiceImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.Communicator4G;

import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Holds the JavaFX properties of the general status screen, filled from an Online model.
 * updateGeneralStatusPresenterData refreshes them with a newer model.
 */
public class GeneralStatusPresenterModel {

    /** Nome de classe para uso em logs */
    private static final String CLASS_NAME = GeneralStatusPresenterModel.class.getSimpleName();

    /** Valor para ser colocado quando o valor não é suportado pelo modelo ou não possui valor */
    private static final String INVALID_VALUE = "---";

    // Constantes de códigos de erros para atualização de firmware
    private static final int ERROR_CORRUPTED_FIRMWARE = 56;
    /**
     * These are codes returned by the progress request. Values 0 to 20 are progress steps (times 5
     * gives a percentage). Codes 56 to 61 end the download.
     */
    private static final int ERROR_FIRMWARE_DOWNLOAD_FAILED = 57;
    private static final int ERROR_FIRMWARE_UPDATED = 58;
    private static final int ERROR_ETH_WIFI_NOT_CONNECTED = 59;
    private static final int DOWNLOAD_SUCCESS = 60;
    private static final int ERROR_CANCELLED_OPERATION = 61;

    /** Versão do firmware (modelo local) */
    private final StringProperty firmwareVersionProperty;

    /** Sinal de wifi do equipamento, em porcentagem. */
    private final StringProperty wifiSignalLevelProperty;

    /** Mac do equipamento */
    private final StringProperty macAddressProperty;

    /** Data e Hora da Central */
    private final StringProperty dateAndTimeProperty;

    /** Dia da semana da central */
    private final StringProperty dayOfWeekProperty;

    /** Repositório de onde a central irá atualizar */
    private final StringProperty updateRepositoryProperty;

    /** Última versão disponível */
    private final StringProperty availableVersionProperty;

    /** Motivo para a central não realizar a atualização */
    private final StringProperty notUpdateReasonProperty;

    /** SimCard */
    private final StringProperty simCardProperty;

    /** Operadora */
    private final StringProperty mobileCarrierProperty;

    /** Sinal de GPRS */
    private final StringProperty gprsSignalLevelProperty;

    /** Id do chip */
    private final StringProperty chipIdProperty;

    /** Imei do chip */
    private final StringProperty chipImeiProperty;

    /** Desabilitar botão de atualizar firmware */
    private final BooleanProperty disableUpdateButtonProperty;

    /** Valor do progresso do download do firmware de 0 até 100, em incrementos de 5 unidades. */
    private final IntegerProperty downloadFirmwareProgressProperty;

    /** Serviço de atualização de firmware da central */
    private final UpdateCommunicator4gWiFiFirmwareServiceImpl updateFirmwareService;

    /** Estado da versão de firmware disponível em relação à versão atual */
    private VersionStatusToUpdateStatus versionStatusToUpdateStatus;

    /** Modelo do estado da central */
    private Online onlineModel;


    /*
     *   Construtor
     */

    /** Construtor */
    public GeneralStatusPresenterModel(Online onlineModel) {
        this.onlineModel = onlineModel;
        // Must run after onlineModel is set and before lines 408 and 414, which read this status.
        versionStatusToUpdateStatus = updateAvailableVersionStatus(onlineModel.getLastVersaoFirmware());
        // The connection's panel model must be a Communicator4G, or this cast throws during
        // construction.
        updateFirmwareService = new UpdateCommunicator4gWiFiFirmwareServiceImpl((Communicator4G) GlobalObjects.getConexao().getModeloCentral());

        // Inicializando valores das properties
        macAddressProperty = new SimpleStringProperty(onlineModel.getMac());
        dayOfWeekProperty = new SimpleStringProperty(onlineModel.getDayOfWeek());
        dateAndTimeProperty = new SimpleStringProperty(onlineModel.getDataCentral());
        firmwareVersionProperty = new SimpleStringProperty(onlineModel.getVersaoFirmware());
        mobileCarrierProperty = new SimpleStringProperty(onlineModel.getOperator());
        gprsSignalLevelProperty = new SimpleStringProperty(onlineModel.getSignalLevel());
        chipIdProperty = new SimpleStringProperty(onlineModel.getChipID());
        chipImeiProperty = new SimpleStringProperty(onlineModel.getImei());

        // Example: a level of 73 becomes "73%".
        wifiSignalLevelProperty = new SimpleStringProperty(buildWifiSignalLevelValue(onlineModel.getWifiSignalLevel()));
        availableVersionProperty = new SimpleStringProperty(validateAvailableVersionValue(onlineModel.getLastVersaoFirmware()));
        updateRepositoryProperty = new SimpleStringProperty(validateUpdateRepositoryValue(onlineModel.getUpdateRepository()));
        simCardProperty = new SimpleStringProperty(validateSimCardValue(onlineModel.getSimcard1(), onlineModel.getSimcard2()));
        notUpdateReasonProperty = new SimpleStringProperty("");
        disableUpdateButtonProperty = new SimpleBooleanProperty(false);

        // Must run after disableUpdateButtonProperty and notUpdateReasonProperty exist, since it
        // writes both.
        defineUpdatePropertiesValues();
        downloadFirmwareProgressProperty = new SimpleIntegerProperty(0);
    }

    /**
     *  Atualiza os dados do modelo
     * @param updatedOnlineModel novo modelo do estado da central
     */
    public void updateGeneralStatusPresenterData(Online updatedOnlineModel) {
        // The version status is recomputed from the new model before the available-version text
        // and the update checks below use it.
        onlineModel = updatedOnlineModel;
        versionStatusToUpdateStatus = updateAvailableVersionStatus(onlineModel.getLastVersaoFirmware());

        // Atualizando os valores das properties
        macAddressProperty.set(onlineModel.getMac());
        dayOfWeekProperty.set(onlineModel.getDayOfWeek());
        dateAndTimeProperty.set(onlineModel.getDataCentral());
        firmwareVersionProperty.set(onlineModel.getVersaoFirmware());
        mobileCarrierProperty.set(onlineModel.getOperator());
        gprsSignalLevelProperty.set(onlineModel.getSignalLevel());
        chipIdProperty.set(onlineModel.getChipID());
        chipImeiProperty.set(onlineModel.getImei());

        wifiSignalLevelProperty.set(buildWifiSignalLevelValue(updatedOnlineModel.getWifiSignalLevel()));
        availableVersionProperty.set(validateAvailableVersionValue(onlineModel.getLastVersaoFirmware()));
        updateRepositoryProperty.set(validateUpdateRepositoryValue(updatedOnlineModel.getUpdateRepository()));
        simCardProperty.set(validateSimCardValue(onlineModel.getSimcard1(), onlineModel.getSimcard2()));

        // Recomputes whether updating is allowed, because connection and partition state may have
        // changed since the last call.
        defineUpdatePropertiesValues();
    }

    /** Analisar se é possível atualizar a central comparando a versão atual com a versão disponível */
    private VersionStatusToUpdateStatus updateAvailableVersionStatus(String availableVersion) {

        // A null or empty available version means there is no update.
        if (null == availableVersion || availableVersion.isEmpty()) {
            return VersionStatusToUpdateStatus.NO_AVAILABLE;
        }

        // A versão disponível precisa ter ao menos três partes (x.y.z) para ser considerada válida.
        String availableVersionSplit[] = availableVersion.split("\\.");
        if (availableVersionSplit.length < 3) {
            return VersionStatusToUpdateStatus.NO_AVAILABLE;
        }

        // The current version is expected to have at least three dot-separated parts, because the
        // indexes below read parts 0 to 2.
        String currentVersionSplit[] = onlineModel.getVersaoFirmware().split("\\.");

        boolean firmwareAlreadyUpdated = (currentVersionSplit[0].equalsIgnoreCase(availableVersionSplit[0]))
                && (currentVersionSplit[1].equalsIgnoreCase(availableVersionSplit[1]))
                && (currentVersionSplit[2].equalsIgnoreCase(availableVersionSplit[2]));

        return firmwareAlreadyUpdated ? VersionStatusToUpdateStatus.ALREADY_UPDATE : VersionStatusToUpdateStatus.AVAILABLE_TO_UPDATE;
    }

    /** Construir string de nível de sinal wifi */
    private String buildWifiSignalLevelValue(int wifiSignalLevel) {
        return String.format("%d%%", wifiSignalLevel);
    }

    /** Retorna o texto a ser exibido para o repositório de atualização */
    private String validateUpdateRepositoryValue(UpdateRepository updateRepository) {

        // Exibir um valor padrão para indicar que o valor repositório de update é definido pelo device
        if (!GlobalObjects.isDevEnabled()) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_UPDATE_REPOSITORY_DEFINED_BY_DEVICE");
        }

        // Tratativa para indicar qual é o repositório de atualização, validando o modelo salvo contra o modelo UpdateRepository
        return updateRepository == UpdateRepository.PRODUCTION
               ? StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_UPDATE_SERVER_OPTION_PRODUCTION").toUpperCase()
               : updateRepository == UpdateRepository.BETA  ? "BETA" : "DEV";
    }

    /** Valida se o valor da versão do firmware disponível */
    private String validateAvailableVersionValue(String availableFirmwareVersion) {

        // Validar se é última versão disponível ou a versão atual é a última e trocar a informação.
        if (versionStatusToUpdateStatus == VersionStatusToUpdateStatus.NO_AVAILABLE) {
            return StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_NAO_IDENTIFICADO");
        }

        if (versionStatusToUpdateStatus == VersionStatusToUpdateStatus.ALREADY_UPDATE) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_UPDATED_FIRMWARE");
        }

        return availableFirmwareVersion;
    }

    /** Validar se o número do chip existe, caso não seja retornado nenhum dos valores, será exibido o padrão caso o simcard não seja detectado */
    private String validateSimCardValue(String simCard1Value, String simCard2Value) {
        // Both values must be non-null. An empty string counts as no chip.
        if (!simCard1Value.isEmpty()) {
            return simCard1Value;
        }

        if (!simCard2Value.isEmpty()) {
            return simCard2Value;
        }

        return INVALID_VALUE;
    }

    /** Definir o motivo para a central se desabilitar a possibilidade de atualização da versão
     * do firmware quando não for possível, incluindo-o nas properties 'disableUpdateButtonProperty'
     * e 'notUpdateReasonProperty'. */
    private void defineUpdatePropertiesValues() {
        // The button state and the reason are always written together. A present reason disables
        // updating and shows the reason; no reason enables updating and clears the text.
        Optional<String> updateError = validateUpdateEligibility();
        if (updateError.isPresent()) {
            disableUpdateButtonProperty.set(true);
            notUpdateReasonProperty.set(updateError.get());
        } else {
            disableUpdateButtonProperty.set(false);
            notUpdateReasonProperty.set("");
        }
    }

    /** Validar se é possível atualizar o firmware da central
     * @return string de motivo para não ser possível atualizar o firmware caso não seja possível,
     * e Optional.empty() quando puder atualizar o firmware da central.
     */
    private Optional<String> validateUpdateEligibility() {

        // The order of the checks decides which reason is shown: version first, then connection,
        // then active partitions.
        Optional<String> versionStatusError = validateVersionStatusToUpdate();
        if (versionStatusError.isPresent()) {
            return versionStatusError;
        }

        // Validar se a central está desconectada
        if (!CentralHelper.isConnected()) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
        }

        return validatePartitionStatus();
    }

    /** Validar se é possível atualizar o firmware a partir da versão.
     * @return string de motivo para não ser possível atualizar o firmware caso não seja possível,
     * e Optional.empty() quando puder atualizar o firmware da central. */
    private Optional<String> validateVersionStatusToUpdate() {

        // Validar se é última versão disponível ou a versão atual é a última e trocar a informação.
        if (versionStatusToUpdateStatus == VersionStatusToUpdateStatus.NO_AVAILABLE) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NO_UPDATES_FOUND"));
        }

        // Caso esteja com repositório de produção, verificar se a versão do firmware já foi atualizada e alertar o usuário que não é necessário
        if (onlineModel.getUpdateRepository() != UpdateRepository.PRODUCTION) {
            return Optional.empty();
        }

        if (versionStatusToUpdateStatus != VersionStatusToUpdateStatus.ALREADY_UPDATE) {
            return Optional.empty();
        }

        return Optional.of(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_UPDATED_FIRMWARE"));
    }

    /** Validar se existe alguma partição ativa na central para indicar se pode continuar realizando a atualização
     * @return string de motivo para não ser possível atualizar o firmware caso não seja possível,
     * e Optional.empty() quando puder atualizar o firmware da central. */
    private Optional<String> validatePartitionStatus() {

        List<ParticaoOnline> partitionStatusList = onlineModel.getParticaoList();
        // A missing or empty partition list does not block the update.
        if (null == partitionStatusList || partitionStatusList.isEmpty()) {
            return Optional.empty();
        }

        // The first activated partition blocks the update.
        for (ParticaoOnline partitionStatus : partitionStatusList) {
            if (!partitionStatus.isAtivada()) {
                continue;
            }
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_UPDATE_WITH_ACTIVE_PARTITION"));
        }

        return Optional.empty();
    }

    /** Retorna se o repositório de onde a central está atualizando quando possuir o modelo de produção salvo. */
    public boolean isUpdatingInProductionRepository() {
        return onlineModel.getUpdateRepository() == UpdateRepository.PRODUCTION;

    }

    /** Iniciar processo de verificação do progresso do download da versão do firmware, atualizando o valor da property
     * downloadFirmwareProgressProperty.
     * @return mensagem de erro de progresso caso houver ou Optional.empty() quando o download terminou com sucesso.*/
    public Optional<String> startDownloadFirmware() {

        // The progress is reset on the JavaFX application thread before the download is started.
        Platform.runLater(() -> downloadFirmwareProgressProperty.set(0));

        // If the panel refuses to start, the method returns an error and no polling takes place.
        if (!updateFirmwareService.startDownloadFirmware()) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE"));
        }

        int downloadFirmwareProgressData = updateFirmwareService.requestDownloadFirmwareProgress();

        // The first reply may already be final. Error codes return their message right away.
        Optional<String> progressError = validateDownloadFirmwareProgressResponse(downloadFirmwareProgressData);
        if (progressError.isPresent()) {
            return progressError;
        }

        // Polls every two seconds while the reply is within 0 to 20. The loop has no attempt
        // limit; it ends only on an error code or on a reply above 20, which returns
        // Optional.empty().
        while (downloadFirmwareProgressData <= 20) {
            try {
                //noinspection BusyWait
                Thread.sleep(2000);
            } catch (Exception exception) {
                LogRegister.getInstance().log(CLASS_NAME, "validateDownloadFirmwareProgress", "Failure to sleep 2 second for request download firmware progress", exception);
            }

            // O progresso informado pela central é multiplicado por 5 para obter o percentual exibido (0 a 100)
            downloadFirmwareProgressData = updateFirmwareService.requestDownloadFirmwareProgress();

            progressError = validateDownloadFirmwareProgressResponse(downloadFirmwareProgressData);
            if (progressError.isPresent()) {
                return progressError;
            }

            // Example: a reply of 13 shows as 65.
            int downloadFirmwareProgress = Math.min(downloadFirmwareProgressData * 5, 100);
            // The value is held in a final local so the lambda can capture it, and the property is
            // set on the JavaFX application thread.
            Platform.runLater(() -> downloadFirmwareProgressProperty.set(downloadFirmwareProgress));
        }

        return Optional.empty();
    }


    /**
     * Interpreta as respostas de validação do download do firmware e gera a mensagem retornada.
     * @return mensagem de erro de progresso caso houver ou Optional.empty() do contrário.
     */
    private Optional<String> validateDownloadFirmwareProgressResponse(int downloadFirmwareProgressData) {

        // Code 60 and any code not listed here, including progress values 0 to 20, return no
        // error.
        if (downloadFirmwareProgressData == DOWNLOAD_SUCCESS) {
            return Optional.empty();
        }

        if (downloadFirmwareProgressData == ERROR_CORRUPTED_FIRMWARE) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_CORROMPIDO"));
        }

        if (downloadFirmwareProgressData == ERROR_FIRMWARE_DOWNLOAD_FAILED) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ERRO_FALHA_DOWNLOAD_FIRMWARE"));
        }

        if (downloadFirmwareProgressData == ERROR_FIRMWARE_UPDATED) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO"));
        }

        if (downloadFirmwareProgressData == ERROR_ETH_WIFI_NOT_CONNECTED) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL"));
        }

        if (downloadFirmwareProgressData == ERROR_CANCELLED_OPERATION) {
            return Optional.of(StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
        }

        return Optional.empty();
    }

    /** Iniciar processo de atualização de firmware.
     * @return true caso o comando seja enviado com sucesso à central ou false do contrário. */
    public boolean startUpdateFirmware() {
        // Only sends the update command. The result says whether sending it succeeded.
        return updateFirmwareService.startDeviceUpdate();
    }


    /**
     *  Getters
     */

    public StringProperty getFirmwareVersionProperty() {
        return firmwareVersionProperty;
    }

    public StringProperty getWifiSignalLevelProperty() {
        return wifiSignalLevelProperty;
    }

    public StringProperty getMacAddressProperty() {
        return macAddressProperty;
    }

    public StringProperty getDateAndTimeProperty() {
        return dateAndTimeProperty;
    }

    public StringProperty getDayOfWeekProperty() {
        return dayOfWeekProperty;
    }

    public StringProperty getUpdateRepositoryProperty() {
        return updateRepositoryProperty;
    }

    public StringProperty getAvailableVersionProperty() {
        return availableVersionProperty;
    }

    public StringProperty getNotUpdateReasonProperty() {
        return notUpdateReasonProperty;
    }

    public StringProperty getSimCardProperty() {
        return simCardProperty;
    }

    public StringProperty getMobileCarrierProperty() {
        return mobileCarrierProperty;
    }

    public StringProperty getGprsSignalLevelProperty() {
        return gprsSignalLevelProperty;
    }

    public StringProperty getChipIdProperty() {
        return chipIdProperty;
    }

    public StringProperty getChipImeiProperty() {
        return chipImeiProperty;
    }

    public BooleanProperty getDisableUpdateButtonProperty() {
        return disableUpdateButtonProperty;
    }

    public IntegerProperty getDownloadFirmwareProgressProperty() {
        return downloadFirmwareProgressProperty;
    }


    /** Modelo para validar se o firmware da central está atualizado, validando se é última versão disponível ou a versão atual é a última e trocar a informação. */
    private enum VersionStatusToUpdateStatus {
        /**
         * NO_AVAILABLE means there is no valid available version (empty, or fewer than three
         * parts). ALREADY_UPDATE means its first three parts equal the current version.
         * AVAILABLE_TO_UPDATE covers every other case.
         */
        NO_AVAILABLE,
        AVAILABLE_TO_UPDATE,
        ALREADY_UPDATE
    }
}
