/*
 * Builds a fixed-width card that shows one PGM's name, operating mode and event as text, with an
 * edit button in the header. The constructor turns the entity's numeric event and mode into
 * localized names by scanning an option enum chosen by CentralHelper's panel checks, and
 * getTitleLabel builds the header title. The edit button opens a configuration dialog on the
 * current entity. When that dialog's OK action finishes, the card takes the dialog's entity, asks
 * the controller to refresh the PGM screen and, for the 8000 family, syncs a linked password.
 * updateEntity lets other code swap the entity that the next edit will open.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.UpdateEntityService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.Pgm9000Dialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.PgmConfigurationDialog;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PGM.EventsOptions9000;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEvento;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEventoAmt1016_net;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEventoAmt2018ESmart;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEventoAmt8000;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEventoExpansor;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesEventos_2018EEG_2118EG_2018E3G_2018E;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesModo;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OpcoesModoAmt8000;
import br.com.pelretra.amtremotomodel.model.entity.PGM.OperationModeOptions9000;
import br.com.pelretra.amtremotomodel.model.entity.PGM.PgmEventsOptions4010;
import br.com.pelretra.amtremotomodel.model.service.PGMService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class PgmCard extends BorderPane implements UpdateEntityService {

    /**
     * Supplies the six-digit password flag at construction and receives atualizarConteudoTelaPgm
     * after each confirmed edit; for the 8000 family it also provides the loaded passwords.
     */
    private final ConfigPgmController controller;
    /**
     * Not final: it is replaced by the dialog's entity after OK and by updateEntity, so the next
     * edit opens whatever was stored last. The labels drawn in the constructor are not rebuilt
     * from it.
     */
    private PGM entity;
    /**
     * Read once from the controller in the constructor and passed to PgmConfigurationDialog; a
     * later change on the controller does not reach an existing card.
     */
    protected final boolean senhaSeisDigitos;
    /**
     * Shared by every card; used only to test whether the PGM name is null or empty.
     */
    private static final Validator VALIDATOR = new DataValidator();

    public PgmCard(ConfigPgmController controller, PGM entity) {
        //---------------------------------------------------
        // Inicializando atributos da classe
        //---------------------------------------------------
        this.controller = controller;
        this.entity = entity;
        senhaSeisDigitos = controller.isSenhaSeisDigitos();

        //---------------------------------------------------
        // Inicializando componentes de tela
        //---------------------------------------------------
        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(100.0);
        umaColuna.setHgrow(Priority.ALWAYS);

        // No top padding here; the title label in the header carries its own 10-pixel padding on
        // every side.
        grid.setPadding(new Insets(0, 10, 10, 10));
        grid.setHgap(5D);
        grid.setVgap(5D);
        // Max and preferred width are both 250, so the grid does not grow past that width inside
        // the card.
        grid.setMaxWidth(250D);
        grid.setPrefWidth(250D);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        Button btnEditar = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_EDITAR"));
        // The handler calls acaoBtnEditar on each click, so the dialog opens on the entity held at
        // that moment, not necessarily the one passed to this constructor.
        btnEditar.setOnAction(event -> acaoBtnEditar());

        //---------------------------------------------------
        // Preenchendo os componentes com dados entity
        //---------------------------------------------------
        GridPane gridConteudo = new GridPane();
        gridConteudo.setHgap(5D);

        Label lblTitulo = getTitleLabel(entity);


        //---------------------------------------------------
        // Processando conteúdos do centro do card
        //---------------------------------------------------
        Label lblDescricaoNome = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_NOME") + ":");
        lblDescricaoNome.setMinWidth(60D);
        String nome;

        // The fallback name joins the localized PGM text and the id with no separator, unlike the
        // title, which inserts a space.
        nome = VALIDATOR.isNullOrEmpty(entity.getNomePgm()) ?
                StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + entity.getIdPGM() :
                entity.getNomePgm();

        Label lblNome = ComponentesFactory.criarCampoLabel(nome, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Starts empty. Each panel block below may overwrite it, and the blocks are independent
        // ifs, so when several checks are true the last block that runs decides the text.
        String nomeEvento = "";
        if (CentralHelper.is1016()) {
            // This pattern is shared by the loops below: a match stores its name and breaks, and
            // every mismatch stores the empty-event text. An event absent from the enum therefore
            // ends as that text, while an enum with no constants leaves the value unchanged.
            for (OpcoesEventoAmt1016_net opcao : OpcoesEventoAmt1016_net.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        if (CentralHelper.is4010() && (entity.getIdPGM() > 3)) {
            for (OpcoesEventoExpansor opcao : OpcoesEventoExpansor.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        // On a 4010 the table depends on the id: ids 1 to 3 use PgmEventsOptions4010 and ids from
        // 4 up use OpcoesEventoExpansor. For example, id 5 with an event missing from the expansor
        // table shows the empty-event text.
        if (CentralHelper.is4010()) {
            if (entity.getIdPGM() < 4) {
                for (PgmEventsOptions4010 event : PgmEventsOptions4010.values()) {
                    if (event.getValue() == entity.getEvento()) {
                        nomeEvento = StringsSistema.getString(event.getName());
                        break;
                    } else {
                        nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                    }
                }
            } else {
                for (OpcoesEventoExpansor event : OpcoesEventoExpansor.values()) {
                    if (event.getValue() == entity.getEvento()) {
                        nomeEvento = StringsSistema.getString(event.getName());
                        break;
                    } else {
                        nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                    }
                }
            }
        }


        if (CentralHelper.is8000orProOrLite()) {
            for (OpcoesEventoAmt8000 opcao : OpcoesEventoAmt8000.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            for (OpcoesEventoAmt2018ESmart opcao : OpcoesEventoAmt2018ESmart.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        if (CentralHelper.is9000()) {
            for (EventsOptions9000 option : EventsOptions9000.values()) {
                if (option.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(option.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        if (CentralHelper.is2018EEG() || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is2018E()) {
            for (OpcoesEventos_2018EEG_2118EG_2018E3G_2018E opcao : OpcoesEventos_2018EEG_2118EG_2018E3G_2018E.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                } else {
                    nomeEvento = StringsSistema.getString("AMT_REMOTO_EVENTO_VAZIO");
                }
            }
        }

        // Unlike the loops above, this one has no else, so an unmatched event keeps whatever text
        // was set before, which is the empty string unless an earlier block ran.
        if (CentralHelper.is2008RF() || CentralHelper.is2010() || CentralHelper.is3010() || CentralHelper.is2110()) {
            for (OpcoesEvento opcao : OpcoesEvento.values()) {
                if (opcao.getValue() == entity.getEvento()) {
                    nomeEvento = StringsSistema.getString(opcao.getName());
                    break;
                }
            }
        }

        Label lblDescricaoEvento = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_EVENTO") + ":");
        Label lblEvento = ComponentesFactory.criarCampoLabel(nomeEvento, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // Mode uses an else-if chain, so only one table is scanned: the 8000 family first, then
        // 9000, otherwise OpcoesModo. An unmatched mode leaves the label empty.
        String nomeModo = "";

        if (CentralHelper.is8000orProOrLite()) {
            for (OpcoesModoAmt8000 opcao : OpcoesModoAmt8000.values()) {
                if (opcao.getValue() == entity.getModoOperacao()) {
                    nomeModo = StringsSistema.getString(opcao.getName());
                    break;
                }
            }
        } else if (CentralHelper.is9000()) {
            for (OperationModeOptions9000 opcao : OperationModeOptions9000.values()) {
                if (opcao.getValue() == entity.getModoOperacao()) {
                    nomeModo = StringsSistema.getString(opcao.getName());
                    break;
                }
            }
        } else {
            for (OpcoesModo opcao : OpcoesModo.values()) {
                if (opcao.getValue() == entity.getModoOperacao()) {
                    nomeModo = StringsSistema.getString(opcao.getName());
                    break;
                }
            }
        }

        Label lblModo = ComponentesFactory.criarCampoLabel(nomeModo, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        Label lblDescricaoModo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGMS_PGM_MODO") + ":");

        // Rows go name, mode and event at indexes 0, 1 and 2. linha is advanced only after the
        // value in column 1 is placed, so each caption and its value share a row.
        int linha = 0;
        grid.add(lblDescricaoNome, 0, linha);
        grid.add(lblNome, 1, linha++);
        grid.add(lblDescricaoModo, 0, linha);
        grid.add(lblModo, 1, linha++);
        grid.add(lblDescricaoEvento, 0, linha);
        grid.add(lblEvento, 1, linha++);

        //---------------------------------------------------
        // Adicionando componentes ao container
        //---------------------------------------------------
        BorderPane header = new BorderPane(
                null,
                null,
                btnEditar,
                null,
                lblTitulo);

        // The header is built with BorderPane's center, top, right, bottom, left argument order,
        // so the title sits on the left and the edit button on the right. The header goes on top
        // and the three-row grid in the center.
        setCenter(grid);
        setTop(header);
    }

    /**
     * Non-9000 panels get the localized PGM text, a space and the id. On a 9000 the title starts
     * with the id, and ids 1 to 26 append a fixed suffix naming a device and output. Ids 3 to 10
     * name module id−2 with output 1. Ids 11 to 26 pair up as module (id−9)/2 rounded down, with
     * output 1 for odd ids and 2 for even ones, so 14 gives module 2 output 2. Any other id shows
     * only the number, since the switch has no default.
     */
    private Label getTitleLabel(PGM entity) {
        Label lblTitulo;

        if (!CentralHelper.is9000()) {
            String baseTitle = StringsSistema.getString("AMT_REMOTO_PGMS_PGM") + " " + entity.getIdPGM();
            lblTitulo = ComponentesFactory.criarCampoLabel(baseTitle, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
            lblTitulo.setPadding(new Insets(10D));
        } else {
            String baseTitle = entity.getIdPGM() + "";
            switch (entity.getIdPGM()) {
                case 1: {
                    baseTitle += " - AMT 9000 - PGM 1";
                    break;
                }

                case 2: {
                    baseTitle += " - AMT 9000 - PGM 2";
                    break;
                }

                case 3: {
                    baseTitle += " - XAT 9000 1 - PGM 1";
                    break;
                }

                case 4: {
                    baseTitle += " - XAT 9000 2 - PGM 1";
                    break;
                }

                case 5: {
                    baseTitle += " - XAT 9000 3 - PGM 1";
                    break;
                }

                case 6: {
                    baseTitle += " - XAT 9000 4 - PGM 1";
                    break;
                }

                case 7: {
                    baseTitle += " - XAT 9000 5 - PGM 1";
                    break;
                }

                case 8: {
                    baseTitle += " - XAT 9000 6 - PGM 1";
                    break;
                }

                case 9: {
                    baseTitle += " - XAT 9000 7 - PGM 1";
                    break;
                }

                case 10: {
                    baseTitle += " - XAT 9000 8 - PGM 1";
                    break;
                }

                case 11: {
                    baseTitle += " - XEZ 9000 1 - PGM 1";
                    break;
                }

                case 12: {
                    baseTitle += " - XEZ 9000 1 - PGM 2";
                    break;
                }

                case 13: {
                    baseTitle += " - XEZ 9000 2 - PGM 1";
                    break;
                }

                case 14: {
                    baseTitle += " - XEZ 9000 2 - PGM 2";
                    break;
                }

                case 15: {
                    baseTitle += " - XEZ 9000 3 - PGM 1";
                    break;
                }
                case 16: {
                    baseTitle += " - XEZ 9000 3 - PGM 2";
                    break;
                }
                case 17: {
                    baseTitle += " - XEZ 9000 4 - PGM 1";
                    break;
                }
                case 18: {
                    baseTitle += " - XEZ 9000 4 - PGM 2";
                    break;
                }
                case 19: {
                    baseTitle += " - XEZ 9000 5 - PGM 1";
                    break;
                }
                case 20: {
                    baseTitle += " - XEZ 9000 5 - PGM 2";
                    break;
                }
                case 21: {
                    baseTitle += " - XEZ 9000 6 - PGM 1";
                    break;
                }
                case 22: {
                    baseTitle += " - XEZ 9000 6 - PGM 2";
                    break;
                }
                case 23: {
                    baseTitle += " - XEZ 9000 7 - PGM 1";
                    break;
                }
                case 24: {
                    baseTitle += " - XEZ 9000 7 - PGM 2";
                    break;
                }
                case 25: {
                    baseTitle += " - XEZ 9000 8 - PGM 1";
                    break;
                }
                case 26: {
                    baseTitle += " - XEZ 9000 8 - PGM 2";
                    break;
                }
            }
            lblTitulo = ComponentesFactory.criarCampoLabel(baseTitle, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
            lblTitulo.setPadding(new Insets(10D));
        }

        return lblTitulo;
    }

    /**
     * Opens the panel-specific editor on the current entity. A programmed time of 0 is raised to 1
     * on the entity itself before the dialog sees it, so the stored object changes whether or not
     * the dialog is confirmed.
     */
    protected void acaoBtnEditar() {

        // The connection id and panel version are read at click time and handed only to the
        // non-9000 dialog.
        long panelModelId = CentralHelper.getConnectedCentralId();
        int panelVersion = CentralHelper.getPanelVersion();
        if (entity.getTempoProgramado() == 0) {
            entity.setTempoProgramado(1);
        }

        if (!CentralHelper.is9000()) {
            // The anonymous subclass hooks the dialog's OK action. super runs first, so the dialog
            // finishes its own handling before the card reads getPgmEntity and asks the controller
            // to redraw the PGM screen.
            PgmConfigurationDialog pgmConfigurationDialog = new PgmConfigurationDialog(entity, panelModelId, panelVersion, senhaSeisDigitos, controller, this) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    PgmCard.this.entity = getPgmEntity();
                    PgmCard.this.controller.atualizarConteudoTelaPgm(PgmCard.this.entity);

                    if (CentralHelper.is8000orProOrLite()) {
                        // PGM ids map to password ids offset by 50; for example, PGM 3 pairs with
                        // password 53.
                        int targetId = PgmCard.this.entity.getIdPGM() + 50;
                        // The PGM is saved only inside the matching branch, so if no loaded
                        // password has targetId, nothing is written here. The password is saved
                        // only for the password-activation event, while the PGM is always saved. A
                        // checked exception is rethrown unchecked and ends the forEach.
                        PgmCard.this.controller.carregarSenhas().forEach(senha -> {
                            if (senha.getIdSenha() == targetId) {
                                senha.setSenha(PgmCard.this.entity.getSenha());
                                try {
                                    if (PgmCard.this.entity.getEvento() == PGM.OpcoesEventoAmt8000.EVENTO_PGM_ACIONAMENTO_SENHA.getValue()) {
                                        new SenhaService(CentralHelper.getConnectedCentralId()).update(senha);
                                    }
                                    new PGMService(CentralHelper.getConnectedCentralId()).update(PgmCard.this.entity);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            };
            pgmConfigurationDialog.mostrarDialog();
        } else {
            // The 9000 path mirrors the branch above without the password sync: super runs first,
            // then the card adopts getEntity and asks for a refresh.
            Pgm9000Dialog pgmConfigurationDialog = new Pgm9000Dialog(entity, controller, this) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    PgmCard.this.entity = getEntity();
                    PgmCard.this.controller.atualizarConteudoTelaPgm(PgmCard.this.entity);
                }
            };
            pgmConfigurationDialog.mostrarDialog();
        }
    }

    /**
     * Unchecked cast: passing anything that is not a PGM throws ClassCastException. Only the
     * entity used by the next edit changes; the visible labels stay as they were built.
     */
    @Override
    public <T> void updateEntity(T entity) {
        this.entity = (PGM) entity;
    }

    public ConfigPgmController getController() {
        return controller;
    }
}
