/*
 * Generic DAO contract whose four default operations all throw UnsupportedOperationException, so
 * an implementing class overrides only the create, read, update or count operations it supports.
 */
package br.com.pelretra.db.migration.dao;

import java.sql.Connection;
import java.util.List;

public interface BaseDao<T> {

    default long create(T entity) {
        throw new UnsupportedOperationException();
    }

    default List<T> read() {
        throw new UnsupportedOperationException();
    }

    default boolean update(T entity) {
        throw new UnsupportedOperationException();
    }

    default long getTotalRecords(Connection connection) {
        throw new UnsupportedOperationException();
    }

}
