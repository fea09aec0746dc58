/*
 * Pairs a port with an enabled flag; without arguments it defaults to DEFAULT_PORT, disabled, with
 * no setters.
 */
package br.com.pelretra.amtremoto.view.config.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class WebServerData {
    public static final int DEFAULT_PORT = 55432;
    private final int port;
    private final boolean isEnabled;
    public WebServerData() {
        port = DEFAULT_PORT;
        isEnabled = false;
    }
}
