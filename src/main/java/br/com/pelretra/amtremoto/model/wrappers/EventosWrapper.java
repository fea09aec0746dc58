/*
 * Turns a JSON event-log payload read from the connected alarm panel into a list of EventoCentral
 * objects, each with a readable message, and then tags each entry with a category flag.
 * traduzirDadosLidos first loads the current client's users (Senha), zones and PGMs, parses the
 * payload and walks its "EVENT_LIST". It takes one of two branches depending on
 * CentralHelper.is8000orProOrLite(). Each branch reads fields with different JSON types, uses its
 * own code lists and skip rules, and decodes USER_ZONE ranges its own way. Each event's code picks
 * one message rule: user/partition, zone or PGM. setEventsTypes then classifies whatever was
 * translated, even after a failure.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.BaseEventWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescriptionFactory;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stateless apart from the shared code tables, so one instance can translate any number of
 * payloads.
 */
public class EventosWrapper implements BaseEventWrapper {

    /**
     * Codes in the 8000-family branch whose USER_ZONE is decoded as a user number. 1110 and 3110
     * are moved to the zone rule when USER_ZONE is 1..99.
     */
    public static final String[] EVENTOS_USUARIO_AMT_8000 = {"1100", "1110", "1122", "1120", "3110"};
    /**
     * Codes in the 8000-family branch that get a user name plus a two-digit partition suffix.
     */
    public static final String[] EVENTOS_USUARIO_PARTICAO_AMT8000 = {
        "1401", "1407", "3401", "3456", "3407", "3403", "3408", "1403"
    };
    /**
     * Codes in the 8000-family branch whose USER_ZONE is decoded as a zone or device number (zone,
     * keypad, siren, repeater or PGM ranges).
     */
    public static final String[] EVENTOS_ZONA_AMT8000 = {"1130", "1133", "1146", "1383", "1570", "1384",
        "1147", "3130", "3133", "3146", "3131", "3371", "3372", "3383", "3384",
        "3147", "1145", "3145", "1137", "3137", "3570"};
    public static final String[] EVENTOS_DISPOSITIVOS_BARRAMENTO_AMT8000 = {"1333", "3333", "1145", "3145"};
    public static final String[] EVENTOS_DISPARO_AMT8000 = {"1110",
        "1120", "1130", "1133", "1131", "1100", "1145", "1147", "1383"};
    /**
     * Legacy-branch counterpart of the user codes. 152 and 24 are moved to the zone rule when
     * USER_ZONE is 1..99.
     */
    public static final String[] EVENTOS_USUARIO = {"151", "152", "154", "155", "24"};
    /**
     * Legacy-branch codes that get a partition or total arm/disarm label in front of the message.
     */
    public static final String[] EVENTOS_USUARIO_PARTICAO = {"128", "148", "0", "1", "20", "21", "22", "149"};
    /**
     * Legacy-branch codes whose USER_ZONE is decoded as a zone. 138 and 10 also appear here but
     * keep their bare message.
     */
    public static final String[] EVENTOS_ZONA = {
        "130", "131", "132", "133", "134", "135", "136",
        "139", "140", "147", "170", "2", "3", "4", "5", "6", "7", "8", "19", "42", "138", "10",
        "172", "181", "53"
    };
    public static final String[] EVENTOS_DISPOSITIVOS = {"137", "9", "138", "10"};
    public static final String[] EVENTOS_DISPARO = {"152", "155", "130", "131", "133", "151"};
    /**
     * Checked by both branches, so it mixes short and four-digit codes. In both branches the PGM
     * number is read from the PARTITION field.
     */
    public static final String[] EVENTOS_PGM = {"171", "43", "1422", "3422"};

    /**
     * Fixed lists mixing both code families. Arrays.asList builds a new fixed-size list on every
     * call, so add or remove on the result throws UnsupportedOperationException. The same holds
     * for the getters below.
     */
    public static List<String> getUserEvents() {
        return Arrays.asList("151", "152", "155", "154", "157", "128", "149", "148", "150", "184", "183", "185", "186", "129",
                "178", "1100", "1110", "1120", "1122", "1306", "1401", "1403", "1407", "1408", "1409", "1412", "1414", "1415",
                "1456", "1534", "23", "24", "27", "26", "29", "0", "21", "20", "22", "56", "55", "57", "58", "1", "50", "3100",
                "3110", "3120", "3122", "3306", "3401", "3403", "3407", "3408", "3409", "3412", "3414", "3415", "3456", "3534");
    }

