/*
 * Shows a dialog of 32 checkboxes for an IP camera's video channels, each tied to one bit of eight
 * integer masks copied from the camera when the dialog is built. Ticking a box sets or clears its
 * bit at once through setSelectChannel. A tri-state "select all" box above the grid follows the
 * channel boxes and can set them all together. Pressing OK, Send or Enter closes the dialog and
 * then passes the eight masks on, and Send and Enter only do so while the connection reports
 * connected.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class IpCameraChannelsEnabledDialog extends BaseDialog {

  /**
   * Bitmasks of enabled channels, eight channels per field: byte 1 holds channels 1 to 8 with
   * channel 1 in bit 0, byte 2 holds channels 9 to 16, and so on. The grid only edits bytes 1 to
   * 4, so bytes 5 to 8 keep the camera's values and are passed on unchanged.
   */
  private int channelEnabledByte1;
  private int channelEnabledByte2;
  private int channelEnabledByte3;
  private int channelEnabledByte4;
  private int channelEnabledByte5;
  private int channelEnabledByte6;
  private int channelEnabledByte7;
  private int channelEnabledByte8;
  /**
   * Set while selectAllAction changes every channel box, so the per-box listeners skip recounting
   * the select-all state 32 times.
   */
  private boolean updatingProgrammatically = false;

  public IpCameraChannelsEnabledDialog(IpCamera ipCamera) {
    super();
    this.setTitulo(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_VIDEO_CHANNELS_ENABLED"));
    super.paneDialog.setTop(paneTitulo);
    // The masks must be copied before createDialog runs, because the checkboxes read their initial
    // state from these fields.
    channelEnabledByte1 = ipCamera.getChanelsEnabledByte1();
    channelEnabledByte2 = ipCamera.getChanelsEnabledByte2();
    channelEnabledByte3 = ipCamera.getChanelsEnabledByte3();
    channelEnabledByte4 = ipCamera.getChanelsEnabledByte4();
    channelEnabledByte5 = ipCamera.getChanelsEnabledByte5();
    channelEnabledByte6 = ipCamera.getChanelsEnabledByte6();
    channelEnabledByte7 = ipCamera.getChanelsEnabledByte7();
    channelEnabledByte8 = ipCamera.getChanelsEnabledByte8();
    createDialog(this.createChannelsCheckboxOptions());
  }

  /**
   * Builds the select-all row above a 4-column grid of channel boxes. Every box's listener and the
   * select-all handlers share the same list, so they all see the same 32 boxes.
   */
  private Pane createChannelsCheckboxOptions() {
    VBox mainContainer = new VBox(10);

    Label lblSelectAll =
      ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"),
                                              ContentDisplay.LEFT);
    CheckBox cbSelectAll = (CheckBox) lblSelectAll.getGraphic();
    // Lets the select-all box show the mixed state used when only some channels are ticked.
    cbSelectAll.setAllowIndeterminate(true);

    GridPane gridPane = new GridPane();
    gridPane.setVgap(10);

    // With 4 columns at 25% each, the 32 channels fill 8 rows.
    int columnNumber = 4;

    ObservableList<ColumnConstraints> columnConstraintsList = gridPane.getColumnConstraints();
    for (int column = 0; column < columnNumber; ++column) {
      ColumnConstraints columnConstraints = new ColumnConstraints();
      columnConstraints.setPercentWidth(25);
      columnConstraintsList.add(columnConstraints);
    }

    List<CheckBox> allChannelCheckBoxes = new ArrayList<>();

    int row = 0;
    int column = 0;
    for (int channelIndex = 0; channelIndex < 32; ++channelIndex) {
      // Picks the mask for this channel's group of eight. For example, channel 13 has index 12,
      // and 12 / 8 = 1, so the mask comes from channelEnabledByte2.
      int channelsEnabled = this.getChannelByteIndex(channelIndex);
      // Holds the channel index rather than a byte number; setSelectChannel divides it by 8
      // itself. The copy is needed because the lambda can only capture an effectively final
      // variable.
      int byteIndex = channelIndex;
      final int bitIndex = channelIndex % 8;

      Label cbChannel =
        ComponentesFactory.criarCheckHorizontal((channelIndex + 1) + "", ContentDisplay.LEFT);
      CheckBox checkBox = (CheckBox) cbChannel.getGraphic();
      allChannelCheckBoxes.add(checkBox);
      // Continuing the example, bit 12 % 8 = 4 gives mask 16. If byte 2 is 21, then 21 & 16 = 16,
      // so channel 13 starts ticked.
      checkBox.setSelected((channelsEnabled & (1 << bitIndex)) != 0);
      // Updates the bit on every change, including changes made by select all, so the masks always
      // match the boxes. The select-all recount happens only for single user clicks.
      checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
        this.setSelectChannel(byteIndex, bitIndex, newValue);
        if (!updatingProgrammatically) {
          this.updateSelectAllState(cbSelectAll, allChannelCheckBoxes);
        }
      });
      gridPane.add(cbChannel, column, row);
      // Moves to the next row after every fourth box.
      if (++column == columnNumber) {
        column = 0;
        ++row;
      }
    }

    // Sets the select-all box's first state from the loaded masks, because the listeners do not
    // fire for the initial setSelected calls made before they were added.
    this.updateSelectAllState(cbSelectAll, allChannelCheckBoxes);

    // Clicking the label and firing the checkbox both apply the select-all box's current state to
    // every channel.
    lblSelectAll.setOnMouseClicked(event -> selectAllAction(cbSelectAll, allChannelCheckBoxes));

    cbSelectAll.setOnAction(event -> selectAllAction(cbSelectAll, allChannelCheckBoxes));

    mainContainer.getChildren().addAll(lblSelectAll, gridPane);
    return mainContainer;
  }

  /**
   * Copies the select-all state to every channel box, with the recount turned off through the
   * flag.
   */
  private void selectAllAction(CheckBox cbSelectAll, List<CheckBox> allChannelCheckBoxes) {
    updatingProgrammatically = true;
    try {
      // With indeterminate allowed, a JavaFX click can move the box into the mixed state. That
      // state is treated as "select all", so channels are never left in an undefined state.
      if (cbSelectAll.isIndeterminate()) {
        cbSelectAll.setIndeterminate(false);
        cbSelectAll.setSelected(true);
      }
      boolean isSelected = cbSelectAll.isSelected();
      allChannelCheckBoxes.forEach(cb -> cb.setSelected(isSelected));
    } finally {
      // Cleared in finally so that an exception in a listener cannot leave later single clicks
      // unable to update the select-all box.
      updatingProgrammatically = false;
    }
  }

  /**
   * All ticked makes the box checked, none ticked makes it unchecked, and anything in between
   * makes it indeterminate and unselected. For example, 5 of 32 gives the mixed state.
   */
  private void updateSelectAllState(CheckBox cbSelectAll, List<CheckBox> checkboxes) {
    long countSelected = checkboxes.stream().filter(CheckBox::isSelected).count();
    if (countSelected == checkboxes.size()) {
      cbSelectAll.setIndeterminate(false);
      cbSelectAll.setSelected(true);
    } else if (countSelected == 0) {
      cbSelectAll.setIndeterminate(false);
      cbSelectAll.setSelected(false);
    } else {
      cbSelectAll.setIndeterminate(true);
      cbSelectAll.setSelected(false);
    }
  }

  /**
   * Maps a channel index to the mask of its group of eight. Indexes at or above 64 fall through to
   * 0, which means no channels enabled.
   */
  private int getChannelByteIndex(int channelIndex) {
    int byteIndex = channelIndex / 8;
    if (byteIndex == 0) {
      return channelEnabledByte1;
    } else if (byteIndex == 1) {
      return channelEnabledByte2;
    } else if (byteIndex == 2) {
      return channelEnabledByte3;
    } else if (byteIndex == 3) {
      return channelEnabledByte4;
    } else if (byteIndex == 4) {
      return channelEnabledByte5;
    } else if (byteIndex == 5) {
      return channelEnabledByte6;
    } else if (byteIndex == 6) {
      return channelEnabledByte7;
    } else if (byteIndex == 7) {
      return channelEnabledByte8;
    }
    return 0;
  }

  /**
   * Sets or clears one bit in the mask chosen by channelIndex / 8. For example, clearing bit 4 of
   * 21 gives 21 & ~16 = 5, and setting it again gives 5 | 16 = 21. An index at or above 64 changes
   * nothing.
   */
  private void setSelectChannel(int channelIndex, int channalBitIndex, boolean isSelected) {
    int byteIndex = channelIndex / 8;
    if (byteIndex == 0) {
      channelEnabledByte1 = isSelected
                            ? channelEnabledByte1 | (1 << channalBitIndex)
                            : channelEnabledByte1 & ~(1 << channalBitIndex);
    } else if (byteIndex == 1) {
      channelEnabledByte2 = isSelected
                            ? channelEnabledByte2 | (1 << channalBitIndex)
                            : channelEnabledByte2 & ~(1 << channalBitIndex);
    } else if (byteIndex == 2) {
      channelEnabledByte3 = isSelected
                            ? channelEnabledByte3 | (1 << channalBitIndex)
                            : channelEnabledByte3 & ~(1 << channalBitIndex);
    } else if (byteIndex == 3) {
      channelEnabledByte4 = isSelected
                            ? channelEnabledByte4 | (1 << channalBitIndex)
                            : channelEnabledByte4 & ~(1 << channalBitIndex);
    } else if (byteIndex == 4) {
      channelEnabledByte5 = isSelected
                            ? channelEnabledByte5 | (1 << channalBitIndex)
                            : channelEnabledByte5 & ~(1 << channalBitIndex);
    } else if (byteIndex == 5) {
      channelEnabledByte6 = isSelected
                            ? channelEnabledByte6 | (1 << channalBitIndex)
                            : channelEnabledByte6 & ~(1 << channalBitIndex);
    } else if (byteIndex == 6) {
      channelEnabledByte7 = isSelected
                            ? channelEnabledByte7 | (1 << channalBitIndex)
                            : channelEnabledByte7 & ~(1 << channalBitIndex);
    } else if (byteIndex == 7) {
      channelEnabledByte8 = isSelected
                            ? channelEnabledByte8 | (1 << channalBitIndex)
                            : channelEnabledByte8 & ~(1 << channalBitIndex);
    }
  }

  /**
   * Monta o conteúdo e os botões do dialog.
   *
   * @param contentPane
   *        {@link Pane} com os componentes a serem exibidos no dialog.
   */
  private void createDialog(Pane contentPane) {
    // A single column at 100% width lets the channel pane take the full width of the dialog.
    ColumnConstraints columnConstraints = new ColumnConstraints();
    columnConstraints.setPercentWidth(100);

    paneConteudo = new GridPane();
    paneConteudo.setHgap(5d);
    paneConteudo.setVgap(5d);
    paneConteudo.getColumnConstraints().add(columnConstraints);
    paneConteudo.getRowConstraints().add(new RowConstraints(-1d));
    paneConteudo.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());

    // Adiciona pano de conteudo inserido pelo programador.
    paneConteudo.add(contentPane, 0, 1);

    super.paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
    super.paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());
    super.paneDialog.setCenter(paneConteudo);

    // Enter works like Send: it does nothing unless connected, and it closes the dialog before
    // handing on the masks. Escape works like Cancel.
    super.paneDialog.setOnKeyPressed(keyEvent -> {
      if (keyEvent.getCode().equals(KeyCode.ENTER) && GlobalObjects.getConexao().isConectado()) {
        this.acaoBotaoOk();
        this.updateVideoChannelsEnabled(channelEnabledByte1,
                                        channelEnabledByte2,
                                        channelEnabledByte3,
                                        channelEnabledByte4,
                                        channelEnabledByte5,
                                        channelEnabledByte6,
                                        channelEnabledByte7,
                                        channelEnabledByte8);
        this.sendSelectedVideoChannelsDialog();
      } else if (keyEvent.getCode().equals(KeyCode.ESCAPE)) {
        this.acaoBotaoCancelar();
      }
    });

    // With no connection type and no central connected, only Cancel is offered. A non-9000 central
    // gets Send, OK and Cancel. A 9000 central gets OK and Cancel.
    if ((Conexao.TipoConexao.NENHUMA.equals(GlobalObjects.getConexao().getFormaConexao())
      && !CentralHelper.isConnected())) {
      adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
    } else if (!CentralHelper.is9000()) {
      adicionarBotoes(TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    } else {
      adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    }
  }

  /**
   * Only closes the dialog. The callers then read the mask fields, which stay valid after the
   * dialog closes.
   */
  @Override
  protected void acaoBotaoOk() {
    this.fecharDialog();
  }

  @Override
  protected void acaoBotaoCancelar() {
    this.fecharDialog();
  }

  @Override
  protected void acaoBotaoEnviar() {
    System.out.println("not implemented");
  }

  @Override
  protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
    System.out.println("not implemented");
  }

  /**
   * Hides the window, then closes it.
   */
  @Override
  public void fecharDialog() {
    super.dialog.hide();
    super.dialog.close();
  }

  /**
   * Ignores the stage given and uses the shared setup.
   */
  @Override
  protected void configurarDialog(Stage stage) {
    this.configurarDialog();
  }

  @Override
  protected void configurarDialog() {
    // The setup uses a width of 400.
    super.dialog = ComponentesFactory.configurarDialogUsuarioCentral(super.dialog, 400);
  }

  @Override
  protected void setOwner(Stage stage) {
    super.dialog.initOwner(stage);
  }

  @Override
  protected void setTitulo(String titulo) {
    super.paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
  }

  /**
   * @see BaseDialog#adicionarBotoes(TipoBotoes...)
   */
  @Override
  protected void adicionarBotoes(TipoBotoes... botoes) {
    // Rebuilds the button bar each time it is called. Buttons are added in the order the types are
    // passed, and types with no case are skipped.
    super.paneBotoes = ComponentesFactory.criarPaneHorizontal();

    super.paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

    for (TipoBotoes botao : botoes) {
      switch (botao) {
        case BOTAO_CANCELAR:
          super.btnCancelar =
            ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
          super.btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
          super.paneBotoes.getChildren().add(super.btnCancelar);
          break;
        case BOTAO_ENVIAR:
          super.btnEnviar =
            ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
          super.btnEnviar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
          // Send has its own handler and does not call acaoBotaoEnviar. It returns early while
          // disconnected, leaving the dialog open.
          super.btnEnviar.setOnMouseClicked(event -> {
            if (!GlobalObjects.getConexao().isConectado()) {
              return;
            }
            this.acaoBotaoOk();
            this.updateVideoChannelsEnabled(channelEnabledByte1,
                                            channelEnabledByte2,
                                            channelEnabledByte3,
                                            channelEnabledByte4,
                                            channelEnabledByte5,
                                            channelEnabledByte6,
                                            channelEnabledByte7,
                                            channelEnabledByte8);

            this.sendSelectedVideoChannelsDialog();
          });
          super.paneBotoes.getChildren().add(super.btnEnviar);
          break;
        case BOTAO_OK:
          super.btnSalvar =
            ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
          super.btnSalvar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
          // Unlike Send, OK does not check the connection and does not call
          // sendSelectedVideoChannelsDialog.
          super.btnSalvar.setOnMouseClicked(event -> {
            this.acaoBotaoOk();
            this.updateVideoChannelsEnabled(channelEnabledByte1,
                                            channelEnabledByte2,
                                            channelEnabledByte3,
                                            channelEnabledByte4,
                                            channelEnabledByte5,
                                            channelEnabledByte6,
                                            channelEnabledByte7,
                                            channelEnabledByte8);
          });
          super.paneBotoes.getChildren().add(super.btnSalvar);
          break;
        default:
          break;
      }
    }

    super.paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
    super.paneDialog.setBottom(paneBotoes);
    // Every button set chosen in createDialog includes Cancel, so btnCancelar is always set here
    // when focus is requested.
    ComponentControl.requestFocus(super.btnCancelar);
  }

  @Override
  public void mostrarDialog() {
    super.dialog.show();
  }

  /**
   * Takes the eight masks in field order, byte 1 first. The parameter names hide the fields inside
   * this method.
   */
  public void updateVideoChannelsEnabled(
    int channelEnabledByte1,
    int channelEnabledByte2,
    int channelEnabledByte3,
    int channelEnabledByte4,
    int channelEnabledByte5,
    int channelEnabledByte6,
    int channelEnabledByte7,
    int channelEnabledByte8) {
    System.out.println("update video channels enabled action");
  }

  /**
   * Called only after updateVideoChannelsEnabled, from the Send button and the Enter key.
   */
  public void sendSelectedVideoChannelsDialog() {
    System.out.println("send selected video channels action");
  }
}
