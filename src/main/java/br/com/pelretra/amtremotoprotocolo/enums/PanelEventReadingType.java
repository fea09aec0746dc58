package br.com.pelretra.amtremotoprotocolo.enums;

/**
 * Declaration order sets ordinals, so new modes belong at the end.
 */
public enum PanelEventReadingType {
    FULL_PANEL_EVENT_READING, // Todos os eventos da central.
    FULL_PANEL_EVENT_READING_WITH_CALLBACK, // Todos os eventos da central sendo retornado com partes no callback.
    CUSTOMIZED_PANEL_EVENT_READING_WITH_CALLBACK // Eventos da central consumidos via callback começando a partir do ponteiro atual.
}
