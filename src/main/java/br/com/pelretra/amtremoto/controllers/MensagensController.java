/*
 * Keeps the alarm panel's text labels (panel name, wireless panic and fire, keyboard, siren, bus
 * device, partition, PGM and repeater names) in step between the local database and the connected
 * panel. Loading reads the stored Mensagem, adds numbered default entries up to the counts the
 * panel model reports, and persists the result if anything was added. Saving writes to the
 * database, and sending pushes one tab at a time to the panel. Each tab send re-saves the entity
 * only after the panel accepts it. The panel family reported by CentralHelper, checked on every
 * call, decides which tabs, defaults and name rules apply.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMensagemService;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import br.com.pelretra.amtremotomodel.model.service.MensagemService;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Holds only the panel-name length limit as state; every other value comes from GlobalObjects,
 * CentralHelper and the services on each call, so results depend on the connection current at call
 * time.
 */
public class MensagensController {

    /**
     * Longest panel name kept unchanged by ensurePanelName; a longer stored or default name has
     * its whitespace removed.
     */
    private final int MAX_MESSAGE_SIZE;

    public MensagensController() {
        // The limit is fixed when the controller is built, so the panel family reported at that
        // moment (15 for 9000, 14 otherwise) stays in force even if a different panel is connected
        // later.
        this(CentralHelper.is9000() ? 15 : 14);
    }

    public MensagensController(int maxMessageSize) {
        this.MAX_MESSAGE_SIZE = maxMessageSize;
    }


    /**
     * The && short-circuits, so nothing is sent to the panel when the database save fails; the
     * result is true only if both steps succeed.
     */
    public boolean salvarEnviar(Mensagem entity) {
        boolean result = false;
        result = this.salvar(entity);
        result = result && this.enviar(entity);
        return result;
    }

