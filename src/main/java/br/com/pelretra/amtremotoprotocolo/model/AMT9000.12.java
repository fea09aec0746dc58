package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import java.util.Map;

/**
 * Writers for a per-partition configuration image. dados holds eight 110-byte blocks, one per
 * outer key 0..7. A key-7 write reaches index 7*110 + 109 = 879, so dados needs at least 880
 * entries. Within a block, offset 0 bit 0 is set by savePartitionConfigurationOptions and offsets
 * 1..4 by savePartitionDowntime. Offsets 5..39 hold seven 5-byte hour slots. Offsets 40..109 hold
 * ten 7-byte holiday slots, laid out as day, month, ATV hour, ATV minute, DTV hour, DTV minute and
 * a flag byte. Every writer changes dados in place and returns that same array.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack,
        CustomizedEventReadingWithCallBack, EventPictureService {

    /**
     * Writes day and month into up to ten holiday slots per block. The outer key is the block
     * (0..7), the inner key is the slot (0..9), and the value has the form "day/month".
     */
    public int[] saveScheduledAtvHolidayDates(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        // A null or empty map returns dados untouched. A null inner map throws
        // NullPointerException at containsKey.
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                // As in every writer here, a key outside 0..7 throws. Blocks handled earlier in
                // the map's iteration order have already been written, so dados can be left partly
                // updated.
                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Each partition block spans 110 bytes; holiday entries start at offset 40, 7 bytes each
                    int baseIndex = (byteIndexToUpdate * 110) + 40;

                    final int increment = 7;

                    // Slot keys outside 0..9 are never looked up, so they are silently ignored.
                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {

                            String isEnabled = enableDaysOfWeek.get(i);

                            // A null value or one without '/' is skipped. String.split drops
                            // trailing empty strings, so "25/12/" still yields two parts and is
                            // accepted.
                            if (isEnabled != null && isEnabled.contains("/")) {

                                final String[] parts = isEnabled.split("/");

                                if (parts.length == 2) {
                                    try {
                                        // Both parts are parsed before anything is stored, so a
                                        // bad month also leaves the day byte unchanged. Values are
                                        // not range-checked: "31/13" is written as 31 and 13.
                                        int day = Integer.parseInt(parts[0]);
                                        int month = Integer.parseInt(parts[1]);

                                        dados[indexBase] = day; //DIA
                                        dados[indexBase + 1] = month; //MES
                                    } catch (NumberFormatException e) {
                                        // A parse failure is only printed to stderr. The loop
                                        // continues and the method still returns normally.
                                        System.err.println("Error parsing holiday date: " + isEnabled);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Sets or clears bit 0 of the holiday slot flag byte. The outer key is the block and the inner
     * key is the slot (0..9).
     */
    public int[] enableAtvHolidayDaysOfPartitions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    // Offset 46 is the seventh byte (40 + 6) of each holiday slot. Bit 0 here and
                    // bit 1 in enableDtvHolidayDaysOfPartitions share that byte, so each method
                    // must only OR or AND-NOT its own bit. Example: key 1, slot 2 gives 110 + 46 +
                    // 14 = 170.
                    int baseIndex = (byteIndexToUpdate * 110) + 46;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            // Unboxing a null Boolean here throws NullPointerException.
                            boolean isEnabled = enableDaysOfWeek.get(i);

                            if (isEnabled) {
                                dados[indexBase] |= (1 << 0);
                            } else {
                                dados[indexBase] &= ~(1 << 0);
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Writes hour and minute into up to seven hour slots per block. The inner key is the slot
     * (0..6) and the value has the form "hour:minute".
     */
    public int[] saveScheduledAtvHours(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Seven 5-byte slots from offset 5 end at 39, just before the holiday area at
                    // 40. Only the first two bytes of each slot are written. Example: key 2, slot
                    // 6 writes hour to 220 + 5 + 30 = 255 and minute to 256.
                    int baseIndex = (byteIndexToUpdate * 110) + 5;

                    final int increment = 5;

                    for (int i = 0; i < 7; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);
                            // There is no null check here, unlike the date writer, so a null value
                            // throws NullPointerException. A value like "7:30:00" splits into
                            // three parts and is only logged.
                            String[] parts = isEnabled.split(":");

                            if (parts.length == 2) {
                                try {
                                    dados[indexBase] = Integer.parseInt(parts[0]);
                                    dados[indexBase + 1] = Integer.parseInt(parts[1]);
                                } catch (NumberFormatException e) {
                                    System.err.println("Error converting string to time: " + isEnabled);
                                }
                            } else {
                                System.err.println("Invalid time format: " + isEnabled);
                            }
                        }
                    }
                    
                } else {
                    throw new IllegalArgumentException("Unsupported block: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] enableDtvHolidayDaysOfPartitions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {

                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    // This is the same flag byte as in enableAtvHolidayDaysOfPartitions; only bit
                    // 1 is touched, so bit 0 keeps its value.
                    int baseIndex = (byteIndexToUpdate * 110) + 46;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            boolean isEnabled = enableDaysOfWeek.get(i);

                            if (isEnabled) {
                                dados[indexBase] |= (1 << 1);
                            } else {
                                dados[indexBase] &= ~(1 << 1);
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] saveATVTimeFromHolidayPartitions(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Offset 42 is bytes 2..3 of each holiday slot, after the day and month at
                    // 40..41. Example: key 0, slot 9 writes hour to 42 + 63 = 105 and minute to
                    // 106.
                    int baseIndex = (byteIndexToUpdate * 110) + 42;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);

                            // A value without exactly two ':'-separated parts is skipped without
                            // logging, unlike saveScheduledAtvHours. A null value throws
                            // NullPointerException.
                            String[] parts = isEnabled.split(":");
                            if (parts.length == 2) {
                                try {
                                    int hour = Integer.parseInt(parts[0]);
                                    int minute = Integer.parseInt(parts[1]);

                                    dados[indexBase] = hour; //HOUR
                                    dados[indexBase + 1] = minute; //MINUTE
                                } catch (NumberFormatException e) {
                                    System.err.println("Erro ao converter a string para hora e minuto: " + isEnabled);
                                }
                            }

                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] saveDTVTimeFromHolidayPartitions(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, String> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {
                    // Offset 44 is bytes 4..5 of each holiday slot, between the ATV time at 42..43
                    // and the flag byte at 46.
                    int baseIndex = (byteIndexToUpdate * 110) + 44;

                    final int increment = 7;

                    for (int i = 0; i < 10; i++) {
                        final int indexBase = baseIndex + (i * increment);

                        if (enableDaysOfWeek.containsKey(i)) {
                            String isEnabled = enableDaysOfWeek.get(i);

                            String[] parts = isEnabled.split(":");
                            if (parts.length == 2) {
                                try {
                                    int hour = Integer.parseInt(parts[0]);
                                    int minute = Integer.parseInt(parts[1]);

                                    dados[indexBase] = hour; //HOUR
                                    dados[indexBase + 1] = minute; //MINUTE
                                } catch (NumberFormatException e) {
                                    System.err.println("Erro ao converter a string para hora e minuto: " + isEnabled);
                                }
                            }

                        }
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    public int[] savePartitionConfigurationOptions(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    int baseIndex = (byteIndexToUpdate * 110);

                    // Only inner key 0 is read; other inner keys have no effect.
                    if (enableDaysOfWeek.containsKey(0)) {
                        boolean isEnabled = enableDaysOfWeek.get(0);
                        if (isEnabled) {
                            dados[baseIndex] |= (1 << 0);
                        } else {
                            dados[baseIndex] &= ~(1 << 0);
                        }

                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Writes the inner key 0 value as four bytes at block offsets 1..4.
     */
    public int[] savePartitionDowntime(int[] dados, Map<Integer, Map<Integer, Integer>> enabledDaysOfWeekToArmMap) throws Exception {
        if (enabledDaysOfWeekToArmMap != null && !enabledDaysOfWeekToArmMap.isEmpty()) {
            for (Map.Entry<Integer, Map<Integer, Integer>> data : enabledDaysOfWeekToArmMap.entrySet()) {
                final int byteIndexToUpdate = data.getKey();
                Map<Integer, Integer> enableDaysOfWeek = data.getValue();

                if (byteIndexToUpdate >= 0 && byteIndexToUpdate <= 7) {

                    int baseIndex = (byteIndexToUpdate * 110) + 1;

                    // Only inner key 0 is read. A null Integer throws NullPointerException on
                    // unboxing.
                    if (enableDaysOfWeek.containsKey(0)) {
                        int time = enableDaysOfWeek.get(0);

                        // The int is split little-endian across offsets 1..4 of the block.
                        // Example: 300 (0x12C) stores 0x2C, 0x01, 0, 0.
                        dados[baseIndex] = (byte) (time & 0xFF); // Byte menos significativo (LSB)
                        dados[baseIndex + 1] = (byte) ((time >> 8) & 0xFF); // Segundo byte
                        dados[baseIndex + 2] = (byte) ((time >> 16) & 0xFF); // Terceiro byte
                        dados[baseIndex + 3] = (byte) ((time >> 24) & 0xFF); // Byte mais significativo (MSB)
                    }
                } else {
                    throw new IllegalArgumentException("Bloco não suportado: " + byteIndexToUpdate);
                }
            }

            return dados;
        }

        return dados;
    }

    /**
     * Recupera a descrição para o nack recebido.
     *
     * @param data vector com os dados a serem utilizados para recuperar a
     * descrição. O conteúdo do vector deve possuir no mínimo 11 posições
     * (modo IP) ou no mínimo 9 posições (modo não IP)
     * @return String contendo a descrição do motivo do NACK
     * @throws Exception
     */
    protected String getMotivoNack(int[] data) throws Exception {
        // The error code sits at index 10 when isReceptorIP is set and at 8 otherwise. A shorter
        // array throws ArrayIndexOutOfBoundsException.
        return getNackMessageByErrorValue(data[isReceptorIP ? 10 : 8]);
    }

    /**
     * Returns a message describing an error value.
     *
     * @param errorValue The error value.
     * @return The error message.
     */
    private String getNackMessageByErrorValue(int errorValue) {
        String motivo;

        // This returns an identifier-style constant, not display text. Codes without a case, for
        // example 57..62, 76, 255 or any negative value, fall through to ERRO_DESCONHECIDO. Code 0
        // maps to MENSAGEM_OK, so a zero byte is not reported as an error.
        switch (errorValue) {
            case 0:
                motivo = "AMT_REMOTO_NACK_AMT_8000_MENSAGEM_OK";
                break;
            case 1:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CHECKSUM";
                break;
            case 2:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_MENSAGEM";
                break;
            case 3:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_PARAMETRO";
                break;
            case 4:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARAMETRO_INEXISTENTE";
                break;
            case 5:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_PARAMETRO";
                break;
            case 6:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO";
                break;
            case 7:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MINIMO";
                break;
            case 8:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_QUANTIDADE_CAMPOS";
                break;
            case 9:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_9";
                break;

            case 0x0A: // 10
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_A";
                break;

            case 0x0B: // 11
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_F";
                break;

            case 0x0C: // 12
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_F_EX_B_C";
                break;

            case 0x0D: // 13
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ASCII";
                break;

            case 0x0E: // 14
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_29_FEVEREIRO";
                break;

            case 0x0F: // 15
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DIA_INVALIDO";
                break;

            case 0x10: // 16
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MES_INVALIDO";
                break;

            case 0x11: // 17
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ANO_INVALIDO";
                break;

            case 0x12: // 18
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_HORA_INVALIDA";
                break;

            case 0x13: // 19
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MINUTO_INVALIDO";
                break;

            case 0x14: // 20
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEGUNDO_INVALIDO";
                break;

            case 0x15: // 21
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO";
                break;

            case 0x16: // 22
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLA_ESPECIAL";
                break;

            case 0x17: // 23
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS";
                break;

            case 0x18: // 24
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS_SENHA";
                break;

            case 0x19: // 25
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_INCORRETA";
                break;

            case 0x1A: // 26
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_INEXISTENTE";
                break;

            case 0x1B: // 27
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PERMISSAO_NA_PARTICAO";
                break;

            case 0x1C: // 28
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PROGRAMAR";
                break;

            case 0x1D: // 29
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_BUFFER_RECEPCAO_CHEIO";
                break;

            case 0x1E: // 30
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_DESARMAR";
                break;

            case 0x1F: // 31
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NECESSARIA_AUTENTICACAO";
                break;

            case 0x20: // 32
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_HABILITADAS";
                break;

            case 0x21: // 33
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PARA_O_COMANDO";
                break;

            case 0x22: // 34
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PARTICOES_DEFINIDAS";
                break;

            case 0x23: // 35
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_EVENTO_SEM_FOTO_ASSOCIADA";
                break;

            case 0x24: // 36
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_FOTO_INVALIDO";
                break;

            case 0x25: // 37
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FRAGMENTO_FOTO_INVALIDO";
                break;

            case 0x26: // 38
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SISTEMA_NAO_PARTICIONADO";
                break;

            case 0x27: // 39
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS";
                break;

            case 0x28: // 40
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_GRAVANDO_FOTO";
                break;

            case 0x29: // 41
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ACESSO_MOBILE_DESABILITADO";
                break;

            case 0x2A: // 42
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_OPERACAO_NAO_PERMITIDA";
                break;

            case 0x2B: // 43
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_VAZIA";
                break;

            case 0x2C: // 44
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_OCUPADA";
                break;

            case 0x2D: // 45
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_REPETIDA";
                break;

            case 0x2E: // 46
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FALHA_ATIVACAO_DESATIVACAO";
                break;

            case 0x2F: // 47
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_ARME_STAY";
                break;

            case 0x30: // 48
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESATIVE_A_CENTRAL";
                break;

            case 0x31: // 49
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RESET_BLOQUEADO";
                break;

            case 0x32: // 50
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_BLOQUEADO";
                break;

            case 0x33: // 51
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RECEBIMENTO_FOTO_FALHOU";
                break;

            case 0x34: // 52
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NAO_CONECTADO_AO_SERVIDOR";
                break;

            case 0x35: // 53
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_SEM_PERMISSAO";
                break;

            case 0x36: // 54
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_STAY";
                break;

            case 0x37: // 55
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERNISSAO_BYPASS";
                break;

            case 0x38: // 56
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FIRMWARE_CORROMPIDO";
                break;

            case 0x3F: // 63
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CENTRAL_SEM_SENSOR";
                break;

            // Code 68 yields an ALERTA identifier rather than a NACK one.
            case 0x44: // 68
                motivo = "AMT_REMOTO_ALERTA_PGMS_NAO_CADASTRADAS";
                break;

            // From 72 on, the identifiers carry the AMT_9000 prefix; lower codes and 254 use
            // AMT_8000.
            case 0x48: // 72
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_SIREN_CEASED";
                break;

            case 0x49: // 73
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_UNCHANGED_PARTITION";
                break;

            case 0x4A: // 74
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_TEMPORARY_USER_PASSWORD_EXPIRED";
                break;

            case 0x4B: // 75
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_USER_ALREADY_EXISTS";
                break;

            case 0x4D: // 77
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_INVALID_TEMPORARY_USER_TIME";
                break;

            case 0x50: // 80
                motivo = "AMT_REMOTO_NACK_AMT_9000_ERRO_INVALID_TEMPORARY_USER_TIME";
                break;

            case 0xFE: // 254
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_COMANDO_INVALIDO";
                break;

            default:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO";
                break;
        }

        return motivo;
    }
}
