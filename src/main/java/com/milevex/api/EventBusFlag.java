/*
 * Defines distinct integer flags, 1000 through 1019 with 1009 unused, so a receiver can tell which
 * event arrived. The numbers overlap codes in MyApplication, for example SELECT_DW_TYPE and
 * MyApplication.POST are both 1004, so a flag only has meaning alongside the class it came from.
 */
package com.milevex.api;

/**
 * EventBus传值的标志
 */
public class EventBusFlag {
    public final static int NEWS_TYPE_DOWN_FINSH=1000;//下拉刷新
    public final static int NEWS_TYPE_QUIT_FINSH=1001;//上拉刷新
    public final static int SELECT_CREDENTIALS_TYPE=1002;//证件类型
    public final static int SELECT_SEX_TYPE=1003;//选择性别
    public final static int SELECT_DW_TYPE=1004;//所属单位
    public final static int SELECT_RYLB_TYPE=1005;//人员类别
    public final static int SELECT_ZY_TYPE=1006;//专业
    public final static int SELECT_ZC_TYPE=1007;//职称
    public final static int NEWS_TYPE_APP_RESULT=1008;//APP升级

    public final static int REGIST_PROVINCE_SUCCESS=1010;//省市县
    public final static int REGIST_PERSONTYPE_SUCCESS=1011;//人员类别
    public final static int REGIST_MAJORONE_SUCCESS=1012;//第一名专业
    public final static int REGIST_TECHNICALTITLE_SUCCESS=1013;//职称
    public final static int REGIST_VALIDATE_SUCCESS=1014;//校验验证码

    public final static int MRWK_SELECT_TIME=1015;//选择每日微课的时候


    public final static int FLAG_DIALOG_KEY_ONE=1016;
    public final static int FLAG_FLUS_MRWK_TRAIN=1017;
    public final static int MRWK_EXAM_FINSH=1018;
    public final static int MRWK_TRAIN_RELOAD=1019;//重新开始考试刷新界面
}
