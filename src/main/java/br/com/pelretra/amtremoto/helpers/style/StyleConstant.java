/*
 * Gathers, as string constants, the names the program uses for its stylesheet, its style classes
 * and its image resources. They are grouped in nested static classes, so callers write paths such
 * as StyleConstant.CSS.CLASS.BUTTON.PRIMARIO. Nothing here runs or holds state. Every member is a
 * compile-time constant that Java inlines into callers, so callers compiled against an old value
 * keep it until they are rebuilt. Each value names a resource or class by text alone, and nothing
 * here checks that it exists.
 */
package br.com.pelretra.amtremoto.helpers.style;

/**
 * Being abstract, the class cannot be created with new; all of its members are reached statically
 * through the type name.
 */
public abstract class StyleConstant {

    /**
     * Groups the stylesheet path with the style class names held in CLASS.
     */
    public static class CSS {

        /**
         * The leading slash gives a path from the resource root, with pelretra.css under the
         * styles folder.
         */
        public final static String PELRETRA = "/styles/pelretra.css";

        /**
         * Style class names. Most start with "pelretra-", but CLEAR, EXPAND_ALL and FLAT do not,
         * so a search by that prefix misses them.
         */
        public static class CLASS {

            /**
             * Despite the constant name, the value is "pelretra-sem-estilo".
             */
            public static final String NO_STYLE = "pelretra-sem-estilo";
            
            /**
             * MENU_SELECIONADO's value puts "selecionado" before "menu", and MENU_ITEM_SELECIONADO
             * extends that value with "-item".
             */
            public static final String MENU_LATERAL = "pelretra-menu-lateral";
            public static final String MENU_SELECIONADO = "pelretra-selecionado-menu";
            public static final String MENU_ITEM_SELECIONADO = "pelretra-selecionado-menu-item";
            /**
             * ERRO here is "pelretra-erro", which differs from NOTIFICATION.ERRO
             * ("pelretra-notificacao-erro") and from ICONE_ERRO; all three are separate class
             * names.
             */
            public static final String ERRO = "pelretra-erro";
            public static final String ICONE_ERRO = "pelretra-icone-erro";
            /**
             * The ICONE_* values are style class names, not image paths; the image files are
             * listed in IMAGE.ICON.
             */
            public static final String ICONE_SUCESSO = "pelretra-icone-sucesso";
            public static final String ICONE_DEFAULT = "pelretra-icone-default";
            public static final String CARD_ONLINE_PROBLEMAS = "pelretra-card-online-problemas";
            /**
             * This value belongs to the notification family, "pelretra-notificacao-*". It is not
             * the same as VALIDACAO_SUCESSO or ICONE_SUCESSO.
             */
            public static final String SUCESSO = "pelretra-notificacao-sucesso";
            public static final String ALERTA = "pelretra-notificacao-alerta";
            public static final String INFORMACAO = "pelretra-notificacao-informacao";
            /**
             * The validation pair uses the "pelretra-validacao-" prefix, apart from both the
             * notification and the icon success names.
             */
            public static final String VALIDACAO_SUCESSO = "pelretra-validacao-sucesso";
            public static final String VALIDACAO_ERRO = "pelretra-validacao-erro";
            public static final String CLEAR = "clear";

            /**
             * Background classes mostly use the "pelretra-fundo-" prefix. The TABLE_ROW_* values
             * use "pelretra-background-" instead, and SCROLL_PROBLEMAS puts "fundo" at the end, so
             * a search by either prefix alone misses some of them.
             */
            public static class BACKGROUND {

                public static final String PRINCIPAL = "pelretra-fundo-principal";
                public static final String MENU_USUARIO = "pelretra-fundo-menu-usuario";
                public static final String FORMULARIO = "pelretra-fundo-formulario";
                public static final String CARD = "pelretra-fundo-card";
                public static final String CARD_SHADOW = "pelretra-fundo-card-shadow";
                /**
                 * CARD_SHADOW and CARD_BORDER_RED_ALERT extend the CARD value with a suffix, yet
                 * each is still its own class name.
                 */
                public static final String CARD_BORDER_RED_ALERT = "pelretra-fundo-card-red-border-alert";
                /**
                 * The three CARD_SETOR_* values differ only in their last word: disparado, anulado
                 * or aberto.
                 */
                public static final String CARD_SETOR_DISPARADO = "pelretra-fundo-card-setor-disparado";
                public static final String CARD_SETOR_ANULADO = "pelretra-fundo-card-setor-anulado";
                public static final String CARD_SETOR_ABERTO = "pelretra-fundo-card-setor-aberto";
                public static final String TABLE_ROW_TRIGGER_EVENT = "pelretra-background-table-row-trigger-event";
                public static final String TABLE_ROW_BYPASS_EVENT = "pelretra-background-table-row-bypass-event";
                public static final String TABLE_ROW_PROBLEM_EVENT = "pelretra-background-table-row-problem-event";
                public static final String TABLE_ROW_DISABLE_EVENT = "pelretra-background-table-row-disable-event";
                public static final String TABLE_ROW_DEFAULT = "pelretra-background-table-row-default";
                /**
                 * The value ends in "table-row-selected" and has no arm or disarm wording, so a
                 * search of the stylesheet by the constant name's words will not find it.
                 */
                public static final String TABLE_ROW_ARM_DISARM_EVENT = "pelretra-background-table-row-selected";
                public static final String SCROLL_PROBLEMAS = "pelretra-scroll-problemas-fundo";

            }

