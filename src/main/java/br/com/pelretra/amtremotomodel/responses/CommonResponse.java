/*
 * Holds the string constants that count as error and success markers, grouped in two nested
 * classes.
 */
package br.com.pelretra.amtremotomodel.responses;

public abstract class CommonResponse {

    public static class ERROR {
        public static final String FALSE = "false";
        public static final String ERROR = "error";
        public static final String FAIL = "falha";
    }

    public static class SUCCESS {
        public static final String TRUE = "true";
        public static final String SUCCESS = "success";
        public static final String OK = "ok";
    }
}
