package br.com.pelretra.amtremotoprotocolo.helpers;

import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParseHelper {
    /**
     * Retorna uma vírgula ou uma string vazia dependendo da condição.
     *
     * @param condition Condição para decidir se retorna vírgula ou string vazia.
     * @return Retorna uma vírgula se a condição for verdadeira, caso contrário, retorna uma string vazia.
     */
    public String getCommaOrEmpty(boolean condition) {
        return condition ? "," : "";
    }

    /**
     * Cria um mapa contendo uma única chave e valor.
     *
     * @param key   A chave para o mapa.
     * @param value O valor associado à chave.
     * @return Retorna um mapa contendo a chave e o valor fornecidos.
     */
    public Map<String, Object> createSingleKeyMap(String key, Object value) {
        // A new mutable LinkedHashMap each call, so callers may add keys and iteration keeps
        // insertion order.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, value);
        return result;
    }

    /**
     * Verifica se um bit específico no valor de dados está definido (1) ou não (0).
     *
     * @param data  O valor inteiro de dados.
     * @param bit   A posição do bit a ser verificado (0-indexed).
     * @return Retorna verdadeiro se o bit estiver definido (1), caso contrário, retorna falso (0).
     */
    public boolean isBitSet(int data, int bit) {
        // Returns true if the bit at the given position is 1
        return (data & (1 << bit)) != 0;
    }

    /**
     * Extrai um trecho de dados de outro array com base em uma posição inicial e comprimento.
     *
     * @param data Array original de onde os dados serão extraídos.
     * @param pos  Posição inicial do trecho a ser extraído.
     * @param size Comprimento do trecho de dados a ser extraído.
     * @param typeId Tipo de dispositivo a ser adicionado como cabeçalho (primeiro elemento) do novo array.
     * @return Retorna um novo array contendo o identificador do tipo de dispositivo seguido pelos dados extraídos.
     */
    public int[] extractDeviceData(int[] data, int pos, int size, int typeId) {
        int[] dataToExtract;
        // A slice running past the end yields an empty array instead of throwing, so callers must
        // check for length zero. Negative pos or size are not checked and throw.
        if ((pos + size > data.length)){
            dataToExtract = new int[0];
        }
        else {
            // One extra slot at index 0 holds typeId; e.g. pos 4, size 3 gives {typeId, data[4],
            // data[5], data[6]}.
            dataToExtract = new int[size + 1];
            dataToExtract[0] = typeId;
            System.arraycopy(data, pos, dataToExtract, 1, size);
        }
        return dataToExtract;
    }

    /**
     * Formata um endereço IP a partir de um array de dados.
     *
     * @param data   O array de dados que contém os octetos do endereço IP.
     * @param startPos A posição inicial dos octetos no array.
     * @return Retorna o endereço IP formatado como uma string, no formato "x.x.x.x".
     */
    public String formatIpAddress(int[] data, int startPos) {
        // Reads four consecutive values with no bounds or 0-255 check; startPos + 3 must lie
        // inside the array.
        return String.format("%d.%d.%d.%d",
                data[startPos], data[startPos + 1], data[startPos + 2], data[startPos + 3]);
    }

    /**
     * Extrai uma string ASCII de um array de dados.
     *
     * @param data   O array de dados que contém os valores ASCII.
     * @param start  A posição inicial da string a ser extraída.
     * @param end    A posição final da string a ser extraída.
     * @return Retorna a string ASCII extraída do array de dados.
     */
    public String extractAsciiString(int[] data, int start, int end) {
        StringBuilder extract = new StringBuilder();

        // end is inclusive: start 0, end 3 reads four values.
        for(int i = start; i <= end; i++) {
            // 0x00 and 0xFF are dropped wherever they appear in the range, not only at the end.
            if(data[i] == 0x00 || data[i] == 0xFF) {
                continue;
            }
            // Each int becomes one char directly; no charset decoding happens.
            extract.append((char)data[i]);
        }
        // trim also strips leading and trailing spaces and other characters at or below U+0020.
        return extract.toString().trim();
    }

    /**
     * Constrói um objeto FirmwareVersionDto a partir de um array de dados.
     *
     * @param dataToExtractFirmware   O array de dados contendo as informações da versão de firmware.
     * @param firmwareVersionBytePos  A posição inicial dos bytes da versão de firmware no array.
     * @return Retorna um objeto FirmwareVersionDto com as informações extraídas do array de dados.
     */
    public FirmwareVersionDto buildFirmwareVersion(int[] dataToExtractFirmware, int firmwareVersionBytePos)
    {
        // Needs three values from the position; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        int major = dataToExtractFirmware[firmwareVersionBytePos];
        int minor = dataToExtractFirmware[firmwareVersionBytePos + 1];
        int patch = dataToExtractFirmware[firmwareVersionBytePos + 2];

        return new FirmwareVersionDto(major, minor, patch);
    }

    /**
     * Constrói um objeto ReleaseCandidateFirmwareVersionDto a partir de um array de dados, incluindo a versão da release candidate.
     *
     * @param dataToExtractFirmware   O array de dados contendo as informações da versão de firmware.
     * @param startFirmwareVersionPos A posição inicial dos bytes da versão de firmware no array.
     * @return Retorna um objeto ReleaseCandidateFirmwareVersionDto com as informações extraídas do array de dados.
     */
    public ReleaseCandidateFirmwareVersionDto buildFirmwareVersionWithReleaseCandidate(int[] dataToExtractFirmware, int startFirmwareVersionPos) {
        // Same layout as buildFirmwareVersion plus a fourth value for releaseCandidate, so four
        // values are needed from the start position.
        int major = dataToExtractFirmware[startFirmwareVersionPos];
        int minor = dataToExtractFirmware[startFirmwareVersionPos + 1];
        int patch = dataToExtractFirmware[startFirmwareVersionPos + 2];
        int releaseCandidate = dataToExtractFirmware[startFirmwareVersionPos + 3];

        return new ReleaseCandidateFirmwareVersionDto(major, minor, patch, releaseCandidate);
    }
}
