/*
 * Turns the raw tag-to-JSON readings from an alarm panel into one Mensagem holding the panel's
 * names and messages. The 9000 model maps a single JSON document straight onto Mensagem. Every
 * other model builds the object by hand, reading one JSON object per tag and splitting its text
 * into BaseMessage and Partition items. Which tags are read depends on the CentralHelper model
 * checks. All names are trimmed by removeSpaces.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MensagensWrapper {

    public Mensagem traduzirDadosLidos(Map<Tag.TagsLeitura, String> dados) {
        // For the 9000 a parse failure is logged and an empty Mensagem is returned instead of an
        // exception, so this branch always gives the caller a non-null result.
        if (CentralHelper.is9000()) {
            try {
                return new GsonConverter<Mensagem>().fromJson(
                        (dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_9000)),
                        Mensagem.class);
            } catch (InvalidJsonException e) {
                LogRegister.getInstance().log(this.getClass().getSimpleName(),
                        "traduzirDadosLidos", e.getMessage(), e);
            }
            return new Mensagem();
        } else {
            Mensagem mensagem = new Mensagem();
            // The result is stamped with the id of the client on the current global connection, so
            // GlobalObjects must hold a connection with a client before this runs.
            mensagem.setId(GlobalObjects.getConexao().getCliente().getId());

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic map type at runtime, so each
            // tag's JSON object is read as a plain map whose text values come back as String and
            // can be cast directly.
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            String aux;
            Map<String, Object> auxMap;

            aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL);
            auxMap = gson.fromJson(aux, type);
            String message = (String) auxMap.get("ALARM_PANEL_NAME");
            // An absent or empty panel name leaves the field unset rather than storing empty text.
            if (message != null && !message.isEmpty()) {
                mensagem.setNomeCentral(removeSpaces(message));
            }

            if (CentralHelper.is8000orProOrLite()) {
                List<Partition> partitionList = new ArrayList<>();
                List<BaseMessage> keyboardMessageList = new ArrayList<>();
                List<BaseMessage> sirenMessageList = new ArrayList<>();

                // This always yields 16 partitions in slot order. A slot whose partition1 to
                // partition16 key is absent or empty still gets an entry, but it is a blank
                // Partition with no id, client or description, so the list position identifies the
                // slot.
                for (int i = 0; i < 16; i++) {
                    Partition partition = new Partition();

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_PARTITION);
                    auxMap = gson.fromJson(aux, type);
                    message = (String) auxMap.get("partition" + (i + 1));
                    if (message != null && !message.isEmpty()) {
                        partition.setDescription(removeSpaces(message));
                        partition.setClientId(GlobalObjects.getConexao().getCliente().getId());
                        partition.setPartitionId(i + 1);
                    }

                    partitionList.add(partition);
                }

                mensagem.setPartitionsList(partitionList);

                // Unlike partitions, keyboard and siren entries always get their item id. The
                // eighth entry has item id 8 even when keyboard8 is empty; only the description
                // and client id depend on the text.
                for (int i = 0; i < 16; i++) {
                    BaseMessage keyboardMessage = new BaseMessage();
                    keyboardMessage.setItemId(i + 1);

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO);
                    auxMap = gson.fromJson(aux, type);
                    message = (String) auxMap.get("keyboard" + (i + 1));
                    if (message != null && !message.isEmpty()) {
                        keyboardMessage.setDescription(removeSpaces(message));
                        keyboardMessage.setId(GlobalObjects.getConexao().getCliente().getId());
                    }

                    keyboardMessageList.add(keyboardMessage);
                }

                mensagem.setKeyboardMessageList(keyboardMessageList);

                for (int i = 0; i < 16; i++) {
                    BaseMessage baseMessage = new BaseMessage();
                    baseMessage.setItemId(i + 1);

                    aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_SIREN);
                    auxMap = gson.fromJson(aux, type);
                    message = (String) auxMap.get("siren" + (i + 1));
                    if (message != null && !message.isEmpty()) {
                        baseMessage.setDescription(removeSpaces(message));
                        baseMessage.setId(GlobalObjects.getConexao().getCliente().getId());
                    }

                    sirenMessageList.add(baseMessage);
                }

                mensagem.setSirenDevicesList(sirenMessageList);
            } else {
                // Smart models skip fire and panic messages, so those lists are not set here.
                if (!CentralHelper.is1000SmartOr2018ESmart()) {
                    aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_INCENDIO_SEM_FIO);
                    auxMap = gson.fromJson(aux, type);
                    String fireMessage = (String) auxMap.get("FIRE_MESSAGE");
                    // On 1016 and 2018EEG the fire text is a run of 16-character blocks split into
                    // several items. On the other models it is one message stored as item 1, and
                    // nothing is added when it is empty.
                    if (CentralHelper.is1016() || CentralHelper.is2018EEG()) {
                        auxMap = gson.fromJson(dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_INCENDIO_SEM_FIO), type);
                        mensagem.setFireMessageList(getMessagesFromMap(auxMap, "FIRE_MESSAGE"));
                    } else {
                        if (fireMessage != null && !fireMessage.isEmpty()) {
                            // Creates the list only if the Mensagem has none yet, then appends to
                            // it.
                            if (mensagem.getFireMessageList() == null) {
                                mensagem.setFireMessageList(new ArrayList<BaseMessage>());
                            }
                            mensagem.getFireMessageList().add(new BaseMessage(1, removeSpaces(fireMessage)));
                        }

                    }

                    auxMap = gson.fromJson(dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_PANICO_SEM_FIO), type);
                    mensagem.setPanicMessageList(getMessagesFromMap(auxMap, "PANIC_MESSAGE"));
                }

                // These two models pack two keyboard messages into one value. Other models in this
                // branch leave the keyboard list unset.
                if (CentralHelper.is4010() || CentralHelper.is2018E3G()) {
                    mensagem.setKeyboardMessageList(getKeyBoardMessage(dados, gson, type));
                }

                // Bus device names are read for every model outside the 8000/Pro/Lite group, Smart
                // ones included.
                auxMap = gson.fromJson(dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_DISPOSITVOS_BARRAMENTO), type);
                mensagem.setBusDevicesList(getMessagesFromMap(auxMap, "BUS_MESSAGE"));
            }

            return mensagem;
        }
    }

    /**
     * Splits KEYBOARD_MESSAGE into characters 0 to 11 for item 1 and 12 to 23 for item 2. Anything
     * past 24 characters is ignored, and text shorter than 24 makes substring throw
     * StringIndexOutOfBoundsException. When the value is absent or empty, both items keep empty
     * descriptions. The list comes from Arrays.asList, so it is fixed-size.
     */
    private List<BaseMessage> getKeyBoardMessage(Map<Tag.TagsLeitura, String> dados, Gson gson, Type type) {
        BaseMessage keyboardMessage1 = new BaseMessage(1, "");
        BaseMessage keyboardMessage2 = new BaseMessage(2, "");
        String aux = dados.get(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO);
        Map<String, Object> auxMap = gson.fromJson(aux, type);
        String message = (String) auxMap.get("KEYBOARD_MESSAGE");
        if (message != null && !message.isEmpty()) {
            keyboardMessage1.setDescription(removeSpaces(message.substring(0, 12)));
            keyboardMessage1.setItemId(1);
            keyboardMessage2.setDescription(removeSpaces(message.substring(12, 24)));
            keyboardMessage2.setItemId(2);
        }
        return Arrays.asList(keyboardMessage1, keyboardMessage2);
    }

    /**
     * Returns an empty list, never null, when the tag is missing or holds empty text.
     */
    private List<BaseMessage> getMessagesFromMap(Map<String, Object> messagesMap, String tag) {
        String message = (String) messagesMap.get(tag);
        List<BaseMessage> messagesList = new ArrayList<>();

        // each message occupies a fixed block of 16 characters
        int steps = 16;

        if (message != null && !message.isEmpty()) {
            // Item ids count blocks from 1. A trailing partial block is dropped, so a 40-character
            // text gives items 1 and 2 and discards the last 8 characters. Descriptions are
            // trimmed like every other name.
            for (int i = 0, j = 1; i < message.length(); i += steps, j++) {
                BaseMessage baseMessage = new BaseMessage();
                baseMessage.setItemId(j);
                if (i + steps <= message.length()) {
                    baseMessage.setDescription(removeSpaces(message.substring(i, i + steps)));
                    messagesList.add(baseMessage);
                }
            }
        }
        return messagesList;
    }

    /**
     * String.trim strips leading and trailing characters up to and including the space. Spaces
     * inside a name are kept.
     */
    private static String removeSpaces(String message) {
        return message.trim();
    }


}
