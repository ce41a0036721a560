/*
 * Typed DAO for JJXMBean entities, adding nothing to the inherited operations.
 */
package com.milevex.dao;

import com.milevex.bean.JJXMBean;

public interface JJXMDao extends DAO<JJXMBean>{

}
