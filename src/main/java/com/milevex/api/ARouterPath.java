/*
 * Keeps screen route paths as static final String constants, each beginning with /app/ and no two
 * sharing a value. Because they are compile-time constants, their values are copied into every
 * class that uses them, so editing a path means recompiling those callers as well.
 */
package com.milevex.api;

/**
 * 类描述：ARouter路径变量
 */
 public class ARouterPath {
    public final static String LOGIN="/app/login";//登录

    public final static String NEWS_ACTIVITY_CHANNER="/app/news/activity_channer";//权限界面

    /**
     * The constant name and its path text differ here; the route is the string, so look screens up
     * by value.
     */
    public final static String MY_ACTIVITY_CHANNER="/app/my/activity_qrcode";//二维码界面

    public final static String LEARN_ACTIVITY_KQGL="/app/learn/activity_kqgl";//考勤管理
    /**
     * This route and the next sit one level deeper, under /app/learn/wdks/, unlike the other learn
     * routes.
     */
    public final static String LEARN_ACTIVITY_RLSB="/app/learn/wdks/activity_photo";//人脸识别
    public final static String LEARN_ACTIVITY_RLSB_PHONE="/app/learn/wdks/activity_phone";//人脸识别进入手机验证
    public final static String LEARN_ACTIVITY_MRWK="/app/learn/activity_mrwk";//每日微课
    public final static String LEARN_ACTIVITY_MRWK_TRAINING="/app/learn/activity_mrwk_training";//每日微课练习
    public final static String LEARN_ACTIVITY_WDKC="/app/learn/activity_wdkc";//我的课程
    public final static String LEARN_ACTIVITY_WDLX="/app/learn/activity_wdlx";//我的练习
    public final static String LEARN_ACTIVITY_WDTK="/app/learn/activity_wdtk";//我的题库
    public final static String LEARN_ACTIVITY_WDKS="/app/learn/activity_wdks";//我的考试
    public final static String LEARN_ACTIVITY_BDXXK="/app/learn/activity_bdxxk";//本地学下情
    public final static String LEARN_ACTIVITY_XFCX="/app/learn/activity_xfcx";//学分查询
    public final static String LEARN_ACTIVITY_SQXF="/app/learn/activity_sqxf";//申请学分
    /**
     * Despite the LEARN prefix, this path lives under /app/h5, not /app/learn.
     */
    public final static String LEARN_ACTIVITY_H5="/app/h5/activity";//H5界面

    public final static String MY_ACTIVITY_BKMX="/app/my/activity_bkmx";//报读明细

    /**
     * This path has no screen group segment and sits directly under /app/.
     */
    public final static String LOGIN_FORGOTPSW="/app/activity_forgotpsw";//忘记密码界面
}
