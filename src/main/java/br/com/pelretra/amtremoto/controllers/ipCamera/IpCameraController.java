/*
 * Loads, checks, stores and sends the IP camera settings of the connected alarm panel. Reading
 * goes panel map, then ipCameraWrapper translation, then saveIpCameraPaneData, which checks the
 * DTO and writes the keep-alive to the Devices row and the cameras to IpCamera rows. Sending saves
 * locally first, then encodes the cameras either as one JSON string (is9000 path) or as per-field
 * maps keyed by camera id. Zone association talks to the panel, while updateZoneData mirrors the
 * result into the zone table and into the sensor lists of the shared DispositivosController
 * entity. Failures are logged and turned into false, an empty list or default data; only
 * readAndSaveIpCameraData lets a NackException escape.
 */
package br.com.pelretra.amtremoto.controllers.ipCamera;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapper;
import br.com.pelretra.amtremoto.model.wrappers.ipCamera.IpCameraWrapperFactory;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseIpCameraService;
import br.com.pelretra.amtremotomodel.model.base.service.BaseZonaService;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.DispositivosService;
import br.com.pelretra.amtremotomodel.model.service.IpCameraService;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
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

public class IpCameraController {

	private static final String TAG = "IpCameraControllerImpl";
	/**
	 * Fixed width of each encoded username and password field, and the upper bound on password
	 * length in validation.
	 */
	private static final int USERNAME_OR_PASSWORD_DATA_SIZE = 40;
	/**
	 * Panel reply that both zone association and zone disassociation treat as success.
	 */
	private static final int ASSOCIATED_ZONE_RESPONSE = 0xFF;

	/**
	 * Null when the default constructor runs with no panel connected; panel calls then raise a
	 * NullPointerException, which the RuntimeException catches log before the method returns
	 * false.
	 */
	private final ModeloCentral panelModel;
	private final IpCameraWrapper ipCameraWrapper;
	private final BaseIpCameraService ipCameraService;
	private final BaseDispositivosService dispositivosService;
	private final BaseZonaService zonaService;

	/**
	 * Reads the connection state once, so a controller built while disconnected keeps central id 0
	 * and a null wrapper even after a later connect.
	 */
	public IpCameraController() {
		this.panelModel =
				CentralHelper.isConnected() ? GlobalObjects.getConexao().getModeloCentral() : null;
		this.ipCameraService = new IpCameraService();
		this.dispositivosService =
				CentralHelper.isConnected() ? new DispositivosService(CentralHelper.getConnectedCentralId()) :
						new DispositivosService(0L);
		this.zonaService = new ZonaService();
		this.ipCameraWrapper = this.panelModel == null ? null : IpCameraWrapperFactory.getIpCameraWrapper();
	}

	/**
	 * Takes every collaborator as given, without null checks.
	 */
	public IpCameraController(ModeloCentral panelModel, IpCameraWrapper ipCameraWrapper, BaseZonaService zonaService,
	                          BaseIpCameraService ipCameraService, BaseDispositivosService dispositivosService) {
		this.panelModel = panelModel;
		this.ipCameraWrapper = ipCameraWrapper;
		this.zonaService = zonaService;
		this.ipCameraService = ipCameraService;
		this.dispositivosService = dispositivosService;
	}

	/**
	 * Never returns null: a customerId of zero or less, no saved cameras, or a missing Devices row
	 * all fall through to createDefaultIpCameraPaneDto, which also tries to persist the defaults.
	 */
	public IpCameraPaneDto loadSavedIpCameraData(long customerId) {
		try {
			if (customerId <= 0) {
				throw new RuntimeException("ID de usuário do software invalido");
			}
			IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
			// The camera list is read first, so when it is empty the keep-alive lookup never runs.
			ipCameraPaneDto.setIpCameraList(loadSavedIpCameraList(customerId));
			ipCameraPaneDto.setKeepAliveInterval(loadSavedKeepAliveInterval(customerId));
			return ipCameraPaneDto;
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "loadSavedIpCameraData", "Falha interna na leitura dos dados salvos " +
					"do menu Câmera IP", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "loadSavedIpCameraData", "Não foi possível ler os dados salvos " +
					"do menu Câmera IP", exception);
		}

