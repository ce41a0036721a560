/*
 * Typed DAO for FJJXMBean entities, adding nothing to the inherited operations.
 */
package com.milevex.dao;

import com.milevex.bean.FJJXMBean;

public interface FJJXMDao extends DAO<FJJXMBean>{

}
