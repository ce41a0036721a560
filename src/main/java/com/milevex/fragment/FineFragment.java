/*
 * Shows a paged list of courses fetched from the course list endpoint, with keyword search,
 * pull-to-refresh and load-more, and opens a course detail screen on tap. onCreateView inflates
 * the layout, hands the refresh layout to the base class and starts a looping loading animation.
 * onViewCreated wires up the list, search box and refresh callbacks, and the base class then calls
 * loadData once to fetch the first page. Every fetch goes through getData, whose what value picks
 * the mode: 0 replaces listViewData with page one, and 1 appends the next page. The startPage
 * field is shared by all of these paths and is rolled back when a load-more fails.
 */
package com.milevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.milevex.R;
import com.milevex.api.APIConsole;
import com.milevex.api.Connect;
import com.milevex.bean.CourseDetails;
import com.milevex.bean.FineCourseBean;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.recyclerview.CommonAdapter;
import com.milevex.recyclerview.MultiItemTypeAdapter;
import com.milevex.recyclerview.base.ViewHolder;
import com.milevex.ui.CourseInfoActivity;
import com.milevex.util.ClearEditText;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.GlideRoundTransform;
import com.milevex.view.ListViewDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FineFragment extends BaseAppFragment {
    private View mRootView;
    /**
     * Backing list for the adapter. Every update below changes this list and then calls
     * notifyDataSetChanged.
     */
    private List<FineCourseBean.DataBean.ListBean> listViewData = new ArrayList<>();
    @BindView(R.id.et_actionbar_search)
    ClearEditText mEditText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerview;
    private CommonAdapter mAdapter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    @BindView(R.id.tv_search_course)
    TextView tv_search_course;
    @BindView(R.id.main_lottie_loading)
    LottieAnimationView lottieAnimationView;
    /**
     * One-based number of the last page requested. Refresh, search and clearing the search text
     * all reset it to 1.
     */
    private int startPage = 1;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_jpkc, null);
        // Must be assigned here so the base class's initView, which runs later in
        // onActivityCreated, can set up the header.
        mRefreshLayout = (SmartRefreshLayout)mRootView.findViewById(R.id.refreshLayout);
        // Binding happens before the animation callback and before onViewCreated, because both use
        // the bound views.
        ButterKnife.bind(this, mRootView);
        // The animation is loaded from the asset and delivered to the callback. A null composition
        // leaves the view without an animation, and finshLoading hides the view after the first
        // load.
        LottieComposition.Factory.fromAssetFileName(mContext, "main_middle_loading.json", composition -> {
            if (composition != null) {
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
                lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
                //执行动画
                lottieAnimationView.playAnimation();
            }
        });

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerview.setHasFixedSize(true);
            recyclerview.setItemAnimator(new DefaultItemAnimator());
            recyclerview.addItemDecoration(new ListViewDecoration());
            //为RecyclerView设置适配器
            mAdapter = new CommonAdapter<FineCourseBean.DataBean.ListBean>(getActivity(), R.layout.lv_news_item, listViewData) {
                @Override
                protected void convert(ViewHolder holder, FineCourseBean.DataBean.ListBean dataBean, int position) {
                    TextView tv_news_title = holder.getView(R.id.tv_news_title);
                    TextView tv_news_time = holder.getView(R.id.tv_news_time);
                    ImageView iv_news_icon = holder.getView(R.id.iv_news);


                    tv_news_title.setText(dataBean.name);
                    // Reads nickName through ybsRbacUser, so every item is expected to carry that
                    // object.
                    tv_news_time.setText("主讲人："+dataBean.ybsRbacUser.nickName);
                    //使用Glide加载图片
                    glideRequest.load(dataBean.imageUrl).
                            transform(new GlideRoundTransform(getContext())).
                            placeholder(R.drawable.news_default).
                            error(R.drawable.news_default).
                            into(iv_news_icon);
                }
            };
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The position indexes listViewData directly, so this relies on the adapter
                    // showing that list in the same order.
                    getCourseInfo(listViewData.get(position).id);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recyclerview.setAdapter(mAdapter);

            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Emptying the box reloads page one without a keyword and shows the progress
                    // dialog. Any other text only reveals the search button.
                    if (TextUtils.isEmpty(s.toString())) {
                        tv_search_course.setVisibility(View.GONE);
                        startPage = 1;
                        getData(startPage,0,true,mRefreshLayout);
                    } else {
                        tv_search_course.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Pulling down reloads page one silently. It keeps whatever keyword is in the box,
            // because getData reads the box on every call.
            mRefreshLayout.setOnRefreshListener(refreshlayout -> {
                startPage = 1;
                getData(startPage,0,false,refreshlayout);
            });
            mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
                // The check uses the total number of loaded items, not the size of the last page.
                // With a pageSize of 10, 7 items finish at once without a request, while 10 or
                // more items request startPage + 1.
                if (listViewData.size() >= APIConsole.pageSize) {
                    startPage += 1;
                    getData(startPage,1,false,refreshlayout);
                } else {
                    refreshlayout.finishLoadMore();
                }
            });
            // Search needs a network connection and a non-empty keyword; getData then reads the
            // trimmed text itself.
            tv_search_course.setOnClickListener(view1 -> {
                if(Util.isNetwork(getActivity())){
                    startPage = 1;
                    String company = mEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(company)) {
                        getData(startPage,0,true,mRefreshLayout);
                    }else{
                        ToastUtils.error(getString(R.string.query_company_isEmpty));
                    }
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
            });
        }
        /**
         * Plain factory with no arguments or bundle.
         */
        public static FineFragment getInstance() {
            FineFragment sf = new FineFragment();
            return sf;
        }
        /**
         * Fetches one course by id behind a progress dialog. On success it opens
         * CourseInfoActivity with the details under courseinfo and flag set to 2; a failure does
         * nothing here.
         */
        private void getCourseInfo(long course_id){
            EntityRequest<CourseDetails> request = new EntityRequest<>(Connect.INSTANCE.getGET_JPKC_LIST_INFO(), CourseDetails.class);
            request.setCancelSign("");
            request.add("courseId",course_id);
            NoHttpUtils.getInstance().add(getActivity(), "正在获取课程详情...", true, 0, request, new HttpListener<CourseDetails>() {
                @Override
                public void onSucceed(int what, Result<CourseDetails> result) {
                    CourseDetails courseDetails = result.getResult();
                    Intent intent = new Intent(getActivity(),CourseInfoActivity.class);
                    intent.putExtra("courseinfo",courseDetails);
                    intent.putExtra("flag",2);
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
         * The startPage parameter shadows the field, so the callbacks below use
         * FineFragment.this.startPage to undo a failed load-more. what picks replace (0) or append
         * (1). isShow picks the dialog-showing add over the silent one. refreshlayout is the
         * layout whose refresh or load-more state gets finished.
         */
        private void getData(int startPage, int what, boolean isShow,RefreshLayout refreshlayout) {
            String course_name = mEditText.getText().toString().trim();
            EntityRequest<FineCourseBean> request = new EntityRequest<>(Connect.INSTANCE.getGET_JPKC_LIST(), FineCourseBean.class);
            request.setCancelSign("");
            // Always sends orderPerfectSort=true. keyword is added only when the trimmed box text
            // is non-empty, so "  java " sends java.
            request.add("orderPerfectSort",true);
            if(!TextUtils.isEmpty(course_name)){
                request.add("keyword",course_name);
            }
            request.add("pageNum",startPage);
            request.add("pageSize", APIConsole.pageSize);
            HttpListener httpListener = new HttpListener<FineCourseBean>() {
                @Override
                public void onSucceed(int what, Result<FineCourseBean> result) {
                    // Replace mode clears the list before reading the status. A status other than
                    // 200 therefore leaves the list empty without touching the no-data panel.
                    if (what == 0) {
                        try {
                            refreshlayout.finishRefresh(true);
                            listViewData.clear();
                            mAdapter.notifyDataSetChanged();
                            FineCourseBean fineCourseBean = result.getResult();
                            int status = fineCourseBean.status;
                            switch (status) {
                                case 200:
                                    List<FineCourseBean.DataBean.ListBean> lists = fineCourseBean.data.list;
                                    // An empty page shows the no-data panel; a non-empty page
                                    // hides it and fills the list.
                                    if (lists != null && lists.size() > 0) {
                                        rl_no_data.setVisibility(View.GONE);
                                        listViewData.addAll(lists);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                        rl_no_data.setVisibility(View.VISIBLE);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception while reading the result, such as a missing data
                            // field, marks the refresh as failed.
                            refreshlayout.finishRefresh(false);
                        }

                    } else if (what == 1) {
                        // Append mode adds a page with items to the end. An empty page only shows
                        // the load_nodata toast and leaves startPage advanced.
                        try {
                            refreshlayout.finishLoadMore(true);
                            FineCourseBean fineCourseBean = result.getResult();
                            int status = fineCourseBean.status;
                            switch (status) {
                                case 200:
                                    List<FineCourseBean.DataBean.ListBean> lists = fineCourseBean.data.list;
                                    if (lists != null && lists.size() > 0) {
                                        listViewData.addAll(lists);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.error(getString(R.string.load_nodata));
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Rolls back the page counter so the next load-more asks for the same
                            // page again.
                            FineFragment.this.startPage -= 1;
                            refreshlayout.finishLoadMore(false);
                        }
                    }
                }

                @Override
                public void onFailed(int what) {
                    // For a failed first page, the message depends on connectivity. With a network
                    // and no items it shows host_unknown; without a network it shows no_network,
                    // but only when nothing is listed yet.
                    if (what == 0) {
                        refreshlayout.finishRefresh(false);
                        if (Util.isNetwork(getActivity())) {
                            if (listViewData.size() <= 0) {
                                rl_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText(getText(R.string.host_unknown));
                            }
                        } else {
                            if (listViewData != null && listViewData.size() > 0) {
                                rl_no_data.setVisibility(View.GONE);
                            } else {
                                rl_no_data.setVisibility(View.VISIBLE);
                                tv_no_data.setText(getText(R.string.no_network));
                            }
                        }
                    } else if (what == 1) {
                        // Undoes the increment made before the request, so page 3 becomes 2 again.
                        FineFragment.this.startPage -= 1;
                        refreshlayout.finishLoadMore(false);
                    }
                }

                @Override
                public void onFinish(int what) {
                    // Hides the loading animation after every request finishes, whether it
                    // succeeded or failed.
                    finshLoading();
                }
            };
            // isShow is true for search and for clearing the search box, and false for refresh,
            // load-more and the initial load.
            if (isShow) {
                NoHttpUtils.getInstance().add(getActivity(), "正在获取课程...", isShow, what, request, httpListener);
            } else {
                NoHttpUtils.getInstance().add(what, request, httpListener);
            }
        }
        /**
         * Only defers to the base class, which unregisters from EventBus.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
        }

    @Override
    protected void loadData() {
        // Both branches hide the loading animation right away. Without a network no request is
        // made, and either a toast or the empty panel shows the no_network message.
        if (Util.isNetwork(mContext)) {
            startPage = 1;
            finshLoading();
            getData(startPage,0,false,mRefreshLayout);
        } else {
            finshLoading();
            if (listViewData != null && listViewData.size() > 0) {
                ToastUtils.error(getString(R.string.no_network));
                rl_no_data.setVisibility(View.GONE);
            } else {
                tv_no_data.setText(getText(R.string.no_network));
                rl_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics tracking for this page, and onPause ends it under the same name, so the
        // two names must stay matched.
        MobclickAgent.onPageStart("精品课程");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("精品课程");
    }
    private void finshLoading(){
        // Acts only while the animation is visible, so the repeated calls from loadData and
        // onFinish have no further effect.
        if(lottieAnimationView.getVisibility()==View.VISIBLE){
            lottieAnimationView.cancelAnimation();
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
    }
