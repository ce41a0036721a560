/*
 * Defines the MVP contract for the photo step. Presenter has only loadData. BaseView, implemented
 * by the activity, gives the presenter its inputs (upload manager, image path, exam id, token,
 * mode flag) and receives its results.
 */
package com.milevex.ui.photo;

import com.milevex.question.bean.Paper;
import com.qiniu.android.storage.UploadManager;

public class ExamTakePhotoContract {

    interface Presenter {
        void loadData();
    }

    interface BaseView {
        /**
         * 加载数据失败
         */
        void loadFaild(String msg);

        // 修改RLSB状态
        void loadRLSBFlag(boolean isRLSB);

        /**
         * 进入短信验证
         */
        void goExamPhoneActivity();

        /**
         * 获取试卷失败
         */
        void loadHostFaild(String msg);

        /**
         * 获取试卷成功
         */
        void loadSuccess(Paper paper);

        UploadManager getQiniuUploadManager();

        String getImagePath();

        int getExamId();

        String getToken();

        boolean isFirstRlsb();

        /**
         * The activity treats 1 as success and 0 as failure and stores any other value without
         * acting on it.
         */
        void submitFaceSuccess(int success);

        void submitFirstFaceSuccess();
    }
}
