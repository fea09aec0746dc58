package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.Amt9000.Amt9000ConnectionProtocol;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.dto.enabledDevice.EnabledBusDeviceDto;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.CustomizedEventReadingWithCallBack;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReadingWithCallBack.ReadAllPanelEventsWithCallBack;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel model that reads and writes settings through protocoloConexao's 8000-style read/write
 * commands, and also serves event reading and event pictures.
 */
public class AMT9000 extends ModeloCentral implements
        ReadAllPanelEventsWithCallBack,
        CustomizedEventReadingWithCallBack,
        EventPictureService {

    private final ParseHelper parseHelper;

    /**
     * Returns one entry per bus device, with ids 1 to 17. Device n is bit (n-1)%8 of response[4 +
     * (n-1)/8], so device 17 is bit 0 of response[6].
     */
    public List<EnabledBusDeviceDto> readEnabledBusDevice(final CanceledActionService canceledService) throws Exception {

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        final int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 0x331A);

        // A null or single-element reply throws. Cancellation is checked only after the reply has
        // arrived, and then yields an empty list rather than an exception.
        if (response == null || response.length <= 1) {
            throw new RuntimeException("Invalid response");
        } else if (canceledService.isCanceled()) {
            return Collections.emptyList();
        }

        final int BASE_BYTE_INDEX = 4;
        final List<EnabledBusDeviceDto> enabledBusDeviceDtoList = new ArrayList<>();
        for (int deviceIndex = 0; deviceIndex < 17; deviceIndex++) {

            final int byteIndex = deviceIndex / 8;
            final int bitIndex = deviceIndex % 8;
            final int deviceId = deviceIndex + 1;

            final int data = response[BASE_BYTE_INDEX + byteIndex];
            enabledBusDeviceDtoList.add(new EnabledBusDeviceDto(deviceId, parseHelper.isBitSet(data, bitIndex)));
        }
        return enabledBusDeviceDtoList;
    }

    @Override
    public String lerTempoSincronismoDataHora() throws Exception {
        // The sync time is response[2]. A null or empty reply reports 1 instead of failing.
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[0], 0x381A);
        if (response == null || response.length == 0) {
            return "{\"tempo\":1}";
        }
        return "{\"tempo\":" + response[2] + "}";
    }

    @Override
    public Boolean salvarDataHora(Map<Tag.TagsEscrita, Object> valores) throws Exception {

        LocalDate panelData = extractPanelDateData(valores);
        LocalTime panelTime = extractPanelTimeData(valores);
        int dayOfWeek = (int) valores.get(Tag.TagsEscrita.CONFIG_DAY_OF_WEEK);

        // Year is sent as an offset from 2000 (2024 becomes 24). The caller's day of week is
        // 1-based and sent 0-based (1 becomes 0). Field order is fixed: year, month, day, weekday,
        // hour, minute, second.
        byte[] dataToSend = {
                (byte) (panelData.getYear() - 2000),
                (byte) panelData.getMonthValue(),
                (byte) panelData.getDayOfMonth(),
                (byte) (dayOfWeek - 1),
                (byte) panelTime.getHour(),
                (byte) panelTime.getMinute(),
                (byte) panelTime.getSecond()
        };

        ((Amt9000ConnectionProtocol) this.protocoloConexao).doNotCache();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x24A6);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    private LocalDate extractPanelDateData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        String date = (String) data.get(Tag.TagsEscrita.CONFIG_DATA_CENTRAL);
        String datePattern = (String) data.get(Tag.TagsEscrita.CONFIG_DATA_FORMATO);
        // The date pattern comes from the caller in CONFIG_DATA_FORMATO, so the date string must
        // match it. A mismatch makes LocalDate.parse throw.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(datePattern);
        LocalDate parceDate = LocalDate.parse(date, formatter);
        if (parceDate == null) {
            throw new Exception(String.format("A data informada é inválida"));
        }
        return parceDate;
    }

    private LocalTime extractPanelTimeData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        String timeValue = (String) data.get(Tag.TagsEscrita.CONFIG_HORA_CENTRAL);
        // Unlike the date, the time format is fixed at HH:mm:ss.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
        LocalTime time = LocalTime.parse(timeValue, formatter);
        return time;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
        ConfigGeral geral = new ConfigGeral();
        // The whole general-settings block is read with one command. Fixed offsets below: flags
        // 0-7, failure flags 12-13, keyboard-0 shortcuts 16-26, entry times 27-42, exit times
        // 43-58, siren time 59-60, language 61, keyboard blocks 62-445, duress digit 446, keyboard
        // partitions 447-454, shortcuts for keyboards 1-7 at 455-531.
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(new byte[1], 0x351A);
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        geral.setParticionamento((dados[0] & 1) != 0);
        geral.setHabilitaDigitoCoacao((dados[0] & 2) != 0);
        geral.setBipAtivacaoXat((dados[0] & 4) != 0);
        geral.setAtivacaoZonasAbertas((dados[0] & 8) != 0);
        geral.setSenhaSeisDigitos((dados[0] & 0x10) != 0);
        geral.setIndicacaoProblemasSirene((dados[0] & 0x20) != 0);
        geral.setControleRemotoLimpaMemoria((dados[0] & 0x40) != 0);
        geral.setHabilitaBloqueioStatusCentral((dados[0] & 0x80) != 0);
        geral.setAtvZonasTemporizadasAberta((dados[1] & 1) != 0);
        geral.setVarreduraManualBarramento((dados[1] & 2) != 0);
        geral.setBipAtivacaoXac((dados[1] & 8) != 0);
        geral.setBipSireneAtvDtvEntradaLiga((dados[1] & 0x10) != 0);
        geral.setRemoteAccessWithMasterUser(bitIsSet(dados[1], 5));
        geral.setRemoteAccessWithInstallerUser(bitIsSet(dados[1], 6));
        geral.setDeteccaoSireneAberta((dados[1] & 0x80) != 0);
        geral.setHabilitaDeteccaoCurtoCircuitoSirene((dados[2] & 1) != 0);
        geral.setHabilitaAberturaSetorFalhaBarramento((dados[2] & 2) != 0);
        geral.setHabilitaBloqueioReset((dados[2] & 4) != 0);
        geral.setHabilitaReenvioProblemaAtivacao((dados[2] & 8) != 0);
        geral.setHabilitaBloqueioTecladoSenhaErrada((dados[2] & 0x10) != 0);
        geral.setHabilitaEnvioParticao0((dados[2] & 0x20) != 0);
        geral.setHabilitaProtecaoBateria((dados[2] & 0x40) != 0);
        geral.setHabilitaBotaoSincronismo((dados[2] & 0x80) != 0);
        for (int i = 0; i < 8; i++) {
            geral.setXatBracketTamper(i + 1, (dados[3] & 1 << i) != 0);
            geral.setXezLidTamper(i + 1, (dados[4] & 1 << i) != 0);
        }
        geral.setXar9000BracketTamper((dados[5] & 1) != 0);
        geral.setPanelLidTamper((dados[5] & 2) != 0);
        geral.setXatDigitalTamper(1, (dados[5] & 4) != 0);
        geral.setXatDigitalTamper(2, (dados[5] & 8) != 0);
        geral.setXatDigitalTamper(3, (dados[5] & 0x10) != 0);
        geral.setXatDigitalTamper(4, (dados[5] & 0x20) != 0);
        geral.setXatDigitalTamper(5, (dados[5] & 0x40) != 0);
        geral.setXatDigitalTamper(6, (dados[5] & 0x80) != 0);
        geral.setXatDigitalTamper(7, (dados[6] & 1) != 0);
        geral.setXatDigitalTamper(8, (dados[6] & 2) != 0);
        geral.setXezDigitalTamper(1, (dados[6] & 4) != 0);
        geral.setXezDigitalTamper(3, (dados[6] & 0x10) != 0);
        geral.setXezDigitalTamper(4, (dados[6] & 0x20) != 0);
        geral.setXezDigitalTamper(2, (dados[6] & 8) != 0);
        geral.setXezDigitalTamper(5, (dados[6] & 0x40) != 0);
        geral.setXezDigitalTamper(6, (dados[6] & 0x80) != 0);
        geral.setXezDigitalTamper(7, (dados[7] & 1) != 0);
        geral.setXezDigitalTamper(8, (dados[7] & 2) != 0);
        geral.setXar9000DigitalTamper((dados[7] & 4) != 0);
        geral.setPanelDigitalTamper((dados[7] & 8) != 0);
        for (int i = 1; i <= 4; i++) {
            // `+` binds tighter than `<<`, so REP i maps to bit i+3: REP 1 is 0x10 and REP 4 is
            // 0x80.
            geral.setRepTamper(i, (dados[7] & 1 << i + 3) != 0);
        }
        geral.setSobrecargaSaidaAuxiliar((dados[12] & 1) != 0);
        geral.setProblemaDispositivosBarramento((dados[12] & 2) != 0);
        geral.setProblemaSirene((dados[12] & 4) != 0);
        geral.setFalhaSetor((dados[12] & 8) != 0);
        geral.setDisparoSireneSupervisaoSmart((dados[12] & 0x10) != 0);
        geral.setTamperGabineteCentral((dados[12] & 0x20) != 0);
        geral.setTamperDispositvos((dados[12] & 0x40) != 0);
        geral.setFalhaSenhaErrada((dados[12] & 0x80) != 0);
        geral.setProblemaDispositivosBarramentoAux((dados[13] & 1) != 0);
        for (int i = 0; i < 8; i++) {
            // Each time is 16-bit little-endian. Bytes 0x2C, 0x01 give 300.
            int tempoEntrada = (dados[27 + i * 2] & 0xFF) | ((dados[27 + i * 2 + 1] & 0xFF) << 8);
            int tempoSaida = (dados[43 + i * 2] & 0xFF) | ((dados[43 + i * 2 + 1] & 0xFF) << 8);
            geral.setEntryTime(i + 1, tempoEntrada);
            geral.setExitTime(i + 1, tempoSaida);
        }
        geral.setTempoSireneGeral((dados[59] & 0xFF) | ((dados[60] & 0xFF) << 8));
        geral.setIdiomaCentral(dados[61]);
        geral.setKeyboards(parseKeyBoards(dados));
        // The duress digit is stored as an ASCII character. '5' (53) gives 5.
        geral.setDuressDigit(dados[446] - 48);
        String json = new GsonConverter<>().toJson(geral);
        resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL, json);
        return resultado;
    }

    /**
     * Builds exactly 8 keyboards, ids 0 to 7.
     */
    private List<Keyboards> parseKeyBoards(int[] dados) {
        List<Keyboards> keyboards = new ArrayList();
        int keyboardSize = 48;
        int baseIndex = 62;

        for(int i = 0; i < 8; ++i) {
            Keyboards keyboard = new Keyboards();
            keyboard.setIdKeyBoard(i);
            int index;
            // Keyboard 0 keeps its ten shortcuts and SOS at 16-26. The others use 11-byte groups
            // from 455, so keyboard 7 uses 521-531.
            if (i == 0) {
                for(index = 0; index <= 9; ++index) {
                    keyboard.setShortcut(index, dados[16 + index]);
                }

                keyboard.setShortcutSOS(dados[26]);
            } else {
                int shortcutBaseIndex = 455;
                int keyboardOffset = (i - 1) * 11;
                int currentShortcutIndex = 455 + keyboardOffset;

                for(int j = 0; j <= 9; ++j) {
                    keyboard.setShortcut(j, dados[currentShortcutIndex + j]);
                }

                keyboard.setShortcutSOS(dados[currentShortcutIndex + 10]);
            }

            // Each keyboard has a 48-byte block: three 15-byte contact lines at +0, +15 and +30,
            // then contrast at +45, brightness at +46 and flags at +47. Keyboard 7's block ends at
            // 445, just before the duress digit.
            index = 62 + i * 48;
            keyboard.setContactLine1(this.readContactLine(index, dados));
            keyboard.setContactLine2(this.readContactLine(index + 15, dados));
            keyboard.setContactLine3(this.readContactLine(index + 30, dados));
            keyboard.setContrastLcd(dados[index + 45] & 255);
            keyboard.setBrightnessLcd(dados[index + 46] & 255);
            int flags = dados[index + 47] & 255;
            keyboard.setTriggerAsSiren((flags & 1) != 0);
            keyboard.setDisplayAlwaysOn((flags & 2) != 0);
            keyboard.setXatBipOnEntryTime((flags & 4) != 0);
            keyboard.setXatBipOnExitTime((flags & 8) != 0);
            int partitionByteIndex = 447;
            int partitionByte = dados[partitionByteIndex + i];

            for(int j = 1; j <= 8; ++j) {
                // Partition j is bit j-1 of the keyboard's byte at 447+i.
                keyboard.setPartition(j, (partitionByte & 1 << j - 1) != 0);
            }

            keyboards.add(keyboard);
        }

        return keyboards;
    }

    /**
     * Reads a fixed 15 bytes from indice. Zero bytes are skipped rather than ending the name, so
     * "AB\0C" reads as "ABC". Each byte becomes one char.
     */
    public String readContactLine(int indice, int[] dados) {
        String nome = "";

        for(int j = 0; j < 15; ++j) {
            if (dados[indice] != 0) {
                nome = nome + (char)dados[indice];
            }

            ++indice;
        }

        return nome;
    }

    @Override
    public Boolean salvarMenuGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // Read-modify-write: the current block is fetched first and only the sections present in
        // valores are changed. Everything else is written back as the panel reported it.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x351A);
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL)) {
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            response = salvarConfigGerais(response, configGerais);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL)) {
            response = salvarIdiomaCentra(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO)) {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            response = salvarConfigFalhasGeramDisparo(response, configFalhas);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE)) {
            response = salvarConfigTempoSirene(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA)) {
            int indiceInicial = 27;
            response = saveTimes(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA), indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA)) {
            int indiceInicial = 43;
            response = saveTimes(response, (Map<Integer, Integer>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA), indiceInicial);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS)) {
            Map<Integer, Boolean> configtampers = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TAMPERS);
            response = salvarConfigTampers(response, configtampers);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS)) {
            List<Keyboards> keyboardList = (List<Keyboards>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_KEYBOARDS);
            // The return value is not assigned here, unlike the other sections.
            salvarConfiguracaoTeclado(response, keyboardList);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT)) {
            // Key 1 toggles bit 0x02 of byte 0, the same bit as salvarConfigGerais key 1. Because
            // this runs later, it wins when both are given.
            Map<Integer, Object> coercionMap = (Map<Integer, Object>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_DURESS_DIGIT);
            if (coercionMap.containsKey(1)) {
                boolean enableCoercionDigit = (boolean) coercionMap.get(1);
                response[0] = enableCoercionDigit ? response[0] | 2 : response[0] & ~2;
            }
            if (coercionMap.containsKey(2)) {
                int coercionDigit = (int) coercionMap.get(2);
                saveDuressDigitData(response, coercionDigit);
            }
        }
        return salvarDadosMenuGeral(response);
    }

    @Override
    public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        // Only the general flags and language are applied here, both on top of the freshly read
        // block.
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x351A);
        int[] dadosTratados = new int[0];
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL)) {
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            dadosTratados = salvarConfigGerais(response, configGerais);
        }
        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL)) {
            dadosTratados = salvarIdiomaCentra(response, (int) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        return salvarDadosMenuGeral(dadosTratados);
    }

    public boolean salvarDadosMenuGeral(int[] dadosTratados) throws Exception {
        // Each int is narrowed to its low 8 bits before sending.
        byte[] data2 = new byte[dadosTratados.length];
        for (int i = 0; i < dadosTratados.length; i++) {
            data2[i] = (byte) dadosTratados[i];
        }
        int[] dado = this.protocoloConexao.enviarComandoEscrita8000(data2, 0x251A);
        if (!ProtocoloAMT8000.verificarResposta(dado, 0xF0FE)) {
            return false;
        }
        // The stored hash for the general menu is reset only after the panel acknowledges with
        // 0xF0FE. A rejected write leaves it untouched and returns false.
        this.protocoloConexao.resetHashValue(PanelSettingMenu.GENERAL);
        return true;
    }

    /**
     * Modifies dados in place and returns the same array. Absent keys leave their bits unchanged.
     * A key mapped to null throws when unboxed. Keys 0-5 are bits 0-5 of byte 0, key 6 is 0x80,
     * keys 7-8 are bits 0-1 of byte 1, keys 9-13 are bits 3-7 of byte 1, and keys 14-21 are bits
     * 0-7 of byte 2.
     */
    public int[] salvarConfigGerais(int[] dados, Map<Integer, Boolean> map) throws Exception {
        if (map.containsKey(0)) {
            dados[0] = map.get(0) ? dados[0] | 1 : dados[0] & ~1;
        }
        if (map.containsKey(1)) {
            dados[0] = map.get(1) ? dados[0] | 2 : dados[0] & ~2;
        }
        if (map.containsKey(2)) {
            dados[0] = map.get(2) ? dados[0] | 4 : dados[0] & ~4;
        }
        if (map.containsKey(3)) {
            dados[0] = map.get(3) ? dados[0] | 8 : dados[0] & ~8;
        }
        if (map.containsKey(4)) {
            dados[0] = map.get(4) ? dados[0] | 0x10 : dados[0] & ~0x10;
        }
        if (map.containsKey(5)) {
            dados[0] = map.get(5) ? dados[0] | 0x20 : dados[0] & ~0x20;
        }
        if (map.containsKey(6)) {
            dados[0] = map.get(6) ? dados[0] | 0x80 : dados[0] & ~0x80;
        }
        if (map.containsKey(7)) {
            dados[1] = map.get(7) ? dados[1] | 1 : dados[1] & ~1;
        }
        if (map.containsKey(8)) {
            dados[1] = map.get(8) ? dados[1] | 2 : dados[1] & ~2;
        }
        if (map.containsKey(9)) {
            dados[1] = map.get(9) ? dados[1] | 8 : dados[1] & ~8;
        }
        if (map.containsKey(10)) {
            dados[1] = map.get(10) ? dados[1] | 0x10 : dados[1] & ~0x10;
        }
        if (map.containsKey(11)) {
            dados[1] = map.get(11) ? dados[1] | 0x20 : dados[1] & ~0x20;
        }
        if (map.containsKey(12)) {
            dados[1] = map.get(12) ? dados[1] | 0x40 : dados[1] & ~0x40;
        }
        if (map.containsKey(13)) {
            dados[1] = map.get(13) ? dados[1] | 0x80 : dados[1] & ~0x80;
        }
        if (map.containsKey(14)) {
            dados[2] = map.get(14) ? dados[2] | 1 : dados[2] & ~1;
        }
        if (map.containsKey(15)) {
            dados[2] = map.get(15) ? dados[2] | 2 : dados[2] & ~2;
        }
        if (map.containsKey(16)) {
            dados[2] = map.get(16) ? dados[2] | 4 : dados[2] & ~4;
        }
        if (map.containsKey(17)) {
            dados[2] = map.get(17) ? dados[2] | 8 : dados[2] & ~8;
        }
        if (map.containsKey(18)) {
            dados[2] = map.get(18) ? dados[2] | 0x10 : dados[2] & ~0x10;
        }
        if (map.containsKey(19)) {
            dados[2] = map.get(19) ? dados[2] | 0x20 : dados[2] & ~0x20;
        }
        if (map.containsKey(20)) {
            dados[2] = map.get(20) ? dados[2] | 0x40 : dados[2] & ~0x40;
        }
        if (map.containsKey(21)) {
            dados[2] = map.get(21) ? dados[2] | 0x80 : dados[2] & ~0x80;
        }
        return dados;
    }



}
