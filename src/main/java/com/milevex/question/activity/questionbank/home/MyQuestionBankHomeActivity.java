/*
 * Shows the user's saved papers for one question category in a pull-to-refresh list, and lets the
 * user switch category, rename, delete, open or resume a paper. onCreate injects the presenter,
 * registers with EventBus, reads the category list from the intent extra "data" and loads the
 * papers for the first category. The presenter answers through the BaseView callbacks, which
 * update the list, the empty and loading panels and the progress dialog. The papers list is shared
 * with the adapter, and pos remembers which paper the open-or-resume dialog refers to.
 */
package com.milevex.question.activity.questionbank.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.milevex.R;
import com.milevex.api.Config;
import com.milevex.fragment.dialog.SelectFragment;
import com.milevex.listener.OnSelectDialogListener;
import com.milevex.mvp.BasePersenter;
import com.milevex.question.activity.questionbank.QuestionAnwerActivity;
import com.milevex.question.activity.questionbank.QuestionHandExamActivity;
import com.milevex.question.adapter.QuestionExamAdapter;
import com.milevex.question.bean.QuestionEvent;
import com.milevex.question.bean.QuestionExamFL;
import com.milevex.question.bean.QuestionExamType;
import com.milevex.question.bean.QuestionPaper;
import com.milevex.question.bean.UserPaper;
import com.milevex.question.listener.MockExamListener;
import com.milevex.ui.BaseActivity;
import com.milevex.util.DynamicTimeFormat;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyQuestionBankHomeActivity extends BaseActivity implements
        MyQuestionBankHomeContract.BaseView,
        MockExamListener,
        OnSelectDialogListener {

    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rl_load_data)
    RelativeLayout rl_load_data;

    private ClassicsHeader mClassicsHeader; //顶部刷新对象
    private QuestionExamAdapter mAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so positions from
     * item callbacks index into it.
     */
    private List<UserPaper.DataBean> papers;

    private Drawable mDrawableProgress;
    /**
     * Index of the paper last tapped; the resume dialog and loadPaper read it after the
     * asynchronous haveOnWay reply comes back.
     */
    private int pos;

    @BindView(R.id.rl_mockexam_ksfl)
    RelativeLayout rl_mockexam_ksfl;
    @BindView(R.id.tv_mockexam_title)
    TextView tv_mockexam_title;

    /**
     * Categories passed in by the caller; index 0 is the default, and positions in the chooser
     * dialog index into this list.
     */
    private List<QuestionExamType.DataBean> mockExamTypes;
    /**
     * Label list for the category chooser, rebuilt from mockExamTypes each time the chooser opens.
     */
    private List<String> paperTypes = new ArrayList<>();
    private String projectName;
    /**
     * Current category id, taken from the first category in onCreate and changed by the chooser or
     * by a 10017 event; every load call sends it.
     */
    private Integer projectId;
    @Inject
    MyQuestionBankHomePresenter mPresenter;
    private LinearLayout ll_right;

    public MyQuestionBankHomeActivity() {
        papers = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before any click handler or load below uses mPresenter.
        DaggerMyQuestionBankHomeComponent.builder().myQuestionBankHomeModule(new MyQuestionBankHomeModule(this)).build().inject(this);
        // EventBus rejects a second registration of the same subscriber, so registration is
        // checked first.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if(!registered)EventBus.getDefault().register(this);
        // Requires a non-empty list under "data": missing extras or an empty list make the lines
        // below throw.
        mockExamTypes = (List<QuestionExamType.DataBean>) getIntent().getExtras().getSerializable("data");
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        ll_right.setVisibility(View.VISIBLE);
        projectId = mockExamTypes.get(0).questionCategoryId;
        projectName = mockExamTypes.get(0).questionCategoryName;
        tv_mockexam_title.setText(projectName);
        // The right header button fetches category data; the loadCategory callback then opens the
        // next screen with it.
        ll_right.setOnClickListener(view -> {
            if (Util.isNetwork(this)) {
                startLoading("正在加载...");
                mPresenter.loadCategory(projectId);
            } else {
                ToastUtils.error(getString(R.string.no_network));
            }
        });
        rl_mockexam_ksfl.setOnClickListener(view -> {
            // Labels are rebuilt in mockExamTypes order, so the dialog position maps straight back
            // to a category.
            paperTypes.clear();
            for (QuestionExamType.DataBean dataBean : mockExamTypes) {
                paperTypes.add(dataBean.questionCategoryName);
            }
            new MaterialDialog.Builder(MyQuestionBankHomeActivity.this)
                    .title("选择题库")
                    .items(paperTypes)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                            // Picking the category already shown does nothing; any other pick
                            // updates the title, shows the loading panel and reloads.
                            if (projectId.intValue() != mockExamTypes.get(position).questionCategoryId) {
                                projectId = mockExamTypes.get(position).questionCategoryId;
                                projectName = mockExamTypes.get(position).questionCategoryName;
                                tv_mockexam_title.setText(mockExamTypes.get(position).questionCategoryName);
                                rl_load_data.setVisibility(View.VISIBLE);
                                mPresenter.loadData(projectId);
                            }
                        }
                    })
                    .show();
        });

        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mRefreshLayout.setEnableLoadMore(false);
        mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // Keeps the header's progress image; if it is a LayerDrawable, only its first layer is
        // kept.
        mDrawableProgress = ((ImageView) mClassicsHeader.findViewById(3)).getDrawable();
        if (mDrawableProgress instanceof LayerDrawable) {
            mDrawableProgress = ((LayerDrawable) mDrawableProgress).getDrawable(0);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.line_bg)));

        // The adapter is built on the same papers list, with this activity as the listener for the
        // item actions handled below.
        mAdapter = new QuestionExamAdapter(R.layout.layout_mock_exam_item, papers, this);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh reloads the current category; loadData, noLoadData or loadDataFaild then
        // ends the refresh.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            mPresenter.loadData(projectId);
        });
        // The loading panel stays up until one of the load callbacks hides it.
        rl_load_data.setVisibility(View.VISIBLE);

        mPresenter.loadData(projectId);
    }

    @Override
    protected BasePersenter createPresent() {
        // No base presenter is used; this screen works through the injected mPresenter.
        return null;
    }

    @Override
    public void clickLeftButton() {
        finish();
    }

    @Override
    public View getContentView() {
        setTitle("我的题库");
        View childContent = View.inflate(this, R.layout.activity_question_exam_type, null);
        return childContent;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so EventBus stops holding this activity.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if(registered)EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(QuestionEvent event) {
        if (event!=null){
            switch (event.flag){
                case 10017:
                    projectId = event.projectId;
                    projectName = event.projectName;
                    tv_mockexam_title.setText(projectName);
                    mPresenter.loadData(projectId);
                    break;
            }
        }
    }
    @Override
    public void deleteItemListener(int position) {
        if (Util.isNetwork(this)) {
            startLoading("正在删除...");
            // The position travels with the request, so deletePaper can remove the same row once
            // the request succeeds.
            mPresenter.deletePaper(position, projectId, papers.get(position).selfPaperId, Config.INSTANCE.getUserId());
        } else {
            ToastUtils.error(getString(R.string.no_network));
        }
    }

    @Override
    public void editItemListener(int position) {
        // Opens a rename dialog prefilled with the current name, or empty if there is none; the
        // false argument rejects empty input, and confirming shows the progress dialog and sends
        // the new name.
        new MaterialDialog.Builder(this)
                .content("试卷名称")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .positiveColorRes(R.color.app_text)
                .negativeColorRes(R.color.app_text)
                .input(getResources().getString(R.string.input_paper_name_tip),
                        TextUtils.isEmpty(papers.get(position).selfPaperName) ? "" : papers.get(position).selfPaperName,
                        false,
                        (dialog, input) -> {
                            startLoading("正在修改...");
                            mPresenter.editPaperName(position, projectId, papers.get(position).selfPaperId, Config.INSTANCE.getUserId(), input.toString());
                        })
                .show();
    }

    @Override
    public void onItemClickListener(int position) {
        if (Util.isNetwork(this)) {
            // pos is saved now because the restart-or-continue answer comes back later through
            // onSelectDialogItemClick.
            pos = position;
            startLoading("正在加载试卷...");
            mPresenter.haveOnWay(position, papers.get(position).selfPaperId);
        } else {
            ToastUtils.error(getString(R.string.no_network));
        }
    }

    @Override
    public void onSelectDialogItemClick(int postion) {
        // The dialog is opened with restart, continue and cancel labels in that order; only
        // positions 0 and 1 load the paper, and the position is passed on to the presenter.
        if (postion == 0 || postion == 1) {
            mPresenter.loadPaper(postion, papers.get(pos).selfPaperId);
        }
    }

    @Override
    public void loadData(List<UserPaper.DataBean> datas) {
        // Success path: end the refresh, hide both panels and refill the shared list, then hand it
        // to the adapter.
        mRefreshLayout.finishRefresh(true);
        rl_no_data.setVisibility(View.GONE);
        rl_load_data.setVisibility(View.GONE);
        // Cleared and refilled rather than reassigned, because the adapter was built on this same
        // list object.
        papers.clear();
        papers.addAll(datas);
        mAdapter.replaceData(papers);
    }

    @Override
    public void loadDataFaild(String msg) {
        mRefreshLayout.finishRefresh();
        rl_no_data.setVisibility(View.VISIBLE);
        rl_load_data.setVisibility(View.GONE);
        ToastUtils.error(msg);
    }

    @Override
    public void loadFaild(String msg) {
        // Same as loadHostFaild except that the toast uses the normal style rather than the error
        // style.
        endLoading();
        ToastUtils.normal(msg);
    }

    @Override
    public void loadHostFaild(String msg) {
        endLoading();
        ToastUtils.error(msg);
    }

    @Override
    public void noLoadData() {
        mRefreshLayout.finishRefresh();
        rl_no_data.setVisibility(View.VISIBLE);
        rl_load_data.setVisibility(View.GONE);
        // An empty result also clears any rows from an earlier load.
        papers.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deletePaper(int position) {
        pos = position;
        endLoading();
        // The row is removed locally without a reload; the empty panel appears once the last paper
        // is gone.
        papers.remove(position);

        mAdapter.replaceData(papers);
        if (papers.size() == 0) {
            rl_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void editPaperName(int position) {
        endLoading();
        // A rename is not patched locally; the whole list reloads with the loading panel shown.
        rl_load_data.setVisibility(View.VISIBLE);
        mPresenter.loadData(projectId);
    }

    @Override
    public void haveOnWay(int position) {

        endLoading();
        // Opens the restart, continue or cancel chooser; the choice comes back through
        // onSelectDialogItemClick.
        SelectFragment.start(getSupportFragmentManager(), "重新开始考试", "继续上次考试", "取消", this);
    }

    @Override
    public void loadPaper(QuestionPaper paper) {
        endLoading();
        // Uses pos from the last tapped row to pass that paper's id, together with the current
        // category id and name.
        QuestionAnwerActivity.start(MyQuestionBankHomeActivity.this, paper, "模拟考试", 0, 1, projectId, projectName,papers.get(pos).selfPaperId);

    }

    /**
     * 加载分类数据
     *
     * @param dataBean
     */
    @Override
    public void loadCategory(QuestionExamFL.DataBean dataBean) {
        endLoading();
        Intent intent = new Intent(this, QuestionHandExamActivity.class);
        // The cast holds because this list itself arrived as a Serializable extra; it goes out as
        // "ssxm" with the fetched data and the current category.
        intent.putExtra("ssxm", (Serializable) mockExamTypes);
        intent.putExtra("data", dataBean);
        intent.putExtra("projectId", projectId);
        intent.putExtra("projectName", projectName);
        startActivity(intent);
    }
}
