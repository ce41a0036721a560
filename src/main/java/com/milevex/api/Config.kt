/*
 * Holds mutable app-wide session state and settings in a singleton: the auth token, login flag,
 * user id, image path and guide flags. MyObserver reads and writes these fields directly.
 */
package com.milevex.api

import android.os.Environment

/**
 * 全局配置集中管理类
 */
object Config {
    /**
     * Passed as the error code to a listener's onError after a token refresh succeeds.
     */
    var GET_SUCCESS_TOKEN   = 0X01
    var token                =""
    var isLogin                =false
    var userId:String        =""
    /**
     * Computed once, when Config is first accessed, so the application object must already exist
     * by then. It ends with a slash so that file names can be appended directly.
     */
    var IMAGE_PATH            = AppApplication.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath + "/"
    var bucketName           ="publiconline"
    /** 是否显示错题组卷指南**/
    var showQuestionGuide    =false
    /** 是否显示MRWKCOURE指引**/
    var showMRWKCOUREGuide            =false
    /** 使用刷题的个数 **/
    var examUseCount                  =0

    var provinceCode = ""  // 省市的code
    var GDProvinceCode = "1044"// 省市的code

}
