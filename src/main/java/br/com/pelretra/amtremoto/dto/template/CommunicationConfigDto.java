/*
 * Carries a Comunicacao's communication settings plus three extra strings, and moves values in two
 * directions. toCommunicationConfigurationDto copies each listed setting from a stored entity into
 * a new instance of this class. toComunicacaoGeral writes values from a template map, keyed by
 * fixed upper-case names, onto a given entity and returns that same entity. Only keys present in
 * the map are applied, so a template may carry any subset of settings. The map must hold Boolean
 * values for flags, Double values for numbers and String values for phones, accounts and the test
 * schedule.
 */
package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CommunicationConfigDto extends Comunicacao{

    /**
     * toCommunicationConfigurationDto never sets these three strings, so they stay null until a
     * caller sets them.
     */
    private String panelModel;
    private String panelVersion;
    private String tab;

    /**
     * Builds a new instance through the implicit no-arg constructor and copies the entity's flags,
     * counters, protocols, phones, schedule and sixteen monitoring accounts one setter at a time.
     * A null entity fails with NullPointerException at the first getter, and any inherited field
     * not copied here keeps whatever value construction gives it.
     */
    public static CommunicationConfigDto toCommunicationConfigurationDto(Comunicacao entity) {
        CommunicationConfigDto communicationConfigDto = new CommunicationConfigDto();
        communicationConfigDto.setCallback(entity.isCallback());
        communicationConfigDto.setSobreposicaoSecretariaEletronica(entity.isSobreposicaoSecretariaEletronica());
        communicationConfigDto.setHabilitarApp(entity.isHabilitarApp());
        communicationConfigDto.setBloqueiaConexaoCloud(entity.isBloqueiaConexaoCloud());
        communicationConfigDto.setHabilitaHorarioTestePeriodico(entity.isHabilitaHorarioTestePeriodico());
        communicationConfigDto.setTestePeriodicoLinhaTelefonica(entity.isTestePeriodicoLinhaTelefonica());
        communicationConfigDto.setReportagemTempoReal(entity.isReportagemTempoReal());
        communicationConfigDto.setReportarTensaoBateria(entity.isReportarTensaoBateria());
        communicationConfigDto.setNaoReportarFalhaComunicarEvento(entity.isNaoReportarFalhaComunicarEvento());
        communicationConfigDto.setNaoReportarSenhaIncorreta(entity.isNaoReportarSenhaIncorreta());
        communicationConfigDto.setNumeroToquesAtender(entity.getNumeroToquesAtender());
        communicationConfigDto.setIntervaloTestePeriodico(entity.getIntervaloTestePeriodico());
        communicationConfigDto.setAmplitudeDtmfEnviado(entity.getAmplitudeDtmfEnviado());
        communicationConfigDto.setNumeroTentativasDiscagem(entity.getNumeroTentativasDiscagem());
        communicationConfigDto.setTempoReportarFalhaAc(entity.getTempoReportarFalhaAc());
        communicationConfigDto.setModoReportagem(entity.getModoReportagem());
        communicationConfigDto.setProtocoloMonitoramento1(entity.getProtocoloMonitoramento1());
        communicationConfigDto.setProtocoloMonitoramento2(entity.getProtocoloMonitoramento2());
        communicationConfigDto.setTelefoneMonitoramento1(entity.getTelefoneMonitoramento1());
        communicationConfigDto.setTelefoneMonitoramento2(entity.getTelefoneMonitoramento2());
        communicationConfigDto.setTelefoneComputador(entity.getTelefoneComputador());
        communicationConfigDto.setTelefonePessoal1(entity.getTelefonePessoal1());
        communicationConfigDto.setTelefonePessoal2(entity.getTelefonePessoal2());
        communicationConfigDto.setTelefonePessoal3(entity.getTelefonePessoal3());
        communicationConfigDto.setTelefonePessoal4(entity.getTelefonePessoal4());
        communicationConfigDto.setTelefonePessoal5(entity.getTelefonePessoal5());
        communicationConfigDto.setHorarioTestePeriodico(entity.getHorarioTestePeriodico());
        communicationConfigDto.setContaMonitoramento1(entity.getContaMonitoramento1());
        communicationConfigDto.setContaMonitoramento2(entity.getContaMonitoramento2());
        communicationConfigDto.setContaMonitoramento3(entity.getContaMonitoramento3());
        communicationConfigDto.setContaMonitoramento4(entity.getContaMonitoramento4());
        communicationConfigDto.setContaMonitoramento5(entity.getContaMonitoramento5());
        communicationConfigDto.setContaMonitoramento6(entity.getContaMonitoramento6());
        communicationConfigDto.setContaMonitoramento7(entity.getContaMonitoramento7());
        communicationConfigDto.setContaMonitoramento8(entity.getContaMonitoramento8());
        communicationConfigDto.setContaMonitoramento9(entity.getContaMonitoramento9());
        communicationConfigDto.setContaMonitoramento10(entity.getContaMonitoramento10());
        communicationConfigDto.setContaMonitoramento11(entity.getContaMonitoramento11());
        communicationConfigDto.setContaMonitoramento12(entity.getContaMonitoramento12());
        communicationConfigDto.setContaMonitoramento13(entity.getContaMonitoramento13());
        communicationConfigDto.setContaMonitoramento14(entity.getContaMonitoramento14());
        communicationConfigDto.setContaMonitoramento15(entity.getContaMonitoramento15());
        communicationConfigDto.setContaMonitoramento16(entity.getContaMonitoramento16());
        return communicationConfigDto;
    }

	/**
	 * Mutates and returns the entity passed in rather than a copy, and reads nothing from this
	 * instance. Absent keys leave their fields unchanged and keys not named below are ignored,
	 * while a present key holding a value of the wrong type throws ClassCastException from its
	 * cast.
	 */
	public Comunicacao toComunicacaoGeral(Map<String, Object> templateContentMap, Comunicacao entity) {

		// The callback flag is read only under the key CALLBAKC, so a template must use that exact
		// spelling for it to apply.
		if (templateContentMap.containsKey("CALLBAKC"))
			entity.setCallback((Boolean) templateContentMap.get("CALLBAKC"));

		if (templateContentMap.containsKey("ELETRONIC_SECRETARIAT_OVERLAY"))
			entity.setSobreposicaoSecretariaEletronica((Boolean) templateContentMap.get("ELETRONIC_SECRETARIAT_OVERLAY"));

		if (templateContentMap.containsKey("ENABLE_APP"))
			entity.setHabilitarApp((Boolean) templateContentMap.get("ENABLE_APP"));

		if (templateContentMap.containsKey("BLOCKS_CLOUD_CONNECTION"))
			entity.setBloqueiaConexaoCloud((Boolean) templateContentMap.get("BLOCKS_CLOUD_CONNECTION"));

		// This flag can be overwritten further down: when PERIODIC_TESTE_INTERVAL is also present,
		// the interval decides the flag regardless of the value set here.
		if (templateContentMap.containsKey("ENABLE_SCHEDULE_PERIODIC_TEST"))
			entity.setHabilitaHorarioTestePeriodico((Boolean) templateContentMap.get("ENABLE_SCHEDULE_PERIODIC_TEST"));

		if (templateContentMap.containsKey("PERIODIC_TEST_TELEPHONE_LINE"))
			entity.setTestePeriodicoLinhaTelefonica((Boolean) templateContentMap.get("PERIODIC_TEST_TELEPHONE_LINE"));

		if (templateContentMap.containsKey("REAL_TIME_REPORT"))
			entity.setReportagemTempoReal((Boolean) templateContentMap.get("REAL_TIME_REPORT"));

		if (templateContentMap.containsKey("REPORT_BATTERY_VOLTAGE"))
			entity.setReportarTensaoBateria((Boolean) templateContentMap.get("REPORT_BATTERY_VOLTAGE"));

		if (templateContentMap.containsKey("NOT_REPORT_FAILURE_REPORT_EVENT"))
			entity.setNaoReportarFalhaComunicarEvento((Boolean) templateContentMap.get("NOT_REPORT_FAILURE_REPORT_EVENT"));

		if (templateContentMap.containsKey("DONT_REPORT_INCORRECT_PASSWORD"))
			entity.setNaoReportarSenhaIncorreta((Boolean) templateContentMap.get("DONT_REPORT_INCORRECT_PASSWORD"));

		// Numbers arrive as Double and intValue truncates toward zero, so 3.0 becomes 3 and 2.9
		// becomes 2. A present key holding null throws NullPointerException on intValue, and an
		// Integer value throws ClassCastException.
		if (templateContentMap.containsKey("NUMBER_OF_RINGS_ANSWER"))
			entity.setNumeroToquesAtender(((Double) templateContentMap.get("NUMBER_OF_RINGS_ANSWER")).intValue());

		// The interval both sets the interval field and derives the enable flag, overriding any
		// ENABLE_SCHEDULE_PERIODIC_TEST value applied earlier.
		if (templateContentMap.containsKey("PERIODIC_TESTE_INTERVAL")) {
			int intervaloTestePeriodico = ((Double) templateContentMap.get("PERIODIC_TESTE_INTERVAL")).intValue();
			entity.setIntervaloTestePeriodico(intervaloTestePeriodico);
			// A nonzero interval enables the periodic test and zero disables it. With
			// ENABLE_SCHEDULE_PERIODIC_TEST true and an interval of 0.0 the entity ends with the
			// flag false, and with 24.0 it ends true. A fraction such as 0.5 truncates to 0 and
			// also disables it.
			if (intervaloTestePeriodico != 0)
				entity.setHabilitaHorarioTestePeriodico(true);
			else
				entity.setHabilitaHorarioTestePeriodico(false);
		}
		
		if (templateContentMap.containsKey("DTMF_AMPLITUDE_SENT"))
			entity.setAmplitudeDtmfEnviado(((Double) templateContentMap.get("DTMF_AMPLITUDE_SENT")).intValue());

		if (templateContentMap.containsKey("NUMBER_OF_DIALING_ATTEMPTS"))
			entity.setNumeroTentativasDiscagem(((Double) templateContentMap.get("NUMBER_OF_DIALING_ATTEMPTS")).intValue());

		if (templateContentMap.containsKey("WEATHER_REPORT_AC_FAULT"))
			entity.setTempoReportarFalhaAc(((Double) templateContentMap.get("WEATHER_REPORT_AC_FAULT")).intValue());

		// REPORT_MODE and the two protocol codes are stored as raw truncated integers, with no
		// range check here.
		if (templateContentMap.containsKey("REPORT_MODE"))
			entity.setModoReportagem(((Double) templateContentMap.get("REPORT_MODE")).intValue());

		if (templateContentMap.containsKey("MONITORING_PROTOCOL_1"))
			entity.setProtocoloMonitoramento1(((Double) templateContentMap.get("MONITORING_PROTOCOL_1")).intValue());

		if (templateContentMap.containsKey("MONITORING_PROTOCOL_2"))
			entity.setProtocoloMonitoramento2(((Double) templateContentMap.get("MONITORING_PROTOCOL_2")).intValue());

		// String settings are cast directly, so a present key holding null sets the field to null
		// rather than leaving it unchanged.
		if (templateContentMap.containsKey("PHONE_MONITORING_1"))
			entity.setTelefoneMonitoramento1((String) templateContentMap.get("PHONE_MONITORING_1"));

		if (templateContentMap.containsKey("PHONE_MONITORING_2"))
			entity.setTelefoneMonitoramento2((String) templateContentMap.get("PHONE_MONITORING_2"));

		if (templateContentMap.containsKey("PHONE_COMPUTER"))
			entity.setTelefoneComputador((String) templateContentMap.get("PHONE_COMPUTER"));

		if (templateContentMap.containsKey("PERSONAL_PHONE_1"))
			entity.setTelefonePessoal1((String) templateContentMap.get("PERSONAL_PHONE_1"));

		if (templateContentMap.containsKey("PERSONAL_PHONE_2"))
			entity.setTelefonePessoal2((String) templateContentMap.get("PERSONAL_PHONE_2"));

		if (templateContentMap.containsKey("PERSONAL_PHONE_3"))
			entity.setTelefonePessoal3((String) templateContentMap.get("PERSONAL_PHONE_3"));

		if (templateContentMap.containsKey("PERSONAL_PHONE_4"))
			entity.setTelefonePessoal4((String) templateContentMap.get("PERSONAL_PHONE_4"));

		if (templateContentMap.containsKey("PERSONAL_PHONE_5"))
			entity.setTelefonePessoal5((String) templateContentMap.get("PERSONAL_PHONE_5"));

		// The schedule string is stored as given; nothing here checks its format or ties it to the
		// enable flag.
		if (templateContentMap.containsKey("PERIODIC_TEST_SCHEDULE"))
			entity.setHorarioTestePeriodico((String) templateContentMap.get("PERIODIC_TEST_SCHEDULE"));

		// Each of the sixteen account keys maps to the setter with the same number.
		if (templateContentMap.containsKey("MONITORING_ACCOUNT_1"))
			entity.setContaMonitoramento1((String) templateContentMap.get("MONITORING_ACCOUNT_1"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_2"))
			entity.setContaMonitoramento2((String) templateContentMap.get("MONITORING_ACCOUNT_2"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_3"))
			entity.setContaMonitoramento3((String) templateContentMap.get("MONITORING_ACCOUNT_3"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_4"))
			entity.setContaMonitoramento4((String) templateContentMap.get("MONITORING_ACCOUNT_4"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_5"))
			entity.setContaMonitoramento5((String) templateContentMap.get("MONITORING_ACCOUNT_5"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_6"))
			entity.setContaMonitoramento6((String) templateContentMap.get("MONITORING_ACCOUNT_6"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_7"))
			entity.setContaMonitoramento7((String) templateContentMap.get("MONITORING_ACCOUNT_7"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_8"))
			entity.setContaMonitoramento8((String) templateContentMap.get("MONITORING_ACCOUNT_8"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_9"))
			entity.setContaMonitoramento9((String) templateContentMap.get("MONITORING_ACCOUNT_9"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_10"))
			entity.setContaMonitoramento10((String) templateContentMap.get("MONITORING_ACCOUNT_10"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_11"))
			entity.setContaMonitoramento11((String) templateContentMap.get("MONITORING_ACCOUNT_11"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_12"))
			entity.setContaMonitoramento12((String) templateContentMap.get("MONITORING_ACCOUNT_12"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_13"))
			entity.setContaMonitoramento13((String) templateContentMap.get("MONITORING_ACCOUNT_13"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_14"))
			entity.setContaMonitoramento14((String) templateContentMap.get("MONITORING_ACCOUNT_14"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_15"))
			entity.setContaMonitoramento15((String) templateContentMap.get("MONITORING_ACCOUNT_15"));

		if (templateContentMap.containsKey("MONITORING_ACCOUNT_16"))
			entity.setContaMonitoramento16((String) templateContentMap.get("MONITORING_ACCOUNT_16"));

		// The returned reference is the argument itself, so the caller's original entity already
		// reflects every change made above.
		return entity;
	}

}
