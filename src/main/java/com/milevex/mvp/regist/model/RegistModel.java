/*
 * Declares the registration lookups and checks. Each call is asynchronous and reports later
 * through its own listener: onSuccess carries the parsed result and onFail carries nothing.
 * Provinces arrive as a list, while person types, titles and majors each arrive as one object.
 */
package com.milevex.mvp.regist.model;

import com.alibaba.fastjson.JSONObject;
import com.milevex.bean.MajorOne;
import com.milevex.bean.PersonType;
import com.milevex.bean.ProvinceBeans;
import com.milevex.bean.TechnicalTitle;

import java.util.List;

public interface RegistModel {


    void getProVinces(ProvinceBeansListener provinceBeansListener);

    void getRYLB(PersonTypeListener personTypeListener) ;

    void getZC(TechnicalTitleListener technicalTitleListener);

    void getZY(String parentId,MajorOneListener majorOneListener);


    void validateSertId(String dataValue,ValidateListener validateListener);

    void validateMobile(String dataValue,ValidateListener validateListener);

    void validateUserName(String dataValue,ValidateListener validateListener);


    interface ProvinceBeansListener{

        void onSuccess(List<ProvinceBeans> result);

        void onFail();
    }

    interface PersonTypeListener{

        void onSuccess(PersonType result);

        void onFail();
    }

    interface MajorOneListener{

        void onSuccess(MajorOne result);

        void onFail();
    }
    interface TechnicalTitleListener{

        void onSuccess(TechnicalTitle result);

        void onFail();
    }

    /**
     * All three validate calls share this listener, so the callback itself does not say which
     * field was checked.
     */
    interface ValidateListener{

        void onSuccess(JSONObject result);

        void onFail();
    }
}
