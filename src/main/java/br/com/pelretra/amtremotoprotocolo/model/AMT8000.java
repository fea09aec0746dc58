package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.HashMap;
import java.util.Map;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Arrays;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotoprotocolo.exception.PanelEventException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import br.com.pelretra.amtremotomodel.model.helper.JsonKeys;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.logging.Level;
import java.util.logging.Logger;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Base64;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP.MonitoringIpFlags;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Collections;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.io.UnsupportedEncodingException;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Partition;
import com.google.gson.internal.LinkedTreeMap;

/**
 * AMT 8000 panel model. It builds read and write commands for protocoloConexao and turns
 * single-byte settings into small JSON strings.
 */
public class AMT8000 extends ModeloCentral implements EventPictureService {

  public static final int COMPLETE_READ_INTERVAL = 4;
  public static final String AMT_8000 = "AMT 8000";
  public static final String TRUE = "true";
  public static final String FALSE = "false";
  private static final int DISPOSITIVO_CONTROLE = 0;
  private static final int DISPOSITIVO_SENSOR = 1;
  private static final int DISPOSITIVO_TECLADO = 2;
  private static final int DISPOSITIVO_SIRENE = 3;
  private static final int DISPOSITIVO_REPETIDOR = 4;
  private static final int DISPOSITIVO_PGM = 5;
  private static final int COUNT_SENSORS = 64;
  private static final int COUNT_KEYPADS = 16;
  private static final int COUNT_SIRENS = 16;
  private static final int COUNT_REPEATERS = 4;
  private static final int COUNT_PGMS = 16;
  private static final int VERSION_DATA_SIZE = 3;
  private static final int AMT_8000_PANEL_BUFFER_SIZE = 512;
  public static int statusRead = 0;
  protected ParseHelper parseHelper;
  protected int[] cachedData;

  public AMT8000(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
    this.id = 3;
    this.modelo = 1;
    this.nomeModelo = AMT_8000;

    this.protocoloConexao = protocoloConexao;
    this.isReceptorIP = isReceptorIP;
    this.versaoFirmware = versao;
    // statusRead is static, so creating any instance resets it for every AMT8000.
    statusRead = 0;
    this.parseHelper = new ParseHelper();
  }

  /**
   * Sets no connection, id or model name; methods that send commands need protocoloConexao
   * assigned before they are called.
   */
  public AMT8000() {
    this.modelo = 1;
    this.parseHelper = new ParseHelper();
  }

  protected String getMotivoNack(int[] data) throws Exception {
    String motivo = "";
    // The reason byte sits two positions later when the frame comes through the IP receiver (index
    // 10 instead of 8). Codes not listed, such as 0x39 to 0x3E, map to ERRO_DESCONHECIDO.
    switch (data[isReceptorIP ? 10 : 8]) {
      case 0x00:
        motivo = "AMT_REMOTO_NACK_AMT_8000_MENSAGEM_OK";
        break;
      case 0x01:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CHECKSUM";
        break;
      case 0x02:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_MENSAGEM";
        break;
      case 0x03:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_PARAMETRO";
        break;
      case 0x04:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARAMETRO_INEXISTENTE";
        break;
      case 0x05:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_PARAMETRO";
        break;
      case 0x06:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO";
        break;
      case 0x07:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MINIMO";
        break;
      case 0x08:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_QUANTIDADE_CAMPOS";
        break;
      case 0x09:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_9";
        break;
      case 0x0A:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_A";
        break;
      case 0x0B:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_F";
        break;
      case 0x0C:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_F_EX_B_C";
        break;
      case 0x0D:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ASCII";
        break;
      case 0x0E:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_29_FEVEREIRO";
        break;
      case 0x0F:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DIA_INVALIDO";
        break;
      case 0x10:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MES_INVALIDO";
        break;
      case 0x11:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ANO_INVALIDO";
        break;
      case 0x12:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_HORA_INVALIDA";
        break;
      case 0x13:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MINUTO_INVALIDO";
        break;
      case 0x14:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEGUNDO_INVALIDO";
        break;
      case 0x15:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO";
        break;
      case 0x16:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLA_ESPECIAL";
        break;
      case 0x17:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS";
        break;
      case 0x18:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS_SENHA";
        break;
      case 0x19:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_INCORRETA";
        break;
      case 0x1A:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_INEXISTENTE";
        break;
      case 0x1B:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PERMISSAO_NA_PARTICAO";
        break;
      case 0x1C:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PROGRAMAR";
        break;
      case 0x1D:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_BUFFER_RECEPCAO_CHEIO";
        break;
      case 0x1E:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_DESARMAR";
        break;
      case 0x1F:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NECESSARIA_AUTENTICACAO";
        break;
      case 0x20:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_HABILITADAS";
        break;
      case 0x21:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PARA_O_COMANDO";
        break;
      case 0x22:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PARTICOES_DEFINIDAS";
        break;
      case 0x23:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_EVENTO_SEM_FOTO_ASSOCIADA";
        break;
      case 0x24:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_FOTO_INVALIDO";
        break;
      case 0x25:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FRAGMENTO_FOTO_INVALIDO";
        break;
      case 0x26:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SISTEMA_NAO_PARTICIONADO";
        break;
      case 0x27:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS";
        break;
      case 0x28:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_GRAVANDO_FOTO";
        break;
      case 0x29:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ACESSO_MOBILE_DESABILITADO";
        break;
      case 0x2A:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_OPERACAO_NAO_PERMITIDA";
        break;
      case 0x2B:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_VAZIA";
        break;
      case 0x2C:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_OCUPADA";
        break;
      case 0x2D:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_REPETIDA";
        break;
      case 0x2E:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FALHA_ATIVACAO_DESATIVACAO";
        break;
      case 0x2F:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_ARME_STAY";
        break;
      case 0x30:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESATIVE_A_CENTRAL";
        break;
      case 0x31:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RESET_BLOQUEADO";
        break;
      case 0x32:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_BLOQUEADO";
        break;
      case 0x33:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RECEBIMENTO_FOTO_FALHOU";
        break;
      case 0x34:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NAO_CONECTADO_AO_SERVIDOR";
        break;
      case 0x35:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_SEM_PERMISSAO";
        break;
      case 0x36:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_STAY";
        break;
      case 0x37:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERNISSAO_BYPASS";
        break;
      case 0x38:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FIRMWARE_CORROMPIDO";
        break;
      case 0x3F:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CENTRAL_SEM_SENSOR";
        break;
      case 0x44:
        motivo = "AMT_REMOTO_ALERTA_PGMS_NAO_CADASTRADAS";
        break;
      case 0xFE:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_COMANDO_INVALIDO";
        break;
      default:
        motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO";
        break;
    }
    return motivo;
  }

  @Override
  public int readTimeZone() throws Exception {
    byte[] data = new byte[1];
    data[0] = (byte) 0xFF;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x34A5);
    return dados[1];
  }

  @Override
  public boolean writeTimeZone(int timeZone) throws Exception {
    byte[] data = new byte[2];
    data[0] = 0;
    // The cast keeps only the low 8 bits, so a timeZone outside 0..255 wraps, for example 256 is
    // sent as 0.
    data[1] = (byte)timeZone;
    int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x24A5);
    // Succeeds only if the panel answer matches 0xF0FE as checked by verificarResposta.
    return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }

  public String lerModoOperacaoPgmAmt8000() throws Exception {
    byte[] data = new byte[1];
    data[0] = (byte) 0xFF;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x35A0);
    String resposta = "";
    int indicePgm = 1;
    int ii = 1;
    // Consumes the payload after index 0 as (tempo, pgm) pairs, so it needs an even count of
    // elements there. An odd count makes the second read run past the array.
    while (ii <= dados.length - 1) {
      // The opening brace is written together with the first pair.
      resposta += (ii == 1 ? "{" : ", ");
      // 0xFF is reported as 0 for both tempo and pgm.
      resposta += "\"tempo" + indicePgm + "\":" + (dados[ii] == 0xFF ? 0 : dados[ii]);
      ii++;
      resposta += ", \"pgm" + indicePgm + "\":" + (dados[ii] == 0xFF ? 0 : dados[ii]);
      ii++;
      // The password is always written as an empty string; it is never taken from the response.
      resposta += ", \"senha" + indicePgm + "\":\"" + "\"";
      indicePgm++;
    }
    resposta += "}";
    return resposta;
  }

  public String lerMensagemPGM() throws Exception {
    byte[] data = new byte[1];
    data[0] = (byte) 0xFF;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x35E0);
    String resposta = "";
    int indicePgm = 1;
    int tamanhoStringNome = 14;
    String nome = "";
    int offset = 1;
    // Reads 16 fixed names of 14 characters each starting at index 1, so it needs at least 225
    // elements; name jj starts at 1 + 14*(jj-1), for example PGM 2 at index 15. Padding characters
    // stay in the name.
    for (int jj = 1; jj <= 16; jj++) {
      nome = "";
      for (int ii = 1; ii <= tamanhoStringNome; ii++) {
        nome += (char) dados[offset++];
      }
      resposta += (jj == 1 ? "{" : ", ");
      resposta += "\"nomePgm" + indicePgm + "\":\"" +
              StringHelper.cleanForJson(nome) + "\"";
      indicePgm++;
    }
    resposta += "}";
    return resposta;
  }

  @Override
  public String lerConfigGerais() throws Exception {
    //Read generic configurarions
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x351A);
    String aux = Integer.toBinaryString(dados[1]);
    // Pads to eight digits so that charAt(7) is bit 0 and charAt(0) is bit 7, for example 0x05
    // gives "00000101" (particionamento and bipeArmeDesarme true). Assumes dados[1] is 0..255,
    // since a longer string would shift every index; bits 1, 5 and 6 are not reported.
    for (int i = aux.length(); i < 8; i++) aux = "0" + aux;
    String resposta = "{";
    resposta += "\"particionamento\":" + (aux.charAt(7) == '1' ? TRUE : FALSE);
    resposta += ", \"ativacaoUmaTecla\":" + (aux.charAt(6) == '1' ? TRUE : FALSE);
    resposta += ", \"bipeArmeDesarme\":" + (aux.charAt(5) == '1' ? TRUE : FALSE);
    resposta += ", \"ativacaoZonasAbertas\":" + (aux.charAt(4) == '1' ? TRUE : FALSE);
    resposta += ", \"senha6Digitos\":" + (aux.charAt(3) == '1' ? TRUE : FALSE);
    resposta += ", \"controleRemotoLimpaMemoria\":" + (aux.charAt(0) == '1' ? TRUE : FALSE);
    resposta += "}";
    return resposta;
  }

  public String lerConfigBloqueios() throws Exception {
    //Read locks configurarions
    byte[] data = new byte[1];
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3512);
    // The request byte is left at Java's default 0. Bits 0 to 3 map to charAt(7) to charAt(4), and
    // charAt(2) is bit 5.
    String aux = Integer.toBinaryString(dados[1]);
    for (int i = aux.length(); i < 8; i++) {
      aux = "0" + aux;
    }
    String resposta = "{";
    resposta += "\"bloqueioReset\":" + (aux.charAt(7) == '1' ? TRUE : FALSE);
    resposta += ", \"bloqueioControleRemoto\":" + (aux.charAt(6) == '1' ? TRUE : FALSE);
    resposta += ", \"bloqueioTecladoSenhaErrada\":" + (aux.charAt(5) == '1' ? TRUE : FALSE);
    resposta += ", \"blockSyncButton\":" + (aux.charAt(4) == '1' ? TRUE : FALSE);
    resposta += ", \"bloqueiaConexaoCloud\":" + (aux.charAt(2) == '1' ? TRUE : FALSE);
    resposta += "}";
    return resposta;
  }

  public String lerConfigPanico() throws Exception {
    //Read panic configurations
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3511);
    // Every bit except bit 5 (charAt(2)) is reported.
    String aux = Integer.toBinaryString(dados[1]);
    for (int i = aux.length(); i < 8; i++) {
      aux = "0" + aux;
    }
    String resposta = "{";
    resposta += "\"panicoSilenciosoTecla0\":" + (aux.charAt(7) == '1' ? TRUE : FALSE);
    resposta += ", \"panicoAudivelTecla2\":" + (aux.charAt(6) == '1' ? TRUE : FALSE);
    resposta += ", \"panicoMedicoTecla5\":" + (aux.charAt(5) == '1' ? TRUE : FALSE);
    resposta += ", \"panicoIncendioTecla8\":" + (aux.charAt(4) == '1' ? TRUE : FALSE);
    resposta += ", \"manutencaoPelaTeclaEnter\":" + (aux.charAt(3) == '1' ? TRUE : FALSE);
    resposta += ", \"indicacaoProblemasPelaSirene\":" + (aux.charAt(1) == '1' ? TRUE : FALSE);
    resposta += ", \"cancelamentoAutomaticoAberturaZona\":" + (aux.charAt(0) == '1' ? TRUE : FALSE);
    resposta += "}";
    return resposta;
  }

  public String lerConfigTeclaPanico() throws Exception {
    //Read panic key function
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x354A);
    int tempo = dados[1];
    return "{\"funcaoTeclaPanico\":" + tempo + "}";
  }

  public String lerConfigFalhasGeramDisparo() throws Exception {
    //Read which failures trigger the alarm
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3515);
    // Only bits 1, 3, 4, 5 and 7 are reported (charAt 6, 4, 3, 2, 0).
    String aux = Integer.toBinaryString(dados[1]);
    for (int i = aux.length(); i < 8; i++) {
      aux = "0" + aux;
    }
    String resposta = "{";
    resposta += "\"falhaSupervisaoRF\":" + (aux.charAt(6) == '1' ? TRUE : FALSE);
    resposta += ", \"corteLinhaTelefonica\":" + (aux.charAt(4) == '1' ? TRUE : FALSE);
    resposta += ", \"tamper\":" + (aux.charAt(3) == '1' ? TRUE : FALSE);
    resposta += ", \"naoGerarDisparosPorFalha\":" + (aux.charAt(2) == '1' ? TRUE : FALSE);
    resposta += ", \"naoEnviarPart0\":" + (aux.charAt(0) == '1' ? TRUE : FALSE);
    resposta += "}";
    return resposta;
  }

  public String lerConfigSensores() throws Exception {
    // Read sensor configurations
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3513);
    // Bit 2 (charAt(5)) is written before bit 0 (charAt(7)); bits 1 and 3 to 7 are ignored.
    String aux = Integer.toBinaryString(dados[1]);
    for (int i = aux.length(); i < 8; i++) {
      aux = "0" + aux;
    }
    String resposta = "{";
    resposta += "\"deteccaoCorteLinhaTelefonica\":" + (aux.charAt(5) == '1' ? TRUE : FALSE);
    resposta += ",\"tamperGabineteCentral\":" + (aux.charAt(7) == '1' ? TRUE : FALSE);
    resposta += "}";
    return resposta;
  }

  public String lerConfigSireneOpcoes() throws Exception {
    // Read io siren options
    int[] dados = protocoloConexao.enviarComandoLeitura8000(new byte[]{0}, 0x3541);
    // Masked to the low byte before testing the individual flag bits.
    int sirenOptions = dados[1] & 0xFF;
    HashMap<String, Boolean> data = new HashMap<String, Boolean>();
    // These key spellings must match those checked in salvarFlagSireneOpcoes, or a round trip will
    // not update the bit.
    data.put("ENTEGRATED_SIREN", (sirenOptions & 1) != 0);
    data.put("ARM_BEEP_ON_WIRELESS_SIREN", (sirenOptions & 2) != 0);
    // Bit 2 is reported only for firmware 0x0143 and later; older firmware gives a map with just
    // the two lower flags.
    if (this.versaoFirmware >= 0x0143)
      data.put("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME", (sirenOptions & 4) != 0);
    // The keys come from a HashMap, so their order in the JSON is not fixed.
    return new GsonConverter<HashMap<String, Boolean>>().toJson(data);
  }

  public String lerConfigSireneVolume() throws Exception {
    //Read siren volume configurarions
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3542);
    int volume = dados[1];
    return "{\"sireneVolume\":" + volume + "}";
  }

  public boolean salvarFlagSireneOpcoes(Map<String, Boolean> data) throws Exception {
    // read current options configuration
    int[] currentData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0}, 0x3541);
    if (data.containsKey("ENTEGRATED_SIREN"))
      updateBitData(currentData, 1, 0, data.get("ENTEGRATED_SIREN"));
    if (data.containsKey("ARM_BEEP_ON_WIRELESS_SIREN"))
      updateBitData(currentData, 1, 1, data.get("ARM_BEEP_ON_WIRELESS_SIREN"));
    if (data.containsKey("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME"))
      updateBitData(currentData, 1, 2, data.get("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME"));
    // Sends back the first two elements of the read response, with only element 1 changed, to the
    // write command that mirrors read 0x3541.
    int[] response = protocoloConexao.enviarComandoEscrita8000(new byte[]{(byte) currentData[0],
            (byte) currentData[1]
    }, 0x2541);
    return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
  }

  public boolean salvarFlagSireneVolume(int sireneVolume) throws Exception {
    //write siren volume
    byte[] data = new byte[2];
    data[0] = 0;
    // Same 8-bit truncation as the other writes: only the low byte of sireneVolume is sent.
    data[1] = (byte) sireneVolume;
    int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2542);
    return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }

  public String lerConfigTempoSirene() throws Exception {
    //read sirene max time configurarions
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3410);
    int tempo = dados[1];
    return "{\"tempo\":" + tempo + "}";
  }

  public String lerConfigIdiomaCentral() throws Exception {
    //read central idiom configurarions
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3854);
    int idiomaCentral = dados[1];
    return "{\"idiomaCentral\":" + idiomaCentral + "}";
  }

  public boolean salvarIdiomaCentra(int idiomaCentral) throws Exception {
    //write panel language
    byte[] data = new byte[2];
    data[0] = 0;
    // Only the low byte of idiomaCentral is sent.
    data[1] = (byte) idiomaCentral;
    int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2854);
    return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }

    /*
     * Readers send one request byte and an address, then build JSON text by hand from the int reply,
     * taking the payload from index 1 on. Savers mostly read one byte, change only the requested bits,
     * write it to the read address minus 0x1000 and check the reply against 0xF0FE.
     */


  public String lerConfigTempoEntrada() throws Exception {//read entry time config
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    // The key number equals the reply index, so a 5-element reply yields tempo1 to tempo4. The
    // reply must hold at least two elements.
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3420);
    String resposta = "{";
    resposta += "\"tempo1\":"+dados[1];
    for(int i=2;i<dados.length;i++)
      resposta += ", \"tempo" + i + "\":"+dados[i];
    resposta += "}";
  	return resposta;
  }

  public String lerConfigTempoSaida() throws Exception {//read exit time config
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3440);
    String resposta = "{";
    resposta += "\"tempo1\":"+dados[1];
    for(int i=2;i<dados.length;i++)
      resposta += ", \"tempo" + i + "\":"+dados[i];
    resposta += "}";
  	return resposta;
  }
  	
  	@Override
  	public String lerSenhasUsuario() throws Exception { //read user passwords
  		
  		String resposta="{";
      int j;
      int shift = 0;
      byte[] data2 = null;
      for(int i=0;i<4;i++){
        // Four requests of 25 consecutive indices (0-24, 25-49, 50-74, 75-99) cover 100 passwords.
        byte[] data = new byte[25];
        for(j=0;j<data.length;j++)
          data[j] = (byte)(j+shift);

          int[] dados2 = protocoloConexao.enviarComandoLeitura8000(data2, 0x701);
          // t picks which character of the binary string is tested. toBinaryString drops leading
          // zeros, so for 0x30 ("110000") index 4 is tested ('0'), while any value of 4 digits or
          // fewer tests index 0, which is '1' unless the value is 0.
          String v = Integer.toBinaryString(dados2[1]);
          int t = 0;
          if (v.length() > 4) {
            t = 4;
          }
          int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x32A0);

          shift += 25;
          int aux = 0;
          // Each entry takes four ints: an index x, then three digits rendered in hex. A digit of
          // 0xA becomes "a", which is decoded to '0', so "1a3" yields "103".
          for(j=0;j<data.length;j++){
            int x = dados[aux++];
            String s = Integer.toHexString(dados[aux++]);
            s += Integer.toHexString(dados[aux++]);
            s += Integer.toHexString(dados[aux++]);
            
            if(Integer.toBinaryString(dados2[1]).charAt(t) == '1') {
              // With the flag set, "000" ends up as an empty string.
              if(s.equals("000")) {
                s = s.replaceAll("0", "").replace("a", "0");
              } else {
                s = s.replaceAll("a", "0");
                // A result shorter than 6 characters that ends in '0' gets one more '0' appended.
                if(s.length() < 6 && s.charAt(s.length()-1) == '0') {
                  s +="0";
                }
              }
            }else {
              // With the flag clear, plain zeros are dropped before 'a' becomes '0', so a zero
              // digit marks an unused position.
              s = s.replaceAll("0", "").replace("a", "0");
            }
            
            
            resposta += "\"";
            resposta += "senha"+x+"\":";
            resposta += "\"";
            resposta += s;
            resposta += "\"";

            // The separator is left out only after index 99, so valid JSON depends on the last
            // entry of the last reply being 99.
            if(x<99)
              resposta += ", ";
          }
      }
  		
  		resposta += "}";
  		return resposta;
  	}

  public String lerSenhaParticao() throws Exception { //read password partition
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3210);
    int aux1 = 1;
    String resposta = "[";
    // There are 96 users with two bytes each, 16 partitions per user, read from dados[1] through
    // dados[192].
    for(int i=0;i<96;i++) {
      resposta += "{\"usuario" + (i+1) + "\":{";
      String aux = Integer.toBinaryString(dados[aux1++]);
      // Padding to 8 characters makes charAt(7) bit 0, so partitions are taken LSB first. For
      // example, 0x05 gives "00000101", and partitions 1 and 3 are true.
      for(int k = aux.length();k<8;k++) aux = "0"+aux;
      int j = 8;
      for(int x = 0; x < 16; x++) {
        --j;
        resposta += "\"particao" + (x+1) + "\":" + (aux.charAt(j)=='1' ? "true" : "false") + ",";
        if(j==0 && x<15) {
          j=8;
          aux = Integer.toBinaryString(dados[aux1++]);
            for(int k = aux.length();k<8;k++) aux = "0"+aux;
        }
      }
      resposta += "}},";
    }
    resposta += "]";
    // Trailing commas are emitted in the loop and stripped here.
    resposta = resposta.replaceAll(",}}", "}}");
    resposta = resposta.replace(",]", "]");
    return resposta;
  }

  @Override
  public String lerSenhasSomenteAtiva() throws Exception { //read the passwords that are only active
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3250);
    String retorno = "{";
    // Twelve bytes times 8 bits gives 96 flags. Bit k of dados[j] is senha 8(j-1)+k+1, so
    // dados[2]=0x01 sets senha9 true.
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");
    return retorno;
  }

  @Override
  public String lerSenhasBypass() throws Exception { //read the bypass passwords
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3260);
    String retorno = "{";
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");
    return retorno;
  }

  public String lerSenhasArmeStay() throws Exception { //read the passwords armed stay
    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3221);
    String retorno = "{";
    for(int i = 0, j = 1; j < 13; j++) {
      for(int k = 0; k < 8; k++) {
        int aux = (dados[j]) & (1 << k);
        retorno += "\"senha" + (i+k+1) + "\":" + (aux != 0) + ",";
      }
      i+=8;
    }

    retorno += "}";
    retorno = retorno.replace(",}", "}");

    return retorno;
  }

  @Override
  public String lerMensagensUsuarios() throws Exception { //read user messages
    StringBuilder json = new StringBuilder("{");
    int dataOffset = 0;
    // Six requests cover user indices 0-95 in blocks of 16, and the seventh asks for 96-99.
    for(int i = 0; i < 7; i++){
      byte[] data;
      if (i < 6) {
        data = new byte[16];
        for(int j = 0; j < 16; j++)
          data[j] = (byte)(dataOffset + j);
        dataOffset += 16;
      } else {
        data = new byte[]{96, 97, 98, 99};
      }

      int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x32E0);
      int offset = 0;

      // The reply is a series of records: one index, then up to 14 character codes. Zero codes are
      // skipped, and the index is shifted to make the key one-based.
      while(offset < response.length) {
        int userId = response[offset++] + 1;
        StringBuilder message = new StringBuilder();

        for(int j = 0; j < 14 && offset < response.length; j++, offset++) {
          char c = (char) response[offset];
          if (c != 0) {
            message.append(c);
          }
        }

        json.append("\"usuario")
            .append(userId)
            .append("\":\"")
            .append(StringHelper.cleanForJson(message.toString()))
            .append("\",");
      }
    }

    // This replaces the final comma with '}'. If no record was read, only '{' is present, so '}'
    // is appended instead.
    if (json.length() > 1) {
      json.setCharAt(json.length() - 1, '}');
    } else {
      json.append('}');
    }

    return json.toString();
  }

  public boolean salvarConfigGerais(Map<Integer, Boolean> map) throws Exception {//save general setting

      byte[] data = new byte[1];
      data[0] = 0;
      // Reading the current byte first keeps unmapped bits intact. Keys 0-4 map to bits 0-4 and
      // key 5 to bit 7, so bits 5 and 6 are never changed.
      int[] response = protocoloConexao.enviarComandoLeitura8000(data,0x351A);
      if(map.containsKey(0)){
        if(map.get(0))response[1]|=0x01;
        else response[1]&=0xFE;
      }
      if(map.containsKey(1)){
        if(map.get(1))response[1]|=0x02;
        else response[1]&=0xFD;
      }
      if(map.containsKey(2)){
        if(map.get(2))response[1]|=0x04;
        else response[1]&=0xFB;
      }
      if(map.containsKey(3)){
        if(map.get(3))response[1]|=0x08;
        else response[1]&=0xF7;
      }
      if(map.containsKey(4)){
        if(map.get(4))response[1]|=0x10;
        else response[1]&=0xEF;
      }
      if(map.containsKey(5)){
        if(map.get(5))response[1]|=0x80;
        else response[1]&=0x7F;
      }
      byte[] data2 = new byte[2];
      data2[0] = 0;
      // Only the low 8 bits of the edited value are sent.
      data2[1] = (byte) response[1];
      int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x251A);
      return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }



  /**
   * This is bit 5 of the byte at 0x3512, the same bit SalvarFlagsConfigBloqueios edits as key 4.
   */
  public boolean salvarFlagBloqueioConexaoCloud(boolean flag, boolean isAccountCentral) throws Exception {//save flag block connection cloud
      byte[] data = new byte[1];
      data[0] = 0;
      int[] retorno = protocoloConexao.enviarComandoLeitura8000( data,0x3512);
      if(flag) { retorno[1] |= 0x20; }
      else { retorno[1] &= 0xDF; }
      byte[] data2 = new byte[2];
      data2[0] = 0;
      data2[1] = (byte) retorno[1];

      // On this path the write reply is not checked and true is always returned.
      if (isAccountCentral == true) {
        protocoloConexao.enviarComandoEscrita8000orLiteOrProCloud( data2, 0x2512);
        return true;
      } else {
        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000( data2, 0x2512);
        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
      }

  }

  public boolean SalvarFlagsConfigBloqueios(Map<Integer, Boolean> map) throws Exception {

        byte[] data = new byte[1];
        data[0] = 0;
        int[] retorno = protocoloConexao.enviarComandoLeitura8000(data,0x3512);

        if( map.containsKey(0)){
          if( map.get(0)) { retorno[1] |= 0x01; }
          else { retorno[1] &= 0xFE; }
        }
        if( map.containsKey(1)){
          if( map.get(1)) { retorno[1] |= 0x02; }
          else { retorno[1] &= 0xFD; }
        }
        if( map.containsKey(2)){
          if( map.get(2)) { retorno[1] |= 0x04; }
          else { retorno[1] &= 0xFB; }
        }
        if( map.containsKey(3)){
          if( map.get(3)) { retorno[1] |= 0x08; }
          else { retorno[1] &= 0xF7; }
        }
        if( map.containsKey(4)){
          if( map.get(4)) { retorno[1] |= 0x20; }
          else { retorno[1] &= 0xDF; }
        }

        data = new byte[2];
        data[0] = 0;
        data[1] = Integer.valueOf(retorno[1]).byteValue();
        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000( data,0x2512);
        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
  }

  public boolean salvarConfigBloqueios(boolean blockReset,boolean blockRemoteControl,
    boolean blockKeyboardWrongPassword,boolean blockPhoneAccess,
    boolean blockActivationProblemResending,boolean blockCloudConnection) throws Exception {//block setting

		// The bits are built MSB first, so only blockReset and blockCloudConnection give
		// "00100001", which is 0x21. The byte is written without being read, so bits 6-7 are
		// always 0.
		String aux = "00"+(blockCloudConnection  ? "1":"0")+
					(blockActivationProblemResending ? "1":"0")+
					(blockPhoneAccess ? "1":"0")+
					(blockKeyboardWrongPassword ? "1":"0")+
					(blockRemoteControl ? "1":"0")+
					(blockReset ? "1":"0");
      byte[] data = new byte[2];
  	data[0] = 0;
  	data[1] = (byte) Integer.parseInt(aux, 2);

      int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2512);
      return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);

  }

  @Override
  public boolean saveAutoBypass(boolean value) throws Exception { //save auto bypass
    byte[] data = new byte[1];
    data[0] =  0;
    int[] retorno = protocoloConexao.enviarComandoLeitura8000(data, 0x3511);
    // This is bit 7 of 0x3511, which is also key 6 of salvarConfigPanico.
    retorno[1] = value? (retorno[1] | 0x80): (retorno[1] & 0x7F);

    data = new byte[2];
    data[0] = 0;
    data[1] = (byte) retorno[1];
    int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 0x2511);
    return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);

  }

  
  public boolean salvarConfigPanico(Map<Integer, Boolean> map) throws Exception {//panic setting
		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] response = protocoloConexao.enviarComandoLeitura8000(data,0x3511);
		// Keys 0-4 map to bits 0-4, key 5 to bit 6 and key 6 to bit 7. Bit 5 is kept.
		if(map.containsKey(0))	
			response[1] = map.get(0) ? response[1] | 0x01 :response[1] & 0xFE;
		if(map.containsKey(1))
			response[1] = map.get(1) ? response[1] | 0x02 :response[1] & 0xFD;
		if(map.containsKey(2))
			response[1] = map.get(2) ? response[1] | 0x04 :response[1] & 0xFB;
		if(map.containsKey(3))
			response[1] = map.get(3) ? response[1] | 0x08 :response[1] & 0xF7;
		if(map.containsKey(4))
			response[1] = map.get(4) ? response[1] | 0x10 :response[1] & 0xEF;
		if(map.containsKey(5))
			response[1] = map.get(5) ? response[1] | 0x40 :response[1] & 0xBF;
		if(map.containsKey(6))
			response[1] = map.get(6) ? response[1] | 0x80 :response[1] & 0x7F;

		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) response[1];
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x2511);
	  	return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTeclaPanico(int param) throws Exception { //save panic key config
	  	byte[] data = new byte[2];
	  	data[0] = 0;
	  	data[1] = (byte) param;
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x254A);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigFalhasGeramDisparo(Map<Integer, Boolean> map) throws Exception {//flaw setup generates shot

		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3515);
		// Keys 0-4 map to bits 1, 3, 4, 5 and 7. Bits 0, 2 and 6 keep their current values.
		if(map.containsKey(0))	
			dados[1] = map.get(0) ? dados[1] | 0x02 :dados[1] & 0xFD;
		if(map.containsKey(1))
			dados[1] = map.get(1) ?dados[1] | 0x08 :dados[1] & 0xF7;
		if(map.containsKey(2))
			dados[1] = map.get(2) ?dados[1] | 0x10 :dados[1] & 0xEF;
		if(map.containsKey(3))
			dados[1] = map.get(3) ? dados[1] | 0x20 :dados[1] & 0xDF;
		if(map.containsKey(4))
			dados[1] = map.get(4) ?dados[1] | 0x80 :dados[1] & 0x7F;

		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) dados[1];
	  	
	    int[] response = protocoloConexao.enviarComandoEscrita8000(data2, 0x2515);
	  	return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
  }
  
  public boolean salvarBipEntradaSaida(boolean param) throws Exception { //save input output bip
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3514);
	  	
	  	// This is bit 7 of 0x3514.
	  	if(param)
	  		dados[1] |= 0x80;
	  	else
	  		dados[1] &= 0x7F;
	  	byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) dados[1];
	  	int[] dados2 = protocoloConexao.enviarComandoEscrita8000(data2, 0x2514);
		 return ProtocoloAMT8000.verificarResposta(dados2, 0xF0FE);
  }
  
  public boolean salvarConfigSensores(Map<Integer, Boolean> map) throws Exception {//sensor setting
		
		byte[] data = new byte[1];
	  	data[0] = 0;
	  	int[] response = protocoloConexao.enviarComandoLeitura8000(data,0x3513);

		// Key 0 maps to bit 2 and key 1 to bit 0, edited on response[1].
		if(map.containsKey(0))
			response[1] = map.get(0) ?response[1] | 0x04 :response[1] & 0xFB;
		if(map.containsKey(1))	
			response[1] = map.get(1) ? response[1] | 0x01:response[1] & 0xFE;
		byte[] data2 = new byte[2];
	  	data2[0] = 0;
	  	data2[1] = (byte) response[1];
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 0x2513);
			
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoSirene(int param) throws Exception { //save time siren config
	  	
	  	byte[] data = new byte[2];
	  	data[0] = 0;
	  	data[1] = (byte) param;
	  	int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2410);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoEntrada(Map<Integer,Integer> map) throws Exception {//save time entry setting
	  byte[] data;
		// If the map has exactly 16 entries, the frame is 0xFF followed by 16 bare values placed
		// in keySet order, so the map's ordering decides each slot. Otherwise the frame is (key-1,
		// value) pairs, so {3:20} sends [2, 20]. Values keep only their low 8 bits.
		if(map.size() > 16)
			throw new IllegalArgumentException();
	  	int j=0;
	  	if(map.size() == 16) {
	  		data = new byte[17];
	  		data[j++] = (byte)0xff;
	  	} else
	  		data = new byte[map.size()*2];
	  	for(Integer i:map.keySet()){
	  		if(j >= data.length)
	  			break;
	  		if(map.size() != 16)
	  			data[j++] = (byte) (i-1);
	  		data[j++] = ((byte)(int)map.get(i));
	  	}
		// 9248 is 0x2420, the write counterpart of the 0x3420 read.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9248);
		
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  
  public boolean salvarConfigTempoSaida(Map<Integer,Integer> map) throws Exception {//save time exit setting
	  byte[] data;
		if(map.size() > 16)
			throw new IllegalArgumentException();
	  	int j=0;
	  	if(map.size() == 16) {
	  		data = new byte[17];
	  		data[j++] = (byte)0xff;
	  	} else
	  		data = new byte[map.size()*2];
	  	for(Integer i:map.keySet()){
	  		if(j >= data.length)
	  			break;
	  		if(map.size() != 16)
	  			data[j++] = (byte) (i-1);
	  		data[j++] = ((byte)(int)map.get(i));
	  	}
		// 9280 is 0x2440, the write counterpart of the 0x3440 read.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9280);
		return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
  }
  

  
  @Override
  public String lerNumeroDisparosCancelarZona() throws Exception {//read zone canceling number
  	byte[] data = new byte[1];
  	data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3530);
    int numero = dados[1];
    // A reply value of 10 is reported as 0.
    if(numero == 0xa)
      numero = 0;
    return "{\"numero\":"+numero +"}";
  }
  
  @Override
  public String lerZonaTipo() throws Exception {//read zone type
  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x33A0);
    String resposta = "{";
    // Every entry is prefixed with ", " and the leading one is removed afterwards. An empty
    // payload gives "{}".
    for(int i=1;i<dados.length;i++)
      resposta += ", \"zona" + i + "\":"+dados[i];
    resposta += "}";
  	resposta = resposta.replace("{, ",  "{");
  	return resposta;
  }
  
  @Override
  public String lerZonasParticao() throws Exception {//read partition zones

  	byte[] data = new byte[1];
  	data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3A10);
    String resposta = "{";
    for(int i=1;i<dados.length;i++)
      resposta += ", \"zona"+i+"\":"+dados[i];
    resposta += "}";
  	resposta = resposta.replace("{, ",  "{");
  	return resposta;
  }

  @Override
  public String lerZonasStay() throws Exception {//read zones stay

    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3A20);
    System.out.println("tamanho da resposta zonas stay:"+dados.length);
    String resposta = "{";
    // Eight bytes give 64 zones, LSB first. For example, dados[1]=0x80 makes zona8 true.
    for(int i=0,j=1;j<9;j++){
      for(int k=0;k<8;k++){
        int aux  = dados[j] & (1 << k);
        resposta += ", \"zona"+(i+k+1)+"\":"+(aux != 0);
      }
      i+=8;
    }
    resposta += "}";
    resposta = resposta.replace("{, ",  "{");

    return resposta;
  }

  public String lerZonasDesabilitarTamper() throws Exception {//Read disable zones tamper

    byte[] data = new byte[1];
    data[0] = (byte)0xff;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data,0x3780);
    System.out.println("tamanho da resposta:"+dados.length);
    String resposta = "{";
    for(int i=0,j=1;j<9;j++){
      for(int k=0;k<8;k++){
        int aux  = dados[j] & (1 << k);
        resposta += ", \"zona"+(i+k+1)+"\":"+(aux != 0);
      }
      i+=8;
    }
    resposta += "}";
    resposta = resposta.replace("{, ",  "{");

    return resposta;
  }

    /*
     * Reads and writes panel settings through protocoloConexao. Writes report success only when
     * verificarResposta accepts the reply against 61694. Bulk zone writes start with 0xFF and carry
     * data for all 64 zones. The Aba variants start instead with a zero-based zone index or zone
     * group.
     */

	/**
	 * Reply value 0 is skipped, and values 1..8 hold 64 zone flags: bit k of value i is zone
	 * i*8+k+1. Example: dados[1] = 0x05 gives zona1 and zona3 true and zona2 false. The reply must
	 * hold at least 9 values.
	 */
	public String lerZonasDesabilitarTamperDigital() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14224);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		// Every entry is appended with a leading ", ", so the one after the opening brace is
		// stripped here.
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	/**
	 * Same bitmap layout and 1-based keys as lerZonasDesabilitarTamperDigital.
	 */
	@Override
	public String lerZonasSilenciosas() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14960);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	
	/**
	 * Same bitmap layout and 1-based keys as lerZonasDesabilitarTamperDigital.
	 */
	@Override
	public String lerZonasNA() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte)0xff;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,14976);
	
		String resposta = "{";
		for (int i = 0, indice = 0; i < 8; i++) {
			for (int k = 0; k < 8; k++) {
				resposta += ", \"zona" + (indice + k + 1) + "\":" + ((dados[i + 1] & (1 << k)) != 0);
			}
			indice += 8;
		}
		resposta += "}";
		resposta = resposta.replace("{, ", "{");
		return resposta;
	}
	
	/**
	 * Unlike the other zone reads, keys here are zero-based (zona0..zona63), and a reply shorter
	 * than 9 values raises an exception. Key order in the JSON follows the HashMap, not zone
	 * order.
	 */
	@Override
	public String lerZonasPortaAberta() throws Exception {
		int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0xff }, 13200);
		if (response != null && response.length >= 9) {
			Map<String, Boolean> openDoorMap = new HashMap<>();
			for (int zone = 0; zone < 64; zone++) {
				int byteIndex = zone / 8;
				int bitIndex = zone % 8;
				openDoorMap.put(String.format("zona%d", zone), ((1 << bitIndex) & response[1 + byteIndex]) != 0);
			}
			return generateStringJson.generateJsonKeyValue(openDoorMap);
		} else {
			throw new Exception("invalid return in method lerZonasPortaAberta in class " + this.getClass().getName());
		}
	}

	private String lerTempoPortaAberta() throws Exception {
		int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0x00 }, 13392);
		return generateStringJson.generateJsonKeyValue(new HashMap<String, Short>() {
			{
				// Big-endian 16-bit value from reply values 1 and 2: 0x01, 0x2C gives 300. The
				// cast to short turns values from 0x8000 upward negative.
				put("OPEN_DOOR_TIME", (short) ((response[1] << 8) | (response[2] & 0x00FF)));
			}
		});
	}
	
	/**
	 * The count is truncated to one byte, so 256 goes out as 0.
	 */
	public boolean salvarNumeroDisparosCancelarZonaAba(int numeroDisparos) throws Exception{
		byte[] data = new byte[2];
		data[0] = 0x00;
		data[1] = (byte)numeroDisparos;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9520);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	@Override
	public boolean salvarNumeroDisparosCancelarZona(int numeroDisparos) throws Exception { 
		byte[] data = new byte[2];
		data[0] = 0x00;
		data[1] = (byte)numeroDisparos;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9520);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	public boolean salvarZonaTipoAba(int tipo, Integer idZonaUsuario) throws Exception {
		int offset = 0;
		byte[] data = new byte[2];
		// Callers number zones from 1, but the wire numbers them from 0, so zone 1 is sent as 0.
		data[offset++] = (byte)(idZonaUsuario - 1);
		data[offset++] = (byte)tipo;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9120);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	@Override
	public boolean salvarZonaTipo(int[] tipos) throws Exception {

		int offset = 0;
		// One header byte plus one type per zone. More than 64 types overflows the buffer, and
		// fewer leaves the remaining zones at 0.
		byte[] data = new byte[65];
		data[offset++] = (byte)0xff;
		for(int tipo : tipos){
			data[offset++] = (byte)tipo;
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9120);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	
	public boolean salvarZonasParticaoAba(int particao, Integer idZonaUsuario) throws Exception {
		int offset = 0;
		byte[] data = new byte[2];
		data[offset++] = (byte)(idZonaUsuario - 1);
		data[offset++] = (byte)particao;
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10768);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same layout as salvarZonaTipo, one partition per zone.
	 */
	@Override
	public boolean salvarZonasParticao(int[] particoes) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[65];
		data[offset++] = (byte)0xff;
		
		for(int particao : particoes){
			data[offset++] = (byte)particao;
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10768);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	@Override
	public boolean salvarZonasStay(boolean[] zonas) throws Exception {
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		// Packs 64 flags into 8 bytes, with the lowest zone of each group in bit 0. zonas needs at
		// least 64 entries. Example: only zonas[0] and zonas[2] true gives "00000101", byte 5.
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			// The parsed value is 0..255, and byteValue wraps 128..255 into negative bytes with
			// the same bit pattern.
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasDesabilitarTamper(boolean[] zonas) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10112);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasDesabilitarTamperDigital(boolean[] zonas) throws Exception {
	
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10128);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Packs only zona[0..7] into data[0], with no 0xFF header, and sends the other seven bytes as
	 * 0. zona needs at least 8 entries.
	 */
	public boolean saveStayZone(boolean[] zona) throws Exception {
		int offset = 0;
		byte[] data = new byte[8];
		String aux = ""+(zona[7]?"1":"0")+(zona[6]?"1":"0")+(zona[5]?"1":"0")+(zona[4]?"1":"0")+(zona[3]?"1":"0")+(zona[2]?"1":"0")+(zona[1]?"1":"0")+(zona[0]?"1":"0");
		data[offset++] = Integer.valueOf(aux, 2).byteValue();
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	public boolean salvarZonasStayAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		// Group of eight that holds the zone: zone 12 gives (12-1)/8 = 1.
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		
		data[offset++] = (byte)grupoZona;
		
		// The bit position is ii % 8, so entries past the eighth reuse the same bits and the later
		// entry wins.
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10784);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasDesabilitarTamperAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10112);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
		
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasDesabilitarTamperDigitalAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10128);
		
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasSilenciosasAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10864);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
	
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasSilenciosas(boolean[] zonas) throws Exception {
		
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
			
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10864);

		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}
		
	/**
	 * Same 0xFF header and bit packing as salvarZonasStay.
	 */
	@Override
	public boolean salvarZonasNA(boolean[] zonas) throws Exception {
		int offset = 0;
		byte[] data = new byte[9];
		data[offset++] = (byte)0xff;
		
		for (int i = 0, indiceZona = 0; i < 8; i++) {
			String aux = ""+(zonas[indiceZona+7]?"1":"0")+(zonas[indiceZona+6]?"1":"0")+(zonas[indiceZona+5]?"1":"0")+(zonas[indiceZona+4]?"1":"0")+(zonas[indiceZona+3]?"1":"0")+(zonas[indiceZona+2]?"1":"0")+(zonas[indiceZona+1]?"1":"0")+(zonas[indiceZona]?"1":"0");
			indiceZona+=8;
				
			data[offset++] = Integer.valueOf(aux, 2).byteValue();
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10880);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	/**
	 * Same group byte and bit packing as salvarZonasStayAba.
	 */
	public boolean salvarZonasNAAba(boolean[] zonas, Integer idZonaUsuario) throws Exception {
		byte[] data = new byte[2];
		int zonas1 = 8;
		int offset = 0;
		
		int grupoZona = (idZonaUsuario - 1) / zonas1;
		data[offset++] = (byte)grupoZona;
		
		for (int ii = 0; ii < zonas.length; ii++) {
			if(zonas[ii]){
				 data[offset] |= (byte) (1 << (ii % zonas1));
			}else{
				 data[offset] &= (byte) ~(1 << (ii % zonas1));
			}
		}
		
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10880);
	
		return ProtocoloAMT8000.verificarResposta(dados,61694);
	}

	
	@Override
	public String lerMensagensZonas() throws Exception {

		String retorno = "{";
		int idZona = 0;
		int offset = 0;
		// Four requests of 16 zone indices cover zones 0..63; for example, request 1 sends 16..31.
		for (int i = 0; i < 4; i++) {			
			byte[] data = new byte[16];
			
			for(int j= 0; j < 16; j++){
				data[j] = (byte)offset++;
			}
			
			int dadosOffset = 0;
			// Unlike the bitmap reads, no leading value is skipped. Each zone takes 15 values: its
			// zero-based index, then 14 name characters.
			int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13280);
			
			for (int k = 0; k < data.length; k++) {
				
				idZona = dados[dadosOffset++]+1;
				String nome = "";
				try{
					// Zero bytes are dropped anywhere in the name rather than ending it. If the
					// reply is cut short, the name keeps whatever was read.
					for(int j =0 ; j < 14; j++){
						if(dados[dadosOffset] != 0)
							nome += (char)dados[dadosOffset];
						dadosOffset++;
					}
				}catch(Exception e){
					e.getMessage();
				}
				
				retorno += "\"zona"+idZona+"\":\""+StringHelper.cleanForJson(nome)+"\",";
			}
		}
				
					
		retorno+= "}";
		// Removes the comma left after the last entry.
		retorno = retorno.replace(",}", "}");
		return retorno;
	}
	
	public boolean salvarMensagensZonasAba(String nome, Integer idZonaUsuario) throws Exception{
		boolean result = true;
		
		byte[] data = new byte[15];
		
		int offset = 0;
		
		// Name positions the name does not fill stay as spaces (0x20).
		for(int i = 0; i < data.length; i++){
			data[i] = (byte)0x20;
		}
		
		data[offset++] = (byte)(idZonaUsuario-1);
		// A name longer than 14 characters overflows the 15-byte buffer.
		byte[] nomeByte = nome.getBytes();
		
		for(int k = 0; k < nome.length(); k++){
			data[offset++] = nomeByte[k];
		}
			
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9184);
		result = result && ProtocoloAMT8000.verificarResposta(dados,61694);
		return result;
	}
	
	/**
	 * Sends 64 names in four blocks of 16 records. Each record is a zero-based index byte plus 14
	 * name bytes, zero-padded. nomes needs at least 64 entries.
	 */
	public boolean salvarMensagensZonas(String[] nomes) throws Exception {
		
		int idZona = 0;
		boolean result = true;
		
		for (int i = 0; i < 4; i++) {
			int offset = 0;
			byte[] data = new byte[16 * 15];

			for(int j= 0; j < 16; j++){
				String nome = nomes[idZona];
				data[offset++] = (byte)idZona++;
				byte[] nomeByte = nome.getBytes();
				for(int k = 0; k < nomeByte.length; k++){
					data[offset+k] = nomeByte[k];
				}
				offset+= 14;
				if((i == 6) && (j == 3)){
					break;
				}
			}
			
			int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9184);
		// All four blocks are sent even after a failed check; && only skips the checks that
		// follow.
		result = result && ProtocoloAMT8000.verificarResposta(dados,61694);

		}
		return result;
	}

	@Override
	public String lerTelefones() throws Exception {
		byte[] data = new byte[1];
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12704);
		int[] dadosTelefone = new int[80];
		// The 80 phone values follow the skipped first value, so the reply needs at least 81
		// values.
		System.arraycopy(dados, 1, dadosTelefone, 0, dadosTelefone.length);
		return traduzirTelefone(dadosTelefone);
	}

	@Override
	public String lerNumeroToquesAtenderChamada() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12576);
		
		return "{\"numero\":"+dados[1]+"}";
	}

	@Override
	public String lerAmplitudeSinalDtmf() throws Exception {
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12672);
		
		return "{\"amplitude\":"+dados[1]+"}";
	}

	@Override
	public String lerOpcoesMonitoramento() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte) 0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13588);
		String aux = Integer.toBinaryString(dados[1]);
		
		// Left-pads to 8 digits so that charAt(7) is bit 0. Example: dados[1] = 5 gives
		// "00000101", making callback and reportagemTempoReal true. Bit 3 (charAt(4)) is not
		// reported.
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}
		
		String resposta = "{";

		resposta += "\"callback\":"+(aux.charAt(7) == '1' ? "true" : "false");
		resposta += ", \"sobreposicaoSecretariaEletronica\":"+(aux.charAt(6) == '1' ? "true" : "false");
		resposta += ", \"reportagemTempoReal\":"+(aux.charAt(5) == '1' ? "true" : "false");
		resposta += ", \"naoReportarFalhaComunicarEvento\":"+(aux.charAt(3) == '1' ? "true" : "false");
		resposta += ", \"naoReportarSenhaIncorreta\":"+(aux.charAt(2) == '1' ? "true" : "false");
		resposta += ", \"testePeriodicoTelefone\":"+(aux.charAt(1) == '1' ? "true" : "false");
		resposta += ", \"bipEntradaSaida\":"+(aux.charAt(0) == '1' ? "true" : "false");
		resposta += "}"; 

		return resposta;
	}

	@Override
	public String lerContasMonitoramento() throws Exception {
	
		byte[] data = new byte[1];
		data[0] = (byte)0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12624);
		
		int indice = 1;
		String jsonRetorno = "{";
		for (int i = 0; i < 16; i++) {
				// Each account is two reply values written as four hex digits, with every A digit
				// turned into 0: 0x1A, 0x23 gives "1023". The reply needs at least 33 values.
				String conta = ""+String.format("%02X", dados[indice++])+String.format("%02X", dados[indice++]);
				conta = conta.toUpperCase();
				conta = (conta.replaceAll("A", "0"));
				
				jsonRetorno += ", \"conta"+(i+1)+"\":\""+conta+"\"";
		}
		 
		jsonRetorno += "}";
		jsonRetorno = jsonRetorno.replace("{, ", "{");
		return jsonRetorno;
	}

	@Override
	public String lerModoReportagem() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12656);
		
		// The mode and the two protocols are reply values 1 to 3; value 0 is skipped as elsewhere.
		return "{\"modo\":"+dados[1]+", \"protocolo1\":"+dados[2]+", \"protocolo2\":"+dados[3]+"}";
	}

	@Override
	public String lerNumeroTentativasDiscagem() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,12592);
		
		return "{\"numero\":"+dados[1]+"}";
	}

	@Override
	public String lerTempoReportarFalhaEnergia() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13441);
		
		return "{\"tempo\":"+dados[1]+"}";
	}

	@Override
	public String lerTempoTestePeriodico() throws Exception {
		
		byte[] data = new byte[1];
		data[0] = (byte)0x00;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data,13425);
		
		return "{\"tempo\":"+dados[1]+"}";
	}

    /*
     * Reads and writes AMT8000 settings through protocoloConexao. Write payloads begin with an index
     * byte, which is 0x00 for single settings. Read addresses such as 0x3170 and 0x383A pair with
     * write addresses 0x2170 and 0x283A. Reply values are taken from index 1 onward. Every write reply
     * is checked against 0xF0FE. Map-driven writes send entries in the map's iteration order.
     */

    /**
     * This reads address 0x347A, the counterpart of 0x247A written by salvarHorarioTestePeriodico.
     * The hour and minute come back in bytes 1 and 2.
     */
    @Override
    public String lerHorarioTestePeriodico() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x347A);
        
        return traduzirHorasTestePeriodico(new int[]{dados[1], dados[2]}, true);
    }

    /**
     * Only the low eight bits are sent, so 300 becomes 44. The same holds for the other
     * single-value setters below.
     */
    @Override
    public boolean salvarNumeroToquesAtenderChamada(int numero) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;             
        data[1] = (byte) numero;
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2120 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }             

    @Override
    public boolean salvarAmplitudeSinalDtmf(int amplitude) throws Exception {
        byte[] data = new byte[2];
        
        data[0] = 0x00;
        data[1] = (byte) amplitude;
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2180 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
    }

    @Override
    public boolean salvarNumeroTentativasDiscagem(int numero) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) numero;   
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2130 );
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
        
    }
   
    @Override
    public boolean salvarTempoReportarFalhaEnergia(int tempo) throws Exception { 
       
        //Salva tempo de corte de energia elétrica
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) tempo; 
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2481);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }
    
    @Override
    public boolean salvarTempoTestePeriodico(int tempo) throws Exception {
        byte[] data = new byte[2];
        data[0] = 0x00;              
        data[1] = (byte) tempo; 
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2471);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );
    }    
    
    /**
     * The current modes are read first. A map of size 1 changes only mode 1 and keeps modes 2 and
     * 3 as read. Any other size needs keys 0, 1 and 2, or unboxing a missing value throws.
     */
    @Override
    public boolean salvarModoReportagem(Map<Integer, Integer> map) throws Exception {       
        //Salvando os modos do map nas posições 1, 2 e 3
             
        //Le dados atuais de modo de reportagem
        byte[] readData = new byte[1];
        
        int[] dadosAntigos = protocoloConexao.enviarComandoLeitura8000(readData, 0x3170);

        //Posição 0 sempre será 00
        dadosAntigos[0] = 0x00; 
        
        //Atualizando os modos
        if(map.size() == 1){
            dadosAntigos[1] = map.get(0).byteValue();                  
        }
        else{
            dadosAntigos[1] = map.get(0).byteValue();
            
            dadosAntigos[2] = map.get(1).byteValue();  
            
            dadosAntigos[3] = map.get(2).byteValue();
        }
                  
        // data[0] keeps its default 0x00.
        byte[] data = new byte[4];
        data[1] = Integer.valueOf(dadosAntigos[1]).byteValue();                  
        data[2] = Integer.valueOf(dadosAntigos[2]).byteValue();
        data[3] = Integer.valueOf(dadosAntigos[3]).byteValue();
        
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2170);
       
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE );

    }
    
    @Override
    public boolean salvarHorarioTestePeriodico(String hora) throws Exception { 
        byte[] data;

        String[] horaString = hora.split(":");
        
        data = new byte[3];

        data[0] = 0x00;

        // A part equal to "255" sends 0xFF for that field. When only one part is "255", the other
        // field stays 0x00 because the branch below then sets neither.
        if (horaString[0].equals("255")) {
            data[1] = (byte) 0xFF;
        }

        if (horaString[1].equals("255")) {
            data[2] = (byte) 0xFF;
        }

        if (!horaString[0].equals("255") && !horaString[1].equals("255")) {
            // Each part is read as hex, so the digits go out as written: "14:30" is sent as 0x14
            // 0x30. A part that decodes above 127, such as "80", makes Byte.parseByte throw.
            data[1] = Byte.parseByte(String.valueOf(Integer.decode("0x" + horaString[0])));
            data[2] = Byte.parseByte(String.valueOf(Integer.decode("0x" + horaString[1])));
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x247A);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }
    
    /**
     * Byte 1 is read first, and only bits 0, 1, 2, 4, 5 and 6 change, and only for keys present in
     * the map. Bits 3 and 7, and any option not in the map, keep the panel's value.
     */
    @Override
    public boolean saveMonitoringOptions(Map<String, Boolean> monitoringOptions) throws Exception {
                
        //Le dados de opções de monitoramento
        byte[] readData = new byte[1];
        readData[0] = 0x00;

        // readData is sent as a single 0x00 index byte.
        int[] dadosAntigos = protocoloConexao.enviarComandoLeitura8000(readData, 0x3514);

        //Atualizando as opções
        if (monitoringOptions.containsKey("CALLBACK")) {
            updateBitData(dadosAntigos, 1, 0, monitoringOptions.get("CALLBACK"));
        }

        if (monitoringOptions.containsKey("ANSWER_MACHINE_OVERLAY")) {
            updateBitData(dadosAntigos, 1, 1, monitoringOptions.get("ANSWER_MACHINE_OVERLAY"));
        }

        if (monitoringOptions.containsKey("REAL_TIME_REPORT")) {
            updateBitData(dadosAntigos, 1, 2, monitoringOptions.get("REAL_TIME_REPORT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT")) {
            updateBitData(dadosAntigos, 1, 4, monitoringOptions.get("DONT_REPORT_FAILURE_TO_COMMUNICATE_EVENT"));
        }

        if (monitoringOptions.containsKey("DONT_REPORT_INCORRECT_PASSWORD")) {
            updateBitData(dadosAntigos, 1, 5, monitoringOptions.get("DONT_REPORT_INCORRECT_PASSWORD"));
        }
        
        if (monitoringOptions.containsKey("PERIODIC_TEST_BY_PHONE_LINE")) {
            updateBitData(dadosAntigos, 1, 6, monitoringOptions.get("PERIODIC_TEST_BY_PHONE_LINE"));
        }

        // Only byte 1 is written back, behind the 0x00 index byte.
        byte[] data = new byte[]{0x00, (byte) dadosAntigos[1]};

        int[] panelResponse = protocoloConexao.enviarComandoEscrita8000(data, 0x2514);
        
        return ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);        
    }
    
    public boolean salvarTelefones(Map<Integer, Integer> telefones) throws Exception {
        int count = 0;
        // Each entry takes 11 bytes: the key byte, then 10 bytes holding up to 20 digits, with the
        // rest filled with zeros.
        byte[] data = new byte[telefones.size() * 11];
        for (Integer key : telefones.keySet()) {
            data[count++] = (byte) (int)key;
            
            final String numero = String.valueOf(telefones.get(key));
            
            // The panel stores each digit as a nibble and uses 0 as padding, so the digit 0 is
            // sent as A. The symbols #, *, comma and space become F, E and D. For example, 1205
            // becomes "12A5" and is sent as 0x12 0xA5.
            String numeroConvertido = numero.replaceAll("0", "A")
                    .replaceAll("#", "F")
                    .replaceAll("\\*", "E")
                    .replaceAll(",", "D")
                    .replaceAll(" ", "D");

            int j = 0;
            String aux = "";

            //Agrupa os dígitos dois a dois em bytes hexadecimais, completando com 0 se sobrar um
            for (int i = 0; i < numeroConvertido.length(); i += 2) {
                // An odd last digit is paired with 0, so 123 is sent as 0x12 0x30.
                aux = "" + numeroConvertido.charAt(i) + ((i + 1 == numeroConvertido.length()) ? "0" : numeroConvertido.charAt(i + 1));
                data[count++] = (byte) Integer.parseInt(aux, 16);
                j++;
            }

            //Preenche com 0x00 até completar os 10 bytes do número
            for (; j < 10; j++) {
                data[count++] = 0x00;
            }
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x21A0);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }    
    
    public boolean salvarContasMonitoramento(Map<Integer, String> tempoEntrada) throws Exception {
        int count = 0;
        // Each account takes 3 bytes: the key plus two bytes of four digits. An account longer
        // than four characters runs past the array and throws.
        byte[] data = new byte[tempoEntrada.size() * 3];
        for (Integer key : tempoEntrada.keySet()) {
            data[count++] = (byte) (int)key;
            
            final String numero = String.valueOf(tempoEntrada.get(key));

            // This uses the same digit mapping as salvarTelefones, so "0012" becomes "AA12" and is
            // sent as 0xAA 0x12.
            String teste = numero.replaceAll("0", "A")
                    .replaceAll("#", "F")
                    .replaceAll("\\*", "E")
                    .replaceAll(",", "D")
                    .replaceAll(" ", "D");

            int j = 0;
            String aux = "";

            for (int i = 0; i < teste.length(); i += 2) {
                aux = "" + teste.charAt(i) + ((i + 1 == teste.length()) ? "0" : teste.charAt(i + 1));
                data[count++] = (byte) Integer.parseInt(aux, 16);
                j++;
            }

            for (; j < 2; j++) {
                data[count++] = 0x00;
            }
        }

        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 0x2150);

        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }
    
    @Override
    public String lerServidoresMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de dois IPs e 8 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A1);
        String ip1;
        String ip2;

        // The two servers are read as four bytes each, from indexes 1 to 4 and 5 to 8.
        ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];

        return "{\"ip1\": \"" + ip1 + "\", " + "\"ip2\": \"" + ip2 + "\"}";
    }

   @Override
    public String lerPortasMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de duas portas e 4 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A2);
        int porta1;
        int porta2;

        // Ports arrive high byte first, so 0x1F 0x90 gives 8080.
        porta1 = (dados[1]&0xFF)<<8 | (dados[2]&0xFF);
        porta2 = (dados[3]&0xFF)<<8 | (dados[4]&0xFF);

        return "{\"porta1\": " + porta1 + ", " + "\"porta2\": " + porta2 + "}";
    }    

   @Override
    public String lerDnsMonitoramento() throws Exception {

        byte[] data = new byte[1];

//Escreve o índice 0xFF pois o retorno será de dois dns e 80 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x38A3);
        
        String jsonRetorno = "{";
        int dadosOffset = 1;
        String dns; 
      
        // Two 40-byte fields follow the first response byte. Zero bytes are skipped rather than
        // ending the name.
        for (int i = 1; i <= 2; i++) {
            dns = "";
            for (int j = 0; j < 40; j++) {
                if (dados[dadosOffset] != 0) {
                    dns = dns + (char) dados[dadosOffset];
                }
                dadosOffset++;
            }

            jsonRetorno = jsonRetorno + "\"dns" + i + "\":" + "\"" + dns + "\"";
            jsonRetorno = jsonRetorno + ",";
        }

        jsonRetorno = jsonRetorno + "}";
        // This drops the comma left after the last field, giving {"dns1":"a","dns2":"b"}.
        jsonRetorno = jsonRetorno.replace(",}", "}");
        return jsonRetorno;
    }

   @Override
    public String lerPrioridadeComunicacao() throws Exception {

        byte[] data = new byte[1];

        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3190);

        return "{\"prioridade\": " + dados[1] + "}";
    }    
   
   @Override
    public String lerFlagsMonitoramento() throws Exception {

        byte[] data = new byte[1];

        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x383A);
        String aux = Integer.toBinaryString(dados[1]);

        // Left-padding to eight digits makes charAt(7) bit 0 and charAt(4) bit 3. These match the
        // masks 0x01 to 0x08 used in salvarFlagsMonitoramento.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String resposta = "{";
        // Bit 0 is servidor1, bit 1 servidor2, bit 2 dns1 and bit 3 dns2.
        resposta = resposta + "\"servidor1\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        resposta = resposta + ", \"servidor2\":" + ((aux.charAt(6) == '1') ? "true" : "false");
        resposta = resposta + ", \"dns1\":" + ((aux.charAt(5) == '1') ? "true" : "false");
        resposta = resposta + ", \"dns2\":" + ((aux.charAt(4) == '1') ? "true" : "false");

        resposta = resposta + "}";
        return resposta;
    }
     
    public boolean salvarServidoresMonitoramento(Map<Integer, String> ips) throws Exception {
        byte[] data = new byte[ips.size() * 5];

        int count = 0;

        for (Map.Entry<Integer, String> entry : ips.entrySet()) {
            data[count++] = entry.getKey().byteValue();
            String ip = entry.getValue();
            String[] parts = ip != null ? ip.split("\\.") : new String[0];
            boolean isValid = parts.length == 4;
            // A null value, or one without exactly four dot-separated parts, is sent as 0.0.0.0. A
            // non-numeric part zeroes that octet and every octet after it, while earlier octets
            // are kept.
            for (int i = 0; i < 4; i++) {
                byte octet = (byte) 0x00;
                if (isValid) {
                    try {
                        // The cast keeps only the low eight bits, so 256 is sent as 0.
                        octet = (byte) Integer.parseInt(parts[i]);
                    } catch (NumberFormatException e) {
                        isValid = false;
                        octet = (byte) 0x00;
                    }
                }
                data[count++] = octet;
            }
        }
        int[] result = protocoloConexao.enviarComandoEscrita8000(data, 0x28A1);

        return ProtocoloAMT8000.verificarResposta(result, 0xF0FE);
    }
    
     public boolean salvarPortasMonitoramento(Map<Integer, Integer> portas) throws Exception {
        byte[] data = new byte[portas.size() * 3];

        int count = 0;
        for (Integer key : portas.keySet()) {
             // Ports above 9999 are divided by ten, so 80800 is sent as 8080.
             int porta = portas.get(key) > 9999 ? portas.get(key) / 10 : portas.get(key);
            data[count++] = key.byteValue();
            // Ports are sent high byte first, so 8080 goes out as 0x1F 0x90.
            data[count++] = (byte) (porta >> 8 & 0x000000FF);
            data[count++] = (byte) (porta & 0x000000FF);
           
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x28A2);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
    
    public boolean salvarDnsMonitoramento(Map<Integer, String> dominios) throws Exception {
        // Each domain takes 41 bytes: the key plus 40 characters, filled with zeros. Only the low
        // byte of each char is sent, and a domain over 40 characters runs past the array and
        // throws.
        byte[] data = new byte[dominios.size() * 40 + dominios.size()];
        
        int count = 0;
        for (Integer key : dominios.keySet()) {
            data[count++] = key.byteValue();

            String dns = dominios.get(key);
            int i = 0;
            for (; i < dns.length(); i++) {
                data[count++] = (byte) dns.charAt(i);
            }

            for (; i < 40; i++) {
                data[count++] = 0x00;
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x28A3);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
        
    @Override
    public boolean salvarPrioridadeComunicacao(int prioridade) throws Exception {        
        //Salvando prioridade
        byte[] data = new byte[2];
        data[0] = 0x00;
        data[1] = (byte) prioridade;          
              
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2190 );         
        
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE );
    }	
    
    /**
     * The current flag byte is read first, so bits 4 to 7 and the bits of flags absent from the
     * map are written back unchanged. A key mapped to null throws on unboxing.
     */
    @Override
    public boolean salvarFlagsMonitoramento(Map<MonitoramentoIP.MonitoringIpFlags, Object> flags) throws Exception {
        //Lendo as flags atuais da central
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 0x383A);

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER1)) {
                response[1] = response[1] | 0x01;
            } else {
                response[1] = response[1] & 0xFE;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.SERVER2)) {
                response[1] = response[1] | 0x02;
            } else {
                response[1] = response[1] & 0xFD;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS1)) {
                response[1] = response[1] | 0x04;
            } else {
                response[1] = response[1] & 0xFB;
            }
        }

        if (flags.containsKey(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
            if ((boolean) flags.get(MonitoramentoIP.MonitoringIpFlags.DNS2)) {
                response[1] = response[1] | 0x08;
            } else {
                response[1] = response[1] & 0xF7;
            }
        }
        
        // data[0] keeps its default 0x00, the index byte that the writes here begin with.
        data = new byte[2];
        data[1] = Integer.valueOf(response[1]).byteValue();

        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 0x283A );      

        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE );
    }
 
 @Override
    public String lerIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3812);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"ip\": \"" + ip + "\"}";
    }

    @Override
    public String lerMascaraIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3813);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"mascara\": \"" + ip + "\"}";
    }
    
     @Override
    public String lerGatewayIpLocal() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3814);

        String ip;
        ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"gateway\": \"" + ip + "\"}";
    }

    public String lerServidorDnsIpLocal() throws Exception {

        byte[] data = new byte[1];

        //Escreve o índice 0xFF pois o retorno será de dois IPs e 8 bytes da central, depois é traduzido para json
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3815);
        String ip1;
        String ip2;

        ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];

        return "{\"dns1\": \"" + ip1 + "\", " + "\"dns2\": \"" + ip2 + "\"}";
    }

    @Override
    public String lerIntervaloTesteLinkEth() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3816);

        return "{\"tempo\":" + dados[1] + "}";
    }

    @Override
    public String lerFlagsEthernet() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3831);
        String aux = Integer.toBinaryString(dados[1]);

        // The same padding applies here: charAt(7) is bit 0 (dhcp), charAt(5) is bit 2, charAt(3)
        // is bit 4 and charAt(2) is bit 5.
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }

        String jsonRetorno = "{";
        jsonRetorno = jsonRetorno + "\"dhcp\":" + ((aux.charAt(7) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"failGprsKeepAliveEvent\":" + ((aux.charAt(2) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"failEthernetKeepAliveEvent\":" + ((aux.charAt(3) == '1') ? "true" : "false");
        jsonRetorno = jsonRetorno + ", \"enablePassManager\":" + ((aux.charAt(5) == '1') ? "true" : "false") + "}";
        return jsonRetorno;
    }
   
    public String lerWifiSsid() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x385A);
        
        int dadosOffset = 1;
        String ssid = "";

        // The SSID field is 32 bytes from index 1, and zero bytes are skipped.
        for (int j = 0; j < 32; j++) {
            if (dados[dadosOffset] != 0) {
                ssid = ssid + (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        
        return "{ \"ssid\":" + "\"" + ssid + "\"" + " }";
    }
   
    public String lerWifiAtivo() throws Exception {
        byte[] data = new byte[1];
        
        data[0] = 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3852);
        
        // The value is quoted, so the JSON carries it as a string rather than a number.
        return "{\"wifiAtivo\":" + "\"" + String.valueOf(dados[1]) + "\"" + "}";
        
    }
   
    public String lerWifiSenha() throws Exception {
        byte[] data = new byte[1];
        data[0] = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3851);
        
        int dadosOffset = 1;
        String senha = "";
        
        // The password field is 64 bytes from index 1, and zero bytes are skipped.
        for (int j = 0; j < 64; j++) {
            if (dados[dadosOffset] != 0) {
                senha = senha + (char) dados[dadosOffset];
            }
            dadosOffset++;
        }
        
        return "{ \"senha\":" + "\"" + senha + "\"" + " }";
    }

    public boolean habilitarConexaoWifi(String wifiAtivo) throws Exception{
        byte[] data = new byte[2];
       
        int offset = 0;
        
        data[offset++]= (byte) 0x00;
        // Byte.parseByte accepts only decimal text from -128 to 127. Anything else throws
        // NumberFormatException.
        data[offset++]= Byte.parseByte(wifiAtivo);
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2852);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }
     @Override    
    public boolean salvarIpLocal(String ip) throws Exception {
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // At least four dot-separated parts are required, or indexing throws. Octets above 255
        // keep only their low byte.
        String[] ipSplit = ip.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2812);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        
    }
    
    
	@Override
    public boolean salvarMascaraIpLocal(String mascara) throws Exception {
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // This has the same rule as salvarIpLocal: at least four parts, each cut to its low byte.
        String[] ipSplit = mascara.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2813);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        
    }
	
	@Override
    public boolean salvarGatewayIpLocal(String gateway) throws Exception { 
       
        byte [] data = new byte[5];
        int offset = 0;
        
        data[offset++] = 0x00;
        
        // This also needs at least four parts, each cut to its low byte.
        String[] ipSplit = gateway.split("\\.");
        for(int i = 0; i<4; i++){
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2814);
        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }   

    /*
     * Commands for the AMT8000 panel. Each method builds a byte payload and sends it through
     * protocoloConexao with a numeric command code. Read responses are parsed from index 1 on, and
     * index 0 is never used as data. Write methods return whatever ProtocoloAMT8000.verificarResposta
     * makes of the reply.
     */

    /* ==============================================================
     *  C Ó D I G O   D E   C O N F I G U R A Ç Ã O   A V A N Ç A D A
     * ============================================================== */

    public boolean salvarServidorDnsIpLocal(String[] servidores) throws Exception {
        // The layout is [index, four octets] for each of two servers, 10 bytes in all. The array
        // needs at least 2 entries, each with four dot-separated numbers. Each octet keeps only
        // its low 8 bits, so 255 is sent as 0xFF.
        byte data[] = new byte[(Byte.BYTES + Integer.BYTES) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            data[offset++] = (byte) j;
            String[] ipSplit = servidores[j].split("\\.");
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10261);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarIntervaloTesteLinkEth(int intervalo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        // The cast keeps only the low 8 bits, so values above 255 wrap. For example, 300 is sent
        // as 44.
        data[1] = (byte) intervalo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10262);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarWifiSsid(String ssid) throws Exception {
        byte data[] = new byte[1 + 32];
        int offset = 0;
        data[offset++] = (byte) 0;
        int i = 0;
        // Each char is cast to a byte, so only its low 8 bits are sent. The SSID is zero-padded to
        // 32 bytes, and longer input does not fit.
        for (; i < ssid.length(); i++) {
            data[offset++] = (byte) ssid.charAt(i);
        }
        for (; i < 32; i++) {
            data[offset++] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10330);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarWifiSenha(String senha) throws Exception {
        byte data[] = new byte[1 + 64];
        int offset = 0;
        data[offset++] = (byte) 0;
        int i = 0;
        // The password is zero-padded to 64 bytes on the same terms as the SSID.
        for (; i < senha.length(); i++) {
            data[offset++] = (byte) senha.charAt(i);
        }
        for (; i < 64; i++) {
            data[offset++] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10321);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    /* ==============================================================
     *  C Ó D I G O   D E   C O N F I G U R A Ç Ã O   R E M O T A
     * ============================================================== */

    public String lerLoginOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14370);
        return translateText(response, "login", 16);
    }

    public String lerSenhaOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14371);
        return translateText(response, "senha", 16);
    }

    /**
     * Reads two fields of maxChar entries each, starting at data[1]. Zero entries are skipped
     * rather than ending the field, so text resumes after a gap. The result is JSON keyed
     * description+1 and description+2, in that order. For example, "pin" gives {"pin1":...,
     * "pin2":...}. The response must hold at least 1 + 2*maxChar entries.
     */
    protected String translateText(int[] data, String description, int maxChar) {
        Map<String, String> dataMap = new LinkedHashMap<>();
        int dadosOffset = 1;
        for (int i = 1; i <= 2; i++) {
            StringBuilder name = new StringBuilder();
            for (int j = 0; j < maxChar; j++) {
                if (data[dadosOffset] != 0) {
                    name.append(((char) verifyCharToRead(data[dadosOffset])));
                }
                dadosOffset++;
            }
            dataMap.put(description + i, name.toString());
        }
        return new GsonConverter<Map>().toJson(dataMap);
    }

    public String lerApnOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14372);
        return translateText(dados, "apn", 34);
    }

    public String lerPinOperadora() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14373);
        return translateText(dados, "pin", 4);
    }

    public String lerServidorDnsGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14376);
        // Bytes 1 to 4 form the first server and bytes 5 to 8 form the second, in dotted form.
        String ip1 = (dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4]);
        String ip2 = (dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8]);
        return "{\"dns1\": \"" + ip1 + "\", \"dns2\": \"" + ip2 + "\"}";
    }

    @Override
    public String lerIntervaloTesteLinkGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14375);
        return "{\"tempo\":" + dados[1] + "}";
    }

    @Override
    public String lerTempoTentativasConexao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14377);
        return "{\"tempo\":" + dados[1] + "}";
    }

    @Override
    public String lerFlagsGprs() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14386);
        // The value is left-padded to 8 binary digits, so charAt(7) is bit 0. For example, 5 gives
        // "00000101", which makes chip1 and enviaSms true. This indexing assumes a value from 0 to
        // 255.
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"chip1\":" + (aux.charAt(7) == '1'?"true":"false");
        resposta += ", \"chip2\":" + (aux.charAt(6) == '1'?"true":"false");
        resposta += ", \"enviaSms\":" + (aux.charAt(5) == '1'?"true":"false");
        resposta += ", \"recebeSms\":" + (aux.charAt(4) == '1'?"true":"false");
        resposta += ", \"appMobile\":" + (aux.charAt(3) == '1'?"true":"false");
        resposta += "}";
        return resposta;
    }

    @Override
    public String lerEventosHabilitadosSms() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14387);
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        String resposta = "{";
        resposta += "\"ativacao\":" + (aux.charAt(7) == '1'?"true":"false");
        resposta += ", \"desativacao\":" + (aux.charAt(6) == '1'?"true":"false");
        resposta += ", \"disparo\":" + (aux.charAt(5) == '1'?"true":"false");
        resposta += ", \"coacao\":" + (aux.charAt(4) == '1'?"true":"false");
        resposta += "}";
        return resposta;
    }

    @Override
    public String lerNumerosSms() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] retorno = protocoloConexao.enviarComandoLeitura8000(data, 14400);
        // There are five numbers of 10 bytes each, copied from after index 0. The response must
        // hold at least 51 entries.
        int[] dados = new int[10 * 5];
        System.arraycopy(retorno, 1, dados, 0, dados.length);
        return traduzirTelefone(dados);
    }

    public boolean salvarLoginOperadora(Map<Integer, String> logins) throws Exception {
        byte data[] = new byte[(Byte.BYTES + 16) * 2];
        int offset = 0;
        // Each present entry is written as an index byte followed by 16 zero-padded bytes. Keys 0
        // and 1 are read.
        for (int j = 0; j < 2; j++) {
            String login = logins.get(j);
            if (login != null) {
                data[offset++] = (byte) j;
                int i = 0;
                for (; i < login.length(); i++) {
                    data[offset++] = (byte) login.charAt(i);
                }
                for (; i < 16; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10274);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarSenhaOperadora(Map<Integer, String> senhas) throws Exception {
        byte data[] = new byte[(Byte.BYTES + 16) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String senha = senhas.get(j);
            if (senha != null) {
                data[offset++] = (byte) j;
                int i = 0;
                for (; i < senha.length(); i++) {
                    data[offset++] = (byte) senha.charAt(i);
                }
                for (; i < 16; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10275);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarApnOperadora(Map<Integer, String> apns) throws Exception {
		// An empty map sends nothing and reports success.
		if (apns.isEmpty()) {
			return true;
        }
        byte data[] = new byte[2 * (Byte.BYTES + 34)];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String apn = apns.get(j);
            // Every index gets its byte, and a missing key writes 34 zero bytes, which clears that
            // APN.
            data[offset++] = (byte) j;
            if (apn != null) {
				// The APN is encoded as US-ASCII, and at most 34 bytes are copied.
				byte []apnBytes = apn.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(apnBytes, 0, data, offset, Math.min(apnBytes.length, 34));
	            offset += apnBytes.length;
                for (int i = apnBytes.length; i < 34; i++) {
                    data[offset++] = (byte) 0;
                }
            } else {
                for (int i = 0; i < 34; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10276);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

	public boolean salvarPinOperadora(Map<Integer, String> pins) throws Exception {
        byte data[] = new byte[2 * (Byte.BYTES + 4)];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            String pin = pins.get(j);
            if (pin != null) {
				data[offset++] = (byte) j;
				byte []pinBytes = pin.getBytes(StandardCharsets.US_ASCII);
				System.arraycopy(pinBytes, 0, data, offset, Math.min(pinBytes.length, 4));
	            offset += pinBytes.length;
                for (int i = pinBytes.length; i < 4; i++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10277);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarServidorDnsGprs(Map<Integer, String> servidores) throws Exception {
        // Same layout as salvarServidorDnsIpLocal. Keys 0 and 1 must both be present.
        byte data[] = new byte[(Byte.BYTES + Integer.BYTES) * 2];
        int offset = 0;
        for (int j = 0; j < 2; j++) {
            data[offset++] = (byte) j;
            String[] ipSplit = servidores.get(j).split("\\.");
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte)Integer.parseInt(ipSplit[i]);
            }
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10280);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarIntervaloTesteLinkGprs(int intervalo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        data[1] = (byte) intervalo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10279);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarTempoTentativasConexao(int tempo) throws Exception {
        byte data[] = new byte[2];
        data[0] = (byte) 0;
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10281);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean salvarFlagsGprs(Map<Integer, Boolean> map) throws Exception {
        // Read-modify-write. The current flag byte is fetched first, so bits whose key is absent
        // from the map keep their value on the panel. Keys 0 to 4 map to bits 0x01 to 0x10, in the
        // same order lerFlagsGprs reports them: chip1, chip2, enviaSms, recebeSms, appMobile.
        // Other keys are ignored. A present key must not hold null, because unboxing it throws.
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14386);
        if (map.containsKey(0)) {
            if (map.get(0)) {
                response[1] |= 0x01;
            } else {
                response[1] &= (~0x01);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                response[1] |= 0x02;
            } else {
                response[1] &= (~0x02);
            }
        }

        if (map.containsKey(2)) {
            if (map.get(2)) {
                response[1] |= 0x04;
            } else {
                response[1] &= (~0x04);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                response[1] |= 0x08;
            } else {
                response[1] &= (~0x08);
            }
        }

        if (map.containsKey(4)) {
            if (map.get(4)) {
                response[1] |= 0x10;
            } else {
                response[1] &= (~0x10);
            }
        }

        byte data2[] = new byte[2];
        data2[0] = (byte) 0;
        data2[1] = (byte) response[1];
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 10290);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    @Override
    public boolean salvarEventosHabilitadosSms(Map<Integer, Boolean> map) throws Exception {
        // Same read-modify-write as salvarFlagsGprs. Keys 0 to 3 map to bits 0x01 to 0x08, in the
        // order lerEventosHabilitadosSms reports them: ativacao, desativacao, disparo, coacao.
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 14387);
        if (map.containsKey(0)) {
            if (map.get(0)) {
                response[1] |= 0x01;
            } else {
                response[1] &= (~0x01);
            }
        }

        if (map.containsKey(1)) {
            if (map.get(1)) {
                response[1] |= 0x02;
            } else {
                response[1] &= (~0x02);
            }
        }

        if (map.containsKey(2)) {
            if (map.get(2)) {
                response[1] |= 0x04;
            } else {
                response[1] &= (~0x04);
            }
        }

        if (map.containsKey(3)) {
            if (map.get(3)) {
                response[1] |= 0x08;
            } else {
                response[1] &= (~0x08);
            }
        }

        byte data2[] = new byte[2];
        data2[0] = (byte) 0;
        data2[1] = (byte) response[1];
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data2, 10291);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public boolean salvarTelefonesSms(Map<Integer, String> telefones) throws Exception {
		// An empty map sends nothing and reports success.
		if (telefones.isEmpty()) {
			return true;
        }
        byte data[] = new byte[1 + (Byte.BYTES * 10 * 5)];
        int offset = 0;
        // The payload is one 0xFF byte followed by five 10-byte slots, 51 bytes in all.
        data[offset++] = (byte) 0xFF;
        for (int r = 0; r < 5; r++) {
            String telefoneString = telefones.get(r);
            if (telefoneString != null && !telefoneString.isEmpty()) {
				// Each digit becomes one hex nibble, and 0 is kept for padding, so a real zero
				// digit is sent as A. Likewise '#' becomes F, '*' becomes E, and ',' or space
				// becomes D. For example, "1203" becomes "12A3", which is sent as bytes 0x12 and
				// 0xA3.
				String numero = telefoneString.replaceAll("0", "A")
					.replaceAll("#", "F")
					.replaceAll("\\*", "E")
					.replaceAll(",", "D")
					.replaceAll(" ", "D");
				int j = 0;
                String aux = "";
                for (int i = 0; i < numero.length(); i+= 2) {
					// Two characters are packed into one byte. A last character left without a
					// partner gets a low nibble of 0, so "123" is sent as 0x12, 0x30. Any
					// character other than a hex digit after the mapping makes parseInt throw.
					aux = "" + numero.charAt(i) + (i+1==numero.length()?"0":(Character.valueOf(numero.charAt(i+1))));
                    data[offset++] = (byte) Integer.parseInt(aux, 16);
                    j++;
                }
                // Each number has a fixed slot of 10 bytes, which holds at most 20 digits. The
                // unused bytes of the slot are zeroed.
                for (; j < 10; j++) {
                    data[offset++] = (byte) 0;
                }
            } else {
                // A missing key or an empty string writes an all-zero slot for that position.
                for (int j = 0; j < 10; j++) {
                    data[offset++] = (byte) 0;
                }
            }
        }
        for (; offset < (1 + (Byte.BYTES * 10 * 5)); offset++) {
            data[offset] = (byte) 0;
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10304);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    /* ==============================================================
     *  C Ó D I G O   D E   A U T O   A T I V A Ç Ã O  
     * ============================================================== */

    @Override
    public String lerTempoAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13418);
        return "{\"tempo\":" + dados[1] + "}";
    }

    @Override
    public String lerHorarioAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13409);
        int hora = dados[1];
        int minuto = dados[2];
        // The hour and minute bytes are printed as two hex digits each. Bytes 0x14 and 0x30
        // therefore show as "14:30".
        String horaString = String.format("%02X", hora);
        String minutoString = String.format("%02X", minuto);
        return "{\"horario1\":\"" + horaString + ":" + minutoString + "\"}";
    }

    public String lerParticoesAutoAtivacao() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13412);
        String resposta = "{";
        int particao = 1;
        for (int j = 0; j < 2; j++) {
            // Two bytes carry 16 partitions. Bit 0 of dados[1] is particao1, and bit 0 of dados[2]
            // is particao9. For example, dados[1] = 0x03 makes particao1 and particao2 true.
            String aux = Integer.toBinaryString(dados[j + 1]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            for (int i = 7; i >= 0; i--) {
                resposta += "\"particao" + (particao++) + "\":" + (aux.charAt(i) == '1' ? "true" : "false") + ",";
            }
        }
        resposta += "}";
        // Removes the comma left after the last entry.
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    @Override
    public String lerDiasAtivacaoPgm() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int offset = 1;
        int daysWeekend = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14390);
        String resposta = "[";
        // One PGM per response byte after index 0, so the PGM count follows the response length.
        // Bit 0 is domingo and bit 7 is feriados. For example, 0x41 sets domingo and sabado.
        for (int ii = 0; ii < (dados.length - 1);) {
            daysWeekend = dados[offset++];
            int offsetBits = 0;
            resposta += "{\"pgm" + (++ii) + "\": {";
            resposta += "\"domingo\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"segunda\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"terca\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quarta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quinta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sexta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sabado\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"feriados\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += "}},";
        }
        resposta += "]";
        // Strips the trailing commas left by the loop so the array stays valid JSON. An empty
        // response yields "[]".
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerDiasDesativacaoPgm() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        int offset = 1;
        int daysWeekend = 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14391);
        String resposta = "[";
        for (int ii = 0; ii < (dados.length - 1);) {
            daysWeekend = dados[offset++];
            int offsetBits = 0;
            resposta += "{\"pgm" + (++ii) + "\": {";
            resposta += "\"domingo\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"segunda\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"terca\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quarta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"quinta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sexta\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"sabado\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += ",\"feriados\":" + ((daysWeekend & (1 << offsetBits++)) != 0 ? "true" : "false");
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    /*
     * Panel model for the AMT8000. Each read sends a payload of indices with a read command code and
     * builds JSON text by hand from the int array it gets back; each write sends raw bytes with a
     * write code and checks the reply against 0xF0FE.
     */

    @Override
    public String lerHorariosAtivacaoPgm() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int jj, k;
        int ii = 0;
        int offset = 0;
        int indicePGM = 1;
        byte[] data = new byte[128];

        // The nested loops fill data[n] = n for n 0..127, so each half below asks for 64
        // consecutive indices.
        for (ii = 0; ii < 16; ii++) {
            int dayWeekend = 0;
            for (jj = 0; jj < 8; jj++) {
                dayWeekend = (ii * 8) + jj;
                data[offset++] = (byte) dayWeekend;
            }
        }

        // Both replies use the same read code; only the index payload differs, 0..63 and then
        // 64..127.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3561);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3561);

        offset = 0;
        // Each reply is read as 8 PGMs x 8 slots x 3 values (index, hour, minute), so it must hold
        // at least 192 ints or the loop throws ArrayIndexOutOfBoundsException. PGM numbers run
        // 1..8 here and 9..16 below.
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados[offset++];
                int hora = dados[offset++];
                int minuto = dados[offset++];

                // Hex formatting prints the stored digits as they are: hour 0x08 and minute 0x30
                // come out as "08:30".
                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados2[offset++];
                int hora = dados2[offset++];
                int minuto = dados2[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        // Every object and element is written with a trailing comma; these replaces strip the last
        // one before each "}" and the final "]".
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorariosDesativacaoPgm() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int jj, k;
        int ii = 0;
        int offset = 0;
        int indicePGM = 1;
        byte[] data = new byte[128];

        for (ii = 0; ii < 16; ii++) {
            int dayWeekend = 0;
            for (jj = 0; jj < 8; jj++) {
                dayWeekend = (ii * 8) + jj;
                data[offset++] = (byte) dayWeekend;
            }
        }

        // Same layout as lerHorariosAtivacaoPgm; only the read code differs.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3562);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3562);

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados[offset++];
                int hora = dados[offset++];
                int minuto = dados[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 8; k++) {
                int indice = dados2[offset++];
                int hora = dados2[offset++];
                int minuto = dados2[offset++];

                horaString = String.format("%02X", hora);
                minutoString = String.format("%02X", minuto);

                resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerDatasFeriadosPgm() throws Exception {
        String resposta = "[";
        String diaString;
        String mesString;
        int jj, k;
        int offset = 0;
        int indicePGM = 1;
        // Indices 0..159, split into two requests of 80 indices each.
        byte[] data = new byte[160];

        for (int ii = 0; ii < data.length; ii++) {
            data[ii] = (byte) ii;
        }

        int[] dados = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, 0, data.length / 2), 0x3564);
        int[] dados2 = protocoloConexao.enviarComandoLeitura8000(Arrays.copyOfRange(data, data.length / 2, data.length), 0x3564);

        offset = 0;
        // Each reply is read as 8 PGMs x 10 holidays x 3 values (index, day, month), so it must
        // hold at least 240 ints.
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 10; k++) {
                int indice = dados[offset++];
                int day = dados[offset++];
                int month = dados[offset++];

                // A day or month of 0xFF is shown as "01"; any other value is printed as its hex
                // digits.
                diaString = String.format("%02X", day).equals("FF") ? "01" : String.format("%02X", day);
                mesString = String.format("%02X", month).equals("FF") ? "01" : String.format("%02X", month);

                resposta += "\"feriado" + (k + 1) + "\":\"" + diaString + "/" + mesString + "\",";
            }
            resposta += "}},";
        }

        offset = 0;
        for (jj = 0; jj < 8; jj++) {
            resposta += "{\"pgm" + (indicePGM++) + "\":{";
            for (k = 0; k < 10; k++) {
                int indice = dados2[offset++];
                int day = dados2[offset++];
                int month = dados2[offset++];

                diaString = String.format("%02X", day).equals("FF") ? "01" : String.format("%02X", day);
                mesString = String.format("%02X", month).equals("FF") ? "01" : String.format("%02X", month);

                resposta += "\"feriado" + (k + 1) + "\":\"" + diaString + "/" + mesString + "\",";
            }
            resposta += "}},";
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerParticaoPgm() throws Exception {
        int jj, indicePgm;
        indicePgm = 1;
        byte[] data = new byte[1];
        // A single 0xFF index asks for the whole table.
        data[0] = (byte) 0xFF;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3563);
        String resposta = "{";

        // dados[0] is skipped; every later value is one PGM's partition, numbered from 1. A reply
        // of one value or fewer yields "{}".
        for (jj = 0; jj < dados.length - 1; jj++) {
            resposta += "\"pgm_particao" + (indicePgm++) + "\":" + dados[jj + 1] + ",";
        }
        resposta += "}";
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    public String lerTempoLigadaPgm() throws Exception {
        int jj;
        int indicePgm = 1;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;

        // 13674 is 0x356A. The reply layout matches lerParticaoPgm.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13674);
        String resposta = "{";

        for (jj = 0; jj < dados.length - 1; jj++) {
            resposta += "\"pgm_tempo_ligada" + (indicePgm++) + "\":" + dados[jj + 1] + ",";
        }
        resposta += "}";
        resposta = resposta.replace(",}", "}");
        return resposta;
    }

    @Override
    public String lerTempoSincronismoDataHora() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x34A3);
        // dados[0] is skipped; the value is read from dados[1], so the reply must hold at least
        // two ints.
        return "{\"tempo\":" + dados[1] + "}";
    }

    @Override
    public String lerHabilitaAutoAtivacaoProgramada() throws Exception {
        String aux;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // With the 0xFF index, dados[1..16] hold one flag byte per partition.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3838);
        String resposta = "[";
        int particao = 1;
        for (int j = 0; j < 16; j++) {
            aux = Integer.toBinaryString(dados[particao]);
            // Left-padding to 8 characters puts bit 0 at charAt(7). This assumes each value fits
            // in 8 bits. For example, 0x41 gives "01000001": domingo and sabado true.
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            resposta += "{\"particao" + particao + "\": {";
            resposta += "\"domingo\":" + (aux.charAt(7) == '1' ? "true" : "false");
            resposta += ",\"segunda\":" + (aux.charAt(6) == '1' ? "true" : "false");
            resposta += ",\"terca\":" + (aux.charAt(5) == '1' ? "true" : "false");
            resposta += ",\"quarta\":" + (aux.charAt(4) == '1' ? "true" : "false");
            resposta += ",\"quinta\":" + (aux.charAt(3) == '1' ? "true" : "false");
            resposta += ",\"sexta\":" + (aux.charAt(2) == '1' ? "true" : "false");
            resposta += ",\"sabado\":" + (aux.charAt(1) == '1' ? "true" : "false");
            resposta += ",\"feriados\":" + (aux.charAt(0) == '1' ? "true" : "false");
            resposta += "}},";
            particao++;
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHabilitaAutoDesativacaoProgramada() throws Exception {
        String aux;
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        // Same bit layout as lerHabilitaAutoAtivacaoProgramada; only the read code differs.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3839);
        String resposta = "[";
        int particao = 1;
        for (int j = 0; j < 16; j++) {
            aux = Integer.toBinaryString(dados[particao]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            resposta += "{\"particao" + particao + "\": {";
            resposta += "\"domingo\":" + (aux.charAt(7) == '1' ? "true" : "false");
            resposta += ",\"segunda\":" + (aux.charAt(6) == '1' ? "true" : "false");
            resposta += ",\"terca\":" + (aux.charAt(5) == '1' ? "true" : "false");
            resposta += ",\"quarta\":" + (aux.charAt(4) == '1' ? "true" : "false");
            resposta += ",\"quinta\":" + (aux.charAt(3) == '1' ? "true" : "false");
            resposta += ",\"sexta\":" + (aux.charAt(2) == '1' ? "true" : "false");
            resposta += ",\"sabado\":" + (aux.charAt(1) == '1' ? "true" : "false");
            resposta += ",\"feriados\":" + (aux.charAt(0) == '1' ? "true" : "false");
            resposta += "}},";
            particao++;
        }
        resposta += "]";
        resposta = resposta.replace(",}", "}");
        resposta = resposta.replace(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorarioAutoAtivacaoProgramada() throws Exception {
        String resposta = "[";
        String horaString, minutoString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        // Four requests of 32 consecutive indices (0..31, 32..63, ...). Each reply is read as 4
        // partitions x 8 slots x 3 values, so it needs 96 ints, and partitions are numbered 1..16
        // across the requests.
        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[32];
            for (int j = 0; j < 32; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3462);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 8; k++) {
                    int indice = dados[offsetLeitura++];
                    int hora = dados[offsetLeitura++];
                    int minuto = dados[offsetLeitura++];

                    horaString = String.format("%02X", hora);
                    minutoString = String.format("%02X", minuto);

                    resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        // The patterns ",}" and ",]" match only the literal text, so replaceAll acts like replace
        // here.
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public String lerHorarioAutoDesativacaoProgramada() throws Exception {

        String resposta = "[";
        String horaString, minutoString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[32];
            for (int j = 0; j < 32; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3463);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 8; k++) {
                    int indice = dados[offsetLeitura++];
                    int hora = dados[offsetLeitura++];
                    int minuto = dados[offsetLeitura++];

                    horaString = String.format("%02X", hora);
                    minutoString = String.format("%02X", minuto);

                    resposta += "\"horario" + (k + 1) + "\":\"" + horaString + ":" + minutoString + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public String lerDiasFeriados(boolean isInglishLanguage) throws Exception {

        String resposta = "[";
        String diaString;
        String mesString;
        int k;
        int offset = 0;
        int indiceParticao = 1;

        // Four requests of 40 indices each. Each reply is read as 4 partitions x 10 days x 3
        // values (index, day, month), so it needs 120 ints.
        for (int i = 0; i < 4; i++) {
            byte[] data = new byte[40];
            for (int j = 0; j < 40; j++) {
                data[j] = (byte) offset++;
            }
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x34A4);
            int offsetLeitura = 0;
            for (int j = 0; j < 4; j++) {
                resposta += "{\"particao" + (indiceParticao++) + "\":{";
                for (k = 0; k < 10; k++) {
                    int indice = dados[offsetLeitura++];
                    int dia = dados[offsetLeitura++];
                    int mes = dados[offsetLeitura++];

                    diaString = String.format("%02X", dia);
                    mesString = String.format("%02X", mes);

                    // English output puts the month first: day 0x25 and month 0x12 give "12/25"
                    // instead of "25/12".
                    resposta += "\"dia" + (k + 1) + "\":\"" + (isInglishLanguage ? mesString : diaString) + "/" + (isInglishLanguage ? diaString : mesString) + "\",";
                }
                resposta += "}},";
            }
        }
        resposta += "]";
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");
        return resposta;
    }

    @Override
    public boolean salvarTempoAutoAtivacao(int tempo) throws Exception {
        boolean isOk;
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        // Only the low 8 bits of tempo are sent: 300 goes out as 44.
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x246A);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarTempoSincronismoDataHora(int tempo) throws Exception {
        boolean isOk;
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        data[1] = (byte) tempo;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x24A3);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarParticoesAutoAtivacao(Map<Integer, Boolean> partitionMap) throws Exception {
        boolean isOk;
        int byteIndex, bitIndex, partitionIndex;

        //Checks if a map containing the entire panel's partitions was passed as parameter.
        //If it exists, all partitions in the map will be written on the panel.
        //Otherwise, only the modified partitions in the map will be written on the panel (read the memory of the partitions to be saved before writing it)
        byte[] dataParameter = partitionMap.size() != 16 ? new byte[]{(byte) 255} : null;
        // With exactly 16 entries, the panel is not read. The buffer starts as {255, 0, 0} and the
        // loop sets or clears each bit. Keys 0..15 then cover both flag bytes.
        int[] currentData = partitionMap.size() != 16 ? protocoloConexao.enviarComandoLeitura8000(dataParameter, 0x3464) : new int[]{255, 0, 0};
        for (Map.Entry<Integer, Boolean> partitionEntry : partitionMap.entrySet()) {
            partitionIndex = partitionEntry.getKey();
            // Partition key k maps to byte 1 + k/8 and bit k%8: key 10 is byte 2, bit 2. Keys
            // outside 0..15 index past the three-value buffer.
            byteIndex = 1 + (partitionIndex / 8);
            bitIndex = (partitionIndex % 8);
            currentData[byteIndex] = partitionEntry.getValue() ? (currentData[byteIndex] | (1 << bitIndex)) : (currentData[byteIndex] & ~(1 << bitIndex));
        }
        // The first value, 255 or the one read back, is sent unchanged ahead of the two flag
        // bytes.
        byte[] dataToSend = {(byte) currentData[0], (byte) currentData[1], (byte) currentData[2]};
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2464);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    public boolean salvarHorarioAutoAtivacao(int hora, int minuto) throws Exception {
        boolean isOk;
        byte[] data;
        int offset = 0;

        data = new byte[3];
        data[offset++] = (byte) 0x00;
        // The decimal digits are reparsed as hex so the panel gets the same digits the reads
        // print: 23 becomes 0x23. Values above 99 need more than one byte and are truncated by the
        // cast.
        String horaString = hora + "";
        String minutoString = minuto + "";
        data[offset++] = (byte) Integer.parseInt(horaString, 16);
        data[offset++] = (byte) Integer.parseInt(minutoString, 16);

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 0x2461);
        isOk = ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
        return isOk;
    }

    @Override
    protected boolean saveEnabledDaysOfWeekToArm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToArmMap) throws Exception {
        // A null map writes nothing and reports failure.
        if (enabledDaysOfWeekToArmMap == null) {
            return false;
        }
        //Reading all 16 partitions 's enabled days to arm configuration.
        //Only the partitions modified by the user should be written back.
        byte[] currentDataParameter = new byte[16];
        for (int byteIndex = 0; byteIndex < 16; byteIndex++) {
            currentDataParameter[byteIndex] = (byte) byteIndex;
        }
        // This reads with indices 0..15 instead of the single 0xFF used by
        // lerHabilitaAutoAtivacaoProgramada. The whole reply is modified and written back, so
        // partitions not in the map keep their current flags.
        int[] currentData = protocoloConexao.enviarComandoLeitura8000(currentDataParameter, 0x3838);
        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToArmMap.entrySet()) {
            // Partition key p updates reply value 2p+1: key 0 is dados[1], key 3 is dados[7].
            int byteIndexToUpdate = (data.getKey() * 2) + 1, bitToUpdate;
            Map<Integer, Boolean> enableDaysOfWeek = data.getValue();
            // Day keys 0..7 map to the bit with the same number, 7 being holidays. A day missing
            // from the inner map leaves its bit untouched.
            if (enableDaysOfWeek.containsKey(0)) {//Sunday
                bitToUpdate = 0;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(0));
            }
            if (enableDaysOfWeek.containsKey(1)) {//Monday
                bitToUpdate = 1;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(1));
            }
            if (enableDaysOfWeek.containsKey(2)) {//Tuesday
                bitToUpdate = 2;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(2));
            }
            if (enableDaysOfWeek.containsKey(3)) {//Wednesday
                bitToUpdate = 3;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(3));
            }
            if (enableDaysOfWeek.containsKey(4)) {//Thursday
                bitToUpdate = 4;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(4));
            }
            if (enableDaysOfWeek.containsKey(5)) {//Friday
                bitToUpdate = 5;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(5));
            }
            if (enableDaysOfWeek.containsKey(6)) {//Saturday
                bitToUpdate = 6;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(6));
            }
            if (enableDaysOfWeek.containsKey(7)) {//Holiday
                bitToUpdate = 7;
                updateBitData(currentData, byteIndexToUpdate, bitToUpdate, enableDaysOfWeek.get(7));
            }
        }
        // 0x2838 is the write code paired with the 0x3838 read above.
        return writeDataInEeprom(currentData, 0x2838);
    }


    @Override
    protected boolean saveEnabledDaysOfWeekToDisarm(Map<Integer, Map<Integer, Boolean>> enabledDaysOfWeekToDisarmMap) throws Exception {
        if (enabledDaysOfWeekToDisarmMap == null)
            return false;

        // Parameter bytes 0..15 request the full block. Only the bits given in the map are
        // changed, so the rest keep the panel's current values. A null map returns false with no
        // panel I/O. An empty map still reads the block and writes it back unchanged.
        byte[] currentDataParameter = new byte[16];
        for (byte byteIndex = 0; byteIndex < 16; byteIndex++) {
            currentDataParameter[byteIndex] = byteIndex;
        }

        int[] currentData = this.protocoloConexao.enviarComandoLeitura8000(currentDataParameter, 0x3839);

        for (Map.Entry<Integer, Map<Integer, Boolean>> data : enabledDaysOfWeekToDisarmMap.entrySet()) {
            // Each partition's bits sit in an odd byte, e.g. partition 2 goes to byte 5.
            int byteIndexToUpdate = ((data.getKey() * 2) + 1);
            Map<Integer, Boolean> enableDaysOfWeek = data.getValue();

            if (enableDaysOfWeek.containsKey(0))
                updateBitData(currentData, byteIndexToUpdate, 0, enableDaysOfWeek.get(0));

            if (enableDaysOfWeek.containsKey(1))
                updateBitData(currentData, byteIndexToUpdate, 1, enableDaysOfWeek.get(1));

            if (enableDaysOfWeek.containsKey(2))
                updateBitData(currentData, byteIndexToUpdate, 2, enableDaysOfWeek.get(2));

            if (enableDaysOfWeek.containsKey(3))
                updateBitData(currentData, byteIndexToUpdate, 3, enableDaysOfWeek.get(3));

            if (enableDaysOfWeek.containsKey(4))
                updateBitData(currentData, byteIndexToUpdate, 4, enableDaysOfWeek.get(4));

            if (enableDaysOfWeek.containsKey(5))
                updateBitData(currentData, byteIndexToUpdate, 5, enableDaysOfWeek.get(5));

            if (enableDaysOfWeek.containsKey(6))
                updateBitData(currentData, byteIndexToUpdate, 6, enableDaysOfWeek.get(6));

            if (enableDaysOfWeek.containsKey(7))
                updateBitData(currentData, byteIndexToUpdate, 7, enableDaysOfWeek.get(7));
        }

        return this.writeDataInEeprom(currentData, 0x2839);
    }

    @Override
    protected boolean saveTimesOfDaysOfWeekToArm(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) throws Exception {
        if (timesOfDaysOfWeekToArmMap == null || timesOfDaysOfWeekToArmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareTimesOfDaysOfWeekToArmDisarmData(timesOfDaysOfWeekToArmMap);
        // 192 bytes is 64 whole three-byte entries, so an entry is never split across two
        // commands. Every chunk is sent even after one fails, and the result is false if any chunk
        // failed.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2462);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }


    @Override
    protected boolean saveTimeDaysOfWeekToDisarm(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) throws Exception {
        if (timesOfDaysOfWeekToArmMap == null || timesOfDaysOfWeekToArmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareTimesOfDaysOfWeekToArmDisarmData(timesOfDaysOfWeekToArmMap);
        // Same 192-byte chunking as the arm schedule, sent to 0x2463 instead.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2463);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }

    /**
     * Emits one triple per day: slot (partition * 8 + day), hour, minute. Times are parsed as hex,
     * so "12:30" becomes 0x12, 0x30. A value without ":" throws ArrayIndexOutOfBoundsException.
     */
    private List<Integer> prepareTimesOfDaysOfWeekToArmDisarmData(Map<Integer, Map<Integer, String>> timesOfDaysOfWeekToArmMap) {
        List<Integer> dataToSend = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, String>> partitionData : timesOfDaysOfWeekToArmMap.entrySet()) {
            int baseIndex = (partitionData.getKey() * 8);

            for (Map.Entry<Integer, String> daysOfWeekData : partitionData.getValue().entrySet()) {
                String[] time = daysOfWeekData.getValue().split(":");

                dataToSend.add(baseIndex + daysOfWeekData.getKey());
                dataToSend.add(Integer.parseInt(time[0], 16));
                dataToSend.add(Integer.parseInt(time[1], 16));
            }
        }

        return dataToSend;
    }

    @Override
    protected boolean saveHolidayDateToArmOrDisarm(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) throws Exception {
        if (holidayDateToArmDisarmMap == null || holidayDateToArmDisarmMap.isEmpty())
            return false;

        List<Integer> data = this.prepareHolidayDateArmDisarmData(holidayDateToArmDisarmMap, isEnglishLanguage);
        // Same 192-byte chunking and all-chunks-sent rule as the schedules, sent to 0x24A4.
        final int bytesPerCommand = 192;
        boolean success = true;
        while (!data.isEmpty()) {
            boolean needSendOtherCommand = data.size() > bytesPerCommand;
            List<Integer> dataToSendList = needSendOtherCommand ? data.subList(0, bytesPerCommand) : data.subList(0, data.size());
            int dataSize = dataToSendList.size();
            byte[] dataToSend = new byte[dataSize];

            for (int byteIndex = 0; byteIndex < dataSize; byteIndex++) {
                dataToSend[byteIndex] = dataToSendList.get(byteIndex).byteValue();
            }

            int[] panelResponse = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x24A4);
            success &= ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);

            data = needSendOtherCommand ? data.subList(bytesPerCommand, data.size()) : new ArrayList<>();
        }
        return success;
    }

    /**
     * Emits one triple per holiday: slot (partition * 10 + holiday), day, month. The English order
     * is month/day, so the parts are swapped to keep day first. "07/03" gives 0x07, 0x03. An F in
     * the month is read as 0, so "1F" gives 0x10.
     */
    private List<Integer> prepareHolidayDateArmDisarmData(Map<Integer, Map<Integer, String>> holidayDateToArmDisarmMap, boolean isEnglishLanguage) {
        List<Integer> dataToSend = new ArrayList<>();

        for (Map.Entry<Integer, Map<Integer, String>> partitionData : holidayDateToArmDisarmMap.entrySet()) {
            int baseIndex = partitionData.getKey() * 10;

            for (Map.Entry<Integer, String> holidayMap : partitionData.getValue().entrySet()) {
                String[] holiday = holidayMap.getValue().split("/");

                dataToSend.add(baseIndex + holidayMap.getKey());
                dataToSend.add(Integer.parseInt(holiday[isEnglishLanguage ? 1 : 0], 16));
                dataToSend.add(Integer.parseInt(holiday[isEnglishLanguage ? 0 : 1].replaceAll("F", "0"), 16));
            }
        }

        return dataToSend;
    }

    @Override
    public int readPanelEventPointer() throws Exception {
        int[] response = this.protocoloConexao.enviarComandoLeitura8000(new byte[]{0}, 0x3003);

        if (response == null || response.length == 0)
            throw new PanelEventException(PanelEventException.PanelEventErrors.REDING_CURRENT_POINTER_ERROR);
            
        // Bytes 1-2 hold a big-endian pointer one past the newest event, e.g. 0x01 0x00 gives 256
        // - 1 = 255. A raw 0 gives -1, which wraps to slot 511 below.
        int panelEventPointer = (((response[1] & 0x000000FF) << 8) | (response[2] & 0x000000FF)) - 1;

        if (panelEventPointer >= AMT_8000_PANEL_BUFFER_SIZE)
            throw new PanelEventException(PanelEventException.PanelEventErrors.INVALID_EVENT_POINTER);

        return panelEventPointer >= 0 ? panelEventPointer : 511;
    }

    @Override
    public int getPanelEventBufferSize() {
        return AMT_8000_PANEL_BUFFER_SIZE;
    }

    @Override
    public String lerBufferEventos(AtomicBoolean isRunning) throws Exception {
        int initialIndex = this.readPanelEventPointer();
        int min = 0, max = 16;
        int initialEventId = 1;
        List<Map<String, Object>> eventDataList = new ArrayList<>();

        // 32 requests of 16 indices cover all 512 slots, newest first. Stopping at any checkpoint
        // returns null, not a partial list.
        for (int eventReading = 0; eventReading < 32 && isRunning.get(); eventReading++) {
            int offset = 0;
            // 16 big-endian two-byte slot indices per request. With initialIndex 5 and i 7, the
            // slot is 512 + 5 - 7 = 510.
            byte[] data = new byte[32];

            for (int i = min; i < max; i++) {
                if (!isRunning.get())
                    break;

                // Walk backwards from the current pointer, wrapping around the circular buffer
                int eventIndex = i <= initialIndex ? (initialIndex - i) : (AMT_8000_PANEL_BUFFER_SIZE + (initialIndex - i));

                data[offset++] = (byte) (eventIndex >> 8);
                data[offset++] = (byte) (eventIndex);
            }

            if (!isRunning.get())
                return null;

            int[] eventData = this.protocoloConexao.enviarComandoLeitura8000(data, 0x3900);
            // A null, empty or 0xF0FD response aborts the whole read with an exception.
            if (eventData == null || eventData.length == 0 || ProtocoloAMT8000.verificarResposta(eventData, 0xF0FD))
                throw new PanelEventException(PanelEventException.PanelEventErrors.READING_EVENT_ERROR);

            if (!isRunning.get())
                return null;

            eventDataList.addAll(this.traduzirBufferEventos(eventData, initialEventId));

            min = max;
            max += 16;
            // Keeps EVENT_ID consecutive across requests: the second batch numbers 17-32.
            initialEventId += 16;
        }

        return this.generateStringJson.generateJsonKeyValue(new HashMap<String, Object>() {{
            put("PANEL_POINTER", initialIndex);
            put("EVENT_LIST", eventDataList);
        }});
    }

    @Override
    protected List<Map<String, Object>> traduzirBufferEventos(int[] dados, int initialEventId) {
        List<Map<String, Object>> eventDataList = new ArrayList<>();
        int offset = 0;

        for (int i = 0; i < 16; i++) {
            final int idEvento = ((dados[offset++] & 0x000000FF) << 8) | (dados[offset++] & 0x000000FF);
            String ano = "20" + String.format("%02X", dados[offset++]);
            String mes = String.format("%02X", dados[offset++]);
            String dia = String.format("%02X", dados[offset++]);
            String hora = String.format("%02X", dados[offset++]);
            String minuto = String.format("%02X", dados[offset++]);
            String segundo = String.format("%02X", dados[offset++]);
            final String dataEvento = dia + "/" + mes + "/" + ano + " " + hora + ":" + minuto + ":" + segundo;
            // Any A nibble in the event, zone/user and partition codes is shown as 0, e.g. "1A3"
            // becomes "103".
            final String eventoInterno = (String.format("%02X", dados[offset++]) + String.format("%02X", dados[offset++]))
                        .toUpperCase().replaceAll("A", "0");
            // Each event record is 15 bytes. This line reads byte 10 and only peeks at byte 11
            // without advancing, so its high nibble joins the scheduled-event code. The next line
            // then takes the low nibble of that same byte 11.
            final String eventoProgramado = (String.format("%02X", dados[offset++]) + String.format("%02X", dados[offset]).substring(0, 1))
                        .toUpperCase().replaceAll("A", "0");
            final String zonaUsuario = (String.format("%02X", dados[offset++]).substring(1, 2) + String.format("%02X", dados[offset++]))
                        .toUpperCase().replaceAll("A", "0");
            final String particao = String.format("%02X", dados[offset++]).toUpperCase().replaceAll("A", "0");
            final String fotos = String.format("%02X", dados[offset++]);
            int eventIdIncrement = i;

            eventDataList.add(new HashMap<String, Object>() {{
                put("EVENT_ID", initialEventId + eventIdIncrement);
                put("EVENT_POINTER", idEvento);
                put("PICTURES", fotos);
                put("USER_ZONE", zonaUsuario);
                put("PARTITION", particao); 
                put("EVENT_DATE", dataEvento); 
                put("EVENT_NUMBER", eventoInterno);
                put("SCHEDULED_EVENT", eventoProgramado);
            }});
        }

        return eventDataList;
    }

    public String lerConfiguracaoSensor() throws Exception {
        // Index 0xFF requests all 64 sensors. The reply carries 3 bytes per sensor after byte 0.
        byte[] data = new byte[1];
        data[0] = -1;

        List<int[]> sensorsFirmwares = new ArrayList<int[]>();
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(data, 0x3660);

        // Firmware is only read when the panel firmware is 203 or higher. Otherwise the firmware
        // field is omitted and no sensitivity or mode adjustment applies.
        if (this.versaoFirmware >= 203)
            sensorsFirmwares = this.readSfFirmware();

        int[] sensorsModels = this.readSfModel();
        String resposta = "[";
        int indiceSensor = 1;
        int offset = 1;
        for (int i = 0; i < COUNT_SENSORS; i++) {
            int modeloSensor = 0;
            String firmwareJson = "";
            String modeloJson = "";
            boolean hasFirmware = !sensorsFirmwares.isEmpty();
            int[] firmwareVersion = new int[VERSION_DATA_SIZE];
            
            if (hasFirmware) {
                int index = 0;
                firmwareVersion = new int[] { sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index++], sensorsFirmwares.get(i)[index] };
                firmwareJson = "\"firmwareSensorVersao\":\"" + firmwareVersion[0] + "." + firmwareVersion[1] + "." + firmwareVersion[2] + "\",";
            }

            if (sensorsModels.length > 0) {
                modeloSensor = sensorsModels[i];
                modeloJson = "\"modeloSensor\":" + modeloSensor + ",";
            }
            
            int sensibilidade;

            // For these motion models with sensor firmware major 3 or higher, a stored sensitivity
            // of 0 is reported as 1.
            if (hasFirmware 
                && (sensorsFirmwares.get(i)[0] >= 3)
                && (modeloSensor == Zona.SensorModel.MOTION_DETECTOR.getId()
                    || modeloSensor == Zona.SensorModel.CAMERA_MOTION_DETECTOR.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_LD.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_MW_PET.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_EX.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_PET_DP.getId()
                    || modeloSensor == Zona.SensorModel.XAS_8000_G2.getId()
                    || modeloSensor == Zona.SensorModel.IVP_8000_CEILING.getId())) {
                sensibilidade = (dados[offset] == 0) ? 1 : dados[offset];
                offset++;
            } else
                sensibilidade = dados[offset++];

            int led = dados[offset++];
            int mode;

            // For door sensors from firmware 2.x.4 upward, the stored mode is inverted: 0 reports 1,
            // any other value reports 0.
            if (modeloSensor == Zona.SensorModel.DOOR_SENSOR.getId() && hasFirmware && (firmwareVersion[0] > 2 || (firmwareVersion[0] == 2 && firmwareVersion[2] >= 4)))
                mode = (dados[offset] == 0) ? 1 : 0;
            else
                mode = dados[offset];

            offset++;
            resposta += "{\"sensor" + indiceSensor++ + "\":{";
            resposta += firmwareJson;
            resposta += modeloJson;
            resposta += "\"sensibilidade\":" + sensibilidade;
            resposta += ",\"led\":" + led;
            resposta += ",\"modoOperacao\":" + mode;
            resposta += "}},";
        }

        resposta += "]";
        // Removes the trailing comma left by the last sensor object before the closing bracket.
        resposta = resposta.replaceAll(",}", "}");
        resposta = resposta.replaceAll(",]", "]");

        return resposta;
    }

	/**
	 * sensorIndex is 1-based, valid 1..64. It also replaces this instance's connection, which
	 * later calls will keep using.
	 */
	public String readSingleSensorConfigs(int sensorIndex, ProtocoloConexao protocoloConexao) throws Exception {
        this.protocoloConexao = protocoloConexao;
        
		// The decrement happens before the range check, so 0 and 65 are both rejected.
		if ((--sensorIndex < 0) || (sensorIndex >= 64))
			throw new IllegalArgumentException("Sensor index must be between 0 and 63.");
        
        byte[] data = new byte[1];
        data[0] = (byte) sensorIndex;

        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3660);
        List<int[]> sensorsFirmwares = this.readSfFirmware();
        int[] sensorsModels = this.readSfModel();
        StringBuilder resposta = new StringBuilder();
        resposta.append("{\"sensor").append(sensorIndex + 1).append("\":{");
        int offset = 1;
        resposta.append("\"sensibilidade\":").append(dados[offset++]);
        resposta.append(",\"led\":").append(dados[offset++]);
        resposta.append(",\"modoOperacao\":").append(dados[offset++]);

        // Firmware and model fields are added only when the panel returned an entry for this
        // sensor.
        if (sensorIndex < sensorsFirmwares.size()) {
            int[] firmwareVersion = sensorsFirmwares.get(sensorIndex);
            resposta.append(",\"firmwareSensorVersao\":\"").append(firmwareVersion[0]).append(".").append(firmwareVersion[1]).append(".").append(firmwareVersion[2]).append("\"");
        }

        if (sensorIndex < sensorsModels.length)
            resposta.append(",\"modeloSensor\":").append(sensorsModels[sensorIndex]);

        resposta.append("}}");

		return resposta.toString();
	}
    
    /**
     * Writes sensitivity, LED and mode for one 1-based zone; sensores needs at least 3 values. A
     * null idZonaUsuario throws on unboxing.
     */
    public boolean salvarConfiguracaoSensorAba(int[] sensores, Integer idZonaUsuario) throws Exception {
        int offset = 0;
        byte[] data = new byte[4];
        data[offset++] = (byte) (idZonaUsuario - 1);
        
        for (int j = 0; j < 3; j++) {
            data[offset++] = (byte) sensores[j];
        }

        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2660);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    public boolean salvarConfiguracaoSensor(int[][] sensores) throws Exception {
        int offset = 0;
        // 193 = 1 selector byte (0xFF, all sensors) + 64 sensors * 3 bytes. sensores must have 64
        // rows of at least 3 values.
        byte[] data = new byte[193];
        data[offset++] = -1;

        for (int i = 0; i < COUNT_SENSORS; i++) {
            for (int j = 0; j < 3; j++) {
                data[offset++] = (byte) sensores[i][j];
            }
        }

        int[] dados = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2660);
        return ProtocoloAMT8000.verificarResposta(dados, 0xF0FE);
    }

    /**
     * 64 zones are packed one bit each into 8 bytes. Zones are 1-based, so zone 10 maps to byte 1,
     * bit 1.
     */
    protected boolean saveOpenDoor8000(Map<Integer, Boolean> openDoorData) throws Exception {
        if (openDoorData == null || openDoorData.isEmpty())
            throw new Exception("invalid data in method saveOpenDoor8000");
        
        int[] response = new int[8];
        
        // With fewer than 64 entries, the current mask is read first so that unlisted zones keep
        // their state. A full 64-entry map starts from all zeros and skips the read.
        if (openDoorData.size() < 64) {
            int[] currentOpenDoorData = this.protocoloConexao.enviarComandoLeitura8000(new byte[] { (byte) 0xFF }, 0x3390);

            // Byte 0 of the reply is skipped, and the mask bytes follow it.
            for (int index = 1; index < currentOpenDoorData.length; index++)
                response[index - 1] = currentOpenDoorData[index];
        }

        for (int zoneIndex : openDoorData.keySet()) {
            int byteIndex = (zoneIndex - 1) / 8;
            int bitIndex = (zoneIndex - 1) % 8;

            response[byteIndex] = openDoorData.get(zoneIndex) ? (response[byteIndex] | (1 << bitIndex))
                    : (response[byteIndex] & ~(1 << bitIndex));
        }

        byte[] data = new byte[9];
        data[0] = (byte) 0xFF;
        int index = 1;

        for (int byteData : response) {
            data[index++] = (byte) byteData;
        }
        
        int[] responseCommand = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2390);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }

    /**
     * Allowed range 0..999. The payload is a leading 0x00 then a big-endian 16-bit value, e.g. 300
     * gives 0x01, 0x2C.
     */
    protected boolean saveOpenDoorTime8000(int openDoorTime) throws Exception {
        if (openDoorTime < 0 || openDoorTime > 999)
            throw new Exception("invalid data in method saveOpenDoorTime8000");

        int[] responseCommand = this.protocoloConexao.enviarComandoEscrita8000(new byte[] { (byte) 0x00, (byte) ((openDoorTime & 0x0000FF00) >> 8), (byte) (openDoorTime & 0x000000FF) }, 0x2450);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }

    /*
     * Reads the panel state and returns it as a hand-built JSON string. Every brace, bracket and comma
     * is placed by hand, so each array's first-element test must match the id that array starts from.
     */
    @Override
    public String lerStatusCentral() throws Exception {
        // Main status reply. dados[0] is never read, and firmware comes from dados[1..3].
        int[] dados = this.protocoloConexao.enviarComandoLeitura8000(null, 2890);

        if (dados != null && dados.length != 0) {
            String resources;
            String generalStatus;
            String jsonRetorno = "";

            // After padding to eight characters, charAt(7) is bit 0 and charAt(0) is bit 7.
            // Example: 5 gives "101", padded to "00000101", so charAt(7) and charAt(5) are '1'.
            // Every status byte below is read the same way.
            resources = Integer.toBinaryString(dados[4]);
            for (int i = resources.length(); i < 8; i++) {
                resources = "0" + resources;
            }
            generalStatus = Integer.toBinaryString(dados[20]);
            for (int i = generalStatus.length(); i < 8; i++) {
                generalStatus = "0" + generalStatus;
            }

            jsonRetorno = "{";
            //INICIO FIRMWARE
            jsonRetorno = jsonRetorno + "\"versaoFirmware\":\"" + dados[1] + "." + dados[2]
                    + "." + dados[3] + "\"";
            //FIM FIRMWARE

            jsonRetorno += ",";
            //INICIO RECURSOS
            jsonRetorno += "\"pstn\":" + (resources.charAt(7) == '1');
            jsonRetorno += ",\"gprs\":" + (resources.charAt(6) == '1');
            jsonRetorno += ",\"ethernet\":" + (resources.charAt(5) == '1');
            jsonRetorno += ",\"wifi\":" + (resources.charAt(4) == '1');
            // Bit 4 of dados[4]. Bits 5..7 are not emitted.
            jsonRetorno += ",\"particionada\":" + (resources.charAt(3) == '1');
            //FIM RECURSOS

            jsonRetorno += ",";
            //INICIO STATUS GERAL
            jsonRetorno = jsonRetorno + "\"temProblema\":" + (generalStatus.charAt(7) == '1');
            jsonRetorno += ",\"sireneTocando\":" + (generalStatus.charAt(6) == '1');
            jsonRetorno += ",\"todasZonasFechadas\":" + (generalStatus.charAt(5) == '1');
            jsonRetorno += ",\"zonasDisparadas\":" + (generalStatus.charAt(4) == '1');
            jsonRetorno += ",\"zonasAnuladas\":" + (generalStatus.charAt(3) == '1');
            // Bit 6 (charAt(1)) wins over bit 5 (charAt(2)). Both set gives 2, only bit 5 gives 1,
            // and neither gives 0.
            jsonRetorno += ",\"status\":" + (generalStatus.charAt(1) == '1' ? 2 : generalStatus.charAt(2) == '1' ? 1 : 0);
            jsonRetorno += ",\"ativadaStay\":" + (generalStatus.charAt(0) == '1');
            //FIM STATUS GERAL

            //INICIO PARTICOES
            jsonRetorno += ",\"particoes\":[";

            int indiceParticaoStatus = 21;
            int j = 0, k;
            String partitionsStay = "";

            String aux = Integer.toBinaryString(dados[10]);
            String aux2 = Integer.toBinaryString(dados[11]);
            String aux3 = Integer.toBinaryString(dados[7]);
            for (int i = aux.length(); i < 8; i++) {
                aux = "0" + aux;
            }
            for (int i = aux2.length(); i < 8; i++) {
                aux2 = "0" + aux2;
            }
            for (int i = aux3.length(); i < 8; i++) {
                aux3 = "0" + aux3;
            }
            // Seventeen stay-enable flags: the bits of dados[11], then the bits of dados[10], then
            // bit 2 of dados[7] as the last character. k walks down from 16. Partition 0 takes bit
            // 2 of dados[7], partitions 1..8 take bits 0..7 of dados[10], and partitions 9..16
            // take bits 0..7 of dados[11].
            partitionsStay = aux2 + aux + aux3.charAt(5);
            k = partitionsStay.length() - 1;
            // Partition ids run 0..16 and read one status byte each from dados[21..37]. Bit 6 of
            // those bytes is not emitted.
            while (j < 17) {
                String particao = Integer.toBinaryString(dados[indiceParticaoStatus]);

                for (int i = particao.length(); i < 8; i++) {
                    particao = "0" + particao;
                }

                jsonRetorno += (j == 0 ? "{" : ",{");
                jsonRetorno += "\"id\":" + j;
                jsonRetorno += ",\"ativada\":" + (particao.charAt(7) == '1');
                jsonRetorno += ",\"stay\":" + (particao.charAt(6) == '1');
                jsonRetorno += ",\"disparada\":" + (particao.charAt(5) == '1');
                jsonRetorno += ",\"ocorreuDisparo\":" + (particao.charAt(4) == '1');
                jsonRetorno += ",\"prontaParaAtivar\":" + (particao.charAt(3) == '1');
                jsonRetorno += ",\"emTempoSaida\":" + (particao.charAt(2) == '1');
                // Stay enablement comes from partitionsStay, not from the partition's own status
                // byte.
                jsonRetorno += ",\"stayHabilitado\":" + (partitionsStay.charAt(k) == '1');
                jsonRetorno += ",\"habilitada\":" + (particao.charAt(0) == '1');
                jsonRetorno += "}";

                indiceParticaoStatus++;
                j++;
                k--;
            }

            jsonRetorno += "]";
            //FIM PARTICOES

            int indiceZonaAbertas = 38;
            int indiceZonasDisparo = 46;
            int indiceZonasBypass = 54;
            int indiceZonasUser = 12;
            int indiceZona = 1;

            //INICIO ZONAS
            jsonRetorno += ",\"zonas\":[";
            for (int i = 0; i < 8; i++) {
                String zonasAbertas = Integer.toBinaryString(dados[indiceZonaAbertas++]);
                for (int j1 = zonasAbertas.length(); j1 < 8; j1++) {
                    zonasAbertas = "0" + zonasAbertas;
                }

                String zonasDisparo = Integer.toBinaryString(dados[indiceZonasDisparo++]);
                for (int j1 = zonasDisparo.length(); j1 < 8; j1++) {
                    zonasDisparo = "0" + zonasDisparo;
                }

                String zonasBypass = Integer.toBinaryString(dados[indiceZonasBypass++]);
                for (int j1 = zonasBypass.length(); j1 < 8; j1++) {
                    zonasBypass = "0" + zonasBypass;
                }

                String zonasUser = Integer.toBinaryString(dados[indiceZonasUser++]);
                for (int j1 = zonasUser.length(); j1 < 8; j1++) {
                    zonasUser = "0" + zonasUser;
                }

                // Bits are walked from bit 0 upward, so zone id = 8*i + bit + 1. Example:
                // dados[39] = 0x80 marks zone 16 as open.
                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (indiceZona == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + indiceZona++;
                    jsonRetorno += ",\"aberta\":" + (zonasAbertas.charAt(j1) == '1');
                    jsonRetorno += ",\"disparada\":" + (zonasDisparo.charAt(j1) == '1');
                    jsonRetorno += ",\"bypass\":" + (zonasBypass.charAt(j1) == '1');
                    jsonRetorno += ",\"user\":" + (zonasUser.charAt(j1) == '1');
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";
            //FIM ZONAS

            if (dados.length >= 139) {
                int indicePgm = 1;
                //INICIO PGMS
                int indiceStatusPgm = 137;

                jsonRetorno += ",\"pgms\":[";
                for (int i = 0; i < 2; i++) {
                    for (int j1 = 0; j1 < 8; j1++) {
                        jsonRetorno += (indicePgm == 1 ? "{" : ",{");
                        jsonRetorno += "\"id\":" + indicePgm++;
                        // Bits are masked, so no padding is needed. Bit n of dados[137] is PGM
                        // n+1, and bit n of dados[138] is PGM n+9.
                        jsonRetorno += ",\"acionada\":" + ((dados[indiceStatusPgm + i] & (1 << j1)) != 0);
                        jsonRetorno += "}";
                    }
                }

                jsonRetorno += "]";
                //FIM PGMS
            }

            //INICIO SIRENES
            jsonRetorno += ",\"sirenes\":[";

            int indiceSirenes = 62;
            int idSirene = 1;
            // Siren id 0 repeats the general sireneTocando bit. It is always written first, so
            // every later siren entry can start with a comma.
            jsonRetorno += "{\"id\":0,\"disparada\":" + (generalStatus.charAt(6) == '1') + "}";
            for (int i = 0; i < 2; i++) {
                // Sirens 1..16 come from dados[62..63], with bit 0 of dados[62] as siren 1.
                String sirenes = Integer.toBinaryString(dados[indiceSirenes++]);
                for (int j1 = sirenes.length(); j1 < 8; j1++) {
                    sirenes = "0" + sirenes;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += ",{";
                    jsonRetorno += "\"id\":" + idSirene++;
                    jsonRetorno += ",\"disparada\":" + (sirenes.charAt(j1) == '1');
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";

            // The panic flags sit in bits 0..3 of dados[70]. Bits 4..7 are not emitted.
            String panicos = Integer.toBinaryString(dados[70]);
            for (int j1 = panicos.length(); j1 < 8; j1++) {
                panicos = "0" + panicos;
            }
            jsonRetorno += "," + "\"panico\":" + (panicos.charAt(7) == '1');
            jsonRetorno += ",\"panicoIncendio\":" + (panicos.charAt(6) == '1');
            jsonRetorno += ",\"emergenciaMedica\":" + (panicos.charAt(5) == '1');
            jsonRetorno += ",\"panicoSilencioso\":" + (panicos.charAt(4) == '1');
            //FIM SIRENES

            //INICIO DATA E HORA
            String ano = "20" + String.format("%02X", dados[66]);
            String mes = String.format("%02X", dados[65]);
            String dia = String.format("%02X", dados[64]);
            String hora = String.format("%02X", dados[67]);
            String minuto = String.format("%02X", dados[68]);
            String segundo = String.format("%02X", dados[69]);
            String dataCentral = dia + "/" + mes + "/" + ano + " " + hora + ":" + minuto + ":" + segundo;
            String horaCentral = hora + ":" + minuto + ":" + segundo;
            jsonRetorno += "," + "\"dataCentral\":" + "\"" + dataCentral + "\"";
            jsonRetorno += "," + "\"dia\":" + "\"" + dia + "\"";
            jsonRetorno += "," + "\"mes\":" + "\"" + mes + "\"";
            jsonRetorno += "," + "\"ano\":" + "\"" + ano + "\"";
            // The "hora" key carries the full hh:mm:ss string, not only the hour.
            jsonRetorno += "," + "\"hora\":" + "\"" + horaCentral + "\"";
            // The raw value is sent, not scaled.
            jsonRetorno += "," + "\"nivelBateria\":" + dados[134];
            //FIM DATA E HORA

            //INICIO PROBLEMAS COM CENTRAL
            jsonRetorno += ",\"problemas\":[";

            // Index i matches charAt(i), which is bit 7-i of dados[71]. Bit 0 maps to the last
            // entry and bit 7 to the first. Reordering this array remaps the keys.
            String[] problemasCentral = {"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_GPRS",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_PSTN",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA",
                    "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA"};

            String falhaCentral = Integer.toBinaryString(dados[71]);
            for (int j1 = falhaCentral.length(); j1 < 8; j1++) {
                falhaCentral = "0" + falhaCentral;
            }

            // Starts false and turns true after the first problem key. It is passed to
            // getCommaOrEmpty before every key and carries through all the device groups below, so
            // all problems land in one array.
            boolean problemsFlag = false;
            for (int i = 7; i >= 0; i--) {
                if (falhaCentral.charAt(i) == '1') {
                    jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                    if (!problemsFlag) {
                        problemsFlag = true;
                    }
                    jsonRetorno += "\"" + problemasCentral[i] + "\"";
                }
            }

            /* Problemas comunicacao Sensores*/
            int idSensor = 1;
            // Problem bytes come in three runs of sixteen: supervision at 73..88, tamper at
            // 89..104, and low battery at 105..120. In each run the first eight bytes cover
            // sensors 1..64, followed by two bytes each for keypads, sirens, repeaters and PGMs.
            // The device loops below depend on this layout.
            for (int i = 0; i < 8; i++) {
                String comunicacaoSensor = Integer.toBinaryString(dados[73 + i]);
                for (int j1 = comunicacaoSensor.length(); j1 < 8; j1++) {
                    comunicacaoSensor = "0" + comunicacaoSensor;
                }
                String tamperSensor = Integer.toBinaryString(dados[89 + i]);
                for (int j1 = tamperSensor.length(); j1 < 8; j1++) {
                    tamperSensor = "0" + tamperSensor;
                }
                String bateriaBaixaSensor = Integer.toBinaryString(dados[105 + i]);
                for (int j1 = bateriaBaixaSensor.length(); j1 < 8; j1++) {
                    bateriaBaixaSensor = "0" + bateriaBaixaSensor;
                }

                // For each device the order is supervision, tamper, then low battery. Devices
                // appear in id order, starting from bit 0 of the first byte.
                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_" + idSensor + "\"";
                    }
                    if (tamperSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_SENSOR_" + idSensor + "\"";
                    }
                    if (bateriaBaixaSensor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_" + idSensor + "\"";
                    }
                    idSensor++;
                }
            }

            /* Problemas de comunicacao Teclados */
            int idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoTeclado = Integer.toBinaryString(dados[81 + i]);
                for (int j1 = comunicacaoTeclado.length(); j1 < 8; j1++) {
                    comunicacaoTeclado = "0" + comunicacaoTeclado;
                }
                String tamperTeclado = Integer.toBinaryString(dados[97 + i]);
                for (int j1 = tamperTeclado.length(); j1 < 8; j1++) {
                    tamperTeclado = "0" + tamperTeclado;
                }
                String bateriaBaixaTeclado = Integer.toBinaryString(dados[113 + i]);
                for (int j1 = bateriaBaixaTeclado.length(); j1 < 8; j1++) {
                    bateriaBaixaTeclado = "0" + bateriaBaixaTeclado;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_" + idDisp + "\"";
                    }
                    if (tamperTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_TECLADO_" + idDisp + "\"";
                    }
                    if (bateriaBaixaTeclado.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_TECLADO_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao Sirenes */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoSirene = Integer.toBinaryString(dados[83 + i]);
                for (int j1 = comunicacaoSirene.length(); j1 < 8; j1++) {
                    comunicacaoSirene = "0" + comunicacaoSirene;
                }
                String tamperSirene = Integer.toBinaryString(dados[99 + i]);
                for (int j1 = tamperSirene.length(); j1 < 8; j1++) {
                    tamperSirene = "0" + tamperSirene;
                }
                String bateriaBaixaSirene = Integer.toBinaryString(dados[115 + i]);
                for (int j1 = bateriaBaixaSirene.length(); j1 < 8; j1++) {
                    bateriaBaixaSirene = "0" + bateriaBaixaSirene;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SIRENE_" + idDisp + "\"";
                    }
                    if (tamperSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_SIRENE_" + idDisp + "\"";
                    }
                    if (bateriaBaixaSirene.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SIRENE_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao Repetidores */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoRepetidor = Integer.toBinaryString(dados[85 + i]);
                for (int j1 = comunicacaoRepetidor.length(); j1 < 8; j1++) {
                    comunicacaoRepetidor = "0" + comunicacaoRepetidor;
                }
                String tamperRepetidor = Integer.toBinaryString(dados[101 + i]);
                for (int j1 = tamperRepetidor.length(); j1 < 8; j1++) {
                    tamperRepetidor = "0" + tamperRepetidor;
                }
                String bateriaBaixaRepetidor = Integer.toBinaryString(dados[117 + i]);
                for (int j1 = bateriaBaixaRepetidor.length(); j1 < 8; j1++) {
                    bateriaBaixaRepetidor = "0" + bateriaBaixaRepetidor;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_REPETIDOR_" + idDisp + "\"";
                    }
                    if (tamperRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_REPETIDOR_" + idDisp + "\"";
                    }
                    if (bateriaBaixaRepetidor.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_REPETIDOR_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }

            /* Problemas de comunicacao PGM */
            idDisp = 1;
            for (int i = 0; i < 2; i++) {
                String comunicacaoPgm = Integer.toBinaryString(dados[87 + i]);
                for (int j1 = comunicacaoPgm.length(); j1 < 8; j1++) {
                    comunicacaoPgm = "0" + comunicacaoPgm;
                }
                String tamperPgm = Integer.toBinaryString(dados[103 + i]);
                for (int j1 = tamperPgm.length(); j1 < 8; j1++) {
                    tamperPgm = "0" + tamperPgm;
                }
                String bateriaBaixaPgm = Integer.toBinaryString(dados[119 + i]);
                for (int j1 = bateriaBaixaPgm.length(); j1 < 8; j1++) {
                    bateriaBaixaPgm = "0" + bateriaBaixaPgm;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (comunicacaoPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_PGM_" + idDisp + "\"";
                    }
                    if (tamperPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_PGM_" + idDisp + "\"";
                    }
                    if (bateriaBaixaPgm.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_PGM_" + idDisp + "\"";
                    }
                    idDisp++;
                }
            }
            /* Problemas com a bateria no controle */
            int idControle = 0;
            // Thirteen bytes, dados[121..133], hold the remote-control low-battery bits. Unlike
            // the other groups, ids start at 0, with bit 0 of dados[121] as control 0.
            for (int i = 0; i < 13; i++) {
                String bateriaBaixaControle = Integer.toBinaryString(dados[121 + i]);
                for (int j1 = bateriaBaixaControle.length(); j1 < 8; j1++) {
                    bateriaBaixaControle = "0" + bateriaBaixaControle;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    if (bateriaBaixaControle.charAt(j1) == '1') {
                        jsonRetorno += parseHelper.getCommaOrEmpty(problemsFlag);
                        if (!problemsFlag) {
                            problemsFlag = true;
                        }
                        jsonRetorno += "\"AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_CONTROLE_" + idControle + "\"";
                    }
                    idControle++;
                }
                if (idControle == 98) {
                    break;
                }
            }
            //Fim problemas com bateria nos controles.
            //Fim problemas comunicacao

            jsonRetorno += "]";

            /* Inicio status de bateria sensores*/
            jsonRetorno += "," + "\"StatusBateriaSensores\":[";

            // Reads the same bytes as the problems list, but every device gets an entry. Each flag
            // is written as the raw '0' or '1' character, which JSON reads as a number, not a
            // boolean.
            int idDispositivo = 1;
            for (int i = 0; i < 8; i++) {
                String bateriaSensor = Integer.toBinaryString(dados[105 + i]); // status bateria sensor
                String supervisorSensor = Integer.toBinaryString(dados[73 + i]);
                String tamperSensor = Integer.toBinaryString(dados[89 + i]);
                for (int j1 = bateriaSensor.length(); j1 < 8; j1++) {
                    bateriaSensor = "0" + bateriaSensor;
                }
                for (int j1 = supervisorSensor.length(); j1 < 8; j1++) {
                    supervisorSensor = "0" + supervisorSensor;
                }
                for (int j1 = tamperSensor.length(); j1 < 8; j1++) {
                    tamperSensor = "0" + tamperSensor;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idDispositivo == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idDispositivo++;
                    jsonRetorno += ",\"bateriaSensor\":" + bateriaSensor.charAt(j1);
                    jsonRetorno += ",\"supervisaoSensor\":" + supervisorSensor.charAt(j1);
                    jsonRetorno += ",\"tamperSensor\":" + tamperSensor.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";


            /* Bateria Teclados */
            jsonRetorno += "," + "\"StatusBateriaTeclados\":[";
            int idTeclado = 1;
            for (int i = 0; i < 2; i++) {

                String bateriateclado = Integer.toBinaryString(dados[113 + i]);
                String supervisorTeclado = Integer.toBinaryString(dados[81 + i]);
                String tamperTeclado = Integer.toBinaryString(dados[97 + i]);

                for (int j1 = bateriateclado.length(); j1 < 8; j1++) {
                    bateriateclado = "0" + bateriateclado;
                }
                for (int j1 = supervisorTeclado.length(); j1 < 8; j1++) {
                    supervisorTeclado = "0" + supervisorTeclado;
                }
                for (int j1 = tamperTeclado.length(); j1 < 8; j1++) {
                    tamperTeclado = "0" + tamperTeclado;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idTeclado == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idTeclado++;
                    jsonRetorno += ",\"bateriaTeclado\":" + bateriateclado.charAt(j1);
                    jsonRetorno += ",\"supervisaoTeclado\":" + supervisorTeclado.charAt(j1);
                    jsonRetorno += ",\"tamperTeclado\":" + tamperTeclado.charAt(j1);
                    jsonRetorno += "}";
                }
            }

            jsonRetorno += "]";

            /* Bateria Sirenes */
            jsonRetorno += "," + "\"StatusBateriaSirene\":[";
            int idSiren = 1;
            for (int i = 0; i < 2; i++) {

                String bateriaSirenen = Integer.toBinaryString(dados[115 + i]);
                String supervisorSirene = Integer.toBinaryString(dados[83 + i]);
                String tamperSirene = Integer.toBinaryString(dados[99 + i]);

                for (int j1 = bateriaSirenen.length(); j1 < 8; j1++) {
                    bateriaSirenen = "0" + bateriaSirenen;
                }
                for (int j1 = supervisorSirene.length(); j1 < 8; j1++) {
                    supervisorSirene = "0" + supervisorSirene;
                }
                for (int j1 = tamperSirene.length(); j1 < 8; j1++) {
                    tamperSirene = "0" + tamperSirene;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idSiren == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idSiren++;
                    jsonRetorno += ",\"bateriaSirene\":" + bateriaSirenen.charAt(j1);
                    jsonRetorno += ",\"supervisaoSirene\":" + supervisorSirene.charAt(j1);
                    jsonRetorno += ",\"tamperSirene\":" + tamperSirene.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            /* Bateria Repetidores */
            jsonRetorno += "," + "\"StatusBateriaRepeater\":[";
            int idRepeater = 1;
            for (int i = 0; i < 2; i++) {
                String bateriaRepeater = Integer.toBinaryString(dados[117 + i]);
                String supervisorRepetidor = Integer.toBinaryString(dados[85 + i]);
                String tamperRepetidor = Integer.toBinaryString(dados[101 + i]);

                for (int j1 = bateriaRepeater.length(); j1 < 2; j1++) {
                    bateriaRepeater = "0" + bateriaRepeater;
                }
                for (int j1 = supervisorRepetidor.length(); j1 < 2; j1++) {
                    supervisorRepetidor = "0" + supervisorRepetidor;
                }
                for (int j1 = tamperRepetidor.length(); j1 < 2; j1++) {
                    tamperRepetidor = "0" + tamperRepetidor;
                }

                for (int j1 = 1; j1 >= 0; j1--) {
                    jsonRetorno += (idRepeater == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idRepeater++;
                    jsonRetorno += ",\"bateriaRepetidor\":" + bateriaRepeater.charAt(j1);
                    jsonRetorno += ",\"supervisaoRepetidor\":" + supervisorRepetidor.charAt(j1);
                    jsonRetorno += ",\"tamperRepetidor\":" + tamperRepetidor.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            /* Bateria PGM */
            jsonRetorno += "," + "\"StatusBateriaPGM\":[";
            int idPGM = 1;
            for (int i = 0; i < 2; i++) {
                String bateriaPGM = Integer.toBinaryString(dados[119 + i]);
                String supervisorPGM = Integer.toBinaryString(dados[87 + i]);
                String tamperPgm = Integer.toBinaryString(dados[103 + i]);

                for (int j1 = bateriaPGM.length(); j1 < 8; j1++) {
                    bateriaPGM = "0" + bateriaPGM;
                }
                for (int j1 = supervisorPGM.length(); j1 < 8; j1++) {
                    supervisorPGM = "0" + supervisorPGM;
                }
                for (int j1 = tamperPgm.length(); j1 < 8; j1++) {
                    tamperPgm = "0" + tamperPgm;
                }

                for (int j1 = 7; j1 >= 0; j1--) {
                    jsonRetorno += (idPGM == 1 ? "{" : ",{");
                    jsonRetorno += "\"id\":" + idPGM++;
                    jsonRetorno += ",\"bateriaPGM\":" + bateriaPGM.charAt(j1);
                    jsonRetorno += ",\"supervisaoPGM\":" + supervisorPGM.charAt(j1);
                    jsonRetorno += ",\"tamperPGM\":" + tamperPgm.charAt(j1);
                    jsonRetorno += "}";
                }
            }
            jsonRetorno += "]";

            // The extended reading below is done only on every fourth call
            if (statusRead > 0) {
                statusRead += 1;
                if (statusRead > 3) {
                    statusRead = 0;
                }
                // Collapses every "[," in the document into "[" before the closing brace is added.
                jsonRetorno = jsonRetorno.replace("[,", "[");
                //FIM STATUS
                jsonRetorno += "}";
                return jsonRetorno;
            }
            // The counter moves before the extended reads run. If one of them throws, the next
            // three calls still take the short path above.
            statusRead += 1;

            //COMANDO 13474
            int[] diaSemana = this.protocoloConexao.enviarComandoLeitura8000(new byte[1], 13474);
            // Sends the second value of the 13474 reply minus one, as a string. A reply value of 1
            // gives "0".
            jsonRetorno += ",\"diaSemana\":\"" + (diaSemana[1] - 1) + "\"";

            /* Endereco Mac */
            byte[] EnderecoMac = {(byte) 255};
            jsonRetorno = jsonRetorno + "," + "\"EnderecoMac\":[";
            int[] dadosEnderecoMacCentral = this.protocoloConexao.enviarComandoLeitura8000(EnderecoMac, 16298);
            if (dadosEnderecoMacCentral != null) {
                // Needs seven values because index 0 is skipped and bytes 1..6 form the address.
                if (dadosEnderecoMacCentral.length >= 7) {
                    String mac1 = Integer.toHexString(dadosEnderecoMacCentral[1]);
                    String mac2 = Integer.toHexString(dadosEnderecoMacCentral[2]);
                    String mac3 = Integer.toHexString(dadosEnderecoMacCentral[3]);
                    String mac4 = Integer.toHexString(dadosEnderecoMacCentral[4]);
                    String mac5 = Integer.toHexString(dadosEnderecoMacCentral[5]);
                    String mac6 = Integer.toHexString(dadosEnderecoMacCentral[6]);
                    // Pads single hex digits to two. Example: 10 gives "a", which becomes "0a" and
                    // is uppercased to "0A".
                    mac1 = mac1.length() == 1 ? "0" + mac1 : mac1;
                    mac2 = mac2.length() == 1 ? "0" + mac2 : mac2;
                    mac3 = mac3.length() == 1 ? "0" + mac3 : mac3;
                    mac4 = mac4.length() == 1 ? "0" + mac4 : mac4;
                    mac5 = mac5.length() == 1 ? "0" + mac5 : mac5;
                    mac6 = mac6.length() == 1 ? "0" + mac6 : mac6;
                    String mac = mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + mac6;
                    String macFinal = mac.toUpperCase();
                    jsonRetorno += "{\"macCentral\":\"" + macFinal + "\" },";
                }
            }
            /* Fim Endereco Mac */

            jsonRetorno = jsonRetorno + "]";
            /* Tipos sensores */
            jsonRetorno = jsonRetorno + "," + "\"TiposSensores\":[";
            int[] dadosTiposSensores = this.protocoloConexao.enviarComandoLeitura8000(null, 2932);
            int indiceTipo = 0;
            // One entry per returned value, with ids from 0. The configuration loop below indexes
            // this array up to 63, so the reply must hold at least 64 types.
            for (int n = 0; n < dadosTiposSensores.length; n++) {

                jsonRetorno = jsonRetorno + (indiceTipo == 0 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceTipo++;
                jsonRetorno += ",\"tipoSensor\":" + dadosTiposSensores[n];
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /*Informacao Placa Celular*/
            jsonRetorno = jsonRetorno + "," + "\"informacoesPlacaCelular\":";
            int[] dadosInformacoesPlacaCelular = this.protocoloConexao.enviarComandoLeitura8000(null, 2930);

            // The first value is scaled by ten. A reply of 7 gives nivelDeSinal 70.
            double signalLevel = Double.valueOf(dadosInformacoesPlacaCelular[0]);
            signalLevel = signalLevel * 10;
            int result = (int) signalLevel;
            jsonRetorno = jsonRetorno + "{\"nivelDeSinal\":" + result + "}";

            /*Configuracao Sensores*/
            jsonRetorno = jsonRetorno + "," + "\"ConfiguracaoSensor\":[";

            int[] dadosConfiguracao = this.protocoloConexao.enviarComandoLeitura8000(EnderecoMac, 13920);
            int[] dadosFirmwareSensor = new int[0];
            // This test is equivalent to modelo != 1 || versaoFirmware >= 201. When it is false,
            // the array stays empty, no entry gets firmwareSensorVersao, and the same test skips
            // the VersaoFirmware blocks further down.
            if (this.modelo != 1 || (this.modelo == 1 && this.versaoFirmware >= 201)) {
                byte[] firmwareSensor = {1};
                dadosFirmwareSensor = this.protocoloConexao.enviarComandoLeitura8000(firmwareSensor, 2934);
            }

            int sensor = 1;
            // Configuration values start at index 1, three per sensor (sensibilidade, led,
            // modoOperacao). Sensor i uses offsets 1+3i..3+3i, so the reply must hold at least 193
            // values.
            int offset = 1;
            for (int i = 0; i < COUNT_SENSORS; i++) {
                boolean isBarrierOrDsfSensor = false;
                // Types 83 and 84 get -1 for all three settings.
                if (dadosTiposSensores[i] == 83 ||
                        dadosTiposSensores[i] == 84) {
                    isBarrierOrDsfSensor = true;
                }

                jsonRetorno = jsonRetorno + (sensor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + sensor++;
                jsonRetorno = jsonRetorno + ",\"sensibilidade\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);
                jsonRetorno = jsonRetorno + ",\"led\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);
                jsonRetorno = jsonRetorno + ",\"modoOperacao\":" + (isBarrierOrDsfSensor ? -1 : dadosConfiguracao[offset++]);

                // The reply still holds three slots for these types. Skipping them keeps later
                // sensors aligned with offset 1+3i.
                if (isBarrierOrDsfSensor) {
                    offset += 3;
                }

                if (dadosFirmwareSensor != null && dadosFirmwareSensor.length > 0) {
                    // Versions are triples starting at index 1, so sensor i reads from j1 = 3i+1.
                    // Example: sensor 2 (i = 1) uses indices 4..6. A sensor past the end of the
                    // reply closes without a version, and a missing second or third byte reads as
                    // 0.
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSensor.length) {
                        jsonRetorno = jsonRetorno + "}";
                        continue;
                    }
                    int[] versaoRecebidaSensor = new int[VERSION_DATA_SIZE];
                    // A first byte of 0xfe or 0xff is reported as "0.0.0".
                    if (dadosFirmwareSensor[j1] != 0xfe && dadosFirmwareSensor[j1] != 0xff) {
                        versaoRecebidaSensor[0] = dadosFirmwareSensor[j1];
                        versaoRecebidaSensor[1] = (j1 + 1) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 1];
                        versaoRecebidaSensor[2] = (j1 + 2) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 2];
                    } else {
                        versaoRecebidaSensor[0] = 0;
                        versaoRecebidaSensor[1] = 0;
                        versaoRecebidaSensor[2] = 0;
                    }
                    jsonRetorno += ",\"firmwareSensorVersao\":\"" + versaoRecebidaSensor[0] + "." + versaoRecebidaSensor[1] + "." + versaoRecebidaSensor[2] + "\"";
                }

                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno += "]";
            /* Nivel de Sinal Sensores */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalSensores\":[";
            // The device-type payloads sent with 2931 and 2934 in this method are 1 for sensors, 2
            // keypads, 3 sirens, 4 repeaters and 6 PGMs.
            byte[] deviceTypeSensor = {1};
            int[] dadosNivelSinalSensor = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeSensor, 2931);
            int indiceSensor = 1;
            int superiorSensor = 0;
            int inferiorSensor = 0;
            // Index 0 is skipped. Each later value packs comunicacao in bits 4..6 and a level in
            // bits 0..3, which is scaled by ten. Example: 0x35 gives comunicacao 3 and level 50.
            // Bit 7 is dropped.
            for (int i = 1; i < dadosNivelSinalSensor.length; i++) {
                superiorSensor = (dadosNivelSinalSensor[i] >> 4) & 0x07;
                inferiorSensor = dadosNivelSinalSensor[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceSensor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceSensor++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorSensor;
                jsonRetorno = jsonRetorno + ",\"nivelSensor\":" + inferiorSensor * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Teclado */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalTeclado\":[";
            byte[] deviceTypeTeclado = {2};
            int[] dadosNivelSinalTeclado = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeTeclado, 2931);
            int indiceTeclado = 1;
            int superiorTeclado = 0;
            int inferiorTeclado = 0;
            for (int i = 1; i < dadosNivelSinalTeclado.length; i++) {
                superiorTeclado = (dadosNivelSinalTeclado[i] >> 4) & 0x07;
                inferiorTeclado = dadosNivelSinalTeclado[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceTeclado == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceTeclado++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorTeclado;
                jsonRetorno = jsonRetorno + ",\"nivelTeclado\":" + inferiorTeclado * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Sirene */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalSirene\":[";
            byte[] deviceTypeSirene = {3};
            int[] dadosNivelSinalSirene = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeSirene, 2931);
            int indiceSirene = 1;
            int superiorSirene = 0;
            int inferiorSirene = 0;
            for (int i = 1; i < dadosNivelSinalSirene.length; i++) {
                superiorSirene = (dadosNivelSinalSirene[i] >> 4) & 0x07;
                inferiorSirene = dadosNivelSinalSirene[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceSirene == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceSirene++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorSirene;
                jsonRetorno = jsonRetorno + ",\"nivelSirene\":" + inferiorSirene * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";
            /* Nivel de Sinal Repetidor */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalRepetidor\":[";
            byte[] deviceTypeRepetidor = {4};
            int[] dadosNivelRepetidor = this.protocoloConexao.enviarComandoLeitura8000(deviceTypeRepetidor, 2931);
            int indiceRepetidor = 1;
            int superiorRepetidor = 0;
            int inferiorRepetidor = 0;
            for (int i = 1; i < dadosNivelRepetidor.length; i++) {
                superiorRepetidor = (dadosNivelRepetidor[i] >> 4) & 0x07;
                inferiorRepetidor = dadosNivelRepetidor[i] & 0xf;
                jsonRetorno = jsonRetorno + (indiceRepetidor == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indiceRepetidor++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorRepetidor;
                jsonRetorno = jsonRetorno + ",\"nivelRepetidor\":" + inferiorRepetidor * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";

            /* Nivel de Sinal PGM */
            jsonRetorno = jsonRetorno + "," + "\"NivelSinalPgm\":[";
            byte[] deviceTypePgm = {6};
            int[] dadosNivelPgm = this.protocoloConexao.enviarComandoLeitura8000(deviceTypePgm, 2931);
            int indicePgm = 1;
            int superiorPgm = 0;
            int inferiorPgm = 0;
            for (int i = 1; i < dadosNivelPgm.length; i++) {
                superiorPgm = (dadosNivelPgm[i] >> 4) & 0x07;
                inferiorPgm = dadosNivelPgm[i] & 0xf;
                jsonRetorno = jsonRetorno + (indicePgm == 1 ? "{" : ",{");
                jsonRetorno = jsonRetorno + "\"id\":" + indicePgm++;
                jsonRetorno = jsonRetorno + ",\"comunicacao\":" + superiorPgm;
                jsonRetorno = jsonRetorno + ",\"nivelPgm\":" + inferiorPgm * 10;
                jsonRetorno = jsonRetorno + "}";
            }
            jsonRetorno = jsonRetorno + "]";

            if (this.modelo != 1 || (this.modelo == 1 && this.versaoFirmware >= 201)) {
                /* Versao Firmware Sensor */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareSensor\":[";

                // Sixty-four sensor slots, read from the same reply as above. Slots past the end
                // of the reply are skipped, so ids may stop short of 64.
                for (int i = 0; i < COUNT_SENSORS; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSensor.length) {
                        continue;
                    }
                    int versaoRecebidaSensor[] = new int[VERSION_DATA_SIZE];
                    // Here only 0xfe is reported as "0.0.0". A first byte of 0xff is printed as a
                    // version number.
                    if (dadosFirmwareSensor[j1] == 0xfe) {
                        versaoRecebidaSensor[0] = 0;
                        versaoRecebidaSensor[1] = 0;
                        versaoRecebidaSensor[2] = 0;
                    } else {

                        versaoRecebidaSensor[0] = dadosFirmwareSensor[j1];
                        versaoRecebidaSensor[1] = (j1 + 1) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 1];
                        versaoRecebidaSensor[2] = (j1 + 2) >= dadosFirmwareSensor.length ? 0 : dadosFirmwareSensor[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"firmwareSensorVersao\":\"" + versaoRecebidaSensor[0] + "." + versaoRecebidaSensor[1] + "." + versaoRecebidaSensor[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware Teclado */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareTeclado\":[";
                byte[] firmwareTeclado = {2};
                int[] dadosFirmwareTeclado = this.protocoloConexao.enviarComandoLeitura8000(firmwareTeclado, 2934);
                // Sixteen keypad slots, using the same triple layout from index 1.
                for (int i = 0; i < COUNT_KEYPADS; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareTeclado.length) {
                        continue;
                    }
                    int versaoRecebidaTeclado[] = new int[VERSION_DATA_SIZE];
                    if (dadosFirmwareTeclado[j1] == 0xfe) {
                        versaoRecebidaTeclado[0] = 0;
                        versaoRecebidaTeclado[1] = 0;
                        versaoRecebidaTeclado[2] = 0;
                    } else {

                        versaoRecebidaTeclado[0] = dadosFirmwareTeclado[j1];
                        versaoRecebidaTeclado[1] = (j1 + 1) >= dadosFirmwareTeclado.length ? 0 : dadosFirmwareTeclado[j1 + 1];
                        versaoRecebidaTeclado[2] = (j1 + 2) >= dadosFirmwareTeclado.length ? 0 : dadosFirmwareTeclado[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoTeclado\":" + "\"" + versaoRecebidaTeclado[0] + "." + versaoRecebidaTeclado[1] + "." + versaoRecebidaTeclado[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware Sirene */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareSirene\":[";
                byte[] firmwareSirene = {3};
                int[] dadosFirmwareSirene = this.protocoloConexao.enviarComandoLeitura8000(firmwareSirene, 2934);
                for (int i = 0; i < COUNT_SIRENS; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareSirene.length) {
                        continue;
                    }
                    int versaoRecebidaSirene[] = new int[VERSION_DATA_SIZE];
                    if (dadosFirmwareSirene[j1] == 0xfe) {
                        versaoRecebidaSirene[0] = 0;
                        versaoRecebidaSirene[1] = 0;
                        versaoRecebidaSirene[2] = 0;
                    } else {

                        versaoRecebidaSirene[0] = dadosFirmwareSirene[j1];
                        versaoRecebidaSirene[1] = (j1 + 1) >= dadosFirmwareSirene.length ? 0 : dadosFirmwareSirene[j1 + 1];
                        versaoRecebidaSirene[2] = (j1 + 2) >= dadosFirmwareSirene.length ? 0 : dadosFirmwareSirene[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoSirene\":" + "\"" + versaoRecebidaSirene[0] + "." + versaoRecebidaSirene[1] + "." + versaoRecebidaSirene[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
                /* Versao Firmware repetidor */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwareRepetidor\":[";
                byte[] firmwareRepetidor = {4};
                int[] dadosFirmwareRepetidor = this.protocoloConexao.enviarComandoLeitura8000(firmwareRepetidor, 2934);
                // Four repeater slots.
                for (int i = 0; i < COUNT_REPEATERS; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwareRepetidor.length) {
                        continue;
                    }
                    int versaoRecebidaRepetidor[] = new int[VERSION_DATA_SIZE];
                    if (dadosFirmwareRepetidor[j1] == 0xfe) {
                        versaoRecebidaRepetidor[0] = 0;
                        versaoRecebidaRepetidor[1] = 0;
                        versaoRecebidaRepetidor[2] = 0;
                    } else {

                        versaoRecebidaRepetidor[0] = dadosFirmwareRepetidor[j1];
                        versaoRecebidaRepetidor[1] = (j1 + 1) >= dadosFirmwareRepetidor.length ? 0 : dadosFirmwareRepetidor[j1 + 1];
                        versaoRecebidaRepetidor[2] = (j1 + 2) >= dadosFirmwareRepetidor.length ? 0 : dadosFirmwareRepetidor[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoRepetidor\":" + "\"" + versaoRecebidaRepetidor[0] + "." + versaoRecebidaRepetidor[1] + "." + versaoRecebidaRepetidor[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";

                /* Versao Firmware PGM */
                jsonRetorno = jsonRetorno + "," + "\"VersaoFirmwarePgm\":[";
                byte[] firmwarePgm = {6};
                int[] dadosFirmwarePgm = this.protocoloConexao.enviarComandoLeitura8000(firmwarePgm, 2934);
                for (int i = 0; i < COUNT_PGMS; i++) {
                    int j1 = (i * 3) + 1;
                    if (j1 >= dadosFirmwarePgm.length) {
                        continue;
                    }
                    int versaoRecebidaPgm[] = new int[VERSION_DATA_SIZE];
                    if (dadosFirmwarePgm[j1] == 0xfe) {
                        versaoRecebidaPgm[0] = 0;
                        versaoRecebidaPgm[1] = 0;
                        versaoRecebidaPgm[2] = 0;
                    } else {

                        versaoRecebidaPgm[0] = dadosFirmwarePgm[j1];
                        versaoRecebidaPgm[1] = (j1 + 1) >= dadosFirmwarePgm.length ? 0 : dadosFirmwarePgm[j1 + 1];
                        versaoRecebidaPgm[2] = (j1 + 2) >= dadosFirmwarePgm.length ? 0 : dadosFirmwarePgm[j1 + 2];
                    }
                    jsonRetorno += (i == 0 ? "{" : ",{");
                    jsonRetorno = jsonRetorno + "\"id\":" + (i + 1);
                    jsonRetorno += ",\"versaoPgm\":" + "\"" + versaoRecebidaPgm[0] + "." + versaoRecebidaPgm[1] + "." + versaoRecebidaPgm[2] + "\"";
                    jsonRetorno = jsonRetorno + "}";
                }
                jsonRetorno += "]";
            }

            //INICIO STATUS CONEXOES
            jsonRetorno += ",\"conexoes\":{";
            // If the reply is null or empty, "conexoes" is written as an empty object.
            int[] dadosStatusConexoes = this.protocoloConexao.enviarComandoLeitura8000(null, 2929);

            if (dadosStatusConexoes != null && dadosStatusConexoes.length != 0) {
                List<String> connectionsFields = new ArrayList<>();

                // Bits of the first value: bit 0 ip1Ethernet, bit 1 ip2Ethernet, bit 2
                // conectadaWifi, bit 4 ip1Gprs3G4G, bit 5 ip2Gprs3G4G, bit 6 the 3G flag, bit 7
                // the 4G flag. When bit 2 is clear, conectadaEthernet and the ethernet key are
                // added instead.
                int statusConnection = dadosStatusConexoes[0];

                if ((statusConnection & 0x01) != 0) {
                    connectionsFields.add("\"ip1Ethernet\":true");
                }

                if ((statusConnection & 0x02) != 0) {
                    connectionsFields.add("\"ip2Ethernet\":true");
                }

                if ((statusConnection & 0x04) == 0) {
                    connectionsFields.add("\"" + JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION + "\":" + true);
                }

                if ((statusConnection & 0x04) != 0) {
                    connectionsFields.add("\"conectadaWifi\":true");
                } else {
                    connectionsFields.add("\"conectadaEthernet\":true");
                }

                // Module presence comes from bit 1 of dados[4] in the main reply, the same bit
                // reported as "gprs". The connection reply only picks the generation. With neither
                // bit 6 nor bit 7 set it counts as 2G, and with both set both the 3G and 4G keys
                // are added.
                if ((dados[4] & 2) != 0) {

                    boolean xg4g = (statusConnection & 0x80) != 0;
                    boolean xg3g = (statusConnection & 0x40) != 0;
                    boolean xg2g = (!xg3g && !xg4g);

                    if (xg4g) {
                        connectionsFields.add("\"moduloXg4GPresente\":true");
                    }
                    if (xg3g) {
                        connectionsFields.add("\"moduloXg3GPresente\":true");
                    }
                    if (xg2g) {
                        connectionsFields.add("\"moduloXg2GPresente\":true");
                    }
                } else {
                    connectionsFields.add("\"moduloAusente\":true");
                }

                if ((statusConnection & 0x10) != 0) {
                    connectionsFields.add("\"ip1Gprs3G4G\":true");
                }

                if ((statusConnection & 0x20) != 0) {
                    connectionsFields.add("\"ip2Gprs3G4G\":true");
                }

                if ((statusConnection & 0x40) != 0) {
                    // Bit 6 can therefore add two keys: moduloXg3GPresente (only when the module
                    // is present) and the IS_3G_CONNECTION key (always).
                    connectionsFields.add("\"" + JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION + "\":" + true);
                }

                // Requires a second value in the reply. A value of 1 adds cloudEthernet, 2 adds
                // cloudGprs, and any other value adds nothing.
                if (dadosStatusConexoes[1] != 0) {
                    if (dadosStatusConexoes[1] == 1) {
                        connectionsFields.add("\"cloudEthernet\":true");
                    } else if (dadosStatusConexoes[1] == 2) {
                        connectionsFields.add("\"cloudGprs\":true");
                    }
                }

                // Joining the fields, rather than appending them with leading commas, leaves no
                // stray separator, and an empty list gives an empty object.
                jsonRetorno += String.join(",", connectionsFields);

            }

            jsonRetorno += "}";

            // The same "[," cleanup as on the short path, applied once over the whole document.
            jsonRetorno = jsonRetorno.replace("[,", "[");

            //FIM STATUS
            jsonRetorno += "}";

            return jsonRetorno;
        }
        // Reached only for a null or empty main reply. The counter is not advanced, so the cycle
        // position stays where it was.
        return "{}";

    }


	@Override
	public String ativarCentral(int particao, boolean stay) throws Exception {
		// Partition 0 means all partitions and is sent as 0xFF. Partitions 1 to 16 are sent as
		// their own byte value.
		if (particao < 0 || particao > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int offset = 0;
		byte[] data = new byte[2];

		// Se a partição é zero então ativa todas as partições
		particao = (particao == 0) ? 0xFF : particao;

		// Partição
		data[offset++] = (byte) particao;

		// Modo de arme
		if (stay)
			data[offset++] = 0x02;
		else
			data[offset++] = 0x01;

		// The same command, 16414, both arms and disarms. The second byte picks the mode: 0x00
		// disarms, 0x01 arms and 0x02 arms stay.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16414);
		// Success is a reply that echoes 16414. A 61693 reply carries a NACK reason. Anything else
		// is reported as an unknown error.
		if (ProtocoloAMT8000.verificarResposta(dados, 16414)) {
			return "{\"sucesso\" : true}";
		} else if (ProtocoloAMT8000.verificarResposta(dados, 61693)) {
			return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
		} else {
			return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
		}
	}

	@Override
	public boolean clearTriggerCommand() throws Exception {
		// This command has no payload.
		byte[] data = new byte[0];
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16403);
		// Only a 61694 reply counts as success. Any other reply returns false without logging.
		if (ProtocoloAMT8000.verificarResposta(dados, 61694)) {
			return true;
		}
		return false;
	}

	@Override
	public String desativarCentral(int particao) throws Exception {

		if (particao < 0 || particao > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}

		int offset = 0;
		byte[] data = new byte[2];

		// Se a partição é zero então desativa todas as partições
		particao = (particao == 0) ? 0xFF : particao;

		// Partição
		data[offset++] = (byte) particao;

		// Desarme
		data[offset++] = 0x00;

		// Same command as arming, with mode byte 0x00.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 16414);

		if (ProtocoloAMT8000.verificarResposta(dados, 16414)) {
			return "{\"sucesso\" : true}";
		} else if (ProtocoloAMT8000.verificarResposta(dados, 61693)) {
			return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
		} else {
			return "{\"erro\" : \"desconhecido\"}";
		}

	}

	@Override
	public boolean acionarDesacionarPGM(int idPGM, int operacao) throws Exception {
		if (idPGM < 0 || idPGM > 16) {
			throw new Exception("Indice da partição informada é inválido.");
		}
		int offset = 0;
		byte[] data = new byte[2];

		// idPGM is limited to 0 to 16. operacao is not checked, and only its low 8 bits are sent.
		data[offset++] = (byte) idPGM;
		data[offset++] = (byte) operacao;

		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 17839);

		// The reply byte that holds 0xFE sits at index 9 over an IP receiver and at index 7
		// otherwise. Any other value there counts as failure.
		if (dados[(isReceptorIP) ? 9 : 7] == 0xFE) {
			return true;
		}

		// The NACK reason is passed as a log parameter. The message itself is null.
		Logger.getLogger(AMT8000.class.getName()).log(Level.SEVERE, null, this.getMotivoNack(dados));
		return false;

	}

	/**
	 * Salvar data central
	 * 
	 * @param dataCentral Data no formato informado em pattern.
	 * @param pattern     Formato da data.
	 * @param dayOfWeek   Dia da semana.
	 * @return True caso a central confirme o comando.
	 * @throws java.lang.Exception
	 */
	public boolean salvarDataCentral(String dataCentral, String pattern, int dayOfWeek) throws Exception {
                // Any failure while parsing is rethrown with the same message. This includes a bad
                // pattern or a null argument. The original cause is not kept.
                LocalDate dataHora = null;
                try{
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern(pattern);
                    dataHora = LocalDate.parse(dataCentral, formatter);

                    if (dataHora == null){
                       throw new Exception(String.format("A data informada é inválida"));
                    }
                } catch (Exception e){
                    throw new Exception(String.format("A data informada é inválida"));
                }
		int offset = 0;
		byte[] data = new byte[5];
		// The date goes out as BCD. Each decimal value is turned into its decimal text, and that
		// text is parsed as hex. Day 25 becomes "25", which becomes 0x25, so the panel sees the
		// digits 2 and 5. Year 2024 becomes 24, which becomes 0x24. This only gives two valid BCD
		// digits for years 2000 to 2099. The first byte is always 0x00.
		data[offset++] = 0x00;
		// Dia
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getDayOfMonth(), 16);
		// Mes
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getMonthValue(), 16);
		// Ano
		data[offset++] = (byte) Integer.parseInt("" + (dataHora.getYear() - 2000), 16);
		// Dia da semana
		data[offset++] = (byte) Integer.parseInt("" + dayOfWeek, 16);

		// The command is confirmed by a 61694 reply. Anything else returns false.
		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9377);
		return ProtocoloAMT8000.verificarResposta(dados, 61694);
	}

	/**
	 * Salvar hora central
	 * 
	 * @param dataCentral Hora no formato HH:mm:ss.
	 * @return True caso a central confirme o comando.
	 * @throws java.lang.Exception
	 */
	public boolean salvarHoraCentral(String dataCentral) throws Exception {
               // Any parse failure is rethrown with the same message, and the original cause is
               // not kept.
               LocalTime dataHora = null;
                try{
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm:ss");
                    dataHora = LocalTime.parse(dataCentral, formatter);
                    

                    if (dataHora == null){
                       throw new Exception(String.format("A hora informada é inválida"));
                    }
                } catch (Exception e){
                    throw new Exception(String.format("A hora informada é inválida"));
                }
		int offset = 0;
		byte[] data = new byte[4];
		// Same BCD trick as for the date. Each field is printed in decimal and re-read as hex, so
		// 23:59:07 is sent as 0x23, 0x59, 0x07. HH:mm:ss keeps every field at two digits, so each
		// byte holds two BCD digits.
		data[offset++] = 0x00;
		// Hora
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getHour(), 16);
		// Minuto
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getMinute(), 16);
		// Segundo
		data[offset++] = (byte) Integer.parseInt("" + dataHora.getSecond(), 16);

		int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9386);
		return ProtocoloAMT8000.verificarResposta(dados, 61694);
	}

	/**
	 * Ler selecao de eventos push
	 * 
	 * @return JSON com o estado (habilitado ou não) de cada evento push
	 * @throws java.lang.Exception
	 */
	public String toReadSelectedEventsPush() throws Exception {

		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		// A payload byte of 0xFF makes this a read rather than a write.
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14624);

		// Converte para binario
		String resposta = "{\"eventosPushHabilitados\":{";
		// Bytes dados[1] to dados[6] are bit masks, one flag per bit. Index 0 of the response is
		// not read here. Each byte is turned into binary text and padded to 8 characters. This
		// assumes each entry is 0 to 255. A wider value would shift which bit index 7 lands on.
		String aux = Integer.toBinaryString(dados[1]);

		// Completa os zeros a esquerda que faltam
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL
		int indice = 7;
		// Index 7 is the rightmost character, which is the least significant bit. So the first key
		// takes bit 0 and each later key takes the next higher bit. With dados[1] = 0x05
		// ("00000101"), ARME_DESARME_USUARIO is true, ARME_STAY is false and DISPARO_ZONA is true.
		resposta += "\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_USUARIO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_STAY\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_ZONA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_24H\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_SILENCIOSO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_EMERGENCIA_MEDICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_INCENDIO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_AUDIVEL\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[2]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR,
		// (bit não utilizado)
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SENSOR\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATEIRA_BAIXA_SENSOR\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		// Bit 3 of this byte is skipped, so FALHA_SUPERVISAO_RF reads bit 4. Removing this line
		// would move every later flag in the byte down by one bit.
		indice--;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_SUPERVISAO_RF\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_ZONA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BYPASS_AUTOMATICO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_REDE_ELETRICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[3]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_REMOTO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_AUTO_ARME_DESARME\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_RAPIDO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ARME_DESARME_SOB_COACAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_SISTEMA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[4]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_PROGRAMACAO_ALTERADA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_FALHA_AO_COMUNICAR_EVENTO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_ACESSO_DOWNLOAD\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_MANUAL\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TESTE_PERIODICO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_BUFFER_EVENTOS\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_RESET_DATA_HORA\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[5]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO,
		// AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER,
		// AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM,
		// AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER,
		// AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD,
		// AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED
		indice = 7;
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_MODULO_EXPANSAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += ",\"AMT_REMOTE_PUSH_EVENT_FAILURE_NETWORK_ELECTRICAL_MOD_EXPANDER\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ACTUATION_DEACTIVATION_PGM\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ENABLE_RF_EXCLUSION_OR_REGISTER\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_REGISTER_DELETE_OR_CHANGE_PASSWORD\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTE_EVENTS_PUSH_ABLE_ZONE_ENABLED_DISABLED\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		aux = Integer.toBinaryString(dados[6]);
		for (int i = aux.length(); i < 8; i++) {
			aux = "0" + aux;
		}

		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS,
		// AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH
		indice = 7;
		// Only bits 0 and 1 of the sixth byte are reported. The other six bits are ignored.
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");
		resposta += ",\"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH\":"
				+ ((aux.charAt(indice--) == '1') ? "true" : "false");

		resposta += "}}";

		return resposta;
	}


	/**
	 * ler Eventos Contact ID Abertura Zona
	 * 
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAberturaZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		// Every Contact ID reader sends the same 0xFF read payload and differs only in the command
		// code.
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14753);

		String resposta = "{\"eventosContactIdZonaAbertura\":[";
		// Contact ID codes start at dados[1]. Each code takes two entries, so 64 zones need at
		// least 129 entries.
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			// Integer.toHexString drops leading zeros, so each entry gives one or two hex digits.
			// The entries 0x01 and 0x30 give "1" + "30" = "130". That becomes "1a3" after the zero
			// swap, wait, it becomes "13a", and then "13A". Zeros are swapped for "a" before
			// toUpperCase so they come out as "A".
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}
		// Every entry is written with a leading comma. This strips the one right after "[". Codes
		// hold only hex digits, so no other "[," can occur. With no entries, nothing is stripped.
		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Zona
	 *
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdRestauracaoZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14609);

		String resposta = "{\"eventosContactIdZonaRestauracao\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}
		resposta = resposta.replace("[,", "[");
		resposta += "]}";

		return resposta;
	}

	/**
	 * ler Eventos Contact ID Abertura Tamper Zona
	 *
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAberturaTamperZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14754);

		String resposta = "{\"eventosContactIdTamperZonaAbertura\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Tamper Zona
	 * 
	 * @return JSON com os códigos Contact ID das zonas 1 a 64, com os dígitos
	 *         zero representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdRestauracaoTamperZona() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14610);

		String resposta = "{\"eventosContactIdTamperZonaRestauracao\":[";
		int offset = 1;
		for (int i = 1; i <= 64; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Desativar Alarme
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 99, com os dígitos zero
	 *         representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdDesativarAlarme() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14755);

		String resposta = "{\"eventosContactIdDesativarAlarme\":[";
		int offset = 1;
		// Ids here run from 0 to 99, not from 1. That is 100 codes, so at least 201 entries in
		// dados.
		for (int i = 0; i < 100; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Ativar Alarme
	 *
	 * @return JSON com os códigos Contact ID de ids 0 a 99, com os dígitos zero
	 *         representados por A.
	 * @throws java.lang.Exception
	 */
	@Override
	public String lerEventosContactIdAtivarAlarme() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14611);

		String resposta = "{\"eventosContactIdAtivarAlarme\":[";
		int offset = 1;
		for (int i = 0; i < 100; i++) {
			resposta += ",{\"id\":" + i + ", \"codigo\":\""
					+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
							.toUpperCase())
					+ "\"}";
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Abertura Sistema
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 28 (exceto o id 11), com
	 *         os dígitos zero representados por A.
	 * @throws java.lang.Exception
	 */
	public String lerEventosContactIdAberturaSistema() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;
		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14756);

		String resposta = "{\"eventosContactIdAberturaSistema\":[";
		int offset = 1;
		// 29 slots from 0 to 28 are read, so dados needs at least 59 entries.
		for (int i = 0; i < 29; i++) {
			if (i == 11) {
				// Id 11 is left out of the output. Its two entries are still skipped so that ids
				// 12 to 28 read their own pair.
				offset += 2;
			} else {
				resposta += ",{\"id\":" + i + ", \"codigo\":\""
						+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
								.toUpperCase())
						+ "\"}";
			}
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

	/**
	 * ler Eventos Contact ID Restauracao Sistema
	 * 
	 * @return JSON com os códigos Contact ID de ids 0 a 28 (exceto o id 24), com
	 *         os dígitos zero representados por A.
	 * @throws java.lang.Exception
	 */
	public String lerEventosContactIdRestauracaoSistema() throws Exception {
		byte[] data = new byte[1];

		// Ler de fato
		data[0] = (byte) 0xFF;

		int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14612);

		String resposta = "{\"eventosContactIdRestauracaoSistema\":[";
		int offset = 1;
		for (int i = 0; i < 29; i++) {
			if (i == 24) {
				// Id 24 is left out of the output. Its two entries are still skipped so that ids
				// 25 to 28 stay aligned.
				offset += 2;
			} else {
				resposta += ",{\"id\":" + i + ", \"codigo\":\""
						+ ((Integer.toHexString(dados[offset++]) + Integer.toHexString(dados[offset++])).replace("0", "a")
								.toUpperCase())
						+ "\"}";
			}
		}

		resposta = resposta.replace("[,", "[");
		resposta += "]}";
		return resposta;
	}

    /*
     * Panel model whose writes send a byte payload with a command number through
     * enviarComandoEscrita8000. Every write here is checked by verificarResposta against the same
     * value, 61694.
     */
    public boolean toSaveEventsPushSelected(boolean[] events) throws Exception
    {       
        byte[] data = new byte[7];
        // The first payload byte is always 0xff.
        data[0] = (byte) 0xff;
        int eventIndex = 0;
        // Flags are packed least significant bit first, so events[0] is bit 0 of data[1]. For
        // example, events[0] and events[7] both true give 0x81. The array needs at least 41
        // entries or this throws.
        data[1] = (byte) (
                ((events[7] ? 1:0) << 7)|
                ((events[6] ? 1:0) << 6)|
                ((events[5] ? 1:0) << 5)|
                ((events[4] ? 1:0) << 4)|
                ((events[3] ? 1:0) << 3)|
                ((events[2] ? 1:0) << 2)|
                ((events[1] ? 1:0) << 1)|
                ((events[0] ? 1:0) << 0));
        // Bit 3 of this byte is always cleared, so events[11] to events[14] land one bit higher
        // than their index would suggest. events[11] goes to bit 4.
        data[2] = (byte) (
                ((events[14] ? 1:0) << 7)|
                ((events[13] ? 1:0) << 6)|
                ((events[12] ? 1:0) << 5)|
                ((events[11] ? 1:0) << 4)|
                ((0) << 3)|
                ((events[10] ? 1:0) << 2)|
                ((events[9] ? 1:0) << 1)|
                ((events[8] ? 1:0) << 0)
        );

        // From here the mapping is contiguous again: events[15 + n] goes to bit n.
        data[3] = (byte) (
                ((events[22] ? 1:0) << 7)|
                ((events[21] ? 1:0) << 6)|
                ((events[20] ? 1:0) << 5)|
                ((events[19] ? 1:0) << 4)|
                ((events[18] ? 1:0) << 3)|
                ((events[17] ? 1:0) << 2)|
                ((events[16] ? 1:0) << 1)|
                ((events[15] ? 1:0) << 0)
        );
        data[4] = (byte) (
                ((events[30] ? 1:0) << 7)|
                ((events[29] ? 1:0) << 6)|
                ((events[28] ? 1:0) << 5)|
                ((events[27] ? 1:0) << 4)|
                ((events[26] ? 1:0) << 3)|
                ((events[25] ? 1:0) << 2)|
                ((events[24] ? 1:0) << 1)|
                ((events[23] ? 1:0) << 0)
        );
        data[5] = (byte) (
                ((events[38] ? 1:0) << 7)|
                ((events[37] ? 1:0) << 6)|
                ((events[36] ? 1:0) << 5)|
                ((events[35] ? 1:0) << 4)|
                ((events[34] ? 1:0) << 3)|
                ((events[33] ? 1:0) << 2)|
                ((events[32] ? 1:0) << 1)|
                ((events[31] ? 1:0) << 0)
        );
        // Only the two low bits carry flags (events[39] and events[40]). The upper six bits are
        // always zero.
        data[6] = (byte) (
                ((events[40] ? 1:0) << 1)|
                ((events[39] ? 1:0) << 0)
        );
        int [] dados  = protocoloConexao.enviarComandoEscrita8000(data,10528);
        return ProtocoloAMT8000.verificarResposta(dados,61694); 
    }
    
    //Habilita/desabilita o "Bypass de Zonas"
    @Override
    public boolean bypassZonas(int[] data) throws Exception{
        byte[] dados = new byte[data.length];
        for (int i = 0; i < data.length; i++) 
        {
            // Each value is narrowed to its low 8 bits, so 255 and -1 both go out as 0xFF and 256
            // goes out as 0x00.
            dados[i] = (byte) data[i];
        }
        int [] answer  = protocoloConexao.enviarComandoEscrita8000(dados,16415);
        return ProtocoloAMT8000.verificarResposta(answer,61694); 
        
    }
    
    //Habilita/desabilita o "Stay nas partições"
    public boolean stayParticoes(byte[] data) throws Exception{
        int [] dados  = protocoloConexao.enviarComandoEscrita8000(data,16414);
        return ProtocoloAMT8000.verificarResposta(dados,61694); 
    }
    
    //Escreve o CID de abertura de todas as zonas físicas
    @Override
    public boolean salvarEventosContactIdAberturaZona(String[] eventos) throws Exception {
        int offset = 0;
        // The payload is one leading 0xff byte plus 64 codes of two bytes each: 1 + 64*2 = 129.
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            // Every '0' digit is turned into 'A' before the code is parsed as hex, so zeros go out
            // as 0xA nibbles. For example, "602" becomes "6A2", then 0x06A2, which is sent as
            // 0x06, 0xA2. Padding to four digits adds real zero nibbles in front. A null entry or
            // non-hex text throws. So does a code longer than four hex digits, because it no
            // longer fits two bytes.
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10657);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de restauração de todas as zonas físicas
    @Override
    public boolean salvarEventosContactIdRestauracaoZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10513);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Escreve o CID de todas as zonas físicas com tamper
    @Override
    public boolean salvarEventosContactIdAberturaTamperZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10658);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de todas as zonas físicas com restauracao do tamper
    @Override
    public boolean salvarEventosContactIdRestauracaoTamperZona(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[129];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 64; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10514);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    //Escreve o CID de desativação do alarme
    @Override
    public boolean salvarEventosContactIdDesativarAlarme(String[] eventos) throws Exception {
        int offset = 0;
        // Same encoding as the zone codes but with 100 entries: 1 + 100*2 = 201 bytes.
        byte[] data = new byte[201];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 100; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10659);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    //Salva o CID de ativação do alarme
    @Override
    public boolean salvarEventosContactIdAtivarAlarme(String[] eventos) throws Exception {
        int offset = 0;
        byte[] data = new byte[201];
        data[offset++] = (byte) 0xff;
        for (int j = 0 ; j < 100; j++)
        {
            String evento = String.format("%04X",Integer.parseInt(eventos[j].replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < evento.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(""+evento.charAt(k)+evento.charAt(k+1),16);
            }
        }
        
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10515);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    /**
     * Each map entry becomes three bytes: the key's low byte, then the two-byte code encoded as in
     * the zone methods. There is no leading 0xff here. Bytes follow the map's iteration order, and
     * an empty map sends an empty payload.
     */
    public boolean salvarEventosContactIdAberturaSistema(Map<Integer, String> map) throws Exception {
        int offset=0;
        byte[] data = new byte[map.size()*3];
        for(Map.Entry<Integer, String> eventos : map.entrySet())
        {
            String evento = eventos.getValue();
            // Keys above 255 wrap, because byteValue keeps only the low 8 bits.
            data[offset++]=eventos.getKey().byteValue();
            String id = String.format("%04X",Integer.parseInt(evento.replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < id.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(id.substring(k, k+2),16);
            }
        }
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10660);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public boolean salvarEventosContactIdRestauracaoSistema(Map<Integer, String> map) throws Exception {
        int offset=0;
        byte[] data = new byte[map.size()*3];
        for(Map.Entry<Integer, String> eventos : map.entrySet())
        {
            String evento = eventos.getValue();
            data[offset++]=eventos.getKey().byteValue();
            String id = String.format("%04X",Integer.parseInt(evento.replace("0", "A"),16)).toLowerCase();
            for (int k = 0; k < id.length(); k+=2)
            {
                data[offset++] = (byte)Integer.parseInt(id.substring(k, k+2),16);
            }
        }
        int [] dados = protocoloConexao.enviarComandoEscrita8000(data, 10516);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }
    
    @Override
    public String readEventPicture(int eventIndex, int pictureIndex) throws Exception {
        return lerFotoEvento(eventIndex, pictureIndex);
    }

    /**
     * Reads a picture one fragment at a time and returns the concatenated bytes as Base64. If the
     * first reply is shorter than 6 values, it returns "erro:" followed by that reply's first
     * value instead. Callers must check for that prefix before decoding.
     */
    public String lerFotoEvento(int idEvento, int idFoto) throws Exception {
        List<byte[]> fragmentoList = new ArrayList<>();
        byte[] data = new byte[4];
        int offset = 0;
        // Fragment numbering starts at 1.
        int fragmento = 0x01;
        
        // The request is four bytes: the event index big-endian in two bytes, the picture index's
        // low byte, and the fragment number. For example, idEvento 300 is sent as 0x01, 0x2C.
        data[offset++] = (byte)(idEvento >> 8);
        data[offset++] = (byte)(idEvento);
        data[offset++] = (byte)(idFoto);
        data[offset++] = (byte)(fragmento);
        
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data,2992);
        if (dados.length>= 6) {
            // The sixth header value gives the fragment count. If it is 0 or 1, only the first
            // fragment is returned.
            int totalFragmentos = dados[5];
            // The picture data starts after the 6-value header.
            byte[] frag = new byte[dados.length - 6];
            for(int i = 0 ; i < frag.length; i++)
                    frag[i] = (byte) dados[i+6];
            fragmentoList.add(frag);
            fragmento ++;
            // Fragments are requested in ascending order and kept in that order. Concatenation
            // depends on this order to rebuild the image.
            while (fragmento <=totalFragmentos) {
                data = new byte[4];
                offset = 0;
                data[offset++] = (byte)(idEvento >> 8);
                data[offset++] = (byte)(idEvento);
                data[offset++] = (byte)(idFoto);
                data[offset++] = (byte)(fragmento);
                
                dados = protocoloConexao.enviarComandoLeitura8000(data,2992);
                frag = new byte[dados.length - 6]; // cabeçalho de 6 bytes antes dos dados da foto
                for(int i = 0 ; i < frag.length; i++)
                    frag[i] = (byte) dados[i+6];
                fragmentoList.add(frag);
                fragmento ++;
            }
        } else {
            System.out.println("dados.length menor do que 6 -> " + dados.length);
            return "erro:" + dados[0];
        }
        // The total size is summed first so the final array is allocated once and every fragment
        // is copied into place.
        int tamanho = 0;
        for(byte[] aux : fragmentoList)
        {   
            tamanho += aux.length;
        }
        
        byte [] fragFinal = new byte [tamanho];
        int posInicial = 0;
        
        for (byte[] aux : fragmentoList) {
            System.arraycopy(aux, 0, fragFinal, posInicial, aux.length);
            posInicial += aux.length;
        }
        
        return Base64.getEncoder().encodeToString(fragFinal);
    }
    
   @Override
    public Map<Tag.TagsLeitura, String> lerMenuPgm() throws Exception {
        // LinkedHashMap keeps the entries in the order they are read below. Each read is a
        // separate request, and an exception from any of them aborts the whole menu.
        Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap <>();
        
        resultado.put(Tag.TagsLeitura.MENSAGENS_NOMES_PGM, lerMensagemPGM());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM, lerModoOperacaoPgmAmt8000());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO, lerDiasAtivacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO, lerDiasDesativacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO, lerHorariosAtivacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO, lerHorariosDesativacaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_ATV_DTV_PROGRAMADA_FERIADOS, lerDatasFeriadosPgm());
        resultado.put(Tag.TagsLeitura.CONFIG_PGM_PARTICAO, lerParticaoPgm());
        resultado.put(Tag.TagsLeitura.PGM_TEMPO_LIGADA, lerTempoLigadaPgm());

        return resultado;
    }
    
    //Função que faz a leitura do menu Gerais, conforme constante definido na classe Tags
     @Override
     public Map<Tag.TagsLeitura, String> lerMenuConfigGerais() throws Exception {
         Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap<>();
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_GERAL,lerConfigGerais());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA,lerConfigTempoEntrada());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA,lerConfigTempoSaida());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE,lerConfigTempoSirene());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL,lerConfigIdiomaCentral());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_BLOQUEIOS,lerConfigBloqueios());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_PANICO,lerConfigPanico());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_TECLA_PANICO,lerConfigTeclaPanico());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_FALHAS_GERAM_DISPARO,lerConfigFalhasGeramDisparo());
         resultado.put(Tag.TagsLeitura.CONFIG_GERAL_SENSORES,lerConfigSensores());
         resultado.put(Tag.TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO,lerOpcoesMonitoramento());
         return resultado;
     }
     
     //1 -> Olha se ele vai tentar salvar config gerias
     //2 -> Se for, salva
     @Override
     public boolean salvarAbaConfigGeraisGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // Each save runs only if its key is present. With no known keys the method returns true
        // and writes nothing. Because && short-circuits, once a save returns false the later saves
        // are not sent at all.
        boolean resultado = true;
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL))
        {
            // The value must already be the expected type. A different type throws
            // ClassCastException here or at the first use of its contents.
            Map<Integer, Boolean> configGerais = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL);
            resultado = resultado && salvarConfigGerais(configGerais);
        }
             
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO))
        {
            resultado = resultado &&
                    salvarBipEntradaSaida((Boolean) valores.get(Tag.TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL))
        {
            resultado = resultado && 
                    salvarIdiomaCentra((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_PANICO))
        {
            Map<Integer, Boolean> configPanico = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_PANICO);
            resultado = resultado && salvarConfigPanico(configPanico);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS))
        {
            Map<Integer, Boolean> configBloqueios = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIOS);
            resultado = resultado && SalvarFlagsConfigBloqueios(configBloqueios);
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO))
        {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            resultado = resultado && salvarConfigFalhasGeramDisparo(configFalhas);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO))
        {   
            resultado = resultado &&
                    salvarConfigTeclaPanico((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TECLA_PANICO));
        }
        
        // This tab also writes the panic configuration, using the same key as
        // salvarAbaConfigGeraisGeral.
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_PANICO))
        {
            Map<Integer, Boolean> configPanico = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_PANICO);
            resultado = resultado && salvarConfigPanico(configPanico);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO))
        {
            Map<Integer, Boolean> configFalhas = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            resultado = resultado && salvarConfigFalhasGeramDisparo(configFalhas);
        }
        return resultado;
     }
     
     @Override
     public boolean salvarAbaSensoresGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
         boolean resultado = true;
         
         if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_SENSORES))
         {
            Map<Integer,Boolean> configSensores = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GERAL_SENSORES);
            resultado = resultado && salvarConfigSensores(configSensores);
         }
         
         return resultado;
     }
     
    @Override
    public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;
        
        // The order is siren time, exit time, then entry time. A failure stops the remaining
        // writes.
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE))
        {
            resultado = resultado && 
                    salvarConfigTempoSirene((Integer) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE));
        }

        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA))
        {
            resultado = resultado && 
                    salvarConfigTempoSaida((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA));
        }
        
        if(valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA))
        {
            resultado = resultado &&
                    salvarConfigTempoEntrada((Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA));
        }
         
        return resultado;
    }
    
    /* Função que faz a leitura de todas as telas referente a aba Usuários.
      conforme constante definido no arquivo Tags. */
    @Override
    public Map<Tag.TagsLeitura,String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
        Map<Tag.TagsLeitura,String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO,lerSenhasUsuario());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PARTICAO,lerSenhaParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_MENSAGENS_USUARIOS,lerMensagensUsuarios());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_SOMENTE_ATIVA,lerSenhasSomenteAtiva());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_BYPASS,lerSenhasBypass());
        resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_ARME_STAY,lerSenhasArmeStay());
        
        return resultado;
    }

    @Override
    public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
        // The base class saves the common user data first. When only passwords are requested,
        // nothing else is written.
        boolean success = super.saveUserMenu(data, saveOnlyPasswords);
        
        if(saveOnlyPasswords)
            return success;
        
        // &= does not short-circuit, so the arm-stay permission is still written when the base
        // save failed. The result is true only if both succeeded.
        if(data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_ARME_STAY))
            success &= saveArmStayPermission((Map) data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_ARME_STAY));
        
        return success;
    }


    @Override
    protected boolean saveUserPasswords(Map<Integer, String> passwordMap) throws Exception {
        if (passwordMap != null && !passwordMap.isEmpty()) {
            // Sends 50 users per frame, 4 bytes each. Because &= is used, every block is sent even
            // after one fails, and the result is false if any failed.
            final List<List<Integer>> passwordBlock = createIndexBlockList(passwordMap, 50);
            boolean success = true;
            for (List<Integer> keys : passwordBlock) {
                byte[] dataToSend = prepareUserPasswordsToSave(passwordMap, keys);
                final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x22A0);
                success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            }
            return success;
        } else {
            throw new Exception("Invalid data in method saveUserPasswords in class " + this.getClass().getName());
        }
    }

    private byte[] prepareUserPasswordsToSave(Map<Integer, String> passwordMap, List<Integer> keys) {
        int byteIndex;
        byte[] dataToSend;
        byteIndex = 0;
        dataToSend = new byte[keys.size() * 4];
        for (Integer key : keys) {
            String password = validateUserPassword(passwordMap.get(key));
            // The user key is sent as is, without the minus-one offset the other writers apply.
            dataToSend[byteIndex++] = (byte) key.intValue();
            dataToSend[byteIndex++] = (byte) Integer.parseInt(password.substring(0, 2), 16); // First two digits
            dataToSend[byteIndex++] = (byte) (Integer.parseInt(password.substring(2, 4), 16)); // Second two digits
            // The third byte is filled only when the password has six characters (length / 2 ==
            // 3); otherwise it is 0. For example "1234" gives 12 34 00 and "123456" gives 12 34
            // 56, with each pair read as hex.
            dataToSend[byteIndex++] = (byte) (password.length() / 2 == 3 ? Integer.parseInt(password.substring(4), 16) : 0);
        }
        return dataToSend;
    }

    @Override
    protected boolean saveUserNames(Map<Integer, String> userNameMap) throws Exception {
        if (userNameMap != null && !userNameMap.isEmpty()) {
            final int userNameCommand = 0x22E0;
            // Sends 16 names per block, written with command 0x22E0.
            final int userNamePerBlock = 16;
            final List<List<Integer>> userNameBlockList = createIndexBlockList(userNameMap, userNamePerBlock);
            return saveKeypadCustomMessages(userNameMap, userNameBlockList, userNameCommand);
        } else {
            throw new Exception("Invalid data in method saveUserNames in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>> partitonPermissionMap) throws Exception {
        if (partitonPermissionMap != null && !partitonPermissionMap.isEmpty()) {
            final List<List<Integer>> partitionBlock = createIndexBlockList(partitonPermissionMap, 0x42);
            boolean success = true;
            for (List<Integer> keys : partitionBlock) {
                // Each user takes 3 bytes: index-1, then a 16-bit partition mask. The array starts
                // zeroed, so partitions absent from the map are sent as 0.
                byte[] dataToSend = new byte[keys.size() * 3];
                int baseByteIndex = 0;
                for (Integer key : keys) {
                    dataToSend[baseByteIndex++] = (byte) (key.intValue() - 1);
                    Map<Integer, Boolean> partitionData = partitonPermissionMap.get(key);
                    for (Map.Entry<Integer, Boolean> data : partitionData.entrySet()) {
                        // Partition keys are used without an offset: key 0 is byte 0 bit 0 and key
                        // 9 is byte 1 bit 1. Keys must stay below 16 to fit the two mask bytes.
                        final int byteIndex = data.getKey().intValue() / 8;
                        final int bitIndex = data.getKey().intValue() % 8;
                        dataToSend[baseByteIndex + byteIndex] = (data.getValue().booleanValue() ? (byte) (dataToSend[baseByteIndex + byteIndex] | (1 << bitIndex))
                                : (byte) (dataToSend[baseByteIndex + byteIndex] & ~(1 << bitIndex)));
                    }
                    // The header byte was already counted by the ++ above, so adding 2 moves to
                    // the next 3-byte record.
                    baseByteIndex += 2;
                }
                final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2210);
                success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            }
            return success;
        } else {
            throw new Exception("Invalid data in method savePartitonPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveArmOnlyPermission(Map<Integer, Boolean> armOnlyPermissionMap) throws Exception {
        if (armOnlyPermissionMap != null && !armOnlyPermissionMap.isEmpty()) {
            final int armOnlyCommand = 0x2250;
            final int param = 0xFF;
            // A map of exactly 96 entries sets every user's bit, so no read is needed. Element 0
            // is not a user bit and carries 0xFF, the read parameter; the 13 zeroed bytes hold 104
            // bits, enough for 96 users.
            final int[] currentPermissionData = (armOnlyPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3250));
            return saveUserPermission(armOnlyPermissionMap, currentPermissionData, armOnlyCommand);
        } else {
            throw new Exception("Invalid data in method saveArmOnlyPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveBypassPermission(Map<Integer, Boolean> bypassPermissionMap) throws Exception {
        if (bypassPermissionMap != null && !bypassPermissionMap.isEmpty()) {
            final int bypassCommand = 0x2260;
            final int param = 0xFF;
            final int[] currentPermissionData = (bypassPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3260));
            return saveUserPermission(bypassPermissionMap, currentPermissionData, bypassCommand);
        } else {
            throw new Exception("Invalid data in method saveBypassPermission in class " + this.getClass().getName());
        }
    }

    private boolean saveArmStayPermission(Map<Integer, Boolean> armStayPermissionMap) throws Exception {
        if (armStayPermissionMap != null && !armStayPermissionMap.isEmpty()) {
            final int armStayCommand = 0x2221;
            final int param = 0xFF;
            // Same read-modify-write as arm-only, with the 0x3221/0x2221 pair.
            final int[] currentPermissionData = (armStayPermissionMap.size() == 96 ? new int[]{0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}
                    : protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) param}, 0x3221));
            return saveUserPermission(armStayPermissionMap, currentPermissionData, armStayCommand);
        } else {
            throw new Exception("Invalid data in method saveArmStayPermission in class " + this.getClass().getName());
        }
    }

    @Override
    protected boolean saveUserPermission(Map<Integer, Boolean> userPermission, int[] currentPermissionData, int command) throws Exception {
        userPermission.forEach((userIndex, permission) -> {
            final int index = userIndex.intValue() - 1;
            final int byteIndex = (index / 8) + 1;
            final int bitIndex = (index % 8);
            currentPermissionData[byteIndex] = (permission.booleanValue() ? currentPermissionData[byteIndex] | (1 << bitIndex)
                    : currentPermissionData[byteIndex] & ~(1 << bitIndex));
        });
        final int length = currentPermissionData.length;
        final byte[] dataToSend = new byte[length];
        for (int i = 0; i < length; i++) {
            dataToSend[i] = (byte) currentPermissionData[i];
        }
        final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean verificarNivelSinalDevice(int device) throws Exception {
        int offset = 0;
        boolean isSinal = false;
        byte[] data = new byte[1];
        data[offset++] = (byte) device;
        // The command code is written in decimal here, while the others are in hex.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 7027);
        // Reads bytes 1 to 16, so the reply must have at least 17 entries. Returns true if any
        // byte is not 255 and false if all are 255.
        for (int ii = 1; ii < 17; ii++) {
            if (dados[ii] != 255) {
                isSinal = true;
                break;
            }
        }

        return isSinal;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
        // LinkedHashMap keeps the entries in the order they are put.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lerNumeroDisparosCancelarZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, lerConfigPanico());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO, lerZonasParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_TIPO, lerZonaTipo());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SILENCIOSA, lerZonasSilenciosas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_NA, lerZonasNA());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, lerMensagensZonas());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR, lerConfiguracaoSensor());

        // Model 1 gets these fields only from the stated firmware level. Porta aberta instead
        // needs a model other than 1 and firmware 304 or higher.
        if (modelo != 1 || versaoFirmware >= 198) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER, lerZonasDesabilitarTamper());
        }

        if (modelo != 1 || versaoFirmware >= 203) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL, lerZonasDesabilitarTamperDigital());
        }

        if (modelo != 1 && versaoFirmware >= 304) {
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PORTA_ABERTA, lerZonasPortaAberta());
            resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, lerTempoPortaAberta());
        }

        return resultado;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean success = super.salvarAbaMenuConfiguracao(valores);
        // Short-circuits: auto-bypass settings are not saved when the base save fails.
        return success && saveAutoBypassConfigs(valores);
    }

    @Override
    protected boolean enviarEntradaLigaParticao(Map<String, Boolean> armInputPartitionMap) throws Exception {
        final int READ_COMMAND = 0x3516;
        final int WRITE_COMMAND = 0x2516;

        // Unlike the other writers, null or empty input is a no-op that returns true rather than
        // an exception.
        if (armInputPartitionMap != null && !armInputPartitionMap.isEmpty()) {
            int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, READ_COMMAND);
            if (response != null && response.length != 0) {
                final String keyFormat = "PARTITION_%d";
                // Keys run from "PARTITION_1" to "PARTITION_16". PARTITION_1 is byte 1 bit 0 and
                // PARTITION_9 is byte 2 bit 0. Partitions not in the map keep the values read from
                // the panel.
                for (int partition = 0; partition < 16; partition++) {
                    final String key = String.format(keyFormat, partition + 1);
                    if (armInputPartitionMap.containsKey(key)) {
                        final int byteIndex = partition / 8 + 1;
                        final int bitIndex = partition % 8;
                        response[byteIndex] = (armInputPartitionMap.get(key) ? response[byteIndex] | (1 << bitIndex) :
                                response[byteIndex] & ~(1 << bitIndex));
                    }
                }
                // Only the 0xFF parameter and the two mask bytes are written back.
                int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{(byte) 0xFF, (byte) response[1], (byte) response[2]}, WRITE_COMMAND);

                return ProtocoloAMT8000.verificarResposta(responseData, 0xF0FE);
            } else {
                throw new Exception("Invalid Value");
            }
        } else {
            return true;
        }
    }

    private Map<String, Integer> buildSensorConfigurationData(Map<String, Object> templateContentData) {
        final Map<String, Integer> sensorConfigurationMap = new HashMap<String, Integer>();
        // Values must be Double, or the cast fails. intValue truncates, so 2.9 becomes 2. Absent
        // keys are left out of the result.
        if (templateContentData.containsKey("LED")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_LED", ((Double) templateContentData.get("LED")).intValue());
        }
        if (templateContentData.containsKey("OPERATION_MODE")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_OPERATING_MODE", ((Double) templateContentData.get("OPERATION_MODE")).intValue());
        }
        if (templateContentData.containsKey("SENSIBILITY")) {
            sensorConfigurationMap.put("SENSOR_CONFIGURATION_SENSITIVITY", ((Double) templateContentData.get("SENSIBILITY")).intValue());
        }
        return sensorConfigurationMap;
    }

    @Override
    public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
        // The base class writes first. Each extra setting is still attempted after a failure, and
        // the result is the AND of all.
        boolean isSuccess = super.saveZoneTabData(data);

        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY)) {
            isSuccess &= saveStayZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER)) {
            isSuccess &= saveDisableTamperZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL)) {
            isSuccess &= saveDisableDigitalTamperZoneData((Map<Integer, Boolean>) data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_DESABILITAR_TAMPER_DIGITAL));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR)) {
            isSuccess &= saveSensorConfigurationData((Map<Integer, Map<String, Integer>>) data.get(Tag.TagsEscrita.CONFIG_SETORES_CONFIG_SENSOR));
        }
        return isSuccess;
    }

    @Override
    protected boolean saveZoneNamesData(Map<Integer, String> zoneNameMap) throws Exception {
        if (zoneNameMap != null && !zoneNameMap.isEmpty()) {
            final int WRITE_ZONE_NAMES_COMMAND = 0x23E0;
            // Keys come from keySet and are unique, so removeAll below drops exactly the batch
            // just sent.
            final List<Integer> zoneIdList = new ArrayList<>(zoneNameMap.keySet());

            while (!zoneIdList.isEmpty()) {
                // Sends up to 16 names per frame of 15 bytes each: zone-1, then 14 characters.
                // Shorter names are padded with 0 and longer ones are cut at 14. The first
                // rejected frame stops the loop, and later batches are not sent.
                int messageNumberToSend = zoneIdList.size() > 16 ? 16 : zoneIdList.size();
                byte[] data = new byte[messageNumberToSend * 15];
                List<Integer> subZoneIdList = zoneIdList.subList(0, messageNumberToSend);
                int dataIndex = 0;
                for (int zoneId : subZoneIdList) {
                    data[dataIndex++] = (byte) (zoneId - 1);
                    String name = zoneNameMap.get(zoneId);
                    for (int i = 0; i < 14; i++) {
                        if (i >= name.length()) {
                            data[dataIndex++] = 0x00;
                        } else {
                            data[dataIndex++] = (byte) verifyCharToWrite(name.charAt(i));
                        }
                    }
                }
                int[] response = protocoloConexao.enviarComandoEscrita8000(data, WRITE_ZONE_NAMES_COMMAND);
                if (!ProtocoloAMT8000.verificarResposta(response, 0xF0FE)) {
                    return false;
                }
                zoneIdList.removeAll(subZoneIdList);
            }
            return true;
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

    @Override
    protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(silentZoneMap, 0x3A70, 0x2A70);
    }

    @Override
    protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(normallyOpenZoneMap, 0x3A80, 0x2A80);
    }

    @Override
    protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
        return saveEnabledZoneConfiguration(stayZoneMap, 0x3A20, 0x2A20);
    }

    private boolean saveDisableTamperZoneData(Map<Integer, Boolean> disableTamperMap) throws Exception {
        return saveEnabledZoneConfiguration(disableTamperMap, 0x3780, 0x2780);
    }

    private boolean saveDisableDigitalTamperZoneData(Map<Integer, Boolean> disableTamperMap) throws Exception {
        return saveEnabledZoneConfiguration(disableTamperMap, 0x3790, 0x2790);
    }

    private boolean saveSensorConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationData) throws Exception {
        // Sends 64 zones per frame, 4 bytes each, so a full frame is 256 bytes.
        final int zoneIndexPerBlock = 0x40;
        final List<List<Integer>> indexblockList = createIndexBlockList(sensorConfigurationData, 0x40);

        return prepareAndSendConfigurationData(sensorConfigurationData, indexblockList, zoneIndexPerBlock);
    }

    private boolean prepareAndSendConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationDataMap, List<List<Integer>> zoneIndexblockList, int zoneIndexPerBlock) throws Exception {
        final int WRITE_SENSOR_CONFIGURATION_COMMAND = 0x2660;
        boolean success = true;
        for (List<Integer> zoneIndexBlock : zoneIndexblockList) {
            int[] sensorConfigurationData = checkAndCreateSensorConfigurationDataToSetData(zoneIndexBlock, zoneIndexPerBlock);
            checkAndUpdateSensorConfigurationData(sensorConfigurationDataMap, zoneIndexBlock, sensorConfigurationData);

            final byte[] dataToSend = new byte[sensorConfigurationData.length];
            for (int i = 0; i < sensorConfigurationData.length; i++) {
                dataToSend[i] = (byte) sensorConfigurationData[i];
            }

            final int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, WRITE_SENSOR_CONFIGURATION_COMMAND);
            success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return success;
    }

    /**
     * A full block (64 zones) or a single zone starts from zeros, so fields missing from the map
     * are written as 0. Any other size first reads the current values of those zones, so missing
     * fields keep the panel's values.
     */
    private int[] checkAndCreateSensorConfigurationDataToSetData(List<Integer> zoneIndexBlock, int zoneIndexPerBlock) throws Exception {
        final int zoneIndexBlockSize = zoneIndexBlock.size();
        if (zoneIndexBlockSize != zoneIndexPerBlock && zoneIndexBlockSize != 1) {
            int index = 0;
            byte[] zoneIndexToRead = new byte[zoneIndexBlockSize];

            for (int zoneIndex : zoneIndexBlock) {
                zoneIndexToRead[index++] = (byte) (zoneIndex - 1);
            }

            return protocoloConexao.enviarComandoLeitura8000(zoneIndexToRead, 0x3660);
        }
        return new int[zoneIndexBlockSize * 4];
    }

    /**
     * Fills 4 values per zone from index 0: zone-1, sensitivity, LED, operating mode. The read
     * reply is therefore used with no header slot. A key missing from the zone's map leaves that
     * slot at its read or zero value.
     */
    private void checkAndUpdateSensorConfigurationData(Map<Integer, Map<String, Integer>> sensorConfigurationDataMap, List<Integer> zoneIndexBlock, int[] sensorConfigurationData) {
        int index = 0;
        for (Integer zoneIdKey : zoneIndexBlock) {
            // The byte cast keeps the low 8 bits. Values above 127 turn negative here but come
            // back the same after the later narrowing to byte.
            sensorConfigurationData[index++] = (byte) (zoneIdKey - 1);

            Map<String, Integer> sensorConfigurationMap = sensorConfigurationDataMap.get(zoneIdKey);
            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_SENSITIVITY")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_SENSITIVITY");
            }
            ++index;

            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_LED")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_LED");
            }
            ++index;

            if (sensorConfigurationMap.containsKey("SENSOR_CONFIGURATION_OPERATING_MODE")) {
                sensorConfigurationData[index] = sensorConfigurationMap.get("SENSOR_CONFIGURATION_OPERATING_MODE");
            }
            ++index;
        }
    }

    @Override
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Boolean> dataMap, int readCommand, int writeCommand) throws Exception {
        if (dataMap != null && !dataMap.isEmpty()) {
            // Read commands use 0x3 in the high nibble and the matching write uses 0x2, for
            // example 0x3A70 and 0x2A70.
            int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, readCommand);
            if (responseData != null && responseData.length != 0) {
                for (Map.Entry<Integer, Boolean> data : dataMap.entrySet()) {
                    final int zoneId = data.getKey().intValue() - 1;
                    final int byteIndex = zoneId / 8 + 1;
                    final int bitIndex = zoneId % 8;
                    responseData[byteIndex] = (data.getValue().booleanValue() ? responseData[byteIndex] | (1 << bitIndex)
                            : responseData[byteIndex] & ~(1 << bitIndex));
                }
                final int length = responseData.length;
                byte[] data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) responseData[i];
                }
                final int[] response = protocoloConexao.enviarComandoEscrita8000(data, writeCommand);
                return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
            } else {
                throw new Exception("Invalid panel response");
            }
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

    @Override
    protected boolean saveZoneTypeData(final Map zoneTypeMap) throws Exception {
        return saveEnabledZoneConfiguration(zoneTypeMap, 0x23A0);
    }

    @Override
    protected boolean saveZoneInPartitionData(final Map zoneInPartitionMap) throws Exception {
        return saveEnabledZoneConfiguration(zoneInPartitionMap, 0x2A10);
    }

    /**
     * No read is done and only the listed zones are written, 2 bytes each: zone-1 and the low 8
     * bits of the value.
     */
    protected boolean saveEnabledZoneConfiguration(Map<Integer, Integer> dataMap, int writeCommand) throws Exception {
        if (dataMap != null && !dataMap.isEmpty()) {
            int index = 0;
            byte[] data = new byte[dataMap.size() * 2];

            for (Map.Entry<Integer, Integer> entryMap : dataMap.entrySet()) {
                data[index++] = (byte) (entryMap.getKey() - 1);
                data[index++] = entryMap.getValue().byteValue();
            }

            int[] response = protocoloConexao.enviarComandoEscrita8000(data, writeCommand);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        } else {
            throw new Exception("Invalid parameter data");
        }
    }

    /*
     * Panel model that reads configuration menus into ordered maps and writes each settings tab with
     * one device command per changed group.
     */
    @Override
    public Map<TagsLeitura, String> lerMenuComunicacao() throws Exception {
        // LinkedHashMap keeps insertion order, so callers get the menu items in the order they are
        // read here.
        Map<TagsLeitura, String> communicationData = new LinkedHashMap<>();

        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TELEFONE_MONIT, lerTelefones());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER, lerNumeroToquesAtenderChamada());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF, lerAmplitudeSinalDtmf());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, lerOpcoesMonitoramento());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO, lerContasMonitoramento());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_MODO_REPORTAGEM, lerModoReportagem());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM, lerNumeroTentativasDiscagem());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA, lerTempoReportarFalhaEnergia());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO, lerTempoTestePeriodico());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO, lerHorarioTestePeriodico());
        communicationData.put(TagsLeitura.CONFIG_COMUNICACAO_GPRS_OPCOES_BLOQUEIO_CLOUD, lerConfigBloqueios());

        return communicationData;
    }

    @Override
    public Boolean salvarAbaGeralComunicacao(Map<TagsEscrita, Object> data, boolean isCloud) throws Exception {
        // The first write uses &= and always runs; the later ones use &&, so once any write in
        // this tab fails, the remaining writes are not sent.
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF)) {
            isSuccess &= salvarAmplitudeSinalDtmf((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_AMPLITUDE_SINAL_DTMF));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM)) {
            isSuccess = isSuccess && salvarNumeroTentativasDiscagem((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TENTATIVAS_DISCAGEM));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA)) {
            isSuccess = isSuccess && salvarTempoReportarFalhaEnergia((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_REPORTAR_FALHA_ENERGIA));
        }

        // Without TEMPLATE the reporting mode is always written. With TEMPLATE it is written only
        // when the map value under Integer key 0 is at most 2. That value must then be an Integer,
        // or the cast throws.
        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM) && (!data.containsKey(TagsEscrita.TEMPLATE) || (Integer) ((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM)).get(0) <= 2)) {
            isSuccess = isSuccess && salvarModoReportagem((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_MODO_REPORTAGEM));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess = isSuccess && saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD)) {
            // Unboxing cast: a null value throws NullPointerException instead of being treated as
            // false.
            boolean flagBloqueioCloud = (boolean) data.get(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD);
            isSuccess = isSuccess && salvarFlagBloqueioConexaoCloud(flagBloqueioCloud, isCloud);
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaAcessoRemotoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        // Both writes use &= on a method call, so each runs even if the other failed.
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER)) {
            isSuccess &= this.salvarNumeroToquesAtenderChamada((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_NUMERO_TOQUES_ATENDER));
        }
        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess &= this.saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaTelefonesComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT)) {
            isSuccess &= this.salvarTelefones((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_TELEFONE_MONIT));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaContasMonitoramentoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO)) {
            isSuccess &= this.salvarContasMonitoramento((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_CONTAS_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Boolean salvarAbaTestePeriodicoComunicacao(Map<TagsEscrita, Object> data) throws Exception {
        boolean isSuccess = true;

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO)) {
            isSuccess &= salvarTempoTestePeriodico((Integer) data.get(TagsEscrita.CONFIG_COMUNICACAO_TEMPO_TESTE_PERIODICO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO)) {
            isSuccess &= salvarHorarioTestePeriodico((String) data.get(TagsEscrita.CONFIG_COMUNICACAO_HORARIO_TESTE_PERIODICO));
        }

        if (data.containsKey(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO)) {
            isSuccess &= this.saveMonitoringOptions((Map) data.get(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO));
        }

        return isSuccess;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_IPS, this.lerServidoresMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS, this.lerDnsMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS, this.lerPortasMonitoramento());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO, this.lerPrioridadeComunicacao());
        data.put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, this.lerFlagsMonitoramento());

        return data;
    }

    @Override
    public Boolean salvarMenuMonitoramentoIP(Map<TagsEscrita, Object> data) throws Exception {
        boolean result = true;

        if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO)) {
            result &= this.salvarPrioridadeComunicacao((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO));
        }

        // Ports, IP addresses and DNS names go out as three separate commands in this order. Each
        // is sent only when its keys are present, and each runs even if an earlier one failed.
        result &= this.validateAndSendServerPort(data);
        result &= this.validateAndSendServerIpAddress(data);
        result &= this.validateAndSendServerDnsAddress(data);

        Map<MonitoringIpFlags, Object> flagsMonitoringMap = new HashMap<>();
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER1, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.SERVER2, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS1, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1));
        }
        if(data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2)) {
            flagsMonitoringMap.put(MonitoringIpFlags.DNS2, data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2));
        }
        // The flags are written only when at least one enable key was supplied. Because of "result
        // &&", they are also skipped when any earlier write failed.
        if(!flagsMonitoringMap.isEmpty()) {
            result &= result && salvarFlagsMonitoramento(flagsMonitoringMap);
        }

        return result;
    }

    /**
     * Returns true without sending anything when neither address key is present.
     */
    private boolean validateAndSendServerIpAddress(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, String> ipAddressMap = new HashMap<>();

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1))
                ipAddressMap.put(0, (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_1));

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2))
                ipAddressMap.put(1, (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_IP_2));

            if(ipAddressMap.isEmpty())
                return true;

            return saveServerIpAddress(ipAddressMap);
        }
        return true;
    }

    /**
     * Callers return early on an empty map, so the exception below is only reached by a direct
     * call with null or empty input.
     */
    private boolean saveServerIpAddress(Map<Integer, String> ipAddressMap) throws Exception {
        if(ipAddressMap != null && !ipAddressMap.isEmpty()) {
            String[] ipAddressArray;
            byte[] data;
            int index = 0;

            // Each entry: server index followed by the four address octets
            data = new byte[ipAddressMap.size() * Byte.BYTES * 5];

            // HashMap order is not fixed, but each entry carries its own server index, so the
            // order on the wire does not matter.
            for(Map.Entry<Integer, String> entry : ipAddressMap.entrySet()) {
                ipAddressArray = validateAndGetServerIpAddress(entry.getValue());
                data[index++] = entry.getKey().byteValue();

                for(int i = 0; i < 4; ++i) {
                    // parseInt throws NumberFormatException on a non-numeric octet. The cast keeps
                    // only the low 8 bits, and parts after the fourth are ignored.
                    data[index++] = (byte) Integer.parseInt(ipAddressArray[i]);
                }
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10401);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
    }

    private String[] validateAndGetServerIpAddress(String ipAddress) throws Exception {
        String[] ipAddressArray;

        if(!ipAddress.contains(".")) {
            throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
        }

        // split takes a regex, so the dot must be escaped. Trailing empty parts are dropped, so
        // "1.2.3." yields three parts and is rejected below.
        ipAddressArray = ipAddress.split("\\.");
        if(ipAddressArray.length < 4) {
            throw new Exception("Invalid data in method saveServerIpAddress from class "+this.getClass().getName());
        }

        return ipAddressArray;
    }

    /**
     * Returns true without sending anything when neither port key is present. Port values must be
     * Integer, or the cast throws.
     */
    private boolean validateAndSendServerPort(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, Integer> portMap = new HashMap<>();

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1))
                portMap.put(0, ((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1)).intValue());

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2))
                portMap.put(1, ((Integer) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2)).intValue());

            if(portMap.isEmpty())
                return true;

            return saveServerPorts(portMap);
        }
        return true;
    }

    private boolean saveServerPorts(Map<Integer, Integer> portMap) throws Exception {
        if(portMap != null && !portMap.isEmpty()) {
            byte[] data;
            int index = 0;

            // Three bytes per entry: server index, then the port in big-endian order.
            data = new byte[portMap.size() * Byte.BYTES * 3];

            for(Map.Entry<Integer, Integer> entry : portMap.entrySet()) {
                data[index++] = entry.getKey().byteValue();
                // Example: server 1 with port 9009 (0x2331) gives bytes 00 23 31. Only the low 16
                // bits of the port are sent.
                int port = entry.getValue();
                // MSB
                data[index++] = (byte) ((port >> 8) & 0xFF);
                // LSB
                data[index++] = (byte) (port & 0xFF);
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10402);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerPorts from class "+this.getClass().getName());
    }

    /**
     * If a key is present its value must be non-null, because equals is called on it. When both
     * names match default hosts, nothing is sent and true is returned.
     */
    private boolean validateAndSendServerDnsAddress(Map<TagsEscrita, Object> data) throws Exception {
        if(data != null && !data.isEmpty()) {
            Map<Integer, String> dnsAddressMap = new HashMap<>();

            // Values equal to one of the default hosts are not written
            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1) && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("panel-a.cloud.example")
                        && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("world-a.cloud.example") && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("world-b.cloud.example")
                        && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1).equals("panel-b.cloud.example")) {
                String dns1 = (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1);
                dnsAddressMap.put(0, dns1);
            }

            if (data.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2) && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("panel-a.cloud.example")
                    && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("world-a.cloud.example") && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("world-b.cloud.example")
                    && !data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2).equals("panel-b.cloud.example")) {
                String dns2 = (String) data.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2);
                dnsAddressMap.put(1, dns2);
            }

            if(dnsAddressMap.isEmpty())
                return true;

            return saveServerDnsAddress(dnsAddressMap);
        }
        return true;
    }

    private boolean saveServerDnsAddress(Map<Integer, String> dnsAddressMap) throws Exception {
        if(dnsAddressMap != null && !dnsAddressMap.isEmpty()) {
            byte[] data;
            int index = 0;
            // Each entry: server index followed by the host name padded with zeros to 40 bytes
            data = new byte[dnsAddressMap.size() * Byte.BYTES * 41];

            for(Map.Entry<Integer, String> entry : dnsAddressMap.entrySet()) {
                data[index++] = entry.getKey().byteValue();

                String dns = entry.getValue();
                int dnsLength = dns.length();
                for(int i = 0; i < 40; ++i) {
                    if(i < dnsLength) {
                        // Each char is cast to a byte, so only its low 8 bits are kept.
                        data[index++] = (byte) dns.charAt(i);

                    } else {
                        data[index++] = 0;
                    }
                }
            }

            int[] response;
            response = protocoloConexao.enviarComandoEscrita8000(data, 10403);
            return ProtocoloAMT8000.verificarResposta(response, 61694);
        }
        throw new Exception("Invalid data in method saveServerDnsAddress from class "+this.getClass().getName());
    }

    @Override
    public Map<TagsLeitura, String> lerMenuEthernet() throws Exception {
        // Ordered map, as in the other menu readers.
        Map<TagsLeitura, String> data = new LinkedHashMap<>();

        data.put(TagsLeitura.CONFIG_ETHERNET_IP, this.lerIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_MASCARA, this.lerMascaraIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_GATEWAY, this.lerGatewayIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_SERVIDOR_DNS, this.lerServidorDnsIpLocal());
        data.put(TagsLeitura.CONFIG_ETHERNET_TEMPO_KEEP_ALIVE_ETH, this.lerIntervaloTesteLinkEth());
        data.put(TagsLeitura.CONFIG_ETHERNET_OPCOES_ETHERNET, this.lerFlagsEthernet());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_SSID, this.lerWifiSsid());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_SENHA, this.lerWifiSenha());
        data.put(TagsLeitura.CONFIG_ETHERNET_WIFI_ATIVO, lerWifiAtivo());

        return data;
    }

    /**
     * Extends the base ethernet data by copying template Wi-Fi keys under the names the Wi-Fi
     * write expects. Keys missing from the template are left out rather than set to null.
     */
    @Override
    protected Map<String, Object> checkAndGetEthernetData(Map<String, Object> templateContentMap) {
        Map<String, Object> data = super.checkAndGetEthernetData(templateContentMap);
        if(templateContentMap.containsKey("ACTIVE_WIFI")) {
            data.put("WIFI_DATA_ENABLE_WIFI", templateContentMap.get("ACTIVE_WIFI"));
        }
        if(templateContentMap.containsKey("WIFI_SSID")) {
            data.put("WIFI_DATA_SSID", templateContentMap.get("WIFI_SSID"));
        }
        if(templateContentMap.containsKey("WIFI_PASSWORD")) {
            data.put("WIFI_DATA_PASSWORD", templateContentMap.get("WIFI_PASSWORD"));
        }
        // Keep-alive failure event settings are copied only when the panel reports that it has
        // that event. Otherwise they are dropped even if the template contains them.
        if(!checkIfPanelContainsKeepAliveFailEvent()) {
            return data;
        }
        checkAndSetKeepAliveFailEventData(templateContentMap, data);
        return data;
    }

    /**
     * Renames the template keep-alive event keys to their ENABLE_ counterparts. Absent keys leave
     * the data map unchanged.
     */
    protected void checkAndSetKeepAliveFailEventData(Map<String, Object> templateContentMap, Map<String, Object> data) {
        if(templateContentMap.containsKey("KEEP_ALIVE_GPRS_EVENT")) {
            data.put("ENABLE_KEEP_ALIVE_GPRS_EVENT", templateContentMap.get("KEEP_ALIVE_GPRS_EVENT"));
        }
        if(templateContentMap.containsKey("KEEP_ALIVE_ETHERNET_EVENT")) {
            data.put("ENABLE_KEEP_ALIVE_ETHERNET_EVENT", templateContentMap.get("KEEP_ALIVE_ETHERNET_EVENT"));
        }
    }

    /*
     * Panel model that extends the shared ModeloCentral behaviour with its own encoding for Ethernet,
     * Wi-Fi, GPRS, scheduled arming and PGM settings. It also implements EventPictureService.
     */

    protected boolean checkIfPanelContainsKeepAliveFailEvent() {
        // Returns true only when versaoFirmware is 220 or higher. The check is a plain comparison,
        // so 220 itself counts.
        return versaoFirmware >= 220;
    }

    /**
     * The inherited Ethernet fields are saved before the Wi-Fi options taken from the nested
     * CONFIG_ETHERNET_OPCOES_ETHERNET map.
     */
    @Override
    public boolean salvarAbaEthernet(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = super.salvarAbaEthernet(data);

        // Without the nested options map, the result of the inherited save is returned as is.
        if (!data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET)) {
            return success;
        }

        Map<String, Object> generalDataMap = (Map<String, Object>) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_OPCOES_ETHERNET);

        if (generalDataMap.containsKey("WIFI_DATA_ENABLE_WIFI")) {
            // &= does not short-circuit, so every present Wi-Fi field is still written after an
            // earlier failure. The result is true only if all writes succeed.
            success &= habilitarConexaoWifi((String) generalDataMap.get("WIFI_DATA_ENABLE_WIFI"));
        }

        if (generalDataMap.containsKey("WIFI_DATA_SSID")) {
            success &= salvarWifiSsid((String) generalDataMap.get("WIFI_DATA_SSID"));
        }

        if (generalDataMap.containsKey("WIFI_DATA_PASSWORD")) {
            success &= salvarWifiSenha((String) generalDataMap.get("WIFI_DATA_PASSWORD"));
        }

        return success;
    }

    @Override
    protected boolean saveDnsData(Map<String, String> dnsDataMap) throws Exception {
        // An empty map returns false and sends nothing. A non-empty map with neither DNS key still
        // sends an empty payload.
        if (dnsDataMap.size() == 0) {
            return false;
        }

        List<Byte> dataList = new ArrayList<>();
        if (dnsDataMap.containsKey("DNS_SERVER_1")) {
            dataList.add((byte) 0);
            dataList.addAll(extractDnsData(dnsDataMap.get("DNS_SERVER_1")));
        }

        if (dnsDataMap.containsKey("DNS_SERVER_2")) {
            dataList.add((byte) 1);
            dataList.addAll(extractDnsData(dnsDataMap.get("DNS_SERVER_2")));
        }

        // Copies the boxed list into the primitive array that the send call expects, keeping the
        // same order.
        byte[] data = new byte[dataList.size()];
        for (int byteIndex = 0; byteIndex < dataList.size(); byteIndex++) {
            data[byteIndex] = dataList.get(byteIndex);
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 0x2815);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    /**
     * Splits a dotted address into one byte per part, with no check on the count of parts. A
     * non-numeric part throws NumberFormatException. The cast keeps only the low 8 bits, so "200"
     * is stored as 0xC8.
     */
    private List<Byte> extractDnsData(String dns) {
        String[] dnsSplit = dns.split("\\.");

        List<Byte> dnsDataList = new ArrayList<>();

        for (String number : dnsSplit) {
            dnsDataList.add((byte) Integer.parseInt(number));
        }

        return dnsDataList;
    }

    @Override
    protected boolean saveEthernetOptionData(Map<String, Boolean> ethernetOptionMap) throws Exception {
        // Read-modify-write: the current flag byte is fetched first so that bits whose keys are
        // absent from the map are written back unchanged.
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0x00}, 0x3831);
        // Index 1 of the read response holds the flag byte that is edited below.
        int data = responseData[1];

        if (ethernetOptionMap.containsKey("ENABLE_DHCP")) {
            // Each key sets or clears one bit and leaves the others alone. With a stored value of
            // 0x05 and ENABLE_DHCP false, the written byte is 0x04.
            data = ethernetOptionMap.get("ENABLE_DHCP") ? data | 0x01 : data & (~0x01);
        }
        if (ethernetOptionMap.containsKey("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD")) {
            data = ethernetOptionMap.get("ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD") ? data | 0x04 : data & (~0x04);
        }
        if (ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE_ETHERNET_EVENT")) {
            data = ethernetOptionMap.get("ENABLE_KEEP_ALIVE_ETHERNET_EVENT") ? data | 0x10 : data & (~0x10);
        }
        if (ethernetOptionMap.containsKey("ENABLE_KEEP_ALIVE_GPRS_EVENT")) {
            data = ethernetOptionMap.get("ENABLE_KEEP_ALIVE_GPRS_EVENT") ? data | 0x20 : data & (~0x20);
        }

        // The leading 0x00 matches the selector byte sent in the read at 0x3831, so both commands
        // address the same flag byte.
        int[] response = protocoloConexao.enviarComandoEscrita8000(new byte[]{0x00, (byte) data}, 0x2831);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    public Boolean salvarAbaWifi(Map<Tag.TagsEscrita, Object> data) throws Exception {
        boolean success = true;

        // Each present key is written independently. The result is the AND of every write, and it
        // is true when no key is present.
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP)) {
            success &= salvarIpWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_IP));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA)) {
            success &= salvarMascaraWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_MASCARA));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY)) {
            success &= salvarGatewayWifi((String) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_GATEWAY));
        }
        if (data.containsKey(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS)) {
            success &= salvarServidorDnsWifi((Map) data.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS));
        }

        return success;
    }

    @Override
    public Boolean salvarMenuEthernet(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        // && short-circuits, so the Wi-Fi tab is not written when the Ethernet tab fails.
        return salvarAbaEthernet(valores) && salvarAbaWifi(valores);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuGprs() throws Exception {
        // LinkedHashMap keeps the insertion order below for callers that iterate the result.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_LOGIN, lerLoginOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SENHA, lerSenhaOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_APN, lerApnOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SIMCARD_PIN, lerPinOperadora());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_SERVIDOR_DNS, lerServidorDnsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, lerIntervaloTesteLinkGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TEMPO_RECONEXAO, lerTempoTentativasConexao());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_OPCOES, lerFlagsGprs());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS, lerEventosHabilitadosSms());
        resultado.put(Tag.TagsLeitura.CONFIG_GPRS_TELEFONE_SMS, lerNumerosSms());

        return resultado;
    }

    /**
     * Writes only the keys present in the map. Steps joined with && are skipped once the result
     * has become false.
     */
    @Override
    public Boolean salvarAbaGeralMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            resultado = resultado && salvarLoginOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            resultado = resultado && salvarSenhaOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            resultado = resultado && salvarApnOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            resultado = resultado && salvarPinOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            resultado = resultado && salvarServidorDnsGprs((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado = salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado = salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        return resultado;
    }

    @Override
    public Boolean salvarAbaConfigSmsMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The SMS phone map is passed on without a containsKey check.
        resultado = resultado && salvarTelefonesSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));

        return resultado;
    }

    /**
     * Covers the same keys as salvarAbaGeralMenuGprs plus the SMS phones and SMS event settings,
     * in a single pass.
     */
    @Override
    public Boolean salvarMenuGprs(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_LOGIN)) {
            resultado = resultado && salvarLoginOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_LOGIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SENHA)) {
            resultado = resultado && salvarSenhaOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SENHA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_APN)) {
            resultado = resultado && salvarApnOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_APN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            resultado = resultado && salvarPinOperadora((Map<Integer, String>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SIMCARD_PIN));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS)) {
            resultado = resultado && salvarServidorDnsGprs((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_SERVIDOR_DNS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            resultado = salvarIntervaloTesteLinkGprs((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO)) {
            resultado = salvarTempoTentativasConexao((Integer) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TEMPO_RECONEXAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS)) {
            resultado = resultado && salvarTelefonesSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_TELEFONE_SMS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS)) {
            resultado = resultado && salvarEventosHabilitadosSms((Map) valores.get(Tag.TagsEscrita.CONFIG_GPRS_EVENTOS_ENVIADOS_POR_SMS));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_GPRS_OPCOES)) {
            Map<Integer, Boolean> config1 = (Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_GPRS_OPCOES);
            resultado = resultado && salvarFlagsGprs(config1);
        }

        return resultado;
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuAutoAtvDtvProgramada(boolean isInglishLanguage) throws Exception {
        // Adds the partition setting on top of whatever the inherited read returns, so the
        // inherited map must accept put.
        Map<Tag.TagsLeitura, String> resultado = super.lerMenuAutoAtvDtvProgramada(isInglishLanguage);

        resultado.put(Tag.TagsLeitura.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES, lerParticoesAutoAtivacao());

        return resultado;
    }

    /**
     * &= keeps writing the remaining fields after a failure. The result reports whether all of
     * them succeeded.
     */
    @Override
    public Boolean salvarAbaGeralAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            // Expects "H:M" text. "07:30" gives hora 7 and minuto 30. Parts after the second colon
            // are ignored. Text without a colon throws ArrayIndexOutOfBoundsException.
            String[] horarioAutoAtivacao = ((String) (valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO))).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        return resultado;
    }

    /**
     * Writes the arming and disarming days, times and holidays that are present. isInglishLanguage
     * is passed only to the holiday save.
     */
    @Override
    public Boolean salvarAbaAtivDesativacaoAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    /**
     * Combines the general tab and the arming/disarming tab in the same order and with the same &=
     * semantics, so one call writes both.
     */
    @Override
    public Boolean salvarMenuAutoAtvDtvProgramada(Map<Tag.TagsEscrita, Object> valores, boolean isInglishLanguage) throws Exception {
        boolean resultado = true;

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE)) {
            resultado &= salvarTempoAutoAtivacao((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_INATIVIDADE));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA)) {
            resultado &= salvarTempoSincronismoDataHora((Integer) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_TEMPO_SINCRONISMO_DATA_HORA));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES)) {
            resultado &= salvarParticoesAutoAtivacao((Map<Integer, Boolean>) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_PARTICOES));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO)) {
            String[] horarioAutoAtivacao = ((String) (valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_AUTO_ATIVACAO))).split(":");
            int hora = Integer.parseInt(horarioAutoAtivacao[0]);
            int minuto = Integer.parseInt(horarioAutoAtivacao[1]);

            resultado &= salvarHorarioAutoAtivacao(hora, minuto);
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO)) {
            resultado &= saveEnabledDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO)) {
            resultado &= saveTimesOfDaysOfWeekToArm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_ATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO)) {
            resultado &= saveTimeDaysOfWeekToDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_HORARIO_DESATIVACAO));
        }

        if (valores.containsKey(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS)) {
            resultado &= saveHolidayDateToArmOrDisarm((Map) valores.get(Tag.TagsEscrita.CONFIG_ATV_DTV_PROGRAMADA_FERIADOS), isInglishLanguage);
        }

        return resultado;
    }

    public boolean salvarAbaAtivacaoDesativacaoConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // The holiday value is cast to String[][] and passed on without a containsKey check.
        resultado = resultado && salvarDiasFeriadosPgm((String[][]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return resultado;
    }

    @Override
    public boolean salvarMenuConfigPGM(Map<Tag.TagsEscrita, Object> valores) throws Exception {
        boolean resultado = true;

        // Same single step as salvarAbaAtivacaoDesativacaoConfigPGM: the PGM menu save writes only
        // the holiday days.
        resultado = resultado && salvarDiasFeriadosPgm((String[][]) valores.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return resultado;
    }

    /*
     * Panel-specific writes of PGM and schedule settings: each one packs a byte frame, sends it with
     * enviarComandoEscrita8000 and counts it as saved only if verificarResposta accepts the reply
     * against 0xF0FE.
     */

    @Override
    public boolean savePgmTab(Map<Tag.TagsEscrita, Object> mapTagsEscrita) throws Exception {
        // The parent's fields are written first. Because &= does not short-circuit, every later
        // section present in the map is still sent after a failed one, and the result is true only
        // if all writes succeeded. An exception from a section stops the sections after it.
        boolean isSavePgmTabSuccessful = super.savePgmTab(mapTagsEscrita);

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.CONFIG_PGM_PARTICAO))
            isSavePgmTabSuccessful &= savePgmPartitions8000((Map) mapTagsEscrita.get(Tag.TagsEscrita.CONFIG_PGM_PARTICAO));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.CONFIG_PGM_SENHAS))
            isSavePgmTabSuccessful &= saveUserPasswords((Map) mapTagsEscrita.get(Tag.TagsEscrita.CONFIG_PGM_SENHAS));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.MENSAGENS_NOMES_PGM))
            isSavePgmTabSuccessful &= savePgmNames((Map) mapTagsEscrita.get(Tag.TagsEscrita.MENSAGENS_NOMES_PGM));

        if (mapTagsEscrita.containsKey(Tag.TagsEscrita.PGM_TEMPO_LIGADA))
            isSavePgmTabSuccessful &= savePgmOnInterval((Map) mapTagsEscrita.get(Tag.TagsEscrita.PGM_TEMPO_LIGADA));

        return isSavePgmTabSuccessful;
    }

    @Override
    protected boolean saveOperationsModeAndEventsOfPgms(Map<Integer, Map<Tag.TagsEscrita, Integer>> mapModoOperacaoOfEventosPgm) throws Exception {
        if (mapModoOperacaoOfEventosPgm == null || mapModoOperacaoOfEventosPgm.isEmpty())
            throw new Exception("Invalid data of method saveOperationMode in class " + getClass().getName());

        // Three bytes per PGM, in map iteration order: index, operation mode, event. For example,
        // PGM 1 with mode 2 and event 5 gives 01 02 05. The byte casts keep only the low 8 bits of
        // each value.
        byte[] pgmModeData = new byte[mapModoOperacaoOfEventosPgm.size() * 3];
        int index = 0;
        for (Map.Entry<Integer, Map<Tag.TagsEscrita, Integer>> pgmModeAndEvents : mapModoOperacaoOfEventosPgm.entrySet()) {
            pgmModeData[index++] = pgmModeAndEvents.getKey().byteValue();
            Map<Tag.TagsEscrita, Integer> modeAndEventsData = pgmModeAndEvents.getValue();
            // A missing CONFIG_PGM_OPERATION_MODE or CONFIG_PGM_EVENT key makes the unboxing throw
            // NullPointerException.
            int programmableOutputMode = modeAndEventsData.get(Tag.TagsEscrita.CONFIG_PGM_OPERATION_MODE);
            pgmModeData[index++] = (byte) programmableOutputMode;
            int pgmEvent = modeAndEventsData.get(Tag.TagsEscrita.CONFIG_PGM_EVENT);
            pgmModeData[index++] = (byte) pgmEvent;
        }

        int[] responseCommand = protocoloConexao.enviarComandoEscrita8000(pgmModeData, 0x25A0);
        return ProtocoloAMT8000.verificarResposta(responseCommand, 0xF0FE);
    }

    protected boolean savePgmPartitions8000(Map<Integer, Integer> mapPgmOfParticoes) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmOfParticoes))
            throw new Exception("Invalid data of method savePgmPartitions in class " + getClass().getName());

        // Two bytes per entry, PGM index then partition, each truncated to its low 8 bits.
        byte[] dataToSend = new byte[mapPgmOfParticoes.size() * 2];
        int index = 0;
        for (Map.Entry<Integer, Integer> pgmPartitionData : mapPgmOfParticoes.entrySet()) {
            dataToSend[index++] = pgmPartitionData.getKey().byteValue();
            dataToSend[index++] = pgmPartitionData.getValue().byteValue();
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2563);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    private boolean savePgmNames(Map<Integer, String> mapPgmNames) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmNames))
            throw new Exception("Invalid data in method savePgmNames in class " + getClass().getName());

        // Names are split into index blocks of 16 before being written at 0x25E0.
        List<List<Integer>> indexPgmBlockList = createIndexBlockList(mapPgmNames, 16);
        return saveKeypadCustomMessages(mapPgmNames, indexPgmBlockList, 0x25E0);
    }

    private boolean savePgmOnInterval(Map<Integer, Integer> mapPgmTimesOnInterval) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmTimesOnInterval))
            throw new Exception("Invalid data in method savePgmOnInterval in class " + getClass().getName());

        // Two bytes per entry, PGM index then on-interval, each truncated to its low 8 bits.
        byte[] dataToSend = new byte[2 * mapPgmTimesOnInterval.size()];
        int index = 0;
        for (Map.Entry<Integer, Integer> pgmTimeOnIntervalData : mapPgmTimesOnInterval.entrySet()) {
            dataToSend[index++] = pgmTimeOnIntervalData.getKey().byteValue();
            dataToSend[index++] = pgmTimeOnIntervalData.getValue().byteValue();
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x256A);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveScheduledPgmTab(Map<Tag.TagsEscrita, Object> mapData) throws Exception {
        // As in savePgmTab, each present section is attempted even after a failure, and an
        // exception stops the rest.
        boolean isSavePgmScheduledTabSuccessful = super.saveScheduledPgmTab(mapData);

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO))
            isSavePgmScheduledTabSuccessful &= saveDaysOfWeekeEnabledToActivePgm((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_ATIVACAO));

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO))
            isSavePgmScheduledTabSuccessful &= saveDaysOfWeekeEnabledToDeactivePgm((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_DIAS_DESATIVACAO));

        if (mapData.containsKey(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS))
            isSavePgmScheduledTabSuccessful &= savePgmHolidayDate((Map) mapData.get(Tag.TagsEscrita.PGM_ATV_DTV_PROGRAMADA_FERIADOS));

        return isSavePgmScheduledTabSuccessful;
    }

    @Override
    protected boolean savePgmScheduleActivationTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapProgramDataTimesPgm))
            throw new Exception("Invalid data in method savePgmScheduleActivationTime in class " + getClass().getName());

        return prepareAndSendPgmScheduledTime(mapProgramDataTimesPgm, 0x2561);
    }

    @Override
    protected boolean savePgmScheduleDesactivationTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapProgramDataTimesPgm))
            throw new Exception("Invalid data in method savePgmScheduleDesactivationTime in class " + getClass().getName());

        return prepareAndSendPgmScheduledTime(mapProgramDataTimesPgm, 0x2562);
    }

    private boolean prepareAndSendPgmScheduledTime(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, int command) throws Exception {
        // One write command goes out per index block of 8. A failed block does not stop the later
        // blocks; it only turns the result false.
        List<List<Integer>> indexPgMapsBlockList = createIndexBlockList(mapProgramDataTimesPgm, 8);
        boolean isSavePgmSuccessful = true;
        for (List<Integer> indexPgBlockList : indexPgMapsBlockList) {

            int numberOfBytesToSend = calculateNumberOfBytesToSendPgmTimes(mapProgramDataTimesPgm, indexPgBlockList);
            byte[] dataToSend = new byte[numberOfBytesToSend];
            preparePgmScheduledPgmTimeData(mapProgramDataTimesPgm, indexPgBlockList, dataToSend);

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
            isSavePgmSuccessful &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return isSavePgmSuccessful;
    }

    private int calculateNumberOfBytesToSendPgmTimes(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, List<Integer> indexPgBlockList) {
        int numberOfBytesToSend = 0;
        for (Integer indexPgm : indexPgBlockList) {
            Map<String, Map<String, Integer>> scheduledPgmTimesData = mapProgramDataTimesPgm.get(indexPgm);
            // The frame is sized by entry count, 3 bytes per day. The inner map must hold only the
            // eight day keys handled below, because any other key adds 3 unfilled zero bytes to
            // the end of the frame.
            numberOfBytesToSend += scheduledPgmTimesData.size() * 3;
        }
        return numberOfBytesToSend;
    }

    private void preparePgmScheduledPgmTimeData(Map<Integer, Map<String, Map<String, Integer>>> mapProgramDataTimesPgm, List<Integer> indexPgBlockList, byte[] dataToSend) {
        int index = 0;
        for (int indexPgm : indexPgBlockList) {
            Map<String, Map<String, Integer>> pgmScheduledTimeData = mapProgramDataTimesPgm.get(indexPgm);
            index = validateAndSetPgmScheduledTimeInDataToSend(pgmScheduledTimeData, dataToSend, indexPgm, index);
        }
    }

    // Each scheduled day is sent as 3 bytes: day slot (pgm * 8 + day), hour, minute
    private int validateAndSetPgmScheduledTimeInDataToSend(Map<String, Map<String, Integer>> daysScheduledTimesData,
                                                           byte[] dataToSend, int indexPgm, int index) {
        // Days are written in the fixed order Sunday to holiday, whatever the map order. For
        // example, PGM 2 on Wednesday gets slot 2 * 8 + 3 = 19 (0x13). The slot is cast to a byte,
        // so indexPgm * 8 + 7 must stay below 256.
        int baseDayOfWeekIndex = indexPgm * 0x08;
        if (daysScheduledTimesData.containsKey("SUNDAY")) {
            dataToSend[index++] = (byte) baseDayOfWeekIndex;
            setPgmScheduledTimeData(daysScheduledTimesData, "SUNDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("MONDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 1);
            setPgmScheduledTimeData(daysScheduledTimesData, "MONDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("TUESDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 2);
            setPgmScheduledTimeData(daysScheduledTimesData, "TUESDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("WEDNESDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 3);
            setPgmScheduledTimeData(daysScheduledTimesData, "WEDNESDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("THURSDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 4);
            setPgmScheduledTimeData(daysScheduledTimesData, "THURSDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("FRIDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 5);
            setPgmScheduledTimeData(daysScheduledTimesData, "FRIDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("SATURDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 6);
            setPgmScheduledTimeData(daysScheduledTimesData, "SATURDAY", dataToSend, index);
            index += 2;
        }
        if (daysScheduledTimesData.containsKey("HOLIDAY")) {
            dataToSend[index++] = (byte) (baseDayOfWeekIndex + 7);
            setPgmScheduledTimeData(daysScheduledTimesData, "HOLIDAY", dataToSend, index);
            index += 2;
        }
        return index;
    }

    private void setPgmScheduledTimeData(Map<String, Map<String, Integer>> daysScheduledTimesData, String dayKeyString, byte[] dataToSend, int index) {
        Map<String, Integer> scheduledDayTimesData = daysScheduledTimesData.get(dayKeyString);
        // The decimal digits are read as hex digits, so hour 23 becomes byte 0x23 and minute 5
        // becomes 0x05. A missing HOUR or MINUTE key throws NullPointerException.
        dataToSend[index] = (byte) Integer.parseInt(scheduledDayTimesData.get("HOUR").toString(), 16);
        dataToSend[index + 1] = (byte) Integer.parseInt(scheduledDayTimesData.get("MINUTE").toString(), 16);
    }

    private boolean saveDaysOfWeekeEnabledToActivePgm(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapEnableScheduleTimeByDayOfWeek))
            throw new Exception("Invalid data in method saveDaysOfWeekeEnabledToActivePgm in class " + getClass().getName());

        return saveDaysOfWeekEnabledData(mapEnableScheduleTimeByDayOfWeek, 0x2836);
    }

    private boolean saveDaysOfWeekeEnabledToDeactivePgm(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapEnableScheduleTimeByDayOfWeek))
            throw new Exception("Invalid data in method saveDaysOfWeekeEnabledToActivePgm in class " + getClass().getName());

        return saveDaysOfWeekEnabledData(mapEnableScheduleTimeByDayOfWeek, 0x2837);
    }

    private boolean saveDaysOfWeekEnabledData(Map<Integer, Map<String, Boolean>> mapEnableScheduleTimeByDayOfWeek,
                                              int saveDataCommand) throws Exception {
        // Each PGM owns two bytes at key * 2: the key, then a day bitmask. For example, key 2
        // fills bytes 4 and 5. Keys must therefore run from 0 to size - 1. A larger key throws
        // ArrayIndexOutOfBoundsException, and a gap leaves that PGM's bytes as zero.
        byte[] data = new byte[mapEnableScheduleTimeByDayOfWeek.size() * 2];

        for (Map.Entry<Integer, Map<String, Boolean>> entryEnableDaysData : mapEnableScheduleTimeByDayOfWeek.entrySet()) {
            int index = entryEnableDaysData.getKey() * 2;
            data[index++] = entryEnableDaysData.getKey().byteValue();
            updateDayOfWeekEnabledData(entryEnableDaysData.getValue(), data, index);
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, saveDataCommand);
        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    private void updateDayOfWeekEnabledData(Map<String, Boolean> daysOfWeekEnabledMap, byte[] data, int index) throws Exception {
        // Bit positions run from 0 for Sunday to 6 for Saturday, with 7 for holiday. A day absent
        // from the map keeps its bit as created, which is zero in the new array.
        if (daysOfWeekEnabledMap.containsKey("SUNDAY"))
            updateBitData(data, index, 0, daysOfWeekEnabledMap.get("SUNDAY"));
        if (daysOfWeekEnabledMap.containsKey("MONDAY"))
            updateBitData(data, index, 1, daysOfWeekEnabledMap.get("MONDAY"));
        if (daysOfWeekEnabledMap.containsKey("TUESDAY"))
            updateBitData(data, index, 2, daysOfWeekEnabledMap.get("TUESDAY"));
        if (daysOfWeekEnabledMap.containsKey("WEDNESDAY"))
            updateBitData(data, index, 3, daysOfWeekEnabledMap.get("WEDNESDAY"));
        if (daysOfWeekEnabledMap.containsKey("THURSDAY"))
            updateBitData(data, index, 4, daysOfWeekEnabledMap.get("THURSDAY"));
        if (daysOfWeekEnabledMap.containsKey("FRIDAY"))
            updateBitData(data, index, 5, daysOfWeekEnabledMap.get("FRIDAY"));
        if (daysOfWeekEnabledMap.containsKey("SATURDAY"))
            updateBitData(data, index, 6, daysOfWeekEnabledMap.get("SATURDAY"));
        if (daysOfWeekEnabledMap.containsKey("HOLIDAY"))
            updateBitData(data, index, 7, daysOfWeekEnabledMap.get("HOLIDAY"));
    }

    private boolean savePgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate) throws Exception {
        if (validateIfDataIsNullOrEmpty(mapPgmHolidayDate))
            throw new Exception("Invalid data in method savePgmHolidayDate in class " + getClass().getName());

        // Holiday dates are sent in index blocks of 8, one write command per block.
        List<List<Integer>> pgmIndexBlock = createIndexBlockList(mapPgmHolidayDate, 8);

        return prepareAndSendPgmHolidayDate(mapPgmHolidayDate, pgmIndexBlock);
    }

    private boolean prepareAndSendPgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, List<List<Integer>> pgmIndexBockList) throws Exception {
        boolean isSavePgmSuccessful = true;
        for (List<Integer> pgmIndexBlock : pgmIndexBockList) {

            byte[] dataToSend = new byte[calculateByteNumberToSendPgmHolidayDate(mapPgmHolidayDate, pgmIndexBlock)];
            int index = 0;
            for (int indexPgm : pgmIndexBlock)
                index = preparePgmHolidayDateToSend(mapPgmHolidayDate, dataToSend, indexPgm, index);

            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2564);
            isSavePgmSuccessful &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        return isSavePgmSuccessful;
    }

    private int calculateByteNumberToSendPgmHolidayDate(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, List<Integer> pgmIndexBlock) {
        int byteNumber = 0;
        for (int indexPgm : pgmIndexBlock) {
            Map<String, Map<String, String>> pgmHolidayDateData = mapPgmHolidayDate.get(indexPgm);
            // Sized at 3 bytes per entry, so the inner map must hold only the keys HOLIDAY0 to
            // HOLIDAY9. Any other key leaves 3 zero bytes at the end of the frame.
            byteNumber += pgmHolidayDateData.size() * 3;
        }
        return byteNumber;
    }

    // Each holiday is sent as 3 bytes: holiday slot (pgm * 10 + holiday), day, month
    private int preparePgmHolidayDateToSend(Map<Integer, Map<String, Map<String, String>>> mapPgmHolidayDate, byte[] dataToSend, int indexPgm, int index) {
        Map<String, Map<String, String>> pgmHolidayDateData = mapPgmHolidayDate.get(indexPgm);
        // Each PGM has ten holiday slots. For example, PGM 3 with HOLIDAY4 gets slot 3 * 10 + 4 =
        // 34 (0x22). Holidays are written in key order 0 to 9, whatever the map order.
        int baseIndexHolidayKey = indexPgm * 0x0a;

        if (pgmHolidayDateData.containsKey("HOLIDAY0")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY0", dataToSend, baseIndexHolidayKey, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY1")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY1", dataToSend, baseIndexHolidayKey + 1, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY2")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY2", dataToSend, baseIndexHolidayKey + 2, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY3")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY3", dataToSend, baseIndexHolidayKey + 3, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY4")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY4", dataToSend, baseIndexHolidayKey + 4, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY5")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY5", dataToSend, baseIndexHolidayKey + 5, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY6")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY6", dataToSend, baseIndexHolidayKey + 6, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY7")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY7", dataToSend, baseIndexHolidayKey + 7, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY8")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY8", dataToSend, baseIndexHolidayKey + 8, index);
            index += 3;
        }
        if (pgmHolidayDateData.containsKey("HOLIDAY9")) {
            setHolidatDateData(pgmHolidayDateData, "HOLIDAY9", dataToSend, baseIndexHolidayKey + 9, index);
            index += 3;
        }

        return index;
    }

    private void setHolidatDateData(Map<String, Map<String, String>> pgmHolidayDateData, String holidayKey,
                                    byte[] dataToSend, int baseIndexHolidayKey, int index) {
        Map<String, String> pgmHolidayDateToSend = pgmHolidayDateData.get(holidayKey);
        // Only the low byte of the slot is sent, so the slot must stay below 256 to keep its
        // value.
        dataToSend[index] = (byte) (baseIndexHolidayKey & 0xFF);
        // The date digits are read as hex digits, so day "25" becomes 0x25. A null or non-hex DAY
        // or MONTH throws NumberFormatException.
        dataToSend[index + 1] = (byte) Integer.parseInt(pgmHolidayDateToSend.get("DAY"), 16);
        dataToSend[index + 2] = (byte) Integer.parseInt(pgmHolidayDateToSend.get("MONTH"), 16);
    }

    @Override
    public Map<Tag.TagsLeitura, String> lerMenuDispositivos(Tag.TagsLeitura... tag) throws Exception {
        // LinkedHashMap keeps the results in the order they were read.
        Map<Tag.TagsLeitura, String> menuData = new LinkedHashMap<>();

        Type registeredType = new TypeToken<Map<Dispositivos.DeviceType, List<Boolean>>>(){}.getType();

        List<Tag.TagsLeitura> listTagsLeitura = Arrays.asList(tag);

        if (listTagsLeitura.contains(Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL))
            menuData.putAll(readDevicesMenuGeneralTabData());

        // The map starts empty, so the key fob and sensor reads get empty lists unless the
        // registered-devices tag is in the same call. That read must stay before them.
        Map<Dispositivos.DeviceType, List<Boolean>> mapRegisteredDevices = new HashMap<>();
        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS)) {
            String registeredJsonData = readRegisteredDevice();
            menuData.put(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_DISPOSITIVOS_CADASTRADOS, registeredJsonData);
            // The registered-device JSON is stored as read and also converted back into the
            // per-type map. The raw cast relies on registeredType to give the declared key and
            // value types.
            mapRegisteredDevices = (Map) new GsonConverter<>().fromJson(registeredJsonData, registeredType);
        }

        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES)) {
            // getOrDefault hands an empty list instead of null when the JSON has no entry for that
            // device type.
            List<Boolean> registeredControls = mapRegisteredDevices.getOrDefault(Dispositivos.DeviceType.KEY_FOB, Collections.emptyList());
            menuData.putAll(readDevicesKeyFobs(registeredControls));
        }

        if (listTagsLeitura.contains(Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR)) {
            List<Boolean> registeredSensors = mapRegisteredDevices.getOrDefault(Dispositivos.DeviceType.SENSOR, Collections.emptyList());
            menuData.putAll(readDevicesSensorsModelAndFirmware(registeredSensors));
        }

        return menuData;
    }

    /*
     * Reads device, sensor, key fob and IP camera settings from the panel and writes the device menu,
     * through protocoloConexao read and write commands.
     */

    /**
     * Le do equipamento os modelos e firmwares dos sensores
     * @return map contendo o json com os dados dos sensores e a flag de cadastrado de cada um
     */
    private Map<Tag.TagsLeitura, String> readDevicesSensorsModelAndFirmware( List<Boolean> registeredSensors ) throws Exception {
        Map<Tag.TagsLeitura, String> zonesMap  = new LinkedHashMap<>();
        List<Zona> zonaList = new ArrayList<>();

        List<int[]> devicesFirmware = new ArrayList<>();

        // Sensor firmware is read only from firmware 203. Below that the list stays empty, and the
        // guard at the loop must stay or get(count) fails.
        boolean isEligibleForReadFirmware = getVersaoFirmware() >= 203;

        if( isEligibleForReadFirmware ){
            devicesFirmware = readSfFirmware();
        }

        int[] devicesModel = readSfModel();

        // Always 64 zones with 1-based ids. Both registeredSensors and the model array must hold
        // at least 64 entries.
        for( int count = 0; count < 64; count++ ){
            Zona zone = new Zona();

            zone.setIdZona( count + 1 );

            if( isEligibleForReadFirmware )
                zone.setSensorFirmwareVersion( devicesFirmware.get( count ) );

            zone.setSensorType( Zona.SensorModel.getSensorModelById(  devicesModel[ count ] ));
            zone.setSensorRegistered( registeredSensors.get( count ));

            zonaList.add( zone );
        }

        String json = new GsonConverter<List<Zona>>().toJson( zonaList );

        zonesMap.put( Tag.TagsLeitura.CONFIG_SETORES_CONFIG_SENSOR, json );

        return zonesMap;
    }

    /**
     * Le do equipamento os dados referentes a dispositivos controles remotos
     * @return map contendo o json com as funcionalidades do DispositivosControles para cada botao
     */
    public Map<Tag.TagsLeitura, String> readDevicesKeyFobs( List<Boolean> registeredControls ) throws Exception {
        Map<Tag.TagsLeitura, String> controlsMap = new LinkedHashMap<>();

        // These are the same three commands read by the control tab, one per button.
        String rawFunc1 = readKeypadButtonFunction( 13905 );
        String rawFunc2 = readKeypadButtonFunction( 13906 );
        String rawFunc3 = readKeypadButtonFunction( 13907 );

        GsonConverter<Map<String, Integer>> gson = new GsonConverter<>();

        Type funcType = new TypeToken<Map<String, Integer>>(){}.getType();

        Map<String, Integer> func1Map = gson.fromJson( rawFunc1, funcType );
        Map<String, Integer> func2Map = gson.fromJson( rawFunc2, funcType );
        Map<String, Integer> func3Map = gson.fromJson( rawFunc3, funcType );

        List<DispositivosControle> keyFobsList = new ArrayList<>();

        // Always 100 key fobs with 0-based ids. The button maps only hold KEYPAD_0 to KEYPAD_97,
        // so fobs 98 and 99 get function 0 through getOrDefault.
        for( int i = 0; i < 100; i++ ){
            DispositivosControle keyFob = new DispositivosControle();

            keyFob.setIdControle( i );

            // Keys must match the KEYPAD_%d format produced by readKeypadButtonFunction, or every
            // lookup falls back to 0.
            keyFob.setFuncaoBotao1( func1Map.getOrDefault( String.format("KEYPAD_%d", i),  0 ) );
            keyFob.setFuncaoBotao2( func2Map.getOrDefault( String.format("KEYPAD_%d", i), 0 ) );
            keyFob.setFuncaoBotao3( func3Map.getOrDefault( String.format("KEYPAD_%d", i), 0 ) );
            // Button 4 is always written as 0; no command is read for it.
            keyFob.setFuncaoBotao4( 0 );

            // A registration list shorter than 100 marks the remaining fobs as not registered
            // instead of failing.
            boolean isRegistered = i < registeredControls.size() ? registeredControls.get( i ) : false;

            keyFob.setRegistered( isRegistered );

            keyFobsList.add( keyFob );
        }

        String json = new GsonConverter<List<DispositivosControle>>().toJson( keyFobsList );
        controlsMap.put( Tag.TagsLeitura.CONFIG_DISPOSITIVOS_CONTROLES, json );

        return controlsMap;
    }


    /**
     * Verifica se determinado dispositivos esta cadastrado no equipamento
     * @param dataAux parametros complementares
     * @return String no formato JSON contendo os dispositivos cadastrados
     */
    @Override
    public String readRegisteredDevice(Map<Tag.TagsLeitura, String> dataAux) throws Exception {
        // The request has an empty payload; the registration bits for all device types come back
        // in one response.
        int[] data = protocoloConexao.enviarComandoLeitura8000(new byte[]{  }, 2896);

        // Throws when verificarResposta reports a match against 61694, before any bit is read.
        if(ProtocoloAMT8000.verificarResposta( data, 61694 ))
        {
            throw new Exception("Command sent invalid");
        }

        Map<Dispositivos.DeviceType, Object> devicesMap = new LinkedHashMap<>();

        //Key fob
        devicesMap.put( Dispositivos.DeviceType.KEY_FOB, readDeviceByType( data, 98, 0, 0 ));

        int actualIndex = 13, actualBit = 0;

        //Sensor
        devicesMap.put( Dispositivos.DeviceType.SENSOR,readDeviceByType( data, 64, actualIndex, actualBit ));

        // The 64 sensor bits take exactly bytes 13 to 20.
        actualIndex = 21;
        actualBit = 0;

        //Keyboard
        devicesMap.put( Dispositivos.DeviceType.KEYBOARD, readDeviceByType( data, 16, actualIndex, actualBit ));

        actualIndex = 23;
        actualBit = 0;

        //SIREN
        devicesMap.put( Dispositivos.DeviceType.SIREN, readDeviceByType( data, 16, actualIndex, actualBit ));

        // Repeaters use only bits 0 to 3 of byte 25; the other half belongs to PGM.
        actualIndex = 25;
        actualBit = 0;

        //REPEATER
        devicesMap.put( Dispositivos.DeviceType.REPEATER, readDeviceByType( data, 4, actualIndex, actualBit ));

        // PGM shares byte 25 with the repeaters: bits 4 to 7 of byte 25, all of byte 26 and bits 0
        // to 3 of byte 27, so the response needs at least 28 entries.
        actualIndex = 25;
        actualBit = 4;

        //PGM
        devicesMap.put( Dispositivos.DeviceType.PGM, readDeviceByType( data, 16, actualIndex, actualBit ));

        // The map keeps insertion order, so the JSON always lists key fob, sensor, keyboard,
        // siren, repeater, PGM.
        return new GsonConverter<>().toJson( devicesMap );
    }

    /**
     * Le do equipamento a flag de registrado do segmento de dispositivos
     * @param data Vetor de bytes da resposta do comando
     * @param deviceNumbers numero de dispositivos
     * @param actualIndex posicao de inicio do byte na resposta
     * @param actualBit posicao de inicio do bit no byte inicial
     * @return lista contendo a flag de registrado de cada dispositivo do tipo especificado
     */
    private List<Boolean> readDeviceByType( int[] data, int deviceNumbers, int actualIndex, int actualBit ){
        List<Boolean> values = new ArrayList<>(  );

        int bit = actualBit, currentByte = actualIndex;
        for( int i = 0; i < deviceNumbers; i++ ){
            if( bit == 8 ) {
                bit = 0;
                currentByte++;
            }

            // Bits are read least significant first, and the wrap to the next byte happens before
            // the read, so a start bit of 4 reads bits 4 to 7 and then continues at bit 0 of the
            // next byte. For example, device 9 counted from byte 0 bit 0 lands on byte 1 bit 1.
            boolean isRegistered = ( data[ currentByte ] & (1 << bit) ) != 0;

            values.add( isRegistered );

            bit++;
        }

        return values;
    }

    /**
     * Metodo que realiza a prepara para as operacoes de leitura das configuracoes de dispositivos
     * @return json contendo as informacoes de dispositivos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuGeneralTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();
        // Commands run in this order and any invalid response throws, so no partial map is
        // returned.
        data.put( Tag.TagsLeitura.DEVICES_MENU_RF_CHANNEL, readRfChannel() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_PARTITION, readKeypadPartition() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_SIREN_PARTITION, readSirenPartition() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_PARTITION_ENABLED_TO_SIREN_BEEP, readPartitionEnabledToSirenBeep() );

        return data;
    }

    /**
     * Metodo que leque a central para ler o canal que os dispositivos irao operas
     * @return valor correspondente ao canal setado na central
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readRfChannel() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ 0 }, 13882 );

        if (responseData != null && responseData.length >= 2 ) {
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>() {
                {
                    // Only position 1 is used as the channel; position 0 is skipped.
                    put("RF_CHANNEL", responseData[1]);
                }
            });
        } else
            throw new Exception("invalid response in method lerCanalRf");
    }

    /**
     * Metodo que le a particao relacionada a um determinado teclado
     * @return json contendo a relacao do teclado com a partcao, ex: { KEYPAD_PARTITION_ 1 : 3 }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readKeypadPartition() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12835 );

        if (responseData != null && responseData.length >= 17 ) {
            Map<String, Integer> data = new HashMap<>();
            String format = "KEYPAD_PARTITION_%d";

            // Keys are 0-based, KEYPAD_PARTITION_0 to 15, taken from response positions 1 to 16.
            for( int i = 0; i < 16; i++ ){
                data.put( String.format( "KEYPAD_PARTITION_%d", i ), responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method responseKeypadPartition");
    }

    /**
     * Metodo que le a particao relacionada a determinada sirene
     * @return json contendo a relacao da sirene com a partcao, ex: { SIREN_PARTITION_ 1 : 3 }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readSirenPartition() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12834 );

        if (responseData != null && responseData.length >= 17 ) {
            Map<String, Integer> data = new HashMap<>();
            String format = "SIREN_PARTITION_%d";

            // Keys are 0-based, SIREN_PARTITION_0 to 15, taken from response positions 1 to 16.
            for( int i = 0; i < 16; i++ ){
                data.put( String.format( "SIREN_PARTITION_%d", i ), responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readSirenParition");
    }

    /**
     * Le do equipamento qual partcao ira habilitar para o bipe da sirene no estallo armado
     * @return String em formato JSON e seus dados HASH dado por: { "PARTITION_ENABLED_TO_SIREN_BEEP_1":"true" .... }
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readPartitionEnabledToSirenBeep() throws Exception{
        int[] responseData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, 12836 );

        if (responseData != null && responseData.length >= 3 ) {
            Map<String, Boolean> data = new HashMap<>();
            String format = "PARTITION_ENABLED_TO_SIREN_BEEP_%d";

            int partition = 0;
            // Bytes 1 and 2 give 16 partitions, least significant bit first. For example byte 1
            // equal to 0x05 marks partitions 0 and 2 as true. Keys are 0-based.
            for ( int byteData = 1; byteData < 3; byteData++ ){
                for ( int bitData = 0; bitData < 8; bitData++ ){
                    data.put( String.format( format, partition++ ), ( responseData[ byteData ] & ( 1 << bitData ) ) != 0 );
                }
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readPartitionEnabledToSirenBeep");
    }

    /**
     * Metodo que realiza a prepara para as operacoes de leitura da funcionalidades de botoes dos dispositivos
     * @return json contendo as informacoes dos botoes dos dispositivos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private Map<Tag.TagsLeitura, String> readDevicesMenuControlTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();

        String keypadButtonFunction1 = readKeypadButtonFunction( 13905 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_1, keypadButtonFunction1);

        String keypadButtonFunction2 = readKeypadButtonFunction( 13906 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_2, keypadButtonFunction2);

        String keypadButtonFunction3 = readKeypadButtonFunction( 13907 );
        data.put( Tag.TagsLeitura.DEVICES_MENU_KEYPAD_BUTTON_FUNCTION_3, keypadButtonFunction3);

        return data;
    }

    /**
     * Le do equipamento a relacao das funcionalidades dos botoes para um botao correspondente
     * @param keypadButtonFunctioCommand comando relacionado ao botao a ser lido
     * @return Json contendo as relacoes das funcionalidades de botoes com os dispositivos cadastrdos
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readKeypadButtonFunction( int keypadButtonFunctioCommand ) throws Exception{

        int[] respondeData = protocoloConexao.enviarComandoLeitura8000( new byte[]{ (byte) 0xFF }, keypadButtonFunctioCommand );

        if (respondeData != null && respondeData.length >= 99 ) {
            String format = "KEYPAD_%d";
            Map<String, Integer> data = new HashMap<>();

            // 98 entries from positions 1 to 98 of the response, so a length of at least 99 is
            // required; position 0 is not used.
            for( int i = 0; i < 98; i++ ){
                data.put( String.format( "KEYPAD_%d", i ), respondeData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( data );
        } else
            throw new Exception("invalid response in method readKeypadButtonFunction");
    }

    /**
     * Le os dados referentes as cameras IPs configuradas no equipamento
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     * @return Map contendo os dados referentes as cameras IPs
     */
    @Override
    public Map<Tag.TagsLeitura, String> readDevicesMenuIpCameraTabData() throws Exception {
        Map<Tag.TagsLeitura, String> data = new LinkedHashMap<>();

        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_IP_ADDRESS, readIpCameraIpAddress() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS, readIpCameraPortAddress() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_ZONE_INDEX, readIpCameraZoneIndexes() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_OPERATION_MODE, readIpCameraOperationsModes() );
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, readIpCameraSectorAbandonmentAlarm() );
        // The same reader is used for names and passwords; only the command differs, 14449 for
        // names and 14450 for passwords.
        String ipCameraNames = readIpCameraNamesOrPasswords(14449);
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_NAMES, ipCameraNames );
        String ipCameraPasswords = readIpCameraNamesOrPasswords(14450);
        data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_PASSWORDS, ipCameraPasswords );


        // The keep alive interval is read only from firmware 304, and the video recorder channels
        // only from 307, so older firmware gives a map without these two keys.
        if ( versaoFirmware >= 304 )
        {
            data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL, readIpCameraKeepAliveInterval() );
            if ( versaoFirmware >= 307 )
                data.put( Tag.TagsLeitura.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED, readIpCameraVideoRecorderChannelsEnabled());
        }

        return data;
    }

    /**
     * Le do equipamento o IP referente as cameras configuradas
     * @return map com o valor correspondente ao IP de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraIpAddress( ) throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14458 );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            int index = 0;
            Map<String, String> ipAddressMap = new HashMap<>();

            // The response is read as 5 entry records: camera index, then four octets. The length
            // must be a multiple of 5, otherwise the inner loop reads past the end.
            while(index < responseData.length){
                int ipCamera  = responseData[index++];

                String ipAddress = "";

                //lendo IP
                for(int ipAddressData = 0; ipAddressData < 4; ipAddressData++){
                    ipAddress += responseData[index++] + ".";
                }

                // Each octet adds a trailing dot, so with octets a, b, c, d the text is "a.b.c.d."
                // and this extra dot makes "a.b.c.d.." so the replace below strips the trailing
                // pair.
                ipAddress += ".";
                ipAddress = ipAddress.replace("..","");

                ipAddressMap.put(ipCamera + "", transformTextKeyToJsonTextKey( ipAddress ));
            }

            return generateStringJson.generateJsonKeyValue( ipAddressMap );

        }else
            throw new Exception( "invalid response in method readIpCameraIpAddress" );
    }

    /**
     * Le do equipamento o ip port referente as cameras configuradas
     * @return map com o valor correspondente ao ip port de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraPortAddress() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14454 );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            int index = 0;
            Map<String, String> portAddressMap = new HashMap<>();

            // Records are 3 entries each: camera index, port high byte, port low byte.
            while(index < responseData.length){
                int ipCamera  = responseData[index++];

                // Port is two entries, high byte first. For example 0x1F and 0x90 give 8080.
                int portNumber = ((responseData[index++] & 0xFF) << 8) | ((responseData[index++] & 0xFF));
                String port = String.valueOf( portNumber );

                portAddressMap.put( String.valueOf( ipCamera ), transformTextKeyToJsonTextKey( port ) );
            }

            return generateStringJson.generateJsonKeyValue( portAddressMap );

        }else {
            throw new Exception("invalid response in method readIpCameraPortAddress");
        }
    }

    /**
     * Le do equipamento o nome ou senha de cada uma das cameras configuradas
     * @return map com o valor correspondente ao nome ou senha de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private String readIpCameraNamesOrPasswords( int command ) throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, command );
        if (responseData != null && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {
            int index = 0;
            Map<String, String> nameOrPasswordMap = new HashMap<>();

            // Records are 41 entries each: camera index plus 40 characters. Zero entries are
            // dropped wherever they appear, not only at the end, and every other entry is cast to
            // a char.
            while (index < responseData.length) {
                int ipCamera = responseData[index++];
                int character;

                String nameOrPassword = "";

                //lendo nome
                for (int ipAddressData = 0; ipAddressData < 40; ipAddressData++) {
                    character = responseData[index++]; //lendo caracter
                    if (character != 0)
                        nameOrPassword += (char) character;
                }
                nameOrPasswordMap.put(ipCamera + "", transformTextKeyToJsonTextKey(nameOrPassword));
            }
            return generateStringJson.generateJsonKeyValue(nameOrPasswordMap);
        }
        else {
            throw new Exception("invalid response in method readIpCameraNamesOrPasswords");
        }
    }

    /**
     * Le do equipamento o indice da zona associada a cada camera.
     * @return Json contendo a relacao de cada camera com o seu indice de zona, ou null se a resposta for invalida
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    @Override
    public String readIpCameraZoneIndexes() throws Exception{
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14451 );

        if( responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta( responseData, 61693 )) {
            Map<String, Integer> ipCameraZoneIndexData = new HashMap<>();

            // Exactly four pairs are read from entries 0 to 7, so fewer than 8 entries throws an
            // index error. On an invalid response this method prints and returns null instead of
            // throwing.
            for( int i = 0; i < 8; i+=2 ) {
                ipCameraZoneIndexData.put( responseData[ i ] + "", responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( ipCameraZoneIndexData );

        } else {
            System.out.println( "invalid response in method readIpCameraZoneIndexes" );
        }

        return null;
    }

    /**
     * Le do equipamento o modo de operacoes das 4 cameras configuradas
     * @return map com o valor correspondente ao modo de operacao de cada uma das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    public String readIpCameraOperationsModes() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14453 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {
            Map<String, Integer> ipCameraOperationModeData = new HashMap<>();

            // Four fixed pairs of camera index and mode from entries 0 to 7; at least 8 entries
            // are needed.
            for( int i = 0; i < 8; i+=2 ) {
                ipCameraOperationModeData.put( responseData[ i ] + "", responseData[ i + 1 ] );
            }

            return generateStringJson.generateJsonKeyValue( ipCameraOperationModeData );

        }else {
            throw new Exception("invalid response in method readIpCameraOperationsModes");
        }
    }

    /**
     * Le do equipamento qual a particao ira habilitar para o abandono de zona de cada camera.
     * @return Json contendo a relacao de cada camera com o seu respectivo estado de abandono de setor
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraSectorAbandonmentAlarm() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14452 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {

            Map<String, Integer> zoneAbandonmentAlarmData = new HashMap<>();

            // Four fixed pairs of channel and enable value from entries 0 to 7; at least 8 entries
            // are needed.
            for( int index = 0; index < 8; index += 2 )
            {
                int channel = responseData[ index ];
                int enable  = responseData[ index + 1 ];

                zoneAbandonmentAlarmData.put( String.valueOf( channel ), enable );

            }
            return generateStringJson.generateJsonKeyValue( zoneAbandonmentAlarmData );

        }else {
            throw new Exception("invalid response in method readIpCameraOperationsModes");
        }
    }

    /**
     * Le do equipamento o keep alive configurado
     * @return json contendo o keep alive das cameras
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraKeepAliveInterval() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[]{ 0 }, 14455 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 ))
        {
            return generateStringJson.generateJsonKeyValue(new HashMap<String, Integer>(){{
                // The value is read with the write command, not the read command, and its position
                // depends on isReceptorIP: index 11 when set, index 9 otherwise.
                put("IP_CAMERA_KEEP_ALIVE_INTERVAL", responseData[ isReceptorIP ? 11 : 9 ]);
            }});

        }else {
            throw new Exception("invalid response in method readIpCameraKeepAlive");
        }
    }

    /**
     * Le do equipamento quais canais do gravador de video de determinada camera estao habilitados para ser enviados a central
     * @return json contendo a relacao de canais de cada camera e se esta habilitado ou nao para enviar a central
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    protected String readIpCameraVideoRecorderChannelsEnabled() throws Exception {
        int[] responseData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0, 1, 2, 3}, 14456 );

        if (responseData != null && responseData.length != 0 && !ProtocoloAMT8000.verificarResposta(responseData, 61693 )) {

            Map<String, Map<String, Integer>> videoRecorderChannelsEnabledData = new HashMap<>();

            for( int i = 0; i < 4; i++ ) {
                // Camera i uses entries 9i+1 to 9i+8. Entry 0 and entry 9i+9 are never read, and
                // camera 3 reaches entry 35, so at least 36 entries are needed.
                int index = ( i *9 ) + 1;

                videoRecorderChannelsEnabledData.put( i + "", new HashMap<String, Integer>() {{
                    put( "0", responseData[ index + 0 ] );
                    put( "1", responseData[ index + 1 ] );
                    put( "2", responseData[ index + 2 ] );
                    put( "3", responseData[ index + 3 ] );
                    put( "4", responseData[ index + 4 ] );
                    put( "5", responseData[ index + 5 ] );
                    put( "6", responseData[ index + 6 ] );
                    put( "7", responseData[ index + 7 ] );
                }} );
            }

            return generateStringJson.generateJsonKeyValue( videoRecorderChannelsEnabledData );

        } else {
            throw new Exception( "invalid response in method readIpCameraVideoRecorderChannelsEnabled" );
        }
    }

    /**
     * Salva o menu de dispositivos no equipamento
     * @param data Map contendo os dados para a configuracao
     * @return boleano indicando sucesso em salvar os dados ou nao
     */
    @Override
    public boolean saveDeviceMenu(Map<Tag.TagsEscrita, Object> data ) throws Exception {
        boolean success = true;

        success = success && saveDeviceMenuGeneralTab( data );
        // The control tab is only saved when the general tab returned true.
        success = success && saveDevicesMenuControlTab( data );

        return success;
    }

    /**
     * Salva a Guia geral do menu de dispositivos
     * @param data Map contendo os dados para a configuracao
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveDeviceMenuGeneralTab(Map<Tag.TagsEscrita, Object> data) throws Exception {

        boolean success = true;

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF) ) {
            // This result is assigned directly, while the later steps are skipped once success is
            // false. The casts expect a Byte, a byte array and a boolean array; another type
            // throws ClassCastException.
            success = saveRfChannel((byte) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_CANAL_RF) );
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_TECLADO) ) {
            // Keypad partitions use command 0x2223 and siren partitions 0x2222; swapping them
            // writes to the other device type.
            success = success && saveKeypadPartitionOrSirenPartition((byte[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_TECLADO), 0x2223 );
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_SIRENE) ) {
            success = success && saveKeypadPartitionOrSirenPartition((byte[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_PARTICAO_SIRENE), 0x2222);
        }

        if( data.containsKey( Tag.TagsEscrita.CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO) ) {
            success = success && savePartitionEnabledToSirenBeep((boolean[]) data.get(Tag.TagsEscrita.CONFIG_DISPOSITIVOS_BIPE_SIRENE_PARTICAO));
        }

        // Absent keys are skipped, so an empty map returns true without sending anything.
        return success;
    }

    /**
     * Salva o canal de operacao RF
     * @param rfChannelData valor correspondente a opcao do canal de operacao
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveRfChannel( byte rfChannelData ) throws Exception {
        // The channel goes in the second byte after a leading 0, and the verificarResposta result
        // is returned as the success flag.
        int[] response = protocoloConexao.enviarComandoEscrita8000( new byte[]{0, rfChannelData}, 0x263A );

        return ProtocoloAMT8000.verificarResposta(response, 61694 );
    }

    /**
     * Salva a particao dos teclados ou das sirenes
     * @param keypadPartitionOrSirenPartitionData vetor de bytes contendo a particao de cada teclado ou sirene
     * @param command comando de escrita correspondente a teclado ou sirene
     * @return boleano indicando sucesso em salvar os dados ou nao
     * @throws Exception Excecao referente as execucoes dos comandos/operacoes para a central
     */
    private boolean saveKeypadPartitionOrSirenPartition(byte[] keypadPartitionOrSirenPartitionData, int command) throws Exception {
        if (keypadPartitionOrSirenPartitionData != null && keypadPartitionOrSirenPartitionData.length >= 16) {
            byte[] data = new byte[17];

            data[0] = (byte) 0xFF;

            // The copy length is the full input length, so exactly 16 bytes fit after the 0xFF at
            // position 0; a longer array makes arraycopy throw, and a shorter one is rejected
            // above.
            System.arraycopy(keypadPartitionOrSirenPartitionData, 0, data, 1, keypadPartitionOrSirenPartitionData.length);

            int[] response = protocoloConexao.enviarComandoEscrita8000(data, command );

            return ProtocoloAMT8000.verificarResposta(response, 61694);
        } else {
            throw new Exception("invalid data in method saveKeypadPartitionOrSirenPartition");
        }
    }

    /*
     * Panel model whose settings are written with protocoloConexao.enviarComandoEscrita8000. Each
     * write counts as successful only when ProtocoloAMT8000.verificarResposta accepts the reply
     * against 0xF0FE.
     */

    private boolean savePartitionEnabledToSirenBeep(boolean[] partitionEnabledToSirenBeepData) throws Exception{

        // Needs at least 16 flags; null or shorter input throws before anything is sent.
        if(partitionEnabledToSirenBeepData != null && partitionEnabledToSirenBeepData.length >= 16){

            // The first byte is 0xFF. Flags 0..7 go into bits 0..7 of byte 1, flags 8..15 into
            // byte 2, lowest bit first. Elements past index 15 are ignored.
            byte[] data = {-1, 0, 0};
            int index = 0;
            for(int byteData = 1; byteData < 3; byteData++){
                for(int bitData = 0; bitData < 8; bitData++){
                    if(partitionEnabledToSirenBeepData[index]){
                        data[byteData] |= (1 << bitData);
                    }
                    index ++;
                }
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2224);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }

        throw new Exception("invalid data in method savePartitionEnabledToSirenBeep");
    }

    @Override
    public boolean saveDevicesMenuControlTab(Map<TagsEscrita, Object> data) throws Exception{

        // Only keys present in the map are written. Because of the &&, once one write fails the
        // following ones are not sent.
        boolean success = true;
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_1))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_1), 0x2651);
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_2))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_2), 0x2652);
        if(data.containsKey(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_3))
            success = success && saveControls((byte[])data.get(TagsEscrita.CONFIG_DISPOSITIVOS_FUNCAO_CONTROLE_BOTAO_3), 0x2653);
        return success;
    }

    private boolean saveControls(byte[] controlData, int command) throws Exception{

        // Accepts 98..100 bytes after a leading 0xFF in a 101-byte frame. Unused tail bytes stay
        // 0, and input longer than 100 bytes makes arraycopy throw.
        if(controlData != null && controlData.length >= 98){

            byte[] data = new byte[101];
            data[0] = -1;
            System.arraycopy(controlData, 0, data, 1, controlData.length);
            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveControls");
    }

    @Override
    public boolean saveDeviceMenuIpCameraTab(Map<TagsEscrita, Object> data) throws Exception{

        boolean success = true;
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS))
            success = success && saveIpCameraIpAddress((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_IP_ADDRESS));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS))
            success = success && saveIpCameraPortAddress((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PORT_ADDRESS));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES))
            success = success && saveIpCameraNamesOrPasswords((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_NAMES), 0x2871);
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS))
            success = success && saveIpCameraNamesOrPasswords((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_PASSWORDS), 0x2872);
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE))
            success = success && saveIpCameraOperationMode((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_OPERATION_MODE));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX))
            success = success && saveIpCameraZoneIndex((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_ZONE_INDEX));
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM))
            success = success && saveIpCameraSectorAbandonmentAlarm((Map<Integer, Integer>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_SECTOR_ABANDONMENT_ALARM));

        // The keep-alive interval is written only from firmware 304, and the video recorder
        // channels only from 307. Older panels stop after the sector abandonment alarm.
        if(this.versaoFirmware < 304)
            return success;
        // A present key with a null value throws NullPointerException when unboxed to int.
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL))
            success = success && saveIpCameraKeepAliveInterval((Integer)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL));

        if(this.versaoFirmware < 307)
            return success;
        if(data.containsKey(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED))
            success = success && saveIpCameraVideoChannelsEnabled((Map<Integer, byte[]>)data.get(TagsEscrita.DEVICES_MENU_IP_CAMERA_VIDEO_RECORDER_CHANNELS_ENABLED));

        return success;
    }

    private boolean saveIpCameraIpAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception{

        if(ipAddressDataMap != null && !ipAddressDataMap.isEmpty()){

            // Each camera becomes a 5-byte record: the index byte, then 4 address bytes. For
            // example, 2 cameras give 10 bytes. Record order follows the map's key iteration
            // order.
            int sizeData = (ipAddressDataMap.size() * 4) + ipAddressDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: ipAddressDataMap.keySet()){
                // Only the low 8 bits of the camera index are sent.
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                // Address arrays are expected to be at most 4 bytes; shorter ones leave zero
                // padding in the record.
                for(byte byteData: ipAddressDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 4;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x287A);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraIpAddress");
    }

    private boolean saveIpCameraPortAddress(Map<Integer, byte[]> ipAddressDataMap) throws Exception{

        if(ipAddressDataMap != null && !ipAddressDataMap.isEmpty()){

            // 3-byte records: the index, then a 2-byte port.
            int sizeData = (ipAddressDataMap.size() * 2) + ipAddressDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: ipAddressDataMap.keySet()){
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                for(byte byteData: ipAddressDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 2;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, 0x2876);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraPortAddress");
    }

    private boolean saveIpCameraNamesOrPasswords(Map<Integer, byte[]> byteDataMap, int command) throws Exception{

        if(byteDataMap != null && !byteDataMap.isEmpty()){

            // 41-byte records: the index, then a field of up to 40 bytes, zero-padded. The same
            // layout serves names (0x2871) and passwords (0x2872).
            int sizeData = (byteDataMap.size() * 40) + byteDataMap.size();
            byte[] data = new byte[sizeData];
            int baseIndex = 0;
            for(int ipCameraIndex: byteDataMap.keySet()){
                data[baseIndex ++] = (byte) ipCameraIndex;
                int index = baseIndex;
                for(byte byteData: byteDataMap.get(ipCameraIndex))
                    data[index ++] = byteData;

                baseIndex += 40;
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraNamesOrPasswords");
    }

    private boolean saveIpCameraZoneIndex(Map<Integer, Integer> zoneIndexMap) throws Exception{

        if(zoneIndexMap != null && !zoneIndexMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(zoneIndexMap, 0x2873);

        throw new Exception("invalid data in method saveIpCameraZoneIndex");
    }

    private boolean saveIpCameraSectorAbandonmentAlarm(Map<Integer, Integer> sectorAbandonmentAlarmMap) throws Exception{

        if(sectorAbandonmentAlarmMap != null && !sectorAbandonmentAlarmMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(sectorAbandonmentAlarmMap, 0x2874);

        throw new Exception("invalid data in method saveIpCameraSectorAbandonmentAlarm");
    }

    private boolean saveIpCameraOperationMode(Map<Integer, Integer> operationModeMap) throws Exception{

        if(operationModeMap != null && !operationModeMap.isEmpty())
            return saveIpCameraDataWithIntergerMap(operationModeMap, 0x2875);

        throw new Exception("invalid data in method saveIpCameraOperationMode");
    }

    private boolean saveIpCameraDataWithIntergerMap(Map<Integer, Integer> data, int command) throws Exception{

        if(data != null && !data.isEmpty()){

            // 2 bytes per camera: the id, then the low byte of its value.
            byte[] dataToSend = new byte[data.size() * 2];
            int index = 0;
            for(int ipCameraId: data.keySet()){
                dataToSend[index ++] = (byte) ipCameraId;
                dataToSend[index ++] = data.get(ipCameraId).byteValue();
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, command);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraDataWithIntergerMap");
    }

    private boolean saveIpCameraKeepAliveInterval(int interval) throws Exception{

        // Accepts only 1..9. The payload is {0, interval}.
        if(interval >= 1 && interval < 10){

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(new byte[]{0, (byte)interval}, 0x2877);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraOperationMode");
    }

    private boolean saveIpCameraVideoChannelsEnabled(Map<Integer, byte[]> data) throws Exception{

        if(data != null && !data.isEmpty()){

            // 9 bytes per camera: the key, then exactly the first 8 bytes of its array. Shorter
            // arrays throw and extra bytes are ignored.
            byte[] dataToSend = new byte[data.size() * 9];
            int index = 0;
            for(int ipCameraKey: data.keySet()){
                dataToSend[index ++] = (byte) ipCameraKey;
                byte[] byteData = data.get(ipCameraKey);
                for(int i = 0; i < 8; i++)
                    dataToSend[index ++] = byteData[i];
            }

            int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 0x2878);
            return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }
        throw new Exception("invalid data in method saveIpCameraVideoChannelsEnabled");
    }

    @Override
    public Boolean salvarMenuConfigEventosPushAbertura(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        // The value is read without containsKey, so an absent key passes null to the helper. The
        // other single-tab saves below behave the same.
        resultado = resultado && toSaveEventsPushSelected((boolean[]) valores.get(TagsEscrita.CONFIG_EVENTOS_PUSH_HABILITADOS));

        return resultado;
    }

    @Override
    public Boolean salvarAbaDisparoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA));

        return resultado;
    }

    @Override
    public Boolean salvarAbaRestauracaoZonaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO));

        return resultado;
    }

    @Override
    public Boolean salvarAbaAtivacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAtivarAlarme((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL));

        return resultado;
    }

    @Override
    public Boolean salvarAbaDesativacaoUsuarioConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdDesativarAlarme((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL));

        return resultado;
    }

    @Override
    public Boolean salvarAbaRestauracaoTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoTamperZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO));

        return resultado;
    }

    @Override
    public Boolean salvarAbaAberturaTamperConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaTamperZona((String[])valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA));

        return resultado;
    }

    public Boolean salvarAbaEventosRestauracaoConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdRestauracaoSistema((Map<Integer, String>) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA));

        return resultado;
    }

    public Boolean salvarAbaEventosAberturaConfigEventos(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        resultado = resultado && salvarEventosContactIdAberturaSistema((Map<Integer, String>) valores.get(TagsEscrita.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA));

        return resultado;
    }

    @Override
    public Boolean salvarDataHora(Map<TagsEscrita, Object> valores) throws Exception {

        boolean resultado = true;

        // The time is written only if the date write succeeded.
        resultado = resultado && salvarDataCentral((String)valores.get(TagsEscrita.CONFIG_DATA_CENTRAL), (String)valores.get(TagsEscrita.CONFIG_DATA_FORMATO), (Integer)valores.get(TagsEscrita.CONFIG_DAY_OF_WEEK));
        resultado = resultado && salvarHoraCentral((String)valores.get(TagsEscrita.CONFIG_HORA_CENTRAL));

        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigEventos() throws Exception {

        // LinkedHashMap keeps the entries in the order they are read. An exception from any read
        // aborts the whole menu read.
        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA, lerEventosContactIdAberturaZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO, lerEventosContactIdRestauracaoZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA, lerEventosContactIdAberturaTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO, lerEventosContactIdRestauracaoTamperZona());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL, lerEventosContactIdDesativarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL, lerEventosContactIdAtivarAlarme());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA, lerEventosContactIdAberturaSistema());
        resultado.put(TagsLeitura.CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA, lerEventosContactIdRestauracaoSistema());

        return resultado;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigEventosPush() throws Exception {

        Map<TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(TagsLeitura.CONFIG_EVENTOS_PUSH_HABILITADOS, toReadSelectedEventsPush());

        return resultado;
    }

    private boolean salvarDiasFeriadosPgm(String[][] valores) throws Exception {

        byte[] dados = new byte[480];
        int offset = 0;
        int dayHolyday;

        // Builds 16 x 10 = 160 records of 3 bytes: the flat index ii*10+jj (0..159), then the two
        // parsed fields. valores must be at least 16 by 10.
        for (int ii = 0; ii < 16; ii++) {

            for (int jj = 0; jj < 10; jj++) {

                dayHolyday = ii * 10 + jj;
                dados[offset++] = (byte)dayHolyday;
                // Each entry must be two hex fields separated by "/". For example, valores[1][2] =
                // "12/30" produces the record 12, 0x12, 0x30.
                String[] hora = valores[ii][jj].split("/");
                dados[offset++] = (byte) Integer.parseInt(hora[0], 16);
                dados[offset++] = (byte) Integer.parseInt(hora[1], 16);
            }
        }

        // The 480 bytes go out as two 240-byte writes of 80 entries each, both with 0x2564. The
        // second write is sent even if the first is rejected.
        int[] retorno = this.protocoloConexao.enviarComandoEscrita8000(Arrays.copyOfRange(dados, 0, dados.length / 2), 0x2564);
        int[] retorno2 = this.protocoloConexao.enviarComandoEscrita8000(Arrays.copyOfRange(dados, dados.length / 2, dados.length), 0x2564);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE) && ProtocoloAMT8000.verificarResposta(retorno2, 0xF0FE);
    }

    public String cadastrarDispositoSFAmt8000(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex, CanceledActionService dialog) throws Exception {

        byte[] data = new byte[1];

        // Key fobs send deviceIndex unchanged; every other type sends deviceIndex - 1. For
        // example, sensor 5 goes out as 4.
        data[0] = (byte) (deviceIndex - ((registerDevicesComboSelected == Dispositivos.DeviceType.KEY_FOB) ? 0 : 1));

        int WAITING_SLEEP = 2000;
        int DEVICE_WAITING_SYNC = 1;
        int DEVICE_SYNC_OK = 2;
        int DEVICE_ALREADY_REGISTERED = 3;
        int DEVICE_WAITING_TIMEOUT = 4;
        int writeCommand=0;
        int readCommand=0;

        // Each read command is its write command plus 0x1000, e.g. 0x46A0 and 0x56A0. A type with
        // no case here leaves both commands at 0.
        switch (registerDevicesComboSelected) {
            case KEY_FOB:
                writeCommand = 0x46A0;//enroll control
                readCommand = 0x56A0;//read control enroll
                break;
            case SENSOR:
                writeCommand = 0x4610;//devices sensor
                readCommand = 0x5610;//read sensor
                break;
            case KEYBOARD:
                writeCommand = 0x462A;//devices enroll keyboard
                readCommand = 0x562A;
                break;
            case SIREN:
                writeCommand = 0x4621;//devices enroll siren
                readCommand = 0x5621;//read siren
                break;
            case REPEATER:
                writeCommand = 0x4622;
                readCommand = 0x5622;
                break;
            case PGM:
                writeCommand = 0x4623;
                readCommand = 0x5623;
                break;
        }

        int[] response = this.protocoloConexao.enviarComandoEscrita8000(data, writeCommand);

        if (ProtocoloAMT8000.verificarResposta(response, 0xF0FE)) {
            // Polls every 2 s while the status byte is DEVICE_WAITING_SYNC (1) and the dialog is
            // not cancelled. The sleep also runs after the last poll.
            do {
                response = this.protocoloConexao.enviarComandoEscrita8000(data, readCommand);
                Thread.sleep(WAITING_SLEEP);

            } while ((response[isReceptorIP ? 10 : 8] == DEVICE_WAITING_SYNC) && !dialog.isCanceled());
        }

        if (response.length > 0) {

            // If the enroll write was not acknowledged, this status comes from the write reply,
            // because no poll ran.
            int status = response[isReceptorIP ? 10 : 8];

            // Cancellation wins over any status the last reply carried.
            if(dialog != null && dialog.isCanceled())
                return "{\"cancelled\" : true}";

            else if (status == DEVICE_SYNC_OK)
                return "{\"sucesso\" : true}";

            else if (status == DEVICE_ALREADY_REGISTERED)
                return "{\"error_already_registered\" : \"" + (response[isReceptorIP ? 11 : 9] + 1) + "\"}";

            else if (status == DEVICE_WAITING_TIMEOUT)
                return "{\"erro\" : \"AMT_REMOTO_DEVICE_MENU_ERROR_TIMEOUT\"}";
            else if(ProtocoloAMT8000.verificarResposta(response, 0xF0FD))
                return "{\"erro\" : \"" + getMotivoNack(response) + "\"}";
        }
        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }

    /*
     * Commands for the AMT8000 panel go through protocoloConexao, each with its own numeric code. A
     * write counts as successful when verificarResposta accepts the reply against 61694.
     */

    @Override
    public int removerWirelessDevice(Dispositivos.DeviceType registerDevicesComboSelected, int deviceIndex,
            CanceledActionService baseDialog) throws Exception {
        byte[] dados = new byte[1];
        int[] retorno = null;
        switch (registerDevicesComboSelected) {
            case KEY_FOB: {
                // Controles usam o indice sem ajuste
                dados[0] = (byte) deviceIndex;
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18336);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case SENSOR: {
                // Other device types are counted from 1 and sent zero-based, so index 1 goes out
                // as 0. The cast keeps only the low 8 bits.
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18192);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case KEYBOARD: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18218);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case SIREN: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18209);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case REPEATER: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18210);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            case PGM: {
                dados[0] = (byte) (deviceIndex - 1);
                retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18211);
                ProtocoloAMT8000.verificarResposta(retorno, 61694);
                break;
            }
            default:
                break;
        }
        // A reply accepted by verificarResposta returns 2. Only a rejected reply yields the raw
        // status value.
        if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
            return 2;
        }
        // An IP receiver's reply has the status field one position later, at 10 instead of 9.
        return isReceptorIP ? retorno[10] : retorno[9];
    }

    // Atualizacao
    public boolean verificarAtualizacaoDisponivel() throws Exception {
        byte[] dados = new byte[0];
        boolean result = false;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18836);
        if (retorno == null || retorno.length == 0) {
            return false;
        } else {
            if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
                result = true;
            }
        }
        return result;
    }

    public String verificarUltimaVersaAtualizacao() throws Exception {
        byte[] dados = new byte[0];
        String result = null;
        int[] retorno = null;
        retorno = protocoloConexao.enviarComandoEscrita8000(dados, 22932);
        // A missing or short reply falls back to the digits of versaoFirmware, so 215 becomes
        // "2.1.5". This needs at least three digits.
        if (retorno == null || retorno.length < 12) {
            String firmware = String.valueOf(versaoFirmware);
            return firmware.charAt(0) + "." + firmware.charAt(1) + "." + firmware.charAt(2);
        }
        // Null is returned when the reply is neither 12 values long nor, on an IP receiver, 15.
        if (retorno.length == 12) {
            result = retorno[8] + "." + retorno[9] + "." + retorno[10];
        } else {
            if (isReceptorIP && retorno.length == 15) {
                result = retorno[10] + "." + retorno[11] + "." + retorno[12];
            }
        }
        return result;
    }

    @Override
    public int solicitarStatusDownloadFirmware() throws Exception {
        int[] retorno;
        byte[] dados;
        dados = new byte[0];
        if ((retorno = protocoloConexao.enviarComandoEscrita8000(dados, 22930)) == null || retorno.length == 0) {
            throw new Exception("null value");
        }
        // The status sits at index 10 on an IP receiver and at 8 otherwise.
        return retorno[isReceptorIP ? 10 : 8];
    }

    /**
     * The no-argument form sends 0x00FF, which goes out as the single byte 0xFF.
     */
    public boolean iniciarDownloadFirmware() throws Exception {
        int deviceType = 0x00FF;
        return iniciarDownloadFirmware(deviceType);
    }

    public boolean iniciarDownloadFirmware(int deviceType) throws Exception {
        // -1 sends an empty payload, and any other value is cut to its low byte.
        byte[] dados = deviceType == -1 ? new byte[0] : new byte[]{(byte) deviceType};
        int[] retorno;
        retorno = protocoloConexao.enviarComandoEscrita8000(dados, 18834);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    @Override
    public boolean iniciarAtualizacaoCentral(int typeDevice) throws Exception {
        byte[] dados = new byte[0];
        boolean result = false;
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 2451);
        if (ProtocoloAMT8000.verificarResposta(retorno, 61694)) {
            result = true;
        }
        return result;
    }

    public int buscarRedeWifi(int iniciaBusca, int increment) throws Exception {
        int inicia = iniciaBusca;
        int[] retornoScan;
        byte[] dados = new byte[1];
        dados[0] = (byte) inicia;
        retornoScan = protocoloConexao.enviarComandoEscrita8000(dados, 18523);
        // increment shifts every offset. The count at 8+increment is used only when the three
        // marker bytes before it match; otherwise 0xFF is returned, which WifiScan reports as
        // nothing found.
        if (retornoScan[5 + increment] == 0x03 && retornoScan[6 + increment] == 0x48 && retornoScan[7 + increment] == 0x5B) {
            return retornoScan[8 + increment];
        } else {
            return 0xFF;
        }
    }

    public String WifiScan(int increment) {
        try {
            int wifiAvailables = buscarRedeWifi(0, increment);
            // The first call passes 0, and repeats pass 1 while the panel answers 0xFD or 0xFE.
            // The loop has no delay or cap and ends only on another value or an exception.
            while (wifiAvailables == 0xFD || wifiAvailables == 0xFE) {
                wifiAvailables = buscarRedeWifi(0x01, increment);
            }
            // The result is a status word here rather than a list, and any exception during the
            // scan becomes "ERROR".
            if (wifiAvailables == 0xFF) {
                return "NOT_FOULD";
            }
            return wifiDisponiveis(wifiAvailables, increment);
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            return "ERROR";
        }
    }

    public String wifiDisponiveis(int quantidade, int increment) throws Exception {
        String retornoJson = "", dividir = ";";
        // Indexes run from 1 to quantidade-1, so a count of 4 fetches three entries and a count of
        // 1 or less returns "". Every entry is prefixed with ";", giving ";A;B;C", and a packet
        // that fails validation adds an empty entry.
        for (int i = 1; i < quantidade; i++) {
            byte[] dados = new byte[1];
            dados[0] = (byte) i;
            int[] retorno;
            retorno = protocoloConexao.enviarComandoEscrita8000(dados, 14428);
            retornoJson = retornoJson + dividir + interpretaSsidDisponiveis(retorno, increment);
        }
        return retornoJson;
    }

    public String interpretaSsidDisponiveis(int[] retornoWifiDisponiveis, int increment) throws UnsupportedEncodingException {
        String retornoSsidJson = "";
        if (validarPacoteWifi(retornoWifiDisponiveis, increment)) {
            int[] resposta = new int[32];
            resposta = protocoloConexao.extrairDadosAMT8000Wifi(retornoWifiDisponiveis, increment);
            System.out.println("Dados Wifi: " + resposta.toString());
            byte[] respostaEmByte = new byte[32];
            // Exactly 32 values are taken, so extrairDadosAMT8000Wifi must return at least that
            // many. ISO-8859-1 maps each byte to one character, and the NUL padding is stripped
            // afterwards.
            for (int i = 0; i < 32; i++) {
                respostaEmByte[i] = (byte) resposta[i];
            }
            retornoSsidJson = new String(respostaEmByte, "ISO-8859-1").replace("\0", "");
        }

        return retornoSsidJson;
    }

    public Boolean validarPacoteWifi(int[] retornoWifiDisponiveis, int increment) {
        if (retornoWifiDisponiveis == null) {
            return false;
        }
        // Apart from null, the array must reach index 7+increment or this lookup throws.
        if (retornoWifiDisponiveis[6 + increment] == 0x38 && retornoWifiDisponiveis[7 + increment] == 0x5C) {
            return true;
        }
        return false;
    }

    public Boolean enviarDadosWifiSsid(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarWifiSsid((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_WIFI_SSID));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarDadosWifi(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;
        Map<Tag.TagsEscrita, Object> dadosAux = new LinkedHashMap<>();
        dadosAux = dados;
        try {
            // && short-circuits, so the first failed step skips the rest. The order is IP, mask,
            // gateway, DNS.
            resultado = resultado && enviarWifiIp(dadosAux);
            resultado = resultado && enviarWifiMascara(dadosAux);
            resultado = resultado && enviarWifiGateway(dadosAux);
            resultado = resultado && enviarWifiServidorDns(dadosAux);
        } catch (Exception e) {
            System.out.println("Erro: " + e);
            resultado = false;
        }
        return resultado;
    }

    public Boolean enviarWifiIp(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            // A missing value, a wrong type or a parse error is caught here and reported as false.
            resultado &= salvarIpWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_IP));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiMascara(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarMascaraWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_MASCARA));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiGateway(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarGatewayWifi((String) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_GATEWAY));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public Boolean enviarWifiServidorDns(Map<Tag.TagsEscrita, Object> dados) {
        boolean resultado = true;

        try {
            resultado &= salvarServidorDnsWifi((Map<String, String>) dados.get(Tag.TagsEscrita.CONFIG_ETHERNET_SERVIDOR_DNS));
        } catch (Exception e) {
            System.out.println("Erro:" + e);
            resultado = false;
        }

        return resultado;
    }

    public boolean salvarIpWifi(String ip) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = ip.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10338);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarMascaraWifi(String mascara) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = mascara.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10339);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarGatewayWifi(String gateway) throws Exception {
        byte data[] = new byte[5];
        int offset = 0;
        data[offset++] = (byte) 0;
        String[] ipSplit = gateway.split("\\.");
        for (int i = 0; i < 4; i++) {
            data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
        }
        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10340);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public boolean salvarServidorDnsWifi(Map<String, String> servidores) throws Exception {
        byte data[] = new byte[10];
        int offset = 0;
        String[] keys = {"WIFI_DNS1_SERVER", "WIFI_DNS2_SERVER"};
        for (int j = 0; j < 2; j++) {
            // The 10-byte layout is [0, dns1 x4, 1, dns2 x4]. A missing key, or an address without
            // exactly four parts, returns false before anything is sent.
            data[offset++] = (byte) j;
            if (!servidores.containsKey(keys[j])) {
                return false;
            }
            String[] ipSplit = servidores.get(keys[j]).split("\\.");
            if (ipSplit.length != 4) {
                return false;
            }
            for (int i = 0; i < 4; i++) {
                data[offset++] = (byte) Integer.parseInt(ipSplit[i]);
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(data, 10341);
        return ProtocoloAMT8000.verificarResposta(retorno, 61694);
    }

    public Map<Tag.TagsLeitura, String> lerMenuWifi() throws Exception {
        // Each value is a JSON fragment string. The reads run in this order, and an exception from
        // any of them discards the whole map.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_IP, lerIpWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_MASCARA, lerMascaraWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_GATEWAY, lerGatewayWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SERVIDOR_DNS, lerServidorDnsWifi());
        resultado.put(Tag.TagsLeitura.CONFIG_ETHERNET_WIFI_SSID,lerWifiSsid());

        return resultado;
    }

    private String lerIpWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14434);
        // dados[0] is skipped, and the four octets sit at indexes 1 to 4.
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"ip\": \"" + ip + "\"}";
    }

    private String lerMascaraWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14435);
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"mascara\": \"" + ip + "\"}";
    }

    private String lerGatewayWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14436);
        String ip = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        return "{\"gateway\": \"" + ip + "\"}";
    }

    private String lerServidorDnsWifi() throws Exception {
        byte data[] = new byte[1];
        data[0] = (byte) 0xFF;
        // One reply carries both servers, with the octets at 1 to 4 and 5 to 8.
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14437);
        String ip1 = dados[1] + "." + dados[2] + "." + dados[3] + "." + dados[4];
        String ip2 = dados[5] + "." + dados[6] + "." + dados[7] + "." + dados[8];
        return "{\"dns1\": \"" + ip1 + "\", \"dns2\": \"" + ip2 + "\"}";
    }

    // Entrada liga
    public String lerEntradaLigaZona() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0x00;
        String retorno = "";
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14992);
        retorno = "{";
        // The zone value is copied raw from dados[1], without adjustment.
        retorno += "\"zonaEntradaLiga\":" + dados[1];
        retorno += "}";
        return retorno;
    }

    @Override
    public boolean salvarZonaEntradaLiga(int indexZona) throws Exception {
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        data[1] = (byte) indexZona;
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 10896);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public String lerEntradaLigaParticao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13590);
        String aux1to8 = Integer.toBinaryString(dados[1]);
        // The padding to 8 digits makes charAt(7) always bit 0. This relies on dados[1] being
        // within 0..255, since a longer binary string would shift every index.
        for (int i = aux1to8.length(); i < 8; i++) {
            aux1to8 = "0" + aux1to8;
        }
        String aux9to16 = Integer.toBinaryString(dados[2]);

        for (int i = aux9to16.length(); i < 8; i++) {
            aux9to16 = "0" + aux9to16;
        }
        String resposta = "{";
        // Partition n is bit n-1 of dados[1], and partitions 9 to 16 come from dados[2] the same
        // way. For dados[1] = 5 ("00000101"), partitions 1 and 3 are true.
        resposta += "\"particaoEntradaLiga1\":" + (aux1to8.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga2\":" + (aux1to8.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga3\":" + (aux1to8.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga4\":" + (aux1to8.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga5\":" + (aux1to8.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga6\":" + (aux1to8.charAt(2) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga7\":" + (aux1to8.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga8\":" + (aux1to8.charAt(0) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga9\":" + (aux9to16.charAt(7) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga10\":" + (aux9to16.charAt(6) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga11\":" + (aux9to16.charAt(5) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga12\":" + (aux9to16.charAt(4) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga13\":" + (aux9to16.charAt(3) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga14\":" + (aux9to16.charAt(2) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga15\":" + (aux9to16.charAt(1) == '1' ? "true" : "false");
        resposta += ", \"particaoEntradaLiga16\":" + (aux9to16.charAt(0) == '1' ? "true" : "false");
        resposta += "}";
        return resposta;
    }

    public Boolean enviarEntradaLigaParticao(boolean[] particoes) throws Exception {
        byte[] data = new byte[3];
        data[0] = (byte) 0xFF;
        // particoes needs at least 16 entries. Element 0 becomes the lowest bit, mirroring
        // lerEntradaLigaParticao.
        String particao1a8 = ("" + (particoes[7] ? "1" : "0"))
                + (particoes[6] ? "1" : "0") + (particoes[5] ? "1" : "0") + (particoes[4] ? "1" : "0") + (particoes[3] ? "1" : "0") + (particoes[2] ? "1" : "0") + (particoes[1] ? "1" : "0") + (particoes[0] ? "1" : "0");
        String particao9a16 = ("" + (particoes[15] ? "1" : "0"))
                + (particoes[14] ? "1" : "0") + (particoes[13] ? "1" : "0") + (particoes[12] ? "1" : "0") + (particoes[11] ? "1" : "0") + (particoes[10] ? "1" : "0") + (particoes[9] ? "1" : "0") + (particoes[8] ? "1" : "0");
        // A string such as "10000000" parses to 128, and byteValue gives -128, which still carries
        // the bit pattern 0x80.
        data[1] = Integer.valueOf(particao1a8, 2).byteValue();
        data[2] = Integer.valueOf(particao9a16, 2).byteValue();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9494);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }

    public String lerEntradaLigaPermissao() throws Exception {
        byte[] data = new byte[1];
        data[0] = (byte) 0xFF;
        String retorno = "";
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13592);
        String aux = Integer.toBinaryString(dados[1]);
        for (int i = aux.length(); i < 8; i++) {
            aux = "0" + aux;
        }
        retorno = "{";
        // After padding to 8 characters, charAt(5) is bit 2 (0x04) and charAt(6) is bit 1 (0x02).
        // These are the same masks salvarPermissaoEntradaLiga uses for disarm and arm.
        retorno += "\"permiteDesativacaoEntradaLiga\":" + (aux.charAt(5) == '1' ? "true" : "false");
        retorno += ",\"permiteAtivacaoEntradaLiga\":" + (aux.charAt(6) == '1' ? "true" : "false");
        retorno += "}";
        return retorno;
    }

    @Override
    protected boolean salvarPermissaoEntradaLiga(Map<String, Boolean> dataMap) throws Exception {
        // A null or empty map returns false before any command is sent.
        if (dataMap == null || dataMap.isEmpty()) {
            return false;
        }

        byte[] data = {(byte) 0xFF};
        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 13592);
        // A null or empty reply throws, so nothing is written when the current flags cannot be
        // read.
        if(response == null || response.length == 0) {
            throw new Exception("Invalid Value");
        }
        int aux1to8 = response[1];

        // Only the flags present in the map change. All other bits keep the value just read back,
        // unlike enviarEntradaLigaPermissao, which overwrites the whole byte.
        if (dataMap.containsKey("ARM_INPUT_ALLOW_ARM")){
            aux1to8 = dataMap.get("ARM_INPUT_ALLOW_ARM") ? (aux1to8 | 0x02) : (aux1to8 & ~0x02);
        }
        if (dataMap.containsKey("ARM_INPUT_ALLOW_DISARM")){
            aux1to8 = dataMap.get("ARM_INPUT_ALLOW_DISARM") ? (aux1to8 | 0x04) : (aux1to8 & ~0x04);
        }

        int[] responseData = protocoloConexao.enviarComandoEscrita8000(new byte[] {(byte) 0x00, (byte) aux1to8}, 9496);
        return ProtocoloAMT8000.verificarResposta(responseData, 61694);
    }

    public boolean enviarEntradaLigaPermissao(boolean[] permissoes) throws Exception {
        byte[] data = new byte[2];
        data[0] = (byte) 0x00;
        // permissoes[0] goes into bit 1 (0x02) and permissoes[1] into bit 2 (0x04), and every
        // other bit is written as 0. For {true, false} the string is "00000010", which is byte 2.
        String aux = ("00000" + (permissoes[1] ? "1" : "0")) + ((permissoes[0] ? "1" : "0") + "0");
        data[1] = Integer.valueOf(aux, 2).byteValue();
        int[] dados = protocoloConexao.enviarComandoEscrita8000(data, 9496);
        return ProtocoloAMT8000.verificarResposta(dados, 61694);
    }



    public Map<Tag.TagsLeitura, String> lerMenuEntradaLiga() throws Exception {
        // A LinkedHashMap keeps the entries in the order they are read.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, lerEntradaLigaZona());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PARTICOES, lerEntradaLigaParticao());
        resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, lerEntradaLigaPermissao());
        return resultado;
    }

    public List<int[]> readSfFirmware() throws Exception {
        byte[] firmwareSensor = {1};
        int[] dadosFirmwareSensor = protocoloConexao.enviarComandoLeitura8000(firmwareSensor, 2934);

        List<int[]> firmwareVersionList = new ArrayList<int[]>();

        // Always returns 64 entries, each read from 3 bytes starting at 1 + 3*i, so the reply
        // needs at least 193 values. For example, i = 2 reads bytes 7, 8 and 9. Empty positions
        // stay {0, 0, 0}.
        for (int i = 0; i < COUNT_SENSORS; i++) {

            int j = (i * 3) + 1; // skips the first byte of the response
            int[] versaoRecebidaSensor = new int[VERSION_DATA_SIZE];
            // 254 and 255 mean there is no sensor present in this position
            if (dadosFirmwareSensor[j] != 254 && dadosFirmwareSensor[j] != 255) {
                versaoRecebidaSensor[0] = dadosFirmwareSensor[j];
                versaoRecebidaSensor[1] =  dadosFirmwareSensor[j + 1];
                versaoRecebidaSensor[2] = dadosFirmwareSensor[j + 2];
            }

            firmwareVersionList.add(versaoRecebidaSensor);
        }

        return firmwareVersionList;
    }

    public int[] readSfModel() throws Exception {
        byte[] sensorHexCode = {1};

        return protocoloConexao.enviarComandoLeitura8000(sensorHexCode, 2932);

    }

    @Override
    public Map<Tag.TagsLeitura, String> lerAbaMenuMensagens() throws Exception {
        // The four reads run in insertion order, and the map keeps that order.
        Map<Tag.TagsLeitura, String> resultado = new LinkedHashMap<>();

        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_NOME_CENTRAL, lerMensagensCentral());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_TECLADO, readKeyboardMessages());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_SIREN, readSirenMessages());
        resultado.put(Tag.TagsLeitura.CONFIG_MENSAGEM_PARTITION, readPartitionsMessages());


        return resultado;
    }

    private String readSirenMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14560);
            // data always has one element, so this body runs once per request. Each reply is a
            // 0-based index followed by 14 name bytes.
            for (int k = 0; k < data.length; k++) {

                int idSiren = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    // Zero bytes are dropped rather than ending the name. Runs of whitespace are
                    // then collapsed to one space.
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"siren").append(idSiren).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }

    private String readKeyboardMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 14048);
            for (int k = 0; k < data.length; k++) {

                int id = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"keyboard").append(id).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }


    @Override
    public String lerMensagensCentral() throws Exception {
        byte[] data = {0};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 12768);

        int[] name = new int[14];
        // Byte 0 of the reply is the name index, and the 14 bytes after it are the name.
        System.arraycopy(response, 1, name, 0, 14);

        return translateMessage(name, "ALARM_PANEL_NAME");
    }

    public String readPartitionsMessages() throws Exception {
        StringBuilder retorno = new StringBuilder("{");
        for (int i = 0; i < 16; i++) {
            byte[] data = new byte[] {(byte) i};
            int dadosOffset = 0;
            int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13536);
            for (int k = 0; k < data.length; k++) {

                int idPartition = dados[dadosOffset++] + 1;

                StringBuilder description = new StringBuilder();
                for (int j = 0; j <= 13; j++) {
                    if (dados[dadosOffset] != 0)
                        description.append((char) dados[dadosOffset]);
                    dadosOffset++;
                }
                description = new StringBuilder(description.toString().replaceAll("\\s+", " "));

                retorno.append("\"partition").append(idPartition).append("\":\"").append(StringHelper.cleanForJson(description.toString())).append("\",");
            }
        }
        retorno.append("}");

        //correcao caso exista virgula no ultimo
        retorno = new StringBuilder(retorno.toString().replace(",}", "}"));
        return retorno.toString();
    }

    public boolean savePartitionsMessage(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        // A missing key means nothing is sent, and it counts as success.
        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_PARTITION))
            return true;

        List<Partition> partitionsList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_PARTITION);

        byte[] dados = new byte[240];
        int offset = 0;
        int partitionIndex = 0;
        int tamanhoTotalNome = 14;

        for (Partition partition : partitionsList) {

            // An empty or null description is replaced on the caller's own Partition object, so
            // the default name is also visible after the call.
            if (partition.getDescription() == null || partition.getDescription().isEmpty()) {
                partition.setDescription("Partição " + (partitionIndex + 1));
            }

            // The index byte is the position in the list, not any id held by the Partition. Each
            // entry is this byte plus 14 name bytes, so 16 entries fill the 240 bytes. With fewer
            // entries, the tail stays zero.
            dados[offset++] = (byte) partitionIndex++;
            for (int ii = 0; ii < partition.getDescription().length(); ii++) {
                // The char-to-byte cast keeps only the low 8 bits. Each entry stays 15 bytes only
                // while the description is at most 14 characters.
                dados[offset++] = (byte) partition.getDescription().charAt(ii);
            }

            //Preenche com espaço em branco quando o nome é menor que 14
            if (partition.getDescription().length() < tamanhoTotalNome) {
                for (int ii = 0; ii < (tamanhoTotalNome - partition.getDescription().length()); ii++)
                    dados[offset++] = (byte) ' ';
            }
        }

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 9440);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override
    public boolean saveMessagesKeyboardTab(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        // A missing key means nothing is sent, and it counts as success.
        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO))
            return true;

        List<BaseMessage> keyboardList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_TECLADO);

        byte[] dados = buildMessagesPacket(keyboardList, "Teclado");

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 9952);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    @Override
    public boolean saveMessagesSirenTab(Map<Tag.TagsEscrita, Object> dataMap) throws Exception {

        if (!dataMap.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_SIREN))
            return true;

        List<BaseMessage> baseMessageList = (List) dataMap.get(Tag.TagsEscrita.CONFIG_MENSAGEM_SIREN);

        byte[] dados = buildMessagesPacket(baseMessageList, "Sirene");

        int[] retorno = protocoloConexao.enviarComandoEscrita8000(dados, 10464);

        return ProtocoloAMT8000.verificarResposta(retorno, 0xF0FE);
    }

    private byte[] buildMessagesPacket(List<BaseMessage> baseMessageList, String description) {
        byte[] dados = new byte[240];
        int offset = 0;
        int index = 0;

        int tamanhoTotalNome = 14;


        for (BaseMessage message : baseMessageList) {

            if (message.getDescription() == null || message.getDescription().isEmpty()) {
                message.setDescription(description + " " + (index + 1));
            }

            // Same layout as the partition packet: a list-position index, the name, then space
            // padding to 14. Empty names become the given prefix plus the 1-based position, e.g.
            // "Sirene 3", and are written back into the message.
            dados[offset++] = (byte) index++;
            for (int ii = 0; ii < message.getDescription().length(); ii++) {
                dados[offset++] = (byte) message.getDescription().charAt(ii);
            }

            //Preenche com espaço em branco quando o nome é menor que 14
            if (message.getDescription().length() < tamanhoTotalNome) {
                for (int ii = 0; ii < (tamanhoTotalNome - message.getDescription().length()); ii++)
                    dados[offset++] = (byte) ' ';
            }
        }

        return dados;
    }

    @Override
    public boolean saveAlarmPanelName(String alarmPanelName) throws Exception {

        int maxLengthName = 15;

        // The name must fit after the index byte; a longer one is rejected before any write.
        if (alarmPanelName.length() > maxLengthName - 1) {
            throw new Exception(String.format("O valor informado deve conter até %d caracteres", maxLengthName - 1));
        }

        byte[] dataArray = new byte[maxLengthName];

        int i, j;

        // First byte is the index of the name
        dataArray[0] = 0;

        // Fill dataArray with nameCharArray
        for (i = 1; i <= alarmPanelName.length(); i++) {
            // The name must be at most 14 characters to fit after the index byte. Shorter names
            // are padded with zeros here, unlike the space padding used for partitions, keyboards
            // and sirens.
            dataArray[i] = (byte) verifyCharToWrite(alarmPanelName.charAt(i - 1));
        }

        // Fill remaining bytes up to maxLengthName with zeros
        for (j = i; j < maxLengthName; j++) {
            dataArray[j] = 0;
        }

        int[] response = protocoloConexao.enviarComandoEscrita8000(dataArray, 8672);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public int checkSensorTestStatus() throws Exception {
        byte[] data = {2};

        int[] response = protocoloConexao.enviarComandoLeitura8000(data, 1312);

        // Only the first byte of the reply is returned.
        return response[0];
    }

    @Override
    public boolean starOrStopSensorTest(byte action) throws Exception {
        byte[] data = {action};

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 1312);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveMessagesGeneralTab(Map<Tag.TagsEscrita, Object> values) throws Exception {
        boolean response = true;

        // Without the name key nothing is written, and the result stays true.
        if (values.containsKey(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL)) {
            response &= saveAlarmPanelName((String) values.get(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL));
        }
        return response;
    }

    @Override
    public boolean restoreDigitalTamper(List<Integer> deviceIndex) throws Exception {

        byte[] data = new byte[1];

        // Only the first index in the list is sent. An empty list throws before anything is sent.
        data[0] = deviceIndex.get(0).byteValue();

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, 13635);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    public boolean saveResendEventsOnArm(boolean isResendEventsOnArm) throws Exception {
        // The current value is read first so the write can keep the bits it does not change.
        int[] response = protocoloConexao.enviarComandoLeitura8000(new byte[1], 13593);

        byte[] data = new byte[2];

        if (isResendEventsOnArm) {
            // Read-modify-write: only bit 0 of byte 1 changes, and the other seven bits are
            // written back as read. Byte 0 of the outgoing packet stays 0.
            data[1] = (byte) (response[1] | 0b00000001);
        } else {
            data[1] = (byte) (response[1] & 0b11111110);
        }

        int[] dataEnvio = protocoloConexao.enviarComandoEscrita8000(data, 9497);

        return ProtocoloAMT8000.verificarResposta(dataEnvio, 0xF0FE);
    }

    public String readResendEventsOnArm() throws Exception {
        byte[] data = new byte[1];
        int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 13593);

        String resposta = "{";
        // This is true only when byte 1 equals exactly 1. If any other bit of that byte is set, it
        // reports false even when bit 0 is set.
        resposta += "\"resendEventsOnArm\":" + (dados[1] == 1 ? "true" : "false");
        resposta += "}";

        return resposta;
    }

    private boolean saveKeypadCustomMessages(Map<Integer, String> messageMap, List<List<Integer>> messageBlocks, int keypadCustomMessagesCommand) throws Exception {
        // A null or empty map or block list throws before anything is sent.
        if (validateIfDataIsNullOrEmpty(messageMap) || validateIfDataIsNullOrEmpty(messageBlocks))
            throw new Exception("Invalid data in method saveKeypadCustomMessages in class " + this.getClass().getName());

        boolean success = true;

        // Each entry takes 15 bytes: the index followed by a 14-byte name
        for (List<Integer> keys : messageBlocks) {
            byte[] dataToSend = new byte[15 * keys.size()];

            int byteIndex = 0;
            for (Integer key : keys) {
                // byteValue keeps only the low 8 bits of the key.
                dataToSend[byteIndex++] = key.byteValue();
                validateAndPrepareNameToSend(dataToSend, messageMap.get(key), byteIndex);
                byteIndex += 14;
            }
            int[] response = protocoloConexao.enviarComandoEscrita8000(dataToSend, keypadCustomMessagesCommand);
            // A failed block clears the result but does not stop the remaining blocks from being
            // sent.
            success &= ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
        }

        return success;
    }

    /**
     * Splits the keys, in the map's iteration order, into blocks of indexesPerBlock. For example,
     * 7 keys in blocks of 3 give sizes 3, 3 and 1.
     */
    private List<List<Integer>> createIndexBlockList(Map<Integer, ?> dataMap, int indexesPerBlock) {

        List<List<Integer>> blockList = new ArrayList<>();

        List<Integer> usesIndexList  = new ArrayList<>();

        int keyNumber = 0;


        for (Integer key : dataMap.keySet()) {
            usesIndexList.add(key);

            if (++keyNumber == indexesPerBlock) {
                blockList.add(new ArrayList<Integer>(usesIndexList));
                usesIndexList = new ArrayList<Integer>();
                keyNumber = 0;
            }
        }

        if (!usesIndexList.isEmpty())
            blockList.add(usesIndexList);

        return blockList;
    }

    private void validateAndPrepareNameToSend(byte[] currentData, String name, int byteIndex) {

        if (name == null)
            name = "";

        int nameSize = name.length();

        // Always writes exactly 14 bytes from byteIndex. Longer names are cut and shorter ones
        // zero-filled, and a null name becomes 14 zeros. The caller advances its own offset.
        for (int character = 0; character < 14; character++) {

            int charData =  character < nameSize ? name.charAt(character) : 0;

            currentData[byteIndex++] = (byte) charData;
        }
    }

    @Override
    public String deactivateSiren() throws Exception {

        int[] dados = protocoloConexao.enviarComandoEscrita8000(new byte[1], 16409);

        // Success is recognised by the response matching the command number itself, not 0xF0FE. A
        // 0xF0FD response carries a refusal reason, and anything else maps to the unknown-error
        // key.
        if (ProtocoloAMT8000.verificarResposta(dados, 16409)) {
            return "{\"sucesso\" : true}";
        } else if (ProtocoloAMT8000.verificarResposta(dados, 0xF0FD)) {
            return "{\"erro\" : \"" + getMotivoNack(dados) + "\"}";
        }

        return "{\"erro\" : \"AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO\"}";
    }


    @Override
    protected boolean writeDataInEeprom(int[] dataToSend, int command) throws Exception {
        // Nothing is sent for null or empty input. Each value is masked to its low byte before
        // sending.
        if (dataToSend == null || dataToSend.length == 0)
            return false;

        byte[] data = new byte[dataToSend.length];

        for (int byteIndex = 0; byteIndex < dataToSend.length; byteIndex++) {
            data[byteIndex] = (byte) (dataToSend[byteIndex] & 0xFF);
        }

        int[] panelResponse = protocoloConexao.enviarComandoEscrita8000(data, command);

        return panelResponse == null ? false : ProtocoloAMT8000.verificarResposta(panelResponse, 0xF0FE);
    }

    private boolean saveControlButtonFunction(int userIndex, byte function, int command) throws Exception {
        // Both bounds are inclusive, so 0 and 100 are accepted.
        if (userIndex < 0 || userIndex > 100) {
            throw new IllegalArgumentException("User index must be between 0 and 100");
        }

        byte[] data = new byte[]{(byte) userIndex, function};

        int[] response = protocoloConexao.enviarComandoEscrita8000(data, command);

        return ProtocoloAMT8000.verificarResposta(response, 0xF0FE);
    }

    @Override
    public boolean saveControlFunctions(DispositivosControle control) throws Exception {
        // Each button has its own command, 9809 to 9811 for buttons 1 to 3. All three are sent
        // even if an earlier one fails.
        boolean result = saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao1(), 9809);
        result &= saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao2(), 9810);
        result &= saveControlButtonFunction(control.getIdControle(), (byte) control.getFuncaoBotao3(), 9811);
        return result;
    }


    @Override
    public String readMac() throws Exception {
        int[] rawMac = protocoloConexao.enviarComandoLeitura8000(new byte[1], 16298);

        // A short or missing reply gives an empty string, not JSON.
        if (rawMac == null || rawMac.length < 7)
            return "";
        StringBuilder macBuilder = new StringBuilder();

        // Bytes 1 to 6 are formatted as uppercase hex with no separators, e.g. 0x0A, 0x1B, ...
        // gives "0A1B...".
        for (int i = 1; i <= 6; i++) {
            macBuilder.append(String.format("%02X", rawMac[i]));
        }

        return String.format("{\"macCentral\":\"%s\"}", macBuilder);
    }

    // Status
    public Map<String, Object> getGeneralStatus(int[] data) {

        Map<String, Object> dataMap = new LinkedHashMap<>();
        dataMap.put("model", data[0]);
        // Three bytes joined with dots, e.g. 1, 2, 3 gives "1.2.3".
        dataMap.put("versaoFirmware", data[1] + "." + data[2] + "." + data[3]);
        dataMap.put("pstn", parseHelper.isBitSet(data[4], 0));
        dataMap.put("gprs", parseHelper.isBitSet(data[4], 1));
        dataMap.put("ethernet", parseHelper.isBitSet(data[4], 2));
        dataMap.put("wifi", parseHelper.isBitSet(data[4], 3));
        dataMap.put("particionada", parseHelper.isBitSet(data[4], 4));
        dataMap.put("temProblema",  parseHelper.isBitSet(data[20], 0));
        dataMap.put("sireneTocando", parseHelper.isBitSet(data[20], 1));
        dataMap.put("todasZonasFechadas", parseHelper.isBitSet(data[20], 2));
        dataMap.put("zonasDisparadas", parseHelper.isBitSet(data[20], 3));
        dataMap.put("zonasAnuladas", parseHelper.isBitSet(data[20], 4));
        // Bit 6 takes precedence over bit 5: 2 if bit 6 is set, otherwise 1 if bit 5 is set,
        // otherwise 0.
        dataMap.put("status", parseHelper.isBitSet(data[20], 6) ? 2 : parseHelper.isBitSet(data[20], 5) ? 1 : 0);
        dataMap.put("ativadaStay", parseHelper.isBitSet(data[20], 7));

        return dataMap;
    }

    protected List<Map<String, Object>> getPartitionsStatus(int[] dados) {
        List<Map<String, Object>> partitionsList = new ArrayList<>();

        int indiceParticaoStatus = 21;

        // 17 entries, with ids 0 to 16 and status bytes 21 to 37. Bit 6 of each status byte is not
        // reported.
        for (int j = 0; j < 17; j++) {

            boolean stayHabilitado;

            // The stay-enabled flag for id 0 is byte 7 bit 2. Ids 1 to 8 use byte 10 bits 0 to 7,
            // and ids 9 to 16 use byte 11 bits 0 to 7.
            if (j == 0) {
                stayHabilitado = parseHelper.isBitSet(dados[7], 2);
            }
            else if (j <= 8) {
                stayHabilitado = parseHelper.isBitSet(dados[10], j - 1);
            }
            else {
                stayHabilitado = parseHelper.isBitSet(dados[11], j - 9);
            }

            int particaoByte = dados[indiceParticaoStatus];

            Map<String, Object> partitionMap = new LinkedHashMap<>();

            partitionMap.put("id", j);
            partitionMap.put("ativada", parseHelper.isBitSet(particaoByte, 0));
            partitionMap.put("stay", parseHelper.isBitSet(particaoByte, 1));
            partitionMap.put("disparada", parseHelper.isBitSet(particaoByte, 2));
            partitionMap.put("ocorreuDisparo", parseHelper.isBitSet(particaoByte, 3));
            partitionMap.put("prontaParaAtivar", parseHelper.isBitSet(particaoByte, 4));
            partitionMap.put("emTempoSaida", parseHelper.isBitSet(particaoByte, 5));
            partitionMap.put("stayHabilitado" , stayHabilitado);
            partitionMap.put("habilitada", parseHelper.isBitSet(particaoByte, 7));

            partitionsList.add(partitionMap);

            indiceParticaoStatus++;
        }

        return partitionsList;
    }

    public List<Map<String, Object>> getZonesStatus(int[] dados) {
        List<Map<String, Object>> zonesList = new ArrayList<>();
        int indiceZonaAbertas = 38;     //38-45
        int indiceZonasDisparo = 46;    //46-53
        int indiceZonasBypass = 54;     //54-61
        int indiceZonasUser = 12;       //12-19
        int indiceZona = 1;

        // 64 zones, where zone id = 8*i + bit + 1. For example, zone 10 is bit 1 of bytes 39, 47,
        // 55 and 13.
        for (int i = 0; i < 8; i++) {
            int zonasAbertas = dados[indiceZonaAbertas++];
            int zonasDisparo = dados[indiceZonasDisparo++];
            int zonasBypass = dados[indiceZonasBypass++];
            int zonasUser = dados[indiceZonasUser++];
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> zoneMap = new LinkedHashMap<>();

                zoneMap.put("id", indiceZona++);
                zoneMap.put("aberta", parseHelper.isBitSet(zonasAbertas, bit));
                zoneMap.put("disparada", parseHelper.isBitSet(zonasDisparo, bit));
                zoneMap.put("bypass", parseHelper.isBitSet(zonasBypass, bit));
                zoneMap.put("user", parseHelper.isBitSet(zonasUser, bit));

                zonesList.add(zoneMap);
            }
        }
        return zonesList;
    }

    protected List<Map<String, Object>> getPgmsStatus(int[] dados) {

        List<Map<String, Object>> pgmsList = new ArrayList<>();
        int indicePgm = 1;
        int indiceStatusPgm = 137;

        // 16 outputs in bytes 137 and 138. For example, id 9 is bit 0 of byte 138.
        for (int i = 0; i < 2; i++) {
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> pgmMap = new LinkedHashMap<>();

                pgmMap.put("id", indicePgm++);
                pgmMap.put("acionada", (dados[indiceStatusPgm + i] & (1 << bit)) != 0);

                pgmsList.add(pgmMap);
            }
        }

        return pgmsList;
    }



    // Responsável por retornar o status de disparo das sirenes
    protected List<Map<String, Object>> getSirensStatus(int[] dados) {
        List<Map<String, Object>> sirensList = new ArrayList<>();
        // 1. Adiciona o item para a sirene geral (disparo: dados[20] & 0b00000010)
        Map<String, Object> generalSiren = new LinkedHashMap<>();
        generalSiren.put("id", 0);
        // Entry 0 is the general siren. Ids 1 to 16 come from bytes 62 and 63 bit by bit, so bit 0
        // of byte 63 is id 9.
        generalSiren.put("disparada", parseHelper.isBitSet(dados[20], 1));
        sirensList.add(generalSiren);

        // 2. Adiciona os 16 itens para as sirenes de 1 a 16 (disparo: dados[62] e dados[63])
        int indiceSirenes = 62;
        int idSirene = 1;
        for (int i = 0; i < 2; i++) {
            int sirenesByte = dados[indiceSirenes++];
            for (int bit = 0; bit < 8; bit++) {
                Map<String, Object> sirenMap = new LinkedHashMap<>();
                sirenMap.put("id", idSirene++);
                sirenMap.put("disparada", parseHelper.isBitSet(sirenesByte, bit));
                sirensList.add(sirenMap);
            }
        }
        return sirensList;
    }

    // Responsável por retornar o status do pânico
    protected Map<String, Object> getPanicStatus(int[] dados) {
        // Gson's LinkedTreeMap iterates in insertion order, so the keys come out as added.
        Map<String, Object> root = new LinkedTreeMap<>();
        int panicosByte = dados[70];

        // Only bits 0 to 3 of byte 70 are read.
        root.put("panico", parseHelper.isBitSet(panicosByte, 0));
        root.put("panicoIncendio", parseHelper.isBitSet(panicosByte, 1));
        root.put("emergenciaMedica", parseHelper.isBitSet(panicosByte, 2));
        root.put("panicoSilencioso", parseHelper.isBitSet(panicosByte, 3));
        return root;
    }


    // Responsável por retornar o status de data e bateria do dispositivo central
    protected Map<String, Object> getDateAndBatteryStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Each byte is printed as two hex digits, so a byte 0x24 reads "24" and the year becomes
        // "2024". Other values would show letters.
        String ano = "20" + String.format("%02X", dados[66]);
        String mes = String.format("%02X", dados[65]);
        String dia = String.format("%02X", dados[64]);
        String hora = String.format("%02X", dados[67]);
        String minuto = String.format("%02X", dados[68]);
        String segundo = String.format("%02X", dados[69]);

        String horaCentral = hora + ":" + minuto + ":" + segundo;
        root.put("dataCentral", dia + "/" + mes + "/" + ano + " " + horaCentral);
        root.put("dia", dia);
        root.put("mes", mes);
        root.put("ano", ano);
        root.put("hora", horaCentral);
        //Nivel em % da bateria
        root.put("nivelBateria", dados[134]);

        return root;
    }

    // Responsável por listar os problemas na central
    public List<String> getProblemsStatus(int[] dados) {
        List<String> problemsList = new ArrayList<>();

        // Chaves JSON para os problemas principais da central
        String[] problemasCentral = {
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_BAIXA",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_AUSENTE",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_CENTRAL_CURTO_CIRCUITO",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CORTE_PSTN",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL",
                "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_COMUNICACAO_GPRS"
        };

        // Verifica os bits do byte de falha da central
        int falhaCentral = dados[71];
        // The bit number is the index into problemasCentral, so the array order must match the bit
        // order of byte 71.
        for (int bit = 0; bit < 8; bit++) {
            if (parseHelper.isBitSet(falhaCentral, bit)) {
                problemsList.add(problemasCentral[bit]);
            }
        }

        // Problemas de dispositivos
        getDeviceProblemsStatus(problemsList, dados, 73, 89, 105, 8, "SENSOR");
        // Each status block is 16 bytes: 8 for SENSOR, then 2 each for TECLADO, SIRENE, REPETIDOR
        // and PGM. So communication starts at 73, tamper at 89 (73 + 16) and battery at 105 (89 +
        // 16).
        getDeviceProblemsStatus(problemsList, dados, 81, 97, 113, 2, "TECLADO");
        getDeviceProblemsStatus(problemsList, dados, 83, 99, 115, 2, "SIRENE");
        getDeviceProblemsStatus(problemsList, dados, 85, 101, 117, 2, "REPETIDOR");
        getDeviceProblemsStatus(problemsList, dados, 87, 103, 119, 2, "PGM");

        // Bateria baixa dos controles remotos
        int idControle = 0;
        for (int i = 0; i < 13; i++) {
            int batControl = dados[121 + i];
            for (int bit = 0; bit < 8; bit++) {
                if (parseHelper.isBitSet(batControl, bit)) {
                    // Usa o prefixo da chave e concatena o ID dinâmico
                    problemsList.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_CONTROLE_" + idControle);
                }
                idControle++;
                // Only ids 0 to 97 are reported. Bytes 121 to 132 give ids 0 to 95, bits 0 and 1
                // of byte 133 give 96 and 97, and the rest of byte 133 is ignored.
                if (idControle == 98) return problemsList;
            }
        }

        return problemsList;
    }

    // Auxiliar para processar problemas de dispositivos
    protected void getDeviceProblemsStatus(List<String> list, int[] data, int idxComm, int idxTamper, int idxBat, int count, String type) {


        // Ids restart at 1 for each device type and run on across bytes, so bit 0 of the second
        // byte is id 9.
        int id = 1;
        for (int i = 0; i < count; i++) {
            int comm = data[idxComm + i];
            int tamper = data[idxTamper + i];
            int bat = data[idxBat + i];

            // Varre os 8 bits de cada byte
            for (int bit = 0; bit < 8; bit++) {
                if (parseHelper.isBitSet(comm, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_" + type + "_" + id);

                if (parseHelper.isBitSet(tamper, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_" + type + "_" + id);

                if (parseHelper.isBitSet(bat, bit))
                    list.add("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_" + type + "_" + id);

                id++;
            }
        }
    }

    protected Map<String, Object> getAllDeviceBatteryStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Arguments go battery, supervision, tamper, so the supervision values come from the same
        // bytes (73 onwards) that getProblemsStatus reports as communication problems.
        root.put("StatusBateriaSensores", createDeviceBatteryList(dados, 105, 73, 89, 8, "bateriaSensor", "supervisaoSensor", "tamperSensor", 8));
        root.put("StatusBateriaTeclados", createDeviceBatteryList(dados, 113, 81, 97, 2, "bateriaTeclado", "supervisaoTeclado", "tamperTeclado", 8));
        root.put("StatusBateriaSirene", createDeviceBatteryList(dados, 115, 83, 99, 2, "bateriaSirene", "supervisaoSirene", "tamperSirene", 8));
        // Repeaters read only bits 0 and 1 of bytes 117 and 118, giving ids 1 to 4.
        root.put("StatusBateriaRepeater", createDeviceBatteryList(dados, 117, 85, 101, 2, "bateriaRepetidor", "supervisaoRepetidor", "tamperRepetidor", 2));
        root.put("StatusBateriaPGM", createDeviceBatteryList(dados, 119, 87, 103, 2, "bateriaPGM", "supervisaoPGM", "tamperPGM", 8));

        return root;
    }


    // Responsável por retornar o status do endereço MAC
    protected List<Map<String, String>> getMacAddressStatus(int[] dados) {
        StringBuilder sb = new StringBuilder();
        int macIndex = 163;
        for (int i = 0; i < 6; i++) {
            if (i > 0) sb.append(":");
            // The & 0xFF mask keeps each part to two hex digits even if a value lies outside 0 to
            // 255.
            sb.append(String.format("%02X", dados[macIndex + i] & 0xFF));
        }

        Map<String, String> macMap = new LinkedHashMap<>();
        macMap.put("macCentral", sb.toString());
        List<Map<String, String>> macList = new ArrayList<>();
        macList.add(macMap);
        return macList;
    }

    // Responsável por retornar o status do tipo geral dos sensores
    protected List<Map<String, Object>> getSensorTypesStatus(int[] dados) {
        List<Map<String, Object>> sensorTypesList = new ArrayList<>();

        // Bytes 227 to 290 give 64 entries with ids 0 to 63. getSensorConfigurations reads the
        // same table with ids 1 to 64.
        int n = 227, indiceTipo = 0;
        while (n < 291) {
            Map<String, Object> typeMap = new LinkedHashMap<>();
            typeMap.put("id", indiceTipo);
            typeMap.put("tipoSensor", dados[n]);
            sensorTypesList.add(typeMap);
            n++;
            indiceTipo++;
        }
        return sensorTypesList;
    }

    // Responsável por retornar o status de nível de sinal dos dispositivos
    protected Map<String, Object> getAllSignalLevelsStatus(int[] dados) {
        Map<String, Object> root = new LinkedHashMap<>();

        // These ranges give 100 controls, 64 sensors, 16 TECLADO, 16 SIRENE, 4 REPETIDOR and 16
        // PGM entries.
        root.put("NivelSinalControle", createSignalLevelList(dados, 319, 419, "nivelControle"));
        root.put("NivelSinalSensores", createSignalLevelList(dados, 419, 483, "nivelSensor"));
        root.put("NivelSinalTeclado", createSignalLevelList(dados, 483, 499, "nivelTeclado"));
        root.put("NivelSinalSirene", createSignalLevelList(dados, 499, 515, "nivelSirene"));
        root.put("NivelSinalRepetidor", createSignalLevelList(dados, 515, 519, "nivelRepetidor"));
        root.put("NivelSinalPgm", createSignalLevelList(dados, 519, 535, "nivelPgm"));
        return root;
    }


    protected Map<String, Object> getConnectionsStatus(int[] dados) {
        // A HashMap gives no key order, unlike the other status maps.
        Map<String, Object> connectionsList = new HashMap<>();
        int statusConnection = dados[142];

        if (parseHelper.isBitSet(statusConnection, 0)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip1Ethernet", true));
        }
        if (parseHelper.isBitSet(statusConnection, 1)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip2Ethernet", true));
        }

        // Se o bit 3 esta em 0, significa que está conectado via Ethernet
        if (!parseHelper.isBitSet(statusConnection, 3)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap(JsonKeys.ONLINE_VIEW.IS_ETHERNET_CONNECTION, true));
            // E bit 2 em 0 significa que esta conectado via Ethernet
            connectionsList.putAll(parseHelper.createSingleKeyMap("conectadaEthernet", !parseHelper.isBitSet(statusConnection, 2)));
        } else {
            // With bit 3 set, bit 2 has the opposite sense: set means connected over Wi-Fi.
            connectionsList.putAll(parseHelper.createSingleKeyMap("conectadaWifi", parseHelper.isBitSet(statusConnection, 2)));

        }

        //Nesse modelo, o byte 169 informa que tipo de módulo está instalado (0 = ausente)
        if (dados[169] != 0) {
            // Only values 1, 2 and 3 add a module key. Any other non-zero value adds nothing, not
            // even moduloAusente.
            if (dados[169] == 3) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg4GPresente", true));

            }
            if (dados[169] == 2) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg3GPresente", true));

            }
            if (dados[169] == 1) {
                connectionsList.putAll(parseHelper.createSingleKeyMap("moduloXg2GPresente", true));

            }
        } else {
            connectionsList.putAll(parseHelper.createSingleKeyMap("moduloAusente", true));
        }

        if (parseHelper.isBitSet(statusConnection, 4)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip1Gprs3G4G", true));
        }
        if (parseHelper.isBitSet(statusConnection, 5)) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("ip2Gprs3G4G", true));
        }
        if (dados[141] == 1)
            connectionsList.putAll(parseHelper.createSingleKeyMap(JsonKeys.ONLINE_VIEW.IS_3G_CONNECTION, true));

        // The cloud flags are added only when some bit of byte 142 is set. Bit 2 is read again
        // here as cloudEthernet.
        if (statusConnection != 0) {
            connectionsList.putAll(parseHelper.createSingleKeyMap("cloudEthernet", parseHelper.isBitSet(statusConnection, 2)));
            connectionsList.putAll(parseHelper.createSingleKeyMap("cloudGprs", parseHelper.isBitSet(statusConnection, 6)));
        }

        return connectionsList;
    }

    protected List<Map<String, Object>> createDeviceBatteryList(int[] data, int idxBattery, int idxSupervision, int idxTamper, int bytesCount, String keyBattery, String keySupervision, String keyTamper, int bitsPerByte) {
        List<Map<String, Object>> list = new ArrayList<>();
        int id = 1;
        for (int i = 0; i < bytesCount; i++) {
            int valueBattery = data[idxBattery + i];
            int valueSupervision = data[idxSupervision + i];
            int valueTamper = data[idxTamper + i];

            for (int bit = 0; bit < bitsPerByte; bit++) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", id++);
                map.put(keyBattery, parseHelper.isBitSet(valueBattery, bit) ? 1 : 0);
                map.put(keySupervision, parseHelper.isBitSet(valueSupervision, bit) ? 1 : 0);
                map.put(keyTamper, parseHelper.isBitSet(valueTamper, bit) ? 1 : 0);
                list.add(map);
            }
        }
        return list;
    }

    protected List<Map<String, Object>> createSignalLevelList(int[] data, int startIdx, int endIdx, String levelKey) {
        List<Map<String, Object>> list = new ArrayList<>();

        // endIdx is exclusive. If the data is too short, the whole list is empty rather than
        // partial.
        if (data.length < endIdx) {
            return list;
        }

        int[] slice = Arrays.copyOfRange(data, startIdx, endIdx);
        int id = 1;
        for (int j : slice) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id++);
            m.put("comunicacao", (j >> 4) & 0x0f);
            // Each byte packs two nibbles: 0x37 gives comunicacao 3 and a level of 7 * 10 = 70.
            m.put(levelKey, (j & 0x0f) * 10); // Multiplica todo valor obtido por 10
            list.add(m);
        }
        return list;
    }

    // Responsável por retornar o status das configurações e firmware dos dispositivos
    protected Map<String, Object> getDevicesSettingsAndFirmwareStatus(int[] dados) throws Exception {
        Map<String, Object> root = new LinkedHashMap<>();
        // Any exception from this read or the firmware reads propagates, so no partial map is
        // returned.
        int[] configData = protocoloConexao.enviarComandoLeitura8000(new byte[]{(byte) 0xFF}, 13920);

        // Segment 0 is the SENSOR firmware; it feeds both ConfiguracaoSensor and
        // VersaoFirmwareSensor.
        List<int[]> fwArrays = fetchFirmwareSegments(versaoFirmware);

        // Adiciona configurações dos sensores
        root.put("ConfiguracaoSensor", getSensorConfigurations(dados, configData, fwArrays.get(0)));
        root.putAll(addAllFirmwareVersions(fwArrays));

        return root;
    }

    protected Map<String, Object> addAllFirmwareVersions(List<int[]> segments) {
        Map<String, Object> root = new LinkedHashMap<>();

        // Fewer than five segments yields an empty map rather than a partial one.
        if (segments == null || segments.size() < 5) {
            return root; // Retorna vazio se os dados não são suficientes
        }

        // 1. Firmware dos Sensores
        root.put("VersaoFirmwareSensor", parseDeviceList(segments.get(0), 64, "firmwareSensorVersao"));
        // 2. Firmware dos Teclados
        root.put("VersaoFirmwareTeclado", parseDeviceList(segments.get(1), 16, "versaoTeclado"));
        // 3. Firmware das Sirenes
        root.put("VersaoFirmwareSirene", parseDeviceList(segments.get(2), 16, "versaoSirene"));
        // 4. Firmware dos Repetidores
        root.put("VersaoFirmwareRepetidor", parseDeviceList(segments.get(3), 4, "versaoRepetidor"));
        // 5. Firmware das PGMs
        root.put("VersaoFirmwarePgm", parseDeviceList(segments.get(4), 16, "versaoPgm"));

        return root;
    }

    private List<Map<String, Object>> parseDeviceList(int[] deviceDataWithHeader, int deviceCount, String jsonKey) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (deviceDataWithHeader == null || deviceDataWithHeader.length <= 1) {
            return list;
        }

        for (int i = 0; i < deviceCount; i++) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", i + 1);
            // Byte 0 is a header, and device i occupies bytes 1 + 3*i to 3 + 3*i. For example, id
            // 2 reads indexes 4 to 6 and could yield "1.4.0".
            int dataIndex = 1 + (i * 3);
            if (dataIndex + 2 < deviceDataWithHeader.length) {
                int v1 = deviceDataWithHeader[dataIndex];
                // Verifica se o dispositivo está ausente
                if (v1 == 0xFE || v1 == 0xFF) {
                    // An absent device (first byte 0xFE or 0xFF) is still listed, with a null
                    // version. Only devices whose three bytes fall past the end of the data are
                    // left out.
                    map.put(jsonKey, null);
                } else {
                    int v2 = deviceDataWithHeader[dataIndex + 1];
                    int v3 = deviceDataWithHeader[dataIndex + 2];
                    map.put(jsonKey, v1 + "." + v2 + "." + v3);
                }
            }
            // Adiciona somente se a chave jsonKey foi preenchida
            if (map.containsKey(jsonKey)) {
                list.add(map);
            }
        }
        return list;
    }

    private List<int[]> fetchFirmwareSegments(int version) throws Exception {
        List<int[]> segments = new ArrayList<>();

        // Below version 330 each group is read with its own command (1, 2, 3, 4 and 6). From 330
        // on, a single 0x11 read is sliced into the same five groups.
        if (version < 330) {
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x01}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x02}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x03}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x04}, 2934));
            segments.add(protocoloConexao.enviarComandoLeitura8000(new byte[]{0x06}, 2934));
        } else {
            int[] rawData = protocoloConexao.enviarComandoLeitura8000(new byte[]{0x11}, 2934);

            // The slice offsets follow the device counts at three bytes each: 1 + 192 (64 SENSOR)
            // = 193, + 48 (16 TECLADO) = 241, + 48 (16 SIRENE) = 289, + 12 (4 REPETIDOR) = 301, +
            // 48 (16 PGM) ends at 349.
            if (rawData != null && rawData.length > 1) {
                // These five slices must stay in the order addAllFirmwareVersions reads them:
                // SENSOR, TECLADO, SIRENE, REPETIDOR, PGM.
                segments.add(parseHelper.extractDeviceData(rawData, 1, 192, 1));
                segments.add(parseHelper.extractDeviceData(rawData, 193, 48, 2));
                segments.add(parseHelper.extractDeviceData(rawData, 241, 48, 3));
                segments.add(parseHelper.extractDeviceData(rawData, 289, 12, 4));
                segments.add(parseHelper.extractDeviceData(rawData, 301, 48, 6));
            } else {
                // Five empty arrays keep the list size at 5. The caller's get(0) and the size
                // check in addAllFirmwareVersions still pass, and they just produce empty lists.
                for (int i = 0; i < 5; i++) segments.add(new int[0]);
            }
        }
        return segments;
    }


    protected List<Map<String, Object>> getSensorConfigurations(int[] dados, int[] configData, int[] sensorFirmwareWithHeader) {
        List<Map<String, Object>> configSensorList = new ArrayList<>();
        // Index 0 of configData is a header, so the first sensor's settings begin at 1.
        int configOffset = 1;

        boolean hasFirmware = sensorFirmwareWithHeader != null && sensorFirmwareWithHeader.length > 1;
        for (int i = 0; i < 64; i++) {
            Map<String, Object> confMap = new LinkedHashMap<>();
            // Type code 83 in the sensor type table (bytes 227 to 290) marks a barrier sensor,
            // which has no sensitivity, LED or mode settings to read.
            boolean isBarrierSensor = (dados[227 + i] == 83);
            confMap.put("id", i + 1);

            if (isBarrierSensor) {
                // Valores -1 informam que a configuração está indisponível
                confMap.put("sensibilidade", -1);
                confMap.put("led", -1);
                confMap.put("modoOperacao", -1);
                // configData holds a one-byte header and then three bytes per sensor, so sensor i
                // always starts at 1 + 3*i. Skipping here keeps sensor 5 reading bytes 13 to 15
                // even when earlier sensors are barriers.
                configOffset += 3; // Pula 3 bytes para manter o alinhamento
            } else {
                confMap.put("sensibilidade", configData[configOffset++]);
                confMap.put("led", configData[configOffset++]);
                confMap.put("modoOperacao", configData[configOffset++]);
            }
            if (hasFirmware) {
                // This uses the same layout as the firmware segment: a header byte, then three
                // version bytes per sensor. For example, id 3 (i = 2) reads indexes 7 to 9.
                int firmwareIndex = 1 + (i * 3);

                // Verifica se há dados válidos do firmware para o sensor atual
                if (firmwareIndex + 2 < sensorFirmwareWithHeader.length) {
                    int v1 = sensorFirmwareWithHeader[firmwareIndex];
                    // Se v1 não for 0xFE (254) ou 0xFF (255), o sensor existe fisicamente
                    if (v1 != 0xFE && v1 != 0xFF) {
                        int v2 = sensorFirmwareWithHeader[firmwareIndex + 1];
                        int v3 = sensorFirmwareWithHeader[firmwareIndex + 2];

                        // Adiciona nas configurações as informações do firmware para o sensor (id) correspondente
                        confMap.put("firmwareSensorVersao", v1 + "." + v2 + "." + v3);
                    }
                }
            }
            configSensorList.add(confMap);
        }

        return configSensorList;
    }

    // Responsável por retornar as informações de conexão ethernet
    protected Map<String, String> getEthernetStatus(int[] data) {
        Map<String, String> ethernetInfo = new LinkedHashMap<>();
        // Each address takes four bytes (143, 147, 151, 155 and 159), ending at 162 just before
        // the MAC at 163.
        ethernetInfo.put("ip", parseHelper.formatIpAddress(data, 143));
        ethernetInfo.put("netmask", parseHelper.formatIpAddress(data, 147));
        ethernetInfo.put("gateway", parseHelper.formatIpAddress(data, 151));
        ethernetInfo.put("dns1", parseHelper.formatIpAddress(data, 155));
        ethernetInfo.put("dns2", parseHelper.formatIpAddress(data, 159));

        return ethernetInfo;
    }

    // Responsável por retornar as informações do módulo celular
    protected Map<String, Object> getCellphoneStatus() {
        Map<String, Object> root = new LinkedHashMap<>();

        // This reads cachedData, not a parameter, so cachedData must be filled before this is
        // called. Bytes 170 to 226 lie between the module byte 169 and the sensor type table at
        // 227.
        root.put("nivelDeSinal", String.valueOf(cachedData[170]));
        // Any value other than 1 or 2 is shown as "---".
        root.put("simCard", cachedData[171] == 1 ? "SIM 1" : cachedData[171] == 2 ? "SIM 2" : "---");
        root.put("nomeOperadora", parseHelper.extractAsciiString(cachedData, 172, 191));
        root.put("iccid", parseHelper.extractAsciiString(cachedData, 192, 211));
        root.put("imei", parseHelper.extractAsciiString(cachedData, 212, 226));

        return root;
    }

    // Responsável por realizar a requisição keep-alive para a central
    @Override
    public boolean requestKeepAliveStatus() throws Exception {
        // This sends a write with an empty payload. The result is true only when verificarResposta
        // accepts the answer against 61694.
        int[] keepAliveResponse = protocoloConexao.enviarComandoEscrita8000(new byte[0], 61687);
        return ProtocoloAMT8000.verificarResposta(keepAliveResponse, 61694);
    }
}
