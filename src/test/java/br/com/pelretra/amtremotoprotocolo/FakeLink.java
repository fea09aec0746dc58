package br.com.pelretra.amtremotoprotocolo;

import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.model.ModeloCentral;

import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * An in-memory link under a panel model, for the models' parsers: the send methods the models call
 * answer from the fields below, and nothing goes on the wire (the framing and reply checks are tested
 * with the stand-in). Unset answers are empty, as the real link gives on a failure.
 */
class FakeLink extends ProtocoloConexao {

    /** iSecNet EEPROM, read by enviarReadEEPROM and written by enviarWriteEEPROM. */
    final int[] eeprom = new int[0x10000];
    /** iSecNet command (the inner frame the model built) to reply payload, for enviarComandoRetornaDados. */
    Function<byte[], int[]> isecnet = frame -> new int[0];
    /** AMT8000 family (data, command) to reply payload, for enviarComandoLeitura8000. */
    BiFunction<byte[], Integer, int[]> amt8000Read = (data, command) -> new int[0];
    /** AMT8000 family (data, command) to the whole reply frame, for enviarComandoEscrita8000. */
    BiFunction<byte[], Integer, int[]> amt8000Write = (data, command) -> new int[0];

    /** The model the link serves; models are built on a link, so this comes after. */
    void setPanel(ModeloCentral panel) {
        this.centralConectada = panel;
    }

    @Override
    public ModeloCentral conectar(int connectionTimeout, boolean isDataPackageOptimized) {
        throw new UnsupportedOperationException("in-memory link");
    }

    @Override
    public int[] enviarReadEEPROM(byte[] frame) {
        int address = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
        return Arrays.copyOfRange(eeprom, address, address + (frame[4] & 0xFF));
    }

    @Override
    public boolean enviarWriteEEPROM(byte[] frame) {
        int address = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
        for (int i = 0; i < (frame[4] & 0xFF); i++) {
            eeprom[address + i] = frame[5 + i] & 0xFF;
        }
        return true;
    }

    @Override
    public int[] enviarComandoRetornaDados(byte[] frame) {
        return isecnet.apply(frame);
    }

    @Override
    public int[] enviarComandoLeitura8000(byte[] data, int command) {
        return amt8000Read.apply(data, command);
    }

    @Override
    public int[] enviarComandoEscrita8000(byte[] data, int command) {
        return amt8000Write.apply(data, command);
    }

    @Override
    public void resetHashValue(br.com.pelretra.amtremotomodel.enums.PanelSettingMenu menu) {
        // no database behind this link
    }
}
