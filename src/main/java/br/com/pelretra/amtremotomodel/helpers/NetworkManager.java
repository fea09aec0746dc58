/*
 * Contract for listing the host machine's IP addresses as strings.
 */
package br.com.pelretra.amtremotomodel.helpers;

import java.util.List;

public interface NetworkManager {
    List<String> getHostIpAddresses();
}
