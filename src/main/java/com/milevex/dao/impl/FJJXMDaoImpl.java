/*
 * Binds DAOImpl to FJJXMBean; that class's @TableName, when present, names the table used.
 */
package com.milevex.dao.impl;

import android.content.Context;

import com.milevex.bean.FJJXMBean;
import com.milevex.dao.FJJXMDao;

/*非局级——本地数据库访问实现接口*/
public class FJJXMDaoImpl extends DAOImpl<FJJXMBean> implements  FJJXMDao {
    public FJJXMDaoImpl(Context context) {
        super(context);
    }
}
