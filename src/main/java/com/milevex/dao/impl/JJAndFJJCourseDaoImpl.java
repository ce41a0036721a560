/*
 * Binds DAOImpl to JJKCBean, so every inherited operation works on the table named by JJKCBean's
 * @TableName.
 */
package com.milevex.dao.impl;

import android.content.Context;

import com.milevex.bean.JJKCBean;
import com.milevex.dao.JJAndFJJCourseDao;

/*局级+非局级课程——本地数据库访问实现接口*/
public class JJAndFJJCourseDaoImpl extends DAOImpl<JJKCBean> implements  JJAndFJJCourseDao {
    public JJAndFJJCourseDaoImpl(Context context) {
        super(context);
    }
}