            /**
             * Most button values extend "pelretra-botao"; DOCUMENTS_ICON and
             * CONFIG_BUTTON_SELECTED use other prefixes.
             */
            public static class BUTTON {

                public static final String BOTAO = "pelretra-botao";
                public static final String ICONE = "pelretra-botao-icone";
                public static final String DOCUMENTS_ICON = "pelretra-icon-documents";
                public static final String PRIMARIO = "pelretra-botao-primario";
                public static final String SECUNDARIO = "pelretra-botao-secundario";
                public static final String SECUNDARIO_MENU = "pelretra-botao-secundario-menu";
                public static final String VOLTAR = "pelretra-botao-voltar";
                public static final String CANCELAR = "pelretra-botao-cancelar";
                /**
                 * SM, SM_W_2_X, RD, MD, MD_SL, LG, SL and MX each map to "pelretra-botao-" plus
                 * the lowercased name, with SM_W_2_X written as "sm-w2x" and MD_SL as "md-sl".
                 */
                public static final String SM = "pelretra-botao-sm";
                public static final String SM_W_2_X = "pelretra-botao-sm-w2x";
                public static final String RD = "pelretra-botao-rd";
                public static final String MD = "pelretra-botao-md";
                public static final String MD_SL = "pelretra-botao-md-sl";
                public static final String LG = "pelretra-botao-lg";
                public static final String SL = "pelretra-botao-sl";
                public static final String MX = "pelretra-botao-mx";
                public static final String ABA = "pelretra-botao-aba";
                public static final String ABA_SELECIONADO = "pelretra-botao-aba-selecionado";
                /**
                 * The three PARTICAO_* values share "pelretra-botao-particao-", and
                 * PARTICAO_ATIVADA_STAY adds "-stay" to the PARTICAO_ATIVADA value.
                 */
                public static final String PARTICAO_ATIVADA = "pelretra-botao-particao-ativada";
                public static final String PARTICAO_ATIVADA_STAY = "pelretra-botao-particao-ativada-stay";
                public static final String PARTICAO_DESATIVADA = "pelretra-botao-particao-desativada";
                /**
                 * The value starts with "pelretra-conf-menu-button", in English, unlike the
                 * "botao" buttons around it.
                 */
                public static final String CONFIG_BUTTON_SELECTED = "pelretra-conf-menu-button-selected";
                public static final String BOTAO_CARD_STATUS = "pelretra-botao-card-status";

            }

            public static class LABEL {

                /**
                 * The four STATUS_SETOR_ONLINE_* values differ only in their last word: aberto,
                 * fechado, anulado or disparado.
                 */
                public static final String STATUS_SETOR_ONLINE_ABERTO = "pelretra-label-status-setor-online-aberto";
                public static final String STATUS_SETOR_ONLINE_FECHADO = "pelretra-label-status-setor-online-fechado";
                public static final String STATUS_SETOR_ONLINE_ANULADO = "pelretra-label-status-setor-online-anulado";
                public static final String STATUS_SETOR_ONLINE_DISPARADO = "pelretra-label-status-setor-online-disparado";
                public static final String STATUS_EVENTO_BLOQUEADO = "pelretra-label-status-evento-bloqueado";
                public static final String EMERGENCIA = "pelretra-label-emergencia";
                public static final String FOTO_EVENTO = "pelretra-label-foto-evento";
                public static final String HYPERLINK = "pelretra-label-hyperlink";
                /**
                 * STATUS_UPDATE_AVAILABLE and STATUS_UPDATED are worded in English, beside
                 * Portuguese ones such as STATUS_AGUARDANDO.
                 */
                public static final String STATUS_UPDATE_AVAILABLE = "pelretra-label-status-update-available";
                public static final String STATUS_UPDATED = "pelretra-label-status-updated";
                public static final String BOLD = "pelretra-label-bold";
                public static final String EXPAND_ALL = "expand-all-text";
                public static final String CANCEL = "pelretra-label-cancel";
                public static final String STATUS_AGUARDANDO = "pelretra-label-status-aguardando";
                /**
                 * STATUS_ONLINE and STATUS_OFFLINE stand apart from the STATUS_SETOR_ONLINE_*
                 * group above, despite the shared word.
                 */
                public static final String STATUS_ONLINE = "pelretra-label-status-online";
                public static final String STATUS_OFFLINE = "pelretra-label-status-offline";
                public static final String MENSAGEM_ERRO = "pelretra-label-mensagem-erro";
                public static final String TITULO_CHAVE = "pelretra-label-titulo-chave";
                public static final String TITULO_PROBLEMA = "pelretra-label-titulo-problema";
                public static final String PROBLEMA_ITEM = "pelretra-label-problema-item";
            }

