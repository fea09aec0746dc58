package br.com.pelretra.amtremotomodel.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Permissao de acesso remoto como o painel a envia e recebe: periodo, dia, mes, hora e minuto, nesta
 * ordem. O construtor sem argumentos deixa todos os campos em 0.
 */
@Getter
@NoArgsConstructor
@AllArgsConstructor
public class RemoteAccessPermissionDto {
    private int accessPeriodic;
    private int day;
    private int month;
    private int hour;
    private int minute;
}
