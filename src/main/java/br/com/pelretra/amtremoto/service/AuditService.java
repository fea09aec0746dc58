package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;

/**
 * Interface do serviço de auditoria.
 *
 */
public interface AuditService {
    /**
     * Captura a entidade ou objeto para auditoria.
     *
     * @param auditName       Identificação da auditoria.
     * @param audit           Entidade ou objeto a ser auditado.
     * @param pendingAuditing Entidade ou objeto que não foi auditado por conta da falta de conexão
     *                        com a internet, tendo como sua finalidade um Backup
     */
    void captureChange(String auditName, Object audit, Object pendingAuditing);

    /**
     * Captura a entidade ou objeto para auditoria.
     *
     * @param auditName Identificação da auditoria.
     * @param audit     Entidade ou objeto a ser auditado.
     */
    void captureChange(String auditName, Object audit);

    /**
     * Salva os dados auditados na entidade do usuário.
     *
     * @param id       Identificador do usuário.
     * @param tipoTela Tipo de tela que se deseja fazer auditoria.
     * @throws Exception Lança exceção em caso de erro ao salvar a auditoria.
     */
    void saveAudit(Long id, String tipoTela) throws Exception;

    /**
     * Salva um evento simples, necessário quando a auditoria não possui uma tabela equivalente remota.
     *
     * @param id     Identificador do usuário.
     * @param tabela Nome da tabela para auditoria.
     * @throws Exception Lança exceção em caso de erro de auditoria.
     */
    void saveSimpleEvent(Long id, String tabela) throws Exception;

    /**
     * Converte um objeto para uma string JSON.
     *
     * @param auditableEntitiesList Lista de entidades auditáveis.
     * @param <E>                   Tipo da entidade.
     * @return String representando o objeto em formato JSON.
     */
    <E> String toJson(E auditableEntitiesList);

    /**
     * Converte uma string JSON de volta para um objeto Java da classe especificada.
     *
     * @param json        String JSON com os dados.
     * @param targetClass Classe para a qual o JSON será convertido.
     * @param <E>         Tipo da classe de destino.
     * @return Objeto equivalente ao JSON.
     * @throws InvalidJsonException Lança exceção se o JSON for inválido.
     */
    <E> E fromJson(String json, Class<E> targetClass) throws InvalidJsonException;

    /**
     * Interface para as ações de auditoria, como copiar entidades e auditar alterações.
     */
    interface Actions {
        /**
         * Copia as entidades que foram selecionadas para checkbox.
         */
        void copyEntitiesForAudit();

        /**
         * Inicia o processo de auditoria das alterações.
         */
        void auditChanges();

        /**
         * Audita uma ação específica.
         *
         * @param auditTabName Nome da tabela ou ação a ser auditada.
         */
        void auditSingleAction(String auditTabName);
    }
}
