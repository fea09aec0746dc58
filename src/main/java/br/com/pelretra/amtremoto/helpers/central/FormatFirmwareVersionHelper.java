package br.com.pelretra.amtremoto.helpers.central;

import java.util.Arrays;

/**
 * Helper responsável pela formatação das versões de firmware, para facilitar na hora de identificar qual a atualização que será releizada.
 */
public class FormatFirmwareVersionHelper {
    
    /**
     * Returned for every input judged invalid, so callers can show it directly in place of a
     * version.
     */
    private static final String DEFAULT_FORMAT_VALUE;
    
    private static final int MAJOR_MULTIPLIER;
    private static final int MINOR_MULTIPLIER;
    
    static {
        DEFAULT_FORMAT_VALUE = "---";
        
        // Packs parts into one int as major*1000000 + minor*1000 + patch. Minor and patch must
        // stay below 1000 or they overlap the next field. Example: 0.8.2 gives 8002.
        MAJOR_MULTIPLIER = 1000000;
        MINOR_MULTIPLIER = 1000;
    }
        
    /**
     * Formata um vetor de inteiros com as partes da versão de firmware (major, minor e patch, nesta ordem).
     * Partes ausentes são consideradas 0.
     * 
     * @param firmwareVersion Vetor com os dígitos da versão de firmware.
     * @param isAmt8000 Indica se a Central é AMT 8000 ou não.
     * 
     * @return Versão no padrão N.N.N (AMT 8000) ou N.NN, ou '---' se inválida.
     */
    public String format(int[] firmwareVersion, boolean isAmt8000) {
        // A null or empty vector has no version to show.
        if ((firmwareVersion == null) || (firmwareVersion.length == 0)) {
            return DEFAULT_FORMAT_VALUE;
        }
        
        // A single part of 1 or less counts as no version, matching the numeric overload's rule.
        // With two or more parts there is no such check.
        if ((firmwareVersion.length == 1) && (firmwareVersion[0] <= 1)) {
            return DEFAULT_FORMAT_VALUE;
        }

        int major = firmwareVersion[0];
        // Missing minor and patch default to 0.
        int minor = (firmwareVersion.length > 1) ? firmwareVersion[1] : 0;
        int patch = (firmwareVersion.length > 2) ? firmwareVersion[2] : 0;

        String versionString = major + "." + minor;

        // Without isAmt8000, minor and patch are joined with no separator, so [4, 6, 0] gives
        // "4.60" and [4, 12, 3] gives "4.123". With it, [4, 6, 0] gives "4.6.0".
        return isAmt8000 ? (versionString +"."+ patch) : versionString + patch;
    }
    
    /**
     * Formata um número com os dígitos da versão de firmware.
     * 
     * @param firmwareVersionNumber Número com a versão de firmware.
     * @param isAmt8000 Indica se a Central é AMT 8000 ou não.
     * 
     * @return Versão no padrão N.N.N (AMT 8000) ou N.NN, ou '---' se inválida.
     */
    public String format(int firmwareVersionNumber, boolean isAmt8000) {
        // Values of 1 or below, including 0 and negatives, are treated as no version.
        if (firmwareVersionNumber <= 1) {
            return DEFAULT_FORMAT_VALUE;
        }
        // Goes through the digit-string path, so 460 gives "4.60", or "4.6.0" with isAmt8000.
        return format(String.valueOf(firmwareVersionNumber), isAmt8000);
    }

    /**
     * Formata a string com os dígitos da versão, completando com zeros à esquerda até 3 dígitos.
     *
     * @param firmwareVersionString String com a versão de firmware.
     * @param isAmt8000 Indica se a Central é AMT 8000 ou não.
     * @return String formatada ou '---'
     */
    public String format(String firmwareVersionString, boolean isAmt8000) {
        // Rejects null, text that is not an int, and values of 1 or below.
        if (!checkIfStringIsPositiveNumber(firmwareVersionString)) {
            return DEFAULT_FORMAT_VALUE;
        }

        StringBuilder version = new StringBuilder(firmwareVersionString);
        // Left-pads to three digits, so "46" becomes "046" and gives "0.46". Only the first three
        // characters are read, so "1234" gives "1.23".
        while (version.length() < 3){
            version.insert(0, "0");
        }

        String versionString = version.charAt(0) +"."+ version.charAt(1);

        return isAmt8000 ? (versionString +"."+ version.charAt(2)) : versionString + version.charAt(2);
    }

    /**
     * Verifica se a string é um número maior que 1.
     *
     * @param numberString Número em string.
     * @return <code>true</code> se for válido.
     */
    public boolean checkIfStringIsPositiveNumber(String numberString) {
        if (!checkIfStringIsNumber(numberString)) {
            return false;
        }

        // Cannot throw here, because checkIfStringIsNumber has already parsed the same text.
        return Integer.parseInt(numberString) > 1;
    }

    /**
     * Verifica se a string esta no formato numérico.
     *
     * @param numberString Número em string.
     * @return <code>true</code> se for válido.
     */
    public boolean checkIfStringIsNumber(String numberString) {
        if (numberString == null) {
            return false;
        }

        // Any parse failure returns false instead of propagating. This covers empty text, spaces,
        // decimals and values outside the int range.
        try {
            Integer.parseInt(numberString);
        } catch (Exception e){
            return false;
        }

        return true;
    }

