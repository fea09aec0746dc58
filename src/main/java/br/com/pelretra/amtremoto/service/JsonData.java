package br.com.pelretra.amtremoto.service;

/**
 * Each DTO passes through twice: preparedData builds the list, then colocarDadosNaTela shows it in
 * a JTable.
 */
public interface JsonData<T> {

    /**
     * Recebe o dado obtido da requisição  e em seguida coloca o resultado em uma lista para ser usado
     * @param dado DTO obtido
     */
    void preparedData(T dado);

    /**
     * Prega os dados obtidos da preparedData no objeto JTable
     * @param dado DTO obtido pela preparedData
     */
    void colocarDadosNaTela(T dado);

}
