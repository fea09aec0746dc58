package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.panelEventsReading.ReadAllPanelEvents;
import br.com.pelretra.amtremotoprotocolo.usecases.panelSettingHash.PanelSettingHash;
import java.util.Arrays;
import java.util.Map;

/**
 * Esta classe é responsável pela criação dos modelos dos paineis de alarmes.
 * As opções são gravadas na EEPROM da central.
 */
public abstract class ModeloCentral implements ReadAllPanelEvents, PanelSettingHash {

    /**
     * Every method sends through this connection, so it must be assigned before any of them is
     * called, or the call throws NullPointerException.
     */
    protected ProtocoloConexao protocoloConexao;

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception 
     */
    public boolean salvarIpLocal(String ip) throws Exception {

        // Each octet must be 0 to 255, and leading zeros are accepted, so "010" passes and
        // parseInt reads it as decimal 10. A null ip throws NullPointerException here. Once the
        // match succeeds, split always yields exactly four parts.
        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-IP");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        // Octets 128 to 255 become negative Java bytes but keep the same bits, so 192 is stored as
        // (byte) -64, which is 0xC0.
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        // The IP takes a 4-byte slot at 1171. Mask, gateway, DNS 1 and DNS 2 follow at 1175, 1179,
        // 1183 and 1187, so any longer write here would overlap the next field.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1171, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarMascaraIpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-MASK");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1175, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarGatewayIpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-GATEWAY");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1179, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDns1IpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-DNS_SERVER_1");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1183, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDns2IpLocal(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!-DNS_SERVER_2");
        }

