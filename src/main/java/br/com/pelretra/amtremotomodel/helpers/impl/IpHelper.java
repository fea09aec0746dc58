/*
 * Walks every network interface, skips those that are down or are loopback, and collects the text
 * form of each IPv4 address on the rest, in the order the JDK lists them.
 */
package br.com.pelretra.amtremotomodel.helpers.impl;

import br.com.pelretra.amtremotomodel.helpers.NetworkManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IPv4 addresses of this host's active interfaces, loopback left out.
 */
public class IpHelper implements NetworkManager {

    @Override
    public List<String> getHostIpAddresses() {
        List<String> hostIpAddresses = new ArrayList<>();
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        hostIpAddresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException is logged, and the addresses gathered so far are still returned,
            // so the result is never null but may be empty or partial.
            Logger.getLogger(IpHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return hostIpAddresses;
    }
}
