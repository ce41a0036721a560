/*
 * Binds DAOImpl to FJJPXBBean; that class's @TableName, when present, names the table used.
 */
package com.milevex.dao.impl;

import android.content.Context;

import com.milevex.bean.FJJPXBBean;
import com.milevex.dao.FJJPXBDao;

/*非局级——本地数据库访问实现接口*/
public class FJJPXBDaoImpl extends DAOImpl<FJJPXBBean> implements  FJJPXBDao {
    public FJJPXBDaoImpl(Context context) {
        super(context);
    }
}
