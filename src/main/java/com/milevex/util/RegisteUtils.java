/*
 * Registration form checks that report the first problem they find as a toast and tell the caller
 * whether to go on. The synchronous checks walk their fields in a fixed order and return a
 * boolean, so at most one error shows per call. The WebView check instead runs an ID-number script
 * in a local asset page. When the number passes, it continues by calling validate() on the given
 * RegistPresenter, so its outcome arrives later through WebView callbacks, not as a return value.
 */
package com.milevex.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milevex.R;
import com.milevex.bean.CheckInfoBean;
import com.milevex.bean.RegistBean;
import com.milevex.mvp.regist.presenter.RegistPresenter;
import com.milevex.mvp.regist.view.IRegistView;

import org.json.JSONObject;

public class RegisteUtils {
    /**
     * Returns true only when rylb and rylbid are both non-empty and Util.isNetwork reports a
     * connection. For example, rylb "A" with rylbid "" shows no_regist_rylb and returns false, and
     * the network is never checked.
     */
    public static boolean isExitRYLB(Context context, String rylb, String rylbid) {
        boolean data = false;
        if (TextUtils.isEmpty(rylb) || TextUtils.isEmpty(rylbid)) {
            PromptManager
                    .showToast(context, R.string.no_regist_rylb,
                            R.drawable.false_prompt);
        } else {
            if (Util.isNetwork(context)) {
                data = true;
            } else {
                PromptManager.showToast(context, R.string.no_network,
                        R.drawable.false_prompt);
            }
        }
        return data;
    }

    /**
     * Checks the type id first, then the number; the first gap shows a warning and stops. When
     * zjlxName equals the ID-card literal, the number is checked by script; any other document
     * type goes straight to validate().
     */
    public static void isRegiste(WebView webView, RegistBean registBean, Context context, RegistPresenter<IRegistView> registeActivity) {
        if (TextUtils.isEmpty(registBean.getZjlxId())) {
            ToastUtils.warning(context.getString(R.string.no_regist_zjlxid));
        } else if (TextUtils.isEmpty(registBean.getZjhm())) {
            ToastUtils.warning(context.getString(R.string.no_regist_zjhm));
        } else if ("身份证".equals(registBean.getZjlxName())) {
            // ID card numbers are checked by a script in a local page; the result comes back as a JS alert
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.loadUrl("file:///android_asset/javascript.html");
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message,
                                         final JsResult result) {
                    // confirm() releases the page's blocked alert call, and returning true below
                    // tells the WebView that the alert is handled, so no native dialog appears.
                    // alert turns the script result into text, so only the literal "false"
                    // rejects. Any other text, including "true", calls validate().
                    result.confirm();
                    if ("false".equals(message)) {
                        ToastUtils.warning(webView.getContext().getString(R.string.no_regist_zjhm_error));
                    } else {
                        registeActivity.validate();
                    }
                    return true;
                }
            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Posted so the script is sent only after the asset page, which is expected to
                    // define checkIdcard, has finished loading.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            // JSONObject.quote wraps the number in double quotes and escapes
                            // quotes and backslashes, so it reaches the script as one string
                            // literal. For example, 11010519 becomes
                            // alert(checkIdcard("11010519")).
                            String js = "javascript:alert(checkIdcard("+JSONObject.quote(registBean.getZjhm())+"))";
                            webView.loadUrl(js);
                        }
                    });
                }
            });
        } else {
            registeActivity.validate();
        }
    }

    /**
     * Full sign-up check. Fields are tested in order, and the first failure shows an error toast
     * and returns false; true comes only after all pass. The order decides the message: an empty
     * password reports as missing rather than as a mismatch.
     */
    public static Boolean isRegiste(RegistBean registBean, Activity context){
        if (TextUtils.isEmpty(registBean.getName())) {
            ToastUtils.error(context.getString(R.string.no_regist_name));
        } else if (TextUtils.isEmpty(registBean.getSex())) {
            ToastUtils.error(context.getString(R.string.no_regist_sex));
        } else if (TextUtils.isEmpty(registBean.getLoginname())) {
            ToastUtils.error(context.getString(R.string.no_regist_loginname));
        } else if (registBean.getLoginname().getBytes().length != registBean.getLoginname().length()){
            // multi-byte characters (e.g. Chinese) are not allowed in the login name
            ToastUtils.error(context.getString(R.string.no_regist_loginname_hz));
        } else if (TextUtils.isEmpty(registBean.getPassword())){
            ToastUtils.error(context.getString(R.string.no_regist_passwod));
        } else if (TextUtils.isEmpty(registBean.getPasswordok())){
            ToastUtils.error(context.getString(R.string.no_regist_passwodok));
        } else if (!registBean.getPassword().equals(registBean.getPasswordok())){
            ToastUtils.error(context.getString(R.string.no_regist_psw_error));
        } else if (registBean.getPassword().length() < 6 || registBean.getPassword().length() > 18){
            ToastUtils.error(context.getString(R.string.no_regist_passwod_size));
        } else if (TextUtils.isEmpty(registBean.getOrganizationId())) {
            ToastUtils.error(context.getString(R.string.no_regist_szdwname));
        } else if (TextUtils.isEmpty(registBean.getZtks())) {
            ToastUtils.error(context.getString(R.string.no_regist_ztksname));
        } else if (TextUtils.isEmpty(registBean.getRylbId())) {
            ToastUtils.error(context.getString(R.string.no_regist_rylb));
        } else if (TextUtils.isEmpty(registBean.getZyId())) {
            ToastUtils.error(context.getString(R.string.no_regist_zy));
        } else if (TextUtils.isEmpty(registBean.getZy2Id())) {
            ToastUtils.error(context.getString(R.string.no_regist_zy2));
        } else if (TextUtils.isEmpty(registBean.getZcId())) {
            ToastUtils.error(context.getString(R.string.no_regist_zc));
        } else if (TextUtils.isEmpty(registBean.getMobile())) {
            ToastUtils.error(context.getString(R.string.no_regist_mobile));
        } else if (!Util.isMobile(registBean.getMobile())){
            ToastUtils.error(context.getString(R.string.no_regist_mobile_error));
        } else {
            return true;
        }
        return false;
    }

    /**
     * Profile check reported through icon toasts. The specialty test fails only when both ids are
     * empty: specialtyId1 "" with specialtyId2 "7" passes on to the title check.
     */
    public static boolean isCheckInfo(CheckInfoBean checkInfo,Context context){
        if (TextUtils.isEmpty(checkInfo.getUserName())) {
            PromptManager.showToast(context, R.string.no_regist_loginname,
                    R.drawable.false_prompt);
        } else if (TextUtils.isEmpty(checkInfo.getPersonType())) {
            PromptManager.showToast(context, R.string.no_regist_rylb,
                    R.drawable.false_prompt);
        } else if (TextUtils.isEmpty(checkInfo.getSpecialtyId1())
                && TextUtils.isEmpty(checkInfo.getSpecialtyId2())) {
            PromptManager.showToast(context, R.string.no_regist_zy,
                    R.drawable.false_prompt);
        } else if (TextUtils.isEmpty(checkInfo.getTitle())) {
            PromptManager.showToast(context, R.string.no_regist_zc,
                    R.drawable.false_prompt);
        } else if (TextUtils.isEmpty(checkInfo.getMobile())) {
            PromptManager.showToast(context, R.string.no_regist_mobile,
                    R.drawable.false_prompt);
        } else {
            return true;
        }
        return false;
    }
}
