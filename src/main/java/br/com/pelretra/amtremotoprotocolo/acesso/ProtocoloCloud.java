/*
 * Connects to a panel through a cloud relay. getDns picks one of four host names from the model
 * string and the DNS location, a socket opens on port 8080, and a first packet chosen by model is
 * sent. A reply starting with 0xFE leads to the iSecNet Refresh and Identify exchange. A reply
 * that ProtocoloAMT8000.verificarResposta accepts for 0xF0FE leads to the AMT8000 bind and
 * connection exchange. conectar ends by storing the panel model and starting the keep-alive, while
 * batchUpdateConnect reports a status and a firmware version in a one-entry map.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ProtocoloCloud extends ProtocoloConexao {

    /**
     * These are status keys in the map returned by batchUpdateConnect. With a SUCCESS key the map
     * value is the firmware version; with the error key the value repeats the key.
     */
    private static final int ERROR_GPRS_CONNECTION = -5;
    private static final int SUCCESS_GPRS_CONNECTION = -4;
    private static final int SUCCESS_CONNECTION = -3;

    private final String senha;
    private final String macCentral;
    public static final String endereco = "amt.panel-cloud.example";
    public static final String globalAmtDNS = "global.amt.panel-cloud.example";

    public static final String enderecoAmt8000 = "amt8000.panel-cloud.example";
    public static final String globalAmt8000DNS = "global.amt8000.panel-cloud.example";
    private final Integer porta = 8080;

    private static final int ETHERNET = 0x45;

    /**
     * The model string decides the packet family and the host by substring. conectar and
     * batchUpdateConnect match "AMT 8000", "AMT 9000" and "COMUNICADOR" case-sensitively, while
     * getDns ignores case.
     */
    public ProtocoloCloud(String macCentral, String senha, String modeloCentral) {
        this.senha = senha;
        this.macCentral = macCentral;
        this.modeloCentral = modeloCentral;
    }

    @Override
    public ModeloCentral conectar(int socketTimeout, boolean isDataPackageOptimized) throws UnknownHostException, Exception {
        this.isDataPackageOptimized = isDataPackageOptimized;
        try {
            ModeloCentral ret = null;
            int[] retorno = null;

            // Resets the error code so that a value left by an earlier attempt does not remain
            // when this attempt returns null without setting one.
            setErroConexao(0);

            if (this.isConectado()) {
                desconectar();
            }

            // The timeout is applied after the socket connects and is passed through unchanged,
            // whereas batchUpdateConnect multiplies its argument by 1000.
            socketHandler.connectSocket(getDns(this.modeloCentral), porta);
            socketHandler.defineNewConnectionTimeout(socketTimeout);
            byte[] packageData = null;

            if (modeloCentral.contains("AMT 8000") || modeloCentral.contains("AMT 9000") || modeloCentral.contains("COMUNICADOR")) {
                packageData = montaPacoteConexaoAmt8000();
            } else {
                packageData = montaPacoteConexao();
            }

            retorno = socketHandler.sendAndReceiveData(packageData);

            // A first byte of 0xFE selects the iSecNet path. Because extrairDados drops the size
            // and command bytes, resposta[1] is the fourth byte of the reply, and any value other
            // than 0x90 leaves ret null.
            if (retorno[0] == 0xFE) {
                retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 0xE7));
                int[] resposta = Pacote.extrairDados(retorno);
                if (resposta[1] == 0x90) {
                    retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(senha.replace("0", "A")), 0xE7));

                    if (verificarRespostaIdentify(retorno)) {
                        centralConectada = Protocolo.verificarModeloCentral(this);
                        panelUserPasswordType = centralConectada.identifyUserPasswordType(0);
                        ret = centralConectada;
                    }
                }
            } 
            else if (retorno.length > 8 && ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE)) {
                retorno = socketHandler.sendAndReceiveData(montaPacoteBindCentralAmt8000());

                if (ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE)) {
                    // Each '0' in the password becomes 'A', then montarComandoConexao pads it on
                    // the right. For example, "1203" becomes "12A300" and is sent as the digit
                    // bytes 1, 2, 10, 3, 0, 0.
                    retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(senha.replace("0", "A")), 0xF0F0));

                    boolean isAmt9000 = modeloCentral.contains("AMT 9000");
                    // Index 8 is the first byte after the eight header bytes of the AMT8000 layout
                    // (four leading, two size, two command). A value of 0 lets the connection go
                    // on; other values select an error code below.
                    int panelUserPasswordConnection = retorno[8];

                    if (isAmt9000) {

                        return connect9000(retorno);

                    } else {
                        if (panelUserPasswordConnection == 0) {
                            // In the reply to 0x0B4A, byte 8 is the model code and bytes 9 to 11
                            // feed buildFirmware. Bit 0x40 of byte 12 records error 5 without
                            // stopping the connection.
                            retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(null, 0x0b4a));
                            
                            if ((retorno[12] & 0x40) != 0) {
                                setErroConexao(5);
                            }

                            int versaoRecebida = buildFirmware(retorno[9], retorno[10], retorno[11]);

                            centralConectada = ProtocoloAMT8000.verificarModeloCentral(retorno[8], this, false, versaoRecebida);

                            panelUserPasswordType = centralConectada.identifyUserPasswordType(panelUserPasswordConnection);
                            ret = centralConectada;
                        } else if (retorno[9] == 0x90) {
                            erroConexao = 3;
                        } else {
                            if (retorno[8] == 1) {
                                erroConexao = 2;
                            } else {
                                erroConexao = -1;
                            }
                        }
                    }
                }
            }
            return ret;
        } catch (Exception e) {
            LogRegister.getInstance().log(ProtocoloCloud.class.getSimpleName(), "conectar", "", e);
            throw e;
        } finally {
            if (centralConectada != null) {
                iniciarKeepAlive();
            }
        }
    }

    /**
     * The sizes fill the 20-byte array only when macCentral has 12 hex digits. An odd length
     * throws StringIndexOutOfBoundsException, and a longer one throws
     * ArrayIndexOutOfBoundsException. For example, "001122AABBCC" yields 0x00, 0x11, 0x22, 0xAA,
     * 0xBB, 0xCC.
     */
    private byte[] montaPacoteConexao() {
        // 12 E5 04 00 00 00 00 00 00 00 00 MAC[] 00 45 CKS
        byte[] pacote = new byte[20];
        int i = 0;
        pacote[i++] = 0x12;
        pacote[i++] = (byte) (0xe5 & 0xff);
        pacote[i++] = 0x04;
        for (int j = 0; j < 8; j++) pacote[i++] = 0;
        for (int j = 0; j < macCentral.length(); j += 2) {
            pacote[i++] = Integer.decode("0x" + macCentral.charAt(j) + macCentral.charAt(j + 1)).byteValue();
        }
        pacote[i++] = 0;
        pacote[i++] = ETHERNET;
        // The checksum is computed while the last slot is still 0, so that slot leaves the XOR
        // unchanged.
        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }

    /**
     * The size field 0x0003 counts the two command bytes plus one data byte, the same rule
     * montarPacoteAMT8000 uses. The fourth leading byte is 0xF1 here, where montarPacoteAMT8000
     * writes 0x00.
     */
    private byte[] montaPacoteConexaoAmt8000() {
        // 00 00 00 f1 00 03 30 f6 01 CKS
        byte[] pacote = new byte[10];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) (0xf1 & 0xff);
        pacote[i++] = 0x00;
        pacote[i++] = 0x03;
        pacote[i++] = (byte) (0x30 & 0xff);
        pacote[i++] = (byte) (0xf6 & 0xff);
        pacote[i++] = 0x01;

        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }

    /**
     * The size 0x16 (22) covers two command bytes plus 20 ASCII bytes: "AMT8000-" and a
     * 12-character MAC. With the 8 header bytes and the checksum this fills the 29 bytes exactly,
     * so a longer MAC overflows the array.
     */
    private byte[] montaPacoteBindCentralAmt8000() {
        // 00 00 00 f1 00 16 FF F0 "AMT8000-" + MAC (ASCII) CKS
        byte[] pacote = new byte[29];
        int i = 0;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = 0x00;
        pacote[i++] = (byte) (0xf1 & 0xff);
        pacote[i++] = 0x00;
        pacote[i++] = 0x16;

        pacote[i++] = (byte) ((byte) 0xff & 0xff);
        pacote[i++] = (byte) ((byte) 0xf0 & 0xff);

        String mac = "AMT8000-" + macCentral;
        byte[] macByes = mac.getBytes();

        for (byte aux : macByes) {
            pacote[i++] = aux;
        }

        pacote[i] = (byte) Pacote.checkSum(pacote);
        return pacote;
    }

    private String getDns(String panel) {
        // A location of "es", in any case, selects the global host names.
        boolean isEs = getDnsLocation().equalsIgnoreCase("es");

        if (panel.toLowerCase().contains("amt 8000") || panel.toLowerCase().contains("amt 9000") 
                || panel.toLowerCase().contains("comunicador")) {

            if (isEs) {
                return globalAmt8000DNS;
            }

            return enderecoAmt8000;
        }

        if (isEs) {
            return globalAmtDNS;
        }

        return endereco;
    }

    /**
     * Runs the same handshake as conectar but stores no model and starts no keep-alive.
     * connectionTimeout is given in seconds here. Any exception is logged and ends in the fallback
     * entry {-1: -1}, which is also returned when the first reply matches neither path.
     */
    @Override
    public Map<Integer, Integer> batchUpdateConnect(int connectionTimeout) {

        HashMap<Integer, Integer> response = new HashMap<>();
        int erro = -1;
        try {
            setErroConexao(0);
            socketHandler.disconnectSocket();
            socketHandler.connectSocket(getDns(modeloCentral), porta);
            socketHandler.defineNewConnectionTimeout(connectionTimeout * 1000);
            int[] retorno = socketHandler.sendAndReceiveData(modeloCentral.contains("AMT 8000") || modeloCentral.contains("AMT 9000") || modeloCentral.contains("COMUNICADOR") ? montaPacoteConexaoAmt8000() : montaPacoteConexao());

            if (retorno[0] == 0xFE) {
                retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 0xE7));
                                int[] resposta = Pacote.extrairDados(retorno);
                                if (resposta[1] != 0x90) throw new Exception("Resposta Refresh inválida");
                                String senhaFormatada = senha.replace("0", "A");
                                retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(senhaFormatada), 0xE7));
                                if (!verificarRespostaIdentify(retorno)) throw new Exception("Falha na identificação");
                                // The firmware number and the first four bytes of the network
                                // board reply decide the result. No valid IP with firmware below
                                // 680 gives {-5: -5}, no valid IP from 680 up gives {-4:
                                // firmware}, and a valid IP gives {-3: firmware}.
                                int firmwareVersion = Protocolo.verifyPanelFirmware(this);
                                int[] connectionsStatus = enviarComandoRetornaDados(Protocolo.montarComandoInformacoesPlacaRede2018ESmart()); 
                                if (!isValidIp(Arrays.copyOfRange(connectionsStatus, 0, 4)) && firmwareVersion < 680) {
                                    erro = ERROR_GPRS_CONNECTION;
                                    response.put(erro, erro);
                                    return response;
                                }
                                else if (!isValidIp(Arrays.copyOfRange(connectionsStatus, 0, 4)) && firmwareVersion >= 680) {
                                    erro = SUCCESS_GPRS_CONNECTION;
                                    response.put(erro, firmwareVersion);
                                    return response;
                                } else {
                                    erro = SUCCESS_CONNECTION;
                                    response.put(erro, firmwareVersion);
                                    return response;
                                }
            } else if (retorno.length > 8 && ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE)) {
                retorno = socketHandler.sendAndReceiveData(montaPacoteBindCentralAmt8000());
                if (ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE)) {
                    String senhaFormatada = senha.replace("0", "A");
                    retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(senhaFormatada), 0xF0F0));
                    // Byte 8 of the connection reply decides the path: 1 gives {2: 2}, 0 goes on
                    // to two queries, and any other value gives {-1: -1}.
                    if (retorno[8] == 1) {
                        erroConexao = 2;
                        response.put(erroConexao, erroConexao);
                        return response;
                    } else if (retorno[8] == 0) {
                        int[] connResponse = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(null, 0x0B71));
                        retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(null, 0x0B4A));
                        // The version is built as text, not by arithmetic. Bytes 3, 1 and 9 give
                        // "319", so a GPRS panel gets {-5: -5}. Only the first digit of byte 11 is
                        // kept, so 3, 2, 61 gives 326.
                        int version = Integer.parseInt(retorno[9] + String.valueOf(retorno[10]) + String.valueOf(retorno[11]).charAt(0));
                        if (connResponse[9] == 2) { // central conectada via GPRS
                            if (version < 326) {
                                erro = ERROR_GPRS_CONNECTION;
                                response.put(erro, erro);
                                return response;
                            } else {
                                erro = SUCCESS_GPRS_CONNECTION;
                                response.put(erro, version);
                                return response;
                            }
                        } else {
                            erro = SUCCESS_CONNECTION;
                            response.put(erro, version);
                            return response;
                        }
                    } else {
                        erroConexao = -1;
                        response.put(erroConexao, erroConexao);
                        return response;
                    }
                } else {
                    throw new Exception("Falha no Bind AMT 8000");
                }
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(ProtocoloCloud.class.getSimpleName(), "conectar", 
                    e.getMessage() != null ? e.getMessage() : "Erro desconhecido", e);
        }

        response.put(erro, erro);
        return response;
    }

    /**
     * Rejects null, any length other than 4, any element outside 0 to 255, and the all-zero
     * address. {192, 168, 0, 10} passes.
     */
    public static boolean isValidIp(int[] ipBytes) {
        if (ipBytes == null || ipBytes.length != 4) return false;

        boolean allZero = true;

        for (int b : ipBytes) {
            if (b < 0 || b > 255) return false;  
            if (b != 0) allZero = false;           
        }

        return !allZero; 
    }

    /**
     * These getters return the static host names, so every instance gives the same values.
     */
    public String getEnderecoAmt8000() {
        return enderecoAmt8000;
    }

    public String getGlobalAmt8000DNS() {
        return globalAmt8000DNS;
    }

    public String getGlobalAmtDNS() {
        return globalAmtDNS;
    }

    public String getEndereco() {
        return endereco;
    }
}
