/*
 * Moves IP camera settings between the alarm panel, the local database and the screen's data
 * object. Reading goes from the panel's tag map, through the model-specific wrapper that turns it
 * into an IpCameraPaneDto, into the device record (keep-alive interval) and the per-camera
 * records. Sending goes the other way: camera fields are packed into fixed-layout byte arrays,
 * grouped per write tag and keyed by camera id, then handed to the panel model. Zone association
 * is ordered either by a direct panel command checked against a reply code or by writing a zone
 * index of 0, and updateZoneData then records the zone's sensor type. Public methods catch their
 * own exceptions, log them and report failure through their return value.
 */
package br.com.pelretra.amtremoto.controllers.ipCamera;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapperFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseIpCameraService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseZonaService;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.entity.Zona.SensorModel;
import br.com.pelretra.amtremotomodel.model.service.DispositivosService;
import br.com.pelretra.amtremotomodel.model.service.IpCameraService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX;

public class IpCameraControllerImpl implements IpCameraController {

    /**
     * Log tag passed to every LogRegister call in this class.
     */
    private static final String TAG = "IpCameraControllerImpl";
    // Tamanho fixo para os dados de usuário e senha das câmera IPs
    private static final int USERNAME_OR_PASSWORD_DATA_SIZE = 32;
    /**
     * Reply code that the association and disassociation commands must return for the operation to
     * count as done; any other value makes those methods return false.
     */
    private static final int ASSOCIATED_ZONE_RESPONSE = 255;

    /**
     * Panel model of the active connection, or null when the default constructor ran without a
     * connection; methods that use it then fail, and their catch blocks turn that into false or an
     * empty result.
     */
    private final ModeloCentral panelModel;
    /**
     * Model-specific translator chosen from the panel model; it is null whenever panelModel is
     * null.
     */
    private final IpCameraWrapper ipCameraWrapper;
    private final BaseIpCameraService ipCameraService;
    private final BaseDispositivosService dispositivosService;
    private final BaseZonaService zonaService;

    /**
     * Builds its collaborators from the global connection state at construction time, so a
     * connection opened later is not seen by this instance's panelModel or ipCameraWrapper.
     */
    public IpCameraControllerImpl() {
        panelModel = CentralHelper.isConnected() ? GlobalObjects.getConexao().getModeloCentral() : null;
        ipCameraService = new IpCameraService();
        dispositivosService = new DispositivosService();
        zonaService = new ZonaService();
        ipCameraWrapper = panelModel == null ? null : IpCameraWrapperFactory.getIpCameraWrapper(panelModel.getModelo());
    }

    /**
     * Takes every collaborator from the caller, so panel access and persistence can be replaced,
     * for example in tests.
     */
    public IpCameraControllerImpl(ModeloCentral panelModel, IpCameraWrapper ipCameraWrapper,
                                  BaseZonaService zonaService, BaseIpCameraService ipCameraService,
                                  BaseDispositivosService dispositivosService) {
        this.panelModel = panelModel;
        this.ipCameraWrapper = ipCameraWrapper;
        this.zonaService = zonaService;
        this.ipCameraService = ipCameraService;
        this.dispositivosService = dispositivosService;
    }

