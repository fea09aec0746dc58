/*
 * Copies the settings found in a template content map onto a ConfigGeral entity, which arrives
 * typed as BaseEntity, and returns that same entity cast to whatever type the caller asks for.
 * Each setting is applied only when its key is present, so a template can override a few fields
 * and leave the rest of the entity as it was. Boolean settings are cast straight from the map, and
 * numeric settings are expected as Double and cut down to int. The three String fields are plain
 * Lombok-managed data that the conversion never reads.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import lombok.Data;

import java.util.Map;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over the three fields below, so
 * equality of two DTOs depends only on panelModel, panelVersion and tab.
 */
@Data
public class GeneralConfigurationDto implements BaseTemplateDto{
    /**
     * These descriptive fields are not consulted by toSetting, so changing them has no effect on
     * which entity fields get written.
     */
    private String panelModel;
    private String panelVersion;
    private String tab;

    /**
     * The suppression covers the (T) cast on the return; the compiler cannot check T, so a caller
     * that assigns the result to a type ConfigGeral does not fit only fails with
     * ClassCastException at its own assignment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T toSetting(Map<String , Object> templateContentMap, BaseEntity baseEntity) {
        // This cast runs before any lookup, so an entity of the wrong class throws here with no
        // field touched.
        ConfigGeral entity = (ConfigGeral) baseEntity;
        // Every line repeats this pattern of key check, cast and setter, with keys matched exactly
        // and case-sensitively. An unknown or misspelled key is simply skipped, without error. A
        // key mapped to null passes containsKey, and here the null reaches the setter. A value of
        // the wrong type, such as the String "true", throws ClassCastException partway through,
        // and the fields set on earlier lines stay set.
        if(templateContentMap.containsKey("PARTITIONING"))entity.setParticionamento((Boolean)templateContentMap.get("PARTITIONING"));
        if(templateContentMap.containsKey("ONE_KEY_ACTIVATION"))entity.setAtivacaoUmaTecla((Boolean)templateContentMap.get("ONE_KEY_ACTIVATION"));
        if(templateContentMap.containsKey("BEEP_ARM_DISARM"))entity.setBipArmeDesarme((Boolean)templateContentMap.get("BEEP_ARM_DISARM"));
        if(templateContentMap.containsKey("ACTIVATE_OPEN_ZONES"))entity.setAtivacaoZonasAbertas((Boolean)templateContentMap.get("ACTIVATE_OPEN_ZONES"));
        if(templateContentMap.containsKey("SIX_DIGIT_PASSWORD"))entity.setSenhaSeisDigitos((Boolean)templateContentMap.get("SIX_DIGIT_PASSWORD"));
        if(templateContentMap.containsKey("SIREN_PROBLEMS_INDICATION"))entity.setIndicacaoProblemasSirene((Boolean)templateContentMap.get("SIREN_PROBLEMS_INDICATION"));
        if(templateContentMap.containsKey("MEMORY_CLEAN_REMOTO_CONTROL"))entity.setControleRemotoLimpaMemoria((Boolean)templateContentMap.get("MEMORY_CLEAN_REMOTO_CONTROL"));
        if(templateContentMap.containsKey("LOW_BATTERY_SF_SIGN"))entity.setSinalizacaoBateriaBaixaSf((Boolean)templateContentMap.get("LOW_BATTERY_SF_SIGN"));
        if(templateContentMap.containsKey("XAC_ACTIVATION_BEEP"))entity.setBipAtivacaoXac((Boolean)templateContentMap.get("XAC_ACTIVATION_BEEP"));
        if(templateContentMap.containsKey("XAT_ACTIVATION_BEEP"))entity.setBipAtivacaoXat((Boolean)templateContentMap.get("XAT_ACTIVATION_BEEP"));
        if(templateContentMap.containsKey("BEEP_INPUT_OUTPUT"))entity.setBipEntradaSaida((Boolean)templateContentMap.get("BEEP_INPUT_OUTPUT"));
        if(templateContentMap.containsKey("OPEN_FAULT_ZONES_XEZ"))entity.setAbrirZonasFalhaxez((Boolean)templateContentMap.get("OPEN_FAULT_ZONES_XEZ"));
        if(templateContentMap.containsKey("MANUAL_BUS_SCAN"))entity.setVarreduraManualBarramento((Boolean)templateContentMap.get("MANUAL_BUS_SCAN"));
        // Boolean, like the lines above; a numeric 1.0 in the map here would throw instead of
        // being read as true.
        if(templateContentMap.containsKey("SENSITIVE_PROFILE_FXO8000"))entity.setSensitiveProfileFxo8000((Boolean)templateContentMap.get("SENSITIVE_PROFILE_FXO8000"));
        // Numeric settings must arrive as Double exactly, since an Integer value fails the cast.
        // intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. Values outside int
        // range saturate, so 3.0E10 becomes Integer.MAX_VALUE, and NaN becomes 0. A null value
        // gets past containsKey and then throws NullPointerException on intValue.
        if(templateContentMap.containsKey("TELEPHONE_LINE_PROFILE"))entity.setPerfilLinhaTelefonica(((Double)templateContentMap.get("TELEPHONE_LINE_PROFILE")).intValue());
        if(templateContentMap.containsKey("PERIODIC_SUPERVISION_TIME"))entity.setTempoSupervisaoPeriodica(((Double)templateContentMap.get("PERIODIC_SUPERVISION_TIME")).intValue());
        if(templateContentMap.containsKey("CURRENT_AUXILIARY_SIREN_OUTPUT"))entity.setCorrenteSaidaSireneAuxiliar(((Double)templateContentMap.get("CURRENT_AUXILIARY_SIREN_OUTPUT")).intValue());
        if(templateContentMap.containsKey("CENTRAL_LANGUAGE"))entity.setIdiomaCentral(((Double)templateContentMap.get("CENTRAL_LANGUAGE")).intValue());
        // The LCD1 to LCD4 flags here and the SMART1 to SMART4 flags that follow are eight
        // independent Boolean keys. A template may set any subset of them.
        if(templateContentMap.containsKey("DISP_BUS_XAT_4000_LCD1"))entity.setDispBarramentoXat4000Lcd1((Boolean)templateContentMap.get("DISP_BUS_XAT_4000_LCD1"));
        if(templateContentMap.containsKey("DISP_BUS_XAT_4000_LCD2"))entity.setDispBarramentoXat4000Lcd2((Boolean)templateContentMap.get("DISP_BUS_XAT_4000_LCD2"));
        if(templateContentMap.containsKey("DISP_BUS_XAT_4000_LCD3"))entity.setDispBarramentoXat4000Lcd3((Boolean)templateContentMap.get("DISP_BUS_XAT_4000_LCD3"));
        if(templateContentMap.containsKey("DISP_BUS_XAT_4000_LCD4"))entity.setDispBarramentoXat4000Lcd4((Boolean)templateContentMap.get("DISP_BUS_XAT_4000_LCD4"));
        if(templateContentMap.containsKey("DISP_BUS_XAR_4000_SMART1"))entity.setDispBarramentoXar4000Smart1((Boolean)templateContentMap.get("DISP_BUS_XAR_4000_SMART1"));
        if(templateContentMap.containsKey("DISP_BUS_XAR_4000_SMART2"))entity.setDispBarramentoXar4000Smart2((Boolean)templateContentMap.get("DISP_BUS_XAR_4000_SMART2"));
        if(templateContentMap.containsKey("DISP_BUS_XAR_4000_SMART3"))entity.setDispBarramentoXar4000Smart3((Boolean)templateContentMap.get("DISP_BUS_XAR_4000_SMART3"));
        if(templateContentMap.containsKey("DISP_BUS_XAR_4000_SMART4"))entity.setDispBarramentoXar4000Smart4((Boolean)templateContentMap.get("DISP_BUS_XAR_4000_SMART4"));
        // Per-device partition values for indices 1 to 4, converted with the same Double-to-int
        // truncation described above.
        if(templateContentMap.containsKey("XAT_1_PARTITIONS"))entity.setXat1partitions(((Double)templateContentMap.get("XAT_1_PARTITIONS")).intValue());
        if(templateContentMap.containsKey("XAT_2_PARTITIONS"))entity.setXat2partitions(((Double)templateContentMap.get("XAT_2_PARTITIONS")).intValue());
        if(templateContentMap.containsKey("XAT_3_PARTITIONS"))entity.setXat3partitions(((Double)templateContentMap.get("XAT_3_PARTITIONS")).intValue());
        if(templateContentMap.containsKey("XAT_4_PARTITIONS"))entity.setXat4partitions(((Double)templateContentMap.get("XAT_4_PARTITIONS")).intValue());
        // The lock and block settings from here on are all Boolean casts.
        if(templateContentMap.containsKey("RESET_LOCK"))entity.setBloqueioReset((Boolean)templateContentMap.get("RESET_LOCK"));
        if(templateContentMap.containsKey("REMOTE_CONTROL_LOCK"))entity.setBloqueioControleRemoto((Boolean)templateContentMap.get("REMOTE_CONTROL_LOCK"));
        // This key and WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES further down write two different
        // entity fields, so a template has to supply each key separately.
        if(templateContentMap.containsKey("LOCK_KEYBOARD_WRONG_PASSWORD"))entity.setBloqueioTecladoSenhaErrada((Boolean)templateContentMap.get("LOCK_KEYBOARD_WRONG_PASSWORD"));
        if(templateContentMap.containsKey("BLOCKS_PHONE_ACCESS"))entity.setBloqueiaAcessoTelefone((Boolean)templateContentMap.get("BLOCKS_PHONE_ACCESS"));
        if(templateContentMap.containsKey("BLOCK_RESEND_ACTIVATION_PROBLEMS"))entity.setBloqueiaReenvioProblemasAtivacao((Boolean)templateContentMap.get("BLOCK_RESEND_ACTIVATION_PROBLEMS"));
        if(templateContentMap.containsKey("BLOCKS_SF_LOW_BATTERY_DETECTION"))entity.setBloqueiaDeteccaoBateriaBaixaSf((Boolean)templateContentMap.get("BLOCKS_SF_LOW_BATTERY_DETECTION"));
        if(templateContentMap.containsKey("BLOCK_CLOCK_DISPLAY"))entity.setBloqueiaExibicaoRelogio((Boolean)templateContentMap.get("BLOCK_CLOCK_DISPLAY"));
        if(templateContentMap.containsKey("BLOCK_BATTERY_PROTECTION"))entity.setBloqueiaProtecaoBateria((Boolean)templateContentMap.get("BLOCK_BATTERY_PROTECTION"));
        // The key must match this literal character for character, spelling included; any other
        // spelling in the template is ignored.
        if(templateContentMap.containsKey("LOCK_EDITABLE_MESSAGE_KEYBOAR"))entity.setBloqueiaMensagemEditavelTeclado((Boolean)templateContentMap.get("LOCK_EDITABLE_MESSAGE_KEYBOAR"));
        if(templateContentMap.containsKey("BLOCKS_SENDING_PARTITION_0"))entity.setBloqueiaEnvioParticao0((Boolean)templateContentMap.get("BLOCKS_SENDING_PARTITION_0"));
        if(templateContentMap.containsKey("FACIL_DISP_SF_REGISTRATION_BLOCK"))entity.setBloqueioCadastroFacilDispSf((Boolean)templateContentMap.get("FACIL_DISP_SF_REGISTRATION_BLOCK"));
        // The key and the setter are paired only here, so renaming either side breaks the link
        // without any error.
        if(templateContentMap.containsKey("BLOCKS_STATUS_PANEL"))entity.setHabilitaBloqueioStatusCentral((Boolean)templateContentMap.get("BLOCKS_STATUS_PANEL"));
        // The four panic flags are tied to the key digits that appear in their names; each is
        // written independently.
        if(templateContentMap.containsKey("SILENT_PANIC_KEY_0"))entity.setPanicoSilenciosoTecla0((Boolean)templateContentMap.get("SILENT_PANIC_KEY_0"));
        if(templateContentMap.containsKey("AUDIBLE_PANIC_KEY_2"))entity.setPanicoAudivelTecla2((Boolean)templateContentMap.get("AUDIBLE_PANIC_KEY_2"));
        if(templateContentMap.containsKey("DOCTOR_PANIC_KEY_5"))entity.setPanicoMedicoTecla5((Boolean)templateContentMap.get("DOCTOR_PANIC_KEY_5"));
        if(templateContentMap.containsKey("PANIC_FIRE_KEY_8"))entity.setPanicoIncendioTecla8((Boolean)templateContentMap.get("PANIC_FIRE_KEY_8"));
        if(templateContentMap.containsKey("MAINTENANCE_ENTER_KEY"))entity.setManutencaoTeclaEnter((Boolean)templateContentMap.get("MAINTENANCE_ENTER_KEY"));
        if(templateContentMap.containsKey("DISPLAY_LIGHTING_ON"))entity.setIluminacaoDisplayLigada((Boolean)templateContentMap.get("DISPLAY_LIGHTING_ON"));
        if(templateContentMap.containsKey("DISABLE_BEEP_TIME_ENTRY_EXIT"))entity.setDesabilitarBipTempoEntradaSaida((Boolean)templateContentMap.get("DISABLE_BEEP_TIME_ENTRY_EXIT"));
        // Numeric, so an integral Double such as 1.0 is expected rather than a Boolean or a
        // String.
        if(templateContentMap.containsKey("PANIC_KEY_FUNCTION"))entity.setFuncaoTeclaPanico(((Double)templateContentMap.get("PANIC_KEY_FUNCTION")).intValue());
        // Stored as an int after truncation, so a value like 7.0 becomes 7.
        if(templateContentMap.containsKey("DURESS_DIGIT"))entity.setDuressDigit(((Double)templateContentMap.get("DURESS_DIGIT")).intValue());
        // From here through TAMPER_CENTRAL_CABINET, every entry is a Boolean cast.
        if(templateContentMap.containsKey("DO_NOT_GENERATE_SHORTS_FAIL"))entity.setNaoGerarDisparosFalha((Boolean)templateContentMap.get("DO_NOT_GENERATE_SHORTS_FAIL"));
        if(templateContentMap.containsKey("AUXILIARY_OUTPUT_OVERLOAD"))entity.setSobrecargaSaidaAuxiliar((Boolean)templateContentMap.get("AUXILIARY_OUTPUT_OVERLOAD"));
        if(templateContentMap.containsKey("BUS_DEVICES_PROBLEM"))entity.setProblemaDispositivosBarramento((Boolean)templateContentMap.get("BUS_DEVICES_PROBLEM"));
        if(templateContentMap.containsKey("SIREN_PROBLEM"))entity.setProblemaSirene((Boolean)templateContentMap.get("SIREN_PROBLEM"));
        if(templateContentMap.containsKey("SABOTAGE_WIRING_SENSORS"))entity.setSabotagemFiacaoSensores((Boolean)templateContentMap.get("SABOTAGE_WIRING_SENSORS"));
        if(templateContentMap.containsKey("TELEPHONE_LINE_CUT"))entity.setCorteLinhaTelefonica((Boolean)templateContentMap.get("TELEPHONE_LINE_CUT"));
        if(templateContentMap.containsKey("ENABLE_SMART_SUPERVISION"))entity.setHabilitarSupervisaoSmart((Boolean)templateContentMap.get("ENABLE_SMART_SUPERVISION"));
        if(templateContentMap.containsKey("SMART_SUPERVISON_SIREN_TRIGGER"))entity.setDisparoSireneSupervisaoSmart((Boolean)templateContentMap.get("SMART_SUPERVISON_SIREN_TRIGGER"));
        if(templateContentMap.containsKey("RF_SUPERVISION_FAILURE"))entity.setFalhaSupervisaoRf((Boolean)templateContentMap.get("RF_SUPERVISION_FAILURE"));
        if(templateContentMap.containsKey("TAMPERS_DEVICES"))entity.setTamperDispositvos((Boolean)templateContentMap.get("TAMPERS_DEVICES"));
        // Writes the enabling flag for the keyboard lock on wrong password, which is a separate
        // field from the lock written from LOCK_KEYBOARD_WRONG_PASSWORD.
        if(templateContentMap.containsKey("WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES"))entity.setHabilitaBloqueioTecladoSenhaErrada((Boolean)templateContentMap.get("WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES"));
        if(templateContentMap.containsKey("SIREN_CUT_SENSOR"))entity.setSensorCorteSirene((Boolean)templateContentMap.get("SIREN_CUT_SENSOR"));
        if(templateContentMap.containsKey("SENSOR_SHORT_CIRCUIT_SIREN"))entity.setSensorCurtoCircuitoSirene((Boolean)templateContentMap.get("SENSOR_SHORT_CIRCUIT_SIREN"));
        if(templateContentMap.containsKey("LINE_CUT_DETECTION"))entity.setDeteccaoCorteLinha((Boolean)templateContentMap.get("LINE_CUT_DETECTION"));
        if(templateContentMap.containsKey("TAMPER_CENTRAL_CABINET"))entity.setTamperGabineteCentral((Boolean)templateContentMap.get("TAMPER_CENTRAL_CABINET"));
        // Numeric, truncated to int like the other Double entries.
        if(templateContentMap.containsKey("SENSORS_LINK"))entity.setLigacaoSensores(((Double)templateContentMap.get("SENSORS_LINK")).intValue());
        // Entry times are read for indices 1 to 16 only. A template key with any other index, such
        // as TIME_ENTRY_17, is ignored.
        if(templateContentMap.containsKey("TIME_ENTRY_1"))entity.setTempoEntrada1(((Double)templateContentMap.get("TIME_ENTRY_1")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_2"))entity.setTempoEntrada2(((Double)templateContentMap.get("TIME_ENTRY_2")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_3"))entity.setTempoEntrada3(((Double)templateContentMap.get("TIME_ENTRY_3")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_4"))entity.setTempoEntrada4(((Double)templateContentMap.get("TIME_ENTRY_4")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_5"))entity.setTempoEntrada5(((Double)templateContentMap.get("TIME_ENTRY_5")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_6"))entity.setTempoEntrada6(((Double)templateContentMap.get("TIME_ENTRY_6")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_7"))entity.setTempoEntrada7(((Double)templateContentMap.get("TIME_ENTRY_7")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_8"))entity.setTempoEntrada8(((Double)templateContentMap.get("TIME_ENTRY_8")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_9"))entity.setTempoEntrada9(((Double)templateContentMap.get("TIME_ENTRY_9")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_10"))entity.setTempoEntrada10(((Double)templateContentMap.get("TIME_ENTRY_10")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_11"))entity.setTempoEntrada11(((Double)templateContentMap.get("TIME_ENTRY_11")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_12"))entity.setTempoEntrada12(((Double)templateContentMap.get("TIME_ENTRY_12")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_13"))entity.setTempoEntrada13(((Double)templateContentMap.get("TIME_ENTRY_13")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_14"))entity.setTempoEntrada14(((Double)templateContentMap.get("TIME_ENTRY_14")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_15"))entity.setTempoEntrada15(((Double)templateContentMap.get("TIME_ENTRY_15")).intValue());
        if(templateContentMap.containsKey("TIME_ENTRY_16"))entity.setTempoEntrada16(((Double)templateContentMap.get("TIME_ENTRY_16")).intValue());
        // Departure times mirror the entry times, with 16 indexed keys, each converted by
        // Double-to-int truncation.
        if(templateContentMap.containsKey("DEPARTURE_TIME_1"))entity.setTempoSaida1(((Double)templateContentMap.get("DEPARTURE_TIME_1")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_2"))entity.setTempoSaida2(((Double)templateContentMap.get("DEPARTURE_TIME_2")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_3"))entity.setTempoSaida3(((Double)templateContentMap.get("DEPARTURE_TIME_3")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_4"))entity.setTempoSaida4(((Double)templateContentMap.get("DEPARTURE_TIME_4")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_5"))entity.setTempoSaida5(((Double)templateContentMap.get("DEPARTURE_TIME_5")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_6"))entity.setTempoSaida6(((Double)templateContentMap.get("DEPARTURE_TIME_6")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_7"))entity.setTempoSaida7(((Double)templateContentMap.get("DEPARTURE_TIME_7")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_8"))entity.setTempoSaida8(((Double)templateContentMap.get("DEPARTURE_TIME_8")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_9"))entity.setTempoSaida9(((Double)templateContentMap.get("DEPARTURE_TIME_9")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_10"))entity.setTempoSaida10(((Double)templateContentMap.get("DEPARTURE_TIME_10")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_11"))entity.setTempoSaida11(((Double)templateContentMap.get("DEPARTURE_TIME_11")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_12"))entity.setTempoSaida12(((Double)templateContentMap.get("DEPARTURE_TIME_12")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_13"))entity.setTempoSaida13(((Double)templateContentMap.get("DEPARTURE_TIME_13")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_14"))entity.setTempoSaida14(((Double)templateContentMap.get("DEPARTURE_TIME_14")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_15"))entity.setTempoSaida15(((Double)templateContentMap.get("DEPARTURE_TIME_15")).intValue());
        if(templateContentMap.containsKey("DEPARTURE_TIME_16"))entity.setTempoSaida16(((Double)templateContentMap.get("DEPARTURE_TIME_16")).intValue());
        // The general departure time is its own field, separate from the sixteen indexed departure
        // times, and setting it does not touch them.
        if(templateContentMap.containsKey("GENERAL_DEPARTURE_TIME"))entity.setTempoSaidaGeral(((Double)templateContentMap.get("GENERAL_DEPARTURE_TIME")).intValue());
        // The key is matched exactly as spelled here.
        if(templateContentMap.containsKey("GENERAL_SIREN_TIMMINGS"))entity.setTempoSireneGeral(((Double)templateContentMap.get("GENERAL_SIREN_TIMMINGS")).intValue());
        // Numeric, so a value like 3.0 is stored as 3.
        if(templateContentMap.containsKey("SIREN_VOLUME"))entity.setSireneVolume(((Double)templateContentMap.get("SIREN_VOLUME")).intValue());
        // Unlike its numeric neighbours, this entry is cast to Boolean, so a numeric value here
        // throws ClassCastException.
        if(templateContentMap.containsKey("SIREN_OPTIONS"))entity.setSireneOpcoes((Boolean)templateContentMap.get("SIREN_OPTIONS"));
        
    
        // Returns the same instance that came in as baseEntity. By this point the caller's
        // reference already shows every change, and the unchecked cast never fails inside this
        // method.
        return (T)entity;
    }

}
