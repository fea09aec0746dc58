/*
 * Turns the JSON strings a panel returns for its sector (zone) menu, keyed by read tag, into a
 * ConfigZona with one Zona per zone, or into a bare Zona list. traduzirDadosLidos picks one of
 * three paths by panel family: the 9000 family deserializes a ready zone list; the 8000/Pro/Lite
 * family reads numeric per-zone maps plus a per-sensor list; every other family combines many
 * boolean "zonaN" flag maps into partition and type codes. translatePanelData wraps that call,
 * logging and returning null on a JSON failure. The static zoneNamesMap is filled by
 * traduzirDadosLidos and read by translateSmartData, so calling the former first for the same
 * panel is what lets Smart results carry zone names.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.wrappers.sectors.SectorMenuWrapper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT1000SMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT1016NET;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT3010;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SetorWrapper implements SectorMenuWrapper {

    /**
     * Zone number to zone name, shared by every instance because it is static. traduzirDadosLidos
     * clears it on each call and refills it only on the 8000/Pro/Lite path; translateSmartData
     * reads it to name zones.
     */
    private static final Map<Integer, String> zoneNamesMap = new LinkedHashMap<>();

    /**
     * Builds the 9000 zone list from the zones data tag and assigns the client id to each zone.
     * @param data Map with menu data tags.
     * @param clientId Id of client currently using the application.
     * @return Recovered Amt 9000 zone list.
     * @throws InvalidJsonException Exception thrown when a problem with the format of the Json received occurs.
     */
    private static List<Zona> extractAmt9000ZoneData(Map<Tag.TagsLeitura, String> data, long clientId)
    throws InvalidJsonException{
        String json = data.get(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA);
        Type type = new TypeToken<List<Zona>>(){}.getType();
        JsonConverter<List<Zona>> zone9000JsonConverter = new GsonConverter<>();
        List<Zona> zone9000List = zone9000JsonConverter.fromJson(json, type);

        if(zone9000List.isEmpty()){
            return zone9000List;
        }

        // Each zone's id is overwritten with the client id passed in, so every zone is tied to the
        // connected client whatever id the JSON carried, as the other paths do.
        zone9000List.forEach(zone9000 -> zone9000.setId(clientId));
        return zone9000List;
    }


    /**
     * Copies per-zone open-door flags and the open-door time from their tags onto
     * configZonaEntity. The zone list must already hold at least zoneNumber zones, because flags
     * are written by index with zoneList.get(i), so this only works after the zone loop has filled
     * the list. Flag keys are built as "zona0" up to "zona" + (zoneNumber - 1), and a key the map
     * lacks sets a null flag.
     */
    private static void setOpenDoor8000Data(Map<Tag.TagsLeitura, String> zoneData, Gson gson, Type type,
                                            ConfigZona configZonaEntity, int zoneNumber){
        Validator validator = new DataValidator();
        String openDoorsJson = zoneData.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA);
        Map<String, Boolean> openDoorMap = gson.fromJson(openDoorsJson, type);

        // A missing tag makes Gson return null, so when the flag map is null or empty the zones
        // keep their current open-door values instead of failing.
        if(!validator.isNullOrEmpty(openDoorMap)){
            //Key format of each zone in the open door map (index 'i')
            String format = "zona%d";
            //Sets the boolean open door received from central to the sensor
            List<Zona> zoneList = configZonaEntity.getZonaList();
            for(int i = 0; i < zoneNumber; i++){
                zoneList.get(i).setPortaAberta(openDoorMap.get(String.format(format, i)));
            }
        }

        String openDoorTimeJson = zoneData.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA);
        Map<String, Double> openDoorTimeMap = gson.fromJson(openDoorTimeJson, type);

        // The time is only set when its map exists; Gson reads JSON numbers as Double, so for
        // example {"OPEN_DOOR_TIME": 30.0} gives 30.
        if(!validator.isNullOrEmpty(openDoorTimeMap)){
            //Sets the open door time received from central
            configZonaEntity.setTempoPortaAberta(openDoorTimeMap.get("OPEN_DOOR_TIME").intValue());
        }
    }

    /**
     * Entry point of the sector menu wrapper. Only InvalidJsonException is caught and turned into
     * a log entry plus a null result, so callers must handle null; cast or lookup errors raised
     * inside traduzirDadosLidos are not caught here and reach the caller.
     */
    @Override
    public ConfigZona translatePanelData(Map<Tag.TagsLeitura, String> data) {
        try {
            return traduzirDadosLidos(data);
        } catch (InvalidJsonException invalidJsonException) {
            LogRegister
                    .getInstance()
                    .log("SetorWrapper",
                            "traduzirDadosLidos",
                            "Failure to translate sector menu data in generic sector setting wrapper");
            return null;
        }
    }

    /**
     * Builds the zone configuration for the connected panel from the read tags. The 9000 family
     * returns as soon as its zone list is set; the other families first read the shared
     * trigger-count and auto-cancel settings, then take the 8000/Pro/Lite or the flag-map path.
     * Every path needs GlobalObjects to hold an open connection with a client, whose id is stamped
     * on the result and on each zone.
     */
    public ConfigZona traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) throws InvalidJsonException {
        //limpa o map que pode ter lixo de outra central
        zoneNamesMap.clear();

        ConfigZona configZona = new ConfigZona();
        // The configuration id is the client id of the current connection, and the 9000 path
        // reuses it as the id for every zone.
        configZona.setId(GlobalObjects.getConexao().getCliente().getId());

        // The 9000 path reads only its zones data tag; none of the tags below are needed for it.
        if(CentralHelper.is9000()){
            configZona.setZonaList(extractAmt9000ZoneData(dados, configZona.getId()));
            return configZona;
        }

        // These five tags are read for every non-9000 family; the first two are parsed right away,
        // the other three inside whichever branch follows.
        String auxNumeroDisparos = dados.get(Tag.TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA);
        String auxCancelamentoAuto = dados.get(Tag.TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA);
        String auxZonaSilenciosa = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA);
        String auxZonaNA = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA);
        String auxZonaMensagens = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS);

        Gson gson = new Gson();
        // With this map type Gson yields Double for JSON numbers, Boolean for true/false and
        // String for text, which is why values are cast to Double and then narrowed with intValue
        // throughout.
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        Map<String, Object> numeroDisparosMap = gson.fromJson(auxNumeroDisparos, type);
        // The trigger count sits under key "numero"; for example {"numero": 3.0} gives 3. This tag
        // must be present, since a null map from Gson fails on get.
        configZona.setNumeroDisparosCancelarZona(((Double) numeroDisparosMap.get("numero")).intValue());

        Map<String, Object> cancelamentoAutoMap = gson.fromJson(auxCancelamentoAuto, type);
        // The same auto-cancel map also carries entradaLigaPart flags for some models, which the
        // flag-map path reads back from it further down.
        configZona.setCancelamentoAutomaticoAberturaZona((Boolean) cancelamentoAutoMap.get("cancelamentoAutomaticoAberturaZona"));

        // 8000/Pro/Lite path: partition and type arrive as numbers per zone, and sensor settings
        // come as a separate list.
        if (CentralHelper.is8000orProOrLite()) {
            // The entry-arm block is optional and is read only when its zone tag exists; its
            // partition and permission tags are then expected as well. Keys "particaoEntradaLiga1"
            // to "particaoEntradaLiga16" map in order onto partitions A to P.
            if (dados.containsKey(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA)) {
                String auxZonaEntradaLiga = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA);
                String auxParticaoEntradaliga = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES);
                String auxPermissaoEntradaLiga = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES);

                Map<String, Object> zonaEntradaLigaMap = gson.fromJson(auxZonaEntradaLiga, type);
                Map<String, Object> particaoEntradaLigaMap = gson.fromJson(auxParticaoEntradaliga, type);
                Map<String, Object> permissaoEntradaLigaMap = gson.fromJson(auxPermissaoEntradaLiga, type);

                configZona.setEntradaLigaPartA((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga1"));
                configZona.setEntradaLigaPartB((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga2"));
                configZona.setEntradaLigaPartC((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga3"));
                configZona.setEntradaLigaPartD((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga4"));
                configZona.setEntradaLigaPartE((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga5"));
                configZona.setEntradaLigaPartF((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga6"));
                configZona.setEntradaLigaPartG((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga7"));
                configZona.setEntradaLigaPartH((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga8"));
                configZona.setEntradaLigaPartI((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga9"));
                configZona.setEntradaLigaPartJ((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga10"));
                configZona.setEntradaLigaPartK((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga11"));
                configZona.setEntradaLigaPartL((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga12"));
                configZona.setEntradaLigaPartM((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga13"));
                configZona.setEntradaLigaPartN((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga14"));
                configZona.setEntradaLigaPartO((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga15"));
                configZona.setEntradaLigaPartP((Boolean) particaoEntradaLigaMap.get("particaoEntradaLiga16"));
                // The entry-arm zone is a JSON number, so a stored 5.0 becomes zone 5.
                configZona.setZonaEntradaLiga(((Double) zonaEntradaLigaMap.get("zonaEntradaLiga")).intValue());
                configZona.setEntradaLigaPermiteAtv((Boolean) permissaoEntradaLigaMap.get("permiteAtivacaoEntradaLiga"));
                configZona.setEntradaLigaPermiteDtv((Boolean) permissaoEntradaLigaMap.get("permiteDesativacaoEntradaLiga"));
            }

            String auxZonaParticao = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO);
            String auxZonaTipo = dados.get(Tag.TagsLeitura.CONFIG_SETORES_TIPO);
            String auxZonaStay = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY);
            Map<String, Object> desabilitarTamperMap;
            // On 8000 panels below version 198 there is no tamper-disable tag, so the map is left
            // null; the zone loop checks the same condition before reading it, and the two checks
            // must stay equal.
            if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 198) {
                desabilitarTamperMap = null;
            } else {
                String auxDesabilitarTamper = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER);
                desabilitarTamperMap = gson.fromJson(auxDesabilitarTamper, type);
            }
            Map<String, Object> desabilitarTamperDigitalMap;
            // Likewise the digital tamper-disable map is null on 8000 panels below version 203,
            // matched by the guard in the loop.
            if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 203) {
                desabilitarTamperDigitalMap = null;
            } else {
                String auxDesabilitarTamperDigital = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL);
                desabilitarTamperDigitalMap = gson.fromJson(auxDesabilitarTamperDigital, type);
            }
            String auxConfigSensor = dados.get(Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR);

            Map<String, Object> particaoMap = gson.fromJson(auxZonaParticao, type);
            Map<String, Object> tipoMap = gson.fromJson(auxZonaTipo, type);
            Map<String, Object> stayMap = gson.fromJson(auxZonaStay, type);
            Map<String, Object> silenciosaMap = gson.fromJson(auxZonaSilenciosa, type);
            Map<String, Object> naMap = gson.fromJson(auxZonaNA, type);
            Map<String, Object> mensagensMap = gson.fromJson(auxZonaMensagens, type);

            // Parsing with List.class makes Gson return a list whose JSON objects are
            // LinkedTreeMap instances, which the loop casts back when it reads each sensor entry.
            List<Map<String, Object>> configSensorMap = gson.fromJson(auxConfigSensor, List.class);

            // The number of zones comes from the central of the connected client and drives both
            // the loop and the open-door step.
            int zoneNumber = GlobalObjects.getConexao().getCliente().getCentral().getQtdZona();
            // Zones are numbered from 1, so every per-zone lookup uses keys "zona1" to "zonaN".
            for (int i = 1; i <= zoneNumber; ++i) {
                Zona zona = new Zona();
                zona.setId(GlobalObjects.getConexao().getCliente().getId());
                zona.setIdZona(i);
                // The partition number is taken directly from the panel value, for example 2.0
                // gives partition 2.
                zona.setParticao(((Double) particaoMap.get("zona" + i)).intValue());
                // The panel type is shifted down by one, so a stored 0 becomes -1, which marks the
                // zone inactive below; a stored 2.0 becomes type 1 and the zone stays active.
                zona.setTipo(((Double) tipoMap.get("zona" + i)).intValue() - 1);
                zona.setStay((Boolean) stayMap.get("zona" + i));
                if (!CentralHelper.is8000() || CentralHelper.getPanelVersion() >= 198) {
                    zona.setDesabilitarTamper((Boolean) desabilitarTamperMap.get("zona" + i));
                }
                if (!CentralHelper.is8000() || CentralHelper.getPanelVersion() >= 203) {
                    zona.setDesabilitarTamperDigital((Boolean) desabilitarTamperDigitalMap.get("zona" + i));
                }
                zona.setSilenciosa((Boolean) silenciosaMap.get("zona" + i));
                zona.setNa((Boolean) naMap.get("zona" + i));
                // The zone's message text is used as its name and also recorded in zoneNamesMap so
                // a later translateSmartData call can name its zones.
                String message = (String) mensagensMap.get("zona" + i);
                zona.setNome(message);
                zoneNamesMap.put(i,message);
                // A zone counts as active unless its shifted type is -1, that is unless the panel
                // sent type 0.
                zona.setAtiva(zona.getTipo() != -1);

                //Since we always get the zones in order we can assume the index will be 'i-1'
                LinkedTreeMap<String, Object> configSensor = (LinkedTreeMap<String, Object>) configSensorMap.get(i-1).get("sensor" + i);
                // The sensor entry for zone i is the object at list index i-1 stored under key
                // "sensor" + i, for example index 0 key "sensor1" for zone 1.
                if(configSensor.containsKey("firmwareSensorVersao")){
                    // The firmware text is split on dots into a three-slot array, so "1.4.2" gives
                    // {1, 4, 2} and "1.4" gives {1, 4, 0}, the unused slot staying zero.
                    String[] firmVersion = ((String)configSensor.get("firmwareSensorVersao")).split("\\.");
                    int[] aux = new int[3];

                    for (int j = 0; j < firmVersion.length; ++j) {
                        aux[j] = Integer.parseInt(firmVersion[j]);
                    }
                    zona.setSensorFirmwareVersion(aux);
                }

                // The sensor model is optional and set only when the entry has it; sensitivity,
                // LED and operation mode below are read unconditionally, so each entry must carry
                // them.
                if(configSensor.containsKey("modeloSensor")){
                    zona.setSensorType(Zona.SensorModel.getSensorModelById(((Double) configSensor.get("modeloSensor")).intValue()));
                }
                zona.setSensibilidade(((Double) configSensor.get("sensibilidade")).intValue());
                zona.setLed(((Double) configSensor.get("led")).intValue());
                zona.setModoOperacao(((Double) configSensor.get("modoOperacao")).intValue());
                // Zones are appended in zone-number order, which is the index order
                // setOpenDoor8000Data relies on.
                configZona.getZonaList().add(zona);
            }

            // Open-door data is applied only for panels in this path that are not 8000 and report
            // version 304 or higher, and must run after the loop because the helper writes into
            // zones by index.
            if (!CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 304) {
                setOpenDoor8000Data(dados, gson, type, configZona, zoneNumber);
            }
        } else {
            // Path for the remaining families; the smart-zone time is read first, as a number
            // under key "tempo".
            String auxTempoZonaInteligente = dados.get(Tag.TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE);
            Map<String, Object> tempoZonaInteligenteMap = gson.fromJson(auxTempoZonaInteligente, type);
            configZona.setTempoZonaInteligente(((Double) tempoZonaInteligenteMap.get("tempo")).intValue());

            Map<String, Object> silenciosaMap = gson.fromJson(auxZonaSilenciosa, type);
            Map<String, Object> naMap = gson.fromJson(auxZonaNA, type);
            Map<String, Object> mensagensMap = gson.fromJson(auxZonaMensagens, type);

            // Optional maps stay null unless one of the model checks below fills them; the zone
            // loop reads each one only under the same model check, so those checks must match.
            String auxZonaParticaoC = null;
            String auxZonaParticaoD = null;
            Map<String, Object> zonaParticaoCMap = null;
            Map<String, Object> zonaParticaoDMap = null;
            String auxZonaDisparoCerca = null;
            Map<String, Object> zonaDisparoCercaMap = null;
            String auxZonaPorteiro = null;
            Map<String, Object> zonaPorteiroMap = null;
            String auxBlocoPgm = null;
            List<Map<String, Object>> blocoPgmList = null;

            // AMT4010, AMT1016NET, AMT3010 and 2018E3G panels carry entry-arm settings; the kind
            // of data read depends on the model.
            if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010 ||
                    GlobalObjects.getConexao().getModeloCentral() instanceof AMT1016NET ||
                    GlobalObjects.getConexao().getModeloCentral() instanceof AMT3010 ||
                    CentralHelper.is2018E3G()) {

                // Every model in the group except AMT3010 reads the entry-arm zone and partitions
                // A and B, the partition flags coming from the auto-cancel map; AMT3010 reads only
                // the activate and deactivate permissions.
                if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT3010)) {
                    String auxZonaEntradaLiga = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA);
                    Map<String, Object> zonaEntradaLigaMap = gson.fromJson(auxZonaEntradaLiga, type);
                    // The entry-arm zone number is stored under key "zona1" of its tag.
                    configZona.setZonaEntradaLiga(((Double) zonaEntradaLigaMap.get("zona1")).intValue());
                    configZona.setEntradaLigaPartA((Boolean) cancelamentoAutoMap.get("entradaLigaPartA"));
                    configZona.setEntradaLigaPartB((Boolean) cancelamentoAutoMap.get("entradaLigaPartB"));
                } else {
                    String auxEntradaLigaPerm = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES);
                    Map<String, Object> entradaLigaPermMap = gson.fromJson(auxEntradaLigaPerm, type);
                    configZona.setEntradaLigaPermiteAtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteAtv"));
                    configZona.setEntradaLigaPermiteDtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteDtv"));
                }

                // A 2018E3G panel also passed the branch above, so it ends up with both the
                // entry-arm zone and the permissions.
                if (CentralHelper.is2018E3G()) {
                    String auxEntradaLigaPerm = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES);
                    Map<String, Object> entradaLigaPermMap = gson.fromJson(auxEntradaLigaPerm, type);
                    configZona.setEntradaLigaPermiteAtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteAtv"));
                    configZona.setEntradaLigaPermiteDtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteDtv"));
                }

                // AMT4010 adds partitions C and D, permissions, the C/D partition maps, fence and
                // doorman maps and the PGM blocks, all read later in the zone loop.
                if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                    configZona.setEntradaLigaPartC((Boolean) cancelamentoAutoMap.get("entradaLigaPartC"));
                    configZona.setEntradaLigaPartD((Boolean) cancelamentoAutoMap.get("entradaLigaPartD"));

                    String auxEntradaLigaPerm = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES);
                    Map<String, Object> entradaLigaPermMap = gson.fromJson(auxEntradaLigaPerm, type);
                    configZona.setEntradaLigaPermiteAtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteAtv"));
                    configZona.setEntradaLigaPermiteDtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteDtv"));

                    auxZonaParticaoC = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_C);
                    auxZonaParticaoD = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_D);
                    zonaParticaoCMap = gson.fromJson(auxZonaParticaoC, type);
                    zonaParticaoDMap = gson.fromJson(auxZonaParticaoD, type);

                    auxZonaDisparoCerca = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA);
                    zonaDisparoCercaMap = gson.fromJson(auxZonaDisparoCerca, type);

                    auxZonaPorteiro = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO);
                    zonaPorteiroMap = gson.fromJson(auxZonaPorteiro, type);

                    auxBlocoPgm = dados.get(Tag.TagsLeitura.CONFIG_SETORES_BLOCO_PGM);
                    // The PGM block tag is a list of per-block maps keyed by zone; the loop reads
                    // indexes 0 to 7, so it must hold at least eight entries.
                    blocoPgmList = gson.fromJson(auxBlocoPgm, List.class);
                }
            }

            // Smart models read entry-arm partitions, fence, doorman, permissions, entry-arm zone,
            // open-door enable and open-door time.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                String auxInputEntryZonesPartitions = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES);
                Map<String, Object> entradaLigaParticoesMap = gson.fromJson(auxInputEntryZonesPartitions, type);

                auxZonaDisparoCerca = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA);
                zonaDisparoCercaMap = gson.fromJson(auxZonaDisparoCerca, type);

                auxZonaPorteiro = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO);
                zonaPorteiroMap = gson.fromJson(auxZonaPorteiro, type);

                String auxEntradaLigaPerm = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES);
                Map<String, Object> entradaLigaPermMap = gson.fromJson(auxEntradaLigaPerm, type);
                configZona.setEntradaLigaPermiteAtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteAtv"));
                configZona.setEntradaLigaPermiteDtv((Boolean) entradaLigaPermMap.get("entradaLigaPermiteDtv"));

                String auxZonaEntradaLiga = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA);
                Map<String, Object> zonaEntradaLigaMap = gson.fromJson(auxZonaEntradaLiga, type);
                int zone = ((Double) zonaEntradaLigaMap.get("zona1")).intValue();

                // On 1000 Smart panels a zone above 12 is shifted down by 12, so a reported 15 is
                // stored as 3 while 12 stays 12.
                if(CentralHelper.is1000Smart() && zone > 12){
                    zone -= 12;
                }

                configZona.setZonaEntradaLiga(zone);

                // Partitions A and B are read from the partitions tag only for the 2018E Smart;
                // the 1000 Smart leaves them unset.
                if (!CentralHelper.is1000Smart()) {
                    configZona.setEntradaLigaPartA((Boolean) entradaLigaParticoesMap.get("entradaLigaPartA"));
                    configZona.setEntradaLigaPartB((Boolean) entradaLigaParticoesMap.get("entradaLigaPartB"));
                }

                String auxAtv = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATV_PORTA_ABERTA);
                Map<String, Object> zonaAtvAMap = gson.fromJson(auxAtv, type);
                configZona.setAtvPortasAbertas((Boolean) zonaAtvAMap.get("atvPortaAberta"));

                String openDoorTimeJson = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA);
                Map<String, Double> openDoorTimeMap = gson.fromJson(openDoorTimeJson, type);
                // The time is a JSON number, so a stored 45.0 becomes 45; unlike
                // setOpenDoor8000Data, this tag is required here.
                configZona.setTempoPortaAberta(openDoorTimeMap.get("OPEN_DOOR_TIME").intValue());
            }

            // These flag tags are read for every family on this path; each becomes a map from
            // "zonaN" to a Boolean.
            String auxZonaParticaoA = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A);
            String auxZonaParticaoB = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B);
            String auxZonaTemporizada = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA);
            String auxZonaSeguidora = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA);
            String auxZona24Horas = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS);
            String auxZonaPanico = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO);
            String auxZonaEmergencia = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA);
            String auxZonaIncendio = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO);
            String auxZonaAtiva = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA);
            String auxZonaRapida = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA);
            String auxZonaInteligente = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE);
            String auxZonasStay = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY);
            String auxZonasTamperSf = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF);
            String auxZonaChime = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME);
            String auxPortaAberta =  dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA);

            Map<String, Object> zonaParticaoAMap = gson.fromJson(auxZonaParticaoA, type);
            Map<String, Object> zonaParticaoBMap = gson.fromJson(auxZonaParticaoB, type);
            Map<String, Object> zonaTemporizadaMap = gson.fromJson(auxZonaTemporizada, type);
            Map<String, Object> zonaSeguidoraMap = gson.fromJson(auxZonaSeguidora, type);
            Map<String, Object> zona24HorasMap = gson.fromJson(auxZona24Horas, type);
            Map<String, Object> zonaPanicoMap = gson.fromJson(auxZonaPanico, type);
            Map<String, Object> zonaEmergenciaMap = gson.fromJson(auxZonaEmergencia, type);
            Map<String, Object> zonaIncendioMap = gson.fromJson(auxZonaIncendio, type);
            Map<String, Object> zonaAtivaMap = gson.fromJson(auxZonaAtiva, type);
            Map<String, Object> zonaRapidaMap = gson.fromJson(auxZonaRapida, type);
            Map<String, Object> zonaInteligenteMap = gson.fromJson(auxZonaInteligente, type);
            Map<String, Object> zonaStayMap = gson.fromJson(auxZonasStay, type);
            Map<String, Object> zonaTamperSfMap = gson.fromJson(auxZonasTamperSf, type);
            Map<String, Object> zonaChimeMap = gson.fromJson(auxZonaChime, type);
            Map<String, Object> portaAbertaMap = gson.fromJson(auxPortaAberta, type);

            // The zone count is read from the global connection on each pass; zones are again
            // numbered from 1.
            for (int i = 1; i <= GlobalObjects.getConexao().getCliente().getCentral().getQtdZona(); ++i) {
                Zona zona = new Zona();
                zona.setId(GlobalObjects.getConexao().getCliente().getId());
                zona.setIdZona(i);

                zona.setSilenciosa((Boolean) silenciosaMap.get("zona" + i));
                zona.setRapida((Boolean) zonaRapidaMap.get("zona" + i));
                zona.setInteligente((Boolean) zonaInteligenteMap.get("zona" + i));
                zona.setStay((Boolean) zonaStayMap.get("zona" + i));

                // The tamper/SF flag is read for AMT4010 from version 500 and for the two Smart
                // models; open-door per zone is added only for Smart models from version 300.
                if ((GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010 && CentralHelper.getPanelVersion() >= 500) ||
                        GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART ||
                        GlobalObjects.getConexao().getModeloCentral() instanceof AMT1000SMART) {
                    zona.setTamperSf((Boolean) zonaTamperSfMap.get("zona" + i));
                    if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 300) {
                        zona.setPortaAberta((Boolean) portaAbertaMap.get("zona" + i));
                    }
                }

                zona.setChime((Boolean) zonaChimeMap.get("zona" + i));
                zona.setNa((Boolean) naMap.get("zona" + i));
                zona.setNome((String) mensagensMap.get("zona" + i));
                zona.setAtiva((Boolean) zonaAtivaMap.get("zona" + i));

                // These lookups unbox straight to boolean, so every zone key must exist in both
                // maps or a null unboxing fails.
                boolean partA = (Boolean) zonaParticaoAMap.get("zona" + i);
                boolean partB = (Boolean) zonaParticaoBMap.get("zona" + i);

                // Partition code: A gives 1, B gives 2, neither gives 0; a zone flagged in both
                // gets 1 because A is checked first.
                if (partA)
                    zona.setParticao(1);
                else if (partB)
                    zona.setParticao(2);
                else
                    zona.setParticao(0);

                boolean temporizada = (Boolean) zonaTemporizadaMap.get("zona" + i);
                boolean seguidora = (Boolean) zonaSeguidoraMap.get("zona" + i);
                boolean zona24horas = (Boolean) zona24HorasMap.get("zona" + i);
                boolean panico = (Boolean) zonaPanicoMap.get("zona" + i);
                boolean emergencia = (Boolean) zonaEmergenciaMap.get("zona" + i);
                boolean incendio = (Boolean) zonaIncendioMap.get("zona" + i);

                // Type code follows a fixed priority: timed 1, follower 2, 24-hour 3, panic 4,
                // medical emergency 5, fire 6, otherwise 0. For example a zone flagged both timed
                // and panic gets 1.
                if (temporizada)
                    zona.setTipo(1);
                else if (seguidora)
                    zona.setTipo(2);
                else if (zona24horas)
                    zona.setTipo(3);
                else if (panico)
                    zona.setTipo(4);
                else if (emergencia)
                    zona.setTipo(5);
                else if (incendio)
                    zona.setTipo(6);
                else
                    zona.setTipo(0);

                // On Smart models fence and doorman override the code above: fence gives 7, else
                // doorman gives 8, else the earlier code stays.
                if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART ||
                        GlobalObjects.getConexao().getModeloCentral() instanceof AMT1000SMART) {

                    boolean disparoCerca = (Boolean) zonaDisparoCercaMap.get("zona" + i);
                    boolean toquePorteiro = (Boolean) zonaPorteiroMap.get("zona" + i);

                    if (disparoCerca) {
                        zona.setTipo(7);
                    } else if (toquePorteiro)
                        zona.setTipo(8);

                }

                // AMT4010 overrides partition only when C or D is set, so a zone with only C true
                // goes from 0 to 3, while one with A and C true ends at 3; fence and doorman then
                // override the type as on Smart models.
                if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                    boolean partC = (Boolean) zonaParticaoCMap.get("zona" + i);
                    boolean partD = (Boolean) zonaParticaoDMap.get("zona" + i);

                    if (partC)
                        zona.setParticao(3);
                    else if (partD)
                        zona.setParticao(4);

                    boolean disparoCerca = (Boolean) zonaDisparoCercaMap.get("zona" + i);
                    boolean toquePorteiro = (Boolean) zonaPorteiroMap.get("zona" + i);

                    if (disparoCerca)
                        zona.setTipo(7);
                    else if (toquePorteiro)
                        zona.setTipo(8);

                    // Each PGM block flag for the zone comes from the block's own map at list
                    // index 0 to 7.
                    zona.setBlocoPgm1((Boolean) blocoPgmList.get(0).get("zona" + i));
                    zona.setBlocoPgm2((Boolean) blocoPgmList.get(1).get("zona" + i));
                    zona.setBlocoPgm3((Boolean) blocoPgmList.get(2).get("zona" + i));
                    zona.setBlocoPgm4((Boolean) blocoPgmList.get(3).get("zona" + i));
                    zona.setBlocoPgm5((Boolean) blocoPgmList.get(4).get("zona" + i));
                    zona.setBlocoPgm6((Boolean) blocoPgmList.get(5).get("zona" + i));
                    zona.setBlocoPgm7((Boolean) blocoPgmList.get(6).get("zona" + i));
                    zona.setBlocoPgm8((Boolean) blocoPgmList.get(7).get("zona" + i));
                }

                configZona.getZonaList().add(zona);
            }
        }

        // For the non-9000 paths the returned configuration holds one zone per zone number, in
        // order.
        return configZona;
    }

    /**
     * Builds only the zone list for Smart panels, decoding partition and type codes the same way
     * as the flag-map path, with fence and doorman always checked. Names come from zoneNamesMap,
     * so they appear only if an earlier traduzirDadosLidos call filled it. Every tag read here
     * must be present, since Gson returns null for a missing one and the maps are used without
     * checks.
     */
    public List<Zona> translateSmartData(Map<Tag.TagsLeitura, String> dados) {
        List<Zona> sectorsList = new ArrayList<>();

        String auxZonaSilenciosa = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA);
        String auxZonaNA = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA);

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>(){}.getType();

        Map<String, Object> silenciosaMap = gson.fromJson(auxZonaSilenciosa, type);
        Map<String, Object> naMap = gson.fromJson(auxZonaNA, type);
        String auxZonaDisparoCerca = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA);
        Map<String, Object> zonaDisparoCercaMap = gson.fromJson(auxZonaDisparoCerca, type);
        String auxZonaPorteiro = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO);
        Map<String, Object> zonaPorteiroMap = gson.fromJson(auxZonaPorteiro, type);
        String auxZonaParticaoA = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A);
        String auxZonaParticaoB = dados.get(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B);
        String auxZonaTemporizada = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA);
        String auxZonaSeguidora = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA);
        String auxZona24Horas = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS);
        String auxZonaPanico = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO);
        String auxZonaEmergencia = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA);
        String auxZonaIncendio = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO);
        String auxZonaAtiva = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ATIVA);
        String auxZonaRapida = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_RAPIDA);
        String auxZonaInteligente = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE);
        String auxZonasStay = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY);
        String auxZonasTamperSf = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF);
        String auxZonaChime = dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_CHIME);
        String auxPortaAberta =  dados.get(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA);

        Map<String, Object> zonaParticaoAMap = gson.fromJson(auxZonaParticaoA, type);
        Map<String, Object> zonaParticaoBMap = gson.fromJson(auxZonaParticaoB, type);
        Map<String, Object> zonaTemporizadaMap = gson.fromJson(auxZonaTemporizada, type);
        Map<String, Object> zonaSeguidoraMap = gson.fromJson(auxZonaSeguidora, type);
        Map<String, Object> zona24HorasMap = gson.fromJson(auxZona24Horas, type);
        Map<String, Object> zonaPanicoMap = gson.fromJson(auxZonaPanico, type);
        Map<String, Object> zonaEmergenciaMap = gson.fromJson(auxZonaEmergencia, type);
        Map<String, Object> zonaIncendioMap = gson.fromJson(auxZonaIncendio, type);
        Map<String, Object> zonaAtivaMap = gson.fromJson(auxZonaAtiva, type);
        Map<String, Object> zonaRapidaMap = gson.fromJson(auxZonaRapida, type);
        Map<String, Object> zonaInteligenteMap = gson.fromJson(auxZonaInteligente, type);
        Map<String, Object> zonaStayMap = gson.fromJson(auxZonasStay, type);
        Map<String, Object> zonaTamperSfMap = gson.fromJson(auxZonasTamperSf, type);
        Map<String, Object> zonaChimeMap = gson.fromJson(auxZonaChime, type);
        Map<String, Object> portaAbertaMap = gson.fromJson(auxPortaAberta, type);

        for(int i = 1; i <= GlobalObjects.getConexao().getCliente().getCentral().getQtdZona(); ++i) {
            Zona zona = new Zona();
            zona.setId(GlobalObjects.getConexao().getCliente().getId());
            zona.setIdZona(i);

            zona.setSilenciosa((Boolean) silenciosaMap.get("zona" + i));
            zona.setRapida((Boolean) zonaRapidaMap.get("zona" + i));
            zona.setInteligente((Boolean) zonaInteligenteMap.get("zona" + i));
            zona.setStay((Boolean) zonaStayMap.get("zona" + i));
            // Unlike the flag-map path, the tamper/SF flag is read here for every panel regardless
            // of model or version.
            zona.setTamperSf((Boolean) zonaTamperSfMap.get("zona" + i));

            if(CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 300){
                zona.setPortaAberta((Boolean) portaAbertaMap.get("zona" + i));
            }

            zona.setChime((Boolean) zonaChimeMap.get("zona" + i));
            zona.setNa((Boolean) naMap.get("zona" + i));
            zona.setAtiva((Boolean) zonaAtivaMap.get("zona" + i));

            // When the shared map is empty the name is left at the Zona default; when it is filled
            // but lacks zone i, the name is set to null.
            if(!zoneNamesMap.isEmpty()){
                zona.setNome(zoneNamesMap.get(i));
            }

            boolean partA = (Boolean) zonaParticaoAMap.get("zona" + i);
            boolean partB = (Boolean) zonaParticaoBMap.get("zona" + i);

            if (partA)
                zona.setParticao(1);
            else if (partB)
                zona.setParticao(2);
            else
                zona.setParticao(0);

            boolean temporizada = (Boolean) zonaTemporizadaMap.get("zona" + i);
            boolean seguidora = (Boolean) zonaSeguidoraMap.get("zona" + i);
            boolean zona24horas = (Boolean) zona24HorasMap.get("zona" + i);
            boolean panico = (Boolean) zonaPanicoMap.get("zona" + i);
            boolean emergencia = (Boolean) zonaEmergenciaMap.get("zona" + i);
            boolean incendio = (Boolean) zonaIncendioMap.get("zona" + i);

            if (temporizada)
                zona.setTipo(1);
            else if (seguidora)
                zona.setTipo(2);
            else if (zona24horas)
                zona.setTipo(3);
            else if (panico)
                zona.setTipo(4);
            else if (emergencia)
                zona.setTipo(5);
            else if (incendio)
                zona.setTipo(6);
            else
                zona.setTipo(0);

            // Fence and doorman are read for every zone, so both tags must be present for any
            // panel passed here.
            boolean disparoCerca = (Boolean) zonaDisparoCercaMap.get("zona" + i);
            boolean toquePorteiro = (Boolean) zonaPorteiroMap.get("zona" + i);

            // Same override as on the flag-map path: fence gives 7, else doorman gives 8, else the
            // earlier type stays.
            if (disparoCerca)
                zona.setTipo(7);
            else if (toquePorteiro)
                zona.setTipo(8);

            sectorsList.add(zona);
        }
        return sectorsList;
    }

    /**
     * Deserializes a single Zona from the 9000 zones data tag; on a JSON format error it logs the
     * failure and returns a new empty Zona instead of null, so callers always get an object.
     */
    public Zona translateSingleSector(Map<Tag.TagsLeitura, String> dados){
        JsonConverter<Zona> converter = new GsonConverter<>();
        Type type = new TypeToken<Zona>(){}.getType();

        try{
            return converter.fromJson(dados.get(Tag.TagsLeitura.CONFIG_SETORES_AMT_9000_ZONES_DATA), type);
        }catch (InvalidJsonException e){
            LogRegister.getInstance()
                    .log(UsuarioCentralWrapper.class.getSimpleName(),
                            "traduzirDadosLidos",
                            e.getMessage(),
                            e);
            return new Zona();
        }
    }

}