        String[] ipSplit = ip.split("\\.");
        byte[] dados = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1187, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarIntervaloTesteLinkEth(int tempo) throws Exception {

        // The range 0 to 255 is what one unsigned byte holds. For example, 200 is sent as (byte)
        // -56, which is 0xC8.
        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = {(byte) tempo};

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1192,
                        dados));
    }

    /**
     * @param login a ser gravado em EEPROM
     * @return true quando o login é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarLoginOperadora1(String login) throws Exception {

        // The length counts UTF-16 chars, not bytes. A null login throws NullPointerException.
        if (login.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < login.length(); i++) {
            // The cast keeps only the low 8 bits of each char, so U+0141 is stored as 0x41.
            dados[i] = (byte) login.charAt(i);
        }

        // Unused bytes up to 16 are zero, so a shorter value fully replaces the previous one. An
        // empty string writes sixteen zeros.
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Operator 1 fields are laid out back to back: login at 1222 (16 bytes), password at 1238
        // (16), APN at 1254 (34) and PIN at 1288 (4).
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1222, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarSenhaOperadora1(String senha) throws Exception {

        if (senha.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }
        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 16; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1238, dados));
    }

    /**
     * @param apn a ser gravado em EEPROM
     * @return true quando a apn é gravada com sucesso
     * @throws Exception
     */
    public boolean salvarApnOperadora1(String apn) throws Exception {

        if (apn.length() > 34) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 34));
        }
        byte[] dados = new byte[34];

        int i;
        for (i = 0; i < apn.length(); i++) {
            dados[i] = (byte) apn.charAt(i);
        }

        for (; i < 34; i++) {
            dados[i] = 0;
        }
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1254, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarPinOperadora1(String senha) throws Exception {

        if (senha.length() > 4) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 4));
        }

        // An empty PIN is accepted and stored as four zero bytes. Digits are stored as their ASCII
        // codes, so "12" becomes 0x31 0x32 0x00 0x00.
        if (!senha.isEmpty() && !senha.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }

        byte[] dados = new byte[4];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 4; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1288, dados));
    }

    /**
     * @param login a ser gravado em EEPROM
     * @return true quando o login é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarLoginOperadora2(String login) throws Exception {

        if (login.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < login.length(); i++) {
            dados[i] = (byte) login.charAt(i);
        }
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Operator 2 uses the same layout as operator 1: login at 1318, password at 1334, APN at
        // 1350 and PIN at 1384.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1318, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarSenhaOperadora2(String senha) throws Exception {

        if (senha.length() > 16) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 16));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 16; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1334, dados));
    }

    /**
     * @param apn a ser gravado em EEPROM
     * @return true quando a apn é gravada com sucesso
     * @throws Exception
     */
    public boolean salvarApnOperadora2(String apn) throws Exception {

        if (apn.length() > 34) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 34));
        }
        byte[] dados = new byte[34];

        int i;
        for (i = 0; i < apn.length(); i++) {
            dados[i] = (byte) apn.charAt(i);
        }

        for (; i < 34; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1350, dados));
    }

    /**
     * @param senha a ser gravado em EEPROM
     * @return true quando a senha é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarPinOperadora2(String senha) throws Exception {

        if (senha.length() > 4) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", 4));
        }

        if (!senha.isEmpty() && !senha.matches("^[0-9]*$")) {
            throw new Exception("São aceitos somente números!");
        }

        byte[] dados = new byte[4];

        int i;
        for (i = 0; i < senha.length(); i++) {
            dados[i] = (byte) senha.charAt(i);
        }

        for (; i < 4; i++) {
            dados[i] = 0;
        }

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1384, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarIntervaloTesteLinkGprs(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte dados[] = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(Protocolo
                .montarComandoWriteEEPROM(1395, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarServidorDnsPrimario(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");
        byte dados[] = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        // The primary and secondary DNS servers take consecutive 4-byte slots at 1476 and 1480.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1476, dados));
    }

    /**
     * @param ip a ser gravado em EEPROM
     * @return true quando o ip é gravado com sucesso
     * @throws Exception
     */
    boolean salvarServidorDnsSecundario(String ip) throws Exception {

        if (!ip.matches("^(([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])\\.){3}([01]?[0-9]{1,2}|2[0-4][0-9]|25[0-5])$")) {
            throw new Exception("O IP informado é inválido!");
        }

        String[] ipSplit = ip.split("\\.");
        byte dados[] = new byte[4];
        dados[0] = (byte) Integer.parseInt(ipSplit[0]);
        dados[1] = (byte) Integer.parseInt(ipSplit[1]);
        dados[2] = (byte) Integer.parseInt(ipSplit[2]);
        dados[3] = (byte) Integer.parseInt(ipSplit[3]);

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1480, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o tempo é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoTentativasConexao(int tempo) throws Exception {

        // This field allows only 0 to 20, a narrower range than the byte can hold.
        if (tempo < 0 || tempo > 20) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 20));
        }

        byte dados[] = new byte[1];
        dados[0] = (byte) tempo;

        // Connection attempt time is a single byte at 1484.
        return protocoloConexao.enviarWriteEEPROM(Protocolo
                .montarComandoWriteEEPROM(1484, dados));
    }

    // Função para alterar a flag app_permite_gprs (EEPROM 1492)
    public boolean salvarFlagHabilitarAppGprs(boolean flags) throws Exception {

        // This is a read-modify-write, so only bit 4 (value 16) of the byte at 1492 changes and
        // the other bits keep their stored value. A change made to 1492 between this read and the
        // write below is overwritten. For example, 0x05 becomes 0x15 when enabling.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        if (flags == true) {
            dados[0] = dados[0] | 16;
        } else {
            dados[0] = dados[0] & ~16;
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1492,
                        new byte[]{(byte) dados[0]}));
    }

    // Função para alterar as flags GPRS, bits 0 a 4 (EEPROM 1492)
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {

        // Only keys 0 to 4 are read. Other keys are ignored, and an absent key leaves its bit as
        // stored. Key 4 is the same bit (16) that salvarFlagHabilitarAppGprs changes. A present
        // key mapped to null throws NullPointerException when unboxed. For example, 0x05 with {0:
        // false, 3: true} becomes 0x0C.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1492, 1));

        if (map.containsKey(0)) {
            if (map.get(0) == true) {
                dados[0] = dados[0] | 1;
            } else {
                dados[0] = dados[0] & ~1;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1) == true) {
                dados[0] = dados[0] | 2;
            } else {
                dados[0] = dados[0] & ~2;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2) == true) {
                dados[0] = dados[0] | 4;
            } else {
                dados[0] = dados[0] & ~4;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3) == true) {
                dados[0] = dados[0] | 8;
            } else {
                dados[0] = dados[0] & ~8;
            }
        }
        if (map.containsKey(4)) {
            if (map.get(4) == true) {
                dados[0] = dados[0] | 16;
            } else {
                dados[0] = dados[0] & ~16;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1492,
                        new byte[]{(byte) dados[0]}));
    }

    // Função para alterar as flags de eventos enviados por SMS, bits 0 a 3 (EEPROM 1493)
    public boolean salvarEventosHabilitadosSms(Map<Integer, Boolean> map) throws Exception {

        // This does the same read-modify-write on the byte at 1493, with only keys 0 to 3 used.
        int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1493, 1));

        if (map.containsKey(0)) {
            if (map.get(0) == true) {
                dados[0] = dados[0] | 1;
            } else {
                dados[0] = dados[0] & ~1;
            }
        }
        if (map.containsKey(1)) {
            if (map.get(1) == true) {
                dados[0] = dados[0] | 2;
            } else {
                dados[0] = dados[0] & ~2;
            }
        }
        if (map.containsKey(2)) {
            if (map.get(2) == true) {
                dados[0] = dados[0] | 4;
            } else {
                dados[0] = dados[0] & ~4;
            }
        }
        if (map.containsKey(3)) {
            if (map.get(3) == true) {
                dados[0] = dados[0] | 8;
            } else {
                dados[0] = dados[0] & ~8;
            }
        }
        System.out.println("dados: " + Arrays.toString(dados));
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(1493,
                        new byte[]{(byte) dados[0]}));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaA(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        // Entry times A to D are single bytes at consecutive addresses 556, 557, 558 and 559.
        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(556, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaB(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(557, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaC(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(558, dados));
    }

    /**
     * @param tempo a ser gravado em EEPROM
     * @return true quando o valor é gravado com sucesso
     * @throws Exception
     */
    public boolean salvarTempoEntradaD(int tempo) throws Exception {

        if (tempo < 0 || tempo > 255) {
            throw new Exception(String.format("O valor informado deve estar entre %d e %d", 0, 255));
        }

        byte[] dados = new byte[1];
        dados[0] = (byte) tempo;

        return protocoloConexao.enviarWriteEEPROM(
                Protocolo.montarComandoWriteEEPROM(559, dados));
    }

    public boolean salvarMensagensZonas(String nome, int zona) throws Exception {

        int tamanho = 16;

        if ((zona < 1 || zona > 49)) {
            throw new Exception(String.format("O %s informado deve estar entre %d e %d", "parâmetro zona", 1, 48));
        }

        if (nome.length() > tamanho) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        } else if (nome.length() < 0) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", tamanho));
        }

        byte[] dados = new byte[16];

        int i;
        for (i = 0; i < nome.length(); i++) {
            // Each char is passed through verifyCharToWrite and then cut to its low 8 bits.
            dados[i] = (byte) verifyCharToWrite(nome.charAt(i));
        }

        // The zero padding means a shorter name replaces the whole previous 16-byte name.
        for (; i < 16; i++) {
            dados[i] = 0;
        }

        // Cada zona ocupa 16 bytes a partir do endereço 2048
        int endereco = 2048 + ((zona - 1) * tamanho);
        // For example, zona 3 is written at 2048 + 2 * 16 = 2080.
        return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(endereco, dados));
    }

    /**
     * @param eventos (Eventos a armazenar), 32 códigos em hexadecimal
     * @return true caso os eventos sejam armazenados
     * @throws Exception
     */
    public boolean salvarEventosContactIdAtivarAlarme(String[] eventos) throws Exception {

        // Exactly 32 codes are required, one byte each. This block is 32 bytes at 5888, so the
        // deactivation block starts right after it at 5920.
        if (eventos.length != 32) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 32));
        }

        byte[] dados = new byte[32];
        int endereco = 5888;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // Every '0' digit is replaced by 'A' before parsing as hex, so "30" becomes 0x3A and
            // "00" becomes 0xAA. Formatting with %02X and parsing again gives back the same
            // number. The byte cast then keeps only the low eight bits, so "1F3" is stored as
            // 0xF3. A null element or a non-hex string throws before anything is sent.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }

        // This goes through a flash custom-codes command rather than an EEPROM write, and the
        // result is read with 26, the same value used by the other Contact ID writes.
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }

    /**
     * @param eventos (Eventos a armazenar), 32 códigos em hexadecimal
     * @return true caso os eventos sejam armazenados
     * @throws Exception
     */
    public boolean salvarEventosContactIdDesativarAlarme(String[] eventos) throws Exception {

        if (eventos.length != 32) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 32));
        }

        byte[] dados = new byte[32];
        int endereco = 5920;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // This uses the same '0'-to-'A' replacement and low-byte truncation as the activation
            // codes.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }

        // The 32 bytes at 5920 end where the zone restore block at 5952 begins.
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }

    /**
     * @param data zonas a anular
     * @return true quando o comando é aceito pela central
     * @throws Exception
     */
    public boolean bypassZonas(int[] data) throws Exception {

        // The zone list is passed to montarComandoBypassZona without any check here.
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.montarComandoBypassZona(data), 27);
    }

    public boolean clearTriggerCommand() throws Exception {
        return protocoloConexao.enviarComandoRetornaTrueFalse(Protocolo.buildClearTriggerCommand(), 28);
    }

    public boolean salvarEventosContactIdRestauracaoZona(String[] eventos) throws Exception {

        // The zone restore block holds 18 codes, one byte each, starting at 5952.
        if (eventos.length != 18) {
            throw new Exception(String.format("O valor informado deve conter %d caracteres", 18));
        }

        byte[] dados = new byte[18];
        int endereco = 5952;
        /* Ajuste para armazenar no formato correto para a central
         */
        for (int i = 0; i < dados.length; i++) {
            // This uses the same '0'-to-'A' replacement and low-byte truncation as the activation
            // codes, so "10" is stored as 0x1A.
            String evento = String.format("%02X", Integer.parseInt(eventos[i].replace("0", "A"), 16)).toLowerCase();
            dados[i] = (byte) Integer.parseInt(evento, 16);
        }
        return protocoloConexao
                .enviarComandoRetornaTrueFalse(Protocolo.montarComandoWriteFlashCustomCodes(endereco, dados), 26);
    }
    
}
