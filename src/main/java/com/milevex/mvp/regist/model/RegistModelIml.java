/*
 * Implements the registration lookups and the field checks through NoHttpUtils. Each method builds
 * a typed request against a URL taken from the shared Connect instance, adds its parameters, and
 * queues the request on the NoHttpUtils singleton. The HttpListener adapter passes
 * response.getResult() to the caller's listener on success and calls onFail on failure, while
 * onFinish does nothing. No state is kept between calls. Every request uses the same cancel sign
 * and what-code 0.
 */
package com.milevex.mvp.regist.model;

import com.alibaba.fastjson.JSONObject;
import com.milevex.api.Connect;
import com.milevex.bean.MajorOne;
import com.milevex.bean.PersonType;
import com.milevex.bean.ProvinceBeans;
import com.milevex.bean.TechnicalTitle;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.http.request.EntityRequest;

import java.util.List;

public class RegistModelIml implements RegistModel {


    /**
     * 获取省
     */
    @Override
    public void getProVinces(final ProvinceBeansListener provinceBeansListener) {
        // A list-typed request makes the result a List<ProvinceBeans>. Its three parameters are
        // fixed, so every call asks for the same set.
        EntityListRequest<ProvinceBeans> request = new EntityListRequest<>(Connect.INSTANCE.getGET_AREA(), ProvinceBeans.class);
        request.setCancelSign("");
        request.add("orgId", 10);
        request.add("isAccess",false);
        request.add("isSelect",false);
        // What-code 0 goes with every request and no callback reads it. Each callback reaches its
        // caller only through the listener it closes over.
        NoHttpUtils.getInstance().add(0, request, new HttpListener<List<ProvinceBeans>>() {

            @Override
            public void onSucceed(int what, Result<List<ProvinceBeans>> response) {
                // The result is passed on without any check, so the caller's listener handles
                // whatever it holds.
                provinceBeansListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                provinceBeansListener.onFail();
            }

            // Left empty because success and failure have already reported to the caller.
            @Override
            public void onFinish(int what) {
            }

        });
    }


    /**
     * 获取人员类型
     */
    @Override
    public void getRYLB(final PersonTypeListener personTypeListener) {
        // A single-object request with no parameters, so the result is one PersonType rather than
        // a list.
        EntityRequest<PersonType> request = new EntityRequest<>(Connect.INSTANCE.getGET_PERSONTYPE(),PersonType.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(0, request, new HttpListener<PersonType>() {
            @Override
            public void onSucceed(int what, Result<PersonType> response) {
                personTypeListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                personTypeListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
    /**
     * 获取专业
     */
    @Override
    public void getZY(String parentId,final MajorOneListener majorOneListener) {
        EntityRequest<MajorOne> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZY(),MajorOne.class);
        request.setCancelSign("");
        // parentId is sent unchanged, so the server returns a MajorOne for whichever parent the
        // caller names.
        request.add("parentId", parentId);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<MajorOne>() {
            @Override
            public void onSucceed(int what, Result<MajorOne> response) {
                majorOneListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                majorOneListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }



    /**
     * 获取职称
     */
    @Override
    public void getZC(final TechnicalTitleListener technicalTitleListener) {
        EntityRequest<TechnicalTitle> request = new EntityRequest<>(Connect.INSTANCE.getGET_ZC(),TechnicalTitle.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(0, request, new HttpListener<TechnicalTitle>() {
            @Override
            public void onSucceed(int what, Result<TechnicalTitle> response) {
                technicalTitleListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                technicalTitleListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }
    /**
     * 验证身份证号
     */
    @Override
    public void validateSertId(String sertId,final ValidateListener validateListener) {
        // The three validate methods share the USER_CHECK endpoint, and the dataName parameter
        // tells it which field dataValue holds.
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUSER_CHECK(),JSONObject.class);
        request.setCancelSign("");
        request.add("dataName", "SertId");
        request.add("dataValue", sertId);
        NoHttpUtils.getInstance().add(0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                // The raw JSONObject is passed on, and the caller interprets its contents.
                validateListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                validateListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }
    /**
     * 验证手机号
     */
    @Override
    public void validateMobile(String mobile, final ValidateListener validateListener) {

        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUSER_CHECK(),JSONObject.class);
        request.setCancelSign("");
        request.add("dataName", "Mobile");
        request.add("dataValue", mobile);
        // Only the mobile check adds versionId, with the value "3.0". The other two checks send
        // just dataName and dataValue.
        request.add("versionId", "3.0");
        NoHttpUtils.getInstance().add(0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                validateListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                validateListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
    /**
     * 验证用户名
     */
    @Override
    public void validateUserName(String userName, final ValidateListener validateListener) {
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getUSER_CHECK(),JSONObject.class);
        request.setCancelSign("");
        // Uses the same request shape as the ID and mobile checks, with "UserName" naming the
        // field.
        request.add("dataName", "UserName");
        request.add("dataValue", userName);

        NoHttpUtils.getInstance().add(0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> response) {
                validateListener.onSuccess(response.getResult());
            }

            @Override
            public void onFailed(int what) {
                validateListener.onFail();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
