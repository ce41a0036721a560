/*
 * Groups the two sides of the phone check. The Presenter takes the user's requests, and the
 * BaseView, implemented by ExamPhoneActivity, receives results and supplies the exam id, token and
 * first-face flag.
 */
package com.milevex.ui.photo.phone;

import com.milevex.question.bean.Paper;

/**
 * <dl>
 * <dt>ExamPhoneContract</dt>
 * <dd>Description:</dd>
 * <dd>手机检验核心类</dd>
 * </dl>
 */
public class ExamPhoneContract {
    interface Presenter {
        void sendSms(String tel, String flag);

        void smsCodeValil(String code);
    }

    interface BaseView {
        void smsCodeValiSuccess();

        void smsCodeValiFail(String msg);

        void loadTip(String msg);

        void loadHostFaild(String msg);

        void loadSuccess(Paper paper);

        int getExamId();

        String getToken();

        boolean isFirstFace();
    }
}
