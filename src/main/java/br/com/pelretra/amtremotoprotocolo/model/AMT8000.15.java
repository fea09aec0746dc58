package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads device, sensor, key fob and IP camera settings from the panel and writes the device menu,
 * through protocoloConexao read and write commands.
 */
public class AMT8000 extends ModeloCentral implements  EventPictureService {

    /**
     * Le do equipamento os modelos e firmwares dos sensores
     * @return map contendo o json com os dados dos sensores e a flag de cadastrado de cada um
     */
    private Map<Tag.TagsLeitura, String> readDevicesSensorsModelAndFirmware( List<Boolean> registeredSensors ) throws Exception {
        Map<Tag.TagsLeitura, String> zonesMap  = new LinkedHashMap<>();
        List<Zona> zonaList = new ArrayList<>();

        List<int[]> devicesFirmware = new ArrayList<>();

        // Sensor firmware is read only from firmware 203. Below that the list stays empty, and the
        // guard at the loop must stay or get(count) fails.
        boolean isEligibleForReadFirmware = getVersaoFirmware() >= 203;

        if( isEligibleForReadFirmware ){
            devicesFirmware = readSfFirmware();
        }

        int[] devicesModel = readSfModel();

        // Always 64 zones with 1-based ids. Both registeredSensors and the model array must hold
        // at least 64 entries.
        for( int count = 0; count < 64; count++ ){
            Zona zone = new Zona();

            zone.setIdZona( count + 1 );

            if( isEligibleForReadFirmware )
                zone.setSensorFirmwareVersion( devicesFirmware.get( count ) );

            zone.setSensorType( Zona.SensorModel.getSensorModelById(  devicesModel[ count ] ));
            zone.setSensorRegistered( registeredSensors.get( count ));

            zonaList.add( zone );
        }

        String json = new GsonConverter<List<Zona>>().toJson( zonaList );

        zonesMap.put( Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR, json );

        return zonesMap;
    }

    /**
     * Le do equipamento os dados referentes a dispositivos controles remotos
     * @return map contendo o json com as funcionalidades do DispositivosControles para cada botao
     */
    public Map<Tag.TagsLeitura, String> readDevicesKeyFobs( List<Boolean> registeredControls ) throws Exception {
        Map<Tag.TagsLeitura, String> controlsMap = new LinkedHashMap<>();

        // These are the same three commands read by the control tab, one per button.
        String rawFunc1 = readKeypadButtonFunction( 13905 );
        String rawFunc2 = readKeypadButtonFunction( 13906 );
        String rawFunc3 = readKeypadButtonFunction( 13907 );

        GsonConverter<Map<String, Integer>> gson = new GsonConverter<>();

        Type funcType = new TypeToken<Map<String, Integer>>(){}.getType();

        Map<String, Integer> func1Map = gson.fromJson( rawFunc1, funcType );
        Map<String, Integer> func2Map = gson.fromJson( rawFunc2, funcType );
        Map<String, Integer> func3Map = gson.fromJson( rawFunc3, funcType );

        List<DispositivosControle> keyFobsList = new ArrayList<>();

        // Always 100 key fobs with 0-based ids. The button maps only hold KEYPAD_0 to KEYPAD_97,
        // so fobs 98 and 99 get function 0 through getOrDefault.
        for( int i = 0; i < 100; i++ ){
            DispositivosControle keyFob = new DispositivosControle();

            keyFob.setIdControle( i );

            // Keys must match the KEYPAD_%d format produced by readKeypadButtonFunction, or every
            // lookup falls back to 0.
            keyFob.setFuncaoBotao1( func1Map.getOrDefault( String.format("KEYPAD_%d", i),  0 ) );
            keyFob.setFuncaoBotao2( func2Map.getOrDefault( String.format("KEYPAD_%d", i), 0 ) );
            keyFob.setFuncaoBotao3( func3Map.getOrDefault( String.format("KEYPAD_%d", i), 0 ) );
            // Button 4 is always written as 0; no command is read for it.
            keyFob.setFuncaoBotao4( 0 );

            // A registration list shorter than 100 marks the remaining fobs as not registered
            // instead of failing.
            boolean isRegistered = i < registeredControls.size() ? registeredControls.get( i ) : false;

            keyFob.setRegistered( isRegistered );

            keyFobsList.add( keyFob );
        }

        String json = new GsonConverter<List<DispositivosControle>>().toJson( keyFobsList );
        controlsMap.put( Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, json );

        return controlsMap;
    }


