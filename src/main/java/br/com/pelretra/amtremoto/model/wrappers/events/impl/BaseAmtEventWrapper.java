package br.com.pelretra.amtremoto.model.wrappers.events.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.events.BaseEventWrapper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.BaseService;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementação básica de uma classe 'Wrapper' capaz de realizar a leitura de eventos, interpretar seu conteúdo e expor
 * uma visualização mais amigável para o usuário. Traduz toda a lista de eventos presente na central.
 *
 */
public abstract class BaseAmtEventWrapper implements BaseEventWrapper {

    /**
     * Objeto responsável por validar se um valor é nulo ou não. Estão disponíveis métodos para se validar se
     * um objeto, <code>String</code> ou uma coleção (lista, set, mapa) é nula ou vazia.
     */
    protected final Validator validator = new DataValidator();
    /**
     * Valor a ser usado para identificar a zona do usuário.
     */
    private final int divisorToIdentifyUser;
    /**
     * Valor a ser usado para identificar a zona do evento.
     */
    private final int divisorToIdentifyZone;
    /**
     * Lista com os usuários ativos da central conectada.
     */
    private List<Senha> userList;

    /**
     * Zones of the connected client, read once in the constructor. Entry i - 1 names zone i.
     */
    private List<Zona> zoneList;

    /**
     * PGMs of the connected client. Entry i - 1 names PGM i. The list may be empty if the read
     * failed.
     */
    private List<PGM> pgmList;

    /**
     * Constrói um objeto <code>EventWrapper</code> que, por padrão, utiliza os valores 100 e 48 para identificação
     * dos eventos de usuário e zona.
     */
    public BaseAmtEventWrapper() {
        // 100 and 48 are the divisors used by extractUserIndex and extractZoneIndex. Both must be
        // non-zero, because a zero divisor makes the modulo throw ArithmeticException.
        this(100, 48);
    }

