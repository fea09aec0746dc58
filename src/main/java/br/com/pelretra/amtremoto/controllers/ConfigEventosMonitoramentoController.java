/*
 * Collects the event codes edited in a configuration pane, stores them through the CodigoEvento
 * service and writes them to the connected alarm panel, one tab group at a time. enviar picks a
 * tab sequence by panel family through CentralHelper and chains the per-tab senders with
 * short-circuit &&, so the first failing tab stops the rest. Each sender filters the pane's
 * CodigoEvento list by its tipo string, packs the codes under a TagsEscrita key, hands the map to
 * the connection's panel model and then calls salvar. The local store is therefore rewritten after
 * every tab that succeeds. checkIfIsUnusedEventFor8000Models decides, by model and panel version,
 * which system events the two 8000-family senders leave out.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.ConfigEventosMonitoramentoPane;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no state apart from the pane. Every call reads the current connection, client and panel
 * model from GlobalObjects, so a connection must be open before any enviar method runs.
 */
public class ConfigEventosMonitoramentoController {

  /**
   * Source of the edited CodigoEvento list. Each sender asks it again, so all sends see whatever
   * the pane holds at that moment.
   */
  private final br.com.pelretra.amtremoto.view.central.ConfigEventosMonitoramentoPane view;

  public ConfigEventosMonitoramentoController(
    br.com.pelretra.amtremoto.view.central.ConfigEventosMonitoramentoPane view
  ) {
    this.view = view;
  }

  /**
   * Writes every entity from the pane through the CodigoEvento service, one update per entity. An
   * exception stops the loop at that entity and the method returns false; entities already updated
   * before it are not undone here. An empty list returns true.
   */
  public boolean salvar() {
    boolean result = false;
    try {
      List<CodigoEvento> config = view.getEntity();
      for (CodigoEvento codigoEvento : config) {
        ServiceLocator.getCodigoEventoService().update(codigoEvento);
      }
      // Reached only after every update returned without throwing.
      result = true;
    } catch (Exception ex) {
      Logger
        .getLogger(ConfigDispositivosPane.class.getName())
        .log(Level.SEVERE, null, ex);
    }
    return result;
  }

  /**
   * Returns true only when every tab in the chosen sequence succeeds. Because && short-circuits, a
   * failure in one tab means later tabs are neither sent to the panel nor saved again, so
   * reordering the chain changes which data reaches the panel when an error occurs.
   */
  public boolean enviar() {
    // 8000-family panels get six common tabs plus the system opening and restoration tabs, which
    // are keyed by event id and cast to AMT8000.
    if (CentralHelper.is8000orProOrLite()) {
      return enviarAbaDisparoZona(view.getEntity())
        && enviarAbaRestauracaoZona(view.getEntity())
        && enviarAbaAberturaTamper(view.getEntity())
        && enviarAbaRestauracaoTamper(view.getEntity())
        && enviarAbaDesativacaoUsuario(view.getEntity())
        && enviarAbaAtivacaoUsuario(view.getEntity())
        && enviarAbaEventosAbertura(view.getEntity())
        && enviarAbaEventosRestauracao(view.getEntity());
    } else {
      // Other panels get the same six common tabs followed by the keypad tamper, receiver, bypass
      // and other-event tabs, which fill their data only for non-8000 models.
      return enviarAbaDisparoZona(view.getEntity())
        && enviarAbaRestauracaoZona(view.getEntity())
        && enviarAbaAberturaTamper(view.getEntity())
        && enviarAbaRestauracaoTamper(view.getEntity())
        && enviarAbaDesativacaoUsuario(view.getEntity())
        && enviarAbaAtivacaoUsuario(view.getEntity())
        && enviarAbaRestauracaoProblemasTamperTeclado(view.getEntity())
        && enviarAbaAberturaProblemasTamperTeclado(view.getEntity())
        && enviarAbaRestauracaoProblemasReceptor(view.getEntity())
        && enviarAbaAberturaProblemasReceptor(view.getEntity())
        && enviarAbaByPass(view.getEntity())
        && enviarOutrosEventos(view.getEntity());
    }
  }