            /**
             * Dialog classes share "pelretra-dialog-". ERROR_BORDER and DIALOG_ALERT_BORDER leave
             * "border" out of their values, giving "pelretra-dialog-error" and
             * "pelretra-dialog-alert".
             */
            public static class DIALOG {

                public static final String BOTAO_PRIMARIO = "pelretra-dialog-botao-primario";
                public static final String BORDA_PADRAO = "pelretra-dialog-borda-padrao";
                public static final String ERROR_BORDER = "pelretra-dialog-error";
                public static final String DIALOG_ALERT_BORDER = "pelretra-dialog-alert";
                public static final String TITULO = "pelretra-dialog-titulo";
                /**
                 * DIALOG.CONTEUDO and NOTIFICATION.CONTEUDO share a simple name but hold different
                 * values, so code using both must qualify them by their nested class.
                 */
                public static final String CONTEUDO = "pelretra-dialog-conteudo";
                public static final String BOTOES = "pelretra-dialog-botoes";
                /**
                 * BOTOES_SM adds "-sm" to the BOTOES value.
                 */
                public static final String BOTOES_SM = "pelretra-dialog-botoes-sm";

            }

            /**
             * NOTIFICACAO is the base value and the others here add a suffix to it; the success,
             * alert and information variants sit in CLASS itself as SUCESSO, ALERTA and
             * INFORMACAO.
             */
            public static class NOTIFICATION {

                public static final String NOTIFICACAO = "pelretra-notificacao";
                public static final String CONTEUDO = "pelretra-notificacao-conteudo";
                public static final String TEXTO = "pelretra-notificacao-texto";
                public static final String ERRO = "pelretra-notificacao-erro";
            }

            public static class TEXTAREA {

                public static final String FLAT = "text-area-flat";
            }
            
            /**
             * Holds one border class, "pelretra-user-card-border", apart from the card background
             * classes in BACKGROUND.
             */
            public static class CARD {
                public static final String USER_CARD_BORDER = "pelretra-user-card-border";
            }

        }
    }

    /**
     * Image values are resource paths under "imagens". File names mix hyphens and underscores and,
     * as in FSK_icon.png, capital letters, so each must match its file character for character.
     */
    public static class IMAGE {

        public static final String MARCA_PELRETRA = "/imagens/marca-pelretra.png";
        public static final String MARCA_PELRETRA_BRANCO_2 = "/imagens/marca-pelretra-branco2.png";
        /**
         * The three MARCADOR_LISTA values use underscores and differ by a color suffix: none,
         * vermelho or amarelo.
         */
        public static final String MARCADOR_LISTA = "/imagens/marcador_lista.png";
        public static final String MARCADOR_LISTA_VERMELHO = "/imagens/marcador_lista_vermelho.png";
        public static final String MARCADOR_LISTA_AMARELO = "/imagens/marcador_lista_amarelo.png";
        public static final String CAMERA = "/imagens/camera.png";
        /**
         * Unlike the other paths in IMAGE and ICON, this one has no leading slash, so it is a
         * relative path.
         */
        public static final String LOGO_RELATORIO = "imagens/logo-relatorio.png";

        /**
         * Icon paths mostly follow "/imagens/icone-<name>.png", but some use "icon-" or no prefix
         * at all, such as icon-event-01.png and keyfob.png.
         */
        public static class ICON {

