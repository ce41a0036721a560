/*
 * Lets the user move news channels between two grids: tapping a subscribed channel moves it to the
 * other grid, and tapping another channel subscribes it. Both lists are loaded from ChannelManage
 * when the content view is built, and every move rebuilds both grids from them. Leaving by the
 * title back button or the back key saves both lists locally, posts the subscribed ids to the
 * server, and closes only when that request finishes.
 */
package com.milevex;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.milevex.api.Connect;
import com.milevex.bean.AppEvent;
import com.milevex.bean.NewsCategory;
import com.milevex.fragment.news.MedicalInfoFragment;
import com.milevex.http.NoHttpUtils;
import com.milevex.http.Result;
import com.milevex.http.listener.HttpListener;
import com.milevex.http.request.EntityRequest;
import com.milevex.mvp.BasePersenter;
import com.milevex.news.tab.ChannelManage;
import com.milevex.ui.BaseActivity;
import com.milevex.util.ToastUtils;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道管理：我的频道（点击移除；"最新资讯"、"指南共识"固定）与其他频道（点击添加）。返回时保存到本地和服务器，
 * 并通知资讯页重新加载。
 */
@Route(path = "/app/news/activity_channer")
public class ChannelActivity extends BaseActivity {
    /**
     * A tap removes a channel from one list and appends it to the other, so it never lands in
     * both.
     */
    private List<NewsCategory> userChannels;
    private List<NewsCategory> otherChannels;
    private GridView gv_user_channel, gv_other_channel;

    /**
     * The lists must be loaded before the listeners and showChannels run, because both read them.
     */
    @Override
    public View getContentView() {
        setTitle(getString(R.string.channel_title));
        View view = View.inflate(this, R.layout.activity_channel, null);
        userChannels = ChannelManage.getUserChannel(this);
        otherChannels = ChannelManage.getOtherChannel(this);
        gv_user_channel = view.findViewById(R.id.gv_user_channel);
        gv_other_channel = view.findViewById(R.id.gv_other_channel);
        gv_user_channel.setOnItemClickListener((parent, item, position, id) -> {
            // The grid adapter is built from names(userChannels) in the same order, so the tapped
            // position indexes the list directly. Fixed channels ignore taps.
            if (!isFixed(userChannels.get(position))) {
                // remove returns the channel, which is appended at the end of the other list.
                otherChannels.add(userChannels.remove(position));
                showChannels();
            }
        });
        gv_other_channel.setOnItemClickListener((parent, item, position, id) -> {
            // No fixed check is needed here: fixed channels can never be moved into this list.
            userChannels.add(otherChannels.remove(position));
            showChannels();
        });
        // This fills both grids the first time.
        showChannels();
        return view;
    }

    /** The two default channels, which logout keeps too (ChannelManage.deleteExitChannel). */
    private static boolean isFixed(NewsCategory channel) {
        // The match is by display name, not by id.
        return "最新资讯".equals(channel.name) || "指南共识".equals(channel.name);
    }

    /**
     * Both adapters are rebuilt on every change, so each grid always mirrors its list.
     */
    private void showChannels() {
        gv_user_channel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(userChannels)));
        gv_other_channel.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(otherChannels)));
    }

    private static List<String> names(List<NewsCategory> channels) {
        List<String> names = new ArrayList<>();
        for (NewsCategory channel : channels) {
            names.add(channel.name);
        }
        return names;
    }

    /**
     * Stores the choice, sends the subscribed channels (all but the fixed ones, in order) to the
     * server, then has the news tab reload its channels (event 1008) and closes.
     */
    private void saveChannels() {
        // Subscribed channels are stored with flag 1 and the others with 0, before the request is
        // sent, so the local choice is kept even if the upload fails.
        ChannelManage.updateChannel(userChannels, 1, this);
        ChannelManage.updateChannel(otherChannels, 0, this);
        StringBuilder ids = new StringBuilder();
        for (NewsCategory channel : userChannels) {
            if (!isFixed(channel)) {
                // The comma is added only after the first id. For example, [最新资讯, 指南共识, id 5, id
                // 9] gives "5,9". If only fixed channels are left, "ids" is sent empty.
                ids.append(ids.length() > 0 ? "," : "").append(channel.getId());
            }
        }
        EntityRequest<JSONObject> request = new EntityRequest<>(Connect.INSTANCE.getMOTIFY_CHANNEL(), RequestMethod.POST, JSONObject.class);
        request.setCancelSign("");
        // This sends the user id saved under "userid", or an empty string if none is stored.
        request.add("userId", perferencesUtil.getString("userid", ""));
        request.add("ids", ids.toString());
        NoHttpUtils.getInstance().add(this, "正在保存频道...", false, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Result<JSONObject> result) {
                JSONObject object = result.getResult();
                // A null body or any state other than "success" counts as failure. Only in the
                // non-null case is the server's "info" text shown.
                if (object == null || !"success".equals(object.getString("state"))) {
                    ToastUtils.error(object == null ? "频道保存失败！" : object.getString("info"));
                }
            }

            @Override
            public void onFailed(int what) {
                ToastUtils.error("服务器连接失败，请稍后重试！");
            }

            @Override
            public void onFinish(int what) {
                EventBus.getDefault().post(new AppEvent(1008));
                // The result must be set before finish so that the caller receives CHANNELRESULT.
                setResult(MedicalInfoFragment.CHANNELRESULT);
                finish();
            }
        });
    }

    @Override
    protected BasePersenter createPresent() {
        return null;
    }

    @Override
    public void clickLeftButton() {
        saveChannels();
    }

    @Override
    public void onBackPressed() {
        saveChannels();
    }
}
