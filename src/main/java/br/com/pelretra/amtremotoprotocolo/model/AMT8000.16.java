package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Panel model whose settings are written with protocoloConexao.enviarComandoEscrita8000. Each
 * write counts as successful only when ProtocoloAMT8000.verificarResposta accepts the reply
 * against 0xF0FE.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

    private boolean savePartitionEnabledToSirenBeep(boolean[] partitionEnabledToSirenBeepData) throws Exception{

        // Needs at least 16 flags; null or shorter input throws before anything is sent.
        if(partitionEnabledToSirenBeepData != null && partitionEnabledToSirenBeepData.length >= 16){

            // The first byte is 0xFF. Flags 0..7 go into bits 0..7 of byte 1, flags 8..15 into
            // byte 2, lowest bit first. Elements past index 15 are ignored.
            byte[] data = {-1, 0, 0};
            int index = 0;
            for(int byteData = 1; byteData < 3; byteData++){
                for(int bitData = 0; bitData < 8; bitData++){
                    if(partitionEnabledToSirenBeepData[index]){
                        data[byteData] |= (1 << bitData);
                    }
                    index ++;
                }
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2224);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }

        throw new Exception("invalid data in method savePartitionEnabledToSirenBeep");
    }

    @Override
    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> data) throws Exception{

        // Only keys present in the map are written. Because of the &&, once one write fails the
        // following ones are not sent.
        boolean success = true;
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_1))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_1), 0x2651);
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_2))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_2), 0x2652);
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_3))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_3), 0x2653);
        return success;
    }

    private boolean saveControls(byte[] controlData, int command) throws Exception{

        // Accepts 98..100 bytes after a leading 0xFF in a 101-byte frame. Unused tail bytes stay
        // 0, and input longer than 100 bytes makes arraycopy throw.
        if(controlData != null && controlData.length >= 98){

            byte[] data = new byte[101];
            data[0] = -1;
            System.arraycopy(controlData, 0, data, 1, controlData.length);
            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveControls");
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception{

        boolean success = true;
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS))
            success = success && saveIpCameraIpAddress((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS))
            success = success && saveIpCameraPortAddress((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES))
            success = success && saveIpCameraNamesOrPasswords((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES), 0x2871);
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS))
            success = success && saveIpCameraNamesOrPasswords((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS), 0x2872);
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE))
            success = success && saveIpCameraOperationMode((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX))
            success = success && saveIpCameraZoneIndex((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM))
            success = success && saveIpCameraSectorAbandonmentAlarm((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM));

        // The keep-alive interval is written only from firmware 304, and the video recorder
        // channels only from 307. Older panels stop after the sector abandonment alarm.
        if(this.versaoFirmware < 304)
            return success;
        // A present key with a null value throws NullPointerException when unboxed to int.
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL))
            success = success && saveIpCameraKeepAliveInterval((Integer)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL));

        if(this.versaoFirmware < 307)
            return success;
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED))
            success = success && saveIpCameraVideoChannelsEnabled((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED));

        return success;
    }

    private boolean saveIpCameraIpAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception{

        if(ipAddressDataMap != null && !ipAddressDataMap.isEmpty()){

            // Each camera becomes a 5-byte record: the index byte, then 4 address bytes. For
            // example, 2 cameras give 10 bytes. Record order follows the map's key iteration
            // order.
            int sizeData = (ipAddressDataMap.size() * 4) + ipAddressDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: ipAddressDataMap.keySet()){
                // Only the low 8 bits of the camera index are sent.
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                // Address arrays are expected to be at most 4 bytes; shorter ones leave zero
                // padding in the record.
                for(byte byteData: ipAddressDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 4;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x287A);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraIpAddress");
    }

    private boolean saveIpCameraPortAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception{

        if(ipAddressDataMap != null && !ipAddressDataMap.isEmpty()){

            // 3-byte records: the index, then a 2-byte port.
            int sizeData = (ipAddressDataMap.size() * 2) + ipAddressDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: ipAddressDataMap.keySet()){
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                for(byte byteData: ipAddressDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 2;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2876);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraPortAddress");
    }

    private boolean saveIpCameraNamesOrPasswords(Map<Integer, byte[]> byteDataMap, int command) throws Exception{

        if(byteDataMap != null && !byteDataMap.isEmpty()){

            // 41-byte records: the index, then a field of up to 40 bytes, zero-padded. The same
            // layout serves names (0x2871) and passwords (0x2872).
            int sizeData = (byteDataMap.size() * 40) + byteDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: byteDataMap.keySet()){
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                for(byte byteData: byteDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 40;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraNamesOrPasswords");
    }

    private boolean saveIpCameraZoneIndex(Map<Integer, Integer> zoneIndexMap) throws Exception{

        if(zoneIndexMap != null && !zoneIndexMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(zoneIndexMap, 0x2873);

        throw new Exception("invalid data in method saveIpCameraZoneIndex");
    }

    private boolean saveIpCameraSectorAbandonmentAlarm(Map<Integer, Integer> sectorAbandonmentAlarmMap) throws Exception{

        if(sectorAbandonmentAlarmMap != null && !sectorAbandonmentAlarmMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(sectorAbandonmentAlarmMap, 0x2874);

        throw new Exception("invalid data in method saveIpCameraSectorAbandonmentAlarm");
    }

    private boolean saveIpCameraOperationMode(Map<Integer, Integer> operationModeMap) throws Exception{

        if(operationModeMap != null && !operationModeMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(operationModeMap, 0x2875);

        throw new Exception("invalid data in method saveIpCameraOperationMode");
    }

    private boolean saveIpCameraDataWithIntergerMap(Map<Integer, Integer> data, int command) throws Exception{

        if(data != null && !data.isEmpty()){

            // 2 bytes per camera: the id, then the low byte of its value.
            byte[] dataToSend = new byte[data.size() * 2];
            int index = 0;
            for(int ipCameraId: data.keySet()){
                dataToSend[index ++] = (byte) ipCameraId;
                dataToSend[index ++] = data.get(ipCameraId).byteValue();
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraDataWithIntergerMap");
    }

    private boolean saveIpCameraKeepAliveInterval(int interval) throws Exception{

        // Accepts only 1..9. The payload is {0, interval}.
        if(interval >= 1 && interval < 10){

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{0, (byte)interval}, 0x2877);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraOperationMode");
    }

    private boolean saveIpCameraVideoChannelsEnabled(Map<Integer, byte[]> data) throws Exception{

        if(data != null && !data.isEmpty()){

            // 9 bytes per camera: the key, then exactly the first 8 bytes of its array. Shorter
            // arrays throw and extra bytes are ignored.
            byte[] dataToSend = new byte[data.size() * 9];
            int index = 0;
            for(int ipCameraKey: data.keySet()){
                dataToSend[index ++] = (byte) ipCameraKey;
                byte[] byteData = data.get(ipCameraKey);
                for(int i = 0; i < 8; i++)
                    dataToSend[index ++] = byteData[i];
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2878);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraVideoChannelsEnabled");
    }

    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        // The value is read without containsKey, so an absent key passes null to the helper. The
        // other single-tab saves below behave the same.
        resultado = resultado && toSaveEventsPushSelected((boolean[]) valores.get(TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS));

        return resultado;
    }

    @Override
    public Boolean salvarAbaDisparoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA));

        return resultado;
    }

    @Override
    public Boolean salvarAbaRestauracaoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO));

        return resultado;
    }

    @Override
    public Boolean salvarAbaAtivacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAtivarAlarme((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL));

        return resultado;
    }

    @Override
    public Boolean salvarAbaDesativacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdDesativarAlarme((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL));

        return resultado;
    }

    @Override
    public Boolean salvarAbaRestauracaoTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoTamperZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO));

        return resultado;
    }

    @Override
    public Boolean salvarAbaAberturaTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaTamperZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA));

        return resultado;
    }

    public Boolean salvarAbaEventosRestauracaoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoSistema((Map<Integer, String>) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA));

        return resultado;
    }

    public Boolean salvarAbaEventosAberturaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaSistema((Map<Integer, String>) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA));

        return resultado;
    }

    @Override
    public Boolean salvarDataHora(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        // The time is written only if the date write succeeded.
        resultado = resultado && salvarDataCentral((String)valores.get(TagsEscrita.CONFIG_DATA_CENTRAL), (String)valores.get(TagsEscrita.CONFIG_DATA_FORMATO), (Integer)valores.get(TagsEscrita.CONFIG_DAY_OF_WEEK));
        resultado = resultado && salvarHoraCentral((String)valores.get(TagsEscrita.CONFIG_HORA_CENTRAL));

        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigEventos() throws Exception {

        // LinkedHashMap keeps the entries in the order they are read. An exception from any read
        // aborts the whole menu read.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA, lerEventosContactIdAberturaZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO, lerEventosContactIdRestauracaoZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA, lerEventosContactIdAberturaTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO, lerEventosContactIdRestauracaoTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL, lerEventosContactIdDesativarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL, lerEventosContactIdAtivarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA, lerEventosContactIdAberturaSistema());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA, lerEventosContactIdRestauracaoSistema());

        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {

        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS, toReadSelectedEventsPush());

        return resultado;
    }

    private boolean salvarDiasFeriadosPgm(String[][] valores) throws Exception {

        byte[] dados = new byte[480];
        int offset = 0;
        int dayHolyday;

        // Builds 16 x 10 = 160 records of 3 bytes: the flat index ii*10+jj (0..159), then the two
        // parsed fields. valores must be at least 16 by 10.
        for (int ii = 0; ii < 16; ii++) {

            for (int jj = 0; jj < 10; jj++) {

                dayHolyday = ii * 10 + jj;
                dados[offset++] = (byte)dayHolyday;
                // Each entry must be two hex fields separated by "/". For example, valores[1][2] =
                // "12/30" produces the record 12, 0x12, 0x30.
                String[] hora = valores[ii][jj].split("/");
                dados[offset++] = (byte) Integer.parseInt(hora[0], 16);
                dados[offset++] = (byte) Integer.parseInt(hora[1], 16);
            }
        }

        // The 480 bytes go out as two 240-byte writes of 80 entries each, both with 0x2564. The
        // second write is sent even if the first is rejected.
        int[] retorno = this.protocoloConexao.enviarComandoEscrita8000(Arrays.copyOfRange(dados, 0, dados.length / 2), 0x2564);
        int[] retorno2 = this.protocoloConexao.enviarComandoEscrita8000(Arrays.copyOfRange(dados, dados.length / 2, dados.length), 0x2564);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE) && ProtocoloAMT8000.verificarResposta(retorno2, 0xF0FE);
    }

    public String cadastrarDispositoSFAmt8000(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex, CanceledActionService dialog) throws Exception {

        byte[] data = new byte[1];

        // Key fobs send deviceIndex unchanged; every other type sends deviceIndex - 1. For
        // example, sensor 5 goes out as 4.
        data[0] = (byte) (deviceIndex - ((registerDevicesComboSelected == Dispositivos.DeviceType.KEY_FOB) ? 0 : 1));

        int WAITING_SLEEP = 2000;
        int DEVICE_WAITING_SYNC = 1;
        int DEVICE_SYNC_OK = 2;
        int DEVICE_ALREADY_REGISTERED = 3;
        int DEVICE_WAITING_TIMEOUT = 4;
        int writeCommand=0;
        int readCommand=0;

        // Each read command is its write command plus 0x1000, e.g. 0x46A0 and 0x56A0. A type with
        // no case here leaves both commands at 0.
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                writeCommand = 0x46A0;//enroll control
                readCommand = 0x56A0;//read control enroll
                break;
            case SENSOR:
                writeCommand = 0x4610;//devices sensor
                readCommand = 0x5610;//read sensor
                break;
            case KEYBOARD:
                writeCommand = 0x462A;//devices enroll keyboard
                readCommand = 0x562A;
                break;
            case SIREN:
                writeCommand = 0x4621;//devices enroll siren
                readCommand = 0x5621;//read siren
                break;
            case REPEATER:
                writeCommand = 0x4622;
                readCommand = 0x5622;
                break;
            case PGM:
                writeCommand = 0x4623;
                readCommand = 0x5623;
                break;
        }

        int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, writeCommand);

        if (ProtocoloAMT8000.verificarResposta(response, 0xF0FE)) {
            // Polls every 2 s while the status byte is DEVICE_WAITING_SYNC (1) and the dialog is
            // not cancelled. The sleep also runs after the last poll.
            do {
                response = this.protocoloConexao.enviarComandoEscrita8000(data, readCommand);
                Thread.sleep(WAITING_SLEEP);

            } while ((response[isReceptorIP ? 10 : 8] == DEVICE_WAITING_SYNC) && !dialog.isCanceled());
        }

        if (response.length > 0) {

            // If the enroll write was not acknowledged, this status comes from the write reply,
            // because no poll ran.
            int status = response[isReceptorIP ? 10 : 8];

            // Cancellation wins over any status the last reply carried.
            if(dialog != null && dialog.isCanceled())
                return "{\"cancelled\" : true}";

            else if (status == DEVICE_SYNC_OK)
                return "{\"sucesso\" : true}";

            else if (status == DEVICE_ALREADY_REGISTERED)
                return "{\"error_already_registered\" : \"" + (response[isReceptorIP ? 11 : 9] + 1) + "\"}";

            else if (status == DEVICE_WAITING_TIMEOUT)
                return "{\"erro\" : \"AMT_REMOTO_DEVICE_MENU_ERROR_TIMEOUT\"}";
            else if(ProtocoloAMT8000.verificarResposta(response, 0xF0FD))
                return "{\"erro\" : \"" + getMotivoNack(response) + "\"}";
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }
}
