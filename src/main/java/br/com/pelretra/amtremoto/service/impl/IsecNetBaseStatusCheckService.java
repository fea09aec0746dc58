/*
 * Connects to an alarm panel and runs a firmware or status query over a logged-in session, while
 * subclasses supply the protocol details. The public checks pass a lambda to executeWithFallback.
 * It retries connectAndRoute up to maxRetries times, pausing one second between tries.
 * connectAndRoute first reaches the cloud server chosen by getServerDns and runs the subclass
 * handshake; if that fails, it goes through the client's receptor IP with a command 224/227/228
 * exchange that the subclass then finalises. A SecurityException anywhere ends the retries at once
 * and goes to the caller's error mapper, as does the last failure once the attempts run out.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.service.IStatusCheckService;
import br.com.pelretra.amtremoto.usecase.statusesDashboard.StatusByteInterpreter;
import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Classe Base para Serviços de Verificação de Status IsecNet.
 * Fornece rotinas comuns para negociação de Socket, resolução DNS, comparação de versões e roteamento Cloud -> Receptor IP.
 */
public abstract class IsecNetBaseStatusCheckService implements IStatusCheckService {

    /**
     * Used only for the cloud server; the receptor IP route connects to the port stored on the
     * client instead.
     */
    protected static final int PORT = 8080;
    protected static final String MSG_SUCCESS = "Success";
    protected static final String MSG_SUCCESS_MOBILE = "Success Mobile";
    protected static final String MSG_ERROR_CONNECTION = "Connection Error";
    protected static final String MSG_ERROR_PASSWORD = "Invalid Password";
    protected static final String MSG_ERROR_GPRS_VERSION = "GPRS Version Error";

    /**
     * getServerDns picks this host for models whose name contains AMT_8000 or AMT_9000; every
     * other model, or a null one, gets DNS_AMT_SERVER.
     */
    protected static final String DNS_AMT_8000_SERVER = "amt8000.panel-cloud.example";
    protected static final String DNS_AMT_SERVER = "amt.panel-cloud.example";

    protected static final String AMT_8000 = "AMT 8000";
    protected static final String AMT_9000 = "AMT 9000";

    /**
     * Called once per connection, and once for the cloud plus once for the receptor inside a
     * single attempt; each handler is closed by try-with-resources, so the factory must hand out a
     * new one each call.
     */
    private final Supplier<DynamicSocketHandler> socketFactory;

    public IsecNetBaseStatusCheckService() {
        this(DynamicSocketHandler::new);
    }

    public IsecNetBaseStatusCheckService(Supplier<DynamicSocketHandler> socketFactory) {
        this.socketFactory = socketFactory;
    }

    @Override
    public int[] checkOnlyFirmwareVersion(Cliente client, int maxRetries, int timeout) {
        // Failures become one-element arrays instead of a version: {-2} for a password rejection
        // (SecurityException), {-3} for IllegalArgumentException and {-1} for anything else,
        // including the timeout placeholder when maxRetries is zero or less.
        return executeWithFallback(client, maxRetries, timeout,
                (socket, hsResponse) -> getFirmwareVersion(socket, hsResponse), ex -> {
                    if (ex instanceof SecurityException) return new int[]{-2};
                    else if (ex instanceof IllegalArgumentException) return new int[]{-3};
                    else return new int[]{-1};
                });
    }

    @Override
    public PanelUpdateStatusResult checkFirmwareAndStatus(Cliente client, int maxRetries, int timeout) {
        // A rejected password gives an ERROR_PASSWORD result; every other failure gives
        // ERROR_CONNECTION; both carry a zeroed three-entry version.
        return executeWithFallback(client, maxRetries, timeout,
                (socket, hsResponse) -> executeFirmwareStatusCheck(socket, client, hsResponse),
                ex -> mapExceptionToResult(ex, client));
    }

    /**
     * Executa uma ação gerenciando automaticamente o ciclo de vida da conexão socket.
     */
    @FunctionalInterface
    protected interface SocketAction<T> {
        T execute(DynamicSocketHandler socket) throws Exception;
    }

