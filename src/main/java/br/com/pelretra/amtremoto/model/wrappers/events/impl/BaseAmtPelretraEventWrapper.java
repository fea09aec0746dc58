package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.BaseEventWrapper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementação da classe BaseAmtEventWrapper.
 * Implementação básica de uma classe 'Wrapper' capaz de realizar a leitura de eventos, interpretar seu conteúdo e
 * expor uma visualização mais amigável para o usuário. Traduz toda a lista de eventos presente na central.
 *
 */
public class BaseAmtPelretraEventWrapper extends BaseAmtEventWrapper implements BaseEventWrapper {

    /**
     * Conjunto de eventos de usuários.
     */
    protected static final Set<String> USER_EVENTS = new HashSet<>(Arrays.asList("151", "23", "152", "24", "154", "26", "155", "27", "157", "29", "178", "50", "49", "177"));
    /**
     * Conjunto de eventos de partições.
     */
    protected static final Set<String> USER_PARTITIONS_EVENTS = new HashSet<>(Arrays.asList("128", "0", "129", "1", "148", "20", "183", "55", "184", "56", "185", "57", "188", "60", "189", "61", "195", "196", "69"));
    /**
     * Conjunto de eventos de zonas.
     */
    protected static final Set<String> ZONE_EVENTS = new HashSet<>(Arrays.asList("130", "2", "131", "3", "132", "4", "133", "5", "134", "6", "135", "7", "136", "8", "139", "11", "140", "12", "147", "19", "170", "42", "177", "49", "181", "53", "182", "54", "191", "63", "192", "64", "193", "65", "194", "66", "208", "80"));
    /**
     * Conjunto de eventos de PGM's.
     */
    protected static final Set<String> PGM_EVENTS = new HashSet<>(Arrays.asList("171", "43", "190", "62"));
    /**
     * Conjunto de eventos de alarmes.
     */
    protected static final Set<String> ALARM_EVENTS = new HashSet<>(Arrays.asList("130", "131", "133", "151", "152", "155", "182", "198", "200", "201", "203", "205", "206"));
    /**
     * Conjunto de eventos inválidos.
     */
    protected static final Set<String> INVALID_EVENTS = new HashSet<>(Arrays.asList("255", "33", "80"));
    /**
     * Conjunto de eventos de alarme ou pânico/incêndio.
     */
    protected static final Set<String> ALARM_OR_PANIC_FIRE_EVENT = new HashSet<>(Arrays.asList("151", "23", "152", "24"));
    /**
     * Conjunto de eventos de zona de multi canais.
     */
    protected static final Set<String> MULTICHANNEL_VIDEO_ZONE_EVENT = new HashSet<>(Arrays.asList("130", "131", "132", "133", "2", "3", "4", "5"));

    /**
     * Constrói um objeto <code>EventWrapper</code> que, por padrão, utiliza os valores 100 e 48 para identificação
     * dos eventos de usuário e zona.
     */
    public BaseAmtPelretraEventWrapper() {
        // The base constructor reads users, zones and PGMs, so creating a wrapper queries the
        // database.
        super();
    }

    /**
     * Constrói um objeto <code>EventWrapper</code> com os valores informados para identificação de usuário e zona.
     *
     * @param divisorToIdentifyUser O valor a ser usado para identificar o usuário.
     * @param divisorToIdentifyZone O valor a ser usado para identificar a zona.
     */
    public BaseAmtPelretraEventWrapper(int divisorToIdentifyUser, int divisorToIdentifyZone) {
        super(divisorToIdentifyUser, divisorToIdentifyZone);
    }

