/*
 * Keeps the news channel list in the database through ChannelDao, where a Selected value of "1"
 * marks the user's chosen channels and "0" the rest. getUserChannel loads the chosen channels,
 * renumbers orderId so that 最新资讯 comes first and 指南共识 second, writes each row back and sorts the
 * list in memory. The save methods insert whole lists, taking orderId from list position.
 * updateChannel rewrites order and selection, and deleteExitChannel clears the other channels and
 * every course table. Each call gets its DAO from BeanFactory with the given context.
 */
package com.milevex.news.tab;

import android.content.Context;

import com.milevex.bean.NewsCategory;
import com.milevex.dao.ChannelDao;
import com.milevex.dao.CourseDao;
import com.milevex.dao.FJJPXBDao;
import com.milevex.dao.FJJXMDao;
import com.milevex.dao.JJAndFJJCourseDao;
import com.milevex.dao.JJPXBDao;
import com.milevex.dao.JJXMDao;
import com.milevex.util.BeanFactory;
import com.yanzhenjie.nohttp.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 频道管理类
 */
public class ChannelManage {
    /**
     * A static counter shared by every getUserChannel call and never reset, so numbering carries
     * on across calls. For example, a first call with three other channels assigns 10, 11 and 12,
     * and the next call starts at 13.
     */
    static int i = 10;

    /**
     * 获取用户已经选择的频道
     */
    public static List<NewsCategory> getUserChannel(Context context) {
        // Selected is matched as the string "1", and rows come back ordered by the sort column.
        List<NewsCategory> cacheList = BeanFactory.getInstance(ChannelDao.class, context).findPart(null, "Selected= ?", new String[]{"1"}, null, null, "sort");


        // Any exception is swallowed and cacheList is returned as loaded. This includes a list
        // with fewer than two entries, where get(1) throws before any row is renumbered.
        try {
            // Renumbering runs only when the second entry is not already 指南共识, so a list that is
            // already in order is returned untouched.
            if (cacheList != null && !"指南共识".equals(cacheList.get(1).name)) {
                for (NewsCategory newsCategory : cacheList) {
                    if ("最新资讯".equals(newsCategory.name)) {
                        newsCategory.orderId = 0;
                        Boolean.valueOf(BeanFactory.getInstance(ChannelDao.class, context).update(newsCategory, "key= ? and type=?", new String[]{newsCategory.getId(), newsCategory.getType()}));
                    } else if ("指南共识".equals(newsCategory.name)) {
                        newsCategory.orderId = 1;
                        Boolean.valueOf(BeanFactory.getInstance(ChannelDao.class, context).update(newsCategory, "key= ? and type=?", new String[]{newsCategory.getId(), newsCategory.getType()}));
                    } else {
                        // Every channel other than the two fixed ones takes the next counter
                        // value. This keeps it after orderIds 0 and 1.
                        newsCategory.orderId = i++;
                        Boolean isUpdate = BeanFactory.getInstance(ChannelDao.class, context).update(newsCategory, "key= ? and type=?", new String[]{newsCategory.getId(), newsCategory.getType()});
                        Logger.d("========" + isUpdate);
                    }
                }
                Collections.sort(cacheList, new Comparator<NewsCategory>() {
                    @Override
                    public int compare(NewsCategory o1, NewsCategory o2) {
                        // Sorts ascending by orderId. For example, 最新资讯 (0), 指南共识 (1), then 10, 11
                        // and so on.
                        return o1.orderId > o2.orderId ? 1 : (o1.orderId == o2.orderId ? 0 : -1);
                    }

                });
            }
        } catch (Exception e) {

        }

        return cacheList;
    }

    /**
     * 获取是否显示tab
     */
    public static boolean getTab(String name, Context context) {
        ChannelDao channelDao = BeanFactory.getInstance(ChannelDao.class, context);
        // The name is matched against the shortValue column. The boolean comes straight from the
        // DAO.
        return channelDao.getTab("shortValue= ?", new String[]{name});

    }

    /**
     * 获取其他的频道
     */
    public static List<NewsCategory> getOtherChannel(Context context) {
        List<NewsCategory> cacheList = BeanFactory.getInstance(ChannelDao.class, context).findPart(null, "Selected= ?", new String[]{"0"}, null, null, "sort");


        return cacheList;

    }

    //保存更新数据
    public static void saveOneChannel(NewsCategory user, Context context) {
        BeanFactory.getInstance(ChannelDao.class, context).insert(user);

    }

    /**
     * 保存用户频道到数据库
     *
     * @param userList
     */
    public static void saveUserChannel(List<NewsCategory> userList, Context context) {
        // Numbering starts at 1 because i is incremented before use, so three channels get
        // orderIds 1, 2 and 3.
        int i = 0;
        for (NewsCategory channelItem : userList) {
            i++;
            channelItem.setOrderId(i);
            BeanFactory.getInstance(ChannelDao.class, context).insert(channelItem);
        }
    }

    /**
     * 保存其他频道到数据库
     *
     * @param otherList
     */
    public static void saveOtherChannel(List<NewsCategory> otherList, Context context) {
        for (int i = 0; i < otherList.size(); i++) {
            NewsCategory channelItem = otherList.get(i);
            // Unlike saveUserChannel, numbering here starts at 0, and each item is forced to
            // Selected 0 before it is inserted.
            channelItem.setOrderId(i);
            channelItem.setSelected(0);

            BeanFactory.getInstance(ChannelDao.class, context).insert(channelItem);
        }
    }

    /**
     * 保存到数据库
     */

    public static void saveUpdateOtherChannel(NewsCategory channelItem, Context context) {
        BeanFactory.getInstance(ChannelDao.class, context).insert(channelItem);

    }

    /**
     * 清除"最新资讯"、"指南共识"以外的频道及课程数据
     */
    public static void deleteExitChannel(Context context) {
        // Keeps only the rows whose shortValue is 最新资讯 or 指南共识. The six course tables below are
        // deleted with no condition.
        BeanFactory.getInstance(ChannelDao.class, context).delete("shortValue!=? and shortValue!=?", new String[]{"最新资讯","指南共识"});
        BeanFactory.getInstance(CourseDao.class, context).delete(null, null);
        BeanFactory.getInstance(FJJPXBDao.class, context).delete(null, null);
        BeanFactory.getInstance(FJJXMDao.class, context).delete(null, null);
        BeanFactory.getInstance(JJPXBDao.class, context).delete(null, null);
        BeanFactory.getInstance(JJXMDao.class, context).delete(null, null);
        BeanFactory.getInstance(JJAndFJJCourseDao.class, context).delete(null, null);
    }

    public static void deleteNOChannel(Context context) {
        BeanFactory.getInstance(ChannelDao.class, context).deleteById(0, "Selected");
    }

    /**
     * 更新频道的排序和选中状态
     */
    public static void updateChannel(List<NewsCategory> channelItems, int pos, Context context) {
        // The list index becomes the new orderId, and pos is written as the Selected value of each
        // row that is updated.
        for (int i = 0; i < channelItems.size(); i++) {
            NewsCategory channelItem = channelItems.get(i);
            // Items whose orderId is 0 are skipped, so the channel that getUserChannel placed
            // first keeps its stored row.
            if (channelItem.getOrderId() != 0) {
                channelItem.setOrderId(i);
                channelItem.setSelected(pos);
                BeanFactory.getInstance(ChannelDao.class, context).update(channelItem, "key= ? and type=?", new String[]{channelItem.getId(), channelItem.getType()});
            }

        }
    }
}