    /**
     * Formata versão para equipamentos novos
     * 
     * Exemplo de sequencia:
     * [0] = 0x00, [1] = 0x08, [2] = 0x02
     * 
     * Resultado decimal: 8002
     * 
     * @param versionParts Vetor com as partes da versão [major, minor, patch]
     * @return Versão numérica (major * 1000000 + minor * 1000 + patch)
     * @throws IllegalArgumentException se houver menos de 3 partes ou alguma fora de 0-255
     */
    public static int fromNewEquipment(int[] versionParts) {
        
        // Fewer than three parts throws. Parts after the third are ignored.
        if ((versionParts == null) || (versionParts.length < 3)) {
            throw new IllegalArgumentException("Dados insuficientes para versão nova");
        }
        
        // Each part must fit one unsigned byte (0-255). This also keeps minor and patch below
        // MINOR_MULTIPLIER.
        int major = validateRange(versionParts[0]);
        int minor = validateRange(versionParts[1]);
        int patch = validateRange(versionParts[2]);
        
        return calculatePaddedVersion(major, minor, patch);
    }
    
    /**
     * Formata versão para equipamentos antigos
     * 
     * O nibble alto do byte é o major e o nibble baixo, multiplicado por 10, é o minor.
     * 
     * Exemplo: 0x46 -> major 4, minor 60
     * 
     * @param rawValue Byte com a versão
     * @return Versão numérica (major * 1000000 + minor * 1000)
     */
    public static int fromOldEquipment(int rawValue) {
        // High nibble times 100 plus low nibble times 10. Example: 0x46 gives 400 + 60 = 460,
        // which splits into major 4 and minor 60, packed as 4060000.
        int calculatedValue = 
            (((rawValue >> 4) * 100) + ((rawValue & 0x0F) * 10));

        int major = calculatedValue / 100;
        int minor = calculatedValue % 100;
        int patch = 0;
        
        return calculatePaddedVersion(major, minor, patch);
    }
    
    /**
     * Formata versão para equipamentos novos usando range do buffer
     * 
     * Extrai os elementos do intervalo informado do buffer e formata. 
     * 
     * Exemplo de sequência no buffer:
     * buffer[init+0] = 0x00, buffer[init+1] = 0x08, buffer[init+2] = 0x02
     * Resultado: 8002
     * 
     * @param source Array origem
     * @param init Índice inicial (inclusivo)
     * @param end Índice final (exclusivo)
     * @return Versão numérica (major * 1000000 + minor * 1000 + patch)
     * @throws IllegalArgumentException se source for null ou o range for inválido
     */
    public static int fromNewEquipment(int[] source, int init, int end) {
        
        // Arrays.copyOfRange throws if init is negative, past the end, or greater than end. If end
        // runs past the array, it pads the slice with zeros.
        if (source == null) {
            throw new IllegalArgumentException("Source array cannot be null");
        }
        
        // Extrair subarray [init, end)
        int[] slice = Arrays.copyOfRange(source, init, end);
        // The slice must hold at least three elements, or the array overload throws.
        return FormatFirmwareVersionHelper.fromNewEquipment(slice);
    }
    
    /**
     * Formata versão para equipamentos antigos usando índice do buffer
     * 
     * Busca byte em posição específica do buffer e formata.
     * 
     * Exemplo:
     * buffer[8] = 0x46
     * Resultado: 4060000
     * 
     * @param source Array origem
     * @param index Índice da posição na qual a informação está
     * @return Versão numérica (major * 1000000 + minor * 1000)
     * @throws IllegalArgumentException se source for null ou o índice for inválido
     */
    public static int fromOldEquipment(int[] source, int index) {
        
        // Bounds are checked here, so a bad index surfaces as IllegalArgumentException rather than
        // ArrayIndexOutOfBoundsException.
        if ((source == null) || (index < 0) || (index >= source.length)) {
            throw new IllegalArgumentException("Invalid source array or index");
        }
        
        return FormatFirmwareVersionHelper.fromOldEquipment(source[index]);
    }
    
    /**
     * Calcula versão numérica completa
     * 
     * Formato: major * 1000000 + minor * 1000 + patch
     */
    private static int calculatePaddedVersion(int major, int minor, int patch) {
        // With parts limited to 0-255, the largest result is 255255255, which fits in an int.
        return (major * MAJOR_MULTIPLIER) + (minor * MINOR_MULTIPLIER) + patch;
    }
    
    /**
     * Valida que um valor está no range válido (0-255)
     */
    private static int validateRange(int value) {
        
        if ((value < 0) || (value > 255)) {
            throw new IllegalArgumentException("Valor de versão inválido (deve ser 0-255): " + value);
        }
        
        return value;
    }
    
    /**
     * Método utilitário para converter número em string formatada
     * 
     * @param paddedVersion Versão numérica (major * 1000000 + minor * 1000 + patch)
     * @return String formatada "major.minor.patch"
     */
    public static String toString(int paddedVersion) {
        // Inverse of calculatePaddedVersion. Example: 4060000 gives "4.60.0" and 8002 gives
        // "0.8.2".
        int major = paddedVersion / MAJOR_MULTIPLIER;
        int minor = (paddedVersion % MAJOR_MULTIPLIER) / MINOR_MULTIPLIER;
        int patch = (paddedVersion % MAJOR_MULTIPLIER) % MINOR_MULTIPLIER;
        
        return String.format("%d.%d.%d", major, minor, patch);
    }
}
