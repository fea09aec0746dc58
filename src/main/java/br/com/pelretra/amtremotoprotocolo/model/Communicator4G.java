/*
 * Drives a device with two partitions, two sectors and two PGMs through the enviarComando…8000
 * calls of protocoloConexao. Live status frames become a JSON status document, and arm, PGM and
 * firmware commands are sent as small byte payloads. Configuration menus are fixed EEPROM blocks:
 * the sector, GPRS, IP and user blocks are read fresh with command 16146, patched at fixed offsets
 * and sent back from index 4 with command 12050. General-block settings are cached in a
 * Communicator4gGeneralDataModel, loaded the first time a sentinel field is found unset and
 * re-decoded after each accepted general-block write. Replies are judged with
 * ProtocoloAMT8000.verificarResposta, and NACK codes become message keys through getMotivoNack.
 */
package br.com.pelretra.amtremotoprotocolo.model;

import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.entity.Zona;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeWithDayOfWeekDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;
import br.com.pelretra.amtremotoprotocolo.dto.general.Communicator4GUserData;
import br.com.pelretra.amtremotoprotocolo.dto.status.Communicator4GStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.generalStatus.Communicator4GGeneralStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.PartitionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.panel.PanelPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.partitionStatus.partition.Communicator4GPartitionDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.pgm.PgmWithUserPermissionStatusDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.problems.ProblemsStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.SectorStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.sector.data.SectorDataDto;
import br.com.pelretra.amtremotoprotocolo.helpers.ParseHelper;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsLeitura;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance keeps its own general-block cache in generalDataModel, so a new instance starts
 * empty and reloads the general block the first time a cached value is needed. Partitions are
 * numbered 1 and 2 in ativarCentral, but PGMs are numbered 0 and 1 in acionarDesacionarPGM.
 */
public class Communicator4G extends ModeloCentral {

    /**
     * These are indexes into the int array returned by readCommunicator4GEepromSetting, not
     * offsets within the device block. Callers treat index 4 as the first block byte, so index 6
     * is the third byte of the block. updateGeneralDataModelAttributes reads all nine
     * GENERAL_BLOCK constants. The save methods patch some of them before
     * writeDataFromGeneralEepromBlock sends indices 4 to 51.
     */
    private static final int GENERAL_BLOCK_ENABLE_PASSWORD_WITH_6_DIGITS_BYTE_INDEX = 6;
    private static final int GENERAL_BLOCK_ENABLE_CHIP_1_BYTE_INDEX = 8;
    private static final int GENERAL_BLOCK_ENABLE_CHIP_2_BYTE_INDEX = 9;
    private static final int GENERAL_BLOCK_ENABLE_CLOUD_SERVER_CONNECTION_BYTE_INDEX = 10;
    private static final int GENERAL_BLOCK_KEEP_ALIVE_GPRS_BYTE_INDEX = 19;
    private static final int GENERAL_BLOCK_OPEN_SECTOR_TIME_BYTE_INDEX = 27;
    private static final int GENERAL_BLOCK_SMART_SECTOR_TIME_BYTE_INDEX = 29;
    private static final int GENERAL_BLOCK_UPDATE_REPOSITORY_BYTE_INDEX = 33;
    /**
     * The remote access password uses six entries, 36 to 41. updateRemoteAccessPassword writes
     * them and updateGeneralDataModelAttributes reads them back.
     */
    private static final int GENERAL_BLOCK_REMOTE_ACCESS_PASSWORD_BYTE_INDEX = 36;

    private final ParseHelper parseHelper;
    /**
     * A lazily filled cache of the general block and its decoded fields. It stays empty until a
     * method finds a sentinel unset and calls updateGeneralDataModel.
     */
    private final Communicator4gGeneralDataModel generalDataModel;

    /**
     * Sets this device's fixed model identifiers and stores the connection, firmware version and
     * receptor flag in the superclass fields. No device traffic happens here. isReceptorIP later
     * decides whether replies are read at index 10 or index 8 in requestDownloadFirmwareProgress
     * and getMotivoNack.
     */
    public Communicator4G(ProtocoloConexao protocoloConexao, boolean isReceptorIP, int versao) {
        this.id = 18L;
        this.modelo = 56;
        this.nomeModelo = "COMUNICADOR 4G WI-FI";
        this.parseHelper = new ParseHelper();
        this.generalDataModel = new Communicator4gGeneralDataModel();
        super.versaoFirmware = versao;
        super.isReceptorIP = isReceptorIP;
        super.protocoloConexao = protocoloConexao;
    }

    @Override
    public boolean requestKeepAliveStatus() throws Exception {
        // The status frame is read but not parsed. Any non-empty reply counts as alive, and a null
        // or empty reply returns false instead of throwing.
        int[] communicatorStatusData = this.protocoloConexao.enviarComandoLeitura8000(null, 2890);
        return communicatorStatusData != null && communicatorStatusData.length != 0;
    }

    @Override
    public String lerStatusCentral() throws Exception {
        // This is the same status read as requestKeepAliveStatus, but the frame is decoded by
        // createCommunicator4GWifiStatusJson. The first call may also trigger a general-block
        // EEPROM read to learn the update repository.
        int[] communicatorStatusData = this.protocoloConexao.enviarComandoLeitura8000(null, 2890);
        return this.createCommunicator4GWifiStatusJson(communicatorStatusData);
    }

    private String createCommunicator4GWifiStatusJson(int[] communicatorStatusData) throws Exception {
        // Every extractor reads fixed indexes of the same frame. The highest index read is 155,
        // the wifi level, so a shorter frame ends in ArrayIndexOutOfBoundsException.
        final PartitionStatusDto<PanelPartitionDataDto, Communicator4GPartitionDataDto> partitionStatusDto;
        partitionStatusDto = this.extractPartitionStatusData(communicatorStatusData);

        final SectorStatusDto<SectorDataDto> sectorStatusDto;
        sectorStatusDto = this.extractSectorStatusData(communicatorStatusData);

        final List<PgmWithUserPermissionStatusDataDto> pgmStatusDataDtoList;
        pgmStatusDataDtoList = this.extractPgmStatusData(communicatorStatusData);

        final Communicator4GGeneralStatusDto generalStatusDto;
        // This runs after the pure frame extractors. It may send a general-block read over the
        // connection when the update repository is not cached yet.
        generalStatusDto = this.extractGeneralCommunicatorStatusData(communicatorStatusData);

        // Problems and GPRS connection data are not decoded from this frame. They are filled with
        // an empty problem list and zero or empty-string connection values.
        final ProblemsStatusDto problemsStatusDto = new ProblemsStatusDto(Collections.emptyList());
        final GprsStatusConnectionDto gprsStatusConnectionDto = new GprsStatusConnectionDto(0, 0, 0, 0, "", "");

        final Communicator4GStatusDto communicatorStatusDto;
        communicatorStatusDto = new Communicator4GStatusDto(
                pgmStatusDataDtoList,
                sectorStatusDto,
                generalStatusDto,
                problemsStatusDto,
                partitionStatusDto,
                gprsStatusConnectionDto
        );

        // The returned string is what lerStatusCentral and interpretOnlineActionResponse pass on
        // to their callers.
        return new GsonConverter<Communicator4GStatusDto>().toJson(communicatorStatusDto);
    }

