/*
 * Builds one JavaFX card that shows a single push-notification event as a labelled checkbox and
 * keeps the event entity's enabled flag in sync with it. The constructor resolves the event's
 * display text through carregarNomeEventoPush, which reads CentralHelper to pick a table or switch
 * suited to the connected central model. Toggling the checkbox writes back into the shared
 * EventoPush entity and then notifies the CheckBoxService passed in by the caller. The
 * zone-trigger event is held enabled and disabled when the central is not an 8000, Pro or Lite.
 * The card only gets its grid as center content when a non-empty name was resolved.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.central.PushEventsHelper;
import br.com.pelretra.amtremoto.service.CheckBoxService;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.FUNDO_FORMULARIO;

public class EventoPushCard extends BorderPane {

    /**
     * checkEventopush is a Label whose graphic is a CheckBox, so every read or write of the
     * selection casts getGraphic() to CheckBox.
     */
    private Label lblNome, lblStatus1, lblStatus2, checkEventopush;
    /**
     * The entity is shared with the caller: the checkbox listener writes habilitado into it, and
     * carregarNomeEventoPush may store a resolved key in its nome.
     */
    private final EventoPush entity;
    private final int numberOfColumns;
    /**
     * Count of opening events, used as the offset that turns a closing event's idEvento into an
     * index into a closing table.
     */
    private int totalAbertura = 0;
    private int totalFechamento = 0;
    private final CheckBoxService checkBoxService;

    /**
     * Opening-event keys for centrals outside the 8000/Pro/Lite, 4010 and 1000 Smart/2018E Smart
     * groups, indexed directly by idEvento when the entity's tipo is 0. It holds 41 entries, so
     * valid indexes are 0 to 40.
     */
    public static final String[] ABERTURA = {
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_FIACAO_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_DISPARO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_DOWNLOAD",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_LOG_EVENTOS_CHEIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO",
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_41",
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_42"
    };

    /**
     * Closing-event keys for the same group of centrals, indexed by idEvento minus totalAbertura
     * when tipo is not 0. It holds 26 entries, so idEvento must fall between totalAbertura and
     * totalAbertura plus 25.
     */
    public static final String[] FECHAMENTO = {
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_PERIMETRAL",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_FIACAO_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_REDE_ELETRICA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART",
        "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM",
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_38",
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_39",
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS_40"
    };

    /**
     * totalAbertura must be assigned before carregarNomeEventoPush runs, because closing-event
     * lookups subtract it from idEvento. selectAll forces the entity to enabled before the
     * checkbox is first set.
     */
    public EventoPushCard(EventoPush entity, boolean selectAll, int totalAbertura, int totalFechamento, int numberOfColumns, CheckBoxService checkBoxService) {
        this.checkBoxService = checkBoxService;

        this.entity = entity;
        this.totalAbertura = totalAbertura;
        this.totalFechamento = totalFechamento;
        this.numberOfColumns = numberOfColumns;
        final GridPane grid = new GridPane();

        // A single column at 100 percent width with ALWAYS grow lets the one checkbox stretch
        // across the whole card.
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        grid.getColumnConstraints().addAll(umaColuna);
        // On 8000/Pro/Lite centrals this returns null for ids outside 0 to 44. That null later
        // keeps the grid from being attached.
        String nome = carregarNomeEventoPush(entity.getIdEvento());

        checkEventopush = ComponentesFactory.criarCheckHorizontal(nome, ContentDisplay.LEFT);
        // Bottom padding of 10 separates stacked cards.
        checkEventopush.setPadding(new Insets(0, 0, 10, 0));
        ((CheckBox) checkEventopush.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // The check uses the entity's stored key, not the displayed text. On non-8000 centrals
            // that key was filled in by carregarNomeEventoPush just before, when it was null.
            boolean isDisparoZona = entity.getNome().equals("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA");
            // The zone trigger event cannot be turned off on these centrals
            if (!CentralHelper.is8000orProOrLite() && isDisparoZona) {
                // Disabling, reselecting and re-enabling the entity together undo any attempt to
                // clear this event. The nested setSelected(true) fires the listener once more with
                // newValue true, which takes this branch again without a further change.
                checkEventopush.setDisable(true);
                ((CheckBox) checkEventopush.getGraphic()).setSelected(true);
                entity.setHabilitado(true);
            } else {
                // For every other event the entity simply mirrors the new checkbox state.
                entity.setHabilitado(newValue);
            }
            // Runs after every selection change, including the first programmatic setSelected
            // below, so the shared service sees each update.
            checkBoxService.isAllChecked();
        });

        // The listener is registered before this point on purpose. If the entity ends up enabled,
        // setSelected(true) changes the initially unselected box, and the listener fires and calls
        // the service. If it stays false, no change event occurs.
        if (selectAll) {
            // Forcing habilitado to true here means the card shows the entity's value in both
            // branches. selectAll only decides whether that value is overwritten first.
            entity.setHabilitado(true);
            ((CheckBox) checkEventopush.getGraphic()).setSelected(entity.isHabilitado());
        } else {
            ((CheckBox) checkEventopush.getGraphic()).setSelected(entity.isHabilitado());
        }

        // Disables the zone-trigger checkbox up front, so it can't be clicked even before any
        // toggle reaches the listener. The && short-circuits, so the name is only compared on
        // non-8000 centrals.
        if (!CentralHelper.is8000orProOrLite() && entity.getNome().equals("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA")) {
            checkEventopush.setDisable(true);
        }

        // With a null or empty name the card gets no center content and stays an empty styled
        // BorderPane.
        if (nome != null && !nome.isEmpty()) {
            // The grid has a single column, so the checkbox always goes in cell (0, 0).
            int coluna = 0;
            grid.add(checkEventopush, coluna, 0);

            setCenter(grid);
        }

        // The same style class is applied to the card and to the inner grid, so both have the form
        // background.
        getStyleClass().add(FUNDO_FORMULARIO.getClasse());
    }

    /**
     * Returns the display text for the event. On non-8000 centrals it derives a key from tipo and
     * idEvento and caches it in the entity. On 8000/Pro/Lite centrals it maps the zero-based
     * idEvent through a fixed switch and ignores the entity's nome.
     */
    private String carregarNomeEventoPush(Integer idEvent) {
        if (!CentralHelper.is8000orProOrLite()) {
            // A key already present on the entity is reused, so the table lookup happens only once
            // per entity. A name set by the caller bypasses the tables entirely.
            if (entity.getNome() == null) {
                String name = "";
                // tipo 0 selects the opening tables, indexed by idEvento as is. Any other tipo
                // selects the closing tables, indexed by idEvento minus totalAbertura.
                if (entity.getTipo() == 0) {

                    // The 4010 test comes before the 1000 Smart/2018E Smart tests, and the class's
                    // own arrays serve only centrals in none of those groups.
                    if (!CentralHelper.is4010()
                            && !CentralHelper.is1000SmartOr2018ESmart()) {
                        name = ABERTURA[entity.getIdEvento()];
                    } else if (CentralHelper.is4010()) {
                        name = PushEventsHelper.openingPushEventCodes4010[entity.getIdEvento()];
                    } else if (CentralHelper.is2018ESmart()) {
                        name = PushEventsHelper.openingPushEventCodes2018ESmart[entity.getIdEvento()];
                    } else {
                        name = PushEventsHelper.openingPushEventCodes1000Smart[entity.getIdEvento()];
                    }
                } else {
                    if (!CentralHelper.is4010()
                            && !CentralHelper.is1000SmartOr2018ESmart()) {
                        // Worked case: with totalAbertura 41 and idEvento 43, the index is 2,
                        // giving RESTAURACAO_DISPARO_ZONA. An idEvento below totalAbertura gives a
                        // negative index.
                        name = FECHAMENTO[entity.getIdEvento() - totalAbertura];
                    } else if (CentralHelper.is4010()) {
                        name = PushEventsHelper.closingPushEventCodes4010[entity.getIdEvento() - totalAbertura];
                    } else if (CentralHelper.is2018ESmart()) {
                        name = PushEventsHelper.closingPushEventCodes2018ESmart[entity.getIdEvento() - totalAbertura];
                    } else {
                        name = PushEventsHelper.closingPushEventCodes1000Smart[entity.getIdEvento() - totalAbertura];
                    }
                }
                // Storing the key lets the listener and the zone-trigger check compare against it
                // later.
                entity.setNome(name);
            }
            // The stored key, not the table value itself, is passed through getString to get the
            // text shown.
            return getString(entity.getNome());
        } else {
            String nameEvent = null;
            // idEvent is zero-based, so adding 1 lines it up with the case labels. For example,
            // idEvent 2 hits case 3, the zone-trigger key.
            switch (idEvent + 1) {
                case 1:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ARME_DESARME_USUARIO");
                    break;
                case 2:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ARME_STAY");
                    break;
                case 3:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_ZONA");
                    break;
                case 4:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_24H");
                    break;
                case 5:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_SILENCIOSO");
                    break;
                case 6:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_EMERGENCIA_MEDICA");
                    break;
                case 7:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_INCENDIO");
                    break;
                case 8:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_PANICO_AUDIVEL");
                    break;
                case 9:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_DISPARO_PANICO_SILENCIOSO");
                    break;
                case 10:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_TAMPER_SENSOR");
                    break;
                case 11:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_BATEIRA_BAIXA_SENSOR");
                    break;
                case 12:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_FALHA_SUPERVISAO_RF");
                    break;
                case 13:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_BYPASS_ZONA");
                    break;
                case 14:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_BYPASS_AUTOMATICO");
                    break;
                case 15:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_FALHA_REDE_ELETRICA");
                    break;
                case 16:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_BATERIA_PRINCIPAL_BAIXA");
                    break;
                case 17:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_BATERIA_PRINCIPAL_AUSENTE");
                    break;
                case 18:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_FALHA_LINHA_TELEFONICA");
                    break;
                case 19:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ARME_DESARME_REMOTO");
                    break;
                case 20:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_AUTO_ARME_DESARME");
                    break;
                case 21:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ARME_RAPIDO");
                    break;
                case 22:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ARME_DESARME_SOB_COACAO");
                    break;
                case 23:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_RESET_SISTEMA");
                    break;
                case 24:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_PROGRAMACAO_ALTERADA");
                    break;
                case 25:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_FALHA_AO_COMUNICAR_EVENTO");
                    break;
                case 26:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_SENHA_INCORRETA");
                    break;
                case 27:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_ACESSO_DOWNLOAD");
                    break;
                case 28:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_TESTE_MANUAL");
                    break;
                case 29:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_TESTE_PERIODICO");
                    break;
                case 30:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_RESET_BUFFER_EVENTOS");
                    break;
                case 31:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_RESET_DATA_HORA");
                    break;
                case 32:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_TAMPER_MODULO_EXPANSAO");
                    break;
                case 33:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_TAMPER_SIRENE");
                    break;
                case 34:
                    nameEvent = getString("AMT_REMOTO_PUSH_EVENTO_SOLICITACAO_MANUTENCAO");
                    break;
                case 35:
                    nameEvent = getString("AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER");
                    break;
                case 36:
                    nameEvent = getString("AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM");
                    break;
                case 37:
                    nameEvent = getString("AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER");
                    break;
                case 38:
                    nameEvent = getString("AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD");
                    break;
                case 39:
                    nameEvent = getString("AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED");
                    break;
                case 40:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS");
                    break;
                case 41:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH");
                    break;
                case 42:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AMR_DISARM_ALEXA");
                    break;
                case 43:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_STAY_ALEXA");
                    break;
                case 44:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_PGM_ALEXA");
                    break;
                case 45:
                    nameEvent = getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BYPASS_ALEXA");
                    break;

                // Any id outside 0 to 44 leaves nameEvent null, which the constructor treats as no
                // name.
                default:
                    break;
            }
            return nameEvent;
        }

    }

    /**
     * Exposes the label so callers can reach the CheckBox carried in its graphic.
     */
    public Label getCheckEventopush() {
        return checkEventopush;
    }

    /**
     * Replaces only the field. The grid keeps the label already added, while the listener, which
     * reads this field, would then disable the new label instead.
     */
    public void setCheckEventopush(Label checkEventopush) {
        this.checkEventopush = checkEventopush;
    }

}
