/*
 * Moves a connected alarm panel's general configuration between a JavaFX pane, the database and
 * the panel. Each enviarAba method packs one tab's entity values into an ordered map of write
 * tags, hands the map to the connection's model object, and persists the entity through salvar
 * only if the model reports success. Most of these methods pick the tags and the index layout of
 * their Integer-to-Boolean group maps from the panel model, as reported by CentralHelper or by the
 * connection's model class. salvar and salvarEnviar run validar first, which checks timing and
 * duress values and marks the pane's text fields as valid or in error. enviar runs the tabs in
 * sequence for most models but sends one combined map for a 9000. carregarConfig reads the entity
 * back and creates eight default keyboards for a 9000 client that has none.
 */
package br.com.pelretra.amtremoto.controllers;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotomodel.model.service.ConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

public class ConfigGeralController {
    /**
     * Pane whose text fields validar and validateTime read and mark. It must be non-null whenever
     * validar checks the TEMPORIZACOES fields or a 9000 duress digit, and only the pane
     * constructor sets it.
     */
    private ConfigGeralPane view; //Componentes gráficos do menu
    /**
     * Entity written by salvarNaAbaComunicacao. Only the ConfigGeral constructor sets it, and no
     * other method reads it.
     */
    private ConfigGeral configGeral; //Entidade referente ao menu

    /**
     * Constructor for the validating paths: salvar, salvarEnviar and every enviarAba method whose
     * tab has rules in validar.
     */
    public ConfigGeralController(ConfigGeralPane view) {
        this.view = view;
    }

    /**
     * Constructor for salvarNaAbaComunicacao. view stays null, so any call that validates timings
     * needs the pane constructor instead.
     */
    public ConfigGeralController(ConfigGeral configGeral) {
        this.configGeral = configGeral;
    }

    /**
     * Leaves both fields null. It suits only paths that never reach a pane field, such as
     * carregarConfig or sends whose tabs have no rule in validar.
     */
    public ConfigGeralController() {
        this.view = null;
    }
    
