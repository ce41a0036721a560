/*
 * Answers whether the NewsCategory table has any row matching a caller-supplied selection, using
 * the database handle inherited from DAOImpl and closing that handle once the check ends.
 */
package com.milevex.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.milevex.bean.NewsCategory;
import com.milevex.dao.ChannelDao;

public class ChannelDaoImpl extends DAOImpl<NewsCategory> implements ChannelDao {

	public ChannelDaoImpl(Context context) {
		super(context);
	}

	@Override
	public boolean getTab(String sqlTable, String[] params) {
		int cols_len = 0;
		try {
			Cursor cursor = database.query(false, "NewsCategory", null, sqlTable, params, null, null, null, null);
			cols_len = cursor.getCount();
			cursor.close();
			// Zero matching rows, or any exception in the try block, yields false.
			if (cols_len == 0) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
	}
}
