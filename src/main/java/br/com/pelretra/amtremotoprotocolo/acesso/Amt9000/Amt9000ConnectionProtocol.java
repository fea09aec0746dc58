/*
 * Wraps another ProtocoloConexao and answers AMT 8000 read commands from a ConfigCache where
 * possible, passing everything else straight to the wrapped connection. A read builds a string key
 * from the command and, for four commands, from leading data bytes. Reads whose first data byte is
 * 0x02 are cached per entity index, and other reads are cached as whole pages. Writes that get a
 * non-empty reply update the same cache with the written bytes. Calling doNotCache makes the next
 * read or write skip the cache, and the flag is then cleared; a confirmed disconnect, or noticing
 * the wrapped connection dropped, clears the cache.
 */
package br.com.pelretra.amtremotoprotocolo.acesso.Amt9000;

import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.CachePageHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.settingsCache.ConfigCache;

import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Amt9000ConnectionProtocol extends ProtocoloConexao {

    /**
     * Masked 12-bit command codes whose cache keys also include leading data bytes, so sub-pages
     * of the same command are kept apart.
     */
    private static final int CMD_PGM = 0x21B;
    private static final int CMD_USER = 0x41B;
    private static final int CMD_SECTORS = 0x71B;
    private static final int CMD_SENSOR_STATUS = 0xB4B;

    private final ProtocoloConexao delegate;
    private final ConfigCache cache;
    private boolean doNotCacheCommand;

    /**
     * Stores the panel in the inherited centralConectada field; desconectar and isConectado later
     * reset it to null.
     */
    public Amt9000ConnectionProtocol(ModeloCentral panel, ProtocoloConexao delegate, ConfigCache cache) {
        this.delegate = delegate;
        this.cache = cache;
        this.centralConectada = panel;
    }

    @Override
    public int[] enviarComandoLeitura8000(byte[] data, int command) throws Exception {
        // A null data array or a pending doNotCache request skips the cache entirely.
        if (data != null && !doNotCacheCommand) {
            // Starts true and is set false only inside the miss callbacks, so after the lookup it
            // tells whether the result came from the cache; it is used only to decide on logging.
            AtomicBoolean isReadFromCache = new AtomicBoolean(true);
            String key = generateCommandKey(command, data);
            Optional<CachePageHelper.CacheLayout> layoutOpt = CachePageHelper.CacheLayout.fromCommandKey(key);
            boolean isEntityRead = data.length > 1 && (data[0] & 0xFF) == 0x02;

            if (isEntityRead) {
                // Entity reads whose key has no known layout are not cached at all.
                if (!layoutOpt.isPresent()) {
                    return delegate.enviarComandoLeitura8000(data, command);
                }
                CachePageHelper.CacheLayout layout = layoutOpt.get();
                // The entity index is the last two header bytes, low byte first: with a header
                // size of 3 and data {0x02, 0x05, 0x01}, the index is 0x05 | 0x01<<8 = 261.
                int entityIndex = toLittleEndianInt(data[layout.getHeaderSize() - 2], data[layout.getHeaderSize() - 1]);

                // On a miss the panel is queried and the answer stored only if non-empty; a null
                // or empty answer is still returned but not cached. Checked exceptions from the
                // delegate are logged and rethrown wrapped in RuntimeException, because the lambda
                // cannot throw them.
                int[] cachedData = cache.getEntity(key, entityIndex).orElseGet(() -> {
                    try {
                        int[] result = delegate.enviarComandoLeitura8000(data, command);
                        if (result != null && result.length > 0) {
                            cache.putEntity(key, entityIndex, result);
                        }
                        isReadFromCache.set(false);
                        return result;
                    } catch (Exception e) {
                        logError(e);
                        throw new RuntimeException(e);
                    }
                });

                if (isReadFromCache.get()) {
                    logFromCache(data, command, cachedData);
                }

                return cachedData;
            }

            // Any other read is cached as a whole page under its key, with the same miss handling
            // as entity reads.
            int[] cachedData = cache.getPage(key).orElseGet(() -> {
                try {
                    int[] result = delegate.enviarComandoLeitura8000(data, command);
                    if (result != null && result.length > 0) {
                        cache.putPage(key, result);
                    }
                    isReadFromCache.set(false);
                    return result;
                } catch (Exception e) {
                    logError(e);
                    throw new RuntimeException(e);
                }
            });

            if (isReadFromCache.get()) {
                logFromCache(data, command, cachedData);
            }

            return cachedData;
        }

        // Reached when caching is skipped; clearing the flag here limits doNotCache to this one
        // command.
        this.doNotCacheCommand = false;
        return this.delegate.enviarComandoLeitura8000(data, command);
    }

    @Override
    public int[] enviarComandoEscrita8000(byte[] data, int command) throws Exception {
        int[] response;
        try {
            // The write always goes to the panel first; the cache is touched only if the panel
            // returns a non-empty response without throwing.
            response = delegate.enviarComandoEscrita8000(data, command);

            if (!doNotCacheCommand && response != null && response.length > 0) {
                String key = generateCommandKey(command, data);
                // The PGM write 0x221B is never treated as an entity write: its data[0] is a page number.
                boolean isEntityWrite = data.length > 2 && command != 0x221B && (data[0] & 0xFF) == 0x02;

                if (isEntityWrite) {
                    // Bytes 1 and 2 give the index, low byte first, so data {0x02, 0x0A, 0x00}
                    // updates entity 10; the whole data array, header bytes included, is passed as
                    // the entity's contents.
                    int entityIndex = toLittleEndianInt(data[1], data[2]);
                    int[] entityData = toIntArray(data);
                    CachePageHelper.updateEntityInCache(this.cache, key, entityIndex, entityData);
                } else {
                    // Non-entity writes replace the cached page with the bytes that were written,
                    // not with the panel's response.
                    cache.putPage(key, toIntArray(data));
                }
            }
        } finally {
            // Cleared in finally so the flag is used up even when the write throws.
            this.doNotCacheCommand = false;
        }

        return response;
    }

    @Override
    public int[] enviarComandoEscrita8000orLiteOrProCloud(byte[] data, int command) {
        return delegate.enviarComandoEscrita8000orLiteOrProCloud(data, command);
    }

    private int toLittleEndianInt(byte low, byte high) {
        return (low & 0xFF) | ((high & 0xFF) << 8);
    }

    private void logError(Exception e) {
        // Logged under the name enviarComandoLeitura8000 because the read-miss callbacks are its
        // only callers.
        LogRegister.getInstance().log(getClass().getSimpleName(), "enviarComandoLeitura8000", e.getMessage(), e);
    }

    // Cache key: the 12-bit command, plus the leading data bytes for commands that address sub-pages
    private String generateCommandKey(int command, byte[] data) {
        // Bits above the low 12 are dropped, so commands differing only there share a key: 0x221B
        // and 0x021B both give CMD_21B.
        int masked = command & 0xFFF;
        StringBuilder sb = new StringBuilder();

        if (isSpecialCommand(masked)) {
            switch (masked) {
                case CMD_PGM:
                case CMD_SENSOR_STATUS:
                    if (data.length > 0) {
                        // PGM and sensor-status keys add only the first data byte, e.g. data
                        // {0x03, ...} gives CMD_21B_03.
                        sb.append(String.format("_%02X", data[0] & 0xFF));
                    }
                    break;
                case CMD_USER:
                case CMD_SECTORS:
                    // User and sector keys add up to three bytes, fewer if data is shorter: data
                    // {0x02, 0x05, 0x00, 0x07} on CMD_USER gives CMD_41B_02_05_00.
                    int length = Math.min(3, data.length);
                    for (int i = 0; i < length; i++) {
                        sb.append(String.format("_%02X", data[i] & 0xFF));
                    }
                    break;
            }
        }

        // Commands outside the four special ones key on the command alone, so every payload for
        // such a command shares one cache entry.
        return String.format("CMD_%03X%s", masked, sb).toUpperCase();
    }

    private boolean isSpecialCommand(int command) {
        return command == CMD_PGM || command == CMD_USER || command == CMD_SECTORS || command == CMD_SENSOR_STATUS;
    }

    private int[] toIntArray(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking turns signed bytes into 0..255, e.g. (byte) 0xF0 becomes 240 rather than
            // -16.
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    @Override
    public ModeloCentral conectar(int socketTimeout, boolean isDataPackageOptimized) throws Exception {
        return delegate.conectar(socketTimeout, isDataPackageOptimized);
    }

    @Override
    public boolean desconectar(boolean isPanelLogOut) {
        // The cache and the stored panel are reset only when the wrapped connection reports a
        // successful disconnect.
        if (delegate.desconectar(isPanelLogOut)) {
            this.cache.clear();
            this.centralConectada = null;
            return true;
        }

        return false;
    }

    public void invalidateCache() {
        this.cache.invalidateNextCache();
    }

    public boolean isCacheInvalidated() {
        return this.cache.isCacheInvalidated();
    }

    private static String toHex(int value) {
        return String.format("0x%04X", value & 0xFFFF);
    }

    private static String toHex(byte[] array) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(String.format("0x%02X", array[i] & 0xFF));
            if (i < array.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    private static String toHex(int[] array) {
        if (array == null) {
            // A null reply from the panel is logged as an empty string.
            return "";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(String.format("0x%02X", array[i] & 0xFF));
            if (i < array.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Prints to standard output rather than LogRegister, coloured with ANSI codes: blue for the
     * request, yellow for the cached reply.
     */
    private void logFromCache(byte[] data, int command, int[] cachedData) {
        final String ANSI_RESET = "\u001B[0m";
        final String ANSI_BLUE = "\u001B[34m";
        final String ANSI_YELLOW = "\u001B[33m";

        System.out.println(ANSI_BLUE + "(cache) TX: command = "
                + String.format("0x%04X", command)
                + " - data: "
                + toHex(data)
                + ANSI_RESET);

        System.out.println(ANSI_YELLOW + "(cache) RX: " + toHex(cachedData) + ANSI_RESET);
    }

    public void doNotCache() {
        // Affects only the next read or write; both paths clear the flag once that command is
        // sent.
        this.doNotCacheCommand = true;
    }

    @Override
    public void addObserver(Consumer<Boolean> observer) {
        delegate.addObserver(observer);
    }

    @Override
    public void removeObserver(Consumer<Boolean> observer) {
        delegate.removeObserver(observer);
    }

    @Override
    public boolean isTryingToReconnect() {
        return delegate.isTryingToReconnect();
    }

    @Override
    public void setTryingToReconnect(boolean newValue) {
        delegate.setTryingToReconnect(newValue);
    }

    @Override
    public void actionIfKeepAliveFail() {
        delegate.actionIfKeepAliveFail();
    }

    @Override
    public void finalizarKeepAlive() {
        delegate.finalizarKeepAlive();
    }

    @Override
    public void iniciarKeepAlive() {
        delegate.iniciarKeepAlive();
    }

    @Override
    public void cancelConnectionRetry() {
        delegate.cancelConnectionRetry();
    }

    @Override
    public boolean isConectado() {
        boolean delegateConnected = delegate.isConectado();

        // A dropped connection found here clears the cache and panel once; later calls find
        // centralConectada already null and skip the clear.
        if (!delegateConnected && this.centralConectada != null) {
            this.centralConectada = null;
            this.cache.clear();
        }

        return delegateConnected;
    }

    @Override
    public ModeloCentral getCentralConectada() {
        // Returns the wrapped connection's panel, not the centralConectada field this class sets
        // and clears.
        return delegate.getCentralConectada();
    }

    @Override
    public String getModeloCentral() {
        return delegate.getModeloCentral();
    }

    @Override
    public int getMotivoErroConexao() {
        return delegate.getMotivoErroConexao();
    }

    @Override
    public void setErroConexao(int erroConexao) {
        delegate.setErroConexao(erroConexao);
    }

    public void sendCommandNoResponse(byte[] data, int comando) throws Exception {
        try {
            // verifyEnviandoMsg runs before transmitting, and clearEnviandoMsg runs in finally on
            // every path, including failures.
            verifyEnviandoMsg();
            // Sends the built packet without waiting for a reply and without touching the cache.
            delegate.transmitir(Pacote.montarPacoteAMT8000(data, comando));
        } catch (Exception ex) {
            Logger.getLogger(ProtocoloConexao.class.getName()).log(Level.SEVERE, null, ex);
            // Any failure, including one from verifyEnviandoMsg, is logged and replaced by a
            // NackException carrying the not-permitted message, with the cause not attached.
            throw new NackException(NackException.NackErrorsCodes.ERRO_OPERACAO_NAO_PERMITIDA.getMessage());
        } finally {
            clearEnviandoMsg();
        }
    }

    @Override
    public PanelUserPasswordType getPanelUserPasswordType() {
        return this.delegate.getPanelUserPasswordType();
    }
}
