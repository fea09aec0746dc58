/*
 * Shows a dialog where the user picks how to connect to a client's alarm panel and whether its
 * programming is downloaded automatically. For "smart" panel models the constructor first syncs
 * the stored config hash from the database into the client and the shared client list. It then
 * builds one radio button per connection type, each disabled when the software config or the
 * client lacks the data that type needs, and a toggle listener keeps `tipoConexao` in step with
 * the selection. OK saves the client, writes it back into `ListaClientesController.clientsList`
 * and re-sorts that list, while Cancel only closes the window.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;

import java.util.Comparator;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

/**
 * Diálogo para escolher a forma de conexão com a central
 *
 */
public class ConexaoDialog extends BaseDialog {

  private final Cliente cliente;

  private final RadioButton radioLinha;
  private final RadioButton radioEthernet;
  private final RadioButton radioReceptorIP;
  private final RadioButton radioSerial;
  private final RadioButton radioCloud;
  private final RadioButton radioNenhuma;
  private final ToggleGroup toggleFormaConexao;
  /**
   * Stays null until the user selects a radio button, so `getTipoConexao` returns null if the
   * dialog closes with nothing chosen.
   */
  private Conexao.TipoConexao tipoConexao;

  private final Label checkBaixarAutomatico;

  /**
   * Construtor
   *
   * @param node nó pai
   * @param cliente informacoes do cliente
   * @param config configuracoes do software
   */
  public ConexaoDialog(Stage node, Cliente cliente, ConfigSoftware config) {
    this.cliente = cliente;
    setUpHashForSmarts(cliente);
    setTitulo(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CONEXAO"));

    paneDialog.setTop(paneTitulo);
    paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
    paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

    //<editor-fold defaultstate="collapsed" desc="DECLARAÇÃO DA COLUNA ÚNICA">
    ColumnConstraints colunaUnica = new ColumnConstraints();
    colunaUnica.setHgrow(Priority.ALWAYS);
    //</editor-fold>

    GridPane paneForm = new GridPane();
    paneForm.setHgap(5);
    paneForm.setVgap(10);
    paneForm.getColumnConstraints().addAll(colunaUnica);

    toggleFormaConexao = new ToggleGroup();
    toggleFormaConexao.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {
      @Override
      public void changed(ObservableValue<? extends Toggle> ov, Toggle oldToggle, Toggle newToggle) {
        // The selection becomes null when the group is cleared; in that case the last chosen type
        // is kept rather than reset.
        if (toggleFormaConexao.getSelectedToggle() != null) {
          if (toggleFormaConexao.getSelectedToggle() == radioLinha) {
            tipoConexao = Conexao.TipoConexao.MODEM;
          } else if (toggleFormaConexao.getSelectedToggle() == radioEthernet) {
            tipoConexao = Conexao.TipoConexao.IP_LOCAL;
          } else if (toggleFormaConexao.getSelectedToggle() == radioReceptorIP) {
            tipoConexao = Conexao.TipoConexao.RECEPTOR_IP;
          } else if (toggleFormaConexao.getSelectedToggle() == radioSerial) {
            tipoConexao = Conexao.TipoConexao.SERIAL;
          } else if (toggleFormaConexao.getSelectedToggle() == radioCloud) {
            tipoConexao = Conexao.TipoConexao.CLOUD;
          } else if (toggleFormaConexao.getSelectedToggle() == radioNenhuma) {
            tipoConexao = Conexao.TipoConexao.NENHUMA;
          }
        }
      }
    });

    // Modem
    radioLinha = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_VIA_LINHA_TELEFONICA"));
    radioLinha.setToggleGroup(toggleFormaConexao);

    // Modem needs three things: the modem is enabled in the config, the config has a modem port,
    // and the client has a modem phone number. Missing any one disables the option.
    radioLinha.setDisable(!config.isModemHabilitado()
            || config.getPortaModem().isEmpty()
            || cliente.getTelefoneModem().isEmpty());

    // Ethernet
    radioEthernet = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_VIA_ETHERNET"));
    radioEthernet.setToggleGroup(toggleFormaConexao);

    radioEthernet.setDisable(cliente.getIp() == null || cliente.getIp().isEmpty());
    // Receptor IP
    radioReceptorIP = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_VIA_RECEPTOR_IP"));
    radioReceptorIP.setToggleGroup(toggleFormaConexao);
    // Receptor IP is disabled when the client has no receptor IP or its account is empty.
    radioReceptorIP.setDisable(cliente.getReceptorIP() == null || cliente.getConta().isEmpty());

    // Serial
    radioSerial = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_VIA_SERIAL"));
    radioSerial.setToggleGroup(toggleFormaConexao);

    // Serial depends only on the software config (serial enabled and a port set), not on the
    // client.
    radioSerial.setDisable(!config.isSerialHabilitado()
            || config.getPortaSerial().isEmpty());

    // Cloud
    radioCloud = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_VIA_CLOUD"));
    radioCloud.setToggleGroup(toggleFormaConexao);
    radioCloud.setDisable(cliente.getMac() == null || cliente.getMac().isEmpty());
    // Nenhuma
    radioNenhuma = ComponentesFactory.criarCampoRadioButton(StringsSistema.getString("AMT_REMOTO_CONEXAO_NENHUMA"));
    radioNenhuma.setToggleGroup(toggleFormaConexao);

    this.checkBaixarAutomatico = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO"), ContentDisplay.LEFT);
    this.checkBaixarAutomatico.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO_TOOLTIP")));
    ((CheckBox) this.checkBaixarAutomatico.getGraphic()).setSelected(cliente.isBaixarProgramacaoAutomaticamente());
    ((CheckBox) this.checkBaixarAutomatico.getGraphic()).selectedProperty().addListener((ov, oldVal, newVal) -> {
      this.cliente.setBaixarProgramacaoAutomaticamente(newVal);

      // A change listener only fires when the value actually changes, so this condition is true
      // exactly when the box is unchecked. For example, true→false resets the download-success
      // flag, but false→true does not.
      if (oldVal || !newVal) {
        ConexaoController.setSucessoDownloadInicial(false);
      }
    });

    // When automatic download is already on at construction, the success flag is cleared here, so
    // it is reset each time the dialog opens for such a client.
    if (this.cliente.isBaixarProgramacaoAutomaticamente()) {
      ConexaoController.setSucessoDownloadInicial(false);
    }

    int linha = 0;
    paneForm.add(checkBaixarAutomatico, 0, linha++);
    paneForm.add(radioEthernet, 0, linha++);
    paneForm.add(radioReceptorIP, 0, linha++);
    paneForm.add(radioCloud, 0, linha++);
    // Serial is added to the form only for these panel-model ids. For other models the button
    // still exists but is never shown, so it cannot be selected.
    if (cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT1000SMART.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000PRO.getId()
            || cliente.getCentral().getId() == GlobalObjects.IdModeloCentral.GPRS1000UN.getId()) {
      paneForm.add(radioSerial, 0, linha++);
    }
    // The "none" option is listed only for logged-in users whose type value is 1 or lower.
    if (GlobalObjects.getUsuarioLogado().getTipo() <= 1) {
      paneForm.add(radioNenhuma, 0, linha++);
    }
    paneConteudo = new GridPane();
    ColumnConstraints colunasPrincipais = new ColumnConstraints();
    colunasPrincipais.setPercentWidth(100);

    // configurações visuais
    paneConteudo.setHgap(5);
    paneConteudo.setVgap(5);
    paneConteudo.getColumnConstraints().addAll(colunasPrincipais);

    // The form goes in row 1 of the single full-width column; row 0 is left empty.
    paneConteudo.add(paneForm, 0, 1);
    paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
    paneDialog.setCenter(paneConteudo);

    //** EVENTOS **
    // Dialog --------------------------------------------------------------------------------------------------------------------------------------------
    paneDialog.setOnKeyPressed(new EventHandler<KeyEvent>() {
      @Override
      public void handle(KeyEvent tecla) {
        switch (tecla.getCode()) {
          case ENTER:
            acaoBotaoOk();
            break;
          case ESCAPE:
            acaoBotaoCancelar();
            break;
          default:
            break;
        }
      }
    });

    adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    // Initial focus goes to Cancel. This requires `adicionarBotoes` to have created `btnCancelar`
    // just above.
    ComponentControl.requestFocus(btnCancelar);
  }