    private Communicator4GGeneralStatusDto extractGeneralCommunicatorStatusData(int[] communicatorStatusData) throws Exception {
        final String communicatorMacNumber;
        communicatorMacNumber = this.extractCommunicatorMacNumberData(communicatorStatusData);

        final PanelDateTimeWithDayOfWeekDto panelDateTimeDto;
        panelDateTimeDto = this.extractCommunicatorDateTime(communicatorStatusData);

        final FirmwareVersionDto firmwareVersionDto;
        // buildFirmwareVersion receives the whole frame together with the start index 1.
        firmwareVersionDto = this.parseHelper.buildFirmwareVersion(communicatorStatusData, 1);

        final int wifiSignalLevel;
        wifiSignalLevel = this.extractCommunicatorWifiSignalLevel(communicatorStatusData);

        // The update repository is the only value here that needs the general block. Once it is
        // cached with a value from 0 to 3, later status reads skip the EEPROM read. A stored value
        // above 3 makes validateUpdateRepository throw during the load, which fails the whole
        // status call.
        if (this.generalDataModel.updateRepositoryIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final int updateRepository;
        updateRepository = this.generalDataModel.getUpdateRepository();

        return new Communicator4GGeneralStatusDto(
                communicatorMacNumber,
                panelDateTimeDto,
                firmwareVersionDto,
                wifiSignalLevel,
                updateRepository
        );
    }

    private PartitionStatusDto<PanelPartitionDataDto, Communicator4GPartitionDataDto> extractPartitionStatusData(int[] communicatorStatusData) {
        final List<Communicator4GPartitionDataDto> partitionDataDtoList;
        partitionDataDtoList = this.extractPartitionData(communicatorStatusData);
        // Panel-level partition flags are not decoded for this device. They are always reported as
        // three false values.
        final PanelPartitionDataDto communicatorDataDto = new PanelPartitionDataDto(false, false, false);
        return new PartitionStatusDto<>(communicatorDataDto, partitionDataDtoList);
    }

    private List<Communicator4GPartitionDataDto> extractPartitionData(int[] communicatorStatusData) {
        // Status frame layout for the partitions: index 7 is the user permission byte, index 8 has
        // one enable bit per partition, and indexes 22 and 23 hold each partition's state byte.
        final int userPermission = this.getUserPermissionByteData(communicatorStatusData);
        final int enablePartitionsByteData = communicatorStatusData[8];
        final int STATUS_PARTITIONS_DATA_BASE_BYTE_INDEX = 22;

        final List<Communicator4GPartitionDataDto> partitionDataDtoList = new ArrayList<>();
        int partitionIndex, partitionData;
        boolean inArmMode, inAlarm, partitionIsEnable, userCanArmPartition;
        // Loop counter 0 becomes partition 1 in the DTO, and the counter is also the bit number in
        // the enable and permission bytes. Example: enable byte 0x02 with state byte 0x05 at index
        // 22 gives partition 1 disabled but armed (bit 0) and in alarm (bit 2), and partition 2
        // enabled.
        for (int partition = 0; partition < 2; partition++) {
            partitionData = communicatorStatusData[STATUS_PARTITIONS_DATA_BASE_BYTE_INDEX + partition];
            partitionIndex = (partition + 1);
            inArmMode = this.parseHelper.isBitSet(partitionData, 0);
            inAlarm = this.parseHelper.isBitSet(partitionData, 2);
            partitionIsEnable = this.parseHelper.isBitSet(enablePartitionsByteData, partition);
            userCanArmPartition = this.parseHelper.isBitSet(userPermission, partition);
            partitionDataDtoList.add(new Communicator4GPartitionDataDto(partitionIndex, inAlarm, inArmMode, partitionIsEnable, userCanArmPartition));
        }

        return partitionDataDtoList;
    }

    private SectorStatusDto<SectorDataDto> extractSectorStatusData(int[] communicatorStatusData) {
        // Index 38 holds one open bit per sector and index 46 holds one alarm bit per sector. Bit
        // n describes sector n + 1.
        final int openSectorsData = communicatorStatusData[38];
        final int sectorsInAlarmData = communicatorStatusData[46];

        final List<SectorDataDto> sectorDataDtoList = new ArrayList<>();
        boolean openStatus, alarmStatus, bypassStatus;
        for (int sectorIndex = 0; sectorIndex < 2; sectorIndex++) {
            openStatus = this.parseHelper.isBitSet(openSectorsData, sectorIndex);
            alarmStatus = this.bitIsSet(sectorsInAlarmData, sectorIndex);
            // Bypass is not decoded from this frame and is always reported as false.
            bypassStatus = false;
            sectorDataDtoList.add(new SectorDataDto((sectorIndex + 1), openStatus, bypassStatus, alarmStatus));
        }

        return new SectorStatusDto<>(sectorDataDtoList);
    }

    private List<PgmWithUserPermissionStatusDataDto> extractPgmStatusData(int[] communicatorStatusData) {
        final int userPermission = this.getUserPermissionByteData(communicatorStatusData);
        // Index 137 holds the output state bits and index 148 holds one disable bit per PGM. PGM
        // permission uses bits 4 and 5 of the user permission byte at index 7, above the partition
        // bits 0 and 1.
        final int pgmStatusData = communicatorStatusData[137];
        final int enabledPgmStatusData = communicatorStatusData[148];

        final List<PgmWithUserPermissionStatusDataDto> pgmStatusDtoList = new ArrayList<>();
        int pgmIndex;
        boolean pgmIsActive, pgmIsEnabled, userCanUsePgm;
        for (int pgm = 0; pgm < 2; pgm++) {
            pgmIndex = (pgm + 1);
            // Example: state byte 0x01, disable byte 0x02 and permission byte 0x10 give PGM 1
            // active, enabled and usable, and PGM 2 inactive, disabled and not usable.
            pgmIsActive = this.parseHelper.isBitSet(pgmStatusData, pgm);
            // a set bit marks the PGM as disabled
            pgmIsEnabled = !this.parseHelper.isBitSet(enabledPgmStatusData, pgm);
            userCanUsePgm = this.parseHelper.isBitSet(userPermission, pgm + 4);
            pgmStatusDtoList.add(new PgmWithUserPermissionStatusDataDto(pgmIndex, pgmIsActive, pgmIsEnabled, userCanUsePgm));
        }

        return pgmStatusDtoList;
    }

    private String extractCommunicatorMacNumberData(int[] communicatorStatusData) {
        // The six entries 149 to 154 each become a two-digit uppercase hex pair joined by colons.
        // For example, entry 0x1A becomes 1A and entry 0x05 becomes 05.
        final String macNumberFormat = "%02X:%02X:%02X:%02X:%02X:%02X";
        final int baseByteIndex = 149;
        return String.format(
                macNumberFormat,
                communicatorStatusData[baseByteIndex],
                communicatorStatusData[baseByteIndex + 1],
                communicatorStatusData[baseByteIndex + 2],
                communicatorStatusData[baseByteIndex + 3],
                communicatorStatusData[baseByteIndex + 4],
                communicatorStatusData[baseByteIndex + 5]
        );
    }

    private PanelDateTimeWithDayOfWeekDto extractCommunicatorDateTime(int[] communicatorStatusData) {
        // Date and time come from the six consecutive entries 64 to 69, in the order day, month,
        // year, hour, minute, second. The weekday sits apart at index 144. All values are passed
        // on unconverted.
        final int day = communicatorStatusData[64];
        final int month = communicatorStatusData[65];
        final int year = communicatorStatusData[66];
        final int hour = communicatorStatusData[67];
        final int minute = communicatorStatusData[68];
        final int second = communicatorStatusData[69];
        final int dayOfWeek = communicatorStatusData[144];

        return new PanelDateTimeWithDayOfWeekDto(
                day,
                month,
                year,
                hour,
                minute,
                second,
                dayOfWeek
        );
    }

    private int extractCommunicatorWifiSignalLevel(int[] communicatorStatusData) {
        // the device reports the RSSI magnitude; it is mapped to a 0..100 percentage
        final int signalLevel = communicatorStatusData[155] * -1;

        // Worked values: entry 60 gives -60, and 2 × (−60 + 100) − 26 = 54. Entry 86 gives 2 and
        // entry 38 gives 98. Any entry of 37 or less returns 100, and any entry of 87 or more
        // returns 0.
        if (signalLevel < -86) {
            return 0;
        }

        if (signalLevel >= -37) {
            return 100;
        }

        return (2 * (signalLevel + 100)) - 26;
    }

    /**
     * Index 7 of the status frame. Partition decoding reads its bits 0–1 and PGM decoding reads
     * its bits 4–5.
     */
    private int getUserPermissionByteData(int[] communicatorStatusData) {
        return communicatorStatusData[7];
    }

    @Override
    public String ativarCentral(final int partition, final boolean isArmPartitionAction) throws Exception {
        // Partitions are 1-based here. Any value other than 1 or 2 is rejected with a
        // NackException before a command is sent.
        if (partition < 1 || partition > 2) {
            throw new NackException(NackException.NackErrorsCodes.ERRO_PARTICAO_INEXISTENTE.getNackCode());
        }

        // The payload is two bytes: the partition number, then 1 to arm or 0 to disarm. For
        // example, disarming partition 2 sends {2, 0}.
        final byte[] dataToSend = new byte[]{(byte) partition, (byte) (isArmPartitionAction ? 1 : 0)};
        final int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 16414);

        // Only a null reply becomes an exception. Every non-null reply, NACKs included, is turned
        // into a JSON string by interpretOnlineActionResponse instead of being thrown.
        if (response == null) {
            throw new NackException(NackException.NackErrorsCodes.ERRO_DESCONHECIDO.getNackCode());
        }

        return this.interpretOnlineActionResponse(response);
    }

    private String interpretOnlineActionResponse(final int[] onlineActionResponse) throws Exception {
        // A reply that carries a status frame has its first 8 entries and its last entry dropped
        // before it is decoded as status. This path can also trigger the general-block cache load.
        if (ProtocoloAMT8000.verificarResposta(onlineActionResponse, 2890)) {
            final int[] communicationStatus = Arrays.copyOfRange(onlineActionResponse, 8, onlineActionResponse.length - 1);
            return this.createCommunicator4GWifiStatusJson(communicationStatus);
        }

        // A plain 16414 acknowledgment carries no status, so only a success flag is returned.
        if (ProtocoloAMT8000.verificarResposta(onlineActionResponse, 16414)) {
            return "{\"sucesso\" : true}";
        }

        // A reply that matches none of the three codes keeps the generic unknown-error key; only a
        // 61693 reply is looked up in getMotivoNack. The keys contain only letters, digits and
        // underscores, so embedding them needs no quote escaping.
        String errorMessage = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO";

        if (ProtocoloAMT8000.verificarResposta(onlineActionResponse, 61693)) {
            errorMessage = this.getMotivoNack(onlineActionResponse);
        }

        return "{\"erro\" : \"" + errorMessage + "\"}";
    }

    @Override
    public boolean acionarDesacionarPGM(final int pgmIndex, final int operacao) throws Exception {
        // PGMs are 0-based here (0 or 1), unlike partitions in ativarCentral. Any other index
        // raises a NackException before anything is sent.
        if (pgmIndex < 0 || pgmIndex > 1) {
            throw new NackException(NackException.NackErrorsCodes.ERRO_PARAMETRO_INEXISTENTE.getNackCode());
        }

        // operacao is cast to a byte, so only its low 8 bits are sent. For example, 257 goes out
        // as 1.
        final byte[] dataToSend = new byte[]{(byte) pgmIndex, (byte) operacao};
        final int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 17839);

        if (response == null) {
            throw new NackException(NackException.NackErrorsCodes.ERRO_DESCONHECIDO.getNackCode());
        }