    public static List<String> getSystemEvents() {
        return Arrays.asList("153", "144", "141", "142", "156", "143", "145", "172", "146", "158", "174", "175", "160", "161",
                "179", "180", "159", "173", "162", "163", "164", "165", "166", "167", "600", "601", "1121", "1300", "1301", "1302",
                "1305", "1311", "1321", "1322", "1351", "1354", "1360", "1361", "1410", "1413", "1416", "1417", "1461", "1531", "1601",
                "1602", "1616", "1621", "1624", "1625", "1256", "1999", "25", "16", "13", "14", "28", "15", "17", "44", "18", "30", "46",
                "47", "32", "33", "51", "52", "31", "45", "34", "35", "36", "37", "38", "39", "500", "501", "3121", "3300", "3301", "3302",
                "3305", "3311", "3321", "3322", "3351", "3354", "3360", "3361", "3410", "3413", "3416", "3417", "3461", "3531", "3601", "3602",
                "3616", "3621", "3624", "3625", "3256", "3999");
    }

    public static List<String> getZoneEvents() {
        return Arrays.asList("130", "133", "131", "132", "170", "134", "135", "136", "147", "177",
                "181", "139", "140", "1130", "1131", "1133", "1146", "1147", "1371", "1372", "1383", "1384",
                "1533", "1535", "1570", "1573", "2", "5", "3", "4", "42", "6", "7", "8", "19", "49",
                "53", "11", "12", "3130", "3131", "3133", "3146", "3147", "3371", "3372", "3383", "3384",
                "3533", "3535", "3570", "3573");
    }

    public static List<String> getBusEvents() {
        return Arrays.asList("138", "137", "176", "1145", "1333", "1342", "10", "9", "48", "3145", "3333", "3342");
    }

    public static List<String> getPgmEvents() {
        return Arrays.asList("171", "1422", "43", "3422");
    }

    
    /**
     * Returns the translated events in payload order, minus skipped codes. A null or empty payload
     * map gives an empty list. Any exception stops the loop, but the entries built so far are
     * still classified and returned.
     */
    @Override
    public List<EventoCentral> traduzirDadosLidos(String dados) {
        List<EventoCentral> translatedEventList = new ArrayList<>();
        EventDescriptionFactory.getEventDescription();

        try {
            // Each query filters on the current client's id under key "1". A fresh map is used
            // each time so no criteria leak between services.
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            // Later lookups index this list directly by user number, for example
            // usuarioList.get(5) for user 5. It must therefore start at user 0 and cover every
            // number the panel reports, or get throws and translation ends at the outer catch.
            List<Senha> usuarioList = new SenhaService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);

            criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            // Indexed by zone number minus one, so zone 1 must sit at index 0.
            List<Zona> zonaList = ServiceLocator.getZonaService().readByCriteria(criteria);

            criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            // Indexed by PGM number minus one, like the zone list.
            List<PGM> pgmList = new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);

            boolean isFireAlarmOfZone = false;
            // Gson reads JSON numbers into a Map as Double, which is why numeric fields below are
            // cast to Double and then truncated with intValue().
            JsonConverter<Map<?, ?>> jsonConverter = new GsonConverter<>();
            Map<String, Object> eventsMap = (Map<String, Object>) jsonConverter.fromJson(dados, (Type) Map.class);
            if (new DataValidator().isNullOrEmpty(eventsMap)) {
                return translatedEventList;
            }