    /**
     * Verifica se determinado dispositivos esta cadastrado no equipamento
     * @param dataAux parametros complementares
     * @return String no formato JSON contendo os dispositivos cadastrados
     */
    @Override
    public String readRegisteredDevice(Map<Tag.TagsLeitura, String> dataAux) throws Exception {
        // The request has an empty payload; the registration bits for all device types come back
        // in one response.
        int[] data = protocoloConexao.enviarComandoLeitura8000(new byte[]{  }, 2896);

        // Throws when verificarResposta reports a match against 61694, before any bit is read.
        if(ProtocoloAMT8000.verificarResposta( data, 61694 ))
        {
            throw new Exception("Command sent invalid");
        }

        Map<Dispositivos.DeviceType, Object> devicesMap = new LinkedHashMap<>();

        //Key fob
        devicesMap.put( Dispositivos.DeviceType.KEY_FOB, readDeviceByType( data, 98, 0, 0 ));

        int actualIndex = 13, actualBit = 0;

        //Sensor
        devicesMap.put( Dispositivos.DeviceType.SENSOR,readDeviceByType( data, 64, actualIndex, actualBit ));

        // The 64 sensor bits take exactly bytes 13 to 20.
        actualIndex = 21;
        actualBit = 0;

        //Keyboard
        devicesMap.put( Dispositivos.DeviceType.KEYBOARD, readDeviceByType( data, 16, actualIndex, actualBit ));

        actualIndex = 23;
        actualBit = 0;

        //SIREN
        devicesMap.put( Dispositivos.DeviceType.SIREN, readDeviceByType( data, 16, actualIndex, actualBit ));

        // Repeaters use only bits 0 to 3 of byte 25; the other half belongs to PGM.
        actualIndex = 25;
        actualBit = 0;

        //REPEATER
        devicesMap.put( Dispositivos.DeviceType.REPEATER, readDeviceByType( data, 4, actualIndex, actualBit ));

        // PGM shares byte 25 with the repeaters: bits 4 to 7 of byte 25, all of byte 26 and bits 0
        // to 3 of byte 27, so the response needs at least 28 entries.
        actualIndex = 25;
        actualBit = 4;

        //PGM
        devicesMap.put( Dispositivos.DeviceType.PGM, readDeviceByType( data, 16, actualIndex, actualBit ));

        // The map keeps insertion order, so the JSON always lists key fob, sensor, keyboard,
        // siren, repeater, PGM.
        return new GsonConverter<>().toJson( devicesMap );
    }

    /**
     * Le do equipamento a flag de registrado do segmento de dispositivos
     * @param data Vetor de bytes da resposta do comando
     * @param deviceNumbers numero de dispositivos
     * @param actualIndex posicao de inicio do byte na resposta
     * @param actualBit posicao de inicio do bit no byte inicial
     * @return lista contendo a flag de registrado de cada dispositivo do tipo especificado
     */
    private List<Boolean> readDeviceByType( int[] data, int deviceNumbers, int actualIndex, int actualBit ){
        List<Boolean> values = new ArrayList<>(  );

        int bit = actualBit, currentByte = actualIndex;
        for( int i = 0; i < deviceNumbers; i++ ){
            if( bit == 8 ) {
                bit = 0;
                currentByte++;
            }

            // Bits are read least significant first, and the wrap to the next byte happens before
            // the read, so a start bit of 4 reads bits 4 to 7 and then continues at bit 0 of the
            // next byte. For example, device 9 counted from byte 0 bit 0 lands on byte 1 bit 1.
            boolean isRegistered = ( data[ currentByte ] & (1 << bit) ) != 0;

            values.add( isRegistered );

            bit++;
        }

        return values;
    }