        // Success is either a status-frame reply or a plain 16414 acknowledgment. Any other reply,
        // a NACK included, returns false instead of throwing.
        return ProtocoloAMT8000.verificarResposta(response, 2890)
                || ProtocoloAMT8000.verificarResposta(response, 16414);
    }

    /**
     * Sends an empty payload with command 18834 and returns true only when the reply matches
     * 61694. No state links this method, requestDownloadFirmwareProgress and startDeviceUpdate,
     * and the class does not enforce any order among them.
     */
    public boolean startDownloadFirmware() throws Exception {
        final byte[] dataToSend = new byte[]{};
        final int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 18834);
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    public int requestDownloadFirmwareProgress() throws Exception {
        final byte[] dataToSend = new byte[]{};
        final int[] retorno = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 22930);

        if (retorno == null || retorno.length == 0) {
            throw new Exception("null value");
        }

        // The progress value is a single entry: index 10 on an IP receptor connection, index 8
        // otherwise. getMotivoNack uses the same rule.
        final int byteIndex = isReceptorIP ? 10 : 8;
        return retorno[byteIndex];
    }

    public boolean startDeviceUpdate() throws Exception {
        final byte[] dataToSend = new byte[]{};
        // Same shape as startDownloadFirmware, with command 2451, an empty payload and the same
        // 61694 success check.
        final int[] response = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 2451);
        return ProtocoloAMT8000.verificarResposta(response, 61694);
    }

    @Override
    public Map<TagsLeitura, String> lerMenuSetores() throws Exception {
        // The sector block is always read fresh. The two timing values come from the general-block
        // cache, which is loaded only when either of them is still unset (-1).
        final List<Zona> sectorDataList;
        sectorDataList = this.readSetorsDataList();

        if (this.generalDataModel.openDoorTimeIsInvalid() || this.generalDataModel.smartSectorTimeIsInvalid()) {
            this.updateGeneralDataModel();
        }

        // The double-brace HashMap is an anonymous subclass, which is why the cache is reached
        // through Communicator4G.this. Both times are sent as decimal strings, so 30 becomes the
        // text 30.
        return new HashMap<TagsLeitura, String>() {{
            put(TagsLeitura.CONFIG_SETORES_COMMUNICATOR_4G_WIFI_ZONES_DATA, new GsonConverter<List<Zona>>().toJson(sectorDataList));
            put(TagsLeitura.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE, Communicator4G.this.generalDataModel.getSmartSectorTime() + "");
            put(TagsLeitura.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA, Communicator4G.this.generalDataModel.getOpenDoorTime() + "");
        }};
    }

    private List<Zona> readSetorsDataList() throws Exception {
        final Communicator4gWiFiEepromSettings sectorSettingBlock;
        // Sector block layout in the returned array: each sector has 16 entries, a mode byte
        // followed by 15 name positions. Sector 1 starts at index 4 and sector 2 at index 20,
        // which together make the 32-byte block that saveZoneTabData writes back from index 4.
        sectorSettingBlock = Communicator4gWiFiEepromSettings.SECTOR_SETTING_BLOCK;

        final int[] sectorMenuData;
        sectorMenuData = this.readCommunicator4GEepromSetting(sectorSettingBlock);

        final Zona sectorEntity1 = new Zona();
        final int modeDataFromSector1 = sectorMenuData[4];
        sectorEntity1.setIdZona(1);
        sectorEntity1.setNome(this.parseHelper.extractAsciiString(sectorMenuData, 5, 19));
        // saveZoneTabData writes the same six mode bits back at the same offsets.
        this.setModeData(sectorEntity1, modeDataFromSector1);

        final Zona sectorEntity2 = new Zona();
        sectorEntity2.setIdZona(2);
        final int modeDataFromSector2 = sectorMenuData[20];
        sectorEntity2.setNome(this.parseHelper.extractAsciiString(sectorMenuData, 21, 35));
        this.setModeData(sectorEntity2, modeDataFromSector2);

        return Arrays.asList(sectorEntity1, sectorEntity2);
    }

    /**
     * Bits 0 to 5 of a sector mode byte mean active, smart, timed, open door, panic and chime.
     * Bits 6 and 7 are ignored here and are kept on save, because saveZoneTabData touches only
     * bits 0 to 5. Example: 0x21 gives an active sector with chime and every other flag off.
     */
    private void setModeData(final Zona sectorEntity, final int modeData) {
        sectorEntity.setAtiva(this.parseHelper.isBitSet(modeData, 0));
        sectorEntity.setInteligente(this.parseHelper.isBitSet(modeData, 1));
        sectorEntity.setTimed(this.parseHelper.isBitSet(modeData, 2));
        sectorEntity.setPortaAberta(this.parseHelper.isBitSet(modeData, 3));
        sectorEntity.setPanic(this.parseHelper.isBitSet(modeData, 4));
        sectorEntity.setChime(this.parseHelper.isBitSet(modeData, 5));
    }

    @Override
    public boolean saveZoneMenu(final Map<TagsEscrita, Object> data) throws Exception {
        boolean success;

        // Unlike saveUserMenu, a null or empty map throws here instead of returning false.
        if (data == null || data.isEmpty()) {
            throw new RuntimeException("Invalid data to save zone menu data");
        }

        // The flag starts true, so a map with neither zone nor timing keys returns true without
        // any device traffic.
        success = true;

        if (data.containsKey(TagsEscrita.CONFIG_SETORES_COMMUNICATOR_4G_WIFI_ZONES_DATA)) {
            // &= does not short-circuit, so the timing write below still runs after a failed zone
            // write. The result is false if either write failed.
            success &= this.saveZoneTabData(data);
        }

        // Either timing key is enough. A timing value whose key is absent is resent with its
        // cached value.
        if (data.containsKey(TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE) || data.containsKey(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)) {
            success &= this.salvarAbaMenuConfiguracao(data);
        }

        return success;
    }

    @Override
    public boolean salvarAbaMenuConfiguracao(final Map<TagsEscrita, Object> data) throws Exception {
        boolean success;

        if (data == null || data.isEmpty()) {
            throw new RuntimeException("Invalid general tab data from sector");
        }

        // The general block is edited through the cached array, so the cache is loaded first if it
        // is empty. The patches below change that cached array in place before the write.
        if (this.generalDataModel.generalSettingDataIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final int[] generalSettingData = this.generalDataModel.getGeneralSettingData();

        if (data.containsKey(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA)) {
            // The map value must be an Integer: the (int) cast unboxes it, throwing
            // ClassCastException for other types and NullPointerException for null. It fills one
            // entry, and writeDataFromGeneralEepromBlock sends only its low 8 bits, so 300 is
            // stored as 44.
            generalSettingData[GENERAL_BLOCK_OPEN_SECTOR_TIME_BYTE_INDEX] = (int) data.get(TagsEscrita.CONFIG_SETORES_ZONA_TEMPO_PORTA_ABERTA);
        }

        if (data.containsKey(TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE)) {
            generalSettingData[GENERAL_BLOCK_SMART_SECTOR_TIME_BYTE_INDEX] = (int) data.get(TagsEscrita.CONFIG_SETORES_TEMPO_ZONA_INTELIGENTE);
        }

        // The whole general block is sent, not just the two changed entries, so every other cached
        // general setting is rewritten as cached.
        success = this.writeDataFromGeneralEepromBlock(generalSettingData);
        return success;
    }

    @Override
    public boolean saveZoneTabData(final Map<TagsEscrita, Object> data) throws Exception {
        final List<Zona> sectorDataList;
        // This is an unchecked cast; elements are treated as Zona only inside the loop. A missing,
        // null or empty list returns false with no device traffic.
        sectorDataList = (List<Zona>) data.get(TagsEscrita.CONFIG_SETORES_COMMUNICATOR_4G_WIFI_ZONES_DATA);

        if (sectorDataList == null || sectorDataList.isEmpty()) {
            return false;
        }

        final Communicator4gWiFiEepromSettings sectorSetting = Communicator4gWiFiEepromSettings.SECTOR_SETTING_BLOCK;
        // The current block is read first so that bits and name positions not patched below keep
        // their device values when all 32 bytes are written back.
        final int[] currentSectorData = this.readCommunicator4GEepromSetting(sectorSetting);

        boolean isSector1;
        int sectorModeByteIndex;

        for (final Zona sectorEntity : sectorDataList) {
            // Only id 1 maps to sector 1. Any other id, including 0 or 3, goes to sector 2's slot
            // at index 20. If two entries share a slot, the later one wins.
            isSector1 = sectorEntity.getIdZona() == 1;
            sectorModeByteIndex = isSector1 ? 4 : 20;

            // The six mode bits are set or cleared one at a time with updateBitData, leaving bits
            // 6 and 7 of the mode byte as read.
            this.updateBitData(currentSectorData, sectorModeByteIndex, 0, sectorEntity.isAtiva());
            this.updateBitData(currentSectorData, sectorModeByteIndex, 1, sectorEntity.isInteligente());
            this.updateBitData(currentSectorData, sectorModeByteIndex, 2, sectorEntity.isTimed());
            this.updateBitData(currentSectorData, sectorModeByteIndex, 3, sectorEntity.isPortaAberta());
            this.updateBitData(currentSectorData, sectorModeByteIndex, 4, sectorEntity.isPanic());
            this.updateBitData(currentSectorData, sectorModeByteIndex, 5, sectorEntity.isChime());

            // For a name such as Sala, the 14 copied positions receive its four converted
            // characters followed by 10 spaces.
            final int[] communicator4GWifiName = this.convertNameToCommunicator4GWiFiName(sectorEntity.getNome());
            // The name lands right after the mode byte. Only the first 14 of the 15 name entries
            // are copied, so the last name position keeps what was read.
            System.arraycopy(communicator4GWifiName, 0, currentSectorData, sectorModeByteIndex + 1, communicator4GWifiName.length - 1);
        }

        boolean success;
        // Copies the 32 entries at indexes 4 to 35, covering both sector slots. The byte cast
        // keeps only the low 8 bits of each value.
        final byte[] dataContentToSend = new byte[sectorSetting.byteNumber];
        for (int byteDataIndex = 0; byteDataIndex < sectorSetting.byteNumber; byteDataIndex++) {
            dataContentToSend[byteDataIndex] = (byte) currentSectorData[4 + byteDataIndex];
        }

        final int[] communicatorResponse;

        communicatorResponse = this.writeCommunicator4GEepromSetting(sectorSetting, dataContentToSend);
        // Returns true only when the reply matches 61694; any other reply returns false.
        success = ProtocoloAMT8000.verificarResposta(communicatorResponse, 61694);
        return success;
    }

    @Override
    public Map<TagsLeitura, String> lerMenuConfigUsuarios(final boolean isChangePassUser) throws Exception {
        final List<Senha> userEntityList;
        // User data is always read from the device. The remote password and six-digit flag come
        // from the general-block cache, which is loaded when either is still unset.
        userEntityList = this.readUserSettingData();

        if (this.generalDataModel.remoteAccessIsInvalid() || this.generalDataModel.enabledPasswordWith6DigitsIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final Communicator4GUserData communicator4GUserData;
        // This object is sent under CONFIG_GERAL_GERAL. saveUserMenu expects only the bare
        // password string under the same tag.
        communicator4GUserData = new Communicator4GUserData(
                this.generalDataModel.getRemotePassword(),
                this.generalDataModel.isEnablePasswordWith6Digit()
        );

        final JsonConverter<Object> jsonConverter = new GsonConverter<>();

        return new HashMap<TagsLeitura, String>() {{
            put(TagsLeitura.CONFIG_USUARIOS_SENHAS_USUARIO, jsonConverter.toJson(userEntityList));
            put(TagsLeitura.CONFIG_GERAL_GERAL, jsonConverter.toJson(communicator4GUserData));
        }};
    }

    private List<Senha> readUserSettingData() throws Exception {
        final Communicator4gWiFiEepromSettings userSettingBlock;
        // User block layout in the returned array: ten 6-entry passwords at 4 + 6 × i (indexes 4
        // to 63), then ten 16-entry records at 68 + 16 × i, each a permission byte followed by a
        // 15-position name. The last name ends at 69 + 144 + 14 = 227, the final index of the
        // 224-byte block sent from index 4.
        userSettingBlock = Communicator4gWiFiEepromSettings.USER_PASSWORDS_BLOCK_AND_USER_NAMES_BLOCK;

        final int[] userPasswordAndNameData;
        userPasswordAndNameData = this.readCommunicator4GEepromSetting(userSettingBlock);

        final List<Senha> userEntityList = new ArrayList<>();
        Senha userEntity;
        int userPasswordByteIndex, userPermission, userNameIndex;
        int userPermissionByteIndex, incrementDataByteIndex;
        String userPassword, userName;
        for (int userIndex = 0; userIndex < 10; userIndex++) {
            userEntity = new Senha();
            // Ids run from 0 to 9 and are the slot numbers updateCommunicatorUserData uses when
            // saving. The confirmation field is left empty.
            userEntity.setIdSenha(userIndex);
            userPasswordByteIndex = 4 + (userIndex * 6);
            userPassword = this.parseHelper.extractAsciiString(userPasswordAndNameData, userPasswordByteIndex, userPasswordByteIndex + 5);
            userEntity.setSenha(userPassword);
            userEntity.setConfirmPassword("");

            incrementDataByteIndex = (userIndex * 16);
            userPermissionByteIndex = 68 + incrementDataByteIndex;
            userNameIndex = 69 + incrementDataByteIndex;
            userName = this.parseHelper.extractAsciiString(userPasswordAndNameData, userNameIndex, userNameIndex + 14);
            userEntity.setNomeUsuario(userName);
            userPermission = userPasswordAndNameData[userPermissionByteIndex];
            // This EEPROM permission byte uses bits 1 and 3 for the partitions and bits 4 and 5
            // for the PGMs, a different layout from the status frame's user permission byte.
            // Example: 0x3A grants both partitions and both PGMs.
            userEntity.setParticao1(this.parseHelper.isBitSet(userPermission, 1));
            userEntity.setParticao2(this.parseHelper.isBitSet(userPermission, 3));
            userEntity.setPgm1(this.parseHelper.isBitSet(userPermission, 4));
            userEntity.setPgm2(this.parseHelper.isBitSet(userPermission, 5));

            userEntityList.add(userEntity);
        }

        return userEntityList;
    }

    @Override
    public boolean saveUserMenu(final Map<TagsEscrita, Object> data, final boolean saveOnlyPasswords) throws Exception {
        boolean success;

        // A null or empty map returns false here, while the other menu savers throw.
        if (data == null || data.isEmpty()) {
            return false;
        }

        success = true;
        // The cast is unchecked. updateCommunicatorUserData throws on a null or empty list, so a
        // present key with an empty list aborts the save with a RuntimeException.
        if (data.containsKey(TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO)) {
            final List<Senha> userEntityList = (List<Senha>) data.get(TagsEscrita.CONFIG_USUARIOS_SENHAS_USUARIO);
            // &= does not short-circuit, so the remote password write still runs after a failed
            // user-block write.
            success &= this.updateCommunicatorUserData(userEntityList);
        }

        if (data.containsKey(TagsEscrita.CONFIG_GERAL_GERAL)) {
            // On write, this tag carries the bare remote password string rather than the object
            // lerMenuConfigUsuarios produces. A non-String value throws ClassCastException.
            final String remoteAccessPassword = (String) data.get(TagsEscrita.CONFIG_GERAL_GERAL);
            success &= this.updateRemoteAccessPassword(remoteAccessPassword);
        }

        return success;
    }

    private boolean updateCommunicatorUserData(final List<Senha> userDataList) throws Exception {
        if (userDataList == null || userDataList.isEmpty()) {
            throw new RuntimeException("user data list from Communicator 4G Wi-Fi is null or empty");
        }

        final Communicator4gWiFiEepromSettings userPasswordsBlockAndUserNamesBlock;
        userPasswordsBlockAndUserNamesBlock = Communicator4gWiFiEepromSettings.USER_PASSWORDS_BLOCK_AND_USER_NAMES_BLOCK;

        final int[] userDataToSend;
        // Read-modify-write of the 224-byte user block. Only users present in the list are
        // patched, so omitted users keep their device values.
        userDataToSend = this.readCommunicator4GEepromSetting(userPasswordsBlockAndUserNamesBlock);

        int userIndex, userPasswordByteIndex, passwordLength;
        int incrementDataByteIndex;
        int userPermissionByteIndex, userNameIndex;
        String password;
        int[] userNameData;
        for (final Senha userData : userDataList) {
            // idSenha is the slot number 0 to 9 from readUserSettingData. It sets both the
            // password offset and the 16-entry record offset.
            userIndex = userData.getIdSenha();
            // The password is upper-cased here, so a null password throws NullPointerException.
            password = userData.getSenha().toUpperCase();
            passwordLength = password.length();

            userPasswordByteIndex = 4 + (userIndex * 6);
            for (int passwordCharacterIndex = 0; passwordCharacterIndex < 6; passwordCharacterIndex++) {
                // Exactly six positions are written: missing characters become 0xFF and characters
                // after the sixth are dropped. Example: 12ab is stored as the codes of 1, 2, A and
                // B, followed by 0xFF, 0xFF.
                userDataToSend[userPasswordByteIndex + passwordCharacterIndex] = passwordCharacterIndex < passwordLength ? password.charAt(passwordCharacterIndex) : 0xFF;
            }

            incrementDataByteIndex = (userIndex * 16);
            userPermissionByteIndex = 68 + incrementDataByteIndex;
            // Only the four permission bits change; the byte's other bits keep the values read
            // from the device.
            this.updateBitData(userDataToSend, userPermissionByteIndex, 1, userData.isParticao1());
            this.updateBitData(userDataToSend, userPermissionByteIndex, 3, userData.isParticao2());
            this.updateBitData(userDataToSend, userPermissionByteIndex, 4, userData.isPgm1());
            this.updateBitData(userDataToSend, userPermissionByteIndex, 5, userData.isPgm2());

            userNameIndex = 69 + incrementDataByteIndex;
            userNameData = this.convertNameToCommunicator4GWiFiName(userData.getNomeUsuario());
            // Copies 14 of the 15 converted name entries starting at 69 + 16 × i. The 15th name
            // position keeps its device value.
            System.arraycopy(userNameData, 0, userDataToSend, userNameIndex, 14);
        }

        boolean success;
        final byte[] dataContentToSend = new byte[userPasswordsBlockAndUserNamesBlock.getByteNumber()];
        for (int byteIndex = 0; byteIndex < userPasswordsBlockAndUserNamesBlock.getByteNumber(); byteIndex++) {
            // Copies indexes 4 to 227 into the 224-byte payload.
            dataContentToSend[byteIndex] = (byte) userDataToSend[4 + byteIndex];
        }
        final int[] communicatorResponse;

        communicatorResponse = this.writeCommunicator4GEepromSetting(userPasswordsBlockAndUserNamesBlock, dataContentToSend);
        success = ProtocoloAMT8000.verificarResposta(communicatorResponse, 61694);
        return success;
    }

    private boolean updateRemoteAccessPassword(final String remoteAccessPassword) throws Exception {
        if (remoteAccessPassword == null || remoteAccessPassword.isEmpty()) {
            throw new RuntimeException("Remote access password from Communicator 4G Wi-Fi is null or empty");
        }

        // The password must be non-empty. The cached general block is loaded if needed and is then
        // patched in place.
        if (this.generalDataModel.generalSettingDataIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final int[] generalSettingData = this.generalDataModel.getGeneralSettingData();
        // The password is upper-cased, then every 0 becomes A; updateGeneralDataModelAttributes
        // reverses that second step when reading. Example: 1090 is stored as 1A9A and reads back
        // as 1090.
        final String password = remoteAccessPassword.toUpperCase().replace("0", "A");
        final int passwordLength = remoteAccessPassword.length();
        // Six entries are written from index 36: each character goes through verifyCharToWrite,
        // missing positions become 0xFF, and characters after the sixth are dropped.
        for (int byteIndex = 0; byteIndex < 6; byteIndex++) {
            final int BASE_BYTE_INDEX = GENERAL_BLOCK_REMOTE_ACCESS_PASSWORD_BYTE_INDEX;
            generalSettingData[BASE_BYTE_INDEX + byteIndex] = byteIndex < passwordLength ? verifyCharToWrite(password.charAt(byteIndex)) : 0xFF;
        }

        // The patched cached array is sent whole. Once the device accepts it, the array is
        // re-decoded so that getRemotePassword returns the new value.
        return this.writeDataFromGeneralEepromBlock(generalSettingData);
    }


    @Override
    public Map<TagsLeitura, String> lerMenuGprs() throws Exception {
        final Map<TagsLeitura, String> chipSettingsMap;
        // The GPRS block read and the general-block values fill maps with different tags, so the
        // putAll order does not matter.
        chipSettingsMap = this.readGprsChipsSetting();

        final Map<TagsLeitura, String> gprsSettingFromGeneralBlock;
        gprsSettingFromGeneralBlock = this.readGprsSettingFromGeneralBlock();

        return new HashMap<TagsLeitura, String>() {{
            putAll(chipSettingsMap);
            putAll(gprsSettingFromGeneralBlock);
        }};
    }

    private Map<TagsLeitura, String> readGprsChipsSetting() throws Exception {
        final Communicator4gWiFiEepromSettings gprsBlock;
        // GPRS block layout in the returned array: each chip has a 96-entry record, chip 1 from
        // index 4 and chip 2 from index 100. A record holds a 48-position APN, then a 16-position
        // login, password and PIN. Chip 2's PIN ends at 195, the last index of the 192-byte block.
        gprsBlock = Communicator4gWiFiEepromSettings.GPRS_SETTING_BLOCK;

        final int[] gprsEepromSetting;
        gprsEepromSetting = this.readCommunicator4GEepromSetting(gprsBlock);

        final Map<String, String> apnMap = new HashMap<String, String>() {{
            put("apn1", parseHelper.extractAsciiString(gprsEepromSetting, 4, 51));
            put("apn2", parseHelper.extractAsciiString(gprsEepromSetting, 100, 147));
        }};

        final Map<String, String> loginMap = new HashMap<String, String>() {{
            put("login1", parseHelper.extractAsciiString(gprsEepromSetting, 52, 67));
            put("login2", parseHelper.extractAsciiString(gprsEepromSetting, 148, 163));
        }};

        final Map<String, String> passwordMap = new HashMap<String, String>() {{
            put("senha1", parseHelper.extractAsciiString(gprsEepromSetting, 68, 83));
            put("senha2", parseHelper.extractAsciiString(gprsEepromSetting, 164, 179));
        }};

        final Map<String, String> pinMap = new HashMap<String, String>() {{
            put("pin1", parseHelper.extractAsciiString(gprsEepromSetting, 84, 99));
            put("pin2", parseHelper.extractAsciiString(gprsEepromSetting, 180, 195));
        }};

        // One Map<String, Object> type token serves every string map. The read side produces keys
        // apn1, apn2 and so on, whereas updateGprsChipsSetting expects Integer keys 0 and 1.
        final Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        final JsonConverter<Map<String, String>> jsonConverter = new GsonConverter<>();

        return new HashMap<TagsLeitura, String>() {{
            put(TagsLeitura.CONFIG_GPRS_APN, jsonConverter.toJson(apnMap, type));
            put(TagsLeitura.CONFIG_GPRS_LOGIN, jsonConverter.toJson(loginMap, type));
            put(TagsLeitura.CONFIG_GPRS_SENHA, jsonConverter.toJson(passwordMap, type));
            put(TagsLeitura.CONFIG_GPRS_SIMCARD_PIN, jsonConverter.toJson(pinMap, type));
        }};
    }

    private Map<TagsLeitura, String> readGprsSettingFromGeneralBlock() throws Exception {
        // The cache is loaded if any of the three general values is still unset; a single load
        // fills all of them.
        if (this.generalDataModel.enableChip1ValueIsInvalid() || this.generalDataModel.enableChip2ValueIsInvalid() || this.generalDataModel.gprsKeepAliveTimeIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final Map<String, Boolean> gprsFlagsOption = new HashMap<String, Boolean>() {{
            // A chip flag is true only when its stored entry is exactly 1; any other value reads
            // as disabled.
            put("chip1", generalDataModel.isEnableChip1());
            put("chip2", generalDataModel.isEnableChip2());
            // SMS, mobile app and call options are not read from the device and are always
            // reported as false.
            put( "enviaSms", false );
            put( "recebeSms", false );
            put( "appMobile", false );
            put( "habilitar_ligacao", false );
        }};

        final Map<String, Integer> keepAliveTime = new HashMap<String, Integer>() {{
            put("tempo", Communicator4G.this.generalDataModel.getGprsKeepAliveTime());
        }};

        return new HashMap<TagsLeitura, String>() {{
            // The keep-alive value is the raw entry at index 19, sent as a number inside a map
            // under the key tempo.
            put(TagsLeitura.CONFIG_GPRS_OPCOES, new GsonConverter<>().toJson(gprsFlagsOption, new TypeToken<Map<String, Object>>() {}.getType()));
            put(TagsLeitura.CONFIG_GPRS_TEMPO_KEEPALIVE, new GsonConverter<>().toJson(keepAliveTime, new TypeToken<Map<String, Object>>() {}.getType()));
        }};
    }

    @Override
    public Boolean salvarMenuGprs(final Map<TagsEscrita, Object> gprsMenuData) throws Exception {
        // Delegates to salvarAbaGeralMenuGprs, so both entry points behave identically.
        return this.salvarAbaGeralMenuGprs(gprsMenuData);
    }

    @Override
    public Boolean salvarAbaGeralMenuGprs(final Map<TagsEscrita, Object> gprsMenuData) throws Exception {
        if (gprsMenuData == null || gprsMenuData.isEmpty()) {
            throw new RuntimeException("Invalid data to save GPRS menu data for Communicator 4G Wi-Fi");
        }

        // && short-circuits, so if the GPRS block write fails the general block is not written.
        // The GPRS block is rewritten even when the map holds only general-block keys.
        return this.updateGprsChipsSetting(gprsMenuData) && this.updateGprsDataInGeneralBlock(gprsMenuData);
    }

    private boolean updateGprsChipsSetting(final Map<TagsEscrita, Object> gprsMenuData) throws Exception {
        final Communicator4gWiFiEepromSettings gprsBlock = Communicator4gWiFiEepromSettings.GPRS_SETTING_BLOCK;
        // Read-modify-write: chip fields with no key in the map keep the values just read.
        final int[] gprsEepromSetting = this.readCommunicator4GEepromSetting(gprsBlock);

        if (gprsMenuData.containsKey(TagsEscrita.CONFIG_GPRS_APN)) {
            // Write maps are keyed by Integer chip index, 0 for chip 1 and 1 for chip 2. The cast
            // is unchecked, so other key types simply match nothing.
            final Map<Integer, String> apnSettingMap = (Map<Integer, String>) gprsMenuData.get(TagsEscrita.CONFIG_GPRS_APN);

            if (apnSettingMap.containsKey(0)) {
                // Offsets and sizes mirror readGprsChipsSetting: the APN has 48 positions at 4 or
                // 100, and the login (52 or 148), password (68 or 164) and PIN (84 or 180) have 16
                // positions each.
                this.updateGprsChipsSettingData(gprsEepromSetting, 4, 48, apnSettingMap.get(0));
            }

            if (apnSettingMap.containsKey(1)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 100, 48, apnSettingMap.get(1));
            }
        }

        if (gprsMenuData.containsKey(TagsEscrita.CONFIG_GPRS_LOGIN)) {
            final Map<Integer, String> loginSettingMap = (Map<Integer, String>) gprsMenuData.get(TagsEscrita.CONFIG_GPRS_LOGIN);

            if (loginSettingMap.containsKey(0)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 52, 16, loginSettingMap.get(0));
            }

            if (loginSettingMap.containsKey(1)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 148, 16, loginSettingMap.get(1));
            }
        }

        if (gprsMenuData.containsKey(TagsEscrita.CONFIG_GPRS_SENHA)) {
            final Map<Integer, String> passwordSettingMap = (Map<Integer, String>) gprsMenuData.get(TagsEscrita.CONFIG_GPRS_SENHA);

            if (passwordSettingMap.containsKey(0)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 68, 16, passwordSettingMap.get(0));
            }

            if (passwordSettingMap.containsKey(1)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 164, 16, passwordSettingMap.get(1));
            }
        }

        if (gprsMenuData.containsKey(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN)) {
            final Map<Integer, String> pinSettingMap = (Map<Integer, String>) gprsMenuData.get(TagsEscrita.CONFIG_GPRS_SIMCARD_PIN);

            if (pinSettingMap.containsKey(0)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 84, 16, pinSettingMap.get(0));
            }

            if (pinSettingMap.containsKey(1)) {
                this.updateGprsChipsSettingData(gprsEepromSetting, 180, 16, pinSettingMap.get(1));
            }
        }

        boolean success;
        // Copies indexes 4 to 195 into the 192-byte payload.
        final byte[] dataContentToSend = new byte[gprsBlock.getByteNumber()];
        for (int byteIndex = 0; byteIndex < gprsBlock.getByteNumber(); byteIndex++) {
            dataContentToSend[byteIndex] = (byte) gprsEepromSetting[4 + byteIndex];
        }
        final int[] communicatorResponse;

        communicatorResponse = this.writeCommunicator4GEepromSetting(gprsBlock, dataContentToSend);
        success = ProtocoloAMT8000.verificarResposta(communicatorResponse, 61694);
        return success;
    }

    /**
     * Writes exactly maxChipSettingSize positions: the string's characters first, then zero
     * padding, with longer strings cut off. Example: abc with size 16 stores the codes of a, b and
     * c plus 13 zeros. Characters are not upper-cased or passed through verifyCharToWrite, and a
     * null setting throws NullPointerException.
     */
    private void updateGprsChipsSettingData(final int[] gprsEepromSetting, final int baseSettingByteIndex, final int maxChipSettingSize, final String chipSetting) {
        final int chipSettingLength = chipSetting.length();
        for (int byteIndex = 0; byteIndex < maxChipSettingSize; byteIndex++) {
            gprsEepromSetting[baseSettingByteIndex + byteIndex] = byteIndex < chipSettingLength ? chipSetting.charAt(byteIndex) : 0;
        }
    }

    private boolean updateGprsDataInGeneralBlock(final Map<TagsEscrita, Object> gprsMenuData) throws Exception {
        // The cached general block is loaded if needed and is then patched in place.
        if (this.generalDataModel.generalSettingDataIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final int[] generalSettingData = this.generalDataModel.getGeneralSettingData();

        if (gprsMenuData.containsKey(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE)) {
            // The keep-alive value must be an Integer. It is stored as one entry, and only its low
            // 8 bits are sent.
            generalSettingData[GENERAL_BLOCK_KEEP_ALIVE_GPRS_BYTE_INDEX] = (int) gprsMenuData.get(TagsEscrita.CONFIG_GPRS_TEMPO_KEEPALIVE);
        }

        if( gprsMenuData.containsKey( TagsEscrita.CONFIG_GPRS_OPCOES ) ) {
            Map<Integer, Boolean> gprsSettingOption = (Map<Integer, Boolean>) gprsMenuData.get( TagsEscrita.CONFIG_GPRS_OPCOES );

            if( gprsSettingOption.containsKey( 0 ) ) {
                // The options map is keyed by Integer 0 and 1 for chips 1 and 2. true is stored as
                // 1 and false as 0, matching how isEnableChip1 and isEnableChip2 read them back. A
                // null Boolean throws on unboxing.
                generalSettingData[GENERAL_BLOCK_ENABLE_CHIP_1_BYTE_INDEX] = gprsSettingOption.get(0) ? 1 : 0;
            }

            if( gprsSettingOption.containsKey( 1 ) ) {
                generalSettingData[GENERAL_BLOCK_ENABLE_CHIP_2_BYTE_INDEX] = gprsSettingOption.get(1) ? 1 : 0;
            }
        }

        // The block is written even when neither key is present, which resends the cached block
        // unchanged.
        return this.writeDataFromGeneralEepromBlock(generalSettingData);
    }

    @Override
    public Map<TagsLeitura, String> lerMenuMonitoramentoIP() throws Exception {
        final Communicator4gWiFiEepromSettings ipMonitoringSettingBlock;
        // IP monitoring block layout in the returned array: each server has 48 entries, server 1
        // from index 4 and server 2 from index 52. Each holds a 40-position host string, a
        // 4-position ASCII port and an option byte at 48 or 96. The 96-byte block ends at index
        // 99.
        ipMonitoringSettingBlock = Communicator4gWiFiEepromSettings.IP_MONITORING_BLOCK;

        final int[] ipMonitoringSetting;
        ipMonitoringSetting = this.readCommunicator4GEepromSetting(ipMonitoringSettingBlock);

        final Map<String, String> serverIpDnsMap = new HashMap<String, String>() {{
            put("dns1", parseHelper.extractAsciiString(ipMonitoringSetting, 4, 43));
            put("dns2", parseHelper.extractAsciiString(ipMonitoringSetting, 52, 91));
        }};

        String portServer1, portServer2;
        portServer1 = this.parseHelper.extractAsciiString(ipMonitoringSetting, 44, 47);
        portServer2 = this.parseHelper.extractAsciiString(ipMonitoringSetting, 92, 95);

        final Map<String, String> serverPortMap = new HashMap<String, String>() {{
            // An empty port string is reported as 0. Otherwise the stored digit text is passed on
            // as it is, for example 0080.
            put("porta1", portServer1 != null && !portServer1.isEmpty() ? portServer1 : "0");
            put("porta2", portServer2 != null && !portServer2.isEmpty() ? portServer2 : "0");
        }};

        // Only the cloud flag needs the general-block cache, which is loaded if that flag is still
        // unset.
        if (this.generalDataModel.enableCloudServerConnectionIsInvalid()) {
            this.updateGeneralDataModel();
        }
        final int server1OptionData = ipMonitoringSetting[48];
        final int server2OptionData = ipMonitoringSetting[96];
        final Map<String, Boolean> serverOptionMap = new HashMap<String, Boolean>() {{
            // In the option byte, bit 0 enables the server and bit 1 turns DNS use on. Example:
            // option byte 0x03 reports the server enabled with DNS on.
            put("servidor1", parseHelper.isBitSet(server1OptionData, 0));
            put("servidor2", parseHelper.isBitSet(server2OptionData, 0));
            put("dns1", parseHelper.isBitSet(server1OptionData, 1));
            put("dns2", parseHelper.isBitSet(server2OptionData, 1));
            put("eventos_cloud", generalDataModel.isEnableCloudServerConnection());
        }};

        final Type typeStringMap = new TypeToken<Map<String, Object>>() {
        }.getType();
        final JsonConverter<Map<String, ?>> jsonConverter = new GsonConverter<>();

        return new HashMap<TagsLeitura, String>() {{
            put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_DNS, jsonConverter.toJson(serverIpDnsMap, typeStringMap));
            put(TagsLeitura.CONFIG_MONITORAMENTO_IP_SERVIDORES_PORTAS, jsonConverter.toJson(serverPortMap, typeStringMap));
            put(TagsLeitura.CONFIG_MONITORAMENTO_IP_OPCOES_MONITORAMENTO, jsonConverter.toJson(serverOptionMap, typeStringMap));
        }};
    }

    @Override
    public Boolean salvarMenuMonitoramentoIP(final Map<TagsEscrita, Object> ipMonitoringData) throws Exception {
        // A null or empty map throws. Because of &&, the general block is left alone if the IP
        // block write fails, and the IP block is written even when only the cloud key is present.
        if (ipMonitoringData == null || ipMonitoringData.isEmpty()) {
            throw new RuntimeException("Invalid IP monitoring data");
        }

        return this.updateIpMonitoringBlockData(ipMonitoringData) && this.updateIpMonitoringInGeneralBlock(ipMonitoringData);
    }

    private boolean updateIpMonitoringBlockData(final Map<TagsEscrita, Object> ipMonitoringData) throws Exception {
        final Communicator4gWiFiEepromSettings ipMonitoringSettingBlock;
        ipMonitoringSettingBlock = Communicator4gWiFiEepromSettings.IP_MONITORING_BLOCK;

        final int[] ipMonitoringSetting;
        // Read-modify-write: fields with no key in the map keep the values just read.
        ipMonitoringSetting = this.readCommunicator4GEepromSetting(ipMonitoringSettingBlock);

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1)) {
            final String ipDnsServer1 = (String) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_1);
            // A host string fills 40 positions from index 4 or 52, padded with zeros.
            this.updateIpMonitoringDataWithStringValue(ipMonitoringSetting, ipDnsServer1, 4, 40);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2)) {
            final String ipDnsServer2 = (String) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_DNS_2);
            this.updateIpMonitoringDataWithStringValue(ipMonitoringSetting, ipDnsServer2, 52, 40);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1)) {
            final int portFromServer1 = (int) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_1);
            // The port must be an Integer. It is formatted with at least four zero-padded digits
            // and only the first four characters are written, so 80 is stored as 0080.
            this.updateIpMonitoringDataWithStringValue(ipMonitoringSetting, String.format("%04d", portFromServer1), 44, 4);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2)) {
            final int portFromServer2 = (int) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_SERVIDOR_PORTA_2);
            this.updateIpMonitoringDataWithStringValue(ipMonitoringSetting, String.format("%04d", portFromServer2), 92, 4);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1)) {
            final boolean enableServer1 = (boolean) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_1);
            // Enable and DNS flags are single bits of the option byte at 48 (server 1) or 96
            // (server 2); the byte's other bits are kept.
            this.updateBitData(ipMonitoringSetting, 48, 0, enableServer1);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1)) {
            final boolean useDnsFromServer1 = (boolean) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_1);
            this.updateBitData(ipMonitoringSetting, 48, 1, useDnsFromServer1);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2)) {
            final boolean enableServer2 = (boolean) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_SERVER_2);
            this.updateBitData(ipMonitoringSetting, 96, 0, enableServer2);
        }

        if (ipMonitoringData.containsKey(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2)) {
            final boolean useDnsFromServer2 = (boolean) ipMonitoringData.get(TagsEscrita.CONFIG_MONITORAMENTO_IP_ENABLE_DNS_2);
            this.updateBitData(ipMonitoringSetting, 96, 1, useDnsFromServer2);
        }

        boolean success;
        final byte[] dataContentToSend = new byte[ipMonitoringSettingBlock.getByteNumber()];
        for (int byteIndex = 0; byteIndex < ipMonitoringSettingBlock.getByteNumber(); byteIndex++) {
            // Copies indexes 4 to 99 into the 96-byte payload.
            dataContentToSend[byteIndex] = (byte) ipMonitoringSetting[4 + byteIndex];
        }
        final int[] communicatorResponse;

        communicatorResponse = this.writeCommunicator4GEepromSetting(ipMonitoringSettingBlock, dataContentToSend);
        success = ProtocoloAMT8000.verificarResposta(communicatorResponse, 61694);
        return success;
    }

    /**
     * Writes exactly dataLength positions from initialIndex: characters first, zero padding after,
     * with longer values cut off. A null value throws NullPointerException.
     */
    private void updateIpMonitoringDataWithStringValue(final int[] ipMonitoringSetting, final String newValue, final int initialIndex, final int dataLength) {
        final int newValueLength = newValue.length();
        for (int byteIndex = 0; byteIndex < dataLength; byteIndex++) {
            ipMonitoringSetting[initialIndex + byteIndex] = byteIndex < newValueLength ? newValue.charAt(byteIndex) : 0;
        }
    }

    /**
     * Without the cloud key, the general block is neither read nor written and the result is true.
     * Otherwise the tag is a block flag, so its negation goes into bit 0 of offset 10. This is the
     * same bit lerMenuMonitoramentoIP reports as eventos_cloud.
     */
    private boolean updateIpMonitoringInGeneralBlock(final Map<TagsEscrita, Object> ipMonitoringData) throws Exception {
        if (!ipMonitoringData.containsKey(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD)) {
            return true;
        }

        final boolean enableCloudServerConnection;
        enableCloudServerConnection = !(boolean) ipMonitoringData.get(TagsEscrita.CONFIG_COMUNICACAO_BLOQUEIO_BLOQUEIO_CONEXAO_CLOUD);

        // The cache is loaded first if it is empty. Only bit 0 of entry 10 changes, so the entry's
        // other bits keep their cached values.
        if (this.generalDataModel.generalSettingDataIsInvalid()) {
            this.updateGeneralDataModel();
        }

        final int[] generalSettingData = this.generalDataModel.getGeneralSettingData();
        this.updateBitData(generalSettingData, GENERAL_BLOCK_ENABLE_CLOUD_SERVER_CONNECTION_BYTE_INDEX, 0, enableCloudServerConnection);
        return this.writeDataFromGeneralEepromBlock(generalSettingData);
    }

    /**
     * The only method that loads the cache: it reads the general block fresh and re-decodes every
     * cached field, replacing the previous array. Later edits made through getGeneralSettingData
     * work on this new array.
     */
    private void updateGeneralDataModel() throws Exception {
        final int[] updateGeneralSettingData;
        final Communicator4gWiFiEepromSettings generalSettingBlock;
        generalSettingBlock = Communicator4gWiFiEepromSettings.GENERAL_SETTING_BLOCK;
        updateGeneralSettingData = this.readCommunicator4GEepromSetting(generalSettingBlock);

        // A reply shorter than 34 entries is rejected before decoding, which guarantees that index
        // 33, read by validateUpdateRepository, exists.
        if (updateGeneralSettingData.length < 34) {
            throw new RuntimeException("Invalid data from general block of Communicator 4G Wi-Fi");
        }

        // Decoding throws when the stored update repository is above 3. In that case the array and
        // every other field are already cached, while updateRepository keeps its previous value.
        this.updateGeneralDataModelAttributes(updateGeneralSettingData);
    }

    /**
     * Sends entries 4 to 51 (48 bytes) as the general-block payload, each masked to its low 8
     * bits. The cache is refreshed only when the reply matches 61694; for any other reply the
     * method returns false without re-decoding.
     */
    private boolean writeDataFromGeneralEepromBlock(final int[] generalSettingData) throws Exception {
        final Communicator4gWiFiEepromSettings eepromSettings;
        eepromSettings = Communicator4gWiFiEepromSettings.GENERAL_SETTING_BLOCK;

        final byte[] dataContentToSend = new byte[eepromSettings.getByteNumber()];
        for (int byteIndex = 0; byteIndex < eepromSettings.getByteNumber(); byteIndex++) {
            dataContentToSend[byteIndex] = (byte) (generalSettingData[4 + byteIndex] & 0xFF);
        }

        int[] communicatorResponse;
        communicatorResponse = this.writeCommunicator4GEepromSetting(eepromSettings, dataContentToSend);
        boolean success = ProtocoloAMT8000.verificarResposta(communicatorResponse, 61694);

        if (!success) {
            return false;
        }

        // Re-decodes every cached field from the written array, for example the chip flags after
        // updateGprsDataInGeneralBlock, and makes this array the cached one.
        this.updateGeneralDataModelAttributes(generalSettingData);
        return true;
    }

    /**
     * Stores the array by reference and copies single entries into the sentinel fields. The remote
     * password is built from entries 36 to 41 with every A turned back into 0, which reverses
     * updateRemoteAccessPassword.
     */
    private void updateGeneralDataModelAttributes(final int[] updateGeneralSettingData) {
        this.generalDataModel.setGeneralSettingData(updateGeneralSettingData);
        this.generalDataModel.setEnablePasswordWith6DigitValue(updateGeneralSettingData[GENERAL_BLOCK_ENABLE_PASSWORD_WITH_6_DIGITS_BYTE_INDEX]);
        this.generalDataModel.setEnableChip1Value(updateGeneralSettingData[GENERAL_BLOCK_ENABLE_CHIP_1_BYTE_INDEX]);
        this.generalDataModel.setEnableChip2Value(updateGeneralSettingData[GENERAL_BLOCK_ENABLE_CHIP_2_BYTE_INDEX]);
        this.generalDataModel.setEnableCloudServerConnectionValue(updateGeneralSettingData[GENERAL_BLOCK_ENABLE_CLOUD_SERVER_CONNECTION_BYTE_INDEX]);
        this.generalDataModel.setGprsKeepAliveTime(updateGeneralSettingData[GENERAL_BLOCK_KEEP_ALIVE_GPRS_BYTE_INDEX]);
        this.generalDataModel.setSmartSectorTime(updateGeneralSettingData[GENERAL_BLOCK_SMART_SECTOR_TIME_BYTE_INDEX]);
        this.generalDataModel.setOpenSectorTime(updateGeneralSettingData[GENERAL_BLOCK_OPEN_SECTOR_TIME_BYTE_INDEX]);
        this.generalDataModel.setOpenSectorTime(updateGeneralSettingData[GENERAL_BLOCK_OPEN_SECTOR_TIME_BYTE_INDEX]);
        final String remoteAccessPassword = this.parseHelper.extractAsciiString(updateGeneralSettingData, GENERAL_BLOCK_REMOTE_ACCESS_PASSWORD_BYTE_INDEX, GENERAL_BLOCK_REMOTE_ACCESS_PASSWORD_BYTE_INDEX + 5).replace("A", "0");
        this.generalDataModel.setRemoteAccessPassword(remoteAccessPassword);
        // This step runs last, so if it throws, the fields set above it are already updated.
        this.generalDataModel.setUpdateRepository(this.validateUpdateRepository(updateGeneralSettingData));
    }

    /**
     * Any value of 3 or less, negatives included, passes unchanged; a larger value throws a
     * RuntimeException.
     */
    private int validateUpdateRepository(final int[] generalSettingData) {
        final int repository = generalSettingData[GENERAL_BLOCK_UPDATE_REPOSITORY_BYTE_INDEX];
        if (repository > 3) {
            throw new RuntimeException("Invalid update repository value");
        }
        return repository;
    }

    /**
     * Always returns 15 entries. A null or empty name gives 15 zeros. Otherwise the converted
     * characters come first and the remaining positions are filled with spaces (0x20); characters
     * after the fifteenth are dropped. Both callers copy only the first 14 entries.
     */
    private int[] convertNameToCommunicator4GWiFiName(final String name) {
        final int[] deviceNameData = new int[15];

        if (name == null || name.isEmpty()) {
            return deviceNameData;
        }

        final int nameSize = name.length();
        for (int byteIndex = 0; byteIndex < deviceNameData.length; byteIndex++) {
            if (byteIndex < nameSize) {
                deviceNameData[byteIndex] = verifyCharToWrite(name.charAt(byteIndex));
            } else {
                deviceNameData[byteIndex] = 0x20;
            }
        }

        return deviceNameData;
    }

    /**
     * Sends only the 4-byte header, using read command 16146. Every caller treats index 4 of the
     * reply as the first block byte. A null or empty reply throws a RuntimeException.
     */
    private int[] readCommunicator4GEepromSetting(final Communicator4gWiFiEepromSettings settingsOption) throws Exception {
        final byte[] dataToSend = this.prepareDataContentToSend(settingsOption, new byte[0]);
        final int[] settingsData = this.protocoloConexao.enviarComandoLeitura8000(dataToSend, 16146);

        if (settingsData == null || settingsData.length == 0) {
            throw new RuntimeException("Failure to read Communicator 4G Wi-Fi settings data");
        }

        return settingsData;
    }

    /**
     * Prefixes the payload with the same header and sends it with write command 12050; callers
     * compare the reply against 61694. A null or empty reply throws instead of returning false.
     */
    private int[] writeCommunicator4GEepromSetting(final Communicator4gWiFiEepromSettings settingsOption, final byte[] dataContentToSend) throws Exception {
        final byte[] dataToSend = this.prepareDataContentToSend(settingsOption, dataContentToSend);
        final int[] settingsData = this.protocoloConexao.enviarComandoEscrita8000(dataToSend, 12050);

        if (settingsData == null || settingsData.length == 0) {
            throw new RuntimeException("Failure to write Communicator 4G Wi-Fi settings data");
        }

        return settingsData;
    }

    private byte[] prepareDataContentToSend(final Communicator4gWiFiEepromSettings settingsOption, final byte[] dataContentToSend) {
        final int eepromAddress = settingsOption.getEepromAddress();
        final int byteNumber = settingsOption.getByteNumber();
        // Example: GENERAL_SETTING_BLOCK (0x0160, 0x0030) gives header bytes 0x01, 0x60, 0x00,
        // 0x30, followed by the payload. For a read, the payload is empty and the array is just
        // these 4 bytes. The count is always the block size, whatever the payload length.
        final byte[] dataToSend = new byte[dataContentToSend.length + 4];

        // header: EEPROM address and byte count, both big-endian
        dataToSend[0] = (byte) ((eepromAddress & 0xFF00) >> 8);
        dataToSend[1] = (byte) (eepromAddress & 0xFF);
        dataToSend[2] = (byte) ((byteNumber & 0xFF00) >> 8);
        dataToSend[3] = (byte) (byteNumber & 0xFF);

        if (dataContentToSend.length > 0) {
            System.arraycopy(dataContentToSend, 0, dataToSend, 4, dataContentToSend.length);
        }

        return dataToSend;
    }

    /**
     * The NACK code is a single entry, at index 10 on an IP receptor connection and index 8
     * otherwise, mapped to a message key; for example, 25 gives the incorrect-password key. Codes
     * 57 to 62, 64 to 67 and any other unlisted value fall through to the unknown-error key.
     */
    protected String getMotivoNack(int[] data) throws Exception {
        final String motivo;
        final int byteIndex = super.isReceptorIP ? 10 : 8;
        switch (data[byteIndex]) {
            case 0:
                motivo = "AMT_REMOTO_NACK_AMT_8000_MENSAGEM_OK";
                break;
            case 1:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CHECKSUM";
                break;
            case 2:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_MENSAGEM";
                break;
            case 3:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_BYTES_PARAMETRO";
                break;
            case 4:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARAMETRO_INEXISTENTE";
                break;
            case 5:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_PARAMETRO";
                break;
            case 6:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MAXIMO";
                break;
            case 7:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_VALOR_MINIMO";
                break;
            case 8:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_QUANTIDADE_CAMPOS";
                break;
            case 9:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_9";
                break;
            case 10:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_A";
                break;
            case 11:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_0_F";
                break;
            case 12:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NIBBLE_1_F_EX_B_C";
                break;
            case 13:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ASCII";
                break;
            case 14:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_29_FEVEREIRO";
                break;
            case 15:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DIA_INVALIDO";
                break;
            case 16:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MES_INVALIDO";
                break;
            case 17:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ANO_INVALIDO";
                break;
            case 18:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_HORA_INVALIDA";
                break;
            case 19:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MINUTO_INVALIDO";
                break;
            case 20:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEGUNDO_INVALIDO";
                break;
            case 21:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TIPO_DE_COMANDO_INVALIDO";
                break;
            case 22:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLA_ESPECIAL";
                break;
            case 23:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS";
                break;
            case 24:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NUMERO_DIGITOS_SENHA";
                break;
            case 25:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_INCORRETA";
                break;
            case 26:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_INEXISTENTE";
                break;
            case 27:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PERMISSAO_NA_PARTICAO";
                break;
            case 28:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PROGRAMAR";
                break;
            case 29:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_BUFFER_RECEPCAO_CHEIO";
                break;
            case 30:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_DESARMAR";
                break;
            case 31:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NECESSARIA_AUTENTICACAO";
                break;
            case 32:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_HABILITADAS";
                break;
            case 33:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_PARA_O_COMANDO";
                break;
            case 34:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_USUARIO_SEM_PARTICOES_DEFINIDAS";
                break;
            case 35:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_EVENTO_SEM_FOTO_ASSOCIADA";
                break;
            case 36:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_INDICE_FOTO_INVALIDO";
                break;
            case 37:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FRAGMENTO_FOTO_INVALIDO";
                break;
            case 38:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SISTEMA_NAO_PARTICIONADO";
                break;
            case 39:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ZONAS_ABERTAS";
                break;
            case 40:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_GRAVANDO_FOTO";
                break;
            case 41:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_ACESSO_MOBILE_DESABILITADO";
                break;
            case 42:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_OPERACAO_NAO_PERMITIDA";
                break;
            case 43:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_VAZIA";
                break;
            case 44:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_MEM_RF_OCUPADA";
                break;
            case 45:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SENHA_REPETIDA";
                break;
            case 46:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FALHA_ATIVACAO_DESATIVACAO";
                break;
            case 47:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERMISSAO_ARME_STAY";
                break;
            case 48:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESATIVE_A_CENTRAL";
                break;
            case 49:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RESET_BLOQUEADO";
                break;
            case 50:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_BLOQUEADO";
                break;
            case 51:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_RECEBIMENTO_FOTO_FALHOU";
                break;
            case 52:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_NAO_CONECTADO_AO_SERVIDOR";
                break;
            case 53:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_TECLADO_SEM_PERMISSAO";
                break;
            case 54:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_PARTICAO_SEM_ZONAS_STAY";
                break;
            case 55:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_SEM_PERNISSAO_BYPASS";
                break;
            case 56:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_FIRMWARE_CORROMPIDO";
                break;
            case 63:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_CENTRAL_SEM_SENSOR";
                break;
            case 68:
                motivo = "AMT_REMOTO_ALERTA_PGMS_NAO_CADASTRADAS";
                break;
            case 254:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_COMANDO_INVALIDO";
                break;
            default:
                motivo = "AMT_REMOTO_NACK_AMT_8000_ERRO_DESCONHECIDO";
        }
        return motivo;
    }

    /**
     * Address and size of each EEPROM block, written into the request header by
     * prepareDataContentToSend. The GPRS block (0x0040 + 0x00C0 = 0x0100), the IP monitoring block
     * (0x0100 + 0x0060 = 0x0160) and the general block (from 0x0160) sit back to back. The sizes
     * match the write payloads of 32, 192, 96, 48 and 224 bytes.
     */
    private enum Communicator4gWiFiEepromSettings {
        SECTOR_SETTING_BLOCK(0x0000, 0x0020),
        GPRS_SETTING_BLOCK(0x0040, 0x00C0),
        IP_MONITORING_BLOCK(0x0100, 0x0060),
        GENERAL_SETTING_BLOCK(0x0160, 0x0030),
        USER_PASSWORDS_BLOCK_AND_USER_NAMES_BLOCK(0x0200, 0x00E0);

        private final int eepromAddress;
        private final int byteNumber;

        Communicator4gWiFiEepromSettings(final int eepromAddress, final int byteNumber) {
            this.eepromAddress = eepromAddress;
            this.byteNumber = byteNumber;
        }

        public int getEepromAddress() {
            return eepromAddress;
        }

        public int getByteNumber() {
            return byteNumber;
        }
    }

    /**
     * Cache of the general block: the raw array plus decoded fields, where -1 for ints and null
     * for the array or password mean not loaded. Each ...IsInvalid check tests only its own
     * sentinel. Once loaded, values are reused until a successful general-block write re-decodes
     * them, because nothing expires.
     */
    private static final class Communicator4gGeneralDataModel {
        private int[] generalSettingData = null;
        private String remotePassword = null;
        private int openSectorTime = -1;
        private int smartSectorTime = -1;

        private int enableGprsChip1 = -1;
        private int enableGprsChip2 = -1;
        private int updateRepository = -1;
        private int gprsKeepAliveTime = -1;
        private int enablePasswordWith6Digit = -1;
        private int enableCloudServerConnection = -1;

        public Communicator4gGeneralDataModel() {
        }

        public boolean generalSettingDataIsInvalid() {
            // A zero-length array also counts as not loaded.
            return this.generalSettingData == null || this.generalSettingData.length == 0;
        }

        public int[] getGeneralSettingData() {
            // Returns the live cached array rather than a copy; callers patch it in place before
            // writing.
            return generalSettingData;
        }

        public void setGeneralSettingData(final int[] generalSettingData) {
            this.generalSettingData = generalSettingData;
        }

        public boolean enableChip1ValueIsInvalid() {
            return this.enableGprsChip1 == -1;
        }

        public boolean isEnableChip1() {
            // Only exactly 1 means enabled; 0 or any other stored value reads as disabled. The
            // chip 2 and six-digit flags work the same way.
            return this.enableGprsChip1 == 1;
        }

        public void setEnableChip1Value(int enableGprsChip1) {
            this.enableGprsChip1 = enableGprsChip1;
        }

        public boolean enableChip2ValueIsInvalid() {
            return this.enableGprsChip2 == -1;
        }

        public boolean isEnableChip2() {
            return this.enableGprsChip2 == 1;
        }

        public void setEnableChip2Value(final int enableGprsChip2) {
            this.enableGprsChip2 = enableGprsChip2;
        }

        public boolean updateRepositoryIsInvalid() {
            return this.updateRepository == -1;
        }

        public int getUpdateRepository() {
            return updateRepository;
        }

        public void setUpdateRepository(final int updateRepository) {
            this.updateRepository = updateRepository;
        }

        public boolean gprsKeepAliveTimeIsInvalid() {
            return this.gprsKeepAliveTime == -1;
        }

        public int getGprsKeepAliveTime() {
            return gprsKeepAliveTime;
        }

        public void setGprsKeepAliveTime(final int gprsKeepAliveTime) {
            this.gprsKeepAliveTime = gprsKeepAliveTime;
        }

        public boolean enabledPasswordWith6DigitsIsInvalid() {
            return this.enablePasswordWith6Digit == -1;
        }

        public boolean isEnablePasswordWith6Digit() {
            return enablePasswordWith6Digit == 1;
        }

        public void setEnablePasswordWith6DigitValue(final int enablePasswordWith6DigitValue) {
            this.enablePasswordWith6Digit = enablePasswordWith6DigitValue;
        }

        public boolean remoteAccessIsInvalid() {
            // The password field is tested, not the array, so the cache is reloaded whenever the
            // password has never been decoded.
            return this.remotePassword == null;
        }

        public String getRemotePassword() {
            return remotePassword;
        }

        private void setRemoteAccessPassword(final String remoteAccessPassword) {
            this.remotePassword = remoteAccessPassword;
        }

        private boolean smartSectorTimeIsInvalid() {
            return this.smartSectorTime == -1;
        }

        private int getSmartSectorTime() {
            return smartSectorTime;
        }

        private void setSmartSectorTime(final int smartSectorTime) {
            this.smartSectorTime = smartSectorTime;
        }

        /**
         * openSectorTime is what lerMenuSetores reports as the open door time.
         */
        private boolean openDoorTimeIsInvalid() {
            return this.openSectorTime == -1;
        }

        private int getOpenDoorTime() {
            return openSectorTime;
        }

        private void setOpenSectorTime(final int openSectorTime) {
            this.openSectorTime = openSectorTime;
        }

        private boolean enableCloudServerConnectionIsInvalid() {
            return this.enableCloudServerConnection == -1;
        }

        public boolean isEnableCloudServerConnection() {
            // Unlike the chip and six-digit flags, only bit 0 is tested here, so a stored 0x03
            // reads as enabled.
            return (this.enableCloudServerConnection & 1) != 0;
        }

        private void setEnableCloudServerConnectionValue(final int enableCloudServerConnection) {
            this.enableCloudServerConnection = enableCloudServerConnection;
        }
    }
}
