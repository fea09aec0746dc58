/*
 * Builds the general messages form for the connected alarm panel as a grid whose first column
 * stacks a panel-name block, then, depending on which CentralHelper model checks pass, a two-line
 * keyboard message block and a wireless fire message block. The text fields write into the
 * Mensagem entity through text listeners. Each listener is registered before its field's initial
 * text is set, so setting that text also writes it into the entity. The constructor stores the
 * entity before building, since every listener reads that field.
 */
package br.com.pelretra.amtremoto.view.central.messages;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class MessagesGeneralTab extends GridPane {
    /**
     * Edited in place by the field listeners. The keyboard list may be replaced on it while the
     * form is built.
     */
    private final Mensagem entity;

	public MessagesGeneralTab(Mensagem entity) {
        this.entity = entity;
        loadGeneralTab();
    }

	/**
	 * Returns this grid after filling it; the constructor ignores the returned value.
	 */
	private GridPane loadGeneralTab() {
        setPadding(new Insets(20, 0, 0, 0));
        setVgap(10);
        setHgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridPanelName = new GridPane();
        GridPane gridFireMessage = new GridPane();
        GridPane gridKeyBoardMessage  = new GridPane();

        gridPanelName.setPadding(new Insets(0, 0, 0, 0));
        gridFireMessage.setPadding(new Insets(0, 0, 0, 0));
        gridKeyBoardMessage.setPadding(new Insets(0, 0, 0, 0));
        GridPane.setMargin(gridPanelName, new Insets(0, 0, 10, 0));
        GridPane.setMargin(gridKeyBoardMessage, new Insets(0, 0, 10, 0));

        ColumnConstraints columnPrimaryGrid = new ColumnConstraints();
        ColumnConstraints column1 = new ColumnConstraints();
        ColumnConstraints column2 = new ColumnConstraints();
        ColumnConstraints column3 = new ColumnConstraints();
        ColumnConstraints columnGap = new ColumnConstraints();

        gridPanelName.setVgap(10);
        gridPanelName.setHgap(10);
        gridFireMessage.setVgap(10);
        gridFireMessage.setHgap(10);
        gridKeyBoardMessage.setVgap(10);
        gridKeyBoardMessage.setHgap(10);

        // The same constraint object is added twice to this grid, giving two columns of 50% each.
        // Only column 0 receives content below.
        columnPrimaryGrid.setPercentWidth(50);
        columnPrimaryGrid.setHgrow(Priority.ALWAYS);

        // In the name and fire grids, the 15% column holds labels and the 80% column holds the
        // text fields. The keyboard grid uses 46% + 3% + 46%, with the narrow middle column as a
        // gap between its two fields.
        column1.setPercentWidth(15);
        column1.setHgrow(Priority.ALWAYS);
        column2.setPercentWidth(80);
        column2.setHgrow(Priority.ALWAYS);

        column3.setPercentWidth(46);
        column3.setHgrow(Priority.ALWAYS);
        columnGap.setPercentWidth(3);
        columnGap.setHgrow(Priority.ALWAYS);

        getColumnConstraints().addAll(columnPrimaryGrid, columnPrimaryGrid);
        gridPanelName.getColumnConstraints().addAll(column1, column2);
        gridKeyBoardMessage.getColumnConstraints().addAll(column3, columnGap, column3);
        gridFireMessage.getColumnConstraints().addAll(column1, column2);


        Label lblNomeCentralAlarme = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME_CENTRAL_ALARMES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblNome = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Se o nome da central ainda nao estiver definido, usamos o modelo como o padrao.
        String alarmPanelName = entity.getNomeCentral();
        // The field takes 15 characters on a 9000 panel and 14 otherwise. Removing spaces from the
        // model name does not by itself guarantee a fit: a 16-character model with two spaces
        // becomes 14 characters and fits, but one with a single space stays at 15.
        int panelNameSize = CentralHelper.is9000() ? 15 : 14;
        if (alarmPanelName == null || alarmPanelName.isEmpty()) {
            alarmPanelName = GlobalObjects.getConexao().getCliente().getCentral().getModelo();
            // O tamanho do model da central é o mesmo do campo editavel de texto.
            // Sendo assim, se ele for maior, removemos os espaços para que ele caiba.
            if(alarmPanelName.length() > panelNameSize){
                alarmPanelName = alarmPanelName.replaceAll("\\s+","");
            }
        }
        String tooltipMessageKey = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME_CENTRAL_TOOLTIP_9000" : "AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME_CENTRAL_TOOLTIP";
        TextField txtNomeDaCentral = ComponentesFactory.criarCampoTexto(StringsSistema.getString(tooltipMessageKey), panelNameSize, RegexValidator.TipoMascara.NENHUM);
        txtNomeDaCentral.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        // Every text change is stored as the panel name; an emptied field stores the empty string.
        txtNomeDaCentral.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty() && !newValue.equals("")){
                entity.setNomeCentral(newValue);
            }else {
                entity.setNomeCentral("");
            }
        });

        // Set after the listener is attached, so the model-name fallback is stored on the entity
        // as well as shown.
        txtNomeDaCentral.setText(alarmPanelName);

        int linhaTxt = 0;
        // Row 0 holds the title across all columns; row 1 holds the label and the field.
        gridPanelName.add(lblNomeCentralAlarme, 0, linhaTxt++);
        gridPanelName.add(lblNome, 0, linhaTxt);
        gridPanelName.add(txtNomeDaCentral, 1, linhaTxt);
        GridPane.setColumnSpan(lblNomeCentralAlarme, Integer.MAX_VALUE);
        this.add(gridPanelName, 0,0);

        // The keyboard block is built only when is4010 or is2018E3G is true.
        if (CentralHelper.is4010() || CentralHelper.is2018E3G()) {

            Label lblMensagemTeclado = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_TECLADO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            Label lblKeyBoard2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEN_LINHA2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            List<BaseMessage> keyboardMessageList = entity.getKeyboardMessageList();

            // A missing list is replaced with two empty messages, and a shorter one is padded with
            // empty messages, then stored on the entity, because the listeners below index entries
            // 0 and 1 of the entity's list.
            if (keyboardMessageList == null)    {
                keyboardMessageList = new ArrayList<BaseMessage>(Arrays.asList(new BaseMessage(), new BaseMessage()));
                entity.setKeyboardMessageList(keyboardMessageList);
            } else if (keyboardMessageList.size() < 2) {
                keyboardMessageList = new ArrayList<BaseMessage>(keyboardMessageList);
                while (keyboardMessageList.size() < 2)
                    keyboardMessageList.add(new BaseMessage());
                entity.setKeyboardMessageList(keyboardMessageList);
            }

            String keyboardMessage = keyboardMessageList.size() < 2 ? "" : keyboardMessageList.get(1).getDescription();
            if (keyboardMessage == null || keyboardMessage.isEmpty())
                keyboardMessage = "";

            TextField txtKeyBoardMessage2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_TECLADO_INFERIOR_TOOLTIP"), 12, RegexValidator.TipoMascara.NENHUM);
            txtKeyBoardMessage2.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
            // Reads the list from the entity on every change rather than using the local variable,
            // so it writes to whatever list the entity holds at that moment, which needs at least
            // two entries.
            txtKeyBoardMessage2.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()){
                    entity.getKeyboardMessageList().get(1).setDescription(newValue);
                }else {
                    entity.getKeyboardMessageList().get(1).setDescription("");
                }
            });

            // Because the listener is already attached, any change from the field's current text
            // made here is written back to entry 1.
            txtKeyBoardMessage2.setText(keyboardMessage);

            Label lblKeyBoard1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEN_LINHA1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

            keyboardMessage = (keyboardMessageList.size() < 1 || keyboardMessageList.get(0).getDescription() == null) ? "" : keyboardMessageList.get(0).getDescription();

            if (keyboardMessage == null || keyboardMessage.isEmpty())
                keyboardMessage = "";

            TextField txtKeyBoardMessage1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_TECLADO_SUPERIOR_TOOLTIP"), 12, RegexValidator.TipoMascara.NENHUM);
            txtKeyBoardMessage1.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
            txtKeyBoardMessage1.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()){
                    entity.getKeyboardMessageList().get(0).setDescription(newValue);
                }else {
                    entity.getKeyboardMessageList().get(0).setDescription("");
                }
            });
            txtKeyBoardMessage1.setText(keyboardMessage);

            linhaTxt = 0;
            // Row 0 holds the title across the grid. Row 1 holds the line labels in columns 0 and
            // 2. Row 2 holds the two 12-character fields beneath them, with column 1 left empty as
            // the gap.
            gridKeyBoardMessage.add(lblMensagemTeclado, 0, linhaTxt++);
            gridKeyBoardMessage.add(lblKeyBoard1, 0, linhaTxt);
            gridKeyBoardMessage.add(lblKeyBoard2, 2, linhaTxt++);
            gridKeyBoardMessage.add(txtKeyBoardMessage1, 0, linhaTxt);
            gridKeyBoardMessage.add(txtKeyBoardMessage2, 2, linhaTxt);
            GridPane.setColumnSpan(lblMensagemTeclado, Integer.MAX_VALUE);
            GridPane.setColumnSpan(lblKeyBoard1, Integer.MAX_VALUE);
            GridPane.setColumnSpan(lblKeyBoard2, Integer.MAX_VALUE);

            this.add(gridKeyBoardMessage, 0, 1);
        }


        Label lblMensagemIncendioSemFio = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_INCENDIO_SEM_FIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblMensagemPanicoSemFio = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_PANICO_SEM_FIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblNomesDispositivosBarramento = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_NOMES_DISPOSITIVOS_BARRAMENTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblMnesagemSemFio = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEN_MENSAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The field is created for every model. Only models for which is1016, is2018EEG and
        // is1000SmartOr2018ESmart are all false get the formatter, the entity listener and the
        // stored value.
        TextField txtMensagemIncendioSemFio = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_INCENDIO_SEM_FIO_TOOLTIP"), 14, RegexValidator.TipoMascara.NENHUM);

        if (!CentralHelper.is1016() && !CentralHelper.is2018EEG() && !CentralHelper.is1000SmartOr2018ESmart()) {
            txtMensagemIncendioSemFio.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
            txtMensagemIncendioSemFio.textProperty().addListener((observable, oldValue, newValue) -> {
                // A missing list is created on the first edit as an immutable one-element list.
                // Its message can still be edited, but the list cannot grow.
                if (entity.getFireMessageList() == null)
                    entity.setFireMessageList(Collections.singletonList(new BaseMessage(1, "")));

                // Both branches store the new text, so an emptied field stores the empty string.
                if (!newValue.isEmpty()) {
                    entity.getFireMessageList().get(0).setDescription(newValue);
                } else {
                    entity.getFireMessageList().get(0).setDescription(newValue);
                }
            });
            // Shows the first fire message's description, or empty text when the list is missing
            // or empty. Since the listener is attached, a change made here is written back as
            // well.
            String value = (entity.getFireMessageList() != null && !entity.getFireMessageList().isEmpty()) ? entity.getFireMessageList().get(0).getDescription() : "";
            txtMensagemIncendioSemFio.setText(value);
        }

        linhaTxt = 0;
        // Row 0 holds the title; row 1 holds the label in column 0 and the 14-character field in
        // column 1.
        gridFireMessage.add(lblMensagemIncendioSemFio, 0, linhaTxt++);
        gridFireMessage.add(lblMnesagemSemFio, 0, linhaTxt);
        gridFireMessage.add(txtMensagemIncendioSemFio, 1, linhaTxt++);

        GridPane.setColumnSpan(lblMensagemIncendioSemFio, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblMnesagemSemFio, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblMensagemPanicoSemFio, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblNomesDispositivosBarramento, Integer.MAX_VALUE);

        // A mensagem de incendio fica sempre na terceira linha, mesmo sem a mensagem de teclado.
        int linhaConteudo = 2;

        // The fire block is placed only when is4010, is2018E3G or is2118EG is true. For other
        // models, the field built above is left out of the form.
        if (CentralHelper.is4010() || CentralHelper.is2018E3G() || CentralHelper.is2118EG()) {
            this.add(gridFireMessage, 0, linhaConteudo);
        }

        return this;
    }


}
