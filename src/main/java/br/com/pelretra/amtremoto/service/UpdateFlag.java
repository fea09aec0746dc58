/*
 * Callback contract that receives a single is-deleted flag.
 */
package br.com.pelretra.amtremoto.service;

public interface UpdateFlag {

    void updateFlag(boolean isDeleted);
}
