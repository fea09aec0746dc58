package br.com.pelretra.amtremotoprotocolo.model;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.Arrays;
import java.util.Map;

public class AMT4010 extends ModeloCentral {

	@Override
	public boolean salvarAbaBloqueiosGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		// An empty map writes nothing and counts as success.
		if (valores.isEmpty()) {
			return true;
		}

		// The && chain stops calling later saves once one has returned false, so the order of
		// these blocks decides which writes still run after a failure.
		boolean resultado = true;

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL3)) {
			Map<Integer, Boolean> config3 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL3);
			resultado = resultado && salvarConfigGeral3(config3);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL4)) {
			Map<Integer, Boolean> config4 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL4);
			resultado = resultado && saveBlockDisplayMessage(config4);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
			Map<Integer, Boolean> config6 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
			resultado = resultado && saveBlockPartition0(config6);
		}

		// This flag is only written when firmware is between 190 and 330 inclusive. Outside that
		// range the value is ignored and the result is unchanged.
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF) && versaoFirmware >= 190 && versaoFirmware <= 330) {
			resultado = resultado && salvarBloqueioCadastroFacilDispSf((boolean)valores.get(Tag.TagsEscrita.CONFIG_GERAL_BLOQUEIO_CADASTRO_FACIL_SF));
		}

		return resultado;
	}

	@Override
	public boolean salvarAbaFuncoesTecladoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {

		boolean resultado = true;
		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL2)) {
			Map<Integer, Boolean> config2 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL2);
			resultado = resultado && salvarConfigGeral2(config2);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL5)) {
			Map<Integer, Boolean> config5 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL5);
			resultado = resultado && salvarConfigGeral5(config5);
		}

		return resultado;
	}

	@Override
	public boolean salvarAbaFalhasQueGeramDisparoGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		boolean resultado = true;

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL6)) {
			Map<Integer, Boolean> config6 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL6);
			// The same GERAL6 value is saved here by a different method than in the blocking tab.
			resultado = resultado && saveGeneralConfigFailuresByte02A8(config6);
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_GERAL7)) {
			Map<Integer, Boolean> config7 = (Map) valores.get(Tag.TagsEscrita.CONFIG_GERAL_GERAL7);
			resultado = resultado && saveSmartSupervisionEnabledAndTrigger(config7);
		}

		return resultado;
	}

	@Override
	public boolean salvarAbaTemporizacoesGeral(Map<Tag.TagsEscrita, Object> valores) throws Exception {
		// The parent's timings are saved first. If they fail, the && below skips the entry times
		// for C and D.
		boolean resultado = super.salvarAbaTemporizacoesGeral(valores);

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C)) {
			resultado = resultado && salvarTempoEntradaC((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_C));
		}

		if (valores.containsKey(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D)) {
			resultado = resultado && salvarTempoEntradaD((int)valores.get(Tag.TagsEscrita.CONFIG_GERAL_TEMPO_ENTRADA_D));
		}

		return resultado;
	}

	@Override
	public boolean salvarFlagsConfigGprs(boolean testeKeepAliveGprs) throws Exception {
		// Read-modify-write of the byte at 1201, so only bit 5 changes and the other bits are
		// written back as read.
		int[] dados = protocoloConexao.enviarReadEEPROM(Protocolo.montarComandoReadEEPROM(1201, 1));

		// Bit 5 of this byte holds the GPRS keep-alive test flag
		if (testeKeepAliveGprs) {
			dados[0] |= 32;
		} else {
			dados[0] &= ~32;
		}

		System.out.println("dados: " + Arrays.toString(dados));
		return protocoloConexao.enviarWriteEEPROM(Protocolo.montarComandoWriteEEPROM(1201, new byte[]{(byte) dados[0]}));
	}

	@Override
	public Map<Tag.TagsLeitura, String> lerMenuConfigUsuarios(boolean isChangePassUser) throws Exception {
		Map<Tag.TagsLeitura, String> resultado = super.lerMenuConfigUsuarios(isChangePassUser);
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_C, lerSenhasPartC());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_PART_D, lerSenhasPartD());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_SENHAS_TEMPORARIAS, lerSenhasTemporarias());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS, lerTempoExpirarSenhasTemporarias());
		resultado.put(Tag.TagsLeitura.CONFIG_USUARIOS_PGM_USUARIO, lerPgmsUsuario());
		return resultado;
	}

	@Override
	public boolean saveUserMenu(Map<Tag.TagsEscrita, Object> data, boolean saveOnlyPasswords) throws Exception {
		boolean success = super.saveUserMenu(data, saveOnlyPasswords);

		// When only passwords are saved, the parent's result is returned and the extra user
		// settings below are not touched.
		if (saveOnlyPasswords) {
			return success;
		}

		// The non-short-circuit &= still runs every remaining save after a failure and reports
		// false overall.
		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_TEMPORARIAS)) {
			success &= saveTemporaryUserPasswords((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_SENHAS_TEMPORARIAS));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS)) {
			success &= saveTemporaryPasswordTime((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_EXPIRAR_SENHAS_TEMPORARIAS));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO)) {
			success &= saveUserPgmPermission((Map)data.get(Tag.TagsEscrita.CONFIG_USUARIOS_PGM_USUARIO), 19);
		}

		return success;
	}

	@Override
	protected boolean savePartitonPermission(Map<Integer, Map<Integer, Boolean>> partitonPermissionMap) throws Exception {
		// Partitions A and B are handled by the parent. This method only updates the C and D
		// bitmaps at 208 and 216, 8 bytes each.
		boolean success = super.savePartitonPermission(partitonPermissionMap);
		// A map with all 60 users overwrites every bit in use, so the EEPROM is not read first.
		boolean saveAllUser = partitonPermissionMap.size() == 60;

		// When every user is written the current EEPROM contents are not needed
		int[] partitonC = !saveAllUser ? readCurrentDataInEeprom(208, 8) : new int[8];
		int[] partitonD = !saveAllUser ? readCurrentDataInEeprom(216, 8) : new int[8];

		for (Map.Entry<Integer, Map<Integer, Boolean>> data : partitonPermissionMap.entrySet()) {
			// User keys are 1-based and give one bit per user: user 10 is index 9, which is byte
			// 1, bit 1.
			int user = data.getKey() - 1;
			int byteIndex = user / 8;
			int bitIndex = user % 8;

			Map<Integer, Boolean> partitonData = data.getValue();

			if (partitonData.containsKey(2)) {
				partitonC[byteIndex] = partitonData.get(2) ? partitonC[byteIndex] | (1 << bitIndex) : partitonC[byteIndex] & ~(1 << bitIndex);
			}

			if (partitonData.containsKey(3)) {
				partitonD[byteIndex] = partitonData.get(3) ? partitonD[byteIndex] | (1 << bitIndex) : partitonD[byteIndex] & ~(1 << bitIndex);
			}
		}

		// The D bitmap is not written if the C write fails. The parent's result is included in the
		// returned value.
		return writeDataInEeprom(partitonC, 208) && writeDataInEeprom(partitonD, 216) && success;
	}

	/**
	 * Writes the temporary passwords as 3 bytes per user from 0x2000, at (key - 1) * 3, so key 1
	 * starts at 0x2000 and key 60 at 0x20B1. A null or empty map throws instead of returning
	 * false.
	 */
	protected boolean saveTemporaryUserPasswords(Map<Integer, String> temporaryPasswordMap) throws Exception {
		if (temporaryPasswordMap == null || temporaryPasswordMap.isEmpty()) {
			throw new Exception("Invalid data in method saveTemporaryUserPasswords in class " + getClass().getName());
		}

		// With all 60 users present every slot is rewritten, so a zeroed 0xC0-byte buffer replaces
		// the EEPROM read. Otherwise the current block is read so unlisted users keep their
		// passwords.
		int[] passwordData = temporaryPasswordMap.size() != 60 ? readCurrentDataInEeprom(0x2000, 0xC0) :  new int[0xC0];

		for (Map.Entry<Integer, String> data : temporaryPasswordMap.entrySet()) {
			// Each password takes 3 bytes, two digits per byte, with digit 0 stored as hex A
			String password = data.getValue().replace("0", "A");

			// An empty password becomes "000000", which is stored as three zero bytes.
			if (password.equalsIgnoreCase("")) {
				password = "000000";
			}

			int byteIndex = (data.getKey() - 1) * 3;

			passwordData[byteIndex++] = Integer.parseInt(password.substring(0, 2), 16);
			passwordData[byteIndex++] = Integer.parseInt(password.substring(2, 4), 16);
			// Only a 6-character password fills the third byte. Any other length that gets this
			// far stores 0 there, and fewer than 4 characters fails in the substring calls above.
			passwordData[byteIndex] = password.length() / 2 == 3 ? Integer.parseInt(password.substring(4), 16) : 0;
		}

		return writeDataInEeprom(passwordData, 0x2000);
	}

	@Override
	public Map<Tag.TagsLeitura, String> lerMenuSetores() throws Exception {
		Map<Tag.TagsLeitura, String> resultado = super.lerMenuSetores();
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TEMPORIZADA, this.lerZonasTemporizadas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_SEGUIDORA, this.lerZonasSeguidoras());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_24_HORAS, this.lerZonas24Horas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_PANICO, this.lerZonasPanico());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_EMERGENCIA_MEDICA, this.lerZonasEmergenciaMedica());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INCENDIO, this.lerZonasIncendio());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_MENSAGENS, this.lerMensagensZonas());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_INTELIGENTE, this.lerZonasInteligentes());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_STAY, lerZonasStay());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TAMPER_SF, lerZonasTamperSf());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_A, this.lerZonasParticaoA());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_B, this.lerZonasParticaoB());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_C, this.lerZonasParticaoC());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_PARTICAO_D, this.lerZonasParticaoD());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA, this.lerZonaEntradaLiga());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_ENTRADA_LIGA_PERMISSOES, this.lerPermissaoEntradaLiga());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_DISPARO_CERCA, lerZonasDisparoCerca());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_ZONA_TOQUE_PORTEIRO, lerZonasToquePorteiro());
		resultado.put(Tag.TagsLeitura.CONFIG_SETORES_BLOCO_PGM, lerBlocoPGM());
		return resultado;
	}

	@Override
	protected int checkAndSetArmInputPartitionData(Map<String, Boolean> armInputPartitionMap, String keyFormat, int currentData) {
        String partitionKey;
        int data = super.checkAndSetArmInputPartitionData(armInputPartitionMap, keyFormat, currentData);

        // The parent sets the bits for the first partitions. Partition 3 maps to bit 6 and
        // partition 4 to bit 7 of the same byte.
        partitionKey = String.format(keyFormat, 3);
        if (armInputPartitionMap.containsKey(partitionKey)) {
            data = armInputPartitionMap.get(partitionKey) ? data | (1 << 6) : data & ~(1 << 6);
        }

        partitionKey = String.format(keyFormat, 4);
        if (armInputPartitionMap.containsKey(partitionKey)) {
            data = armInputPartitionMap.get(partitionKey) ? data | (1 << 7) : data & ~(1 << 7);
        }

		return data;
	}

	@Override
	public boolean saveZoneTabData(Map<Tag.TagsEscrita, Object> data) throws Exception {
		boolean isSuccess = super.saveZoneTabData(data);

		// The PGM block is saved for every firmware version.
		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM)) {
			isSuccess &= this.savePgmBlockData((Map) data.get(Tag.TagsEscrita.CONFIG_SETORES_BLOCO_PGM));
		}

		// Tamper SF and stay zones are only written from firmware 500 on. Earlier versions return
		// here and ignore those values.
		if (this.versaoFirmware < 500) {
			return isSuccess;
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF)) {
			isSuccess &= this.saveTamperSFData((Map)data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_TAMPER_SF));
		}

		if (data.containsKey(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY)) {
			isSuccess &= this.saveStayZoneData((Map)data.get(Tag.TagsEscrita.CONFIG_SETORES_ZONA_STAY));
		}

		return isSuccess;
	}

	@Override
	protected boolean saveZoneTypeData(Map zoneTypeMap) throws Exception {
		boolean isSuccess = super.saveZoneTypeData(zoneTypeMap);

		// These two zone types exist only here and are keyed by string inside the zone type map.
		if (zoneTypeMap.containsKey("ZONE_TYPE_ELECTRIC_FENCE")) {
			isSuccess &= saveElectricFenceTypeZoneData((Map)zoneTypeMap.get("ZONE_TYPE_ELECTRIC_FENCE"));
		}

		if (zoneTypeMap.containsKey("ZONE_TYPE_INTERCOM_RING")) {
			isSuccess &= saveIntercomRingTypeZoneData((Map)zoneTypeMap.get("ZONE_TYPE_INTERCOM_RING"));
		}

		return isSuccess;
	}

	@Override
	protected boolean saveTimedTypeZoneData(Map<Integer, Boolean> timedTypeMap) throws Exception {
		// Each zone configuration below uses an 8-byte block at its own EEPROM address.
		return saveEnabledZoneConfiguration(timedTypeMap, 0x0148, 0x08);
	}

	@Override
	protected boolean saveFollowTypeZoneData(Map<Integer, Boolean> followTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(followTypeMap, 0x0150, 0x08);
	}

	@Override
	protected boolean save24HourTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(zone24HourTypeMap, 0x0158, 0x08);
	}

	@Override
	protected boolean savePanicTypeZoneData(Map<Integer, Boolean> zone24HourTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(zone24HourTypeMap, 0x0160, 0x08);
	}

	@Override
	protected boolean saveMedicalEmergencyTypeZoneData(Map<Integer, Boolean> medicalEmergencyTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(medicalEmergencyTypeMap, 0x0168, 0x08);
	}

	@Override
	protected boolean saveFireTypeZoneData(Map<Integer, Boolean> fireTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(fireTypeMap, 0x0170, 0x08);
	}

	@Override
	protected boolean saveElectricFenceTypeZoneData(Map<Integer, Boolean> electricFenceTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(electricFenceTypeMap, 0x22E0, 0x08);
	}

	@Override
	protected boolean saveIntercomRingTypeZoneData(Map<Integer, Boolean> intercomRingTypeMap) throws Exception {
		return saveEnabledZoneConfiguration(intercomRingTypeMap, 0x22E8, 0x08);
	}

	@Override
	protected boolean saveSilentZoneData(Map<Integer, Boolean> silentZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(silentZoneMap, 0x0130, 0x08);
	}

	@Override
	protected boolean saveNormallyOpenZoneData(Map<Integer, Boolean> normallyOpenZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(normallyOpenZoneMap, 0x0138, 0x08);
	}

	@Override
	protected boolean saveActiveZonesData(Map<Integer, Boolean> activeZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(activeZoneMap, 0x0140, 0x08);
	}

	@Override
	protected boolean saveFastZonesData(Map<Integer, Boolean> fastZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(fastZoneMap, 0x0120, 0x08);
	}

	@Override
	protected boolean saveChimeZonesData(Map<Integer, Boolean> chimeZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(chimeZoneMap, 0x020F, 0x08);
	}

	@Override
	protected boolean saveSmartZonesData(Map<Integer, Boolean> smartZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(smartZoneMap, 0x0128, 0x08);
	}

	@Override
	protected boolean saveZoneInPartitionData(Map zoneInPartitionMap) throws Exception {
		boolean isSuccess = super.saveZoneInPartitionData(zoneInPartitionMap);

		// Partitions A and B are saved by the parent. C and D use the 8-byte blocks at 0x0110 and
		// 0x0118.
		if (zoneInPartitionMap.containsKey("ZONE_PARTITION_C")) {
			isSuccess &= saveEnabledZoneConfiguration((Map)zoneInPartitionMap.get("ZONE_PARTITION_C"), 0x0110, 0x08);
		}

		if (zoneInPartitionMap.containsKey("ZONE_PARTITION_D")) {
			isSuccess &= saveEnabledZoneConfiguration((Map)zoneInPartitionMap.get("ZONE_PARTITION_D"), 0x0118, 0x08);
		}

		return isSuccess;
	}

	@Override
	protected boolean saveStayZoneData(Map<Integer, Boolean> stayZoneMap) throws Exception {
		return saveEnabledZoneConfiguration(stayZoneMap, 0x0178, 0x08);
	}
}