    /**
     * Writes this.configGeral straight through the ConfigGeral service, with no validar call and
     * no keyboard handling, so it relies on the ConfigGeral constructor having been used. Any
     * exception from the update is logged at SEVERE and turns into false.
     */
    public boolean salvarNaAbaComunicacao() {
        boolean result = false;
        try {
            ConfigGeral config = this.configGeral;
            ServiceLocator.getConfigGeralService().update(config);
            result = true;
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);

        }
        return result;
    }

    /**
     * Salva a configuração no banco de dados
     *
     * @param entity
     * @param aba (opcional) Valida somente as configurações referentes à aba
     * desejada antes de salvar
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    public boolean salvar(ConfigGeral entity, ConfigGeralPane.Abas... aba) {
        boolean result = false;
        // With no tab given, validar checks every rule (timings and, on a 9000, the duress digit).
        // With tabs, only the rules tied to those tabs run. A failed check skips the database
        // entirely and returns false.
        if (validar(entity, aba)) {
            try {
                ConfigGeral config = entity;
                ServiceLocator.getConfigGeralService().update(config);
                // On a 9000, each keyboard is stamped with the configuration's id before its
                // update, so all keyboards of one configuration share that id and differ only by
                // their own keyboard index. The ConfigGeral row is written first, so an exception
                // on the keyboard step returns false with that row already updated. Other models
                // never touch the keyboard list here.
                if (CentralHelper.is9000()) {// salva os keyboards no banco
                    List<Keyboards> keyboardsList = entity.getKeyboards();

                    for (Keyboards keyboard : keyboardsList) {
                        keyboard.setId(config.getId());
                        ServiceLocator.getConfigKeyBoardService().update(keyboard);
                    }
                }
                result = true;
            } catch (Exception ex) {
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return result;
    }

    /**
     * Envia as configurações da aba "GERAL" para a central cadastrada e salva as
     * configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaGeral(ConfigGeral entity) {
        boolean resultado = false;
        // validar has no rule tied to GERAIS, so this check passes for any entity. The same holds
        // for the salvar call at the end, which therefore persists whenever the panel accepts the
        // map. A false start value still covers the skipped case.
        if (validar(entity, ConfigGeralPane.Abas.GERAIS)) {
            try {
                // LinkedHashMap keeps tags in insertion order, so the order of the put calls below
                // is the iteration order the model sees.
                Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
                GlobalObjects.getConexao().getCliente().getCentral().getId().longValue();

                // One Integer-to-Boolean map per configuration group. Keys are positions inside
                // that group, and a key that is never put is simply absent from the map given to
                // the model.
                Map<Integer, Boolean> geral1 = new HashMap<>();
                Map<Integer, Boolean> geral2 = new HashMap<>();
                Map<Integer, Boolean> geral3 = new HashMap<>();
                Map<Integer, Boolean> geral4 = new HashMap<>();
                Map<Integer, Boolean> geral5 = new HashMap<>();
                Map<Integer, Boolean> geral6 = new HashMap<>();
                Map<Integer, Boolean> geral7 = new HashMap<>();

                Map<Integer, Boolean> dispositivosBarramentoAb = new HashMap<>();
                Map<Integer, Boolean> configGeralAbrirZonasXezVarreduraManualBarramento = new HashMap<>();

                // Branch order decides the layout: the 8000 family is tested first, then the 4010,
                // then the 9000. Every other model falls to the last branch, which splits again
                // for the 1016 and for SMART models.
                if (CentralHelper.is8000orProOrLite()) {
                    //Configuração Geral 1 array = 6 índices na trama da 8000
                    geral1.put(0, entity.isParticionamento());
                    geral1.put(1, entity.isAtivacaoUmaTecla());
                    geral1.put(2, entity.isBipArmeDesarme());
                    geral1.put(3, entity.isAtivacaoZonasAbertas());
                    geral1.put(4, entity.isSenhaSeisDigitos());
                    geral1.put(5, entity.isControleRemotoLimpaMemoria());

                    // On the 8000 family, the first group goes under CONFIG_GERAL_GERAL with
                    // contiguous keys 0 to 5. The 4010 and the last branch use the GERAL1 tag,
                    // with the remote-control memory flag at key 7.
                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL, geral1);

                    // The entry/exit beep flag travels as a single value under a communication
                    // tag, not inside a general group.
                    dados.put(TagsEscrita.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO, entity.isBipEntradaSaida());

                    //Configuração Geral 2 array = 7 índices na trama da 8000
                    geral2.put(0, entity.isPanicoSilenciosoTecla0());
                    geral2.put(1, entity.isPanicoAudivelTecla2());
                    geral2.put(2, entity.isPanicoMedicoTecla5());
                    geral2.put(3, entity.isPanicoIncendioTecla8());
                    geral2.put(4, entity.isManutencaoTeclaEnter());
                    geral2.put(5, entity.isIndicacaoProblemasSirene());
                    // Key 6 of the panic group is always written as false on the 8000 family;
                    // enviarAbaFuncoesTeclado writes the same fixed value for that model.
                    geral2.put(6, false);

                    dados.put(TagsEscrita.CONFIG_GERAL_PANICO, geral2);
                    //idioma da central
                    dados.put(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, entity.getIdiomaCentral());
                } else if (CentralHelper.is4010()) { //Configuração Geral 1 array = 6 índices na trama da 4010
                    // The 4010 puts keys 0 to 4 and 7 only. Keys 5 and 6 are never put, and the
                    // remote-control memory flag sits at 7 rather than at 5 as on the 8000 family.
                    geral1.put(0, entity.isParticionamento());
                    geral1.put(1, entity.isAtivacaoUmaTecla());
                    geral1.put(2, entity.isBipArmeDesarme());
                    geral1.put(3, entity.isAtivacaoZonasAbertas());
                    geral1.put(4, entity.isSenhaSeisDigitos());
                    geral1.put(7, entity.isControleRemotoLimpaMemoria());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL1, geral1);

                    //Configuração Geral 2 array = 7 índices na trama da 4010
                    geral2.put(0, entity.isPanicoSilenciosoTecla0());
                    geral2.put(1, entity.isPanicoAudivelTecla2());
                    geral2.put(2, entity.isPanicoMedicoTecla5());
                    geral2.put(3, entity.isPanicoIncendioTecla8());
                    geral2.put(4, entity.isManutencaoTeclaEnter());
                    // From key 5 on, the 4010 panic group differs from the 8000 family: display
                    // lighting takes key 5 and the siren-trouble indication moves to key 6.
                    geral2.put(5, entity.isIluminacaoDisplayLigada());
                    geral2.put(6, entity.isIndicacaoProblemasSirene());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL2, geral2);

                    //Configuração Geral 3 array = 8 índices na trama da 4010
                    geral3.put(0, entity.isBloqueioReset());
                    geral3.put(1, entity.isBloqueioControleRemoto());
                    geral3.put(2, entity.isBloqueioTecladoSenhaErrada());
                    // Key 3 carries the phone-access lock here; the SMART layout in the last
                    // branch puts the easy-registration lock at the same key.
                    geral3.put(3, entity.isBloqueiaAcessoTelefone());
                    geral3.put(4, entity.isBloqueiaReenvioProblemasAtivacao());
                    geral3.put(5, entity.isBloqueiaDeteccaoBateriaBaixaSf());
                    geral3.put(6, entity.isBloqueiaExibicaoRelogio());
                    geral3.put(7,entity.isBloqueiaProtecaoBateria());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL3, geral3);

                    //Configuração Geral 4 array = 3 índices na trama da 4010
                    geral4.put(0, entity.isSensorCorteSirene());
                    geral4.put(1, entity.isDeteccaoCorteLinha());
                    // Key 2 is not put on this tab for the 4010; enviarAbaBloqueios fills key 2 of
                    // the same group from the phone-line profile.
                    geral4.put(3,entity.isBloqueiaMensagemEditavelTeclado());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);

                    // Supervision time and auxiliary siren current go as plain values under their
                    // own tags rather than inside a group map.
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA, entity.getTempoSupervisaoPeriodica());
                    dados.put(TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, entity.getCorrenteSaidaSireneAuxiliar());

                    //Configuração Geral 5 array = 1 índice na trama da 4010
                    geral5.put(0, entity.isDesabilitarBipTempoEntradaSaida());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL5, geral5);

                    //Configuração Geral 6 array = 8 índices na trama da 4010
                    geral6.put(0, entity.isSobrecargaSaidaAuxiliar());
                    geral6.put(1, entity.isProblemaDispositivosBarramento());
                    geral6.put(2, entity.isProblemaSirene());
                    geral6.put(3, entity.isCorteLinhaTelefonica());
                    geral6.put(4, entity.isSabotagemFiacaoSensores());
                    geral6.put(5, entity.isNaoGerarDisparosFalha());
                    geral6.put(6, entity.isSinalizacaoBateriaBaixaSf());
                    geral6.put(7, entity.isBloqueiaEnvioParticao0());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL6, geral6);

                    //Configuração Geral 7 array = 4 índices na trama da 4010
                    geral7.put(0, entity.isHabilitarSupervisaoSmart());
                    geral7.put(1, entity.isDisparoSireneSupervisaoSmart());
                    geral7.put(2, entity.isBipAtivacaoXac());
                    geral7.put(3, entity.isBipAtivacaoXat());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL7, geral7);

                    /**
                     * ***** Dispositivos Barramento / Abrir Zonas, X-ez | Varredura Manual Barramento **********
                     */
                    //Configuração de dispositivos de Barramento AB array = 8 índices na trama da 4010
                    dispositivosBarramentoAb.put(0, entity.isDispBarramentoXat4000Lcd1());
                    dispositivosBarramentoAb.put(1, entity.isDispBarramentoXat4000Lcd2());
                    dispositivosBarramentoAb.put(2, entity.isDispBarramentoXat4000Lcd3());
                    dispositivosBarramentoAb.put(3, entity.isDispBarramentoXat4000Lcd4());
                    dispositivosBarramentoAb.put(4, entity.isDispBarramentoXar4000Smart1());
                    dispositivosBarramentoAb.put(5, entity.isDispBarramentoXar4000Smart2());
                    dispositivosBarramentoAb.put(6, entity.isDispBarramentoXar4000Smart3());
                    dispositivosBarramentoAb.put(7, entity.isDispBarramentoXar4000Smart4());

                    // Eight bus-device flags: keys 0 to 3 for XAT4000 LCD 1 to 4 and keys 4 to 7
                    // for XAR4000 Smart 1 to 4, in that order.
                    dados.put(TagsEscrita.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB, dispositivosBarramentoAb);

                    //Configuração de Abrir Zonas, X-ez | Varredura Manual Barramento array = 2 índices na trama da 4010
                    configGeralAbrirZonasXezVarreduraManualBarramento.put(0, entity.isAbrirZonasFalhaxez());
                    configGeralAbrirZonasXezVarreduraManualBarramento.put(1, entity.isVarreduraManualBarramento());

                    // Two flags: key 0 for opening zones on X-ez failure and key 1 for manual bus
                    // scanning. After this, the 4010 sends its phone-line profile value under the
                    // FXO8000 profile tag, while the 2018E SMART branch further down sends a
                    // boolean under the same tag.
                    dados.put(TagsEscrita.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO, configGeralAbrirZonasXezVarreduraManualBarramento);
                    //Perfil FXO
                    dados.put(TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE, entity.getPerfilLinhaTelefonica());
                } else if (CentralHelper.is9000()) {
                    /**
                     * Aba Gerais
                     */
                    geral1.put(0, entity.isParticionamento());
                    // The 9000 packs its general options into one 22-key group, keys 0 to 21,
                    // under CONFIG_GERAL_GERAL. enviarMenuGeral9000 builds the same layout from
                    // the same getters.
                    geral1.put(1, entity.isHabilitaDigitoCoacao());
                    geral1.put(2, entity.isBipAtivacaoXat());
                    geral1.put(3, entity.isAtivacaoZonasAbertas());
                    geral1.put(4, entity.isSenhaSeisDigitos());
                    geral1.put(5, entity.isIndicacaoProblemasSirene());
                    geral1.put(6, entity.isHabilitaBloqueioStatusCentral());
                    geral1.put(7, entity.isAtvZonasTemporizadasAberta());
                    geral1.put(8, entity.isVarreduraManualBarramento());
                    geral1.put(9, entity.isBipAtivacaoXac());
                    geral1.put(10, entity.isBipSireneAtvDtvEntradaLiga());
                    geral1.put(11, entity.isRemoteAccessWithMasterUser());
                    geral1.put(12, entity.isRemoteAccessWithInstallerUser());
                    geral1.put(13, entity.isHabilitaSensorCorteSirene());
                    geral1.put(14, entity.isHabilitaDeteccaoCurtoCircuitoSirene());
                    geral1.put(15, entity.isHabilitaAberturaSetorFalhaBarramento());
                    geral1.put(16, entity.isHabilitaBloqueioReset());
                    geral1.put(17, entity.isHabilitaReenvioProblemaAtivacao());
                    geral1.put(18, entity.isHabilitaBloqueioTecladoSenhaErrada());
                    geral1.put(19, entity.isHabilitaEnvioParticao0());
                    geral1.put(20, entity.isHabilitaProtecaoBateria());
                    geral1.put(21, entity.isHabilitaBotaoSincronismo());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL, geral1);

                    //idioma da central
                    dados.put(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, entity.getIdiomaCentral());
                } else {
                    // Models outside the 8000 family, the 4010 and the 9000 send entry times A and
                    // B, siren time and exit time as single values, not as the per-partition maps
                    // used in enviarAbaTemporizacoes for the 8000 family.
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, entity.getTempoEntrada1());
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, entity.getTempoEntrada2());
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getTempoSireneGeral());
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, entity.getTempoSaidaGeral());
                    // The auxiliary siren current is left out for the 2018E, 1016, 2008RF, 2010
                    // and 2110; every other model reaching this branch sends it.
                    if (!(CentralHelper.is2018E() || CentralHelper.is1016() || CentralHelper.is2008RF() || CentralHelper.is2010() || CentralHelper.is2110())) {
                        dados.put(TagsEscrita.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR, entity.getCorrenteSaidaSireneAuxiliar());
                    }
                    dados.put(TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, entity.getLigacaoSensores());

                    // The 1016 has its own layout. Other models put the siren-trouble indication
                    // at key 6 of group 2. The 1016 puts it at key 6 of group 1 and sends group 2
                    // with keys 0 to 5 only.
                    if (!CentralHelper.is1016()) {
                        //Configuração Geral 1 array = 6 índices
                        geral1.put(0, entity.isParticionamento());
                        geral1.put(1, entity.isAtivacaoUmaTecla());
                        geral1.put(2, entity.isBipArmeDesarme());
                        geral1.put(3, entity.isAtivacaoZonasAbertas());
                        geral1.put(4, entity.isSenhaSeisDigitos());
                        geral1.put(7, entity.isControleRemotoLimpaMemoria());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL1, geral1);

                        //Configuração Geral 2 array = 7 índices
                        geral2.put(0, entity.isPanicoSilenciosoTecla0());
                        geral2.put(1, entity.isPanicoAudivelTecla2());
                        geral2.put(2, entity.isPanicoMedicoTecla5());
                        geral2.put(3, entity.isPanicoIncendioTecla8());
                        geral2.put(4, entity.isManutencaoTeclaEnter());
                        geral2.put(5, entity.isIluminacaoDisplayLigada());
                        geral2.put(6, entity.isIndicacaoProblemasSirene());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL2, geral2);
                    } else {
                        //Configuração Geral 1 array = 7 índices na trama da 1016
                        geral1.put(0, entity.isParticionamento());
                        geral1.put(1, entity.isAtivacaoUmaTecla());
                        geral1.put(2, entity.isBipArmeDesarme());
                        geral1.put(3, entity.isAtivacaoZonasAbertas());
                        geral1.put(4, entity.isSenhaSeisDigitos());
                        geral1.put(6, entity.isIndicacaoProblemasSirene());
                        geral1.put(7, entity.isControleRemotoLimpaMemoria());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL1, geral1);

                        //Configuração Geral 2 array = 6 índices na trama da 1016
                        geral2.put(0, entity.isPanicoSilenciosoTecla0());
                        geral2.put(1, entity.isPanicoAudivelTecla2());
                        geral2.put(2, entity.isPanicoMedicoTecla5());
                        geral2.put(3, entity.isPanicoIncendioTecla8());
                        geral2.put(4, entity.isManutencaoTeclaEnter());
                        geral2.put(5, entity.isIluminacaoDisplayLigada());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL2, geral2);
                    }

                    // SMART models (1000 SMART or 2018E SMART) differ at key 3 of group 3, which
                    // carries the easy-registration lock instead of the phone-access lock, and
                    // they may add version-gated tags.
                    if (CentralHelper.is1000SmartOr2018ESmart()) {
                        //Configuração Geral 3 array = 8 índices na trama da SMART
                        geral3.put(0, entity.isBloqueioReset());
                        geral3.put(1, entity.isBloqueioControleRemoto());
                        geral3.put(2, entity.isBloqueioTecladoSenhaErrada());
                        geral3.put(3, entity.isBloqueioCadastroFacilDispSf());
                        geral3.put(4, entity.isBloqueiaReenvioProblemasAtivacao());
                        geral3.put(5, entity.isBloqueiaDeteccaoBateriaBaixaSf());
                        geral3.put(6, entity.isBloqueiaExibicaoRelogio());
                        geral3.put(7, entity.isBloqueiaProtecaoBateria());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL3, geral3);

                        //idioma da central
                        if (CentralHelper.getPanelVersion() >= 240) {
                            dados.put(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, entity.getIdiomaCentral());
                        }
                        // The four XAT partition values use keys 0 to 3 for XAT 1 to 4 and are
                        // Integers rather than Booleans. They are sent only from panel version
                        // 270. The language tag above needs only version 240, so a version 250
                        // panel receives the language but not the XAT partitions.
                        if (CentralHelper.getPanelVersion() >= 270) {
                            Map<Integer, Integer> xatPartitions = new HashMap<>();
                            xatPartitions.put(0, entity.getXat1partitions());
                            xatPartitions.put(1, entity.getXat2partitions());
                            xatPartitions.put(2, entity.getXat3partitions());
                            xatPartitions.put(3, entity.getXat4partitions());

                            dados.put(TagsEscrita.CONFIG_GERAL_PARTICOES_XAT, xatPartitions);
                        }
                    } else {
                        //Configuração Geral 3 array = 8 índices
                        geral3.put(0, entity.isBloqueioReset());
                        geral3.put(1, entity.isBloqueioControleRemoto());
                        geral3.put(2, entity.isBloqueioTecladoSenhaErrada());
                        geral3.put(3, entity.isBloqueiaAcessoTelefone());
                        geral3.put(4, entity.isBloqueiaReenvioProblemasAtivacao());
                        geral3.put(5, entity.isBloqueiaDeteccaoBateriaBaixaSf());
                        geral3.put(6, entity.isBloqueiaExibicaoRelogio());
                        geral3.put(7, entity.isBloqueiaProtecaoBateria());
                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL3, geral3);
                    }

                    //Configuração Geral 4 array = 3 índices
                    geral4.put(0, entity.isSensorCorteSirene());
                    // In this branch, group 4 has three keys: siren short-circuit at key 1 and
                    // line-cut detection at key 2. The 4010 branch puts line-cut detection at key
                    // 1 instead.
                    geral4.put(1, entity.isSensorCurtoCircuitoSirene());
                    geral4.put(2, entity.isDeteccaoCorteLinha());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);

                    //Configuração Geral 5 array = 1 índice
                    geral5.put(0, entity.isDesabilitarBipTempoEntradaSaida());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL5, geral5);

                    //Configuração Geral 6 array = 8 índices
                    geral6.put(0, entity.isSobrecargaSaidaAuxiliar());
                    geral6.put(1, entity.isProblemaDispositivosBarramento());
                    geral6.put(2, entity.isProblemaSirene());
                    geral6.put(3, entity.isCorteLinhaTelefonica());
                    geral6.put(4, entity.isSabotagemFiacaoSensores());
                    geral6.put(5, entity.isNaoGerarDisparosFalha());
                    // Key 6 is always false in this branch, whereas the 4010 branch sends the
                    // low-battery signalling flag there.
                    geral6.put(6, false);
                    geral6.put(7, entity.isBloqueiaEnvioParticao0());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL6, geral6);

                    // SMART models send all four keys of group 7; the rest send only keys 2 and 3,
                    // the XAC and XAT activation beeps.
                    if (CentralHelper.is1000SmartOr2018ESmart()) {

                        //Configuração Geral 7 array = 4 índices na trama da SMART
                        geral7.put(0, entity.isHabilitarSupervisaoSmart());
                        geral7.put(1, entity.isDisparoSireneSupervisaoSmart());
                        geral7.put(2, entity.isBipAtivacaoXac());
                        geral7.put(3, entity.isBipAtivacaoXat());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL7, geral7);

                        // Only the 2018E SMART at version 270 or above sends the FXO8000 profile
                        // here, as a boolean; the 4010 branch sends the profile getter's value
                        // under the same tag.
                        if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                            boolean fxo8000Profile = entity.isSensitiveProfileFxo8000();
                            dados.put(TagsEscrita.CONFIG_GERAL_FXO8000_PROFILE, fxo8000Profile);
                        }
                    } else {
                        //Configuração Geral 7: somente os índices 2 e 3
                        geral7.put(2, entity.isBipAtivacaoXac());
                        geral7.put(3, entity.isBipAtivacaoXat());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL7, geral7);
                    }
                }

                try {
                    // Persistence follows the panel write: && short-circuits, so salvar runs only
                    // if salvarAbaConfigGeraisGeral returns true. An exception from either call is
                    // caught here, logged and reported as false.
                    resultado = GlobalObjects.getConexao().getModeloCentral().salvarAbaConfigGeraisGeral(dados);
                    resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.GERAIS);
                } catch (Exception ex) {
                    resultado = false;
                    Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                }

            } catch (Exception ex) {
                // The outer catch covers exceptions while reading the connection, the model checks
                // or the entity to build the map; nothing has been sent when it fires.
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return resultado;
    }

    /**
     * Envia as configurações da aba "BLOQUEIOS" para a central cadastrada e
     * salva as configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaBloqueios(ConfigGeral entity) {
        // Starts true and only turns false on a failure. validar has no rule tied to BLOQUEIOS, so
        // the send below always runs.
        boolean resultado = true;
        if (validar(entity, ConfigGeralPane.Abas.BLOQUEIOS)) {
            try {
                Map<TagsEscrita, Object> dados = new LinkedHashMap<>();

                // The 8000 family writes a dedicated five-key lock group. It also resends the
                // failures-that-trigger group with the same five keys that
                // enviarAbaFalhasQueGeramDisparo builds for this model.
                if (CentralHelper.is8000orProOrLite()) {
                    Map<Integer, Boolean> configBloqueios = new HashMap<>();
                    configBloqueios.put(0, entity.isBloqueioReset());
                    configBloqueios.put(1, entity.isBloqueioControleRemoto());
                    configBloqueios.put(2, entity.isBloqueioTecladoSenhaErrada());
                    configBloqueios.put(3, entity.isBloqueioCadastroFacilDispSf());
                    configBloqueios.put(4, entity.isBloqueiaConexaoCloud());

                    dados.put(TagsEscrita.CONFIG_GERAL_BLOQUEIOS, configBloqueios);

                    Map<Integer, Boolean> fails = new HashMap<>();
                    fails.put(0, entity.isFalhaSupervisaoRf());
                    fails.put(1, entity.isCorteLinhaTelefonica());
                    fails.put(2, entity.isTamperDispositvos());
                    fails.put(3, entity.isNaoGerarDisparosFalha());
                    fails.put(4, entity.isBloqueiaEnvioParticao0());

                    dados.put(TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, fails);
                } else {
                    Map<Integer, Boolean> geral3 = new HashMap<>();

                    // These are the same two group-3 layouts as in enviarAbaGeral: SMART models
                    // carry the easy-registration lock at key 3, other models the phone-access
                    // lock.
                    if (CentralHelper.is1000SmartOr2018ESmart()) {
                        //Configuração Geral 3 array = 8 índices na trama da SMART
                        geral3.put(0, entity.isBloqueioReset());
                        geral3.put(1, entity.isBloqueioControleRemoto());
                        geral3.put(2, entity.isBloqueioTecladoSenhaErrada());
                        geral3.put(3, entity.isBloqueioCadastroFacilDispSf());
                        geral3.put(4, entity.isBloqueiaReenvioProblemasAtivacao());
                        geral3.put(5, entity.isBloqueiaDeteccaoBateriaBaixaSf());
                        geral3.put(6, entity.isBloqueiaExibicaoRelogio());
                        geral3.put(7, entity.isBloqueiaProtecaoBateria());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL3, geral3);

                    } else {
                        //Configuração Geral 3 array = 8 índices
                        geral3.put(0, entity.isBloqueioReset());
                        geral3.put(1, entity.isBloqueioControleRemoto());
                        geral3.put(2, entity.isBloqueioTecladoSenhaErrada());
                        geral3.put(3, entity.isBloqueiaAcessoTelefone());
                        geral3.put(4, entity.isBloqueiaReenvioProblemasAtivacao());
                        geral3.put(5, entity.isBloqueiaDeteccaoBateriaBaixaSf());
                        geral3.put(6, entity.isBloqueiaExibicaoRelogio());
                        geral3.put(7, entity.isBloqueiaProtecaoBateria());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL3, geral3);
                    }

                    Map<Integer, Boolean> geral4 = new HashMap<>();
                    // Group 4 is sent from this tab only for the 4010 and the 2018E 3G, each with
                    // four keys; other models send nothing for it here.
                    if (CentralHelper.is4010()) {
                        //Configuração Geral 4 array = 4 índices na trama da 4010
                        geral4.put(0, entity.isSensorCorteSirene());
                        geral4.put(1, entity.isDeteccaoCorteLinha());
                        // habilitado quando o perfil da linha telefônica é 0
                        geral4.put(2, entity.getPerfilLinhaTelefonica() == 0x00);
                        geral4.put(3, entity.isBloqueiaMensagemEditavelTeclado());

                        // Key 2 of the 4010 group is derived rather than stored: a profile of 0
                        // gives true and a profile of 2 gives false.
                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);
                    } else if (CentralHelper.is2018E3G()) {
                        //Configuração Geral 4 array = 4 índices na trama da 2018E 3G
                        geral4.put(0, entity.isSensorCorteSirene());
                        geral4.put(1, entity.isSensorCurtoCircuitoSirene());
                        geral4.put(2, entity.isDeteccaoCorteLinha());
                        geral4.put(3, entity.isBloqueiaMensagemEditavelTeclado());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);
                    }

                    // Group 6 is resent from this tab only for SMART models and the 4010, with the
                    // low-battery signalling flag at key 6.
                    if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010()) {
                        //Configuração Geral 6 array = 8 índices
                        Map<Integer, Boolean> geral6 = new HashMap<>();
                        geral6.put(0, entity.isSobrecargaSaidaAuxiliar());
                        geral6.put(1, entity.isProblemaDispositivosBarramento());
                        geral6.put(2, entity.isProblemaSirene());
                        geral6.put(3, entity.isCorteLinhaTelefonica());
                        geral6.put(4, entity.isSabotagemFiacaoSensores());
                        geral6.put(5, entity.isNaoGerarDisparosFalha());
                        geral6.put(6, entity.isSinalizacaoBateriaBaixaSf());
                        geral6.put(7, entity.isBloqueiaEnvioParticao0());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL6, geral6);
                    }

                    // Every model outside the 8000 family also gets the easy-registration lock as
                    // a standalone boolean, in addition to key 3 of group 3 on SMART models.
                    dados.put(TagsEscrita.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF, entity.isBloqueioCadastroFacilDispSf());
                }

                try {
                    resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaBloqueiosGeral(dados);
                    // With the BLOQUEIOS tab, salvar runs no checks, so it only persists after the
                    // panel accepts the data.
                    resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.BLOQUEIOS);

                } catch (Exception ex) {
                    resultado = false;
                    Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (Exception ex) {
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return resultado;
    }

    /**
     * Envia as configurações da aba "FUNÇÕES TECLADO" para a central cadastrada
     * e salva as configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaFuncoesTeclado(ConfigGeral entity) {
        // Stays false if validar fails. For this tab, validar checks the duress digit on a 9000
        // and passes on every other model.
        boolean resultado = false;
        if (validar(entity, ConfigGeralPane.Abas.FUNCOES_TECLADO)) {
            resultado = true;

            try {
                Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
                Map<Integer, Boolean> geral2 = new HashMap<>();

                // 8000 family: the panic-key function value plus a seven-key panic group whose key
                // 6 is fixed at false, matching enviarAbaGeral.
                if (CentralHelper.is8000orProOrLite()) {
                    dados.put(TagsEscrita.CONFIG_GERAL_TECLA_PANICO, entity.getFuncaoTeclaPanico());

                    Map<Integer, Boolean> configPanico = new HashMap<>();
                    configPanico.put(0, entity.isPanicoSilenciosoTecla0());
                    configPanico.put(1, entity.isPanicoAudivelTecla2());
                    configPanico.put(2, entity.isPanicoMedicoTecla5());
                    configPanico.put(3, entity.isPanicoIncendioTecla8());
                    configPanico.put(4, entity.isManutencaoTeclaEnter());
                    configPanico.put(5, entity.isIndicacaoProblemasSirene());
                    configPanico.put(6, false);

                    dados.put(TagsEscrita.CONFIG_GERAL_PANICO, configPanico);
                } else if (CentralHelper.is9000()) {
                    // On a 9000, the keyboard entity list itself is put into the map, and only
                    // when it is non-empty; a null or empty list leaves the tag out.
                    List<Keyboards> keyboardsList = entity.getKeyboards();

                    if (keyboardsList != null && !keyboardsList.isEmpty()) {
                        dados.put(TagsEscrita.CONFIG_GERAL_KEYBOARDS, keyboardsList);
                    }

                    // The duress tag carries a map with the enable flag under key 1 and the digit
                    // under key 2, built as an anonymous HashMap subclass that captures entity.
                    // validar has already required a digit from 0 to 9 when the flag is set, so an
                    // enabled digit of 12 stops before any send.
                    dados.put(TagsEscrita.CONFIG_GERAL_DURESS_DIGIT, new HashMap<Integer, Object>() {
                        {
                            put(1, entity.isHabilitaDigitoCoacao());
                            put(2, entity.getDuressDigit());
                        }
                    });
                } else if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                    //Configuração Geral 2 array = 7 índices na trama da 4010
                    geral2.put(0, entity.isPanicoSilenciosoTecla0());
                    // This branch is chosen because the connection's model object is an AMT4010,
                    // not by a CentralHelper check. Besides group 2, it sends group 5, the
                    // entry/exit beep disable flag.
                    geral2.put(1, entity.isPanicoAudivelTecla2());
                    geral2.put(2, entity.isPanicoMedicoTecla5());
                    geral2.put(3, entity.isPanicoIncendioTecla8());
                    geral2.put(4, entity.isManutencaoTeclaEnter());
                    geral2.put(5, entity.isIluminacaoDisplayLigada());
                    geral2.put(6, entity.isIndicacaoProblemasSirene());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL2, geral2);

                    //Configuração Geral 5 array = 1 índice na trama da 4010
                    Map<Integer, Boolean> geral5 = new HashMap<>();
                    geral5.put(0, entity.isDesabilitarBipTempoEntradaSaida());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL5, geral5);
                } else {
                    //Configuração Geral 2 array = 7 índices
                    geral2.put(0, entity.isPanicoSilenciosoTecla0());
                    geral2.put(1, entity.isPanicoAudivelTecla2());
                    geral2.put(2, entity.isPanicoMedicoTecla5());
                    geral2.put(3, entity.isPanicoIncendioTecla8());
                    geral2.put(4, entity.isManutencaoTeclaEnter());
                    geral2.put(5, entity.isIluminacaoDisplayLigada());
                    geral2.put(6, entity.isIndicacaoProblemasSirene());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL2, geral2);
                }

                // SMART models at version 240 or above send the duress digit as a plain value
                // under the same tag that the 9000 fills with a two-key map, so the value's type
                // depends on the model.
                if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240) {
                    dados.put(TagsEscrita.CONFIG_GERAL_DURESS_DIGIT, entity.getDuressDigit());
                }

                try {
                    resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaFuncoesTecladoGeral(dados);
                    resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.FUNCOES_TECLADO);
                } catch (Exception ex) {
                    resultado = false;
                    Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (Exception ex) {
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return resultado;
    }

    /**
     * Envia as configurações da aba "FALHAS QUE GERAM DISPARO" para a central
     * cadastrada e salva as configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaFalhasQueGeramDisparo(ConfigGeral entity) {
        // There is no validar call here. The salvar below, with FALHAS_QUE_GERAM_DISPARO, matches
        // no rule in validar either, so only the panel result and the database update decide the
        // outcome.
        boolean resultado = true;

        try {
            Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
            Map<Integer, Boolean> geral6 = new HashMap<>();
            Map<Integer, Boolean> geral7 = new HashMap<>();
            Map<Integer, Boolean> configFalhas = new HashMap<>();
            if (CentralHelper.is8000orProOrLite()) {
                configFalhas.put(0, entity.isFalhaSupervisaoRf());
                configFalhas.put(1, entity.isCorteLinhaTelefonica());
                configFalhas.put(2, entity.isTamperDispositvos());
                configFalhas.put(3, entity.isNaoGerarDisparosFalha());
                configFalhas.put(4, entity.isBloqueiaEnvioParticao0());

                dados.put(TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, configFalhas);
            } else if (CentralHelper.is9000()) {
                // The 9000 uses a nine-key failures group, keys 0 to 8, the same layout
                // enviarMenuGeral9000 sends.
                configFalhas.put(0, entity.isSobrecargaSaidaAuxiliar());
                configFalhas.put(1, entity.isProblemaDispositivosBarramento());
                configFalhas.put(2, entity.isProblemaSirene());
                configFalhas.put(3, entity.isFalhaSetor());
                configFalhas.put(4, entity.isDisparoSireneSupervisaoSmart());
                configFalhas.put(5, entity.isTamperGabineteCentral());
                configFalhas.put(6, entity.isTamperDispositvos());
                configFalhas.put(7, entity.isFalhaSenhaErrada());
                configFalhas.put(8, entity.isProblemaDispositivosBarramentoAux());

                dados.put(TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, configFalhas);
            } else if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                // An AMT4010 model object gets group 6, with the low-battery signalling flag at
                // key 6, and all four keys of group 7.
                geral6.put(0, entity.isSobrecargaSaidaAuxiliar());
                geral6.put(1, entity.isProblemaDispositivosBarramento());
                geral6.put(2, entity.isProblemaSirene());
                geral6.put(3, entity.isCorteLinhaTelefonica());
                geral6.put(4, entity.isSabotagemFiacaoSensores());
                geral6.put(5, entity.isNaoGerarDisparosFalha());
                geral6.put(6, entity.isSinalizacaoBateriaBaixaSf());
                geral6.put(7, entity.isBloqueiaEnvioParticao0());

                dados.put(TagsEscrita.CONFIG_GERAL_GERAL6, geral6);

                //Configuração Geral 7 array = 4 índices na trama da 4010
                geral7.put(0, entity.isHabilitarSupervisaoSmart());
                geral7.put(1, entity.isDisparoSireneSupervisaoSmart());
                geral7.put(2, entity.isBipAtivacaoXac());
                geral7.put(3, entity.isBipAtivacaoXat());

                dados.put(TagsEscrita.CONFIG_GERAL_GERAL7, geral7);
            } else {
                //Configuração Geral 6 array = 8 índices
                geral6.put(0, entity.isSobrecargaSaidaAuxiliar());
                geral6.put(1, entity.isProblemaDispositivosBarramento());
                geral6.put(2, entity.isProblemaSirene());
                geral6.put(3, entity.isCorteLinhaTelefonica());
                geral6.put(4, entity.isSabotagemFiacaoSensores());
                geral6.put(5, entity.isNaoGerarDisparosFalha());
                // Key 6 is fixed at false for the remaining models, as in the last branch of
                // enviarAbaGeral.
                geral6.put(6, false);
                geral6.put(7, entity.isBloqueiaEnvioParticao0());

                dados.put(TagsEscrita.CONFIG_GERAL_GERAL6, geral6);

                // Group 7 is added only if the model object is an AMT2018ESMART; other models here
                // send group 6 alone. enviarAbaGeral, by contrast, sends all four keys of group 7
                // for the 1000 SMART too.
                if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT2018ESMART) {

                    //Configuração Geral 7 array = 4 índices na trama da SMART
                    geral7.put(0, entity.isHabilitarSupervisaoSmart());
                    geral7.put(1, entity.isDisparoSireneSupervisaoSmart());
                    geral7.put(2, entity.isBipAtivacaoXac());
                    geral7.put(3, entity.isBipAtivacaoXat());

                    dados.put(TagsEscrita.CONFIG_GERAL_GERAL7, geral7);
                }
            }

            try {
                resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaFalhasQueGeramDisparoGeral(dados);
                resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.FALHAS_QUE_GERAM_DISPARO);
            } catch (Exception ex) {
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception ex) {
            resultado = false;
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return resultado;
    }

    /**
     * Envia as configurações da aba "SENSORES" para a central cadastrada e
     * salva as configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaSensores(ConfigGeral entity) {
        // validar has no rule tied to SENSORES, so this branch always runs and resultado only
        // turns false on a failure.
        boolean resultado = true;
        if (validar(entity, ConfigGeralPane.Abas.SENSORES)) {
            try {
                Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
                Map<Integer, Boolean> configSensores = new HashMap<>();

                // The plain 8000 sends key 1 (cabinet tamper) only from panel version 121. Below
                // that version the sensors group carries key 0 alone, while the Pro and Lite
                // always send both keys.
                if (CentralHelper.is8000()) {

                    configSensores.put(0, entity.isDeteccaoCorteLinha());
                    if (CentralHelper.getPanelVersion() >= 121) {
                        configSensores.put(1, entity.isTamperGabineteCentral());
                    }
                    dados.put(TagsEscrita.CONFIG_GERAL_SENSORES, configSensores);
                } else if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                    configSensores.put(0, entity.isDeteccaoCorteLinha());
                    configSensores.put(1, entity.isTamperGabineteCentral());

                    dados.put(TagsEscrita.CONFIG_GERAL_SENSORES, configSensores);
                } else {
                    // Other models send the sensor wiring value and group 4. The listed models get
                    // line-cut detection at key 2; the rest get only keys 0 and 1.
                    dados.put(TagsEscrita.CONFIG_GERAL_LIGACAO_SENSORES, entity.getLigacaoSensores());

                    Map<Integer, Boolean> geral4 = new HashMap<>();

                    if (CentralHelper.is2118EG() || CentralHelper.is2018EEG() || CentralHelper.is2018E3G() || CentralHelper.is4010() || CentralHelper.is2018ESmart()) {
                        //Configuração Geral 4 array = 3 índices
                        geral4.put(0, entity.isSensorCorteSirene());
                        geral4.put(1, entity.isSensorCurtoCircuitoSirene());
                        geral4.put(2, entity.isDeteccaoCorteLinha());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);
                    } else {
                        geral4.put(0, entity.isSensorCorteSirene());
                        geral4.put(1, entity.isSensorCurtoCircuitoSirene());

                        dados.put(TagsEscrita.CONFIG_GERAL_GERAL4, geral4);
                    }
                }

                try {
                    resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaSensoresGeral(dados);
                    resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.SENSORES);
                } catch (Exception ex) {
                    resultado = false;
                    Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (Exception ex) {
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return resultado;
    }

    /**
     * Envia as configurações da aba "TEMPORIZAÇÕES" para a central cadastrada e
     * salva as configurações no banco de dados
     *
     * @param entity
     * @return <code>true</code> se todas as operações forem bem sucedidas ou
     * <code>false</code> caso tenha acontecido algum erro
     */
    public boolean enviarAbaTemporizacoes(ConfigGeral entity) {
        // Unlike the tabs that start true, a failed validation here is reported as false through
        // the final else, because this tab's timing fields are exactly what validar checks.
        boolean resultado = true;
        if (validar(entity, ConfigGeralPane.Abas.TEMPORIZACOES)) {
            try {
                Map<TagsEscrita, Object> dados = new LinkedHashMap<>();

                // 8000 family: the siren time plus entry and exit maps keyed by partition number 1
                // to 16, each value read by getExitTime or getEntryTime with that number.
                if (CentralHelper.is8000orProOrLite()) {
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getTempoSireneGeral());

                    Map<Integer, Integer> tempoSaida = new HashMap<>();
                    for (int i = 1; i <= 16; i++) {
                        tempoSaida.put(i, entity.getExitTime(i));
                    }

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, tempoSaida);

                    Map<Integer, Integer> tempoEntrada = new HashMap<>();
                    for (int i = 1; i <= 16; i++) {
                        tempoEntrada.put(i, entity.getEntryTime(i));
                    }

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, tempoEntrada);

                    // Pro and Lite also send the siren volume and a siren-options map keyed by
                    // strings. The string keys are passed to the model exactly as written.
                    if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                        dados.put(TagsEscrita.CONFIG_GERAL_SIRENE_VOLUME, entity.getSireneVolume());

                        dados.put(TagsEscrita.CONFIG_GERAL_SIRENE_OPCOES, new HashMap<String, Boolean>() {
                            {
                                put("ENTEGRATED_SIREN", entity.isSireneOpcoes());
                                // Gated entries: the wireless-siren arm beep from version 307 and
                                // the trigger-volume flag from version 323. A version 310 panel
                                // gets the first entry but not the second.
                                if (CentralHelper.getPanelVersion() >= 307) {
                                    put("ARM_BEEP_ON_WIRELESS_SIREN", entity.isArmBeepOnWirelessSiren());
                                }

                                if (CentralHelper.getPanelVersion() >= 323) {
                                    // The trigger volume is reduced to a boolean: 0 sends false,
                                    // and any other value, such as 4, sends true.
                                    put("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME", entity.getIntegratedSirenTriggerVolume() != 0);
                                }
                            }
                        });
                    }
                } else if (CentralHelper.is9000()) {
                    // The 9000 sends the same per-partition maps for partitions 1 to 8, then the
                    // siren time.
                    Map<Integer, Integer> tempoSaida = new HashMap<>();
                    for (int i = 1; i <= 8; i++) {
                        tempoSaida.put(i, entity.getExitTime(i));
                    }

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, tempoSaida);

                    Map<Integer, Integer> tempoEntrada = new HashMap<>();
                    for (int i = 1; i <= 8; i++) {
                        tempoEntrada.put(i, entity.getEntryTime(i));
                    }

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, tempoEntrada);

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getTempoSireneGeral());
                } else {
                    // Other models send entry times A and B, a one-entry exit map keyed 1 that
                    // holds the general exit time, and the siren time.
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_A, entity.getTempoEntrada1());
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_B, entity.getTempoEntrada2());
                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, new HashMap<Integer, Integer>() {
                        {
                            put(1, entity.getTempoSaidaGeral());
                        }
                    });

                    dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getTempoSireneGeral());

                    // The 4010 adds entry times C and D, read from getTempoEntrada3 and
                    // getTempoEntrada4.
                    if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) {
                        dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C, entity.getTempoEntrada3());
                        dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D, entity.getTempoEntrada4());
                    }
                }

                try {
                    resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaTemporizacoesGeral(dados);
                    resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.TEMPORIZACOES);
                } catch (Exception ex) {
                    resultado = false;
                    Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
                }
            } catch (Exception ex) {
                resultado = false;
                Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            resultado = false;
        }

        return resultado;
    }

    /**
     * Sends the 40-flag tamper group, keys 0 to 39, with no model branching and no validar call,
     * then persists through salvar with the TAMPERS tab, which has no rule in validar. enviar does
     * not call this method; on a 9000, enviarMenuGeral9000 sends the same group.
     */
    public boolean enviarAbaTampers(ConfigGeral entity) {
        boolean resultado = true;

        Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
        Map<Integer, Boolean> configTampers = new HashMap<>();

        // Key layout: 0-7 XAT 1-8 bracket, 8-15 XEZ 1-8 lid, 16 XAR9000 bracket, 17 panel lid,
        // 18-25 XAT 1-8 digital, 26-33 XEZ 1-8 digital, 34 XAR9000 digital, 35 panel digital,
        // 36-39 Rep 1-4. For example, the XEZ 3 lid is 8 + 2 = 10.
        configTampers.put(0, entity.isXat1BracketTamper());
        configTampers.put(1, entity.isXat2BracketTamper());
        configTampers.put(2, entity.isXat3BracketTamper());
        configTampers.put(3, entity.isXat4BracketTamper());
        configTampers.put(4, entity.isXat5BracketTamper());
        configTampers.put(5, entity.isXat6BracketTamper());
        configTampers.put(6, entity.isXat7BracketTamper());
        configTampers.put(7, entity.isXat8BracketTamper());
        configTampers.put(8, entity.isXez1LidTamper());
        configTampers.put(9, entity.isXez2LidTamper());
        configTampers.put(10, entity.isXez3LidTamper());
        configTampers.put(11, entity.isXez4LidTamper());
        configTampers.put(12, entity.isXez5LidTamper());
        configTampers.put(13, entity.isXez6LidTamper());
        configTampers.put(14, entity.isXez7LidTamper());
        configTampers.put(15, entity.isXez8LidTamper());
        configTampers.put(16, entity.isXar9000BracketTamper());
        configTampers.put(17, entity.isPanelLidTamper());
        configTampers.put(18, entity.isXat1DigitalTamper());
        configTampers.put(19, entity.isXat2DigitalTamper());
        configTampers.put(20, entity.isXat3DigitalTamper());
        configTampers.put(21, entity.isXat4DigitalTamper());
        configTampers.put(22, entity.isXat5DigitalTamper());
        configTampers.put(23, entity.isXat6DigitalTamper());
        configTampers.put(24, entity.isXat7DigitalTamper());
        configTampers.put(25, entity.isXat8DigitalTamper());
        configTampers.put(26, entity.isXez1DigitalTamper());
        configTampers.put(27, entity.isXez2DigitalTamper());
        configTampers.put(28, entity.isXez3DigitalTamper());
        configTampers.put(29, entity.isXez4DigitalTamper());
        configTampers.put(30, entity.isXez5DigitalTamper());
        configTampers.put(31, entity.isXez6DigitalTamper());
        configTampers.put(32, entity.isXez7DigitalTamper());
        configTampers.put(33, entity.isXez8DigitalTamper());
        configTampers.put(34, entity.isXar9000DigitalTamper());
        configTampers.put(35, entity.isPanelDigitalTamper());
        configTampers.put(36, entity.isRep1Tamper());
        configTampers.put(37, entity.isRep2Tamper());
        configTampers.put(38, entity.isRep3Tamper());
        configTampers.put(39, entity.isRep4Tamper());

        dados.put(TagsEscrita.CONFIG_GERAL_TAMPERS, configTampers);

        try {
            resultado = resultado && GlobalObjects.getConexao().getModeloCentral().salvarAbaTampersGeral(dados);
            resultado = resultado && this.salvar(entity, ConfigGeralPane.Abas.TAMPERS);

        } catch (Exception ex) {
            resultado = false;
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }

        return resultado;
    }

    /**
     * Envia as configurações do menu "Geral" para a central associada
     *
     * @param entity
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    public boolean enviar(ConfigGeral entity) {
        // A 9000 returns straight from one combined send and skips the per-tab methods below.
        boolean result = true;

        if (CentralHelper.is9000()) {
            return enviarMenuGeral9000(entity);
        }

        // Every tab runs even after an earlier one fails, because &= on booleans does not
        // short-circuit. A rejected Bloqueios write still lets the keypad, failures, sensors and
        // timings tabs run, and the result ends false. Each tab calls salvar itself, so the entity
        // is written once per successful tab. Tampers is not part of this sequence.
        result &= enviarAbaGeral(entity);
        result &= enviarAbaBloqueios(entity);
        result &= enviarAbaFuncoesTeclado(entity);
        result &= enviarAbaFalhasQueGeramDisparo(entity);
        result &= enviarAbaSensores(entity);
        result &= enviarAbaTemporizacoes(entity);

        return result;
    }

    /**
     * salva e envia as configurações do menu "Geral" nas centrais
     * suportadas
     *
     * @param entity
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    public boolean salvarEnviar(ConfigGeral entity) {
        // salvar with no tab validates every rule and writes the database first; && skips enviar
        // if that fails. On success, enviar validates again per tab, and each successful tab
        // writes the entity once more.
        boolean result = salvar(entity);
        result = result && enviar(entity);
        return result;
    }

    /**
     * Envia as configurações do menu "Geral" para a central 9000 associada
     *
     * @param entity
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    private boolean enviarMenuGeral9000(ConfigGeral entity) {
        // Builds one map with every 9000 section (general, keyboards, failures, exit and entry
        // times for partitions 1 to 8, siren time, tampers, duress digit, language) and sends it
        // in a single salvarMenuGeral call.
        boolean result;
        Map<TagsEscrita, Object> dados = new LinkedHashMap<>();
        Map<Integer, Boolean> geral = new HashMap<>();
        Map<Integer, Boolean> configFalhas = new HashMap<>();
        Map<Integer, Boolean> configTampers = new HashMap<>();

        /**
         * Gerais
         */
        geral.put(0, entity.isParticionamento());
        geral.put(1, entity.isHabilitaDigitoCoacao());
        geral.put(2, entity.isBipAtivacaoXat());
        geral.put(3, entity.isAtivacaoZonasAbertas());
        geral.put(4, entity.isSenhaSeisDigitos());
        geral.put(5, entity.isIndicacaoProblemasSirene());
        geral.put(6, entity.isHabilitaBloqueioStatusCentral());
        geral.put(7, entity.isAtvZonasTemporizadasAberta());
        geral.put(8, entity.isVarreduraManualBarramento());
        geral.put(9, entity.isBipAtivacaoXac());
        geral.put(10, entity.isBipSireneAtvDtvEntradaLiga());
        geral.put(11, entity.isRemoteAccessWithMasterUser());
        geral.put(12, entity.isRemoteAccessWithInstallerUser());
        geral.put(13, entity.isHabilitaSensorCorteSirene());
        geral.put(14, entity.isHabilitaDeteccaoCurtoCircuitoSirene());
        geral.put(15, entity.isHabilitaAberturaSetorFalhaBarramento());
        geral.put(16, entity.isHabilitaBloqueioReset());
        geral.put(17, entity.isHabilitaReenvioProblemaAtivacao());
        geral.put(18, entity.isHabilitaBloqueioTecladoSenhaErrada());
        geral.put(19, entity.isHabilitaEnvioParticao0());
        geral.put(20, entity.isHabilitaProtecaoBateria());
        geral.put(21, entity.isHabilitaBotaoSincronismo());

        dados.put(TagsEscrita.CONFIG_GERAL_GERAL, geral);

        /**
         * Keyboards
         */
        List<Keyboards> keyboardsList = entity.getKeyboards();

        // As in enviarAbaFuncoesTeclado, a null or empty keyboard list leaves the keyboards tag
        // out of the map.
        if (keyboardsList != null && !keyboardsList.isEmpty()) {
            dados.put(TagsEscrita.CONFIG_GERAL_KEYBOARDS, keyboardsList);
        }

        /**
         * Falhas geram disparos
         */
        configFalhas.put(0, entity.isSobrecargaSaidaAuxiliar());
        configFalhas.put(1, entity.isProblemaDispositivosBarramento());
        configFalhas.put(2, entity.isProblemaSirene());
        configFalhas.put(3, entity.isFalhaSetor());
        configFalhas.put(4, entity.isDisparoSireneSupervisaoSmart());
        configFalhas.put(5, entity.isTamperGabineteCentral());
        configFalhas.put(6, entity.isTamperDispositvos());
        configFalhas.put(7, entity.isFalhaSenhaErrada());
        configFalhas.put(8, entity.isProblemaDispositivosBarramentoAux());

        dados.put(TagsEscrita.CONFIG_GERAL_FALHAS_GERAM_DISPARO, configFalhas);

        /**
         * tempo de saida particao 1 a 8
         */
        Map<Integer, Integer> tempoSaida = new HashMap<>();
        // Partition numbers 1 to 8 are the map keys, the same keys enviarAbaTemporizacoes uses for
        // the 9000.
        for (int i = 1; i <= 8; i++) {
            tempoSaida.put(i, entity.getExitTime(i));
        }
        dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SAIDA, tempoSaida);

        /**
         * tempo de entrada particao 1 a 8
         */
        Map<Integer, Integer> tempoEntrada = new HashMap<>();
        for (int i = 1; i <= 8; i++) {
            tempoEntrada.put(i, entity.getEntryTime(i));
        }
        dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA, tempoEntrada);

        /**
         * tempo de sirene
         */
        dados.put(TagsEscrita.CONFIG_GERAL_TEMPO_SIRENE, entity.getTempoSireneGeral());

        /**
         * Tampers
         */
        configTampers.put(0, entity.isXat1BracketTamper());
        configTampers.put(1, entity.isXat2BracketTamper());
        configTampers.put(2, entity.isXat3BracketTamper());
        configTampers.put(3, entity.isXat4BracketTamper());
        configTampers.put(4, entity.isXat5BracketTamper());
        configTampers.put(5, entity.isXat6BracketTamper());
        configTampers.put(6, entity.isXat7BracketTamper());
        configTampers.put(7, entity.isXat8BracketTamper());
        configTampers.put(8, entity.isXez1LidTamper());
        configTampers.put(9, entity.isXez2LidTamper());
        configTampers.put(10, entity.isXez3LidTamper());
        configTampers.put(11, entity.isXez4LidTamper());
        configTampers.put(12, entity.isXez5LidTamper());
        configTampers.put(13, entity.isXez6LidTamper());
        configTampers.put(14, entity.isXez7LidTamper());
        configTampers.put(15, entity.isXez8LidTamper());
        configTampers.put(16, entity.isXar9000BracketTamper());
        configTampers.put(17, entity.isPanelLidTamper());
        configTampers.put(18, entity.isXat1DigitalTamper());
        configTampers.put(19, entity.isXat2DigitalTamper());
        configTampers.put(20, entity.isXat3DigitalTamper());
        configTampers.put(21, entity.isXat4DigitalTamper());
        configTampers.put(22, entity.isXat5DigitalTamper());
        configTampers.put(23, entity.isXat6DigitalTamper());
        configTampers.put(24, entity.isXat7DigitalTamper());
        configTampers.put(25, entity.isXat8DigitalTamper());
        configTampers.put(26, entity.isXez1DigitalTamper());
        configTampers.put(27, entity.isXez2DigitalTamper());
        configTampers.put(28, entity.isXez3DigitalTamper());
        configTampers.put(29, entity.isXez4DigitalTamper());
        configTampers.put(30, entity.isXez5DigitalTamper());
        configTampers.put(31, entity.isXez6DigitalTamper());
        configTampers.put(32, entity.isXez7DigitalTamper());
        configTampers.put(33, entity.isXez8DigitalTamper());
        configTampers.put(34, entity.isXar9000DigitalTamper());
        configTampers.put(35, entity.isPanelDigitalTamper());
        configTampers.put(36, entity.isRep1Tamper());
        configTampers.put(37, entity.isRep2Tamper());
        configTampers.put(38, entity.isRep3Tamper());
        configTampers.put(39, entity.isRep4Tamper());

        dados.put(TagsEscrita.CONFIG_GERAL_TAMPERS, configTampers);

        // The duress map has the enable flag under key 1 and the digit under key 2, the same shape
        // enviarAbaFuncoesTeclado sends.
        dados.put(TagsEscrita.CONFIG_GERAL_DURESS_DIGIT, new HashMap<Integer, Object>() {
            {
                put(1, entity.isHabilitaDigitoCoacao());
                put(2, entity.getDuressDigit());
            }
        });

        //idioma da central
        dados.put(TagsEscrita.CONFIG_GERAL_IDIOMA_CENTRAL, entity.getIdiomaCentral());

        try {
            //envia e salva as configurações        
            result = GlobalObjects.getConexao().getModeloCentral().salvarMenuGeral(dados);
            // Validation happens only inside this salvar, with no tab so every rule runs, and only
            // after the panel has accepted the map. A validation failure here returns false with
            // the panel written and the database unchanged.
            result = result && salvar(entity);
        } catch (Exception e) {
            Logger.getLogger(ComunicacaoController.class.getName()).log(Level.SEVERE, null, e);
            result = false;
        }

        return result;
    }

    /**
     * Valida as configurações do menu "Geral" sem salvar
     *
     * @param entity
     * @param tab (opcional) Valida somente as configuração referente à aba
     * desejada
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    private boolean validar(ConfigGeral entity, ConfigGeralPane.Abas... tab) {
        boolean bResult = true;
        // An empty varargs array means every rule applies; otherwise only the rules for the listed
        // tabs run. Only TEMPORIZACOES and, on a 9000, FUNCOES_TECLADO have rules, so any other
        // tab passes unchecked.
        boolean isSendAll = tab.length == 0;
        List<ConfigGeralPane.Abas> list = new ArrayList<>(Arrays.asList(tab));

        //Validação Temporizações
        if (isSendAll || list.contains(ConfigGeralPane.Abas.TEMPORIZACOES)) {
            // Siren limits are 0 to 10000 on a 9000 and 1 to 99 elsewhere. A value of 0 passes on
            // a 9000 but fails elsewhere, and 150 fails on every model except the 9000.
            int sirenMaxTime = CentralHelper.is9000() ? 10000 : 99;
            int sirenMinTime = CentralHelper.is9000() ? 0 : 1;
            //validar tempo de sirene 
            if (entity.getTempoSireneGeral() >= sirenMinTime && entity.getTempoSireneGeral() <= sirenMaxTime) {
                // A value in range resets the field to the default style, clearing any error mark
                // left by an earlier validation.
                ComponentesFactory.configurarValidacao(view.getTxtTempoSireneGeral(), ComponentesFactory.TipoValidacao.DEFAULT, "");
            } else {
                bResult = false;
                // On failure, the field gets a model-specific tooltip in the text font and the
                // error style. Validation keeps going, so every failing field is marked in one
                // pass.
                view.getTxtTempoSireneGeral().setTooltip(new Tooltip(CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_TEMPORIZACOES_TEMPO_SIRENE_9000")
                        : StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_TEMPORIZACOES_TEMPO_SIRENE")));
                view.getTxtTempoSireneGeral().getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
                ComponentesFactory.configurarValidacao(view.getTxtTempoSireneGeral(), ComponentesFactory.TipoValidacao.ERRO, "");
            }

            // utilizar a mesma mensagem de erro para todos os campos
            String entryTimeErrorMessage = CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_TEMPORIZACOES_TEMPO_ENTRADA_9000")
                    : StringsSistema.getString("AMT_REMOTO_CONFIG_MENSAGEM_ERRO_TEMPORIZACOES_TEMPO_ENTRADA");

            //Validar tempo saida
            if (!(CentralHelper.is8000orProOrLite() || CentralHelper.is9000())) {
                // Only models with a single general exit time check it here; the 8000 family and
                // the 9000 check per-partition exit times further down.
                bResult = validateTime(view.getTxtTempoSaidaGeral(), entity.getTempoSaidaGeral(), entryTimeErrorMessage, bResult);
            }
            //Validar tempo Entrada
            bResult &= validateTime(view.getEntryTimingTextFieldsList().get(0), entity.getEntryTime(1), entryTimeErrorMessage, bResult);
            // Index i of the entry field list holds partition i + 1, so index 0 is checked against
            // getEntryTime(1) and index 1 against getEntryTime(2). These two are checked on every
            // model.
            bResult &= validateTime(view.getEntryTimingTextFieldsList().get(1), entity.getEntryTime(2), entryTimeErrorMessage, bResult);

            // Partitions 3 and 4 are checked only for the 4010, the 8000 family and the 9000, so
            // the pane's entry list needs at least four fields for these models.
            if (CentralHelper.is4010() || CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
                bResult &= validateTime(view.getEntryTimingTextFieldsList().get(2), entity.getEntryTime(3), entryTimeErrorMessage, bResult);
                bResult &= validateTime(view.getEntryTimingTextFieldsList().get(3), entity.getEntryTime(4), entryTimeErrorMessage, bResult);
            }

            if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
                //Validar tempos de saida particao 1 a 4
                bResult &= validateTime(view.getExitTimingTextFieldsList().get(0), entity.getExitTime(1), entryTimeErrorMessage, bResult);
                bResult &= validateTime(view.getExitTimingTextFieldsList().get(1), entity.getExitTime(2), entryTimeErrorMessage, bResult);
                bResult &= validateTime(view.getExitTimingTextFieldsList().get(2), entity.getExitTime(3), entryTimeErrorMessage, bResult);
                bResult &= validateTime(view.getExitTimingTextFieldsList().get(3), entity.getExitTime(4), entryTimeErrorMessage, bResult);
                //Validar tempos de saida/entrada particao 5 a 16 (5 a 8 na 9000)
                if (!CentralHelper.is9000()) {
                    // Indices 4 to 15 cover partitions 5 to 16 on the 8000 family; for example,
                    // index 4 checks getEntryTime(5) and getExitTime(5). The 9000 loop below stops
                    // at index 7, which is partition 8.
                    for (int i = 4; i < 16; i++) {
                        bResult &= validateTime(view.getEntryTimingTextFieldsList().get(i), entity.getEntryTime(i + 1), entryTimeErrorMessage, bResult);
                        bResult &= validateTime(view.getExitTimingTextFieldsList().get(i), entity.getExitTime(i + 1), entryTimeErrorMessage, bResult);
                    }
                } else {
                    for (int i = 4; i < 8; i++) {
                        bResult &= validateTime(view.getEntryTimingTextFieldsList().get(i), entity.getEntryTime(i + 1), entryTimeErrorMessage, bResult);
                        bResult &= validateTime(view.getExitTimingTextFieldsList().get(i), entity.getExitTime(i + 1), entryTimeErrorMessage, bResult);
                    }
                }
            }
        }
        // On a 9000, the duress digit must be 0 to 9 when enabled: 7 passes, while -1 or 10 fails.
        // A disabled flag skips the check, and a failure marks the field in error without a
        // tooltip.
        if (CentralHelper.is9000() && (isSendAll || list.contains(ConfigGeralPane.Abas.FUNCOES_TECLADO))) {
            //validar coacao digito
            if (entity.isHabilitaDigitoCoacao()) {
                if (entity.getDuressDigit() < 0 || entity.getDuressDigit() > 9) {
                    ComponentesFactory.configurarValidacao(view.getTxtDuressDigit(), ComponentesFactory.TipoValidacao.ERRO, "");
                    bResult = false;
                }
            }
        }

        return bResult;
    }

    /**
     * Valida os tempos de entrada, saída e sirene do menu "Geral" sem salvar
     *
     * @param field
     * @param time
     * @param errorMessage
     * @param result
     * @return TRUE se a operação for bem sucedida ou FALSE se houver algum erro
     */
    private boolean validateTime(TextField field, int time, String errorMessage, boolean result) {
        // tempo máximo de 1000 para central 9000
        int timeMaxParticao = CentralHelper.is9000() ? 1000 : 255;

        // The limit is 1000 on a 9000 and 255 elsewhere. A time above it gets the tooltip and
        // error style and returns false. Otherwise the style is reset and the incoming result
        // passes through, so a false from an earlier field survives. For example, 300 fails on an
        // 8000 but passes on a 9000.
        if (time > timeMaxParticao) {
            field.setTooltip(new Tooltip(errorMessage));
            field.getTooltip().setFont(ComponentesFactory.criarFonte(ComponentesFactory.TipoFonte.FONTE_TEXTOS));
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.ERRO, "");
            return false;
        } else {
            ComponentesFactory.configurarValidacao(field, ComponentesFactory.TipoValidacao.DEFAULT, "");
            return result;
        }
    }

    /**
     * Carrega as configurações salvas no banco
     *
     * @return {@link ConfigGeral}
     */
    public ConfigGeral carregarConfig() {
        // Stays null if the first read throws. A later exception returns the entity already read,
        // without keyboards attached.
        ConfigGeral result = null;
        try {
            // The configuration is looked up by the connected client's id.
            result = ServiceLocator.getConfigGeralService().readByID(GlobalObjects.getConexao().getCliente().getId());
            
            if(CentralHelper.is9000()){
                long clientId = GlobalObjects.getConexao().getCliente().getId();
                Map<String,Object> criteria = new LinkedHashMap<>();
                // Keyboards are read with a criteria map whose only entry, under the key "1", is
                // the client id.
                criteria.put("1", clientId);
                List<Keyboards> keyboardsList = ServiceLocator.getConfigKeyBoardService().readByCriteria(criteria);
                
                // A 9000 client with no stored keyboards gets eight defaults, created and saved
                // into this same list before it is attached.
                if(keyboardsList.isEmpty()){
                    initializeKeyboards(keyboardsList);
                }
                
                // Keyboards are attached only on a 9000; other models get the entity exactly as
                // read.
                result.setKeyboards(keyboardsList);
            }
        } catch (Exception ex) {
            Logger.getLogger(ConfigGeralController.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return result;
    }

    /**
     * Fills the caller's list with eight keyboards and saves each one through a newly created
     * ConfigKeyBoardService. One template carries the shared defaults: client id, entry and exit
     * beeps on, LCD brightness 75, contrast 50, SOS shortcut 3, partitions 1 to 8 enabled. Each
     * pass changes only the name and keyboard index before converting.
     */
    private void initializeKeyboards(List<Keyboards> keyboardsList) throws Exception {
        JsonConverter<Keyboards> converter = new GsonConverter<>();
        // Gson TypeToken supplies the Keyboards type that the converter needs to build each
        // instance.
        Type type = new TypeToken<Keyboards>() {}.getType();
        ConfigKeyBoardService service = new ConfigKeyBoardService();
        Keyboards keyboard = new Keyboards();
        
        keyboard.setId(GlobalObjects.getConexao().getCliente().getId());
        keyboard.setXatBipOnEntryTime(Boolean.TRUE);
        keyboard.setXatBipOnExitTime(Boolean.TRUE);
        keyboard.setBrightnessLcd(75);
        keyboard.setContrastLcd(50);
        keyboard.setShortcutSOS(3);
        for(int i = 1; i <= 8; i++){
            keyboard.setPartition(i, Boolean.TRUE);
        }

        // Indices run 0 to 7, so the names end in a space followed by 0 through 7, and
        // setIdKeyBoard receives the same number.
        for(int i = 0; i < 8; i++){
            keyboard.setName(StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO")+" "+i);

            keyboard.setIdKeyBoard(i);
            
            // The list and the database receive the instance getAnotherInstance returns for the
            // template in its current state, not the template reference itself.
            Keyboards newKeyboard = converter.getAnotherInstance(keyboard, type);

            keyboardsList.add(newKeyboard);

            // Each keyboard is saved before the next one is built. An exception partway leaves the
            // earlier ones saved and propagates to carregarConfig, which logs it and returns the
            // entity without keyboards.
            service.update(newKeyboard);
        }
    }

}
