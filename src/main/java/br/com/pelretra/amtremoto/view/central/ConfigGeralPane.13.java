package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.general.tamper.Amt9000TamperSettingTabPresenter;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

@SuppressWarnings({"unchecked", "rawtypes"})
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

  // Holds the panel model name and its display version string.
  private static class Result {
    public final String model;
    public final String version;
  
    public Result(String model, String version) {
      this.model = model;
      this.version = version;
    }
  }

  public static boolean abaGeral = false;
  public static boolean abaBloqueios = false;
  public static boolean abaFuncoesTeclado = false;
  public static boolean abaFalhasQueGeramDisparo = false;
  public static boolean abaSensores = false;
  public static boolean abaTemporizacoes = false;
  public static boolean abaTampers = false;

  // Static, so every instance shares it, and it survives rebuilding the pane. It is cleared only
  // when template mode is left.
  static Map<String, Object> templateSavingTags = new HashMap<String, Object>();

  private final boolean templateEditing;

  private int timingsLine;
  private GridPane gridConteudoTemporizacoes;

  private boolean cancelAction;
  private boolean viewOnDisplay;

  private ConfigGeral entity;

  private List<TextField> exitTimingTextFieldsList;
  private List<TextField> entryTimingTextFieldsList;

  private TextField txtTempoSaidaGeral;
  private TextField txtTempoSireneGeral;

  private TextField txtDuressDigit;

  private Button btnTituloTampers;

  private Button abaAtual;

  private GridPane carregaAbaTampers() {
    // Exactly one of the static tab flags is true after this, marking the tamper tab as current
    // for every instance.
    ConfigGeralPane.abaGeral = false;
    ConfigGeralPane.abaBloqueios = false;
    ConfigGeralPane.abaFuncoesTeclado = false;
    ConfigGeralPane.abaFalhasQueGeramDisparo = false;
    ConfigGeralPane.abaSensores = false;
    ConfigGeralPane.abaTemporizacoes = false;
    ConfigGeralPane.abaTampers = true;

    // This runs before the reassignment, so the previously active tab button is what gets passed
    // in.
    ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTampers);
    abaAtual = btnTituloTampers;

    return new Amt9000TamperSettingTabPresenter(this, entity);
  }

  private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
    List<Node> nodesList = Arrays.asList(nodes);
    Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty()
        .addListener((ChangeListener<? super Boolean>) (observable, oldValue, newValue) -> {
          Boolean selected = (Boolean) newValue;
          nodesList.forEach(node -> node.setDisable(!selected));
          if (selected) {
            saveTagstemplates(value, key);
          } else {
            templateSavingTags.remove(key);
          }
        });
    ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(templateSavingTags.containsKey(key));
    // A new checkbox starts unchecked, so setSelected(false) fires no change and the listener
    // never disables the nodes. This line disables them in template mode when the key is absent.
    // Outside template mode they stay enabled until the box is toggled.
    if (templateEditing) {
      nodesList.forEach(node -> node.setDisable(!templateSavingTags.containsKey(key)));
    }
    return cbEnableOrDisable;
  }

  // Inserts the key or replaces its value. Unlike updateTagsTemplate, it adds absent keys.
  private void saveTagstemplates(Object newValue, String key) {
    if (!templateSavingTags.containsKey(key)) {
      templateSavingTags.put(key, newValue);
    } else {
      templateSavingTags.remove(key);
      templateSavingTags.put(key, newValue);
    }
  }

  @Override
  public boolean templateModeIsActive() {
    return templateEditing;
  }

  @Override
  public HBox buildTemplateCheckboxComponent(Object value, String templateKey, Node... nodes) {
    return null;
  }

  @Override
  public void updateTagsTemplate(Object newValue, String chave) {
    // Only keys already selected for the template are refreshed. An absent key is not added, so
    // edits to unchecked options stay out of the template.
    if (templateSavingTags.containsKey(chave)) {
      templateSavingTags.remove(chave);
      templateSavingTags.put(chave, newValue);
    }
  }

  private void showNotificationMessage(boolean result, String sucessfullMessage,
      String errorMessage) {
    if (result) {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
          StringsSistema.getString(sucessfullMessage)).mostrarDialog();
    } else {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
          StringsSistema.getString(errorMessage)).mostrarDialog();
    }
  }

  private void loadTemplateMode(boolean templateMode) {
    if (templateMode) {
      ((ViewConectado) GlobalObjects.getView())
          .loadTemplateContent(ViewConectado.ConteudoConectado.MENU_CONFIG_GERAL, entity);
    } else {
      // Clears the chosen template tags before returning to normal content, so they do not carry
      // over into the next template session.
      ConfigGeralPane.templateSavingTags.clear();
      ((ViewConectado) GlobalObjects.getView())
          .mostraConteudo(ViewConectado.ConteudoConectado.MENU_CONFIG_GERAL, false);
    }
  }

  private Result getVersionAndModel() {
    String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
    String versao = String.valueOf(CentralHelper.getPanelVersion());
    // Assumes the panel version has at least three digits and shows only the first three, dotted;
    // for example 215 becomes "2.1.5". Fewer than three characters throws
    // StringIndexOutOfBoundsException.
    versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
    String version = "versão - " + versao;

    return new Result(model, version);
  }


  private void createTimingsTextFields(TimingType timingType, List<Label> labelsList,
      List<TextField> textFieldsList, List<HBox> hBoxList) {
    // The 9000 has 8 entry/exit timings, all other models 16.
    int n = CentralHelper.is9000() ? 8 : 16;
    for (int i = 0; i < n; i++) {
      Label lblTime =
          ComponentesFactory.criarCampoLabel(i + 1 + "  ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

      // The 1-based copy is effectively final for the lambda. It is the slot passed to the entity
      // and the suffix of the template keys, for example "TIME_ENTRY_1".
      int index = i + 1;
      final String message, tooltip9000;
      if (timingType == TimingType.ENTRY) {
        message = StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_TOOLTIP");
      } else {
        message = StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_TOOLTIP");
      }

      if (timingType == TimingType.ENTRY) {
        tooltip9000 =
            StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_TOOLTIP_9000_COMPLEMENTO");
      } else {
        tooltip9000 =
            StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_TOOLTIP_9000_COMPLEMENTO");
      }
      final TextField txtTime;
      // Except on 8000/Pro/Lite and 9000 panels, timings 1-4 are labelled by partition letter. The
      // 9000 gets a four-digit field with an extra tooltip, and other panels get three digits.
      if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000() || i >= 4) {
        txtTime = !CentralHelper.is9000() ? ComponentesFactory.criarCampoTexto(message + " " + (i + 1),
            3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS)
            : ComponentesFactory.criarCampoTexto(message + " " + (i + 1) + " " + tooltip9000, 4,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
      } else {
        // The first four timings of these panels belong to partitions A-D
        txtTime = ComponentesFactory.criarCampoTexto(message + " " + getPartitionLetter(i), 3,
            RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        // The numeric label is replaced so that label and field both name the partition.
        lblTime = ComponentesFactory.criarCampoLabel(getPartitionLetter(i) + "  ",
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);
      }

      labelsList.add(lblTime);

      // The listener is added before the setText below. The initial fill therefore runs it and
      // writes the loaded value back to the entity. Empty text is stored as 0. The
      // positive-numbers mask keeps parseInt on digits only.
      txtTime.textProperty()
          .addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
              if (timingType == TimingType.ENTRY) {
                entity.setEntryTime(index, Integer.parseInt(newValue));
              } else if (timingType == TimingType.EXIT) {
                entity.setExitTime(index, Integer.parseInt(newValue));
              }
            } else {
              if (timingType == TimingType.ENTRY) {
                entity.setEntryTime(index, 0);
              } else if (timingType == TimingType.EXIT) {
                entity.setExitTime(index, 0);
              }
            }
            if (templateEditing) {
              if (timingType == TimingType.ENTRY) {
                // These key formats must match the ones given to getEnableOrDisableNodes below.
                // Otherwise the checkbox and the edits refer to different template entries.
                updateTagsTemplate(entity.getEntryTime(index), "TIME_ENTRY_" + index);
              } else if (timingType == TimingType.EXIT) {
                updateTagsTemplate(entity.getExitTime(index), "DEPARTURE_TIME_" + index);
              }
            }
          });

      if (timingType == TimingType.ENTRY)
        txtTime.setText(String.valueOf(entity.getEntryTime(index)));
      else if (timingType == TimingType.EXIT)
        txtTime.setText(String.valueOf(entity.getExitTime(index)));

      Label cbEnableOrDisableTime = getEnableOrDisableNodes(
          (timingType == TimingType.ENTRY) ? entity.getEntryTime(index) : entity.getExitTime(index),
          (timingType == TimingType.ENTRY) ? "TIME_ENTRY_" + index : "DEPARTURE_TIME_" + index,
          lblTime, txtTime);
      HBox hBoxTime = new HBox(10,
          new Node[] {cbEnableOrDisableTime, ComponentesFactory.createVerticalSeparator(), lblTime,
              txtTime});
      hBoxList.add(hBoxTime);

      hBoxTime.setAlignment(Pos.CENTER_LEFT);

      textFieldsList.add(txtTime);
    }
  }

  private void addTimingsTextFieldsOnGrid(List<Label> labelsList, List<TextField> textFieldsList,
      List<HBox> hBoxList, boolean isTemplateEditing) {
    if (CentralHelper.is1000Smart()) {
      TextField child = textFieldsList.get(0);
      child.setMaxWidth(150);
      // A 1000 Smart shows only the first field, at column 3 of the row before timingsLine. The
      // pre-decrement moves timingsLine back by one, and later rows depend on that.
      gridConteudoTemporizacoes.add(child, 3, --timingsLine);
    } else {
      int column = 0;
      for (int i = 0; i < labelsList.size(); i++) {
        // Each field takes two columns (label and text), so eight columns give four pairs per row.
        // For example, 16 timings fill four rows, starting at the current timingsLine.
        if (column >= 8) {
          column = 0;
          ++timingsLine;
        }
        if (isTemplateEditing) {
          gridConteudoTemporizacoes.add(hBoxList.get(i), column, timingsLine);
        } else {
          gridConteudoTemporizacoes.add(labelsList.get(i), column, timingsLine);
          gridConteudoTemporizacoes.add(textFieldsList.get(i), column + 1, timingsLine);
        }
        // Stops placing fields early by model. Panels that are not 4010, 8000/Pro/Lite or 9000
        // show two fields (i == 1), a 4010 shows four (i == 3), and 8000/Pro/Lite and 9000 show
        // all. The remaining fields are still created and bound to the entity, but are not added
        // to the grid.
        if ((i == 1 && (!CentralHelper.is4010() && !CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()))
            || (i == 3 && (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()))) {
          break;
        }
        column += 2;
      }
    }
  }

  protected String getPartitionLetter(int index) {
    switch (index) {
    case 0:
      return "A";
    case 1:
      return "B";
    case 2:
      return "C";
    case 3:
      return "D";
    default:
      return "";
    }
  }

  @Override
  public boolean isCanceled() {
    // Also reports cancelled once the view is off screen. After cancel() this stays true for this
    // pane, since nothing here resets cancelAction.
    return cancelAction || !viewOnDisplay;
  }

  @Override
  public void cancel() {
    cancelAction = true;
  }

  public void setEntity(ConfigGeral entity) {
    this.entity = entity;
  }

  public ConfigGeral getEntity() {
    return this.entity;
  }

  public List<TextField> getExitTimingTextFieldsList() {
    return exitTimingTextFieldsList;
  }

  public List<TextField> getEntryTimingTextFieldsList() {
    return entryTimingTextFieldsList;
  }

  public TextField getTxtTempoSaidaGeral() {
    return txtTempoSaidaGeral;
  }

  public TextField getTxtTempoSireneGeral() {
    return txtTempoSireneGeral;
  }

  public TextField getTxtDuressDigit() {
    return txtDuressDigit;
  }

  enum TimingType {
    ENTRY, EXIT;
  }

  private void updateIntegratedSirenTriggerVolume(List integratedSirenAlarmOptions,
      ObservableValue observable, String oldValue, String newValue) {
    // A value not in the list yields indexOf -1, which is stored as is.
    this.getEntity().setIntegratedSirenTriggerVolume(integratedSirenAlarmOptions.indexOf(newValue));
  }

  private void updateSireneVolume(List opcoesVolumeSirene, ObservableValue observable,
      String oldValue, String newValue) {
    if (templateEditing) {
      updateTagsTemplate(opcoesVolumeSirene.indexOf(newValue), "SIREN_VOLUME");
    }
    this.getEntity().setSireneVolume(opcoesVolumeSirene.indexOf(newValue));
  }

  private void updateArmBeepOnWirelessSiren(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    this.entity.setArmBeepOnWirelessSiren(newValue);
  }
  
  private void updateSireneOpcoes(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    entity.setSireneOpcoes(newValue);
    if (templateEditing) {
      updateTagsTemplate(newValue, "SIREN_OPTIONS");
    }
  }

  private void validateGeneralSirenTime(RegexValidator.TipoMascara regexType,
      ObservableValue observable, String oldValue, String newValue) {
    // Empty text marks an error and sets the time to 1. Text that fails the mask marks an error
    // and returns, leaving both the entity and the template unchanged.
    if (!newValue.isEmpty()) {
      if (newValue.matches(regexType.getMascara())) {
        ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
            ComponentesFactory.TipoValidacao.DEFAULT, "");
        entity.setTempoSireneGeral(Integer.parseInt(newValue));
      } else {
        ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
            ComponentesFactory.TipoValidacao.ERRO, "");
        return;
      }
    } else {
      ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
          ComponentesFactory.TipoValidacao.ERRO, "");
      entity.setTempoSireneGeral(1);
    }
    if (templateEditing) {
      updateTagsTemplate(entity.getTempoSireneGeral(), "GENERAL_SIREN_TIMMINGS");
    }
  }

  private void updateGeneralDepartureTime(ObservableValue observable, String oldValue,
      String newValue) {
    // Empty text is stored as 0 rather than parsed.
    if (!newValue.isEmpty()) {
      entity.setTempoSaidaGeral(Integer.parseInt(newValue));
    } else {
      entity.setTempoSaidaGeral(0);
    }
    if (templateEditing) {
      updateTagsTemplate(entity.getTempoSaidaGeral(), "GENERAL_DEPARTURE_TIME");
    }
  }

  private void updateTamperCentralCabinetSensor(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "TAMPER_CENTRAL_CABINET");
    }
    entity.setTamperGabineteCentral(newValue);
  }

  private void updateLineCutDetection(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "LINE_CUT_DETECTION");
    }
    entity.setDeteccaoCorteLinha(newValue);
  }

  private void updateSensorShortCircuitSiren(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SENSOR_SHORT_CIRCUIT_SIREN");
    }
    entity.setSensorCurtoCircuitoSirene(newValue);
  }

  private void updateSirenCutSensor(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SIREN_CUT_SENSOR");
    }
    entity.setSensorCorteSirene(newValue);
  }

  private void updateFailureWrongPassword(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "FAILURE_WRONG_PASSWORD");
    }
    entity.setFalhaSenhaErrada(newValue);
  }

  private void updateTamperCentralCabinetFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      // Uses the same key and setter as updateTamperCentralCabinetSensor, so both controls write
      // one template entry.
      updateTagsTemplate(newValue, "TAMPER_CENTRAL_CABINET");
    }
    entity.setTamperGabineteCentral(newValue);
  }

  private void updateSectorFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SECTOR_FAILURE");
    }
    entity.setFalhaSetor(newValue);
  }

  private void updateTamperDevices(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "TAMPERS_DEVICES");
    }
    entity.setTamperDispositvos(newValue);
  }

  private void updateRfSupervisionFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "RF_SUPERVISION_FAILURE");
    }
    entity.setFalhaSupervisaoRf(newValue);
  }

  private void updateSmartSupervisionSirenTrigger(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SMART_SUPERVISON_SIREN_TRIGGER");
    }
    entity.setDisparoSireneSupervisaoSmart(newValue);
  }

  private void updateEnableSmartSupervision(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "ENABLE_SMART_SUPERVISION");
    }
    entity.setHabilitarSupervisaoSmart(newValue);
  }

}
