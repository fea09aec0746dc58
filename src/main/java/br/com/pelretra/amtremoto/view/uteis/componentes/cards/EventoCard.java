/*
 * Abstract row card for one panel event, showing a three-digit sequence number, date and time,
 * zone or user, partition and the message. On 8000, Pro and Lite panels it adds a photo column
 * before the message. The constructor first collapses the message's whitespace on the entity
 * itself, then creates the labels, styles them by event state, and fills a two-row grid:
 * separators on top, items below. Column constraints, separators and items each pick five or six
 * columns with the same panel check, so they stay aligned. Subclasses supply downloadImage, which
 * a click on the photo icon calls.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;

import javafx.geometry.HPos;
import javafx.geometry.VPos;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.RowConstraints;

public abstract class EventoCard extends BorderPane {

  private Label lblEventNumber;
  private Label lblDateTime;
  private Label lblZonaUsuario;
  private Label lblPartition;
  private Label lblDescription;
  private Label lblEventPhoto;
  private final EventoCentral entity;
  private ImageView image;

  /**
   * The order matters: the message must be cleaned before createComponents copies it into the
   * description label, and the labels must exist before setComponentStyleClass touches them.
   */
  public EventoCard(EventoCentral entity, int index) {
    this.entity = entity;

    final GridPane gridPane = new GridPane();
    gridPane.setMinHeight(30);

    cleanEventDescriptionSpaces();
    createComponents(index);
    setComponentStyleClass();
    setColumnConstraints(gridPane);
    setRowConstraints(gridPane);
    setSeparators(gridPane);
    setGridItems(gridPane);

    this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_PROBLEMAS.getClasse());
    this.setCenter(gridPane);
  }

  /**
   * Rewrites the entity's message in place. One replace pass only shrinks runs of spaces, so the
   * loop repeats until no double space is left: "  Alarm   zone " trims to "Alarm   zone", then
   * becomes "Alarm  zone", then "Alarm zone".
   */
  private void cleanEventDescriptionSpaces() {
    String eventDescription = entity.getMensagem();
    eventDescription = eventDescription.trim();

    while (eventDescription.contains("  ")) {
      eventDescription = eventDescription.replace("  ", " ");
    }
    entity.setMensagem(eventDescription);
  }

  private void setColumnConstraints(GridPane gridPane) {
    // # Evento
    gridPane.getColumnConstraints().add(createColumnConstraints(100, HPos.CENTER));
    // Data | Hora
    gridPane.getColumnConstraints().add(createColumnConstraints(180, HPos.CENTER));
    // Zona | Usuario
    gridPane.getColumnConstraints().add(createColumnConstraints(100, HPos.CENTER));
    // Partição
    gridPane.getColumnConstraints().add(createColumnConstraints(100, HPos.CENTER));

    // Without the photo column the description sits at index 4. With it, the photo is at 4 and the
    // description at 5.
    if (!CentralHelper.is8000orProOrLite()) {
      // Descriçao
      gridPane.getColumnConstraints().add(createColumnConstraints(400, HPos.LEFT));
      return;
    }

    // Foto
    gridPane.getColumnConstraints().add(createColumnConstraints(75, HPos.CENTER));
    // Descriçao
    gridPane.getColumnConstraints().add(createColumnConstraints(400, HPos.LEFT));
  }

  private ColumnConstraints createColumnConstraints(int minWidth, HPos alignment) {
    final ColumnConstraints columnConstraints = new ColumnConstraints();
    columnConstraints.setMinWidth(minWidth);
    columnConstraints.setHalignment(alignment);
    return columnConstraints;
  }

  /**
   * Row 0 holds only separators, so its minimum height is zero. Row 1 holds the items and has a
   * minimum of 30.
   */
  private void setRowConstraints(GridPane gridPane) {
    // Separators row
    gridPane.getRowConstraints().add(createRowConstraints(0));
    // Items row
    gridPane.getRowConstraints().add(createRowConstraints(30));
  }

  private RowConstraints createRowConstraints(int minHeight) {
    final RowConstraints rowConstraints = new RowConstraints();

    rowConstraints.setMinHeight(minHeight);
    rowConstraints.setValignment(VPos.CENTER);

    return rowConstraints;
  }

  private void setGridItems(GridPane gridPane) {
    // # Evento
    gridPane.add(lblEventNumber, 0, 1);
    // Data | Hora
    gridPane.add(lblDateTime, 1, 1);
    // Zona | Usuario
    gridPane.add(lblZonaUsuario, 2, 1);
    // Partição
    gridPane.add(lblPartition, 3, 1);

    if (!CentralHelper.is8000orProOrLite()) {
      // Descrição
      gridPane.add(lblDescription, 4, 1);
      return;
    }

    // Foto
    if (hasImages()) {
      // The click hands this event's id and photo count to the subclass.
      image.addEventHandler(MouseEvent.MOUSE_CLICKED,
          event -> downloadImage(entity.getId(), entity.getFotos()));
      gridPane.add(image, 4, 1);
    }
    else {
      // With no photos, an empty label fills the photo cell.
      gridPane.add(lblEventPhoto, 4, 1);
    }

    // Descrição
    gridPane.add(lblDescription, 5, 1);
  }

  /**
   * Only a positive photo count shows the clickable icon. Zero or a negative count gets the empty
   * label instead.
   */
  private boolean hasImages() {
    return entity.getFotos() > 0;
  }

  /**
   * One separator per column in row 0, matching the five or six columns set in
   * setColumnConstraints.
   */
  private void setSeparators(GridPane gridPane) {
    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 0);
    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 1, 0);
    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 2, 0);
    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 3, 0);

    if (!CentralHelper.is8000orProOrLite()) {
      gridPane.add(ComponentesFactory.createHorizontalSeparator(), 4, 0);
      return;
    }

    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 4, 0);
    gridPane.add(ComponentesFactory.createHorizontalSeparator(), 5, 0);
  }

  /**
   * State precedence is disparo, then anulacao, then desabilitado. A disabled event only greys out
   * its five text labels and gets no extra style class. An event in none of these states keeps its
   * default look. The photo column is never styled.
   */
  private void setComponentStyleClass() {
    String styleClass;
    if (entity.isDisparo()) {
      styleClass = ComponentesFactory.Estilo.LABEL_EMERGENCIA.getClasse();
    }
    else if (entity.isAnulacao()) {
      styleClass = ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ANULADO.getClasse();
    }
    else if (entity.isDesabilitado()) {
      lblEventNumber.setDisable(true);
      lblDateTime.setDisable(true);
      lblZonaUsuario.setDisable(true);
      lblPartition.setDisable(true);
      lblDescription.setDisable(true);
      return;
    }
    else {
      return;
    }

    // Reached only for the two styled states: the labels are explicitly enabled, then all five get
    // the same style class.
    lblEventNumber.setDisable(false);
    lblDateTime.setDisable(false);
    lblZonaUsuario.setDisable(false);
    lblPartition.setDisable(false);
    lblDescription.setDisable(false);

    lblEventNumber.getStyleClass().add(styleClass);
    lblDateTime.getStyleClass().add(styleClass);
    lblZonaUsuario.getStyleClass().add(styleClass);
    lblPartition.getStyleClass().add(styleClass);
    lblDescription.getStyleClass().add(styleClass);
  }

  private void createComponents(int index) {
    lblEventNumber = ComponentesFactory.criarCampoLabel(getEventNumber(index),
        ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblDateTime = ComponentesFactory.criarCampoLabel(entity.getDataEvento(),
        ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblZonaUsuario = ComponentesFactory.criarCampoLabel(
        String.valueOf(entity.getZonaUsuario()), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblPartition = ComponentesFactory.criarCampoLabel(
        String.valueOf(entity.getParticao()), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblDescription = ComponentesFactory.criarCampoLabel(entity.getMensagem(),
        ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblEventPhoto = ComponentesFactory.criarCampoLabel("",
        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    // The 55 by 55 photo icon is built for every card, but it is placed only when the panel shows
    // photos and the event has at least one.
    image = new ImageView(
        ComponentesFactory.criarImageView(
            ComponentesFactory.ImagemIcone.IMAGEM_FOTO.getCaminho(), 55, 55));
  }

  /**
   * Zero-padded to at least three digits: 7 gives "007", and 1234 stays "1234".
   */
  private String getEventNumber(int index) {
    return String.format("%03d", index);
  }

  /**
   * Called from the photo icon's click handler with the event id and its photo count.
   */
  protected abstract void downloadImage(int id, int fotos);

}
