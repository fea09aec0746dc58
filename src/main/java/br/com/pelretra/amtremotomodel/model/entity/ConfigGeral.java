/*
 * Holds one snapshot of an alarm panel's general configuration as plain mutable fields. These are
 * boolean option flags, integer settings, sixteen numbered entry and exit times, per-device tamper
 * flags, a remote access password and a list of keyboards. Lombok generates the per-field
 * accessors, equals, hashCode and toString. The hand-written methods add 1-based indexed access to
 * the numbered groups, so a caller can loop over a slot number instead of naming each field. Both
 * paths read and write the same fields, so a value set through one is seen through the other. A
 * fresh instance starts with false, zero, null and an empty keyboard list, and no method needs
 * another to be called first.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ConfigGeral extends BaseEntity {

    /**
     * Provides keys for two lock options, sixteen entry times, sixteen exit times and the siren
     * timing. The numeric suffixes of ENTRY_TIME_n and EXIT_TIME_n run from 1 to 16, the same
     * range the indexed time methods accept. For example, ENTRY_TIME_5 corresponds to index 5 of
     * getEntryTime and so to tempoEntrada5.
     */
    public enum JsonKeys {
        EDITABLE_MESSAGE_LOCK, SYNC_BUTTON_LOCK, ENTRY_TIME_1, ENTRY_TIME_2, ENTRY_TIME_3, ENTRY_TIME_4, ENTRY_TIME_5, ENTRY_TIME_6, ENTRY_TIME_7, ENTRY_TIME_8, ENTRY_TIME_9, ENTRY_TIME_10, ENTRY_TIME_11, ENTRY_TIME_12, ENTRY_TIME_13, ENTRY_TIME_14, ENTRY_TIME_15, ENTRY_TIME_16, EXIT_TIME_1, EXIT_TIME_2, EXIT_TIME_3, EXIT_TIME_4, EXIT_TIME_5, EXIT_TIME_6, EXIT_TIME_7, EXIT_TIME_8, EXIT_TIME_9, EXIT_TIME_10, EXIT_TIME_11, EXIT_TIME_12, EXIT_TIME_13, EXIT_TIME_14, EXIT_TIME_15, EXIT_TIME_16, SIREN_TIMING;
    }

    // Variáveis das Opções Gerais
    private boolean particionamento;
    private boolean ativacaoUmaTecla;
    private boolean bipArmeDesarme;
    private boolean bipEntradaSaida;
    private boolean ativacaoZonasAbertas;
    private boolean senhaSeisDigitos;
    private boolean controleRemotoLimpaMemoria;
    private boolean indicacaoProblemasSirene;
    private boolean sinalizacaoBateriaBaixaSf;
    private boolean abrirZonasFalhaxez;
    private boolean varreduraManualBarramento;
    private boolean bipAtivacaoXac;
    private boolean bipAtivacaoXat;
    private boolean dispBarramentoXat4000Lcd1;
    private boolean dispBarramentoXat4000Lcd2;
    private boolean dispBarramentoXat4000Lcd3;
    private boolean dispBarramentoXat4000Lcd4;
    private boolean dispBarramentoXar4000Smart1;
    private boolean dispBarramentoXar4000Smart2;
    private boolean dispBarramentoXar4000Smart3;
    private boolean dispBarramentoXar4000Smart4;
    private boolean habilitaBloqueioStatusCentral;
    private boolean habilitaBloqueioTecladoSenhaErrada;
    /**
     * This flag and duressDigit are separate fields, and no method here checks one against the
     * other. A new instance holds false here and 0 in duressDigit.
     */
    private boolean habilitaDigitoCoacao;
    private boolean bipSireneAtvDtvEntradaLiga;
    private boolean deteccaoSireneAberta;
    private boolean abreSetorFalhaBarramento;
    private boolean habilitaSensorCorteSirene;
    private boolean habilitaDeteccaoCurtoCircuitoSirene;
    private boolean habilitaBloqueioReset;
    private boolean habilitaEnvioParticao0;
    private boolean habilitaProtecaoBateria;
    private boolean habilitaBotaoSincronismo;
    private boolean habilitaAberturaSetorFalhaBarramento;
    private boolean habilitaReenvioProblemaAtivacao;

    // Opções Gerais que possuem outros formatos de dados
    private int perfilLinhaTelefonica;
    private int tempoSupervisaoPeriodica;
    private int correnteSaidaSireneAuxiliar;
    private int idiomaCentral;
    /**
     * Holds one integer per XAT slot from 1 to 4, reached only through generated accessors such as
     * getXat1partitions. Unlike the XAT tamper flags, these have no indexed method.
     */
    private int xat1partitions;
    private int xat2partitions;
    private int xat3partitions;
    private int xat4partitions;

    // Configurações de Segurança
    private boolean atvZonasTemporizadasAberta;
    private boolean remoteAccessWithMasterUser;
    private boolean remoteAccessWithInstallerUser;
    /**
     * This field is independent of habilitaBloqueioReset. No method here derives one from the
     * other, so each is read and written only through its own accessor.
     */
    private boolean bloqueioReset;
    private boolean bloqueioControleRemoto;
    private boolean bloqueioTecladoSenhaErrada;
    private boolean bloqueiaAcessoTelefone;
    private boolean bloqueiaReenvioProblemasAtivacao;
    private boolean bloqueiaDeteccaoBateriaBaixaSf;
    private boolean bloqueiaExibicaoRelogio;
    private boolean bloqueiaProtecaoBateria;
    private boolean bloqueiaMensagemEditavelTeclado;
    private boolean bloqueioCadastroFacilDispSf;
    private boolean bloqueiaEnvioParticao0;
    private boolean bloqueiaConexaoCloud;
    private boolean bloqueioXac;

    // Teclas de Pânico
    private boolean panicoSilenciosoTecla0;
    private boolean panicoAudivelTecla2;
    private boolean panicoMedicoTecla5;
    private boolean panicoIncendioTecla8;
    private boolean manutencaoTeclaEnter;

    private boolean iluminacaoDisplayLigada;
    private boolean desabilitarBipTempoEntradaSaida;
    /**
     * This integer is stored separately from the four panic key booleans above. Nothing in this
     * class keeps them in step.
     */
    private int funcaoTeclaPanico;

    // Opções de senha
    private int duressDigit;

    // Falhas
    private boolean naoGerarDisparosFalha;
    private boolean sobrecargaSaidaAuxiliar;
    private boolean problemaDispositivosBarramento;
    private boolean problemaDispositivosBarramentoAux;
    private boolean problemaSirene;
    private boolean sabotagemFiacaoSensores;
    private boolean corteLinhaTelefonica;
    private boolean habilitarSupervisaoSmart;
    private boolean disparoSireneSupervisaoSmart;
    private boolean falhaSupervisaoRf;
    private boolean tamperDispositvos;
    private boolean falhaSetor;
    private boolean falhaSenhaErrada;
    private boolean sensorCorteSirene;
    private boolean sensorCurtoCircuitoSirene;
    private boolean deteccaoCorteLinha;
    /**
     * This is an int setting among booleans. It is stored as given, with no range check.
     */
    private int ligacaoSensores;
    private boolean tamperGabineteCentral;

    // Tempos de Entrada e Saída
    private int tempoEntrada1;
    /**
     * Fields tempoEntrada1 through tempoEntrada16 back indexes 1 to 16 of setEntryTime and
     * getEntryTime, where index n maps to tempoEntradan. Adding a slot needs a new field and a new
     * case in both switches.
     */
    private int tempoEntrada2;
    private int tempoEntrada3;
    private int tempoEntrada4;
    private int tempoEntrada5;
    private int tempoEntrada6;
    private int tempoEntrada7;
    private int tempoEntrada8;
    private int tempoEntrada9;
    private int tempoEntrada10;
    private int tempoEntrada11;
    private int tempoEntrada12;
    private int tempoEntrada13;
    private int tempoEntrada14;
    private int tempoEntrada15;
    private int tempoEntrada16;
    /**
     * Fields tempoSaida1 through tempoSaida16 back indexes 1 to 16 of setExitTime and getExitTime,
     * where index n maps to tempoSaidan. Any change to the slot count must touch both switches.
     */
    private int tempoSaida1;
    private int tempoSaida2;
    private int tempoSaida3;
    private int tempoSaida4;
    private int tempoSaida5;
    private int tempoSaida6;
    private int tempoSaida7;
    private int tempoSaida8;
    private int tempoSaida9;
    private int tempoSaida10;
    private int tempoSaida11;
    private int tempoSaida12;
    private int tempoSaida13;
    private int tempoSaida14;
    private int tempoSaida15;
    private int tempoSaida16;

    // Tempos de Saída e Sirene
    private int tempoSaidaGeral;
    /**
     * tempoSaidaGeral and this field sit outside the numbered exit slots. setExitTime and
     * getExitTime never read or write either of them.
     */
    private int tempoSireneGeral;

    // Opções de Sirene
    private boolean sireneOpcoes;
    /**
     * Neither volume is range-checked. Any int, including a negative one, is stored and returned
     * unchanged.
     */
    private int sireneVolume;
    private int integratedSirenTriggerVolume;
    private boolean armBeepOnWirelessSiren;
    private boolean sensitiveProfileFxo8000;

    // Tamper da central
    private boolean xar9000BracketTamper;
    /**
     * These central tamper flags have no indexed accessor. They are set and read only through
     * their generated is and set methods.
     */
    private boolean panelLidTamper;
    private boolean xar9000DigitalTamper;
    private boolean panelDigitalTamper;

    // XAT
    private boolean xat1BracketTamper;
    /**
     * Flags xat1BracketTamper through xat8BracketTamper back indexes 1 to 8 of setXatBracketTamper
     * and getXatBracketTamper. The digital flags below do the same for the XAT digital pair.
     */
    private boolean xat2BracketTamper;
    private boolean xat3BracketTamper;
    private boolean xat4BracketTamper;
    private boolean xat5BracketTamper;
    private boolean xat6BracketTamper;
    private boolean xat7BracketTamper;
    private boolean xat8BracketTamper;
    private boolean xat1DigitalTamper;
    private boolean xat2DigitalTamper;
    private boolean xat3DigitalTamper;
    private boolean xat4DigitalTamper;
    private boolean xat5DigitalTamper;
    private boolean xat6DigitalTamper;
    private boolean xat7DigitalTamper;
    private boolean xat8DigitalTamper;

    // XEZ
    private boolean xez1LidTamper;
    /**
     * Flags xez1LidTamper through xez8LidTamper back indexes 1 to 8 of the XEZ lid methods. The
     * xez digital flags back the XEZ digital pair in the same way.
     */
    private boolean xez2LidTamper;
    private boolean xez3LidTamper;
    private boolean xez4LidTamper;
    private boolean xez5LidTamper;
    private boolean xez6LidTamper;
    private boolean xez7LidTamper;
    private boolean xez8LidTamper;
    private boolean xez1DigitalTamper;
    private boolean xez2DigitalTamper;
    private boolean xez3DigitalTamper;
    private boolean xez4DigitalTamper;
    private boolean xez5DigitalTamper;
    private boolean xez6DigitalTamper;
    private boolean xez7DigitalTamper;
    private boolean xez8DigitalTamper;

    /**
     * This is a plain String that stays null until set. The Lombok-generated toString includes it
     * along with every other field, and equals and hashCode take it into account.
     */
    private String remoteAccessPassword;

    /**
     * There are only four repeater flags here, and their indexed methods use a different
     * out-of-range rule from the XAT and XEZ ones.
     */
    private boolean rep1Tamper;
    private boolean rep2Tamper;
    private boolean rep3Tamper;
    private boolean rep4Tamper;

    /**
     * Leaves every primitive at its Java default and the password null. The keyboards list is
     * already created by its field initializer before this body runs.
     */
    public ConfigGeral() {
    }

    /**
     * The switch maps index n to tempoEntradan and accepts only 1 to 16, so indexes are 1-based.
     * For example, setEntryTime(3, 45) stores 45 in tempoEntrada3, and afterwards both
     * getEntryTime(3) and getTempoEntrada3 return 45. The value itself is never checked.
     */
    public void setEntryTime(int index, int value) {
        switch (index) {
            case 1:
                this.tempoEntrada1 = value;
                break;
            case 2:
                this.tempoEntrada2 = value;
                break;
            case 3:
                this.tempoEntrada3 = value;
                break;
            case 4:
                this.tempoEntrada4 = value;
                break;
            case 5:
                this.tempoEntrada5 = value;
                break;
            case 6:
                this.tempoEntrada6 = value;
                break;
            case 7:
                this.tempoEntrada7 = value;
                break;
            case 8:
                this.tempoEntrada8 = value;
                break;
            case 9:
                this.tempoEntrada9 = value;
                break;
            case 10:
                this.tempoEntrada10 = value;
                break;
            case 11:
                this.tempoEntrada11 = value;
                break;
            case 12:
                this.tempoEntrada12 = value;
                break;
            case 13:
                this.tempoEntrada13 = value;
                break;
            case 14:
                this.tempoEntrada14 = value;
                break;
            case 15:
                this.tempoEntrada15 = value;
                break;
            case 16:
                this.tempoEntrada16 = value;
                break;
            // Reaching this branch means no case assigned anything, so the object is left
            // unchanged. For example, setEntryTime(0, 10) or setEntryTime(17, 10) throws with the
            // message text ending in the bad index.
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * This mirrors setEntryTime for the exit slots. For example, setExitTime(16, 20) sets
     * tempoSaida16 to 20, while index 17 throws IllegalArgumentException before any field changes.
     */
    public void setExitTime(int index, int value) {
        switch (index) {
            case 1:
                this.tempoSaida1 = value;
                break;
            case 2:
                this.tempoSaida2 = value;
                break;
            case 3:
                this.tempoSaida3 = value;
                break;
            case 4:
                this.tempoSaida4 = value;
                break;
            case 5:
                this.tempoSaida5 = value;
                break;
            case 6:
                this.tempoSaida6 = value;
                break;
            case 7:
                this.tempoSaida7 = value;
                break;
            case 8:
                this.tempoSaida8 = value;
                break;
            case 9:
                this.tempoSaida9 = value;
                break;
            case 10:
                this.tempoSaida10 = value;
                break;
            case 11:
                this.tempoSaida11 = value;
                break;
            case 12:
                this.tempoSaida12 = value;
                break;
            case 13:
                this.tempoSaida13 = value;
                break;
            case 14:
                this.tempoSaida14 = value;
                break;
            case 15:
                this.tempoSaida15 = value;
                break;
            case 16:
                this.tempoSaida16 = value;
                break;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Returns the field chosen by a 1-based index, so getEntryTime(1) reads tempoEntrada1. An
     * index outside 1 to 16 throws rather than returning a default, which lets a loop from 1 to 16
     * pair safely with setEntryTime.
     */
    public int getEntryTime(int index) {
        switch (index) {
            case 1:
                return this.tempoEntrada1;
            case 2:
                return this.tempoEntrada2;
            case 3:
                return this.tempoEntrada3;
            case 4:
                return this.tempoEntrada4;
            case 5:
                return this.tempoEntrada5;
            case 6:
                return this.tempoEntrada6;
            case 7:
                return this.tempoEntrada7;
            case 8:
                return this.tempoEntrada8;
            case 9:
                return this.tempoEntrada9;
            case 10:
                return this.tempoEntrada10;
            case 11:
                return this.tempoEntrada11;
            case 12:
                return this.tempoEntrada12;
            case 13:
                return this.tempoEntrada13;
            case 14:
                return this.tempoEntrada14;
            case 15:
                return this.tempoEntrada15;
            case 16:
                return this.tempoEntrada16;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads tempoSaida1 through tempoSaida16 for indexes 1 to 16 and throws for any other index.
     * Like its entry twin, it never returns a fallback value.
     */
    public int getExitTime(int index) {
        switch (index) {
            case 1:
                return this.tempoSaida1;
            case 2:
                return this.tempoSaida2;
            case 3:
                return this.tempoSaida3;
            case 4:
                return this.tempoSaida4;
            case 5:
                return this.tempoSaida5;
            case 6:
                return this.tempoSaida6;
            case 7:
                return this.tempoSaida7;
            case 8:
                return this.tempoSaida8;
            case 9:
                return this.tempoSaida9;
            case 10:
                return this.tempoSaida10;
            case 11:
                return this.tempoSaida11;
            case 12:
                return this.tempoSaida12;
            case 13:
                return this.tempoSaida13;
            case 14:
                return this.tempoSaida14;
            case 15:
                return this.tempoSaida15;
            case 16:
                return this.tempoSaida16;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * There is no default branch, so an index outside 1 to 4 just falls through. For example,
     * setRepTamper(5, true) returns normally, changes no flag, and raises nothing, unlike the XAT
     * and XEZ setters.
     */
    public void setRepTamper(int index, boolean value) {
        switch (index) {
            case 1:
                rep1Tamper = value;
                break;
            case 2:
                rep2Tamper = value;
                break;
            case 3:
                rep3Tamper = value;
                break;
            case 4:
                rep4Tamper = value;
                break;
        }
    }

    /**
     * Any index other than 1 to 4 yields false instead of an exception. This means getRepTamper(0)
     * looks the same as a slot that was never set.
     */
    public boolean getRepTamper(int index) {
        switch (index) {
            case 1:
                return rep1Tamper;
            case 2:
                return rep2Tamper;
            case 3:
                return rep3Tamper;
            case 4:
                return rep4Tamper;
            default:
                return false;
        }
    }

    /**
     * Accepts indexes 1 to 8 and throws IllegalArgumentException otherwise. For example,
     * setXatBracketTamper(2, true) sets xat2BracketTamper, while index 9 leaves every flag
     * unchanged.
     */
    public void setXatBracketTamper(int index, boolean value) {
        switch (index) {
            case 1:
                this.xat1BracketTamper = value;
                break;
            case 2:
                this.xat2BracketTamper = value;
                break;
            case 3:
                this.xat3BracketTamper = value;
                break;
            case 4:
                this.xat4BracketTamper = value;
                break;
            case 5:
                this.xat5BracketTamper = value;
                break;
            case 6:
                this.xat6BracketTamper = value;
                break;
            case 7:
                this.xat7BracketTamper = value;
                break;
            case 8:
                this.xat8BracketTamper = value;
                break;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Uses the same 1 to 8 rule as the XAT setters, writing xez1LidTamper through xez8LidTamper.
     * An out-of-range index throws before anything is assigned.
     */
    public void setXezLidTamper(int index, boolean value) {
        switch (index) {
            case 1:
                this.xez1LidTamper = value;
                break;
            case 2:
                this.xez2LidTamper = value;
                break;
            case 3:
                this.xez3LidTamper = value;
                break;
            case 4:
                this.xez4LidTamper = value;
                break;
            case 5:
                this.xez5LidTamper = value;
                break;
            case 6:
                this.xez6LidTamper = value;
                break;
            case 7:
                this.xez7LidTamper = value;
                break;
            case 8:
                this.xez8LidTamper = value;
                break;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Index n sets xatnDigitalTamper for n from 1 to 8. Any other index throws, so the bracket and
     * digital XAT flags share one valid range.
     */
    public void setXatDigitalTamper(int index, boolean value) {
        switch (index) {
            case 1:
                this.xat1DigitalTamper = value;
                break;
            case 2:
                this.xat2DigitalTamper = value;
                break;
            case 3:
                this.xat3DigitalTamper = value;
                break;
            case 4:
                this.xat4DigitalTamper = value;
                break;
            case 5:
                this.xat5DigitalTamper = value;
                break;
            case 6:
                this.xat6DigitalTamper = value;
                break;
            case 7:
                this.xat7DigitalTamper = value;
                break;
            case 8:
                this.xat8DigitalTamper = value;
                break;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Index n sets xeznDigitalTamper for n from 1 to 8, and any other index throws with no field
     * changed.
     */
    public void setXezDigitalTamper(int index, boolean value) {
        switch (index) {
            case 1:
                this.xez1DigitalTamper = value;
                break;
            case 2:
                this.xez2DigitalTamper = value;
                break;
            case 3:
                this.xez3DigitalTamper = value;
                break;
            case 4:
                this.xez4DigitalTamper = value;
                break;
            case 5:
                this.xez5DigitalTamper = value;
                break;
            case 6:
                this.xez6DigitalTamper = value;
                break;
            case 7:
                this.xez7DigitalTamper = value;
                break;
            case 8:
                this.xez8DigitalTamper = value;
                break;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads xat1BracketTamper through xat8BracketTamper by 1-based index. Out-of-range indexes
     * throw instead of returning false as getRepTamper does.
     */
    public boolean getXatBracketTamper(int index) {
        switch (index) {
            case 1:
                return xat1BracketTamper;
            case 2:
                return xat2BracketTamper;
            case 3:
                return xat3BracketTamper;
            case 4:
                return xat4BracketTamper;
            case 5:
                return xat5BracketTamper;
            case 6:
                return xat6BracketTamper;
            case 7:
                return xat7BracketTamper;
            case 8:
                return xat8BracketTamper;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads xez1LidTamper through xez8LidTamper by 1-based index and throws for any other index.
     */
    public boolean getXezLidTamper(int index) {
        switch (index) {
            case 1:
                return xez1LidTamper;
            case 2:
                return xez2LidTamper;
            case 3:
                return xez3LidTamper;
            case 4:
                return xez4LidTamper;
            case 5:
                return xez5LidTamper;
            case 6:
                return xez6LidTamper;
            case 7:
                return xez7LidTamper;
            case 8:
                return xez8LidTamper;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads xat1DigitalTamper through xat8DigitalTamper by 1-based index. Anything outside 1 to 8
     * throws IllegalArgumentException.
     */
    public boolean getXatDigitalTamper(int index) {
        switch (index) {
            case 1:
                return xat1DigitalTamper;
            case 2:
                return xat2DigitalTamper;
            case 3:
                return xat3DigitalTamper;
            case 4:
                return xat4DigitalTamper;
            case 5:
                return xat5DigitalTamper;
            case 6:
                return xat6DigitalTamper;
            case 7:
                return xat7DigitalTamper;
            case 8:
                return xat8DigitalTamper;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    /**
     * Reads xez1DigitalTamper through xez8DigitalTamper by 1-based index, throwing for anything
     * outside 1 to 8.
     */
    public boolean getXezDigitalTamper(int index) {
        switch (index) {
            case 1:
                return xez1DigitalTamper;
            case 2:
                return xez2DigitalTamper;
            case 3:
                return xez3DigitalTamper;
            case 4:
                return xez4DigitalTamper;
            case 5:
                return xez5DigitalTamper;
            case 6:
                return xez6DigitalTamper;
            case 7:
                return xez7DigitalTamper;
            case 8:
                return xez8DigitalTamper;
            default:
                throw new IllegalArgumentException("Índice inválido: " + index);
        }
    }

    List<Keyboards> keyboards = new ArrayList<>();
}