    /**
     * Same retry loop as executeWithFallback but with no handshake and no receptor fallback; it
     * connects to the cloud server only if the factory's socket is not already connected. The
     * socket closes as soon as the action returns, so the action must finish all its I/O before
     * returning.
     */
    protected <T> T executeSocketOperation(Cliente client, int maxRetries, int timeout, SocketAction<T> action, Function<Throwable, T> errorMapper) {
        int attempt = 0;
        Exception lastException = null;
        // With maxRetries of 0 or less the loop never runs, and the error mapper receives a
        // generic "Connection Timeout" exception.
        while (attempt < maxRetries) {
            try (DynamicSocketHandler socket = socketFactory.get()) {
                if (!socket.isConnected()) {
                    String dns = getServerDns(client.getCentral().getModelo());
                    socket.connect(dns, PORT, timeout);
                }
                return action.execute(socket);
            } catch (SecurityException se) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "executeSocketOperation", se.getMessage(), se);
                return errorMapper.apply(se);
            } catch (Exception e) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "executeSocketOperation", e.getMessage(), e);
                lastException = e;
                attempt++;
                // No pause follows the last failed attempt; with maxRetries 3 there are three
                // tries and two one-second waits.
                if (attempt >= maxRetries) break;
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException ignored) {
                    // Restores the interrupt flag and carries on with the next attempt instead of
                    // aborting.
                    Thread.currentThread().interrupt();
                }
            }
        }
        return errorMapper.apply(lastException != null ? lastException : new Exception("Connection Timeout"));
    }

    /**
     * Interface de ação que recebe o socket junto com a resposta de handshake já realizado.
     */
    @FunctionalInterface
    public interface AuthenticatedSocketAction<T> {
        T execute(DynamicSocketHandler socket, int[] handshakeResponse) throws Exception;
    }

    /**
     * Executa uma ação gerenciando automaticamente o ciclo de vida da conexão socket com FALLBACK automático.
     */
    public <T> T executeWithFallback(Cliente client, int maxRetries, int timeout, AuthenticatedSocketAction<T> action, Function<Throwable, T> errorMapper) {
        // Each attempt is a full connectAndRoute call, which may try both cloud and receptor, so
        // maxRetries 2 can mean up to four connections.
        int attempt = 0;
        Exception lastException = null;
        while (attempt < maxRetries) {
            try {
                return connectAndRoute(client, timeout, action);
            } catch (SecurityException se) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "executeWithFallback", se.getMessage(), se);
                return errorMapper.apply(se);
            } catch (Exception e) {
                LogRegister.getInstance().log(getClass().getSimpleName(), "executeWithFallback", e.getMessage(), e);
                lastException = e;
                attempt++;
                if (attempt >= maxRetries) break;
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return errorMapper.apply(lastException != null ? lastException : new Exception("Connection Timeout"));
    }


    /**
     * Tries the cloud route, then the receptor route if one is configured, all within one attempt.
     * Any non-security failure on the cloud side, whether in connect, handshake or the action
     * itself, triggers the fallback, so the action may run again over the receptor after partly
     * running over the cloud. If both routes fail the receptor's exception is thrown and the cloud
     * one is dropped; with no receptor the cloud exception is rethrown.
     */
    @SuppressWarnings("java:S2139")
    private <T> T connectAndRoute(Cliente client, int timeout, AuthenticatedSocketAction<T> action) throws Exception {
        try (DynamicSocketHandler socket = socketFactory.get()) {
            String dns = getServerDns(client.getCentral().getModelo());
            socket.connect(dns, PORT, timeout);
            int[] hsResponse = performHandshake(socket, client);
            return action.execute(socket, hsResponse);
        } catch (Exception e) {
            // A password rejection passes up unchanged, so the receptor route is skipped and the
            // caller stops retrying.
            if (e instanceof SecurityException) throw e;
            Exception cloudEx = e;
            if (canUseReceptorIp(client)) {
                try (DynamicSocketHandler socket = socketFactory.get()) {
                    // The receptor connection uses the address and port stored on the client, not
                    // the DNS name or PORT.
                    socket.connect(client.getReceptorIP().getEndereco(), client.getReceptorIP().getPorta(), timeout);
                    // The handshake value given to the action here is whatever
                    // finalizeReceptorHandshake returns, standing in for the cloud handshake
                    // reply.
                    int[] hsResponse = performReceptorHandshake(socket, client);
                    return action.execute(socket, hsResponse);
                } catch (Exception e2) {
                    if (e2 instanceof SecurityException) throw e2;
                    throw e2;
                }
            }
            throw cloudEx;
        }
    }


    /**
     * The fallback needs a receptor address and a non-empty account, because the account
     * characters are packed into the channel and connection commands.
     */
    private boolean canUseReceptorIp(Cliente client) {
        return client.getReceptorIP() != null
                && client.getReceptorIP().getEndereco() != null
                && client.getConta() != null && !client.getConta().isEmpty();
    }

    /**
     * Receptor route: confirm the receptor is available, find the channel that reports the account
     * connected, open the account on that channel, optionally authenticate the monitoring company
     * code, then let the subclass finish its login. Each failed step throws a plain Exception,
     * which executeWithFallback retries.
     */
    @SuppressWarnings("java:S3776")
    private int[] performReceptorHandshake(DynamicSocketHandler socket, Cliente client) throws Exception {
        // Command 224 (0xE0): verifica se o Receptor IP está disponível
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(new byte[]{0x01}, 224));
        int[] respInt = br.com.pelretra.amtremoto.helpers.converters.Converter.toIntArray(response);

        // index 1 é Command Response, index 2 é status boolean (1/true)
        if (respInt.length >= 3 && respInt[1] == 0xE0 && respInt[2] == 0x01) {
            int activeChannel = checkChannelThatAccountIsConnected(socket, client.getConta());
            // checkChannelThatAccountIsConnected returns zero when no channel answered positively.
            if (activeChannel == 0) {
                throw new Exception("Panel not connected");
            }

            // Command 228 (0xE4): conecta à conta no canal ativo
            byte[] connData = buildPackageIpReceiveConnection(activeChannel, client.getConta());
            response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(connData, 228));
            respInt = br.com.pelretra.amtremoto.helpers.converters.Converter.toIntArray(response);

            // Any non-zero status counts as connected here, whereas command 224 must answer
            // exactly 1.
            if (respInt.length >= 3 && respInt[1] == 0xE4 && respInt[2] != 0x00) {
                
                // Se comunicação via codigo de monitoramento estiver habilitado
                if (client.isCodigoMonitoramentoHabilitado()) {
                    authenticateMonitoringCompany(socket, client);
                }

                return finalizeReceptorHandshake(socket, client);
            } else {
                throw new Exception("Failed to connect to account on Receptor IP");
            }
        } else {
            throw new Exception("Receptor IP not available");
        }
    }

    /**
     * Probes channels in the fixed order 69, 71, 72, one request each, and returns the first whose
     * command 227 reply has a non-zero status; 0 means none matched, and a socket error on any
     * probe propagates.
     */
    private int checkChannelThatAccountIsConnected(DynamicSocketHandler socket, String conta) throws Exception {
        int[] channels = {69, 71, 72};
        for (int channel : channels) {
            byte[] data = buildPackageIpReceiveConnection(channel, conta);
            // Command 227 (0xE3): verifica se a conta está conectada neste canal
            byte[] rawResponse = socket.sendAndReceive(Pacote.montarPacoteIsecNet(data, 227));
            int[] response = br.com.pelretra.amtremoto.helpers.converters.Converter.toIntArray(rawResponse);
            // index 1 is Command Response, index 2 is Status (1 or 0)
            if (response != null && response.length > 2 && response[1] == 0xE3 && response[2] != 0x00) {
                return channel;
            }
        }
        return 0;
    }

    /**
     * Left-pads the code with zeros to five characters ("123" becomes "00123") and sends each
     * character as one byte; a longer code is cut to its first five. Only a status of exactly 1 is
     * accepted.
     */
    private void authenticateMonitoringCompany(DynamicSocketHandler socket, Cliente client) throws Exception {
        String code = client.getCodigoMonitoramento();
        if (code == null || code.isEmpty()) {
            throw new Exception("Monitoring company code is empty but enabled");
        }
        
        // Garante 5 dígitos caso seja menor
        while (code.length() < 5) {
            code = "0" + code;
        }
        
        byte[] data = new byte[5];
        data[0] = (byte) code.charAt(0);
        data[1] = (byte) code.charAt(1);
        data[2] = (byte) code.charAt(2);
        data[3] = (byte) code.charAt(3);
        data[4] = (byte) code.charAt(4);
        
        // Command 234 (0xEA): autentica o código da empresa de monitoramento
        byte[] rawResponse = socket.sendAndReceive(Pacote.montarPacoteIsecNet(data, 234));
        int[] response = br.com.pelretra.amtremoto.helpers.converters.Converter.toIntArray(rawResponse);
        
        // index 1 is Command Response, index 2 is Status (1 = ok)
        if (response == null || response.length < 3 || response[1] != 0xEA || response[2] != 0x01) {
            throw new Exception("Failed to authenticate monitoring company code");
        }
    }

    /**
     * Five bytes: the channel number, then up to four account characters as single bytes. Channel
     * 69 with account "12" gives {69, '1', '2', 0, 0}; characters past the fourth are dropped.
     */
    private byte[] buildPackageIpReceiveConnection(int channel, String conta) {
        byte[] pkg = new byte[5];
        pkg[0] = (byte) channel;
        for (int i = 0; i < conta.length() && i < 4; i++) {
            pkg[i + 1] = (byte) conta.charAt(i);
        }
        return pkg;
    }

    /**
     * The three-entry zero array stands for the firmware version, since none was read.
     */
    private PanelUpdateStatusResult mapExceptionToResult(Throwable ex, Cliente client) {
        if (ex instanceof SecurityException) {
            return new PanelUpdateStatusResult(client, false, new int[3], MSG_ERROR_PASSWORD, PanelUpdateStatusResult.ConnectionStatusEnum.ERROR_PASSWORD);
        }
        return new PanelUpdateStatusResult(client, false, new int[3], MSG_ERROR_CONNECTION, PanelUpdateStatusResult.ConnectionStatusEnum.ERROR_CONNECTION);
    }

    // Métodos Abstratos para serem detalhados nas implementações concretas
    @Override
    public abstract int[] performHandshake(DynamicSocketHandler socket, Cliente client) throws Exception;
    /**
     * Runs after the receptor has opened the account; its return value reaches the action as the
     * handshake response, as performHandshake's does on the cloud route.
     */
    protected abstract int[] finalizeReceptorHandshake(DynamicSocketHandler socket, Cliente client) throws Exception;
    public abstract PanelUpdateStatusResult executeFirmwareStatusCheck(DynamicSocketHandler socket, Cliente client, int[] handshakeResponse) throws Exception;
    public abstract Map<StatusByteInterpreter.DataType, int[]> getStatus(DynamicSocketHandler socket) throws Exception;
    public abstract int[] getFirmwareVersion(DynamicSocketHandler socket) throws Exception;
    /**
     * Default overload that ignores the handshake reply; checkOnlyFirmwareVersion calls this form,
     * so a subclass can override it to read the version from that reply.
     */
    public int[] getFirmwareVersion(DynamicSocketHandler socket, int[] handshakeResponse) throws Exception { return getFirmwareVersion(socket); }
    public abstract Map<StatusByteInterpreter.DataType, int[]> getNetworkStatus(DynamicSocketHandler socket) throws Exception;
    public abstract Map<StatusByteInterpreter.DataType, int[]> getMac(DynamicSocketHandler socket) throws Exception;
    public abstract Map<StatusByteInterpreter.DataType, int[]> getProblemsStatus(DynamicSocketHandler socket) throws Exception;
    public abstract Map<StatusByteInterpreter.DataType, int[]> getExtendedConnectionStatus(DynamicSocketHandler socket) throws Exception;
    /**
     * Returning null or an empty array makes disconnect send nothing.
     */
    protected abstract byte[] getDisconnectCommand();

    /**
     * Desconecta a sessão isecnet/amt utilizando o comando hang-up específico de cada versão do protocolo.
     */
    public void disconnect(DynamicSocketHandler socket) {
        // Send errors are logged and swallowed, so the hang-up never throws to the caller.
        try {
            if (socket != null && socket.isConnected()) {
                byte[] disconnectCmd = getDisconnectCommand();
                if (disconnectCmd != null && disconnectCmd.length > 0) {
                    socket.send(disconnectCmd);
                }
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "disconnect", "Erro ao desconectar socket", e);
        }
    }

    /**
     * Abre uma nova conexão, executa o handshake e já envia o comando de desconexão encerrando a sessão.
     */
    public void disconnect(Cliente client, int maxRetries, int timeout) {
        // Uses the cloud-only route of executeSocketOperation, with no receptor fallback; any
        // failure, including a rejected password, yields null just like success, so the caller
        // cannot tell whether the hang-up was sent.
        executeSocketOperation(client, maxRetries, timeout, socket -> {
            performHandshake(socket, client);
            disconnect(socket);
            return null;
        }, ex -> null);
    }


    @Override
    public String getServerDns(String model) {
        // Substring match, so a model such as "AMT 9000 PRO" also selects the AMT 8000 host; null
        // falls to the general host.
        return (model != null && (model.contains(AMT_8000) || model.contains(AMT_9000))) ? DNS_AMT_8000_SERVER : DNS_AMT_SERVER;
    }

    /**
     * Needs exactly four entries, each in 0..255, not all zero: {10, 0, 0, 1} is valid, while {0,
     * 0, 0, 0} and {256, 1, 1, 1} are not.
     */
    protected boolean isValidIp(int[] ipBytes) {
        if (ipBytes == null || ipBytes.length != 4) return false;
        boolean allZero = true;
        for (int b : ipBytes) {
            if (b < 0 || b > 255) return false;
            if (b != 0) allZero = false;
        }
        return !allZero;
    }

    /**
     * Compara versões numéricas de Firmware Central.
     */
    protected int compareVersions(int[] current, int[] target) {
        // Compares entry by entry and treats missing trailing entries as zero, returning -1, 0 or
        // 1 at the first difference; so {6, 8} equals {6, 8, 0}, and {6, 7} is below it.
        int maxLength = Math.max(current.length, target.length);
        for (int i = 0; i < maxLength; i++) {
            int v1 = i < current.length ? current[i] : 0;
            int v2 = i < target.length ? target[i] : 0;
            if (v1 < v2) return -1;
            if (v1 > v2) return 1;
        }
        return 0;
    }
}