    /**
     * The casts below assume EVENT_LIST is an array of objects. The warnings are suppressed
     * because generic types cannot be checked at runtime.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<EventoCentral> traduzirDadosLidos(String data) {
        /* Lista que será utilizada para armazenar todos os eventos. */
        List<EventoCentral> translatedEventList = new ArrayList<>();
        // Any exception stops the loop: malformed JSON, a missing key unboxed to a primitive, or a
        // wrong type. Events translated before it are kept and still get their type flags. The
        // method returns that partial list and never returns null.
        try {
            /* Conversor para converter entre o objeto String a um Map<String, Object>. */
            JsonConverter<Map<?, ?>> jsonConverter = new GsonConverter<>();
            /* Map que contém os eventos lidos. */
            Map<String, Object> eventsMap = (Map<String, Object>) jsonConverter.fromJson(data, (Type) Map.class);
            /* Se o map for nulo ou vazio, retorna a lista ainda vazia. */
            if (validator.isNullOrEmpty(eventsMap)) {
                // This returns before setEventsTypes, which would have nothing to do on an empty
                // list.
                return translatedEventList;
            }
            /* Recupera a lista de eventos (todos os eventos lidos) do Map 'eventsMap'. */
            List<Map<String, Object>> eventList = (List<Map<String, Object>>) eventsMap.get("EVENT_LIST");
            /* Itera através de todos os eventos. */
            for (Map<String, Object> eventJson : eventList) {
                EventoCentral event = new EventoCentral();
                // A missing EVENT_EXISTS key throws NullPointerException on unboxing and ends the
                // translation.
                boolean eventExists = (boolean) eventJson.get("EVENT_EXISTS");
                if (!eventExists) {
                    // Every input entry produces exactly one output entry, so positions in the
                    // returned list match positions in EVENT_LIST.
                    translatedEventList.add(this.getEmptyEvent());
                    continue;
                }
                String internalEvent = (String) eventJson.get("EVENT_NUMBER");
                // This check runs before any other field is read. Invalid codes such as 80
                // therefore never reach the zone handling, even though 80 is also listed in
                // ZONE_EVENTS.
                if (this.isInvalidEvent(internalEvent)) {
                    translatedEventList.add(this.getEmptyEvent());
                    continue;
                }
                this.buildValidEvent(eventJson, event, internalEvent);
                translatedEventList.add(event);
            }
        } catch (Exception ex) {
            Logger.getLogger(BaseAmtPelretraEventWrapper.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Runs after the loop and resets the alarm flag set by buildValidEvent. The final flag
        // comes from the trigger list in setEventsTypes, not from ALARM_EVENTS.
        super.setEventsTypes(translatedEventList);

        return translatedEventList;
    }

    /**
     * Constrói um objeto <code>EventoCentral</code> válido com todas as informações lidas.
     *
     * @param eventJson     O mapa com todos os dados do evento.
     * @param event         O objeto de evento que será atualizado com todos os dados lidos.
     * @param internalEvent O código de evento, lido.
     */
    protected void buildValidEvent(Map<String, Object> eventJson, EventoCentral event, String internalEvent) {
        // The cast requires JSON numbers to arrive as Double. Any other type throws
        // ClassCastException and ends the translation.
        event.setId(((Double) eventJson.get("EVENT_ID")).intValue());
        event.setEventPointer(((Double) eventJson.get("EVENT_POINTER")).intValue());
        event.setDataEvento((String) eventJson.get("EVENT_DATE"));
        event.setEventoInterno(internalEvent);
        // PARTITION and USER_ZONE arrive as strings. A non-numeric value throws
        // NumberFormatException.
        event.setParticao(Integer.parseInt((String) eventJson.get("PARTITION")));
        event.setFotos(0);
        event.setDisparo(ALARM_EVENTS.contains(internalEvent));
        event.setDesabilitado((boolean) eventJson.get("EVENT_BLOCKED"));
        // Code 15 adds 100 to the value, so 5 becomes 105. isAlarmOrPanicFireEvent rejects that
        // range, and with the default divisor getUserName reduces 105 back to 5.
        event.setZonaUsuario(Integer.parseInt((String) eventJson.get("USER_ZONE"))
                + (internalEvent.equals("15") ? 100 : 0));
        // Must run after the code, partition and user zone are set, because the message is built
        // from those fields of the event.
        String eventMessage = this.buildEventMessage(event, internalEvent);
        event.setMensagem(this.removeEventMessageSpaces(eventMessage));
    }

    /**
     * Constrói a mensagem de evento para ser apresentada ao usuário.
     *
     * @param event         O objeto de evento ainda não verdadeiramente 'construído'.
     * @param internalEvent O código de evento, lido.
     * @return A mensagem final de evento, formatada e pronta para ser exibida ao usuário.
     */
    protected String buildEventMessage(EventoCentral event, String internalEvent) {
        // Codes outside every set below keep this translated text alone, with no name prefix.
        String message = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_" + event.getEventoInterno());
        int partitionId = event.getParticao();
        boolean isAlarmOrPanicFire = this.isAlarmOrPanicFireEvent(internalEvent, event.getZonaUsuario());
        // Codes 151, 23, 152 and 24 are also alarm or panic/fire codes. With a user zone from 1 to
        // 99 they show the zone name; otherwise they show the user name. 177 and 49 are zone
        // events too, but this branch catches them first.
        if (USER_PARTITIONS_EVENTS.contains(internalEvent) || USER_EVENTS.contains(internalEvent)) {
            if (!isAlarmOrPanicFire) {
                message = this.buildUserPartitionMessage(event, internalEvent, message, partitionId);
            } else {
                message = this.buildZoneEventsMessage(event, message);
            }
        } else if (ZONE_EVENTS.contains(internalEvent) || isAlarmOrPanicFire) {
            message = this.buildZoneEventsMessage(event, message);
        } else if (PGM_EVENTS.contains(internalEvent)) {
            // For PGM events the partition field carries the PGM number. Partition 2 gives "PGM 2
            // - " followed by the text.
            message = this.buildBaseEventsMessage("PGM " + partitionId, message);
        }
        return message;
    }

    /**
     * Constrói um contexto para uma mensagem de evento sem um contexto de zona ou usuário.
     *
     * @param partitionId A partição envolvida no evento.
     * @param message     A mensagem final de evento, formatada e pronta para ser exibida ao usuário.
     * @return Um contexto para uma mensagem de evento sem um contexto de zona ou usuário.
     */
    protected String buildBaseEventsMessage(String partitionId, String message) {
        message = partitionId + " - " + message;
        return message;
    }

    /**
     * Constrói um contexto para uma mensagem de evento com um contexto de zona, quando aplicável.
     *
     * @param event   O objeto de evento ainda não verdadeiramente 'construído'.
     * @param message A mensagem final de evento, formatada e pronta para ser exibida ao usuário.
     * @return Um contexto para uma mensagem de evento com um contexto de zona, quando aplicável.
     */
    protected String buildZoneEventsMessage(EventoCentral event, String message) {
        // The zone number is reduced by the zone divisor first. With 48, user zone 50 shows the
        // name of zone 2.
        message = this.buildBaseEventsMessage(super.getZoneName(event.getZonaUsuario()), message);
        return message;
    }

    /**
     * Constrói um contexto para uma mensagem de evento com um contexto de usuário.
     *
     * @param event         O objeto de evento ainda não verdadeiramente 'construído'.
     * @param internalEvent O código de evento, lido.
     * @param message       A mensagem final de evento, formatada e pronta para ser exibida ao usuário.
     * @param partitionId   A partição envolvida no evento.
     * @return Um contexto para uma mensagem de evento com um contexto de usuário.
     */
    protected String buildUserPartitionMessage(EventoCentral event, String internalEvent, String message, int partitionId) {

        int userZone = event.getZonaUsuario();
        // User zones 100 to 199 with code 0 or 128 replace the text with its "_SF" variant.
        if (userZone >= 100 && userZone < 200) {
            if (internalEvent.equals("0")) {
                message = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_0_SF");
            } else if (internalEvent.equals("128")) {
                message = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_128_SF");
            }
        }

        // Codes 27 and 155 below 200 show a zone name instead of a user name, with no partition
        // suffix.
        if (userZone < 200 && (internalEvent.equals("27") || internalEvent.equals("155"))) {
            return this.buildZoneEventsMessage(event, message);
        }

        String userName = super.getUserName(userZone);
        String partition = this.getPartitionMessage(internalEvent, partitionId);

        // The suffix is added only for partition events with a non-zero partition.
        if (!validator.isNullOrEmpty(partition)) {
            userName = userName + " - " + partition;
        }

        return userName + " - " + message;
    }

    /**
     * Retorna a partição que deve ser apresentada ao usuário.
     *
     * @param internalEvent O código de evento, lido.
     * @param partition     O código da partição envolvida no evento.
     * @return Uma mensagem correspondente à partição selecionada, traduzida ao idioma do sistema.
     */
    protected String getPartitionMessage(String internalEvent, int partition) {
        // Zero means no partition, and the caller then omits the suffix.
        if (partition == 0) {
            return "";
        }
        if (!USER_PARTITIONS_EVENTS.contains(internalEvent)) {
            return "";
        }
        String partitionMessage = StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_PARTICAO_ATIVADA");
        // Partitions 1 to 4 get the letters A to D. Any other non-zero value keeps the text
        // without a letter.
        switch (partition) {
            case 1:
                partitionMessage += " A";
                break;
            case 2:
                partitionMessage += " B";
                break;
            case 3:
                partitionMessage += " C";
                break;
            case 4:
                partitionMessage += " D";
                break;
        }
        return partitionMessage;
    }

    /**
     * Verifica se o evento é inválido ou não para esta instância de <code>Wrapper</code>.
     *
     * @param internalEvent A mensagem de evento interno, lido.
     * @return <code>True</code> se for um evento inválido, <code>False</code> caso contrário.
     */
    @Override
    boolean isInvalidEvent(String internalEvent) {
        return INVALID_EVENTS.contains(internalEvent);
    }

    /**
     * Verifica se o evento interno lido é um evento de alarme ou pânico/incêndio.
     * Necessário para mensagem.
     *
     * @param event    Código referente ao evento.
     * @param userZone Zona ou usuário - dependendo do código do evento - envolvido no evento.
     * @return <code>True</code> se for um evento de alarme/disparo, <code>False</code> caso contrário.
     */
    @Override
    boolean isAlarmOrPanicFireEvent(String event, int userZone) {
        // Only user zones 1 to 99 can be alarm or panic/fire. Zero and 100 upward are excluded,
        // including values shifted for code 15.
        if (userZone == 0 || userZone >= 100) {
            return false;
        }
        return ALARM_OR_PANIC_FIRE_EVENT.contains(event);
    }
}
