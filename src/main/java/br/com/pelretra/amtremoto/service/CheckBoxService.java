package br.com.pelretra.amtremoto.service;

/**
 * Interface que define um serviço para operações com checkboxes.
 *
 */
public interface CheckBoxService {

    /**
     * Verifica se todos os checkboxes estão marcados.
     */
    boolean isAllChecked();

    /**
     * Marca ou desmarca todos os checkboxes, com base no estado passado.
     *
     * @param state Define se todos os checkboxes serão marcados (true) ou desmarcados (false).
     */
    void checkAll(final boolean state);
}
