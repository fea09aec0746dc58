/*
 * Holds one GPRS configuration as a mutable bean whose getters, setters, equals, hashCode and
 * toString are generated by Lombok's @Data. The settings are grouped by kind: chip credentials and
 * APNs, DNS, SMS phone numbers, numeric codes and feature flags. Three nested enums pair an int
 * code with a string key for choices such as event reporting mode, sent account and PGM mode.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class GPRS extends BaseEntity {

    /**
     * Chip settings come in pairs, suffix 1 for the first chip and 2 for the second; unset String
     * fields stay null.
     */
    private String loginChip1;
    private String loginChip2;
    private String senhaChip1;
    private String senhaChip2;
    private String apnChip1;
    private String apnChip2;
    private String pinChip1;
    private String pinChip2;
    private String dnsPort1;
    private String dnsPort2;

    private String  servidorDnsPrimario;
    private String  servidorDnsSecundario;

    private String  telefoneSms1;
    private String  telefoneSms2;
    private String  telefoneSms3;
    private String  telefoneSms4;
    private String  telefoneSms5;

    private String  account;

    /**
     * These are plain ints that default to 0, and nothing in this class checks them against the
     * enum codes below.
     */
    private int     intervaloTesteLink;
    private int     tempoReconexoes;
    private int     sentAccount;
    private int     reportEvents;
    private int     pabxWaitTime;
    private int     pgmGprsMode;
    private int     pgmGprsTime;
    private int     remotePassword;

    /**
     * For these boolean fields Lombok generates is-prefixed getters, for example isUtilizaChip1
     * and setUtilizaChip1.
     */
    private boolean utilizaChip1;
    private boolean utilizaChip2;
    private boolean envioSmsHabilitado;
    private boolean recebimentoSmsHabilitado;
    private boolean modoSomenteSmsHabilitado;
    private boolean eventoAtivacaoHabilitado;
    private boolean eventoDesativacaoHabilitado;
    private boolean eventoDisparoHabilitado;
    private boolean eventoSenhaCoacaoHabilitado;
    private boolean habilitarTelefoneLigacao;
    private boolean MonitoramentoLinkKeepAliveGprs;
    private boolean waitPabxPause;
    private boolean only2g;


    /**
     * Each constant carries an explicit int code from getValue and a string key from getNome; here
     * the codes match declaration order, IP_1 as 0 through DUPLO as 3.
     */
    public enum REPORT_EVENTS_GPRS {

        IP_1(0, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_REPORTE_EVENTOS_IP_1"),
        IP_2(1, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_REPORTE_EVENTOS_IP_2"),
        REGULAR(2, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_REPORTE_EVENTOS_REGULAR"),
        DUPLO(3, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_REPORTE_EVENTOS_DUPLO");

        private final int value;
        private final String nome;

        private REPORT_EVENTS_GPRS(int value, String nome) {
            this.value = value;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }


    /**
     * ALARM_PANEL has code 0 and MODULE has code 1.
     */
    public enum SENT_ACCOUNTS {

        ALARM_PANEL(0, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_CONTA_ENVIADA_PAINEL_ALARME"),
        MODULE(1, "AMT_REMOTO_CONFIG_GPRS_CONEXOES_CONTA_ENVIADA_MODULO");

        private final int value;
        private final String nome;

        private SENT_ACCOUNTS(int value, String nome) {
            this.value = value;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }
    }

    /**
     * DESLIGADA has code 0, PULSO 1 and RETENCAO 2.
     */
    public enum  PGM_GPRS {
        DESLIGADA(0, "AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_DESLIGADO"),
        PULSO(1, "AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_PULSO"),
        RETENCAO(2, "AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_RETENCAO");

        private final int value;
        private final String nome;

        private PGM_GPRS(int value, String nome) {
            this.value = value;
            this.nome = nome;
        }

        public int getValue() {
            return value;
        }

        public String getNome() {
            return nome;
        }


    }

}
