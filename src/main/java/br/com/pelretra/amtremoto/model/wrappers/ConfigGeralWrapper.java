/*
 * Converts the JSON strings read from an alarm panel, keyed by read tag, into one ConfigGeral
 * entity. The panel family reported by CentralHelper picks one of three paths. The 9000 path maps
 * the whole general JSON onto ConfigGeral at once. The 8000/Pro/Lite path reads one JSON object
 * per tag. Every other model reads most flags from the single general JSON plus separate timing
 * tags, with extra tags for models where is1000SmartOr2018ESmart is true and for AMT4010 models.
 * Every path takes the entity id from the client of the shared global connection, so that
 * connection and its client must exist before the call.
 */
package br.com.pelretra.amtremoto.model.wrappers;

import static br.com.pelretra.amtremoto.GlobalObjects.getConexao;

import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Holds no fields; each call builds its own Gson and its own entity, so nothing carries over from
 * one read to the next.
 */
public class ConfigGeralWrapper {

    /**
     * Returns the populated entity for the current panel model. Each tag a path reads must be
     * present in dados: Gson returns null for a null string, and the map lookup that follows then
     * throws NullPointerException. Boolean keys missing from a present object pass null to the
     * setter, while missing numeric keys throw on intValue.
     */
    public ConfigGeral traduzirDadosLidos(Map<TagsLeitura, String> dados) {
        ConfigGeral config = new ConfigGeral();
        // The id is set on the object built below. The 9000 path returns a different instance
        // and sets the same id on it.
        config.setId(getConexao().getCliente().getId());
        Gson gson = new Gson();
        Type type;
        Map<String, Object> configMap;
        String aux = "";
        // The 9000 check runs first, so such a panel never reaches the per-tag paths. The entity
        // built above is dropped on this path.
        if (CentralHelper.is9000()) {
            ConfigGeral config9000 = translate9000GeneralSettings(dados);
            config9000.setId(getConexao().getCliente().getId());
            return config9000;
        } else if (CentralHelper.is8000orProOrLite()) {
            aux = dados.get(TagsLeitura.CONFIG_GERAL_GERAL);
            // The anonymous TypeToken subclass keeps the Map<String, Object> generic type at
            // runtime. With it Gson turns JSON true/false into Boolean and every JSON number into
            // Double, which is why numeric fields below are cast to Double and narrowed with
            // intValue, e.g. 30.0 becomes 30.
            type = new TypeToken<Map<String, Object>>() {
            }.getType();
            configMap = gson.fromJson(aux, type);

            config.setParticionamento((Boolean) configMap.get("particionamento"));
            config.setAtivacaoUmaTecla((Boolean) configMap.get("ativacaoUmaTecla"));
            config.setBipArmeDesarme((Boolean) configMap.get("bipeArmeDesarme"));
            config.setAtivacaoZonasAbertas((Boolean) configMap.get("ativacaoZonasAbertas"));
            config.setSenhaSeisDigitos((Boolean) configMap.get("senha6Digitos"));
            config.setControleRemotoLimpaMemoria((Boolean) configMap.get("controleRemotoLimpaMemoria"));

            aux = dados.get(TagsLeitura.CONFIG_GERAL_BLOQUEIOS);
            configMap = gson.fromJson(aux, type);

            config.setBloqueioReset((Boolean) configMap.get("bloqueioReset"));
            config.setBloqueioControleRemoto((Boolean) configMap.get("bloqueioControleRemoto"));
            config.setBloqueioTecladoSenhaErrada((Boolean) configMap.get("bloqueioTecladoSenhaErrada"));
            // The JSON key here is blockSyncButton, not a name matching the setter, so this
            // mapping depends on that exact key.
            config.setBloqueioCadastroFacilDispSf((Boolean) configMap.get("blockSyncButton"));
            config.setBloqueiaConexaoCloud((Boolean) configMap.get("bloqueiaConexaoCloud"));

            aux = dados.get(TagsLeitura.CONFIG_GERAL_PANICO);
            configMap = gson.fromJson(aux, type);

            config.setPanicoSilenciosoTecla0((Boolean) configMap.get("panicoSilenciosoTecla0"));
            config.setPanicoAudivelTecla2((Boolean) configMap.get("panicoAudivelTecla2"));
            config.setPanicoMedicoTecla5((Boolean) configMap.get("panicoMedicoTecla5"));
            config.setPanicoIncendioTecla8((Boolean) configMap.get("panicoIncendioTecla8"));
            config.setIndicacaoProblemasSirene((Boolean) configMap.get("indicacaoProblemasPelaSirene"));
            config.setManutencaoTeclaEnter((Boolean) configMap.get("manutencaoPelaTeclaEnter"));

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TECLA_PANICO);
            configMap = gson.fromJson(aux, type);
            // intValue truncates toward zero, so a parsed 2.0 stores 2 and a fractional 2.9 would
            // also store 2.
            config.setFuncaoTeclaPanico(((Double) configMap.get("funcaoTeclaPanico")).intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_FALHAS_GERAM_DISPARO);
            configMap = gson.fromJson(aux, type);
            config.setFalhaSupervisaoRf((Boolean) configMap.get("falhaSupervisaoRF"));
            config.setCorteLinhaTelefonica((Boolean) configMap.get("corteLinhaTelefonica"));
            config.setNaoGerarDisparosFalha((Boolean) configMap.get("naoGerarDisparosPorFalha"));
            config.setTamperDispositvos((Boolean) configMap.get("tamper"));
            config.setBloqueiaEnvioParticao0((Boolean) configMap.get("naoEnviarPart0"));


            aux = dados.get(TagsLeitura.CONFIG_GERAL_SENSORES);
            configMap = gson.fromJson(aux, type);
            config.setDeteccaoCorteLinha((Boolean) configMap.get("deteccaoCorteLinhaTelefonica"));
            config.setTamperGabineteCentral((Boolean) configMap.get("tamperGabineteCentral"));

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE);
            configMap = gson.fromJson(aux, type);
            config.setTempoSireneGeral(((Double) configMap.get("tempo")).intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA);
            configMap = gson.fromJson(aux, type);
            // Entry times come as sixteen keys, tempo1 to tempo16, in one object. Every key must
            // exist, since a missing one yields null and intValue then throws.
            config.setTempoEntrada1(((Double) configMap.get("tempo1")).intValue());
            config.setTempoEntrada2(((Double) configMap.get("tempo2")).intValue());
            config.setTempoEntrada3(((Double) configMap.get("tempo3")).intValue());
            config.setTempoEntrada4(((Double) configMap.get("tempo4")).intValue());
            config.setTempoEntrada5(((Double) configMap.get("tempo5")).intValue());
            config.setTempoEntrada6(((Double) configMap.get("tempo6")).intValue());
            config.setTempoEntrada7(((Double) configMap.get("tempo7")).intValue());
            config.setTempoEntrada8(((Double) configMap.get("tempo8")).intValue());
            config.setTempoEntrada9(((Double) configMap.get("tempo9")).intValue());
            config.setTempoEntrada10(((Double) configMap.get("tempo10")).intValue());
            config.setTempoEntrada11(((Double) configMap.get("tempo11")).intValue());
            config.setTempoEntrada12(((Double) configMap.get("tempo12")).intValue());
            config.setTempoEntrada13(((Double) configMap.get("tempo13")).intValue());
            config.setTempoEntrada14(((Double) configMap.get("tempo14")).intValue());
            config.setTempoEntrada15(((Double) configMap.get("tempo15")).intValue());
            config.setTempoEntrada16(((Double) configMap.get("tempo16")).intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA);
            configMap = gson.fromJson(aux, type);
            // The exit-time object uses the same tempo1 to tempo16 key names as the entry object,
            // so only the tag tells the two apart.
            config.setTempoSaida1(((Double) configMap.get("tempo1")).intValue());
            config.setTempoSaida2(((Double) configMap.get("tempo2")).intValue());
            config.setTempoSaida3(((Double) configMap.get("tempo3")).intValue());
            config.setTempoSaida4(((Double) configMap.get("tempo4")).intValue());
            config.setTempoSaida5(((Double) configMap.get("tempo5")).intValue());
            config.setTempoSaida6(((Double) configMap.get("tempo6")).intValue());
            config.setTempoSaida7(((Double) configMap.get("tempo7")).intValue());
            config.setTempoSaida8(((Double) configMap.get("tempo8")).intValue());
            config.setTempoSaida9(((Double) configMap.get("tempo9")).intValue());
            config.setTempoSaida10(((Double) configMap.get("tempo10")).intValue());
            config.setTempoSaida11(((Double) configMap.get("tempo11")).intValue());
            config.setTempoSaida12(((Double) configMap.get("tempo12")).intValue());
            config.setTempoSaida13(((Double) configMap.get("tempo13")).intValue());
            config.setTempoSaida14(((Double) configMap.get("tempo14")).intValue());
            config.setTempoSaida15(((Double) configMap.get("tempo15")).intValue());
            config.setTempoSaida16(((Double) configMap.get("tempo16")).intValue());

