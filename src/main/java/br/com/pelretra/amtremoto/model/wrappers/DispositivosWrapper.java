/*
 * Fills a Devices entity from tagged panel read data: registered-device flags, key fobs, sensors,
 * repeaters, general-tab partition settings, and one sensor's configuration JSON.
 * traduzirDadosLidos stamps the client id and, only for the central models matched by the three
 * CentralHelper checks, runs the extractors in a fixed order, where the repeater step reads flags
 * stored by the registered-devices step. Most extractors return early on missing or empty input
 * and leave the entity's prior values. Tag data goes through GsonConverter; single-sensor settings
 * go through Jackson's tree model.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.DEVICES_MENU_KEYPAD_PARTITION;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.DEVICES_MENU_PARTITION_ENABLED_TO_SIREN_BEEP;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL;
import static br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura.DEVICES_MENU_SIREN_PARTITION;
import static java.util.stream.Collectors.toList;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Repeater;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.ZonaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Spliterators;
import java.util.stream.StreamSupport;

public class DispositivosWrapper {

    /**
     * Mutates and returns the same entity passed in; central models outside the three checks get
     * only the id set.
     */
    public Devices traduzirDadosLidos(Map<TagsLeitura, String> data, long clientId,
            Devices entity) throws InvalidJsonException {
        entity.setId(clientId);

        if (CentralHelper.is8000orProOrLite()
                || CentralHelper.is1000SmartOr2018ESmart()
                || CentralHelper.is9000()) {
            Validator validator = new DataValidator();
            JsonConverter<Object> gson = new GsonConverter<>();
            this.extractKeyFobTabData(data, entity, gson);
            // Must run before extractRepeater, which reads the registered repeater flags this call
            // stores.
            this.extractRegisteredDevices(data, entity, validator);
            this.extractSensors(data, entity, validator);

            if (CentralHelper.is9000()) {
                this.extractRepeater(entity);
            }
        }

        return entity;
    }

    /**
     * Builds repeaters 1 to 4. Repeater n takes the flag at index n - 1; for example repeater 3
     * reads index 2 and is labelled with the localized type name followed by " 3". With no
     * registered repeater flags, or fewer than four, the repeater list is left as it was.
     */
    private void extractRepeater(Devices entity) {
        if (entity.getRegisteredRepeaters() == null || entity.getRegisteredRepeaters().size() < 4) {
            return;
        }

        ArrayList<Repeater> repeatersList = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            Repeater repeater = new Repeater(i,
                    StringsSistema.getString("DEVICE_TYPE_REPEATER") + " " + i,
                    entity.getRegisteredRepeaters().get(i - 1));
            repeatersList.add(repeater);
        }

        entity.setRepeatersList(repeatersList);
    }

    public Devices translateGeneralTab(Map<TagsLeitura, String> data, Devices entity) throws InvalidJsonException {
        final Validator validator = new DataValidator();
        final JsonConverter<Object> gson = new GsonConverter<>();
        // One untyped map type is reused for all four general-tab tags; the callee casts each
        // result to a Double- or Boolean-valued map per tag.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        this.extractGeneralTabData(data, entity, gson, type, validator);

        return entity;
    }

    /**
     * Merges sensor state read from the panel into the client's saved zones. Each read zone is
     * matched to the first saved zone with the same idZona; that saved zone receives the read
     * sensorRegistered flag and sensor type and takes the read zone's place in the list. A read
     * zone with no saved match becomes a null element. Parse or lookup failures are logged and
     * leave the entity's sensor list unchanged.
     */
    private void extractSensors(Map<TagsLeitura, String> data, Devices entity, Validator validator) {
        String rawSensors = data.get(CONFIG_SETORES_CONFIG_SENSOR);
        if (validator.isNullOrEmpty(rawSensors)) {
            return;
        }

        List<Zona> sensorsList = new ArrayList<>();

        Type type = new TypeToken<List<Zona>>() {
        }.getType();

        try {
            List<Zona> readSensorList = new GsonConverter<List<Zona>>().fromJson(rawSensors, type);

            // The zones returned by ZonaService for the current client's id are the objects that
            // get updated and stored on the entity.
            List<Zona> savedZoneList = new ZonaService().readByCriteria(
                    Collections.singletonMap("1", GlobalObjects.getConexao().getCliente().getId()));

            sensorsList = readSensorList
                    .stream()
                    .map(zone -> {
                        Optional<Zona> savedZoneOptional = savedZoneList
                                .stream()
                                .filter(savedZone
                                        -> savedZone.getIdZona() == zone.getIdZona())
                                .findFirst();
                        if (!savedZoneOptional.isPresent()) {
                            return null;
                        }

                        Zona savedZone = savedZoneOptional.get();
                        savedZone.setSensorRegistered(zone.isSensorRegistered());
                        savedZone.setSensorType(zone.getSensorType());

                        return savedZone;
                    }).collect(toList());
        } catch (InvalidJsonException e) {
            LogRegister.getInstance().log(
                    DispositivosWrapper.class.getSimpleName(),
                    "extractSensors",
                    e.getMessage(), e);
        } catch (Exception exception) {
            LogRegister.getInstance().log(
                    DispositivosWrapper.class.getSimpleName(),
                    "extractSensors",
                    exception.getMessage(), exception);
        }

        // After a caught exception sensorsList is still the empty list, so this check also covers
        // the failure path.
        if (validator.isNullOrEmpty(sensorsList)) {
            return;
        }

        entity.setSensorsList(sensorsList);
    }

    /**
     * Reads a JSON object mapping DeviceType names to boolean lists, for example
     * {"SENSOR":[true,false],"REPEATER":[true,false,false,true]}, and stores one list per device
     * type. On invalid JSON the error is logged and the map stays empty, so all six setters
     * receive null; a type missing from the JSON likewise gets null.
     */
    private void extractRegisteredDevices(Map<TagsLeitura, String> data, Devices entity, Validator validator) {
        String rawRegisteredDevices = data.get(CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS);
        if (validator.isNullOrEmpty(rawRegisteredDevices)) {
            return;
        }

        Type type = new TypeToken<Map<String, List<Boolean>>>() {
        }.getType();
        Map<String, List<Boolean>> registeredDevicesMap = new HashMap<>();

        try {
            registeredDevicesMap = new GsonConverter<Map<String, List<Boolean>>>().fromJson(rawRegisteredDevices, type);
        } catch (InvalidJsonException e) {
            LogRegister.getInstance().log(
                    DispositivosWrapper.class.getSimpleName(),
                    "extractDevices",
                    e.getMessage(), e);
        }

        entity.setRegisteredControls(registeredDevicesMap.get(DeviceType.KEY_FOB.name()));
        entity.setRegisteredSensors(registeredDevicesMap.get(DeviceType.SENSOR.name()));
        entity.setRegisteredKeyBoards(registeredDevicesMap.get(DeviceType.KEYBOARD.name()));
        entity.setRegisteredSirens(registeredDevicesMap.get(DeviceType.SIREN.name()));
        entity.setRegisteredRepeaters(registeredDevicesMap.get(DeviceType.REPEATER.name()));
        entity.setRegisteredPgms(registeredDevicesMap.get(DeviceType.PGM.name()));
    }

    /**
     * Handles the four general-tab tags in turn, and an InvalidJsonException from any parse stops
     * the remaining ones. On the 9000 the RF channel arrives as a plain integer string (for
     * example "7" sets 7), hence Integer.parseInt. Other models send an object holding RF_CHANNEL.
     */
    private void extractGeneralTabData(Map<TagsLeitura, String> data, Devices entity,
            final JsonConverter<Object> gson, final Type type, final Validator validator)
            throws InvalidJsonException {
        String rfChannelJson = data.get(DEVICES_MENU_RF_CHANNEL);
        if (!CentralHelper.is9000()) {
            this.extractRfChannel(entity, (Map<String, Double>) gson.fromJson(rfChannelJson, type), validator);
        } else {
            entity.setCanalRf(Integer.parseInt(rfChannelJson));
        }

        String keypadPartitionJson = data.get(DEVICES_MENU_KEYPAD_PARTITION);
        this.extractKeypadPartition(entity, (Map<String, Double>) gson.fromJson(keypadPartitionJson, type), validator);

        String sirenPartitionJson = data.get(DEVICES_MENU_SIREN_PARTITION);
        this.extractSirenPartition(entity, (Map<String, Double>) gson.fromJson(sirenPartitionJson, type), validator);

        String partitionEnabledToSirenBeepJson = data.get(DEVICES_MENU_PARTITION_ENABLED_TO_SIREN_BEEP);
        this.extractPartitionEnabledToSirenBeep(
                entity, (Map<String, Boolean>) gson.fromJson(partitionEnabledToSirenBeepJson, type), validator);
    }

    /**
     * The number is truncated to int, for example 12.0 gives 12. A non-empty map must contain
     * RF_CHANNEL.
     */
    private void extractRfChannel(Devices entity, Map<String, Double> data, Validator validator) {
        if (validator.isNullOrEmpty(data)) {
            return;
        }

        entity.setCanalRf(data.get("RF_CHANNEL").intValue());
    }

    /**
     * Keys are zero-based and setters one-based: KEYPAD_PARTITION_0 feeds setParticaoTeclado1 and
     * KEYPAD_PARTITION_15 feeds setParticaoTeclado16. A non-empty map must hold all sixteen keys
     * with numeric values, because each one is unboxed with intValue.
     */
    private void extractKeypadPartition(Devices entity, Map<String, Double> data, Validator validator) {
        if (validator.isNullOrEmpty(data)) {
            return;
        }

        int keypadPartition = 0;
        final String format = "KEYPAD_PARTITION_%d";

        entity.setParticaoTeclado1(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado2(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado3(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado4(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado5(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado6(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado7(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado8(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado9(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado10(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado11(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado12(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado13(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado14(
                data.get(String.format(format, keypadPartition++)).intValue());
        entity.setParticaoTeclado15(
                data.get(String.format(format, keypadPartition++)).intValue());
        // The counter is 15 here; no post-increment is needed because it is not read afterwards.
        entity.setParticaoTeclado16(
                data.get(String.format(format, keypadPartition)).intValue());
    }

    /**
     * Uses the same zero-to-one-based mapping as the keypad partitions, for example
     * SIREN_PARTITION_3 sets setParticaoSirene4. A non-empty map must hold all sixteen keys.
     */
    private void extractSirenPartition(Devices entity, Map<String, Double> data, Validator validator) {
        if (validator.isNullOrEmpty(data)) {
            return;
        }

        int sirenPartition = 0;
        final String format = "SIREN_PARTITION_%d";

        entity.setParticaoSirene1(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene2(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene3(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene4(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene5(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene6(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene7(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene8(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene9(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene10(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene11(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene12(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene13(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene14(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene15(
                data.get(String.format(format, sirenPartition++)).intValue());
        entity.setParticaoSirene16(
                data.get(String.format(format, sirenPartition)).intValue());
    }

    /**
     * Follows the same sixteen-key pattern, but passes the Boolean values straight to the setters
     * without unboxing. A missing key therefore hands that setter null rather than failing.
     */
    private void extractPartitionEnabledToSirenBeep(Devices entity, Map<String, Boolean> data, Validator validator) {
        if (validator.isNullOrEmpty(data)) {
            return;
        }

        int partitionEnabledToSirenBeep = 0;
        final String format = "PARTITION_ENABLED_TO_SIREN_BEEP_%d";

        entity.setBipeSireneParticao1(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao2(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao3(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao4(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao5(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao6(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao7(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao8(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao9(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao10(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao11(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao12(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao13(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao14(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao15(data.get(
                String.format(format, partitionEnabledToSirenBeep++)));
        entity.setBipeSireneParticao16(data.get(
                String.format(format, partitionEnabledToSirenBeep)));
    }

    /**
     * Parses the key-fob JSON array into DispositivosControle objects and gives each one the
     * current client's id before storing the list. A null or empty result leaves the entity's
     * control list untouched, and a parse error propagates to the caller.
     */
    private void extractKeyFobTabData(Map<TagsLeitura, String> data, Devices entity,
            JsonConverter<Object> gson) throws InvalidJsonException {
        Type type = new TypeToken<List<DispositivosControle>>() {
        }.getType();
        String rawKeyFobs = data.get(CONFIG_DISPOSITIVOS_CONTROLES);
        List<DispositivosControle> keyFobsList
                = (List<DispositivosControle>) gson.fromJson(rawKeyFobs, type);

        if (keyFobsList == null || keyFobsList.isEmpty()) {
            return;
        }
        keyFobsList.forEach(keyFob
                -> keyFob.setId(GlobalObjects.getConexao().getCliente().getId())
        );

        entity.setControleList(keyFobsList);
    }

    /**
     * Builds a fresh Devices from one sensor's configuration JSON. Only the first top-level field
     * named sensor followed by digits is read; for example, in {"sensor3":{"led":1}} led becomes
     * the text "1". Fields absent from that node, or JSON without such a field, leave the
     * corresponding properties at their defaults. Malformed JSON throws from readTree.
     */
    public Devices translateSingleDeviceConfigs(String sensorJson) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        JsonNode rootNode = objectMapper.readTree(sensorJson);
        Devices device = new Devices();
        // Field names are streamed lazily from Jackson's iterator. matches requires the whole name
        // to fit the pattern, so names such as sensorX or sensor1a are skipped.
        Optional<String> sensorFieldName = StreamSupport.stream(Spliterators.spliteratorUnknownSize(rootNode.fieldNames(), 0), false)
                .filter(name -> name.matches("sensor\\d+"))
                .findFirst();
        if (sensorFieldName.isPresent()) {
            JsonNode sensorNode = rootNode.get(sensorFieldName.get());

            if (sensorNode.has("sensibilidade")) {
                device.setSensibilidade(sensorNode.get("sensibilidade").asText());
            }

            if (sensorNode.has("led")) {
                device.setLed(sensorNode.get("led").asText());
            }

            if (sensorNode.has("modoOperacao")) {
                device.setModoOperacao(sensorNode.get("modoOperacao").asText());
            }

            if (sensorNode.has("firmwareSensorVersao")) {
                device.setFirmwareDevice(sensorNode.get("firmwareSensorVersao").asText());
            }

            if (sensorNode.has("modeloSensor")) {
                device.setTipoSensor(sensorNode.get("modeloSensor").asText());
            }

        }

        return device;
    }
}
