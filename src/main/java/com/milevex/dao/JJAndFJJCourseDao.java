/*
 * Typed DAO for JJKCBean entities, adding nothing to the inherited operations.
 */
package com.milevex.dao;

import com.milevex.bean.JJKCBean;

public interface JJAndFJJCourseDao extends DAO<JJKCBean>{

}
