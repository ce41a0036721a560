/*
 * Drives a screen listing the user's self-assembled exam papers for one project. It turns each
 * view action into a GET request queued on the shared NoHttpUtils instance and reports the outcome
 * back through the injected view. Every handler treats a result status of 0 as success. Other
 * statuses, missing data and any exception thrown while reading the response become a fixed
 * failure message, while transport failures use the host_unknown string. Two actions chain
 * requests: opening a paper first asks whether an attempt is in progress, and starting a new paper
 * first checks the creation limit before fetching knowledge categories.
 */
package com.milevex.question.activity.questionbank.home;

import android.text.TextUtils;

import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.api.Connect;
import com.milevex.bean.HaveOnWayPaper;
import com.milevex.bean.OverstepAstrictPaper;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.question.bean.ExamToken;
import com.milevex.question.bean.QuestionExamFL;
import com.milevex.question.bean.QuestionPaper;
import com.milevex.question.bean.UserPaper;
import com.milevex.util.ResourceUtil;
import com.yanzhenjie.nohttp.RequestMethod;

import javax.inject.Inject;

public class MyQuestionBankHomePresenter implements MyQuestionBankHomeContract.Presenter {

    /**
     * The only state the presenter keeps. It is set once by the injected constructor, and every
     * listener below reports to it from its callback.
     */
    private MyQuestionBankHomeContract.BaseView mBaseView;

    @Inject
    public MyQuestionBankHomePresenter(MyQuestionBankHomeContract.BaseView baseView) {
        this.mBaseView = baseView;
    }

    @Override
    public void loadData(int projectId) {
        // Only the paper list request is needed here. A successful but empty list goes to
        // noLoadData rather than being reported as a failure.
        getUserPaperList(projectId);
    }