            // The entry/exit beep flag comes from a communication tag rather than a general one,
            // so that tag must also be in dados for these models.
            aux = dados.get(TagsLeitura.CONFIG_COMUNICACAO_OPCOES_MONITORAMENTO);
            configMap = gson.fromJson(aux, type);
            config.setBipEntradaSaida((Boolean) configMap.get("bipEntradaSaida"));

            // Siren options and volume are read only for Pro and Lite; on a plain 8000 panel these
            // setters are not called here.
            if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                aux = dados.get(TagsLeitura.CONFIG_GERAL_SIRENE_OPCOES);
                configMap = gson.fromJson(aux, type);
                config.setSireneOpcoes((Boolean) configMap.get("ENTEGRATED_SIREN"));
                config.setArmBeepOnWirelessSiren((Boolean) configMap.get("ARM_BEEP_ON_WIRELESS_SIREN"));
                // The trigger volume key is optional. When present, its Boolean is stored as an
                // int, true as 1 and false as 0; when absent, the setter is not called.
                if (configMap.containsKey("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME")) {
                    config.setIntegratedSirenTriggerVolume(((Boolean) configMap.get("CONFIG_GERAL_INTEGRATED_SIREN_TRIGGER_VOLUME")) ? 1 : 0);
                }

                aux = dados.get(TagsLeitura.CONFIG_GERAL_SIRENE_VOLUME);
                configMap = gson.fromJson(aux, type);

