package com.milevex.bean;

/**
 * Reordering constants changes ordinal() values, so append new ones at the end.
 */
public enum AppModuleType{
    WDKC, // 我的学习课程
    KQJL, // 考勤记录
    BDXXK, // 必读学习库
    MRWK, // 每日微课
    WDLX, // 我的练习
    WDKS, // 我的考试
    WDTK, // 我的题库
    XFCX, // 学分查询
    SQXF; // 申请学分
}
