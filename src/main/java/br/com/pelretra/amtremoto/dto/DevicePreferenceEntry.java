/*
 * Immutable entry that ties a value of any type to a panel id, a name and a timestamp. The
 * timestamp is kept as text and can be parsed back into a LocalDateTime on demand.
 */
package br.com.pelretra.amtremoto.dto;

import java.time.LocalDateTime;

public class DevicePreferenceEntry<T> {

    private final long panelId;
    private final String dataHora;
    private final String name;

    private final T dados;

    public DevicePreferenceEntry(final long panelId, final LocalDateTime dataHora, final T dados, final String name) {
        this.panelId = panelId;
        // A null dataHora throws here. LocalDateTime.parse accepts the toString form, so
        // getDataHoraAsLocalDateTime restores the same value.
        this.dataHora = dataHora.toString();
        this.dados = dados;
        this.name = name;
    }

    public LocalDateTime getDataHoraAsLocalDateTime() {
        return LocalDateTime.parse(this.dataHora);
    }

    public long getPanelId() {
        return panelId;
    }

    public String getDataHora() {
        return dataHora;
    }

    public String getName() {
        return name;
    }

    public T getDados() {
        return dados;
    }
}
