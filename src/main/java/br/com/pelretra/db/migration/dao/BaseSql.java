/*
 * SQL text for each DAO operation; every default throws UnsupportedOperationException, so an
 * implementation overrides only the statements its DAO uses.
 */
package br.com.pelretra.db.migration.dao;

public interface BaseSql {

    default String create() {
        throw new UnsupportedOperationException();
    }

    default String read() {
        throw new UnsupportedOperationException();
    }

    default String update() {
        throw new UnsupportedOperationException();
    }
    default String count() {
        throw new UnsupportedOperationException();
    }
}
