/*
 * DAO for NewsCategory entities, adding a boolean lookup by where clause and arguments.
 */
package com.milevex.dao;

import com.milevex.bean.NewsCategory;

public interface ChannelDao extends DAO<NewsCategory>{
    /**
     * 根据唯一的内容或者分组查询唯一
     */
    public boolean getTab(String whereClause ,String[] whereArgs);


}
