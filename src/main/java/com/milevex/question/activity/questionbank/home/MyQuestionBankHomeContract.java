/*
 * Pairs the requests the home screen makes to its presenter with the callbacks the presenter makes
 * back to the view. deletePaper, editPaperName and haveOnWay send a position that the view
 * callback of the same name receives back, so the view can act on the same row.
 */
package com.milevex.question.activity.questionbank.home;

import com.milevex.question.bean.QuestionExamFL;
import com.milevex.question.bean.QuestionPaper;
import com.milevex.question.bean.UserPaper;

import java.util.List;

public class MyQuestionBankHomeContract {
     interface Presenter {
        void loadData(int projectId);
         void deletePaper(int position, int projectId, String paperId, String userId);
        void editPaperName(int position, int projectId, String paperId, String userId, String paperName);
        void haveOnWay(int position, String paperId);
        void loadPaper(int position, String paperId);
        void loadCategory(int projectId);
    }

     interface BaseView  {
        /**
         * Outcomes of one loadData request: papers on success, loadDataFaild on failure and
         * noLoadData when the list is empty.
         */
        void loadData(List<UserPaper.DataBean> datas);
        void loadDataFaild(String msg);
        void loadFaild(String msg);
        void loadHostFaild(String msg);
        void noLoadData();
        void deletePaper(int position);
        void editPaperName(int position);
        void haveOnWay(int position);
        void loadPaper(QuestionPaper paper);
        void loadCategory(QuestionExamFL.DataBean dataBean);
    }
}
