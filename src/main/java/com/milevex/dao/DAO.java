/*
 * Generic contract for table access on entity type T: listing all or filtered rows, inserting,
 * updating whole entities or by where clause, deleting by clause or id column, fetching one entity
 * by id or clause, and counting rows. Writes report success as a boolean.
 */
package com.milevex.dao;

import java.io.Serializable;
import java.util.List;

public interface DAO<T> {

    public List<T> findAll();

    public List<T> findPart(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    public List<T> findPart(String selection, String[] selectionArgs);

    public boolean insert(T entity);

    public boolean update(T entity);

    public boolean update(T entity, String whereClause, String whereArgs);

    public boolean update(T entity, String whereClause, String[] whereArgs);

    public boolean delete(String whereClause, String[] whereArgs);

    public boolean deleteById(Serializable id, String idColumnName);

    public T getById(String idColumnName, Serializable id);

    public T getById(Serializable id);

    public T getByObject(String whereClause, String[] whereArgs);

    public int getCount();
}
