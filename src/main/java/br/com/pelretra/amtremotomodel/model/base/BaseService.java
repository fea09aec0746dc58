/*
 * CRUD contract for a BaseEntity subtype without a Connection parameter, with ids as boxed Long
 * and criteria as a name-to-value map.
 */
package br.com.pelretra.amtremotomodel.model.base;

import java.util.List;
import java.util.Map;

public interface BaseService<E extends BaseEntity> {
    public void create(E e) throws Exception;
    public E readByID(Long id) throws Exception;
    public List<E> readByCriteria(Map<String,Object> filters) throws Exception;
    public void update(E e) throws Exception;
    public void delete(Long id) throws Exception;
}