    /**
     * Metodo que realiza a prepara para as operacoes de leitura das configuracoes de dispositivos
     * @return json contendo as informacoes de dispositivos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuGeneralTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        // Commands run in this order and any invalid response throws, so no partial map is
        // returned.
        data.put( Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL, readRfChannel() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_PARTITION, readKeypadPartition() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_SIREN_PARTITION, readSirenPartition() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_PARTITION_ENABLED_TO_SIREN_BEEP, readPartitionEnabledToSirenBeep() );

        return data;
    }

    /**
     * Metodo que leque a central para ler o canal que os dispositivos irao operas
     * @return valor correspondente ao canal setado na central
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readRfChannel() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ 0 }, 13882 );

        if (responseData != null && responseData.length >= 2 ) {
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {
                {
                    // Only position 1 is used as the channel; position 0 is skipped.
                    put("RF_CHANNEL", responseData[1]);
                }
            });
        } else
            throw new Exception("invalid response in method lerCanalRf");
    }

    /**
     * Metodo que le a particao relacionada a um determinado teclado
     * @return json contendo a relacao do teclado com a partcao, ex: { KEYPAD_PARTITION_ 1 : 3 }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readKeypadPartition() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12835 );

        if (responseData != null && responseData.length >= 17 ) {
            Map<String, Integer> data = new HashMap<>();
            String format = "KEYPAD_PARTITION_%d";

            // Keys are 0-based, KEYPAD_PARTITION_0 to 15, taken from response positions 1 to 16.
            for( int i = 0; i < 16; i++ ){
                data.put( String.format( "KEYPAD_PARTITION_%d", i ), responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method responseKeypadPartition");
    }

    /**
     * Metodo que le a particao relacionada a determinada sirene
     * @return json contendo a relacao da sirene com a partcao, ex: { SIREN_PARTITION_ 1 : 3 }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readSirenPartition() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12834 );

        if (responseData != null && responseData.length >= 17 ) {
            Map<String, Integer> data = new HashMap<>();
            String format = "SIREN_PARTITION_%d";

            // Keys are 0-based, SIREN_PARTITION_0 to 15, taken from response positions 1 to 16.
            for( int i = 0; i < 16; i++ ){
                data.put( String.format( "SIREN_PARTITION_%d", i ), responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readSirenParition");
    }

    /**
     * Le do equipamento qual partcao ira habilitar para o bipe da sirene no estallo armado
     * @return String em formato JSON e seus dados HASH dado por: { "PARTITION_ENABLED_TO_SIREN_BEEP_1":"true" .... }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readPartitionEnabledToSirenBeep() throws Exception{
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12836 );

        if (responseData != null && responseData.length >= 3 ) {
            Map<String, Boolean> data = new HashMap<>();
            String format = "PARTITION_ENABLED_TO_SIREN_BEEP_%d";

            int partition = 0;
            // Bytes 1 and 2 give 16 partitions, least significant bit first. For example byte 1
            // equal to 0x05 marks partitions 0 and 2 as true. Keys are 0-based.
            for ( int byteData = 1; byteData < 3; byteData++ ){
                for ( int bitData = 0; bitData < 8; bitData++ ){
                    data.put( String.format( format, partition++ ), ( responseData[ byteData ] & ( 1 << bitData ) ) != 0 );
                }
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readPartitionEnabledToSirenBeep");
    }

    /**
     * Metodo que realiza a prepara para as operacoes de leitura da funcionalidades de botoes dos dispositivos
     * @return json contendo as informacoes dos botoes dos dispositivos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuControlTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();

        String keypadButtonFunction1 = readKeypadButtonFunction( 13905 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_1, keypadButtonFunction1);

        String keypadButtonFunction2 = readKeypadButtonFunction( 13906 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_2, keypadButtonFunction2);

        String keypadButtonFunction3 = readKeypadButtonFunction( 13907 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_3, keypadButtonFunction3);

        return data;
    }

    /**
     * Le do equipamento a relacao das funcionalidades dos botoes para um botao correspondente
     * @param keypadButtonFunctioCommand comando relacionado ao botao a ser lido
     * @return Json contendo as relacoes das funcionalidades de botoes com os dispositivos cadastrdos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readKeypadButtonFunction( int keypadButtonFunctioCommand ) throws Exception{

        int[] respondeData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, keypadButtonFunctioCommand );

        if (respondeData != null && respondeData.length >= 99 ) {
            String format = "KEYPAD_%d";
            Map<String, Integer> data = new HashMap<>();

            // 98 entries from positions 1 to 98 of the response, so a length of at least 99 is
            // required; position 0 is not used.
            for( int i = 0; i < 98; i++ ){
                data.put( String.format( "KEYPAD_%d", i ), respondeData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readKeypadButtonFunction");
    }

    /**
     * Le os dados referentes as cameras IPs configuradas no equipamento
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     * @return Map contendo os dados referentes as cameras IPs
     */
    @Override
    public Map<Tag.TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();

        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS, readIpCameraIpAddress() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, readIpCameraPortAddress() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, readIpCameraZoneIndexes() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE, readIpCameraOperationsModes() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, readIpCameraSectorAbandonmentAlarm() );
        // The same reader is used for names and passwords; only the command differs, 14449 for
        // names and 14450 for passwords.
        String ipCameraNames = readIpCameraNamesOrPasswords(14449);
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES, ipCameraNames );
        String ipCameraPasswords = readIpCameraNamesOrPasswords(14450);
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS, ipCameraPasswords );


        // The keep alive interval is read only from firmware 304, and the video recorder channels
        // only from 307, so older firmware gives a map without these two keys.
        if ( versaoFirmware >= 304 )
        {
            data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, readIpCameraKeepAliveInterval() );
            if ( versaoFirmware >= 307 )
                data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, readIpCameraVideoRecorderChannelsEnabled());
        }

        return data;
    }

    /**
     * Le do equipamento o IP referente as cameras configuradas
     * @return map com o valor correspondente ao IP de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraIpAddress( ) throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14458 );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            int index = 0;
            Map<String, String> ipAddressMap = new HashMap<>();

            // The response is read as 5 entry records: camera index, then four octets. The length
            // must be a multiple of 5, otherwise the inner loop reads past the end.
            while(index < responseData.length){
                int ipCamera  = responseData[index++];

                String ipAddress = "";

                //lendo IP
                for(int ipAddressData = 0; ipAddressData < 4; ipAddressData++){
                    ipAddress += responseData[index++] + ".";
                }

                // Each octet adds a trailing dot, so with octets a, b, c, d the text is "a.b.c.d."
                // and this extra dot makes "a.b.c.d.." so the replace below strips the trailing
                // pair.
                ipAddress += ".";
                ipAddress = ipAddress.replace("..","");

                ipAddressMap.put(ipCamera + "", transformTextKeyToJsonTextKey( ipAddress ));
            }

            return generateStringJson.generateJsonKeyValue( ipAddressMap );

        }else
            throw new Exception( "invalid response in method readIpCameraIpAddress" );
    }

    /**
     * Le do equipamento o ip port referente as cameras configuradas
     * @return map com o valor correspondente ao ip port de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraPortAddress() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14454 );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            int index = 0;
            Map<String, String> portAddressMap = new HashMap<>();

            // Records are 3 entries each: camera index, port high byte, port low byte.
            while(index < responseData.length){
                int ipCamera  = (int) responseData[index++];

                // Port is two entries, high byte first. For example 0x1F and 0x90 give 8080.
                int portNumber = ((responseData[index++] & 0xFF) << 8) | ((responseData[index++] & 0xFF));
                String port = String.valueOf( portNumber );

                portAddressMap.put( String.valueOf( ipCamera ), transformTextKeyToJsonTextKey( port ) );
            }

            return generateStringJson.generateJsonKeyValue( portAddressMap );

        }else {
            throw new Exception("invalid response in method readIpCameraPortAddress");
        }
    }

    /**
     * Le do equipamento o nome ou senha de cada uma das cameras configuradas
     * @return map com o valor correspondente ao nome ou senha de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraNamesOrPasswords( int command ) throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, command );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {
            int index = 0;
            Map<String, String> nameOrPasswordMap = new HashMap<>();

            // Records are 41 entries each: camera index plus 40 characters. Zero entries are
            // dropped wherever they appear, not only at the end, and every other entry is cast to
            // a char.
            while (index < responseData.length) {
                int ipCamera = (int) responseData[index++];
                int character;

                String nameOrPassword = "";

                //lendo nome
                for (int ipAddressData = 0; ipAddressData < 40; ipAddressData++) {
                    character = responseData[index++]; //lendo caracter
                    if (character != 0)
                        nameOrPassword += (char) character;
                }
                nameOrPasswordMap.put(ipCamera + "", transformTextKeyToJsonTextKey(nameOrPassword));
            }
            return generateStringJson.generateJsonKeyValue(nameOrPasswordMap);
        }
        else {
            throw new Exception("invalid response in method readIpCameraNamesOrPasswords");
        }
    }

    /**
     * Le do equipamento o indice da zona associada a cada camera.
     * @return Json contendo a relacao de cada camera com o seu indice de zona, ou null se a resposta for invalida
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    @Override
    public String readIpCameraZoneIndexes() throws Exception{
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14451 );

        if( responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta( responseData, 61693 )) {
            Map<String, Integer> ipCameraZoneIndexData = new HashMap<>();

            // Exactly four pairs are read from entries 0 to 7, so fewer than 8 entries throws an
            // index error. On an invalid response this method prints and returns null instead of
            // throwing.
            for( int i = 0; i < 8; i+=2 ) {
                ipCameraZoneIndexData.put( responseData[ i ] + "", responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( ipCameraZoneIndexData );

        } else {
            System.out.println( "invalid response in method readIpCameraZoneIndexes" );
        }

        return null;
    }

    /**
     * Le do equipamento o modo de operacoes das 4 cameras configuradas
     * @return map com o valor correspondente ao modo de operacao de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    public String readIpCameraOperationsModes() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14453 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {
            Map<String, Integer> ipCameraOperationModeData = new HashMap<>();

            // Four fixed pairs of camera index and mode from entries 0 to 7; at least 8 entries
            // are needed.
            for( int i = 0; i < 8; i+=2 ) {
                ipCameraOperationModeData.put( responseData[ i ] + "", responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( ipCameraOperationModeData );

        }else {
            throw new Exception("invalid response in method readIpCameraOperationsModes");
        }
    }

    /**
     * Le do equipamento qual a particao ira habilitar para o abandono de zona de cada camera.
     * @return Json contendo a relacao de cada camera com o seu respectivo estado de abandono de setor
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraSectorAbandonmentAlarm() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14452 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {

            Map<String, Integer> zoneAbandonmentAlarmData = new HashMap<>();

            // Four fixed pairs of channel and enable value from entries 0 to 7; at least 8 entries
            // are needed.
            for( int index = 0; index < 8; index += 2 )
            {
                int channel = responseData[ index ];
                int enable  = responseData[ index + 1 ];

                zoneAbandonmentAlarmData.put( String.valueOf( channel ), enable );

            }
            return generateStringJson.generateJsonKeyValue( zoneAbandonmentAlarmData );

        }else {
            throw new Exception("invalid response in method readIpCameraOperationsModes");
        }
    }

    /**
     * Le do equipamento o keep alive configurado
     * @return json contendo o keep alive das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraKeepAliveInterval() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{ 0 }, 14455 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>(){{
                // The value is read with the write command, not the read command, and its position
                // depends on isReceptorIP: index 11 when set, index 9 otherwise.
                put("IP_CAMERA_KEEP_ALIVE_INTERVAL", responseData[ isReceptorIP ? 11 : 9 ]);
            }});

        }else {
            throw new Exception("invalid response in method readIpCameraKeepAlive");
        }
    }

    /**
     * Le do equipamento quais canais do gravador de video de determinada camera estao habilitados para ser enviados a central
     * @return json contendo a relacao de canais de cada camera e se esta habilitado ou nao para enviar a central
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraVideoRecorderChannelsEnabled() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14456 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {

            Map<String, Map<String, Integer>> videoRecorderChannelsEnabledData = new HashMap<>();

            for( int i = 0; i < 4; i++ ) {
                // Camera i uses entries 9i+1 to 9i+8. Entry 0 and entry 9i+9 are never read, and
                // camera 3 reaches entry 35, so at least 36 entries are needed.
                int index = ( i *9 ) + 1;

                videoRecorderChannelsEnabledData.put( i + "", new HashMap<String, Integer>() {{
                    put( "0", responseData[ index + 0 ] );
                    put( "1", responseData[ index + 1 ] );
                    put( "2", responseData[ index + 2 ] );
                    put( "3", responseData[ index + 3 ] );
                    put( "4", responseData[ index + 4 ] );
                    put( "5", responseData[ index + 5 ] );
                    put( "6", responseData[ index + 6 ] );
                    put( "7", responseData[ index + 7 ] );
                }} );
            }

            return generateStringJson.generateJsonKeyValue( videoRecorderChannelsEnabledData );

        } else {
            throw new Exception( "invalid response in method readIpCameraVideoRecorderChannelsEnabled" );
        }
    }

    /**
     * Salva o menu de dispositivos no equipamento
     * @param data Map contendo os dados para a configuracao
     * @return boleano indicando sucesso em salvar os dados ou nao
     */
    @Override
    public boolean saveDeviceMenu(Map<Tag.TagsEscrita, Object> data ) throws Exception {
        boolean success = true;

        success = success && saveDeviceMenuGeneralTab( data );
        // The control tab is only saved when the general tab returned true.
        success = success && saveDevicesMenuControlTab( data );

        return success;
    }

    /**
     * Salva a Guia geral do menu de dispositivos
     * @param data Map contendo os dados para a configuracao
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveDeviceMenuGeneralTab(Map<Tag.TagsEscrita, Object> data) throws Exception {

        boolean success = true;

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF) ) {
            // This result is assigned directly, while the later steps are skipped once success is
            // false. The casts expect a Byte, a byte array and a boolean array; another type
            // throws ClassCastException.
            success = saveRfChannel((byte) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF) );
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_TECLADO) ) {
            // Keypad partitions use command 0x2223 and siren partitions 0x2222; swapping them
            // writes to the other device type.
            success = success && saveKeypadPartitionOrSirenPartition((byte[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_TECLADO), 0x2223 );
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_SIRENE) ) {
            success = success && saveKeypadPartitionOrSirenPartition((byte[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_SIRENE), 0x2222);
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO) ) {
            success = success && savePartitionEnabledToSirenBeep((boolean[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO));
        }

        // Absent keys are skipped, so an empty map returns true without sending anything.
        return success;
    }

    /**
     * Salva o canal de operacao RF
     * @param rfChannelData valor correspondente a opcao do canal de operacao
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveRfChannel( byte rfChannelData ) throws Exception {
        // The channel goes in the second byte after a leading 0, and the verificarResposta result
        // is returned as the success flag.
        int[] response = protocoloConexao.enviarComandoEscrita8000( new byte[]{0, rfChannelData}, 0x263A );

        return ProtocoloAMT8000.verificarResposta(response, 61694 );
    }

    /**
     * Salva a particao dos teclados ou das sirenes
     * @param keypadPartitionOrSirenPartitionData vetor de bytes contendo a particao de cada teclado ou sirene
     * @param command comando de escrita correspondente a teclado ou sirene
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveKeypadPartitionOrSirenPartition(byte[] keypadPartitionOrSirenPartitionData, int command) throws Exception {
        if (keypadPartitionOrSirenPartitionData != null && keypadPartitionOrSirenPartitionData.length >= 16) {
            byte[] data = new byte[17];

            data[0] = (byte) 0xFF;

            // The copy length is the full input length, so exactly 16 bytes fit after the 0xFF at
            // position 0; a longer array makes arraycopy throw, and a shorter one is rejected
            // above.
            System.arraycopy(keypadPartitionOrSirenPartitionData, 0, data, 1, keypadPartitionOrSirenPartitionData.length);

            int[] response = protocoloConexao.enviarComandoEscrita8000(data, command );

            return ProtocoloAMT8000.verificarResposta(response, 61694);
        } else {
            throw new Exception("invalid data in method saveKeypadPartitionOrSirenPartition");
        }
    }


}
