package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import java.util.Arrays;
import java.util.Map;

/**
 * Panel model that stores its settings at EEPROM addresses. Most setters read the current bytes
 * first, change only their own bits and write them back, so other flags in the same byte survive.
 */
public class AMT4010 extends ModeloCentral {

    /**
     * Writes a zone name of up to 16 characters into the zone's fixed slot, and the zone must be 1
     * to 64. An empty name is accepted and fills the slot with zeros. A null name throws on the
     * length check.
     */
    @Override
    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {
        int tamanho = 16;

        if (zona >= 1 && zona <= 64) {
            if (nome.length() > 0) {
                if (nome.length() > tamanho) {
                    throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
                }
            }
            else if (nome.length() < 0) {
                throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
            }
        }
        else {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 1, 64));
        }

        byte[] dados = new byte[tamanho];
        int i;
        for (i = 0; i < nome.length(); i++) {
            // The cast keeps only the low 8 bits of each char, so characters outside that range
            // are stored truncated.
            dados[i] = (byte)nome.charAt(i);
        }
        // Zero-fills the rest of the 16-byte slot so that a shorter name leaves no trace of an
        // earlier, longer one.
        for (; i < tamanho; i++) {
            dados[i] = 0;
        }

        // Each zone has a 16-byte slot. Zone 3 starts at 0x800 + 16 * 2 = 0x820, and zone 64 ends
        // at 0xBFF.
        int endereco = 0x800 + tamanho * (zona - 1);
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    @Override
    protected String traduzirZonas(int[] dados) {
        return translatedZoneOptionsToJson(dados, 64);
    }

    @Override
    public String lerZonasFuncaoChime() throws Exception {
        // 8 bytes hold 64 bits, matching the 64 zones passed to the translation.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x20F, 8));
        return traduzirZonas(dados);
    }

    /**
     * Only settings whose keys are present are saved. The &= operator does not short-circuit, so
     * every present setting is written even after an earlier one fails. The result is true only if
     * all writes succeed.
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects "HH:MM". A value without a colon throws ArrayIndexOutOfBoundsException, and
            // non-digits throw NumberFormatException.
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }
        return resultado;
    }

    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }
        return resultado;
    }

    /**
     * Combines the general tab and the arm/disarm tab in the same order. Settings whose keys are
     * absent stay unchanged on the panel.
     */
    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);
            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    /**
     * Partitions 0 and 1 map to bits 5 and 6 of the first byte, and partitions 2 and 3 to bits 5
     * and 6 of the fourth byte. Bytes 1 and 2 are written back as read. A key with a null value
     * throws on unboxing.
     */
    @Override
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        int[] retorno = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A3, 4));

        if (partitionMap.containsKey(0)) {
            retorno[0] = partitionMap.get(0) ? (retorno[0] | (1 << 5)) : (retorno[0] & ~(1 << 5));
        }

        if (partitionMap.containsKey(1)) {
            retorno[0] = partitionMap.get(1) ? (retorno[0] | (1 << 6)) : (retorno[0] & ~(1 << 6));
        }

        if (partitionMap.containsKey(2)) {
            retorno[3] = partitionMap.get(2) ? (retorno[3] | (1 << 5)) : (retorno[3] & ~(1 << 5));
        }

        if (partitionMap.containsKey(3)) {
            retorno[3] = partitionMap.get(3) ? (retorno[3] | (1 << 6)) : (retorno[3] & ~(1 << 6));
        }

        // All four bytes are rewritten in one command, so the read above must cover the same
        // range.
        byte[] dataToSend = { (byte) retorno[0], (byte) retorno[1], (byte) retorno[2], (byte) retorno[3] };
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A3, dataToSend));
    }

    /**
     * Only key 3 is used; it drives bit 7 of 0x2A6, and a missing key 3 throws
     * NullPointerException on unboxing. Bit 4 of the same byte holds the phone line profile and is
     * kept by the read-modify-write.
     */
    public boolean saveBlockDisplayMessage(Map<Integer, Boolean> map) throws Exception {
        int[] data = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        if (map.get(3)) {
            data[0] |= 1 << 7;
        } else {
            data[0] &= ~(1 << 7);
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A6, new byte[] {(byte) data[0]}));
    }

    /**
     * Only key 0 is used; it drives bit 7 of 0x2A7, and the other seven bits are kept. A missing
     * key 0 throws on unboxing.
     */
    public boolean salvarConfigGeral5(Map<Integer, Boolean> map) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A7, 1));

        if (map.get(0)) {
            dados[0] |= 1 << 7;
        }
        else {
            dados[0] &= ~(1 << 7);
        }

        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A7, new byte[]{(byte) dados[0]}));
    }

    /**
     * Sets bits 0 to 3 of 0x2A9 and keeps bits 4 to 7, which the eight-argument overload controls.
     */
    public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart,
                                      boolean habilitaDisparoSireneSupervisaoSmart,
                                      boolean bipAtivacaoDesativacaoXac,
                                      boolean bipAtivacaoDesativacaoXat) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A9, 1));

        if (habilitaSupervisaoSmart) {
            dados[0] |= 1;
        } else {
            dados[0] &= ~1;
        }

        if (habilitaDisparoSireneSupervisaoSmart) {
            dados[0] |= 1 << 1;
        } else {
            dados[0] &= ~(1 << 1);
        }

        if (bipAtivacaoDesativacaoXac) {
            dados[0] |= 1 << 2;
        } else {
            dados[0] &= ~(1 << 2);
        }

        if (bipAtivacaoDesativacaoXat) {
            dados[0] |= 1 << 3;
        } else {
            dados[0] &= ~(1 << 3);
        }

        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A9, new byte[]{ (byte) dados[0] }));
    }

    /**
     * Rewrites all eight bits of 0x2A9, with the partition inputs A to D taking bits 4 to 7.
     */
    @Override
    public boolean salvarConfigGeral7(boolean habilitaSupervisaoSmart,
                                      boolean habilitaDisparoSireneSupervisaoSmart,
                                      boolean bipAtivacaoDesativacaoXac,
                                      boolean bipAtivacaoDesativacaoXat,
                                      boolean entradaLigaPartA,
                                      boolean entradaLigaPartB,
                                      boolean entradaLigaPartC,
                                      boolean entradaLigaPartD) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A9, 1));
        dados[0] = habilitaSupervisaoSmart ? (dados[0] | 1) : (dados[0] & ~1);
        dados[0] = habilitaDisparoSireneSupervisaoSmart ? (dados[0] | (1 << 1)) : (dados[0] & ~(1 << 1));
        dados[0] = bipAtivacaoDesativacaoXac ? (dados[0] | (1 << 2)) : (dados[0] & ~(1 << 2));
        dados[0] = bipAtivacaoDesativacaoXat ? (dados[0] | (1 << 3)) : (dados[0] & ~(1 << 3));
        dados[0] = entradaLigaPartA ? (dados[0] | (1 << 4)) : (dados[0] & ~(1 << 4));
        dados[0] = entradaLigaPartB ? (dados[0] | (1 << 5)) : (dados[0] & ~(1 << 5));
        dados[0] = entradaLigaPartC ? (dados[0] | (1 << 6)) : (dados[0] & ~(1 << 6));
        dados[0] = entradaLigaPartD ? (dados[0] | (1 << 7)) : (dados[0] & ~(1 << 7));
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A9, new byte[]{ (byte) dados[0] }));
    }

    @Override
    public boolean salvarConfigGeral2(Map<Integer, Boolean> map) throws Exception {
        int[] response = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A4, 1));
        // A null or empty read returns false without writing anything.
        if (response == null || response.length == 0) {
            return false;
        }

        // Keys 0 to 6 map to bits 0 to 6. Bit 7, and any bit whose key is absent, keeps its stored
        // value.
        if (map.containsKey(0)) {
            response[0] = map.get(0) ? (response[0] | 1 ) : ( response[0] & ~1);
        }

        if (map.containsKey(1)) {
            response[0] = map.get(1) ? (response[0] | (1 << 1) ) : ( response[0] & ~(1 << 1));
        }

        if (map.containsKey(2)) {
            response[0] = map.get(2) ? (response[0] | (1 << 2) ) : ( response[0] & ~(1 << 2));
        }

        if (map.containsKey(3)) {
            response[0] = map.get(3) ? (response[0] | (1 << 3) ) : ( response[0] & ~(1 << 3));
        }

        if (map.containsKey(4)) {
            response[0] = map.get(4) ? (response[0] | (1 << 4) ) : ( response[0] & ~(1 << 4));
        }

        if (map.containsKey(5)) {
            response[0] = map.get(5) ? (response[0] | (1 << 5) ) : ( response[0] & ~(1 << 5));
        }

        if (map.containsKey(6)) {
            response[0] = map.get(6) ? (response[0] | (1 << 6) ) : ( response[0] & ~(1 << 6));
        }

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A4, new byte[]{ (byte) response[0] }));
    }

    /**
     * The flag is inverted: 0 sets bit 4 and any other value clears it. readFxo8000Profile reports
     * a clear bit 4 as perfil1Habilitado 1.
     */
    public boolean savePhoneLineProfile(int isProfile1) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        if (isProfile1 == 0) {
            dados[0] |= (1 << 4);
        } else {
            dados[0] &= ~(1 << 4);
        }

        System.out.println("dados: " + Arrays.toString(dados));

        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(0x2A6, new byte[]{(byte) dados[0]}));
    }

    @Override
    public String readFxo8000Profile() throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(0x2A6, 1));

        String aux = Integer.toBinaryString(dados[0]);

        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        // bit 4 apagado indica o perfil 1 habilitado
        String resposta = "{";
        // Produces {"perfil1Habilitado":1} when bit 4 is clear and {"perfil1Habilitado":0} when it
        // is set.
        resposta += ("\"" + "perfil1Habilitado" + "\":" + ((dados[0] & (1 << 4)) == 0 ? 1 : 0));
        resposta += "}";
        return resposta;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuDispositivos(TagsLeitura... params) throws Exception {
        // Adds the silent panic setting to the map built by the superclass.
        Map<TagsLeitura, String> response = super.lerMenuDispositivos();
        response.put(TagsLeitura.CONFIG_SILENT_PANIC, readSilentPanicConfiguration());
        return response;
    }

    @Override
    public int getNumberOfPanicMessages() {
        return 45;
    }

    @Override
    public int getNumberOfFireMessages() {
        return 1;
    }

    @Override
    public int getNumberOfBusMessages() {
        return 18;
    }

    /**
     * Each of four accounts takes two bytes at key * 2, so keys must be 0 to 3. With fewer than
     * four entries, the stored bytes are read first so untouched accounts are kept. With four or
     * more, the buffer starts at zero.
     */
    @Override public boolean saveMonitoringAccount(Map<Integer, String> accountMap) throws Exception {
        int[] data = (accountMap.size() < 4) ? readCurrentDataInEeprom(0x200, 8) : new int[8];

        for (Map.Entry<Integer, String> entry : accountMap.entrySet()) {
            StringBuilder account = new StringBuilder(entry.getValue());

            while (account.length() < 4) {
                // Left-pads with zeros to four digits. A longer value keeps only its first four
                // characters.
                account.insert(0, "0");
            }

            int index = entry.getKey() * 2;
            // o dígito 0 é gravado como A
            account = new StringBuilder(account.toString().replaceAll("0", "A"));
            // Each pair of characters is parsed as one hex byte, so "102" becomes "0102", then
            // "A1A2", and is stored as 0xA1 and 0xA2. Characters that are not hex digits throw
            // NumberFormatException.
            data[index] = Integer.parseInt(account.substring(0, 2), 16);
            data[index + 1] = Integer.parseInt(account.substring(2, 4), 16);
        }

        return writeDataInEeprom(data, 0x200);
    }

}
