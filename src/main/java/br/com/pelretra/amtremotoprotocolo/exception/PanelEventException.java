package br.com.pelretra.amtremotoprotocolo.exception;

/**
 * Exceção para erros relacionados aos eventos da central de alarme.
 */
public class PanelEventException extends RuntimeException {

    /**
     * Construtor da exceção de eventos da central de alarme.
     *
     * @param panelEventErrors Erro associado à exceção.
     */
    public PanelEventException(PanelEventErrors panelEventErrors) {
        // The message always comes from the enum, so each error has one fixed text; a null
        // argument throws NullPointerException here.
        super(panelEventErrors.getErrorMessage());
    }

    /**
     * Enum para definir possíveis erros de eventos da central de alarme.
     */
    public enum PanelEventErrors {
        /**
         * Unchecked exception, so callers are not forced to catch or declare it.
         */
        INVALID_EVENT_POINTER("Ponteiro de evento inválido"), // Erro de ponteiro de evento inválido.
        READING_EVENT_ERROR("Erro ao ler os eventos da central"), // Erro ao ler os eventos da central de alarme.
        REDING_CURRENT_POINTER_ERROR("Erro ao ler o ponteiro da central"); // Erro ao ler o ponteiro atual da central de alarme.

        private final String errorMessage;

        /**
         * Construtor para o enum de erros de eventos.
         *
         * @param errorMessage Mensagem de erro.
         */
        PanelEventErrors(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        /**
         * Retorna a mensagem de erro associada.
         *
         * @return A mensagem de erro.
         */
        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
