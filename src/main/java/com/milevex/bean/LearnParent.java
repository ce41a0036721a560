/*
 * One row of a sectioned list: getItemType returns itemType, HEAD rows use title and ITEM rows the
 * icon, name, url and module fields; itemType defaults to 0, matching neither constant.
 */
package com.milevex.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LearnParent implements MultiItemEntity{
    public static final int HEAD = 1;
    public static final int ITEM = 2;
    public static final int HEAD_SPAN_SIZE = 2;
    public static final int ITEM_SPAN_SIZE = 1;

    public int itemType;
    public int spanSize;
    /*HEAD*/
    public String title;

    /*ITEM*/
    public int icon;
    public String name;
    public String url;
    public AppModuleType moduleFlag;
    public String moduleIcon;
    public int channelType;  // 1-可跳转模块
    public boolean isSetModule;



    @Override
    public int getItemType() {
        return itemType;
    }
}
