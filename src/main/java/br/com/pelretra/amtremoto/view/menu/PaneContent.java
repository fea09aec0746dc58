package br.com.pelretra.amtremoto.view.menu;

/**
 * Identifies the screens that ViewPrincipal.mostraConteudo can show. For example, UsuariosPane
 * passes MENU_PRINCIPAL to return to the main menu.
 */
public enum PaneContent {

    // Pane que mostra opções do software.
    MENU_PRINCIPAL,
    // Pane para usuários.
    USUARIOS_SISTEMA,
    // Pane para configuração do sistema.
    CONFIG_SISTEMA,
    // Pane para cadastro do cliente.
    CADASTRO_CLIENTE,
    /**
     * Pane for group functionality
     */
    GROUPS,
    // Pane para lista de clientes.
    LISTA_CLIENTE,
    // Pane para editar clientes.
    EDITAR_CLIENTE,
    // Pane para buscar na rede.
    BUSCA_REDE,
    // Pane para fazer o cadastro retornado da busca.
    CADASTRAR_BUSCA,
    // Pane para mostrar ajuda do sistema.
    AJUDA_SISTEMA,
    // Pane para fazer logout do sistema.
    LOG_OUT,
    // Pane para atualiza os dados do cliente.
    UPDATE_CLIENT,
    // Pane para visualizar a Lista de Batch Statuses.
    BATCH_STATUSES,
    // Pane para cadastro de Batch Programming
    BATCH_PROGRAMMING,
    // Pane para configuração de temporizações
    CONFIG_TEMPORIZACOES,
    // Pane para edição de batch programming
    BATCH_PROG_GENERAL,
    // Contant to use on module Template.
    TEMPLATE;

}
