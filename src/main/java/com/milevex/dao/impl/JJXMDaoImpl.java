/*
 * Binds DAOImpl to JJXMBean, whose @TableName, when present, names the table used.
 */
package com.milevex.dao.impl;

import android.content.Context;

import com.milevex.bean.JJXMBean;
import com.milevex.dao.JJXMDao;

/*局级——本地数据库访问实现接口*/
public class JJXMDaoImpl extends DAOImpl<JJXMBean> implements  JJXMDao {
    public JJXMDaoImpl(Context context) {
        super(context);
    }
}
