/*
 * Contract for applying an update to an object of any type.
 */
package br.com.pelretra.amtremoto.service;

public interface UpdateEntityService {

    <T> void updateEntity(T obj);
}
