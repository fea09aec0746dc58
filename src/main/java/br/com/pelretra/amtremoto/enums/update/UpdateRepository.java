/*
 * Distinguishes the production, development and beta update channels.
 */
package br.com.pelretra.amtremoto.enums.update;

public enum UpdateRepository {
    PRODUCTION,
    DEVELOPMENT,
    BETA;
}
