/*
 * Presenter for a registration screen. It loads the lookup lists the form needs through the model
 * and copies each non-empty result into static lists on MyApplication. It then reports to the view
 * with a numeric code, or with a message when a step fails. Validation runs as a chain: validate
 * checks the bean locally, then the server checks login name, identity number and mobile number in
 * turn, and each step starts the next only on a "success" state. getZY reads the chosen person
 * category from the view's RegistBean, so it fails until that category is set.
 */
package com.milevex.mvp.regist.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milevex.R;
import com.milevex.api.MyApplication;
import com.milevex.bean.MajorOne;
import com.milevex.bean.PersonType;
import com.milevex.bean.ProvinceBeans;
import com.milevex.bean.TechnicalTitle;
import com.milevex.mvp.BasePersenter;
import com.milevex.mvp.regist.model.RegistModel;
import com.milevex.mvp.regist.model.RegistModelIml;
import com.milevex.mvp.regist.view.IRegistView;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.RegisteUtils;
import com.milevex.util.Util;

import java.util.List;

public class RegistPresenter<T> extends BasePersenter<IRegistView> {

    /**
     * Model built together with the presenter; every request below goes through it.
     */
    RegistModel registModel = new RegistModelIml();
    /**
     * View passed to the constructor; every loading, success and failure signal goes back through
     * it.
     */
    IRegistView mRegistView;

    /**
     * 上下文
     */
    Activity context;
    /**
     * 工具
     */
    PerferencesUtil perferencesUtil;

    /**
     * Reads the Activity and preferences helper from the view at once, so the view must be able to
     * return them while the presenter is being built. The Activity is used later for the network
     * check and for string resources.
     */
    public RegistPresenter(IRegistView view) {
        this.mRegistView = view;
        this.context = mRegistView.getContext();
        perferencesUtil = mRegistView.getPerferencesUtil();
    }

    /**
     * With no network it fails at once with no_network and shows no loading. A null or empty
     * province list counts as failure; a list with at least one entry replaces
     * MyApplication.provinceBeans and reports code 1010.
     */
    public void getProVinces() {
        if (Util.isNetwork(context)) {
            if (registModel != null) {
                mRegistView.showLoading("正在获取省份...");
                registModel.getProVinces(new RegistModel.ProvinceBeansListener() {
                    @Override
                    public void onSuccess(List<ProvinceBeans> provinceBeans) {
                        mRegistView.hideLoading();
                        if (provinceBeans != null && provinceBeans.size() > 0) {
                            // Clearing and refilling keeps the same shared list object, so any
                            // code holding a reference to it sees the new contents.
                            MyApplication.provinceBeans.clear();
                            MyApplication.provinceBeans.addAll(provinceBeans);
                            mRegistView.onSuccess(1010);
                        } else {
                            mRegistView.onFail("获取省份失败！");
                        }
                    }

                    @Override
                    public void onFail() {
                        mRegistView.onFail(context.getString(R.string.host_unknown));
                        mRegistView.hideLoading();
                    }
                });
            }
        } else {
            mRegistView.onFail(context.getString(R.string.no_network));
        }
    }

    /**
     * Same pattern as getProVinces, but the entries come from PersonType.List. They replace
     * MyApplication.personTyes, and the call reports code 1011.
     */
    public void getRYLB(){
        if(Util.isNetwork(context)){
            if(registModel != null){
                mRegistView.showLoading("正在获取人员类别...");
                registModel.getRYLB(new RegistModel.PersonTypeListener() {
                    @Override
                    public void onFail() {
                        mRegistView.hideLoading();
                        mRegistView.onFail(context.getString(R.string.host_unknown));
                    }

                    @Override
                    public void onSuccess(PersonType personType) {
                        mRegistView.hideLoading();

                        // A null response, a null List and an empty List all end in the same
                        // failure message.
                        if(personType!= null && personType.List != null && personType.List.size()>0){
                            MyApplication.personTyes.clear();
                            MyApplication.personTyes.addAll(personType.List);
                            mRegistView.onSuccess(1011);
                        }else{
                            mRegistView.onFail("获取人员类别失败!");
                        }
                    }
                });
            }
        }else{
            mRegistView.onFail(context.getString(R.string.no_network));
        }
    }

