package br.com.pelretra.amtremoto.view.config.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Dados de acesso ao banco de dados, salvos por DatabasePreferences.
 */
@Data
@AllArgsConstructor
public class DatabaseData {
    private String username;
    private String password;
    private String ipAddress;
    private String port;
}