            // Each element is one event's field map. A missing key gives null, which both branches
            // treat as no events.
            List<Map<String, Object>> eventList = (List<Map<String, Object>>) eventsMap.get("EVENT_LIST");
            if (CentralHelper.is8000orProOrLite()) {
                if (eventList != null && !eventList.isEmpty()) {
                    for (Map<String, Object> eventoJson : eventList) {
                        EventoCentral evento;
                        String eventoInterno = (String) eventoJson.get("EVENT_NUMBER");
                        // Codes 0000 and FFFF produce no entry at all.
                        if (eventoInterno.equals("0000") || eventoInterno.equals("FFFF")) {
                            continue;
                        }
                        evento = new EventoCentral();
                        // Here EVENT_ID arrives as a JSON number and serves as both id and
                        // pointer. A string value would throw ClassCastException and end the loop.
                        evento.setId(((Double) eventoJson.get("EVENT_ID")).intValue());
                        evento.setEventPointer(((Double) eventoJson.get("EVENT_ID")).intValue());
                        evento.setDataEvento((String) eventoJson.get("EVENT_DATE"));
                        evento.setEventoInterno(eventoInterno);
                        evento.setEventoProgramado((String) eventoJson.get("EVENT_EXISTS"));
                        // parseInt throws on a non-numeric or missing field, which aborts the
                        // remaining events as well.
                        evento.setZonaUsuario(Integer.parseInt((String) eventoJson.get("USER_ZONE")));
                        evento.setParticao(Integer.parseInt((String) eventoJson.get("PARTITION")));
                        evento.setFotos(Integer.parseInt((String) eventoJson.get("PICTURES")));

                        // The base text comes from a resource key built from the code; for
                        // example, code 1130 reads AMT_REMOTO_EVENTOS_EVENTO_1130.
                        String mensagem = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + evento.getEventoInterno());
                        isFireAlarmOfZone = false;
                        // For 1110/3110, USER_ZONE 1..99 means a zone reported the event, so the
                        // zone rule applies. For example, 1110 with USER_ZONE 5 is prefixed with
                        // zone 5's name, while 0 or 105 goes to the user rule.
                        if (eventoInterno.equals("1110") || eventoInterno.equals("3110")) {
                            isFireAlarmOfZone = evento.getZonaUsuario() > 0 && evento.getZonaUsuario() < 100;
                        }
                        if ((Arrays.asList(EVENTOS_USUARIO_AMT_8000).contains(eventoInterno)
                                || Arrays.asList(EVENTOS_USUARIO_PARTICAO_AMT8000).contains(eventoInterno)) && !isFireAlarmOfZone) {

                            int usuarioId = evento.getZonaUsuario();
                            String nomeUsuario = "";
                            String nomeParticao = "";

                            // 0..199 maps straight to a user, with 100..199 shifted down (105
                            // becomes user 5). 200..299 adds the keypad label after the name, and
                            // 300..399 puts the siren label before it. 400 and above leave the
                            // name empty.
                            if (usuarioId <= 199) {
                                System.out.println("teclado ou controle ou app");

                                if (usuarioId >= 100) {
                                    usuarioId -= 100;
                                }
                                nomeUsuario += usuarioList.get(usuarioId).getNomeUsuario();
                            } else if (usuarioId <= 299) {
                                System.out.println("teclado");
                                usuarioId -= 200;
                                nomeUsuario += usuarioList.get(usuarioId).getNomeUsuario() + " " + StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
                            } else if (usuarioId <= 399) {
                                System.out.println("sirene");
                                usuarioId -= 300;
                                nomeUsuario += StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE") + " " + usuarioList.get(usuarioId).getNomeUsuario();
                            }
                            if (Arrays.asList(EVENTOS_USUARIO_PARTICAO_AMT8000).contains(eventoInterno)) {
                                // Partition is zero-padded to two digits, so partition 3 prints as
                                // "03".
                                nomeParticao += StringsSistema.getString("AMT_REMOTO_EVENTOS_PARTICAO") + " " + String.format("%02d", evento.getParticao());
                            }
                            // Separators are added even when a part is empty, so a non-partition
                            // code ends with a trailing space.
                            mensagem += " " + nomeUsuario + " " + nomeParticao;
                        } else if (Arrays.asList(EVENTOS_ZONA_AMT8000).contains(eventoInterno) || isFireAlarmOfZone) {
                            int zonaId = evento.getZonaUsuario();

                            String nomeZona = "";
                            // Zone 0 appends the central tamper text to the base message, and no
                            // name is prefixed.
                            if (zonaId == 0) {
                                mensagem = mensagem + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
                            } else if (zonaId <= 64) {
                                nomeZona += zonaList.get(zonaId - 1).getNome();
                            } else if (zonaId >= 200 && zonaId <= 299) {
                                System.out.println("teclado");
                                // Device ranges drop their hundreds offset and print a two-digit
                                // index, so 412 becomes the repeater label plus "12".
                                zonaId -= 200;
                                nomeZona += StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO") + " " + String.format("%02d", zonaId);
                            } else if (zonaId >= 300 && zonaId <= 399) {
                                System.out.println("sirene");
                                zonaId -= 300;
                                nomeZona += StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE") + " " + String.format("%02d", zonaId);
                            } else if (zonaId >= 400 && zonaId <= 499) {
                                System.out.println("repetidor");
                                zonaId -= 400;
                                nomeZona += StringsSistema.getString("AMT_REMOTO_EVENTOS_REPETIDOR") + " " + String.format("%02d", zonaId);
                            } else if (zonaId >= 500 && zonaId <= 599) {
                                System.out.println("pgm");
                                zonaId -= 500;
                                nomeZona += StringsSistema.getString("AMT_REMOTO_EVENTOS_PGM") + " " + String.format("%02d", zonaId);
                            }
                            // A non-empty name becomes a prefix, giving "Name - base text".
                            if (!nomeZona.isEmpty()) {
                                nomeZona += " - ";
                            }
                            mensagem = nomeZona + mensagem;
                        } else if (Arrays.asList(EVENTOS_PGM).contains(eventoInterno)) {
                            // For PGM codes the PARTITION field carries the PGM number and
                            // USER_ZONE the user who acted.
                            int pgmID = evento.getParticao();
                            int userId = evento.getZonaUsuario();
                            String pgmEvent = "";
                            String userName = "";
                            String pgmName = "";
                            System.out.println("pgm");
                            pgmEvent += StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + evento.getEventoInterno());
                            // If the resource text is empty, no names are added and the message
                            // ends up empty.
                            if (!pgmEvent.isEmpty()) {
                                // Same user-number ranges as the user rule above.
                                if (userId <= 199) {
                                    System.out.println("teclado ou controle ou app");

                                    if (userId >= 100) {
                                        userId -= 100;
                                    }
                                    userName += usuarioList.get(userId).getNomeUsuario();
                                } else if (userId <= 299) {
                                    System.out.println("teclado");
                                    userId -= 200;
                                    userName += usuarioList.get(userId).getNomeUsuario() + " " + StringsSistema.getString("AMT_REMOTO_EVENTOS_TECLADO");
                                } else if (userId <= 399) {
                                    System.out.println("sirene");
                                    userId -= 300;
                                    userName += StringsSistema.getString("AMT_REMOTO_EVENTOS_SIRENE") + " " + usuarioList.get(userId).getNomeUsuario();
                                }
                                pgmName += pgmList.get(pgmID - 1).getNomePgm();
                                // Removes each run of exactly seven spaces as a unit; leftover
                                // runs shorter than seven remain.
                                pgmName = pgmName.replaceAll("       ", "");
                                pgmEvent += " - " + pgmName + " - " + userName;
                                // The partition value was really the PGM number, so it is cleared
                                // after use.
                                evento.setParticao(0);
                            }
                            // The PGM message replaces the base text completely rather than
                            // extending it.
                            mensagem = pgmEvent.trim();
                        }

                        evento.setMensagem(mensagem);
                        System.out.println(evento);

                        translatedEventList.add(evento);
                    }
                }
            } else {
                // Legacy panels: EVENT_ID arrives as a string, EVENT_POINTER as a number, and
                // photos are not reported.
                if (eventList != null && !eventList.isEmpty()) {
                    for (Map<String, Object> eventoJson : eventList) {
                        EventoCentral evento = new EventoCentral();
                        // Boolean.parseBoolean is case-insensitive and yields false for null. A
                        // "true" value adds a placeholder entry with empty code and message, which
                        // no category later matches.
                        boolean eventoExiste = Boolean.parseBoolean((String) eventoJson.get("EVENT_EXISTS"));

                        if (eventoExiste) {

                            String mensagem = "";
                            evento.setDataEvento("");
                            evento.setEventoInterno("");
                            evento.setZonaUsuario(0);
                            evento.setParticao(0);
                            evento.setMensagem(mensagem);

                            translatedEventList.add(evento);
                            continue;
                        }

                        String eventoInterno = (String) eventoJson.get("EVENT_NUMBER");
                        // Codes 255, 33 and 80 produce no entry.
                        if (eventoInterno.equals("255") || eventoInterno.equals("33") || eventoInterno.equals("80")) {
                            continue;
                        }

                        evento.setId(Integer.parseInt((String) eventoJson.get("EVENT_ID")));
                        evento.setEventPointer(((Double) eventoJson.get("EVENT_POINTER")).intValue());
                        evento.setDataEvento((String) eventoJson.get("EVENT_DATE"));
                        evento.setEventoInterno(eventoInterno);
                        // Code 15 shifts the user number into the 100..199 range except on 1000
                        // Smart/2018E Smart, so "5" is stored as 105. Code 15 is in none of the
                        // message lists, so only the stored value changes.
                        if (eventoInterno.equals("15") && !CentralHelper.is1000SmartOr2018ESmart()) {
                            evento.setZonaUsuario(Integer.parseInt((String) eventoJson.get("USER_ZONE")) + 100);
                        } else {
                            evento.setZonaUsuario(Integer.parseInt((String) eventoJson.get("USER_ZONE")));
                        }
                        evento.setParticao(Integer.parseInt((String) eventoJson.get("PARTITION")));

                        // Photo count is always zero on this path.
                        String mensagem = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + evento.getEventoInterno());
                        evento.setFotos(0);

                        isFireAlarmOfZone = false;
                        // Same zone rerouting as the 8000-family rule, for codes 152 and 24.
                        if (eventoInterno.equals("152") || eventoInterno.equals("24")) {
                            isFireAlarmOfZone = evento.getZonaUsuario() > 0 && evento.getZonaUsuario() < 100;
                        }
                        if ((Arrays.asList(EVENTOS_USUARIO).contains(eventoInterno) || Arrays.asList(EVENTOS_USUARIO_PARTICAO).contains(eventoInterno)) && !isFireAlarmOfZone) {
                            // Codes 155 and 154 keep only the base text, without user or
                            // partition.
                            if (!eventoInterno.equals("155") && !eventoInterno.equals("154")) {
                                int usuarioId = evento.getZonaUsuario();
                                String nomeUsuario = "";

                                // 0..63 is a direct user index. 100..199 and 200..299 drop their
                                // offset, and 64..99 or 300 and above give no name. The name is
                                // trimmed and followed by " - ".
                                if (usuarioId <= 63) {
                                    nomeUsuario += usuarioList.get(usuarioId).getNomeUsuario().trim() + " - ";
                                } else if (usuarioId >= 100 && usuarioId < 200) {
                                    nomeUsuario += usuarioList.get(usuarioId - 100).getNomeUsuario().trim() + " - ";
                                    // Only in the 100..199 range do codes 0 and 128 swap their
                                    // base text for the _SF variant.
                                    if (eventoInterno.equals("0")) {
                                        mensagem = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_0_SF");
                                    } else if (eventoInterno.equals("128")) {
                                        mensagem = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_128_SF");
                                    }
                                } else if (usuarioId >= 200 && usuarioId < 300) {
                                    nomeUsuario += usuarioList.get(usuarioId - 200).getNomeUsuario().trim() + " - ";
                                }
                                String particao = "";
                                if (Arrays.asList(EVENTOS_USUARIO_PARTICAO).contains(eventoInterno)) {
                                    particao = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_PARTICAO_ATIVADA");
                                    // Partitions 1..4 print as letters A..D. Any other value means
                                    // the whole panel: codes 128, 148 and 149 get the total-disarm
                                    // text and the rest the total-arm text.
                                    if (evento.getParticao() == 1) {
                                        particao += " A";
                                    } else if (evento.getParticao() == 2) {
                                        particao += " B";
                                    } else if (evento.getParticao() == 3) {
                                        particao += " C";
                                    } else if (evento.getParticao() == 4) {
                                        particao += " D";
                                    } else if (Integer.parseInt(evento.getEventoInterno()) != 128 && Integer.parseInt(evento.getEventoInterno()) != 148 && Integer.parseInt(evento.getEventoInterno()) != 149) {
                                        particao = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_ATIVACAO_TOTAL");
                                    } else {
                                        particao = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_DESATIVACAO_TOTAL");
                                    }

                                    particao += " - ";

                                    // The user name is kept only for codes 0, 1 and 128; for 148,
                                    // 20, 21, 22 and 149 only the partition label precedes the
                                    // base text.
                                    if (Integer.parseInt(evento.getEventoInterno()) != 0 && Integer.parseInt(evento.getEventoInterno()) != 1 && Integer.parseInt(evento.getEventoInterno()) != 128) {
                                        nomeUsuario = "";
                                    }
                                }
                                // Final order is user, then partition, then base text.
                                mensagem = nomeUsuario + particao + mensagem;

                            }
                        } else if (Arrays.asList(EVENTOS_ZONA).contains(eventoInterno) || isFireAlarmOfZone) {
                            int zonaId = evento.getZonaUsuario();
                            String nomeZona = "";

                            if (zonaId == 0) {
                                mensagem = mensagem + " - " + StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
                            } else if (zonaId <= 64) {
                                // The stored name is used unless the code is 53 or 181 on a 1000
                                // Smart/2018E Smart and the zone is 48..64; in that case the bare
                                // number is printed. For example, 181 on such a panel with zone 50
                                // gives "50".
                                if (!(evento.getEventoInterno().equals("53") || evento.getEventoInterno().equals("181"))
                                        || !CentralHelper.is1000SmartOr2018ESmart()
                                        || zonaId < 48) {
                                    nomeZona += zonaList.get(zonaId - 1).getNome().trim();
                                } else {
                                    nomeZona += zonaId;
                                }
                            }

                            // Codes 138 and 10 keep their text unprefixed. Other codes always gain
                            // a separator, so zone 0 or a zone above 64 yields " - base...".
                            if (Integer.parseInt(evento.getEventoInterno()) != 138 && Integer.parseInt(evento.getEventoInterno()) != 10) {
                                mensagem = nomeZona + " - " + mensagem;
                            }
                        } else if (Arrays.asList(EVENTOS_PGM).contains(eventoInterno)) {
                            int pgmId = evento.getParticao();
                            String nomePgm = "PGM ";

                            // PGM numbers up to 19 are printed, so PARTITION 3 gives "PGM 3 -
                            // base". Larger values leave only the "PGM " prefix.
                            if (pgmId <= 19) {
                                nomePgm += pgmId;
                            }
                            mensagem = nomePgm + " - " + mensagem;
                        }
                        // Only sets the disabled flag; a false or missing EVENT_BLOCKED leaves
                        // whatever default EventoCentral has.
                        Boolean eventoDesabilitado = Boolean.parseBoolean((String) eventoJson.get("EVENT_BLOCKED"));
                        if (eventoDesabilitado) {
                            evento.setDesabilitado(true);
                        }
                        evento.setMensagem(mensagem);

                        translatedEventList.add(evento);
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure, including an out-of-range list index or a bad cast, is logged here, and
            // the list built so far is kept.
            Logger.getLogger(EventosWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Runs even after a failure, so partially translated lists are still classified.
        setEventsTypes(translatedEventList);
        return translatedEventList;
    }

    /**
     * Assigns at most one category per event. The first match wins in this order: arm/disarm,
     * trigger, bypass, problem. Codes matching none keep all four flags false, including the
     * empty-code placeholders.
     */
    protected void setEventsTypes(List<EventoCentral> eventsList) {
        // Events flagged as alarm triggers (disparo).
        String[] triggerEvents = {"130", "1130","131", "1133", "132", "1146", "133","1131","151", "1100","152", "1110",
                                  "153", "1121","154", "1122","155", "182", "1134", "1120", "192", "1164"};
        // The ten codes from 1 to 3420 here also appear in the arm/disarm list, which is checked
        // first. Only 139, 1570, 140, 1573, 191 and 1578 can end up flagged as bypass.
        String[] bypassEvents = {"139","1570","140","1573","191","1578","1","3456","55","3412","57","3414","59","3418","61","3420"};
        // Events flagged as problem or fault conditions.
        String[] problemEvents = {"134", "1371", "135", "1372", "136", "1383", "137", "1333", "138", "1145","141","1301","142","1302","143","1311"
                                  ,"144","1300","145","1321","146","1351","147","1384","158","1354","159","1461","161","1413","166","1624","170"
                                   ,"1147","174","1360","175","1361","176","1342","180","1417"};
        // Checked first, so it overrides any other list that shares a code.
        String[] armAndDisarmEvents = {"128", "1401", "148", "1407", "149", "1403", "171", "1422", "184", "1409", "186", "1415", "188"
                                       ,"1419", "190", "1435", "0", "3401", "1","3456","20","3407","21","3403","22","3408","55","3412","56"
                                       ,"3409","57","3414","58","3415","59","3418","60","3419","61","3420","62","3435"};

        for (EventoCentral event : eventsList) {
            // Every flag is reset first so a repeated call never leaves a category from an earlier
            // pass.
            event.setDisparo(false);
            event.setAnulacao(false);
            event.setProblemEvent(false);
            event.setArmDisarmEvent(false);
           
            if (Arrays.asList(armAndDisarmEvents).contains(event.getEventoInterno())) {
                event.setArmDisarmEvent(true);
                continue;
            }
            
            if (Arrays.asList(triggerEvents).contains(event.getEventoInterno())) {
                event.setDisparo(true);
                continue;
            }
            
            if (Arrays.asList(bypassEvents).contains(event.getEventoInterno())) {
                event.setAnulacao(true);
                continue;
            }
            
            if (Arrays.asList(problemEvents).contains(event.getEventoInterno())) {
                event.setProblemEvent(true);
            }
        }
    }
}
