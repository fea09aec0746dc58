package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.Arrays;
import java.util.Map;

/**
 * Each method talks to the panel through protocoloConexao, which must be assigned before any of
 * them is called. General settings are consecutive EEPROM bytes 675 to 681. Contact ID codes go to
 * flash from 5970 up to 6076.
 */
public abstract class ModeloCentral
        implements ReadAllPanelEvents, PanelSettingHash {

    protected ProtocoloConexao protocoloConexao;

    public boolean salvarEventosContactIdAberturaZona(String[] events) throws Exception {
        // The array must hold exactly 18 entries, one byte each. Otherwise an exception is thrown
        // and nothing is written.
        if (events.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }
        byte[] saveEvents = new byte[18];
        int byteAddr = 5970;
        for (int i = 0; i < saveEvents.length; i++) {
            // Contact ID digit 0 is stored as 0xA
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            // Example: "10" becomes "1A" and is stored as 0x1A, and "0" becomes 0x0A. Every zero
            // in the entry is replaced, not just a leading one. The format-and-parse round trip
            // leaves the value as parsed, and a value above 0xFF keeps only its low byte after the
            // cast. A null entry or a non-hex character throws before anything is sent.
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        // The blocks are contiguous: 5970 + 18 = 5988, where
        // salvarEventosContactIdRestauracaoTamperZona starts. Changing a length here means moving
        // the following addresses too.
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5970, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoTamperZona(String[] events) throws Exception {
        if (events.length != 8) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 8));
        }
        byte[] saveEvents = new byte[8];
        int byteAddr = 5988;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5988, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaTamperZona(String[] events) throws Exception {
        if (events.length != 8) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 8));
        }
        byte[] saveEvents = new byte[8];
        int byteAddr = 5996;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(5996, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoProblemaTamperTeclado(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6004;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6004, saveEvents), 26);
    }

    public boolean salvarEventosContactIdRestauracaoProblemaReceptor(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6008;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6008, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaProblemaTamperTeclado(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6013;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6013, saveEvents), 26);
    }

    public boolean salvarEventosContactIdAberturaProblemaReceptor(String[] events) throws Exception {
        if (events.length != 4) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 4));
        }
        byte[] saveEvents = new byte[4];
        int byteAddr = 6017;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6017, saveEvents), 26);
    }

    public boolean salvarEventosContactIdZonasByPass(String[] events) throws Exception {
        if (events.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }
        byte[] saveEvents = new byte[18];
        int byteAddr = 6022;
        for (int i = 0; i < saveEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            saveEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6022, saveEvents), 26);
    }

    /**
     * Writes three areas: the 37-byte block at 6040 (6040 + 37 = 6077), then copies of events[35]
     * and events[36] to the single bytes 6012 and 6021. All three commands are always sent, even
     * if an earlier one fails. The result is true only when every one succeeded.
     */
    public boolean salvarEventosContactIdOutrosEventos(String[] events) throws Exception {
        if (events.length != 37) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 37));
        }
        boolean send = true;
        byte[] contactIdOtherEvents = new byte[37];
        int byteAddr = 6040;
        for (int i = 0; i < contactIdOtherEvents.length; i++) {
            String aux = String.format("%02X", Integer.parseInt(events[i].replace("0", "A"), 16)).toLowerCase();
            contactIdOtherEvents[i] = (byte) Integer.parseInt(aux, 16);
        }
        boolean returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6040, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        // Events 35 and 36 are also written to their own single-byte addresses
        contactIdOtherEvents = new byte[1];
        byteAddr = 6012;
        final String aux2 = String.format("%02X", Integer.parseInt(events[35].replace("0", "A"), 16)).toLowerCase();
        contactIdOtherEvents[0] = (byte) Integer.parseInt(aux2, 16);
        // 6012 sits between the blocks 6008..6011 and 6013..6016, and 6021 between 6017..6020 and
        // 6022..6039, so these two bytes are written only here.
        returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6012, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        contactIdOtherEvents = new byte[1];
        byteAddr = 6021;
        final String aux3 = String.format("%02X", Integer.parseInt(events[36].replace("0", "A"), 16)).toLowerCase();
        contactIdOtherEvents[0] = (byte) Integer.parseInt(aux3, 16);
        returnCmd = protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(6021, contactIdOtherEvents), 26);
        send = (send && returnCmd);
        return send;
    }

    /**
     * Read-modify-write of the single byte at 675. Only bits whose index (0 to 7) is a key in
     * config change, and the rest keep the value read. Other keys are ignored, and a key mapped to
     * null throws when unboxed. A change made to the byte between the read and the write is
     * overwritten.
     */
    public boolean salvarConfigGeral1(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(675, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                // Clears only bit 0: 0x03 & 0xFFFFFFFE gives 0x02. The upper 24 bits are dropped
                // by the byte cast on write anyway.
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        if (config.containsKey(6)) {
            if (config.get(6)) {
                dados[0] = (dados[0] | 0x40);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFBF);
            }
        }
        if (config.containsKey(7)) {
            if (config.get(7)) {
                dados[0] = (dados[0] | 0x80);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFF7F);
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        // The cast keeps the low 8 bits, so 0x81 becomes the Java byte -127 but its bit pattern is
        // still 0x81.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(675, new byte[] { (byte)dados[0] }));
    }

    /**
     * Covers bits 0 to 6 only. Bit 7 of byte 676 changes only through the boolean overload.
     */
    public boolean salvarConfigGeral2(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(676, 1));
        // An empty or null read returns false and nothing is written.
        if (dados == null || dados.length == 0) {
            return false;
        }
        if (config.containsKey(0)) {
            dados[0] = config.get(0) ? (dados[0] | 1) : (dados[0] & 0xFFFFFFFE);
        }
        if (config.containsKey(1)) {
            dados[0] = config.get(1) ? (dados[0] | 2) : (dados[0] & 0xFFFFFFFD);
        }
        if (config.containsKey(2)) {
            dados[0] = config.get(2) ? (dados[0] | 4) : (dados[0] & 0xFFFFFFFB);
        }
        if (config.containsKey(3)) {
            dados[0] = config.get(3) ? (dados[0] | 8) : (dados[0] & 0xFFFFFFF7);
        }
        if (config.containsKey(4)) {
            dados[0] = config.get(4) ? (dados[0] | 0x10) : (dados[0] & 0xFFFFFFEF);
        }
        if (config.containsKey(5)) {
            dados[0] = config.get(5) ? (dados[0] | 0x20) : (dados[0] & 0xFFFFFFDF);
        }
        if (config.containsKey(6)) {
            dados[0] = config.get(6) ? (dados[0] | 0x40) : (dados[0] & 0xFFFFFFBF);
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, new byte[] { (byte)dados[0] }));
    }

    /**
     * Builds byte 676 from scratch without reading it, so all eight bits are replaced. The string
     * is in reverse parameter order: tecla0PanicoSilencioso is bit 0 and
     * exibeCancelamentoAutomaticoAberturaZona is bit 7. With just those two true the string is
     * "10000001", parsed as 129 and stored as 0x81 (-127).
     */
    public boolean salvarConfigGeral2(boolean tecla0PanicoSilencioso, boolean tecla2PanicoAudivel, boolean tecla5PanicoMedico, boolean tecla8PanicoIncendio, boolean teclaEnterSolicitaManutencao, boolean iluminaDoDisplayFixa, boolean indicaProblemasPelaSirene, boolean exibeCancelamentoAutomaticoAberturaZona) throws Exception {
        // Bit string, most significant bit first
        final String aux = String.valueOf(exibeCancelamentoAutomaticoAberturaZona ? 1 : 0) + (indicaProblemasPelaSirene ? 1 : 0) + (iluminaDoDisplayFixa ? 1 : 0) + (teclaEnterSolicitaManutencao ? 1 : 0) + (tecla8PanicoIncendio ? 1 : 0) + (tecla5PanicoMedico ? 1 : 0) + (tecla2PanicoAudivel ? 1 : 0) + (tecla0PanicoSilencioso ? 1 : 0);
        final byte[] aux2 = new byte[1];
        aux2[0] = Integer.valueOf(aux, 2).byteValue();
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(676, aux2));
    }

    /**
     * Same rules as salvarConfigGeral2 for byte 677, but all eight bits can be set.
     */
    public boolean salvarConfigGeral3(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(677, 1));
        if (dados == null || dados.length == 0) {
            return false;
        }
        if (config.containsKey(0)) {
            dados[0] = config.get(0) ? (dados[0] | 1) : (dados[0] & 0xFFFFFFFE);
        }
        if (config.containsKey(1)) {
            dados[0] = config.get(1) ? (dados[0] | 2) : (dados[0] & 0xFFFFFFFD);
        }
        if (config.containsKey(2)) {
            dados[0] = config.get(2) ? (dados[0] | 4) : (dados[0] & 0xFFFFFFFB);
        }
        if (config.containsKey(3)) {
            dados[0] = config.get(3) ? (dados[0] | 8) : (dados[0] & 0xFFFFFFF7);
        }
        if (config.containsKey(4)) {
            dados[0] = config.get(4) ? (dados[0] | 0x10) : (dados[0] & 0xFFFFFFEF);
        }
        if (config.containsKey(5)) {
            dados[0] = config.get(5) ? (dados[0] | 0x20) : (dados[0] & 0xFFFFFFDF);
        }
        if (config.containsKey(6)) {
            dados[0] = config.get(6) ? (dados[0] | 0x40) : (dados[0] & 0xFFFFFFBF);
        }
        if (config.containsKey(7)) {
            dados[0] = config.get(7) ? (dados[0] | 0x80) : (dados[0] & 0xFFFFFF7F);
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(677, new byte[] { (byte)dados[0] }));
    }

    /**
     * Only bits 0 to 2 of byte 678 can change.
     */
    public boolean salvarConfigGeral4(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(678, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(678, new byte[] { (byte)dados[0] }));
    }

    public boolean salvarFlagDasabilitarBitEntradaESaidaConfiguracoesGerais(boolean value) throws Exception {
        int[] dados;
        // The value read is kept in i and both branches start from it, so only bit 7 of byte 679
        // changes.
        int i = (dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(679, 1)))[0];
        if (value) {
            dados[0] = (i | 0x80);
        }
        else {
            dados[0] = (i & 0xFFFFFF7F);
        }
        System.out.println("dados: " + Arrays.toString(dados));
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(679, aux));
    }

    /**
     * Ten bytes are read from 680, but only the first is changed and written back. Byte 680
     * (0x02A8) is shared with saveGeneralConfigFailuresByte02A8, saveWirelessDeviceLowBatteryBip
     * (bit 6) and saveBlockPartition0 (bit 7). Key 6 here sets the same bit as
     * saveWirelessDeviceLowBatteryBip.
     */
    public boolean salvarConfigGeral6(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 10));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        if (config.containsKey(6)) {
            if (config.get(6)) {
                dados[0] = (dados[0] | 0x40);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFBF);
            }
        }
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux));
    }

    /**
     * Same byte 680 (0x02A8) as salvarConfigGeral6, limited to bits 0 to 5. Bits 6 and 7 are
     * written back as read.
     */
    public boolean saveGeneralConfigFailuresByte02A8(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 10));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        if (config.containsKey(4)) {
            if (config.get(4)) {
                dados[0] = (dados[0] | 0x10);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFEF);
            }
        }
        if (config.containsKey(5)) {
            if (config.get(5)) {
                dados[0] = (dados[0] | 0x20);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFDF);
            }
        }
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, new byte[] { (byte)dados[0] }));
    }

    /**
     * Only bit 6 of byte 680 changes. Every call reads the byte first, so bits set by the other
     * byte-680 methods are kept.
     */
    public boolean saveWirelessDeviceLowBatteryBip(boolean value) throws Exception {
        int[] dados;
        int i = (dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 1)))[0];
        if (value) {
            dados[0] = (i | 0x40);
        }
        else {
            dados[0] = (i & 0xFFFFFFBF);
        }
        final byte[] aux = new byte[1];
        aux[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux));
    }

    /**
     * An empty map returns true without contacting the panel. Only key 7 is used. A non-empty map
     * without it still reads byte 680 and writes it back unchanged.
     */
    public boolean saveBlockPartition0(Map<Integer, Boolean> config) throws Exception {
        if (config.isEmpty()) {
            return true;
        }
        final int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(680, 1));
        final int aux = dados[0];
        if (config.containsKey(7)) {
            if (config.get(7)) {
                dados[0] = (aux | 0x80);
            }
            else {
                dados[0] = (aux & 0xFFFFFF7F);
            }
        }
        final byte[] aux2 = new byte[1];
        aux2[0] = (byte)dados[0];
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(680, aux2));
    }

    /**
     * Only bits 0 to 3 of byte 681 can change. Other keys are ignored.
     */
    public boolean salvarConfigGeral7(Map<Integer, Boolean> config) throws Exception {
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(681, 1));
        if (config.containsKey(0)) {
            if (config.get(0)) {
                dados[0] = dados[0] | 0x1;
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFE);
            }
        }
        if (config.containsKey(1)) {
            if (config.get(1)) {
                dados[0] = (dados[0] | 0x2);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFD);
            }
        }
        if (config.containsKey(2)) {
            if (config.get(2)) {
                dados[0] = (dados[0] | 0x4);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFFB);
            }
        }
        if (config.containsKey(3)) {
            if (config.get(3)) {
                dados[0] = (dados[0] | 0x8);
            }
            else {
                dados[0] = (dados[0] & 0xFFFFFFF7);
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(681, new byte[] { (byte)dados[0] }));
    }
}
