/*
 * Sends the app's user, training, study record, exam paper, module and credit requests to the
 * server. Each static method builds one call on the service returned by Api.getApiService() and
 * passes it, with the caller's MyObserver, to ApiSubscribe from BaseMethods, which runs it and
 * reports the result to that observer. The methods share no state and need no call order; the
 * observer is the only way a caller gets a response.
 */
package com.milevex.net.method;

import com.milevex.net.Api;
import com.milevex.net.base.BaseMethods;
import com.milevex.net.utlis.MyObserver;

/**
 * <pre>
 *   Description : APi调用方法管理类
 * </pre>
 */
public class UserMethods extends BaseMethods {

    //登录
    public static void login(MyObserver observer , String loginname ,String password){
         // Arguments go to the service in the same order as this method's parameters, login name
         // first and password second.
         ApiSubscribe(Api.getApiService().login(
                  loginname ,
                 password
         ) , observer);
    }
    //刷新token
    public static void refreshToken(MyObserver observer, String token) {
        ApiSubscribe(Api.getApiService().refreshToken(
                        token),observer);
    }
    //获取培训列表
    public static void traningList(MyObserver observer,String userId) {
        ApiSubscribe(Api.getApiService().trainingList(
                userId),observer);
    }

    //获取每日一课
    public static void dailyMicroClass(MyObserver observer,String trainingId,String date,String userId) {
        ApiSubscribe(Api.getApiService().dailyMicroClass(
                trainingId,date,userId),observer);
    }

    //上报学习记录
    public static void record(MyObserver observer, String trainingId,String date,String userId,int type,String record,String score,String token) {
        // Of the parameters, only type is an int; record and score go as strings. The token is
        // passed here, in getPaper and in applyCredit, but not in the read-only calls.
        ApiSubscribe(Api.getApiService().record(
                trainingId,date,userId,type,record,score,token),observer);
    }

    //查看学习记录
    public static void recordView(MyObserver observer, String trainingId,String date,String userId) {
        ApiSubscribe(Api.getApiService().recordView(
                trainingId,date,userId),observer);
    }

    //获取试卷
    public static void getPaper(MyObserver observer, String userid,String tid,String token) {
        ApiSubscribe(Api.getApiService().getPaper(
                userid,tid,token),observer);
    }

    //模块配置
    public static void showModule(MyObserver observer,String userId) {
        ApiSubscribe(Api.getApiService().showModule(
                userId),observer);
    }

    //开通学分
    public static void applyCredit(MyObserver observer, String userId,String trainingId, String projectId, String token) {
        ApiSubscribe(Api.getApiService().applyCredit(
                userId,trainingId,projectId,token)
                ,observer);
    }
}
