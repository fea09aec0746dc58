/*
 * Contract for fetching a URL and returning the result as a string.
 */
package br.com.pelretra.amtremoto.service;

public interface RestService<T> {

    String get(String url);
}
