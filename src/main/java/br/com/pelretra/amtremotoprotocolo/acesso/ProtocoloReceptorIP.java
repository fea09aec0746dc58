/*
 * Reaches a panel through an IP receiver server. conectar opens a socket to the receiver and
 * checks that it answers command 0xE0 for this application. It then finds a channel on which the
 * account is online, attaches to that account and optionally sends a monitoring company code. Any
 * failing step makes conectar return null, and exceptions are logged and also yield null. The
 * login picks the common, 8000 or 9000 flow from a refresh sent inside an 0xE7 packet, unless the
 * model text names an AMT 9000, and the keep-alive starts when a panel was stored.
 */
package br.com.pelretra.amtremotoprotocolo.acesso;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.socket.InterrupetedSocketHandler;

import java.net.UnknownHostException;

public class ProtocoloReceptorIP extends ProtocoloConexao {

    private static final int AMT_PELRETRA_PANEL_REFRESH_RESPONSE = 144;
    private static final int AMT_8000_PANEL_REFRESH_RESPONSE = 128;
    private static final int ID_APPLICATION_AMT_REMOTO = 1;

    /**
     * Channels are probed in declaration order, so NO_CHANNEL_AVAILABLE is also tried last with
     * the value 0x0 before it serves as the failure marker.
     */
    private enum Channel {
        ETHERNET(0x45),
        GPRS_SIMCARD_1(0x47),
        GPRS_SIMCARD_2(0x48),
        NO_CHANNEL_AVAILABLE(0x0);

        private final int channelValue;

        private Channel(int channelValue) {
            this.channelValue = channelValue;
        }
    }

    private final String endereco;
    private final Integer porta;
    private final String conta;
    private final String senha;
    private final String monitoringCompanyCode;
    private final boolean enableMonitoringCompanyCode;

    public ProtocoloReceptorIP(final String endereco, final Integer porta, final String conta,
            final String senha, final String modelo, String monitoringCompanyCode, boolean enableMonitoringCompanyCode) {
        this.endereco = endereco;
        this.porta = porta;
        // Upper-cased once; its characters go out as single bytes in every channel probe and
        // attach request.
        this.conta = conta.toUpperCase();
        this.senha = senha;
        modeloCentral = modelo;
        this.monitoringCompanyCode = monitoringCompanyCode;
        this.enableMonitoringCompanyCode = enableMonitoringCompanyCode;
    }

