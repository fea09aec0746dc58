package br.com.pelretra.amtremoto.helpers.converters;

/**
 * Classe para converter os valores do script e do sistema.
 */
public class Converter {

    /**
     * Converte o valor dos campos para boolean
     * 
     * @param value valor que será convertido
     * @return true ou false
     */
    public static boolean convertToBoolean(String value){
        boolean booleanValue = false;

        try{
            // Accepts "1.0", "1,0", "1" or "true" in any case. Anything else, including null,
            // yields false.
            if("1.0".equals(value) || "1,0".equals(value) || "1".equals(value) || "True".equalsIgnoreCase(value)){
                booleanValue = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return booleanValue;
    }

    /**
     * Converte String numérica para int
     * Caso ocorra um erro retorna o valor padrao.
     * 
     * @param value valor que será convertido
     * @return {@code int}
     */
    public static int convertToInt(String value){
        int intValue = 0;
        
        try{
            // Parses through Double, so "3.7" gives 3 and "-2.9" gives -2. Comma decimals such as
            // "3,7", null and non-numeric text give 0.
            intValue = new Double(value).intValue();
        }catch (Exception e){
            e.printStackTrace();
        }
        
        return intValue;
    }
    
    /**
     * Converte String para int
     * Caso ocorra um erro retorna o valor padrao
     * 
     * @param value String para converter para int
     * @return valor convertido
     */
    private static int convertDecimalToInt(String value) {
        try {
            // The comma is swapped for a dot, so "3,7" gives 3 here.
            String replacedValue = value.replace(",", ".");
            
            double parseDouble = Double.parseDouble(replacedValue);
            
            return (int) parseDouble;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        
        return 0;
    }

    /**
     * Converte byte[] para int[] preservando a sequência lógica
     * do buffer.
     * 
     * Exemplo:
     * buffer = [0x00][0x08][0x02] -> [0, 8, 2]
     * 
     * Observações:
     * - Utiliza {@code b & 0xFF} para tratar corretamente valores negativos.
     * - Não altera a ordem dos bytes.
     * 
     * @param buffer Buffer de onde a informação será retirada
     * @return Vetor com os inteiros do buffer na mesma ordem.
     */
    public static int[] toIntArray(byte[] buffer) {
        if(buffer == null) {
            // Null input yields an empty array, never null.
            return new int[0];
        }
        
        int[] result = new int[buffer.length];
        
        for(int i = 0; i < buffer.length; i++) {
            result[i] = buffer[i] & 0xFF; // converte signed -> unsigned
        }
        
        return result;
    }
    
}
