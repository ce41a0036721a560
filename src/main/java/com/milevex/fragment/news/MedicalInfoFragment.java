/*
 * Hosts the news tab bar and pager, building one page per stored news channel and letting a
 * logged-in user fetch the full category list to edit channels. onViewCreated links the TabLayout
 * to the ViewPager and calls initChannel, which loads saved channels or falls back to two defaults
 * through getNewFl; setViewPagerV then adds tabs, sizes them and installs the adapter.
 * downNewsType replaces stored channels with the user's server list and rebuilds, while
 * getNewsType saves not-yet-shown categories and opens the channel screen. EventBus events of
 * types 1000, 1001 and 1008 trigger these reloads.
 */
package com.milevex.fragment.news;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.milevex.R;
import com.milevex.adapter.NewsFragmentPagerAdapter;
import com.milevex.api.AppApplication;
import com.milevex.api.Connect;
import com.milevex.bean.AppEvent;
import com.milevex.bean.NewsCategory;
import com.milevex.bean.NewsType;
import com.milevex.bean.UserChannel;
import com.milevex.dao.ChannelDao;
import com.milevex.fragment.BaseAppFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityListRequest;
import com.milevex.http.request.StringRequest;
import com.milevex.news.tab.ChannelManage;
import com.milevex.util.BeanFactory;
import com.milevex.util.GsonUtil;
import com.milevex.util.PerferencesUtil;
import com.milevex.util.PromptManager;
import com.milevex.util.ScreenSizeUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicalInfoFragment extends BaseAppFragment {

    private View mRootView;
    private ImageView iv_right;
    private TabLayout tab;
    private ViewPager mViewpager;

    private ArrayList<NewsCategory> userChannelList = new ArrayList<>();

    public static final int CHANNELRESULT = 10;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.tab_activity_main, null);
        iv_right = (ImageView) mRootView.findViewById(R.id.iv_right);
        tab = mRootView.findViewById(R.id.tl_tab);
        mViewpager = mRootView.findViewById(R.id.viewpager);
        // The reload button reuses getNewFl, which rebuilds from the in-memory list when it
        // already has channels and otherwise creates the defaults.
        mRootView.findViewById(R.id.reload).setOnClickListener((View v) -> {
            getNewFl();
        });

        // Editing channels needs both a stored login flag and a network connection; without login
        // a prompt dialog is shown instead, with request code 1033 passed along.
        iv_right.setOnClickListener(v -> {
            Boolean flag = PerferencesUtil.getinstance(mContext).getBoolean("isLogin", false);
            if (flag) {
                if (Util.isNetwork(mContext)) {
                    getNewsType();
                } else {
                    ToastUtils.error(getString(R.string.no_network));
                }
            } else {
                PromptManager.PromptDialog(getActivity(), mContext.getString(R.string.login_prompt), "马上登录", "取消", 1033);
            }
        });
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initChannel();
    }

    private void initView() {
        // Linking here, before any adapter exists, lets the TabLayout follow page changes once
        // setViewPagerV installs the adapter.
        tab.setupWithViewPager(mViewpager);
    }

    public static MedicalInfoFragment getInstance() {
        MedicalInfoFragment sf = new MedicalInfoFragment();
        return sf;
    }

    private void initChannel() {
        try {
            // The cast assumes ChannelManage returns an ArrayList; any exception in this block,
            // including a failed cast, is only printed and the pager is left as it was.
            userChannelList = (ArrayList<NewsCategory>) ChannelManage.getUserChannel(getActivity());
            // Keeps every channel's page alive instead of recreating fragments on tab switches;
            // with 6 channels, up to 6 pages are kept on each side of the current one.
            mViewpager.setOffscreenPageLimit(userChannelList.size());
            if (userChannelList != null && userChannelList.size() > 0) {
                setViewPagerV(userChannelList);
            } else {
                getNewFl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNewFl() {
        // An existing list wins over the defaults, so the two built-in channels are only created
        // when nothing is stored or loaded.
        if (userChannelList.size() > 0) {
            setViewPagerV(userChannelList);
            return;
        }
        NewsCategory bean = new NewsCategory();
        // The first default gets a random 32-character id (a UUID with its four hyphens removed),
        // so each time defaults are created it is a new channel; the second has a fixed id.
        bean.setId(UUID.randomUUID().toString().replace("-", ""));
        bean.setName("最新资讯");
        bean.setType("1");
        bean.setOrderId(0);
        bean.setSelected(1);
        NewsCategory bean1 = new NewsCategory();
        bean1.setId("31");
        bean1.setName("指南共识");
        bean1.setType("1");
        bean1.setOrderId(1);
        bean1.setSelected(1);
        userChannelList.add(bean);
        userChannelList.add(bean1);
        // Both defaults are persisted, so the next initChannel finds them and does not come back
        // here.
        ChannelManage.saveOneChannel(bean, mContext);//保存指定条目
        ChannelManage.saveOneChannel(bean1, mContext);//保存指定条目
        setViewPagerV(userChannelList);
    }

    private void setViewPagerV(ArrayList<NewsCategory> naviga) {
        for (NewsCategory model : naviga) {
            tab.addTab(tab.newTab().setText(model.name));
        }
        // Posted so it runs after the current layout pass, by which point the adapter below has
        // been set and the tab views exist; reading widths earlier would give zero.
        tab.post(() -> {
            try {
                LinearLayout mTabStrip = (LinearLayout) tab.getChildAt(0);
                int dp10 = ScreenSizeUtil.Dp2Px(tab.getContext(), 10);
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    //拿到tabView的textView字段
                    Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(tabView);
                    tabView.setPadding( 0,0, 0, 0);
                    //取文字宽度，未布局时先测量
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        // measure(0, 0) uses UNSPECIFIED specs, so the text reports its natural
                        // width, e.g. 120px for a short label.
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    //设置tab宽度为文字宽度，并设置左右间距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    // Each tab becomes exactly its text width with 10dp on either side; if 10dp is
                    // 30px, a 120px label takes 180px of the strip.
                    params.width = width;
                    params.leftMargin = dp10;
                    params.rightMargin = dp10;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        });
        // The adapter receives the same list used for the tabs, so page order matches tab order.
        mViewpager.setAdapter(new NewsFragmentPagerAdapter(getFragmentManager(), naviga));

    }

    /**
     * 获取云端数据进行更新本地
     */
    public void downNewsType() {
        // When no user id is stored, an empty one is sent.
        String userid = AppApplication.perferencesUtil().getString("userid", "");
        StringRequest request = new StringRequest(Connect.INSTANCE.getGET_USER_CHANNEL());
        request.setCancelSign("");
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(getActivity(), "正在加载分类...", false, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                String data = result.getResult();
                // Stored channels are cleared before the body is checked, so afterwards the local
                // store holds only what this response contains.
                ChannelManage.deleteExitChannel(getActivity());
                if (data != null) {
                    UserChannel userChannel = (UserChannel) GsonUtil.json2Object(new String(data), UserChannel.class);
                    List<UserChannel.UserSub> userSubs = userChannel.getList();
                    if (userSubs != null && userSubs.size() > 0) {
                        for (UserChannel.UserSub userSub : userSubs) {
                            NewsCategory channelItem = new NewsCategory();
                            // Numeric server ids and types are stored as strings; every downloaded
                            // channel is marked selected and ordered by the server's sort value.
                            channelItem.setId(""+userSub.getId());
                            channelItem.setName(userSub.getName());
                            channelItem.setOrderId(userSub.getSort());
                            channelItem.setSelected(1);
                            channelItem.setType(""+userSub.getType());
                            BeanFactory.getInstance(ChannelDao.class, getActivity()).insert(channelItem);
                        }
                        // Runs only when at least one channel was inserted, reloading the pager
                        // from the freshly stored list.
                        initChannel();
                    }
                }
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
     * 处理分类更新事件
     */
    @Subscribe
    public void onEventMainThread(AppEvent event) {
        if (event != null) {
            // Type 1000 downloads the user's channels from the server; 1001 and 1008 only reload
            // what is stored locally.
            if (event.getType() == 1000) {
                downNewsType();
            } else if (event.getType() == 1001) {
                initChannel();
            } else if (event.getType() == 1008){
                initChannel();
            }
        }
    }

    private void getNewsType() {
        EntityListRequest<NewsType> request = new EntityListRequest(Connect.INSTANCE.getGET_NEWS_FL(), RequestMethod.GET, NewsType.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(getActivity(), "正在加载分类...", true, 0, request, new HttpListener<List<NewsType>>() {
            @Override
            public void onSucceed(int what, Result<List<NewsType>> result) {
                try {
                    List<NewsType> newsTypes = result.getResult();
                    if (newsTypes != null && newsTypes.size() > 0) {
                        List<NewsCategory> myChannel = new ArrayList<>();
                        ChannelManage.deleteNOChannel(mContext);
                        for (int i = 0; i < newsTypes.size(); i++) {
                            NewsCategory bean = new NewsCategory();
                            NewsType object = newsTypes.get(i);
                            bean.setId(""+object.key);
                            bean.setName(object.shortValue);
                            bean.setType(object.type);
                            // orderId is the server index and is not renumbered after skips: of
                            // five types where index 1 is already a tab, the saved ones keep
                            // orders 0, 2, 3 and 4.
                            bean.setOrderId(i);
                            // New entries are saved as unselected, unlike channels from
                            // downNewsType, which are saved as selected.
                            bean.setSelected(0);
                            // A type is skipped when ChannelManage already has a tab with the same
                            // short name, so matching is by name, not by id.
                            Boolean isExit = ChannelManage.getTab(object.shortValue, mContext);
                            if (!isExit) {
                                myChannel.add(bean);
                            }
                        }
                        ChannelManage.saveUserChannel(myChannel, mContext);
                        // Navigation happens only after the list has been saved.
                        ARouter.getInstance().build("/app/news/activity_channer").navigation();
                    } else {
                        ToastUtils.error("分类加载失败！");
                    }
                } catch (Exception e) {
                    // Any exception while mapping or saving shows the same failure toast as an
                    // empty result.
                    e.printStackTrace();
                    ToastUtils.error("分类加载失败！");
                }

            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error("服务器连接失败，请稍后重试！");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // 解除订阅
        boolean registered = EventBus.getDefault().isRegistered(this);
        // The isRegistered check keeps onDestroy from unregistering a fragment that was never
        // subscribed.
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd use the same page name so the analytics SDK can pair them into
        // one visit.
        MobclickAgent.onPageStart("资讯");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯");
    }

}
