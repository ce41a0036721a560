/*
 * Shows course search results as a paged list backed by searchCourses. getData loads one page:
 * with what 0 it replaces the list, and with what 1 it appends to it. The first load, the search
 * button, clearing the text, pull-to-refresh and load-more all call getData, and they share the
 * param and pageNum fields. Tapping a row fills MyApplication.courses and coursesAll with the
 * other courses of the same project, then getCourseInfo fetches details and opens
 * CourseInfoActivity. A looping Lottie animation shows until the first load that asks to hide it
 * finishes.
 */
package com.milevex.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Connect;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.SearchCourseBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.GlideRoundTransform;
import com.milevex.view.ListViewDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @className：SearchResultActivity
 * @description: 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.recycler_view_news)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.et_actionbar_search)
    ClearEditText mEditText;
    @BindView(R.id.tv_search_course)
    TextView tv_search_course;
    @BindView(R.id.btn_search_left)
    ImageButton btn_search_left;


    /**
     * Built over searchCourses itself. Callers change that list and then call
     * notifyDataSetChanged.
     */
    private CommonAdapter searchAdapter;
    private String userid;
    /**
     * The page last asked for. It is reset to 1 for a new search or a refresh, raised by
     * load-more, and put back by a failed load-more.
     */
    private int pageNum = 1;
    private List<SearchCourseBean.ListBean> searchCourses = new ArrayList<>();
    /**
     * The current search term. "" means no term, and getData then sends no param.
     */
    private String param = "";


    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_search_result, null);
        // Found by id in the inflated view. init() later attaches the refresh and load-more
        // listeners to it.
        mRefreshLayout = (SmartRefreshLayout) childContent.findViewById(R.id.refreshLayout);
        return childContent;
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sent as userId on every search and detail request. It is "" when nothing is stored.
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        // SearchActivity hands on the user's term as "param"; the other screens that open this
        // one pass none, and param stays "".
        if (getIntent().getStringExtra("param") != null) param = getIntent().getStringExtra("param");
        super.onCreate(savedInstanceState);
        setTitle("医搜索");
        setTitleBarVisibility(View.GONE);
        init();
        // The animation loads from assets in the background and repeats without end until
        // finshLoading cancels and hides it. If the composition is null, it never starts.
        LottieComposition.Factory.fromAssetFileName(this, "main_middle_loading.json", composition -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
                lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
                lottieAnimationView.playAnimation();
            }
        });
    }

    private void init() {
        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        mSwipeMenuRecyclerView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());// Item默认动画。
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration());// 添加分割线。
        searchAdapter = new CommonAdapter<SearchCourseBean.ListBean>(this, R.layout.lv_news_item, searchCourses) {
            @Override
            protected void convert(ViewHolder holder, SearchCourseBean.ListBean dataBean, final int position) {
                TextView tv_news_title = holder.getView(R.id.tv_news_title);
                TextView tv_news_time = holder.getView(R.id.tv_news_time);
                ImageView iv_news_icon = holder.getView(R.id.iv_news);
                tv_news_title.setText(dataBean.CourseName);
                tv_news_time.setText("主讲人：" + dataBean.SpeakerName);
                // The news_default drawable stands in while the image loads and also when loading
                // fails.
                glideRequest.load(dataBean.ImageUrl).transform(new GlideRoundTransform(SearchResultActivity.this)).placeholder(R.drawable.news_default).error(R.drawable.news_default).into(iv_news_icon);
            }
        };
        mSwipeMenuRecyclerView.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Any exception thrown while handling the tap is caught and ignored, and the tap
                // then has no effect.
                try {
                    String projectid = searchCourses.get(position).ProjectId;
                    String courseid = searchCourses.get(position).CourseId;
                    // Both shared lists are rebuilt from scratch. Each pass creates one Course,
                    // and the same object goes into both lists. For example, with rows (P1,C1),
                    // (P1,C2), (P2,C3) and row 0 tapped, both lists end up holding only C2.
                    MyApplication.courses.clear();
                    MyApplication.coursesAll.clear();
                    for (SearchCourseBean.ListBean searchCourse : searchCourses) {
                        Course course = new Course();
                        course.setId(searchCourse.CourseId);
                        course.setName(searchCourse.CourseName);
                        // Both tests are equality matches. Rows of the clicked project are kept,
                        // except the clicked course itself, which is left out.
                        if (projectid.equals(searchCourse.ProjectId)) {
                            if (!courseid.equals(searchCourse.CourseId)) {
                                MyApplication.coursesAll.add(course);
                                MyApplication.courses.add(course);
                            }
                        }
                    }
                    if (searchCourses != null && searchCourses.size() > 0) {
                        getCourseInfo(position, userid);
                    }
                } catch (Exception e) {

                }
            }
        });
        mSwipeMenuRecyclerView.setAdapter(searchAdapter);
        // Initial load with the term handed on. An empty param is omitted by getData, so the
        // request then carries no search term.
        getData(userid, param, 1, APIConsole.pageSize, 0, true);
        tv_search_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // param is updated before the network check, so even when offline a later refresh
                // or load-more uses the new term. When offline, the old results stay on screen.
                KeyBoardUtils.closeKeybord(mEditText, SearchResultActivity.this);
                param = mEditText.getText().toString().trim();
                pageNum = 1;
                if (Util.isNetwork(SearchResultActivity.this)){
                    getData(userid, param, 1, APIConsole.pageSize, 0, true);
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box hides the search button and reloads unfiltered page 1 at once,
                // without a network check.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_search_course.setVisibility(View.GONE);
                    pageNum = 1;
                    param = "";
                    getData(userid, param, pageNum, APIConsole.pageSize, 0, true);
                } else {
                    tv_search_course.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pull-to-refresh replaces the list with page 1 (what 0) and does not touch the loading
        // animation.
        mRefreshLayout.setOnRefreshListener((RefreshLayout layout) -> {
            pageNum = 1;
            getData(userid, param, pageNum, APIConsole.pageSize, 0, false);
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener((RefreshLayout layout) -> {
            // Load-more runs only when at least 15 items are shown; this literal is separate from
            // APIConsole.pageSize. For example, with 12 rows no request is made. With 15 rows,
            // pageNum goes from 1 to 2 and page 2 is appended.
            if (searchCourses.size() >= 15) {
                pageNum = pageNum + 1;
                getData(userid, param, pageNum, APIConsole.pageSize, 1, false);
            } else {
                mRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The row at position is taken when the request is made. The extras therefore come from that
     * row, whatever the list holds when the response arrives.
     */
    private void getCourseInfo(int position, String userid) {
        final SearchCourseBean.ListBean item = searchCourses.get(position);
        EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getCOURSE_INFO(),CourseDetails.class);
        request.setCancelSign("");
        request.add("trainingId", searchCourses.get(position).TrainingId);
        request.add("courseId", searchCourses.get(position).CourseId);
        request.add("userId", userid);
        // On failure nothing is opened and no message is shown.
        NoHttpUtils.getInstance().add(this, "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
            @Override
            public void onSucceed(int what, Result<CourseDetails> result) {
                CourseDetails courseDetails = result.getResult();
                Intent intent = new Intent(SearchResultActivity.this, CourseInfoActivity.class);
                intent.putExtra("courseinfo", courseDetails);
                intent.putExtra("projectId", item.ProjectId);
                intent.putExtra("courseId", item.CourseId);
                intent.putExtra("trainingId", item.TrainingId);
                intent.putExtra("flag", 3);
                startActivity(intent);

            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Queues one page request, with "what" choosing how the reply is applied. With 0 the list is
     * replaced and the refresh is finished; with 1 the page is appended and the load-more is
     * finished. isShow decides whether the loading animation is hidden when the request finishes.
     * The parameters pageNum and param hide the fields of the same names.
     */
    public void getData(String userid, String param, int pageNum, int pageSiza, int what, boolean isShow) {
        EntityRequest<SearchCourseBean> request = new EntityRequest<>(Connect.INSTANCE.getSEARCH_COURSE(), RequestMethod.GET,SearchCourseBean.class);
        request.setCancelSign("");
        if (!TextUtils.isEmpty(param)) {
            request.add("param", param);
        }
        request.add("userId", userid);
        request.add("pageIndex", pageNum);
        request.add("pageSize", pageSiza);
        HttpListener httpListener = new HttpListener<SearchCourseBean>() {
            @Override
            public void onSucceed(int what, Result<SearchCourseBean> result) {
                if (what == 0) {
                    // The list is cleared before the reply is checked. A null or empty reply
                    // therefore leaves no rows and shows rl_no_data.
                    searchCourses.clear();
                    SearchCourseBean searchCourseBean = result.getResult();
                    if (searchCourseBean != null && searchCourseBean.List != null && searchCourseBean.List.size() > 0) {
                        mRefreshLayout.finishRefresh(true);
                        rl_no_data.setVisibility(View.GONE);
                        searchCourses.addAll(searchCourseBean.List);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        mRefreshLayout.finishRefresh(false);
                        searchAdapter.notifyDataSetChanged();
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (what == 1) {
                    SearchCourseBean searchCourseBean = result.getResult();
                    // An empty page shows load_nodata and keeps the rows already loaded. pageNum
                    // is not moved back in that case.
                    if (searchCourseBean != null && searchCourseBean.List != null && searchCourseBean.List.size() > 0) {
                        searchCourses.addAll(searchCourseBean.List);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.error(getString(R.string.load_nodata));
                    }
                    mRefreshLayout.finishLoadMore(true);
                }
            }

            @Override
            public void onFailed(int what) {
                // The page is moved back only for load-more, and only when no later request has
                // changed the field. For example, if page 3 fails while the field is still 3, the
                // field becomes 2, so the next load-more asks for 3 again. If a refresh has
                // already reset it to 1, it stays 1.
                if (what == 1 && SearchResultActivity.this.pageNum == pageNum) {
                    SearchResultActivity.this.pageNum = pageNum - 1;
                }
                // Both indicators are finished whatever action started the request, so neither
                // spinner is left running.
                mRefreshLayout.finishLoadMore(false);
                mRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onFinish(int what) {
                // This runs after success and after failure. Only requests started with isShow
                // (the first load, the search button and the cleared text) hide the animation; the
                // keyboard is closed every time.
                if (isShow) {
                    finshLoading();
                }
                KeyBoardUtils.closeKeybord(mEditText, SearchResultActivity.this);
            }
        };
        NoHttpUtils.getInstance().add(what, request, httpListener);
    }

    /**
     * Does nothing once the animation is already hidden, so later calls have no effect.
     */
    private void finshLoading() {
        if (lottieAnimationView.getVisibility() == View.VISIBLE) {
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to btn_search_left by SearchResultActivity_ViewBinding. It finishes directly, while
     * the title bar's left button goes through onBackPressed.
     */
    @OnClick(R.id.btn_search_left)
    public void searchBack(){
        finish();
    }
}
