package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.model.helper.GenerateStringJson;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.enums.PanelEventReadingType;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {
    protected final GenerateStringJson generateStringJson;

    protected ProtocoloConexao protocoloConexao;

    public String lerBloqueioEnvioEventosFechamento() throws Exception {
        // Reads 4 bytes of push-enable flags starting at address 693. Each listed key is one bit;
        // bits that are not listed here are not reported. The JSON is built by hand, which works
        // only because every value is a literal true or false.
        final int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(693, 4));
        String response = "{\"eventosPushHabilitados\":{";
        int actualByte = data[0];
        // Byte 0, bits 0–3, 5 and 7.
        response += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":" + (((actualByte >> 3) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":" + (((actualByte >> 7) & 0x1) == 1 ? "true" : "false");
        actualByte = data[1];
        // Byte 1, bits 0–2 and 5–7.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":" + (((actualByte >> 6) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":" + (((actualByte >> 7) & 0x1) == 1 ? "true" : "false");
        actualByte = data[2];
        // Byte 2, bits 0–6.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":" + (((actualByte >> 1) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":" + (((actualByte >> 2) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":" + (((actualByte >> 3) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":" + (((actualByte >> 4) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":" + (((actualByte >> 5) & 0x1) == 1 ? "true" : "false");
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":" + (((actualByte >> 6) & 0x1) == 1 ? "true" : "false");
        actualByte = data[3];
        // Byte 3, bit 0 only.
        response += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":" + ((actualByte & 0x1) == 1 ? "true" : "false");
        response += "}}";
        return response;
    }

    /**
     * Lê o valor referente a habilita auto ativação programada para os dias da semana.
     */
    public String lerHabilitaAutoAtivacaoProgramada() throws Exception {
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(705, 1));
        return traduzirDiasSemana(dados);
    }

    /**
     * Lê o valor referente a horário auto ativação programada para os dias da semana.
     */
    public String lerHorarioAutoAtivacaoProgramada() throws Exception {
        // Reads 16 bytes starting at 706, directly after the one-byte enable mask at 705.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(706, 16));
        return traduzirHoras(dados);
    }

    /**
     * Lê o valor referente a habilita auto desativação programada para os dias da semana.
     */
    public String lerHabilitaAutoDesativacaoProgramada() throws Exception {
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(722, 1));
        return traduzirDiasSemana(dados);
    }

    /**
     * Lê o valor referente a horário auto desativação programada para os dias da semana.
     */
    public String lerHorarioAutoDesativacaoProgramada() throws Exception {
        // Reads 16 bytes starting at 723, directly after the one-byte enable mask at 722.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(723, 16));
        return traduzirHoras(dados);
    }

    /**
     * DIAS FERIADOS
     * Lê os dados do endereço 0x02E4 (740) com o tamanho de 20 bytes.
     *
     * @param isInglishLanguage indica se o idioma está em inglês ou não
     * @return Retorna um JSON com a lista de dias feriados.
     */
    public String lerDiasFeriados(boolean isInglishLanguage) throws Exception {
        // Reads 20 bytes starting at 740 (0x02E4) in a single request.
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(740, 20));
        return traduzirDias(dados, isInglishLanguage);
    }


    /**
     * MENSAGEM ZONAS
     * Lê as mensagens de todas as zonas, a partir do endereço 0x800.
     */
    public String lerMensagensZonas() throws Exception {
        // Asks for 2048 bytes in one call, with no 189-byte chunking here.
        final int[] data = readCurrentDataInEeprom(0x800, 2048);
        return traduzirMensagens(data, "zona");
    }


    /**
     * MENSAGEM USUÁRIOS
     * Lê as mensagens de todos os usuários, a partir do endereço 0xC00.
     */
    public String lerMensagensUsuarios() throws Exception {
        int shift = 0xC00;
        int tamanhoMaximo = 1024;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 1024 bytes are read as five chunks of 189 plus one of 79. The copy assumes each
            // reply has at least tamanho values.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return traduzirMensagens(dados, "usuario");
    }

    /**
     * MESSAGE DEVICES
     * <p>
     * Read bus devices names.
     */
    public String readBusDevicesMessages() throws Exception {
        int shift = 0x1010;
        int tamanhoMaximo = 128;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 128 bytes fit in a single chunk, so this loop runs once.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "BUS_MESSAGE");
    }


    /**
     * Mensagem da central
     */
    public String lerMensagensCentral() throws Exception {
        int shift = 0x1110;
        int tamanhoMaximo = 14;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            // 14 bytes fit in a single chunk, so this loop runs once.
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }

        return translateMessage(dados, "ALARM_PANEL_NAME");
    }


    /**
     * Mensagens de pânico sem fio.
     */
    public String lerMensagensPanicoSemFio() throws Exception {
        int shift = 0x1210;
        int tamanhoMaximo = 256;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            final int tamanho = Math.min((tamanhoMaximo - totalLido), 189);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        return translateMessage(dados, "PANIC_MESSAGE");
    }


    /**
     * Mensagens de incêndio sem fio.
     */
    public String lerMensagensIncendioSemFio() throws Exception {
        int shift = 0x1310;
        int tamanhoMaximo = 256;
        int totalLido = 0;
        final int[] dados = new int[tamanhoMaximo];

        while (totalLido < tamanhoMaximo) {
            final int tamanho = (tamanhoMaximo - totalLido) > 189 ? 189 : (tamanhoMaximo - totalLido);
            final int[] dadosAux = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(shift, tamanho));
            System.arraycopy(dadosAux, 0, dados, totalLido, tamanho);
            totalLido += tamanho;
            shift += tamanho;
        }
        return translateMessage(dados, "FIRE_MESSAGE");
    }

    @Override
    public int readPanelEventPointer() throws Exception, PanelEventException {
        final int[] response = readCurrentDataInEeprom(0x3FD, 1);
        if (response == null || response.length == 0) {
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
        } else {
            // The stored byte is one past the most recent record, so it is reduced by one: a
            // stored 10 means record 9 is newest. A stored 0 wraps to 255, the last slot of the
            // 256-record ring.
            final int panelEventPointer = response[0] - 1;
            // Any value of 256 or more after the decrement is rejected as an invalid pointer.
            if (panelEventPointer >= 256) {
                throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);
            } else {
                return panelEventPointer >= 0 ? panelEventPointer : 255;
            }
        }
    }

    @Override
    public int getPanelEventBufferSize() {
        // Must match the 256-record ring assumed by readPanelEventPointer and
        // traduzirBufferEventos.
        return 256;
    }

    @Override
    public boolean supportsReadingType(PanelEventReadingType panelEventReadingType) {
        // Only the full-buffer reading type is accepted here.
        return panelEventReadingType == PanelEventReadingType.FULL_PANEL_EVENT_READING;
    }

    @Override
    public String readAllPanelEvents(final AtomicBoolean isRunning) throws Exception {
        return lerBufferEventos(isRunning);
    }


    public String lerBufferEventos(final AtomicBoolean isRunning) throws Exception {
        return readPanelEventBuffer(isRunning, 0x1800);
    }

    protected String readPanelEventBuffer(final AtomicBoolean isRunning, final int initialEventBufferAddress) throws Exception {
        int bufferAddress = initialEventBufferAddress;
        // 256 records of 8 bytes each. traduzirBufferEventos rejects any other length, so both
        // sizes must change together.
        int bufferSize = 256 * 8;
        int[] bufferData = new int[bufferSize];
        int readedBufferData = 0;

        // Faz a leitura completa dos eventos.
        while (readedBufferData < bufferSize && isRunning.get()) {
            // Reads are split into chunks of at most 189 bytes. 2048 bytes take ten full chunks
            // plus one of 158.
            int byteNumberToRead = Math.min((bufferSize - readedBufferData), 189);
            final int[] responseData = readCurrentDataInEeprom(bufferAddress, byteNumberToRead);

            // Cancelling while a chunk is in flight raises an error instead of returning null. A
            // short or missing response also stops the whole read, since the copy below always
            // expects byteNumberToRead values.
            if (responseData == null || responseData.length == 0 || !isRunning.get()) {
                throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);
            } else {
                System.arraycopy(responseData, 0, bufferData, readedBufferData, byteNumberToRead);
                readedBufferData += byteNumberToRead;
                bufferAddress += byteNumberToRead;
            }
        }

        // Only a cancellation seen between chunks reaches this branch and yields null.
        if (!isRunning.get()) {
            return null;
        } else {
            // The pointer is fetched in a separate request after the buffer. A record written
            // between the two reads can therefore make the pointer disagree with the buffer
            // contents.
            final int eventPoiter = readPanelEventPointer();
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Object>() {{
                put("PANEL_POINTER", eventPoiter);
                put("EVENT_LIST", traduzirBufferEventos(bufferData, eventPoiter));
            }});
        }
    }

    /**
     * @param dados    lista de eventos
     * @param ponteiro que aponta para o evento mais recente
     * @return Retorna a lista de eventos de forma ordenada do mais recente para o mais antigo.
     * @throws Exception se o tamanho dos dados não corresponder ao buffer de eventos
     */
    protected List<Map<String, Object>> traduzirBufferEventos(final int[] dados, final int ponteiro) throws Exception {

        final int qtdeEventos = 256;
        // The data must cover exactly 256 records of 8 bytes.
        if (dados.length != (qtdeEventos * 8)) {
            throw new Exception(String.format("Devem ser informados os dados de %d eventos!", 2048));
        }

        final List<Map<String, Object>> eventDataList = new ArrayList<>();
        int offset;

        for (int i = 0; i < qtdeEventos; i++) {
            // Walks the ring backwards from the newest record, wrapping below zero. With ponteiro
            // 3, i = 4 gives -1, which becomes 255, so all 256 slots are visited exactly once,
            // newest first.
            int indiceOrdenado = ponteiro - i;
            if (indiceOrdenado < 0) {
                indiceOrdenado += qtdeEventos;
            }
            offset = (indiceOrdenado) * 8;

            // 1º byte - Partição e indicadores do registro
            final String particao = Integer.toHexString(dados[offset] & 0x0F);
            final boolean existeEvento = (dados[offset] & 0x80) != 0;
            final boolean eventoBloqueado = (dados[offset] & 0x10) != 0;
            final int infoEvento = (dados[offset++] & 0xF0) >> 4;
            // 2º byte - Evento
            final int eventoInterno = dados[offset++];
            // 3º byte - Zona / Usuário
            final int zonaUsuario = Integer.parseInt(dados[offset++] + "");
            // 4º byte - Mês
            final int mes = (dados[offset++] & 0xF0) >> 4;
            // 5º byte - Segundo
            final int segundo = dados[offset] & 0x3F; // 0B00111111;
            // 5º e 6º bytes - Minuto
            final int minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2);
            // 6º e 7º bytes - Hora
            final int hora = ((dados[offset++] & 0xF0) >> 4) + ((dados[offset] & 0x01) << 4);
            // 7º byte - Dia
            final int dia = (dados[offset++] & 0x3E) >> 1;
            // 8º byte - Ano
            final int ano = 2000 + (dados[offset++] & 0x7F);

            // Mês e dia zerados são ajustados para 1.
            final int mesCorrigido = mes == 0 ? 1 : mes;
            final int diaCorrigido = dia == 0 ? dia + 1 : dia;

            // A record whose event byte is 0xFF is left out of the list, so the list can hold
            // fewer than 256 entries.
            if (eventoInterno != 0xFF) {
                final String dataEvento = String.format("%02d", diaCorrigido) + "/"
                        + String.format("%02d", mesCorrigido) + "/" + ano
                        + " " + String.format("%02d", hora) + ":" + String.format("%02d", minuto) + ":" + String.format("%02d", segundo);

                // The id is the position from the newest slot, starting at 1, and it counts
                // skipped slots too. Because of that, ids in the list can have gaps.
                final int eventId = (i + 1);
                final int eventPointer = indiceOrdenado;
                eventDataList.add(new HashMap<String, Object>() {{
                    put("EVENT_ID", eventId);
                    put("PARTITION", particao);
                    put("EVENT_DATE", dataEvento);
                    put("EVENT_EXISTS", existeEvento);
                    put("EVENT_POINTER", eventPointer);
                    put("EVENT_BLOCKED", eventoBloqueado);
                    put("USER_ZONE", zonaUsuario + "");
                    put("EVENT_NUMBER", eventoInterno + "");
                }});
            }
        }
        return eventDataList;
    }


    public String createStatusJson(final int[] dados, final boolean isPartitioned, final String firmwareVersion) throws Exception {
        // This always throws, so a model that supports status must override it.
        throw new Exception(String.format("Essa funcionalidade não está disponível para o modelo de central %s, favor verificar.", getNomeModelo()));
    }
}
