/*
 * Maps connection failure codes to text keys for the messages shown to the user. The outer int
 * constants and the nested enum use separate numbering: network failure is -1 as an int constant
 * but 20 in the enum. A code must therefore be looked up against the set it came from.
 * getErrorMessageByCode scans the enum and falls back to the network-failure key.
 */
package br.com.pelretra.amtremotoprotocolo.utils;

public class ConnectionError {
    public final static int ERRO_CONEXAO_CONECTAR_CENTRAL_REDE = -1; // Implementado para Erros de Conexao com a Central
    public final static int ERRO_CONEXAO_SENHA_INVALIDA = 2; // Implementado para Erros de Conexao com a Central
    public final static int CONNECTION_ERROR_DIFFERENT_MODELS = 3;
    public final static int ERRO_BOTAO_CANCELAR = 4;
    public final static int ERROR_MASTER_PASSWORD_CONNECTION = 5;

    public enum ConnError9000 {
        ERRO_CONEXAO_CONETAR_INCORRECT_PASSWORD(1,"AMT_REMOTO_ERRO_CONECTAR_CENTRAL_SENHA_INVALIDA"),
        ERRO_CONEXAO_CONETAR_INCORRECT_SOFTWARE_VERSION(2,"ERRO_CONEXAO_CONETAR_INCORRECT_SOFTWARE_VERSION"),
        ERRO_CONEXAO_CONETAR_WAITING_FOR_USER_PERMISSION(4,"ERRO_CONEXAO_CONETAR_WAITING_FOR_USER_PERMISSION"),
        ERRO_CONEXAO_CONETAR_USER_DON_T_HAVE_PERMISSION(5,"ERRO_CONEXAO_CONETAR_USER_DON_T_HAVE_PERMISSION"),
        ERRO_CONEXAO_CONETAR_USER_ALREADY_ONLINE(6,"ERRO_CONEXAO_CONETAR_USER_ALREADY_ONLINE"),
        ERRO_CONEXAO_CONETAR_SOME_USER_ALREADY_ONLINE(7,"ERRO_CONEXAO_CONETAR_SOME_USER_ALREADY_ONLINE"),
        /**
         * Shares code 7 with the entry above, and the lookup returns the first declared match, so
         * code 7 always resolves to the SOME_USER_ALREADY_ONLINE key.
         */
        ERRO_CONEXAO_CONETAR_SRC_ID_INVALID(7,"ERRO_CONEXAO_CONETAR_SRC_ID_INVALID"),
        ERRO_CONEXAO_CONECTAR_CENTRAL_REDE(20,"AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE"),
        CONNECTION_ERROR_DIFFERENT_MODELS(21,"AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE"),
        ERROR_MASTER_PASSWORD_CONNECTION(22,"AMT_REMOTO_CONNECTION_ERROR_MASTER_PASSWORD");

        int code;
        String textKey;

        ConnError9000(int code, String textKey) {
            this.code = code;
            this.textKey = textKey;
        }

        public int getCode() {
            return code;
        }

        public String getTextKey() {
            return textKey;
        }

        /**
         * Scans values() in declaration order: code 22 returns
         * AMT_REMOTO_CONNECTION_ERROR_MASTER_PASSWORD, while an unmatched code such as 3 returns
         * the network key. Inside the enum, the unqualified name in the fallback resolves to the
         * enum constant, not the outer int field.
         */
        public static String getErrorMessageByCode(int errCode) {
            for (ConnError9000 errorEnum : ConnError9000.values()) {
                if (errCode == errorEnum.getCode()) {
                    return errorEnum.getTextKey();
                }
            }

            // Padrão é mensagem genérica de erro de conexão com a Central
            return ERRO_CONEXAO_CONECTAR_CENTRAL_REDE.getTextKey();
        }
    }
}