    @Override
    public void editPaperName(final int position, int projectId, String paperId, String userId, String input) {
        // position is never sent to the server. The listener captures it, which is why it is
        // final, and hands it back to editPaperName on success so the view knows which row to
        // rename.
        EntityRequest<ExamToken> request = new EntityRequest<>(Connect.APP_SELF_EXAM_EIDIT_PAPER, RequestMethod.GET, ExamToken.class);
        request.setCancelSign("");
        // The project id goes out as categoryParentId here, while the delete and list requests
        // name it questionCategoryId.
        request.add("categoryParentId", projectId);
        request.add("paperId", paperId);
        request.add("userId", Config.INSTANCE.getUserId());
        request.add("paperName", input);
        HttpListener<ExamToken> httpListener = new HttpListener<ExamToken>() {
            @Override
            public void onSucceed(int what, Result<ExamToken> response) {
                try {
                    ExamToken data = response.getResult();
                    // A null result and a non-zero status share one message, and so does any
                    // exception thrown while reading the response.
                    if (data != null && data.status == 0) {
                        mBaseView.editPaperName(position);
                    } else {
                        mBaseView.loadFaild("修改试卷名称失败");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("修改试卷名称失败");
                }
            }

            @Override
            public void onFailed(int what) {
                // Transport failures go to loadHostFaild, kept apart from loadFaild, which covers
                // server-side rejections.
                mBaseView.loadHostFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        // Every request in this presenter is queued with what set to 0, and none of the listeners
        // reads the what argument.
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    @Override
    public void deletePaper(final int position, int projectId, String selfPaperId, String userId) {
        EntityRequest<ExamToken> request = new EntityRequest<>(Connect.APP_SELF_EXAM_DELETE_PAPER, RequestMethod.GET, ExamToken.class);
        request.setCancelSign("");
        request.add("questionCategoryId", projectId);
        request.add("selfPaperId", selfPaperId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<ExamToken> httpListener = new HttpListener<ExamToken>() {
            @Override
            public void onSucceed(int what, Result<ExamToken> response) {
                try {
                    ExamToken data = response.getResult();
                    if (data != null && data.status == 0) {
                        // As with renaming, the view removes the row at the captured position only
                        // after the server confirms with status 0.
                        mBaseView.deletePaper(position);
                    } else {
                        mBaseView.loadFaild("删除试卷失败");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("删除试卷失败");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    @Override
    public void haveOnWay(final int position, final String selfPaperId) {
        EntityRequest<HaveOnWayPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_PAPER_ONWAY, RequestMethod.GET, HaveOnWayPaper.class);
        request.setCancelSign("");
        request.add("selfPaperId", selfPaperId);
        HttpListener<HaveOnWayPaper> httpListener = new HttpListener<HaveOnWayPaper>() {
            @Override
            public void onSucceed(int what, Result<HaveOnWayPaper> response) {
                try {
                    HaveOnWayPaper data = response.getResult();
                    // A status of 0 with no nested data object throws when haveOnWay is read, and
                    // the catch reports the same failure text.
                    if (data != null && data.status == 0) {
                        // When an attempt is already in progress, the view receives the position
                        // and decides what to do. Otherwise the paper is fetched directly with
                        // flag 0, so the follow-up request sends isGoOn=0.
                        if (data.data.haveOnWay) {
                            mBaseView.haveOnWay(position);
                        } else {
                            loadPaper(0, selfPaperId);
                        }
                    } else {
                        mBaseView.loadFaild("获取试卷信息失败");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("获取试卷信息失败");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    @Override
    public void loadPaper(int flag, String selfPaperId) {
        EntityRequest<QuestionPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_PAPER, RequestMethod.GET, QuestionPaper.class);
        request.setCancelSign("");
        request.add("selfPaperId", selfPaperId);
        // flag is passed through unchanged as isGoOn. haveOnWay always passes 0; other callers
        // choose the value themselves.
        request.add("isGoOn", flag);
        HttpListener<QuestionPaper> httpListener = new HttpListener<QuestionPaper>() {
            @Override
            public void onSucceed(int what, Result<QuestionPaper> response) {
                try {
                    QuestionPaper data = response.getResult();
                    // Success also requires a non-empty question list. A status-0 response whose
                    // list is empty falls through to the generic message. Status 1 shows the
                    // server's message when it is non-empty; for example, status 1 with an empty
                    // message shows the generic retry text instead.
                    if (data != null && data.status == 0 && data.data != null && data.data.size() > 0) {
                        mBaseView.loadPaper(data);
                    } else if (data.status == 1) {
                        mBaseView.loadFaild(TextUtils.isEmpty(data.message) ? "获取试卷失败，请稍后重试" : data.message);
                    } else {
                        mBaseView.loadFaild("获取试卷失败，请稍后重试");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("获取试卷失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    @Override
    public void loadCategory(int projectId) {
        // Category loading is gated. getLimitCount runs first and calls getMockExamFL only when
        // the user has not exceeded the paper creation limit.
        getLimitCount(projectId);
    }

    /**
     * Backs loadData and reports three distinct outcomes: papers found, an empty list, or a
     * failure.
     */
    private void getUserPaperList(int projectId) {
        EntityRequest<UserPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_PAPER_LIST, RequestMethod.GET, UserPaper.class);
        request.setCancelSign("");
        request.add("questionCategoryId", projectId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<UserPaper> httpListener = new HttpListener<UserPaper>() {
            @Override
            public void onSucceed(int what, Result<UserPaper> response) {
                try {
                    UserPaper data = response.getResult();
                    if (data != null) {
                        if (data.status == 0) {
                            // A null list and an empty list are treated alike, so the view never
                            // receives an empty collection through loadData.
                            if (data.data != null && data.data.size() > 0) {
                                mBaseView.loadData(data.data);
                            } else {
                                mBaseView.noLoadData();
                            }
                        } else {
                            mBaseView.loadDataFaild("获取失败，请稍后重试");
                        }
                    } else {
                        mBaseView.loadDataFaild("获取失败，请稍后重试");
                    }
                } catch (Exception e) {
                    mBaseView.loadDataFaild("获取失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                // Unlike the other requests, a transport failure here goes to loadDataFaild, so
                // the list screen receives every kind of failure through one method.
                mBaseView.loadDataFaild(ResourceUtil.getResources().getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /**
     * Called only from getLimitCount's success path. A status-0 result whose data is null still
     * counts as a failure, because the view needs the category data to continue.
     */
    private void getMockExamFL(int projectId) {
        EntityRequest<QuestionExamFL> request = new EntityRequest<>(Connect.APP_SELF_EXAM_KNOWLEDGE, RequestMethod.GET, QuestionExamFL.class);
        request.setCancelSign("");
        request.add("questionCategoryId", projectId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<QuestionExamFL> httpListener = new HttpListener<QuestionExamFL>() {
            @Override
            public void onSucceed(int what, Result<QuestionExamFL> response) {
                try {
                    QuestionExamFL data = response.getResult();
                    if (data != null && data.status == 0) {
                        if (data.data != null) {
                            mBaseView.loadCategory(data.data);
                        } else {
                            mBaseView.loadFaild("数据加载失败");
                        }
                    } else {
                        mBaseView.loadFaild("数据加载失败");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("数据加载失败");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

    /**
     * projectId is final because the anonymous listener reuses it for the follow-up category
     * request.
     */
    private void getLimitCount(final int projectId) {
        EntityRequest<OverstepAstrictPaper> request = new EntityRequest<>(Connect.APP_SELF_EXAM_CREATE_PAPER_LIMIT, RequestMethod.GET, OverstepAstrictPaper.class);
        request.setCancelSign("");
        request.add("questionCategoryId", projectId);
        request.add("userId", Config.INSTANCE.getUserId());
        HttpListener<OverstepAstrictPaper> httpListener = new HttpListener<OverstepAstrictPaper>() {
            @Override
            public void onSucceed(int what, Result<OverstepAstrictPaper> response) {
                try {
                    OverstepAstrictPaper data = response.getResult();
                    if (data != null && data.status == 0) {
                        // Exceeding the limit ends the chain with a message asking the user to
                        // delete an existing paper first. A missing data object throws here and
                        // lands in the catch with the generic load failure text.
                        if (data.data.isOverstep) {
                            mBaseView.loadFaild("组卷超过限制，请先删除已组的试卷");
                        } else {
                            // The second request is queued only from inside this callback, so the
                            // category request can never start before the limit check has
                            // succeeded.
                            getMockExamFL(projectId);
                        }
                    } else {
                        mBaseView.loadFaild("加载失败，请稍后重试");
                    }
                } catch (Exception e) {
                    mBaseView.loadFaild("加载失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(int what) {
                mBaseView.loadHostFaild(ResourceUtil.getString(R.string.host_unknown));
            }

            @Override
            public void onFinish(int what) {

            }
        };
        NoHttpUtils.getInstance().add(0, request, httpListener);
    }

}