    /**
     * Loads majors for the person category stored in RegistBean and reports code 1012. Both the
     * category id and name must be non-empty; TextUtils.isEmpty treats null and "" alike, and
     * either one empty gives no_regist_rylb.
     */
    public void getZY(){
        if(Util.isNetwork(context)){
            if(!TextUtils.isEmpty(mRegistView.getRegistBean().getRylbId())
                    && !TextUtils.isEmpty(mRegistView.getRegistBean().getRylbName())){
                if(registModel != null){
                    mRegistView.showLoading("正在获取专业...");
                    // The bean is read again here, so the id sent is the one current at the moment
                    // of this call. Only the id, not the name, goes to the model.
                    registModel.getZY(mRegistView.getRegistBean().getRylbId(), new RegistModel.MajorOneListener() {
                        @Override
                        public void onFail() {
                            mRegistView.hideLoading();
                            mRegistView.onFail(context.getString(R.string.host_unknown));
                        }

                        @Override
                        public void onSuccess(MajorOne majorOne) {
                            mRegistView.hideLoading();

                            if(majorOne != null && majorOne.List!= null &&majorOne.List.size() > 0){
                                MyApplication.specialtys.clear();
                                MyApplication.specialtys.addAll(majorOne.List);
                                mRegistView.onSuccess(1012);
                            }else{
                                mRegistView.onFail("获取专业失败！");
                            }
                        }
                    });
                }
            }else{
                mRegistView.onFail(context.getString(R.string.no_regist_rylb));
            }

        }else{
            mRegistView.onFail(context.getString(R.string.no_network));
        }
    }

    /**
     * Loads technical titles into MyApplication.technicalTitle and reports code 1013. No
     * connectivity check comes before the request here.
     */
    public void getZC(){
        if(registModel!= null){
            mRegistView.showLoading("正在获取职称...");
            registModel.getZC(new RegistModel.TechnicalTitleListener() {
                @Override
                public void onFail() {
                    mRegistView.hideLoading();
                    mRegistView.onFail(context.getString(R.string.host_unknown));
                }

                @Override
                public void onSuccess(TechnicalTitle technicalTitle) {
                    mRegistView.hideLoading();

                    if(technicalTitle != null && technicalTitle.List != null && technicalTitle.List.size() > 0){
                        MyApplication.technicalTitle.clear();
                        MyApplication.technicalTitle.addAll(technicalTitle.List);
                        mRegistView.onSuccess(1013);
                    }else{
                        mRegistView.onFail("获取职称失败！");
                    }
                }
            });
        }
    }

    /**
     * Second step of the chain started by validate(): checks the identity number, then goes on to
     * the mobile number. It shows no loading itself and leaves
     * hiding it to the last step or a failure.
     */
    public void validateSertId(){
        if(registModel != null){
            registModel.validateSertId(mRegistView.getRegistBean().getZjhm(), new RegistModel.ValidateListener() {
                @Override
                public void onFail() {
                    mRegistView.hideLoading();
                    mRegistView.onFail(context.getString(R.string.host_unknown));
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Only the exact strings "success" and "fail" lead to a branch; any other
                    // state value sends nothing to the view.
                    String state = jsonObject.getString("state");
                    if("success".equals(state)){
                        validateMobile();
                    }else if("fail".equals(state)){
                        mRegistView.hideLoading();
                        mRegistView.onFail(context.getString(R.string.regist_sertid_error));
                    }
                }
            });
        }
    }

    /**
     * Last step of the chain, reached from validateSertId with the mobile number from RegistBean.
     * Any server answer hides the loading. A "success" state reports code 1014, and a "fail" state
     * reports regist_mobile_error.
     */
    public void validateMobile(){
        if(registModel != null){
            registModel.validateMobile(mRegistView.getRegistBean().getMobile(), new RegistModel.ValidateListener() {
                @Override
                public void onFail() {
                    mRegistView.hideLoading();
                    mRegistView.onFail(context.getString(R.string.host_unknown));
                }

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    mRegistView.hideLoading();
                    String state = jsonObject.getString("state");
                    if("success".equals(state)){
                        mRegistView.onSuccess(1014);
                    }else if("fail".equals(state)){
                        mRegistView.hideLoading();
                        mRegistView.onFail(context.getString(R.string.regist_mobile_error));
                    }
                }
            });
        }
    }

    /**
     * Entry point of the validation chain. It proceeds only when RegisteUtils.isRegiste accepts
     * the bean; when that returns false, this method itself sends nothing to the view. Loading is
     * shown once here for the whole chain. Example: if the login name gets "success" and the
     * identity number gets "fail", the chain stops with regist_sertid_error and the mobile number
     * is never sent.
     */
    public void validate() {
        if(Util.isNetwork(context)){
            if(RegisteUtils.isRegiste(mRegistView.getRegistBean(), context) && registModel != null){
                mRegistView.showLoading("正在验证注册信息，请稍后...");
                registModel.validateUserName(mRegistView.getRegistBean().getLoginname(), new RegistModel.ValidateListener() {
                    @Override
                    public void onFail() {
                        mRegistView.hideLoading();
                        mRegistView.onFail(context.getString(R.string.host_unknown));
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        String state = jsonObject.getString("state");
                        if("success".equals(state)){
                            // The next step runs inside this callback, so the checks happen one
                            // after another, never in parallel.
                            validateSertId();
                        }else if("fail".equals(state)){
                            mRegistView.hideLoading();
                            mRegistView.onFail(context.getString(R.string.regist_loginname_error));
                        }
                    }
                });
            }
        }else{
            mRegistView.onFail(context.getString(R.string.no_network));
        }
    }

}