    /**
     * Returns false instead of throwing: any failure in the update or the 9000 PGM sync is logged
     * and swallowed.
     */
    public boolean salvar(Mensagem mensagem) {
        boolean result = false;
        try {
            // A message without an id takes the connected client's id, so the stored messages are
            // keyed by client rather than by a separate sequence.
            if (mensagem.getId() == null) {
                mensagem.setId(GlobalObjects.getConexao().getCliente().getId());
            }
            ServiceLocator.getMensagemService().update(mensagem);
            // On 9000 panels the PGM names edited here are also copied into the PGM table, so
            // screens reading PGMService see the same names.
            if (CentralHelper.is9000()) {
                save9000PgmNames(mensagem);
            }
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Tabs are sent in the order written and && stops at the first failure, so later tabs are not
     * written when an earlier one fails. Each successful tab also re-saves the entity to the
     * database.
     */
    public boolean enviar(Mensagem entity) {
        if (CentralHelper.is9000()) {
            try {
                // 9000 panels receive the whole entity in one write under a single tag rather than
                // tab by tab, and this path does not call salvar.
                return GlobalObjects.getConexao().getModeloCentral().saveMenuMessages(new HashMap<Tag.TagsEscrita, Object>() {
                    {
                        put(Tag.TagsEscrita.CONFIG_MENSAGEM_9000, entity);
                    }
                });
            } catch (Exception e) {
                LogRegister.getInstance().log(this.getClass().getSimpleName(), "enviar", e.getMessage(), e);
                return false;
            }
        } else if (CentralHelper.is8000orProOrLite()) {
            return sendGeneralTab(entity) && sendPartitionsTab(entity) && sendKeyboardTab(entity)
                    && sendSirenTab(entity);
        } else {
            return sendGeneralTab(entity) && sendPanicTab(entity) && sendBusTab(entity) && sendFireTab(entity);
        }
    }

    /**
     * Always sends the panel name. Fire and keyboard messages are added only for the models tested
     * below, and the insertion-ordered map keeps the tags in the order they are put.
     */
    public boolean sendGeneralTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL, entity.getNomeCentral());
        long alarmPanel = CentralHelper.getConnectedCentralId();
        // Applies to 4010 panels, and to AMT2018E3G panels whose firmware version is at least 160;
        // other models send only the name (plus fire messages on 2118EG).
        if (CentralHelper.is4010() || (alarmPanel == GlobalObjects.IdModeloCentral.AMT2018E3G.getId() && CentralHelper.getPanelVersion() >= 160)) {
            List<BaseMessage> keyboardMessageList = entity.getKeyboardMessageList();
            // Needs at least two keyboard entries, which createMessagesIfNotExist supplies when
            // the panel reports two or more keyboard messages. A null description is treated as
            // empty.
            StringBuilder mensagemteclado1 = new StringBuilder(keyboardMessageList.get(0).getDescription() == null ? "" : keyboardMessageList.get(0).getDescription());
            // Right-pads to 12 characters, so "Sala" becomes "Sala" followed by 8 spaces. Text
            // already 12 or more characters long is left as it is.
            while (mensagemteclado1.length() < 12) {
                mensagemteclado1.append(" ");
            }
            StringBuilder mensagemteclado2 = new StringBuilder(keyboardMessageList.get(1).getDescription() == null ? "" : keyboardMessageList.get(1).getDescription());
            while (mensagemteclado2.length() < 12) {
                mensagemteclado2.append(" ");
            }

            dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO, entity.getFireMessageList());
            // Both padded keyboard texts travel as one string joined by Mensagem.SEPARATOR rather
            // than as the list that sendKeyboardTab sends.
            dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO, mensagemteclado1 + Mensagem.SEPARATOR + mensagemteclado2);
        }
        if (CentralHelper.is2118EG()) {
            dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO, entity.getFireMessageList());
        }

        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesGeneralTab(dados);
            // salvar runs only when the panel write returned true; otherwise resultado stays false
            // and the database is not touched.
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            // An exception from the panel write or the save is logged and reported as false, so
            // enviar's chain stops here.
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Writes the bus device names; enviar uses it only for panels that are neither 9000 nor
     * 8000/Pro/Lite.
     */
    public boolean sendBusTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO, entity.getBusDevicesList());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesBusDevicesTab(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * The connected panel model is cast to AMT8000, so this is meant for the 8000/Pro/Lite branch
     * of enviar. If the model is another type, the ClassCastException is caught and the result is
     * false.
     */
    public boolean sendPartitionsTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_PARTITION, entity.getPartitionsList());
        boolean resultado;
        try {
            resultado = ((AMT8000) GlobalObjects.getConexao().getModeloCentral()).savePartitionsMessage(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Sends the wireless panic names, then saves locally on success, following the same pattern as
     * the other tab senders.
     */
    public boolean sendPanicTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_PANICO_SEM_FIO, entity.getPanicMessageList());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesPanicTab(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Fire messages have their own tab only on 1016 and 2018EEG panels; for every other model this
     * reports success without writing, so the chain in enviar continues.
     */
    public boolean sendFireTab(Mensagem entity) {
        if (!(CentralHelper.is1016() || CentralHelper.is2018EEG())) {
            return true;
        }

        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_INCENDIO_SEM_FIO, entity.getFireMessageList());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesFireTab(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Sends the keyboard names as the list itself, unlike sendGeneralTab, which packs the first
     * two entries into one padded string.
     */
    public boolean sendKeyboardTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO, entity.getKeyboardMessageList());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesKeyboardTab(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * Sends the siren device names; used in the 8000/Pro/Lite chain after the keyboard tab.
     */
    public boolean sendSirenTab(Mensagem entity) {
        Map<Tag.TagsEscrita, Object> dados = new LinkedHashMap<>();
        dados.put(Tag.TagsEscrita.CONFIG_MENSAGEM_SIREN, entity.getSirenDevicesList());
        boolean resultado;
        try {
            resultado = GlobalObjects.getConexao().getModeloCentral().saveMessagesSirenTab(dados);
            resultado &= resultado && this.salvar(entity);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            resultado = false;
        }
        return resultado;
    }

    /**
     * If reading or filling defaults throws, the error is logged and the method keeps going with
     * whatever result holds (a fresh Mensagem, or the read entity without defaults). The partition
     * step still runs afterwards.
     */
    public Mensagem carregarConfig(Long id, final String modelo, final int qtdParticao, final int qtdPgm) {
        Mensagem result = new Mensagem();
        try {
            result = ServiceLocator.getMensagemService().readByID(id);
            // The id is set again after reading, so the entity keeps the requested id even when
            // the service returns an object without one.
            result.setId(id);
            result = createMessagesIfNotExist(result, modelo, qtdParticao, qtdPgm, id);
        } catch (Exception ex) {
            Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (CentralHelper.is8000orProOrLite()) {
            List<Partition> partitionsList = new ArrayList<>();
            try {
                Map<String, Object> criteria = new LinkedHashMap<>();
                // Criteria key "1" carries the client id; the same criteria are reused for the
                // re-read after defaults are created.
                criteria.put("1", id);
                partitionsList = ServiceLocator.getPartitionService().readByCriteria(criteria);
                if (partitionsList == null || partitionsList.isEmpty()) {
                    // Creates one partition per count configured on the connected client's
                    // central, using the connected client's id rather than the id argument. The
                    // list passed in is discarded, which is why the partitions are read back from
                    // the service afterwards.
                    createPartitionsIfNotExist(new ArrayList<>());
                    partitionsList = ServiceLocator.getPartitionService().readByCriteria(criteria);
                }
            } catch (Exception ex) {
                Logger.getLogger(MensagensController.class.getName()).log(Level.SEVERE, null, ex);
            }
            result.setPartitionsList(partitionsList);
        }
        return result;
    }

    /**
     * Verifica as mensagens e cria os dados padrão em banco caso não existam
     *
     * @param result datamodel com dados das mensagens
     * @param modelo modelo da central para setar o nome padrão da central no
     * panel de mensagens
     * @param id id da mensagem
     * @return Model atualizado
     */
    private Mensagem createMessagesIfNotExist(Mensagem result, final String modelo, final int qtdParticao,
                                              final int qtdPgm, final Long id) throws Exception {
        
        // When no panel is connected, a dummy panel model supplies the counts, so defaults can
        // still be built offline.
        ModeloCentral panel = getPanelModel();
        boolean updated = false;
        
        // Non-short-circuit |= is used so that every ensure step runs even after one has already
        // reported a change.
        updated |= ensurePanelName(result, modelo);

        // Lista de Panic, essa será criada independente de ser criada mensagem
        // no campo nome da central.
        updated |= ensureCapacity(
                result.getPanicMessageList(),
                panel.getNumberOfPanicMessages(),
                i -> String.format("%s %d", StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_WIRELESS_PANIC"), i));

        // Lista de incêndio
        updated |= ensureCapacity(
                result.getFireMessageList(),
                panel.getNumberOfFireMessages(),
                i -> String.format("%s %d", StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_WIRELESS_FIRE"), i));

        // Lista de teclado
        updated |= ensureCapacity(
                result.getKeyboardMessageList(),
                panel.getNumberOfKeyboardMessages(),
                i -> String.format("%s %d", StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO"), i));

        // Lista de Siren
        updated |= ensureCapacity(
                result.getSirenDevicesList(),
                panel.getNumberOfSirenMessages(),
                i -> String.format("%s %d", StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE"), i));

        // Bus devices use their own filler because their default names switch device type, and
        // restart their numbering, at model-specific positions.
        updated |= ensureBusCapacity(result.getBusDevicesList(), panel.getNumberOfBusMessages());

        // modelo atual é 9000
        if (CentralHelper.is9000()) {
            // On 9000 panels the partition and PGM counts come from the caller instead of the
            // panel model.
            int partitionCount = qtdParticao;
            int pgmCount = qtdPgm;

            updated |= ensureCapacity(
                    result.getBasePartitionsList(),
                    partitionCount,
                    i -> String.format("%s %d", StringHelper.removeAccent(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO")), i));

            updated |= ensureCapacity(
                    result.getPgmList(),
                    pgmCount,
                    i -> String.format("%s %d", StringHelper.removeAccent(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_PGM")), i));

            updated |= ensureCapacity(
                    result.getRepeatersList(),
                    panel.getNumberOfRepeatersMessages(),
                    i -> String.format("%s %d", StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR"), i));
        }

        // Persists only when something was added, then reads the entity back so the caller gets
        // the stored version rather than the in-memory one.
        if (updated) {
            // Cria mensagens default, caso não existam
            BaseMensagemService service = new MensagemService();
            service.update(result);
            return service.readByID(id);
        }

        return result;
    }

    /**
     * Returns true only when it changed nomeCentral. A non-blank name within MAX_MESSAGE_SIZE is
     * kept. A longer one loses its whitespace and is kept if that fits: with a limit of 14,
     * "Central da Loja 1" (17 characters) becomes "CentraldaLoja1" (14). Otherwise the model name
     * replaces it.
     */
    private boolean ensurePanelName(Mensagem result, String modelo) {
        String modelName = modelo;
        String currentName = result.getNomeCentral();

        if (currentName != null && !currentName.trim().isEmpty()) {
            if (currentName.length() <= MAX_MESSAGE_SIZE) {
                return false;
            } else {
                String nameWithoutSpaces = currentName.replaceAll("\\s+", "");
                if (nameWithoutSpaces.length() <= MAX_MESSAGE_SIZE) {
                    result.setNomeCentral(nameWithoutSpaces);
                    return true;
                }
            }
        }

        String finalDefaultName = modelName;
        // The default model name is shortened only by removing whitespace when it is longer than
        // the limit.
        if (finalDefaultName != null && finalDefaultName.length() > MAX_MESSAGE_SIZE) {
            finalDefaultName = finalDefaultName.replaceAll("\\s+", "");
        }

        // A blank or unusable current name is replaced by the default; a null modelo leaves the
        // name unchanged and reports no change.
        if (finalDefaultName != null && !finalDefaultName.equals(result.getNomeCentral())) {
            result.setNomeCentral(finalDefaultName);
            return true;
        }

        return false;
    }

    /**
     * Chooses the connected panel's model when there is one, otherwise the helper's dummy panel.
     */
    private ModeloCentral getPanelModel() {
        return CentralHelper.isConnected()
                ? GlobalObjects.getConexao().getModeloCentral()
                : CentralHelper.getDummyPanel();
    }

    /**
     * Garante que uma lista de mensagens tenha um tamanho mínimo, adicionando
     * novas entradas numeradas de forma sequencial.
     *
     * @param list A lista de mensagens a ser verificada e, se necessário,
     * preenchida.
     * @param targetSize O tamanho mínimo final que a lista deve ter.
     * @param nameGenerator Uma função que gera o nome/descrição para cada novo item. Recebe o índice numérico do item e retorna a `String` do nome.
     * @return {@code true} se a lista foi modificada (itens adicionados),
     * {@code false} caso contrário.
     */
    private boolean ensureCapacity(List<BaseMessage> list, int targetSize, IntFunction<String> nameGenerator) {
        // Only adds entries and never removes any, so a list already at or above the target is
        // left untouched.
        if (list.size() >= targetSize) {
            return false;
        }

        // New ids continue from the last item's id, which assumes the list is ordered by item id.
        // Items 1 to 3 with a target of 8 get new items 4 to 8, named by nameGenerator(4) to
        // nameGenerator(8).
        int startId = list.isEmpty() ? 1 : list.get(list.size() - 1).getItemId() + 1;

        IntStream.rangeClosed(startId, targetSize)
                .forEach(i -> list.add(new BaseMessage(i, nameGenerator.apply(i))));

        return true;
    }

    /**
     * Garante que a lista de mensagens para dispositivos de barramento atenda
     * às especificações dos modelos de painel.
     *
     * @param list A lista de mensagens de dispositivos de barramento a ser
     * atualizada.
     * @param targetSize O tamanho alvo da lista.
     * @return {@code true} se a lista foi modificada, {@code false}
     * caso contrário.
     */
    private boolean ensureBusCapacity(List<BaseMessage> list, int targetSize) {
        // The item id follows the list position, but the number shown in each name comes from aux,
        // which starts at startId and restarts at 1 wherever the device type changes.
        if (list.size() >= targetSize) {
            return false;
        }

        int startId = list.isEmpty() ? 1 : list.get(list.size() - 1).getItemId() + 1;
        int aux = startId;

        for (int i = startId; i <= targetSize; i++) {
            // On 9000 the name is taken from the index alone and aux is not used.
            if (CentralHelper.is9000()) {
                list.add(new BaseMessage(i, getBusDescription9000(i)));
            } else {
                // Reset points: index 3 on 1000 Smart; index 5 on other models; also 9 and 13 on
                // 4010. An empty list with a target of 8 on a model that is neither Smart nor 4010
                // gives Keyboard 1 to 4, then Receiver 1 to 4.
                if ((CentralHelper.is1000Smart() && i == 3)
                        || (!CentralHelper.is1000Smart() && i == 5)
                        || (CentralHelper.is4010() && (i == 9 || i == 13))) {
                    aux = 1;
                }
                String description = getBusDescriptionStandard(i);
                // aux++ advances the shown number after each item, so devices within one group are
                // numbered 1, 2, 3.
                list.add(new BaseMessage(i, description + aux++));
            }
        }

        return true;
    }

    /**
     * Index 9 is the first XAR device, indexes below 9 are XEZ devices with a two-digit suffix (3
     * gives " - 03"), and anything above 9 is named as a keyboard with its index.
     */
    private String getBusDescription9000(int index) {
        if (index == 9) {
            return StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_XAR_9000") + " - 01";

        } else if (index < 9) {
            return StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_XEZ_9000") + " - 0" + index;
        }
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " " + index;
    }

    /**
     * The returned label ends in a space because ensureBusCapacity appends the group number. On
     * 4010, indexes above 12 are zone expanders and 9 to 12 are PGM expanders.
     */
    private String getBusDescriptionStandard(int index) {
        if (CentralHelper.is4010()) {
            if (index > 12) {
                return StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_ZONE_EXPANDER") + " ";
            }
            if (index > 8) {
                return StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_PGM_EXPANDER") + " ";
            }
        }
        // On 1000 Smart every index above 2 is a receiver; on other models indexes 5 to 8 are
        // receivers, and the rest fall through to keyboard.
        if ((CentralHelper.is1000Smart() && index > 2)
                || (!CentralHelper.is1000Smart() && (index > 4 && index < 9))) {
            return StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_RECEIVER") + " ";
        }
        return StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " ";
    }

    /**
     * Each partition is created in the service one at a time, so a failure part-way leaves the
     * earlier ones stored and throws to the caller.
     */
    private void createPartitionsIfNotExist(List<Partition> partitionsList) throws Exception {
        // The count comes from the connected client's central configuration, so this needs an
        // active connection.
        int qtdPartitions = GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();
        Partition partition;
        for (int i = 1; i <= qtdPartitions; i++) {
            partition = new Partition();
            partition.setDescription(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO") + " " + i);
            partition.setPartitionId(i);
            partition.setClientId(GlobalObjects.getConexao().getCliente().getId());
            ServiceLocator.getPartitionService().create(partition);
            partitionsList.add(partition);
        }
    }

    /**
     * Recorre todas as mensagens das partições salvas no banco de dados por um
     * ID de cliente específico e cria um mapa de nomes mapeando seus IDs.
     * Caso não exista nada salvo no banco, vai utilizar nome padrão. Ex.:
     * Partição 1, Partição 2...
     *
     * @param id ID do cliente atual.
     * @return Um mapa de nomes de partições, onde o ID numérico da partição
     * mapeia seu nome correspondente.
     */
    public Map<Integer, String> getPartitionsNames(Long id, int qtdParticao) {
        Map<Integer, String> namesMap = new LinkedHashMap<>();
        Map<String, Object> criteria = new LinkedHashMap<>();

        criteria.put("1", id);
        criteria.put("2", Mensagem.Type.PARTITION.getId());
        List<Mensagem> entitiesList = new ArrayList<>();
        try {
            entitiesList = new MensagemService().readByCriteria(criteria);
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "getPgmNames", "error reading from db", e);
        }

        // The fallback builds names 1 to qtdParticao when nothing is stored or the stored entity
        // has no partition list.
        if (entitiesList == null || entitiesList.isEmpty()
                || entitiesList.get(0).getBasePartitionsList() == null || entitiesList.get(0).getBasePartitionsList().isEmpty()) {
            int partitionCount = qtdParticao;
            for (int i = 1; i <= partitionCount; i++) {
                namesMap.put(i,StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + i);
            }
        } else {
            // lista de partições do banco
            List<BaseMessage> partitionsList = entitiesList.get(0).getBasePartitionsList();
            // An entry with a null or empty description gets the default "partition n" label. If
            // two entries share an item id, the later one overwrites the earlier in the map.
            partitionsList.forEach(partition -> {
                String s = namesMap.put(partition.getItemId(), partition.getDescription() == null || partition.getDescription().isEmpty() ? StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + partition.getItemId() : partition.getDescription());
            });
        }

        return namesMap;
    }

    /**
     * Obtenha nomes de saídas PGM.
     *
     * @return Mapa de nomes de PGM com id
     */
    protected Map<Integer, String> getPgmsNames() {
        Map<Integer, String> namesMap = new LinkedHashMap<>();
        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
        List<PGM> pgmsList = new ArrayList<>();
        try {
            pgmsList = new PGMService(CentralHelper.getConnectedCentralId()).readByCriteria(criteria);
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "getPgmNames", "error reading from db", e);
        }

        if (pgmsList == null || pgmsList.isEmpty()) {
            int pgmCount = GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm();
            for (int i = 1; i <= pgmCount; i++) {
                namesMap.put(i, "PGM " + i);
            }
        } else {
            pgmsList.forEach(pgm -> {
                // A blank stored PGM name falls back to "PGM" followed by its id; the map is keyed
                // by the PGM's own id, not by list position.
                String s = namesMap.put(pgm.getIdPGM(), pgm.getNomePgm() == null || pgm.getNomePgm().isEmpty() ? "PGM " + pgm.getIdPGM() : pgm.getNomePgm());
            });
        }

        return namesMap;
    }

    /**
     * Vai obter o nome dos teclados salvos no banco e vai montar o map.
     *
     * @param id Id de identificação do banco.
     * @return Retorna map<Integer, String> com nome dos teclados.
     */
    public Map<Integer, String> getKeyboardsNames(Long id) {
        Map<Integer, String> namesMap = new LinkedHashMap<>();

        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", id);
        criteria.put("2", Mensagem.Type.KEYBOARD.getId());
        List<Mensagem> entitiesList = new ArrayList<>();
        try {
            entitiesList = new MensagemService().readByCriteria(criteria);
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "getPgmNames", "error reading from db", e);
        }

        if (entitiesList == null || entitiesList.isEmpty()
                || entitiesList.get(0).getKeyboardMessageList() == null || entitiesList.get(0).getKeyboardMessageList().isEmpty()) {
            for (int i = 1; i <= 8; i++) {
                namesMap.put(i, StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " " + i);
            }
        } else {
            List<BaseMessage> messagesList = entitiesList.get(0).getKeyboardMessageList();
            // Stored keyboard names are keyed by item id, and blank descriptions get the numbered
            // default.
            messagesList.forEach(keyboard -> {
                String s = namesMap.put(keyboard.getItemId(), keyboard.getDescription() == null || keyboard.getDescription().isEmpty() ? StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO") + " " + keyboard.getItemId() : keyboard.getDescription());
            });
        }

        return namesMap;
    }

    /**
     * Vai obter o nome dos dispositivos de barramento salvos no banco e vai montar o map.
     *
     * @param id Id de identificação do banco.
     * @return Retorna map<Integer, String> com nome dos dispositivos de barramento.
     */
    public Map<Integer, String> getBusDevicesNames(Long id) {
        Map<Integer, String> namesMap = new LinkedHashMap<>();

        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", id);
        criteria.put("2", Mensagem.Type.BUS_DEVICE.getId());
        List<Mensagem> entitiesList = new ArrayList<>();
        try {
            entitiesList = new MensagemService().readByCriteria(criteria);
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "getPgmNames", "error reading from db", e);
        }

        if (entitiesList == null || entitiesList.isEmpty()
                || entitiesList.get(0).getBusDevicesList() == null || entitiesList.get(0).getBusDevicesList().isEmpty()) {
            for (int i = 1; i <= 8; i++) {
                namesMap.put(i, StringsSistema.getString("PELRETRA_DISPOSITIVO") + " " + i);
            }
        } else {
            List<BaseMessage> messagesList = entitiesList.get(0).getBusDevicesList();
            messagesList.forEach(bus -> {
                String s = namesMap.put(bus.getItemId(), bus.getDescription() == null || bus.getDescription().isEmpty() ? StringsSistema.getString("PELRETRA_DISPOSITIVO") + " " + bus.getItemId() : bus.getDescription());
            });
        }

        return namesMap;
    }

    /**
     * Only PGMs that already exist in the database are renamed. Message entries without a matching
     * PGM id are skipped, and none are created.
     */
    private void save9000PgmNames(Mensagem mensagem) throws Exception {
        PGMService pgmService = new PGMService(CentralHelper.getConnectedCentralId());
        Map<String, Object> criteria = new LinkedHashMap<>();

        criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
        List<PGM> databasePgms = pgmService.readByCriteria(criteria);

        if (databasePgms != null && !databasePgms.isEmpty()) {
            // Collectors.toMap throws IllegalStateException if two stored PGMs share an id; that
            // exception propagates to salvar, which then returns false.
            Map<Integer, PGM> pgmMap = databasePgms.stream()
                    .collect(Collectors.toMap(PGM::getIdPGM, Function.identity()));

            mensagem.getPgmList().stream()
                    .filter(msg -> pgmMap.containsKey(msg.getItemId()))
                    .forEach(msg -> {
                        PGM pgmToUpdate = pgmMap.get(msg.getItemId());
                        // Updates only when the name actually differs, so unchanged PGMs cause no
                        // write.
                        if (!msg.getDescription().equals(pgmToUpdate.getNomePgm())) {
                            pgmToUpdate.setNomePgm(msg.getDescription());
                            try {
                                pgmService.update(pgmToUpdate);
                            } catch (Exception e) {
                                // A failed single update is logged and the loop goes on with the
                                // remaining PGMs, so salvar still reports success.
                                LogRegister.getInstance().log(this.getClass().getSimpleName(), "updatePGM", e.getMessage(), e);
                            }
                        }
                    });
        }
    }
}
