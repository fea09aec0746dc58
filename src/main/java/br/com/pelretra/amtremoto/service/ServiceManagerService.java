/*
 * Contract to start, stop and restart services, each returning a boolean and allowed to throw.
 */
package br.com.pelretra.amtremoto.service;

public interface ServiceManagerService {
    boolean startServices() throws Exception;
    boolean stopServices() throws Exception;
    boolean restartServices() throws Exception;
}
