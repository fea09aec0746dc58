/*
 * Generic persistence contract for BaseEntity subtypes; every operation takes a Connection from
 * the caller, so the caller also decides the transaction scope.
 */
package br.com.pelretra.amtremotomodel.model.base;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public interface BaseDAO<E extends BaseEntity> {
    public void create(Connection connection, E e) throws Exception;
    public E readById(Connection connection, Long id) throws Exception;
    public List<E> readByCriteria(Connection connection, Map<String,Object> filters) throws Exception;
    public void update(Connection connection, E e) throws Exception;
    public void delete(Connection connection, Long id) throws Exception;
}
