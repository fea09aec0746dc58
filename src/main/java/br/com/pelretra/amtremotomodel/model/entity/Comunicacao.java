/*
 * Holds a set of communication settings as a flat, mutable bean made of boolean switches, int
 * codes and String values, with Lombok generating the accessors. Each nested enum pairs its
 * constants with an int code and a name string. Several enums repeat the same constants with a
 * narrower set of codes for the model named in the enum's identifier. Codes are often not
 * contiguous and often differ from ordinal(), so any conversion between an int field and an enum
 * constant has to match on getValue().
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import lombok.Data;

@Data
public class Comunicacao extends BaseEntity {

  /**
   * Primitive flags cannot hold null and start as false, so a freshly constructed instance reads
   * every switch as off until a setter changes it.
   */
  private boolean callback;
  private boolean sobreposicaoSecretariaEletronica;
  private boolean habilitarApp;
  private boolean bloqueiaConexaoCloud;
  private boolean habilitaHorarioTestePeriodico;
  private boolean testePeriodicoLinhaTelefonica;
  private boolean reportagemTempoReal;
  private boolean reportarTensaoBateria;
  private boolean naoReportarFalhaComunicarEvento;
  private boolean naoReportarSenhaIncorreta;
  private boolean resendEventsOnArm;
  private boolean serialRadioMonitoring;
  private boolean enabledDateTimeSynchronization;
  /**
   * Primitive ints default to 0, and every enum below has a constant with code 0, so an int field
   * that was never set looks the same as one set to that first option.
   */
  private int numeroToquesAtender;
  private int intervaloTestePeriodico;
  private int amplitudeDtmfEnviado;
  private int numeroTentativasDiscagem;
  private int tempoReportarFalhaAc;
  private int modoReportagem;
  private int protocoloMonitoramento1;
  private int protocoloMonitoramento2;
  private int fusoHorario;
  private int intervaloSincronismoDataHora;
  /**
   * String fields default to null rather than an empty string, so code that reads phone numbers or
   * accounts from a fresh instance must handle null.
   */
  private String telefoneMonitoramento1;
  private String telefoneMonitoramento2;
  private String telefoneMonitoramento3;
  private String telefoneComputador;
  private String telefonePessoal1;
  private String telefonePessoal2;
  private String telefonePessoal3;
  private String telefonePessoal4;
  private String telefonePessoal5;
  private String telefonePessoal6;
  private String telefonePessoal7;
  private String telefonePessoal8;
  /**
   * Kept as plain text; the generated setter accepts any String, and no time format is checked
   * here.
   */
  private String horarioTestePeriodico;
  /**
   * The sixteen accounts are separate fields rather than an array, so Lombok generates one getter
   * and setter pair for each, and iterating over them means calling each accessor by name.
   */
  private String contaMonitoramento1;
  private String contaMonitoramento2;
  private String contaMonitoramento3;
  private String contaMonitoramento4;
  private String contaMonitoramento5;
  private String contaMonitoramento6;
  private String contaMonitoramento7;
  private String contaMonitoramento8;
  private String contaMonitoramento9;
  private String contaMonitoramento10;
  private String contaMonitoramento11;
  private String contaMonitoramento12;
  private String contaMonitoramento13;
  private String contaMonitoramento14;
  private String contaMonitoramento15;
  private String contaMonitoramento16;

  /**
   * Code 2, ADEMCO_EXPRESS, appears only in this general list; the per-model protocol enums below
   * stop at code 1.
   */
  public enum OpcoesProtocoloMonitoramento {
    PROTOCOLO_MONITORAMENTO_CONTACT_ID(0,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID"),
    PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL(1,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL"),
    PROTOCOLO_MONITORAMENTO_ADEMCO_EXPRESS(2,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_ADEMCO_EXPRESS");

    /**
     * The code a constant carries. In this enum it matches ordinal(), but other enums here skip
     * codes, so conversions should read value rather than ordinal.
     */
    private final int value;
    /**
     * The name strings share one prefix pattern across the enums, and different enums reuse
     * identical strings for the same option, for example the CONTACT_ID string for code 0.
     */
    private final String nome;

    /**
     * An enum constructor runs once per constant when the class initializes, and the final fields
     * keep each code and name pair fixed afterwards.
     */
    OpcoesProtocoloMonitoramento(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    /**
     * Returns the fixed code. This class has no reverse lookup from int to constant, so callers
     * must scan values() and compare getValue().
     */
    public int getValue () {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Has the same constants, codes and strings as the first two entries of
   * OpcoesProtocoloMonitoramento, so a code from either enum maps to the other through getValue().
   */
  public enum OpcoesProtocoloMonitoramentoAmt8000 {
    PROTOCOLO_MONITORAMENTO_CONTACT_ID(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID"),
    PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL(1,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL");

    private final int value;
    private final String nome;

    OpcoesProtocoloMonitoramentoAmt8000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue () {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Its codes and strings are identical to OpcoesProtocoloMonitoramentoAmt8000, but the two are
   * distinct types, so a constant of one is neither equal to nor assignable to the other.
   */
  public enum OpcoesProtocoloMonitoramentoAmt9000 {
    PROTOCOLO_MONITORAMENTO_CONTACT_ID(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID"),
    PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL(1,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_PROTOCOLO_MONITORAMENTO_CONTACT_ID_PROGRAMAVEL");

    private final int value;
    private final String nome;

    OpcoesProtocoloMonitoramentoAmt9000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue () {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Codes 0 to 9 run in declaration order, so in this enum value equals ordinal().
   */
  public enum FusoHorario_AMT9000{

    /**
     * Only GMT_0 has a long, prefixed name string, and that string marks it as disabled; GMT_1 to
     * GMT_9 use their own constant names as nome.
     */
    GMT_0(0, "PELRETRA_DADOS_FUSO_GMT_DESABILITADO"),
    GMT_1(1, "GMT_1"),
    GMT_2(2, "GMT_2"),
    GMT_3(3, "GMT_3"),
    GMT_4(4, "GMT_4"),
    GMT_5(5, "GMT_5"),
    GMT_6(6, "GMT_6"),
    GMT_7(7, "GMT_7"),
    GMT_8(8, "GMT_8"),
    GMT_9(9, "GMT_9");

    private final int value;
    private final String nome;

    FusoHorario_AMT9000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * The broadest reporting-mode list, with codes 0 to 8 and no gaps. Most model-specific enums
   * below reuse its codes and strings for a subset, but REPORTING_MODE_AMT9000 renumbers its
   * modes.
   */
  public enum REPORTING_MODE_GENERAL {
    MODO_REPORTAGEM_DESABILITADO(0,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    MODO_REPORTAGEM_REGULAR_TELEFONE_IP(1,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_TELEFONE_IP"),
    MODO_REPORTAGEM_SPLIT_TELEFONE(2,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_SPLIT_TELEFONE"),
    MODO_REPORTAGEM_DUPLO_TELEFONE(3,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_TELEFONE"),
    MODO_REPORTAGEM_REGULAR_IP_TELEFONE(4,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP_TELEFONE"),
    MODO_REPORTAGEM_SPLIT_IP(5, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_SPLIT_IP"),
    MODO_REPORTAGEM_DUPLO_IP(6, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP"),
    MODO_REPORTAGEM_DUPLO_MIX(7, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_MIX"),
    MODO_REPORTAGEM_RADIO(8, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_RADIO");

    private final int value;
    private final String nome;

    REPORTING_MODE_GENERAL(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Holds only codes 0, 4 and 6, so looking up a constant by ordinal gives the wrong one: ordinal
   * 1 is code 4 here.
   */
  public enum REPORTING_MODE_AMT1000 {
    MODO_REPORTAGEM_DESABILITADO(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    /**
     * Shares code 4 with MODO_REPORTAGEM_REGULAR_IP_TELEFONE in the general list, but its constant
     * name and its name string both end in REGULAR_IP.
     */
    MODO_REPORTAGEM_REGULAR_IP(4,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP"),
    MODO_REPORTAGEM_DUPLO_IP(6,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP");

    private final int value;
    private final String nome;

    REPORTING_MODE_AMT1000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }


  /**
   * A subset with codes 0, 1, 3, 4, 6 and 8; it leaves out the split and mixed modes (2, 5 and 7)
   * but keeps radio mode 8.
   */
  public enum REPORTING_MODE_AMT4010 {
    MODO_REPORTAGEM_DESABILITADO(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    MODO_REPORTAGEM_REGULAR_TELEFONE_IP(1,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_TELEFONE_IP"),
    MODO_REPORTAGEM_DUPLO_TELEFONE(3,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_TELEFONE"),
    MODO_REPORTAGEM_REGULAR_IP_TELEFONE(4,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP_TELEFONE"),
    MODO_REPORTAGEM_DUPLO_IP(6,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP"),
    MODO_REPORTAGEM_RADIO(8,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_RADIO");

    private final int value;
    private final String nome;

    REPORTING_MODE_AMT4010(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Uses the same codes as REPORTING_MODE_AMT1000 (0, 4 and 6), but here code 4 carries the
   * general list's REGULAR_IP_TELEFONE constant and string.
   */
  public enum REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE {
    MODO_REPORTAGEM_DESABILITADO(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    MODO_REPORTAGEM_REGULAR_IP_TELEFONE(4,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP_TELEFONE"),
    MODO_REPORTAGEM_DUPLO_IP(6,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP");

    private final int value;
    private final String nome;

    REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }


  /**
   * Matches REPORTING_MODE_GENERAL without code 8, MODO_REPORTAGEM_RADIO, and uses the same codes
   * and name strings for codes 0 to 7.
   */
  public enum REPORTING_MODE_2018_EG_E3G_2118 {
    MODO_REPORTAGEM_DESABILITADO(0,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    MODO_REPORTAGEM_REGULAR_TELEFONE_IP(1,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_TELEFONE_IP"),
    MODO_REPORTAGEM_SPLIT_TELEFONE(2,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_SPLIT_TELEFONE"),
    MODO_REPORTAGEM_DUPLO_TELEFONE(3,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_TELEFONE"),
    MODO_REPORTAGEM_REGULAR_IP_TELEFONE(4,
        "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP_TELEFONE"),
    MODO_REPORTAGEM_SPLIT_IP(5, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_SPLIT_IP"),
    MODO_REPORTAGEM_DUPLO_IP(6, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP"),
    MODO_REPORTAGEM_DUPLO_MIX(7, "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_MIX");

    private final int value;
    private final String nome;

    REPORTING_MODE_2018_EG_E3G_2118(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }


  /**
   * Codes 0, 1, 3, 4, 6 and 7; unlike REPORTING_MODE_AMT4010 it keeps mixed mode 7 and drops radio
   * mode 8.
   */
  public enum REPORTING_MODE_AMT8000 {
    MODO_REPORTAGEM_DESABILITADO(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    MODO_REPORTAGEM_REGULAR_TELEFONE_IP(1,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_TELEFONE_IP"),
    MODO_REPORTAGEM_DUPLO_TELEFONE(3,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_TELEFONE"),
    MODO_REPORTAGEM_REGULAR_IP_TELEFONE(4,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP_TELEFONE"),
    MODO_REPORTAGEM_DUPLO_IP(6,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP"),
    MODO_REPORTAGEM_DUPLO_MIX(7,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_MIX");

    private final int value;
    private final String nome;

    REPORTING_MODE_AMT8000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }

  /**
   * Renumbers its modes contiguously from 0 to 3, so the same int means a different mode here than
   * in the general list.
   */
  public enum REPORTING_MODE_AMT9000 {
    MODO_REPORTAGEM_DESABILITADO(0,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DESABILITADO"),
    /**
     * Code 1 is REGULAR_IP here but REGULAR_TELEFONE_IP in REPORTING_MODE_GENERAL, and likewise
     * code 2 is DUPLO_IP here but SPLIT_TELEFONE there. A stored int therefore has to be read with
     * the enum that matches the model.
     */
    MODO_REPORTAGEM_REGULAR_IP(1,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_REGULAR_IP"),
    MODO_REPORTAGEM_DUPLO_IP(2,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_DUPLO_IP"),
    MODO_REPORTAGEM_DUPLO_TRIPLO(3,
            "AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_OPCOES_MODO_REPORTAGEM_TRIPLO_IP");

    private final int value;
    private final String nome;

    REPORTING_MODE_AMT9000(int value, String nome) {
      this.value = value;
      this.nome = nome;
    }

    public int getValue() {
      return this.value;
    }

    public String getNome() {
      return this.nome;
    }
  }
}
