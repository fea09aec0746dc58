/*
 * Turns the JSON status text read from the connected panel into an Online object, choosing keys
 * and conversions by the panel family that CentralHelper reports.
 * updateOnlineEntityWithPanelStatusData clears the object's lists and passes it to
 * traduzirDadosLidos. That method parses the text with Gson into maps, lists and Double numbers,
 * runs one family branch and then, for families other than is8000orProOrLite and is9000, a shared
 * tail. Zone, partition and PGM names come from stored records keyed by the client id in
 * GlobalObjects. extractDeviceTabData8000 fills a device map by type, where later sections update
 * entries placed by earlier ones, so section order matters.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.model.online.SirenesOnline;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.model.wrappers.online.IOnlineWrapper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.PartitionService;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Only translatePanelStatusData, updateOnlineEntityWithPanelStatusData and resetOnlineModelData
 * are instance methods. The others are static and share only the constants below, so a direct call
 * to traduzirDadosLidos skips the reset that the instance path does first.
 */
public class OnlineWrapper implements IOnlineWrapper {

    /**
     * Compared with the text form of the siren "ativa" value. Gson reads JSON true as
     * Boolean.TRUE, whose toString is exactly "true", so only a true boolean or the string "true"
     * counts as fired.
     */
    private static final String TRUE_VALUE = "true";
    /**
     * Placeholder written when a sensor reports -1 on the newer sensitivity or mode scales. It
     * equals the "---" literal used elsewhere, which the configuration merge tests for when
     * deciding which existing values to keep.
     */
    private static final String DEFAULT_TEXT = "---";

    /**
     * One shared validator for the null-or-empty checks on the raw input text, the wireless "xat"
     * value and the item lists handed to getValueFromLinkedTreeMapByKey.
     */
    private static final Validator VALIDATOR = new DataValidator();

    /**
     * Starts from a fresh Online, so nothing from an earlier read carries into the result. Null or
     * empty text yields null, as decided in traduzirDadosLidos.
     */
    @Override
    public Online translatePanelStatusData(String panelStatusJson) {
        return updateOnlineEntityWithPanelStatusData(new Online(), panelStatusJson);
    }