    /**
     * Constrói um objeto <code>EventWrapper</code> com os valores informados para identificação de usuário e zona.
     *
     * @param divisorToIdentifyUser O valor a ser usado para identificar o usuário.
     * @param divisorToIdentifyZone O valor a ser usado para identificar a zona.
     */
    public BaseAmtEventWrapper(int divisorToIdentifyUser, int divisorToIdentifyZone) {
        this.divisorToIdentifyUser = divisorToIdentifyUser;
        this.divisorToIdentifyZone = divisorToIdentifyZone;
        // All three lists are read only here. Names always come from these snapshots, so database
        // changes made after construction are not seen.
        try {
            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            userList = (List<Senha>) this.getValuesFromDataBase(new SenhaService(CentralHelper.getConnectedCentralId()),
                    criteria);

            // The same map is reused for each query, so it is cleared and refilled with the client
            // id before each read.
            criteria.clear();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
            zoneList = (List<Zona>) this.getValuesFromDataBase(ServiceLocator.getZonaService(), criteria);

            criteria.clear();
            criteria.put("1", GlobalObjects.getConexao().getCliente().getId());

            pgmList = new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);

        } catch (Exception exception) {
            Logger.getLogger(BaseAmtEventWrapper.class.getName()).log(Level.SEVERE, null, exception);
            // A failure in any read replaces all three lists with empty ones, including lists
            // already read. Every name lookup then falls back to its default text.
            userList = new ArrayList<>();
            zoneList = new ArrayList<>();
            pgmList = new ArrayList<>();
        }
    }

    /**
     * Executa um método para recuperar todo um conjunto de objetos oriundos do banco de dados.
     *
     * @param service O objeto que representa o serviço para realizar o acesso ao banco de dados e recuperar a entidade
     *                requisitada.
     * @param criteria Objeto do tipo <code>Map</code> para ser utilizado como 'critério de pesquisa' na base.
     * @return Uma lista com os objetos lidos, ou uma lista vazia se nada for encontrado.
     */
    protected List<?> getValuesFromDataBase(BaseService<?> service, Map<String, Object> criteria) throws Exception {
        List<?> list = service.readByCriteria(criteria);
        // A null result becomes an empty list, so this method never returns null.
        return validator.isNullOrEmpty(list) ? new ArrayList<>() : list;
    }

    /**
     * Retorna um objeto <code>EventoCentral</code> vazio, utilizado para situações onde o evento da central é inválido
     * ou não pode ser devidamente traduzido.
     *
     * @return Um objeto <code>EventoCentral</code> vazio.
     */
    protected EventoCentral getEmptyEvent() {
        // Placeholder for an absent or invalid event. Its empty internal code matches no list in
        // setEventsTypes, so all its type flags stay false.
        EventoCentral event = new EventoCentral();
        event.setDataEvento("");
        event.setEventoInterno("");
        event.setZonaUsuario(0);
        event.setParticao(0);
        event.setMensagem("");
        return event;
    }

    /**
     * Identifica os usuários verificando se a 'zona de usuário' lida é menor que o valor 'divisor', estipulado no
     * construtor da classe. Se for menor, não faz qualquer operação. Caso contrário resgata apenas o resto de uma
     * divisão por este valor.
     *
     * @param userZone O valor referente a zona do usuário (número).
     * @return Uma <code>string</code> formatada, com o nome do usuário referente a zona lida.
     */
    protected String getUserName(int userZone) {
        // Users are indexed from 0. With divisor 100, user zone 105 gives index 5, the sixth entry
        // of userList. An index at or past the list size falls back to the default name.
        int userId = this.extractUserIndex(userZone);
        String defaultUserName = StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + userId;
        if (validator.isNullOrEmpty(userList)) {
            return defaultUserName;
        }
        if (userId >= userList.size()) {
            return defaultUserName;
        } else {
            String userName = userList.get(userId).getNomeUsuario();
            return validator.isNullOrEmpty(userName) ? defaultUserName : userName.trim();
        }
    }

    /**
     * Zones are indexed from 1, so zone 3 reads zoneList entry 2. Zero, or an index beyond the
     * list, yields the default name followed by the number.
     */
    protected String getZoneName(int userZone) {
        int zoneId = this.extractZoneIndex(userZone);
        String defaultZoneName = StringsSistema.getString("AMT_REMOTO_SETORES_SETOR") + " " + zoneId;
        if (validator.isNullOrEmpty(zoneList)) {
            return defaultZoneName;
        }
        if (zoneId <= 0 || zoneId > zoneList.size()) {
            return defaultZoneName;
        } else {
            String zoneName = zoneList.get(zoneId - 1).getNome();
            return validator.isNullOrEmpty(zoneName) ? defaultZoneName : zoneName.trim();
        }
    }

    /**
     * Values at or above the divisor keep only the remainder. With 100, 100 gives 0, 123 gives 23,
     * and 99 stays 99.
     */
    private int extractUserIndex(int userNumber) {
        if (userNumber >= this.divisorToIdentifyUser) {
            return userNumber % this.divisorToIdentifyUser;
        } else {
            return userNumber;
        }
    }

    /**
     * Unlike users, this comparison is strict. With 48, zone 48 stays 48, 49 gives 1, and 96 gives
     * 0.
     */
    private int extractZoneIndex(int zoneNumber) {
        if (zoneNumber > this.divisorToIdentifyZone) {
            return zoneNumber % this.divisorToIdentifyZone;
        } else {
            return zoneNumber;
        }
    }

    /**
     * The number received is used as a 1-based PGM index, the same way zones are indexed.
     */
    protected String getPgmName(int partition) {
        String defaultPgmName = StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + " " + partition;
        if (validator.isNullOrEmpty(pgmList)) {
            return defaultPgmName;
        }
        if (partition <= 0 || partition > pgmList.size()) {
            return defaultPgmName;
        } else {
            String pgmName = pgmList.get(partition - 1).getNomePgm();
            return validator.isNullOrEmpty(pgmName) ? defaultPgmName : pgmName.trim();
        }
    }

    /**
     * Remove espaços extras da mensagem interna de evento lida. Após a remoção, se houver mais espaços em branco
     * consecutivos, os remove. O processo se repete até não ser mais possível remover espaços em branco da mensagem.
     *
     * @param eventMessage A mensagem de evento, lida.
     * @return A mensagem de evento modificada.
     */
    protected String removeEventMessageSpaces(String eventMessage) {
        // Null input throws NullPointerException. replace works on non-overlapping pairs, so one
        // pass can leave doubles: five spaces become three, then two, then one. The loop ends only
        // when no double space remains.
        eventMessage = eventMessage.trim();
        while (eventMessage.contains("  ")) {
            eventMessage = eventMessage.replace("  ", " ");
        }
        return eventMessage;
    }

    /**
     * Verifica se o evento interno lido é um evento de alarme ou pânico/incêndio.
     * Necessário para mensagem.
     *
     * @param event Código referente ao evento.
     * @param userZone Zona ou usuário - dependendo do código do evento - envolvido no evento.
     *
     * @return <code>True</code> se for um evento de alarme/disparo, <code>False</code> caso contrário.
     */
    abstract boolean isAlarmOrPanicFireEvent(String event, int userZone);

    /**
     * Verifica se o evento é inválido ou não para este <code>Wrapper</code>.
     *
     * @param internalEvent A mensagem de evento interno, lido.
     *
     * @return <code>True</code> se for um evento inválido, <code>False</code> caso contrário.
     */
    abstract boolean isInvalidEvent(String internalEvent);
    
    /**
     * Overwrites all four type flags on every event, including any flags set earlier by the
     * caller.
     */
    protected void setEventsTypes(List<EventoCentral> eventsList) {
        final String[] triggerEvents = { "130", "1130", "131", "1133", "132", "1146", "133", "1131", "151", "1100", "152", "1110", "153", "1121", "154", "1122", "155", "182", "1134", "1120", "192", "1164" };
        final String[] bypassEvents = { "139", "1570", "140", "1573", "191", "1578", "1", "3456", "55", "3412", "57", "3414", "59", "3418", "61", "3420" };
        final String[] problemEvents = { "134", "1371", "135", "1372", "136", "1383", "137", "1333", "138", "1145", "141", "1301", "142", "1302", "143", "1311", "144", "1300", "145", "1321", "146", "1351", "147", "1384", "158", "1354", "159", "1461", "161", "1413", "166", "1624", "170", "1147", "174", "1360", "175", "1361", "176", "1342", "180", "1417" };
        final String[] armAndDisarmEvents = { "128", "1401", "148", "1407", "149", "1403", "171", "1422", "43", "3422", "184", "1409", "186", "1415", "188", "1419", "190", "1435", "0", "3401", "1", "3456", "20", "3407", "21", "3403", "22", "3408", "55", "3412", "56", "3409", "57", "3414", "58", "3415", "59", "3418", "60", "3419", "61", "3420", "62", "3435" };

        for (EventoCentral event : eventsList) {
            event.setDisparo(false);
            event.setAnulacao(false);
            event.setProblemEvent(false);
            event.setArmDisarmEvent(false);

             // The first list that matches wins, and arm/disarm is checked first. Codes found in
             // both the arm/disarm and bypass lists (such as 1, 55 and 61) are therefore never
             // flagged as bypass.
             if (Arrays.asList(armAndDisarmEvents).contains(event.getEventoInterno())) {
                event.setArmDisarmEvent(true);
            } else if (Arrays.asList(triggerEvents).contains(event.getEventoInterno())) {
                event.setDisparo(true);
            } else if (Arrays.asList(bypassEvents).contains(event.getEventoInterno())) {
                event.setAnulacao(true);
            } else if (Arrays.asList(problemEvents).contains(event.getEventoInterno())) {
                event.setProblemEvent(true);
            }
        }

    }

    /**
     * Formata uma mensagem de evento disparado em Recorders com canais MultiChannel.
     *
     * @param zone O número da zona.
     * @param multiChannelZone A mensagem formatada e já traduzida para 'zona multichannel'.
     * @return A mensagem de evento formatada e pronta para ser exibida ao usuário.
     */
    protected String getRecorderMessage(int zone, String multiChannelZone) {
        // From zone 300 up, each block of 100 is one recorder and the last two digits are the
        // channel. Zone 312 gives recorder 1, channel 12; zone 415 gives recorder 2, channel 15.
        int recorder = (zone - 300) / 100 + 1;
        return StringsSistema.getString("AMT_REMOTO_SETORES_RECORDER") + " " + recorder + " - " + multiChannelZone + " " + (zone % 100);
    }
}
