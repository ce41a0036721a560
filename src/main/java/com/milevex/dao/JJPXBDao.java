/*
 * Typed DAO for JJPXBBean entities, adding nothing to the inherited operations.
 */
package com.milevex.dao;

import com.milevex.bean.JJPXBBean;

public interface JJPXBDao extends DAO<JJPXBBean>{

}
