/*
 * Gathers app-wide settings in static fields: placeholder keys for face recognition, WeChat and
 * QQ, a page size of 15, four titles with two parallel icon arrays, and storage paths. The paths
 * built from AppApplication.getApp() are computed once, when this class is first initialised, so
 * that object must already exist by then.
 */
package com.milevex.api;

import com.milevex.R;

public class APIConsole {
    //人脸识别的Ak
    public static String AK="YOUR_FACE_AK";
    //人脸识别的Sk
    public static String SK="YOUR_FACE_SK";
    //微信键值
    public static String appID="YOUR_WECHAT_APP_ID";
    //微信密钥
    public static String appSecret="YOUR_WECHAT_APP_SECRET";
    //QQ的键值
    public static String qq_appID="YOUR_QQ_APP_ID";
    //QQ的密钥
    public static String qq_appSecret="YOUR_QQ_APP_SECRET";
    //每页显示item的条数
    public static int pageSize=15;
    //titles
    public static String [] mTitles =  {"资讯","精品","培训","我的"};
    /**
     * Parallel to mTitles, so entry i is the unselected icon for title i; mIconSelectIds must keep
     * the same four-entry order.
     */
    public static int mIconUnselectIds[] ={
            R.drawable.yixun,R.drawable.jpkc,R.drawable.xuexi,R.drawable.wode};
    public static int mIconSelectIds[] ={
            R.drawable.yixun_sel,R.drawable.jpkc_sel,R.drawable.xuexi_sel,R.drawable.wode_sel};
    //定义数据库的路径
    public static final String databasepath = AppApplication.getApp().getFilesDir().getPath() + "/Dr.db";
    //定义视频缓存的路径
    public static String IXRERIX_CACHE_VIDEO = "/course/video/";
    //定义pdf缓存的路径
    public static String IXRERIX_CACHE_PDF = "/course/pdf/";
    //旧版视频下载的路径：外部存储与内部存储
    public static String sdCard_video = AppApplication.getApp().getExternalFilesDir(null).getPath() + IXRERIX_CACHE_VIDEO;
    /**
     * Both video paths append IXRERIX_CACHE_VIDEO as it stood at class initialisation, because
     * static fields initialise top to bottom; reassigning that non-final field later changes
     * neither path.
     */
    public static String nosdCard_video = AppApplication.getApp().getFilesDir().getPath() + IXRERIX_CACHE_VIDEO;
}
