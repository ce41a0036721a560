/*
 * Builds a common fragment shell with a title bar, a right-hand button, a loading overlay and a
 * content area, and gives subclasses a single-thread NoHttp request queue. onCreateView inflates
 * the shell, asks the subclass for its content view, wires the right button and then calls
 * initData, so subclasses can use the title and button setters from initData onward. Requests sent
 * through request share one cancel sign, which onDestroy uses to cancel them before stopping the
 * queue. The dialog helpers build on mContext, the activity captured in onCreateView.
 */
package com.milevex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.milevex.R;
import com.milevex.http.listener.DefaultResponseListener;
import com.milevex.http.listener.HttpListener;
import com.milevex.util.PerferencesUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    private TextView tv_title;
    private ImageView iv_right;
    private RelativeLayout rl_loading;
    private LinearLayout ll_fragment_content;
    private View fl_titlebar;
    //请求队列
    private RequestQueue mQueue;
    /**
     * Shared cancel sign attached to every request sent through request(), so onDestroy can cancel
     * them as a group.
     */
    private Object object = new Object();
    protected Context mContext;
    protected PerferencesUtil perferencesUtil;
    protected RequestManager glideRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Created only once per instance. A thread count of one makes queued requests run one
        // after another.
        if (mQueue == null) mQueue = NoHttp.newRequestQueue(1);
        glideRequest = Glide.with(this);
        // Set before inflating, so subclass code in getContentView and initData can already use
        // mContext.
        mContext = getActivity();
        perferencesUtil = PerferencesUtil.getinstance(getActivity());
        View view = inflater.inflate(R.layout.fragment_base, null);

        //设置Fragment标题
        initView(view);
        setOnClickListener();
        // Runs last, after initView has found the views and the right button has been wired.
        initData();
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 设置Fragment标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Works only after onCreateView, since tv_title is looked up there; the other view setters
        // have the same precondition.
        tv_title.setText(title);
    }

    /**
     * 设置Fragment标题右侧按钮
     *
     * @param rightImage
     */
    public void setRightImage(int rightImage) {
        iv_right.setBackgroundResource(rightImage);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * loading overlay.
     */
    public void setLoad(int visible) {
        rl_loading.setVisibility(visible);
    }

    public void setRightButton(int visible) {
        iv_right.setVisibility(visible);
    }

    public abstract void clickRightButton();

    private void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        rl_loading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        ll_fragment_content = (LinearLayout) view.findViewById(R.id.ll_fragment_content);
        fl_titlebar = view.findViewById(R.id.fl_fragment_titlebar);

        View contentChildView = getContentView();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // When there is no content view, the shell keeps its default title bar background and an
        // empty content area.
        if (contentChildView != null) {
            //在这里修改fragment_titlebar的背景颜色
            fl_titlebar.setBackgroundColor(Color.parseColor("#CA3135"));
            ll_fragment_content.addView(contentChildView, layoutParams);
        }
    }

    /**
     * 发起请求。
     *
     * @param what         what.
     * @param request      封装请求参数的请求。
     * @param httpCallback 结果回调对象。
     * @param canCancel    是否能被用户取消。
     */
    public <T> void request(int what, Request<T> request,
                            HttpListener.HttpOldListener<T> httpCallback, boolean canCancel) {
        // Tagging the request with the shared object is what lets onDestroy cancel it; what is
        // handed to the queue along with the request.
        request.setCancelSign(object);
        mQueue.add(what, request, new DefaultResponseListener.HttpResponseListener<T>(request,
                httpCallback, canCancel));
    }

    private void setOnClickListener() {
        iv_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the right image is registered with this listener, so any other id falls through to
        // default.
        switch (v.getId()) {
            case R.id.iv_right:
                clickRightButton();
                break;

            default:
                break;
        }
    }

    /**
     * 设置是否显示Actionbar
     * @param visible
     */
    public void setTitleBar(int visible) {
        fl_titlebar.setVisibility(visible);
    }

    /**
     * 子类覆盖此方法添加内容布局
     */
    public abstract View getContentView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消所有请求
        mQueue.cancelBySign(object);
        // Stops the queue once the fragment is destroyed, after its tagged requests have been
        // cancelled.
        mQueue.stop();
    }

    /**
     * Empty handler that subclasses can override to receive EventBus events once the fragment is
     * registered.
     */
    @Subscribe
    public void onEventMainThread(Object object) {

    }

    ProgressDialog dialog;
    public void startLoading(String msg) {
        // Reuses a single dialog. A null msg leaves the previous title, and an empty one shows the
        // default loading text.
        if (dialog == null) dialog = new ProgressDialog(mContext);
        if (msg != null)
            dialog.setTitle(TextUtils.isEmpty(msg) ? "正在加载中..." : msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    public void endLoading() {
        if (dialog != null) dialog.dismiss();
    }
    protected void showMessage(String msg) {
        // Builds from mContext, so it needs onCreateView to have run first; the button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("温馨提示")
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(true);
        alert.show();
    }
}
