/*
 * Models one event record (name, type, numeric ids and on/off flags) plus two fixed tables of
 * events that can be looked up by a numeric id. EventoPush gets its accessors, equality and
 * toString from Lombok and its id from BaseEntity. OpeningEvents and CloseningEvents both
 * implement Event, so code can read an entry from either table through the same three getters.
 * Each table covers ids 1 through 88 with no gaps, filling unused slots with VAZIO entries. Each
 * table's fromId finds an id by linear scan; the two differ only in what they return when nothing
 * matches.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality and hash code combine BaseEntity's own comparison with every field declared here, so
 * two instances with the same inherited id but a different nome or flag are unequal. toString has
 * no callSuper, so it lists only this class's fields and leaves out the inherited id.
 */
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@ToString
@Setter
@Getter
public class EventoPush extends BaseEntity {

    /**
     * Holds the two int codes 0 and 1. Nothing in this class ties them to the tipo field, so both
     * the constructor and the generated setter accept any int.
     */
    public static class TIPO_EVENTO {
        public static final int ABERTURA = 0;
        public static final int FECHAMENTO = 1;
    }

    /**
     * idEvento is a separate int from the inherited id that the constructor fills from clientId.
     * Every constructor leaves idEvento at 0, and leaves contactId at 0 as well.
     */
    private int idEvento;
    private int tipo;
    private int contactId;
    private boolean habilitado;
    /**
     * The three serverMonitoring flags, cloud and habilitado are independent booleans that start
     * false. Nothing here enforces any relation between them.
     */
    private boolean serverMonitoring1;
    private boolean serverMonitoring2;
    private boolean serverMonitoring3;
    private boolean cloud;
    private String nome;


    /**
     * Sets only the name, the type and the inherited id. Every other field keeps its default (0,
     * false, or null for nothing else), so the flags and the other ids are left for the setters to
     * fill.
     */
    public EventoPush(String nome, int tipo, Long clientId) {
        this.nome = nome;
        this.tipo = tipo;
        // The Long goes through the inherited setId because the id is held in BaseEntity, not
        // here; a null clientId is handed to setId unchanged.
        setId(clientId);
    }

    /**
     * Common view over both enums, so code can read an event's id, description key and contactId
     * without knowing which table the entry came from.
     */
    public interface Event {
        int getId();

        String getDescription();

        int getContactId();
    }

