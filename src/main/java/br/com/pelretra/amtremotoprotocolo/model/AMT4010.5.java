package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AMT4010 extends ModeloCentral {
    @Override
    public String lerBloqueioEnvioEventosFechamento()
            throws Exception {
        // Reads the 8-byte block at address 693 that salvarBloqueioEnvioEventosFechamento writes.
        // Only the bits listed below are reported, and bytes 4, 6 and 7 are not used.
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(693, 8));
        StringBuilder response = new StringBuilder("{\"eventosPushHabilitados\":{");
        int actualByte = data[0];
        // Each key maps one bit, shifted down to bit 0 before the test. The key order must stay
        // aligned with the index order of the save method.
        response.append(String.format("\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[1];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[2];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE\":%s", ((actualByte >> 1 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE\":%s", ((actualByte >> 4 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[3];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO\":%s", ((actualByte & 0x01) == 1 ? "true" : "false")))
        ;
        actualByte = data[5];
        response.append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART\":%s", ((actualByte >> 2 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM\":%s", ((actualByte >> 3 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO\":%s", ((actualByte >> 5 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS\":%s", ((actualByte >> 6 & 0x01) == 1 ? "true" : "false")))
                .append(String.format(",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH\":%s", ((actualByte >> 7 & 0x01) == 1 ? "true" : "false")))
        ;
        response.append("}}");
        return response.toString();
    }

    @Override
    protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int ponteiro)
            throws Exception {
        // The buffer holds 256 slots of 8 bytes each, so exactly 0x800 (2048) values are required.
        // Any other length is rejected before parsing.
        if (dados.length != 0x800)
            throw new Exception (String.format("Devem ser informados os dados de %d eventos!", 0x800));

        List<Map<String, Object>> eventDataList = new ArrayList<>();
        for (int i = 0; i < 0x100; i++) {
            // Walks backwards from ponteiro and wraps below zero. With ponteiro 3, i = 5 gives -2
            // + 256 = slot 254. ponteiro must lie in 0..255, or the offset leaves the array
            // (ponteiro 300 gives offset 2400).
            int indiceOrdenado = ponteiro - i;
            if (indiceOrdenado < 0) {
                indiceOrdenado += 0x100;
            }
            int offset = indiceOrdenado * 8;//cada um dos 256 eventos possui 8 bytes
            // Both flags come from the first byte before offset advances. Bit 7 marks a present
            // entry and bit 6 a blocked one.
            boolean existeEvento = ((dados[offset] & 0x80) != 0);
            boolean eventoBloqueado = ((dados[offset] & 0x40) != 0);
            int particaoHex = dados[offset++];
            // Code 0x0A, and any code whose low nibble is above 0x0A, is moved into the 0x10
            // range. Example: 0x8B becomes 0x81 | 0x10 = 0x91, and the 0x3F mask below strips the
            // exists and blocked bits, giving "11". 0x83 is not adjusted and gives "3".
            if (particaoHex == 0x0A ||  (particaoHex & 0x0F) > 0x0A  ) {
                particaoHex = ((particaoHex - 0x0A) | 0x10);
            }
            final String particao = Integer.toHexString(particaoHex & 0x3F);
            int eventoInterno = dados[offset++];
            final int zonaUsuario = Integer.parseInt("" + dados[offset++]);
            int mes = (dados[offset++] & 0xF0) >> 4;
            int segundo = dados[offset] & 0x3F;
            // The minute spans two bytes: bits 6-7 of byte 4 are its low two bits and bits 0-3 of
            // byte 5 are its high four. The offset++ in the first operand runs before the second
            // operand reads, so swapping the operands reads the wrong bytes. Example: byte 4 =
            // 0xC5 and byte 5 = 0x23 give second 5 and minute 3 + (3 << 2) = 15.
            int minuto = ((dados[offset++] & 0xC0) >> 6) + ((dados[offset] & 0x0F) << 2);
            // The hour is bits 4-7 of byte 5 plus bit 0 of byte 6 as bit 4. Byte 5 = 0x23 and byte
            // 6 = 0x2B give 2 + 16 = 18.
            int hora = ((dados[offset++] & 0xF0) >> 4) + ((dados[offset] & 0x01) << 4);
            // The day shares byte 6 with the hour bit. 0x2B & 0x3E = 0x2A, and shifting right by
            // one gives 21.
            int dia = (dados[offset++] & 0x3E) >> 1;
            // Only the low 7 bits count, so the year always falls in 2000..2127.
            int ano = 2000 + (dados[offset++] & 0x7F);
            // A zero month or day is replaced by 1, so the formatted date never shows 00 in those
            // fields.
            if (mes == 0) {
                mes=1;
            }
            if (dia == 0) {
                dia++;
            }
            // Slots with event code 0xFF are left out, but i still advances. EVENT_ID therefore
            // keeps counting distance from ponteiro, and the list can have gaps in its IDs.
            if (eventoInterno == 0xFF) {
                continue;
            }

            final String dataEvento = String.format("%02d", dia) + "/" +
                    String.format("%02d", mes) + "/" +
                    ano + " " +
                    String.format("%02d", hora) + ":" +
                    String.format("%02d", minuto) + ":" +
                    String.format("%02d", segundo);

            // EVENT_ID is 1 for the slot at ponteiro and grows going backwards. EVENT_POINTER is
            // the physical slot index.
            final int eventId = i + 1;
            final int eventPointer = indiceOrdenado;

                // The double-brace map is an anonymous HashMap subclass, so every local it reads
                // must be effectively final. That is why the final copies above exist.
                eventDataList.add(new HashMap<String, Object>() {{
                    put("EVENT_ID", eventId);
                    put("PARTITION", particao);
                    put("EVENT_DATE", dataEvento);
                    put("EVENT_EXISTS", existeEvento);
                    put("EVENT_POINTER", eventPointer);
                    put("EVENT_BLOCKED", eventoBloqueado);
                    put("USER_ZONE", "" + zonaUsuario);
                    put("EVENT_NUMBER", "" + eventoInterno);
                }});
        }
        return eventDataList;
    }

    @Override
    public boolean salvarBloqueioEnvioEventosFechamento(boolean[] eventos)
            throws Exception {
        // The whole 8-byte block at 693 is overwritten. Bits not listed below, and bytes 4, 6 and
        // 7, are always written as 0.
        byte[] data = new byte[8];
        int index = 0;
        // eventos is consumed in the same order as the keys emitted by
        // lerBloqueioEnvioEventosFechamento, 26 entries in all. Fewer throws
        // ArrayIndexOutOfBoundsException before anything is sent, and extra entries are ignored.
        // Bit 4 is skipped here, as in the reader.
        data[0] = (byte) (
                ((eventos[index++]) ? 1 : 0) |// arme
                        ((eventos[index++]) ? 1 : 0) << 1 |// fechamento parcial
                        ((eventos[index++]) ? 1 : 0) << 2 |// restauracao disparo zona
                        ((eventos[index++]) ? 1 : 0) << 3 | // restauracao disparo 24h
                        ((eventos[index++]) ? 1 : 0) << 5 | //  restauração de disparo perimetral
                        ((eventos[index++]) ? 1 : 0) << 6 | // restauração sensores fiação cortada
                        ((eventos[index++]) ? 1 : 0) << 7// restauração sensores curto-circuito
        );
        data[1] = (byte) (
                ((eventos[index++]) ? 1 : 0) | // ,restauração tamper sensores
                        ((eventos[index++]) ? 1 : 0) << 1 | // ,restauração probl disp barramento
                        ((eventos[index++]) ? 1 : 0) << 2 | // ,restauração tamper teclado
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,restauração falha rede elétrica
                        ((eventos[index++]) ? 1 : 0) << 6 | // ,restauração bateria baixa principal
                        ((eventos[index++]) ? 1 : 0) << 7 // ,restauração bateria ausente principal
        );
        data[2] = (byte) (
                ((eventos[index++]) ? 1 : 0) |//,restauração sobrecarga | saída auxiliar
                        ((eventos[index++]) ? 1 : 0) << 1 | //,restauração corte | curto sirene
                        ((eventos[index++]) ? 1 : 0) << 2 | //,restauração falha linha telefônica
                        ((eventos[index++]) ? 1 : 0) << 3 | //,restauração bateria baixa sensores sem fio
                        ((eventos[index++]) ? 1 : 0) << 4 | //,restauração ativação computador | telefone
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,autoativação
                        ((eventos[index++]) ? 1 : 0) << 6 // ativação por uma tecla
        );
        data[3] = (byte) (
                ((eventos[index++]) ? 1 : 0) // restauração disparo incêndio
        );
        data[5] = (byte) (
                ((eventos[index++]) ? 1 : 0) << 2 | //,Rest. Falha superv. smart
                        ((eventos[index++]) ? 1 : 0) << 3 | //,Rest. Desacionamento PGM
                        ((eventos[index++]) ? 1 : 0) << 5 | // ,dispositivo encontrado
                        ((eventos[index++]) ? 1 : 0) << 6 | // ,rest. Keep alive GPRS
                        ((eventos[index++]) ? 1 : 0) << 7 // ,rest. Keep alive ETH
        );
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(693, data));
    }

    @Override
    public boolean salvarBloqueioEnvioEventosAbertura(boolean[] events)
            throws Exception {
        // Writes 8 bytes at 685, which end exactly where the 693 block begins. Bits not listed
        // below, and bytes 6 and 7, are always written as 0.
        byte[] data = new byte[8];
        int index = 0;
        // events must hold at least 42 entries, consumed in bit order byte by byte. Bits 1 and 4
        // of this byte are skipped.
        data[0] = (byte) (
                ((events[index++]) ? 1 : 0) |// arme
                        ((events[index++]) ? 1 : 0) << 2 |// Disparo de zona soft
                        ((events[index++]) ? 1 : 0) << 3 | //disparo zona hard
                        ((events[index++]) ? 1 : 0) << 5 | //  evento disparo 24 h
                        ((events[index++]) ? 1 : 0) << 6 | // disparo de incendio
                        ((events[index++]) ? 1 : 0) << 7// disparo perimetral
        );

        data[1] = (byte) (
                ((events[index++]) ? 1 : 0) |//fiacao sensor cortada
                        ((events[index++]) ? 1 : 0) << 1 | //curto fiacao sensores
                        ((events[index++]) ? 1 : 0) << 2 | //tamper sensores
                        ((events[index++]) ? 1 : 0) << 3 | //falha comunicação com dispositivo sem fio
                        ((events[index++]) ? 1 : 0) << 4 | //bateria baixa sens sem fio
                        ((events[index++]) ? 1 : 0) << 5 | //dispos comunic restaurado
                        ((events[index++]) ? 1 : 0) << 6 | //problema comunicacao dispo barramento
                        ((events[index++]) ? 1 : 0) << 7 //dispo barramento nao programado encontrado
        );
        data[2] = (byte) (
                ((events[index++]) ? 1 : 0) |//tamper teclado sem fio
                        ((events[index++]) ? 1 : 0) << 1 | //tamper da central
                        ((events[index++]) ? 1 : 0) << 2 | //bateria baixa dispo sem fio
                        ((events[index++]) ? 1 : 0) << 3 | //falha rede eletrica
                        ((events[index++]) ? 1 : 0) << 4 | //tensao da bateria baixa
                        ((events[index++]) ? 1 : 0) << 5 | //curto circuito na saida auxiliar
                        ((events[index++]) ? 1 : 0) << 7 //falha na linha telefonica
        );
        data[3] = (byte) (
                ((events[index++]) ? 1 : 0) | //curto sinaliz sirene
                        ((events[index++]) ? 1 : 0) << 1 | //sirene em corte
                        ((events[index++]) ? 1 : 0) << 2 | //sim
                        ((events[index++]) ? 1 : 0) << 3 | //atraso da saida
                        ((events[index++]) ? 1 : 0) << 4 | // atraso da entrada
                        ((events[index++]) ? 1 : 0) << 5 | // arme
                        ((events[index++]) ? 1 : 0) << 6 | // disparo
                        ((events[index++]) ? 1 : 0) << 7 // emergencia
        );
        data[4] = (byte) (
                ((events[index++]) ? 1 : 0) | // emergencia 2
                        ((events[index++]) ? 1 : 0) << 1 | // disparo de incendio
                        ((events[index++]) ? 1 : 0) << 2 | // panico
                        ((events[index++]) ? 1 : 0) << 3 | // beleriell
                        ((events[index++]) ? 1 : 0) << 4 | // chekin sim
                        ((events[index++]) ? 1 : 0) << 5 | // chekin nao
                        ((events[index++]) ? 1 : 0) << 6 | //,panico 2
                        ((events[index++]) ? 1 : 0) << 7// jamming
        );
        data[5] = (byte) (
                ((events[index++]) ? 1 : 0) << 2 | //superv smart sim
                        ((events[index++]) ? 1 : 0) << 3 | //corte
                        ((events[index++]) ? 1 : 0) << 4 | //bat baixa automacao
                        ((events[index++]) ? 1 : 0) << 6 | //modulo senso qualidade sonora sim
                        ((events[index++]) ? 1 : 0) << 7 //modulo senso qualidade sonora nao
        );
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(685, data));
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais()
            throws Exception {
        // Starts from the base class map. Entries put below replace any the base already holds for
        // the same tag. An exception from any read propagates, so no partial map is returned.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuConfigGerais();

        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, lerConfigGerais());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_C, lerTempoEntradaC());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_D, lerTempoEntradaD());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA, lerTempoSupervisaoSmart());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB, lerDispositivosBarramentoAb());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF, lerBloqueioCadastroFacilDispSf());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO, lerFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez());
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE, readFxo8000Profile());
        return resultado;
    }

    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores)
            throws Exception {
        // Every save is chained with &&, so once one returns false the remaining blocks are
        // skipped and never sent. The order of the blocks decides which settings still get
        // written. Absent tags leave their settings untouched, and an empty map returns true.
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL1)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config1 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL1);
            resultado = resultado && salvarConfigGeral1(config1);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config2 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
            resultado = resultado && saveProblemIndicatedBySiren(config2);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config6 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
            // Only entry 6 of this group is handled; other keys in the map are ignored.
            if(config6.containsKey(6)) {
                resultado = resultado && saveWirelessDeviceLowBatteryBip(config6.get(6));
            }
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> config7 = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
            resultado = resultado && saveXacAndXatArmDisarmBip(config7);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> dispositivos = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB);
            resultado = resultado && salvarDispositivosBarramentoAb(dispositivos);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO)) {
            @SuppressWarnings("unchecked")
            Map<Integer,Boolean> salvarXezBarramento = (Map<Integer,Boolean>)valores.get(Tag.TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO);
            resultado = resultado && salvarFlagsConfigGeraisVarreduraBarramentoEAbrirZonasProblemasXez(salvarXezBarramento);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA)) {
            // The value must be an Integer. Another type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            resultado = resultado && salvarTempoSupervisaoSmart((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR)) {
            resultado = resultado && salvarCorrenteSireneSaidaAuxiliar((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE)) {
            int fxo8000Profile = (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE);
            resultado = resultado && savePhoneLineProfile(fxo8000Profile);
        }
        return resultado;
    }

}