  /**
   * Valida os campos do formulário
   *
   * @return verdadeiro caso seja válido, e falso caso inválido
   */
  protected boolean validarCampo() {
    // No field is checked; every state of the form is accepted.
    return true;
  }

  /**
   * Adiciona o título ao diálogo
   *
   * @param titulo valor do título
   */
  @Override
  protected void setTitulo(String titulo) {
    paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
  }

  /**
   * Adiciona os botões ao diálogo
   *
   * @param botoes Botões que serão adicionados (TipoBotoes)
   */
  @Override
  protected void adicionarBotoes(TipoBotoes... botoes) {
    // Creates a fresh button bar on each call and builds buttons in the order given. The OK type
    // is labelled as "connect", and any type other than OK and Cancel adds nothing.
    paneBotoes = ComponentesFactory.criarPaneHorizontal();
    paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

    for (TipoBotoes botao : botoes) {
      switch (botao) {
        case BOTAO_OK: {
          btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("AMT_REMOTO_CONECTAR"));
          btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

          btnSalvar.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
              acaoBotaoOk();
            }
          });

          paneBotoes.getChildren().add(btnSalvar);
          break;
        }
        case BOTAO_CANCELAR: {
          btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));

          btnCancelar.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
              acaoBotaoCancelar();
            }
          });

          paneBotoes.getChildren().add(btnCancelar);
          break;
        }
      }
    }

    paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
    paneDialog.setBottom(paneBotoes);
  }

  /**
   * @return the cliente
   */
  public Cliente getCliente() {
    return cliente;
  }

  /**
   * Define as configurações da janela do diálogo
   *
   * @param node Nó pai (janela)
   */
  @Override
  protected void configurarDialog(Stage node) {
    ComponentesFactory.configureDialogParams(dialog);
  }

  /**
   * Define as configurações da janela do diálogo
   */
  @Override
  protected void configurarDialog() {
    ComponentesFactory.configureDialogParams(dialog);
  }

  /**
   * Adiciona o nó pai ao diálogo
   *
   * @param node Nó pai (janela)
   */
  @Override
  protected void setOwner(Stage node) {
    dialog.initOwner(node);
  }

  /**
   * Salva o cliente, reordena a lista de clientes e fecha o diálogo
   */
  @Override
  protected void acaoBotaoOk() {
    try {
      ServiceLocator.getClienteService().update(cliente);
      // Swaps the matching entry in the shared list for this dialog's client instance, so the list
      // reflects the checkbox change just saved.
      ListaClientesController.clientsList.replaceAll((client) -> {
        if (cliente.getId().equals(client.getId())) {
          return cliente;
        }
        return client;
      });
      // Favourites come first because the boolean comparator is reversed (true before false); ties
      // are then ordered by name. For example, a favourite "Zeta" precedes a non-favourite "Alfa".
      // The shared field is reassigned to a new list rather than sorted in place.
      ListaClientesController.clientsList = ListaClientesController.clientsList.stream().parallel()
              .sorted(Comparator.comparing(Cliente::isFavClient).reversed()
                      .thenComparing(Cliente::getNome))
              .collect(Collectors.toList());
    } catch (Exception e) {
      // Any error in saving or re-sorting is only printed, and the dialog still closes below.
      e.printStackTrace();
    }
    dialog.close();
  }

  /**
   * Ação ao fechar o diálogo
   */
  @Override
  protected void acaoBotaoCancelar() {
    fecharDialog();
  }

  /**
   * Abrir o diálogo
   */
  @Override
  public void mostrarDialog() {
    dialog.show();
  }

  /**
   * Fechar o diálogo
   */
  @Override
  public void fecharDialog() {
    // Hides the window before closing it; Cancel reaches here, while OK calls `close` directly.
    dialog.hide();
    dialog.close();
  }

  /**
   * @return the tipoConexao
   */
  public Conexao.TipoConexao getTipoConexao() {
    // Read by the caller after the dialog closes to learn the chosen connection type.
    return tipoConexao;
  }

  @Override
  protected void acaoBotaoEnviar() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Runs first in the constructor, before any UI is built. It returns at once unless the panel
   * model name contains "smart", ignoring case. It reads the client again through a new service
   * instance. If the stored hash is 0, it sets this client's hash to 0 as well. It then copies the
   * stored hash into every list entry with the same id. Any failure, including the database read,
   * is logged and leaves the hashes unchanged.
   */
  private void setUpHashForSmarts(Cliente cliente) {
    if (!cliente.getCentral().getModelo().toLowerCase().contains("smart")) {
      return;
    }
    try {
      Cliente databaseClient = new ClienteService().readByID(cliente.getId());
      if (databaseClient.getConfigHash() == 0) {
        this.cliente.setConfigHash((long) 0);
      }
      // A parallel stream is used here. Each matching element is changed independently, so the
      // order of visits does not matter.
      ListaClientesController.clientsList.parallelStream().forEach((client) -> {
        if (cliente.getId().equals(client.getId())) {
          client.setConfigHash(databaseClient.getConfigHash());
        }
      });
    } catch (Exception e) {
      LogRegister.getInstance().log(getClass().getSimpleName(), "ConexaoDialog", e.getMessage(), e);
    }
  }

}
