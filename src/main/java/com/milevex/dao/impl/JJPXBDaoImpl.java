/*
 * Binds DAOImpl to JJPXBBean; that class's @TableName, when present, names the table used.
 */
package com.milevex.dao.impl;

import android.content.Context;

import com.milevex.bean.JJPXBBean;
import com.milevex.dao.JJPXBDao;

/*局级——本地数据库访问实现接口*/
public class JJPXBDaoImpl extends DAOImpl<JJPXBBean> implements  JJPXBDao {
    public JJPXBDaoImpl(Context context) {
        super(context);
    }
}