    /**
     * Fills online from the JSON text and returns that same object, creating one when online is
     * null. Null or empty text returns null before any object is made. The caller's object is
     * changed in place. When an exception stops parsing midway, it is logged and the object comes
     * back with whatever was set up to that point. Not every collection is cleared here, so
     * callers normally go through updateOnlineEntityWithPanelStatusData, which resets them first.
     */
    public static Online traduzirDadosLidos(Online online, String dados) {
        if (VALIDATOR.isNullOrEmpty(dados)) {
            return null;
        }

        // Only reached with non-empty text, so a null object is replaced only when there is
        // something to parse.
        if (online == null) {
            online = new Online();
        }

        try {
            Map<String, Object> onlineMap;
            // With Object as the value type, Gson builds LinkedTreeMap for JSON objects, ArrayList
            // for arrays and Double for every number. That is why the code below casts to those
            // types and compares numbers as text such as "0.0".
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            onlineMap = gson.fromJson(dados, type);

            // This first family branch reads a few flat keys and returns at its end, so none of
            // the shared tail below runs for it.
            if (CentralHelper.isGprs1000Un()) {
                // The (String) and (Boolean) casts need JSON values of the matching kind. A number
                // or quoted boolean throws ClassCastException, and the outer catch then ends
                // parsing with only the fields set so far.
                online.setVersaoFirmware((String) onlineMap.get("versaoFirmware"));
                online.setDigitalEntry((Boolean) onlineMap.get("digitalEntry"));
                online.setSignalLevel((String) onlineMap.get("gsmSignal"));
                online.setConnectionGprs((Boolean) onlineMap.get("lineStatus"));
                online.setImei((String) onlineMap.get("imei"));
                online.setDigitalEntry((Boolean) onlineMap.get("digitalEntry"));

                // The two PGM rows are rebuilt only when "pgm" is present. Otherwise the PGM list
                // keeps what the object already had, since the reset leaves it alone.
                if (onlineMap.get("pgm") != null) {
                    Map<String, Object> criteria = new LinkedHashMap<>();
                    criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                    new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);
                    // Cleared first, so repeated reads into the same object do not pile up rows.
                    online.getPgmOnlineList().clear();
                    PgmOline pgmOline = new PgmOline();
                    pgmOline.setId(1);
                    // Row 1 takes its state from "pgm". Row 2 below takes its state from
                    // "commutation" and its name from the localized phone-line text key.
                    pgmOline.setAtivado((Boolean) onlineMap.get("pgm"));
                    pgmOline.setNome("PGM");
                    online.getPgmOnlineList().add(pgmOline);

                    PgmOline pgmOline2 = new PgmOline();
                    pgmOline2.setId(2);
                    pgmOline2.setAtivado((Boolean) onlineMap.get("commutation"));
                    pgmOline2.setNome(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_LINHA_TELEFONICA"));
                    online.getPgmOnlineList().add(pgmOline2);
                }

                // Returning here skips the MAC, siren, date, zone, partition and PGM handling of
                // the tail, so this family only ever gets the fields set above.
                return online;
            } else if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
                // A null or empty map skips every field in this block, but the device extraction
                // after the block still runs.
                if (onlineMap != null && !onlineMap.isEmpty()) {
                    online.setVersaoFirmware((String) onlineMap.get("versaoFirmware"));
                    // String.valueOf turns an absent key into the text "null" and a Gson Boolean
                    // into "true" or "false", so Converter always receives a string rather than
                    // null.
                    online.setPstn(Converter.convertToBoolean(String.valueOf(onlineMap.get("pstn"))));
                    online.setGprs(Converter.convertToBoolean(String.valueOf(onlineMap.get("gprs"))));
                    online.setEthernet(Converter.convertToBoolean(String.valueOf(onlineMap.get("ethernet"))));
                    online.setWifi(Converter.convertToBoolean(String.valueOf(onlineMap.get("wifi"))));
                    online.setParticionada(Converter.convertToBoolean(String.valueOf(onlineMap.get("particionada"))));
                    online.setProblemas(Converter.convertToBoolean(String.valueOf(onlineMap.get("temProblema"))));
                    online.setSireneTocando(Converter.convertToBoolean(String.valueOf(onlineMap.get("sireneTocando"))));
                    online.setTodasZonasFechadas(Converter.convertToBoolean(String.valueOf(onlineMap.get("todasZonasFechadas"))));
                    online.setZonasDisparadas(Converter.convertToBoolean(String.valueOf(onlineMap.get("zonasDisparadas"))));
                    online.setZonasAnuladas(Converter.convertToBoolean(String.valueOf(onlineMap.get("zonasAnuladas"))));
                    // status is required. An absent key unboxes null and throws, ending the parse;
                    // a value of 2 arrives as 2.0 and is stored as 2.
                    online.setStatus(((Double) onlineMap.get("status")).intValue());
                    online.setAtivadaStay(Converter.convertToBoolean(String.valueOf(onlineMap.get("ativadaStay"))));
                    online.setEmPanico(Converter.convertToBoolean(String.valueOf(onlineMap.get("panico"))));
                    online.setEmPanicoSilencioso(Converter.convertToBoolean(String.valueOf(onlineMap.get("panicoSilencioso"))));
                    online.setEmPanicoIncendio(Converter.convertToBoolean(String.valueOf(onlineMap.get("panicoIncendio"))));
                    online.setEmEmergenciaMedica(Converter.convertToBoolean(String.valueOf(onlineMap.get("emergenciaMedica"))));
                    // formatDateAndHour needs "dia", "mes" and "ano". If one is absent it throws,
                    // and the fields after this line stay unset.
                    online.setDataCentral(formatDateAndHour(onlineMap));
                    // The battery level is stored as the Double Gson produced, without rounding.
                    online.setNivelBateria((Double) onlineMap.get("nivelBateria"));
                    if (onlineMap.containsKey("diaSemana")) {
                        // diaSemana must be a JSON string holding an index into
                        // DaysOfWeek.values(), so "0" picks the first constant. A number,
                        // non-digit text or out-of-range index throws and ends parsing.
                        String dayOfWeekKey = Online.DaysOfWeek.values()[Integer.parseInt((String) onlineMap.get("diaSemana"))].getDay();
                        online.setDayOfWeek(StringsSistema.getString(dayOfWeekKey));
                    }
                    // This branch only appends to the zone list. A list free of old zones depends
                    // on the reset done by updateOnlineEntityWithPanelStatusData.
                    List<Object> zonasMap = (ArrayList) onlineMap.get("zonas");
                    if (zonasMap != null) {
                        for (Object zona : zonasMap) {
                            if (zona == null) {
                                continue;
                            }
                            ZonaOnline zonaOnline = new ZonaOnline();
                            // Each zone object must carry a numeric "id". For example 3.0 becomes
                            // zone 3, and that id also keys the stored-name lookup below.
                            zonaOnline.setId(((Double) ((LinkedTreeMap) zona).get("id")).intValue());
                            zonaOnline.setAberta(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("aberta"))));
                            zonaOnline.setDisparada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("disparada"))));
                            zonaOnline.setBypass(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("bypass"))));
                            zonaOnline.setUser(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("user"))));

                            Map<String, Object> criteria = new LinkedHashMap<>();
                            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                            criteria.put("2", zonaOnline.getId());
                            // One query per zone, by client id and zone id. A name is copied only
                            // when exactly one record matches, so zero or several matches leave
                            // the zone unnamed.
                            List<Zona> zonaEntityList = ServiceLocator.getZonaService().readByCriteria(criteria);
                            if (zonaEntityList.size() == 1) {
                                zonaOnline.setNome(zonaEntityList.get(0).getNome());
                            }

                            // Zones are added in payload order, whether or not a name was found.
                            online.getZonaList().add(zonaOnline);
                        }
                    }

                    // Partitions come as a list of objects; null entries are skipped in the loop.
                    List<Object> particoesMap = (ArrayList) onlineMap.get("particoes");

                    // Get the partitions stored for the connected client
                    PartitionService partitionService = new PartitionService();
                    Map<String, Object> criteria = new LinkedHashMap<>();
                    criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                    // Read once for all partitions rather than once per partition, so list
                    // positions can be used directly below.
                    List<Partition> partitions = partitionService.readByCriteria(criteria);

                    // Cleared even when "particoes" is absent, which leaves no partitions rather
                    // than stale ones.
                    online.getParticaoList().clear();
                    if (particoesMap != null) {
                        for (Object particao : particoesMap) {
                            if (particao == null) {
                                continue;
                            }
                            ParticaoOnline particaoOnline = new ParticaoOnline();
                            // The id must be numeric. It is also the position key for the stored
                            // description below.
                            particaoOnline.setId(((Double) ((LinkedTreeMap) particao).get("id")).intValue());
                            particaoOnline.setAtivada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ativada"))));
                            particaoOnline.setAtivadaStay(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("stay"))));
                            particaoOnline.setDisparada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("disparada"))));
                            particaoOnline.setOcorreuDisparo(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ocorreuDisparo"))));
                            particaoOnline.setProntaAtivar(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("prontaParaAtivar"))));
                            particaoOnline.setEmTempoSaida(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("emTempoSaida"))));
                            particaoOnline.setAtivacaoStayHabilitada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("stayHabilitado"))));
                            particaoOnline.setHabilitada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("habilitada"))));

                            // Changing partition name
                            if (particaoOnline.getId() != 0 && partitions.size() == 16) {
                                particaoOnline.setNome(partitions.get(particaoOnline.getId() - 1).getDescription());
                            }

                            online.getParticaoList().add(particaoOnline);
                        }
                    }

                    // PGM rows are rebuilt only when "pgms" is present. The PGMs stored for the
                    // client supply their names.
                    if (onlineMap.get("pgms") != null) {
                        List<Object> pgmMap = (ArrayList) onlineMap.get("pgms");
                        criteria = new LinkedHashMap<>();
                        criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                        // This lookup is scoped by the connected central id, while the criteria
                        // hold the client id.
                        List<PGM> pgmDaoList = new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);
                        online.getPgmOnlineList().clear();
                        for (Object pgm : pgmMap) {
                            if (pgm == null) {
                                continue;
                            }
                            PgmOline pgmOline = new PgmOline();
                            pgmOline.setId(((Double) ((LinkedTreeMap) pgm).get("id")).intValue());
                            pgmOline.setAtivado(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) pgm).get("acionada"))));
                            // Names are picked by position, so PGM id N reads stored entry N-1.
                            // Ids must run from 1 up to the stored count, and any id beyond it
                            // throws and ends parsing.
                            pgmOline.setNome(pgmDaoList.get(pgmOline.getId() - 1).getNomePgm());
                            online.getPgmOnlineList().add(pgmOline);
                        }
                    }

                    // Sirens are appended without clearing here, so a list free of old sirens
                    // again relies on the reset.
                    List<Object> sirenesMap = (ArrayList) onlineMap.get("sirenes");
                    if (sirenesMap != null) {
                        for (Object sirene : sirenesMap) {
                            if (sirene == null) {
                                continue;
                            }
                            SirenesOnline sireneOnline = new SirenesOnline();
                            // Siren ids are kept as long, unlike zone and partition ids, which are
                            // cut to int.
                            sireneOnline.setId(((Double) ((LinkedTreeMap) sirene).get("id")).longValue());
                            sireneOnline.setDisparada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) sirene).get("disparada"))));
                            online.getSireneList().add(sireneOnline);
                        }
                    }

                    // "problemas" must be present, since a null list throws on isEmpty. An empty
                    // list leaves the object's problem list as it was, which the reset has already
                    // emptied.
                    List<String> problemaList = (ArrayList) onlineMap.get("problemas");
                    if (!problemaList.isEmpty()) online.setProblemaList(problemaList);

                    // The "conexoes", cellular, MAC and ethernet blocks are read only for
                    // is8000orProOrLite; is9000 skips them.
                    if (CentralHelper.is8000orProOrLite()) {
                        if (onlineMap.containsKey("conexoes")) {
                            // conexoes is one JSON object, unlike the smart branch, where the same
                            // flags come from a list of single-key objects.
                            Map<String, Object> conexoesMap = (LinkedTreeMap) onlineMap.get("conexoes");

                            // Absent keys default to false, but a present value that is not a JSON
                            // boolean makes the cast throw.
                            online.setIp1Ethernet((Boolean) conexoesMap.getOrDefault("ip1Ethernet", false));
                            online.setIp2Ethernet((Boolean) conexoesMap.getOrDefault("ip2Ethernet", false));

                            online.setConexaoEthernet((Boolean) conexoesMap.getOrDefault("conectadaEthernet", false));
                            online.setConexaoWifi((Boolean) conexoesMap.getOrDefault("conectadaWifi", false));

                            online.setIp13g4g((Boolean) conexoesMap.getOrDefault("ip1Gprs3G4G", false));
                            online.setIp23g4g((Boolean) conexoesMap.getOrDefault("ip2Gprs3G4G", false));

                            online.setGprs2g((Boolean) conexoesMap.getOrDefault("gprs2G", false));
                            online.setGprs3g((Boolean) conexoesMap.getOrDefault("gprs3G", false));

                            online.setCloudEthernet((Boolean) conexoesMap.getOrDefault("cloudEthernet", false));
                            online.setCloud3g4g((Boolean) conexoesMap.getOrDefault("cloudGprs", false));

                            online.setMissingModule((Boolean) conexoesMap.getOrDefault("moduloAusente", false));

                            // On an 8000 the XG 4G module flag is only read from panel version 237 on
                            if (!CentralHelper.is8000() || CentralHelper.getPanelVersion() >= 237) {
                                online.setXg4GModule((Boolean) conexoesMap.getOrDefault("moduloXg4GPresente", false));
                            }

                            online.setXg3GModule((Boolean) conexoesMap.getOrDefault("moduloXg3GPresente", false));
                            online.setXg2GModule((Boolean) conexoesMap.getOrDefault("moduloXg2GPresente", false));

                            // Key names come from JsonKeys.ONLINE_VIEW and are shared with the
                            // smart branch. There they are read with the opposite empty test.
                            online.setEthernetConnection((Boolean) conexoesMap.getOrDefault(JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION, false));
                            online.set3gConnection((Boolean) conexoesMap.getOrDefault(JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION, false));
                        }

                        // Here the cellular block is a single object. In the smart branch it is a
                        // list read through getValueFromLinkedTreeMapByKey.
                        if (onlineMap.containsKey("informacoesPlacaCelular")) {
                            Map<String,Object> cellphone = (LinkedTreeMap) onlineMap.get("informacoesPlacaCelular");
                            // nivelDeSinal must be present, since toString on null throws. A
                            // number arrives as Double, so a level of 80 shows as "80.0 %".
                            String signalLevel = cellphone.get("nivelDeSinal").toString();
                            online.setSignalLevel(signalLevel + " %");
                            // The other cellular fields fall back to an empty string when their
                            // key is absent.
                            online.setSimcard1(cellphone.getOrDefault("simCard", "").toString());
                            online.setOperator(cellphone.getOrDefault("nomeOperadora", "").toString());
                            online.setChipID(cellphone.getOrDefault("iccid", "").toString());
                            online.setImei(cellphone.getOrDefault("imei", "").toString());
                        }

                        // EnderecoMac is a list of objects, so the MAC is the first non-empty
                        // "macCentral" value found by getValueFromLinkedTreeMapByKey.
                        if (onlineMap.containsKey("EnderecoMac") && onlineMap.get("EnderecoMac") != null) {
                            List<String> networks = (ArrayList) onlineMap.get("EnderecoMac");
                            online.setMac(getValueFromLinkedTreeMapByKey(networks, "macCentral"));
                        }

                        if (onlineMap.containsKey("ethernetStatus")) {
                            // ethernetStatus is one object whose values are taken as strings. A
                            // key left out gives null for that field.
                            Map<String,String> ethernetStatus = (LinkedTreeMap) onlineMap.get("ethernetStatus");
                            online.setIp(ethernetStatus.get("ip"));
                            online.setMascara(ethernetStatus.get("netmask"));
                            online.setGateway(ethernetStatus.get("gateway"));
                            online.setDns1(ethernetStatus.get("dns1"));
                            online.setDns2(ethernetStatus.get("dns2"));
                        }
                    }
                }
                // The device tab is built for both families of this branch, even when the map was
                // empty. extractDeviceTabData8000 writes into the object's device map itself and
                // returns it.
                online.getDispositivos().putAll(extractDeviceTabData8000(online, onlineMap));
            } else {
                // Third family, is1000SmartOr2018ESmart. The partition, stay and zone parts each
                // sit in their own try, so a malformed entry stops only that part. The wireless,
                // sensor and XAR parts further down have no local try, so an error there ends the
                // whole parse.
                if (CentralHelper.is1000SmartOr2018ESmart()) {
                    List<Object> particoesStayMap = null;
                    try {
                        // Cleared before parsing. A null or malformed partition entry throws here;
                        // the partitions read before it are kept and the rest are lost.
                        particoesStayMap = (ArrayList) onlineMap.get("particoes");
                        online.getParticaoList().clear();
                        if (particoesStayMap != null) {
                            for (Object particao : particoesStayMap) {
                                ParticaoOnline particaoOnline = new ParticaoOnline();
                                particaoOnline.setId(((Double) ((LinkedTreeMap) particao).get("id")).intValue());
                                particaoOnline.setAtivada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ativada"))));
                                // The stay state comes from "ativadaStay" here, while the second
                                // branch and the shared tail read "stay".
                                particaoOnline.setAtivadaStay(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ativadaStay"))));
                                online.getParticaoList().add(particaoOnline);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    List<Object> stayEnableMap = null;
                    try {
                        stayEnableMap = (ArrayList) onlineMap.get("stayModeEnable");
                        if (stayEnableMap != null) {
                            // Every entry overwrites the same three flags, so the last non-null
                            // entry in stayModeEnable decides them.
                            for (Object stayEnable : stayEnableMap) {
                                try {
                                    if (stayEnable == null) {
                                        continue;
                                    }
                                    // Each of the three flags is read through its own key inside
                                    // one entry object; a failing entry is printed and the next
                                    // one is tried.
                                    online.setStayTotalEnabled(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) stayEnable).get("stayTotalEnable"))));
                                    online.setStayPartAEnabled(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) stayEnable).get("stayPartAEnable"))));
                                    online.setStayPartBEnabled(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) stayEnable).get("stayPartBEnable"))));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        List<Object> zonasStayMap = (ArrayList) onlineMap.get("zonasStayPorParticao");
                        // Cleared before reading, so the zones built here replace any earlier
                        // ones. The shared tail may clear and rebuild them again when "zonas" is
                        // also present.
                        online.getZonaList().clear();
                        if (zonasStayMap != null) {
                            for (Object zonasStay : zonasStayMap) {
                                try {
                                    if (zonasStay == null) {
                                        continue;
                                    }
                                    ZonaOnline zonaOnline = new ZonaOnline();
                                    // The id is converted from its text form through
                                    // Converter.convertToInt, where the other branches cast the
                                    // Double directly.
                                    zonaOnline.setId(Converter.convertToInt(String.valueOf(((LinkedTreeMap) zonasStay).get("id"))));
                                    zonaOnline.setZonasStayParticaoA(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zonasStay).get("zonasStayParticaoA"))));
                                    zonaOnline.setZonasStayParticaoB(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zonasStay).get("zonasStayParticaoB"))));

                                    Map<String, Object> criteria = new LinkedHashMap<>();
                                    criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                                    criteria.put("2", zonaOnline.getId());
                                    List<Zona> zonaEntityList = ServiceLocator.getZonaService().readByCriteria(criteria);
                                    // Same single-match naming rule as the second branch, with an
                                    // extra null check on the query result.
                                    if (zonaEntityList != null && zonaEntityList.size() == 1) {
                                        zonaOnline.setNome(zonaEntityList.get(0).getNome());
                                    }

                                    online.getZonaList().add(zonaOnline);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Wireless devices are indexed as "<id>-xat" or "<id>-xar"
                    List<Object> wirelessDevices = (ArrayList) onlineMap.get("statusDispositivosSemFio");
                    // Keys combine the device number with a kind, so a device with id 2 and a
                    // non-empty xat value is stored as "2-xat". A later device with the same key
                    // replaces the earlier one, which changes nothing, since only key presence is
                    // read.
                    Map<String, Object> wirelessDevicesMap = new HashMap<>();
                    if (wirelessDevices != null) {
                        for (Object wirelessDevice : wirelessDevices) {
                            if (wirelessDevice == null) {
                                continue;
                            }
                            int id = Converter.convertToInt(String.valueOf(((LinkedTreeMap) wirelessDevice).get("id")));
                            String xat = String.valueOf(((LinkedTreeMap) wirelessDevice).get("xat"));
                            // The "null" text test is needed because String.valueOf of an absent
                            // xat gives "null", not an empty string. Any device without a real xat
                            // value is counted as xar.
                            String xarOrXat = !VALIDATOR.isNullOrEmpty(xat) && !xat.equals("null") ? "xat" : "xar";
                            String key = String.join("-", String.valueOf(id), xarOrXat);
                            wirelessDevicesMap.put(key, wirelessDevice);
                        }
                    }

                    // Only numbers 1 to 4 of each kind are reflected. Other numbers are stored in
                    // the map but never read.
                    online.setXat1(wirelessDevicesMap.containsKey("1-xat"));
                    online.setXat2(wirelessDevicesMap.containsKey("2-xat"));
                    online.setXat3(wirelessDevicesMap.containsKey("3-xat"));
                    online.setXat4(wirelessDevicesMap.containsKey("4-xat"));

                    online.setXar1(wirelessDevicesMap.containsKey("1-xar"));
                    online.setXar2(wirelessDevicesMap.containsKey("2-xar"));
                    online.setXar3(wirelessDevicesMap.containsKey("3-xar"));
                    online.setXar4(wirelessDevicesMap.containsKey("4-xar"));

                    // These first values only record whether the top-level keys exist. When
                    // statusConexoes is present, they are overwritten from it just below.
                    online.setIp1Ethernet(onlineMap.containsKey("ip1Ethernet"));
                    online.setIp2Ethernet(onlineMap.containsKey("ip2Ethernet"));
                    online.setIp13g4g(onlineMap.containsKey("ip1Gprs3G4G"));
                    online.setIp23g4g(onlineMap.containsKey("ip2Gprs3G4G"));

                    // Without statusConexoes only cloudEthernet is reset; the other connection
                    // flags keep their earlier values.
                    if (!onlineMap.containsKey("statusConexoes")) {
                        online.setCloudEthernet(false);
                    } else {
                        List<String> connectionStatusMap = (ArrayList) onlineMap.get("statusConexoes");
                        // Each flag is true when any item in statusConexoes carries a non-empty
                        // value for its key. Presence decides, not the value's content, so a false
                        // boolean, whose text is "false", also sets the flag.
                        online.setSemXG8000(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "XG8000NaoInstalado").isEmpty());
                        online.setConnectionGprs(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "conexaoGprs").isEmpty());
                        online.setConnection3g(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "conexao3G").isEmpty());
                        online.setConnection4g(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "conexao4G").isEmpty());
                        online.setIp1Ethernet(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "ip1Ethernet").isEmpty());
                        online.setIp2Ethernet(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "ip2Ethernet").isEmpty());
                        online.setIp13g4g(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "ip1Gprs3G4G").isEmpty());
                        online.setIp23g4g(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "ip2Gprs3G4G").isEmpty());
                        online.setCloudEthernet(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "cloudEthernet").isEmpty());
                        online.setCloud3g4g(!getValueFromLinkedTreeMapByKey(connectionStatusMap, "cloudGprs3G4G").isEmpty());
                        // These two use the opposite test: they are true when no item carries a
                        // non-empty value for the key.
                        online.setEthernetConnection(getValueFromLinkedTreeMapByKey(connectionStatusMap, JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION).isEmpty());
                        online.set3gConnection(getValueFromLinkedTreeMapByKey(connectionStatusMap, JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION).isEmpty());
                    }

                    // Each network detail is the first non-empty value for its key across the list
                    // items; keys not found give empty strings.
                    if (onlineMap.get("informacoesPlacaRede") != null) {
                        List<String> networks = (ArrayList) onlineMap.get("informacoesPlacaRede");
                        online.setIp(getValueFromLinkedTreeMapByKey(networks, "ipLocal"));
                        online.setMascara(getValueFromLinkedTreeMapByKey(networks, "mascaraRedeLocal"));
                        online.setGateway(getValueFromLinkedTreeMapByKey(networks, "gateWayLocal"));
                        online.setDns1(getValueFromLinkedTreeMapByKey(networks, "dns1Local"));
                        online.setDns2(getValueFromLinkedTreeMapByKey(networks, "dns2Local"));
                        online.setMac(getValueFromLinkedTreeMapByKey(networks, "macCentral"));
                    }

                    // Read again here; the shared tail sets it once more from the same key.
                    online.setParticionada(Converter.convertToBoolean(String.valueOf(onlineMap.get("particionada"))));

                    // The cellular block is a list here, not an object as in the second branch.
                    // Without it, only cloudEthernet is set false, and the module, chip and
                    // operator fields keep their earlier values.
                    if (!onlineMap.containsKey("informacoesPlacaCelular")) {
                        online.setCloudEthernet(false);
                    } else {
                        List<String> cellphone = (ArrayList) onlineMap.get("informacoesPlacaCelular");
                        // Module flags follow the same presence rule as the connection flags
                        // above.
                        online.setMissingModule(!getValueFromLinkedTreeMapByKey(cellphone, "moduloAusente").isEmpty());
                        online.setXg2GModule(!getValueFromLinkedTreeMapByKey(cellphone, "moduloXg2GPresente").isEmpty());
                        online.setXg3GModule(!getValueFromLinkedTreeMapByKey(cellphone, "moduloXg3GPresente").isEmpty());
                        online.setXg4GModule(!getValueFromLinkedTreeMapByKey(cellphone, "moduloXg4GPresente").isEmpty());
                        // Chips are shown as fixed labels, and "--" when the key has no value.
                        online.setSimcard1(getValueFromLinkedTreeMapByKey(cellphone, "chip1").isEmpty() ? "--" : "Chip 1");
                        online.setSimcard2(getValueFromLinkedTreeMapByKey(cellphone, "chip2").isEmpty() ? "--" : "Chip 2");
                        // An absent signal value yields just " %", since the helper returns an
                        // empty string.
                        online.setSignalLevel(getValueFromLinkedTreeMapByKey(cellphone, "nivelDeSinal") + " %");
                        // The chip id and IMEI are looked up twice, once to test for emptiness and
                        // once to take the value, with "--" when empty.
                        online.setChipID(getValueFromLinkedTreeMapByKey(cellphone, "idChip").isEmpty() ? "--"
                                : getValueFromLinkedTreeMapByKey(cellphone, "idChip"));
                        online.setImei(getValueFromLinkedTreeMapByKey(cellphone, "imeiModuloCelular").isEmpty() ? "--"
                                : getValueFromLinkedTreeMapByKey(cellphone, "imeiModuloCelular"));

                        // The operator is the first of the four flags, in the order tested, that
                        // has a non-empty value, so if several are set the earliest wins; none
                        // gives "--".
                        if (!getValueFromLinkedTreeMapByKey(cellphone, "operadoraClaro").isEmpty()) {
                            online.setOperator("Claro");
                        } else if (!getValueFromLinkedTreeMapByKey(cellphone, "operadoraOi").isEmpty()) {
                            online.setOperator("Oi");
                        } else if (!getValueFromLinkedTreeMapByKey(cellphone, "operadoraTim").isEmpty()) {
                            online.setOperator("Tim");
                        } else if (!getValueFromLinkedTreeMapByKey(cellphone, "operadoraVivo").isEmpty()) {
                            online.setOperator("Vivo");
                        } else {
                            online.setOperator("--");
                        }
                    }

                    // Each sensor status object must carry id, nivelSinalSensor, bateriaSensor,
                    // supervisaoSensor, isIvp, tamperSensor, isSensor and modulacao. An absent one
                    // throws on toString and, with no local try, ends the whole parse.
                    List<String> statusSensoresMap = (ArrayList) onlineMap.get("StatusSensoresOnline");
                    List<Dispositivos> sensores = new ArrayList<>();
                    if (statusSensoresMap != null) {
                        for (Object statusSensorOnline : statusSensoresMap) {
                            if (statusSensorOnline == null) {
                                continue;
                            }

                            // Each entry becomes a stand-alone Dispositivos first; it reaches the
                            // device map only through the merge below.
                            Dispositivos dispositivosOnline = new Dispositivos();
                            dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusSensorOnline).get("id")).longValue());

                            // A signal level of 255 identifies an IP camera
                            String sinalSensor = ((LinkedTreeMap) statusSensorOnline).get("nivelSinalSensor").toString();
                            // Numbers arrive as Double, so their text carries ".0" and the test is
                            // against "255.0". A signal of 70 becomes "70.0%".
                            boolean isIpCameraSensor = sinalSensor.equals("255.0");
                            sinalSensor = isIpCameraSensor ? "---" : sinalSensor + "%";
                            dispositivosOnline.setLevelSinal(sinalSensor);

                            // A camera gets "---". Otherwise a battery value of 0, text "0.0",
                            // means OK, and any other value means low.
                            String bateriaSensor = ((LinkedTreeMap) statusSensorOnline).get("bateriaSensor").toString();
                            if (isIpCameraSensor) {
                                bateriaSensor = "---";
                            } else if (bateriaSensor.equals("0.0")) {
                                bateriaSensor = "Bateria OK";
                            } else {
                                bateriaSensor = "Bateria Baixa";
                            }
                            dispositivosOnline.setStatusBateria(bateriaSensor);

                            String supervisaoSmart = ((LinkedTreeMap) statusSensorOnline).get("supervisaoSensor").toString();
                            // Supervision 0 gives the OK label and any other value the failure
                            // label. It is stored through setSupervisionSmartFailureStatus.
                            if (supervisaoSmart.equals("0.0")) {
                                supervisaoSmart = "Supervisão OK";
                            } else {
                                supervisaoSmart = "Falha Supervisão";
                            }
                            dispositivosOnline.setSupervisionSmartFailureStatus(supervisaoSmart);

                            String tipoSensor = ((LinkedTreeMap) statusSensorOnline).get("isIvp").toString();
                            // The type depends on the converted signal. A "---" signal means
                            // camera; otherwise isIvp 0 gives XAS and anything else IVP.
                            if (sinalSensor.equals("---")) {
                                tipoSensor = StringsSistema.getString("AMT_REMOTO_SETORES_IP_CAMERA");
                            } else if (tipoSensor.equals("0.0")) {
                                tipoSensor = "XAS";
                            } else {
                                tipoSensor = "IVP";
                            }
                            dispositivosOnline.setTipoSensor(tipoSensor);

                            String tamperSensor = ((LinkedTreeMap) statusSensorOnline).get("tamperSensor").toString();
                            // Tamper is reported only for IVP sensors; XAS sensors and cameras get
                            // "---".
                            if (!tipoSensor.equals("XAS") && !isIpCameraSensor) {
                                if (tamperSensor.equals("0.0")) {
                                    tamperSensor = "Tamper OK";
                                } else {
                                    tamperSensor = "Problema Tamper";
                                }
                            } else {
                                tamperSensor = "---";
                            }
                            dispositivosOnline.setTamperDevice(tamperSensor);

                            String sensorCadastrado = ((LinkedTreeMap) statusSensorOnline).get("isSensor").toString();
                            boolean isSensor = false;
                            // Only a numeric 1, whose text is "1.0", marks the sensor as
                            // registered.
                            if (sensorCadastrado.equals("1.0")) {
                                isSensor = true;
                            }
                            dispositivosOnline.setSensorCadastrado(isSensor);

                            String modulacaoSensor = ((LinkedTreeMap) statusSensorOnline).get("modulacao").toString();
                            // Modulation 0 means OOK and any other value FSK.
                            if (modulacaoSensor.equals("0.0")) {
                                modulacaoSensor = "OOK";
                            } else {
                                modulacaoSensor = "FSK";
                            }
                            dispositivosOnline.setModulacaoDevice(modulacaoSensor);
                            dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                            sensores.add(dispositivosOnline);
                        }
                    }

                    // When a SENSOR list already exists, entries are matched by position i, not by
                    // id. The new list must be at least as long as the existing one, or the loop
                    // throws and ends parsing. With no existing list, the new one is stored as is.
                    if (!sensores.isEmpty()) {
                        if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                            List<Dispositivos> listaSensores = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());
                            if (listaSensores != null) {
                                for (int i = 0; i < listaSensores.size(); i++) {
                                    listaSensores.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                                    String tipo = sensores.get(i).getTipoSensor();
                                    String nivelSinal = sensores.get(i).getLevelSinal();
                                    String modulacao = sensores.get(i).getModulacaoDevice();
                                    String bateria = sensores.get(i).getStatusBateria();
                                    String supervisaoSmart = sensores.get(i).getStatusSupervisaoSmart();
                                    String failure = sensores.get(i).getSupervisionSmartFailureStatus();
                                    String tamper = sensores.get(i).getTamperDevice();
                                    boolean sensorCadastrado = sensores.get(i).isSensorCadastrado();

                                    listaSensores.get(i).setTipoSensor(tipo);
                                    listaSensores.get(i).setLevelSinal(nivelSinal);
                                    listaSensores.get(i).setModulacaoDevice(modulacao);
                                    listaSensores.get(i).setStatusBateria(bateria);
                                    listaSensores.get(i).setStatusSupervisaoSmart(supervisaoSmart);
                                    listaSensores.get(i).setSupervisionSmartFailureStatus(failure);
                                    listaSensores.get(i).setTamperDevice(tamper);
                                    listaSensores.get(i).setSensorCadastrado(sensorCadastrado);
                                }
                            }
                        } else {
                            // Stored under DeviceType.SENSOR.name(), the same key every other
                            // sensor section uses, so later reads find this list.
                            online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), sensores);
                        }
                    }

                    List<String> modulacaoMap = (ArrayList) onlineMap.get("ModulacaoXars");
                    List<Dispositivos> xarList = new ArrayList<>();
                    // Each ModulacaoXars entry sets one modulation text on the object, chosen by
                    // its id.
                    if (modulacaoMap != null) {
                        for (Object statusXarOnline : modulacaoMap) {
                            if (statusXarOnline == null) {
                                continue;
                            }

                            Dispositivos dispositivosOnline = new Dispositivos();
                            dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusXarOnline).get("id")).longValue());
                            String modulacaoXar = ((LinkedTreeMap) statusXarOnline).get("modulacaoXar").toString();
                            // 252.0 and 248.0 become the two supervision labels and 0.0 becomes "-
                            // - -". Any other value keeps its number text, for example "12.0".
                            if (modulacaoXar.equals("252.0")) {
                                modulacaoXar = "Sem Supervisão";
                            }
                            if (modulacaoXar.equals("248.0")) {
                                modulacaoXar = "Supervisionado";
                            }
                            if (modulacaoXar.equals("0.0")) {
                                modulacaoXar = "- - -";
                            }

                            // Id 0 is the panel itself, 1 to 4 are the XARs
                            if (dispositivosOnline.getId() == 0L) {
                                online.setModulacaoXarCentral(modulacaoXar);
                            }
                            if (dispositivosOnline.getId() == 1L) {
                                online.setModulacaoXar1(modulacaoXar);
                            }
                            if (dispositivosOnline.getId() == 2L) {
                                online.setModulacaoXar2(modulacaoXar);
                            }
                            if (dispositivosOnline.getId() == 3L) {
                                online.setModulacaoXar3(modulacaoXar);
                            }
                            if (dispositivosOnline.getId() == 4L) {
                                online.setModulacaoXar4(modulacaoXar);
                            }
                            // Ids outside 0 to 4 set no modulation field; the entry is still added
                            // to xarList.
                            xarList.add(dispositivosOnline);
                        }
                    }
                } else if (CentralHelper.is4010()) {
                    // Dots are removed before parsing, so the firmware text must hold only digits
                    // and dots. An absent or other value throws and ends parsing before anything
                    // below runs.
                    int versao = Integer.parseInt(((String) onlineMap.get("versaoFirmware")).replace(".", ""));
                    System.out.println("versaoFirmware: " + versao);

                    if (onlineMap.containsKey("statusDispositivosSemFio")) {
                        // setBusDevices loops over the list without a null check, so it is called
                        // only when the key exists.
                        setBusDevices(online, onlineMap);
                    }

                    if (CentralHelper.is4010Version5_7()) {
                        // This 4010 variant builds its partitions here, and the shared tail skips
                        // its own partition parsing for it.
                        List<Object> particoesMap = (ArrayList) onlineMap.get("particoes");
                        online.getParticaoList().clear();
                        if (particoesMap != null) {
                            for (Object partition : particoesMap) {
                                // Unlike the other loops, null entries are not skipped here; a
                                // null partition throws and ends parsing.
                                LinkedTreeMap partitionData = (LinkedTreeMap) partition;
                                ParticaoOnline particaoOnline = new ParticaoOnline();
                                particaoOnline.setId(((Double) partitionData.get("id")).intValue());
                                particaoOnline.setAtivada(Converter.convertToBoolean(String.valueOf(partitionData.get("ativada"))));
                                particaoOnline.setAtivadaStay(Converter.convertToBoolean(String.valueOf(partitionData.get("ativadaStay"))));
                                particaoOnline.setDisparada(Converter.convertToBoolean(String.valueOf(partitionData.get("disparada"))));
                                particaoOnline.setOcorreuDisparo(Converter.convertToBoolean(String.valueOf(partitionData.get("ocorreuDisparo"))));
                                particaoOnline.setProntaAtivar(Converter.convertToBoolean(String.valueOf(partitionData.get("prontaParaAtivar"))));
                                particaoOnline.setEmTempoSaida(Converter.convertToBoolean(String.valueOf(partitionData.get("emTempoSaida"))));
                                particaoOnline.setAtivacaoStayHabilitada(Converter.convertToBoolean(String.valueOf(partitionData.get("stayHabilitado"))));
                                particaoOnline.setHabilitada(Converter.convertToBoolean(String.valueOf(partitionData.get("habilitada"))));
                                // armStayEnabled is set only when its key is present, and the
                                // value must be a JSON boolean; otherwise the partition keeps its
                                // default.
                                if (partitionData.containsKey(JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED)) {
                                    particaoOnline.setArmStayEnabled((Boolean) partitionData.get(JsonKeys.ONLINE_VIEW.ARM_STAY_ENABLED));
                                }
                                online.getParticaoList().add(particaoOnline);
                            }
                        }
                    }
                }
            }

            // Tail shared by every family except is8000orProOrLite and is9000. The first family
            // never reaches it, since it returned earlier.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {

                // For the smart family this sets the same MAC again from the same list.
                if (onlineMap.get("informacoesPlacaRede") != null) {
                    List<String> networks = (ArrayList) onlineMap.get("informacoesPlacaRede");
                    online.setMac(getValueFromLinkedTreeMapByKey(networks, "macCentral"));
                }

                // The siren list is cleared even without a "sirene" key, so these families show
                // either one siren or none.
                online.getSireneList().clear();
                if (onlineMap.get("sirene") != null) {
                    List<String> networks = (ArrayList) onlineMap.get("sirene");
                    SirenesOnline siren = new SirenesOnline();
                    // The siren counts as fired only when the first non-empty "ativa" value prints
                    // as "true". The new siren has no id set.
                    siren.setDisparada(getValueFromLinkedTreeMapByKey(networks, "ativa").equals(TRUE_VALUE));
                    online.getSireneList().add(siren);
                    System.out.println(siren);
                }
            }

            // Second part of the tail, skipped when the parsed map is null or empty.
            if (onlineMap != null && !onlineMap.isEmpty() && (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000())) {
                online.setVersaoFirmware((String) onlineMap.get("versaoFirmware"));
                online.setParticionada(Converter.convertToBoolean(String.valueOf(onlineMap.get("particionada"))));
                // Uses formatDateAndHour as the second branch does; an absent date field throws
                // and skips everything below.
                online.setDataCentral(formatDateAndHour(onlineMap));
                // DAY_OF_WEEK is used when present. Otherwise the day comes from "dataCentral" as
                // "dd/mm/yyyy ...", where a missing or malformed date throws and the outer catch
                // skips the rest. Smart panels then replace the day with "diaSemana".
                if (onlineMap.containsKey("DAY_OF_WEEK")) {
                    // DAY_OF_WEEK is a number, so it arrives as Double and is cut to an int before
                    // the lookup in getDayOfTheWeekName.
                    int dayOfTheWeek = ((Double) onlineMap.get("DAY_OF_WEEK")).intValue();
                    online.setDayOfWeek(getDayOfTheWeekName(dayOfTheWeek));
                } else {
                    online.setDayOfWeek(getDayOfTheWeek((String) onlineMap.get("dataCentral")));
                }

                if (CentralHelper.is1000SmartOr2018ESmart()) {
                    // For these panels diaSemana is also required and must be a string index. Any
                    // problem throws and skips the rest of the tail.
                    String dayOfWeekKey = Online.DaysOfWeek.values()[Integer.parseInt((String) onlineMap.get("diaSemana"))].getDay();
                    online.setDayOfWeek(StringsSistema.getString(dayOfWeekKey));
                }

                // An absent value and an explicit 0 both end as 0. equals works because the boxed
                // (double) 0 is a Double, like Gson's numbers.
                if (onlineMap.get("nivelFonte") != null && (!onlineMap.get("nivelFonte").equals((double) 0))  && (!onlineMap.get("nivelFonte").equals(null))) {
                    online.setNivelFonte((Double) onlineMap.get("nivelFonte"));
                } else {
                    online.setNivelFonte((double) 0);
                }

                // The battery level is stored as parsed, without the zero handling applied to
                // nivelFonte.
                online.setNivelBateria((Double) onlineMap.get("nivelBateria"));
                // Zone parsing has its own try, so one bad zone stops the remaining zones but not
                // the partitions and PGMs below.
                try {
                    List<Object> zonasMap = (ArrayList) onlineMap.get("zonas");
                    if (zonasMap != null) {
                        // Cleared only when "zonas" is present, so an absent key keeps zones built
                        // earlier, such as the smart branch's stay zones.
                        online.getZonaList().clear();
                        for (Object zona : zonasMap) {
                            if (zona == null) {
                                continue;
                            }
                            ZonaOnline zonaOnline = new ZonaOnline();
                            zonaOnline.setId(((Double) ((LinkedTreeMap) zona).get("id")).intValue());
                            zonaOnline.setAberta(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("aberta"))));
                            zonaOnline.setDisparada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("disparada"))));
                            zonaOnline.setBypass(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("bypass"))));
                            zonaOnline.setUser(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("user"))));
                            // This path also reads each zone's "stay" flag, which the second
                            // branch does not.
                            zonaOnline.setStay(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) zona).get("stay"))));

                            // With no connection the zone is dropped entirely rather than added
                            // without a name, since the name lookup needs the client id.
                            if (GlobalObjects.getConexao() == null) {
                                continue;
                            }

                            Map<String, Object> criteria = new LinkedHashMap<>();
                            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
                            criteria.put("2", zonaOnline.getId());
                            List<Zona> zonaEntityList = ServiceLocator.getZonaService().readByCriteria(criteria);

                            // Same single-match rule as the other branches; a null query result
                            // would throw and stop the remaining zones.
                            if (zonaEntityList.size() == 1) {
                                zonaOnline.setNome(zonaEntityList.get(0).getNome());
                            }

                            online.getZonaList().add(zonaOnline);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    if (!CentralHelper.is4010Version5_7() && !CentralHelper.is1000SmartOr2018ESmart()) {
                        // Skipped for the two families that already filled partitions above, so
                        // their lists are not overwritten.
                        List<Object> particoesMap = (ArrayList) onlineMap.get("particoes");

                        online.getParticaoList().clear();
                        if (particoesMap != null) {
                            for (Object particao : particoesMap) {
                                // Null entries are not skipped in this loop; one throws, and the
                                // local catch keeps the partitions added before it.
                                ParticaoOnline particaoOnline = new ParticaoOnline();
                                particaoOnline.setId(((Double) ((LinkedTreeMap) particao).get("id")).intValue());
                                particaoOnline.setAtivada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ativada"))));
                                particaoOnline.setAtivadaStay(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("stay"))));
                                particaoOnline.setDisparada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("disparada"))));
                                particaoOnline.setOcorreuDisparo(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("ocorreuDisparo"))));
                                particaoOnline.setProntaAtivar(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("prontaParaAtivar"))));
                                particaoOnline.setEmTempoSaida(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("emTempoSaida"))));
                                particaoOnline.setAtivacaoStayHabilitada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("stayHabilitado"))));
                                particaoOnline.setHabilitada(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) particao).get("habilitada"))));

                                // A panel that is not partitioned and reports exactly two
                                // partitions marks the one with id 1 for night mode. For example,
                                // particionada false with ids 0 and 1 flags only id 1.
                                if (!online.isParticionada() && particaoOnline.getId() == 1 && particoesMap.size() == 2) {
                                    particaoOnline.setNightMode(true);
                                }

                                online.getParticaoList().add(particaoOnline);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!CentralHelper.is8000orProOrLite()) {
                    try {
                        List<String> problemaList = (ArrayList) onlineMap.get("problemas");
                        // The parsed list is handed over directly, so an absent "problemas" key
                        // passes null to setProblemaList.
                        online.setProblemaList(problemaList);

                        // Cleared even without "pgms". PGMs built here carry an id and a state but
                        // no name.
                        online.getPgmOnlineList().clear();
                        if (onlineMap.get("pgms") != null) {
                            List<Object> pgmMap = (ArrayList) onlineMap.get("pgms");
                            for (Object pgm : pgmMap) {
                                if (pgm == null) {
                                    continue;
                                }
                                PgmOline pgmOline = new PgmOline();
                                pgmOline.setId(((Double) ((LinkedTreeMap) pgm).get("id")).intValue());
                                pgmOline.setAtivado(Converter.convertToBoolean(String.valueOf(((LinkedTreeMap) pgm).get("acionada"))));
                                online.getPgmOnlineList().add(pgmOline);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception from the branches or from extractDeviceTabData8000 ends parsing here.
            // It is logged at SEVERE, and the partly filled object is still returned.
            Logger.getLogger(OnlineWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Returned whether or not parsing finished, so callers cannot tell a complete result from
        // a partial one by the return value.
        return online;
    }

    @Override
    public Online updateOnlineEntityWithPanelStatusData(Online onlineEntity, String panelStatusJson) {
        resetOnlineModelData(onlineEntity);
        return traduzirDadosLidos(onlineEntity, panelStatusJson);
    }

    /**
     * Builds the device tab from several top-level lists for sensors, keyboards, sirens, repeaters
     * and PGMs. Each section either stores its new list under the device type name or, when that
     * type already has a list, copies chosen fields into it. The signal, firmware, type and
     * configuration sections match entries by position; the battery sections match by device id
     * minus one. Firmware must run before type, which reads door-sensor firmware, and type before
     * configuration, which reads each sensor's type. Exceptions go up to the caller's catch.
     */
    private static Map<String, List<Dispositivos>> extractDeviceTabData8000(Online online, Map<String, Object> onlineMap) throws Exception {

        // Read once for the client; these messages supply keyboard and siren names in the sections
        // below.
        Mensagem messages = new MensagemService().readByID(GlobalObjects.getConexao().getCliente().getId());

        if (onlineMap.containsKey("NivelSinalSensores")) {
            List<String> sinalSensorMap = (ArrayList) onlineMap.get("NivelSinalSensores");
            List<Dispositivos> sensores = new ArrayList<>();
            if (sinalSensorMap != null) {
                for (Object nivelSinalSensor : sinalSensorMap) {
                    if (nivelSinalSensor == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) nivelSinalSensor).get("id")).longValue());
                    // A level of 0, text "0.0", shows the updating text. Any other value gets "%"
                    // added to its Double text, so 80 becomes "80.0%".
                    String sinalSensor = ((LinkedTreeMap) nivelSinalSensor).get("nivelSensor").toString();

                    if (sinalSensor.equals("0.0")) {
                        sinalSensor = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
                    } else {
                        sinalSensor = sinalSensor + "%";
                    }
                    dispositivosOnline.setLevelSinal(sinalSensor);

                    int comunicaco = ((Double) ((LinkedTreeMap) nivelSinalSensor).get("comunicacao")).intValue();
                    String tipocomunicacao = "";
                    // comunicacao 1 to 4 gives the repeater text, two spaces and that number, so
                    // 3.0 ends with "  3". Any other value, including 0, gives the
                    // direct-communication text.
                    if (comunicaco == 1) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  1";
                    } else if (comunicaco == 2) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  2";
                    } else if (comunicaco == 3) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  3";
                    } else if (comunicaco == 4) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  4";
                    } else {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
                    }

                    dispositivosOnline.setTipoComunicacao(tipocomunicacao);
                    // Sensors in this section get no name; names for sensors come from elsewhere.
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                    sensores.add(dispositivosOnline);

                }
            }
            if (!sensores.isEmpty()) {
                // Existing sensor entries take signal and communication from the new entry at the
                // same position, so the new list must be at least as long as the existing one.
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                    List<Dispositivos> listaDispositivos = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());
                    for (int i = 0; i < listaDispositivos.size(); i++) {
                        listaDispositivos.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                        String nivelSensor = sensores.get(i).getLevelSinal();
                        String comunicacaoSensor = sensores.get(i).getTipoComunicacao();
                        listaDispositivos.get(i).setLevelSinal(nivelSensor);
                        listaDispositivos.get(i).setTipoComunicacao(comunicacaoSensor);
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), sensores);
                }
            }
        }

        if (onlineMap.containsKey("NivelSinalTeclado")) {
            List<String> sinalTecladoMap = (ArrayList) onlineMap.get("NivelSinalTeclado");
            // Keyboards follow the sensor pattern, with the nivelTeclado key and a name added.
            List<Dispositivos> teclados = new ArrayList<>();
            if (sinalTecladoMap != null) {
                for (Object nivelSinalteclado : sinalTecladoMap) {
                    if (nivelSinalteclado == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) nivelSinalteclado).get("id")).longValue());
                    String sinalTeclado = ((LinkedTreeMap) nivelSinalteclado).get("nivelTeclado").toString();
                    if (sinalTeclado.equals("0.0")) {
                        sinalTeclado = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
                    } else {
                        sinalTeclado = sinalTeclado + "%";
                    }
                    dispositivosOnline.setLevelSinal(sinalTeclado);

                    int comunicaco = ((Double) ((LinkedTreeMap) nivelSinalteclado).get("comunicacao")).intValue();
                    String tipocomunicacao = "";
                    if (comunicaco == 1) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  1";
                    } else if (comunicaco == 2) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  2";
                    } else if (comunicaco == 3) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  3";
                    } else if (comunicaco == 4) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  4";
                    } else {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
                    }

                    dispositivosOnline.setTipoComunicacao(tipocomunicacao);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.KEYBOARD);

                    String name;
                    // The name comes from the keyboard message at index id minus one when that
                    // message has a non-empty description, so keyboard 2 reads index 1; otherwise
                    // the default keyboard text plus the id is used. An id beyond the message list
                    // throws.
                    if (messages.getKeyboardMessageList() != null && !messages.getKeyboardMessageList().isEmpty()
                            && messages.getKeyboardMessageList().get((int) (dispositivosOnline.getId() - 1)) != null
                            && !messages.getKeyboardMessageList().get((int) (dispositivosOnline.getId() - 1)).getDescription().isEmpty()) {
                        name = messages.getKeyboardMessageList().get((int) (dispositivosOnline.getId() - 1)).getDescription();
                    } else {
                        name = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " " + dispositivosOnline.getId();
                    }

                    dispositivosOnline.setName(name);
                    teclados.add(dispositivosOnline);
                }
            }
            if (!teclados.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.KEYBOARD.name())) {
                    List<Dispositivos> listaSinalTeclado = online.getDispositivos().get(Dispositivos.DeviceType.KEYBOARD.name());
                    // In the update path names are matched by position i instead of by id, with i
                    // + 1 in the default name, so the first entry falls back to the keyboard text
                    // plus 1.
                    for (int i = 0; i < listaSinalTeclado.size(); i++) {
                        listaSinalTeclado.get(i).setDeviceType(Dispositivos.DeviceType.KEYBOARD);
                        String nivelTeclado = teclados.get(i).getLevelSinal();
                        listaSinalTeclado.get(i).setLevelSinal(nivelTeclado);
                        String comunicacaoTeclado = teclados.get(i).getTipoComunicacao();
                        listaSinalTeclado.get(i).setTipoComunicacao(comunicacaoTeclado);

                        String name;
                        if (messages.getKeyboardMessageList() != null && !messages.getKeyboardMessageList().isEmpty()
                                && messages.getKeyboardMessageList().get(i) != null
                                && !messages.getKeyboardMessageList().get(i).getDescription().isEmpty()) {
                            name = messages.getKeyboardMessageList().get(i).getDescription();
                        } else {
                            name = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " " + (i + 1);
                        }
                        listaSinalTeclado.get(i).setName(name);
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.KEYBOARD.name(), teclados);
                }
            }
        }

        if (onlineMap.containsKey("NivelSinalSirene")) {
            List<String> sinalSireneMap = (ArrayList) onlineMap.get("NivelSinalSirene");
            // Same pattern as keyboards, with names from the siren device messages.
            List<Dispositivos> sirenes = new ArrayList<>();
            if (sinalSireneMap != null) {
                for (Object nivelSinalSirene : sinalSireneMap) {
                    if (nivelSinalSirene == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) nivelSinalSirene).get("id")).longValue());
                    String sinalSirene = ((LinkedTreeMap) nivelSinalSirene).get("nivelSirene").toString();
                    if (sinalSirene.equals("0.0")) {
                        sinalSirene = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
                    } else {
                        sinalSirene = sinalSirene + "%";
                    }
                    dispositivosOnline.setLevelSinal(sinalSirene);

                    int comunicaco = ((Double) ((LinkedTreeMap) nivelSinalSirene).get("comunicacao")).intValue();
                    String tipocomunicacao = "";
                    if (comunicaco == 1) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  1";
                    } else if (comunicaco == 2) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  2";
                    } else if (comunicaco == 3) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  3";
                    } else if (comunicaco == 4) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  4";
                    } else {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
                    }

                    dispositivosOnline.setTipoComunicacao(tipocomunicacao);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SIREN);

                    String name;
                    // Siren id N reads siren message N - 1, so siren 1 uses index 0, and the
                    // default is the siren text plus the id.
                    if (messages.getSirenDevicesList() != null && !messages.getSirenDevicesList().isEmpty()
                            && messages.getSirenDevicesList().get((int) (dispositivosOnline.getId() - 1)) != null
                            && !messages.getSirenDevicesList().get((int) (dispositivosOnline.getId() - 1)).getDescription().isEmpty()) {
                        name = messages.getSirenDevicesList().get((int) (dispositivosOnline.getId() - 1)).getDescription();
                    } else {
                        name = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE") + " " + dispositivosOnline.getId();
                    }

                    dispositivosOnline.setName(name);
                    sirenes.add(dispositivosOnline);
                }
            }
            if (!sirenes.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SIREN.name())) {
                    List<Dispositivos> listaSinalSirene = online.getDispositivos().get(Dispositivos.DeviceType.SIREN.name());
                    for (int i = 0; i < listaSinalSirene.size(); i++) {
                        listaSinalSirene.get(i).setDeviceType(Dispositivos.DeviceType.SIREN);
                        String nivelSirene = sirenes.get(i).getLevelSinal();
                        listaSinalSirene.get(i).setLevelSinal(nivelSirene);
                        String comunicacaoSirene = sirenes.get(i).getTipoComunicacao();
                        listaSinalSirene.get(i).setTipoComunicacao(comunicacaoSirene);

                        String name;
                        if (messages.getSirenDevicesList() != null && !messages.getSirenDevicesList().isEmpty()
                                && messages.getSirenDevicesList().get(i) != null
                                && !messages.getSirenDevicesList().get(i).getDescription().isEmpty()) {
                            name = messages.getSirenDevicesList().get(i).getDescription();
                        } else {

                            name = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE") + " " + (i + 1);
                        }
                        listaSinalSirene.get(i).setName(name);
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SIREN.name(), sirenes);
                }
            }
        }

        if (onlineMap.containsKey("NivelSinalRepetidor")) {
            List<String> sinalRepetidorMap = (ArrayList) onlineMap.get("NivelSinalRepetidor");
            // Repeaters get signal and communication only; no name is set.
            List<Dispositivos> repetidor = new ArrayList<>();
            if (sinalRepetidorMap != null) {
                for (Object nivelSinalRepetidor : sinalRepetidorMap) {
                    if (nivelSinalRepetidor == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) nivelSinalRepetidor).get("id")).longValue());
                    String sinalrepetidor = ((LinkedTreeMap) nivelSinalRepetidor).get("nivelRepetidor").toString();
                    if (sinalrepetidor.equals("0.0")) {
                        sinalrepetidor = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
                    } else {
                        sinalrepetidor = sinalrepetidor + "%";
                    }

                    int comunicaco = ((Double) ((LinkedTreeMap) nivelSinalRepetidor).get("comunicacao")).intValue();
                    String tipocomunicacao = "";
                    if (comunicaco == 1) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  1";
                    } else if (comunicaco == 2) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  2";
                    } else if (comunicaco == 3) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  3";
                    } else if (comunicaco == 4) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  4";
                    } else {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
                    }

                    dispositivosOnline.setTipoComunicacao(tipocomunicacao);
                    // The signal text is set after communication here, which makes no difference,
                    // since both come from the same entry.
                    dispositivosOnline.setLevelSinal(sinalrepetidor);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.REPEATER);
                    repetidor.add(dispositivosOnline);
                }
            }
            if (!repetidor.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.REPEATER.name())) {
                    List<Dispositivos> listaSinalRepetidor = online.getDispositivos().get(Dispositivos.DeviceType.REPEATER.name());
                    for (int i = 0; i < listaSinalRepetidor.size(); i++) {
                        listaSinalRepetidor.get(i).setDeviceType(Dispositivos.DeviceType.REPEATER);
                        String sinalRepetidor = repetidor.get(i).getLevelSinal();
                        String comunicacaoRepetidor = repetidor.get(i).getTipoComunicacao();
                        listaSinalRepetidor.get(i).setLevelSinal(sinalRepetidor);
                        listaSinalRepetidor.get(i).setTipoComunicacao(comunicacaoRepetidor);

                    }

                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.REPEATER.name(), repetidor);

                }

            }
        }

        // Stored PGM names are read only when "pgms" exists, through the service for the client
        // id. Otherwise the list stays empty and the default names below apply.
        List<PGM> pgmDaoList = new ArrayList<>();
        if (onlineMap.containsKey("pgms") && onlineMap.get("pgms") != null) {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            pgmDaoList = ServiceLocator.getPGMService(GlobalObjects.getConexao().getCliente().getId()).readByCriteria(criteria);
        }

        if (onlineMap.containsKey("NivelSinalPgm")) {
            List<String> sinalPgmMap = (ArrayList) onlineMap.get("NivelSinalPgm");
            // PGM signal entries follow the sensor pattern with the nivelPgm key.
            List<Dispositivos> pgm = new ArrayList<>();
            if (sinalPgmMap != null) {
                for (Object nivelSinalPgm : sinalPgmMap) {
                    if (nivelSinalPgm == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) nivelSinalPgm).get("id")).longValue());
                    String sinalPgm = ((LinkedTreeMap) nivelSinalPgm).get("nivelPgm").toString();
                    if (sinalPgm.equals("0.0")) {
                        sinalPgm = StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_ATUALIZANDO");
                    } else {
                        sinalPgm = sinalPgm + "%";
                    }

                    dispositivosOnline.setLevelSinal(sinalPgm);
                    int comunicaco = ((Double) ((LinkedTreeMap) nivelSinalPgm).get("comunicacao")).intValue();
                    String tipocomunicacao = "";
                    if (comunicaco == 1) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  1";
                    } else if (comunicaco == 2) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  2";
                    } else if (comunicaco == 3) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  3";
                    } else if (comunicaco == 4) {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_REPETIDOR") + "  4";
                    } else {
                        tipocomunicacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_COMUNICACAO_DIRETA");
                    }

                    dispositivosOnline.setTipoComunicacao(tipocomunicacao);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.PGM);
                    pgm.add(dispositivosOnline);
                }
            }
            // A new PGM list is stored without names; names are set only when PGM entries already
            // exist.
            if (!pgm.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.PGM.name())) {
                    List<Dispositivos> listaSinalPGM = online.getDispositivos().get(Dispositivos.DeviceType.PGM.name());
                    for (int i = 0; i < listaSinalPGM.size(); i++) {
                        listaSinalPGM.get(i).setDeviceType(Dispositivos.DeviceType.PGM);
                        String nivelPGM = pgm.get(i).getLevelSinal();
                        listaSinalPGM.get(i).setLevelSinal(nivelPGM);
                        String comunicacaoPGM = pgm.get(i).getTipoComunicacao();
                        listaSinalPGM.get(i).setTipoComunicacao(comunicacaoPGM);

                        // Stored names are matched by position. An absent or empty name falls back
                        // to the enum name "PGM" plus i + 1, so the first entry becomes "PGM 1".
                        if (pgmDaoList != null && i < pgmDaoList.size() && pgmDaoList.get(i) != null
                                && pgmDaoList.get(i).getNomePgm() != null && !pgmDaoList.get(i).getNomePgm().isEmpty()) {
                            listaSinalPGM.get(i).setName(pgmDaoList.get(i).getNomePgm());
                        } else {
                            listaSinalPGM.get(i).setName(Dispositivos.DeviceType.PGM.name() + " " + (i + 1));
                        }
                    }

                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.PGM.name(), pgm);

                }

            }

        }

        // Firmware lists are read for every family of this branch except an 8000 below panel
        // version 201. Once this gate passes, the keyboard, siren, repeater and PGM lists must be
        // present too, since they are looped over without a null check.
        if ((!CentralHelper.is8000() || CentralHelper.getPanelVersion() >= 201)
                && onlineMap.containsKey("VersaoFirmwareSensor") && onlineMap.get("VersaoFirmwareSensor") != null) {
            List<String> versaoFirmwareSensorList = (ArrayList) onlineMap.get("VersaoFirmwareSensor");
            List<Dispositivos> firmwareSensorList = new ArrayList<>();
            for (Object sensorFirmware : versaoFirmwareSensorList) {
                if (sensorFirmware == null) {
                    continue;
                }

                Dispositivos dispositivosOnline = new Dispositivos();
                // Each entry needs a numeric id and, for the version, a JSON string or nothing,
                // since the value is cast to String.
                dispositivosOnline.setId(((Double) ((LinkedTreeMap) sensorFirmware).get("id")).longValue());
                String resposta = (String) ((LinkedTreeMap) sensorFirmware).get("firmwareSensorVersao");
                // A null version or "0.0.0" shows as "---".
                if (resposta == null || resposta.equals("0.0.0")) {
                    resposta = "---";
                }

                dispositivosOnline.setFirmwareDevice(resposta);
                dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                firmwareSensorList.add(dispositivosOnline);
            }

            // Firmware is copied by position, so the i-th version goes to the i-th existing sensor
            // regardless of ids.
            if (!firmwareSensorList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                    List<Dispositivos> listaFirmwareSensor = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());
                    for (int i = 0; i < listaFirmwareSensor.size(); i++) {
                        listaFirmwareSensor.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                        String versao = firmwareSensorList.get(i).getFirmwareDevice();
                        listaFirmwareSensor.get(i).setFirmwareDevice(versao);

                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), firmwareSensorList);

                }

            }

            // Keyboard firmware uses the versaoTeclado key and the same position merge.
            List<String> versaoFirmwareTecladoList = (ArrayList) onlineMap.get("VersaoFirmwareTeclado");
            List<Dispositivos> firmwareTecladoList = new ArrayList<>();
            for (Object tecladoFirmware : versaoFirmwareTecladoList) {
                if (tecladoFirmware == null) {
                    continue;
                }

                Dispositivos dispositivosOnline = new Dispositivos();
                dispositivosOnline.setId(((Double) ((LinkedTreeMap) tecladoFirmware).get("id")).longValue());
                String resposta = (String) ((LinkedTreeMap) tecladoFirmware).get("versaoTeclado");
                if (resposta == null || resposta.equals("0.0.0")) {
                    resposta = "---";
                }

                dispositivosOnline.setFirmwareDevice(resposta);
                dispositivosOnline.setDeviceType(Dispositivos.DeviceType.KEYBOARD);
                firmwareTecladoList.add(dispositivosOnline);
            }

            if (!firmwareTecladoList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.KEYBOARD.name())) {
                    List<Dispositivos> listaFirmwareTeclado = online.getDispositivos().get(Dispositivos.DeviceType.KEYBOARD.name());
                    for (int i = 0; i < listaFirmwareTeclado.size(); i++) {
                        listaFirmwareTeclado.get(i).setDeviceType(Dispositivos.DeviceType.KEYBOARD);
                        String versao = firmwareTecladoList.get(i).getFirmwareDevice();

                        listaFirmwareTeclado.get(i).setFirmwareDevice(versao);
                    }

                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.KEYBOARD.name(), firmwareTecladoList);

                }

            }

            // Siren firmware uses the versaoSirene key and the same position merge.
            List<String> versaoFirmwareSireneList = (ArrayList) onlineMap.get("VersaoFirmwareSirene");
            List<Dispositivos> firmwareSireneList = new ArrayList<>();
            for (Object sireneFirmware : versaoFirmwareSireneList) {
                if (sireneFirmware == null) {
                    continue;
                }

                Dispositivos dispositivosOnline = new Dispositivos();
                dispositivosOnline.setId(((Double) ((LinkedTreeMap) sireneFirmware).get("id")).longValue());
                String resposta = (String) ((LinkedTreeMap) sireneFirmware).get("versaoSirene");
                if (resposta == null || resposta.equals("0.0.0")) {
                    resposta = "---";
                }

                dispositivosOnline.setFirmwareDevice(resposta);
                dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SIREN);
                firmwareSireneList.add(dispositivosOnline);
            }

            if (!firmwareSireneList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SIREN.name())) {
                    List<Dispositivos> listaFirmwareSirene = online.getDispositivos().get(Dispositivos.DeviceType.SIREN.name());
                    for (int i = 0; i < listaFirmwareSirene.size(); i++) {
                        listaFirmwareSirene.get(i).setDeviceType(Dispositivos.DeviceType.SIREN);
                        String versao = firmwareSireneList.get(i).getFirmwareDevice();
                        listaFirmwareSirene.get(i).setFirmwareDevice(versao);
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SIREN.name(), firmwareSireneList);
                }
            }

            // Repeater firmware uses the versaoRepetidor key and the same position merge.
            List<String> versaoFirmwareRepetidorList = (ArrayList) onlineMap.get("VersaoFirmwareRepetidor");
            List<Dispositivos> firmwareRepetidorList = new ArrayList<>();
            for (Object RepetidorFirmware : versaoFirmwareRepetidorList) {
                if (RepetidorFirmware == null) {
                    continue;
                }

                Dispositivos dispositivosOnline = new Dispositivos();
                dispositivosOnline.setId(((Double) ((LinkedTreeMap) RepetidorFirmware).get("id")).longValue());
                String resposta = (String) ((LinkedTreeMap) RepetidorFirmware).get("versaoRepetidor");
                if (resposta == null || resposta.equals("0.0.0")) {
                    resposta = "---";
                }

                dispositivosOnline.setFirmwareDevice(resposta);
                dispositivosOnline.setDeviceType(Dispositivos.DeviceType.REPEATER);
                firmwareRepetidorList.add(dispositivosOnline);
            }

            if (!firmwareRepetidorList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.REPEATER.name())) {
                    List<Dispositivos> listaFirmwareRepetidor = online.getDispositivos().get(Dispositivos.DeviceType.REPEATER.name());
                    for (int i = 0; i < listaFirmwareRepetidor.size(); i++) {
                        listaFirmwareRepetidor.get(i).setDeviceType(Dispositivos.DeviceType.REPEATER);
                        String versao = firmwareRepetidorList.get(i).getFirmwareDevice();

                        listaFirmwareRepetidor.get(i).setFirmwareDevice(versao);
                    }

                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.REPEATER.name(), firmwareRepetidorList);

                }

            }

            // PGM firmware uses the versaoPgm key and the same position merge.
            List<String> versaoFirmwarePgmList = (ArrayList) onlineMap.get("VersaoFirmwarePgm");
            List<Dispositivos> firmwarePgmList = new ArrayList<>();
            for (Object pgmFirmware : versaoFirmwarePgmList) {
                if (pgmFirmware == null) {
                    continue;
                }

                Dispositivos dispositivosOnline = new Dispositivos();
                dispositivosOnline.setId(((Double) ((LinkedTreeMap) pgmFirmware).get("id")).longValue());
                String resposta = (String) ((LinkedTreeMap) pgmFirmware).get("versaoPgm");
                if (resposta == null || resposta.equals("0.0.0")) {
                    resposta = "---";
                }

                dispositivosOnline.setFirmwareDevice(resposta);
                dispositivosOnline.setDeviceType(Dispositivos.DeviceType.PGM);
                firmwarePgmList.add(dispositivosOnline);
            }

            if (!firmwarePgmList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.PGM.name())) {
                    List<Dispositivos> listaFirmwarePgm = online.getDispositivos().get(Dispositivos.DeviceType.PGM.name());
                    for (int i = 0; i < listaFirmwarePgm.size(); i++) {
                        listaFirmwarePgm.get(i).setDeviceType(Dispositivos.DeviceType.PGM);
                        String versao = firmwarePgmList.get(i).getFirmwareDevice();

                        listaFirmwarePgm.get(i).setFirmwareDevice(versao);
                    }

                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.PGM.name(), firmwarePgmList);
                }
            }
        }

        // Sensor types map model ids from Zona.SensorModel to localized names. Some models also
        // get "---" placeholders for settings they lack, which the configuration merge later
        // keeps.
        if (onlineMap.containsKey("TiposSensores")) {
            List<String> tipoDevice = (ArrayList) onlineMap.get("TiposSensores");

            List<Dispositivos> tipo = new ArrayList<>();

            if (tipoDevice != null) {
                for (Object tipoSensor : tipoDevice) {
                    if (tipoSensor == null) {
                        continue;
                    }
                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) tipoSensor).get("id")).longValue());

                    // The model id arrives as Double and is cut to int before the comparisons.
                    int deviceType = ((Double) ((LinkedTreeMap) tipoSensor).get("tipoSensor")).intValue();
                    String chave = "";
                    // The first matching model wins. An id that matches no model leaves the type
                    // as an empty string.
                    if (deviceType == Zona.SensorModel.NO_SENSOR.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_NAO_IDENTIFICADO");
                    } else if (deviceType == Zona.SensorModel.DOOR_SENSOR.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_SENSOR_PORTA");
                        // Door sensors get only a sensitivity placeholder; their operating mode is
                        // decided from firmware during the merge below.
                        dispositivosOnline.setSensibilidade("---");
                    } else if (deviceType == Zona.SensorModel.MOTION_DETECTOR.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_MOVIMENTO");
                    } else if (deviceType == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_MOVIMENTO_CAMERA");
                    } else if (deviceType == Zona.SensorModel.BARRIER_DETECTOR.getId()) {
                        // Barrier detectors have no sensitivity, LED or mode settings to show, so
                        // all three get placeholders.
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_BARREIRA");
                        dispositivosOnline.setSensibilidade("---");
                        dispositivosOnline.setLed("---");
                        dispositivosOnline.setModoOperacao("---");
                    } else if (deviceType == Zona.SensorModel.IVP_8000_LD.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_IV_8000_LD");
                    } else if (deviceType == Zona.SensorModel.IVP_8000_EX.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_EX_SENSOR");
                    } else if (deviceType == Zona.SensorModel.IVP_8000_MW_PET.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_DETECTOR_IV_8000_MW_PET");
                    } else if (deviceType == Zona.SensorModel.IP_CAMERA.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_TAB_TITLE");
                        // IP cameras get placeholders for every status and setting, and the merge
                        // copies them over whatever earlier sections wrote.
                        dispositivosOnline.setLevelSinal("---");
                        dispositivosOnline.setFirmwareDevice("---");
                        dispositivosOnline.setStatusBateria("---");
                        dispositivosOnline.setTamperDevice("---");
                        dispositivosOnline.setSensibilidade("---");
                        dispositivosOnline.setLed("---");
                        dispositivosOnline.setModoOperacao("---");
                    } else if (deviceType == Zona.SensorModel.DFS_8000.getId()) {
                        // Same three placeholders as the barrier model.
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_DFS_8000");
                        dispositivosOnline.setSensibilidade("---");
                        dispositivosOnline.setLed("---");
                        dispositivosOnline.setModoOperacao("---");
                    } else if (deviceType == Zona.SensorModel.IVP_8000_CEILING.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_CEILING");
                    } else if (deviceType == Zona.SensorModel.IVP_8000_PET_DP.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_PET_DP");
                    } else if (deviceType == Zona.SensorModel.XAS_8000_G2.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_XAS_8000_G2");
                    } else if (deviceType == Zona.SensorModel.DOOR_SENSOR.getId()) {
                        chave = StringsSistema.getString("AMT_REMOTO_SETORES_DFS_8000");
                    }
                    dispositivosOnline.setTipoSensor(chave);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                    tipo.add(dispositivosOnline);
                }
            }
            // For ordinary sensors only the type is copied by position. Cameras also take all
            // their placeholders, and door sensors have their mode kept or reset by firmware.
            if (!tipo.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                    List<Dispositivos> listaDispositivos = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());

                    if (listaDispositivos != null) {
                        for (int i = 0; i < listaDispositivos.size(); i++) {
                            listaDispositivos.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                            String deviceType = tipo.get(i).getTipoSensor();
                            listaDispositivos.get(i).setTipoSensor(deviceType);
                            if (deviceType.equals(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_TAB_TITLE"))) {
                                listaDispositivos.get(i).setLevelSinal(tipo.get(i).getLevelSinal());
                                listaDispositivos.get(i).setFirmwareDevice(tipo.get(i).getFirmwareDevice());
                                listaDispositivos.get(i).setStatusBateria(tipo.get(i).getStatusBateria());
                                listaDispositivos.get(i).setTamperDevice(tipo.get(i).getTamperDevice());
                                listaDispositivos.get(i).setSensibilidade(tipo.get(i).getSensibilidade());
                                listaDispositivos.get(i).setLed(tipo.get(i).getLed());
                                listaDispositivos.get(i).setModoOperacao(tipo.get(i).getModoOperacao());
                            } else if (deviceType.equals(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_SENSOR_PORTA"))) {
                                String firmware = listaDispositivos.get(i).getFirmwareDevice();
                                // Firmware must be digits separated by dots. Anything else,
                                // including the "---" set for a zero or null version, gives "---".
                                if (firmware == null || !firmware.matches("\\d+(\\.\\d+)*")) {
                                    listaDispositivos.get(i).setModoOperacao("---");
                                } else {
                                    String[] split = firmware.split("\\.");
                                    int maior = Integer.parseInt(split[0]);
                                    // The first and third numbers decide. "2.1.4" gives 2 and 4,
                                    // so the mode is copied; "2.0.3" gives 2 and 3 and shows
                                    // "---"; "2.4" has no third part, counts as 0 and shows "---";
                                    // "3.0" copies because its first number exceeds 2.
                                    int menor = split.length > 2 ? Integer.parseInt(split[2]) : 0;
                                    
                                    if (maior > 2 || (maior == 2 && menor >= 4)) {
                                        listaDispositivos.get(i).setModoOperacao(tipo.get(i).getModoOperacao());
                                    } else {
                                        listaDispositivos.get(i).setModoOperacao("---");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), tipo);
                }
            }
        }

        // Configuration entries are matched to sensors by position j. The SENSOR list from the
        // earlier sections must exist and hold a type for each position, or reading the type
        // throws.
        if (onlineMap.containsKey("ConfiguracaoSensor")) {
            List<String> confguracaoSensorList = (ArrayList) onlineMap.get("ConfiguracaoSensor");
            List<Dispositivos> configuracoesList = new ArrayList<>();

            if (confguracaoSensorList != null) {
                // j counts only non-null entries, so a skipped null does not shift the position
                // used for the type lookup.
                int j = 0;
                for (Object configuracoes : confguracaoSensorList) {
                    if (configuracoes == null) continue;
                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) configuracoes).get("id")).longValue());
                    // Sensitivity, led and modoOperacao must all be numeric; an absent one unboxes
                    // null and throws.
                    int sensibilidade = ((Double) ((LinkedTreeMap) configuracoes).get("sensibilidade")).intValue();

                    // Sensor firmware as major, minor and patch numbers
                    int[] sensorFirmwareVersion = new int[3];
                    // When present, the version must have at least three dot-separated numbers.
                    // When absent, all three stay 0, which selects the older scales below.
                    if (((LinkedTreeMap) configuracoes).containsKey("firmwareSensorVersao")) {
                        String[] aux = ((String) ((LinkedTreeMap) configuracoes).get("firmwareSensorVersao")).split("\\.");
                        sensorFirmwareVersion[0] = Integer.parseInt(aux[0]);
                        sensorFirmwareVersion[1] = Integer.parseInt(aux[1]);
                        sensorFirmwareVersion[2] = Integer.parseInt(aux[2]);
                    }

                    String chaveSensibilidade = "";

                    // The older sensitivity scale applies below major version 3 unless the type is
                    // the ceiling model: -1 gives "---", 0 minimum, 1 factory default, 2
                    // intermediate, 3 maximum. Other values leave an empty string.
                    if (sensorFirmwareVersion[0] < 3 &&
                            !online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name()).get(j).getTipoSensor()
                                    .contains(StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_CEILING"))) {
                        if (sensibilidade == -1) {
                            chaveSensibilidade = "---";
                        } else if (sensibilidade == 0) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_MINIMA");
                        } else if (sensibilidade == 1) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_PADRAO_FABRICA");
                        } else if (sensibilidade == 2) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_INTERMEDIARIA");
                        } else if (sensibilidade == 3) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_TIPO_SENSIBILIDADE_MAXIMA");
                        }
                    } else {
                        // The newer scale: -1 gives DEFAULT_TEXT, 0 and 1 share option 1, and 2
                        // and 3 map to options 2 and 3.
                        if (sensibilidade == -1) {
                            chaveSensibilidade = DEFAULT_TEXT;
                        } else if (sensibilidade == 0 || sensibilidade == 1) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_1");
                        } else if (sensibilidade == 2) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_2");
                        } else if (sensibilidade == 3) {
                            chaveSensibilidade = StringsSistema.getString("AMT_REMOTO_SETORES_SENSIBILIDADE_IVPv3_OPCAO_3");
                        }
                    }

                    dispositivosOnline.setSensibilidade(chaveSensibilidade);
                    // LED -1 gives "---" and 1 the on-trigger text. Every other value, including
                    // 0, gives the always-on text.
                    int led = ((Double) ((LinkedTreeMap) configuracoes).get("led")).intValue();
                    String chaveLed = "";
                    if (led == -1) {
                        chaveLed = "---";
                    } else if (led == 1) {
                        chaveLed = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_LED_LIGADO_DISPARO");
                    } else {
                        chaveLed = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_LED_SEMPRE_LIGADO");
                    }
                    dispositivosOnline.setLed(chaveLed);

                    int modoOperacao = ((Double) ((LinkedTreeMap) configuracoes).get("modoOperacao")).intValue();
                    String chaveModoOperacao = "";

                    // Door sensors with major above 2, or major 2 and third number at least 4, use
                    // a mode scale where 1 is economic and 0 continuous. The older scale for other
                    // sensors below major 3 reverses this, so a door sensor at "2.1.3" with mode 1
                    // shows continuous, while at "2.1.4" it shows economic.
                    if (online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name()).get(j).getTipoSensor()
                            .contains(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_TIPO_SENSOR_SENSOR_PORTA"))
                            && (sensorFirmwareVersion[0] > 2 ||
                                    (sensorFirmwareVersion[0] == 2 && sensorFirmwareVersion[2] >= 4))) {
                        if (modoOperacao == 1) {
                            chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_ECONOMICO");
                        } else if (modoOperacao == 0) {
                            chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_CONTINUO");
                        }
                    } else if (sensorFirmwareVersion[0] < 3 &&
                            !online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name()).get(j).getTipoSensor()
                                    .contains(StringsSistema.getString("AMT_REMOTO_SETORES_IVP_8000_CEILING"))) {
                        if (modoOperacao == -1) {
                            chaveModoOperacao = "---";
                        } else if (modoOperacao == 0) {
                            chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_ECONOMICO");
                        } else if (modoOperacao == 1) {
                            chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_CONTINUO");
                        }
                    } else if (modoOperacao == -1) {
                        // The remaining sensors, such as major 3 and above or the ceiling model:
                        // -1 gives DEFAULT_TEXT, 0 ultra-economic, 1 economic.
                        chaveModoOperacao = DEFAULT_TEXT;
                    } else if (modoOperacao == 0) {
                        chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_SETORES_MODO_OPERACAO_OPCAO_ULTRA_ECONOMICO");
                    } else if (modoOperacao == 1) {
                        chaveModoOperacao = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_CONFIGURACAO_MODO_OPERACAO_ECONOMICO");
                    }
                    dispositivosOnline.setModoOperacao(chaveModoOperacao);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                    configuracoesList.add(dispositivosOnline);
                    // Advanced only for non-null entries, keeping j aligned with the SENSOR list
                    // built by the earlier sections.
                    j++;
                }
            }

            if (!configuracoesList.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                    List<Dispositivos> configuracoesSensores = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());
                    for (int i = 0; i < configuracoesSensores.size(); i++) {

                        // "---" placeholders for sensitivity and mode placed by the type section
                        // are kept, and only real values are replaced.
                        if (!Objects.equals(configuracoesSensores.get(i).getSensibilidade(), "---")) {
                            configuracoesSensores.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                            String sensibilidade = configuracoesList.get(i).getSensibilidade();
                            configuracoesSensores.get(i).setSensibilidade(sensibilidade);
                        }

                        // The LED is always overwritten, so a camera's or barrier's LED
                        // placeholder is replaced here by the configured text.
                        String led = configuracoesList.get(i).getLed();
                        configuracoesSensores.get(i).setLed(led);

                        if (!Objects.equals(configuracoesSensores.get(i).getModoOperacao(), "---")) {
                            String modoOperacao = configuracoesList.get(i).getModoOperacao();
                            configuracoesSensores.get(i).setModoOperacao(modoOperacao);
                        }
                    }
                } else {
                    // With no earlier sensor list, the configuration entries become the SENSOR
                    // list, with no type or signal set.
                    online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), configuracoesList);
                }
            }
        }

        // Battery, supervision and tamper for sensors. For each, a zero value with text "0.0"
        // gives the OK label, and anything else the problem label.
        if (onlineMap.containsKey("StatusBateriaSensores")) {
            List<String> statusBateriaSensoresMap = (ArrayList<String>) onlineMap.get("StatusBateriaSensores");
            List<Dispositivos> bateriaSensores = new ArrayList<>();
            if (statusBateriaSensoresMap != null) {
                for (Object statusBateriaSensor : statusBateriaSensoresMap) {
                    if (statusBateriaSensor == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusBateriaSensor).get("id")).longValue());
                    String bateriaSensor = ((LinkedTreeMap) statusBateriaSensor).get("bateriaSensor").toString();
                    if (bateriaSensor.equals("0.0")) {
                        bateriaSensor = "Bateria OK";
                    } else {
                        bateriaSensor = "Bateria Baixa";
                    }
                    String supervisaoSmart = ((LinkedTreeMap) statusBateriaSensor).get("supervisaoSensor").toString();
                    if (supervisaoSmart.equals("0.0")) {
                        supervisaoSmart = "Supervisão OK";
                    } else {
                        supervisaoSmart = "Falha Supervisão";
                    }
                    String tamperSensor = ((LinkedTreeMap) statusBateriaSensor).get("tamperSensor").toString();
                    if (tamperSensor.equals("0.0")) {
                        tamperSensor = "Tamper OK";
                    } else {
                        tamperSensor = "Problema Tamper";
                    }
                    dispositivosOnline.setStatusBateria(bateriaSensor);
                    dispositivosOnline.setStatusSupervisaoSmart(supervisaoSmart);
                    dispositivosOnline.setTamperDevice(tamperSensor);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SENSOR);
                    bateriaSensores.add(dispositivosOnline);
                }
            }
            if (!bateriaSensores.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SENSOR.name())) {
                    List<Dispositivos> listaBateriaSensor = online.getDispositivos().get(Dispositivos.DeviceType.SENSOR.name());
                    for (int i = 0; i < listaBateriaSensor.size(); i++) {
                        listaBateriaSensor.get(i).setDeviceType(Dispositivos.DeviceType.SENSOR);
                        // Here existing entries are matched by id, reading the new entry at id
                        // minus one, so sensor 5 reads index 4. The new list must run in id order
                        // from 1 with no skipped entries.
                        String bateria = bateriaSensores.get(listaBateriaSensor.get(i).getId().intValue() - 1).getStatusBateria();
                        String supervisao = bateriaSensores.get(listaBateriaSensor.get(i).getId().intValue() - 1).getStatusSupervisaoSmart();
                        String tamper = bateriaSensores.get(listaBateriaSensor.get(i).getId().intValue() - 1).getTamperDevice();
                        listaBateriaSensor.get(i).setStatusBateria(bateria);
                        listaBateriaSensor.get(i).setStatusSupervisaoSmart(supervisao);
                        listaBateriaSensor.get(i).setTamperDevice(tamper);
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SENSOR.name(), bateriaSensores);

                }

            }
        }

        // Keyboards use the same labels and the same id-minus-one match.
        if (onlineMap.containsKey("StatusBateriaTeclados")) {
            List<String> statusBateriaTecladosMap = (ArrayList<String>) onlineMap.get("StatusBateriaTeclados");
            List<Dispositivos> bateriaTeclados = new ArrayList<>();
            if (statusBateriaTecladosMap != null) {
                for (Object statusBateriaTeclado : statusBateriaTecladosMap) {
                    if (statusBateriaTeclado == null) {
                        continue;
                    }

                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusBateriaTeclado).get("id")).longValue());
                    String bateriaTeclado = ((LinkedTreeMap) statusBateriaTeclado).get("bateriaTeclado").toString();
                    if (bateriaTeclado.equals("0.0")) {
                        bateriaTeclado = "Bateria OK";
                    } else {
                        bateriaTeclado = "Bateria Baixa";
                    }
                    String supervisaoSmartTeclado = ((LinkedTreeMap) statusBateriaTeclado).get("supervisaoTeclado").toString();
                    if (supervisaoSmartTeclado.equals("0.0")) {
                        supervisaoSmartTeclado = "Supervisão OK";
                    } else {
                        supervisaoSmartTeclado = "Falha Supervisão";
                    }
                    String tamperTeclado = ((LinkedTreeMap) statusBateriaTeclado).get("tamperTeclado").toString();
                    if (tamperTeclado.equals("0.0")) {
                        tamperTeclado = "Tamper OK";
                    } else {
                        tamperTeclado = "Problema Tamper";
                    }
                    dispositivosOnline.setStatusBateria(bateriaTeclado);
                    dispositivosOnline.setStatusSupervisaoSmart(supervisaoSmartTeclado);
                    dispositivosOnline.setTamperDevice(tamperTeclado);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.KEYBOARD);
                    bateriaTeclados.add(dispositivosOnline);
                }
            }
            if (!bateriaTeclados.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.KEYBOARD.name())) {
                    List<Dispositivos> listaBateriaTeclado = online.getDispositivos().get(Dispositivos.DeviceType.KEYBOARD.name());
                    if (listaBateriaTeclado != null) {
                        for (int i = 0; i < listaBateriaTeclado.size(); i++) {
                            listaBateriaTeclado.get(i).setDeviceType(Dispositivos.DeviceType.KEYBOARD);
                            // Keyboard id 1 reads the first new entry; an id above the new list's
                            // size throws.
                            String bateria = bateriaTeclados.get(listaBateriaTeclado.get(i).getId().intValue() - 1).getStatusBateria();
                            String supervisaoTeclado = bateriaTeclados.get(listaBateriaTeclado.get(i).getId().intValue() - 1).getStatusSupervisaoSmart();
                            String tamper = bateriaTeclados.get(listaBateriaTeclado.get(i).getId().intValue() - 1).getTamperDevice();
                            listaBateriaTeclado.get(i).setStatusBateria(bateria);
                            listaBateriaTeclado.get(i).setStatusSupervisaoSmart(supervisaoTeclado);
                            listaBateriaTeclado.get(i).setTamperDevice(tamper);

                        }
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.KEYBOARD.name(), bateriaTeclados);
                }
            }
        }

        // Sirens use the same labels and the same id-minus-one match.
        if (onlineMap.containsKey("StatusBateriaSirene")) {
            List<String> statusBateriaSirenesMap = (ArrayList<String>) onlineMap.get("StatusBateriaSirene");
            List<Dispositivos> bateriaSirenes = new ArrayList<>();
            if (statusBateriaSirenesMap != null) {
                for (Object statusBateriaSirene : statusBateriaSirenesMap) {
                    if (statusBateriaSirene == null) {
                        continue;
                    }
                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusBateriaSirene).get("id")).longValue());
                    String bateriaSirene = ((LinkedTreeMap) statusBateriaSirene).get("bateriaSirene").toString();
                    if (bateriaSirene.equals("0.0")) {
                        bateriaSirene = "Bateria OK";
                    } else {
                        bateriaSirene = "Bateria Baixa";
                    }
                    String supervisaoSmartSirene = ((LinkedTreeMap) statusBateriaSirene).get("supervisaoSirene").toString();
                    if (supervisaoSmartSirene.equals("0.0")) {
                        supervisaoSmartSirene = "Supervisão OK";
                    } else {
                        supervisaoSmartSirene = "Falha Supervisão";
                    }
                    String tamperSirene = ((LinkedTreeMap) statusBateriaSirene).get("tamperSirene").toString();
                    if (tamperSirene.equals("0.0")) {
                        tamperSirene = "Tamper OK";
                    } else {
                        tamperSirene = "Problema Tamper";
                    }
                    dispositivosOnline.setStatusBateria(bateriaSirene);
                    dispositivosOnline.setStatusSupervisaoSmart(supervisaoSmartSirene);
                    dispositivosOnline.setTamperDevice(tamperSirene);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.SIREN);
                    bateriaSirenes.add(dispositivosOnline);
                }
            }
            if (!bateriaSirenes.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.SIREN.name())) {
                    List<Dispositivos> listaBateriaSirene = online.getDispositivos().get(Dispositivos.DeviceType.SIREN.name());
                    if (listaBateriaSirene != null) {
                        for (int i = 0; i < listaBateriaSirene.size(); i++) {
                            listaBateriaSirene.get(i).setDeviceType(Dispositivos.DeviceType.SIREN);
                            String bateria = bateriaSirenes.get(listaBateriaSirene.get(i).getId().intValue() - 1).getStatusBateria();
                            String supervisaoSirene = bateriaSirenes.get(listaBateriaSirene.get(i).getId().intValue() - 1).getStatusSupervisaoSmart();
                            String tamper = bateriaSirenes.get(listaBateriaSirene.get(i).getId().intValue() - 1).getTamperDevice();
                            listaBateriaSirene.get(i).setStatusBateria(bateria);
                            listaBateriaSirene.get(i).setStatusSupervisaoSmart(supervisaoSirene);
                            listaBateriaSirene.get(i).setTamperDevice(tamper);
                        }
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.SIREN.name(), bateriaSirenes);
                }
            }
        }

        // Repeaters use the same labels and match; note the key name is StatusBateriaRepeater.
        if (onlineMap.containsKey("StatusBateriaRepeater")) {
            List<String> statusBateriaRepetidoresMap = (ArrayList<String>) onlineMap.get("StatusBateriaRepeater");
            List<Dispositivos> bateriaRepetidores = new ArrayList<>();
            if (statusBateriaRepetidoresMap != null) {
                for (Object statusBateriaRepetidores : statusBateriaRepetidoresMap) {
                    if (statusBateriaRepetidores == null) {
                        continue;
                    }
                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusBateriaRepetidores).get("id")).longValue());
                    String bateriaRepetidor = ((LinkedTreeMap) statusBateriaRepetidores).get("bateriaRepetidor").toString();
                    if (bateriaRepetidor.equals("0.0")) {
                        bateriaRepetidor = "Bateria OK";
                    } else {
                        bateriaRepetidor = "Bateria Baixa";
                    }
                    String supervisaoSmartRepetidor = ((LinkedTreeMap) statusBateriaRepetidores).get("supervisaoRepetidor").toString();
                    if (supervisaoSmartRepetidor.equals("0.0")) {
                        supervisaoSmartRepetidor = "Supervisão OK";
                    } else {
                        supervisaoSmartRepetidor = "Falha Supervisão";
                    }
                    String tamperRepetidor = ((LinkedTreeMap) statusBateriaRepetidores).get("tamperRepetidor").toString();
                    if (tamperRepetidor.equals("0.0")) {
                        tamperRepetidor = "Tamper OK";
                    } else {
                        tamperRepetidor = "Problema Tamper";
                    }
                    dispositivosOnline.setStatusBateria(bateriaRepetidor);
                    dispositivosOnline.setStatusSupervisaoSmart(supervisaoSmartRepetidor);
                    dispositivosOnline.setTamperDevice(tamperRepetidor);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.REPEATER);
                    bateriaRepetidores.add(dispositivosOnline);
                }
            }
            if (!bateriaRepetidores.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.REPEATER.name())) {
                    List<Dispositivos> listaBateriaRepetidor = online.getDispositivos().get(Dispositivos.DeviceType.REPEATER.name());
                    if (listaBateriaRepetidor != null) {
                        for (int i = 0; i < listaBateriaRepetidor.size(); i++) {
                            listaBateriaRepetidor.get(i).setDeviceType(Dispositivos.DeviceType.REPEATER);
                            String bateria = bateriaRepetidores.get(listaBateriaRepetidor.get(i).getId().intValue() - 1).getStatusBateria();
                            String supervisaoRepetidor = bateriaRepetidores.get(listaBateriaRepetidor.get(i).getId().intValue() - 1).getStatusSupervisaoSmart();
                            String tamper = bateriaRepetidores.get(listaBateriaRepetidor.get(i).getId().intValue() - 1).getTamperDevice();
                            listaBateriaRepetidor.get(i).setStatusBateria(bateria);
                            listaBateriaRepetidor.get(i).setStatusSupervisaoSmart(supervisaoRepetidor);
                            listaBateriaRepetidor.get(i).setTamperDevice(tamper);
                        }
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.REPEATER.name(), bateriaRepetidores);
                }
            }
        }

        // PGMs use the same labels and the same id-minus-one match.
        if (onlineMap.containsKey("StatusBateriaPGM")) {
            List<String> statusBateriaPGMSMap = (ArrayList<String>) onlineMap.get("StatusBateriaPGM");
            List<Dispositivos> bateriaPGMS = new ArrayList<>();
            if (statusBateriaPGMSMap != null) {
                for (Object statusBateriaPGMS : statusBateriaPGMSMap) {
                    if (statusBateriaPGMS == null) {
                        continue;
                    }
                    Dispositivos dispositivosOnline = new Dispositivos();
                    dispositivosOnline.setId(((Double) ((LinkedTreeMap) statusBateriaPGMS).get("id")).longValue());
                    String bateriaPGM = ((LinkedTreeMap) statusBateriaPGMS).get("bateriaPGM").toString();
                    if (bateriaPGM.equals("0.0")) {
                        bateriaPGM = "Bateria OK";
                    } else {
                        bateriaPGM = "Bateria Baixa";
                    }
                    String supervisaoSmartPGM = ((LinkedTreeMap) statusBateriaPGMS).get("supervisaoPGM").toString();
                    if (supervisaoSmartPGM.equals("0.0")) {
                        supervisaoSmartPGM = "Supervisão OK";
                    } else {
                        supervisaoSmartPGM = "Falha Supervisão";
                    }
                    String tamperPGM = ((LinkedTreeMap) statusBateriaPGMS).get("tamperPGM").toString();
                    if (tamperPGM.equals("0.0")) {
                        tamperPGM = "Tamper OK";
                    } else {
                        tamperPGM = "Problema Tamper";
                    }
                    dispositivosOnline.setStatusBateria(bateriaPGM);
                    dispositivosOnline.setStatusSupervisaoSmart(supervisaoSmartPGM);
                    dispositivosOnline.setTamperDevice(tamperPGM);
                    dispositivosOnline.setDeviceType(Dispositivos.DeviceType.PGM);
                    bateriaPGMS.add(dispositivosOnline);
                }
            }
            if (!bateriaPGMS.isEmpty()) {
                if (online.getDispositivos().containsKey(Dispositivos.DeviceType.PGM.name())) {
                    List<Dispositivos> listaBateriaPGM = online.getDispositivos().get(Dispositivos.DeviceType.PGM.name());
                    if (listaBateriaPGM != null) {
                        for (int i = 0; i < listaBateriaPGM.size(); i++) {
                            listaBateriaPGM.get(i).setDeviceType(Dispositivos.DeviceType.PGM);
                            String bateria = bateriaPGMS.get(listaBateriaPGM.get(i).getId().intValue() - 1).getStatusBateria();
                            String supervisaoPGM = bateriaPGMS.get(listaBateriaPGM.get(i).getId().intValue() - 1).getStatusSupervisaoSmart();
                            String tamperP = bateriaPGMS.get(listaBateriaPGM.get(i).getId().intValue() - 1).getTamperDevice();
                            listaBateriaPGM.get(i).setStatusBateria(bateria);
                            listaBateriaPGM.get(i).setStatusSupervisaoSmart(supervisaoPGM);
                            listaBateriaPGM.get(i).setTamperDevice(tamperP);

                        }
                    }
                } else {
                    online.getDispositivos().put(Dispositivos.DeviceType.PGM.name(), bateriaPGMS);
                }
            }
        }
        // Returns the object's own device map after the sections have written to it.
        return online.getDispositivos();
    }

    /**
     * Returns the localized date pattern filled from dia, mes and ano, then " - " and hora. All
     * four must be JSON strings for the casts.
     */
    private static String formatDateAndHour(Map<String, Object> onlineMap) {

        // Example: dd mm aaaa.
        String date = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DATA_HORA_FORMAT");


        // These replacements switch day, month and year with their respective values.
        date = date.replaceAll("dd", (String) onlineMap.get("dia"));
        // replaceAll treats its first argument as a regex and its second as replacement text. A
        // null value throws, so an absent field ends the caller's parse.
        date = date.replaceAll("mm", (String) onlineMap.get("mes"));
        date = date.replaceAll("aaaa", (String) onlineMap.get("ano"));

        // An absent hora does not throw here; string concatenation yields " - null".
        String hour = " - " + (String) onlineMap.get("hora");

        return date + hour;
    }

    /**
     * Sets presence flags for xat, xar, xep and xez devices from statusDispositivosSemFio and
     * returns the same object. Unlike the smart branch, the device number is the value of
     * whichever kind field the entry carries, not a separate id.
     */
    public static Online setBusDevices(Online online, Map<String, Object> onlineMap) {
        List<Object> wirelessDevices = (ArrayList) onlineMap.get("statusDispositivosSemFio");
        Map<String, Object> wirelessDevicesMap = new HashMap<>();
        // The list must be non-null; callers check the key before calling.
        for (Object wirelessDevice : wirelessDevices) {
            if (wirelessDevice == null) {
                continue;
            }

            LinkedTreeMap device = (LinkedTreeMap) wirelessDevice;

            // Kinds are tried in a fixed order, so an entry with both xat and xar counts as xat,
            // and one with none of the first three counts as xez.
            String chave = "";
            if (device.containsKey("xat")) {
                chave = "xat";
            } else if (device.containsKey("xar")) {
                chave = "xar";
            } else if (device.containsKey("xep")) {
                chave = "xep";
            } else {
                chave = "xez";
            }
            // The number is Converter.convertToInt of the field's text, so an entry with xep 3
            // arrives as "3.0" and is keyed "3-xep" when Converter turns that into 3.
            int id = Converter.convertToInt(String.valueOf(device.get(chave)));
            String key = String.join("-", String.valueOf(id), chave);
            wirelessDevicesMap.put(key, wirelessDevice);
        }

        online.setXat1(wirelessDevicesMap.containsKey("1-xat"));
        online.setXat2(wirelessDevicesMap.containsKey("2-xat"));
        online.setXat3(wirelessDevicesMap.containsKey("3-xat"));
        online.setXat4(wirelessDevicesMap.containsKey("4-xat"));

        online.setXar1(wirelessDevicesMap.containsKey("1-xar"));
        online.setXar2(wirelessDevicesMap.containsKey("2-xar"));
        online.setXar3(wirelessDevicesMap.containsKey("3-xar"));
        online.setXar4(wirelessDevicesMap.containsKey("4-xar"));

        // xep numbers 1 to 4 and xez numbers 1 to 6 are reflected; other numbers are ignored.
        online.setXep1(wirelessDevicesMap.containsKey("1-xep"));
        online.setXep2(wirelessDevicesMap.containsKey("2-xep"));
        online.setXep3(wirelessDevicesMap.containsKey("3-xep"));
        online.setXep4(wirelessDevicesMap.containsKey("4-xep"));

        online.setXez1(wirelessDevicesMap.containsKey("1-xez"));
        online.setXez2(wirelessDevicesMap.containsKey("2-xez"));
        online.setXez3(wirelessDevicesMap.containsKey("3-xez"));
        online.setXez4(wirelessDevicesMap.containsKey("4-xez"));
        online.setXez5(wirelessDevicesMap.containsKey("5-xez"));
        online.setXez6(wirelessDevicesMap.containsKey("6-xez"));

        return online;
    }

    /**
     * Scans a list of objects and returns the text of the first non-empty value for key. It
     * returns "" when the list is null or empty, when no item has the key, or when anything
     * throws. The List<String> type is only nominal: Gson fills it with LinkedTreeMap items, which
     * is why each one is cast.
     */
    private static String getValueFromLinkedTreeMapByKey(List<String> items, String key) {
        try {

            if (VALIDATOR.isNullOrEmpty(items)) {
                return "";
            }

            for (Object item : items) {
                if (item == null) {
                    continue;
                }

                // An item that is not an object fails this cast, and the catch returns "".
                LinkedTreeMap convertedItem = (LinkedTreeMap) item;
                if (!convertedItem.containsKey(key)) {
                    continue;
                }

                // A JSON null value makes toString throw, which the catch turns into "". This ends
                // the scan even if a later item has a value.
                String response = convertedItem.get(key).toString();
                if (response == null || response.isEmpty()) {
                    continue;
                }

                // The first hit wins. For items where the key is "" in the first and "x" in the
                // second, the empty value is skipped and "x" returned.
                return response;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns true only when connected and the panel's sync-time reply has "tempo" equal to 0, or
     * parses to no fields. A failed read, a null or empty reply, or a non-zero tempo give false.
     */
    public static boolean getDateAndHourSyncInterval() {

        // getConexao() must be non-null. When not connected, this returns false without asking the
        // panel.
        if (!GlobalObjects.getConexao().isConectado()) {
            return false;
        }
        Gson gson = new Gson();
        Map<String,Object> map;
        Type type = new TypeToken<Map<String,Object>>(){}.getType();
        String syncInterval = "";

        try {
            // An exception here is printed and leaves syncInterval as "", which gives false below.
            syncInterval = GlobalObjects.getConexao().getModeloCentral().lerTempoSincronismoDataHora();
        } catch (Exception e) {
            e.printStackTrace();

        }
        if(syncInterval != null && !syncInterval.equals("")) {

            map = gson.fromJson(syncInterval, type);
            int response = 0;

            if (map != null && !map.isEmpty()) {
                // tempo arrives as Double: 0.0 becomes 0 and gives true, 15.0 becomes 15 and gives
                // false. An absent tempo in a non-empty map throws, since nothing catches here.
                response = ((Double) map.get("tempo")).intValue();
            }

            return response == 0;
        } else {
            return false;
        }
    }

    /**
     * Converts "dd/mm/yyyy ..." text to the localized weekday name. Bad input throws to the
     * caller, which in traduzirDadosLidos is the outer catch.
     */
    public static String getDayOfTheWeek(String date) {

        // Needs at least three "/" parts. The year part is cut at the first space, which drops any
        // time.
        String[] splitedDate = date.split("/");
        String[] splitedYear = splitedDate[2].split(" ");

        // Rebuild "dd/mm/yyyy ..." as "yyyy-mm-dd"
        date = splitedYear[0] +
                "-" + splitedDate[1] +
                "-" + splitedDate[0];

        // LocalDate.parse needs ISO form with two-digit month and day, so "1" instead of "01"
        // throws. getDayOfWeek().toString() yields names like MONDAY, so DaysOfWeek needs
        // constants with those names for valueOf to succeed.
        String dayOfWeekKey = Online.DaysOfWeek.valueOf(LocalDate.parse(date).getDayOfWeek().toString()).getDay();

        return StringsSistema.getString(dayOfWeekKey);
    }

    /**
     * Linear search by DaysOfWeek.getValue(); a number that matches no constant gives "---".
     */
    private static String getDayOfTheWeekName(int dayOfTheWeek) {
        for (Online.DaysOfWeek daysOfWeek : Online.DaysOfWeek.values()) {
            if (daysOfWeek.getValue() == dayOfTheWeek) {
                return StringsSistema.getString(daysOfWeek.getDay());
            }
        }
        return "---";
    }

    /**
     * Empties the lists that parsing appends to. The PGM list and the device map are left alone,
     * so device entries from an earlier call stay, and a later extraction updates them in place by
     * position or id.
     */
    private void resetOnlineModelData(Online onlineModel) {
        onlineModel.getZonaList().clear();
        onlineModel.getSireneList().clear();
        onlineModel.getParticaoList().clear();
        onlineModel.getProblemaList().clear();
        onlineModel.getZonasStayOnline().clear();
        onlineModel.getBusDeviceTypeMap().clear();
        onlineModel.getParticaoOnlineStay().clear();
    }
}
