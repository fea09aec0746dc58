package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the scheduled arm/disarm table of 8 partitions as one block. It is read with
 * command 0x3B1A and a single zero byte, and written back whole with 0x2b1a.
 */
public class AMT9000 extends ModeloCentral implements ReadAllPanelEventsWithCallBack, CustomizedEventReadingWithCallBack, EventPictureService {

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        ConfigTemporizacoes configTemporizacoes = new ConfigTemporizacoes();
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3B1A);
        List<ParticaoAtvDtv> configTemporizacoesList = new ArrayList<>();
        // Each partition occupies a 110-byte block
        for (int i = 0; i < 8; i++) {
            ParticaoAtvDtv particaoAtvDtv = new ParticaoAtvDtv();
            particaoAtvDtv.setIdParticao(i + 1);
            // Block layout from offset 0: byte 0 is the stay flag and bytes 1 to 4 the inactivity
            // time. Bytes 5 to 39 are seven day records of 5 bytes starting on Sunday: arm hour,
            // arm minute, disarm hour, disarm minute, flags. Bytes 40 to 109 are ten holiday
            // records of 7 bytes.
            int baseIndex = (i * 110);
            for (int j = 0; j < 7; j++) {
                int indexBase = baseIndex + (j * 5);
                // %02d pads to two digits but does not truncate, so a value of 100 or more prints
                // three digits.
                String horarioAtv = String.format("%02d:%02d", dados[indexBase + 5], dados[indexBase + 6]);
                String horarioDtv = String.format("%02d:%02d", dados[indexBase + 7], dados[indexBase + 8]);
                // Bit 0 enables arming, bit 1 enables disarming
                String auxPermissions = Integer.toBinaryString(dados[indexBase + 9]);
                // Re-parsing the binary digits as decimal and padding to 8 places makes charAt(7)
                // bit 0 and charAt(6) bit 1. This holds only for values 0 to 255. Example: 3 gives
                // "11", then "00000011", so both flags are true.
                auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
                switch (j) {
                    case 0:
                        particaoAtvDtv.setAtvHorarioDomingo(horarioAtv);
                        particaoAtvDtv.setDtvHorarioDomingo(horarioDtv);
                        particaoAtvDtv.setAtvDomingo(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvDomingo(auxPermissions.charAt(6) == '1');
                        break;
                    case 1:
                        particaoAtvDtv.setAtvHorarioSegunda(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSegunda(horarioDtv);
                        particaoAtvDtv.setAtvSegunda(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSegunda(auxPermissions.charAt(6) == '1');
                        break;
                    case 2:
                        particaoAtvDtv.setAtvHorarioTerca(horarioAtv);
                        particaoAtvDtv.setDtvHorarioTerca(horarioDtv);
                        particaoAtvDtv.setAtvTerca(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvTerca(auxPermissions.charAt(6) == '1');
                        break;
                    case 3:
                        particaoAtvDtv.setAtvHorarioQuarta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioQuarta(horarioDtv);
                        particaoAtvDtv.setAtvQuarta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvQuarta(auxPermissions.charAt(6) == '1');
                        break;
                    case 4:
                        particaoAtvDtv.setAtvHorarioQuinta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioQuinta(horarioDtv);
                        particaoAtvDtv.setAtvQuinta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvQuinta(auxPermissions.charAt(6) == '1');
                        break;
                    case 5:
                        particaoAtvDtv.setAtvHorarioSexta(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSexta(horarioDtv);
                        particaoAtvDtv.setAtvSexta(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSexta(auxPermissions.charAt(6) == '1');
                        break;
                    case 6:
                        particaoAtvDtv.setAtvHorarioSabado(horarioAtv);
                        particaoAtvDtv.setDtvHorarioSabado(horarioDtv);
                        particaoAtvDtv.setAtvSabado(auxPermissions.charAt(7) == '1');
                        particaoAtvDtv.setDtvSabado(auxPermissions.charAt(6) == '1');
                        break;
                    default:
                        break;
                }
            }
            for (int k = 0; k < 10; k++) {
                // Holiday k starts at 40 + 7k within the block. Each record holds a two-byte date,
                // arm hour and minute, disarm hour and minute, then flags. For k = 9 the record
                // ends at offset 109, the last byte of the block.
                int feriadoBaseIndex = baseIndex + 40 + (k * 7);
                if ((feriadoBaseIndex + 6) >= dados.length) {
                    System.out.println("Erro: Índices fora dos limites ao acessar os dados do feriado " + k + " na partição " + i);
                    // resultado is still empty here, so a response too short for any holiday
                    // record yields an empty map rather than partial partitions. The full table
                    // needs 880 values (8 × 110).
                    return resultado;
                }
                String dataDiaMes = String.format("%02d/%02d", dados[feriadoBaseIndex], dados[feriadoBaseIndex + 1]);
                String atvHorario = String.format("%02d:%02d", dados[feriadoBaseIndex + 2], dados[feriadoBaseIndex + 3]);
                String dtvHorario = String.format("%02d:%02d", dados[feriadoBaseIndex + 4], dados[feriadoBaseIndex + 5]);
                String auxPermissions = Integer.toBinaryString(dados[feriadoBaseIndex + 6]);
                auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
                boolean atvFeriado = auxPermissions.charAt(7) == '1';
                boolean dtvFeriado = auxPermissions.charAt(6) == '1';
                switch (k) {
                    case 0:
                        particaoAtvDtv.setDataFeriado1(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado1(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado1(dtvHorario);
                        particaoAtvDtv.setAtvFeriado1(atvFeriado);
                        particaoAtvDtv.setDtvFeriado1(dtvFeriado);
                        break;
                    case 1:
                        particaoAtvDtv.setDataFeriado2(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado2(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado2(dtvHorario);
                        particaoAtvDtv.setAtvFeriado2(atvFeriado);
                        particaoAtvDtv.setDtvFeriado2(dtvFeriado);
                        break;
                    case 2:
                        particaoAtvDtv.setDataFeriado3(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado3(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado3(dtvHorario);
                        particaoAtvDtv.setAtvFeriado3(atvFeriado);
                        particaoAtvDtv.setDtvFeriado3(dtvFeriado);
                        break;
                    case 3:
                        particaoAtvDtv.setDataFeriado4(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado4(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado4(dtvHorario);
                        particaoAtvDtv.setAtvFeriado4(atvFeriado);
                        particaoAtvDtv.setDtvFeriado4(dtvFeriado);
                        break;
                    case 4:
                        particaoAtvDtv.setDataFeriado5(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado5(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado5(dtvHorario);
                        particaoAtvDtv.setAtvFeriado5(atvFeriado);
                        particaoAtvDtv.setDtvFeriado5(dtvFeriado);
                        break;
                    case 5:
                        particaoAtvDtv.setDataFeriado6(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado6(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado6(dtvHorario);
                        particaoAtvDtv.setAtvFeriado6(atvFeriado);
                        particaoAtvDtv.setDtvFeriado6(dtvFeriado);
                        break;
                    case 6:
                        particaoAtvDtv.setDataFeriado7(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado7(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado7(dtvHorario);
                        particaoAtvDtv.setAtvFeriado7(atvFeriado);
                        particaoAtvDtv.setDtvFeriado7(dtvFeriado);
                        break;
                    case 7:
                        particaoAtvDtv.setDataFeriado8(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado8(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado8(dtvHorario);
                        particaoAtvDtv.setAtvFeriado8(atvFeriado);
                        particaoAtvDtv.setDtvFeriado8(dtvFeriado);
                        break;
                    case 8:
                        particaoAtvDtv.setDataFeriado9(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado9(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado9(dtvHorario);
                        particaoAtvDtv.setAtvFeriado9(atvFeriado);
                        particaoAtvDtv.setDtvFeriado9(dtvFeriado);
                        break;
                    case 9:
                        particaoAtvDtv.setDataFeriado10(dataDiaMes);
                        particaoAtvDtv.setAtvHorarioFeriado10(atvHorario);
                        particaoAtvDtv.setDtvHorarioFeriado10(dtvHorario);
                        particaoAtvDtv.setAtvFeriado10(atvFeriado);
                        particaoAtvDtv.setDtvFeriado10(dtvFeriado);
                        break;
                    default:
                        break;
                }
            }
            int baseIndexStayAndDowntime = i * 110;
            // baseIndexStayAndDowntime equals baseIndex. Bit 0 of byte 0 feeds
            // setAutoArmParticaoStay.
            String auxPermissions = Integer.toBinaryString(dados[baseIndexStayAndDowntime]);
            auxPermissions = String.format("%08d", Integer.parseInt(auxPermissions));
            particaoAtvDtv.setAutoArmParticaoStay(auxPermissions.charAt(7) == '1');
            // Inactivity time is a little-endian 32-bit value
            particaoAtvDtv.setAutoArmTempoInatividadeParticao((dados[baseIndex + 1] & 0xFF)
                    | ((dados[baseIndex + 2] & 0xFF) << 8)
                    | ((dados[baseIndex + 3] & 0xFF) << 16)
                    | ((dados[baseIndex + 4] & 0xFF) << 24));
            configTemporizacoesList.add(particaoAtvDtv);
        }
        configTemporizacoes.setParticaoList(configTemporizacoesList);
        String json = new GsonConverter<>().toJson(configTemporizacoes);
        resultado.put(Tag.TagsLeitura.CONFIG_TEMPORIZACOES_PARTICOES, json);
        return resultado;
    }

    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // The whole table is read first, so each step changes only its own bits or bytes and the
        // rest is written back as the panel sent it.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3B1A);
        // This stays empty if valores holds none of the keys below, and an empty array is then
        // passed to salvarDadosMenutemporizacoes.
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            // saveEnabledDaysOfWeekToArm, saveDaysOfTheWeekEnabledToDisarm and
            // saveScheduledDtvHours edit dados in place and return it. Later steps therefore see
            // earlier edits even though each one receives dados. Outer keys are partitions 0 to 7,
            // and inner keys are days 0 to 6 starting on Sunday. The cast is unchecked, so a
            // wrongly typed value fails only when it is read.
            dadosTratados = saveEnabledDaysOfWeekToArm(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            dadosTratados = saveDaysOfTheWeekEnabledToDisarm(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            dadosTratados = saveScheduledAtvHours(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            dadosTratados = saveScheduledDtvHours(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            dadosTratados = saveScheduledAtvHolidayDates(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO)) {
            dadosTratados = enableAtvHolidayDaysOfPartitions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO)) {
            dadosTratados = enableDtvHolidayDaysOfPartitions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_DIAS_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO)) {
            dadosTratados = saveATVTimeFromHolidayPartitions(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_ATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO)) {
            dadosTratados = saveDTVTimeFromHolidayPartitions(dados, (Map<Integer, Map<Integer, String>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS_HORARIO_DESATIVACAO));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY)) {
            dadosTratados = savePartitionConfigurationOptions(dados, (Map<Integer, Map<Integer, Boolean>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES_STAY));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO)) {
            dadosTratados = savePartitionDowntime(dados, (Map<Integer, Map<Integer, Integer>>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_CONTAGEM_TEMPO));
        }
        return salvarDadosMenutemporizacoes(dadosTratados);
    }

    public boolean salvarDadosMenutemporizacoes(int[] dadosTratados) throws Exception {
        byte[] data2 = new byte[(dadosTratados.length)];
        for (int i = 0; i < dadosTratados.length; i++) {
            // The cast keeps only the low 8 bits, so any value above 255 wraps.
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = protocoloConexao.enviarComandoEscrita8000(data2, 0x2b1a);
        // On a failed acknowledgement the method returns false before resetHashValue, so that call
        // happens only after a confirmed write.
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xf0fe)) {
            return false;
        }
        protocoloConexao.resetHashValue(PanelSettingMenu.AUTO_ARM_OR_TIMING);
        return true;
    }

    public int[] saveEnabledDaysOfWeekToArm(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        // A null or empty map leaves dados untouched and returns the same array.
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            // A key outside 0 to 7 throws after earlier entries have already changed dados, so the
            // array may be left partly updated.
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            // Offset 9 is Sunday's flags byte (5 + 4), and day i adds 5·i. Example: partition 2,
            // day 3 is 2·110 + 9 + 15 = 244.
            int baseIndex = (byteIndexToUpdate * 110) + 9;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    // Unboxing means a null value throws NullPointerException. Days missing from
                    // the inner map, and keys outside 0 to 6, leave their bytes unchanged.
                    boolean isEnabled = enableDaysOfWeek.get(i);
                    if (isEnabled) {
                        // Only bit 0 changes; the disarm bit and the rest of the byte are kept.
                        dados[indexBase] |= 0x01;
                    } else {
                        dados[indexBase] &= ~0x01;
                    }
                }
            }
        }
        return dados;
    }

    public int[] saveDaysOfTheWeekEnabledToDisarm(int[] dados, Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            int baseIndex = (byteIndexToUpdate * 110) + 9;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    boolean isEnabled = enableDaysOfWeek.get(i);
                    if (isEnabled) {
                        // This is the same byte used for arming, but only bit 1 changes, so both
                        // setters can run on one array without overwriting each other.
                        dados[indexBase] |= 0x02;
                    } else {
                        dados[indexBase] &= ~0x02;
                    }
                }
            }
        }
        return dados;
    }

    public int[] saveScheduledDtvHours(int[] dados, Map<Integer, Map<Integer, String>> enabledDaysOfWeekToArmMap) {
        if (enabledDaysOfWeekToArmMap == null || enabledDaysOfWeekToArmMap.isEmpty()) {
            return dados;
        }
        for (Map.Entry<Integer, Map<Integer, String>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            final int byteIndexToUpdate = data.getKey();
            final Map<Integer, String> enableDaysOfWeek = data.getValue();
            if ((byteIndexToUpdate < 0) || (byteIndexToUpdate > 7)) {
                throw new IllegalArgumentException("Unsupported block: " + data.getKey());
            }
            // Offset 7 is Sunday's disarm hour, with the minute at +1. Example: partition 1, day 6
            // uses 110 + 7 + 30 = 147 and 148.
            int baseIndex = (byteIndexToUpdate * 110) + 7;
            int increment = 5;
            for (int i = 0; i < 7; i++) {
                int indexBase = baseIndex + (i * increment);
                if (enableDaysOfWeek.containsKey(i)) {
                    String isEnabled = enableDaysOfWeek.get(i);
                    String[] parts = isEnabled.split(":");
                    if (parts.length == 2) {
                        try {
                            int hour = Integer.parseInt(parts[0]);
                            int minute = Integer.parseInt(parts[1]);
                            // Hour and minute are stored without range checks, so "25:99" is
                            // written as 25 and 99. A null string throws at split.
                            dados[indexBase] = hour;
                            dados[indexBase + 1] = minute;
                        } catch (NumberFormatException e) {
                            // A malformed entry is logged and skipped; other days and partitions
                            // are still applied.
                            System.err.println("Error converting string to time: " + isEnabled);
                        }
                    } else {
                        System.err.println("Invalid time format: " + isEnabled);
                    }
                }
            }
        }
        return dados;
    }
}