		return createDefaultIpCameraPaneDto();
	}

	/**
	 * A missing row throws so that the caller falls back to defaults instead of returning a
	 * partial DTO.
	 */
	private int loadSavedKeepAliveInterval(long customerId) throws Exception {
		Devices deviceEntity = dispositivosService.readByID(customerId);
		if (deviceEntity == null) {
			throw new RuntimeException("Não foi possível ler o menu Câmera IP");
		}

		return deviceEntity.getIpCameraKeepAliveInterval();
	}

	private List<IpCamera> loadSavedIpCameraList(long customerId) throws Exception {
		// The anonymous HashMap subclass fills its single client_id criterion in an instance
		// initializer; an empty result counts as a failure, not as an empty configuration.
		List<IpCamera> ipCameraList = ipCameraService.readByCriteria(new HashMap<String, Object>(){
			{
				put("client_id", customerId);
			}
		});

		if (ipCameraList == null || ipCameraList.isEmpty()) {
			throw new RuntimeException("Não foi possível ler o menu Câmera IP");
		}

		return ipCameraList;
	}

	/**
	 * Builds four blank cameras with a keep-alive of 5 and tries to store them; a storage failure
	 * is only logged and the DTO is still returned.
	 */
	private IpCameraPaneDto createDefaultIpCameraPaneDto() {
		List<IpCamera> defaultIpCameraList = new ArrayList<>();
		// Default cameras get ids 0 to 3, matching the 0 to 3 range checked in
		// amtPelretraZoneIndexAssociation.
		for (long ipCameraIndex = 0; ipCameraIndex < 4; ++ipCameraIndex) {
			IpCamera ipCamera = new IpCamera();
			ipCamera.setId(ipCameraIndex);
			defaultIpCameraList.add(ipCamera);
		}
		IpCameraPaneDto ipCameraPaneDto = new IpCameraPaneDto();
		ipCameraPaneDto.setKeepAliveInterval(5);
		ipCameraPaneDto.setIpCameraList(defaultIpCameraList);
		try {
			// Stores under the connection's client id rather than the customerId the caller
			// passed; if no rows exist yet, all four cameras are created.
			createOrUpdateIpCameraEntities(GlobalObjects.getConexao().getCliente().getId(), ipCameraPaneDto.getIpCameraList());
		} catch (Exception e) {
			LogRegister.getInstance().log(TAG, "createDefaultIpCameraPaneDto", e.getMessage(), e);
		}
		return ipCameraPaneDto;
	}

	/**
	 * Returns true only when the translated data was also saved; a NackException is rethrown as a
	 * new NackException that carries only the original message, and every other failure is logged
	 * before false is returned.
	 */
	public boolean readAndSaveIpCameraData(long customerId) throws NackException {
		try {
			if (customerId <= 0) {
				throw new RuntimeException("customer ID is invalid");
			}
			Map<TagsLeitura, String> responseData = panelModel.readDevicesMenuIpCameraTabData();
			if (responseData != null && !responseData.isEmpty()) {
				// On the non-is9000 path, fills the shared entity's sensor list, and the
				// registered-flag list built from it, before the panel data is translated.
				if (!CentralHelper.is9000() && (DispositivosController.getEntity().getSensorsList() == null || DispositivosController.getEntity().getSensorsList().isEmpty())) {
					final Devices d = DispositivosController.getEntity();
					// downloadSensors only fills a missing list, so an empty one is replaced here.
					d.setSensorsList((new DispositivosController()).downloadSensors());
					if (d.getSensorsList() != null) {
						// One flag per zone in the same order, so position i in both lists refers
						// to the same zone; updateZoneData depends on this pairing.
						d.setRegisteredSensors(d.getSensorsList().stream().map(Zona::isSensorRegistered).collect(Collectors.toList()));
					}
				}
				// ipCameraWrapper is null when the controller was built while disconnected.
				IpCameraPaneDto ipCameraPaneDto = ipCameraWrapper.translateIpCameraData(responseData, customerId);
				return saveIpCameraPaneData(customerId, ipCameraPaneDto);
			} else {
				throw new RuntimeException("receive null or empty map from panel model");
			}
		} catch (JsonSyntaxException jsonSyntaxException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "readAndSaveIpCameraData", "Falha na interpretação dos dados lidos " +
					"da central sobre as Câmeras IPs", jsonSyntaxException);
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "readAndSaveIpCameraData", "Falha interna na leitura das configurações da " +
					"central sobre as Câmeras IPs", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "readAndSaveIpCameraData", "Não foi possível ler as configurações da " +
					"central sobre as Câmeras IPs", exception);
			if (exception instanceof NackException) {
				throw new NackException(exception.getMessage());
			}
		}
		return false;
	}

	/**
	 * The keep-alive is written before the cameras, so if the camera step throws, the new interval
	 * stays stored while false is returned.
	 */
	public boolean saveIpCameraPaneData(long customerId, IpCameraPaneDto ipCameraPaneDto) {
		try {
			if (!validateIpCameraData(customerId, ipCameraPaneDto)) {
				return false;
			}
			updateDeviceEntity(customerId, ipCameraPaneDto.getKeepAliveInterval());
			createOrUpdateIpCameraEntities(customerId, ipCameraPaneDto.getIpCameraList());
			return true;
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "saveIpCameraPaneData", "Falha interna ao salvar as configurações da " +
					"central sobre as Câmeras IPs", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "saveIpCameraPaneData", "Não foi possível salvar as configurações da " +
					"central sobre as Câmeras IPs", exception);
		}
		return false;
	}

	/**
	 * Accepts only a positive customerId, a non-null DTO, a keep-alive valid for the panel, a
	 * non-empty camera list, and passwords that are either null, empty, or 8 to 40 characters
	 * long; a single 7-character password rejects the whole set.
	 */
	private boolean validateIpCameraData(long customerId, IpCameraPaneDto ipCameraPaneDto) {
		if (customerId <= 0 || ipCameraPaneDto == null) {
			return false;
		}
		// Reads panelModel, so with no panel the NullPointerException reaches the caller's
		// RuntimeException handler.
		if (!validateKeepAliveIntervalValue(panelModel.getId(), panelModel.getVersaoFirmware(), ipCameraPaneDto.getKeepAliveInterval())) {
			return false;
		}
		List<IpCamera> ipCameraList = ipCameraPaneDto.getIpCameraList();
		if (ipCameraList == null || ipCameraList.isEmpty()) {
			return false;
		}
		return ipCameraList.stream().noneMatch(ipCamera -> {
			String password = ipCamera.getPassword();
			if (password != null && !password.isEmpty()) {
				return (password.length() < 8 || password.length() > USERNAME_OR_PASSWORD_DATA_SIZE);
			}
			return false;
		});
	}

	/**
	 * The 1 to 9 range applies to every panel except the two model ids listed, and to those two as
	 * well once firmware is 304 or higher. For example, one of those models on firmware 303
	 * accepts 0, while firmware 304 rejects it.
	 */
	private boolean validateKeepAliveIntervalValue(long panelId, int firmwareVersion, int keepAliveInterval) {
		if ((panelId != GlobalObjects.IdModeloCentral.AMT8000LITE.getId() &&
				panelId != GlobalObjects.IdModeloCentral.AMT8000PRO.getId()) || firmwareVersion >= 304) {
			return (keepAliveInterval >= 1 && keepAliveInterval <= 9);
		}

		return true;
	}

	/**
	 * A missing row is an error except on the is9000 path, where a new Devices carrying only the
	 * id and interval is passed to update.
	 */
	private void updateDeviceEntity(long customerId, int keepAliveInterval) throws Exception {
		Devices deviceEntity = dispositivosService.readByID(customerId);
		if (deviceEntity == null) {
			if (!CentralHelper.is9000()) {
				throw new RuntimeException("Devices entity is null");
			}
			deviceEntity = new Devices();
			deviceEntity.setId(customerId);
		}
		deviceEntity.setIpCameraKeepAliveInterval(keepAliveInterval);
		dispositivosService.update(deviceEntity);
	}

	/**
	 * With no saved rows, every camera is created for the customer; on is9000 the cameras also get
	 * zone indexes counting up from 241 in list order (241, 242, …). Otherwise cameras whose id is
	 * already saved are updated with the customer id set, and the rest are created with whatever
	 * clientId they already hold.
	 */
	private void createOrUpdateIpCameraEntities(long customerId, List<IpCamera> ipCameraList) throws Exception {
		List<IpCamera> savedIpCameraList = ipCameraService.readByCriteria(new HashMap<String, Object>(){
			{
				put("client_id", customerId);
			}
		});

		if (savedIpCameraList == null || savedIpCameraList.isEmpty()) {
			int index = 241;
			for (IpCamera ipCameraEntity : ipCameraList) {
				if(CentralHelper.is9000()) ipCameraEntity.setZoneIndex(index++);
				ipCameraEntity.setClientId(customerId);
				ipCameraService.create(ipCameraEntity);
			}
		} else {
			Map<Long, IpCamera> ipCameraMap = savedIpCameraList.stream()
					.collect(Collectors.toMap(BaseEntity::getId, ipCamera -> ipCamera));

			for (IpCamera ipCamera : ipCameraList) {
				if (ipCameraMap.containsKey(ipCamera.getId())) {
					ipCamera.setClientId(customerId);
					ipCameraService.update(ipCamera);
				} else {
					ipCameraService.create(ipCamera);
				}
			}
		}
	}

	/**
	 * Panel data is sent only after the local save succeeds, and the result is the panel's reply;
	 * a failed send leaves the local save in place.
	 */
	public boolean sendAndSaveIpCameraMenuData(long customerId, IpCameraPaneDto ipCameraPaneDto) {
		try {
			if (!saveIpCameraPaneData(customerId, ipCameraPaneDto)) {
				return false;
			}
			Map<TagsEscrita, Object> dataToSend = new HashMap<TagsEscrita, Object>(){
				{
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, ipCameraPaneDto.getKeepAliveInterval());
					// Adds either the single JSON entry or the seven per-field maps next to the
					// keep-alive entry.
					putAll(getDataFromIpCameraConfiguration(ipCameraPaneDto.getIpCameraList()));
				}
			};

			return panelModel.saveDeviceMenuIpCameraTab(dataToSend);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "sendAndSaveIpCameraMenuData", "Não foi possível salvar as configurações da " +
					"central sobre as Câmeras IPs", exception);
		}
		return false;
	}

	private Map<TagsEscrita, Object> getDataFromIpCameraConfiguration(List<IpCamera> ipCameraList) {
		if(CentralHelper.is9000()) {
			final JsonConverter<List<IpCamera>> converter = new GsonConverter<>();
			return new HashMap<TagsEscrita, Object>(){{
				put(TagsEscrita.DEVICES_MENU_IP_CAMERA_9000, converter.toJson(ipCameraList));
			}};
		} else {
			Map<Integer, byte[]> ipAddressMap = new HashMap<>();
			Map<Integer, byte[]> portAddressMap = new HashMap<>();
			Map<Integer, byte[]> userNameMap = new HashMap<>();
			Map<Integer, byte[]> passwordMap = new HashMap<>();
			Map<Integer, byte[]> channelsEnabled = new HashMap<>();
			Map<Integer, Integer> operarionMode = new HashMap<>();
			Map<Integer, Integer> sectorAbandonmentAlarm = new HashMap<>();

			for (IpCamera ipCamera : ipCameraList) {
				// A camera with a null id throws a NullPointerException here.
				int ipCameraId = ipCamera.getId().intValue();
				ipAddressMap.put(ipCameraId, buildIpCameraIpAddressBytesData(ipCamera.getIpAddress()));
				portAddressMap.put(ipCameraId, buildIpCameraPortAddressBytesData(ipCamera.getPort()));
				userNameMap.put(ipCameraId, buildIpCameraUserNameOrPasswordData(ipCamera.getUserName()));
				passwordMap.put(ipCameraId, buildIpCameraUserNameOrPasswordData(ipCamera.getPassword()));
				operarionMode.put(ipCameraId, ipCamera.getOperationMode());
				sectorAbandonmentAlarm.put(ipCameraId, ipCamera.getSectorAbandonmentAlarm());
				channelsEnabled.put(ipCameraId, buildIpCameraChannelsEnabledData(ipCamera));
			}
			return new HashMap<TagsEscrita, Object>(){
				{
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS, ipAddressMap);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, portAddressMap);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES, userNameMap);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS, passwordMap);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE, operarionMode);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, sectorAbandonmentAlarm);
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, channelsEnabled);
				}
			};
		}

	}

	/**
	 * Each octet is parsed and cast to byte, which keeps its low 8 bits, so 192 is sent as the
	 * signed byte -64. An address with fewer than four parts throws
	 * ArrayIndexOutOfBoundsException, and any parts after the fourth are ignored.
	 */
	private byte[] buildIpCameraIpAddressBytesData(String ipAddress) {
		if (new DataValidator().isNullOrEmpty(ipAddress)) {
			return new byte[0];
		}
		String[] ipAddressArray = ipAddress.split("\\.");
		return new byte[]{(byte) Integer.parseInt(ipAddressArray[0]), (byte) Integer.parseInt(ipAddressArray[1]),
				(byte) Integer.parseInt(ipAddressArray[2]), (byte) Integer.parseInt(ipAddressArray[3])};
	}

	/**
	 * Big-endian, high byte first; ports above 65535 keep only their low 16 bits, and a
	 * non-numeric string throws NumberFormatException.
	 */
	private byte[] buildIpCameraPortAddressBytesData(String port) {
		if (new DataValidator().isNullOrEmpty(port)) {
			return new byte[0];
		}
		int portNumber = Integer.parseInt(port);
		return new byte[]{(byte) ((portNumber >> 8) & 0xFF), (byte) (portNumber & 0xFF)};
	}

	/**
	 * Copies the default-charset bytes into a zero-padded 40-byte buffer, so "admin" becomes 5
	 * bytes followed by 35 zeros; text longer than 40 bytes makes System.arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	private byte[] buildIpCameraUserNameOrPasswordData(String nameOrPasswordData) {
		if (new DataValidator().isNullOrEmpty(nameOrPasswordData)) {
			return new byte[0];
		}
		byte[] data = nameOrPasswordData.getBytes();
		byte[] byteData = new byte[USERNAME_OR_PASSWORD_DATA_SIZE];
		System.arraycopy(data, 0, byteData, 0, data.length);
		return byteData;
	}

	/**
	 * Eight channel bytes in order 1 to 8, each cast keeping the low 8 bits of its getter value.
	 */
	private byte[] buildIpCameraChannelsEnabledData(IpCamera ipCamera) {
		return new byte[]{(byte) ipCamera.getChanelsEnabledByte1(), (byte) ipCamera.getChanelsEnabledByte2(),
				(byte) ipCamera.getChanelsEnabledByte3(), (byte) ipCamera.getChanelsEnabledByte4(),
				(byte) ipCamera.getChanelsEnabledByte5(), (byte) ipCamera.getChanelsEnabledByte6(),
				(byte) ipCamera.getChanelsEnabledByte7(), (byte) ipCamera.getChanelsEnabledByte8()};
	}

	/**
	 * Sends only the channel-enabled field for one camera and stores nothing locally.
	 */
	public boolean sendVideoChannelsEnabled(IpCamera ipCamera) {
		try {
			if (ipCamera == null || ipCamera.getId() == null) {
				throw new RuntimeException("null ip camera entity");
			}
			Map<Integer, byte[]> channelEnabledMap = new HashMap<Integer, byte[]>(){
				{
					put(ipCamera.getId().intValue(), buildIpCameraChannelsEnabledData(ipCamera));
				}
			};

			return panelModel.saveDeviceMenuIpCameraTab(new HashMap<TagsEscrita, Object>(){
				{
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, channelEnabledMap);
				}
			});
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "sendVideoChannelsEnabled", "Falha interna no ensaio dos canais de " +
					"vídeo habilitados", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "sendVideoChannelsEnabled", "Falha no ensaio dos canais de vídeo " +
					"habilitados", exception);
		}
		return false;
	}

	/**
	 * Checks a camera index of 0 to 3 and a zone of 25 to 48 before calling the panel; it changes
	 * no local data, which updateZoneData handles separately.
	 */
	public boolean amtPelretraZoneIndexAssociation(int ipCameraIndex, int zoneIndexToAssociate) {
		try {
			if (ipCameraIndex < 0 || ipCameraIndex >= 4) {
				throw new RuntimeException("invalid ip camera id");
			}
			if (zoneIndexToAssociate < 25 ||
					zoneIndexToAssociate > 48) {
				throw new RuntimeException("invalid zone index");
			}
			int response = panelModel.associateZoneWithIpCamera(zoneIndexToAssociate,ipCameraIndex);
			return response == ASSOCIATED_ZONE_RESPONSE;
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "amtPelretraZoneIndexAssociation",
					"Falha interna na associação da câmera ip com a zona", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "amtPelretraZoneIndexAssociation",
					"Falha na associação da câmera ip com a zona", exception);
		}
		return false;
	}

	/**
	 * Stores the camera locally before the panel write, so the local update remains even if the
	 * panel rejects it.
	 */
	public boolean sendIpCameraData(IpCamera ipCamera) {
		try {
			if (ipCamera == null) {
				throw new RuntimeException("null ip camera entity");
			}
			Map<TagsEscrita, Object> ipCameraData = getDataFromIpCameraConfiguration(Collections.singletonList(ipCamera));
			// getDataFromIpCameraConfiguration returns a fresh mutable map, which allows this
			// extra zone-index entry; a null id throws a NullPointerException here.
			ipCameraData.put(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, new HashMap<Integer, Integer>() {
				{
					put(ipCamera.getId().intValue(), ipCamera.getZoneIndex());
				}
			});
			ipCameraService.update(ipCamera);
			return panelModel.saveDeviceMenuIpCameraTab(ipCameraData);
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "sendIpCameraData", "Falha interna no envio dos dados da camera ip",
					runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "sendIpCameraData", "Falha no envio dos dados da camera ip",
					exception);
		}
		return false;
	}

	/**
	 * Returns the cached flags, rebuilding them from a fresh sensor download when they are missing
	 * or empty; on failure it returns an empty list, never null.
	 */
	public List<Boolean> readRegisteredSensors() {
		try {
			 if(DispositivosController.getEntity().getRegisteredSensors() == null || DispositivosController.getEntity().getRegisteredSensors().isEmpty()) {
				(new DispositivosController()).downloadSensors();
				List<Boolean> registeredDevices = new ArrayList<>();
				 // The loop reads the shared entity's sensor list, not the value returned by
				 // downloadSensors; if that list is still null, the resulting NullPointerException
				 // ends in an empty result.
				 for (Zona sensor : DispositivosController.getEntity().getSensorsList()) {
					 registeredDevices.add(sensor.isSensorRegistered());
				 }
				 DispositivosController.getEntity().setRegisteredSensors(registeredDevices);
			}
			final List<Boolean> registeredPanelSensors = DispositivosController.getEntity().getRegisteredSensors();
			if (registeredPanelSensors == null) {
				throw new RuntimeException("null registered panel sensors list");
			}
			return registeredPanelSensors;
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "readRegisteredSensors",
					"Erro interno na leitura dos sensores cadastrados na central", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "readRegisteredSensors",
					"Falha inesperada na leitura dos sensores cadastrados na central", exception);
		}
		return Collections.emptyList();
	}

	/**
	 * Uses the same 25 to 48 zone range and the same success reply as association.
	 */
	public boolean amtPelretraZoneIndexDisassociation(int zoneIndex) {
		try {
			if (zoneIndex < 25 ||
					zoneIndex > 48) {
				throw new RuntimeException("invalid zone index");
			}
			int response = panelModel.disassociateZoneWithIpCamera(zoneIndex);
			return response == ASSOCIATED_ZONE_RESPONSE;
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "associateAmt2018ESmartZoneWithIpCamera",
					"Falha interna na associação da câmera ip com a zona", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "associateAmt2018ESmartZoneWithIpCamera",
					"Falha na associação da câmera ip com a zona", exception);
		}
		return false;
	}

	/**
	 * Writes zone index 0 for the camera; only negative indexes are rejected, and there is no
	 * upper bound check here.
	 */
	public boolean amt8000ZoneIndexDisassociation(int ipCameraIndex) {
		try {
			if (ipCameraIndex < 0) {
				throw new RuntimeException("invalid ip camera index");
			}
			Map<Integer, Integer> zoneIndexMap = new HashMap<Integer, Integer>(){
				{
					put(ipCameraIndex, 0);
				}
			};
			Map<TagsEscrita, Object> dataToSend = new HashMap<TagsEscrita, Object>(){
				{
					put(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, zoneIndexMap);
				}
			};
			return panelModel.saveDeviceMenuIpCameraTab(dataToSend);
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "amt8000ZoneIndexDisassociation",
					"Falha interna na dessassociação de zonas das centrais da linha AMT 8000", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "amt8000ZoneIndexDisassociation",
					"Falha na dessassociação de zonas das centrais da linha AMT 8000", exception);
		}
		return false;
	}

	/**
	 * Marks the zone as an IP camera sensor or as no sensor, mirrors that into both shared lists,
	 * then persists it. Failures are only logged, and because the lists change before
	 * zonaService.update, a failed update leaves them changed in memory.
	 */
	public void updateZoneData(long customerId, int zoneIndex, boolean isZoneAssociation) {
		try {
			validateDataToUpSavedZoneData(customerId, zoneIndex);
			// The criteria keys "1" and "2" hold the customer id and the zone index; only the
			// first match is used.
			List<Zona> zoneList = zonaService.readByCriteria(new HashMap<String, Object>(){
				{
					put("1", customerId);
					put("2", zoneIndex);
				}
			});

			if (zoneList == null || zoneList.isEmpty()) {
				throw new RuntimeException("Índice de zona e deste cliente não encontrado");
			}
			Zona zone = zoneList.get(0);
			zone.setSensorType(isZoneAssociation ? Zona.SensorModel.IP_CAMERA : Zona.SensorModel.NO_SENSOR);
			zone.setSensorRegistered(isZoneAssociation);
			int index;
			// When is1000SmartOr2018ESmart holds and the list has fewer than 25 entries, the list
			// is taken to start at zone 25, so zone 30 maps to position 5; otherwise zone 30 maps
			// to position 29. An out-of-range position throws and is caught below.
			if(CentralHelper.is1000SmartOr2018ESmart() && DispositivosController.getEntity().getSensorsList().size() < 25) {
				index = zoneIndex - 25;
			} else {
				index = zoneIndex - 1;
			}
			List<Zona> sensorsList = DispositivosController.getEntity().getSensorsList();
			sensorsList.set(index, zone);
			// Computed again for the flag list, because its length can differ from the sensor
			// list's length.
			if(CentralHelper.is1000SmartOr2018ESmart() && DispositivosController.getEntity().getRegisteredSensors().size() < 25) {
				index = zoneIndex - 25;
			} else {
				index = zoneIndex - 1;
			}
			List<Boolean> registeredSensors = DispositivosController.getEntity().getRegisteredSensors();
			registeredSensors.set(index, isZoneAssociation);
			zonaService.update(zone);
		} catch (RuntimeException runtimeException) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "updateZoneData",
					"Falha interna na atualização do tipo de sensor cadastrado na zona", runtimeException);
		} catch (Exception exception) {
			LogRegister.getInstance().log("IpCameraControllerImpl", "updateZoneData",
					"Falha inesperada na atualização do tipo de sensor cadastrado na zona", exception);
		}
	}

	/**
	 * Checks only the lower bounds; an index past the end of the lists fails later in List.set.
	 */
	private void validateDataToUpSavedZoneData(long customerId, int zoneIndex) {
		if (customerId <= 0) {
			throw new RuntimeException("invalid customer ID to update zone data");
		}
		if (zoneIndex < 1) {
			throw new RuntimeException("invalid zone indez to update zone data");
		}
	}
}
