/*
 * Shows a paged, searchable list of courses from the search endpoint and opens a course's details
 * when a row is tapped. getData is the single loader. The initial load, pull-to-refresh, the
 * search button and clearing the text box call it with what 0, which replaces searchCourses.
 * Scrolling to the bottom calls it with what 1, which appends the next page. The fields pageNum,
 * param and isLoadingMore are shared between these callers and the HTTP callbacks. searchCourses
 * is the adapter's own list, so each change to it is followed by notifyDataSetChanged. A tap first
 * rebuilds the shared course lists in MyApplication, then requests the course details and starts
 * CourseInfoActivity on success.
 */
package com.milevex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.milevex.adapter.SearchCourseAdapter;
import com.milevex.api.APIConsole;
import com.milevex.api.MyApplication;
import com.milevex.bean.Course;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.SearchCourseBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.listener.OnItemClickListener;
import com.milevex.mvp.BasePersenter;
import com.milevex.util.ClearEditText;
import com.milevex.util.KeyBoardUtils;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.ListViewDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    /**
     * 加載數據的分页.
     */
    private int pageNum = 1;
    /**
     * Set while a load-more request is in flight and cleared in onFinish for what 1, so repeated
     * scroll events at the bottom start only one request at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * Read from preferences in onCreate; it is an empty string when no user id was saved.
     */
    private String userid;
    /**
     * 分页加载的集合数据.
     */
    private List<SearchCourseBean.ListBean> searchCourses = new ArrayList<>();

    /**
     * Draws rows straight from searchCourses, so that list must only change together with a
     * notifyDataSetChanged call.
     */
    private SearchCourseAdapter searchAdapter;
    /**
     * Current search text, kept so refreshes and load-more requests repeat the same query; empty
     * means the request carries no param key.
     */
    private String param = "";

    @BindView(R.id.btn_search_left)
    ImageButton btn_search_left;

    @BindView(R.id.et_actionbar_search)
    ClearEditText mEditText;
    /**
     * 自定义列表控件.
     */
    @BindView(R.id.recycler_view_news)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.tv_search_course)
    TextView tv_search_course;
    /**
     * 刷新控件.
     */
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * 下拉刷新.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reload runs as a posted task on the list view. Resetting to page 1 and passing
            // what 0 make the response replace the list instead of appending to it.
            mSwipeMenuRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    pageNum = 1;
                    getData(userid, param, pageNum, APIConsole.pageSize, 0, false);
                }
            });
        }
    };
    /**
     * 列表的滑动监听.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down, that is,
            // when the last row is on screen.
            if (!recyclerView.canScrollVertically(1)) {
                // More pages are requested only when at least 15 items are held and no load-more
                // is pending; a shorter list is not extended. Example: after page 1 returns 15
                // rows, reaching the bottom raises pageNum to 2 and requests it.
                if (searchCourses.size() < 15 || isLoadingMore) {
                    return;
                }
                // Set before the request is sent, so scroll callbacks that arrive while it runs
                // return early.
                isLoadingMore = true;
                // 加載更多
                pageNum = pageNum + 1;
                getData(userid, param, pageNum, APIConsole.pageSize, 1, false);
            }
        }
    };
    /**
     * item点击监听.
     */
    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            try {

                // The tapped entry's project and course ids decide which other entries go into the
                // shared lists below.
                String projectid = searchCourses.get(position).ProjectId;
                String courseid = searchCourses.get(position).CourseId;
                // Both shared lists are rebuilt on every tap. They receive each entry in the same
                // project as the tapped one, except the tapped course itself. Example: with
                // entries A(p1), B(p1) and C(p2), a tap on A leaves both lists holding only B.
                MyApplication.courses.clear();
                MyApplication.coursesAll.clear();
                for (SearchCourseBean.ListBean searchCourse : searchCourses) {
                    Course course = new Course();
                    course.setId(searchCourse.CourseId);
                    course.setName(searchCourse.CourseName);
                    if (projectid.equals(searchCourse.ProjectId)) {
                        if (!courseid.equals(searchCourse.CourseId)) {
                            MyApplication.coursesAll.add(course);
                            MyApplication.courses.add(course);
                        }
                    }
                }

                if (null != searchCourses && searchCourses.size() > 0) {
                    // The details request is sent only after the shared lists are filled; the next
                    // screen starts only when it succeeds.
                    getCourseInfo(position, userid);
                }
            } catch (Exception e) {
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The user id is read before super.onCreate and init, so it is already set for the first
        // getData call that init makes.
        userid = PerferencesUtil.getinstance(this).getString("userid", "");
        super.onCreate(savedInstanceState);
        setTitle("医搜索");
        setTitleBarVisibility(View.GONE);
        init();
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    /**
     * 初始化布局.
     */
    private void init() {

        swipe_layout.setOnRefreshListener(mOnRefreshListener); // 刷新监听。

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        // 设置Item的动画,并非某个具体的动画.
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 为SwipeRecyclerView的Item创建分割线
        mSwipeMenuRecyclerView.addItemDecoration(new ListViewDecoration()); // 添加分割线。

        swipe_layout.setColorSchemeResources(R.color.color_bule2, R.color.color_bule, R.color.color_bule2, R.color.color_bule3);

        mSwipeMenuRecyclerView.addOnScrollListener(mOnScrollListener); // 监听列表的滚动。

        // 创建adapter对象
        searchAdapter = new SearchCourseAdapter(searchCourses, glideRequest);

        mSwipeMenuRecyclerView.setAdapter(searchAdapter);
        // 给adapter设置监听器
        searchAdapter.setOnItemClickListener(onItemClickListener);
        //初始化數據
        getData(userid, param, 1, APIConsole.pageSize, 0, true);
        /**
         *搜索點擊事件
         */
        tv_search_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mEditText, SearchResultActivity.this);
                // The trimmed text becomes the shared param before the network check, so even when
                // offline the next refresh or load-more uses the new query.
                param = mEditText.getText().toString().trim();
                if (Util.isNetwork(SearchResultActivity.this)) {
                    // A new search starts again at page 1 and replaces the list, passing a loading
                    // message.
                    pageNum = 1;
                    getData(userid, param, pageNum, APIConsole.pageSize, 0, true);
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
                // An empty box hides the search button and reloads page 1 with no param and no
                // loading message. Non-empty text only shows the button; the search itself runs
                // when the button is clicked.
                if (TextUtils.isEmpty(s.toString())) {
                    KeyBoardUtils.closeKeybord(mEditText, SearchResultActivity.this);
                    tv_search_course.setVisibility(View.GONE);
                    pageNum = 1;
                    param = "";
                    getData(userid, param, pageNum, APIConsole.pageSize, 0, false);
                } else {
                    tv_search_course.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取课程基础数据
     *
     * @param position 列表位置
     * @param userId   用戶id
     */
    private void getCourseInfo(final int position, String userId) {
        // The entry is captured when the request is built, so the extras sent on success come from
        // the tapped entry even if searchCourses is reloaded before the reply.
        final SearchCourseBean.ListBean item = searchCourses.get(position);
        EntityRequest<CourseDetails> request = new EntityRequest<>("http://api.training.example/api/Course/getCourse", CourseDetails.class);
        request.setCancelSign("");
        request.add("trainingId", searchCourses.get(position).TrainingId);
        request.add("courseId", searchCourses.get(position).CourseId);
        request.add("userId", userId);
        request.add("versionId", "3.0");
        NoHttpUtils.getInstance().add(SearchResultActivity.this, "正在获取课程详情...", true, 0, request,
                new HttpListener<CourseDetails>() {
                    @Override
                    public void onFailed(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Result<CourseDetails> result) {
                        // The details object and the entry's project, course and training ids are
                        // passed as extras to CourseInfoActivity, together with a flag value of 3.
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
                    public void onFinish(int what) {
                    }
                }
        );


    }

    /**
     * 返回键的逻辑实现.
     */
    @Override
    public void clickLeftButton() {
        onBackPressed();
    }

    @Override
    public View getContentView() {
        View childContent = View.inflate(this, R.layout.activity_search_result, null);
        return childContent;
    }

    /**
     * what 0 为初始化页面, 1 为加载更多
     */
    public void getData(String userid, String param, int pageNum, int pageSize, final int what, boolean isShow) {
        // Builds a GET request for one page and sends it. isShow picks the call that takes a
        // loading message or the one without it. The callbacks get what back and branch on it: 0
        // clears and refills searchCourses, 1 appends to it.
        EntityRequest<SearchCourseBean> request =
                new EntityRequest<>("http://api.training.example/api/search/searchCourseByParam", RequestMethod.GET, SearchCourseBean.class);
        request.setCancelSign("");

        // param is added only when it is non-empty, so a cleared search sends only userId,
        // pageIndex, pageSize and versionId.
        if (!TextUtils.isEmpty(param)) {
            request.add("param", param);
        }

        request.add("userId", userid);
        request.add("pageIndex", pageNum);
        request.add("pageSize", pageSize);
        request.add("versionId", "3.0");


        HttpListener httpListener = new HttpListener<SearchCourseBean>() {
            @Override
            public void onFailed(int what) {
                // Here pageNum is the page this request asked for, while
                // SearchResultActivity.this.pageNum is the current page. A failed load-more steps
                // the current page back by one only if no other call has changed it meanwhile, so
                // the next scroll asks for the same page again. Example: page 3 fails while the
                // field is still 3, so the field becomes 2.
                if (what == 1 && SearchResultActivity.this.pageNum == pageNum) {
                    SearchResultActivity.this.pageNum = pageNum - 1;
                }
                ToastUtils.error("数据加载失败");
            }

            @Override
            public void onSucceed(int what, Result<SearchCourseBean> result) {
                // A full load clears the list first, so a null or empty result leaves an empty
                // list with the no-data view shown.
                if (what == 0) {
                    searchCourses.clear();
                    SearchCourseBean searchCourseBean = result.getResult();
                    if (searchCourseBean != null && searchCourseBean.List != null && searchCourseBean.List.size() > 0) {
                        rl_no_data.setVisibility(View.GONE);
                        swipe_layout.setRefreshing(false);
                        searchCourses.addAll(searchCourseBean.List);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        searchAdapter.notifyDataSetChanged();
                        rl_no_data.setVisibility(View.VISIBLE);
                    }
                } else if (what == 1) {
                    SearchCourseBean searchCourseBean = result.getResult();
                    // An empty next page leaves the list unchanged and shows a no-more-data
                    // message.
                    if (searchCourseBean != null && searchCourseBean.List != null && searchCourseBean.List.size() > 0) {
                        searchCourses.addAll(searchCourseBean.List);
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.error(getString(R.string.load_nodata));
                    }
                }
            }

            @Override
            public void onFinish(int what) {
                // Runs after both success and failure. It stops the refresh spinner, including
                // when onSucceed left it running, and for load-more it clears isLoadingMore so the
                // next scroll to the bottom can request again.
                swipe_layout.setRefreshing(false);
                if (what == 1) {
                    isLoadingMore = false;
                }
            }
        };

        if (isShow) {
            NoHttpUtils.getInstance().add(this, "正在加载数据...", true, what, request, httpListener);
        } else {
            NoHttpUtils.getInstance().add(what, request, httpListener);
        }
    }

    @OnClick(R.id.btn_search_left)
    public void searchBack() {
        // Closes the screen directly, while clickLeftButton goes through onBackPressed.
        finish();
    }

}