    @Override
    public IpCameraPaneDto loadSavedIpCameraData(long customerId) {
        try {
            // A non-positive id goes straight to the RuntimeException branch and yields the
            // default object.
            if (customerId <= 0)
                throw new RuntimeException("ID de usuário do software invalálido");
            IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
            ipCameraPaneDto.setIpCameraList(loadSavedIpCameraList(customerId));
            ipCameraPaneDto.setKeepAliveInterval(loadSavedKeepAliveInterval(customerId));
            return ipCameraPaneDto;
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "loadSavedIpCameraData",
                    "Falha interna na leitura dos dados salvos do menu Câmera IP", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "loadSavedIpCameraData",
                    "Não foi possível ler os dados salvos do menu Câmera IP", exception);
        }
        // Reached only from the catch blocks; a missing device record or an empty camera list also
        // ends here, because both helpers throw.
        return createDefaultIpCameraPaneDto(customerId);
    }

    /**
     * Reads the keep-alive interval from the device record whose id equals the customer id.
     */
    private int loadSavedKeepAliveInterval(long customerId) throws Exception {

        Devices deviceEntity = dispositivosService.readByID(customerId);
        if (deviceEntity == null) throw new RuntimeException("Não foi possível ler o menu Câmera IP");
        return deviceEntity.getIpCameraKeepAliveInterval();
    }

    /**
     * Treats an empty result the same as a read failure, so a customer with no saved cameras gets
     * the defaults instead of an empty list.
     */
    private List<IpCamera> loadSavedIpCameraList(long customerId) throws Exception {
        List<IpCamera> ipCameraList = ipCameraService.readByCriteria(new HashMap<String, Object>(){{
            put("client_id", customerId);
        }});
        if (ipCameraList == null || ipCameraList.isEmpty())
            throw new RuntimeException("Não foi possível ler o menu Câmera IP");
        return ipCameraList;
    }

    /**
     * Default screen: four cameras with ids 0 to 3 and every other field left at the IpCamera
     * constructor's values, plus a keep-alive interval of 5, which lies inside the 1 to 10 range
     * that validateIpCameraData accepts.
     */
    private IpCameraPaneDto createDefaultIpCameraPaneDto(long customerId) {

        List<IpCamera> defaultIpCameraList = new ArrayList<>();

        for (long ipCameraIndex = 0; ipCameraIndex < 4L; ipCameraIndex ++) {
            IpCamera ipCamera = new IpCamera();
            ipCamera.setId(ipCameraIndex);
            ipCamera.setClientId(customerId);
            defaultIpCameraList.add(ipCamera);
        }

        IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
        ipCameraPaneDto.setKeepAliveInterval(5);
        ipCameraPaneDto.setIpCameraList(defaultIpCameraList);
        return ipCameraPaneDto;
    }

    @Override
    public boolean readAndSaveIpCameraData(long customerId) {
        try {
            if (customerId <= 0)
                throw new RuntimeException("ID de usuário do software inválido");
            // Throws when panelModel is null, which the RuntimeException branch logs before
            // returning false.
            Map<TagsLeitura, String> responseData = panelModel.readDevicesMenuIpCameraTabData();
            if (responseData == null || responseData.isEmpty())
                throw new RuntimeException("Falha interna na leitura dos dados das Câmeras IPs da central");
            // Processa os dados lidos da central
            IpCameraPaneDto ipCameraPaneDto = ipCameraWrapper.translateIpCameraData(responseData, customerId);
            // Salva os dados obtidos no banco de dados
            return saveIpCameraPaneData(customerId, ipCameraPaneDto);
        } catch (JsonSyntaxException jsonSyntaxException) {
            // JsonSyntaxException extends RuntimeException, so this clause has to come before the
            // RuntimeException clause to get its own message.
            LogRegister.getInstance().log(TAG, "readAndSaveIpCameraData",
                    "Falha na interpretação dos dados lidos da central sobre as Câmeras IPs", jsonSyntaxException);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readAndSaveIpCameraData",
                    "Falha interna na leitura das configurações da central sobre as Câmeras IPs", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readAndSaveIpCameraData",
                    "Não foi possível ler as configurações da central sobre as Câmeras IPs", exception);
        }
        return false;
    }

    @Override
    public boolean saveIpCameraPaneData(long customerId, IpCameraPaneDto ipCameraPaneDto) {
        try {
            if (!validateIpCameraData(customerId, ipCameraPaneDto))
                return false;
            // The device record is written before the cameras; if the camera step then throws, the
            // new keep-alive value stays saved while the method returns false.
            updateDeviceEntity(customerId, ipCameraPaneDto.getKeepAliveInterval()); // Alera o tempo de 'keep alive' do menu
            createOrUpdateIpCameraEntities(customerId, ipCameraPaneDto.getIpCameraList()); // Insere ou altera as câmera IP
            return true;
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "saveIpCameraPaneData",
                    "Falha interna ao salvar as configurações da central sobre as Câmeras IPs", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "saveIpCameraPaneData",
                    "Não foi possível salvar as configurações da central sobre as Câmeras IPs", exception);
        }
        return false;
    }

    /**
     * Accepts a keep-alive interval from 1 to 10 inclusive, and for each camera either no password
     * or one of 8 to 32 characters; for example a 7-character or a 33-character password rejects
     * the whole object. A null camera list throws here, and the caller's RuntimeException branch
     * turns that into false.
     */
    private boolean validateIpCameraData(long customerId, IpCameraPaneDto ipCameraPaneDto) {

        if (customerId <= 0 || ipCameraPaneDto == null) return false;
        // Verifica se o tempo de keep alive se encontra nos parâmetros
        if (ipCameraPaneDto.getKeepAliveInterval() < 1 || ipCameraPaneDto.getKeepAliveInterval() > 10)
            return false;
        // Verifica se a quantidade de caracteres esta nos parâmetros
        return ipCameraPaneDto.getIpCameraList().stream().noneMatch(ipCamera -> {
            // An empty or null password is let through, so a camera may be saved without one.
            String password = ipCamera.getPassword();
            if (password != null && !password.isEmpty())
                return password.length() < 8 || password.length() > USERNAME_OR_PASSWORD_DATA_SIZE;
            return false;
        });
    }

    private void updateDeviceEntity(long customerId, int keepAliveInterval) throws Exception {

        // Throws a NullPointerException when no device record exists for this id; the caller
        // catches it and returns false.
        Devices deviceEntity = dispositivosService.readByID(customerId);
        deviceEntity.setIpCameraKeepAliveInterval(keepAliveInterval);
        dispositivosService.update(deviceEntity);
    }

    /**
     * Upserts the given cameras: with nothing saved for the customer every camera is created,
     * otherwise a camera whose id is already saved is updated and any other is created. Saved
     * cameras missing from the given list are left unchanged.
     */
    private void createOrUpdateIpCameraEntities(long customerId, List<IpCamera> ipCameraList) throws Exception {

        List<IpCamera> savedIpCameraList = ipCameraService.readByCriteria(new HashMap<String, Object>(){{
            put("client_id", customerId);
        }});

        // Se não há dados sobre nenhuma câmera salva, salva todos os dados dadas
        if (savedIpCameraList == null || savedIpCameraList.isEmpty()) {
            for (IpCamera ipCameraEntity : ipCameraList) {
                ipCameraService.create(ipCameraEntity);
            }
        } else { // Somente alteras os dados de quem já possui dados

            // Collectors.toMap throws IllegalStateException if two saved cameras share an id, and
            // that ends the save as a failure.
            Map<Long, IpCamera> ipCameraMap = savedIpCameraList
                    .stream().collect(Collectors.toMap(BaseEntity::getId, ipCamera -> ipCamera));

            for (IpCamera ipCamera : ipCameraList) {
                if (ipCameraMap.containsKey(ipCamera.getId()))
                    ipCameraService.update(ipCamera);
                else ipCameraService.create(ipCamera);
            }
        }
    }

    @Override
    public boolean sendAndSaveIpCameraMenuData(long customerId, IpCameraPaneDto ipCameraPaneDto) {
        try {
            // Monta o map para envio dos dados para a central
            Map<TagsEscrita, Object> dataToSend = new HashMap<TagsEscrita, Object>(){{
                put(DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, ipCameraPaneDto.getKeepAliveInterval());
                putAll(getDataFromIpCameraConfiguration(ipCameraPaneDto.getIpCameraList()));
            }};
            return saveIpCameraPaneData(customerId, ipCameraPaneDto)
                    && panelModel.saveDeviceMenuIpCameraTab(dataToSend);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "sendAndSaveIpCameraMenuData",
                    "Não foi possível salvar as configurações da central sobre as Câmeras IPs", exception);
            return false;
        }
    }

    /**
     * Builds one map per write tag, each keyed by the camera id narrowed to int. An empty list
     * yields an empty map, so sendAndSaveIpCameraMenuData then sends only the keep-alive interval.
     */
    private Map<TagsEscrita, Object> getDataFromIpCameraConfiguration(List<IpCamera> ipCameraList) {

        if (new DataValidator().isNullOrEmpty(ipCameraList))
            return new HashMap<>();

        // Several cameras with the same id end up as one entry in each map, and the last one in
        // the list wins.
        Map<Integer, byte[]> ipAddressMap = new HashMap<>();
        Map<Integer, byte[]> portAddressMap = new HashMap<>();
        Map<Integer, byte[]> userNameMap = new HashMap<>();
        Map<Integer, byte[]> passwordMap = new HashMap<>();
        Map<Integer, byte[]> channelsEnabled = new HashMap<>();
        Map<Integer, Integer> operarionMode = new HashMap<>();
        Map<Integer, Integer> sectorAbandonmentAlarm = new HashMap<>();

        for (IpCamera ipCamera : ipCameraList) {
            // getId() is unboxed by intValue(), so a camera without an id throws here and the
            // calling method's catch handles it.
            ipAddressMap.put(ipCamera.getId().intValue(), buildIpCameraIpAddressBytesData(ipCamera.getIpAddress()));
            portAddressMap.put(ipCamera.getId().intValue(), buildIpCameraPortAddressBytesData(ipCamera.getPort()));
            userNameMap.put(ipCamera.getId().intValue(), buildIpCameraUserNameOrPasswordData(ipCamera.getUserName()));
            passwordMap.put(ipCamera.getId().intValue(), buildIpCameraUserNameOrPasswordData(ipCamera.getPassword()));
            operarionMode.put(ipCamera.getId().intValue(), ipCamera.getOperationMode());
            sectorAbandonmentAlarm.put(ipCamera.getId().intValue(), ipCamera.getSectorAbandonmentAlarm());
            channelsEnabled.put(ipCamera.getId().intValue(), buildIpCameraChannelsEnabledData(
                    ipCamera.getChanelsEnabledByte1(), ipCamera.getChanelsEnabledByte2(), ipCamera.getChanelsEnabledByte3(),
                    ipCamera.getChanelsEnabledByte4(), ipCamera.getChanelsEnabledByte5(), ipCamera.getChanelsEnabledByte6(),
                    ipCamera.getChanelsEnabledByte7(), ipCamera.getChanelsEnabledByte8()));
        }

        return new HashMap<TagsEscrita, Object>(){{
            // The user names are sent under the NAMES tag.
            put(DEVICES_MENU_IP_CAMERA_IP_ADDRESS, ipAddressMap);
            put(DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, portAddressMap);
            put(DEVICES_MENU_IP_CAMERA_NAMES, userNameMap);
            put(DEVICES_MENU_IP_CAMERA_PASSWORDS, passwordMap);
            put(DEVICES_MENU_IP_CAMERA_OPERATION_MODE, operarionMode);
            put(DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, sectorAbandonmentAlarm);
            put(DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, channelsEnabled);
        }};
    }

    // Método privado para formatação do endereço IP para array de 'Bytes'
    private byte[] buildIpCameraIpAddressBytesData(String ipAddress) {
        // Verifica se o endereço IP pode ser analisado
        if (new DataValidator().isNullOrEmpty(ipAddress)) return new byte[0];
        String[] ipAddressArray = ipAddress.split("\\.");
        // Only the first four parts are used when there are more; a part that is not a number
        // makes parseInt throw, and that propagates to the calling public method.
        if (ipAddressArray.length < 4) return new byte[0];
        // Monta o array de bytes com o endereço IP
        return new byte[]{
                (byte) Integer.parseInt(ipAddressArray[0]),
                (byte) Integer.parseInt(ipAddressArray[1]),
                (byte) Integer.parseInt(ipAddressArray[2]),
                (byte) Integer.parseInt(ipAddressArray[3])}; // Array de bytes de tamanho fixo e já preenchido por causa do tamanho de 4
    }

    // Método privado para formatação do endereço de porta para array de 'Bytes'
    private byte[] buildIpCameraPortAddressBytesData(String port) {

        // Verifica se o endereço de porta pode ser analisado
        if (new DataValidator().isNullOrEmpty(port)) return new byte[0];
        // Tenta converter o formato de porta de endereço
        int portNumber;
        // Values outside 0 to 255 are narrowed without range checks, so 192 becomes the signed
        // byte -64, whose bit pattern 0xC0 is still the intended octet; 256 would become 0.
        try {
            // Non-numeric text falls back to port 80 below, while an empty or null value returns
            // an empty array above.
            portNumber = Integer.parseInt(port);
        } catch (NumberFormatException ignore) {
            portNumber = 80; // Utiliza por padrão a porta 80
        }
        // Monta o array de bytes com a porta de acesso
        return new byte[]{
                (byte) ((portNumber >> 8) & 0xFF),
                (byte) (portNumber & 0xFF)}; // Array de bytes de tamanho fixo e já preenchido por causa do tamanho de 2
    }

    // Método que separa os dígitos do nome ou senha e os prepara com o 'byte' array padrão
    private byte[] buildIpCameraUserNameOrPasswordData(String nameOrPasswordData) {

        // Verifica se os dados são nulo ou vazio
        if (new DataValidator().isNullOrEmpty(nameOrPasswordData)) return new byte[0];
        // Conteúdo de 'bytes' do nome ou senha
        byte[] data = nameOrPasswordData.getBytes();
        // Array de byte padrão para o nome ou senha
        byte[] byteData = new byte[USERNAME_OR_PASSWORD_DATA_SIZE];
        // Copia os dados para o array padrão, limitados ao tamanho fixo
        System.arraycopy(data, 0, byteData, 0, Math.min(data.length, USERNAME_OR_PASSWORD_DATA_SIZE));
        return byteData; // Retorna o array padrão de 'bytes'
    }

    /**
     * Packs the eight channel values in order into an 8-byte array; a single negative value drops
     * the whole field and returns an empty array. Values above 255 keep only their low 8 bits, so
     * 256 becomes 0.
     */
    private byte[] buildIpCameraChannelsEnabledData(int channelsEnabledByte1, int channelsEnabledByte2,
                                                    int channelsEnabledByte3, int channelsEnabledByte4,
                                                    int channelsEnabledByte5, int channelsEnabledByte6,
                                                    int channelsEnabledByte7, int channelsEnabledByte8) {
        // Verifica se os parâmetros de 'byte' estão nos padrões esperados
        if (channelsEnabledByte1 < 0 || channelsEnabledByte2 < 0 || channelsEnabledByte3 < 0 || channelsEnabledByte4 < 0
                || channelsEnabledByte5 < 0 || channelsEnabledByte6 < 0 || channelsEnabledByte7 < 0
                || channelsEnabledByte8 < 0)
            return new byte[0]; // Retorna array de 'bytes' vazio
        // Monta o array de 'byte com os dados de canais habilitados
        return new byte[] {(byte) channelsEnabledByte1, (byte) channelsEnabledByte2, (byte) channelsEnabledByte3,
                (byte) channelsEnabledByte4, (byte) channelsEnabledByte5, (byte) channelsEnabledByte6,
                (byte) channelsEnabledByte7, (byte) channelsEnabledByte8};
    }

    @Override
    public boolean sendVideoChannelsEnabled(IpCamera ipCamera) {
        // Monta o map com os canais de vídeo habilitados da câmera
        Map<Integer, byte[]> zoneIndexMap = new HashMap<Integer, byte[]>(){{
            put(ipCamera.getId().intValue(), buildIpCameraChannelsEnabledData(ipCamera.getChanelsEnabledByte1(),
                    ipCamera.getChanelsEnabledByte2(), ipCamera.getChanelsEnabledByte3(),
                    ipCamera.getChanelsEnabledByte4(), ipCamera.getChanelsEnabledByte5(),
                    ipCamera.getChanelsEnabledByte6(), ipCamera.getChanelsEnabledByte7(),
                    ipCamera.getChanelsEnabledByte8()));
        }};
        // Tenta enviar os canais habilitados para a central
        try {
            // Uses the model from the global connection at call time instead of the panelModel
            // field, so it follows the current connection even if this instance was built without
            // one.
            return GlobalObjects.getConexao().getModeloCentral().saveDeviceMenuIpCameraTab(
                    new HashMap<TagsEscrita, Object>(){{
                        put(DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, zoneIndexMap);
                    }});
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "sendVideoChannelsEnabled",
                    "Falha no ensaio dos canais de vídeo habilitados", exception);
            return false;
        }
    }

    @Override
    public boolean amtPelretraZoneIndexAssociation(int ipCameraIndex, int zoneIndexToAssociate) {
        // Tenta ordenar a central para associar a zona com a câmera IP
        try {
            int response = ((AMT2018ESMART) panelModel).associateZoneWithIpCamera(zoneIndexToAssociate, ipCameraIndex);
            return response == ASSOCIATED_ZONE_RESPONSE;
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "amtPelretraZoneIndexAssociation",
                    "Falha na associação da câmera ip com a zona", exception);
            return false;
        }
    }

    @Override
    public boolean sendIpCameraData(IpCamera ipCamera) {
        // Tenta enviar para a central os dados da câmera IP modificada
        try {
            int zoneIndex = ipCamera.getZoneIndex();
            // The map returned here is a mutable HashMap, which lets the zone index entry be added
            // next.
            Map<TagsEscrita, Object> ipCameraData = getDataFromIpCameraConfiguration(Collections.singletonList(ipCamera));
            ipCameraData.put(DEVICES_MENU_IP_CAMERA_ZONE_INDEX, new HashMap<Integer, Integer>(){{
                put(ipCamera.getId().intValue(), zoneIndex);
            }});
            // Envia e verifica se a operação foi bem sucedida
            if (!GlobalObjects.getConexao().getModeloCentral().saveDeviceMenuIpCameraTab(ipCameraData))
                return false;
            // Salva os alterações feitas na câmera IP na aplicação
            ipCameraService.update(ipCamera);
            // If the database update throws, the panel already holds the new data while this
            // method returns false.
            return true;
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "sendIpCameraData",
                    "Falha no envio dos dados da camera ip", exception);
        }
        return false;
    }

    @Override
    public List<Boolean> readRegisteredSensors() {
        // Tenta ler os dados de sensores cadastrados na central
        try {
            String registeredDevicesJson = panelModel.readRegisteredDevice();
            return ipCameraWrapper.translateRegisteredPanelSensors(registeredDevicesJson);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "readRegisteredSensors",
                    "Erro interno na leitura dos sensores cadastrados na central", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "readRegisteredSensors",
                    "Falha inesperada na leitura dos sensores cadastrados na central", exception);
        }
        // On any failure the caller gets an empty list from Collections.emptyList, which rejects
        // additions.
        return Collections.emptyList();
    }

    @Override
    public boolean amtPelretraZoneIndexDisassociation(int zoneIndex) {
        // Tenta ordenar a central para desassociar a zona da câmera IP
        try {
            int response = ((AMT2018ESMART) panelModel).disassociateZoneWithIpCamera(zoneIndex);
            return response == ASSOCIATED_ZONE_RESPONSE;
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "associateAmt2018ESmartZoneWithIpCamera",
                    "Falha na associação da câmera ip com a zona", exception);
            return false;
        }
    }

    @Override
    public boolean amt8000ZoneIndexDisassociation(int ipCameraIndex) {
        // Tenta ordenar a central para desassociar a zona com a câmera IP
        try {
            // Mapa com o ID da câmera IP e a associação da identificação da zona com ela
            Map<Integer, Integer> zoneIndexMap = new HashMap<Integer, Integer>(){{put(ipCameraIndex, 0);}};
            // Mapa dos dados para a central
            Map<TagsEscrita, Object> dataToSend = new HashMap<TagsEscrita, Object>(){{
                put(DEVICES_MENU_IP_CAMERA_ZONE_INDEX, zoneIndexMap);
            }};
            return panelModel.saveDeviceMenuIpCameraTab(dataToSend);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "amt8000ZoneIndexDisassociation",
                    "Falha na dessassociação de zonas", exception);
            return false;
        }
    }

    @Override
    public void updateZoneData(long customerId, int zoneIndex, boolean isZoneAssociation) {
        try {
            // Tenta ler a zona com indice e cliente definido
            List<Zona> zoneList = zonaService.readByCriteria(new HashMap<String, Object>(){{
                // The criteria keys "1" and "2" are passed as they stand to the zone service with
                // the customer id and the zone index.
                put("1", customerId);
                put("2", zoneIndex);
            }});
            if (zoneList == null || zoneList.isEmpty())
                throw new RuntimeException("Índice de zona e deste cliente não encontrado");
            // Only the first matching zone is changed when several rows match.
            Zona zone = zoneList.get(0);
            zone.setSensorType(isZoneAssociation ? SensorModel.IP_CAMERA : SensorModel.NO_SENSOR);
            zonaService.update(zone);
        } catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(TAG, "updateZoneData",
                    "Falha interna na atualização do tipo de sensor cadastrado na zona", runtimeException);
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "updateZoneData",
                    "Falha inesperada na atualização do tipo de sensor cadastrado na zona", exception);
        }
    }
}
