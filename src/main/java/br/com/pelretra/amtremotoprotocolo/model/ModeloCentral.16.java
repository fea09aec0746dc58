package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Base for panel models: it reads and writes configuration through protocoloConexao, and
 * subclasses supply the per-model read and save steps called here.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    /**
     * Each setting is written only when its key is present, in the order below. Because &= does
     * not short-circuit, a failed step still lets the later ones run, and the result is true only
     * if every step that ran succeeded.
     */
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects "HH:mm", so "07:30" gives hour 7 and minute 30. A value without ':' throws,
            // and so does a non-numeric part.
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            // The values are cast directly; a value of another type throws ClassCastException.
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }
        return resultado;
    }

    public Map<TagsLeitura, String> lerMenuDispositivos(final TagsLeitura... params) throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());

        //DEBUG
        System.out.println("Resultado:" + resultado);
        //FIM DO DEBUG

        return resultado;
    }

    /**
     * The LinkedHashMap keeps the RF device list before the silent panic data in the result.
     */
    public Map<TagsLeitura, String> downloadWirelessDevices() throws Exception {
        final Map<TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(TagsLeitura.CONFIG_DISPOSITIVOS_BAIXAR_DISPOSITIVOS_SEM_FIO, lerDispositivosRF());
        resultado.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return resultado;
    }

    public Map<TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        return Collections.emptyMap();
    }

    public String readIpCameraZoneIndexes() throws Exception {
        throw new RuntimeException("unimplemented method");
    }

    public boolean saveDeviceMenu(Map<TagsEscrita, Object> data) throws Exception{ return false; }

    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> data) throws Exception{ return false; }

    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception { return false; }

    public int associateZoneWithIpCamera(int zoneIndex, int ipCamera) throws IOException, InterruptedException { return 0; }

    public int disassociateZoneWithIpCamera(int zoneIndex) throws IOException, InterruptedException { return 0; }

    /**
     * Reads 8 EEPROM bytes at 5344 and returns them as JSON of the form
     * {"SILENT_PANIC_DATA":[...]}. A null or shorter reply throws IOException. A longer reply is
     * kept whole in the list.
     */
    protected String readSilentPanicConfiguration() throws IOException {
        final int packageSize = 8;
        final int startAddress = 5344;
        final byte[] packageData = Protocolo.montarComandoReadEEPROM(startAddress, packageSize);
        final int[] response =  protocoloConexao.enviarReadEEPROM(packageData);
        if(response != null && response.length >= packageSize) {
            final List<Integer> responseList =
                    Arrays.stream(response)
                            .boxed()
                            .collect(Collectors.toList());
            final Map<String, List<Integer>> result = new HashMap<String, List<Integer>>(){{
                put("SILENT_PANIC_DATA", responseList);
            }};
            return new GsonConverter<Object>().toJson(result, new TypeToken<Map<String, List<Integer>>>(){}.getType());
        } else {
            throw new IOException("Resposta inválida");
        }
    }

    /**
     * Writes 128 code/index pairs as 4-byte records in three EEPROM blocks at 5376, 5564 and 5752.
     * Either array having any other length throws before anything is written.
     */
    public Boolean salvarDispositivosRF (String[] codigo, Double[] indice) throws Exception {
        boolean resultado = true;
        //A Central só pode ter 128 dispositivos.
        if(codigo.length == 128 && indice.length == 128){
            byte[] bytesToReturn1 = new byte[188], bytesToReturn2 = new byte[188], bytesToReturn3 = new byte[132];
            int offset = 0;
            for (int i = 0; i < 47; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                // Each code is read as hex pairs, so "A1B2C3" fills bytes 0xA1, 0xB2, 0xC3 of the
                // record. A code of odd length throws on charAt.
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn1[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }
                //Soma a última posição como a posição da lista do dispositivo.
                bytesToReturn1[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }
            offset = 0;
            for (int i = 47; i < 94; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn2[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }
                //Soma a última posição do código como a posição da lista do dispositivo.
                bytesToReturn2[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }
            offset = 0;
            // The third block is 132 bytes, room for 33 records of 4 bytes (devices 94 to 126).
            for (int i = 94; i < 127; i++) {
                String codigo2 = codigo[i];
                int k = 0;
                for (int j = 0; j < codigo2.length(); j++, j++, k++) {
                    bytesToReturn3[k + offset] = (byte) Integer.parseInt("" + codigo2.charAt(j) + codigo2.charAt(j + 1), 16);
                }

                //Soma a última posição do código como a posição da lista do dispositivo.
                bytesToReturn3[offset + 3] = indice[i].byteValue();
                offset = offset + 4;
            }

            int endereco = 5376;
            // All three writes are always sent. Because of &=, a failed block makes the result
            // false without stopping the later writes.
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn1));

            //Avança o endereço pelo tamanho do bloco anterior (47 dispositivos de 4 bytes).
            endereco += 188;
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn2));

            //Avança o endereço pelo tamanho do bloco anterior (47 dispositivos de 4 bytes).
            endereco += 188;
            resultado &= protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, bytesToReturn3));

        } else {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 128));
        }

        return resultado;
    }

    public Boolean salvarMenuDispositivosSemFio(final Map<TagsEscrita, Object> dados) throws Exception {
        final Double[] indice = (Double[])((Double[])dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_INDICE));
        final String[] codigo = ((String[])((String[])dados.get(TagsEscrita.CONFIG_DISPOSITIVOS_SEM_FIO_CODIGO)));
        // The RF list is written first. The silent panic data is saved only when the key is
        // present and the RF write returned true, because && short-circuits.
        final boolean success = salvarDispositivosRF(codigo, indice);
        if (!dados.containsKey(TagsEscrita.CONFIG_SILENT_PANIC))
            return success;
        else
            return success && saveSilentPanicData((int[]) dados.get(TagsEscrita.CONFIG_SILENT_PANIC));
    }


    /**
     * Requires exactly 8 values; null or any other length throws before sending. Each value keeps
     * only its low byte, so 300 is written as 44.
     */
    protected boolean saveSilentPanicData(final int[] silentPanicData) throws Exception {
        if(silentPanicData != null && silentPanicData.length == 8){
            // Same 8-byte EEPROM area that readSilentPanicConfiguration reads.
            final int startAddress = 5344, sizeData = 8;
            final byte[] data = new byte[sizeData];
            for (int i = 0; i < sizeData; ++i)
                data[i] = (byte)silentPanicData[i];
            final byte[] packageData = Protocolo.montarComandoWriteEEPROM(startAddress, data);
            return protocoloConexao.enviarWriteEEPROM(packageData);
        }else{
            throw new Exception("dados inválidos");
        }
    }

    public Boolean salvarDataHora(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // Date, time and format are passed as given; a missing key reaches salvarDataHoraCentral
        // as null.
        resultado = resultado && salvarDataHoraCentral((String) valores.get(TagsEscrita.CONFIG_DATA_CENTRAL), (String) valores.get(TagsEscrita.CONFIG_HORA_CENTRAL), (String) valores.get(TagsEscrita.CONFIG_DATA_FORMATO));
        return resultado;
    }

    //Métodos da tela contact ID
    public Map<TagsLeitura, String> lerMenuConfigEventos() throws Exception {
        // Insertion order fixes the order in which the Contact ID groups are read from the panel
        // and returned.
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL, lerEventosContactIdAtivarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL, lerEventosContactIdDesativarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO, lerEventosContactIdRestauracaoZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA, lerEventosContactIdAberturaZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO, lerEventosContactIdRestauracaoTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA, lerEventosContactIdAberturaTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO, lerEventosContactIdRestauracaoProblemaTamperTeclado());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO, lerEventosContactIdRestauracaoProblemaReceptor());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA, lerEventosContactIdAberturaProblemaTamperTeclado());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA, lerEventosContactIdAberturaProblemaReceptor());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS, lerEventosContactIdZonasByPass());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS, lerEventosContactIdOutrosEventos());

        return resultado;
    }

    public int cadastrarDispositoSF(DeviceType registerDevicesComboSelected, int deviceIndex, int button, CanceledActionService dialog) throws Exception {
        // Ajusta o id e o índice do dispositivo conforme o tipo selecionado.
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();
        // Index bases: KEY_FOB adds 100 (index 5 becomes 105) and forces id 0; panic fobs add 170;
        // PGM types add 231; fire and medical use fixed 0xE7 and 0xAA and ignore the given index.
        // Other types keep their type id and index. This table must match removerWirelessDevice.
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                deviceId = 0x00;
                deviceIndex = 100 + deviceIndex;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = 0xE7;
                break;
            case MEDICAL_KEY_FOB:
                deviceIndex = 0xAA;
                break;
            case PGM_KEY_FOB:
                deviceIndex = deviceIndex + 231;
                break;
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }

        // The cast keeps only the low 8 bits, so 170 + 5 = 175 goes out as 0xAF (a negative Java
        // byte).
        final byte[] registerDevicePackage = Protocolo.montaPacoteCadastroRemoveDispositivos(true, deviceId, (byte) deviceIndex, button);
        return registerOrRemoveDevice(registerDevicePackage, dialog);
    }

    public int removerWirelessDevice(DeviceType registerDevicesComboSelected, int deviceIndex, CanceledActionService baseDialog) throws Exception {
        // Ajusta o id e o índice do dispositivo conforme o tipo selecionado.
        byte deviceId = (byte) registerDevicesComboSelected.getTypeId();
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                deviceId = 0x00;
                deviceIndex = 100 + deviceIndex;
                break;
            case PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case SILENT_PANIC_KEY_FOB:
                deviceIndex = 170 + deviceIndex;
                break;
            case FIRE_KEY_FOB:
                deviceIndex = 0xE7;
                break;
            case MEDICAL_KEY_FOB:
                deviceIndex = 0xAA;
                break;
            case PGM_KEY_FOB:
                deviceIndex = deviceIndex + 231;
                break;
            case PGM:
                deviceIndex = deviceIndex + 231;
                break;
        }

        // Removal sends button 0 and passes no dialog, so the wait can end only by a reply or by
        // the 10 second limit.
        final byte[] removeDevicePackage = Protocolo.montaPacoteCadastroRemoveDispositivos(false, deviceId, (byte) deviceIndex, 0);
        return registerOrRemoveDevice(removeDevicePackage, null);
    }

    /**
     * Polls the panel with the same package about once a second until its first reply byte is not
     * 0xFE, 10 seconds pass or the dialog is canceled. It returns the last first byte, which stays
     * 0xFE when the time runs out while the panel still answers 0xFE.
     */
    protected int registerOrRemoveDevice(byte[] packageData, CanceledActionService dialog) throws IOException, InterruptedException {
        final Calendar calendarPlusSeconds = Calendar.getInstance();
        final int secondsToAdd = 10;
        calendarPlusSeconds.add(Calendar.SECOND, secondsToAdd);
        final Date nowPlusSeconds = calendarPlusSeconds.getTime();

        final int FINAL_CATEGORY = 0xFE;
        // setado para 0xfe de forma que o while funcione pelo menos a primeira vez
        int[] continueWaitRegisterOrRemoveDevice = new int[] { FINAL_CATEGORY };
        // The deadline is checked before each send, and each send is followed by a 1 s sleep, so
        // at most about 10 packages go out.
        while(continueWaitRegisterOrRemoveDevice[0] == FINAL_CATEGORY && Calendar.getInstance().getTime().before(nowPlusSeconds) && (dialog == null || !dialog.isCanceled())) {
            continueWaitRegisterOrRemoveDevice = protocoloConexao.enviarComandoRetornaDados(packageData);
            // Sleeps even after a final reply, so every call takes at least one second.
            Thread.sleep(1000);
        }
        return continueWaitRegisterOrRemoveDevice[0];
    }

    public Map<TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {
        Map<TagsLeitura, String> resultado = new LinkedHashMap();
        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_ABERTURA, lerBloqueioEnvioEventosAbertura());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS_FECHAMENTO, lerBloqueioEnvioEventosFechamento());

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Disparo de uma zona
    public Boolean salvarAbaDisparoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de uma zona
    public Boolean salvarAbaRestauracaoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Ativação de usuário
    public Boolean salvarAbaAtivacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAtivarAlarme((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Desativação de usuário
    public Boolean salvarAbaDesativacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdDesativarAlarme((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração do tamper de uma zona
    public Boolean salvarAbaRestauracaoTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoTamperZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura do tamper de uma zona
    public Boolean salvarAbaAberturaTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaTamperZona((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de problemas do tamper do teclado
    public Boolean salvarAbaRestauracaoProblemasTamperTecladoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoProblemaTamperTeclado((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO));

        // Unlike the other tab saves here, this one restarts the keep-alive after writing.
        this.protocoloConexao.iniciarKeepAlive();
        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura de problemas do tamper do teclado
    public Boolean salvarAbaAberturaProblemasTamperTecladoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaProblemaTamperTeclado((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Restauração de problemas do receptor
    public Boolean salvarAbaRestauracaoProblemasReceptorConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdRestauracaoProblemaReceptor((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO));

        return resultado;
    }

    //Métodos da tela Eventos/ConfigEventosContact ID - Abertura de problemas do receptor
    public Boolean salvarAbaAberturaProblemasReceptorConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        resultado = resultado && salvarEventosContactIdAberturaProblemaReceptor((String[]) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA));

        return resultado;
    }
}