                config.setSireneVolume(((Double) configMap.get("sireneVolume")).intValue());
            }

            aux = dados.get(TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL);
            configMap = gson.fromJson(aux, type);
            // The panel language is read for all three 8000-family models, after the siren block.
            config.setIdiomaCentral(((Double) configMap.get("idiomaCentral")).intValue());
        } else {
            // Every other model: the general tag carries the general, lock, panic, failure and
            // sensor flags in one object, and timings come from separate tags.
            aux = dados.get(TagsLeitura.CONFIG_GERAL_GERAL);
            type = new TypeToken<Map<String, Object>>() {
            }.getType();
            configMap = gson.fromJson(aux, type);

            config.setParticionamento((Boolean) configMap.get("particionamento"));
            config.setAtivacaoUmaTecla((Boolean) configMap.get("ativacaoUmaTecla"));
            config.setBipArmeDesarme((Boolean) configMap.get("bipeArmeDesarme"));
            config.setAtivacaoZonasAbertas((Boolean) configMap.get("ativacaoZonasAbertas"));
            config.setSenhaSeisDigitos((Boolean) configMap.get("senha6Digitos"));
            config.setIndicacaoProblemasSirene((Boolean) configMap.get("indicacaoProblemasPelaSirene"));
            config.setControleRemotoLimpaMemoria((Boolean) configMap.get("controleRemotoLimpaMemoria"));
            config.setSinalizacaoBateriaBaixaSf((Boolean) configMap.get("bipBateriaBaixaDispSF"));
            config.setBipAtivacaoXac((Boolean) configMap.get("bipAtivacaoDesativacaoXac"));
            config.setBipAtivacaoXat((Boolean) configMap.get("bipAtivacaoDesativacaoXat"));
            // The profile is inverted: perfil1Habilitado true stores 0 and false stores 1. The
            // Boolean is unboxed for the ternary, so this key must be present or a
            // NullPointerException follows.
            config.setPerfilLinhaTelefonica(((Boolean) configMap.get("perfil1Habilitado")) ? 0 : 1);


            config.setBloqueioReset((Boolean) configMap.get("bloqueioReset"));
            config.setBloqueioControleRemoto((Boolean) configMap.get("bloqueioControleRemoto"));
            config.setBloqueioTecladoSenhaErrada((Boolean) configMap.get("bloqueioTecladoSenhaErrada"));
            // These models read the sync-button lock under the SYNC_BUTTON_LOCK enum constant's
            // name; other models read the phone-access lock instead. Only one of the two fields is
            // set from this object per read.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                config.setBloqueioCadastroFacilDispSf((Boolean) configMap.get(ConfigGeral.JsonKeys.SYNC_BUTTON_LOCK.name()));
            } else {
                config.setBloqueiaAcessoTelefone((Boolean) configMap.get("bloqueiaAcessoTelefone"));
            }
            config.setBloqueiaReenvioProblemasAtivacao((Boolean) configMap.get("bloqueiaReenvioProblemasAtivacao"));
            config.setBloqueiaDeteccaoBateriaBaixaSf((Boolean) configMap.get("bloqueiaDeteccaoBateriaBaixaSF"));
            config.setBloqueiaExibicaoRelogio((Boolean) configMap.get("bloqueiaExibicaoRelogio"));
            config.setBloqueiaProtecaoBateria((Boolean) configMap.get("bloqueiaProtecaoBateria"));
            // The key is the EDITABLE_MESSAGE_LOCK enum constant's name, so renaming that constant
            // changes the JSON key looked up.
            config.setBloqueiaMensagemEditavelTeclado((Boolean) configMap.get(ConfigGeral.JsonKeys.EDITABLE_MESSAGE_LOCK.name()));
            config.setBloqueiaEnvioParticao0((Boolean) configMap.get("naoEnviarPart0"));

            config.setPanicoSilenciosoTecla0((Boolean) configMap.get("panicoSilenciosoTecla0"));
            config.setPanicoAudivelTecla2((Boolean) configMap.get("panicoAudivelTecla2"));
            config.setPanicoMedicoTecla5((Boolean) configMap.get("panicoMedicoTecla5"));
            config.setPanicoIncendioTecla8((Boolean) configMap.get("panicoIncendioTecla8"));
            config.setManutencaoTeclaEnter((Boolean) configMap.get("solicitacaoManutencaoTeclaEnter"));
            config.setIluminacaoDisplayLigada((Boolean) configMap.get("iluminacaoDisplaySempreLigada"));
            config.setDesabilitarBipTempoEntradaSaida((Boolean) configMap.get("desabilitarBipTempoEntradaSaida"));

            config.setSobrecargaSaidaAuxiliar((Boolean) configMap.get("sobrecargaSaidaAux"));
            config.setProblemaDispositivosBarramento((Boolean) configMap.get("problemaDispositivoBarramento"));
            config.setProblemaSirene((Boolean) configMap.get("problemaSirene"));
            config.setCorteLinhaTelefonica((Boolean) configMap.get("corteLinhaTelefonica"));
            config.setSabotagemFiacaoSensores((Boolean) configMap.get("sabotagemFiacaoSensores"));
            config.setNaoGerarDisparosFalha((Boolean) configMap.get("naoGerarDisparosPorFalha"));
            config.setHabilitarSupervisaoSmart((Boolean) configMap.get("habilitaSupervisaoSmart"));
            config.setDisparoSireneSupervisaoSmart((Boolean) configMap.get("habilitaDisparoSireneSupervisaoSmart"));

            config.setSensorCorteSirene((Boolean) configMap.get("sensorCorteSirene"));
            config.setSensorCurtoCircuitoSirene((Boolean) configMap.get("sensorCurtoCircuitoSirene"));
            config.setDeteccaoCorteLinha((Boolean) configMap.get("deteccaoCorteLinhaTelefonica"));

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_SAIDA);
            // The Map<String, Object> type token is reused. Generic erasure lets the result sit in
            // a Map<String, Double>, and each get then casts the value to Double, which holds
            // because Gson parsed the numbers as Double. A Boolean under tempo would throw
            // ClassCastException here.
            Map<String, Double> configTempo = gson.fromJson(aux, type);
            config.setTempoSaidaGeral(configTempo.get("tempo").intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_SIRENE);
            configTempo = gson.fromJson(aux, type);
            config.setTempoSireneGeral(configTempo.get("tempo").intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_A);
            configTempo = gson.fromJson(aux, type);
            // Entry times A and B fill slots 1 and 2; AMT4010 models later fill slots 3 and 4 from
            // tags C and D.
            config.setTempoEntrada1(configTempo.get("tempo").intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_B);
            configTempo = gson.fromJson(aux, type);
            config.setTempoEntrada2(configTempo.get("tempo").intValue());

            aux = dados.get(TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES);
            configTempo = gson.fromJson(aux, type);
            // The sensor wiring mode is a number under modo. The AMT4010 block reads the same tag
            // again and stores the same value.
            config.setLigacaoSensores(configTempo.get("modo").intValue());

            if (CentralHelper.is1000SmartOr2018ESmart()) {
                aux = dados.get(TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR);
                configTempo = gson.fromJson(aux, type);
                config.setCorrenteSaidaSireneAuxiliar(configTempo.get("corrente").intValue());

                // The FXO profile tag is optional for these models and is read here as the Boolean
                // fxo8000Profile. The AMT4010 block reads the same tag as a number under
                // perfil1Habilitado.
                if (dados.containsKey(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE)) {
                    aux = dados.get(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE);
                    configMap = gson.fromJson(aux, type);
                    config.setSensitiveProfileFxo8000((Boolean) configMap.get("fxo8000Profile"));
                }
                if (dados.containsKey(TagsLeitura.CONFIG_GERAL_PARTICOES_XAT)) {
                    aux = dados.get(TagsLeitura.CONFIG_GERAL_PARTICOES_XAT);

                    Map<String, Double> xatsPartitionsMap = gson.fromJson(aux, type);
                    // Once the tag is present, all four keys xat1 to xat4 must be in its object,
                    // since each is unboxed through intValue.
                    config.setXat1partitions(xatsPartitionsMap.get("xat1").intValue());
                    config.setXat2partitions(xatsPartitionsMap.get("xat2").intValue());
                    config.setXat3partitions(xatsPartitionsMap.get("xat3").intValue());
                    config.setXat4partitions(xatsPartitionsMap.get("xat4").intValue());
                }

                if (dados.containsKey(TagsLeitura.CONFIG_GERAL_DURESS_DIGIT)) {
                    String json = dados.get(TagsLeitura.CONFIG_GERAL_DURESS_DIGIT);
                    // The lookup key is the literal DURELESS_DIGIT, so the JSON must use that
                    // exact spelling for the digit to be found.
                    String duressDigitKey = "DURELESS_DIGIT";
                    Map<String, Double> durelessDigitMap = gson.fromJson(json, type);
                    config.setDuressDigit(durelessDigitMap.get(duressDigitKey).intValue());
                }
                // The panel language tag is optional here, unlike the 8000-family path, and its
                // value sits under PANEL_LANGUAGE rather than idiomaCentral.
                if (dados.containsKey(TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL)) {
                    String json = dados.get(TagsLeitura.CONFIG_GERAL_IDIOMA_CENTRAL);
                    String panelLanguageKey = "PANEL_LANGUAGE";
                    Map<String, Double> panelLanguageMap = gson.fromJson(json, type);
                    config.setIdiomaCentral(panelLanguageMap.get(panelLanguageKey).intValue());
                }
            }

            // The runtime type of the connection's panel model, not CentralHelper, selects this
            // block. It runs after the reads above and can overwrite what they set, such as the
            // siren current, the sync-button lock and the phone profile.
            if (getConexao().getModeloCentral() instanceof AMT4010) {
                aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_C);
                configTempo = gson.fromJson(aux, type);
                config.setTempoEntrada3(configTempo.get("tempo").intValue());

                aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_ENTRADA_D);
                configTempo = gson.fromJson(aux, type);
                config.setTempoEntrada4(configTempo.get("tempo").intValue());

                aux = dados.get(TagsLeitura.CONFIG_GERAL_CORRENTE_SIRENE_SAIDA_AUXILIAR);
                configTempo = gson.fromJson(aux, type);
                // For AMT4010 the current is read here whether or not the is1000SmartOr2018ESmart
                // block above already read it from the same tag.
                config.setCorrenteSaidaSireneAuxiliar(configTempo.get("corrente").intValue());

                aux = dados.get(TagsLeitura.CONFIG_GERAL_LIGACAO_SENSORES);
                configTempo = gson.fromJson(aux, type);
                config.setLigacaoSensores(configTempo.get("modo").intValue());

                aux = dados.get(TagsLeitura.CONFIG_GERAL_TEMPO_SUPERVISAO_PERIODICA);
                configTempo = gson.fromJson(aux, type);

                // Both branches store tempo1 minus one, so a panel value of 5 is stored as 4 and a
                // value of 0 as -1.
                if (CentralHelper.is8000orProOrLite()) {
                    config.setTempoSupervisaoPeriodica(configTempo.get("tempo1").intValue() - 1);
                } else {
                    config.setTempoSupervisaoPeriodica(configTempo.get("tempo1").intValue() - 1);
                }


                aux = dados.get(TagsLeitura.CONFIG_GERAL_DISPOSITIVOS_BARRAMENTO_AB);
                configMap = gson.fromJson(aux, type);

                // The bus flags arrive as eight Boolean keys, xat1 to xat4 and xar1 to xar4, in
                // one object; a missing key passes null to its setter.
                config.setDispBarramentoXat4000Lcd1((Boolean) configMap.get("xat1"));
                config.setDispBarramentoXat4000Lcd2((Boolean) configMap.get("xat2"));
                config.setDispBarramentoXat4000Lcd3((Boolean) configMap.get("xat3"));
                config.setDispBarramentoXat4000Lcd4((Boolean) configMap.get("xat4"));

                config.setDispBarramentoXar4000Smart1((Boolean) configMap.get("xar1"));
                config.setDispBarramentoXar4000Smart2((Boolean) configMap.get("xar2"));
                config.setDispBarramentoXar4000Smart3((Boolean) configMap.get("xar3"));
                config.setDispBarramentoXar4000Smart4((Boolean) configMap.get("xar4"));

                aux = dados.get(TagsLeitura.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF);
                configMap = gson.fromJson(aux, type);
                // This replaces any sync-button lock value set from the general tag above, since
                // it runs later on the same entity.
                config.setBloqueioCadastroFacilDispSf((Boolean) configMap.get("bloqueioCadastroFacilDispSf"));

                String auxAbrirZonasXEZVareduraBarramento = dados.get(TagsLeitura.CONFIG_GERAL_ABIR_ZONAS_PROBLEMAS_XEZ_VARREDURA_M_BARRAMENTO);
                // The manual bus scan flag and the open-zones flag share one tag's object, so both
                // are parsed from a single string.
                Map<String, Object> auxAbrirZonasXEZVareduraBarramentoMap = gson.fromJson(auxAbrirZonasXEZVareduraBarramento, type);

                config.setVarreduraManualBarramento((Boolean) auxAbrirZonasXEZVareduraBarramentoMap.get("varreduraManualBarramento"));
                config.setAbrirZonasFalhaxez((Boolean) auxAbrirZonasXEZVareduraBarramentoMap.get("abrirZonasFalhaXEZ"));

                if (dados.containsKey(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE)) {
                    aux = dados.get(TagsLeitura.CONFIG_GERAL_FXO8000_PROFILE);
                    Map<String, Double> phoneProfile = gson.fromJson(aux, type);
                    // When the optional FXO tag is present, this overwrites perfilLinhaTelefonica
                    // with the numeric perfil1Habilitado taken as is, not inverted as from the
                    // general tag; e.g. 1.0 stores 1 where the general flag true stored 0.
                    config.setPerfilLinhaTelefonica(phoneProfile.get("perfil1Habilitado").intValue());
                }
            }
        }

        // Returns the same instance whose id was set at the start; the 9000 path never reaches
        // this line.
        return config;
    }

    /**
     * Maps the whole general-tag JSON straight onto ConfigGeral through the JsonConverter port, so
     * the JSON field names must match what the converter binds to the entity. On
     * InvalidJsonException it logs and returns a fresh ConfigGeral instead of throwing, and the
     * caller still sets the id on whichever object comes back.
     */
    private ConfigGeral translate9000GeneralSettings(Map<TagsLeitura, String> dados) {
        JsonConverter<ConfigGeral> converter = new GsonConverter<>();
        Type type = new TypeToken<ConfigGeral>() {
        }.getType();

        try {
            return converter.fromJson(dados.get(TagsLeitura.CONFIG_GERAL_GERAL), type);

        } catch (InvalidJsonException e) {
            // The log entry is recorded under the caller's name, traduzirDadosLidos, so failures
            // here show up as coming from the public method.
            LogRegister.getInstance()
                    .log(ConfigGeralWrapper.class.getSimpleName(), "traduzirDadosLidos", e.getMessage(), e);
        }
        // Reached only after the catch above, since a successful parse returns from inside the
        // try; the fresh entity holds whatever ConfigGeral's constructor gives it.
        return new ConfigGeral();
    }
}
