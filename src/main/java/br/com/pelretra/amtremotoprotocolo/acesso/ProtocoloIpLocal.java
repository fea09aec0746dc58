/*
 * Connects to a panel over a direct TCP socket on a fixed port, works out which protocol family
 * the panel speaks, and logs in with the password. conectar closes any open session and opens the
 * socket. If the model text names an AMT 9000, it goes straight to the 8000-style connection
 * command. Otherwise it sends a refresh and branches on the reply. The detected ModeloCentral is
 * kept in the inherited centralConectada field, and the keep-alive starts whenever that field is
 * non-null when the method exits.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocoloIpLocal extends ProtocoloConexao {

    private final String ip;
    private final Integer porta;
    private final String senha;
    private final String modelo;

    /**
     * Unlike the three-argument form, this constructor leaves the inherited modeloCentral
     * untouched, and conectar reads that field for its AMT 9000 check.
     */
    public ProtocoloIpLocal(final String ip, final String senha) {
        this.ip = ip;
        this.senha = senha;
        porta = 9009;
        modelo = "";
    }

    /**
     * Construtor que informa também o modelo da central.
     */
    public ProtocoloIpLocal(final String ip, final String senha, final String modelo) {
        // Also copies the model into the inherited modeloCentral, which conectar checks for the
        // text AMT 9000 to skip the refresh probe.
        this.ip = ip;
        this.senha = senha;
        this.modelo = modelo;
        modeloCentral = modelo;
        porta = 9009;
    }

    /**
     * Returns the detected panel or null. erroConexao is reset to 0 first, becomes -1 when the
     * socket does not open, and becomes 2 when an 8000-style panel answers 1 to the login.
     * Exceptions thrown inside the try block are logged at SEVERE and the method falls through to
     * null.
     */
    @Override
    public ModeloCentral conectar(final int socketTimeout, final boolean isDataPackageOptimized) throws UnknownHostException, Exception {
        this.isDataPackageOptimized = isDataPackageOptimized;
        if (isConectado()) {
            desconectar();
        }
        setErroConexao(0);

        boolean conexaoAtiva = socketHandler.connectSocket(ip, porta);
        socketHandler.defineNewConnectionTimeout(socketTimeout);

        try {
            if (!conexaoAtiva) {
                erroConexao = -1;
                return null;
            } else {

                // Se o modelo informado for uma AMT 9000, conectamos direto
                // pelo protocolo da AMT 8000/9000; caso contrário seguimos o curso normal
                boolean isAmt9000 = this.modeloCentral.contains("AMT 9000");

                if (isAmt9000) {
                    // Each zero in the password becomes 'A' before encoding, so 1020 is sent as
                    // 1A2A; the reply is handed to the inherited connect9000.
                    int[] retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(senha.replace("0", "A")), 61680));
                    return connect9000(retorno);
                }
                // Iremos enviar um Refresh para saber se ele é uma AMT8000
                // ou uma central Pelretra comum
                int[] retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 231));
                // extrairDados strips the packet framing. Payload index 1 then picks the flow: 144
                // leads to identify, 128 leads to the 8000 login, and any other value falls
                // through to null.
                int[] resposta = Pacote.extrairDados(retorno);

                if (resposta[1] == 144) {
                    // Fluxo Normal de Pelretra comum
                    retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoIdentify(senha.replace("0", "A")), 231));
                    if (Protocolo.verificarRespostaIdentify(this, retorno)) {
                        centralConectada = Protocolo.verificarModeloCentral(this);
                        panelUserPasswordType = centralConectada.identifyUserPasswordType(0);
                        return centralConectada;
                    }
                } else if (resposta[1] == 128) {
                    // Fluxo para AMT 8000
                    retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(senha.replace("0", "A")), 61680));
                    if (null == retorno) {
                        return null;
                    }
                    // Byte 8 of the raw reply is the login result: 0 continues to the status read,
                    // 1 sets erroConexao to 2, and any other value just returns null.
                    int response = retorno[8];
                    if (response == 0) {
                        // Caso a senha tenha sido aceita, vamos ler o firmware
                        retorno = socketHandler.sendAndReceiveData(Pacote.montarPacoteAMT8000(null, 2890));
                        // Bytes 9 to 11 of the status reply are combined by buildFirmware, and
                        // byte 8 is passed with that number to
                        // ProtocoloAMT8000.verificarModeloCentral.
                        int versaoRecebida = buildFirmware(retorno[9], retorno[10], retorno[11]);
                        centralConectada = ProtocoloAMT8000.verificarModeloCentral(retorno[8], this, false, versaoRecebida);
                        // Bit 0x40 of byte 12 sets error 5 on the panel's connection but still
                        // returns the panel; a byte of 0x41 sets it, 0x01 does not.
                        if((retorno[12] & 0x40) != 0) {
                            centralConectada.getProtocoloConexao().setErroConexao(5);
                        }
                        panelUserPasswordType = centralConectada.identifyUserPasswordType(response);
                        return centralConectada;
                    } else if (retorno[8] == 1) {
                        erroConexao = 2;
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ProtocoloIpLocal.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            // Runs on every exit path, including the early returns, so the keep-alive starts
            // whenever a panel ended up stored.
            if (centralConectada != null) {
                iniciarKeepAlive();
            }
        }
        return null;
    }

}