    /**
     * Ids run from 1 to 88 in declaration order, so each entry's id equals its ordinal() plus one.
     * fromId compares the id field, not the ordinal, so lookups still work if entries are
     * reordered, although the ordinal relation would then break.
     */
    public enum OpeningEvents implements Event {
        /**
         * Arguments are id, description key and contactId. Many entries have a CloseningEvents
         * partner with the same id whose contactId is 2000 higher: id 1 pairs 1401 with
         * ATIVACAO_USUARIO's 3401, and id 3 pairs 1130 with 3130. The pattern does not hold for
         * every id; id 13 here faces VAZIO_13 in the other table.
         */
        DESATIVACAO_USUARIO(1, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESARME_USUARIO", 1401),
        /**
         * VAZIO entries fill ids that have no event, so the id sequence has no holes. Each one has
         * the description "vazio" and contactId 0, and both values set them apart from the real
         * entries.
         */
        VAZIO_2(2, "vazio", 0),
        DISPARO_SETOR(3, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA", 1130),
        DISPARO_SETOR_24H(4, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_ZONA_24H", 1133),
        VAZIO_5(5, "vazio", 0),
        DISPARO_CERCA_ELETRICA(6, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PERIMETRAL", 1131),
        VAZIO_7(7, "vazio", 0),
        CURTO_FIACAO_SETOR(8, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CURTO_CIRCUITO_FIACAO_SENSORES", 1372),
        TAMPER_SETOR(9, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_SENSORES", 1383),
        PROBLEMA_DISP_BARRAMENTO(10, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PROBLEMA_DISPOSITIVO_BARRAMENTO", 1333),
        TAMPER_DISP_BARRAMENTO(11, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TAMPER_TECLADO", 1145),
        ANULACAO_SETOR(12, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ANULACAO_TEMPORARIA_ZONA", 1570),
        AUTO_ANULACAO_SETOR(13, "AMT_REMOTO_PUSH_EVENTO_AUTO_ANULACAO_SETOR", 1573),
        FALHA_REDE_ELETRICA(14, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_REDE_ELETRICA", 1301),
        BAT_PRINCIPAL_BAIXA_CURTO(15, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_BAIXA_CURTO_CIRCUITO", 1302),
        BAT_PRINCIPAL_AUSENTE(16, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_PRINCIPAL_AUSENTE_OU_INVERTIDA", 1311),
        SOBRECARGA_AUXILIAR(17, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SOBRECARGA_SAIDA_AUXILIAR", 1300),
        CURTO_CORTE_SIRENE(18, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_CORTE_CURTO_CIRCUITO_SIRENE", 1321),
        FALHA_FXO(19, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_LINHA_TELEFONICA", 1351),
        BAT_BAIXA_SETOR_SEM_FIO(20, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BATERIA_BAIXA_SENSOR_SEM_FIO", 1384),
        DESATIVACAO_VIA_APP(21, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DESATIVACAO_COMPUTADOR_TELEFONE", 1407),
        AUTO_DESATIVACAO(22, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_DESATIVACAO", 1403),
        VAZIO_23(23, "vazio", 0),
        EMERGENCIA_MEDICA(24, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EMERGENCIA_MEDICA", 1100),
        INCENDIO(25, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_INCENDIO", 1110),
        SENHA_COACAO(26, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_COACAO", 1121),
        PANICO_SILENCIOSO(27, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_SILENCIOSO", 1122),
        PANICO_AUDIVEL(28, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPARO_PANICO_AUDIVEL_SILENCIOSO", 1120),
        RESET_VIA_MODO_PROGRAMACAO(29, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_MODO_PROGRAMACAO", 1305),
        ALTERACAO_PROGRAMACAO(30, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALTERACAO_PROGRAMACAO_PAINEL", 1306),
        FALHA_COMUNICACAO_EVENTOS(31, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_COMUNICAR_EVENTOS", 1354),
        SENHA_INCORRETA(32, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_INCORRETA", 1461),
        ACESSO_REMOTO(33, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACESSO_REMOTO_SOFTWARE_DOWNLOAD_UPLOAD", 1410),
        VAZIO_34(34, "vazio", 0),
        TESTE_MANUAL(35, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_MANUAL", 1601),
        TESTE_PERIODICO(36, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TESTE_PERIODICO", 1602),
        SOLICITACAO_MANUTENCAO(37, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SOLICITACAO_MANUTENCAO", 1616),
        RESET_BUFFER_EVENTOS(38, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESET_BUFFER_EVENTOS", 1621),
        VAZIO_39(39, "vazio", 0),
        RESET_DATA_HORA(40, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DATA_HORA_REINICIADOS", 1625),
        VAZIO_41(41, "vazio", 0),
        VAZIO_42(42, "vazio", 0),
        FALHA_SUPERVISAO_SMART(43, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_SUPERVISAO_SMART", 1147),
        ACIONAMENTO_PGM(44, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ACIONAMENTO_PGM", 1422),
        TOQUE_PORTEIRO(45, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_TOQUE_PORTEIRO", 1322),
        VAZIO_46(46, "vazio", 0),
        FALHA_KEEP_ALIVE_XG(47, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS", 1360),
        FALHA_KEEP_ALIVE_ETH(48, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH", 1361),
        VAZIO_49(49, "vazio", 0),
        INCLUSAO_DISP_SEM_FIO(50, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_RF_CADASTRADO", 1533),
        INCLUSAO_USUARIO(51, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_SENHA_CADASTRADA_ALTERADA", 1534),
        SUCESSO_ATUALIZACAO_FW(52, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_SUCESSO", 1416),
        FALHA_ATUALIZACAO_FW(53, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATUALIZACAO_FIRMWARE_FALHA", 1417),
        SETOR_HABILITADO(54, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ZONA_HABILITADA", 1535),
        ALARME_PORTA_ABERTA(55, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_PORTA_ABERTA", 1134),
        VAZIO_56(56, "vazio", 0),
        DESATIVACAO_VIA_XAC(57, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_CONTROLE_REMOTO", 1409),
        VAZIO_58(58, "vazio", 0),
        DESATIVACAO_VIA_ENTRADA_LIGA(59, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ALARME_DESATIVACAO_VIA_ENTRADA_LIGA", 1415),
        VAZIO_60(60, "vazio", 0),
        VAZIO_61(61, "vazio", 0),
        VAZIO_62(62, "vazio", 0),
        VAZIO_63(63, "vazio", 0),
        VAZIO_64(64, "vazio", 0),
        INATIVIDADE_CAMERA_IP(65, "AMT_REMOTO_PUSH_EVENTO_INATIVIDADE_CAMERA_IP", 1164),
        MASCARAMENTO_SETOR(66, "AMT_REMOTO_PUSH_EVENTO_MASCARAMENTO_SETOR", 1380),
        OCIOSIDADE_SETOR(67, "AMT_REMOTO_PUSH_EVENTO_OCIOSIDADE_SETOR", 1139),
        FALHA_ATIVACAO(68, "AMT_REMOTO_PUSH_EVENTO_FALHA_ATIVACAO", 1454),
        TENTATIVA_ATIVACAO_COM_SETOR_ABERTO(69, "AMT_REMOTO_PUSH_EVENTO_TENTATIVA_ATIVACAO_COM_SETOR_ABERTO", 1579),
        VAZIO_70(70, "vazio", 0),
        PANICO_VIA_APP(71, "AMT_REMOTO_PUSH_EVENTO_PANICO_VIA_APP", 1126),
        PANICO_SILENCIOSO_VIA_APP(72, "AMT_REMOTO_PUSH_EVENTO_PANICO_SILENCIOSO_VIA_APP", 1127),
        EMERG_MEDICA_VIA_APP(73, "AMT_REMOTO_PUSH_EVENTO_EMERG_MEDICA_VIA_APP", 1103),
        INCENDIO_VIA_APP(74, "AMT_REMOTO_PUSH_EVENTO_INCENDIO_VIA_APP", 1119),
        MANUTENCAO_VIA_APP(75, "AMT_REMOTO_PUSH_EVENTO_MANUTENCAO_VIA_APP", 1617),
        PANICO_VIA_XAC(76, "AMT_REMOTO_PUSH_EVENTO_PANICO_VIA_XAC", 1128),
        PANICO_SILENCIOSO_VIA_XAC(77, "AMT_REMOTO_PUSH_EVENTO_PANICO_SILENCIOSO_VIA_XAC", 1129),
        EMERG_MEDICA_VIA_XAC(78, "AMT_REMOTO_PUSH_EVENTO_EMERG_MEDICA_VIA_XAC", 1104),
        INCENDIO_VIA_XAC(79, "AMT_REMOTO_PUSH_EVENTO_INCENDIO_VIA_XAC", 1118),
        MANUTENCAO_VIA_XAC(80, "AMT_REMOTO_PUSH_EVENTO_MANUTENCAO_VIA_XAC", 1618),
        VAZIO_81(81, "vazio", 0),
        TAMPER_DIGITAL_MODULO_EXPANSAO(82, "AMT_REMOTO_PUSH_EVENTO_TAMPER_DIGITAL_MODULO_EXPANSAO", 1148),
        TAMPER_DIGITAL_SENSOR(83, "AMT_REMOTO_PUSH_EVENTO_TAMPER_DIGITAL_SENSOR", 1394),
        FALHA_SUPERVISAO_CANAL_VIDEO(84, "AMT_REMOTO_PUSH_EVENTO_FALHA_SUPERVISAO_CANAL_VIDEO", 1149),
        ANULACAO_CANAL_VIDEO(85, "AMT_REMOTO_PUSH_EVENTO_ANULACAO_CANAL_VIDEO", 1580),
        INCLUSAO_CONTROLE_REMOTO(86, "AMT_REMOTO_PUSH_EVENTO_INCLUSAO_CONTROLE_REMOTO", 1537),
        INCLUSAO_REPETIDOR_REP_8000(87, "AMT_REMOTO_PUSH_EVENTO_INCLUSAO_REPETIDOR_REP_8000", 1538),
        VAZIO_88(88, "vazio", 0),
        ;

        /**
         * All three fields are final and set once per constant, so the table cannot change after
         * the enum is loaded.
         */
        private final int id;
        private final String description;
        private final int contactId;

        OpeningEvents(int id, String description, int contactId) {
            this.id = id;
            this.description = description;
            this.contactId = contactId;
        }

        /**
         * Walks values() in declaration order and returns the first constant whose id matches. Ids
         * are unique in this table, so the first match is the only match. Each call makes a fresh
         * copy of the values array and scans up to 88 entries.
         */
        public static OpeningEvents fromId(int id) {
            for (OpeningEvents e : values()) {
                if (e.id == id) return e;
            }
            // An unmatched id does not give null: fromId(0) or fromId(89) returns VAZIO_2, which
            // has contactId 0. From the result alone, a caller cannot tell an unknown id from a
            // real request for id 2.
            return VAZIO_2;
        }

        /**
         * getId, getDescription and getContactId return the constructor values unchanged; together
         * they fulfil the Event interface.
         */
        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public int getContactId() {
            return contactId;
        }
    }

    /**
     * A second table with the same layout as OpeningEvents: ids 1 to 88 in order, each id equal to
     * ordinal plus one, and VAZIO placeholders with contactId 0 in unused slots. Its lookup
     * behaves differently when no entry matches.
     */
    public enum CloseningEvents implements Event {
        /**
         * Some ids are real entries here but VAZIO in OpeningEvents, such as 2, 23 and 56. Code
         * that pairs the two tables by id can therefore land on a placeholder on either side.
         */
        ATIVACAO_USUARIO(1, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARME_USUARIO", 3401),
        ATIVACAO_PARCIAL(2, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_PARCIAL", 3456),
        RESTAURACAO_DISPARO_SETOR(3, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPARO_ZONA", 3130),
        RESTAURACAO_DISPARO_SETOR_24H(4, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_EVENTO_DISPARO_24H", 3133),
        VAZIO_5(5, "vazio", 0),
        RESTAURACAO_DISPARO_CERCA_ELETRICA(6, "AMT_REMOTO_SETORES_TIPO_DISPARO_CERCA", 3131),
        VAZIO_7(7, "vazio", 0),
        RESTAURACAO_CURTO_FIACAO_SETOR(8, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CURTO_CIRCUITO_FIACAO_SENSORES", 3372),
        RESTAURACAO_TAMPER_SETOR(9, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_SENSORES", 3383),
        RESTAURACAO_PROBLEMA_DISP_BARRAMENTO(10, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_PROBLEMA_DISPOSITIVO_BARRAMENTO", 3333),
        RESTAURACAO_TAMPER_DISP_BARRAMENTO(11, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_TAMPER_TECLADO", 3145),
        RESTAURACAO_ANULACAO_SETOR(12, "AMT_REMOTO_EVENTOS_EVENTO_3570", 3570),
        VAZIO_13(13, "vazio", 0),
        RESTAURACAO_FALHA_REDE_ELETRICA(14, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_REDE_ELETRICA", 3301),
        RESTAURACAO_BAT_PRINCIPAL_BAIXA_CURTO(15, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_BAIXA", 3302),
        RESTAURACAO_BAT_PRINCIPAL_AUSENTE(16, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_BATERIA_PRINCIPAL_AUSENTE", 3311),
        RESTAURACAO_SOBRECARGA_AUXILIAR(17, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SOBRECARGA_SAIDA_AUXILIAR", 3300),
        RESTAURACAO_CURTO_CORTE_SIRENE(18, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_CORTE_CURTO_CIRCUITO_SIRENE", 3321),
        RESTAURACAO_FALHA_FXO(19, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_FALHA_LINHA_TELEFONICA", 3351),
        RESTAURACAO_BAT_BAIXA_SETOR_SEM_FIO(20, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_BATERIA_BAIXA_SENSOR_SEM_FIO", 3384),
        ATIVACAO_VIA_APP(21, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ATIVACAO_COMPUTADOR_TELEFONE", 3407),
        AUTO_ATIVACAO(22, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AUTO_ATIVACAO", 3403),
        ATIVACAO_POR_UMA_TECLA(23, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ATIVACAO_POR_UMA_TECLA", 3408),
        RESTAURACAO_EMERGENCIA_MEDICA(24, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EMERGENCIA_MEDICA", 3100),
        RESTAURACAO_INCENDIO(25, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_INCENDIO", 3110),
        VAZIO_26(26, "vazio", 0),
        RESTAURACAO_PANICO_SILENCIOSO(27, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_HABILITADO_EVENTO_DISPARO_PANICO_SILENCIOSO", 3122),
        RESTAURACAO_PANICO_AUDIVEL(28, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_PANICO_AUDIVEL", 3120),
        VAZIO_29(29, "vazio", 0),
        VAZIO_30(30, "vazio", 0),
        VAZIO_31(31, "vazio", 0),
        VAZIO_32(32, "vazio", 0),
        VAZIO_33(33, "vazio", 0),
        VAZIO_34(34, "vazio", 0),
        VAZIO_35(35, "vazio", 0),
        VAZIO_36(36, "vazio", 0),
        VAZIO_37(37, "vazio", 0),
        VAZIO_38(38, "vazio", 0),
        VAZIO_39(39, "vazio", 0),
        VAZIO_40(40, "vazio", 0),
        VAZIO_41(41, "vazio", 0),
        VAZIO_42(42, "vazio", 0),
        RESTAURACAO_FALHA_SUPERVISAO_SMART(43, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_FALHA_SUPERVISAO_SMART", 3147),
        DESACIONAMENTO_PGM(44, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DESACIONAMENTO_PGM", 3422),
        VAZIO_45(45, "vazio", 0),
        DISP_BARRAMENTO_ENCONTRADO(46, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_DISPOSITIVO_ENCONTRADO", 3531),
        RESTAURACAO_FALHA_KEEP_ALIVE_XG(47, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS", 3360),
        RESTAURACAO_FALHA_KEEP_ALIVE_ETH(48, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH", 3361),
        VAZIO_49(49, "vazio", 0),
        EXCLUSAO_DISP_SEM_FIO(50, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_DISPOSITIVO_RF_APAGADO", 3533),
        EXCLUSAO_USUARIO(51, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_SENHA_APAGADA", 3534),
        VAZIO_52(52, "vazio", 0),
        VAZIO_53(53, "vazio", 0),
        SETOR_DESABILITADO(54, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ZONA_DESABILITADA", 3535),
        RESTAURACAO_ALARME_PORTA_ABERTA(55, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_PORTA_ABERTA", 3134),
        ATIVACAO_STAY_VIA_APP(56, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_APP", 3412),
        ATIVACAO_VIA_XAC(57, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_CONTROLE_REMOTO", 3409),
        ATIVACAO_STAY_VIA_XAC(58, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_CONTROLE_REMOTO", 3414),
        ATIVACAO_VIA_ENTRADA_LIGA(59, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_ENTRADA_LIGA", 3415),
        AUTO_ATIVACAO_STAY(60, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY", 3418),
        VAZIO_61(61, "vazio", 0),
        VAZIO_62(62, "vazio", 0),
        VAZIO_63(63, "vazio", 0),
        VAZIO_64(64, "vazio", 0),
        VAZIO_65(65, "vazio", 0),
        RESTAURACAO_MASCARAMENTO_SETOR(66, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_MASCARAMENTO_SETOR", 3380),
        RESTAURACAO_OCIOSIDADE_SETOR(67, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_OCIOSIDADE_SETOR", 3139),
        VAZIO_68(68, "vazio", 0),
        VAZIO_69(69, "vazio", 0),
        AUTO_ATIVACAO_ADIADA(70, "AMT_REMOTO_PUSH_EVENTO_AUTO_ATIVACAO_ADIADA", 3464),
        VAZIO_71(71, "vazio", 0),
        VAZIO_72(72, "vazio", 0),
        VAZIO_73(73, "vazio", 0),
        VAZIO_74(74, "vazio", 0),
        VAZIO_75(75, "vazio", 0),
        VAZIO_76(76, "vazio", 0),
        VAZIO_77(77, "vazio", 0),
        VAZIO_78(78, "vazio", 0),
        VAZIO_79(79, "vazio", 0),
        VAZIO_80(80, "vazio", 0),
        ZONA_DESABILITADA_COM_FALHA(81, "AMT_REMOTO_PUSH_EVENTO_ZONA_DESABILITADA_COM_FALHA", 3536),
        RESTAURACAO_TAMPER_DIGITAL_MODULO_EXPANSAO(82, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_MODULO_EXPANSAO", 3148),
        RESTAURACAO_TAMPER_DIGITAL_SENSOR(83, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_TAMPER_DIGITAL_SENSOR", 3394),
        RESTAURACAO_FALHA_SUPERVISAO_CANAL_VIDEO(84, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_FALHA_SUPERVISAO_CANAL_VIDEO", 3149),
        RESTAURACAO_ANULACAO_CANAL_VIDEO(85, "AMT_REMOTO_PUSH_EVENTO_RESTAURACAO_ANULACAO_CANAL_VIDEO", 3580),
        EXCLUSAO_CONTROLE_REMOTO(86, "AMT_REMOTO_PUSH_EVENTO_REMOCAO_CONTROLE_REMOTO", 3537),
        EXCLUSAO_REPETIDOR_REP_8000(87, "AMT_REMOTO_PUSH_EVENTO_REMOCAO_REPETIDOR_REP_8000", 3538),
        ATV_STAY_VIA_ENTRADA_LIGA(88, "AMT_REMOTO_PUSH_EVENTO_ATV_STAY_VIA_ENTRADA_LIGA", 3411),;

        /**
         * Final and set once per constant, exactly as in OpeningEvents.
         */
        private final int id;
        private final String description;
        private final int contactId;

        CloseningEvents(int id, String description, int contactId) {
            this.id = id;
            this.description = description;
            this.contactId = contactId;
        }

        /**
         * Same linear scan as OpeningEvents.fromId, run over this table's 88 constants in
         * declaration order.
         */
        public static CloseningEvents fromId(int id) {
            for (CloseningEvents e : values()) {
                if (e.id == id) return e;
            }
            // Unlike OpeningEvents.fromId, a miss here returns null; fromId(0) and fromId(89) both
            // do. A caller must check for null before calling getId, getDescription or
            // getContactId on the result, or it gets a NullPointerException.
            return null;
        }

        /**
         * These getters only expose the constructor values for the Event interface, the same as in
         * OpeningEvents.
         */
        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public int getContactId() {
            return contactId;
        }
    }
}
