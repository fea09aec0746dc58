package br.com.pelretra.amtremoto.service;

/**
 * Interface funcional para comunicação de progresso durante atualização de software.
 * 
 * <p>Esta interface funcional (functional interface) permite a implementação através
 * de lambdas ou referências de método.</p>
 */
@FunctionalInterface
public interface UpdateProgressListener {
    
    /**
     * Método chamado para comunicar progresso da atualização.
     * 
     * @param percentual valor indicando o progresso da atualização.
     * @param mensagem mensagem descritiva do estado atual da atualização.
     */
    void onProgress(int percentual, String mensagem);
}