            public static final String USUARIO = "/imagens/icone-usuario.png";
            public static final String ADICIONAR = "/imagens/icone-adicionar.png";
            /**
             * Each *_ABA constant pairs with a plain one and adds "-aba" to the file name, as
             * CONTROLE and CONTROLE_ABA do.
             */
            public static final String USUARIO_ABA = "/imagens/icone-usuario-aba.png";
            public static final String ACESSO_ABA = "/imagens/icone-acesso-aba.png";
            public static final String DISPOSITIVO = "/imagens/icone-dispositivo.png";
            public static final String DISPOSITIVO_ABA = "/imagens/icone-dispositivo-aba.png";
            public static final String CONTROLE = "/imagens/icone-controle.png";
            public static final String CONTROLE_ABA = "/imagens/icone-controle-aba.png";
            public static final String CHAVEIRO = "/imagens/icone-chaveiro.png";
            public static final String CHAVEIRO_ABA = "/imagens/icone-chaveiro-aba.png";
            public static final String TEMPLATE = "/imagens/icone-template.png";
            public static final String TEMPLATE_ABA = "/imagens/icone-template-aba.png";
            public static final String SOFTWARE = "/imagens/icone-software.png";
            public static final String EDITAR = "/imagens/icone-editar.png";
            public static final String BUSCAR = "/imagens/icone-buscar.png";
            public static final String BUSCAR_CLIENTE = "/imagens/icone-buscar-cliente.png";
            public static final String NOVO = "/imagens/icone-novo.png";
            public static final String EXCLUIR = "/imagens/icone-excluir.png";
            public static final String CONECTAR = "/imagens/icone-conectar.png";
            public static final String SINCRONIZAR = "/imagens/icone-sincronizar.png";
            public static final String NAO_CONECTAR_AUTOMATICAMENTE = "/imagens/icone-nao-conectar-automaticamente.png";
            public static final String CONECTAR_AUTOMATICAMENTE = "/imagens/icone-conectar-automaticamente.png";
            public static final String EVENT_01 = "/imagens/icon-event-01.png";
            public static final String SEM_FOTO = "/imagens/icone-sem-foto.png";
            public static final String INFORMACAO_ERRO = "/imagens/icone-informacao-erro.png";
            /**
             * PRESENTE points to icone-selecionado.png, so its constant name and file name differ;
             * AUSENTE matches its file, icone-ausente.png.
             */
            public static final String PRESENTE = "/imagens/icone-selecionado.png";
            public static final String BOOT_STATUS = "/imagens/icon-boot-status.png";
            public static final String AUSENTE = "/imagens/icone-ausente.png";
            /**
             * SUCESSO, ALERTA, INFORMACAO and ERRO repeat simple names found in CSS.CLASS, but
             * here they hold image paths.
             */
            public static final String SUCESSO = "/imagens/icone-sucesso.png";
            public static final String ALERTA = "/imagens/icone-alerta.png";
            public static final String INFORMACAO = "/imagens/icone-informacao.png";
            public static final String ERRO = "/imagens/icone-erro.png";
            public static final String DOCUMENT = "/imagens/icon-document.png";
            /**
             * FAV_CHECKED and FAV_UNCHECKED use Portuguese file names, favorito-marcado and
             * favorito-desmarcado.
             */
            public static final String FAV_CHECKED = "/imagens/icone-favorito-marcado.png";
            public static final String FAV_UNCHECKED = "/imagens/icone-favorito-desmarcado.png";
            public static final String VIEW_MODE_01 = "/imagens/view-mode-01.png";
            public static final String VIEW_MODE_CARD = "/imagens/view-mode-card.png";
            public static final String VIEW_MODE_LISTA = "/imagens/view-mode-lista.png";
            public static final String FILTER = "/imagens/filter-icon.png";
            public static final String FSK_ICON = "/imagens/FSK_icon.png";
            public static final String OOK_ICON = "/imagens/OOK_icon.png";
            public static final String FULLSCREEN = "/imagens/fullscreen_icon.png";
            public static final String SHOW_IN_EXPLORER = "/imagens/show_in_explorer_icon.png";
            /**
             * KEYFOB and CHAVEIRO are separate images: keyfob.png and icone-chaveiro.png.
             */
            public static final String KEYFOB = "/imagens/keyfob.png";
            public static final String ICON_ADD_KEY_FOB = "/imagens/add_key_fob.png";
            public static final String ICON_REMOVE_KEY_FOB = "/imagens/remove_key_fob.png";
            public static final String ICON_RELOAD = "/imagens/icon-reload.png";
            /**
             * ICON_EXPAND points to arrow_down.png, a file name without the word expand.
             */
            public static final String ICON_EXPAND = "/imagens/arrow_down.png";
            public static final String ICON_CLOSE = "/imagens/close.png";
            public static final String ICON_PROBLEM_INDICATOR = "/imagens/problem-indicator.png";

        }

    }

}
