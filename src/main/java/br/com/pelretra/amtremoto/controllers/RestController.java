/*
 * Fetches text over HTTP GET with Spring's RestTemplate and extracts a "version" value from JSON
 * responses. The nested enum pairs each device or application model name with the update endpoint
 * that reports its latest version. getFirmwareVersion calls get, parses the body with the
 * Gson-based converter held by each instance, and reads "version" from the resulting map. Both
 * methods report every failure as null after logging, so callers cannot tell a network error from
 * a missing field.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.service.RestService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class RestController<T> implements RestService<T> {

    final JsonConverter<T> jsonConverter = new GsonConverter<>();

    /**
     * Each constant carries a display model name and the endpoint URL to pass to get or
     * getFirmwareVersion.
     */
    public enum CronosEndPoint {
        AMT1000SMART("AMT 1000 SMART", "https://api.updates.example/v1/version/amt/amt1000smart/prod/latest"),
        AMT2018ESMART("AMT 2018 E SMART", "https://api.updates.example/v1/version/amt/amt2018esmart/prod/latest"),
        AMT8000("AMT 8000", "https://api.updates.example/v1/version/amt/amt8000/prod/latest"),
        AMT8000PRO("AMT 8000 PRO", "https://api.updates.example/v1/version/amt/amt8000pro/prod/latest"),
        AMT8000LITE("AMT 8000 LITE", "https://api.updates.example/v1/version/amt/amt8000light/prod/latest"),
        AMTREMOTODESKTOP("AMT REMOTO DESKTOP", "https://api.updates.example/v1/version/amt/amtremotodesk/prod/latest"),
        AMT9000("AMT 9000", "https://api.updates.example/v1/version/amt/amt9000cloud/prod/latest"),
        COMUNICADOR_4G_WIFI_DEV("COMMUNICADOR 4G WIFI-PROD", "https://api.updates.example/v1/version/aal/com-4gwi-un/dev/latest"),
        COMUNICADOR_4G_WIFI_BETA("COMMUNICADOR 4G WIFI-PROD", "https://api.updates.example/v1/version/aal/com-4gwi-un/beta/latest"),
        COMUNICADOR_4G_WIFI_PROD("COMMUNICADOR 4G WIFI-PROD", "https://api.updates.example/v1/version/aal/com-4gwi-un/prod/latest");

        private final String model;
        private final String endpoint;

        private CronosEndPoint(String model, String endpoint) {
            this.model = model;
            this.endpoint = endpoint;
        }

        public String getModel() {
            return model;
        }

        public String getEndpoint() {
            return endpoint;
        }

    }

    @Override
    public String get(String endpoint) {
        try {
            RestTemplate restTemplate = new RestTemplate();
            // An empty-string entity is sent with no headers set.
            HttpEntity<String> httpEntity = new HttpEntity<>("");
            ResponseEntity<String> responseEntity = restTemplate.exchange(endpoint, HttpMethod.GET, httpEntity, String.class);
            if (responseEntity.getStatusCode() != HttpStatus.OK) {
                return null;
            }
            return responseEntity.getBody();
        } catch (Exception e) {
            LogRegister.getInstance().log(RestController.class.getSimpleName(), "get", "", e);
            return null;
        }
    }

    /**
     * For a body such as {"version":"1.2.3"}, this returns "1.2.3"; a non-object body, or one
     * without the key, gives null.
     */
    public String getFirmwareVersion(String endpoint) {
        try {
            String response = get(endpoint);

            if (response == null) {
                return null;
            }

            // T is a type parameter, so the captured type is the variable T rather than a concrete
            // class. The check below therefore accepts only a LinkedTreeMap, Gson's map for a JSON
            // object.
            Type type = new TypeToken<T>() {
            }.getType();

            T responseObject = jsonConverter.fromJson(response, type);

            if (!(responseObject instanceof LinkedTreeMap)) {
                return null;
            }

            LinkedTreeMap responseMap = (LinkedTreeMap) responseObject;

            if (!responseMap.containsKey("version")) {
                return null;
            }

            // toString means a non-string JSON value is returned in its parsed text form; a JSON
            // null value here throws and ends in the catch as null.
            return responseMap.get("version").toString();
        } catch (Exception e) {
            LogRegister.getInstance().log(RestController.class.getSimpleName(), "getFirmwareVersion", "", e);
            return null;
        }
    }
}
