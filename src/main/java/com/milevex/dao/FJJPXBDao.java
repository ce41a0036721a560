/*
 * Typed DAO for FJJPXBBean entities, adding nothing to the inherited operations.
 */
package com.milevex.dao;

import com.milevex.bean.FJJPXBBean;

public interface FJJPXBDao extends DAO<FJJPXBBean>{

}
