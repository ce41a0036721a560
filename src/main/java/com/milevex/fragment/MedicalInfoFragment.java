/*
 * Shows news channels as a row of tabs over a lazy view pager and keeps the channel list in step
 * with local storage and the server. initChannel reads the stored channels, or creates one default
 * channel, and rebuilds both the pager and the tab row. Selecting a page or tapping a tab keeps
 * the two in sync. The right title button fetches all categories, saves them and opens
 * ChannelActivity, whose result triggers a rebuild. EventBus events either download the user's
 * subscriptions or reload from storage, and the fragment subscribes in onCreate and unsubscribes
 * in onDestroy.
 */
package com.milevex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.ChannelActivity;
import com.milevex.R;
import com.milevex.adapter.NewsFragmentPagerAdapter;
import com.milevex.bean.AppEvent;
import com.milevex.bean.NewsCategory;
import com.milevex.bean.NewsType;
import com.milevex.bean.UserChannel;
import com.milevex.dao.ChannelDao;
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
import com.milevex.util.ResourceUtil;
import com.milevex.util.ScreenSizeUtil;
import com.milevex.util.ToastUtils;
import com.milevex.util.Util;
import com.milevex.view.ColumnHorizontalScrollView;
import com.milevex.view.LazyViewPager;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MedicalInfoFragment extends BaseFragment {
    /**
     * Used both as the request code for ChannelActivity and as the result code that must come back
     * before channels are reloaded.
     */
    public static final int CHANNELRESULT = 10;
    /**
     * Children alternate between a tab TextView and a spacer ImageView, so tab k sits at child
     * index 2k.
     */
    private LinearLayout mNavigation;
    private ColumnHorizontalScrollView mNaviga_scroll;
    private LazyViewPager mViewpager;
    private ArrayList<NewsCategory> userChannelList = new ArrayList<NewsCategory>();
    /**
     * Page index of the highlighted tab, not a child index in mNavigation; it is reset to 0
     * whenever channels are reloaded after a change.
     */
    private int columnSelectIndex = 0;
    // 屏幕宽度
    private int mScreenWidth = 0;
    private View childContent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = ScreenSizeUtil.getScreenWidth(getActivity());
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        boolean is_Register = EventBus.getDefault().isRegistered(this);
        if (!is_Register) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void clickRightButton() {
        // Only logged-in users with a network connection reach getNewsType; everyone else gets a
        // toast or a login prompt.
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

    }

    @Override
    public View getContentView() {
        setRightButton(0);
        setRightImage(R.drawable.news_dy);
        setTitle("资讯");
        // setMyOnClick needs the inflated view and also runs initChannel, so channels load as soon
        // as the content view is built.
        childContent = View.inflate(mContext, R.layout.tab_activity_main, null);
        setMyOnClick(childContent);
        return childContent;
    }

    private void setMyOnClick(View childContent) {
        // The reload button repeats the whole channel load from local storage.
        childContent.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChannel();
            }
        });
        mNaviga_scroll = (ColumnHorizontalScrollView) childContent.findViewById(R.id.naviga_scroll);
        mNavigation = (LinearLayout) childContent.findViewById(R.id.naviga_view);
        mViewpager = (LazyViewPager) childContent.findViewById(R.id.viewpager);
        // Must run after the three views above are assigned, since initChannel fills mNavigation
        // and mViewpager.
        initChannel();

    }

    private void initChannel() {
        // Any exception while loading is printed and swallowed, which leaves the pager and the
        // tabs as they were.
        try {
            userChannelList = (ArrayList) ChannelManage.getUserChannel(getActivity());
            // With no stored channels, the code falls back to getNewFl, which adds and saves one
            // default channel.
            if (userChannelList != null && userChannelList.size() > 0) {
                setViewPagerV(userChannelList);
                setNavigation(userChannelList);
            } else {
                getNewFl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getNewFl() {
        NewsCategory bean = new NewsCategory();
        // A random UUID with its dashes removed gives a 32-character hex id for the local default
        // channel, which is saved as selected with order 0.
        bean.setId(UUID.randomUUID().toString().replace("-", ""));
        bean.setName("最新资讯");
        bean.setType("1");
        bean.setOrderId(0);
        bean.setSelected(1);
        userChannelList.add(bean);
        ChannelManage.saveOneChannel(bean, mContext);
        setViewPagerV(userChannelList);
        setNavigation(userChannelList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHANNELRESULT:
                // Only a matching result code from ChannelActivity reloads channels; any other
                // result leaves the current tabs in place.
                if (resultCode == CHANNELRESULT) {
                    columnSelectIndex = 0;
                    initChannel();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setNavigation(final ArrayList<NewsCategory> naviga) {
        int count = naviga.size();
        int dp20 = ScreenSizeUtil.Dp2Px(getActivity(), 20);
        int ItemWidth = (ScreenSizeUtil.getScreenWidth(getActivity()) - 2 * 60 - 4 - dp20 - 19) / 5;
        // Old tabs are removed first, so repeated calls rebuild the row rather than append to it.
        mNavigation.removeAllViews();
        TextView localTextView = null;
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 12;
            params.rightMargin = 12;
            localTextView = new TextView(getActivity());
            localTextView.setBackgroundResource(R.drawable.selector_navigation_btn);
            localTextView.setGravity(Gravity.CENTER);
            localTextView.setPadding(8, 5, 8, 30);
            // Each tab's view id is its tab index.
            localTextView.setId(i);
            localTextView.setText(naviga.get(i).getName());
            localTextView.setTextColor(ResourceUtil.getColorStateList(R.color.top_category_scroll_text_color_day));
            localTextView.setTextSize(16);
            // Only the tab at columnSelectIndex starts selected.
            if (columnSelectIndex == i) {
                localTextView.setSelected(true);
            }
            localTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every child, spacers included, and clears all but the tapped view. The
                    // tapped child's index is even, so i / 2 is its page: with tabs A, spacer, B,
                    // spacer, C, child 4 selects page 2 (C).
                    for (int i = 0; i < mNavigation.getChildCount(); i++) {
                        View localView = mNavigation.getChildAt(i);
                        if (localView != v)
                            localView.setSelected(false);
                        else {
                            localView.setSelected(true);
                            mViewpager.setCurrentItem(i / 2);
                        }
                    }
                }
            });
            mNavigation.addView(localTextView, params);
            // A 20-pixel-wide spacer goes between tabs but not after the last one, so n tabs give
            // 2n - 1 children.
            if (i != count - 1) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams split = new LinearLayout.LayoutParams(20,LinearLayout.LayoutParams.WRAP_CONTENT);
                mNavigation.addView(imageView, split);
            }
        }
    }

    private void setViewPagerV(ArrayList<NewsCategory> naviga) {
        // A new adapter is built on every reload over the same list that setNavigation uses, so
        // page i and tab i refer to the same channel.
        NewsFragmentPagerAdapter fPagerAdapter = new NewsFragmentPagerAdapter(getFragmentManager(), naviga);
        mViewpager.setAdapter(fPagerAdapter);
        // Swiping pages goes through selectTab, which moves the tab highlight and the scroll
        // position to match.
        mViewpager.setOnPageChangeListener(new LazyViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int tab_postion) {
        // Stores the tab index, which setNavigation compares against.
        columnSelectIndex = tab_postion;
        // checkView is the TextView for this page, found at child index tab_postion * 2.
        View checkView = mNavigation.getChildAt(tab_postion * 2);
        int ItemWidth = checkView.getMeasuredWidth();
        int l = checkView.getLeft();
        // Scroll offset that centers the tab on screen: with left 900, width 120 and a 1080-pixel
        // screen, 900 + 60 - 540 gives 420.
        int i2 = l + ItemWidth / 2 - mScreenWidth / 2;
        mNaviga_scroll.smoothScrollTo(i2, 0);
        // 判断是否选中
        for (int j = 0; j < mNavigation.getChildCount(); j++) {
            View checkView2 = mNavigation.getChildAt(j);
            boolean ischeck;
            // Spacer children are deselected too, since only index tab_postion * 2 matches.
            if (j == tab_postion * 2) {
                ischeck = true;
            } else {
                ischeck = false;
            }
            checkView2.setSelected(ischeck);
        }

    }

    public void downNewsType() {
        // The user id comes from preferences and is empty if none is stored.
        String userid = perferencesUtil.getString("userid", "");
        StringRequest request = new StringRequest("http://api.service.example/api/subscribe/querySubscribeByUserId");
        request.setCancelSign("");
        request.add("userId", userid);
        NoHttpUtils.getInstance().add(getActivity(), "正在加载分类...", false, 0, request, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                String data = result.getResult();
                // Stored channels are deleted as soon as any response arrives, before the body is
                // checked or parsed.
                ChannelManage.deleteExitChannel(getActivity());
                if (data != null) {
                    UserChannel userChannel = (UserChannel) GsonUtil.json2Object(new String(data), UserChannel.class);
                    List<UserChannel.UserSub> userSubs = userChannel.getList();
                    if (userSubs != null && userSubs.size() > 0) {
                        // Each subscription is inserted as a selected channel, with its id and
                        // type turned into strings and its sort value used as the order.
                        for (UserChannel.UserSub userSub : userSubs) {
                            NewsCategory channelItem = new NewsCategory();
                            channelItem.setId(userSub.getId() + "");
                            channelItem.setName(userSub.getName());
                            channelItem.setOrderId(userSub.getSort());
                            channelItem.setSelected(1);
                            channelItem.setType(userSub.getType() + "");
                            BeanFactory.getInstance(ChannelDao.class, getActivity()).insert(channelItem);
                        }
                        // Tabs are rebuilt only when the server returned at least one
                        // subscription.
                        columnSelectIndex = 0;
                        initChannel();
                    }

                }
            }

            // Failures are ignored here, and no message is shown.
            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    @Subscribe
    public void onEventMainThread(AppEvent event) {
        if (event != null) {
            // Event type 1000 fetches the subscriptions from the server; 1001 only reloads what is
            // already stored, starting again from the first tab.
            if (event.getType() == 1000) {
                downNewsType();
            } else if (event.getType() == 1001) {
                columnSelectIndex = 0;
                initChannel();
            }
        }
    }

    private void getNewsType() {
        // Fetches every category, and EntityListRequest delivers the result already decoded into
        // NewsType objects.
        EntityListRequest<NewsType> request = new EntityListRequest<>("http://api.service.example/api/index/getInformationClassTogetther", RequestMethod.GET, NewsType.class);
        request.setCancelSign("");
        NoHttpUtils.getInstance().add(getActivity(), "正在加载分类...", true, 0, request, new HttpListener<List<NewsType>>() {
            @Override
            public void onSucceed(int what, Result<List<NewsType>> result) {
                try {
                    List<NewsType> newsTypes = result.getResult();
                    if (newsTypes != null && newsTypes.size() > 0) {
                        List<NewsCategory> myChannel = new ArrayList<>();
                        // deleteNOChannel runs before any new category is saved.
                        ChannelManage.deleteNOChannel(mContext);
                        for (int i = 0; i < newsTypes.size(); i++) {
                            NewsCategory bean = new NewsCategory();
                            NewsType object = newsTypes.get(i);
                            bean.setId(object.key + "");
                            bean.setName(object.shortValue);
                            bean.setType(object.type);
                            // The server order becomes the order id, and new categories are saved
                            // unselected.
                            bean.setOrderId(i);
                            bean.setSelected(0);
                            // Categories for which getTab reports true for their short name are
                            // left out of the saved list.
                            Boolean isExit = ChannelManage.getTab(object.shortValue, mContext);
                            if (!isExit) {
                                myChannel.add(bean);
                            }

                        }
                        ChannelManage.saveUserChannel(myChannel, mContext);
                        // ChannelActivity's result comes back through onActivityResult with
                        // CHANNELRESULT as the request code.
                        startActivityForResult(new Intent(mContext, ChannelActivity.class), CHANNELRESULT);
                    } else {
                        // An empty or null list and any exception while building the list all show
                        // the same error toast.
                        ToastUtils.error("分类加载失败！");
                    }
                } catch (Exception e) {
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
        // Mirrors onCreate, so a destroyed fragment receives no more events.
        boolean is_Register = EventBus.getDefault().isRegistered(this);
        if (is_Register) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the same name in onResume and onPause, so each start is matched by an
        // end.
        MobclickAgent.onPageStart("资讯");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("资讯");
    }
}