    @Override
    public ModeloCentral conectar(final int socketTimeout, final boolean isDataPackageOptimized) throws UnknownHostException, Exception {
        this.isDataPackageOptimized = isDataPackageOptimized;
        try {
            if (isConectado()) {
                desconectar();
            }
            setErroConexao(0);

            // Here a failed socket returns null with erroConexao left at 0.
            if (!socketHandler.connectSocket(endereco, porta)) {
            	return null;
            }
            socketHandler.defineNewConnectionTimeout(socketTimeout);

            if (!checkIfIpReceiveIsAvailable(socketHandler)) {
            	return null;
            }

            Channel channel = checkChannelThatAccountIsConnected(socketHandler);
            if (channel == Channel.NO_CHANNEL_AVAILABLE) {
            	return null;
            }

            if (!connectToIpReceiverAccount(channel, socketHandler)) {
            	return null;
            }
            
            if(!checkIfMonitoringCompanyCodeExists(enableMonitoringCompanyCode, monitoringCompanyCode, socketHandler)) {
            	return null;
            }

            centralConectada = finalizeIpReceiverConnection(senha, socketHandler);
            
            return centralConectada;

        } catch (Exception exception) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "Conectar", "failure to connect via ip receive", exception);
            return null;
        } finally {
            if (centralConectada != null) {
                iniciarKeepAlive();
            }
        }
    }

    /**
     * The reply must echo 0xE0 at index 1 and application id 1 at index 2; a null reply throws
     * inside conectar's try and is logged there.
     */
    private boolean checkIfIpReceiveIsAvailable(InterrupetedSocketHandler socketController) {
        int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(new byte[]{ID_APPLICATION_AMT_REMOTO}, 0xE0));
        return response[1] == 0xE0 && response[2] == ID_APPLICATION_AMT_REMOTO;
    }
    
    /**
     * Returns true when the feature is off and false for a null or empty code. The code is
     * left-padded with zeros to five characters and only its first five are sent, so 42 becomes
     * 00042. Success needs an 0xEA echo with application id 1.
     */
    private boolean checkIfMonitoringCompanyCodeExists(boolean enableMonitoringCompanyCode, String monitoringCompanyCode, InterrupetedSocketHandler socketController) {
        if(!enableMonitoringCompanyCode) {
        	return true;
        }
    	
    	if(monitoringCompanyCode == null || monitoringCompanyCode.isEmpty()) {
    	    return false;
    	}
        
    	StringBuilder monitoringCompanyCodeBuilder = new StringBuilder(monitoringCompanyCode);
        while(monitoringCompanyCodeBuilder.length() < 5) {
        	monitoringCompanyCodeBuilder.insert(0, "0");
        }
        
        monitoringCompanyCode = monitoringCompanyCodeBuilder.toString();
        
        byte[] data = new byte[]{(byte)monitoringCompanyCode.charAt(0), (byte)monitoringCompanyCode.charAt(1), (byte)monitoringCompanyCode.charAt(2), (byte)monitoringCompanyCode.charAt(3), (byte)monitoringCompanyCode.charAt(4)};
        int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(data, 0XEA));
        if (response == null || response.length == 0) {
            return false;
        }
        
        return response[1] == 0xEA && response[2] == ID_APPLICATION_AMT_REMOTO;
    }

    /**
     * Tries command 0xE3 for each channel in turn. The first reply that echoes 0xE3 with a
     * non-zero status at index 2 picks that channel, and null, empty or mismatched replies move
     * on.
     */
    private Channel checkChannelThatAccountIsConnected(InterrupetedSocketHandler socketController) {
        for (Channel channel : Channel.values()) {
            byte[] data = buildPackageIpReceiveConnection(channel);
            int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(data, 0xE3));
            if (response == null || response.length == 0) {
                continue;
            }
            
            if (response[1] != 0xE3) {
                continue;
            }
            
            if (response[2] != 0x00) {
                return channel;
            }
        }
        return Channel.NO_CHANNEL_AVAILABLE;
    }

    /**
     * Holds the channel value, then up to four account characters. A shorter account leaves zeros,
     * so AB gives channel, 'A', 'B', 0, 0, and a fifth character would throw.
     */
    private byte[] buildPackageIpReceiveConnection(Channel channel) {
        byte[] ipReceivePackage = new byte[5];
        ipReceivePackage[0] = (byte) channel.channelValue;
        for (int i = 0; i < this.conta.length(); i++) {
            ipReceivePackage[i + 1] = (byte) conta.charAt(i);
        }
        return ipReceivePackage;
    }

    /**
     * Sends the same five-byte body with command 0xE4; a non-zero status at index 2 means the
     * account is attached.
     */
    private boolean connectToIpReceiverAccount(Channel channel, InterrupetedSocketHandler socketController) {
        byte[] data = buildPackageIpReceiveConnection(channel);
        int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(data, 0xE4));
        if (response == null || response.length == 0) {
            return false;
        }
        
        return response[1] == 0xE4 && response[2] != 0x00;
    }

    private int[] sendRefreshCommand(InterrupetedSocketHandler socketController) throws Exception {
    	int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(Protocolo.montarComandoRefresh(), 0xE7));
        return response != null && response.length != 0 ? Pacote.extrairDados(response) : null;
    }

    /**
     * Payload index 1 selects the flow: 144 goes to identify and 128 to the 8000 login, both with
     * each zero of the password turned into 'A'. Any other value falls through to the 9000 login,
     * which does its own replacement. A missing or one-value payload returns null.
     */
    private ModeloCentral finalizeIpReceiverConnection(final String password, InterrupetedSocketHandler socketController) throws Exception {
        // Para a AMT 9000 não enviamos o Refresh
        if(!this.modeloCentral.contains("AMT 9000")) {
            int[] response = sendRefreshCommand(socketController);
            if (response == null || response.length <= 1) {
                return null;
            }

            String correctPassword = password.replace("0", "A");
            if (response[1] == AMT_PELRETRA_PANEL_REFRESH_RESPONSE) {
                // Fluxo Normal de Pelretra comum
                return finalizeConnectionWithAmtPelretraPanel(correctPassword, socketController);
            } else if (response[1] == AMT_8000_PANEL_REFRESH_RESPONSE) {
                // Fluxo para AMT 8000
                return finalizeConnectionWithAmt8000Panel(correctPassword, socketController);
            }
        }

        // Se não foi possível determinar a partir do Refresh, usamos a conexão padrão da AMT 9000
        return finalizeConnectionWithAmt9000Panel(password, socketController);
    }

    /**
     * Returns null for a missing or one-value reply or a failed identify; only a recognised panel
     * gets its password type set.
     */
    private ModeloCentral finalizeConnectionWithAmtPelretraPanel(String password, InterrupetedSocketHandler socketController) throws Exception {
        byte[] data = Protocolo.montarComandoIdentify(password);
        int[] response = socketController.sendAndReceiveData(Pacote.montarPacoteIsecNet(data, 0xE7));
        if (response == null || response.length <= 1) {
            return null;
        }
        
        ModeloCentral connectedPanel = Protocolo.verificarRespostaIdentify(this, response) ? Protocolo.verificarModeloCentral(this) : null;
        if(connectedPanel != null)
        	this.panelUserPasswordType = connectedPanel.identifyUserPasswordType(0);

        return connectedPanel;
    }

    /**
     * Reply offsets here sit two places later than in the direct socket flow. The login result is
     * at index 10, where 1 sets error 2 and any other non-zero value returns null without a code.
     * The status reply gives firmware from indexes 11 to 13 and passes index 10 with true to
     * verificarModeloCentral. Bit 0x40 of index 14 sets error 5.
     */
    private ModeloCentral finalizeConnectionWithAmt8000Panel(String password, InterrupetedSocketHandler socketController) throws Exception {
        byte[] connectionData = ProtocoloAMT8000.montarComandoConexao(password);
        byte[] connectionPackage = Pacote.montarPacoteAMT8000(connectionData, 61680);
        byte[] isecNetPackage = Pacote.montarPacoteIsecNet(connectionPackage, 0xE7);
        int[] response = socketController.sendAndReceiveData(isecNetPackage);
        if (response == null || response.length <= 1) {
            return null;
        }

        if (response[10] == 1) {
            erroConexao = 2;
            return null;
        } else if (response[10] != 0) {
            return null;
        }

        byte[] statusPackage = Pacote.montarPacoteAMT8000(null, 2890);
        isecNetPackage = Pacote.montarPacoteIsecNet(statusPackage, 0xE7);
        response = socketController.sendAndReceiveData(isecNetPackage);
        if (response == null || response.length <= 1) {
            return null;
        }

        int panelVersion = buildFirmware(response[11], response[12], response[13]);
        ModeloCentral connectedPanel = ProtocoloAMT8000.verificarModeloCentral(response[10], this, true, panelVersion);
        if((response[14] & 0x40) != 0x00) {
            connectedPanel.getProtocoloConexao().setErroConexao(5);
        }
        this.panelUserPasswordType = connectedPanel.identifyUserPasswordType(0);

        return connectedPanel;
    }

    /**
     * Sent as a plain 8000-style packet without the 0xE7 wrapper, and the reply goes to the
     * inherited connect9000.
     */
    private ModeloCentral finalizeConnectionWithAmt9000Panel(String password, InterrupetedSocketHandler socketController) throws Exception {
        int[] retorno = socketController.sendAndReceiveData(Pacote.montarPacoteAMT8000(ProtocoloAMT8000.montarComandoConexao(password.replace("0", "A")), 61680));
        return connect9000(retorno);
    }

}
