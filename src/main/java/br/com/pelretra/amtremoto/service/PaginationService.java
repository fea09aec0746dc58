package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent;

import javafx.beans.property.IntegerProperty;

/**
 * Interface para serviços que precisam gerenciar a paginação de dados.
 * <p>
 * Implementações desta interface devem fornecer métodos para atualizar a contagem de páginas,
 * realizar ações ao mudar de página e retornar o índice atual da paginação.
 * </p>
 *
 * <p>Exemplo de uso:</p>
 * <pre>{@code
 * public class MinhaPaginacaoService implements PaginationService {
 *     @Override
 *     public int updatePaginationCount(int totalCount) {
 *         // Lógica para atualizar contagem de páginas
 *         return totalPages;
 *     }
 *
 *     @Override
 *     public void onPageChangedAction(int newIndex) {
 *         // Ações a serem executadas quando a página muda
 *     }
 *
 *     @Override
 *     public int getPaginationIndex() {
 *         return currentPage;
 *     }
 * }
 * }</pre>
 *
 * @see br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent
 */
public interface PaginationService {
    
    /**
     * Atualiza o número total de itens/páginas para exibir.
     * 
     * @param count número total de itens ou páginas
     * @return número total de páginas
     */
    int updatePaginationCount(int count);
    
    /**
     * Executa ações quando a página é alterada.
     * 
     * @param index índice da nova página
     */
    void onPageChangedAction(int index);
    
    /**
     * Obtém o índice atual da paginação.
     * 
     * @return índice da página atual
     */
    int getPaginationIndex();
    
    /**
     * Vincula uma propriedade compartilhada de índice de página a múltiplos componentes de paginação.
     * 
     * <p>Exemplo de uso:</p>
     * <pre>{@code
     * IntegerProperty sharedPage = new SimpleIntegerProperty(0);
     * paginationService.bindToSharedPage(sharedPage, 
     *     paginationComponent1, 
     *     paginationComponent2, 
     *     paginationComponent3
     * );
     * }</pre>
     * 
     * @param sharedPageIndex propriedade compartilhada de índice de página
     * @param paginationComponents componentes de paginação a serem vinculados
     */
    default void bindToSharedPage(IntegerProperty sharedPageIndex, 
                                 PaginationComponent... paginationComponents) {
        // If no components are passed, the varargs array is empty and nothing is bound. An
        // explicit null array throws NullPointerException here.
        for (PaginationComponent pagination : paginationComponents) {
            // Every component receives the same property instance, so all of them read and write
            // one common index. A change made through any one of them is the value the others see.
            pagination.bindToSharedPage(sharedPageIndex);
        }
    }
}
