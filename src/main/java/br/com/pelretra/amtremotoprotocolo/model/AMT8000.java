package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.usecases.panelEventReading.EventPictureService;
import java.util.HashMap;
import java.util.Map;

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
    String resposta = "{\"funcaoTeclaPanico\":" + tempo + "}";
    return resposta;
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
    String resposta = "{\"sireneVolume\":" + volume + "}";
    return resposta;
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
    String resposta = "{\"tempo\":" + tempo + "}";
    return resposta;
  }

  public String lerConfigIdiomaCentral() throws Exception {
    //read central idiom configurarions
    byte[] data = new byte[1];
    data[0] = 0;
    int[] dados = protocoloConexao.enviarComandoLeitura8000(data, 0x3854);
    int idiomaCentral = dados[1];
    String resposta = "{\"idiomaCentral\":" + idiomaCentral + "}";
    return resposta;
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
}