  /**
   * Sends the zone trigger codes. It reads the pane's current list, keeps the codes whose tipo is
   * CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA in list order, and writes them as a String array. If no
   * entity matches, an empty array is still sent.
   */
  public boolean enviarAbaDisparoZona(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventosZonasAbertas = new LinkedList<>();

    // Verifica os códigos de eventos das Zonas com Abertura e adiciona em uma
    // lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA".equals(codigoEvento.getTipo())
      ) {
        eventosZonasAbertas.add(codigoEvento.getCodigoEvento());
      }
    }
    // Both branches put the same key and the same array, so the result does not depend on the
    // panel family.
    if (CentralHelper.is8000orProOrLite()) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA,
        eventosZonasAbertas.toArray(new String[eventosZonasAbertas.size()])
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA,
        eventosZonasAbertas.toArray(new String[eventosZonasAbertas.size()])
      );
    }
    try {
      // The panel write comes first; if it returns false, && skips the local save and the method
      // returns false.
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaDisparoZonaConfigEventos(dados);
      // salvar rewrites the whole pane list, not only this tab's codes, each time a tab succeeds.
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Same flow as the zone trigger tab, for entities typed CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO,
   * written through salvarAbaRestauracaoZonaConfigEventos.
   */
  public boolean enviarAbaRestauracaoZona(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventosZonasRestauracao = new LinkedList<>();
    // Verifica os códigos de eventos das Zonas com Restauração e adiciona em
    // uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO".equals(codigoEvento.getTipo())
      ) {
        eventosZonasRestauracao.add(codigoEvento.getCodigoEvento());
      }
    }
    if (CentralHelper.is8000orProOrLite()) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO,
        eventosZonasRestauracao.toArray(
          new String[eventosZonasRestauracao.size()]
        )
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO,
        eventosZonasRestauracao.toArray(
          new String[eventosZonasRestauracao.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaRestauracaoZonaConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Gathers the codes typed CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL in list order and sends them as one
   * String array. Any exception from the panel model or from salvar is logged and yields false.
   */
  public boolean enviarAbaAtivacaoUsuario(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoAtivarCentral = new LinkedList<>();
    // Verifica os códigos de eventos de Ativação da Central e adiciona em uma
    // lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL".equals(codigoEvento.getTipo())
      ) {
        eventoAtivarCentral.add(codigoEvento.getCodigoEvento());
      }
    }
    if (CentralHelper.is8000orProOrLite()) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL,
        eventoAtivarCentral.toArray(new String[eventoAtivarCentral.size()])
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL,
        eventoAtivarCentral.toArray(new String[eventoAtivarCentral.size()])
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaAtivacaoUsuarioConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Mirrors the activation tab for CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL. In enviar it runs before
   * the activation tab.
   */
  public boolean enviarAbaDesativacaoUsuario(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoDesativarCentral = new LinkedList<>();
    // Verifica os códigos de eventos de Desativação da Central e adiciona em
    // uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL".equals(codigoEvento.getTipo())
      ) {
        eventoDesativarCentral.add(codigoEvento.getCodigoEvento());
      }
    }
    if (CentralHelper.is8000orProOrLite()) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL,
        eventoDesativarCentral.toArray(new String[eventoDesativarCentral.size()])
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL,
        eventoDesativarCentral.toArray(new String[eventoDesativarCentral.size()])
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaDesativacaoUsuarioConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends the sensor tamper restoration codes as a String array, in the order the pane lists them.
   * An empty selection still sends an empty array.
   */
  public boolean enviarAbaRestauracaoTamper(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventosSensorRestauracao = new LinkedList<>();
    // Verifica os códigos de eventos de Restauração de Tamper e adiciona em uma
    // lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventosSensorRestauracao.add(codigoEvento.getCodigoEvento());
      }
    }
    if (CentralHelper.is8000orProOrLite()) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO,
        eventosSensorRestauracao.toArray(
          new String[eventosSensorRestauracao.size()]
        )
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO,
        eventosSensorRestauracao.toArray(
          new String[eventosSensorRestauracao.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaRestauracaoTamperConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends the sensor tamper opening codes. The model check below compares the connected central's
   * id with the three 8000-family ids directly instead of calling CentralHelper.
   */
  public boolean enviarAbaAberturaTamper(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventosSensorAbertura = new LinkedList<>();

    // Verifica os códigos de eventos de Abertura de Tamper e adiciona em uma
    // lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventosSensorAbertura.add(codigoEvento.getCodigoEvento());
      }
    }
    // True for any model outside the 8000 family; both branches store the same array under the
    // same key.
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA,
        eventosSensorAbertura.toArray(
          new String[eventosSensorAbertura.size()]
        )
      );
    } else {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA,
        eventosSensorAbertura.toArray(
          new String[eventosSensorAbertura.size()]
        )
      );
    }

    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaAberturaTamperConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends system restoration codes for 8000-family panels. Unlike the array-based tabs, it reads
   * the list passed in and sends a map from event id to code. Entities that
   * checkIfIsUnusedEventFor8000Models flags for the connected model and version are dropped first.
   */
  public boolean enviarAbaEventosRestauracao(List<CodigoEvento> entity) {
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoSistemaRestauracao = new LinkedList<>();
    Map<Integer, String> map = new TreeMap<>();
    // Verifica os códigos de eventos de Restauração do Sistema e adiciona em
    // uma lista e em um mapa por id do evento
    for (CodigoEvento codigoEvento : entity) {
      // The tipo is matched before the unused check runs, so only system restoration entities are
      // tested against the model's exclusion rules.
      if (
        "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA".equals(codigoEvento.getTipo()) &&
        !checkIfIsUnusedEventFor8000Models(codigoEvento.getTipo(), codigoEvento)
      ) {
        eventoSistemaRestauracao.add(codigoEvento.getCodigoEvento());
        // TreeMap orders entries by ascending event id whatever the pane order is. A repeated id
        // keeps only the last code seen.
        map.put(codigoEvento.getIdEvento(), codigoEvento.getCodigoEvento());
      }
    }
    // The map goes in even when empty, so the panel model always receives this key.
    dados.put(TagsEscrita.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA, map);

    boolean resultado;
    try {
      // The write method exists only on AMT8000, hence the cast. If the connection holds another
      // model type, the cast throws ClassCastException, which the catch below turns into false.
      // enviar calls this only for 8000-family panels.
      resultado = ((AMT8000) GlobalObjects
        .getConexao()
        .getModeloCentral()
        ).salvarAbaEventosRestauracaoConfigEventos(dados);
      // Runs only if the panel write returned true.
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  private List<String> filterSystemRestaurationEventsFor8000Models(List<String> eventoSistemaRestauracao) {
    if(!CentralHelper.is8000orProOrLite()) {
      return eventoSistemaRestauracao; //This method filters only for 8000, 8000-Pro and 8000-Lite models
    }
    List<String> eventsAux = new LinkedList<>();

    if (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() < 202) {
      for (int i = 0; i < eventoSistemaRestauracao.size(); i++) {
        if ( i !=  1 && i !=  4 && i !=  8 &&
            (i <= 12 || i >= 22) &&
             i != 23 && i != 24 && i < 29) {
          eventsAux.add(eventoSistemaRestauracao.get(i));
        }
      }
    } else if (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 202) {
      for (int i = 0; i < eventoSistemaRestauracao.size(); i++) {
        if ( i !=  1 && i !=  4 && i !=  8 &&
            (i <= 12 || i >= 22) &&
             i != 23 && i != 24 && i < 35) {
          eventsAux.add(eventoSistemaRestauracao.get(i));
        }
      }
    }

    if (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 202) {
      for (int i = 0; i < eventoSistemaRestauracao.size(); i++) {
        if (i !=  1 && i != 13 && i != 14)
          eventsAux.add(eventoSistemaRestauracao.get(i));
      }
    } else if (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() < 202) {
      for (int i = 0; i < eventoSistemaRestauracao.size(); i++) {
        if (i !=  1 && i !=  4 &&
            (i <= 12 || i >= 22) &&
             i != 23 && i != 24 && i != 35)
          eventsAux.add(eventoSistemaRestauracao.get(i));
      }
    }

    if (CentralHelper.is8000()) {
      for (int i = 0; i < eventoSistemaRestauracao.size(); i++) {
        if (i != 13 && i != 14)
          eventsAux.add(eventoSistemaRestauracao.get(i));
      }
    }
    return eventsAux;
  }

  /**
   * Same scheme as the restoration tab, for CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA: the codes are
   * keyed by event id in a TreeMap and the write is cast to AMT8000. Example: ids 1, 2 and 11 on
   * an 8000-Pro give a map holding only id 2, since 1 and 11 are flagged as unused.
   */
  public boolean enviarAbaEventosAbertura(List<CodigoEvento> entity) {
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    Map<Integer, String> map = new TreeMap<>();
    // Verifica os códigos de eventos de Abertura do Sistema e adiciona em um
    // mapa por id do evento
    for (CodigoEvento codigoEvento : entity) {
      if (
        "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA".equals(codigoEvento.getTipo()) &&
        !checkIfIsUnusedEventFor8000Models(codigoEvento.getTipo(), codigoEvento)
      ) {
        // A duplicate event id replaces the earlier code, so each id reaches the panel once.
        map.put(codigoEvento.getIdEvento(), codigoEvento.getCodigoEvento());
      }
    }
    dados.put(TagsEscrita.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA, map);

    boolean resultado;
    try {
      // Needs the panel model to be an AMT8000; any other type throws here and the method returns
      // false.
      resultado = ((AMT8000) GlobalObjects
        .getConexao()
        .getModeloCentral()
        ).salvarAbaEventosAberturaConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends keypad tamper restoration codes. The data map is filled only when the central is not an
   * 8000-family model; otherwise the panel model receives an empty map and the local save still
   * runs if it returns true.
   */
  public boolean enviarAbaRestauracaoProblemasTamperTeclado(
    List<CodigoEvento> entity
  ) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoProblemaTamperTecladoRestauracao = new LinkedList<>();
    // Verifica os códigos de eventos de Restauração de Problema de Tamper de
    // Teclado e adiciona em uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventoProblemaTamperTecladoRestauracao.add(
          codigoEvento.getCodigoEvento()
        );
      }
    }
    // The three id comparisons must all differ for the key to be added. Matching any one of the
    // AMT8000, AMT8000PRO or AMT8000LITE ids leaves dados empty.
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO,
        eventoProblemaTamperTecladoRestauracao.toArray(
          new String[eventoProblemaTamperTecladoRestauracao.size()]
        )
      );
    }
    // The write call runs whether or not dados was filled.
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaRestauracaoProblemasTamperTecladoConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Counterpart of the keypad tamper restoration tab, for
   * CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA. The data is included only for models outside
   * the 8000 family.
   */
  public boolean enviarAbaAberturaProblemasTamperTeclado(
    List<CodigoEvento> entity
  ) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoProblemaTamperTecladoAbertura = new LinkedList<>();
    // Verifica os códigos de eventos de Abertura de Problema de Tamper de
    // Teclado e adiciona em uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventoProblemaTamperTecladoAbertura.add(codigoEvento.getCodigoEvento());
      }
    }
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA,
        eventoProblemaTamperTecladoAbertura.toArray(
          new String[eventoProblemaTamperTecladoAbertura.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaAberturaProblemasTamperTecladoConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends receiver problem restoration codes as a String array. The key is added only for models
   * outside the 8000 family; otherwise an empty map is sent.
   */
  public boolean enviarAbaRestauracaoProblemasReceptor(
    List<CodigoEvento> entity
  ) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoProblemaReceptorRestauracao = new LinkedList<>();
    // Verifica os códigos de eventos de Restauração de Problema do receptor e
    // adiciona em uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventoProblemaReceptorRestauracao.add(codigoEvento.getCodigoEvento());
      }
    }
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO,
        eventoProblemaReceptorRestauracao.toArray(
          new String[eventoProblemaReceptorRestauracao.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaRestauracaoProblemasReceptorConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends receiver problem opening codes with the same model gating as the receiver restoration
   * tab, through salvarAbaAberturaProblemasReceptorConfigEventos.
   */
  public boolean enviarAbaAberturaProblemasReceptor(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoProblemaReceptorAbertura = new LinkedList<>();
    // Verifica os códigos de eventos de Abertura de Problema do receptor e
    // adiciona em uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA".equals(
          codigoEvento.getTipo()
        )
      ) {
        eventoProblemaReceptorAbertura.add(codigoEvento.getCodigoEvento());
      }
    }
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA,
        eventoProblemaReceptorAbertura.toArray(
          new String[eventoProblemaReceptorAbertura.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaAberturaProblemasReceptorConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Sends the zone bypass codes typed CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS. In enviar it is reached
   * only on the non-8000 path, after the four problem tabs have succeeded.
   */
  public boolean enviarAbaByPass(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoByPassAbertura = new LinkedList<>();
    // Verifica os códigos de eventos de By Pass de Zonas e adiciona em uma
    // lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS".equals(codigoEvento.getTipo())
      ) {
        eventoByPassAbertura.add(codigoEvento.getCodigoEvento());
      }
    }
    // Any 8000-family id leaves dados empty; every other model gets the bypass array.
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS,
        eventoByPassAbertura.toArray(
          new String[eventoByPassAbertura.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaByPassConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Last tab of the non-8000 sequence. It gathers the codes typed
   * CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS and, for models outside the 8000 family, sends them as one
   * String array.
   */
  public boolean enviarOutrosEventos(List<CodigoEvento> entity) {
    boolean resultado = true;
    Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
    List<String> eventoOutrosEventosAbertura = new LinkedList<>();
    // Verifica os códigos de Outros Eventos e adiciona em uma lista
    for (CodigoEvento codigoEvento : view.getEntity()) {
      if (
        "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS".equals(codigoEvento.getTipo())
      ) {
        eventoOutrosEventosAbertura.add(codigoEvento.getCodigoEvento());
      }
    }
    if (
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000PRO.getId() &&
      GlobalObjects.getConexao().getCliente().getCentral().getId() !=
      GlobalObjects.IdModeloCentral.AMT8000LITE.getId()
    ) {
      dados.put(
        TagsEscrita.CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS,
        eventoOutrosEventosAbertura.toArray(
          new String[eventoOutrosEventosAbertura.size()]
        )
      );
    }
    try {
      resultado =
        resultado &&
        GlobalObjects
          .getConexao()
          .getModeloCentral()
          .salvarAbaOutrosEventosConfigEventos(dados);
      resultado = resultado && salvar();
    } catch (Exception ex) {
      System.out.println(ex.getMessage());
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
      resultado = false;
    }
    return resultado;
  }

  /**
   * Saves the pane locally first, then sends to the panel. If the local save fails, enviar is
   * never attempted.
   */
  public boolean salvarEnviar() {
    boolean result = salvar();
    // enviar also calls salvar after each tab, so a full success writes the entities several
    // times.
    result = result && enviar();
    return result;
  }

  /**
   * Loads every stored event code for the connected client. Returns null if the lookup throws, so
   * callers must handle null as well as an empty list.
   */
  public List<CodigoEvento> carregarConfig() {
    List<CodigoEvento> result = null;
    try {
      Map<String, Object> criteria = new LinkedHashMap<>();
      // The service reads the criteria under key "1", whose value is the connected client's id.
      criteria.put("1", GlobalObjects.getConexao().getCliente().getId());
      result =
        ServiceLocator
          .getCodigoEventoService()
          .readByCriteria(criteria);
    } catch (Exception ex) {
      Logger
        .getLogger(ConfigGeralController.class.getName())
        .log(Level.SEVERE, null, ex);
    }
    return result;
  }

  // Indica se o evento não é usado pelo modelo e versão da central conectada
  public boolean checkIfIsUnusedEventFor8000Models(String tipo, CodigoEvento codigoEvento) {
    // The panel version is read once and compared with 202 to choose between the rule sets below.
    // The literal 01 is an octal int equal to 1. Because && binds tighter than ||, each "> 12 && <
    // 22" pair forms one range of ids 13 to 21 without extra parentheses.
    int version = CentralHelper.getPanelVersion();
    // Taken for any panel that is not the plain 8000 and reports version 202 or higher.
    if (!CentralHelper.is8000() && version >= 202) {
      // 8000-Pro at version 202 or later: restoration ids 1, 4, 13 to 21, 23, 24 and 35 and
      // opening ids 1 and 11 are unused. Example: a restoration event with id 15 returns true and
      // is left out of the sent map.
      if (CentralHelper.is8000Pro()) {
        return (tipo.equals("CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA") &&
          (codigoEvento.getIdEvento() == 01 || codigoEvento.getIdEvento() == 4 || codigoEvento.getIdEvento() > 12 && codigoEvento.getIdEvento() < 22 ||
            codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 24 || codigoEvento.getIdEvento() == 35)) ||
          (tipo.equals("CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA") &&
            (codigoEvento.getIdEvento() == 1 || codigoEvento.getIdEvento() == 11));
      }
      // Any other model at version 202 or later, including the Lite: id 8 is unused as well, for
      // both restoration and opening.
      return (tipo.equals("CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA") &&
        (codigoEvento.getIdEvento() == 01 || codigoEvento.getIdEvento() == 4 || codigoEvento.getIdEvento() == 8 ||
          codigoEvento.getIdEvento() > 12 && codigoEvento.getIdEvento() < 22 ||
          codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 24 || codigoEvento.getIdEvento() == 35)) ||
        (tipo.equals("CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA") &&
          (codigoEvento.getIdEvento() == 1 || codigoEvento.getIdEvento() == 8 || codigoEvento.getIdEvento() == 11));
    }
    // Reached when the version is below 202 or the panel is the plain 8000. For the Pro,
    // restoration ids 29 and above are unused as well, in place of only 35.
    if (CentralHelper.is8000Pro()) {
      return (tipo.equals("CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA") &&
        (codigoEvento.getIdEvento() == 01 || codigoEvento.getIdEvento() == 4 || codigoEvento.getIdEvento() > 12 && codigoEvento.getIdEvento() < 22 ||
          codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 24 || codigoEvento.getIdEvento() >= 29)) ||
        (tipo.equals("CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA") &&
          (codigoEvento.getIdEvento() == 1 || codigoEvento.getIdEvento() == 11));
    }
    // Lite below 202: restoration ids 1, 4, 8, 13 to 21, 23, 24 and 29 to 35 and opening ids 1, 8
    // and 11 are unused. The trailing terms also return true for ids 23 and 29 to 35 whatever the
    // tipo is.
    if (CentralHelper.is8000Lite()) {
      return (tipo.equals("CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA") &&
        (codigoEvento.getIdEvento() == 01 || codigoEvento.getIdEvento() == 4 || codigoEvento.getIdEvento() == 8 ||
          ((codigoEvento.getIdEvento() > 12 && codigoEvento.getIdEvento() < 22) || codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 24 ||
            codigoEvento.getIdEvento() == 29 || codigoEvento.getIdEvento() == 30 || codigoEvento.getIdEvento() == 31 || codigoEvento.getIdEvento() == 32 ||
            codigoEvento.getIdEvento() == 33 || codigoEvento.getIdEvento() == 34 || codigoEvento.getIdEvento() == 35))) ||
        (tipo.equals("CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA") &&
          (codigoEvento.getIdEvento() == 1 || codigoEvento.getIdEvento() == 8 || codigoEvento.getIdEvento() == 11)) ||
        codigoEvento.getIdEvento() == 29 || codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 30 || codigoEvento.getIdEvento() == 31 ||
        codigoEvento.getIdEvento() == 32 || codigoEvento.getIdEvento() == 33 || codigoEvento.getIdEvento() == 34 || codigoEvento.getIdEvento() == 35;
    }

      // Plain 8000 at any version, or any other model below 202: restoration ids 1, 4, 13 to 21,
      // 23, 24 and above 28, and opening ids 1, 11, 23 and above 28, are unused. Example: opening
      // id 30 returns true, while opening id 8 returns false.
      return (tipo.equals("CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA") &&
        (codigoEvento.getIdEvento() == 01 || codigoEvento.getIdEvento() == 4 || codigoEvento.getIdEvento() > 12 && codigoEvento.getIdEvento() < 22 ||
          codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() == 24 || codigoEvento.getIdEvento() > 28)) ||
             (tipo.equals("CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA") &&
               (codigoEvento.getIdEvento() == 1 || codigoEvento.getIdEvento() == 11 || codigoEvento.getIdEvento() == 23 || codigoEvento.getIdEvento() > 28));
  }
}
