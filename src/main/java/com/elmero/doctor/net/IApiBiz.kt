/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each call returns an RxJava
 * Observable of the parsed response. Every method tags its request with a url_name header whose
 * value is api, cloud or beta. Login and saving a check-in record send form-encoded fields. Other
 * calls pass their data as query or path parameters. Tokens are not attached globally:
 * refreshToken, applyCredit and record take an Authorization header value per call, while getPaper
 * sends its token under a jwttoken header.
 */
package com.elmero.doctor.net

import com.alibaba.fastjson.JSONObject
import com.milevex.bean.AppModule
import com.milevex.bean.MRWKTraining
import com.milevex.bean.News
import com.milevex.question.bean.Paper
import com.milevex.question.bean.Trains
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds the implementation through Retrofit.create, and with the RxJava call adapter a
 * request is sent only once its Observable is subscribed.
 */
interface IApiBiz {

    /**
     * This path has no leading slash, so it resolves relative to the base URL's path. Retrofit
     * drops a query parameter whose value is null, so a null id or type is left out of the URL
     * entirely. The start and num paging values are always sent.
     */
    @GET("api/index/getInformationByClass")
    @Headers("url_name:api")
    fun getNews(@Query("id") id: String?
                , @Query("type") type: String?
                , @Query("start") start: Int
                , @Query("num") num: Int): Observable<List<News>>

    /**
     * 登陆
     */
    @FormUrlEncoded
    @Headers("url_name:cloud")
    @POST("api-study/v1/users/login")
    fun login(@Field("username") loginName: String, @Field("password") password: String): Observable<JSONObject>

    /**
     * 刷新token
     */
    @Headers("url_name:cloud")
    @POST("gw/v1/authorizations/refreshToken")
    fun refreshToken(@Header("Authorization") token: String): Observable<JSONObject>

    /**
     * 获取模块
     */
    @Headers("url_name:cloud")
    @GET("api-study/v1/users/app/module/{userId}")
    fun showModule(@Path("userId") userId: String): Observable<AppModule>

    /**
     * 获取项目
     */
    @GET("/api/study/student/listStudentTraining")
    @Headers("url_name:api")
    fun getTrains(@Query("userId") userId: String,
                  @Query("excludeExpire") excludeExpire: Boolean,
                  @Query("trainingWay") trainingWay: Int
    ): Observable<Trains>


    /**
     * 申请学分
     */
    @Headers("url_name:api")
    @POST("/api/study/credit/applyCredit")
    fun applyCredit(@Query("userId") userId: String,
                    @Query("trainingId") trainingId: String,
                    @Query("projectId") projectId: String?,
                    @Header("Authorization") token: String): Observable<JSONObject>


    /**
     * 每日微课列表
     */
    @Headers("url_name:cloud")
    @GET("api-study/v1/dailyMicroClass/trainingList")
    fun trainingList(@Query("userId") userId: String): Observable<MRWKTraining>

    /**
     * 获取当前微课详情
     */
    @Headers("url_name:cloud")
    @GET("api-study/v1/dailyMicroClass/detail")
    fun dailyMicroClass(
            @Query("trainingId") trainingId: String,
            @Query("date") date: String,
            @Query("userId") userId: String): Observable<JSONObject>

    /**
     * 查看打卡记录
     */
    @Headers("url_name:cloud")
    @GET("api-study/v1/dailyMicroClass/recordView")
    fun recordView(
            @Query("trainingId") trainingId: String,
            @Query("date") date: String,
            @Query("userId") userId: String): Observable<JSONObject>

    /**
     * 保存打卡记录
     */
    @FormUrlEncoded
    @Headers("url_name:cloud")
    @POST("api-study/v1/dailyMicroClass/record")
    fun record(@Field("trainingId") trainingId: String,
               @Field("date") date: String,
               @Field("userId") userId: String,
               @Field("type") type: Int,
               @Field("record") record: String,
               @Field("score") score: String,
               @Header("Authorization") token: String): Observable<JSONObject>


    /**
     * The leading slash makes this path resolve from the host root and ignore any path in the base
     * URL. The POST carries no body: tid goes in the query string, and the token travels in a
     * jwttoken header rather than in Authorization.
     */
    @Headers("url_name:beta")
    @POST("/examapi/exams/paper/user/{userId}")
    fun getPaper(
            @Path("userId") userId: String,
            @Query("tid") tid: String,
            @Header("jwttoken") token: String
    ): Observable<Paper>
}
