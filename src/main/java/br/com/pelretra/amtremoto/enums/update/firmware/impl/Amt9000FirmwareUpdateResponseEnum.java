/*
 * Maps AMT 9000 firmware update status codes to localized messages through StringsSistema keys.
 * Status detection scans values() linearly, comparing each code. DOWNLOAD_NOT_STARTED uses 0xFF
 * and a fixed placeholder in place of a key.
 */
package br.com.pelretra.amtremoto.enums.update.firmware.impl;

import br.com.pelretra.amtremoto.enums.update.firmware.DefinedFirmwareUpdateResponseEnum;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

public enum Amt9000FirmwareUpdateResponseEnum implements DefinedFirmwareUpdateResponseEnum
{
    DOWNLOAD_NOT_STARTED(0xFF, ""),
    CORRUPTED_FIRMWARE(0x38, "AMT_REMOTO_ERRO_FIRMWARE_CORROMPIDO"),
    FAILURE_DOWNLOAD_FIRMWARE(0x39, "AMT_REMOTO_ERRO_FALHA_DOWNLOAD_FIRMWARE"),
    FIRMWARE_UPDATED(0x3A, "AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO"),
    ETH_WIFI_NOT_CONNECT(0x3B, "AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL"),
    UPDATE_SUCCESS(0x3C, "AMT_REMOTO_UPDATE_DEVICE_FIRMWARE_SUCCESS"),
    CANCEL_OPERATION(0x3D, "AMT_REMOTO_OPERACAO_CANCELADA"),
    INVALID_COMMAND(0x3E, "AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE");

    private final static String DEFAULT_DOWNLOAD_FIRMWARE_STATUS_TEXT = "---";

    private final int responseValue;
    private final String responseMessageKey;

    Amt9000FirmwareUpdateResponseEnum(int responseValue, String responseMessageKey)
    {
        this.responseValue = responseValue;
        this.responseMessageKey = responseMessageKey;
    }

    @Override
    public int getFirmwareUpdateResponseValue()
    {
        return responseValue;
    }

    @Override
    public String getFirmwareUpdateResponseMessage()
    {
        // DOWNLOAD_NOT_STARTED has an empty key, so it returns the "---" placeholder without
        // looking anything up in StringsSistema.
        if(this == DOWNLOAD_NOT_STARTED) return DEFAULT_DOWNLOAD_FIRMWARE_STATUS_TEXT;

        return StringsSistema.getString(responseMessageKey);
    }

    /**
     * True when the value equals some constant's code, for example 0x3C (60) or 0xFF (255). Any
     * other value, such as 0x37, returns false, which lets callers tell a status code apart from
     * other progress data.
     */
    public static boolean progressDataIsUpdateStatus(int progressData)
    {
        for (Amt9000FirmwareUpdateResponseEnum option : Amt9000FirmwareUpdateResponseEnum.values())
        {
            if (progressData == option.getFirmwareUpdateResponseValue()) return true;
        }

        return false;
    }
}
